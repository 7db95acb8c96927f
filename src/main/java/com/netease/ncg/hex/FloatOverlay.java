package com.netease.ncg.hex;

/**
 * Other name of Downloader: the session's saver of screenshots and videos.
 */
public class FloatOverlay extends Downloader {
}
