package com.dalveren.app.ui.auth.signup.line;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;

/**
 * Hands LINE sign-up failures (LINE_LOGIN_FAIL, a ResponseCommonData) to the presenter.
 */
public final class LineSignUpEventHandler implements EventBusRegistration {

    private final LineSignUpPresenter callback;

    public LineSignUpEventHandler(LineSignUpPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void register() {
        EventBus.subscribe("LINE_LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS);
    }

    /**
     * Nothing listens on the UI bus.
     */
    @Override
    public void registerUI() {}


    private final EventBusListener loginFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ResponseCommonData errorMessage = (ResponseCommonData) event.data;
            callback.handleLoginError(errorMessage);
        }
    };

    /**
     * Passes the same listener instance that register() subscribed, so the two calls pair up.
     */
    @Override
    public void unregister() {
        EventBus.unsubscribe("LINE_LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {

    }
}
