/*
 * Declares the user-scoped (@UserScope) dependency graph as an interface: zero-argument accessors
 * for stores, counters, APIs, interactors, addons and network clients, plus void inject methods
 * that fill in objects built outside the graph. The abstract accessors are implemented elsewhere.
 * Only the three default methods have bodies here, and each call builds its result from other
 * accessors or from a static lookup. The interface extends AppComponent and three other API
 * interfaces, so it can stand in for any of them, and the @Override accessors are ones those
 * supertypes already declare. An interface holds no instance fields, so whether repeated calls
 * share one object is up to the implementation.
 */
package com.dalveren.app.appuser;

import com.beetalklib.network.app.client.BeetalkClient;
import com.ixtefen.sticker.StickerManager;
import com.path.android.jobqueue.JobManager;
import com.dalveren.addon.actionsheet.ActionSheetAddon;
import com.dalveren.addon.application.ApplicationModules;
import com.dalveren.addon.asyncstorage.BaseAsyncStoragePackage;
import com.dalveren.addon.authentication.AuthenticationPackage;
import com.dalveren.addon.biometricauth.BiometricAuthPackage;
import com.dalveren.addon.biometricauth.impl.store.BiometricAuthStore;
import com.dalveren.addon.bitracker.BITrackerAddonBase;
import com.dalveren.addon.clipboard.ClipboardPlugin;
import com.dalveren.addon.coinanimation.CoinAnimationPlugin;
import com.dalveren.addon.contactpicker.ContactPickerBase;
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackage;
import com.dalveren.addon.databridge.DataBridgePackage;
import com.dalveren.addon.databridge.impl.DataBridgeHelper;
import com.dalveren.addon.datapoint.DataPointPackage;
import com.dalveren.addon.datastore.DataStorePackage;
import com.dalveren.addon.digitalsignature.DigitalSignaturePlugin;
import com.dalveren.addon.file.FileBridgeModules;
import com.dalveren.addon.filedownloader.FileDownloaderAddon;
import com.dalveren.addon.fileloader.FileLoaderModuleBase;
import com.dalveren.addon.filepicker.FilePickerFactory;
import com.dalveren.addon.filepreview.FilePreviewBridgeFactory;
import com.dalveren.addon.firebase_perf.FirebasePerfFactory;
import com.dalveren.addon.firebase_perf.FirebasePerfService;
import com.dalveren.addon.firebaseid.FirebaseIdBridgeFactory;
import com.dalveren.addon.firebasetracker.AbstractFirebaseTrackerPackage;
import com.dalveren.addon.imagepicker.ImagePickerPackage;
import com.dalveren.addon.inappupdate.InAppUpdateAddon;
import com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory;
import com.dalveren.addon.layoutinspector.LayoutInspectorBridgeFactory;
import com.dalveren.addon.location.LocationAddon;
import com.dalveren.addon.logger.LoggerAddon;
import com.dalveren.addon.mediabrowser.MediaBrowserPlugin;
import com.dalveren.addon.modeldownloader.ModelDownloaderPackage;
import com.dalveren.addon.networkinfo.NetworkInfoBridge;
import com.dalveren.addon.notify.bridge.NotifyBridge;
import com.dalveren.addon.permissions.PermissionsAddon;
import com.dalveren.addon.phonenumber.PhoneNumberAddon;
import com.dalveren.addon.printer.PrinterModuleFactory;
import com.dalveren.addon.progress.ProgressAddon;
import com.dalveren.addon.screen.ScreenAddon;
import com.dalveren.addon.screenshot.ScreenshotController;
import com.dalveren.addon.screenshot.ScreenshotFeature;
import com.dalveren.addon.shake.ShakeBridgeFactory;
import com.dalveren.addon.share.BaseShareAddon;
import com.dalveren.addon.socialaccount.SocialAccountController;
import com.dalveren.addon.statusbar.StatusBarAddon;
import com.dalveren.addon.toast.ToastModule;
import com.dalveren.addon.zenbedex.ZenbedexAddon;
import com.dalveren.addon.userinfo.UserInfoModuleBase;
import com.dalveren.addon.youtubeaccount.AbstractYoutubeAccount;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.ShortcutStore;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.data.store.bizchat.BizChatParticipantStore;
import com.dalveren.app.data.store.bizchat.BizChatStore;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.data.store.ShopStore;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.CustomerOrderCountStore;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.data.store.DataPointStore;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.DeeplinkWhitelistStore;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;
import com.dalveren.app.data.store.jobdispatcher.ReactJobConfigStore;
import com.dalveren.app.data.store.DeviceListStore;
import com.dalveren.app.data.store.StorageMetricsStore;
import com.dalveren.app.data.store.ChatSortStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.BannerStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.BlacklistStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.ProductListStore;
import com.dalveren.app.data.store.UploadStore2;
import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.data.store.PersonalizedPrefillStore;
import com.dalveren.app.data.store.order.OrderCountStore;
import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.data.store.ChatListLoadingStore;
import com.dalveren.app.data.store.ContactStore;
import com.dalveren.app.data.store.MessageIdLinkStore;
import com.dalveren.app.data.store.ToolTipStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.UnRepliedChatStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.MeFeatureStore;
import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.domain.interactor.ShopeeVideoBottomTabRedDotInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.chat.MarkVideoAsFailedInteractor;
import com.dalveren.app.domain.interactor.chat.UploadAndSendImageInteractor;
import com.dalveren.app.domain.interactor.chat.UploadAndSendVideoInteractor;
import com.dalveren.app.domain.interactor.friends.FriendsStatusTabRedDotInteractor;
import com.dalveren.app.domain.interactor.friends.GetRedBadgeCountInteractor;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor;
import com.dalveren.app.domain.interactor.CacheInteractor;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.inappupdate.InAppUpdateApi;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.manager.DataBridgeTransformer;
import com.dalveren.app.manager.ServerUrlRotator;
import com.dalveren.app.network.http.api.AccountApi;
import com.dalveren.app.network.http.api.AdsApi;
import com.dalveren.app.network.http.api.GeoAddressApi;
import com.dalveren.app.network.http.api.LogUploadApi;
import com.dalveren.app.network.http.api.HomePageApi;
import com.dalveren.app.network.http.api.NotificationSoundApi;
import com.dalveren.app.network.http.api.ReservedApi;
import com.dalveren.app.network.http.api.SearchMyCustomerApi;
import com.dalveren.app.network.http.api.BizChatApi;
import com.dalveren.app.network.http.api.BroadcastApi;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.network.http.api.ClientRefreshApi;
import com.dalveren.app.network.http.api.CoinApi;
import com.dalveren.app.network.http.api.FeatureToggleMappingApi;
import com.dalveren.app.network.http.api.GeofenceApi;
import com.dalveren.app.network.http.api.ReservedApi2;
import com.dalveren.app.network.http.api.OtpApi;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor;
import com.dalveren.app.network.request.login.util.SdkTagInjector;
import com.dalveren.app.network.tracking.TcpErrorTracker;
import com.dalveren.app.react.modules.app.data.AppsFlyerStore;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.follow.following.ContactInteractor;
import com.dalveren.app.ui.home.helper.RiskLevelCalculator;
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi;
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter;
import com.dalveren.app.ui.subaccount.data.store.DistributionStatusStore;
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore;
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SAOfferListStore;
import com.dalveren.app.ui.subaccount.data.store.SAToAgentChatMessageStore;
import com.dalveren.app.ui.subaccount.data.store.SAToAgentConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore;
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore;
import com.dalveren.app.ui.subaccount.domain.chatroom.SAMarkMessageAsProcessFailedInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.SAUploadAndSendImageInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.SAUploadAndSendVideoInteractor;
import com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob;
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob;
import com.dalveren.app.ui.tracklog.ShopeeTrackLogger;
import com.dalveren.app.ui.webview.CertPinningEnforcer;
import com.dalveren.app.upload.UploadJob;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.upload.UploadStore;
import com.dalveren.app.util.ABTestingConfigManager;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.app.util.StorageBenchmarkHelper;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.FeatureToggleManager2;
import com.dalveren.app.util.datastore.FlagDataStore;
import com.dalveren.app.util.friends.UpdateRelationInfoInteractor;
import com.dalveren.app.util.jobs.SendBizChatJob;
import com.dalveren.app.util.jobs.SendChatJob;
import com.dalveren.app.util.jobs.UploadImageJob;
import com.dalveren.app.util.NetworkStateProvider;
import com.dalveren.app.util.TimeFormatter;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.MediaCallback;
import com.dalveren.app.util.EventBusPublisher;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.product.ProductUploader;
import com.dalveren.app.util.tcp.TcpHeartbeatScheduler;
import com.dalveren.arch.network.ShopeeNetworkDataSource;
import com.dalveren.arch.network.store.NetworkStoreHandle;
import com.dalveren.friends.FriendsModule;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.libdeviceinfo.DeviceInfoCollector;
import com.dalveren.navigator.Navigator;
import com.dalveren.sdk.modules.chat.internal.ConversationManager;
import com.dalveren.sharing.Sharing;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.twitter.TwitterClient;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Because it extends AppComponent, ProcessorAPI, IdListHelperAPI and OrderLogicAPI, a
 * UserComponent can be passed wherever any of those is expected. Every abstract method inherited
 * from them must also be implemented by whatever implements this interface, including those not
 * redeclared here.
 */
