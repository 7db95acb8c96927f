/*
 * Converts a game's performance-report JSON between named keys and the numeric string keys `"1"`
 * to `"14"`. `get` works on a copy of the input, so the caller's object is left as it was. For
 * `"performanceCallback"` it first renames numeric keys 1 to 3 to named keys. It then maps each
 * named field onto its numeric key, unless that numeric key already exists. For any other method
 * it finally strips every key not listed in `mSet`.
 */
package com.netease.ntunisdk;

import com.netease.ntunisdk.base.UniSdkUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

/*
 把字符串 key 的性能参数转换为数字 key。
 */
public class PerfParamVivo implements PerfParamInterface {
    /**
     * Whitelist of numeric keys kept for methods other than `"performanceCallback"`; `"13"` is not
     * in it, so a key `"13"` is dropped.
     */
    private Set<String> mSet = new HashSet<String>();

    PerfParamVivo() {

        mSet.add("1");//appVersion
        mSet.add("2");//场景
        mSet.add("3");//fps
        mSet.add("4");//掉帧
        /**
         * 模型画质
         */
        mSet.add("5");

        /**
         * 特效画质
         */
        mSet.add("6");
        mSet.add("7");//player
        mSet.add("8");//latency
        mSet.add("9");//result
        mSet.add("10");//deviceMsgType
        mSet.add("11");//target FPS
        mSet.add("12");//分辨率
        /**
         * 14为线程id
         */
        mSet.add("14");
    }

