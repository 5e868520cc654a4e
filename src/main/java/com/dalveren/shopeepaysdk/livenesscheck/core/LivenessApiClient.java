/*
 * Sends two liveness-check POST requests through the shared ApiGatewayManager and passes each
 * outcome back to the caller on the Android main thread, whatever thread the gateway uses for its
 * callbacks. Each method builds a Request2 with a path, a method and a response type, then sends
 * it. The caller's Callback2 is wrapped in an anonymous Callback2 that re-posts onSuccess or
 * onFailure through one main-looper Handler shared by both methods.
 */
package com.dalveren.shopeepaysdk.livenesscheck.core;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.shopeepaysdk.common.util.ApiGatewayManager;
import com.dalveren.shopeepaysdk.livenesscheck.bean.GetLivenessCtrlInfoResponse;
import com.dalveren.shopeepaysdk.livenesscheck.bean.ReportLivenessResultRequest;
import com.dalveren.shopeepaysdk.livenesscheck.bean.ReportLivenessResultResponse;
import com.ixbevo.network.gateway.api.Callback2;
import com.ixbevo.network.gateway.api.Request2;

public class LivenessApiClient {

    /**
     * Bound to the main looper when the client is constructed, so each posted outcome runs on the
     * UI thread, in the order the outcomes were posted.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends no body; only the path, method and response type are set before build. The request is
     * still sent when the callback is null, but its outcome is then dropped.
     */
    public void getLivenessCtrlInfo(Callback2<GetLivenessCtrlInfoResponse> callback) {
        Request2.RequestBuilder data = new Request2.RequestBuilder<>();
        data.setPath("/kyc/v1/liveness/ctrl-info/get");
        data.setResponseType(GetLivenessCtrlInfoResponse.class);
        data.setMethod("POST");
        Request2 request = data.build();
        ApiGatewayManager.getInstance()
                .request(request, new Callback2<GetLivenessCtrlInfoResponse>() {
                    @Override
                    public void onFailure(int errNo, String debugMessage, String displayMessage) {
                        if (callback != null) {
                            // The lambda captures the three arguments and delivers them later on
                            // the main thread, not synchronously inside the gateway's callback.
                            mainHandler.post(() -> callback.onFailure(errNo, debugMessage, displayMessage));
                        }
                    }

                    @Override
                    public void onSuccess(GetLivenessCtrlInfoResponse response) {
                        if (callback != null) {
                            mainHandler.post(() -> callback.onSuccess(response));
                        }
                    }
                });
    }

    /**
     * The int result is copied into a ReportLivenessResultRequest body as-is, with no range check.
     */
    public void reportLivenessResult(int result, Callback2<ReportLivenessResultResponse> callback) {
        ReportLivenessResultRequest requestParam = new ReportLivenessResultRequest();
        requestParam.setResult(result);
        Request2.RequestBuilder data = new Request2.RequestBuilder<>();
        data.setPath("/kyc/v1/liveness/result/report");
        data.setBody(requestParam);
        data.setResponseType(ReportLivenessResultResponse.class);
        data.setMethod("POST");
        Request2 request = data.build();
        ApiGatewayManager.getInstance()
                .request(request, new Callback2<ReportLivenessResultResponse>() {
                    @Override
                    public void onFailure(int errNo, String debugMessage, String displayMessage) {
                        // Uses the same relay as getLivenessCtrlInfo: a null callback drops the
                        // outcome instead of throwing.
                        if (callback != null) {
                            mainHandler.post(() -> callback.onFailure(errNo, debugMessage, displayMessage));
                        }
                    }

                    @Override
                    public void onSuccess(ReportLivenessResultResponse response) {
                        if (callback != null) {
                            mainHandler.post(() -> callback.onSuccess(response));
                        }
                    }
                });
    }
}
