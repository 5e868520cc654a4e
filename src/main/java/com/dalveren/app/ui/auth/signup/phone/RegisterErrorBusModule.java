/*
 * Forwards REGISTER_ERROR events from the network bus to a RegisterErrorCallback, casting each
 * payload to ResponseCommonData. The listener lives in a final field, so unregister removes the
 * same instance that register added. The UI registration hooks are empty.
 */
package com.dalveren.app.ui.auth.signup.phone;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;

public final class RegisterErrorBusModule implements EventBusRegistration {

    /**
     * Typed as the RegisterErrorCallback interface, so any implementer can receive the errors.
     */
    private final RegisterErrorCallback callback;

    public RegisterErrorBusModule(RegisterErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void register() {
        // This is the only subscription, and it is on NETWORK_BUS.
        EventBus.subscribe("REGISTER_ERROR", registerErrorListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {}


    private final EventBusListener registerErrorListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // A payload of another type makes this cast throw ClassCastException.
            ResponseCommonData errorMessage = (ResponseCommonData) event.data;
            callback.handleRegisterError(errorMessage);
        }
    };

    @Override
    public void unregister() {
        // Removes the same listener object that register subscribed.
        EventBus.unsubscribe("REGISTER_ERROR", registerErrorListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {

    }
}
