/*
 * Room maps each public field to the named column. userId starts as "", so the NonNull primary key
 * is not null on a freshly built object, and the two indexes speed lookups by nick_pinyin and
 * relation.
 */
package com.netease.android.cloudgame.db.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One cached contact of the account (table_account_contact), keyed by user id.
 */
@Entity(tableName = "table_account_contact",
        indices = {
                @Index(value = {"nick_pinyin"}),
                @Index(value = {"relation"})
        })
public class Contact {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "user_id")
    public String userId = "";

    @ColumnInfo(name = "yunxin_acc_id")
    public String yunxinAccId;

    @ColumnInfo(name = "nick_name")
    public String nickName;

    @ColumnInfo(name = "nick_pinyin")
    public String nickPinyin;

    // defaultValue matches the DEFAULT 0 in the CREATE statement, so a row inserted without this
    // column reads back as 0.
    @ColumnInfo(name = "relation", defaultValue = "0")
    public int relation;

    @ColumnInfo(name = "avatar_frame_url")
    public String avatarFrameUrl;

    @ColumnInfo(name = "nickname_color", defaultValue = "0")
    public int nicknameColor;

    @ColumnInfo(name = "update_time", defaultValue = "0")
    public long updateTime;
}
