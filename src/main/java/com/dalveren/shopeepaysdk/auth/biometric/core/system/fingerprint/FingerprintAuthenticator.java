/*
 * Authenticates with FingerprintManagerCompat and shows its own FingerprintDialogFragment as the
 * prompt. authenticate creates a Signature for the uid, starts the scan with it as the crypto
 * object, then shows the dialog. Scan callbacks update the dialog text and report results to the
 * callback taken from BiometricAuthHelper. The dialog's close and negative buttons record
 * dismissReason and cancel the shared CancellationSignal, and handleError translates the
 * cancellation error that follows using that field. The signal, crypto object and dismissReason
 * are instance fields rewritten by each authenticate call, so an instance runs one scan at a time.
 */
package com.dalveren.shopeepaysdk.auth.biometric.core.system.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.dalveren.shopeepaysdk.auth.biometric.core.system.BiometricAuthCallback;
import com.dalveren.shopeepaysdk.auth.biometric.core.system.BiometricAuthHelper;
import com.dalveren.shopeepaysdk.auth.biometric.core.system.BiometricAuthenticator;
import com.dalveren.shopeepaysdk.auth.biometric.core.system.VerifyDialogStyleBean;
import com.dalveren.shopeepaysdk.auth.common.util.BiometricSignature;
import com.dalveren.shopeepaysdk.auth.common.util.LoadingDialogManager;
import com.dalveren.shopeepaysdk.auth.common.util.MainThreadHandler;
import com.dalveren.shopeepaysdk.auth.common.util.log.Logger2;

import java.security.InvalidKeyException;
import java.security.Signature;

/**
 * 通过 FingerprintManagerCompat 显示原生指纹弹窗
 */
public class FingerprintAuthenticator implements BiometricAuthenticator {
    private final FingerprintManagerCompat fingerprintManager;
    /**
     * Replaced on each authenticate call. The dialog's buttons, or a failed show, cancel it, which
     * ends the scan.
     */
    private CancellationSignal cancellationSignal;
    private FingerprintManagerCompat.CryptoObject cryptoObject;
    // 记录弹窗消失原因：1 点击关闭按钮，2 点击取消按钮或弹窗显示失败
    private int dismissReason;

    public FingerprintAuthenticator(Context context) {
        fingerprintManager = FingerprintManagerCompat.from(context);
    }

    @Override
    public int getHardwareState() {
        if (!fingerprintManager.isHardwareDetected()) {
            // 只有该接口为 true 才会显示指纹弹窗
            Logger2.println(5, "biometric_system", "系统sdk - 指纹识别 - 获取识别类型：不支持");
            return 0;
        }
        // Only hardware presence is checked, so a sensor with no enrolled fingers still reports 1.
        Logger2.println(4, "biometric_system", "系统sdk - 指纹识别 - 获取识别类型：指纹识别");
        return 1;
    }

