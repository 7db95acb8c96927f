/*
 * Draws a floating on-screen joystick for the left or right wheel of a key mapping and reports its
 * deflection to the session. A touch down records the origin and shows the pad. Each move places
 * the center ball at the finger offset, limited to maxRadius, and sends message 113 with the wheel
 * type and normalized x and y. Release or cancel recenters the ball and sends 0,0. In edit mode,
 * touches go to the EditTouchHandler for dragging. Half-screen items ignore direct touches; their
 * host delegate forwards them through dispatchHalfScreenTouch instead, using getHalfScreenRect as
 * the area. createItem binds the mapping item, and setEdit and getHalfScreenRect do their work
 * only after that.
 */
package com.netease.android.cloudgame.gaming.Input.virtualview;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.net.KeyMappingItem;
import com.netease.ncg.hex.ActivityUtils;
import com.netease.ncg.hex.EditTouchHandler;
import com.netease.ncg.hex.GamingController;
import com.netease.ncg.hex.GamingSession;
import com.netease.ncg.hex.HalfScreenDelegate;
import com.netease.ncg.hex.HalfScreenProvider;
import com.netease.ncg.hex.KeyItemView;
import com.netease.ncg.hex.MappingViewDelegate;
import com.netease.ncg.hex.ViewUtils2;

/**
 * <pre>
 * 左右摇杆控件定义
 * </pre>
 */
