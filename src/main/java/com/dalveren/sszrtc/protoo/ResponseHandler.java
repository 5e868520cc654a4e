/*
 * Callback pair for a request's outcome: onResolve gets the result text, and onReject gets an
 * error code and reason.
 */
package com.dalveren.sszrtc.protoo;

public interface ResponseHandler {
    void onReject(int errorCode, String errorReason);

    void onResolve(String data);
}
