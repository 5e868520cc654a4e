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
import com.dalveren.app.inappupdate.InAppUpdateLocalStore;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.libdeviceinfo.DeviceInfoCollector;
import com.dalveren.navigator.Navigator;
import com.dalveren.sharing.Sharing;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import com.dalveren.addon.actionsheet.impl.DefaultActionSheet;
import com.dalveren.addon.asyncstorage.impl.DataStoreAsyncStoragePackage;
import com.dalveren.addon.bitracker.impl.BITrackerAddon;
import com.dalveren.addon.coinanimation.impl.CoinAnimationImpl;
import com.dalveren.addon.digitalsignature.impl.DigitalSignatureServiceImpl;
import com.dalveren.addon.fileloader.impl.FileLoaderImpl;
import com.dalveren.addon.filepicker.impl.CacheFilePickerFactory;
import com.dalveren.addon.firebase_perf.impl.FirebasePerfDefault;
import com.dalveren.addon.firebase_perf.impl.FirebasePerfTraceProvider;
import com.dalveren.addon.firebaseid.impl.FirebaseIdServiceImpl;
import com.dalveren.addon.firebasetracker.impl.FirebaseTrackerImpl;
import com.dalveren.addon.installedchecker.impl.PackageCheckerImpl;
import com.dalveren.addon.logger.impl.LoggerImpl;
import com.dalveren.addon.networkinfo.impl.NetworkInfoImpl;
import com.dalveren.addon.notify.bridge.impl.NotifyBridgeImpl;
import com.dalveren.addon.phonenumber.impl.PhoneNumberServiceImpl;
import com.dalveren.addon.printer.impl.ActivityPrinter;
import com.dalveren.addon.printer.impl.PrinterAddon;
import com.dalveren.addon.screen.impl.ScreenControllerImpl;
import com.dalveren.addon.share.impl.ShareAddonImpl;
import com.dalveren.addon.toast.impl.DefaultToastService;
import com.dalveren.addon.zenbedex.impl.ZenbedexBlackboxProvider;
import com.dalveren.app.network.AcEncHeaderInterceptor;
import com.dalveren.app.network.CsrfHeaderInterceptor;
import com.dalveren.app.network.CsrfInjectInterceptor;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.eventlistener.NetworkEventListenerFactory;
import com.dalveren.app.network.request.GetMinAppversionRequest;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.react.modules.ui.share.ReactShareHelper;
import com.dalveren.app.util.theme.StatusBarStyler;
import com.dalveren.app.network.http.data.ShopeeNetworkDataStoreImpl;
import com.dalveren.apfm.dynamicfeatures.impl.PostCustomEventProvider;
import com.dalveren.addon.file.impl.RelativeDirFileModule;
import com.dalveren.addon.layoutinspector.impl.DirectoryLayoutInspectorProvider;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.app.inappupdate.InAppUpdateApi;
import com.dalveren.app.util.AppUrls;
import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.app.util.datastore.DataStoreFactoryKt;
import com.dalveren.app.util.zenbedex.ZenbedexProvider;
import com.dalveren.app.web.WebRegister;
import com.dalveren.arch.network.NoOpShopeeNetworkDataSource;
import com.dalveren.core.datastore.DataStore;
import com.dalveren.navigator.routing.NavigationRouter;
import com.dalveren.sharing.FileDownloadConfig;
import com.path.android.jobqueue.config.Configuration;
import com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob;
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob;
import com.dalveren.app.util.jobs.SendBizChatJob;
import com.dalveren.app.util.jobs.UploadImageJob;
import com.dalveren.app.upload.UploadJob;
import com.dalveren.app.util.jobs.SendChatJob;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the objects of the app graph (AppComponentImpl asks for each through its factory, once).
 * Stores open their data store on the app's core context; HTTP APIs are made by the shared
 * Retrofit instance; add-ons get their implementation from addon.*.impl.
 */
public class AppModule {
    private final ShopeeApplication app;

    public AppModule(ShopeeApplication app) {
        this.app = app;
    }

