/*
 * Adapts the HTTP layer's callback for the speed-test address request to
 * NetworkDetectGetter.DetectCallback. An HTTP error goes straight to onError with code 1. A
 * success casts the result to NetworkDetectResModel and hands it to a DetectSuccessRunnable on
 * ThreadKit's executor, which chooses between success and error there.
 */
package com.dalveren.sz.networkmonitor.api;

import com.dalveren.sz.networkmonitor.data.NetworkDetectResModel;
import com.dalveren.sz.networkmonitor.util.NetworkMonitorLog;
import com.dalveren.sz.szhttp.HttpCallback;
import com.dalveren.sz.szhttp.HttpCallbackDefaults;
import com.dalveren.sz.szhttp.HttpError;
import com.dalveren.sz.szthreadkit.ThreadKit;

class DetectResponseHandler implements HttpCallback {
    final NetworkDetectGetter.DetectCallback callback;

    DetectResponseHandler(NetworkDetectGetter networkDetectGetter, NetworkDetectGetter.DetectCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onError(HttpError error) {
        NetworkMonitorLog.logInfo("NetworkDetectGetter", "getDetectData onFailure");
        callback.onError(1, "");
    }

    public void onSuccess(NetworkDetectResModel model) {
        ThreadKit.getExecutor().execute(new DetectSuccessRunnable(DetectResponseHandler.this, model));
    }

    @Override
    public void onSuccess(Object o) {
        // A null result passes the cast and is later reported by DetectSuccessRunnable as error
        // code 1.
        onSuccess((NetworkDetectResModel) o);
    }

    @Override
    public boolean validate(Object o) {
        return HttpCallbackDefaults.validate(this, o);
    }
}
