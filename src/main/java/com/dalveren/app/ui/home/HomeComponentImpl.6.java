package com.dalveren.app.ui.home;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.addon.firebaseid.FirebaseIdBridgeFactory;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.ImageSaveInteractor;
import com.dalveren.app.domain.interactor.ChatSyncInteractor;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController;
import com.dalveren.app.ui.home.native_home.view.WalletBarView;
import com.dalveren.app.util.ABTestingConfigManager;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.app.util.TimeFormatter;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.web.bridge.WebBridge;
import com.dalveren.app.web.bridge.WebBridgeModule;
import com.dalveren.app.web.bridge.WebBridgeModule_MembersInjector;
import com.dalveren.sharing.Sharing;
import com.dalveren.social.instagram.InstagramClient;

import javax.inject.Provider;

/**
 * Activity-scoped Dagger component for the home screen. It builds and injects objects from the
 * Activity and home modules, and takes user-level objects from the ReactUserComponent. Every field
 * here depends on initialize having run.
 */
public final class HomeComponentImpl implements HomeActivityComponent {
  /**
   * Provider fields start as null and are assigned only in initialize. A get() on any of them
   * before initialize has run throws NullPointerException.
   */
  private Provider<retrofit2.Retrofit> retrofitProvider;
  private Provider<com.dalveren.app.util.MediaUploadHelper> mediaUploadHelperProvider;
  private Provider<com.dalveren.app.network.http.api.DataApi> dataApiProvider;
  private Provider<ReactInstanceManager> reactInstanceManagerProvider;
  private Provider<com.dalveren.app.network.http.api.UserApi> userApiProvider;
  private Provider<com.dalveren.app.data.store.PushConfigStore> pushConfigStoreProvider;
  private Provider<com.dalveren.navigator.NavigationManager> navigationManagerProvider;
  private Provider<SearchKeywordsStore> searchKeywordsStoreProvider;
  private Provider<com.dalveren.app.util.redirect.RedirectHelper> redirectHelperProvider;
  private Provider<com.dalveren.app.util.EnvironmentHelper> environmentHelperProvider;
  private Provider<FirebaseIdBridgeFactory> firebaseIdAddonProvider;
  private Provider<com.dalveren.app.util.FeatureToggleManager> featureToggleManagerProvider;
  private Provider<com.dalveren.addon.screen.ScreenAddon> screenAddonProvider;
  private Provider<com.dalveren.app.data.store.DeviceStore> deviceStoreProvider;
  private Provider<com.dalveren.addon.toast.ToastModule> toastAddonProvider;
  private Provider<com.dalveren.app.data.store.UIStatusStore> uiStatusStoreProvider;
  private Provider<com.dalveren.addon.logger.LoggerAddon> loggerAddonProvider;
  private Provider<ABTestingConfigManager> abTestingConfigManagerProvider;
  private Provider<com.dalveren.addon.permissions.PermissionsAddon> permissionsAddonProvider;
  private Provider<InstagramClient> instagramClientProvider;
  private Provider<com.dalveren.addon.layoutinspector.LayoutInspectorBridgeFactory>
      layoutInspectorAddonProvider;
  private Provider<com.dalveren.app.data.store.DeepLinkStore> deepLinkStoreProvider;
  private Provider<com.dalveren.addon.coinanimation.CoinAnimationPlugin> coinAnimationAddonProvider;
  private Provider<ClientStatsSyncManager> clientStatsSyncManagerProvider;
  private Provider<com.dalveren.addon.filedownloader.FileDownloaderAddon> fileDownloaderAddonProvider;
  private Provider<com.dalveren.app.data.store.NotificationStore> notificationStoreProvider;
  private Provider<com.dalveren.addon.datastore.DataStorePackage> dataStoreAddonProvider;
  private Provider<com.dalveren.app.network.http.api.NotificationApi> notificationApiProvider;
  private Provider<com.dalveren.addon.file.FileBridgeModules> fileAddonProvider;
  private Provider<TimeFormatter> timeFormatterProvider;
  private Provider<Sharing> sharingProvider;
  private Provider<Context> contextProvider;
  private Provider<com.dalveren.addon.statusbar.StatusBarAddon> statusBarAddonProvider;
  private Provider<com.dalveren.app.data.store.NotificationSettingStore>
      notificationSettingStoreProvider;
  private Provider<com.dalveren.addon.userinfo.UserInfoModuleBase> userInfoAddonProvider;
  private Provider<com.dalveren.app.domain.interactor.ringtone.RingtoneInteractor>
      ringtoneInteractorProvider;
  private Provider<com.dalveren.addon.clipboard.ClipboardAddon> clipboardAddonProvider;
  private Provider<com.dalveren.app.inappupdate.InAppUpdateStore> inAppUpdateStoreProvider;
  private Provider<com.dalveren.addon.authentication.AuthenticationPackage>
      authenticationAddonProvider;
  private Provider<com.dalveren.app.inappupdate.InAppUpdateManager> inAppUpdateManagerProvider;
  private Provider<com.dalveren.addon.bitracker.BITrackerAddonBase> biTrackerAddonProvider;
  private Provider<com.dalveren.app.ui.home.FirebasePerformanceProvider>
      firebasePerformanceProviderProvider;
  private Provider<com.dalveren.addon.filepicker.FilePickerFactory> filePickerAddonProvider;
  private Provider<com.dalveren.app.data.store.DebugStore> debugStoreProvider;
  private Provider<com.dalveren.addon.filepreview.FilePreviewBridgeFactory> filePreviewAddonProvider;
  private Provider<com.dalveren.app.ui.home.ShopeeNetworkDataStoreProvider>
      networkDataStoreProvider;
  private Provider<com.dalveren.addon.biometricauth.BiometricAuthPackage> biometricAuthAddonProvider;
  private Provider<com.dalveren.addon.digitalsignature.DigitalSignaturePlugin>
      digitalSignatureAddonProvider;
  private Provider<com.dalveren.addon.inappupdate.InAppUpdateAddon> inAppUpdateAddonProvider;
  private Provider<com.dalveren.addon.fileloader.FileLoaderModuleBase> fileLoaderAddonProvider;
  private Provider<com.dalveren.app.ui.home.tabcontroller.TabController> tabControllerProvider;
  private Provider<com.dalveren.app.util.Navigator> navigatorProvider;
  private Provider<com.dalveren.addon.location.LocationAddon> locationAddonProvider;
  private Provider<com.dalveren.app.network.http.api.BottomTabApi> bottomTabApiProvider;
  private Provider<com.dalveren.app.util.ScreenHelper> screenHelperProvider;
  private Provider<com.dalveren.addon.datapoint.DataPointPackage> dataPointAddonProvider;
  private Provider<com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore>
      bottomTabBarStoreProvider;
  private Provider<com.dalveren.app.ui.common.TopBarHelper> topBarHelperProvider;
  private Provider<com.dalveren.addon.firebase_perf.FirebasePerfFactory> firebasePerfAddonProvider;
  private Provider<com.dalveren.app.network.http.api.AppConfigApi> appConfigApiProvider;
  private Provider<com.dalveren.app.data.store.LoginStore> loginStoreProvider;
  private Provider<com.dalveren.addon.modeldownloader.ModelDownloaderAddon>
      modelDownloaderAddonProvider;
  private Provider<com.dalveren.app.domain.interactor.HomeTabInteractor> homeTabInteractorProvider;
  private Provider<com.dalveren.app.data.store.PermissionRequestStore> permissionRequestStoreProvider;
  private Provider<com.dalveren.addon.screenshot.ScreenshotFeature> screenshotAddonProvider;
  private Provider<com.dalveren.app.activity.lifecycle.ActivityLifecycleObserver>
      activityLifecycleObserverProvider;
  private Provider<com.dalveren.addon.permissions.PermissionRequester> permissionRequesterProvider;
  private Provider<Activity> activityProvider;
  private Provider<ActivityCounter> activityCounterProvider;
  private Provider<com.dalveren.app.ui.common.LoadingProgress> loadingProgressProvider;
  private Provider<com.dalveren.app.ui.common.AlertHelper> alertHelperProvider;
  private Provider<com.dalveren.app.tracking.trackingv3.BiTracker> biTrackerProvider;
  private Provider<WebBridge> webBridgeProvider;
  /**
   * Parent component that supplies the store, bus, tracker and addon instances fetched below.
   * Every getter used on it is null-checked at the point of use.
   */
  private final com.dalveren.app.react.dagger2.ReactUserComponent reactUserComponent;

