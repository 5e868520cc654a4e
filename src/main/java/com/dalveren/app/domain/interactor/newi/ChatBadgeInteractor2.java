package com.dalveren.app.domain.interactor.newi;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.CustomerOrderCountStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.friends.FriendsModule;

/**
 * The chat list's pending tab: the chats with unread messages, posted as CHAT_PENDING_LIST_LOCAL_LOAD.
 */
public class ChatBadgeInteractor2 extends ChatBadgeInteractor {

    public ChatBadgeInteractor2(NetworkEventBus eventBus, UserStore userStore, ChatStore chatStore,
            ChatBadgeStore chatBadgeStore, CustomerOrderCountStore customerOrderCountStore, PChatStore pChatStore,
            UserInfo userInfo, ChatBadgeResyncManager chatBadgeResyncManager, FriendsModule friendsModule,
            GetFriendInfoInteractor getFriendInfoInteractor) {
        super(eventBus, userStore, chatStore, chatBadgeStore, customerOrderCountStore, pChatStore, userInfo,
                chatBadgeResyncManager, friendsModule, getFriendInfoInteractor);
    }

    @Override
    protected boolean shows(DBChat chat, DBChatMessage lastMessage, int unreadCount) {
        return unreadCount > 0;
    }

    @Override
    protected String eventName() {
        return "CHAT_PENDING_LIST_LOCAL_LOAD";
    }

    @Override
    protected String getName() {
        return "chat_pending_list_interactor";
    }
}
