/*
 * Builds a cancelable dialog as wide as the screen from the confirm layout and routes its views to
 * a ConfirmDialogListener. The listener is read when each event fires, so it can be set after
 * construction. The message view and extra button start hidden, and setCancelText reveals the
 * extra button. Show and dismiss are guarded so they do not act on a missing dialog or a destroyed
 * activity.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.StyleRes;
import com.dalveren.sz.mediasdk.mediautils.utils.ActivityUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class ConfirmDialog {
    private Dialog dialog;
    private ConfirmDialogListener listener;
    private RobotoTextView titleView;
    private RobotoTextView messageView;
    private RobotoTextView cancelButton;
    private RobotoTextView confirmButton;

    public ConfirmDialog(Context context) {
        new JsonObject();
        this.dialog = this.createDialog(context);
    }

    private Dialog createDialog(Context context) {
        // Because the dialog is cancelable and closes on an outside touch, the back key or a tap
        // outside fires the cancel listener below.
        final Dialog dialog = new Dialog(context, StyleRes.confirmDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.confirmDialog);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Only the width is overridden, so the window spans the full screen width.
            lp.width = ResourceHelper.getScreenWidth();
            dialogWindow.setAttributes(lp);
        }

        // The view with id secondaryButton is kept as titleView: setTitle writes its text, and
        // tapping it reports onCancel2 without closing the dialog.
        this.titleView = dialog.findViewById(IdRes.secondaryButton);
        this.titleView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ConfirmDialog.this.listener != null) {
                    ConfirmDialog.this.listener.onCancel2(dialog);
                }

            }
        });
        // Back, an outside touch and the extra button all end here and report onCancel2. A plain
        // dismiss() does not fire this listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialogInterface) {
                if (ConfirmDialog.this.listener != null) {
                    ConfirmDialog.this.listener.onCancel2(dialog);
                }

            }
        });
        this.confirmButton = (RobotoTextView)dialog.findViewById(IdRes.primaryButton);
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ConfirmDialog.this.listener != null) {
                    // The dialog stays open after onConfirm unless the listener dismisses it.
                    ConfirmDialog.this.listener.onConfirm(dialog);
                }

            }
        });
        this.messageView = (RobotoTextView)dialog.findViewById(IdRes.messageText);
        this.cancelButton = (RobotoTextView)dialog.findViewById(IdRes.extraButton);
        // Tapping the extraButton view cancels the dialog, and the cancel listener reports onCancel2.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // No method here makes messageView visible again, so it stays hidden.
        this.messageView.setVisibility(View.GONE);
        this.cancelButton.setVisibility(View.GONE);
        return dialog;
    }

    /**
     * Does nothing when ActivityUtils reports the context's activity as destroyed, or when the
     * dialog is not showing.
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

    public void setListener(ConfirmDialog.ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Setting the text is also what makes the extra button appear.
     */
    public void setCancelText(String cancelText) {
        this.cancelButton.setText(cancelText);
        this.cancelButton.setVisibility(View.VISIBLE);
    }

    public void setConfirmText(String confirmText) {
        this.confirmButton.setText(confirmText);
    }

    public void show(Context context) {
        if (null == this.dialog) {
            return;
        }
        // Any exception from show() is logged and swallowed, so callers never see a failed show.
        try {
            this.dialog.show();
        } catch (Exception e) {
            MediaLog.e(e, "showLoadingDialog error");
        }
    }

    public interface ConfirmDialogListener {
        void onConfirm(Dialog dialog);

        void onCancel2(Dialog dialog);
    }
}
