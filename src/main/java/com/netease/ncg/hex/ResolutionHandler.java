/*
 * Tracks the logical (design) resolution and scales logical coordinates to screen coordinates.
 * Callers ask for the resolution through requestResolution, which answers at once when a size is
 * known and otherwise keeps one waiting callback that a later updateResolution answers.
 * LiveResolutionHandler keeps the size in a lazily created ScreenInfo; CachedResolutionHandler
 * keeps the widest landscape size seen, seeds it from BackKeyState and persists it in shared
 * preferences.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.netease.android.cloudgame.application.CGApp;

public abstract class ResolutionHandler {

  /**
   * Screen and design sizes used to map logical coordinates; both converters return the offset
   * truncated to int until both sizes are set.
   */
  public static final class ScreenInfo {

        public Point screenSize = null;

        public PointF scaledSize = null;

        public Point designSize = null;

        /**
         * Decides which screen axis maps to the design width; when false the screen's x and y swap
         * roles.
         */
        public boolean landscape = true;

        /**
         * 将逻辑坐标系的横坐标值转换成当前坐标系中该位置的坐标值
         * @param offset 在逻辑坐标系中的横坐标位置
         * @return 在当前坐标系中的横坐标值
         */
        public int scaleWidth(float offset) {
            if (designSize == null || screenSize == null) {
                return (int) offset;
            }

            int screenWidth = landscape ? screenSize.x : screenSize.y;

            // Example: landscape, screen width 2400, design width 1280, offset 640 gives 2400 *
            // 640 / 1280 = 1200; the float result is truncated toward zero.
            return (int) (screenWidth * offset / designSize.x);
        }

        /**
         * 将逻辑坐标系的纵坐标值转换成当前坐标系中该位置的坐标值
         * @param offset 在逻辑坐标系中的纵坐标位置
         * @return 在当前坐标系中的纵坐标值
         */
        public int scaleHeight(float offset) {
            if (designSize == null || screenSize == null) {
                return (int) offset;
            }

            int screenHeight = landscape ? screenSize.y : screenSize.x;
            return (int) (screenHeight * offset / designSize.y);
        }
    }

    /**
     * Learns the design size from updateResolution and answers at most one waiting request with
     * it.
     */
    public static final class LiveResolutionHandler extends ResolutionHandler {

        /**
         * volatile so the unlocked first check in getScreenInfo sees an instance set by another
         * thread.
         */
        public volatile ScreenInfo info = null;

        @Nullable
        public ResolutionCallback pendingCallback;

        @Override
        public ScreenInfo getScreenInfo() {
            if (info != null) {
                return info;
            }

            // The second check under the lock keeps two racing threads from creating separate
            // ScreenInfo objects.
            synchronized (this) {
                if (info != null) {
                    return info;
                }
                info = new ScreenInfo();
                return info;
            }
        }

        @Override
        public void updateResolution(int width, int height) {
            ScreenInfo screenInfo = getScreenInfo();
            // Orientation comes from the design size; equal width and height count as portrait.
            screenInfo.landscape = width > height;
            screenInfo.designSize = new Point(width, height);
            if (pendingCallback == null) {
                return;
            }
            // The waiting callback is cleared after one call, so each later answer needs a new
            // request.
            screenInfo = getScreenInfo();
            if (screenInfo.designSize != null && pendingCallback != null) {
                pendingCallback.onResolution(width, height);
                pendingCallback = null;
            }
        }

        @Override
        public final void requestResolution(ResolutionCallback resolutionCallback) {
            ScreenInfo info = getScreenInfo();

            Point designSize = info.designSize;

            if (designSize != null) {

                resolutionCallback.onResolution(designSize.x, designSize.y);

                Logger2.debugFormat("ResolutionHandler", "onResolution now", designSize.x, designSize.y);
            } else {

                // Only one request can wait; a second request before any update replaces the
                // first, which is then never called.
                pendingCallback = resolutionCallback;

                Logger2.debug("ResolutionHandler", "onResolution delay");
            }

        }
    }



    /**
     * Remembers the largest landscape design size reported; getScreenInfo returns null, so this
     * handler offers no coordinate scaling.
     */
    public static final class CachedResolutionHandler extends ResolutionHandler {

        public int cachedWidth = 0;

        public int cachedHeight = 0;

        @Nullable
        public ResolutionCallback callback;

        /**
         * Posted to the UI thread by updateResolution; delivers the cached size to the waiting
         * callback once, then clears it.
         */
        public final Runnable notifyTask = new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onResolution(cachedWidth, cachedHeight);
                callback = null;

                Logger2.debug("ResolutionHandler", "onResolution callback");
            }
        };

        @Override
        public ScreenInfo getScreenInfo() {
            return null;
        }

        @Override
        public void updateResolution(int width, int height) {
            // The first size with width at least height also goes into BackKeyState while its
            // width is not yet positive.
            if (BackKeyState.maxWidth <= 0 && width >= height) {
                BackKeyState.maxWidth = width;
                BackKeyState.maxHeight = height;
            }

            // Only growth is kept: the width must be positive, at least the height and larger than
            // the cached width. Example: with 1920x1080 cached, 1280x720 and 720x1280 are dropped
            // while 2560x1440 replaces it.
            if (width <= 0 || width < height || width <= cachedWidth) {
                return;
            }
            int tempWidth = Math.max(width, cachedWidth);
            if (tempWidth == cachedWidth) {
                return;
            }
            cachedWidth = tempWidth;
            cachedHeight = Math.max(height, cachedHeight);
            if (null != callback) {
                CGApp.runOnUiThread(notifyTask);
            }
            // Stored under "w" and "H" so requestResolution can answer from disk when memory has
            // no size; apply updates memory at once and writes in the background.
            AppServices.getContext().getSharedPreferences("NCGResolutionNeverCutOut", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("w", cachedWidth)
                    .putInt("H", cachedHeight)
                    .apply();
        }

        @Override
        public final void requestResolution(ResolutionCallback resolutionCallback) {

            this.cachedWidth = Math.max(this.cachedWidth, BackKeyState.maxWidth);
            this.cachedHeight = Math.max(this.cachedHeight, BackKeyState.maxHeight);
            Point newObj;
            if (this.cachedWidth > 0 && this.cachedHeight > 0) {
                newObj = new Point(this.cachedWidth, this.cachedHeight);
            } else {
                // With no usable size in memory the stored values replace the cached ones; a
                // stored zero in either key leaves the request waiting for notifyTask.
                SharedPreferences sp = AppServices.getContext().getSharedPreferences("NCGResolutionNeverCutOut", Context.MODE_PRIVATE);
                this.cachedWidth = sp.getInt("w", 0);
                this.cachedHeight = sp.getInt("H", 0);

                newObj = this.cachedWidth <= 0 || this.cachedHeight <= 0 ? null : new Point(this.cachedWidth, this.cachedHeight);
            }
            if (newObj != null) {
                resolutionCallback.onResolution(newObj.x, newObj.y);
                Logger2.debugFormat("ResolutionHandler", "onResolution now", newObj.x, newObj.y);
            } else {
                this.callback = resolutionCallback;
                Logger2.debug("ResolutionHandler", "onResolution delay");
            }
        }
    }

    public interface ResolutionCallback {
        /**
         * 在resolution变更时的回调
         * @param width 逻辑坐标系下宽度
         * @param height 逻辑坐标系下高度
         */
        void onResolution(int width, int height);
    }

    public abstract ScreenInfo getScreenInfo();

    /**
     * 更新resolution信息
     * @param width 逻辑坐标系下宽度
     * @param height 逻辑坐标系下高度
     */
    public abstract void updateResolution(int width, int height);

    /**
     * 请求resolution信息
     * @param resolutionCallback resolution信息回调接口
     */
    public abstract void requestResolution(ResolutionCallback resolutionCallback);
}
