/*
 * Follows the PIN setup started from VerifyAuthCallback's set-PIN dialog. After setup succeeds, it
 * waits 1000 ms on the main thread and restarts verification with method 1, the PIN path. Failures
 * report type 6 for code 17, and otherwise the mapAltCode result.
 */
package com.dalveren.shopeepaysdk.auth;

import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.common.ErrorCodeMapper;
import com.dalveren.shopeepaysdk.auth.common.util.MainThreadHandler;

class ResetPinCallback implements ICallback<Void> {
    final ResetPinClickListener parent;

    ResetPinCallback(ResetPinClickListener parent) {
        this.parent = parent;
    }

    private void retryVerify() {
        parent.parent.verifyWithMethod(1);
    }

    @Override
    public void onSuccess(Void data) {
        MainThreadHandler.getInstance().postDelayed(() -> retryVerify(),
                1000L);
    }

    @Override
    public void onError(int code, String message) {
        if (code == 17) {
            parent.parent.callback.onError(6,
                    ErrorCodeMapper.getErrorMessage(6));
        } else {
            int errType = ErrorCodeMapper.mapAltCode(code);
            parent.parent.callback.onError(errType, ErrorCodeMapper.getErrorMessage(errType));
        }
    }
}
