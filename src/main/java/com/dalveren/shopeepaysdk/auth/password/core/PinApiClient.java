/*
 * Wraps each PIN, OTP, captcha and auth-method endpoint in one asynchronous method. Each method
 * builds a POST Request2 with a fixed path, the caller's body and the expected response class,
 * then sends it through the ApiGatewayManager singleton. Each method gives the gateway an inner
 * Callback2 that re-posts onSuccess or onFailure onto the main looper through the shared
 * mainHandler, so callers can touch views from their callbacks. The client keeps no state between
 * calls, so any ordering or data handed from one step to the next is the caller's job.
 */
package com.dalveren.shopeepaysdk.auth.password.core;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.shopeepaysdk.auth.auth.model.param.AuthRequest;
import com.dalveren.shopeepaysdk.auth.auth.model.param.AuthResponse;
import com.dalveren.shopeepaysdk.auth.password.model.param.ChangePinPreCheckRequest;
import com.dalveren.shopeepaysdk.auth.password.model.param.ChangePinRequest;
import com.dalveren.shopeepaysdk.auth.password.model.param.ChangePinResponse;
import com.dalveren.shopeepaysdk.auth.password.model.param.CheckPinStrengthRequest;
import com.dalveren.shopeepaysdk.auth.password.model.param.CheckPinStrengthResponse;
import com.dalveren.shopeepaysdk.auth.password.model.param.GenCaptchaRequest;
import com.dalveren.shopeepaysdk.auth.password.model.param.GenCaptchaResponse;
import com.dalveren.shopeepaysdk.auth.password.model.param.GetUserAuthMethodResponse;
import com.dalveren.shopeepaysdk.auth.password.model.param.InitForForgettingPInRequest;
import com.dalveren.shopeepaysdk.auth.password.model.param.InitForForgettingPInResponse;
import com.dalveren.shopeepaysdk.auth.password.model.param.SendOtpRequest;
import com.dalveren.shopeepaysdk.auth.password.model.param.SendOtpResponse;
import com.dalveren.shopeepaysdk.auth.password.model.param.SetPinForForgettingPinRequest;
import com.dalveren.shopeepaysdk.auth.password.model.param.SetPinForForgettingResponse;
import com.dalveren.shopeepaysdk.auth.password.model.param.SetPinRequest;
import com.dalveren.shopeepaysdk.auth.password.model.param.SetPinResponse;
import com.dalveren.shopeepaysdk.auth.password.model.param.VerifyCaptchaRequest;
import com.dalveren.shopeepaysdk.auth.password.model.param.VerifyCaptchaResponse;
import com.dalveren.shopeepaysdk.auth.password.model.param.VerifyForForgettingPInRequest;
import com.dalveren.shopeepaysdk.auth.password.model.param.VerifyForForgettingPInResponse;
import com.dalveren.shopeepaysdk.auth.password.model.param.VerifyOtpRequest;
import com.dalveren.shopeepaysdk.auth.password.model.param.VerifyOtpResponse;
import com.dalveren.shopeepaysdk.auth.password.model.param.changePinPreCheckResponse;
import com.dalveren.shopeepaysdk.common.util.ApiGatewayManager;
import com.ixbevo.network.gateway.api.Callback2;
import com.ixbevo.network.gateway.api.Request2;

/**
 * Client for the PIN, OTP and captcha endpoints; results are delivered on the main thread.
 */
