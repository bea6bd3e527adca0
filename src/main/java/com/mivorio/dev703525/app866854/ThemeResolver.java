package com.mivorio.dev703525.app866854;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ThemeResolver {

    private ThemeResolver() {
    }

    /** The theme resource the activity runs with: its own from the manifest, else the app's. */
    public static int getThemeId(Context context) {
        // Only an activity has a component of its own; any other context takes the application's
        // theme.
        if (context instanceof Activity) {
            try {
                // getThemeResource itself falls back to the application's theme when the activity
                // declares none.
                return context.getPackageManager()
                        .getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
            } catch (PackageManager.NameNotFoundException ex) {
                // falls back to the application's theme
            }
        }
        // This is 0 when the application declares no theme.
        return context.getApplicationInfo().theme;
    }
}
