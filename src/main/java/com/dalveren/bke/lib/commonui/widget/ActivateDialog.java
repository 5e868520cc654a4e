/*
 * Shows a non-cancelable prompt anchored to the bottom of the screen, with a title, a description
 * and two text buttons inflated from an SDK layout. Every constructor calls initView, which
 * inflates the layout, connects the button clicks and dismissal to optional callbacks and, for
 * Activity hosts only, places and styles the window. The text setters write straight to the
 * inflated views. The nested Builder stores text or resource ids and applies them to a new dialog
 * in build(). It holds no callbacks, so those are set on the dialog it returns.
 */
package com.dalveren.bke.lib.commonui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalveren.co.R;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.utils.util.ScreenUtils2;

public class ActivateDialog extends Dialog {

    public TextView mDialogTitle;
    public TextView mDialogDesc;

    public TextView mPositiveView;
    public TextView mNegativeView;

    /**
     * Both callbacks are optional and are read at click or dismiss time, each behind a null check,
     * so they can be set or replaced at any point after construction.
     */
    public DialogClickCallback dialogClickCallback;
    public DismissCallback dismissCallback;

    /**
     * The constructor's context; the window background uses it only when SdkConfig holds no
     * context.
     */
    public Context mContext;

    public ActivateDialog(Context context) {
        super(context);
        initView(context);
    }

    public ActivateDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public ActivateDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        // Inflates with the SdkConfig context when one is set, otherwise with the given context;
        // the window background below uses the same preference.
        Context ctx = SdkConfig.getInstance().getContext() == null ? context : SdkConfig.getInstance().getContext();
        View rootView = LayoutInflater.from(ctx).inflate(R.layout.seabank_sdk_activate_touch_id, null);
        setContentView(rootView);
        // Back presses and outside taps do not close the dialog; it closes through the negative
        // button or through code calling dismiss or cancel.
        setCancelable(false);

        mDialogTitle = rootView.findViewById(R.id.tv_dialog_activate_touch_id_title);
        mDialogDesc = rootView.findViewById(R.id.tv_dialog_activate_touch_id_desc);

