package com.dalveren.app.ui.subaccount.domain.interactor;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.ui.subaccount.SAChatMessageSavedData;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ConversationBase;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord;
import com.dalveren.app.ui.subaccount.data.network.model.BizConv;
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ConversationItem;
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ConversationMapper;

import java.util.List;

/**
 * The conversation list's interactor listens on the network bus for the conversations that a sync
 * of older pages stored (SAConversationStore posts them on newFilePaths) and for changes of the
 * unread counts (SubAccountUnreadStore posts them on saChatUpdated), and for the messages stored
 * from a fetch by id (saChatSavedChannel): the rows asked for their last messages show them.
 */
public final class GetSubAccountConversationsBusRegistrar implements EventBusRegistration {
    private static final String CONVERSATIONS_SAVED = "NEW_FILE_PATHS";
    private static final String UNREAD_CHANGED = "SA_CHAT_MESSAGE_ARRIVED";
    private static final String MESSAGES_SAVED = "SA_CHAT_MESSAGES_SAVED";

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

    private final EventBusListener messagesSavedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            boolean changed = false;
            synchronized (interactor.getCacheData()) {
                for (SAChatMessageRecord message : ((SAChatMessageSavedData) event.data).getDbMessages()) {
                    ConversationItem row = interactor.getCacheData().get(new BizConv(String.valueOf(message.getConvId()), message.getBizId()));
                    if (row != null && row.getLastActiveTime() == message.getMessageId()) {
                        changed |= ConversationMapper.INSTANCE.updateMessagePreview(row, message);
                    }
                }
            }
            if (changed) {
                interactor.notifyDataChanged();
            }
        }
    };

    public GetSubAccountConversationsBusRegistrar(GetSubAccountConversationsInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void register() {
        EventBus.register(CONVERSATIONS_SAVED, conversationsSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register(UNREAD_CHANGED, unreadChangedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register(MESSAGES_SAVED, messagesSavedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregister() {
        EventBus.unregister(CONVERSATIONS_SAVED, conversationsSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister(UNREAD_CHANGED, unreadChangedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister(MESSAGES_SAVED, messagesSavedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
    }
}
