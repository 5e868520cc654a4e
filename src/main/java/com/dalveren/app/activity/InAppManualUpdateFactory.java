/*
 * Produces the manual in-app update object for Dagger from three providers: the current Activity,
 * an InAppUpdateStore and an ActivityTracker. On get(), each provider is resolved and the three
 * values go, with the stored ActivityModule, to the static provideInAppManualUpdate. That method
 * calls the module and refuses a null result. The static method can also be called directly when
 * the dependencies are already at hand, bypassing the providers.
 */
package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.app.inappupdate.impl.ShopeeInAppManualUpdate;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InAppManualUpdateFactory implements
    dagger.internal.Factory<ShopeeInAppManualUpdate> {
  private final ActivityModule module;

  private final Provider<Activity> activityProvider;

  private final Provider<InAppUpdateStore> updateStoreProvider;

  private final Provider<ActivityTracker> activityTrackerProvider;

  public InAppManualUpdateFactory(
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
  public ShopeeInAppManualUpdate get() {
    // Arguments are evaluated left to right, so the Activity provider runs before the store and
    // tracker providers; an exception in an earlier one stops the later ones from being called.
    return provideInAppManualUpdate(
        module,
        activityProvider.get(),
        updateStoreProvider.get(),
        activityTrackerProvider.get());
  }

  public static InAppManualUpdateFactory create(
      ActivityModule module,
      Provider<Activity> activityProvider,
      Provider<InAppUpdateStore> updateStoreProvider,
      Provider<ActivityTracker> activityTrackerProvider) {
    return new InAppManualUpdateFactory(module, activityProvider, updateStoreProvider,
        activityTrackerProvider);
  }

  public static ShopeeInAppManualUpdate provideInAppManualUpdate(
      ActivityModule instance,
      Activity activity,
      InAppUpdateStore updateStore,
      ActivityTracker tracker) {
    return Preconditions.checkNotNull(
        instance.provideInAppManualUpdate(activity, updateStore, tracker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
