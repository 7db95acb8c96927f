package com.netease.ncg.hex;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.netease.android.cloudgame.commonui.R;
import com.netease.android.cloudgame.commonui.dialog.BaseDialog;

/**
 * Message dialog with optional sure and cancel buttons. Setters called before show() fill the
 * texts; onCreate builds the views.
 */
public final class ConfirmDialog extends BaseDialog implements View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * The layout must contain dialog_message, dialog_sure and dialog_cancel. A custom layout also
     * needs dialog_custom_container.
     */
    public int layoutResId = R.layout.simple_dialog_notitle;
    @Nullable
    public CharSequence messageText;
    @Nullable
    public CharSequence cancelText;
    @Nullable
    public CharSequence sureText;
    public TextView cancelButton;
    public TextView sureButton;
    @Nullable
    public View.OnClickListener cancelListener;
    @Nullable
    public View.OnClickListener sureListener;
    public boolean cancelable = true;
    public boolean dismissOnClick = true;
    /**
     * MATCH_PARENT is -1, so bindViews keeps the layout width. Only positive pixel widths override
     * it.
     */
    public int sureWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    public int customLayoutResId = 0;

    public ConfirmDialog(Activity activity) {
        super(activity, R.style.AppTheme_DialogTheme);
    }


    public final ConfirmDialog setMessage(@StringRes int stringId) {
        messageText = getContext().getString(stringId);
        return this;
    }

    public final ConfirmDialog setCancelButton(@StringRes int stringId, View.OnClickListener listener) {
        cancelText = getContext().getString(stringId);
        cancelListener = listener;
        return this;
    }

    public final ConfirmDialog setSureButton(@StringRes int stringId, View.OnClickListener listener) {
        sureText = getContext().getString(stringId);
        sureListener = listener;
        sureWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        return this;
    }

    public final void bindViews() {
        TextView message = findViewById(R.id.dialog_message);
        message.setText(messageText);
        message.setVisibility(TextUtils.isEmpty(messageText) ? View.GONE : View.VISIBLE);

        sureButton = findViewById(R.id.dialog_sure);
        sureButton.setText(sureText);
        sureButton.setOnClickListener(this);
        // A button is hidden only when its text is empty and it has no listener.
        sureButton.setVisibility(TextUtils.isEmpty(sureText) && sureListener == null ? View.GONE : View.VISIBLE);
        if (sureWidth > 0) {
            ViewGroup.LayoutParams lp = sureButton.getLayoutParams();
            lp.width = sureWidth;
            sureButton.setLayoutParams(lp);
        }

        cancelButton = findViewById(R.id.dialog_cancel);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(this);
        cancelButton.setVisibility(TextUtils.isEmpty(cancelText) && cancelListener == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onClick(View v) {
        // Listeners are cleared before they run, so each fires at most once even when
        // dismissOnClick is false.
        View.OnClickListener listener = null;
        if (v == sureButton) {
            listener = sureListener;
            sureListener = null;
        } else if (v == cancelButton) {
            listener = cancelListener;
            cancelListener = null;
        }
        if (listener != null) {
            listener.onClick(v);
        }
        if (dismissOnClick) {
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        //可以自定义内容替换默认内容
        if(customLayoutResId > 0){
            FrameLayout container = findViewById(R.id.dialog_custom_container);
            View.inflate(getContext(),customLayoutResId,container);
        }
        bindViews();

        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        setOnKeyListener(this);
        // cancelable also governs touches outside the dialog.
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public final void show() {
        // With an empty message the dialog never appears, even if it has buttons.
        if (TextUtils.isEmpty(messageText)) {
            Logger2.errorObjects("nothing to display in dialog,skipping");
            return;
        }
        // Rebinding applies changed texts and listeners to a dialog already on screen. The first
        // show binds in onCreate.
        if (isShowing()) {
            bindViews();
        }
        super.show();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is always consumed, but only cancels when cancelable.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                cancel();
            }
            return true;
        }
        return false;
    }
}
