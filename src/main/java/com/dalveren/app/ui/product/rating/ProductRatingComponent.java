/*
 * Injects dependencies into rating, file-preview, action-bar and common views and activities for
 * one activity scope, combining objects from an ActivityModule with objects read from a parent
 * UserComponent. Instances come only from Builder, which needs both the module and the user
 * component; the constructor then calls initialize once to build the provider graph.
 * Activity-level objects are wrapped with DoubleCheck, so each is created on its first get() and
 * reused by every later injection from the same component. The small nested Provider classes
 * forward to the user component on every call. Each public RatingView method hands one target to a
 * private inject...Members method, which pushes values through static injector helpers.
 */
package com.dalveren.app.ui.product.rating;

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
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.actionbar.SearchViewMembersInjector;

import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerFactory;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerMembersInjector;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSessionFactory;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSession;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.BaseMembersInjector;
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

public final class ProductRatingComponent implements RatingView {
  /**
   * Cached through DoubleCheck in initialize, so every RatingImageView and FilePreviewView
   * injected by this component gets the same Activity object.
   */
  private Provider<Activity> activityProvider;

  /**
   * One cached instance, shared by the action bar search view, each RatingImageView and each
   * FilePreviewView.
   */
  private Provider<PresenterScope> presenterScopeProvider;

  private Provider<ShadowLayout> shadowLayoutProvider;

  /**
   * Uncached: each get() asks the user component again. Its only use is as an input to the
   * permission service factory in initialize.
   */
  private Provider<LoginStore> loginStoreProvider;

  private Provider<PermissionRequestStore> permissionRequestStoreProvider;

  private Provider<PermissionService> permissionServiceProvider;

  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  /**
   * Uncached forwarder to the user component. It feeds only the in-app update factory.
   */
  private Provider<ActivityTracker> activityTrackerProvider;

  private Provider<ShopeeInAppUpdate> shopeeInAppUpdateProvider;

  /**
   * Built from the cached in-app update object above plus the in-app update store, and cached
   * itself; getInAppUpdateProvider returns it.
   */
  private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderProvider;

  private Provider<ActionBarController> actionBarControllerProvider;

  private Provider<LoadingOverlay> loadingOverlayProvider;

  private Provider<NetworkEventBus> networkEventBusProvider;

  private Provider<CommonHelper> commonHelperProvider;

  private Provider<SettingConfigStore> settingConfigStoreProvider;

  private Provider<TrackingV3Tracker> trackingV3TrackerProvider;

  /**
   * These three providers are used only to build checkWhatsappUrlInteractorProvider near the end
   * of initialize.
   */
  private Provider<WhatsappUrlApi> whatsappUrlApiProvider;

  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  private Provider<CheckWhatsappUrlInteractor> checkWhatsappUrlInteractorProvider;

  private Provider<ScreenTracker> screenTrackerProvider;

  private Provider<UserLoginStore> userLoginStoreProvider;

  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;

  /**
   * One cached instance handed out in several roles: getAppUtil, the AvatarView image-loader
   * helper, the ScamPopupView helper, the base activities' language util and the ActivityItemView
   * action handler.
   */
  private Provider<Navigator> navigatorProvider;

  /**
   * Parent component. The create... and inject... methods call it on every use and never keep its
   * results.
   */
  private final UserComponent userComponent;

  /**
   * Private, so instances come only from Builder.build, which has already rejected a missing
   * module or user component. The field is assigned before initialize runs; initialize also
   * receives the component as a parameter and passes it to the nested providers.
   */
  private ProductRatingComponent(ActivityModule activityModule, UserComponent userComponent) {
    this.userComponent = userComponent;
    initialize(activityModule, userComponent);
  }

