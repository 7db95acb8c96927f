/*
 * Tracks the soft keyboard for activities. showKeyboard and hideKeyboard go through the
 * application's InputMethodManager. measureKeyboardHeight polls the window's visible frame on the
 * main thread to estimate the keyboard as a fraction of screen height. addEventListener attaches
 * one KeyboardLayoutListener per activity to its decor view's tree observer; that listener fans
 * visibility changes out to registered listeners, and removeEventListener detaches it once its
 * last listener is gone. keyboardHeight and layoutListeners are plain static fields used without
 * locking, while ListenerRegistry.holders is only touched under its own lock.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.netease.android.cloudgame.application.CGApp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * 键盘相关工具类
 */
@SuppressWarnings("unused")
public class KeyboardUtils {
    
    public static final String TAG = "KeyboardUtils";
    
    /**
     * A fraction of screen height, not pixels. It is reset to 0 when a measurement starts and when
     * the bottom area never passes 20%.
     */
    public static float keyboardHeight = 0f;
    
    /**
     * One layout listener per activity. Entries leave only through removeEventListener, so an
     * activity stays referenced here until its last listener is removed.
     */
    public static HashMap<Activity, KeyboardLayoutListener> layoutListeners = new HashMap<>();
    
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    public interface KeyboardVisibilityListener {
        
        /**
         * keyboardRealHeight is in pixels: the decor view height minus the bottom of the visible
         * frame.
         */
        void onVisibilityChanged(boolean visible, int keyboardRealHeight);
        
    }
    
    /**
     * 键盘高度测量结果回调
     */
    public interface KeyboardHeightCallback {
        
        /**
         * height is a fraction of screen height, for example 0.4 when the keyboard covers 40% of
         * it.
         */
        void onHeightMeasured(float height);
        
    }
    
