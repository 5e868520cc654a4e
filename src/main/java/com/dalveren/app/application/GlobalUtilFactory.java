/*
 * Returns the client instance imported here by calling the matching AppModule provide method on
 * every get(). No instance is kept in this factory between calls.
 */
package com.dalveren.app.application;

import com.dalveren.app.util.FabricClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalUtilFactory implements Factory<FabricClient> {

  private final AppModule module;

  public GlobalUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FabricClient get() {
    return provide(module);
  }

  public static GlobalUtilFactory create(AppModule module) {
    return new GlobalUtilFactory(module);
  }

  public static FabricClient provide(AppModule instance) {
    // A null client from the module throws NullPointerException with this message instead of
    // reaching callers.
    return Preconditions.checkNotNull(instance.provideFabricClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
