package com.dalveren.app.ui.chat2.product;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import android.util.Pair;
import com.dalveren.app.data.viewmodel.ItemDetail;
import java.util.List;

/**
 * The chat's product cell (tab 0 recent products, tab 1 the shop's products): the recent page
 * (PRODUCT_LIST_LOCAL_LOAD) and the shop page (SHOP_PRODUCT_LIST_LOCAL_LOAD), each a pair of tag and items;
 * the presenter keeps those of its own tab and request.
 */
public final class ProductListEventHandler implements EventBusRegistration {

    private final ProductListPresenter presenter;

    private final EventBusListener recentListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onRecentItemsLoaded((Pair<Integer, List<ItemDetail>>) event.data);
        }
    };

    private final EventBusListener shopListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onShopItemsLoaded((Pair<Integer, List<ItemDetail>>) event.data);
        }
    };

    public ProductListEventHandler(ProductListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("PRODUCT_LIST_LOCAL_LOAD", recentListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SHOP_PRODUCT_LIST_LOCAL_LOAD", shopListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("PRODUCT_LIST_LOCAL_LOAD", recentListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SHOP_PRODUCT_LIST_LOCAL_LOAD", shopListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        // Nothing listens on the UI bus.
    }

    @Override
    public void unregisterUI() {
        // Nothing listens on the UI bus.
    }
}
