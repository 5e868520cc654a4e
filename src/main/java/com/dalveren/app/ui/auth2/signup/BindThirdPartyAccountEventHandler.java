/*
 * Bridges the network event bus to a BindThirdPartyAccountPresenter. register subscribes one
 * listener to the CHECK_NUMBER_VALID topic, and each event's payload is cast to
 * CheckNumberValidData and passed to presenter.onCheckNumberResult. unregister removes that same
 * listener, while the UI hooks do nothing.
 */
package com.dalveren.app.ui.auth2.signup;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.phonenumber.CheckNumberValidData;

public final class BindThirdPartyAccountEventHandler implements EventBusRegistration {
    private final EventBusListener numberValidListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The cast throws ClassCastException if another payload type is posted on this topic.
            // presenter is read when the event arrives, after the constructor has set it.
            CheckNumberValidData data = (CheckNumberValidData)event.data;
            presenter.onCheckNumberResult(data);
        }
    };

    private final BindThirdPartyAccountPresenter presenter;

    public BindThirdPartyAccountEventHandler(BindThirdPartyAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.subscribe("CHECK_NUMBER_VALID", numberValidListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregister() {
        // Same topic, listener object and bus type as in register, so the two calls pair up.
        EventBus.unsubscribe("CHECK_NUMBER_VALID", numberValidListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
    }
}
