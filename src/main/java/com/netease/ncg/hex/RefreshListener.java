package com.netease.ncg.hex;

/**
 * Another name of MobileMenuCallback, used by the welfare panel of the menu.
 */
public interface RefreshListener extends MobileMenuCallback {
}
