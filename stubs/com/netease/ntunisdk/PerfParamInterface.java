// Stand-in for the unified SDK's PerfParamInterface (not served by any registry): turns a
// performance request into the payload one vendor's game service takes.
package com.netease.ntunisdk;

import org.json.JSONObject;

public interface PerfParamInterface {
    /** Never changes extJsonObj; returns a new object. */
    JSONObject get(String methodId, JSONObject extJsonObj);
}
