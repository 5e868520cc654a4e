/*
 * Reports the PIN step of verifyAuth. The verified secure token is wrapped in a new VerifyResult
 * for the caller, and errors are converted with mapRiskCode, the same mapping RetryPinCallback and
 * OpenPinCallback use.
 */
package com.dalveren.shopeepaysdk.auth;

import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.auth.model.param.VerifyResult;
import com.dalveren.shopeepaysdk.auth.common.ErrorCodeMapper;
import com.dalveren.shopeepaysdk.auth.password.model.param.VerifyPinResult;

class VerifyPinCallback implements ICallback<VerifyPinResult> {
    final VerifyAuthCallback parent;

    VerifyPinCallback(VerifyAuthCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(VerifyPinResult data) {
        VerifyResult result = new VerifyResult();
        result.secureToken = data.secureToken;
        parent.callback.onSuccess(result);
    }

    @Override
    public void onError(int code, String message) {
        int errorType = ErrorCodeMapper.mapRiskCode(code);
        parent.callback.onError(errorType, ErrorCodeMapper.getErrorMessage(errorType));
    }
}
