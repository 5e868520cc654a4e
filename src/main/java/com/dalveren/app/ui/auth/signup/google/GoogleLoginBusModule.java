/*
 * Relays Google sign-in results from the network bus to a GoogleSignUpPresenter. Failure events go
 * to handleError and success events go to bindAccount, with each payload cast to ResponseCommon.
 * The listeners live in final fields, so unregister removes the same instances that register
 * added. The UI hooks do nothing.
 */
package com.dalveren.app.ui.auth.signup.google;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.protocol.action.ResponseCommon;

public final class GoogleLoginBusModule implements EventBusRegistration {

    private final GoogleSignUpPresenter callback;

    public GoogleLoginBusModule(GoogleSignUpPresenter callback) {
        this.callback = callback;
    }

    /**
     * Subscribes only on NETWORK_BUS, so unregister must undo exactly these two subscriptions.
     */
    @Override
    public void register() {
        EventBus.subscribe("GOOGLE_LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe("GOOGLE_LOGIN_SUCCESS", loginSuccessListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {}


    private final EventBusListener loginFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The cast throws ClassCastException if a payload of another type arrives under this
            // event name.
            ResponseCommon errorMessage = (ResponseCommon) event.data;
            callback.handleError(errorMessage);
        }
    };

    private final EventBusListener loginSuccessListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // A success carries the same ResponseCommon type, and it is handed whole to
            // bindAccount.
            ResponseCommon errorMessage = (ResponseCommon) event.data;
            callback.bindAccount(errorMessage);
        }
    };

    @Override
    public void unregister() {
        // Uses the same listener objects as register so the bus can remove them.
        EventBus.unsubscribe("GOOGLE_LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe("GOOGLE_LOGIN_SUCCESS", loginSuccessListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {

    }
}
