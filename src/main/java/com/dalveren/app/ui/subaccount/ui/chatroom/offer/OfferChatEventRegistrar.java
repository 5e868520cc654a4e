package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;

/**
 * The sub-account offer cell, as the chat's offer popup listens: the loaded item (ITEM_DETAIL_LOAD;
 * null for an item not stored), the loaded offer (OFFER_P2P_LOAD) and the server's notice that an offer
 * changed (OFFER_CHANGED), which fetches the shown offer again.
 */
public final class OfferChatEventRegistrar implements EventBusRegistration {

    private final OfferChatPresenter presenter;

    private final EventBusListener itemListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            if (event.data != null) {
            presenter.onProductLoaded((ItemDetail) event.data);
            }
        }
    };

    private final EventBusListener offerListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onOfferLoaded((VMOffer) event.data);
        }
    };

    private final EventBusListener changedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.refresh();
        }
    };

    public OfferChatEventRegistrar(OfferChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("ITEM_DETAIL_LOAD", itemListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("OFFER_P2P_LOAD", offerListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("OFFER_CHANGED", changedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("ITEM_DETAIL_LOAD", itemListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("OFFER_P2P_LOAD", offerListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("OFFER_CHANGED", changedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        // Nothing listens on the UI bus.
    }

    @Override
    public void unregisterUI() {
        // Nothing listens on the UI bus.
    }
}
