/*
 * Keeps a per-game cache of key mapping plans and talks to the mapping endpoints under the
 * configured API URL. fetchAllKeyMappings fills allKeyMappings and userKeyMappingId once, then
 * serves the cache. addKeyMapping edits or builds the user plan in that cache, serializes it and
 * passes it to saveKeyMapping, which POSTs while no user id is known and PATCHes afterwards. After
 * a save, updateKeyMappingId adopts the returned id and may call selectKeyMapping. Most methods
 * choose the keyboard or gamepad side by whether status equals KEYBOARD, so a null status falls on
 * the gamepad side.
 */
package com.netease.ncg.hex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.core.RuntimeRequest;
import com.netease.android.cloudgame.gaming.net.KeyMappingItem;
import com.netease.android.cloudgame.gaming.net.KeyMappingResponse;
import com.netease.android.cloudgame.gaming.view.menu.KeySelectorView;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.ArrayList;

/*
* Loads, saves and selects the key mappings of a game.
* */
public final class KeyMappingManager {

    /**
     * Id of the user's saved plan. While empty or null, saveKeyMapping creates a plan with POST;
     * otherwise it PATCHes this id. It is set from a fetched response and from each successful
     * save that returns a non-empty id.
     */
    public String userKeyMappingId = null;
    /**
     * Cached plans for the game. Once non-null, fetchAllKeyMappings answers from it without a
     * request; addKeyMapping may also create it empty.
     */
    @Nullable
    public KeyMappingResponse.AllKeyMappingResponse allKeyMappings;

    /**
     * Applies the id returned by a save to the saved plan and decides whether to post the
     * selection. With no type 0 plan in response, it selects when the id changed or the plan isn't
     * selected for this status, marking the cache first, and does nothing if the cache is null.
     * With a type 0 plan, it re-posts only when the id changed and the plan is already selected.
     * Example: no type 0 plan, keyMapping.id null, id "u1" gives an updated id, a cache select id
     * and a posted selection.
     */
    public final void updateKeyMappingId(@Nullable KeySelectorView.Status status, RuntimeRequest request, @Nullable KeyMappingResponse keyMapping, @Nullable KeyMappingResponse.AllKeyMappingResponse response, String id) {
        if (keyMapping == null) {
            return;
        }
        boolean updateId = false;
        if (!ExtFunctionsKt.equalsTreatNullAsEmpty(keyMapping.id, id)) {
            keyMapping.id = id;
            updateId = true;
        }
        if (!hasSystemMapping(response)) {
            if (updateId || !keyMapping.isSelected(status)) {
                KeyMappingResponse.AllKeyMappingResponse allKeyMappingResponse = allKeyMappings;
                if (allKeyMappingResponse != null) {
                    allKeyMappingResponse.setSelectId(id, KeySelectorView.Status.KEYBOARD.equals(status));
                    selectKeyMapping(status, request, id);
                }
            }
        } else if (updateId && keyMapping.isSelected(status)) {
            selectKeyMapping(status, request, id);
        }
    }

    /**
     * Builds a fresh mapping that shares settings and extraSettings with the cache's
     * selected-or-default plan for the side given by status. Item lists are not copied. With no
     * cache or no plan, the mapping is returned empty.
     */
    public final KeyMappingResponse.KeyMapping createSelectedMapping(@Nullable KeySelectorView.Status status) {
        KeyMappingResponse.KeyMapping keyMapping = new KeyMappingResponse.KeyMapping();
        KeyMappingResponse selectKeyMapping = null;
        KeyMappingResponse.AllKeyMappingResponse allKeyMappingResponse = allKeyMappings;
        if (allKeyMappingResponse != null) {
            selectKeyMapping = allKeyMappingResponse.getSelectedOrDefault(KeySelectorView.Status.KEYBOARD.equals(status));
        }
        if (selectKeyMapping != null) {
            KeyMappingResponse.KeyMapping keyMapping2 = selectKeyMapping.mMapping;
            if (keyMapping2 != null) {
                keyMapping.settings = keyMapping2.settings;
                keyMapping.extraSettings = keyMapping2.extraSettings;
            }
        }
        return keyMapping;
    }

