package com.dalveren.pluginaccount.network.http.api

import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.pluginaccount.network.http.data.LineReAuthRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The account plug-in's REST API on the site. */
interface HttpApiService {

    /** Links the account again to the LINE account of a fresh LINE login and re-submits its request. */
    @POST("api/v4/account/management/line_reauth")
    fun lineReAuth(@Body body: LineReAuthRequest): Call<BaseResponse>
}
