package com.netease.ncg.hex;

import android.content.Context;

/**
 * Setup hook that receives the application context and the InitConfig profile.
 */
public interface AppInitializer {
    void initialize(Context appContext, InitConfig profile);

}
