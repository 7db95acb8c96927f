/*
 * View binding that holds a root view, a plain image view, a subsampling scale image view and a
 * progress bar, all supplied by the caller. getRoot returns the stored root.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class ImageViewerBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final SubsamplingScaleImageView scaleImage;

    @NonNull
    public final ProgressBar progress;

    /**
     * Nothing is looked up here, so callers must find each view before building the binding.
     */
    public ImageViewerBinding(@NonNull View root, @NonNull ImageView image,
                              @NonNull SubsamplingScaleImageView scaleImage, @NonNull ProgressBar progress) {
        this.root = root;
        this.image = image;
        this.scaleImage = scaleImage;
        this.progress = progress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
