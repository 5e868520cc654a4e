package com.dalveren.pluginaccount.network.http.api

import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.pluginaccount.network.http.data.CheckCpfRequest
import com.dalveren.pluginaccount.network.http.data.IdentityInformationResponse
import com.dalveren.pluginaccount.network.http.data.LineReAuthRequest
import com.dalveren.pluginaccount.network.http.data.VerifyIdentityRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The account plug-in's REST API on the site. */
interface HttpApiService {

    /** Links the account again to the LINE account of a fresh LINE login and re-submits its request. */
    @POST("api/v4/account/management/line_reauth")
    fun lineReAuth(@Body body: LineReAuthRequest): Call<BaseResponse>

    /** The user's identity information (CPF, birthday, name, verification status). */
    @GET("api/v4/account/management/get_identity_info")
    fun getIdentityInformation(): Call<IdentityInformationResponse>

    /** Whether the CPF may be used for this account (an error when another account holds it). */
    @POST("api/v4/account/management/check_cpf")
    fun checkCpf(@Body body: CheckCpfRequest): Call<BaseResponse>

    /** Sends the CPF and birthday for verification; answers with the identity information as it now stands. */
    @POST("api/v4/account/management/verify_identity")
    fun verifyIdentity(@Body body: VerifyIdentityRequest): Call<IdentityInformationResponse>
}
