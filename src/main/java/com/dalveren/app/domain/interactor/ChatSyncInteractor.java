package com.dalveren.app.domain.interactor;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ChatRoomListHelper;
import com.dalveren.app.util.NetworkEventBus;
import com.path.android.jobqueue.JobManager;

/**
 * One of the interactors the home and main chat room graphs hand the main chat room's presenter (ChatPresenter): it holds
 * what the graph hands it. Nothing in the tree calls a member of it; the room's work runs through
 * the others.
 */
public class ChatSyncInteractor {
    private final NetworkEventBus dataEventBus;
    private final ChatStore chatStore;
    private final PChatStore pChatStore;
    private final UserInfo user;
    private final ChatRoomListHelper chatRoomListHelper;
    private final JobManager jobManager;

    /** The chat graph's form: no chat-room helper. */
    public ChatSyncInteractor(NetworkEventBus dataEventBus, ChatStore chatStore, PChatStore pChatStore, UserInfo user, JobManager jobManager) {
        this(dataEventBus, chatStore, pChatStore, user, null, jobManager);
    }

    /** The home graph's form. */
    public ChatSyncInteractor(NetworkEventBus dataEventBus, ChatStore chatStore, PChatStore pChatStore, UserInfo user, ChatRoomListHelper chatRoomListHelper, JobManager jobManager) {
        this.dataEventBus = dataEventBus;
        this.chatStore = chatStore;
        this.pChatStore = pChatStore;
        this.user = user;
        this.chatRoomListHelper = chatRoomListHelper;
        this.jobManager = jobManager;
    }
}
