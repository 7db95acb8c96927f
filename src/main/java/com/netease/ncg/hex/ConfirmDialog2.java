package com.netease.ncg.hex;

import android.app.Activity;

/**
 * The confirm dialog in its no-title form.
 */
public class ConfirmDialog2 extends ConfirmDialog {
    public ConfirmDialog2(Activity a) {
        super(a);
        noTitle = true;
    }
}
