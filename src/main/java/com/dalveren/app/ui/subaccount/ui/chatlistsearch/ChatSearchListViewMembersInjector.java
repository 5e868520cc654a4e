/*
 * Dagger members injector for ChatListSearchView that supplies its presenter and PresenterScope
 * from two providers, assigning them straight into the view's fields.
 */
package com.dalveren.app.ui.subaccount.ui.chatlistsearch;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalveren.app.util.PresenterScope;

public final class ChatSearchListViewMembersInjector implements MembersInjector<ChatListSearchView> {
  private final Provider<ChatListSearchPresenter> presenterProvider;
  private final Provider<PresenterScope> scopeProvider;

  public ChatSearchListViewMembersInjector(Provider<ChatListSearchPresenter> presenterProvider, Provider<PresenterScope> scopeProvider) {
    this.presenterProvider = presenterProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Keeps the providers only; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<ChatListSearchView> create(Provider<ChatListSearchPresenter> presenterProvider, Provider<PresenterScope> scopeProvider) {
    return new ChatSearchListViewMembersInjector(presenterProvider, scopeProvider);
  }

  @Override
  public void injectMembers(ChatListSearchView instance) {
    // The presenter is assigned before the scope, so if the presenter provider throws, the scope
    // is left unset.
    injectPresenter(instance, presenterProvider.get());
    injectScope(instance, scopeProvider.get());
  }


    public static void injectPresenter(ChatListSearchView instance, ChatListSearchPresenter chatListSearchPresenter) {
        instance.presenter = chatListSearchPresenter;
    }

    /**
     * Overwrites the view's scope field with the given instance, and can be used without a
     * provider.
     */
    public static void injectScope(ChatListSearchView instance, PresenterScope presenterScope) {
        instance.scope = presenterScope;
    }
}
