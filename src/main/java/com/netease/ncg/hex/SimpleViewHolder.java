package com.netease.ncg.hex;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Minimal RecyclerView ViewHolder that only wraps the given item view.
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
        new SparseArray<>();
    }
}
