/*
 * Thin client for four backend endpoints used by the biometric and PIN flows. Each public method
 * builds a POST Request2 with a fixed path, an optional body and the class to parse the reply
 * into. It hands the request to the shared ApiGatewayManager instance and relays the outcome to
 * the caller. Every success and failure is re-posted onto the main thread through one Handler
 * shared by all methods, so callers may touch UI in their callbacks. A null callback is allowed:
 * the request is still sent, but its result is dropped.
 */
package com.dalveren.shopeepaysdk.auth.biometric.core;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.shopeepaysdk.auth.auth.model.param.AuthRequest;
import com.dalveren.shopeepaysdk.auth.auth.model.param.AuthResponse;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.CloseBiometricResponse;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.GetUserAuthMethodResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.OpenBiometricRequest;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.OpenBiometricResponse;
import com.dalveren.shopeepaysdk.common.util.ApiGatewayManager;
import com.ixbevo.network.gateway.api.Callback2;
import com.ixbevo.network.gateway.api.Request2;

/**
 *
 * 生物识别后台交互接口
 */

public class BiometricApi {
    /**
     * Bound to the main Looper when the instance is created. Every reply below goes through post,
     * so delivery happens on the main thread whichever thread the gateway calls back on, and only
     * after the current main-thread task finishes.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 关闭生物识别验证。
     */
    public void closeBiometric(Callback2<CloseBiometricResponse> callback) {
        // No body is set, so the close request carries only path and method; the parsed
        // CloseBiometricResponse is passed on unchanged.
        Request2.RequestBuilder<CloseBiometricResponse> builder = new Request2.RequestBuilder<>();
        builder.setPath("/user/v1/bio/close");
        builder.setResponseType(CloseBiometricResponse.class);
        builder.setMethod("POST");
        Request2 request = builder.build();
        ApiGatewayManager.getInstance().request(request, new Callback2<CloseBiometricResponse>() {

            @Override
            public void onFailure(int code, String msg, String errorData) {
                // The null check runs on the gateway's callback thread before posting, so a null
                // callback skips the post entirely rather than being reached later on the main
                // thread.
                if (callback != null) {
                    mainHandler.post(() -> {
                        callback.onFailure(code, msg, errorData);
                    });
                }
            }

            @Override
            public void onSuccess(CloseBiometricResponse closeBiometricResponse) {
                if (callback != null) {
                    mainHandler.post(() -> {
                        callback.onSuccess(closeBiometricResponse);
                    });
                }
            }
        });
    }

    /**
     * 获取用户验证方式。
     */
    public void getAuthMethod(Callback2<GetUserAuthMethodResult> callback) {
        // Like closeBiometric, this is a bodyless POST; the parsed GetUserAuthMethodResult is
        // handed on as is, and BiometricClient reads its auth_methods list.
        Request2.RequestBuilder<GetUserAuthMethodResult> builder = new Request2.RequestBuilder<>();
        builder.setPath("/user/v1/auth-method/get");
        builder.setResponseType(GetUserAuthMethodResult.class);
        builder.setMethod("POST");
        Request2 request = builder.build();
        ApiGatewayManager.getInstance().request(request, new Callback2<GetUserAuthMethodResult>() {

            @Override
            public void onFailure(int code, String msg, String errorData) {
                if (callback != null) {
                    mainHandler.post(() -> {
                        callback.onFailure(code, msg, errorData);
                    });
                }
            }

            @Override
            public void onSuccess(GetUserAuthMethodResult response) {
                if (callback != null) {
                    mainHandler.post(() -> {
                        callback.onSuccess(response);
                    });
                }
            }
        });
    }

    /**
     * 开通生物识别
     */
    public void openBiometric(OpenBiometricRequest request, Callback2<OpenBiometricResponse> callback) {
        Request2.RequestBuilder<OpenBiometricResponse> builder = new Request2.RequestBuilder<>();
        builder.setPath("/user/v1/bio/open");
        // The caller's OpenBiometricRequest becomes the POST body; the built request is named
        // request2 because the parameter already uses request.
        builder.setBody(request);
        builder.setResponseType(OpenBiometricResponse.class);
        builder.setMethod("POST");
        Request2 request2 = builder.build();
        ApiGatewayManager.getInstance().request(request2, new Callback2<OpenBiometricResponse>() {

            @Override
            public void onFailure(int code, String msg, String errorData) {
                if (callback != null) {
                    mainHandler.post(() -> {
                        callback.onFailure(code, msg, errorData);
                    });
                }
            }

            @Override
            public void onSuccess(OpenBiometricResponse response) {
                if (callback != null) {
                    mainHandler.post(() -> {
                        callback.onSuccess(response);
                    });
                }
            }
        });
    }

    /**
     * 提交验证请求。
     */
    public void authPin(AuthRequest request, Callback2<AuthResponse> callback) {
        Request2.RequestBuilder<AuthResponse> builder = new Request2.RequestBuilder<>();
        // Sends the AuthRequest to the PIN auth path; BiometricClient.verifyBiometric also routes
        // biometric verification here by setting the auth method inside the request.
        builder.setPath("/user/v1/pin/auth");
        builder.setBody(request);
        builder.setResponseType(AuthResponse.class);
        builder.setMethod("POST");
        Request2 request2 = builder.build();
        ApiGatewayManager.getInstance().request(request2, new Callback2<AuthResponse>() {

            @Override
            public void onFailure(int code, String msg, String errorData) {
                if (callback != null) {
                    mainHandler.post(() -> {
                        callback.onFailure(code, msg, errorData);
                    });
                }
            }

            @Override
            public void onSuccess(AuthResponse response) {
                if (callback != null) {
                    mainHandler.post(() -> {
                        callback.onSuccess(response);
                    });
                }
            }
        });
    }
}
