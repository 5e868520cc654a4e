package com.dalveren.app.application;

import com.dalveren.app.util.EventBusHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for EventBusHelper: asks AppModule for a new one on every get().
 */
public final class UiEventBusFactory implements Factory<EventBusHelper> {
  private final AppModule module;

  public UiEventBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EventBusHelper get() {
    return provide(module);
  }

  public static UiEventBusFactory create(AppModule module) {
    return new UiEventBusFactory(module);
  }

  public static EventBusHelper provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideEventBusHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
