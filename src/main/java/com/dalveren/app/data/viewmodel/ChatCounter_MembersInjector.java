package com.dalveren.app.data.viewmodel;

import com.dalveren.app.data.store.UnreadStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of ChatCounter: sets its @Inject fields.
 */
public final class ChatCounter_MembersInjector implements MembersInjector<ChatCounter> {
  private final Provider<UnreadStore> mStoreProvider;

  public ChatCounter_MembersInjector(Provider<UnreadStore> mStoreProvider) {
    this.mStoreProvider = mStoreProvider;
  }

  public static MembersInjector<ChatCounter> create(Provider<UnreadStore> mStoreProvider) {
    return new ChatCounter_MembersInjector(mStoreProvider);
  }

  @Override
  public void injectMembers(ChatCounter instance) {
    injectMStore(instance, mStoreProvider.get());
  }

  public static void injectMStore(ChatCounter instance, UnreadStore mStore) {
    instance.mStore = mStore;
  }
}
