/*
 * Builds and wires the object graph for the image-crop screens using Dagger. A Builder takes an
 * ActivityModule and a UserComponent, the constructor runs initialize to assemble providers, and
 * the ImageCropComponent methods then either return single objects or fill the members of the
 * views, fragments and activities passed in. Objects made from the ActivityModule sit behind
 * DoubleCheck providers and are shared by every injection done by one component instance, while
 * values owned by the UserComponent are fetched from it on each request. Presenters, interactors
 * and controllers are built with new on every injection, so two injected targets never share them,
 * and every value taken from the UserComponent is null-checked, so a null from it stops the
 * injection with a NullPointerException.
 */
package com.dalveren.app.ui.image.crop;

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
import com.dalveren.app.application.lifecycle.LifecycleManager;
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

import okhttp3.OkHttpClient;

/**
 * Instances come only from Builder.build, since the constructor is private; one instance serves
 * every injection that shares its scoped objects.
 */
public final class DaggerImageCropComponent implements ImageCropComponent {
  /**
   * All provider fields below are assigned once in initialize, which the constructor calls, and
   * are not reassigned anywhere in this class, so none of them is null by the time an inject or
   * getter method reads it.
   */
  private Provider<Navigator> navigatorProvider;

  private Provider<PresenterScope> presenterScopeProvider;

  private Provider<ShadowLayout> pagerProvider;

  private Provider<LoginStore> loginStoreProvider;

  private Provider<PermissionRequestStore> permissionStoreProvider;

  private Provider<PermissionService> permissionsProvider;

  private Provider<Activity> activityProvider;

  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  private Provider<ActivityTracker> activityTrackerProvider;

  /**
   * Holds the in-app update object that inAppUpdateProviderProvider is built from; it is reached
   * only through that provider and never read directly by the inject methods.
   */
  private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

  private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderProvider;

  private Provider<ActionBarController> actionBarProvider;

  private Provider<LoadingOverlay> uiEventBusProvider;

  private Provider<NetworkEventBus> dataEventBusProvider;

  private Provider<CommonHelper> toastProvider;

  private Provider<SettingConfigStore> settingConfigStoreProvider;

  private Provider<TrackingV3Tracker> trackerProvider;

  private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  /**
   * Not wrapped in DoubleCheck in initialize, so this component keeps no single instance of the
   * interactor; the login-receive controller reaches it only through a Lazy.
   */
  private Provider<CheckWhatsappUrlInteractor> whatsappLoginInteractorProvider;

  private Provider<ScreenTracker> marketingTrackingSessionProvider;

  private Provider<UserLoginStore> userLoginStoreProvider;

  /**
   * Also left unscoped; built on top of trackerProvider and handed to the login-receive controller
   * only as a Lazy.
   */
  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;

  /**
   * Parent component, read directly by the inject and new methods; the nested provider classes
   * each keep their own reference to the same object.
   */
  private final UserComponent userComponent;

  /**
   * Only the Builder calls this, after it has rejected a missing module or parent, so both
   * arguments are non-null here.
   */
  private DaggerImageCropComponent(ActivityModule activityModuleParam, UserComponent userComponent) {

    this.userComponent = userComponent;
    initialize(activityModuleParam, userComponent);

  }

  /**
   * Callers must set both the activity module and the user component on the returned Builder
   * before calling build.
   */
  public static Builder builder() {
     return new Builder();
  }

  /**
   * Scoped objects come from the cached providers, while the presenter is made fresh on each call
   * together with its own download interactor.
   */
  private FilePreviewView injectFilePreviewView(FilePreviewView instance) {
     FilePreviewInjector.injectAppUtils(instance,presenterScopeProvider.get());
     FilePreviewInjector.injectPresenter(instance,newFilePreviewPresenter());
     FilePreviewInjector.injectActionBar(instance,actionBarProvider.get());
     FilePreviewInjector.injectActivity(instance,activityProvider.get());
     FilePreviewInjector.injectHelper(instance,uiEventBusProvider.get());
     return instance;
  }

  /**
   * Receives the same cached Navigator that AvatarView, CropFragment and getAppUtil get from this
   * component.
   */
  private ScamPopupView injectScamView(ScamPopupView instance) {
     ScamPopupMembersInjector.injectHelper(instance,navigatorProvider.get());
     return instance;
  }

