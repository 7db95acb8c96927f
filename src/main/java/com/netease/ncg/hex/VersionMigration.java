/*
 * Base Room migration that logs the database path and version range, does nothing when the start
 * and end versions are equal, and otherwise delegates the schema change to migrateSchema, which
 * subclasses supply.
 */
package com.netease.ncg.hex;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 版本迁移方案
 */
public abstract class VersionMigration extends Migration 
{
    /**
     * Performs the schema change for this version step; migrate calls it only when the two
     * versions differ.
     */
    public abstract void migrateSchema(SupportSQLiteDatabase database);

    @Override
    public void migrate(SupportSQLiteDatabase database) 
    {
        if (database == null) 
        {
            Preconditions.checkNotNullParameter("database");
            throw null;
        }
        
        final String TAG = "Migrations";
        Logger2.info(TAG, StringUtils.builder("try to migrate db ").append(database.getPath())
            .append(", from ").append(this.startVersion).append(", to ").append(this.endVersion).append(' ').toString());
        // Equal versions log a warning and return without touching the schema.
        if (this.startVersion == this.endVersion) 
        {   
            Logger2.warn(TAG, "No Need to Migrate!");
            return;
        }

        Logger2.info(TAG, StringUtils.builder("do migrate from ")
            .append(this.startVersion).append(" to ").append(this.endVersion).toString());
        // An exception from migrateSchema is logged and rethrown, so the migration fails
        // for its caller.
        try 
        {
            migrateSchema(database);
        } catch (java.lang.Exception e) {
            Logger2.printErrorStack(TAG, e);
            throw e;
        }
    }

    /**
     * The same versions passed to the superclass, used here for the equality check and the log
     * lines.
     */
    public final int startVersion;
    public final int endVersion;

    public VersionMigration(int startVersion, int endVersion) 
    {
        super(startVersion, endVersion);
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }
}
