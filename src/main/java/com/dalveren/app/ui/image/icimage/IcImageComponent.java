/*
 * Builds and wires the objects needed by the image activity, image view, file preview screens and
 * several shared widgets, and hands them out through injection methods and getters. The Builder
 * collects an ActivityModule and a parent UserComponent, and the constructor stores the parent and
 * then calls initialize, which creates every provider field once. Providers wrapped in DoubleCheck
 * give one shared instance per component. The small static provider classes ask the parent
 * UserComponent again on every get(). Helpers built by the private factory methods, such as
 * presenters, interactors and the login-receive controller, are created fresh on each call.
 */
package com.dalveren.app.ui.image.icimage;

import android.app.Activity;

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
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger component that injects the IC image screens and the shared activity-scoped dependencies.
 */
public final class IcImageComponent implements IcImageInjector {
  /**
   * Scoped, so each component builds at most one Navigator. The avatar view, scam popup, search
   * view, both activity injections and getAppUtil() all receive that same object.
   */
  private Provider<Navigator> navigatorProvider;

  /**
   * Scoped per component and shared by the search view injection and the file preview injection.
   */
  private Provider<PresenterScope> presenterScopeProvider;

  /**
   * Scoped; only injectMaterialTabView reads it.
   */
  private Provider<ShadowLayout> tabThemeProvider;

  /**
   * Not scoped: each get() goes back to userComponent.loginStore(). It is read by the permissions
   * factory created below.
   */
  private Provider<LoginStore> loginStoreProvider;

  private Provider<PermissionRequestStore> permissionStoreProvider;

  /**
   * Scoped, so getPermissionsHandler() returns the same PermissionService for the life of this
   * component.
   */
  private Provider<PermissionService> permissionsProvider;

  /**
   * Scoped. The in-app update chain, the file preview injection and the image view injection all
   * share this one Activity instance.
   */
  private Provider<Activity> activityProvider;

  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  private Provider<ActivityTracker> activityTrackerProvider;

  /**
   * Scoped, built from the activity, in-app update store and activity tracker providers. It is
   * used only as input to the provider field below.
   */
  private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

  /**
   * Scoped wrapper over the update object above, handed out by getInAppUpdateProvider().
   */
  private Provider<ShopeeInAppUpdateProvider> shopeeInAppUpdateProvider;

  private Provider<ActionBarController> actionBarProvider;

  /**
   * Scoped LoadingOverlay. Both activity injections, the file preview and the image view get the
   * same instance.
   */
  private Provider<LoadingOverlay> commonUiProvider;

  private Provider<NetworkEventBus> dataEventBusProvider;

  /**
   * Scoped. Each activity injection reads it twice, for two different injector methods, and gets
   * the same object both times.
   */
  private Provider<CommonHelper> commonProvider;

  private Provider<SettingConfigStore> settingConfigStoreProvider;

  /**
   * Scoped tracker built with the setting config store. Activities and the image view use it, and
   * it also feeds the login tracking session factory.
   */
  private Provider<TrackingV3Tracker> trackingProvider;

  private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  /**
   * Not wrapped in DoubleCheck, so reuse comes only from the Lazy wrapper each login-receive
   * controller receives.
   */
  private Provider<CheckWhatsappUrlInteractor> authInteractor;

  private Provider<ScreenTracker> marketingTrackingSessionProvider;

  private Provider<UserLoginStore> userLoginStoreProvider;

  /**
   * Unscoped as well. Each controller's Lazy resolves it at most once, on first use.
   */
  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSession;

  /**
   * Parent component that supplies user-level objects. It is assigned in the constructor before
   * initialize runs.
   */
  private final UserComponent userComponent;

