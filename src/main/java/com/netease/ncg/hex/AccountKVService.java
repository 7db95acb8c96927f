/*
 * Stores per-account string key-value pairs in an in-memory ConcurrentHashMap that sits in front
 * of a database DAO. Reads check the cache first, then fall back to the DAO and remember the
 * result, so repeat lookups skip the DAO. Writes are accepted only after onMessage sets loggedIn,
 * and onStart clears that flag together with the cache. Each accepted write updates the cache and
 * then persists, either on the caller's thread or on a thread pool. kvDao is set when an
 * AccountDataBase opens and cleared by onDataBaseCreated, and every DAO step is skipped while it
 * is null.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.db.AbstractDataBase;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountKVService implements BasePlugin.PluginService, DataBaseListener, TaskListener {

    public final String tag;
    /**
     * Sentinel stored in the cache for keys known to have no row, so a cached miss can be told
     * apart from a key never looked up; it is compared by identity.
     */
    public final Object nullMarker;
    public final ConcurrentHashMap<String, Object> cache;
    /**
     * Volatile because the database callbacks may set or clear it while reads and writes run on
     * other threads, so callers copy it into a local or re-read it before each use.
     */
    public volatile AccountKvDao kvDao;
    public volatile boolean loggedIn;

    @Override
    public void onRegister() {
        // Registers this service with the AccountService obtained from ServiceLocator.
        GamingUtils.register(ServiceLocator.getService(AccountService.class), this, false, 2, null);
    }

    @Override
    public void onStart() {
        // Resets login state and drops every cached entry, so values from an earlier session are
        // not served.
        loggedIn = false;
        cache.clear();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDataBaseOpened(AbstractDataBase db) {
        if (db != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("onDataBaseOpen ");
            sb.append("cache");
            sb.append(' ');
            sb.append(db.isOpen());
            NcgLogger.info(tag, sb.toString());
            if (!Preconditions.areEqual("cache", "cache")) {
                return;
            }

            // Only an AccountDataBase supplies the key-value DAO; any other database type leaves
            // kvDao unchanged.
            if (db instanceof AccountDataBase) {
                this.kvDao = ((AccountDataBase) db).getKvDao();
            }

        } else {
            Preconditions.throwParamIsNull("database");
            throw null;
        }
    }

    @Override
    public void onTablesChanged(AbstractDataBase db, Set<String> tables) {
        if (db == null) {
            Preconditions.throwParamIsNull("database");
            throw null;
        } else if (tables == null) {
            Preconditions.throwParamIsNull("tables");
            throw null;
        }
    }

    @Override
    public void onDataBaseCreated(AbstractDataBase db) {
        if (db != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("onDataBaseClose ");
            sb.append("cache");
            sb.append(' ');
            sb.append(db.isOpen());
            NcgLogger.info(tag, sb.toString());
            if (!Preconditions.areEqual("cache", "cache")) {
                return;
            }

            // With the DAO gone, getValue returns null without caching, and persist writes
            // nothing.
            this.kvDao = null;
        } else {
            Preconditions.throwParamIsNull("database");
            throw null;
        }
    }

    /**
     * Returns the cached value if there is one, otherwise the DAO row's value; a null key throws
     * through Preconditions.
     */
    public final String getValue(String key) {
        String value = null;
        if (key != null) {
            Object cachedObject = this.cache.get(key);
            if (cachedObject != null) {
                // A cached sentinel means the key is known to be absent, so null is returned
                // without touching the DAO.
                return cachedObject != this.nullMarker ? (String) cachedObject : value;
            }

            AccountKvDao dao = this.kvDao;
            if (dao != null) {
                AccountKeyValue kv = dao.getAccountKv(key);
                if (kv != null) {
                    value = kv.accountValue;
                }
            }

            // A result is cached only when a DAO was consulted, so a miss while no database is
            // open is retried on the next call instead of being remembered as absent.
            if (dao != null) {
                // putIfAbsent keeps any value that put stored meanwhile; e.g. if put("a","x") runs
                // between the DAO read and this line, previous is "x" and the cache keeps "x",
                // while this call still returns the DAO's value.
                Object previous = this.cache.putIfAbsent(key, value == null ? this.nullMarker : value);
                // Logs both misses and lost races, where previous is non-null.
                if (value == null || previous != null) {
                    NcgLogger.info(this.tag, key + " put value:" + value + ", previous value:" + previous);
                }
            }
            return value;
        } else {
            Preconditions.throwParamIsNull("key");
            throw null;
        }
    }

    /**
     * Same as put with blocking set to true, so the database write finishes before this returns.
     */
    public final void putSync(String key, String val) {
        if (key == null) {
            Preconditions.throwParamIsNull("key");
            throw null;
        }

        if (val == null) {
            Preconditions.throwParamIsNull("value");
            throw null;
        }

        this.put(key, val, true);
    }

    @Override
    public void onMessage(String userId) {
        if (userId == null) {
            Preconditions.throwParamIsNull("userId");
            throw null;
        }

        // Marks the account as logged in, which enables put; onStart is the only place that clears
        // it.
        this.loggedIn = true;
    }

    public final void put(String key, String value, boolean blocking) {
        if (key == null) {
            Preconditions.throwParamIsNull("key");
            throw null;
        }

        if (value == null) {
            Preconditions.throwParamIsNull("value");
            throw null;
        }

        // When not logged in, the write is dropped completely: the cache is not updated either.
        if (!this.loggedIn) {
            NcgLogger.error(this.tag, "acc not login");
        } else {
            // The cache is still updated without a DAO, but the persist step will then write
            // nothing unless a DAO appears before it runs.
            if (this.kvDao == null) {
                NcgLogger.warn(this.tag, "kv dao is null");
            }
            this.cache.put(key, value);
            if (blocking) {
                this.persist(key, value);
            } else {
                // The non-blocking path persists on a pool thread, so a getValue right after put
                // is served from the cache and not from the database.
                ThreadPools.INSTANCE.execute2(new Runnable() {
                    public final void run() {
                        AccountKVService.this.persist(key, value);
                    }
                }, null);
            }

        }
    }

    /**
     * Upsert done as a lookup followed by either an update or an insert; kvDao is re-read before
     * each step, so if it becomes null at any point the write is skipped.
     */
    public final void persist(String key, String value) {
        AccountKvDao dao = this.kvDao;
        boolean exists;
        if (dao != null) {
            AccountKeyValue existing = dao.getAccountKv(key);
            exists = existing != null;
        } else {
            exists = false;
        }

        if (exists) {
            dao = this.kvDao;
            if (dao != null) {
                dao.updateAccountValue(key, value);
            }
        } else {
            dao = this.kvDao;
            if (dao != null) {
                dao.insertAccountKv(new AccountKeyValue(key, value));
            }
        }

    }

    public AccountKVService() {
        this.tag = "AccountKVService";
        this.nullMarker = new Object();
        this.cache = new ConcurrentHashMap();
    }
}
