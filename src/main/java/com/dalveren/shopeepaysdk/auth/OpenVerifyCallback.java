/*
 * Receives the pre-check result for opening biometrics. On success it asks for the PIN in the same
 * scenario and continues with OpenPinCallback. On failure it lets the manager's handleError
 * translate the code, which for types 5 and 6 shows an exception screen first, and then clears the
 * opening flag.
 */
package com.dalveren.shopeepaysdk.auth;

import com.dalveren.shopeepaysdk.auth.auth.AuthCallback;
import com.dalveren.shopeepaysdk.auth.auth.model.bean.AuthVerifyBean;
import com.dalveren.shopeepaysdk.auth.password.PasswordManager;

class OpenVerifyCallback implements AuthCallback<AuthVerifyBean> {
    final OpenBiometricCallback parent;

    OpenVerifyCallback(OpenBiometricCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(int errorCode, AuthVerifyBean authVerifyBean) {
        parent.manager.handleError(parent.activity, errorCode, authVerifyBean.errorMsg, "c3782f07-d72a-4f58-93d0-111ff20a38ad",
                parent.callback);
        parent.manager.opening = false;
    }

    @Override
    public void onSuccess(AuthVerifyBean data) {
        PasswordManager.getInstance().verifyPin(parent.activity, "c3782f07-d72a-4f58-93d0-111ff20a38ad",
                new OpenPinCallback(this));
    }
}
