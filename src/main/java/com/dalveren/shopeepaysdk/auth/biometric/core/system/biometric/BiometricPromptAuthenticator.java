/*
 * Provides biometric authentication through androidx BiometricPrompt, limited to strong
 * biometrics. The state queries translate BiometricManager.canAuthenticate into SDK values, while
 * authenticate only launches BiometricEmptyActivity. That activity then calls the static
 * showBiometricPrompt, which creates a Signature for the uid, wraps it in a CryptoObject and shows
 * the prompt. Prompt outcomes reach the callback either as the unlocked Signature or as SDK error
 * codes, and mapErrorCode converts the errors that are not handled explicitly.
 */
package com.dalveren.shopeepaysdk.auth.biometric.core.system.biometric;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.dalveren.shopeepaysdk.auth.biometric.core.system.BiometricAuthCallback;
import com.dalveren.shopeepaysdk.auth.biometric.core.system.BiometricAuthenticator;
import com.dalveren.shopeepaysdk.auth.biometric.core.system.VerifyDialogStyleBean;
import com.dalveren.shopeepaysdk.auth.common.util.BiometricSignature;
import com.dalveren.shopeepaysdk.auth.common.util.log.Logger2;

import java.security.InvalidKeyException;
import java.security.Signature;

/**
 * 通过 BiometricPrompt 显示生物识别弹窗
 */
public class BiometricPromptAuthenticator implements BiometricAuthenticator {
    /**
     * Used only by the two state queries; showBiometricPrompt is static and does not touch it.
     */
    private final BiometricManager biometricManager;

    public BiometricPromptAuthenticator(Context context) {
        biometricManager = BiometricManager.from(context);
    }

    /**
     * Requires an Activity that is a FragmentActivity, or the cast throws ClassCastException.
     * Below API 28 the method returns without showing anything or invoking the callback.
     */
    public static void showBiometricPrompt(Activity context, VerifyDialogStyleBean styleBean, String uid, BiometricAuthCallback callback) {
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Callbacks run on the activity's main executor. User cancel and the negative button
            // get the fixed codes 90008 and 90009 with fixed messages. Every other error is
            // converted by mapErrorCode and keeps the system message, e.g. ERROR_LOCKOUT becomes
            // 90010.
            BiometricPrompt prompt = new BiometricPrompt(fragmentActivity, fragmentActivity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                    if (callback != null) {
                        switch (errorCode) {
                            case BiometricPrompt.ERROR_USER_CANCELED: {
                                Logger2.println(4, "biometric_system", "系统sdk - 生物识别 - 识别错误：用户取消");
                                callback.onError(90008, "user canceled");
                                break;
                            }

                            case BiometricPrompt.ERROR_NEGATIVE_BUTTON: {
                                Logger2.println(4, "biometric_system", "系统sdk - 生物识别 - 识别错误：用户点击降级处理按钮");
                                callback.onError(90009, "user choose fallback");
                                break;
                            }

                            default: {
                                Logger2.println(5, "biometric_system", String.format("系统sdk - 生物识别 - 识别错误：未知错误，error code: %d, error msg: %s", errorCode, errString.toString()));
                                int errCode = mapErrorCode(errorCode);
                                callback.onError(errCode, errString.toString());
                            }
                        }
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    // A single unrecognised attempt is only logged; the prompt stays open for
                    // another try and the callback hears nothing.
                    super.onAuthenticationFailed();
                    if (callback != null) {
                        Logger2.println(5, "biometric_system", "系统sdk - 生物识别 - 识别失败");
                    }
                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    Signature signature = null;
                    BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
                    // The signature stays null when the result carries no crypto object, and the
                    // callback receives that null.
                    if (cryptoObject != null) signature = cryptoObject.getSignature();
                    if (callback != null) {
                        Logger2.println(4, "biometric_system", "系统sdk - 生物识别 - 识别成功");
                        callback.onSuccess(signature);
                    }
                }
            });
            BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
            // Title and negative text are copied only when present. However, build() rejects a
            // prompt without a non-empty title, or without negative button text since no device
            // credential is allowed, so the style bean must supply both.
            if (styleBean.getTitle() != null) builder.setTitle(styleBean.getTitle());
            if (styleBean.getNegativeBtnText() != null) builder.setNegativeButtonText(styleBean.getNegativeBtnText());
            // No extra confirmation tap is needed after a passive biometric such as face is
            // accepted.
            builder.setConfirmationRequired(false);
            BiometricPrompt.PromptInfo promptInfo = builder.build();
            Signature signature;
            try {
                // The prompt object already exists but nothing is shown yet. An
                // InvalidKeyException here is reported as 90006, and the method returns before
                // authenticate.
                signature = BiometricSignature.createSignature(uid);
            } catch (InvalidKeyException e) {
                Logger2.println(5, "biometric_system", "系统sdk - 生物识别 - 识别错误：生物信息已变更");
                callback.onError(90006, "ERROR BIOMETRIC INFO CHANGED");
                return;
            }

