/*
 * Downloads images over HTTP with one shared OkHttpClient and merges concurrent requests for the
 * same URL. The first load for a URL starts the call, and later loads only add their callback to
 * the pending list. When the call finishes, the list is removed and each callback is told the
 * outcome, except this loader's latest callback while it is paused. Decoded bitmaps are also
 * stored in BitmapCache. The shared client gets a disk cache only if external storage write
 * permission is granted.
 */
package image;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.StatFs;

import com.netease.epay.okhttp3.Cache;
import com.netease.epay.okhttp3.Call;
import com.netease.epay.okhttp3.Callback;
import com.netease.epay.okhttp3.OkHttpClient;
import com.netease.epay.okhttp3.Request;
import com.netease.epay.okhttp3.Response;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.PermissionUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ImageLoader {
    /**
     * Holds the last callback given to load on this instance. Only this one is skipped while
     * paused; other callbacks waiting on the same URL are still notified.
     */
    private ImageCallback currentCallback;
    private Call currentCall;
    private boolean paused = false;

    /**
     * Shared across instances and keyed by URL. A key exists only while a download for that URL is
     * in flight.
     */
    private static Map<String, List<ImageCallback>> pendingRequests = new Hashtable<>();
    private static OkHttpClient httpClient;

    public ImageLoader(Context context) {
        // The client is created once per process, so the context of the first instance decides the
        // cache setup.
        if (httpClient == null) {
            synchronized (ImageLoader.class) {
                if (httpClient == null) {
                    Cache cache = null;
                    if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        File cacheDir;
                        if (SdkConfig.customerCachePath != null) {
                            cacheDir = new File(SdkConfig.customerCachePath);
                            // If the custom path is missing and cannot be created, the app's
                            // internal cache directory is used instead.
                            if (!(cacheDir.exists() || cacheDir.mkdirs())) {
                                cacheDir = getCacheDirectory(context);
                            }
                        } else {
                            cacheDir = getCacheDirectory(context);
                        }
                        cache = new Cache(cacheDir, computeCacheSize(cacheDir));
                    }
                    OkHttpClient.Builder builder =
                            new OkHttpClient.Builder().retryOnConnectionFailure(true).connectTimeout(10, TimeUnit.SECONDS);

                    if (cache != null) {
                        builder.cache(cache);
                    }

                    httpClient = builder.build();
                }
            }
        }
    }

    public interface ImageCallback {
        void onSuccess(String key, Bitmap bitmap);

        void onFailed(String msg);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void load(final String url, final ImageCallback callback, ImageSpec spec) {
        // Non-HTTP URLs fail at once, while https passes because it starts with "http". A null url
        // throws here.
        if (!url.startsWith("http")) {
            callback.onFailed("FileUrl is not a http url:" + url);
            return;
        }

        currentCallback = callback;

        synchronized (pendingRequests) {
            final List<ImageCallback> imageCallbacks = pendingRequests.get(url);
            // If a download is already in flight, the callback is attached once, duplicates are
            // ignored and no second call is made.
            if (imageCallbacks != null) {
                if (!imageCallbacks.contains(callback))
                    imageCallbacks.add(callback);
                return;
            }

            final List<ImageCallback> newImageCallbacks = Collections.synchronizedList(new ArrayList<ImageCallback>());
            newImageCallbacks.add(callback);
            pendingRequests.put(url, newImageCallbacks);
        }

        Request request = new Request.Builder().url(url).build();
        currentCall = httpClient.newCall(request);
        currentCall.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                // The entry is removed before callbacks are notified, so a new load for the same
                // URL starts a fresh download.
                List<ImageCallback> imageCallbacks = pendingRequests.remove(url);
                if (imageCallbacks != null) {
                    for (ImageCallback imageCallback : imageCallbacks) {
                        //暂停后不再回调图片加载失败
                        if (paused && imageCallback == currentCallback) {
                            continue;
                        }

                        imageCallback.onFailed(e.getMessage());
                    }
                    imageCallbacks.clear();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    byte[] bytes = response.body().bytes();
                    // The image is decoded to the spec's width and height. The cache key uses the
                    // same pair, so different sizes of one URL are stored separately.
                    Bitmap bitmap = BitmapUtils.decodeBitmap(bytes, spec.width, spec.height);
                    if (bitmap != null) {
                        BitmapCache.getInstance().put(BitmapUtils.buildCacheKey(url, spec.width, spec.height), bitmap);
                        List<ImageCallback> imageCallbacks = pendingRequests.remove(url);
                        if (imageCallbacks != null) {
                            for (ImageCallback imageCallback : imageCallbacks) {
                                //暂停后不再回调图片加载成功
                                if (paused && imageCallback == currentCallback) {
                                    continue;
                                }
                                imageCallback.onSuccess(url, bitmap);
                            }
                            imageCallbacks.clear();
                        }
                    } else {
                        // A decode that yields null goes through onFailure, so its callbacks get
                        // the same failure handling as network errors.
                        onFailure(call, new IOException("Failed to decode bitmap."));
                    }
                } catch (Exception e) {
                    ExceptionUtil.handleException(e, "EP0126");
                    // Any exception, including one thrown by a success callback, is logged under
                    // EP0126 and turned into a failure. If the pending entry was already removed,
                    // no callback runs a second time.
                    onFailure(call, new IOException(e.getMessage()));
                }
            }
        });
    }

    private long computeCacheSize(File cacheDir) {
        // The 5 MB default is kept if StatFs throws.
        long availableBytes = 5 * 1024 * 1024; //5M
        try {
            StatFs stat = new StatFs(cacheDir.getAbsolutePath());
            availableBytes = (long) (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat.getBlockCountLong() : stat.getBlockCount())
                    * (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat.getBlockSizeLong() : stat.getBlockSize());
            // 图片缓存不低于5M,最多50M
            availableBytes = Math.max(Math.min(availableBytes / 50, 50 * 1024 * 1024L), 5 * 1024 * 1024L);
        } catch (IllegalArgumentException ex) {
            ExceptionUtil.handleException(ex, "EP0127");
        }
        return availableBytes;
    }

    private File getCacheDirectory(Context context) {
        File cacheDirectory = new File(context.getApplicationContext().getCacheDir(), "/epaysdk/caches/img/");
        if (!cacheDirectory.exists()) {
            // The result of mkdirs is not checked; the directory is returned either way.
            cacheDirectory.mkdirs();
        }
        return cacheDirectory;
    }
}
