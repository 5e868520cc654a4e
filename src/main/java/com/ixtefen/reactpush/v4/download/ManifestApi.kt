package com.ixtefen.reactpush.v4.download

import com.ixtefen.reactpush.data.ManifestInfoResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The server's answer to "which manifest is current for this build, snapshot and density".
 */
internal interface ManifestApi {
    @POST("api/v4/rn/manifest_info")
    fun getManifestInfo(@Body request: ManifestInfoRequest): Call<ManifestInfoResponse>
}
