/*
 * Turns server error codes into user-facing error flows. A code is mapped to a flow type through
 * AuthCodeConfig. When the type is one of the five known ones, it is packed with the code and
 * message into a Bundle and set on a SingleLiveEvent. The UI side later passes that Bundle to
 * handleErrorBundle, which reads the same three keys and dispatches on the type on the UI thread.
 * "RA" and "CA" show a confirm dialog leading to the reset-password route or the phone dialer,
 * "BT" shows a failure dialog that closes on its own, and "RIA" and "RWA" are accepted but do
 * nothing. An optional callback reports when the user leaves the dialog.
 */
package com.dalveren.bke.biz.user.helper;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalveren.bke.biz.base.mvvm.bus.event.SingleLiveEvent;
import com.dalveren.co.R;
import com.dalveren.bke.lib.authcenter.AuthCodeConfig;
import com.dalveren.bke.lib.commonui.SeabankActivity;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.CommonDialog;
import com.dalveren.bke.lib.compactmodule.router.LiteRouter;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.util.IntentUtils;
import com.dalveren.bke.lib.utils.util.MainHandler;

public class ErrorFlowHelper {
    public static final String TAG = "a";
    /**
     * Membership in this array decides whether postErrorEvent posts anything; the switch in
     * handleErrorFlow handles the same five values.
     */
    public static final String[] errorCodeTypes = new String[] {"CA", "RA", "BT", "RIA", "RWA"};

    public interface ErrorFlowCallback {
        void onErrorFlow(String errorCode, String errorMsg);
    }

    public static boolean postErrorEventWithLookup(SingleLiveEvent<Bundle> errorFlowEvent, String code, String msg) {
        // The business-code mapping is tried first; the token-diff mapping is used only when it
        // gives null or an empty string. If both miss, the empty result is still passed on and
        // postErrorEvent rejects it.
        String type = AuthCodeConfig.getInstance().getBizCode(code);
        if (TextUtils.isEmpty(type)) {
            type = AuthCodeConfig.getInstance().getTokenDiffCode(code);
        }
        return ErrorFlowHelper.postErrorEvent(errorFlowEvent, code, msg, type);
    }

    public static boolean postErrorEvent(SingleLiveEvent<Bundle> errorFlowEvent, String code,
        String msg, String errorFlowName) {
        // For an unknown or null type nothing is posted and false is returned, telling the caller
        // the error was not taken over by an error flow.
        boolean shouldHandleErrorFlow = isKnownErrorType(errorFlowName);
        if (shouldHandleErrorFlow) {
            Bundle errorFlowBundle = new Bundle();
            // These keys must match the ones read back in handleErrorBundleWithCallback.
            errorFlowBundle.putString("error_code", code);
            errorFlowBundle.putString("error_msg", msg);
            errorFlowBundle.putString("error_flow_name", errorFlowName);
            errorFlowEvent.setValue(errorFlowBundle);
        }

        return shouldHandleErrorFlow;
    }

    public static boolean isKnownErrorType(String errorCodeType) {
        for (String knownType : errorCodeTypes) {
            // equals is called on the known constant, so a null type returns false instead of
            // throwing.
            if (knownType.equals(errorCodeType)) {
                return true;
            }
        }
        return false;
    }

    public static void handleErrorBundle(SeabankActivity activity, Bundle errorFlowBundle) {
        handleErrorBundleWithCallback(activity, errorFlowBundle, null);
    }

    public static void handleErrorBundleWithCallback(SeabankActivity activity, Bundle errorFlowBundle,
        ErrorFlowCallback callback) {
        if (activity == null) {
            LogFacade.warn(TAG, "activity is null");
            return;
        }

        if (errorFlowBundle == null) {
            LogFacade.warn(TAG, "errorFlowBundle is null");
            return;
        }

        String errorCode = errorFlowBundle.getString("error_code");
        String errorMsg = errorFlowBundle.getString("error_msg");
        String errorFlowName = errorFlowBundle.getString("error_flow_name");
        // The code may be null, but the message and flow name are required; a bundle missing
        // either is only logged.
        if (errorMsg != null && errorFlowName != null) {
            handleErrorFlow(activity, errorCode, errorMsg, errorFlowName, callback);
        } else {
            LogFacade.warn(TAG, "errorMsg: " + errorMsg + ", errorCodeType: " + errorFlowName);
        }
    }

