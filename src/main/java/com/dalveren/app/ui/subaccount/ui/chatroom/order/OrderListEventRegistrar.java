/*
 * Routes order-related events on the network bus to an OrderListPresenter. register adds six
 * listeners, each keyed by an event name, and unregister removes the same six. Each listener casts
 * the event payload to the type it expects and calls one presenter method. Nothing is placed on
 * the UI bus, so registerUI and unregisterUI do nothing. The listeners are final fields created
 * once per registrar, so each remove call is given exactly the object that was added.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetOrderListForXXInteractor;

public final class OrderListEventRegistrar implements EventBusRegistration {
    private final OrderListPresenter presenter;

    public OrderListEventRegistrar(OrderListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        // The listener fields are initialised when the registrar is constructed, before register
        // can be called, so each add receives a non-null listener.
        EventBus.addListener("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD", this.listLoadHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("CHECKOUT_LIST_SAVED", this.checkoutListSavedHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("SA_ORDER_LIST_FOR_USER_SAVED", this.userListSavedHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("CHECKOUT_ITEM_UPDATED", this.itemUpdatedHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("CHECKOUT_ITEM_PAID", this.itemPaidHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("CHECKOUT_ITEM_CANCEL", this.itemCancelHandler, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.removeListener("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD", this.listLoadHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("CHECKOUT_LIST_SAVED", this.checkoutListSavedHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("SA_ORDER_LIST_FOR_USER_SAVED", this.userListSavedHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("CHECKOUT_ITEM_UPDATED", this.itemUpdatedHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("CHECKOUT_ITEM_PAID", this.itemPaidHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("CHECKOUT_ITEM_CANCEL", this.itemCancelHandler, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }

    /**
     * Events from Network bus: start
     */
    private final EventBusListener listLoadHandler = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent busEvent) {
            // The payload must be a GetOrderListForXXInteractor.Result; any other type throws
            // ClassCastException here, before the presenter is called.
            GetOrderListForXXInteractor.Result result = (GetOrderListForXXInteractor.Result) busEvent.data;
            OrderListEventRegistrar.this.presenter.onOrdersLoaded(result);
        }
    };

    private final EventBusListener checkoutListSavedHandler = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The payload is ignored; a saved checkout list only triggers presenter.refresh().
            OrderListEventRegistrar.this.presenter.refresh();
        }
    };

    private final EventBusListener userListSavedHandler = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // Unboxing needs a non-null Integer payload: null throws NullPointerException and a
            // Long throws ClassCastException.
            int value = (Integer) event.data;
            OrderListEventRegistrar.this.presenter.onOrderUpdated(value);
        }
    };

    private final EventBusListener itemUpdatedHandler = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // Casting Object to long unboxes through Long, so the payload must be a non-null Long;
            // an Integer id such as 42 throws ClassCastException rather than widening.
            long id = (long) event.data;
            OrderListEventRegistrar.this.presenter.addOrderIdToList(id);
        }
    };

    private final EventBusListener itemPaidHandler = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            long id = (long) event.data;
            // Same Long payload rule as the item-updated handler; the id goes to the presenter's
            // queue instead of its list.
            OrderListEventRegistrar.this.presenter.addOrderIdToQueue(id);
        }
    };

    private final EventBusListener itemCancelHandler = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            long id = (long) event.data;
            // Cancelled ids go to the presenter's batch; the payload must again be a non-null
            // Long.
            OrderListEventRegistrar.this.presenter.addOrderIdToBatch(id);
        }
    };
    /**
     * Events from Network bus: end
     */
}
