package com.netease.ncg.hex;

/**
 * Service of the patch plugin, which downloads the game's patch on top of the mini apk.
 */
public interface IPatchService {
    /** The most bytes a patch may take on disk. */
    long getPatchMaxSize();
}
