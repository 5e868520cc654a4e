/*
 * Uploads one log file as a multipart POST to a region-specific path, with app and device details
 * in the query string.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.UploadLogResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LogUploadApi {

    /**
     * region must be non-null, or Retrofit rejects the call. userId is an Integer and is dropped
     * from the query when null, while the primitive appId and eventTimestamp are always sent.
     */
    @POST("/api/v1/upload/{region}")
    @Multipart
    Call<UploadLogResponse> uploadLog(
            @Path("region") String region,
            @Part MultipartBody.Part file,
            @Query("appId") int appId,
            @Query("appLanguage") String appLanguage,
            @Query("appVersion") String appVersion,
            @Query("deviceBrand") String deviceBrand,
            @Query("deviceId") String deviceId,
            @Query("deviceModel") String deviceModel,
            @Query("eventTimestamp") long eventTimestamp,
            @Query("networkType") String networkType,
            @Query("osVersion") String osVersion,
            @Query("platform") String platform,
            @Query("userId") Integer userId
    );

}
