package com.netease.ncg.hex;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.netease.android.cloudgame.db.CacheDataBase;

public final class CacheDbWarmupTask implements Runnable {
   public final CacheDataBase database;

   @Override
   public final void run() {
      // Fetching the writable database opens it before its first real use. Nothing happens until
      // ready is set. The open takes the lock that AppCore's open and close take: a sign-out closing
      // the database while this opens it would deadlock inside Room.
      synchronized (CacheDataBase.class) {
         if (this.database.initialized) {
            SupportSQLiteOpenHelper openHelper = this.database.getOpenHelper();
            openHelper.getWritableDatabase();
         }
      }

   }

   public CacheDbWarmupTask(CacheDataBase database) {
      this.database = database;
   }
}
