/*
 * Keeps the page view typed as ImageItemView, so binding code can reach it without casting
 * itemView.
 */
package com.netease.ncg.hex;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One full-screen page of the image viewer.
 */
public final class ImageViewerHolder extends RecyclerView.ViewHolder {
    public final ImageItemView imageView;

    public ImageViewerHolder(@NonNull ImageItemView itemView) {
        super(itemView);
        this.imageView = itemView;
    }
}
