/*
 * Holds one pending page call's callback id and view, and answers that call through
 * CacheWebView.sendResponse. resolve and reject send the same way, so the page can tell them apart
 * only by the payload. Both do nothing when the id is empty or the payload or view is null.
 */
package com.dalveren.app.web.bridge;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.webview.CacheWebView;

public class WebPromise {

  private final String mCallbackId;
  private final CacheWebView mView;

  public WebPromise(String callbackId, CacheWebView view) {
    mCallbackId = callbackId;
    mView = view;
  }

  public void reject(JsonObject reason) {
    if (!TextUtils.isEmpty(mCallbackId) && reason != null && mView != null) {
      mView.sendResponse(mCallbackId, reason);
    }
  }

  public void resolve(JsonObject data) {
    if (!TextUtils.isEmpty(mCallbackId) && data != null && mView != null) {
      mView.sendResponse(mCallbackId, data);
    }
  }
}
