package com.dalveren.app.ui.actionbox2;

import android.app.Activity;

import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbox2.presenter.BuyerActionBoxPresenter;
import com.dalveren.app.ui.actionbox2.presenter.SellerActionBoxPresenter;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.NavigationHelper;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.navigator.Navigator;

import dagger.Lazy;

/**
 * Sets each injected field of ActionBoxView directly; the fields are package-private, so this
 * class has to stay in the same package. Every field set here must be in place before the
 * ActionBoxView constructor calls bindPresenter.
 */
public final class ActionBoxViewMembersInjector implements dagger.b<ActionBoxView> {
	public static void injectTracker(ActionBoxView instance, ActionTracker tracker) {
		instance.tracker = tracker;
	}

	public static void injectSettingConfigStore(ActionBoxView instance, SettingConfigStore settingConfigStore) {
		instance.settingConfigStore = settingConfigStore;
	}

	public static void injectSessionStore(ActionBoxView instance, ForbiddenZoneStore sessionStore) {
		instance.sessionStore = sessionStore;
	}

	public static void injectSessionManager(ActionBoxView instance, LoginSessionManager sessionManager) {
		instance.sessionManager = sessionManager;
	}

	public static void injectActionBar(ActionBoxView instance, ActionBarController actionBar) {
		instance.actionBar = actionBar;
	}

	/**
	 * Provides the default-branch presenter used for every box type except 4 and 24.
	 */
	public static void injectNotiPresenterProvider(ActionBoxView instance, Lazy<ActionBoxPresenter> notiPresenterProvider) {
		instance.notiPresenterProvider = notiPresenterProvider;
	}

	/**
	 * actionStore and notiStore share the type ActionBoxProbeStore but are separate injection
	 * points.
	 */
	public static void injectActionStore(ActionBoxView instance, ActionBoxProbeStore actionStore) {
		instance.actionStore = actionStore;
	}

	public static void injectNotiStore(ActionBoxView instance, ActionBoxProbeStore notiStore) {
		instance.notiStore = notiStore;
	}

	public static void injectActionRequiredCounter(ActionBoxView instance, ActionRequiredCounter actionRequiredCounter) {
		instance.actionRequiredCounter = actionRequiredCounter;
	}

	public static void injectActivity(ActionBoxView instance, Activity activity) {
		instance.activity = activity;
	}

	public static void injectActivityCounter(ActionBoxView instance, ActivityCounter activityCounter) {
		instance.activityCounter = activityCounter;
	}

	public static void injectCacheStore(ActionBoxView instance, ActivityIdStore cacheStore) {
		instance.cacheStore = cacheStore;
	}

	public static void injectLifecycleListener(ActionBoxView instance, ActivityLifecycleBinder lifecycleListener) {
		instance.lifecycleListener = lifecycleListener;
	}

	public static void injectNavigator(ActionBoxView instance, Navigator navigator) {
		instance.navigator = navigator;
	}

	public static void injectTrackingSession(ActionBoxView instance, TrackingV3Tracker trackingSession) {
		instance.trackingSession = trackingSession;
	}

	/**
	 * Despite the method name, this sets actionRequiredPresenterProvider, the presenter used for
	 * box type 4.
	 */
	public static void injectPresenterProvider(ActionBoxView instance, Lazy<BuyerActionBoxPresenter> actionRequiredPresenterProvider) {
		instance.actionRequiredPresenterProvider = actionRequiredPresenterProvider;
	}

	public static void injectMeCounter(ActionBoxView instance, MeCounter meCounter) {
		instance.meCounter = meCounter;
	}

	/**
	 * Lazy, so no ActionBoxPresenter2 is built unless get is called.
	 */
	public static void injectAdapterProvider(ActionBoxView instance, Lazy<ActionBoxPresenter2> adapterProvider) {
		instance.adapterProvider = adapterProvider;
	}

	public static void injectDataHelper(ActionBoxView instance, NavigationHelper dataHelper) {
		instance.dataHelper = dataHelper;
	}

	public static void injectContentLoader(ActionBoxView instance, LoadingOverlay contentLoader) {
		instance.contentLoader = contentLoader;
	}

	public static void injectPresenterBinder(ActionBoxView instance, PresenterScope presenterBinder) {
		instance.presenterBinder = presenterBinder;
	}

	/**
	 * Provides the presenter for box type 24.
	 */
	public static void injectOtherPresenterProvider(ActionBoxView instance, Lazy<SellerActionBoxPresenter> otherPresenterProvider) {
		instance.otherPresenterProvider = otherPresenterProvider;
	}

	public static void injectUserInfo(ActionBoxView instance, UserInfo userInfo) {
		instance.userInfo = userInfo;
	}
}
