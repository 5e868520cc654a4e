package com.dalveren.app.domain.interactor.newi;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatListLoadingStore;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.network.request.chatP2P.GetPchatListRequest;
import com.dalveren.app.util.NetworkEventBus;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads the signed-in user's chat list from the server. {@link #execute()} (after a login) asks for
 * the chats that changed since the last load kept in the store; {@link #load(boolean)} with true
 * (the chat tab's refresh) asks for the whole list again. Nothing is sent while no one is logged in.
 */
public class ChatListLoadingInteractor extends BaseInteractor {
    private final ChatListLoadingStore store;
    private final UserInfo user;
    private final AtomicBoolean fromStart = new AtomicBoolean(false);

    public ChatListLoadingInteractor(NetworkEventBus eventBus, ChatListLoadingStore store, UserInfo user) {
        super(eventBus);
        this.store = store;
        this.user = user;
    }

    /** Loads the list; with {@code fromStart} the whole list, else the chats changed since the last load. */
    public void load(boolean fromStart) {
        if (fromStart) {
            this.fromStart.set(true);
        }
        execute();
    }

    @Override
    protected void onExecute() {
        if (!user.isLoggedIn()) {
            return;
        }
        int since = fromStart.getAndSet(false) ? 0 : store.getLastLoadTime();
        long nowMs = System.currentTimeMillis();
        // The answer's processor (GetPchatListProcessor) keeps nowMs as the next load's start.
        new GetPchatListRequest().requestPchatList(since, false, nowMs);
    }

    @Override
    protected String getName() {
        return "chat_list_loading_interactor";
    }
}
