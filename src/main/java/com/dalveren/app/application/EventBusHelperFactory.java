/*
 * Sends every get() to AppModule.provideEventBusHelper. Whether callers share one EventBusHelper
 * is decided by the module, not by this factory.
 */
package com.dalveren.app.application;

import com.dalveren.app.util.EventBusHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventBusHelperFactory implements Factory<EventBusHelper> {

  private final AppModule module;

  public EventBusHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EventBusHelper get() {
    return provide(module);
  }

  public static EventBusHelperFactory create(AppModule module) {
    return new EventBusHelperFactory(module);
  }

  public static EventBusHelper provide(AppModule instance) {
    // A null from the module surfaces as a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideEventBusHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
