/*
 * Forwards CHECK_PASSWORD_FAIL events from the network bus to the presenter's failure handler
 * while registered. Subscribe and unsubscribe must use the same listener instance, which the final
 * field keeps. The UI hooks do nothing.
 */
package com.dalveren.app.ui.auth.password;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;

public final class CheckPasswordEventHandler implements EventBusRegistration {
    private final EventBusListener failListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The event's data must be a ResponseCommonData; any other type makes this cast throw.
            CheckPasswordEventHandler.this.presenter.handleCheckFailure((ResponseCommonData) event.data);
        }
    };
    private final CheckPasswordPresenter presenter;

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }

    public CheckPasswordEventHandler(CheckPasswordPresenter checkPasswordPresenter) {
        this.presenter = checkPasswordPresenter;
    }

    @Override
    public void register() {
        EventBus.subscribe("CHECK_PASSWORD_FAIL", this.failListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unsubscribe("CHECK_PASSWORD_FAIL", this.failListener, EventBus.BusType.NETWORK_BUS);
    }
}
