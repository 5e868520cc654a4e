package com.dalveren.app.ui.home;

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

import dagger.b;

/**
 * Static setters that fill HomeActivity's injected fields, which is why those fields are
 * package-private rather than private. Each setter assigns as given, with no null check.
 */
public final class HomeActivity_MembersInjector implements b<HomeActivity> {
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

	public static void injectAppSession(HomeActivity instance,
			com.dalveren.app.util.Navigator appSession) {
		instance.appSession = appSession;
	}

	public static void injectPermissionManager(HomeActivity instance,
			PermissionService permissionManager) {
		instance.permissionManager = permissionManager;
	}

	/**
	 * Kept as a Lazy, so the React instance manager is only created when get() is first called.
	 */
	public static void injectReactInstanceManager(HomeActivity instance,
			dagger.Lazy<ReactInstanceManager> reactInstanceManager) {
		instance.reactInstanceManager = reactInstanceManager;
	}

	public static void injectDeepLinkHandler(HomeActivity instance,
			AppSessionManager deepLinkHandler) {
		instance.deepLinkHandler = deepLinkHandler;
	}

	public static void injectStateHelper(HomeActivity instance, EventBusHelper stateHelper) {
		instance.stateHelper = stateHelper;
	}
}
