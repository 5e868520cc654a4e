package com.dalveren.app.domain.interactor.newi;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.CustomerOrderCountStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.friends.FriendsModule;

/**
 * Rebuilds the chat list's first tab (all chats) from what is stored, with the friends' contact names,
 * posted as CHAT_LIST_LOCAL_LOAD; nothing is asked of the server but missing partner profiles.
 */
public class FriendChatInteractor extends BaseChatListInteractor {
    private volatile int page;

    public FriendChatInteractor(NetworkEventBus eventBus, UserStore userStore, ChatStore chatStore,
            ChatBadgeStore chatBadgeStore, CustomerOrderCountStore customerOrderCountStore, PChatStore pChatStore,
            UserInfo userInfo, FriendsModule friendsModule) {
        super(eventBus, userStore, chatStore, chatBadgeStore, pChatStore, userInfo, friendsModule);
    }

    /** Loads the first {@code page + 1} pages of all chats. */
    public void load(int page) {
        this.page = page;
        execute();
    }

    @Override
    protected boolean shows(DBChat chat, DBChatMessage lastMessage, int unreadCount) {
        return true;
    }

    @Override
    protected void onExecute() {
        if (!userInfo.isLoggedIn()) {
            return;
        }
        eventBus.post("CHAT_LIST_LOCAL_LOAD", loadRows(page));
    }

    @Override
    protected String getName() {
        return "friend_chat_interactor";
    }
}
