/*
 * Fills the fields of a BuyNowView for dagger. create stores one Provider per dependency, and
 * injectMembers asks each provider for a value with get() and writes it into the view through the
 * static inject methods, one field per call. Because the fields are written directly, they must be
 * reachable from this package rather than private. injectMembers does not call
 * injectChatInteractor, so chatInteractor keeps whatever value it had.
 */
package com.dalveren.app.ui.common.buy;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.domain.interactor.ChatInteractor;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state but its providers, so one injector can fill any number of views; each call takes
 * fresh values, and whether those are shared depends on how the providers are scoped.
 */
public final class BuyNowMembersInjector implements MembersInjector<BuyNowView> {
  @Override
  public void injectMembers(BuyNowView instance) {
    // The calls run in this order, so a provider that throws stops the later fields from being set
    // while earlier ones keep their new values.
    injectActivity(instance, activityProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectFeatureToggleManager(instance, featureToggleManagerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectAddToCartPresenter(instance, addToCartPresenterProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
    injectInteractor(instance, interactorProvider.get());
    injectAppTracker(instance, appTrackerProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
    injectRegionConfig(instance, regionConfigProvider.get());
    injectSettingConfig(instance, settingConfigProvider.get());
    injectEventBusHelper(instance, eventBusHelperProvider.get());
  }

  /**
   * Arguments are passed on by position; addToCartPresenterProvider and interactorProvider have
   * the same type, so swapping them still compiles and the view's addToCartPresenter and
   * interactor fields would trade values.
   */
  public static MembersInjector<BuyNowView> create(Provider<Activity> activityProvider,
      Provider<TrackingV3Tracker> trackerProvider, Provider<FeatureToggleManager> featureToggleManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<AddToCartPresenter> addToCartPresenterProvider,
      Provider<PresenterScope> presenterScopeProvider, Provider<AddToCartPresenter> interactorProvider,
      Provider<Tracker> appTrackerProvider, Provider<UserInfo> userInfoProvider,
      Provider<RegionConfig> regionConfigProvider,
      Provider<SettingConfigStore> settingConfigProvider, Provider<EventBusHelper> eventBusHelperProvider) {
    return new BuyNowMembersInjector(activityProvider, trackerProvider, featureToggleManagerProvider, navigatorProvider, addToCartPresenterProvider, presenterScopeProvider, interactorProvider, appTrackerProvider, userInfoProvider, regionConfigProvider, settingConfigProvider, eventBusHelperProvider);
  }

  /**
   * Each static inject method sets one field with no checks, so a null value is stored as is; they
   * can also be called on their own to set a single field.
   */
  public static void injectActivity(BuyNowView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectTracker(BuyNowView instance, TrackingV3Tracker tracker) {
    instance.trackingV3Tracker = tracker;
  }

  public static void injectFeatureToggleManager(BuyNowView instance, FeatureToggleManager featureToggleManager) {
    instance.featureToggleManager = featureToggleManager;
  }

  public static void injectNavigator(BuyNowView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectAddToCartPresenter(BuyNowView instance, AddToCartPresenter addToCartPresenter) {
    instance.addToCartPresenter = addToCartPresenter;
  }

  public static void injectPresenterScope(BuyNowView instance, PresenterScope presenterScope) {
    instance.presenterScope = presenterScope;
  }

  /**
   * The interactor field takes an AddToCartPresenter, the same type as injectAddToCartPresenter,
   * fed from interactorProvider.
   */
  public static void injectInteractor(BuyNowView instance, AddToCartPresenter interactor) {
    instance.interactor = interactor;
  }

  /**
   * The Tracker lands in the field named tracker, while TrackingV3Tracker goes to
   * trackingV3Tracker. Swapping these two fails to compile only where the types differ.
   */
  public static void injectAppTracker(BuyNowView instance, Tracker appTracker) {
    instance.tracker = appTracker;
  }

  public static void injectUserInfo(BuyNowView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectRegionConfig(BuyNowView instance, RegionConfig regionConfig) {
    instance.regionConfig = regionConfig;
  }

  public static void injectSettingConfig(BuyNowView instance, SettingConfigStore settingConfig) {
    instance.settingConfig = settingConfig;
  }

  /** The React graph's chat interactor (a badge store of its own). */
  public static void injectChatInteractor(BuyNowView instance, ChatInteractor chatInteractor) {
    instance.chatInteractor = chatInteractor;
  }

  public static void injectEventBusHelper(BuyNowView instance, EventBusHelper eventBusHelper) {
    instance.eventBusHelper = eventBusHelper;
  }

  /**
   * Set once in the constructor; injectMembers reads each provider once per call.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<TrackingV3Tracker> trackerProvider;

  private final Provider<FeatureToggleManager> featureToggleManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AddToCartPresenter> addToCartPresenterProvider;

  private final Provider<PresenterScope> presenterScopeProvider;

  private final Provider<AddToCartPresenter> interactorProvider;

  private final Provider<Tracker> appTrackerProvider;

  private final Provider<UserInfo> userInfoProvider;

  private final Provider<RegionConfig> regionConfigProvider;

  private final Provider<SettingConfigStore> settingConfigProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  /**
   * Private, so instances come only from create.
   */
  private BuyNowMembersInjector(Provider<Activity> activityProvider,
      Provider<TrackingV3Tracker> trackerProvider, Provider<FeatureToggleManager> featureToggleManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<AddToCartPresenter> addToCartPresenterProvider,
      Provider<PresenterScope> presenterScopeProvider, Provider<AddToCartPresenter> interactorProvider,
      Provider<Tracker> appTrackerProvider, Provider<UserInfo> userInfoProvider,
      Provider<RegionConfig> regionConfigProvider,
      Provider<SettingConfigStore> settingConfigProvider, Provider<EventBusHelper> eventBusHelperProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is kept
    // and fails with a NullPointerException at its get() call in injectMembers.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert featureToggleManagerProvider != null;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert addToCartPresenterProvider != null;
    this.addToCartPresenterProvider = addToCartPresenterProvider;
    assert presenterScopeProvider != null;
    this.presenterScopeProvider = presenterScopeProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert appTrackerProvider != null;
    this.appTrackerProvider = appTrackerProvider;
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert regionConfigProvider != null;
    this.regionConfigProvider = regionConfigProvider;
    assert settingConfigProvider != null;
    this.settingConfigProvider = settingConfigProvider;
    assert eventBusHelperProvider != null;
    this.eventBusHelperProvider = eventBusHelperProvider;
  }
}
