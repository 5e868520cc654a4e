/*
 * Drives verifyAuth after the pre-check. On success it intersects the pre-check's available
 * methods with the caller's allowed ones, and verifies by biometric (2) when both allow it or by
 * PIN (1) otherwise. VerifyBioCallback or VerifyPinCallback then reports the secure token. Error 4
 * opens a dialog offering to set a PIN, whose confirm button leads through ResetPinClickListener
 * to a later verifyWithMethod(1). Other errors go to manager.handleError. The child callbacks
 * reach the caller through this object's callback, info and activity fields.
 */
package com.dalveren.shopeepaysdk.auth;

import android.app.Activity;

import com.dalveren.ui.component.dialog.ActionDialog.ActionDialogBuilder;
import com.dalveren.shopeepaysdk.auth.auth.AuthCallback;
import com.dalveren.shopeepaysdk.auth.auth.model.bean.AuthVerifyBean;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.auth.model.param.VerifyInfo;
import com.dalveren.shopeepaysdk.auth.biometric.BiometricAuthManager;
import com.dalveren.shopeepaysdk.auth.common.ErrorCodeMapper;
import com.dalveren.shopeepaysdk.common.util.ResourceUtil;
import com.dalveren.shopeepaysdk.auth.password.PasswordManager;

import java.util.List;

class VerifyAuthCallback implements AuthCallback<AuthVerifyBean> {
    final ShopeePayAuthManager manager;
    final ICallback callback;
    final VerifyInfo info;
    final Activity activity;

    VerifyAuthCallback(ShopeePayAuthManager manager, ICallback callback, VerifyInfo info, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.info = info;
        this.activity = activity;
    }

    /**
     * Also called from ResetPinCallback to retry by PIN after setup. Any method other than 1 or 2
     * does nothing, and the callback is not called.
     */
    final void verifyWithMethod(int method) {
        switch (method) {
            case 2:
                BiometricAuthManager.getInstance().verifyBiometric(activity, info.scenario, new VerifyBioCallback(this));
                break;
            case 1:
                PasswordManager.getInstance().verifyPin(activity, info.scenario, new VerifyPinCallback(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int errorCode, AuthVerifyBean authVerifyBean) {
        // Cancel dismisses the dialog and reports 4 to the caller. Confirm starts PIN setup and,
        // if it succeeds, retries by PIN.
        if (errorCode == 4) {
            ActionDialogBuilder dialogBuilder = new ActionDialogBuilder(activity);
            dialogBuilder.setLayoutType(1);
            dialogBuilder.setTitle(ResourceUtil.getString(AuthStringKeys.SET_PIN_DIALOG_TITLE));
            dialogBuilder.setMessage(ResourceUtil.getString(AuthStringKeys.SET_PIN_DIALOG_MESSAGE));
            dialogBuilder.setCenterMessage();
            dialogBuilder.setNegativeButtonRes(AuthStringKeys.SET_PIN_DIALOG_CANCEL, (dialog, which) -> {
                dialog.dismiss();
                callback.onError(4,
                        ErrorCodeMapper.getErrorMessage(4));
            });
            dialogBuilder.setPositiveButton(ResourceUtil.getString(AuthStringKeys.SET_PIN_DIALOG_CONFIRM),
                    new ResetPinClickListener(this));
            dialogBuilder.show();

        } else {
            // Every other error code goes through the shared handleError, passing the caller's
            // scenario.
            manager.handleError(activity, errorCode, authVerifyBean.errorMsg, info.scenario, callback);
        }
    }

    @Override
    public void onSuccess(AuthVerifyBean data) {
        List<Integer> availableAuthMethods = data.availableAuthMethods;
        // A null or empty available list reports type 2 without trying any method.
        if (availableAuthMethods == null || availableAuthMethods.isEmpty()) {
            callback.onError(2,
                    ErrorCodeMapper.getErrorMessage(2));
        } else {
            // retainAll changes the pre-check bean's list in place. For example, available [1, 2]
            // with allowed [1] leaves [1] and selects PIN, while available [1, 2] with allowed [2,
            // 1] keeps 2 and selects biometric. An empty intersection still selects PIN.
            availableAuthMethods.retainAll(info.authMethods);
            // prefer biometric when both sides allow it, otherwise fall back to PIN
            int method = availableAuthMethods.contains(2)
                    ? 2
                    : 1;
            verifyWithMethod(method);
        }
    }
}
