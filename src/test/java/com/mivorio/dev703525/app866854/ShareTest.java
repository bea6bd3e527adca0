/*
 * Opens the long-press menu of the second cell and chooses its second item, Share. It then checks
 * that a chooser wraps an ACTION_SEND whose stream URI points into FileAssetProvider. Reading that
 * URI back through the content resolver must give the photo's exact bytes with type image/jpeg. A
 * URI naming a missing asset must fail with FileNotFoundException.
 */
package com.mivorio.dev703525.app866854;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * JUnit builds a new instance per test, so each test gets its own freshly set-up gallery.
     */
    private final Gallery177304 gallery = Robolectric.buildActivity(Gallery177304.class).setup().get();

    private byte[] read(Uri uri) throws Exception {
        // This goes through FileAssetProvider.openAssetFile, so both the bytes and any
        // FileNotFoundException come from the provider.
        try (InputStream in = gallery.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void sharingSendsThePhotoThroughTheAppsProvider() throws Exception {
        // Item 0 of the menu is the wallpaper entry and item 1 is Share.
        gallery.onContextItemSelected(WallpaperTest.contextMenu(gallery, 1).getItem(1));

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The provider's getType maps the ".jpg" extension to image/jpeg, matching the type on the
        // send intent.
        assertEquals("image/jpeg", gallery.getContentResolver().getType(stream));
        // Position 1 is the asset photo2.jpg, so the shared stream must be byte-for-byte that
        // file.
        assertArrayEquals(WallpaperTest.photo(gallery, 1), read(stream));
    }

    @Test(expected = FileNotFoundException.class)
    public void anAssetThatDoesNotExistIsNotFound() throws Exception {
        // There is no none.jpg asset, so openFd throws IOException and the provider rethrows it as
        // FileNotFoundException.
        read(Uri.parse("content://com.mivorio.dev703525.app866854.provider.FileAssetProvider/Gallery177304/gallery_0/none.jpg"));
    }
}
