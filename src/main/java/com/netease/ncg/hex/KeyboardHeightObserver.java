package com.netease.ncg.hex;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Waits for the soft keyboard to come up over an activity and reports, once, the part of the
 * window height left above it (0.62 means the keyboard covers the lower 38%).
 */
public final class KeyboardHeightObserver {
    private KeyboardHeightObserver() {
    }

    public interface Callback {
        void onKeyboardShown(float contentHeight);
    }

    public static void observe(Activity activity, Callback callback) {
        View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int total = root.getHeight();
                if (total <= 0) {
                    return;
                }
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                float contentHeight = (float) visible.bottom / total;
                // Less than 85% of the window still visible counts as the keyboard being up.
                if (contentHeight < 0.85f) {
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    callback.onKeyboardShown(contentHeight);
                }
            }
        });
    }
}
