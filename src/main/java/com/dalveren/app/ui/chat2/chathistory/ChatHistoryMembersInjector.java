/*
 * Fills three fields of a ChatHistoryView from providers: the filter state, the presenter and the
 * scope. injectMembers asks each provider for a value once per call and hands it to a static
 * setter. Each setter writes one field and can also be used on its own.
 */
package com.dalveren.app.ui.chat2.chathistory;

import com.dalveren.app.ui.chat2.ChatFilterState;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChatHistoryMembersInjector implements MembersInjector<ChatHistoryView> {
  private final Provider<ChatFilterState> chatFilterStateProvider;
  private final Provider<ChatHistoryPresenter> chatHistoryPresenterProvider;
  private final Provider<PresenterScope> presenterScopeProvider;

  public ChatHistoryMembersInjector(Provider<ChatFilterState> chatFilterStateProvider, Provider<ChatHistoryPresenter> chatHistoryPresenterProvider, Provider<PresenterScope> presenterScopeProvider) {
    this.chatFilterStateProvider = chatFilterStateProvider;
    this.chatHistoryPresenterProvider = chatHistoryPresenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
  }

  public static MembersInjector<ChatHistoryView> create(Provider<ChatFilterState> chatFilterStateProvider, Provider<ChatHistoryPresenter> chatHistoryPresenterProvider, Provider<PresenterScope> presenterScopeProvider) {
    return new ChatHistoryMembersInjector(chatFilterStateProvider, chatHistoryPresenterProvider, presenterScopeProvider);
  }

  @Override
  public void injectMembers(ChatHistoryView instance) {
    // The setter names do not match the fields they write: injectSession sets chatItemConfig and
    // injectAppUtils sets scope.
    injectSession(instance, chatFilterStateProvider.get());
    injectPresenter(instance, chatHistoryPresenterProvider.get());
    injectAppUtils(instance, presenterScopeProvider.get());
  }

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
