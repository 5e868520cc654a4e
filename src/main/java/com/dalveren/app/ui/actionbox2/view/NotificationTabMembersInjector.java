/*
 * Sets six dependencies on a NotificationTab through public static setters, each writing its
 * argument straight into one of the tab's fields and replacing what was there. Two method names
 * differ from the field they fill: injectAccountStore sets activityIdStore and
 * injectNotificationStore sets actionIdStore.
 */
package com.dalveren.app.ui.actionbox2.view;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;

import dagger.MembersInjector;

public final class NotificationTabMembersInjector implements MembersInjector<NotificationTab> {
    public static void injectActionRequiredCounter(NotificationTab notificationTab, ActionRequiredCounter actionRequiredCounter) {
        // No null check: a null argument is stored as is.
        notificationTab.actionsCounter = actionRequiredCounter;
    }

    public static void injectActivityCounter(NotificationTab notificationTab, ActivityCounter activityCounter) {
        notificationTab.activityCounter = activityCounter;
    }

    public static void injectAccountStore(NotificationTab notificationTab, ActivityIdStore activityIdStore) {
        notificationTab.activityIdStore = activityIdStore;
    }

    public static void injectNotificationStore(NotificationTab notificationTab, ActionBoxProbeStore actionBoxProbeStore) {
        notificationTab.actionIdStore = actionBoxProbeStore;
    }

    public static void injectTrackerV3(NotificationTab notificationTab, TrackingV3Tracker trackingV3Tracker) {
        // The tracker goes into biTrackerV3.
        notificationTab.biTrackerV3 = trackingV3Tracker;
    }

    public static void injectUserInfo(NotificationTab notificationTab, UserInfo userInfo) {
        notificationTab.userInfo = userInfo;
    }

    @Override
    public void injectMembers(NotificationTab notificationTab) {
        // Members are injected through the static methods above.
    }
}
