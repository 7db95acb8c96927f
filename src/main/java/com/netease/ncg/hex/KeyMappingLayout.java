/*
 * Hosts the user-defined key mapping layer that fills an InputView. It holds a full-size mouse
 * area plus key views built per KeyMappingItem and tracked in the items list. Keyboard change
 * requests arriving over the global bus show the layer only when their type matches this one,
 * create the edit controller on first use, and switch edit mode. The first switch loads mappings
 * through the key mapping controller and rebuilds every key view. Later switches only push the
 * edit flag to the keyboard config, the half-screen delegate and each key view. Combine keys draw
 * numbered labels from a shared allocator that is rebuilt on reload and released on removal.
 */
package com.netease.ncg.hex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.gaming.Input.InputView;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.net.KeyMappingItem;
import com.netease.android.cloudgame.gaming.view.menu.BallView;
import com.netease.android.cloudgame.gaming.view.menu.KeySelectorView;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 键鼠映射 view，用户自定义按键映射的布局
 */
@SuppressLint("ViewConstructor")
public final class KeyMappingLayout extends FrameLayout implements HalfScreenProvider {
    /**
     * 组合键的编号分配
     */
    public final LabelAllocator labelAllocator = new LabelAllocator(ExtFunctionsKt.getAppString(R.string.gaming_key_selector_btn_combine));
    public final DistanceHelper touchHelper = new DistanceHelper(this);
    /**
     * Told of a tap on a key view in edit mode; selects the key.
     */
    public final KeyViewClickListener keyClickListener = this::selectView;
    /**
     * 键鼠或手柄
     */
    public final InputView.KeyBoardType keyboardType;
    /**
     * 按键选择器的状态：键盘或手柄
     */
    public final KeySelectorView.Status status;
    /**
     * 鼠标区域
     */
    @Nullable
    public MouseArea mouseArea;
    /**
     * 当前管理的所有的 key
     */
    public ArrayList<KeyMappingItem> items = new ArrayList<>();
    /**
     * 编辑控制器
     */
    @Nullable
    public EditMenuController menuController = null;
    /**
     * Last config taken from a keyboard change request; null until the first one arrives. After
     * the first edit switch, setEditMode writes the edit flag into it.
     */
    @Nullable
    public InputView.KeyBoardConfig keyboardState = null;
    /**
     * 非编辑模式下的透明度
     */
    public float baseAlpha = 1.0F;
    /**
     * 是否已加载过按键数据
     */
    public boolean initialized = false;
    /**
     * 是否显示按键名称
     */
    public boolean keyNameVisible = true;
    /**
     * 半屏相关的代理
     */
    @Nullable
    public HalfScreenDelegate halfScreenHelper;

