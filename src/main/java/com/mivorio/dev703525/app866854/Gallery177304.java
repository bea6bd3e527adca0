/*
 * Shows a grid of bundled image assets as square thumbnails and lets the user open one, set it as
 * wallpaper, or share it. onCreate sizes the thumbnails from the display and hands them to
 * PhotoAdapter. The adapter's holders send taps to onItemClick and build a context menu whose
 * group id picks the action and whose item id carries the adapter position. The wallpaper action
 * stores pendingPosition and asks for storage write permission when needed, resuming in
 * onRequestPermissionsResult. It then either streams the asset to WallpaperManager or copies it
 * into the public Pictures folder and offers it through a chooser. wallpaperPending is shared with
 * WallpaperReceiver, so the success toast follows only a change this screen started.
 */
package com.mivorio.dev703525.app866854;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery177304 extends MivorioActivity implements ItemClickListener {

    /**
     * Set to 2 before a permission request; onRequestPermissionsResult matches that same value in
     * its case 2.
     */
    int permissionRequestCode;
    PhotoAdapter adapter;
    /**
     * These flags are static, so the static nested ThumbnailHolder can read them to decide which
     * context-menu entries to offer.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    private static MivorioActivity.NavigationHelper navHelper = new MivorioActivity.NavigationHelper();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * A value of -1 means no theme has been resolved yet; onCreate fills it from ThemeResolver.
     */
    int themeId = -1;
    /**
     * Holds the tapped position while the permission request is in flight, because the request
     * answers asynchronously in onRequestPermissionsResult.
     */
    private int pendingPosition;
    private int savedIndex = -1;
    /**
     * Set true just before a wallpaper stream is handed to WallpaperManager. It is cleared by
     * WallpaperReceiver after the success toast, or by the IOException path on failure.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Both are computed in onCreate from the display size. A layoutMode of 1 selects the grid
     * layout and the spacing decoration.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    private int layoutMode = 1;

    /**
     * Maps an adapter position to the asset path of the full-size photo, using the photo_files
     * array. The adapter draws its thumbnails from a different array, so the two arrays must list
     * photos in the same order. An empty entry yields "", which every caller checks before using
     * the path.
     */
    private String getAssetPath(int position) {
        String[] fileNames = getResources().getStringArray(R.array.Gallery177304_photo_files);
        if (!"".equals(fileNames[position]))
            return "Gallery177304/gallery_0/" + fileNames[position];
        return "";
    }

    /**
     * Resolves a MediaStore content URI for a file on external storage. It first looks for an
     * existing row whose DATA column equals the absolute path and builds the URI from that row's
     * _id. If no row exists and the file is present, it inserts a row holding only the path and
     * returns the insert result. It returns null when the file does not exist. The cursor is
     * closed on both branches.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String path = file.getAbsolutePath();
        ContentResolver cr = context.getContentResolver();
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, MediaStore.MediaColumns.DATA + "=? ", new String[]{path}, null);
        if (cur != null && cur.moveToFirst()) {
            int columnIndex = cur.getColumnIndex("_id");
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cur.getInt(columnIndex)));
            cur.close();
            return uri;
        } else {
            if (cur != null)
                cur.close();
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, path);
                return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String uniqueFileUri(final String directory, String fileNameRoot, String extension) {
        String fileName = fileNameRoot + extension;
        File outputFile = new File(directory, fileName);

        int n = 0;
        while (outputFile.exists()) {
            n++;
            fileName = fileNameRoot + n + extension;
            outputFile = new File(directory, fileName);
        }

        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. Any IOException is printed and
     * rethrown to the caller. Closing the buffered output stream in finally is what flushes the
     * last partial buffer to disk.
     */
    private static void copyAsset(AssetFileDescriptor descriptor, File outputFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        byte[] buffer;

        try {
            buffer = new byte[8192];
            inputStream = new BufferedInputStream(descriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(
                    outputFile));

            int bytesRead = inputStream.read(buffer);
            while (bytesRead != -1) {
                outputStream.write(buffer, 0, bytesRead);
                bytesRead = inputStream.read(buffer);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    private Uri copyToPictures(int position, boolean forWallpaper) {
        //Copy file to pictures directory
        String extension;
        String fileNameRoot;
        // Stays null when the asset path is empty. Otherwise it is set to the target URI before
        // the copy, and set back to null if the copy throws.
        Uri path = null;
        Resources res = getResources();
        String fileName = getAssetPath(position);
        if (fileName != "") {
            Uri u = Uri.parse(fileName);
            if (u != null) {
                String baseName = u.getLastPathSegment();
                extension = baseName.substring(baseName.lastIndexOf("."));
                if (forWallpaper) {
                    if (baseName != null && !"".equals(baseName)) {
                        extension = baseName.substring(baseName.lastIndexOf("."));
                        fileNameRoot = "wallpaper";
                    } else {
                        fileNameRoot = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (baseName !=  null && !"".equals(baseName)) {
                        fileNameRoot = baseName;
                    } else {
                        fileNameRoot = "image";
                        extension = ".jpg";
                    }
                }

                // Before FROYO there is no public-directory API, so the Pictures path is built by
                // hand under external storage.
                File dstFolder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    dstFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Christian Cross Wallpaper");
                else
                    dstFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Christian Cross Wallpaper");

                // The folder must exist before FileOutputStream can create the target file inside
                // it.
                if (!dstFolder.exists()) {
                    dstFolder.mkdirs();
                }
                String dstPath = dstFolder.getAbsolutePath();

                if (dstPath != null) {
                    dstPath = uniqueFileUri(dstPath, fileNameRoot, extension);
                }

                File localPath = null;
                if (dstPath != null) {
                    path = Uri.parse(dstPath);
                    if (path != null)
                        localPath = new File(path.getPath());
                }
                if (localPath != null) {
                    try {
                        AssetFileDescriptor assetDescriptor = res.getAssets().openFd(fileName);
                        copyAsset(assetDescriptor, localPath);

                        // The scan runs asynchronously. The MediaStore lookup that follows in
                        // setWallpaperViaChooser may therefore find no row yet and insert one
                        // itself.
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, path));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // A null return makes setWallpaperViaChooser show the failure toast.
                        path = null;
                    }
                }
            }
        }
        return path;
    }

    /**
     * Applies the wallpaper for a position. On GINGERBREAD and later, or when SetWallpaperHelper
     * asks for the chooser, it defers to setWallpaperViaChooser. Otherwise it streams the asset
     * straight into WallpaperManager.
     */
    private void setWallpaper(int position) {
        if (!wallpaperEnabled)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || SetWallpaperHelper.useChooser()) {
            setWallpaperViaChooser(position);
            return;
        }

        String fileName = getAssetPath(position);
        if (fileName != "") {
            InputStream inputStream = null;
            try {
                // The flag must be raised before setStream, because the WALLPAPER_CHANGED
                // broadcast caused by the call is what WallpaperReceiver waits for.
                wallpaperPending = true;
                inputStream = getResources().getAssets().open(fileName);
                WallpaperManager manager = WallpaperManager.getInstance(this);
                manager.setStream(inputStream);
            } catch (IOException ex) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the asset into Pictures, resolves a MediaStore content URI for the copy, and opens an
     * ACTION_ATTACH_DATA chooser so the user picks the app that applies it. If the copy fails, a
     * toast reports it. If no URI can be resolved, nothing else happens.
     */
    private void setWallpaperViaChooser(int position) {
        if (!wallpaperEnabled)
            return;

        String fileName = getAssetPath(position);
        if (fileName != "") {
            //Copy file to pictures directory
            Uri path = copyToPictures(position, wallpaperEnabled);
            if (path == null) {
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                return;
            }

            File localPath = new File(path.getPath());
            Uri imageUri = findOrInsertMediaUri(this, localPath);

            if (imageUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(imageUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // The grant flags let whichever app the user picks open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(chooser);
                } catch (android.content.ActivityNotFoundException e) {
                    if (SetWallpaperHelper.hasChooserFallback()) {
                        SetWallpaperHelper.showChooserFallback(this);
                    } else {
                        InputStream inputStream = null;
                        try {
                            if (fileName != "") {
                                try {
                                    // Same ordering as in setWallpaper: the flag is raised before
                                    // setStream so the receiver recognises the resulting
                                    // broadcast.
                                    wallpaperPending = true;
                                    inputStream = getResources().getAssets().open(fileName);
                                    WallpaperManager manager = WallpaperManager.getInstance(this);
                                    manager.setStream(inputStream);
                                } catch (IOException err) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                } finally {
                                    try {
                                        if (inputStream != null)
                                            inputStream.close();
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        } catch (java.lang.NullPointerException err) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onItemClick(int position) {
        try {
            String contentClassName = "com.mivorio.dev703525.app866854.Gallery177304_Content";
            Class clz = Class.forName(contentClassName);

            Intent intent = new Intent(this, clz);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException ex) {
            // ignore
        }
    }

    /**
     * Supplies one square thumbnail per entry of the photo_index_files array. Drawables are
     * fetched through the shared ImageCacheManager, and each holder is given the click listener.
     */
    static public final class PhotoAdapter extends RecyclerView.Adapter {
        Resources resources;
        private final LayoutInflater inflater;
        String[] photoFiles;
        private ImageCacheManager imageCache = null;
        private int thumbnailSize;
        int arrayResId = R.array.Gallery177304_photo_index_files;
        private ItemClickListener clickListener;

        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCacheManager.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(arrayResId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
            // Binding is skipped when the inflated layout has no thumbnail view.
            if (thumbHolder == null || thumbHolder.thumbnail == null) {
                return;
            }

            String path = "Gallery177304/gallery_0/" + photoFiles[position];
            ThumbnailTask task = new ThumbnailTask(thumbHolder.thumbnail, path);
            // The tag records which asset path this recycled view is waiting for. When the cache
            // already holds the drawable, it is shown at once and the tag is cleared, since
            // nothing is left pending.
            thumbHolder.thumbnail.setTag(path);
            BitmapDrawable bd = imageCache.loadDrawable(path, task);
            if (bd != null) {
                thumbHolder.thumbnail.setImageDrawable(bd);
                thumbHolder.thumbnail.setTag(null);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
            return new ThumbnailHolder(rowView, this.thumbnailSize, clickListener);
        }

        /**
         * Wraps one grid cell. A tap goes to the listener's onItemClick, and a long press builds
         * the context menu for that cell's position.
         */
        static public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener listener;

            public ThumbnailHolder(View itemView, int thumbnailSize, ItemClickListener listener) {
                super(itemView);
                this.listener = listener;

                itemView.setOnClickListener(this);
                // The context menu is registered only when at least one of its two actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder
                    // is not bound, and that value is passed on unchanged.
                    int    position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                int position = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                    contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();
        // An item id of -1 comes from a holder that had NO_POSITION, so there is no photo to act
        // on.
        if (position == -1)
            return super.onContextItemSelected(item);

        switch (item.getGroupId()) {
            case 1:
            {
                //Set wallpaper
                if (!wallpaperEnabled)
                    break;

                // Both values are stored before any request, because the permission answer arrives
                // later and must find the same code and position.
                this.permissionRequestCode = 2;
                this.pendingPosition = position;

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // When Android advises explaining the request, a dialog is shown first. OK
                    // sends the request, and Cancel drops the action silently.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Gallery177304.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        };

                        new android.app.AlertDialog.Builder(this).setMessage(R.string.file_save_permission_request)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .show();
                    } else {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                permissionRequestCode);
                    }
                } else {
                    // Permission is already held, so the wallpaper is applied at once without a
                    // round trip.
                    setWallpaper(pendingPosition);
                }
                break;
            }

            case 2:
                // Group 2 is accepted but triggers nothing; no menu entry in the holder uses it.
                break;

            case 3: {
                //Share
                Intent sharingIntent = null;
                if (shareEnabled) {
                    sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    // The MIME type is always image/jpeg, whatever the asset's extension.
                    sharingIntent.setType("image/jpeg");

                    String fileName = getAssetPath(position);
                    if (fileName != "") {
                        // The asset is shared through a content URI made of the provider authority
                        // plus the asset path. Unlike the wallpaper route, nothing is copied to
                        // storage first.
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev703525.app866854.provider.FileAssetProvider/" + fileName));

                        String chooserTitle = getString(R.string.share_using);

                        sharingIntent = Intent.createChooser(sharingIntent, chooserTitle);
                    } else {
                        sharingIntent = null;
                    }
                }

                // An empty asset path leaves sharingIntent null, so no activity starts, yet the
                // method still reports the item as handled.
                if (sharingIntent != null)
                    startActivity(sharingIntent);
                break;
            }
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (themeId == -1)
            themeId = ThemeResolver.getThemeId(this);

        setToolbarTitle(R.string.Gallery177304_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Worked example for a 1000x1800 display: size starts at min(333, 600) = 333, and
            // columns = 1000/333 = 3. Because 3 < 3.003 the column count rises to 4, and the final
            // size is 1000/4 = 250. For 1080x1920, the size is 360 with exactly 3 columns and no
            // rounding up.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // Rounding the column count up and then dividing the width again makes the cells fill
            // the full width with no leftover strip.
            if (columnCount < ((double)display.getWidth() / thumbnailSize)) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;

            // improve performance if you know that changes in content
            // do not change the size of the RecyclerView
            recyclerView.setHasFixedSize(true);

            // layoutMode is initialised to 1, so the grid branch is the one taken.
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // ThumbnailHolder uses the thumbnail edge as both the width and the height of the image.
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            if (layoutMode == 1) {
                // Spacing is added only for the grid layout.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdManager.loadAds(this, contentAdLayout);
    }

    /**
     * Shows the success toast only when this activity raised wallpaperPending, then clears the
     * flag. A wallpaper change made elsewhere, or a repeated broadcast, therefore shows nothing.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery177304_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return navHelper.canReachParent(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * For request code 2, the wallpaper is applied to the saved pendingPosition only if the first
     * result is a grant. A denial or an empty result ends the action silently. Every other code
     * goes to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2:
            {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setWallpaper(pendingPosition);

                }
                return;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdManager.loadAds(this, contentAdLayout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
