package com.dalveren.app.ui.chat2;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.domain.interactor.base.InteractorResult;
import com.dalveren.app.domain.interactor.chat.FetchUnreadChatInteractor;
import java.util.List;
import kotlin.Unit;

/**
 * The chat list's events. Network bus: a new message with its data (CHAT_MESSAGE_ARRIVED_DATA) or
 * without (CHAT_MESSAGE_ARRIVED), messages stored by a sync (CHAT_MESSAGES_SAVED), a conversation's last
 * message changed (CHATLIST_LAST_MESSAGE_UPDATED) or a message's state (CHAT_MESSAGE_UPDATED), the unread
 * count (CHAT_BADGE_UPDATE2), the rows of each tab (CHAT_LIST_LOCAL_LOAD for tab 0,
 * CHAT_PENDING_LIST_LOCAL_LOAD for tab 1, UN_REPLIED_CHAT_UPDATE for tab 2), a fetched page of unread
 * chats (FETCH_UNREAD_CHAT_RESULT), a cleared conversation (CLEAR_CONVERSATION_RESULT), messages read
 * (CHAT_MESSAGE_READ one, CHAT_MESSAGES_READ several) and loaded user briefs (USER_BRIEF_LOAD). UI bus:
 * pull to refresh (CHAT_LIST_REFRESH) and a tap on the shown tab (CHAT_LIST_TAB_REFRESH).
 */
public final class ChatListEventRegistrar implements EventBusRegistration {

    private final ChatListPresenter presenter;

    private final EventBusListener messageListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onNewMessage((ChatMessage) event.data);
        }
    };

    private final EventBusListener arrivedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onNewMessageReload();
        }
    };

    private final EventBusListener savedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onSyncRequested();
        }
    };

    private final EventBusListener lastMessageListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onChatUpdate();
        }
    };

    private final EventBusListener statusListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onStatusChanged();
        }
    };

    private final EventBusListener badgeListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // A missing count counts as none unread.
            presenter.onUnreadCount(event.data instanceof Integer ? (Integer) event.data : 0);
        }
    };

    private final EventBusListener tabChatsListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onTabChatsLoaded((List<ChatItem2>) event.data);
        }
    };

    private final EventBusListener pendingChatsListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onPendingChats((List<ChatItem2>) event.data);
        }
    };

    private final EventBusListener unRepliedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onChatsLoaded((List<ChatItem2>) event.data);
        }
    };

    private final EventBusListener fetchUnreadListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onPendingUpdated((FetchUnreadChatInteractor.FetchUnreadChatResult) event.data);
        }
    };

    private final EventBusListener clearListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onDeleteResult((InteractorResult<Unit>) event.data);
        }
    };

    private final EventBusListener readListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onMessageRead((ChatMessage) event.data);
        }
    };

    private final EventBusListener readAllListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onMessagesRead((List<Object>) event.data);
        }
    };

    private final EventBusListener userBriefListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onUsersLoaded((List<UserData>) event.data);
        }
    };

    private final EventBusListener refreshListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onRefreshRequested();
        }
    };

    private final EventBusListener tabRefreshListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onTabRefresh();
        }
    };

    public ChatListEventRegistrar(ChatListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("CHAT_MESSAGE_ARRIVED_DATA", messageListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MESSAGE_ARRIVED", arrivedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MESSAGES_SAVED", savedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHATLIST_LAST_MESSAGE_UPDATED", lastMessageListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MESSAGE_UPDATED", statusListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_BADGE_UPDATE2", badgeListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_LIST_LOCAL_LOAD", tabChatsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_PENDING_LIST_LOCAL_LOAD", pendingChatsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("UN_REPLIED_CHAT_UPDATE", unRepliedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("FETCH_UNREAD_CHAT_RESULT", fetchUnreadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CLEAR_CONVERSATION_RESULT", clearListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MESSAGE_READ", readListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MESSAGES_READ", readAllListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("USER_BRIEF_LOAD", userBriefListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("CHAT_MESSAGE_ARRIVED_DATA", messageListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MESSAGE_ARRIVED", arrivedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MESSAGES_SAVED", savedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHATLIST_LAST_MESSAGE_UPDATED", lastMessageListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MESSAGE_UPDATED", statusListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_BADGE_UPDATE2", badgeListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_LIST_LOCAL_LOAD", tabChatsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_PENDING_LIST_LOCAL_LOAD", pendingChatsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("UN_REPLIED_CHAT_UPDATE", unRepliedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("FETCH_UNREAD_CHAT_RESULT", fetchUnreadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CLEAR_CONVERSATION_RESULT", clearListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MESSAGE_READ", readListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MESSAGES_READ", readAllListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("USER_BRIEF_LOAD", userBriefListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("CHAT_LIST_REFRESH", refreshListener, EventBus.BusType.UI_BUS);
        EventBus.register("CHAT_LIST_TAB_REFRESH", tabRefreshListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("CHAT_LIST_REFRESH", refreshListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("CHAT_LIST_TAB_REFRESH", tabRefreshListener, EventBus.BusType.UI_BUS);
    }
}
