/*
 * Shows a centred, non-cancelable alert with a title, a description, an optional caller view and a
 * cancel/confirm button pair. The buttons use a horizontal or a vertical layout, fixed at
 * construction. initView inflates with the SdkConfig context, looks up the views, and routes both
 * button clicks and dismissal to optional callbacks. For Activity hosts it also sizes and dims the
 * window. The setters change text and visibility on those views, and setView inserts a caller view
 * between the title and the buttons by rewriting RelativeLayout rules. The Builder picks the
 * button layout from the label text before it creates the dialog.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.co.R;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.utils.util.ScreenUtils2;

public class CommonDialog extends Dialog {

    /**
     * Chooses which layout is inflated; once set it cannot change, so switching layouts takes a
     * new dialog.
     */
    public final boolean vertical;
    public TextView mTextView;
    public Button mBtnDialogCancel;
    public Button mBtnDialogConfirm;
    public TextView mDialogesc;
    public View mBtnLayout;
    public RelativeLayout root;
    /**
     * The custom view last inserted by setView, kept so that a later call can detach it from its
     * parent.
     */
    public View mView = null;
    public CommonDialogClickCallback commonDialogClickCallback;

    public CommonDialogDismissCallback commonDialogDismissCallback;

    public CommonDialog(Context context, boolean vertical) {
        super(context);
        this.vertical = vertical;
        initView(context);
    }

    public CommonDialog(Context context, int themeResId, boolean vertical) {
        super(context, themeResId);
        this.vertical = vertical;
        initView(context);
    }

    public CommonDialog(Context context, boolean cancelable, OnCancelListener cancelListener, boolean vertical) {
        super(context, cancelable, cancelListener);
        this.vertical = vertical;
        initView(context);
    }

    private void initView(Context context) {

        // Uses the SdkConfig context with no fallback, so that context must be set before any
        // CommonDialog is built; the window width and background below rely on it too.
        View rootView = LayoutInflater.from(SdkConfig.getInstance().getContext()).inflate(
                vertical ? R.layout.seabank_sdk_common_dialog_vertical : R.layout.seabank_sdk_common_dialog,
                null);
        setContentView(rootView);
        setCancelable(false);

        root = rootView.findViewById(R.id.common_dialog_root);
        mBtnLayout = rootView.findViewById(R.id.btnLayout);
        mTextView = rootView.findViewById(R.id.dialog_title);
        mDialogesc = rootView.findViewById(R.id.dialog_desc);
        mBtnDialogCancel = rootView.findViewById(R.id.btn_dialog_cancel);
        // Each button is wired only if the chosen layout contains it.
        if (mBtnDialogCancel != null) {
            mBtnDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel() dismisses the dialog, so the dismiss callback fires as well as
                    // negativeButtonClick.
                    cancel();
                    if (commonDialogClickCallback != null) {
                        commonDialogClickCallback.negativeButtonClick();
                    }
                }
            });
        }
        mBtnDialogConfirm = rootView.findViewById(R.id.btn_dialog_confirm);
        if (mBtnDialogConfirm != null) {
            mBtnDialogConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm path also cancels before notifying, so either button ends the
                    // dialog and triggers the dismiss callback.
                    cancel();
                    if (commonDialogClickCallback != null) {
                        commonDialogClickCallback.positiveButtonClick();
                    }
                }
            });
        }

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (commonDialogDismissCallback != null) {
                    commonDialogDismissCallback.dialogDismiss();
                }
            }
        });

        // Only Activity contexts get the 316dp width, centred gravity, 0.4 background dim and
        // alert background; other contexts keep the theme's window settings.
        if (context instanceof Activity) {
            Window window = getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.CENTER;
                attributes.width = ScreenUtils2.dpToPx(SdkConfig.getInstance().getContext(), 316.0F);
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.dimAmount = 0.4f;
                window.setBackgroundDrawable(SdkConfig.getInstance().getContext().getDrawable(
                        R.drawable.seabank_sdk_alert_dialog_background));
                window.setAttributes(attributes);
            }
        }
    }

    public CommonDialogClickCallback getCommonDialogClickCallback() {
        return commonDialogClickCallback;
    }

    /**
     * GONE takes the description out of layout entirely, so nothing reserves its space.
     */
    public void hashDesc(boolean hasDesc) {
        mDialogesc.setVisibility(hasDesc ? View.VISIBLE : View.GONE);
    }

    public void hashTitle(Boolean hasTitle) {
        mTextView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        // When the title is hidden the description's top margin becomes 28dp. The cast requires
        // the description's layout params to be RelativeLayout.LayoutParams.
        if (!hasTitle && mDialogesc != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDialogesc.getLayoutParams();
            params.topMargin = ScreenUtils2.dpToPx(SdkConfig.getInstance().getContext(), 28.0F);
            mDialogesc.setLayoutParams(params);
        }
    }

    public void setCommonDialogClickCallback(CommonDialogClickCallback commonDialogClickCallback) {
        this.commonDialogClickCallback = commonDialogClickCallback;
    }

    public void setCommonDialogDismissCallback(CommonDialogDismissCallback commonDialogDismissCallback) {
        this.commonDialogDismissCallback = commonDialogDismissCallback;
    }

    public void setMsg(String text) {
        mDialogesc.setText(text);
    }

    public void setMsgId(int resID) {
        mDialogesc.setText(resID);
    }

    /**
     * Every button setter also forces that button and the whole button row visible, whatever the
     * layout starts with, so a label set here is always shown.
     */
    public void setNegative(String text) {
        mBtnDialogCancel.setText(text);
        mBtnDialogCancel.setVisibility(View.VISIBLE);
        mBtnLayout.setVisibility(View.VISIBLE);
    }

    public void setNegativeId(int resID) {
        mBtnDialogCancel.setText(resID);
        mBtnDialogCancel.setVisibility(View.VISIBLE);
        mBtnLayout.setVisibility(View.VISIBLE);
    }

    public void setPositive(String text) {
        mBtnDialogConfirm.setText(text);
        mBtnDialogConfirm.setVisibility(View.VISIBLE);
        mBtnLayout.setVisibility(View.VISIBLE);
    }

    public void setPositiveId(int resID) {
        mBtnDialogConfirm.setText(resID);
        mBtnDialogConfirm.setVisibility(View.VISIBLE);
        mBtnLayout.setVisibility(View.VISIBLE);
    }

    public void setTitleGravity(int gravity) {
        mTextView.setGravity(gravity);
    }

    public void setTitleId(int resID) {
        mTextView.setText(resID);
    }

    public void setTitleMsg(String text) {
        mTextView.setText(text);
    }

    /**
     * Default insets are 20dp left and right, 12dp top and none at the bottom, converted with the
     * dialog's own context.
     */
    public void setView(View view) {
        if (view == null) {
            return;
        }
        int margin = ScreenUtils2.dpToPx(getContext(), 20.0F);
        int top = ScreenUtils2.dpToPx(getContext(), 12.0F);
        setView(view, margin, top, margin, 0);
    }

    public void setView(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        // A previous custom view is detached first, so repeated calls swap the view rather than
        // stack several.
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
            mView = null;
        }
        mView = view;
        // The description is hidden whenever a custom view is set, and this method never shows it
        // again.
        hashDesc(false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(left, top, right, bottom);
        // Places the view under the title; the fixed id below gives the button row something to
        // anchor to.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.dialog_title);
        view.setId(R.id.dialog_custom_view);
        RelativeLayout.LayoutParams btnLayoutParams = (RelativeLayout.LayoutParams) mBtnLayout.getLayoutParams();
        // The button row's old BELOW rule is replaced so that it follows the custom view; the view
        // joins root at the end, so the anchor lives in the same parent.
        btnLayoutParams.removeRule(RelativeLayout.BELOW);
        btnLayoutParams.addRule(RelativeLayout.BELOW, R.id.dialog_custom_view);
        mBtnLayout.setLayoutParams(btnLayoutParams);
        root.addView(view, layoutParams);
    }

    public interface CommonDialogClickCallback {

        void negativeButtonClick();

        void positiveButtonClick();
    }

    public interface CommonDialogDismissCallback {

        void dialogDismiss();
    }

    public static class Builder {

        public Context context;

        public String msg;
        public String negative;
        public String positive;
        public String titleMsg;
        /**
         * -1 marks an unset resource id; a set id always wins over the matching string.
         */
        public int titleId = -1;
        public int msgId = -1;
        public int negativeId = -1;
        public int positiveId = -1;
        /**
         * The title stays visible unless setHasTitle(false) is called.
         */
        public boolean hasTitle = true;
        public boolean verticalBtn = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Decides the button orientation, creates the dialog, fills each slot with id before
         * string, and sets title visibility last.
         */
        public CommonDialog build() {
            // Becomes true only when both buttons have labels and at least one trimmed label
            // contains a space.
            boolean contantAnyShit = false;

            // Stack the buttons vertically when both are set and either label contains a space
            if ((negativeId != -1 || !TextUtils.isEmpty(negative))
                    && (positiveId != -1 || !TextUtils.isEmpty(positive))) {

                // Resource ids are resolved through the SdkConfig context so the text can be
                // tested. Example: negative "Not now" with positive "OK" sets the flag on the
                // negative label and the positive one is never read; " OK " with "Yes" stays false
                // because trimming removes the only spaces.
                String string = negativeId != -1 ?
                        SdkConfig.getInstance().getContext().getString(negativeId) : negative;
                contantAnyShit = !TextUtils.isEmpty(string)
                        && string.trim().contains(" ");

                if (!contantAnyShit) {
                    string = positiveId != -1 ?
                            SdkConfig.getInstance().getContext().getString(positiveId) : positive;

                    if (!TextUtils.isEmpty(string) && string.trim().contains(" ")) {
                        contantAnyShit = true;
                    }
                }

            }
            // A true value from verticalBtn() is kept; otherwise the label test decides, so a
            // label containing a space always yields vertical buttons.
            if(!verticalBtn){
                verticalBtn = contantAnyShit;
            }
            // Theme id 0 lets Dialog fall back to the default dialog theme of the context.
            CommonDialog dialog = new CommonDialog(context, 0, verticalBtn);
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
            if (negativeId != -1) {
                dialog.setNegativeId(negativeId);
            } else if (!TextUtils.isEmpty(negative)) {
                dialog.setNegative(negative);
            }
            if (positiveId != -1) {
                dialog.setPositiveId(positiveId);
            } else if (!TextUtils.isEmpty(positive)) {
                dialog.setPositive(positive);
            }
            // Runs after the text is set; with hasTitle false it hides the title and moves the
            // description down to a 28dp top margin.
            dialog.hashTitle(hasTitle);
            return dialog;
        }

        public Builder setHasTitle(boolean hasTitle) {
            this.hasTitle = hasTitle;
            return this;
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

        /**
         * Can only force vertical buttons; passing false still lets build() choose vertical from
         * the labels.
         */
        @Deprecated
        public Builder verticalBtn(boolean verticalBtn) {
            this.verticalBtn = verticalBtn;
            return this;
        }
    }
}
