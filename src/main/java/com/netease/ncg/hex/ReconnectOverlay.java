/*
 * Shows a reconnect overlay and hides it later. The overlay layout is inflated lazily into the
 * given root at index 0, so it is drawn beneath the root's other children. Each visible state sets
 * the text and posts a check 3 seconds later on the main looper. That check hides the overlay and
 * resends the session's current request, but only when the request is ready. A hidden state
 * cancels pending checks and hides the overlay at once.
 */
package com.netease.ncg.hex;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.view.ViewCompat;

import com.netease.android.cloudgame.gaming.R;

public class ReconnectOverlay {
    
    public View reconnectView;
    public TextView reconnectText;
    public Handler handler;
    public final Runnable hideRunnable;

    public ReconnectOverlay() {
        reconnectView = null;
        reconnectText = null;
        handler = null;

        // After the delay, hides the overlay and resends the current request if it is ready.
        hideRunnable = () -> {
            // Returns early if the overlay is missing, detached or already hidden.
            if (reconnectView == null || !ViewCompat.isAttachedToWindow(reconnectView) || reconnectView.getVisibility() != View.VISIBLE) {
                return;
            }
            final GamingSession runtime = ActivityUtils.requireRuntime(reconnectView.getContext());
            // If there is no ready request, the overlay stays visible and the check is not
            // reposted, so it remains until the next showReconnect call.
            if (runtime.getCurrentRequest() == null || !runtime.getCurrentRequest().isReady()) {
                return;
            }

            hideView();
            runtime.handleRequest(runtime.getCurrentRequest());
        };
    }

    @UiThread
    public static void notifyInputLost() {
        // Posts a state with visible false that carries the input-lost string to the global event
        // bus.
        final EventBus bus = BusRegistry.GLOBAL_POLICY;
        final ReconnectState state = new ReconnectState(false, R.string.gaming_input_lost);
        ((EventBusImpl) bus).post(state);
    }

    public final void showReconnect(final FrameLayout root, final ReconnectState reconnectState) {
        if (reconnectState.visible) {
            if (reconnectView == null) {
                final View inflate = LayoutInflater.from(root.getContext()).inflate(R.layout.gaming_reconnect_layout, root, false);
                root.addView(inflate, 0);

                // The stored view is the child with this id inside the inflated layout, and that
                // child is the one made visible or hidden.
                reconnectView = inflate.findViewById(R.id.gaming_reconnect_layout);
                reconnectText = (TextView)inflate.findViewById(R.id.gaming_reconnect_text);
            }
            if (reconnectText != null) {
                reconnectText.setText(reconnectState.textRes);
            }
            if (reconnectView != null) {
                reconnectView.setVisibility(View.VISIBLE);
            }

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            // Earlier posts are not removed, so several visible calls within 3 seconds queue
            // several checks. Once one of them hides the overlay, the rest return at the
            // visibility test.
            handler.postDelayed(hideRunnable, (long)3000);
        }
        else {
            cancelHide();
            hideView();
        }
    }

    public final void cancelHide() {
        final Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    public final void hideView() {
        if (reconnectView != null) {
            reconnectView.setVisibility(View.GONE);
        }
    }

    public final boolean isShowing() {
        final View reconnectView = this.reconnectView;
        // 0 is View.VISIBLE.
        return reconnectView != null && ViewCompat.isAttachedToWindow(reconnectView) && reconnectView.getVisibility() == 0;
    }
    
    public static final class ReconnectState {
        public final boolean visible;
        public final int textRes;


        /**
         * The single-argument form always means visible.
         */
        public ReconnectState(final int textRes) {
            this.visible = true;
            this.textRes = textRes;
        }

        public ReconnectState(boolean visible, final int textRes) {
            this.visible = visible;
            this.textRes = textRes;
        }
    }
}
