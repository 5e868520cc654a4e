package com.dalveren.app.ui.order.detail;

import com.dalveren.app.domain.interactor.OrderDetailInteractor;
import com.dalveren.app.ui.order.OrderUiHelper;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;

public final class OrderDetailFactory implements dagger.internal.Factory<OrderDetailPresenter> {

    /**
     * Each call builds a new presenter; nothing is cached.
     */
    public static OrderDetailPresenter create(NetworkEventBus networkEventBus, EventBusHelper eventBusHelper,
            OrderUiHelper orderUiHelper, OrderDetailInteractor interactor) {
        return new OrderDetailPresenter(networkEventBus, eventBusHelper, orderUiHelper, interactor);
    }
}
