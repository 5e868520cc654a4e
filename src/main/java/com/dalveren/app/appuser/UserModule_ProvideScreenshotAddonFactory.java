/*
 * Builds a ScreenshotFeature by handing a ScreenshotController and an ActivityTracker, each taken
 * from its provider, to UserModule.provideScreenshotAddon. get() resolves the providers and calls
 * the static method, which other callers can use directly when they already hold both instances.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.screenshot.ScreenshotController;
import com.dalveren.addon.screenshot.ScreenshotFeature;
import com.dalveren.app.ui.base.ActivityTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideScreenshotAddonFactory implements Factory<ScreenshotFeature> {
  private final UserModule module;

  private final Provider<ScreenshotController> providerProvider;

  private final Provider<ActivityTracker> activityTrackerProvider;

  public UserModule_ProvideScreenshotAddonFactory(UserModule module,
      Provider<ScreenshotController> providerProvider, Provider<ActivityTracker> activityTrackerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.activityTrackerProvider = activityTrackerProvider;
  }

  public static UserModule_ProvideScreenshotAddonFactory create(UserModule module,
      Provider<ScreenshotController> providerProvider, Provider<ActivityTracker> activityTrackerProvider) {
    return new UserModule_ProvideScreenshotAddonFactory(module, providerProvider, activityTrackerProvider);
  }

  public static ScreenshotFeature provideScreenshotAddon(UserModule instance, ScreenshotController provider, ActivityTracker activityTracker) {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying this
    // message, so callers never receive null.
    return Preconditions.checkNotNull(instance.provideScreenshotAddon(provider, activityTracker), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ScreenshotFeature get() {
    // No result is stored here, so every get() queries both providers and calls the module method
    // again.
    return provideScreenshotAddon(module, providerProvider.get(), activityTrackerProvider.get());
  }
}
