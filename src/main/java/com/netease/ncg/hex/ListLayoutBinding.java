/*
 * View binding for a list screen that holds its root along with the title, action button, loader
 * and recycler view, so callers skip view lookups.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.AutoFontButton;
import com.netease.android.cloudgame.commonui.view.LoaderLayout;

public final class ListLayoutBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final AutoFontButton actionButton;

    @NonNull
    public final LoaderLayout loaderLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    /**
     * Only assigns fields, taking parameters in the order root, recycler, button, loader, title,
     * which differs from field order; the annotations add no runtime null checks.
     */
    public ListLayoutBinding(@NonNull View view, @NonNull RecyclerView recyclerView, @NonNull AutoFontButton autoFontButton, @NonNull LoaderLayout loaderLayout, @NonNull TextView textView) {
        this.root = view;
        this.recyclerView = recyclerView;
        this.actionButton = autoFontButton;
        this.loaderLayout = loaderLayout;
        this.titleView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
