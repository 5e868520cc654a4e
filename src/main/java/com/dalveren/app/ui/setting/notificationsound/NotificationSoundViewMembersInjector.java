package com.dalveren.app.ui.setting.notificationsound;

import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of NotificationSoundView: sets its injected fields.
 */
public final class NotificationSoundViewMembersInjector implements MembersInjector<NotificationSoundView> {
  private final Provider<NotificationSoundStore> notificationSoundStoreProvider;
  private final Provider<TrackingV3Tracker> trackingV3Provider;

  public NotificationSoundViewMembersInjector(Provider<NotificationSoundStore> notificationSoundStoreProvider, Provider<TrackingV3Tracker> trackingV3Provider) {
    this.notificationSoundStoreProvider = notificationSoundStoreProvider;
    this.trackingV3Provider = trackingV3Provider;
  }

  public static MembersInjector<NotificationSoundView> create(Provider<NotificationSoundStore> notificationSoundStoreProvider, Provider<TrackingV3Tracker> trackingV3Provider) {
    return new NotificationSoundViewMembersInjector(notificationSoundStoreProvider, trackingV3Provider);
  }

  @Override
  public void injectMembers(NotificationSoundView instance) {
    injectNotificationSoundStore(instance, notificationSoundStoreProvider.get());
    injectTrackingV3(instance, trackingV3Provider.get());
  }

  public static void injectNotificationSoundStore(NotificationSoundView instance, NotificationSoundStore store) {
    instance.store = store;
  }

  public static void injectTrackingV3(NotificationSoundView instance, TrackingV3Tracker trackingV3) {
    instance.trackingV3 = trackingV3;
  }
}