public class PinApiClient {
    /**
     * Bound to the main looper when the client is constructed, so the client can be created on any
     * thread. Every result of every call on this instance passes through this one handler, and its
     * queue runs posts in the order they were made.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts the request body to the PIN auth path; the outcome is not returned but arrives later
     * through callback on the main thread. A null callback still sends the request but drops its
     * result.
     */
    public void authPin(final AuthRequest requestBody, final Callback2<AuthResponse> callback) {
        // A fresh builder per call, so concurrent calls on one client share no request state.
        Request2.RequestBuilder builder = new Request2.RequestBuilder<>();
        builder.setPath("/user/v1/pin/auth");
        builder.setBody(requestBody);
        // Kept in step with the Callback2 type argument below; every method in this class pairs
        // its response class and callback type the same way.
        builder.setResponseType(AuthResponse.class);
        // Every endpoint in this class is sent as POST, including the one without a body.
        builder.setMethod("POST");
        final Request2 request = builder.build();
        // The inner callback is the only link back to the caller; it does no parsing, mapping or
        // retrying of its own, only the switch to the main thread.
        ApiGatewayManager.getInstance().request(request, new Callback2<AuthResponse>() {
            @Override
            public void onFailure(int code, String msg, String errorData) {
                // Checked when the result arrives rather than before sending, so a null callback
                // turns the call into fire-and-forget.
                if (null != callback) {
                    // The lambda captures code, msg and errorData and replays them unchanged on
                    // the main thread; no error code is translated here.
                    mainHandler.post(() -> callback.onFailure(code, msg, errorData));
                }
            }

            @Override
            public void onSuccess(AuthResponse authResponse) {
                if (null != callback) {
                    // The response object is forwarded as received, with no check on its contents.
                    mainHandler.post(() -> callback.onSuccess(authResponse));
                }
            }
        });
    }

    /**
     * Same pattern as authPin against the PIN change path; only the path, request class and
     * response class differ.
     */
    public void changePin(final ChangePinRequest requestBody, final Callback2<ChangePinResponse> callback) {
        Request2.RequestBuilder builder = new Request2.RequestBuilder<>();
        builder.setPath("/user/v1/pin/change");
        builder.setBody(requestBody);
        builder.setResponseType(ChangePinResponse.class);
        builder.setMethod("POST");
        final Request2 request = builder.build();
        ApiGatewayManager.getInstance().request(request, new Callback2<ChangePinResponse>() {
            @Override
            public void onFailure(int code, String msg, String errorData) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onFailure(code, msg, errorData));
                }
            }

