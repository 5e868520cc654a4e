package com.dalveren.app.ui.order.rate;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.interactor.OrderInteractor;
import com.dalveren.app.network.processors.data.ResponseCommonData;

/**
 * The network events of the order rating page, handed to its presenter: an order arrived
 * (ORDER_DETAIL_LOADED), the ratings were taken (ORDER_RATE_SUCCESS) or refused (ORDER_RATE_ERROR); on the UI bus
 * the action bar's done button (RATING_FINISH) was tapped.
 */
public final class OrderRateEventHandler implements EventBusRegistration {

    private final OrderRatePresenter presenter;

    private final EventBusListener loadedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onOrderLoaded((OrderDetail) event.data);
        }
    };

    private final EventBusListener successListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onRateSuccess();
        }
    };

    private final EventBusListener errorListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onRateError((ResponseCommonData) event.data);
        }
    };

    private final EventBusListener finishListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onFinish();
        }
    };

    public OrderRateEventHandler(OrderRatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register(OrderInteractor.ORDER_DETAIL_LOADED, loadedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ORDER_RATE_SUCCESS", successListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ORDER_RATE_ERROR", errorListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister(OrderInteractor.ORDER_DETAIL_LOADED, loadedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ORDER_RATE_SUCCESS", successListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ORDER_RATE_ERROR", errorListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("RATING_FINISH", finishListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("RATING_FINISH", finishListener, EventBus.BusType.UI_BUS);
    }
}
