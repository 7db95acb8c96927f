/*
 * Shows short text notices one at a time in a centered overlay inside a FrameLayout, each fading
 * out after its duration. A notice that arrives while another is visible waits in pendingNotices.
 * When a fade ends, the next notice is shown in the same parent. The overlay is inflated on the
 * first accepted call, into that call's root, and every later call reuses it.
 */
package com.netease.ncg.hex;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.netease.android.cloudgame.gaming.R;

import java.util.LinkedList;

public final class NotifyCenter {
    public TextView messageText;
    public LinearLayout container;

    /**
     * A notice's text and how long it lasts in milliseconds, 3000 by default.
     */
    public static final class Notice {
        public final String text;
        public final int durationMs;

        public Notice(String text) {
            this.text = text;
            this.durationMs = 3000;
        }

        public Notice(String text, int durationMs) {
            this.text = text;
            this.durationMs = durationMs;
        }
    }

    public final void show(@NonNull Notice notice, @Nullable FrameLayout root) {
        // A notice rejected by these checks is dropped, not queued.
        if (null == root) return;
        if (!ViewCompat.isAttachedToWindow(root)) return;
        if (TextUtils.isEmpty(notice.text)) return;
        if (null == container) {
            // inflate with a root attaches the layout to it and returns the root, so the lookups
            // search the root's whole tree.
            View view = LayoutInflater.from(root.getContext()).inflate(R.layout.gaming_view_notify_center, root);
            container = view.findViewById(R.id.gaming_view_notify_center_layout);
            messageText = view.findViewById(R.id.gaming_view_notify_center_text);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            container.setLayoutParams(params);
            // Starting GONE lets the first notice take the display branch below.
            container.setVisibility(View.GONE);
        }
        // VISIBLE means a notice is still showing or fading, so this one joins the queue.
        if (container.getVisibility() == View.VISIBLE) {
            pendingNotices.offer(notice);
        } else {
            // A notice shorter than 2000 ms starts fading at once and still lasts 2000 ms. For
            // example, 1500 gives a start delay of 0.
            long duration = 2_000;
            // Fade lasts 2000 ms and starts after durationMs − 2000, but never below 0. For example,
            // 3000 ms gives 1000 ms fully shown and then a 2000 ms fade.
            long start = Math.max(0, notice.durationMs - duration);
            messageText.setText(notice.text);
            container.setVisibility(View.VISIBLE);
            // Restores full opacity, since the previous fade ended at alpha 0.
            container.setAlpha(1);
            messageText.setFocusable(false);
            messageText.setClickable(false);
            container.animate().alpha(0).setDuration(duration).setStartDelay(start).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    container.setVisibility(View.GONE);
                    Notice notice = pendingNotices.poll();
                    if (notice != null) {
                        // The next notice goes through show again, so it is dropped if the
                        // container has no FrameLayout parent or that parent is detached.
                        ViewParent parent = container.getParent();
                        if (parent instanceof FrameLayout)
                            show(notice, (FrameLayout) parent);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }
    }

    /**
     * FIFO queue: offer adds at the tail and poll takes from the head.
     */
    public final LinkedList<Notice> pendingNotices = new LinkedList<>();

}
