/*
 * Connects thirteen network-bus events of the login, sign-up and social-login screens to an
 * AccountFlowPresenter. Each event has its own listener field, which casts the payload to the type
 * that event carries and calls one presenter method. The payload types differ per event:
 * ResponseCommonData, ResponseCommon, a String, a PhoneSignUpParams, a LoginData2, a raw List and
 * an int. register() and unregister() walk the same thirteen names with the same listener
 * instances, so an event added to one list has to be added to the other with the same listener.
 * Nothing is registered on the UI side.
 */
package com.dalveren.app.ui.auth2.flow;

import static com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.ui.auth.login.LoginData2;
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpParams;
import com.dalveren.protocol.action.ResponseCommon;

import java.util.List;

public final class LoginResultEventBinder implements EventBusRegistration {

    /**
     * The presenter that every listener forwards to; it is set once in the constructor and never
     * replaced.
     */
    private final AccountFlowPresenter callback;
    /**
     * LOGIN_FAIL is forwarded to onSignUpResponseData, not to a login-named method, so keep that
     * mapping when moving handlers.
     */
    private final EventBusListener loginFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommonData response = (ResponseCommonData) event.data;
            callback.onSignUpResponseData(response);
        }
    };
    /**
     * The four per-provider failure events split by payload type: Facebook and LINE send
     * ResponseCommonData, Google and Apple send ResponseCommon, and each goes to a different
     * presenter method.
     */
    private final EventBusListener facebookLoginFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommonData response = (ResponseCommonData) event.data;
            callback.onResponseData(response);
        }
    };
    private final EventBusListener lineLoginFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommonData response = (ResponseCommonData) event.data;
            callback.onLoginResponseData(response);
        }
    };
    private final EventBusListener googleLoginFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommon response = (ResponseCommon) event.data;
            callback.onCommonResponse(response);
        }
    };
    private final EventBusListener appleLoginFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommon response = (ResponseCommon) event.data;
            callback.onLoginResponse(response);
        }
    };
    /**
     * The captcha result is a String that starts OTP verification directly through
     * startOtpVerification.
     */
    private final EventBusListener captchaListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            String response = (String) event.data;
            callback.startOtpVerification(response);
        }
    };
    private final EventBusListener phoneVerifyListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            PhoneSignUpParams response = (PhoneSignUpParams) event.data;
            callback.onPhoneSignupEvent(response);
        }
    };
    private final EventBusListener accountFoundListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommon response = (ResponseCommon) event.data;
            callback.onUserIdResponse(response);
        }
    };
    private final EventBusListener accountNotFoundListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommonData response = (ResponseCommonData) event.data;
            callback.onVerifyResult(response);
        }
    };

    /**
     * NEW_LOGIN carries a LoginData2 rather than a response object.
     */
    private final EventBusListener newLoginListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            LoginData2 loginData = (LoginData2) event.data;
            callback.onLoginEvent(loginData);
        }
    };

    /**
     * REGISTER_SUCCESS is handed to onPhoneVerified with its ResponseCommon payload.
     */
    private final EventBusListener registerSuccessListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommon response = (ResponseCommon) event.data;
            callback.onPhoneVerified(response);
        }
    };

    /**
     * The user list is cast to a raw List, so its element type is not checked here; a wrong
     * element type would only show up where onUserListLoaded reads the items.
     */
    private final EventBusListener userInfoLoadListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            List response = (List) event.data;
            callback.onUserListLoaded(response);
        }
    };

    /**
     * The int cast unboxes the payload from its wrapper: a null payload throws
     * NullPointerException and a non-Integer payload throws ClassCastException, both before
     * onErrorFinish is reached.
     */
    private final EventBusListener userInfoErrorListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            int response = (int) event.data;
            callback.onErrorFinish(response);
        }
    };

    public LoginResultEventBinder(AccountFlowPresenter callback) {
        this.callback = callback;
    }

    /**
     * Subscribes all thirteen listeners. Calling this again without unregister() in between passes
     * the same instances to the bus a second time.
     */
    @Override
    public void register() {
        EventBus.register("LOGIN_FAIL", loginFailListener, NETWORK_BUS);
        EventBus.register("FACEBOOK_LOGIN_FAIL", facebookLoginFailListener, NETWORK_BUS);
        EventBus.register("LINE_LOGIN_FAIL", lineLoginFailListener, NETWORK_BUS);
        EventBus.register("GOOGLE_LOGIN_FAIL", googleLoginFailListener, NETWORK_BUS);
        EventBus.register("APPLE_LOGIN_FAIL", appleLoginFailListener, NETWORK_BUS);
        EventBus.register("CHECK_CAPTCHA_SUCCEEDED", captchaListener, NETWORK_BUS);
        EventBus.register("PHONE_VERIFY_SUCCESS", phoneVerifyListener, NETWORK_BUS);
        EventBus.register("ACCOUNT_FOUND_SUCCESS", accountFoundListener, NETWORK_BUS);
        EventBus.register("ACCOUNT_FOUND_FAIL", accountNotFoundListener, NETWORK_BUS);
        EventBus.register("NEW_LOGIN", newLoginListener, NETWORK_BUS);
        EventBus.register("REGISTER_SUCCESS", registerSuccessListener, NETWORK_BUS);
        EventBus.register("GET_USER_INFO_LOAD", userInfoLoadListener, NETWORK_BUS);
        EventBus.register("GET_USER_INFO_ERROR", userInfoErrorListener, NETWORK_BUS);
    }

    /**
     * Removes exactly the pairs that register() added, in the same order. An event left out here
     * would keep calling the presenter after unregister().
     */
    @Override
    public void unregister() {
        EventBus.unregister("LOGIN_FAIL", loginFailListener, NETWORK_BUS);
        EventBus.unregister("FACEBOOK_LOGIN_FAIL", facebookLoginFailListener, NETWORK_BUS);
        EventBus.unregister("LINE_LOGIN_FAIL", lineLoginFailListener, NETWORK_BUS);
        EventBus.unregister("GOOGLE_LOGIN_FAIL", googleLoginFailListener, NETWORK_BUS);
        EventBus.unregister("APPLE_LOGIN_FAIL", appleLoginFailListener, NETWORK_BUS);
        EventBus.unregister("CHECK_CAPTCHA_SUCCEEDED", captchaListener, NETWORK_BUS);
        EventBus.unregister("PHONE_VERIFY_SUCCESS", phoneVerifyListener, NETWORK_BUS);
        EventBus.unregister("ACCOUNT_FOUND_SUCCESS", accountFoundListener, NETWORK_BUS);
        EventBus.unregister("ACCOUNT_FOUND_FAIL", accountNotFoundListener, NETWORK_BUS);
        EventBus.unregister("NEW_LOGIN", newLoginListener, NETWORK_BUS);
        EventBus.unregister("REGISTER_SUCCESS", registerSuccessListener, NETWORK_BUS);
        EventBus.unregister("GET_USER_INFO_LOAD", userInfoLoadListener, NETWORK_BUS);
        EventBus.unregister("GET_USER_INFO_ERROR", userInfoErrorListener, NETWORK_BUS);
    }

    /**
     * Left empty because this binder uses only the network bus.
     */
    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
