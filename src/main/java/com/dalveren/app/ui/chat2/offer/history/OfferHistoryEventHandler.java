package com.dalveren.app.ui.chat2.offer.history;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;

import java.util.List;

/**
 * The offer history screen's events. Network bus, from onInit to onDestroy: the stored history
 * (OFFER_HISTORY_LOCAL_LOAD, a pair of the partner's id and the offers), the server's offer list
 * saved for a partner (CMD_GET_OFFER_LIST_SUCCUSS, the partner's id: the history loads again), its
 * failure (the stored history is shown as it is) and a chat message sent (CHAT_MESSAGE_SENT: the
 * screen closes). UI bus, while the screen is stopped: a row's remind action
 * (ACTION_MENU_REMIND_OFFER, the row's offer), which sends the offer to the chat.
 */
public final class OfferHistoryEventHandler implements EventBusRegistration {

    private final OfferHistoryPresenter presenter;

    private final EventBusListener historyListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.onHistoryLoaded((Pair<Integer, List<VMOfferHistory>>) event.data);
        }
    };

    private final EventBusListener offerListSavedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onReloadRequested((Integer) event.data);
        }
    };

    private final EventBusListener offerListFailedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onLoadingFinished();
        }
    };

    private final EventBusListener messageSentListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onNewMessage((ChatMessage) event.data);
        }
    };

    private final EventBusListener remindListener = new EventBusListener() {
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
        EventBus.register("CMD_GET_OFFER_LIST_SUCCUSS", offerListSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CMD_GET_OFFER_LIST_ERROR", offerListFailedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MESSAGE_SENT", messageSentListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("OFFER_HISTORY_LOCAL_LOAD", historyListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CMD_GET_OFFER_LIST_SUCCUSS", offerListSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CMD_GET_OFFER_LIST_ERROR", offerListFailedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MESSAGE_SENT", messageSentListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("ACTION_MENU_REMIND_OFFER", remindListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("ACTION_MENU_REMIND_OFFER", remindListener, EventBus.BusType.UI_BUS);
    }
}
