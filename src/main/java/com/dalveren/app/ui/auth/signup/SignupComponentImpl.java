/*
 * Wires the dependencies of the phone sign-up screens, and of the shared activity-host views, from
 * an ActivityModule and a parent UserComponent. The Builder takes both, and the constructor then
 * runs initialize, which assigns every Provider field in dependency order. Each public inject or
 * get method delegates to a private helper that hands ready objects to static MembersInjector
 * setters. Providers wrapped by DoubleCheck.provider hold one instance per component, while create
 * helpers and the nested delegating providers produce or fetch a value on each call. Any null
 * returned by the UserComponent becomes a NullPointerException through Preconditions.checkNotNull.
 */
package com.dalveren.app.ui.auth.signup;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.activity.ActionBarFactory;
import com.dalveren.app.activity.ActivityFactory;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.CommonControllerFactory;
import com.dalveren.app.activity.InAppUpdateFactory;
import com.dalveren.app.activity.InAppUpdateProviderFactory;
import com.dalveren.app.activity.CommonUiFactory;
import com.dalveren.app.activity.UtilFactory;
import com.dalveren.app.activity.PermissionsFactory;
import com.dalveren.app.activity.CommonUiHelperFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.activity.UtilServiceFactory;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.JobInteractor;
import com.dalveren.app.domain.interactor.JobInteractorFactory;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.actionbar.SearchViewMembersInjector;
import com.dalveren.app.ui.auth.signup.phone.PhoneDetailView_MembersInjector;
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpActivity;
import com.dalveren.app.ui.auth.signup.phone.RegisterErrorCallback;
import com.dalveren.app.ui.auth.signup.phone.SignUpFormState;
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
import com.dalveren.app.ui.common.LoginPresenter2;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.LoadingOverlay;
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
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Implements the two sign-up methods and the ActivityHost methods it inherits; instances are made
 * only through Builder, since the constructor is private.
 */
public final class SignupComponentImpl implements SignupComponent {
  /**
   * Cached per component; the same Navigator goes to the language, locale, image-loader and
   * scam-popup setters, the action bar, getAppUtil and activity rows.
   */
  private Provider<Navigator> navigatorProvider;

  /**
   * Cached; one PresenterScope is shared by the action bar, the phone form fragment and the file
   * preview fragment.
   */
  private Provider<PresenterScope> presenterScopeProvider;

  /**
   * Cached; read only when a MaterialTabView is injected.
   */
  private Provider<ShadowLayout> shadowLayoutProvider;

  /**
   * Delegates to userComponent and is read only by the permissions factory; other code paths call
   * userComponent.loginStore() directly instead.
   */
  private Provider<LoginStore> loginStoreProvider;

  private Provider<PermissionRequestStore> permissionStoreProvider;

  /**
   * Cached; its first get() builds the PermissionService from the module plus the login and
   * permission-request stores.
   */
  private Provider<PermissionService> permissionsProvider;

  /**
   * Cached; the same Activity reaches the in-app update factory, the phone form fragment and the
   * file preview fragment.
   */
  private Provider<Activity> activityProvider;

  /**
   * Delegating; feeds both in-app update factories.
   */
  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  private Provider<ActivityTracker> activityTrackerProvider;

  /**
   * Cached; built from the activity, the in-app update store and the activity tracker, and itself
   * an input to inAppUpdateProvider.
   */
  private Provider<ShopeeInAppUpdate> shopeeInAppUpdateProvider;

  /**
   * Cached wrapper over shopeeInAppUpdateProvider and the store; getInAppUpdateProvider returns
   * it.
   */
  private Provider<ShopeeInAppUpdateProvider> inAppUpdateProvider;

  /**
   * Cached; read only when a FilePreviewView is injected.
   */
  private Provider<ActionBarController> actionBarProvider;

  /**
   * Cached; one LoadingOverlay goes to both activity kinds, the phone form fragment and the file
   * preview fragment.
   */
  private Provider<LoadingOverlay> loadingOverlayProvider;

