/*
 * Room entity storing one string value per string key in table_account_kv; the unique index on
 * account_key allows at most one row per key, and Room generates the row id. Equality and hashing
 * compare only key and value, so two rows with different ids but the same pair count as equal.
 */
package com.netease.ncg.hex;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(
        tableName = "table_account_kv",
        indices = @Index(value = "account_key", unique = true)
)
public final class AccountKeyValue {
    // 主键id
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id") public long rowId;

    // 存储的本地key
    @ColumnInfo(name = "account_key") public String accountKey;

    // 存储的value值
    @ColumnInfo(name = "account_value") public String accountValue;

    public AccountKeyValue(String accountKey, String accountValue) {
        this.accountKey = accountKey;
        this.accountValue = accountValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AccountKeyValue)) return false;

        AccountKeyValue that = (AccountKeyValue) o;
        return Preconditions.areEqual(accountKey, that.accountKey)
                && Preconditions.areEqual(accountValue, that.accountValue);
    }

    @Override
    public int hashCode() {
        // Mirrors equals: the row id is left out and a null field contributes 0.
        int result = accountKey != null ? accountKey.hashCode() : 0;
        result = 31 * result + (accountValue != null ? accountValue.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return StringUtils.concatToString(
                StringUtils.newBuilder("AccKeyValue(key=").append(accountKey).append(", value="),
                accountValue, ")"
        );
    }
}
