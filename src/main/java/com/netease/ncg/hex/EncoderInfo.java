/*
 * Gson model holding one encoder value read from the "encoder" key.
 */
package com.netease.ncg.hex;

import com.google.gson.annotations.SerializedName;

/**
 * <p>编码器信息</p>
 */
public final class EncoderInfo {
    @SerializedName("encoder")
    public String encoder;
}
