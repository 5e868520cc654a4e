package com.dalveren.app.ui.chat2.mediabrowser.pageview;

import android.app.Activity;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

public final class PageViewMembersInjector implements dagger.b<MediaImagePage> {
  /**
   * Each method writes one field on the page directly, so those fields must stay visible to this
   * package.
   */
  public static void injectActivity(MediaImagePage instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectStore(MediaImagePage instance, DeviceStore deviceStore) {
    instance.deviceStore = deviceStore;
  }

  public static void injectHelper(MediaImagePage instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectSettingConfigStore(
      MediaImagePage instance, SettingConfigStore settingConfigStore) {
    instance.settingConfigStore = settingConfigStore;
  }

  public static void injectTracker(MediaImagePage instance, MediaBrowserTracker tracker) {
    // The tracker is stored in trackingSession, and the bus set below goes into uiEventBus.
    instance.trackingSession = tracker;
  }

  public static void injectDataHelper(MediaImagePage instance, EventBusHelper bus) {
    instance.uiEventBus = bus;
  }
}
