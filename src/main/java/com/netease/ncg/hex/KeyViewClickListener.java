package com.netease.ncg.hex;

import android.view.View;

/**
 * Told of a tap on a key view of the key layout in edit mode.
 */
public interface KeyViewClickListener {
    void onKeyViewClicked(View view);
}
