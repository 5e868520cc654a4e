/*
 * Connects network-bus events of the account-login flow to LoginAccountPresenter. Each of the four
 * listeners casts the event payload to one fixed type and forwards it to a single presenter
 * method. register subscribes them all on the network bus and unregister removes the same
 * instances, so the presenter receives these events only between the two calls. No UI-bus
 * listeners exist, so registerUI and unregisterUI do nothing.
 */
package com.dalveren.app.ui.auth2.login;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.ui.auth.login.LoginData2;
import com.dalveren.protocol.action.ResponseCommon;

public final class LoginAccountEventBinder implements com.ixtefen.android.appkit.eventbus.EventBusRegistration {
    private final LoginAccountPresenter presenter;

    public LoginAccountEventBinder(LoginAccountPresenter presenter) {
        this.presenter = presenter;
    }

    private final com.ixtefen.android.appkit.eventbus.EventBusListener accountFoundSuccessListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // A payload of any other type throws ClassCastException here. The
            // ACCOUNT_FOUND_SUCCESS event goes to onRegisterSuccess.
            ResponseCommon data = (ResponseCommon) event.data;
            presenter.onRegisterSuccess(data);
        }
    };

    private final com.ixtefen.android.appkit.eventbus.EventBusListener accountFoundFailListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // ACCOUNT_FOUND_FAIL carries ResponseCommonData rather than ResponseCommon and is
            // passed to onPasswordLoginError.
            ResponseCommonData data = (ResponseCommonData) event.data;
            presenter.onPasswordLoginError(data);
        }
    };

    private final com.ixtefen.android.appkit.eventbus.EventBusListener newLoginListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            LoginData2 data = (LoginData2) event.data;
            presenter.onFlowResult(data);
        }
    };

    private final com.ixtefen.android.appkit.eventbus.EventBusListener registerSuccessListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // REGISTER_SUCCESS is passed to onUserIdReceived.
            ResponseCommon data = (ResponseCommon) event.data;
            presenter.onUserIdReceived(data);
        }
    };

    @Override
    public void register() {
        EventBus.register("ACCOUNT_FOUND_SUCCESS", accountFoundSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ACCOUNT_FOUND_FAIL", accountFoundFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("NEW_LOGIN", newLoginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("REGISTER_SUCCESS", registerSuccessListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {

    }

    @Override
    public void unregister() {
        // Unregistration must name the same event and listener instance that register used, which
        // the final listener fields ensure.
        EventBus.unregister("ACCOUNT_FOUND_SUCCESS", accountFoundSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ACCOUNT_FOUND_FAIL", accountFoundFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("NEW_LOGIN", newLoginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("REGISTER_SUCCESS", registerSuccessListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {

    }
}
