/*
 * Callable that looks up one game's stored config row through Room. call takes the DAO from the
 * service and binds the game code into a one-parameter query, using an empty string when the code
 * is null. It maps the first matching row to a GameConfigEntity. With no DAO or no matching row it
 * returns null. The cursor and the pooled query are released in the finally block whether or not
 * reading succeeds.
 */
package com.netease.ncg.hex;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class GameConfigQuery<V> implements Callable {
    public final GameConfigService database;
    public final GameInfo gameInfo;

    public GameConfigQuery(GameConfigService database, GameInfo gameInfo) {
        this.database = database;
        this.gameInfo = gameInfo;
    }

    @Override
    public Object call() {
        GameConfigEntity result = null;
        final GameConfigDao gameConfigDao = database.dao;
        if (gameConfigDao != null) {
            String code = gameInfo.gameCode;
            String gameCode = code == null ? "" : code;
            // The cast to the generated implementation gives direct access to its database; any
            // other GameConfigDao implementation makes this line throw ClassCastException.
            GameConfigDaoImpl daoImpl = (GameConfigDaoImpl) gameConfigDao;
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM table_game_config WHERE game_code = ?", 1);
            query.bindString(1, gameCode);
            // Room refuses to run a blocking query on a thread that holds a suspending
            // transaction.
            daoImpl.database.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(daoImpl.database, query, false, null);
            try {
                int gameCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "game_code");
                int confirmDetailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "confirm_detail");
                // Only the first row is read; further rows with the same code are ignored.
                if (cursor.moveToFirst()) {
                    String rowGameCode = cursor.getString(gameCodeIndex);
                    String confirmDetail = cursor.getString(confirmDetailIndex);
                    result = new GameConfigEntity(rowGameCode, confirmDetail);
                }
            } finally {
                cursor.close();
                query.release();
            }
        }
        return result;
    }
}
