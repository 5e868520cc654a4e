/*
 * Dagger factory that builds ActivityListLoader instances. It holds one javax.inject Provider for
 * each of the loader's five constructor dependencies. create is a static wrapper around the
 * constructor. get resolves every provider again on each call and passes the results, in
 * constructor order, to a new loader. Whether two loaders end up sharing the same store objects
 * depends on how each provider is scoped, which this class does not decide.
 */
package com.dalveren.app.helper;

import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.ActivityItemStore;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.viewmodel.ActivityCounter;

import javax.inject.Provider;

public final class ActivityListLoaderFactory implements dagger.internal.Factory<ActivityListLoader> {
  private final Provider<ActivityItemStore> activityItemStoreProvider;

  private final Provider<ItemStore> itemDetailStoreProvider;

  private final Provider<ChatBadgeStore2> userInfoStoreProvider;

  private final Provider<ActivityCounter> activityCounterProvider;

  private final Provider<ActivityIdStore> activityStoreProvider;

  public ActivityListLoaderFactory(
      Provider<ActivityItemStore> activityItemStoreProvider,
      Provider<ItemStore> itemDetailStoreProvider, Provider<ChatBadgeStore2> userInfoStoreProvider,
      Provider<ActivityCounter> activityCounterProvider,
      Provider<ActivityIdStore> activityStoreProvider) {
    this.activityItemStoreProvider = activityItemStoreProvider;
    this.itemDetailStoreProvider = itemDetailStoreProvider;
    this.userInfoStoreProvider = userInfoStoreProvider;
    this.activityCounterProvider = activityCounterProvider;
    this.activityStoreProvider = activityStoreProvider;
  }

  public static ActivityListLoaderFactory create(
      Provider<ActivityItemStore> activityItemStoreProvider,
      Provider<ItemStore> itemDetailStoreProvider, Provider<ChatBadgeStore2> userInfoStoreProvider,
      Provider<ActivityCounter> activityCounterProvider,
      Provider<ActivityIdStore> activityStoreProvider) {
    return new ActivityListLoaderFactory(activityItemStoreProvider, itemDetailStoreProvider,
        userInfoStoreProvider, activityCounterProvider, activityStoreProvider);
  }

  @Override
  public ActivityListLoader get() {
    // Each call builds a new loader. The five provider types all differ, so arguments passed in
    // the wrong order would fail to compile rather than swap dependencies.
    return new ActivityListLoader(activityItemStoreProvider.get(), itemDetailStoreProvider.get(),
        userInfoStoreProvider.get(), activityCounterProvider.get(), activityStoreProvider.get());
  }
}
