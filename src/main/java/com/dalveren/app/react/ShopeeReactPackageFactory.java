/*
 * Dagger factory that builds ShopeeReactPackage from six injected providers. The static create
 * method only wraps the constructor. Each get call resolves every provider once and passes the
 * values straight to the package constructor, so every call yields a new package.
 */
package com.dalveren.app.react;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.sharing.Sharing;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopeeReactPackageFactory implements Factory<ShopeeReactPackage> {
  private final Provider<NetworkEventBus> userProvider;

  private final Provider<SettingConfigStore> settingConfigStoreProvider;

  private final Provider<ActionTracker> trackerProvider;

  private final Provider<Sharing> sharingProvider;

  private final Provider<LoginStore> storeProvider;

  private final Provider<FileDownloadInteractor> fileDownloadInteractorProvider;

  public ShopeeReactPackageFactory(
      Provider<NetworkEventBus> userProvider,
      Provider<SettingConfigStore> settingConfigStoreProvider,
      Provider<ActionTracker> trackerProvider,
      Provider<Sharing> sharingProvider,
      Provider<LoginStore> storeProvider,
      Provider<FileDownloadInteractor> fileDownloadInteractorProvider) {
    this.userProvider = userProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
    this.trackerProvider = trackerProvider;
    this.sharingProvider = sharingProvider;
    this.storeProvider = storeProvider;
    this.fileDownloadInteractorProvider = fileDownloadInteractorProvider;
  }

  public static ShopeeReactPackageFactory create(
      Provider<NetworkEventBus> userProvider,
      Provider<SettingConfigStore> settingConfigStoreProvider,
      Provider<ActionTracker> trackerProvider,
      Provider<Sharing> sharingProvider,
      Provider<LoginStore> storeProvider,
      Provider<FileDownloadInteractor> fileDownloadInteractorProvider) {
    return new ShopeeReactPackageFactory(
        userProvider,
        settingConfigStoreProvider,
        trackerProvider,
        sharingProvider,
        storeProvider,
        fileDownloadInteractorProvider);
  }

  @Override
  public ShopeeReactPackage get() {
    // The argument order must match ShopeeReactPackage's constructor: user event bus, setting
    // store, tracker, sharing, login store, then download interactor.
    return new ShopeeReactPackage(
        userProvider.get(),
        settingConfigStoreProvider.get(),
        trackerProvider.get(),
        sharingProvider.get(),
        storeProvider.get(),
        fileDownloadInteractorProvider.get());
  }
}