    /**
     * The selector status follows the type: KEY_MOUSE gives KEYBOARD and any other type gives
     * GAME_PAD. The mouse area is added before any key view, and custom drawing order is enabled
     * so that getChildDrawingOrder is consulted.
     */
    @SuppressLint("ClickableViewAccessibility")
    public KeyMappingLayout(@NonNull InputView parent, InputView.KeyBoardType type) {
        super(parent.getContext());
        setBackgroundResource(R.drawable.gaming_hardware_bg);
        setClipChildren(false);
        this.keyboardType = type;
        this.status = InputView.KeyBoardType.KEY_MOUSE.equals(type) ? KeySelectorView.Status.KEYBOARD : KeySelectorView.Status.GAME_PAD;
        // 铺满添加到 InputView 中
        parent.addView(this, new LayoutParams(-1, -1));
        mouseArea = new MouseArea(parent.getContext());
        mouseArea.setBackgroundResource(R.drawable.gaming_hardware_bg);
        // In edit mode, a touch down on empty mouse area clears the key selection. Returning true
        // consumes every touch in edit mode.
        mouseArea.editTouchListener = (OnTouchListener) (v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                EditMenuController menuController = KeyMappingLayout.this.menuController;
                if (menuController != null) {
                    menuController.select(null);
                }
            }
            return true;
        };
        addView(mouseArea, new LayoutParams(-1, -1));
        setChildrenDrawingOrderEnabled(true);
        this.halfScreenHelper = new HalfScreenDelegate(this);
    }

    /**
     * Returns null for a null item. Otherwise it records the item, marks it locally added, and
     * labels an unlabelled type-15 combine key. It then builds and updates its edit-mode key view
     * and marks the controller modified.
     */
    public KeyItemView addKeyItem(KeyMappingItem keyMappingItem) {
        if (keyMappingItem == null) return null;
        items.add(keyMappingItem);
        // 标记为新增
        keyMappingItem.setLocalStateAdd();
        // 组合键自动编号
        if (GamingUtils.isCombineKey(keyMappingItem)) {
            LabelAllocator allocator = this.labelAllocator;

            if (keyMappingItem.type() == 15 && TextUtils.isEmpty(keyMappingItem.display)) {
                int index;
                // 找到第一个未占用的编号，最多 99 个
                while (true) {
                    index = allocator.nextIndex;
                    if (index >= 99) {
                        index = 98;
                        break;
                    }
                    if (!allocator.used[index]) {
                        break;
                    }
                    index++;
                    allocator.nextIndex = index;
                }
                allocator.used[index] = true;
                keyMappingItem.display = allocator.prefix + (index + 1);
            }
        }
        KeyItemView keyItem = GamingUtils.createKeyView(this, keyMappingItem, true, this.keyNameVisible, this);
        ViewUtils2.updateKeyView(keyItem, keyMappingItem);
        if (keyItem instanceof View) {
            // This only sets the controller's modified flag when a controller exists.
            markDirty((View) keyItem);
        }
        return keyItem;
    }

    /**
     * Full-size touch surface that keeps one listener for normal play and one for edit mode, and
     * swaps between them without losing the normal one.
     */
    public static final class MouseArea extends FrameLayout {
        /**
         * 正常模式下的触摸监听
         */
        public View.OnTouchListener normalTouchListener;
        /**
         * 编辑模式下的触摸监听
         */
        public View.OnTouchListener editTouchListener;

        public MouseArea(@NonNull Context context) {
            super(context);
        }

        /**
         * 让鼠标区域根据模式切换监听器
         */
        public static void applyTouchListener(MouseArea area, boolean enable) {
            if (enable) {
                area.setListenerDirectly(area.editTouchListener);
            } else {
                area.setListenerDirectly(area.normalTouchListener);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void setOnTouchListener(@Nullable OnTouchListener onTouchListener) {
            normalTouchListener = onTouchListener;
            super.setOnTouchListener(onTouchListener);
        }

        // 不经过覆写的 setOnTouchListener，不会改写正常模式的监听器
        private void setListenerDirectly(View.OnTouchListener listener) {
            super.setOnTouchListener(listener);
        }
    }

    /**
     * Marks the controller modified, then asks the current key view whether it can take the result
     * of oldKey.copy(newKey). If it cannot, the view is removed and a new edit-mode view is built
     * for oldKey. In both cases the view is then refreshed from oldKey.
     */
    public void replaceItem(View _this, KeyItemView keyItem, KeyMappingItem oldKey, KeyMappingItem newKey) {
        boolean forceMark = true;
        EditMenuController controller = menuController;
        if (controller != null) {
            controller.setModified(forceMark);
        }

        Object self = _this;
        KeyMappingItem copied = oldKey.copy(newKey);
        // 无法应用新数据时重新创建组件
        if (!keyItem.isItemEditable(copied)) {
            removeView(_this);
            self = GamingUtils.createKeyView(this, oldKey, true, this.keyNameVisible, this);
        }
        ViewUtils2.updateKeyView(self, oldKey);
    }

    /**
     * @param isEdit 是否为编辑模式
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setEditMode(boolean isEdit) {
        if (mouseArea != null) MouseArea.applyTouchListener(mouseArea, isEdit);

        // 编辑模式下不透明
        super.setAlpha((isEdit ? 1.0F : baseAlpha) * 0.68F + 0.32F);

        EditMenuController controller = menuController;
        if (controller != null) controller.onEditModeChanged(this, isEdit);

        if (!isEdit) {
            EditMenuController _controller = menuController;
            if (_controller != null) _controller.setModified(false);
            ((EventBus) BusRegistry.GLOBAL_POLICY).post(new BallView.BallTapEvent(false));
        }
        if (!initialized) {
            // Set before the load starts, so a second call made while loading takes the in-place
            // branch.
            initialized = true;

            KeyMappingController keyMapping = getKeyMapping();
            // The callback rebuilds views with the isEdit value captured at this call.
            keyMapping.loadKeyMappings(list -> refreshItems(list, isEdit));
        } else {
            InputView.KeyBoardConfig config = keyboardState;
            if (config != null) config.enabled = isEdit;

            HalfScreenDelegate helper = halfScreenHelper;
            if (helper != null) {
                helper.editMode = isEdit;
                helper.update();
            }

            // Children that are not key views, such as the mouse area, are skipped.
            int childCount = getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View childView = getChildAt(i);
                // 通知子组件切换编辑状态
                if (childView instanceof KeyItemView) ((KeyItemView) childView).setEdit(isEdit);
            }
        }
    }

    /**
     * 将半屏选中视图和选中的按键绘制在最上层
     */
    @Override
    public int getChildDrawingOrder(int childCount, int drawingIndex) {
        // When the half-screen selection is visible, slots are remapped so that the half-screen
        // view on the selected item's side draws second to last and the selected key view draws
        // last. Other slots shift to fill the gaps. Example: with five children, the half-screen
        // view at 1 and the key view at 3, slots 0 to 4 draw children 0, 2, 4, 1, 3.
        HalfScreenDelegate helper = halfScreenHelper;
        if (helper == null) return super.getChildDrawingOrder(childCount, drawingIndex);

        if (helper.isSelectedVisible()) {
            // selectedView 在 selectedKeyView 下面
            View selectedView = helper.selectedItem.get().isLeftHalfScreen() ? helper.leftView : helper.rightView;
            int selectedIndex = indexOfChild(selectedView);
            if (selectedIndex > -1) {
                if (drawingIndex == childCount - 2) {
                    drawingIndex = selectedIndex;
                } else {
                    View _selectedView = helper.selectedItem.getView();
                    int _selectedIndex = indexOfChild(_selectedView);
                    if (_selectedIndex > -1) {
                        if (drawingIndex == childCount - 1) {
                            drawingIndex = _selectedIndex;
                        } else {
                            if (drawingIndex >= _selectedIndex - 1) {
                                drawingIndex += 2;
                            } else if (drawingIndex >= selectedIndex) {
                                drawingIndex += 1;
                            }
                        }
                    }
                }
            }
        }
        return drawingIndex;
    }

    /**
     * Ignores views that are not key views. It drops the item, frees a combine key's label through
     * its index, marks the controller modified, removes the view and clears the selection.
     */
    public final void removeKeyItem(View _this) {
        if (_this instanceof KeyItemView) {
            KeyItemView itemView = (KeyItemView) _this;
            KeyMappingItem keyMappingItem = ((KeyItemView) itemView).get();
            items.remove(keyMappingItem);
            if (GamingUtils.isCombineKey(keyMappingItem)) {
                labelAllocator.release(labelAllocator.indexOfItem(keyMappingItem));
            }

            EditMenuController controller = menuController;
            if (controller != null) controller.setModified(true);

            removeView(_this);
            controller = menuController;
            if (controller != null) controller.select(null);
        }
    }

    /**
     * A null list is ignored, so current views and items stay as they are. Otherwise it rebuilds
     * everything from reloadItems: it clears the selection, resets each item's local state,
     * rebuilds the label table, creates one view per item in the requested mode, and syncs the
     * half-screen delegate.
     */
    public void refreshItems(@Nullable ArrayList<KeyMappingItem> reloadItems, boolean isEdit) {
        if (reloadItems == null) {
            return;
        }
        items.clear();

        int childCount = getChildCount();
        // Views are collected first, because removing them inside the index loop would shift later
        // children and skip some of them.
        ArrayList<View> needRemoveList = new ArrayList<>(childCount);
        for (int i = 0; i < childCount; ++i) {
            View view = getChildAt(i);
            if (view instanceof KeyItemView) {
                needRemoveList.add(view);
            }
        }

        for (View needRemove : needRemoveList) {
            removeView(needRemove);
        }
        EditMenuController controller = menuController;
        if (controller != null) {
            controller.select(null);
        }

        items.addAll(reloadItems);
        for (KeyMappingItem value : items) {
            value.resetLocalState();
        }
        // 按现有组合键重新标记已占用的编号
        LabelAllocator allocator = this.labelAllocator;
        ArrayList<KeyMappingItem> current = items;
        // nextIndex restarts at 0, so the next added combine key scans from the first slot.
        allocator.nextIndex = 0;
        Arrays.fill(allocator.used, false);
        if (current != null && !current.isEmpty()) {
            for (KeyMappingItem value : current) {
                int index = allocator.indexOfItem(value);
                // Label numbers 1 to 99 map to slots 0 to 98, so label 3 marks used[2]. Values
                // outside that range mark nothing.
                if (index >= 1 && index <= 99) {
                    allocator.used[index - 1] = true;
                }
            }
        }
        for (KeyMappingItem value : reloadItems) {
            ViewUtils2.updateKeyView(GamingUtils.createKeyView(this, value, isEdit, this.keyNameVisible, this), value);
        }

        HalfScreenDelegate helper = this.halfScreenHelper;
        if (helper != null) {
            helper.editMode = isEdit;
            helper.update();
        }
    }

    /**
     * Same as refreshItems with the arguments in the other order.
     */
    public void reloadItems(boolean isEdit, ArrayList<KeyMappingItem> new_items) {
        refreshItems(new_items, isEdit);
    }

    /**
     * 选中按键，交给编辑控制器处理
     */
    public final void selectView(View v) {
        // Views that are not key views, and calls made while no controller exists, are ignored.
        if (v instanceof KeyItemView) {
            EditMenuController menuController = this.menuController;
            if (menuController != null) {
                menuController.select(v);
            }
        }
    }

    /**
     * 切换键盘模式时更新显示和编辑状态
     */
    @OnEventTarget(
            value = "on_apply_key_board_change"
    )
    public void on(InputView.KeyBoardRequest keyBoardRequest) {
        // Every request is stored and toggles visibility, even when its type does not match this
        // layout.
        InputView.KeyBoardConfig newConfig = keyBoardRequest.config;
        this.keyboardState = newConfig;
        boolean isCurKeyMode = keyboardType.equals(newConfig.type);
        this.setVisibility(isCurKeyMode ? 0 : 8);
        // 只有请求的键盘模式与本布局一致时才更新
        if (!isCurKeyMode) return;
        boolean isEdit = keyBoardRequest.config.enabled;
        getKeyMapping().updateSelection(status, GamingUtils.requireRuntime(getContext()));
        if (menuController == null) {
            KeyMappingController keyMappingStore = getKeyMapping();
            // The controller is chosen once: a KeyMappingPanel for cloud PC, otherwise a
            // KeyboardEditPresenter. Later changes to isCloudPc do not replace it.
            menuController = keyMappingStore.isCloudPc ? new KeyMappingPanel(this) : new KeyboardEditPresenter(this);
        }

        // If interceptEditMode returns true, the controller handles the switch and setEditMode is
        // skipped.
        if (!menuController.interceptEditMode(isEdit)) {
            setEditMode(isEdit);
        }
        // The shared layout cache is cleared and refreshed after every matching request.
        ViewUtils2.LayoutCache cache = ViewUtils2.layoutCache;
        cache.entries.clear();
        cache.refresh();
    }

    @Override
    public HalfScreenHost getHalfScreenDelegate() {
        return this.halfScreenHelper;
    }

    /**
     * Values outside 0 to 1 are rejected. Otherwise the value is stored as baseAlpha and applied
     * only while the view is visible: 0 gives 0.32 and 1 gives 1.0. setEditMode calls
     * super.setAlpha directly, so it bypasses this method.
     */
    @Override
    public final void setAlpha(float alpha) {
        if (alpha < 0 || alpha > 1.f) return;
        this.baseAlpha = alpha;
        if (this.getVisibility() != View.VISIBLE) return;
        super.setAlpha(0.68F * alpha + 0.32f);
    }

    /**
     * Registering here pairs with unregistering in onDetachedFromWindow, so keyboard change
     * requests only reach attached layouts.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((EventBus) BusRegistry.GLOBAL_POLICY).register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        ((EventBus) BusRegistry.GLOBAL_POLICY).unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * 通知子 view 是否显示按键名称
     *
     * @param visible 是否可见
     */
    public void setKeyNameVisible(boolean visible) {
        // The flag is stored even while the view is hidden, and key views created later receive
        // it. Only while visible is it also pushed to children that implement VisibilityListener.
        this.keyNameVisible = visible;
        if (getVisibility() != VISIBLE) {
            return;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView instanceof VisibilityListener) {
                ((VisibilityListener) childView).onVisibilityChanged(this.keyNameVisible);
            }
        }
    }

    /**
     * Resolved from the runtime of this view's context on every call; it is not cached.
     */
    public KeyMappingController getKeyMapping() {
        return GamingUtils.requireRuntime(getContext()).getTimerController();
    }

    @Nullable
    public final View getMouseView() {
        return this.mouseArea;
    }

    public final void markDirty(View v) {
        EditMenuController controller = menuController;
        if (controller != null) {
            controller.setModified(true);
        }
    }
}
