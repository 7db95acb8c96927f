// Stand-in for the wallet SDK's AccountMapInfo: a saved login for switching from the main account
// (a) to another account (b): login id or "epay_cookie" (c), encrypted secret (d), login key or
// cookie type (e), save time (f) and the cipher IV (h). The named fields mirror c/d/e/h after a
// lookup.
package com.netease.epaysdk.sac.db;

import android.text.TextUtils;

import com.netease.epay.sdk.base.db.DataSupport;
import com.netease.epaysdk.sac.SacGloabData;

import java.util.List;

public class AccountMapInfo extends DataSupport {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public long f;
    public String h;

    public transient String loginId;
    public transient String encryptedValue;
    public transient String loginKey;
    public transient String encryptParam;

    @Override
    protected void onLoaded() {
        loginId = c;
        encryptedValue = d;
        loginKey = e;
        encryptParam = h;
    }

    /** Has everything needed to log in again without a password. */
    public boolean isValid() {
        return !TextUtils.isEmpty(c) && !TextUtils.isEmpty(d) && !TextUtils.isEmpty(h);
    }

    /** Saves the mapping, replacing an earlier one for the same two accounts. */
    public static void a(AccountMapInfo info) {
        AccountMapInfo old = findMapping(info.a, info.b);
        while (old != null) {
            old.delete();
            old = findMapping(info.a, info.b);
        }
        info.f = System.currentTimeMillis();
        info.save();
    }

    /** The saved login from the current main account to this account, or null. */
    public static AccountMapInfo findByAccountId(String accountId) {
        return findMapping(SacGloabData.mainAccountId, accountId);
    }

    public static AccountMapInfo findMapping(String mainAccountId, String accountId) {
        List<AccountMapInfo> rows = mainAccountId == null
                ? where(AccountMapInfo.class, "a IS NULL AND b = ?", String.valueOf(accountId))
                : where(AccountMapInfo.class, "a = ? AND b = ?", mainAccountId, String.valueOf(accountId));
        return rows.isEmpty() ? null : rows.get(0);
    }
}
