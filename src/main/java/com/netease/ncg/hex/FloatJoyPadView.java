/*
 * Floating virtual direction pad that turns a finger drag into press and release messages for four
 * direction keys and draws a ball that follows the drag. Touches arrive through onTouch, or
 * through dispatchHalfScreenTouch for half-screen items. In play mode they reach handleTouch,
 * which measures the drag from the touch-down point, rotates the indicator, clamps the ball to the
 * wheel radius and passes the chosen keys to updateDirectionKeys. The four pressed flags hold the
 * last sent state, so only changes go out. create places the view, and createItem then binds a
 * KeyMappingItem, picks WASD or arrow keys, and applies edit mode and scale.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.gaming.Input.virtualview.JoyPadBallView;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.net.KeyMappingItem;

public final class FloatJoyPadView extends FrameLayout implements KeyItemView, View.OnTouchListener, ViewUtils2.AttachedListener, MappingViewDelegate {
    /**
     * Largest distance in pixels (from 27 dp) the ball may move from its centre; longer drags are
     * clamped onto this circle.
     */
    public final double wheelRadius;
    public final FrameLayout ballLayout;
    public final View ballView;
    /**
     * Dead zone: while the drag stays within this many pixels on both axes, no key is pressed and
     * the indicator is hidden.
     */
    public final int touchSlop;

    /**
     * Holds the direction indicator at its top edge; rotating the whole layer about its centre
     * swings the indicator to point along the drag.
     */
    public final FrameLayout indicatorLayer;

    public TextView upLabel;
    public TextView leftLabel;
    public TextView downLabel;
    public TextView rightLabel;
    /**
     * Last state sent for each key; updateDirectionKeys compares against these so a key message
     * goes out only when a state flips.
     */
    public boolean upPressed = false;
    public boolean leftPressed = false;
    public boolean downPressed = false;
    public boolean rightPressed = false;
    /**
     * Touch-down position; every move is measured as an offset from here, not from the view
     * centre.
     */
    public float touchDownX = 0f;
    public float touchDownY = 0f;

    /**
     * Strings sent with each key message, a numeric code followed by a key name; isItemEditable
     * swaps in the arrow set for type 7 items.
     */
    public String upKey = "87 w";
    public String downKey = "83 s";
    public String leftKey = "65 a";
    public String rightKey = "68 d";
    /**
     * Background drawn on the ball layout in edit mode; it follows the item type.
     */
    public int directionIconRes = R.drawable.gaming_icon_keyselect_directionwheel;

    /**
     * Obtained from the context in the constructor; when null, no key messages are sent and the
     * pressed flags are never updated.
     */
    @Nullable
    public final GamingSession keySender;
    @Nullable
    public KeyMappingItem mappingItem;
    @Nullable
    public EditTouchHandler touchHandler;
    @Nullable
    public GamingController screenController;

    public boolean editMode = false;
    /**
     * Starts as NONE, so the first touch-down always counts as a change in updateStatus.
     */
    public JoyPadBallView.Status joyStatus = JoyPadBallView.Status.NONE;

    public FloatJoyPadView(@NonNull Context context) {
        super(context, null, 0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        keySender = ActivityUtils.requireRuntime(context);

        wheelRadius = ViewUtils2.dpToPx(27);
        ballLayout = new FrameLayout(context);
        ballLayout.setBackgroundResource(R.drawable.gaming_view_float_joy_ball_pad);

        // The four labels share colour and size and sit at the top, start, bottom and end edges of
        // the ball layout.
        int textColor = 0xFF979797;
        float textSize = 11.5f;
        upLabel = new TextView(context);
        upLabel.setTextColor(textColor);
        upLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        ballLayout.addView(upLabel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        leftLabel = new TextView(context);
        leftLabel.setTextColor(textColor);
        leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        ballLayout.addView(leftLabel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));

        downLabel = new TextView(context);
        downLabel.setTextColor(textColor);
        downLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        ballLayout.addView(downLabel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        rightLabel = new TextView(context);
        rightLabel.setTextColor(textColor);
        rightLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        ballLayout.addView(rightLabel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));

        // The ball layout fills the view, minus an 8 dp margin on every side.
        LayoutParams wrapContentLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int padding = ActivityUtils.dpToPxApp(3f);
        int wrapMargin = ActivityUtils.dpToPxApp(8f);
        wrapContentLayoutParams.topMargin = wrapMargin;
        wrapContentLayoutParams.leftMargin = wrapMargin;
        wrapContentLayoutParams.bottomMargin = wrapMargin;
        wrapContentLayoutParams.rightMargin = wrapMargin;
        addView(ballLayout, wrapContentLayoutParams);
        ballLayout.setPadding(padding, padding, padding, padding);
        // Hidden until a touch-down sets MOVING or edit mode shows it.
        ballLayout.setVisibility(View.INVISIBLE);

        indicatorLayer = new FrameLayout(context);
        addView(indicatorLayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayer.setVisibility(View.INVISIBLE);

        View indicator = new View(getContext());
        // The indicator is 79 by 26 dp and pinned to the top centre of its layer.
        indicatorLayer.addView(indicator, new LayoutParams(ActivityUtils.dpToPxSystemInt(79), ActivityUtils.dpToPxSystemInt(26), Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        // The ball starts at 40 dp, centred; its left and top margins later carry the drag offset,
        // and an IDEL reset replaces it with a centred 42 dp one.
        int ballSize = ActivityUtils.dpToPxApp(40f);
        ballView = new View(getContext());
        addView(ballView, new LayoutParams(ballSize, ballSize, Gravity.CENTER));

        setOnTouchListener(this);
    }

    /**
     * Order matters: screenController is stored before isItemEditable so that call can notify the
     * half-screen delegate, and mappingItem is stored before setScale so the level is written back
     * to the item. The editable result is not used here.
     */
    @Override
    public KeyItemView createItem(KeyMappingItem item, boolean editMode, HalfScreenProvider screenController) {
        mappingItem = item;
        this.screenController = screenController;
        touchHandler = new EditTouchHandler(item, screenController);
        isItemEditable(item);
        setEdit(editMode);
        setScale(item.scale);
        return this;
    }

    /**
     * Cached hit rectangle for half-screen control; rectDirty forces a recomputation on the next
     * read after a size, scale or item change.
     */
    public Rect halfScreenRect = null;
    public boolean rectDirty = true;

    /**
     * Returns null unless the item is a half-screen control. The left variant spans from x 0 to
     * half the screen plus half this view's width, and the right one from half the screen minus
     * half the view width to the screen edge, both at full height. Example: screen width 2400 and
     * view width 300 give 0..1350 and 1050..2400.
     */
    @Override
    public Rect getHalfScreenRect() {
        if (mappingItem != null && mappingItem.isHalfScreenControl()) {
            if (halfScreenRect == null) halfScreenRect = new Rect();

            if (mappingItem != null && halfScreenRect != null && rectDirty) {
                rectDirty = false;
                if (mappingItem.isLeftHalfScreen()) {
                    halfScreenRect.set(0, 0, (ViewUtils2.screenWidth / 2 + ((int) ViewUtils2.getViewWidth(this) / 2)), ViewUtils2.screenHeight);
                } else if (mappingItem.isRightHalfScreen()) {
                    halfScreenRect.set((ViewUtils2.screenWidth / 2 - ((int) ViewUtils2.getViewWidth(this) / 2)), 0, ViewUtils2.screenWidth, ViewUtils2.screenHeight);
                }
            }
            return halfScreenRect;
        } else {
            return null;
        }
    }

    /**
     * Removes this pad from the half-screen delegate's item list, and refreshes the delegate's
     * overlays if this pad was the selected one.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mappingItem != null && mappingItem.isHalfScreenControl() && screenController != null && screenController.getHalfScreenDelegate() != null) {
            HalfScreenDelegate halfScreenDelegate = (HalfScreenDelegate) screenController.getHalfScreenDelegate();
            halfScreenDelegate.halfScreenItems.remove(FloatJoyPadView.this);
            if (FloatJoyPadView.this == halfScreenDelegate.selectedItem) {
                halfScreenDelegate.invalidateOverlays();
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rectDirty = true;
    }

    /**
     * Returns true for down, move, up, cancel and outside events, and false for any other action.
     */
    public final boolean handleTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                // Parents are asked not to intercept, so the rest of the drag keeps coming here.
                ViewUtils2.disallowIntercept(v);
                updateStatus(JoyPadBallView.Status.MOVING);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The margin offsets below need FrameLayout params; without them the pad resets
                // and releases all keys.
                if (!(ballView.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
                    updateStatus(JoyPadBallView.Status.IDEL);
                    updateDirectionKeys(false, false, false, false);
                    return true;
                }

                double diffX = x - touchDownX;
                double diffY = y - touchDownY;
                double degree;
                // A purely vertical drag has no slope, so the angle is set straight to plus or
                // minus 90 degrees instead of dividing by zero.
                if (diffX == 0) {
                    degree = diffY > 0 ? Math.PI / 2 : -Math.PI / 2;
                } else {
                    degree = Math.atan(diffY / diffX);
                }
                // atan only yields -90..90 degrees, so the side of the drag is restored below from
                // the sign of diffX.
                double absDegree = Math.toDegrees(degree);
                // Inside the dead zone all keys are released and the indicator hides, but the ball
                // still follows the finger below.
                if (Math.abs(diffX) < touchSlop && Math.abs(diffY) < touchSlop) {
                    indicatorLayer.setVisibility(View.INVISIBLE);
                    updateDirectionKeys(false, false, false, false);
                } else {
                    // Maps the drag to an indicator rotation, with y growing downward: up gives 0,
                    // right 90, down 180 and left -90.
                    if (diffX < 0) {
                        absDegree -= 90;
                    } else {
                        absDegree += 90;
                    }
                    indicatorLayer.setVisibility(View.VISIBLE);
                    indicatorLayer.setRotation((float) absDegree);
                    // 校准前一个方向
                    absDegree += 180;
                    // 补偿 1/16 圆所有方向都触发
                    absDegree += 11.25f * 2;
                    // After the two additions the angle lies in 22.5..382.5, and the four
                    // 135-degree ranges overlap into eight 45-degree sectors. Example: a pure down
                    // drag gives 180 + 202.5 = 382.5, which is only in the first (down) range,
                    // while down-right at 135 gives 337.5, which is in both the down and right
                    // ranges, so both keys press.
                    updateDirectionKeys(absDegree > 45 * 7 || absDegree <= 45 * 2,
                            absDegree > 45 && absDegree <= 45 * 4,
                            absDegree > 45 * 3 && absDegree <= 45 * 6,
                            absDegree > 45 * 5 && absDegree <= 45 * 8
                    );
                }
                // Compares squared lengths to avoid a square root. Example with radius 81 px: a
                // drag of (60, 80) is 100 px long, so it is pulled back along its 53.13-degree
                // angle to (48.6, 64.8).
                double ratio = diffX * diffX + diffY * diffY;
                if (ratio > wheelRadius * wheelRadius) {
                    diffX = (diffX < 0 ? -Math.cos(degree) : Math.cos(degree)) * wheelRadius;
                    // diffX has just been replaced but keeps its old sign, so this still picks the
                    // correct half.
                    diffY = (diffX < 0 ? -Math.sin(degree) : Math.sin(degree)) * wheelRadius;
                }
                // The offset becomes the ball's margins, moving it away from its centred position.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ballView.getLayoutParams();
                layoutParams.leftMargin = (int) diffX;
                layoutParams.topMargin = (int) diffY;
                ballView.setLayoutParams(layoutParams);
                return true;
            // Any end of the gesture recentres the ball and releases every key.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                updateStatus(JoyPadBallView.Status.IDEL);
                updateDirectionKeys(false, false, false, false);
                return true;
            default:
                break;
        }

        return false;
    }

    /**
     * Half-screen items skip their own onTouch handling and receive events here instead; this view
     * is passed as the target, so its own parents are the ones told not to intercept.
     */
    @Override
    public void dispatchHalfScreenTouch(MotionEvent event) {
        handleTouch(this, event);
    }

    /**
     * Edit mode takes priority and turns touches into drags of the item. Half-screen items return
     * false so the touch is not consumed here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (editMode && touchHandler != null) {
            touchHandler.onDragTouch(v, event);
            return true;
        }
        if (mappingItem != null && mappingItem.isHalfScreenControl()) {
            return false;
        }
        return handleTouch(v, event);
    }

    /**
     * Arguments come in the order down, left, up, right. Each key whose state changed gets one
     * message, 104 when it becomes pressed and 105 when released, tagged with the default key
     * source value.
     */
    public final void updateDirectionKeys(boolean down, boolean left, boolean up, boolean right) {
        if (keySender == null) return;
        int flag = ViewUtils2.defaultKeySource.value;
        if (downPressed != down) {
            keySender.sendMessage(down ? 104 : 105, downKey, flag);
        }
        if (leftPressed != left) {
            keySender.sendMessage(left ? 104 : 105, leftKey, flag);
        }
        if (upPressed != up) {
            keySender.sendMessage(up ? 104 : 105, upKey, flag);
        }
        if (rightPressed != right) {
            keySender.sendMessage(right ? 104 : 105, rightKey, flag);
        }
        // Flags are stored only after sending, so the next call compares against what was actually
        // sent.
        downPressed = down;
        leftPressed = left;
        upPressed = up;
        rightPressed = right;
    }


    /**
     * Returns true only for item types 1 and 7, and only then configures the pad: type 1 uses WASD
     * labels and keys, type 7 uses the arrow keys, each with its own wheel icon. Other types leave
     * the view unchanged.
     */
    @Override
    public boolean isItemEditable(KeyMappingItem item) {
        boolean editable = item.oneOfType(1, 7);
        if (editable) {
            switch (item.type()) {
                case 1:
                    upLabel.setText("W");
                    leftLabel.setText("A");
                    downLabel.setText("S");
                    rightLabel.setText("D");
                    upKey = "87 w";
                    downKey = "83 s";
                    leftKey = "65 a";
                    rightKey = "68 d";
                    directionIconRes = R.drawable.gaming_icon_keyselect_directionwheel;
                    ballLayout.setBackgroundResource(directionIconRes);
                    break;
                case 7:
                    upLabel.setText("↑");
                    leftLabel.setText("←");
                    downLabel.setText("↓");
                    rightLabel.setText("→");
                    upKey = "38 ArrowUp";
                    downKey = "40 ArrowDown";
                    leftKey = "37 ArrowLeft";
                    rightKey = "39 ArrowRight";
                    directionIconRes = R.drawable.gaming_icon_keyselect_direction_udlr_wheel;
                    ballLayout.setBackgroundResource(directionIconRes);
                    break;
            }
            // Labels and position may have changed, so the half-screen rect is marked for
            // recomputation, half-screen items are repositioned, and the delegate is told.
            rectDirty = true;
            if (item.isHalfScreenControl()) {
                ViewUtils2.adjustHalfScreenPosition(this, item);
            }
            if (screenController != null && screenController.getHalfScreenDelegate() != null) {
                HalfScreenDelegate halfScreenDelegate = (HalfScreenDelegate) screenController.getHalfScreenDelegate();
                halfScreenDelegate.updateItem(this);
            }
        }
        return editable;
    }

    /**
     * Edit mode shows the ball layout with the direction icon but hides its labels and the ball.
     * Play mode shows the labels and the ball but hides the layout until a touch-down.
     */
    @Override
    public void setEdit(boolean editMode) {
        this.editMode = editMode;
        if (ballLayout == null || ballView == null) {
            return;
        }

        for (int i = 0; i < ballLayout.getChildCount(); i++) {
            ballLayout.getChildAt(i).setVisibility(editMode ? View.INVISIBLE : View.VISIBLE);
        }
        ballView.setVisibility(editMode ? View.INVISIBLE : View.VISIBLE);
        ballLayout.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
        ballLayout.setBackgroundResource(editMode ? directionIconRes : R.drawable.gaming_view_float_joy_ball_pad);
    }

    /**
     * Highlights the ball layout and reports the selection to the half-screen delegate when one
     * exists.
     */
    @Override
    public void setSelected(boolean selected) {
        if (ballLayout != null) {
            ballLayout.setSelected(selected);
        }
        if (screenController != null && screenController.getHalfScreenDelegate() != null) {
            HalfScreenDelegate halfScreenDelegate = (HalfScreenDelegate) screenController.getHalfScreenDelegate();
            halfScreenDelegate.setSelected(this, selected);
        }
    }

    /**
     * Repeated statuses are ignored, so the ball's layout params are not rebuilt on every event.
     * Statuses other than MOVING and IDEL are only recorded.
     */
    public final void updateStatus(JoyPadBallView.Status status) {
        if (joyStatus.equals(status)) {
            return;
        }

        joyStatus = status;
        switch (status) {
            case MOVING: {
                ballLayout.setVisibility(View.VISIBLE);
                break;
            }
            case IDEL: {
                // Recentres the ball with fresh params, which also clears the drag margins.
                ballView.setLayoutParams(new LayoutParams(ViewUtils2.dpToPx(42), ViewUtils2.dpToPx(42), Gravity.CENTER));
                ballLayout.setVisibility(View.INVISIBLE);
                indicatorLayer.setVisibility(View.INVISIBLE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The level is written back to the mapping item so it stays with the item, and the half-screen
     * rect is marked for recomputation.
     */
    @Override
    public void setScale(int level) {
        rectDirty = true;
        ActivityUtils.applyScaleByLevel(this, level);
        if (mappingItem != null) {
            mappingItem.scale = level;
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Nullable
    @Override
    public KeyMappingItem get() {
        return mappingItem;
    }

    /**
     * Adds a 111 dp square pad to the layout at the margins ViewUtils2 derives from item.x and
     * item.y, with its pivot at the centre. No item is bound here; until createItem runs, the pad
     * handles touches itself and uses the WASD keys.
     */
    public static FloatJoyPadView create(@NonNull FrameLayout layout, @NonNull KeyMappingItem item) {
        int viewSize = ViewUtils2.dpToPx(111);
        FloatJoyPadView joyPadView = new FloatJoyPadView(layout.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewSize, viewSize);
        params.topMargin = ViewUtils2.topMarginFor(item.y, viewSize);
        params.leftMargin = ViewUtils2.leftMarginFor(item.x, viewSize);
        layout.addView(joyPadView, params);
        joyPadView.setPivotX(viewSize / 2f);
        joyPadView.setPivotY(viewSize / 2f);
        return joyPadView;
    }
}
