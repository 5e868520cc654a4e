package com.dalveren.app.ui.chat2.product;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.domain.interactor.ItemListInteractor;

import java.util.List;

/**
 * The product cell's lists on the network bus: an item list by type (the item-list interactor's
 * pair of the type and the items; the presenter takes type 1 on its first tab) and a shop's
 * products (SHOP_PRODUCT_LIST_LOCAL_LOAD, a pair of the shop id and the items, for its second).
 */
public final class ProductListEventHandler implements EventBusRegistration {

    private final ProductListPresenter presenter;

    private final EventBusListener typeListListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.onRecentItemsLoaded((Pair<Integer, List<ItemDetail>>) event.data);
        }
    };

    private final EventBusListener shopItemsListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.onShopItemsLoaded((Pair<Integer, List<ItemDetail>>) event.data);
        }
    };

    public ProductListEventHandler(ProductListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register(ItemListInteractor.EVENT, typeListListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SHOP_PRODUCT_LIST_LOCAL_LOAD", shopItemsListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister(ItemListInteractor.EVENT, typeListListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SHOP_PRODUCT_LIST_LOCAL_LOAD", shopItemsListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
