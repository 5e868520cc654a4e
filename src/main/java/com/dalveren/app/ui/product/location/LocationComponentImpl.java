/*
 * Builds and holds the object graph for the location screen. A Builder takes an ActivityModule and
 * a UserComponent; the constructor keeps the UserComponent and runs initialize once to wire the
 * provider fields, and the public inject and get methods then fill the members of activities and
 * views from those providers. Objects from ActivityModule factories are wrapped in
 * DoubleCheck.provider, so each is created on first use and then shared by every later injection
 * on the same component. User-scope objects are fetched from the UserComponent on each request and
 * null-checked, either directly in the inject helpers or through the small nested Provider
 * classes. Presenters, interactors and the WhatsApp controller are built anew for each injection.
 */
package com.dalveren.app.ui.product.location;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.activity.ActionBarFactory;
import com.dalveren.app.activity.ActivityFactory;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.CommonControllerFactory;
import com.dalveren.app.activity.CommonUiFactory;
import com.dalveren.app.activity.CommonUiHelperFactory;
import com.dalveren.app.activity.InAppUpdateFactory;
import com.dalveren.app.activity.InAppUpdateProviderFactory;
import com.dalveren.app.activity.PermissionsFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.activity.UtilFactory;
import com.dalveren.app.activity.UtilServiceFactory;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.actionbar.SearchViewMembersInjector;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerFactory;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerMembersInjector;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSession;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSessionFactory;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.AvatarViewMembersInjector;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.MaterialTabViewMembersInjector;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.filepreview.FilePreviewBaseActivity;
import com.dalveren.app.ui.filepreview.FilePreviewInjector;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LocationComponentImpl implements LocationActivityComponent {
  /**
   * Memoized in initialize. The one Navigator it yields goes to activities, ActionBarView2,
   * ScamPopupView and AvatarView, is returned by getAppUtil, and reaches ActivityItemView through
   * getAppUtil.
   */
  private Provider<Navigator> networkUtil;

  /**
   * Memoized; LocationView, ActionBarView2 and FilePreviewView injections all receive the same
   * PresenterScope from one component.
   */
  private Provider<PresenterScope> presenterScopeProvider;

  /**
   * Memoized and read only by materialTabView.
   */
  private Provider<ShadowLayout> shadowLayoutProvider;

  /**
   * Not memoized: each get asks the UserComponent again. It is read only as an input to
   * PermissionsFactory; the inject helpers call userComponent.loginStore() directly instead.
   */
  private Provider<LoginStore> loginStoreProvider;

  /**
   * Not memoized; like loginStoreProvider it exists only to feed PermissionsFactory in initialize.
   */
  private Provider<PermissionRequestStore> permissionStoreProvider;

  /**
   * Memoized; getPermissionsHandler returns the same PermissionService on every call.
   */
  private Provider<PermissionService> permissionsManager;

  /**
   * Memoized Activity from ActivityModule; the same provider object is also handed to
   * InAppUpdateFactory, and injectFilePreviewView reads it.
   */
  private Provider<Activity> activityProvider;

  /**
   * Not memoized; feeds both InAppUpdateFactory and InAppUpdateProviderFactory.
   */
  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  /**
   * Not memoized; fed only to InAppUpdateFactory.
   */
  private Provider<ActivityTracker> activityTrackerProvider;

  /**
   * Memoized; used only as an input to InAppUpdateProviderFactory, so both in-app update objects
   * sit on one ShopeeInAppUpdate.
   */
  private Provider<ShopeeInAppUpdate> shopeeInAppUpdateProvider;

  /**
   * Memoized; getInAppUpdateProvider returns it.
   */
  private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderHolder;

  /**
   * Memoized and read only by injectFilePreviewView.
   */
  private Provider<ActionBarController> actionBarHelper;

  /**
   * Memoized LoadingOverlay shared by both activity injectors and by FilePreviewView.
   */
  private Provider<LoadingOverlay> lifecycleHelper;

  /**
   * Not memoized. It feeds CommonControllerFactory and AuthInteractorFactory, while the inject
   * helpers fetch the data bus from the UserComponent directly.
   */
  private Provider<NetworkEventBus> dataEventBusProvider;

  /**
   * Memoized CommonHelper. Each activity injection reads it twice, once for BaseMembersInjector
   * and once for BaseActivityMembersInjector, and both calls return the same object.
   */
  private Provider<CommonHelper> counterHelper;

  /**
   * Not memoized; input to TrackingV3Factory and, through a Lazy, to each WhatsApp controller.
   */
  private Provider<SettingConfigStore> settingConfigStoreProvider;

  /**
   * Memoized; injected into activities and also the input of WhatsappLoginTrackingSessionFactory.
   */
  private Provider<TrackingV3Tracker> trackingV3Provider;

  /**
   * Not memoized; one of the three inputs of authInteractorProvider.
   */
  private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

  /**
   * Not memoized; one of the three inputs of authInteractorProvider.
   */
  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  /**
   * Not wrapped in DoubleCheck here. Each WhatsApp controller receives it inside its own Lazy,
   * which asks it at most once.
   */
  private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;

  /**
   * Not memoized; each controller gets it through a Lazy.
   */
  private Provider<ScreenTracker> marketingTrackingSessionProvider;

  /**
   * Not memoized; each controller gets it through a Lazy.
   */
  private Provider<UserLoginStore> userLoginStoreProvider;

  /**
   * Not wrapped in DoubleCheck; built on trackingV3Provider, so any session it makes sees the
   * component's single TrackingV3Tracker.
   */
  private Provider<WhatsappLoginTrackingSession> whatsappTrackingSession;

  /**
   * Source of every user-scope object. Each direct lookup is passed to Preconditions.checkNotNull,
   * so a null from the component throws NullPointerException at injection time rather than later.
   */
  private final UserComponent userComponent;

  /**
   * Reached only from Builder.build, after both arguments have passed null checks. The field is
   * set first because every helper after initialize reads the field; initialize itself uses the
   * parameters.
   */
  private LocationComponentImpl(ActivityModule paramActivityModule, UserComponent paramUserComponent) {
    this.userComponent = paramUserComponent;
    initialize(paramActivityModule, paramUserComponent);
  }

  /**
   * Entry point for callers; LocationActivity uses it in injectComponent and sets both inputs
   * before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new interactor for each call, reached only through filePreviewHeler, so each FilePreviewView
   * injection gets its own. The data bus is checked before the HTTP client is requested, and
   * either null throws.
   */
  private FileDownloadInteractor createFileDownloadInteractor() {
    NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    OkHttpClient okHttpClient = this.userComponent.okHttpClient();
    Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
    return new FileDownloadInteractor(networkEventBus, okHttpClient);
  }

  /**
   * Same sequence as the LocationActivity injector, applied to a file preview activity.
   * BaseMembersInjector fields are set first and BaseActivityMembersInjector fields after. A null
   * from any UserComponent lookup throws at that step, leaving the earlier fields already set.
   */
  private FilePreviewBaseActivity injectFilePreviewBaseActivity(FilePreviewBaseActivity paramFilePreviewBaseActivity) {
    NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(paramFilePreviewBaseActivity, networkEventBus);
    EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(paramFilePreviewBaseActivity, eventBusHelper);
    LifecycleManager lifecycleManager = this.userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(paramFilePreviewBaseActivity, lifecycleManager);
    // The first get on this memoized provider creates the LoadingOverlay through CommonUiFactory,
    // and later injections reuse it.
    BaseMembersInjector.injectCommonView(paramFilePreviewBaseActivity, this.lifecycleHelper.get());
    Tracker tracker = this.userComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(paramFilePreviewBaseActivity, tracker);
    UserInfo userInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(paramFilePreviewBaseActivity, userInfo);
    BaseMembersInjector.injectCommonHelper(paramFilePreviewBaseActivity, this.counterHelper.get());
    BaseMembersInjector.injectLanguageUtil(paramFilePreviewBaseActivity, this.networkUtil.get());
    ClearNotificationInteractor clearNotificationInteractor = this.userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(paramFilePreviewBaseActivity, clearNotificationInteractor);
    ActionTracker actionTracker = this.userComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(paramFilePreviewBaseActivity, actionTracker);
    BaseMembersInjector.injectTrackingV3(paramFilePreviewBaseActivity, this.trackingV3Provider.get());
    LoginStore loginStore = this.userComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(paramFilePreviewBaseActivity, loginStore);
    // A fresh WhatsappLoginReceiveController per injected activity; its auth dependencies stay
    // unresolved until the controller first uses their Lazy wrappers.
    BaseMembersInjector.injectWhatsappController(paramFilePreviewBaseActivity, createWhatsappLoginController());
    ActionRequiredCounter actionRequiredCounter = this.userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(paramFilePreviewBaseActivity, actionRequiredCounter);
    ActivityCounter activityCounter = this.userComponent.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(paramFilePreviewBaseActivity, activityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(paramFilePreviewBaseActivity, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(paramFilePreviewBaseActivity, this.counterHelper.get());
    // Built new per injection from the current LoginStore.
    BaseActivityMembersInjector.injectCommonHelper(paramFilePreviewBaseActivity, createLoginPresenter());
    // Built new per injection from the current LoginStore.
    BaseActivityMembersInjector.injectTrackLogger(paramFilePreviewBaseActivity, createTrackLogInteractor());
    return paramFilePreviewBaseActivity;
  }

  /**
   * A new LocationPresenter for each LocationView injection, holding the data bus and the UI bus
   * from the user scope; either null throws before construction.
   */
  private LocationPresenter localePresenter() {
    NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    EventBusHelper uiEventBus = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    return new LocationPresenter(networkEventBus, uiEventBus);
  }

  /**
   * Each view gets its own presenter but the component's shared PresenterScope. It returns the
   * view it was given so the call can be chained.
   */
  private LocationView locationService(LocationView paramLocationView) {
    LocationViewMembersInjector.injectPresenter(paramLocationView, localePresenter());
    LocationViewMembersInjector.injectLocaleUtil(paramLocationView, this.presenterScopeProvider.get());
    return paramLocationView;
  }

  /**
   * LocationActivity calls this through injectLocationActivity right after build, in
   * injectComponent. It fills the BaseActivity2 members before onCreateContent runs.
   */
  private com.dalveren.app.ui.product.location.LocationActivity activity(com.dalveren.app.ui.product.location.LocationActivity paramLocationActivity) {
    NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(paramLocationActivity, networkEventBus);
    EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(paramLocationActivity, eventBusHelper);
    LifecycleManager lifecycleManager = this.userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(paramLocationActivity, lifecycleManager);
    // On a component that has already injected a FilePreviewView, this returns the overlay that
    // view received.
    BaseMembersInjector.injectCommonView(paramLocationActivity, this.lifecycleHelper.get());
    Tracker tracker = this.userComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(paramLocationActivity, tracker);
    UserInfo userInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(paramLocationActivity, userInfo);
    BaseMembersInjector.injectCommonHelper(paramLocationActivity, this.counterHelper.get());
    BaseMembersInjector.injectLanguageUtil(paramLocationActivity, this.networkUtil.get());
    ClearNotificationInteractor clearNotificationInteractor = this.userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(paramLocationActivity, clearNotificationInteractor);
    ActionTracker actionTracker = this.userComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(paramLocationActivity, actionTracker);
    // Memoized, so the activity and any WhatsApp tracking session built from trackingV3Provider
    // see the same tracker.
    BaseMembersInjector.injectTrackingV3(paramLocationActivity, this.trackingV3Provider.get());
    LoginStore loginStore = this.userComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(paramLocationActivity, loginStore);
    // A new controller per call, so two activities injected by one component get separate
    // controllers.
    BaseMembersInjector.injectWhatsappController(paramLocationActivity, createWhatsappLoginController());
    ActionRequiredCounter actionRequiredCounter = this.userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(paramLocationActivity, actionRequiredCounter);
    ActivityCounter activityCounter = this.userComponent.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(paramLocationActivity, activityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(paramLocationActivity, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(paramLocationActivity, this.counterHelper.get());
    BaseActivityMembersInjector.injectCommonHelper(paramLocationActivity, createLoginPresenter());
    BaseActivityMembersInjector.injectTrackLogger(paramLocationActivity, createTrackLogInteractor());
    return paramLocationActivity;
  }

  /**
   * Fills the search-related members of ActionBarView2. The Navigator and PresenterScope are the
   * component's shared ones, while searchHelper makes a new presenter per view.
   */
  private com.dalveren.app.ui.actionbar.ActionBarView2 actionBarView(com.dalveren.app.ui.actionbar.ActionBarView2 paramActionBarView2) {
    EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    SearchViewMembersInjector.injectEventBusHelper(paramActionBarView2, eventBusHelper);
    SearchViewMembersInjector.injectPresenterScope(paramActionBarView2, this.presenterScopeProvider.get());
    SearchViewMembersInjector.injectSearchHelper(paramActionBarView2, searchHelper());
    SearchViewMembersInjector.injectNavigator(paramActionBarView2, this.networkUtil.get());
    // Fetched at injection time; a null throws before the field is set.
    FeatureToggleManager featureToggleManager = this.userComponent.featureToggleManager();
    Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
    SearchViewMembersInjector.injectFeatureToggleManager(paramActionBarView2, featureToggleManager);
    return paramActionBarView2;
  }

  /**
   * A new ActionBarPresenter per call, built on the user-scope UI bus.
   */
  private ActionBarView2.ActionBarPresenter searchHelper() {
    EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    return new ActionBarView2.ActionBarPresenter(eventBusHelper);
  }

  /**
   * Wraps a freshly built FileDownloadInteractor, so presenter and interactor are both per
   * FilePreviewView.
   */
  private FilePreviewPresenter filePreviewHeler() {
    return new FilePreviewPresenter(createFileDownloadInteractor());
  }

  /**
   * Only the logged-in UserInfo is injected, read from the UserComponent when this runs.
   */
  private OptionRow injectOptionRowMembers(OptionRow paramOptionRow) {
    UserInfo userInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    OptionRowMembersInjector.injectUserInfo(paramOptionRow, userInfo);
    return paramOptionRow;
  }

  /**
   * Receives the memoized ShadowLayout, so every MaterialTabView injected by this component shares
   * one.
   */
  private MaterialTabView materialTabView(MaterialTabView paramMaterialTabView) {
    MaterialTabViewMembersInjector.injectShadowHelper(paramMaterialTabView, this.shadowLayoutProvider.get());
    return paramMaterialTabView;
  }

  /**
   * All five values except the presenter are memoized. The Activity is the one ActivityFactory
   * made for this component's ActivityModule, not the view's own context.
   */
  private FilePreviewView injectFilePreviewView(FilePreviewView paramFilePreviewView) {
    FilePreviewInjector.injectAppUtils(paramFilePreviewView, this.presenterScopeProvider.get());
    FilePreviewInjector.injectPresenter(paramFilePreviewView, filePreviewHeler());
    FilePreviewInjector.injectActionBar(paramFilePreviewView, this.actionBarHelper.get());
    FilePreviewInjector.injectActivity(paramFilePreviewView, this.activityProvider.get());
    FilePreviewInjector.injectHelper(paramFilePreviewView, this.lifecycleHelper.get());
    return paramFilePreviewView;
  }

  /**
   * A new TrackLogHelper per call over the current LoginStore.
   */
  private TrackLogHelper createTrackLogInteractor() {
    LoginStore loginStore = this.userComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    return new TrackLogHelper(loginStore);
  }

  /**
   * Receives only the shared Navigator.
   */
  private ScamPopupView injectScamView(ScamPopupView paramScamPopupView) {
    ScamPopupMembersInjector.injectHelper(paramScamPopupView, this.networkUtil.get());
    return paramScamPopupView;
  }

  /**
   * A new LoginPresenter2 per call; the activity injectors call it once each.
   */
  private com.dalveren.app.ui.common.LoginPresenter2 createLoginPresenter() {
    LoginStore loginStore = this.userComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.ui.common.LoginPresenter2(loginStore);
  }

  /**
   * Receives only the shared Navigator.
   */
  private AvatarView injectAvatarView(AvatarView paramAvatarView) {
    AvatarViewMembersInjector.injectImageLoaderHelper(paramAvatarView, this.networkUtil.get());
    return paramAvatarView;
  }

  /**
   * Each DoubleCheck.lazy call makes a new Lazy, so each controller resolves its five dependencies
   * independently. Each Lazy calls its provider at most once, on its first get. For example, two
   * controllers that each use the auth interactor cause two calls to authInteractorProvider.
   */
  private WhatsappLoginReceiveController injectWhatsappController(WhatsappLoginReceiveController paramWhatsappLoginReceiveController) {
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(paramWhatsappLoginReceiveController, DoubleCheck.lazy(this.authInteractorProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(paramWhatsappLoginReceiveController, DoubleCheck.lazy(this.marketingTrackingSessionProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(paramWhatsappLoginReceiveController, DoubleCheck.lazy(this.userLoginStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(paramWhatsappLoginReceiveController, DoubleCheck.lazy(this.settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(paramWhatsappLoginReceiveController, DoubleCheck.lazy(this.whatsappTrackingSession));
    return paramWhatsappLoginReceiveController;
  }

  /**
   * The feature toggle manager is fetched and null-checked at once, unlike the lazily resolved
   * members set afterwards by injectWhatsappController.
   */
  private WhatsappLoginReceiveController createWhatsappLoginController() {
    FeatureToggleManager featureToggleManager = this.userComponent.featureToggleManager();
    Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
    return injectWhatsappController(WhatsappLoginReceiveControllerFactory.create(featureToggleManager));
  }

  private void initialize(ActivityModule paramActivityModule, UserComponent paramUserComponent) {
    // The first get creates the Navigator through UtilFactory and later gets return it. For
    // example, injecting LocationActivity and then ActionBarView2 yields one Navigator in both.
    this.networkUtil = DoubleCheck.provider(UtilFactory.create(paramActivityModule));
    this.presenterScopeProvider = DoubleCheck.provider(UtilServiceFactory.create(paramActivityModule));
    this.shadowLayoutProvider = DoubleCheck.provider(CommonUiHelperFactory.create(paramActivityModule));
    this.loginStoreProvider = new LoginStoreProvider(paramUserComponent);
    this.permissionStoreProvider = new PermissionStoreProvider(paramUserComponent);
    // Needs the two store providers assigned on the lines just above.
    this.permissionsManager = DoubleCheck.provider(PermissionsFactory.create(paramActivityModule, this.loginStoreProvider, this.permissionStoreProvider));
    // Kept in a local so the field and InAppUpdateFactory hold the same memoized provider, and
    // hence the same Activity.
    Provider<Activity> provider = DoubleCheck.provider(ActivityFactory.create(paramActivityModule));
    this.activityProvider = provider;
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(paramUserComponent);
    this.activityTrackerProvider = new ActivityTrackerProvider(paramUserComponent);
    Provider<ShopeeInAppUpdate> provider1 = DoubleCheck.provider(InAppUpdateFactory.create(paramActivityModule, provider, this.inAppUpdateStoreProvider, this.activityTrackerProvider));
    this.shopeeInAppUpdateProvider = provider1;
    this.inAppUpdateProviderHolder = DoubleCheck.provider(InAppUpdateProviderFactory.create(paramActivityModule, provider1, this.inAppUpdateStoreProvider));
    this.actionBarHelper = DoubleCheck.provider(ActionBarFactory.create(paramActivityModule));
    this.lifecycleHelper = DoubleCheck.provider(CommonUiFactory.create(paramActivityModule));
    this.dataEventBusProvider = new DataEventBusProvider(paramUserComponent);
    this.counterHelper = DoubleCheck.provider(CommonControllerFactory.create(paramActivityModule, this.dataEventBusProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(paramUserComponent);
    this.trackingV3Provider = DoubleCheck.provider(TrackingV3Factory.create(paramActivityModule, this.settingConfigStoreProvider));
    this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(paramUserComponent);
    this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(paramUserComponent);
    // Combines three unmemoized providers, all assigned on the lines above.
    this.authInteractorProvider = AuthInteractorFactory.create(this.dataEventBusProvider, this.whatsappAuthApiProvider, this.whatsappAuthStoreProvider);
    this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(paramUserComponent);
    this.userLoginStoreProvider = new UserLoginStoreProvider(paramUserComponent);
    this.whatsappTrackingSession = WhatsappLoginTrackingSessionFactory.create(this.trackingV3Provider);
  }

  /**
   * Delegates to injectAvatarView; the helper's return value is dropped.
   */
  @Override
  public void inject10(AvatarView paramAvatarView) {
    injectAvatarView(paramAvatarView);
  }

  /**
   * Delegates to actionBarView.
   */
  @Override
  public void injectActionBarView(ActionBarView2 paramActionBarView2) {
    actionBarView(paramActionBarView2);
  }

  /**
   * Called from LocationActivity.injectComponent on the component it has just built.
   */
  @Override
  public void injectLocationActivity(com.dalveren.app.ui.product.location.LocationActivity paramLocationActivity) {
    activity(paramLocationActivity);
  }

  /**
   * Delegates to the LocationView injector, which builds a new presenter each time.
   */
  @Override
  public void injectLocationView(LocationView paramLocationView) {
    locationService(paramLocationView);
  }

  /**
   * Delegates to injectScamView.
   */
  @Override
  public void inject8(ScamPopupView paramScamPopupView) {
    injectScamView(paramScamPopupView);
  }

  /**
   * Delegates to materialTabView.
   */
  @Override
  public void inject9(MaterialTabView paramMaterialTabView) {
    materialTabView(paramMaterialTabView);
  }

  /**
   * Delegates to injectOptionRowMembers.
   */
  @Override
  public void injectOptionRow(OptionRow paramOptionRow) {
    injectOptionRowMembers(paramOptionRow);
  }

  /**
   * Injects the action handler from getAppUtil, so ActivityItemView shares the component's
   * Navigator.
   */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
  }

  /**
   * Delegates to the file preview activity injector.
   */
  @Override
  public void showFilePreviewPage(FilePreviewBaseActivity paramFilePreviewBaseActivity) {
    injectFilePreviewBaseActivity(paramFilePreviewBaseActivity);
  }

  /**
   * Delegates to injectFilePreviewView.
   */
  @Override
  public void showFilePreviewer(FilePreviewView paramFilePreviewView) {
    injectFilePreviewView(paramFilePreviewView);
  }

  /**
   * The first call creates the Navigator through UtilFactory, and every later call on this
   * component returns that same object.
   */
  @Override
  public Navigator getAppUtil() {
    return this.networkUtil.get();
  }

  /**
   * Memoized; its creation needs the login and permission stores, which are read through the
   * unmemoized providers.
   */
  @Override
  public PermissionService getPermissionsHandler() {
    return this.permissionsManager.get();
  }

  /**
   * Memoized; the first call also creates the ShopeeInAppUpdate it depends on.
   */
  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    return this.inAppUpdateProviderHolder.get();
  }

  /**
   * Each setter rejects null at once with NullPointerException, and build throws
   * IllegalStateException if either input was never set. Each build makes a new component with its
   * own memoized objects.
   */
  public static final class Builder {
    private ActivityModule module;

    private UserComponent userComponent;

    private Builder() {}

    /**
     * Checks the module before the user component, so when both are missing the error names
     * ActivityModule.
     */
    public LocationActivityComponent build() {
      Preconditions.checkBuilderRequirement(this.module, ActivityModule.class);
      Preconditions.checkBuilderRequirement(this.userComponent, UserComponent.class);
      return new LocationComponentImpl(this.module, this.userComponent);
    }

    public Builder module(ActivityModule param1ActivityModule) {
      this.module = Preconditions.checkNotNull(param1ActivityModule);
      return this;
    }

    public Builder userComponent(UserComponent param1UserComponent) {
      this.userComponent = Preconditions.checkNotNull(param1UserComponent);
      return this;
    }
  }

  /**
   * Adapts UserComponent.activityTracker to Provider without caching; each get calls the component
   * again and throws on null.
   */
  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final UserComponent userComponent;

    ActivityTrackerProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }

    @Override
    public ActivityTracker get() {
      ActivityTracker activityTracker = this.userComponent.activityTracker();
      Preconditions.checkNotNull(activityTracker, "Cannot return null from a non-@Nullable component method");
      return activityTracker;
    }
  }

  /**
   * Adapts UserComponent.dataEventBus to Provider for the factories; each get looks it up again
   * and throws on null.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final UserComponent userComponent;

    DataEventBusProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }

    @Override
    public NetworkEventBus get() {
      NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
      Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
      return networkEventBus;
    }
  }

  /**
   * Uncached adapter over UserComponent.inAppUpdateStore; a null result throws
   * NullPointerException.
   */
  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final UserComponent userComponent;

    InAppUpdateStoreProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }

    @Override
    public InAppUpdateStore get() {
      InAppUpdateStore inAppUpdateStore = this.userComponent.inAppUpdateStore();
      Preconditions.checkNotNull(inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
      return inAppUpdateStore;
    }
  }

  /**
   * Uncached adapter over UserComponent.loginStore, used only by PermissionsFactory.
   */
  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final UserComponent userComponent;

    LoginStoreProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }

    @Override
    public LoginStore get() {
      LoginStore loginStore = this.userComponent.loginStore();
      Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
      return loginStore;
    }
  }

  /**
   * Uncached adapter over UserComponent.marketingTrackingSession, reached through each
   * controller's Lazy.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final UserComponent userComponent;

    MarketingTrackingSessionProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }

    @Override
    public ScreenTracker get() {
      ScreenTracker screenTracker = this.userComponent.marketingTrackingSession();
      Preconditions.checkNotNull(screenTracker, "Cannot return null from a non-@Nullable component method");
      return screenTracker;
    }
  }

  /**
   * Uncached adapter over UserComponent.permissionStore; a null result throws.
   */
  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final UserComponent userComponent;

    PermissionStoreProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }

    @Override
    public PermissionRequestStore get() {
      PermissionRequestStore permissionRequestStore = this.userComponent.permissionStore();
      Preconditions.checkNotNull(permissionRequestStore, "Cannot return null from a non-@Nullable component method");
      return permissionRequestStore;
    }
  }

  /**
   * Uncached adapter over UserComponent.settingConfigStore, shared by TrackingV3Factory and the
   * controllers' Lazy wrappers.
   */
  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final UserComponent userComponent;

    SettingConfigStoreProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }

    @Override
    public SettingConfigStore get() {
      SettingConfigStore settingConfigStore = this.userComponent.settingConfigStore();
      Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
      return settingConfigStore;
    }
  }

  /**
   * Uncached adapter over UserComponent.userLoginStore; each controller's Lazy calls it at most
   * once.
   */
  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final UserComponent userComponent;

    UserLoginStoreProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }

    @Override
    public UserLoginStore get() {
      UserLoginStore userLoginStore = this.userComponent.userLoginStore();
      Preconditions.checkNotNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
      return userLoginStore;
    }
  }

  /**
   * Uncached adapter over UserComponent.whatsappAuthApi, one input of the auth interactor factory.
   */
  private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
    private final UserComponent userComponent;

    WhatsappAuthApiProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }

    @Override
    public WhatsappUrlApi get() {
      WhatsappUrlApi whatsappUrlApi = this.userComponent.whatsappAuthApi();
      Preconditions.checkNotNull(whatsappUrlApi, "Cannot return null from a non-@Nullable component method");
      return whatsappUrlApi;
    }
  }

  /**
   * Uncached adapter over UserComponent.whatsappAuthStore, another input of the auth interactor
   * factory.
   */
  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final UserComponent userComponent;

    WhatsappAuthStoreProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }

    @Override
    public WhatsappAuthStore get() {
      WhatsappAuthStore whatsappAuthStore = this.userComponent.whatsappAuthStore();
      Preconditions.checkNotNull(whatsappAuthStore, "Cannot return null from a non-@Nullable component method");
      return whatsappAuthStore;
    }
  }
}
