/*
 * Subscribes ten network-bus events for a SignUpFlow, one listener each, and forwards every
 * payload after casting it to the type its event carries. The tenth, REGISTER_SUCCESS, is not
 * forwarded: its listener calls unregister() on this binder. The first REGISTER_SUCCESS therefore
 * removes all ten subscriptions, its own included, and the flow receives nothing more until
 * register() is called again.
 */
package com.dalveren.app.ui.auth2.flow;

import static com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpParams;
import com.dalveren.protocol.action.ResponseCommon;

import java.util.List;

/**
 * Routes nine network-bus events to EventBusEvent SignUpFlow: phone unbind by code, account lookup, user info,
 * phone verify and captcha. The register() and unregister() lists must match in names, listeners
 * and bus.
 */
public final class UnbindPhoneEventBinder implements EventBusRegistration {

    /**
     * The flow that every forwarding listener calls; REGISTER_SUCCESS never reaches it.
     */
    private final SignUpFlow callback;
    private final EventBusListener unbindVCodeCheckListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // Both unbind events carry EventBusEvent BaseResponse, unlike the lookup events below.
            BaseResponse response = (BaseResponse) event.data;
            callback.handleReclaimResponse(response);
        }
    };
    /**
     * UNBIND_PHONE_BY_VCODE_DONE goes to handleCheckUserResponse, while the check event above goes
     * to handleReclaimResponse.
     */
    private final EventBusListener unbindDoneListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            BaseResponse response = (BaseResponse) event.data;
            callback.handleCheckUserResponse(response);
        }
    };
    /**
     * LOGIN_FAIL sends its ResponseCommonData to handleVerifyError.
     */
    private final EventBusListener loginFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommonData response = (ResponseCommonData) event.data;
            callback.handleVerifyError(response);
        }
    };
    /**
     * A successful account lookup hands its ResponseCommon to submitUserId.
     */
    private final EventBusListener accountFoundListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommon response = (ResponseCommon) event.data;
            callback.submitUserId(response);
        }
    };
    /**
     * A failed account lookup is routed to handleSendOtpResponse with its ResponseCommonData.
     */
    private final EventBusListener accountNotFoundListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommonData response = (ResponseCommonData) event.data;
            callback.handleSendOtpResponse(response);
        }
    };
    /**
     * Raw List cast: element types go unchecked until handleExistingUsers reads them.
     */
    private final EventBusListener userInfoLoadListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            List response = (List) event.data;
            callback.handleExistingUsers(response);
        }
    };
    /**
     * Casting the payload to int unboxes it, so a null payload throws NullPointerException and a
     * non-Integer payload throws ClassCastException.
     */
    private final EventBusListener userInfoErrorListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            int response = (int) event.data;
            callback.handleUserInfoError(response);
        }
    };
    /**
     * Verified phone parameters are passed on to onPhoneSignUp as a PhoneSignUpParams.
     */
    private final EventBusListener phoneVerifyListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            PhoneSignUpParams response = (PhoneSignUpParams) event.data;
            callback.onPhoneSignUp(response);
        }
    };
    /**
     * The captcha String goes straight to sendOtpToVerify.
     */
    private final EventBusListener captchaListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            String response = (String) event.data;
            callback.sendOtpToVerify(response);
        }
    };

    /** The account is made (its sign-in follows): the flow takes no later lookup or user info as its own. */
    private final EventBusListener signedInListener = new EventBusListener() {
        // Runs unregister() inside the bus's own delivery; no flow method is called and the event
        // payload is never read.
        @Override
        public void onEvent(EventBusEvent event) {
            unregister();
        }
    };

    public UnbindPhoneEventBinder(SignUpFlow callback) {
        this.callback = callback;
    }

    /**
     * Calling this again after the REGISTER_SUCCESS self-removal restores all ten subscriptions.
     */
    @Override
    public void register() {
        EventBus.register("CHECK_UNBIND_PHONE_BY_VCODE_DONE", unbindVCodeCheckListener, NETWORK_BUS);
        EventBus.register("UNBIND_PHONE_BY_VCODE_DONE", unbindDoneListener, NETWORK_BUS);
        EventBus.register("LOGIN_FAIL", loginFailListener, NETWORK_BUS);
        EventBus.register("ACCOUNT_FOUND_SUCCESS", accountFoundListener, NETWORK_BUS);
        EventBus.register("ACCOUNT_FOUND_FAIL", accountNotFoundListener, NETWORK_BUS);
        EventBus.register("GET_USER_INFO_LOAD", userInfoLoadListener, NETWORK_BUS);
        EventBus.register("GET_USER_INFO_ERROR", userInfoErrorListener, NETWORK_BUS);
        EventBus.register("PHONE_VERIFY_SUCCESS", phoneVerifyListener, NETWORK_BUS);
        EventBus.register("CHECK_CAPTCHA_SUCCEEDED", captchaListener, NETWORK_BUS);
        // Registered last, but unregister() also removes it, so this listener drops itself on the
        // first REGISTER_SUCCESS.
        EventBus.register("REGISTER_SUCCESS", signedInListener, NETWORK_BUS);
    }

    /**
     * Called both by the owner and by signedInListener. If the owner calls it after that
     * self-removal, it repeats the removals for listeners that are no longer subscribed.
     */
    @Override
    public void unregister() {
        EventBus.unregister("CHECK_UNBIND_PHONE_BY_VCODE_DONE", unbindVCodeCheckListener, NETWORK_BUS);
        EventBus.unregister("UNBIND_PHONE_BY_VCODE_DONE", unbindDoneListener, NETWORK_BUS);
        EventBus.unregister("LOGIN_FAIL", loginFailListener, NETWORK_BUS);
        EventBus.unregister("ACCOUNT_FOUND_SUCCESS", accountFoundListener, NETWORK_BUS);
        EventBus.unregister("ACCOUNT_FOUND_FAIL", accountNotFoundListener, NETWORK_BUS);
        EventBus.unregister("GET_USER_INFO_LOAD", userInfoLoadListener, NETWORK_BUS);
        EventBus.unregister("GET_USER_INFO_ERROR", userInfoErrorListener, NETWORK_BUS);
        EventBus.unregister("PHONE_VERIFY_SUCCESS", phoneVerifyListener, NETWORK_BUS);
        EventBus.unregister("CHECK_CAPTCHA_SUCCEEDED", captchaListener, NETWORK_BUS);
        EventBus.unregister("REGISTER_SUCCESS", signedInListener, NETWORK_BUS);
    }

    /**
     * Empty because no listener here uses the UI bus.
     */
    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