@UserScope
public interface UserComponent extends AppComponent, ProcessorAPI, IdListHelperAPI, OrderLogicAPI {
    /**
     * The counter accessors here pair with inject overloads for the same five counter types at the
     * end of the interface. A counter can therefore be taken from this graph, or created elsewhere
     * and filled through inject.
     */
    ActionRequiredCounter actionRequiredCounter();

    ActivityCounter activityCounter();

    ChatCounter chatCounter();

    FollowCounter followCounter();

    MeCounter meCounter();

    /**
     * bizChatArrivedProcessor passes this value into each handler it builds, so a handler keeps
     * the user object returned at the moment it was constructed, not any later one.
     */
    UserInfo loggedInUser();

    @Override
    ShopeeApplication app();

    @Override
    LifecycleManager appLifeCycleManager();

    /**
     * This is a different type from the UploadStore2 returned by productUploadStore, so the two
     * accessors cannot be swapped without changing callers.
     */
    UploadStore uploadStore();

    UnreadStore unreadStore();

    UnRepliedChatStore unRepliedChatStore();

    ProductListStore productListStore();

    @Override
    ForbiddenZoneStore forbiddenZoneStore();

    @Override
    DeviceListStore deviceListStore();

    BlacklistStore blacklistStore();

    /**
     * Several accessors here, this one included, have names that differ from the type they return.
     * Callers bind to the method name, so renaming a method breaks them even when the returned
     * type stays the same.
     */
    ContactStore shopeeContactStore();

