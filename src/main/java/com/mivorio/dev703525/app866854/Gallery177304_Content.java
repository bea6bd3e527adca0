/*
 * Builds the asset path of the chosen photo and tags the image view with it before asking the
 * shared thumbnail cache. On a cache hit the drawable is set at once; on a miss the cache starts a
 * ThumbnailTask, which sets the image later only if the view's tag still equals that path. Up is
 * offered whenever the activity_001_classes array names a class, and pressing it returns to the
 * first one.
 */
package com.mivorio.dev703525.app866854;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/** The detail screen: shows the photo at the "index_position" extra full size. */
public class Gallery177304_Content extends MivorioActivity {

    /**
     * Holds no state, so one static instance serves every detail screen.
     */
    private static MivorioActivity.NavigationHelper navHelper = new MivorioActivity.NavigationHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery177304_activity_title);

        // A missing extra falls back to position 0, the first photo. Position 1 maps to the second
        // entry, which the tests expect to be photo2.jpg.
        int position = getIntent().getIntExtra("index_position", 0);
        String path = "Gallery177304/gallery_0/"
                + getResources().getStringArray(R.array.Gallery177304_photo_files)[position];
        ImageView photo = findViewById(R.id.photo);
        // The tag must be set before loading, because ThumbnailTask compares it with its own path
        // before setting the image.
        photo.setTag(path);
        BitmapDrawable bd = ImageCacheManager.getInstance(this).loadDrawable(path, new ThumbnailTask(photo, path));
        // A null result means a task was started, and it will fill the view once decoding ends.
        if (bd != null)
            photo.setImageDrawable(bd);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_001_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery177304_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_detail);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // True when activity_001_classes has at least one entry; onOptionsItemSelected then starts
        // its first class.
        return navHelper.canReachParent(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
