/*
 * Builds the dependency graph for one activity and fills in the fields of activities, fragments
 * and views through the members-injector helpers. The nested builder collects an ActivityModule
 * and a UserComponent, and the private constructor passes both to initialize. initialize sets up
 * every provider field. A provider wrapped in DoubleCheck.provider makes its object once, and the
 * same instance is shared by all injections through this component. The nested adapter providers
 * instead ask the UserComponent on each get. Some objects are rebuilt on every injection rather
 * than shared: the login-receive controller, the presenters, the login helper and the track-log
 * helper.
 */
package com.dalveren.app.ui.base;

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
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.react.util.image.ReactPhotoProxyActivity;
import com.dalveren.app.react.util.image.MediaControllerProxyActivity;
import com.dalveren.app.react.util.image.MediaControllerProxyActivityInjector;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.actionbar.SearchViewMembersInjector;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerFactory;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerMembersInjector;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSession;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.AvatarViewMembersInjector;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.LoginPresenter2;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.MaterialTabViewMembersInjector;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.filepreview.FilePreviewBaseActivity;
import com.dalveren.app.ui.filepreview.FilePreviewInjector;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.photo.PhotoProxyActivity;
import com.dalveren.app.ui.photo.PhotoProxyMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Activity-scoped component that draws its shared dependencies from the {@link UserComponent}.
 */
public final class ActivityComponentImpl implements ProxyActivityHost {
  /**
   * Memoized Navigator from UtilFactory. getAppUtil, the home activity rows, the action bar,
   * avatar and scam popup views and every base activity's language util all receive this one
   * instance.
   */
  private Provider<Navigator> imageLoader;

  /**
   * Kept so that injection methods can read user-level objects at injection time. Every such read
   * goes through Preconditions.checkNotNull, so a null result throws NullPointerException with the
   * given message.
   */
  private final UserComponent userComponent;

  /**
   * Memoized PresenterScope. The action bar view and the file preview fragment get the same
   * instance.
   */
  private Provider<PresenterScope> sessionHelper;

  /**
   * Memoized ShadowLayout. Every MaterialTabView injected through this component shares it.
   */
  private Provider<ShadowLayout> tabStyler;

  /**
   * Adapter provider, not memoized. Each get asks the user component again.
   */
  private Provider<LoginStore> loginStore;

  private Provider<PermissionRequestStore> permissionStore;

  private Provider<NetworkEventBus> dataEventBus;

  private Provider<PermissionService> permissionsManager;

  private Provider<InAppUpdateStore> inAppUpdateStore;

  /**
   * Memoized Activity from the module. It feeds the in-app update factory and is handed straight
   * to the file preview fragment.
   */
  private Provider<Activity> activity;

  private Provider<ActivityTracker> activityTracker;

  private Provider<ShopeeInAppUpdate> inAppUpdate;

  private Provider<ShopeeInAppUpdateProvider> inAppUpdateProvider;

  private Provider<ActionBarController> toolbarHelper;

  /**
   * Memoized LoadingOverlay. Base activities receive it as their common view, and
   * ReactPhotoProxyActivity receives the same instance a second time through
   * MediaControllerProxyActivityInjector.
   */
  private Provider<LoadingOverlay> dialogHelper;

  /**
   * Memoized CommonHelper built with the data event bus. Base activities receive this one instance
   * twice: once as the base common helper and once as the base-activity common controller.
   */
  private Provider<CommonHelper> progressHelper;

  private Provider<SettingConfigStore> settingConfigStore;

  /**
   * Memoized tracker built from the setting config store. Base activities receive it as
   * trackingV3, and the login tracking session is created from it.
   */
  private Provider<TrackingV3Tracker> trackingSessionManager;

  private Provider<WhatsappUrlApi> whatsappAuthApi;

  private Provider<WhatsappAuthStore> whatsappAuthStore;

  /**
   * Not wrapped in DoubleCheck, so each get builds a new interactor. Caching happens only inside
   * the Lazy handed to each controller.
   */
  private Provider<CheckWhatsappUrlInteractor> authInteractor;

  private Provider<ScreenTracker> marketingTrackingSession;

