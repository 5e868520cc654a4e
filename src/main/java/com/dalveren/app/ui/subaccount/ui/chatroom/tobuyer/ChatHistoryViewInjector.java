package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import com.dalveren.app.ui.chat2.ChatFilterState;
import com.dalveren.app.util.PresenterScope;

/**
 * Assigns dependencies straight into ChatHistoryView fields. Method and field names differ:
 * injectChatModel sets chatItemConfig, and injectUserSession sets scope.
 */
public final class ChatHistoryViewInjector implements dagger.b<ChatHistoryView> {
  public static void injectChatModel(ChatHistoryView instance, ChatFilterState chatItemConfig) {
    instance.chatItemConfig = chatItemConfig;
  }

  public static void injectPresenter(ChatHistoryView instance, ChatHistoryPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserSession(ChatHistoryView instance, PresenterScope userSession) {
    instance.scope = userSession;
  }
}