    SearchKeywordsStore searchKeywordStore();

    SearchMyCustomerApi searchMyCustomerApi();

    @Override
    MeFeatureStore meFeatureStore();

    ProductUploader productUploader();

    @Override
    PermissionRequestStore permissionStore();

    @Override
    ToolTipStore toolTipStore();

    ChatStore chatStore();

    ConversationManager chatSdkMessageStore();

    /**
     * The sub-account upload interactors further down are separate types
     * (SAUploadAndSendImageInteractor and SAUploadAndSendVideoInteractor), so neither of these two
     * can be handed to code expecting those.
     */
    UploadAndSendImageInteractor uploadAndSendImageMessageInteractor();

    UploadAndSendVideoInteractor uploadAndSendVideoMessageInteractor();

    UploadStore2 productUploadStore();

    OrderRateStore ratingShopeeStore();

    Tracker tracker();

    UiStatusStore uiStatusStore();

    ChatListLoadingStore chatListLoadingStore();

    @Override
    DeviceStore deviceStore();

    @Override
    ThemeStore themeStore();

    ABTestingConfigManager aBTestingConfigManager();

    @Override
    SettingConfigStore settingConfigStore();

    @Override
    RegionConfigStore regionConfigStore();

    @Override
    ShareConfigStore shareConfigStore();

    CacheInteractor cleanTemporaryFilesInteractor();

    @Override
    ActionRequiredDeleteCache actionRequiredDeleteCache();

    @Override
    ActivityTracker activityTracker();

    @Override
    ClientStatsSyncManager clientStatsSyncManager();

    @Override
    FabricClient fabricClient();

    @Override
    TimeFormatter timeUtil();

    @Override
    StorageBenchmarkHelper diskBenchmarkUtil();

    @Override
    NetworkStateProvider networkUtil();

    @Override
    EventBusHelper uiEventBus();

    @Override
    ToastModule toastAddon();

