package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.domain.interactor.FetchBottomBarMessageInteractor;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;

import dagger.b;

/**
 * Writes fields directly, so the fields in ThemeListView must stay non-private and in this
 * package. Each call simply assigns the given instance with no checks.
 */
public final class ThemeListViewMembersInjector
  implements b<ThemeListView>
{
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
