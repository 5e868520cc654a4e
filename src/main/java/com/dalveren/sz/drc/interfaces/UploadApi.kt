package com.dalveren.sz.drc.interfaces

import com.dalveren.sz.drc.data.network.ImageInfo
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The seller app server's image upload: a multipart body of "images" parts, answered with one
 * entry per stored image.
 */
interface UploadApi {
    @POST("api/v1/drc/images/upload")
    fun uploadImages(@Body body: RequestBody): Call<List<ImageInfo>>
}
