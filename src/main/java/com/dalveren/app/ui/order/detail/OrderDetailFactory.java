package com.dalveren.app.ui.order.detail;

import com.dalveren.app.domain.interactor.OrderDetailInteractor;
import com.dalveren.app.ui.order.OrderPresenter;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;

/**
 * Supplies OrderDetailPresenter instances for dependency injection. get pulls one value from each
 * of its four providers and passes them to create, which calls the presenter constructor. Nothing
 * is cached here, so each get call builds a new presenter.
 */
public final class OrderDetailFactory implements dagger.internal.Factory<OrderDetailPresenter> {
    private final javax.inject.Provider<NetworkEventBus> networkEventBusProvider;
    private final javax.inject.Provider<EventBusHelper> eventBusHelperProvider;
    private final javax.inject.Provider<OrderPresenter> orderPresenterProvider;
    private final javax.inject.Provider<OrderDetailInteractor> interactorProvider;

    public OrderDetailFactory(javax.inject.Provider<NetworkEventBus> networkEventBusProvider,
            javax.inject.Provider<EventBusHelper> eventBusHelperProvider,
            javax.inject.Provider<OrderPresenter> orderPresenterProvider,
            javax.inject.Provider<OrderDetailInteractor> interactorProvider) {
        this.networkEventBusProvider = networkEventBusProvider;
        this.eventBusHelperProvider = eventBusHelperProvider;
        this.orderPresenterProvider = orderPresenterProvider;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public OrderDetailPresenter get() {
        // The providers are asked in argument order on every call, so their own scoping decides
        // whether the bus, helper, presenter and interactor are shared.
        return create(networkEventBusProvider.get(), eventBusHelperProvider.get(),
                orderPresenterProvider.get(), interactorProvider.get());
    }

    /**
     * Static, so a presenter can be built from ready values without any providers.
     */
    public static OrderDetailPresenter create(NetworkEventBus networkEventBus, EventBusHelper eventBusHelper,
            OrderPresenter orderPresenter, OrderDetailInteractor interactor) {
        return new OrderDetailPresenter(networkEventBus, eventBusHelper, orderPresenter, interactor);
    }
}
