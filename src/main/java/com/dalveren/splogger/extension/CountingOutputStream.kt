/*
 * Discards everything written and only tallies the byte count, for measuring encoded size.
 */
package com.dalveren.splogger.extension

import java.io.OutputStream

// Helper class to count bytes written
internal class CountingOutputStream : OutputStream() {
    var count = 0
        private set

    override fun write(b: Int) { count++ }
    override fun write(b: ByteArray) { count += b.size }
    override fun write(b: ByteArray, off: Int, len: Int) { count += len }
}
