/*
 * Relays Apple sign-in results from the network bus to an AppleSignUpPresenter. Failure events go
 * to handleError and success events go to bindAccount, with each payload cast to ResponseCommon.
 * The listeners live in final fields, so unregister removes the same instances that register
 * added. The UI hooks do nothing.
 */
package com.dalveren.app.ui.auth.signup.apple;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.protocol.action.ResponseCommon;

public final class AppleLoginBusModule implements EventBusRegistration {

    private final AppleSignUpPresenter callback;

    public AppleLoginBusModule(AppleSignUpPresenter callback) {
        this.callback = callback;
    }

    /**
     * Subscribes only on NETWORK_BUS and never on a UI bus, so unregister must mirror exactly
     * these two calls.
     */
    @Override
    public void register() {
        EventBus.subscribe("APPLE_LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe("APPLE_LOGIN_SUCCESS", loginSuccessListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {}


    private final EventBusListener loginFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The cast throws ClassCastException if an event under this name ever carries another
            // payload type.
            ResponseCommon errorMessage = (ResponseCommon) event.data;
            callback.handleError(errorMessage);
        }
    };

    private final EventBusListener loginSuccessListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // A success carries the same ResponseCommon type, and the whole payload is handed to
            // bindAccount.
            ResponseCommon errorMessage = (ResponseCommon) event.data;
            callback.bindAccount(errorMessage);
        }
    };

    @Override
    public void unregister() {
        // Passing the same listener objects as in register is what lets the bus find and remove
        // them.
        EventBus.unsubscribe("APPLE_LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe("APPLE_LOGIN_SUCCESS", loginSuccessListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {

    }
}
