/*
 * Wraps the PIN API client for setting, changing, checking and verifying a PIN and for the
 * forgot-PIN flow. Each method builds a request from a bean and sends it. On a response it writes
 * the results back into that same bean and passes the bean to the PasswordCallback. On failure it
 * stores apiErrMsg in bean.errorMsg and reports a code mapped through ErrorCodeMapper, except
 * genCaptcha and verifyCaptcha, which pass the raw server code. Device fingerprint and blackbox
 * come from ShopeePayAuthManager's config, while the encryption region comes from
 * PasswordManager's config.
 */
package com.dalveren.shopeepaysdk.auth.password.core;

import android.app.Activity;

import com.dalveren.shopeepaysdk.auth.auth.model.param.AuthRequest;
import com.dalveren.shopeepaysdk.auth.auth.model.param.AuthResponse;
import com.dalveren.shopeepaysdk.auth.common.util.LanguageUtils;
import com.dalveren.shopeepaysdk.auth.common.util.PinEncoder;
import com.dalveren.shopeepaysdk.auth.common.util.LoadingDialogManager;
import com.dalveren.shopeepaysdk.auth.ShopeePayAuthManager;
import com.dalveren.shopeepaysdk.auth.password.PasswordCallback;
import com.dalveren.shopeepaysdk.auth.password.PasswordManager;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ForgetPasswordBean;
import com.dalveren.shopeepaysdk.auth.password.model.bean.IsPasswordSetBean;
import com.dalveren.shopeepaysdk.auth.password.model.bean.KycFieldsBean;
import com.dalveren.shopeepaysdk.auth.password.model.bean.PswVerifyBean;
import com.dalveren.shopeepaysdk.auth.password.model.bean.SetupPswBean;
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
import com.dalveren.shopeepaysdk.auth.password.ui.verify.PasswordVerifyDialog;
import com.ixbevo.network.gateway.api.Callback2;

public class PasswordRepository {

    /**
     * Each repository has its own client, and PasswordManager creates a new repository for every
     * operation.
     */
    private PinApiClient client;

    public PasswordRepository() {
        client = new PinApiClient();
    }

    public String encryptPin(String pin) {
        // PasswordManager.setConfig must have been called first; otherwise getConfig returns null
        // and this line throws.
        int region = PasswordManager.getInstance().getConfig().getRegion();
        // Regions 2 and 3 skip the pre-encoding step
        if (region == 2 || region == 3) {
            return PinEncoder.encode(pin);
        }
        // Every other region runs the PIN through preEncode first; for example, region 1 yields
        // encode(preEncode(pin)), while region 2 yields encode(pin).
        return PinEncoder.encode(PinEncoder.preEncode(pin));
    }

