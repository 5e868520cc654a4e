/*
 * Keeps one LaunchRecord as JSON in a private file named hamster_launch_history under the app's
 * files directory. Reads and writes are @Synchronized on this object, so calls from different
 * threads do not interleave on the file. A missing file yields a fresh LaunchRecord. A failed read
 * overwrites the file with an empty record and returns null. A failed write deletes the file and
 * returns false, so the next read starts from a fresh record.
 */
package com.dalveren.hamster.sg.monitor.launch

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.dalveren.hamster.base.gson.GsonHolder
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.sg.monitor.launch.data.LaunchRecord
import java.io.File

/**
 * File to write and read history to and from
 */
internal object LaunchHistoryFileManager {

    private fun getHistoryFile(context: Context): File {
        return File(context.filesDir, "hamster_launch_history")
    }

    @Synchronized
    private fun readHistory(context: Context): LaunchRecord? {
        return try {
            val file = getHistoryFile(context)
            if (file.exists()) {
                // The fold prefixes each line with a newline, so the lines "{" and "}" become
                // "\n{\n}". Gson skips that leading whitespace.
                val json = context.openFileInput("hamster_launch_history")
                    .bufferedReader()
                    .useLines { it.fold("") { some, text -> "$some\n$text" } }
                GsonHolder.getGson().fromJson<LaunchRecord>(json, object : TypeToken<LaunchRecord>() {}.type)
                    .also {
                        HamsterLogger.debug("LaunchHistoryFileManager", "History loaded success, json=$json")
                    }
            } else LaunchRecord()
        } catch (t: Exception) {
            // The file is reset so the next read does not fail again on the same content.
            // writeHistory locks the same monitor, and this reentrant call cannot deadlock because
            // the thread already holds it.
            updateHistorySync(context, LaunchRecord())
            HamsterLogger.debug("LaunchHistoryFileManager", "History loaded failed")
            HamsterLogger.errorWithThrowable("LaunchHistoryFileManager", t)
            null
        }
    }

    @Synchronized
    private fun writeHistory(context: Context, history: LaunchRecord): Boolean {
        return try {
            GsonHolder.getGson().toJson(history).let {
                // MODE_PRIVATE replaces any earlier content rather than appending to it.
                context.openFileOutput("hamster_launch_history", Context.MODE_PRIVATE).use { out ->
                    out.write(it.toByteArray())
                }
                HamsterLogger.debug("LaunchHistoryFileManager", "History is updated: $it")
            }
            true
        } catch (t: Throwable) {
            try {
                // Removing a possibly half-written file makes the next read take the missing-file
                // branch instead of failing on broken JSON.
                getHistoryFile(context).delete()
            } catch (t2: Throwable) {
                HamsterLogger.errorWithThrowable("Exception inside updateHistoryInternal() catch", t2)
            }
            HamsterLogger.errorWithThrowable("LaunchHistoryFileManager", t)
            false
        }
    }

    fun loadHistorySync(context: Context): LaunchRecord? {
        return readHistory(context).also {
            HamsterLogger.debug("LaunchHistoryFileManager", "loadHistorySync is called")
        }
    }

    /**
     * Returns true only when the whole JSON was written.
     */
    fun updateHistorySync(context: Context, history: LaunchRecord): Boolean {
        return writeHistory(context, history).also {
            HamsterLogger.debug("LaunchHistoryFileManager", "updateHistorySync is called")
        }
    }

}
