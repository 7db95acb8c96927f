/*
 * Carries a block notice. fromJson stores the raw text through the base class, then reads
 * blocker_id and is_block from the data object.
 */
package com.netease.android.cloud.push.data;

import org.json.JSONObject;

public final class ResponseBlockOp extends Response {

    public String blockerId;
    public boolean isBlock;

    public final String getBlockerId() {
        return blockerId;
    }

    public final boolean isBlock() {
        return isBlock;
    }

    public final void setBlock(boolean isBlock) {
        this.isBlock = isBlock;
    }

    public final void setBlockerId(String blockerId) {
        this.blockerId = blockerId;
    }

    @Override
    public ResponseBlockOp fromJson(JSONObject json) {
        super.fromJson(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            blockerId = data.optString("blocker_id", "");
            isBlock = data.optBoolean("is_block", false);
        }
        return this;
    }


}
