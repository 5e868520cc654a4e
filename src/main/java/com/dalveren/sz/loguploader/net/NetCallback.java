/*
 * Receives one request's outcome, either response text or error text, then a finish signal.
 */
package com.dalveren.sz.loguploader.net;

public interface NetCallback {

    void onSuccess(String response);

    void onFailure(String error);

    void onFinish();
}
