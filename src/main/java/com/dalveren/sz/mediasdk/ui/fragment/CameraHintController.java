/*
 * Shows hints on a camera screen: a short-lived toast on a supplied layout, a loading indicator, a
 * message dialog shown through the SDK dialog module, and an options dialog. The message dialog's
 * settings are built once in the constructor and reused on every show. Results and button events
 * are passed on to a callback and a listener set through setters. These are read only when an
 * event fires, so they can be set after a dialog is already open. At most one options dialog is
 * tracked at a time.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.dialog.Dialog2;
import com.dalveren.sdk.util.Callback2;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.ui.view.dialog.LoadingDialog2;
import com.dalveren.sz.mediasdk.ui.view.dialog.OptionsDialog;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraToastLayout;

public class CameraHintController {
    private final Activity activity;
    private LoadingDialog2 loadingDialog;
    private OptionsDialog dialog;

    private OptionsDialog.OptionsDialogListener dialogListener;
    private Callback2<Integer> callback;
    private final Dialog2 toastConfig;
    private CameraToastLayout toastLayout;
    
    /**
     * Kept as one instance so that removeCallbacks in showToast can cancel a hide that is still
     * pending.
     */
    private final Runnable hideToastRunnable = () -> hideToast();

    public CameraHintController(Activity activityContext, CameraToastLayout toastLayout) {
        this.activity = activityContext;
        this.toastLayout = toastLayout;
        // Title, message and subtitle come from string resources, and the dialog can be cancelled.
        Dialog2.DialogBuilder builder = new Dialog2.DialogBuilder();
        builder.setTitle(ResourceHelper.getString(MediaResourceIds.hintDialogTitle));
        builder.setMessage(ResourceHelper.getString(MediaResourceIds.hintDialogMessage));
        builder.setCancelable(true);
        builder.setSubtitle(ResourceHelper.getString(MediaResourceIds.hintDialogSubtitle));
        toastConfig = builder.build();
        loadingDialog = new LoadingDialog2(activity);
    }

    /**
     * Despite the name, this shows the loading indicator; hideAllDialogs dismisses it.
     */
    public void releaseDialogs() {
        loadingDialog.showLoading();
    }

    public void setCallback(Callback2<Integer> callback) {
        this.callback = callback;
    }

    public void setDialogListener(OptionsDialog.OptionsDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void showToast(String message,boolean needShowIcon) {
        // Cancelling the earlier hide gives each new message a full three seconds: a toast shown
        // at 0 s and again at 2 s stays until 5 s, not 3 s.
        toastLayout.removeCallbacks(hideToastRunnable);
        toastLayout.setVisibility(View.VISIBLE);
        toastLayout.setIconVisible(needShowIcon);
        toastLayout.setText(message);
        // Hide the toast again after three seconds
        toastLayout.postDelayed(hideToastRunnable, 3000L);
    }

    public void hideToast() {
        if (toastLayout != null) {
            toastLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void loadDataFromSdk() {
        // The Integer result goes to whatever callback is set when it arrives; with none set, it
        // is dropped.
        ShopeeSdk.getModules().getDialog().show(activity, toastConfig, new Callback2<Integer>() {
            @Override
            public void onResult(Integer integer) {
                if (callback != null) {
                    callback.onResult(integer);
                }
            }
        });
    }

    public void showDialog() {
        // Dismisses the previous options dialog before replacing it, so only the newest one stays
        // referenced.
        if (dialog != null) {
            dialog.dismissDialog(activity);
        }
        dialog = new OptionsDialog(activity);
        // The wrapper reads dialogListener on each click, so a listener set later still receives
        // the events.
        dialog.setListener(new OptionsDialog.OptionsDialogListener() {
            @Override
            public void onAction(Dialog dialog, boolean isRecorded) {
                if (dialogListener != null) {
                    dialogListener.onAction(dialog, isRecorded);
                }
            }

            @Override
            public void onSecondAction(Dialog dialog) {
                if (dialogListener != null) {
                    dialogListener.onSecondAction(dialog);
                }
            }

            @Override
            public void onThirdAction(Dialog dialog) {
                if (dialogListener != null) {
                    dialogListener.onThirdAction(dialog);
                }
            }
        });
        dialog.show(activity);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clears the field only when the dismissed dialog is the current one. A late
                // dismiss from a replaced dialog therefore does not drop the newer one.
                if (dialog != null && dialog.getDialog() == dialogInterface) {
                    dialog = null;
                }
            }
        });
    }

    /**
     * Leaves the field as it is; the dismiss listener set in showDialog clears it.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismissDialog(activity);
        }
    }

    public void hideAllDialogs() {
        loadingDialog.dismissLoading();
    }
}
