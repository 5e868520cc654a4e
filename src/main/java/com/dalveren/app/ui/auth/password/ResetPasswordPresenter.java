package com.dalveren.app.ui.auth.password;

import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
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
 * path); a guest sets it with the verification code and the OTP seed.
 */
public class ResetPasswordPresenter extends BasePresenter2<ResetPasswordView> {
    private final EventBusListener successListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            view.onPasswordChanged(event.data instanceof ResponseCommon ? (ResponseCommon) event.data : null);
        }
    };
    private final EventBusListener failListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            handleResetFailure((ResponseCommonData) event.data);
        }
    };
    private final NetworkEventBus eventBus;

    public ResetPasswordPresenter(NetworkEventBus networkEventBus) {
        this.eventBus = networkEventBus;
    }

    @Override
    public void onInit() {
        eventBus.registerNetworkCallback("RESET_PASSWORD_SUCCESS", successListener);
        eventBus.registerNetworkCallback("RESET_PASSWORD_FAIL", failListener);
    }

    @Override
    public void onDestroy() {
        eventBus.unregisterNetworkCallback("RESET_PASSWORD_SUCCESS", successListener);
        eventBus.unregisterNetworkCallback("RESET_PASSWORD_FAIL", failListener);
    }

    public void resetLoggedInPassword(String phone, String verificationCode, String oldPassword, String newPassword) {
        view.showLoading();
        new ResetPasswordRequest().setSeedChange(phone, verificationCode, oldPassword, newPassword);
    }

    public void resetGuestPassword(String phone, String verificationCode, String otpSeed, String newPassword) {
        view.showLoading();
        new ResetPasswordRequest().setParams(phone, verificationCode, null, otpSeed, null, null, null, newPassword);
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
