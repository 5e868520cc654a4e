/*
 * Abstracts a document's origin: its URL, optional name, a suspendable extension lookup and a
 * blocking byte stream.
 */
package com.dalveren.addon.printer.proto

import java.io.IOException
import java.io.InputStream

abstract class DocumentSource(
    val fileUrl: String,
    val fileName: String?,
) {
    abstract suspend fun resolveExtension(): String?

    @Throws(IOException::class)
    abstract fun openStream(): InputStream
}
