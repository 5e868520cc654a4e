package com.dalveren.app.ui.chat2.offer.make;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.ItemDetail;

import java.util.List;

/**
 * The offer sheet's product pages as the offer interactor posts them (a pair of the shop id and
 * the items, OFFER_PRODUCT_LIST_LOCAL_LOAD), heard on the network bus from onInit to onDestroy.
 */
public final class OfferProductEventHandler implements EventBusRegistration {
    private static final String PRODUCTS_LOADED = "OFFER_PRODUCT_LIST_LOCAL_LOAD";

    private final OfferProductPresenter presenter;

    private final EventBusListener productsListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.onProductsLoaded((Pair<Integer, List<ItemDetail>>) event.data);
        }
    };

    public OfferProductEventHandler(OfferProductPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register(PRODUCTS_LOADED, productsListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister(PRODUCTS_LOADED, productsListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
