/*
 * Reports the outcome of the password setup started by SetPasswordCheckCallback. Success yields a
 * new, empty SetPasswordResult, and code 17 becomes type 6. Any other code goes through
 * mapAltCode, the same error handling ResetPinCallback uses.
 */
package com.dalveren.shopeepaysdk.auth;

import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.common.ErrorCodeMapper;
import com.dalveren.shopeepaysdk.auth.password.model.param.SetPasswordResult;

class SetPasswordCallback implements ICallback<Void> {
    final SetPasswordCheckCallback parent;

    SetPasswordCallback(SetPasswordCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Void data) {
        parent.callback.onSuccess(new SetPasswordResult());
    }

    @Override
    public void onError(int code, String message) {
        if (code == 17) {
            parent.callback.onError(6,
                    ErrorCodeMapper.getErrorMessage(6));
        } else {
            int errType = ErrorCodeMapper.mapAltCode(code);
            parent.callback.onError(errType, ErrorCodeMapper.getErrorMessage(errType));
        }
    }
}
