/*
 * Holds one process-wide Context in a static field, null until some caller assigns it.
 */
package com.netease.ncg.hex;

import android.content.Context;

/**
 * 持有 Context
 */
public final class AppContextHolder {

    public static Context app = null;
}
