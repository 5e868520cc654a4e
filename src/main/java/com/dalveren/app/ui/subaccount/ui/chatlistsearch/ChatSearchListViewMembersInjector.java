package com.dalveren.app.ui.subaccount.ui.chatlistsearch;

import com.dalveren.app.util.PresenterScope;

/**
 * Writes presenter and scope directly, so those fields on ChatListSearchView must stay
 * non-private.
 */
public final class ChatSearchListViewMembersInjector implements dagger.b<ChatListSearchView> {

    public static void injectPresenter(ChatListSearchView instance, ChatListSearchPresenter chatListSearchPresenter) {
        instance.presenter = chatListSearchPresenter;
    }

    public static void injectScope(ChatListSearchView instance, PresenterScope presenterScope) {
        instance.scope = presenterScope;
    }
}
