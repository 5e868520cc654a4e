package com.dalveren.app.ui.subaccount.ui.chatlist.presenter;

import com.dalveren.app.ui.subaccount.domain.interactor.MarkConversationAsReadInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.MarkConversationAsUnReadInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.SendChatMessageInteractor;

/**
 * The static setters write presenter fields directly, so those fields must stay non-private and
 * non-final.
 */
public final class ChatListPresenterMembersInjector implements dagger.b<BaseConversationPresenter> {

    /**
     * Any value, null included, replaces the field. The field named clearConversationInteractor
     * receives a SendChatMessageInteractor.
     */
    public static void injectClearConversationInteractor(BaseConversationPresenter instance, SendChatMessageInteractor sendChatMessageInteractor) {
        instance.clearConversationInteractor = sendChatMessageInteractor;
    }

    public static void injectMarkAsReadInteractor(BaseConversationPresenter instance, MarkConversationAsReadInteractor markConversationAsReadInteractor) {
        instance.markAsReadInteractor = markConversationAsReadInteractor;
    }

    public static void injectMarkAsUnreadInteractor(BaseConversationPresenter instance, MarkConversationAsUnReadInteractor markConversationAsUnReadInteractor) {
        instance.markAsUnreadInteractor = markConversationAsUnReadInteractor;
    }
}
