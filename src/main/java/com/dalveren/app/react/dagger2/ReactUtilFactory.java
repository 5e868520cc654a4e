/*
 * Supplies an AnalyticsTracker from ReactModule2.createSyncCallback. That method takes no
 * arguments, so the factory holds only the module, and each get() calls the method again and
 * rejects a null result.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.util.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReactUtilFactory
    implements Factory<AnalyticsTracker> {
  private final ReactModule2 module;

  public ReactUtilFactory(ReactModule2 module) {
    this.module = module;
  }

  public static ReactUtilFactory create(ReactModule2 module) {
    return new ReactUtilFactory(module);
  }

  public static AnalyticsTracker provideReactUtil(ReactModule2 module) {
    return Preconditions.checkNotNull(module.createSyncCallback(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AnalyticsTracker get() {
    return provideReactUtil(module);
  }
}
