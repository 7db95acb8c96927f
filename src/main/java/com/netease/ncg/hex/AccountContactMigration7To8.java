/*
 * Upgrades the database schema from version 7 to 8 by adding two integer columns to the account
 * contact table; the version pair goes to the VersionMigration base, and a shared INSTANCE is
 * exposed.
 */
package com.netease.ncg.hex;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 数据库从版本 7 升级到 8，在 table_account_contact 表新增两个字段:
 *
 * 1、nickname_color
 * 2、update_time
 */
public final class AccountContactMigration7To8 extends VersionMigration {

    public static final AccountContactMigration7To8 INSTANCE = new AccountContactMigration7To8();

    public AccountContactMigration7To8() {
        super(7, 8);
    }

    @Override
    public void migrateSchema(SupportSQLiteDatabase database) {
        // 新增 NICKNAME_COLOR 字段
        database.execSQL(
                "ALTER TABLE `table_account_contact` " +
                "ADD `nickname_color` INTEGER NOT NULL DEFAULT 0"
        );
        // 新增 UPDATE_TIME 字段
        database.execSQL(
                "ALTER TABLE `table_account_contact` " +
                "ADD `update_time` INTEGER NOT NULL DEFAULT 0"
        );
    }

}
