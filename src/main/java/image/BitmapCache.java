/*
 * A process-wide in-memory bitmap cache, created lazily with double-checked locking and sized in
 * bytes of bitmap memory. ImageLoader puts decoded images into it under keys built from the URL
 * and target size.
 */
package image;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

public class BitmapCache {
    private static BitmapCache instance;
    final LruCache<String, Bitmap> cache;

    private BitmapCache(int maxSize) {
        // LruCache rejects a max size of 0, so 0 is raised to 1.
        cache = new LruCache<String, Bitmap>(maxSize == 0 ? 1 : maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                if (value != null) {
                    // Entries are weighed in bytes, which makes maxSize a byte budget. From KitKat
                    // on, the allocation size is used, which can exceed the pixel byte count.
                    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? value.getAllocationByteCount() : value.getByteCount();
                }
                return super.sizeOf(key, value);
            }
        };
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) {
                    // The budget is 20 * 1024 * 1024 = 20,971,520 bytes.
                    instance = new BitmapCache(20 * 1024 * 1024);
                }
            }
        }
        return instance;
    }

    int getMaxSize() {
        return cache.maxSize();
    }

    public Bitmap get(String url) {
        return this.cache.get(url);
    }

    void put(String url, Bitmap bitmap) {
        if (url == null || bitmap == null) {
            throw new NullPointerException("key == null || bitmap == null");
        }

        int byteCount = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            byteCount = bitmap.getAllocationByteCount();
        } else {
            byteCount = bitmap.getByteCount();
        }
        // A bitmap larger than the whole budget is not stored, and any older entry under the same
        // key is dropped, so get returns null rather than a stale image. For example, a 4000x3000
        // ARGB_8888 bitmap is 48,000,000 bytes, which exceeds the budget.
        if (byteCount > getMaxSize()) {
            cache.remove(url);
        } else {
            cache.put(url, bitmap);
        }
    }
}
