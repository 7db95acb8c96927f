/*
 * Full-size overlay added to an InputView at construction and shown only when a keyboard change
 * selects the mouse-only type. It registers with the global EventRegistry, cast from
 * ThreadPolicies.GLOBAL_POLICY, while attached to a window and unregisters on detach, so keyboard
 * changes published while it is detached do not reach it.
 */
package com.netease.ncg.hex;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.netease.android.cloudgame.gaming.Input.InputView;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.view.menu.KeySelectorView;

@SuppressLint({"ViewConstructor"})
public final class MouseViewLayer extends FrameLayout {
    public boolean initialized;

    public MouseViewLayer(@NonNull InputView inputView) {
        super(inputView.getContext());
        this.initialized = false;
        setBackgroundResource(R.drawable.gaming_hardware_bg);

        // getMouseView returns this layer itself, and both layout dimensions are -1
        // (MATCH_PARENT), so the layer fills the whole input view.
        inputView.addView(getMouseView(), new FrameLayout.LayoutParams(-1, -1));
    }

    public final View getMouseView() {
        MouseViewLayer mouseViewLayer = this;
        return mouseViewLayer;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((EventRegistry) ThreadPolicies.GLOBAL_POLICY).register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        ((EventRegistry) ThreadPolicies.GLOBAL_POLICY).unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe("on_apply_key_board_change")
    public void on(InputView.KeyBoardRequest keyBoardRequest) {
        // 0 is VISIBLE and 8 is GONE, so any keyboard type other than ONLY_MOUSE removes the layer
        // from layout.
        setVisibility(InputView.KeyBoardType.ONLY_MOUSE.equals(keyBoardRequest.config.type) ? 0 : 8);
        // The timer controller is set up once, on the first keyboard change.
        if (!this.initialized) {
            // The flag is set before the runtime calls, so if they throw, later keyboard changes
            // do not try again.
            this.initialized = true;
            GamingRuntime runtime = GamingUtils.requireRuntime(getContext());
            runtime.getTimerController().updateSelection(KeySelectorView.Status.IDLE, runtime);
            runtime.getTimerController().loadKeyMappings(list -> {});
        }
    }
}
