/*
 * Shows a network delay and packet-loss overlay inside a given FrameLayout, coloured by severity.
 * The constructor inflates the layout beneath the parent's existing children and, after the first
 * layout pass, sets its top margin from the activity's cut-out. setVisible() shows or hides the
 * overlay and, through subscribe and unsubscribe, adds or removes this object as a frame listener
 * on the runtime's RtcReporter. That reporter then calls onFrameStats, which rewrites both text
 * views while they are attached.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public final class NetStatView implements RtcReporter.FrameListener {

    @Nullable
    public final ConstraintLayout layout;
    @Nullable
    public final TextView delayText;
    @Nullable
    public final TextView lostText;

    public NetStatView(Context context, FrameLayout parent) {
        // attachToRoot is false so the view can be added at index 0, which puts it under the
        // parent's other children in drawing order.
        View addView = LayoutInflater.from(context).inflate(R.layout.gaming_net_stat_layout, parent, false);
        addView.setClickable(false);
        addView.setLongClickable(false);
        parent.addView(addView, 0);
        // The lookups search the whole parent, so these fields hold the first views with these ids
        // there and stay null if the ids are missing.
        this.layout = (ConstraintLayout) parent.findViewById(R.id.gaming_net_stat_layout);
        this.delayText = (TextView) parent.findViewById(R.id.gaming_net_stat_delay_text);
        this.lostText = (TextView) parent.findViewById(R.id.gaming_net_stat_lost_text);
        parent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewTreeObserver viewTreeObserver = parent.getViewTreeObserver();
                        // The listener removes itself on the first call, so the margin is set only
                        // once, after layout, when the view can be traced to its activity.
                        viewTreeObserver.removeOnGlobalLayoutListener(this);
                        Activity activity = ActivityUtils.findActivityFromView(layout);
                        if (activity != null) {
                            int statusBarHeight = CutOutUtil.getActivityCutOutHeight(activity);
                            if (layout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                                // The cut-out height is only added when both conditions hold
                                ((ViewGroup.MarginLayoutParams) layout.getLayoutParams()).topMargin = CutOutUtil.hasCutOut(activity.getWindow().getDecorView())
                                        && CutOutUtil.isActivityRotated(activity)
                                        ? ActivityUtils.dpToPxSystemInt(4) + statusBarHeight
                                        : ActivityUtils.dpToPxSystemInt(4);
                            }
                        }
                    }
                }
        );
    }

    @Override
    public final void onFrameStats(RtcReporter.FrameInfo frameStats) {
        if (frameStats == null) {
             throw null;
        }

        // Any FrameInfo that is not a FrameStats makes this cast throw ClassCastException.
        RtcReporter.FrameStats frameStats2 = (RtcReporter.FrameStats) frameStats;
        TextView textView = delayText;
        TextView textView2 = lostText;

        // Updates are skipped unless both texts exist and are attached, so stats that arrive after
        // the views leave the window change nothing.
        if (textView != null && ViewCompat.isAttachedToWindow(textView) && textView2 != null && ViewCompat.isAttachedToWindow(textView2)) {
            FrameStatsData statistic = frameStats2.stats;
            if (statistic.valid) {
                long j = statistic.latency;
                StringBuilder sb = new StringBuilder();
                sb.append("\u5ef6\u65f6");
                sb.append(j);
                sb.append("ms");
                String str = sb.toString();
                int length = str.length();
                SpannableStringBuilder bdr = new SpannableStringBuilder(str);
                // Missing thresholds are filled in with the shared defaults and stored back on the
                // stats object.
                if (frameStats2.delayThresholds == null) {
                    frameStats2.delayThresholds = RtcReporter.DELAY_THRESHOLDS;
                }
                // Latency below mediumDelay stays uncoloured, from mediumDelay up to just below
                // highDelay it gets state 1, and at highDelay or above it gets state 2.
                if (j >= frameStats2.delayThresholds.mediumDelay) {
                    if (j >= frameStats2.delayThresholds.highDelay) {
                        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the span covers the
                        // whole label.
                        bdr.setSpan(new ForegroundColorSpan(frameStats2.getStateColor("delay", 2)), 0, length, 33);
                    } else {
                        bdr.setSpan(new ForegroundColorSpan(frameStats2.getStateColor("delay", 1)), 0, length, 33);
                    }
                }
                textView.setText((CharSequence) bdr, TextView.BufferType.SPANNABLE);
            } else {
                // Invalid stats show a fixed zero reading in the default colour.
                textView.setText("\u5ef6\u65f60ms");
            }
            FrameStatsData statistic2 = frameStats2.stats;
            if (statistic2.valid) {
                long j2 = statistic2.packetLoss;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("\u4e22\u5305");
                sb2.append(j2);
                sb2.append('%');
                String str2 = sb2.toString();
                int length2 = str2.length();
                SpannableStringBuilder bdr2 = new SpannableStringBuilder(str2);
                // Loss of 0 stays uncoloured, 1 to 5 percent gets state 1 and 6 or more gets state
                // 2, since the test is strictly above 5.
                if (j2 > 0) {
                    if (j2 > 5L) {
                        bdr2.setSpan(new ForegroundColorSpan(frameStats2.getStateColor("lost", 2)), 0, length2, 33);
                    } else {
                        bdr2.setSpan(new ForegroundColorSpan(frameStats2.getStateColor("lost", 1)), 0, length2, 33);
                    }
                }
                textView2.setText((CharSequence) bdr2, TextView.BufferType.SPANNABLE);
            } else {
                textView2.setText("\u4e22\u53050%");
            }
        }
    }

    public final void subscribe(Context context) {
        // The reporter is taken from the runtime that belongs to the context, so subscribe and
        // unsubscribe must be given contexts with the same runtime.
        RtcReporter runtime = (RtcReporter) ActivityUtils.requireRuntime(context).getReporter();
        runtime.addListener((RtcReporter.FrameListener) this);
    }

    public final void unsubscribe(Context context) {
        RtcReporter runtime = (RtcReporter) ActivityUtils.requireRuntime(context).getReporter();
        runtime.removeListener((RtcReporter.FrameListener) this);
    }

    public final void setVisible(boolean isVisible) {
        ViewGroup viewGroup = layout;
        if (viewGroup != null) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden overlay takes no space and stops
            // receiving stats.
            viewGroup.setVisibility(isVisible ? 0 : 8);
            if (isVisible) {
                subscribe(this.layout.getContext());
            } else {
                unsubscribe(this.layout.getContext());
            }
        }
    }
}
