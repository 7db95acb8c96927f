/*
 * Holds the server's offer. fromJsonData keeps the SDP text and the option object. The getters
 * scan the SDP lines for the session name, the first IPv4-shaped candidate address and a sendrecv
 * marker.
 */
package com.netease.android.cloudgame.gaming.ws.data;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.ncg.hex.NcgLogger;

import org.json.JSONObject;

public class OfferData extends Data {

    public String sdp;
    public JSONObject option;

    public OfferData(String id) {
        super(id);
    }

    @Override
    public OfferData fromJsonData(@Nullable JSONObject jsonData) {
        if (jsonData != null) {
            // A missing sdp becomes an empty string, which isValid rejects; with null data, sdp
            // stays null.
            sdp = jsonData.optString("sdp", "");
        }
        if (jsonData != null) {
            option = jsonData.optJSONObject("option");
        }
        return this;
    }

    @Override
    public String getOperate() {
        return "offer";
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(sdp);
    }

    public String getRtcSession() {
        if (null != sdp) {
            // Splits on \n and trims a trailing \r; e.g. "s=demo\r" gives "demo", a bare "s=" is
            // skipped, and no match gives "".
            String[] lines = sdp.split("\\n");
            for (String line : lines) {
                if (line.startsWith("s=") && line.length() > 2) {
                    return ExtFunctionsKt.trim(line.substring(2), '\r');
                }
            }
        }

        return "";
    }

    @Nullable
    public JSONObject getOption() {
        return option;
    }

    public String getOfferIp() {
        if (sdp != null) {
            for (String line : sdp.split("\\n")) {
                if (line.startsWith("a=candidate:")) {
                    for (String item : line.split(" ")) {
                        try {
                            if (item.matches("\\d{0,3}\\.\\d{0,3}\\.\\d{0,3}\\.\\d{0,3}")) {
                                return item;
                            }
                        } catch (Exception e) {
                            NcgLogger.printThrowableStack(e);
                        }
                    }
                }
            }
        }
        return "";
    }

    public boolean supportMic() {
        // True when sendrecv appears anywhere in the text.
        return sdp != null && sdp.contains("sendrecv");
    }
}
