package com.dalveren.app.ui.order;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;

/** The network event of the order actions, handed to the {@link OrderPresenter}: an order update was refused (ORDER_UPDATE_ERROR). */
public final class OrderEventHandler implements EventBusRegistration {

    private final OrderPresenter presenter;

    private final EventBusListener errorListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onActionError((ResponseCommonData) event.data);
        }
    };

    public OrderEventHandler(OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("ORDER_UPDATE_ERROR", errorListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("ORDER_UPDATE_ERROR", errorListener, EventBus.BusType.NETWORK_BUS);
    }

    /** No UI-bus events. */
    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
