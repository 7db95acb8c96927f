/*
 * A message made of an operation name and an id taken from the clock in milliseconds at creation;
 * toString serialises it as a JSON object with "id" and "op". Two messages created in the same
 * millisecond share an id.
 */
package com.netease.ncg.hex;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class OpMessage {

    public final String op;

    public OpMessage(String op) {
        this.op = op;
    }

    public final String id = String.valueOf(System.currentTimeMillis());

    @NonNull
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("op", op);
        } catch (JSONException e) {
            // ignore
        }
        return json.toString();
    }

}
