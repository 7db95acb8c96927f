/*
 * Draws a floating ball overlay and drives its drag, snap and edge-peek behaviour. BallView
 * inflates three same-size images (center, left, right) plus a red dot and shows one of the images
 * according to gravity. FloatingHandler owns one BallView, adds it to a parent FrameLayout and
 * places it through top and left margins mirrored in posX and posY. Touches drag the ball; on
 * release it snaps to the nearer side, IdleAnimationListener then returns status to IDLE and
 * schedules peekToEdge, which slides it partly off screen and sets gravity to START or END. attach
 * must run before the ball appears, and release saves the position to shared preferences and drops
 * the view.
 */
package com.netease.android.cloudgame.gaming.view.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.ncg.hex.CutOutUtil;
import com.netease.ncg.hex.EventBus;
import com.netease.ncg.hex.EventBusHolder;
import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.LowPerformanceJudge;
import com.netease.ncg.hex.MiniConfig2;
import com.netease.ncg.hex.NcgLogger;
import com.netease.ncg.hex.SpUtil;

/**
 * The root is a FrameLayout, so the inflated images and the dot overlap and are placed through
 * FrameLayout.LayoutParams gravity and margins.
 */
public final class BallView extends FrameLayout {

    /**
     * Read once from app dimension resources when the class loads: viewSize is the outer square,
     * contentSize each image and redDotSize the dot; they feed the dot margins in updateViews and
     * the edge offsets in the handler.
     */
    public static final int viewSize = ExtFunctionsKt.getAppDimensionPixelSize(R.dimen.gaming_ball_view_size);
    public static final int contentSize = ExtFunctionsKt.getAppDimensionPixelSize(R.dimen.gaming_ball_view_content_size);
    public static final int redDotSize = ExtFunctionsKt.getAppDimensionPixelSize(R.dimen.gaming_ball_view_red_dot_size);

    /**
     * Picks the image updateViews shows while not pressed: CENTER for the full ball, START or END
     * for the side image shown while peeked at that edge. The handler writes it directly.
     */
    public int gravity = Gravity.CENTER;
    /**
     * Set through FloatingHandler.setDotVisible; it shows the dot only while gravity is START or
     * END.
     */
    public boolean dotVisible;
    public boolean tagForced = false;
    public boolean redDotEnabled = false;

    @NonNull public ImageView centerView;
    @NonNull public ImageView leftView;
    @NonNull public ImageView rightView;

    public View tagView; // red dot

    public BallView(@NonNull Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.gaming_ball_layout, this);
        tagView = findViewById(R.id.gaming_ball_tag);
        centerView = findViewById(R.id.gaming_ball_center);
        leftView = findViewById(R.id.gaming_ball_left);
        rightView = findViewById(R.id.gaming_ball_right);

        AppCompatResources.getDrawable(context, R.drawable.game_ball_grey);
        AppCompatResources.getDrawable(context, R.drawable.game_ball_color);
        MiniConfig2.INSTANCE.getStringOrDefault("mini", "mini_ball_gray", "");
        MiniConfig2.INSTANCE.getStringOrDefault("mini", "mini_ball_light", "");
        centerView.setBackgroundResource(R.drawable.gaming_floatbt);
        leftView.setBackgroundResource(R.drawable.gaming_floatbt);
        rightView.setBackgroundResource(R.drawable.gaming_floatbt);

        // Fixed at construction: the dot forced by tagForced can appear only when the config flag
        // is on and the device is not judged low performance.
        redDotEnabled = MiniConfig2.INSTANCE.getBoolean("mini", "download_red_dot_enable", false)
                && !LowPerformanceJudge.isLowPerformanceDevice(context);

        // 初始化view size
        FrameLayout.LayoutParams params;

