/*
 * Supplies dependencies to the settings screens, their views and the ForbiddenZone screens,
 * drawing activity-level objects from an ActivityModule and user-level values from a
 * UserComponent. The Builder checks both inputs, and the private constructor stores the
 * UserComponent and runs initialize(), which wires every Provider field before any other method
 * can run. Objects wrapped in DoubleCheck.provider are built on first use and then shared by every
 * injection this component performs. Values taken straight from the UserComponent are asked for
 * again on each call and null-checked each time. Each public inject method passes its target to a
 * private method, which sets members through static MembersInjector helpers in a fixed order and
 * builds fresh presenters, interactors and helpers for that target.
 */
package com.dalveren.app.ui.setting;

import android.app.Activity;

import com.dalveren.app.activity.ActionBarFactory;
import com.dalveren.app.activity.ActivityFactory;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.BottomTabBarApiFactory;
import com.dalveren.app.activity.CommonControllerFactory;
import com.dalveren.app.activity.CommonUiHelperFactory;
import com.dalveren.app.activity.FacebookGraphApiFactory;
import com.dalveren.app.activity.InAppManualUpdateFactory;
import com.dalveren.app.activity.InAppUpdateProviderFactory;
import com.dalveren.app.activity.CommonUiFactory;
import com.dalveren.app.activity.PermissionsFactory;
import com.dalveren.app.activity.UtilServiceFactory;
import com.dalveren.app.activity.RegionConfigFactory;
import com.dalveren.app.activity.InAppUpdateFactory;
import com.dalveren.app.activity.ChatApiFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.activity.UtilFactory;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.ToolTipStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.MeFeatureStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.GetFeatureToggleMappingInteractor;
import com.dalveren.app.domain.interactor.PreSwitchLanguageInteractor;
import com.dalveren.app.domain.interactor.PreSwitchLanguageInteractorFactory;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor2;
import com.dalveren.app.domain.interactor.SetPrivacySettingInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppManualUpdate;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.network.http.api.TabRedDotApi;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSession;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.setting.ForbiddenZone.DeviceInfoActivity2;
import com.dalveren.app.ui.setting.ForbiddenZone.ThemeListView;
import com.dalveren.app.ui.setting.ForbiddenZone.ThemeListViewMembersInjector;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneFragmentInjector;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter;
import com.dalveren.app.ui.setting.ForbiddenZone.RnSettingsActivityInjector;
import com.dalveren.app.ui.setting.ForbiddenZone.ServerConfigPresenter;
import com.dalveren.app.ui.setting.ForbiddenZone.ServerConfigView;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;
import com.dalveren.app.ui.setting.ForbiddenZone.BaseViewMembersInjector;
import com.dalveren.app.ui.setting.ForbiddenZone.BaseFragmentMembersInjector;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneActivity2;
import com.dalveren.app.ui.setting.about.AboutActivity;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoActivity;
import com.dalveren.app.ui.setting.privacy.PrivacyPresenter;
import com.dalveren.app.ui.setting.privacy.PrivacySettingViewInjector;
import com.dalveren.app.util.ABTestingConfigManager;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.FeatureToggleManager2;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.friends.FriendsModule;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The Provider fields are of two kinds. Memoized ones, wrapped in DoubleCheck.provider, build once
 * and return the same object afterwards. Plain ones call the UserComponent on every get(). Every
 * field except userComponent is set in initialize(), which the constructor runs, so no method can
 * see them null. The private inject methods return their argument only so calls can be chained,
 * and the public overrides discard that result.
 */
public final class SettingComponentImpl implements SettingComponent {
  /**
   * Plain NavigatorProvider: each get() calls navigator2() on the UserComponent. Only
   * RedirectHelperFactory consumes it; injectForbiddenZoneView calls navigator2() directly instead
   * of going through this field.
   */
  private Provider<com.dalveren.navigator.Navigator> navigatorProvider;
  /**
   * Not memoized here. createUtilHelper wraps it in DoubleCheck.lazy, so each AppUtilHelper builds
   * at most one RedirectHelper, and only when it first reads it, from the shared Navigator and the
   * navigator2() provider.
   */
  private Provider<com.dalveren.app.util.redirect.RedirectHelper> redirectProvider;
  /**
   * Plain RetrofitProvider. Only the three memoized API providers read it, so the Retrofit
   * instance is asked for only when one of those APIs is first built.
   */
  private Provider<Retrofit> retrofitProvider;
  /**
   * FacebookGraphApi from FacebookGraphApiFactory over Retrofit, memoized;
   * injectForbiddenZoneFragment is its only reader, so every ForbiddenZoneFragment injected here
   * gets the same client.
   */
  private Provider<com.dalveren.app.network.http.api.FacebookGraphApi> networkApiProvider;
  /**
   * Holds a TabRedDotApi built by ChatApiFactory over Retrofit, memoized; injectForbiddenZoneView
   * is its only reader.
   */
  private Provider<TabRedDotApi> accountApiProvider;
  /**
   * Holds the BottomTabBarApi built by BottomTabBarApiFactory over Retrofit, memoized. Only
   * createBottomTabBarInteractor reads it, so the interactors of all ThemeListViews share one API
   * object.
   */
  private Provider<com.dalveren.app.network.http.api.BottomTabBarApi> trackingApiProvider;
  /**
   * The manual in-app update object from InAppManualUpdateFactory, memoized. It is built from the
   * same Activity, update store and activity tracker providers as the automatic one, but it is a
   * separate instance, and only AboutView receives it.
   */
  private Provider<ShopeeInAppManualUpdate> inAppManualUpdateProvider;
  /**
   * Holds the Navigator from UtilFactory, memoized. getAppUtil() and every injectNavigator or
   * injectLanguageUtil call get the same object.
   */
  private Provider<Navigator> utilProvider;
  /**
   * Holds the PresenterScope from UtilServiceFactory, memoized. Every view's injectScope call
   * shares this one scope.
   */
  private Provider<PresenterScope> analyticsProvider;
  /**
   * ShadowLayout from CommonUiHelperFactory, memoized; every MaterialTabView injected here gets
   * this same object as its shadow helper.
   */
  private Provider<com.dalveren.app.ui.common.ShadowLayout> tabViewProvider;
  /**
   * Wraps loginStore() with a null check and passes it to PermissionsFactory. It is not memoized,
   * so each get() asks the UserComponent again.
   */
  private Provider<LoginStore> loginStoreProvider;
  /**
   * Wraps permissionStore() with a null check for PermissionsFactory; each get() asks the
   * UserComponent again.
   */
  private Provider<PermissionRequestStore> permissionStoreProvider;
  /**
   * The PermissionService from PermissionsFactory, memoized over the module and the two plain
   * store providers above. getPermissionsHandler(), ForbiddenZoneFragment and ForbiddenZoneView
   * all receive this one object.
   */
  private Provider<com.dalveren.addon.permissions.PermissionService> permissionAddonProvider;
  /**
   * The Activity from ActivityFactory, memoized, so every view injected here is bound to the same
   * Activity. Both in-app update factories also take it as input.
   */
  private Provider<Activity> activityProvider;
  /**
   * Plain provider over inAppUpdateStore(), used only as a factory input in initialize().
   * AboutView, ForbiddenZoneView and the in-app helper methods call inAppUpdateStore() directly
   * instead.
   */
  private Provider<com.dalveren.inappupdate.store.InAppUpdateStore> inAppUpdateStoreProvider;
  /**
   * Plain provider over activityTracker(), passed to both in-app update factories; injectAboutView
   * calls activityTracker() itself rather than reading this field.
   */
  private Provider<ActivityTracker> activityTrackerProvider;
  /**
   * The automatic in-app update object from InAppUpdateFactory, memoized. No inject method reads
   * it; only the provider holder built over it in initialize() does.
   */
  private Provider<ShopeeInAppUpdate> shopeeInAppUpdateProvider;
  /**
   * Memoized result of InAppUpdateProviderFactory; getInAppUpdateProvider() is its only reader.
   */
  private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderHolder;
  /**
   * ActionBarController from ActionBarFactory, memoized; FilePreviewView is its only reader.
   */
  private Provider<com.dalveren.app.ui.actionbar.ActionBarController> actionBarProvider;
  /**
   * Holds the LoadingOverlay from CommonUiFactory, memoized. Every injectCommonView and
   * injectLoadingOverlay call shares it.
   */
  private Provider<LoadingOverlay> uiEventBusProvider;
  /**
   * Holds the data event bus from UserComponent. Not memoized; it feeds CommonControllerFactory and
   * the WhatsApp URL interactor factory.
   */
  private Provider<NetworkEventBus> dataEventBusProvider;
  /**
   * Typed as CommonHelper, built by CommonControllerFactory over the data event bus provider, and
   * memoized. Each base-sequence run passes this same object both to
   * BaseMembersInjector.injectCommonHelper and to
   * BaseActivityMembersInjector.injectCommonController.
   */
  private Provider<com.dalveren.app.ui.common.CommonHelper> commonProvider;
  /**
   * Plain provider over settingConfigStore(). TrackingV3Factory reads it, and so does each
   * WhatsApp login controller through a Lazy; the presenters and views call settingConfigStore()
   * directly.
   */
  private Provider<SettingConfigStore> settingConfigStoreProvider;
  /**
   * TrackingV3Tracker from TrackingV3Factory, memoized. The base-sequence screens,
   * NotificationSoundView and every WhatsApp login tracking session share this one tracker.
   */
  private Provider<com.dalveren.app.tracking.trackingv3.TrackingV3Tracker> trackingV3Provider;
  /**
   * Plain provider over whatsappAuthApi(); its only use is as an input to the auth interactor
   * factory in initialize().
   */
  private Provider<WhatsappUrlApi> whatsappAuthApiProvider;
  /**
   * Plain provider over whatsappAuthStore(), the second store input to the auth interactor
   * factory; each get() asks the UserComponent again.
   */
  private Provider<com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore> whatsappAuthStoreProvider;
  /**
   * Not memoized: AuthInteractorFactory over the data bus, the WhatsApp URL API and the auth
   * store. injectWhatsappLoginReceiveController wraps it in a Lazy, so each controller gets at
   * most one interactor, built when the controller first asks for it.
   */
  private Provider<com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor> authInteractorProvider;
  /**
   * Plain provider over marketingTrackingSession(), given to each WhatsApp login controller inside
   * a Lazy as its tracker factory.
   */
  private Provider<com.dalveren.app.tracking.ScreenTracker> marketingTrackingProvider;
  /**
   * Plain provider over userLoginStore(). It reaches the WhatsApp login controller only through a
   * Lazy, so the store is not requested until the controller first reads it.
   */
  private Provider<UserLoginStore> userLoginStoreProvider;
  /**
   * Not memoized: WhatsappLoginTrackingSessionFactory over the shared TrackingV3Tracker. Each
   * controller's Lazy keeps the first session it gets, so sessions differ between controllers
   * while the tracker behind them stays the same.
   */
  private Provider<WhatsappLoginTrackingSession> whatsappTrackingSession;
  /**
   * Plain provider over regionConfigStore(); RegionConfigFactory is its only consumer.
   */
  private Provider<RegionConfigStore> regionConfigStoreProvider;
  /**
   * The RegionConfig from RegionConfigFactory, memoized on first get(). The email notification,
   * notification setting and privacy views therefore all see one config object.
   */
  private Provider<RegionConfig> regionConfigProvider;
  /**
   * Source of every user-level value. It is assigned once in the constructor before initialize()
   * runs, and every inject and create method reads it.
   */
  private final UserComponent userComponent;

