/*
 * Drives drag editing of key-mapping views. onDragTouch passes every event to a lazily built
 * GestureDetector; on down it records the view's margins and the raw pointer position, and on move
 * it shifts the view by the raw pointer delta, clamps it, stores the position as ratios and
 * carries wheel parts along. Each move also decides whether a standalone key joins a created
 * KeyWheel, merges with another standalone key into a new wheel, or leaves its current wheel.
 * Release marks the part's wheel as created, and a present host is always used as a
 * KeyMappingLayout.
 */
package com.netease.ncg.hex;

import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.netease.android.cloudgame.gaming.net.KeyMappingItem;

import java.util.Collection;

/**
 * 编辑态按键的拖拽触摸处理，负责按键位置更新以及按键组的创建与拆分
 */

public final class EditTouchHandler {
    // 按下时的屏幕坐标
    public float startRawX = 0;
    public float startRawY = 0;
    // 按下时在 view 内的坐标
    public float startX = 0;
    public float startY = 0;

    // 手势检测
    public GestureDetector gestureDetector;

    // 拖动时开始位置
    public int startLeftMargin;
    public int startTopMargin;
    /**
     * Holds the touched view from down until up, cancel or outside, then null.
     */
    public View draggedView;

    // 与多少像素相差，认为是滑动
    public final int touchSlop = GamingUtils.dpToPxSystemInt(10);

    /**
     * Cast to KeyMappingLayout wherever it is used, so a non-null host of another type throws
     * ClassCastException on the first move.
     */
    @Nullable
    public final HalfScreenProvider host;
    /**
     * Receives the dragged view's ratio coordinates on each move; when null, nothing is written
     * and the edit menu is not enabled from here.
     */
    @Nullable
    public final KeyMappingItem keyItem;

    /**
     * 构造函数 设置参数
     *
     * @param keyItem 手柄按键实体类
     * @param host    KeyMappingLayout
     */
    public EditTouchHandler(@Nullable KeyMappingItem keyItem, @Nullable HalfScreenProvider host) {
        this.keyItem = keyItem;
        this.host = host;
    }

    /**
     * Clamps the given margins, then writes the clamped values as ratio coordinates into the
     * part's item, so stored and displayed positions agree. Views without margin params are left
     * untouched, and a part with no item only has its params changed.
     */
    public static void setPartPosition(EditableKeyView part, int leftMargin, int topMargin) {
        View partView = part.getView();
        ViewGroup.LayoutParams lp = partView.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
        params.leftMargin = BackKeyState.clampLeftMargin(partView, leftMargin);
        params.topMargin = BackKeyState.clampTopMargin(partView, topMargin);

        KeyMappingItem item = part.get();
        if (item != null) {
            item.x = BackKeyState.toXRatio(params.leftMargin, partView.getWidth());
            item.y = BackKeyState.toYRatio(params.topMargin, partView.getHeight());
        }
    }

