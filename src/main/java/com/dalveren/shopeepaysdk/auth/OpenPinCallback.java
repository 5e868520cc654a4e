/*
 * Handles PIN verification within the open-biometric chain. A verified PIN's secure token is
 * passed to openBiometric, with OpenBioCallback as the next step. A failed verification is
 * converted with mapRiskCode, reported to the caller, and clears manager.opening.
 */
package com.dalveren.shopeepaysdk.auth;

import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.biometric.BiometricAuthManager;
import com.dalveren.shopeepaysdk.auth.common.ErrorCodeMapper;
import com.dalveren.shopeepaysdk.auth.password.model.param.VerifyPinResult;

class OpenPinCallback implements ICallback<VerifyPinResult> {
    final OpenVerifyCallback parent;

    OpenPinCallback(OpenVerifyCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(VerifyPinResult data) {
        BiometricAuthManager.getInstance().openBiometric(parent.parent.activity,
                data.secureToken, new OpenBioCallback(this));
    }

    @Override
    public void onError(int code, String message) {
        int errorType = ErrorCodeMapper.mapRiskCode(code);
        parent.parent.callback.onError(errorType, ErrorCodeMapper.getErrorMessage(errorType));
        parent.parent.manager.opening = false;
    }
}
