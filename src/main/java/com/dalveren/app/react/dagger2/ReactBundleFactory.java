/*
 * Supplies a DiffListener to the dependency graph. It passes a BundleStore, UpdateChecker,
 * BaseLoader, BundleUnzipper, ReactConfig and BundleDownloader to ReactModule2.createLoadPipeline.
 * The dependencies are held as Providers and resolved only when get() runs, and the static
 * provideReactBundle rejects a null result.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v0.DiffListener;
import com.ixtefen.reactpush.v0.UpdateChecker;
import com.ixtefen.reactpush.v0.BundleUnzipper;
import com.ixtefen.reactpush.v1.load.BaseLoader;
import com.ixtefen.reactpush.v4.download.BundleDownloader;
import com.dalveren.app.react.config.ReactConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReactBundleFactory
    implements Factory<DiffListener> {
  /**
   * The module is held as a plain reference, not a Provider, so the same module object serves
   * every get() call.
   */
  private final ReactModule2 module;

  private final Provider<BundleStore> bundleStore;

  private final Provider<UpdateChecker> bundleConfig;

  private final Provider<BaseLoader> reactPushLoader;

  private final Provider<BundleUnzipper> reactPushManager;

  private final Provider<ReactConfig> reactConfig;

  private final Provider<BundleDownloader> downloadClient;

  public ReactBundleFactory(
      ReactModule2 module,
      Provider<BundleStore> bundleStore,
      Provider<UpdateChecker> bundleConfig,
      Provider<BaseLoader> reactPushLoader,
      Provider<BundleUnzipper> reactPushManager,
      Provider<ReactConfig> reactConfig,
      Provider<BundleDownloader> downloadClient) {
    this.module = module;
    this.bundleStore = bundleStore;
    this.bundleConfig = bundleConfig;
    this.reactPushLoader = reactPushLoader;
    this.reactPushManager = reactPushManager;
    this.reactConfig = reactConfig;
    this.downloadClient = downloadClient;
  }

  public static ReactBundleFactory create(
      ReactModule2 module,
      Provider<BundleStore> bundleStore,
      Provider<UpdateChecker> bundleConfig,
      Provider<BaseLoader> reactPushLoader,
      Provider<BundleUnzipper> reactPushManager,
      Provider<ReactConfig> reactConfig,
      Provider<BundleDownloader> downloadClient) {
    return new ReactBundleFactory(module, bundleStore, bundleConfig, reactPushLoader, reactPushManager, reactConfig, downloadClient);
  }

  /**
   * Lets a caller that already holds resolved instances build the listener without a factory. The
   * argument order follows createLoadPipeline, and because every parameter type differs, a
   * misordered call fails to compile.
   */
  public static DiffListener provideReactBundle(
      ReactModule2 module,
      BundleStore bundleStore,
      UpdateChecker bundleConfig,
      BaseLoader reactPushLoader,
      BundleUnzipper reactPushManager,
      ReactConfig reactConfig,
      BundleDownloader downloadClient) {
    // A null from the module becomes a NullPointerException carrying this message, so callers
    // never receive null.
    return Preconditions.checkNotNull(
        module.createLoadPipeline(bundleStore, bundleConfig, reactPushLoader, reactPushManager, reactConfig, downloadClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DiffListener get() {
    // Java evaluates these get() calls left to right, so the providers are asked in field order.
    // The factory keeps no result, so each call goes to the module again.
    return provideReactBundle(module, 
    bundleStore.get(),
    bundleConfig.get(),
    reactPushLoader.get(),
    reactPushManager.get(),
    reactConfig.get(),
    downloadClient.get());
  }
}