    /**
     * Shifts every part of a KeyWheel by the amount the wheel itself moved; any other view is
     * ignored. Sums are truncated to int, so leftMargin 40 with deltaLeft -12 sets the part to 28
     * before clamping.
     */
    public static void offsetWheelParts(View wheelView, float deltaLeft, float deltaTop) {
        if (!(wheelView instanceof KeyWheel)) {
            return;
        }
        for (EditableKeyView part : ((KeyWheel) wheelView).getKeyWheelPartAbles()) {
            View partView = part.getView();
            ViewGroup.LayoutParams lp = partView.getLayoutParams();
            if (!(lp instanceof FrameLayout.LayoutParams)) {
                continue;
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
            setPartPosition(part, (int) (params.leftMargin + deltaLeft), (int) (params.topMargin + deltaTop));
        }
    }

    /**
     * 设置拖拽触摸事件监听
     *
     * @param v     View 实例
     * @param event MotionEvent 实例
     * @return 是否处理了该事件
     */
    public final boolean onDragTouch(View v, MotionEvent event) {
        // Built on the first touch and then reused, so the TouchGestureListener sees the whole
        // gesture across calls.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(new TouchGestureListener(this));
        }
        // Fed before the switch, so gesture callbacks get every event, including those that return
        // early below.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            // 按下边重置参数，获取view和事件点坐标
            case MotionEvent.ACTION_DOWN:
                draggedView = v;
                // The view must carry FrameLayout.LayoutParams; any other params type throws
                // ClassCastException here and on move.
                FrameLayout.LayoutParams downParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                startLeftMargin = downParams.leftMargin;
                startTopMargin = downParams.topMargin;

                // Raw screen coordinates are used because they do not change when the view itself
                // moves, unlike the view-relative getX and getY.
                startRawX = event.getRawX();
                startRawY = event.getRawY();

                startX = event.getX();
                startY = event.getY();
                // Returning true on down is what keeps the following move and up events coming to
                // this view.
                return true;
            // 触摸点移动时获取view的父布局的位置，相对位置参数，防止移出屏幕，实时更新按钮参数
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                // The old margins are kept so the wheel parts below move by the clamped change,
                // not by the raw pointer change.
                int oldTopMargin = params.topMargin;
                int oldLeftMargin = params.leftMargin;
                // New margin is the start margin plus the total pointer travel since down. A start
                // top of 100 with rawY going from 500 to 540 gives 140, which is then passed
                // through clampTopMargin.
                params.topMargin = BackKeyState.clampTopMargin(v, (int) (event.getRawY() - startRawY + startTopMargin));
                params.leftMargin = BackKeyState.clampLeftMargin(v, (int) (event.getRawX() - startRawX + startLeftMargin));
                if (keyItem != null) {
                    keyItem.x = BackKeyState.toXRatio(params.leftMargin, v.getWidth());
                    keyItem.y = BackKeyState.toYRatio(params.topMargin, v.getHeight());
                    // Slop is measured against the margins at down, not against the previous move,
                    // so a slow drag still enables the menu once its total travel exceeds
                    // touchSlop.
                    if (Math.abs(startTopMargin - params.topMargin) > touchSlop
                            || Math.abs(startLeftMargin - params.leftMargin) > touchSlop) {
                        if (host != null) {
                            KeyMappingLayout layout = (KeyMappingLayout) host;
                            EditMenuController menuController = layout.menuController;
                            if (menuController != null) {
                                menuController.setMenuEnabled(true);
                            }
                        }
                    }
                }
                // Reassigning the params applies the new margins and requests a layout.
                v.setLayoutParams(params);

                // Example: a wheel whose left margin goes from 200 to a clamped 180 moves each of
                // its parts by -20.
                offsetWheelParts(v, params.leftMargin - oldLeftMargin, params.topMargin - oldTopMargin);
                if (host != null) {
                    // 拖动位置检测，按键组拆分和创建
                    KeyMappingLayout layout = (KeyMappingLayout) host;
                    DistanceHelper touchHelper = layout.touchHelper;
                    // Grouping checks apply only to editable key views that have an item; any
                    // other view just ends the move here.
                    if (!(v instanceof EditableKeyView)) {
                        return true;
                    }
                    EditableKeyView part = (EditableKeyView) v;
                    KeyMappingItem item = part.get();
                    if (item == null) {
                        return true;
                    }
                    FrameLayout.LayoutParams centerParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                    // The center comes from the new margins, because getLeft would still report
                    // the position from before this move's layout.
                    int centerX = centerParams.leftMargin + v.getWidth() / 2;
                    int centerY = centerParams.topMargin + v.getHeight() / 2;

                    // 整个按键组的包装盒是正方形，这里认为按键组是圆形（内切圆），通过拖动中心到按键组中心的距离，
                    // 来判断是添加到按键组 or 拆分移走
                    float wheelRadius = BackKeyState.getHalfDiagonal(v);

                    // A null controller means the key is standalone and may join or form a wheel;
                    // otherwise it is tested for leaving its wheel.
                    KeyWheel wheel = part.getController();
                    if (wheel == null) {
                        // 单按键组
                        int childCount = touchHelper.container.getChildCount();
                        // Scans siblings in child order and acts on the first wheel or key that
                        // qualifies.
                        for (int i = 0; i < childCount; ++i) {
                            View childView = touchHelper.container.getChildAt(i);
                            if (childView == v) {
                                continue;
                            }
                            if (childView instanceof KeyWheel) {
                                // Only wheels already marked created accept a key. The threshold
                                // is half the larger scaled side: a 300 by 300 wheel at scale 0.5
                                // accepts centers within 75 px of its center.
                                if (((KeyWheel) childView).isCreated()
                                        && touchHelper.distanceFromCenter(centerX, centerY, childView) <= Math.max(childView.getWidth() * childView.getScaleX() / 2f,
                                        childView.getHeight() * childView.getScaleY() / 2f)) {
                                    // 拖动中心在按键组矩形内，都认为在圆形内，放入组件
                                    touchHelper.container.items.remove(item);
                                    ((KeyWheel) childView).setPartSelected(part, true);
                                    ((KeyWheel) childView).moveTo(part, centerX, centerY);
                                    // Stops the scan, so one key never joins two wheels in the
                                    // same move.
                                    return true;
                                }
                            } else if (childView instanceof EditableKeyView) {
                                // 两个按键都是单按键组（childView和v都是）
                                // 并且两个按键中心的距离与任一按键半径相差不超过5dp
                                // 创建按键组，添加按键组
                                boolean isIntoWheel = false;
                                EditableKeyView otherPart = (EditableKeyView) childView;
                                KeyMappingItem otherItem = otherPart.get();
                                // The other key must have an item and be standalone; keys that
                                // already sit in a wheel are not merged here.
                                if (otherItem != null && otherPart.getController() == null) {
                                    int childLeft = childView.getLeft();
                                    int childCenterX = childLeft + childView.getWidth() / 2;
                                    int childTop = childView.getTop();
                                    int childCenterY = childTop + childView.getHeight() / 2;
                                    double distance = Math.hypot((double) (childCenterX - centerX), (double) (childCenterY - centerY));
                                    int maxMarginInDp = BackKeyState.dpToPx(5);
                                    double radius = BackKeyState.getHalfDiagonal(childView);
                                    // Merging happens when the center distance is within 5dp of
                                    // either key's half-diagonal. With half-diagonals of 70 px and
                                    // 5dp equal to 15 px, distances from 55 to 85 px merge, while
                                    // dropping a key straight onto another (distance 0) does not.
                                    if (Math.abs(distance - wheelRadius) <= maxMarginInDp
                                            || Math.abs(distance - radius) <= maxMarginInDp) {
                                        // 按键组尺寸 120dp 对应的px
                                        int wheelSize = BackKeyState.dpToPx(120);
                                        // Centers the new wheel on the midpoint of the two key
                                        // centers. Centers at x 400 and 600 with a size of 360
                                        // give (1000 - 360) / 2 = 320, so the wheel spans 320 to
                                        // 680 around 500.
                                        int wheelLeft = (childCenterX + centerX - wheelSize) / 2;
                                        int wheelTop = (childCenterY + centerY - wheelSize) / 2;
                                        KeyMappingItem wheelItem = new KeyMappingItem();
                                        wheelItem.name = "wheel";
                                        // Ratios use the wheel's own size, because no wheel view
                                        // exists yet to measure.
                                        wheelItem.x = BackKeyState.toXRatio(wheelLeft, wheelSize);
                                        wheelItem.y = BackKeyState.toYRatio(wheelTop, wheelSize);
                                        KeyMappingLayout container = touchHelper.container;
                                        // The item is added to the container before its view is
                                        // created.
                                        container.items.add(wheelItem);
                                        wheelItem.setLocalStateAdd();
                                        if (GamingUtils.isValidItem(wheelItem)) {
                                            LabelAllocator allocator = container.labelAllocator;
                                            if (wheelItem.type() == 15 && TextUtils.isEmpty(wheelItem.display)) {
                                                // 从当前序号起找第一个未占用的序号，最大取 98
                                                int index;
                                                // Example: nextIndex 3 with slot 3 used and slot 4
                                                // free advances nextIndex to 4 and gives the label
                                                // prefix + 5. nextIndex stays on the taken slot, so
                                                // the next call skips past it. From 99 on, slot 98
                                                // is taken whether or not it is already in use.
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
                                                wheelItem.display = allocator.prefix + (index + 1);
                                            }
                                        }

                                        // markDirty is applied only when the created key view is
                                        // an Android View.
                                        KeyViewAble wheelView = GamingUtils.createKeyView(container, wheelItem, true, container.keyNameVisible, container);
                                        if (wheelView instanceof View) {
                                            container.markDirty((View) wheelView);
                                        }

                                        if (wheelView instanceof KeyWheel) {
                                            // The other key enters the wheel unselected, so if it
                                            // held the selection, the menu's selected item is
                                            // cleared first.
                                            if (childView.isSelected()) {
                                                EditMenuController menuController = touchHelper.container.menuController;
                                                if (menuController != null) {
                                                    menuController.setSelectedItem(null);
                                                }
                                            }
                                            // Both keys leave the standalone list because their
                                            // items now belong to the wheel.
                                            touchHelper.container.items.remove(item);
                                            touchHelper.container.items.remove(otherItem);
                                            ((KeyWheel) wheelView).setPartSelected(part, true);
                                            ((KeyWheel) wheelView).setPartSelected(otherPart, false);
                                            ((KeyWheel) wheelView).moveTo(part, centerX, centerY);
                                        }
                                        // Set even when no KeyWheel came back, so the scan stops
                                        // after the first key that is in range.
                                        isIntoWheel = true;
                                    }
                                }
                                if (isIntoWheel) {
                                    return true;
                                }
                            }
                        }
                    } else {
                        // 拖动中心 超出了按键组整体，认为是要从按键组中移除，添加到layout中
                        boolean isOutsideWheel = touchHelper.distanceFromCenter(centerX, centerY, wheel.getView()) > BackKeyState.getHalfDiagonal(wheel.getView());
                        // Leaving is tested against the wheel's half-diagonal from BackKeyState,
                        // not against the scaled half-side used when joining.
                        if (isOutsideWheel) {
                            // 拖动按键超出按键组，重新构造布局
                            wheel.removePart(part);
                            if (part.get() != null) {
                                // The part's item goes back to the container's standalone list.
                                touchHelper.container.items.add(part.get());
                            }
                            // 按键组只剩一个按键时，组删除，剩余按键单独添加
                            Collection<EditableKeyView> allParts = wheel.getKeyWheelPartAbles();
                            // Fewer than two remaining parts dissolve the wheel. A last part is
                            // pulled out as a standalone key and the wheel view is removed; with
                            // none left, only the view is removed.
                            if (allParts.size() <= 1) {
                                if (allParts.size() == 1) {
                                    EditableKeyView lastPart = allParts.iterator().next();
                                    KeyMappingItem lastItem = lastPart.get();
                                    // The last part's scale is set to 3 only when the wheel is
                                    // enabled and the item has some other scale.
                                    boolean shrink = wheel.isEnabled() && lastItem != null && lastItem.scale != 3;
                                    if (shrink) {
                                        lastPart.setScale(3);
                                    }
                                    wheel.removePart(lastPart);
                                    if (lastPart.get() != null) {
                                        touchHelper.container.items.add(lastPart.get());
                                    }
                                }
                                touchHelper.container.removeKeyItem(wheel.getView());
                            }
                        }
                        // 未超出按键组整体，在按键组内移动到新位置
                        if (!isOutsideWheel) {
                            // Still inside the wheel, the part is just repositioned within it at
                            // the new center.
                            wheel.moveTo(part, centerX, centerY);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Release clears the drag reference before the wheel is finalized.
                draggedView = null;
                if (host != null) {
                    DistanceHelper touchHelper = ((KeyMappingLayout) host).touchHelper;
                    if (v instanceof EditableKeyView) {
                        EditableKeyView part = (EditableKeyView) v;
                        KeyWheel wheel = part.getController();
                        if (wheel != null) {
                            // Marking the wheel created here is what lets the isCreated check in
                            // the move branch treat it as a drop target, so a wheel formed during
                            // a drag accepts more keys once the finger lifts.
                            wheel.setCreated(true);
                            // The dragged part is registered with its wheel again on release.
                            wheel.addPart(part);
                            // A selected part inside a wheel clears the menu's selected item.
                            if (part.getView().isSelected()) {
                                EditMenuController menuController = touchHelper.container.menuController;
                                if (menuController != null) {
                                    menuController.setSelectedItem(null);
                                }
                            }
                        }
                    }
                }
                return true;
        }
        // Other actions are consumed too, so every path through this method returns true.
        return true;
    }
}
