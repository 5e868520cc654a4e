/*
 * Host hooks that supply OkHttp clients (default, or with given timeouts), a Retrofit instance and
 * the network type, and receive a session-timeout notice.
 */
package com.dalveren.bke.lib.core.adapter;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public interface NetAdapterHandler {

    void sessionTimeout();

    OkHttpClient adaptOkHttpClient(int connectTimeout, int readTimeout, int writeTimeout);

    OkHttpClient adaptOkHttpClient();

    Retrofit adaptRetrofit();

    int getNetworkType();
}
