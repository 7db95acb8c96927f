package com.netease.ncg.hex;

/**
 * A panel of the in-game mobile menu. onComplete runs once the menu has finished showing the
 * panel, so the panel can load or refresh its content.
 */
public interface MobileMenuCallback {
    void onComplete();
}
