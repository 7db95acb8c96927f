// Stand-in for the wallet SDK's DataSupport: a row object of an SDK table (see DbTable), saved,
// deleted and looked up through DbHelper with bound parameters.
package com.netease.epay.sdk.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class DataSupport {
    /** Row id; 0 until saved or loaded. */
    protected transient long baseObjId;

    public boolean save() {
        DbTable table = DbHelper.table(getClass());
        SQLiteDatabase db = DbHelper.database(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : table.fields) {
                Object v = f.get(this);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(f.getName(), ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else {
                    values.put(f.getName(), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        if (baseObjId > 0) {
            return db.update(table.getName(), values, "_id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(table.getName(), null, values);
        if (id > 0) {
            baseObjId = id;
        }
        return id > 0;
    }

    /** Deletes this row; returns the number of rows removed. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int n = DbHelper.database(getClass()).delete(DbHelper.table(getClass()).getName(), "_id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return n;
    }

    /** Called after a row was read into this object. */
    protected void onLoaded() {
    }

    /** Rows matching the where clause ("?" placeholders bound to args), newest first. */
    protected static <T extends DataSupport> List<T> where(Class<T> type, String where, String... args) {
        DbTable table = DbHelper.table(type);
        List<T> out = new ArrayList<>();
        try (Cursor c = DbHelper.database(type).query(table.getName(), null, where, args, null, null, "_id DESC")) {
            while (c.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                row.baseObjId = c.getLong(c.getColumnIndexOrThrow("_id"));
                for (Field f : table.fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) {
                        f.set(row, c.getString(i));
                    } else if (t == int.class) {
                        f.setInt(row, c.getInt(i));
                    } else if (t == long.class) {
                        f.setLong(row, c.getLong(i));
                    } else if (t == short.class) {
                        f.setShort(row, c.getShort(i));
                    } else if (t == boolean.class) {
                        f.setBoolean(row, c.getInt(i) != 0);
                    } else if (t == double.class) {
                        f.setDouble(row, c.getDouble(i));
                    } else if (t == float.class) {
                        f.setFloat(row, c.getFloat(i));
                    }
                }
                row.onLoaded();
                out.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
