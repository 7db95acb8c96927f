/*
 * Defines the events table schema and its column list, and opens the shared database for it.
 */
package com.netease.gpdd.flerken.db

import android.database.sqlite.SQLiteException

internal object EventTable {

    /**
     * An open failure is printed and yields null, which lazy then caches, so later reads get null
     * without retrying.
     */
    val db by lazy {
        try {
            DBHelper.instance.value.writableDatabase
        } catch (e: SQLiteException) {
            e.printStackTrace()
            null
        }
    }

    val createStatements = listOf(
            """
        CREATE TABLE IF NOT EXISTS events (
            `id` INTEGER PRIMARY KEY AUTOINCREMENT,
            `uuid` TEXT NOT NULL,
            `api` TEXT NOT NULL,
            `auth` TEXT NOT NULL,
            `token` TEXT NOT NULL,
            `project` TEXT NOT NULL,
            `project_secret` TEXT NOT NULL,
            `name` TEXT NOT NULL,
            `params` TEXT NOT NULL
        );
        """,
            """
        CREATE UNIQUE INDEX IF NOT EXISTS uuid ON events (uuid);
        """)

    /**
     * Columns are listed in the table's declared order.
     */
    val columns = arrayOf("id", "uuid", "api", "auth", "token", "project", "project_secret", "name", "params")
}
