/*
 * Room DAO whose one concrete method writes a game's config value by trying an UPDATE first, and
 * inserts a fresh entity only when that update changed no rows. It casts itself to
 * GameConfigDaoImpl, so it works only on that subclass, and uses that subclass's database, pooled
 * update statement and insertion adapter.
 */
package com.netease.ncg.hex;

import androidx.room.Dao;
import androidx.room.Transaction;
import androidx.sqlite.db.SupportSQLiteStatement;

@Dao
public abstract class GameConfigDao {
    // Updates the stored entry for the game; inserts a new one when no row was updated.
    @Transaction
    public void updateOrInsert(String str, String str2) {
        // A null game code throws before any statement is acquired or bound.
        if (str == null) {
            Preconditions.throwParameterIsNull("gameCode");
            throw null;
        }
        GameConfigDaoImpl daoImpl = (GameConfigDaoImpl) this;
        daoImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = daoImpl.updateStatement.acquire();
        if (str2 == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str2);
        }
        // Parameter 1 is the value, bound as SQL NULL when str2 is null, and parameter 2 is the
        // game code; for example, ("g1", null) sets g1's stored value to NULL.
        statement.bindString(2, str);
        daoImpl.database.beginTransaction();
        int updatedRows;
        try {
            updatedRows = statement.executeUpdateDelete();
            daoImpl.database.setTransactionSuccessful();
        } finally {
            daoImpl.database.endTransaction();
            // Released in finally so the pooled statement goes back even when the update throws.
            daoImpl.updateStatement.release(statement);
        }
        // Zero rows means no entry exists for this game code yet, so a new entity is inserted in
        // its own transaction.
        if (updatedRows <= 0) {
            GameConfigEntity entity = new GameConfigEntity(str, str2);
            daoImpl.database.assertNotSuspendingTransaction();
            daoImpl.database.beginTransaction();
            try {
                daoImpl.insertionAdapter.insert(entity);
                daoImpl.database.setTransactionSuccessful();
            } finally {
                daoImpl.database.endTransaction();
            }
        }
    }
}
