/*
 * Receives an HTTP request's outcome: parsed data on success, or a code and message.
 */
package com.dalveren.offlinepackage.network;

import okhttp3.Request;
import okhttp3.Response;

public interface ResponseCallback2<T> {

  void onFailure(Request request, int code, String msg);

  void onSuccess(Request request, Response response, T data);
}
