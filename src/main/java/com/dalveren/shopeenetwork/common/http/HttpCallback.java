package com.dalveren.shopeenetwork.common.http;

import com.dalveren.shopeenetwork.common.NetworkCall;
import java.io.IOException;

/**
 * Callback mechanism for the execution of {@link HttpCall}
 */
public interface HttpCallback {

  /**
   * Notify the callback of a successfully completed HTTP request.
   *
   * @param call the related {@link HttpCall}
   * @param response the http response
   */
  void onSuccess(NetworkCall<HttpRequest, HttpResponse> call, HttpResponse response);

  /**
   * Notify the callback of a failed HTTP request.
   *
   * @param call the related {@link HttpCall}
   * @param exception the error
   */
  void onFailure(NetworkCall<HttpRequest, HttpResponse> call, IOException exception);
}
