package com.netease.ncg.hex;

import android.content.Intent;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.faq.CreateFaqFragment;
import com.netease.android.cloudgame.plugin.image.gallery.ImageGalleryActivity;

/**
 * Gets the outcome of the storage request of the feedback form. Granted opens the image gallery
 * for a result under request code 1, which the form handles in onActivityResult; refused shows a
 * toast.
 */
public final class PermissionDeniedCallback implements PermissionCallback {
    public static final int REQUEST_CODE_ALBUM = 1;
    public final CreateFaqFragment fragment;

    public PermissionDeniedCallback(CreateFaqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdate(ActivityHook result) {
        if (!result.isVisible()) {
            ActivityUtils.showErrorToastRes(R.string.common_read_image_no_permission);
            return;
        }
        // A form that has left its activity can no longer take the result.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.startActivityForResult(new Intent(fragment.requireContext(), ImageGalleryActivity.class), REQUEST_CODE_ALBUM);
    }
}
