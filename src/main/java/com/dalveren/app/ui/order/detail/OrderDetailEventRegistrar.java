/*
 * Connects four network-bus events to an OrderDetailPresenter: a cancel-checkout error, whose data
 * is passed on as ResponseCommonData, a cancel-checkout success, and the checkout and return lists
 * being saved. register and unregister pass the same listener instances, keys and bus, so
 * unregister removes exactly what register added. The UI hooks do nothing.
 */
package com.dalveren.app.ui.order.detail;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;

public final class OrderDetailEventRegistrar implements EventBusRegistration {

    private final EventBusListener eventListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent rawData) {
            // An event on this key carrying data of another type fails here with
            // ClassCastException; null data is passed through as null.
            ResponseCommonData messageData = (ResponseCommonData) rawData.data;
            presenter.onCancelCheckoutError(messageData);
        }
    };
    private final EventBusListener doneListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent rawData) {
            presenter.onCancelCheckoutDone();
        }
    };
    private final EventBusListener checkoutsListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent rawData) {
            presenter.onCheckoutsSaved();
        }
    };
    private final EventBusListener returnsListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent rawData) {
            presenter.onReturnsSaved();
        }
    };
    /**
     * The listeners read this field only when an event arrives, which is after the constructor has
     * set it.
     */
    private final OrderDetailPresenter presenter;

    public OrderDetailEventRegistrar(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("CANCEL_CHECKOUT_ERROR", eventListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CANCEL_CHECKOUT_SUCCESS", doneListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHECKOUT_LIST_SAVED", checkoutsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("RETURN_LIST_SAVED", returnsListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("CANCEL_CHECKOUT_ERROR", eventListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CANCEL_CHECKOUT_SUCCESS", doneListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHECKOUT_LIST_SAVED", checkoutsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("RETURN_LIST_SAVED", returnsListener, EventBus.BusType.NETWORK_BUS);
    }

    /**
     * Left empty: all four events are handled on the network bus, and nothing is registered for
     * the UI phase.
     */
    @Override
    public void registerUI() {

    }

    @Override
    public void unregisterUI() {

    }
}
