package com.dalveren.app.ui.auth.password;

import android.text.TextUtils;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.ResetPasswordRequest;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.co.R;
import com.dalveren.protocol.action.ResponseCommon;

/**
 * Sends the new password of {@link ResetPasswordView} and turns the reset result on the network
 * bus into view updates. A signed-in user changes it with the old password (the seed-change
 * path); a guest sets it with the verification code and the OTP seed. It is the password page's
 * presenter the event handler factory wraps (forPasswordPresenter).
 */
public class ResetPasswordPresenter extends BasePresenter2<ResetPasswordView> {
    private final NetworkEventBus eventBus;
    private final EventBusRegistration eventHandler = EventHandlerFactory.forPasswordPresenter(this);

    public ResetPasswordPresenter(NetworkEventBus networkEventBus) {
        this.eventBus = networkEventBus;
    }

    @Override
    public void onInit() {
        eventHandler.register();
    }

    @Override
    public void onDestroy() {
        eventHandler.unregister();
    }

    public void resetLoggedInPassword(String phone, String verificationCode, String oldPassword, String newPassword) {
        view.showLoading();
        new ResetPasswordRequest().setSeedChange(phone, verificationCode, oldPassword, newPassword);
    }

    public void resetGuestPassword(String phone, String verificationCode, String otpSeed, String newPassword) {
        view.showLoading();
        new ResetPasswordRequest().setParams(phone, verificationCode, null, otpSeed, null, null, null, newPassword);
    }

    /** The password is changed (through {@link PasswordEventHandler}); the server's answer, if any. */
    void onResetSucceeded(ResponseCommon response) {
        view.onPasswordChanged(response);
    }

    /** A server message wins; otherwise -100 is a network error and any other code an unknown one. */
    void handleResetFailure(ResponseCommonData data) {
        String message = data.errorMessage;
        if (TextUtils.isEmpty(message)) {
            message = ResourceHelper.getString(data.errorCode == -100 ? R.string.sp_network_error : R.string.sp_unknown_error);
        }
        view.hideLoading();
        view.showToast(message);
    }
}
