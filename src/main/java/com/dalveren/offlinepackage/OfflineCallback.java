/*
 * Receives the outcome of an offline package request: the OkHttp request, response and parsed
 * result on success, or an error code and message on failure.
 */
package com.dalveren.offlinepackage;

import com.dalveren.offlinepackage.bean.OfflineResult;

import okhttp3.Request;
import okhttp3.Response;

public interface OfflineCallback {
    void onSuccess(Request request, Response response, OfflineResult result);

    void onFailure(Request request, int errorCode, String errorMsg);
}
