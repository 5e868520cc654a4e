package com.dalveren.app.ui.common.offer;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.network.processors.data.ResponseCommonData;

/**
 * The offer sheet's network events: a loaded item ({@code ITEM_DETAIL_LOAD}, an ItemDetail, as
 * the item detail interactor posts it) and a failed offer action ({@code OFFER_ACTION_FAILED},
 * a ResponseCommonData), both to the {@link OfferPresenter}.
 */
public final class OfferEventHandler implements EventBusRegistration {
    static final String ITEM_DETAIL_LOAD = "ITEM_DETAIL_LOAD";
    static final String OFFER_ACTION_FAILED = "OFFER_ACTION_FAILED";

    private final OfferPresenter presenter;

    private final EventBusListener itemListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onItemDetailLoaded((ItemDetail) event.data);
        }
    };

    private final EventBusListener failedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onOfferFailed((ResponseCommonData) event.data);
        }
    };

    public OfferEventHandler(OfferPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register(ITEM_DETAIL_LOAD, itemListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register(OFFER_ACTION_FAILED, failedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister(ITEM_DETAIL_LOAD, itemListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister(OFFER_ACTION_FAILED, failedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
