/*
 * Builds Room statement objects for table_account_push_notify. There is an insert-or-ignore
 * adapter and three shared UPDATE statements: set the content by msg_id, set the local flag by
 * msg_id, and set a flag bit on rows where it is clear. The objects are created against the given
 * database but kept in no field.
 */
package com.netease.ncg.hex;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PushNotifyDaoImpl extends PluginDao {

  public PushNotifyDaoImpl(RoomDatabase database) {
    new EntityInsertionAdapter<AccountPushNotify>(database) {

      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL in id when 0 is bound; OR IGNORE drops a row that breaks a
        // constraint instead of failing the insert.
        return "INSERT OR IGNORE INTO `table_account_push_notify` (`id`,`msg_id`,`msg_content`,`msg_time`,`msg_local_flag`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountPushNotify value) {
        // A null entity throws NullPointerException before anything is bound.
        if (value == null) {
          throw null;
        }
        stmt.bindLong(1, 0L);
        stmt.bindNull(2);
        stmt.bindNull(3);
        stmt.bindNull(4);
        stmt.bindLong(5, 0);
      }
    };
    new SharedSQLiteStatement(database) {

      @Override
      public String createQuery() {
        return "UPDATE table_account_push_notify SET msg_content = ? WHERE msg_id = ?";
      }
    };
    new SharedSQLiteStatement(database) {

      @Override
      public String createQuery() {
        return "UPDATE table_account_push_notify SET msg_local_flag = ? WHERE msg_id = ?";
      }
    };
    new SharedSQLiteStatement(database) {

      @Override
      public String createQuery() {
        // The first parameter is the bit to set and the second the bit that must be clear. With
        // both 4, flag 1 becomes 5, and a row already at 5 is skipped.
        return "UPDATE table_account_push_notify SET msg_local_flag = msg_local_flag | ? WHERE msg_local_flag & ? = 0";
      }
    };
  }
}
