/*
 * Moves the database from schema version 6 to 7 by creating table_game_config. The table is keyed
 * by game_code and has a nullable confirm_detail column; IF NOT EXISTS makes a rerun do nothing.
 */
package com.netease.ncg.hex;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration6To7 extends VersionMigration {
    public static final Migration6To7 INSTANCE;

    @Override
    public void migrateSchema( SupportSQLiteDatabase database) {
        String sql = "CREATE TABLE IF NOT EXISTS `table_game_config` (`game_code` TEXT NOT NULL, `confirm_detail` TEXT, PRIMARY KEY(`game_code`))";
        database.execSQL(sql);
    }

    public Migration6To7() {
        super(6, 7);
    }

    static {
        INSTANCE = new Migration6To7();
    }
}
