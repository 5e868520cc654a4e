/*
 * Manages the log files in config.logDir. write appends to the file picked by currentLogFile,
 * which starts a new file named by timestamp and app version when the last one is missing, too
 * large, too old or from another version. cleanUp deletes files by age and then oldest first until
 * the folder fits its size cap, and cleanUpIfDue runs it at most once per retention period. upload
 * renames files with an "-uploading" suffix, passes each to config.handler, deletes it and posts
 * the outcome to the main thread. The last edited file name and the last cleanup and upload times
 * are kept in config.prefs across calls.
 */
package com.dalveren.splogger

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.dalveren.splogger.data.Config
import com.dalveren.splogger.extension.totalSize
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.Writer

internal class LogFileManager(
    private val config: Config,
) {
    /**
     * Callbacks always run on the main looper, whichever thread calls upload.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Opens the file in append mode for each call and closes it when use ends; IOExceptions reach
     * the caller.
     */
    @Throws(IOException::class)
    fun write(writeOperation: (writer: Writer) -> Unit) {
        val file = currentLogFile()

        if (!file.exists()) {
            file.createNewFile()
        }

        BufferedWriter(FileWriter(file, true)).use { writer ->
            writeOperation(writer)
            writer.flush()
        }
    }

    /**
     * The first call stores now and skips cleanup, because now - now is 0. The time is stored
     * before cleanUp runs, so a cleanUp that throws is not retried until another period has
     * passed.
     */
    fun cleanUpIfDue() {
        val preferences = config.prefs

        val now = System.currentTimeMillis()
        val lastCleanUpTime = preferences.getOrInitLong(LAST_CLEAN_UP_PREF_KEY, now)

        if (now - lastCleanUpTime > config.retentionPeriod) {
            preferences
                .edit()
                .putLong(LAST_CLEAN_UP_PREF_KEY, now)
                .apply()
            cleanUp()
        }
    }

    /**
     * Deleting the current log file is allowed: the next write sees it missing and starts a new
     * file.
     */
    fun cleanUp() {
        val dir = logDirectory()
        val now = System.currentTimeMillis()

        // Remove old files
        dir.listFiles()
            ?.filter { it.lastModified() + config.retentionPeriod < now }
            ?.forEach { it.delete() }

        // Clean up oversized
        val totalSize = dir.totalSize
        // Deletes oldest first until the freed size exceeds the excess. Example: total 12 MB, cap
        // 10 MB, excess 2 MB; files of 1.5 MB and 1 MB are removed and the loop stops after the
        // second, since 2.5 > 2.
        if (totalSize > config.maxTotalSize) {
            val deletingSize = totalSize - config.maxTotalSize
            var deletedSize = 0L
            dir
                .listFiles()
                ?.sortedWith(LastModifiedComparator())
                ?.forEach { file ->
                    deletedSize += file.totalSize
                    file.delete()
                    if (deletedSize > deletingSize) {
                        // Returns from cleanUp itself, because forEach is inline.
                        return
                    }
                }
        }
    }

    /**
     * An absent upload time is stored as 0, so the first call always proceeds. The time is saved
     * only after every file was handled, so a failed run leaves it unchanged and the next call
     * retries.
     */
    fun upload(force: Boolean, callback: Splogger.UploadCallback) {
        val now = System.currentTimeMillis()
        val lastUploadTime = config.prefs.getOrInitLong(LAST_UPLOAD_TIME_PREF_KEY, 0L)

        // check for whether the overall uploading process should be started
        if (!force && now - lastUploadTime <= config.cleanupInterval) {
            mainHandler.post(SkippedRunnable(callback))
            return
        }

        try {
            // Mark existing log files as uploading and hand them to the upload handler
            uploadPendingFiles()
            // update last upload time
            config.prefs
                .edit()
                .putLong(LAST_UPLOAD_TIME_PREF_KEY, now)
                .apply()
            // add success callback to main thread execution queue
            mainHandler.post(SuccessRunnable(callback))
        } catch (e: Throwable) {
            // recover from failed transaction
            config.prefs.apply {
                // Only the file named as last edited is renamed back, so later writes can continue
                // into it; other renamed files keep the suffix and are sent as they are on the
                // next upload.
                val textFileName = getString(LAST_EDIT_FILE_PREF_KEY, "") ?: ""
                // rename back the file
                if (!textFileName.isNullOrBlank()) {
                    val origin = File(logDirectory(), textFileName)
                    val tempFileName = origin.uploadingFileName
                    val tempFile = File(logDirectory(), tempFileName)
                    if (tempFile.exists() && !origin.exists()) {
                        tempFile.renameTo(origin)
                    }
                }
            }
            // add failure callback to main thread execution queue
            mainHandler.post(FailureRunnable(callback, e))
        }
    }

    /**
     * Every path to the folder goes through here, so it is created on first use.
     */
    private fun logDirectory(): File =
        config.logDir.also { directory ->
            if (!directory.exists()) {
                directory.mkdirs()
            }
        }

    /**
     * Reuses the last file only when it exists, is below maxFileSize, was modified within
     * rotateInterval and carries the current version. The version is the text after the first
     * hyphen of the base name: 1000-2.3.1.log gives 2.3.1.
     */
    private fun currentLogFile(): File {
        val logDirectory = logDirectory()

        val lastFileName = config.prefs.getString(LAST_EDIT_FILE_PREF_KEY, "dummy") ?: ""
        val lastFile = File(logDirectory, lastFileName)
        val lastVersion = lastFile.nameWithoutExtension.split("-").getOrNull(1).orEmpty()

        val now = System.currentTimeMillis()

        if (lastFile.exists() &&
            lastFile.length() < config.maxFileSize &&
            lastFile.lastModified() + config.rotateInterval >= now &&
            lastVersion == config.appVersionName
        ) {
            return File(logDirectory, lastFileName)
        }

        val newFileName = newLogFileName()
        // The name is stored before the file exists; write creates it.
        config.prefs
            .edit()
            .putString(LAST_EDIT_FILE_PREF_KEY, newFileName)
            .apply()
        return File(logDirectory, newFileName)
    }

    @Throws(IOException::class)
    private fun uploadPendingFiles() {
        val logDir = logDirectory()
        val files = logDir.listFiles()?.map { origin ->
            if (!origin.isUploading) {
                val newFileName = origin.uploadingFileName
                val tempFile = File(logDir, newFileName)
                if (tempFile.exists()) {
                    tempFile.delete()
                }
                origin.renameTo(tempFile)
                tempFile
            } else {
                origin
            }
        } ?: emptyList()
        val handler = config.handler ?: throw IllegalStateException("LogUploadHandler not found")
        files.forEach {
            handler.handle(it)
            it.delete()
        }
    }

    /**
     * At time 1000 with version 2.3.1 this gives 1000-2.3.1.log.
     */
    private fun newLogFileName(): String =
        "${System.currentTimeMillis()}-${this.config.appVersionName}$LOG_FILE_FORMAT"

    /**
     * Writes the default when the key is absent, so the first call's value persists for later
     * calls.
     */
    private fun SharedPreferences.getOrInitLong(key: String, defaultValue: Long): Long = if (contains(key)) {
        this.getLong(key, defaultValue)
    } else {
        this.edit().putLong(key, defaultValue).apply()
        this.getLong(key, defaultValue)
    }

    private val File.isUploading: Boolean
        get() = this.name.contains("uploading")

    /**
     * 1000-2.3.1.log becomes 1000-2.3.1-uploading.log.
     */
    private val File.uploadingFileName: String
        get() = "$nameWithoutExtension$LOG_FILE_UPLOADING$LOG_FILE_FORMAT"

    /**
     * Sorts ascending, so the oldest files come first.
     */
    class LastModifiedComparator : Comparator<File> {
        override fun compare(f1: File, f2: File): Int {
            return compareValues(f1.lastModified(), f2.lastModified())
        }
    }

    private class SkippedRunnable(
        private val callback: Splogger.UploadCallback,
    ) : Runnable {
        override fun run() {
            callback.onSkipped()
        }
    }

    private class SuccessRunnable(
        private val callback: Splogger.UploadCallback,
    ) : Runnable {
        override fun run() {
            callback.onSuccess()
        }
    }

    private class FailureRunnable(
        private val callback: Splogger.UploadCallback,
        private val error: Throwable,
    ) : Runnable {
        override fun run() {
            callback.onFailed(error.message ?: "")
        }
    }

    companion object {
        private const val LAST_EDIT_FILE_PREF_KEY = "LAST_EDIT_FILE_PREF_KEY"
        private const val LAST_CLEAN_UP_PREF_KEY = "LAST_CLEAN_UP_PREF_KEY"
        private const val LAST_UPLOAD_TIME_PREF_KEY = "LAST_UPLOAD_TIME_PREF_KEY"

        private const val LOG_FILE_UPLOADING = "-uploading"
        private const val LOG_FILE_FORMAT = ".log"
    }
}
