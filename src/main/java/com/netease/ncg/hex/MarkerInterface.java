package com.netease.ncg.hex;

/**
 * Marks a page as a game page (MobileGameFragment, RuntimeFragment); BaseMiniActivity and the
 * lifecycle tracker treat such pages specially.
 */
public interface MarkerInterface {
}
