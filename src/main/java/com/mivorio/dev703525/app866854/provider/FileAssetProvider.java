/*
 * Maps a content URI onto an asset by dropping the leading slash of its path and opening that
 * asset's descriptor. The MIME type comes from the URI's file extension. The other provider calls
 * only return null or zero, so clients can open and type these files but not query or change them.
 */
package com.mivorio.dev703525.app866854.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the app's assets read-only: the path after the authority names the asset, so shared
 * photos need no copy in storage.
 */
public class FileAssetProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            // For example, ".../Gallery177304/gallery_0/photo2.jpg" has the path
            // "/Gallery177304/gallery_0/photo2.jpg", and substring(1) gives the asset name. The
            // mode argument is not read.
            return getContext().getAssets().openFd(uri.getPath().substring(1));
        } catch (IOException ex) {
            // Callers such as ContentResolver.openInputStream therefore see a missing asset as
            // FileNotFoundException, which is what ShareTest expects.
            throw new FileNotFoundException(uri + ": " + ex.getMessage());
        }
    }

    @Override
    public String getType(Uri uri) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        // A ".jpg" URI yields "jpg", which maps to "image/jpeg". A URI with no known extension
        // gives null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
