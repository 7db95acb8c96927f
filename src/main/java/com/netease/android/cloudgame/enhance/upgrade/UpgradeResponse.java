package com.netease.android.cloudgame.enhance.upgrade;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Answer of /api/v2/micro_versions/@current: the newest version of the app and where to get it.
 * hasUpgrade and isNewVersion are worked out by the client against its own version code.
 */
public class UpgradeResponse extends SimpleHttp.Response {
    @SerializedName("version")
    public int version;
    @SerializedName("version_name")
    public String versionName;
    @SerializedName("force_update")
    public boolean forceUpdate;
    @SerializedName("tips")
    public String tips;
    @SerializedName("download_url")
    public String downloadUrl;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("md5")
    public String md5;
    /** Size of the apk in bytes. */
    @SerializedName("size")
    public long size;

    public boolean hasUpgrade;
    public boolean isNewVersion;
}
