/*
 * Click listener that ignores which view was clicked and always calls dispatch(true) on the
 * ActionDispatcher given at construction.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener
{
    public final ActionDispatcher controller;
    
    public final void onClick(final View view) {
        this.controller.dispatch(true);
    }
    
    public ToggleClickListener(final ActionDispatcher controller) {
        this.controller = controller;
    }
}
