package com.dalveren.app.util

import android.os.Environment
import com.dalveren.fzlogger.LogItemData
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Exports the forbidden zone's logger entries (the log pages' export action): a tag's entries as
 * CSV rows (tag, time, title, content; one row per entry, each ending with a newline, so the
 * sections of several tags can be appended one after another), written to the device's public
 * Downloads folder, for which the pages ask the storage permission first.
 */
object FzLoggerExporter {

    private const val TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS"

    fun formatLogs(tag: String, logs: List<LogItemData>): String {
        val format = SimpleDateFormat(TIME_PATTERN, Locale.US)
        val builder = StringBuilder()
        for (item in logs) {
            builder.append(csvField(tag)).append(',')
                .append(csvField(format.format(Date(item.createdAt)))).append(',')
                .append(csvField(item.title)).append(',')
                .append(csvField(item.content)).append('\n')
        }
        return builder.toString()
    }

    /** Writes [content] as [fileName] in the Downloads folder (replacing a file of that name). */
    fun writeLogFile(fileName: String, content: String): File {
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        folder.mkdirs()
        val file = File(folder, fileName)
        file.writeText(content, Charsets.UTF_8)
        return file
    }

    /** A field quoted when it holds a comma, a quote or a line break; quotes are doubled. */
    private fun csvField(value: String): String {
        if (value.none { it == ',' || it == '"' || it == '\n' || it == '\r' }) {
            return value
        }
        return "\"" + value.replace("\"", "\"\"") + "\""
    }
}
