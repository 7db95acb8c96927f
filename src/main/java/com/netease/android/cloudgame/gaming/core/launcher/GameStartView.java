/*
 * Shows a progress bar and a status text while the game launcher reports a pending,
 * bandwidth-detecting, latency-detecting or pending-ticket status, and hides itself for any other
 * status. The view adds itself to the shared launcher's status listener list when attached and
 * removes itself when detached. As a result, updates reach it only while it is on screen, and
 * onStatusChanged checks attachment again before it touches any child view.
 */
package com.netease.android.cloudgame.gaming.core.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.netease.android.cloudgame.gaming.R;

public class GameStartView extends FrameLayout implements GameLauncher.StatusListener {
    public ProgressBar progressBar;
    public TextView descText;

    public GameStartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.gaming_start_layout, this);
        progressBar = findViewById(R.id.gaming_start_progress);
        descText = findViewById(R.id.gaming_start_desc);
        // The empty click listener makes this view consume taps, so touches do not pass through to
        // views beneath it while it is visible.
        setOnClickListener(v -> {
            // swallow touch event
        });
        // The view starts hidden and becomes visible only when a status from the showing set
        // arrives.
        setVisibility(View.GONE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((GameLauncher.Impl) GameLauncher.instance).statusListeners.add(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((GameLauncher.Impl) GameLauncher.instance).statusListeners.remove(this);
    }

    @Override
    public void onStatusChanged(@NonNull GameLauncher.LauncherStatus status, int progress, @Nullable GameLauncher.StatusInfo info) {
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        boolean show = (status == GameLauncher.LauncherStatus.PENDING
                || status == GameLauncher.LauncherStatus.BANDWIDTH_DETECTING
                || status == GameLauncher.LauncherStatus.LATENCY_DETECTING
                || status == GameLauncher.LauncherStatus.PENDING_TICKET);
        setVisibility(show ? View.VISIBLE : View.GONE);
        // The same text resource is set for every status, including statuses that hide the view.
        descText.setText(R.string.gaming_speed_testing);
        progressBar.setProgress(progress);
    }
}
