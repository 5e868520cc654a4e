/*
 * Connects network-bus events to the chat-history presenter. register subscribes five listeners,
 * each forwarding one event to one presenter call, and unregister removes the same listener
 * objects under the same names. Two events pass their payload on through a cast. The offer, batch
 * and order events ignore their payload and only trigger a refresh, fetch or reload. Nothing is
 * placed on the UI bus.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusHandler;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.ui.subaccount.SAChatMessageSavedData;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ChatMessagesParams;

public final class ToBuyerEventRegistry implements EventBusRegistration {
    private final ChatHistoryPresenter presenter;

    /**
     * The listener fields are initialised before this assignment, but they dereference presenter
     * only when an event arrives, by which time it is set.
     */
    public ToBuyerEventRegistry(ChatHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Each listener is a final field so that unsubscribe receives the very instance that subscribe
     * added. An anonymous class compares by identity, so a listener created anew at unregister
     * time would not match.
     */
    private final EventBusListener chatMessagesSavedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The payload must be an SAChatMessageSavedData, or this cast throws
            // ClassCastException.
            SAChatMessageSavedData data = (SAChatMessageSavedData) event.data;
            presenter.onSubAccountChanged(data);
        }
    };

    private final EventBusListener chatHistoryLoadListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // Same rule here: the payload must be a ChatMessagesParams.
            ChatMessagesParams data = (ChatMessagesParams) event.data;
            presenter.onHistoryLoaded(data);
        }
    };

    private final EventBusListener offerSuccessListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.refreshHistory();
        }
    };

    private final EventBusHandler batchItemLoadListener = new EventBusHandler() {
        @Override
        public void handle(EventBusEvent event) {
            presenter.fetchHistory();
        }
    };

    private final EventBusHandler orderInBatchListener = new EventBusHandler() {
        @Override
        public void handle(EventBusEvent event) {
            presenter.reloadHistory();
        }
    };

    @Override
    public void register() {
        // Every register call needs a matching unregister, since each subscribed listener holds
        // the presenter and keeps it reachable.
        EventBus.subscribe("SA_CHAT_MESSAGES_SAVED", chatMessagesSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe("SA_TO_BUYER_CHAT_HISTORY_LOAD", chatHistoryLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe("CMD_GET_OFFER_SUCCESS", offerSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe("BATCH_ITEM_LOAD", batchItemLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe("ORDER_IN_BATCH_SAVED", orderInBatchListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {

    }

    @Override
    public void unregister() {
        EventBus.unsubscribe("SA_CHAT_MESSAGES_SAVED", chatMessagesSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe("SA_TO_BUYER_CHAT_HISTORY_LOAD", chatHistoryLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe("CMD_GET_OFFER_SUCCESS", offerSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe("BATCH_ITEM_LOAD", batchItemLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe("ORDER_IN_BATCH_SAVED", orderInBatchListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {

    }
}
