package com.mivorio.dev703525.app866854;

import android.os.Build;

public final class DeviceCapabilities {

    private DeviceCapabilities() {
    }

    /** Wallpapers can be set on every release that has WallpaperManager (API 5 on). */
    public static boolean isWallpaperDisabled() {
        // ECLAIR is API 5, so this is true only on API 1 to 4.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
