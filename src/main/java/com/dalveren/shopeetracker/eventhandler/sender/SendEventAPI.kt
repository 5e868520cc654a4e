package com.dalveren.shopeetracker.eventhandler.sender

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The tracking server: event batches are posted to a full URL with the batch id as a header;
 * the tracker config is fetched from its own URL.
 */
interface SendEventAPI {
    @POST
    fun send(@Url url: String, @Header("X-Request-Id") uuid: String, @Body body: RequestBody): Call<ResponseBody>

    @POST
    fun send(@Url url: String, @Header("X-Request-Id") uuid: String, @Body body: Any): Call<ResponseBody>

    @GET
    fun sendGet(@Url url: String): Call<ResponseBody>
}
