/*
 * A Dagger MembersInjector that fills thirteen dependency fields on a BaseActivity3. It holds one
 * Provider per dependency. injectMembers takes an instance from each provider and passes it to a
 * static setter that assigns the matching activity field directly. A second set of static methods
 * repeats those setters under other names, each delegating to one of the first set, so either name
 * writes the same field. Provider and setter names often differ from the types they carry, so
 * trace each one by its type.
 */
package com.dalveren.app.ui.base;

import javax.inject.Provider;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;

import dagger.MembersInjector;

public final class BaseMembersInjector implements MembersInjector<BaseActivity3> {
  /**
   * These are set once in the constructor and only read later; no provider's get runs until
   * injectMembers.
   */
  private final Provider<ActionTracker> trackerProvider;
  private final Provider<CommonHelper> commonHelperProvider;
  private final Provider<TrackingV3Tracker> trackingV3Provider;
  private final Provider<ClearNotificationInteractor> interactorProvider;
  private final Provider<NetworkEventBus> appUtilProvider;
  private final Provider<LifecycleManager> lifecycleObserverProvider;
  private final Provider<LoginStore> dataStoreProvider;
  private final Provider<Navigator> languageUtilProvider;
  private final Provider<LoadingOverlay> commonViewProvider;
  private final Provider<Tracker> trackingHelperProvider;
  private final Provider<EventBusHelper> networkUtilProvider;
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<WhatsappLoginReceiveController> whatsappControllerProvider;

  public BaseMembersInjector(Provider<ActionTracker> trackerProvider, Provider<CommonHelper> commonHelperProvider, Provider<TrackingV3Tracker> trackingV3Provider, Provider<ClearNotificationInteractor> interactorProvider, Provider<NetworkEventBus> appUtilProvider, Provider<LifecycleManager> lifecycleObserverProvider, Provider<LoginStore> dataStoreProvider, Provider<Navigator> languageUtilProvider, Provider<LoadingOverlay> commonViewProvider, Provider<Tracker> trackingHelperProvider, Provider<EventBusHelper> networkUtilProvider, Provider<UserInfo> userInfoProvider, Provider<WhatsappLoginReceiveController> whatsappControllerProvider) {
    this.trackerProvider = trackerProvider;
    this.commonHelperProvider = commonHelperProvider;
    this.trackingV3Provider = trackingV3Provider;
    this.interactorProvider = interactorProvider;
    this.appUtilProvider = appUtilProvider;
    this.lifecycleObserverProvider = lifecycleObserverProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.languageUtilProvider = languageUtilProvider;
    this.commonViewProvider = commonViewProvider;
    this.trackingHelperProvider = trackingHelperProvider;
    this.networkUtilProvider = networkUtilProvider;
    this.userInfoProvider = userInfoProvider;
    this.whatsappControllerProvider = whatsappControllerProvider;
  }

  /**
   * Every parameter has a distinct Provider type, so passing them in the wrong order here or to
   * the constructor fails to compile rather than swapping fields.
   */
  public static MembersInjector<BaseActivity3> create(Provider<ActionTracker> trackerProvider, Provider<CommonHelper> commonHelperProvider, Provider<TrackingV3Tracker> trackingV3Provider, Provider<ClearNotificationInteractor> interactorProvider, Provider<NetworkEventBus> appUtilProvider, Provider<LifecycleManager> lifecycleObserverProvider, Provider<LoginStore> dataStoreProvider, Provider<Navigator> languageUtilProvider, Provider<LoadingOverlay> commonViewProvider, Provider<Tracker> trackingHelperProvider, Provider<EventBusHelper> networkUtilProvider, Provider<UserInfo> userInfoProvider, Provider<WhatsappLoginReceiveController> whatsappControllerProvider) {
    return new BaseMembersInjector(trackerProvider, commonHelperProvider, trackingV3Provider, interactorProvider, appUtilProvider, lifecycleObserverProvider, dataStoreProvider, languageUtilProvider, commonViewProvider, trackingHelperProvider, networkUtilProvider, userInfoProvider, whatsappControllerProvider);
  }

