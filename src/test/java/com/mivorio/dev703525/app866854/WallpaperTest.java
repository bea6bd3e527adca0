/*
 * Drives the wallpaper item of a cell's long-press menu through each branch. With the storage
 * permission granted, the photo is copied into a folder under the public Pictures directory,
 * inserted into MediaStore, and offered through an ATTACH_DATA chooser. Without the permission,
 * either a rationale dialog or a direct request with code 2 comes first, and the permission result
 * decides whether the copy happens. When no activity can take the chooser, the bytes go straight
 * to the WallpaperManager shadow, and a WALLPAPER_CHANGED broadcast shows a single toast.
 * contextMenu and photo are static so ShareTest can reuse them.
 */
package com.mivorio.dev703525.app866854;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWallpaperService.class)
public class WallpaperTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private Gallery177304 gallery;
    /**
     * The copy folder the assertions inspect, named as the app names it under the public Pictures
     * directory.
     */
    private final File folder = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Christian Cross Wallpaper");

    @Before
    public void setUp() {
        // The shadow's bytes are static, so they are cleared so that one test's wallpaper does not
        // show up in the next.
        HostWallpaperService.wallpaper = null;
        gallery = Robolectric.buildActivity(Gallery177304.class).setup().get();
    }

    /** Builds the long-press menu of the cell at a position, as the framework does. */
    static ContextMenuBuilder contextMenu(Gallery177304 gallery, int position) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        // createContextMenu calls the cell's context-menu listener, which fills the builder the
        // same way a long press would.
        recycler.findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
        return menu;
    }

    private void selectWallpaper(int position) {
        // Item 0 of the menu is the wallpaper entry.
        gallery.onContextItemSelected(contextMenu(gallery, position).getItem(0));
    }

    /** The bytes of the photo asset at a position. */
    static byte[] photo(Context context, int position) throws Exception {
        // Positions count from 0 and file names from 1: position 3 reads photo4.jpg.
        try (InputStream in = context.getAssets().open("Gallery177304/gallery_0/photo" + (position + 1) + ".jpg")) {
            return in.readAllBytes();
        }
    }

    @Test
    public void theLongPressMenuOffersWallpaperAndShare() {
        ContextMenuBuilder menu = contextMenu(gallery, 2);

        assertEquals("Photo", menu.getHeaderTitle());
        // Both items share item id 2, so only their group ids, 1 and 3, tell wallpaper and Share
        // apart.
        assertEquals(2, menu.size());
        MenuItem wallpaper = menu.getItem(0);
        MenuItem share = menu.getItem(1);
        assertEquals(1, wallpaper.getGroupId());
        assertEquals(3, share.getGroupId());
        assertEquals(2, wallpaper.getItemId());
        assertEquals(2, share.getItemId());
    }

    @Test
    public void withPermissionThePhotoIsCopiedAndOfferedToASetAsApp() throws Exception {
        shadowOf(gallery.getApplication()).grantPermissions(STORAGE);

        selectWallpaper(1);

        File copy = new File(folder, "wallpaper.jpg");
        // The first copy is named wallpaper.jpg and must match the asset byte for byte.
        assertArrayEquals(photo(gallery, 1), Files.readAllBytes(copy.toPath()));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(gallery.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        ContentValues row = inserts.get(0).getContentValues();
        // The single MediaStore row must point at the copy's absolute path.
        assertEquals(copy.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The chooser's data is the MediaStore row's content URI, which lies under the external
        // images URI.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        selectWallpaper(1);
        // Since wallpaper.jpg already exists, the second copy is numbered as wallpaper1.jpg
        // instead of overwriting it.
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void withoutPermissionTheRationaleAsksFirst() {
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);

        selectWallpaper(0);
        // When the rationale applies, no permission is requested until the dialog is answered.
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work that the positive button posted, which issues the request.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutPermissionTheResultDecides() throws Exception {
        selectWallpaper(0);
        // With no rationale due, the request with code 2 is issued at once.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

        gallery.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial leaves no copy behind.
        assertFalse(new File(folder, "wallpaper.jpg").exists());

        gallery.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting afterwards performs the copy for the position chosen earlier, position 0.
        assertArrayEquals(photo(gallery, 0), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
    }

    @Test
    public void withNoSetAsAppTheWallpaperIsSetDirectly() throws Exception {
        shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
        // With activity checking on, starting an intent that no activity resolves fails, which
        // sends the app down its direct-set path.
        shadowOf(gallery.getApplication()).checkActivities(true);

        selectWallpaper(3);
        // Position 3's bytes reach WallpaperManager.setStream, which the shadow keeps.
        assertArrayEquals(photo(gallery, 3), HostWallpaperService.wallpaper);

        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The toast comes from the WALLPAPER_CHANGED broadcast, not from the set call itself.
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A second broadcast adds no toast, so the app reacts to the change only once.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