  /**
   * Reads the logged-in user from the parent at injection time; a null user throws
   * NullPointerException before injectUserInfo runs, leaving the row unfilled.
   */
  private OptionRow injectOptionRowMembers(OptionRow instance) {
     OptionRowMembersInjector.injectUserInfo(instance, (UserInfo) Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
     return instance;
  }

  /**
   * Gets the component-wide Navigator, created on first use by UtilFactory.
   */
  private AvatarView injectAvatarView(AvatarView instance) {
     AvatarViewMembersInjector.injectImageLoaderHelper(instance,navigatorProvider.get());
     return instance;
  }

  /**
   * Gets the single ShadowLayout cached for this component.
   */
  private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
     MaterialTabViewMembersInjector.injectShadowHelper(instance,pagerProvider.get());
     return instance;
  }

  /**
   * Mixes sources: the event bus helper and feature toggle manager come straight from the parent,
   * the presenter scope and navigator from cached providers, and a new ActionBarPresenter is made
   * for each view.
   */
  private ActionBarView2 injectActionBar(ActionBarView2 instance) {
     SearchViewMembersInjector.injectEventBusHelper(instance, (EventBusHelper) Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
     SearchViewMembersInjector.injectPresenterScope(instance,presenterScopeProvider.get());
     // The presenter is built from a second uiEventBus() call, so it holds the same helper as the
     // view only if the parent returns the same object each time.
     SearchViewMembersInjector.injectSearchHelper(instance,newActionBarViewModel());
     SearchViewMembersInjector.injectNavigator(instance,navigatorProvider.get());
     SearchViewMembersInjector.injectFeatureToggleManager(instance, (FeatureToggleManager) Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
     return instance;
  }

  /**
   * Injects members declared by BaseMembersInjector first, then those of
   * BaseActivityMembersInjector. toastProvider.get() is called twice, but because it sits behind
   * DoubleCheck both injectCommonHelper and injectCommonController receive the same CommonHelper.
   */
  private FilePreviewBaseActivity injectFilePreviewFragment(FilePreviewBaseActivity instance) {
     BaseMembersInjector.injectAppUtil(instance, (NetworkEventBus) Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
     BaseMembersInjector.injectNetworkUtil(instance, (EventBusHelper) Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
     BaseMembersInjector.injectLifecycleObserver(instance, (LifecycleManager) Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
     BaseMembersInjector.injectCommonView(instance,uiEventBusProvider.get());
     BaseMembersInjector.injectTrackingHelper(instance, (Tracker) Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
     BaseMembersInjector.injectUserInfo(instance, (UserInfo) Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
     BaseMembersInjector.injectCommonHelper(instance,toastProvider.get());
     BaseMembersInjector.injectLanguageUtil(instance,navigatorProvider.get());
     BaseMembersInjector.injectInteractor(instance, (ClearNotificationInteractor) Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
     BaseMembersInjector.injectTracker(instance, (ActionTracker) Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
     BaseMembersInjector.injectTrackingV3(instance,trackerProvider.get());
     BaseMembersInjector.injectDataStore(instance, (LoginStore) Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
     // A new login-receive controller for each activity; its own dependencies are Lazy and are not
     // fetched during this injection.
     BaseMembersInjector.injectWhatsappController(instance,newWhatsappLoginReceiveController());
     BaseActivityMembersInjector.injectActionRequiredCounter(instance, (ActionRequiredCounter) Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
     BaseActivityMembersInjector.injectActivityCounter(instance, (ActivityCounter) Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
     BaseActivityMembersInjector.injectChatInteractor(instance, (ChatBadgeUpdateInteractor) Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
     BaseActivityMembersInjector.injectCommonController(instance,toastProvider.get());
     // LoginPresenter2 and TrackLogHelper are each built new here from loginStore(), so each
     // injected activity has its own copies.
     BaseActivityMembersInjector.injectCommonHelper(instance,newLoginStoreViewModel());
     BaseActivityMembersInjector.injectTrackLogger(instance,newLoginStorePresenter());
     return instance;
  }

  /**
   * Sets the same members from the same sources in the same order as injectFilePreviewFragment, so
   * both activities end up wired alike: shared scoped objects, parent values, and new per-activity
   * presenter, helper and controller.
   */
  private CropActivity injectCropActivity(CropActivity instance) {
     BaseMembersInjector.injectAppUtil(instance, (NetworkEventBus) Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
     BaseMembersInjector.injectNetworkUtil(instance, (EventBusHelper) Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
     BaseMembersInjector.injectLifecycleObserver(instance, (LifecycleManager) Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
     BaseMembersInjector.injectCommonView(instance,uiEventBusProvider.get());
     BaseMembersInjector.injectTrackingHelper(instance, (Tracker) Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
     BaseMembersInjector.injectUserInfo(instance, (UserInfo) Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
     BaseMembersInjector.injectCommonHelper(instance,toastProvider.get());
     BaseMembersInjector.injectLanguageUtil(instance,navigatorProvider.get());
     BaseMembersInjector.injectInteractor(instance, (ClearNotificationInteractor) Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
     BaseMembersInjector.injectTracker(instance, (ActionTracker) Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
     BaseMembersInjector.injectTrackingV3(instance,trackerProvider.get());
     BaseMembersInjector.injectDataStore(instance, (LoginStore) Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
     BaseMembersInjector.injectWhatsappController(instance,newWhatsappLoginReceiveController());
     BaseActivityMembersInjector.injectActionRequiredCounter(instance, (ActionRequiredCounter) Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
     BaseActivityMembersInjector.injectActivityCounter(instance, (ActivityCounter) Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
     BaseActivityMembersInjector.injectChatInteractor(instance, (ChatBadgeUpdateInteractor) Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
     BaseActivityMembersInjector.injectCommonController(instance,toastProvider.get());
     BaseActivityMembersInjector.injectCommonHelper(instance,newLoginStoreViewModel());
     BaseActivityMembersInjector.injectTrackLogger(instance,newLoginStorePresenter());
     return instance;
  }

  /**
   * Fills a CropFragment with shared scoped objects plus a new Presenter bound to the parent's
   * data event bus.
   */
  private CropFragment injectCropFragment(CropFragment instance) {
     CropFragmentMembersInjector.injectAppUtils(instance,presenterScopeProvider.get());
     CropFragmentMembersInjector.injectPresenter(instance,newDataEventBusPresenter());
     CropFragmentMembersInjector.injectNavigator(instance,navigatorProvider.get());
     CropFragmentMembersInjector.injectActionBar(instance,actionBarProvider.get());
     CropFragmentMembersInjector.injectActivity(instance,activityProvider.get());
     CropFragmentMembersInjector.injectHelper(instance,uiEventBusProvider.get());
     return instance;
  }

  // Scoped bindings are wrapped in DoubleCheck so each is created once per component.
  private void initialize(final ActivityModule activityModuleParam, final UserComponent userComponent) {
    // Order matters: any provider passed to a factory must be assigned on an earlier line, or the
    // factory receives the field while it is still null. For example loginStoreProvider and
    // permissionStoreProvider are set just before permissionsProvider uses them.
    this.navigatorProvider = DoubleCheck.provider(UtilFactory.create(activityModuleParam));
    this.presenterScopeProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
    this.pagerProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
    // Parent-backed providers are not wrapped in DoubleCheck: each get() asks the UserComponent
    // again, leaving any caching to it.
    this.loginStoreProvider = new LoginStoreProvider(userComponent);
    this.permissionStoreProvider = new PermissionStoreProvider(userComponent);
    this.permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(activityModuleParam, loginStoreProvider, permissionStoreProvider));
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModuleParam));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
    this.activityTrackerProvider = new ActivityTrackerProvider(userComponent);
    // Depends on activityProvider and on two parent-backed providers set above;
    // inAppUpdateProviderProvider on the next line depends on this one, so the three lines must
    // stay in this order.
    this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModuleParam, activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));
    this.inAppUpdateProviderProvider = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModuleParam, inAppUpdateProvider, inAppUpdateStoreProvider));
    this.actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
    this.uiEventBusProvider = DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
    this.dataEventBusProvider = new DataEventBusProvider(userComponent);
    // Needs dataEventBusProvider, assigned on the line before.
    this.toastProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModuleParam, dataEventBusProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
    // Built from settingConfigStoreProvider; whatsappLoginTrackingSessionProvider later builds on
    // this provider, so it must come first.
    this.trackerProvider = DoubleCheck.provider(TrackingV3Factory.create(activityModuleParam, settingConfigStoreProvider));
    this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponent);
    this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponent);
    // Left without DoubleCheck, so nothing here caches the interactor; each Lazy made from it in
    // injectWhatsappLoginReceiveController caches its own first result.
    this.whatsappLoginInteractorProvider = AuthInteractorFactory.create(dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);
    this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponent);
    this.userLoginStoreProvider = new UserLoginStoreProvider(userComponent);
    this.whatsappLoginTrackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(trackerProvider);
  }

  /**
   * A new presenter per call, passed to injectCommonHelper by both activity injectors; a null
   * login store throws NullPointerException before construction.
   */
  private LoginPresenter2 newLoginStoreViewModel() {
    return new LoginPresenter2((LoginStore) Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A new ActionBarPresenter for each ActionBarView2, holding the parent's event bus helper.
   */
  private ActionBarView2.ActionBarPresenter newActionBarViewModel() {
    return new ActionBarView2.ActionBarPresenter((EventBusHelper) Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A new Presenter for each CropFragment, holding the parent's NetworkEventBus.
   */
  private Presenter newDataEventBusPresenter() {
    return new Presenter((NetworkEventBus) Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Takes two parent values, the data event bus and the OkHttpClient; a null from either stops
   * construction with NullPointerException.
   */
  private FileDownloadInteractor newFileDownloadInteractor() {
    return new FileDownloadInteractor((NetworkEventBus) Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), (OkHttpClient) Preconditions.checkNotNull(userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each FilePreviewView gets its own presenter and, through it, its own download interactor.
   */
  private FilePreviewPresenter newFilePreviewPresenter() {
    return new FilePreviewPresenter(newFileDownloadInteractor());
  }

  /**
   * A new TrackLogHelper per activity, built from the parent's login store.
   */
  private TrackLogHelper newLoginStorePresenter() {
    return new TrackLogHelper((LoginStore) Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Creates the controller through its factory with the feature toggle manager, then fills its
   * remaining members, so callers of this method only ever receive a fully injected controller.
   */
  private WhatsappLoginReceiveController newWhatsappLoginReceiveController() {
    return injectWhatsappLoginReceiveController(
        WhatsappLoginReceiveControllerFactory.create((FeatureToggleManager) Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"))
    );
  }

  /**
   * Every dependency is wrapped with DoubleCheck.lazy, so nothing is fetched from the parent or
   * built until the controller first calls get on it; later calls on the same Lazy return that
   * first result. A new set of Lazy wrappers is made for each controller, so two activities do not
   * share them.
   */
  private WhatsappLoginReceiveController injectWhatsappLoginReceiveController(
      WhatsappLoginReceiveController instance) {
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(whatsappLoginInteractorProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(marketingTrackingSessionProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(whatsappLoginTrackingSessionProvider));
    return instance;
  }

  /**
   * The first call builds the PermissionService from the module, login store and permission store;
   * later calls on this component return the same object.
   */
  @Override
  public PermissionService getPermissionsHandler() {
    return permissionsProvider.get();
  }

  /**
   * Returns the cached Navigator; openHomeActivity also uses this method.
   */
  @Override
  public Navigator getAppUtil() {
    return navigatorProvider.get();
  }

  /**
   * The first call also builds the underlying update object through inAppUpdateProvider; later
   * calls return the same provider.
   */
  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    return inAppUpdateProviderProvider.get();
  }

  /**
   * Delegates to injectActionBar, which builds a new ActionBarPresenter for the view.
   */
  @Override
  public void injectActionBarView(final ActionBarView2 p1) {
    injectActionBar(p1);
  }

  /**
   * Sets only one member on the given ActivityItemView, its action handler, using the shared
   * Navigator from getAppUtil.
   */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
  }

  /**
   * Delegates to injectFilePreviewView; each call gives the view a new presenter.
   */
  @Override
  public void showFilePreviewer(final FilePreviewView p1) {
    injectFilePreviewView(p1);
  }

  /**
   * Delegates to injectOptionRowMembers, which needs a non-null logged-in user.
   */
  @Override
  public void injectOptionRow(final OptionRow p1) {
    injectOptionRowMembers(p1);
  }

  /**
   * Delegates to injectCropActivity, which fills the base and base-activity members.
   */
  @Override
  public void inject(final CropActivity p1) {
    injectCropActivity(p1);
  }

  /**
   * Delegates to injectCropFragment.
   */
  @Override
  public void inject(final CropFragment p1) {
    injectCropFragment(p1);
  }

  /**
   * Delegates to injectAvatarView.
   */
  @Override
  public void inject10(final AvatarView p1) {
    injectAvatarView(p1);
  }

  /**
   * Delegates to injectFilePreviewFragment, which fills the same members as the crop activity.
   */
  @Override
  public void showFilePreviewPage(final FilePreviewBaseActivity p1) {
    injectFilePreviewFragment(p1);
  }

  /**
   * Delegates to injectMaterialTabView.
   */
  @Override
  public void inject9(final MaterialTabView p1) {
    injectMaterialTabView(p1);
  }

  /**
   * Delegates to injectScamView.
   */
  @Override
  public void inject8(final ScamPopupView p1) {
    injectScamView(p1);
  }

  /**
   * Parent-backed provider: get() calls the UserComponent every time without caching and turns a
   * null into NullPointerException; the classes below follow the same pattern for other parent
   * values.
   */
  private static final class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final UserComponent userComponent;

    UserLoginStoreProvider(UserComponent userComponent) {

      this.userComponent = userComponent;

    }

    @Override
    public UserLoginStore get() {
      return (UserLoginStore) Preconditions.checkNotNull(userComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the ScreenTracker that the login-receive controller reads through a Lazy.
   */
  private static final class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final UserComponent userComponent;

    MarketingTrackingSessionProvider(UserComponent userComponent) {

      this.userComponent = userComponent;

    }

    @Override
    public ScreenTracker get() {
      return (ScreenTracker) Preconditions.checkNotNull(userComponent.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds the auth interactor provider together with the API and data event bus providers.
   */
  private static final class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final UserComponent userComponent;

    WhatsappAuthStoreProvider(UserComponent userComponent) {

      this.userComponent = userComponent;

    }

    @Override
    public WhatsappAuthStore get() {
      return (WhatsappAuthStore) Preconditions.checkNotNull(userComponent.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds the auth interactor provider with the URL API from the parent.
   */
  private static final class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
    private final UserComponent userComponent;

    WhatsappAuthApiProvider(UserComponent userComponent) {

      this.userComponent = userComponent;

    }

    @Override
    public WhatsappUrlApi get() {
      return (WhatsappUrlApi) Preconditions.checkNotNull(userComponent.whatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used both by trackerProvider in initialize and as a Lazy on the login-receive controller.
   */
  private static final class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final UserComponent userComponent;

    SettingConfigStoreProvider(UserComponent userComponent) {

      this.userComponent = userComponent;

    }

    @Override
    public SettingConfigStore get() {
      return (SettingConfigStore) Preconditions.checkNotNull(userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the CommonHelper factory and the auth interactor factory.
   */
  private static final class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final UserComponent userComponent;

    DataEventBusProvider(UserComponent userComponent) {

      this.userComponent = userComponent;

    }

    @Override
    public NetworkEventBus get() {
      return (NetworkEventBus) Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passed only to the in-app update factory.
   */
  private static final class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final UserComponent userComponent;

    ActivityTrackerProvider(UserComponent userComponent) {

      this.userComponent = userComponent;

    }

    @Override
    public ActivityTracker get() {
      return (ActivityTracker) Preconditions.checkNotNull(userComponent.activityTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passed to both in-app update factories.
   */
  private static final class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final UserComponent userComponent;

    InAppUpdateStoreProvider(UserComponent userComponent) {

      this.userComponent = userComponent;

    }

    @Override
    public InAppUpdateStore get() {
      return (InAppUpdateStore) Preconditions.checkNotNull(userComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passed only to the permissions factory.
   */
  private static final class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final UserComponent userComponent;

    PermissionStoreProvider(UserComponent userComponent) {

      this.userComponent = userComponent;

    }

    @Override
    public PermissionRequestStore get() {
      return (PermissionRequestStore) Preconditions.checkNotNull(userComponent.permissionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passed only to the permissions factory; other login store uses call the parent directly.
   */
  private static final class LoginStoreProvider implements Provider<LoginStore> {
    private final UserComponent userComponent;

    LoginStoreProvider(UserComponent userComponent) {

      this.userComponent = userComponent;

    }

    @Override
    public LoginStore get() {
      return (LoginStore) Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two required inputs; the setters reject null at once, and build rejects any input
   * that was never set.
   */
  public static final class Builder {
    private ActivityModule activity;

    private UserComponent userComponent;

    private Builder() {
    }

    /**
     * A null module throws NullPointerException immediately; calling again replaces the earlier
     * value.
     */
    public Builder activity(ActivityModule activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * A null parent throws NullPointerException immediately; calling again replaces the earlier
     * value.
     */
    public Builder userComponent(UserComponent userComponent) {
      this.userComponent = Preconditions.checkNotNull(userComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the missing class. Each build
     * makes a new component with its own DoubleCheck caches, so calling build twice on one Builder
     * yields two components that wire their scoped objects separately.
     */
    public ImageCropComponent build() {
      Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
      Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
      return new DaggerImageCropComponent(activity, userComponent);
    }
  }
}
