/*
 * Starts the biometric guide chain from the password-set check. When no password is set, it
 * reports type 4 to the caller. Otherwise it asks whether biometrics are already opened and hands
 * the answer to GuideOpenedCallback, which reads this object's callback, info and activity fields.
 * Errors from the password check are converted with mapScenarioCode before they reach the caller.
 */
package com.dalveren.shopeepaysdk.auth;

import android.app.Activity;

import com.dalveren.shopeepaysdk.auth.auth.model.param.BiometricGuideInfo;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.auth.model.param.IsPasswordSetResult;
import com.dalveren.shopeepaysdk.auth.biometric.BiometricAuthManager;
import com.dalveren.shopeepaysdk.auth.common.ErrorCodeMapper;
import com.dalveren.shopeepaysdk.common.AppContext;

class BiometricGuidePasswordCallback implements ICallback<IsPasswordSetResult> {
    /**
     * The caller's callback, which the child callbacks also reach through their parent field, so
     * every outcome of the guide chain ends here.
     */
    final ICallback callback;
    final BiometricGuideInfo info;
    final Activity activity;

    BiometricGuidePasswordCallback(ShopeePayAuthManager manager, ICallback callback, BiometricGuideInfo info, Activity activity) {
        this.callback = callback;
        this.info = info;
        this.activity = activity;
    }

    @Override
    public void onSuccess(IsPasswordSetResult data) {
        if (!data.isSet) {
            callback.onError(4, ErrorCodeMapper.getErrorMessage(4));
        } else {
            BiometricAuthManager.getInstance().isBiometricOpened(AppContext.getInstance().getContext(), new GuideOpenedCallback(this));
        }
    }

    @Override
    public void onError(int code, String message) {
        int type = ErrorCodeMapper.mapScenarioCode(code);
        callback.onError(type, ErrorCodeMapper.getErrorMessage(type));
    }
}