    PermissionsAddon permissionAddon();

    /**
     * bizChatStore and bizChatMessageStore are also read by bizChatArrivedProcessor, which passes
     * both into every handler it creates. What these two accessors return therefore decides which
     * store objects those handlers receive.
     */
    BizChatStore bizChatStore();

    BizChatMessageStore bizChatMessageStore();

    BizChatParticipantStore bizChatParticipantStore();

    BizChatBadgeStore bizChatBadgeStore();

    TwitterClient twitterClient();

    InstagramClient instagramClient();

    @Override
    LoginStore loginStore();

    @Override
    UserLoginStore userLoginStore();

    NotificationSoundStore notificationSoundUserStore();

    @Override
    ShortcutStore messageShortcutStore();

    @Override
    DataPointStore dataPointStore();

    ScreenTracker marketingTrackingSession();

    ActivityIdStore activityIdStoreStore();

    MessageIdLinkStore chatMediaStore();

    ShopeeVideoBottomTabRedDotInteractor fetchShopeeVideoBottomBarRedDotInteractor();

    /**
     * featureToggleManager and featureToggleManagerV0 return different types (FeatureToggleManager
     * and FeatureToggleManager2). A caller picks the accessor by the type it needs.
     */
    FeatureToggleManager featureToggleManager();

    FeatureToggleManager2 featureToggleManagerV0();

    @Override
    CoinAnimationPlugin coinAnimationAddon();

    @Override
    ScreenAddon deviceScreenAddOn();

    @Override
    StorageMetricsStore deviceStatsStore();

    BiometricAuthStore biometricAuthStore();

    ActionTracker actionTracker();

    OrderNotiStore orderNotiStore();

    OrderCountStore orderCountStore();

    ChatBadgeStore chatBadgeStore();

    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor();

    @Override
    DeeplinkWhitelistStore deeplinkWhitelistStore();

    ChatSortStore pChatSettingStore();

    ClearNotificationInteractor clearNotificationInteractor();

    @Override
    NotiSoundConfigStore notiSoundConfigStore();

    @Override
    BizChatApi bizChatApi();

    @Override
    BroadcastApi broadcastApi();

    @Override
    ChatApi chatApi();

    @Override
    WhatsappUrlApi whatsappAuthApi();

    @Override
    WhatsappAuthStore whatsappAuthStore();

    ClientRefreshApi clientRefreshApi();

    CoinApi coinApi();

    @Override
    ReservedApi dataPointApi();

    ReservedApi2 loginStatusApi();

    OtpApi otpV4Api();

    ChatMessageStoreRouter subAccountChatStore();

    @Override
    ShopStore crossUserStatusStore();

    @Override
    RiskLevelCalculator firstLaunchHelper();

    SubAccountUnreadStore saChatBadgeHelperStore();

    UploadManager getUploadManager();

    @Override
    Navigator navigator2();

    @Override
    BottomTabBarStore bottomTabBarStore();

    CustomerOrderCountStore customerOrderCountStore();

    @Override
    TcpHeartbeatScheduler tcpPingHelper();

    @Override
    TcpErrorTracker tcpPerfTracker();

    @Override
    AppsFlyerStore provideAppsFlyerStore();

    @Override
    BeetalkClient retryPolicyManager();

    @Override
    ServerUrlRotator serverManager();

    /**
     * Both default factories below call dataEventBus() again each time they build a handler. A
     * handler therefore posts to whatever this accessor returned at that moment.
     */
    @Override
    NetworkEventBus dataEventBus();

    /** The handler of the food order status notifications, posting to this user's data event bus. */
    default com.dalveren.app.network.processors.notification.FoodOrderStatusNotificationHandler foodOrderStatusProcessor() {
        // A default method has no field to cache in, so every call constructs a new handler. A
        // caller that needs one shared handler must keep the returned instance itself.
        return new com.dalveren.app.network.processors.notification.FoodOrderStatusNotificationHandler(dataEventBus());
    }

    /** The business chat's (biz 1) arrival handler: messages the server hands to the user. */
    default com.dalveren.app.network.processors.bizchat.BizChatArrivedProcessor.BizChatMessageArrivalHandler bizChatArrivedProcessor() {
        // Like foodOrderStatusProcessor, this builds a fresh handler on each call. All four
        // arguments are read from this component's own accessors at call time and passed in a
        // fixed order: event bus, message store, chat store, then the logged-in user.
        return new com.dalveren.app.network.processors.bizchat.BizChatArrivedProcessor.BizChatMessageArrivalHandler(
                dataEventBus(), bizChatMessageStore(), bizChatStore(), loggedInUser());
    }

