package com.netease.ncg.hex;

/**
 * The downloader GamingUtils.createMediaSession hands out; another name for FileDownloader.
 */
public class CancelableTaskImpl extends FileDownloader {
}
