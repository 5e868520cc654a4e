package com.dalveren.app.ui.chat2.product.usershop;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import android.util.Pair;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.network.request.extended.search.SearchItemRequest;
import java.util.List;

/**
 * A shop's product list in chat. Network bus: the shop's page (SHOP_PRODUCT_LIST_LOCAL_LOAD, shop id
 * and items, as OfferMakeInteractor.loadShopItems posts it), the items of the search ids
 * (ITEM_BY_ID_LIST_LOCAL_LOAD, tagged with the presenter's hash code), the server's search answer
 * (ON_SEARCH_PRODUCT_IN_SHOP_RESULT), a shop's item list saved again (ITEM_BY_TYPE_LIST_SAVED, whose
 * shop-typed lists carry the shop id). UI bus: the action bar's search text.
 */
public final class UserShopProductEventHandler implements EventBusRegistration {

    private final UserShopProductPresenter presenter;

    private final EventBusListener shopItemsListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onShopProductsLoaded((Pair<Integer, List<ItemDetail>>) event.data);
        }
    };

    private final EventBusListener searchItemsListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onSearchProductsLoaded((Pair<Integer, List<ItemDetail>>) event.data);
        }
    };

    private final EventBusListener searchResultListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onSearchResult((Pair<SearchItemRequest, List<Pair<Integer, Long>>>) event.data);
        }
    };

    private final EventBusListener listSavedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onShopChanged((Integer) event.data);
        }
    };

    private final EventBusListener textChangedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.searchKeywordChanged((String) event.data);
        }
    };

    private final EventBusListener textDoneListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.searchKeyword((String) event.data);
        }
    };

    private final EventBusListener textCancelledListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.clearSearch();
        }
    };

    public UserShopProductEventHandler(UserShopProductPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("SHOP_PRODUCT_LIST_LOCAL_LOAD", shopItemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ITEM_BY_ID_LIST_LOCAL_LOAD", searchItemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ON_SEARCH_PRODUCT_IN_SHOP_RESULT", searchResultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ITEM_BY_TYPE_LIST_SAVED", listSavedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("SHOP_PRODUCT_LIST_LOCAL_LOAD", shopItemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ITEM_BY_ID_LIST_LOCAL_LOAD", searchItemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ON_SEARCH_PRODUCT_IN_SHOP_RESULT", searchResultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ITEM_BY_TYPE_LIST_SAVED", listSavedListener, EventBus.BusType.NETWORK_BUS);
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
