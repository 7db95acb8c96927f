/*
 * Builds and opens the cache database by hand, as Room expects of an _Impl class. createOpenHelper
 * wires a RoomOpenHelper delegate that creates the tables from CREATE_STATEMENTS, drops the ones
 * named in TABLES, and relays create, open and destructive-migration events to the builder's
 * callbacks. TABLES is shared by the drop step, the invalidation tracker and clearAllTables, so a
 * table added to CREATE_STATEMENTS must be listed there as well. Both DAOs are built lazily under
 * double-checked locking.
 */
package com.netease.android.cloudgame.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.netease.ncg.hex.AccountKvDao;
import com.netease.ncg.hex.AccountKvDao2;
import com.netease.ncg.hex.GameConfigDao;
import com.netease.ncg.hex.GameConfigDaoImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The implementation Room.databaseBuilder looks up for CacheDataBase (what room-compiler would
 * generate): the version 8 schema, the invalidation tracker over its tables, and the DAOs.
 * The columns are those the DAOs and the migrations in the tree use.
 */
public final class CacheDataBase_Impl extends CacheDataBase {
    /**
     * RoomOpenHelper compares this with the file's stored version; an older file goes through the
     * builder's migrations, or through the destructive path when the builder allows it.
     */
    public static final int VERSION = 8;
    /**
     * Stamped into room_master_table on create and passed as both the expected and the legacy
     * hash, so a file stamped with this value is accepted on open.
     */
    public static final String IDENTITY_HASH = "5b3e1c0d9a7f4e2b8c6d0a1f3e5b7c9d";

    /**
     * Run in order by createAllTables; every statement uses IF NOT EXISTS, so a table that already
     * exists is left untouched.
     */
    public static final String[] CREATE_STATEMENTS = {
            "CREATE TABLE IF NOT EXISTS `table_account_kv` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_key` TEXT, `account_value` TEXT)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_table_account_kv_account_key` ON `table_account_kv` (`account_key`)",
            "CREATE TABLE IF NOT EXISTS `table_livegame_control_request` (`user_id` TEXT NOT NULL, `room_id` TEXT NOT NULL, `time_stamp` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `room_id`))",
            "CREATE INDEX IF NOT EXISTS `index_table_livegame_control_request_time_stamp` ON `table_livegame_control_request` (`time_stamp`)",
            "CREATE TABLE IF NOT EXISTS `table_account_push_notify` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msg_id` TEXT, `msg_content` TEXT, `msg_time` INTEGER NOT NULL, `msg_local_flag` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_table_account_push_notify_msg_id` ON `table_account_push_notify` (`msg_id`)",
            "CREATE INDEX IF NOT EXISTS `index_table_account_push_notify_msg_local_flag` ON `table_account_push_notify` (`msg_local_flag`)",
            "CREATE TABLE IF NOT EXISTS `table_account_contact` (`user_id` TEXT NOT NULL, `yunxin_acc_id` TEXT, `nick_name` TEXT, `nick_pinyin` TEXT, `relation` INTEGER NOT NULL DEFAULT 0, `avatar_frame_url` TEXT, `nickname_color` INTEGER NOT NULL DEFAULT 0, `update_time` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`user_id`))",
            "CREATE INDEX IF NOT EXISTS `index_table_account_contact_nick_pinyin` ON `table_account_contact` (`nick_pinyin`)",
            "CREATE INDEX IF NOT EXISTS `index_table_account_contact_relation` ON `table_account_contact` (`relation`)",
            "CREATE TABLE IF NOT EXISTS `table_livegame_vote_status` (`room_id` TEXT NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`room_id`))",
            "CREATE INDEX IF NOT EXISTS `index_table_livegame_vote_status_update_time` ON `table_livegame_vote_status` (`update_time`)",
            "CREATE TABLE IF NOT EXISTS `table_group_sys_notice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notice_type` INTEGER NOT NULL, `invitor_id` TEXT, `invitor_name` TEXT, `invited_id` TEXT, `invited_name` TEXT, `operator_id` TEXT, `operator_icon` TEXT, `operator_name` TEXT, `notice_msg` TEXT, `tid` TEXT, `notice_time` INTEGER NOT NULL, `notice_uuid` TEXT, `processed` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `index_table_group_sys_notice_id` ON `table_group_sys_notice` (`id`)",
            "CREATE INDEX IF NOT EXISTS `index_table_group_sys_notice_tid` ON `table_group_sys_notice` (`tid`)",
            "CREATE INDEX IF NOT EXISTS `index_table_group_sys_notice_notice_time` ON `table_group_sys_notice` (`notice_time`)",
            "CREATE INDEX IF NOT EXISTS `index_table_group_sys_notice_notice_uuid` ON `table_group_sys_notice` (`notice_uuid`)",
            "CREATE TABLE IF NOT EXISTS `table_game_config` (`game_code` TEXT NOT NULL, `confirm_detail` TEXT, PRIMARY KEY(`game_code`))",
    };

    /**
     * No table declares a foreign key, so the order here does not matter for the drops or the
     * deletes.
     */
    public static final String[] TABLES = {
            "table_account_kv", "table_livegame_control_request", "table_account_push_notify",
            "table_account_contact", "table_livegame_vote_status", "table_group_sys_notice", "table_game_config"
    };

    /**
     * volatile so that the unlocked first check in a getter sees a DAO fully built by another
     * thread.
     */
    public volatile AccountKvDao kvDao;
    public volatile GameConfigDao gameConfigDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // For a new file Room calls createAllTables and then onCreate; onOpen runs each time the
        // database is opened.
        RoomOpenHelper openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                for (String sql : CREATE_STATEMENTS) {
                    db.execSQL(sql);
                }
                // Room reads the identity hash from row 42 when it opens an existing file; INSERT
                // OR REPLACE keeps that a single row.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // room_master_table is not dropped; in a destructive migration RoomOpenHelper
                // calls createAllTables afterwards, which rewrites its row.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
                List<? extends Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (Callback callback : callbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<? extends Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (Callback callback : callbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker and the callbacks run, because they may
                // query through this database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                List<? extends Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (Callback callback : callbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration sqliteConfig =
                new SupportSQLiteOpenHelper.Configuration(config.context, config.name, openCallback, false, false);
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps declare no shadow tables and no views, so each name in TABLES is tracked
        // as itself.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, Set<String>>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All deletes commit together; if one throws, setTransactionSuccessful is skipped and
            // endTransaction rolls back every table.
            beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The checkpoint moves the WAL into the main file, and VACUUM then shrinks it. VACUUM
            // cannot run inside a transaction, so it is skipped while an outer one is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AccountKvDao getKvDao() {
        // The unlocked check keeps later calls cheap; the second check, under the lock, stops two
        // threads from each building a DAO.
        if (kvDao == null) {
            synchronized (this) {
                if (kvDao == null) {
                    kvDao = new AccountKvDao2(this);
                }
            }
        }
        return kvDao;
    }

    @Override
    public GameConfigDao getGameConfigDao() {
        // Same pattern as getKvDao, on the same monitor.
        if (gameConfigDao == null) {
            synchronized (this) {
                if (gameConfigDao == null) {
                    gameConfigDao = new GameConfigDaoImpl(this);
                }
            }
        }
        return gameConfigDao;
    }

    @Override
    public void flushCache() {
        // query returns a cursor that is closed at once, since only the checkpoint's side effect
        // is wanted: pending WAL pages are written into the main file.
        getOpenHelper().getWritableDatabase().query("PRAGMA wal_checkpoint(FULL)").close();
    }
}