    /**
     * 仅支持一级 key的组装，多级 key的业务自己组装。
     */
    @Override
    public JSONObject get(String methodId, JSONObject extJsonObj) {
        UniSdkUtils.i("PerfParamInterface", "json before process: " + "\n" + extJsonObj);
        JSONObject paramJsonObj = new JSONObject();
        try {
            paramJsonObj = new JSONObject(extJsonObj.toString());
            // Case-insensitive match, so `"PerformanceCallback"` takes this branch too.
            if ("performanceCallback".equalsIgnoreCase(methodId)) {
                if (paramJsonObj.has("1")) {
                    // `optInt` gives 0 for a value that is not a number, which passes the `>= 0`
                    // test. A value such as `"abc"` is therefore renamed as 0, while a negative
                    // number stays under `"1"`.
                    int obj = paramJsonObj.optInt("1");
                    if (obj >= 0) {
                        paramJsonObj.putOpt("temperature", obj);
                        // Removing `"1"` here frees that key, so a later `"appVersion"` in the
                        // same object can fill it.
                        paramJsonObj.remove("1");
                    }
                }
                if (paramJsonObj.has("2")) {
                    int obj = paramJsonObj.optInt("2");
                    if(obj >= 0){
                        paramJsonObj.putOpt("frequencyLimited", obj);
                        paramJsonObj.remove("2");
                    }
                }

                if(paramJsonObj.has("3")){
                    int obj = paramJsonObj.optInt("3");
                    if(obj >= 0){
                        // Any value other than 1, for example 0 or 2, becomes false.
                        paramJsonObj.putOpt("aliveInBackground", (1==obj));
                        paramJsonObj.remove("3");
                    }
                }

            } else {
                // Only other methods drop `"methodId"`, and the final whitelist would remove it
                // from them anyway.
                paramJsonObj.remove("methodId");
            }

            /**
             * 把字符串 key 转换为对应的数字 key
             */
            if (paramJsonObj.has("appVersion") && !paramJsonObj.has("1")) {
                //appVersion 标签
                final String major = String.valueOf(paramJsonObj.remove("appVersion"));
                // `String.valueOf` turns every mapped value into a string, so a numeric
                // `appVersion` of 3 is stored as `"3"`.
                paramJsonObj.putOpt("1", major);
            }

            if (paramJsonObj.has("scene") && !paramJsonObj.has("2")) {
                //scene 标签
                final String scene = String.valueOf(paramJsonObj.remove("scene"));
                paramJsonObj.putOpt("2", scene);
            }

            if (paramJsonObj.has("fps") && !paramJsonObj.has("3")) {
                //fps 标签
                final String fps = String.valueOf(paramJsonObj.remove("fps"));
                paramJsonObj.putOpt("3", fps);
            }

            if (paramJsonObj.has("frameSkip") && !paramJsonObj.has("4")) {
                //frameSkip 标签
                final Boolean frameSkip = (Boolean) paramJsonObj.remove("frameSkip");
                if (frameSkip != null && frameSkip) {
                    paramJsonObj.putOpt("4", "1");
                }
            }

            // The shared `"quality"` fallback is removed when used. With only `quality=2` present,
            // `"5"` gets `"2"` and `"6"` gets nothing. With `modelQuality=1` and `quality=2`,
            // `"5"` becomes `"1"` and `"6"` becomes `"2"`.
            if (!paramJsonObj.has("5")) {
                String quality = null;
                if (paramJsonObj.has("modelQuality")) {
                    quality = String.valueOf(paramJsonObj.remove("modelQuality"));
                } else if (paramJsonObj.has("quality")){
                    quality = String.valueOf(paramJsonObj.remove("quality"));
                }
                if (quality != null) {
                    paramJsonObj.putOpt("5", quality);
                }
            }

            if (!paramJsonObj.has("6")) {
                String quality = null;
                if (paramJsonObj.has("effectQuality")) {
                    quality = String.valueOf(paramJsonObj.remove("effectQuality"));
                } else if (paramJsonObj.has("quality")){
                    quality = String.valueOf(paramJsonObj.remove("quality"));
                }
                if (quality != null) {
                    paramJsonObj.putOpt("6", quality);
                }
            }

            if (paramJsonObj.has("player") && !paramJsonObj.has("7")) {
                //player 标签
                final String player = String.valueOf(paramJsonObj.remove("player"));
                paramJsonObj.putOpt("7", player);
            }

            if (paramJsonObj.has("latency") && !paramJsonObj.has("8")) {
                //latency 标签
                final String latency = String.valueOf(paramJsonObj.remove("latency"));
                paramJsonObj.putOpt("8", latency);
            }

            if (paramJsonObj.has("gameResult") && !paramJsonObj.has("9")) {
                //gameResult 标签
                final String gameResult = String.valueOf(paramJsonObj.remove("gameResult"));
                paramJsonObj.putOpt("9", gameResult);
            }

            if (paramJsonObj.has("deviceMsgType") && !paramJsonObj.has("10")) {
                //type 标签
                final String deviceMsgType = String.valueOf(paramJsonObj.remove("deviceMsgType"));
                paramJsonObj.putOpt("10", deviceMsgType);
            }

            if (paramJsonObj.has("targetFps") && !paramJsonObj.has("11")) {
                //fps 标签
                final String targetFps = String.valueOf(paramJsonObj.remove("targetFps"));
                paramJsonObj.putOpt("11", targetFps);
            }

            if (paramJsonObj.has("resolution") && !paramJsonObj.has("12")) {
                //resolution 标签
                final String resolution = String.valueOf(paramJsonObj.remove("resolution"));
                paramJsonObj.putOpt("12", resolution);
            }

            if (paramJsonObj.has("threadId") && !paramJsonObj.has("14")) {
                //threadId 标签
                final String threadId = String.valueOf(paramJsonObj.remove("threadId"));
                paramJsonObj.putOpt("14", threadId);
            }

            if (!"performanceCallback".equalsIgnoreCase(methodId)) {
                // Removing through the key iterator deletes the entry from the object itself. Keys
                // already in numeric form, such as `"3"`, survive, while unmapped names such as
                // `"temperature"` are dropped.
                Iterator<String> keys = paramJsonObj.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    if (!mSet.contains(k)) {
                        keys.remove();
                    }
                }
            }

            UniSdkUtils.i("PerfParamInterface", "json process result: " + "\n" + paramJsonObj);
        } catch (Exception e) {
            // If copying the input fails, for example when `extJsonObj` is null, the empty object
            // built earlier is returned. A later failure returns the partly converted copy.
            e.printStackTrace();
        }

        return paramJsonObj;
    }
}
