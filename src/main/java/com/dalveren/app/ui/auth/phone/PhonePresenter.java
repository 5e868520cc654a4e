package com.dalveren.app.ui.auth.phone;

import android.text.TextUtils;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.domain.interactor.EventInteractor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.processors.login.VCodeResponseData;
import com.dalveren.app.network.request.CheckVcodeRequest;
import com.dalveren.app.network.request.login.SendVcodeRequest2;
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpParams;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.co.R;

/**
 * Presenter of the phone code page ({@link PhoneSetupFragment}): it sends the code to the phone
 * and checks the code the user types. The answers come back on the network bus
 * ({@link PhoneEventHandler}); an answer to any request but the latest is dropped.
 */
public class PhonePresenter extends BasePresenter2<PhoneSetupFragment> {

    private final NetworkEventBus eventBus;
    private final EventInteractor eventInteractor;
    private final EventBusRegistration busRegistration;
    private SendVcodeRequest2 sendRequest;
    private CheckVcodeRequest checkRequest;
    private String otpSeed;

    public PhonePresenter(NetworkEventBus eventBus, EventInteractor eventInteractor) {
        this.eventBus = eventBus;
        this.eventInteractor = eventInteractor;
        this.busRegistration = EventHandlerFactory.forPhonePresenter(this);
    }

    @Override
    public void onInit() {
        busRegistration.register();
    }

    @Override
    public void onDestroy() {
        busRegistration.unregister();
    }

    /** Sends a code to the phone for this operation over the given channel (0: the server's choice). */
    public void requestCode(String phone, int operation, int channel) {
        view.showLoading();
        sendRequest = new SendVcodeRequest2(phone, otpSeed, operation);
        if (channel > 0) {
            sendRequest.configureVoiceOtp(channel, "", false, true);
        } else {
            sendRequest.configureWithToken("", false, false);
        }
    }

    /** Checks the typed code against the one sent to the phone. */
    public void verifyCode(String phone, String code, int operation) {
        if (TextUtils.isEmpty(code)) {
            view.showError(ResourceHelper.getString(R.string.sp_label_verification_code));
            return;
        }
        view.showLoading();
        checkRequest = new CheckVcodeRequest(phone, code, otpSeed, operation);
        checkRequest.submit();
    }

    void onCodeSent(VCodeResponseData data) {
        if (sendRequest == null || !isCurrent(sendRequest.getRequestInfo().getId(), data.getRequestId())) {
            return;
        }
        // The server's seed goes with the check of this code.
        if (!TextUtils.isEmpty(data.getServerSeed())) {
            otpSeed = data.getServerSeed();
        }
        view.hideLoading();
        view.onCodeSent(data.getOtpDeliveryChannel());
    }

    void onCodeFailed(ResponseCommonData data) {
        if (sendRequest == null || data.response == null
                || !isCurrent(sendRequest.getRequestInfo().getId(), data.response.requestid)) {
            return;
        }
        view.hideLoading();
        view.showError(errorMessage(data));
    }

    /** PhoneVerifyProcessor hands the request id as the first field and the code's token as the last. */
    void onCodeVerified(PhoneSignUpParams params) {
        if (checkRequest == null || !isCurrent(checkRequest.getRequestInfo().getId(), params.countryCode)) {
            return;
        }
        view.hideLoading();
        view.onVerified(params.token);
    }

    void onVerifyFailed(ResponseCommonData data) {
        if (checkRequest == null || data.response == null
                || !isCurrent(checkRequest.getRequestInfo().getId(), data.response.requestid)) {
            return;
        }
        view.hideLoading();
        view.showError(errorMessage(data));
    }

    /** The text of a code read from the SMS: the first run of 4 to 8 digits. */
    void onSmsReceived(String message) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\d{4,8}").matcher(message);
        if (matcher.find()) {
            view.onCodeRead(matcher.group());
        }
    }

    private static boolean isCurrent(String requestId, String answerId) {
        return requestId != null && requestId.equals(answerId);
    }

    private static String errorMessage(ResponseCommonData data) {
        if (!TextUtils.isEmpty(data.message)) {
            return data.message;
        }
        return ResourceHelper.getString(data.code == -100 ? R.string.sp_network_error : R.string.sp_unknown_error);
    }
}
