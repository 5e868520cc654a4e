/*
 * Runs the phone-entry logic behind PhoneAuthView: it creates account-check, OTP, user-info and
 * number-validation requests, and its handle methods turn their results into view calls. The
 * latest OTP request and the latest account check are kept in loginRequest and sendOtpRequest. OTP
 * and account-check results are acted on only when their request id matches the stored one, so
 * replies to replaced requests are dropped. phoneNumber must be set through setPhoneNumber
 * beforehand, because the view callbacks receive it. The event bus registration made in the
 * constructor is active only between onInit and onDestroy.
 */
package com.dalveren.app.ui.auth.phone;

import android.text.TextUtils;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.processors.login.VCodeResponseData;
import com.dalveren.app.network.request.UserInfoRequest;
import com.dalveren.app.network.request.login.AccountExistRequest;
import com.dalveren.app.network.request.login.SendVcodeRequest2;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.PhoneValidator;
import com.dalveren.co.R;
import com.dalveren.phonenumber.CheckNumberValidData;
import com.dalveren.protocol.action.ResponseCommon;

import java.util.List;

public class PhoneAuthPresenter extends BasePresenter2<PhoneAuthView> {

    private final EventBusRegistration busRegistration;
    AccountExistRequest sendOtpRequest;
    /**
     * Set by requestNumberValidation so that the next validation result also submits the phone;
     * cleared after that submit.
     */
    private boolean isCheckingNumber = false;
    private SendVcodeRequest2 loginRequest;
    private String phoneNumber;

    public PhoneAuthPresenter() {
        this.busRegistration = EventHandlerFactory.forPhoneAuthPresenter(this);
    }

    void showRequestError(final int errorCode) {
        view.hideLoading();
        // Code -100 maps to the network-error text; any other code, such as 5, maps to the
        // unknown-error text.
        String message = errorCode == -100
                ? ResourceHelper.getString(R.string.sp_network_error)
                : ResourceHelper.getString(R.string.sp_unknown_error);
        view.showMessage(message);
    }

    void handleUserBanStatus(final List<UserData> userData) {
        view.hideLoading();
        // Needs exactly one user. A frozen or banned user gets the ban message and any other user
        // triggers the alternate OTP. A null, empty or multi-user list shows the unknown error.
        if (userData != null && userData.size() == 1) {
            if (userData.get(0).isUserFrozenOrBanned()) {
                view.showBanMessage();
            } else {
                view.sendAlternateOtp();
            }
        } else {
            view.showMessage(ResourceHelper.getString(R.string.sp_unknown_error));
        }
    }

    /**
     * Drops errors for any request but the current OTP request. A non-empty server message is
     * shown as is; otherwise the code picks the text, so code 5 with an empty message shows the
     * try-another-phone text. Codes 38 and 77 open dialogs instead and return before the toast.
     */
    void handleOtpResponseError(final ResponseCommonData data) {
        if (loginRequest == null
                || !loginRequest.getRequestInfo().getId().equals(data.response.requestid)) {
            return;
        }
        view.hideLoading();
        String message = null;
        if (!TextUtils.isEmpty(data.message)) {
            message = data.message;
        } else {
            switch (data.code) {
                case -100:
                    message = ResourceHelper.getString(R.string.sp_network_error);
                    break;
                case 1:
                    message = ResourceHelper.getString(R.string.sp_invalid_phone_format);
                    break;
                case 5:
                    message = ResourceHelper.getString(R.string.sp_try_another_phone);
                    break;
                case 38:
                    view.showCallOtpDialog();
                    return;
                case 77:
                    view.showOtherMethodsDialog(phoneNumber,
                            data.response.otp_available_channels);
                    return;
                default:
                    message = ResourceHelper.getString(R.string.sp_unknown_error);
            }
        }
        view.showMessage(message);
    }

    void handleOtpResult(final VCodeResponseData result) {
        if (this.loginRequest == null
                || !this.loginRequest.getRequestInfo().getId().equals(result.getRequestId())) {
            return;
        }
        view.hideLoading();
        // Both branches pass the stored phone number, the available channels and the channel the
        // code went out on. Phone OTP results open the forced-verification screen; other results
        // open the variant that does not set forceVerify.
        if (result.isPhoneOTP()) {
            this.view.openVerifyScreen(this.phoneNumber,
                    result.getOtpAvailableChannelsArray(),
                    result.getOtpDeliveryChannel());
            return;
        }
        this.view.openVerifyScreenWithHint(this.phoneNumber,
                result.getOtpAvailableChannelsArray(),
                result.getOtpDeliveryChannel());
    }

