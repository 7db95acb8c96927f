/*
 * Sends an HTTP DELETE for one key-mapping plan. On failure it shows a delete-failed toast. On
 * success it removes key from the owner's cached keyboard mapping when status is KEYBOARD, or from
 * the gamepad mapping for any other status, and then hands that mapping to callback.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.net.KeyMappingResponse;
import com.netease.android.cloudgame.gaming.view.menu.KeySelectorView;
import com.netease.android.cloudgame.network.SimpleHttp;

public class KeyMappingDeleteRequest extends SimpleHttp.DeleteRequest<SimpleHttp.Response> {
    public final KeyMappingStore owner;
    public final KeySelectorView.Status status;
    public final String key;
    public final KeyMappingController.PlanResponseCallback callback;

    public KeyMappingDeleteRequest(KeyMappingStore owner, String url, KeySelectorView.Status status, String key, KeyMappingController.PlanResponseCallback callback) {
        super(url);
        this.owner = owner;
        this.status = status;
        this.key = key;
        this.callback = callback;
        failureCallback = (code, msg) -> GamingUtils.showToastRes(R.string.gaming_key_mapping_delete_fail);
        successCallback = (resp) -> {
            KeyMappingResponse.AllKeyMappingResponse data = KeySelectorView.Status.KEYBOARD.equals(status) ? owner.keyboardMapping : owner.gamepadMapping;
            if(data != null) {
                data.delete(key);
            }
            // callback.onPlans runs even when the chosen mapping is null, so it must accept null.
            callback.onPlans(data);
        };
    }
}
