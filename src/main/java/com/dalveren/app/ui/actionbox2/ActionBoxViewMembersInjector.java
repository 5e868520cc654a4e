/*
 * Fills the package-visible fields of an ActionBoxView from Dagger providers. The constructor and
 * create() store twenty-three providers; injectMembers asks each one once and hands the result to
 * a static setter that writes a single field. Presenters arrive wrapped in Lazy, so the view later
 * builds only the one it selects for its box type. The fields must be filled before the view reads
 * them, above all before bindPresenter calls get() on a Lazy.
 */
package com.dalveren.app.ui.actionbox2;

import javax.inject.Provider;

import dagger.MembersInjector;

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

public final class ActionBoxViewMembersInjector implements dagger.MembersInjector<ActionBoxView> {
  /**
   * Plain providers like this one return the dependency itself from get(), which injectMembers
   * calls once per injection.
   */
  private final Provider<ActionTracker> trackerProvider;
  private final Provider<SettingConfigStore> settingConfigStoreProvider;
  private final Provider<ForbiddenZoneStore> sessionStoreProvider;
  private final Provider<LoginSessionManager> sessionManagerProvider;
  /**
   * The view null-checks the injected action bar before setting the cart badge, so a null from
   * here is tolerated there.
   */
  private final Provider<ActionBarController> actionBarProvider;
  /**
   * Yields a Lazy handle rather than the presenter, so requesting it costs nothing until the view
   * calls get(). It feeds the view's notiPresenterProvider, used for every box type other than 4
   * and 24.
   */
  private final Provider<Lazy<ActionBoxPresenter>> notiPresenterProviderProvider;
  /**
   * This and the next provider have the same type, ActionBoxProbeStore, but fill different fields,
   * actionStore and notiStore.
   */
  private final Provider<ActionBoxProbeStore> actionStoreProvider;
  private final Provider<ActionBoxProbeStore> notiStoreProvider;
  private final Provider<ActionRequiredCounter> actionRequiredCounterProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<ActivityCounter> activityCounterProvider;
  private final Provider<ActivityIdStore> cacheStoreProvider;
  private final Provider<ActivityLifecycleBinder> lifecycleListenerProvider;
  private final Provider<Navigator> navigatorProvider;
  /**
   * Supplies the TrackingV3Tracker that the view passes into every ActionBoxTracker call and into
   * the impression observer.
   */
  private final Provider<TrackingV3Tracker> trackingSessionProvider;
  /**
   * Feeds the view's actionRequiredPresenterProvider field through injectPresenterProvider; this
   * is the buyer presenter chosen for box type 4.
   */
  private final Provider<Lazy<BuyerActionBoxPresenter>> presenterProviderProvider;
  private final Provider<MeCounter> meCounterProvider;
  /**
   * Feeds adapterProvider, a Lazy of ActionBoxPresenter2.
   */
  private final Provider<Lazy<ActionBoxPresenter2>> adapterProviderProvider;
  /**
   * Supplies the NavigationHelper that the view hands to ActionHelper.handleAction along with the
   * navigator and settings store.
   */
  private final Provider<NavigationHelper> dataHelperProvider;
  /**
   * Supplies the LoadingOverlay shown and hidden by the view's showContent and hideContent.
   */
  private final Provider<LoadingOverlay> contentLoaderProvider;
  /**
   * Supplies the PresenterScope that initView binds the chosen presenter to.
   */
  private final Provider<PresenterScope> presenterBinderProvider;
  /**
   * Feeds otherPresenterProvider, the seller presenter chosen for box type 24.
   */
  private final Provider<Lazy<SellerActionBoxPresenter>> otherPresenterProviderProvider;
  private final Provider<UserInfo> userInfoProvider;

