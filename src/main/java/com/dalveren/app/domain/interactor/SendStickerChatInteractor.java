package com.dalveren.app.domain.interactor;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.util.NetworkEventBus;
import com.path.android.jobqueue.JobManager;

/**
 * One of the interactors the main chat room graph hands the main chat room's presenter (ChatPresenter): it holds
 * what the graph hands it. Nothing in the tree calls a member of it; the room's work runs through
 * the others.
 */
public class SendStickerChatInteractor {
    private final NetworkEventBus dataEventBus;
    private final ChatStore chatStore;
    private final PChatStore pChatStore;
    private final UserInfo user;
    private final JobManager jobManager;

    public SendStickerChatInteractor(NetworkEventBus dataEventBus, ChatStore chatStore, PChatStore pChatStore, UserInfo user, JobManager jobManager) {
        this.dataEventBus = dataEventBus;
        this.chatStore = chatStore;
        this.pChatStore = pChatStore;
        this.user = user;
        this.jobManager = jobManager;
    }
}