  private Provider<UserLoginStore> userLoginStore;

  /**
   * Also unwrapped. Each get creates a new tracking session around the single memoized tracker.
   */
  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSession;

  /**
   * Private, so it is reached only through the builder, which has already rejected a null module
   * or user component.
   */
  private ActivityComponentImpl(ActivityModule activityModuleParam, UserComponent userComponentParam) {
    this.userComponent = userComponentParam;
    // Must run before any injection or getter, because every provider field stays null until
    // initialize assigns it.
    initialize(activityModuleParam, userComponentParam);
  }

  public static ActivityComponentBuilder builder() {
    return new ActivityComponentBuilder();
  }

  /**
   * Assigns the providers in dependency order. A factory receives provider references, not
   * objects, so each argument field must already be assigned when it is passed; passing one before
   * its assignment would hand the factory null. For example, permissionsManager needs loginStore
   * and permissionStore, inAppUpdate needs activity, inAppUpdateStore and activityTracker, and
   * inAppUpdateProvider needs inAppUpdate. Nothing is created here: objects are made on the first
   * get.
   */
  private void initialize(final ActivityModule activityModuleParam,
      final UserComponent userComponentParam) {
    this.imageLoader = DoubleCheck.provider(UtilFactory.create(activityModuleParam));
    this.sessionHelper = DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
    this.tabStyler = DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
    this.loginStore = new LoginStoreProvider(userComponentParam);
    this.permissionStore = new PermissionStoreProvider(userComponentParam);
    // The permission service receives the two store providers. The stores are read from the user
    // component only when this provider first makes its object.
    this.permissionsManager = DoubleCheck.provider(PermissionsFactory.create(activityModuleParam, loginStore, permissionStore));
    this.dataEventBus = new DataEventBusProvider(userComponentParam);
    this.inAppUpdateStore = new InAppUpdateStoreProvider(userComponentParam);
    this.activity = DoubleCheck.provider(ActivityFactory.create(activityModuleParam));
    this.activityTracker = new ActivityTrackerProvider(userComponentParam);
    // The update object and the update provider below share the same inAppUpdateStore adapter. The
    // update provider's get therefore first triggers this memoized update, which in turn gets the
    // memoized activity.
    this.inAppUpdate = DoubleCheck.provider(InAppUpdateFactory.create(activityModuleParam, activity, inAppUpdateStore, activityTracker));
    this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModuleParam, inAppUpdate, inAppUpdateStore));
    this.toolbarHelper = DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
    this.dialogHelper = DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
    // The data event bus adapter is passed as a provider, so the bus is read from the user
    // component when the CommonHelper is first built.
    this.progressHelper = DoubleCheck.provider(CommonControllerFactory.create(activityModuleParam, dataEventBus));
    this.settingConfigStore = new SettingConfigStoreProvider(userComponentParam);
    this.trackingSessionManager = DoubleCheck.provider(TrackingV3Factory.create(activityModuleParam, settingConfigStore));
    this.whatsappAuthApi = new WhatsappAuthApiProvider(userComponentParam);
    this.whatsappAuthStore = new WhatsappAuthStoreProvider(userComponentParam);
    // Combines the data event bus with the auth API and auth store adapters. Because the result is
    // not memoized, every get yields a separate interactor.
    this.authInteractor = com.dalveren.app.domain.interactor.auth.AuthInteractorFactory.create(dataEventBus, whatsappAuthApi, whatsappAuthStore);
    this.marketingTrackingSession = new MarketingTrackingSessionProvider(userComponentParam);
    this.userLoginStore = new UserLoginStoreProvider(userComponentParam);
    // Wraps the memoized tracking provider, so every session made here reports through the same
    // tracker.
    this.whatsappLoginTrackingSession = com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSessionFactory.create(trackingSessionManager);
  }

  /**
   * A new interactor on each call, built from the data event bus and the OkHttp client read from
   * the user component at that moment. If either read returns null, construction stops with
   * NullPointerException.
   */
  private FileDownloadInteractor fileDownloadInteractor() {
    return new FileDownloadInteractor(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A new controller per call. It is created with the feature toggle manager, then gets its lazy
   * dependencies. Each base activity therefore owns its own controller.
   */
  private WhatsappLoginReceiveController whatsappLoginReceiveController() {
    return injectWhatsappLoginReceiveController(WhatsappLoginReceiveControllerFactory.create(Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * Fills the base fields, then the base-activity fields, then two fields specific to
   * PhotoProxyActivity. If any user-component read returns null, the NullPointerException stops
   * injection partway, and the fields set so far stay set.
   */
  private PhotoProxyActivity injectPhotoProxyMembers(PhotoProxyActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    // The memoized LoadingOverlay: the same instance that every other base activity from this
    // component gets.
    BaseMembersInjector.injectCommonView(instance, dialogHelper.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, progressHelper.get());
    BaseMembersInjector.injectLanguageUtil(instance, imageLoader.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingSessionManager.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    // A new controller, so its lazy dependencies are fresh for this activity.
    BaseMembersInjector.injectWhatsappController(instance, whatsappLoginReceiveController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    // The same memoized CommonHelper injected above as the base common helper.
    BaseActivityMembersInjector.injectCommonController(instance, progressHelper.get());
    // A new LoginPresenter2 over the login store. This is not the CommonHelper passed as the base
    // common helper.
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogger());
    // The PhotoProxyMembersInjector fields receive the same lifecycle manager and logged-in user
    // again, read once more from the user component.
    PhotoProxyMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    PhotoProxyMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The same base and base-activity sequence as the photo proxy, without the photo-proxy extras.
   */
  private FilePreviewBaseActivity injectFilePreviewViewMembers(FilePreviewBaseActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, dialogHelper.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, progressHelper.get());
    BaseMembersInjector.injectLanguageUtil(instance, imageLoader.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingSessionManager.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, whatsappLoginReceiveController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, progressHelper.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogger());
    return instance;
  }

  /**
   * The same sequence as the file preview activity, applied to the media controller proxy.
   */
  private MediaControllerProxyActivity injectMediaControllerProxyMembers(
      MediaControllerProxyActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, dialogHelper.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, progressHelper.get());
    BaseMembersInjector.injectLanguageUtil(instance, imageLoader.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingSessionManager.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, whatsappLoginReceiveController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, progressHelper.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogger());
    return instance;
  }

  /**
   * The same base and base-activity sequence, then one more field filled through
   * MediaControllerProxyActivityInjector.
   */
  private ReactPhotoProxyActivity injectImageViewerMembers(ReactPhotoProxyActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, dialogHelper.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, progressHelper.get());
    BaseMembersInjector.injectLanguageUtil(instance, imageLoader.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingSessionManager.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, whatsappLoginReceiveController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, progressHelper.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogger());
    // The LoadingOverlay here is the memoized instance, identical to the one injected as the
    // common view earlier in this method.
    MediaControllerProxyActivityInjector.injectDependency(instance, dialogHelper.get());
    return instance;
  }

  /**
   * The action bar view gets the UI event bus, the shared PresenterScope, a new presenter, the
   * shared Navigator and the feature toggle manager, which is read when this method runs.
   */
  private ActionBarView2 injectActionBarMembers(ActionBarView2 instance) {
    SearchViewMembersInjector.injectEventBusHelper(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    SearchViewMembersInjector.injectPresenterScope(instance, sessionHelper.get());
    // A new ActionBarPresenter per view, so two action bars never share presenter state.
    SearchViewMembersInjector.injectSearchHelper(instance, createActionBarPresenter());
    SearchViewMembersInjector.injectNavigator(instance, imageLoader.get());
    SearchViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the shared Navigator is set, so every avatar in this activity uses one instance.
   */
  private AvatarView injectAvatarViewMembers(AvatarView instance) {
    AvatarViewMembersInjector.injectImageLoaderHelper(instance, imageLoader.get());
    return instance;
  }

  /**
   * A new presenter with its own FileDownloadInteractor on each call.
   */
  private FilePreviewPresenter filePreviewPresenter() {
    return new FilePreviewPresenter(fileDownloadInteractor());
  }

  /**
   * Like the avatar, the scam popup gets only the shared Navigator.
   */
  private ScamPopupView injectScamWarningMembers(ScamPopupView instance) {
    ScamPopupMembersInjector.injectHelper(instance, imageLoader.get());
    return instance;
  }

  /**
   * Each tab view receives the one memoized ShadowLayout.
   */
  private MaterialTabView injectMaterialTabViewMembers(MaterialTabView instance) {
    MaterialTabViewMembersInjector.injectShadowHelper(instance, tabStyler.get());
    return instance;
  }

  /**
   * The logged-in user is read from the user component at injection time, not cached here.
   */
  private OptionRow injectOptionRowMembers(OptionRow instance) {
    OptionRowMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // The controller's dependencies are handed over lazily.
  private WhatsappLoginReceiveController injectWhatsappLoginReceiveController(
      WhatsappLoginReceiveController instance) {
    // DoubleCheck.lazy defers creation until the controller first calls get, then returns that
    // same value on later calls. Because authInteractor is not memoized, each controller's Lazy
    // ends up holding its own interactor.
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(authInteractor));
    // The user component is asked for the screen tracker only when this Lazy is first read.
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(marketingTrackingSession));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStore));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStore));
    // Each controller's Lazy creates one tracking session on first use, all backed by the shared
    // tracker.
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(whatsappLoginTrackingSession));
    return instance;
  }

  /**
   * The fragment gets the shared PresenterScope, a new presenter, and the memoized action bar
   * controller, activity and loading overlay.
   */
  private FilePreviewView injectFilePreviewFragmentMembers(FilePreviewView instance) {
    FilePreviewInjector.injectAppUtils(instance, sessionHelper.get());
    // A new presenter and download interactor per fragment, so fragments do not share download
    // state through the presenter.
    FilePreviewInjector.injectPresenter(instance, filePreviewPresenter());
    FilePreviewInjector.injectActionBar(instance, toolbarHelper.get());
    FilePreviewInjector.injectActivity(instance, activity.get());
    FilePreviewInjector.injectHelper(instance, dialogHelper.get());
    return instance;
  }

  /**
   * A new presenter per call, built around the UI event bus from the user component.
   */
  private ActionBarView2.ActionBarPresenter createActionBarPresenter() {
    return new ActionBarView2.ActionBarPresenter(Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A new helper each time it is called, built on the user component's login store.
   */
  private LoginPresenter2 createLoginHelper() {
    return new LoginPresenter2(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Like the login helper, a new track-log helper per call over the login store.
   */
  private TrackLogHelper createTrackLogger() {
    return new TrackLogHelper(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void injectActionBarView(ActionBarView2 instance) {
    // Fills the action bar view's fields in place. The view itself is not returned.
    injectActionBarMembers(instance);
  }

  @Override
  public void bindPhotoProxy(PhotoProxyActivity instance) {
    // Fills the photo proxy activity's fields in place.
    injectPhotoProxyMembers(instance);
  }

  @Override
  public void inject8(ScamPopupView instance) {
    // Fills the scam popup view's fields in place.
    injectScamWarningMembers(instance);
  }

  @Override
  public void inject10(AvatarView instance) {
    // Fills the avatar view's fields in place.
    injectAvatarViewMembers(instance);
  }

  /** Injects an activity row of the home page (the host's name for it): its action handler is this screen's Navigator. */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    // The row's action handler is the same memoized Navigator that getAppUtil returns.
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
  }

  @Override
  public Navigator getAppUtil() {
    // The memoized provider returns the same Navigator on every call within this component.
    return imageLoader.get();
  }

  @Override
  public void inject9(MaterialTabView instance) {
    // Fills the tab view's shadow helper in place.
    injectMaterialTabViewMembers(instance);
  }

  @Override
  public void injectOptionRow(OptionRow in) {
    // Fills the option row's user info in place.
    injectOptionRowMembers(in);
  }

  @Override
  public void showFilePreviewPage(FilePreviewBaseActivity instance) {
    // Fills the file preview activity's fields in place.
    injectFilePreviewViewMembers(instance);
  }

  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    // The first call builds the chain of update provider, update, activity and stores. Later calls
    // return that same object.
    return inAppUpdateProvider.get();
  }

  @Override
  public void showFilePreviewer(FilePreviewView fragment) {
    // Fills the file preview fragment's fields in place.
    injectFilePreviewFragmentMembers(fragment);
  }

  @Override
  public void bindMediaProxy(MediaControllerProxyActivity instance) {
    // Fills the media controller proxy activity's fields in place.
    injectMediaControllerProxyMembers(instance);
  }

  @Override
  public void bindImageProxy(ReactPhotoProxyActivity instance) {
    // Fills the React photo proxy activity's fields in place.
    injectImageViewerMembers(instance);
  }

  @Override
  public PermissionService getPermissionsHandler() {
    // The first call builds the permission service, reading both stores through their adapters.
    // Later calls return the same service.
    return permissionsManager.get();
  }

  /**
   * Adapts one user-component method to a Provider. It keeps no value, asks the component on every
   * get, and throws NullPointerException if the component returns null. The other adapter classes
   * below follow the same pattern for their own getter.
   */
  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final UserComponent component;

    SettingConfigStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public SettingConfigStore get() {
      // Called both by the memoized tracking factory and by the lazy handle given to each
      // login-receive controller.
      return Preconditions.checkNotNull(component.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final UserComponent component;

    WhatsappAuthStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public WhatsappAuthStore get() {
      // Read on demand when a new auth interactor is built.
      return Preconditions.checkNotNull(component.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final UserComponent component;

    UserLoginStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public UserLoginStore get() {
      // Read only when a controller first uses its lazy user login store.
      return Preconditions.checkNotNull(component.userLoginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final UserComponent component;

    PermissionStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public PermissionRequestStore get() {
      // Read only when the permission service is first created.
      return Preconditions.checkNotNull(component.permissionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
    private final UserComponent component;

    WhatsappAuthApiProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public WhatsappUrlApi get() {
      // Like the auth store, fetched each time a new auth interactor is built.
      return Preconditions.checkNotNull(component.whatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final UserComponent component;

    MarketingTrackingSessionProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public ScreenTracker get() {
      // Used only through the lazy tracker handle injected into each controller.
      return Preconditions.checkNotNull(component.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final UserComponent component;

    LoginStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public LoginStore get() {
      // A separate path from the direct userComponent.loginStore calls in the injection methods,
      // though both reach the same component getter.
      return Preconditions.checkNotNull(component.loginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final UserComponent component;

    ActivityTrackerProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public ActivityTracker get() {
      // Needed only when the in-app update object is first built.
      return Preconditions.checkNotNull(component.activityTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final UserComponent component;

    InAppUpdateStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public InAppUpdateStore get() {
      // Shared by both in-app update factories, so its getter may run once for each factory's
      // first build.
      return Preconditions.checkNotNull(component.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final UserComponent component;

    DataEventBusProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public NetworkEventBus get() {
      // Fed to the CommonHelper factory and to every new auth interactor.
      return Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two required inputs. The setters may be called in any order, and a later call
   * replaces an earlier value.
   */
  public static final class ActivityComponentBuilder {
    private ActivityModule activity;

    private UserComponent userComponent;

    private ActivityComponentBuilder() {
    }

    public ActivityComponentBuilder setActivity(ActivityModule activityParam) {
      // A null module fails here with NullPointerException rather than at build.
      this.activity = Preconditions.checkNotNull(activityParam);
      return this;
    }

    public ActivityComponentBuilder setUserComponent(UserComponent userComponentParam) {
      // Rejects null the same way, so build never sees a null that was passed in explicitly.
      this.userComponent = Preconditions.checkNotNull(userComponentParam);
      return this;
    }

    /**
     * Each call builds a new component, with its own memoized instances, over the same module and
     * user component.
     */
    public ProxyActivityHost build() {
      // Throws IllegalStateException if setActivity was never called, and the check below does the
      // same for setUserComponent.
      Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
      Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
      return new ActivityComponentImpl(activity, userComponent);
    }
  }
}
