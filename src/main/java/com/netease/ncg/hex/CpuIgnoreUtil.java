/*
 * Decides whether a CPU-related ignore mode is on for a game, using two comma-separated lists from
 * server settings. update sets enabled to true only when the game code is in hardware
 * cpu_ignore_game and the board CPU is in cpu_ignore_pending_texture. Otherwise it sets enabled to
 * false, logging which check decided.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.text.TextUtils;

import com.netease.android.cloudgame.utils.DevicesUtils;

public final class CpuIgnoreUtil {
    public static Boolean cachedIgnored;
    public static Boolean support1080;
    /**
     * volatile, so a value written by update is seen by readers on other threads.
     */
    public static volatile boolean enabled;

    // An empty list counts as "not in"
    public static final boolean isNotInList(String list, String letter) {
        if (TextUtils.isEmpty(list)) {
            return true;
        }
        // Splits on commas without trimming, so the list "a, b" holds " b" and does not match "b".
        // Matching is exact and case-sensitive.
        for (Object item : kotlin.text.StringsKt.split(list, new String[]{","}, false, 0)) {
            if (Intrinsics.areEqual(letter, (String) item)) {
                return false;
            }
        }
        return true;
    }

    public static final void update(Context context, String gameCode) {
        String gameIgnore = CustomizeSettingsConfig.INSTANCE.getConfigValue("hardware", "cpu_ignore_game", "");
        if (CpuIgnoreUtil.isNotInList(gameIgnore, gameCode)) {
            enabled = false;
            Logger2.info("P1080Util", "notIn(" + gameIgnore + ", " + gameCode + ")");

        } else {
            String ignoreTextures = CustomizeSettingsConfig.INSTANCE.getConfigValue("hardware", "cpu_ignore_pending_texture", "");
            String cpu = DevicesUtils.getBoardCpu(context);
            if (CpuIgnoreUtil.isNotInList(ignoreTextures, cpu)) {
                enabled = false;
                Logger2.info("P1080Util", "notIn(" + ignoreTextures + ", " + cpu + ")");
            } else {
                Logger2.info("P1080Util", "isIn(" + ignoreTextures + " :" + cpu + " ," + gameIgnore + " :" + gameCode + ")");
                enabled = true;
            }
        }
    }
}
