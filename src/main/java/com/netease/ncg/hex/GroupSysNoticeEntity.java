/*
 * Declares the Room table table_group_sys_notice with four single-column indices: id, tid,
 * notice_time and notice_uuid.
 */
package com.netease.ncg.hex;

import androidx.room.Entity;
import androidx.room.Index;

@Entity(tableName = "table_group_sys_notice",
        indices = {
                @Index(value = {"id"}),
        @Index(value = {"tid"}),
                @Index(value = {"notice_time"}),
                @Index(value = {"notice_uuid"})
        })
public final class GroupSysNoticeEntity {



}
