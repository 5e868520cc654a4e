package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.UploadLogResponse;

import okhttp3.MultipartBody;
import retrofit2.b;
import retrofit2.http.l;
import retrofit2.http.o;
import retrofit2.http.q;
import retrofit2.http.s;
import retrofit2.http.t;

public interface LogUploadApi {

    /**
     * region fills the {region} placeholder. userId is a nullable Integer, while eventTimestamp is
     * a primitive long and is always sent.
     */
    @o("/api/v1/upload/{region}")
    @l
    b<UploadLogResponse> uploadLog(
            @s("region") String region,
            @q MultipartBody.Part file,
            @t("appId") int appId,
            @t("appLanguage") String appLanguage,
            @t("appVersion") String appVersion,
            @t("deviceBrand") String deviceBrand,
            @t("deviceId") String deviceId,
            @t("deviceModel") String deviceModel,
            @t("eventTimestamp") long eventTimestamp,
            @t("networkType") String networkType,
            @t("osVersion") String osVersion,
            @t("platform") String platform,
            @t("userId") Integer userId
    );

}
