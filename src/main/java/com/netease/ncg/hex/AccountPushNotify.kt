/*
 * Room entity stored in table_account_push_notify, where the unique index on msg_id makes a second
 * row with the same id conflict. Equality compares only msgId through equalsNotEmpty, hashing uses
 * msgId or 0 when it is null, and toString prints the id.
 */
package com.netease.ncg.hex

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import com.netease.android.cloudgame.utils.equalsNotEmpty
import com.netease.android.cloudgame.utils.nullToEmpty

@Entity(tableName = "table_account_push_notify",
        indices = [Index(value = ["msg_id"], unique = true),
            Index(value = ["msg_local_flag"])])
class AccountPushNotify {

    @ColumnInfo(name = "msg_id")
    var msgId: String? = null

    override fun equals(other: Any?): Boolean {
        val that = other as AccountPushNotify
        return equalsNotEmpty(msgId, that.msgId)
    }

    override fun hashCode(): Int {
        return msgId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return nullToEmpty(msgId)
    }
}
