/*
 * Supplies a BundleUnzipper by resolving BundleStore, ReactConfig and VersionInfo on each get().
 * It hands them to ReactModule2.createUnpacker through provideReactLoader, which turns a null
 * result into a NullPointerException.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v0.BundleUnzipper;
import com.ixtefen.reactpush.v3.data.VersionInfo;
import com.dalveren.app.react.config.ReactConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReactLoaderFactory
    implements Factory<BundleUnzipper> {
  private final ReactModule2 module;

  private final Provider<BundleStore> bundleStore;

  private final Provider<ReactConfig> reactConfig;

  private final Provider<VersionInfo> dataSource;

  public ReactLoaderFactory(
    ReactModule2 module,
    Provider<BundleStore> bundleStore,
    Provider<ReactConfig> reactConfig,
    Provider<VersionInfo> dataSource) {
    this.module = module;
    this.bundleStore = bundleStore;
    this.reactConfig = reactConfig;
    this.dataSource = dataSource;
  }

  public static ReactLoaderFactory create(
    ReactModule2 module,
    Provider<BundleStore> bundleStore,
    Provider<ReactConfig> reactConfig,
    Provider<VersionInfo> dataSource) {
    return new ReactLoaderFactory(module, bundleStore, reactConfig, dataSource);
  }

  /**
   * Static, so a caller with resolved instances can skip the factory. The argument order must
   * match createUnpacker: store, config, then version info.
   */
  public static BundleUnzipper provideReactLoader(
      ReactModule2 module, BundleStore bundleStore, ReactConfig reactConfig, VersionInfo dataSource) {
    return Preconditions.checkNotNull(module.createUnpacker(bundleStore, reactConfig, dataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BundleUnzipper get() {
    // The three providers are resolved left to right and the module is called again on every call,
    // because no result is kept.
    return provideReactLoader(module, bundleStore.get(), reactConfig.get(), dataSource.get());
  }
}
