package com.netease.ncg.hex;

/** Other name of DownloadListener: what the file downloader tells its listener. */
public interface DownloadListener2 extends DownloadListener {
}
