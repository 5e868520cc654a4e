/*
 * First callback of the open-biometric chain started by ShopeePayAuthManager.openBiometric. It
 * holds the manager, caller callback and activity that later callbacks read through their parent
 * fields. An already opened state reports type 10. A closed state, or remote code 90006, moves on
 * to a pre-check and then PIN verification through OpenVerifyCallback. Each path that ends the
 * flow here resets manager.opening.
 */
package com.dalveren.shopeepaysdk.auth;

import android.app.Activity;

import com.dalveren.shopeepaysdk.auth.auth.core.AuthVerifyPresenter;
import com.dalveren.shopeepaysdk.auth.auth.model.bean.AuthVerifyBean;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.biometric.model.bean.IsOpenedResult;
import com.dalveren.shopeepaysdk.auth.common.ErrorCodeMapper;

class OpenBiometricCallback implements ICallback<IsOpenedResult> {
    final ShopeePayAuthManager manager;
    final ICallback callback;
    final Activity activity;

    OpenBiometricCallback(ShopeePayAuthManager manager, ICallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    private void verifyAndOpen() {
        AuthVerifyBean bean = new AuthVerifyBean();
        // The same scenario string is repeated in OpenVerifyCallback for handleError and
        // verifyPin.
        bean.scenario = "c3782f07-d72a-4f58-93d0-111ff20a38ad";
        AuthVerifyPresenter presenter = new AuthVerifyPresenter();
        presenter.preCheck(activity, bean, new OpenVerifyCallback(this));
    }

    @Override
    public void onSuccess(IsOpenedResult result) {
        if (result.isOpened) {
            callback.onError(10,
                    ErrorCodeMapper.getErrorMessage(10));
            manager.opening = false;
            return;
        }

        verifyAndOpen();
    }

    @Override
    public void onError(int remoteCode, String errorMsg) {
        switch (remoteCode) {
            // This remote code is not reported as a failure; the flow continues to verification as
            // if biometrics were closed.
            case 90006:
                verifyAndOpen();
                break;
            default:
                int errorType = ErrorCodeMapper.mapRemoteCodeToType(remoteCode);
                callback.onError(errorType, ErrorCodeMapper.getErrorMessage(errorType));
                manager.opening = false;
                break;
        }
    }
}
