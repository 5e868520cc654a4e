/*
 * Base for manifest fetchers: subclasses implement fetching and persisting. The download helper
 * GETs a URL with React Native's shared OkHttp client and parses the JSON body with Gson.
 */
package com.ixtefen.reactpush.v4.download

import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.DensityHelper as ReactPush
import com.ixtefen.reactpush.data.ManifestInfoResponse

import okhttp3.OkHttpClient
import okhttp3.Request

abstract class BaseManifestFetcher {
    protected fun <T> download(url: String, type: Class<T>): T? {
        val client: OkHttpClient = OkHttpClientProvider.getOkHttpClient()
        val request = Request.Builder().url(url).header("Connection", "close").build()
        return try {
            val response = client.newCall(request).execute()
            val body = response.body()
            // A failed status or a missing body becomes an exception, after closing any body, so
            // the catch below logs it and returns null; Gson parse errors end the same way.
            if (!response.isSuccessful || body == null) {
                body?.close()
                throw RuntimeException("Failed to download (meta-)manifest. HTTP error code: ${response.code()}")
            } else {
                ReactPush.logger.debug(("(Meta-)manifest downloaded from $url"))
                ReactPush.gson.fromJson(body.string(), type)
            }
        } catch (e: Exception) {
            ReactPush.logger.error(e)
            null
        }
    }

    abstract fun fetchManifestInfo(): ManifestInfoResponse?

    abstract fun persist()
}
