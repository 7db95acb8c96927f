package com.netease.ncg.hex;

/**
 * Reads JVM system properties; a property the security manager hides reads as unset (null).
 */
public final class SystemProperties {
    private SystemProperties() {
    }

    public static String get(String name) {
        try {
            return System.getProperty(name);
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getProperty(String name) {
        return get(name);
    }
}