    private DataStore dataStore(String name) {
        return DataStoreFactoryKt.createDataStore(app.getShopeeContext(), name);
    }

    private DataStore migratingStore(String name, FlagDataStore migration) {
        return DataStoreFactoryKt.createMigratingDataStore(app.getShopeeContext(), name, migration);
    }

    public ShopeeApplication provideShopeeApplication() {
        return app;
    }

    public FlagDataStore provideFlagDataStore() {
        return new FlagDataStore(dataStore("datastore_migration_store"));
    }

    public NetworkEventBus provideNetworkEventBus() {
        return new NetworkEventBus();
    }

    public EventBusHelper provideEventBusHelper() {
        return new EventBusHelper();
    }

    public EventBusPublisher provideEventBusPublisher() {
        return new EventBusPublisher();
    }

    public LoginStore provideLoginStore() {
        return new LoginStore(dataStore("login_store"));
    }

    public DeviceStore provideDeviceStore() {
        return new DeviceStore(app, dataStore("device_store"));
    }

    public SettingConfigStore settingConfigStore() {
        return new SettingConfigStore(dataStore("setting_config_store"));
    }

    public PermissionRequestStore providePermissionRequestStore(FlagDataStore migration) {
        return new PermissionRequestStore(migratingStore("permission_request_store", migration));
    }

    public MeFeatureStore provideMeFeatureStore() {
        return new MeFeatureStore(dataStore("me_feature_store"));
    }

    public ShopStore provideShopStore() {
        return new ShopStore(dataStore("shop_store"));
    }

    public ForbiddenZoneStore provideForbiddenZoneStore() {
        return new ForbiddenZoneStore(dataStore("forbidden_zone_store"));
    }

    public TimeFormatter provideTimeFormatter() {
        return new TimeFormatter();
    }

    public FileDownloader provideFileDownloader() {
        return FileDownloader.getInstance();
    }

    public ServerConfigStore provideServerConfigStore(TimeFormatter util, FileDownloader fileManager, LoginStore dataStore) {
        return new ServerConfigStore(dataStore("server_config_store"), util, fileManager, dataStore);
    }

    public ServerUrlRotator provideServerUrlRotator(ServerConfigStore serverConfigStore, TimeFormatter util) {
        return new ServerUrlRotator(serverConfigStore, util, SERVER_TIMEOUT_MS, serverConfigStore.getDefaultConnectionUrl(),
                serverConfigStore.getDefaultFileUrl(), serverConfigStore.getDefaultImageSearchUrl(), serverConfigStore.getCountry());
    }

    private static final int SERVER_TIMEOUT_MS = 10_000;

    public FabricClient provideFabricClient() {
        return new FabricClient(app);
    }

    public ShareConfigStore provideShareConfigStore(FlagDataStore migration) {
        return new ShareConfigStore(migratingStore("share_config_store", migration));
    }

    public RegionConfigStore provideRegionConfigStore(FlagDataStore migration) {
        return new RegionConfigStore(migratingStore("region_config_store", migration));
    }

    public ToolTipStore provideToolTipStore(FlagDataStore migration) {
        return new ToolTipStore(migratingStore("tool_tip_store", migration));
    }

    public NetworkStateProvider provideNetworkStateProvider() {
        return new NetworkStateProvider();
    }

    /** The background job queue (chat sends, uploads), waiting for the network it watches. */
    public JobManager provideJobManager(NetworkStateProvider networkUtil) {
        Configuration configuration = new Configuration.Builder(app)
                .networkUtil(networkUtil)
                // The current user graph sets the send-chat and upload jobs' fields (also of jobs restored from disk).
                .injector(job -> {
                    if (job instanceof SendChatJob) app.getUserComponent().inject((SendChatJob) job);
                    else if (job instanceof SAToBuyerSendChatJob) app.getUserComponent().inject((SAToBuyerSendChatJob) job);
                    else if (job instanceof SAToAgentSendChatJob) app.getUserComponent().inject((SAToAgentSendChatJob) job);
                    else if (job instanceof SendBizChatJob) app.getUserComponent().inject((SendBizChatJob) job);
                    else if (job instanceof UploadJob) app.getUserComponent().inject((UploadJob) job);
                    else if (job instanceof UploadImageJob) app.getUserComponent().inject((UploadImageJob) job);
                })
                .minConsumerCount(1)
                .maxConsumerCount(3)
                .build();
        return new JobManager(app, configuration);
    }

