package com.netease.ncg.hex;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Cache database step 1 to 2: adds the contact table (its first three columns; later steps add
 * the others). IF NOT EXISTS keeps the step safe on a database that already has it.
 */
public final class ConfigTable extends VersionMigration {
    public static final ConfigTable INSTANCE = new ConfigTable();

    public ConfigTable() {
        super(1, 2);
    }

    @Override
    public void migrateSchema(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `table_account_contact` (`user_id` TEXT NOT NULL, `yunxin_acc_id` TEXT, `nick_name` TEXT, PRIMARY KEY(`user_id`))");
    }
}
