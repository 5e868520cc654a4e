package com.dalveren.app.ui.chat2.product.usershop;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.domain.interactor.product.ProductSearchInteractor;
import com.dalveren.app.network.request.extended.search.SearchItemRequest;

import java.util.List;

/**
 * The other user's shop tab of the chat's product picker, wired as the agent's product list is
 * (its ProductEventRegistrar): on the network bus the shop's products (SHOP_PRODUCT_LIST_LOCAL_LOAD,
 * from the offer interactor's loadShopItems), the items of a search (tagged with the presenter),
 * the server's search answer (ON_SEARCH_PRODUCT_IN_SHOP_RESULT) and newly fetched items
 * (BATCH_ITEM_LOAD, which load the list again); on the UI bus the search bar's text while the
 * screen is stopped.
 */
public final class UserShopProductEventHandler implements EventBusRegistration {

    private final UserShopProductPresenter presenter;

    private final EventBusListener shopProductsListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.onShopProductsLoaded((Pair<Integer, List<ItemDetail>>) event.data);
        }
    };

    private final EventBusListener searchProductsListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.onSearchProductsLoaded((Pair<Integer, List<ItemDetail>>) event.data);
        }
    };

    private final EventBusListener searchResultListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.onSearchResult((Pair<SearchItemRequest, List<Pair<Integer, Long>>>) event.data);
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

    public UserShopProductEventHandler(UserShopProductPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("SHOP_PRODUCT_LIST_LOCAL_LOAD", shopProductsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register(ProductSearchInteractor.EVENT, searchProductsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ON_SEARCH_PRODUCT_IN_SHOP_RESULT", searchResultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BATCH_ITEM_LOAD", batchLoadedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("SHOP_PRODUCT_LIST_LOCAL_LOAD", shopProductsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister(ProductSearchInteractor.EVENT, searchProductsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ON_SEARCH_PRODUCT_IN_SHOP_RESULT", searchResultListener, EventBus.BusType.NETWORK_BUS);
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
