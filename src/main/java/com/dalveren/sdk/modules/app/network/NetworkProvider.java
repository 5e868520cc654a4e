/*
 * Supplies OkHttp clients, built from given parameters or returned ready-made, and a Retrofit
 * instance.
 */
package com.dalveren.sdk.modules.app.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public interface NetworkProvider {

    OkHttpClient createHttpClient(HttpClientParams params);

    Retrofit getRetrofit();

    OkHttpClient getHttpClient();
}
