/*
 * Phone-number entry view whose behaviour depends on mode, with branches for 0, 3 and 5. Tapping
 * verify formats the input and asks the presenter to validate the number; the validation result
 * then calls submitPhone. submitPhone either requests an OTP directly (modes 0 and 3) or first
 * checks whether the account exists. The presenter calls back into the public methods here, which
 * open PhoneVerifyActivity with a per-mode request code, show dialogs or toasts, or issue a
 * follow-up request. The constructor injects dependencies from the context's component, and
 * initView binds the presenter and prefills the field.
 */
package com.dalveren.app.ui.auth.phone;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.auth.login.LoginComponent;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.util.PhoneInputValidator;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PhoneValidator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.protocol.shop.VcodeActionType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class PhoneAuthView extends FrameLayout {

    /**
     * Constructor values. phoneNumber and countryCode are passed to the presenter as the action
     * and source of OTP requests; the typed number travels separately through setPhoneNumber.
     */
    private final String extraData;
    private final String phoneNumber;
    private final String verifyTitle;
    private final int messageResId;
    private final int countryCode;
    private final int mode;

    TextView messageView;
    MaterialEditText phoneEditText;

    PhoneAuthPresenter presenter;
    PresenterScope presenterBinder;
    LoadingOverlay loadingDialog;
    DeviceStore userDataStore;
    Activity activity;
    UserInfo userInfo;
    Navigator otpSender;
    /**
     * Cleared while onPhoneTextChanged runs, so text changes made during validation do not
     * re-enter it.
     */
    private boolean isTextWatcherEnabled = true;

    /**
     * The context must implement Provider2 and yield a LoginComponent from get2(), or the casts
     * throw ClassCastException. Injection fills the package-private fields used below.
     */
    public PhoneAuthView(Context context, int mode, int messageResId, int countryCode,
            String verifyTitle, String phoneNumber, String extraData) {
        super(context);
        this.mode = mode;
        this.messageResId = messageResId;
        this.countryCode = countryCode;
        this.verifyTitle = verifyTitle;
        this.phoneNumber = phoneNumber;
        this.extraData = extraData;

        ((LoginComponent) ((Provider2) context).get2()).injectPhoneAuthView(this);
    }

    void onPhoneTextChanged(Editable s) {
        if (isTextWatcherEnabled) {
            isTextWatcherEnabled = false;
            // A result of -1 from validateInput opens phone help through the presenter.
            if (-1 == PhoneValidator.validateInput(getContext(), s)) {
                presenter.openPhoneHelp();
            }
            isTextWatcherEnabled = true;
        }
    }

    /**
     * Formats the field before reading it, so validation sees the formatted, trimmed text. The
     * loading overlay shown here is hidden when the validation result arrives.
     */
    void onVerifyClicked() {
        showLoading();
        PhoneValidator.formatInputText(getContext(), phoneEditText);
        String phoneNumber = phoneEditText.getText()
                .toString()
                .trim();
        presenter.requestNumberValidation(phoneNumber);
    }

    public void submitPhone() {
        // Does nothing if the field's validators, including the one added in initView, reject the
        // text. Modes 0 and 3 request an OTP at once, with the call flag on only in mode 3; any
        // other mode, such as 5, runs the account check first.
        if (phoneEditText.validate()) {
            String phoneNumber = this.phoneEditText.getText()
                    .toString()
                    .trim();
            presenter.setPhoneNumber(phoneNumber);
            switch (mode) {
                case 0:
                case 3:
                    boolean callOtp = 3 == mode;
                    presenter.requestOtpWithCallFlag(this.phoneNumber, countryCode, callOtp);
                    break;
                default:
                    presenter.checkPhoneNumber(phoneNumber);
                    break;
            }
        }
    }

    public void formatPhoneInput() {
        // Skipped for an empty field, so nothing is formatted.
        if (!TextUtils.isEmpty(phoneEditText.getText())) {
            PhoneValidator.validateInput(getContext(), phoneEditText.getEditableText());
        }
    }

    /**
     * Used for phone OTP results: action becomes the phone to verify, source the delivery channel,
     * and countryCode the screen's source. Mode 0 opens verify mode 0 with request code 6, mode 5
     * opens mode 5 with code 9, and mode 3 opens mode 6 with code 12. All of these turn resend off
     * and set forceVerify; other modes open nothing.
     */
    public void openVerifyScreen(String action, int[] channels, int source) {
        switch (mode) {
            case 0:
                PhoneVerifyActivity_.intent(getContext())
                        .mode(0)
                        .title(verifyTitle)
                        .otpChannels(channels)
                        .hintResId(R.string.sp_phone_OTP_page_hint)
                        .enableResend(false)
                        .extraPhone(phoneNumber)
                        .source(countryCode)
                        .deliveryChannel(source)
                        .phone(action)
                        .forceVerify(true)
                        .extraData(extraData)
                        .startForResult(6);
                break;
            case 5:
                PhoneVerifyActivity_.intent(getContext())
                        .mode(5)
                        .phone(action)
                        .otpChannels(channels)
                        .deliveryChannel(source)
                        .extraPhone(phoneNumber)
                        .source(countryCode)
                        .enableResend(false)
                        .forceVerify(true)
                        .startForResult(9);
                break;
            case 3:
                PhoneVerifyActivity_.intent(getContext())
                        .mode(6)
                        .phone(action)
                        .otpChannels(channels)
                        .extraPhone(phoneNumber)
                        .source(countryCode)
                        .deliveryChannel(source)
                        .enableResend(false)
                        .forceVerify(true)
                        .startForResult(12);
                break;
        }
    }

    public void openVerifyScreenWithHint(String action, int[] channels, int source) {
        switch (mode) {
            case 0:
                // In mode 0 the hint depends on whether userInfo already has a phone. This variant
                // never sets forceVerify.
                int hintResId = userInfo.hasPhone()
                        ? R.string.txt_verify_phone_confirm_hidden
                        : R.string.txt_verify_phone_simple;
                PhoneVerifyActivity_.intent(getContext())
                        .mode(0)
                        .title(verifyTitle)
                        .extraPhone(phoneNumber)
                        .source(countryCode)
                        .otpChannels(channels)
                        .deliveryChannel(source)
                        .hintResId(hintResId)
                        .enableResend(false)
                        .phone(action)
                        .extraData(extraData)
                        .startForResult(6);
                break;
            case 5:
                PhoneVerifyActivity_.intent(getContext())
                        .mode(5)
                        .phone(action)
                        .enableResend(false)
                        .otpChannels(channels)
                        .deliveryChannel(source)
                        .extraPhone(phoneNumber)
                        .source(countryCode)
                        .startForResult(9);
                break;
            case 3:
                PhoneVerifyActivity_.intent(getContext())
                        .mode(6)
                        .phone(action)
                        .otpChannels(channels)
                        .extraPhone(phoneNumber)
                        .source(countryCode)
                        .deliveryChannel(source)
                        .enableResend(false)
                        .startForResult(12);
                break;
        }
    }

    public void hideLoading() {
        loadingDialog.hide();
    }

    public void showLoading() {
        loadingDialog.show();
    }

    public void showCallOtpDialog() {
        DialogHelper.showConfirmDialog(getContext(),
                R.string.sp_phone_call_otp_popup_msg,
                R.string.sp_label_cancel,
                R.string.sp_label_call_me,
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositive() {
                        // phoneNumber here is the view's field, since this callback has no
                        // parameter of that name. Cancelling does nothing.
                        presenter.requestCallOtp(phoneNumber, countryCode);
                    }

                    @Override
                    public void onNegative() {
                    }
                });
    }

    public void showOtherMethodsDialog(String phoneNumber, List<Integer> channels) {
        DialogHelper.showMessageDialog(getContext(),
                phoneNumber,
                R.string.sp_label_other_methods,
                R.string.sp_label_continue,
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onNegative() {
                        // The parameter phoneNumber shadows the field. This button opens channel
                        // selection with the number it was given, and only when channels is
                        // non-null; the other button reaches the field through PhoneAuthView.this.
                        if (channels != null) {
                            otpSender.openVcodeChannelSelection(phoneNumber, CollectionsKt.toIntArray(channels), extraData);
                        }
                    }

                    @Override
                    public void onPositive() {
                        presenter.requestOtpByChannel(PhoneAuthView.this.phoneNumber,
                                countryCode,
                                VcodeActionType.SEND_WHATS_APP_OTP.getValue());
                    }
                });
    }

    public void showMessage(String message) {
        ToastManager.getInstance().showToast(message);
    }

    public void showBanMessage() {
        // Only mode 5 shows the ban message; other modes stay silent.
        if (mode == 5) {
            showMessage(ResourceHelper.getString(R.string.sp_ban_user_popup_msg));
        }
    }

    public void handleNumberCheck(String phoneNumber, Integer userId) {
        // Called when the account check finds an account. Modes 0 and 3 ask for another phone,
        // mode 5 starts account recovery with the returned userId, and other modes do nothing.
        switch (mode) {
            case 0:
            case 3:
                showMessage(ResourceHelper.getString(R.string.sp_try_another_phone));
                break;
            case 5:
                presenter.requestAccountRecovery(userId);
                break;
        }
    }

    public void sendAlternateOtp() {
        // Mode 5 only, with source 2 as in handleOtpSendFailure.
        if (mode == 5) {
            presenter.requestOtp(phoneNumber, 2);
        }
    }

    public void handleAccountNotFound(String phoneNumber) {
        // Handles account-check error code 4. Mode 0 sends the OTP with countryCode as source,
        // mode 3 sends it with source 1, and mode 5 asks the user to sign up. The field
        // phoneNumber is sent, not the parameter.
        switch (mode) {
            case 0:
                presenter.requestOtp(this.phoneNumber, countryCode);
                break;
            case 3:
                presenter.requestOtp(this.phoneNumber, 1);
                break;
            case 5:
                showMessage(ResourceHelper.getString(R.string.sp_need_sign_up));
                break;
        }
    }

    public void handleOtpSendFailure(String phoneNumber) {
        // Handles account-check error code 16. Mode 0 asks for another phone, while modes 3 and 5
        // retry the OTP with sources 1 and 2.
        switch (mode) {
            case 0:
                showMessage(ResourceHelper.getString(R.string.sp_try_another_phone));
                break;
            case 3:
                presenter.requestOtp(this.phoneNumber, 1);
                break;
            case 5:
                presenter.requestOtp(this.phoneNumber, 2);
                break;
        }
    }

    void initView() {
        presenterBinder.bind(presenter);
        presenter.attach(this);

        // Prefilled
        String prefillPhone = userDataStore.getPhone();
        // The stored phone is kept only when the user ID is 0 and the number is valid. With a
        // non-zero ID the account's phone is used instead; with ID 0 and an invalid stored number
        // the result is "". Mode 0 never prefills the field.
        if (userInfo.getUserId() != 0 || !PhoneValidator.isNumberValid(prefillPhone)) {
            prefillPhone = userInfo.getUserId() != 0 ? userInfo.getPhone() : "";
        }
        if (mode != 0) {
            phoneEditText.setText(prefillPhone);
        }

        phoneEditText.addValidator(
                new PhoneInputValidator(ResourceHelper.getString(R.string.sp_invalid_phone_format)));

        // A messageResId of 0 leaves the message view untouched.
        if (messageResId != 0) {
            messageView.setVisibility(VISIBLE);
            messageView.setText(messageResId);
        }
    }

    /**
     * Sends with the constructor phoneNumber and countryCode, like the other-methods dialog's
     * channel button.
     */
    public void requestOtpViaChannel(int channel) {
        presenter.requestOtpByChannel(phoneNumber, countryCode, channel);
    }
}
