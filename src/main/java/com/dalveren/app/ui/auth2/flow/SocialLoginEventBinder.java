/*
 * Subscribes nine network-bus events. The four provider REGISTER events all call
 * openThirdPartyAuth through one listener that ignores the payload, while LOGIN_FAIL and each
 * provider's FAIL event pass their response to a separate flow method. The listeners are final
 * fields so that unregister() can hand back the same instances that register() added, including
 * the shared one once per event name.
 */
package com.dalveren.app.ui.auth2.flow;

import static com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;

/**
 * Routes third-party login events to EventBusEvent ThirdPartyLoginOtpFlow: four REGISTER events to one shared
 * listener, plus the generic and per-provider FAIL events.
 */
public final class SocialLoginEventBinder implements EventBusRegistration {

    private final ThirdPartyLoginOtpFlow callback;
    /**
     * Reads nothing from the event, so the flow is not told which provider raised it; telling
     * providers apart would need separate listeners.
     */
    private final EventBusListener loginRegisterListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            callback.openThirdPartyAuth();
        }
    };
    /**
     * The generic failure goes to trackLoginResponse, separate from the per-provider handlers
     * below.
     */
    private final EventBusListener loginFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommonData response = (ResponseCommonData) event.data;
            callback.trackLoginResponse(response);
        }
    };
    /**
     * Facebook and LINE failures carry ResponseCommonData, while Google and Apple failures carry
     * ResponseCommon, so moving a provider between the two groups means changing its cast.
     */
    private final EventBusListener facebookLoginFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommonData response = (ResponseCommonData) event.data;
            callback.onFacebookLoginResponse(response);
        }
    };
    private final EventBusListener lineLoginFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommonData response = (ResponseCommonData) event.data;
            callback.onLineLoginResponse(response);
        }
    };
    private final EventBusListener googleLoginFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommon response = (ResponseCommon) event.data;
            callback.onGoogleLoginResponse(response);
        }
    };
    /**
     * The Apple failure response is passed through to onAppleLoginResponse as a ResponseCommon.
     */
    private final EventBusListener appleLoginFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommon response = (ResponseCommon) event.data;
            callback.onAppleLoginResponse(response);
        }
    };

    public SocialLoginEventBinder(ThirdPartyLoginOtpFlow callback) {
        this.callback = callback;
    }

    /**
     * Registers the shared listener under four names, so after this call one listener instance is
     * subscribed four times.
     */
    @Override
    public void register() {
        // one listener handles the register event of every third-party provider
        EventBus.register("FACEBOOK_LOGIN_REGISTER", loginRegisterListener, NETWORK_BUS);
        EventBus.register("GOOGLE_LOGIN_REGISTER", loginRegisterListener, NETWORK_BUS);
        EventBus.register("APPLE_LOGIN_REGISTER", loginRegisterListener, NETWORK_BUS);
        EventBus.register("LINE_LOGIN_REGISTER", loginRegisterListener, NETWORK_BUS);
        EventBus.register("LOGIN_FAIL", loginFailListener, NETWORK_BUS);
        EventBus.register("FACEBOOK_LOGIN_FAIL", facebookLoginFailListener, NETWORK_BUS);
        EventBus.register("LINE_LOGIN_FAIL", lineLoginFailListener, NETWORK_BUS);
        EventBus.register("GOOGLE_LOGIN_FAIL", googleLoginFailListener, NETWORK_BUS);
        EventBus.register("APPLE_LOGIN_FAIL", appleLoginFailListener, NETWORK_BUS);
    }

    /**
     * The shared listener has to be removed under each of its four names; dropping one of these
     * lines leaves openThirdPartyAuth reachable from that provider's REGISTER event.
     */
    @Override
    public void unregister() {
        EventBus.unregister("FACEBOOK_LOGIN_REGISTER", loginRegisterListener, NETWORK_BUS);
        EventBus.unregister("GOOGLE_LOGIN_REGISTER", loginRegisterListener, NETWORK_BUS);
        EventBus.unregister("APPLE_LOGIN_REGISTER", loginRegisterListener, NETWORK_BUS);
        EventBus.unregister("LINE_LOGIN_REGISTER", loginRegisterListener, NETWORK_BUS);
        EventBus.unregister("LOGIN_FAIL", loginFailListener, NETWORK_BUS);
        EventBus.unregister("FACEBOOK_LOGIN_FAIL", facebookLoginFailListener, NETWORK_BUS);
        EventBus.unregister("LINE_LOGIN_FAIL", lineLoginFailListener, NETWORK_BUS);
        EventBus.unregister("GOOGLE_LOGIN_FAIL", googleLoginFailListener, NETWORK_BUS);
        EventBus.unregister("APPLE_LOGIN_FAIL", appleLoginFailListener, NETWORK_BUS);
    }

    /**
     * Empty, as every subscription here is on the network bus.
     */
    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }

}