  /**
   * Builds a new AppUtilHelper on each call from the shared Navigator and a Lazy over the
   * RedirectHelper. The Lazy is made here, so each helper builds its own RedirectHelper on first
   * use rather than at construction. createForbiddenZonePresenter is the only caller, so there is
   * one helper per ForbiddenZoneView.
   */
  private com.dalveren.app.util.AppUtilHelper createUtilHelper() {
    return new com.dalveren.app.util.AppUtilHelper(utilProvider.get(), DoubleCheck.lazy(redirectProvider));
  }

  /**
   * Builds a new InAppUpdateFetcher, one per ForbiddenZoneView, from inAppConfigApi() and
   * inAppUpdateStore(). The two are fetched and checked in that order, so a null config API throws
   * before the store is requested.
   */
  private com.dalveren.app.inappupdate.InAppUpdateFetcher createInAppUpdateManager() {
    final com.dalveren.app.inappupdate.InAppUpdateApi configApi1 = userComponent.inAppConfigApi();
    // Preconditions.checkNotNull throws a NullPointerException with this message if the
    // UserComponent returns null from a method it declares as non-null. The same check guards
    // every UserComponent value in this class, and each check runs at the point of use, so earlier
    // members stay set.
    Preconditions.checkNotNull(
        configApi1, "Cannot return null from a non-@Nullable component method");
    final com.dalveren.inappupdate.store.InAppUpdateStore updateStore1 = userComponent.inAppUpdateStore();
    Preconditions.checkNotNull(
        updateStore1, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.inappupdate.InAppUpdateFetcher(configApi1, updateStore1);
  }

  /**
   * Sets two members on CustomerContactView: the shared Navigator, then the logged-in user. A null
   * user throws after the Navigator is already set, leaving the view half injected.
   */
  private com.dalveren.app.ui.setting.CustomerService.CustomerContactView injectCustomerService(
      com.dalveren.app.ui.setting.CustomerService.CustomerContactView instance) {
    com.dalveren.app.ui.setting.CustomerService.CustomerContactViewMembersInjector.injectNavigator(instance, utilProvider.get());
    final UserInfo loggedInUser1 = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser1, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.CustomerService.CustomerContactViewMembersInjector.injectUserInfo(instance, loggedInUser1);
    return instance;
  }

  /**
   * Runs the base sequence for DataStoreInspectorActivity: 13 BaseMembersInjector members, then 6
   * BaseActivityMembersInjector members, 19 in all. Along the way it makes 14 UserComponent calls,
   * each null-checked; loginStore() is called three times, once here and once each in
   * createLoginHelper and createTrackLogHelper. It also makes 5 gets on 4 memoized providers,
   * because commonProvider is read twice. A null anywhere throws at that point, and the members
   * set before it stay set.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.DataStoreInspectorActivity injectForbiddenZoneBase(
      com.dalveren.app.ui.setting.ForbiddenZone.DataStoreInspectorActivity instance) {
    // dataEventBus() is called directly rather than through dataEventBusProvider; both end at the
    // same UserComponent method, so the activity gets whatever that method hands out on this call.
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    // The memoized LoadingOverlay, so this activity shares one overlay object with every view this
    // component injects.
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    // A null logged-in user throws here, after five members are already set on the activity.
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    // First of two uses of the memoized commonProvider value;
    // BaseActivityMembersInjector.injectCommonController further down receives the identical
    // object.
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    // The component's shared Navigator, the same object getAppUtil() returns.
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    // The memoized TrackingV3Tracker; the WhatsApp tracking sessions reached through the
    // controller below wrap this same tracker.
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    // The first of three loginStore() calls in this run; createLoginHelper and
    // createTrackLogHelper make the other two.
    BaseMembersInjector.injectDataStore(instance, loginStore);
    // A new WhatsappLoginReceiveController for this activity. Its auth interactor, tracker
    // factory, stores and tracking session are all wrapped in Lazy objects, so none of them is
    // fetched while this method runs.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    // From here on, the members come from BaseActivityMembersInjector. All BaseMembersInjector
    // members are set before any of these.
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    // A new LoginPresenter2 over a freshly fetched LoginStore, the second loginStore() call in
    // this method.
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    // A new TrackLogHelper, built on the third loginStore() call; it is the last member set in the
    // base sequence.
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    // Returned only for chaining; inject(DataStoreInspectorActivity) discards the result.
    return instance;
  }

  /**
   * Runs the same base sequence as injectForbiddenZoneBase for DeviceInfoActivity. It adds no
   * members of its own, so inject(DeviceInfoActivity) sets only the 19 base members.
   */
  private DeviceInfoActivity injectDeviceInfoActivity2(DeviceInfoActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Sets the shared Navigator, then a DeviceInfoCollector from the UserComponent, on
   * DeviceInfoView. The collector is null-checked after the Navigator is already in place.
   */
  private com.dalveren.app.ui.setting.deviceinfo.DeviceInfoView injectDeviceInfoFragment(
      com.dalveren.app.ui.setting.deviceinfo.DeviceInfoView instance) {
    com.dalveren.app.ui.setting.deviceinfo.DeviceInfoViewMembersInjector.injectNavigator(instance, utilProvider.get());
    final com.dalveren.libdeviceinfo.DeviceInfoCollector deviceInfoCollector = userComponent.deviceInfoCollector();
    Preconditions.checkNotNull(
        deviceInfoCollector, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.deviceinfo.DeviceInfoViewMembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector);
    return instance;
  }

  /**
   * Base sequence for EmailNotificationBaseActivity with no extra members; EmailNotificationView
   * is injected separately and gets its own presenter.
   */
  private com.dalveren.app.ui.setting.emailnotification.EmailNotificationBaseActivity injectEmailNotificationActivity(
      com.dalveren.app.ui.setting.emailnotification.EmailNotificationBaseActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Injects EmailNotificationView with six members. The presenter is new for each view; the scope,
   * loading overlay, Activity and RegionConfig are the component's memoized objects, shared with
   * the other views injected here.
   */
  private com.dalveren.app.ui.setting.emailnotification.EmailNotificationView injectEmailNotificationFragment(
      com.dalveren.app.ui.setting.emailnotification.EmailNotificationView instance) {
    // createEmailNotificationHelper builds a fresh EmailNotificationPresenter on a newly fetched
    // data event bus, so two views never share a presenter. A null bus throws before any member of
    // the view is set.
    com.dalveren.app.ui.setting.emailnotification.EmailNotificationViewInjector.injectPresenter(instance, createEmailNotificationHelper());
    com.dalveren.app.ui.setting.emailnotification.EmailNotificationViewInjector.injectScope(instance, analyticsProvider.get());
    final UserInfo loggedInUser1 = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser1, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.emailnotification.EmailNotificationViewInjector.injectUserInfo(instance, loggedInUser1);
    com.dalveren.app.ui.setting.emailnotification.EmailNotificationViewInjector.injectLoadingOverlay(instance, uiEventBusProvider.get());
    // Every view that takes an Activity here gets the same memoized one, built by ActivityFactory
    // on its first read.
    com.dalveren.app.ui.setting.emailnotification.EmailNotificationViewInjector.injectActivity(instance, activityProvider.get());
    // The first read anywhere runs RegionConfigFactory with the region config store provider;
    // every later view gets that cached RegionConfig.
    com.dalveren.app.ui.setting.emailnotification.EmailNotificationViewInjector.injectRegionConfig(instance, regionConfigProvider.get());
    return instance;
  }

  /**
   * A new LoginPresenter2 on each call, built from loginStore(). Each base-sequence run makes one
   * and passes it to BaseActivityMembersInjector.injectCommonHelper.
   */
  private com.dalveren.app.ui.common.LoginPresenter2 createLoginHelper() {
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.ui.common.LoginPresenter2(loginStore);
  }

  /**
   * Base sequence for DeviceInfoActivity2, reached from inject(DeviceInfoActivity2); it sets only
   * the 19 base members.
   */
  private DeviceInfoActivity2 injectForbiddenZoneSettings(DeviceInfoActivity2 instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * A new ServerConfigPresenter from loginStore() and settingConfigStore(), fetched and checked in
   * that order. injectServerConfigView is the only caller, so there is one presenter per
   * ServerConfigView.
   */
  private ServerConfigPresenter createForbiddenZoneStoreHelper() {
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    final SettingConfigStore settingConfigStore = userComponent.settingConfigStore();
    Preconditions.checkNotNull(
        settingConfigStore, "Cannot return null from a non-@Nullable component method");
    return new ServerConfigPresenter(loginStore, settingConfigStore);
  }

  /**
   * Base sequence for FzLoggerTagActivity, reached from inject(FzLoggerTagActivity); no extra
   * members.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerTagActivity injectFzLoggerActivity(
      com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerTagActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Base sequence for FzLoggerDetailActivity, reached from inject(FzLoggerDetailActivity); no
   * extra members.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerDetailActivity injectFzLoggerFragment(
      com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerDetailActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Injects LogDetailView with the shared scope and Activity and a new LogDetailPresenter. Nothing
   * here touches the UserComponent, so none of the null checks used elsewhere can fail in this
   * method.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.LogDetailView injectFzLoggerGroup(
      com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.LogDetailView instance) {
    com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerDetailViewMembersInjector.injectScope(instance, analyticsProvider.get());
    com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerDetailViewMembersInjector.injectActivity(instance, activityProvider.get());
    // LogDetailPresenter takes no arguments, so each view gets an independent presenter that
    // shares no state supplied by this component.
    com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerDetailViewMembersInjector.injectPresenter(instance,
        new com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.LogDetailPresenter());
    return instance;
  }

  /**
   * Same shape as injectFzLoggerGroup, but for FzLoggerView with a new TagListPresenter; it also
   * makes no UserComponent call.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerView injectFzLoggerItem(
      com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerView instance) {
    com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerViewMembersInjector.injectScope(instance, analyticsProvider.get());
    com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerViewMembersInjector.injectActivity(instance, activityProvider.get());
    // A new TagListPresenter per view, built with no arguments.
    com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerViewMembersInjector.injectPresenter(instance,
        new com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.TagListPresenter());
    return instance;
  }

  /**
   * Chains two builders. createDataHelper puts the data event bus and a new LanguageStore into a
   * PreSwitchLanguageInteractor, which becomes the only argument of a new
   * LanguageSettingPresenter. One presenter and one store are made per LanguageSettingView.
   */
  private com.dalveren.app.ui.setting.language.LanguageSettingPresenter createLanguageHelper() {
    return new com.dalveren.app.ui.setting.language.LanguageSettingPresenter(createDataHelper());
  }

  /**
   * Base sequence for PhoneValidationActivity, plus one extra member, its loading overlay, which
   * is set last.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.useraccount.PhoneValidationActivity injectUserAccountActivity(
      com.dalveren.app.ui.setting.ForbiddenZone.useraccount.PhoneValidationActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    // The memoized LoadingOverlay again, the same object already passed to injectCommonView
    // earlier in this method, so the activity holds it in two members.
    com.dalveren.app.ui.setting.ForbiddenZone.useraccount.PhoneValidationActivityMembersInjector.injectLoadingOverlay(instance, uiEventBusProvider.get());
    return instance;
  }

  /**
   * Builds a new PrivacyPresenter. It makes a new LoginSessionManager, fetches the logged-in user,
   * then builds two interactors that each fetch the data event bus and the friends module.
   * Counting the settings store as well, that is six UserComponent calls, each null-checked.
   */
  private PrivacyPresenter createPrivacyManager() {
    // Constructed with no arguments, so each presenter gets its own session manager, separate from
    // the one ForbiddenZoneFragment receives.
    com.dalveren.app.manager.LoginSessionManager loginSessionManager = new com.dalveren.app.manager.LoginSessionManager();
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    // Built before the friends interactor. A null from any input of either interactor throws
    // before the PrivacyPresenter exists.
    GetFriendInfoInteractor2 multiStoreInteractor = createMultiStoreInteractor();
    SetPrivacySettingInteractor friendsInteractor = createFriendsInteractor();
    Navigator navigator = utilProvider.get();
    // Arguments follow the constructor's positional order: session manager, user, friend-info
    // interactor, privacy-setting interactor, Navigator. The Navigator is the memoized one shared
    // across this component.
    return new PrivacyPresenter(
        loginSessionManager,
        loggedInUser,
        multiStoreInteractor,
        friendsInteractor,
        navigator);
  }

  /**
   * Base sequence for FilePreviewBaseActivity, reached through showFilePreviewPage rather than
   * through an inject overload; no extra members.
   */
  private com.dalveren.app.ui.filepreview.FilePreviewBaseActivity injectFilePreviewActivity(
      com.dalveren.app.ui.filepreview.FilePreviewBaseActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Injects FilePreviewView with five members; it is reached through showFilePreviewer. Only the
   * presenter is new, and it wraps a new FileDownloadInteractor.
   */
  private com.dalveren.app.ui.filepreview.FilePreviewView injectFilePreviewFragment(
      com.dalveren.app.ui.filepreview.FilePreviewView instance) {
    // The member FilePreviewInjector names app utils receives the shared PresenterScope.
    com.dalveren.app.ui.filepreview.FilePreviewInjector.injectAppUtils(instance, analyticsProvider.get());
    // createFilePreviewHelper calls createFileDownloadInteractor, which fetches the data event bus
    // and the OkHttpClient. Either being null throws here, after the scope is set but before the
    // action bar.
    com.dalveren.app.ui.filepreview.FilePreviewInjector.injectPresenter(instance, createFilePreviewHelper());
    // The memoized ActionBarController; this view is its only reader in the component.
    com.dalveren.app.ui.filepreview.FilePreviewInjector.injectActionBar(instance, actionBarProvider.get());
    com.dalveren.app.ui.filepreview.FilePreviewInjector.injectActivity(instance, activityProvider.get());
    // The helper member gets the memoized LoadingOverlay.
    com.dalveren.app.ui.filepreview.FilePreviewInjector.injectHelper(instance, uiEventBusProvider.get());
    return instance;
  }

  /**
   * Base sequence for FontSelectionBaseActivity, reached from inject(FontSelectionBaseActivity);
   * no extra members.
   */
  private com.dalveren.app.ui.setting.FontSelectionBaseActivity injectSettingFragment(
      com.dalveren.app.ui.setting.FontSelectionBaseActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * A new FileDownloadInteractor for each FilePreviewPresenter, over the data event bus and the
   * UserComponent's OkHttpClient, fetched and checked in that order.
   */
  private FileDownloadInteractor createFileDownloadInteractor() {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    final OkHttpClient okHttpClient = userComponent.okHttpClient();
    Preconditions.checkNotNull(
        okHttpClient, "Cannot return null from a non-@Nullable component method");
    return new FileDownloadInteractor(dataEventBus, okHttpClient);
  }

  /**
   * A new TrackLogHelper over loginStore(); in each base sequence it is the last member set.
   */
  private com.dalveren.app.ui.tracklog.TrackLogHelper createTrackLogHelper() {
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.ui.tracklog.TrackLogHelper(loginStore);
  }

  /**
   * Injects LogoutConfirmView, reached via inject(LogoutConfirmView): the UiStatusStore goes in as
   * its store, and the memoized LoadingOverlay as its common service.
   */
  private com.dalveren.app.ui.setting.LogoutConfirmView injectFontSelectionView(
      com.dalveren.app.ui.setting.LogoutConfirmView instance) {
    final com.dalveren.app.data.store.UiStatusStore uiStatusStore = userComponent.uiStatusStore();
    Preconditions.checkNotNull(
        uiStatusStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.LogoutConfirmView_MembersInjector.injectStore(instance, uiStatusStore);
    com.dalveren.app.ui.setting.LogoutConfirmView_MembersInjector.injectCommonService(instance, uiEventBusProvider.get());
    return instance;
  }

  /**
   * Wraps a new FileDownloadInteractor in a new FilePreviewPresenter, one pair per
   * FilePreviewView.
   */
  private com.dalveren.app.ui.filepreview.FilePreviewPresenter createFilePreviewHelper() {
    return new com.dalveren.app.ui.filepreview.FilePreviewPresenter(createFileDownloadInteractor());
  }

  /**
   * A new AccountPresenter on the data event bus, one per AccountView.
   */
  private com.dalveren.app.ui.setting.account.AccountPresenter createAccountPresenter() {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.ui.setting.account.AccountPresenter(dataEventBus);
  }

  /**
   * Base sequence for ForbiddenZoneFragment, followed by 7 fragment members, 26 members in all.
   * The fragment's own members fetch appLifeCycleManager(), dataEventBus() and loginStore() again,
   * so loginStore() is called four times here, each call checked.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneFragment injectForbiddenZoneFragment(
      com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneFragment instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    // A new LoginSessionManager per fragment, not shared with the one inside any PrivacyPresenter.
    ForbiddenZoneFragmentInjector.injectLoginSessionManager(instance, new com.dalveren.app.manager.LoginSessionManager());
    // The first read builds the Graph API client from Retrofit; every later fragment gets that
    // same client.
    ForbiddenZoneFragmentInjector.injectFacebookGraphApi(instance, networkApiProvider.get());
    // Fetched again rather than reusing the value from the base sequence, so the fragment's member
    // and the base member come from two separate calls.
    final LifecycleManager appLifeCycleManager2 = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager2, "Cannot return null from a non-@Nullable component method");
    ForbiddenZoneFragmentInjector.injectLifecycleManager(instance, appLifeCycleManager2);
    // Another separate dataEventBus() call, this time for the fragment's own data bus member.
    final NetworkEventBus dataEventBus2 = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus2, "Cannot return null from a non-@Nullable component method");
    ForbiddenZoneFragmentInjector.injectDataEventBus(instance, dataEventBus2);
    final LoginStore loginStore2 = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore2, "Cannot return null from a non-@Nullable component method");
    ForbiddenZoneFragmentInjector.injectLoginStore(instance, loginStore2);
    // The same PermissionService instance that getPermissionsHandler() returns and that
    // ForbiddenZoneView receives.
    ForbiddenZoneFragmentInjector.injectPermissionService(instance, permissionAddonProvider.get());
    // filePickerAddon() is the last null check in this method; ForbiddenZoneView fetches the addon
    // with its own call.
    final com.dalveren.addon.filepicker.FilePickerFactory filePickerAddon = userComponent.filePickerAddon();
    Preconditions.checkNotNull(
        filePickerAddon, "Cannot return null from a non-@Nullable component method");
    ForbiddenZoneFragmentInjector.injectFilePickerAddon(instance, filePickerAddon);
    return instance;
  }

  /**
   * Gathers 13 constructor arguments for a new ForbiddenZonePresenter: the login store, a new
   * AppUtilHelper and 11 more UserComponent values. Each is fetched and null-checked in
   * constructor order, so a null anywhere throws before the presenter is built.
   */
  private ForbiddenZonePresenter createForbiddenZonePresenter() {
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    // Built second, after the LoginStore check, so a null LoginStore throws before any
    // AppUtilHelper is made.
    final com.dalveren.app.util.AppUtilHelper appUtilHelper = createUtilHelper();
    final SettingConfigStore settingConfigStore = userComponent.settingConfigStore();
    Preconditions.checkNotNull(
        settingConfigStore, "Cannot return null from a non-@Nullable component method");
    final ForbiddenZoneStore forbiddenZoneStore = userComponent.forbiddenZoneStore();
    Preconditions.checkNotNull(
        forbiddenZoneStore, "Cannot return null from a non-@Nullable component method");
    final ToolTipStore toolTipStore = userComponent.toolTipStore();
    Preconditions.checkNotNull(
        toolTipStore, "Cannot return null from a non-@Nullable component method");
    final FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
    Preconditions.checkNotNull(
        featureToggleManager, "Cannot return null from a non-@Nullable component method");
    // FeatureToggleManager and FeatureToggleManager2 are distinct types and are passed as separate
    // constructor arguments.
    final FeatureToggleManager2 featureToggleManagerV0 = userComponent.featureToggleManagerV0();
    Preconditions.checkNotNull(
        featureToggleManagerV0, "Cannot return null from a non-@Nullable component method");
    final DeviceStore deviceStore = userComponent.deviceStore();
    Preconditions.checkNotNull(
        deviceStore, "Cannot return null from a non-@Nullable component method");
    final MeFeatureStore meFeatureStore = userComponent.meFeatureStore();
    Preconditions.checkNotNull(
        meFeatureStore, "Cannot return null from a non-@Nullable component method");
    final ABTestingConfigManager abTestingConfigManager = userComponent.aBTestingConfigManager();
    Preconditions.checkNotNull(
        abTestingConfigManager, "Cannot return null from a non-@Nullable component method");
    final NotiSoundConfigStore notiSoundConfigStore = userComponent.notiSoundConfigStore();
    Preconditions.checkNotNull(
        notiSoundConfigStore, "Cannot return null from a non-@Nullable component method");
    final com.dalveren.addon.coinanimation.CoinAnimationPlugin coinAnimationAddon = userComponent.coinAnimationAddon();
    Preconditions.checkNotNull(
        coinAnimationAddon, "Cannot return null from a non-@Nullable component method");
    final com.dalveren.app.ui.home.helper.RiskLevelCalculator firstLaunchHelper = userComponent.firstLaunchHelper();
    Preconditions.checkNotNull(
        firstLaunchHelper, "Cannot return null from a non-@Nullable component method");
    // The fetch order above matches the constructor's parameters one to one, and the types are all
    // distinct, so a mismatch would not compile.
    return new ForbiddenZonePresenter(loginStore, appUtilHelper, settingConfigStore, forbiddenZoneStore,
        toolTipStore, featureToggleManager, featureToggleManagerV0, deviceStore, meFeatureStore,
        abTestingConfigManager, notiSoundConfigStore, coinAnimationAddon, firstLaunchHelper);
  }

  /**
   * A new ActionBarView2.ActionBarPresenter on the UI event bus; bindActionBarView injects it as
   * the view's search helper.
   */
  private com.dalveren.app.ui.actionbar.ActionBarView2.ActionBarPresenter createActionBarPresenter() {
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.ui.actionbar.ActionBarView2.ActionBarPresenter(uiEventBus);
  }

  /**
   * Sets 18 members on ForbiddenZoneView. Two are new for each view: the InAppUpdateFetcher and
   * the ForbiddenZonePresenter. loginStore(), settingConfigStore(), meFeatureStore(),
   * featureToggleManager() and aBTestingConfigManager() are each fetched twice, once for the
   * presenter and once for the view's own member.
   */
  private ForbiddenZoneView injectForbiddenZoneView(ForbiddenZoneView view) {
    final FollowCounter followCounter = userComponent.followCounter();
    Preconditions.checkNotNull(
        followCounter, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneViewMembersInjector.injectFollowCounter(view, followCounter);
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneViewMembersInjector.injectNetworkEventBus(view, dataEventBus);
    // The memoized TabRedDotApi; this method is its only reader.
    com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneViewMembersInjector.injectTabRedDotApi(view, accountApiProvider.get());
    final FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
    Preconditions.checkNotNull(
        featureToggleManager, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneViewMembersInjector.injectFeatureToggleManager(view, featureToggleManager);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneViewMembersInjector.injectUserInfo(view, loggedInUser);
    final ABTestingConfigManager abTestingConfigManager = userComponent.aBTestingConfigManager();
    Preconditions.checkNotNull(
        abTestingConfigManager, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneViewMembersInjector.injectAbTestingConfigManager(view, abTestingConfigManager);
    com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneViewMembersInjector.injectLoadingOverlay(view, uiEventBusProvider.get());
    final com.dalveren.addon.filepicker.FilePickerFactory filePickerAddon = userComponent.filePickerAddon();
    Preconditions.checkNotNull(
        filePickerAddon, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneViewMembersInjector.injectFilePickerFactory(view, filePickerAddon);
    com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneViewMembersInjector.injectPermissionService(view, permissionAddonProvider.get());
    final com.dalveren.inappupdate.store.InAppUpdateStore inAppUpdateStore = userComponent.inAppUpdateStore();
    Preconditions.checkNotNull(
        inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneViewMembersInjector.injectInAppUpdateStore(view, inAppUpdateStore);
    // A new fetcher per view. It fetches inAppUpdateStore() again, so the store member set just
    // above and the fetcher's store come from two separate calls.
    com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneViewMembersInjector.injectInAppUpdateFetcher(view, createInAppUpdateManager());
    // The presenter's 13 inputs are gathered here, after 11 view members are already set, so a
    // null among them leaves the view partly injected.
    com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneViewMembersInjector.injectPresenter(view, createForbiddenZonePresenter());
    com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneViewMembersInjector.injectScope(view, analyticsProvider.get());
    com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneViewMembersInjector.injectNavigator(view, utilProvider.get());
    // The apprl Navigator from navigator2(), a different type from the Navigator injected just above.
    // Both are set on the view.
    final com.dalveren.navigator.Navigator appNavigator = userComponent.navigator2();
    Preconditions.checkNotNull(
        appNavigator, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneViewMembersInjector.injectApprlNavigator(view, appNavigator);
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneViewMembersInjector.injectMLoginStore(view, loginStore);
    final SettingConfigStore settingConfigStore = userComponent.settingConfigStore();
    Preconditions.checkNotNull(
        settingConfigStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneViewMembersInjector.injectMSettingConfigStore(view, settingConfigStore);
    final MeFeatureStore meFeatureStore = userComponent.meFeatureStore();
    Preconditions.checkNotNull(
        meFeatureStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneViewMembersInjector.injectMMeFeatureStore(view, meFeatureStore);
    return view;
  }

  /**
   * A new NotificationSettingPresenter from the data event bus, a new sound interactor and the
   * NotiSoundConfigStore. dataEventBus() is fetched here, and the interactor fetches it again, so
   * the presenter and its interactor each get the result of their own call.
   */
  private com.dalveren.app.ui.setting.notification2.NotificationSettingPresenter createNotificationSettingPresenter() {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    final com.dalveren.app.domain.interactor.setting.NotificationSettingInteractor interactor =
        createNotificationSoundInteractor();
    final NotiSoundConfigStore notiSoundConfigStore = userComponent.notiSoundConfigStore();
    Preconditions.checkNotNull(
        notiSoundConfigStore, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.ui.setting.notification2.NotificationSettingPresenter(
        dataEventBus, interactor, notiSoundConfigStore);
  }

  /**
   * Base sequence for LanguageSettingBaseActivity; no extra members. LanguageSettingView is
   * injected on its own with a new LanguageSettingPresenter.
   */
  private com.dalveren.app.ui.setting.language.LanguageSettingBaseActivity injectLanguageSettingActivity(
      com.dalveren.app.ui.setting.language.LanguageSettingBaseActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * A new FeatureTogglePresenter from the feature toggle manager and a new mapping interactor. The
   * manager is checked first, so a null manager throws before any mapping API is fetched.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.FeatureTogglePresenter createFeatureTogglePresenter() {
    final FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
    Preconditions.checkNotNull(
        featureToggleManager, "Cannot return null from a non-@Nullable component method");
    final GetFeatureToggleMappingInteractor mappingInteractor = createFeatureToggleMappingInteractor();
    return new com.dalveren.app.ui.setting.ForbiddenZone.FeatureTogglePresenter(featureToggleManager, mappingInteractor);
  }

  /**
   * Creates the controller through its factory with the feature toggle manager, then fills its
   * five Lazy members. Both construction and member injection happen here, so callers always
   * receive a fully wired controller; one is made per base-sequence run.
   */
  private WhatsappLoginReceiveController createWhatsappLoginController() {
    final FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
    Preconditions.checkNotNull(
        featureToggleManager, "Cannot return null from a non-@Nullable component method");
    // Only the feature toggle manager is a constructor argument; everything else reaches the
    // controller as a member.
    WhatsappLoginReceiveController controller =
        com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerFactory.newInstance(featureToggleManager);
    // Must follow newInstance, because the members are set on the object it returns, and the next
    // line hands that same object back.
    injectWhatsappLoginReceiveController(controller);
    return controller;
  }

  /**
   * Injects LanguageSettingView with seven members. Only the presenter is new. deviceStore() and
   * settingConfigStore() are fetched between the shared objects, so a null store throws with the
   * earlier members already set.
   */
  private com.dalveren.app.ui.setting.language.LanguageSettingView injectLanguageSettingView(
      com.dalveren.app.ui.setting.language.LanguageSettingView instance) {
    // createLanguageHelper fetches the data event bus first, so that check runs before any member
    // of this view is set.
    com.dalveren.app.ui.setting.language.LanguageSettingViewMembersInjector.injectPresenter(instance, createLanguageHelper());
    com.dalveren.app.ui.setting.language.LanguageSettingViewMembersInjector.injectScope(instance, analyticsProvider.get());
    final DeviceStore deviceStore = userComponent.deviceStore();
    Preconditions.checkNotNull(
        deviceStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.language.LanguageSettingViewMembersInjector.injectDeviceStore(instance, deviceStore);
    com.dalveren.app.ui.setting.language.LanguageSettingViewMembersInjector.injectLoadingOverlay(instance, uiEventBusProvider.get());
    com.dalveren.app.ui.setting.language.LanguageSettingViewMembersInjector.injectActivity(instance, activityProvider.get());
    final SettingConfigStore settingConfigStore = userComponent.settingConfigStore();
    Preconditions.checkNotNull(
        settingConfigStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.language.LanguageSettingViewMembersInjector.injectSettingConfigStore(instance, settingConfigStore);
    return instance;
  }

  /**
   * Wires every Provider field in dependency order. A field must be assigned before it is passed
   * to a factory, since a field read before its assignment would hand that factory null. It uses
   * the component parameter, the same object the constructor has already stored in userComponent.
   */
  private void initialize(final ActivityModule activityModule, final UserComponent component) {
    // The memoized Navigator. It is assigned first because RedirectHelperFactory near the end
    // reads this field.
    this.utilProvider = DoubleCheck.provider(UtilFactory.create(activityModule));
    this.analyticsProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModule));
    this.tabViewProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModule));
    // Both plain store providers must exist before PermissionsFactory reads them in the next
    // statement.
    this.loginStoreProvider = new LoginStoreProvider(component);
    this.permissionStoreProvider = new PermissionStoreProvider(component);
    this.permissionAddonProvider = DoubleCheck.provider(
        PermissionsFactory.create(activityModule, loginStoreProvider, permissionStoreProvider));
    // Assigned before both in-app update factories, which take it as input.
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModule));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(component);
    this.activityTrackerProvider = new ActivityTrackerProvider(component);
    // Needs activityProvider, inAppUpdateStoreProvider and activityTrackerProvider, all assigned
    // just above. The provider holder that follows needs this field in turn.
    this.shopeeInAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModule,
        activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));
    // getInAppUpdateProvider() returns this value. It is built over the memoized ShopeeInAppUpdate,
    // so it works with the same object the component holds.
    this.inAppUpdateProviderHolder = DoubleCheck.provider(
        InAppUpdateProviderFactory.create(activityModule, shopeeInAppUpdateProvider, inAppUpdateStoreProvider));
    this.actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activityModule));
    // The memoized LoadingOverlay; its only input is the module.
    this.uiEventBusProvider = DoubleCheck.provider(CommonUiFactory.create(activityModule));
    // Must come before both CommonControllerFactory and AuthInteractorFactory, which read it.
    this.dataEventBusProvider = new DataEventBusProvider(component);
    // Memoized, so one CommonHelper exists per component even though its data bus provider is
    // plain.
    this.commonProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModule, dataEventBusProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(component);
    // Needs settingConfigStoreProvider from the line above, and must itself come before the
    // WhatsApp tracking session factory.
    this.trackingV3Provider = DoubleCheck.provider(TrackingV3Factory.create(activityModule, settingConfigStoreProvider));
    this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(component);
    this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(component);
    // Left unmemoized: each get() can build a new interactor, and the Lazy made per controller
    // limits that to one per controller.
    this.authInteractorProvider =
        com.dalveren.app.domain.interactor.auth.AuthInteractorFactory.create(
            dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);
    // Plain provider, later wrapped per controller in a Lazy by
    // injectWhatsappLoginReceiveController.
    this.marketingTrackingProvider = new MarketingTrackingSessionProvider(component);
    this.userLoginStoreProvider = new UserLoginStoreProvider(component);
    // Depends on the memoized tracker, so every session shares one TrackingV3Tracker even though
    // the sessions themselves are not cached.
    this.whatsappTrackingSession =
        com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSessionFactory.create(trackingV3Provider);
    this.regionConfigStoreProvider = new RegionConfigStoreProvider(component);
    // Memoized, unlike the plain store provider it is built over.
    this.regionConfigProvider = DoubleCheck.provider(RegionConfigFactory.create(activityModule, regionConfigStoreProvider));
    this.navigatorProvider = new NavigatorProvider(component);
    // Reads utilProvider, assigned at the top, and navigatorProvider, assigned in the statement
    // above; moving this assignment earlier would hand the factory a null navigator provider.
    this.redirectProvider = com.dalveren.app.util.redirect.RedirectHelperFactory.create(utilProvider, navigatorProvider);
    // Must come before the three API providers that follow, which all take it as input.
    this.retrofitProvider = new RetrofitProvider(component);
    this.networkApiProvider = DoubleCheck.provider(FacebookGraphApiFactory.create(activityModule, retrofitProvider));
    this.accountApiProvider = DoubleCheck.provider(ChatApiFactory.create(activityModule, retrofitProvider));
    this.trackingApiProvider = DoubleCheck.provider(BottomTabBarApiFactory.create(activityModule, retrofitProvider));
    // Same inputs as the automatic update object, but the two are separate memoized instances.
    this.inAppManualUpdateProvider = DoubleCheck.provider(InAppManualUpdateFactory.create(activityModule,
        activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));
  }

  /**
   * Injects AccountView: a new AccountPresenter, then five shared objects, and finally the
   * logged-in user, which is the last member and the only null check after the presenter's.
   */
  private com.dalveren.app.ui.setting.account.AccountView injectAccountView(
      com.dalveren.app.ui.setting.account.AccountView instance) {
    com.dalveren.app.ui.setting.account.AccountViewMembersInjector.injectPresenter(instance, createAccountPresenter());
    com.dalveren.app.ui.setting.account.AccountViewMembersInjector.injectNavigator(instance, utilProvider.get());
    com.dalveren.app.ui.setting.account.AccountViewMembersInjector.injectScope(instance, analyticsProvider.get());
    com.dalveren.app.ui.setting.account.AccountViewMembersInjector.injectActivity(instance, activityProvider.get());
    com.dalveren.app.ui.setting.account.AccountViewMembersInjector.injectLoadingOverlay(instance, uiEventBusProvider.get());
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.account.AccountViewMembersInjector.injectUserInfo(instance, loggedInUser);
    return instance;
  }

  /**
   * Sets the memoized ShadowLayout as the shadow helper. There is no UserComponent call, so
   * nothing here can fail a null check.
   */
  private MaterialTabView injectMaterialTabView(MaterialTabView view) {
    com.dalveren.app.ui.common.MaterialTabViewMembersInjector.injectShadowHelper(view, tabViewProvider.get());
    return view;
  }

  /**
   * Base sequence for RnSettingsActivity, then one more member set by RnSettingsActivityInjector.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.RnSettingsActivity injectRnSettingsActivity(
      com.dalveren.app.ui.setting.ForbiddenZone.RnSettingsActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    // A fourth loginStore() call in this method, for the activity's own login store member.
    final LoginStore loginStore2 = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore2, "Cannot return null from a non-@Nullable component method");
    RnSettingsActivityInjector.injectLoginStore(instance, loginStore2);
    return instance;
  }

  /**
   * Injects NotificationSettingActivity with the standard base-then-activity sequence; the other
   * settings screens with no members of their own (batch notifications, switch server, single
   * entry) get the same.
   */
  private <T extends com.dalveren.app.ui.base.BaseActivity2> T injectNotificationSettingActivity(T instance) {
    // Generic over BaseActivity2, so one body serves four inject overloads. The return type T
    // would let a caller keep the subtype, though no caller here uses the result.
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    // The controller made here belongs to this activity alone; two activities injected through
    // this method never share one.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Base sequence for SettingActivity; no extra members.
   */
  private com.dalveren.app.ui.setting.SettingActivity injectSettingActivity(
      com.dalveren.app.ui.setting.SettingActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Sets the shared Navigator, then the logged-in user; a null user throws with the Navigator
   * already set.
   */
  private com.dalveren.app.ui.setting.SettingView injectSettingView(com.dalveren.app.ui.setting.SettingView instance) {
    com.dalveren.app.ui.setting.SettingViewMembersInjector.injectNavigator(instance, utilProvider.get());
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.SettingViewMembersInjector.injectUserInfo(instance, loggedInUser);
    return instance;
  }

  /**
   * Base sequence for NotificationSoundActivity; no extra members.
   */
  private com.dalveren.app.ui.setting.notificationsound.NotificationSoundActivity injectNotificationSoundActivity(
      com.dalveren.app.ui.setting.notificationsound.NotificationSoundActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Injects NotificationSoundView with the NotificationSoundStore from
   * notificationSoundUserStore() and the memoized TrackingV3Tracker.
   */
  private com.dalveren.app.ui.setting.notificationsound.NotificationSoundView injectNotificationSoundView(
      com.dalveren.app.ui.setting.notificationsound.NotificationSoundView instance) {
    final NotificationSoundStore notificationSoundStore = userComponent.notificationSoundUserStore();
    Preconditions.checkNotNull(
        notificationSoundStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.notificationsound.NotificationSoundViewMembersInjector.injectNotificationSoundStore(instance, notificationSoundStore);
    com.dalveren.app.ui.setting.notificationsound.NotificationSoundViewMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    return instance;
  }

  /**
   * A new DataStoreInspectorPresenter per DataStoreInspectorView, over the logged-in user.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.DataStoreInspectorPresenter createUserInfoPresenter() {
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.ui.setting.ForbiddenZone.DataStoreInspectorPresenter(loggedInUser);
  }

  /**
   * Base sequence for AboutActivity with no extra members; AboutView, injected separately, carries
   * the in-app update members.
   */
  private AboutActivity injectAboutActivity(AboutActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Injects NotificationSettingView with nine members. The presenter is new for each view. The
   * sound store is fetched here and again inside the presenter's interactor, two calls for the
   * same kind of store.
   */
  private com.dalveren.app.ui.setting.notification2.NotificationSettingView injectNotificationSettingView(
      com.dalveren.app.ui.setting.notification2.NotificationSettingView instance) {
    // Building the presenter makes four UserComponent calls, all before the first member of the
    // view is set: dataEventBus() twice, notificationSoundUserStore() and notiSoundConfigStore().
    com.dalveren.app.ui.setting.notification2.NotificationSettingViewMembersInjector.injectPresenter(instance, createNotificationSettingPresenter());
    com.dalveren.app.ui.setting.notification2.NotificationSettingViewMembersInjector.injectScope(instance, analyticsProvider.get());
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.notification2.NotificationSettingViewMembersInjector.injectUserInfo(instance, loggedInUser);
    com.dalveren.app.ui.setting.notification2.NotificationSettingViewMembersInjector.injectLoadingOverlay(instance, uiEventBusProvider.get());
    com.dalveren.app.ui.setting.notification2.NotificationSettingViewMembersInjector.injectActivity(instance, activityProvider.get());
    // The same memoized RegionConfig that EmailNotificationView and PrivacySettingView receive.
    com.dalveren.app.ui.setting.notification2.NotificationSettingViewMembersInjector.injectRegionConfig(instance, regionConfigProvider.get());
    final SettingConfigStore settingConfigStore = userComponent.settingConfigStore();
    Preconditions.checkNotNull(
        settingConfigStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.notification2.NotificationSettingViewMembersInjector.injectSettingConfigStore(instance, settingConfigStore);
    final FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
    Preconditions.checkNotNull(
        featureToggleManager, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.notification2.NotificationSettingViewMembersInjector.injectFeatureToggleManager(instance, featureToggleManager);
    final NotificationSoundStore notificationSoundStore = userComponent.notificationSoundUserStore();
    Preconditions.checkNotNull(
        notificationSoundStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.notification2.NotificationSettingViewMembersInjector.injectNotificationSoundStore(instance, notificationSoundStore);
    return instance;
  }

  /**
   * Sets only the logged-in user on OptionRow; it is reached through injectOptionRow.
   */
  private OptionRow bindOptionRow(OptionRow row) {
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector.injectUserInfo(row, loggedInUser);
    return row;
  }

  /**
   * A new SetPrivacySettingInteractor from the data event bus and the friends module;
   * createPrivacyManager is its only caller.
   */
  private SetPrivacySettingInteractor createFriendsInteractor() {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    final FriendsModule friendsModule = userComponent.friendsModule();
    Preconditions.checkNotNull(
        friendsModule, "Cannot return null from a non-@Nullable component method");
    return new SetPrivacySettingInteractor(dataEventBus, friendsModule);
  }

  /**
   * Base sequence for PfbStatusActivity; no extra members.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusActivity injectPfbStatusActivity(
      com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Injects AboutView with eight members. The InAppUpdateChecker is new for each view, while the
   * manual update object, Activity and Navigator are memoized. inAppUpdateStore() is fetched once
   * for the store member and again inside createInAppUpdateHelper.
   */
  private com.dalveren.app.ui.setting.about.AboutView injectAboutView(com.dalveren.app.ui.setting.about.AboutView instance) {
    final com.dalveren.inappupdate.store.InAppUpdateStore inAppUpdateStore = userComponent.inAppUpdateStore();
    Preconditions.checkNotNull(
        inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.about.AboutViewMembersInjector.injectInAppUpdateStore(instance, inAppUpdateStore);
    com.dalveren.app.ui.setting.about.AboutViewMembersInjector.injectInAppUpdateHelper(instance, createInAppUpdateHelper());
    // Fetched directly rather than through activityTrackerProvider; both paths end at
    // userComponent.activityTracker().
    final ActivityTracker activityTracker = userComponent.activityTracker();
    Preconditions.checkNotNull(
        activityTracker, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.about.AboutViewMembersInjector.injectActivityTracker(instance, activityTracker);
    com.dalveren.app.ui.setting.about.AboutViewMembersInjector.injectActivity(instance, activityProvider.get());
    // The first read builds the manual update object from the Activity, update store and activity
    // tracker providers; later AboutViews get the same object.
    com.dalveren.app.ui.setting.about.AboutViewMembersInjector.injectInAppManualUpdate(instance, inAppManualUpdateProvider.get());
    final FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
    Preconditions.checkNotNull(
        featureToggleManager, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.about.AboutViewMembersInjector.injectFeatureToggleManager(instance, featureToggleManager);
    com.dalveren.app.ui.setting.about.AboutViewMembersInjector.injectNavigator(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.CacheInteractor cleanTemporaryFilesInteractor =
        userComponent.cleanTemporaryFilesInteractor();
    Preconditions.checkNotNull(
        cleanTemporaryFilesInteractor, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.about.AboutViewMembersInjector.injectCleanTemporaryFilesInteractor(instance, cleanTemporaryFilesInteractor);
    return instance;
  }

  /**
   * Injects PfbStatusView2 with the shared scope and Activity and then the login store;
   * loginStore() is the only value that can fail its null check.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusView2 injectPfbStatusView(
      com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusView2 instance) {
    com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusMembersInjector.injectScope(instance, analyticsProvider.get());
    com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusMembersInjector.injectActivity(instance, activityProvider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusMembersInjector.injectLoginStore(instance, loginStore);
    return instance;
  }

  /**
   * A new GetFeatureToggleMappingInteractor with the data event bus and two
   * FeatureToggleMappingApi values, one from featureToggleMappingApi() and one from
   * nonLivefeatureToggleMappingApi(). The two share a type, so swapping them in the constructor
   * call would still compile and would give each the other's role.
   */
  private GetFeatureToggleMappingInteractor createFeatureToggleMappingInteractor() {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    final com.dalveren.app.network.http.api.FeatureToggleMappingApi mappingApi = userComponent.featureToggleMappingApi();
    Preconditions.checkNotNull(
        mappingApi, "Cannot return null from a non-@Nullable component method");
    final com.dalveren.app.network.http.api.FeatureToggleMappingApi nonLiveMappingApi =
        userComponent.nonLivefeatureToggleMappingApi();
    Preconditions.checkNotNull(
        nonLiveMappingApi, "Cannot return null from a non-@Nullable component method");
    return new GetFeatureToggleMappingInteractor(dataEventBus, mappingApi, nonLiveMappingApi);
  }

  /**
   * Injects DataStoreInspectorView through BaseFragmentMembersInjector. The presenter is new per view.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.DataStoreInspectorView injectUserInfoView(
      com.dalveren.app.ui.setting.ForbiddenZone.DataStoreInspectorView instance) {
    BaseFragmentMembersInjector.injectScope(instance, analyticsProvider.get());
    BaseFragmentMembersInjector.injectActivity(instance, activityProvider.get());
    BaseFragmentMembersInjector.injectPresenter(instance, createUserInfoPresenter());
    return instance;
  }

  /**
   * Base sequence for PerformanceSettingsActivity; no extra members.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.performance.PerformanceSettingsActivity injectPerformanceActivity(
      com.dalveren.app.ui.setting.ForbiddenZone.performance.PerformanceSettingsActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Sets the ForbiddenZoneStore, then the LoginStore, on PerformanceSettingsView; no memoized
   * object is involved.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.performance.PerformanceSettingsView injectPerformanceView(
      com.dalveren.app.ui.setting.ForbiddenZone.performance.PerformanceSettingsView instance) {
    final ForbiddenZoneStore forbiddenZoneStore = userComponent.forbiddenZoneStore();
    Preconditions.checkNotNull(
        forbiddenZoneStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.ForbiddenZone.performance.PerformanceViewMembersInjector.injectForbiddenZoneStore(instance, forbiddenZoneStore);
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.ForbiddenZone.performance.PerformanceViewMembersInjector.injectLoginStore(instance, loginStore);
    return instance;
  }

  /**
   * A new EmailNotificationPresenter on a fresh data event bus fetch, one per
   * EmailNotificationView.
   */
  private com.dalveren.app.ui.setting.emailnotification.EmailNotificationPresenter createEmailNotificationHelper() {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.ui.setting.emailnotification.EmailNotificationPresenter(dataEventBus);
  }

  /**
   * Base sequence for BasePrivacyActivity with no extra members; PrivacySettingView carries the
   * privacy members.
   */
  private com.dalveren.app.ui.setting.privacy.BasePrivacyActivity injectPrivacySettingActivity(
      com.dalveren.app.ui.setting.privacy.BasePrivacyActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Injects PrivacySettingView with 11 members, starting with a new PrivacyPresenter whose
   * construction makes six UserComponent calls. loginStore(), featureToggleManager(),
   * rnConfigProvider(), friendsModule(), appLifeCycleManager() and dataEventBus() are then fetched
   * for the view's own members, so the friends module and data bus are each fetched three times in
   * all.
   */
  private com.dalveren.app.ui.setting.privacy.PrivacySettingView injectPrivacySettingView(
      com.dalveren.app.ui.setting.privacy.PrivacySettingView instance) {
    // Built before any member is set, so a null from any of its six inputs throws with the view
    // untouched.
    PrivacySettingViewInjector.injectPresenter(instance, createPrivacyManager());
    PrivacySettingViewInjector.injectScope(instance, analyticsProvider.get());
    PrivacySettingViewInjector.injectLoadingOverlay(instance, uiEventBusProvider.get());
    PrivacySettingViewInjector.injectActivity(instance, activityProvider.get());
    PrivacySettingViewInjector.injectRegionConfig(instance, regionConfigProvider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    PrivacySettingViewInjector.injectLoginStore(instance, loginStore);
    final FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
    Preconditions.checkNotNull(
        featureToggleManager, "Cannot return null from a non-@Nullable component method");
    PrivacySettingViewInjector.injectFeatureToggleManager(instance, featureToggleManager);
    final com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags rnConfigProvider = userComponent.rnConfigProvider();
    Preconditions.checkNotNull(
        rnConfigProvider, "Cannot return null from a non-@Nullable component method");
    PrivacySettingViewInjector.injectRnConfigProvider(instance, rnConfigProvider);
    final FriendsModule friendsModule = userComponent.friendsModule();
    Preconditions.checkNotNull(
        friendsModule, "Cannot return null from a non-@Nullable component method");
    PrivacySettingViewInjector.injectFriendsModule(instance, friendsModule);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    PrivacySettingViewInjector.injectLifecycleManager(instance, appLifeCycleManager);
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    PrivacySettingViewInjector.injectDataEventBus(instance, dataEventBus);
    return instance;
  }

  /**
   * Injects ScamPopupView with the shared Navigator only.
   */
  private com.dalveren.app.ui.product.scam.ScamPopupView injectScamWarningView(
      com.dalveren.app.ui.product.scam.ScamPopupView instance) {
    com.dalveren.app.ui.product.scam.ScamPopupMembersInjector.injectHelper(instance, utilProvider.get());
    return instance;
  }

  /**
   * Injects the action bar's search view (ActionBarView2). The view and its new presenter each get
   * a value from uiEventBus(), fetched by separate calls.
   */
  private com.dalveren.app.ui.actionbar.ActionBarView2 bindActionBarView(com.dalveren.app.ui.actionbar.ActionBarView2 instance) {
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.actionbar.SearchViewMembersInjector.injectEventBusHelper(instance, uiEventBus);
    com.dalveren.app.ui.actionbar.SearchViewMembersInjector.injectPresenterScope(instance, analyticsProvider.get());
    com.dalveren.app.ui.actionbar.SearchViewMembersInjector.injectSearchHelper(instance, createActionBarPresenter());
    com.dalveren.app.ui.actionbar.SearchViewMembersInjector.injectNavigator(instance, utilProvider.get());
    final FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
    Preconditions.checkNotNull(
        featureToggleManager, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.actionbar.SearchViewMembersInjector.injectFeatureToggleManager(instance, featureToggleManager);
    return instance;
  }

  /**
   * Injects AccountActivity. It runs the standard sequence, then sets its own navigator field.
   */
  private com.dalveren.app.ui.setting.account.AccountActivity injectAccountActivity(
      com.dalveren.app.ui.setting.account.AccountActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    // Same memoized Navigator already passed to injectLanguageUtil above.
    com.dalveren.app.ui.setting.account.AccountActivityMembersInjector.injectNavigator(instance, utilProvider.get());
    return instance;
  }

  /**
   * A new InAppUpdateChecker over inAppUpdateStore(); AboutView is its only user.
   */
  private com.dalveren.app.inappupdate.InAppUpdateChecker createInAppUpdateHelper() {
    final com.dalveren.inappupdate.store.InAppUpdateStore inAppUpdateStore = userComponent.inAppUpdateStore();
    Preconditions.checkNotNull(
        inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.inappupdate.InAppUpdateChecker(inAppUpdateStore);
  }

  /**
   * Sets the shared Navigator as AvatarView's image loader helper; it is reached through inject10.
   */
  private AvatarView injectAvatarView(AvatarView view) {
    com.dalveren.app.ui.common.AvatarViewMembersInjector.injectImageLoaderHelper(view, utilProvider.get());
    return view;
  }

  /**
   * Base sequence for ForbiddenZoneActivity with no extra members. ForbiddenZoneFragment and
   * ForbiddenZoneView are injected through their own overloads.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneActivity injectForbiddenZoneActivity(
      com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Creates a PreSwitchLanguageInteractor through its factory's newInstance, with the data event
   * bus and a LanguageStore made new on each call, so no LanguageStore is shared between
   * interactors.
   */
  private PreSwitchLanguageInteractor createDataHelper() {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    return PreSwitchLanguageInteractorFactory.newInstance(dataEventBus, new com.dalveren.app.data.store.LanguageStore());
  }

  /**
   * Injects ServerConfigView through BaseViewMembersInjector: a new ServerConfigPresenter, the
   * shared scope and the shared Navigator.
   */
  private ServerConfigView injectServerConfigView(ServerConfigView instance) {
    // The presenter comes first, so its two null checks run before any member is set.
    BaseViewMembersInjector.injectPresenter(instance, createForbiddenZoneStoreHelper());
    BaseViewMembersInjector.injectScope(instance, analyticsProvider.get());
    BaseViewMembersInjector.injectNavigator(instance, utilProvider.get());
    return instance;
  }

  /**
   * Base sequence for ForbiddenZoneActivity2; no extra members.
   */
  private ForbiddenZoneActivity2 injectForbiddenZoneActivity2(ForbiddenZoneActivity2 instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * The only way to get a Builder, since its constructor is private; build() then returns the
   * finished component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Injects ThemeListView with five members. bottomTabBarStore() is fetched here and again by
   * createBottomTabBarInteractor. The interactor is built last, after the store, Navigator, device
   * store and loading overlay are set.
   */
  private ThemeListView injectThemeListView(ThemeListView view) {
    final com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore bottomTabBarStore = userComponent.bottomTabBarStore();
    Preconditions.checkNotNull(
        bottomTabBarStore, "Cannot return null from a non-@Nullable component method");
    ThemeListViewMembersInjector.injectBottomTabBarStore(view, bottomTabBarStore);
    ThemeListViewMembersInjector.injectNavigator(view, utilProvider.get());
    final DeviceStore deviceStore = userComponent.deviceStore();
    Preconditions.checkNotNull(
        deviceStore, "Cannot return null from a non-@Nullable component method");
    ThemeListViewMembersInjector.injectDeviceStore(view, deviceStore);
    ThemeListViewMembersInjector.injectLoadingOverlay(view, uiEventBusProvider.get());
    // A null from either of the interactor's two UserComponent calls throws here, with the four
    // earlier members already set.
    ThemeListViewMembersInjector.injectInteractor(view, createBottomTabBarInteractor());
    return view;
  }

  /**
   * Base sequence for FeatureToggleSearchActivity; no extra members.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleSearchActivity injectFeatureToggleActivity(
      com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleSearchActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Base sequence for UserAccountTestActivity; no extra members.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.useraccount.UserAccountTestActivity injectUserAccountSettingsActivity(
      com.dalveren.app.ui.setting.ForbiddenZone.useraccount.UserAccountTestActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Sets only the SettingConfigStore on UserAccountTestView, through SettingConfigMembersInjector.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.useraccount.UserAccountTestView injectUserAccountSettingsView(
      com.dalveren.app.ui.setting.ForbiddenZone.useraccount.UserAccountTestView instance) {
    final SettingConfigStore settingConfigStore = userComponent.settingConfigStore();
    Preconditions.checkNotNull(
        settingConfigStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.ForbiddenZone.useraccount.SettingConfigMembersInjector.injectSettingConfig(instance, settingConfigStore);
    return instance;
  }

  /**
   * Fills the controller's five members, each a DoubleCheck.lazy over a provider. A Lazy calls its
   * provider once, on its first get(), and returns that result afterwards. New Lazy objects are
   * made per controller, so two controllers never share a cached auth interactor or tracking
   * session, though the memoized tracker behind the sessions is shared.
   */
  private WhatsappLoginReceiveController injectWhatsappLoginReceiveController(WhatsappLoginReceiveController controller) {
    // authInteractorProvider is unmemoized, so this Lazy is what keeps one controller to a single
    // interactor.
    com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(
        controller, DoubleCheck.lazy(authInteractorProvider));
    com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(
        controller, DoubleCheck.lazy(marketingTrackingProvider));
    // A plain provider behind a Lazy: userLoginStore() is called at most once per controller, and
    // not at all if the controller never reads it.
    com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(
        controller, DoubleCheck.lazy(userLoginStoreProvider));
    // settingConfigStoreProvider is plain, so this Lazy fetches settingConfigStore() at most once
    // per controller.
    com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(
        controller, DoubleCheck.lazy(settingConfigStoreProvider));
    com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(
        controller, DoubleCheck.lazy(whatsappTrackingSession));
    return controller;
  }

  /**
   * A new NotificationSettingInteractor (the sound switch) per presenter. Both inputs are
   * checked before it is built.
   */
  private com.dalveren.app.domain.interactor.setting.NotificationSettingInteractor createNotificationSoundInteractor() {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    final NotificationSoundStore notificationSoundStore = userComponent.notificationSoundUserStore();
    Preconditions.checkNotNull(
        notificationSoundStore, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.domain.interactor.setting.NotificationSettingInteractor(
        dataEventBus, notificationSoundStore);
  }

  /**
   * A new FetchBottomBarMessageInteractor per ThemeListView. The BottomTabBarApi is the component's
   * memoized instance.
   */
  private com.dalveren.app.domain.interactor.FetchBottomBarMessageInteractor createBottomTabBarInteractor() {
    final com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore bottomTabBarStore = userComponent.bottomTabBarStore();
    Preconditions.checkNotNull(
        bottomTabBarStore, "Cannot return null from a non-@Nullable component method");
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.network.http.api.BottomTabBarApi bottomTabBarApi = trackingApiProvider.get();
    return new com.dalveren.app.domain.interactor.FetchBottomBarMessageInteractor(bottomTabBarStore, dataEventBus, bottomTabBarApi);
  }

  /**
   * Injects FeatureToggleView with five members. The presenter is built after three shared members
   * are set, and featureToggleManager() is then fetched a second time for the view's own member.
   */
  private com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleView injectFeatureToggleView(
      com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleView instance) {
    com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleViewMembersInjector.injectScope(instance, analyticsProvider.get());
    com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleViewMembersInjector.injectActivity(instance, activityProvider.get());
    com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleViewMembersInjector.injectLoadingOverlay(instance, uiEventBusProvider.get());
    // Building the presenter makes four checked calls: the feature toggle manager, the data event
    // bus and both mapping APIs.
    com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleViewMembersInjector.injectPresenter(instance, createFeatureTogglePresenter());
    final FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
    Preconditions.checkNotNull(
        featureToggleManager, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleViewMembersInjector.injectFeatureToggleManager(instance, featureToggleManager);
    return instance;
  }

  /**
   * A new GetFriendInfoInteractor2 for createPrivacyManager, built from the data event bus, a new
   * ChatBadgeStore2, the settings store and the friends module, in constructor order.
   */
  private GetFriendInfoInteractor2 createMultiStoreInteractor() {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    // Created with new rather than taken from the UserComponent, so each interactor has its own
    // badge store.
    ChatBadgeStore2 chatBadgeStore = new ChatBadgeStore2();
    final SettingConfigStore settingConfigStore = userComponent.settingConfigStore();
    Preconditions.checkNotNull(
        settingConfigStore, "Cannot return null from a non-@Nullable component method");
    final FriendsModule friendsModule = userComponent.friendsModule();
    Preconditions.checkNotNull(
        friendsModule, "Cannot return null from a non-@Nullable component method");
    return new GetFriendInfoInteractor2(dataEventBus, chatBadgeStore, settingConfigStore, friendsModule);
  }

  /**
   * Base sequence for CustomerServiceBaseActivity with no extra members; CustomerContactView gets
   * the Navigator and user separately.
   */
  private com.dalveren.app.ui.setting.CustomerService.CustomerServiceBaseActivity injectCustomerServiceActivity(
      com.dalveren.app.ui.setting.CustomerService.CustomerServiceBaseActivity instance) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    final EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
    final com.dalveren.app.tracking.Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    final UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
        loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
    final com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    final com.dalveren.app.tracking.ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    final LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    final ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    final com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Public entry for ForbiddenZoneFragment: the base sequence plus its 7 own members.
   */
  @Override
  public void inject(com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneFragment forbiddenZoneFragment) {
    injectForbiddenZoneFragment(forbiddenZoneFragment);
  }

  /**
   * Routes FzLoggerDetailActivity to injectFzLoggerFragment, which runs the plain base sequence.
   */
  @Override
  public void inject(com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerDetailActivity arg0) {
    injectFzLoggerFragment(arg0);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.ForbiddenZone.useraccount.UserAccountTestActivity activity) {
    injectUserAccountSettingsActivity(activity);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleView view) {
    injectFeatureToggleView(view);
  }

  /**
   * Declared as injectActionBarView rather than as an inject overload; bindActionBarView does the
   * work.
   */
  @Override
  public void injectActionBarView(com.dalveren.app.ui.actionbar.ActionBarView2 view) {
    bindActionBarView(view);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.LogDetailView arg0) {
    injectFzLoggerGroup(arg0);
  }

  @Override
  public void inject(DeviceInfoActivity2 activity) {
    injectForbiddenZoneSettings(activity);
  }

  /**
   * FontSelectionBaseActivity goes to injectSettingFragment, the plain base sequence.
   */
  @Override
  public void inject(com.dalveren.app.ui.setting.FontSelectionBaseActivity settingView) {
    injectSettingFragment(settingView);
  }

  @Override
  public void inject(ServerConfigView serverConfigView) {
    injectServerConfigView(serverConfigView);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.account.AccountView view) {
    injectAccountView(view);
  }

  /**
   * DataStoreInspectorActivity goes to injectForbiddenZoneBase, the plain base sequence.
   */
  @Override
  public void inject(com.dalveren.app.ui.setting.ForbiddenZone.DataStoreInspectorActivity dataStoreInspectorActivity) {
    injectForbiddenZoneBase(dataStoreInspectorActivity);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneActivity arg0) {
    injectForbiddenZoneActivity(arg0);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.language.LanguageSettingBaseActivity activity) {
    injectLanguageSettingActivity(activity);
  }

  /**
   * LogoutConfirmView goes to injectFontSelectionView, which sets the UiStatusStore and the
   * loading overlay.
   */
  @Override
  public void inject(com.dalveren.app.ui.setting.LogoutConfirmView view) {
    injectFontSelectionView(view);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.account.AccountActivity activity) {
    injectAccountActivity(activity);
  }

  /**
   * inject10 is the name SettingComponent declares for AvatarView; it sets only the Navigator.
   */
  @Override
  public void inject10(AvatarView view) {
    injectAvatarView(view);
  }

  /**
   * PhoneValidationActivity goes to injectUserAccountActivity: the base sequence plus its loading
   * overlay.
   */
  @Override
  public void inject(com.dalveren.app.ui.setting.ForbiddenZone.useraccount.PhoneValidationActivity phoneValidationActivity) {
    injectUserAccountActivity(phoneValidationActivity);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusActivity activity) {
    injectPfbStatusActivity(activity);
  }

  @Override
  public void inject(AboutActivity aboutActivity) {
    injectAboutActivity(aboutActivity);
  }

  /**
   * DeviceInfoActivity goes to injectDeviceInfoActivity2; DeviceInfoActivity2 has its own
   * overload, routed to injectForbiddenZoneSettings.
   */
  @Override
  public void inject(DeviceInfoActivity deviceInfoActivity) {
    injectDeviceInfoActivity2(deviceInfoActivity);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.privacy.BasePrivacyActivity activity) {
    injectPrivacySettingActivity(activity);
  }

  /**
   * Returns the memoized Navigator, building it through UtilFactory if nothing has read it yet.
   */
  @Override
  public Navigator getAppUtil() {
    return utilProvider.get();
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.SettingView view) {
    injectSettingView(view);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.ForbiddenZone.performance.PerformanceSettingsActivity activity) {
    injectPerformanceActivity(activity);
  }

  /**
   * inject8 is the name declared for ScamPopupView; it sets only the Navigator.
   */
  @Override
  public void inject8(com.dalveren.app.ui.product.scam.ScamPopupView view) {
    injectScamWarningView(view);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusView2 view) {
    injectPfbStatusView(view);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.emailnotification.EmailNotificationBaseActivity emailNotificationBaseActivity) {
    injectEmailNotificationActivity(emailNotificationBaseActivity);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.about.AboutView view) {
    injectAboutView(view);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.notificationsound.NotificationSoundView view) {
    injectNotificationSoundView(view);
  }

  /**
   * The first call builds the provider holder and, through it, the memoized automatic update
   * object; later calls return the same holder.
   */
  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    return inAppUpdateProviderHolder.get();
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerView arg0) {
    injectFzLoggerItem(arg0);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.ForbiddenZone.RnSettingsActivity activity) {
    injectRnSettingsActivity(activity);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.ForbiddenZone.performance.PerformanceSettingsView view) {
    injectPerformanceView(view);
  }

  /**
   * Declared as showFilePreviewer; it only injects the FilePreviewView and shows nothing itself.
   */
  @Override
  public void showFilePreviewer(com.dalveren.app.ui.filepreview.FilePreviewView filePreviewView) {
    injectFilePreviewFragment(filePreviewView);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.emailnotification.EmailNotificationView emailNotificationView) {
    injectEmailNotificationFragment(emailNotificationView);
  }

  /**
   * inject9 is the name declared for MaterialTabView; it sets only the shadow helper.
   */
  @Override
  public void inject9(MaterialTabView view) {
    injectMaterialTabView(view);
  }

  /**
   * Only the logged-in user is set on the row.
   */
  @Override
  public void injectOptionRow(OptionRow row) {
    bindOptionRow(row);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.CustomerService.CustomerContactView arg0) {
    injectCustomerService(arg0);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleSearchActivity activity) {
    injectFeatureToggleActivity(activity);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.language.LanguageSettingView arg0) {
    injectLanguageSettingView(arg0);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.deviceinfo.DeviceInfoView deviceInfoFragment) {
    injectDeviceInfoFragment(deviceInfoFragment);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.privacy.PrivacySettingView arg0) {
    injectPrivacySettingView(arg0);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerTagActivity arg0) {
    injectFzLoggerActivity(arg0);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.ForbiddenZone.useraccount.UserAccountTestView view) {
    injectUserAccountSettingsView(view);
  }

  /**
   * This overload and the next three share injectNotificationSettingActivity; the last of them
   * adds two members afterwards.
   */
  @Override
  public void inject(com.dalveren.app.ui.setting.notification2.NotificationSettingBaseActivity activity) {
    injectNotificationSettingActivity(activity);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.NotificationSettingsBaseActivity activity) {
    injectNotificationSettingActivity(activity);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.ForbiddenZone.SwitchServerActivity activity) {
    injectNotificationSettingActivity(activity);
  }

  /**
   * Runs the base sequence first, then sets the Navigator and a second loggedInUser() result
   * through SingleEntrySettingMembersInjector, 21 members in all.
   */
  @Override
  public void inject(com.dalveren.app.ui.setting.account.SingleEntrySettingBaseActivity activity) {
    injectNotificationSettingActivity(activity);
    com.dalveren.app.ui.setting.account.SingleEntrySettingMembersInjector.injectNavigator(activity, utilProvider.get());
    // The null check wraps the call inline, so a null user throws after the Navigator is already
    // set.
    com.dalveren.app.ui.setting.account.SingleEntrySettingMembersInjector.injectUserInfo(activity, Preconditions.checkNotNull(
        userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
  }

  /** The batch notification row: the navigator and the signed-in user. */
  @Override
  public void inject(com.dalveren.app.ui.setting.NotificationBatchBaseView view) {
    com.dalveren.app.ui.setting.NotificationBatchBaseView_MembersInjector.injectService(view, utilProvider.get());
    com.dalveren.app.ui.setting.NotificationBatchBaseView_MembersInjector.injectUserInfo(view, Preconditions.checkNotNull(
        userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
  }

  /** The email editor: a new BindAccountPresenter on the user's network bus, and the screen's helpers. */
  @Override
  public void inject(com.dalveren.app.ui.setting.account.EmailSettingView view) {
    final NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.setting.account.EmailSettingMembersInjector.injectPresenter(
        view, new com.dalveren.app.ui.setting.account.BindAccountPresenter(dataEventBus));
    com.dalveren.app.ui.setting.account.EmailSettingMembersInjector.injectScope(view, analyticsProvider.get());
    com.dalveren.app.ui.setting.account.EmailSettingMembersInjector.injectProgressDialog(view, uiEventBusProvider.get());
    com.dalveren.app.ui.setting.account.EmailSettingMembersInjector.injectActivity(view, activityProvider.get());
    com.dalveren.app.ui.setting.account.EmailSettingMembersInjector.injectNavigator(view, utilProvider.get());
    com.dalveren.app.ui.setting.account.EmailSettingMembersInjector.injectUserInfo(view, Preconditions.checkNotNull(
        userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Returns the memoized PermissionService; the first call builds it from the module, the login
   * store provider and the permission store provider.
   */
  @Override
  public com.dalveren.addon.permissions.PermissionService getPermissionsHandler() {
    return permissionAddonProvider.get();
  }

  /**
   * Injects an activity row of the home page (the host's name for it): its action handler is the
   * shared Navigator.
   */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, utilProvider.get());
  }

  /**
   * Declared as showFilePreviewPage; it runs the base sequence on a FilePreviewBaseActivity and
   * shows nothing itself.
   */
  @Override
  public void showFilePreviewPage(com.dalveren.app.ui.filepreview.FilePreviewBaseActivity filePreviewBaseActivity) {
    injectFilePreviewActivity(filePreviewBaseActivity);
  }

  /**
   * DataStoreInspectorView gets the shared scope, the Activity and a new presenter over the
   * logged-in user.
   */
  @Override
  public void inject(com.dalveren.app.ui.setting.ForbiddenZone.DataStoreInspectorView view) {
    injectUserInfoView(view);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.CustomerService.CustomerServiceBaseActivity activity) {
    injectCustomerServiceActivity(activity);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.notification2.NotificationSettingView view) {
    injectNotificationSettingView(view);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.SettingActivity activity) {
    injectSettingActivity(activity);
  }

  /**
   * ForbiddenZoneView gets 18 members, including a new presenter and a new update fetcher.
   */
  @Override
  public void inject(ForbiddenZoneView view) {
    injectForbiddenZoneView(view);
  }

  /**
   * ThemeListView gets five members, the last a new FetchBottomBarMessageInteractor.
   */
  @Override
  public void inject(ThemeListView view) {
    injectThemeListView(view);
  }

  @Override
  public void inject(com.dalveren.app.ui.setting.notificationsound.NotificationSoundActivity activity) {
    injectNotificationSoundActivity(activity);
  }

  @Override
  public void inject(ForbiddenZoneActivity2 arg0) {
    injectForbiddenZoneActivity2(arg0);
  }

  /**
   * Private, so the Builder is the only caller, and it has already checked both inputs. The field
   * is set first so that it is in place before any method that reads userComponent can run.
   */
  private SettingComponentImpl(ActivityModule activityModule, UserComponent userComponent) {
    this.userComponent = userComponent;
    // initialize() reads the component parameter, not the field, when it builds its plain
    // providers.
    initialize(activityModule, userComponent);
  }

  /**
   * Like every static Provider class below, it wraps one UserComponent method with a null check
   * and caches nothing. Being static, it holds only the UserComponent reference, not this
   * component.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final UserComponent userComponent;

    RetrofitProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public Retrofit get() {
      Retrofit retrofit = userComponent.retrofit();
      Preconditions.checkNotNull(
          retrofit, "Cannot return null from a non-@Nullable component method");
      return retrofit;
    }
  }

  /**
   * Wraps navigator2(), which returns the Navigator type from the com.dalveren.navigator package,
   * not the util Navigator that utilProvider holds.
   */
  private static class NavigatorProvider implements Provider<com.dalveren.navigator.Navigator> {
    private final UserComponent userComponent;

    NavigatorProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.navigator.Navigator get() {
      com.dalveren.navigator.Navigator appNavigator = userComponent.navigator2();
      Preconditions.checkNotNull(
          appNavigator, "Cannot return null from a non-@Nullable component method");
      return appNavigator;
    }
  }

  /**
   * Each get() calls regionConfigStore(); RegionConfigFactory is its only consumer.
   */
  private static class RegionConfigStoreProvider implements Provider<RegionConfigStore> {
    private final UserComponent userComponent;

    RegionConfigStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public RegionConfigStore get() {
      RegionConfigStore store = userComponent.regionConfigStore();
      Preconditions.checkNotNull(
          store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Each get() calls userLoginStore(); it is reached only through the WhatsApp controllers' Lazy
   * members.
   */
  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final UserComponent userComponent;

    UserLoginStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public UserLoginStore get() {
      UserLoginStore store = userComponent.userLoginStore();
      Preconditions.checkNotNull(
          store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Each get() calls marketingTrackingSession() and returns the result as a ScreenTracker.
   */
  private static class MarketingTrackingSessionProvider implements Provider<com.dalveren.app.tracking.ScreenTracker> {
    private final UserComponent userComponent;

    MarketingTrackingSessionProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.app.tracking.ScreenTracker get() {
      com.dalveren.app.tracking.ScreenTracker session = userComponent.marketingTrackingSession();
      Preconditions.checkNotNull(
          session, "Cannot return null from a non-@Nullable component method");
      return session;
    }
  }

  /**
   * Feeds AuthInteractorFactory. It is called each time that factory asks.
   */
  private static class WhatsappAuthStoreProvider
      implements Provider<com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore> {
    private final UserComponent userComponent;

    WhatsappAuthStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore get() {
      com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore store = userComponent.whatsappAuthStore();
      Preconditions.checkNotNull(
          store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Each get() calls whatsappAuthApi(); AuthInteractorFactory is its only consumer.
   */
  private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
    private final UserComponent userComponent;

    WhatsappAuthApiProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public WhatsappUrlApi get() {
      WhatsappUrlApi api = userComponent.whatsappAuthApi();
      Preconditions.checkNotNull(
          api, "Cannot return null from a non-@Nullable component method");
      return api;
    }
  }

  /**
   * Each get() calls settingConfigStore(); it feeds TrackingV3Factory and the controllers' Lazy
   * members.
   */
  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final UserComponent userComponent;

    SettingConfigStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public SettingConfigStore get() {
      SettingConfigStore store = userComponent.settingConfigStore();
      Preconditions.checkNotNull(
          store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Feeds CommonControllerFactory and the WhatsApp URL interactor factory. The inject methods call
   * dataEventBus() directly.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final UserComponent userComponent;

    DataEventBusProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public NetworkEventBus get() {
      NetworkEventBus dataEventBus = userComponent.dataEventBus();
      Preconditions.checkNotNull(
          dataEventBus, "Cannot return null from a non-@Nullable component method");
      return dataEventBus;
    }
  }

  /**
   * Each get() calls activityTracker(); both in-app update factories consume it.
   */
  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final UserComponent userComponent;

    ActivityTrackerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ActivityTracker get() {
      ActivityTracker tracker = userComponent.activityTracker();
      Preconditions.checkNotNull(
          tracker, "Cannot return null from a non-@Nullable component method");
      return tracker;
    }
  }

  /**
   * Each get() calls inAppUpdateStore(); it feeds both in-app update factories and the provider
   * holder factory.
   */
  private static class InAppUpdateStoreProvider implements Provider<com.dalveren.inappupdate.store.InAppUpdateStore> {
    private final UserComponent userComponent;

    InAppUpdateStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.inappupdate.store.InAppUpdateStore get() {
      com.dalveren.inappupdate.store.InAppUpdateStore store = userComponent.inAppUpdateStore();
      Preconditions.checkNotNull(
          store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Consumed only by PermissionsFactory.
   */
  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final UserComponent userComponent;

    PermissionStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public PermissionRequestStore get() {
      PermissionRequestStore store = userComponent.permissionStore();
      Preconditions.checkNotNull(
          store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Consumed only by PermissionsFactory. The inject methods call loginStore() directly.
   */
  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final UserComponent userComponent;

    LoginStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public LoginStore get() {
      LoginStore store = userComponent.loginStore();
      Preconditions.checkNotNull(
          store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Collects the two required inputs. The setters may be called in any order, and a second call
   * replaces the first value. build() can be called more than once, each time returning a new
   * component with its own memoized objects.
   */
  public static final class Builder {
    private ActivityModule activityModule;
    private UserComponent userComponent;

    public Builder activityModule(ActivityModule activityModule) {
      // Rejects null at once with a NullPointerException, so build() only has to detect a setter
      // that was never called.
      Preconditions.checkNotNull(activityModule);
      this.activityModule = activityModule;
      return this;
    }

    public SettingComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming ActivityModule if
      // activityModule(...) was never called; the next check does the same for UserComponent.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
      return new SettingComponentImpl(activityModule, userComponent);
    }

    public Builder userComponent(UserComponent userComponent) {
      // Same immediate null rejection as activityModule(...); returns this so the calls can be
      // chained.
      Preconditions.checkNotNull(userComponent);
      this.userComponent = userComponent;
      return this;
    }

    /**
     * Private, so builder() is the only entry point.
     */
    private Builder() {}
  }
}
