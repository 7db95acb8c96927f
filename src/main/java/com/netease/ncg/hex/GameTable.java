package com.netease.ncg.hex;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Cache database step 3 to 4: adds the live-game vote status table. IF NOT EXISTS keeps the step
 * safe on a database that already has it.
 */
public final class GameTable extends VersionMigration {
    public static final GameTable INSTANCE = new GameTable();

    public GameTable() {
        super(3, 4);
    }

    @Override
    public void migrateSchema(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `table_livegame_vote_status` (`room_id` TEXT NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`room_id`))");
    }
}
