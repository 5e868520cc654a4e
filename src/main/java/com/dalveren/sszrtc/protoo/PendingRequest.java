/*
 * Tracks one outgoing request. The constructor posts this object on the Handler to run after
 * timeoutMillis, and run acts as the timeout. onResolve and onReject log and forward to the
 * wrapped callback, which may be null. On timeout it removes its own id from the shared map and
 * rejects with 408 "Request Timeout" only if the entry was still there. Peer removes the entry
 * before resolving, so that atomic map removal decides whether the response or the timeout reaches
 * the callback.
 */
package com.dalveren.sszrtc.protoo;

import android.os.Handler;

import com.dalveren.sszrtc.utils.LogUtils2;

import java.util.Map;

final class PendingRequest implements ResponseHandler, Runnable {
    private final ResponseHandler callback;
    private final Handler handler;
    private final long id;
    private final String method;
    private final Map<Long, PendingRequest> pendingRequests;

    public PendingRequest(String method, long id, Map<Long, PendingRequest> pendingRequests, ResponseHandler responseHandler, Handler handler, long timeoutMillis) {
        this.method = method;
        this.id = id;
        this.pendingRequests = pendingRequests;
        this.callback = responseHandler;
        this.handler = handler;
        // The timer starts here, before Peer has even sent the request.
        handler.postDelayed(this, timeoutMillis);
    }

    @Override
    public void onReject(int errorCode, String errorReason) {
        LogUtils2.verbose("RequestHandlerProxy", "reject, method: " + this.method + ", id: " + this.id + ", errCode: " + errorCode + ", errReason: " + errorReason);
        ResponseHandler responseHandler = this.callback;
        if (responseHandler != null) {
            responseHandler.onReject(errorCode, errorReason);
        }
    }

    @Override
    public void onResolve(String data) {
        LogUtils2.verbose("RequestHandlerProxy", "resolve, method: " + this.method + ", id: " + this.id + ", data: " + data);
        ResponseHandler responseHandler = this.callback;
        if (responseHandler != null) {
            responseHandler.onResolve(data);
        }
    }

    public void cancel() {
        LogUtils2.verbose("RequestHandlerProxy", "close, method: " + this.method + ", id: " + this.id);
        // Only removes a post that has not run yet. A run already executing is stopped by its own
        // map check instead.
        this.handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        LogUtils2.verbose("RequestHandlerProxy", "timeout, method: " + this.method + ", id: " + this.id);
        // A null result means a response or close already took the entry, so the callback is not
        // called a second time.
        if (this.pendingRequests.remove(Long.valueOf(this.id)) == null) {
            return;
        }
        ResponseHandler responseHandler = this.callback;
        if (responseHandler == null) {
            return;
        }
        responseHandler.onReject(408, "Request Timeout");
    }
}