        mNegativeView = rootView.findViewById(R.id.tv_dialog_activate_touch_id_negative);
        mPositiveView = rootView.findViewById(R.id.tv_dialog_activate_touch_id_positive);
        // findViewById returns null when the layout lacks an id, so listeners are attached only to
        // views that exist; the text setters further down assume both buttons exist.
        if (mNegativeView != null) {
            mNegativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel() dismisses the dialog, so the dismiss listener below fires for a
                    // negative click as well as negativeClick.
                    cancel();
                    if (ActivateDialog.this.dialogClickCallback != null) {
                        ActivateDialog.this.dialogClickCallback.negativeClick();
                    }
                }
            });
        }
        if (mPositiveView != null) {
            mPositiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This click leaves the dialog open; closing it is left to the callback.
                    if (ActivateDialog.this.dialogClickCallback != null) {
                        ActivateDialog.this.dialogClickCallback.positiveClick();
                    }
                }
            });
        }

        // Runs on every dismissal, whether from the negative button, cancel() or dismiss() called
        // from outside.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (ActivateDialog.this.dismissCallback != null) {
                    ActivateDialog.this.dismissCallback.dialogDismiss();
                }
            }
        });

        // Placement and styling apply only to Activity contexts; with any other context the window
        // keeps the theme's defaults.
        if (context instanceof Activity) {
            Window window = getWindow();
            if (window != null) {
                // Decor padding is 8dp left and right, 12dp top, and none at the bottom.
                window.getDecorView().setPadding(ScreenUtils2.dpToPx(context, 8.0F),
                        ScreenUtils2.dpToPx(context, 12.0F), ScreenUtils2.dpToPx(context, 8.0F), 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.BOTTOM;
                attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

                // With BOTTOM gravity, y is an offset up from the bottom edge, so the dialog
                // floats 12dp above it.
                attributes.y = ScreenUtils2.dpToPx(context, 12.0F);

                window.setBackgroundDrawable((SdkConfig.getInstance().getContext() != null
                        ? SdkConfig.getInstance().getContext() : this.mContext)
                        .getDrawable(R.drawable.seabank_sdk_alert_dialog_background_activate));
                // The edited attributes take effect once they are passed back to the window here.
                window.setAttributes(attributes);
                window.setWindowAnimations(R.style.seabank_sdk_activate_touch_id_dialog_style);
            }
        }
    }

    /**
     * Replaces any earlier callback; passing null turns both click notifications off.
     */
    public void setDialogClickCallback(DialogClickCallback dialogClickCallback) {
        this.dialogClickCallback = dialogClickCallback;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * Each text setter overwrites the inflated text at once and may be called after build() or
     * while the dialog is showing.
     */
    public void setMsg(String text) {
        mDialogDesc.setText(text);
    }

    public void setMsgId(int resID) {
        mDialogDesc.setText(resID);
    }

    public void setNegative(String text) {
        mNegativeView.setText(text);
    }

    public void setNegativeId(int resID) {
        mNegativeView.setText(resID);
    }

    public void setPositive(String text) {
        mPositiveView.setText(text);
    }

    public void setPositiveId(int resID) {
        mPositiveView.setText(resID);
    }

    public void setTitleId(int resID) {
        mDialogTitle.setText(resID);
    }

    public void setTitleMsg(String text) {
        mDialogTitle.setText(text);
    }

    public interface DialogClickCallback {
        void positiveClick();

        void negativeClick();
    }

    public interface DismissCallback {
        void dialogDismiss();
    }

    /**
     * Holds optional content until build(). Each slot can be given either a string or a resource
     * id.
     */
    public static class Builder {

        public Context context;
        public String msg;
        public String negative;
        public String positive;
        public String titleMsg;
        /**
         * -1 marks an unset resource id; any other value, 0 included, is treated as a resource and
         * passed to setText.
         */
        public int titleId = -1;
        public int msgId = -1;
        public int negativeId = -1;
        public int positiveId = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public ActivateDialog build() {
            // Theme id 0 lets Dialog fall back to the default dialog theme of the context.
            ActivateDialog dialog = new ActivateDialog(context, 0);
            // For each slot a resource id wins over a string, and a null or empty string is
            // skipped, leaving the layout's own text. Example: titleId -1 with titleMsg "" keeps
            // the inflated title; a set titleId with titleMsg "Hi" shows the resource and ignores
            // "Hi".
            if (titleId != -1) {
                dialog.setTitleId(titleId);
            } else if (!TextUtils.isEmpty(titleMsg)) {
                dialog.setTitleMsg(titleMsg);
            }
            if (msgId != -1) {
                dialog.setMsgId(msgId);
            } else if (!TextUtils.isEmpty(msg)) {
                dialog.setMsg(msg);
            }
            if (positiveId != -1) {
                dialog.setPositiveId(positiveId);
            } else if (!TextUtils.isEmpty(positive)) {
                dialog.setPositive(positive);
            }
            if (negativeId != -1) {
                dialog.setNegativeId(negativeId);
            } else if (!TextUtils.isEmpty(negative)) {
                dialog.setNegative(negative);
            }
            return dialog;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setMsgId(int msgId) {
            this.msgId = msgId;
            return this;
        }

        public Builder setNegative(String negative) {
            this.negative = negative;
            return this;
        }

        public Builder setNegativeId(int negativeId) {
            this.negativeId = negativeId;
            return this;
        }

        public Builder setPositive(String positive) {
            this.positive = positive;
            return this;
        }

        public Builder setPositiveId(int positiveId) {
            this.positiveId = positiveId;
            return this;
        }

        public Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder setTitleMsg(String titleMsg) {
            this.titleMsg = titleMsg;
            return this;
        }

    }
}
