/*
 * Dagger members injector for ChatTab. It holds one provider per dependency, and when asked to
 * inject a ChatTab it takes a value from each provider and writes it into the tab's
 * package-private field. The static inject methods each do one of these field writes and can be
 * called on their own.
 */
package com.dalveren.app.ui.home.chat;

import javax.inject.Provider;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

public final class ChatTabMembersInjector implements MembersInjector<ChatTab> {
  private final Provider<ActionTracker> trackerProvider;
  private final Provider<TrackingV3Tracker> trackingV3TrackerProvider;
  private final Provider<Navigator> sessionProvider;
  private final Provider<UiStatusStore> storeProvider;
  private final Provider<UserInfo> userInfoProvider;

  public ChatTabMembersInjector(Provider<ActionTracker> trackerProvider, Provider<TrackingV3Tracker> trackingV3TrackerProvider, Provider<Navigator> sessionProvider, Provider<UiStatusStore> storeProvider, Provider<UserInfo> userInfoProvider) {
    this.trackerProvider = trackerProvider;
    this.trackingV3TrackerProvider = trackingV3TrackerProvider;
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
    this.userInfoProvider = userInfoProvider;
  }

  /**
   * Static factory equal to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<ChatTab> create(Provider<ActionTracker> trackerProvider, Provider<TrackingV3Tracker> trackingV3TrackerProvider, Provider<Navigator> sessionProvider, Provider<UiStatusStore> storeProvider, Provider<UserInfo> userInfoProvider) {
    return new ChatTabMembersInjector(trackerProvider, trackingV3TrackerProvider, sessionProvider, storeProvider, userInfoProvider);
  }

  /**
   * Fills the tracker, V3 tracker, navigator, store and user info in that order. Each provider's
   * get() is called once per injection, so the providers' scoping decides whether tabs share these
   * objects.
   */
  @Override
  public void injectMembers(ChatTab instance) {
    injectTracker(instance, trackerProvider.get());
    injectTrackingV3Tracker(instance, trackingV3TrackerProvider.get());
    injectSession(instance, sessionProvider.get());
    injectStore(instance, storeProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }


  /**
   * Each static injector writes one field directly. This works because ChatTab's fields are
   * package-private and this class is in the same package.
   */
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
