/*
 * Keeps two half-width overlays, one per side of a FrameLayout, for key-mapping items flagged as
 * half-screen controls. updateItem keeps halfScreenItems in step with each item's flag, and
 * setSelected records the selected item; both redraw the overlays. In edit mode, the overlay on
 * the selected item's side draws a dimmed backdrop and a centered tip. Outside edit mode, a touch
 * on an overlay grabs the last-added item for that side and moves its view under the finger. The
 * gesture is then forwarded to the item in the item view's coordinates until up or cancel resets
 * the view's margins from the item's stored position.
 */
package com.netease.ncg.hex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.net.KeyMappingItem;

import java.util.ArrayList;

/**
 * 左右半屏遮罩：
 * 1. 编辑模式下，为选中的半屏按键显示提示
 * 2. 非编辑模式下，若存在半屏按键，拦截触摸并拖动该按键
 */
public class HalfScreenControlManager implements HalfScreenHost {
  /**
   * Created and added to the parent in the constructor; leftView is pinned to START and rightView
   * to END.
   */
  public final HalfScreenOverlayView leftView;
  public final HalfScreenOverlayView rightView;
  /**
   * Read by both overlays, for drawing and for touch handling; nothing in this class writes it.
   */
  public boolean editMode = false;

  /**
   * Set and cleared only through setSelected; onDraw and isSelectedVisible read it to decide
   * whether the tip shows.
   */
  public @Nullable MappingViewDelegate selectedItem;

  /**
   * Items whose KeyMappingItem is a half-screen control, in the order they were added and without
   * duplicates; ACTION_DOWN scans it from the end, so the most recently added matching item wins.
   */
  public final ArrayList<MappingViewDelegate> halfScreenItems = new ArrayList<>();

  /**
   * Per-overlay drag record: the side the overlay serves, and the item being dragged, which is
   * null when no drag is active.
   */
  public static class DragState {
    public boolean leftSide;
    public MappingViewDelegate draggingItem;

    public DragState(boolean leftSide) {
      this.leftSide = leftSide;
    }
  }

  public class HalfScreenOverlayView extends View {
    /**
     * Starts as left; createOverlay overwrites leftSide right after construction.
     */
    public final DragState dragState = new DragState(true);

    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final TextPaint textPaint;

    public final SpannableStringBuilder tipText;
    /**
     * Cached wrapping of tipText, rebuilt in onDraw whenever the view's width no longer matches.
     */
    public Layout layout;

    public HalfScreenOverlayView(Context context) {
      super(context, null, 0);

      backgroundPaint.setColor(0x80000000);

      textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
      textPaint.setTextAlign(Paint.Align.LEFT);
      textPaint.setTextSize(GamingUtils.spToPx(11.3F));
      textPaint.setColor(Color.WHITE);

      tipText = new SpannableStringBuilder(GamingUtils.createColoredText(R.string.gaming_half_screen_edit_tip, 3, 9));
    }

    @Override
    public void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      // Only the overlay on the selected item's side draws; isSelectedVisible returns false first
      // when edit mode is off or the item or its mapping is missing.
      if (!isSelectedVisible() || selectedItem.get().isLeftHalfScreen() != dragState.leftSide) {
        return;
      }

      canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);

      Layout currentLayout = layout;
      // A DynamicLayout wraps to a fixed width, so one is built on the first draw and again after
      // any width change, e.g. when the half width goes from 540 to 1170 px.
      if (currentLayout == null || currentLayout.getWidth() != getWidth()) {
        currentLayout = (layout =
            new DynamicLayout(
                tipText,
                textPaint,
                getWidth(),
                Layout.Alignment.ALIGN_CENTER,
                1.15f,
                0,
                false));
      }

      canvas.save();
      // Centers the text block vertically: with a view height of 1080 and a layout height of 60,
      // drawing starts at y = 510.
      canvas.translate(0, (getHeight() - currentLayout.getHeight()) / 2f);
      currentLayout.draw(canvas);
      canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
      // In edit mode, or with no half-screen items, touches pass through. A drag still in progress
      // first gets a synthetic ACTION_CANCEL at 0,0 and has its margins reset, so the item never
      // sees a gesture without an end.
      if (editMode || halfScreenItems.isEmpty()) {
        if (dragState.draggingItem != null) {
          final long now = SystemClock.uptimeMillis();
          final MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
          cancelEvent.setSource(InputDevice.SOURCE_TOUCHSCREEN);
          dragState.draggingItem.dispatchHalfScreenTouch(cancelEvent);
          releaseItem(dragState);
          cancelEvent.recycle();
        }
        return false;
      }

      // Returns true only when an item takes the event; a false on ACTION_DOWN means this view
      // gets no further events of that gesture.
      boolean handled = false;

      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
          // The final event is forwarded before the release, so the item gets its up or cancel
          // while it is still the dragged one.
          if (dragState.draggingItem != null) {
            dispatchToItem(dragState.draggingItem, event);
            releaseItem(dragState);
            handled = true;
          }
          break;