  /**
   * Each call returns a new, empty builder; builders share nothing.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new interactor on every call from the user component's data event bus and HTTP
   * client. checkNotNull throws NullPointerException with the given message if either is null, so
   * a null never reaches the constructor. Its only caller is createFilePreviewPresenter.
   */
  private FileDownloadInteractor provideFileDownloadInteractor() {
    FileDownloadInteractor result =
        new FileDownloadInteractor(
            Preconditions.checkNotNull(
                userComponent.dataEventBus(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                userComponent.okHttpClient(),
                "Cannot return null from a non-@Nullable component method"));
    return result;
  }

  /**
   * The UI event bus is cast to EventBusHelper, so a bus of any other type throws
   * ClassCastException here rather than later inside the presenter.
   */
  private ActionBarView2.ActionBarPresenter createActionBarPresenter() {
    ActionBarView2.ActionBarPresenter result =
        new ActionBarView2.ActionBarPresenter(
            (EventBusHelper)
                Preconditions.checkNotNull(
                    userComponent.uiEventBus(),
                    "Cannot return null from a non-@Nullable component method"));
    return result;
  }

  /**
   * Each call builds a whole new chain: a presenter over a new interactor, which in turn sits over
   * new draft and badge stores. As a result, no two RatingImageView instances share presenter
   * state.
   */
  private RatingPresenter createRatingPresenter() {
    RatingPresenter result = new RatingPresenter(createRatingImageListInteractor());
    return result;
  }

  /**
   * A fresh presenter per FilePreviewView, each over its own download interactor.
   */
  private FilePreviewPresenter createFilePreviewPresenter() {
    FilePreviewPresenter result = new FilePreviewPresenter(provideFileDownloadInteractor());
    return result;
  }

  /**
   * Reads the login store anew and casts it to LoginStore. Each base-activity injection calls this
   * once.
   */
  private LoginPresenter2 createLoginPresenter() {
    LoginPresenter2 result =
        new LoginPresenter2(
            (LoginStore)
                Preconditions.checkNotNull(
                    userComponent.loginStore(),
                    "Cannot return null from a non-@Nullable component method"));
    return result;
  }

  /**
   * Same login-store lookup and cast as createLoginPresenter. Each base activity gets its own
   * TrackLogHelper.
   */
  private TrackLogHelper createTrackLogHelper() {
    TrackLogHelper result =
        new TrackLogHelper(
            (LoginStore)
                Preconditions.checkNotNull(
                    userComponent.loginStore(),
                    "Cannot return null from a non-@Nullable component method"));
    return result;
  }

  /**
   * The chat draft and badge stores are constructed here, not taken from the user component, so
   * each interactor holds store objects of its own.
   */
  private RatingImageListInteractor createRatingImageListInteractor() {
    RatingImageListInteractor result =
        new RatingImageListInteractor(
            (NetworkEventBus)
                Preconditions.checkNotNull(
                    userComponent.dataEventBus(),
                    "Cannot return null from a non-@Nullable component method"),
            new ChatDraftStore(),
            new ChatBadgeStore2());
    return result;
  }

  /**
   * Creates the controller from the feature toggle manager, then fills its remaining members
   * before returning it, so callers always receive a fully injected controller. Every
   * base-activity injection calls this, so each activity gets its own controller.
   */
  private WhatsappLoginReceiveController createWhatsappLoginReceiveController() {
    WhatsappLoginReceiveController result =
        WhatsappLoginReceiveControllerFactory.create(
            (FeatureToggleManager)
                Preconditions.checkNotNull(
                    userComponent.featureToggleManager(),
                    "Cannot return null from a non-@Nullable component method"));
    injectWhatsappLoginReceiveController(result);
    return result;
  }

  /**
   * Assignment order matters. Each factory receives provider fields as arguments, so a field read
   * before its own assignment would pass null. For example, permissionServiceProvider is built
   * only after loginStoreProvider and permissionRequestStoreProvider, and
   * inAppUpdateProviderProvider only after the in-app update object it wraps.
   */
  private void initialize(ActivityModule activityModule, UserComponent userComponent) {
    this.navigatorProvider = DoubleCheck.provider(UtilFactory.create(activityModule));
    this.presenterScopeProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModule));
    this.shadowLayoutProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModule));
    this.loginStoreProvider = new LoginStoreProvider(userComponent);
    this.permissionRequestStoreProvider = new PermissionRequestStoreProvider(userComponent);
    // DoubleCheck makes this a single permission service per component, created on the first
    // get().
    this.permissionServiceProvider =
        DoubleCheck.provider(
            PermissionsFactory.create(
                activityModule, loginStoreProvider, permissionRequestStoreProvider));
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModule));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
    this.activityTrackerProvider = new ActivityTrackerProvider(userComponent);
    // Needs activityProvider, inAppUpdateStoreProvider and activityTrackerProvider to be assigned
    // already, as they are above.
    this.shopeeInAppUpdateProvider =
        DoubleCheck.provider(
            InAppUpdateFactory.create(
                activityModule, activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));
    this.inAppUpdateProviderProvider =
        DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModule,
            shopeeInAppUpdateProvider, inAppUpdateStoreProvider));
    this.actionBarControllerProvider = DoubleCheck.provider(ActionBarFactory.create(activityModule));
    this.loadingOverlayProvider = DoubleCheck.provider(CommonUiFactory.create(activityModule));
    // Uncached forwarder to the data event bus. It is passed both to the common controller factory
    // and to the auth interactor factory below.
    this.networkEventBusProvider = new NetworkEventBusProvider(userComponent);
    this.commonHelperProvider =
        DoubleCheck.provider(CommonControllerFactory.create(activityModule, networkEventBusProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
    this.trackingV3TrackerProvider =
        DoubleCheck.provider(TrackingV3Factory.create(activityModule, settingConfigStoreProvider));
    this.whatsappUrlApiProvider = new WhatsappUrlApiProvider(userComponent);
    this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponent);
    // Not wrapped in DoubleCheck, so this component adds no caching of its own. The controller
    // injection further down wraps it in a per-controller Lazy instead.
    this.checkWhatsappUrlInteractorProvider =
        AuthInteractorFactory.create(
            networkEventBusProvider, whatsappUrlApiProvider, whatsappAuthStoreProvider);
    this.screenTrackerProvider = new ScreenTrackerProvider(userComponent);
    this.userLoginStoreProvider = new UserLoginStoreProvider(userComponent);
    // Depends on trackingV3TrackerProvider, so it must stay after that assignment. Like the
    // interactor provider above, it is left unwrapped.
    this.whatsappLoginTrackingSessionProvider =
        WhatsappLoginTrackingSessionFactory.create(
            trackingV3TrackerProvider);
  }

  /**
   * Delegates to injectAvatarViewMembers and drops its return value; the view is changed in place.
   */
  @Override
  public void inject10(AvatarView view) {
    injectAvatarViewMembers(view);
  }

  @Override
  public void injectOptionRow(OptionRow row) {
    injectOptionRowMembers(row);
  }

  @Override
  public void inject8(ScamPopupView view) {
    injectScamPopupViewMembers(view);
  }

  @Override
  public void inject9(MaterialTabView view) {
    injectMaterialTabViewMembers(view);
  }

  /**
   * Returns the cached Navigator. openHomeActivity also goes through here, so it passes the same
   * instance.
   */
  @Override
  public Navigator getAppUtil() {
    return navigatorProvider.get();
  }

  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    return inAppUpdateProviderProvider.get();
  }

  @Override
  public PermissionService getPermissionsHandler() {
    return permissionServiceProvider.get();
  }

  /**
   * Only injects the cached Navigator as the item view's action handler; it starts nothing itself.
   */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
  }

  /**
   * Same pattern as the other view entry points: the view is filled in place and the helper's
   * return value is discarded.
   */
  @Override
  public void registerImageView(RatingImageView arg0) {
    injectRatingImageViewMembers(arg0);
  }

  @Override
  public void inject(RatingImageActivity arg0) {
    injectRatingActivityMembers(arg0);
  }

  /**
   * Uses the cached ShadowLayout, so every MaterialTabView from this component shares one.
   */
  private MaterialTabView injectMaterialTabViewMembers(MaterialTabView instance) {
    MaterialTabViewMembersInjector.injectShadowHelper(
        instance, this.shadowLayoutProvider.get());
    return instance;
  }

  /**
   * Reads the logged-in user on every call. A null from the user component throws
   * NullPointerException, and a non-UserInfo value throws ClassCastException at the cast.
   */
  private OptionRow injectOptionRowMembers(OptionRow instance) {
    OptionRowMembersInjector.injectUserInfo(
        instance,
        (UserInfo)
            Preconditions.checkNotNull(
                userComponent.loggedInUser(),
                "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The ActionBarView2.ActionBarPresenter is created per view. The event bus and feature toggle manager are
   * re-read from userComponent on every injection.
   */
  private ActionBarView2 injectActionBarViewMembers(ActionBarView2 instance) {
    SearchViewMembersInjector.injectEventBusHelper(
        instance,
        Preconditions.checkNotNull(
            userComponent.uiEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    // This is the same cached PresenterScope that rating image views and file preview views
    // receive.
    SearchViewMembersInjector.injectPresenterScope(instance, presenterScopeProvider.get());
    SearchViewMembersInjector.injectSearchHelper(instance, createActionBarPresenter());
    SearchViewMembersInjector.injectNavigator(instance, navigatorProvider.get());
    SearchViewMembersInjector.injectFeatureToggleManager(
        instance,
        Preconditions.checkNotNull(
            userComponent.featureToggleManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AvatarView injectAvatarViewMembers(AvatarView instance) {
    AvatarViewMembersInjector.injectImageLoaderHelper(
        instance, navigatorProvider.get());
    return instance;
  }

  /**
   * Each RatingImageView receives the cached Activity, PresenterScope and LoadingOverlay, plus its
   * own new presenter from createRatingPresenter.
   */
  private RatingImageView injectRatingImageViewMembers(RatingImageView instance) {
    RatingImageViewInjector.injectActivity(instance, activityProvider.get());
    RatingImageViewInjector.injectPresenter(instance, createRatingPresenter());
    RatingImageViewInjector.injectEventBus(instance, presenterScopeProvider.get());
    RatingImageViewInjector.injectNavigator(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    RatingImageViewInjector.injectProgressDialog(instance, loadingOverlayProvider.get());
    return instance;
  }

  /**
   * Fills base-class members first through BaseMembersInjector, then the remaining ones through
   * BaseActivityMembersInjector. Values from the user component are fetched afresh and
   * null-checked at each step, while cached providers supply the rest.
   */
  private RatingImageActivity injectRatingActivityMembers(RatingImageActivity instance) {
    BaseMembersInjector.injectAppUtil(
        instance,
        Preconditions.checkNotNull(
            userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(
        instance,
        Preconditions.checkNotNull(
            userComponent.uiEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(
        instance,
        Preconditions.checkNotNull(
            userComponent.appLifeCycleManager(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, loadingOverlayProvider.get());
    BaseMembersInjector.injectTrackingHelper(
        instance,
        Preconditions.checkNotNull(
            userComponent.tracker(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(
        instance,
        (UserInfo)
            Preconditions.checkNotNull(
                userComponent.loggedInUser(),
                "Cannot return null from a non-@Nullable component method"));
    // commonHelperProvider is cached, so injectCommonHelper here and injectCommonController below
    // receive the same CommonHelper object.
    BaseMembersInjector.injectCommonHelper(instance, commonHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, navigatorProvider.get());
    BaseMembersInjector.injectInteractor(
        instance,
        Preconditions.checkNotNull(
            userComponent.clearNotificationInteractor(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(
        instance,
        Preconditions.checkNotNull(
            userComponent.actionTracker(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingV3TrackerProvider.get());
    BaseMembersInjector.injectDataStore(
        instance,
        Preconditions.checkNotNull(
            userComponent.loginStore(),
            "Cannot return null from a non-@Nullable component method"));
    // Each activity instance gets a new, fully injected controller.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
    BaseActivityMembersInjector.injectActionRequiredCounter(
        instance,
        Preconditions.checkNotNull(
            userComponent.actionRequiredCounter(),
            "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(
        instance,
        Preconditions.checkNotNull(
            userComponent.activityCounter(),
            "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(
        instance,
        Preconditions.checkNotNull(
            userComponent.chatBadgeUpdateInteractor(),
            "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, commonHelperProvider.get());
    // A new LoginPresenter2 and a new TrackLogHelper per activity, each over the login store as
    // read at this moment.
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Each member is wrapped in DoubleCheck.lazy. Nothing is resolved until the controller first
   * calls get() on that Lazy, and later calls on the same Lazy return the first result. A new Lazy
   * is made per controller, so two controllers resolve their own instances through the uncached
   * providers.
   */
  private WhatsappLoginReceiveController injectWhatsappLoginReceiveController(
      WhatsappLoginReceiveController instance) {
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(
        instance, DoubleCheck.lazy(checkWhatsappUrlInteractorProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(
        instance, DoubleCheck.lazy(screenTrackerProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(
        instance, DoubleCheck.lazy(userLoginStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(
        instance, DoubleCheck.lazy(settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(
        instance, DoubleCheck.lazy(whatsappLoginTrackingSessionProvider));
    return instance;
  }

  /**
   * Each FilePreviewView gets its own presenter and download interactor. The PresenterScope,
   * ActionBarController, Activity and LoadingOverlay are the cached per-component instances.
   */
  private FilePreviewView injectFilePreviewViewMembers(FilePreviewView instance) {
    FilePreviewInjector.injectAppUtils(instance, presenterScopeProvider.get());
    FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
    FilePreviewInjector.injectActionBar(instance, actionBarControllerProvider.get());
    FilePreviewInjector.injectActivity(instance, activityProvider.get());
    FilePreviewInjector.injectHelper(instance, loadingOverlayProvider.get());
    return instance;
  }

  /**
   * Mirrors injectRatingActivityMembers call for call, with the same mix of freshly read and
   * cached values.
   */
  private FilePreviewBaseActivity injectFilePreviewBaseActivityMembers(
      FilePreviewBaseActivity instance) {
    BaseMembersInjector.injectAppUtil(
        instance,
        Preconditions.checkNotNull(
            userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(
        instance,
        Preconditions.checkNotNull(
            userComponent.uiEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(
        instance,
        Preconditions.checkNotNull(
            userComponent.appLifeCycleManager(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, loadingOverlayProvider.get());
    BaseMembersInjector.injectTrackingHelper(
        instance,
        Preconditions.checkNotNull(
            userComponent.tracker(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(
        instance,
        (UserInfo)
            Preconditions.checkNotNull(
                userComponent.loggedInUser(),
                "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, commonHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, navigatorProvider.get());
    BaseMembersInjector.injectInteractor(
        instance,
        Preconditions.checkNotNull(
            userComponent.clearNotificationInteractor(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(
        instance,
        Preconditions.checkNotNull(
            userComponent.actionTracker(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingV3TrackerProvider.get());
    BaseMembersInjector.injectDataStore(
        instance,
        Preconditions.checkNotNull(
            userComponent.loginStore(),
            "Cannot return null from a non-@Nullable component method"));
    // A separate controller from the one any RatingImageActivity of this component receives.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
    BaseActivityMembersInjector.injectActionRequiredCounter(
        instance,
        Preconditions.checkNotNull(
            userComponent.actionRequiredCounter(),
            "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(
        instance,
        Preconditions.checkNotNull(
            userComponent.activityCounter(),
            "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(
        instance,
        Preconditions.checkNotNull(
            userComponent.chatBadgeUpdateInteractor(),
            "Cannot return null from a non-@Nullable component method"));
    // Receives the same cached CommonHelper that injectCommonHelper passed above.
    BaseActivityMembersInjector.injectCommonController(instance, commonHelperProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Passes the cached Navigator as the popup's helper.
   */
  private ScamPopupView injectScamPopupViewMembers(ScamPopupView instance) {
    ScamPopupMembersInjector.injectHelper(instance, navigatorProvider.get());
    return instance;
  }

  @Override
  public void injectActionBarView(ActionBarView2 view) {
    injectActionBarViewMembers(view);
  }

  /**
   * Only injects members into the given activity; it starts nothing.
   */
  @Override
  public void showFilePreviewPage(FilePreviewBaseActivity arg0) {
    injectFilePreviewBaseActivityMembers(arg0);
  }

  @Override
  public void showFilePreviewer(FilePreviewView arg0) {
    injectFilePreviewViewMembers(arg0);
  }

  /**
   * Collects the two required inputs. The setters may be called in any order and return the
   * builder for chaining.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private UserComponent userComponent;

    private Builder() {}

    /**
     * Rejects null at once with NullPointerException, so build only has to detect a module that
     * was never set.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when a setter was skipped. For example,
     * calling only activityModule(...) and then build() fails on UserComponent. The result is
     * typed as RatingView, the interface this component implements.
     */
    public RatingView build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
      return new ProductRatingComponent(activityModule, userComponent);
    }

    /**
     * Follows the same null rule as activityModule. Calling a setter twice keeps the last value.
     */
    public Builder userComponent(UserComponent userComponent) {
      this.userComponent = Preconditions.checkNotNull(userComponent);
      return this;
    }
  }

  /**
   * Forwards to the user component on every get() without caching. The nested providers below
   * follow the same pattern, each throwing NullPointerException with the shared message if the
   * component returns null.
   */
  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final UserComponent userComponent;

    InAppUpdateStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public InAppUpdateStore get() {
      return Preconditions.checkNotNull(userComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PermissionRequestStoreProvider implements Provider<PermissionRequestStore> {
    private final UserComponent userComponent;

    PermissionRequestStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public PermissionRequestStore get() {
      return Preconditions.checkNotNull(userComponent.permissionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final UserComponent userComponent;

    ActivityTrackerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ActivityTracker get() {
      return Preconditions.checkNotNull(userComponent.activityTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves the user component's dataEventBus as the NetworkEventBus.
   */
  private static class NetworkEventBusProvider implements Provider<NetworkEventBus> {
    private final UserComponent userComponent;

    NetworkEventBusProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public NetworkEventBus get() {
      return Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final UserComponent userComponent;

    LoginStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public LoginStore get() {
      return Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the marketing tracking session as the ScreenTracker that fills the controller's
   * tracker-factory slot.
   */
  private static class ScreenTrackerProvider implements Provider<ScreenTracker> {
    private final UserComponent userComponent;

    ScreenTrackerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ScreenTracker get() {
      return Preconditions.checkNotNull(userComponent.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class WhatsappUrlApiProvider implements Provider<WhatsappUrlApi> {
    private final UserComponent userComponent;

    WhatsappUrlApiProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public WhatsappUrlApi get() {
      return Preconditions.checkNotNull(userComponent.whatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final UserComponent userComponent;

    WhatsappAuthStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public WhatsappAuthStore get() {
      return Preconditions.checkNotNull(userComponent.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used both by the tracking factory in initialize and by the controller's lazily resolved
   * setting config store.
   */
  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final UserComponent userComponent;

    SettingConfigStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public SettingConfigStore get() {
      return Preconditions.checkNotNull(userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final UserComponent userComponent;

    UserLoginStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public UserLoginStore get() {
      return Preconditions.checkNotNull(userComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
