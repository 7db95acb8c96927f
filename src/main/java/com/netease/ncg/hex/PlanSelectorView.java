/*
 * Overlay panel for picking, naming, saving and deleting key-mapping plans for the keyboard or
 * gamepad status. A static show method posts a PlanEvent whose type (1 create, 2 list, 3 default)
 * ends up in listener and drives edit mode, tile count and hint visibility. showPlans and
 * refreshList resolve the selected plan, sync it with the KeyMappingController and feed
 * PlanAdapter, whose tile clicks update selectedResponse, selectedId, originalName and the name
 * field. onSaveClick checks the name with validateName and enqueues a create or update request
 * whose success leads back to showPlans; onDeleteClick asks for confirmation and then deletes
 * through the presenter.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import java.util.Iterator;
import java.util.Locale;

public class PlanSelectorView extends FrameLayout {
    public FrameLayout listContainer;
    @Nullable
    public PlanAdapter adapter;
    public boolean dirty;
    /** The layout was inflated into the panel (by GamingFloatingMenu). */
    public boolean inflated;
    public TextView hintView;
    public LinearLayout headerLayout;
    /**
     * Holds the PlanEvent the panel was opened with, not a PlanListener; its listener field
     * receives the callbacks and its type selects the mode.
     */
    public PlanEvent listener;
    public EditText nameEditText;

    /**
     * Plan name as it was when a tile was picked; onSaveClick compares it with the edited text to
     * detect a rename. It is empty after construction and after the create tile is clicked.
     */
    @NonNull
    public String originalName;
    @Nullable
    public KeyMappingController presenter;
    public RecyclerView recyclerView;
    public TextView saveView;
    /**
     * Plan currently picked; updateDeleteVisibility reads it, and onDeleteClick uses its name in
     * the confirmation text.
     */
    @Nullable
    public KeyMappingResponse selectedResponse;

    /**
     * Id that the next save targets, kept separate from adapter.selectedId, which marks the
     * highlighted tile; it is set to "" when a new plan is wanted.
     */
    @Nullable
    public String selectedId;

    /**
     * Callbacks to the host: onSelect on a tile pick or with "" after a deletion, onCreate from
     * the create tile, onDone after a save, onDismiss after a close, and onDelete from
     * onSelectClick with the highlighted id.
     */
    public interface PlanListener {
        void onCreate();

        void onDelete(@Nullable String selectedKeyMappingId);

        void onDismiss();

        void onDone();

        void onSelect(@Nullable String selectedKeyMappingId);
    }

    /**
     * Each show method only posts a PlanEvent on the shared hub; types 1 and 3 make isEditMode
     * true, and type 3 also drops the create tile and hides the hint.
     */
    public static void showCreatePlan(@NonNull PlanListener listener, @NonNull KeySelectorView.Status status) {
        ((EventDispatcherImpl) EventHub.instance).post(new PlanEvent(listener, status, 1));
    }

    public static void showDefaultPlan(@NonNull PlanListener listener, @NonNull KeySelectorView.Status status) {
        ((EventDispatcherImpl) EventHub.instance).post(new PlanEvent(listener, status, 3));
    }

    /**
     * Only the list variant carries items, which onSaveClick later saves.
     */
    public static void showPlanList(@NonNull PlanListener listener, @NonNull KeySelectorView.Status status, @Nullable ArrayList<KeyMappingItem> items) {
        ((EventDispatcherImpl) EventHub.instance).post(new PlanEvent(listener, status, 2, items));
    }

    public final boolean isEditMode() {
        int i = this.listener.type;
        return i == 1 || i == 3;
    }

    /**
     * Forwards the adapter's highlighted id through onDelete and then hides; it does nothing while
     * listener or adapter is missing.
     */
    public void onSelectClick(@Nullable View v) {
        if (this.listener == null || this.adapter == null) {
            return;
        }
        this.listener.listener.onDelete(this.adapter.selectedId);
        hide();
    }

    /**
     * Refresh after a delete, using the controller's current selection as the preferred id; the
     * remaining steps match showPlans.
     */
    public final void refreshList(@Nullable KeyMappingResponse.AllKeyMappingResponse result) {
        KeyMappingController keyMappingController = this.presenter;
        String oldSelectedId = keyMappingController == null ? null : keyMappingController.getSelectedId();
        // Results that arrive after the panel has left the window are dropped.
        if (this.recyclerView == null || !ViewCompat.isAttachedToWindow(this.recyclerView)) {
            return;
        }
        // getByIdOrDefault picks the matching plan or a fallback; when nothing resolves, the
        // requested id is kept, and null becomes "" so later equals calls cannot fail on null.
        this.selectedResponse = result == null ? null : result.getByIdOrDefault(oldSelectedId);
        String newSelectedId = this.selectedResponse == null ? oldSelectedId : this.selectedResponse.id;
        if (newSelectedId == null) {
            newSelectedId = "";
        }
        // Must come after the selectedResponse update, because the hint visibility is derived from
        // it.
        updateDeleteVisibility();
        // isIdChanged treats null and "" alike, so a change from null to "" writes nothing back to
        // the controller.
        if (keyMappingController != null && isIdChanged(newSelectedId, keyMappingController.getSelectedId())) {
            keyMappingController.setSelectedId(newSelectedId);
        }
        // The first result builds the adapter sized from the parent's width, which requires the
        // parent to be a View; later results reuse it. Only the reuse path also copies the id into
        // the selectedId field.
        if (this.adapter == null) {
            this.adapter = new PlanAdapter(result, newSelectedId, ((View) getParent()).getWidth());
            this.recyclerView.setAdapter(this.adapter);
            return;
        }
        this.adapter.allPlans = result;
        this.adapter.selectedId = newSelectedId;
        this.selectedId = newSelectedId;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Also serves as the save success callback; defaultSelectedId is the plan id to highlight, and
     * the steps match refreshList.
     */
    public final void showPlans(@Nullable KeyMappingResponse.AllKeyMappingResponse result, @Nullable String defaultSelectedId) {
        if (this.recyclerView == null || !ViewCompat.isAttachedToWindow(this.recyclerView)) {
            return;
        }
        this.selectedResponse = result == null ? null : result.getByIdOrDefault(defaultSelectedId);
        String selectedId = this.selectedResponse == null ? defaultSelectedId : this.selectedResponse.id;
        if (selectedId == null) {
            selectedId = "";
        }
        updateDeleteVisibility();
        if (this.presenter != null && isIdChanged(selectedId, this.presenter.getSelectedId())) {
            this.presenter.setSelectedId(selectedId);
        }
        if (this.adapter == null) {
            this.adapter = new PlanAdapter(result, selectedId, ((View) getParent()).getWidth());
            this.recyclerView.setAdapter(this.adapter);
            return;
        }
        this.adapter.allPlans = result;
        this.adapter.selectedId = selectedId;
        this.selectedId = selectedId;
        this.adapter.notifyDataSetChanged();
    }

    public void onSaveClick(View v) {
        // validateName returns true on an error, which aborts the save and leaves the panel open
        // with the error text shown.
        String name = this.nameEditText.getText().toString();
        if (validateName(name)) {
            return;
        }
        String targetId = "";
        // A picked plan that was renamed is saved as a new plan, because clearing selectedId
        // empties the target id. With originalName "A", the text "B" leads to a create request,
        // while "A" keeps the picked id.
        if (!TextUtils.isEmpty(this.originalName) && !this.originalName.equals(this.nameEditText.getText().toString())) {
            this.selectedId = "";
        }
        GamingRuntime runtime = GamingUtils.requireRuntime(getContext());
        // Without a current runtime request nothing is sent, but the panel still hides and onDone
        // still fires.
        if (runtime.getCurrentRequest() != null) {
            KeyMappingController controller = runtime.getTimerController();
            String planId = this.selectedId;
            ArrayList<KeyMappingItem> items = this.listener.items;
            KeyMappingController.KeyMappingSelectCallback callback = this::showPlans;
            if (controller.request != null) {
                controller.reportKeyMappingChanges(items);
                KeyMappingStore store = controller.getOrCreateCloudPcController();
                KeySelectorView.Status status = controller.status;
                RuntimeRequest request = controller.request;
                ArrayList<KeyMappingItem> itemsCopy = KeyMappingResponse.cloneArray(items);
                // Keyboard status reads the keyboard plans; any other status reads the gamepad
                // plans.
                KeyMappingResponse.AllKeyMappingResponse plans = KeySelectorView.Status.KEYBOARD.equals(status) ? store.keyboardMapping : store.gamepadMapping;
                KeyMappingResponse current = plans != null ? plans.getByIdOrDefault(planId) : null;
                // plans of other types are saved as a new plan
                if (current == null || current.type == 1) {
                    targetId = planId;
                }
                KeyMappingResponse body = new KeyMappingResponse();
                body.name = name;
                KeyMappingResponse.KeyMapping mapping = new KeyMappingResponse.KeyMapping();
                // Settings and extra settings of the base plan are carried over, so only the item
                // lists differ.
                if (current != null && current.mMapping != null) {
                    mapping.settings = current.mMapping.settings;
                    mapping.extraSettings = current.mMapping.extraSettings;
                }
                body.mMapping = mapping;
                // Items go only into the list for the current status; the other list is sent empty
                // rather than null.
                mapping.joyPadItems = KeySelectorView.Status.GAME_PAD.equals(status) && itemsCopy != null ? new ArrayList<>(itemsCopy) : new ArrayList<>();
                body.mMapping.keyItems = KeySelectorView.Status.KEYBOARD.equals(status) && itemsCopy != null ? new ArrayList<>(itemsCopy) : new ArrayList<>();
                body.mCover = false;
                body.mConfig = KeySelectorView.Status.KEYBOARD.equals(status) ? "keyboard" : "gamepad";
                // A new plan built from an existing one keeps that plan's plan value.
                if (TextUtils.isEmpty(targetId) && current != null) {
                    body.plan = current.plan;
                }
                String json = GsonUtils.toJson(body);
                KeyMappingStats.reportSave(body.mConfig, body.mCover);
                SimpleHttp.FailureCallback onFailure = KeyMappingStore::showSaveFailure;
                String savedId = targetId;
                // On success the store's saveMapping gets the response together with showPlans as
                // the callback for redrawing the list.
                SimpleHttp.SuccessCallback<KeyMappingResponse> onSuccess = result -> store.saveMapping(body, savedId, status, callback, result);
                SimpleHttp.Request<KeyMappingResponse> httpRequest;
                // An empty target id goes to the game's key_mappings collection; otherwise the id
                // is appended. For example, game code g1 and id 42 give
                // /api/v2/users/@me/games/g1/key_mappings/42 after the base URL.
                if (TextUtils.isEmpty(targetId)) {
                    StringBuilder builder = StringHelper.newBuilder().append(ApiConfig.current.baseUrl);
                    String url = StringHelper.formatInto("/api/v2/users/@me/games/%s/key_mappings", new Object[]{request.gameCode}, builder);
                    httpRequest = new KeyMappingCreateRequest(store, url, json, onFailure, onSuccess);
                } else {
                    StringBuilder builder = StringHelper.newBuilder().append(ApiConfig.current.baseUrl);
                    String url = StringHelper.formatInto("/api/v2/users/@me/games/%s/key_mappings/%s", new Object[]{request.gameCode, targetId}, builder);
                    httpRequest = new KeyMappingRequest2(store, url, json, onFailure, onSuccess);
                }
                SimpleHttp.Dispatcher.enqueue(httpRequest);
            }
        }
        // Hiding and onDone happen right after enqueueing, before any response arrives.
        hide();
        if (this.listener != null) {
            this.listener.listener.onDone();
        }
    }

    public final void onCloseClick(View v) {
        hide();
        if (this.listener != null) {
            this.listener.listener.onDismiss();
        }
    }

    /**
     * Returns true when the name is rejected, and marks the rejection by selecting the name field
     * and the save button, whose text becomes the reason. It returns false without any checks when
     * either view is missing.
     */
    public final boolean validateName(String name) {
        String existId;
        if (this.nameEditText == null || this.saveView == null) {
            return false;
        }
        String existId2 = "";
        // existId becomes the id of the first plan whose name equals the input, or "" if there is
        // none.
        if (this.adapter != null && this.adapter.allPlans != null && name != null) {
            Iterator<KeyMappingResponse> it = this.adapter.allPlans.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                KeyMappingResponse response = it.next();
                if (name.equals(response.name)) {
                    existId2 = response.id;
                    break;
                }
            }
            existId = existId2;
        } else {
            existId = "";
        }
        boolean isEmpty = name.length() == 0;
        // Limits are 14 characters per name and 18 plans; the plan limit applies only when no plan
        // has this name yet.
        boolean isTooLong = name.length() > 14;
        boolean isLimitReached = TextUtils.isEmpty(existId) && this.adapter != null && this.adapter.allPlans != null && this.adapter.allPlans.size() >= 18;
        // A name already used by a plan other than the selected one is a duplicate. For example,
        // "Race" matching plan 7 while selectedId is 3 is rejected, while a match with plan 3
        // passes.
        boolean isRedundant = (TextUtils.isEmpty(existId) || existId.equals(this.selectedId)) ? false : true;
        boolean showError = isEmpty || isTooLong || isLimitReached || isRedundant;
        this.nameEditText.setSelected(showError);
        this.saveView.setSelected(showError);
        // When several checks fail, the message follows this order: too long, empty, existing
        // name, limit; when none fails, the button shows its normal label.
        this.saveView.setText(isTooLong ? R.string.gaming_view_plan_selector_max_length : isEmpty ? R.string.gaming_view_plan_selector_not_allow_empty : isRedundant ? R.string.gaming_view_plan_selector_exist_name : isLimitReached ? R.string.gaming_view_plan_selector_limit : R.string.gaming_view_plan_selector_new_plan);
        return showError;
    }

    /**
     * Deletion is refused with a toast when there is no adapter or the highlighted plan has type
     * -1; with no selectedResponse it returns silently.
     */
    public void onDeleteClick(View v) {
        if (this.adapter != null) {
            KeyMappingResponse.AllKeyMappingResponse allPlans = this.adapter.allPlans;
            KeyMappingResponse selectedPlan;
            boolean isDefaultFunctional = allPlans != null && (selectedPlan = allPlans.getById(this.adapter.selectedId)) != null && selectedPlan.type == -1;
            if (!isDefaultFunctional) {
                if (this.selectedResponse == null) {
                    return;
                }
                QuitPanel.QuitDialogData dialogData = new QuitPanel.QuitDialogData(String.format(Locale.US, "确定要删除键位方案“%s”吗？", this.selectedResponse.name), null);
                dialogData.cancelText = "取消";
                dialogData.cancelListener = null;
                dialogData.sureText = "确定";
                dialogData.sureListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PlanSelectorView.this.presenter != null) {
                            // After confirmation the presenter deletes and refreshList redraws
                            // from the result; then the host is told that the selection is now
                            // empty.
                            PlanSelectorView.this.presenter.deleteKeyMapping(PlanSelectorView.this::refreshList);
                        }
                        if (PlanSelectorView.this.listener != null) {
                            PlanSelectorView.this.listener.listener.onSelect("");
                        }
                    }
                };
                dialogData.show();
                return;
            }
        }
        GamingUtils.showToastText(getContext().getString(R.string.gaming_plan_selector_delete_default_fail));
    }

    public void onBackClick(View v) {
        hideKeyboard();
    }

    /**
     * onSelectClick hides only when it gets past its early return, so this extra hide covers the
     * case where listener or adapter is null.
     */
    public void onDismissClick(View v) {
        onSelectClick(v);
        hide();
    }

    public final void hide() {
        setVisibility(GONE);
        hideKeyboard();
    }

    public final void hideKeyboard() {
        // Flag 2 is HIDE_NOT_ALWAYS; the name field's window token identifies the window whose
        // keyboard is closed.
        if (this.nameEditText != null) {
            ((InputMethodManager) this.nameEditText.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.nameEditText.getWindowToken(), 2);
        }
    }

    /**
     * Null and "" count as the same id, so ("", null) is unchanged, while (null, "5") and ("4",
     * "5") are changes.
     */
    public final boolean isIdChanged(String oldId, String newId) {
        return TextUtils.isEmpty(oldId) ? !TextUtils.isEmpty(newId) : !oldId.equals(newId);
    }

    public final void updateDeleteVisibility() {
        if (this.hintView != null) {
            // The hint is hidden for a plan of type 0 and in default-plan mode (type 3); otherwise
            // it is shown.
            boolean isDelete = (this.selectedResponse != null && this.selectedResponse.type == 0) || (this.listener != null && this.listener.type == 3);
            this.hintView.setVisibility(isDelete ? GONE : 0);
        }
    }

    /**
     * Holder for the trailing create tile; it looks up the same title view id as plan tiles.
     */
    public static final class AppendViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public AppendViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.gaming_view_plan_selector_item_title);
        }
    }

    public static final class PlanViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView currentView;

        public PlanViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.gaming_view_plan_selector_item_title);
            this.currentView = (TextView) itemView.findViewById(R.id.gaming_view_plan_selector_item_current);
        }
    }

    /**
     * Lays out plan tiles followed by an optional create tile; each tile's tag tells onClick which
     * kind was pressed.
     */
    public final class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        @Nullable
        public KeyMappingResponse.AllKeyMappingResponse allPlans;
        public String selectedId;
        public final int itemWidth;

        @Override
        public void onClick(View v) {
            // Plan tiles get their KeyMappingResponse as a tag in onBindViewHolder; the create
            // tile has no such tag and falls through to the create path below.
            if (v.getTag() instanceof KeyMappingResponse) {
                KeyMappingResponse data = (KeyMappingResponse) v.getTag();
                PlanSelectorView.this.selectedResponse = data;
                if (PlanSelectorView.this.listener != null) {
                    PlanSelectorView.this.listener.listener.onSelect(data.id);
                }
                PlanSelectorView.this.updateDeleteVisibility();
                PlanSelectorView.this.nameEditText.setText(data.name);
                PlanSelectorView.this.selectedId = data.id;
                PlanSelectorView planSelectorView = PlanSelectorView.this;
                String str = data.name;
                if (str == null) {
                    str = "";
                }
                planSelectorView.originalName = str;
                // Checked before the adapter's selectedId is updated below, so the toast appears
                // only when a different plan is picked.
                if (PlanSelectorView.this.adapter != null && PlanSelectorView.this.isIdChanged(PlanSelectorView.this.adapter.selectedId, data.id)) {
                    GamingUtils.showToastText(PlanSelectorView.this.getContext().getString(R.string.gaming_plan_selector_changed));
                }
                GamingUtils.requireRuntime(PlanSelectorView.this.getContext());
                HashMap<String, String> map = new HashMap<>();
                map.put("name", data.getDisplayName());
                ((ReporterImpl) AppHolder.getReporter()).reportUserV2(ReportLevel.NORMAL, "changekey_click", map);
                // Moving the highlight and redrawing every tile updates both the old and the new
                // current marker.
                this.selectedId = data.id;
                notifyDataSetChanged();
                return;
            }
            // Create tile: clears the selection and the name so the later save creates a plan,
            // then hands control to the host.
            PlanSelectorView.this.selectedId = "";
            PlanSelectorView.this.originalName = "";
            PlanSelectorView.this.nameEditText.setText("");
            PlanSelectorView.this.hide();
            if (PlanSelectorView.this.listener != null) {
                PlanSelectorView.this.listener.listener.onCreate();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView titleView;
            // View type 1 inflates a plan tile and any other type the create tile; both get the
            // computed width and stay within one span.
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gaming_view_plan_selector_item, parent, false);
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(this.itemWidth, -2);
                params.setFullSpan(false);
                view.setLayoutParams(params);
                PlanViewHolder viewHolder = new PlanViewHolder(view);
                titleView = viewHolder.titleView;
                titleView.setOnClickListener(this);
                return viewHolder;
            }
            View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.gaming_view_plan_selector_append, parent, false);
            StaggeredGridLayoutManager.LayoutParams params2 = new StaggeredGridLayoutManager.LayoutParams(this.itemWidth, -2);
            params2.setFullSpan(false);
            view2.setLayoutParams(params2);
            AppendViewHolder viewHolder2 = new AppendViewHolder(view2);
            titleView = viewHolder2.titleView;
            titleView.setOnClickListener(this);
            return viewHolder2;
        }

        public PlanAdapter(KeyMappingResponse.AllKeyMappingResponse allPlans, String selectedId, int viewWidth) {
            this.allPlans = allPlans == null ? new KeyMappingResponse.AllKeyMappingResponse() : allPlans;
            this.selectedId = selectedId;
            // Without a measured width each tile is 236dp; otherwise the width minus 23dp is split
            // in three. For example, 1000px with 23dp equal to 69px gives 310px.
            this.itemWidth = viewWidth <= 0 ? GamingUtils.dpToPxApp(236.0f) : (viewWidth - GamingUtils.dpToPxApp(23.0f)) / 3;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if ((holder instanceof PlanViewHolder) && this.allPlans != null) {
                KeyMappingResponse response = this.allPlans.get(position);
                PlanViewHolder holder2 = (PlanViewHolder) holder;
                // Only the tile whose id matches selectedId under equalsTreatNullAsEmpty shows the
                // current marker (8 is GONE) and a selected title.
                boolean isCurrent = ExtFunctionsKt.equalsTreatNullAsEmpty(response.id, this.selectedId);
                holder2.currentView.setVisibility(isCurrent ? 0 : 8);
                holder2.titleView.setSelected(isCurrent);
                String title = response.getDisplayName();
                // A plan without a display name is labelled as the default plan.
                if (TextUtils.isEmpty(title)) {
                    holder2.titleView.setText(R.string.gaming_view_plan_selector_default_plan);
                } else {
                    holder2.titleView.setText(title);
                }
                holder2.titleView.setTag(response);
            } else if (holder instanceof AppendViewHolder) {
            }
        }

        @Override
        public int getItemCount() {
            // Default mode lists at most 18 plans and no create tile. Other modes add the create
            // tile while there are fewer than 18 plans, so 5 plans give 6 items, 17 give 18, and
            // 18 or more give 18 with no create tile.
            if (PlanSelectorView.this.listener.type == 3) {
                if (this.allPlans == null) {
                    return 0;
                }
                return Math.min(this.allPlans.size(), 18);
            }
            if (this.allPlans == null) {
                return 1;
            }
            if (this.allPlans.size() < 18) {
                return this.allPlans.size() + 1;
            }
            return 18;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the last plan belong to the create tile (type 2).
            return (this.allPlans == null || position >= this.allPlans.size()) ? 2 : 1;
        }
    }

    /**
     * Event posted on the hub; type is 1 for create, 2 for list and 3 for default, and items is
     * null unless the four-argument constructor is used.
     */
    public static final class PlanEvent {
        @NonNull
        public final PlanListener listener;
        @NonNull
        public final KeySelectorView.Status status;
        public final int type;
        @Nullable
        public final ArrayList<KeyMappingItem> items;

        public PlanEvent(@NonNull PlanListener listener, @NonNull KeySelectorView.Status status, int type) {
            this.listener = listener;
            this.status = status;
            this.type = type;
            this.items = null;
        }

        public PlanEvent(@NonNull PlanListener listener, @NonNull KeySelectorView.Status status, int type, @Nullable ArrayList<KeyMappingItem> items) {
            this.listener = listener;
            this.status = status;
            this.type = type;
            this.items = items;
        }
    }

    /**
     * originalName starts as "", so the rename check in onSaveClick sees no earlier name.
     */
    public PlanSelectorView(@NonNull Context context) {
        super(context);
        this.dirty = false;
        this.originalName = "";
    }
}