    @Override
    public int getEnrolledState() {
        // Hardware is checked before enrolment, so a device without a sensor gets 90003, never
        // 90005.
        if (!fingerprintManager.isHardwareDetected()) {
            Logger2.println(4, "biometric_system", "指纹识别 - 是否能使用生物识别：硬件或系统不支持");
            return 90003;
        }
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            Logger2.println(4, "biometric_system", "指纹识别 - 是否能使用生物识别：硬件或系统未开通");
            return 90005;
        }
        Logger2.println(4, "biometric_system", "指纹识别 - 是否能使用生物识别：可以");
        return 0;
    }

    @Override
    public void authenticate(Activity activity, VerifyDialogStyleBean styleBean, String uid, BiometricAuthCallback callback) {
        // The helper's callback is taken before any early return and receives the scan's success
        // and error results. The callback parameter is used only when the Signature cannot be
        // created.
        BiometricAuthHelper helper = BiometricAuthHelper.getInstance(activity);
        BiometricAuthCallback helperCallback = helper.takeCallback();
        LoadingDialogManager.dismissDialog();
        FingerprintDialogFragment dialog = FingerprintDialogFragment.newInstance();
        dialog.setCallback(new FingerprintDialogFragment.Callback2() {
            @Override
            public void onCancel() {
                // 取消识别后系统会回调错误码 5，在 handleError 中按 dismissReason 处理
                dismissReason = 1;
                // Guarded so that a second tap, or an already cancelled scan, does not cancel
                // again.
                if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                    cancellationSignal.cancel();
                }
            }

            @Override
            public void onNegative() {
                // 这里的取消按钮是我们自己实现的，所以主动触发一下报错，此时需要记录一下是从取消按钮触发的报错.
                dismissReason = 2;
                if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                    cancellationSignal.cancel();
                }
            }
        });
        Signature signature = null;
        // Below API 23 no Signature is created, so the null check below reports 90000 and scanning
        // never starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                signature = BiometricSignature.createSignature(uid);
            } catch (InvalidKeyException e) {
                if (callback != null) {
                    Logger2.println(5, "biometric_system", "系统sdk - 指纹识别 - 识别错误：指纹信息已变更");
                    callback.onError(90006, "ERROR BIOMETRIC INFO CHANGED");
                }
                return;
            }
        }

        if (signature == null) {
            callback.onError(90000, "signature is null");
            return;
        }
        try {
            // A failure here is only logged, and scanning below still begins with the current
            // cryptoObject value.
            cryptoObject = new FingerprintManagerCompat.CryptoObject(signature);
        } catch (Exception e) {
            Logger2.println(5, "biometric_system", "系统sdk - 指纹识别 - 识别错误：加密对象生成异常");
            e.printStackTrace();
        }
        // A cancelled CancellationSignal stays cancelled, so each call needs a new one.
        cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                Logger2.println(4, "biometric_system", "系统sdk - 指纹识别 - 关闭识别功能");
            }
        });
        Logger2.println(4, "biometric_system", "指纹识别 - 开启识别功能");
        // Scanning starts before the dialog is shown. The callbacks below all refer to this call's
        // dialog and helperCallback.
        fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            private void dispatchError(
                    FingerprintDialogFragment dialog, int errorCode, CharSequence errString, BiometricAuthCallback helperCallback) {
                handleError(dialog, errorCode, errString, helperCallback);
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                super.onAuthenticationError(errMsgId, errString);
                Logger2.println(5, "biometric_system", String.format("系统sdk - 指纹识别 - 识别错误：未知错误，error code: %d, error msg: %s", errMsgId, errString.toString()));
                // Error handling is posted to the main thread, so handleError runs after this
                // callback returns and touches the dialog there.
                MainThreadHandler.getInstance().post(() -> dispatchError(dialog, errMsgId, errString, helperCallback));
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // A rejected finger only changes the state text; scanning continues and no result
                // is reported.
                dialog.showFailedState();
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                // Help messages are ignored.
                super.onAuthenticationHelp(helpMsgId, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // The success text is set first. The Signature, null without a crypto object, then
                // goes to helperCallback, and the dialog closes.
                dialog.showSuccessState();
                Signature signature = null;
                FingerprintManagerCompat.CryptoObject cryptoObject = result.getCryptoObject();
                if (cryptoObject != null) {
                    signature = cryptoObject.getSignature();
                }
                if (helperCallback != null) {
                    Logger2.println(4, "biometric_system", "系统sdk - 指纹识别 - 识别成功");
                    helperCallback.onSuccess(signature);
                }
                dialog.dismiss();
            }
        }, null);
        // Resetting dismissReason to 0 before showing means a cancel error with no button press
        // falls through handleError to mapErrorCode, giving 90011.
        if (fingerprintManager.isHardwareDetected()) {
            styleBean.updateData(activity);
            dialog.setStyle(styleBean);
            // 初始状态
            dismissReason = 0;
            try {
                // Uses the platform fragment manager because the dialog is an
                // android.app.DialogFragment; its show override may also return without showing.
                dialog.show(activity.getFragmentManager(), "");
            } catch (IllegalStateException e) {
                // 弹窗无法显示时按点击取消按钮处理，并停止指纹识别
                dismissReason = 2;
                if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                    cancellationSignal.cancel();
                }
            }
        }
    }

    /**
     * Every path ends by dismissing the dialog. Example: errorCode 5 gives 90008 with
     * dismissReason 1, 90009 with 2, and 90011 with 0 once it reaches the mapping. errorCode 7
     * sets its message just before the dialog closes and reports 90010.
     */
    private void handleError(FingerprintDialogFragment dialog, int errorCode, CharSequence errString, BiometricAuthCallback helperCallback) {
        // 5：识别被取消
        if (errorCode == 5) {
            if (dismissReason == 1) {
                if (helperCallback != null) {
                    helperCallback.onError(90008, "user canceled");
                }
                dialog.dismiss();
                return;
            } else if (dismissReason == 2) {
                if (helperCallback != null) {
                    helperCallback.onError(90009, "user click negative button");
                }
                dialog.dismiss();
                return;
            }
        }

        // 7：识别被锁定，在弹窗上显示错误信息
        if (errorCode == 7) {
            dialog.setStateMessage(errString.toString());
        }
        int errCode = mapErrorCode(errorCode);
        if (helperCallback != null) {
            helperCallback.onError(errCode, errString.toString());
        }
        dialog.dismiss();
    }

    /**
     * Gives the same outputs as BiometricPromptAuthenticator.mapErrorCode, keyed by the raw
     * numbers passed to onAuthenticationError; unlisted codes give 90000.
     */
    private int mapErrorCode(int errorCode) {
        switch (errorCode) {
            case 1:
                return 90004;
            case 5:
                return 90011;
            case 7:
                return 90010;
            case 9:
                return 90012;
            case 10:
                return 90008;
            case 11:
                return 90005;
        }
        return 90000;
    }
}
