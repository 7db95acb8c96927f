/*
 * Maps a Room table with the composite primary key user_id, room_id and an index on time_stamp.
 */
package com.netease.ncg.hex;

import androidx.room.Entity;
import androidx.room.Index;

@Entity(tableName = "table_livegame_control_request",
    indices = {@Index(value = {"time_stamp"})},
    primaryKeys = {"user_id", "room_id"})
public final class LiveGameControlRequest {}
