/*
 * Supplies a SyncController by resolving a ReactConfig, BundleStore, ReactPushConfig, VersionInfo
 * and BaseManifestFetcher from their Providers. It passes them to ReactModule2.createSyncPipeline
 * through provideReactStore. Each get() repeats the whole resolution, and a null result from the
 * module is rejected.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v0.SyncController;
import com.ixtefen.reactpush.v3.data.VersionInfo;
import com.ixtefen.reactpush.v4.download.BaseManifestFetcher;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.config.ReactPushConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReactStoreFactory
    implements Factory<SyncController> {
  private final ReactModule2 module;

  private final Provider<ReactConfig> reactConfig;

  private final Provider<BundleStore> bundleStore;

  /**
   * Supplies a ReactPushConfig, a different type from the ReactConfig held by reactConfig. The
   * names alone don't tell the two apart.
   */
  private final Provider<ReactPushConfig> reactConfigApi;

  private final Provider<VersionInfo> dataSource;

  /**
   * Supplies a BaseManifestFetcher, not the BundleDownloader that ReactDownloadClientFactory
   * builds.
   */
  private final Provider<BaseManifestFetcher> downloader;

  public ReactStoreFactory(
    ReactModule2 module,
    Provider<ReactConfig> reactConfig,
    Provider<BundleStore> bundleStore,
    Provider<ReactPushConfig> reactConfigApi,
    Provider<VersionInfo> dataSource,
    Provider<BaseManifestFetcher> downloader) {
    this.module = module;
    this.reactConfig = reactConfig;
    this.bundleStore = bundleStore;
    this.reactConfigApi = reactConfigApi;
    this.dataSource = dataSource;
    this.downloader = downloader;
  }

  public static ReactStoreFactory create(
    ReactModule2 module,
    Provider<ReactConfig> reactConfig,
    Provider<BundleStore> bundleStore,
    Provider<ReactPushConfig> reactConfigApi,
    Provider<VersionInfo> dataSource,
    Provider<BaseManifestFetcher> downloader) {
    return new ReactStoreFactory(module, reactConfig, bundleStore, reactConfigApi, dataSource, downloader);
  }

  /**
   * Usable without a factory instance once the dependencies are resolved. The parameter order
   * mirrors createSyncPipeline, and every type differs, so a misordered call fails to compile.
   */
  public static SyncController provideReactStore(
      ReactModule2 module,
      ReactConfig reactConfig,
      BundleStore bundleStore,
      ReactPushConfig reactConfigApi,
      VersionInfo dataSource,
      BaseManifestFetcher downloader) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.createSyncPipeline(reactConfig, bundleStore, reactConfigApi, dataSource, downloader),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SyncController get() {
    // The providers are asked in field order before the module runs, so an exception from any one
    // of them aborts the call and no pipeline is built.
    return provideReactStore(module, 
    reactConfig.get(),
    bundleStore.get(),
    reactConfigApi.get(),
    dataSource.get(),
    downloader.get());
  }
}
