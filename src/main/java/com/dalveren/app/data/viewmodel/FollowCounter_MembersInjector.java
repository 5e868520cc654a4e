package com.dalveren.app.data.viewmodel;

import com.dalveren.app.data.store.UnreadStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of FollowCounter: sets its @Inject fields.
 */
public final class FollowCounter_MembersInjector implements MembersInjector<FollowCounter> {
  private final Provider<UnreadStore> mStoreProvider;

  public FollowCounter_MembersInjector(Provider<UnreadStore> mStoreProvider) {
    this.mStoreProvider = mStoreProvider;
  }

  public static MembersInjector<FollowCounter> create(Provider<UnreadStore> mStoreProvider) {
    return new FollowCounter_MembersInjector(mStoreProvider);
  }

  @Override
  public void injectMembers(FollowCounter instance) {
    injectMStore(instance, mStoreProvider.get());
  }

  public static void injectMStore(FollowCounter instance, UnreadStore mStore) {
    instance.mStore = mStore;
  }
}
