/*
 * Connects a ChatHistoryPresenter to five network-bus events, with one field listener per event
 * that forwards to a single presenter method. register subscribes all five, and unregister removes
 * the same five listener instances under the same event names. Both calls must therefore go
 * through one subscriber object for removal to match. registerUI and unregisterUI do nothing,
 * because this subscriber listens to no UI-bus events. Only the history-load listener reads the
 * event payload; the other four ignore it.
 */
package com.dalveren.app.ui.chat2.chathistory;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusHandler;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.domain.interactor.GetChatHistoryInteractor;

public final class ChatHistoryBusSubscriber implements EventBusRegistration {
    /**
     * Listeners are held in final fields so that unregister passes exactly the instances that
     * register added.
     */
    private final EventBusHandler clearListener = new EventBusHandler() {
        @Override
        public void handle(EventBusEvent eventBusEvent) {
            ChatHistoryBusSubscriber.this.presenter.loadNewerHistory();
        }
    };
    private final EventBusListener loadListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventBusEvent) {
            // The payload must be a GetChatHistoryInteractor.Result. Any other type
            // throws ClassCastException on delivery.
            ChatHistoryBusSubscriber.this.presenter.onHistoryLoaded((GetChatHistoryInteractor.Result) eventBusEvent.data);
        }
    };
    private final EventBusListener offerListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventBusEvent) {
            ChatHistoryBusSubscriber.this.presenter.refreshOlderHistory();
        }
    };
    private final EventBusHandler batchItemListener = new EventBusHandler() {
        @Override
        public void handle(EventBusEvent eventBusEvent) {
            ChatHistoryBusSubscriber.this.presenter.loadMoreHistory();
        }
    };
    private final EventBusHandler orderBatchListener = new EventBusHandler() {
        @Override
        public void handle(EventBusEvent eventBusEvent) {
            ChatHistoryBusSubscriber.this.presenter.loadOlderHistory();
        }
    };
    /**
     * Every listener calls into this presenter, so it keeps receiving calls for as long as the
     * subscriber stays registered.
     */
    private final ChatHistoryPresenter presenter;

    public ChatHistoryBusSubscriber(ChatHistoryPresenter chatHistoryPresenter) {
        this.presenter = chatHistoryPresenter;
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void register() {
        // Two callback types are mixed here: EventBusHandler fields implement handle and
        // EventBusListener fields implement onEvent. Both kinds are registered the same way.
        EventBus.register("CHAT_MESSAGES_SAVED", this.clearListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("EVENT_CHAT_HISTORY_LOAD", this.loadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CMD_GET_OFFER_SUCCESS", this.offerListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BATCH_ITEM_LOAD", this.batchItemListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ORDER_IN_BATCH_SAVED", this.orderBatchListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
    }

    @Override
    public void unregister() {
        EventBus.unregister("CHAT_MESSAGES_SAVED", this.clearListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("EVENT_CHAT_HISTORY_LOAD", this.loadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CMD_GET_OFFER_SUCCESS", this.offerListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BATCH_ITEM_LOAD", this.batchItemListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ORDER_IN_BATCH_SAVED", this.orderBatchListener, EventBus.BusType.NETWORK_BUS);
    }
}
