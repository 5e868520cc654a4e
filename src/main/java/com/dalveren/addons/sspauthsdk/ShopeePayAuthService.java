/*
 * Callback-based authentication contract covering verification, password set, change and reset,
 * and biometric status, open, close and guide. Every operation except getBiometricStatus reports
 * through a ResponseCallback typed to its own result class.
 */
package com.dalveren.addons.sspauthsdk;

import android.app.Activity;
import android.content.Context;

import com.dalveren.addons.sspauthsdk.proto.ResponseCallback;
import com.dalveren.shopeepaysdk.auth.auth.model.param.BiometricGuideInfo;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ChangePasswordResult;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ForgetPasswordResult;
import com.dalveren.shopeepaysdk.auth.auth.model.param.IsPasswordSetResult;
import com.dalveren.shopeepaysdk.auth.auth.model.param.VerifyInfo;
import com.dalveren.shopeepaysdk.auth.auth.model.param.VerifyResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.bean.BiometricOpenInfo;
import com.dalveren.shopeepaysdk.auth.biometric.model.bean.IsOpenedResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.CloseResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.GuideResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.OpenResult;
import com.dalveren.shopeepaysdk.auth.password.model.param.SetPasswordResult;

public interface ShopeePayAuthService {

    /**
     * Six of the ten methods need an Activity and two a plain Context. isPasswordSet2 and
     * closeBiometric2 need neither.
     */
    void verify2(Activity activity, VerifyInfo info, ResponseCallback<VerifyResult> callback);

    void isPasswordSet2(ResponseCallback<IsPasswordSetResult> callback);

    /**
     * This is the only synchronous method: it returns an int directly, while isBiometricOpened
     * answers through a callback.
     */
    int getBiometricStatus(Context context);

    void isBiometricOpened(Context context, ResponseCallback<IsOpenedResult> callback);

    void closeBiometric2(ResponseCallback<CloseResult> callback);

    void changePassword2(Activity activity, ResponseCallback<ChangePasswordResult> callback);

    void setPassword2(Activity activity, ResponseCallback<SetPasswordResult> callback);

    void openBiometric2(Activity activity, BiometricOpenInfo info, ResponseCallback<OpenResult> callback);

    void showBiometricGuide(Activity activity, BiometricGuideInfo info, ResponseCallback<GuideResult> callback);

    void forgetPassword2(Activity activity, ResponseCallback<ForgetPasswordResult> callback);
}