        // Each image is forced to contentSize, overriding its inflated size; the gap between
        // contentSize and viewSize is what updateViews uses as marginFar.
        params = (FrameLayout.LayoutParams) centerView.getLayoutParams();
        params.width = params.height = contentSize;
        centerView.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) rightView.getLayoutParams();
        params.width = params.height = contentSize;
        rightView.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) leftView.getLayoutParams();
        params.width = params.height = contentSize;
        leftView.setLayoutParams(params);

        // With gravity still CENTER this shows only the center image and hides the dot.
        updateViews(false);
    }

    /**
     * Must be called after any change to gravity, dotVisible or tagForced. A pressed ball always
     * shows the center image; otherwise gravity makes exactly one of the three visible.
     */
    public final void updateViews(boolean isPressed) {
        if (isPressed) {
            centerView.setVisibility(VISIBLE);
            leftView.setVisibility(INVISIBLE);
            rightView.setVisibility(INVISIBLE);
        } else {
            centerView.setVisibility(gravity == Gravity.CENTER ? VISIBLE : INVISIBLE);
            leftView.setVisibility(gravity == Gravity.START ? VISIBLE : INVISIBLE);
            rightView.setVisibility(gravity == Gravity.END ? VISIBLE : INVISIBLE);
        }
        // The dot shows only off-center, with gravity START or END and either dotVisible, or
        // tagForced while redDotEnabled.
        tagView.setVisibility((((tagForced && gravity != Gravity.CENTER && redDotEnabled) || dotVisible) && gravity != Gravity.CENTER)
                ? VISIBLE : INVISIBLE);
        if (tagView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams tagParams = (FrameLayout.LayoutParams) tagView.getLayoutParams();
            // Example with viewSize 48, contentSize 36, an edge size of 2 and redDotSize 8:
            // marginFar = 12 >> 1 = 6, marginY = 6 - 2 = 4 and marginX = 40, so the dot sits 4 px
            // below the top and 40 px in from its anchor side, flush with the opposite side.
            int marginFar = (viewSize - contentSize) >> 1;
            int marginNear = ExtFunctionsKt.getAppDimensionPixelSize(R.dimen.gaming_ball_view_red_dot_to_edge_size);
            int marginY = marginFar - marginNear;
            int marginX = viewSize - redDotSize;
            // At START the dot is anchored top-left and pushed by marginX across to the right side
            // of the square; END mirrors this with selected set to true.
            if (gravity == Gravity.START) {
                tagView.setSelected(false);
                tagParams.gravity = Gravity.TOP | Gravity.START;
                tagParams.topMargin = marginY;
                tagParams.leftMargin = marginX;
            } else if (gravity == Gravity.END) {
                tagView.setSelected(true);
                tagParams.gravity = Gravity.TOP | Gravity.END;
                tagParams.topMargin = marginY;
                tagParams.rightMargin = marginX;
            }
            // For CENTER no margins change, and the dot is hidden in that case anyway.
            tagView.setLayoutParams(tagParams);
        }
    }

    public final int getGravity() {
        return gravity;
    }

    public final int getViewSize() {
        return viewSize;
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    /**
     * Posted on the EventBus when a touch ends without a drag; the no-argument constructor gives
     * pressed true and moved false.
     */
    public static final class BallTapEvent {
        public final boolean pressed;
        public boolean moved;

        public BallTapEvent() {
            pressed = true;
        }

        public BallTapEvent(boolean pressed) {
            this.pressed = pressed;
        }

        public BallTapEvent(boolean pressed, boolean moved) {
            this.pressed = pressed;
            this.moved = moved;
        }
    }

    /**
     * Immutable holder of a single combining flag.
     */
    public static final class BallCombineStatus {
        public final boolean combining;

        public BallCombineStatus(boolean combining) {
            this.combining = combining;
        }
    }

    /**
     * Controller for one BallView: it takes the ball's touches, the parent's layout changes for
     * width and resizing, and global layouts for rotation flips. status goes IDLE to MOVING on
     * drag, to ANIM while snapping or peeking, back to IDLE when a snap ends and to HIDE after a
     * peek; touch events during ANIM are swallowed.
     */
    public static final class FloatingHandler implements View.OnTouchListener, View.OnLayoutChangeListener, ViewTreeObserver.OnGlobalLayoutListener {

        public enum BallStatus {
            IDLE, MOVING, ANIM, HIDE
        }

        /**
         * Both stay null until attach and are cleared by release; most methods treat a null
         * ballView as nothing to do.
         */
        @Nullable public BallView ballView = null;
        @Nullable public FrameLayout parentLayout = null;

        /**
         * The pending peekToEdge runnable, kept so each new schedule or press can cancel the
         * previous one.
         */
        public Runnable hideTask = null; // handler pending hide
        @NonNull public BallStatus status = BallStatus.IDLE;
        /**
         * Read from ViewConfiguration on first attach; a move counts as a drag only beyond it on
         * either axis.
         */
        public int touchSlop = 0;

        /**
         * Raw screen coordinates of the last handled event, rewritten on every drag step so each
         * MOVE adds only the delta since the previous one.
         */
        public float downX, downY;
        public boolean pressed = false;
        /**
         * Guards attach against adding a second ball; hideBall and release clear it so a later
         * attach can show the ball again.
         */
        public boolean attached = false;
        public long hideDelay = 3000L; // ms
        public int animDuration = 0; // the first snap after attaching is not animated

        /**
         * Parent layout width
         */
        public int parentWidth = 0;

        /**
         * Computed on the first parent layout; peekToEdge also accepts posX equal to it as an edge
         * position.
         */
        public int rightEdge = 0; // 右边缘的x位置

        /**
         * Starts at ROTATION_0, so the 90/270 flip check in onGlobalLayout cannot fire on its
         * first call.
         */
        public int lastRotation = 0;

        public FloatingHandler() {}

        /**
         * Builds the ball only while ballView is null, so after hideBall a second attach just
         * makes it visible again and reposts the snap; after release a fresh BallView is built.
         */
        public final void attach(@NonNull FrameLayout root) {
            if (attached) {
                return;
            }
            attached = true;
            parentLayout = root;

            if (ballView == null) {
                // init state
                Context context = root.getContext();
                touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
                ballView = new BallView(context);
                ballView.setOnTouchListener(this);
                ballView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // Removed at once so the saved position is restored only on the first
                        // window attach; it waits for this callback because moveTo does nothing
                        // until the view is attached.
                        v.removeOnAttachStateChangeListener(this);

                        // Falls back to x 0 and a y of 95 dp when nothing was saved.
                        int lastPosX = SpUtil.INSTANCE.getInt("ball_view_last_position_x", 0);
                        int lastPosY = SpUtil.INSTANCE.getInt("ball_view_last_position_y", GamingUtils.dpToPxSystemInt(95));
                        moveTo(lastPosX, lastPosY);

                        if (ballView != null) {
                            ballView.gravity = Gravity.CENTER;
                            ballView.updateViews(false);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) { }
                });
                // The layout params set no gravity, so FrameLayout places the ball at the top-left
                // and moveTo positions it purely through margins.
                root.addView(ballView, new FrameLayout.LayoutParams(viewSize, viewSize));
                parentLayout.addOnLayoutChangeListener(this);
                parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }

            // show ball
            if (ballView != null) {
                ballView.setVisibility(VISIBLE);
            }
            if (ballView != null) {
                // The 300 ms delay lets the parent lay out first, since snapToEdge decides the
                // nearer half from parentWidth, which onLayoutChange sets.
                ballView.postDelayed(snapTask, 300L);
            }
        }

        /**
         * Forces the red dot on or off; it still needs redDotEnabled and an edge gravity to show.
         */
        public void setTagVisible(boolean visible) {
            if (ballView != null) {
                ballView.tagForced = visible;
                ballView.updateViews(false);
            }
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The width is clamped to zero so a negative span never reaches the edge maths.
            int newSpan = right - left;
            int width = Math.max(newSpan, 0);
            parentWidth = width;
            // rightEdge is computed on the first layout that has a ball; with a parent whose
            // window is not a notched landscape it keeps its previous value.
            if (firstLayout && ballView != null) {
                if (parentLayout != null) {
                    boolean landscape = false;

                    android.view.Display display = parentLayout.getDisplay();
                    if (display != null) {
                        int rotation = display.getRotation();
                        android.graphics.Rect rect = new android.graphics.Rect();
                        parentLayout.getWindowVisibleDisplayFrame(rect);
                        android.graphics.Point size = new android.graphics.Point();
                        display.getRealSize(size);

                        NcgLogger.info("CutOutUtil", "rotation: " + rotation + ", decor rect: " + rect + ", decor size: " + size);

                        // The window counts as landscape from its visible frame: at rotation 0 the
                        // frame must start at the top, at 90 at the left, at 270 it must reach the
                        // real display width; rotation 180 never counts.
                        if (rotation == android.view.Surface.ROTATION_0) {
                            landscape = rect.top == 0;
                        } else if (rotation == android.view.Surface.ROTATION_90) {
                            landscape = rect.left == 0;
                        } else if (rotation == android.view.Surface.ROTATION_270) {
                            landscape = rect.right == size.x;
                        }
                    }

                    int notchWidth = CutOutUtil.getCutOutHeight(parentLayout);
                    if (landscape && CutOutUtil.isNotchLandscape(parentLayout)) {
                        // Pulls the right edge in by the CutOutUtil.getCutOutHeight value when
                        // CutOutUtil.isNotchLandscape also holds.
                        rightEdge = width - ballView.getViewSize() - notchWidth;
                    }
                } else {
                    rightEdge = width - ballView.getViewSize();
                }

                firstLayout = false;
            }
            int oldSpan = oldRight - oldLeft;
            // On a width change the ball is re-pinned to whichever edge its current x is nearer
            // to, measured against the new parentWidth.
            if (newSpan != oldSpan && ballView != null) {
                int oldWidth = Math.max(oldSpan, 0);
                // Example: growing from 1000 to 2000 wide turns posY 400 into 400 * 1000 / 2000 =
                // 200; a shrink leaves posY as it is.
                if (oldWidth != 0 && width != 0 && oldWidth < width) {
                    // keep the vertical position proportional when the parent grows
                    posY = posY * oldWidth / width;
                }
                if (isLeftHalf()) {
                    moveTo(getLeftX(), posY);
                } else if (isRightHalf()) {
                    moveTo(getRightX(), posY);
                }
            }
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public final boolean onTouch(View v, MotionEvent event) {
            // Only touches on the owned ball are handled; anything else is passed on unconsumed.
            if (ballView == null || ballView != v) {
                return false;
            }
            int eventAction = event.getAction();
            float X = event.getRawX();
            float Y = event.getRawY();

            // While a snap or peek runs every event is consumed, so a drag cannot fight the
            // animator over posX.
            if (BallStatus.ANIM.equals(status)) {
                return true;
            }

            // ignore until pressed
            if (eventAction != MotionEvent.ACTION_DOWN && !pressed) {
                return true;
            }

            switch (eventAction) {
                case MotionEvent.ACTION_DOWN:
                    downX = X;
                    downY = Y;
                    pressed = true;
                    ballView.setPressed(true);
                    // A press cancels any pending peek and shows the full center image even if the
                    // ball was peeked.
                    if (hideTask != null) {
                        ballView.removeCallbacks(hideTask);
                    }
                    ballView.gravity = Gravity.CENTER;
                    ballView.updateViews(true);

                    // From HIDE or IDLE the down is consumed and status reset to IDLE; from MOVING
                    // the method returns false.
                    if ((BallStatus.HIDE.equals(status) || BallStatus.IDLE.equals(status)) && ballView != null) {
                        status = BallStatus.IDLE; // wait for action up to trigger schedule
                        return true;
                    }

                    return false;
                case MotionEvent.ACTION_MOVE:
                    // Example: slop 8, down at x 100, move to 112: 12 > 8, so dragging starts and
                    // posX grows by 12; once MOVING, later moves skip the slop test.
                    if (BallStatus.MOVING.equals(status) || (Math.abs(X - downX) > touchSlop || Math.abs(Y - downY) > touchSlop)) {
                        if (!BallStatus.MOVING.equals(status)) {
                            ballView.performHapticFeedback(0); // vibrate
                            // force allow move
                            ballView.gravity = Gravity.CENTER;
                            ballView.updateViews(false);
                            status = BallStatus.MOVING;
                        }
                        // start move
                        int deltaX = (int) (X - downX);
                        int deltaY = (int) (Y - downY);
                        moveTo(posX + deltaX, posY + deltaY);
                        downX = X;
                        downY = Y;
                        return true;
                    } else {
                        return false;
                    }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    downX = X;
                    downY = Y;
                    pressed = false;
                    ballView.setPressed(false);

                    // A touch that ends without a drag counts as a tap and posts
                    // BallTapEvent(true, true); ACTION_CANCEL takes this path too.
                    if (BallStatus.MOVING.equals(status)) {
                        status = BallStatus.IDLE;
                    } else if (ballView != null) {
                        ((EventBus) EventBusHolder.instance).post(new BallView.BallTapEvent(true, true));
                    }

                    // move to exact position
                    float endPos;
                    // Same steps as snapToEdge, run inline: animate posX to the nearer edge over
                    // animDuration, after which IdleAnimationListener sets IDLE and schedules the
                    // peek.
                    if (isLeftHalf()) {
                        endPos = getLeftX();
                    } else if (isRightHalf()) {
                        endPos = getRightX();
                    } else {
                        return true;
                    }
                    if (posX == endPos && status == BallStatus.HIDE) {
                        return true; // no need for animation
                    }
                    status = BallStatus.ANIM;
                    ValueAnimator animator = ValueAnimator.ofFloat(posX, endPos);
                    animator.setDuration(animDuration);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.addListener(new IdleAnimationListener(this));
                    animator.addUpdateListener(animation -> {
                        Object value = animation.getAnimatedValue();
                        if (value instanceof Float) {
                            moveTo(((Float) value).intValue(), posY);
                        }
                    });
                    animator.start();
                    // Every snap after the first animates for 300 ms.
                    animDuration = 300;
                    return true;
            }
            return false;
        }

        /**
         * Does nothing unless the ball is attached to a window and attached is set; clearing
         * attached lets a later attach show it again.
         */
        public final void hideBall() {
            if (ballView == null || !ViewCompat.isAttachedToWindow(ballView)) return;

            if (!attached) {
                return;
            }
            attached = false;
            if (ballView != null) {
                ballView.setVisibility(GONE);
            }
            if (hideTask != null && ballView != null) {
                ballView.removeCallbacks(hideTask);
            }
        }

        public void setDotVisible(boolean visible) {

            // Updates only on a real change, so repeated calls with the same value cause no
            // relayout.
            if (ballView != null && ballView.dotVisible != visible) {
                ballView.dotVisible = visible;
                ballView.updateViews(false);
            }
        }

        /**
         * Replaces any pending peek with a fresh one after hideDelay, 3000 ms by default, so only
         * the latest schedule fires.
         */
        public final void scheduleHide() {
            if (ballView == null) {
                return;
            }
            if (hideTask != null) {
                ballView.removeCallbacks(hideTask);
            }
            hideTask = this::peekToEdge;
            ballView.postDelayed(hideTask, hideDelay);
        }

        /**
         * Held as one instance so release can cancel the same runnable that attach posted.
         */
        public final Runnable snapTask = this::snapToEdge;

        /**
         * Picks getLeftX or getRightX by the half posX is in and returns at once when ballView is
         * null, where neither half holds. The animation is skipped only when the ball already
         * rests at that edge in HIDE.
         */
        public final void snapToEdge() {
            float endPos;
            if (isLeftHalf()) {
                endPos = getLeftX();
            } else if (isRightHalf()) {
                endPos = getRightX();
            } else {
                return;
            }
            if (posX == endPos && status == BallStatus.HIDE) {
                return; // no need for animation
            }
            // ANIM blocks touches until IdleAnimationListener sets IDLE and schedules the peek.
            status = BallStatus.ANIM;
            ValueAnimator animator = ValueAnimator.ofFloat(posX, endPos);
            animator.setDuration(animDuration);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new IdleAnimationListener(this));
            animator.addUpdateListener(animation -> {
                Object value = animation.getAnimatedValue();
                if (value instanceof Float) {
                    moveTo(((Float) value).intValue(), posY);
                }
            });
            animator.start();
            animDuration = 300;
        }

        /**
         * Runs only from IDLE with the ball resting at an edge; a drag, a running animation or an
         * off-edge position makes the peek return silently.
         */
        public final void peekToEdge() {
            // check edge position
            if (!BallStatus.IDLE.equals(status) || (posX != getLeftX() && posX != getRightX() && posX != rightEdge)) {
                return;
            }
            if (ballView == null) return ;
            final int startPos;
            final double offset;
            if (isLeftHalf()) {
                startPos = getLeftX();
                offset = -0.3;
            } else {
                startPos = getRightX();
                offset = 0.3;
            }

            // Example with viewSize 150: on the right 150 * 0.3 = 45, so the ball slides from
            // getRightX() to 45 px further right, 30% past the edge; on the left (int) -45.0 gives
            // -45.
            int endPos = (int) (viewSize * offset) + startPos;

            ValueAnimator animator = ValueAnimator.ofInt(startPos, endPos);
            animator.addUpdateListener(animation -> {
                Object value = animation.getAnimatedValue();
                if (value instanceof Integer) {
                    moveTo(((Integer) value).intValue(), posY);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (ballView != null) {
                        ballView.gravity = isLeftHalf() ? Gravity.START : Gravity.END;
                        ballView.updateViews(false);
                        status = BallStatus.HIDE;
                    }
                }
            });
            animator.setDuration(150);
            // Set before start so touches during the 150 ms slide are swallowed.
            status = BallStatus.ANIM;
            animator.start();
        }

        /**
         * Cleared by the first onLayoutChange that has a ball, so rightEdge is computed only once.
         */
        public boolean firstLayout = true;

        /**
         * Saves the side before tearing down: x is stored as 0 on the left half, else as
         * getRightX(), with the current posY. It then hides the ball, removes it from its parent,
         * cancels both posted runnables and clears the references, so a later attach builds a new
         * ball.
         */
        public void release() {
            int saveX = isLeftHalf() ? 0 : getRightX();
            SharedPreferences prefs = SpUtil.prefs;
            // Creates the preferences and caches them in SpUtil.prefs when none exist yet.
            if (prefs == null) {
                prefs = CGApp.getApp().getSharedPreferences("cg_mini_local", Context.MODE_PRIVATE);
                SpUtil.prefs = prefs;
            }
            SharedPreferences.Editor editor = prefs.edit();

            savePosition(saveX, editor);

            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply(); // Apply the changes

            hideBall();

            if (ballView != null && ballView.getParent() != null) {
                ballView.setVisibility(GONE);
                if (ballView.getParent() instanceof FrameLayout) {
                    ((FrameLayout) ballView.getParent()).removeView(ballView);
                }
            }
            if (hideTask != null && ballView != null) {
                ballView.removeCallbacks(hideTask);
            }

            if (ballView != null) {
                ballView.removeCallbacks(snapTask);
            }

            ballView = null;
            parentLayout = null;
            attached = false;
        }

        /**
         * Right-edge x is parentWidth - viewSize, less the getCutOutHeight value when the window
         * reads as landscape and isNotchLandscape holds; 0 with no ball. Example: width 2000, view
         * 150, cutout value 80 gives 1770, otherwise 1850.
         */
        public final int getRightX() {
            if (ballView == null) {
                return 0;
            }
            if (parentLayout != null) {
                boolean landscape = false;

                Display display = parentLayout.getDisplay();
                if (display != null) {
                    int rotation = display.getRotation();
                    Rect rect = new Rect();
                    parentLayout.getWindowVisibleDisplayFrame(rect);
                    Point size = new Point();
                    display.getRealSize(size);

                    NcgLogger.info("CutOutUtil", "rotation: " + rotation + ", decor rect: " + rect + ", decor size: " + size);

                    if (rotation == android.view.Surface.ROTATION_0) {
                        landscape = rect.top == 0;
                    } else if (rotation == android.view.Surface.ROTATION_90) {
                        landscape = rect.left == 0;
                    } else if (rotation == android.view.Surface.ROTATION_270) {
                        landscape = rect.right == size.x;
                    }
                }

                int margin = CutOutUtil.getCutOutHeight(parentLayout);
                if (landscape && CutOutUtil.isNotchLandscape(parentLayout)) {
                    return parentWidth - ballView.getViewSize() - margin;
                }
            }
            return parentWidth - ballView.getViewSize();
        }

        /**
         * Left-edge x is the getCutOutHeight value only when the window reads as landscape and a
         * cutout sits on the left; otherwise 0, and 0 with no parent.
         */
        public final int getLeftX() {
            if (parentLayout == null) {
                return 0;
            }
            boolean landscape = false;

            Display display = parentLayout.getDisplay();
            if (display != null) {
                int rotation = display.getRotation();
                Rect rect = new Rect();
                parentLayout.getWindowVisibleDisplayFrame(rect);
                Point size = new Point();
                display.getRealSize(size);

                NcgLogger.info("CutOutUtil", "rotation: " + rotation + ", decor rect: " + rect + ", decor size: " + size);

                if (rotation == android.view.Surface.ROTATION_0) {
                    landscape = rect.top == 0;
                } else if (rotation == android.view.Surface.ROTATION_90) {
                    landscape = rect.left == 0;
                } else if (rotation == android.view.Surface.ROTATION_270) {
                    landscape = rect.right == size.x;
                }
            }

            int margin = CutOutUtil.getCutOutHeight(parentLayout);
            if (landscape) {
                boolean appLandscape = ExtFunctionsKt.isLandscape(CGApp.getResources());
                // getDisplay is non-null here, because landscape can only be set inside the
                // display check above.
                int rotation = parentLayout.getDisplay().getRotation();
                // only shift right when the cutout sits on the left edge
                boolean leftCutOut;
                // From Android P the cutout comes from the root window insets, and a positive safe
                // left inset in app landscape means a left cutout; earlier versions treat rotation
                // 90 with CutOutUtil.hasNotch as a left cutout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    DisplayCutout cutout = null;
                    WindowInsets insets = parentLayout.getRootWindowInsets();
                    if (insets != null) {
                        cutout = insets.getDisplayCutout();
                    }
                    leftCutOut = appLandscape && (cutout != null ? cutout.getSafeInsetLeft() : 0) > 0;
                } else {
                    leftCutOut = rotation == android.view.Surface.ROTATION_90 && CutOutUtil.hasNotch();
                }
                if (leftCutOut) {
                    return margin;
                }
            }
            return 0;
        }

        public final boolean isLeftHalf() {
            if (ballView == null) {
                return false;
            }
            // Integer division splits the width: with parentWidth 1001 the midpoint is 500, so
            // posX 500 is left and 501 right; with no ball both halves report false.
            return posX <= parentWidth / 2;
        }

        public final boolean isRightHalf() {
            if (ballView == null) {
                return false;
            }
            return posX > parentWidth / 2;
        }

        /**
         * Mirror the ball's left and top margins; only moveTo updates them, and they keep their
         * old values when moveTo returns early.
         */
        public int posX = 0;
        public int posY = 0;

        /**
         * Writes the given x but the current posY; the caller must apply the editor.
         */
        public kotlin.Unit savePosition(int x, SharedPreferences.Editor editor) {
            editor.putInt("ball_view_last_position_x", x);
            editor.putInt("ball_view_last_position_y", posY);
            return kotlin.Unit.INSTANCE;
        }

        public final void moveTo(int x, int y) {
            // Skipped until the view is attached to a window, so positions requested before that
            // are dropped rather than stored.
            if (ballView == null || !ViewCompat.isAttachedToWindow(ballView)) return;

            posX = x;
            posY = y;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ballView.getLayoutParams();
            params.topMargin = y;
            params.leftMargin = x;
            ballView.setLayoutParams(params);
        }

        @Override
        public void onGlobalLayout() {
            // Only windows with a cutout react, and only to a direct 90/270 flip, which moves the
            // cutout to the other side and can leave the width unchanged, so onLayoutChange may
            // not fire.
            if (parentLayout == null || parentLayout.getDisplay() == null || !CutOutUtil.hasCutOut(parentLayout)) {
                return;
            }

            int rotation = parentLayout.getDisplay().getRotation();
            if ((lastRotation == android.view.Surface.ROTATION_90 && rotation == android.view.Surface.ROTATION_270)
                || (lastRotation == android.view.Surface.ROTATION_270 && rotation == android.view.Surface.ROTATION_90)) {

                if (isLeftHalf()) {
                    moveTo(getLeftX(), posY);
                } else if (isRightHalf()) {
                    moveTo(getRightX(), posY);
                }
                // Resets to IDLE and reschedules the hide so the ball peeks again at its new edge.
                status = BallStatus.IDLE;
                scheduleHide();
            }
            lastRotation = rotation;
        }
    }

}
