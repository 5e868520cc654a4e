package com.dalveren.app.react.dagger2;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.util.ReactPushLogger;
import com.ixtefen.reactpush.util.ReactPushUtils;
import com.ixtefen.reactpush.v0.BundleManager;
import com.ixtefen.reactpush.v0.BundleProvider;
import com.ixtefen.reactpush.v0.LoadConfig;
import com.ixtefen.reactpush.v0.ReactLoader;
import com.ixtefen.reactpush.v1.load.BundleLoader;
import com.ixtefen.reactpush.v3.data.DeviceInfo;
import com.ixtefen.reactpush.v4.download.BundleDownloader;
import com.ixtefen.reactpush.v4.download.DownloadClient;
import com.ixtefen.reactpush.v4.sync.BundleSyncer;
import com.dalveren.addon.filepicker.FilePickerFactory;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractorFactory;
import com.dalveren.app.manager.ServerUrlRotator;
import com.dalveren.app.react.ReactExceptionHandler;
import com.dalveren.app.react.ShopeeReactPackage;
import com.dalveren.app.react.ShopeeReactPackageFactory;
import com.dalveren.app.react.config.ReactAppConfig;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.config.ReactConfigFactory;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.firebase.ReactPerformanceTracker;
import com.dalveren.app.tracking.firebase.ReactPerformanceTrackerFactory;
import com.dalveren.app.ui.product.add.PostToFacebookPageInteractor;
import com.dalveren.app.ui.product.add.PostToFacebookPageInteractorFactory;
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore;
import com.dalveren.app.ui.subaccount.data.store.SAConversationRepository;
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore;
import com.dalveren.app.ui.subaccount.helper.SubAccountHelper;
import com.dalveren.app.upload.UploadJob;
import com.dalveren.app.upload.UploadJob_MembersInjector;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.upload.UploadStore;
import com.dalveren.app.util.DataEventBus;
import com.dalveren.app.util.DiskBenchmark;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.file.FileSettingsHelper;
import com.dalveren.app.util.file.FileUploadHelper;
import com.dalveren.app.util.file.FileUploader;
import com.dalveren.app.util.file.uploaders.FileUploaderInjector;
import com.dalveren.app.util.jobs.SendChatJob;
import com.dalveren.app.util.jobs.SendChatJobInjector;
import com.dalveren.app.util.jobs.UploadImageJob;
import com.dalveren.app.util.jobs.UploadImageJobInjector;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.sharing.Sharing;
import com.dalveren.social.twitter.TwitterClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

