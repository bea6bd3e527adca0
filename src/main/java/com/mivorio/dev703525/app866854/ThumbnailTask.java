package com.mivorio.dev703525.app866854;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread and caches it. The image is set only if the view's tag
 * still holds this path, so a recycled cell never gets another cell's photo.
 */
public class ThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView imageView;
    private final String assetPath;

    public ThumbnailTask(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        // Runs on a worker thread and uses only the view's context and resources, not the view
        // itself.
        try (InputStream in = imageView.getContext().getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data it cannot decode, and then nothing is cached or
            // shown.
            return bitmap == null ? null : new BitmapDrawable(imageView.getResources(), bitmap);
        } catch (IOException ex) {
            // A missing or unreadable asset leaves the view unchanged.
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable == null)
            return;
        // Cached even when the view has moved on, so the next bind of this path finds it.
        ImageCacheManager.getInstance(imageView.getContext()).put(assetPath, drawable);
        if (assetPath.equals(imageView.getTag()))
            imageView.setImageDrawable(drawable);
    }
}
