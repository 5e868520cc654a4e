/*
 * Dagger members injector for ChatHistoryView. injectMembers pulls one instance from each of its
 * three providers and writes it straight into the view's package-visible fields, in the order
 * filter state, presenter, scope. The static inject methods make the same single assignments
 * without an injector instance, so code that already holds the objects can set one field at a
 * time.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalveren.app.ui.chat2.ChatFilterState;
import com.dalveren.app.util.PresenterScope;

public final class ChatHistoryViewInjector implements MembersInjector<ChatHistoryView> {
  private final Provider<ChatFilterState> chatModelProvider;
  private final Provider<ChatHistoryPresenter> presenterProvider;
  private final Provider<PresenterScope> userSessionProvider;

  public ChatHistoryViewInjector(Provider<ChatFilterState> chatModelProvider, Provider<ChatHistoryPresenter> presenterProvider, Provider<PresenterScope> userSessionProvider) {
    this.chatModelProvider = chatModelProvider;
    this.presenterProvider = presenterProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<ChatHistoryView> create(Provider<ChatFilterState> chatModelProvider, Provider<ChatHistoryPresenter> presenterProvider, Provider<PresenterScope> userSessionProvider) {
    return new ChatHistoryViewInjector(chatModelProvider, presenterProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(ChatHistoryView instance) {
    // Provider.get() runs on every injectMembers call, so whether two views share an instance
    // depends on how the binding is scoped, not on this class.
    injectChatModel(instance, chatModelProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectUserSession(instance, userSessionProvider.get());
  }

  public static void injectChatModel(ChatHistoryView instance, ChatFilterState chatItemConfig) {
    // Parameter and field names differ here and below: the chat filter state goes into
    // chatItemConfig and the session scope into scope.
    instance.chatItemConfig = chatItemConfig;
  }

  public static void injectPresenter(ChatHistoryView instance, ChatHistoryPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserSession(ChatHistoryView instance, PresenterScope userSession) {
    instance.scope = userSession;
  }
}
