/*
 * Gesture callbacks for key views being edited in a key mapping layout. Only a single tap does
 * work. It acts on the view recorded by the shared EditTouchHandler, passes the start position to
 * views that accept it, and reports clickable keys to the layout's listener. Every callback
 * returns false, so none consumes the event.
 */
package com.netease.ncg.hex;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

/**
 * Forwards single taps on the touched key view to its host layout.
 */
public class TouchGestureListener implements GestureDetector.OnGestureListener {
    public final EditTouchHandler state;

    public TouchGestureListener(EditTouchHandler dragState) {
        this.state = dragState;
    }

    @Override
    public boolean onDown(MotionEvent e) { return false; }

    @Override
    public void onShowPress(MotionEvent e) {}

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        EditTouchHandler dragState = state;
        // The view comes from the shared touch state, not from the event. With no view or no host
        // there is nothing to handle.
        View clickedView = dragState.draggedView;
        if (clickedView == null || dragState.host == null) {
            return false;
        }
        // Views whose controller is set are skipped entirely.
        boolean usedByMapping = clickedView instanceof EditableKeyView &&
            ((EditableKeyView) clickedView).getController() != null;
        if (!usedByMapping) {
            // The cast requires the host to be a KeyMappingLayout; any other host throws
            // ClassCastException.
            KeyMappingLayout host = (KeyMappingLayout) dragState.
                    host;
            // the layout must have its editor attached
            Objects.requireNonNull(host.menuController);
            // Passes the position recorded when the touch began, not the coordinates of the tap-up
            // event.
            if (clickedView instanceof TapPositionAware) {
                ((TapPositionAware) clickedView).onTapAt(dragState.startX, dragState.startY);
            }
            if (clickedView instanceof ClickableKeyView) {
                // The click listener is optional, and a null listener is skipped.
                KeyViewClickListener listener = host.keyClickListener;
                if (listener != null) {
                    listener.onKeyViewClicked(clickedView);
                }
            }
        }

        // Returns false even when the tap was handled.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {}

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
