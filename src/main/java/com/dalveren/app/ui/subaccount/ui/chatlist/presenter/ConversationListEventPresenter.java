/*
 * Connects three event-bus topics to an AllConversationsPresenter. A UI conversation list update
 * goes to showConversations, a database conversation list update to onIgnoredConversations, and a
 * chat message arrival payload to onSubAccountEventIgnored. register and unregister add and remove
 * all three listeners on the NETWORK_BUS, using the same final listener objects each time so that
 * each removal matches its registration. The UI-bus hooks are empty.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist.presenter;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.ui.subaccount.SAChatArriveWithDataResult;

import java.util.List;

public final class ConversationListEventPresenter implements com.ixtefen.android.appkit.eventbus.EventBusRegistration {
    private final AllConversationsPresenter presenter;

    private final com.ixtefen.android.appkit.eventbus.EventBusListener conversationListUpdatedListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // The payload is cast to a raw List, so element types are not checked here and the
            // presenter receives whatever list the sender posted.
            List data = (List) event.data;
            ConversationListEventPresenter.this.presenter.showConversations(data);
        }
    };

    private final com.ixtefen.android.appkit.eventbus.EventBusListener dbConversationListUpdatedListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            final List data = (List) event.data;
            ConversationListEventPresenter.this.presenter.onIgnoredConversations(data);
        }
    };

    private final com.ixtefen.android.appkit.eventbus.EventBusListener chatMessageArrivedListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // The payload must be an SAChatArriveWithDataResult; a payload of any other type
            // throws ClassCastException before the presenter is reached.
            final SAChatArriveWithDataResult data = (SAChatArriveWithDataResult) event.data;
            ConversationListEventPresenter.this.presenter.onSubAccountEventIgnored(data);
        }
    };

    public ConversationListEventPresenter(AllConversationsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("SA_UI_CONVERSAION_LIST_UPDATED", this.conversationListUpdatedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SA_DB_CONVERSATION_LIST_UPDATED", this.dbConversationListUpdatedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SA_CHAT_MESSAGE_ARRIVED_DATA", this.chatMessageArrivedListener, EventBus.BusType.NETWORK_BUS);
    }


    /**
     * Nothing is registered on the UI bus, because all three topics are network-bus events.
     */
    @Override
    public void registerUI() {

    }

    /**
     * Topic names, listener objects and bus type mirror register exactly, so each call here undoes
     * one registration.
     */
    @Override
    public void unregister() {
        EventBus.unregister("SA_UI_CONVERSAION_LIST_UPDATED", this.conversationListUpdatedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SA_DB_CONVERSATION_LIST_UPDATED", this.dbConversationListUpdatedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SA_CHAT_MESSAGE_ARRIVED_DATA", this.chatMessageArrivedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {

    }
}
