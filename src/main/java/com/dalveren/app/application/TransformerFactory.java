package com.dalveren.app.application;

import com.dalveren.app.manager.DataBridgeTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for DataBridgeTransformer: asks AppModule for a new one on every get().
 */
public final class TransformerFactory implements Factory<DataBridgeTransformer> {
  private final AppModule module;

  public TransformerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DataBridgeTransformer get() {
    return provide(module);
  }

  public static TransformerFactory create(AppModule module) {
    return new TransformerFactory(module);
  }

  public static DataBridgeTransformer provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideDataBridgeTransformer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
