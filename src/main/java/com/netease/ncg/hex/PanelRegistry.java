package com.netease.ncg.hex;

import java.util.ArrayList;

/**
 * The download panels of the menus on screen, which hear about the official game's download.
 * Every access holds the list's lock.
 */
public final class PanelRegistry {
    public static final ArrayList<MobileMenuHandler.DownloadPanel> listeners = new ArrayList<>();

    private PanelRegistry() {
    }
}
