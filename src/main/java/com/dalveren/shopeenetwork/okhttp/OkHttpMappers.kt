/*
 * Converts between this library's HTTP types and OkHttp's: headers, responses, certificate pins,
 * requests and request bodies. It also provides logging helpers that tag messages with an [HTTP]
 * prefix.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.shopeenetwork.common.Logger2
import com.dalveren.shopeenetwork.common.http.BodyReader
import com.dalveren.shopeenetwork.common.http.HttpBody
import com.dalveren.shopeenetwork.common.http.HttpCertificatePinner
import com.dalveren.shopeenetwork.common.http.HttpHeader
import com.dalveren.shopeenetwork.common.http.HttpRequest
import okhttp3.CertificatePinner
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

fun Logger2.debugHttp(vararg message: Any?) {
    // Each argument is stringified and preceded by a space, so debugHttp("Call", 2) logs "[HTTP]
    // Call 2", with two spaces after the prefix.
    debug("[HTTP] " + message.joinToString("") { " $it" })
}

fun Logger2.errorHttp(vararg message: Any?) {
    error("[HTTP] " + message.joinToString("") { " $it" })
}

fun Logger2.infoHttp(vararg message: Any?) {
    info("[HTTP] " + message.joinToString("") { " $it" })
}

fun Headers.toHttpHeaders(): List<HttpHeader> {
    // Keeps header order and repeated names, producing one HttpHeader per name/value pair.
    return List(size()) { HttpHeader(name(it), value(it)) }
}

fun Response.toHttpResponse(): RealHttpResponse {
    return RealHttpResponse(
        isSuccessful,
        body()?.let {
            // The body is read only when readString is called. OkHttp's string() consumes and
            // closes the body, so it can be read once.
            object : BodyReader {
                @Throws(IOException::class)
                override fun readString(): String {
                    return it.string()
                }
            }
        },
        headers().toHttpHeaders(),
        this
    )
}

fun HttpCertificatePinner.toOkHttpCertificationPinner(): CertificatePinner {
    val builder = CertificatePinner.Builder()
    pins.forEach { builder.add(it.pattern, it.pattern) }
    return builder.build()
}

fun HttpRequest.toOkHttpRequest(): Request {
    // addHeader keeps duplicate names instead of replacing them. OkHttp's method() throws
    // IllegalArgumentException for a body on GET or HEAD, or a missing body on POST-like methods.
    val okRequest = Request.Builder().apply {
        headers.forEach { addHeader(it.name, it.value) }
    }.method(method, requestBody?.toOkHttpRequestBody())
        .url(url)
        .build()
    return okRequest
}

fun HttpBody.toOkHttpRequestBody(): RequestBody {
    return RequestBodyAdapter(this)
}
