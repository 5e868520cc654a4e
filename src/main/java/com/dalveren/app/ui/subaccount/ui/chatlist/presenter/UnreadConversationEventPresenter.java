/*
 * Relays the unread conversation list update from the NETWORK_BUS to
 * UnreadConversationsPresenter.showUnreadConversations, with one listener added in register and
 * removed in unregister.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist.presenter;

import com.ixtefen.android.appkit.eventbus.EventBus;

import java.util.List;

public final class UnreadConversationEventPresenter implements com.ixtefen.android.appkit.eventbus.EventBusRegistration {
    private final UnreadConversationsPresenter presenter;

    private final com.ixtefen.android.appkit.eventbus.EventBusListener unreadListUpdatedListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // Cast to a raw List without element checks; a payload of a non-List type throws
            // ClassCastException.
            final List data = (List) event.data;
            UnreadConversationEventPresenter.this.presenter.showUnreadConversations(data);
        }
    };

    public UnreadConversationEventPresenter(UnreadConversationsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("SA_UI_UNREAD_CONVERSAION_LIST_UPDATED", this.unreadListUpdatedListener, EventBus.BusType.NETWORK_BUS);
    }


    /**
     * Empty because the only topic is on the network bus, so nothing is bound during the UI
     * registration phase.
     */
    @Override
    public void registerUI() {

    }

    @Override
    public void unregister() {
        // Passes the same topic and listener instance as register so the two calls pair up.
        EventBus.unregister("SA_UI_UNREAD_CONVERSAION_LIST_UPDATED", this.unreadListUpdatedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {

    }
}