    public LifecycleManager provideLifecycleManager() {
        return new LifecycleManager(app);
    }

    public ShortcutStore provideShortcutStore(FlagDataStore migration) {
        return new ShortcutStore(migratingStore("message_shortcut_store", migration));
    }

    public ThemeStore provideThemeStore() {
        return new ThemeStore(dataStore("theme_store"));
    }

    public NetworkStoreHandle provideNetworkStoreHandle(ShopeeApplication app) {
        return new ShopeeNetworkDataStoreImpl(app);
    }

    public BeetalkClient provideNetworkClient(ShopeeApplication app) {
        return new BeetalkClient(app);
    }

    public TcpErrorTracker provideTcpErrorTracker(SettingConfigStore settingConfigStore) {
        return new TcpErrorTracker(settingConfigStore);
    }

    public TcpHeartbeatScheduler provideTcpHeartbeatScheduler(SettingConfigStore store) {
        return new TcpHeartbeatScheduler(store, Executors.newSingleThreadScheduledExecutor(),
                () -> {
                    new GetMinAppversionRequest().submit();
                    return Unit.INSTANCE;
                },
                () -> NetworkManager.getInstance().isConnected());
    }

    /** The HTTP client of the REST APIs: CSRF and encoding headers, and the app's event listener. */
    public OkHttpClient provideOkHttpClient(ForbiddenZoneStore store, NetworkStoreHandle networkStore,
            SettingConfigStore settingConfigStore, ServerUrlRotator serverManager, BeetalkClient client,
            TcpErrorTracker tracker, TcpHeartbeatScheduler heartbeat) {
        return new OkHttpClient.Builder()
                .connectTimeout(HTTP_TIMEOUT_S, TimeUnit.SECONDS)
                .readTimeout(HTTP_TIMEOUT_S, TimeUnit.SECONDS)
                .writeTimeout(HTTP_TIMEOUT_S, TimeUnit.SECONDS)
                .addInterceptor(new CsrfInjectInterceptor())
                .addInterceptor(new CsrfHeaderInterceptor())
                .addInterceptor(new AcEncHeaderInterceptor())
                .eventListenerFactory(NetworkEventListenerFactory.factory)
                .build();
    }

    private static final int HTTP_TIMEOUT_S = 30;

    public StickerManager provideStickerManager(DeviceStore deviceStore, LoginStore loginStore, OkHttpClient okHttpClient) {
        return new StickerManager(app, deviceStore.getLanguage(), loginStore.getUserId(), okHttpClient);
    }

