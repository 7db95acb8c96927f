/*
 * Keeps one slot per State, holding a layout id and a view, and shows only the view of the current
 * state. Layout ids for LOADING, EMPTY and ERROR come from XML attributes, and onFinishInflate
 * files existing children under CONTENT, LOADING or ERROR by their id. showState inflates views
 * lazily, hides the old state's view and shows the new one. attachStateView registers a view built
 * elsewhere.
 */
package com.netease.android.cloudgame.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.android.cloudgame.commonui.R;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.ncg.hex.Preconditions;

import java.util.HashMap;

/**
 * 根据不同的状态，切换显示不同的 view
 */
public final class StateLayout extends FrameLayout {
    public enum State {
        CONTENT,
        LOADING,
        EMPTY,
        ERROR,
        NO_MORE,
        CUSTOM,
    }


    /**
     * Starts as CONTENT to match onFinishInflate, which leaves CONTENT children visible.
     */
    public State state = State.CONTENT;

    /**
     * Slots are created on demand by getSlot, so any state that is asked for gets an entry, even
     * one with no view.
     */
    public HashMap<State, StateSlot> slots = new HashMap<>();

    /**
     * GONE takes no layout space, while INVISIBLE keeps the hidden view's space.
     */
    public boolean goneIfHide = true;


    public StateLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 0);
    }

    public StateLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask) {
        // When bit value 4 is set in the mask, defStyleAttr is replaced by 0; the two-argument
        // constructor passes 0 either way.
        super(requireContext(context), attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.StateLayout);
        // -1 marks a missing attribute, which setStateLayoutId ignores.
        setStateLayoutId(State.LOADING, ta.getResourceId(R.styleable.StateLayout_stLoadingLayout, -1));
        setStateLayoutId(State.EMPTY, ta.getResourceId(R.styleable.StateLayout_stEmptyLayout, -1));
        setStateLayoutId(State.ERROR, ta.getResourceId(R.styleable.StateLayout_stErrorLayout, -1));
        ta.recycle();
    }

    private static Context requireContext(Context context) {
        if (context == null) {
            Preconditions.throwParameterIsNullException("context");
            throw null;
        }
        return context;
    }


    public final void setStateLayoutId(State state, int layoutId) {
        if (state == null) {
            Preconditions.throwParameterIsNullException("state");
            throw null;
        }
        // Ids of zero or below are skipped without creating a slot, so an existing layout id
        // stays.
        if (layoutId <= 0) {
            return;
        }

        StateSlot slot = getSlot(state);
        slot.layoutId = layoutId;
    }


    public final StateSlot inflateState(State state) {
        StateSlot slot = getSlot(state);
        if (slot.view == null) {
            if (slot.layoutId > 0) {
                // Inflating against this parent with attachToRoot false builds layout params from
                // the XML; addView then attaches the view.
                slot.view = LayoutInflater.from(getContext()).inflate(slot.layoutId, this, false);
            }
            if (slot.view != null) {
                addView(slot.view);
            }
        }
        return slot;
    }

    public final void showState(State state, CharSequence message) {
        State orig = this.state;
        if (orig == null) {
            Preconditions.throwParameterIsNullException("state");
            throw null;
        }
        View newView;
        // Getting the old view through inflateState can inflate the previous state's layout just
        // so it can be hidden.
        View oldView = inflateState(orig).view;
        StateSlot slot = inflateState(state);
        this.state = state;

        if (oldView != null) {
            // The old view is hidden before the new one is shown, so showing the current state
            // again leaves its view visible.
            oldView.setVisibility(goneIfHide ? View.GONE : View.INVISIBLE);
        }

        newView = slot.view;
        if (newView != null) {
            newView.setVisibility(View.VISIBLE);
        }

        // A null message leaves any earlier text in the state_message view as it was.
        if (message != null && newView != null) {
            TextView textView = newView.findViewById(R.id.state_message);
            if (textView != null) {
                textView.setText(message);
            }
        }
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            // A child whose id matches neither state id counts as CONTENT.
            State state = State.CONTENT;
            if (child.getId() == R.id.state_loading_view) {
                state = State.LOADING;
            } else if (child.getId() == R.id.state_error_view) {
                state = State.ERROR;
            }

            // Visibility is not changed in the layout editor, so all children stay visible in
            // preview.
            if (!isInEditMode()) {
                child.setVisibility(state == State.CONTENT ? View.VISIBLE : (goneIfHide ? View.GONE : View.INVISIBLE));
            }

            StateSlot slot = getSlot(state);
            // A later child with the same state replaces the earlier one in the slot, so showState
            // switches only the last one.
            slot.view = child;
        }
    }

    public final StateSlot getSlot(State state) {
        StateSlot slot = slots.get(state);
        if (slot == null) {
            slot = new StateSlot();
            slots.put(state, slot);
        }
        return slot;
    }

    public final boolean getGoneIfHide() {
        return this.goneIfHide;
    }

    public final void setGoneIfHide(boolean goneIfHide) {
        this.goneIfHide = goneIfHide;
    }

    public static final class StateSlot {
        /**
         * -1 means no layout; the view stays null until it is inflated, found in XML or attached.
         */
        public int layoutId = -1;
        public View view;
    }

    public static void attachStateView(StateLayout pageLayout, State state, View view, FrameLayout.LayoutParams layoutParams, int mask) {
        if (state == null) {
            Preconditions.throwParameterIsNullException("state");
            throw null;
        }
        StateSlot slot = pageLayout.getSlot(state);
        // The slot's previous view is not removed from the layout here.
        slot.view = view;
        if (view.getParent() != null && !Preconditions.areEqual(view.getParent(), pageLayout)) {
            ExtFunctionsKt.removeFromParent(view);
        }

        // addView runs only if the view has no parent after the removal step, so a view already
        // inside pageLayout is not added twice.
        if (view.getParent() == null) {
            pageLayout.addView(view);
        }

    }
}
