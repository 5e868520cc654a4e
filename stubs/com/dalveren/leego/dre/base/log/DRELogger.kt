// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here):
// the engine's log, to Logcat and, when switched on, to files in the app's files dir.
package com.dalveren.leego.dre.base.log

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.dalveren.leego.context.DREEngine
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The engine's logger. Its switches are kept in the "dre_logger" preferences of the engine's context
 * (before the engine starts they read as their defaults and are not kept). The disk log keeps one file
 * a day under files/dre_log, at most [getMaxFileCount] files.
 */
object DRELogger {
    private const val PREFS = "dre_logger"
    private const val KEY_DEBUG = "debug"
    private const val KEY_DISK_LOG = "disk_log"
    private const val KEY_IMPRESSION = "write_impression"
    private const val KEY_CALLBACK = "write_callback"
    private const val KEY_MAX_FILES = "max_file_count"
    private const val DEFAULT_MAX_FILES = 5

    /** Read bundles from local files instead of the fetched ones. */
    @JvmStatic
    @Volatile
    var useLocalFile = false

    private fun prefs(): SharedPreferences? =
        DREEngine.appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun flag(key: String): Boolean = prefs()?.getBoolean(key, false) ?: false

    private fun setFlag(key: String, on: Boolean) {
        prefs()?.edit()?.putBoolean(key, on)?.apply()
    }

    /** Debug logs go to Logcat only while this is on. */
    @JvmStatic fun setDebug(on: Boolean) = setFlag(KEY_DEBUG, on)

    @JvmStatic fun isDiskLogEnable(): Boolean = flag(KEY_DISK_LOG)
    @JvmStatic fun setDiskLogEnable(on: Boolean) = setFlag(KEY_DISK_LOG, on)
    @JvmStatic fun isWriteImpression(): Boolean = flag(KEY_IMPRESSION)
    @JvmStatic fun setWriteImpression(on: Boolean) = setFlag(KEY_IMPRESSION, on)
    @JvmStatic fun isWriteCallBack(): Boolean = flag(KEY_CALLBACK)
    @JvmStatic fun setWriteCallBack(on: Boolean) = setFlag(KEY_CALLBACK, on)

    @JvmStatic fun getMaxFileCount(): Int = prefs()?.getInt(KEY_MAX_FILES, DEFAULT_MAX_FILES) ?: DEFAULT_MAX_FILES

    @JvmStatic
    fun setMaxFileCount(count: Int) {
        prefs()?.edit()?.putInt(KEY_MAX_FILES, count)?.apply()
    }

    /** The folder of the disk log, once the engine has a context. */
    @JvmStatic
    fun getDiskLogDir(): File? = DREEngine.appContext?.let { File(it.filesDir, "dre_log") }

    /** Bytes taken by the disk log files. */
    @JvmStatic
    fun getDiskLogSize(): Long = getDiskLogDir()?.listFiles()?.sumOf { it.length() } ?: 0L

    @JvmStatic
    fun i(tag: String, message: String) {
        if (flag(KEY_DEBUG)) Log.i(tag, message)
        writeDisk("I", tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        Log.e(tag, message)
        writeDisk("E", tag, message)
    }

    @Synchronized
    private fun writeDisk(level: String, tag: String, message: String) {
        if (!isDiskLogEnable()) return
        val dir = getDiskLogDir() ?: return
        dir.mkdirs()
        val now = Date()
        val file = File(dir, SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log")
        file.appendText(SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " $level/$tag: $message\n")
        val files = dir.listFiles()?.sortedBy { it.name } ?: return
        files.take(maxOf(0, files.size - getMaxFileCount())).forEach { it.delete() }
    }
}
