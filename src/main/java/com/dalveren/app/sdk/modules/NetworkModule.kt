package com.dalveren.app.sdk.modules

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sdk.modules.app.network.HttpClientParams
import com.dalveren.sdk.modules.app.network.NetworkProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/** The app's HTTP client and Retrofit for the SDKs; a client of their own keeps the app's setup. */
class NetworkModule : NetworkProvider {
    override fun getHttpClient(): OkHttpClient = ShopeeApplication.get().component.okHttpClient()

    override fun getRetrofit(): Retrofit = ShopeeApplication.get().component.retrofit()

    /** The app's client with the timeouts the params give; a timeout they leave out stays the app's. */
    override fun createHttpClient(params: HttpClientParams): OkHttpClient {
        val builder = getHttpClient().newBuilder()
        params.connectTimeoutMillis?.let { builder.connectTimeout(it.toLong(), TimeUnit.MILLISECONDS) }
        params.readTimeoutMillis?.let { builder.readTimeout(it.toLong(), TimeUnit.MILLISECONDS) }
        params.writeTimeoutMillis?.let { builder.writeTimeout(it.toLong(), TimeUnit.MILLISECONDS) }
        return builder.build()
    }
}
