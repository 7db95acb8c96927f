/*
 * Gson-mapped record whose width, height, external IP and message fields are each filled from the
 * JSON key named in its annotation.
 */
package com.netease.ncg.hex;

import com.google.gson.annotations.SerializedName;

public class ClientNetInfo {

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("external_ip")
    public String externalIp;

    /** The text of a lock detail (DataGamesPlaying.lockDetail). */
    @SerializedName("message")
    public String message;
}