    @Override
    EventBusPublisher userAccountEventBus();

    @Override
    JobManager jobManager();

    @Override
    StickerManager stickerManager();

    MarkVideoAsFailedInteractor markMessageAsProcessFailedInteractor();

    SdkTagInjector sdkTagInjector();

    @Override
    AdsApi adsApi();

    ImagePickerPackage imagePickerAddon();

    SocialAccountController socialAccountRequest();

    @Override
    NotifyBridge notifyAddon();

    @Override
    InstalledCheckerBridgeFactory appInstalledCheckerAddon();

    @Override
    ApplicationModules applicationAddon();

    @Override
    LoggerAddon loggerAddon();

    ProgressAddon progressAddon();

    MediaCallback chatMediaDataInjector();

    @Override
    Sharing sharing();

    @Override
    BaseShareAddon shareAddon();

    DataStorePackage dataStoreAddon();

    @Override
    FlagDataStore migrationDataStore();

    PersonalizedPrefillStore searchPrefillStore();

    @Override
    DataBridgeTransformer transformer();

    @Override
    ClipboardPlugin clipboardAddon();

    @Override
    BITrackerAddonBase biTrackerAddon();

    AuthenticationPackage authenticationAddon();

    @Override
    ActionSheetAddon actionSheetAddon();

    ShakeBridgeFactory shakeAddon();

    @Override
    OkHttpClient okHttpClient();

    /**
     * retrofit() returns a standard Retrofit object, on which Retrofit.create(Class) builds
     * implementations of HTTP API interfaces. okHttpClient() above exposes the OkHttp client type
     * that Retrofit works with.
     */
    @Override
    Retrofit retrofit();

    @Override
    ShopeeNetworkDataSource shopeeNetworkDataSource();

    @Override
    NetworkStoreHandle shopeeNetworkDataStore();

    @Override
    NotificationSoundApi notificationSoundApi();

    @Override
    GeoAddressApi geoApi();

    @Override
    HomePageApi nativeHomePageApi();

    /** The developer settings file the native home's debug pages read (RemoteTagSelectionActivity). */
    default com.dalveren.app.data.store.SettingsStore settingsStore() {
        // Unlike the accessors around it, this result does not come from the component's
        // implementation. It calls the static SettingsStore.get(), so the value is the same
        // whichever UserComponent instance is asked.
        return com.dalveren.app.data.store.SettingsStore.get();
    }

    @Override
    LogUploadApi logAPI();

    AccountApi logoutAPI();

    @Override
    InAppUpdateApi inAppConfigApi();

    @Override
    InAppUpdateStore inAppUpdateStore();

    @Override
    FileLoaderModuleBase fileLoaderAddon();

    @Override
    LayoutInspectorBridgeFactory layoutInspectorAddon();

    @Override
    FileBridgeModules fileAddon();

    @Override
    FilePickerFactory filePickerAddon();

    @Override
    FilePreviewBridgeFactory filePreviewAddon();

    @Override
    StatusBarAddon statusBarAddon();

    CertPinningEnforcer certPinningEnforcer();

    ScreenshotFeature screenshotAddon();

    ScreenshotController screenshotProvider();

    ShopeeTrackLogger shopeeTrackLogger();

    @Override
    SubaccountChatApi subAccountAPI();

    /**
     * The sub-account stores that follow keep the agent and buyer variants as separate types, for
     * both conversation stores and chat message stores. Each caller uses the accessor whose type
     * matches the variant it handles.
     */
    SAConversationStore subAccountConversationStore();

    SAToAgentConversationStore saToAgentConversationStore();

    SAToBuyerConversationStore saToBuyerConversationStore();

    SAToAgentChatMessageStore toAgentChatMessageStore();

    SAToBuyerChatMessageStore toBuyerChatMessageStore();

    DistributionStatusStore subAccountStatusStore();

    SAMarkMessageAsProcessFailedInteractor saMarkMessageAsProcessFailedInteractor();

    SAUploadAndSendImageInteractor saUploadAndSendImageChatInteractor();

