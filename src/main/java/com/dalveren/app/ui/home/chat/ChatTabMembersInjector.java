package com.dalveren.app.ui.home.chat;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

/**
 * Setters used by injection. They assign ChatTab's package-private fields directly, as given, with
 * no null check.
 */
public final class ChatTabMembersInjector implements MembersInjector<ChatTab> {

  public static void injectTracker(
      final ChatTab chatTab, final ActionTracker tracker) {
    chatTab.tracker = tracker;
  }

  public static void injectTrackingV3Tracker(
      final ChatTab chatTab, final TrackingV3Tracker trackingV3Tracker) {
    chatTab.trackingV3Tracker = trackingV3Tracker;
  }

  public static void injectSession(final ChatTab chatTab, final Navigator session) {
    chatTab.session = session;
  }

  public static void injectStore(final ChatTab chatTab, final UiStatusStore store) {
    chatTab.store = store;
  }

  public static void injectUserInfo(final ChatTab chatTab, final UserInfo userInfo) {
    chatTab.userInfo = userInfo;
  }
}
