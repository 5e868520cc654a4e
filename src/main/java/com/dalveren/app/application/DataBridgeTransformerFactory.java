/*
 * Supplies a DataBridgeTransformer by sending each get() through the static provide to
 * AppModule.provideDataBridgeTransformer. Callers that already hold a module can also call provide
 * directly.
 */
package com.dalveren.app.application;

import com.dalveren.app.manager.DataBridgeTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataBridgeTransformerFactory implements Factory<DataBridgeTransformer> {

  private final AppModule module;

  public DataBridgeTransformerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DataBridgeTransformer get() {
    return provide(module);
  }

  public static DataBridgeTransformerFactory create(AppModule module) {
    return new DataBridgeTransformerFactory(module);
  }

  public static DataBridgeTransformer provide(AppModule instance) {
    // A null from the module fails here with NullPointerException, not later when the value is
    // used.
    return Preconditions.checkNotNull(instance.provideDataBridgeTransformer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
