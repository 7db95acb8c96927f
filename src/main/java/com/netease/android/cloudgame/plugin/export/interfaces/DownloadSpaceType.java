package com.netease.android.cloudgame.plugin.export.interfaces;

/**
 * What the free storage allows to download (see PatchUtil.fetchDownloadSpaceType): the game and
 * its patch, only the game, nothing, or (for the full package) a download despite too little space.
 */
public enum DownloadSpaceType {
    ALL,
    ONLY_GAME,
    DISABLE_DOWNLOAD,
    YMJH_NO_SPACE
}
