/*
 * Hands out one cert-pinned OkHttp client, built once from the base factory's parameters, on every
 * createOkHttpClient call.
 */
package com.dalveren.app.application.okhttpclient

import com.dalveren.app.application.ShopeeApplication
import okhttp3.OkHttpClient

object CertPinnedOkHttpClient : BaseOkHttpClientFactory() {
    override fun createOkHttpClient(): OkHttpClient {
        return client
    }

    /**
     * Built on first access to the object, so the application's network component must exist by
     * then.
     */
    private val client: OkHttpClient =
        createCertifiedClient()
            .let { parameter ->
                ShopeeApplication.get().networkComponent.certPinnedClient(
                    parameter.showLogs,
                    parameter.enableInterceptor,
                    parameter.toggleCertPinning
                )
            }
}
