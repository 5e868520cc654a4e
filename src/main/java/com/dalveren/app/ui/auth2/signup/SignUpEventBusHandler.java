/*
 * Connects network-bus events of the sign-up flow to SignUpPresenter. register() subscribes eight
 * listeners on NETWORK_BUS and unregister() removes the same ones; because each listener is a
 * final field, both calls hand the bus the identical instances, which unsubscribing needs. Six
 * listeners cast the event payload to the type their presenter method takes, while two ignore the
 * payload and only trigger a presenter step. registerUI() and unregisterUI() subscribe nothing.
 */
package com.dalveren.app.ui.auth2.signup;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.phonenumber.CheckNumberValidData;
import com.dalveren.protocol.action.ResponseCommon;

public final class SignUpEventBusHandler implements EventBusRegistration {
    /**
     * Each login-success listener casts the event data to ResponseCommon; a payload of another
     * type throws ClassCastException inside onEvent.
     */
    private final EventBusListener appleLoginSuccessListener = new EventBusListener() {
        public void onEvent(EventBusEvent eventBusEvent) {
            SignUpEventBusHandler.this.presenter.onAppleLogin((ResponseCommon) eventBusEvent.data);
        }
    };
    /**
     * Phone-number checks carry CheckNumberValidData instead of ResponseCommon, which is passed on
     * to onPhoneNumberChecked().
     */
    private final EventBusListener checkNumberValidListener = new EventBusListener() {
        public void onEvent(EventBusEvent eventBusEvent) {
            SignUpEventBusHandler.this.presenter.onPhoneNumberChecked((CheckNumberValidData) eventBusEvent.data);
        }
    };
    private final EventBusListener facebookLoginSuccessListener = new EventBusListener() {
        public void onEvent(EventBusEvent eventBusEvent) {
            SignUpEventBusHandler.this.presenter.onFacebookLogin((ResponseCommon) eventBusEvent.data);
        }
    };
    private final EventBusListener googleLoginSuccessListener = new EventBusListener() {
        public void onEvent(EventBusEvent eventBusEvent) {
            SignUpEventBusHandler.this.presenter.onGoogleLogin((ResponseCommon) eventBusEvent.data);
        }
    };
    private final EventBusListener lineLoginSuccessListener = new EventBusListener() {
        public void onEvent(EventBusEvent eventBusEvent) {
            SignUpEventBusHandler.this.presenter.onLineLogin((ResponseCommon) eventBusEvent.data);
        }
    };
    /**
     * Assigned in the constructor after the listener fields are built; the listeners read it only
     * when an event arrives, so it is already set by then.
     */
    private final SignUpPresenter presenter;
    private final EventBusListener registerSuccessListener = new EventBusListener() {
        public void onEvent(EventBusEvent eventBusEvent) {
            SignUpEventBusHandler.this.presenter.onPhoneSignUpSuccess((ResponseCommon) eventBusEvent.data);
        }
    };
    /**
     * The payload is ignored; the event alone triggers trackSignUpStart().
     */
    private final EventBusListener signingUpListener = new EventBusListener() {
        public void onEvent(EventBusEvent eventBusEvent) {
            SignUpEventBusHandler.this.presenter.trackSignUpStart();
        }
    };
    /**
     * Also ignores the payload and only calls notifyViewReady() on the presenter.
     */
    private final EventBusListener whatsappEntryListener = new EventBusListener() {
        public void onEvent(EventBusEvent eventBusEvent) {
            SignUpEventBusHandler.this.presenter.notifyViewReady();
        }
    };

    public void registerUI() {
    }

    public void unregisterUI() {
    }

    public SignUpEventBusHandler(SignUpPresenter signUpPresenter) {
        this.presenter = signUpPresenter;
    }

    /**
     * Each event key maps to exactly one listener; a key added here needs a matching line in
     * unregister(), or its listener stays on the bus and keeps the presenter reachable.
     */
    public void register() {
        EventBus.register("CHECK_NUMBER_VALID", this.checkNumberValidListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("REGISTER_SUCCESS", this.registerSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("LINE_LOGIN_SUCCESS", this.lineLoginSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("GOOGLE_LOGIN_SUCCESS", this.googleLoginSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("FACEBOOK_LOGIN_SUCCESS", this.facebookLoginSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("APPLE_LOGIN_SUCCESS", this.appleLoginSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("USER_IS_ACTUALLY_SIGNING_UP", this.signingUpListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("WHATSAPP_CHECK_ENTRY_POINT", this.whatsappEntryListener, EventBus.BusType.NETWORK_BUS);
    }

    /**
     * Mirrors register() key by key with the same listener objects and bus type.
     */
    public void unregister() {
        EventBus.unregister("CHECK_NUMBER_VALID", this.checkNumberValidListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("REGISTER_SUCCESS", this.registerSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("LINE_LOGIN_SUCCESS", this.lineLoginSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("GOOGLE_LOGIN_SUCCESS", this.googleLoginSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("FACEBOOK_LOGIN_SUCCESS", this.facebookLoginSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("APPLE_LOGIN_SUCCESS", this.appleLoginSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("USER_IS_ACTUALLY_SIGNING_UP", this.signingUpListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("WHATSAPP_CHECK_ENTRY_POINT", this.whatsappEntryListener, EventBus.BusType.NETWORK_BUS);
    }
}
