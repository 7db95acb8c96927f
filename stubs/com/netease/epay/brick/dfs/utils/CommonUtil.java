// Stand-in for the wallet SDK's CommonUtil: reads an id with a 1 s time limit, falling back to the
// last value read for that key.
package com.netease.epay.brick.dfs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class CommonUtil {
    public static String getIDLimitTime(Context context, String key, Callable<String> reader) {
        SharedPreferences sp = context.getSharedPreferences("epay_dfs", Context.MODE_PRIVATE);
        String value = null;
        FutureTask<String> task = new FutureTask<>(reader);
        Thread t = new Thread(task, "epay-dfs-id");
        t.setDaemon(true);
        t.start();
        try {
            value = task.get(1, TimeUnit.SECONDS);
        } catch (Exception e) {
            task.cancel(true);
        }
        if (!TextUtils.isEmpty(value)) {
            sp.edit().putString("id_" + key, value).apply();
            return value;
        }
        return sp.getString("id_" + key, "");
    }
}
