package com.dalveren.app.domain.interactor;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.network.request.chat.GetChatMessageIdsRequest;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ChatRoomListHelper;
import com.dalveren.app.util.NetworkEventBus;
import com.path.android.jobqueue.JobManager;

/**
 * One of the interactors the home and main chat room graphs hand the main chat room's presenter
 * (ChatPresenter): it brings the newest messages of a chat from the server. The ids come back
 * through the chat id processor, which fetches those not stored; stored, they reload the room.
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

    /** Asks the server for the ids of the newest {@code count} messages of the chat with {@code toUserId}. */
    public void syncLatest(int toUserId, int count) {
        new GetChatMessageIdsRequest().setUserCursor(toUserId, 0, GetChatMessageIdsRequest.Type.OLDER_ONLY, count);
    }
}