    /** Retrofit for the site's REST APIs (AppUrls.SITE_URL), Gson and RxJava 2 adapters. */
    public Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(AppUrls.SITE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(WebRegister.GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public AppsFlyerStore provideAppsFlyerStore() {
        return new AppsFlyerStore(dataStore("apps_flyer_store"));
    }

    public DataBridgeTransformer provideDataBridgeTransformer() {
        return new DataBridgeTransformer();
    }

    public RnBundleFeatureFlags provideRnBundleFeatureFlags(NetworkEventBus dataEventBus) {
        return new RnBundleFeatureFlags(dataStore("rn_bundle_feature_flags"), dataEventBus);
    }

    public ReservedApi provideReservedApi(Retrofit retrofit) {
        return retrofit.create(ReservedApi.class);
    }

    public DataPointStore provideDataPointStore() {
        return new DataPointStore(dataStore("data_point_store"));
    }

    public Navigator provideNavigator() {
        return Navigator.create(NavigationRouter.getInstance(), HomeActivity.class);
    }

    public DeviceInfoCollector provideDeviceInfoCollector() {
        return new DeviceInfoCollector(app);
    }

    public ZenbedexAddon provideZenbedexAddon() {
        return new ZenbedexBlackboxProvider(new ZenbedexProvider(app));
    }

    public ActivityTracker provideActivityTracker() {
        ActivityTracker tracker = new ActivityTracker();
        app.registerActivityLifecycleCallbacks(tracker);
        return tracker;
    }

    public BottomTabBarStore provideBottomTabBarStore(FlagDataStore migration) {
        return new BottomTabBarStore(migratingStore("bottom_tab_bar_store", migration));
    }

    public DeviceListStore provideDeviceListStore(FlagDataStore migration) {
        return new DeviceListStore(migratingStore("device_list_store", migration));
    }

    public FirebaseIdBridgeFactory provideFirebaseIdBridgeFactory() {
        return new FirebaseIdServiceImpl();
    }

    public ScreenAddon provideScreenAddon() {
        return new ScreenControllerImpl();
    }

    public StorageMetricsStore provideStorageMetricsStore(FlagDataStore migration) {
        return new StorageMetricsStore(migratingStore("storage_metrics_store", migration));
    }

    public NotiSoundConfigStore provideNotiSoundConfigStore(FlagDataStore migration) {
        return new NotiSoundConfigStore(migratingStore("noti_sound_config_store", migration));
    }

    public NotificationSoundApi provideNotificationSoundApi(Retrofit retrofit) {
        return retrofit.create(NotificationSoundApi.class);
    }

    public LogUploadApi provideLogUploadApi(Retrofit retrofit) {
        return retrofit.create(LogUploadApi.class);
    }

    public ToastModule provideToastModule() {
        return new DefaultToastService();
    }

    public LoggerAddon provideLoggerAddon() {
        return new LoggerImpl();
    }

    public CoinAnimationPlugin provideCoinAnimationPlugin(SettingConfigStore settingConfigStore) {
        return new CoinAnimationImpl(new CoinFormatter());
    }

    public BroadcastApi provideBroadcastApi(Retrofit retrofit) {
        return retrofit.create(BroadcastApi.class);
    }

    /** Pages' files live in a folder of the app's storage (the module resolves names against it). */
    public FileBridgeModules provideFileBridgeModules(ShopeeApplication context) {
        java.io.File dir = new java.io.File(context.getFilesDir(), "bridge_files");
        dir.mkdirs();
        return new RelativeDirFileModule(dir.getPath());
    }

    public ChatApi provideChatApi(Retrofit retrofit) {
        return retrofit.create(ChatApi.class);
    }

    public FilePickerFactory provideFilePickerFactory() {
        return new CacheFilePickerFactory(app.getCacheDir());
    }

    public Sharing provideSharing() {
        return new Sharing(new FileDownloadConfig(app.getCacheDir().getAbsolutePath() + "/sharing",
                app.getPackageName() + ".fileprovider"));
    }

    public NotifyBridge provideNotifyBridge() {
        return new NotifyBridgeImpl(new AppNotifyModule(app));
    }

    public BizChatApi provideBizChatApi(Retrofit retrofit) {
        return retrofit.create(BizChatApi.class);
    }

    public SubaccountChatApi provideSubaccountChatApi(Retrofit retrofit) {
        return retrofit.create(SubaccountChatApi.class);
    }

    public PhoneNumberAddon providePhoneNumberAddon(Retrofit retrofit) {
        return new PhoneNumberServiceImpl(app, retrofit, true, DeviceUtils2.getInstance().getCountry());
    }

    public BITrackerAddonBase provideBITrackerAddonBase(SettingConfigStore settingConfigStore) {
        return new BITrackerAddon(settingConfigStore.biEnabled(), settingConfigStore::getTrackingInternalStorageUsageSampleRate);
    }

    public DigitalSignaturePlugin provideDigitalSignaturePlugin() {
        return new DigitalSignatureServiceImpl();
    }

    public HomePageApi provideHomePageApi(Retrofit retrofit) {
        return retrofit.create(HomePageApi.class);
    }

    public AdsApi provideAdsApi(Retrofit retrofit) {
        return retrofit.create(AdsApi.class);
    }

    public GeoAddressApi provideGeoAddressApi(Retrofit retrofit) {
        return retrofit.create(GeoAddressApi.class);
    }

    public InAppUpdateStore provideInAppUpdateStore(FlagDataStore migration) {
        return new InAppUpdateLocalStore(migratingStore("in_app_update_store", migration));
    }

    public InAppUpdateApi inAppConfigApi(Retrofit retrofit) {
        return retrofit.create(InAppUpdateApi.class);
    }

    public FileLoaderModuleBase provideFileLoaderModuleBase() {
        return new FileLoaderImpl(new AppFileLoader(app));
    }

    public FirebasePerfFactory provideFirebasePerfFactory() {
        return new FirebasePerfDefault();
    }

    public FirebasePerfService provideFirebasePerfService(FirebasePerfFactory factory) {
        return com.dalveren.app.data.store.FirebasePerfFactory.getInstance().getService();
    }

    public AbstractFirebaseTrackerPackage provideAbstractFirebaseTrackerPackage() {
        return new FirebaseTrackerImpl(new AppFirebaseTracker(app));
    }

    public ApplicationModules provideApplicationModules() {
        return new ApplicationModules(new AppApplicationHelper(app));
    }

    public NetworkInfoBridge provideNetworkInfoBridge() {
        return new NetworkInfoImpl();
    }

    public DeeplinkWhitelistStore provideDeeplinkWhitelistStore(FlagDataStore migration) {
        return new DeeplinkWhitelistStore(migratingStore("deeplink_whitelist_store", migration));
    }

    public UserLoginStore provideUserLoginStore() {
        return new UserLoginStore(ShopeeApplication.getSharedPreferences("user_login_store"));
    }

    public ActionSheetAddon provideActionSheetAddon() {
        return new DefaultActionSheet();
    }

    public ActionRequiredDeleteCache provideActionRequiredDeleteCache() {
        return new ActionRequiredDeleteCache();
    }

    public PrinterModuleFactory providePrinterModuleFactory() {
        return new PrinterAddon(new ActivityPrinter());
    }

    public InstalledCheckerBridgeFactory provideInstalledCheckerBridgeFactory() {
        return new PackageCheckerImpl();
    }

    public BaseShareAddon provideBaseShareAddon(Sharing sharing) {
        return new ShareAddonImpl(new ReactShareHelper(sharing));
    }

    public RiskLevelCalculator provideRiskLevelCalculator(DeviceStore store) {
        return new RiskLevelCalculator(store);
    }

    public ShopeeNetworkDataSource provideShopeeNetworkDataSource(OkHttpClient okHttpClient) {
        return new NoOpShopeeNetworkDataSource();
    }

    public BaseAsyncStoragePackage provideBaseAsyncStoragePackage(FlagDataStore migration) {
        return new DataStoreAsyncStoragePackage(app.getShopeeContext());
    }

    public WhatsappUrlApi provideWhatsappUrlApi(Retrofit retrofit) {
        return retrofit.create(WhatsappUrlApi.class);
    }

    public WhatsappAuthStore provideWhatsappAuthStore() {
        return WhatsappAuthStore.obtain(ShopeeApplication.getSharedPreferences("whatsapp_auth_store"));
    }

    public ClipboardPlugin clipboardAddon() {
        return new ClipboardPlugin(new AppClipboard(app)) { };
    }

    public CustomEventFeaturesPackage provideCustomEventFeaturesPackage() {
        return new CustomEventFeaturesPackage(new PostCustomEventProvider()) { };
    }

    public LayoutInspectorBridgeFactory provideLayoutInspectorBridgeFactory() {
        return new LayoutInspectorBridgeFactory(new DirectoryLayoutInspectorProvider(app.getCacheDir().getAbsolutePath() + "/layout_inspector")) { };
    }

    public StatusBarAddon provideStatusBarAddon() {
        return new StatusBarAddon(new StatusBarStyler()) { };
    }

    public FilePreviewBridgeFactory provideFilePreviewBridgeFactory() {
        return new FilePreviewBridgeFactory(new AppFilePreviewServiceFactory());
    }
}
