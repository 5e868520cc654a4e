/*
 * Lazily builds one shared Retrofit instance over the SDK's OkHttp client, with Gson conversion
 * and the web chat URL as its base. Every task class creates its WorkbenchApi from this instance.
 */
package com.dalveren.sz.sellersupport.chat.network.service;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {
    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        // The instance lives in a static field that only this method assigns. The base URL is
        // therefore read once, at the first build, and later environment or country changes do not
        // move the host.
        if (retrofit == null) {
            OkHttpClient okHttpClient = ShopeeSdk.getModules().getNetwork().getHttpClient();

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(okHttpClient);
            // Retrofit requires a base URL ending in "/", which the "/webchat/" suffix supplies;
            // the relative API paths resolve beneath it.
            builder.baseUrl(ChatUrls.getWebChatUrl());
            builder.addConverterFactory(GsonConverterFactory.create());
            retrofit = builder.build();
        }
        return retrofit;
    }
}
