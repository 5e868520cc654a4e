/*
 * Handles the result of key creation while enabling. On success it reads the uid again and opens
 * the biometric prompt with dialog style 2, passing the string from key creation on to
 * OpenVerifySignatureCallback. On failure it reports 90002. It holds the manager, the caller's
 * callback, the prompting activity and the caller's signData (as secureToken), so the next stage
 * can reach them.
 */
package com.dalveren.shopeepaysdk.auth.biometric;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.biometric.core.system.BiometricAuthHelper;
import com.dalveren.shopeepaysdk.auth.biometric.core.system.VerifyDialogStyleBean;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.OpenResult;
import com.dalveren.shopeepaysdk.auth.common.util.BiometricKeyManager;
import com.dalveren.shopeepaysdk.auth.common.util.log.Logger2;

class OpenVerifyCallback implements ICallback<String> {

    final BiometricAuthManager manager;
    final ResultCallback<OpenResult> resultCallback;
    final Activity activity;
    final String secureToken;

    OpenVerifyCallback(final BiometricAuthManager manager,
                       final ResultCallback<OpenResult> resultCallback,
                       Activity activity,
                       String secureToken) {

        this.manager = manager;
        this.resultCallback = resultCallback;
        this.activity = activity;
        this.secureToken = secureToken;
    }

    @Override
    public void onSuccess(String data) {
        Logger2.println(Log.INFO, "biometric_open", "生物识别 - 开通生物识别：需要本地校验");

        // Config is read without a null check; openBiometric creates this callback only after
        // finding a non-empty uid in config.
        String userId = this.manager.config.getUid();

        if (TextUtils.isEmpty(userId)) {

            Logger2.println(Log.WARN, "biometric_open", "生物识别 - 开通生物识别：开通失败，非法参数，user id为空");

            BiometricKeyManager.clearKey(userId);

            this.resultCallback.onError(90001, "user id is empty");
            return;
        }

        // 本地校验
        VerifyDialogStyleBean verifyDialogStyleBean
                = this.manager.createVerifyDialogStyle(this.activity, 2);

        // The prompt result continues in OpenVerifySignatureCallback, which keeps this object as
        // its owner to reach the callback, manager and secureToken.
        BiometricAuthHelper.getInstance(this.activity.getApplicationContext()).authenticate(this.activity,
                verifyDialogStyleBean,
                userId,
                new OpenVerifySignatureCallback(this, userId, data));
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Logger2.println(Log.WARN, "biometric_open", "生物识别 - 开通生物识别：开通失败，公私钥错误，公钥为空");

        // The error code from key creation is replaced by 90002, and its message is kept.
        this.resultCallback.onError(90002, errorMsg);
    }
}
