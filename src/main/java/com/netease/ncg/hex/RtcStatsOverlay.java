/*
 * Adds a text view to the given frame layout. On each frame-stats callback it writes a
 * slash-separated line of stream statistics into that view, or hides the view while the visible
 * flag is false. The flag follows the on_mobile_menu_visibility event and is cleared while
 * download mode is active.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.android.cloudgame.gaming.core.IRtcReporter;

public final class RtcStatsOverlay implements RtcReporter.FrameListener {
    @Override
    public final void onFrameStats(RtcReporter.FrameInfo frameInfo) {
        TextView statsView;
        if (this.visible) {
            this.statsView.setVisibility(View.VISIBLE);
            statsView = this.statsView;

            RtcReporter.FrameStats frameStats = (RtcReporter.FrameStats) frameInfo;
            String text;
            if (!frameStats.stats.valid) {
                text = "";
            } else {
                // The received figure is bytesReceived divided by 1024 twice, then multiplied by
                // 8, in whole-number steps: 5,000,000 bytes gives 4882, then 4, then 32 "m". The
                // frame ratio is width over height, or 0 when the height is 0, so 1920x1080 prints
                // 1.78.
                StringBuilder builder = new StringBuilder().append(frameStats.owner.regionName).append("/")
                        .append(frameStats.owner.lockInfo).append("/")
                        .append(frameStats.stats.fpsOutput).append("/").append(frameStats.stats.fpsReceived).append("/")
                        .append(frameStats.stats.fpsDecoded).append("/")
                        .append(frameStats.owner.getLongProp(IRtcReporter.RtcProp.fps_displayed)).append("/")
                        .append(frameStats.stats.bytesReceived / 1024L / 1024L * 8L).append("m/")
                        .append(frameStats.stats.bitrate).append("m/").append(frameStats.stats.packetsLost)
                        .append("/").append(frameStats.stats.latency).append("ms/").append(frameStats.stats.packetLoss)
                        .append("%/").append(frameStats.stats.getFrameWidth())
                        .append("x").append(frameStats.stats.getFrameHeight()).append("/")
                        .append(String.format("radio: %.2f",
                        Double.valueOf(frameStats.stats.getFrameHeight() > 0
                                ? (double) frameStats.stats.getFrameWidth() / frameStats.stats.getFrameHeight() : 0.0)))
                        .append("/").append(frameStats.owner.zeroCounterA)
                        .append("x").append(frameStats.owner.zeroCounterB).append("/");
                Object[] args = new Object[1];
                RtcReporter owner = frameStats.owner;
                int counterB = owner.zeroCounterB;
                // The same guard applies to the counter ratio: a zeroCounterB of 0 gives 0.00
                // instead of dividing by zero, and counters of 3 and 2 give 1.50.
                args[0] = counterB > 0 ? (double) owner.zeroCounterA / counterB : 0.0;
                text = StringUtils.appendFormatted("localRadio: %.2f", args, builder);
            }
            statsView.setText(text);
            return;
        }
        statsView = this.statsView;
        statsView.setVisibility(View.GONE);
    }

    @Subscribe("on_mobile_menu_visibility")
    public final void on(MobileMenuHandler.DownloadModeEvent downloadModeEvent) {
        // Takes effect on the next frame, when the overlay is shown or hidden.
        this.visible = !downloadModeEvent.active;
    }

    public boolean visible = true;

    public final TextView statsView;

    public RtcStatsOverlay(Context context, FrameLayout layout) {
        TextView textView = new TextView(context);
        this.statsView = textView;
        // -1 is opaque white as an ARGB colour, and the 16 dp side margins keep the text off the
        // edges.
        textView.setTextColor(-1);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = GamingUtils.dpToPxSystemInt(16);
        layoutParams.rightMargin = GamingUtils.dpToPxSystemInt(16);
        layoutParams.gravity = 8388693;
        layout.addView(this.statsView, layoutParams);
    }


}
