package com.dalveren.app.domain.interactor;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.path.android.jobqueue.JobManager;

/**
 * The main chat room's text send: the text goes out as a text message (type 0) through the chat's
 * send path ({@link SendChatInteractor}: stored as sending, the chat points at it, a send job
 * delivers it). Each send runs on its own sender, so sends in a row do not overwrite each other.
 */
public class SendTextChatInteractor {
    static final int TYPE_TEXT = 0;

    private final NetworkEventBus dataEventBus;
    private final ChatStore chatStore;
    private final PChatStore pChatStore;
    private final UserInfo user;
    private final JobManager jobManager;

    public SendTextChatInteractor(NetworkEventBus dataEventBus, ChatStore chatStore, PChatStore pChatStore,
            UserInfo user, JobManager jobManager) {
        this.dataEventBus = dataEventBus;
        this.chatStore = chatStore;
        this.pChatStore = pChatStore;
        this.user = user;
        this.jobManager = jobManager;
    }

    /** Sends {@code text} to {@code toUserId} in the chat {@code pchatId} (0 when not known yet). */
    public void sendText(long pchatId, int toUserId, ChatIntention intention, String text, int entryPoint) {
        new SendChatInteractor(dataEventBus, chatStore, pChatStore, user, jobManager).send(pchatId, toUserId,
                intention, TYPE_TEXT, new ChatTextInfo.Builder().text(text).build(), entryPoint);
    }
}
