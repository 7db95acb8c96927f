/*
 * Always reports key mapping as unsupported; the session argument is ignored.
 */
package com.netease.ncg.hex;

public final class KeyMappingChecker {
    public static boolean isSupported(GamingSession gamingSession) {
        return false;
    }
}
