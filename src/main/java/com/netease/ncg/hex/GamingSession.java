package com.netease.ncg.hex;

/**
 * Another name of the game runtime (GamingRuntime); RunningContext and MobileRunningContextImpl are
 * both.
 */
public interface GamingSession extends GamingRuntime {

    /** GamingRuntime's provider under this name (Kotlin does not see inherited nested types). */
    interface SessionDescriptionProvider extends GamingRuntime.SessionDescriptionProvider {
    }
}
