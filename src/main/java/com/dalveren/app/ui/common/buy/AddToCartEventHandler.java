package com.dalveren.app.ui.common.buy;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.network.processors.data.ResponseCommonData;

/**
 * Hands AddToCartPresenter the loaded item (ITEM_DETAIL_LOAD on the network bus, an ItemDetail;
 * null while the item is still being fetched, which leaves the view as it is) and a refused add to
 * cart (ADD_CART_ITEM_ERROR, its code).
 */
public final class AddToCartEventHandler implements EventBusRegistration {

    private final AddToCartPresenter presenter;

    private final EventBusListener itemListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            if (event.data instanceof ItemDetail) {
                presenter.showItemDetail((ItemDetail) event.data);
            }
        }
    };

    private final EventBusListener cartErrorListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.showError(((ResponseCommonData) event.data).errorCode);
        }
    };

    public AddToCartEventHandler(AddToCartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("ITEM_DETAIL_LOAD", itemListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ADD_CART_ITEM_ERROR", cartErrorListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("ITEM_DETAIL_LOAD", itemListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ADD_CART_ITEM_ERROR", cartErrorListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
