package com.dalveren.app.ui.chat2.product.myshop;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.domain.interactor.ItemListInteractor;
import com.dalveren.app.domain.interactor.product.ProductSearchInteractor;
import com.dalveren.app.network.request.extended.search.SearchItemRequest;

import java.util.List;

/**
 * The seller's own shop tab of the chat's product picker, wired as the agent's product list is
 * (its ProductEventRegistrar): on the network bus the shop's item list (tag 7, from the item-list
 * interactor), the items of a search (tagged with the presenter, from the search interactor), the
 * server's search answer (ON_SEARCH_PRODUCT_IN_SHOP_RESULT) and a saved item list
 * (ITEM_BY_TYPE_LIST_SAVED); on the UI bus the search bar's text while the screen is stopped.
 */
public final class MyShopProductEventHandler implements EventBusRegistration {

    private final ProductListPresenter presenter;

    private final EventBusListener shopItemsListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.onSearchItemsLoaded((Pair<Integer, List<ItemDetail>>) event.data);
        }
    };

    private final EventBusListener searchItemsListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.onItemsLoaded((Pair<Integer, List<ItemDetail>>) event.data);
        }
    };

    private final EventBusListener searchResultListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.onSearchResult((Pair<SearchItemRequest, List<Pair<Integer, Long>>>) event.data);
        }
    };

    private final EventBusListener listSavedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onItemsChanged((Integer) event.data);
        }
    };

    private final EventBusListener textChangedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onSearchTextChanged((String) event.data);
        }
    };

    private final EventBusListener cancelledListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.clearKeyword();
        }
    };

    private final EventBusListener doneListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onSearchSubmit((String) event.data);
        }
    };

    public MyShopProductEventHandler(ProductListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register(ItemListInteractor.EVENT, shopItemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register(ProductSearchInteractor.EVENT, searchItemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ON_SEARCH_PRODUCT_IN_SHOP_RESULT", searchResultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ITEM_BY_TYPE_LIST_SAVED", listSavedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister(ItemListInteractor.EVENT, shopItemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister(ProductSearchInteractor.EVENT, searchItemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ON_SEARCH_PRODUCT_IN_SHOP_RESULT", searchResultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ITEM_BY_TYPE_LIST_SAVED", listSavedListener, EventBus.BusType.NETWORK_BUS);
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
