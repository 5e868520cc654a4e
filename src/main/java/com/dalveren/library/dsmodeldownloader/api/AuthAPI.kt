package com.dalveren.library.dsmodeldownloader.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/** Access-token call of the mall host; the caller passes the full URL, the csrf token and the cookies it read. */
interface AuthAPI {
    @POST
    fun getAccessToken(
        @Url url: String,
        @Header("X-CSRFToken") csrfToken: String,
        @Header("Referer") referer: String,
        @Header("Cookie") cookie: String,
        @Body body: JsonObject
    ): Call<JsonObject>
}