            @Override
            public void onSuccess(ChangePinResponse changePinResponse) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onSuccess(changePinResponse));
                }
            }
        });
    }

    /**
     * Targets the pre-check sub-path of PIN change; its response class name starts lower-case and
     * must be referenced exactly as written.
     */
    public void changePinPreCheck(final ChangePinPreCheckRequest requestBody, final Callback2<changePinPreCheckResponse> callback) {
        Request2.RequestBuilder builder = new Request2.RequestBuilder<>();
        builder.setPath("/user/v1/pin/change/pre-check");
        builder.setBody(requestBody);
        builder.setResponseType(changePinPreCheckResponse.class);
        builder.setMethod("POST");
        final Request2 request = builder.build();
        ApiGatewayManager.getInstance().request(request, new Callback2<changePinPreCheckResponse>() {
            @Override
            public void onFailure(int code, String msg, String errorData) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onFailure(code, msg, errorData));
                }
            }

            @Override
            public void onSuccess(changePinPreCheckResponse response) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onSuccess(response));
                }
            }
        });
    }

    /**
     * Sends the request body to the strength-check path unchanged; no validation of the body is
     * done in this class.
     */
    public void checkPinStrength(final CheckPinStrengthRequest requestBody, final Callback2<CheckPinStrengthResponse> callback) {
        Request2.RequestBuilder builder = new Request2.RequestBuilder<>();
        builder.setPath("/user/v1/pin/strength-check");
        builder.setBody(requestBody);
        builder.setResponseType(CheckPinStrengthResponse.class);
        builder.setMethod("POST");
        final Request2 request = builder.build();
        ApiGatewayManager.getInstance().request(request, new Callback2<CheckPinStrengthResponse>() {
            @Override
            public void onFailure(int code, String msg, String errorData) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onFailure(code, msg, errorData));
                }
            }

            @Override
            public void onSuccess(CheckPinStrengthResponse response) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onSuccess(response));
                }
            }
        });
    }

    /**
     * Uses the base captcha path rather than a user PIN path; the reply is delivered as
     * GenCaptchaResponse.
     */
    public void genCaptcha(final GenCaptchaRequest requestBody, final Callback2<GenCaptchaResponse> callback) {
        Request2.RequestBuilder builder = new Request2.RequestBuilder<>();
        builder.setPath("/base/v1/captcha/gen");
        builder.setBody(requestBody);
        builder.setResponseType(GenCaptchaResponse.class);
        builder.setMethod("POST");
        final Request2 request = builder.build();
        ApiGatewayManager.getInstance().request(request, new Callback2<GenCaptchaResponse>() {
            @Override
            public void onFailure(int code, String msg, String errorData) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onFailure(code, msg, errorData));
                }
            }

            @Override
            public void onSuccess(GenCaptchaResponse response) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onSuccess(response));
                }
            }
        });
    }

    /**
     * The only method with no request body: setBody is never called on this builder, yet the
     * request is still sent as POST.
     */
    public void getUserAuthMethod(final Callback2<GetUserAuthMethodResponse> callback) {
        Request2.RequestBuilder builder = new Request2.RequestBuilder<>();
        builder.setPath("/user/v1/auth-method/get");
        builder.setResponseType(GetUserAuthMethodResponse.class);
        builder.setMethod("POST");
        final Request2 request = builder.build();
        // Results hop to the main thread the same way as every other method, so callers needing
        // the auth methods must wait for this post.
        ApiGatewayManager.getInstance().request(request, new Callback2<GetUserAuthMethodResponse>() {
            @Override
            public void onFailure(int code, String msg, String errorData) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onFailure(code, msg, errorData));
                }
            }

            @Override
            public void onSuccess(GetUserAuthMethodResponse response) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onSuccess(response));
                }
            }
        });
    }

    /**
     * First of the three forget-PIN paths (init, verify, set) in this class; each is an
     * independent call with its own request and response types, and nothing links them here.
     */
    public void initForForgettingPin(final InitForForgettingPInRequest requestBody, final Callback2<InitForForgettingPInResponse> callback) {
        Request2.RequestBuilder builder = new Request2.RequestBuilder<>();
        builder.setPath("/user/v1/pin/forget/init");
        builder.setBody(requestBody);
        builder.setResponseType(InitForForgettingPInResponse.class);
        builder.setMethod("POST");
        final Request2 request = builder.build();
        ApiGatewayManager.getInstance().request(request, new Callback2<InitForForgettingPInResponse>() {
            @Override
            public void onFailure(int code, String msg, String errorData) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onFailure(code, msg, errorData));
                }
            }

            @Override
            public void onSuccess(InitForForgettingPInResponse response) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onSuccess(response));
                }
            }
        });
    }

    /**
     * Sends to the base OTP send path; sendOtp and verifyOtp share no state in this class, so any
     * value the verify request needs must be carried over by the caller.
     */
    public void sendOtp(final SendOtpRequest requestBody, final Callback2<SendOtpResponse> callback) {
        Request2.RequestBuilder builder = new Request2.RequestBuilder<>();
        builder.setPath("/base/v1/otp/send");
        builder.setBody(requestBody);
        builder.setResponseType(SendOtpResponse.class);
        builder.setMethod("POST");
        final Request2 request = builder.build();
        ApiGatewayManager.getInstance().request(request, new Callback2<SendOtpResponse>() {
            @Override
            public void onFailure(int code, String msg, String errorData) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onFailure(code, msg, errorData));
                }
            }

            @Override
            public void onSuccess(SendOtpResponse response) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onSuccess(response));
                }
            }
        });
    }

    /**
     * Posts to the PIN set path, which is distinct from the forget-PIN set path used by
     * setPinForForgetting.
     */
    public void setPin(final SetPinRequest requestBody, final Callback2<SetPinResponse> callback) {
        Request2.RequestBuilder builder = new Request2.RequestBuilder<>();
        builder.setPath("/user/v1/pin/set");
        builder.setBody(requestBody);
        builder.setResponseType(SetPinResponse.class);
        builder.setMethod("POST");
        final Request2 request = builder.build();
        ApiGatewayManager.getInstance().request(request, new Callback2<SetPinResponse>() {
            @Override
            public void onFailure(int code, String msg, String errorData) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onFailure(code, msg, errorData));
                }
            }

            @Override
            public void onSuccess(SetPinResponse response) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onSuccess(response));
                }
            }
        });
    }

    /**
     * Sends to the forget-PIN set path; the response type is SetPinForForgettingResponse, whose
     * name does not mirror the request class name.
     */
    public void setPinForForgetting(final SetPinForForgettingPinRequest requestBody, final Callback2<SetPinForForgettingResponse> callback) {
        Request2.RequestBuilder builder = new Request2.RequestBuilder<>();
        builder.setPath("/user/v1/pin/forget/set");
        builder.setBody(requestBody);
        builder.setResponseType(SetPinForForgettingResponse.class);
        builder.setMethod("POST");
        final Request2 request = builder.build();
        ApiGatewayManager.getInstance().request(request, new Callback2<SetPinForForgettingResponse>() {
            @Override
            public void onFailure(int code, String msg, String errorData) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onFailure(code, msg, errorData));
                }
            }

            @Override
            public void onSuccess(SetPinForForgettingResponse response) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onSuccess(response));
                }
            }
        });
    }

    /**
     * Captcha verification sits on the base path beside genCaptcha; a captcha generated by one and
     * checked by the other is linked only through the request bodies the caller builds.
     */
    public void verifyCaptcha(final VerifyCaptchaRequest requestBody, final Callback2<VerifyCaptchaResponse> callback) {
        Request2.RequestBuilder builder = new Request2.RequestBuilder<>();
        builder.setPath("/base/v1/captcha/verify");
        builder.setBody(requestBody);
        builder.setResponseType(VerifyCaptchaResponse.class);
        builder.setMethod("POST");
        final Request2 request = builder.build();
        ApiGatewayManager.getInstance().request(request, new Callback2<VerifyCaptchaResponse>() {
            @Override
            public void onFailure(int code, String msg, String errorData) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onFailure(code, msg, errorData));
                }
            }

            @Override
            public void onSuccess(VerifyCaptchaResponse response) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onSuccess(response));
                }
            }
        });
    }

    /**
     * Forget-PIN verify step; server-side errors reach the caller only through onFailure on the
     * main thread.
     */
    public void verifyForForgettingPin(final VerifyForForgettingPInRequest requestBody, final Callback2<VerifyForForgettingPInResponse> callback) {
        Request2.RequestBuilder builder = new Request2.RequestBuilder<>();
        builder.setPath("/user/v1/pin/forget/verify");
        builder.setBody(requestBody);
        builder.setResponseType(VerifyForForgettingPInResponse.class);
        builder.setMethod("POST");
        final Request2 request = builder.build();
        ApiGatewayManager.getInstance().request(request, new Callback2<VerifyForForgettingPInResponse>() {
            @Override
            public void onFailure(int code, String msg, String errorData) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onFailure(code, msg, errorData));
                }
            }

            @Override
            public void onSuccess(VerifyForForgettingPInResponse response) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onSuccess(response));
                }
            }
        });
    }

    /**
     * Second half of the OTP pair; failures pass through with the gateway's code, message and
     * errorData untouched.
     */
    public void verifyOtp(final VerifyOtpRequest requestBody, final Callback2<VerifyOtpResponse> callback) {
        Request2.RequestBuilder builder = new Request2.RequestBuilder<>();
        builder.setPath("/base/v1/otp/verify");
        builder.setBody(requestBody);
        builder.setResponseType(VerifyOtpResponse.class);
        builder.setMethod("POST");
        final Request2 request = builder.build();
        ApiGatewayManager.getInstance().request(request, new Callback2<VerifyOtpResponse>() {
            @Override
            public void onFailure(int code, String msg, String errorData) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onFailure(code, msg, errorData));
                }
            }

            @Override
            public void onSuccess(VerifyOtpResponse response) {
                if (null != callback) {
                    mainHandler.post(() -> callback.onSuccess(response));
                }
            }
        });
    }
}
