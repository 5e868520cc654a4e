/*
 * Last step of the open-biometric chain, reached through OpenBiometricCallback, OpenVerifyCallback
 * and OpenPinCallback. It passes the open result or a mapped error to the caller's callback. It
 * clears the manager's opening flag on both paths, so later openBiometric calls are accepted
 * again.
 */
package com.dalveren.shopeepaysdk.auth;

import com.dalveren.shopeepaysdk.auth.biometric.ResultCallback;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.OpenResult;
import com.dalveren.shopeepaysdk.auth.common.ErrorCodeMapper;

class OpenBioCallback implements ResultCallback<OpenResult> {
    final OpenPinCallback parent;

    OpenBioCallback(OpenPinCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(OpenResult data) {
        parent.parent.parent.callback.onSuccess(data);
        parent.parent.parent.manager.opening = false;
    }

    @Override
    public void onError(int remoteCode, String message) {
        // Errors use mapRemoteErrorCodeToResult, not the mapRemoteCodeToType used for the opened check.
        int errorResult = ErrorCodeMapper.mapRemoteErrorCodeToResult(remoteCode);
        parent.parent.parent.callback.onError(errorResult, ErrorCodeMapper.getErrorMessage(errorResult));
        parent.parent.parent.manager.opening = false;
    }
}