public final class JoyPadBallView
        extends FrameLayout
        implements KeyItemView, View.OnTouchListener, ViewUtils2.AttachedListener, MappingViewDelegate {

    /**
     * 左右摇杆运动状态
     */
    public enum Status {
        /**
         * status starts as NONE, so the first setStatus(IDEL) always differs and applies the
         * resting layout.
         */
        NONE,
        IDEL,
        MOVING,
    }

    @Nullable
    public final GamingSession engine;

    /**
     * 左右摇杆区域
     */
    @NonNull
    public final View padView;

    /**
     * 左右摇杆区域的箭头
     */
    @NonNull
    public final FrameLayout arrowLayout;

    /**
     * 中间的圆球，可滑动
     */
    @NonNull
    public final TextView labelView;

    /**
     * 摇杆最大半径
     */
    public final double maxRadius;

    public boolean editMode = false;

    /**
     * The origin of the current gesture in this view's coordinates. Ball offsets are measured from
     * it.
     */
    public float downX = 0;

    public float downY = 0;

    /**
     * A move shorter than this on both axes hides the direction arrow.
     */
    public final int touchSlop;

    public Status status = Status.NONE;

    /**
     * 1 for the left wheel (type 11) and 2 for the right wheel. It is sent as an argument of
     * message 113.
     */
    public int wheelType = 1;

    /**
     * The pointer followed through MOVE events. It is -1 until the first down.
     */
    public int pointerId = -1;

    /**
     * Allocated on the first half-screen query and recomputed only while rectDirty is set.
     */
    public Rect halfScreenRect = null;

    /**
     * Set whenever the size, scale or mapping item changes, so the next getHalfScreenRect
     * recomputes the area.
     */
    public boolean rectDirty = true;


    /**
     * Builds three layers in drawing order: the pad inset by 8dp, the arrow layer with one 80x28dp
     * bar at top center that rotates as a whole, and the 40dp centered ball on top. The pad and
     * arrow start invisible.
     */
    public JoyPadBallView(@NonNull Context context) {
        super(context, null, 0);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        engine = ActivityUtils.requireRuntime(context);

        // How far the ball may move from the center, in pixels.
        maxRadius = ViewUtils2.dpToPx(27);

        padView = new View(context);
        padView.setBackgroundResource(R.drawable.gaming_view_float_joy_ball_pad);
        FrameLayout.LayoutParams padLP = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        final int padPadding = ViewUtils2.dpToPx(3);
        final int padMargin = ViewUtils2.dpToPx(8);
        padLP.topMargin = padMargin;
        padLP.leftMargin = padMargin;
        padLP.bottomMargin = padMargin;
        padLP.rightMargin = padMargin;
        addView(padView, padLP);
        padView.setPadding(padPadding, padPadding, padPadding, padPadding);
        padView.setVisibility(View.INVISIBLE);

        arrowLayout = new FrameLayout(context);
        addView(arrowLayout, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        arrowLayout.setVisibility(View.INVISIBLE);
        arrowLayout.addView(new View(context), new LayoutParams(ActivityUtils.dpToPxSystemInt(80), ActivityUtils.dpToPxSystemInt(28),
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));

        labelView = new TextView(context);
        labelView.setTextColor(0xFFE7E7E7);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.3f);
        final int padWidth = ViewUtils2.dpToPx(40);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(padWidth, padWidth);
        lp.gravity = Gravity.CENTER;
        addView(labelView, lp);

        setOnTouchListener(this);
    }

    /**
     * Builds a 111dp square joystick placed from the item's x and y through the margin helpers.
     * The pivot is set to the center so that scaling keeps the view in place around its middle.
     */
    public static JoyPadBallView create(@NonNull FrameLayout parent,
                                        @NonNull KeyMappingItem item) {
        final int size = ViewUtils2.dpToPx(111);

        JoyPadBallView view = new JoyPadBallView(parent.getContext());

        LayoutParams vlp = new LayoutParams(size, size);
        vlp.topMargin = ViewUtils2.calcTopMargin(item.y, size);
        vlp.leftMargin = ViewUtils2.calcLeftMargin(item.x, size);
        parent.addView(view, vlp);
        view.setPivotX(size / 2.f);
        view.setPivotY(size / 2.f);
        return view;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * Always records the mode, but changes the visuals only once an item is bound. Edit mode shows
     * the pad with the wheel icon and hides the label. Play mode hides the pad and shows "L" or
     * "R".
     */
    @Override
    public final void setEdit(boolean editable) {
        editMode = editable;

        if (mappingItem == null) {
            return;
        }

        setStatus(Status.IDEL);
        if (labelView != null) {
            labelView.setVisibility(editable ? View.INVISIBLE : View.VISIBLE);
        }

        final boolean left = mappingItem.oneOfType(11);
        final int bg = editable ? (left ? R.drawable.gaming_icon_keyselect_leftwheel : R.drawable.gaming_icon_keyselect_rightwheel)
                : R.drawable.gaming_view_float_joy_ball_pad;
        if (labelView != null) {
            labelView.setText(editable ? "" : (left ? "L" : "R"));
        }
        padView.setBackgroundResource(bg);
        padView.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
    }

    @Nullable
    public KeyMappingItem mappingItem = null;

    @Override
    public void dispatchHalfScreenTouch(MotionEvent ev) {
        handleTouch(this, ev);
    }

    @Override
    public final KeyMappingItem get() {
        return mappingItem;
    }

    /**
     * Accepts only types 11 and 13, and type 11 counts as the left wheel. On success it also sets
     * wheelType, the label and the icon, marks the rect dirty, and updates the half-screen
     * position and the delegate entry.
     */
    @Override
    public final boolean isItemEditable(KeyMappingItem item) {
        if (!item.oneOfType(11, 13)) {
            return false;
        }
        final boolean left = item.oneOfType(11);
        wheelType = left ? 1 : 2;
        labelView.setText(left ? "L" : "R");
        padView.setBackgroundResource(left ? R.drawable.gaming_icon_keyselect_leftwheel : R.drawable.gaming_icon_keyselect_rightwheel);
        rectDirty = true;
        if (item.isHalfScreenControl()) {
            ViewUtils2.updateHalfScreenPosition(this, item);
        }
        if (halfScreenHost != null && halfScreenHost.getHalfScreenDelegate() != null) {
            ((HalfScreenDelegate) halfScreenHost.getHalfScreenDelegate()).updateItem(this);
        }
        return true;
    }

    /**
     * Applies the scale to the view, stores it back on the item, and marks the half-screen rect
     * for recomputing.
     */
    @Override
    public void setScale(int scaleLevel) {
        rectDirty = true;
        ActivityUtils.applyScaleByLevel(this, scaleLevel);
        if (mappingItem != null) {
            mappingItem.scale = scaleLevel;
        }
    }

    /**
     * Returns null unless the item is a half-screen control. Each side's area stretches half a
     * view width past the middle of the screen. For example, on a 2000 px screen with a 300 px
     * view, the left side covers x 0..1150 and the right side covers 850..2000.
     */
    @Override
    public Rect getHalfScreenRect() {
        if (mappingItem == null || !mappingItem.isHalfScreenControl()) {
            return null;
        }
        if (halfScreenRect == null) {
            halfScreenRect = new Rect();
        }
        if (mappingItem != null && halfScreenRect != null && rectDirty) {
            rectDirty = false;
            if (mappingItem.isLeftHalfScreen()) {
                halfScreenRect.set(0, 0,
                        ViewUtils2.screenWidth /2 + (int) ViewUtils2.getViewWidth(this) / 2, ViewUtils2.screenHeight);
            } else if (mappingItem.isRightHalfScreen()) {
                halfScreenRect.set(ViewUtils2.screenWidth /2 - (int) ViewUtils2.getViewWidth(this) / 2, 0, ViewUtils2.screenWidth, ViewUtils2.screenHeight);
            }
        }
        return halfScreenRect;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rectDirty = true;
    }

    @Nullable
    public GamingController halfScreenHost;
    @Nullable
    public EditTouchHandler touchHandler;

    /**
     * Edit mode with a handler takes priority and consumes the touch for dragging. Half-screen
     * items return false here, since their touches arrive through dispatchHalfScreenTouch.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (editMode && touchHandler != null) {
            touchHandler.onDragTouch(v, event);
            return true;
        }
        if (mappingItem != null && mappingItem.isHalfScreenControl()) {
            return false;
        }
        return handleTouch(v, event);
    }

    public final boolean handleTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN starts a gesture; a later pointer's ACTION_POINTER_DOWN falls
                // to the default branch.
                final int index = event.getActionIndex();
                pointerId = event.getPointerId(index);
                downX = event.getX(index);
                downY = event.getY(index);
                ViewUtils2.onTouchDown(v);
                setStatus(Status.MOVING);
                return true;

            case MotionEvent.ACTION_MOVE:
                // If the tracked pointer is missing from this event, it restarts from here: the
                // origin becomes the first pointer's position and the action-index pointer becomes
                // the tracked one.
                int pointerIndex = event.findPointerIndex(pointerId);
                if (pointerIndex == MotionEvent.INVALID_POINTER_ID) {
                    downX = event.getX();
                    downY = event.getY();
                    pointerIndex = event.getActionIndex();
                    pointerId = event.getPointerId(pointerIndex);
                }

                final float eventX = event.getX(pointerIndex);
                final float eventY = event.getY(pointerIndex);

                if (labelView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    final double dx = eventX - downX;
                    final double dy = eventY - downY;

                    // atan only returns -90..90 degrees, so leftward moves are folded into that
                    // range. With dx 0, the sign of dy picks +90 or -90. The arrow adds 90
                    // degrees, or subtracts 90 when dx < 0. For example, dx=10, dy=10 gives 45 +
                    // 90 = 135, and dx=-10, dy=10 gives -45 - 90 = -135.
                    double rx = dx == 0 ? (dy > 0 ? Math.PI / 2 : -Math.PI / 2) : Math.atan(dy / dx);
                    final double deg = Math.toDegrees(rx);

                    if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                        arrowLayout.setVisibility(View.INVISIBLE);
                    } else {
                        final double e = dx < 0 ? deg - 90f : deg + 90f;
                        arrowLayout.setVisibility(View.VISIBLE);
                        arrowLayout.setRotation((float) e);
                    }

                    final double r = Math.sqrt(dx * dx + dy * dy);
                    double x = dx;
                    double y = dy;
                    // When the offset is beyond the radius, it is rescaled onto the circle, and
                    // negating for dx < 0 restores the folded direction. For example, with
                    // maxRadius 81, dx=-120 and dy=0 give rx=0, so x=-81 and y=-0.
                    if (r > maxRadius) {
                        x = maxRadius * (dx < 0 ? -Math.cos(rx) : Math.cos(rx));
                        y = maxRadius * (dx < 0 ? -Math.sin(rx) : Math.sin(rx));
                    }

                    final FrameLayout.LayoutParams params =
                            (FrameLayout.LayoutParams) labelView.getLayoutParams();
                    // With CENTER gravity, these margins shift the ball away from the middle of
                    // the view by the offset.
                    params.leftMargin = (int) x;
                    params.topMargin = (int) y;
                    labelView.setLayoutParams(params);
                    if (engine != null) {
                        // x/maxRadius and y/maxRadius lie in -1..1 before normalize, because the
                        // offset was limited to the radius.
                        engine.sendMessage(113, 0, wheelType,
                                ViewUtils2.normalize(x / maxRadius),
                                ViewUtils2.normalize(y / maxRadius));
                    }
                    return true;
                }
                // 布局参数不可用时按抬起处理
                // fall through
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Release recenters the ball and sends a zero deflection for this wheel.
                setStatus(Status.IDEL);
                if (engine != null) {
                    engine.sendMessage(
                            113, 0, wheelType, 0.0, 0.0);
                }
                return true;

            default:
                break;
        }

        return false;
    }

    /**
     * A call with the current status does nothing. IDEL gives the ball a fresh 42dp centered
     * layout, dropping any move offset, and hides the pad and arrow. MOVING only shows the pad.
     */
    public final void setStatus(Status status) {
        if (this.status.equals(status)) {
            return;
        }
        this.status = status;

        switch (status) {
            case IDEL:
                final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewUtils2.dpToPx(42), ViewUtils2.dpToPx(42), Gravity.CENTER);
                labelView.setLayoutParams(lp);
                padView.setVisibility(View.INVISIBLE);
                arrowLayout.setVisibility(View.INVISIBLE);
                break;

            case MOVING:
                padView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * A half-screen item removes itself from the delegate's list, and if it was the selected item
     * the delegate redraws its overlays.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KeyMappingItem item = mappingItem;
        if (item != null && item.isHalfScreenControl() && halfScreenHost != null && halfScreenHost.getHalfScreenDelegate() != null) {
            HalfScreenDelegate delegate = (HalfScreenDelegate) halfScreenHost.getHalfScreenDelegate();
            delegate.halfScreenItems.remove(this);
            if (this == delegate.selectedItem) {
                delegate.invalidateOverlays();
            }
        }
    }

    /**
     * The item and host are set first because isItemEditable, setEdit and setScale read them. A
     * new EditTouchHandler is made for each item.
     */
    @Override
    public KeyItemView createItem(KeyMappingItem item, boolean isEdit, HalfScreenProvider halfScreenHost) {
        this.mappingItem = item;
        this.halfScreenHost = halfScreenHost;
        this.touchHandler = new EditTouchHandler(item, halfScreenHost);
        isItemEditable(item);
        setEdit(isEdit);
        setScale(item.scale);
        return this;
    }

    /**
     * Selection is applied to the pad and passed on to the half-screen delegate when one exists.
     */
    @Override
    public final void setSelected(boolean selected) {
        if (padView != null) {
            padView.setSelected(selected);
        }
        if (halfScreenHost != null && halfScreenHost.getHalfScreenDelegate() != null) {
            ((HalfScreenDelegate) halfScreenHost.getHalfScreenDelegate()).setSelected(this, selected);
        }
    }
}
