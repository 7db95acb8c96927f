/*
 * Immutable value holding an app id, a download URL and an MD5 string. equals and hashCode are
 * based on all three fields, and toString gives a readable form.
 */
package com.netease.ncg.hex;

public final class MiniDownloadData {
    public final String appId;

    public final String downloadUrl;

    public final String md5;

    public MiniDownloadData(String appId, String downloadUrl, String md5) {
        this.appId = appId;
        this.downloadUrl = downloadUrl;
        this.md5 = md5;
    }

    public final boolean isValid() {
        // Needs non-empty appId and downloadUrl; md5 is not checked. The non-short-circuit & reads
        // both lengths, so a null appId or downloadUrl throws NullPointerException.
        boolean valid = true & (this.appId.length() > 0) & (this.downloadUrl.length() > 0);
        return valid;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MiniDownloadData) {
                MiniDownloadData miniDownloadData = (MiniDownloadData) obj;
                // Equal only when all three fields match, with null matching null.
                if (Checks.areEqual((Object) this.appId, (Object) miniDownloadData.appId) && Checks.areEqual((Object) this.downloadUrl, (Object) miniDownloadData.downloadUrl) && Checks.areEqual((Object) this.md5, (Object) miniDownloadData.md5)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int i = 0;
        String str = this.appId;
        // Uses the 31-multiplier scheme, where a null field adds 0; for example, three null fields
        // hash to 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.downloadUrl;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.md5;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        // The label is written as appid, not the field name.
        StringBuilder sb = StringBuilderUtil.of("MiniDownloadData(appid=");
        sb.append(this.appId);
        sb.append(", downloadUrl=");
        sb.append(this.downloadUrl);
        sb.append(", md5=");
        return StringBuilderUtil.appendAndBuild(sb, this.md5, ")");
    }
}
