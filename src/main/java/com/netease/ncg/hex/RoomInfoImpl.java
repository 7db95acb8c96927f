package com.netease.ncg.hex;

/** The mobile game session's file chooser ({@link FileChooser}), handed out as its RoomInfo. */
public class RoomInfoImpl extends FileChooser implements RoomInfo {
}
