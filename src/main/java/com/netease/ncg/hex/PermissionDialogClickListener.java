/*
 * Click listener for the two buttons of the permission dialog; it answers an ActionDispatcher
 * according to its mode.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class PermissionDialogClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Typed as Object but cast to ActionDispatcher on click, so any other type fails with
     * ClassCastException.
     */
    public final Object dispatcher;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((ActionDispatcher) this.dispatcher).complete(Boolean.TRUE);
                return;
            case 1:
                ((ActionDispatcher) this.dispatcher).fail(null);
                return;
            // Any mode other than 0 or 1 throws NullPointerException on click.
            default:
                throw null;
        }
    }

    public PermissionDialogClickListener(int i, Object obj) {
        this.mode = i;
        this.dispatcher = obj;
    }
}
