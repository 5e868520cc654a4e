/*
 * Wraps AppModule.provideActivityTracker as a Dagger Factory. Both get() and the static provide
 * end in that one module call, with no caching between calls.
 */
package com.dalveren.app.application;

import com.dalveren.app.ui.base.ActivityTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityTrackerFactory implements Factory<ActivityTracker> {

  private final AppModule module;

  public ActivityTrackerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ActivityTracker get() {
    return provide(module);
  }

  public static ActivityTrackerFactory create(AppModule module) {
    return new ActivityTrackerFactory(module);
  }

  public static ActivityTracker provide(AppModule instance) {
    // A null ActivityTracker is never returned; checkNotNull turns it into a NullPointerException.
    return Preconditions.checkNotNull(instance.provideActivityTracker(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
