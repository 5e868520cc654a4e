/*
 * Reads a document from a local path, taking the extension from the path's last segment, e.g.
 * "/sdcard/report.pdf" gives "pdf"; opening a missing path throws FileNotFoundException.
 */
package com.dalveren.addon.printer.proto

import android.webkit.MimeTypeMap
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

class LocalFileDocumentSource(
    fileUrl: String,
    fileName: String?,
) : DocumentSource(fileUrl, fileName) {

    override suspend fun resolveExtension(): String =
        MimeTypeMap.getFileExtensionFromUrl(fileUrl)

    @Throws(FileNotFoundException::class)
    override fun openStream(): InputStream =
        FileInputStream(fileUrl)
}