    /**
     * 弹起键盘
     */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) CGApp.INSTANCE.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }
    
    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) CGApp.INSTANCE.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard in place if the user opened it explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    /**
     * 键盘弹起时测量键盘的高度
     */
    public static void measureKeyboardHeight(final Activity activity, final KeyboardHeightCallback callback) {
        Logger2.debug(TAG, "measureSoftKeyboardHeight");
        // Polls every 16 ms. The 300 ms limit only stops polling while the bottom area stays at or
        // under 20%; steady growth keeps polling beyond it.
        final long duration = 300;
        final long interval = 16;
        final Runnable delayedTask = new Runnable() {
            
            // Lives inside the Runnable, so each call to measureKeyboardHeight starts counting
            // from 0.
            private long elapsed = 0;
            
            @Override
            public void run() {
                // If the activity is going away, polling stops and the callback is never called.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                Rect visibleFrame = new Rect();
                getDecorView2(activity).getWindowVisibleDisplayFrame(visibleFrame);
                int screenHeight = GamingUtils.getScreenSize(activity).y;
                // Fraction of the screen hidden below the visible frame. For example, a 2400 px
                // screen with the frame bottom at 1440 gives k = 960 / 2400 = 0.4.
                float k = (float) (screenHeight - visibleFrame.bottom) / screenHeight;
                Logger2.debug(TAG, "k = " + k);
                // Trace: k rises 0.1, 0.3, 0.4 and is reposted each time. On the next poll it is
                // still 0.4, so there is no growth and it is over 0.2; the else branch then fires
                // the callback with the stored 0.4. If k stays at or under 0.2 once elapsed
                // reaches 300, the last branch zeroes the height and polling ends.
                if (k - keyboardHeight > 0.001 || (k <= 0.2 && elapsed < duration)) {
                    // 底部区域在增长, 或者底部区域不超过屏幕20%且测量时间少于三百毫秒则继续
                    keyboardHeight = k;
                    mainHandler.postDelayed(this, interval);
                } else if (keyboardHeight > 0.2) {
                    // 底部区域高度大于0.2，认为键盘弹起，回调
                    Logger2.debug(TAG, LogUtils.builder("keyboard height measured ").append(keyboardHeight).toString());
                    callback.onHeightMeasured(keyboardHeight);
                } else {
                    // 底部区域高度不到0.2, 认为键盘没有弹起或者还没有完全弹起
                    keyboardHeight = 0;
                }
                elapsed += interval;
            }
        };
        // Starting from 0 makes any nonzero bottom area count as growth on the first poll.
        keyboardHeight = 0;
        mainHandler.postDelayed(delayedTask, interval);
    }
    
    /**
     * 添加键盘监听
     */
    public static void addEventListener(Activity activity, KeyboardVisibilityListener listener) {
        if (activity == null) {
            return;
        }
        KeyboardLayoutListener holder = layoutListeners.get(activity);
        // The holder is created and attached only on the first registration for an activity; later
        // calls just add to its listener list.
        if (holder == null) {
            holder = new KeyboardLayoutListener(activity);
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(holder);
            layoutListeners.put(activity, holder);
            // 按Activity登记布局监听
            synchronized (ListenerRegistry.holders) {
                if (!ListenerRegistry.holders.containsKey(activity)) {
                    ListenerRegistry.holders.put(activity, new HashSet<>());
                }
                ListenerRegistry.holders.get(activity).add(holder);
            }
        }
        // Adding the same listener twice is ignored, so it gets one callback per change.
        if (!holder.listeners.contains(listener)) {
            holder.listeners.add(listener);
        }
        Logger2.infoObjects(TAG, "setEventListener %s", activity);
    }
    
    /**
     * 移除键盘监听
     */
    public static void removeEventListener(Activity activity, KeyboardVisibilityListener listener) {
        Logger2.infoObjects(TAG, "releaseEventListener %s %s", activity, listener);
        if (layoutListeners.containsKey(activity)) {
            KeyboardLayoutListener holder = layoutListeners.get(activity);
            holder.listeners.remove(listener);
            // 如果没有listers，解除
            if (holder.listeners.isEmpty()) {
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListeners.get(activity));
                KeyboardLayoutListener onGlobalLayoutListener = layoutListeners.remove(activity);
                synchronized (ListenerRegistry.holders) {
                    if (ListenerRegistry.holders.containsKey(activity)) {
                        ListenerRegistry.holders.get(activity).remove(onGlobalLayoutListener);
                        if (ListenerRegistry.holders.get(activity).isEmpty()) {
                            ListenerRegistry.holders.remove(activity);
                        }
                    }
                }
            }
        }
    }
    
    public static View getDecorView2(Activity activity) {
        return activity.getWindow().getDecorView();
    }
    
    public static class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        
        public final Rect visibleRect = new Rect();
        
        public Activity activity;
        
        public View decorView;
        
        /**
         * Listeners are notified only when the newly computed state differs from this one, so
         * repeated layout passes in the same state cause no calls.
         */
        public boolean keyboardShown = false;
        
        public List<KeyboardVisibilityListener> listeners = new LinkedList<>();
        
        public Runnable delayedTask;
        
        public KeyboardLayoutListener(Activity activity) {
            this.activity = activity;
            this.decorView = getDecorView2(activity);
        }
        
        @Override
        public void onGlobalLayout() {
            decorView.getWindowVisibleDisplayFrame(visibleRect);
            // Falls back to the screen height while the decor view has not been measured yet
            // (height 0).
            final int height = decorView.getHeight() != 0 ? decorView.getHeight() : GamingUtils.getScreenSize(activity).y;
            final int rectBottom = visibleRect.bottom;
            final int keyboardRealHeight = height - rectBottom;
            Logger2.debugFormat(TAG, "screenHeight %d rect %s, onGlobalLayout, height %d, ratio:%f", height, visibleRect, keyboardRealHeight, (float) keyboardRealHeight / height);
            Logger2.debugFormat(TAG, "focus view: %s", activity.getCurrentFocus());
            // For example, height 2400 and visible bottom 1500 give 900 px, which is more than 480
            // (20%), so the keyboard counts as shown.
            boolean isShown = keyboardRealHeight > 0.2 * height;
            if (isShown != keyboardShown) {
                keyboardShown = isShown;
                for (KeyboardVisibilityListener listener : listeners) {
                    listener.onVisibilityChanged(isShown, keyboardRealHeight);
                }
            }
            // 延迟80ms再检测一次，重复触发时去抖
            if (delayedTask == null) {
                // The Runnable is created once and reused so removeCallbacks can cancel the
                // pending one; each layout pass pushes the recheck another 80 ms out.
                delayedTask = this::checkKeyboard;
            } else {
                mainHandler.removeCallbacks(delayedTask);
            }
            mainHandler.postDelayed(delayedTask, 80);
        }
        
        /**
         * Repeats the onGlobalLayout measurement 80 ms after the latest layout pass, so a visible
         * frame that changes after that pass still produces a notification.
         */
        public final void checkKeyboard() {
            decorView.getWindowVisibleDisplayFrame(visibleRect);
            final int h = decorView.getHeight() != 0 ? decorView.getHeight() : GamingUtils.getScreenSize(activity).y;
            final int r = visibleRect.bottom;
            final int keyHeight = h - r;
            Logger2.debugFormat(TAG, "screenHeight %d rect %s, onGlobalLayout, height %d, ratio:%f", h, visibleRect, keyHeight, (float) keyHeight / h);
            Logger2.debugFormat(TAG, "focus view: %s", activity.getCurrentFocus());
            boolean isShown2 = keyHeight > 0.2 * h;
            if (isShown2 != keyboardShown) {
                keyboardShown = isShown2;
                for (KeyboardVisibilityListener listener : listeners) {
                    listener.onVisibilityChanged(isShown2, keyHeight);
                }
            }
        }
    }
}
