package com.dalveren.app.ui.chat2.chathistory;

import com.dalveren.app.ui.chat2.ChatFilterState;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Plain field setters. Each call replaces the previous value and does no null check.
 */
public final class ChatHistoryMembersInjector implements MembersInjector<ChatHistoryView> {
    /**
     * The ChatFilterState is stored in chatItemConfig.
     */
    public static void injectSession(ChatHistoryView chatHistoryView, ChatFilterState chatFilterState) {
        chatHistoryView.chatItemConfig = chatFilterState;
    }

    public static void injectPresenter(ChatHistoryView chatHistoryView, ChatHistoryPresenter chatHistoryPresenter) {
        chatHistoryView.presenter = chatHistoryPresenter;
    }

    public static void injectAppUtils(ChatHistoryView chatHistoryView, PresenterScope presenterScope) {
        chatHistoryView.scope = presenterScope;
    }
}
