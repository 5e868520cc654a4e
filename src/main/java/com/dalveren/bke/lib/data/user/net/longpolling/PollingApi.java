/*
 * Sends the long-poll pull request through a shared static Retrofit instance. The instance is
 * built on first use from the OkHttpClient that the net adapter handler supplies, using a Gson
 * that does not escape HTML characters and an RxJava2 call adapter. fetchPolling wraps the last
 * seen version in a PollingParam and posts it to the pull URL from ApiPaths.
 */
package com.dalveren.bke.lib.data.user.net.longpolling;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.data.user.net.api.ApiPaths;
import com.dalveren.bke.lib.data.user.net.param.PollingParam;
import com.dalveren.bke.lib.data.user.net.resp.PollingResp;
import com.dalveren.bke.lib.net.ApiGenerator;
import com.dalveren.bke.lib.net.encrpty.ResponseSingle;
import com.dalveren.bke.lib.toolkit.SdkConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PollingApi {
    public static Retrofit retrofit;

    public static void initRetrofit() {
        if (AdapterCore.getInstance().netAdapterHandler != null) {
            // The three values passed in are 30000, 30000 and 130000. Their meaning is decided by
            // the adapter handler.
            OkHttpClient okHttpClient = AdapterCore.getInstance().netAdapterHandler.adaptOkHttpClient(30 * 1000, 30 * 1000, 130 * 1000);
            // disableHtmlEscaping keeps characters such as <, > and & literal in the serialized
            // JSON instead of writing them as unicode escapes.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            Retrofit.Builder builder = new Retrofit.Builder();
            // The base URL is read once, when the instance is built. The request URL itself is
            // resolved again on every fetch.
            builder.baseUrl(SdkConfig.getInstance().getBaseUrl());
            builder.client(okHttpClient);
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            retrofit = builder.build();
        }
    }

    public static ResponseSingle<PollingResp> fetchPolling(String lastVersion) {
        PollingParam param = new PollingParam();
        param.version = lastVersion;
        // When no net adapter handler is set, initRetrofit leaves retrofit null, so the build is
        // tried again on each later fetch.
        if (retrofit == null) {
            initRetrofit();
        }
        return ApiGenerator.post(ApiPaths.getInstance().getLongPollingPullUrl(), param, retrofit);

    }

}
