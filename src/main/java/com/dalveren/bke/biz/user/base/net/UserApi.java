package com.dalveren.bke.biz.user.base.net;

import com.dalveren.bke.biz.user.base.data.User;
import com.dalveren.bke.biz.user.base.net.resp.ContractResp;
import com.dalveren.bke.lib.net.resp.BaseV2Resp;

import io.reactivex.u;

import java.util.Map;

import retrofit2.http.f;
import retrofit2.http.i;
import retrofit2.http.j;
import retrofit2.http.t;
import retrofit2.http.y;

/**
 * Each call returns a BaseV2Resp envelope around its payload type, User or ContractResp.
 */
public interface UserApi {

    /**
     * auth is sent apart from the header map, under the name shopee-banking-authorization.
     */
    @f
    u<BaseV2Resp<User>> fetchUserInfo(@y String url,
                                           @j Map<String, String> header,
                                           @i("shopee-banking-authorization") String auth);

    @f
    u<BaseV2Resp<ContractResp>> fetchContract(@y String url, @t("tplCode") String tplCode, @j Map<String, String> header);
}
