/*
 * Produces the in-app update object for Dagger from the current Activity, an InAppUpdateStore and
 * an ActivityTracker. Each get() resolves those three providers and passes the values, with the
 * stored ActivityModule, to the static provideInAppUpdate. That method delegates to the module and
 * throws instead of returning null. Nothing is cached, so repeated get() calls reach the module
 * every time.
 */
package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InAppUpdateFactory implements dagger.internal.Factory<ShopeeInAppUpdate> {
  private final ActivityModule module;

  private final Provider<Activity> activityProvider;

  private final Provider<InAppUpdateStore> updateStoreProvider;

  private final Provider<ActivityTracker> activityTrackerProvider;

  public InAppUpdateFactory(
      ActivityModule module,
      Provider<Activity> activityProvider,
      Provider<InAppUpdateStore> updateStoreProvider,
      Provider<ActivityTracker> activityTrackerProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.updateStoreProvider = updateStoreProvider;
    this.activityTrackerProvider = activityTrackerProvider;
  }

  @Override
  public ShopeeInAppUpdate get() {
    return provideInAppUpdate(
        module,
        activityProvider.get(),
        updateStoreProvider.get(),
        activityTrackerProvider.get());
  }

  public static InAppUpdateFactory create(
      ActivityModule module,
      Provider<Activity> activityProvider,
      Provider<InAppUpdateStore> updateStoreProvider,
      Provider<ActivityTracker> activityTrackerProvider) {
    return new InAppUpdateFactory(module, activityProvider, updateStoreProvider,
        activityTrackerProvider);
  }

  /**
   * Usable without a factory instance; it checks none of its inputs, only the module's return
   * value.
   */
  public static ShopeeInAppUpdate provideInAppUpdate(
      ActivityModule instance,
      Activity activity,
      InAppUpdateStore updateStore,
      ActivityTracker activityTracker) {
    return Preconditions.checkNotNull(
        instance.provideInAppUpdate(activity, updateStore, activityTracker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
