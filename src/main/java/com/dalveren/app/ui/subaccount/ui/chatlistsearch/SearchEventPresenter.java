/*
 * Routes search events to a ChatListSearchPresenter on two buses. Search results come from the
 * NETWORK_BUS through register and unregister, while typing, submit and cancel events come from
 * the UI_BUS through registerUI and unregisterUI, so the two pairs can be switched on and off
 * separately. Text changes and text done share one listener, so both send the query string to
 * performSearch, and cancel calls clearSearch.
 */
package com.dalveren.app.ui.subaccount.ui.chatlistsearch;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.ui.subaccount.data.viewmodel.SearchResult;

public final class SearchEventPresenter implements com.ixtefen.android.appkit.eventbus.EventBusRegistration {
    private final ChatListSearchPresenter presenter;

    private final com.ixtefen.android.appkit.eventbus.EventBusListener searchTextChangedListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            final String data = (String) event.data;
            SearchEventPresenter.this.presenter.performSearch(data);
        }
    };

    /**
     * The cancel payload is not read; any cancel event clears the search.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener searchCancelledListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            SearchEventPresenter.this.presenter.clearSearch();
        }
    };

    private final com.ixtefen.android.appkit.eventbus.EventBusListener genericSearchResultListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // A payload of another type than SearchResult throws ClassCastException before
            // handleSearchResult is called.
            final SearchResult data = (SearchResult) event.data;
            SearchEventPresenter.this.presenter.handleSearchResult(data);
        }
    };

    public SearchEventPresenter(ChatListSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("SA_SEARCH_GENERIC_CHAT_RESULT", this.genericSearchResultListener, EventBus.BusType.NETWORK_BUS);
    }


    @Override
    public void registerUI() {
        // Both topics are registered with the same listener object, so each needs its own
        // unregister call with that object.
        EventBus.register("SEARCH_TEXT_CHANGED", this.searchTextChangedListener, EventBus.BusType.UI_BUS);
        EventBus.register("SEARCH_TEXT_DONE", this.searchTextChangedListener, EventBus.BusType.UI_BUS);
        EventBus.register("SEARCH_TEXT_CANCELLED", this.searchCancelledListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("SA_SEARCH_GENERIC_CHAT_RESULT", this.genericSearchResultListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
        // Mirrors registerUI topic by topic with the identical listener instances.
        EventBus.unregister("SEARCH_TEXT_CHANGED", this.searchTextChangedListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("SEARCH_TEXT_DONE", this.searchTextChangedListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("SEARCH_TEXT_CANCELLED", this.searchCancelledListener, EventBus.BusType.UI_BUS);
    }
}
