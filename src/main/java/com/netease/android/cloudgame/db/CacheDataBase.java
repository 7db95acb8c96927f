/*
 * Builds one Room database per user, stored as cache.db inside the directory that getDatabasePath
 * resolves for the user id. It registers the given migrations, a creation callback and the shared
 * transaction executor. It also attaches a change observer to four of the seven entity tables.
 * create checks the user id before doing any path work, flags the built instance as initialized,
 * logs it, and returns it.
 */
package com.netease.android.cloudgame.db;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Database;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.db.model.Contact;
import com.netease.ncg.hex.AccountDataBase;
import com.netease.ncg.hex.AccountKeyValue;
import com.netease.ncg.hex.AccountPushNotify;
import com.netease.ncg.hex.CacheDatabaseCallback;
import com.netease.ncg.hex.CacheTableObserver;
import com.netease.ncg.hex.DataObserver;
import com.netease.ncg.hex.GameConfigEntity;
import com.netease.ncg.hex.GroupSysNoticeEntity;
import com.netease.ncg.hex.LiveGameControlRequest;
import com.netease.ncg.hex.LiveGameVoteStatusEntity;
import com.netease.ncg.hex.NcgLogger;
import com.netease.ncg.hex.ThreadPools;
import com.netease.ncg.hex.VersionMigration;

import java.io.File;
import java.util.Arrays;

@Database(entities = {AccountKeyValue.class, LiveGameControlRequest.class, AccountPushNotify.class, Contact.class,
        LiveGameVoteStatusEntity.class, GroupSysNoticeEntity.class, GameConfigEntity.class}, version = 8, exportSchema = false)
public abstract class CacheDataBase extends AbstractDataBase implements AccountDataBase, DataObserver {
    private static final String TAG = "CacheDataBase";

    // create never assigns this field, so callers must store the returned database here
    // themselves.
    public static CacheDataBase instance;

    // userId must be non-empty, or an AssertionError is thrown. migrations must be non-null
    // because its length is read.
    public static final CacheDataBase create(Context context, String userId, VersionMigration[] migrations) {
        StringBuilder pathBuilder = new StringBuilder();
        if (TextUtils.isEmpty(userId)) {
            throw new AssertionError("UserId is null or empty!");
        }
        // For userId "u1" this is the app's databases directory plus "/u1", so the final path
        // becomes ".../u1/cache.db".
        File databasePath = CGApp.getApplicationContext().getDatabasePath(userId);
        String absolutePath = databasePath.getAbsolutePath();
        // <user database dir>/cache.db
        String cacheDbPath = pathBuilder.append(new File(absolutePath).getAbsolutePath()).append('/').append("cache")
                .append(".db").toString();
        // Room uses an absolute name as the file path, so each user's cache lives in its own
        // subdirectory.
        RoomDatabase.Builder<CacheDataBase> roomBuilder = Room.databaseBuilder(context.getApplicationContext(),
                CacheDataBase.class, cacheDbPath);
        roomBuilder.addCallback(new CacheDatabaseCallback());
        // Queries may run on the UI thread without Room throwing an IllegalStateException.
        roomBuilder.allowMainThreadQueries();
        roomBuilder.setTransactionExecutor(ThreadPools.transactionExecutor);
        roomBuilder.addMigrations(Arrays.copyOf(migrations, migrations.length));
        // The supplied migrations are tried first. On a downgrade, or when no migration path
        // reaches version 8, Room drops and recreates all tables, losing the cached rows.
        roomBuilder.fallbackToDestructiveMigrationOnDowngrade();
        roomBuilder.fallbackToDestructiveMigration();
        CacheDataBase dataBase = roomBuilder.build();
        // The flag is set only after build returns, so a failed build leaves no instance marked as
        // initialized.
        dataBase.initialized = true;
        NcgLogger.info(TAG, "create cacheDBPath: " + cacheDbPath + " ,userId:" + userId + " ,instance:" + dataBase);
        InvalidationTracker invalidationTracker = dataBase.getInvalidationTracker();
        // Changes to the vote-status, group-notice and game-config tables do not notify
        // CacheTableObserver.
        String[] trackedTables = {"table_account_kv", "table_livegame_control_request", "table_account_push_notify",
                "table_account_contact"};
        invalidationTracker.addObserver(new CacheTableObserver(dataBase, trackedTables));
        return dataBase;
    }

}
