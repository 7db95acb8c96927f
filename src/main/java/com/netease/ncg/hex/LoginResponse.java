/*
 * Gson model of a login reply; each field is filled from the JSON key named in its SerializedName.
 */
package com.netease.ncg.hex;

import com.google.gson.annotations.SerializedName;

public final class LoginResponse {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("token")
    public String token;
    @SerializedName("is_new")
    public boolean isNew;
    @SerializedName("gas_aid")
    public String gasAid;
    @SerializedName("debug")
    public boolean debug;
    @SerializedName("realname_verify_status")
    public int realnameVerifyStatus;
    @SerializedName("encrypt")
    public String encrypt;
    
    /**
     * Gson runs this no-argument constructor, so realnameVerifyStatus stays 1 when the reply omits
     * that key.
     */
    public LoginResponse() {
        this.realnameVerifyStatus = 1;
    }
}
