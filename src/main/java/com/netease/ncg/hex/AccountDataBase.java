package com.netease.ncg.hex;

/**
 * A database that keeps the account's key-value store.
 */
public interface AccountDataBase {
    AccountKvDao getKvDao();

    /** Writes whatever the database still holds in its log into the database file. */
    void flushCache();
}
