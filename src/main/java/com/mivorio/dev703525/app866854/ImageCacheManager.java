package com.mivorio.dev703525.app866854;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/** The app's one cache of decoded thumbnails, keyed by asset path. */
public final class ImageCacheManager {

    private static ImageCacheManager instance;

    /**
     * The limit is in bytes: an eighth of the heap ceiling, e.g. a 256 MB ceiling gives 32 MB of
     * bitmaps.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    // Counting bitmap bytes keeps the limit in bytes rather than entries.
                    return value.getBitmap().getByteCount();
                }
            };

    private ImageCacheManager() {
    }

    /**
     * The context is neither read nor kept.
     */
    public static synchronized ImageCacheManager getInstance(Context context) {
        if (instance == null)
            instance = new ImageCacheManager();
        return instance;
    }

    /** Returns the cached drawable, or starts the task that decodes it and returns null. */
    public BitmapDrawable loadDrawable(String assetPath, ThumbnailTask task) {
        BitmapDrawable drawable = cache.get(assetPath);
        // Each miss starts its task, so two binds of the same uncached path decode it twice.
        if (drawable == null)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        cache.put(assetPath, drawable);
    }
}
