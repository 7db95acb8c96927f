/*
 * Room entity for "table_livegame_vote_status", with an index on update_time; it declares no
 * fields.
 */
package com.netease.ncg.hex;

import androidx.room.Entity;
import androidx.room.Index;

@Entity(tableName = "table_livegame_vote_status",
        indices = {
                @Index(value = {"update_time"})
        })
public final class LiveGameVoteStatusEntity {
}
