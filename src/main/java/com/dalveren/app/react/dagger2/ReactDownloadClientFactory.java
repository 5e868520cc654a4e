/*
 * Supplies a BundleDownloader by resolving a BaseLoader, BundleStore, SyncController and
 * ReactConfig from their Providers on each get(). It hands them to
 * ReactModule2.createDownloadManager through provideDownloadClient, which rejects a null result.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v0.SyncController;
import com.ixtefen.reactpush.v1.load.BaseLoader;
import com.ixtefen.reactpush.v4.download.BundleDownloader;
import com.dalveren.app.react.config.ReactConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReactDownloadClientFactory
    implements Factory<BundleDownloader> {
  private final ReactModule2 module;

  private final Provider<BaseLoader> reactPushLoader;

  private final Provider<BundleStore> bundleStore;

  private final Provider<SyncController> reactPushSettings;

  private final Provider<ReactConfig> reactConfig;

  /**
   * Stores the providers without calling or null-checking them, so construction has no side
   * effects; a null provider shows up only as a NullPointerException inside get().
   */
  public ReactDownloadClientFactory(
      ReactModule2 module,
      Provider<BaseLoader> reactPushLoader,
      Provider<BundleStore> bundleStore,
      Provider<SyncController> reactPushSettings,
      Provider<ReactConfig> reactConfig) {
    this.module = module;
    this.reactPushLoader = reactPushLoader;
    this.bundleStore = bundleStore;
    this.reactPushSettings = reactPushSettings;
    this.reactConfig = reactConfig;
  }

  public static ReactDownloadClientFactory create(
      ReactModule2 module,
      Provider<BaseLoader> reactPushLoader,
      Provider<BundleStore> bundleStore,
      Provider<SyncController> reactPushSettings,
      Provider<ReactConfig> reactConfig) {
    return new ReactDownloadClientFactory(module, reactPushLoader, bundleStore, reactPushSettings, reactConfig);
  }

  /**
   * Static, so code holding resolved instances can build the downloader without a factory. The
   * parameter order matches both the fields and createDownloadManager.
   */
  public static BundleDownloader provideDownloadClient(
      ReactModule2 module, BaseLoader reactPushLoader, BundleStore bundleStore, SyncController reactPushSettings, ReactConfig reactConfig) {
    // checkNotNull turns a null result into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.createDownloadManager(reactPushLoader, bundleStore, reactPushSettings, reactConfig),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BundleDownloader get() {
    // Nothing is cached: every call resolves all four providers in order and calls the module
    // again. An exception from any provider stops the call before the module is reached.
    return provideDownloadClient(
        module, reactPushLoader.get(), bundleStore.get(), reactPushSettings.get(), reactConfig.get());
  }
}
