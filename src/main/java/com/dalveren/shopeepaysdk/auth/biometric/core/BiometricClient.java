/*
 * Turns raw BiometricApi replies into the SDK's ResultCallback results: it opens, closes and
 * verifies biometric authentication with the backend and reports whether it is enabled. Because
 * BiometricApi re-posts every reply onto the main thread, each ResultCallback here is also invoked
 * on the main thread. Failures are passed on as code and message, with errorData dropped. Only
 * verifyBiometric maps the backend code to an SDK code; the other methods forward it unchanged.
 */
package com.dalveren.shopeepaysdk.auth.biometric.core;

import com.dalveren.shopeepaysdk.auth.auth.model.param.AuthRequest;
import com.dalveren.shopeepaysdk.auth.auth.model.param.AuthResponse;
import com.dalveren.shopeepaysdk.auth.biometric.ResultCallback;
import com.dalveren.shopeepaysdk.auth.biometric.model.bean.GetBiometricInfoResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.bean.VerifyBioResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.CloseBiometricResponse;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.CloseResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.GetUserAuthMethodResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.OpenBiometricRequest;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.OpenBiometricResponse;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.OpenResult;
import com.dalveren.shopeepaysdk.auth.common.util.BiometricKeyManager;
import com.dalveren.shopeepaysdk.auth.common.util.log.Logger2;
import com.ixbevo.network.gateway.api.Callback2;

/**
 * 生物识别管理类
 */

public class BiometricClient {
    /**
     * Created once per client, so all calls from this client share one main-thread Handler.
     */
    private BiometricApi apiClient;

    public BiometricClient() {
        apiClient = new BiometricApi();
    }

    public void closeBiometric(ResultCallback<CloseResult> callback) {
        apiClient.closeBiometric(new Callback2<CloseBiometricResponse>() {
            @Override
            public void onSuccess(CloseBiometricResponse closeBiometricResponse) {
                // The response body is ignored, and callers always get an empty CloseResult.
                callback.onSuccess(new CloseResult());
            }

            @Override
            public void onFailure(int code, String msg, String errorData) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * 获取当前用户生物识别开通情况。
     */
    public void getBiometricInfo(ResultCallback<GetBiometricInfoResult> callback) {

        apiClient.getAuthMethod(new Callback2<GetUserAuthMethodResult>() {
            @Override
            public void onSuccess(GetUserAuthMethodResult getUserAuthMethodResult) {
                GetBiometricInfoResult biometricInfo = new GetBiometricInfoResult();
                //默认false
                biometricInfo.isOpened = false;
                // A null or empty auth_methods list counts as not opened and is reported as a
                // success, not an error.
                if (getUserAuthMethodResult.auth_methods == null || getUserAuthMethodResult.auth_methods.isEmpty()) {
                    callback.onSuccess(biometricInfo);
                    return;
                }
                // Stops at the first match. For example, [1, 2] gives isOpened true, while [1, 3]
                // leaves it false.
                for (Integer authMethod : getUserAuthMethodResult.auth_methods) {
                    if (authMethod == 2) {
                        //生物识别
                        biometricInfo.isOpened = true;
                        break;
                    }
                }
                callback.onSuccess(biometricInfo);
            }

            @Override
            public void onFailure(int code, String msg, String errorData) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * 开通生物识别
     */
    public void openBiometric(String keyAlias, String auth_code, String public_key
            , ResultCallback<OpenResult> callback) {

        // Checked before any request is sent, so a missing callback throws at the call site
        // instead of later on the main thread.
        if (callback == null) {
            throw new IllegalArgumentException("Error : call back is null");
        }

        OpenBiometricRequest request = new OpenBiometricRequest();
        // keyAlias is not sent; only auth_code and public_key go to the backend, and the alias is
        // used just for cleanup on failure.
        request.auth_code = auth_code;
        request.public_key = public_key;
        apiClient.openBiometric(request, new Callback2<OpenBiometricResponse>() {
            @Override
            public void onSuccess(OpenBiometricResponse openBiometricResponse) {
                Logger2.println(4, "biometric_open", "生物识别 - 开通生物识别：后台请求成功，开通成功");
                callback.onSuccess(new OpenResult());
            }

            @Override
            public void onFailure(int code, String msg, String errorData) {
                // Runs before the error is reported, so by the time callback.onError fires, the
                // key under keyAlias has already been cleared through BiometricKeyManager.
                BiometricKeyManager.clearKey(keyAlias);
                Logger2.println(5, "biometric_open", String.format("生物识别 - 开通生物识别：后台请求失败，开通失败：error code: %d, error msg: %s", code, msg));
                callback.onError(code, msg);
            }
        });
    }


    /**
     * Sends the same close request as closeBiometric and only logs success or failure; with no
     * callback, the caller learns nothing of the outcome.
     */
    public void queryOpenStatus() {
        apiClient.closeBiometric(new Callback2<CloseBiometricResponse>() {
            @Override
            public void onSuccess(CloseBiometricResponse closeBiometricResponse) {
                Logger2.println(4, "biometric_is_open", "生物识别 - 是否已开通：后台同步关闭状态，请求成功");
            }

            @Override
            public void onFailure(int code, String msg, String errorData) {
                Logger2.println(5, "biometric_is_open", "生物识别 - 是否已开通：后台同步关闭状态，后台请求失败");
            }
        });
    }

    public void verifyBiometric(String access_key, String scenario, long access_key_create_time
            , final ResultCallback<VerifyBioResult> callback) {
        AuthRequest request = new AuthRequest();
        request.auth_key = access_key;
        request.scenario = scenario;
        // Fixed at 2, the same value getBiometricInfo looks for, so the PIN auth endpoint is told
        // the proof is biometric; access_key_create_time goes into timestamp.
        request.auth_method = 2;
        request.timestamp = access_key_create_time;
        apiClient.authPin(request, new Callback2<AuthResponse>() {
            @Override
            public void onSuccess(AuthResponse response) {
                VerifyBioResult result = new VerifyBioResult();
                // The returned auth_code becomes the caller's secureToken.
                result.secureToken = response.auth_code;
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String msg, String errorData) {
                // Only this flow remaps codes. 102014 becomes 90002, and any other code, for
                // example 500, becomes 90000; msg passes through unchanged.
                code = ErrorCodeMapper.mapErrorCode(code);
                callback.onError(code, msg);
            }
        });
    }
}
