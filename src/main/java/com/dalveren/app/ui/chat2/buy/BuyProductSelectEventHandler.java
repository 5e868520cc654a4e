package com.dalveren.app.ui.chat2.buy;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.ItemDetail;

import java.util.List;

/**
 * The chat's buy sheet hears its shop's product pages on the network bus as the product-list
 * interactor posts them (PRODUCT_LIST_LOCAL_LOAD, a pair of the shop id and the items), and newly
 * fetched items (BATCH_ITEM_LOAD), which load the pages again.
 */
public final class BuyProductSelectEventHandler implements EventBusRegistration {

    private final BuyProductSelectPresenter presenter;

    private final EventBusListener itemsListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.onItemsLoaded((Pair<Integer, List<ItemDetail>>) event.data);
        }
    };

    private final EventBusListener batchLoadedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onRefreshComplete();
        }
    };

    public BuyProductSelectEventHandler(BuyProductSelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("PRODUCT_LIST_LOCAL_LOAD", itemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BATCH_ITEM_LOAD", batchLoadedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("PRODUCT_LIST_LOCAL_LOAD", itemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BATCH_ITEM_LOAD", batchLoadedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
