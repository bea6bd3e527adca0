package com.mivorio.dev703525.app866854;

import android.app.WallpaperManager;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stands in for the host's wallpaper service: Robolectric 4.18.1's own WallpaperManager shadow
 * names an API 36 class and cannot load on SDK 35. It keeps the bytes that it was given.
 */
@Implements(WallpaperManager.class)
public class HostWallpaperService {

    /**
     * Static so tests can read it after the call, which is why each test resets it.
     */
    static byte[] wallpaper;

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        // Each call gives a new instance, and the bytes land in the static field, so the instances
        // need not be the same.
        return Shadow.newInstanceOf(WallpaperManager.class);
    }

    @Implementation
    protected void setStream(InputStream data) throws IOException {
        wallpaper = data.readAllBytes();
    }
}
