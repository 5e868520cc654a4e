/*
 * A process-wide singleton entry point for password operations. forgetPassword, isPasswordSet and
 * verifyPin each call a new PasswordRepository and turn its bean-based PasswordCallback results
 * into ICallback results: a result object, or an error code with the bean's error message.
 * updatePassword and showException only start an activity with a bean as an extra. The callbacks
 * given to forgetPassword, updatePassword and showException are kept in public fields, and each
 * new call replaces the previous one. setConfig must run before PIN encryption, because
 * PasswordRepository.encryptPin reads the region from this config.
 */
package com.dalveren.shopeepaysdk.auth.password;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.shopeepaysdk.auth.auth.model.param.ForgetPasswordResult;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.auth.model.param.IsPasswordSetResult;
import com.dalveren.shopeepaysdk.auth.password.core.PasswordRepository;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ExceptionBean;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ForgetPasswordBean;
import com.dalveren.shopeepaysdk.auth.password.model.bean.IsPasswordSetBean;
import com.dalveren.shopeepaysdk.auth.password.model.bean.PswVerifyBean;
import com.dalveren.shopeepaysdk.auth.password.model.bean.SetupPswBean;
import com.dalveren.shopeepaysdk.auth.password.model.param.VerifyPinResult;
import com.dalveren.shopeepaysdk.auth.password.ui.ExceptionActivity;
import com.dalveren.shopeepaysdk.auth.password.ui.forgetpp.ForgetPasswordActivity;
import com.dalveren.shopeepaysdk.auth.password.ui.updatepp.UpdatePasswordActivity;
import com.dalveren.shopeepaysdk.common.IShopeePayConfig;

public class PasswordManager {

    /**
     * Stays null until setConfig is called; PasswordRepository.encryptPin dereferences it through
     * getConfig.
     */
    private IShopeePayConfig config;
    /**
     * Public and shared through the singleton, so code outside this class can reach the caller's
     * callback after the activity starts; only one callback of each kind is held at a time.
     */
    public ICallback<ForgetPasswordResult> forgetPasswordCallback;
    public ICallback updatePasswordCallback;
    public ICallback exceptionCallback;

    private PasswordManager() {
    }

    public static PasswordManager getInstance() {
        // The holder class is initialised only on the first getInstance call, and JVM class
        // initialisation guarantees that a single instance is created even across threads.
        return PasswordManager.SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final PasswordManager INSTANCE = new PasswordManager();
    }

    public void forgetPassword(final Activity activity, ICallback<ForgetPasswordResult> callback) {
        // Stored before the request so the error branch below, and anything that reads the field
        // later, reports to this caller.
        forgetPasswordCallback = callback;
        ForgetPasswordBean bean = new ForgetPasswordBean();
        new PasswordRepository().initForgetPin(activity, bean, new PasswordCallback<ForgetPasswordBean>() {
            @Override
            public void onSuccess(ForgetPasswordBean forgetPasswordBean) {
                // 2: OTP verification, 3: KYC verification
                if (forgetPasswordBean.verificationType == 2
                        || forgetPasswordBean.verificationType == 3) {
                    // No screen opens for any other verificationType, and in that case the
                    // caller's callback is never invoked. For example, verificationType 2 starts
                    // ForgetPasswordActivity with the bean under "key_forget_password_bean".
                    Intent intent = new Intent();
                    intent.setClass(activity.getApplicationContext(), ForgetPasswordActivity.class);
                    intent.putExtra("key_forget_password_bean", forgetPasswordBean);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onError(int code, ForgetPasswordBean forgetPasswordBean) {
                // Reporting the error and then clearing the field means the caller hears at most
                // one error; later errors are dropped until forgetPassword stores a new callback.
                if(forgetPasswordCallback != null) {
                    forgetPasswordCallback.onError(code, forgetPasswordBean.errorMsg);
                    forgetPasswordCallback = null;
                }
            }
        });
    }

    public IShopeePayConfig getConfig() {
        return config;
    }

    public void setConfig(IShopeePayConfig config) {
        this.config = config;
    }

    public void isPasswordSet(final ICallback<IsPasswordSetResult> callback) {
        IsPasswordSetBean bean = new IsPasswordSetBean();
        new PasswordRepository().getAuthMethods(bean, new PasswordCallback<IsPasswordSetBean>() {
            @Override
            public void onSuccess(IsPasswordSetBean isPasswordSetBean) {
                IsPasswordSetResult result = new IsPasswordSetResult();
                // isSet arrives already computed by PasswordRepository.getAuthMethods, which tests
                // whether the server's auth methods include 1.
                result.isSet = isPasswordSetBean.isSet;
                callback.onSuccess(result);
            }

            @Override
            public void onError(int code, IsPasswordSetBean isPasswordSetBean) {
                // There is no null check here, unlike in forgetPassword, so callback must be
                // non-null.
                callback.onError(code, isPasswordSetBean.errorMsg);
            }
        });
    }

    public void updatePassword(Activity activity, int updatePsswordType, String secureToken, String requestIdForForgettingPP, ICallback<Void> callback) {
        updatePasswordCallback = callback;
        SetupPswBean bean = new SetupPswBean();
        // The bean carries the update type and the forgot-PIN request ID to
        // UpdatePasswordActivity; the ID is what PasswordRepository.setPinForForgetting sends as
        // request_id.
        bean.updatePpType = updatePsswordType;
        bean.requestIdForForgettingPin = requestIdForForgettingPP;
        // A null token leaves the bean's own default secureToken unchanged instead of overwriting
        // it with null.
        if (secureToken != null) {
            bean.secureToken = secureToken;
        }
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), UpdatePasswordActivity.class);
        intent.putExtra("key_set_password_bean", bean);
        activity.startActivity(intent);
    }

    public void showException(Activity activity, ExceptionBean bean, ICallback callback) {
        exceptionCallback = callback;
        Intent intent = new Intent();
        // Unlike the other launches, this one uses the activity itself as the context rather than
        // the application context.
        intent.setClass(activity, ExceptionActivity.class);
        intent.putExtra("key_exception_bean", bean);
        activity.startActivity(intent);
    }

    public void verifyPin(Activity activity, String scenario, final ICallback<VerifyPinResult> callback) {
        PswVerifyBean bean = new PswVerifyBean();
        bean.scenario = scenario;
        new PasswordRepository().showVerifyDialog(activity, bean, new PasswordCallback<PswVerifyBean>() {
            @Override
            public void onSuccess(PswVerifyBean pswVerifyBean) {
                VerifyPinResult result = new VerifyPinResult();
                // The secure token is the auth_code that PasswordRepository.verifyPassword copied
                // into the bean after a successful PIN check.
                result.secureToken = pswVerifyBean.secureToken;
                callback.onSuccess(result);
            }

            @Override
            public void onError(int code, PswVerifyBean pswVerifyBean) {
                callback.onError(code, pswVerifyBean.errorMsg);
            }
        });
    }
}