    public void openPhoneHelp() {
        PhoneValidator.checkNumberAsync();
    }

    public void requestOtp(String action, int source) {
        requestOtpWithCallFlag(action, source, false);
    }

    /**
     * Replaces loginRequest, so a reply to any earlier OTP request no longer matches and is
     * ignored. The loading overlay stays up until a matching result or error hides it.
     */
    public void requestOtpWithCallFlag(String action, int source, boolean callNumber) {
        view.showLoading();
        loginRequest = new SendVcodeRequest2(phoneNumber, action, source, callNumber);
        loginRequest.configureWithToken("", false, false);
    }

    public void requestOtpByChannel(String action, int source, int channel) {
        view.showLoading();
        loginRequest = new SendVcodeRequest2(phoneNumber, action, source);
        loginRequest.configureVoiceOtp(channel, "", false, true);
    }

    /**
     * Unlike requestOtpWithCallFlag, this passes the call choice to configureWithToken rather than
     * to the constructor.
     */
    public void requestCallOtp(String action, int source) {
        view.showLoading();
        loginRequest = new SendVcodeRequest2(phoneNumber, action, source);
        loginRequest.configureWithToken("", true, false);
    }

    /**
     * A null userId does nothing, and no loading overlay is shown.
     */
    public void requestAccountRecovery(Integer userId) {
        if (userId != null) {
            view.showLoading();
            new UserInfoRequest().fetchUserInfo(userId);
        }
    }

    /**
     * Handles errors for the account check, matched by isCurrentRequest. As in
     * handleOtpResponseError, a non-empty server message wins. Codes 4 and 16 hand the stored
     * phone number to the view's mode-specific handlers and skip the toast.
     */
    void handleVerifyError(ResponseCommonData data) {
        if (!isCurrentRequest(data.response)) {
            return;
        }
        view.hideLoading();

        String message = null;
        if (!TextUtils.isEmpty(data.message)) {
            message = data.message;
        } else {
            switch (data.code) {
                case -100:
                    message = ResourceHelper.getString(R.string.sp_network_error);
                    break;
                case 1:
                    message = ResourceHelper.getString(R.string.sp_invalid_phone_format);
                    break;
                case 4:
                    view.handleAccountNotFound(phoneNumber);
                    return;
                case 16:
                    view.handleOtpSendFailure(phoneNumber);
                    return;
                default:
                    message = ResourceHelper.getString(R.string.sp_unknown_error);
                    break;
            }
        }
        view.showMessage(message);
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onDestroy() {
        busRegistration.unregister();
    }

    @Override
    public void onInit() {
        busRegistration.register();
    }

    /**
     * Replaces sendOtpRequest, so only this check's reply passes isCurrentRequest. The number
     * given here goes into the request; the stored phoneNumber is what the handlers later pass on.
     */
    public void checkPhoneNumber(String phoneNumber) {
        view.showLoading();
        this.sendOtpRequest = new AccountExistRequest();
        sendOtpRequest.setPhone(phoneNumber);
    }

    public void requestNumberValidation(String phoneNumber) {
        this.isCheckingNumber = true;
        PhoneValidator.checkNumberValid(phoneNumber);
    }

    /**
     * False before any account check has been created.
     */
    boolean isCurrentRequest(ResponseCommon data) {
        return sendOtpRequest != null
                && sendOtpRequest.getRequestInfo().getId().equals(data.requestid);
    }

    /**
     * A matching reply passes the stored number and the returned userid to the view, which decides
     * per mode what follows.
     */
    void handleLoginSuccess(ResponseCommon data) {
        if (!isCurrentRequest(data)) {
            return;
        }
        view.hideLoading();
        view.handleNumberCheck(this.phoneNumber, data.userid);
    }

    /**
     * Hides loading for any result, and a RESPONSE result also reformats the input. When this
     * follows requestNumberValidation the phone is submitted whatever the result. The flag is
     * cleared afterwards, so later results only reformat.
     */
    void handleNumberValidation(final CheckNumberValidData data) {
        view.hideLoading();
        if (data.getResult() == CheckNumberValidData.Result.RESPONSE) {
            view.formatPhoneInput();
        }
        if (isCheckingNumber) {
            view.submitPhone();
            isCheckingNumber = false;
        }
    }
}
