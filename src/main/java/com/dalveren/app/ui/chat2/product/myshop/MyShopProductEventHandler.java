package com.dalveren.app.ui.chat2.product.myshop;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import android.util.Pair;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.network.request.extended.search.SearchItemRequest;
import java.util.List;

/**
 * The own-shop product list's events. Network bus: the shop's item list of a type saved
 * (ITEM_BY_TYPE_LIST_SAVED, the list type, 7 for the own shop), the items of that list (SHOP_PRODUCT_LIST_LOCAL_LOAD,
 * tagged 7) and of the search ids (ITEM_BY_ID_LIST_LOCAL_LOAD, tagged with the presenter's hash code), and
 * the server's search answer (ON_SEARCH_PRODUCT_IN_SHOP_RESULT). UI bus: the action bar's search text.
 */
public final class MyShopProductEventHandler implements EventBusRegistration {

    private final ProductListPresenter presenter;

    private final EventBusListener typeSavedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onItemsChanged((Integer) event.data);
        }
    };

    private final EventBusListener shopItemsListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onSearchItemsLoaded((Pair<Integer, List<ItemDetail>>) event.data);
        }
    };

    private final EventBusListener searchItemsListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onItemsLoaded((Pair<Integer, List<ItemDetail>>) event.data);
        }
    };

    private final EventBusListener searchResultListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onSearchResult((Pair<SearchItemRequest, List<Pair<Integer, Long>>>) event.data);
        }
    };

    private final EventBusListener textChangedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onSearchTextChanged((String) event.data);
        }
    };

    private final EventBusListener textDoneListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onSearchSubmit((String) event.data);
        }
    };

    private final EventBusListener textCancelledListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.clearKeyword();
        }
    };

    public MyShopProductEventHandler(ProductListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("ITEM_BY_TYPE_LIST_SAVED", typeSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SHOP_PRODUCT_LIST_LOCAL_LOAD", shopItemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ITEM_BY_ID_LIST_LOCAL_LOAD", searchItemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ON_SEARCH_PRODUCT_IN_SHOP_RESULT", searchResultListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("ITEM_BY_TYPE_LIST_SAVED", typeSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SHOP_PRODUCT_LIST_LOCAL_LOAD", shopItemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ITEM_BY_ID_LIST_LOCAL_LOAD", searchItemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ON_SEARCH_PRODUCT_IN_SHOP_RESULT", searchResultListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("SEARCH_TEXT_CHANGED", textChangedListener, EventBus.BusType.UI_BUS);
        EventBus.register("SEARCH_TEXT_DONE", textDoneListener, EventBus.BusType.UI_BUS);
        EventBus.register("SEARCH_TEXT_CANCELLED", textCancelledListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("SEARCH_TEXT_CHANGED", textChangedListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("SEARCH_TEXT_DONE", textDoneListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("SEARCH_TEXT_CANCELLED", textCancelledListener, EventBus.BusType.UI_BUS);
    }
}
