package com.netease.ncg.hex;

import android.view.View;

/**
 * Single shared instance; clicks are accepted and do nothing.
 */
public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    private EmptyClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
