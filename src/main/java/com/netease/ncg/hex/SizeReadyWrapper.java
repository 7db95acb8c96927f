/*
 * Wraps a Glide size callback and changes the size it reports; HtmlImageGetter's target uses it
 * when Glide asks for a size.
 */
package com.netease.ncg.hex;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

public final class SizeReadyWrapper implements SizeReadyCallback {
    public final SizeReadyCallback callback;

    public SizeReadyWrapper(SizeReadyCallback callback) {
        this.callback = callback;
    }

    /**
     * Example: a view measured 300 by 40 reports (300, Target.SIZE_ORIGINAL), so the loaded image
     * is not shrunk to the view's height.
     */
    @Override // com.bumptech.glide.request.target.SizeReadyCallback
    public final void onSizeReady(int width, int height) {
        // Keep the measured width but load the original height.
        this.callback.onSizeReady(width, Target.SIZE_ORIGINAL);
    }
}
