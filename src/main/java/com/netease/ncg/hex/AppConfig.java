package com.netease.ncg.hex;

/**
 * Build facts of the app, made once by CGApp.getAppConfig(): the version name and code, the
 * application id, the build type, the debug and debug-log switches, the source revision and the
 * build date.
 */
public final class AppConfig {
    public final String version;
    public final String versionName;
    public final int versionCode;
    public final String applicationId;
    public final String buildType;
    public final boolean debug;
    public final boolean debugLog;
    /** The second switch (debug logging) under the name CGApp.runIfEnabled reads. */
    public final boolean enabled;
    public final String revision;
    public final String buildDate;

    public AppConfig(String version, int versionCode, String applicationId, String buildType,
                     boolean debug, boolean debugLog, String revision, String buildDate) {
        this.version = version;
        this.versionName = version;
        this.versionCode = versionCode;
        this.applicationId = applicationId;
        this.buildType = buildType;
        this.debug = debug;
        this.debugLog = debugLog;
        this.enabled = debugLog;
        this.revision = revision;
        this.buildDate = buildDate;
    }
}
