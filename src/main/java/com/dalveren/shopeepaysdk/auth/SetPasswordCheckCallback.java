/*
 * Decides whether setPassword may proceed. When a password is already set, the caller gets type 3;
 * otherwise updatePassword starts setup with type 1 and no token, and SetPasswordCallback reports
 * the result. Errors from the password-set check go through mapAltCode, whereas the same check in
 * the guide flow uses mapScenarioCode.
 */
package com.dalveren.shopeepaysdk.auth;

import android.app.Activity;

import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.auth.model.param.IsPasswordSetResult;
import com.dalveren.shopeepaysdk.auth.common.ErrorCodeMapper;
import com.dalveren.shopeepaysdk.auth.password.PasswordManager;

class SetPasswordCheckCallback implements ICallback<IsPasswordSetResult> {
    final ICallback callback;
    final Activity activity;

    SetPasswordCheckCallback(ShopeePayAuthManager manager, ICallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onSuccess(IsPasswordSetResult data) {

        if (data.isSet) {
            callback.onError(3,
                    ErrorCodeMapper.getErrorMessage(3));
        } else {
            PasswordManager.getInstance().updatePassword(activity, 1,
                    null, null, new SetPasswordCallback(this));
        }
    }

    @Override
    public void onError(int code, String message) {
        int errorType = ErrorCodeMapper.mapAltCode(code);
        callback.onError(errorType, ErrorCodeMapper.getErrorMessage(errorType));
    }
}
