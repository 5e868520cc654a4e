package com.dalveren.app.ui.order;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.network.processors.data.ResponseCommonData;

/**
 * The events of the order actions, handed to the {@link OrderPresenter}: on the network bus an order update was
 * refused (ORDER_UPDATE_ERROR), an order shipped (SHIP_ORDER_SUCCESS) or rated (ORDER_RATE_SUCCESS); on the UI
 * bus an order card's ship button (GOTO_SHIP_PAGE, ORDER_SHIPPED), cancel button (ORDER_CANCEL), rate button
 * (ORDER_BUYER_RATE, ORDER_SELLER_RATE) or return detail button (GOTO_ORDER_RETURN_DETAIL) was tapped.
 */
public final class OrderEventHandler implements EventBusRegistration {

    private final OrderPresenter presenter;

    private final EventBusListener errorListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onActionError((ResponseCommonData) event.data);
        }
    };

    private final EventBusListener shippedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onShipped((Long) event.data);
        }
    };

    private final EventBusListener shipListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.ship((OrderDetail) event.data);
        }
    };

    private final EventBusListener cancelListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.cancelOrder((OrderDetail) event.data);
        }
    };

    private final EventBusListener ratedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onRated();
        }
    };

    private final EventBusListener rateListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.rate((OrderDetail) event.data);
        }
    };

    private final EventBusListener returnListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.openReturn((OrderDetail) event.data);
        }
    };

    public OrderEventHandler(OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("ORDER_UPDATE_ERROR", errorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SHIP_ORDER_SUCCESS", shippedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ORDER_RATE_SUCCESS", ratedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("ORDER_UPDATE_ERROR", errorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SHIP_ORDER_SUCCESS", shippedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ORDER_RATE_SUCCESS", ratedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("GOTO_SHIP_PAGE", shipListener, EventBus.BusType.UI_BUS);
        EventBus.register("ORDER_SHIPPED", shipListener, EventBus.BusType.UI_BUS);
        EventBus.register("ORDER_CANCEL", cancelListener, EventBus.BusType.UI_BUS);
        EventBus.register("ORDER_BUYER_RATE", rateListener, EventBus.BusType.UI_BUS);
        EventBus.register("ORDER_SELLER_RATE", rateListener, EventBus.BusType.UI_BUS);
        EventBus.register("GOTO_ORDER_RETURN_DETAIL", returnListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("GOTO_SHIP_PAGE", shipListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("ORDER_SHIPPED", shipListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("ORDER_CANCEL", cancelListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("ORDER_BUYER_RATE", rateListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("ORDER_SELLER_RATE", rateListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("GOTO_ORDER_RETURN_DETAIL", returnListener, EventBus.BusType.UI_BUS);
    }
}
