/*
 * Stores key-value settings in the config table and exposes the install id through a delegated
 * property that reads or writes the row directly on each access.
 */
package com.netease.gpdd.flerken.db

import android.content.ContentValues
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal object ConfigTable {

    val db by lazy { DBHelper.instance.value.writableDatabase }

    val createStatements = listOf(
            """
        CREATE TABLE IF NOT EXISTS config (
            `id` INTEGER PRIMARY KEY AUTOINCREMENT,
            `key` TEXT NOT NULL,
            `value` TEXT NOT NULL
        );
        """,
            """
        CREATE UNIQUE INDEX IF NOT EXISTS key ON config (key);
        """)

    class Key(val key: String)

    val valueColumns = arrayOf("value")

    private val installIdKey = Key("install_id")

    var installId by object : ReadWriteProperty<ConfigTable, String?> {
        override fun getValue(thisRef: ConfigTable, property: KProperty<*>): String? {
            val cursor = db.query("config", valueColumns, "key = ?", arrayOf(installIdKey.key), null, null, null)
            // Only the first matching row is read; the unique index on key allows at most one.
            cursor.use { if (it.moveToNext()) return it.getString(it.getColumnIndex("value")) }
            return null
        }

        override fun setValue(thisRef: ConfigTable, property: KProperty<*>, value: String?) {
            if (value == null) {
                db.delete("config", "key = ?", arrayOf(installIdKey.key))
            } else {
                // replace inserts the install_id row or, through the unique key index, overwrites
                // the existing one; setting null deletes the row instead.
                db.replace("config", null, ContentValues().apply {
                    put("key", installIdKey.key)
                    put("value", value)
                })
            }
        }
    }
}