  /**
   * Delegating provider used only as a factory input for commonHelperProvider and
   * authInteractorProvider; direct injections fetch userComponent.dataEventBus() themselves.
   */
  private Provider<NetworkEventBus> dataEventBusProvider;

  /**
   * Cached; each activity injection passes this one instance twice, once to the base common helper
   * setter and once to the base-activity common controller setter.
   */
  private Provider<CommonHelper> commonHelperProvider;

  /**
   * Delegating; feeds trackingV3Provider and the controller's lazy setting config store.
   */
  private Provider<SettingConfigStore> settingConfigStoreProvider;

  /**
   * Cached; reused by the activity, fragment and WhatsApp tracking session wiring, so all of them
   * share one TrackingV3Tracker.
   */
  private Provider<TrackingV3Tracker> trackingV3Provider;

  private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  /**
   * Not wrapped in DoubleCheck.provider, so this component keeps no cache of its own for it; reuse
   * comes only from the Lazy each controller holds.
   */
  private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;

  /**
   * Delegating providers resolved only through the controller's Lazy handles.
   */
  private Provider<ScreenTracker> marketingTrackingSessionProvider;

  private Provider<UserLoginStore> userLoginStoreProvider;

  /**
   * Same as authInteractorProvider: uncached here and built over trackingV3Provider.
   */
  private Provider<WhatsappLoginTrackingSession> whatsappTrackingSession;

  /**
   * Parent component that supplies most app-wide objects; helpers query it on every injection
   * rather than storing the results.
   */
  private final UserComponent userComponent;

  /**
   * Assigns userComponent before initialize so the field is ready for any later create or inject
   * helper; initialize itself reads only the parameters.
   */
  private SignupComponentImpl(ActivityModule activityModuleParam, UserComponent userComponentParam
  ) {
    this.userComponent = userComponentParam;
    initialize(activityModuleParam, userComponentParam);
  }