    SAUploadAndSendVideoInteractor saUploadAndSendVideoChatInteractor();

    DataPointJobConfigStore dataPointJobConfigStore();

    ReactJobConfigStore reactJobConfigStore();

    BannerStore bannerStore();

    SAConversationInfoStore subAccountConversationInfoStore();

    SAOfferListStore saProductListStore();

    GetFriendInfoInteractor getFriendInfoInteractor();

    UpdateRelationInfoInteractor updateRelationInfoInteractor();

    ContactInteractor getContactInteractor();

    FriendsStatusTabRedDotInteractor friendsStatusTabBadgeInteractor();

    GetRedBadgeCountInteractor getRedBadgeCountInteractor();

    FriendsModule friendsModule();

    LocationAddon locationAddon();

    @Override
    NetworkInfoBridge networkInfoAddon();

    @Override
    PhoneNumberAddon phoneNumberAddon();

    @Override
    PrinterModuleFactory printerAddon();

    @Override
    ZenbedexAddon zenbedexAddon();

    MediaBrowserPlugin mediaBrowserAddon();

    FileDownloaderAddon fileDownloaderAddon();

    @Override
    CustomEventFeaturesPackage customEventFeaturesAddon();

    InAppUpdateAddon inAppUpdateAddon();

    GeofenceApi geofenceAPI();

    @Override
    DigitalSignaturePlugin digitalSignatureAddon();

    @Override
    DeviceInfoCollector deviceInfoCollector();

    @Override
    RnBundleFeatureFlags rnConfigProvider();

    ChatBadgeResyncManager chatBadgeResyncManager();

    FeatureToggleMappingApi featureToggleMappingApi();

    /**
     * This has the same return type as featureToggleMappingApi, and no distinguishing annotation
     * appears here. A caller reaches one or the other only by method name, and whether the two
     * return different objects is decided by the implementation.
     */
    FeatureToggleMappingApi nonLivefeatureToggleMappingApi();

    UserInfoModuleBase userInfoAddon();

    DataBridgePackage dataBridgeAddon();

    DataPointPackage dataPointAddon();
    DataBridgeHelper dataBridgeHandler();

    @Override
    BaseAsyncStoragePackage asyncStorageAddon();

    BiometricAuthPackage biometricAuthAddon();

    ContactPickerBase contactPickerAddon();

    ModelDownloaderPackage auroraModelDownloadAddon();

    @Override
    FirebasePerfFactory firebasePerformanceAddon();

    @Override
    FirebasePerfService firebasePerformanceProvider();

    @Override
    FirebaseIdBridgeFactory firebaseAddon();

    @Override
    AbstractFirebaseTrackerPackage firebaseTrackerAddon();

    AbstractYoutubeAccount youtubeAccountAddon();

    /**
     * The inject overloads fill in dependencies of objects created outside this graph, such as
     * counters, jobs and uploaders. Java chooses the overload at compile time from the argument's
     * declared type. The argument must be typed as one of the listed classes or a subclass of one,
     * and a subclass gets the overload for its nearest listed ancestor.
     */
    void inject(ActivityCounter counter);

    void inject(MeCounter meCounter);

    void inject(ChatCounter chatCounter);

    void inject(ActionRequiredCounter actionRequiredCounter);

    void inject(FollowCounter followCounter);

    /**
     * A job or uploader passed to one of these calls has the dependencies this graph supplies only
     * after the call. Any field the call is meant to fill stays unset until it is made.
     */
    void inject(UploadJob uploadJob);

    void inject(SendBizChatJob sendBizChatJob);

    void inject(UploadImageJob job);

    void inject(SendChatJob job);

    void inject(ClientStatsProcessor.ClientStatsHandler job);

    /**
     * The sub-account send jobs have their own overloads, separate from inject(SendChatJob) and
     * inject(SendBizChatJob). Each job type needs its matching call.
     */
    void inject(SAToBuyerSendChatJob job);

    void inject(SAToAgentSendChatJob job);

    /**
     * The two uploader overloads name their parameter types by full package path rather than an
     * import. Overload resolution treats them like any other overload.
     */
    void inject(com.dalveren.app.util.file.uploaders.ImageUploader imageUploader);

    void inject(com.dalveren.app.util.file.uploaders.VideoUploader videoUploader);
}
