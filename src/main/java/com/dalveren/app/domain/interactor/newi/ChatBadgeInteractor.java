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
 * The chat list's first tab (all chats), posted as CHAT_LIST_LOCAL_LOAD. With {@code resync} the
 * unread counts are first brought in line with the server, so the rows show the server's badges.
 */
public class ChatBadgeInteractor extends BaseChatListInteractor {
    private final ChatBadgeResyncManager chatBadgeResyncManager;
    private volatile int page;
    private volatile boolean resync;

    public ChatBadgeInteractor(NetworkEventBus eventBus, UserStore userStore, ChatStore chatStore,
            ChatBadgeStore chatBadgeStore, CustomerOrderCountStore customerOrderCountStore, PChatStore pChatStore,
            UserInfo userInfo, ChatBadgeResyncManager chatBadgeResyncManager, FriendsModule friendsModule,
            GetFriendInfoInteractor getFriendInfoInteractor) {
        super(eventBus, userStore, chatStore, chatBadgeStore, pChatStore, userInfo, friendsModule);
        this.chatBadgeResyncManager = chatBadgeResyncManager;
    }

    /** Loads the first {@code page + 1} pages of all chats. */
    public void load(int page, boolean resync) {
        this.page = page;
        this.resync = resync;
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
        if (resync) {
            chatBadgeResyncManager.resync();
        }
        eventBus.post(eventName(), loadRows(page));
    }

    /** The event the rows go out on. */
    protected String eventName() {
        return "CHAT_LIST_LOCAL_LOAD";
    }

    @Override
    protected String getName() {
        return "chat_badge_interactor";
    }
}
