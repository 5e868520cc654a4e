package com.dalveren.app.ui.subaccount.ui.chatlist.presenter;

import com.dalveren.app.ui.subaccount.domain.interactor.GetSubAccountConversationsInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.ResetConversationsInteractor;

/**
 * Writes fields directly with no null check, so the fields in AllConversationsPresenter must stay
 * writable from this package.
 */
public final class ConversationListPresenterMembersInjector implements dagger.b<AllConversationsPresenter> {

    public static void injectConversationsInteractor(AllConversationsPresenter instance, GetSubAccountConversationsInteractor getSubAccountConversationsInteractor) {
        instance.getConversationInteractor = getSubAccountConversationsInteractor;
    }

    /**
     * ResetConversationsInteractor goes into the field named syncLatestConversationInteractor.
     */
    public static void injectSyncLatestConversationInteractor(AllConversationsPresenter instance, ResetConversationsInteractor resetConversationsInteractor) {
        instance.syncLatestConversationInteractor = resetConversationsInteractor;
    }
}
