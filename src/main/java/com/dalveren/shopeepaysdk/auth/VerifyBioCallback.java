/*
 * Handles the biometric step of verifyAuth. Success copies the secure token into a VerifyResult
 * for the caller. Remote codes 90002 to 90005 and 90009 to 90012 fall back to PIN verification
 * without a prompt. Code 90006 first shows a dialog whose button starts the PIN fallback, 90008
 * reports type 7, and any other code reports type 2. The PIN fallback reports through
 * RetryPinCallback.
 */
package com.dalveren.shopeepaysdk.auth;

import android.content.DialogInterface;

import com.dalveren.ui.component.dialog.ActionDialog.ActionDialogBuilder;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.auth.model.param.VerifyResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.bean.VerifyBioResult;
import com.dalveren.shopeepaysdk.auth.common.ErrorCodeMapper;
import com.dalveren.shopeepaysdk.auth.password.PasswordManager;

class VerifyBioCallback implements ICallback<VerifyBioResult> {
    final VerifyAuthCallback parent;

    VerifyBioCallback(VerifyAuthCallback parent) {
        this.parent = parent;
    }

    /**
     * Dismisses the dialog, then starts the same PIN fallback used by the silent codes.
     */
    private void onBioRetryClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        retryPin();
    }

    /**
     * Uses the caller's scenario, so the PIN is checked in the same context as the failed
     * biometric attempt.
     */
    private void retryPin() {
        PasswordManager.getInstance().verifyPin(parent.activity, parent.info.scenario,
                new RetryPinCallback(this));
    }

    @Override
    public void onSuccess(VerifyBioResult data) {
        VerifyResult result = new VerifyResult();
        result.secureToken = data.secureToken;
        parent.callback.onSuccess(result);
    }

    @Override
    public void onError(int remoteCode, String errorMsg) {
        switch (remoteCode) {
            case 90002:
            case 90003:
            case 90004:
            case 90005:
            case 90009:
            case 90010:
            case 90011:
            case 90012:
                retryPin();
                break;
            case 90006:
                // Only a negative button is set, and pressing it dismisses the dialog and starts
                // the PIN fallback.
                ActionDialogBuilder dialogBuilder = new ActionDialogBuilder(parent.activity);
                dialogBuilder.setCenterMessage();
                dialogBuilder.setLayoutType(0);
                dialogBuilder.setTitle(parent.activity.getString(AuthStringKeys.TITLE));
                dialogBuilder.setMessage(parent.activity.getString(AuthStringKeys.BIOMETRIC_DIALOG_MESSAGE));
                dialogBuilder.setNegativeButtonRes(AuthStringKeys.BIOMETRIC_DIALOG_BUTTON,
                        (dialog, which) -> onBioRetryClick(dialog, which));
                dialogBuilder.show();
                break;
            case 90008:
                // Type 7 is the same type handleError reports directly for auth type 7.
                parent.callback.onError(7,
                        ErrorCodeMapper.getErrorMessage(7));
                break;
            default:
                // Unlisted remote codes end the flow with type 2, the same type used when no auth
                // method is available.
                parent.callback.onError(2,
                        ErrorCodeMapper.getErrorMessage(2));
                break;
        }
    }
}