            if (signature == null) {
                callback.onError(90000, "signature is null");
                return;
            }

            BiometricPrompt.CryptoObject cryptoObject;
            try {
                cryptoObject = new BiometricPrompt.CryptoObject(signature);
            } catch (Exception e) {
                Logger2.println(5, "biometric_system", "系统sdk - 生物识别 - 识别错误：加密对象生成异常");
                callback.onError(90000, e.getMessage());
                return;
            }
            // Binding the prompt to the Signature means a successful scan hands back that
            // Signature unlocked for signing.
            prompt.authenticate(promptInfo, cryptoObject);
        }
    }

    @Override
    public int getHardwareState() {
        // NONE_ENROLLED counts as usable hardware, so a device with a strong sensor but nothing
        // enrolled still returns 2; enrolment is judged by getEnrolledState.
        int canAuthenticate = biometricManager.canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG);
        boolean canUseBiometric = canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS ||
                canAuthenticate == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;

        if (canUseBiometric) {
            Logger2.println(4, "biometric_system", "系统sdk - 生物识别 - 获取识别类型：生物识别");
            return 2;
        }
        Logger2.println(5, "biometric_system", "系统sdk - 生物识别 - 获取识别类型：不支持");
        return 0;
    }

    /**
     * 获取是否能使用生物识别的错误码
     */
    @Override
    public int getEnrolledState() {
        // SUCCESS gives 0, HW_UNAVAILABLE gives 90004 and NONE_ENROLLED gives 90005. UNSUPPORTED
        // and NO_HARDWARE break out to the shared 90003 return, and anything else gives 90000.
        int canAuthenticate = biometricManager.canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG);
        switch (canAuthenticate) {
            case BiometricManager.BIOMETRIC_SUCCESS: {
                Logger2.println(4, "biometric_system", "系统sdk - 生物识别 - 是否能使用生物识别：可以");
                return 0;
            }

            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE: {
                Logger2.println(5, "biometric_system", "系统sdk - 生物识别 - 是否能使用生物识别：硬件或系统不可用");
                return 90004;
            }

            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED: {
                Logger2.println(5, "biometric_system", "系统sdk - 生物识别 - 是否能使用生物识别：硬件或系统未开通");
                return 90005;
            }

            case BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED:
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                break;

            default: {
                Logger2.println(5, "biometric_system", "系统sdk - 生物识别 - 是否能使用生物识别：未知错误");
                return 90000;
            }
        }
        Logger2.println(5, "biometric_system", "系统sdk - 生物识别 - 是否能使用生物识别：硬件或系统不支持");
        return 90003;
    }

    /**
     * The callback argument is used only when launching throws. Prompt results travel through the
     * callback that BiometricEmptyActivity takes from BiometricAuthHelper.
     */
    @Override
    public void authenticate(Activity activity, VerifyDialogStyleBean styleBean, String uid, BiometricAuthCallback callback) {
        try {
            Intent intent = new Intent();
            // The activity is started from the given activity, so no new-task flag is needed. The
            // style bean is read back there with getSerializableExtra.
            intent.setClass(activity.getApplicationContext(), BiometricEmptyActivity.class);
            intent.putExtra("style", styleBean);
            intent.putExtra("uid", uid);
            activity.startActivity(intent);
        } catch (Exception e) {
            callback.onError(90000, e.toString());
        }
    }

    /**
     * Converts BiometricPrompt error constants into SDK codes, and unlisted ones such as
     * ERROR_TIMEOUT map to 90000. FingerprintAuthenticator keeps a numeric table with the same
     * outputs.
     */
    private static int mapErrorCode(int errCode) {
        switch (errCode) {
            case BiometricPrompt.ERROR_HW_UNAVAILABLE:
                return 90004;
            case BiometricPrompt.ERROR_CANCELED:
                return 90011;
            case BiometricPrompt.ERROR_LOCKOUT:
                return 90010;
            case BiometricPrompt.ERROR_LOCKOUT_PERMANENT:
                return 90012;
            case BiometricPrompt.ERROR_USER_CANCELED:
                return 90008;
            case BiometricPrompt.ERROR_NO_BIOMETRICS:
                return 90005;
            case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
                return 90009;
        }
        return 90000;
    }
}
