/*
 * Routes seven network-bus events to a ForgotPasswordFlow. It uses the same event names as
 * PhoneVerifyBusRegistrar, except that "SEND_V_MAIL_SUCCESS" takes the place of
 * "PHONE_VERIFY_SUCCESS". Account lookup success and failure go to onUserIdResponse and
 * onResponseError. User info goes to onUserDataLoaded or showErrorMessage, the captcha token
 * string to requestCaptchaVerify, the mail result string to showEmailSent, and password-reset
 * success to onNextClicked. register() and unregister() must be paired and act on the same
 * listener instances.
 */
package com.dalveren.app.ui.auth2.flow;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;

import java.util.List;

public final class UserInfoBusRegistrar implements EventBusRegistration {
    /**
     * Each listener reads the presenter field at event time, so declaring that field among the
     * listeners has no effect. The constructor assigns it before register() can run.
     */
    private final EventBusListener accountFoundSuccessListener = new EventBusListener() {
        @Override // com.ixtefen.android.appkit.eventbus.EventBusListener
        public void onEvent(EventBusEvent event) {
            presenter.onUserIdResponse((ResponseCommon) event.data);
        }
    };
    private final EventBusListener accountFoundFailListener = new EventBusListener() {
        @Override // com.ixtefen.android.appkit.eventbus.EventBusListener
        public void onEvent(EventBusEvent event) {
            presenter.onResponseError((ResponseCommonData) event.data);
        }
    };
    private final EventBusListener checkCaptchaSucceededListener = new EventBusListener() {
        @Override // com.ixtefen.android.appkit.eventbus.EventBusListener
        public void onEvent(EventBusEvent event) {
            // The token string is passed on unchanged. A non-String payload fails the cast first.
            presenter.requestCaptchaVerify((String) event.data);
        }
    };
    private final ForgotPasswordFlow presenter;
    private final EventBusListener resetPasswordSuccessListener = new EventBusListener() {
        @Override // com.ixtefen.android.appkit.eventbus.EventBusListener
        public void onEvent(EventBusEvent event) {
            // Ignores the event payload, so only the event's arrival triggers onNextClicked.
            presenter.onNextClicked();
        }
    };
    private final EventBusListener sendVMailSuccessListener = new EventBusListener() {
        @Override // com.ixtefen.android.appkit.eventbus.EventBusListener
        public void onEvent(EventBusEvent event) {
            presenter.showEmailSent((String) event.data);
        }
    };
    private final EventBusListener userInfoErrorListener = new EventBusListener() {
        @Override // com.ixtefen.android.appkit.eventbus.EventBusListener
        public void onEvent(EventBusEvent event) {
            // Auto-unboxing here means a null or non-Integer payload throws before
            // showErrorMessage(int) runs.
            presenter.showErrorMessage(((Integer) event.data).intValue());
        }
    };
    private final EventBusListener userInfoLoadListener = new EventBusListener() {
        @Override // com.ixtefen.android.appkit.eventbus.EventBusListener
        public void onEvent(EventBusEvent event) {
            // Raw List, so the element types are not checked at this cast.
            presenter.onUserDataLoaded((List) event.data);
        }
    };

    @Override
    public void registerUI() {
    }

    public UserInfoBusRegistrar(ForgotPasswordFlow presenter) {
        this.presenter = presenter;
    }

    @Override
    public void unregisterUI() {
    }

    /**
     * All seven listeners go on NETWORK_BUS, and unregister() removes them from the same bus type.
     * A name or bus type that differs between the two methods would leave that listener attached.
     */
    @Override
    public void register() {
        EventBus.addListener("ACCOUNT_FOUND_SUCCESS", this.accountFoundSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("ACCOUNT_FOUND_FAIL", this.accountFoundFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("GET_USER_INFO_LOAD", this.userInfoLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("GET_USER_INFO_ERROR", this.userInfoErrorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("CHECK_CAPTCHA_SUCCEEDED", this.checkCaptchaSucceededListener, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("SEND_V_MAIL_SUCCESS", this.sendVMailSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("RESET_PASSWORD_SUCCESS", this.resetPasswordSuccessListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override // com.ixtefen.android.appkit.eventbus.EventBusRegistration
    public void unregister() {
        EventBus.removeListener("ACCOUNT_FOUND_SUCCESS", this.accountFoundSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("ACCOUNT_FOUND_FAIL", this.accountFoundFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("GET_USER_INFO_LOAD", this.userInfoLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("GET_USER_INFO_ERROR", this.userInfoErrorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("CHECK_CAPTCHA_SUCCEEDED", this.checkCaptchaSucceededListener, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("SEND_V_MAIL_SUCCESS", this.sendVMailSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("RESET_PASSWORD_SUCCESS", this.resetPasswordSuccessListener, EventBus.BusType.NETWORK_BUS);
    }
}
