/*
 * Supplies an InstalledCheckerBridgeFactory by calling
 * AppModule.provideInstalledCheckerBridgeFactory on each get(). This class and the
 * InstalledCheckerBridgeFactory it returns are separate types, despite their similar names.
 */
package com.dalveren.app.application;

import com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstalledCheckerAddonFactory implements Factory<InstalledCheckerBridgeFactory> {

  private final AppModule module;

  public InstalledCheckerAddonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public InstalledCheckerBridgeFactory get() {
    return provide(module);
  }

  public static InstalledCheckerAddonFactory create(AppModule module) {
    return new InstalledCheckerAddonFactory(module);
  }

  public static InstalledCheckerBridgeFactory provide(AppModule instance) {
    // A null from the module throws NullPointerException rather than being passed on to the
    // caller.
    return Preconditions.checkNotNull(instance.provideInstalledCheckerBridgeFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
