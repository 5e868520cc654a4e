package com.dalveren.app.ui.chat2.offer.history;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import android.util.Pair;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import java.util.List;

/**
 * The offer history screen. Network bus: the history page (OFFER_HISTORY_LOCAL_LOAD, a pair of
 * conversation id and rows, as OfferHistoryInteractor posts it; an empty page loads again), a new chat
 * message (CHAT_MESSAGE_ARRIVED_DATA), which closes the screen, and a changed offer (OFFER_CHANGED, the
 * conversation id). UI bus: a tapped history row (OFFER_HISTORY_ITEM_CLICK).
 */
public final class OfferHistoryEventHandler implements EventBusRegistration {

    private final OfferHistoryPresenter presenter;

    private final EventBusListener historyListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            Pair<Integer, List<VMOfferHistory>> pair = (Pair<Integer, List<VMOfferHistory>>) event.data;
            if (pair.second == null || pair.second.isEmpty()) {
            presenter.onEmptyHistory();
            } else {
            presenter.onHistoryLoaded(pair);
            }
        }
    };

    private final EventBusListener messageListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onNewMessage((ChatMessage) event.data);
        }
    };

    private final EventBusListener offerChangedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The offer server names the conversation whose offer changed.
            if (event.data instanceof Integer) {
            presenter.onReloadRequested((Integer) event.data);
            }
        }
    };

    private final EventBusListener itemClickListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onHistoryItemSelected((VMOfferHistory) event.data);
        }
    };

    public OfferHistoryEventHandler(OfferHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("OFFER_HISTORY_LOCAL_LOAD", historyListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MESSAGE_ARRIVED_DATA", messageListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("OFFER_CHANGED", offerChangedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("OFFER_HISTORY_LOCAL_LOAD", historyListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MESSAGE_ARRIVED_DATA", messageListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("OFFER_CHANGED", offerChangedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("OFFER_HISTORY_ITEM_CLICK", itemClickListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("OFFER_HISTORY_ITEM_CLICK", itemClickListener, EventBus.BusType.UI_BUS);
    }
}
