/*
 * Streams a document from its URL, attaching any cookies the shared CookieManager holds for that
 * URL; the extension is not resolved and comes back as null.
 */
package com.dalveren.addon.printer.proto

import android.webkit.CookieManager
import java.io.IOException
import java.io.InputStream
import java.net.URL

class RemoteDocumentSource(
    fileUrl: String,
    fileName: String?
) : DocumentSource(fileUrl, fileName) {

    override suspend fun resolveExtension(): String? = null

    @Throws(IOException::class)
    override fun openStream(): InputStream {
        val connection = URL(fileUrl).openConnection()
        val cookie = CookieManager.getInstance().getCookie(fileUrl)
        connection.setRequestProperty("Cookie", cookie ?: "")
        // The request is made here, so connection and HTTP failures surface from this call as
        // IOException.
        return connection.getInputStream()
    }
}
