/*
 * Reads the string field "error" from a JSON OkHttp response body without consuming it, so the
 * caller and later interceptors can still read the body; any failure along the way yields null.
 */
package com.dalveren.app.tracking.splogger

import com.google.gson.JsonParser
import java.nio.charset.Charset
import okhttp3.Response
import okio.Buffer
import okio.GzipSource

fun Response.extractErrorCode(): String? = runCatching {
    val headers = headers()
    val body = body()
    body ?: return@runCatching null

    val contentType = body.contentType()
    // Matches only the subtype, so "application/json" passes but "application/problem+json"
    // returns null.
    if (!"json".equals(contentType?.subtype(), ignoreCase = true)) {
        return@runCatching null
    }

    val source = body.source()
    // Buffers the whole body; the clones below leave that buffer unread.
    source.request(Long.MAX_VALUE)

    var buffer = source.buffer()
    // A gzip-encoded body is decompressed into a fresh buffer before parsing
    if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
        GzipSource(buffer.clone()).use { gzippedResponseBody ->
            buffer = Buffer()
            buffer.writeAll(gzippedResponseBody)
        }
    }
    kotlin.runCatching {
        val charset: Charset = contentType?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
        val jsonStr = buffer.clone().readString(charset)
        val rootNode = JsonParser().parse(jsonStr)
        rootNode.asJsonObject.get("error")?.asString
    }.getOrNull()
}.getOrNull()
