package com.dalveren.phonenumber

import retrofit2.Call
import retrofit2.http.GET

/**
 * The server's list of phone numbers that pass validation although they are not mobile numbers.
 */
interface PhoneValidationApi {
    @GET("api/v4/phone/whitelist")
    fun whitelist(): Call<WhitelistResponse>
}
