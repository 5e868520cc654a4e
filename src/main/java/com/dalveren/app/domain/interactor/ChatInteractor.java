package com.dalveren.app.domain.interactor;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The chat interactor the home and React graphs make (the home graph for each WebPresenter), from
 * the user's event bus, chat store, a badge store of its own and the user. Its holders call no
 * member of it.
 */
public class ChatInteractor {
    public ChatInteractor(NetworkEventBus eventBus, ChatStore chatStore, ChatBadgeStore2 badgeStore,
            UserInfo userInfo) {
    }

    /** The chat room graph's form: its private-chat store and job manager go unused as in the web graph's. */
    public ChatInteractor(NetworkEventBus eventBus, ChatStore chatStore,
            com.dalveren.app.data.store.PChatStore pChatStore, UserInfo userInfo,
            com.path.android.jobqueue.JobManager jobManager) {
        this(eventBus, chatStore, new ChatBadgeStore2(), userInfo);
    }

    /** The web graph's form: its private-chat store, message filler and job manager go unused as here. */
    public ChatInteractor(NetworkEventBus eventBus, ChatStore chatStore,
            com.dalveren.app.data.store.PChatStore pChatStore, UserInfo userInfo,
            com.dalveren.app.ui.subaccount.domain.chatroom.helper.ChatMessageFiller chatMessageFiller,
            com.path.android.jobqueue.JobManager jobManager) {
        this(eventBus, chatStore, new ChatBadgeStore2(), userInfo);
    }
}
