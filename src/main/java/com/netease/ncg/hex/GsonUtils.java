/*
 * Wraps one shared Gson instance for turning objects into JSON and back. The static block builds
 * it once with exclusion strategies that read @Expose on each field. A field is skipped on write
 * only when marked @Expose(serialize = false), and skipped on read only when marked
 * @Expose(deserialize = false). Fields without @Expose are always kept, unlike Gson's
 * excludeFieldsWithoutExposeAnnotation.
 */
package com.netease.ncg.hex;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

/**
 * Utils tool to interact with [String] json
 */
public final class GsonUtils {
    public static final GsonUtils instance = null;
    public static final Gson gson;

    /**
     * Gson's parse exceptions reach the caller; fromJsonOrNull is the variant that swallows them.
     */
    public static final <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * Returns null both when Gson itself yields null, as it does for null input, and when parsing
     * throws; the exception is logged under the tag "JsonUtils".
     */
    public static final <T> T fromJsonOrNull(String str, Class<T> cls) {
        T json;
        try {
            json = gson.fromJson(str, cls);
        } catch (Exception e) {
            NcgLogger.printErrorStack("JsonUtils", e);
            json = null;
        }
        return json;
    }

    /**
     * Gson writes a null obj as the text "null"; the empty-string fallback applies only if Gson
     * returns null.
     */
    public static final String toJson(Object obj) {
        String json = gson.toJson(obj);
        if (json != null) {
            return json;
        }
        return "";
    }

    static {
        Gson create = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }

            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                if (fieldAttributes != null) {
                    return ((Expose) fieldAttributes.getAnnotation(Expose.class)) != null && !((Expose) fieldAttributes.getAnnotation(Expose.class)).serialize();
                } else {
                    return false;
                }
            }

        }).addDeserializationExclusionStrategy(new ExclusionStrategy() {
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }

            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                if (fieldAttributes != null) {
                    return ((Expose) fieldAttributes.getAnnotation(Expose.class)) != null && !((Expose) fieldAttributes.getAnnotation(Expose.class)).deserialize();
                } else {
                    return false;
                }
            }
        }).create();
        Preconditions.checkNotNullExpressionValue(create, "GsonBuilder()\n          \u2026              }).create()");
        gson = create;
    }
}
