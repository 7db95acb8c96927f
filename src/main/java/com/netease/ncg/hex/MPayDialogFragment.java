package com.netease.ncg.hex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.android.cloudgame.commonui.view.MaxHeightScrollView;
import com.netease.android.cloudgame.mini.R;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 通用 dialog fragment
 */
public final class MPayDialogFragment extends DialogFragment {

    /**
     * Holds the factory and helper methods. The static showIKnowDialog below delegates to it.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Called after dismissal when the sure button of the simple or error layout is clicked; null
     * means the button only dismisses. Only Companion.show sets it, and it is not written to the
     * arguments.
     */
    public android.view.View.OnClickListener confirmListener;
    /**
     * Decides which layout is built and what it shows. It is filled by Companion.show or restored
     * from the arguments in onCreate. When null, onCreateView returns the placeholder TextView.
     */
    public DialogConfig config;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.throwParameterIsNullException("inflater");
            throw null;
        }

        DialogConfig config = this.config;
        if (config != null) {
            // 弹窗沿用宿主 Activity 的系统 UI 可见性
            Dialog dialog = getDialog();
            // Any of dialog, window or decor view may be null. If one is, the visibility copy is
            // skipped and the layout is still built.
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        Activity activity = requireActivity();
                        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                        Window activityWindow = activity.getWindow();
                        Intrinsics.checkExpressionValueIsNotNull(activityWindow, "requireActivity().window");
                        View activityDecorView = activityWindow.getDecorView();
                        Intrinsics.checkExpressionValueIsNotNull(activityDecorView, "requireActivity().window.decorView");
                        decorView.setSystemUiVisibility(activityDecorView.getSystemUiVisibility());
                    }
                }
            }

            // config.type holds a layout resource id. Only the three layouts below are recognised;
            // any other id falls through to the placeholder at the end.
            if (config.type == R.layout.mini_simple_dialog) {
                View root = inflater.inflate(R.layout.mini_simple_dialog, container);
                // id always holds the last id looked up, so a failed lookup is reported by name.
                // For example, a missing dialog_sure leaves id at R.id.dialog_sure when the throw
                // below runs.
                int id = R.id.dialog_cancel;
                TextView cancelView = (TextView) root.findViewById(id);
                if (cancelView != null) {
                    id = R.id.dialog_close;
                    ImageView closeView = (ImageView) root.findViewById(id);
                    if (closeView != null) {
                        FrameLayout rootLayout = (FrameLayout) root;
                        id = R.id.dialog_sure;
                        TextView sureView = (TextView) root.findViewById(id);
                        if (sureView != null) {
                            id = R.id.dialog_title;
                            TextView titleView = (TextView) root.findViewById(id);
                            if (titleView != null) {
                                // Shared by cancel and close, so both only dismiss and never reach
                                // confirmListener.
                                View.OnClickListener dismissListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MPayDialogFragment.this.dismissAllowingStateLoss();
                                    }
                                };
                                Intrinsics.checkExpressionValueIsNotNull(titleView, "simpleDialog.dialogTitle");
                                titleView.setText(config.title);
                                Intrinsics.checkExpressionValueIsNotNull(cancelView, "simpleDialog.dialogCancel");
                                cancelView.setText(config.cancelText);
                                Intrinsics.checkExpressionValueIsNotNull(sureView, "simpleDialog.dialogSure");
                                sureView.setText(config.sureText);
                                cancelView.setOnClickListener(dismissListener);
                                closeView.setOnClickListener(dismissListener);
                                // Requests dismissal first and then calls confirmListener, if set,
                                // with the clicked sure view as its argument.
                                sureView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MPayDialogFragment.this.dismissAllowingStateLoss();
                                        View.OnClickListener listener = MPayDialogFragment.this.confirmListener;
                                        if (listener != null) {
                                            listener.onClick(v);
                                        }
                                    }
                                });
                                return root;
                            }
                        }
                    }
                }

                // Reached only when a required view was not found. getResourceName turns the id
                // left in id into readable text for the exception.
                String resourceName = root.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: " + resourceName);
            } else if (config.type == R.layout.mini_iknow_dialog) {
                View root = inflater.inflate(R.layout.mini_iknow_dialog, container);
                int id = R.id.dialog_i_know_close;
                // The close view is only checked for presence here. It is fetched again below to
                // attach its listener.
                if ((ImageView) root.findViewById(id) != null) {
                    id = R.id.dialog_i_know_message;
                    TextView messageView = (TextView) root.findViewById(id);
                    if (messageView != null) {
                        id = R.id.dialog_i_know_sure;
                        TextView sureView = (TextView) root.findViewById(id);
                        if (sureView != null) {
                            id = R.id.dialog_i_know_title;
                            TextView titleView = (TextView) root.findViewById(id);
                            if (titleView != null) {
                                FrameLayout rootLayout = (FrameLayout) root;
                                View.OnClickListener dismissListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MPayDialogFragment.this.dismissAllowingStateLoss();
                                    }
                                };
                                ImageView closeView = (ImageView) root.findViewById(R.id.dialog_i_know_close);
                                // The scroll view is not a required view. If it is absent, no max
                                // height is applied.
                                MaxHeightScrollView scrollView = (MaxHeightScrollView) root.findViewById(R.id.dialog_i_know_scroll_view);
                                if (closeView != null) {
                                    closeView.setOnClickListener(dismissListener);
                                }

                                if (scrollView != null) {
                                    // Caps the scroll view's height at the
                                    // i_know_scroll_view_max_height dimension, in pixels.
                                    scrollView.setMaxHeight(ExtFunctionsKt.getAppDimensionPixelSize(R.dimen.i_know_scroll_view_max_height));
                                }

                                // Here the sure button only dismisses and does not call
                                // confirmListener. cancelText and sureText are not shown in this
                                // layout.
                                sureView.setOnClickListener(dismissListener);
                                Intrinsics.checkExpressionValueIsNotNull(titleView, "iKnowDialog.dialogIKnowTitle");
                                titleView.setText(config.title);
                                Intrinsics.checkExpressionValueIsNotNull(messageView, "iKnowDialog.dialogIKnowMessage");
                                messageView.setText(config.message);
                                return root;
                            }
                        }
                    }
                }

                String resourceName = root.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: " + resourceName);
            } else if (config.type == R.layout.mini_error_dialog) {
                View root = inflater.inflate(R.layout.mini_error_dialog, container);
                FrameLayout rootLayout = (FrameLayout) root;
                int id = R.id.dialog_sure;
                TextView sureView = (TextView) root.findViewById(id);
                if (sureView != null) {
                    id = R.id.dialog_title;
                    TextView titleView = (TextView) root.findViewById(id);
                    if (titleView != null) {
                        Intrinsics.checkExpressionValueIsNotNull(titleView, "simpleDialog.dialogTitle");
                        titleView.setText(config.title);
                        Intrinsics.checkExpressionValueIsNotNull(sureView, "simpleDialog.dialogSure");
                        sureView.setText(config.sureText);
                        sureView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MPayDialogFragment.this.dismissAllowingStateLoss();
                                View.OnClickListener listener = MPayDialogFragment.this.confirmListener;
                                if (listener != null) {
                                    listener.onClick(v);
                                }
                            }
                        });
                        return root;
                    }
                }

                String resourceName = root.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: " + resourceName);
            }
        }
        // Placeholder view, returned when config is null or type matches none of the three
        // layouts.
        return new TextView(inflater.getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL. The theme is set here, in onCreate, so it is in
        // place before the dialog is created.
        this.setStyle(0, R.style.AppTheme_MPayDialog);
        Bundle args = getArguments();
        // When the fragment is recreated from saved state, the config field starts out null but
        // the arguments written by Companion.show remain. The "type" key marks that they were
        // written. Mask 0 keeps every stored value unchanged.
        if (this.config == null && args != null && args.containsKey("type")) {
            this.config = new DialogConfig(args.getInt("type"), args.getString("title"), args.getCharSequence("message"),
                    args.getString("cancelText"), args.getString("sureText"), 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /** Shows the title and message in an "I know" dialog over context's activity. */
    public static void showIKnowDialog(String title, CharSequence msg, Context context) {
        Companion.showIKnowDialog(title, msg, context);
    }

    /**
     * The one tag used by prepareTransaction to find an earlier dialog, and passed by
     * showIKnowDialog along with the new fragment.
     */
    public static final String getFragmentTag() {
        return "MPayDialogFragment";
    }


    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Only creates and configures the fragment; nothing is displayed here. With a null config
         * no arguments are set, so onCreate cannot rebuild a config and onCreateView returns the
         * placeholder.
         */
        public final MPayDialogFragment show(DialogConfig config, android.view.View.OnClickListener confirmListener) {
            MPayDialogFragment dialogFragment = new MPayDialogFragment();
            dialogFragment.config = config;
            dialogFragment.confirmListener = confirmListener;
            if (config != null) {
                Bundle args = new Bundle();
                args.putInt("type", config.type);
                args.putString("title", config.title);
                args.putCharSequence("message", config.message);
                args.putString("cancelText", config.cancelText);
                args.putString("sureText", config.sureText);
                dialogFragment.setArguments(args);
            }
            // Lets the dialog be cancelled, for example with back, as well as through its own
            // buttons.
            dialogFragment.setCancelable(true);
            return dialogFragment;
        }

        /**
         * 展示前准备事务
         * 用于展示前移除之前遗留的 dialog 正式展示并加入回退栈
         */
        public final FragmentTransaction prepareTransaction(AppCompatActivity activity) {
            // Returns null when no fragment manager is available. Callers must check for null
            // before using the result.
            FragmentTransaction beginTransaction = null;

            FragmentManager manager = activity.getSupportFragmentManager();
            if (manager != null) {
                beginTransaction = manager.beginTransaction();
            }

            FragmentManager frgManager = activity.getSupportFragmentManager();
            Fragment currentDialog = frgManager != null ? frgManager.findFragmentByTag(getFragmentTag()) : null;
            // Any dialog still attached under the shared tag is queued for removal in the same
            // transaction that the caller goes on to use.
            if (currentDialog != null && beginTransaction != null) {
                beginTransaction.remove(currentDialog);
            }

            if (beginTransaction != null) {
                // A null name adds the transaction to the back stack unnamed, so one back press
                // reverses it as a single step.
                beginTransaction.addToBackStack(null);
            }

            return beginTransaction;
        }

        public final void showIKnowDialog(String title, CharSequence msg, Context context) {
            if (title == null) {
                Intrinsics.throwParameterIsNullException("title");
                throw null;
            } else if (msg == null) {
                Intrinsics.throwParameterIsNullException("msg");
                throw null;
            } else {
                AppCompatActivity activity;
                FragmentTransaction trans;

                // If context is null or not an AppCompatActivity, the cast yields null and the
                // call does nothing.
                activity = (AppCompatActivity) (context instanceof AppCompatActivity ? context : null);
                if (activity != null) {
                    trans = prepareTransaction(activity);
                    if (trans != null) {
                        // Mask 24 is 8 + 16, which forces cancelText and sureText to null. Bit 2
                        // is clear, so the title passes through as given. The listener is null,
                        // which matches this layout: its sure button only dismisses.
                        MPayDialogFragment dialogFragment = show(new DialogConfig(R.layout.mini_iknow_dialog, title, msg, null, null, 24), (android.view.View.OnClickListener) null);
                        ExtFunctionsKt.showDialogAndGetBackStackId(dialogFragment, trans, MPayDialogFragment.getFragmentTag());
                    }
                }
            }
        }
    }

    /**
     * <p><b> 弹窗配置 </b></p>
     *
     * type 对话框类型
     * title 对话框标题
     * message 对话框内容
     * cancelText 取消文本
     * sureText 确定文本
     */
    public static final class DialogConfig {
        /**
         * A layout resource id, compared with the three dialog layouts in onCreateView.
         */
        public final int type;
        public final String title;
        public final CharSequence message;
        public final String cancelText;
        public final String sureText;

        // mask 中置位的参数取默认值：title 为 ""，其余为 null
        public DialogConfig(int type, String title, CharSequence message, String cancelText, String sureText, int mask) {
            String titleValue = (mask & 2) != 0 ? "" : title;
            CharSequence messageValue = (mask & 4) != 0 ? null : message;
            String cancelValue = (mask & 8) != 0 ? null : cancelText;
            String sureValue = (mask & 0x10) != 0 ? null : sureText;
            this.type = type;
            this.title = titleValue;
            this.message = messageValue;
            this.cancelText = cancelValue;
            this.sureText = sureValue;
        }
    }
}
