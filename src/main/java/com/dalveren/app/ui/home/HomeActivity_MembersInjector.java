/*
 * Dagger members injector for HomeActivity. It holds one provider for each injected field, and
 * injectMembers pulls a value from each provider and writes it straight into the activity's
 * package-private field. Each field also has its own static setter, so generated component code
 * can set fields without an injector instance. The activity reads these fields in initHandlers and
 * onCreateContent, so injection has to happen before them.
 */
package com.dalveren.app.ui.home;

import javax.inject.Provider;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.home.helper.RiskLevelCalculator;
import com.dalveren.app.util.AppSessionManager;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.navigator.Navigator;

import dagger.MembersInjector;

/**
 * Holds nothing but final providers, so one instance can inject any number of activities.
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * The providers are stored, not resolved, in the constructor. get() is called on each only
   * inside injectMembers, so the provider's scoping decides whether an injection gets a new or a
   * shared instance.
   */
  private final Provider<RiskLevelCalculator> homeHelperProvider;
  private final Provider<ShopeeInAppUpdate> inAppUpdaterProvider;
  private final Provider<InAppUpdateStore> inAppUpdateStoreProvider;
  private final Provider<ActionTracker> trackingManagerProvider;
  private final Provider<ActivityTracker> activityTrackerProvider;
  private final Provider<Navigator> navigationRouterProvider;
  private final Provider<TrackingV3Tracker> trackingV3ManagerProvider;
  private final Provider<FeatureToggleManager> configManagerProvider;
  private final Provider<LoginStore> userStoreProvider;
  private final Provider<com.dalveren.app.util.Navigator> appSessionProvider;
  private final Provider<PermissionService> permissionManagerProvider;
  /**
   * Provider of a Lazy: injection stores the Lazy wrapper itself, and the React manager is built
   * only when the activity calls get() on that wrapper.
   */
  private final Provider<dagger.Lazy<ReactInstanceManager>> reactInstanceManagerProvider;
  private final Provider<AppSessionManager> deepLinkHandlerProvider;
  private final Provider<EventBusHelper> stateHelperProvider;

  /**
   * Stores the fourteen providers as given, with no null checks; a null provider fails only when
   * injectMembers calls it.
   */
  public HomeActivity_MembersInjector(Provider<RiskLevelCalculator> homeHelperProvider, Provider<ShopeeInAppUpdate> inAppUpdaterProvider, Provider<InAppUpdateStore> inAppUpdateStoreProvider, Provider<ActionTracker> trackingManagerProvider, Provider<ActivityTracker> activityTrackerProvider, Provider<Navigator> navigationRouterProvider, Provider<TrackingV3Tracker> trackingV3ManagerProvider, Provider<FeatureToggleManager> configManagerProvider, Provider<LoginStore> userStoreProvider, Provider<com.dalveren.app.util.Navigator> appSessionProvider, Provider<PermissionService> permissionManagerProvider, Provider<dagger.Lazy<ReactInstanceManager>> reactInstanceManagerProvider, Provider<AppSessionManager> deepLinkHandlerProvider, Provider<EventBusHelper> stateHelperProvider) {
    this.homeHelperProvider = homeHelperProvider;
    this.inAppUpdaterProvider = inAppUpdaterProvider;
    this.inAppUpdateStoreProvider = inAppUpdateStoreProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.activityTrackerProvider = activityTrackerProvider;
    this.navigationRouterProvider = navigationRouterProvider;
    this.trackingV3ManagerProvider = trackingV3ManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.userStoreProvider = userStoreProvider;
    this.appSessionProvider = appSessionProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.reactInstanceManagerProvider = reactInstanceManagerProvider;
    this.deepLinkHandlerProvider = deepLinkHandlerProvider;
    this.stateHelperProvider = stateHelperProvider;
  }

  /**
   * Static factory used by generated component code; it takes the arguments in the same order as
   * the constructor.
   */
  public static MembersInjector<HomeActivity> create(Provider<RiskLevelCalculator> homeHelperProvider, Provider<ShopeeInAppUpdate> inAppUpdaterProvider, Provider<InAppUpdateStore> inAppUpdateStoreProvider, Provider<ActionTracker> trackingManagerProvider, Provider<ActivityTracker> activityTrackerProvider, Provider<Navigator> navigationRouterProvider, Provider<TrackingV3Tracker> trackingV3ManagerProvider, Provider<FeatureToggleManager> configManagerProvider, Provider<LoginStore> userStoreProvider, Provider<com.dalveren.app.util.Navigator> appSessionProvider, Provider<PermissionService> permissionManagerProvider, Provider<dagger.Lazy<ReactInstanceManager>> reactInstanceManagerProvider, Provider<AppSessionManager> deepLinkHandlerProvider, Provider<EventBusHelper> stateHelperProvider) {
    return new HomeActivity_MembersInjector(homeHelperProvider, inAppUpdaterProvider, inAppUpdateStoreProvider, trackingManagerProvider, activityTrackerProvider, navigationRouterProvider, trackingV3ManagerProvider, configManagerProvider, userStoreProvider, appSessionProvider, permissionManagerProvider, reactInstanceManagerProvider, deepLinkHandlerProvider, stateHelperProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    injectHomeHelper(instance, homeHelperProvider.get());
    injectInAppUpdater(instance, inAppUpdaterProvider.get());
    injectInAppUpdateStore(instance, inAppUpdateStoreProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectActivityTracker(instance, activityTrackerProvider.get());
    injectNavigationRouter(instance, navigationRouterProvider.get());
    injectTrackingV3Manager(instance, trackingV3ManagerProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
    injectUserStore(instance, userStoreProvider.get());
    injectAppSession(instance, appSessionProvider.get());
    injectPermissionManager(instance, permissionManagerProvider.get());
    // Stores the Lazy, not the React manager, so injection does not create React.
    injectReactInstanceManager(instance, reactInstanceManagerProvider.get());
    injectDeepLinkHandler(instance, deepLinkHandlerProvider.get());
    injectStateHelper(instance, stateHelperProvider.get());
  }

	/**
	 * These static setters need the fields to be visible in the package, which is why HomeActivity
	 * does not declare them private. They also let one field be set without running the other
	 * setters.
	 */
	public static void injectHomeHelper(HomeActivity instance, RiskLevelCalculator homeHelper) {
		instance.homeHelper = homeHelper;
	}

	public static void injectInAppUpdater(HomeActivity instance, ShopeeInAppUpdate inAppUpdater) {
		instance.inAppUpdater = inAppUpdater;
	}

	public static void injectInAppUpdateStore(HomeActivity instance, InAppUpdateStore inAppUpdateStore) {
		instance.inAppUpdateStore = inAppUpdateStore;
	}

	public static void injectTrackingManager(HomeActivity instance, ActionTracker trackingManager) {
		instance.trackingManager = trackingManager;
	}

	public static void injectActivityTracker(HomeActivity instance, ActivityTracker activityTracker) {
		instance.activityTracker = activityTracker;
	}

	public static void injectNavigationRouter(HomeActivity instance, Navigator navigationRouter) {
		instance.navigationRouter = navigationRouter;
	}

	public static void injectTrackingV3Manager(HomeActivity instance, TrackingV3Tracker trackingV3Manager) {
		instance.trackingV3Manager = trackingV3Manager;
	}

	public static void injectConfigManager(HomeActivity instance, FeatureToggleManager configManager) {
		instance.configManager = configManager;
	}

	public static void injectUserStore(HomeActivity instance, LoginStore userStore) {
		instance.userStore = userStore;
	}

	/**
	 * Two types named Navigator are in play. This is the util one, written out in full; the
	 * navigator library's one goes to navigationRouter.
	 */
	public static void injectAppSession(HomeActivity instance,
			com.dalveren.app.util.Navigator appSession) {
		instance.appSession = appSession;
	}

	public static void injectPermissionManager(HomeActivity instance,
			PermissionService permissionManager) {
		instance.permissionManager = permissionManager;
	}

	public static void injectReactInstanceManager(HomeActivity instance,
			dagger.Lazy<ReactInstanceManager> reactInstanceManager) {
		instance.reactInstanceManager = reactInstanceManager;
	}

	public static void injectDeepLinkHandler(HomeActivity instance,
			AppSessionManager deepLinkHandler) {
		instance.deepLinkHandler = deepLinkHandler;
	}

	/**
	 * stateHelper is public on the activity but is set here like the other fields; the search tab
	 * handler built in initHandlers receives it.
	 */
	public static void injectStateHelper(HomeActivity instance, EventBusHelper stateHelper) {
		instance.stateHelper = stateHelper;
	}
}
