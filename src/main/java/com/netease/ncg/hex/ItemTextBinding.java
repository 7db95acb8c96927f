/*
 * View binding whose root is a single TextView; getRoot returns that same TextView, so the binding
 * wraps exactly one view.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemTextBinding implements ViewBinding
{
    @NonNull
    public final TextView rootView;
    
    @NonNull
    @Override
    public View getRoot() {
        return (View)this.rootView;
    }
    
    public ItemTextBinding(@NonNull final TextView rootView) {
        this.rootView = rootView;
    }
}
