/*
 * Supplies a DigitalSignaturePlugin from AppModule.provideDigitalSignaturePlugin. get() and the
 * static provide both route to that one module method, and create only builds the factory; the
 * result is never cached.
 */
package com.dalveren.app.application;

import com.dalveren.addon.digitalsignature.DigitalSignaturePlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DigitalSignatureAddonFactory implements Factory<DigitalSignaturePlugin> {

  private final AppModule module;

  public DigitalSignatureAddonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DigitalSignaturePlugin get() {
    return provide(module);
  }

  public static DigitalSignatureAddonFactory create(AppModule module) {
    return new DigitalSignatureAddonFactory(module);
  }

  public static DigitalSignaturePlugin provide(AppModule instance) {
    // A null plugin from the module throws NullPointerException here, so callers of get() never
    // receive null.
    return Preconditions.checkNotNull(instance.provideDigitalSignaturePlugin(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