  /**
   * Parameter order must match create() and its callers. The two ActionBoxProbeStore parameters
   * sit next to each other, and swapping them would still compile while filling the wrong fields.
   */
  public ActionBoxViewMembersInjector(Provider<ActionTracker> trackerProvider, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<ForbiddenZoneStore> sessionStoreProvider, Provider<LoginSessionManager> sessionManagerProvider, Provider<ActionBarController> actionBarProvider, Provider<Lazy<ActionBoxPresenter>> notiPresenterProviderProvider, Provider<ActionBoxProbeStore> actionStoreProvider, Provider<ActionBoxProbeStore> notiStoreProvider, Provider<ActionRequiredCounter> actionRequiredCounterProvider, Provider<Activity> activityProvider, Provider<ActivityCounter> activityCounterProvider, Provider<ActivityIdStore> cacheStoreProvider, Provider<ActivityLifecycleBinder> lifecycleListenerProvider, Provider<Navigator> navigatorProvider, Provider<TrackingV3Tracker> trackingSessionProvider, Provider<Lazy<BuyerActionBoxPresenter>> presenterProviderProvider, Provider<MeCounter> meCounterProvider, Provider<Lazy<ActionBoxPresenter2>> adapterProviderProvider, Provider<NavigationHelper> dataHelperProvider, Provider<LoadingOverlay> contentLoaderProvider, Provider<PresenterScope> presenterBinderProvider, Provider<Lazy<SellerActionBoxPresenter>> otherPresenterProviderProvider, Provider<UserInfo> userInfoProvider) {
    this.trackerProvider = trackerProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.actionBarProvider = actionBarProvider;
    this.notiPresenterProviderProvider = notiPresenterProviderProvider;
    this.actionStoreProvider = actionStoreProvider;
    this.notiStoreProvider = notiStoreProvider;
    this.actionRequiredCounterProvider = actionRequiredCounterProvider;
    this.activityProvider = activityProvider;
    this.activityCounterProvider = activityCounterProvider;
    this.cacheStoreProvider = cacheStoreProvider;
    this.lifecycleListenerProvider = lifecycleListenerProvider;
    this.navigatorProvider = navigatorProvider;
    this.trackingSessionProvider = trackingSessionProvider;
    this.presenterProviderProvider = presenterProviderProvider;
    this.meCounterProvider = meCounterProvider;
    this.adapterProviderProvider = adapterProviderProvider;
    this.dataHelperProvider = dataHelperProvider;
    this.contentLoaderProvider = contentLoaderProvider;
    this.presenterBinderProvider = presenterBinderProvider;
    this.otherPresenterProviderProvider = otherPresenterProviderProvider;
    this.userInfoProvider = userInfoProvider;
  }

