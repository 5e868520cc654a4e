/*
 * Sink for an HTTP call's request, outcome codes and messages; Factory creates the instances.
 */
package com.dalveren.sz.szhttp;

import okhttp3.Request;

public interface HttpReporter {
  void onStart();
  void report(int httpCode, int bizCode, int errorCode, String errorMsg,
              String extra);

  void onRequest(Request request, String traceId);

  interface Factory {
    HttpReporter create();
  }
}
