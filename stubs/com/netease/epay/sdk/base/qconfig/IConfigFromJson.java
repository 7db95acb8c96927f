// Stand-in for the wallet SDK's IConfigFromJson: a remote config that reads itself from JSON.
package com.netease.epay.sdk.base.qconfig;

import org.json.JSONObject;

public interface IConfigFromJson {
    IConfigFromJson json(JSONObject conf);
}
