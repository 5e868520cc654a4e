package com.dalveren.app.ui.auth.password;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.app.network.processors.data.ResponseCommonData;

/**
 * The v1 password page's reset result on the network bus: RESET_PASSWORD_SUCCESS (the server's
 * ResponseCommon, or nothing) shows the changed password, RESET_PASSWORD_FAIL (its ResponseCommonData)
 * the failure.
 */
public final class PasswordEventHandler implements EventBusRegistration {

    private final ResetPasswordPresenter presenter;

    private final EventBusListener successListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onResetSucceeded(event.data instanceof ResponseCommon ? (ResponseCommon) event.data : null);
        }
    };

    private final EventBusListener failListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.handleResetFailure((ResponseCommonData) event.data);
        }
    };

    public PasswordEventHandler(ResetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("RESET_PASSWORD_SUCCESS", successListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("RESET_PASSWORD_FAIL", failListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("RESET_PASSWORD_SUCCESS", successListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("RESET_PASSWORD_FAIL", failListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        // Nothing listens on the UI bus.
    }

    @Override
    public void unregisterUI() {
        // Nothing listens on the UI bus.
    }
}
