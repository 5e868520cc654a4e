/*
 * Hands the core the networking objects owned by the host SDK's network module, and forwards
 * session timeouts to React Native.
 */
package com.dalveren.bke.biz.sdk.implement;

import com.dalveren.bke.lib.compactmodule.rn.event.SendSendReactEventImpl;
import com.dalveren.bke.lib.core.adapter.NetAdapterHandler;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.network.HttpClientParams;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class NetHandler implements NetAdapterHandler {

    @Override
    public OkHttpClient adaptOkHttpClient() {
        return ShopeeSdk.getModules().getNetwork().getHttpClient();
    }

    @Override
    public OkHttpClient adaptOkHttpClient(int connectTimeOut, int writeTimeOut, int readTimeOut) {
        HttpClientParams params = new HttpClientParams(connectTimeOut, writeTimeOut, readTimeOut);
        return ShopeeSdk.getModules().getNetwork().createHttpClient(params);
    }

    @Override
    public Retrofit adaptRetrofit() {
        return ShopeeSdk.getModules().getNetwork().getRetrofit();
    }

    @Override
    public void sessionTimeout() {
        // 适配用户会话失效处理
        SendSendReactEventImpl.getInstance().sendSessionTimeoutToRN();
    }

    @Override
    public int getNetworkType() {
        // Always returns 0; no network state is checked.
        return 0;
    }
}