        case MotionEvent.ACTION_DOWN:
          // A new ACTION_DOWN while a drag is active is ignored.
          if (dragState.draggingItem == null) {
            boolean leftView = dragState.leftSide;
            MappingViewDelegate touchedItem = null;
            // Items whose get() is null are skipped; the first item on this overlay's side,
            // counting from the end, is taken.
            for (int i = halfScreenItems.size() - 1; i >= 0; i--) {
              MappingViewDelegate viewDelegate = halfScreenItems.get(i);
              KeyMappingItem item = viewDelegate.get();
              if (item == null) {
                continue;
              }
              if ((leftView && item.isLeftHalfScreen()) || (!leftView && item.isRightHalfScreen())) {
                touchedItem = viewDelegate;
                break;
              }
            }
            if (touchedItem != null) {
              dragState.draggingItem = touchedItem;
              final View view = touchedItem.getView();
              // Centers the item view on the touch point in parent coordinates: touch x 100 on an
              // overlay at left 960, with a 120-wide view, gives newLeft = 960 + 100 - 60 = 1000.
              final int newLeft = (int) (event.getX() + getLeft() - view.getWidth() / 2f);
              final int newTop = (int) (event.getY() + getTop() - view.getHeight() / 2f);
              // The offsets move the view at once; the margins set below hold the same spot when
              // the layout is next requested.
              view.offsetLeftAndRight(newLeft - view.getLeft());
              view.offsetTopAndBottom(newTop - view.getTop());

              // 按键移到触摸点，同步布局参数
              if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams dstLayoutParams =
                    (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                dstLayoutParams.leftMargin = newLeft;
                dstLayoutParams.topMargin = newTop;
                view.setLayoutParams(dstLayoutParams);
              }

              // The DOWN is forwarded after the move, so its translated coordinates land at the
              // center of the item view.
              dispatchToItem(touchedItem, event);
              handled = true;
            }
          }
          break;
        case MotionEvent.ACTION_MOVE:
          if (dragState.draggingItem != null) {
            dispatchToItem(dragState.draggingItem, event);
            handled = true;
          }
          break;
      }
      return handled;
    }

    /**
     * Ends the drag. With margin layout params and a non-null mapping, it sets the view's margins
     * from item.x and item.y through ViewUtils2; otherwise only draggingItem is cleared. Calling
     * it with no active drag does nothing.
     */
    public final void releaseItem(DragState dragState) {
      final MappingViewDelegate draggingItem = dragState.draggingItem;
      if (draggingItem != null) {
        View itemView = draggingItem.getView();
        KeyMappingItem item = draggingItem.get();
        // 同步到 item 实际坐标
        if (itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams && item != null) {
          final ViewGroup.MarginLayoutParams dstLayoutParams =
              (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
          dstLayoutParams.leftMargin = ViewUtils2.toLeftMargin(item.x, itemView.getWidth());
          dstLayoutParams.topMargin = ViewUtils2.toTopMargin(item.y, itemView.getHeight());
          itemView.setLayoutParams(dstLayoutParams);
        }
        dragState.draggingItem = null;
      }
    }

    /**
     * Shifts the event from overlay coordinates into the item view's coordinates by the gap
     * between their left and top edges, hands it over, then shifts it back so the caller's event
     * is unchanged. E.g. overlay left 960 and view left 1000 give deltaX -40, so x 100 becomes 60.
     */
    public final void dispatchToItem(@NonNull MappingViewDelegate item, MotionEvent event) {
      final View view = item.getView();
      final int deltaX = getLeft() - view.getLeft();
      final int deltaY = getTop() - view.getTop();

      event.offsetLocation(deltaX, deltaY);
      item.dispatchHalfScreenTouch(event);
      event.offsetLocation(-deltaX, -deltaY);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      // Any non-UNSPECIFIED width becomes exactly half, so each WRAP_CONTENT overlay covers one
      // side: 1920 gives 960, and an odd 1921 also gives 960.
      if (widthMode != MeasureSpec.UNSPECIFIED) {
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize / 2, MeasureSpec.EXACTLY);
      }
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  /**
   * Call whenever an item's mapping may have changed. The item is added once when it is a
   * half-screen control and removed otherwise, including when get() is null. The overlays redraw
   * only if it is the selected item.
   */
  public void updateItem(@NonNull MappingViewDelegate view) {
    KeyMappingItem item = view.get();
    final boolean halfScreenControl = item != null && item.isHalfScreenControl();

    if (halfScreenControl) {
      if (!halfScreenItems.contains(view)) {
        halfScreenItems.add(view);
      }
      if (view == selectedItem) {
        invalidateOverlays();
      }
    } else {
      halfScreenItems.remove(view);
      if (view == selectedItem) {
        invalidateOverlays();
      }
    }
  }

  /**
   * Both overlays are added to viewGroup at once, after and above the children it already holds.
   */
  public HalfScreenControlManager(@NonNull FrameLayout viewGroup) {
    leftView = createOverlay(viewGroup, true);
    rightView = createOverlay(viewGroup, false);
  }

  public final HalfScreenOverlayView createOverlay(@NonNull FrameLayout viewGroup, boolean left) {
    HalfScreenOverlayView view = new HalfScreenOverlayView(viewGroup.getContext());
    view.dragState.leftSide = left;

    // The WRAP_CONTENT width lets onMeasure impose the half width, and the gravity pins each
    // overlay to its edge.
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.MATCH_PARENT);
    lp.gravity = left ? Gravity.START : Gravity.END;
    viewGroup.addView(view, lp);
    return view;
  }

  /**
   * The tip needs all five conditions; the attachment check hides it once the selected item's view
   * leaves the window.
   */
  public final boolean isSelectedVisible() {
    return editMode
        && selectedItem != null
        && selectedItem.get() != null
        && selectedItem.get().isHalfScreenControl()
        && ViewCompat.isAttachedToWindow(selectedItem.getView());
  }

  public final void invalidateOverlays() {
    leftView.invalidate();
    rightView.invalidate();
  }

  public void setSelected(MappingViewDelegate item, boolean selected) {
    // Selecting stores item. Deselecting clears the selection only when item is the current one,
    // so deselecting some other item keeps the current selection. The overlays are redrawn in
    // every case.
    if (!selected == (selectedItem == item)) {
      selectedItem = selected ? item : null;
    }
    invalidateOverlays();
  }
}
