package com.netease.ncg.hex;

/**
 * The host of the key views (the key layout), handing out its half-screen delegate.
 */
public interface HalfScreenProvider extends GamingController {
}
