// Stand-in for the wallet SDK's LoadingHandler: a blocking progress dialog per activity.
package com.netease.epay.sdk.base.network;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class LoadingHandler {
    private static final String TAG = "epaysdk_loading";
    private static final LoadingHandler INSTANCE = new LoadingHandler();

    public static LoadingHandler getInstance() {
        return INSTANCE;
    }

    public void showLoading(final FragmentActivity activity) {
        runOnMain(() -> {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (activity.getSupportFragmentManager().findFragmentByTag(TAG) != null) {
                return;
            }
            LoadingFragment f = new LoadingFragment();
            f.setCancelable(false);
            activity.getSupportFragmentManager().beginTransaction().add(f, TAG).commitAllowingStateLoss();
        });
    }

    public void dismissLoading(final FragmentActivity activity) {
        runOnMain(() -> {
            if (activity == null) {
                return;
            }
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(TAG);
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismissAllowingStateLoss();
            }
        });
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public static class LoadingFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(requireContext());
            dialog.setContentView(new ProgressBar(requireContext()));
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
