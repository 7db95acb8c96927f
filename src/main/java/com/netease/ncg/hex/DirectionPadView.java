/*
 * Draws an on-screen four-way pad from four copies of one arrow drawable and turns touches into
 * direction press and release messages for the game session. onTouch measures the touch's angle
 * around the pad center and picks one direction. It hands all four flags to setDirectionPressed,
 * which sends a message only for flags that changed and then mirrors them onto the arrow views. In
 * edit mode, touches go to an EditTouchHandler instead. createItem, setEdit and setScale bind the
 * pad to a KeyMappingItem; create places the pad from the item's position, and setScale writes the
 * scale back to the item.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.net.KeyMappingItem;

public final class DirectionPadView extends FrameLayout implements KeyItemView, View.OnTouchListener
{
    public final View upArrow;
    public final View downArrow;
    public final View leftArrow;
    public final View rightArrow;
    /**
     * Null when ActivityUtils.requireRuntime gives none; setDirectionPressed then returns at once,
     * without sending messages or updating arrow states.
     */
    @Nullable
    public final GamingSession keyMapper;
    /**
     * Last flags sent for each direction; setDirectionPressed compares new flags against these so
     * that each change produces one message and an unchanged flag produces none.
     */
    public boolean upPressed;
    public boolean leftPressed;
    public boolean downPressed;
    public boolean rightPressed;
    public final int touchSlop;
    @Nullable
    public EditTouchHandler dragHandler;
    @Nullable
    public KeyMappingItem keyMappingItem;
    @Nullable
    public HalfScreenProvider editListener;
    public boolean editMode;
    /**
     * Pad center in view coordinates, taken from the view size on the first touch while still 0
     * and kept after that.
     */
    public float centerX;
    public float centerY;

    /**
     * Sends one message per flag that differs from the stored one, in the order down, left, up,
     * right: code 112 on press and 114 on release, with last argument 13 for down, 14 for left, 12
     * for up and 15 for right. Press feedback fires only when a flag turns pressed, so holding a
     * direction while the finger moves does not repeat it.
     */
    public final void setDirectionPressed(final boolean downPressed, final boolean leftPressed, final boolean upPressed, final boolean rightPressed) {
        final GamingSession keyMapper = this.keyMapper;
        if (keyMapper == null) {
            return;
        }
        if (this.downPressed != downPressed) {
            if (downPressed) {
                ViewUtils2.performPressFeedback(this);
            }
            keyMapper.sendMessage(downPressed ? 112 : 114, 0, 0, 13);
        }
        if (this.leftPressed != leftPressed) {
            if (leftPressed) {
                ViewUtils2.performPressFeedback(this);
            }
            keyMapper.sendMessage(leftPressed ? 112 : 114, 0, 0, 14);
        }
        if (this.upPressed != upPressed) {
            if (upPressed) {
                ViewUtils2.performPressFeedback(this);
            }
            keyMapper.sendMessage(upPressed ? 112 : 114, 0, 0, 12);
        }
        if (this.rightPressed != rightPressed) {
            if (rightPressed) {
                ViewUtils2.performPressFeedback(this);
            }
            keyMapper.sendMessage(rightPressed ? 112 : 114, 0, 0, 15);
        }
        // Arrow visuals and stored flags are updated after the messages, so the next call compares
        // against what was actually sent.
        this.downArrow.setPressed(downPressed);
        this.leftArrow.setPressed(leftPressed);
        this.upArrow.setPressed(upPressed);
        this.rightArrow.setPressed(rightPressed);
        this.downPressed = downPressed;
        this.leftPressed = leftPressed;
        this.upPressed = upPressed;
        this.rightPressed = rightPressed;
    }
    
    public DirectionPadView(@NonNull final Context context) {
        super(context, null, 0);
        this.editListener = null;
        this.centerX = 0.0f;
        this.centerY = 0.0f;
        // Scaled touch slop sets the size of the dead zone around the center in onTouch.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.setOnTouchListener((View.OnTouchListener)this);
        this.keyMapper = ActivityUtils.requireRuntime((Context)context);
        // Each arrow is 34 by 44 dp and uses the same up-pointing drawable, turned by rotation for
        // the other three directions.
        final int b = ViewUtils2.dpToPx(34);
        final int b2 = ViewUtils2.dpToPx(44);
        this.upArrow = (View)new View(context);
        this.upArrow.setBackgroundResource(R.drawable.gaming_icon_sj_up);
        // Android gravity 49 is top with horizontal centering and 81 is bottom with horizontal
        // centering; the side arrows use start and end with vertical centering.
        this.addView(this.upArrow, new FrameLayout.LayoutParams(b, b2, 49));
        (this.downArrow = (View)new View(context)).setBackgroundResource(R.drawable.gaming_icon_sj_up);
        this.downArrow.setRotation(180.0f);
        this.addView(this.downArrow, new FrameLayout.LayoutParams(b, b2, 81));
        (this.leftArrow = (View)new View(context)).setBackgroundResource(R.drawable.gaming_icon_sj_up);
        this.leftArrow.setRotation(270.0f);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(b, b2, 8388627);
        // Rotating a 34 by 44 view by 270 degrees around its center makes it span 44 wide, so it
        // would stick out (44 - 34) / 2 = 5 dp past its layout edge; this margin pulls it back
        // inside the pad, and the right arrow reuses the same 5 dp.
        layoutParams.leftMargin = (b2 - b) / 2;
        this.addView(this.leftArrow, layoutParams);
        (this.rightArrow = (View)new View(context)).setBackgroundResource(R.drawable.gaming_icon_sj_up);
        this.rightArrow.setRotation(90.0f);
        final FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(b, b2, 8388629);
        layoutParams2.rightMargin = layoutParams.leftMargin;
        this.addView(this.rightArrow, layoutParams2);
    }
    
    /**
     * In edit mode with a drag handler, every event goes to the handler and is consumed. In edit
     * mode without one, false is returned so the view's own touch handling can fire the click
     * listener set by setEdit.
     */
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (this.editMode) {
            final EditTouchHandler dragHandler = this.dragHandler;
            if (dragHandler != null) {
                dragHandler.onDragTouch(view, motionEvent);
                return true;
            }
        }
        if (this.editMode) {
            return false;
        }
        // The center is computed here because the view has no size while the constructor runs.
        if (this.centerX == 0.0f) {
            this.centerX = view.getWidth() / 2.0f;
        }
        if (this.centerY == 0.0f) {
            this.centerY = view.getHeight() / 2.0f;
        }
        final float x = motionEvent.getX();
        final float y = motionEvent.getY();
        // Actions 0 and 2 (down, move) pick a direction, 1 (up) and 3 or 4 (cancel, outside)
        // release all, and any other action, such as a second pointer going down, returns false
        // unhandled.
        switch (motionEvent.getActionMasked()) {
            default: {
                return false;
            }
            case 3:
            case 4: {
                this.setDirectionPressed(false, false, false, false);
                break;
            }
            case 1: {
                this.setDirectionPressed(false, false, false, false);
                return true;
            }
            case 0:
            case 2: {
                final double n = x - this.centerX;
                final double n2 = y - this.centerY;
                double toDegrees;
                // A touch straight above or below the center has dx 0, so instead of dividing by
                // zero the angle becomes plus or minus 1 radian, about 57 degrees. Traced on, dy >
                // 0 gives n4 of about 327 (down) and dy < 0 gives about 213 (up).
                if (n == 0.0) {
                    toDegrees = ((n2 > 0.0) ? 1 : -1);
                }
                else {
                    toDegrees = Math.atan(n2 / n);
                }
                final double degrees = Math.toDegrees(toDegrees);
                // touches inside the slop around the center release every direction
                if (Math.abs(n) < this.touchSlop && Math.abs(n2) < this.touchSlop) {
                    this.setDirectionPressed(false, false, false, false);
                    return true;
                }
                double n3;
                // atan only covers -90 to 90 degrees, so the sign of dx picks the half: left-side
                // touches end in 0 to 180 and right-side touches in 180 to 360 after the shift
                // below.
                if (n < 0.0) {
                    n3 = degrees - 90.0;
                }
                else {
                    n3 = degrees + 90.0;
                }
                // angle of the touch around the center in the range 0..360
                final double n4 = n3 + 180.0;
                // The four ranges split the circle so exactly one direction is pressed. A touch
                // straight right (dx > 0, dy = 0) gives 0 + 90 + 180 = 270, right; straight left
                // gives 0 - 90 + 180 = 90, left; a down-right diagonal at 45 degrees gives 315,
                // which the inclusive bound assigns to right.
                this.setDirectionPressed(n4 > 315.0 || n4 <= 45.0, n4 > 45.0 && n4 <= 135.0, n4 > 135.0 && n4 <= 225.0, n4 > 225.0 && n4 <= 315.0);
                break;
            }
        }
        return true;
    }
    
    /**
     * Pressed state on the container is ignored; only the arrows show pressed, and only through
     * setDirectionPressed.
     */
    @Override
    public void setPressed(final boolean b) {
    }
    
    @Override
    public KeyMappingItem get() {
        return this.keyMappingItem;
    }
    
    /**
     * The item and listener are assigned before setEdit because setEdit reads editListener to
     * decide on a click listener; setScale then applies the item's own scale and stores it back.
     */
    @Override
    public KeyItemView createItem(final KeyMappingItem keyMappingItem, final boolean b, final HalfScreenProvider editListener) {
        this.keyMappingItem = keyMappingItem;
        this.editListener = editListener;
        this.dragHandler = new EditTouchHandler(keyMappingItem, editListener);
        this.isItemEditable(keyMappingItem);
        this.setEdit(b);
        this.setScale(keyMappingItem.scale);
        return this;
    }
    
    @Override
    public boolean isItemEditable(final KeyMappingItem keyMappingItem) {
        return keyMappingItem.oneOfType(12);
    }
    
    @Override
    public void setEdit(final boolean editMode) {
        this.editMode = editMode;
        // Outside edit mode, or with no editListener, null is passed, which clears any earlier
        // click listener.
        ForwardingClickListener clickListener = null;
        if (editMode && this.editListener != null) {
            clickListener = new ForwardingClickListener(this.editListener);
        }
        super.setOnClickListener(clickListener);
    }
    
    /**
     * Selection is passed to each arrow rather than to the container.
     */
    @Override
    public void setSelected(final boolean selected) {
        final View upArrow = this.upArrow;
        if (upArrow != null) {
            upArrow.setSelected(selected);
        }
        final View downArrow = this.downArrow;
        if (downArrow != null) {
            downArrow.setSelected(selected);
        }
        final View leftArrow = this.leftArrow;
        if (leftArrow != null) {
            leftArrow.setSelected(selected);
        }
        final View rightArrow = this.rightArrow;
        if (rightArrow != null) {
            rightArrow.setSelected(selected);
        }
    }
    
    /**
     * Applies the scale level to this view and, once an item is bound, records the level in it so
     * the item keeps the latest value.
     */
    @Override
    public void setScale(final int n) {
        ActivityUtils.applyScaleByLevel((View)this, n);
        final KeyMappingItem keyMappingItem = this.keyMappingItem;
        if (keyMappingItem != null) {
            keyMappingItem.scale = n;
        }
    }
    
    /**
     * Builds a 95 dp square pad, positions it with margins derived from the item's x and y, and
     * adds it to the parent. The pivot is set to half the size so that scaling keeps the pad
     * centered on its spot.
     */
    public static DirectionPadView create(@NonNull final FrameLayout frameLayout, @NonNull final KeyMappingItem keyMappingItem) {
        final int b = ViewUtils2.dpToPx(95);
        final DirectionPadView directionPadView = new DirectionPadView(frameLayout.getContext());
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(b, b);
        layoutParams.topMargin = ViewUtils2.toTopMargin(keyMappingItem.y, b);
        layoutParams.leftMargin = ViewUtils2.toLeftMargin(keyMappingItem.x, b);
        frameLayout.addView((View)directionPadView, layoutParams);
        directionPadView.setPivotX(b / 2.0f);
        directionPadView.setPivotY(b / 2.0f);
        return directionPadView;
    }
}
