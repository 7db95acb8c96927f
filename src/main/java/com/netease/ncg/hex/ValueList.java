/*
 * Gson model in which the JSON "vals" array fills values.
 */
package com.netease.ncg.hex;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ValueList {
    @SerializedName("vals")
    public List<String> values;
}
