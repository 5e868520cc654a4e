/*
 * Dagger members injector that fills the package-visible dependency fields of an already
 * constructed HomeFragment. It holds one javax.inject Provider per field. injectMembers calls each
 * provider's get() once and hands the result to a matching static inject method that assigns a
 * single field. The static methods can also be called on their own to set one field. Whether get()
 * returns a shared or a fresh object is decided by each provider's binding, not here.
 */
package com.dalveren.app.ui.home;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ToolTipStore;
import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.home.tabcontroller.TabManager;
import com.dalveren.app.ui.home.tracking.HomeTabTracker;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
  /**
   * Providers are kept rather than resolved up front, so objects are obtained only when
   * injectMembers runs, and again on every call.
   */
  private final Provider<ChatBadgeStore> chatBadgeStoreProvider;
  private final Provider<ActionTracker> actionTrackerProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<TrackingV3Tracker> trackingV3TrackerProvider;
  private final Provider<HomeTabTracker> homeTabTrackerProvider;
  private final Provider<FeatureToggleManager> featureToggleManagerProvider;
  private final Provider<FollowCounter> followCounterProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<HomePresenter> presenterProvider;
  private final Provider<PresenterScope> presenterScopeProvider;
  private final Provider<ShadowLayout> shadowLayoutProvider;
  private final Provider<HomeTabAdapter> homeTabAdapterProvider;
  private final Provider<TabManager> tabManagerProvider;
  private final Provider<ToolTipStore> toolTipStoreProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<EventBusHelper> eventBusHelperProvider;
  private final Provider<UnreadStore> unreadStoreProvider;
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<MeCounter> meCounterProvider;
  /**
   * The fields are final, so the provider set is fixed for the life of this injector; injecting
   * many fragments makes separate get() calls for each one.
   */
  private final Provider<SettingConfigStore> settingConfigStoreProvider;

  /**
   * Every parameter has a distinct Provider type, so passing arguments in the wrong order fails to
   * compile rather than wiring a field to the wrong dependency.
   */
  public HomeFragmentMembersInjector(Provider<ChatBadgeStore> chatBadgeStoreProvider, Provider<ActionTracker> actionTrackerProvider, Provider<Activity> activityProvider, Provider<TrackingV3Tracker> trackingV3TrackerProvider, Provider<HomeTabTracker> homeTabTrackerProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<FollowCounter> followCounterProvider, Provider<Navigator> navigatorProvider, Provider<HomePresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<ShadowLayout> shadowLayoutProvider, Provider<HomeTabAdapter> homeTabAdapterProvider, Provider<TabManager> tabManagerProvider, Provider<ToolTipStore> toolTipStoreProvider, Provider<Tracker> trackerProvider, Provider<EventBusHelper> eventBusHelperProvider, Provider<UnreadStore> unreadStoreProvider, Provider<UserInfo> userInfoProvider, Provider<MeCounter> meCounterProvider, Provider<SettingConfigStore> settingConfigStoreProvider) {
    this.chatBadgeStoreProvider = chatBadgeStoreProvider;
    this.actionTrackerProvider = actionTrackerProvider;
    this.activityProvider = activityProvider;
    this.trackingV3TrackerProvider = trackingV3TrackerProvider;
    this.homeTabTrackerProvider = homeTabTrackerProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    this.followCounterProvider = followCounterProvider;
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
    this.shadowLayoutProvider = shadowLayoutProvider;
    this.homeTabAdapterProvider = homeTabAdapterProvider;
    this.tabManagerProvider = tabManagerProvider;
    this.toolTipStoreProvider = toolTipStoreProvider;
    this.trackerProvider = trackerProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.unreadStoreProvider = unreadStoreProvider;
    this.userInfoProvider = userInfoProvider;
    this.meCounterProvider = meCounterProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
  }

  /**
   * Static factory with the same argument order as the constructor, returned as the
   * MembersInjector interface.
   */
  public static MembersInjector<HomeFragment> create(Provider<ChatBadgeStore> chatBadgeStoreProvider, Provider<ActionTracker> actionTrackerProvider, Provider<Activity> activityProvider, Provider<TrackingV3Tracker> trackingV3TrackerProvider, Provider<HomeTabTracker> homeTabTrackerProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<FollowCounter> followCounterProvider, Provider<Navigator> navigatorProvider, Provider<HomePresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<ShadowLayout> shadowLayoutProvider, Provider<HomeTabAdapter> homeTabAdapterProvider, Provider<TabManager> tabManagerProvider, Provider<ToolTipStore> toolTipStoreProvider, Provider<Tracker> trackerProvider, Provider<EventBusHelper> eventBusHelperProvider, Provider<UnreadStore> unreadStoreProvider, Provider<UserInfo> userInfoProvider, Provider<MeCounter> meCounterProvider, Provider<SettingConfigStore> settingConfigStoreProvider) {
    return new HomeFragmentMembersInjector(chatBadgeStoreProvider, actionTrackerProvider, activityProvider, trackingV3TrackerProvider, homeTabTrackerProvider, featureToggleManagerProvider, followCounterProvider, navigatorProvider, presenterProvider, presenterScopeProvider, shadowLayoutProvider, homeTabAdapterProvider, tabManagerProvider, toolTipStoreProvider, trackerProvider, eventBusHelperProvider, unreadStoreProvider, userInfoProvider, meCounterProvider, settingConfigStoreProvider);
  }

  /**
   * Assigns the twenty fields in declaration order, with each get() just before its assignment. If
   * a provider throws, the fields before it are already set and the rest keep their previous
   * values.
   */
  @Override
  public void injectMembers(HomeFragment instance) {
    injectChatBadgeStore(instance, chatBadgeStoreProvider.get());
    injectActionTracker(instance, actionTrackerProvider.get());
    // The Activity is taken from the graph, so it is whatever the enclosing component binds for
    // Activity.
    injectActivity(instance, activityProvider.get());
    injectTrackingV3Tracker(instance, trackingV3TrackerProvider.get());
    injectHomeTabTracker(instance, homeTabTrackerProvider.get());
    injectFeatureToggleManager(instance, featureToggleManagerProvider.get());
    injectFollowCounter(instance, followCounterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    // The presenter and its PresenterScope come from separate providers; nothing here ties one to
    // the other.
    injectPresenter(instance, presenterProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
    injectShadowLayout(instance, shadowLayoutProvider.get());
    injectHomeTabAdapter(instance, homeTabAdapterProvider.get());
    injectTabManager(instance, tabManagerProvider.get());
    injectToolTipStore(instance, toolTipStoreProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectEventBusHelper(instance, eventBusHelperProvider.get());
    injectUnreadStore(instance, unreadStoreProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
    injectMeCounter(instance, meCounterProvider.get());
    injectSettingConfigStore(instance, settingConfigStoreProvider.get());
  }

  /**
   * Each static inject method writes a field directly, so HomeFragment must keep that field
   * non-private and in this package, or this class stops compiling. A null argument is simply
   * stored.
   */
  public static void injectChatBadgeStore(HomeFragment instance, ChatBadgeStore chatBadgeStore) {
    instance.chatBadgeStore = chatBadgeStore;
  }

  public static void injectActionTracker(HomeFragment instance, ActionTracker actionTracker) {
    instance.actionTracker = actionTracker;
  }

  public static void injectActivity(HomeFragment instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectTrackingV3Tracker(HomeFragment instance, TrackingV3Tracker trackingV3Tracker) {
    instance.trackingV3Tracker = trackingV3Tracker;
  }

  public static void injectHomeTabTracker(HomeFragment instance, HomeTabTracker homeTabTracker) {
    instance.homeTabTracker = homeTabTracker;
  }

  public static void injectFeatureToggleManager(HomeFragment instance,
      FeatureToggleManager featureToggleManager) {
    instance.featureToggleManager = featureToggleManager;
  }

  public static void injectFollowCounter(HomeFragment instance, FollowCounter followCounter) {
    instance.followCounter = followCounter;
  }

  public static void injectNavigator(HomeFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(HomeFragment instance, HomePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterScope(HomeFragment instance, PresenterScope presenterScope) {
    instance.presenterScope = presenterScope;
  }

  public static void injectShadowLayout(HomeFragment instance, ShadowLayout shadowLayout) {
    instance.shadowLayout = shadowLayout;
  }

  public static void injectHomeTabAdapter(HomeFragment instance, HomeTabAdapter homeTabAdapter) {
    instance.homeTabAdapter = homeTabAdapter;
  }

  public static void injectTabManager(HomeFragment instance, TabManager tabManager) {
    instance.tabManager = tabManager;
  }

  public static void injectToolTipStore(HomeFragment instance, ToolTipStore toolTipStore) {
    instance.toolTipStore = toolTipStore;
  }

  public static void injectTracker(HomeFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectEventBusHelper(HomeFragment instance, EventBusHelper eventBusHelper) {
    instance.eventBusHelper = eventBusHelper;
  }

  public static void injectUnreadStore(HomeFragment instance, UnreadStore unreadStore) {
    instance.unreadStore = unreadStore;
  }

  public static void injectUserInfo(HomeFragment instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectMeCounter(HomeFragment instance, MeCounter meCounter) {
    instance.meCounter = meCounter;
  }

  public static void injectSettingConfigStore(HomeFragment instance,
      SettingConfigStore settingConfigStore) {
    instance.settingConfigStore = settingConfigStore;
  }
}
