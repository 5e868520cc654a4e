/*
 * Builds a non-cancelable message dialog with a single acknowledgement button, inflated from a
 * fixed layout. Every constructor runs initView, which wires the button and dismiss listeners and,
 * for Activity contexts, sizes the window; the setters then fill in the message and button text.
 * The nested Builder collects each text as either a string or a resource id and applies it after
 * construction. Two callback interfaces let callers react to the button click and to any
 * dismissal.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalveren.co.R;
import com.dalveren.bke.lib.utils.util.ScreenUtils2;

public class TipsDialog extends Dialog {

    public static class Builder {

        public Context context;

        public String msg;
        /**
         * -1 means no resource id was given, and build() then uses msg instead.
         */
        public int msgId = -1;

        public String positive;
        public int positiveId = -1;

        public Builder(Context ctx) {
            context = ctx;
        }

        public TipsDialog build() {
            // With theme 0, Dialog takes its default dialog theme from the context.
            TipsDialog dialog = new TipsDialog(context, 0);

            // A resource id takes precedence over a string; if neither is set, or the string is
            // empty, the text from the layout is kept.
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

        public Builder setPositive(String positive) {
            this.positive = positive;
            return this;
        }

        public Builder setPositiveId(int positiveId) {
            this.positiveId = positiveId;
            return this;
        }
    }

    public TextView mDialogDesc;
    public Button mBtnDialogCancel;

    public DialogClickCallback dialogClickCallback;
    public DismissCallback dismissCallback;

    private void initView(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.seabank_sdk_tips_dialog, null);
        setContentView(layout);

        // Back presses and outside touches do not close the dialog, so it closes only through the
        // button or through code calling dismiss or cancel.
        setCancelable(false);

        mDialogDesc = layout.findViewById(R.id.dialog_text);

        mBtnDialogCancel = layout.findViewById(R.id.btn_got_it);
        if (null != mBtnDialogCancel) {
            mBtnDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel() also dismisses the dialog, so dismissCallback fires in addition to
                    // the click callback below.
                    cancel();
                    {
                        if (dialogClickCallback != null) {
                            dialogClickCallback.click();
                        }
                    }
                }
            });
        }

        // Runs on every dismissal, whether it comes from the button or from code.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissCallback != null) {
                    dismissCallback.dialogDismiss();
                }
            }
        });

        // Window sizing is applied only when the context is an Activity; for other contexts the
        // theme's window settings remain.
        if (context instanceof Activity) {
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                // Clearing the decor padding lets the 300dp width and the background drawable
                // cover the whole window.
                decorView.setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                //设置宽高
                layoutParams.width = ScreenUtils2.dp2px(context, 300.0F);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setBackgroundDrawableResource(R.drawable.seabank_sdk_alert_dialog_background);
                window.setAttributes(layoutParams);
            }
        }
    }

    public TipsDialog(Context context) {
        super(context);
        initView(context);
    }

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public TipsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }


    /**
     * Passing false sets the message to GONE, so it takes no space in the layout.
     */
    public void hasDesc(boolean hasDesc) {
        mDialogDesc.setVisibility(hasDesc ? View.VISIBLE : View.GONE);
    }

    public void setDialogClickCallback(DialogClickCallback dialogClickCallback) {
        this.dialogClickCallback = dialogClickCallback;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void setMsg(String msg) {
        mDialogDesc.setText(msg);
    }

    public void setMsgId(int msgId) {
        mDialogDesc.setText(msgId);
    }

    public void setPositive(String positive) {
        mBtnDialogCancel.setText(positive);
    }

    public void setPositiveId(int positiveId) {
        mBtnDialogCancel.setText(positiveId);
    }

    /**
     * Invoked after the button has cancelled the dialog.
     */
    public interface DialogClickCallback {
        void click();
    }

    /**
     * Invoked from the dismiss listener on every dismissal.
     */
    public interface DismissCallback {
        void dialogDismiss();
    }
}
