/*
 * Base class for API clients. It builds one Retrofit instance from the base URL, HTTP client,
 * callback executor and reporter factory that subclasses supply, and creates service proxies from
 * it.
 */
package com.dalveren.sz.szhttp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.sz.szhttp.adapter.HttpCallAdapterFactory;
import com.dalveren.sz.szhttp.adapter.ResultJsonDeserializer;
import com.dalveren.sz.szhttp.adapter.protobuf.ProtobufConverterFactory;
import com.dalveren.sz.szhttp.adapter.rx2.RxCallAdapterFactory;
import com.dalveren.sz.szhttp.adapter.wire.WireConverterFactory;
import com.dalveren.sz.szhttp.dto.Result;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseApiClient {
  private final Retrofit retrofit;

  /**
   * The abstract getters run inside this constructor, before subclass field initializers, so their
   * implementations must not rely on instance fields.
   */
  public BaseApiClient() {
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.registerTypeAdapter(Result.class, new ResultJsonDeserializer());
    Gson gson = gsonBuilder.create();
    // One factory instance is registered directly and is also passed to the Rx adapter factory.
    HttpCallAdapterFactory httpCallAdapterFactory = new HttpCallAdapterFactory(getCallbackExecutor(), getReportFactory());
    Retrofit.Builder builder = new Retrofit.Builder();
    builder.baseUrl(getBaseUrl());
    builder.client(getOkHttpClient());
    builder.addCallAdapterFactory(httpCallAdapterFactory);
    builder.addCallAdapterFactory(RxCallAdapterFactory.create(httpCallAdapterFactory));
    // Retrofit tries converters in registration order: Wire first, then protobuf, and Gson last
    // with the custom Result deserializer.
    builder.addConverterFactory(WireConverterFactory.create());
    builder.addConverterFactory(ProtobufConverterFactory.create());
    builder.addConverterFactory(GsonConverterFactory.create(gson));
    retrofit = builder.build();
  }

  private Retrofit getRetrofit() {
    return retrofit;
  }

  public <T> T createService(Class<T> service) {
    return getRetrofit().create(service);
  }

  public abstract String getBaseUrl();
  public abstract OkHttpClient getOkHttpClient();
  public abstract Executor getCallbackExecutor();
  public abstract HttpReporter.Factory getReportFactory();
}