    /**
     * Builds an unsaved plan named "android". It takes the selected plan's plan value and
     * settings, and holds the given item lists by reference.
     */
    public final KeyMappingResponse createDefaultResponse(@Nullable KeySelectorView.Status status, @Nullable ArrayList<KeyMappingItem> joyPadItems, @Nullable ArrayList<KeyMappingItem> keyItems) {
        KeyMappingResponse response = new KeyMappingResponse();
        response.id = "android";
        response.name = "android";
        KeyMappingResponse selectKeyMapping = null;
        KeyMappingResponse.AllKeyMappingResponse allKeyMappingResponse = allKeyMappings;
        if (allKeyMappingResponse != null) {
            selectKeyMapping = allKeyMappingResponse.getSelectedOrDefault(KeySelectorView.Status.KEYBOARD.equals(status));
        }
        if (selectKeyMapping != null) {
            response.plan = selectKeyMapping.plan;
        }
        KeyMappingResponse.KeyMapping selectMapping = createSelectedMapping(status);
        response.mMapping = selectMapping;
        selectMapping.joyPadItems = joyPadItems;
        selectMapping.keyItems = keyItems;
        return response;
    }

    /**
     * Delivers all plans to callback. A cached result is handed over at once on the caller's
     * thread; otherwise a GET runs on the pool with the request's ratio. status is only logged.
     * Calls made before the first response arrives each start their own request.
     */
    public final void fetchAllKeyMappings(KeySelectorView.Status status, @NonNull final RuntimeRequest request, @NonNull final KeyMappingController.PlanResponseCallback callback) {
        NcgLogger.debugObjects("SingleKeyMapping", status);
        KeyMappingResponse.AllKeyMappingResponse response = allKeyMappings;
        if (response != null) {
            callback.onPlans(response);
            return;
        }
        StringBuilder sb = StringUtils.newBuilder();
        sb.append(RuntimeEnv.config.apiUrl);
        String urlStr = StringUtils.appendFormatted("/api/v2/users/@me/games/%s/key_mappings_new", new Object[]{request.gameCode}, sb);
        SimpleHttp.GetRequest<KeyMappingResponse.AllKeyMappingResponse> mRequest = new SimpleHttp.GetRequest<KeyMappingResponse.AllKeyMappingResponse>(urlStr) {
            {
                this.params.put("ratio", request.getRatio());
                // On failure the callback still gets the current cache, which is null if nothing
                // was loaded.
                this.failureCallback = (code, msg) -> {
                    callback.onPlans(KeyMappingManager.this.allKeyMappings);
                };
                this.successListener = json -> {
                    this.handleResponse(callback, json);
                };
            }

            // A non-null parse result updates the local mouse flag, the user plan id and the
            // cache. Whether parsing succeeds or throws, callback runs on the main handler with
            // whatever the cache then holds, so callers must accept null.
            public void handleResponse(KeyMappingController.PlanResponseCallback callback, String response) {
                final KeyMappingResponse.AllKeyMappingResponse data;
                try {
                    data = GsonUtils.fromJson(response, KeyMappingResponse.AllKeyMappingResponse.class);
                    if (data != null) {
                        BackKeyState.localMouse = data.isLocalMouse();
                        KeyMappingManager.this.userKeyMappingId = data.getUserKeyMappingId();
                        KeyMappingManager.this.allKeyMappings = data;
                    }
                    SimpleHttp.instance.mainHandler.post(() -> {
                        callback.onPlans(KeyMappingManager.this.allKeyMappings);
                    });
                } catch (Exception e) {
                    SimpleHttp.instance.mainHandler.post(() -> {
                        callback.onPlans(KeyMappingManager.this.allKeyMappings);
                    });
                    NcgLogger.printThrowableStack(e);
                }
            }
        };
        SimpleHttp.instance.executeOnPool(mRequest);
    }

