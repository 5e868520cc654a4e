/*
 * Single entry point for PIN and biometric operations, shared through a lazily created instance.
 * init hands one config to PasswordManager and BiometricAuthManager. Each public method starts an
 * asynchronous flow whose steps are callback objects that finish by calling the caller's ICallback
 * with a result or an error type. verifyAuth and openBiometric start with an AuthVerifyPresenter
 * pre-check, and changePassword nests verifyAuth before updatePassword. The volatile opening flag
 * makes openBiometric ignore new calls while an open flow is in progress.
 */
package com.dalveren.shopeepaysdk.auth;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalveren.shopeepaysdk.auth.auth.core.AuthVerifyPresenter;
import com.dalveren.shopeepaysdk.auth.auth.model.bean.AuthVerifyBean;
import com.dalveren.shopeepaysdk.auth.auth.model.param.BiometricGuideInfo;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ChangePasswordResult;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ForgetPasswordResult;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.auth.model.param.IsPasswordSetResult;
import com.dalveren.shopeepaysdk.auth.auth.model.param.VerifyInfo;
import com.dalveren.shopeepaysdk.auth.auth.model.param.VerifyResult;
import com.dalveren.shopeepaysdk.auth.biometric.BiometricAuthManager;
import com.dalveren.shopeepaysdk.auth.biometric.model.bean.BiometricOpenInfo;
import com.dalveren.shopeepaysdk.auth.biometric.model.bean.IsOpenedResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.CloseResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.GuideResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.OpenResult;
import com.dalveren.shopeepaysdk.auth.common.ErrorCodeMapper;
import com.dalveren.shopeepaysdk.auth.common.util.LoadingDialogManager;
import com.dalveren.shopeepaysdk.auth.common.util.log.Logger2;
import com.dalveren.shopeepaysdk.auth.password.PasswordCallback;
import com.dalveren.shopeepaysdk.auth.password.PasswordManager;
import com.dalveren.shopeepaysdk.auth.password.core.PasswordRepository;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ExceptionBean;
import com.dalveren.shopeepaysdk.auth.password.model.bean.SetupPswBean;
import com.dalveren.shopeepaysdk.auth.password.model.param.SetPasswordResult;
import com.dalveren.shopeepaysdk.common.IShopeePayConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全服务管理器
 */
public class ShopeePayAuthManager {

    /**
     * Set by openBiometric and cleared by the open chain's callbacks on each ending path. It is
     * volatile, so a write made on a callback's thread is visible to the next openBiometric call.
     */
    volatile boolean opening = false;
    /**
     * Returned by getConfig; init also passes the same instance to both sub-managers.
     */
    private IShopeePayConfig config;

    private ShopeePayAuthManager() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches the holder
     * class.
     */
    private static final class InstanceHolder {
        static final ShopeePayAuthManager INSTANCE = new ShopeePayAuthManager();
    }

    public static ShopeePayAuthManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Turns an auth type into a callback error. Type 4, type 7 and any unlisted type are reported
     * at once with their own message. Types 5 and 6 first show an exception screen through
     * PasswordManager and report the same type when showException calls back, whether it succeeded
     * or failed. For example, a forgetPassword error that mapAuthTypeReverse turns into 6 shows an
     * exception with exceptionType 1 and then reports 6.
     */
    final void handleError(Activity activity, int authType, String errorMsg, String scenario, ICallback callback) {
        switch (authType) {
            case 4:
                callback.onError(4, ErrorCodeMapper.getErrorMessage(4));
                break;
            case 5:
                ExceptionBean bean = new ExceptionBean();
                bean.exceptionType = 2;
                bean.errorCode = authType;
                bean.info = errorMsg;
                // A null or empty scenario, as forgetPassword passes, leaves bean.scenario unset;
                // only this type-5 branch attaches a scenario.
                if (!TextUtils.isEmpty(scenario)) {
                    bean.scenario = scenario;
                }
                PasswordManager.getInstance().showException(activity, bean, new ICallback() {
                    @Override
                    public void onSuccess(Object data) {
                        callback.onError(5, ErrorCodeMapper.getErrorMessage(5));
                    }

                    @Override
                    public void onError(int code, String message) {
                        callback.onError(5, ErrorCodeMapper.getErrorMessage(5));
                    }
                });

                break;
            case 7:
                callback.onError(7, ErrorCodeMapper.getErrorMessage(7));
                break;
            case 6:
                ExceptionBean eventBean = new ExceptionBean();
                eventBean.errorCode = authType;
                eventBean.exceptionType = 1;
                eventBean.info = errorMsg;
                PasswordManager.getInstance().showException(activity, eventBean, new ICallback() {
                    @Override
                    public void onSuccess(Object data) {
                        callback.onError(6, ErrorCodeMapper.getErrorMessage(6));
                    }

                    @Override
                    public void onError(int code, String message) {
                        callback.onError(6, ErrorCodeMapper.getErrorMessage(6));
                    }
                });
                break;
            default:
                callback.onError(authType, ErrorCodeMapper.getErrorMessage(authType));
                break;
        }
    }