// Dagger component that wires the React add-ons, stores, bundle loaders and upload helpers on top
// of the user component.
public final class ReactComponentImpl implements ReactUserComponent {
  /**
   * Adapts UserComponent.firebaseTrackerAddon() to a Provider so it can be passed to
   * ReactInstanceManagerFactory. Nothing is cached here, so each get() asks the user component
   * again.
   */
  private static class FirebaseTrackerAddonProvider
    implements Provider<com.dalveren.addon.firebasetracker.AbstractFirebaseTrackerPackage> {
    private final UserComponent userComponent;

    FirebaseTrackerAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.firebasetracker.AbstractFirebaseTrackerPackage get() {
      com.dalveren.addon.firebasetracker.AbstractFirebaseTrackerPackage instance = userComponent.firebaseTrackerAddon();
      // The component method is non-null by contract. A null result throws NullPointerException
      // with this message rather than reaching the React package list. Every adapter below follows
      // the same pattern.
      Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Provider adapter for appInstalledCheckerAddon(). It is not memoized, so each get() calls
   * through to the user component.
   */
  private static class InstalledCheckerAddonProvider
    implements Provider<com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory> {
    private final UserComponent userComponent;

    InstalledCheckerAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory get() {
      com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory instance = userComponent.appInstalledCheckerAddon();
      Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Provider adapter for imagePickerAddon(). It is not memoized, so each get() calls through to
   * the user component.
   */
  private static class ImagePickerAddonFactory
    implements Provider<com.dalveren.addon.imagepicker.ImagePickerPackage> {
    private final UserComponent userComponent;

    ImagePickerAddonFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.imagepicker.ImagePickerPackage get() {
      com.dalveren.addon.imagepicker.ImagePickerPackage instance = userComponent.imagePickerAddon();
      Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Provider adapter for applicationAddon(). It is not memoized, so each get() calls through to
   * the user component.
   */
  private static class ApplicationAddonProvider
    implements Provider<com.dalveren.addon.application.ApplicationModules> {
    private final UserComponent userComponent;

    ApplicationAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.application.ApplicationModules get() {
      com.dalveren.addon.application.ApplicationModules instance = userComponent.applicationAddon();
      Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Provider adapter for firebasePerformanceAddon(). It is not memoized, so each get() calls
   * through to the user component.
   */
  private static class FirebasePerformanceAddonFactory
    implements Provider<com.dalveren.addon.firebase_perf.FirebasePerfFactory> {
    private final UserComponent userComponent;

    FirebasePerformanceAddonFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.firebase_perf.FirebasePerfFactory get() {
      com.dalveren.addon.firebase_perf.FirebasePerfFactory instance = userComponent.firebasePerformanceAddon();
      Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Provider adapter for locationAddon(). It is not memoized, so each get() calls through to the
   * user component.
   */
  private static class LocationAddonFactory
    implements Provider<com.dalveren.addon.location.LocationAddon> {
    private final UserComponent userComponent;

    LocationAddonFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.location.LocationAddon get() {
      com.dalveren.addon.location.LocationAddon instance = userComponent.locationAddon();
      Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Provider adapter for filePickerAddon(). It is not memoized, so each get() calls through to the
   * user component.
   */
  private static class FilePickerAddonFactory implements Provider<FilePickerFactory> {
    private final UserComponent userComponent;

    FilePickerAddonFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public FilePickerFactory get() {
      FilePickerFactory instance = userComponent.filePickerAddon();
      Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Provider adapter for layoutInspectorAddon(). It is not memoized, so each get() calls through
   * to the user component.
   */
  private static class LayoutInspectorAddonFactory
    implements Provider<com.dalveren.addon.layoutinspector.LayoutInspectorBridgeFactory> {
    private final UserComponent userComponent;

    LayoutInspectorAddonFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.layoutinspector.LayoutInspectorBridgeFactory get() {
      com.dalveren.addon.layoutinspector.LayoutInspectorBridgeFactory instance = userComponent.layoutInspectorAddon();
      Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Provider adapter for firebaseAddon(). It is not memoized, so each get() calls through to the
   * user component.
   */
  private static class FirebaseAddonProvider
    implements Provider<com.dalveren.addon.firebaseid.FirebaseIdBridgeFactory> {
    private final UserComponent userComponent;

    FirebaseAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.firebaseid.FirebaseIdBridgeFactory get() {
      com.dalveren.addon.firebaseid.FirebaseIdBridgeFactory instance = userComponent.firebaseAddon();
      Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Provider adapter for forbiddenZoneStore(). Its result feeds ReactConfig, ReactAppConfig and
   * the bundle downloader.
   */
  private static class ForbiddenZoneStoreFactory
    implements Provider<ForbiddenZoneStore> {
    private final UserComponent userComponent;

    ForbiddenZoneStoreFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ForbiddenZoneStore get() {
      ForbiddenZoneStore instance = userComponent.forbiddenZoneStore();
      Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Provider adapter for okHttpClient(). In initialize it is used only for the
   * FileDownloadInteractor binding.
   */
  private static class OkHttpClientFactory2 implements Provider<OkHttpClient> {
    private final UserComponent userComponent;

    OkHttpClientFactory2(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public OkHttpClient get() {
      OkHttpClient instance = userComponent.okHttpClient();
      Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Every unscoped binding and every member injection below reads from this component at call
   * time.
   */
  private final UserComponent userComponent;

  /**
   * This module instance is passed to each ReactModule_* and bundle factory in initialize.
   */
  private final ReactModule2 parentComponent;

  /**
   * Each provider field is assigned exactly once in initialize. Fields wrapped in DoubleCheck
   * yield one instance per ReactComponentImpl. The others reach their source on every get().
   */
  private Provider<SettingConfigStore> settingConfigStoreProvider;

  private Provider<LoginStore> eventDataStoreProvider;

  private Provider<ForbiddenZoneStore> forbiddenZoneStoreProvider;

  private Provider<ReactConfig> reactConfig;

  private Provider<ReactExceptionHandler> reactModuleProvider;

  private Provider<DataEventBus> dataEventBusProvider;

  private Provider<ActionTracker> trackingProvider;

  private Provider<Sharing> sharingProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<FileDownloadInteractor> fileDownloadInteractorProvider;

  private Provider<ShopeeReactPackage> reactDataProvider;

  private Provider<FeatureToggleManager> appUtilProvider;

  private Provider<ReactPushLogger> reactPushLoggerProvider;

  private Provider<BundleLoader> reactPushLoadProvider;

  private Provider<com.dalveren.addon.firebaseid.FirebaseIdBridgeFactory> firebaseAddonProvider;

  private Provider<com.dalveren.addon.screen.ScreenAddon> deviceScreenAddonFactoryProvider;

  private Provider<com.dalveren.addon.toast.ToastModule> toastAddonFactoryProvider;

  private Provider<com.dalveren.addon.logger.LoggerAddon> loggerAddonFactoryProvider;

  private Provider<com.dalveren.addon.permissions.PermissionsAddon> permissionAddonFactoryProvider;

  private Provider<com.dalveren.addon.layoutinspector.LayoutInspectorBridgeFactory> layoutInspectorAddonFactoryProvider;

  private Provider<com.dalveren.addon.coinanimation.CoinAnimationPlugin> coinAnimationAddonFactoryProvider;

  private Provider<com.dalveren.addon.filedownloader.FileDownloaderAddon> fileDownloaderAddonFactoryProvider;

  private Provider<com.dalveren.addon.datastore.DataStorePackage> dataStoreAddonProvider;

  private Provider<com.dalveren.addon.file.FileBridgeModules> fileAddonFactoryProvider;

  private Provider<FilePickerFactory> filePickerAddonProvider;

  private Provider<com.dalveren.addon.notify.bridge.NotifyBridge> notifyAddonFactoryProvider;

  private Provider<com.dalveren.addon.statusbar.StatusBarAddon> statusBarAddonFactoryProvider;

  private Provider<com.dalveren.addon.userinfo.UserInfoModuleBase> userInfoAddonFactoryProvider;

  private Provider<com.dalveren.addon.clipboard.ClipboardPlugin> clipboardAddonFactoryProvider;

  private Provider<com.dalveren.addon.bitracker.BITrackerAddonBase> biTrackerAddonFactoryProvider;

  private Provider<com.dalveren.addon.biometricauth.BiometricAuthPackage> biometricAuthAddonFactoryProvider;

  private Provider<com.dalveren.addon.digitalsignature.DigitalSignaturePlugin> digitalSignatureAddonFactoryProvider;

  private Provider<com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackage> customEventFeaturesAddonFactoryProvider;

  private Provider<com.dalveren.addon.inappupdate.InAppUpdateAddon> inAppUpdateAddonFactoryProvider;

  private Provider<com.dalveren.addon.fileloader.FileLoaderModuleBase> fileLoaderAddonProvider;

  private Provider<com.dalveren.addon.location.LocationAddon> locationAddonFactoryProvider;

  private Provider<com.dalveren.addon.datapoint.DataPointPackage> dataPointAddonFactoryProvider;

  private Provider<com.dalveren.addon.firebase_perf.FirebasePerfFactory> firebasePerformanceAddonFactoryProvider;

  private Provider<ReactPushUtils> reactUtilProvider;

  private Provider<com.dalveren.addon.modeldownloader.ModelDownloaderPackage> auroraModelDownloadAddonFactoryProvider;

  private Provider<com.dalveren.addon.screenshot.ScreenshotFeature> screenshotAddonFactoryProvider;

  private Provider<com.dalveren.addon.application.ApplicationModules> applicationAddonProvider;

  private Provider<com.dalveren.addon.networkinfo.NetworkInfoBridge> networkInfoAddonFactoryProvider;

  private Provider<com.dalveren.addon.actionsheet.ActionSheetAddon> actionSheetAddonFactoryProvider;

  private Provider<com.dalveren.addon.imagepicker.ImagePickerPackage> imagePickerAddonFactoryProvider;

  private Provider<com.dalveren.addon.printer.PrinterModuleFactory> printerAddonFactoryProvider;

  private Provider<com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory> appInstalledCheckerAddonProvider;

  private Provider<com.dalveren.addon.mediabrowser.MediaBrowserPlugin> mediaBrowserAddonFactoryProvider;

  private Provider<com.dalveren.addon.share.BaseShareAddon> shareAddonFactoryProvider;

  private Provider<com.dalveren.addon.contactpicker.ContactPickerBase> contactPickerAddonProvider;

  private Provider<com.dalveren.addon.databridge.DataBridgePackage> dataBridgeAddonProvider;

  private Provider<com.dalveren.addon.phonenumber.PhoneNumberAddon> phoneNumberAddonProvider;

  private Provider<com.dalveren.addon.firebasetracker.AbstractFirebaseTrackerPackage> firebaseTrackerAddonProvider;

  private Provider<com.dalveren.addon.shake.ShakeBridgeFactory> shakeAddonProvider;

  private Provider<com.dalveren.addon.progress.ProgressAddon> progressAddonProvider;

  private Provider<com.dalveren.addon.zenbedex.ZenbedexAddon> zenbedexAddonProvider;

  private Provider<com.dalveren.addon.asyncstorage.BaseAsyncStoragePackage> asyncStorageAddonProvider;

  private Provider<ReactInstanceManager> reactInstanceManagerProvider;

  private Provider<LoadConfig> reactPushConfig;

  private Provider<BundleStore> reactPushStore;

  private Provider<DeviceInfo> reactPushDataStore;

  private Provider<ReactLoader> reactPushSettings;

  private Provider<DeviceStore> appDataStoreProvider;

  private Provider<ReactAppConfig> reactAppConfigProvider;

  private Provider<retrofit2.q> retrofitProvider;

  private Provider<BundleDownloader> reactDownloader;

  private Provider<BundleProvider> reactPushProvider;

  private Provider<DownloadClient> reactDownloadFactory;

  private Provider<BundleManager> reactPushManager;

  private Provider<DiskBenchmark> diskBenchmarkProvider;

  private Provider<ReactPerformanceTracker> firebaseTrackerProvider;

  private Provider<BundleSyncer> reactPushSyncProvider;

  /**
   * Members are injected in this order. If any user component method returns null, the job is left
   * with earlier members set and later ones unset. A new PChatStore is constructed for every job,
   * so no PChatStore state is shared between jobs. The logged-in user is captured at injection
   * time, not when the job runs.
   */
  private SendChatJob injectSendChatJob(SendChatJob instance) {
    com.dalveren.app.data.store.ChatStore chatStore = userComponent.chatStore();
    Preconditions.checkNotNull(
      chatStore,
      "Cannot return null from a non-@Nullable component method");
    SendChatJobInjector.injectChatStore(instance, chatStore);
    SendChatJobInjector.injectPChatStore(instance, new PChatStore());
    UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
      loggedInUser,
      "Cannot return null from a non-@Nullable component method");
    SendChatJobInjector.injectUser(instance, loggedInUser);
    // Each job gets its own FileSettingsHelper, built from the current SettingConfigStore.
    SendChatJobInjector.injectChatMediaUploaderFactory(instance, createFileSettingsHelper());
    return instance;
  }

  /**
   * Each UploadImageJob receives a fresh FileUploadHelper bound to the user who was logged in at
   * injection time.
   */
  private UploadImageJob injectUploadImageJob(UploadImageJob instance) {
    UploadImageJobInjector.injectFileUploader(instance, createFileUploadHelper());
    return instance;
  }

  /**
   * This fills twelve members in a fixed order. A null from any user component call throws mid-way
   * and leaves the job partly injected. The data event bus and the UI event bus are separate
   * bindings and both are required.
   */
  private UploadJob injectUploadJob(UploadJob instance) {
    DataEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
      dataEventBus,
      "Cannot return null from a non-@Nullable component method");
    UploadJob_MembersInjector.injectMEventBus(instance, dataEventBus);
    EventBusHelper eventBusHelper = userComponent.uiEventBus();
    Preconditions.checkNotNull(
      eventBusHelper,
      "Cannot return null from a non-@Nullable component method");
    UploadJob_MembersInjector.injectUiEventBus(instance, eventBusHelper);
    // This FileUploadHelper belongs to this job alone. For example, two UploadJobs injected one
    // after the other hold two different helpers.
    UploadJob_MembersInjector.injectMFileUploader(instance, createFileUploadHelper());
    UploadStore uploadStore = userComponent.uploadStore();
    Preconditions.checkNotNull(
      uploadStore,
      "Cannot return null from a non-@Nullable component method");
    UploadJob_MembersInjector.injectMUploadStore(instance, uploadStore);
    UiStatusStore uiStatusStore = userComponent.uiStatusStore();
    Preconditions.checkNotNull(
      uiStatusStore,
      "Cannot return null from a non-@Nullable component method");
    UploadJob_MembersInjector.injectMUIStore(instance, uiStatusStore);
    TwitterClient twitterClient = userComponent.twitterClient();
    Preconditions.checkNotNull(
      twitterClient,
      "Cannot return null from a non-@Nullable component method");
    UploadJob_MembersInjector.injectMTwitterClient(instance, twitterClient);
    UploadManager uploadManager = userComponent.getUploadManager();
    Preconditions.checkNotNull(
      uploadManager,
      "Cannot return null from a non-@Nullable component method");
    UploadJob_MembersInjector.injectMUploadManger(instance, uploadManager);
    // The user is read again here, not shared with the upload helper's lookup above. If the
    // logged-in user changes between the two calls, the two values can differ.
    UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
      loggedInUser,
      "Cannot return null from a non-@Nullable component method");
    UploadJob_MembersInjector.injectMUser(instance, loggedInUser);
    ShareConfigStore shareConfigStore = userComponent.shareConfigStore();
    Preconditions.checkNotNull(
      shareConfigStore,
      "Cannot return null from a non-@Nullable component method");
    UploadJob_MembersInjector.injectShareConfigStore(instance, shareConfigStore);
    // A new interactor is built per job. It takes its event bus and UI status store from the user
    // component at this moment.
    UploadJob_MembersInjector.injectPostToFacebookPageInteractor(instance, createProductPostInteractor());
    FabricClient fabricClient = userComponent.fabricClient();
    Preconditions.checkNotNull(
      fabricClient,
      "Cannot return null from a non-@Nullable component method");
    UploadJob_MembersInjector.injectFabricClient(instance, fabricClient);
    return instance;
  }

  /**
   * Injects only the uploader helper, and the helper is new for each FileUploader.
   */
  private FileUploader injectFileUploaderJob(FileUploader instance) {
    FileUploaderInjector.injectFileUploader(instance, createFileUploadHelper());
    return instance;
  }

  /**
   * Entry point for constructing the component. The Builder supplies the module and user component
   * that initialize wires together.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new helper is created per call. It wraps whatever SettingConfigStore the user component
   * returns right now.
   */
  private FileSettingsHelper createFileSettingsHelper() {
    SettingConfigStore settingConfigStore = userComponent.settingConfigStore();
    Preconditions.checkNotNull(
      settingConfigStore,
      "Cannot return null from a non-@Nullable component method");
    return new FileSettingsHelper(settingConfigStore);
  }

  /**
   * Requires both a server manager and a logged-in user. Either one being null throws before any
   * helper exists.
   */
  private FileUploadHelper createFileUploadHelper() {
    ServerUrlRotator serverManager = userComponent.serverManager();
    Preconditions.checkNotNull(
      serverManager,
      "Cannot return null from a non-@Nullable component method");
    UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
      loggedInUser,
      "Cannot return null from a non-@Nullable component method");
    return new FileUploadHelper(serverManager, loggedInUser);
  }

  /**
   * The interactor receives the same two dependencies UploadJob itself injects, but they are
   * fetched independently through separate calls.
   */
  private PostToFacebookPageInteractor createProductPostInteractor() {
    DataEventBus eventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
      eventBus,
      "Cannot return null from a non-@Nullable component method");
    UiStatusStore uiStatusStore = userComponent.uiStatusStore();
    Preconditions.checkNotNull(
      uiStatusStore,
      "Cannot return null from a non-@Nullable component method");
    return PostToFacebookPageInteractorFactory.newInstance(eventBus, uiStatusStore);
  }

  /**
   * Both conversation stores are required. A null from either call throws before the repository is
   * constructed.
   */
  private SAConversationRepository createSubAccountConversationRepo() {
    SAConversationStore sAConversationStore = userComponent.subAccountConversationStore();
    Preconditions.checkNotNull(
      sAConversationStore,
      "Cannot return null from a non-@Nullable component method");
    SAConversationInfoStore sAConversationInfoStore = userComponent.subAccountConversationInfoStore();
    Preconditions.checkNotNull(
      sAConversationInfoStore,
      "Cannot return null from a non-@Nullable component method");
    return new SAConversationRepository(sAConversationStore, sAConversationInfoStore);
  }

  /**
   * The conversation store is fetched separately from createSubAccountConversationRepo, one call
   * per helper.
   */
  private SubAccountHelper createSubAccountHelper() {
    SAConversationStore sAConversationStore = userComponent.subAccountConversationStore();
    Preconditions.checkNotNull(
      sAConversationStore,
      "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.subaccount.data.store.SAChatStore sAChatStore = userComponent.subAccountChatStore();
    Preconditions.checkNotNull(
      sAChatStore,
      "Cannot return null from a non-@Nullable component method");
    return new SubAccountHelper(sAConversationStore, sAChatStore);
  }

  // Builds the provider graph; scoped bindings are wrapped in DoubleCheck.
  private void initialize(final ReactModule2 parentComponent,
      final UserComponent userComponent) {
    // Order matters. Every provider must be assigned before it is passed to a factory further
    // down. A factory given a field that is still unassigned captures null and fails on its first
    // get().
    this.settingConfigStoreProvider = new SettingConfigStoreFactory(userComponent);
    this.eventDataStoreProvider = new LoginStoreFactory(userComponent);
    this.forbiddenZoneStoreProvider = new ForbiddenZoneStoreFactory(userComponent);
    // One ReactConfig per component. It must precede the loader, instance manager, bundle store,
    // downloader and tracker bindings, all of which take reactConfig.
    this.reactConfig = DoubleCheck.provider(ReactModule_ProvideConfigFactory.create(parentComponent, settingConfigStoreProvider, eventDataStoreProvider, forbiddenZoneStoreProvider));
    // The exception handler is scoped, so the single instance manager and any later consumers
    // share one handler.
    this.reactModuleProvider = DoubleCheck.provider(ReactModule_ProvideExceptionHandlerFactory.create(parentComponent));
    this.dataEventBusProvider = new DataEventBusFactory(userComponent);
    this.trackingProvider = new ActionTrackerFactory(userComponent);
    this.sharingProvider = new SharingFactory(userComponent);
    this.okHttpClientProvider = new OkHttpClientFactory2(userComponent);
    // Unscoped, so every get() asks the factory for an interactor. Both of its inputs must already
    // be assigned above.
    this.fileDownloadInteractorProvider = FileDownloadInteractorFactory.create(dataEventBusProvider, okHttpClientProvider);
    // Unscoped, so each request for the React package goes back to ShopeeReactPackageFactory with
    // the current providers.
    this.reactDataProvider = ShopeeReactPackageFactory.create(dataEventBusProvider, settingConfigStoreProvider, trackingProvider, sharingProvider, eventDataStoreProvider, fileDownloadInteractorProvider);
    this.appUtilProvider = new FeatureToggleManagerFactory(userComponent);
    // The logger is not wrapped in DoubleCheck. Every get() goes to the module's provideLogger.
    this.reactPushLoggerProvider = ReactModule_ProvideLoggerFactory.create(parentComponent);
    // The bundle loader is scoped. The instance manager, download client, bundle manager and
    // syncer all receive this same loader.
    this.reactPushLoadProvider = DoubleCheck.provider(ReactModule_ProvideLoaderFactory.create(parentComponent, reactConfig));
    this.firebaseAddonProvider = new FirebaseAddonProvider(userComponent);
    this.deviceScreenAddonFactoryProvider = new DeviceScreenAddonFactory(userComponent);
    this.toastAddonFactoryProvider = new ToastAddonFactory(userComponent);
    this.loggerAddonFactoryProvider = new LoggerAddonFactory(userComponent);
    this.permissionAddonFactoryProvider = new PermissionAddonFactory(userComponent);
    this.layoutInspectorAddonFactoryProvider = new LayoutInspectorAddonFactory(userComponent);
    this.coinAnimationAddonFactoryProvider = new CoinAnimationAddonFactory(userComponent);
    this.fileDownloaderAddonFactoryProvider = new FileDownloaderAddonFactory(userComponent);
    this.dataStoreAddonProvider = new DataStoreAddonProvider(userComponent);
    this.fileAddonFactoryProvider = new FileAddonFactory(userComponent);
    this.filePickerAddonProvider = new FilePickerAddonFactory(userComponent);
    this.notifyAddonFactoryProvider = new NotifyAddonFactory(userComponent);
    this.statusBarAddonFactoryProvider = new StatusBarAddonFactory(userComponent);
    this.userInfoAddonFactoryProvider = new UserInfoAddonFactory(userComponent);
    this.clipboardAddonFactoryProvider = new ClipboardAddonFactory(userComponent);
    this.biTrackerAddonFactoryProvider = new BiTrackerAddonFactory(userComponent);
    this.biometricAuthAddonFactoryProvider = new BiometricAuthAddonFactory(userComponent);
    this.digitalSignatureAddonFactoryProvider = new DigitalSignatureAddonFactory(userComponent);
    this.customEventFeaturesAddonFactoryProvider = new CustomEventFeaturesAddonFactory(userComponent);
    this.inAppUpdateAddonFactoryProvider = new InAppUpdateAddonFactory(userComponent);
    this.fileLoaderAddonProvider = new FileLoaderAddonProvider(userComponent);
    this.locationAddonFactoryProvider = new LocationAddonFactory(userComponent);
    this.dataPointAddonFactoryProvider = new DataPointAddonFactory(userComponent);
    this.firebasePerformanceAddonFactoryProvider = new FirebasePerformanceAddonFactory(userComponent);
    // The React push utilities are scoped to one instance and are handed only to the instance
    // manager.
    this.reactUtilProvider = DoubleCheck.provider(ReactModule_ProvideUtilsFactory.create(parentComponent));
    this.auroraModelDownloadAddonFactoryProvider = new AuroraModelDownloadAddonFactory(userComponent);
    this.screenshotAddonFactoryProvider = new ScreenshotAddonFactory(userComponent);
    this.applicationAddonProvider = new ApplicationAddonProvider(userComponent);
    this.networkInfoAddonFactoryProvider = new NetworkInfoAddonFactory(userComponent);
    this.actionSheetAddonFactoryProvider = new ActionSheetAddonFactory(userComponent);
    this.imagePickerAddonFactoryProvider = new ImagePickerAddonFactory(userComponent);
    this.printerAddonFactoryProvider = new PrinterAddonFactory(userComponent);
    this.appInstalledCheckerAddonProvider = new InstalledCheckerAddonProvider(userComponent);
    this.mediaBrowserAddonFactoryProvider = new MediaBrowserAddonFactory(userComponent);
    this.shareAddonFactoryProvider = new ShareAddonFactory(userComponent);
    this.contactPickerAddonProvider = new ContactPickerAddonProvider(userComponent);
    this.dataBridgeAddonProvider = new DataBridgeAddonProvider(userComponent);
    this.phoneNumberAddonProvider = new PhoneNumberAddonProvider(userComponent);
    this.firebaseTrackerAddonProvider = new FirebaseTrackerAddonProvider(userComponent);
    this.shakeAddonProvider = new ShakeAddonProvider(userComponent);
    this.progressAddonProvider = new ProgressAddonProvider(userComponent);
    this.zenbedexAddonProvider = new ZenbedexAddonProvider(userComponent);
    this.asyncStorageAddonProvider = new AsyncStorageAddonProvider(userComponent);
    // The arguments are positional and must follow ReactInstanceManagerFactory.create's parameter
    // list exactly. Every addon provider named here must be assigned on an earlier line. Scoping
    // means the manager is built once, on the first get().
    this.reactInstanceManagerProvider = DoubleCheck.provider(ReactInstanceManagerFactory.create(parentComponent, reactConfig, reactModuleProvider, reactDataProvider, appUtilProvider, reactPushLoggerProvider, reactPushLoadProvider, firebaseAddonProvider, deviceScreenAddonFactoryProvider, toastAddonFactoryProvider, loggerAddonFactoryProvider, permissionAddonFactoryProvider, layoutInspectorAddonFactoryProvider, coinAnimationAddonFactoryProvider, fileDownloaderAddonFactoryProvider, dataStoreAddonProvider, fileAddonFactoryProvider, filePickerAddonProvider, notifyAddonFactoryProvider, statusBarAddonFactoryProvider, userInfoAddonFactoryProvider, clipboardAddonFactoryProvider, eventDataStoreProvider, biTrackerAddonFactoryProvider, biometricAuthAddonFactoryProvider, digitalSignatureAddonFactoryProvider, customEventFeaturesAddonFactoryProvider, inAppUpdateAddonFactoryProvider, fileLoaderAddonProvider, locationAddonFactoryProvider, dataPointAddonFactoryProvider, firebasePerformanceAddonFactoryProvider, reactUtilProvider, auroraModelDownloadAddonFactoryProvider, screenshotAddonFactoryProvider, applicationAddonProvider, networkInfoAddonFactoryProvider, actionSheetAddonFactoryProvider, imagePickerAddonFactoryProvider, printerAddonFactoryProvider, appInstalledCheckerAddonProvider, mediaBrowserAddonFactoryProvider, shareAddonFactoryProvider, contactPickerAddonProvider, dataBridgeAddonProvider, phoneNumberAddonProvider, firebaseTrackerAddonProvider, shakeAddonProvider, progressAddonProvider, zenbedexAddonProvider, asyncStorageAddonProvider));
    // Load config, bundle store and device info each depend only on reactConfig. They must exist
    // before reactPushSettings and the downloader use them.
    this.reactPushConfig = DoubleCheck.provider(ReactModule_ProvideLoadConfigFactory.create(parentComponent, reactConfig));
    this.reactPushStore = DoubleCheck.provider(ReactModule_ProvideStoreFactory.create(parentComponent, reactConfig));
    this.reactPushDataStore = DoubleCheck.provider(ReactModule_ProvideDeviceInfoFactory.create(parentComponent, reactConfig));
    // Requires reactPushStore and reactPushDataStore from the two lines above.
    this.reactPushSettings = DoubleCheck.provider(ReactLoaderFactory.create(parentComponent, reactPushStore, reactConfig, reactPushDataStore));
    this.appDataStoreProvider = new DeviceStoreProvider(userComponent);
    // Combines device store, feature toggles and forbidden zone store. This app config is then
    // shared by the downloader and the bundle provider.
    this.reactAppConfigProvider = DoubleCheck.provider(ReactConfigFactory.create(appDataStoreProvider, appUtilProvider, forbiddenZoneStoreProvider));
    this.retrofitProvider = new RetrofitProvider(userComponent);
    // Requires reactAppConfigProvider and retrofitProvider from the lines just above. It must come
    // before the bundle provider that wraps it.
    this.reactDownloader = DoubleCheck.provider(ReactModule_ProvideDownloaderFactory.create(parentComponent, reactConfig, reactPushStore, reactAppConfigProvider, reactPushDataStore, eventDataStoreProvider, retrofitProvider, forbiddenZoneStoreProvider, appUtilProvider));
    // Takes reactDownloader, so it cannot move above it.
    this.reactPushProvider = DoubleCheck.provider(ReactStoreFactory.create(parentComponent, reactConfig, reactPushStore, reactAppConfigProvider, reactPushDataStore, reactDownloader));
    // The download client depends on the loader, store and bundle provider. Both the bundle
    // manager and the syncer need it, so it must stay above them.
    this.reactDownloadFactory = DoubleCheck.provider(ReactDownloadClientFactory.create(parentComponent, reactPushLoadProvider, reactPushStore, reactPushProvider, reactConfig));
    // The bundle manager is the last bundle binding and consumes the loader, store, settings and
    // download client assigned above.
    this.reactPushManager = DoubleCheck.provider(ReactBundleFactory.create(parentComponent, reactPushStore, reactPushConfig, reactPushLoadProvider, reactPushSettings, reactConfig, reactDownloadFactory));
    this.diskBenchmarkProvider = new DiskBenchmarkProvider(userComponent);
    // The tracker gets the same scoped ReactInstanceManager as every other consumer of this
    // component. That provider must be assigned before this line.
    this.firebaseTrackerProvider = DoubleCheck.provider(ReactPerformanceTrackerFactory.create(reactInstanceManagerProvider, reactConfig, diskBenchmarkProvider, settingConfigStoreProvider));
    // The syncer shares the loader, store and download client instances with the bundle manager,
    // because all three are DoubleCheck-scoped.
    this.reactPushSyncProvider = DoubleCheck.provider(ReactModule_ProvideSyncerFactory.create(parentComponent, reactPushLoadProvider, reactPushStore, reactDownloadFactory));

  }
}