    /**
     * On success, a non-empty returned id replaces userKeyMappingId before callback receives the
     * cache and that id, so updateKeyMappingId sees the new id. On failure only a toast is shown
     * and callback is not called.
     */
    public final void saveKeyMapping(@NonNull final RuntimeRequest request, @NonNull final String body, final boolean remoteResetKey, @Nullable final KeyMappingController.KeyMappingSelectCallback callback) {
        if (TextUtils.isEmpty(userKeyMappingId)) {
            StringBuilder sb = StringUtils.newBuilder();
            sb.append(RuntimeEnv.config.apiUrl);
            final String urlStr = StringUtils.appendFormatted("/api/v2/users/@me/games/%s/key_mappings", new Object[]{request.gameCode}, sb);
            SimpleHttp.PostRequest<KeyMappingResponse> mRequest = new SimpleHttp.PostRequest<KeyMappingResponse>(urlStr) {
                {
                    this.body = body;
                    this.failureCallback = (code, msg) -> {
                        GamingUtils.showToastRes(R.string.gaming_key_mapping_save_fail);
                    };
                    this.successCallback = response -> {
                        if (!TextUtils.isEmpty(response.id)) {
                            KeyMappingManager.this.userKeyMappingId = response.id;
                        }
                        if (callback != null) {
                            callback.onSelected(KeyMappingManager.this.allKeyMappings, KeyMappingManager.this.userKeyMappingId);
                        }
                        GamingUtils.showToastRes(R.string.gaming_key_mapping_save_done);
                    };
                }
            };
            SimpleHttp.instance.executeOnPool(mRequest);
        } else {
            StringBuilder sb = StringUtils.newBuilder();
            sb.append(RuntimeEnv.config.apiUrl);
            final String urlStr = StringUtils.appendFormatted("/api/v2/users/@me/games/%s/key_mappings/%s", new Object[]{request.gameCode, userKeyMappingId}, sb);
            SimpleHttp.PatchRequest<KeyMappingResponse> mRequest = new SimpleHttp.PatchRequest<KeyMappingResponse>(urlStr) {
                {
                    this.body = body;
                    this.failureCallback = (code, msg) -> {
                        GamingUtils.showToastRes(R.string.gaming_key_mapping_save_fail);
                    };
                    this.successCallback = response -> {
                        if (!TextUtils.isEmpty(response.id)) {
                            KeyMappingManager.this.userKeyMappingId = response.id;
                        }
                        if (callback != null) {
                            callback.onSelected(KeyMappingManager.this.allKeyMappings, KeyMappingManager.this.userKeyMappingId);
                        }
                        // Only the PATCH path shows the reset message; the POST path shows the
                        // save message even when remoteResetKey is true.
                        GamingUtils.showToastRes(remoteResetKey ? R.string.gaming_key_mapping_reset_done : R.string.gaming_key_mapping_save_done);
                    };
                }
            };
            SimpleHttp.instance.executeOnPool(mRequest);
        }
    }


    /**
     * Records on the server which plan is chosen for the side given by status and the request's
     * ratio. A null id is sent as an empty string. The result is ignored and a failure is only
     * logged, so the local cache is not changed here.
     */
    public final void selectKeyMapping(@Nullable KeySelectorView.Status status, @NonNull final RuntimeRequest request, @Nullable final String keyMappingId) {
        StringBuilder sb = StringUtils.newBuilder();
        sb.append(RuntimeEnv.config.apiUrl);
        String urlStr = StringUtils.appendFormatted("/api/v2/users/@me/games/%s/key_mapping_select_upsert", new Object[]{request.gameCode}, sb);
        SimpleHttp.PostRequest<SimpleHttp.Response> mRequest = new SimpleHttp.PostRequest<SimpleHttp.Response>(urlStr) {
            {
                this.params.put("ratio", request.getRatio());
                this.params.put("key_mapping_id", keyMappingId == null ? "" : keyMappingId);
                String config;
                if (KeySelectorView.Status.KEYBOARD.equals(status)) {
                    config = "keyboard";
                } else {
                    config = "gamepad";
                }
                if (!TextUtils.isEmpty(config)) {
                    this.params.put("config", config);
                }
                this.failureCallback = (code, msg) -> {
                    StringUtils.logError("save select fail, code:", code, " msg:", msg, "SingleKeyMapping");
                };
                this.successCallback = IgnoreResponseCallback.INSTANCE;
            }
        };
        SimpleHttp.instance.executeOnPool(mRequest);
    }

