/*
 * Completes the PIN fallback after biometric verification fails in VerifyBioCallback. A verified
 * PIN's secure token is copied into a new VerifyResult for the caller's callback, two parents up.
 * Errors are converted with mapRiskCode, the same mapping VerifyPinCallback uses.
 */
package com.dalveren.shopeepaysdk.auth;

import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.auth.model.param.VerifyResult;
import com.dalveren.shopeepaysdk.auth.common.ErrorCodeMapper;
import com.dalveren.shopeepaysdk.auth.password.model.param.VerifyPinResult;

class RetryPinCallback implements ICallback<VerifyPinResult> {
    final VerifyBioCallback parent;

    RetryPinCallback(VerifyBioCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(VerifyPinResult data) {
        VerifyResult result = new VerifyResult();
        result.secureToken = data.secureToken;
        parent.parent.callback.onSuccess(result);
    }

    @Override
    public void onError(int code, String message) {
        int errorType = ErrorCodeMapper.mapRiskCode(code);
        parent.parent.callback.onError(errorType, ErrorCodeMapper.getErrorMessage(errorType));
    }
}
