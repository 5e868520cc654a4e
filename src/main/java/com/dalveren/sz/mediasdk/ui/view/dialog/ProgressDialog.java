/*
 * Shows a non-cancelable dialog whose ProgressWheel animates from 0 toward 0.98 on each show. The
 * wheel's callback writes the rounded percentage into a label. When that percentage equals 100,
 * the callback dismisses the dialog and notifies the ProgressCompleteListener. Since show only
 * targets 0.98, which displays as 98%, completion fires only if the wheel reports at least 0.995.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.StyleRes;
import com.dalveren.sz.mediasdk.mediautils.utils.ActivityUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

public class ProgressDialog {
    private Dialog dialog;
    private ProgressDialog.ProgressCompleteListener listener;
    private final Context context;
    private TextView percentText;
    private ProgressWheel progressWheel;

    public ProgressDialog(Context context) {
        this.context = context;
        this.dialog = this.createDialog(context);
    }

    private Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context, StyleRes.loadingDialogTheme);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(LayoutIds.progressDialog);
        this.progressWheel = (ProgressWheel)dialog.findViewById(IdRes.progressWheel);
        this.progressWheel.setLinearProgress(true);
        this.percentText = (TextView)dialog.findViewById(IdRes.progressPercent);
        TextView processText = (TextView)dialog.findViewById(IdRes.progressLabel);
        // Appends three dots once, at creation, to whatever label text the layout supplies.
        processText.setText(String.format("%s...", processText.getText()));
        ProgressWheel.ProgressCallback progressCallback = new ProgressWheel.ProgressCallback() {
            @Override
            public void onProgressUpdate(float progress) {
                // Math.round gives the nearest integer, so 0.456 becomes 45.6, then 46, shown as
                // "46%".
                int percent = Math.round(progress * 100.0F);
                String percentStr = percent + "%";
                ProgressDialog.this.percentText.setText(percentStr);
                // An exact match: 0.995 gives 99.5, which Math.round rounds up to 100, while 0.994
                // stays at 99.
                if (percent == 100) {
                    // Dismisses before notifying, so the listener sees the dialog already closed,
                    // unless the activity was destroyed.
                    ProgressDialog.this.dismissDialog();
                    if (ProgressDialog.this.listener != null) {
                        ProgressDialog.this.listener.onComplete();
                    }
                }

            }
        };
        this.progressWheel.setCallback(progressCallback);
        return dialog;
    }

    public void dismissDialog() {
        if (ActivityUtils.isActivityDestroy(this.context)) {
            return;
        }
        if(null != this.dialog &&
                this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }

    public boolean isShowing() {
        return null != this.dialog && this.dialog.isShowing();
    }

    /**
     * x and y go into the window layout params, where they act as offsets relative to the window's
     * gravity.
     */
    public void setPosition(int x, int y) {
        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = x;
        lp.y = y;
        window.setAttributes(lp);
    }

    public void show() {
        if (null != this.dialog && !ActivityUtils.isActivityDestroy(this.context)) {
            try {
                this.dialog.show();
                // Resets instantly to 0 so every show restarts from 0% instead of the last
                // position, then animates toward 0.98.
                this.progressWheel.setInstantProgress(0);
                this.progressWheel.setProgress(0.98F);
            } catch (Exception e) {
                MediaLog.e(e, "show ProgressDialog error");
            }

        }
    }

    public interface ProgressCompleteListener {
        void onComplete();
    }
}
