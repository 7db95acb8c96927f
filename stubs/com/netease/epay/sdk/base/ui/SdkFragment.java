// Stand-in for the wallet SDK's SdkFragment: base of the SDK pages. A page is a full-screen
// translucent dialog (its view is a MockDialogFragmentLayout), or, for IFullScreenFragment pages
// added to a container, a plain fragment. Back goes to onDialogBackPressed(); hiding the fragment
// hides its dialog.
package com.netease.epay.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.util.FrameworkActivityManager;

public class SdkFragment extends DialogFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FrameworkActivityManager.getInstance().attach(activity);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && !onDialogBackPressed()) {
                dismissAllowingStateLoss();
            }
            return true;
        });
        return dialog;
    }

    /** Back on this page; return true when handled, false to close the page. */
    protected boolean onDialogBackPressed() {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (hidden) {
                dialog.hide();
            } else {
                dialog.show();
            }
        }
    }

    /** Focuses the view and opens the soft keyboard for it. */
    protected void forceShowKeyboard(final View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        view.post(() -> {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    protected void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
