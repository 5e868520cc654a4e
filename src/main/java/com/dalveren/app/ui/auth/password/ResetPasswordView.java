/*
 * Shows a form for setting or resetting a password after an OTP step. It keeps the phone, OTP
 * token and seed it was built with, checks the new password and its confirmation, and passes them
 * to ResetPasswordPresenter. setupViews attaches the presenter to the event scope and to this
 * view, so it has to run after the input fields and button are bound. A logged-in user is logged
 * out from a confirmation dialog. A guest gets the activity finished with RESULT_OK, after a
 * phone-conversion dialog if the response asks for one.
 */
package com.dalveren.app.ui.auth.password;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.control.KeyboardHelper;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.PhoneValidator;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.protocol.action.ResponseCommon;

public class ResetPasswordView extends FrameLayout {

    MaterialEditText newPasswordInput;

    MaterialEditText phoneNumberInput;

    MaterialEditText confirmPasswordInput;

    Button resetButton;

    ResetPasswordPresenter presenter;

    PresenterScope eventBus;

    Activity activity;

    LoadingOverlay loadingDialog;

    Navigator dataHelper;

    UserInfo userInfo;

    private final String phone;

    private final String otpToken;

    private final String otpSeed;

    /**
     * The three OTP values are stored before injection. The cast needs the context to implement
     * Provider2 and its get2 to return a CheckPasswordComponent, or construction throws
     * ClassCastException.
     */
    public ResetPasswordView(Context context, final String phone, final String otpToken, final String otpSeed) {
        super(context);
        this.phone = phone;
        this.otpToken = otpToken;
        this.otpSeed = otpSeed;
        ((CheckPasswordComponent) ((Provider2) context).get2()).injectPasswordPage(this);
    }

    void submit() {
        // The confirmation is checked first, and && short-circuits, so the strength validator on
        // the new password runs only after the two entries match and are non-empty. If either
        // check fails, nothing is sent.
        if (confirmPasswordInput.validate() && newPasswordInput.validate()) {
            if (userInfo.isLoggedIn()) {
                submitAsLoggedIn();
            } else {
                submitAsGuest();
            }
        }
    }

    private void submitAsLoggedIn() {
        // The confirmation text is what gets sent. By this point PasswordMatchValidator has made
        // it equal to the new password field.
        String confirmedOtp = confirmPasswordInput.getText().toString();
        presenter.resetLoggedInPassword(phone, otpToken, otpSeed, confirmedOtp);
    }

    private void submitAsGuest() {
        String confirmedOtp = confirmPasswordInput.getText().toString();
        presenter.resetGuestPassword(phone, otpToken, otpSeed, confirmedOtp);
    }

    void setupViews() {
        // Order matters: the presenter is attached to the event scope and to this view before any
        // field is configured.
        eventBus.attach(presenter);
        presenter.attach(this);

        confirmPasswordInput.setTypeface(Typeface.DEFAULT);
        newPasswordInput.setTypeface(Typeface.DEFAULT);

        // The validator reads newPasswordInput each time it validates, so it compares against
        // whatever the first field holds then, not at setup.
        confirmPasswordInput.addValidator(new PasswordMatchValidator(
                ResourceHelper.getString(R.string.sp_password_not_match)
        ));
        newPasswordInput.addValidator(PasswordStrengthValidator.create());

        // Show the phone number field only when a phone is given
        if (!TextUtils.isEmpty(phone) ) {
            phoneNumberInput.setText(PhoneValidator.stripFormatting(phone));
        } else {
            phoneNumberInput.setVisibility(GONE);
        }

        // The label chooses between "reset" and "set", depending on whether the user already has a
        // password.
        if (userInfo.hasPassword()) {
            resetButton.setText(ResourceHelper.getString(R.string.sp_reset));
        } else {
            resetButton.setText(ResourceHelper.getString(R.string.sp_label_set));
        }
    }

    public void hideLoading() {
        loadingDialog.hide();
    }

    public void showLoading() {
        loadingDialog.show();
    }

    public void showToast(String message) {
        ToastManager.getInstance().showToast(message);
    }

    public void onPasswordChanged(ResponseCommon responseCommon) {
        // Both dialog buttons do the same thing: show the overlay, dismiss, and log out. Either
        // choice ends the session.
        if (userInfo.isLoggedIn()) {
            loadingDialog.hide();

            KeyboardHelper.hideKeyboard(getContext());
            DialogHelper.showPasswordChangedDialog(getContext(), 0, R.string.sp_password_changed_popup_text,
                    0, R.string.sp_label_ok, new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            loadingDialog.show();
                            dialog.dismiss();
                            ShopeeApplication.get().logout();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            loadingDialog.show();
                            dialog.dismiss();
                            ShopeeApplication.get().logout();
                        }
                    }, false);
        } else {
            loadingDialog.hide();

            ToastManager.getInstance().showResourceToast(R.string.sp_label_reset_password_success);

            // Only if there is phone num converted should show a dialog here.
            if (responseCommon != null && responseCommon.phone_auto_converted != null &&
                    responseCommon.phone_auto_converted) {
                // Here the activity finishes only when the dialog is dismissed, not when the
                // dialog is shown.
                DialogHelper.showPhoneConvertedDialog(activity, phone, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                });
            } else {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }

    private class PasswordMatchValidator extends METValidator {
        public PasswordMatchValidator(String errorMessage) {
            super(errorMessage);
        }

        @Override
        public boolean isValid(CharSequence text, boolean isEmpty) {
            // The strings must match exactly and the text must be non-empty, so two empty fields
            // still fail.
            return text.toString().equals(newPasswordInput.getText().toString()) && !TextUtils.isEmpty(text);
        }
    }
}
