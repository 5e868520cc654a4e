package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerGetChatMessageInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SyncChatMessageInteractor;

/**
 * Sets the message and sync interactors on the data source by plain assignment. Nothing checks for
 * null or the order of the two calls.
 */
public final class ToBuyerMembersInjector
implements dagger.b<ToBuyerChatDataSource> {
    public static void injectChatMessageInteractor(ToBuyerChatDataSource toBuyerChatDataSource, SAToBuyerGetChatMessageInteractor sAToBuyerGetChatMessageInteractor) {
        toBuyerChatDataSource.chatMessageInteractor = sAToBuyerGetChatMessageInteractor;
    }

    public static void injectSyncMessageInteractor(ToBuyerChatDataSource toBuyerChatDataSource, SyncChatMessageInteractor syncChatMessageInteractor) {
        toBuyerChatDataSource.syncMessageInteractor = syncChatMessageInteractor;
    }
}
