package com.dalveren.app.ui.subaccount.domain.interactor;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ConversationBase;

import java.util.List;

/**
 * The conversation list's interactor listens on the network bus for the conversations that a sync
 * of older pages stored (SAConversationStore posts them on newFilePaths) and for changes of the
 * unread counts (SubAccountUnreadStore posts them on saChatUpdated).
 */
public final class GetSubAccountConversationsBusRegistrar implements EventBusRegistration {
    private static final String CONVERSATIONS_SAVED = "NEW_FILE_PATHS";
    private static final String UNREAD_CHANGED = "SA_CHAT_MESSAGE_ARRIVED";

    private final GetSubAccountConversationsInteractor interactor;

    private final EventBusListener conversationsSavedListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            if (event.data instanceof List) {
                interactor.onNewConversationFetched((List<ConversationBase>) event.data);
            }
        }
    };

    private final EventBusListener unreadChangedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            interactor.onUnreadCountsChanged();
        }
    };

    public GetSubAccountConversationsBusRegistrar(GetSubAccountConversationsInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void register() {
        EventBus.register(CONVERSATIONS_SAVED, conversationsSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register(UNREAD_CHANGED, unreadChangedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregister() {
        EventBus.unregister(CONVERSATIONS_SAVED, conversationsSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister(UNREAD_CHANGED, unreadChangedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
    }
}
