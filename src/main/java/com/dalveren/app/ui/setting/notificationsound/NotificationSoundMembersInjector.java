package com.dalveren.app.ui.setting.notificationsound;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;

/**
 * Static setters that fill the trackingV3 and store fields of a NotificationSoundTarget. Each one
 * overwrites whatever the field already held.
 */
public final class NotificationSoundMembersInjector implements MembersInjector<NotificationSoundTarget> {
    private final Provider<TrackingV3Tracker> trackingV3Provider;
    private final Provider<NotificationSoundStore> storeProvider;

    public NotificationSoundMembersInjector(Provider<TrackingV3Tracker> trackingV3Provider, Provider<NotificationSoundStore> storeProvider) {
        this.trackingV3Provider = trackingV3Provider;
        this.storeProvider = storeProvider;
    }

    public static MembersInjector<NotificationSoundTarget> create(Provider<TrackingV3Tracker> trackingV3Provider, Provider<NotificationSoundStore> storeProvider) {
        return new NotificationSoundMembersInjector(trackingV3Provider, storeProvider);
    }

    @Override
    public void injectMembers(NotificationSoundTarget instance) {
        injectTrackingV3(instance, trackingV3Provider.get());
        injectStore(instance, storeProvider.get());
    }


    public static void injectTrackingV3(
            NotificationSoundTarget instance, TrackingV3Tracker trackingV3) {
        instance.trackingV3 = trackingV3;
    }

    public static void injectStore(
            NotificationSoundTarget instance, NotificationSoundStore store) {
        instance.store = store;
    }
}
