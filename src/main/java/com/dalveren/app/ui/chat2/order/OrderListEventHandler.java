package com.dalveren.app.ui.chat2.order;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.domain.interactor.GetOrderListInteractor;

import java.util.List;

/**
 * The chat's order tab on the network bus: the interactor's loaded list (ORDER_LIST_LOADED), a
 * seller or buyer list page the server saved (its shop or user id), other saved order lists, and the
 * users the interactor asked for (GET_USER_INFO_LOAD), whose names the list then shows.
 */
public final class OrderListEventHandler implements EventBusRegistration {

    private final OrderListPresenter presenter;

    private final EventBusListener loadedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onOrdersLoaded((GetOrderListInteractor.OrderListEvent) event.data);
        }
    };

    private final EventBusListener sellerSavedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onShopChanged((Integer) event.data);
        }
    };

    private final EventBusListener buyerSavedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onUserChanged((Integer) event.data);
        }
    };

    private final EventBusListener savedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.reload();
        }
    };

    private final EventBusListener usersListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // An answer with no user would only ask for the same users again.
            if (!((List<?>) event.data).isEmpty()) {
                presenter.reload();
            }
        }
    };

    public OrderListEventHandler(OrderListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("ORDER_LIST_LOADED", loadedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SELLER_ORDER_LIST_SAVED", sellerSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BUYER_ORDER_LIST_SAVED", buyerSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ORDER_LIST_SAVED", savedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("GET_USER_INFO_LOAD", usersListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("ORDER_LIST_LOADED", loadedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SELLER_ORDER_LIST_SAVED", sellerSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BUYER_ORDER_LIST_SAVED", buyerSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ORDER_LIST_SAVED", savedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("GET_USER_INFO_LOAD", usersListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
