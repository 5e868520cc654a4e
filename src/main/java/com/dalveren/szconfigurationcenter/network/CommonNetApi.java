package com.dalveren.szconfigurationcenter.network;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The configuration center's HTTP client: a GET whose body is handed to the callback on OkHttp's
 * thread. A failed call reports a null body.
 */
public class CommonNetApi {
  private static final String TAG = "CommonNetApi";
  private static volatile CommonNetApi instance;

  private final OkHttpClient client = new OkHttpClient.Builder()
      .connectTimeout(15, TimeUnit.SECONDS)
      .readTimeout(15, TimeUnit.SECONDS)
      .build();

  public static CommonNetApi getInstance() {
    if (instance == null) {
      synchronized (CommonNetApi.class) {
        if (instance == null) {
          instance = new CommonNetApi();
        }
      }
    }
    return instance;
  }

  public void request(String url, final CommonNetworkCallback callback) {
    Request request;
    try {
      request = new Request.Builder().url(url).get().build();
    } catch (IllegalArgumentException e) {
      Log.e(TAG, "bad config url " + url);
      callback.onResponse(null, false);
      return;
    }
    client.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        Log.e(TAG, "config request failed: " + e);
        callback.onResponse(null, false);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        String text;
        try (ResponseBody body = response.body()) {
          text = body == null ? null : body.string();
        } catch (IOException e) {
          Log.e(TAG, "config response read failed: " + e);
          callback.onResponse(null, false);
          return;
        }
        callback.onResponse(text, response.isSuccessful());
      }
    });
  }
}
