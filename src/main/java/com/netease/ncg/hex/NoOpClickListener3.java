/*
 * Singleton click listener whose onClick does nothing; the private constructor leaves INSTANCE as
 * the only instance.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class NoOpClickListener3 implements View.OnClickListener {

    public static final NoOpClickListener3 INSTANCE = new NoOpClickListener3();

    private NoOpClickListener3() {
    }

    @Override
    public final void onClick(View view) {
    }
}
