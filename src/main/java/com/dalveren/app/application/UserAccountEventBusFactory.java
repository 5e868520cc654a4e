package com.dalveren.app.application;

import com.dalveren.app.util.EventBusPublisher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for EventBusPublisher: asks AppModule for a new one on every get().
 */
public final class UserAccountEventBusFactory implements Factory<EventBusPublisher> {
  private final AppModule module;

  public UserAccountEventBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EventBusPublisher get() {
    return provide(module);
  }

  public static UserAccountEventBusFactory create(AppModule module) {
    return new UserAccountEventBusFactory(module);
  }

  public static EventBusPublisher provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideEventBusPublisher(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
