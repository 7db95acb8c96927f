/*
 * Drives a quit panel that lives inside the layout, with a title, a message and sure and cancel
 * buttons found in a given view tree. QuitDialogData carries the texts, listeners and flags for
 * one prompt. show(data) fills the panel, or queues the prompt when another is on screen, and
 * dismissCurrent hides the panel and shows the next queued prompt. Button taps always dismiss
 * first and then run the prompt's listener, and a prompt with no sure action defaults to finishing
 * the host activity.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.netease.android.cloudgame.gaming.R;

import java.util.ArrayList;

public final class QuitPanel {
    public View panelView;
    public TextView titleView;
    public TextView messageView;
    public Button cancelButton;
    public Button sureButton;
    /**
     * Holds prompts that arrive while the panel is visible; dismissCurrent shows them first in,
     * first out.
     */
    public final ArrayList<QuitDialogData> queue;
    /**
     * Holds the prompt now on screen, or null once it is dismissed.
     */
    public QuitDialogData pendingDialog;

    @Nullable
    public View notifyLayout;
    @Nullable
    public TextView noTitleMessageView;

    /**
     * Holds one QuitDialogData reference that cannot be reassigned.
     */
    public static final class DialogHolder {
        public final QuitDialogData dialog;

        public DialogHolder(QuitDialogData quitDialog) {
            this.dialog = quitDialog;
        }
    }

    public static final class QuitDialogData {
        /**
         * When true, a tap on the panel background dismisses the prompt.
         */
        public boolean dismissOnOutsideTap;
        /**
         * An immediate prompt replaces a visible non-immediate one instead of waiting in the
         * queue. While an immediate prompt is on screen, show() ignores further prompts rather
         * than queuing them. All constructors here set this to false.
         */
        public boolean immediate;
        @Nullable
        public CharSequence sureText;
        @Nullable
        public CharSequence title;
        @Nullable
        public CharSequence message;
        @Nullable
        public CharSequence cancelText;
        @Nullable
        public View.OnClickListener cancelListener;
        @Nullable
        public View.OnClickListener sureListener;
        /**
         * dismissCurrent sets this once the prompt leaves the panel.
         */
        public boolean dismissed;

        public QuitDialogData() {
            this.dismissed = false;
        }

        /**
         * Builds a prompt with only a title; QuitPanel.show fills in the default sure text and
         * action later.
         */
        public QuitDialogData(@NonNull CharSequence title, @Nullable View.OnClickListener sureListener) {
            this(title, null, null, null, sureListener, null);
        }

        public QuitDialogData(int titleResId, @Nullable View.OnClickListener sureListener) {
            this(AppHolder.getContext().getString(titleResId), sureListener);
        }

        public QuitDialogData(int titleResId) {
            this(AppHolder.getContext().getString(titleResId), null);
        }

        public QuitDialogData(@NonNull CharSequence title, @Nullable CharSequence sureText, @Nullable CharSequence message, @Nullable CharSequence cancelText, @Nullable View.OnClickListener sureListener, @Nullable View.OnClickListener cancelListener) {
            this(title, sureText, message, cancelText, sureListener, cancelListener, false);
        }

        public QuitDialogData(@NonNull CharSequence title, @Nullable CharSequence sureText, @Nullable CharSequence message, @Nullable CharSequence cancelText, @Nullable View.OnClickListener sureListener, @Nullable View.OnClickListener cancelListener, boolean dismissOnOutsideTap) {
            this.dismissed = false;
            this.title = title;
            this.message = message;
            this.sureText = sureText;
            this.cancelText = cancelText;
            this.sureListener = sureListener;
            this.cancelListener = cancelListener;
            this.dismissOnOutsideTap = dismissOnOutsideTap;
            this.immediate = false;
        }

        public final QuitDialogData setCancel(int stringResId, View.OnClickListener listener) {
            this.cancelText = AppHolder.getContext().getString(stringResId);
            this.cancelListener = listener;
            return this;
        }


        public final QuitDialogData setSure(int stringResId, View.OnClickListener listener) {
            this.sureText = AppHolder.getContext().getString(stringResId);
            this.sureListener = listener;
            return this;
        }

        public final QuitDialogData setSureTextRes(int stringResId) {
            this.sureText = AppHolder.getContext().getString(stringResId);
            return this;
        }

        /**
         * QuitPanel.show rejects an empty title, so a prompt with only a message passes this check
         * but is not displayed by that method.
         */
        public final void show() {
            if (TextUtils.isEmpty(this.title) && TextUtils.isEmpty(this.message)) {
                return;
            }
            ((GlobalPolicyImpl) GlobalPolicy.instance).post(this);
        }

        /**
         * Default sure action. It finishes the activity behind the view's context on a later loop
         * turn, and only if that activity is not already finishing; a context that is not an
         * activity does nothing.
         */
        public static void finishActivity(View view) {
            if (view.getContext() instanceof Activity) {
                view.post(() -> {
                    Activity activity = (Activity) view.getContext();
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                });
            }
        }

    }

    /**
     * Returns true only when the panel is visible, attached to a window and holding an immediate
     * prompt. A visible non-immediate prompt returns false, which lets show() queue or replace it.
     */
    public final boolean isShowing() {
        if (!(this.panelView == null || this.panelView.getVisibility() != View.VISIBLE || !ViewCompat.isAttachedToWindow(this.panelView))) {
            QuitDialogData quitDialogData = this.pendingDialog;
            if (quitDialogData != null && quitDialogData.immediate) {
                return true;
            }
        }
        return false;

    }

    /**
     * Ignores a null prompt, a prompt with an empty title, and any prompt while isShowing() is
     * true. When the panel is visible, a non-immediate prompt is queued. Otherwise the prompt
     * takes over the panel, which includes an immediate prompt arriving over a visible
     * non-immediate one.
     */
    public final void show(QuitDialogData quitDialogData) {
        if (quitDialogData != null && !TextUtils.isEmpty(quitDialogData.title) && !isShowing()) {
            if (this.panelView.getVisibility() == View.VISIBLE && !quitDialogData.immediate) {
                this.queue.add(quitDialogData);
                return;
            }

            // The defaults are written into the data object itself, so the same object keeps them
            // if it is shown again.
            if (TextUtils.isEmpty(quitDialogData.sureText)) {
                quitDialogData.sureText = AppHolder.getContext().getString(R.string.gaming_quit_sure);
            }
            if (quitDialogData.sureListener == null) {
                quitDialogData.sureListener = QuitDialogData::finishActivity;
            }

            this.pendingDialog = quitDialogData;
            this.titleView.setText(quitDialogData.title);
            // The title line shows only when both a title and a message exist; with a title alone,
            // the title goes into the message view instead. For example, title "Quit?" with no
            // message gives a hidden title line and the message text "Quit?".
            this.titleView.setVisibility(TextUtils.isEmpty(quitDialogData.title) || TextUtils.isEmpty(quitDialogData.message) ? View.GONE : View.VISIBLE);

            // Set message
            this.messageView.setText(TextUtils.isEmpty(quitDialogData.message) ? quitDialogData.title : quitDialogData.message);

            this.sureButton.setText(quitDialogData.sureText);
            this.cancelButton.setText(quitDialogData.cancelText);
            // Empty cancel text hides the cancel button even when a cancel listener is set, while
            // the sure button always shows.
            this.cancelButton.setVisibility(TextUtils.isEmpty(quitDialogData.cancelText) ? View.GONE : View.VISIBLE);

            this.panelView.setVisibility(View.VISIBLE);
            this.panelView.bringToFront();

            // The listeners are set again for each prompt and capture this data, replacing those
            // of the previous prompt.
            this.panelView.setOnClickListener(view -> {
                if (quitDialogData.dismissOnOutsideTap) {
                    dismissCurrent();
                }
            });
            this.cancelButton.setOnClickListener(view -> {
                // Dismissing first can already show the next queued prompt before this listener
                // runs.
                dismissCurrent();
                if (quitDialogData.cancelListener != null) {
                    quitDialogData.cancelListener.onClick(view);
                }
            });
            this.sureButton.setOnClickListener(view -> {
                dismissCurrent();
                if (quitDialogData.sureListener != null) {
                    quitDialogData.sureListener.onClick(view);
                }
            });
        }
    }

    /**
     * Hides the panel, marks the current prompt dismissed and clears it, then shows the oldest
     * queued prompt. Because the panel is hidden by then, that prompt is displayed rather than
     * queued again.
     */
    public final void dismissCurrent() {
        if (this.panelView != null) {
            this.panelView.setVisibility(View.GONE);
        }
        if (this.pendingDialog != null) {
            pendingDialog.dismissed = true;
        }
        this.pendingDialog = null;
        if (!this.queue.isEmpty()) {
            show(queue.remove(0));
        }
    }

    /**
     * Looks up every view under the given root and starts with the panel hidden. The panel, title,
     * message and button ids must exist there, because they are used without null checks.
     */
    public QuitPanel(View view) {
        this.panelView = view.findViewById(R.id.gaming_view_quit_layout);
        this.panelView.setVisibility(View.GONE);
        this.titleView = view.findViewById(R.id.gaming_view_quit_title);
        this.messageView = view.findViewById(R.id.gaming_view_quit_message);
        this.cancelButton = view.findViewById(R.id.gaming_view_quit_cancel);
        this.sureButton = view.findViewById(R.id.gaming_view_quit_sure);

        this.notifyLayout = view.findViewById(R.id.gaming_view_nofity_layout);
        this.noTitleMessageView = view.findViewById(R.id.gaming_view_quit_no_title_message);

        queue = new ArrayList<>();
    }
}
