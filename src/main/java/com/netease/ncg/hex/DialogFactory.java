/*
 * Builds the app's common confirm and message dialogs. Most builders resolve string resources or
 * check the required text, then pass it through createLeftAlignedDialog into buildDialog, which
 * fills a ConfirmDialog whose message uses start gravity. createYesNoDialog instead inflates its
 * own layout through createBaseDialog and wires the buttons with ButtonClickListener, while
 * createSimpleDialog fills a ConfirmDialog2. CancelClickListener routes a dialog cancel to the
 * cancel listener, so backing out and tapping cancel end the same way. Each dialog is created but
 * not shown here, so showing it is up to the caller.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;

import com.netease.android.cloudgame.commonui.R;
import com.netease.android.cloudgame.commonui.dialog.BaseDialog;
import com.netease.android.cloudgame.commonui.view.MaxHeightScrollView;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public class DialogFactory {
    /**
     * instance and INSTANCE point to the same single object, and the class keeps no other state,
     * so either field can be used.
     */
    public static final DialogFactory instance = new DialogFactory();
    public static final DialogFactory INSTANCE = instance;

    /**
     * Returns a cancelable CustomDialog built from layout resource i, with 4 dp corners and a
     * wrap-content window. create() is called before returning so that callers can look up views
     * from that layout at once, as createYesNoDialog does.
     */
    public final CustomDialog createBaseDialog(Activity activity, int i) {
        BaseDialog.WindowMode windowMode = BaseDialog.WindowMode.WRAP;
        int cornerRadius = ExtFunctionsKt.dpToPx(4);
        CustomDialog customDialog2 = new CustomDialog(activity, R.style.AppTheme_DialogTheme);
        customDialog2.layoutRes = i;
        customDialog2.contentView = null;
        customDialog2.contentParams = null;
        customDialog2.cornerRadius = cornerRadius;
        customDialog2.windowMode = windowMode;
        customDialog2.cancelable = true;
        customDialog2.background = null;
        customDialog2.create();
        return customDialog2;
    }

    /**
     * Click handler for the two buttons of createYesNoDialog: index 0 is OK and index 1 is cancel.
     * listener and dialog are stored as Object and cast in onClick, so dialog must be a
     * CustomDialog.
     */
    public static final class ButtonClickListener implements View.OnClickListener {
        public final int index;
        public final Object dialog;
        public final Object listener;

        public ButtonClickListener(int index, Object listener, Object dialog) {
            this.index = index;
            this.listener = listener;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            // Both known indexes do the same thing: they call the optional listener with the
            // clicked view, then dismiss the dialog. A null listener just dismisses, and the
            // listener never has to close the dialog itself.
            int i = this.index;
            if (i != 0) {
                if (i == 1) {
                    View.OnClickListener onClickListener = (View.OnClickListener) this.listener;
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }
                    ((CustomDialog) this.dialog).dismiss();
                    return;
                }
                // Any index other than 0 or 1 ends in a NullPointerException here.
                throw null;
            }
            View.OnClickListener onClickListener2 = (View.OnClickListener) this.listener;
            if (onClickListener2 != null) {
                onClickListener2.onClick(view);
            }
            ((CustomDialog) this.dialog).dismiss();
        }
    }

    /**
     * Turns a dialog cancel, such as a back press, into a call of the cancel button's listener.
     * The View argument is null, so a listener wired this way must accept null.
     */
    public static final class CancelClickListener implements DialogInterface.OnCancelListener {
        public final View.OnClickListener listener;

        public CancelClickListener(View.OnClickListener onClickListener) {
            this.listener = onClickListener;
        }

        @Override
        public final void onCancel(DialogInterface dialogInterface) {
            View.OnClickListener onClickListener = this.listener;
            if (onClickListener != null) {
                onClickListener.onClick(null);
            }
        }
    }

    /**
     * Builds the two-button dialog from common_desc_dialog_yes_and_no. title, ok, cancel and
     * cornerTips must be non-null, or an exception is thrown before any view is touched. An empty
     * title hides the title view. An empty ok keeps the layout's own button text. An empty cancel
     * hides the cancel button. An empty cornerTips leaves the corner tip as the layout has it.
     */
    public final CustomDialog createYesNoDialog(Activity activity, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4, View.OnClickListener onClickListener, View.OnClickListener onClickListener2, String str, LinkSpan.LinkClickListener linkClickListener) {
        if (activity == null) {
            Intrinsics.throwParameterIsNullException("activity");
            throw null;
        } else if (charSequence == null) {
            Intrinsics.throwParameterIsNullException("title");
            throw null;
        } else if (charSequence3 == null) {
            Intrinsics.throwParameterIsNullException("ok");
            throw null;
        } else if (charSequence4 == null) {
            Intrinsics.throwParameterIsNullException("cancel");
            throw null;
        } else if (str != null) {
            CustomDialog customDialog = createBaseDialog(activity, R.layout.common_desc_dialog_yes_and_no);
            // For example, a title of "" sets title_tv to visibility 8 (View.GONE), so it also
            // takes up no space.
            if (!(charSequence.length() != 0)) {
                View titleView = customDialog.findViewById(R.id.title_tv);
                Intrinsics.checkExpressionValueIsNotNull(titleView, "dialog.findViewById<TextView>(R.id.title_tv)");
                ((TextView) titleView).setVisibility(8);
            } else {
                View findViewById = customDialog.findViewById(R.id.title_tv);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "dialog.findViewById<TextView>(R.id.title_tv)");
                ((TextView) findViewById).setText(charSequence);
            }
            ((MaxHeightScrollView) customDialog.findViewById(R.id.scroll_view)).setMaxHeight(activity.getResources().getDimensionPixelSize(R.dimen.common_scroll_view_max_height));
            TextView textView2 = (TextView) customDialog.findViewById(R.id.desc_tv);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "descTv");
            // The description is parsed as HTML with flag 0 (HtmlCompat.FROM_HTML_MODE_LEGACY).
            // <img> sources are resolved through HtmlImageGetter for this TextView, and tags the
            // platform parser does not handle go to HtmlTagHandler.
            textView2.setText(HtmlCompat.fromHtml(charSequence2.toString(), 0, new HtmlImageGetter(textView2), new HtmlTagHandler()));
            // Runs after setText so that the links it applies are on the parsed description. Link
            // taps go to linkClickListener, in the dialog foreground colour.
            LinkSpan.LinkUtils.applyLinks(null, textView2, true, ExtFunctionsKt.getAppColor(R.color.common_dialog_foreground_color), linkClickListener, null, 16);
            if (charSequence3.length() > 0) {
                View findViewById3 = customDialog.findViewById(R.id.ok_btn);
                Intrinsics.checkExpressionValueIsNotNull(findViewById3, "dialog.findViewById<Button>(R.id.ok_btn)");
                ((Button) findViewById3).setText(charSequence3);
            }
            if (!(charSequence4.length() > 0)) {
                View cancelView = customDialog.findViewById(R.id.cancel_btn);
                Intrinsics.checkExpressionValueIsNotNull(cancelView, "dialog.findViewById<Button>(R.id.cancel_btn)");
                ((Button) cancelView).setVisibility(8);
            } else {
                View findViewById4 = customDialog.findViewById(R.id.cancel_btn);
                Intrinsics.checkExpressionValueIsNotNull(findViewById4, "dialog.findViewById<Button>(R.id.cancel_btn)");
                ((Button) findViewById4).setText(charSequence4);
            }
            ((Button) customDialog.findViewById(R.id.ok_btn)).setOnClickListener(new ButtonClickListener(0, onClickListener, customDialog));
            ((Button) customDialog.findViewById(R.id.cancel_btn)).setOnClickListener(new ButtonClickListener(1, onClickListener2, customDialog));
            // A non-empty cornerTips makes corner_tip_layout visible (0 is View.VISIBLE) and puts
            // the text in it.
            if (str.length() > 0) {
                View findViewById5 = customDialog.findViewById(R.id.corner_tip_layout);
                Intrinsics.checkExpressionValueIsNotNull(findViewById5, "dialog.findViewById<Cons\u2026>(R.id.corner_tip_layout)");
                ((ConstraintLayout) findViewById5).setVisibility(0);
                View findViewById6 = customDialog.findViewById(R.id.corner_tip_text);
                Intrinsics.checkExpressionValueIsNotNull(findViewById6, "dialog.findViewById<Text\u2026ew>(R.id.corner_tip_text)");
                ((TextView) findViewById6).setText(str);
            }
            return customDialog;
        } else {
            Intrinsics.throwParameterIsNullException("cornerTips");
            throw null;
        }
    }

    /**
     * OK/cancel dialog with title resource i, message resource i2 and the common OK and cancel
     * labels. The cancel listener makes a back-press cancel call onClickListener2 with a null
     * View, the same as a tap on cancel without the view.
     */
    public final ConfirmDialog createCancelableDialog(Activity activity, int i, int i2, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        if (activity != null) {
            ConfirmDialog createLeftAlignedDialog = createLeftAlignedDialog(activity, ExtFunctionsKt.getAppString(i), ExtFunctionsKt.getAppString(i2), ExtFunctionsKt.getAppString(R.string.common_ok), ExtFunctionsKt.getAppString(R.string.common_cancel), onClickListener, onClickListener2);
            createLeftAlignedDialog.setOnCancelListener(new CancelClickListener(onClickListener2));
            return createLeftAlignedDialog;
        } else {
            Intrinsics.throwParameterIsNullException("activity");
            throw null;
        }
    }

    /**
     * One-button message dialog. The cancel text and cancel listener go in as null, so only the
     * confirm action is set, and a cancel runs CancelClickListener(null), which does nothing.
     */
    public final ConfirmDialog createMessageDialog(Activity activity, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        if (activity == null) {
            Intrinsics.throwParameterIsNullException("activity");
            throw null;
        } else if (charSequence == null) {
            Intrinsics.throwParameterIsNullException("title");
            throw null;
        } else if (charSequence2 != null) {
            ConfirmDialog createLeftAlignedDialog = createLeftAlignedDialog(activity, charSequence, charSequence2, charSequence3, null, onClickListener, null);
            createLeftAlignedDialog.setOnCancelListener(new CancelClickListener(null));
            return createLeftAlignedDialog;
        } else {
            Intrinsics.throwParameterIsNullException("message");
            throw null;
        }
    }

    /**
     * Resolves all four strings from resource ids: title i, message i2, confirm i3 and cancel i4.
     * Unlike createCancelableDialog, it sets no cancel listener.
     */
    public final ConfirmDialog createDialogByResIds(Activity activity, int i, int i2, int i3, int i4, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        if (activity != null) {
            return createLeftAlignedDialog(activity, ExtFunctionsKt.getAppString(i), ExtFunctionsKt.getAppString(i2), ExtFunctionsKt.getAppString(i3), ExtFunctionsKt.getAppString(i4), onClickListener, onClickListener2);
        }
        Intrinsics.throwParameterIsNullException("activity");
        throw null;
    }

    /**
     * The single place where a ConfirmDialog is filled. i is stored as the dialog's gravity, and
     * the texts and listeners are stored as given, nulls included, before create() is called.
     */
    public final ConfirmDialog buildDialog(Activity activity, CharSequence charSequence, CharSequence charSequence2, int i, CharSequence charSequence3, CharSequence charSequence4, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.titleText = charSequence;
        confirmDialog.messageText = charSequence2;
        confirmDialog.gravity = i;
        confirmDialog.sureText = charSequence3;
        confirmDialog.sureListener = onClickListener;
        confirmDialog.cancelText = charSequence4;
        confirmDialog.cancelListener = onClickListener2;
        confirmDialog.create();
        Intrinsics.checkExpressionValueIsNotNull(confirmDialog, "dialog");
        return confirmDialog;
    }

    public final ConfirmDialog createLeftAlignedDialog(Activity activity, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        if (activity != null) {
            // 8388611 is Gravity.START, which aligns the message to the start edge: left in
            // left-to-right layouts, right in right-to-left ones.
            return buildDialog(activity, charSequence, charSequence2, 8388611, charSequence3, charSequence4, onClickListener, onClickListener2);
        }
        Intrinsics.throwParameterIsNullException("activity");
        throw null;
    }

    /**
     * Builds a ConfirmDialog2 that has no title. sureWidth is set to -1, the value of
     * ViewGroup.LayoutParams.MATCH_PARENT.
     */
    public final ConfirmDialog2 createSimpleDialog(Activity activity, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        if (activity != null) {
            ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(activity);
            confirmDialog2.messageText = charSequence;
            confirmDialog2.sureText = charSequence2;
            confirmDialog2.sureListener = onClickListener;
            confirmDialog2.sureWidth = -1;
            confirmDialog2.cancelText = charSequence3;
            confirmDialog2.cancelListener = onClickListener2;
            confirmDialog2.create();
            Intrinsics.checkExpressionValueIsNotNull(confirmDialog2, "dialog");
            return confirmDialog2;
        }
        Intrinsics.throwParameterIsNullException("activity");
        throw null;
    }

    /**
     * Builds the same dialog as createCancelableDialog, but without the activity null check and
     * without a cancel listener.
     */
    public final ConfirmDialog createOkCancelDialog(Activity activity, int i, int i2, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        return createLeftAlignedDialog(activity, ExtFunctionsKt.getAppString(i), ExtFunctionsKt.getAppString(i2), ExtFunctionsKt.getAppString(R.string.common_ok), ExtFunctionsKt.getAppString(R.string.common_cancel), onClickListener, onClickListener2);
    }
}
