package com.dalveren.app.ui.chat2.popup;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;

/**
 * The offer popup's network events: the loaded item (ITEM_DETAIL_LOAD, as the item detail
 * interactor posts it), the loaded offer (OFFER_P2P_LOAD, the offer interactor's channel) and the
 * server's notice that an offer changed (OFFER_CHANGED) or the asked-for offers stored (CMD_GET_OFFER_SUCCESS),
 * which load the shown offer again.
 */
public final class OfferPopupEventHandler implements EventBusRegistration {

    private final OfferPopupPresenter presenter;

    private final EventBusListener itemListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The interactor posts null for an item that is not stored.
            if (event.data != null) {
                presenter.onItemDetailLoaded((ItemDetail) event.data);
            }
        }
    };

    private final EventBusListener offerListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onOfferUpdated((VMOffer) event.data);
        }
    };

    private final EventBusListener changedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.refreshOffer();
        }
    };

    public OfferPopupEventHandler(OfferPopupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("ITEM_DETAIL_LOAD", itemListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("OFFER_P2P_LOAD", offerListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("OFFER_CHANGED", changedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CMD_GET_OFFER_SUCCESS", changedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("ITEM_DETAIL_LOAD", itemListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("OFFER_P2P_LOAD", offerListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("OFFER_CHANGED", changedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CMD_GET_OFFER_SUCCESS", changedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
