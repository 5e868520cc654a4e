/*
 * Keeps one Retrofit instance per base URL. Each one uses the SDK's shared HTTP client and a Gson
 * converter; it is created the first time that URL is requested and reused from the map after
 * that.
 */
package com.dalveren.sz.drc.network

import com.dalveren.sdk.ShopeeSdk
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitManager {

    companion object {

        private var retrofitMap = hashMapOf<String, Retrofit>()

        fun getRetrofit(baseUrl: String): Retrofit? {
            if (retrofitMap[baseUrl] == null) {
                val httpClient = ShopeeSdk.getModules().getNetwork().httpClient

                val retrofit = Retrofit.Builder()
                retrofit.baseUrl(baseUrl)
                retrofit.client(httpClient)
                retrofit.addConverterFactory(GsonConverterFactory.create())
                retrofitMap[baseUrl] = retrofit.build()
            }
            return retrofitMap[baseUrl]
        }
    }
}
