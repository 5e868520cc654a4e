package com.dalveren.social.instagram

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * GET helpers the Instagram API and auth classes share; each takes the client to send through.
 */
object InstagramHttp {

/**
 * A bad URL throws IOException right away instead of reaching errorFn. The handlers run on
 * OkHttp's callback thread.
 */
fun enqueueGet(
    client: OkHttpClient,
    url: String,
    urlBuilder: HttpUrl.Builder.() -> Unit,
    responseFn: (Response) -> Unit,
    errorFn: (IOException) -> Unit
) = client.newCall(buildRequest(url, urlBuilder)).enqueue(object : Callback {
    override fun onFailure(call: Call, e: IOException) = errorFn(e)

    override fun onResponse(call: Call, response: Response) = responseFn(response)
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
fun executeGet(
    client: OkHttpClient,
    url: String,
    urlBuilder: HttpUrl.Builder.() -> Unit
) = client.newCall(buildRequest(url, urlBuilder)).execute()
}
