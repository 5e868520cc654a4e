/*
 * Returns a LifecycleManager from AppModule.provideLifecycleManager on every get(). The factory
 * holds only the module reference and no instance it has produced.
 */
package com.dalveren.app.application;

import com.dalveren.app.application.lifecycle.LifecycleManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LifecycleFactory implements Factory<LifecycleManager> {

  private final AppModule module;

  public LifecycleFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LifecycleManager get() {
    return provide(module);
  }

  public static LifecycleFactory create(AppModule module) {
    return new LifecycleFactory(module);
  }

  public static LifecycleManager provide(AppModule instance) {
    // checkNotNull turns a null LifecycleManager into a NullPointerException with this message, so
    // get() never returns null.
    return Preconditions.checkNotNull(instance.provideLifecycleManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
