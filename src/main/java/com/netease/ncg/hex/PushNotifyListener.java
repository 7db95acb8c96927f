/*
 * A plugin service that listens for database events. When a database opens, it logs the open state
 * and flushes the cache if the database is an AccountDataBase. The created and tables-changed
 * events only check their arguments for null.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.db.AbstractDataBase;

import java.util.Set;

public final class PushNotifyListener implements BasePlugin.PluginService, DataBaseListener {
   /**
    * Log tag for every message this service writes.
    */
   public final String tag;

   public PushNotifyListener() {
      this.tag = "PushNotifyService";
   }

   @Override
   public void onDataBaseCreated(AbstractDataBase database) {
      if (database == null) {
         Preconditions.throwParameterIsNullException("database");
         throw null;
      }
   }

   @Override
   public void onDataBaseOpened(AbstractDataBase database) {
      if (database == null) {
         Preconditions.throwParameterIsNullException("database");
         throw null;
      }

      NcgLogger.info(this.tag, "onDataBaseOpen cache " + database.isOpen());
      if (Preconditions.areEqual("cache", "cache")) {
         // Only AccountDataBase instances have their cache flushed; other databases are only
         // logged.
         if (database instanceof AccountDataBase) {
            ((AccountDataBase)database).flushCache();
         }
      }

   }

   /**
    * Registration needs no setup here.
    */
   @Override
   public void onRegister() {
   }

   @Override
   public void onTablesChanged(AbstractDataBase database, Set<String> tables) {
      if (database == null) {
         Preconditions.throwParameterIsNullException("database");
         throw null;
      }

      if (tables == null) {
         Preconditions.throwParameterIsNullException("tables");
         throw null;
      }

   }
}
