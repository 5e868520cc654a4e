/*
 * Supplies dependencies to the tutorial, language-selection and file-preview activities and views,
 * and to several shared views, that run under one activity. It draws activity-level objects from
 * an ActivityModule and user-wide objects from a UserComponent. The Builder collects both, and the
 * private constructor runs initBindings once to fill every Provider field. After that, each inject
 * method or getter only reads those providers or calls the user component. Providers wrapped in
 * DoubleCheck.provider hand out one cached instance per TutorialInjector, while the nested
 * provider classes ask the user component again on every get.
 */
package com.dalveren.app.ui.tutorial;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.ActionBarFactory;
import com.dalveren.app.activity.UtilServiceFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.activity.ActivityFactory;
import com.dalveren.app.activity.UtilFactory;
import com.dalveren.app.activity.InAppUpdateFactory;
import com.dalveren.app.activity.InAppUpdateProviderFactory;
import com.dalveren.app.activity.CommonUiHelperFactory;
import com.dalveren.app.activity.PermissionsFactory;
import com.dalveren.app.activity.RegionConfigFactory;
import com.dalveren.app.activity.CommonControllerFactory;
import com.dalveren.app.activity.CommonUiFactory;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.RegionConfigStore;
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

/**
 * Implements TutorialComponent. Each public inject method forwards to a private helper that sets
 * fields on the passed instance and returns it. The three getters expose cached activity-level
 * objects to callers outside this injector. Instances are built only through Builder.build, so an
 * injector is never used with its provider fields still unset.
 */
public final class TutorialInjector implements TutorialComponent {
  /**
   * Holds the Navigator from UtilFactory, cached per injector. The same instance reaches
   * getAppUtil, the avatar, scam-popup, action-bar and language-option views, and every
   * base-activity injection.
   */
  private Provider<Navigator> imageUtilProvider;

  /**
   * Holds the PresenterScope from UtilServiceFactory, cached per injector. It is shared by
   * ActionBarView2 and FilePreviewView.
   */
  private Provider<PresenterScope> actionBarUtilProvider;

  /**
   * Holds the ShadowLayout from CommonUiHelperFactory, cached per injector. Only MaterialTabView
   * receives it.
   */
  private Provider<ShadowLayout> materialTabUtilProvider;

  private Provider<LoginStore> loginStoreProvider;

  private Provider<PermissionRequestStore> permissionStoreProvider;

  /**
   * Holds the cached PermissionService that getPermissionsHandler returns. It is built from the
   * module plus the login-store and permission-store providers, which are wired in just before it.
   */
  private Provider<PermissionService> permissionsProvider;

  /**
   * Holds the cached Activity from ActivityFactory. The in-app update provider chain,
   * FilePreviewView and LanguageOptionView all get this same instance.
   */
  private Provider<Activity> activityProvider;

  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  private Provider<ActivityTracker> activityTrackerProvider;

  /**
   * Holds the cached in-app update object. It is built from the activity, the in-app update store
   * and the activity tracker, and it feeds inAppUpdateProviderHolder.
   */
  private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

  /**
   * Holds the cached in-app update provider that getInAppUpdateProvider returns.
   */
  private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderHolder;

  private Provider<ActionBarController> actionBarConfigProvider;

  /**
   * Holds a LoadingOverlay from CommonUiFactory, cached per injector, not the user component's
   * uiEventBus(). It is passed as the common view, the file-preview helper and the language-option
   * progress helper.
   */
  private Provider<LoadingOverlay> uiEventBusProvider;

  private Provider<NetworkEventBus> dataEventBusProvider;

  /**
   * Holds a CommonHelper from CommonControllerFactory, cached per injector. Each base-activity
   * injection passes this one instance twice, once as common helper and once as common controller.
   */
  private Provider<CommonHelper> trackerProvider;

  private Provider<SettingConfigStore> settingConfigStoreProvider;

  /**
   * Holds the cached TrackingV3Tracker built from the setting-config store. It goes to every
   * base-activity injection and is the input of the login tracking-session factory.
   */
  private Provider<TrackingV3Tracker> actionTrackerProvider;

