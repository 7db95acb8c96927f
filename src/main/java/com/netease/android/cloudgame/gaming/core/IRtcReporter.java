/*
 * Holds only an enum of RTC statistic property names; the constants carry no values or behaviour.
 */
package com.netease.android.cloudgame.gaming.core;

public interface IRtcReporter {

    enum RtcProp {
        download_progress,
        last_download_progress,
        last_download_time,
        air_rtt,
        render_ms,
        little_lags_count,
        big_lags_count,
        little_lags_time,
        big_lags_time,
        current_lags_score,
        is_serious_lags,
        fps_displayed,
        jank_count
    }

}
