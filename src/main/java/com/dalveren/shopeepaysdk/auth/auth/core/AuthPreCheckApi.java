/*
 * Sends the PIN auth precheck. It builds a POST request to the precheck path, with the request
 * object as the body and AuthPreCheckResponse as the expected type, and hands it to the shared
 * ApiGatewayManager. The gateway's result is re-posted through MainThreadHandler, so the caller's
 * callback runs on the main thread rather than on whatever thread the gateway reports from.
 */
package com.dalveren.shopeepaysdk.auth.auth.core;

import com.dalveren.shopeepaysdk.auth.auth.model.param.AuthPreCheckRequest;
import com.dalveren.shopeepaysdk.auth.auth.model.param.AuthPreCheckResponse;
import com.dalveren.shopeepaysdk.auth.common.util.MainThreadHandler;
import com.dalveren.shopeepaysdk.common.util.ApiGatewayManager;
import com.ixbevo.network.gateway.api.Callback2;
import com.ixbevo.network.gateway.api.Request2;

public class AuthPreCheckApi {
    public void preCheck(AuthPreCheckRequest request, Callback2<AuthPreCheckResponse> callback) {
        String path = "/user/v1/pin/auth/precheck";
        Request2.RequestBuilder<AuthPreCheckResponse> builder = new Request2.RequestBuilder<>();
        builder.setPath(path);
        builder.setBody(request);
        builder.setResponseType(AuthPreCheckResponse.class);
        builder.setMethod("POST");

        Request2<AuthPreCheckResponse> httpRequest = builder.build();
        // The gateway reply is wrapped in a second callback so that delivery can be moved to the
        // main thread.
        ApiGatewayManager.getInstance().request(httpRequest, new Callback2<AuthPreCheckResponse>() {
            @Override
            public void onFailure(int errorCode, String errorMsg, String errorDetail) {
                // A null callback is allowed, and the result is then dropped. Both branches check
                // for it before posting.
                if (callback != null) {
                    MainThreadHandler
                            .getInstance()
                            .post(() -> callback.onFailure(errorCode, errorMsg, errorDetail));
                }
            }

            @Override
            public void onSuccess(AuthPreCheckResponse response) {
                if (callback != null) {
                    MainThreadHandler
                            .getInstance()
                            .post(() -> callback.onSuccess(response));
                }
            }
        });
    }
}
