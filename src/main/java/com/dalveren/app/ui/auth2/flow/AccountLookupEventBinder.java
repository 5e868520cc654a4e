/*
 * Connects five network-bus events of the SMS login flow to a LoginWithSmsFlow. Each event name
 * has its own listener, which casts the event payload to the type that event carries and passes it
 * to one callback method. register() subscribes all five listeners, and unregister() removes the
 * same five listener instances, so the two must be called as a pair and kept in step when an event
 * is added. The UI registration hooks are empty because every listener is on the network bus.
 */
package com.dalveren.app.ui.auth2.flow;

import static com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpParams;
import com.dalveren.protocol.action.ResponseCommon;

public final class AccountLookupEventBinder implements EventBusRegistration {

    private final LoginWithSmsFlow callback;
    /**
     * Failure payloads arrive as ResponseCommonData; a payload of any other type makes the cast
     * throw ClassCastException during delivery, before logLoginError runs.
     */
    private final EventBusListener loginFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommonData response = (ResponseCommonData) event.data;
            callback.logLoginError(response);
        }
    };
    /**
     * Success and failure of the account lookup carry different payload types: ResponseCommon
     * here, and ResponseCommonData for ACCOUNT_FOUND_FAIL.
     */
    private final EventBusListener accountFoundListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommon response = (ResponseCommon) event.data;
            callback.onRequestSuccess(response);
        }
    };
    private final EventBusListener accountNotFoundListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommonData response = (ResponseCommonData) event.data;
            callback.handleLoginResponse(response);
        }
    };
    private final EventBusListener phoneVerifyListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            PhoneSignUpParams response = (PhoneSignUpParams) event.data;
            callback.onPhoneRegisterEvent(response);
        }
    };
    /**
     * CHECK_CAPTCHA_SUCCEEDED carries a plain String, which is passed on unchanged to
     * onCaptchaTokenReceived.
     */
    private final EventBusListener captchaListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            String response = (String) event.data;
            callback.onCaptchaTokenReceived(response);
        }
    };

    public AccountLookupEventBinder(LoginWithSmsFlow callback) {
        this.callback = callback;
    }

    @Override
    public void register() {
        EventBus.register("LOGIN_FAIL", loginFailListener, NETWORK_BUS);
        EventBus.register("ACCOUNT_FOUND_SUCCESS", accountFoundListener, NETWORK_BUS);
        EventBus.register("ACCOUNT_FOUND_FAIL", accountNotFoundListener, NETWORK_BUS);
        EventBus.register("PHONE_VERIFY_SUCCESS", phoneVerifyListener, NETWORK_BUS);
        EventBus.register("CHECK_CAPTCHA_SUCCEEDED", captchaListener, NETWORK_BUS);
    }

    /**
     * Passes the same field instances that register() used, so each listener is removed from the
     * event it was added to.
     */
    @Override
    public void unregister() {
        EventBus.unregister("LOGIN_FAIL", loginFailListener, NETWORK_BUS);
        EventBus.unregister("ACCOUNT_FOUND_SUCCESS", accountFoundListener, NETWORK_BUS);
        EventBus.unregister("ACCOUNT_FOUND_FAIL", accountNotFoundListener, NETWORK_BUS);
        EventBus.unregister("PHONE_VERIFY_SUCCESS", phoneVerifyListener, NETWORK_BUS);
        EventBus.unregister("CHECK_CAPTCHA_SUCCEEDED", captchaListener, NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
