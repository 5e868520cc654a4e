/*
 * Posts a byte payload to a fixed URL through the supplied OkHttp client and reports the outcome
 * to an optional callback. The call runs synchronously on the caller's thread, so upload blocks
 * until the server answers or the request fails.
 */
package com.dalveren.sz.sztrackingkit.net;

import android.text.TextUtils;

import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.log.LegacyLog;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.RequestBody;

import okio.ByteString;

public class TrackingUploader {
  private static final MediaType MULTIPART_TYPE = MediaType.parse("multipart/form-data");

  private String baseUrl;
  private OkHttpClient httpClient;

  public TrackingUploader(String baseUrl, OkHttpClient httpClient) {
    this.baseUrl = baseUrl;
    this.httpClient = httpClient;
  }

  public void upload(ByteString content, UploadCallback callback) {
    // A blank URL or a missing client fails at once without any network call; a null callback is
    // accepted on every path.
    if (TextUtils.isEmpty(baseUrl) || httpClient == null) {
      LegacyLog.error("baseUrl or httpclient is null");
      if (callback != null) {
        callback.onFailure();
      }
      return;
    }

    RequestBody fileBody = RequestBody.create(MULTIPART_TYPE, content);
    Request request = new Request.Builder().url(baseUrl).post(fileBody).build();

    try {
      Response response = httpClient.newCall(request).execute();
      boolean successful = response.isSuccessful();
      // The response is closed before any callback runs, so its connection is released; only the
      // success flag is kept, and any status outside 2xx counts as failure.
      response.close();
      if (successful) {
        if (callback != null) {
          callback.onSuccess();
        }
      } else {
        if (callback != null) {
          callback.onFailure();
        }
      }
    } catch (IOException e) {
      if (callback != null) {
        callback.onFailure();
      }
      AppLog.error(e, "post sz tracking request failed.");
    }
  }

  public interface UploadCallback {
    void onSuccess();

    void onFailure();
  }
}
