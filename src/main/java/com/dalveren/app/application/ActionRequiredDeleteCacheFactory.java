/*
 * Supplies an ActionRequiredDeleteCache by calling AppModule.provideActionRequiredDeleteCache on
 * every get(). Nothing is cached here, so whether callers share one instance is decided by the
 * module, not by this factory.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActionRequiredDeleteCacheFactory implements Factory<ActionRequiredDeleteCache> {

  private final AppModule module;

  public ActionRequiredDeleteCacheFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ActionRequiredDeleteCache get() {
    return provide(module);
  }

  public static ActionRequiredDeleteCacheFactory create(AppModule module) {
    return new ActionRequiredDeleteCacheFactory(module);
  }

  public static ActionRequiredDeleteCache provide(AppModule instance) {
    // If the module returns null, this throws NullPointerException with this message instead of
    // passing null to the caller.
    return Preconditions.checkNotNull(instance.provideActionRequiredDeleteCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
