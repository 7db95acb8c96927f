/*
 * Callback that receives a non-null Toast to handle.
 */
package com.netease.ncg.hex;

import android.widget.Toast;

import androidx.annotation.NonNull;

public interface ToastListener {
    void onToast(@NonNull Toast toast);
}
