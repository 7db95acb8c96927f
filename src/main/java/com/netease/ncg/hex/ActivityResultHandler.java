package com.netease.ncg.hex;

import android.content.Intent;

/** Gets the result of an activity it started, for example a picker's chosen file. */
public interface ActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
