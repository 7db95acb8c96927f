/*
 * Wraps an intent together with a mutable handled flag that starts as false.
 */
package com.netease.ncg.hex;

import android.content.Intent;

public class IntentWrapper {

    public final Intent intent;
    public boolean handled = false;

    public IntentWrapper(Intent intent){
        this.intent = intent;
    }
}
