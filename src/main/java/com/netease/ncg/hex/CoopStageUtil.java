/*
 * Builds a list of stage start times once, when the class is initialized. It reads the
 * "coop_stage" string from the "mini" config and splits it on "##". Each piece is parsed as
 * "yyyy-MM-dd HH:mm:ss" in the device's default time zone and stored as epoch milliseconds in the
 * shared static list.
 */
package com.netease.ncg.hex;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CoopStageUtil {

    public static final String TAG = "CoopStageUtil";

    public static final CoopStageUtil INSTANCE = null;

    /** The stages' start times in milliseconds; empty when the config holds none or a bad one. */
    public static List<Long> stages;

    static {
        String config = MiniConfig2.INSTANCE.getStringOrDefault("mini", "coop_stage", "");
        String[] delimiters = new String[]{"##"};
        Iterable<String> stageTexts = StringUtils.split(config, delimiters, false, 0, 6);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // 将各阶段时间解析为毫秒时间戳
            stages = new ArrayList<>(IoUtils.collectionSizeOrDefault(stageTexts, 10));
            for (String text : stageTexts) {
                Date date = format.parse(text);
                stages.add(date.getTime());
            }
        } catch (ParseException e) {
            NcgLogger.error(TAG, e.getMessage());
            stages = new ArrayList<Long>();
        }
    }
}
