package com.netease.ncg.hex;

import android.app.Activity;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The global layout listeners KeyboardUtils put on each activity's window, kept so they can be
 * found and taken off again. Every access holds the map's lock.
 */
public final class ListenerRegistry {
    public static final HashMap<Activity, HashSet<ViewTreeObserver.OnGlobalLayoutListener>> holders = new HashMap<>();

    private ListenerRegistry() {
    }
}
