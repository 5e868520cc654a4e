/*
 * Builds and holds the application-wide object graph. One AppModule is supplied through the
 * Builder, and initialize turns each module binding into a DoubleCheck provider stored in a field.
 * The providers are passed to one another in dependency order: settings, server and TCP bindings
 * feed the OkHttpClient, which feeds Retrofit, which feeds the many API bindings. DoubleCheck
 * defers each factory's get until the wrapper is first asked, so an object is made on the first
 * call of its accessor and later calls return that same instance. Two accessors instead build a
 * fresh helper on every call from cached dependencies.
 */
package com.dalveren.app.application;

import com.beetalklib.network.app.client.BeetalkClient;
import com.ixtefen.sticker.StickerManager;
import com.path.android.jobqueue.JobManager;
import com.dalveren.addon.actionsheet.ActionSheetAddon;
import com.dalveren.addon.application.ApplicationModules;
import com.dalveren.addon.asyncstorage.BaseAsyncStoragePackage;
import com.dalveren.addon.bitracker.BITrackerAddonBase;
import com.dalveren.addon.clipboard.ClipboardPlugin;
import com.dalveren.addon.coinanimation.CoinAnimationPlugin;
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackage;
import com.dalveren.addon.digitalsignature.DigitalSignaturePlugin;
import com.dalveren.addon.file.FileBridgeModules;
import com.dalveren.addon.fileloader.FileLoaderModuleBase;
import com.dalveren.addon.filepicker.FilePickerFactory;
import com.dalveren.addon.filepreview.FilePreviewBridgeFactory;
import com.dalveren.addon.firebase_perf.FirebasePerfFactory;
import com.dalveren.addon.firebase_perf.FirebasePerfService;
import com.dalveren.addon.firebaseid.FirebaseIdBridgeFactory;
import com.dalveren.addon.firebasetracker.AbstractFirebaseTrackerPackage;
import com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory;
import com.dalveren.addon.layoutinspector.LayoutInspectorBridgeFactory;
import com.dalveren.addon.logger.LoggerAddon;
import com.dalveren.addon.networkinfo.NetworkInfoBridge;
import com.dalveren.addon.notify.bridge.NotifyBridge;
import com.dalveren.addon.phonenumber.PhoneNumberAddon;
import com.dalveren.addon.printer.PrinterModuleFactory;
import com.dalveren.addon.screen.ScreenAddon;
import com.dalveren.addon.share.BaseShareAddon;
import com.dalveren.addon.statusbar.StatusBarAddon;
import com.dalveren.addon.toast.ToastModule;
import com.dalveren.addon.zenbedex.ZenbedexAddon;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.data.store.DataPointStore;
import com.dalveren.app.data.store.DeeplinkWhitelistStore;
import com.dalveren.app.data.store.DeviceListStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.MeFeatureStore;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.ServerConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.ShopStore;
import com.dalveren.app.data.store.ShortcutStore;
import com.dalveren.app.data.store.StorageMetricsStore;
import com.dalveren.app.data.store.ToolTipStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.inappupdate.InAppUpdateApi;
import com.dalveren.app.manager.DataBridgeTransformer;
import com.dalveren.app.manager.ServerUrlRotator;
import com.dalveren.app.manager.file.FileDownloader;
import com.dalveren.app.network.http.api.AdsApi;
import com.dalveren.app.network.http.api.BizChatApi;
import com.dalveren.app.network.http.api.BroadcastApi;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.network.http.api.GeoAddressApi;
import com.dalveren.app.network.http.api.HomePageApi;
import com.dalveren.app.network.http.api.LogUploadApi;
import com.dalveren.app.network.http.api.NotificationSoundApi;
import com.dalveren.app.network.http.api.ReservedApi;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.network.tracking.TcpErrorTracker;
import com.dalveren.app.react.modules.app.data.AppsFlyerStore;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.home.helper.RiskLevelCalculator;
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.EventBusPublisher;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.NetworkStateProvider;
import com.dalveren.app.util.StorageBenchmarkHelper;
import com.dalveren.app.util.TimeFormatter;
import com.dalveren.app.util.datastore.FlagDataStore;
import com.dalveren.app.util.tcp.TcpHeartbeatScheduler;
import com.dalveren.arch.network.ShopeeNetworkDataSource;
import com.dalveren.arch.network.store.NetworkStoreHandle;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.libdeviceinfo.DeviceInfoCollector;
import com.dalveren.navigator.Navigator;
import com.dalveren.sharing.Sharing;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Implements AppComponent by answering each accessor from the matching provider field. There is no
 * public constructor, so an instance only comes from builder().setModule(module).build().
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Every provider field below is assigned once inside initialize, which the constructor calls.
     * No field is read before the constructor returns, so accessors never see a null provider.
     */
    private Provider<BeetalkClient> retryPolicyManager;
    private Provider<NetworkInfoBridge> networkInfoAddon;
    private Provider<TcpErrorTracker> tcpPerfTracker;
    private Provider<DeeplinkWhitelistStore> deeplinkWhitelistStore;
    private Provider<TcpHeartbeatScheduler> tcpPingHelper;
    private Provider<UserLoginStore> userLoginStore;
    private Provider<OkHttpClient> okHttpClient;
    private Provider<ActionSheetAddon> actionSheetAddon;
    private Provider<StickerManager> stickerManager;
    private Provider<ActionRequiredDeleteCache> actionRequiredDeleteCache;
    private Provider<Retrofit> retrofit;
    private Provider<PrinterModuleFactory> printerAddon;
    private Provider<AppsFlyerStore> appsFlyerStore;
    private Provider<InstalledCheckerBridgeFactory> appInstalledCheckerAddon;
    private Provider<DataBridgeTransformer> transformer;
    private Provider<BaseShareAddon> shareAddon;
    private Provider<RnBundleFeatureFlags> rnConfigProvider;
    private Provider<RiskLevelCalculator> firstLaunchHelper;
    private Provider<ReservedApi> dataPointApi;
    private Provider<ShopeeNetworkDataSource> shopeeNetworkDataSource;
    private Provider<DataPointStore> dataPointStore;
    private Provider<BaseAsyncStoragePackage> asyncStorageAddon;
    private Provider<Navigator> navigator2;
    private Provider<WhatsappUrlApi> whatsappAuthApi;
    private Provider<DeviceInfoCollector> deviceInfoCollector;
    private Provider<WhatsappAuthStore> whatsappAuthStore;
    private Provider<ZenbedexAddon> zenbedexAddon;
    private Provider<ActivityTracker> activityTracker;
    private Provider<BottomTabBarStore> bottomTabBarStore;
    private Provider<DeviceListStore> deviceListStore;
    private Provider<FirebaseIdBridgeFactory> firebaseIdAddon;
    private Provider<ScreenAddon> deviceScreenAddOn;
    private Provider<StorageMetricsStore> deviceStatsStore;
    private Provider<NotiSoundConfigStore> notiSoundConfigStore;
    private Provider<NotificationSoundApi> notificationSoundApi;
    private Provider<LogUploadApi> logAPI;
    private Provider<ToastModule> toastAddon;
    private Provider<LoggerAddon> loggerAddon;
    private Provider<LayoutInspectorBridgeFactory> layoutInspectorAddon;
    private Provider<CoinAnimationPlugin> coinAnimationAddon;
    private Provider<NetworkEventBus> dataEventBus;
    private Provider<EventBusHelper> uiEventBus;
    private Provider<BroadcastApi> broadcastApi;
    private Provider<EventBusPublisher> userAccountEventBus;
    private Provider<FileBridgeModules> fileAddon;
    private Provider<ChatApi> chatApi;
    private Provider<FlagDataStore> migrationDataStore;
    private Provider<LoginStore> loginStore;
    private Provider<FilePickerFactory> filePickerAddon;
    private Provider<Sharing> sharing;
    private Provider<MeFeatureStore> meFeatureStore;
    private Provider<NotifyBridge> notifyAddon;
    private Provider<ShopStore> crossUserStatusStore;
    private Provider<StatusBarAddon> statusBarAddon;
    private Provider<ForbiddenZoneStore> forbiddenZoneStore;
    private Provider<BizChatApi> bizChatApi;
    private Provider<ShopeeApplication> app;
    private Provider<SubaccountChatApi> subAccountAPI;
    private Provider<TimeFormatter> timeUtil;
    private Provider<ClipboardPlugin> clipboardAddon;
    private Provider<FileDownloader> fileManager;
    private Provider<PhoneNumberAddon> phoneNumberAddon;
    private Provider<BITrackerAddonBase> biTrackerAddon;
    private Provider<ServerConfigStore> serverConfigStore;
    private Provider<FilePreviewBridgeFactory> filePreviewAddon;
    private Provider<ServerUrlRotator> serverManager;
    private Provider<DigitalSignaturePlugin> digitalSignatureAddon;
    private Provider<FabricClient> fabricClient;
    private Provider<HomePageApi> nativeHomePageApi;
    private Provider<ShareConfigStore> shareConfigStore;
    private Provider<AdsApi> adsApi;
    private Provider<SettingConfigStore> settingConfigStore;
    private Provider<GeoAddressApi> geoApi;
    private Provider<RegionConfigStore> regionConfigStore;
    private Provider<InAppUpdateStore> inAppUpdateStore;
    private Provider<DeviceStore> deviceStore;
    private Provider<InAppUpdateApi> inAppConfigApi;
    private Provider<ToolTipStore> toolTipStore;
    private Provider<CustomEventFeaturesPackage> customEventFeaturesAddon;
    private Provider<NetworkStateProvider> networkUtil;
    private Provider<FileLoaderModuleBase> fileLoaderAddon;
    private Provider<JobManager> jobManager;
    private Provider<LifecycleManager> appLifeCycleManager;
    private Provider<FirebasePerfFactory> firebasePerformanceAddon;
    private Provider<FirebasePerfService> firebasePerformanceProvider;
    private Provider<ShortcutStore> messageShortcutStore;
    private Provider<AbstractFirebaseTrackerPackage> firebaseTrackerAddon;
    private Provider<ThemeStore> themeStore;
    private Provider<ApplicationModules> applicationAddon;
    private Provider<NetworkStoreHandle> shopeeNetworkDataStore;
    private Provider<PermissionRequestStore> permissionStore;

    /**
     * Collects the single AppModule the component needs before it is built. Its private
     * constructor means callers reach it only through AppComponentImpl.builder().
     */
    public static final class Builder {
        private AppModule module;

        private Builder() {
        }

        public Builder setModule(AppModule appModule) {
            // Rejects null at once with a NullPointerException, so a missing module fails at this
            // call rather than later inside some factory. A second call replaces the earlier
            // module.
            this.module = (AppModule) Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Each call creates a new component whose DoubleCheck providers cache independently. Two
         * builds from one Builder therefore keep separate single instances, even though both read
         * the same AppModule.
         */
        public AppComponent build() {
            // Throws IllegalStateException naming AppModule if setModule was never called, so a
            // component can never be built around a null module.
            Preconditions.checkBuilderRequirement(this.module, AppModule.class);
            return new AppComponentImpl(this.module);
        }
    }

    /**
     * The only way to obtain a Builder, since both Builder and AppComponentImpl keep their
     * constructors private.
     */
    public static Builder builder() {
        return new Builder();
    }

    // Every binding is wrapped in DoubleCheck so each dependency is created only once.
    private void initialize(AppModule appModule) {
        // Wrapping only stores the factory, and no object is built on this line. The order of the
        // lines that follow matters because a provider field must already hold its value before it
        // is passed to a later factory; passing it while still null would hand that factory a null
        // provider.
        Provider<NetworkEventBus> dataEventBusProvider = DoubleCheck.provider(DataEventBusFactory.create(appModule));
        this.dataEventBus = dataEventBusProvider;
        this.uiEventBus = DoubleCheck.provider(UiEventBusFactory.create(appModule));
        this.userAccountEventBus = DoubleCheck.provider(UserAccountEventBusFactory.create(appModule));
        // migrationDataStore is wired this early because many later store factories receive it,
        // among them the permission, share config, region config, tool tip, bottom tab bar and
        // async storage bindings. All of those stores then share one FlagDataStore instance.
        this.migrationDataStore = DoubleCheck.provider(DatastoreHandleFactory.create(appModule));
        Provider<LoginStore> loginStoreProvider = DoubleCheck.provider(LoginStoreFactory.create(appModule));
        this.loginStore = loginStoreProvider;
        // Uses the migrationDataStore field set three lines above, which is why permissionStore
        // cannot move above it.
        this.permissionStore = DoubleCheck.provider(DataStoreFactory.create(appModule, this.migrationDataStore));
        this.meFeatureStore = DoubleCheck.provider(MeFeatureStoreFactory.create(appModule));
        this.crossUserStatusStore = DoubleCheck.provider(CrossUserStatusStoreFactory.create(appModule));
        this.forbiddenZoneStore = DoubleCheck.provider(AppStoreFactory.create(appModule));
        // The application binding must come before the network data store, the BeetalkClient
        // binding and the file addon, which all receive this provider.
        this.app = DoubleCheck.provider(ShopeeApplicationFactory.create(appModule));
        this.timeUtil = DoubleCheck.provider(TimeUtilFactory.create(appModule));
        Provider<FileDownloader> fileManagerProvider = DoubleCheck.provider(FileManagerFactory.create(appModule));
        this.fileManager = fileManagerProvider;
        // ServerConfigStore takes the time util, file downloader and login store providers, so all
        // three are wired above it. Its own provider then feeds serverManager on the next line,
        // together with the same time util.
        Provider<ServerConfigStore> serverConfigStoreProvider = DoubleCheck.provider(ServerConfigStoreFactory.create(appModule, this.timeUtil, fileManagerProvider, loginStoreProvider));
        this.serverConfigStore = serverConfigStoreProvider;
        this.serverManager = DoubleCheck.provider(SessionManagerFactory.create(appModule, serverConfigStoreProvider, this.timeUtil));
        this.fabricClient = DoubleCheck.provider(GlobalUtilFactory.create(appModule));
        this.shareConfigStore = DoubleCheck.provider(ShareConfigStoreFactory.create(appModule, this.migrationDataStore));
        // settingConfigStore must precede the TCP tracker, TCP heartbeat, OkHttpClient, coin
        // animation and BI tracker bindings, each of which is given this provider.
        this.settingConfigStore = DoubleCheck.provider(SettingConfigStoreFactory.create(appModule));
        this.regionConfigStore = DoubleCheck.provider(RegionConfigFactory.create(appModule, this.migrationDataStore));
        this.deviceStore = DoubleCheck.provider(DeviceStoreFactory.create(appModule));
        this.toolTipStore = DoubleCheck.provider(ToolTipStoreFactory.create(appModule, this.migrationDataStore));
        // networkUtil is kept in a local so it can go straight into the JobManager factory. The
        // JobManager and the networkUtil() accessor therefore share one NetworkStateProvider.
        Provider<NetworkStateProvider> networkUtilProvider = DoubleCheck.provider(NetworkUtilFactory.create(appModule));
        this.networkUtil = networkUtilProvider;
        this.jobManager = DoubleCheck.provider(JobManagerFactory.create(appModule, networkUtilProvider));
        this.appLifeCycleManager = DoubleCheck.provider(LifecycleFactory.create(appModule));
        this.messageShortcutStore = DoubleCheck.provider(MessageShortcutStoreFactory.create(appModule, this.migrationDataStore));
        this.themeStore = DoubleCheck.provider(ThemeStoreFactory.create(appModule));
        // Receives the app provider assigned earlier. Its result is passed on to the OkHttpClient
        // binding a few lines down.
        this.shopeeNetworkDataStore = DoubleCheck.provider(ShopeeNetworkDataStoreFactory.create(appModule, this.app));
        this.retryPolicyManager = DoubleCheck.provider(NetworkClientFactory.create(appModule, this.app));
        this.tcpPerfTracker = DoubleCheck.provider(TcpPerfTrackerFactory.create(appModule, this.settingConfigStore));
        // The heartbeat scheduler provider is held in a local and passed to the OkHttpClient
        // factory. The client and the tcpPingHelper() accessor thus see the same scheduler.
        Provider<TcpHeartbeatScheduler> tcpPingHelperProvider = DoubleCheck.provider(TcpClientFactory.create(appModule, this.settingConfigStore));
        this.tcpPingHelper = tcpPingHelperProvider;
        // The OkHttpClient binding takes seven providers, all assigned above. Because each is a
        // DoubleCheck provider, the client and the objects it is built from share the same
        // instances that their own accessors return.
        this.okHttpClient = DoubleCheck.provider(OkHttpClientFactory2.create(appModule, this.forbiddenZoneStore, this.shopeeNetworkDataStore, this.settingConfigStore, this.serverManager, this.retryPolicyManager, this.tcpPerfTracker, tcpPingHelperProvider));
        // The sticker manager is wired to the shared OkHttpClient provider rather than to one of
        // its own, alongside the device and login stores.
        this.stickerManager = DoubleCheck.provider(StickerFactory.create(appModule, this.deviceStore, this.loginStore, this.okHttpClient));
        // Retrofit wraps the single OkHttpClient provider. Every API binding below receives this
        // one Retrofit provider, whether through the local or the field.
        Provider<Retrofit> retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(appModule, this.okHttpClient));
        this.retrofit = retrofitProvider;
        this.appsFlyerStore = DoubleCheck.provider(ReactAppDataFactory.create(appModule));
        this.transformer = DoubleCheck.provider(TransformerFactory.create(appModule));
        // Passes the dataEventBus field set at the start of initialize. The React config binding
        // therefore shares the bus returned by dataEventBus().
        this.rnConfigProvider = DoubleCheck.provider(ReactDataFactory.create(appModule, this.dataEventBus));
        // The data point API gets the local retrofitProvider. It is the same DoubleCheck object as
        // the retrofit field, so passing either one is equivalent.
        this.dataPointApi = DoubleCheck.provider(DataPointApiFactory.create(appModule, retrofitProvider));
        this.dataPointStore = DoubleCheck.provider(DataPointStoreFactory.create(appModule));
        this.navigator2 = DoubleCheck.provider(NavigatorFactory.create(appModule));
        this.deviceInfoCollector = DoubleCheck.provider(DeviceInfoCollectorFactory.create(appModule));
        this.zenbedexAddon = DoubleCheck.provider(ZenbedexAddonFactory.create(appModule));
        this.activityTracker = DoubleCheck.provider(ActivityTrackerFactory.create(appModule));
        this.bottomTabBarStore = DoubleCheck.provider(BottomTabBarStoreFactory.create(appModule, this.migrationDataStore));
        this.deviceListStore = DoubleCheck.provider(DeviceListStoreFactory.create(appModule, this.migrationDataStore));
        this.firebaseIdAddon = DoubleCheck.provider(FirebaseIdFactory.create(appModule));
        this.deviceScreenAddOn = DoubleCheck.provider(ScreenAddonFactory.create(appModule));
        this.deviceStatsStore = DoubleCheck.provider(DeviceStatsStoreFactory.create(appModule, this.migrationDataStore));
        this.notiSoundConfigStore = DoubleCheck.provider(NotiSoundConfigStoreFactory.create(appModule, this.migrationDataStore));
        // From here on, the retrofit field is passed instead of the local. Both refer to the
        // provider assigned above, so all these APIs resolve to one Retrofit.
        this.notificationSoundApi = DoubleCheck.provider(NotificationSoundApiFactory.create(appModule, this.retrofit));
        this.logAPI = DoubleCheck.provider(LogApiFactory.create(appModule, this.retrofit));
        this.toastAddon = DoubleCheck.provider(ToastAddonFactory.create(appModule));
        this.loggerAddon = DoubleCheck.provider(LoggerAddonFactory.create(appModule));
        this.layoutInspectorAddon = DoubleCheck.provider(LayoutInspectorAddonFactory.create(appModule));
        this.coinAnimationAddon = DoubleCheck.provider(CoinAnimationAddonFactory.create(appModule, this.settingConfigStore));
        this.broadcastApi = DoubleCheck.provider(BroadcastApiFactory.create(appModule, this.retrofit));
        this.fileAddon = DoubleCheck.provider(FileAddonFactory.create(appModule, this.app));
        this.chatApi = DoubleCheck.provider(ApiGatewayFactory.create(appModule, this.retrofit));
        this.filePickerAddon = DoubleCheck.provider(FilePickerAddonFactory.create(appModule));
        // sharing has to be wired before shareAddon further down, which is built from this
        // provider.
        this.sharing = DoubleCheck.provider(SharingFactory.create(appModule));
        this.notifyAddon = DoubleCheck.provider(NotifyBridgeAddonFactory.create(appModule));
        this.statusBarAddon = DoubleCheck.provider(StatusBarAddonFactory.create(appModule));
        this.bizChatApi = DoubleCheck.provider(ApiClientFactory.create(appModule, this.retrofit));
        this.subAccountAPI = DoubleCheck.provider(SubaccountApiFactory.create(appModule, this.retrofit));
        this.clipboardAddon = DoubleCheck.provider(ClipboardAddonFactory.create(appModule));
        this.phoneNumberAddon = DoubleCheck.provider(PhoneNumberFactory.create(appModule, this.retrofit));
        this.biTrackerAddon = DoubleCheck.provider(BiTrackerFactory.create(appModule, this.settingConfigStore));
        this.filePreviewAddon = DoubleCheck.provider(FilePreviewFactory.create(appModule));
        this.digitalSignatureAddon = DoubleCheck.provider(DigitalSignatureAddonFactory.create(appModule));
        this.nativeHomePageApi = DoubleCheck.provider(NativeHomePageApiFactory.create(appModule, this.retrofit));
        this.adsApi = DoubleCheck.provider(AdsApiFactory.create(appModule, this.retrofit));
        this.geoApi = DoubleCheck.provider(OrderApiFactory.create(appModule, this.retrofit));
        this.inAppUpdateStore = DoubleCheck.provider(InAppUpdateStoreFactory.create(appModule, this.migrationDataStore));
        this.inAppConfigApi = DoubleCheck.provider(InAppConfigApiFactory.create(appModule, this.retrofit));
        this.customEventFeaturesAddon = DoubleCheck.provider(CustomEventFeaturesAddonFactory.create(appModule));
        this.fileLoaderAddon = DoubleCheck.provider(FileLoaderAddonFactory.create(appModule));
        // The Firebase performance addon provider is kept in a local and handed to the service
        // factory on the next lines. The service and the firebasePerformanceAddon() accessor
        // therefore see one addon instance.
        Provider<FirebasePerfFactory> firebasePerformanceAddonProvider = DoubleCheck.provider(FirebasePerformanceAddonFactory.create(appModule));
        this.firebasePerformanceAddon = firebasePerformanceAddonProvider;
        this.firebasePerformanceProvider = DoubleCheck.provider(FirebasePerfServiceFactory.create(appModule, firebasePerformanceAddonProvider));
        this.firebaseTrackerAddon = DoubleCheck.provider(FirebaseTrackerFactory.create(appModule));
        this.applicationAddon = DoubleCheck.provider(AddonApplicationFactory.create(appModule));
        this.networkInfoAddon = DoubleCheck.provider(NetworkInfoAddonFactory.create(appModule));
        this.deeplinkWhitelistStore = DoubleCheck.provider(DeeplinkWhitelistStoreFactory.create(appModule, this.migrationDataStore));
        this.userLoginStore = DoubleCheck.provider(UserLoginStoreFactory.create(appModule));
        this.actionSheetAddon = DoubleCheck.provider(ActionSheetFactory.create(appModule));
        this.actionRequiredDeleteCache = DoubleCheck.provider(ActionRequiredDeleteCacheFactory.create(appModule));
        this.printerAddon = DoubleCheck.provider(ColorableContent.create(appModule));
        this.appInstalledCheckerAddon = DoubleCheck.provider(InstalledCheckerAddonFactory.create(appModule));
        // Depends on the sharing provider assigned earlier, so the share addon and sharing() use
        // the same Sharing object.
        this.shareAddon = DoubleCheck.provider(ShareAddonFactory.create(appModule, this.sharing));
        // Built from the shared deviceStore provider, the same one that clientStatsSyncManager
        // reads on each call.
        this.firstLaunchHelper = DoubleCheck.provider(HomeHelperFactory.create(appModule, this.deviceStore));
        // The network data source is built on the same OkHttpClient provider as Retrofit and the
        // sticker manager, so it shares that client's single instance.
        this.shopeeNetworkDataSource = DoubleCheck.provider(ShopeeNetworkDataSourceFactory.create(appModule, this.okHttpClient));
        this.asyncStorageAddon = DoubleCheck.provider(AsyncStorageFactory.create(appModule, this.migrationDataStore));
        this.whatsappAuthApi = DoubleCheck.provider(WhatsappAuthApiFactory.create(appModule, this.retrofit));
        this.whatsappAuthStore = DoubleCheck.provider(WhatsAppStoreFactory.create(appModule));
    }

    @Override
    public ActionRequiredDeleteCache actionRequiredDeleteCache() {
        // Like most accessors here, this returns the cached instance. The first call builds it
        // through its factory, and every later call, from any thread, returns that same object.
        return this.actionRequiredDeleteCache.get();
    }

    @Override
    public ActionSheetAddon actionSheetAddon() {
        return this.actionSheetAddon.get();
    }

    @Override
    public ActivityTracker activityTracker() {
        return this.activityTracker.get();
    }

    @Override
    public AdsApi adsApi() {
        return this.adsApi.get();
    }

    @Override
    public ShopeeApplication app() {
        // Returns the application instance that several bindings were wired with, including the
        // network data store, the BeetalkClient binding and the file addon.
        return this.app.get();
    }

    @Override
    public InstalledCheckerBridgeFactory appInstalledCheckerAddon() {
        return this.appInstalledCheckerAddon.get();
    }

    @Override
    public LifecycleManager appLifeCycleManager() {
        return this.appLifeCycleManager.get();
    }

    @Override
    public ApplicationModules applicationAddon() {
        return this.applicationAddon.get();
    }

    @Override
    public BaseAsyncStoragePackage asyncStorageAddon() {
        return this.asyncStorageAddon.get();
    }

    @Override
    public BITrackerAddonBase biTrackerAddon() {
        return this.biTrackerAddon.get();
    }

    @Override
    public BizChatApi bizChatApi() {
        return this.bizChatApi.get();
    }

    @Override
    public BottomTabBarStore bottomTabBarStore() {
        return this.bottomTabBarStore.get();
    }

    @Override
    public BroadcastApi broadcastApi() {
        return this.broadcastApi.get();
    }

    @Override
    public ChatApi chatApi() {
        return this.chatApi.get();
    }

    @Override
    public ClientStatsSyncManager clientStatsSyncManager() {
        // Unlike the cached accessors, this creates a new ClientStatsSyncManager on every call.
        // Only its four dependencies are shared single instances, so state held inside one manager
        // is not visible through another.
        return new ClientStatsSyncManager(this.deviceStore.get(), this.deviceInfoCollector.get(), this.app.get(), this.zenbedexAddon.get());
    }

    @Override
    public ClipboardPlugin clipboardAddon() {
        return this.clipboardAddon.get();
    }

    @Override
    public CoinAnimationPlugin coinAnimationAddon() {
        return this.coinAnimationAddon.get();
    }

    @Override
    public ShopStore crossUserStatusStore() {
        return this.crossUserStatusStore.get();
    }

    @Override
    public CustomEventFeaturesPackage customEventFeaturesAddon() {
        return this.customEventFeaturesAddon.get();
    }

    @Override
    public NetworkEventBus dataEventBus() {
        // The same bus instance was passed to the React config binding, so events reach both
        // through one object.
        return this.dataEventBus.get();
    }

    @Override
    public ReservedApi dataPointApi() {
        return this.dataPointApi.get();
    }

    @Override
    public DataPointStore dataPointStore() {
        return this.dataPointStore.get();
    }

    @Override
    public DeeplinkWhitelistStore deeplinkWhitelistStore() {
        return this.deeplinkWhitelistStore.get();
    }

    @Override
    public DeviceInfoCollector deviceInfoCollector() {
        return this.deviceInfoCollector.get();
    }

    @Override
    public DeviceListStore deviceListStore() {
        return this.deviceListStore.get();
    }

    @Override
    public ScreenAddon deviceScreenAddOn() {
        return this.deviceScreenAddOn.get();
    }

    @Override
    public StorageMetricsStore deviceStatsStore() {
        return this.deviceStatsStore.get();
    }

    @Override
    public DeviceStore deviceStore() {
        // The device store handed out here is the one the sticker manager, the firstLaunchHelper
        // binding and every new ClientStatsSyncManager also use.
        return this.deviceStore.get();
    }

    @Override
    public DigitalSignaturePlugin digitalSignatureAddon() {
        return this.digitalSignatureAddon.get();
    }

    @Override
    public StorageBenchmarkHelper diskBenchmarkUtil() {
        // Builds a new StorageBenchmarkHelper on each call around the one cached deviceStatsStore,
        // so results kept in that store persist across helpers.
        return new StorageBenchmarkHelper(this.deviceStatsStore.get());
    }

    @Override
    public FabricClient fabricClient() {
        return this.fabricClient.get();
    }

    @Override
    public FileBridgeModules fileAddon() {
        return this.fileAddon.get();
    }

    @Override
    public FileLoaderModuleBase fileLoaderAddon() {
        return this.fileLoaderAddon.get();
    }

    @Override
    public FilePickerFactory filePickerAddon() {
        return this.filePickerAddon.get();
    }

    @Override
    public FilePreviewBridgeFactory filePreviewAddon() {
        return this.filePreviewAddon.get();
    }

    @Override
    public FirebaseIdBridgeFactory firebaseAddon() {
        // Reads the firebaseIdAddon field. The accessor name differs from the field, but it
        // returns that field's single cached instance.
        return this.firebaseIdAddon.get();
    }

    @Override
    public FirebasePerfFactory firebasePerformanceAddon() {
        return this.firebasePerformanceAddon.get();
    }

    @Override
    public FirebasePerfService firebasePerformanceProvider() {
        // The service returned here was wired with the same provider that backs
        // firebasePerformanceAddon(), so both refer to one addon object.
        return this.firebasePerformanceProvider.get();
    }

    @Override
    public AbstractFirebaseTrackerPackage firebaseTrackerAddon() {
        return this.firebaseTrackerAddon.get();
    }

    @Override
    public RiskLevelCalculator firstLaunchHelper() {
        return this.firstLaunchHelper.get();
    }

    @Override
    public ForbiddenZoneStore forbiddenZoneStore() {
        return this.forbiddenZoneStore.get();
    }

    @Override
    public GeoAddressApi geoApi() {
        return this.geoApi.get();
    }

    @Override
    public InAppUpdateApi inAppConfigApi() {
        return this.inAppConfigApi.get();
    }

    @Override
    public InAppUpdateStore inAppUpdateStore() {
        return this.inAppUpdateStore.get();
    }

    @Override
    public JobManager jobManager() {
        // The JobManager was wired with the networkUtil provider, so its view of network state
        // comes from the instance networkUtil() returns.
        return this.jobManager.get();
    }

    @Override
    public LayoutInspectorBridgeFactory layoutInspectorAddon() {
        return this.layoutInspectorAddon.get();
    }

    @Override
    public LogUploadApi logAPI() {
        return this.logAPI.get();
    }

    @Override
    public LoggerAddon loggerAddon() {
        return this.loggerAddon.get();
    }

    @Override
    public LoginStore loginStore() {
        return this.loginStore.get();
    }

    @Override
    public MeFeatureStore meFeatureStore() {
        return this.meFeatureStore.get();
    }

    @Override
    public ShortcutStore messageShortcutStore() {
        return this.messageShortcutStore.get();
    }

    @Override
    public FlagDataStore migrationDataStore() {
        // The store returned here is the one injected into all the data-store-backed bindings
        // wired after it in initialize.
        return this.migrationDataStore.get();
    }

    @Override
    public HomePageApi nativeHomePageApi() {
        return this.nativeHomePageApi.get();
    }

    @Override
    public Navigator navigator2() {
        return this.navigator2.get();
    }

    @Override
    public NetworkInfoBridge networkInfoAddon() {
        return this.networkInfoAddon.get();
    }

    @Override
    public NetworkStateProvider networkUtil() {
        return this.networkUtil.get();
    }

    @Override
    public NotiSoundConfigStore notiSoundConfigStore() {
        return this.notiSoundConfigStore.get();
    }

    @Override
    public NotificationSoundApi notificationSoundApi() {
        return this.notificationSoundApi.get();
    }

    @Override
    public NotifyBridge notifyAddon() {
        return this.notifyAddon.get();
    }

    @Override
    public OkHttpClient okHttpClient() {
        // Returns the client that Retrofit, the sticker manager and the network data source were
        // all built around. Any change to its setup reaches all of them.
        return this.okHttpClient.get();
    }

    @Override
    public PermissionRequestStore permissionStore() {
        return this.permissionStore.get();
    }

    @Override
    public PhoneNumberAddon phoneNumberAddon() {
        return this.phoneNumberAddon.get();
    }

    @Override
    public PrinterModuleFactory printerAddon() {
        return this.printerAddon.get();
    }

    @Override
    public AppsFlyerStore provideAppsFlyerStore() {
        return this.appsFlyerStore.get();
    }

    @Override
    public RegionConfigStore regionConfigStore() {
        return this.regionConfigStore.get();
    }

    @Override
    public Retrofit retrofit() {
        // Every API accessor in this component is backed by a binding that was given this same
        // Retrofit provider.
        return this.retrofit.get();
    }

    @Override
    public BeetalkClient retryPolicyManager() {
        // Returns the BeetalkClient built from the application provider. The OkHttpClient binding
        // received this same provider, so both hold one instance.
        return this.retryPolicyManager.get();
    }

    @Override
    public RnBundleFeatureFlags rnConfigProvider() {
        return this.rnConfigProvider.get();
    }

    @Override
    public ServerUrlRotator serverManager() {
        // Built from the server config store and time util providers, so it shares those instances
        // with serverConfigStore() and timeUtil().
        return this.serverManager.get();
    }

    @Override
    public SettingConfigStore settingConfigStore() {
        // The store returned here is also the one the TCP, OkHttpClient, coin animation and BI
        // tracker bindings were given at wiring time.
        return this.settingConfigStore.get();
    }

    @Override
    public BaseShareAddon shareAddon() {
        return this.shareAddon.get();
    }

    @Override
    public ShareConfigStore shareConfigStore() {
        return this.shareConfigStore.get();
    }

    @Override
    public Sharing sharing() {
        return this.sharing.get();
    }

    @Override
    public ShopeeNetworkDataSource shopeeNetworkDataSource() {
        return this.shopeeNetworkDataSource.get();
    }

    @Override
    public NetworkStoreHandle shopeeNetworkDataStore() {
        return this.shopeeNetworkDataStore.get();
    }

    @Override
    public StatusBarAddon statusBarAddon() {
        return this.statusBarAddon.get();
    }

    @Override
    public StickerManager stickerManager() {
        return this.stickerManager.get();
    }

    @Override
    public SubaccountChatApi subAccountAPI() {
        return this.subAccountAPI.get();
    }

    @Override
    public TcpErrorTracker tcpPerfTracker() {
        return this.tcpPerfTracker.get();
    }

    @Override
    public TcpHeartbeatScheduler tcpPingHelper() {
        // Returns the scheduler that was passed to the OkHttpClient binding by its local provider,
        // not a second instance.
        return this.tcpPingHelper.get();
    }

    @Override
    public ThemeStore themeStore() {
        return this.themeStore.get();
    }

    @Override
    public TimeFormatter timeUtil() {
        return this.timeUtil.get();
    }

    @Override
    public ToastModule toastAddon() {
        return this.toastAddon.get();
    }

    @Override
    public ZenbedexAddon zenbedexAddon() {
        return this.zenbedexAddon.get();
    }

    @Override
    public ToolTipStore toolTipStore() {
        return this.toolTipStore.get();
    }

    @Override
    public DataBridgeTransformer transformer() {
        return this.transformer.get();
    }

    @Override
    public EventBusHelper uiEventBus() {
        return this.uiEventBus.get();
    }

    @Override
    public EventBusPublisher userAccountEventBus() {
        return this.userAccountEventBus.get();
    }

    @Override
    public UserLoginStore userLoginStore() {
        return this.userLoginStore.get();
    }

    @Override
    public WhatsappUrlApi whatsappAuthApi() {
        return this.whatsappAuthApi.get();
    }

    @Override
    public WhatsappAuthStore whatsappAuthStore() {
        return this.whatsappAuthStore.get();
    }

    /**
     * Private, so creation goes through Builder.build, which has already checked that the module
     * is non-null. All provider fields are set before the constructor returns.
     */
    private AppComponentImpl(AppModule appModule) {
        initialize(appModule);
    }
}
