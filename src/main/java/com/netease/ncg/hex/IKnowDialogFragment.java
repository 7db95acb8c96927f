/*
 * Shows a title and a message in a themed dialog with a close icon and a confirm button, and both
 * dismiss it. onCreate fills content from the arguments. onCreateView copies the activity's system
 * UI flags, inflates the layout, checks its views and binds the text. If content is still missing,
 * an empty TextView is shown.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.netease.android.cloudgame.commonui.view.MaxHeightScrollView;
import com.netease.android.cloudgame.plugin.pay.R;

public final class IKnowDialogFragment extends DialogFragment {
    /**
     * Set directly before showing. When it is null, onCreate rebuilds it from the "title" and
     * "message" arguments.
     */
    public DialogContent content;
    public static final Companion companion = new Companion((Placeholder4) null);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, R.style.PayRuleDialogTheme);
        Bundle args = getArguments();
        if (this.content == null && args != null) {
            this.content = new DialogContent(0, args.getString("title"), args.getCharSequence("message"), null, null, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        DialogContent dialogContent = this.content;
        // content comes from this field, or from the arguments when the fragment is recreated. When
        // it is unset, an empty TextView is shown instead of the layout.
        if (dialogContent == null) {
            return new TextView(layoutInflater.getContext());
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    Activity requireActivity = requireActivity();
                    Window window2 = requireActivity.getWindow();
                    View decorView2 = window2.getDecorView();
                    // Copying the activity's system UI visibility keeps the dialog from changing
                    // fullscreen or bar state when it opens.
                    decorView.setSystemUiVisibility(decorView2.getSystemUiVisibility());
                }
            }
        }
        View inflate = layoutInflater.inflate(R.layout.pay_iknow_dialog, viewGroup);
        // i holds the id of the view looked up last, so a missing view is named in the exception
        // below.
        int i = R.id.dialog_i_know_close;
        ImageView imageView = (ImageView) inflate.findViewById(i);
        if (imageView != null) {
            i = R.id.dialog_i_know_message;
            TextView textView = (TextView) inflate.findViewById(i);
            if (textView != null) {
                i = R.id.dialog_i_know_sure;
                TextView textView2 = (TextView) inflate.findViewById(i);
                if (textView2 != null) {
                    i = R.id.dialog_i_know_title;
                    TextView textView3 = (TextView) inflate.findViewById(i);
                    if (textView3 != null) {
                        // the layout root is expected to be a FrameLayout
                        FrameLayout rootLayout = (FrameLayout) inflate;
                        View.OnClickListener closeListener = new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                // Dismissing allowing state loss avoids an exception when the
                                // click comes after state was saved.
                                IKnowDialogFragment.this.dismissAllowingStateLoss();
                            }
                        };
                        MaxHeightScrollView maxHeightScrollView = (MaxHeightScrollView) inflate.findViewById(R.id.dialog_i_know_scroll_view);
                        View closeView = inflate.findViewById(R.id.dialog_i_know_close);
                        if (maxHeightScrollView != null) {
                            // Caps the scrolling message area at 144 dp, so longer text scrolls.
                            maxHeightScrollView.setMaxHeight(ActivityUtils.dpToPx(144));
                        }
                        if (closeView != null) {
                            closeView.setOnClickListener(closeListener);
                        }
                        textView2.setOnClickListener(closeListener);
                        textView3.setText(dialogContent.title);
                        textView.setText(dialogContent.message);
                        return inflate;
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static final class DialogContent {
        public final String title;
        public final CharSequence message;

        // bits 2 and 4 of defaultsMask make title and message fall back to their defaults
        public DialogContent(int type, String title, CharSequence message, String sureText, String cancelText,
                int defaultsMask) {
            // Example: mask 6 gives title "" and message null. onCreate passes 0, so both argument
            // values are kept.
            String title1 = (defaultsMask & 2) != 0 ? "" : title;
            CharSequence message1 = (defaultsMask & 4) != 0 ? null : message;
            this.title = title1;
            this.message = message1;
        }
    }

    public static final class Companion {
        public Companion(Placeholder4 placeholder4) {
        }
    }

    /**
     * Tag string to use with this fragment.
     */
    public static final String dialogTag() {
        return "MPayDialogFragment";
    }
}
