/*
 * Connects network-bus events of the login screen to LoginPresenter and to an app restart. Seven
 * listeners each cast or ignore the event payload and call one presenter method, while
 * switchedListener restarts the app. register subscribes all eight on the network bus and
 * unregister removes the same instances, so presenter callbacks arrive only between those calls.
 * No UI-bus listeners exist, so registerUI and unregisterUI do nothing.
 */
package com.dalveren.app.ui.auth2.login;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.ui.auth.login.LoginData2;
import com.dalveren.phonenumber.CheckNumberValidData;
import com.dalveren.protocol.action.ResponseCommon;

public final class LoginEventBinder
implements com.ixtefen.android.appkit.eventbus.EventBusRegistration {
    /**
     * The presenter is fixed at construction, and every presenter callback in this class goes to
     * this one instance.
     */
    private final LoginPresenter presenter;

    public LoginEventBinder(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    private final com.ixtefen.android.appkit.eventbus.EventBusListener checkNumberValidListener = new com.ixtefen.android.appkit.eventbus.EventBusListener(){

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // CHECK_NUMBER_VALID carries CheckNumberValidData; a payload of another type throws
            // ClassCastException here.
            CheckNumberValidData data = (CheckNumberValidData) event.data;
            presenter.onPhoneNumberChecked(data);
        }
    };
    /** An account added from the switch-account page signed in: the app opens again as that user, on the "me" tab. */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener switchedListener = event ->
            com.dalveren.app.application.ShopeeApplication.restartToTab(false, "me",
                    com.ixtefen.android.appkit.tools.ResourceHelper.string(com.dalveren.co.R.string.sp_label_switched_account), null);
    private final com.ixtefen.android.appkit.eventbus.EventBusListener newLoginListener = new com.ixtefen.android.appkit.eventbus.EventBusListener(){

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // NEW_LOGIN carries LoginData2, the same payload type that LoginAccountEventBinder
            // hands to its presenter.
            LoginData2 data = (LoginData2) event.data;
            presenter.onLoginFlowResult(data);
        }
    };
    private final com.ixtefen.android.appkit.eventbus.EventBusListener lineLoginListener = new com.ixtefen.android.appkit.eventbus.EventBusListener(){

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // Each third-party success event (LINE, Google, Facebook, Apple) carries a
            // ResponseCommon and goes to its own presenter method. Adding a provider therefore
            // means a new listener plus matching register and unregister lines.
            ResponseCommon data = (ResponseCommon) event.data;
            presenter.onLineLoginResult(data);
        }
    };
    private final com.ixtefen.android.appkit.eventbus.EventBusListener googleLoginListener = new com.ixtefen.android.appkit.eventbus.EventBusListener(){

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            ResponseCommon data = (ResponseCommon) event.data;
            presenter.onGoogleLoginResult(data);
        }
    };
    private final com.ixtefen.android.appkit.eventbus.EventBusListener facebookLoginListener = new com.ixtefen.android.appkit.eventbus.EventBusListener(){

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            ResponseCommon data = (ResponseCommon) event.data;
            presenter.onFacebookLoginResult(data);
        }
    };
    private final com.ixtefen.android.appkit.eventbus.EventBusListener appleLoginListener = new com.ixtefen.android.appkit.eventbus.EventBusListener(){

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            ResponseCommon data = (ResponseCommon) event.data;
            presenter.onAppleLoginResult(data);
        }
    };
    private final com.ixtefen.android.appkit.eventbus.EventBusListener whatsappCheckListener = new com.ixtefen.android.appkit.eventbus.EventBusListener(){

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // The WHATSAPP_CHECK_ENTRY_POINT payload is not read; the event only triggers
            // onAppleLoginCancelled.
            presenter.onAppleLoginCancelled();
        }
    };

    @Override
    public void register() {
        // Listener fields are final and created with the binder, so the instances registered here
        // are the ones unregister later removes.
        EventBus.register("CHECK_NUMBER_VALID", this.checkNumberValidListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("NEW_LOGIN", this.newLoginListener, EventBus.BusType.NETWORK_BUS);
        // NEW_SWITCH_ACCOUNT reaches no presenter method; its listener acts on the application
        // directly.
        EventBus.register("NEW_SWITCH_ACCOUNT", this.switchedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("LINE_LOGIN_SUCCESS", this.lineLoginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("GOOGLE_LOGIN_SUCCESS", this.googleLoginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("FACEBOOK_LOGIN_SUCCESS", this.facebookLoginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("APPLE_LOGIN_SUCCESS", this.appleLoginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("WHATSAPP_CHECK_ENTRY_POINT", this.whatsappCheckListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregister() {
        // unregister mirrors register event for event. An event added to only one of the two lists
        // would either leave a listener attached or try to remove one that was never added.
        EventBus.unregister("CHECK_NUMBER_VALID", this.checkNumberValidListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("NEW_LOGIN", this.newLoginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("NEW_SWITCH_ACCOUNT", this.switchedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("LINE_LOGIN_SUCCESS", this.lineLoginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("GOOGLE_LOGIN_SUCCESS", this.googleLoginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("FACEBOOK_LOGIN_SUCCESS", this.facebookLoginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("APPLE_LOGIN_SUCCESS", this.appleLoginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("WHATSAPP_CHECK_ENTRY_POINT", this.whatsappCheckListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
    }
}
