/*
 * Holds the email input and submit button and forwards the user's choice to BindAccountPresenter.
 * The presenter calls back to show loading, errors, a dialog or the verification page. The
 * constructor takes dependencies from the SettingComponent. A subclass supplies the widgets and
 * texts and then calls onAttached, which registers and attaches the presenter before filling in
 * the input.
 */
package com.dalveren.app.ui.setting.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class EmailSettingView extends LinearLayout {
    Activity activity;
    Button actionButton;
    MaterialEditText emailInput;
    String buttonText;
    private String currentEmail = "";
    String hintText;
    LoadingOverlay progressDialog;
    BindAccountPresenter presenter;
    PresenterScope scope;
    UserInfo userInfo;
    Navigator navigator;

    /**
     * The context must implement Provider2, and its get2() must return a SettingComponent;
     * otherwise the cast throws ClassCastException. Injection therefore runs before any subclass
     * constructor body.
     */
    public EmailSettingView(Context context) {
        super(context);
        ((SettingComponent) ((Provider2) context).get2()).inject(this);
    }

    private void initializeView() {
        this.actionButton.setText(this.buttonText);
        // An empty or null stored email clears currentEmail and shows hintText instead of
        // prefilling the input.
        String str = UserStore2.getInstance().email().get("");
        this.currentEmail = str;
        if (TextUtils.isEmpty(str)) {
            this.currentEmail = "";
            this.emailInput.setHint(this.hintText);
        } else {
            this.emailInput.setText(this.currentEmail);
        }
        this.emailInput.addValidator(new RegexpValidator(ResourceHelper.getString(R.string.sp_invalid_email), "^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,10}$"));
    }

    public void submitEmail() {
        this.presenter.requestVerifyEmail(this.emailInput.getText().toString().trim());
    }

    public void hideLoading() {
        this.progressDialog.hide();
    }

    public void showError(String message) {
        ToastManager.getInstance().showToast(message);
    }

    public void openEmailVerification() {
        this.navigator.goToEmailVerification(this.userInfo.getEmail());
    }

    void onSubmitClicked() {
        if (this.emailInput.validate()) {
            // Compares the untrimmed input with the stored email. If it is unchanged, the address
            // is only to be verified; if it changed, bindEmail runs with the trimmed text.
            if (this.currentEmail.equals(this.emailInput.getText().toString())) {
                submitEmail();
            } else {
                this.presenter.bindEmail(this.emailInput.getText().toString().trim());
            }
        }
    }

    void onAttached() {
        // Registering with the scope and attaching both use injected fields. initializeView needs
        // emailInput and actionButton already looked up by the subclass.
        this.scope.register(this.presenter);
        this.presenter.attach(this);
        initializeView();
    }

    public void showTryAnotherEmailDialog() {
        DialogHelper.showDialog(getContext(), 0, R.string.sp_try_another_email, 0, R.string.sp_label_ok);
    }

    public void showLoading() {
        this.progressDialog.show();
    }
}
