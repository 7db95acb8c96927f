/*
 * In onCreate, picks the root size from the window mode and inflates the shared dialog layout. It
 * fills the rounded container with the given view or with a layout inflated from layoutRes. It
 * then applies the corner radius, centered gravity, dim flag, background and touch-outside cancel,
 * and registers itself as key listener. The back key is consumed and cancels the dialog only when
 * cancelable. The getter and setter pairs are alternate access to the same fields.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.netease.android.cloudgame.commonui.R;
import com.netease.android.cloudgame.commonui.dialog.BaseDialog;
import com.netease.android.cloudgame.commonui.view.RoundCornerFrameLayout;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

/**
 * Dialog whose rounded container holds either a given view or an inflated layout. Set the fields
 * before create(), since onCreate reads them there. It is a LifecycleOwner: created in onCreate,
 * resumed while shown, destroyed when it stops (dismiss), so what observes with it ends with it.
 */
public class CustomDialog extends BaseDialog implements DialogInterface.OnKeyListener, LifecycleOwner
{
    /**
     * Owned by this dialog. Only onCreate, onStart and onStop push events into it.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public int layoutRes;
    public View contentView;
    public FrameLayout.LayoutParams contentParams;
    public Drawable background;
    public BaseDialog.WindowMode windowMode;
    /**
     * Controls both cancel on touch outside and cancel on the back key.
     */
    public boolean cancelable;
    public RoundCornerFrameLayout container;
    public int cornerRadius;
    /** Whether the screen behind the dialog is dimmed. */
    public boolean dimEnabled = true;


    /**
     * n is the theme handed to BaseDialog. The defaults are set here: the WRAP window mode,
     * cancelable, and a 4 dp corner radius converted to pixels.
     */
    public CustomDialog(final Activity activity, final int n) {
        super(activity, n);
        this.windowMode = BaseDialog.WindowMode.WRAP;
        this.cancelable = true;
        this.cornerRadius = ExtFunctionsKt.dpToPx(4);
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Ordinals 0 to 3 map to root and window sizes, where -2 is WRAP_CONTENT and -1 is
        // MATCH_PARENT. Ordinal 0 wraps both sides, 1 matches the width, 2 matches the height, and
        // 3 matches both.
        switch (this.windowMode.ordinal()) {
            case 0: {
                this.setContentView(View.inflate(this.getContext(), R.layout.common_custom_dialog, (ViewGroup)null), new ViewGroup.LayoutParams(-2, -2));
                // The window is given the same size as the root params, so the window and its
                // content agree on width and height.
                this.getWindow().setLayout(-2, -2);
                break;
            }
            case 1: {
                this.setContentView(View.inflate(this.getContext(), R.layout.common_custom_dialog, (ViewGroup)null), new ViewGroup.LayoutParams(-1, -2));
                this.getWindow().setLayout(-1, -2);
                break;
            }
            case 2: {
                this.setContentView(View.inflate(this.getContext(), R.layout.common_custom_dialog, (ViewGroup)null), new ViewGroup.LayoutParams(-2, -1));
                this.getWindow().setLayout(-2, -1);
                break;
            }
            case 3: {
                this.setContentView(View.inflate(this.getContext(), R.layout.common_custom_dialog, (ViewGroup)null), new ViewGroup.LayoutParams(-1, -1));
                this.getWindow().setLayout(-1, -1);
                break;
            }
        }
        final View viewById = this.findViewById(R.id.dialog_container);
        this.container = (RoundCornerFrameLayout)viewById;
        // contentView takes precedence over layoutRes. If neither is set, the container stays
        // empty. A view given without contentParams is added wrapping its content on both sides.
        if (this.contentView != null) {
            final RoundCornerFrameLayout container = this.container;
            container.addView(this.contentView, (this.contentParams == null) ? new FrameLayout.LayoutParams(-2, -2) : this.contentParams);
        }
        else if (this.layoutRes != 0) {
            // Inflated without attaching, so the root only supplies default layout params and
            // inflate here is the content itself, added to the container below.
            final View inflate = LayoutInflater.from(this.getContext()).inflate(this.layoutRes, (ViewGroup)this.container, false);
            if (this.contentParams != null) {
                inflate.setLayoutParams(this.contentParams);
            }
            this.container.addView(inflate);
            // Kept so getContentLayout returns the inflated view once the dialog is created.
            this.contentView = inflate;
        }
        final RoundCornerFrameLayout container2 = this.container;
        container2.setCornerRadius(this.cornerRadius);
        // 17 is Gravity.CENTER, which centers the window on both axes.
        this.getWindow().setGravity(17);
        if (this.dimEnabled) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // With no background set, the container keeps the background from its layout.
        if (this.background != null) {
            final RoundCornerFrameLayout container3 = this.container;
            container3.setBackground(this.background);
        }
        // Applied here from the cancelable field. A caller that wants a different rule must change
        // it after create().
        this.setCanceledOnTouchOutside(this.cancelable);
        this.setOnKeyListener((DialogInterface.OnKeyListener)this);
        // Sent last, so observers see the views already in place.
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // LifecycleRegistry passes through ON_START to reach RESUMED, so observers receive both
        // events while the dialog is shown.
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Going straight to DESTROYED makes the registry send ON_PAUSE, ON_STOP and ON_DESTROY in
        // turn to its observers.
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }
    
    // Other names of layoutRes, contentView and background.
    public final int getLayoutId() {
        return this.layoutRes;
    }

    public final void setLayoutId(final int layoutId) {
        this.layoutRes = layoutId;
    }

    public final View getContentLayout() {
        return this.contentView;
    }

    public final void setContentLayout(final View view) {
        this.contentView = view;
    }

    public final Drawable getContentBackgroundDrawable() {
        return this.background;
    }

    public final void setContentBackgroundDrawable(final Drawable drawable) {
        this.background = drawable;
    }

    public final void setWindowMode(final BaseDialog.WindowMode windowMode) {
        this.windowMode = windowMode;
    }
    
    @Override
    public boolean onKey(final DialogInterface dialogInterface, final int n, final KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK and 1 is ACTION_UP. Back is consumed on both down and up, so
        // the dialog's own back handling never runs. The dialog is cancelled only on key up, and
        // only when cancelable. Other keys return false and keep their default handling.
        if (n != 4) {
            return false;
        }
        if (this.cancelable && keyEvent != null && keyEvent.getAction() == 1) {
            this.cancel();
        }
        return true;
    }
}
