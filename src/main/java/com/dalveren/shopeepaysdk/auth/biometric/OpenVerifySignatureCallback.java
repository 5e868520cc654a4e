/*
 * Final stage of enabling, after the biometric prompt answers. On success it sends the uid, the
 * caller's signData and the string from key creation to the server, and the server's answer goes
 * straight to the caller's callback. On any prompt error it first clears the newly created key for
 * the uid, then maps the error code and reports it.
 */
package com.dalveren.shopeepaysdk.auth.biometric;

import android.util.Log;

import com.dalveren.shopeepaysdk.auth.biometric.core.BiometricClient;
import com.dalveren.shopeepaysdk.auth.biometric.core.system.BiometricAuthCallback;
import com.dalveren.shopeepaysdk.auth.common.util.BiometricKeyManager;
import com.dalveren.shopeepaysdk.auth.common.util.log.Logger2;

import java.security.Signature;

class OpenVerifySignatureCallback implements BiometricAuthCallback {

    final OpenVerifyCallback owner;
    final String uid;
    /**
     * Holds the string delivered by key creation. The caller's signData is read separately from
     * owner.secureToken.
     */
    final String token;

    OpenVerifySignatureCallback(OpenVerifyCallback owner, String uid, String token) {
        this.owner = owner;
        this.uid = uid;
        this.token = token;
    }

    @Override
    public void onSuccess(Signature signature) {

        Logger2.println(Log.INFO, "biometric_open", "生物识别 - 开通生物识别：本地校验成功");

        BiometricClient biometricClient = this.owner.manager.biometricClient;
        // The Signature from the prompt is not used on this path, and the server result reaches
        // the caller without passing back through this class.
        biometricClient.openBiometric(uid, this.owner.secureToken, token, this.owner.resultCallback);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Because the key is cleared first, a cancelled or failed enable leaves no key, so a later
        // isBiometricOpened takes its null-key branch and answers "not opened".
        BiometricKeyManager.clearKey(uid);
        switch (errorCode) {
            case 90008:
                // 用户取消校验
                Logger2.println(Log.INFO, "biometric_open", "生物识别 - 开通生物识别：用户取消校验");

                this.owner.resultCallback.onError(90008, "[Biometry] User cancel verifying");
                break;
            case 90009:
                // 用户选择稍后再开通
                Logger2.println(Log.INFO, "biometric_open", "生物识别 - 开通生物识别：用户选择稍后再开通");

                // Choosing to enable later is reported exactly like a cancel, with code 90008 and
                // the cancel message.
                this.owner.resultCallback.onError(90008, "[Biometry] User cancel verifying");
                break;
            case 90010:
                Logger2.println(Log.INFO, "biometric_open", "生物识别 - 开通生物识别：用户校验次数过都被锁");
                this.owner.resultCallback.onError(90010, "[Biometry] lockout");
                break;
            case 90012:
                Logger2.println(Log.INFO, "biometric_open", "生物识别 - 开通生物识别：传感器被永久锁定");
                this.owner.resultCallback.onError(90012, "[Biometry] lockout permanent");
                break;
            default:
                Logger2.println(Log.INFO, "biometric_open", String.format("生物识别 - 开通生物识别：本地校验错误，error code: %d, error msg: %s", errorCode, errorMsg));
                // 本地校验错误
                this.owner.resultCallback.onError(errorCode, errorMsg);
                break;
        }
    }
}
