/*
 * Returns a TimeFormatter from AppModule.provideTimeFormatter every time get() runs. The factory
 * holds only its module reference.
 */
package com.dalveren.app.application;

import com.dalveren.app.util.TimeFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TimeFormatterFactory implements Factory<TimeFormatter> {

  private final AppModule module;

  public TimeFormatterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TimeFormatter get() {
    return provide(module);
  }

  public static TimeFormatterFactory create(AppModule module) {
    return new TimeFormatterFactory(module);
  }

  public static TimeFormatter provide(AppModule instance) {
    // checkNotNull throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideTimeFormatter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
