/*
 * Shows a modal dialog in one of two forms picked by noTitle: a titled form with a title, a
 * scrollable message and sure and cancel buttons, or a message-only form. Callers fill the public
 * fields or use the chained setters, then call show(). onCreate inflates the chosen layout and any
 * custom content. The titled form fills its views in onStart through updateViews, and the no-title
 * form fills them through bindViews. A button tap runs its listener once through onClick and then
 * dismisses unless dismissOnClick is false, while the back key and outside taps cancel only when
 * cancelableOnTouch and cancelable are both true.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.netease.android.cloudgame.commonui.R;
import com.netease.android.cloudgame.commonui.dialog.BaseDialog;
import com.netease.android.cloudgame.commonui.view.MaxHeightScrollView;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

/**
 * Dialog with title, message and optional sure and cancel buttons. Fields are set before show();
 * views are looked up in onCreate and filled in onStart or in show().
 * With noTitle set (the no-title form, for a subtype such as ConfirmDialog2):
 * Message dialog with optional sure and cancel buttons. Setters called before show() fill the
 * texts; onCreate builds the views.
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener, DialogInterface.OnKeyListener {
    public TextView cancelView;
    public TextView messageView;
    public MaxHeightScrollView contentScrollView;
    public TextView sureView;
    public TextView titleView;
    @Nullable
    public View.OnClickListener cancelListener;
    @Nullable
    public CharSequence cancelText;
    /** Text colour of the cancel button; null keeps the layout's. */
    public Integer cancelBtnColor;
    public boolean cancelableOnTouch = true;
    @Nullable
    public CharSequence titleText;
    /**
     * When positive, this layout is inflated into dialog_custom_container in onCreate;
     * customLayoutResId does the same, so setting both adds both layouts to the container.
     */
    public int customLayoutRes = 0;
    public boolean dismissOnClick = true;
    /**
     * Applied to the message text in the titled form only; bindViews leaves the no-title message's
     * gravity as the layout sets it.
     */
    public int gravity = 8388627;
    public int layoutRes = R.layout.simple_dialog;
    @Nullable
    public View.OnClickListener sureListener;
    @Nullable
    public CharSequence sureText;
    @Nullable
    public CharSequence messageText;
    /**
     * Selects the no-title form: its layout, bindViews, sureWidth, cancelable and customLayoutResId.
     */
    public boolean noTitle = false;

    public int layoutResId = R.layout.simple_dialog_notitle;
    public TextView cancelButton;
    public TextView sureButton;
    public boolean cancelable = true;
    /**
     * bindViews applies this only when it is positive, so the default MATCH_PARENT (-1) keeps the
     * width from the layout; a pixel width must be set here to override it.
     */
    public int sureWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    public int customLayoutResId = 0;

    /**
     * Copies the titled form's texts and listeners into its views and hides any view whose text is
     * empty (8 is View.GONE, 0 is View.VISIBLE). It needs the views found in onCreate, so it must
     * not run before the dialog is created.
     */
    public final void updateViews() {
        if (noTitle) {
            bindViews();
            return;
        }
        this.titleView.setText(this.titleText);
        int i = 8;
        this.titleView.setVisibility(TextUtils.isEmpty(this.titleText) ? 8 : 0);
        this.messageView.setText(this.messageText);
        this.messageView.setGravity(this.gravity);
        this.messageView.setVisibility(TextUtils.isEmpty(this.messageText) ? 8 : 0);
        this.sureView.setText(this.sureText);
        this.sureView.setOnClickListener(this);
        // The sure button stays visible when it has text or a listener, so empty text with a
        // listener still shows an empty button; only empty text with no listener hides it.
        this.sureView.setVisibility(TextUtils.isEmpty(this.sureText) ? this.sureListener == null ? 8 : 0 : 0);
        this.cancelView.setText(this.cancelText);
        // A null colour leaves whatever colour the view already has, including one set on an
        // earlier update.
        if (this.cancelBtnColor != null) {
            this.cancelView.setTextColor(this.cancelBtnColor);
        }
        this.cancelView.setOnClickListener(this);
        TextView textView = this.cancelView;
        if (!TextUtils.isEmpty(this.cancelText) || this.cancelListener != null) {
            i = 0;
        }
        textView.setVisibility(i);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View.OnClickListener onClickListener;
        if (view == this.sureView || view == sureButton) {
            onClickListener = this.sureListener;
            this.sureListener = null;
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        } else if (view == this.cancelView || view == cancelButton) {
            onClickListener = this.cancelListener;
            this.cancelListener = null;
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        }
        // This runs after the listener, so the listener can still read the dialog's fields before
        // it is dismissed.
        if (this.dismissOnClick) {
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content view must be set before any findViewById below, including the lookups of the
        // custom container.
        setContentView(noTitle ? layoutResId : this.layoutRes);
        if (this.customLayoutRes > 0) {
            View.inflate(getContext(), this.customLayoutRes, (FrameLayout) findViewById(R.id.dialog_custom_container));
        }
        //可以自定义内容替换默认内容
        if(customLayoutResId > 0){
            FrameLayout container = findViewById(R.id.dialog_custom_container);
            View.inflate(getContext(),customLayoutResId,container);
        }
        Window window = getWindow();
        if (window != null) {
            // -2 is WRAP_CONTENT for both width and height, and 17 centres the window on screen.
            window.setLayout(-2, -2);
            window.setGravity(17);
        }
        setOnKeyListener(this);
        setCanceledOnTouchOutside(this.cancelableOnTouch && cancelable);
        // The no-title form finds its views in bindViews and skips the titled lookups below, so
        // titleView, messageView and the other titled fields stay null for it.
        if (noTitle) {
            bindViews();
            return;
        }
        this.titleView = (TextView) findViewById(R.id.dialog_title);
        this.messageView = (TextView) findViewById(R.id.dialog_message);
        this.contentScrollView = (MaxHeightScrollView) findViewById(R.id.content_scroll_view);
        // Caps the scroll area at the common_scroll_view_max_height dimension, so a long message
        // scrolls instead of growing the dialog.
        this.contentScrollView.setMaxHeight(ExtFunctionsKt.getAppDimensionPixelSize(R.dimen.common_scroll_view_max_height));
        this.sureView = (TextView) findViewById(R.id.dialog_sure);
        this.cancelView = (TextView) findViewById(R.id.dialog_cancel);
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode != 4) {
            return false;
        }
        if (this.cancelableOnTouch && cancelable) {
            cancel();
        }
        return true;
    }

    @Override // android.app.Dialog
    public void onStart() {
        super.onStart();
        updateViews();
    }

    /**
     * Resolves the string at call time through the dialog's context. setCancelButton below does
     * exactly the same.
     */
    public final ConfirmDialog setCancel(@StringRes int resId, View.OnClickListener onClickListener) {
        this.cancelText = getContext().getString(resId);
        this.cancelListener = onClickListener;
        return this;
    }

    public final ConfirmDialog setTitleRes(@StringRes int resId) {
        this.titleText = getContext().getString(resId);
        return this;
    }


    public final ConfirmDialog setSure(@StringRes int resId, View.OnClickListener onClickListener) {
        this.sureText = getContext().getString(resId);
        this.sureListener = onClickListener;
        return this;
    }

    @Override // com.netease.android.cloudgame.commonui.dialog.BaseDialog
    public final void show() {
        if (noTitle && TextUtils.isEmpty(messageText)) {
            Logger2.errorObjects("nothing to display in dialog,skipping");
            return;
        }
        if (TextUtils.isEmpty(this.titleText) && TextUtils.isEmpty(this.messageText)) {
            Logger2.warn("nothing to display in dialog,skipping");
            return;
        }
        if (!noTitle && TextUtils.isEmpty(this.titleText)) {
            this.titleText = this.messageText;
            this.messageText = null;
        }
        // Rebinding applies changed texts and listeners to a dialog already on screen. The first
        // show binds in onCreate.
        // (no-title form; the titled form fills its views in onStart)
        if (isShowing()) {
            updateViews();
        }
        super.show();
    }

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

    /**
     * Unlike setSure, this also resets sureWidth to MATCH_PARENT, which bindViews does not apply,
     * so an earlier custom width is dropped.
     */
    public final ConfirmDialog setSureButton(@StringRes int stringId, View.OnClickListener listener) {
        sureText = getContext().getString(stringId);
        sureListener = listener;
        sureWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        return this;
    }

    /**
     * Finds the no-title views afresh on each call and sets their texts, listeners and visibility
     * the same way updateViews does for the titled form, hiding a button only when both its text
     * and its listener are empty. sureButton and cancelButton are stored so that onClick can
     * recognise them.
     */
    public final void bindViews() {
        TextView message = findViewById(R.id.dialog_message);
        message.setText(messageText);
        message.setVisibility(TextUtils.isEmpty(messageText) ? View.GONE : View.VISIBLE);

        sureButton = findViewById(R.id.dialog_sure);
        sureButton.setText(sureText);
        sureButton.setOnClickListener(this);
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
}
