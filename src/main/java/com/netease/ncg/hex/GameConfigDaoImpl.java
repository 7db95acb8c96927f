/*
 * Room DAO implementation for table_game_config. An insertion adapter writes game_code and
 * confirm_detail with INSERT OR REPLACE, and a shared UPDATE statement sets confirm_detail by
 * game_code. updateOrInsert runs the superclass logic inside one database transaction.
 */
package com.netease.ncg.hex;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class GameConfigDaoImpl extends GameConfigDao
{
    public final RoomDatabase database;
    
    public final EntityInsertionAdapter<GameConfigEntity> insertionAdapter;
    
    public final SharedSQLiteStatement updateStatement;
    
    public GameConfigDaoImpl(final RoomDatabase database) {
        this.database = database;
            // INSERT OR REPLACE removes any row that conflicts on the table's unique constraints
            // and writes the new row in its place.
            this.insertionAdapter = new EntityInsertionAdapter<GameConfigEntity>(database) {
                public String createQuery() {
                    return "INSERT OR REPLACE INTO `table_game_config` (`game_code`,`confirm_detail`) VALUES (?,?)";
                }
                
                public void bind(final SupportSQLiteStatement supportSQLiteStatement, final GameConfigEntity gameConfigEntity) {
                    // Null fields are bound as SQL NULL, so bindString is never handed null.
                    if (gameConfigEntity.gameCode == null) {
                        supportSQLiteStatement.bindNull(1);
                    }
                    else {
                        supportSQLiteStatement.bindString(1, gameConfigEntity.gameCode);
                    }
                    if (gameConfigEntity.confirmDetail == null) {
                        supportSQLiteStatement.bindNull(2);
                    }
                    else {
                        supportSQLiteStatement.bindString(2, gameConfigEntity.confirmDetail);
                    }
                }
            };
            // Placeholder 1 is the new confirm_detail and placeholder 2 is the game_code to match.
            // SharedSQLiteStatement reuses one compiled statement across calls.
            this.updateStatement = new SharedSQLiteStatement(database) {
                public String createQuery() {
                    return "UPDATE  table_game_config SET confirm_detail = ? WHERE game_code = ?";
                }
            };
            new SharedSQLiteStatement(database) {
                public String createQuery() {
                    return "DELETE FROM table_game_config WHERE game_code = ?";
                }
            };
    }
    
    @Override
    public void updateOrInsert(final String s, final String s2) {
        // beginTransaction runs before the try, and endTransaction runs in finally.
        // setTransactionSuccessful is reached only if super.updateOrInsert returns normally, so an
        // exception rolls back everything it wrote.
        this.database.beginTransaction();
        try {
            super.updateOrInsert(s, s2);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }
}
