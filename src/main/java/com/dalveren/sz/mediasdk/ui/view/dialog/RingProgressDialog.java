/*
 * Shows a non-cancelable dialog with a ring progress view and a percent label. The caller pushes
 * integer progress through setProgress, and this class updates both views from that value. The
 * label under the ring gets its text from resources at creation, and the percent label can be
 * hidden. Show and dismiss are skipped once the context's activity is destroyed.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.StyleRes;
import com.dalveren.sz.mediasdk.mediautils.utils.ActivityUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.widget.SSZMediaRingProgressView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class RingProgressDialog {
    private Dialog dialog;
    private Context context;
    private SSZMediaRingProgressView ringProgress;
    private RobotoTextView percentText;

    public RingProgressDialog(Context context) {
        this.context = context;
        this.dialog = this.createDialog(context);
    }

    private Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context, StyleRes.loadingDialogTheme);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(LayoutIds.ringProgressDialog);
        this.ringProgress = dialog.findViewById(IdRes.ringProgress);
        this.percentText = dialog.findViewById(IdRes.ringProgressPercent);
        // This label only gets resource text; it has no click handler.
        RobotoTextView cancelButton = dialog.findViewById(IdRes.ringProgressLabel);
        cancelButton.setText(ResourceHelper.getString(MediaResourceIds.ringProgressLabelText));

        return dialog;
    }

    public void dismissDialog() {
        if (ActivityUtils.isActivityDestroy(this.context)) {
            return;
        }
        if (null != this.dialog && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }

    public boolean isShowing() {
        return null != this.dialog && this.dialog.isShowing();
    }

    /**
     * GONE removes the percent label from layout, not just from view.
     */
    public void setPercentVisible(boolean enable) {
        this.percentText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * The value goes unchanged to both views, so 42 shows "42%". Nothing here clamps it to 0–100.
     */
    public void setProgress(int progress) {
        this.ringProgress.setProgress(progress);
        this.percentText.setText(progress + "%");
    }

    /**
     * Progress is not reset, so showing again displays the last value set.
     */
    public void show() {
        if (null != this.dialog && !ActivityUtils.isActivityDestroy(this.context)) {
            try {
                this.dialog.show();
            } catch (Exception e) {
                MediaLog.e(e, "show SSZMediaProgressDialog error");
            }

        }
    }
}
