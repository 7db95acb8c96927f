/*
 * View binding holding a root view and a RecyclerView stored in the field named viewBinding;
 * getRoot returns the root, so it works wherever a ViewBinding is expected.
 */
package com.netease.ncg.hex;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerViewBinding implements ViewBinding {

    @NonNull
    public final View root;

    @NonNull
    public final RecyclerView viewBinding;

    public RecyclerViewBinding(@NonNull View root, @NonNull RecyclerView viewBinding) {
        this.root        = root;
        this.viewBinding = viewBinding;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

}
