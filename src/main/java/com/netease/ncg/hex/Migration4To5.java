/*
 * Schema migration from database version 4 to 5, run as an ordered series of SQL statements on a
 * SupportSQLiteDatabase. It adds pinyin and relation columns to the contact table and builds an
 * FTS4 search table over that table. It then creates a group system notice table with one index
 * per lookup column.
 */
package com.netease.ncg.hex;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration4To5 extends VersionMigration {
    public static final Migration4To5 MIGRATION_4_5 = new Migration4To5();

    public Migration4To5() {
        super(4, 5);
    }

    @Override
    public void migrateSchema(SupportSQLiteDatabase database) {
        // nick_pinyin is nullable, so existing rows need no value. relation is NOT NULL and so
        // needs DEFAULT 0 for rows already present.
        database.execSQL("ALTER TABLE `table_account_contact` ADD `nick_pinyin` TEXT");
        database.execSQL("ALTER TABLE `table_account_contact` ADD `relation` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_table_account_contact_nick_pinyin` ON `table_account_contact` (`nick_pinyin`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_table_account_contact_relation` ON `table_account_contact` (`relation`)");
        // External-content FTS table backed by table_account_contact. user_id and yunxin_acc_id
        // are stored but not indexed, so text search matches only nick_name.
        database.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `table_fts_contact` USING FTS4(`user_id` TEXT, `yunxin_acc_id` TEXT, `nick_name` TEXT, content=`table_account_contact`, notindexed=`user_id`, notindexed=`yunxin_acc_id`)");
        // The rebuild command fills the index from contacts already in the table. It must follow
        // the CREATE; without it, existing contacts would not be found by search.
        database.execSQL("INSERT INTO `table_fts_contact`(`table_fts_contact`) VALUES ('rebuild')");
        database.execSQL("CREATE TABLE IF NOT EXISTS `table_group_sys_notice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notice_type` INTEGER NOT NULL, `invitor_id` TEXT, `invitor_name` TEXT, `invited_id` TEXT, `invited_name` TEXT, `operator_id` TEXT, `operator_icon` TEXT, `operator_name` TEXT, `notice_msg` TEXT, `tid` TEXT, `notice_time` INTEGER NOT NULL, `notice_uuid` TEXT, `processed` INTEGER NOT NULL)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_table_group_sys_notice_id` ON `table_group_sys_notice` (`id`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_table_group_sys_notice_tid` ON `table_group_sys_notice` (`tid`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_table_group_sys_notice_notice_time` ON `table_group_sys_notice` (`notice_time`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_table_group_sys_notice_notice_uuid` ON `table_group_sys_notice` (`notice_uuid`)");
    }
}
