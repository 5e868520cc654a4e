/*
 * Shows a captcha image and a text field and passes the typed text to an OnSubmitListener. The
 * caller supplies the image with setCaptcha and wraps a reload in showLoader and hideLoader.
 * Refresh, confirm and cancel taps go to listeners, and confirm and cancel fall back to dismiss
 * when no listener is set. The confirm button stays disabled and grey while the field is empty,
 * and the keyboard opens shortly after the dialog appears.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveren.shopeepaysdk.auth.ColorRes;
import com.dalveren.shopeepaysdk.auth.LayoutIds;
import com.dalveren.shopeepaysdk.auth.ViewIds;
import com.dalveren.shopeepaysdk.auth.common.util.KeyboardUtils;
import com.dalveren.ui.component.loading.PSpinnerLoader;

/**
 * Dialog to show input view for captcha code
 *
 */
public class CaptchaInputDialog extends Dialog {
    private static final int enabledTextColor = ColorRes.ENABLED_TEXT;
    private static final int disabledTextColor = ColorRes.DISABLED_TEXT;
    private ImageView captchaImage;
    private TextView refreshButton;
    private PSpinnerLoader loader;
    private EditText inputField;
    private TextView cancelButton;
    private TextView confirmButton;
    private OnSubmitListener submitListener;
    private View.OnClickListener cancelListener;
    private OnRefreshListener refreshListener;

    public interface OnSubmitListener {
        void onSubmit(String input);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public CaptchaInputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        // Requested before setContentView at the end of init, as Dialog requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated without a parent. It becomes the dialog content only after all views are wired.
        View view = LayoutInflater.from(context).inflate(LayoutIds.CAPTCHA_INPUT_DIALOG, null);
        captchaImage = view.findViewById(ViewIds.CAPTCHA_IMAGE);
        inputField = view.findViewById(ViewIds.CAPTCHA_INPUT);
        refreshButton = view.findViewById(ViewIds.REFRESH_BUTTON);
        loader = view.findViewById(ViewIds.LOADER);
        cancelButton = view.findViewById(ViewIds.CANCEL_BUTTON);
        confirmButton = view.findViewById(ViewIds.CONFIRM_BUTTON);

        refreshButton.setOnClickListener(this::onRefreshClick);

        // Starts disabled and grey to match the empty field. The watcher below keeps the two in
        // step.
        confirmButton.setEnabled(false);
        confirmButton.setTextColor(context.getResources().getColor(disabledTextColor));
        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);

        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every change. For example, deleting the only character disables
                // the button and turns its text grey again.
                confirmButton.setEnabled(s != null && s.length() != 0);
                if (confirmButton.isEnabled()) {
                    confirmButton.setTextColor(context.getResources().getColor(enabledTextColor));
                } else {
                    confirmButton.setTextColor(context.getResources().getColor(disabledTextColor));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setOnShowListener(this::onShown);

        // The back key and outside taps do not close the dialog. It closes through the cancel or
        // confirm handlers or a dismiss by the caller.
        setCancelable(false);
        setContentView(view);
    }

    private void onRefreshClick(View view) {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Hides the keyboard first. When a submit listener exists, the dialog stays open, and
     * dismissing, clearing or reloading is left to the caller.
     */
    private void onConfirmClick(View view) {
        KeyboardUtils.hideKeyboard(getContext(), inputField);
        if (submitListener != null) {
            submitListener.onSubmit(inputField.getText().toString());
        } else {
            dismiss();
        }
    }

    private void onCancelClick(View view) {
        KeyboardUtils.hideKeyboard(getContext(), inputField);
        if (cancelListener != null) {
            cancelListener.onClick(cancelButton);
        } else {
            dismiss();
        }
    }

    private void showKeyboard() {
        KeyboardUtils.showKeyboard(getContext(), inputField);
    }

    private void onShown(DialogInterface dialog) {
        inputField.requestFocus();
        // Focus moves at once. The soft keyboard is requested 100 ms later through the field's
        // message queue.
        inputField.postDelayed(this::showKeyboard, 100);
    }

    /**
     * Clearing the text also disables the confirm button through the text watcher.
     */
    public void clearInput() {
        if (inputField != null) {
            inputField.setText("");
        }
    }

    public void hideLoader() {
        if (loader != null) {
            loader.setVisibility(View.GONE);
        }
    }

    public void setCaptcha(Bitmap bitmap) {
        if (captchaImage != null) {
            captchaImage.setImageBitmap(bitmap);
        }
    }

    public void setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void showLoader() {
        if (loader != null) {
            loader.setVisibility(View.VISIBLE);
        }
        // Removes the old image so it is not shown beside the spinner while a new captcha loads.
        captchaImage.setImageBitmap(null);
    }
}