    public void changePin(final SetupPswBean bean, final PasswordCallback<SetupPswBean> callback) {
        ChangePinRequest request = new ChangePinRequest();
        // The secure token from a prior PIN verification authorises the change, and the re-entered
        // PIN field is sent as new_pin.
        request.auth_code = bean.secureToken;
        request.new_pin = bean.pinEncryptedReInput;
        request.zenbedex_blackbox = ShopeePayAuthManager.getInstance().getConfig().getBlackBox();
        request.shopee_df = ShopeePayAuthManager.getInstance().getConfig().getDeviceFingerprint();
        client.changePin(request, new Callback2<ChangePinResponse>() {
            @Override
            public void onSuccess(ChangePinResponse response) {
                // On success the bean is returned unchanged.
                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(int apiErrCode, String apiErrMsg, String commErrMsg) {
                int errCode = ErrorCodeMapper.mapSetPinError(apiErrCode);
                bean.errorMsg = apiErrMsg;
                callback.onError(errCode, bean);
            }
        });
    }

    public void changePinPreCheck(Activity activity, final SetupPswBean bean, final PasswordCallback<SetupPswBean> callback) {
        ChangePinPreCheckRequest request = new ChangePinPreCheckRequest();
        request.zenbedex_blackbox = ShopeePayAuthManager.getInstance().getConfig().getBlackBox();
        request.shopee_df = ShopeePayAuthManager.getInstance().getConfig().getDeviceFingerprint();

        // The loading dialog is shown before the request and dismissed first thing in both
        // callbacks, so it never outlives the call.
        LoadingDialogManager.showDialog(activity, false);
        client.changePinPreCheck(request, new Callback2<changePinPreCheckResponse>() {
            @Override
            public void onSuccess(changePinPreCheckResponse response) {
                LoadingDialogManager.dismissDialog();
                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(int apiErrCode, String apiErrMsg, String commErrMsg) {
                LoadingDialogManager.dismissDialog();
                int errCode = ErrorCodeMapper.mapPreCheckError(apiErrCode);
                bean.errorMsg = apiErrMsg;
                callback.onError(errCode, bean);
            }
        });

    }

    public void checkPinStrength(final SetupPswBean bean, final PasswordCallback<SetupPswBean> callback) {
        CheckPinStrengthRequest request = new CheckPinStrengthRequest();
        // The strength check uses the first PIN entry, whereas setPin, changePin and
        // setPinForForgetting send the re-entered one.
        request.pin = bean.pinEncryptedFirstInput;
        client.checkPinStrength(request, new Callback2<CheckPinStrengthResponse>() {
            @Override
            public void onSuccess(CheckPinStrengthResponse response) {
                // The server's check_result is true for an acceptable PIN, so a false result marks
                // the PIN as weak; for example, check_result false gives isWeakPin true.
                bean.isWeakPin = !response.check_result;
                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(int apiErrCode, String apiErrMsg, String commErrMsg) {
                int errCode = ErrorCodeMapper.mapError(apiErrCode);
                bean.errorMsg = apiErrMsg;
                callback.onError(errCode, bean);
            }
        });
    }

    public void genCaptcha(final ForgetPasswordBean bean, final PasswordCallback<ForgetPasswordBean> callback) {
        GenCaptchaRequest request = new GenCaptchaRequest();
        request.app_name = bean.appName;
        // This overwrites the value from bean.appName, so the request always carries "forget_pin";
        // the same pattern appears in sendOtp, verifyCaptcha and verifyOtp.
        request.app_name = "forget_pin";
        client.genCaptcha(request, new Callback2<GenCaptchaResponse>() {
            @Override
            public void onSuccess(GenCaptchaResponse response) {
                bean.captchaImage = response.base64Image;
                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(int apiErrCode, String apiErrMsg, String commErrMsg) {
                bean.errorMsg = apiErrMsg;
                // The raw server code is passed through without mapping, and verifyCaptcha does
                // the same.
                callback.onError(apiErrCode, bean);
            }
        });
    }

    public void initForgetPin(Activity activity, final ForgetPasswordBean bean, final PasswordCallback<ForgetPasswordBean> callback) {
        InitForForgettingPInRequest request = new InitForForgettingPInRequest();
        request.shopee_df = ShopeePayAuthManager.getInstance().getConfig().getDeviceFingerprint();
        request.zenbedex_blackbox = ShopeePayAuthManager.getInstance().getConfig().getBlackBox();

        LoadingDialogManager.showDialog(activity, false);
        client.initForForgettingPin(request, new Callback2<InitForForgettingPInResponse>() {
            @Override
            public void onSuccess(InitForForgettingPInResponse response) {
                LoadingDialogManager.dismissDialog();
                // The request ID and the next verification type drive the rest of the forgot-PIN
                // flow; verifyForForgettingPin sends both back to the server.
                bean.requestId = response.request_id;
                bean.verificationType = response.next_verification_type;
                // 2: OTP verification, 3: KYC verification
                if (bean.verificationType == 2) {
                    bean.otpPhoneNum = response.verify_otp_param.masked_phone_no;
                } else if (bean.verificationType == 3) {
                    bean.kycParam = response.verify_kyc_param;
                }

                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(int apiErrCode, String apiErrMsg, String commErrMsg) {
                LoadingDialogManager.dismissDialog();
                int errCode = ErrorCodeMapper.mapInitForgetError(apiErrCode);
                bean.errorMsg = apiErrMsg;
                callback.onError(errCode, bean);
            }
        });
    }

    public void getAuthMethods(final IsPasswordSetBean isSetBean, final PasswordCallback<IsPasswordSetBean> callback) {
        client.getUserAuthMethod(new Callback2<GetUserAuthMethodResponse>() {

            @Override
            public void onSuccess(GetUserAuthMethodResponse response) {
                // The value 1 is the same auth_method that verifyPassword sends, so isSet is true
                // exactly when the user's method list includes it.
                isSetBean.isSet = response.auth_methods.contains(1);
                callback.onSuccess(isSetBean);
            }

            @Override
            public void onFailure(int apiErrCode, String apiErrMsg, String commErrMsg) {
                int errCode = ErrorCodeMapper.mapError(apiErrCode);
                isSetBean.errorMsg = apiErrMsg;
                callback.onError(errCode, isSetBean);
            }
        });
    }

    public void sendOtp(final ForgetPasswordBean bean, final PasswordCallback<ForgetPasswordBean> callback) {
        SendOtpRequest request = new SendOtpRequest();
        request.app_name = bean.appName;
        request.app_name = "forget_pin";
        client.sendOtp(request, new Callback2<SendOtpResponse>() {
            @Override
            public void onSuccess(SendOtpResponse response) {
                // The callback receives null rather than the bean on success, so callers must not
                // read the bean from it.
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(int apiErrCode, String apiErrMsg, String commErrMsg) {
                int errCode = ErrorCodeMapper.mapSendOtpError(apiErrCode);
                bean.errorMsg = apiErrMsg;
                callback.onError(errCode, bean);
            }
        });
    }

    public void setPin(final SetupPswBean bean, final PasswordCallback<SetupPswBean> callback) {
        SetPinRequest request = new SetPinRequest();
        request.pin = bean.pinEncryptedReInput;
        client.setPin(request, new Callback2<SetPinResponse>() {

            @Override
            public void onSuccess(SetPinResponse response) {
                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(int apiErrCode, String apiErrMsg, String commErrMsg) {
                int errCode = ErrorCodeMapper.mapSetPinError(apiErrCode);
                bean.errorMsg = apiErrMsg;
                callback.onError(errCode, bean);
            }
        });
    }

    public void setPinForForgetting(final SetupPswBean bean, final PasswordCallback<SetupPswBean> callback) {
        SetPinForForgettingPinRequest request = new SetPinForForgettingPinRequest();
        // The request ID comes from the bean built by PasswordManager.updatePassword, not from
        // ForgetPasswordBean.requestId.
        request.request_id = bean.requestIdForForgettingPin;
        request.new_pin = bean.pinEncryptedReInput;
        client.setPinForForgetting(request, new Callback2<SetPinForForgettingResponse>() {

            @Override
            public void onSuccess(SetPinForForgettingResponse response) {
                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(int apiErrCode, String apiErrMsg, String commErrMsg) {
                int errCode = ErrorCodeMapper.mapSetPinError(apiErrCode);
                bean.errorMsg = apiErrMsg;
                callback.onError(errCode, bean);
            }
        });
    }

    public void verifyCaptcha(final ForgetPasswordBean bean, final PasswordCallback<ForgetPasswordBean> callback) {
        VerifyCaptchaRequest request = new VerifyCaptchaRequest();
        request.code = bean.captchaCode;
        request.app_name = bean.appName;
        request.app_name = "forget_pin";
        client.verifyCaptcha(request, new Callback2<VerifyCaptchaResponse>() {
            @Override
            public void onSuccess(VerifyCaptchaResponse response) {
                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(int apiErrCode, String apiErrMsg, String commErrMsg) {
                bean.errorMsg = apiErrMsg;
                callback.onError(apiErrCode, bean);
            }
        });
    }

    public void verifyForForgettingPin(final ForgetPasswordBean bean, final PasswordCallback<ForgetPasswordBean> callback) {
        VerifyForForgettingPInRequest request = new VerifyForForgettingPInRequest();
        request.request_id = bean.requestId;
        request.verification_type = bean.verificationType;
        // 2: OTP verification, 3: KYC verification
        switch (request.verification_type) {
            case 2:
                // The OTP token is filled only when the request already holds a verify_otp_data
                // object. That token is the one stored by verifyOtp.
                if (request.verify_otp_data != null) {
                    request.verify_kyc_data = null;
                    request.verify_otp_data.otp_token = bean.otpToken;
                }
                break;
            case 3:
                // For KYC, each field's key and value are copied into verify_kyc_data.kyc_data.
                // This requires verify_kyc_data and its kyc_data to be non-null on a new request;
                // when the bean has no KYC fields, both data blocks are left as they are.
                if (bean.kycParam != null && bean.kycParam.kyc_fields != null) {
                    for (KycFieldsBean kycFieldBean : bean.kycParam.kyc_fields) {
                        request.verify_kyc_data.kyc_data.put(kycFieldBean.field_key, kycFieldBean.value);
                    }
                    request.verify_otp_data = null;
                }
                break;
            default:
                break;
        }
        client.verifyForForgettingPin(request, new Callback2<VerifyForForgettingPInResponse>() {

            @Override
            public void onSuccess(VerifyForForgettingPInResponse response) {
                // The response can name a further verification step, so the bean is refreshed in
                // the same way as in initForgetPin, ready for another call.
                bean.requestId = response.request_id;
                bean.verificationType = response.next_verification_type;
                if (bean.verificationType == 2) {
                    bean.otpPhoneNum = response.verify_otp_param.masked_phone_number;
                } else if (bean.verificationType == 3) {
                    bean.kycParam = response.verify_kyc_param;
                }
                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(int apiErrCode, String apiErrMsg, String commErrMsg) {
                int errCode = ErrorCodeMapper.mapVerifyForgetError(apiErrCode);
                bean.errorMsg = apiErrMsg;
                callback.onError(errCode, bean);
            }
        });
    }

    public void verifyOtp(final ForgetPasswordBean bean, final PasswordCallback<ForgetPasswordBean> callback) {
        VerifyOtpRequest request = new VerifyOtpRequest();
        request.app_name = bean.appName;
        request.otp = bean.otp;
        request.app_name = "forget_pin";
        client.verifyOtp(request, new Callback2<VerifyOtpResponse>() {
            @Override
            public void onSuccess(VerifyOtpResponse response) {
                // The token saved here is what verifyForForgettingPin sends as otp_token for type
                // 2.
                bean.otpToken = response.token;
                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(int apiErrCode, String apiErrMsg, String commErrMsg) {
                int errCode = ErrorCodeMapper.mapVerifyOtpError(apiErrCode);
                bean.errorMsg = apiErrMsg;
                callback.onError(errCode, bean);
            }
        });
    }

    public void verifyPassword(final PswVerifyBean bean, final PasswordCallback<PswVerifyBean> callback) {
        AuthRequest request = new AuthRequest();
        request.scenario = bean.scenario;
        // Auth method 1 is the PIN method, the same value getAuthMethods looks for.
        request.auth_method = 1;
        request.auth_key = bean.pswEncrypted;
        client.authPin(request, new Callback2<AuthResponse>() {
            @Override
            public void onSuccess(AuthResponse response) {
                bean.secureToken = response.auth_code;
                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(int apiErrCode, String apiErrMsg, String commErrMsg) {
                int errCode = ErrorCodeMapper.mapAuthError(apiErrCode);
                bean.errorMsg = apiErrMsg;
                // Only mapped code 4, which comes from server code 102012, also copies the message
                // into msgVerifyFailedTip, so that tip is set only for that failure.
                if (errCode == 4) {
                    bean.msgVerifyFailedTip = apiErrMsg;
                }
                callback.onError(errCode, bean);
            }
        });
    }

    public void showVerifyDialog(Activity activity, PswVerifyBean bean, PasswordCallback<PswVerifyBean> callback) {
        // The language and the split-install resources are applied to the activity before the
        // dialog is created, so the dialog inflates with them.
        LanguageUtils.applyLanguage(activity);
        com.google.android.play.core.splitcompat.SplitCompat.installActivity(activity);
        PasswordVerifyDialog dialog = PasswordVerifyDialog.newInstance();
        dialog.setPasswordCallback(callback);
        dialog.setVerifyBean(bean);
        // The dialog owns the verification from here, and results reach the caller only through
        // the callback handed to it above.
        dialog.show(activity.getFragmentManager(), "verify_pp");
    }
}
