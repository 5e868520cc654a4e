/*
 * Wires six dependencies into a MediaImagePage: the host Activity, a DeviceStore, a Navigator, a
 * SettingConfigStore, the media browser tracker and the event bus. Providers are captured at
 * construction and resolved only when injectMembers runs, so each injection receives what the
 * providers yield at that time. Each static setter writes one field of the page and can be called
 * without going through the injector.
 */
package com.dalveren.app.ui.chat2.mediabrowser.pageview;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

public final class PageViewMembersInjector implements MembersInjector<MediaImagePage> {
  private final Provider<Activity> activityProvider;
  private final Provider<DeviceStore> storeProvider;
  private final Provider<Navigator> helperProvider;
  private final Provider<SettingConfigStore> settingConfigStoreProvider;
  private final Provider<MediaBrowserTracker> trackerProvider;
  private final Provider<EventBusHelper> dataHelperProvider;

  public PageViewMembersInjector(Provider<Activity> activityProvider, Provider<DeviceStore> storeProvider, Provider<Navigator> helperProvider, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<MediaBrowserTracker> trackerProvider, Provider<EventBusHelper> dataHelperProvider) {
    this.activityProvider = activityProvider;
    this.storeProvider = storeProvider;
    this.helperProvider = helperProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
    this.trackerProvider = trackerProvider;
    this.dataHelperProvider = dataHelperProvider;
  }

  public static MembersInjector<MediaImagePage> create(Provider<Activity> activityProvider, Provider<DeviceStore> storeProvider, Provider<Navigator> helperProvider, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<MediaBrowserTracker> trackerProvider, Provider<EventBusHelper> dataHelperProvider) {
    return new PageViewMembersInjector(activityProvider, storeProvider, helperProvider, settingConfigStoreProvider, trackerProvider, dataHelperProvider);
  }

  @Override
  public void injectMembers(MediaImagePage instance) {
    // Each of the six providers is resolved once per call, in order from activity to event bus. If
    // a provider throws, the fields before it are already set and the fields after it stay unset.
    injectActivity(instance, activityProvider.get());
    injectStore(instance, storeProvider.get());
    injectHelper(instance, helperProvider.get());
    injectSettingConfigStore(instance, settingConfigStoreProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectDataHelper(instance, dataHelperProvider.get());
  }

  /**
   * The page keeps a direct reference to the Activity for as long as the page itself is
   * referenced.
   */
  public static void injectActivity(MediaImagePage instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectStore(MediaImagePage instance, DeviceStore deviceStore) {
    instance.deviceStore = deviceStore;
  }

  /**
   * The setter's name differs from the field it writes, so search by the navigator field when
   * tracing where the page gets navigation from.
   */
  public static void injectHelper(MediaImagePage instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectSettingConfigStore(
      MediaImagePage instance, SettingConfigStore settingConfigStore) {
    instance.settingConfigStore = settingConfigStore;
  }

  public static void injectTracker(MediaImagePage instance, MediaBrowserTracker tracker) {
    instance.trackingSession = tracker;
  }

  public static void injectDataHelper(MediaImagePage instance, EventBusHelper bus) {
    instance.uiEventBus = bus;
  }
}
