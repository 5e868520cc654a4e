/*
 * Declares the friend status endpoints and exposes one shared service built from env's Retrofit
 * with a country base URL.
 */
package com.dalveren.friends.api

import com.dalveren.friends.env.env
import com.dalveren.sz.country.CountryConfig
import retrofit2.Call
import retrofit2.http.GET

interface FriendApi {
    @GET("api/v1/privacy_toggle/query?_show_debug_info=4")
    fun getFriendStatusEnable(): Call<BaseDataResponse<GetFriendStatusResponse>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @GET("/api/v1/privacy_toggle/query")
    fun getFriendsStatusSettings(): Call<BaseDataResponse<GetFriendsStatusSettingsResponse>>

    companion object {
        private val BASE_URL: String = CountryConfig.getBaseUrl("frd")
        // Built once when the companion object is first used, so the base URL is read only at that
        // moment.
        val instance: FriendApi = env.retrofit().newBuilder()
            .baseUrl(BASE_URL).build()
            .create(FriendApi::class.java)
    }
}