  /**
   * Entry point for construction; see Builder.build for the required inputs.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new interactor on every call, built from the parent's dataEventBus() and
   * okHttpClient().
   */
  private FileDownloadInteractor createFileDownloadInteractor() {
    return new FileDownloadInteractor(Preconditions.checkNotNull(userComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Fresh TrackLogHelper per activity injection, wrapping the parent's login store.
   */
  private TrackLogHelper createTrackLogInteractor() {
    return new TrackLogHelper(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Only the shadow helper field is set; it is the cached ShadowLayout.
   */
  private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
    MaterialTabViewMembersInjector.injectShadowHelper(instance, shadowLayoutProvider.get());
    return instance;
  }

  /**
   * Gives the row the logged-in user from the parent; a null user aborts injection with a
   * NullPointerException.
   */
  private OptionRow injectOptionRowFields(OptionRow instance) {
    OptionRowMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Fills five action bar fields; the search helper is a new ActionBarPresenter per injection,
   * while presenter scope and navigator are the cached component instances.
   */
  private ActionBarView2 injectActionBar(ActionBarView2 instance) {
    SearchViewMembersInjector.injectEventBusHelper(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    SearchViewMembersInjector.injectPresenterScope(instance, presenterScopeProvider.get());
    SearchViewMembersInjector.injectSearchHelper(instance, createActionBarCallbacks());
    SearchViewMembersInjector.injectNavigator(instance, navigatorProvider.get());
    SearchViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * New JobInteractor per call from the data event bus, job manager and setting config store; used
   * only for the phone form presenter.
   */
  private JobInteractor createJobInteractor() {
    return JobInteractorFactory.create(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(userComponent.jobManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds a new controller per call: the factory takes the feature toggle manager, then the
   * members injector adds its lazy dependencies before the controller is returned to any caller.
   */
  private WhatsappLoginReceiveController createWhatsappLoginReceiveController() {
    WhatsappLoginReceiveController whatsappLoginReceiveController = WhatsappLoginReceiveControllerFactory.create(Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    injectWhatsappLoginReceiveController(whatsappLoginReceiveController);
    return whatsappLoginReceiveController;
  }

  /**
   * Runs the base setters first and the base-activity setters second, and must stay identical to
   * injectFilePreviewActivity. Example: injecting two PhoneSignUpActivity instances gives both the
   * same Navigator, LoadingOverlay and common helper, but two distinct WhatsApp controllers,
   * LoginPresenter2 objects and TrackLogHelpers.
   */
  private PhoneSignUpActivity injectSignupPhoneDependencies(PhoneSignUpActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, loadingOverlayProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, commonHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, navigatorProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    // A fresh controller per activity, so controller state is never shared between screens.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, commonHelperProvider.get());
    // Despite the shared setter name, this base-activity injectCommonHelper takes a new
    // LoginPresenter2, not the commonHelperProvider instance used above.
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStoreHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogInteractor());
    return instance;
  }

  /**
   * Assignment order is a dependency order: every provider passed into a factory must be assigned
   * earlier, or the factory receives the field's default null.
   */
  private void initialize(final ActivityModule activityModuleParam,
      final UserComponent userComponentParam) {
    // DoubleCheck.provider creates the instance on the first get() and returns that same instance
    // for the rest of this component's life.
    this.navigatorProvider = DoubleCheck.provider(UtilFactory.create(activityModuleParam));
    this.presenterScopeProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
    this.shadowLayoutProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
    // Plain delegating providers re-query userComponent on each get() and cache nothing.
    this.loginStoreProvider = new LoginStoreProvider(userComponentParam);
    this.permissionStoreProvider = new PermissionStoreProvider(userComponentParam);
    // Needs loginStoreProvider and permissionStoreProvider from the two lines above.
    this.permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(activityModuleParam, loginStoreProvider, permissionStoreProvider));
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModuleParam));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponentParam);
    this.activityTrackerProvider = new ActivityTrackerProvider(userComponentParam);
    // Needs activityProvider, inAppUpdateStoreProvider and activityTrackerProvider, so it follows
    // all three.
    this.shopeeInAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModuleParam, activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));
    // Wraps shopeeInAppUpdateProvider, so it must come after it.
    this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModuleParam, shopeeInAppUpdateProvider, inAppUpdateStoreProvider));
    this.actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
    this.loadingOverlayProvider = DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
    this.dataEventBusProvider = new DataEventBusProvider(userComponentParam);
    // Needs dataEventBusProvider, assigned just above.
    this.commonHelperProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModuleParam, dataEventBusProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponentParam);
    // Needs settingConfigStoreProvider; whatsappTrackingSession below in turn needs this.
    this.trackingV3Provider = DoubleCheck.provider(TrackingV3Factory.create(activityModuleParam, settingConfigStoreProvider));
    this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponentParam);
    this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponentParam);
    // Depends on the data event bus, WhatsApp API and WhatsApp store providers, all assigned
    // earlier.
    this.authInteractorProvider = AuthInteractorFactory.create(dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);
    this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponentParam);
    this.userLoginStoreProvider = new UserLoginStoreProvider(userComponentParam);
    this.whatsappTrackingSession = WhatsappLoginTrackingSessionFactory.create(trackingV3Provider);
  }

  /**
   * Each DoubleCheck.lazy wrapper belongs to one controller and keeps its first result, so a
   * controller reuses its interactor and tracking session even though the component does not cache
   * them.
   */
  private WhatsappLoginReceiveController injectWhatsappLoginReceiveController(
      WhatsappLoginReceiveController instance) {
    // The controller receives lazy handles, so nothing is resolved until first use.
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(authInteractorProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(marketingTrackingSessionProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(whatsappTrackingSession));
    return instance;
  }

  /**
   * Each fragment injection gets a new RegisterErrorCallback as its event bus value, plus the
   * cached activity, scope, overlay, navigator and tracking objects.
   */
  private SignUpFormState injectSignupPhoneFragmentDependencies(SignUpFormState instance) {
    PhoneDetailView_MembersInjector.injectEventBus(instance, createSignupPhonePresenter());
    PhoneDetailView_MembersInjector.injectActivity(instance, activityProvider.get());
    PhoneDetailView_MembersInjector.injectSessionUtil(instance, presenterScopeProvider.get());
    PhoneDetailView_MembersInjector.injectPresenterHelper(instance, loadingOverlayProvider.get());
    PhoneDetailView_MembersInjector.injectLocaleUtil(instance, navigatorProvider.get());
    PhoneDetailView_MembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    PhoneDetailView_MembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    PhoneDetailView_MembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    return instance;
  }

  /**
   * New presenter and new download interactor per file preview fragment.
   */
  private FilePreviewPresenter createFilePreviewPresenter() {
    return new FilePreviewPresenter(createFileDownloadInteractor());
  }

  /**
   * New LoginPresenter2 per activity injection over the parent's login store.
   */
  private LoginPresenter2 createLoginStoreHelper() {
    return new LoginPresenter2(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The image loader helper is the cached Navigator.
   */
  private AvatarView injectAvatarView(AvatarView instance) {
    AvatarViewMembersInjector.injectImageLoaderHelper(instance, navigatorProvider.get());
    return instance;
  }

  /**
   * Combines the parent's data event bus with a fresh JobInteractor; called once per form fragment
   * injection.
   */
  private RegisterErrorCallback createSignupPhonePresenter() {
    return new RegisterErrorCallback(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), createJobInteractor());
  }

  /**
   * Same sequence as injectSignupPhoneDependencies; a change to the shared base setters must be
   * made in both.
   */
  private FilePreviewBaseActivity injectFilePreviewActivity(FilePreviewBaseActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, loadingOverlayProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, commonHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, navigatorProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, commonHelperProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStoreHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogInteractor());
    return instance;
  }

  /**
   * Passes the cached Navigator as the popup helper.
   */
  private ScamPopupView injectScamView(ScamPopupView instance) {
    ScamPopupMembersInjector.injectHelper(instance, navigatorProvider.get());
    return instance;
  }

  /**
   * New per action bar injection, wrapping the parent's UI event bus.
   */
  private ActionBarView2.ActionBarPresenter createActionBarCallbacks() {
    return new ActionBarView2.ActionBarPresenter(Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Mixes cached module objects with a fresh FilePreviewPresenter; the activity and action bar are
   * the same instances every file preview fragment receives from this component.
   */
  private FilePreviewView injectFilePreviewFragment(FilePreviewView instance) {
    FilePreviewInjector.injectAppUtils(instance, presenterScopeProvider.get());
    FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
    FilePreviewInjector.injectActionBar(instance, actionBarProvider.get());
    FilePreviewInjector.injectActivity(instance, activityProvider.get());
    FilePreviewInjector.injectHelper(instance, loadingOverlayProvider.get());
    return instance;
  }

  /**
   * Host method; the whole action bar wiring is in injectActionBar.
   */
  @Override
  public void injectActionBarView(ActionBarView2 actionBar) {
    injectActionBar(actionBar);
  }

  @Override
  public void inject10(AvatarView instance) {
    injectAvatarView(instance);
  }

  /**
   * Returns the cached Navigator, the same object injected into views here and used by
   * openHomeActivity.
   */
  @Override
  public Navigator getAppUtil() {
    return navigatorProvider.get();
  }

  /** Injects an activity row of the home page (the host's name for it): its action handler is the Navigator. */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
  }

  /**
   * One of the two methods SignupComponent declares itself; the rest come from ActivityHost.
   */
  @Override
  public void injectSignupPhoneView(PhoneSignUpActivity activity) {
    injectSignupPhoneDependencies(activity);
  }

  @Override
  public void inject8(ScamPopupView instance) {
    injectScamView(instance);
  }

  /**
   * First call creates the whole in-app update chain (activity, store, tracker,
   * ShopeeInAppUpdate); later calls return the same object.
   */
  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    return inAppUpdateProvider.get();
  }

  /**
   * Host method for the file preview fragment; see injectFilePreviewFragment.
   */
  @Override
  public void showFilePreviewer(FilePreviewView presenter) {
    injectFilePreviewFragment(presenter);
  }

  @Override
  public void inject9(MaterialTabView instance) {
    injectMaterialTabView(instance);
  }

  /**
   * Injects the phone form fragment; each call builds a new presenter chain for it.
   */
  @Override
  public void injectSignupPhoneFragment(SignUpFormState fragment) {
    injectSignupPhoneFragmentDependencies(fragment);
  }

  @Override
  public void injectOptionRow(OptionRow instance) {
    injectOptionRowFields(instance);
  }

  /**
   * First call builds the PermissionService; later calls return the cached one.
   */
  @Override
  public PermissionService getPermissionsHandler() {
    return permissionsProvider.get();
  }

  /**
   * Host method for the file preview activity; wired exactly like the phone sign-up activity.
   */
  @Override
  public void showFilePreviewPage(FilePreviewBaseActivity activity) {
    injectFilePreviewActivity(activity);
  }

  /**
   * Collects the two required inputs; setter order does not matter, and a later call to the same
   * setter replaces the earlier value.
   */
  public static final class Builder {
    private ActivityModule activity;

    private UserComponent userComponent;

    private Builder() {
    }

    public Builder activity(ActivityModule activity) {
      // Rejects null at once with a NullPointerException rather than at build time.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Each build gives a new component with its own DoubleCheck caches, so two built components
     * share no cached instances.
     */
    public SignupComponent build() {
      // Throws IllegalStateException naming the missing type when a setter was never called.
      Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
      Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
      return new SignupComponentImpl(activity, userComponent);
    }

    public Builder userComponent(UserComponent userComponent) {
      this.userComponent = Preconditions.checkNotNull(userComponent);
      return this;
    }
  }

  /**
   * Adapts one UserComponent accessor to Provider: every get() calls the parent again and fails
   * with a NullPointerException if it returns null. The other nested providers below follow this
   * same pattern.
   */
  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final UserComponent component;

    LoginStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public LoginStore get() {
      return Preconditions.checkNotNull(component.loginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only permissionsProvider.
   */
  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final UserComponent component;

    PermissionStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public PermissionRequestStore get() {
      return Preconditions.checkNotNull(component.permissionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Input to both in-app update providers.
   */
  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final UserComponent component;

    InAppUpdateStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public InAppUpdateStore get() {
      return Preconditions.checkNotNull(component.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final UserComponent component;

    ActivityTrackerProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public ActivityTracker get() {
      return Preconditions.checkNotNull(component.activityTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the common controller factory and the auth interactor factory.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final UserComponent component;

    DataEventBusProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public NetworkEventBus get() {
      return Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final UserComponent component;

    SettingConfigStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public SettingConfigStore get() {
      return Preconditions.checkNotNull(component.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Together with WhatsappAuthStoreProvider, an input to the auth interactor factory.
   */
  private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
    private final UserComponent component;

    WhatsappAuthApiProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public WhatsappUrlApi get() {
      return Preconditions.checkNotNull(component.whatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final UserComponent component;

    WhatsappAuthStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public WhatsappAuthStore get() {
      return Preconditions.checkNotNull(component.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read lazily by the WhatsApp controller through its tracker factory setter.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final UserComponent component;

    MarketingTrackingSessionProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public ScreenTracker get() {
      return Preconditions.checkNotNull(component.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read lazily by the WhatsApp controller's user login store setter.
   */
  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final UserComponent component;

    UserLoginStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public UserLoginStore get() {
      return Preconditions.checkNotNull(component.userLoginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
