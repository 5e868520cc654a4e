/*
 * Declares Retrofit calls that each emit one BaseV2Resp through an RxJava Single; the caller
 * supplies the URL through @Url and any extra headers as a map.
 */
package com.dalveren.bke.biz.user.base.net;

import com.dalveren.bke.biz.user.base.data.User;
import com.dalveren.bke.biz.user.base.net.resp.ContractResp;
import com.dalveren.bke.lib.net.resp.BaseV2Resp;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserApi {

    /**
     * The auth value is sent under its own fixed header name, next to the headers from the map.
     */
    @GET
    Single<BaseV2Resp<User>> fetchUserInfo(@Url String url,
                                           @HeaderMap Map<String, String> header,
                                           @Header("shopee-banking-authorization") String auth);

    @GET
    Single<BaseV2Resp<ContractResp>> fetchContract(@Url String url, @Query("tplCode") String tplCode, @HeaderMap Map<String, String> header);
}