    public static void handleErrorFlow(
        final SeabankActivity activity,
        final String errorCode,
        final String errorMsg,
        final String errorCodeType,
        final ErrorFlowCallback callback) {

        LogFacade.debug(TAG, "--onErrorFlow-- errorCode:" + errorCode + ", errorMsg:" + errorMsg
            + ", errorCodeType:"+errorCodeType);
        // Dialogs must be built on the UI thread. A switch on a String throws on null, so direct
        // callers must pass a non-null type, as handleErrorBundleWithCallback does.
        activity.runOnUiThread(() -> {
            switch (errorCodeType) {
                case "RA":
                    showResetPasswordDialog(activity, errorCode, errorMsg, callback);
                    break;
                case "CA":
                    showContactServiceDialog(activity, errorCode, errorMsg, callback);
                    break;
                case "BT":
                    showFailureToast(activity, errorCode, errorMsg, callback);
                    break;
                // Unlike the other known types, these show nothing and never invoke the callback.
                case "RIA":
                    break;
                case "RWA":
                    break;
                default:
                    LogFacade.warn(TAG, "Unhandled errorCodeType: " + errorCodeType);
                    break;
            }
        });
    }

    public static void showFailureToast(SeabankActivity activity, String errorCode, String errorMsg,
        ErrorFlowCallback errorFlowCallback) {
        // Any dialog already showing is cancelled first, so only one error dialog is up at a time.
        activity.cancelDialog();
        CommonDialog dialog = ToastUtil.createMessageDialog(activity,
            new ToastMessage(errorMsg, "failure"));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        final Runnable r = () -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        };
        // Closes the dialog after 3000 ms if it is still showing; the dismiss listener removes
        // this runnable, so an earlier manual dismiss leaves nothing pending.
        MainHandler.HANDLER.postDelayed(r, 3000);
        dialog.setOnDismissListener(dialog1 -> {
            MainHandler.HANDLER.removeCallbacks(r);
            // The listener clears itself so the activity hook and callback run once per dialog.
            dialog.setOnDismissListener(null);
            activity.onConfirmDialogDismiss(dialog);

            // Runs on any dismissal, whether by timeout or by the user cancelling.
            if (errorFlowCallback != null) {
                errorFlowCallback.onErrorFlow(errorCode, errorMsg);
            }
        });
        activity.setConfirmDialog(dialog);
        activity.showConfirmDialog();
    }

    public static void showResetPasswordDialog(SeabankActivity activity, String errorCode, String errorMsg,
        ErrorFlowCallback errorFlowCallback) {
        showErrorConfirmDialog(activity, errorCode, errorMsg, R.string.seabank_sdk_bt_reset_password,
            (dialog, which) -> {
                Bundle bundle = new Bundle();
                // The route gets an empty bundle, so the target page receives no error details.
                LiteRouter.get().build("n/seabank/user/entermobilenumber").extras(bundle).push(activity);
            }, errorFlowCallback);
    }

    public static void showContactServiceDialog(SeabankActivity activity, String errorCode, String errorMsg,
        ErrorFlowCallback errorFlowCallback) {
        showErrorConfirmDialog(activity, errorCode, errorMsg, R.string.seabank_sdk_bt_contact_service,
            (dialog, which) -> IntentUtils.dial(activity,
                Uri.parse("tel:" + activity.getString(R.string.seabank_sdk_field_customer_service_phone))),
            errorFlowCallback);
    }

    public static void showErrorConfirmDialog(SeabankActivity activity, String errorCode, String errorMsg,
        int confirmButton, DialogInterface.OnClickListener onClickListener,
        ErrorFlowCallback errorFlowCallback) {

        activity.cancelDialog();
        CommonDialog dialog = new CommonDialog.Builder(activity).setHasTitle(false).setMsg(errorMsg)
            .setNegativeId(R.string.seabank_sdk_bt_cancel)
            .setPositiveId(confirmButton)
            .build();
        dialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {
            @Override
            public void negativeButtonClick() {
                dialog.cancel();
                if (errorFlowCallback != null) {
                    errorFlowCallback.onErrorFlow(errorCode, errorMsg);
                }
            }

            @Override
            public void positiveButtonClick() {
                // The callback runs before the button action, so it sees the error before
                // navigation or dialing starts.
                dialog.cancel();
                if (errorFlowCallback != null) {
                    errorFlowCallback.onErrorFlow(errorCode, errorMsg);
                }
                onClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
        // Only notifies the activity; the error callback is invoked from the two button handlers,
        // not from dismissal.
        dialog.setOnDismissListener(dialog1 -> {
            dialog.setOnDismissListener(null);
            activity.onConfirmDialogDismiss(dialog);
        });
        activity.setConfirmDialog(dialog);
        activity.showConfirmDialog();
    }
}
