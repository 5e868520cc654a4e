/*
 * Builds a ScreenshotController by passing the ActivityTracker from its provider to
 * UserModule.provideScreenshotProvider. get() resolves the provider and delegates to the static
 * method, which also accepts a tracker that is already resolved.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.screenshot.ScreenshotController;
import com.dalveren.app.ui.base.ActivityTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideScreenshotProviderFactory implements Factory<ScreenshotController> {
  private final UserModule module;

  private final Provider<ActivityTracker> activityTrackerProvider;

  public UserModule_ProvideScreenshotProviderFactory(UserModule module,
      Provider<ActivityTracker> activityTrackerProvider) {
    this.module = module;
    this.activityTrackerProvider = activityTrackerProvider;
  }

  public static UserModule_ProvideScreenshotProviderFactory create(UserModule module,
      Provider<ActivityTracker> activityTrackerProvider) {
    return new UserModule_ProvideScreenshotProviderFactory(module, activityTrackerProvider);
  }

  public static ScreenshotController provideScreenshotProvider(UserModule instance,
      ActivityTracker activityTracker) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideScreenshotProvider(activityTracker), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ScreenshotController get() {
    // Nothing is cached, so each call asks the provider for a tracker and runs the module method
    // anew.
    return provideScreenshotProvider(module, activityTrackerProvider.get());
  }
}
