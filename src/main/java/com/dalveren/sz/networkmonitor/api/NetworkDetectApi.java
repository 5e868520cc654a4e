package com.dalveren.sz.networkmonitor.api;

import com.dalveren.sz.networkmonitor.data.NetworkDetectResModel;
import com.dalveren.sz.szhttp.HttpCall;

import retrofit2.http.f;
import retrofit2.http.t;

/**
 * nonce and currentTime must be the same values that went into sign. The version comes from the
 * caller.
 */
public interface NetworkDetectApi {
    @f("api/v1/get_speedtest_addr")
    HttpCall<NetworkDetectResModel> fetchSpeedTestAddr(
            @t("n") String nonce,
            @t("t") long currentTime,
            @t("s") String sign,
            @t("v") int version
    );
}
