package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.domain.interactor.FetchBottomBarMessageInteractor;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes fields directly, so the fields in ThemeListView must stay non-private and in this
 * package. Each call simply assigns the given instance with no checks.
 */
public final class ThemeListViewMembersInjector
  implements MembersInjector<ThemeListView>
{
  private final Provider<BottomTabBarStore> bottomTabBarStoreProvider;
  private final Provider<DeviceStore> userSettingsStoreProvider;
  private final Provider<FetchBottomBarMessageInteractor> fetchInteractorProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<LoadingOverlay> loadingViewProvider;

  public ThemeListViewMembersInjector(Provider<BottomTabBarStore> bottomTabBarStoreProvider, Provider<DeviceStore> userSettingsStoreProvider, Provider<FetchBottomBarMessageInteractor> fetchInteractorProvider, Provider<Navigator> navigatorProvider, Provider<LoadingOverlay> loadingViewProvider) {
    this.bottomTabBarStoreProvider = bottomTabBarStoreProvider;
    this.userSettingsStoreProvider = userSettingsStoreProvider;
    this.fetchInteractorProvider = fetchInteractorProvider;
    this.navigatorProvider = navigatorProvider;
    this.loadingViewProvider = loadingViewProvider;
  }

  public static MembersInjector<ThemeListView> create(Provider<BottomTabBarStore> bottomTabBarStoreProvider, Provider<DeviceStore> userSettingsStoreProvider, Provider<FetchBottomBarMessageInteractor> fetchInteractorProvider, Provider<Navigator> navigatorProvider, Provider<LoadingOverlay> loadingViewProvider) {
    return new ThemeListViewMembersInjector(bottomTabBarStoreProvider, userSettingsStoreProvider, fetchInteractorProvider, navigatorProvider, loadingViewProvider);
  }

  @Override
  public void injectMembers(ThemeListView instance) {
    injectBottomTabBarStore(instance, bottomTabBarStoreProvider.get());
    injectUserSettingsStore(instance, userSettingsStoreProvider.get());
    injectFetchInteractor(instance, fetchInteractorProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectLoadingView(instance, loadingViewProvider.get());
  }

  public static void injectBottomTabBarStore(ThemeListView paramThemeListView, BottomTabBarStore paramBottomTabBarStore)
  {
    paramThemeListView.bottomTabBarStore = paramBottomTabBarStore;
  }
  
  public static void injectUserSettingsStore(ThemeListView paramThemeListView, DeviceStore paramDeviceStore)
  {
    paramThemeListView.userSettingsStore = paramDeviceStore;
  }
  
  public static void injectFetchInteractor(ThemeListView paramThemeListView, FetchBottomBarMessageInteractor paramFetchBottomBarMessageInteractor)
  {
    paramThemeListView.fetchInteractor = paramFetchBottomBarMessageInteractor;
  }
  
  public static void injectNavigator(ThemeListView paramThemeListView, Navigator paramNavigator)
  {
    paramThemeListView.navigator = paramNavigator;
  }
  
  public static void injectLoadingView(ThemeListView paramThemeListView, LoadingOverlay paramLoadingOverlay)
  {
    paramThemeListView.loadingView = paramLoadingOverlay;
  }
}
