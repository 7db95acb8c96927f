/*
 * Takes a JSON result and, for each requested AccountKey the object contains, saves the value
 * through PluginAccountManager.saveToken, using the enum name as the field name. Keys missing from
 * the result are skipped, and each value is stored in its toString form.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.db.AccountKey;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoCallback2 implements ThreadPools.Callback2 {
    public final PluginAccountManager target;
    public final HashSet keys;

    @Override
    public void onResult(Object result) {
        try {
            JSONObject result2 = (JSONObject)result;
            Iterator iterator = this.keys.iterator();

            while(iterator.hasNext()) {
                AccountKey key = (AccountKey)iterator.next();
                if (result2.has(key.name())) {
                    this.target.saveToken(key, result2.get(key.name()).toString());
                }
            }
        } catch (JSONException e) {
            // A JSONException from get is rethrown unwrapped and unchecked, so callers see the
            // original exception type.
            throw sneakyThrow(e);
        }
    }

    public UserInfoCallback2(PluginAccountManager target, HashSet keys) {
        this.target = target;
        this.keys = keys;
    }

    // Rethrows the checked exception unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
