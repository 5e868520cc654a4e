package com.dalveren.app.ui.subaccount.domain.interactor;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

/**
 * Any conversation list's interactor listens on the network bus for changes of the unread counts (SubAccountUnreadStore posts
 * them on saChatUpdated): the rows it holds take the new counts.
 */
public final class BaseSubAccountConversationsBusRegistrar implements EventBusRegistration {
    private static final String UNREAD_CHANGED = "SA_CHAT_MESSAGE_ARRIVED";

    private final BaseSubAccountConversationsInteractor<?> interactor;

    private final EventBusListener unreadChangedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            interactor.onUnreadCountsChanged();
        }
    };

    public BaseSubAccountConversationsBusRegistrar(BaseSubAccountConversationsInteractor<?> interactor) {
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
