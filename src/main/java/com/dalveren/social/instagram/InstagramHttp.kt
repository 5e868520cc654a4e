package com.dalveren.social.instagram

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * A bad URL throws IOException right away instead of reaching failureHandler. The handlers run on
 * OkHttp's callback thread.
 */
fun OkHttpClient.enqueueGet(
    url: String,
    urlBuilder: HttpUrl.Builder.() -> Unit,
    responseHandler: (Response) -> Unit,
    failureHandler: (IOException) -> Unit
) = newCall(buildRequest(url, urlBuilder)).enqueue(object : Callback {
    override fun onFailure(call: Call, e: IOException) = failureHandler(e)

    override fun onResponse(call: Call, response: Response) = responseHandler(response)
})

/**
 * HttpUrl.parse gives null for an unparsable URL, and that becomes an IOException. urlBuilder
 * edits the parsed URL, for example to add query parameters.
 */
@Throws(IOException::class)
private fun buildRequest(url: String, urlBuilder: HttpUrl.Builder.() -> Unit) = Request
    .Builder()
    .url(
        HttpUrl
            .parse(url)
            ?.newBuilder()
            ?.apply(urlBuilder)
            ?.build()
            ?.toString() ?: throw IOException("Url was built null.")
    )
    .build()

/**
 * Blocks the calling thread until the response arrives.
 */
@Throws(IOException::class)
fun OkHttpClient.executeGet(
    url: String,
    urlBuilder: HttpUrl.Builder.() -> Unit
) = newCall(buildRequest(url, urlBuilder)).execute()
