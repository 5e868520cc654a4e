/*
 * Connects a ProductListPresenter to product events on two buses. register and unregister manage
 * five network-bus listeners for item loads, saves, search results and batch loads; registerUI and
 * unregisterUI separately manage four UI-bus listeners for check changes and search text. Each
 * listener casts its payload as needed and forwards to one presenter method. Because the listeners
 * are final fields, the two pairs can be called independently and each remove call receives the
 * same object that was added.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusHandler;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetItemsByIdListInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetShopItemsInteractor;

public final class ProductEventRegistrar implements EventBusRegistration {
    private final ProductListPresenter presenter;

    public ProductEventRegistrar(ProductListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        // Only network listeners are added here; UI-bus listeners wait for registerUI, so a caller
        // that wants both must call both.
        EventBus.addListener("SA_ITEM_BY_SHOP_LIST_LOCAL_LOAD",
                this.shopListLoadHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("SA_ITEM_BY_ID_LIST_LOCAL_LOAD",
                this.idListLoadHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("ITEM_BY_TYPE_LIST_SAVED",
                this.typeListSavedHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("ON_SEARCH_PRODUCT_IN_SHOP_RESULT",
                this.searchResultHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("BATCH_ITEM_LOAD",
                this.batchLoadHandler, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        // These four listen on UI_BUS and are removed only by unregisterUI, never by unregister.
        EventBus.addListener("ON_PRODUCT_CHECK_CHANGE",
                this.checkChangeHandler, EventBus.BusType.UI_BUS);
        EventBus.addListener("SEARCH_TEXT_CHANGED",
                this.searchTextChangedHandler, EventBus.BusType.UI_BUS);
        EventBus.addListener("SEARCH_TEXT_CANCELLED",
                this.searchCancelledHandler, EventBus.BusType.UI_BUS);
        EventBus.addListener("SEARCH_TEXT_DONE",
                this.searchDoneHandler, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregister() {
        EventBus.removeListener("SA_ITEM_BY_SHOP_LIST_LOCAL_LOAD",
                this.shopListLoadHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("SA_ITEM_BY_ID_LIST_LOCAL_LOAD",
                this.idListLoadHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("ITEM_BY_TYPE_LIST_SAVED",
                this.typeListSavedHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("ON_SEARCH_PRODUCT_IN_SHOP_RESULT",
                this.searchResultHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("BATCH_ITEM_LOAD",
                this.batchLoadHandler, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.removeListener("ON_PRODUCT_CHECK_CHANGE",
                this.checkChangeHandler, EventBus.BusType.UI_BUS);
        EventBus.removeListener("SEARCH_TEXT_CHANGED",
                this.searchTextChangedHandler, EventBus.BusType.UI_BUS);
        EventBus.removeListener("SEARCH_TEXT_CANCELLED",
                this.searchCancelledHandler, EventBus.BusType.UI_BUS);
        EventBus.removeListener("SEARCH_TEXT_DONE",
                this.searchDoneHandler, EventBus.BusType.UI_BUS);
    }

    /**
     * Events from UI bus: start
     */
    private final EventBusListener checkChangeHandler = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The payload is ignored; any check change only shows the loading state.
            ProductEventRegistrar.this.presenter.showLoading();
        }
    };
    private final EventBusListener searchTextChangedHandler = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The payload must be a String or null; a null reaches the presenter unchanged, since
            // a reference cast does not reject null.
            String text = (String) event.data;
            ProductEventRegistrar.this.presenter.onSearchQueryChanged(text);
        }
    };

    private final EventBusListener searchCancelledHandler = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The payload is not read; the presenter's search state is cleared.
            ProductEventRegistrar.this.presenter.clearSearch();
        }
    };

    private final EventBusListener searchDoneHandler = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // Same String cast as for text changes, but the submitted text goes to
            // onSearchSubmitted.
            String text = (String) event.data;
            ProductEventRegistrar.this.presenter.onSearchSubmitted(text);

        }
    };

    /**
     * Events from UI bus: end
     */

    /**
     * Events from Network bus: start
     */
    private final EventBusListener shopListLoadHandler = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent busEvent) {
            // The payload must be a GetShopItemsResult; another type throws ClassCastException
            // before the presenter sees it.
            GetShopItemsInteractor.GetShopItemsResult result = (GetShopItemsInteractor.GetShopItemsResult) busEvent.data;
            ProductEventRegistrar.this.presenter.onShopItemsLoaded(result);
        }
    };

    private final EventBusListener idListLoadHandler = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent busEvent) {
            // Same rule with GetItemsByIdListResult, forwarded to onItemsLoaded.
            GetItemsByIdListInteractor.GetItemsByIdListResult result = (GetItemsByIdListInteractor.GetItemsByIdListResult) busEvent.data;
            ProductEventRegistrar.this.presenter.onItemsLoaded(result);
        }
    };

    private final EventBusListener typeListSavedHandler = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // Unboxing to int needs a non-null Integer payload; null throws NullPointerException
            // and a Long throws ClassCastException.
            int value = (Integer) event.data;
            ProductEventRegistrar.this.presenter
                    .onRefreshRequested(value);
        }
    };

    private final EventBusListener searchResultHandler = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The raw Pair is passed on unchanged, so the presenter decides what its two elements
            // hold.
            Pair result = (Pair) event.data;
            ProductEventRegistrar.this.presenter.onSearchResult(result);
        }
    };

    /**
     * This is an EventBusHandler, so it overrides handle rather than onEvent. Its payload is
     * ignored.
     */
    private final EventBusHandler batchLoadHandler = new EventBusHandler() {
        @Override
        public void handle(EventBusEvent event) {
            ProductEventRegistrar.this.presenter
                    .reload();
        }
    };
    /**
     * Events from Network bus: end
     */
}
