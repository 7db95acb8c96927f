/*
 * Stateless click listener that does nothing; the private constructor makes INSTANCE the one
 * shared object.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class NoOpClickListener4 implements View.OnClickListener {

    public static final NoOpClickListener4 INSTANCE = new NoOpClickListener4();

    private NoOpClickListener4() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