  /**
   * Static factory that only forwards to the constructor, keeping the same parameter order.
   */
  public static MembersInjector<ActionBoxView> create(Provider<ActionTracker> trackerProvider, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<ForbiddenZoneStore> sessionStoreProvider, Provider<LoginSessionManager> sessionManagerProvider, Provider<ActionBarController> actionBarProvider, Provider<Lazy<ActionBoxPresenter>> notiPresenterProviderProvider, Provider<ActionBoxProbeStore> actionStoreProvider, Provider<ActionBoxProbeStore> notiStoreProvider, Provider<ActionRequiredCounter> actionRequiredCounterProvider, Provider<Activity> activityProvider, Provider<ActivityCounter> activityCounterProvider, Provider<ActivityIdStore> cacheStoreProvider, Provider<ActivityLifecycleBinder> lifecycleListenerProvider, Provider<Navigator> navigatorProvider, Provider<TrackingV3Tracker> trackingSessionProvider, Provider<Lazy<BuyerActionBoxPresenter>> presenterProviderProvider, Provider<MeCounter> meCounterProvider, Provider<Lazy<ActionBoxPresenter2>> adapterProviderProvider, Provider<NavigationHelper> dataHelperProvider, Provider<LoadingOverlay> contentLoaderProvider, Provider<PresenterScope> presenterBinderProvider, Provider<Lazy<SellerActionBoxPresenter>> otherPresenterProviderProvider, Provider<UserInfo> userInfoProvider) {
    return new ActionBoxViewMembersInjector(trackerProvider, settingConfigStoreProvider, sessionStoreProvider, sessionManagerProvider, actionBarProvider, notiPresenterProviderProvider, actionStoreProvider, notiStoreProvider, actionRequiredCounterProvider, activityProvider, activityCounterProvider, cacheStoreProvider, lifecycleListenerProvider, navigatorProvider, trackingSessionProvider, presenterProviderProvider, meCounterProvider, adapterProviderProvider, dataHelperProvider, contentLoaderProvider, presenterBinderProvider, otherPresenterProviderProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(ActionBoxView instance) {
    injectTracker(instance, trackerProvider.get());
    injectSettingConfigStore(instance, settingConfigStoreProvider.get());
    injectSessionStore(instance, sessionStoreProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectActionBar(instance, actionBarProvider.get());
    // The Lazy-valued providers return handles here, so no presenter is created during injection.
    injectNotiPresenterProvider(instance, notiPresenterProviderProvider.get());
    injectActionStore(instance, actionStoreProvider.get());
    injectNotiStore(instance, notiStoreProvider.get());
    injectActionRequiredCounter(instance, actionRequiredCounterProvider.get());
    injectActivity(instance, activityProvider.get());
    injectActivityCounter(instance, activityCounterProvider.get());
    injectCacheStore(instance, cacheStoreProvider.get());
    injectLifecycleListener(instance, lifecycleListenerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectTrackingSession(instance, trackingSessionProvider.get());
    injectPresenterProvider(instance, presenterProviderProvider.get());
    injectMeCounter(instance, meCounterProvider.get());
    injectAdapterProvider(instance, adapterProviderProvider.get());
    injectDataHelper(instance, dataHelperProvider.get());
    injectContentLoader(instance, contentLoaderProvider.get());
    injectPresenterBinder(instance, presenterBinderProvider.get());
    injectOtherPresenterProvider(instance, otherPresenterProviderProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

	/**
	 * Each setter is static and writes one field directly, which works because the fields are
	 * package-visible and this class shares the view's package. A setter can also be called on its
	 * own to set a single field.
	 */
	public static void injectTracker(ActionBoxView instance, ActionTracker tracker) {
		instance.tracker = tracker;
	}

	public static void injectSettingConfigStore(ActionBoxView instance, SettingConfigStore settingConfigStore) {
		instance.settingConfigStore = settingConfigStore;
	}

	public static void injectSessionStore(ActionBoxView instance, ForbiddenZoneStore sessionStore) {
		instance.sessionStore = sessionStore;
	}

	/**
	 * The view calls hasAccountType on this manager in initView to choose between the list and the
	 * login prompt.
	 */
	public static void injectSessionManager(ActionBoxView instance, LoginSessionManager sessionManager) {
		instance.sessionManager = sessionManager;
	}

	public static void injectActionBar(ActionBoxView instance, ActionBarController actionBar) {
		instance.actionBar = actionBar;
	}

	/**
	 * Stores the Lazy as given, so the view gets whatever instance caching that Lazy provides.
	 */
	public static void injectNotiPresenterProvider(ActionBoxView instance, Lazy<ActionBoxPresenter> notiPresenterProvider) {
		instance.notiPresenterProvider = notiPresenterProvider;
	}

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

	/**
	 * Overwrites any earlier value, so injecting the same view twice simply replaces every field.
	 */
	public static void injectTrackingSession(ActionBoxView instance, TrackingV3Tracker trackingSession) {
		instance.trackingSession = trackingSession;
	}

	/**
	 * The setter's name differs from the field it writes, actionRequiredPresenterProvider.
	 */
	public static void injectPresenterProvider(ActionBoxView instance, Lazy<BuyerActionBoxPresenter> actionRequiredPresenterProvider) {
		instance.actionRequiredPresenterProvider = actionRequiredPresenterProvider;
	}

	public static void injectMeCounter(ActionBoxView instance, MeCounter meCounter) {
		instance.meCounter = meCounter;
	}

	/**
	 * The field is named adapterProvider, but it holds a Lazy presenter, not an adapter.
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
	 * Last Lazy presenter handle, picked by bindPresenter for box type 24.
	 */
	public static void injectOtherPresenterProvider(ActionBoxView instance, Lazy<SellerActionBoxPresenter> otherPresenterProvider) {
		instance.otherPresenterProvider = otherPresenterProvider;
	}

	public static void injectUserInfo(ActionBoxView instance, UserInfo userInfo) {
		instance.userInfo = userInfo;
	}
}
