/*
 * Connects a SearchChatPresenter to the event bus by mapping each event name to a listener that
 * casts the event payload and calls one presenter method. register and unregister cover the
 * network-bus events, and registerUI and unregisterUI cover the three search-text events on the UI
 * bus. Each unregister call mirrors its register call with the same name, listener and bus type.
 * Because every listener holds the presenter, each register should be paired with its unregister.
 */
package com.dalveren.app.ui.chat2.search2;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat2.SearchChatPageItems;

import java.util.List;

public final class SearchEventRegistry implements com.ixtefen.android.appkit.eventbus.EventBusRegistration
{
    /**
     * Despite the name, this holds the presenter, and every listener forwards to it.
     */
    private final SearchChatPresenter view;

    public SearchEventRegistry(SearchChatPresenter searchChatPresenter)
    {
        view = searchChatPresenter;
    }

    @Override
    public void register()
    {
        // Each listener is a field, so the same instance is passed to both EventBus.register and
        // EventBus.unregister.
        EventBus.register("SEARCH_GENERIC_CHAT_RESULT", searchResultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("USER_BRIEF_LOAD", userBriefListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CMD_GET_PCHATLIST_SUCCESS", pChatListListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MESSAGE_ARRIVED_DATA", chatMessageListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MESSAGE_ARRIVED_NO_DATA", chatMessageNoDataListener, EventBus.BusType.NETWORK_BUS);
        // Both arrival-without-payload and batch-save events share one listener and only trigger
        // refreshIfNeeded.
        EventBus.register("CHAT_MESSAGE_ARRIVED", chatMessageSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MESSAGES_SAVED", chatMessageSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHATLIST_LAST_MESSAGE_UPDATED", lastMessageUpdatedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_BADGE_UPDATE2", badgeUpdateListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI()
    {
        // The changed and done events share textChangedListener, so finishing input runs the same
        // search as a text change.
        EventBus.register("SEARCH_TEXT_CHANGED", textChangedListener, EventBus.BusType.UI_BUS);
        EventBus.register("SEARCH_TEXT_DONE", textChangedListener, EventBus.BusType.UI_BUS);
        EventBus.register("SEARCH_TEXT_CANCELLED", textCancelledListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregister()
    {
        // Must stay in step with register: an entry added there without a match here stays
        // subscribed.
        EventBus.unregister("SEARCH_GENERIC_CHAT_RESULT", searchResultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("USER_BRIEF_LOAD", userBriefListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CMD_GET_PCHATLIST_SUCCESS", pChatListListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MESSAGE_ARRIVED_DATA", chatMessageListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MESSAGE_ARRIVED_NO_DATA", chatMessageNoDataListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MESSAGE_ARRIVED", chatMessageSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MESSAGES_SAVED", chatMessageSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHATLIST_LAST_MESSAGE_UPDATED", lastMessageUpdatedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_BADGE_UPDATE2", badgeUpdateListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI()
    {
        EventBus.unregister("SEARCH_TEXT_CHANGED", textChangedListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("SEARCH_TEXT_DONE", textChangedListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("SEARCH_TEXT_CANCELLED", textCancelledListener, EventBus.BusType.UI_BUS);
    }

    private final com.ixtefen.android.appkit.eventbus.EventBusListener textChangedListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // The payload must be a String, or the cast throws ClassCastException. A null payload
            // is passed on to search as null.
            String query = (String)event.data;
            view.search(query);
        }
    };

    private final com.ixtefen.android.appkit.eventbus.EventBusListener textCancelledListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // The payload is ignored.
            view.clearQuery();
        }
    };

    private final com.ixtefen.android.appkit.eventbus.EventBusListener searchResultListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // A payload that is not a SearchChatPageItems throws ClassCastException inside the bus
            // dispatch.
            SearchChatPageItems data = (SearchChatPageItems)event.data;
            view.onPageLoaded(data);
        }
    };

    private final com.ixtefen.android.appkit.eventbus.EventBusListener userBriefListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // The payload is ignored, and this event only clears messages.
            view.clearMessages();
        }
    };

    private final com.ixtefen.android.appkit.eventbus.EventBusListener pChatListListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // Unboxing means a null payload throws NullPointerException and a non-Integer throws
            // ClassCastException.
            int count = (Integer)event.data;
            view.onChatCountChanged(count);
        }
    };

    private final com.ixtefen.android.appkit.eventbus.EventBusListener chatMessageListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            ChatMessage message = (ChatMessage)event.data;
            view.onNewMessage(message);
        }
    };

    private final com.ixtefen.android.appkit.eventbus.EventBusListener chatMessageNoDataListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // This is a raw List cast, so element types are not checked here and any mismatch
            // surfaces only inside onMessagesCleared.
            List conversations = (List)event.data;
            view.onMessagesCleared(conversations);
        }
    };

    /**
     * Unlike the other listeners, this implements EventBusHandler.handle rather than
     * EventBusListener.onEvent, and it never reads the payload.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusHandler chatMessageSavedListener = new com.ixtefen.android.appkit.eventbus.EventBusHandler() {
        @Override
        public void handle(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            view.refreshIfNeeded();
        }
    };

    private final com.ixtefen.android.appkit.eventbus.EventBusListener lastMessageUpdatedListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // The payload is ignored, and this calls refresh rather than refreshIfNeeded.
            view.refresh();
        }
    };

    private final com.ixtefen.android.appkit.eventbus.EventBusListener badgeUpdateListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // Same unboxing rule as the chat-list count: the payload must be a non-null Integer.
            int unread = (Integer)event.data;
            view.onChatUpdated(unread);
        }
    };
}
