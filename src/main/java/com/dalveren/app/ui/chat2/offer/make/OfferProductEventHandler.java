package com.dalveren.app.ui.chat2.offer.make;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import android.util.Pair;
import com.dalveren.app.data.viewmodel.ItemDetail;
import java.util.List;

/**
 * The make-offer product list: the offer sheet's page (OFFER_PRODUCT_LIST_LOCAL_LOAD, a pair of request
 * id and items, as OfferMakeInteractor.loadItems posts it) and a saved item list (ITEM_BY_TYPE_LIST_SAVED,
 * its id), which loads the page again when it is the presenter's.
 */
public final class OfferProductEventHandler implements EventBusRegistration {

    private final OfferProductPresenter presenter;

    private final EventBusListener productsListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onProductsLoaded((Pair<Integer, List<ItemDetail>>) event.data);
        }
    };

    private final EventBusListener listSavedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onRequestChanged((Integer) event.data);
        }
    };

    public OfferProductEventHandler(OfferProductPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("OFFER_PRODUCT_LIST_LOCAL_LOAD", productsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ITEM_BY_TYPE_LIST_SAVED", listSavedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("OFFER_PRODUCT_LIST_LOCAL_LOAD", productsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ITEM_BY_TYPE_LIST_SAVED", listSavedListener, EventBus.BusType.NETWORK_BUS);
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
