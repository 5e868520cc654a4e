package com.dalveren.splogger.handler

import com.dalveren.splogger.Splogger
import com.dalveren.splogger.data.Log

/**
 * Takes the logger's requests: write a log, upload the files, clean up.
 */
internal interface LogHandler {
    fun write(item: Log)

    fun requestUpload(allowReject: Boolean, callback: Splogger.UploadCallback)

    fun flush()
}
