package com.dalveren.app.ui.chat2.search2;

import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Static setters assign dependencies into SearchChatView's package-visible fields.
 */
public final class ChatSearchListViewInjector implements MembersInjector<SearchChatView>
{
    public ChatSearchListViewInjector()
    {
    }

    public static void injectPresenter(SearchChatView searchChatView, SearchChatPresenter searchChatPresenter)
    {
        searchChatView.presenter = searchChatPresenter;
    }

    /**
     * Assigns the PresenterScope to the view's scope field.
     */
    public static void injectChatSettings(SearchChatView searchChatView, PresenterScope presenterScope)
    {
        searchChatView.scope = presenterScope;
    }
}
