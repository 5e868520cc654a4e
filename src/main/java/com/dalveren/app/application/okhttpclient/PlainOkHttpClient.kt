/*
 * Shares one plain OkHttp client built once from the base factory's parameters, and through
 * withTimeouts derives per-call variants that differ only in their timeouts.
 */
package com.dalveren.app.application.okhttpclient

import com.dalveren.app.application.ShopeeApplication
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object PlainOkHttpClient : BaseOkHttpClientFactory() {
    override fun createOkHttpClient(): OkHttpClient = client

    private val client: OkHttpClient =
        createCertifiedClient()
            .let { parameter ->
                ShopeeApplication.get().networkComponent.plainClient(
                    parameter.showLogs,
                    parameter.enableInterceptor,
                    parameter.toggleCertPinning
                )
            }

    // Reuses the shared client unless one of the requested timeouts differs from it
    fun withTimeouts(connectTimeout: Int?, readTimeout: Int?, writeTimeout: Int?): OkHttpClient {
        // A null timeout keeps the shared client's value; e.g. with a shared read timeout of 10000
        // ms, (null, 10000, null) reuses it while (null, 15000, null) builds a new client.
        val needsNewInstance = (connectTimeout != null && connectTimeout != client.connectTimeoutMillis()) ||
            (readTimeout != null && readTimeout != client.readTimeoutMillis()) ||
            (writeTimeout != null && writeTimeout != client.writeTimeoutMillis())

        return if (!needsNewInstance) {
            client
        } else {
            // newBuilder keeps the shared client's connection pool and dispatcher; each call that
            // gets here builds a fresh instance that is not cached.
            client.newBuilder().apply {
                if (connectTimeout != null) {
                    // Values are milliseconds, and OkHttp treats 0 as no timeout.
                    connectTimeout(connectTimeout.toLong(), TimeUnit.MILLISECONDS)
                }
                if (readTimeout != null) {
                    readTimeout(readTimeout.toLong(), TimeUnit.MILLISECONDS)
                }
                if (writeTimeout != null) {
                    writeTimeout(writeTimeout.toLong(), TimeUnit.MILLISECONDS)
                }
            }.build()
        }
    }
}
