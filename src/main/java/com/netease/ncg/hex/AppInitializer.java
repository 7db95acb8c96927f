package com.netease.ncg.hex;

import android.content.Context;

/**
 * Setup hook that receives the application context and the profile (a PlaceholderInterface).
 */
public interface AppInitializer {
    void initialize(Context appContext, PlaceholderInterface profile);

}
