/*
 * Builds a bottom sheet with three text options, each labelled from string resources and
 * forwarding its tap to one OptionsDialogListener method. The window spans the screen width, sits
 * at the bottom and uses the bottom animation style. The listener is read at tap time. None of the
 * handlers closes the dialog; callers do that through dismissDialog or getDialog.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.StyleRes;
import com.dalveren.sz.mediasdk.mediautils.utils.ActivityUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

public class OptionsDialog implements View.OnClickListener {
    private final Dialog dialog;
    private OptionsDialogListener listener;

    public OptionsDialog(Context context) {
        this.dialog = this.createDialog(context);
    }

    private Dialog createDialog(Context context) {
        // Back and outside touches close the sheet without notifying OptionsDialogListener, since
        // no cancel listener is set. setOnDismissListener lets callers observe closing.
        final Dialog dialog = new Dialog(context, StyleRes.bottomDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.optionsDialog);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ResourceHelper.getScreenWidth();
            // 80 equals Gravity.BOTTOM, which anchors the sheet to the bottom edge.
            lp.gravity = 80;
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(StyleRes.bottomDialogAnimation);
        }

        // Each view maps to a different callback: topOptionButton to onThirdAction, primaryButton
        // to onSecondAction, secondaryButton to onAction.
        TextView firstView = dialog.findViewById(IdRes.topOptionButton);
        firstView.setText(ResourceHelper.getString(MediaResourceIds.topOptionText));
        firstView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (OptionsDialog.this.listener != null) {
                    OptionsDialog.this.listener.onThirdAction(dialog);
                }

            }
        });
        TextView secondView = dialog.findViewById(IdRes.primaryButton);
        secondView.setText(ResourceHelper.getString(MediaResourceIds.primaryOptionText));
        secondView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (OptionsDialog.this.listener != null) {
                    OptionsDialog.this.listener.onSecondAction(dialog);
                }

            }
        });
        TextView thirdView = dialog.findViewById(IdRes.secondaryButton);
        thirdView.setText(ResourceHelper.getString(MediaResourceIds.secondaryOptionText));
        thirdView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (OptionsDialog.this.listener != null) {
                    // This dialog always passes false as the flag.
                    OptionsDialog.this.listener.onAction(dialog, false);
                }

            }
        });
        return dialog;
    }

    /**
     * Skipped when ActivityUtils reports the activity destroyed; otherwise dismisses only a
     * showing dialog.
     */
    public void dismissDialog(Context context) {
        if (ActivityUtils.isActivityDestroy(context)) {
            return;
        }
        if (null != this.dialog &&
                this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
    }

    public Dialog getDialog() {
        return this.dialog;
    }

    public void setListener(OptionsDialog.OptionsDialogListener listener) {
        this.listener = listener;
    }

    /**
     * A Dialog holds one dismiss listener, so this replaces any set earlier.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dialog.setOnDismissListener(listener);
    }

    /**
     * Exceptions from show() are logged and not rethrown.
     */
    public void show(Context context) {
        if (null != this.dialog && !ActivityUtils.isActivityDestroy(context)) {
            try {
                this.dialog.show();
            } catch (Exception e) {
                MediaLog.e(e, "showLoadingDialog error");
            }

        }
    }

    public interface OptionsDialogListener {
        void onAction(Dialog dialog, boolean flag);

        void onSecondAction(Dialog dialog);

        void onThirdAction(Dialog dialog);
    }
}
