/*
 * Runs the precheck on behalf of a screen. It shows a loading dialog, sends the bean's scenario
 * through AuthPreCheckApi, and on either outcome first dismisses the dialog and then writes the
 * result into the same bean before passing it to the callback. The callback therefore runs on the
 * main thread and must be non-null, because it is invoked without a check.
 */
package com.dalveren.shopeepaysdk.auth.auth.core;

import android.app.Activity;

import com.dalveren.shopeepaysdk.auth.auth.AuthCallback;
import com.dalveren.shopeepaysdk.auth.auth.model.bean.AuthVerifyBean;
import com.dalveren.shopeepaysdk.auth.auth.model.param.AuthPreCheckRequest;
import com.dalveren.shopeepaysdk.auth.auth.model.param.AuthPreCheckResponse;
import com.dalveren.shopeepaysdk.auth.common.ErrorCodeMapper;
import com.dalveren.shopeepaysdk.auth.common.util.LoadingDialogManager;
import com.ixbevo.network.gateway.api.Callback2;

public class AuthVerifyPresenter {
    private AuthPreCheckApi authApi;
    public AuthVerifyPresenter() {
        super();
        authApi = new AuthPreCheckApi();
    }
    public void preCheck(Activity activity, AuthVerifyBean verifyBean, AuthCallback<AuthVerifyBean> callback) {
        AuthPreCheckRequest request = new AuthPreCheckRequest();
        request.scenario = verifyBean.scenario;
        LoadingDialogManager.showDialog(activity, false);
        authApi.preCheck(request, new Callback2<AuthPreCheckResponse>() {
            @Override
            public void onFailure(int errorCode, String errorMsg, String errorDetail) {
                LoadingDialogManager.dismissDialog();
                // The gateway error code is translated into an app-level error code before it
                // reaches the caller.
                int verifyError = ErrorCodeMapper.mapRemoteErrorCode(errorCode);
                // The caller's bean is modified in place. Only errorMsg is set, and
                // availableAuthMethods is left as it was.
                verifyBean.errorMsg = errorMsg;
                callback.onError(verifyError, verifyBean);
            }

            @Override
            public void onSuccess(AuthPreCheckResponse response) {
                LoadingDialogManager.dismissDialog();
                // The server's method list replaces whatever availableAuthMethods held before, and
                // this may be null if the response carried none.
                verifyBean.availableAuthMethods = response.auth_methods;
                callback.onSuccess(verifyBean);
            }
        });
    }
}
