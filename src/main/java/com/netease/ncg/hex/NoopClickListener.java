/*
 * A single shared View.OnClickListener whose onClick does nothing; the private constructor leaves
 * INSTANCE as its only instance.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class NoopClickListener implements View.OnClickListener {

    public static final NoopClickListener INSTANCE = new NoopClickListener();

    private NoopClickListener() {}

    @Override
    public final void onClick(View view) {}
}
