/*
 * Lets OkHttp send an HttpBody by reporting its length and content type and writing its bytes to
 * the request sink.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.shopeenetwork.common.http.HttpBody
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.IOException

class RequestBodyAdapter(private val httpRequestBody: HttpBody) :
    RequestBody() {
    override fun contentLength(): Long {
        return httpRequestBody.contentLength
    }

    override fun contentType(): MediaType? {
        // parse yields null for a malformed string, which is passed on as no content type.
        return MediaType.parse(httpRequestBody.contentType)
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        sink.write(
            httpRequestBody.toBytes(),
            httpRequestBody.code,
            httpRequestBody.contentLength.toInt()
        )
    }
}
