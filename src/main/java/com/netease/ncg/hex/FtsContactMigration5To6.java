/*
 * Migrates the database from schema 5 to schema 6 by removing the contact full-text search table
 * and the four triggers that kept it in sync with its content table.
 */
package com.netease.ncg.hex;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class FtsContactMigration5To6 extends VersionMigration {
  public static final FtsContactMigration5To6 INSTANCE = new FtsContactMigration5To6();

  public FtsContactMigration5To6() {
    super(5, 6);
  }

  @Override
  public void migrateSchema(SupportSQLiteDatabase database) {
    // The triggers are dropped before the table. IF EXISTS lets the migration run even when some
    // of these objects are already gone.
    database.execSQL("DROP TRIGGER IF EXISTS `room_fts_content_sync_table_fts_contact_BEFORE_UPDATE`");
    database.execSQL("DROP TRIGGER IF EXISTS `room_fts_content_sync_table_fts_contact_BEFORE_DELETE`");
    database.execSQL("DROP TRIGGER IF EXISTS `room_fts_content_sync_table_fts_contact_AFTER_UPDATE`");
    database.execSQL("DROP TRIGGER IF EXISTS `room_fts_content_sync_table_fts_contact_AFTER_INSERT`");
    database.execSQL("DROP TABLE IF EXISTS `table_fts_contact`");
  }
}
