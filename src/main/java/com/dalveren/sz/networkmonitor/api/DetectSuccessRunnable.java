/*
 * Delivers a detect result on ThreadKit's executor. A null model becomes onError with code 1, the
 * same code DetectResponseHandler uses for HTTP errors, and any other model goes to
 * onDetectSuccess through the handler's callback field.
 */
package com.dalveren.sz.networkmonitor.api;

import com.dalveren.sz.networkmonitor.data.NetworkDetectResModel;
import com.dalveren.sz.networkmonitor.util.NetworkMonitorLog;

class DetectSuccessRunnable implements Runnable {
    final NetworkDetectResModel model;
    final DetectResponseHandler responseHandler;
    DetectSuccessRunnable(DetectResponseHandler callback, NetworkDetectResModel model) {
        this.responseHandler = callback;
        this.model = model;
    }

    @Override
    public void run() {
        if (model == null) {
            NetworkMonitorLog.logInfo("NetworkDetectGetter", "getDetectData onSuccess empty ");
            responseHandler.callback.onError(1, "");
        } else {
            NetworkMonitorLog.logInfo("NetworkDetectGetter", "getDetectData onSuccess " + model.toString());
            responseHandler.callback.onDetectSuccess(model);
        }
    }
}
