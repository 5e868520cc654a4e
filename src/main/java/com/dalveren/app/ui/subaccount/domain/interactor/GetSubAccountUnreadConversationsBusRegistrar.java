package com.dalveren.app.ui.subaccount.domain.interactor;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

/**
 * The unread tab's interactor listens on the network bus for changes of the unread counts
 * (SubAccountUnreadStore posts them on saChatUpdated).
 */
public final class GetSubAccountUnreadConversationsBusRegistrar implements EventBusRegistration {
    private static final String UNREAD_CHANGED = "SA_CHAT_MESSAGE_ARRIVED";

    private final GetSubAccountUnreadConversationsInteractor interactor;

    private final EventBusListener unreadChangedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            interactor.onUnreadCountsChanged();
        }
    };

    public GetSubAccountUnreadConversationsBusRegistrar(GetSubAccountUnreadConversationsInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void register() {
        EventBus.register(UNREAD_CHANGED, unreadChangedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregister() {
        EventBus.unregister(UNREAD_CHANGED, unreadChangedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
    }
}
