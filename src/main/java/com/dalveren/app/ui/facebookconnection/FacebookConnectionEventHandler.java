package com.dalveren.app.ui.facebookconnection;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;

/**
 * Hands the answers to the Facebook binding (command 92) to its {@link FacebookConnectionHandler}.
 */
public final class FacebookConnectionEventHandler implements EventBusRegistration {

    private final FacebookConnectionHandler handler;

    private final EventBusListener bindSuccessListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            handler.onBindSuccess((ResponseCommon) event.data);
        }
    };
    private final EventBusListener bindFailedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            handler.onBindFailure((ResponseCommonData) event.data);
        }
    };

    public FacebookConnectionEventHandler(FacebookConnectionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void register() {
        EventBus.subscribe("BIND_ACCOUNT_SUCCESS", bindSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe("BIND_ACCOUNT_FAIL", bindFailedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unsubscribe("BIND_ACCOUNT_SUCCESS", bindSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe("BIND_ACCOUNT_FAIL", bindFailedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
