/*
 * Fronts the key-mapping plans of the current game session. Each operation goes either to a
 * KeyMappingStore for cloud PC or to a KeyMappingManager for other games, and both are created
 * lazily. updateSelection must run first: it sets the keyboard or gamepad status, the runtime
 * request and the cloud-PC flag. The select, load, save and delete methods return without effect
 * while request is null. On the non-cloud path, plan lists are narrowed to the user plan,
 * relabelled as the default, plus type-0 plans. Saving first reports analytics on the changed
 * items, then hands a cloned list to the manager.
 */
package com.netease.ncg.hex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.core.RuntimeRequest;
import com.netease.android.cloudgame.gaming.net.KeyMappingItem;
import com.netease.android.cloudgame.gaming.net.KeyMappingResponse;
import com.netease.android.cloudgame.gaming.view.menu.KeySelectorView;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class KeyMappingController {

    public interface KeyMappingItemsCallback {
        @UiThread
        void onItems(@NonNull ArrayList<KeyMappingItem> items);
    }

    public interface PlanResponseCallback {
        @UiThread
        void onPlans(@Nullable KeyMappingResponse.AllKeyMappingResponse response);
    }

    public interface KeyMappingSelectCallback {
        @UiThread
        void onSelected(@Nullable KeyMappingResponse.AllKeyMappingResponse response, String id);
    }

    /**
     * 是否为云电脑
     */
    public boolean isCloudPc = false;
    /**
     * Starts as IDLE. In that state setSelectedId changes nothing on cloud PC, and the non-cloud
     * path treats it like the gamepad side, because only KEYBOARD selects keyboard.
     */
    @NonNull
    public KeySelectorView.Status status = KeySelectorView.Status.IDLE;
    /**
     * Set by updateSelection from the runtime. While it is null, the select, load, save and delete
     * methods do nothing.
     */
    @Nullable
    public RuntimeRequest request;

    /**
     * Created on first use by getController and then reused, so its cached allKeyMappings stay
     * available to later reads.
     */
    @Nullable
    public KeyMappingManager mappingController;

    /**
     * Created on first use by getOrCreateCloudPcController and reused across calls while isCloudPc
     * is set.
     */
    @Nullable
    public KeyMappingStore cloudPcController;

    /**
     * 当前选中方案的id
     */
    @Nullable
    public final String getSelectedId() {
        // On cloud PC, the store picks the selected plan for the status. Otherwise the plan list
        // cached by the last fetch returns its selected or user plan, on the keyboard side only
        // when status is KEYBOARD. Null comes back when no list is cached or no plan is found.
        if (isCloudPc) {
            KeyMappingResponse response = getOrCreateCloudPcController().getSelectedMapping(status);
            return response == null ? null : response.id;
        } else {
            KeyMappingResponse.AllKeyMappingResponse allMappings = getController().allKeyMappings;
            KeyMappingResponse response = allMappings == null ? null
                    : allMappings.getSelectedOrUser(KeySelectorView.Status.KEYBOARD.equals(status));
            return response == null ? null : response.id;
        }
    }

    public final void setSelectedId(@Nullable String id) {
        if (request == null) {
            return;
        }
        // Null and empty count as equal, so passing "" while nothing is selected does nothing.
        // Only a real change marks the local list and then tells the store or manager.
        if (!ExtFunctionsKt.equalsTreatNullAsEmpty(id, getSelectedId())) {
            if (isCloudPc) {
                KeyMappingStore store = getOrCreateCloudPcController();
                KeyMappingResponse.AllKeyMappingResponse mappings;
                boolean keyboard;
                // Cloud PC keeps separate keyboard and gamepad plan lists. IDLE, or a list that is
                // not loaded yet, ends the call with no change.
                if (KeySelectorView.Status.KEYBOARD.equals(status)) {
                    mappings = store.keyboardMapping;
                    if (mappings == null) {
                        return;
                    }
                    keyboard = true;
                } else {
                    if (!KeySelectorView.Status.GAME_PAD.equals(status)) {
                        return;
                    }
                    mappings = store.gamepadMapping;
                    if (mappings == null) {
                        return;
                    }
                    keyboard = false;
                }
                mappings.setSelectId(id, keyboard);
                store.selectKeyMapping(status, request, id);
            } else {
                KeyMappingManager controller = getController();
                KeyMappingResponse.AllKeyMappingResponse allMappings = controller.allKeyMappings;
                // With no cached plan list, nothing is marked and the manager is not told of the
                // selection.
                if (allMappings != null) {
                    allMappings.setSelectId(id, KeySelectorView.Status.KEYBOARD.equals(status));
                    controller.selectKeyMapping(status, request, id);
                }
            }
        }
    }

    /**
     * 切换当前键位状态与运行时请求
     */
    public final void updateSelection(KeySelectorView.Status status, @NonNull GamingRuntime runtime) {
        // A null current request leaves request null and isCloudPc false, so the later calls
        // become no-ops until a request exists.
        this.status = status;
        this.request = runtime.getCurrentRequest();
        isCloudPc = runtime.getCurrentRequest() != null && runtime.getCurrentRequest().isCloudPc();
    }

    @NonNull
    public final KeyMappingManager getController() {
        if (mappingController == null) {
            mappingController = new KeyMappingManager();
        }
        return mappingController;
    }

    @NonNull
    public final KeyMappingStore getOrCreateCloudPcController() {
        if (cloudPcController == null) {
            cloudPcController = new KeyMappingStore();
        }
        return cloudPcController;
    }

    /**
     * 筛选出默认方案并回调
     */
    public void filterPlanResponses(PlanResponseCallback callback, KeyMappingResponse.AllKeyMappingResponse responses) {
        // Always calls back, with an empty list and never null when the input is null or empty.
        KeyMappingResponse.AllKeyMappingResponse filtered = new KeyMappingResponse.AllKeyMappingResponse();
        if (responses == null || responses.isEmpty()) {
            callback.onPlans(filtered);
        } else {
            // 先添加默认
            KeyMappingResponse defaultMapping = responses.getUser();
            if (defaultMapping != null) {
                defaultMapping.display = CGApp.INSTANCE.getResources().getString(R.string.gaming_view_plan_selector_default_plan);
                defaultMapping.customDefault = true;
                filtered.add(defaultMapping);
            }
            // 再添加其他默认
            for (KeyMappingResponse response : responses) {
                // The user plan is skipped by identity and type-0 plans are kept. For example,
                // input [user, A type 0, B type 2] calls back with [user, A].
                if (isOtherDefaultPlan(defaultMapping, response)) {
                    filtered.add(response);
                }
            }
            callback.onPlans(filtered);
        }
    }

    /**
     * The plans to choose from: on cloud PC every plan of the status, otherwise the user plan
     * (shown as the default) followed by the system plans.
     */
    public final void loadPlans(@NonNull PlanResponseCallback callback) {
        if (request == null) {
            return;
        }
        // Cloud PC passes the callback straight to the store with no filtering; other games filter
        // whatever the fetch delivers, and a null result becomes an empty list.
        if (isCloudPc) {
            getOrCreateCloudPcController().fetchAllMappings(status, request, callback);
        } else {
            getController().fetchAllKeyMappings(status, request, responses -> filterPlanResponses(callback, responses));
        }
    }

    /**
     * 当前选中方案的类型，没有选中时返回-1
     */
    public final int getSelectedType() {
        // Mirrors getSelectedId but returns the plan type. On the non-cloud path, -1 is also
        // returned when no plan list has been fetched yet.
        if (isCloudPc) {
            KeyMappingResponse mapping = getOrCreateCloudPcController().getSelectedMapping(status);
            return mapping == null ? -1 : mapping.type;
        } else {
            KeyMappingResponse.AllKeyMappingResponse allMappings = getController().allKeyMappings;
            KeyMappingResponse mapping = allMappings == null ? null
                    : allMappings.getSelectedOrUser(KeySelectorView.Status.KEYBOARD.equals(status));
            return mapping == null ? -1 : mapping.type;
        }
    }

    /**
     * 加载默认键位并保存
     */
    public final void reloadDefaultKeyMappings(@NonNull KeyMappingItemsCallback itemsCallback) {
        // Passes true, so the default keys are also stored when the non-cloud path has a cached
        // list.
        loadDefaultKeyMappings(itemsCallback, true);
    }

    public final void loadDefaultKeyMappings(@NonNull KeyMappingItemsCallback itemsCallback, boolean saveToStorage) {
        if (request == null) {
            return;
        }
        // Cloud PC fetches the selected keys from the store and ignores saveToStorage. Otherwise
        // the default plan of the cached list supplies keyboard keys for KEYBOARD and joypad keys
        // for any other status, and the callback runs synchronously.
        if (isCloudPc) {
            getOrCreateCloudPcController().fetchSelectedKeys(status, request, itemsCallback);
        } else {
            KeyMappingManager controller = getController();
            KeyMappingResponse.AllKeyMappingResponse allMappings = controller.allKeyMappings;
            if (allMappings != null) {
                KeyMappingResponse response = allMappings.getDefault();
                ArrayList<KeyMappingItem> defaultItems;
                if (response == null) {
                    defaultItems = new ArrayList<>();
                } else if (KeySelectorView.Status.KEYBOARD.equals(status)) {
                    defaultItems = response.cloneKeyArray();
                } else {
                    defaultItems = response.cloneJoyPadArray();
                }
                // The callback receives the list before the save is started.
                itemsCallback.onItems(defaultItems);
                if (saveToStorage) {
                    controller.addKeyMapping(status, request, defaultItems, true, null);
                }
            } else {
                // With no cached list, an empty list is delivered and nothing is saved.
                itemsCallback.onItems(new ArrayList<>(0));
            }
        }
    }

    /**
     * 获得当前选中方案的键位列表
     */
    public final void loadKeyMappings(@NonNull KeyMappingItemsCallback itemsCallback) {
        // Cleared before the request check, so it is reset even when nothing is loaded.
        BackKeyState.pending = false;
        if (request == null) {
            return;
        }
        if (isCloudPc) {
            getOrCreateCloudPcController().fetchSelectedKeys(status, request, itemsCallback);
        } else {
            KeyMappingManager controller = getController();
            // The status is captured now, so the lambda uses the status at call time even if
            // updateSelection changes it before the fetch returns.
            KeySelectorView.Status currentStatus = status;
            controller.fetchAllKeyMappings(currentStatus, request,
                    allMapping -> controller.getSelectedKeyMappings(currentStatus, itemsCallback, allMapping));
        }
    }

    /**
     * 保存按键方案并上报修改
     */
    public final void saveKeyMappings(@Nullable ArrayList<KeyMappingItem> list, @Nullable KeyMappingSelectCallback callback) {
        if (request == null) {
            return;
        }
        // Reporting runs before cloning because it also resets every item's local state flags, so
        // the saved copy is made from items that are already reset.
        reportKeyMappingChanges(list);
        // 这里不管是否是云机
        getController().addKeyMapping(status, request, KeyMappingResponse.cloneArray(list), false, callback);
    }

    /**
     * 数据埋点
     */
    public final void reportKeyMappingChanges(@Nullable ArrayList<KeyMappingItem> list) {
        // Walks the list once to collect events, then resets each item's local state. A null or
        // empty list returns before any reset.
        if (list == null || list.isEmpty()) {
            return;
        }
        int addRoulette = 0;
        boolean isModifyDesc = false;
        // One map is reused for every event: it is cleared and refilled just before each report
        // call.
        final HashMap<String, Object> params = new HashMap<>(2);
        for (KeyMappingItem item : list) {
            final int type = item.type();
            // Renames count only for type 0 and 10 items, and a single key_name_edit event is sent
            // however many items were renamed.
            if (type == 0 || type == 10) {
                if (item.isLocalStateModifyName()) {
                    isModifyDesc = true;
                }
            }
            // Items that were neither added nor changed in state send no per-item event; a rename
            // seen above has already been noted.
            if (!item.isLocalStateAdd() && !item.isLocalStateModifyState()) {
                continue;
            }
            // Ball keys report set_rocker with add or modify_type and the screen side (left, right
            // or regular). Type 15 items report whether they send in order or at the same time.
            if (GamingUtils.isBallKey(item)) {
                params.clear();
                params.put("state", item.isLocalStateAdd() ? "add" : "modify_type");
                String type2Desc;
                if (item.isLeftHalfScreen()) {
                    type2Desc = "left";
                } else if (item.isRightHalfScreen()) {
                    type2Desc = "right";
                } else {
                    type2Desc = "regular";
                }
                params.put("type", type2Desc);
                ((ReporterImpl) AppHolder.getReporter()).reportBehaviour(ReportLevel.NORMAL, "set_rocker", params);
            } else if (type == 15) {
                params.clear();
                params.put("state", item.isLocalStateAdd() ? "add" : "modify_type");
                params.put("type", item.isSendInOrder() ? "order" : "sametime");
                ((ReporterImpl) AppHolder.getReporter()).reportBehaviour(ReportLevel.NORMAL, "set_combine_key", params);
            } else if (type == 16 && item.isLocalStateAdd()) {
                // Only additions are counted, and a modified type-16 item adds nothing. Three new
                // ones give one add_roulette event with count 3.
                addRoulette++;
            }
        }
        if (isModifyDesc) {
            ((ReporterImpl) AppHolder.getReporter()).reportQuick("key_name_edit", null);
        }
        if (addRoulette > 0) {
            params.clear();
            params.put("count", addRoulette);
            ((ReporterImpl) AppHolder.getReporter()).reportBehaviour(ReportLevel.NORMAL, "add_roulette", params);
        }
        // 置空本地状态位
        for (KeyMappingItem item : list) {
            item.resetLocalState();
        }
    }

    /**
     * 删除模板
     */
    public final void deleteKeyMapping(@NonNull PlanResponseCallback planCallback) {
        if (request == null) {
            return;
        }
        // Only the cloud-PC path deletes anything; for other games the call has no effect.
        if (isCloudPc) {
            KeyMappingStore store = getOrCreateCloudPcController();
            String id = getSelectedId();
            // With no selected id, a failure toast is shown and no request is sent, but the
            // selection is still cleared below.
            if (TextUtils.isEmpty(id)) {
                GamingUtils.showToastRes(R.string.gaming_key_mapping_delete_fail);
            } else {
                StringBuilder builder = StringUtils.newBuilder().append(RuntimeEnv.config.apiUrl);
                // The path template takes the game code first and the selected id second, appended
                // after apiUrl.
                String url = StringUtils.appendFormatted("/api/v2/users/@me/games/%s/key_mappings/%s",
                        new Object[]{request.gameCode, id}, builder);
                KeyMappingDeleteRequest deleteRequest = new KeyMappingDeleteRequest(store, url, status, id, planCallback);
                SimpleHttp.INSTANCE.enqueue(deleteRequest);
            }
            // Cleared right after enqueuing, before the delete completes. Because "" differs from
            // a non-empty selected id, this also clears the store's selection.
            setSelectedId("");
        }
    }

    /**
     * Compares by reference, so a null default keeps every type-0 plan, and only the exact user
     * object is excluded.
     */
    public static Boolean isOtherDefaultPlan(@Nullable KeyMappingResponse defaultMapping, KeyMappingResponse response) {
        return defaultMapping != response && response.type == 0;
    }
}
