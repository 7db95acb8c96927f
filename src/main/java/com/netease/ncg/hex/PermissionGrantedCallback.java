package com.netease.ncg.hex;

import androidx.fragment.app.FragmentActivity;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.faq.CreateFaqFragment;

/**
 * Explains to the user why the feedback form wants to read the storage before the system asks.
 * Confirming goes on to the system request; cancelling gives up with a toast.
 */
public final class PermissionGrantedCallback implements PermissionRequestListener {
    public final CreateFaqFragment fragment;

    public PermissionGrantedCallback(CreateFaqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ActionDispatcher dispatcher) {
        FragmentActivity activity = fragment.getActivity();
        // Without an activity nothing can be shown, so the request is given up.
        if (activity == null || activity.isFinishing()) {
            dispatcher.onError(null);
            return;
        }
        DialogFactory.instance.createCancelableDialog(activity,
                R.string.common_permission_read_storage_title,
                R.string.common_permission_read_storage_request_tip,
                v -> dispatcher.onSuccess(true),
                v -> {
                    ActivityUtils.showErrorToastRes(R.string.common_read_image_no_permission);
                    dispatcher.onError(null);
                }).show();
    }
}
