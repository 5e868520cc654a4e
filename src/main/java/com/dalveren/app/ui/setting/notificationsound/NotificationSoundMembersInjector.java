package com.dalveren.app.ui.setting.notificationsound;

import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;

/**
 * Static setters that fill the trackingV3 and store fields of a NotificationSoundTarget. Each one
 * overwrites whatever the field already held.
 */
public final class NotificationSoundMembersInjector implements dagger.b<NotificationSoundTarget> {

    public static void injectTrackingV3(
            NotificationSoundTarget instance, TrackingV3Tracker trackingV3) {
        instance.trackingV3 = trackingV3;
    }

    public static void injectStore(
            NotificationSoundTarget instance, NotificationSoundStore store) {
        instance.store = store;
    }
}
