/*
 * Supplies the GamingRuntime, which the NonNull annotation declares never null.
 */
package com.netease.ncg.hex;

import androidx.annotation.NonNull;

public interface ControllerProvider {
    @NonNull
    GamingRuntime get();
}
