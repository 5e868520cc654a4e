/*
 * Routes seven network-bus events to a ForgotPasswordFlow2, one listener per event name. Each
 * listener casts the payload to the type its target method takes: account lookup results, a user
 * info list or an Integer, the captcha token string, or phone sign-up parameters. The
 * password-reset event carries nothing used and leads to navigateToLogin. register() adds all
 * seven listeners and unregister() removes the same instances, so the calls must come in pairs.
 * "CHECK_CAPTCHA_SUCCEEDED" is also subscribed by CaptchaBusRegistrar and UserInfoBusRegistrar.
 */
package com.dalveren.app.ui.auth2.flow;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpParams;
import com.dalveren.protocol.action.ResponseCommon;

import java.util.List;

public final class PhoneVerifyBusRegistrar implements EventBusRegistration {
    /**
     * Listeners are declared before the presenter field but read it only when an event fires,
     * after the constructor has assigned it, so the declaration order does not matter.
     */
    private final EventBusListener accountFoundFailListener = new EventBusListener() {
        @Override // com.ixtefen.android.appkit.eventbus.EventBusListener
        public void onEvent(EventBusEvent event) {
            // The failure event delivers a ResponseCommonData while the success event below
            // delivers a ResponseCommon. Exchanging the two payload types would throw
            // ClassCastException.
            presenter.handleCommonResponse((ResponseCommonData) event.data);
        }
    };
    private final EventBusListener accountFoundSuccessListener = new EventBusListener() {
        @Override // com.ixtefen.android.appkit.eventbus.EventBusListener
        public void onEvent(EventBusEvent event) {
            presenter.handleUserIdResponse((ResponseCommon) event.data);
        }
    };
    private final EventBusListener checkCaptchaSucceededListener = new EventBusListener() {
        @Override // com.ixtefen.android.appkit.eventbus.EventBusListener
        public void onEvent(EventBusEvent event) {
            presenter.onTokenReceived((String) event.data);
        }
    };
    private final ForgotPasswordFlow2 presenter;
    private final EventBusListener phoneVerifySuccessListener = new EventBusListener() {
        @Override // com.ixtefen.android.appkit.eventbus.EventBusListener
        public void onEvent(EventBusEvent event) {
            presenter.onPhoneSignupSuccess((PhoneSignUpParams) event.data);
        }
    };
    private final EventBusListener resetPasswordSuccessListener = new EventBusListener() {
        @Override // com.ixtefen.android.appkit.eventbus.EventBusListener
        public void onEvent(EventBusEvent event) {
            // The payload is ignored, and only the arrival of RESET_PASSWORD_SUCCESS matters.
            presenter.navigateToLogin();
        }
    };
    private final EventBusListener userInfoErrorListener = new EventBusListener() {
        @Override // com.ixtefen.android.appkit.eventbus.EventBusListener
        public void onEvent(EventBusEvent event) {
            // Unboxes the payload, so a null Integer throws NullPointerException before showToast
            // is reached.
            presenter.showToast(((Integer) event.data).intValue());
        }
    };
    private final EventBusListener userInfoLoadListener = new EventBusListener() {
        @Override // com.ixtefen.android.appkit.eventbus.EventBusListener
        public void onEvent(EventBusEvent event) {
            // Raw List cast, so the element types are not checked at this point.
            presenter.handleUserDataList((List) event.data);
        }
    };

    @Override
    public void registerUI() {
    }

    public PhoneVerifyBusRegistrar(ForgotPasswordFlow2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void unregisterUI() {
    }

    @Override
    public void register() {
        // Removal below uses the same seven names in the same order. Keep the two lists in step
        // when adding an event, or that listener stays attached after unregister().
        EventBus.addListener("ACCOUNT_FOUND_SUCCESS", this.accountFoundSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("ACCOUNT_FOUND_FAIL", this.accountFoundFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("GET_USER_INFO_LOAD", this.userInfoLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("GET_USER_INFO_ERROR", this.userInfoErrorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("CHECK_CAPTCHA_SUCCEEDED", this.checkCaptchaSucceededListener, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("PHONE_VERIFY_SUCCESS", this.phoneVerifySuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("RESET_PASSWORD_SUCCESS", this.resetPasswordSuccessListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override // com.ixtefen.android.appkit.eventbus.EventBusRegistration
    public void unregister() {
        EventBus.removeListener("ACCOUNT_FOUND_SUCCESS", this.accountFoundSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("ACCOUNT_FOUND_FAIL", this.accountFoundFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("GET_USER_INFO_LOAD", this.userInfoLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("GET_USER_INFO_ERROR", this.userInfoErrorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("CHECK_CAPTCHA_SUCCEEDED", this.checkCaptchaSucceededListener, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("PHONE_VERIFY_SUCCESS", this.phoneVerifySuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("RESET_PASSWORD_SUCCESS", this.resetPasswordSuccessListener, EventBus.BusType.NETWORK_BUS);
    }
}
