package com.dalveren.app.application;

import com.dalveren.app.util.TimeFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for TimeFormatter: asks AppModule for a new one on every get().
 */
public final class TimeUtilFactory implements Factory<TimeFormatter> {
  private final AppModule module;

  public TimeUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TimeFormatter get() {
    return provide(module);
  }

  public static TimeUtilFactory create(AppModule module) {
    return new TimeUtilFactory(module);
  }

  public static TimeFormatter provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideTimeFormatter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
