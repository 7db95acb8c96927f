/*
 * Room entity mapping one row of table_game_config. The game code is the primary key, and the
 * confirm detail is an optional stored text value.
 */
package com.netease.ncg.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "table_game_config")
public final class GameConfigEntity {
    @PrimaryKey
    @ColumnInfo(name = "game_code")
    @NonNull
    public final String gameCode;

    @ColumnInfo(name = "confirm_detail")
    @Nullable
    public String confirmDetail;

    public GameConfigEntity(@NonNull String gameCode, @Nullable String confirmDetail) {
        super();
        this.gameCode = gameCode;
        this.confirmDetail = confirmDetail;
    }
}