  private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  /**
   * This provider is not wrapped in DoubleCheck.provider, so this injector adds no caching; the
   * login controller reaches it only through a per-controller Lazy.
   */
  private Provider<CheckWhatsappUrlInteractor> whatsappLoginInteractorProvider;

  private Provider<ScreenTracker> marketingTrackingSessionProvider;

  private Provider<UserLoginStore> userLoginStoreProvider;

  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;

  private Provider<RegionConfigStore> regionConfigStoreProvider;

  /**
   * Holds the cached RegionConfig, built from the module and the region-config store provider.
   * TutorialView is its only consumer.
   */
  private Provider<RegionConfig> regionConfigProvider;

  /**
   * Kept after initBindings so that the inject helpers can call the user component directly for
   * bindings that have no Provider field, such as loggedInUser, featureToggleManager and
   * firstLaunchHelper.
   */
  private final UserComponent userComponent;

  /**
   * Private, so only Builder.build creates instances, and it has already rejected missing modules.
   * initBindings must run here before any inject method, since every helper dereferences provider
   * fields.
   */
  private TutorialInjector(ActivityModule activityModuleParam, UserComponent userComponent) {
    this.userComponent = userComponent;
    initBindings(activityModuleParam, userComponent);
  }

  /**
   * Entry point for creating an injector: set activity and component on the returned Builder, then
   * call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new FileDownloadInteractor on every call from the user component's data event bus and
   * OkHttp client. Either one returning null throws NullPointerException with the given message.
   */
  private FileDownloadInteractor createFileDownloadInteractor() {
    return new FileDownloadInteractor(
        Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds a new action-bar presenter for each ActionBarView2 injection, from the user component's
   * uiEventBus().
   */
  private ActionBarView2.ActionBarPresenter createActionBarConfig() {
    return new ActionBarView2.ActionBarPresenter(
        Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each FilePreviewView therefore gets its own presenter and its own download interactor, so
   * there is no shared download state between previews.
   */
  private FilePreviewPresenter createFilePreviewPresenter() {
    return new FilePreviewPresenter(createFileDownloadInteractor());
  }

  /**
   * Builds a new TrackLogHelper for each base-activity injection, over the user component's login
   * store.
   */
  private TrackLogHelper createTrackLogPresenter() {
    return new TrackLogHelper(
        Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Asks the controller factory for an instance using the feature toggle manager, which is
   * null-checked at once. It then fills the remaining fields through
   * injectWhatsappLoginController. Each of the three base-activity injections calls this, so each
   * activity receives its own controller object from this method.
   */
  private WhatsappLoginReceiveController createWhatsappLoginReceiveController() {
    return injectWhatsappLoginController(
        WhatsappLoginReceiveControllerFactory.create(
            Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * Builds a new LoginPresenter2 over the login store for each base-activity injection; it is
   * passed as the BaseActivity common helper.
   */
  private LoginPresenter2 createLoginStoreDelegate() {
    return new LoginPresenter2(
        Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Adapts one user-component accessor to a Provider. get does no caching: each call asks the user
   * component again and throws NullPointerException if it returns null. The other nested provider
   * classes below follow the same pattern for their own accessor.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final UserComponent component;

    public NetworkEventBus get() {
      return Preconditions.checkNotNull(this.component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    }

    DataEventBusProvider(UserComponent userComponent) {
      this.component = userComponent;
    }
  }

  /**
   * Passed to PermissionsFactory, so the login store is resolved only when that factory asks for
   * it.
   */
  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final UserComponent component;

    public LoginStore get() {
      return Preconditions.checkNotNull(this.component.loginStore(), "Cannot return null from a non-@Nullable component method");
    }

    LoginStoreProvider(UserComponent userComponent) {
      this.component = userComponent;
    }
  }

  /**
   * Feeds PermissionsFactory, together with LoginStoreProvider, when the permission service is
   * first built.
   */
  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final UserComponent component;

    public PermissionRequestStore get() {
      return Preconditions.checkNotNull(this.component.permissionStore(), "Cannot return null from a non-@Nullable component method");
    }

    PermissionStoreProvider(UserComponent userComponent) {
      this.component = userComponent;
    }
  }

  /**
   * Used twice: by InAppUpdateFactory and again by InAppUpdateProviderFactory.
   */
  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final UserComponent component;

    public InAppUpdateStore get() {
      return Preconditions.checkNotNull(this.component.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    }

    InAppUpdateStoreProvider(UserComponent userComponent) {
      this.component = userComponent;
    }
  }

  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final UserComponent component;

    public ActivityTracker get() {
      return Preconditions.checkNotNull(this.component.activityTracker(), "Cannot return null from a non-@Nullable component method");
    }

    ActivityTrackerProvider(UserComponent userComponent) {
      this.component = userComponent;
    }
  }

  /**
   * Consumed by AuthInteractorFactory when the login interactor is built.
   */
  private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
    private final UserComponent component;

    public WhatsappUrlApi get() {
      return Preconditions.checkNotNull(this.component.whatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
    }

    WhatsappAuthApiProvider(UserComponent userComponent) {
      this.component = userComponent;
    }
  }

  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final UserComponent component;

    public WhatsappAuthStore get() {
      return Preconditions.checkNotNull(this.component.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
    }

    WhatsappAuthStoreProvider(UserComponent userComponent) {
      this.component = userComponent;
    }
  }

  /**
   * Reaches the login controller only through a Lazy, so marketingTrackingSession() is not called
   * until the controller first uses it.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final UserComponent component;

    public ScreenTracker get() {
      return Preconditions.checkNotNull(this.component.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method");
    }

    MarketingTrackingSessionProvider(UserComponent userComponent) {
      this.component = userComponent;
    }
  }

  /**
   * Also reaches the controller only through a Lazy, so userLoginStore() is called, and
   * null-checked, on first use rather than at injection.
   */
  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final UserComponent component;

    public UserLoginStore get() {
      return Preconditions.checkNotNull(this.component.userLoginStore(), "Cannot return null from a non-@Nullable component method");
    }

    UserLoginStoreProvider(UserComponent userComponent) {
      this.component = userComponent;
    }
  }

  /**
   * Shared by TrackingV3Factory and, through a Lazy, the login controller; each still gets the
   * store by calling the user component on demand.
   */
  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final UserComponent component;

    public SettingConfigStore get() {
      return Preconditions.checkNotNull(this.component.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
    }

    SettingConfigStoreProvider(UserComponent userComponent) {
      this.component = userComponent;
    }
  }

  /**
   * Input to RegionConfigFactory, read once when the cached RegionConfig is first requested.
   */
  private static class RegionConfigStoreProvider implements Provider<RegionConfigStore> {
    private final UserComponent component;

    public RegionConfigStore get() {
      return Preconditions.checkNotNull(this.component.regionConfigStore(), "Cannot return null from a non-@Nullable component method");
    }

    RegionConfigStoreProvider(UserComponent userComponent) {
      this.component = userComponent;
    }
  }

  /**
   * Order matters here. Each factory captures the Provider objects passed to it at create time, so
   * any provider it depends on must be assigned earlier in this method. If the statements were
   * reordered, a factory would capture a null field and fail on first use. The locals ending in 2
   * hold the same objects as the fields they are assigned to.
   */
  private void initBindings(ActivityModule activityModuleParam, UserComponent userComponent) {
    // DoubleCheck.provider memoizes under a lock, so the first get creates the value and every
    // later get on this injector returns that same object.
    this.imageUtilProvider =
        DoubleCheck.provider(UtilFactory.create(activityModuleParam));
    this.actionBarUtilProvider =
        DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
    this.materialTabUtilProvider =
        DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
    PermissionStoreProvider permissionStoreProvider2 = new PermissionStoreProvider(userComponent);
    this.permissionStoreProvider = permissionStoreProvider2;
    LoginStoreProvider loginStoreProvider2 = new LoginStoreProvider(userComponent);
    this.loginStoreProvider = loginStoreProvider2;
    // The login-store and permission-store providers are built just above because this factory
    // takes them as arguments.
    this.permissionsProvider =
        DoubleCheck.provider(
            PermissionsFactory.create(
                activityModuleParam, loginStoreProvider2, permissionStoreProvider2));
    // Must be assigned before the in-app update chain below, which reads this.activityProvider.
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModuleParam));
    InAppUpdateStoreProvider inAppUpdateStoreProvider2 = new InAppUpdateStoreProvider(userComponent);
    this.inAppUpdateStoreProvider = inAppUpdateStoreProvider2;
    ActivityTrackerProvider activityTrackerProvider2 = new ActivityTrackerProvider(userComponent);
    this.activityTrackerProvider = activityTrackerProvider2;
    // The in-app update object depends on the activity, the in-app update store and the activity
    // tracker. It is then wrapped by InAppUpdateProviderFactory, so getInAppUpdateProvider builds
    // this whole chain on its first call.
    Provider<ShopeeInAppUpdate> inAppUpdateProvider2 =
        DoubleCheck.provider(
            InAppUpdateFactory.create(
                activityModuleParam,
                this.activityProvider,
                inAppUpdateStoreProvider2,
                activityTrackerProvider2));
    this.inAppUpdateProvider = inAppUpdateProvider2;
    this.inAppUpdateProviderHolder =
        DoubleCheck.provider(
            InAppUpdateProviderFactory.create(
                activityModuleParam, inAppUpdateProvider2, this.inAppUpdateStoreProvider));
    this.actionBarConfigProvider =
        DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
    this.uiEventBusProvider =
        DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
    DataEventBusProvider dataEventBusProvider2 = new DataEventBusProvider(userComponent);
    this.dataEventBusProvider = dataEventBusProvider2;
    // The data event bus provider is passed directly here. Because it does not cache, the
    // controller factory sees whatever the user component returns at build time.
    this.trackerProvider =
        DoubleCheck.provider(
            CommonControllerFactory.create(
                activityModuleParam, dataEventBusProvider2));
    SettingConfigStoreProvider settingConfigStoreProvider2 = new SettingConfigStoreProvider(userComponent);
    this.settingConfigStoreProvider = settingConfigStoreProvider2;
    this.actionTrackerProvider =
        DoubleCheck.provider(
            TrackingV3Factory.create(
                activityModuleParam, settingConfigStoreProvider2));
    WhatsappAuthApiProvider whatsappAuthApiProvider2 = new WhatsappAuthApiProvider(userComponent);
    this.whatsappAuthApiProvider = whatsappAuthApiProvider2;
    WhatsappAuthStoreProvider whatsappAuthStoreProvider2 = new WhatsappAuthStoreProvider(userComponent);
    this.whatsappAuthStoreProvider = whatsappAuthStoreProvider2;
    // Reads this.dataEventBusProvider, which is why it was assigned at the DataEventBusProvider
    // step above. This provider is left unwrapped, so repeated gets make repeated factory calls.
    this.whatsappLoginInteractorProvider =
        AuthInteractorFactory.create(
            this.dataEventBusProvider, whatsappAuthApiProvider2, whatsappAuthStoreProvider2);
    this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponent);
    this.userLoginStoreProvider = new UserLoginStoreProvider(userComponent);
    // Depends on actionTrackerProvider, so this must stay after the TrackingV3Factory step.
    this.whatsappLoginTrackingSessionProvider =
        WhatsappLoginTrackingSessionFactory.create(this.actionTrackerProvider);
    RegionConfigStoreProvider regionConfigStoreProvider2 = new RegionConfigStoreProvider(userComponent);
    this.regionConfigStoreProvider = regionConfigStoreProvider2;
    // The last binding. Nothing earlier depends on it, so new bindings with no dependencies can be
    // added after it.
    this.regionConfigProvider =
        DoubleCheck.provider(
            RegionConfigFactory.create(activityModuleParam, regionConfigStoreProvider2));
  }

  /**
   * The shadow helper comes from the cached provider, so all MaterialTabViews injected by one
   * injector share it.
   */
  private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
    MaterialTabViewMembersInjector.injectShadowHelper(instance, this.materialTabUtilProvider.get());
    return instance;
  }

  /**
   * Every dependency is wrapped in a new DoubleCheck.lazy, so nothing is resolved at injection
   * time. Each Lazy calls its provider on its first get and returns that value afterward, so each
   * controller keeps its own cached copies. For example, userLoginStore() is first called when
   * this controller first reads its user login store.
   */
  private WhatsappLoginReceiveController injectWhatsappLoginController(
      WhatsappLoginReceiveController instance) {
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(
        instance, DoubleCheck.lazy(this.whatsappLoginInteractorProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(
        instance, DoubleCheck.lazy(this.marketingTrackingSessionProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(
        instance, DoubleCheck.lazy(this.userLoginStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(
        instance, DoubleCheck.lazy(this.settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(
        instance, DoubleCheck.lazy(this.whatsappLoginTrackingSessionProvider));
    return instance;
  }

  /**
   * Sets five fields: the user component's uiEventBus, the cached PresenterScope, a new action-bar
   * presenter, the cached Navigator and the feature toggle manager. A null from either
   * user-component accessor throws NullPointerException before the view is returned.
   */
  private ActionBarView2 injectActionBar(ActionBarView2 instance) {
    SearchViewMembersInjector.injectEventBusHelper(
        instance, Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    SearchViewMembersInjector.injectPresenterScope(instance, this.actionBarUtilProvider.get());
    SearchViewMembersInjector.injectSearchHelper(instance, createActionBarConfig());
    SearchViewMembersInjector.injectNavigator(instance, this.imageUtilProvider.get());
    SearchViewMembersInjector.injectFeatureToggleManager(
        instance, Preconditions.checkNotNull(this.userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the logged-in user is set. It is read from the user component on each injection, so a
   * null there throws at this point.
   */
  private OptionRow bindOptionRow(OptionRow instance) {
    OptionRowMembersInjector.injectUserInfo(
        instance, Preconditions.checkNotNull(this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Calling get on the cached provider here triggers RegionConfig creation on the first tutorial
   * view and reuses it for later ones.
   */
  private TutorialView injectTutorialDialog(TutorialView instance) {
    TutorialViewInjector.injectRegionConfig(instance, this.regionConfigProvider.get());
    return instance;
  }

  /**
   * Mixes cached and fresh values: PresenterScope, ActionBarController, Activity and
   * LoadingOverlay are shared per injector, while the presenter is new for each view.
   */
  private FilePreviewView injectFilePreviewView(FilePreviewView instance) {
    FilePreviewInjector.injectAppUtils(instance, this.actionBarUtilProvider.get());
    FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
    FilePreviewInjector.injectActionBar(instance, this.actionBarConfigProvider.get());
    FilePreviewInjector.injectActivity(instance, this.activityProvider.get());
    FilePreviewInjector.injectHelper(instance, this.uiEventBusProvider.get());
    return instance;
  }

  /**
   * The avatar view's image loader helper is the Navigator from imageUtilProvider, the same object
   * getAppUtil returns.
   */
  private AvatarView injectAvatarView(AvatarView instance) {
    AvatarViewMembersInjector.injectImageLoaderHelper(instance, this.imageUtilProvider.get());
    return instance;
  }

  /**
   * Like the avatar view, the scam popup receives the cached Navigator as its helper.
   */
  private ScamPopupView injectScamView(ScamPopupView instance) {
    ScamPopupMembersInjector.injectHelper(instance, this.imageUtilProvider.get());
    return instance;
  }

  /**
   * Runs the base sequence shared with the file-preview and tutorial activity helpers: the
   * BaseMembersInjector fields, then the BaseActivityMembersInjector fields, then two fields for
   * this type. When one of these steps changes, the other two helpers need the same change.
   */
  private LanguageInitBaseActivity injectLanguageInitBase(LanguageInitBaseActivity instance) {
    BaseMembersInjector.injectAppUtil(
        instance, Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(
        instance, Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(
        instance, Preconditions.checkNotNull(this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    // Injects the LoadingOverlay from uiEventBusProvider, while the injectNetworkUtil call above
    // takes the user component's uiEventBus(); the two are separate sources.
    BaseMembersInjector.injectCommonView(instance, this.uiEventBusProvider.get());
    BaseMembersInjector.injectTrackingHelper(
        instance, Preconditions.checkNotNull(this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(
        instance, Preconditions.checkNotNull(this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.trackerProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.imageUtilProvider.get());
    BaseMembersInjector.injectInteractor(
        instance, Preconditions.checkNotNull(this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(
        instance, Preconditions.checkNotNull(this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.actionTrackerProvider.get());
    BaseMembersInjector.injectDataStore(
        instance, Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    // This triggers createWhatsappLoginReceiveController, so the feature toggle manager is
    // null-checked here even though the controller's other dependencies stay lazy.
    BaseMembersInjector.injectWhatsappController(
        instance, createWhatsappLoginReceiveController());
    BaseActivityMembersInjector.injectActionRequiredCounter(
        instance, Preconditions.checkNotNull(this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(
        instance, Preconditions.checkNotNull(this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(
        instance, Preconditions.checkNotNull(this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.trackerProvider.get());
    // The common helper for the BaseActivity layer is a new LoginPresenter2, unlike the
    // BaseMembersInjector common helper above, which is the cached CommonHelper.
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStoreDelegate());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
    // Only the language-init and tutorial activities get these two extra fields; the file-preview
    // activity stops at the BaseActivity layer.
    LanguageInitBaseInjector.injectLoginStore(
        instance, Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    LanguageInitBaseInjector.injectHomeHelper(
        instance, Preconditions.checkNotNull(this.userComponent.firstLaunchHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same base sequence as injectLanguageInitBase, without the two type-specific fields at the end.
   */
  private FilePreviewBaseActivity injectFilePreviewActivity(FilePreviewBaseActivity instance) {
    BaseMembersInjector.injectAppUtil(
        instance, Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(
        instance, Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(
        instance, Preconditions.checkNotNull(this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiEventBusProvider.get());
    BaseMembersInjector.injectTrackingHelper(
        instance, Preconditions.checkNotNull(this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(
        instance, Preconditions.checkNotNull(this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.trackerProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.imageUtilProvider.get());
    BaseMembersInjector.injectInteractor(
        instance, Preconditions.checkNotNull(this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(
        instance, Preconditions.checkNotNull(this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.actionTrackerProvider.get());
    BaseMembersInjector.injectDataStore(
        instance, Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(
        instance, createWhatsappLoginReceiveController());
    BaseActivityMembersInjector.injectActionRequiredCounter(
        instance, Preconditions.checkNotNull(this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(
        instance, Preconditions.checkNotNull(this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(
        instance, Preconditions.checkNotNull(this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.trackerProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStoreDelegate());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
    return instance;
  }

  /**
   * Takes the device store, login store and first-launch helper from the user component, and the
   * activity, LoadingOverlay and Navigator from the cached providers. A null from any
   * user-component accessor throws before the view is returned.
   */
  private LanguageOptionView injectLanguageOptionDeps(LanguageOptionView instance) {
    LanguageOptionViewInjector.injectLanguageStore(
        instance, Preconditions.checkNotNull(this.userComponent.deviceStore(), "Cannot return null from a non-@Nullable component method"));
    LanguageOptionViewInjector.injectActivity(instance, this.activityProvider.get());
    LanguageOptionViewInjector.injectProgressHelper(instance, this.uiEventBusProvider.get());
    LanguageOptionViewInjector.injectPreferences(instance, this.imageUtilProvider.get());
    LanguageOptionViewInjector.injectLoginStore(
        instance, Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    LanguageOptionViewInjector.injectHomeHelper(
        instance, Preconditions.checkNotNull(this.userComponent.firstLaunchHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same base sequence as injectLanguageInitBase. Its last two fields are set through
   * TutorialBaseInjector with the same user-component values, the login store and the first-launch
   * helper.
   */
  private TutorialBaseActivity injectTutorialHelper(TutorialBaseActivity instance) {
    BaseMembersInjector.injectAppUtil(
        instance, Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(
        instance, Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(
        instance, Preconditions.checkNotNull(this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiEventBusProvider.get());
    BaseMembersInjector.injectTrackingHelper(
        instance, Preconditions.checkNotNull(this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(
        instance, Preconditions.checkNotNull(this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.trackerProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.imageUtilProvider.get());
    BaseMembersInjector.injectInteractor(
        instance, Preconditions.checkNotNull(this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(
        instance, Preconditions.checkNotNull(this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.actionTrackerProvider.get());
    BaseMembersInjector.injectDataStore(
        instance, Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(
        instance, createWhatsappLoginReceiveController());
    BaseActivityMembersInjector.injectActionRequiredCounter(
        instance, Preconditions.checkNotNull(this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(
        instance, Preconditions.checkNotNull(this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(
        instance, Preconditions.checkNotNull(this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.trackerProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStoreDelegate());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
    TutorialBaseInjector.injectLoginStore(
        instance, Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    TutorialBaseInjector.injectHomeHelper(
        instance, Preconditions.checkNotNull(this.userComponent.firstLaunchHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The public entry points below only delegate and discard the returned instance, because the
   * helpers modify the passed object in place.
   */
  @Override
  public void injectActionBarView(ActionBarView2 view) {
    injectActionBar(view);
  }

  @Override
  public void injectOptionRow(OptionRow view) {
    bindOptionRow(view);
  }

  @Override
  public void injectTutorialView(TutorialView view) {
    injectTutorialDialog(view);
  }

  @Override
  public void injectLanguageInitActivity(LanguageInitBaseActivity activity) {
    injectLanguageInitBase(activity);
  }

  @Override
  public void showFilePreviewPage(FilePreviewBaseActivity activity) {
    injectFilePreviewActivity(activity);
  }

  @Override
  public void showFilePreviewer(FilePreviewView view) {
    injectFilePreviewView(view);
  }

  @Override
  public void inject10(AvatarView view) {
    injectAvatarView(view);
  }

  @Override
  public void inject9(MaterialTabView view) {
    injectMaterialTabView(view);
  }

  @Override
  public void inject8(ScamPopupView view) {
    injectScamView(view);
  }

  @Override
  public void injectLanguageOptionView(LanguageOptionView view) {
    injectLanguageOptionDeps(view);
  }

  @Override
  public void injectTutorialActivity(TutorialBaseActivity activity) {
    injectTutorialHelper(activity);
  }

  /** Injects an activity row of the home page (the host's name for it): its action handler is the Navigator. */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
      // getAppUtil reads the cached provider, so this handler is the same Navigator that the other
      // views of this injector receive.
      com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
  }

  /**
   * The returned Navigator is created on the first call and shared with every view and activity
   * injected by this injector.
   */
  @Override
  public Navigator getAppUtil() {
    return this.imageUtilProvider.get();
  }

  /**
   * The first call builds the permission service, which in turn reads the login and permission
   * stores through their providers.
   */
  @Override
  public PermissionService getPermissionsHandler() {
    return this.permissionsProvider.get();
  }

  /**
   * The first call builds the whole in-app update chain, including the Activity, if nothing
   * earlier requested it.
   */
  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    return this.inAppUpdateProviderHolder.get();
  }

  /**
   * Both modules must be set before build. Each setter throws NullPointerException for null, and
   * calling a setter twice keeps the last value.
   */
  public static final class Builder {
    private ActivityModule activity;

    private UserComponent component;

    public TutorialComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing module class when
      // a setter was never called.
      Preconditions.checkBuilderRequirement(this.activity, ActivityModule.class);
      Preconditions.checkBuilderRequirement(this.component, UserComponent.class);
      // Each build call creates a separate injector with its own cached instances, so objects from
      // two injectors are never shared through DoubleCheck.
      return new TutorialInjector(this.activity, this.component);
    }

    public Builder activity(ActivityModule activityModuleParam) {
      Preconditions.checkNotNull(activityModuleParam);
      this.activity = activityModuleParam;
      return this;
    }

    public Builder component(UserComponent userComponent) {
      Preconditions.checkNotNull(userComponent);
      this.component = userComponent;
      return this;
    }

    /**
     * Private, so builders are obtained only through TutorialInjector.builder.
     */
    private Builder() {
    }
  }
}
