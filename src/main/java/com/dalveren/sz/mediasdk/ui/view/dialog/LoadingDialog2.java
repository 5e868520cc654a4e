/*
 * Wraps a loading dialog that cannot be cancelled. The stored context is used to skip showing or
 * dismissing once its activity is destroyed.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.StyleRes;
import com.dalveren.sz.mediasdk.mediautils.utils.ActivityUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

public class LoadingDialog2 {
    private Dialog dialog;
    private Context context;

    public LoadingDialog2(Context context) {
        this.context = context;
        this.dialog = createDialog(context);
    }

    private Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context, StyleRes.loadingDialogTheme);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(LayoutIds.loadingDialog);

        return dialog;
    }

    public void dismissLoading() {
        if (ActivityUtils.isActivityDestroy(context)) {
            return;
        }
        if (null != dialog &&
                dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows only if the activity is alive and the dialog is not already showing. Exceptions are
     * logged, not thrown.
     */
    public void showLoading() {
        if (null != dialog
                && !ActivityUtils.isActivityDestroy(context)) {
            if (!dialog.isShowing()) {
                try {
                    dialog.show();
                } catch (Exception e) {
                    MediaLog.e(e, "showLoadingDialog error");
                }
            }
        }
    }
}
