/*
 * Screen body for confirming the current password. Its collaborators arrive by field injection in
 * the constructor, and its widgets and strings are filled in by CheckPasswordViewImpl, which then
 * calls bindViews to attach the presenter and set texts and validators. Submitting validates the
 * input and hands the text to the presenter, which calls back showProgress, hideProgress,
 * showError or finishWithResult.
 */
package com.dalveren.app.ui.auth.password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class CheckPasswordView extends LinearLayout {
    /**
     * The widgets and the two label strings are package-private because CheckPasswordViewImpl
     * assigns them; the other fields are set by CheckPasswordViewInjector.
     */
    Button actionButton;
    MaterialEditText passwordInput;
    Activity activity;
    String continueLabel;
    String currentPasswordHint;
    RnBundleFeatureFlags featureFlags;
    Navigator navigationHelper;
    CheckPasswordPresenter presenter;
    LoadingOverlay progressController;
    PresenterScope uiHelper;
    UserInfo userInfo;
    TextView forgotPasswordButton;

    public CheckPasswordView(Context context) {
        super(context);
        ((CheckPasswordComponent) ((Provider2) context).get2()).injectCheckPasswordView(this);
    }

    public void hideProgress() {
        this.progressController.hide();
    }

    void submitPassword() {
        // validate runs the validators added in bindViews, such as the 6-to-16 character check;
        // nothing is sent when it returns false.
        if (this.passwordInput.validate()) {
            this.presenter.submitPassword(this.passwordInput.getText().toString());
        }
    }

    void onForgotPasswordClicked() {
        if (this.userInfo.hasPhone() || this.userInfo.hasEmail()) {
            // With at least one contact method the user goes to the reset selection and the click
            // is tracked.
            this.navigationHelper.navigate("RESET_PASSWORD_SELECT");
            PasswordTracker.INSTANCE.trackForgotPasswordClick();
            return;
        }
        // Without a phone number or an e-mail the password cannot be reset.
        DialogHelper.showConfirmDialog(this.activity, R.string.sp_label_forgot_password_no_phone_email, R.string.cancel, R.string.sp_label_ok, false, new DialogHelper.DialogCallback() {
            @Override
            public void onDismiss() {
                // Dismissing the notice closes this screen too; cancelling leaves it open.
                CheckPasswordView.this.activity.finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    void bindViews() {
        // The presenter must be attached to this view before submitPassword runs, because its
        // callbacks all go through its view field.
        this.uiHelper.addPresenter(this.presenter);
        this.presenter.attach(this);
        this.actionButton.setText(this.continueLabel);
        this.passwordInput.setTypeface(Typeface.DEFAULT);
        this.passwordInput.setHint(this.currentPasswordHint);
        this.passwordInput.addValidator(PasswordFormatValidator.create());
        // With the flag off the button is GONE and takes no space.
        this.forgotPasswordButton.setVisibility(this.featureFlags.isResetPasswordSelectEnabled() ? View.VISIBLE : View.GONE);
    }

    public void finishWithResult() {
        Intent intent = new Intent();
        // The result carries the typed password under "password".
        intent.putExtra("password", this.passwordInput.getText().toString());
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

    public void showError(String message) {
        ToastManager.getInstance().showToast(message);
    }

    public void showProgress() {
        this.progressController.show();
    }
}
