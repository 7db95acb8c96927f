/*
 * Schema migration that the parent is given the versions 2 and 3 for; it adds a text column
 * avatar_frame_url to table_account_contact, and rows that already exist hold NULL in it.
 */
package com.netease.ncg.hex;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddAvatarFrameUrlMigration extends VersionMigration {

  public static final AddAvatarFrameUrlMigration INSTANCE = new AddAvatarFrameUrlMigration();

  public AddAvatarFrameUrlMigration() {
    super(2, 3);
  }

  @Override
  public void migrateSchema(final SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `table_account_contact` ADD `avatar_frame_url` TEXT");
  }
}
