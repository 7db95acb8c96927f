/*
 * Gson model holding a single value under the JSON key token.
 */
package com.netease.ncg.hex;

import com.google.gson.annotations.SerializedName;

public final class TokenBody {
    @SerializedName("token")
    public String token;
}
