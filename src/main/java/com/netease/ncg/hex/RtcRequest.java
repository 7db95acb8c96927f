package com.netease.ncg.hex;

/**
 * A camera or microphone command for the game connection's devices: op is "openCamera",
 * "closeCamera", "unmuteMic" or "muteMic"; facing picks the camera; width and height, when
 * positive, ask for that capture size; flag 1 asks for a toast when the mic is unmuted.
 */
public final class RtcRequest {
    public String op;
    public int facing;
    public int flag;
    public int width;
    public int height;
}
