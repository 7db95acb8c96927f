/*
 * Gathers device, hardware, network and identity data for a cloud-gaming client and caches most of
 * it. Slow probes (cpuinfo, GL renderer, board platform, decoder scans, ids) run once, and their
 * results are kept in the "VideoSinkAdapter" or "pref_unique_device_id" SharedPreferences files,
 * while static fields hold in-process copies. getDeviceInfo and getLiteDeviceInfo assemble string
 * maps from the individual probes, and getReportParams builds on the full map. Ids come from
 * stored OAIDs, the Android ID, IMEI, Wi-Fi MAC or a random UUID. Once persisted, an id is
 * returned as stored, so setOaid and setMsaOaid only affect getDeviceId if they run before its
 * first call.
 */
package com.netease.android.cloudgame.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLES10;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bytedance.hume.readapk.HumeSDK;
import com.netease.android.cloudgame.application.CGApp;
import com.netease.ncg.hex.AppInfoUtils;
import com.netease.ncg.hex.CpuIgnoreUtil;
import com.netease.ncg.hex.CustomizeSettingsConfig;
import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.NcgLogger;
import com.netease.ncg.hex.StringUtils;
import com.netease.ncg.hex.TurboChannelReader;
import com.tencent.vasdolly.reader.ChannelReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class DevicesUtils {
    // Strings that isValidDeviceId treats as absent; a source returning either one makes
    // getDeviceId fall through to its next source.
    public static final List<String> unknownIds = Arrays.asList(new String[]{"unknown", "00000000-0000-0000-0000-000000000000"});
    // Full map built once by getDeviceInfo and handed out as the same object. updateCodecCache
    // also writes its codec entry, so holders of the map see that change.
    public static Map<String, String> deviceInfo = null;
    // Lite map from getLiteDeviceInfo, cached separately in the same way.
    public static Map<String, String> deviceInfoLite = null;
    // Result of getDeviceJson; it stays null if building threw, so the next call tries again.
    public static JSONObject deviceJson = null;
    // In-memory copy of the value persisted under device_id2, checked before the preferences.
    public static String deviceId;
    // In-memory copy of the Base64 id persisted by getUniqueDeviceId; it is not set while privacy
    // consent is missing.
    public static String uniqueDeviceId;
    // Filled lazily from uniUdidProvider while getDeviceInfo builds its map.
    public static String uniUdid;
    public static int[] cpuMaxFrequencies = null;
    // Must be set before the first getDeviceInfo call. The map is built only once, so a provider
    // assigned later is not consulted there, and uni_udid stays null.
    public static UniUdidProvider uniUdidProvider;

    // Returns the Wi-Fi MAC as 12 hex digits without separators, or the sentinel "020000000000"
    // when no other address is found. WifiManager is tried first, then the hardware address of the
    // wifi interface through NetworkInterface.
    public static String getWifiMac(Context context) {
        // On API 23 the sentinel is returned without probing.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            return "020000000000";
        }
        // try sdk api first
        WifiManager mgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mgr != null) {
            String mac = mgr.getConnectionInfo().getMacAddress();
            if (!TextUtils.isEmpty(mac)) {
                // Colons are stripped so the value can be compared with the separator-free
                // sentinel. The letter case is kept as returned, while the interface path below
                // uppercases.
                mac = mac.replace(":", "");
                if (!"020000000000".equalsIgnoreCase(mac)) {
                    return mac;
                }
            }
        }

        try {
            // try reflect to get proper interface
            String wifiInterface = "wlan0";
            try {
                // Reads the wifi.interface property through the private Build.getString. Any
                // reflection failure keeps the default "wlan0".
                Method get = Build.class.getDeclaredMethod("getString", String.class);
                get.setAccessible(true);
                wifiInterface = String.valueOf(get.invoke(null, "wifi.interface"));
            } catch (Exception ignored) { }
            // A lookup answering "unknown" resets the name to the default interface.
            if ("unknown".equals(wifiInterface) && !TextUtils.isEmpty("wlan0")) {
                wifiInterface = "wlan0";
            }

            NetworkInterface networkInterface = NetworkInterface.getByName(wifiInterface);
            if (networkInterface == null) {
                return "020000000000";
            }

            byte[] addr = networkInterface.getHardwareAddress();
            StringBuilder buf = new StringBuilder();
            for (byte b : addr) {
                // Masking turns a signed byte such as -86 into 170, so toHexString gives "aa"
                // rather than "ffffffaa". Single digits are zero-padded (0x0a becomes "0a"), which
                // keeps two characters per byte.
                int hex = b & 0xFF;
                String str = Integer.toHexString(hex);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                buf.append(str);
            }
            // An address with no bytes, or one equal to the sentinel, falls through to the final
            // sentinel return.
            if (buf.length() > 0) {
                String macStr = buf.toString().toUpperCase();
                if (!TextUtils.isEmpty(macStr) && !"020000000000".equals(macStr)) {
                    return macStr;
                }
            }
        } catch (Exception e) {
            // Any exception here, including iterating a null hardware address, is logged, and the
            // method returns the sentinel.
            NcgLogger.printThrowableStack(e);
        }
        return "020000000000";
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Read on every call with no caching; getUniqueDeviceId and getDeviceId do the same lookup
        // inline.
        return Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    // Returns an uppercase CPU hardware name cached under "cpu" in the VideoSinkAdapter
    // preferences. Any stored value, even "", is returned without probing again.
    public static String getCpuHardware(Context context) {
        SharedPreferences sp = context.getSharedPreferences("VideoSinkAdapter", Context.MODE_PRIVATE);
        String cpu = sp.getString("cpu", null);
        if (cpu != null) {
            return cpu;
        }

        InputStream is = null;
        StringBuilder data = new StringBuilder();
        try {
            // Runs cat on /proc/cpuinfo and reads its output in 1024-byte chunks. An IOException
            // keeps whatever was read before it.
            ProcessBuilder cmd = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo");
            is = cmd.start().getInputStream();
            byte[] re = new byte[1024];
            while(is.read(re) != -1){
                data.append(new String(re));
            }
        } catch (IOException ignored) {}
        finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignore) {}
            }
        }

        // Uppercasing lets "Hardware" lines match "HARDWARE", and the first matching line wins.
        // Example: "Hardware\t: Qualcomm SM8250" becomes "QUALCOMM SM8250" after the label, every
        // colon and the outer whitespace are removed.
        String[] cpuInfos = data.toString().toUpperCase().split("\n");
        for (String cpuInfo : cpuInfos) {
            if (cpuInfo.contains("HARDWARE")) {
                String result = cpuInfo.replace("HARDWARE", "").replace(":", "");
                result = result.trim();
                sp.edit().putString("cpu", result).apply();
                return result;
            }
        }
        // no hardware line, fall back to the cpu type property
        String prop = null;
        try {
            // Reads ro.sys.cputype through reflection on the hidden SystemProperties class;
            // failures are logged and leave prop null.
            prop = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class)
                    .invoke(null, "ro.sys.cputype");
        } catch (Exception e) {
            NcgLogger.printThrowableStack(e);
        }
        if (!TextUtils.isEmpty(prop)) {
            sp.edit().putString("cpu", prop).apply();
            return prop;
        }
        // getBoardPlatform yields "unknow" when its reflection fails, so that string can be cached
        // as the CPU name; only an empty platform value ends as "".
        cpu = getBoardPlatform();
        if (TextUtils.isEmpty(cpu)) {
            cpu = "";
            sp.edit().putString("cpu", cpu).apply();
            return cpu;
        }
        cpu = cpu.trim();
        sp.edit().putString("cpu", cpu).apply();
        return cpu;
    }

    // Decides whether 1080p is allowed. The order is: the in-process value in CpuIgnoreUtil, then
    // the configured CPU lists matched against the board CPU, then a configured default of "true"
    // or "false", then a persisted decoder probe. The answer is stored back in
    // CpuIgnoreUtil.support1080, so later calls skip everything else.
    public static boolean isSupport1080(Context context) {
        Boolean cached = CpuIgnoreUtil.support1080;
        if (cached != null) {
            return cached;
        }
        // Three values from the "hardware" config section, each "" when absent.
        String support1080 = CustomizeSettingsConfig.instance.getString("hardware", "cpu_support_1080", "");
        String noSupport1080 = CustomizeSettingsConfig.instance.getString("hardware", "cpu_not_support_1080", "");
        String cpuDefault = CustomizeSettingsConfig.instance.getString("hardware", "cpu_1080_default", "");
        NcgLogger.info("P1080Util", "support1080: '" + support1080 + "' ,noSupport1080: '" + noSupport1080
                + "' ,cpuDefault:'" + cpuDefault + "'");

        // the configured cpu lists are comma separated
        Boolean configured = null;
        // The board CPU is read only when at least one list has non-whitespace content.
        if (!isBlank(support1080) || !isBlank(noSupport1080)) {
            String cpu = getBoardCpu(context);
            NcgLogger.info("P1080Util", "cpu " + cpu);
            if (!TextUtils.isEmpty(cpu)) {
                // Splitting with limit -1 keeps empty tokens, and matching is exact and
                // case-sensitive. Example: cpu "kona" with support list "kona,lahaina" gives true.
                // The support list is checked first, so a CPU present in both lists counts as
                // supported.
                for (String item : support1080.split(",", -1)) {
                    if (cpu.equals(item)) {
                        configured = true;
                        break;
                    }
                }
                if (configured == null) {
                    for (String item : noSupport1080.split(",", -1)) {
                        if (cpu.equals(item)) {
                            configured = false;
                            break;
                        }
                    }
                }
            }
        }

        boolean supported;
        if (configured != null) {
            supported = configured;
        } else if ("true".equals(cpuDefault)) {
            supported = true;
        } else if ("false".equals(cpuDefault)) {
            supported = false;
        } else {
            // probe the hardware decoders and cache the result
            SharedPreferences sp = context.getSharedPreferences("pref_unique_device_id", Context.MODE_PRIVATE);
            String cachedValue = sp.getString("sp_support_1080", null);
            if (TextUtils.isEmpty(cachedValue)) {
                int count = MediaCodecList.getCodecCount();
                int supportedCount = 0;
                for (int i = 0; i < count; i++) {
                    MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                    if (info.isEncoder()) {
                        continue;
                    }
                    String name = info.getName();
                    // Platform software decoders are skipped, so only other avc or hevc decoders
                    // count; one accepting 1920x1080 at 30 fps is enough.
                    if (name.startsWith("OMX.google") || name.startsWith("c2.android.")) {
                        continue;
                    }
                    for (String type : info.getSupportedTypes()) {
                        if (TextUtils.isEmpty(type)) {
                            continue;
                        }
                        if (type.contains("avc") || type.contains("hevc")) {
                            MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(type);
                            if (caps != null && caps.getVideoCapabilities() != null) {
                                boolean sizeSupported = caps.getVideoCapabilities()
                                        .areSizeAndRateSupported(1920, 1080, 30);
                                NcgLogger.info("P1080Util", "isSupport-1080 " + name + " " + sizeSupported);
                                if (sizeSupported) {
                                    supportedCount++;
                                }
                            }
                        }
                    }
                }
                cachedValue = String.valueOf(supportedCount > 0);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("sp_support_1080", cachedValue);
                editor.apply();
            }
            // Any stored value other than "true" counts as unsupported.
            supported = String.valueOf(true).equals(cachedValue);
        }
        CpuIgnoreUtil.support1080 = supported;
        NcgLogger.info("P1080Util", StringUtils.createBuilder("getIsSupport1080 ").append(CpuIgnoreUtil.support1080).toString());
        return supported;
    }

    private static boolean isBlank(String value) {
        for (int index = 0; index < value.length(); index++) {
            char ch = value.charAt(index);
            if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                return false;
            }
        }
        return true;
    }

    // Units for formatMemory; getDeviceInfo asks for MB.
    public static enum MemoryUnit {
        KB,
        MB,
        GB
    }

    /* unknown、HUAWEI、XIAOMI、REDMI、OPPO、VIVO、SAMSUNG
        、HONOR、ONEPLUS、MEIZU、SONY、LG、LENOVO、HTC、NOVA、QIKU、NUBIA
     */
    public static enum Manufacture {
        UNKNOWN,
        HUAWEI,
        XIAOMI,
        REDMI,
        OPPO,
        VIVO,
        SAMSUNG,
        HONOR,
        ONEPLUS,
        MEIZU,
        SONY,
        LG,
        LENOVO,
        HTC,
        NOVA,
        QIKU,
        NUBIA,
        GOOGLE
    }

    // Compares Build.BRAND with the constant names, ignoring case. "Xiaomi" gives XIAOMI and
    // "Redmi" gives REDMI, while a brand spelled any other way, such as with a suffix, gives
    // UNKNOWN.
    public static Manufacture getManufacture() {
        String brand = Build.BRAND;
        for (Manufacture manufacture : Manufacture.values()) {
            if (manufacture.name().equalsIgnoreCase(brand)) {
                return manufacture;
            }
        }
        return Manufacture.UNKNOWN;
    }

    /** Name of the mobile network operator, "" when there is none. */
    public static String getNetworkOperator() {
        TelephonyManager manager = (TelephonyManager) CGApp.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Both a missing telephony service and a null name end as "".
        String name = manager != null ? manager.getNetworkOperatorName() : null;
        return name != null ? name : "";
    }

    // Picks the install channel in this order: the HumeSDK channel, the APK signing-block channel
    // via ChannelReader (V2 scheme, then V1), a turbo channel read from the APK, and finally a
    // fixed default. The first two get an "acme." prefix, while the turbo channel is returned as
    // read. Example: Hume returns "store1", giving "acme.store1".
    public static String getAppChannel(Context context) {
        String channelFromHume = HumeSDK.getChannel(context.getApplicationContext());
        String channelByReflect = "";
        String apkPath = null;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo != null) {
                apkPath = appInfo.sourceDir;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(apkPath)) {
            File file = new File(apkPath);
            // The V1 reader runs only when V2 returns null. An empty V2 result is kept and later
            // treated as no channel.
            channelByReflect = ChannelReader.getChannelByV2(file);
            if (channelByReflect == null) {
                channelByReflect = ChannelReader.getChannelByV1(file);
            }
        }

        // read the turbo channel from the apk only once
        if (!GamingUtils.turboChannelLoaded) {
            // The flag is set before reading, so a failed read is not retried in this process, and
            // the turbo channel then stays null, which is used as "".
            GamingUtils.turboChannelLoaded = true;
            try {
                String sourceDir = context.getApplicationInfo().sourceDir;
                GamingUtils.turboChannel = TurboChannelReader.readChannel(new File(sourceDir));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        String turboChannel = GamingUtils.turboChannel;
        if (turboChannel == null) {
            turboChannel = "";
        }
        if (!TextUtils.isEmpty(channelFromHume)) {
            NcgLogger.info("HumeSDK app channel", channelFromHume);
            return "acme." + channelFromHume;
        } else if (!TextUtils.isEmpty(channelByReflect)) {
            NcgLogger.info("ChannelReaderUtil app channel", channelByReflect);
            return "acme." + channelByReflect;
        } else if (!TextUtils.isEmpty(turboChannel)) {
            NcgLogger.info("TurboHelper app channel", turboChannel);
            return turboChannel;
        }
        String defaultChannel = "acme.ncg_cloudgame_smdy_cpt_dev";
        NcgLogger.info("app channel is empty,using default", defaultChannel);
        return defaultChannel;
    }

    // Before privacy consent, returns the raw Android ID and stores nothing. After consent,
    // returns a Base64 id built from the Android ID, IMEI and Wi-Fi MAC; it is cached in memory
    // and persisted, so later changes to those values don't alter it.
    @NonNull
    public static String getUniqueDeviceId() {
        Context context = CGApp.getApplicationContext();
        if (!GamingUtils.isPrivacyAgreed(context)) {
            return getAndroidId(context);
        }
        if (uniqueDeviceId != null) {
            return uniqueDeviceId;
        }
        SharedPreferences sp = context.getSharedPreferences("pref_unique_device_id", Context.MODE_PRIVATE);
        uniqueDeviceId = sp.getString("pref_unique_device_id", null);
        if (uniqueDeviceId != null) {
            return uniqueDeviceId;
        }

        String androidId = Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String imei = getImei(context);
        String mac = getWifiMac(context);
        String result;
        if (androidId == null && imei == null && mac == null) {
            // if no unique id get, use generate a random uuid instead of no value guaranteed(about 128bit)
            result = String.format("%1$48s", UUID.randomUUID().toString());
        } else {
            String androidIdU = androidId == null ? "*" : androidId; // android_id 16 bit
            String imeiU = imei == null ? "*" : imei; // imei 17 bit
            String macU = mac; // return like "012345678901"

            // Each part is left-padded with spaces to widths 16, 17 and 13, then every space
            // becomes '*'. Example: Android ID "0123456789abcdef", IMEI "" and MAC "AABBCCDDEEFF"
            // give "0123456789abcdef#*****************#*AABBCCDDEEFF", 48 characters. Longer parts
            // are not cut, so the string can exceed 48.
            result = String.format("%1$16s#%2$17s#%3$13s",
                    androidIdU, imeiU, macU)
                    .replace(' ', '*');
        }

        // Only the first 48 characters are encoded. 48 ASCII bytes make 64 Base64 characters, and
        // trim drops the line break that Base64.DEFAULT appends.
        String base64Unique = Base64.encodeToString(result.substring(0, Math.min(result.length(), 48)).getBytes(), Base64.DEFAULT)
                .trim();

        uniqueDeviceId = base64Unique;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("pref_unique_device_id", uniqueDeviceId);
        editor.apply();
        return uniqueDeviceId;
    }

    @NonNull
    public static String getDeviceId() {
        Context context = CGApp.getApplicationContext();
        if (deviceId != null) {
            return deviceId;
        }
        SharedPreferences sp = context.getSharedPreferences("pref_unique_device_id", Context.MODE_PRIVATE);
        deviceId = sp.getString("device_id2", null);
        if (deviceId != null) {
            return deviceId;
        }

        String oaid = getOaid();
        if (isValidDeviceId(oaid)) {
            deviceId = oaid;
            NcgLogger.info("device_id", "from oaid");
        } else {
            oaid = getMsaOaid();
            if (isValidDeviceId(oaid)) {
                deviceId = oaid;
                NcgLogger.info("device_id", "from msa id");
            } else {
                String id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (isValidDeviceId(id)) {
                    deviceId = id;
                    NcgLogger.info("device_id", "from android id");
                } else {
                    NcgLogger.info("device_id", "from uuid");
                    deviceId = UUID.randomUUID().toString().replace("-", "");
                }
            }
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("device_id2", deviceId);
        editor.apply();
        return deviceId;
    }

    // Example: "" and "unknown" give false, "abc" gives true. The match is exact, so "UNKNOWN"
    // passes.
    public static boolean isValidDeviceId(String id) {
        return !TextUtils.isEmpty(id) && !unknownIds.contains(id);
    }

	// Returns the GL renderer name cached under "gpu". GLES10 is queried first, and it yields null
	// when no GL context is current on this thread. In that case a temporary EGL context with a
	// 100x100 pbuffer surface is made current to run the query.
	public static String getGpuRenderer(Context context) {
        SharedPreferences sp = context.getSharedPreferences("VideoSinkAdapter", Context.MODE_PRIVATE);
        String gpuName = sp.getString("gpu", null);
        if (gpuName != null) {
            return gpuName;
        }

        gpuName = GLES10.glGetString(GLES10.GL_RENDERER);
        if (gpuName == null) {
            int[] version = new int[2];
            final int[] attrib_list = {
                    EGL10.EGL_DEPTH_SIZE, 0,
                    EGL10.EGL_STENCIL_SIZE, 0,
                    EGL10.EGL_RED_SIZE, 8,
                    EGL10.EGL_GREEN_SIZE, 8,
                    EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_ALPHA_SIZE, 8,
                    EGL10.EGL_NONE
            };

            try {
                EGL10 egl = (EGL10)EGLContext.getEGL();
                EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                egl.eglInitialize(dpy, version);

                int[] configAttribs = attrib_list;
                int[] numConfigs = new int[1];
                int[] surfaceAttribs = {
                        EGL10.EGL_WIDTH, 100,
                        EGL10.EGL_HEIGHT, 100,
                        EGL10.EGL_NONE
                };

                // The first call passes a null array and only counts matching configs into
                // numConfigs; the second fills an array of that size. With no match, configs[0]
                // throws, which is caught, and the name stays null.
                egl.eglChooseConfig(dpy, configAttribs, null, 0, numConfigs);

                EGLConfig[] configs = new EGLConfig[numConfigs[0]];
                egl.eglChooseConfig(dpy, configAttribs, configs, configs.length, numConfigs);
                EGLConfig config = configs[0];
                EGLContext context1 = egl.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, null);
                EGLSurface surface = egl.eglCreatePbufferSurface(dpy, config, surfaceAttribs);
                // glGetString needs a current context, so eglMakeCurrent must come before the
                // query.
                egl.eglMakeCurrent(dpy, surface, surface, context1);

                GL10 gl = (GL10)context1.getGL();

                gpuName = gl.glGetString(GLES10.GL_RENDERER);

            } catch (Throwable throwable) {
                NcgLogger.printThrowableStack(throwable);
            }
        }

        // Putting null removes the key, so a failed probe runs again on the next call instead of
        // being cached.
        sp.edit().putString("gpu", gpuName).apply();
        return gpuName;
    }

    // Reads ro.board.platform through reflection. The result is "unknow" if reflection fails or
    // the value is not a String.
    public static String getBoardPlatform() {
        String des = "unknow";
        try {
            Class<?> smp = Class.forName("android.os.SystemProperties");
            Method get = smp.getMethod("get", String.class);
            Object o = get.invoke(null, "ro.board.platform");
            if (o instanceof String) {
                des = (String) o;
            }
        } catch (Exception e) {
            NcgLogger.infoObjects(e);
        }
        return des;
    }

    // Caches the platform under board_cpu, including "unknow"; isSupport1080 matches this value
    // against its config lists.
    public static String getBoardCpu(Context context) {
        SharedPreferences sp = context.getSharedPreferences("VideoSinkAdapter", Context.MODE_PRIVATE);
        String boardCpu = sp.getString("board_cpu", null);
        if (boardCpu != null) {
            return boardCpu;
        }
        String platform = getBoardPlatform();
        sp.edit().putString("board_cpu", platform).apply();
        return platform;
    }

    @SuppressLint("HardwareIds")
    public static Map<String, String> getDeviceInfo() {
        if (deviceInfo != null) {
            deviceInfo.put("network", getNetworkType());
            return deviceInfo;
        }

        Context context = CGApp.getApplicationContext();
        deviceInfo = new HashMap<>(30);
        deviceInfo.put("system_id", getAndroidId(context));
        deviceInfo.put("device_type", getDeviceDescription());
        deviceInfo.put("system_name", StringUtils.createBuilder("Android,").append(android.os.Build.PRODUCT).toString());
        deviceInfo.put("system_version", android.os.Build.VERSION.RELEASE + "," + android.os.Build.VERSION.SDK_INT);
        deviceInfo.put("resolution", getResolution(context));
        deviceInfo.put("serial", Build.SERIAL);
        deviceInfo.put("max_mem", getMemoryInfo(context, MemoryUnit.MB));
        String osVersion = System.getProperty("os.version");
        deviceInfo.put("uname", TextUtils.isEmpty(osVersion) ? "" : osVersion);
        deviceInfo.put("wifi_mac", getWifiMac(context));
        deviceInfo.put("phone_imei", getImei(context));
        deviceInfo.put("sensor", getSensorInfo(context));

        String internalIp = null;
        WifiManager mgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // try read from wifi mgr
        if (mgr != null) {
            int ipAddress = mgr.getConnectionInfo().getIpAddress();
            String ip = Formatter.formatIpAddress(ipAddress);
            if (!TextUtils.isEmpty(ip) && !"0.0.0.0".equals(ip)) {
                internalIp = ip;
            }
        }
        if (internalIp == null) {
            // try read from inet
            String ipV4 = null;
            String resultIp = "";
            try {
                for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                        if (!addr.isLoopbackAddress()) {
                            String sAddr = addr.getHostAddress();
                            if (TextUtils.isEmpty(sAddr)) {
                                continue;
                            }
                            // A dot marks an address as IPv4. Later interfaces overwrite earlier
                            // ones, so the last match wins.
                            if (addr.getHostAddress().contains(".")) {
                                ipV4 = sAddr;
                            } else {
                                resultIp = sAddr;
                            }
                        }
                    }
                }
            } catch (SocketException ignored) {
            }
            if (TextUtils.isEmpty(ipV4)) {
                ipV4 = resultIp;
            }
            internalIp = ipV4;
        }
        deviceInfo.put("internal_ip", internalIp);

        deviceInfo.put("abi", getAbi());
        deviceInfo.put("network", getNetworkType());
        deviceInfo.put("app_version", AppInfoUtils.getBaseVersionName(context));
        deviceInfo.put("app_versionCode", String.valueOf(AppInfoUtils.getVersionCode()));

        // size of the installed apk
        String appStorage;
        // APK size in bytes as a string, or "0" when the lookup throws.
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.MATCH_UNINSTALLED_PACKAGES);
            if (appInfo != null) {
                appStorage = String.valueOf(new File(appInfo.sourceDir).length());
            } else {
                appStorage = "0";
            }
        } catch (Exception e) {
            appStorage = "0";
        }
        deviceInfo.put("app_storage", appStorage);

        deviceInfo.put("codec", getCodec(context));
        deviceInfo.put("max_fps", getMaxFps(context));
        deviceInfo.put("support_1080", String.valueOf(isSupport1080(context)));
        deviceInfo.put("oaid", getOaid());
        deviceInfo.put("msa_oaid", getMsaOaid());
        deviceInfo.put("app_channel", getAppChannel(context));
        deviceInfo.put("device_id", getDeviceId());

        // The provider is asked only while uniUdid is null; if it returns null, the entry holds
        // null.
        if (uniUdid == null) {
            UniUdidProvider provider = uniUdidProvider;
            if (provider == null) {
                NcgLogger.warnObjects("no uni_udid provider");
            } else {
                uniUdid = provider.getUdid();
            }
        }
        deviceInfo.put("uni_udid", uniUdid);
        deviceInfo.put("supported_abis", TextUtils.join(",", Build.SUPPORTED_ABIS));

        return deviceInfo;
    }

    @SuppressLint("HardwareIds")
    public static Map<String, String> getLiteDeviceInfo() {
        if (deviceInfoLite != null) {
            deviceInfoLite.put("network", getNetworkType());
            return deviceInfoLite;
        }

        Context context = CGApp.getApplicationContext();
        deviceInfoLite = new HashMap<>(20);
        deviceInfoLite.put("system_id", getAndroidId(context));
        deviceInfoLite.put("device_type", getDeviceDescription());
        deviceInfoLite.put("system_name", StringUtils.createBuilder("Android,").append(android.os.Build.PRODUCT).toString());
        deviceInfoLite.put("system_version", android.os.Build.VERSION.RELEASE + "," + android.os.Build.VERSION.SDK_INT);
        deviceInfoLite.put("resolution", getResolution(context));
        deviceInfoLite.put("serial", Build.SERIAL);
        deviceInfoLite.put("max_mem", getMemoryInfo(context, MemoryUnit.MB));
        String osVersion = System.getProperty("os.version");
        deviceInfoLite.put("uname", TextUtils.isEmpty(osVersion) ? "" : osVersion);
        deviceInfoLite.put("sensor", getSensorInfo(context));
        deviceInfoLite.put("abi", getAbi());
        deviceInfoLite.put("network", getNetworkType());
        deviceInfoLite.put("app_version", AppInfoUtils.getBaseVersionName(context));
        deviceInfoLite.put("app_versionCode", String.valueOf(AppInfoUtils.getVersionCode()));
        deviceInfoLite.put("codec", getCodec(context));
        deviceInfoLite.put("max_fps", getMaxFps(context));
        deviceInfoLite.put("support_1080", String.valueOf(isSupport1080(context)));

        return deviceInfoLite;
    }

    // KB and MB use truncating integer division, while GB is rounded to two decimals. Example:
    // 2,684,354,560 bytes gives "2621440" in KB, "2560" in MB and "2.5" in GB. Any unit other than
    // KB or MB, null included, takes the GB path.
    public static String formatMemory(long value, MemoryUnit unit) {
        if (unit == MemoryUnit.KB) {
            return String.valueOf(value / 1024);
        }
        if (unit == MemoryUnit.MB) {
            return String.valueOf(value / 1024 / 1024);
        }
        return String.valueOf((float) Math.round((float) value / 1024 / 1024 / 1024 * 100) / 100);
    }

    public static long getUsedMemory() {
        // Java heap in use by this process, in bytes.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    // The codec string from getSupportedCodecs is persisted under sp_codec. A stored value is
    // returned as is, including one written by updateCodecCache.
    public static String getCodec(Context context) {
        SharedPreferences sp = context.getSharedPreferences("pref_unique_device_id", Context.MODE_PRIVATE);
        String codecs = sp.getString("sp_codec", null);
        if (codecs == null) {
            codecs = getSupportedCodecs();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("sp_codec", codecs);
            editor.apply();
        }
        return codecs;
    }

    // With fromRequest, acts only if the cache is missing or contains hevc, and then stores "h264"
    // whenever h264 is supported. Without it, acts only if the cache is missing or lacks hevc, and
    // stores a fresh probe. Example: a "hevc,h264" cache becomes "h264" after a call with true,
    // and a later call with false probes again and restores "hevc,h264".
    public static void updateCodecCache(boolean fromRequest) {
        SharedPreferences sp = CGApp.getApplicationContext().getSharedPreferences("pref_unique_device_id", Context.MODE_PRIVATE);
        String codecsOld = sp.getString("sp_codec", null);
        if (fromRequest && codecsOld != null && !codecsOld.contains("hevc")) {
            return;
        }
        if (!fromRequest && codecsOld != null && codecsOld.contains("hevc")) {
            return;
        }
        String codecs = getSupportedCodecs();
        if (fromRequest && codecs.contains("h264")) {
            codecs = "h264";
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sp_codec", codecs);
        editor.apply();
        // Keeps the cached full map in step; deviceInfoLite is not updated.
        if (deviceInfo != null) {
            deviceInfo.put("codec", codecs);
        }
    }

    @Nullable
    public static String getArchFromElf(File elf) {
        String arch = null;
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(elf, "r");
            file.seek(0x12);
            byte[] value = new byte[2];
            file.readFully(value);
            int machine = (value[1] & 0xff) << 8 | (value[0] & 0xff);
            switch (machine) {
                case 0x28:
                    arch = "ARM";
                    break;
                case 0x03:
                    arch = "x86";
                    break;
                case 0x3e:
                    arch = "x86-64";
                    break;
                case 0x08:
                    arch = "MIPS";
                    break;
                case 0x32:
                    arch = "IA-64";
                    break;
                case 0xb7:
                    arch = "AArch64";
                    break;
                default:
                    arch = null;
                    break;
            }
        } catch (IOException e) {
            NcgLogger.printThrowableStack(e);
        } finally {
            try {
                if (file != null) {
                    file.close();
                }
            } catch (IOException ignored) {
            }
        }
        return arch;
    }

    // Names the system architecture from libc in the system lib directory, checking lib/libc.so
    // before lib/libc64.so. Build.CPU_ABI is used when neither file exists or the header is
    // unrecognised, so the result is either an ELF name such as "ARM" or an ABI string.
    public static String getAbi() {
        File file;
        String arch;
        if ((file = new File(Environment.getRootDirectory(), "lib/libc.so")).exists()) {
            arch = getArchFromElf(file);
            return TextUtils.isEmpty(arch) ? Build.CPU_ABI : arch;
        } else if ((file = new File(Environment.getRootDirectory(), "lib/libc64.so")).exists()) {
            arch = getArchFromElf(file);
            return TextUtils.isEmpty(arch) ? Build.CPU_ABI : arch;
        } else {
            return Build.CPU_ABI;
        }
    }

    // Returns "hevc,h264", "hevc", "h264" or "". Decoders not prefixed OMX.google decide first;
    // OMX.google decoders matter only when none of the others qualifies. Here c2.android decoders
    // count among the others.
    public static String getSupportedCodecs() {
        int count = MediaCodecList.getCodecCount();

        boolean isAvcSupported = false;

        boolean isOtherAvcSupported = false;

        boolean isHevcSupported = false;

        boolean isOtherHevcSupported = false;

        // Holds one entry per non-OMX.google hevc decoder type: its 1280x736 at 30 fps result, or
        // true when capabilities are missing.
        List<Boolean> accurateHevcList = new ArrayList<>(2);

        for (int i = 0; i < count; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder()) {
                continue;
            }

            String[] types = info.getSupportedTypes();

            for (String type : types) {
                if (TextUtils.isEmpty(type)) {
                    continue;
                }

                if (type.contains("avc")) {
                    if (!info.getName().startsWith("OMX.google")) {
                        isOtherAvcSupported = true;
                    }
                    isAvcSupported = true;
                } else if (type.contains("hevc")) {
                    if (!info.getName().startsWith("OMX.google")) {
                        Boolean supported = Boolean.TRUE;
                        MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(type);
                        if (caps != null && caps.getVideoCapabilities() != null) {
                            supported = caps.getVideoCapabilities().areSizeAndRateSupported(1280, 736, 30);
                        }
                        accurateHevcList.add(supported);
                    }
                    isHevcSupported = true;
                }
            }
        }

        // hardware hevc counts only when every non-google hevc decoder supports 1280x736@30
        boolean supportAccurateHevc = false;
        if (!accurateHevcList.isEmpty()) {
            supportAccurateHevc = true;
            for (Boolean someOfHevc : accurateHevcList) {
                supportAccurateHevc = supportAccurateHevc && someOfHevc;
            }
        }

        String codec = "";
        // Example: a non-OMX.google avc decoder plus one hevc decoder rejecting 1280x736 at 30 fps
        // gives "h264". If only OMX.google decoders exist for both, the fallback gives
        // "hevc,h264".
        if (supportAccurateHevc && isOtherAvcSupported) {
            codec = "hevc,h264";
        } else if (supportAccurateHevc) {
            codec = "hevc";
        } else if (isOtherAvcSupported) {
            codec = "h264";
        } else {
            if ((isHevcSupported && isAvcSupported)) {
                codec = "hevc,h264";
            } else if (isHevcSupported) {
                codec = "hevc";
            } else if (isAvcSupported) {
                codec = "h264";
            }
        }

        return codec;
    }

    // 60 fps is assumed until any avc or hevc decoder, software ones included, rejects 1280x736 at
    // 60. The first rejection ends both loops, and "30" is stored under sp_max_fps. Decoders
    // without video capabilities don't change the result.
    public static String getMaxFps(Context context) {
        SharedPreferences sp = context.getSharedPreferences("pref_unique_device_id", Context.MODE_PRIVATE);
        String maxFps = sp.getString("sp_max_fps", null);
        if (maxFps != null) {
            return maxFps;
        }

        boolean isSupport60Fps = true;
        MediaCodecInfo info;
        int count = MediaCodecList.getCodecCount();

        for (int i = 0; i < count; i++) {
            info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder()) {
                continue;
            }

            String[] types = info.getSupportedTypes();

            for (String type : types) {
                if (TextUtils.isEmpty(type)) {
                    continue;
                }

                if (type.contains("avc") || type.contains("hevc")) {
                    MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(type);
                    if (caps != null && caps.getVideoCapabilities() != null) {
                        isSupport60Fps = caps.getVideoCapabilities().areSizeAndRateSupported(1280, 736, 60);
                        if (!isSupport60Fps) {
                            break;
                        }
                    }
                }
            }

            if (!isSupport60Fps) {
                break;
            }
        }

        maxFps = isSupport60Fps ? "60" : "30";

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sp_max_fps", maxFps);
        editor.apply();

        return maxFps;
    }

    // Returns "-" when there is no connected network, "WIFI", "ETHERNET" or a 2G to 5G label for
    // mobile subtypes. Unlisted mobile subtypes and any other network type give "?".
    public static String getNetworkType() {
        NetworkInfo info = ((ConnectivityManager) CGApp.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "-";
        }
        String typeString = "?";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            typeString = "WIFI";
        } else if (info.getType() == 9) {
            typeString = "ETHERNET";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_GSM:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    typeString = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    typeString = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                case 19: // LTE carrier aggregation
                    typeString = "4G";
                    break;
                case TelephonyManager.NETWORK_TYPE_NR:
                    typeString = "5G";
                    break;
                default:
                    typeString = "?";
                    break;
            }
        }
        return typeString;
    }

    // Formats "prefix MODEL/SDK AcmeCloud<channel>/<app name> NCGChannel(dwrg_mini_mpay)". An
    // empty channel leaves nothing between AcmeCloud and the slash.
    public static String getUserAgent(String prefix) {
        String channel = AppInfoUtils.getChannel(CGApp.getApplicationContext());
        return String.format(Locale.US, "%s %s AcmeCloud%s/%s NCGChannel(%s)", prefix, android.os.Build.MODEL + "/" + Build.VERSION.SDK_INT, TextUtils.isEmpty(channel) ? "" : StringUtils.join(".", channel), AppInfoUtils.getAppDisplayName(CGApp.getApplicationContext()), "dwrg_mini_mpay");
    }

    @SuppressLint("HardwareIds")
    public static Map<String, Object> getReportParams() {
        Map<String, String> deviceMap = getDeviceInfo();
        Map<String, Object> map = new HashMap<>(deviceMap);
        JSONArray codecs = new JSONArray();
        String codecStr = deviceMap.get("codec");
        if (codecStr != null && codecStr.contains("hevc")) {
            codecs.put("hevc");
        }
        if (codecStr != null && codecStr.contains("h264")) {
            codecs.put("h264");
        }
        map.put("codecs", codecs);
        String agent = getUserAgent("native");
        map.put("appVersion", agent);
        map.put("userAgent", agent);
        return map;
    }

    // Long side first. Example: a view 1080 wide and 2340 tall gives Point(2340, 1080). Before
    // layout both values are 0.
    public static Point getViewSize(View view) {
        int height = view.getHeight();
        int width = view.getWidth();
        return new Point(Math.max(width, height), Math.min(width, height));
    }

    // Built once through GamingUtils. A JSONException leaves null, so the next call builds it
    // again.
    public static JSONObject getDeviceJson() {
        if (deviceJson != null) {
            return deviceJson;
        }
        try {
            deviceJson = GamingUtils.buildDeviceInfoJson();
        } catch (JSONException ignored) {
        }
        return deviceJson;
    }

    // Describes the first accelerometer as "name:vendor,version," followed by its id on API 24 and
    // up. Returns "" when the sensor service or the accelerometer is missing.
    public static String getSensorInfo(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm == null) {
            return "";
        }

        List<Sensor> list = sm.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if (list.isEmpty()) {
            return "";
        }

        Sensor sensor = list.get(0);
        StringBuilder builder = new StringBuilder(sensor.getName());
        builder.append(":").append(sensor.getVendor()).append(",").append(sensor.getVersion()).append(",");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.append(sensor.getId());
        }

        return builder.toString();
    }

    // Manufacturer, device code and model joined with commas.
    public static String getDeviceDescription() {
        return Build.MANUFACTURER + "," + Build.DEVICE + "," + Build.MODEL;
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String deviceId = telephonyManager.getImei();
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
        }
        return "";
    }

    // Uses the real metrics, which include system decorations, and returns densityDpi as a string.
    public static String getDensityDpi(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return String.valueOf(metrics.densityDpi);
    }

    // Total device RAM from ActivityManager. Without the service it falls back to the Java heap
    // size, which is a different and much smaller quantity.
    public static String getMemoryInfo(Context context, MemoryUnit unit) {
        long bytes;
        ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mgr != null) {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            mgr.getMemoryInfo(memInfo);
            bytes = memInfo.totalMem;
        } else {
            bytes = Runtime.getRuntime().totalMemory();
        }
        return DevicesUtils.formatMemory(bytes, unit);
    }

    // Real display metrics, long side first. Example: portrait 1080x2400 gives "2400x1080"; on a
    // square display the height is printed first.
    public static String getResolution(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        if (metrics.widthPixels > metrics.heightPixels) {
            return metrics.widthPixels + "x" + metrics.heightPixels;
        } else {
            return metrics.heightPixels + "x" + metrics.widthPixels;
        }
    }

    /** The size the view is laid out at, as width x height. */
    public static Point getResolution(View view) {
        // Keeps the view's orientation, unlike getViewSize.
        return new Point(view.getWidth(), view.getHeight());
    }

    // True when any decoder not prefixed OMX.google or c2.android accepts the size and rate for
    // any of its types. Types without video capabilities are skipped. Example: (3840, 2160, 60)
    // gives true if one such decoder handles 4K at 60 fps.
    public static boolean isVideoSizeSupported(int width, int height, int frameRate) {
        int count = MediaCodecList.getCodecCount();
        for (int i = 0; i < count; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);

            if (info.isEncoder()) {
                continue;
            }

            String name = info.getName();
            if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
                continue;
            }

            String[] types = info.getSupportedTypes();

            for (String type : types) {
                if (TextUtils.isEmpty(type)) {
                    continue;
                }

                MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(type);
                if (caps == null) {
                    continue;
                }

                MediaCodecInfo.VideoCapabilities videoCaps = caps.getVideoCapabilities();

                if (videoCaps != null && videoCaps.areSizeAndRateSupported(width, height, frameRate)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Boolean isLargeScreen() {
        // Masks screenLayout to its size bits. LARGE and XLARGE pass the comparison; SMALL, NORMAL
        // and undefined don't.
        return (CGApp.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A pad is a device with a large or xlarge screen layout. */
    public static boolean isPad() {
        return isLargeScreen();
    }

    // Returns the value stored by setOaid, or "" when it was never set. getDeviceId reads it only
    // until an id has been persisted.
    public static String getOaid() {
        return CGApp.getApplicationContext().getSharedPreferences("pref_unique_device_id",
                Context.MODE_PRIVATE).getString("oaid", "");
    }

    // Null is stored as "", which isValidDeviceId rejects.
    public static void setOaid(String oaid) {
        CGApp.getApplicationContext()
                .getSharedPreferences("pref_unique_device_id", Context.MODE_PRIVATE)
                .edit()
                .putString("oaid", oaid == null ? "" : oaid)
                .apply();
    }

    // Returns the value stored by setMsaOaid, or "" when unset; it is getDeviceId's second choice.
    public static String getMsaOaid() {
        return CGApp.getApplicationContext()
                .getSharedPreferences("pref_unique_device_id", Context.MODE_PRIVATE)
                .getString("msa_oaid", "");
    }

    // Null is stored as "", the same as in setOaid.
    public static void setMsaOaid(String oaid) {
        CGApp.getApplicationContext()
                .getSharedPreferences("pref_unique_device_id", Context.MODE_PRIVATE)
                .edit()
                .putString("msa_oaid", oaid == null ? "" : oaid)
                .apply();
    }

    // Supplies uni_udid for getDeviceInfo; it may return null, which ends up as the map entry.
    public interface UniUdidProvider {
        @Nullable
        String getUdid();
    }
}
