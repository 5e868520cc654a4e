/*
 * Wraps one shared OkHttpClient and sends JSON POST requests whose responses are parsed into a
 * given class. The client is derived from the SDK's HTTP client with 10-second connect, read and
 * write timeouts. postAsync queues the call and reports on an OkHttp thread, while postSync blocks
 * the calling thread and reports before it returns. Both hand the outcome to a ResponseCallback2:
 * onSuccess with the parsed object for 2xx codes, otherwise onFailure with the HTTP code and
 * message, or -1 when no response arrived.
 */
package com.dalveren.offlinepackage.network;

import com.dalveren.offlinepackage.utils.JsonUtils;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.log.AppLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkClient {

  /**
   * Static so the downloader can reach it through getClient without the singleton. Both the
   * constructor and getClient assign it.
   */
  private static OkHttpClient client;

  private Request buildJsonRequest(String url, String jsonData) {
    // The JSON string is sent as a UTF-8 body with this content type.
    MediaType jsonType = MediaType.get("application/json; charset=utf-8");
    RequestBody requestBody = RequestBody.create(jsonType, jsonData);
    return new Request.Builder().url(url).post(requestBody).build();
  }

  public static NetworkClient getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static OkHttpClient getClient() {
    // Builds the client on first use when neither the constructor nor an earlier call has set it.
    if (client == null) {
      client =
          ShopeeSdk.getModules()
              .getNetwork()
              .getHttpClient()
              .newBuilder()
              .connectTimeout(10, TimeUnit.SECONDS)
              .readTimeout(10, TimeUnit.SECONDS)
              .writeTimeout(10, TimeUnit.SECONDS)
              .build();
    }
    return client;
  }

  private <T> void enqueueRequest(
      final Request request, final Class<T> clazz, final ResponseCallback2<T> callback) {
    AppLog.debug("start request : " + request.toString());
    // Uses the field directly; it is set because this instance's constructor assigned it.
    client
        .newCall(request)
        .enqueue(
            new Callback() {
              @Override
              public void onFailure(Call call, IOException e) {
                if (callback != null) {
                  callback.onFailure(request, -1, "request failure");
                }
              }

              @Override
              public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                  if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so the success path needs no
                    // explicit close.
                    String contentStr = response.body().string();
                    T fileResult = JsonUtils.fromJson(contentStr, clazz);
                    callback.onSuccess(request, response, fileResult);
                  } else {
                    callback.onFailure(request, response.code(), response.message());
                    response.close();
                  }
                }
              }
            });
  }

  private <T> void executeRequest(
      final Request request, final Class<T> clazz, final ResponseCallback2<T> responseCallback) {
    AppLog.debug("start request : " + request.toString());

    try {
      Call call = client.newCall(request);
      // execute blocks until the response arrives or a timeout raises an IOException, which is
      // reported below with code -1.
      Response response = call.execute();

      if (responseCallback != null) {
        if (response.isSuccessful()) {
          String contentStr = response.body().string();
          T fileResult = JsonUtils.fromJson(contentStr, clazz);
          responseCallback.onSuccess(request, response, fileResult);
        } else {
          responseCallback.onFailure(request, response.code(), response.message());
          response.close();
        }
      }
    } catch (IOException e) {
      AppLog.debug("request error");
      if (responseCallback != null) {
        responseCallback.onFailure(request, -1, e.getMessage());
      }
    }
  }

  public <T> void postAsync(
      String url, String jsonData, Class<T> clazz, final ResponseCallback2 callback) {
    enqueueRequest(buildJsonRequest(url, jsonData), clazz, callback);
  }

  public <T> void postSync(
      String url, String jsonData, Class<T> clazz, final ResponseCallback2 callback) {
    executeRequest(buildJsonRequest(url, jsonData), clazz, callback);
  }

  private static final class SingletonHolder {
    private static final NetworkClient INSTANCE = new NetworkClient();
  }

  private NetworkClient() {
    // Assigns the shared static field, replacing any client that getClient built before the
    // singleton existed.
    client =
        ShopeeSdk.getModules()
            .getNetwork()
            .getHttpClient()
            .newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();
  }
}