  /**
   * Creates a new interactor on every call. If the parent returns null for either argument,
   * checkNotNull throws NullPointerException with the given message instead of passing null on.
   */
  private FileDownloadInteractor fileDownloadInteractor() {
    return new FileDownloadInteractor((NetworkEventBus) Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), (OkHttpClient) Preconditions.checkNotNull(this.userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Creates a new controller on every call from the feature toggle manager, then fills its lazy
   * members. Each injected activity therefore owns its own controller.
   */
  private WhatsappLoginReceiveController whatsappLoginReceiveController() {
    return injectWhatsappLoginController(WhatsappLoginReceiveControllerFactory.create((FeatureToggleManager) Preconditions.checkNotNull(this.userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method")));
  }

  private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
    MaterialTabViewMembersInjector.injectShadowHelper(instance, this.tabThemeProvider.get());
    return instance;
  }

  /**
   * The logged-in user is read from the parent at injection time. A null result throws
   * NullPointerException, so this must not be called while no user object is available.
   */
  private com.dalveren.app.ui.home.me.v3.OptionRow injectOptionRowMembers(OptionRow instance) {
    OptionRowMembersInjector.injectUserInfo(instance, (UserInfo)Preconditions.checkNotNull(this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Order matters here. Each factory captures the current value of the provider fields passed to
   * it, so a field must be assigned before any line that passes it on. Moving a line above its
   * inputs would capture null.
   */
  private void initialize(final ActivityModule activityModuleParam, final UserComponent userComponentParam) {
    this.navigatorProvider = DoubleCheck.provider(UtilFactory.create(activityModuleParam));
    this.presenterScopeProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
    this.tabThemeProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
    this.loginStoreProvider = new LoginStoreProvider(userComponentParam);
    this.permissionStoreProvider = new PermissionStoreProvider(userComponentParam);
    // Depends on the login store and permission store providers assigned on the two lines above.
    this.permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(activityModuleParam, this.loginStoreProvider, this.permissionStoreProvider));
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModuleParam));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponentParam);
    this.activityTrackerProvider = new ActivityTrackerProvider(userComponentParam);
    // Needs activityProvider, inAppUpdateStoreProvider and activityTrackerProvider, all assigned
    // just before.
    this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModuleParam, this.activityProvider, this.inAppUpdateStoreProvider, this.activityTrackerProvider));
    // Must follow the line above because it wraps inAppUpdateProvider.
    this.shopeeInAppUpdateProvider = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModuleParam, this.inAppUpdateProvider, this.inAppUpdateStoreProvider));
    this.actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
    this.commonUiProvider = DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
    this.dataEventBusProvider = new DataEventBusProvider(userComponentParam);
    // Takes dataEventBusProvider, so it must stay after that assignment.
    this.commonProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModuleParam, this.dataEventBusProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponentParam);
    // Takes settingConfigStoreProvider from the previous line.
    this.trackingProvider = DoubleCheck.provider(TrackingV3Factory.create(activityModuleParam, this.settingConfigStoreProvider));
    this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponentParam);
    this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponentParam);
    // Combines the data event bus, auth API and auth store providers assigned earlier. It is left
    // unscoped.
    this.authInteractor = AuthInteractorFactory.create(this.dataEventBusProvider, this.whatsappAuthApiProvider, this.whatsappAuthStoreProvider);
    this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponentParam);
    this.userLoginStoreProvider = new UserLoginStoreProvider(userComponentParam);
    // Must come after trackingProvider is assigned, since the session factory captures it.
    this.whatsappLoginTrackingSession = WhatsappLoginTrackingSessionFactory.create(this.trackingProvider);
  }

  /**
   * Passes the scoped Navigator as the image loader helper.
   */
  private AvatarView injectAvatarView(AvatarView instance) {
    AvatarViewMembersInjector.injectImageLoaderHelper(instance, this.navigatorProvider.get());
    return instance;
  }

  private com.dalveren.app.ui.product.scam.ScamPopupView injectProductScamView(ScamPopupView instance) {
    ScamPopupMembersInjector.injectHelper(instance, this.navigatorProvider.get());
    return instance;
  }

  /**
   * Runs the same injection sequence as injectImageActivityMembers. A change to one list usually
   * belongs in the other as well. Scoped objects are shared between calls. The login-receive
   * controller, LoginPresenter2 and TrackLogHelper are built new on each call.
   */
  private FilePreviewBaseActivity injectFilePreviewBase(FilePreviewBaseActivity instance) {
    com.dalveren.app.ui.base.BaseMembersInjector.injectAppUtil(instance, (NetworkEventBus)Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseMembersInjector.injectNetworkUtil(instance, (EventBusHelper)Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseMembersInjector.injectLifecycleObserver(instance, (LifecycleManager)Preconditions.checkNotNull(this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseMembersInjector.injectCommonView(instance, this.commonUiProvider.get());
    // Two injectTrackingHelper overloads are used. This one takes a Tracker, and a later line
    // passes an ActionTracker; the cast picks the overload.
    com.dalveren.app.ui.base.BaseMembersInjector.injectTrackingHelper(instance, (Tracker)Preconditions.checkNotNull(this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseMembersInjector.injectUserInfo(instance, (UserInfo)Preconditions.checkNotNull(this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectCommonHelper(instance, this.commonProvider.get());
    com.dalveren.app.ui.base.BaseMembersInjector.injectLanguageUtil(instance, this.navigatorProvider.get());
    com.dalveren.app.ui.base.BaseMembersInjector.injectInteractor(instance, (ClearNotificationInteractor)Preconditions.checkNotNull(this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseMembersInjector.injectTrackingHelper(instance, (ActionTracker)Preconditions.checkNotNull(this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    com.dalveren.app.ui.base.BaseMembersInjector.injectDataStore(instance, (LoginStore)Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    // Each activity gets its own newly created and member-injected login-receive controller.
    com.dalveren.app.ui.base.BaseMembersInjector.injectWhatsappController(instance, whatsappLoginReceiveController());
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectActionRequiredCounter(instance, (ActionRequiredCounter)Preconditions.checkNotNull(this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectActivityCounter(instance, (ActivityCounter)Preconditions.checkNotNull(this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectChatInteractor(instance, (ChatBadgeUpdateInteractor)Preconditions.checkNotNull(this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectCommonController(instance, this.commonProvider.get());
    // Separate from the injectCommonHelper call above. It targets BaseMembersInjector and passes a
    // new LoginPresenter2 rather than the scoped CommonHelper.
    com.dalveren.app.ui.base.BaseMembersInjector.injectCommonHelper(instance, loginStoreHelper());
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectTrackLogger(instance, trackLogHelper());
    return instance;
  }

  /**
   * Fills the action bar view's fields from the parent's UI event bus, the scoped presenter scope
   * and navigator, and a new presenter.
   */
  private ActionBarView2 injectSearchViewMembers(ActionBarView2 instance) {
    SearchViewMembersInjector.injectEventBusHelper(instance, (EventBusHelper)Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    SearchViewMembersInjector.injectPresenterScope(instance, this.presenterScopeProvider.get());
    // A fresh ActionBarPresenter per injected view, built on the parent's UI event bus.
    SearchViewMembersInjector.injectSearchHelper(instance, createActionBarBinder());
    SearchViewMembersInjector.injectNavigator(instance, this.navigatorProvider.get());
    SearchViewMembersInjector.injectFeatureToggleManager(instance, (FeatureToggleManager)Preconditions.checkNotNull(this.userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * New presenter over a new FileDownloadInteractor each time, so two preview views never share
   * download state through this component.
   */
  private FilePreviewPresenter filePreviewHelper() {
    return new FilePreviewPresenter(fileDownloadInteractor());
  }

  /**
   * New instance per call, wrapping the parent's LoginStore.
   */
  private LoginPresenter2 loginStoreHelper() {
    return new LoginPresenter2((LoginStore) Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Mixes scoped objects (presenter scope, action bar, activity, overlay) with a newly built
   * presenter.
   */
  private FilePreviewView injectFilePreviewFragment(FilePreviewView instance) {
    FilePreviewInjector.injectAppUtils(instance, this.presenterScopeProvider.get());
    FilePreviewInjector.injectPresenter(instance, filePreviewHelper());
    FilePreviewInjector.injectActionBar(instance, this.actionBarProvider.get());
    FilePreviewInjector.injectActivity(instance, this.activityProvider.get());
    FilePreviewInjector.injectHelper(instance, this.commonUiProvider.get());
    return instance;
  }

  private ActionBarView2.ActionBarPresenter createActionBarBinder() {
    return new ActionBarView2.ActionBarPresenter((EventBusHelper) Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same sequence as injectFilePreviewBase. The parent lookups are repeated on every call, so each
   * one can throw NullPointerException if the parent returns null.
   */
  private ImageActivity injectImageActivityMembers(ImageActivity instance) {
    com.dalveren.app.ui.base.BaseMembersInjector.injectAppUtil(instance, (NetworkEventBus)Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseMembersInjector.injectNetworkUtil(instance, (EventBusHelper)Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseMembersInjector.injectLifecycleObserver(instance, (LifecycleManager)Preconditions.checkNotNull(this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseMembersInjector.injectCommonView(instance, this.commonUiProvider.get());
    com.dalveren.app.ui.base.BaseMembersInjector.injectTrackingHelper(instance, (Tracker)Preconditions.checkNotNull(this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseMembersInjector.injectUserInfo(instance, (UserInfo)Preconditions.checkNotNull(this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectCommonHelper(instance, this.commonProvider.get());
    com.dalveren.app.ui.base.BaseMembersInjector.injectLanguageUtil(instance, this.navigatorProvider.get());
    com.dalveren.app.ui.base.BaseMembersInjector.injectInteractor(instance, (ClearNotificationInteractor)Preconditions.checkNotNull(this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseMembersInjector.injectTrackingHelper(instance, (ActionTracker)Preconditions.checkNotNull(this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    com.dalveren.app.ui.base.BaseMembersInjector.injectDataStore(instance, (LoginStore)Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseMembersInjector.injectWhatsappController(instance, whatsappLoginReceiveController());
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectActionRequiredCounter(instance, (ActionRequiredCounter)Preconditions.checkNotNull(this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectActivityCounter(instance, (ActivityCounter)Preconditions.checkNotNull(this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectChatInteractor(instance, (ChatBadgeUpdateInteractor)Preconditions.checkNotNull(this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectCommonController(instance, this.commonProvider.get());
    com.dalveren.app.ui.base.BaseMembersInjector.injectCommonHelper(instance, loginStoreHelper());
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectTrackLogger(instance, trackLogHelper());
    return instance;
  }

  /**
   * Each dependency is wrapped in DoubleCheck.lazy, so nothing is resolved during injection. The
   * first get() on each Lazy computes the value, and later calls on that same Lazy return it.
   */
  private WhatsappLoginReceiveController injectWhatsappLoginController(
      WhatsappLoginReceiveController instance) {
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(this.authInteractor));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(this.marketingTrackingSessionProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(this.userLoginStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(this.settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(this.whatsappLoginTrackingSession));
    return instance;
  }

  /**
   * The only way to obtain a component, since the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * New helper per call over the parent's LoginStore.
   */
  private TrackLogHelper trackLogHelper() {
    return new TrackLogHelper((LoginStore) Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * All three values come from scoped providers, so every ImageView injected by one component
   * shares the same activity, overlay and tracker.
   */
  private ImageView injectImageViewMembers(ImageView instance) {
    ImageViewMembersInjector.injectActivity(instance, this.activityProvider.get());
    ImageViewMembersInjector.injectLoadingOverlay(instance, this.commonUiProvider.get());
    ImageViewMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    return instance;
  }

  /**
   * The public methods below are the injector contract. Those not declared in IcImageInjector come
   * from ActivityHost, and each one only delegates to a private helper or a provider.
   */
  @Override
  public void injectActionBarView(ActionBarView2 view) {
    injectSearchViewMembers(view);
  }

  @Override
  public void injectImageActivity(ImageActivity imageActivity) {
    injectImageActivityMembers(imageActivity);
  }

  @Override
  public void inject(AvatarView view) {
    injectAvatarView(view);
  }

  /**
   * Returns the scoped Navigator, the same one given to views and activities.
   */
  @Override
  public Navigator getAppUtil() {
    return this.navigatorProvider.get();
  }

  @Override
  public void inject(ScamPopupView view) {
    injectProductScamView(view);
  }

  /**
   * Returns the scoped provider, so repeated calls return one object per component.
   */
  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    return this.shopeeInAppUpdateProvider.get();
  }

  @Override
  public void showFilePreviewer(FilePreviewView filePreviewView) {
    injectFilePreviewFragment(filePreviewView);
  }

  @Override
  public void inject(MaterialTabView view) {
    injectMaterialTabView(view);
  }

  @Override
  public void injectOptionRow(OptionRow view) {
    injectOptionRowMembers(view);
  }

  @Override
  public void injectImageView(ImageView imageView) {
    injectImageViewMembers(imageView);
  }

  /**
   * Scoped, so repeated calls return the same PermissionService.
   */
  @Override
  public PermissionService getPermissionsHandler() {
    return this.permissionsProvider.get();
  }

  @Override
  public void showFilePreviewPage(FilePreviewBaseActivity view) {
    injectFilePreviewBase(view);
  }

  /**
   * userComponent is stored first because the private factory methods read this.userComponent,
   * while initialize itself uses the parameter.
   */
  private IcImageComponent(ActivityModule activityModuleParam, UserComponent userComponentParam) {
    this.userComponent = userComponentParam;
    initialize(activityModuleParam, userComponentParam);
  }

  /**
   * Like the other static providers here, it keeps no cached value and asks the parent on every
   * get().
   */
  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final UserComponent userComponent;

    ActivityTrackerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ActivityTracker get() {
      // A null from the parent becomes a NullPointerException carrying the message below.
      return (ActivityTracker)Preconditions.checkNotNull(this.userComponent.activityTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared input for commonProvider and authInteractor. Each get() asks the parent again.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final UserComponent userComponent;

    DataEventBusProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public NetworkEventBus get() {
      return (NetworkEventBus)Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Both setActivity and setUserComponent must be called before build(). Setter order does not
   * matter, and a later call replaces the earlier value.
   */
  public static final class Builder {
    private ActivityModule activity;

    private UserComponent userComponent;

    public Builder setActivity(ActivityModule activity) {
      // Rejects null at once with NullPointerException, so a missing argument fails here rather
      // than later in build().
      this.activity = (ActivityModule)Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Returns the interface type, so callers see only IcImageInjector and ActivityHost methods.
     */
    public IcImageInjector build() {
      // Throws IllegalStateException if setActivity was never called. The next line does the same
      // for the user component.
      Preconditions.checkBuilderRequirement(this.activity, ActivityModule.class);
      Preconditions.checkBuilderRequirement(this.userComponent, UserComponent.class);
      return new IcImageComponent(this.activity, this.userComponent);
    }

    /**
     * Like setActivity, a null argument throws NullPointerException immediately.
     */
    public Builder setUserComponent(UserComponent userComponent) {
      this.userComponent = (UserComponent)Preconditions.checkNotNull(userComponent);
      return this;
    }

    private Builder() {}
  }

  /**
   * Delegates to the parent's in-app update store on each get(). It feeds both in-app update
   * factories.
   */
  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final UserComponent userComponent;

    InAppUpdateStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public InAppUpdateStore get() {
      return (InAppUpdateStore)Preconditions.checkNotNull(this.userComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the permissions factory. The private helper methods call userComponent.loginStore()
   * directly instead.
   */
  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final UserComponent userComponent;

    LoginStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public LoginStore get() {
      return (LoginStore)Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegating provider used only through the Lazy given to the login-receive controller.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final UserComponent userComponent;

    MarketingTrackingSessionProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ScreenTracker get() {
      return (ScreenTracker)Preconditions.checkNotNull(this.userComponent.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates to the parent's permission store; input to the permissions factory.
   */
  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final UserComponent userComponent;

    PermissionStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public PermissionRequestStore get() {
      return (PermissionRequestStore)Preconditions.checkNotNull(this.userComponent.permissionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the tracking factory and the login-receive controller's Lazy.
   */
  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final UserComponent userComponent;

    SettingConfigStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public SettingConfigStore get() {
      return (SettingConfigStore)Preconditions.checkNotNull(this.userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegating provider read only through the login-receive controller's Lazy.
   */
  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final UserComponent userComponent;

    UserLoginStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public UserLoginStore get() {
      return (UserLoginStore)Preconditions.checkNotNull(this.userComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the auth API to the auth interactor factory, asking the parent on each get().
   */
  private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
    private final UserComponent userComponent;

    WhatsappAuthApiProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public WhatsappUrlApi get() {
      return (WhatsappUrlApi)Preconditions.checkNotNull(this.userComponent.whatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the auth store to the auth interactor factory, without caching.
   */
  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final UserComponent userComponent;

    WhatsappAuthStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public WhatsappAuthStore get() {
      return (WhatsappAuthStore)Preconditions.checkNotNull(this.userComponent.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