    /**
     * 修改密码
     */
    public void changePassword(Activity activity, ICallback<ChangePasswordResult> callback) {
        // The chain is: pre-check, then verifyAuth limited to PIN under a fixed scenario, then
        // updatePassword with type 2 and the verified secure token. Pre-check failures go through
        // mapAuthType and handleError, while update failures go through mapAuthType only.
        SetupPswBean setupPswBean = new SetupPswBean();
        PasswordRepository passwordRepository = new PasswordRepository();
        LoadingDialogManager.showDialog(activity, false);
        passwordRepository.changePinPreCheck(activity, setupPswBean, new PasswordCallback<SetupPswBean>() {
            @Override
            public void onSuccess(SetupPswBean data) {
                VerifyInfo info = new VerifyInfo();
                List<Integer> methods = new ArrayList<>();
                // With only method 1 allowed, VerifyAuthCallback's intersection never contains 2,
                // so it always verifies by PIN.
                methods.add(1);
                info.authMethods = methods;
                info.scenario = "26310dc9-3238-4ac0-a171-cccc07ff232c";
                verifyAuth(activity, info, new ICallback<VerifyResult>() {
                    @Override
                    public void onSuccess(VerifyResult result) {
                        String tokenStr = result.secureToken;
                        PasswordManager.getInstance().updatePassword(activity, 2, tokenStr, null, new ICallback<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                callback.onSuccess(new ChangePasswordResult());
                            }

                            @Override
                            public void onError(int code, String message) {
                                int type = ErrorCodeMapper.mapAuthType(code);
                                callback.onError(type, ErrorCodeMapper.getErrorMessage(type));
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        // verifyAuth's callbacks already report converted types, so the code and
                        // message are forwarded as they are.
                        callback.onError(code, message);
                    }
                });
            }

            @Override
            public void onError(int errorCode, SetupPswBean response) {
                int authType = ErrorCodeMapper.mapAuthType(errorCode);
                handleError(activity, authType, response.errorMsg,
                        "26310dc9-3238-4ac0-a171-cccc07ff232c", callback);
            }
        });
    }

    /**
     * 关闭指纹
     */
    public void closeBiometric(ICallback<CloseResult> callback) {
        // Delegates directly; the callback receives whatever BiometricAuthManager reports, with no
        // code mapping here.
        BiometricAuthManager.getInstance().closeBiometric(callback);
    }

    /**
     * 忘记密码
     *
     * @param activity 当前activity界面
     * @param callback 忘记密码结果回调
     */
    public void forgetPassword(Activity activity, ICallback<ForgetPasswordResult> callback) {
        // Successes pass straight through. Errors are converted with mapAuthTypeReverse and then
        // go through handleError with no scenario.
        PasswordManager.getInstance().forgetPassword(activity, new ICallback<ForgetPasswordResult>() {
            @Override
            public void onSuccess(ForgetPasswordResult data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                int authType = ErrorCodeMapper.mapAuthTypeReverse(code);
                handleError(activity, authType, message, null, callback);
            }
        });
    }

    /**
     * 获取指纹可用状态
     */
    public int getBiometricStatus(Context context) {
        return BiometricAuthManager.getInstance().getBiometricType(context);
    }

    public IShopeePayConfig getConfig() {
        return config;
    }

    /**
     * 指纹引导页
     */
    public void showBiometricGuide(Activity activity, BiometricGuideInfo info, ICallback<GuideResult> callback) {
        // A null info is replaced with a new BiometricGuideInfo, so GuideOpenedCallback can read
        // info.secureToken without a null check.
        if (info == null) {
            info = new BiometricGuideInfo();
        }
        BiometricGuideInfo guideInfo = info;
        // The guide flow first requires a password to be set; BiometricGuidePasswordCallback
        // continues from the result.
        PasswordManager.getInstance().isPasswordSet(new BiometricGuidePasswordCallback(this, callback, guideInfo, activity));
    }

    public void init(IShopeePayConfig config) {
        this.config = config;
        // Both sub-managers get the same config object stored here.
        PasswordManager.getInstance().setConfig(config);
        BiometricAuthManager.getInstance().setConfig(config);
    }

    /**
     * 指纹是否开启
     */
    public void checkBiometricOpened(Context context, ICallback<IsOpenedResult> callback) {
        BiometricAuthManager.getInstance().isBiometricOpened(context, new ICallback<IsOpenedResult>() {
            @Override
            public void onSuccess(IsOpenedResult data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int remoteCode, String errorMsg) {
                // Remote codes use the same mapRemoteCodeToType conversion as the opened checks
                // inside the guide and open flows.
                int authType = ErrorCodeMapper.mapRemoteCodeToType(remoteCode);
                callback.onError(authType, ErrorCodeMapper.getErrorMessage(authType));
            }
        });
    }

    /**
     * 是否设置了密码
     */
    public void checkPasswordSet(ICallback<IsPasswordSetResult> callback) {
        PasswordManager.getInstance().isPasswordSet(new ICallback<IsPasswordSetResult>() {
            @Override
            public void onSuccess(IsPasswordSetResult data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                // Same mapScenarioCode conversion as the password check in the guide flow.
                int authType = ErrorCodeMapper.mapScenarioCode(code);
                callback.onError(authType, ErrorCodeMapper.getErrorMessage(authType));
            }
        });
    }

    /**
     * 开启指纹
     *
     * @param activity 当前界面
     * @param info     对外入参
     * @param callback 开启结果回调
     */
    public void openBiometric(Activity activity, BiometricOpenInfo info, ICallback<OpenResult> callback) {
        // A call made while the flag is set only logs at level 5 and returns, so that call's
        // callback is never invoked.
        if (opening) {
            Logger2.println(5, "biometric_open", "open Biometric is not finished");
            return;
        }

        // The flag is set before the parameter checks, so each early return below must clear it
        // again or later calls would be ignored.
        opening = true;
        if (info == null) {
            callback.onError(1, ErrorCodeMapper.getErrorMessage(1));
            opening = false;
            return;
        }

        if (activity == null) {
            callback.onError(1, ErrorCodeMapper.getErrorMessage(1));
            opening = false;
            return;
        }

        // OpenBiometricCallback takes the opened check and drives the rest of the chain.
        BiometricAuthManager.getInstance().isBiometricOpened(activity, new OpenBiometricCallback(this, callback, activity));
    }

    /**
     * 设置密码
     */
    public void setPassword(Activity activity, ICallback<SetPasswordResult> callback) {
        // SetPasswordCheckCallback refuses with type 3 when a password already exists.
        PasswordManager.getInstance().isPasswordSet(new SetPasswordCheckCallback(this, callback, activity));
    }

    /**
     * 校验接口
     *
     * @param activity 当前Activity界面
     * @param info     输入内容
     * @param callback 回调结果
     */
    public void verifyAuth(Activity activity, VerifyInfo info, ICallback<VerifyResult> callback) {
        // check callback
        if (callback == null) {
            // Every other failure is reported through the callback, so a null callback cannot be
            // handled that way and throws instead.
            throw new IllegalArgumentException("Call back must not be null");
        }

        // check param
        if (activity == null) {
            callback.onError(1, ErrorCodeMapper.getErrorMessage(1));
            return;
        }

        if (info == null) {
            callback.onError(1, ErrorCodeMapper.getErrorMessage(1));
            return;
        }

        // A null activity, a null info, or a null or empty method list all report type 1 before
        // any pre-check runs.
        if (info.authMethods == null || info.authMethods.isEmpty()) {
            callback.onError(1, ErrorCodeMapper.getErrorMessage(1));
            return;
        }

        // Only the scenario goes to the pre-check; VerifyAuthCallback later uses info.authMethods
        // to filter the methods the pre-check returns.
        AuthVerifyBean bean = new AuthVerifyBean();
        bean.scenario = info.scenario;
        AuthVerifyPresenter presenter = new AuthVerifyPresenter();
        presenter.preCheck(activity, bean, new VerifyAuthCallback(this, callback, info, activity));
    }
}
