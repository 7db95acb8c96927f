package com.netease.ncg.hex;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


/**
 * Binding for a use-info row (gaming_welfare_use_info_item), whose root is the text itself.
 */
public final class GamingWelfareUseInfoItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    public GamingWelfareUseInfoItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }
}
