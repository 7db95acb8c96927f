// Stand-in for the wallet SDK's DbTable: a table mapped from a DataSupport class. The table is
// named after the class; its public, non-static, non-transient String/number/boolean fields are the
// columns, plus an "_id" row id.
package com.netease.epay.sdk.base.db;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbTable implements Table {
    final Class<?> type;
    final List<Field> fields = new ArrayList<>();

    public DbTable(Class<?> type) {
        this.type = type;
        for (Field f : type.getFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null) {
                continue;
            }
            fields.add(f);
        }
    }

    static String sqlType(Class<?> c) {
        if (c == String.class) {
            return "TEXT";
        }
        if (c == int.class || c == long.class || c == boolean.class || c == short.class) {
            return "INTEGER";
        }
        if (c == double.class || c == float.class) {
            return "REAL";
        }
        return null;
    }

    @Override
    public String getName() {
        return type.getSimpleName();
    }

    @Override
    public List<String> getColumns() {
        List<String> names = new ArrayList<>();
        for (Field f : fields) {
            names.add(f.getName());
        }
        return names;
    }

    @Override
    public String getCreateSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getName())
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields) {
            sb.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
        }
        return sb.append(')').toString();
    }
}
