package com.dalveren.app.ui.subaccount.ui.chatlist.presenter;

import com.dalveren.app.ui.subaccount.domain.interactor.GetSubAccountUnreadConversationsInteractor;

/**
 * Writes the field directly without a null check, so the field must stay non-private.
 */
public final class UnreadConversationPresenterMembersInjector implements dagger.b<UnreadConversationsPresenter> {

    public static void injectUnreadConversationsInteractor(UnreadConversationsPresenter instance, GetSubAccountUnreadConversationsInteractor getSubAccountUnreadConversationsInteractor) {
        instance.getUnreadConversationInteractor = getSubAccountUnreadConversationsInteractor;
    }
}
