package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.data.store.LoginStore;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets ChatCellView's login store, which the sticker cell reads to build its sticker's URL.
 */
public final class ChatCellLoginBinder implements MembersInjector<ChatCellView> {
  private final Provider<LoginStore> loginStoreProvider;

  public ChatCellLoginBinder(Provider<LoginStore> loginStoreProvider) {
    this.loginStoreProvider = loginStoreProvider;
  }

  public static MembersInjector<ChatCellView> create(Provider<LoginStore> loginStoreProvider) {
    return new ChatCellLoginBinder(loginStoreProvider);
  }

  @Override
  public void injectMembers(ChatCellView instance) {
    bind(instance, loginStoreProvider.get());
  }

  public static void bind(ChatCellView instance, LoginStore loginStore) {
    instance.loginStore = loginStore;
  }
}
