package com.dalveren.splogger.extension

import java.io.File

/**
 * Recurses into directories; a missing path or an unlistable directory counts as 0.
 */
internal fun File.size(): Long {
    return if (isFile) {
        length()
    } else {
        listFiles()?.sumOf { it.size() } ?: 0L
    }
}
