/*
 * Holds the views of the key-mapping selector layout. Each view is passed in by the caller and
 * kept in a final field, and getRoot returns the ConstraintLayout root.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.AutoFontButton;
import com.netease.android.cloudgame.commonui.view.AutoFontTextView;

public final class KeyMappingSelectorBinding implements ViewBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final AutoFontButton confirmButton;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RecyclerView keyList;
    @NonNull
    public final RecyclerView planList;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView title;

    /**
     * Argument order differs from field order: planList comes before the key list, and
     * confirmButton comes before container. Swapping the two RecyclerView arguments would still
     * compile but bind the wrong lists.
     */
    public KeyMappingSelectorBinding(@NonNull ConstraintLayout rootView1, @NonNull AutoFontButton confirmButton, @NonNull FrameLayout container, @NonNull ImageView icon, @NonNull RecyclerView planList, @NonNull RecyclerView rvKeyList1, @NonNull TextView title, @NonNull AutoFontTextView view) {
        this.rootView = rootView1;
        this.confirmButton = confirmButton;
        this.container = container;
        this.icon = icon;
        this.planList = planList;
        this.keyList = rvKeyList1;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
