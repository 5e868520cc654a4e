/*
 * Handles the biometric-opened check in the guide flow. If biometrics are already opened, the
 * caller gets type 10. If they are not, or if the check fails with remote code 90004 or 90005, it
 * starts the biometric guide with the guide info's secure token, and GuideSetCallback reports the
 * outcome. Any other remote code is converted with mapRemoteCodeToType and reported.
 */
package com.dalveren.shopeepaysdk.auth;

import com.dalveren.shopeepaysdk.auth.auth.model.param.BiometricGuideInfo;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.biometric.BiometricAuthManager;
import com.dalveren.shopeepaysdk.auth.biometric.model.bean.IsOpenedResult;
import com.dalveren.shopeepaysdk.auth.common.ErrorCodeMapper;

class GuideOpenedCallback implements ICallback<IsOpenedResult> {
    final BiometricGuidePasswordCallback parent;

    GuideOpenedCallback(BiometricGuidePasswordCallback parent) {
        this.parent = parent;
    }

    private void startGuide(BiometricGuideInfo info) {
        BiometricAuthManager.getInstance().startBiometricGuide(parent.activity,
                info.secureToken, new GuideSetCallback(this));
    }

    @Override
    public void onSuccess(IsOpenedResult result) {
        if (result.isOpened) {
            parent.callback.onError(10,
                    ErrorCodeMapper.getErrorMessage(10));
            return;
        }

        startGuide(parent.info);
    }

    @Override
    public void onError(int remoteCode, String errorMsg) {
        switch (remoteCode) {
            // These two remote codes take the same path as the not-opened case and start the guide
            // instead of failing.
            case 90004:
            case 90005:
                startGuide(parent.info);
                break;
            default:
                int errorType = ErrorCodeMapper.mapRemoteCodeToType(remoteCode);
                parent.callback.onError(errorType, ErrorCodeMapper.getErrorMessage(errorType));
                break;
        }
    }
}
