package com.netease.android.cloudgame.gaming.ws.data;

/**
 * An input command the client sends over the socket; the same {"op":"input","data":{"cmd":...}}
 * message as ServerInputData.
 */
public final class InputData extends ServerInputData {
    public InputData(String cmd) {
        super(cmd);
    }
}
