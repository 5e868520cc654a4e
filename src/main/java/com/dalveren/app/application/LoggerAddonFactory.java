package com.dalveren.app.application;

import com.dalveren.addon.logger.LoggerAddon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LoggerAddon: asks AppModule for a new one on every get().
 */
public final class LoggerAddonFactory implements Factory<LoggerAddon> {
  private final AppModule module;

  public LoggerAddonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LoggerAddon get() {
    return provide(module);
  }

  public static LoggerAddonFactory create(AppModule module) {
    return new LoggerAddonFactory(module);
  }

  public static LoggerAddon provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideLoggerAddon(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
