package com.dalveren.app.domain.interactor.newi;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.CustomerOrderCountStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.UnRepliedChatStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.network.http.data.chat.GetUnreadConvsByTimestampResponse;
import com.dalveren.app.network.http.data.chat.GetUnrepliedConvsByTimestampRequest;
import com.dalveren.app.network.http.data.chat.GetUnrepliedConvsByTimestampResponse;
import com.dalveren.app.network.http.data.chat.UnreadConversation;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.friends.FriendsModule;
import com.ixtefen.android.appkit.logging.Logger2;

/**
 * The chat list's unreplied tab: the chats waiting for the user's reply, posted as
 * UN_REPLIED_CHAT_UPDATE. A chat the unreplied store knows (from the server's notifications and its
 * unreplied list) is shown by that state; any other chat is waiting when its last message is from
 * the partner. {@link #refreshInitial()} and {@link #refresh()} first ask the server for its
 * unreplied list (as many as the pages loaded); the server's list gives the weakest state, version 0,
 * so a notification's state is never overridden by it.
 */
public class UnRepliedChatListInteractor extends BaseChatListInteractor {
    private final ChatApi chatApi;
    private final UnRepliedChatStore unRepliedChatStore;
    private volatile int page;
    private volatile boolean fetch;

    public UnRepliedChatListInteractor(NetworkEventBus eventBus, PChatStore pChatStore, UserStore userStore,
            ChatStore chatStore, ChatBadgeStore chatBadgeStore, CustomerOrderCountStore customerOrderCountStore,
            UserInfo userInfo, FriendsModule friendsModule, GetFriendInfoInteractor getFriendInfoInteractor,
            ChatBadgeResyncManager chatBadgeResyncManager, ChatApi chatApi, UnRepliedChatStore unRepliedChatStore) {
        super(eventBus, userStore, chatStore, chatBadgeStore, pChatStore, userInfo, friendsModule);
        this.chatApi = chatApi;
        this.unRepliedChatStore = unRepliedChatStore;
    }

    /** Shows the pages loaded so far again, from what is stored. */
    public void reload() {
        fetch = false;
        execute();
    }

    /** Back to the first page, with the server's unreplied list asked for first. */
    public void refreshInitial() {
        page = 0;
        refresh();
    }

    /** The pages loaded so far, with the server's unreplied list asked for first. */
    public void refresh() {
        fetch = true;
        execute();
    }

    /** One page more, from what is stored. */
    public void loadNextPage() {
        page++;
        reload();
    }

    @Override
    protected boolean shows(DBChat chat, DBChatMessage lastMessage, int unreadCount) {
        Boolean unreplied = unRepliedChatStore.isUnreplied(chat.getUserId());
        if (unreplied != null) {
            return unreplied;
        }
        return lastMessage != null && lastMessage.getFromUserId() == chat.getUserId();
    }

    @Override
    protected void onExecute() {
        if (!userInfo.isLoggedIn()) {
            return;
        }
        if (fetch) {
            unRepliedChatStore.refresh(true);
            fetchUnreplied((page + 1) * PAGE_SIZE);
        }
        eventBus.post("UN_REPLIED_CHAT_UPDATE", loadRows(page));
    }

    private void fetchUnreplied(int limit) {
        try {
            GetUnrepliedConvsByTimestampResponse body = chatApi.getUnrepliedConvsByTimestamp(
                    new GetUnrepliedConvsByTimestampRequest(null, null, limit)).execute().body();
            if (body == null || !body.isSuccess() || body.getData() == null) {
                return;
            }
            GetUnreadConvsByTimestampResponse.Data data = body.getData();
            if (data.getConversations() == null) {
                return;
            }
            for (UnreadConversation conversation : data.getConversations()) {
                if (conversation.getUserId() != null) {
                    unRepliedChatStore.markUnreplied(conversation.getUserId(), 0L);
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    protected String getName() {
        return "unreplied_chat_list_interactor";
    }
}
