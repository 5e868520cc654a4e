package com.dalveren.app.ui.chat2.product.recentall;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import android.util.Pair;
import com.dalveren.app.data.viewmodel.ItemDetail;
import java.util.List;

/**
 * The recent products list. Network bus: the chat's recent page (PRODUCT_LIST_LOCAL_LOAD, user id and
 * items), the chat's items saved again (CMD_GET_CHAT_ITEMS_SUCCESS, which fetches again). UI bus:
 * the action bar's search text.
 */
public final class RecentProductEventHandler implements EventBusRegistration {

    private final RecentProductPresenter presenter;

    private final EventBusListener itemsListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onEventMainThread((Pair<Integer, List<ItemDetail>>) event.data);
        }
    };

    private final EventBusListener recentSavedListener = new EventBusListener() {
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

    public RecentProductEventHandler(RecentProductPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("PRODUCT_LIST_LOCAL_LOAD", itemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CMD_GET_CHAT_ITEMS_SUCCESS", recentSavedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("PRODUCT_LIST_LOCAL_LOAD", itemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CMD_GET_CHAT_ITEMS_SUCCESS", recentSavedListener, EventBus.BusType.NETWORK_BUS);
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
