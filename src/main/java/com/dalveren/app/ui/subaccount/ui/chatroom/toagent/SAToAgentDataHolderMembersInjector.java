package com.dalveren.app.ui.subaccount.ui.chatroom.toagent;

import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.GetChatMessageInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentSyncChatMessageInteractor;

/**
 * Writes fields of SAToAgentChatMessageSource directly. A null argument is stored as is.
 */
public final class SAToAgentDataHolderMembersInjector implements dagger.b<SAToAgentChatMessageSource> {

    public static void injectInteractor(final SAToAgentChatMessageSource instance, final GetChatMessageInteractor interactor) {
        instance.getChatMessageInteractor = interactor;
    }

    /**
     * Writes the toAgentSyncChatMessageInteractor field.
     */
    public static void injectRepository(final SAToAgentChatMessageSource instance, final SAToAgentSyncChatMessageInteractor repository) {
        instance.toAgentSyncChatMessageInteractor = repository;
    }
}
