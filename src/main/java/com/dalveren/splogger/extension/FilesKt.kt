/*
 * Sums file lengths recursively; unreadable directories count as zero bytes.
 */
package com.dalveren.splogger.extension

import java.io.File

internal val File.totalSize: Long
    get() = if (isFile) {
        length()
    } else {
        listFiles()?.sumOf { it.totalSize } ?: 0L
    }
