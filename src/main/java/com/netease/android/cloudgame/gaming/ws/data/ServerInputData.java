/*
 * Carries an input message. Incoming ones hold a cmd string and a connection state read from data,
 * while outgoing ones hold a cmd only. The predicates classify cmd by its numeric prefix, and
 * syncMouseStatus copies mouse visibility into BackKeyState.
 */
package com.netease.android.cloudgame.gaming.ws.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.ncg.hex.BackKeyState;

import org.json.JSONObject;

public class ServerInputData extends Data {

    public final String cmd;
    public final String state;

    public ServerInputData(String cmd) {
        this.cmd = cmd;
        this.state = "";
    }

    public ServerInputData(JSONObject jsonData) {
        // Null data gives an empty cmd and state, so each cmd or state check returns false.
        this.cmd = jsonData != null ? jsonData.optString("cmd") : "";
        this.state = jsonData != null ? jsonData.optString("state") : "";
    }

    @Override
    public String getOperate() {
        return "input";
    }

    public String getCmd() {
        return cmd;
    }

    public boolean isPayInput() {
        return !TextUtils.isEmpty(cmd) && cmd.startsWith("106 ");
    }

    public boolean isShowKeyboardInput() {
        return "102 1".equals(cmd);
    }

    public boolean isShowMouseInput() {
        return !TextUtils.isEmpty(cmd) && cmd.startsWith("100 ");
    }

    /**
     * "101 0" hides the mouse, "101 1" shows it, "101 2" shows it and clears the stored command,
     * and any "100 " command shows it and is kept as mouseCommand; other commands change nothing.
     */
    public void syncMouseStatus() {
        if ("101 0".equals(cmd)) {
            BackKeyState.mouseVisible = false;
        } else if ("101 1".equals(cmd) || "101 2".equals(cmd)) {
            BackKeyState.mouseVisible = true;
            if ("101 2".equals(cmd)) {
                BackKeyState.mouseCommand = null;
            }
        } else if (!TextUtils.isEmpty(cmd) && cmd.startsWith("100 ")) {
            BackKeyState.mouseVisible = true;
            BackKeyState.mouseCommand = cmd;
        }
    }

    public boolean isGameFirstFrame() {
        return "111 1".equals(cmd);
    }

    public boolean isInputConnect() {
        return "connected".equals(state);
    }

    public boolean isInputDisconnect() {
        return "closed".equals(state);
    }

    @Nullable
    public String getPayRequest() {
        // Drops the four-character prefix; e.g. "106 abc" gives "abc", while "106 " gives null.
        if (cmd != null && cmd.length() > 4) {
            return cmd.substring(4);
        }
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        // Sent as {"op":"input","data":{"cmd":…}} with no id, since both constructors leave id
        // null.
        return getObject("cmd", cmd).toString();
    }
}
