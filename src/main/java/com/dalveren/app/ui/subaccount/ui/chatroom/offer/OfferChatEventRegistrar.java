package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;

/**
 * The agent room's offer card events, as the offer popup hears them: the loaded item
 * (ITEM_DETAIL_LOAD, posted by the item interactor behind getProductInfo), the loaded offer
 * (OFFER_P2P_LOAD, the offer interactor's channel) and the server's notice that an offer changed
 * (OFFER_CHANGED), which loads the shown offer again. All on the network bus, from onInit to
 * onDestroy.
 */
public final class OfferChatEventRegistrar implements EventBusRegistration {

    private final OfferChatPresenter presenter;

    private final EventBusListener productListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The interactor posts null for an item that is not stored yet.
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
        EventBus.register("ITEM_DETAIL_LOAD", productListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("OFFER_P2P_LOAD", offerListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("OFFER_CHANGED", changedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("ITEM_DETAIL_LOAD", productListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("OFFER_P2P_LOAD", offerListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("OFFER_CHANGED", changedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