  /**
   * Delegates to the parent component on every get() and keeps no copy. Any reuse of one
   * ActivityIdStore across calls depends on the parent component.
   */
  private static class ActivityIdStoreProvider
      implements Provider<com.dalveren.app.data.store.ActivityIdStore> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent reactUserComponent;

    ActivityIdStoreProvider(com.dalveren.app.react.dagger2.ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    /**
     * A null from the parent fails here with NullPointerException and the given message, rather
     * than later inside whatever consumes the store.
     */
    @Override
    public com.dalveren.app.data.store.ActivityIdStore get() {
      com.dalveren.app.data.store.ActivityIdStore activityIdStore =
          reactUserComponent.activityIdStoreStore();
      dagger.internal.Preconditions.checkNotNull(
          activityIdStore, "Cannot return null from a non-@Nullable component method");
      return activityIdStore;
    }
  }

  /**
   * Sets the view's presenter through its members injector and returns the same view, so callers
   * can inject and use it in one expression.
   */
  private WalletBarView injectWalletBarView(WalletBarView view) {
    com.dalveren.app.ui.home.native_home.view.WalletBarView_MembersInjector.injectPresenter(
        view, walletBarPresenter());
    return view;
  }

  /**
   * Builds a new WebPagePresenter on each call; nothing here caches it. Each parent getter is
   * fetched and null-checked before construction, so a null fails before any presenter exists.
   */
  private com.dalveren.app.ui.webview.WebPagePresenter webPagePresenter() {
    EventBusHelper uiEventBus = reactUserComponent.uiEventBus();
    dagger.internal.Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.util.DataEventBus dataEventBus = reactUserComponent.dataEventBus();
    dagger.internal.Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.tracking.Tracker tracker = reactUserComponent.tracker();
    dagger.internal.Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.tracking.ActionTracker actionTracker = reactUserComponent.actionTracker();
    dagger.internal.Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    // navigatorProvider is wrapped in DoubleCheck, so every presenter built by this component gets
    // the same Navigator.
    com.dalveren.app.util.Navigator navigator = navigatorProvider.get();
    com.dalveren.app.data.store.DeviceStore deviceStore = reactUserComponent.deviceStore();
    dagger.internal.Preconditions.checkNotNull(
        deviceStore, "Cannot return null from a non-@Nullable component method");
    ChatSyncInteractor chatSyncInteractor = chatSyncInteractor();
    UserInfo userInfo = reactUserComponent.loggedInUser();
    dagger.internal.Preconditions.checkNotNull(
        userInfo, "Cannot return null from a non-@Nullable component method");
    SettingConfigStore settingConfigStore = reactUserComponent.settingConfigStore();
    dagger.internal.Preconditions.checkNotNull(
        settingConfigStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.LoginStore loginStore = reactUserComponent.loginStore();
    dagger.internal.Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.util.MediaUploadHelper mediaUploadHelper = mediaUploadHelper();
    com.dalveren.app.util.AppHelper appHelper = appHelper();
    ImageSaveInteractor imageSaveInteractor = imageSaveInteractor();
    com.dalveren.app.domain.interactor.AccountInteractor accountInteractor = accountInteractor();
    com.dalveren.app.application.lifecycle.LifecycleManager appLifeCycleManager =
        reactUserComponent.appLifeCycleManager();
    dagger.internal.Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.UIStatusStore uiStatusStore = reactUserComponent.uiStatusStore();
    dagger.internal.Preconditions.checkNotNull(
        uiStatusStore, "Cannot return null from a non-@Nullable component method");
    // The constructor takes a SettingConfigStore at two positions. Each argument is fetched and
    // null-checked on its own, and whether both refer to one object depends on the parent
    // component.
    SettingConfigStore settingConfigStore2 = reactUserComponent.settingConfigStore();
    dagger.internal.Preconditions.checkNotNull(
        settingConfigStore2, "Cannot return null from a non-@Nullable component method");
    WebBridge webBridge = webBridgeProvider.get();
    com.dalveren.app.react.modules.ui.product.ProductHelper productHelper = productHelper();
    com.dalveren.addon.coinanimation.CoinAnimationPlugin coinAnimationAddon =
        reactUserComponent.coinAnimationAddon();
    dagger.internal.Preconditions.checkNotNull(
        coinAnimationAddon, "Cannot return null from a non-@Nullable component method");
    com.dalveren.addon.permissions.PermissionRequester permissionRequester =
        permissionRequesterProvider.get();
    com.dalveren.app.ui.home.FirebasePerformanceProvider firebasePerformanceProvider =
        reactUserComponent.firebasePerformanceProvider();
    dagger.internal.Preconditions.checkNotNull(
        firebasePerformanceProvider, "Cannot return null from a non-@Nullable component method");
    // Arguments are positional and several share a type, for example the two SettingConfigStore
    // values. Swapping two such arguments still compiles, so keep this order in step with the
    // constructor signature.
    return new com.dalveren.app.ui.webview.WebPagePresenter(
        uiEventBus,
        dataEventBus,
        tracker,
        actionTracker,
        navigator,
        deviceStore,
        chatSyncInteractor,
        userInfo,
        settingConfigStore,
        loginStore,
        mediaUploadHelper,
        appHelper,
        imageSaveInteractor,
        accountInteractor,
        appLifeCycleManager,
        uiStatusStore,
        settingConfigStore2,
        webBridge,
        productHelper,
        coinAnimationAddon,
        permissionRequester,
        firebasePerformanceProvider);
  }

  /**
   * Injects members into a module the caller has already built, and returns it for chaining.
   */
  private WebBridgeModule injectWebBridgeModule(WebBridgeModule module) {
    // activityProvider is memoized, so this module receives the same Activity as every other
    // consumer in the component. This needs initialize to have run first.
    WebBridgeModule_MembersInjector.injectMActivity(module, activityProvider.get());
    EventBusHelper uiEventBus = reactUserComponent.uiEventBus();
    dagger.internal.Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectMUIEventBus(module, uiEventBus);
    Sharing sharing = reactUserComponent.sharing();
    dagger.internal.Preconditions.checkNotNull(
        sharing, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectSharing(module, sharing);
    return module;
  }

  /**
   * Creates a new controller on each call, so every injected activity gets its own instance. The
   * FeatureToggleManager goes in through the constructor and the remaining members are injected
   * afterwards, so those members are not yet set inside the constructor.
   */
  private WhatsappLoginReceiveController whatsappLoginReceiveController() {
    com.dalveren.app.util.FeatureToggleManager featureToggleManager =
        reactUserComponent.featureToggleManager();
    dagger.internal.Preconditions.checkNotNull(
        featureToggleManager, "Cannot return null from a non-@Nullable component method");
    WhatsappLoginReceiveController controller =
        com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController_Factory
            .newInstance(featureToggleManager);
    injectWhatsappLoginReceiveController(controller);
    return controller;
  }

  /**
   * Fills fields in class order: the BaseActivity fields first, then BaseActionActivity, then
   * WebPageActivity. If a parent getter returns null partway through, NullPointerException is
   * thrown after the earlier fields are already set, leaving the activity partly injected.
   */
  private com.dalveren.app.ui.webview.WebPageActivity injectWebPageActivity(
      com.dalveren.app.ui.webview.WebPageActivity activity) {
    com.dalveren.app.util.DataEventBus dataEventBus = reactUserComponent.dataEventBus();
    dagger.internal.Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectDataEventBus(activity, dataEventBus);
    EventBusHelper uiEventBus = reactUserComponent.uiEventBus();
    dagger.internal.Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectUiEventBus(activity, uiEventBus);
    com.dalveren.app.application.lifecycle.LifecycleManager appLifeCycleManager =
        reactUserComponent.appLifeCycleManager();
    dagger.internal.Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectAppLifeCycleManager(
        activity, appLifeCycleManager);
    // LoadingProgress, AlertHelper, Navigator and BiTracker come from DoubleCheck providers, so
    // every activity injected by this component shares one instance of each.
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectLoadingProgress(
        activity, loadingProgressProvider.get());
    com.dalveren.app.tracking.Tracker tracker = reactUserComponent.tracker();
    dagger.internal.Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectTracker(activity, tracker);
    UserInfo userInfo = reactUserComponent.loggedInUser();
    dagger.internal.Preconditions.checkNotNull(
        userInfo, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectUserInfo(activity, userInfo);
    // AlertHelper is injected here and again into the BaseActionActivity field further down. Both
    // fields receive the same instance because the provider is memoized.
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectAlertHelper(
        activity, alertHelperProvider.get());
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectNavigator(
        activity, navigatorProvider.get());
    com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        reactUserComponent.clearNotificationInteractor();
    dagger.internal.Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectClearNotificationInteractor(
        activity, clearNotificationInteractor);
    com.dalveren.app.tracking.ActionTracker actionTracker = reactUserComponent.actionTracker();
    dagger.internal.Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectActionTracker(activity, actionTracker);
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectBiTracker(
        activity, biTrackerProvider.get());
    com.dalveren.app.data.store.LoginStore loginStore = reactUserComponent.loginStore();
    dagger.internal.Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectLoginStore(activity, loginStore);
    // Each injection of an activity constructs a fresh controller, unlike the memoized helpers
    // around it.
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectWhatsappLoginReceiveController(
        activity, whatsappLoginReceiveController());
    ActionRequiredCounter actionRequiredCounter = reactUserComponent.actionRequiredCounter();
    dagger.internal.Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActionActivity_MembersInjector.injectActionRequiredCounter(
        activity, actionRequiredCounter);
    ActivityCounter activityCounter = reactUserComponent.activityCounter();
    dagger.internal.Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActionActivity_MembersInjector.injectActivityCounter(
        activity, activityCounter);
    com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        reactUserComponent.chatBadgeUpdateInteractor();
    dagger.internal.Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActionActivity_MembersInjector.injectChatBadgeUpdateInteractor(
        activity, chatBadgeUpdateInteractor);
    com.dalveren.app.ui.base.BaseActionActivity_MembersInjector.injectAlertHelper(
        activity, alertHelperProvider.get());
    com.dalveren.app.ui.base.BaseActionActivity_MembersInjector.injectBadgeCountInteractor(
        activity, badgeCountInteractor());
    com.dalveren.app.ui.base.BaseActionActivity_MembersInjector.injectNotificationBadgeHelper(
        activity, notificationBadgeHelper());
    // A second fetch of the UI event bus, this time for the WebPageActivity field. It is
    // null-checked independently of the first fetch.
    EventBusHelper webUiEventBus = reactUserComponent.uiEventBus();
    dagger.internal.Preconditions.checkNotNull(
        webUiEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.webview.WebPageActivity_MembersInjector.injectUiEventBus(
        activity, webUiEventBus);
    com.dalveren.app.ui.webview.WebPageActivity_MembersInjector.injectWebBridge(
        activity, webBridgeProvider.get());
    // Same memoized BiTracker as the BaseActivity field injected above.
    com.dalveren.app.ui.webview.WebPageActivity_MembersInjector.injectBiTracker(
        activity, biTrackerProvider.get());
    com.dalveren.addon.filepicker.FilePickerFactory filePickerAddon =
        reactUserComponent.filePickerAddon();
    dagger.internal.Preconditions.checkNotNull(
        filePickerAddon, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.webview.WebPageActivity_MembersInjector.injectFilePickerAddon(
        activity, filePickerAddon);
    return activity;
  }

  /**
   * Wires every provider field. Order matters because each factory captures the Provider object it
   * is handed at create time. Any field passed to a factory must already be assigned at that
   * point, or the factory holds null and fails on first get().
   */
  private void initialize(
      com.dalveren.app.activity.ActivityModule module,
      com.dalveren.app.ui.home.HomeModule homeModule,
      com.dalveren.app.react.dagger2.ReactUserComponent component) {
    // DoubleCheck memoizes the result, so the Navigator, ScreenHelper and TopBarHelper are each
    // created once per component and then reused.
    navigatorProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.ActivityModule_ProvideNavigatorFactory.create(module));
    screenHelperProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.ActivityModule_ProvideScreenHelperFactory.create(module));
    topBarHelperProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.ActivityModule_ProvideTopBarHelperFactory.create(module));
    // The nested assignments set loginStoreProvider and permissionRequestStoreProvider as a side
    // effect. mediaUploadHelperProvider later relies on loginStoreProvider having been set here.
    permissionRequesterProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.ActivityModule_ProvidePermissionRequesterFactory.create(
                module,
                loginStoreProvider = new LoginStoreProvider(component),
                permissionRequestStoreProvider = new PermissionStoreProvider(component)));
    // Java evaluates arguments left to right, so the nested assignment of
    // inAppUpdateConfigProvider inside the checker's arguments runs before the final
    // inAppUpdateConfigProvider argument is read. activityProvider is also first assigned in this
    // nested call, so nothing above may use it.
    inAppUpdateHelperProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.ActivityModule_ProvideInAppUpdateHelperFactory.create(
                module,
                inAppUpdateCheckerProvider =
                    dagger.internal.DoubleCheck.provider(
                        com.dalveren.app.activity.ActivityModule_ProvideInAppUpdateCheckerFactory
                            .create(
                                module,
                                activityProvider =
                                    dagger.internal.DoubleCheck.provider(
                                        com.dalveren.app.activity
                                            .ActivityModule_ProvideActivityFactory.create(module)),
                                inAppUpdateConfigProvider = new InAppUpdateConfigProvider(component),
                                activityTrackerProvider = new ActivityTrackerProvider(component))),
                inAppUpdateConfigProvider));
    actionBarProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.ActivityModule_ProvideActionBarFactory.create(module));
    loadingProgressProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.ActivityModule_ProvideLoadingProgressFactory.create(module));
    // dataEventBusProvider is first assigned here. loginInteractorProvider and
    // ringtoneInteractorProvider below reuse this same provider, so this line must stay ahead of
    // them.
    alertHelperProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.ActivityModule_ProvideAlertHelperFactory.create(
                module, dataEventBusProvider = new DataEventBusProvider(component)));
    // settingConfigStoreProvider is first assigned here and later passed to
    // MediaUploadHelper_Factory. whatsappLoginTrackerProvider below depends on this memoized
    // BiTracker.
    biTrackerProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.ActivityModule_ProvideBiTrackerFactory.create(
                module, settingConfigStoreProvider = new SettingConfigStoreProvider(component)));
    // The casts only recover the concrete type of the value just assigned, so the same object goes
    // to both the field and the factory.
    VerificationStoreProvider verificationStore =
        (VerificationStoreProvider)
            (verificationStoreProvider = new VerificationStoreProvider(component));
    WebAuthStoreProvider webAuthStore =
        (WebAuthStoreProvider) (webAuthStoreProvider = new WebAuthStoreProvider(component));
    // Not wrapped in DoubleCheck, so each get() builds a new LoginInteractor. The same holds for
    // the WhatsappLoginTracker, RedirectHelper, MediaUploadHelper, RingtoneInteractor and
    // InAppUpdateManager providers.
    loginInteractorProvider =
        com.dalveren.app.domain.interactor.auth.LoginInteractor_Factory.create(
            dataEventBusProvider, verificationStore, webAuthStore);
    mallStoreProvider = new MallStoreProvider(component);
    userStoreProvider = new UserStoreProvider(component);
    whatsappLoginTrackerProvider =
        com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTracker_Factory.create(
            biTrackerProvider);
    regionHelperProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.ActivityModule_ProvideRegionHelperFactory.create(
                module, regionConfigStoreProvider = new RegionConfigStoreProvider(component)));
    // retrofitProvider is assigned inside this call and read by the UserApi factory on the next
    // statement, so both APIs are built from the same Retrofit provider.
    dataApiProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.ActivityModule_ProvideDataApiFactory.create(
                module, retrofitProvider = new RetrofitProvider(component)));
    userApiProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.ActivityModule_ProvideUserApiFactory.create(
                module, retrofitProvider));
    // navigationManagerProvider is assigned here before RedirectHelper and MediaUploadHelper are
    // given it.
    NavigationManagerProvider navigationManager =
        (NavigationManagerProvider)
            (navigationManagerProvider = new NavigationManagerProvider(component));
    redirectHelperProvider =
        com.dalveren.app.util.redirect.RedirectHelper_Factory.create(
            navigatorProvider, navigationManager);
    // Each addon provider delegates to the parent component on every get() and adds no caching of
    // its own. The local and the field hold the same object: the local feeds the WebBridge factory
    // and the field feeds the React packages factory.
    FirebaseAddonProvider firebaseIdAddon;
    firebaseIdAddonProvider = firebaseIdAddon = new FirebaseAddonProvider(component);
    ScreenAddonProvider screenAddon;
    screenAddonProvider = screenAddon = new ScreenAddonProvider(component);
    ToastAddonProvider toastAddon;
    toastAddonProvider = toastAddon = new ToastAddonProvider(component);
    LoggerAddonProvider loggerAddon;
    loggerAddonProvider = loggerAddon = new LoggerAddonProvider(component);
    PermissionAddonProvider permissionsAddon;
    permissionsAddonProvider = permissionsAddon = new PermissionAddonProvider(component);
    LayoutInspectorAddonProvider layoutInspectorAddon;
    layoutInspectorAddonProvider =
        layoutInspectorAddon = new LayoutInspectorAddonProvider(component);
    CoinAnimationAddonProvider coinAnimationAddon;
    coinAnimationAddonProvider = coinAnimationAddon = new CoinAnimationAddonProvider(component);
    FileDownloaderAddonProvider fileDownloaderAddon;
    fileDownloaderAddonProvider = fileDownloaderAddon = new FileDownloaderAddonProvider(component);
    DataStoreAddonProvider dataStoreAddon;
    dataStoreAddonProvider = dataStoreAddon = new DataStoreAddonProvider(component);
    FileAddonProvider fileAddon;
    fileAddonProvider = fileAddon = new FileAddonProvider(component);
    SharingProvider sharing;
    sharingProvider = sharing = new SharingProvider(component);
    StatusBarAddonProvider statusBarAddon = new StatusBarAddonProvider(component);
    statusBarAddonProvider = statusBarAddon;
    UserInfoAddonProvider userInfoAddon;
    userInfoAddonProvider = userInfoAddon = new UserInfoAddonProvider(component);
    ClipboardAddonProvider clipboardAddon = new ClipboardAddonProvider(component);
    clipboardAddonProvider = clipboardAddon;
    AuthenticationAddonProvider authenticationAddon;
    authenticationAddonProvider = authenticationAddon = new AuthenticationAddonProvider(component);
    BiTrackerAddonProvider biTrackerAddon;
    biTrackerAddonProvider = biTrackerAddon = new BiTrackerAddonProvider(component);
    FilePickerAddonProvider filePickerAddon;
    filePickerAddonProvider = filePickerAddon = new FilePickerAddonProvider(component);
    FilePreviewAddonProvider filePreviewAddon;
    filePreviewAddonProvider = filePreviewAddon = new FilePreviewAddonProvider(component);
    BiometricAuthAddonProvider biometricAuthAddon;
    biometricAuthAddonProvider = biometricAuthAddon = new BiometricAuthAddonProvider(component);
    DigitalSignatureAddonProvider digitalSignatureAddon;
    digitalSignatureAddonProvider =
        digitalSignatureAddon = new DigitalSignatureAddonProvider(component);
    InAppUpdateAddonProvider inAppUpdateAddon;
    inAppUpdateAddonProvider = inAppUpdateAddon = new InAppUpdateAddonProvider(component);
    FileLoaderAddonProvider fileLoaderAddon;
    fileLoaderAddonProvider = fileLoaderAddon = new FileLoaderAddonProvider(component);
    LocationAddonProvider locationAddon;
    locationAddonProvider = locationAddon = new LocationAddonProvider(component);
    DataPointAddonProvider dataPointAddon;
    dataPointAddonProvider = dataPointAddon = new DataPointAddonProvider(component);
    FirebasePerfAddonProvider firebasePerfAddon;
    firebasePerfAddonProvider = firebasePerfAddon = new FirebasePerfAddonProvider(component);
    ModelDownloaderAddonProvider modelDownloaderAddon;
    modelDownloaderAddonProvider =
        modelDownloaderAddon = new ModelDownloaderAddonProvider(component);
    ScreenshotAddonProvider screenshotAddon;
    screenshotAddonProvider = screenshotAddon = new ScreenshotAddonProvider(component);
    ApplicationAddonProvider applicationAddon;
    applicationAddonProvider = applicationAddon = new ApplicationAddonProvider(component);
    NotifyAddonProvider notifyAddon;
    notifyAddonProvider = notifyAddon = new NotifyAddonProvider(component);
    AccountAddonProvider accountAddon;
    accountAddonProvider = accountAddon = new AccountAddonProvider(component);
    ImagePickerAddonProvider imagePickerAddon;
    imagePickerAddonProvider = imagePickerAddon = new ImagePickerAddonProvider(component);
    PrinterAddonProvider printerAddon;
    printerAddonProvider = printerAddon = new PrinterAddonProvider(component);
    AppInstalledCheckerProvider appInstalledChecker;
    appInstalledCheckerProvider = appInstalledChecker = new AppInstalledCheckerProvider(component);
    MediaBrowserAddonProvider mediaBrowserAddon;
    mediaBrowserAddonProvider = mediaBrowserAddon = new MediaBrowserAddonProvider(component);
    ShareAddonProvider shareAddon;
    shareAddonProvider = shareAddon = new ShareAddonProvider(component);
    ContactPickerAddonProvider contactPickerAddon;
    contactPickerAddonProvider = contactPickerAddon = new ContactPickerAddonProvider(component);
    DataBridgeAddonProvider dataBridgeAddon;
    dataBridgeAddonProvider = dataBridgeAddon = new DataBridgeAddonProvider(component);
    FirebaseTrackerAddonProvider firebaseTrackerAddon;
    firebaseTrackerAddonProvider =
        firebaseTrackerAddon = new FirebaseTrackerAddonProvider(component);
    ShakeAddonProvider shakeAddon;
    shakeAddonProvider = shakeAddon = new ShakeAddonProvider(component);
    ProgressAddonProvider progressAddon;
    progressAddonProvider = progressAddon = new ProgressAddonProvider(component);
    ZenbedexAddonProvider zenbedexAddon;
    zenbedexAddonProvider = zenbedexAddon = new ZenbedexAddonProvider(component);
    // The WebBridge is memoized, so all of its addons are resolved once, on the first get().
    // Arguments are positional and must match the factory's parameter order. This list contains
    // the media browser and Firebase tracker addons, which the React packages list does not.
    webBridgeProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.ActivityModule_ProvideWebBridgeFactory.create(
                module,
                firebaseIdAddon,
                screenAddon,
                toastAddon,
                loggerAddon,
                permissionsAddon,
                layoutInspectorAddon,
                coinAnimationAddon,
                fileDownloaderAddon,
                dataStoreAddon,
                fileAddon,
                sharing,
                statusBarAddon,
                userInfoAddon,
                clipboardAddon,
                authenticationAddon,
                biTrackerAddon,
                filePickerAddon,
                filePreviewAddon,
                biometricAuthAddon,
                digitalSignatureAddon,
                inAppUpdateAddon,
                fileLoaderAddon,
                locationAddon,
                dataPointAddon,
                firebasePerfAddon,
                modelDownloaderAddon,
                screenshotAddon,
                applicationAddon,
                notifyAddon,
                accountAddon,
                imagePickerAddon,
                printerAddon,
                appInstalledChecker,
                mediaBrowserAddon,
                shareAddon,
                contactPickerAddon,
                dataBridgeAddon,
                firebaseTrackerAddon,
                shakeAddon,
                progressAddon,
                zenbedexAddon));
    // The payment addon goes only to the React packages factory. It is created after the WebBridge
    // wiring because only that later factory uses it.
    PaymentAddonProvider paymentAddon;
    paymentAddonProvider = paymentAddon = new PaymentAddonProvider(component);
    // A separate addon list from the WebBridge list. It includes the payment addon and leaves out
    // the media browser and Firebase tracker addons, so adding an addon to one factory does not
    // add it to the other. Like the WebBridge list, it is positional and must match the factory's
    // parameter order.
    reactPackagesProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.ActivityModule_ProvideReactPackagesFactory.create(
                module,
                firebaseIdAddonProvider,
                screenAddonProvider,
                toastAddonProvider,
                loggerAddonProvider,
                permissionsAddonProvider,
                layoutInspectorAddonProvider,
                coinAnimationAddonProvider,
                fileDownloaderAddonProvider,
                dataStoreAddonProvider,
                fileAddonProvider,
                sharingProvider,
                paymentAddon,
                statusBarAddonProvider,
                userInfoAddonProvider,
                clipboardAddonProvider,
                authenticationAddonProvider,
                biTrackerAddonProvider,
                filePickerAddonProvider,
                filePreviewAddonProvider,
                biometricAuthAddonProvider,
                digitalSignatureAddonProvider,
                inAppUpdateAddonProvider,
                fileLoaderAddonProvider,
                locationAddonProvider,
                dataPointAddonProvider,
                firebasePerfAddonProvider,
                modelDownloaderAddonProvider,
                screenshotAddonProvider,
                applicationAddonProvider,
                notifyAddonProvider,
                accountAddonProvider,
                imagePickerAddonProvider,
                printerAddonProvider,
                appInstalledCheckerProvider,
                shareAddonProvider,
                contactPickerAddonProvider,
                dataBridgeAddonProvider,
                shakeAddonProvider,
                progressAddonProvider,
                zenbedexAddonProvider));
    // loggedInUserProvider, uploadManagerProvider and actionTrackerProvider are assigned here just
    // before MediaUploadHelper_Factory captures them.
    LoggedInUserProvider loggedInUser =
        (LoggedInUserProvider) (loggedInUserProvider = new LoggedInUserProvider(component));
    UploadManagerProvider uploadManager =
        (UploadManagerProvider) (uploadManagerProvider = new UploadManagerProvider(component));
    ActionTrackerProvider actionTracker =
        (ActionTrackerProvider) (actionTrackerProvider = new ActionTrackerProvider(component));
    // Every provider passed here must already be assigned. settingConfigStoreProvider,
    // navigationManagerProvider and loginStoreProvider were all set earlier in this method.
    mediaUploadHelperProvider =
        com.dalveren.app.util.MediaUploadHelper_Factory.create(
            loggedInUser,
            navigatorProvider,
            settingConfigStoreProvider,
            navigationManagerProvider,
            uploadManager,
            actionTracker,
            loginStoreProvider);
    // These providers feed no factory in this method. They only need to be set before something
    // calls get() on them.
    reactInstanceManagerProvider = new ReactInstanceManagerProvider(component);
    pushConfigStoreProvider = new PushConfigStoreProvider(component);
    searchKeywordsStoreProvider = new SearchKeywordsStoreProvider(component);
    environmentHelperProvider = new EnvironmentHelperProvider(component);
    featureToggleManagerProvider = new FeatureToggleManagerProvider(component);
    deviceStoreProvider = new DeviceStoreProvider(component);
    uiStatusStoreProvider = new UIStatusStoreProvider(component);
    abTestingConfigManagerProvider = new ABTestingConfigManagerProvider(component);
    instagramClientProvider = new InstagramClientProvider(component);
    deepLinkStoreProvider = new DeepLinkStoreProvider(component);
    clientStatsSyncManagerProvider = new ClientStatsSyncManagerProvider(component);
    notificationStoreProvider = new NotificationStoreProvider(component);
    notificationApiProvider = new NotificationApiProvider(component);
    timeFormatterProvider = new TimeFormatterProvider(component);
    // The Context is memoized per component. The local and contextProvider hold the same provider,
    // and the local is what RingtoneInteractor receives.
    Provider<Context> context =
        contextProvider =
            dagger.internal.DoubleCheck.provider(
                com.dalveren.app.activity.ActivityModule_ProvideContextFactory.create(module));
    NotificationSettingStoreProvider notificationSettingStore =
        (NotificationSettingStoreProvider)
            (notificationSettingStoreProvider = new NotificationSettingStoreProvider(component));
    // notificationStoreProvider, notificationApiProvider, timeFormatterProvider and
    // featureToggleManagerProvider are assigned just above. dataEventBusProvider was assigned
    // while wiring AlertHelper.
    ringtoneInteractorProvider =
        com.dalveren.app.domain.interactor.ringtone.RingtoneInteractor_Factory.create(
            dataEventBusProvider,
            notificationStoreProvider,
            notificationApiProvider,
            timeFormatterProvider,
            featureToggleManagerProvider,
            context,
            notificationSettingStore);
    // inAppUpdateConfigProvider is the same instance created while wiring the update checker, so
    // the update manager and the checker read the same configuration source.
    inAppUpdateManagerProvider =
        com.dalveren.app.inappupdate.InAppUpdateManager_Factory.create(
            inAppUpdateStoreProvider = new InAppUpdateStoreProvider(component),
            inAppUpdateConfigProvider);
    firebasePerformanceProviderProvider = new FirebasePerformanceProviderProvider(component);
    debugStoreProvider = new DebugStoreProvider(component);
    networkDataStoreProvider = new NetworkDataStoreProvider(component);
  }
}
