/*
 * Gives one process-wide entry point to the file logger. init builds the Config and a
 * LogToFileHandler once; log, upload and flush forward to that handler only while the logger is
 * initialized and enabled, and do nothing otherwise.
 */
package com.dalveren.splogger

import com.dalveren.splogger.data.Config
import com.dalveren.splogger.data.Log
import com.dalveren.splogger.handler.LogHandler
import com.dalveren.splogger.handler.LogToFileHandler
import java.io.File

object Splogger {
    /** The callers reach the logger as Splogger.instance. */
    @JvmStatic
    val instance: Splogger
        get() = this

    private var handler: LogHandler? = null

    /** The folder the log files are written to; null until init() has run. */
    var logDirectory: File? = null
        private set

    /**
     * Makes init run once; later builders are ignored.
     */
    private var initialized: Boolean = false

    /**
     * Has no effect before init, since isEnabled also needs initialized.
     */
    private var enabled: Boolean = true

    fun init(builder: Config.Builder) {
        if (initialized) {
            return
        }
        val config = builder.build()
        handler = LogToFileHandler(config)
        logDirectory = config.logDir
        initialized = true
    }

    fun isEnabled(): Boolean {
        return initialized && enabled
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Thread and time are captured here on the calling thread.
     */
    fun log(tag: String, log: Any?, callback: LogCallback? = null) {
        if (!isEnabled()) {
            return
        }
        val thread = Thread.currentThread().toString()
        val time = System.currentTimeMillis()

        val data = Log(
            data = log,
            tag = tag,
            timestamp = time,
            threadId = thread,
            listener = callback,
        )
        handler?.write(data)
    }

    /**
     * When disabled, returns without calling any method of callback.
     */
    fun upload(force: Boolean, callback: UploadCallback) {
        if (!isEnabled()) {
            return
        }
        handler?.requestUpload(force, callback)
    }

    fun flush() {
        if (!isEnabled()) {
            return
        }
        handler?.flush()
    }

    interface LogCallback {
        fun onSuccess()
    }

    interface UploadCallback {
        fun onFailed(errorMessage: String)
        fun onSkipped()
        fun onSuccess()
    }
}
