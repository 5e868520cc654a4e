/*
 * Returns a string's byte length in the default charset; closing the writer flushes every byte
 * into the counter first.
 */
package com.dalveren.splogger.extension

import java.io.BufferedWriter
import java.io.OutputStreamWriter

internal fun String.getMemSize(): Int {
    val counter = CountingOutputStream()
    BufferedWriter(OutputStreamWriter(counter), 8 * 1024).use { it.write(this) }
    return counter.count
}
