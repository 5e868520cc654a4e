/*
 * Fills the five dependencies of ThemeListView from Dagger providers. injectMembers draws one
 * value from each provider in turn and hands it to a static setter that assigns the
 * package-private field directly, so the injector must stay in the view's package. The static
 * setters can also be used on their own to set a single field.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.domain.interactor.FetchBottomBarMessageInteractor;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of ThemeListView: sets its injected fields.
 */
public final class ThemeListViewMembersInjector implements MembersInjector<ThemeListView> {
  private final Provider<BottomTabBarStore> bottomTabBarStoreProvider;
  private final Provider<DeviceStore> deviceStoreProvider;
  private final Provider<FetchBottomBarMessageInteractor> interactorProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<Navigator> navigatorProvider;

  public ThemeListViewMembersInjector(Provider<BottomTabBarStore> bottomTabBarStoreProvider, Provider<DeviceStore> deviceStoreProvider, Provider<FetchBottomBarMessageInteractor> interactorProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider) {
    this.bottomTabBarStoreProvider = bottomTabBarStoreProvider;
    this.deviceStoreProvider = deviceStoreProvider;
    this.interactorProvider = interactorProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ThemeListView> create(Provider<BottomTabBarStore> bottomTabBarStoreProvider, Provider<DeviceStore> deviceStoreProvider, Provider<FetchBottomBarMessageInteractor> interactorProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider) {
    return new ThemeListViewMembersInjector(bottomTabBarStoreProvider, deviceStoreProvider, interactorProvider, loadingOverlayProvider, navigatorProvider);
  }

  /**
   * The setters only assign, so the order of the five calls does not matter. Each provider's get()
   * runs once per injection.
   */
  @Override
  public void injectMembers(ThemeListView instance) {
    injectBottomTabBarStore(instance, bottomTabBarStoreProvider.get());
    injectDeviceStore(instance, deviceStoreProvider.get());
    injectInteractor(instance, interactorProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectBottomTabBarStore(ThemeListView instance, BottomTabBarStore bottomTabBarStore) {
    instance.bottomTabBarStore = bottomTabBarStore;
  }

  /**
   * The DeviceStore goes into userSettingsStore, which the adapter reads for the locale tag on
   * every bind.
   */
  public static void injectDeviceStore(ThemeListView instance, DeviceStore userSettingsStore) {
    instance.userSettingsStore = userSettingsStore;
  }

  /**
   * Stored as fetchInteractor, the object that refreshThemes runs off the main thread.
   */
  public static void injectInteractor(ThemeListView instance, FetchBottomBarMessageInteractor fetchInteractor) {
    instance.fetchInteractor = fetchInteractor;
  }

  /**
   * Stored as loadingView, which is shown before each refresh and hidden when it succeeds or
   * fails.
   */
  public static void injectLoadingOverlay(ThemeListView instance, LoadingOverlay loadingView) {
    instance.loadingView = loadingView;
  }

  public static void injectNavigator(ThemeListView instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
