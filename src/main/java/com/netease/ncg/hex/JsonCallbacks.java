/*
 * Declares a callback that receives a JSON object on the UI thread.
 */
package com.netease.ncg.hex;

import androidx.annotation.UiThread;

import org.json.JSONObject;

public interface JsonCallbacks {
  interface JsonCallback {
    @UiThread
    void onJsonResult(JSONObject jSONObject);
  }
}
