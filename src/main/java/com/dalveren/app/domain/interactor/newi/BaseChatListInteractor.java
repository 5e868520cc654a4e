package com.dalveren.app.domain.interactor.newi;

import android.text.TextUtils;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.network.request.UserBriefRequest;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.friends.FriendsModule;
import com.dalveren.friends.database.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the chat list's tabs, built from the local chats (newest first), their last messages,
 * the unread counts and the partners' stored profiles. A tab shows {@link #PAGE_SIZE} rows a page and
 * keeps the pages loaded so far. Partners whose profile is not stored are asked for; when they arrive
 * (USER_BRIEF_LOAD) the list loads again.
 */
abstract class BaseChatListInteractor extends BaseInteractor {
    static final int PAGE_SIZE = 20;

    protected final UserStore userStore;
    protected final ChatStore chatStore;
    protected final ChatBadgeStore chatBadgeStore;
    protected final PChatStore pChatStore;
    protected final UserInfo userInfo;
    protected final FriendsModule friendsModule;

    BaseChatListInteractor(NetworkEventBus eventBus, UserStore userStore, ChatStore chatStore,
            ChatBadgeStore chatBadgeStore, PChatStore pChatStore, UserInfo userInfo, FriendsModule friendsModule) {
        super(eventBus);
        this.userStore = userStore;
        this.chatStore = chatStore;
        this.chatBadgeStore = chatBadgeStore;
        this.pChatStore = pChatStore;
        this.userInfo = userInfo;
        this.friendsModule = friendsModule;
    }

    /** Whether the tab shows the chat with this chat's partner. */
    protected abstract boolean shows(DBChat chat, DBChatMessage lastMessage, int unreadCount);

    /** The rows of the first {@code page + 1} pages of the tab. */
    protected List<ChatItem2> loadRows(int page) {
        int limit = (page + 1) * PAGE_SIZE;
        List<ChatItem2> rows = new ArrayList<>();
        List<Integer> missingBriefs = new ArrayList<>();
        for (Integer userId : pChatStore.getChatUserIds()) {
            if (rows.size() >= limit) {
                break;
            }
            DBChat chat = pChatStore.getChatByUserId(userId);
            if (chat == null || chat.getUserId() == userInfo.getUserId()) {
                continue;
            }
            DBChatMessage lastMessage = chat.getLastMsgId() != 0 ? chatStore.getMessage(chat.getLastMsgId()) : null;
            int unreadCount = chatBadgeStore.getUnreadCount(chat.getUserId());
            if (!shows(chat, lastMessage, unreadCount)) {
                continue;
            }
            DBUserBrief brief = userStore.getUserBrief(chat.getUserId());
            if (brief == null) {
                missingBriefs.add(chat.getUserId());
            }
            ChatItem2 row = new ChatItem2();
            DataMapper.fillChatItem(chat, brief, lastMessage, row, unreadCount, 0, false);
            applyContactName(row);
            rows.add(row);
        }
        if (!missingBriefs.isEmpty()) {
            new UserBriefRequest().fetchUserBriefs(missingBriefs);
        }
        return rows;
    }

    /** With the friends' contact list on, a masked partner is shown by the name the user saved. */
    private void applyContactName(ChatItem2 row) {
        if (!friendsModule.isFriendsContactListEnabled()) {
            return;
        }
        Contact contact = friendsModule.getContact(row.getUserId());
        if (contact != null && contact.isMasked()) {
            row.setUsername(TextUtils.isEmpty(contact.getContactName()) ? contact.getUserName() : contact.getContactName());
        }
    }
}
