/*
 * Holds the logger's settings. A fluent Builder starts from defaults, lets setters override them,
 * and copies them into a Config on build. Time setters convert any TimeUnit amount to
 * milliseconds, so every interval and period here is in milliseconds. The secret key is wrapped in
 * a lazy value, so its initializer runs only when the key is first read.
 */
package com.dalveren.splogger.data

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.splogger.formatter.Formatter
import com.dalveren.splogger.handler.FileHandler
import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit

class Config internal constructor(
    internal val prefs: SharedPreferences,
    val logDir: File,
    val maxFileSize: Long,
    val rotateInterval: Long,
    val retentionPeriod: Long,
    val appVersionName: String,
    val cleanupInterval: Long,
    val formatterRegistry: HashMap<String, Formatter>,
    val flushInterval: Long,
    val batchSize: Int,
    val handler: FileHandler?,
    val maxEntrySize: Long,
    val maxTotalSize: Long,
    val secretKey: Lazy<String>
) {
    class Builder constructor(context: Context) {
        /**
         * Shared preferences file opened in private mode; it is handed to Config unchanged.
         */
        private val pref = context.getSharedPreferences("sp_logger_pref", Context.MODE_PRIVATE)
        private var logDir: File = File(context.filesDir, "sp_logs")
        /**
         * 2 * 1024 * 1024 = 2,097,152 bytes per file.
         */
        private var maxFileSize: Long = 2 * 1024 * 1024
        /**
         * One day, 86,400,000 ms.
         */
        private var rotateInterval: Long = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)
        /**
         * Seven days, 604,800,000 ms.
         */
        private var retentionPeriod: Long = TimeUnit.MILLISECONDS.convert(7, TimeUnit.DAYS)
        private var appVersionName = "undefined"
        private var cleanupInterval: Long = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)
        private var formatters = HashMap<String, Formatter>()
        /**
         * No setter changes this or batchSize, so built configs always keep 1,000 ms and 10.
         */
        private var flushInterval: Long = TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS)
        private var batchSize = 10
        /**
         * Stays null unless setHandler is called.
         */
        private var handler: FileHandler? = null
        fun setHandler(handler: FileHandler?): Builder {
            this.handler = handler
            return this
        }

        /**
         * For example, (3, TimeUnit.DAYS) stores 259,200,000; TimeUnit.convert saturates at
         * Long.MAX_VALUE instead of overflowing.
         */
        fun setRetentionPeriod(l: Long, unit: TimeUnit): Builder {
            retentionPeriod = TimeUnit.MILLISECONDS.convert(l, unit)
            return this
        }

        fun setRotateInterval(l: Long, unit: TimeUnit): Builder {
            rotateInterval = TimeUnit.MILLISECONDS.convert(l, unit)
            return this
        }
        private var maxEntrySize= 100 * 1024L // Max size for individual log entries (100KB)
        private var maxTotalSize= 20 * 1024 * 1024L // Max total size (20MB)


        /**
         * Set the total log files storage size limit
         */
        fun setMaxTotalSize(m: Long): Builder {
            this.maxTotalSize = m
            return this
        }

        /**
         * Config max size of each log file
         */
        fun setMaxFileSize(c: Long): Builder {
            this.maxFileSize = c
            return this
        }

        /**
         * Config max size of each log entry
         *
         */
        fun setMaxEntrySize(l: Long): Builder {
            this.maxEntrySize = l
            return this
        }

        /**
         * Default initializer, used when setSecretKeyInitializer is never called.
         */
        private var secretKeyInitializer: () -> String = {
            "YOUR_SECRET_KEY_"
        }

        /**
         * The built Config reads this field only on first key access, so a call made after build
         * still takes effect if the key has not been read yet.
         */
        fun setSecretKeyInitializer(secretKeyInitializer: () -> String): Builder {
            this.secretKeyInitializer = secretKeyInitializer
            return this
        }

        fun setCleanupInterval(l: Long, unit: TimeUnit): Builder {
            cleanupInterval = TimeUnit.MILLISECONDS.convert(l, unit)
            return this
        }

        /**
         * A second registration for the same tag replaces the first.
         */
        fun registerFormatter(tag: String, formatter: Formatter): Builder {
            this.formatters[tag] = formatter
            return this
        }

        fun setAppVersionName(appVersionName: String): Builder {
            this.appVersionName = appVersionName
            return this
        }
        /**
         * No value is checked here, and the Builder's own formatter map is passed rather than a
         * copy, so later registerFormatter calls also change the built Config.
         */
        fun build(): Config {
            return Config(
                pref,
                logDir,
                maxFileSize,
                rotateInterval,
                retentionPeriod,
                appVersionName,
                cleanupInterval,
                formatters,
                flushInterval,
                batchSize,
                handler,
                maxEntrySize,
                maxTotalSize,
                // The initializer is read when the key is first requested
                lazy { secretKeyInitializer() }
            )
        }


    }
}