  @Override
  public void injectMembers(BaseActivity3 instance) {
    // Each provider's get is called once per injection, in this fixed order. If a get throws, the
    // fields before it are already set and those after it are left untouched. The values overwrite
    // whatever the activity fields held.
    injectTracker(instance, trackerProvider.get());
    injectCommonHelper(instance, commonHelperProvider.get());
    injectTrackingV3(instance, trackingV3Provider.get());
    injectInteractor(instance, interactorProvider.get());
    injectAppUtil(instance, appUtilProvider.get());
    injectLifecycleObserver(instance, lifecycleObserverProvider.get());
    injectDataStore(instance, dataStoreProvider.get());
    injectLanguageUtil(instance, languageUtilProvider.get());
    injectCommonView(instance, commonViewProvider.get());
    injectTrackingHelper(instance, trackingHelperProvider.get());
    injectNetworkUtil(instance, networkUtilProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
    injectWhatsappController(instance, whatsappControllerProvider.get());
  }

  public static void injectTracker(BaseActivity3 instance, ActionTracker tracker) {
    // This writes the field directly, so BaseActivity3 must expose it to this package; both
    // injectMembers and injectActionTracker reach it.
    instance.actionTracker = tracker;
  }

  public static void injectCommonHelper(BaseActivity3 instance, CommonHelper commonHelper) {
    // CommonHelper has no alias below; only this name sets commonHelper.
    instance.commonHelper = commonHelper;
  }

  public static void injectTrackingV3(BaseActivity3 instance, TrackingV3Tracker trackingV3Tracker) {
    // The TrackingV3Tracker is kept apart from actionTracker and tracker; each of the three
    // tracking fields is set on its own.
    instance.trackingV3Tracker = trackingV3Tracker;
  }

  public static void injectInteractor(BaseActivity3 instance, ClearNotificationInteractor interactor) {
    instance.clearNotificationInteractor = interactor;
  }

  public static void injectAppUtil(BaseActivity3 instance, NetworkEventBus appUtil) {
    // Despite the appUtil name, this receives the NetworkEventBus and stores it as
    // networkEventBus; injectDataEventBus leads here.
    instance.networkEventBus = appUtil;
  }

  public static void injectLifecycleObserver(BaseActivity3 instance, LifecycleManager manager) {
    // This receives a LifecycleManager, though the setter's name says observer;
    // injectLifeCycleManager delegates here.
    instance.lifecycleManager = manager;
  }

  public static void injectDataStore(BaseActivity3 instance, LoginStore loginStore) {
    // The LoginStore arrives under the dataStore name; injectLoginStore delegates here.
    instance.loginStore = loginStore;
  }

  public static void injectLanguageUtil(BaseActivity3 instance, Navigator navigator) {
    // A Navigator goes into navigator despite the languageUtil name; injectNavigator delegates
    // here.
    instance.navigator = navigator;
  }

  public static void injectCommonView(BaseActivity3 instance, LoadingOverlay loadingOverlay) {
    // The LoadingOverlay arrives under the commonView name; injectLoadingOverlay delegates here.
    instance.loadingOverlay = loadingOverlay;
  }

  public static void injectTrackingHelper(BaseActivity3 instance, Tracker trackingHelper) {
    // The plain Tracker lands in tracker, separate from the ActionTracker that injectTracker puts
    // in actionTracker; this setter has no alias.
    instance.tracker = trackingHelper;
  }

  public static void injectNetworkUtil(BaseActivity3 instance, EventBusHelper networkUtil) {
    // The EventBusHelper, despite the networkUtil name, goes into eventBusHelper; injectUiEventBus
    // delegates here.
    instance.eventBusHelper = networkUtil;
  }

  public static void injectUserInfo(BaseActivity3 instance, UserInfo userInfo) {
    // userInfo also has no alias below; this is its one setter.
    instance.userInfo = userInfo;
  }

  public static void injectWhatsappController(BaseActivity3 instance, WhatsappLoginReceiveController whatsappController) {
    // The WhatsappLoginReceiveController is stored as whatsappController;
    // injectWhatsappLoginReceiveController delegates here.
    instance.whatsappController = whatsappController;
  }

  // The names the activity, SDK and chat-block graphs call the setters above by.

  public static void injectDataEventBus(BaseActivity3 instance, NetworkEventBus eventBus) {
    // Each alias only forwards to its setter, so changing which field a dependency lands in needs
    // an edit to the original setter alone.
    injectAppUtil(instance, eventBus);
  }

  public static void injectUiEventBus(BaseActivity3 instance, EventBusHelper eventBus) {
    injectNetworkUtil(instance, eventBus);
  }

  public static void injectLifeCycleManager(BaseActivity3 instance, LifecycleManager manager) {
    injectLifecycleObserver(instance, manager);
  }

  public static void injectLoadingOverlay(BaseActivity3 instance, LoadingOverlay loadingOverlay) {
    injectCommonView(instance, loadingOverlay);
  }

  public static void injectNavigator(BaseActivity3 instance, Navigator navigator) {
    injectLanguageUtil(instance, navigator);
  }

  public static void injectClearNotificationInteractor(BaseActivity3 instance, ClearNotificationInteractor interactor) {
    injectInteractor(instance, interactor);
  }

  public static void injectActionTracker(BaseActivity3 instance, ActionTracker tracker) {
    // This has the same effect as injectTracker: it sets actionTracker, not tracker.
    injectTracker(instance, tracker);
  }

  public static void injectLoginStore(BaseActivity3 instance, LoginStore loginStore) {
    injectDataStore(instance, loginStore);
  }

  public static void injectWhatsappLoginReceiveController(BaseActivity3 instance, WhatsappLoginReceiveController controller) {
    injectWhatsappController(instance, controller);
  }

  public static void injectTrackingV3Tracker(BaseActivity3 instance, TrackingV3Tracker tracker) {
    injectTrackingV3(instance, tracker);
  }
}
