/*
 * Decides the next step of the forget-password flow from the bean's verificationType once a
 * verification step succeeds. Type 2 opens the KYC screen and type 3 opens the captcha screen. Any
 * other value ends the flow by asking PasswordManager to update the password, with the bean's
 * requestId as the verify token. Both screens receive the same bean under
 * "key_forget_password_bean", the key VerifyOTPFragment reads, so the bean carries the flow's
 * state from screen to screen. The class keeps no state of its own, so callers can create a fresh
 * instance whenever they need one.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.forgetpp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveren.shopeepaysdk.auth.auth.model.param.ForgetPasswordResult;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.ViewIds;
import com.dalveren.shopeepaysdk.auth.password.PasswordManager;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ForgetPasswordBean;

public class ForgetPasswordNavigator {

    /**
     * 完成验证
     */
    private void completeVerification(Fragment fragment, ForgetPasswordBean data) {
        // The requestId from the latest verification response is passed on as the verify token.
        String verifyToken = data.requestId;
        PasswordManager.getInstance().updatePassword(
                fragment.getActivity(),
                3,
                null,
                verifyToken,
                new ICallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The stored forgetPasswordCallback is notified and then set to null, so
                        // it reports at most one outcome; if no callback is registered, the result
                        // is dropped.
                        if (PasswordManager.getInstance().forgetPasswordCallback != null) {
                            PasswordManager.getInstance().forgetPasswordCallback.onSuccess(new ForgetPasswordResult());
                            PasswordManager.getInstance().forgetPasswordCallback = null;
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        if (PasswordManager.getInstance().forgetPasswordCallback != null) {
                            PasswordManager.getInstance().forgetPasswordCallback.onError(errCode, errMsg);
                            PasswordManager.getInstance().forgetPasswordCallback = null;
                        }
                    }
                });
        // The activity finishes right after the request is issued, without waiting for its
        // callback, so the outcome reaches the caller only through forgetPasswordCallback.
        if (fragment.getActivity() != null) { // 结束当前activity
            fragment.getActivity().finish();
        }
    }

    /**
     * 跳转到验证码页面
     */
    private void navigateToCaptcha(Fragment fragment, ForgetPasswordBean forget) {
        Bundle captchaBundle = new Bundle();
        captchaBundle.putSerializable("key_forget_password_bean", forget);
        NavHostFragment.findNavController(fragment).navigate(ViewIds.captchaVerificationFragment, captchaBundle);
    }

    /**
     * 跳转到 KYC
     */
    private void navigateToKyc(Fragment fragment, ForgetPasswordBean data) {
        Bundle args = new Bundle();
        args.putSerializable("key_forget_password_bean", data);
        NavHostFragment.findNavController(fragment).navigate(ViewIds.verifyKycFragment, args);
    }

    public void routeByVerificationType(Fragment fragment, ForgetPasswordBean data) {
        // 根据 verification type 跳转
        int verificationType = data.verificationType;
        // Example: a bean returned from OTP verification with verificationType 3 leads to the
        // captcha screen, while 0 or any other unlisted value completes the flow at once.
        switch (verificationType) {
            case 2:
                // 验证kyc
                navigateToKyc(fragment, data);
                break;

            case 3:
                // 验证码
                navigateToCaptcha(fragment, data);
                break;

            default:
                // 完成验证
                completeVerification(fragment, data);
                break;
        }
    }
}
