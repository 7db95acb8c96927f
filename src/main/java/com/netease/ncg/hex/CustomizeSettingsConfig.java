/*
 * Singleton that reads customised settings from the private "cg_customize_settings_config"
 * SharedPreferences. Each value is stored under the key groupName + "_" + itemKey, and
 * configGroups lists which item keys belong to each group. getConfigValue reads these preferences
 * directly; the other getters and syncGroup forward to CustomizeSettingsConfig2. Static fields are
 * set up in textual order: the group map, then the singleton, then the preferences, then the prefs
 * alias.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.android.cloudgame.application.CGApp;

import java.util.HashMap;
import java.util.List;

public final class CustomizeSettingsConfig {

    /**
     * key: groupName, valueList: configKey of items in group
     */
    public static final HashMap<String, List<String>> configGroups;

    static {
        // Some groups share keys: game_free_time_threebuttons repeats all three keys of
        // game_free_time and adds exhausted_in_game_button2_mark.
        HashMap<String, List<String>> groups = new HashMap<>();
        groups.put("PCgame_free_time", CollectionUtils.listOf(new String[]{
                "exhausted_in_game_first",
                "exhausted_in_game_free",
                "exhausted_in_game_paid",
                "exitcloudpc_nodrive",
                "usehigh_nocoin"
        }));
        groups.put("game_free_time", CollectionUtils.listOf(new String[]{
                "exhausted_in_game_background",
                "exhausted_in_game_button1",
                "exhausted_in_game_button2"
        }));
        groups.put("hang_up_function_failure", CollectionUtils.listOf(new String[]{
                "hang_up_function_failure_text",
                "hang_up_function_failure_button1",
                "hang_up_function_failure_button2"
        }));
        groups.put("exitgame_room_recommend", IoUtils.singletonList("time"));
        groups.put("pop_up_window", IoUtils.singletonList("introduction"));
        groups.put("game_free_time_threebuttons", CollectionUtils.listOf(new String[]{
                "exhausted_in_game_background",
                "exhausted_in_game_button1",
                "exhausted_in_game_button2",
                "exhausted_in_game_button2_mark"
        }));
        groups.put("special_gamecode", IoUtils.singletonList("netinfo_display"));
        groups.put("lite_video_download", IoUtils.singletonList("max_bandwidth_percent"));
        groups.put("generic_config", IoUtils.singletonList("benchmark_config"));
        configGroups = groups;
    }

    /**
     * 从SharedPreferences中获取在设置中的配置
     */
    public final String getConfigValue(String groupName, String keyName, String def) {
        // Example: groupName "pop_up_window" with keyName "introduction" reads the key
        // "pop_up_window_introduction".
        String string = CustomizeSettingsConfig.preferences.getString(groupName + "_" + keyName, def);
        // getString returns the stored value, or def when the key is absent. If def is itself
        // null, the result is null.
        if (string != null) {
            return string;
        }
        return def;
    }

    public static final CustomizeSettingsConfig INSTANCE = new CustomizeSettingsConfig();
    public static final CustomizeSettingsConfig instance = INSTANCE;

    /**
     * The reads and the sync below are those of CustomizeSettingsConfig2, which shares this
     * class's preferences.
     */
    public final String getStringOrDefault(String groupName, String keyName, String def) {
        return CustomizeSettingsConfig2.INSTANCE.getStringOrDefault(groupName, keyName, def);
    }

    /**
     * Behaves exactly like getStringOrDefault. Both forward to the same CustomizeSettingsConfig2
     * method.
     */
    public final String getString(String groupName, String keyName, String def) {
        return CustomizeSettingsConfig2.INSTANCE.getStringOrDefault(groupName, keyName, def);
    }

    public final void syncGroup(String groupName) {
        CustomizeSettingsConfig2.INSTANCE.syncGroup(groupName);
    }

    /**
     * Assigned in the static block below. That block runs after INSTANCE is constructed, which
     * works because the constructor does not touch preferences.
     */
    public static final SharedPreferences preferences;

    static {
        CGApp cgApp = CGApp.instance;
        SharedPreferences sharedPreferences = CGApp.getApplication().getSharedPreferences("cg_customize_settings_config", Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "CGApp.getApplicationCont\u2026me, Context.MODE_PRIVATE)");
        preferences = sharedPreferences;
    }

    /**
     * This alias works only because it is declared after the static block that assigns
     * preferences. If it were moved above that block, it would capture null.
     */
    public static final SharedPreferences prefs = preferences;
}
