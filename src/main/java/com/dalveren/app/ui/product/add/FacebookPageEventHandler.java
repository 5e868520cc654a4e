package com.dalveren.app.ui.product.add;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

import java.util.List;

/**
 * The page list's events: the loaded pages (NETWORK_BUS) and the page a row or the no-page header
 * picked (UI_BUS), handed to the presenter.
 */
public final class FacebookPageEventHandler implements EventBusRegistration {

    private final FacebookPagePresenter presenter;

    private final EventBusListener pagesListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.showPages((List<PageInfo>) event.data);
        }
    };

    private final EventBusListener selectedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.showPage((PageInfo) event.data);
        }
    };

    public FacebookPageEventHandler(FacebookPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("FACEBOOK_PAGE_LIST_LOADED", pagesListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("FACEBOOK_PAGE_SELECTED", selectedListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("FACEBOOK_PAGE_LIST_LOADED", pagesListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("FACEBOOK_PAGE_SELECTED", selectedListener, EventBus.BusType.UI_BUS);
    }
}
