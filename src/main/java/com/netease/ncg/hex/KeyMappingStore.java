/*
 * Caches key mapping plans per input type and talks to the key mapping API. fetchAllMappings
 * serves a cached keyboard or gamepad response if present, otherwise issues a GET and caches the
 * sorted result. fetchSelectedKeys and getSelectedMapping read through that cache.
 * selectKeyMapping posts the chosen plan id, and saveMapping patches a saved mapping into the
 * matching cache and notifies its callback.
 */
package com.netease.ncg.hex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.core.RuntimeRequest;
import com.netease.android.cloudgame.gaming.net.KeyMappingResponse;
import com.netease.android.cloudgame.gaming.view.menu.KeySelectorView;
import com.netease.android.cloudgame.network.SimpleHttp;

import java.util.ArrayList;

public final class KeyMappingStore {

    /**
     * Cached response for KEYBOARD status, filled by a successful fetch and patched by
     * saveMapping.
     */
    @Nullable
    public KeyMappingResponse.AllKeyMappingResponse keyboardMapping;

    /**
     * Cached response for GAME_PAD status. A successful fetch with any non-KEYBOARD status,
     * including null, is also stored here.
     */
    @Nullable
    public KeyMappingResponse.AllKeyMappingResponse gamepadMapping;

    /**
     * Only KEYBOARD maps to "keyboard", and any other status, null included, maps to "gamepad".
     */
    public static String statusToConfig(KeyMappingStore store, KeySelectorView.Status status) {
        return KeySelectorView.Status.KEYBOARD.equals(status) ? "keyboard" : "gamepad";
    }

    /**
     * A cache hit calls back right away on the caller's thread, while a miss calls back later from
     * the HTTP request.
     */
    public final void fetchAllMappings(@Nullable KeySelectorView.Status status, @NonNull RuntimeRequest request, @NonNull final KeyMappingController.PlanResponseCallback callback) {
        if (KeySelectorView.Status.KEYBOARD.equals(status) && keyboardMapping != null) {
            callback.onPlans(keyboardMapping);
            return;
        }

        if (KeySelectorView.Status.GAME_PAD.equals(status) && gamepadMapping != null) {
            callback.onPlans(gamepadMapping);
            return;
        }

        StringBuilder builder = StringHelper.newBuilder().append(ApiConfig.current.baseUrl);
        String url = StringHelper.appendFormat("/api/v2/users/@me/games/%s/key_mappings_new", new Object[]{request.gameCode}, builder);
        SimpleHttp.GetRequest<KeyMappingResponse.AllKeyMappingResponse> req = new SimpleHttp.GetRequest<KeyMappingResponse.AllKeyMappingResponse>(url) {
            {
                this.params.put("ratio", request.getRatio());
                this.params.put("config", KeyMappingStore.statusToConfig(KeyMappingStore.this, status));
                // On failure the callback gets an empty response, and nothing is cached, so the
                // next call fetches again.
                this.failureCallback = (code, msg) -> callback.onPlans(new KeyMappingResponse.AllKeyMappingResponse());
                this.successCallback = response -> {
                    // Sorted before caching, so later cache hits return the same display order.
                    response.sortForDisplay();
                    if (KeySelectorView.Status.KEYBOARD.equals(status)) {
                        keyboardMapping = response;
                    } else {
                        gamepadMapping = response;
                    }
                    callback.onPlans(response);
                };
            }
        };
        SimpleHttp.PostRequest.enqueue(req);
    }

    /**
     * Fire-and-forget POST: failures are only logged and neither cache is updated.
     */
    public final void selectKeyMapping(@Nullable KeySelectorView.Status status, @NonNull RuntimeRequest request, @Nullable String keyMappingId) {
        StringBuilder builder = StringHelper.newBuilder().append(ApiConfig.current.baseUrl);
        String url = StringHelper.appendFormat("/api/v2/users/@me/games/%s/key_mapping_select_upsert", new Object[]{request.gameCode}, builder);
        SimpleHttp.PostRequest<SimpleHttp.Response> req = new SimpleHttp.PostRequest<SimpleHttp.Response>(url) {
            {
                this.params.put("ratio", request.getRatio());
                // A null id is sent as an empty string.
                this.params.put("key_mapping_id", keyMappingId == null ? "" : keyMappingId);
                String config = KeyMappingStore.statusToConfig(KeyMappingStore.this, status);
                if (!TextUtils.isEmpty(config)) {
                    this.params.put("config", config);
                }
                this.failureCallback = (code, msg) -> StringHelper.logJoined("save select fail, code:", code, " msg:", msg, "MultiKeyMapping");
                this.successCallback = IgnoreResponseCallback.INSTANCE;
            }
        };
        SimpleHttp.PostRequest.enqueue(req);
    }

    /**
     * Ignores the code and message and always shows the same save-failed toast.
     */
    public static void showSaveFailure(int code, String msg) {
        GamingUtils.showToastRes(R.string.gaming_key_mapping_save_fail);
    }

    public final void fetchSelectedKeys(@Nullable KeySelectorView.Status status, @NonNull RuntimeRequest request, @NonNull final KeyMappingController.KeyMappingItemsCallback callback) {
        boolean kb = KeySelectorView.Status.KEYBOARD.equals(status);
        // A null response is turned into an empty list, so callers always get a list.
        KeyMappingStore.this.fetchAllMappings(status, request, response -> callback.onItems(response == null ? new ArrayList<>() : response.getSelectedKeys(kb)));
    }

    /**
     * Returns null for a status other than KEYBOARD or GAME_PAD, or when that type has no cached
     * response yet.
     */
    public KeyMappingResponse getSelectedMapping(@Nullable KeySelectorView.Status status) {
        boolean isKb;

        if (KeySelectorView.Status.KEYBOARD.equals(status)) {
            if (keyboardMapping == null) {
                return null;
            }

            isKb = true;
        } else if (KeySelectorView.Status.GAME_PAD.equals(status)) {
            if (gamepadMapping == null) {
                return null;
            }

            isKb = false;
        } else {
            return null;
        }

        // The boolean tells the cached response which input type to look up: true for keyboard,
        // false for gamepad.
        return isKb ? keyboardMapping.getSelectedOrUser(true) : gamepadMapping.getSelectedOrUser(false);
    }

    /**
     * The id from the server response wins, and the caller's mappingId is used only when the
     * response id is empty.
     */
    public void saveMapping(KeyMappingResponse mapping, String mappingId, KeySelectorView.Status status, final KeyMappingController.KeyMappingSelectCallback callback, KeyMappingResponse response) {
        mapping.id = TextUtils.isEmpty(response.id) ? mappingId : response.id;
        mapping.plan = null;
        if (KeySelectorView.Status.KEYBOARD.equals(status)) {
            if (keyboardMapping != null) {
                keyboardMapping.patch(mapping);
            }

            // The callback may receive a null cache if nothing was fetched for this type.
            callback.onSelected(keyboardMapping, mapping.id);
        } else if (KeySelectorView.Status.GAME_PAD.equals(status)) {
            if (gamepadMapping != null) {
                gamepadMapping.patch(mapping);
            }

            callback.onSelected(gamepadMapping, mapping.id);
        }

        // The success toast shows even when the status matches neither type and no callback runs.
        GamingUtils.showToastRes(R.string.gaming_key_mapping_save_done);
    }
}
