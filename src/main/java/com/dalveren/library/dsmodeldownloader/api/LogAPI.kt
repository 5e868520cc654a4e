package com.dalveren.library.dsmodeldownloader.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/** Upload of one download log to the product line's log endpoint, signed with the auth code. */
interface LogAPI {
    @POST
    fun uploadLog(
        @Url url: String,
        @Header("Authorization") authCode: String,
        @Body body: JsonObject
    ): Call<JsonObject>
}
