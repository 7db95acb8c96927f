/*
 * Decides whether the device counts as low performance and caches the answer in
 * cachedLowPerformance for the rest of the process. It scores the CPU from per-core maximum
 * frequencies, reading them through cat from sysfs when DevicesUtils has none cached. When remote
 * config enables the check and both the SDK level and the score are below the configured limits,
 * the device is flagged. Otherwise the answer comes from the OpenGL ES level and a server-provided
 * list of models. A null context returns false without caching.
 */
package com.netease.ncg.hex;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;

import com.netease.android.cloudgame.config.CustomizeSettings;
import com.netease.android.cloudgame.utils.DevicesUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public final class LowPerformanceJudge {

    public static Boolean cachedLowPerformance;

    public static final boolean isLowPerformanceDevice(Context context) {
        if (context == null) {
            return false;
        }
        boolean lowPerformance;
        // Only the first call with a non-null context does this work; later calls return the
        // cached value.
        if (LowPerformanceJudge.cachedLowPerformance == null) {
            boolean lowPerformance2 = false;
            int sdkVersion = Build.VERSION.SDK_INT;
            int[] frequencies = DevicesUtils.cpuMaxFrequencies;
            if (frequencies == null) {
                int availableProcessors = Runtime.getRuntime().availableProcessors();
                // The array is cached before any reading, so if the read fails its entries stay 0
                // and later calls do not read again.
                DevicesUtils.cpuMaxFrequencies = new int[availableProcessors];
                if (availableProcessors > 0) {
                    // Read every core's max frequency (kHz) in one cat call and cache it in MHz
                    int count = availableProcessors + 1;
                    String[] command = new String[count];
                    command[0] = "/system/bin/cat";
                    for (int index = 1; index < count; index++) {
                        // With 4 cores the command is cat followed by the cpu0 to cpu3
                        // cpuinfo_max_freq paths, so one process prints the values one per line in
                        // core order.
                        command[index] = String.format("/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq",
                                Integer.valueOf(index - 1));
                    }
                    StringBuilder builder = new StringBuilder();
                    InputStream stream = null;
                    try {
                        stream = new ProcessBuilder(command).start().getInputStream();
                        byte[] buffer = new byte[512];
                        while (true) {
                            int read = stream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            builder.append(new String(buffer, 0, read));
                        }
                        NcgLogger.infoFormat("DevicesUtils", "get cpu frequency: %s", builder.toString());
                        String[] lines = builder.toString().trim().split("\n");
                        int frequency = 0;
                        for (int index = 0; index < lines.length; index++) {
                            try {
                                // A line that fails to parse leaves frequency at the previous
                                // line's value (0 for the first line), and that value is stored
                                // for this index.
                                frequency = Integer.parseInt(lines[index]);
                            } catch (NumberFormatException e) {
                                NcgLogger.warnUntagged(String.format("parse cpu frequency fail, value = %s",
                                        lines[index]));
                            }
                            if (index < DevicesUtils.cpuMaxFrequencies.length) {
                                DevicesUtils.cpuMaxFrequencies[index] = frequency / 1000;
                            }
                        }
                    } catch (IOException e) {
                        // An IOException leaves the entries not yet filled at 0.
                        e.printStackTrace();
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                frequencies = DevicesUtils.cpuMaxFrequencies;
            }
            int cpuScore;
            // Zero entries count as missing; with no cores, or every core missing, the score is 0.
            if (frequencies.length >= 1) {
                int missingCount = 0;
                int total = 0;
                for (int index = 0; index < frequencies.length; index++) {
                    if (frequencies[index] > 0) {
                        total += frequencies[index];
                    } else {
                        missingCount++;
                    }
                }
                if (frequencies.length - missingCount != 0) {
                    // Cores without a reading count as the average of the known ones
                    float estimatedTotal = missingCount * total / (frequencies.length - missingCount) + total;
                    // The missing-core estimate uses integer division before widening, e.g. 8
                    // cores, 6 read at 2000 (total 12000), 2 missing: 2 * 12000 / 6 = 4000,
                    // estimate 16000, score (8/8 + 1) * 16000 / 16 = 2000.
                    cpuScore = (int) ((8.0F / frequencies.length + 1.0F) * estimatedTotal) / 16;
                } else {
                    cpuScore = 0;
                }
            } else {
                cpuScore = 0;
            }
            NcgLogger.infoFormat("PerformanceUtils", "buildSdkVersion = %d, cpuScore = %d", sdkVersion, cpuScore);
            // With the default true, the CPU check is skipped unless remote config sets
            // disable_judge_low_performance to false.
            if (!MiniConfig2.INSTANCE.getBoolean("mini", "disable_judge_low_performance", true)) {
                int sdkVersion2 = MiniConfig2.INSTANCE.getInt("mini", "limit_system_version", 26);
                int cpuScore2 = MiniConfig2.INSTANCE.getInt("mini", "limit_cpu_speed", 1800);
                NcgLogger.infoFormat("PerformanceUtils", "serverConfig:buildSdkVersion = %d, cpuScore = %d", sdkVersion2, cpuScore2);
                // All three must hold: SDK below the limit (default 26), and a known score (above
                // 0) below the limit (default 1800); a score of 0 never flags the device.
                if (sdkVersion < sdkVersion2 && cpuScore > 0 && cpuScore < cpuScore2) {
                    lowPerformance2 = true;
                }
                lowPerformance = lowPerformance2;
            } else {
                lowPerformance = false;
            }
            // The GPU and model checks run only when the CPU check did not already flag the
            // device.
            if (!lowPerformance) {
                int result;
                ConfigurationInfo info = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo();
                // No configuration info or a reqGlEsVersion below 196608 gives level 1; otherwise
                // the AEP feature gives level 3 and its absence level 2.
                if (info == null || info.reqGlEsVersion < 196608) {
                    result = 1;
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.opengles.aep")) {
                    result = 3;
                } else {
                    result = 2;
                }
                CustomizeSettings settings = CustomizeSettings.instance;
                String model = Build.MODEL;
                boolean inList = false;
                if (!(model == null || StringsKt.isBlank(model))) {
                    // The model matches when any entry of the server list equals Build.MODEL,
                    // ignoring case; a blank model is never matched.
                    String phoneList = settings.getString2("judge_low_performance_phone", "dwrg_mini_mpay");
                    if (phoneList != null) {
                        // Entries are split on ',' and on a second separator character.
                        Iterator iterator = StringsKt.split(phoneList, new char[]{',', (char) 65292}, false, 0, 6).iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            if (StringsKt.equals((String) iterator.next(), model, true)) {
                                inList = true;
                                break;
                            }
                        }
                    }
                }
                NcgLogger.infoFormat("PerformanceUtils", "device level is %d, device in server list: %b", result, inList);
                // Level 1 alone, or a listed model alone, marks the device as low performance.
                lowPerformance = 1 == result || inList;
            }
            // The result is stored even when false, so the whole check runs once per process.
            LowPerformanceJudge.cachedLowPerformance = lowPerformance;
        }
        Boolean bool = LowPerformanceJudge.cachedLowPerformance;
        if (bool != null) {
            return bool;
        }
        Preconditions.throwNpe();
        throw null;
    }
}
