package com.mivorio.dev703525.app866854;

import android.app.Activity;
import android.content.Intent;

/**
 * The helper's own way to set a wallpaper when no app takes the ATTACH_DATA chooser. It has no
 * context to ask, so it declines both the chooser and its fallback.
 */
public final class SetWallpaperHelper {

    private SetWallpaperHelper() {
    }

    /**
     * Always false.
     */
    public static boolean useChooser() {
        return false;
    }

    /**
     * Always false.
     */
    public static boolean hasChooserFallback() {
        return false;
    }

    /** Opens the system's wallpaper picker. */
    public static void showChooserFallback(Activity activity) {
        // createChooser shows the list even when one picker is the default.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
