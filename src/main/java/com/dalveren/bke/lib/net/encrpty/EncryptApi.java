package com.dalveren.bke.lib.net.encrpty;

import com.google.gson.JsonElement;
import com.dalveren.bke.lib.net.resp.BaseV2Resp;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;
import retrofit2.Response;

/**
 * The SDK's plain and encrypted posts (Retrofit takes no type parameter on a service interface).
 */
public interface EncryptApi {

    @POST
    Single<BaseV2Resp<JsonElement>> post(@Url String url, @HeaderMap Map<String, String> headers, @Body JsonElement object);

    /**
     * Unlike post, this sends an EncryptRequest and wraps the response in p.
     */
    @POST
    Single<Response<BaseV2Resp<JsonElement>>> postEncrypted(@Url String url, @HeaderMap Map<String, String> headers, @Body EncryptRequest object);
}
