/*
 * Hands each clicked view to selectView. The target is cast to KeyMappingLayout, so it must be one
 * or the cast throws ClassCastException.
 */
package com.netease.ncg.hex;

import android.view.View;

//点击转发给 KeyMappingLayout
public final class ForwardingClickListener implements android.view.View.OnClickListener {
    public final HalfScreenProvider target;

    public ForwardingClickListener( HalfScreenProvider target) {
        this.target = target;
    }

    @Override
    public final void onClick( View it) {
        KeyMappingLayout layout = (KeyMappingLayout)target;
        layout.selectView(it);
    }
}
