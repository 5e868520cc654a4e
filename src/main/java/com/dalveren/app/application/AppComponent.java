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
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The application-wide object graph (AppComponentImpl builds it from AppModule). The user graph
 * (UserComponent) extends it, so every accessor here is also reachable from a user component.
 */
public interface AppComponent {
    /** The network bus's channels, for code that has no component at hand. */
    static com.dalveren.app.util.NetworkBus events() {
        return com.dalveren.app.util.NetworkBus.get();
    }

    ActionRequiredDeleteCache actionRequiredDeleteCache();

    ActionSheetAddon actionSheetAddon();

    ActivityTracker activityTracker();

    AdsApi adsApi();

    ShopeeApplication app();

    InstalledCheckerBridgeFactory appInstalledCheckerAddon();

    LifecycleManager appLifeCycleManager();

    ApplicationModules applicationAddon();

    BaseAsyncStoragePackage asyncStorageAddon();

    BITrackerAddonBase biTrackerAddon();

    BizChatApi bizChatApi();

    BottomTabBarStore bottomTabBarStore();

    BroadcastApi broadcastApi();

    ChatApi chatApi();

    ClientStatsSyncManager clientStatsSyncManager();

    ClipboardPlugin clipboardAddon();

    CoinAnimationPlugin coinAnimationAddon();

    ShopStore crossUserStatusStore();

    CustomEventFeaturesPackage customEventFeaturesAddon();

    NetworkEventBus dataEventBus();

    ReservedApi dataPointApi();

    DataPointStore dataPointStore();

    DeeplinkWhitelistStore deeplinkWhitelistStore();

    DeviceInfoCollector deviceInfoCollector();

    DeviceListStore deviceListStore();

    ScreenAddon deviceScreenAddOn();

    StorageMetricsStore deviceStatsStore();

    DeviceStore deviceStore();

    DigitalSignaturePlugin digitalSignatureAddon();

    StorageBenchmarkHelper diskBenchmarkUtil();

    FabricClient fabricClient();

    FileBridgeModules fileAddon();

    FileLoaderModuleBase fileLoaderAddon();

    FilePickerFactory filePickerAddon();

    FilePreviewBridgeFactory filePreviewAddon();

    FirebaseIdBridgeFactory firebaseAddon();

    FirebasePerfFactory firebasePerformanceAddon();

    FirebasePerfService firebasePerformanceProvider();

    AbstractFirebaseTrackerPackage firebaseTrackerAddon();

    RiskLevelCalculator firstLaunchHelper();

    ForbiddenZoneStore forbiddenZoneStore();

    GeoAddressApi geoApi();

    InAppUpdateApi inAppConfigApi();

    InAppUpdateStore inAppUpdateStore();

    JobManager jobManager();

    LayoutInspectorBridgeFactory layoutInspectorAddon();

    LogUploadApi logAPI();

    LoggerAddon loggerAddon();

    LoginStore loginStore();

    MeFeatureStore meFeatureStore();

    ShortcutStore messageShortcutStore();

    FlagDataStore migrationDataStore();

    HomePageApi nativeHomePageApi();

    Navigator navigator2();

    NetworkInfoBridge networkInfoAddon();

    NetworkStateProvider networkUtil();

    NotiSoundConfigStore notiSoundConfigStore();

    NotificationSoundApi notificationSoundApi();

    NotifyBridge notifyAddon();

    OkHttpClient okHttpClient();

    PermissionRequestStore permissionStore();

    PhoneNumberAddon phoneNumberAddon();

    PrinterModuleFactory printerAddon();

    AppsFlyerStore provideAppsFlyerStore();

    RegionConfigStore regionConfigStore();

    Retrofit retrofit();

    BeetalkClient retryPolicyManager();

    RnBundleFeatureFlags rnConfigProvider();

    ServerUrlRotator serverManager();

    SettingConfigStore settingConfigStore();

    BaseShareAddon shareAddon();

    ShareConfigStore shareConfigStore();

    Sharing sharing();

    ShopeeNetworkDataSource shopeeNetworkDataSource();

    NetworkStoreHandle shopeeNetworkDataStore();

    StatusBarAddon statusBarAddon();

    StickerManager stickerManager();

    SubaccountChatApi subAccountAPI();

    TcpErrorTracker tcpPerfTracker();

    TcpHeartbeatScheduler tcpPingHelper();

    ThemeStore themeStore();

    TimeFormatter timeUtil();

    ToastModule toastAddon();

    ToolTipStore toolTipStore();

    DataBridgeTransformer transformer();

    EventBusHelper uiEventBus();

    EventBusPublisher userAccountEventBus();

    UserLoginStore userLoginStore();

    WhatsappUrlApi whatsappAuthApi();

    WhatsappAuthStore whatsappAuthStore();

    ZenbedexAddon zenbedexAddon();
}
