package com.dalveren.app.ui.setting.account;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;

/**
 * Hands the network answers of the e-mail binding to its presenter: the check whether the address
 * already has an account (ACCOUNT_FOUND_*) and the refusal of the binding (BIND_ACCOUNT_FAIL; the
 * presenter listens for BIND_ACCOUNT_SUCCESS itself).
 */
public final class BindAccountEventHandler implements EventBusRegistration {

    private final BindAccountPresenter presenter;

    private final EventBusListener accountFoundListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.handleBindSuccess((ResponseCommon) event.data);
        }
    };
    private final EventBusListener accountNotFoundListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.handleBindFailure((ResponseCommonData) event.data);
        }
    };
    private final EventBusListener bindFailedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.handleErrorResponse((ResponseCommonData) event.data);
        }
    };

    public BindAccountEventHandler(BindAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.subscribe("ACCOUNT_FOUND_SUCCESS", accountFoundListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe("ACCOUNT_FOUND_FAIL", accountNotFoundListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe("BIND_ACCOUNT_FAIL", bindFailedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unsubscribe("ACCOUNT_FOUND_SUCCESS", accountFoundListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe("ACCOUNT_FOUND_FAIL", accountNotFoundListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe("BIND_ACCOUNT_FAIL", bindFailedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
