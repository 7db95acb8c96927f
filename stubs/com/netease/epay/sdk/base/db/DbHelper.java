// Stand-in for the wallet SDK's DbHelper: opens the SDK databases (SQLiteOpenHelper) and finds the
// one holding a class's table. A version change recreates the tables.
package com.netease.epay.sdk.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbHelper {
    private static final String DEFAULT_NAME = "epaysdk.db";
    private static final Map<String, SQLiteOpenHelper> helpers = new HashMap<>();
    private static final Map<Class<?>, DbTable> tables = new HashMap<>();
    private static final Map<Class<?>, String> tableDb = new HashMap<>();

    public static synchronized void init(Context context, List<Database> databases) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        for (final Database db : databases) {
            final String name = TextUtils.isEmpty(db.getName()) ? DEFAULT_NAME : db.getName();
            if (!helpers.containsKey(name)) {
                helpers.put(name, new SQLiteOpenHelper(app, name, null, db.getVersion()) {
                    @Override
                    public void onCreate(SQLiteDatabase sqlite) {
                        for (Table t : db.getTables()) {
                            sqlite.execSQL(t.getCreateSql());
                        }
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase sqlite, int oldVersion, int newVersion) {
                        for (Table t : db.getTables()) {
                            sqlite.execSQL("DROP TABLE IF EXISTS " + t.getName());
                        }
                        onCreate(sqlite);
                    }
                });
            }
            for (Table t : db.getTables()) {
                if (t instanceof DbTable) {
                    tables.put(((DbTable) t).type, (DbTable) t);
                    tableDb.put(((DbTable) t).type, name);
                }
            }
        }
    }

    static synchronized DbTable table(Class<?> type) {
        DbTable t = tables.get(type);
        if (t == null) {
            throw new IllegalStateException("no SDK database holds " + type.getName());
        }
        return t;
    }

    static synchronized SQLiteDatabase database(Class<?> type) {
        table(type);
        return helpers.get(tableDb.get(type)).getWritableDatabase();
    }
}
