/*
 * Callback for a view click that also carries an action id.
 */
package com.netease.ncg.hex;

import android.view.View;

public interface ViewCallback {
    void onViewClick(View view, int actionId);
}
