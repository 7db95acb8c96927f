package com.netease.ncg.hex;

import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;

import java.util.HashMap;

/**
 * Reports about key-mapping plans.
 */
public final class KeyMappingStats {
    private KeyMappingStats() {
    }

    /** A plan saved for "keyboard" or "gamepad", covering the current one or not. */
    public static void reportSave(String config, boolean cover) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("config", config);
        params.put("cover", cover);
        ((ReporterImpl) AppHolder.getReporter()).reportUserV2(ReportLevel.NORMAL, "key_mapping_save", params);
    }
}
