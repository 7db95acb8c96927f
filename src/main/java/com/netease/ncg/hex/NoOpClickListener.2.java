package com.netease.ncg.hex;

import android.view.View;

/**
 * Shared click listener that does nothing, for buttons that need no action of their own.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