    /**
     * Stores list as the items of one side and saves the resulting user plan. list goes to
     * joyPadItems only for GAME_PAD and to keyItems only for KEYBOARD, so any other status, null
     * included, keeps neither. The JSON body is taken before the request, so later edits are not
     * sent. The wrapped callback first updates the saved plan's id and selection, then forwards to
     * mKeyMappingSelectCallback.
     */
    public final void addKeyMapping(@Nullable KeySelectorView.Status status, @NonNull RuntimeRequest mRuntimeRequest, @Nullable ArrayList<KeyMappingItem> list, boolean resetKey, @Nullable KeyMappingController.KeyMappingSelectCallback mKeyMappingSelectCallback) {
        String mKeyMappingBody;
        KeyMappingController.KeyMappingSelectCallback callback;
        boolean isGamePad = KeySelectorView.Status.GAME_PAD.equals(status);
        KeyMappingResponse.AllKeyMappingResponse allKeyMappings = this.allKeyMappings;
        KeyMappingResponse mUserResponse;
        // With no cache or no user mapping, the new default response is added to the cache, which
        // is created when missing. The other kind of list starts empty.
        if (allKeyMappings == null || (mUserResponse = allKeyMappings.getUser()) == null) {
            if (allKeyMappings == null) {
                this.allKeyMappings = new KeyMappingResponse.AllKeyMappingResponse();
            }
            KeyMappingResponse keyMappingResponse = createDefaultResponse(status, isGamePad ? list : new ArrayList<>(), !KeySelectorView.Status.KEYBOARD.equals(status) ? new ArrayList<>() : list);
            this.allKeyMappings.add(keyMappingResponse);
            mKeyMappingBody = GsonUtils.toJson(keyMappingResponse);
            callback = (response, id) -> {
                updateKeyMappingId(status, mRuntimeRequest, keyMappingResponse, response, id);
                if (mKeyMappingSelectCallback != null) {
                    mKeyMappingSelectCallback.onSelected(response, id);
                }
            };
        } else {
            // A user plan that isn't type 1 or has no id is left unedited. A new default plan is
            // built instead, cloning the other side's items from it, and is added to the cache.
            // Example: KEYBOARD with a type 2 user plan gives a new plan with keyItems = list and
            // cloned joypad items.
            if (mUserResponse.type != 1 || TextUtils.isEmpty(mUserResponse.id)) {
                mUserResponse = createDefaultResponse(status, isGamePad ? list : mUserResponse.cloneJoyPadArray(), !KeySelectorView.Status.KEYBOARD.equals(status) ? mUserResponse.cloneKeyArray() : list);
                this.allKeyMappings.add(mUserResponse);
            } else {
                // A type 1 plan with an id is edited in place. A missing mapping is first filled
                // with the selected plan's settings so the item lists have a holder.
                if (mUserResponse.mMapping == null) {
                    mUserResponse.mMapping = createSelectedMapping(status);
                }
                mUserResponse.mMapping.joyPadItems = isGamePad ? list : mUserResponse.mMapping.joyPadItems;
                mUserResponse.mMapping.keyItems = !KeySelectorView.Status.KEYBOARD.equals(status) ? mUserResponse.mMapping.keyItems : list;
            }
            KeyMappingResponse keyMappingResponse = mUserResponse;
            mKeyMappingBody = GsonUtils.toJson(keyMappingResponse);
            callback = (response, id) -> {
                updateKeyMappingId(status, mRuntimeRequest, keyMappingResponse, response, id);
                if (mKeyMappingSelectCallback != null) {
                    mKeyMappingSelectCallback.onSelected(response, id);
                }
            };
        }
        saveKeyMapping(mRuntimeRequest, mKeyMappingBody, resetKey, callback);
    }

    /**
     * True when any plan has type 0; null or empty responses give false.
     */
    public boolean hasSystemMapping(KeyMappingResponse.AllKeyMappingResponse response) {
        if (response == null) return false;
        for (KeyMappingResponse r : response) {
            if (r.type == 0) return true;
        }
        return false;
    }

    /**
     * Hands a copy of one side's items to the callback at once on the caller's thread. With a type
     * 0 plan present, the selected plan is used, falling back to the user plan; without one, only
     * the user plan counts. No usable plan gives an empty list.
     */
    public void getSelectedKeyMappings(KeySelectorView.Status status, KeyMappingController.KeyMappingItemsCallback mKeyMappingItemsCallback, KeyMappingResponse.AllKeyMappingResponse response) {
        KeyMappingResponse mResponse = null;
        if (response != null) {
            mResponse = hasSystemMapping(response) ? response.getSelectedOrUser(KeySelectorView.Status.KEYBOARD.equals(status)) : response.getUser();
        }
        mKeyMappingItemsCallback.onItems(mResponse == null ? new ArrayList<>() : (KeySelectorView.Status.KEYBOARD.equals(status) ? mResponse.cloneKeyArray() : mResponse.cloneJoyPadArray()));
    }

}
