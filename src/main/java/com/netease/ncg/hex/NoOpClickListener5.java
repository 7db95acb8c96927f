/*
 * Shared singleton click listener whose onClick ignores every click.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class NoOpClickListener5 implements View.OnClickListener {
    public static final NoOpClickListener5 INSTANCE = new NoOpClickListener5();

    private NoOpClickListener5() {
    }

    @Override
    public final void onClick(View view) {
    }
}
