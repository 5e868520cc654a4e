/*
 * Wires the object graph for the Instagram screen. A Builder checks that an ActivityModule and a
 * UserComponent are both set, and the constructor then assigns every provider field in
 * initProviders. The public InstagramAuthCallback methods either fill the fields of a view or
 * activity passed in, or return a shared object. Every object made from the ActivityModule is
 * wrapped in DoubleCheck, so it is created on its first get() and reused for the life of this
 * component. Objects taken from UserComponent go through small null-checking providers or inline
 * Preconditions checks, and helpers from the create methods are new on every call.
 */
package com.dalveren.app.instagram;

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
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class InstagramActivityComponent implements InstagramAuthCallback {
  /**
   * Source of all app-wide objects; kept so the create and inject methods can fetch from it on
   * each call, and handed to every nested provider in initProviders.
   */
  private final UserComponent userComponent;

  /**
   * Cached Navigator shared by getAppUtil, the activity row, the avatar and scam views, the action
   * bar view and both activity injections, so they all see one instance.
   */
  private Provider<Navigator> activityProvider;

  /**
   * One PresenterScope per component, given to both the file preview view and the action bar view.
   */
  private Provider<PresenterScope> sessionProvider;

  /**
   * Supplies the ShadowLayout that every MaterialTabView receives as its shadow helper; being
   * cached, all tabs share it.
   */
  private Provider<ShadowLayout> avatarProvider;

  private Provider<LoginStore> loginStoreProvider;

  private Provider<PermissionRequestStore> permissionStoreProvider;

  private Provider<PermissionService> permissionsProvider;

  /**
   * The Activity from ActivityFactory; it feeds the in-app update chain and is injected into
   * FilePreviewView.
   */
  private Provider<Activity> activityProvider2;

  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  private Provider<ActivityTracker> activityTrackerProvider;

  private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

  private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderHolder;

  private Provider<ActionBarController> actionBarProvider;

  /**
   * One LoadingOverlay shared by both activity injections and the file preview view.
   */
  private Provider<LoadingOverlay> uiEventProvider;

  private Provider<NetworkEventBus> dataEventBusProvider;

  /**
   * CommonHelper built with the data event bus; the same cached instance fills two slots of each
   * activity injection.
   */
  private Provider<CommonHelper> activityCounterProvider;

  private Provider<SettingConfigStore> settingConfigStoreProvider;

  /**
   * TrackingV3Tracker built with the setting config store; it is also the input of
   * whatsappLoginTrackingProvider.
   */
  private Provider<TrackingV3Tracker> trackingSessionProvider;

  private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  /**
   * Not wrapped in DoubleCheck, so how often a new interactor appears depends on
   * AuthInteractorFactory; it is reached only through the Lazy handed to the login controller.
   */
  private Provider<CheckWhatsappUrlInteractor> whatsappAuthInteractorProvider;

  private Provider<ScreenTracker> marketingTrackingSessionProvider;

  private Provider<UserLoginStore> userLoginStoreProvider;

  /**
   * Also uncached here; built from trackingSessionProvider and reached only through a Lazy in the
   * login controller.
   */
  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingProvider;

  /**
   * Private, so instances come only from Builder.build, which has already rejected a missing
   * module or user component.
   */
  private InstagramActivityComponent(ActivityModule activityModuleParam, UserComponent userComponent) {
    this.userComponent = userComponent;
    initProviders(activityModuleParam, userComponent);
  }

  @SuppressWarnings("unchecked")
  public static Builder builder() {
    return new Builder();
  }

  /**
   * New on each call, so each FilePreviewPresenter gets its own FileDownloadInteractor, built from
   * the data event bus and the HTTP client of UserComponent.
   */
  private FileDownloadInteractor createFileDownloadInteractor() {
    FileDownloadInteractor createFileDownloadInteractor = new FileDownloadInteractor(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));

    return createFileDownloadInteractor;
  }

  /**
   * A fresh controller per call, built from the feature toggle manager and then given its lazy
   * dependencies, so the Instagram activity and a file preview activity never share one.
   */
  private WhatsappLoginReceiveController createWhatsappLoginReceiveController() {
    WhatsappLoginReceiveController createWhatsappLoginReceiveController = WhatsappLoginReceiveControllerFactory.create(Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    injectWhatsappLoginController(createWhatsappLoginReceiveController);
    return createWhatsappLoginReceiveController;
  }

  /** Injects an activity row of the home page: its action handler is this screen's Navigator. */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
  }

  @Override
  public void inject9(MaterialTabView materialTabView) {
    injectMaterialTabView(materialTabView);
  }

  /**
   * Every tab view gets the same cached ShadowLayout from avatarProvider.
   */
  private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
    MaterialTabViewMembersInjector.injectShadowHelper(instance, avatarProvider.get());
    return instance;
  }

  @Override
  public void injectOptionRow(OptionRow optionRow) {
    injectOptionRowMembers(optionRow);
  }

  /**
   * Throws NullPointerException at injection time if UserComponent returns no logged-in user
   * object.
   */
  private OptionRow injectOptionRowMembers(OptionRow instance) {
    OptionRowMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @SuppressWarnings("unchecked")
  private void initProviders(ActivityModule activityModuleParam, final UserComponent userComponent) {
    this.activityProvider = DoubleCheck.provider(UtilFactory.create(activityModuleParam)
    );
    this.sessionProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam)
    );
    this.avatarProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam)
    );
    // These plain providers query UserComponent again on every get(); only the DoubleCheck-wrapped
    // providers that consume them keep a result.
    this.loginStoreProvider = new LoginStoreProvider(userComponent);
    this.permissionStoreProvider = new PermissionStoreProvider(userComponent);
    this.permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(activityModuleParam, loginStoreProvider, permissionStoreProvider)
    );
    this.activityProvider2 = DoubleCheck.provider(ActivityFactory.create(activityModuleParam)
    );
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
    this.activityTrackerProvider = new ActivityTrackerProvider(userComponent);
    // Activity, update store and activity tracker produce the in-app update object. The next
    // provider wraps that object into the one returned by getInAppUpdateProvider, and the store
    // provider feeds both steps.
    this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModuleParam, activityProvider2, inAppUpdateStoreProvider, activityTrackerProvider)
    );
    this.inAppUpdateProviderHolder = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModuleParam, inAppUpdateProvider, inAppUpdateStoreProvider)
    );
    this.actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activityModuleParam)
    );
    this.uiEventProvider = DoubleCheck.provider(CommonUiFactory.create(activityModuleParam)
    );
    this.dataEventBusProvider = new DataEventBusProvider(userComponent);
    // The data event bus provider is shared by this CommonHelper and by the auth interactor built
    // further down.
    this.activityCounterProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModuleParam, dataEventBusProvider)
    );
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
    this.trackingSessionProvider = DoubleCheck.provider(TrackingV3Factory.create(activityModuleParam, settingConfigStoreProvider)
    );
    this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponent);
    this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponent);
    // Unlike the module-based providers, this one has no DoubleCheck wrapper.
    this.whatsappAuthInteractorProvider = AuthInteractorFactory.create(dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);
    this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponent);
    this.userLoginStoreProvider = new UserLoginStoreProvider(userComponent);
    this.whatsappLoginTrackingProvider = WhatsappLoginTrackingSessionFactory.create(trackingSessionProvider);
  }

  @Override
  public void inject10(AvatarView avatarView) {
    injectAvatarView(avatarView);
  }

  private AvatarView injectAvatarView(AvatarView instance) {
    AvatarViewMembersInjector.injectImageLoaderHelper(instance, activityProvider.get());
    return instance;
  }

  @Override
  public void inject8(ScamPopupView scamPopupView) {
    injectScamView(scamPopupView);
  }

  private ScamPopupView injectScamView(ScamPopupView instance) {
    ScamPopupMembersInjector.injectHelper(instance, activityProvider.get());
    return instance;
  }

  @Override
  public void showFilePreviewPage(FilePreviewBaseActivity filePreviewBaseActivity) {
    injectFilePreviewView(filePreviewBaseActivity);
  }

  /**
   * Makes the same base-class injections as injectInstagramActivity, but without the Instagram
   * client. Each call builds a new login controller, LoginPresenter2 and TrackLogHelper, while the
   * cached providers hand back shared instances. A null from UserComponent stops injection part
   * way with NullPointerException, leaving the later fields unset.
   */
  private FilePreviewBaseActivity injectFilePreviewView(FilePreviewBaseActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, uiEventProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    // activityCounterProvider.get() returns the same CommonHelper here as in
    // injectCommonController below.
    BaseMembersInjector.injectCommonHelper(instance, activityCounterProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, activityProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingSessionProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, activityCounterProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStoreHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogger());
    return instance;
  }

  /**
   * New per call, wrapping the login store of UserComponent; given to each activity as its
   * activity-level common helper.
   */
  private LoginPresenter2 createLoginStoreHelper() {
    LoginPresenter2 createLoginStoreHelper = new LoginPresenter2(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));

    return createLoginStoreHelper;
  }

  @Override
  public Navigator getAppUtil() {
    // The first call creates the Navigator through UtilFactory; every later call, and every
    // injection that reads activityProvider, returns that same object.
    return activityProvider.get();
  }

  @Override
  public void showFilePreviewer(FilePreviewView filePreviewView) {
    injectFilePreviewFragment(filePreviewView);
  }

  /**
   * Calling showFilePreviewer on two views gives each its own presenter and download interactor.
   * Both views still get the same PresenterScope, action bar controller, Activity and
   * LoadingOverlay.
   */
  private FilePreviewView injectFilePreviewFragment(FilePreviewView instance) {
    FilePreviewInjector.injectAppUtils(instance, sessionProvider.get());
    FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
    FilePreviewInjector.injectActionBar(instance, actionBarProvider.get());
    FilePreviewInjector.injectActivity(instance, activityProvider2.get());
    FilePreviewInjector.injectHelper(instance, uiEventProvider.get());
    return instance;
  }

  private FilePreviewPresenter createFilePreviewPresenter() {
    FilePreviewPresenter createFilePreviewPresenter = new FilePreviewPresenter(createFileDownloadInteractor());

    return createFilePreviewPresenter;
  }

  @Override
  public void injectActionBarView(ActionBarView2 actionBarView2) {
    injectActionBarMembers(actionBarView2);
  }

  /**
   * The search helper is a new ActionBarPresenter per view, built on the same UI event bus that is
   * also injected directly.
   */
  private ActionBarView2 injectActionBarMembers(ActionBarView2 instance) {
    SearchViewMembersInjector.injectEventBusHelper(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    SearchViewMembersInjector.injectPresenterScope(instance, sessionProvider.get());
    SearchViewMembersInjector.injectSearchHelper(instance, createActionBarListener());
    SearchViewMembersInjector.injectNavigator(instance, activityProvider.get());
    SearchViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ActionBarView2.ActionBarPresenter createActionBarListener() {
    ActionBarView2.ActionBarPresenter createActionBarListener = new ActionBarView2.ActionBarPresenter(Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));

    return createActionBarListener;
  }

  @Override
  public PermissionService getPermissionsHandler() {
    // The first call builds the PermissionService from the module and the two store providers;
    // later calls return that same service.
    return permissionsProvider.get();
  }

  @Override
  public void onAuthResult(InstagramActivity instagramActivity) {
    // InstagramActivity calls this right after build, filling its base fields and its
    // instagramClient.
    injectInstagramActivity(instagramActivity);
  }

  /**
   * The last step writes instagramClient through InstagramActivityMembersInjector.injectClient, so
   * the field is set only if every base injection above succeeded.
   */
  private InstagramActivity injectInstagramActivity(InstagramActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, uiEventProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, activityCounterProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, activityProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingSessionProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, activityCounterProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStoreHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogger());
    InstagramActivityMembersInjector.injectClient(instance, Preconditions.checkNotNull(userComponent.instagramClient(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    // The first call also creates the in-app update object that this provider wraps; later calls
    // return the same provider.
    return inAppUpdateProviderHolder.get();
  }

  // Dependencies are handed over lazily
  private WhatsappLoginReceiveController injectWhatsappLoginController(WhatsappLoginReceiveController instance) {
    // Each DoubleCheck.lazy resolves its provider at most once, on the controller's first
    // Lazy.get(), so a null from UserComponent surfaces then rather than during injection. The
    // interactor and tracking-session providers are uncached, yet each Lazy still keeps its own
    // single instance.
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(whatsappAuthInteractorProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(marketingTrackingSessionProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(whatsappLoginTrackingProvider));
    return instance;
  }

  private TrackLogHelper createTrackLogger() {
    // New per call, on the same login store that createLoginStoreHelper uses.
    TrackLogHelper createTrackLogger = new TrackLogHelper(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));

    return createTrackLogger;
  }

  @Override
  public void showAuthView(InstagramWebView instagramWebView) {
    // InstagramWebView's constructor calls this on the callback its context supplies; only the
    // view's instagramClient is set.
    injectInstagramWebView(instagramWebView);
  }

  private InstagramWebView injectInstagramWebView(InstagramWebView instance) {
    InstagramClientInjector.injectInstagramClient(instance, Preconditions.checkNotNull(userComponent.instagramClient(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Reads the data event bus from UserComponent on every get(), with no caching, and throws
   * NullPointerException on null. The nested providers below follow the same pattern for other
   * UserComponent objects.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final UserComponent userComponent;

    DataEventBusProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public NetworkEventBus get() {
      NetworkEventBus dataEventBus = userComponent.dataEventBus();
      if (dataEventBus == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return dataEventBus;
    }
  }

  /**
   * Consumed only by PermissionsFactory, together with the permission store.
   */
  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final UserComponent userComponent;

    LoginStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public LoginStore get() {
      LoginStore loginStore = userComponent.loginStore();
      if (loginStore == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return loginStore;
    }
  }

  /**
   * Second store input of PermissionsFactory.
   */
  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final UserComponent userComponent;

    PermissionStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public PermissionRequestStore get() {
      PermissionRequestStore permissionStore = userComponent.permissionStore();
      if (permissionStore == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return permissionStore;
    }
  }

  /**
   * Read by both InAppUpdateFactory and InAppUpdateProviderFactory.
   */
  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final UserComponent userComponent;

    InAppUpdateStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public InAppUpdateStore get() {
      InAppUpdateStore inAppUpdateStore = userComponent.inAppUpdateStore();
      if (inAppUpdateStore == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return inAppUpdateStore;
    }
  }

  /**
   * Its only consumer is InAppUpdateFactory.
   */
  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final UserComponent userComponent;

    ActivityTrackerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ActivityTracker get() {
      ActivityTracker activityTracker = userComponent.activityTracker();
      if (activityTracker == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return activityTracker;
    }
  }

  /**
   * Feeds TrackingV3Factory, and reaches the login controller's setting config store through a
   * Lazy.
   */
  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final UserComponent userComponent;

    SettingConfigStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public SettingConfigStore get() {
      SettingConfigStore settingConfigStore = userComponent.settingConfigStore();
      if (settingConfigStore == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return settingConfigStore;
    }
  }

  /**
   * One of three inputs to AuthInteractorFactory, along with the data event bus and the auth
   * store.
   */
  private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
    private final UserComponent userComponent;

    WhatsappAuthApiProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public WhatsappUrlApi get() {
      WhatsappUrlApi whatsappAuthApi = userComponent.whatsappAuthApi();
      if (whatsappAuthApi == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return whatsappAuthApi;
    }
  }

  /**
   * Auth store input of AuthInteractorFactory.
   */
  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final UserComponent userComponent;

    WhatsappAuthStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public WhatsappAuthStore get() {
      WhatsappAuthStore whatsappAuthStore = userComponent.whatsappAuthStore();
      if (whatsappAuthStore == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return whatsappAuthStore;
    }
  }

  /**
   * Its ScreenTracker reaches the login controller as the tracker factory, through a Lazy.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final UserComponent userComponent;

    MarketingTrackingSessionProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ScreenTracker get() {
      ScreenTracker marketingTrackingSession = userComponent.marketingTrackingSession();
      if (marketingTrackingSession == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return marketingTrackingSession;
    }
  }

  /**
   * Reaches the login controller only through a Lazy.
   */
  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final UserComponent userComponent;

    UserLoginStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public UserLoginStore get() {
      UserLoginStore userLoginStore = userComponent.userLoginStore();
      if (userLoginStore == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return userLoginStore;
    }
  }

  /**
   * Both setters must be called before build; calling one again replaces the earlier value.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private UserComponent userComponent;

    private Builder() {
    }

    /**
     * A null argument fails here with NullPointerException, not later in build.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder userComponent(UserComponent userComponent) {
      this.userComponent = Preconditions.checkNotNull(userComponent);
      return this;
    }

    /**
     * A missing module or component throws IllegalStateException naming its type. Each build
     * returns a new component with its own cached providers, so separate builds never share those
     * objects.
     */
    public InstagramAuthCallback build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (userComponent == null) {
        throw new IllegalStateException(UserComponent.class.getCanonicalName() + " must be set");
      }
      return new InstagramActivityComponent(activityModule, userComponent);
    }
  }
}
