package com.dalveren.app.ui.chat2.buy;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import android.util.Pair;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.web.protocol.AddCartMessage;
import java.util.List;

/**
 * The buy sheet's events. Network bus: the shop's product page (PRODUCT_LIST_LOCAL_LOAD, a pair of
 * shop id and items, as ProductListInteractor posts it), the shop's recent items saved again
 * (CMD_GET_RECENT_ITEMS_SUCCESS, which reloads the page), a cart reply (ADD_CART_ITEM_SUCCESS with the
 * AddCartMessage, ADD_CART_ITEM_ERROR with the server's ResponseCommonData). UI bus: the list's retry
 * and pull-to-refresh (RETRY_CLICKED, REFRESH_CLICKED).
 */
public final class BuyProductSelectEventHandler implements EventBusRegistration {

    private final BuyProductSelectPresenter presenter;

    private final EventBusListener itemsListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onItemsLoaded((Pair<Integer, List<ItemDetail>>) event.data);
        }
    };

    private final EventBusListener recentItemsListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onRefreshComplete();
        }
    };

    private final EventBusListener addCartListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onAddCartResult((AddCartMessage) event.data);
        }
    };

    private final EventBusListener cartErrorListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onCartEvent((ResponseCommonData) event.data);
        }
    };

    private final EventBusListener retryListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onRetry();
        }
    };

    private final EventBusListener refreshListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onRefresh();
        }
    };

    public BuyProductSelectEventHandler(BuyProductSelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("PRODUCT_LIST_LOCAL_LOAD", itemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CMD_GET_RECENT_ITEMS_SUCCESS", recentItemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ADD_CART_ITEM_SUCCESS", addCartListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ADD_CART_ITEM_ERROR", cartErrorListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("PRODUCT_LIST_LOCAL_LOAD", itemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CMD_GET_RECENT_ITEMS_SUCCESS", recentItemsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ADD_CART_ITEM_SUCCESS", addCartListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ADD_CART_ITEM_ERROR", cartErrorListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("RETRY_CLICKED", retryListener, EventBus.BusType.UI_BUS);
        EventBus.register("REFRESH_CLICKED", refreshListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("RETRY_CLICKED", retryListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("REFRESH_CLICKED", refreshListener, EventBus.BusType.UI_BUS);
    }
}
