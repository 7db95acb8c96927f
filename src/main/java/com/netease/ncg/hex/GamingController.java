/*
 * Interface that exposes a HalfScreenHost through getHalfScreenDelegate.
 */
package com.netease.ncg.hex;

public interface GamingController {

    HalfScreenHost getHalfScreenDelegate();
}
