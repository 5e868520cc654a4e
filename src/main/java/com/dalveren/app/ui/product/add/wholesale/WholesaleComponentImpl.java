/*
 * Builds one activity's object graph from an ActivityModule and a parent UserComponent, then
 * injects fields into the wholesale screen, the file preview screens and several views. The
 * builder requires both inputs, and the private constructor runs initProviders once to store one
 * provider per dependency. Every object that comes from the activity module is wrapped in
 * DoubleCheck, so it is created once per component and shared by every later injection. Objects
 * that come from UserComponent are requested again on each get and null-checked. Presenters,
 * helpers and the login-receive controller are constructed anew for each injection call.
 */
package com.dalveren.app.ui.product.add.wholesale;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

import android.app.Activity;
import android.content.Context;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.activity.ActionBarFactory;
import com.dalveren.app.activity.ActivityFactory;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.CommonControllerFactory;
import com.dalveren.app.activity.CommonUiFactory;
import com.dalveren.app.activity.CommonUiHelperFactory;
import com.dalveren.app.activity.ContextFactory;
import com.dalveren.app.activity.InAppUpdateFactory;
import com.dalveren.app.activity.InAppUpdateProviderFactory;
import com.dalveren.app.activity.PermissionsFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.activity.UtilFactory;
import com.dalveren.app.activity.UtilServiceFactory;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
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
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.filepreview.FilePreviewInjector;
import com.dalveren.app.ui.filepreview.FilePreviewView2;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class WholesaleComponentImpl implements WholesaleComponent {

  /**
   * These providers are assigned only in initProviders and are never reassigned. The
   * DoubleCheck-wrapped ones cache their first result for the lifetime of this component.
   */
  private Provider<Navigator> commonUtilsProvider;
  private Provider<PresenterScope> navigatorProvider;
  private Provider<ShadowLayout> layoutHelperProvider;
  private Provider<LoginStore> loginStoreProvider;
  private Provider<PermissionRequestStore> permissionStoreProvider;
  private Provider<PermissionService> permissionsManagerProvider;
  private Provider<Activity> activityProvider;
  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;
  private Provider<ActivityTracker> activityTrackerProvider;
  private Provider<ShopeeInAppUpdate> inAppUpdateProvider;
  private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderProvider;
  private Provider<ActionBarController> actionBarPresenterProvider;
  private Provider<LoadingOverlay> dialogHelperProvider;
  private Provider<NetworkEventBus> dataEventBusProvider;
  private Provider<CommonHelper> toastPresenterProvider;
  private Provider<SettingConfigStore> settingConfigStoreProvider;
  private Provider<TrackingV3Tracker> trackingSessionProvider;
  private Provider<WhatsappUrlApi> whatsappAuthApiProvider;
  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;
  /**
   * This provider is not wrapped in DoubleCheck here, so whether each get builds a new interactor
   * is decided by AuthInteractorFactory alone.
   */
  private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;
  private Provider<ScreenTracker> marketingTrackingSessionProvider;
  private Provider<UserLoginStore> userLoginStoreProvider;
  private Provider<WhatsappLoginTrackingSession> whatsappTrackingSession;
  private Provider<Context> contextProvider;

  /**
   * Parent component. Every direct lookup in the inject and create methods goes through it, and
   * each result is passed through checkNotNull.
   */
  private final UserComponent userComponent;

  /**
   * Call setActivity and setUserComponent on the returned builder before build, or build throws.
   */
  public static WholesaleComponentBuilder builder() {
    return new WholesaleComponentBuilder();
  }

  /**
   * The constructor is reachable only from the builder. Every provider field stays null until
   * initProviders returns, so no getter or inject method may run earlier.
   */
  private WholesaleComponentImpl(ActivityModule activityModuleParam, UserComponent userComponent) {
    this.userComponent = userComponent;

    initProviders(activityModuleParam, userComponent);
  }

  /**
   * Assignment order matters because later factories receive earlier providers as arguments. For
   * example, loginStoreProvider and permissionStoreProvider must exist before
   * PermissionsFactory.create, and trackingSessionProvider before
   * WhatsappLoginTrackingSessionFactory.create. Moving a line above the assignment it reads would
   * pass a null provider into a factory.
   */
  private void initProviders(ActivityModule activityModuleParam, UserComponent userComponentParam) {
    this.commonUtilsProvider =
        DoubleCheck.provider(UtilFactory.create(activityModuleParam));
    this.navigatorProvider =
        DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
    this.layoutHelperProvider =
        DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
    // Providers backed by UserComponent are left unmemoized, so each get asks userComponent again.
    loginStoreProvider = new LoginStoreProvider(userComponentParam);
    permissionStoreProvider = new PermissionStoreProvider(userComponentParam);
    this.permissionsManagerProvider =
        DoubleCheck.provider(PermissionsFactory.create(activityModuleParam, loginStoreProvider, permissionStoreProvider));
    this.activityProvider = DoubleCheck.provider(
        ActivityFactory.create(activityModuleParam));
    inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponentParam);
    activityTrackerProvider = new ActivityTrackerProvider(userComponentParam);
    // The update object receives the memoized activityProvider, so it sees the same Activity
    // instance that the file preview views get.
    this.inAppUpdateProvider =
        DoubleCheck.provider(InAppUpdateFactory.create(activityModuleParam, activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));
    // The same inAppUpdateStoreProvider instance is passed here and in the line above, and the
    // memoized inAppUpdateProvider means this provider wraps the one shared update object.
    this.inAppUpdateProviderProvider = DoubleCheck.provider(
        InAppUpdateProviderFactory.create(activityModuleParam, inAppUpdateProvider,
            inAppUpdateStoreProvider));
    this.actionBarPresenterProvider = DoubleCheck.provider(
        ActionBarFactory.create(activityModuleParam));
    this.dialogHelperProvider =
        DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
    dataEventBusProvider = new DataEventBusProvider(userComponentParam);
    // dataEventBusProvider must already be assigned, because it is also reused below for
    // authInteractorProvider.
    this.toastPresenterProvider =
        DoubleCheck.provider(CommonControllerFactory.create(activityModuleParam, dataEventBusProvider));
    settingConfigStoreProvider = new SettingConfigStoreProvider(userComponentParam);
    trackingSessionProvider = DoubleCheck.provider(TrackingV3Factory.create(activityModuleParam, settingConfigStoreProvider));
    whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponentParam);
    whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponentParam);
    // This depends on three providers assigned earlier, and it is consumed only through
    // DoubleCheck.lazy in injectWhatsappFields.
    authInteractorProvider = AuthInteractorFactory.create(dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);
    marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponentParam);
    userLoginStoreProvider = new UserLoginStoreProvider(userComponentParam);
    // Built on the memoized trackingSessionProvider, so any session this produces shares the one
    // TrackingV3Tracker that the base classes receive through injectTrackingV3.
    whatsappTrackingSession = WhatsappLoginTrackingSessionFactory.create(trackingSessionProvider);
    this.contextProvider = DoubleCheck.provider(
        ContextFactory.create(activityModuleParam));
  }

  @Override
  public Navigator getAppUtil() {
    // Returns the same memoized Navigator on every call. That same instance also goes to avatar,
    // scam popup, action bar and home activity views.
    return commonUtilsProvider.get();
  }

  @Override
  public PermissionService getPermissionsHandler() {
    // The first call creates the PermissionService from the module plus the login and permission
    // store providers, and later calls return that instance.
    return permissionsManagerProvider.get();
  }

  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    // This is memoized. The first call also forces creation of the shared in-app update object it
    // wraps.
    return inAppUpdateProviderProvider.get();
  }

  @Override
  public void injectFilePreviewBase(FilePreviewBaseActivity baseFilePreviewActivity) {
    // This performs the same injection as showFilePreviewPage.
    injectBaseFields(baseFilePreviewActivity);
  }

  @Override
  public void injectActionBarView(ActionBarView2 actionBar) {
    injectActionBarFields(actionBar);
  }

  @Override
  public void inject10(AvatarView avatarView) {
    injectAvatarFields(avatarView);
  }

  @Override
  public void inject8(ScamPopupView scamPopupView) {
    injectScamFields(scamPopupView);
  }

  @Override
  public void inject9(MaterialTabView materialTabView) {
    injectMaterialTabFields(materialTabView);
  }

  @Override
  public void injectFilePreview(FilePreviewView2 view2) {
    // This compiles only because FilePreviewView2 is assignable to FilePreviewView, so it receives
    // exactly the fields that showFilePreviewer sets.
    injectFilePreviewFields(view2);
  }

  @Override
  public void showFilePreviewer(FilePreviewView view) {
    injectFilePreviewFields(view);
  }

  @Override
  public void showFilePreviewPage(FilePreviewBaseActivity activity) {
    injectBaseFields(activity);
  }

  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    // Only the action handler is set here, and it uses the component-wide Navigator from
    // getAppUtil.
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
  }

  @Override
  public void injectWholesaleView(WholesaleView wholesaleView) {
    // The wholesale screen gets the full base and activity field set plus its own helper.
    injectWholesaleFields(wholesaleView);
  }

  @Override
  public void injectOptionRow(OptionRow optionRow) {
    injectOptionRowFields(optionRow);
  }

  /**
   * Member injection for the file preview activity. Memoized objects are shared, but a new
   * Whatsapp controller, LoginPresenter2 and TrackLogHelper are built on every call. The same field
   * list is repeated in injectWholesaleFields, so changes here must be mirrored there.
   */
  private FilePreviewBaseActivity injectBaseFields(
      FilePreviewBaseActivity instance) {
    // A null from any UserComponent lookup makes checkNotNull throw NullPointerException with this
    // message, which stops injection partway, and fields set before that point remain set.
    BaseMembersInjector.injectAppUtil(instance, checkNotNull(userComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, checkNotNull(userComponent.uiEventBus(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, checkNotNull(userComponent.appLifeCycleManager(),
        "Cannot return null from a non-@Nullable component method"));
    // The memoized LoadingOverlay is the same one injectFilePreviewFields hands to file preview
    // views.
    BaseMembersInjector.injectCommonView(instance, dialogHelperProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, checkNotNull(userComponent.tracker(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, checkNotNull(userComponent.loggedInUser(),
        "Cannot return null from a non-@Nullable component method"));
    // This gets the same memoized CommonHelper that injectCommonController receives below, so both
    // fields hold one instance.
    BaseMembersInjector.injectCommonHelper(instance, toastPresenterProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, commonUtilsProvider.get());
    BaseMembersInjector.injectInteractor(instance, checkNotNull(userComponent.clearNotificationInteractor(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, checkNotNull(userComponent.actionTracker(),
        "Cannot return null from a non-@Nullable component method"));
    // This is the shared tracker that also backs the lazily created login tracking session.
    BaseMembersInjector.injectTrackingV3(instance, trackingSessionProvider.get());
    BaseMembersInjector.injectDataStore(instance, checkNotNull(userComponent.loginStore(),
        "Cannot return null from a non-@Nullable component method"));
    // A new controller is created for each injected activity. Its own dependencies are resolved
    // lazily, only when it first uses them.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, checkNotNull(userComponent.actionRequiredCounter(),
        "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, checkNotNull(userComponent.activityCounter(),
        "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, checkNotNull(userComponent.chatBadgeUpdateInteractor(),
        "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, toastPresenterProvider.get());
    // Both the login helper and the track log helper are new per call, and each reads loginStore
    // from UserComponent at construction time.
    BaseActivityMembersInjector.injectLoginHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTracklogHelper());
    return instance;
  }

  /**
   * The presenter scope and navigator are memoized and shared. The search callbacks object is new
   * for each action bar.
   */
  private ActionBarView2 injectActionBarFields(ActionBarView2 instance) {
    SearchViewMembersInjector.injectEventBusHelper(instance, checkNotNull(userComponent.uiEventBus(),
        "Cannot return null from a non-@Nullable component method"));
    SearchViewMembersInjector.injectPresenterScope(instance, navigatorProvider.get());
    SearchViewMembersInjector.injectSearchHelper(instance, createUiEventBusCallbacks());
    SearchViewMembersInjector.injectNavigator(instance, commonUtilsProvider.get());
    SearchViewMembersInjector.injectFeatureToggleManager(instance, checkNotNull(userComponent.featureToggleManager(),
        "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * This receives the component-wide Navigator instance.
   */
  private AvatarView injectAvatarFields(AvatarView instance) {
    AvatarViewMembersInjector.injectImageLoaderHelper(instance, commonUtilsProvider.get());
    return instance;
  }

  /**
   * This uses the same Navigator as getAppUtil.
   */
  private ScamPopupView injectScamFields(ScamPopupView instance) {
    ScamPopupMembersInjector.injectHelper(instance, commonUtilsProvider.get());
    return instance;
  }

  /**
   * The ShadowLayout is memoized, so every tab view in this component shares one instance.
   */
  private MaterialTabView injectMaterialTabFields(MaterialTabView instance) {
    MaterialTabViewMembersInjector.injectShadowHelper(instance, layoutHelperProvider.get());
    return instance;
  }

  /**
   * Only the presenter is new per view. The app utilities, ActionBarController, Activity and
   * LoadingOverlay are memoized and shared among all file preview views.
   */
  private FilePreviewView injectFilePreviewFields(FilePreviewView instance) {
    FilePreviewInjector.injectAppUtils(instance, navigatorProvider.get());
    FilePreviewInjector.injectPresenter(instance, createFilePreviewInteractor());
    FilePreviewInjector.injectActionBar(instance, actionBarPresenterProvider.get());
    FilePreviewInjector.injectActivity(instance, activityProvider.get());
    FilePreviewInjector.injectHelper(instance, dialogHelperProvider.get());
    return instance;
  }

  private OptionRow injectOptionRowFields(OptionRow instance) {
    // The logged-in user is read from UserComponent at injection time and null-checked.
    OptionRowMembersInjector.injectUserInfo(instance, checkNotNull(userComponent.loggedInUser(),
        "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new FilePreviewPresenter and FileDownloadInteractor are created on each call, with no
   * caching.
   */
  private FilePreviewPresenter createFilePreviewInteractor() {
    return new FilePreviewPresenter(createFileDownloadInteractor());
  }

  /**
   * Either the event bus or the HTTP client being null throws before the interactor is
   * constructed.
   */
  private FileDownloadInteractor createFileDownloadInteractor() {
    return new FileDownloadInteractor(
        checkNotNull(userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"),
        checkNotNull(userComponent.okHttpClient(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * This reads loginStore directly from UserComponent rather than through loginStoreProvider. Both
   * routes call the same component method.
   */
  private LoginPresenter2 createLoginHelper() {
    return new LoginPresenter2(checkNotNull(userComponent.loginStore(),
        "Cannot return null from a non-@Nullable component method"));
  }

  private TrackLogHelper createTracklogHelper() {
    return new TrackLogHelper(checkNotNull(userComponent.loginStore(),
        "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The callbacks object wraps the UI event bus that was fetched at the moment the action bar was
   * injected.
   */
  private ActionBarView2.ActionBarPresenter createUiEventBusCallbacks() {
    return new ActionBarView2.ActionBarPresenter(checkNotNull(userComponent.uiEventBus(),
        "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The feature toggle manager is read once, at construction. injectWhatsappFields then fills the
   * remaining fields before the controller is returned.
   */
  private WhatsappLoginReceiveController createWhatsappController() {
    return injectWhatsappFields(
        WhatsappLoginReceiveControllerFactory.create(checkNotNull(userComponent.featureToggleManager(),
            "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * Each DoubleCheck.lazy wrapper calls its provider on its first get and caches the result. The
   * lookups are deferred until the controller uses them, and the caching is per controller,
   * because each new controller receives new Lazy wrappers.
   */
  private WhatsappLoginReceiveController injectWhatsappFields(WhatsappLoginReceiveController instance) {
    // Because authInteractorProvider is not memoized, this Lazy ensures the interactor is obtained
    // at most once per controller.
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(authInteractorProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(marketingTrackingSessionProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(whatsappTrackingSession));
    return instance;
  }

  /**
   * Fields are set in this order: base fields, then activity fields, then the wholesale helper
   * last, so a null lookup earlier leaves the helper unset.
   */
  private WholesaleView injectWholesaleFields(WholesaleView instance) {
    BaseMembersInjector.injectAppUtil(instance, checkNotNull(userComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, checkNotNull(userComponent.uiEventBus(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, checkNotNull(userComponent.appLifeCycleManager(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, dialogHelperProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, checkNotNull(userComponent.tracker(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, checkNotNull(userComponent.loggedInUser(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, toastPresenterProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, commonUtilsProvider.get());
    BaseMembersInjector.injectInteractor(instance, checkNotNull(userComponent.clearNotificationInteractor(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, checkNotNull(userComponent.actionTracker(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingSessionProvider.get());
    BaseMembersInjector.injectDataStore(instance, checkNotNull(userComponent.loginStore(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, checkNotNull(userComponent.actionRequiredCounter(),
        "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, checkNotNull(userComponent.activityCounter(),
        "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, checkNotNull(userComponent.chatBadgeUpdateInteractor(),
        "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, toastPresenterProvider.get());
    BaseActivityMembersInjector.injectLoginHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTracklogHelper());
    // The wholesale helper is new for each injected screen.
    WholesaleInjector.injectWholesaleHelper(instance, createWholesaleHelper());

    return instance;
  }

  private WholesaleHelper createWholesaleHelper() {
    // The Context comes from the memoized module provider. The setting store is read directly from
    // UserComponent, which is the same call settingConfigStoreProvider makes.
    return new WholesaleHelper(contextProvider.get(), checkNotNull(userComponent.settingConfigStore(),
        "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each provider class below holds the parent component and forwards get to one of its methods. A
   * null result throws NullPointerException, and nothing is cached.
   */
  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {

    private final UserComponent userComponent;

    UserLoginStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public UserLoginStore get() {
      return checkNotNull(userComponent.userLoginStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This provider reaches the controller only through a Lazy, so the tracker lookup waits until
   * the controller first needs it.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {

    private final UserComponent userComponent;

    MarketingTrackingSessionProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ScreenTracker get() {
      return checkNotNull(userComponent.marketingTrackingSession(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This is passed, together with the API provider below, into AuthInteractorFactory.create.
   */
  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {

    private final UserComponent userComponent;

    WhatsappAuthStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public WhatsappAuthStore get() {
      return checkNotNull(userComponent.whatsappAuthStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This is consumed only by AuthInteractorFactory, so its lookup happens whenever that factory
   * requests the API.
   */
  private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {

    private final UserComponent userComponent;

    WhatsappAuthApiProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public WhatsappUrlApi get() {
      return checkNotNull(userComponent.whatsappAuthApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This feeds TrackingV3Factory and, lazily, the login-receive controller's setting store.
   */
  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {

    private final UserComponent userComponent;

    SettingConfigStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public SettingConfigStore get() {
      return checkNotNull(userComponent.settingConfigStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
  /**
   * The toast presenter factory and the auth interactor factory both share this single provider
   * instance.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {

    private final UserComponent userComponent;

    DataEventBusProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public NetworkEventBus get() {
      return checkNotNull(userComponent.dataEventBus(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
  /**
   * This is used only by InAppUpdateFactory when the memoized update object is first created.
   */
  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {

    private final UserComponent userComponent;

    ActivityTrackerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ActivityTracker get() {
      return checkNotNull(userComponent.activityTracker(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Both in-app update factories receive this one provider instance.
   */
  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {

    private final UserComponent userComponent;

    InAppUpdateStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public InAppUpdateStore get() {
      return checkNotNull(userComponent.inAppUpdateStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This is consumed only when the memoized PermissionService is first built.
   */
  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {

    private final UserComponent userComponent;

    PermissionStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public PermissionRequestStore get() {
      return checkNotNull(userComponent.permissionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This feeds PermissionsFactory. Other login store uses call userComponent.loginStore()
   * directly.
   */
  private static class LoginStoreProvider implements Provider<LoginStore> {

    private final UserComponent userComponent;

    LoginStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public LoginStore get() {
      return checkNotNull(userComponent.loginStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Each setter rejects null immediately, and build additionally rejects any input that was never
   * set.
   */
  public static final class WholesaleComponentBuilder {
    private ActivityModule activity;

    private UserComponent userComponent;

    /**
     * Sets the supplied value of activity module for this component.
     *
     * @param activityParam the activity module to use for this component
     * @return the builder for the component
     * @throws NullPointerException if the activity module is null
     */
    public WholesaleComponentBuilder setActivity(ActivityModule activityParam) {
      // A null module throws NullPointerException here rather than later in build.
      this.activity = checkNotNull(activityParam);
      return this;
    }

    public WholesaleComponentBuilder setUserComponent(
        UserComponent userComponentParam) {
      // A null component is rejected here, before build.
      this.userComponent = checkNotNull(userComponentParam);
      return this;
    }

    /**
     * Returns a new wholesale component.
     *
     * @throws IllegalStateException if the activity module or the user component is not set.
     */
    public WholesaleComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing class when the
      // field is still null.
      checkBuilderRequirement(activity, ActivityModule.class);
      checkBuilderRequirement(userComponent, UserComponent.class);
      // Each build call returns a new component with its own memoized providers. Calling build
      // twice on the same builder gives two components that share the module and parent component
      // but none of the cached instances.
      return new WholesaleComponentImpl(
          activity,
          userComponent);
    }

    /**
     * The constructor is private, so builders are obtained only through the static builder()
     * method.
     */
    private WholesaleComponentBuilder() {}

  }
}
