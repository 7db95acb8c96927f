/*
 * Hosts exactly one content child and switches the layout between four states: content, loading,
 * error and empty. Callers assign the state views and the retry listener to the public fields; on
 * the first show call the layout captures its content child, then creates an overlay container and
 * adds state views into it as they are first needed. Each show method sets the content child's
 * visibility, hides the other state views and shows the requested one. The retry buttons of the
 * error and empty views forward clicks to retryListener.
 */
package com.netease.android.cloudgame.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.android.cloudgame.commonui.R;

public class LoaderLayout extends FrameLayout {
    /**
     * The single hosted child, captured lazily from index 0 by initContentView; the show methods
     * need a child to be present, since they use this field without a null check.
     */
    public View contentView;
    /**
     * Created on the first show call and kept for the life of the layout; holds whichever state
     * views have been shown so far.
     */
    public FrameLayout overlayContainer;
    /**
     * The state views are supplied by callers; when one is null, its show method still hides the
     * content and the other state views, but nothing is shown in their place.
     */
    public LoadingView loadingView;
    public ErrorView errorView;
    public EmptyView emptyView;
    /**
     * Read at click time, not when the button is wired, so it can be set or replaced after a show
     * call.
     */
    public OnRetryListener retryListener;

    public LoaderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoaderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        // The count includes every child, so a second XML child or any later addView throws; the
        // overlay container avoids this guard by going through super.addView.
        if (getChildCount() > 0) {
            throw new IllegalStateException("LoaderLayout can host only one direct child");
        } else {
            super.addView(child);
        }
    }

    @Override
    public void addView(View child, int index) {
        if (getChildCount() > 0) {
            throw new IllegalStateException("LoaderLayout can host only one direct child");
        } else {
            super.addView(child, index);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() > 0) {
            throw new IllegalStateException("LoaderLayout can host only one direct child");
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (getChildCount() > 0) {
            throw new IllegalStateException("LoaderLayout can host only one direct child");
        } else {
            super.addView(child, params);
        }
    }

    /**
     * Must run before ensureOverlayContainer on the first show: the overlay is inserted at index
     * 0, which would push the content child to index 1 and make getChildAt(0) return the overlay.
     */
    public final void initContentView() {
        if (contentView == null) {
            contentView = getChildAt(0);
        }
    }

    public final void ensureOverlayContainer() {
        if (overlayContainer == null) {
            overlayContainer = new FrameLayout(getContext());
            // Calls super.addView directly because this layout's own addView overloads would throw
            // now that the content child is present.
            super.addView(overlayContainer, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Makes the content visible again and hides every state view; the overlay container is still
     * created so later state switches find it ready.
     */
    public void showContent() {
        initContentView();
        contentView.setVisibility(VISIBLE);
        ensureOverlayContainer();
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    public void showEmpty() {
        initContentView();
        // INVISIBLE rather than GONE keeps the content's space in the layout, so the overlay
        // occupies the same area.
        contentView.setVisibility(INVISIBLE);
        ensureOverlayContainer();
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        if (emptyView != null) {
            // Adding a view that already has a parent throws in Android, so each state view is
            // added only once and later calls just toggle its visibility.
            if (!containsChild(overlayContainer, emptyView)) {
                overlayContainer.addView(emptyView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            emptyView.setVisibility(VISIBLE);
            if (emptyView.getRetryBtn() != null) {
                // A new click listener replaces the old one on each showEmpty call; the lambda
                // checks retryListener when clicked.
                emptyView.getRetryBtn().setOnClickListener(v -> {
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                });
            }
            emptyView.setVisibility(VISIBLE);
        }
    }

    public void showError() {
        initContentView();
        contentView.setVisibility(INVISIBLE);
        ensureOverlayContainer();
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        // Mirrors showEmpty: the error view is added to the overlay on first use, made visible,
        // and its retry button is wired to retryListener.
        if (errorView != null) {
            if (!containsChild(overlayContainer, errorView)) {
                overlayContainer.addView(errorView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            errorView.setVisibility(VISIBLE);
            if (errorView.getRetryBtn() != null) {
                errorView.getRetryBtn().setOnClickListener(v -> {
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                });
            }
            errorView.setVisibility(VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    /**
     * The loading view has no retry button, so only its visibility and membership in the overlay
     * are handled.
     */
    public void showLoading() {
        initContentView();
        contentView.setVisibility(INVISIBLE);
        ensureOverlayContainer();
        if (loadingView != null) {
            if (!containsChild(overlayContainer, loadingView)) {
                overlayContainer.addView(loadingView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            loadingView.setVisibility(VISIBLE);
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    /**
     * Compares by identity and checks direct children only, so a view nested deeper inside
     * targetGroup is reported as absent; a group with no children returns false.
     */
    public final boolean containsChild(ViewGroup targetGroup, View targetChild) {
        if (targetGroup.getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < targetGroup.getChildCount(); i++) {
            if (targetGroup.getChildAt(i) == targetChild) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inflates its layout into itself; getDescTv looks the text view up on every call, and
     * setDescText does nothing when the layout has no desc_tv.
     */
    public static class LoadingView extends ConstraintLayout {
        public LoadingView(@NonNull Context context) {
            super(context, null, 0);
            LayoutInflater.from(context).inflate(R.layout.common_loading_view, this, true);
        }

        public TextView getDescTv() {
            return findViewById(R.id.desc_tv);
        }

        public void setDescText(String text) {
            if (getDescTv() != null) {
                getDescTv().setText(text);
            }
        }
    }

    /**
     * Like LoadingView, but its layout may also carry a retry button that LoaderLayout wires to
     * the retry listener.
     */
    public static class EmptyView extends ConstraintLayout {
        public EmptyView(@NonNull Context context) {
            super(context, null, 0);
            LayoutInflater.from(context).inflate(R.layout.common_empty_view, this, true);
        }

        public TextView getDescTv() {
            return findViewById(R.id.desc_tv);
        }

        public TextView getRetryBtn() {
            return findViewById(R.id.retry_btn);
        }

        public void setDescText(String text) {
            if (getDescTv() != null) {
                getDescTv().setText(text);
            }
        }

        /**
         * Takes a View visibility constant; the call is a no-op when the inflated layout has no
         * retry_btn.
         */
        public void setRetryVisibility(int visibility) {
            if (getRetryBtn() != null) {
                getRetryBtn().setVisibility(visibility);
            }
        }
    }

    /**
     * Same lookups as EmptyView, without a setter for retry-button visibility.
     */
    public static class ErrorView extends ConstraintLayout {
        public ErrorView(@NonNull Context context) {
            super(context, null, 0);
            LayoutInflater.from(context).inflate(R.layout.common_error_view, this, true);
        }

        public TextView getDescTv() {
            return findViewById(R.id.desc_tv);
        }

        public TextView getRetryBtn() {
            return findViewById(R.id.retry_btn);
        }

        public void setDescText(String text) {
            if (getDescTv() != null) {
                getDescTv().setText(text);
            }
        }
    }

    /**
     * Called from the click handler of the error or empty view's retry button.
     */
    public interface OnRetryListener {
        abstract void onRetry();
    }
}
