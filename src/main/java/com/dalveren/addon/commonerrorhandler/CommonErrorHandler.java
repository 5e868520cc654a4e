package com.dalveren.addon.commonerrorhandler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import android.app.AlertDialog;

import com.dalveren.addon.common.ResponseData;
import com.dalveren.addon.commonerrorhandler.impl.proto.ReportRequest;
import com.dalveren.addon.commonerrorhandler.impl.ui.IssueReportActivity;
import com.dalveren.co.R;
import com.dalveren.design.toast.Toast;
import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the common error handler does for pages: error toasts and dialogs by type, the JS crash
 * message, the network troubleshooting page, and going back or retrying through the actions that
 * native code registered for a page under an id.
 */
public class CommonErrorHandler {

    /** The error types of toasts and dialogs; any other number is a generic error. */
    public static final int TYPE_NETWORK = 0;
    public static final int TYPE_SERVER = 1;

    /** What native code does when a page asks to go back or to retry under an action id. */
    public interface Action {
        void goBack(Activity activity);

        void retry();
    }

    /** Told which button the user chose on an error dialog. */
    public interface DialogListener {
        void onResult(ResponseData data);
    }

    private final Map<String, Action> actions = new ConcurrentHashMap<>();

    public void registerAction(String actionId, Action action) {
        actions.put(actionId, action);
    }

    public void cleanActions(String actionId) {
        if (actionId != null) {
            actions.remove(actionId);
        }
    }

    /** The registered action goes back; without one the page's screen is left as back would. */
    public void goBack(Activity activity, String actionId) {
        Action action = actionId == null ? null : actions.get(actionId);
        if (action != null) {
            action.goBack(activity);
        } else {
            activity.onBackPressed();
        }
    }

    public void retry(String actionId) {
        Action action = actionId == null ? null : actions.get(actionId);
        if (action != null) {
            action.retry();
        }
    }

    /** The device's network settings, where a connection is checked and mended. */
    public void showNetworkTroubleshooting(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /** The crash message, with the offer to report the issue (the report carries the message). */
    public void showJsCrashError(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.common_error_page_crashed)
                .setMessage(message)
                .setPositiveButton(R.string.common_error_close, null)
                .setNegativeButton(R.string.common_error_report, (d, which) -> activity.startActivity(
                        new Intent(activity, IssueReportActivity.class)
                                .putExtra("errorInfo", new ErrorInfo(message, activity.getClass().getName()))
                                .putExtra("request", new Gson().toJson(new ReportRequest(message)))))
                .show();
    }

    public void showToast(Activity activity, int toastType) {
        new Toast(activity.getString(titleOf(toastType)), R.drawable.ic_notice_error).show();
    }

    public void showDialog(Activity activity, int dialogType, DialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(titleOf(dialogType))
                .setMessage(messageOf(dialogType))
                .setPositiveButton(R.string.common_error_retry,
                        (d, which) -> listener.onResult(new ResponseData(ResponseData.BUTTON_POSITIVE)))
                .setNegativeButton(R.string.common_error_cancel,
                        (d, which) -> listener.onResult(new ResponseData(ResponseData.BUTTON_NEGATIVE)))
                .setOnCancelListener(d -> listener.onResult(new ResponseData(ResponseData.BUTTON_NEGATIVE)))
                .create();
        dialog.show();
    }

    private static int titleOf(int type) {
        switch (type) {
            case TYPE_NETWORK:
                return R.string.common_error_network_title;
            case TYPE_SERVER:
                return R.string.common_error_server_title;
            default:
                return R.string.common_error_generic_title;
        }
    }

    private static int messageOf(int type) {
        switch (type) {
            case TYPE_NETWORK:
                return R.string.common_error_network_message;
            case TYPE_SERVER:
                return R.string.common_error_server_message;
            default:
                return R.string.common_error_generic_message;
        }
    }
}
