/*
 * Runnable that saves one FreeTimeInfo to the game config DAO under its key, serialized as JSON
 * with Gson. A null value is passed to updateOrInsert as a null string rather than being skipped.
 */
package com.netease.ncg.hex;

import com.google.gson.Gson;

public final class JsonSerializeRunnable implements Runnable {
    public final GameConfigDao $listener;
    public final FreeTimeInfo $value;
    public final String key;

    public JsonSerializeRunnable(GameConfigDao gameConfigDao, FreeTimeInfo freeTimeInfo, String str) {
        this.$listener = gameConfigDao;
        this.$value = freeTimeInfo;
        this.key = str;
    }

    @Override
    public final void run() {
        String str;
        GameConfigDao gameConfigDao = this.$listener;
        FreeTimeInfo freeTimeInfo = this.$value;
        if (freeTimeInfo == null) {
            str = null;
        } else {
            str = new Gson().toJson(freeTimeInfo);
        }
        gameConfigDao.updateOrInsert(this.key, str);
    }
}
