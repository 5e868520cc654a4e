package com.dalveren.app.ui.chat2.product.recentall;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.domain.interactor.ProductListInteractor2;

import java.util.List;

/**
 * The recent tab of the chat's product picker, wired as the other tabs: on the network bus its
 * products as its interactor posts them (a pair of the shop id and the items) and newly fetched
 * items (BATCH_ITEM_LOAD, which load the list again); on the UI bus the search bar's text while the
 * screen is stopped.
 */
public final class RecentProductEventHandler implements EventBusRegistration {

    private final RecentProductPresenter presenter;

    private final EventBusListener productsListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.onEventMainThread((Pair<Integer, List<ItemDetail>>) event.data);
        }
    };

    private final EventBusListener batchLoadedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.reload();
        }
    };

    private final EventBusListener textChangedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.searchKeywordChanged((String) event.data);
        }
    };

    private final EventBusListener cancelledListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.clearSearch();
        }
    };

    private final EventBusListener doneListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.searchKeyword((String) event.data);
        }
    };

    public RecentProductEventHandler(RecentProductPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register(ProductListInteractor2.EVENT, productsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BATCH_ITEM_LOAD", batchLoadedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister(ProductListInteractor2.EVENT, productsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BATCH_ITEM_LOAD", batchLoadedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("SEARCH_TEXT_CHANGED", textChangedListener, EventBus.BusType.UI_BUS);
        EventBus.register("SEARCH_TEXT_CANCELLED", cancelledListener, EventBus.BusType.UI_BUS);
        EventBus.register("SEARCH_TEXT_DONE", doneListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("SEARCH_TEXT_CHANGED", textChangedListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("SEARCH_TEXT_CANCELLED", cancelledListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("SEARCH_TEXT_DONE", doneListener, EventBus.BusType.UI_BUS);
    }
}
