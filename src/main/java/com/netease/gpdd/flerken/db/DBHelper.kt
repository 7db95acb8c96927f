/*
 * Opens the SQLite database at version 1, with a file name that is separate for each process, and
 * creates the config and events tables on first open. The name comes from the process name, which
 * is detected once and cached. The shared instance is built lazily from the application context.
 */
package com.netease.gpdd.flerken.db

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import androidx.core.content.ContextCompat
import com.netease.ncg.hex.AppContextHolder
import java.security.MessageDigest

internal class DBHelper(context: Context)
    : SQLiteOpenHelper(context, dbName.value, null, 1) {

    companion object {

        /**
         * This overrides detection only if it is set before dbName is first read; later changes
         * are ignored.
         */
        var cachedProcessName: String? = null

        private val detectedProcessName = lazy {

            if (Build.VERSION.SDK_INT >= 28)
                Application.getProcessName()
            else {
                val context = AppContextHolder.app
                val packageName = context.packageName
                // Before API 28, this finds the current pid among the running processes and falls
                // back to the package name.
                val appProcessInfo = ContextCompat.getSystemService(context, ActivityManager::class.java)?.runningAppProcesses
                val myPid = android.os.Process.myPid()
                val appProcess = appProcessInfo?.firstOrNull { it.pid == myPid }
                appProcess?.processName ?: packageName
            }
        }

        // One database per process: names other than the main process get an MD5 suffix of what follows the package name
        private val dbName = lazy {

            val context = AppContextHolder.app
            val packageName = context.packageName
            // For example, process pkg:remote leaves :remote, which is hashed to 32 lowercase hex
            // characters. The main process leaves an empty string and gets no suffix.
            val suffix = (cachedProcessName ?: detectedProcessName.value).replaceFirst(packageName, "")
                    .takeIf { it.isNotBlank() }?.let {
                        MessageDigest.getInstance("MD5")
                                .digest(it.toByteArray())
                                .joinToString("") { it.toInt().and(0xff).toString(16).padStart(2, '0') }
                    }

            listOfNotNull("com.netease.gpdd.flerken", suffix).joinToString("_")
        }

        internal val instance = lazy { DBHelper(AppContextHolder.app) }
    }

    override fun onCreate(db: SQLiteDatabase) {
        listOf(ConfigTable.createStatements, EventTable.createStatements).forEach { it.forEach(db::execSQL) }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
