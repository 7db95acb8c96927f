package com.netease.ncg.hex;

/**
 * The game session's file chooser, through which the game gets an image from the player: the
 * upload dialogs (UploadHandler) report to it, and it gets the picker's activity result.
 */
public interface RoomInfo extends UploadListener, ActivityResultHandler {
}
