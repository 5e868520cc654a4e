package com.dalveren.shopeetracker

import com.dalveren.shopeetracker.eventhandler.sender.SendEventAPI
import com.dalveren.shopeetracker.utils.GsonUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the tracker's server API. The senders give full URLs, so the base URL only has to be
 * valid. serializeNulls picks the Gson that writes null fields for JSON bodies.
 */
object Injection {
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    private val apis = HashMap<Boolean, SendEventAPI>()

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun provideSendEventAPI(serializeNulls: Boolean = true): SendEventAPI = apis.getOrPut(serializeNulls) {
        Retrofit.Builder()
            .baseUrl("http://localhost/")
            .client(client)
            .addConverterFactory(
                GsonConverterFactory.create(if (serializeNulls) GsonUtils.serializeNullsGson else GsonUtils.gson)
            )
            .build()
            .create(SendEventAPI::class.java)
    }
}
