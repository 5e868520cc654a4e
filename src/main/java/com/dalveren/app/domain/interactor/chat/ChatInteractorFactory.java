/*
 * Dagger factory for ChatBadgeUpdateInteractor: get reads the badge-count helper, user info and
 * event bus providers and passes them to the constructor in that order.
 */
package com.dalveren.app.domain.interactor.chat;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountHelper;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatInteractorFactory implements Factory<ChatBadgeUpdateInteractor> {

  private final Provider<ChatBadgeCountHelper> helperProvider;
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<NetworkEventBus> contextProvider;

  public ChatInteractorFactory(
      Provider<ChatBadgeCountHelper> helper,
      Provider<UserInfo> userInfo,
      Provider<NetworkEventBus> context) {
    helperProvider = helper;
    userInfoProvider = userInfo;
    contextProvider = context;
  }

  /**
   * Static create only wraps the three providers in a new factory; no interactor is built until
   * get is called.
   */
  public static ChatInteractorFactory create(
      Provider<ChatBadgeCountHelper> helper,
      Provider<UserInfo> userInfo,
      Provider<NetworkEventBus> context) {
    return new ChatInteractorFactory(helper, userInfo, context);
  }

  @Override
  public ChatBadgeUpdateInteractor get() {
    // A new interactor is constructed on every call.
    return new ChatBadgeUpdateInteractor(
        helperProvider.get(), userInfoProvider.get(), contextProvider.get());
  }
}
