/*
 * Implements ReactUserComponent by layering React Native wiring over a UserComponent and a
 * ReactModule2. Most accessors forward to the matching UserComponent method on every call and
 * throw NullPointerException with a fixed message when it yields null, so nothing they return is
 * cached here. The React side is built once in initialize: unscoped Providers around store and
 * add-on lookups feed module factories, and their results are held in DoubleCheck singletons such
 * as the ReactInstanceManager, the bundle store, the loader, the downloaders and the sync
 * pipeline. The inject methods fill fields of caller-supplied counters, chat jobs, upload jobs and
 * uploaders, creating fresh helper objects for each call. Instances come only from Builder, which
 * needs both the module and the user component before build.
 */
package com.dalveren.app.react.dagger2;

import com.dalveren.addon.databridge.impl.DataBridgeHelper;
import com.dalveren.addon.socialaccount.SocialAccountController;
import com.dalveren.app.data.store.MessageIdLinkStore;
import com.dalveren.app.data.store.ShopStore;
import com.dalveren.app.data.store.StorageMetricsStore;
import com.dalveren.app.domain.interactor.CacheInteractor;
import com.dalveren.app.network.http.api.ReservedApi;
import com.dalveren.app.network.http.api.ReservedApi2;
import com.dalveren.app.network.processors.CartAllOrdersProcessor;
import com.dalveren.app.network.processors.notification.CheckoutPaidProcessor;
import com.dalveren.app.ui.subaccount.data.store.SAOfferListStore;
import com.dalveren.app.ui.subaccount.domain.chatroom.SAMarkMessageAsProcessFailedInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.SAUploadAndSendImageInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.SAUploadAndSendVideoInteractor;
import com.dalveren.app.ui.tracklog.ShopeeTrackLogger;
import com.dalveren.app.util.MediaCallback;
import com.dalveren.arch.network.ShopeeNetworkDataSource;
import com.dalveren.arch.network.store.NetworkStoreHandle;
import com.beetalklib.network.app.client.BeetalkClient;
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
import com.dalveren.addon.statusbar.StatusBarAddon;
import com.dalveren.addon.toast.ToastModule;
import com.dalveren.addon.userinfo.UserInfoModuleBase;
import com.dalveren.addon.zenbedex.ZenbedexAddon;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.BannerStore;
import com.dalveren.app.data.store.BlacklistStore;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatListLoadingStore;
import com.dalveren.app.data.store.ChatSortStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.CheckoutIdStore;
import com.dalveren.app.data.store.ContactStore;
import com.dalveren.app.data.store.CustomerOrderIdStore;
import com.dalveren.app.data.store.DataPointStore;
import com.dalveren.app.data.store.DeeplinkWhitelistStore;
import com.dalveren.app.data.store.DeviceListStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.MeFeatureStore;
import com.dalveren.app.data.store.MyCustomerIdStore;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.PersonalizedPrefillStore;
import com.dalveren.app.data.store.ProductListStore;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.ShortcutStore;
import com.dalveren.app.data.store.ToolTipStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.UnRepliedChatStore;
import com.dalveren.app.data.store.UploadStore2;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.data.store.bizchat.BizChatParticipantStore;
import com.dalveren.app.data.store.bizchat.BizChatStore;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;
import com.dalveren.app.data.store.jobdispatcher.ReactJobConfigStore;
import com.dalveren.app.data.store.order.OrderCountStore;
import com.dalveren.app.data.store.order.ReturnListStore;
import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.data.viewmodel.ChatCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.FollowCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.data.viewmodel.MeCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.domain.data.order.xfactory.OrderLogicProcessor;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor;
import com.dalveren.app.domain.interactor.ShopeeVideoBottomTabRedDotInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.chat.MarkVideoAsFailedInteractor;
import com.dalveren.app.domain.interactor.friends.FriendsStatusTabRedDotInteractor;
import com.dalveren.app.domain.interactor.friends.GetRedBadgeCountInteractor;
import com.dalveren.app.inappupdate.InAppUpdateApi;
import com.dalveren.app.manager.DataBridgeTransformer;
import com.dalveren.app.manager.ServerUrlRotator;
import com.dalveren.app.network.http.api.AccountApi;
import com.dalveren.app.network.http.api.AdsApi;
import com.dalveren.app.network.http.api.BizChatApi;
import com.dalveren.app.network.http.api.BroadcastApi;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.network.http.api.ClientRefreshApi;
import com.dalveren.app.network.http.api.CoinApi;
import com.dalveren.app.network.http.api.FeatureToggleMappingApi;
import com.dalveren.app.network.http.api.GeoAddressApi;
import com.dalveren.app.network.http.api.GeofenceApi;
import com.dalveren.app.network.http.api.HomePageApi;
import com.dalveren.app.network.http.api.LogUploadApi;
import com.dalveren.app.network.http.api.NotificationSoundApi;
import com.dalveren.app.network.http.api.OtpApi;
import com.dalveren.app.network.http.api.SearchMyCustomerApi;
import com.dalveren.app.network.processors.CheckUserBlockedProcessor;
import com.dalveren.app.network.processors.DeleteItemCommentProcessor.DeleteItemCommentHandler;
import com.dalveren.app.network.processors.GetOfferListProcessor;
import com.dalveren.app.network.processors.GetRecentItemsProcessor;
import com.dalveren.app.network.processors.GetSubCategoryProcessor;
import com.dalveren.app.network.processors.OrdersnHintProcessor.OrdersnHintHandler;
import com.dalveren.app.network.processors.GetUserBriefProcessor.UserBriefHandler;
import com.dalveren.app.network.processors.extended.CartCountProcessor.CartCountNotifier;
import com.dalveren.app.network.processors.extended.TobTokenLoginProcessor.TobLoginProcessor;
import com.dalveren.app.network.processors.extended.TobLogoutProcessor.TobLogoutHandler;
import com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor.ClientStatsHandler;
import com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor;
import com.dalveren.app.network.processors.login.LoginProcessor;
import com.dalveren.app.network.processors.login.LogoutProcessor;
import com.dalveren.app.network.processors.login.RegisterProcessor;
import com.dalveren.app.network.processors.notification.BalanceUpdateProcessor;
import com.dalveren.app.network.processors.notification.EmailVerifiedProcessor;
import com.dalveren.app.network.processors.notification.ChatMultiMarkReadNotificationProcessor.MassMarkReadHandler;
import com.dalveren.app.network.processors.notification.ChatMultiMarkUnreadNotificationProcessor.MassMarkUnreadHandler;
import com.dalveren.app.network.processors.notification.NewActivityProcessor;
import com.dalveren.app.network.processors.notification.NewItemProcessor;
import com.dalveren.app.network.processors.notification.chatnoti.UnrepliedChatClearProcessor;
import com.dalveren.app.network.processors.notification.chatnoti.UnrepliedChatRemoveProcessor;
import com.dalveren.app.network.processors.notification.offer.OfferChangedProcessor;
import com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor;
import com.dalveren.app.network.processors.order.OrderListProcessor;
import com.dalveren.app.network.processors.order.OrderBatchSaver;
import com.dalveren.app.network.processors.order.OrderRateProcessor;
import com.dalveren.app.network.processors.order.ReturnListProcessor;
import com.dalveren.app.network.processors.order.ReturnRefundListProcessor;
import com.dalveren.app.network.processors.order.UnpaidOrdersProcessor.UnpaidOrdersHandler;
import com.dalveren.app.network.processors.notification.UserInfoProcessor;
import com.dalveren.app.network.request.login.util.SdkTagInjector;
import com.dalveren.app.network.tracking.TcpErrorTracker;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.ReactExceptionHandler;
import com.dalveren.app.react.ShopeeReactPackage;
import com.dalveren.app.react.ShopeeReactPackageFactory;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.config.ReactConfigFactory;
import com.dalveren.app.react.modules.app.data.AppsFlyerStore;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.react.processor.FloatingBannerCloseProcessor;
import com.dalveren.app.react.processor.FloatingBannerShowProcessor;
import com.dalveren.app.react.processor.PageRecyclerViewMountProcessor;
import com.dalveren.app.react.processor.MeFeedsPageUpdateProcessor;
import com.dalveren.app.react.processor.PageDidMountProcessor;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.firebase.ReactPerformanceTracker;
import com.dalveren.app.tracking.firebase.ReactPerformanceTrackerFactory;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.follow.following.ContactInteractor;
import com.dalveren.app.ui.home.helper.RiskLevelCalculator;
import com.dalveren.app.ui.product.add.PostToFacebookPageInteractor;
import com.dalveren.app.ui.product.add.PostToFacebookPageInteractorFactory;
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi;
import com.dalveren.app.ui.subaccount.data.network.processors.AgentChatMsgProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerChatMsgIdsProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerChatMsgProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerPushChatProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerSendChatProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerSendChatResponseProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.ClearedProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.ConvStatusProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.MassConvStatusProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.MassReadProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.MassUnreadProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.OfferProcessor;
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter;
import com.dalveren.app.ui.subaccount.data.store.DistributionStatusStore;
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore;
import com.dalveren.app.ui.subaccount.data.store.ConversationTitleResolver;
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SAToAgentChatMessageStore;
import com.dalveren.app.ui.subaccount.data.store.SAToAgentConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore;
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore;
import com.dalveren.app.ui.subaccount.helper.SAConversationHelper;
import com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob;
import com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJobMembersInjector;
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob;
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJobMembersInjector;
import com.dalveren.app.ui.webview.CertPinningEnforcer;
import com.dalveren.app.upload.UploadJob;
import com.dalveren.app.upload.UploadJob_MembersInjector;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.upload.UploadStore;
import com.dalveren.app.util.ABTestingConfigManager;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.FeatureToggleManager2;
import com.dalveren.app.util.NetworkStateProvider;
import com.dalveren.app.util.StorageBenchmarkHelper;
import com.dalveren.app.util.TimeFormatter;
import com.dalveren.app.util.datastore.FlagDataStore;
import com.dalveren.app.util.file.ChatUploadTaskProvider;
import com.dalveren.app.util.file.FileUploader;
import com.dalveren.app.util.file.uploaders.FileUploaderInjector;
import com.dalveren.app.util.file.uploaders.ImageUploader;
import com.dalveren.app.util.file.uploaders.MediaUploaderInjector;
import com.dalveren.app.util.file.uploaders.VideoUploader;
import com.dalveren.app.util.jobs.SendBizChatJob;
import com.dalveren.app.util.jobs.SendBizChatJobInjector;
import com.dalveren.app.util.jobs.SendChatJob;
import com.dalveren.app.util.jobs.SendChatJobInjector;
import com.dalveren.app.util.jobs.UploadImageJob;
import com.dalveren.app.util.jobs.UploadImageJobInjector;
import com.dalveren.app.util.product.ProductUploader;
import com.dalveren.app.util.tcp.TcpHeartbeatScheduler;
import com.dalveren.friends.FriendsModule;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.libdeviceinfo.DeviceInfoCollector;
import com.dalveren.navigator.Navigator;
import com.dalveren.sdk.modules.chat.internal.ConversationManager;
import com.dalveren.sharing.Sharing;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.twitter.TwitterClient;
import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v0.UpdateChecker;
import com.ixtefen.reactpush.v3.data.VersionInfo;
import com.ixtefen.reactpush.v0.BundleUnzipper;
import com.ixtefen.reactpush.v4.download.BaseManifestFetcher;
import com.ixtefen.reactpush.util.Logger2;
import com.ixtefen.reactpush.util.AnalyticsTracker;
import com.ixtefen.reactpush.v0.SyncController;
import com.dalveren.app.react.config.ReactPushConfig;
import com.ixtefen.reactpush.v0.DiffListener;
import com.ixtefen.reactpush.v1.load.BaseLoader;
import com.ixtefen.reactpush.v4.download.BundleDownloader;
import com.ixtefen.reactpush.v4.sync.LaunchPluginDownloader;
import com.ixtefen.sticker.StickerManager;
import com.path.android.jobqueue.JobManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import javax.inject.Provider;

// Dagger component that wires the React add-ons, stores, bundle loaders and upload helpers on top
// of the user component.
public final class ReactComponentImpl implements ReactUserComponent {
  /**
   * Wraps userComponent.firebaseTrackerAddon() as a Provider for the add-on list handed to
   * ReactInstanceManagerFactory; it keeps no instance of its own, so each get() repeats the
   * lookup.
   */
  private static class FirebaseTrackerAddonProvider
    implements Provider<com.dalveren.addon.firebasetracker.AbstractFirebaseTrackerPackage> {
    private final UserComponent userComponent;

    FirebaseTrackerAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.firebasetracker.AbstractFirebaseTrackerPackage get() {
      // The constructor and initialize only store the UserComponent reference, so a missing add-on
      // first shows up here, at get() time, as a NullPointerException carrying the shared message.
      com.dalveren.addon.firebasetracker.AbstractFirebaseTrackerPackage instance = userComponent.firebaseTrackerAddon();
      Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Supplies the installed-checker bridge factory to appInstalledCheckerAddonProvider; the public
   * appInstalledCheckerAddon() accessor makes the same lookup without going through this class.
   */
  private static class InstalledCheckerAddonProvider
    implements Provider<com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory> {
    private final UserComponent userComponent;

    InstalledCheckerAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory get() {
      // No result is kept between calls; whether two get() calls return one object is decided
      // inside UserComponent, not here.
      com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory instance = userComponent.appInstalledCheckerAddon();
      Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Provider for the image picker package, assigned to imagePickerAddonFactoryProvider and passed
   * to ReactInstanceManagerFactory among the add-on arguments.
   */
  private static class ImagePickerAddonFactory
    implements Provider<com.dalveren.addon.imagepicker.ImagePickerPackage> {
    private final UserComponent userComponent;

    ImagePickerAddonFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.imagepicker.ImagePickerPackage get() {
      // If imagePickerAddon() returns null, checkNotNull throws NullPointerException with the
      // shared message instead of passing null on into the add-on list.
      com.dalveren.addon.imagepicker.ImagePickerPackage instance = userComponent.imagePickerAddon();
      Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Feeds applicationAddonProvider; the lookup and its null check run on each get(), never once at
   * wiring time.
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
   * Backs firebasePerformanceAddonFactoryProvider and yields the FirebasePerfFactory add-on, a
   * different type from the FirebasePerfService that firebasePerformanceProvider() returns.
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
   * Backs locationAddonFactoryProvider; the same locationAddon() call also serves the public
   * locationAddon() accessor further down.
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
   * Backs filePickerAddonProvider, one of the add-on Providers the ReactInstanceManager binding
   * receives.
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
   * Backs layoutInspectorAddonFactoryProvider; like its siblings it stores only the UserComponent
   * reference that initialize passes in.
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
   * Backs firebaseAddonProvider, the first add-on argument after the loader in the
   * ReactInstanceManagerFactory.create call.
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
   * Unscoped ForbiddenZoneStore lookup; three scoped bindings take this Provider: reactConfig,
   * reactAppConfigProvider and reactDownloader.
   */
  private static class ForbiddenZoneStoreFactory
    implements Provider<ForbiddenZoneStore> {
    private final UserComponent userComponent;

    ForbiddenZoneStoreFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ForbiddenZoneStore get() {
      // Each get() reaches UserComponent again; the public forbiddenZoneStore() accessor makes the
      // same call separately.
      ForbiddenZoneStore instance = userComponent.forbiddenZoneStore();
      Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Supplies the user component's OkHttpClient to okHttpClientProvider, which the
   * FileDownloadInteractor lambda in initialize reads on every get().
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
   * Set in the constructor before initialize runs; every forwarding accessor and inject helper
   * reads it on each call rather than holding copies of what it returns.
   */
  private final UserComponent userComponent;

  /**
   * Kept for getReactHost, which asks ReactModule_ProvideHostFactory on every call; initialize
   * receives the module as a parameter instead of reading this field.
   */
  private final ReactModule2 parentComponent;

  /**
   * Unscoped: each get() asks UserComponent again. Feeds reactConfig, reactDataProvider and
   * firebaseTrackerProvider.
   */
  private Provider<SettingConfigStore> settingConfigStoreProvider;

  /**
   * Supplies the LoginStore from userComponent.loginStore(); passed to reactConfig,
   * reactDataProvider, the ReactInstanceManager binding and reactDownloader.
   */
  private Provider<LoginStore> eventDataStoreProvider;

  /**
   * Forbidden-zone store Provider shared by reactConfig, reactAppConfigProvider and
   * reactDownloader.
   */
  private Provider<ForbiddenZoneStore> forbiddenZoneStoreProvider;

  /**
   * DoubleCheck-scoped, so the ReactConfig is built at most once per component from the setting,
   * login and forbidden-zone stores, then shared with the loader, bundle bindings, downloaders,
   * ReactInstanceManager and performance tracker; getReactConfig returns it.
   */
  private Provider<ReactConfig> reactConfig;

  /**
   * Scoped exception handler from the module; only the ReactInstanceManager binding takes it.
   */
  private Provider<ReactExceptionHandler> reactModuleProvider;

  /**
   * Unscoped network event bus Provider for reactDataProvider and the FileDownloadInteractor
   * lambda.
   */
  private Provider<NetworkEventBus> dataEventBusProvider;

  /**
   * Action tracker Provider; reactDataProvider is its only consumer.
   */
  private Provider<ActionTracker> trackingProvider;

  /**
   * Sharing Provider; reactDataProvider is its only consumer.
   */
  private Provider<Sharing> sharingProvider;

  /**
   * OkHttpClient Provider read by the FileDownloadInteractor lambda each time it builds an
   * interactor.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Unscoped lambda: each get() builds a new FileDownloadInteractor from the current event bus and
   * OkHttpClient.
   */
  private Provider<FileDownloadInteractor> fileDownloadInteractorProvider;

  /**
   * Not wrapped in DoubleCheck here, so whether its package is shared across get() calls depends
   * on the factory that created it.
   */
  private Provider<ShopeeReactPackage> reactDataProvider;

  /**
   * FeatureToggleManager Provider shared by the ReactInstanceManager, reactAppConfigProvider and
   * reactDownloader bindings.
   */
  private Provider<FeatureToggleManager> appUtilProvider;

  /**
   * Logger Provider from the module, left unscoped by this component.
   */
  private Provider<Logger2> reactPushLoggerProvider;

  /**
   * Scoped BaseLoader built from reactConfig; getLoader returns it, and the bundle downloader,
   * diff listener and syncer all take this Provider.
   */
  private Provider<BaseLoader> reactPushLoadProvider;

  /**
   * Add-on Providers from here to asyncStorageAddonProvider wrap one UserComponent lookup each,
   * except reactUtilProvider, and each is passed to ReactInstanceManagerFactory.
   */
  private Provider<com.dalveren.addon.firebaseid.FirebaseIdBridgeFactory> firebaseAddonProvider;

  private Provider<ScreenAddon> deviceScreenAddonFactoryProvider;

  private Provider<com.dalveren.addon.toast.ToastModule> toastAddonFactoryProvider;

  private Provider<com.dalveren.addon.logger.LoggerAddon> loggerAddonFactoryProvider;

  private Provider<com.dalveren.addon.permissions.PermissionsAddon> permissionAddonFactoryProvider;

  private Provider<com.dalveren.addon.layoutinspector.LayoutInspectorBridgeFactory> layoutInspectorAddonFactoryProvider;

  private Provider<CoinAnimationPlugin> coinAnimationAddonFactoryProvider;

  private Provider<com.dalveren.addon.filedownloader.FileDownloaderAddon> fileDownloaderAddonFactoryProvider;

  private Provider<DataStorePackage> dataStoreAddonProvider;

  private Provider<com.dalveren.addon.file.FileBridgeModules> fileAddonFactoryProvider;

  private Provider<FilePickerFactory> filePickerAddonProvider;

  private Provider<com.dalveren.addon.notify.bridge.NotifyBridge> notifyAddonFactoryProvider;

  private Provider<com.dalveren.addon.statusbar.StatusBarAddon> statusBarAddonFactoryProvider;

  private Provider<com.dalveren.addon.userinfo.UserInfoModuleBase> userInfoAddonFactoryProvider;

  private Provider<ClipboardPlugin> clipboardAddonFactoryProvider;

  private Provider<com.dalveren.addon.bitracker.BITrackerAddonBase> biTrackerAddonFactoryProvider;

  private Provider<com.dalveren.addon.biometricauth.BiometricAuthPackage> biometricAuthAddonFactoryProvider;

  private Provider<com.dalveren.addon.digitalsignature.DigitalSignaturePlugin> digitalSignatureAddonFactoryProvider;

  private Provider<CustomEventFeaturesPackage> customEventFeaturesAddonFactoryProvider;

  private Provider<com.dalveren.addon.inappupdate.InAppUpdateAddon> inAppUpdateAddonFactoryProvider;

  private Provider<com.dalveren.addon.fileloader.FileLoaderModuleBase> fileLoaderAddonProvider;

  private Provider<com.dalveren.addon.location.LocationAddon> locationAddonFactoryProvider;

  private Provider<DataPointPackage> dataPointAddonFactoryProvider;

  private Provider<com.dalveren.addon.firebase_perf.FirebasePerfFactory> firebasePerformanceAddonFactoryProvider;

  /**
   * Unlike the add-on Providers around it, this one is a DoubleCheck-scoped module binding from
   * parentComponent, not a UserComponent lookup.
   */
  private Provider<AnalyticsTracker> reactUtilProvider;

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

  private Provider<ContactPickerBase> contactPickerAddonProvider;

  private Provider<DataBridgePackage> dataBridgeAddonProvider;

  private Provider<com.dalveren.addon.phonenumber.PhoneNumberAddon> phoneNumberAddonProvider;

  private Provider<com.dalveren.addon.firebasetracker.AbstractFirebaseTrackerPackage> firebaseTrackerAddonProvider;

  private Provider<com.dalveren.addon.shake.ShakeBridgeFactory> shakeAddonProvider;

  private Provider<com.dalveren.addon.progress.ProgressAddon> progressAddonProvider;

  private Provider<com.dalveren.addon.zenbedex.ZenbedexAddon> zenbedexAddonProvider;

  private Provider<com.dalveren.addon.asyncstorage.BaseAsyncStoragePackage> asyncStorageAddonProvider;

  /**
   * Scoped ReactInstanceManager, one per component; reactInstanceManager() and
   * firebaseTrackerProvider both read it.
   */
  private Provider<ReactInstanceManager> reactInstanceManagerProvider;

  /**
   * Scoped UpdateChecker from the module and reactConfig; reactPushManager is its only consumer.
   */
  private Provider<UpdateChecker> reactPushConfig;

  /**
   * Scoped BundleStore, returned by getReactStore and passed to the unzipper, manifest fetcher,
   * sync controller, bundle downloader, diff listener and syncer.
   */
  private Provider<BundleStore> reactPushStore;

  /**
   * Scoped VersionInfo built from reactConfig, taken by the unzipper, manifest fetcher and sync
   * controller.
   */
  private Provider<VersionInfo> reactPushDataStore;

  /**
   * Scoped BundleUnzipper built from store, config and version info; reactPushManager is its only
   * consumer.
   */
  private Provider<BundleUnzipper> reactPushSettings;

  /**
   * Unscoped DeviceStore Provider whose only consumer is reactAppConfigProvider.
   */
  private Provider<DeviceStore> appDataStoreProvider;

  /**
   * Scoped ReactPushConfig from ReactConfigFactory, passed to the manifest fetcher and the sync
   * controller.
   */
  private Provider<ReactPushConfig> reactAppConfigProvider;

  /**
   * Unscoped Retrofit Provider; reactDownloader is its only consumer.
   */
  private Provider<retrofit2.Retrofit> retrofitProvider;

  /**
   * Scoped manifest fetcher; the sync controller in reactPushProvider takes it.
   */
  private Provider<BaseManifestFetcher> reactDownloader;

  /**
   * Scoped SyncController returned by getSyncPipeline and passed on to reactDownloadFactory.
   */
  private Provider<SyncController> reactPushProvider;

  /**
   * Scoped BundleDownloader returned by getDownloadManager and shared with reactPushManager and
   * reactPushSyncProvider.
   */
  private Provider<BundleDownloader> reactDownloadFactory;

  /**
   * Scoped DiffListener returned by getLoadPipeline.
   */
  private Provider<DiffListener> reactPushManager;

  /**
   * Unscoped disk benchmark Provider, consumed only by firebaseTrackerProvider.
   */
  private Provider<StorageBenchmarkHelper> diskBenchmarkProvider;

  /**
   * Scoped performance tracker returned by getFirebaseTracker.
   */
  private Provider<ReactPerformanceTracker> firebaseTrackerProvider;

  /**
   * Scoped LaunchPluginDownloader returned by getSyncer; it is the last binding initialize
   * assigns.
   */
  private Provider<LaunchPluginDownloader> reactPushSyncProvider;

  /**
   * Fills a caller-supplied SendChatJob in a fixed order: chat store, a new PChatStore, logged-in
   * user, then an upload task provider. A null from chatStore() throws before anything is set,
   * while a null user throws after both stores are already injected.
   */
  private SendChatJob injectSendChatJob(SendChatJob instance) {
    com.dalveren.app.data.store.ChatStore chatStore = userComponent.chatStore();
    Preconditions.checkNotNull(
      chatStore,
      "Cannot return null from a non-@Nullable component method");
    SendChatJobInjector.injectChatStore(instance, chatStore);
    // A new PChatStore is built per job with no dependencies, so two injected jobs never share
    // one.
    SendChatJobInjector.injectPChatStore(instance, new PChatStore());
    // The user is whatever loggedInUser() returns at this moment of injection; the check below
    // fails the whole injection if no user is available.
    UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
      loggedInUser,
      "Cannot return null from a non-@Nullable component method");
    SendChatJobInjector.injectUser(instance, loggedInUser);
    // Each job gets its own ChatUploadTaskProvider, built from the current SettingConfigStore.
    SendChatJobInjector.injectChatMediaUploaderFactory(instance, createFileSettingsHelper());
    return instance;
  }

  /**
   * Each UploadImageJob receives a fresh FileUploader bound to the user who was logged in at
   * injection time.
   */
  private UploadImageJob injectUploadImageJob(UploadImageJob instance) {
    // If serverManager() or loggedInUser() yields null, createFileUploadHelper throws and the job
    // is left without an uploader.
    UploadImageJobInjector.injectFileUploader(instance, createFileUploadHelper());
    return instance;
  }

  /**
   * Sets eleven members of an UploadJob: nine come straight from UserComponent and two, the
   * uploader and the post interactor, are created here. Lookups are checked as they go, so a null
   * from the last lookup leaves the first ten members already injected when the
   * NullPointerException leaves this method.
   */
  private UploadJob injectUploadJob(UploadJob instance) {
    // The network event bus and the UI event bus come from two separate UserComponent methods and
    // go into two separate members.
    NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(
      dataEventBus,
      "Cannot return null from a non-@Nullable component method");
    UploadJob_MembersInjector.injectMEventBus(instance, dataEventBus);
    EventBusHelper eventBusHelper = userComponent.uiEventBus();
    Preconditions.checkNotNull(
      eventBusHelper,
      "Cannot return null from a non-@Nullable component method");
    UploadJob_MembersInjector.injectUiEventBus(instance, eventBusHelper);
    // This FileUploader belongs to this job alone. For example, two UploadJobs injected one
    // after the other hold two different helpers.
    UploadJob_MembersInjector.injectMFileUploader(instance, createFileUploadHelper());
    // The upload store is checked before the UI status store; the order decides how far injection
    // gets when one of them is missing.
    UploadStore uploadStore = userComponent.uploadStore();
    Preconditions.checkNotNull(
      uploadStore,
      "Cannot return null from a non-@Nullable component method");
    UploadJob_MembersInjector.injectMUploadStore(instance, uploadStore);
    // uiStatusStore() is read again by createProductPostInteractor a few steps later, so one job
    // triggers two lookups of it.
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
    // Same lookup createFileUploadHelper already made for the uploader above; both read
    // loggedInUser() within this one injection.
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
    // The interactor is built fresh for this job from the data event bus and UI status store, so a
    // second UploadJob gets a different one.
    UploadJob_MembersInjector.injectPostToFacebookPageInteractor(instance, createProductPostInteractor());
    FabricClient fabricClient = userComponent.fabricClient();
    Preconditions.checkNotNull(
      fabricClient,
      "Cannot return null from a non-@Nullable component method");
    UploadJob_MembersInjector.injectFabricClient(instance, fabricClient);
    return instance;
  }

  /**
   * Injects only the uploader helper, and the helper is new for each VideoUploader.
   */
  private VideoUploader injectFileUploaderJob(VideoUploader instance) {
    MediaUploaderInjector.injectFileUploader(instance, createFileUploadHelper());
    return instance;
  }

  /**
   * Only way to obtain a Builder, since its constructor is private; callers must set both the
   * module and the user component before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new ChatUploadTaskProvider around the current SettingConfigStore on each call. The
   * plain, biz and both sub-account send-chat injectors call it, so none of those jobs share one;
   * a null store throws before any object is created.
   */
  private ChatUploadTaskProvider createFileSettingsHelper() {
    SettingConfigStore settingConfigStore = userComponent.settingConfigStore();
    Preconditions.checkNotNull(
      settingConfigStore,
      "Cannot return null from a non-@Nullable component method");
    return new ChatUploadTaskProvider(settingConfigStore);
  }

  /**
   * Creates a FileUploader from the server URL rotator and the logged-in user, once per
   * UploadImageJob, UploadJob, ImageUploader and VideoUploader injection. serverManager() is
   * checked before loggedInUser(), so a null rotator throws without looking up the user.
   */
  private FileUploader createFileUploadHelper() {
    ServerUrlRotator serverManager = userComponent.serverManager();
    Preconditions.checkNotNull(
      serverManager,
      "Cannot return null from a non-@Nullable component method");
    UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(
      loggedInUser,
      "Cannot return null from a non-@Nullable component method");
    return new FileUploader(serverManager, loggedInUser);
  }

  /**
   * Called only from injectUploadJob; passes the data event bus and UI status store, in that
   * order, to the interactor factory's newInstance.
   */
  private PostToFacebookPageInteractor createProductPostInteractor() {
    NetworkEventBus eventBus = userComponent.dataEventBus();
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
   * Combines the sub-account conversation store and conversation info store into a new
   * ConversationTitleResolver; injectSAToBuyerSendChatJob injects it as the ConvExtIdStore member.
   */
  private ConversationTitleResolver createSubAccountConversationRepo() {
    SAConversationStore sAConversationStore = userComponent.subAccountConversationStore();
    Preconditions.checkNotNull(
      sAConversationStore,
      "Cannot return null from a non-@Nullable component method");
    SAConversationInfoStore sAConversationInfoStore = userComponent.subAccountConversationInfoStore();
    Preconditions.checkNotNull(
      sAConversationInfoStore,
      "Cannot return null from a non-@Nullable component method");
    return new ConversationTitleResolver(sAConversationStore, sAConversationInfoStore);
  }

  /**
   * Pairs the sub-account conversation store with the chat message store router in a new
   * SAConversationHelper, injected as the buyer job's message preview helper;
   * subAccountConversationStore() is thus read twice per buyer job, here and in
   * createSubAccountConversationRepo.
   */
  private SAConversationHelper createSubAccountHelper() {
    SAConversationStore sAConversationStore = userComponent.subAccountConversationStore();
    Preconditions.checkNotNull(
      sAConversationStore,
      "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter sAChatStore = userComponent.subAccountChatStore();
    Preconditions.checkNotNull(
      sAChatStore,
      "Cannot return null from a non-@Nullable component method");
    return new SAConversationHelper(sAConversationStore, sAChatStore);
  }

  // Builds the provider graph; scoped bindings are wrapped in DoubleCheck.
  private void initialize(final ReactModule2 parentComponent,
      final UserComponent userComponent) {
    // Store Providers come first because every later create call receives these Provider objects
    // by reference, so they must be assigned before the factories that take them.
    this.settingConfigStoreProvider = new SettingConfigStoreFactory(userComponent);
    this.eventDataStoreProvider = new LoginStoreFactory(userComponent);
    this.forbiddenZoneStoreProvider = new ForbiddenZoneStoreFactory(userComponent);
    // DoubleCheck runs the config factory at most once; for example, two getReactConfig() calls
    // yield one object and one factory run.
    this.reactConfig = DoubleCheck.provider(ReactModule_ProvideConfigFactory.create(parentComponent, settingConfigStoreProvider, eventDataStoreProvider, forbiddenZoneStoreProvider));
    // Needs only the module; scoped so repeated get() calls on this Provider return one handler.
    this.reactModuleProvider = DoubleCheck.provider(ReactModule_ProvideExceptionHandlerFactory.create(parentComponent));
    this.dataEventBusProvider = new DataEventBusFactory(userComponent);
    this.trackingProvider = new ActionTrackerFactory(userComponent);
    this.sharingProvider = new SharingProvider(userComponent);
    this.okHttpClientProvider = new OkHttpClientFactory2(userComponent);
    // The lambda reads the two Provider fields when get() runs, not when it is created, and each
    // get() builds a new FileDownloadInteractor.
    this.fileDownloadInteractorProvider = () -> new FileDownloadInteractor(dataEventBusProvider.get(), okHttpClientProvider.get());
    // Arguments are positional: event bus, setting store, tracker, sharing, login store, then
    // download interactor Provider.
    this.reactDataProvider = ShopeeReactPackageFactory.create(dataEventBusProvider, settingConfigStoreProvider, trackingProvider, sharingProvider, eventDataStoreProvider, fileDownloadInteractorProvider);
    // Assigned before reactPushLoadProvider and the add-on block because the ReactInstanceManager,
    // reactAppConfigProvider and reactDownloader all take it.
    this.appUtilProvider = new FeatureToggleManagerFactory(userComponent);
    // Left unscoped, so any sharing of the logger is up to the module factory.
    this.reactPushLoggerProvider = ReactModule_ProvideLoggerFactory.create(parentComponent);
    // Depends on reactConfig, which is why it follows the config assignment; DoubleCheck keeps one
    // BaseLoader for the whole component.
    this.reactPushLoadProvider = DoubleCheck.provider(ReactModule_ProvideLoaderFactory.create(parentComponent, reactConfig));
    this.firebaseAddonProvider = new FirebaseAddonProvider(userComponent);
    // DeviceScreenAddonFactory calls deviceScreenAddOn(), so this Provider yields the same add-on
    // that the public deviceScreenAddOn() accessor returns.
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
    // Sits among the add-ons because ReactInstanceManagerFactory takes the analytics tracker in
    // this argument slot, though it comes from the module and is scoped.
    this.reactUtilProvider = DoubleCheck.provider(ReactUtilFactory.create(parentComponent));
    this.auroraModelDownloadAddonFactoryProvider = new AuroraModelDownloadAddonFactory(userComponent);
    this.screenshotAddonFactoryProvider = new ScreenshotAddonFactory(userComponent);
    this.applicationAddonProvider = new ApplicationAddonProvider(userComponent);
    this.networkInfoAddonFactoryProvider = new NetworkInfoAddonFactory(userComponent);
    this.actionSheetAddonFactoryProvider = new ActionSheetAddonFactory(userComponent);
    this.imagePickerAddonFactoryProvider = new ImagePickerAddonFactory(userComponent);
    this.printerAddonFactoryProvider = new PrinterAddonFactory(userComponent);
    this.appInstalledCheckerAddonProvider = new InstalledCheckerAddonProvider(userComponent);
    this.mediaBrowserAddonFactoryProvider = new MediaBrowserAddonFactory(userComponent);
    this.shareAddonFactoryProvider = new ShareAddonProvider(userComponent);
    this.contactPickerAddonProvider = new ContactPickerAddonProvider(userComponent);
    this.dataBridgeAddonProvider = new DataBridgeAddonProvider(userComponent);
    this.phoneNumberAddonProvider = new PhoneNumberAddonProvider(userComponent);
    this.firebaseTrackerAddonProvider = new FirebaseTrackerAddonProvider(userComponent);
    this.shakeAddonProvider = new ShakeAddonProvider(userComponent);
    this.progressAddonProvider = new ProgressAddonProvider(userComponent);
    this.zenbedexAddonProvider = new ZenbedexAddonProvider(userComponent);
    this.asyncStorageAddonProvider = new AsyncStorageAddonProvider(userComponent);
    // Comes after every Provider it takes, including the add-on block; the arguments are
    // positional and must follow ReactInstanceManagerFactory.create's parameter order. DoubleCheck
    // keeps one ReactInstanceManager per component.
    this.reactInstanceManagerProvider = DoubleCheck.provider(ReactInstanceManagerFactory.create(parentComponent, reactConfig, reactModuleProvider, reactDataProvider, appUtilProvider, reactPushLoggerProvider, reactPushLoadProvider, firebaseAddonProvider, deviceScreenAddonFactoryProvider, toastAddonFactoryProvider, loggerAddonFactoryProvider, permissionAddonFactoryProvider, layoutInspectorAddonFactoryProvider, coinAnimationAddonFactoryProvider, fileDownloaderAddonFactoryProvider, dataStoreAddonProvider, fileAddonFactoryProvider, filePickerAddonProvider, notifyAddonFactoryProvider, statusBarAddonFactoryProvider, userInfoAddonFactoryProvider, clipboardAddonFactoryProvider, eventDataStoreProvider, biTrackerAddonFactoryProvider, biometricAuthAddonFactoryProvider, digitalSignatureAddonFactoryProvider, customEventFeaturesAddonFactoryProvider, inAppUpdateAddonFactoryProvider, fileLoaderAddonProvider, locationAddonFactoryProvider, dataPointAddonFactoryProvider, firebasePerformanceAddonFactoryProvider, reactUtilProvider, auroraModelDownloadAddonFactoryProvider, screenshotAddonFactoryProvider, applicationAddonProvider, networkInfoAddonFactoryProvider, actionSheetAddonFactoryProvider, imagePickerAddonFactoryProvider, printerAddonFactoryProvider, appInstalledCheckerAddonProvider, mediaBrowserAddonFactoryProvider, shareAddonFactoryProvider, contactPickerAddonProvider, dataBridgeAddonProvider, phoneNumberAddonProvider, firebaseTrackerAddonProvider, shakeAddonProvider, progressAddonProvider, zenbedexAddonProvider, asyncStorageAddonProvider));
    // UpdateChecker, BundleStore and VersionInfo each depend only on the module and reactConfig,
    // so they can be assigned in any order among themselves.
    this.reactPushConfig = DoubleCheck.provider(ReactModule_ProvideLoadConfigFactory.create(parentComponent, reactConfig));
    this.reactPushStore = DoubleCheck.provider(ReactModule_ProvideStoreFactory.create(parentComponent, reactConfig));
    this.reactPushDataStore = DoubleCheck.provider(ReactModule_ProvideDeviceInfoFactory.create(parentComponent, reactConfig));
    // The unzipper needs store, config and version info, so it must follow the three scoped
    // bindings just above.
    this.reactPushSettings = DoubleCheck.provider(ReactLoaderFactory.create(parentComponent, reactPushStore, reactConfig, reactPushDataStore));
    // appDataStoreProvider and the existing appUtilProvider and forbiddenZoneStoreProvider are the
    // three inputs of the scoped ReactPushConfig on the next line.
    this.appDataStoreProvider = new DeviceStoreProvider(userComponent);
    this.reactAppConfigProvider = DoubleCheck.provider(ReactConfigFactory.create(appDataStoreProvider, appUtilProvider, forbiddenZoneStoreProvider));
    this.retrofitProvider = new RetrofitProvider(userComponent);
    // The manifest fetcher takes nine inputs, among them the login store, Retrofit and feature
    // toggles; all must be assigned before this line.
    this.reactDownloader = DoubleCheck.provider(ReactModule_ProvideDownloaderFactory.create(parentComponent, reactConfig, reactPushStore, reactAppConfigProvider, reactPushDataStore, eventDataStoreProvider, retrofitProvider, forbiddenZoneStoreProvider, appUtilProvider));
    // Chain from here on: the manifest fetcher feeds the sync controller, which feeds the bundle
    // downloader, which feeds both the diff listener and the syncer.
    this.reactPushProvider = DoubleCheck.provider(ReactStoreFactory.create(parentComponent, reactConfig, reactPushStore, reactAppConfigProvider, reactPushDataStore, reactDownloader));
    this.reactDownloadFactory = DoubleCheck.provider(ReactDownloadClientFactory.create(parentComponent, reactPushLoadProvider, reactPushStore, reactPushProvider, reactConfig));
    // The diff listener takes the update checker, loader, unzipper and bundle downloader, so it
    // must come after all of them.
    this.reactPushManager = DoubleCheck.provider(ReactBundleFactory.create(parentComponent, reactPushStore, reactPushConfig, reactPushLoadProvider, reactPushSettings, reactConfig, reactDownloadFactory));
    this.diskBenchmarkProvider = new DiskBenchmarkProvider(userComponent);
    // Depends on reactInstanceManagerProvider, so it must come after the ReactInstanceManager
    // binding; otherwise the factory would capture a null Provider.
    this.firebaseTrackerProvider = DoubleCheck.provider(ReactPerformanceTrackerFactory.create(reactInstanceManagerProvider, reactConfig, diskBenchmarkProvider, settingConfigStoreProvider));
    // The syncer shares the loader, store and bundle downloader instances with the diff listener
    // through their DoubleCheck Providers.
    this.reactPushSyncProvider = DoubleCheck.provider(ReactModule_ProvideSyncerFactory.create(parentComponent, reactPushLoadProvider, reactPushStore, reactDownloadFactory));

  }

  /**
   * Forwards on every call; a null result surfaces as NullPointerException with the shared message
   * rather than being returned.
   */
  @Override
  public ABTestingConfigManager aBTestingConfigManager() {
    return Preconditions.checkNotNull(
        userComponent.aBTestingConfigManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The counter comes ready-made from UserComponent; inject(ActionRequiredCounter) is a separate
   * path that fills a caller-supplied instance.
   */
  @Override
  public ActionRequiredCounter actionRequiredCounter() {
    return Preconditions.checkNotNull(
        userComponent.actionRequiredCounter(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Plain pass-through of the delete cache, checked for null on each call.
   */
  @Override
  public ActionRequiredDeleteCache actionRequiredDeleteCache() {
    return Preconditions.checkNotNull(
        userComponent.actionRequiredDeleteCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Direct accessor; the React add-on list reaches the same lookup through
   * ActionSheetAddonFactory.
   */
  @Override
  public ActionSheetAddon actionSheetAddon() {
    return Preconditions.checkNotNull(
        userComponent.actionSheetAddon(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same lookup ActionTrackerFactory makes behind trackingProvider, here exposed directly to
   * callers.
   */
  @Override
  public ActionTracker actionTracker() {
    return Preconditions.checkNotNull(
        userComponent.actionTracker(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the UserComponent's counter; inject(ActivityCounter) instead fills a counter the
   * caller supplies.
   */
  @Override
  public ActivityCounter activityCounter() {
    return Preconditions.checkNotNull(
        userComponent.activityCounter(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Passes the ActivityIdStore through with a null check; nothing is stored in this component.
   */
  @Override
  public ActivityIdStore activityIdStoreStore() {
    return Preconditions.checkNotNull(
        userComponent.activityIdStoreStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the ActivityTracker from UserComponent.
   */
  @Override
  public ActivityTracker activityTracker() {
    return Preconditions.checkNotNull(
        userComponent.activityTracker(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Forwards the ads API; each call reaches UserComponent again.
   */
  @Override
  public AdsApi adsApi() {
    return Preconditions.checkNotNull(
        userComponent.adsApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Yields the LoginProcessor.SubAccountSwitchHandler held by UserComponent, checked for null on
   * every call.
   */
  @Override
  public LoginProcessor.SubAccountSwitchHandler afterCookieSyncSubProcessor() {
    return Preconditions.checkNotNull(
        userComponent.afterCookieSyncSubProcessor(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the application object from UserComponent; a null here throws like every other
   * forwarding accessor.
   */
  @Override
  public ShopeeApplication app() {
    return Preconditions.checkNotNull(
        userComponent.app(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same lookup as InstalledCheckerAddonProvider, which feeds the ReactInstanceManager add-on
   * list.
   */
  @Override
  public InstalledCheckerBridgeFactory appInstalledCheckerAddon() {
    return Preconditions.checkNotNull(
        userComponent.appInstalledCheckerAddon(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the LifecycleManager.
   */
  @Override
  public LifecycleManager appLifeCycleManager() {
    return Preconditions.checkNotNull(
        userComponent.appLifeCycleManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same lookup as ApplicationAddonProvider; callers here bypass the Provider.
   */
  @Override
  public ApplicationModules applicationAddon() {
    return Preconditions.checkNotNull(
        userComponent.applicationAddon(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same lookup as AsyncStorageAddonProvider, the last add-on argument of
   * ReactInstanceManagerFactory.create.
   */
  @Override
  public BaseAsyncStoragePackage asyncStorageAddon() {
    return Preconditions.checkNotNull(
        userComponent.asyncStorageAddon(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same lookup as AuroraModelDownloadAddonFactory behind auroraModelDownloadAddonFactoryProvider.
   */
  @Override
  public ModelDownloaderPackage auroraModelDownloadAddon() {
    return Preconditions.checkNotNull(
        userComponent.auroraModelDownloadAddon(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Forwarded only through this accessor; initialize builds no Provider for this add-on, so it is
   * not among the ReactInstanceManager inputs.
   */
  @Override
  public AuthenticationPackage authenticationAddon() {
    return Preconditions.checkNotNull(
        userComponent.authenticationAddon(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Sets store, event bus and settings in that order; a null unreadStore() throws before any
   * member is set, while a null settingConfigStore() leaves the first two injected.
   */
  private ActionRequiredCounter injectActionRequiredCounter(
      ActionRequiredCounter instance) {
    ActionRequiredCounter_MembersInjector.injectMStore(instance,
        Preconditions.checkNotNull(userComponent.unreadStore(),
            "Cannot return null from a non-@Nullable component method"));
    ActionRequiredCounter_MembersInjector.injectMEventBus(instance,
        Preconditions.checkNotNull(userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    ActionRequiredCounter_MembersInjector.injectMSettings(instance,
        Preconditions.checkNotNull(userComponent.settingConfigStore(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Gives the counter the unread store and the data event bus; reached from
   * inject(ActivityCounter).
   */
  private ActivityCounter injectActivityCounter(ActivityCounter instance) {
    ActivityCounter_MembersInjector.injectMStore(instance,
        Preconditions.checkNotNull(userComponent.unreadStore(),
            "Cannot return null from a non-@Nullable component method"));
    ActivityCounter_MembersInjector.injectMEventBus(instance,
        Preconditions.checkNotNull(userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The chat and follow counters get only the unread store, without the event bus that the
   * activity, action-required and me counters receive.
   */
  private ChatCounter injectChatCounter(ChatCounter instance) {
    ChatCounter_MembersInjector.injectMStore(instance,
        Preconditions.checkNotNull(userComponent.unreadStore(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same single-member injection as injectChatCounter, through FollowCounter_MembersInjector.
   */
  private FollowCounter injectFollowCounter(FollowCounter instance) {
    FollowCounter_MembersInjector.injectMStore(instance,
        Preconditions.checkNotNull(userComponent.unreadStore(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Fills an ImageUploader through FileUploaderInjector, while VideoUploader goes through
   * MediaUploaderInjector in injectFileUploaderJob; each call creates its own FileUploader.
   */
  private ImageUploader injectFileUploader(ImageUploader instance) {
    FileUploaderInjector.injectFileUploader(instance, createFileUploadHelper());
    return instance;
  }

  /**
   * Unread store and data event bus, the same pair as injectActivityCounter but through
   * MeCounter_MembersInjector.
   */
  private MeCounter injectMeCounter(MeCounter instance) {
    MeCounter_MembersInjector.injectMStore(instance,
        Preconditions.checkNotNull(userComponent.unreadStore(),
            "Cannot return null from a non-@Nullable component method"));
    MeCounter_MembersInjector.injectMEventBus(instance,
        Preconditions.checkNotNull(userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Message store, a new upload task provider, then the data event bus; unlike the buyer job it
   * takes no conversation helpers.
   */
  private SAToAgentSendChatJob injectSAToAgentSendChatJob(SAToAgentSendChatJob instance) {
    SAToAgentSendChatJobMembersInjector.injectMessageStore(instance,
        Preconditions.checkNotNull(userComponent.toAgentChatMessageStore(),
            "Cannot return null from a non-@Nullable component method"));
    SAToAgentSendChatJobMembersInjector.injectChatMediaUploaderFactory(instance, createFileSettingsHelper());
    SAToAgentSendChatJobMembersInjector.injectDataEventBus(instance,
        Preconditions.checkNotNull(userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Five members: message store, upload task provider, preview helper, conversation title resolver
   * and event bus. Three of them are new objects made per job by the create helpers above, so a
   * null sub-account store stops injection partway.
   */
  private SAToBuyerSendChatJob injectSAToBuyerSendChatJob(
      SAToBuyerSendChatJob instance) {
    SAToBuyerSendChatJobMembersInjector.injectMessageStore(instance,
        Preconditions.checkNotNull(userComponent.toBuyerChatMessageStore(),
            "Cannot return null from a non-@Nullable component method"));
    SAToBuyerSendChatJobMembersInjector.injectChatMediaUploaderFactory(instance, createFileSettingsHelper());
    SAToBuyerSendChatJobMembersInjector.injectMsgPreviewHelper(instance, createSubAccountHelper());
    SAToBuyerSendChatJobMembersInjector.injectConvExtIdStore(instance, createSubAccountConversationRepo());
    SAToBuyerSendChatJobMembersInjector.injectDataEventBus(instance,
        Preconditions.checkNotNull(userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the biz chat message store and a fresh upload task provider; no user or event bus is
   * injected for this job type.
   */
  private SendBizChatJob injectSendBizChatJob(SendBizChatJob instance) {
    SendBizChatJobInjector.injectMessageStore(instance,
        Preconditions.checkNotNull(userComponent.bizChatMessageStore(),
            "Cannot return null from a non-@Nullable component method"));
    SendBizChatJobInjector.injectChatMediaUploaderFactory(instance, createFileSettingsHelper());
    return instance;
  }

  /**
   * Returns the DoubleCheck-cached config, so every call after the first gives the same instance
   * without running its factory again; no null check is applied.
   */
  @Override
  public ReactConfig getReactConfig() {
    return reactConfig.get();
  }

  /**
   * Pass-through of the banner store.
   */
  @Override
  public BannerStore bannerStore() {
    return Preconditions.checkNotNull(
        userComponent.bannerStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same lookup as BiTrackerAddonFactory behind biTrackerAddonFactoryProvider.
   */
  @Override
  public BITrackerAddonBase biTrackerAddon() {
    return Preconditions.checkNotNull(
        userComponent.biTrackerAddon(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same lookup as BiometricAuthAddonFactory.
   */
  @Override
  public BiometricAuthPackage biometricAuthAddon() {
    return Preconditions.checkNotNull(
        userComponent.biometricAuthAddon(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Forwards the biometric auth store, which the add-on Provider list does not include.
   */
  @Override
  public BiometricAuthStore biometricAuthStore() {
    return Preconditions.checkNotNull(
        userComponent.biometricAuthStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Forwards the biz chat API each call.
   */
  @Override
  public BizChatApi bizChatApi() {
    return Preconditions.checkNotNull(
        userComponent.bizChatApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the biz chat badge store.
   */
  @Override
  public BizChatBadgeStore bizChatBadgeStore() {
    return Preconditions.checkNotNull(
        userComponent.bizChatBadgeStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * injectSendBizChatJob calls bizChatMessageStore() too, once per job, separately from this
   * accessor.
   */
  @Override
  public BizChatMessageStore bizChatMessageStore() {
    return Preconditions.checkNotNull(
        userComponent.bizChatMessageStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the participant store.
   */
  @Override
  public BizChatParticipantStore bizChatParticipantStore() {
    return Preconditions.checkNotNull(
        userComponent.bizChatParticipantStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the biz chat store.
   */
  @Override
  public BizChatStore bizChatStore() {
    return Preconditions.checkNotNull(
        userComponent.bizChatStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the blacklist store, null-checked.
   */
  @Override
  public BlacklistStore blacklistStore() {
    return Preconditions.checkNotNull(
        userComponent.blacklistStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Feeds diskBenchmarkProvider into ReactPerformanceTrackerFactory; the diskBenchmarkUtil()
   * accessor makes the same lookup for direct callers.
   */
  private static class DiskBenchmarkProvider implements Provider<StorageBenchmarkHelper> {
    private final UserComponent userComponent;

    DiskBenchmarkProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public StorageBenchmarkHelper get() {
      // Returns checkNotNull's result directly; the effect matches the providers that hold the
      // value in a local first.
      return Preconditions.checkNotNull(
              userComponent.diskBenchmarkUtil(),
              "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs dataStoreAddonProvider in the ReactInstanceManager add-on list.
   */
  private static class DataStoreAddonProvider implements Provider<DataStorePackage> {

    private final UserComponent userComponent;

    DataStoreAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public DataStorePackage get() {
      return Preconditions.checkNotNull(
          userComponent.dataStoreAddon(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs fileAddonFactoryProvider; the fileAddon() accessor repeats the same lookup.
   */
  private static class FileAddonFactory implements Provider<FileBridgeModules> {

    private final UserComponent userComponent;

    FileAddonFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public FileBridgeModules get() {
      return Preconditions.checkNotNull(
          userComponent.fileAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Assigned to appUtilProvider, which three scoped bindings take: the ReactInstanceManager,
   * reactAppConfigProvider and reactDownloader.
   */
  private static class FeatureToggleManagerFactory implements Provider<FeatureToggleManager> {

    private final UserComponent userComponent;

    FeatureToggleManagerFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public FeatureToggleManager get() {
      return Preconditions.checkNotNull(
          userComponent.featureToggleManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs coinAnimationAddonFactoryProvider.
   */
  private static class CoinAnimationAddonFactory implements Provider<CoinAnimationPlugin> {

    private final UserComponent userComponent;

    CoinAnimationAddonFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public CoinAnimationPlugin get() {
      return Preconditions.checkNotNull(
          userComponent.coinAnimationAddon(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs digitalSignatureAddonFactoryProvider.
   */
  private static class DigitalSignatureAddonFactory
      implements Provider<DigitalSignaturePlugin> {

    private final UserComponent userComponent;

    DigitalSignatureAddonFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public DigitalSignaturePlugin get() {
      return Preconditions.checkNotNull(
          userComponent.digitalSignatureAddon(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs contactPickerAddonProvider.
   */
  private static class ContactPickerAddonProvider implements Provider<ContactPickerBase> {

    private final UserComponent userComponent;

    ContactPickerAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ContactPickerBase get() {
      return Preconditions.checkNotNull(
          userComponent.contactPickerAddon(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies ScreenAddon through userComponent.deviceScreenAddOn(), the lookup that
   * DeviceScreenAddonFactory and the deviceScreenAddOn() accessor also make.
   */
  private static class ScreenAddonFactory implements Provider<ScreenAddon> {

    private final UserComponent userComponent;

    ScreenAddonFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ScreenAddon get() {
      return Preconditions.checkNotNull(
          userComponent.deviceScreenAddOn(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs appDataStoreProvider, whose only consumer is the scoped ReactPushConfig built by
   * ReactConfigFactory.
   */
  private static class DeviceStoreProvider implements Provider<DeviceStore> {

    private final UserComponent userComponent;

    DeviceStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public DeviceStore get() {
      return Preconditions.checkNotNull(
          userComponent.deviceStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same delegation as the other add-on Providers; its field is called component rather than
   * userComponent.
   */
  private static class PhoneNumberAddonProvider implements Provider<com.dalveren.addon.phonenumber.PhoneNumberAddon> {
    private final UserComponent component;

    PhoneNumberAddonProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public com.dalveren.addon.phonenumber.PhoneNumberAddon get() {
      return Preconditions.checkNotNull(component.phoneNumberAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

    /**
     * Backs screenshotAddonFactoryProvider; screenshotAddon() repeats the lookup for direct
     * callers.
     */
    private static final class ScreenshotAddonFactory implements Provider<ScreenshotFeature> {

        private final UserComponent userComponent;

        ScreenshotAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ScreenshotFeature get() {
            ScreenshotFeature screenshotFeature = this.userComponent.screenshotAddon();
            Preconditions.checkNotNull(screenshotFeature, 
                    "Cannot return null from a non-@Nullable component method");
            return screenshotFeature;
        }
    }

  /**
   * Backs trackingProvider, which reaches only reactDataProvider; actionTracker() makes the same
   * lookup.
   */
  private static class ActionTrackerFactory implements Provider<com.dalveren.app.tracking.ActionTracker> {
    private final UserComponent userComponent;

    ActionTrackerFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.app.tracking.ActionTracker get() {
      return Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Pass-through of the bottom tab bar store.
   */
  @Override
  public BottomTabBarStore bottomTabBarStore() {
    return Preconditions.checkNotNull(userComponent.bottomTabBarStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the broadcast API.
   */
  @Override
  public BroadcastApi broadcastApi() {
    return Preconditions.checkNotNull(userComponent.broadcastApi(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Scoped tracker built from the ReactInstanceManager, config, disk benchmark and setting store
   * Providers; the first get() builds it, later calls reuse it, and no null check is added.
   */
  @Override
  public ReactPerformanceTracker getFirebaseTracker() {
    return firebaseTrackerProvider.get();
  }

  /**
   * Hands out the CartCountNotifier that UserComponent exposes under cartGetCountProcessor.
   */
  @Override
  public CartCountNotifier cartGetCountProcessor() {
    return Preconditions.checkNotNull(userComponent.cartGetCountProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the CertPinningEnforcer, checked for null each call.
   */
  @Override
  public CertPinningEnforcer certPinningEnforcer() {
    return Preconditions.checkNotNull(userComponent.certPinningEnforcer(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Forwards the chat API.
   */
  @Override
  public ChatApi chatApi() {
    return Preconditions.checkNotNull(userComponent.chatApi(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the chat badge resync manager.
   */
  @Override
  public com.dalveren.app.manager.ChatBadgeResyncManager chatBadgeResyncManager() {
    return Preconditions.checkNotNull(userComponent.chatBadgeResyncManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the chat badge store.
   */
  @Override
  public ChatBadgeStore chatBadgeStore() {
    return Preconditions.checkNotNull(userComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Forwards the chat badge update interactor.
   */
  @Override
  public ChatBadgeUpdateInteractor chatBadgeUpdateInteractor() {
    return Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the UserComponent's chat counter; inject(ChatCounter) fills a caller-supplied one
   * instead.
   */
  @Override
  public ChatCounter chatCounter() {
    return Preconditions.checkNotNull(userComponent.chatCounter(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the chat list loading store.
   */
  @Override
  public ChatListLoadingStore chatListLoadingStore() {
    return Preconditions.checkNotNull(userComponent.chatListLoadingStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the MediaCallback that UserComponent exposes as chatMediaDataInjector.
   */
  @Override
  public MediaCallback chatMediaDataInjector() {
    return Preconditions.checkNotNull(userComponent.chatMediaDataInjector(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the MessageIdLinkStore that UserComponent exposes as chatMediaStore.
   */
  @Override
  public MessageIdLinkStore chatMediaStore() {
    return Preconditions.checkNotNull(userComponent.chatMediaStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the MassMarkReadHandler registered in UserComponent.
   */
  @Override
  public MassMarkReadHandler chatMultiMarkReadProcessor() {
    return Preconditions.checkNotNull(userComponent.chatMultiMarkReadProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the MassMarkUnreadHandler registered in UserComponent.
   */
  @Override
  public MassMarkUnreadHandler chatMultiMarkUnreadProcessor() {
    return Preconditions.checkNotNull(userComponent.chatMultiMarkUnreadProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the ConversationManager that UserComponent exposes as chatSdkMessageStore.
   */
  @Override
  public ConversationManager chatSdkMessageStore() {
    return Preconditions.checkNotNull(userComponent.chatSdkMessageStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * injectSendChatJob also reads chatStore() for each job, separately from this accessor.
   */
  @Override
  public ChatStore chatStore() {
    return Preconditions.checkNotNull(userComponent.chatStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the checkout id store.
   */
  @Override
  public CheckoutIdStore checkoutIdStore() {
    return Preconditions.checkNotNull(userComponent.checkoutIdStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the CheckoutPaidHandler from UserComponent.
   */
  @Override
  public CheckoutPaidProcessor.CheckoutPaidHandler checkoutPaidProcessor() {
    return Preconditions.checkNotNull(userComponent.checkoutPaidProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the CacheInteractor exposed as cleanTemporaryFilesInteractor.
   */
  @Override
  public CacheInteractor cleanTemporaryFilesInteractor() {
    return Preconditions.checkNotNull(userComponent.cleanTemporaryFilesInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Forwards the clear notification interactor.
   */
  @Override
  public ClearNotificationInteractor clearNotificationInteractor() {
    return Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Forwards the client refresh API.
   */
  @Override
  public ClientRefreshApi clientRefreshApi() {
    return Preconditions.checkNotNull(userComponent.clientRefreshApi(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the ClientStatsProcessor held by UserComponent, null-checked.
   */
  @Override
  public ClientStatsProcessor clientStatsProcessor() {
    return Preconditions.checkNotNull(userComponent.clientStatsProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the client stats sync manager.
   */
  @Override
  public ClientStatsSyncManager clientStatsSyncManager() {
    return Preconditions.checkNotNull(userComponent.clientStatsSyncManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same lookup as ClipboardAddonFactory behind clipboardAddonFactoryProvider.
   */
  @Override
  public ClipboardPlugin clipboardAddon() {
    return Preconditions.checkNotNull(userComponent.clipboardAddon(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same lookup as CoinAnimationAddonFactory.
   */
  @Override
  public CoinAnimationPlugin coinAnimationAddon() {
    return Preconditions.checkNotNull(userComponent.coinAnimationAddon(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Forwards the coin API.
   */
  @Override
  public CoinApi coinApi() {
    return Preconditions.checkNotNull(userComponent.coinApi(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same lookup as ContactPickerAddonProvider.
   */
  @Override
  public ContactPickerBase contactPickerAddon() {
    return Preconditions.checkNotNull(userComponent.contactPickerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the ShopStore exposed under crossUserStatusStore.
   */
  @Override
  public ShopStore crossUserStatusStore() {
    return Preconditions.checkNotNull(userComponent.crossUserStatusStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same lookup as CustomEventFeaturesAddonFactory.
   */
  @Override
  public CustomEventFeaturesPackage customEventFeaturesAddon() {
    return Preconditions.checkNotNull(userComponent.customEventFeaturesAddon(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the customer order count store.
   */
  @Override
  public com.dalveren.app.data.store.CustomerOrderCountStore customerOrderCountStore() {
    return Preconditions.checkNotNull(userComponent.customerOrderCountStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the customer order id store.
   */
  @Override
  public CustomerOrderIdStore customerOrderIdStore() {
    return Preconditions.checkNotNull(userComponent.customerOrderIdStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SyncController getSyncPipeline() {
    // Same pattern as getFirebaseTracker. The SyncController comes from reactPushProvider, not from
    // userComponent, and no null check is applied here.
    return reactPushProvider.get();
  }

  /**
   * Same lookup as DataBridgeAddonProvider.
   */
  @Override
  public DataBridgePackage dataBridgeAddon() {
    return Preconditions.checkNotNull(userComponent.dataBridgeAddon(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the DataBridgeHelper exposed as dataBridgeHandler.
   */
  @Override
  public DataBridgeHelper dataBridgeHandler() {
    return Preconditions.checkNotNull(userComponent.dataBridgeHandler(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The same dataEventBus() call backs DataEventBusFactory and the UploadJob, counter, sub-account
   * job and post interactor injections; this accessor adds no caching.
   */
  @Override
  public NetworkEventBus dataEventBus() {
    return Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same lookup as DataPointAddonFactory.
   */
  @Override
  public DataPointPackage dataPointAddon() {
    return Preconditions.checkNotNull(userComponent.dataPointAddon(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the ReservedApi instance exposed as dataPointApi.
   */
  @Override
  public ReservedApi dataPointApi() {
    return Preconditions.checkNotNull(userComponent.dataPointApi(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the data point job config store.
   */
  @Override
  public DataPointJobConfigStore dataPointJobConfigStore() {
    return Preconditions.checkNotNull(userComponent.dataPointJobConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the data point store.
   */
  @Override
  public DataPointStore dataPointStore() {
    return Preconditions.checkNotNull(userComponent.dataPointStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same lookup as DataStoreAddonProvider.
   */
  @Override
  public DataStorePackage dataStoreAddon() {
    return Preconditions.checkNotNull(userComponent.dataStoreAddon(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the deeplink whitelist store.
   */
  @Override
  public DeeplinkWhitelistStore deeplinkWhitelistStore() {
    return Preconditions.checkNotNull(userComponent.deeplinkWhitelistStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the DeleteItemCommentHandler exposed as delItemCommentProcessor.
   */
  @Override
  public DeleteItemCommentHandler delItemCommentProcessor() {
    return Preconditions.checkNotNull(userComponent.delItemCommentProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Forwards the device info collector.
   */
  @Override
  public DeviceInfoCollector deviceInfoCollector() {
    return Preconditions.checkNotNull(userComponent.deviceInfoCollector(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the device list store.
   */
  @Override
  public DeviceListStore deviceListStore() {
    return Preconditions.checkNotNull(userComponent.deviceListStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same lookup as DeviceScreenAddonFactory, which supplies deviceScreenAddonFactoryProvider.
   */
  @Override
  public ScreenAddon deviceScreenAddOn() {
    return Preconditions.checkNotNull(userComponent.deviceScreenAddOn(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the StorageMetricsStore exposed as deviceStatsStore.
   */
  @Override
  public StorageMetricsStore deviceStatsStore() {
    return Preconditions.checkNotNull(userComponent.deviceStatsStore(), "Cannot return null from a non-@Nullable component method");
  }

    /**
     * Backs biTrackerAddonFactoryProvider; the cast on get() matches the declared return type.
     */
    private static class BiTrackerAddonFactory implements Provider<BITrackerAddonBase> {
        private final UserComponent userComponent;

        BiTrackerAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public BITrackerAddonBase get() {
            return (BITrackerAddonBase) Preconditions.checkNotNull(this.userComponent.biTrackerAddon(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Backs loggerAddonFactoryProvider; loggerAddon() repeats the same lookup.
     */
    private static class LoggerAddonFactory implements Provider<LoggerAddon> {
        private final UserComponent userComponent;

        LoggerAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public LoggerAddon get() {
            return (LoggerAddon) Preconditions.checkNotNull(this.userComponent.loggerAddon(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Backs asyncStorageAddonProvider, the last argument of ReactInstanceManagerFactory.create.
     */
    private static class AsyncStorageAddonProvider implements Provider<BaseAsyncStoragePackage> {
        private final UserComponent userComponent;

        AsyncStorageAddonProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public BaseAsyncStoragePackage get() {
            return (BaseAsyncStoragePackage) Preconditions.checkNotNull(this.userComponent.asyncStorageAddon(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Backs progressAddonProvider.
     */
    private static class ProgressAddonProvider implements Provider<ProgressAddon> {
        private final UserComponent userComponent;

        ProgressAddonProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ProgressAddon get() {
            return (ProgressAddon) Preconditions.checkNotNull(this.userComponent.progressAddon(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Backs printerAddonFactoryProvider.
     */
    private static class PrinterAddonFactory implements Provider<PrinterModuleFactory> {
        private final UserComponent userComponent;

        PrinterAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PrinterModuleFactory get() {
            return (PrinterModuleFactory) Preconditions.checkNotNull(this.userComponent.printerAddon(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Backs auroraModelDownloadAddonFactoryProvider.
     */
    private static class AuroraModelDownloadAddonFactory implements Provider<ModelDownloaderPackage> {
        private final UserComponent userComponent;

        AuroraModelDownloadAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ModelDownloaderPackage get() {
            return (ModelDownloaderPackage) Preconditions.checkNotNull(this.userComponent.auroraModelDownloadAddon(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * DeviceStoreProvider makes the same lookup for the ReactPushConfig binding; this one serves
     * direct callers.
     */
    @Override
    public DeviceStore deviceStore() {
        return (DeviceStore) Preconditions.checkNotNull(this.userComponent.deviceStore(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same lookup as DigitalSignatureAddonFactory.
     */
    @Override
    public DigitalSignaturePlugin digitalSignatureAddon() {
        return (DigitalSignaturePlugin) Preconditions.checkNotNull(this.userComponent.digitalSignatureAddon(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same lookup as DiskBenchmarkProvider, whose Provider feeds the performance tracker.
     */
    @Override
    public StorageBenchmarkHelper diskBenchmarkUtil() {
        return (StorageBenchmarkHelper) Preconditions.checkNotNull(this.userComponent.diskBenchmarkUtil(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns the scoped DiffListener, whose inputs include the bundle downloader from
     * reactDownloadFactory; the first call builds it and later calls reuse it.
     */
    @Override
    public DiffListener getLoadPipeline() {
        return this.reactPushManager.get();
    }

    /**
     * Returns the EmailVerifiedHandler from UserComponent.
     */
    @Override
    public EmailVerifiedProcessor.EmailVerifiedHandler emailVerifiedProcessor() {
        return Preconditions.checkNotNull(this.userComponent.emailVerifiedProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same BundleDownloader instance that reactPushManager and reactPushSyncProvider receive,
     * since all read the one DoubleCheck in reactDownloadFactory.
     */
    @Override
    public BundleDownloader getDownloadManager() {
        return this.reactDownloadFactory.get();
    }

    /**
     * Pass-through, null-checked on each call.
     */
    @Override
    public FabricClient fabricClient() {
        return (FabricClient) Preconditions.checkNotNull(this.userComponent.fabricClient(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same lookup as FeatureToggleManagerFactory behind appUtilProvider.
     */
    @Override
    public FeatureToggleManager featureToggleManager() {
        return (FeatureToggleManager) Preconditions.checkNotNull(this.userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns FeatureToggleManager2, a different type from featureToggleManager().
     */
    @Override
    public FeatureToggleManager2 featureToggleManagerV0() {
        return (FeatureToggleManager2) Preconditions.checkNotNull(this.userComponent.featureToggleManagerV0(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Forwards the feature toggle mapping API; nonLivefeatureToggleMappingApi() returns the same
     * type from a different UserComponent method.
     */
    @Override
    public FeatureToggleMappingApi featureToggleMappingApi() {
        return (FeatureToggleMappingApi) Preconditions.checkNotNull(this.userComponent.featureToggleMappingApi(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Pass-through of the bottom tab red dot interactor.
     */
    @Override
    public ShopeeVideoBottomTabRedDotInteractor fetchShopeeVideoBottomBarRedDotInteractor() {
        return (ShopeeVideoBottomTabRedDotInteractor) Preconditions.checkNotNull(this.userComponent.fetchShopeeVideoBottomBarRedDotInteractor(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same lookup as FileAddonFactory.
     */
    @Override
    public FileBridgeModules fileAddon() {
        return (FileBridgeModules) Preconditions.checkNotNull(this.userComponent.fileAddon(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same lookup as FileDownloaderAddonFactory.
     */
    @Override
    public FileDownloaderAddon fileDownloaderAddon() {
        return (FileDownloaderAddon) Preconditions.checkNotNull(this.userComponent.fileDownloaderAddon(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same lookup as FileLoaderAddonProvider.
     */
    @Override
    public FileLoaderModuleBase fileLoaderAddon() {
        return (FileLoaderModuleBase) Preconditions.checkNotNull(this.userComponent.fileLoaderAddon(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same lookup as FilePickerAddonFactory.
     */
    @Override
    public FilePickerFactory filePickerAddon() {
        return (FilePickerFactory) Preconditions.checkNotNull(this.userComponent.filePickerAddon(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Forwarded only through this accessor; no Provider for it is built in initialize.
     */
    @Override
    public FilePreviewBridgeFactory filePreviewAddon() {
        return (FilePreviewBridgeFactory) Preconditions.checkNotNull(this.userComponent.filePreviewAddon(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same lookup as FirebaseAddonProvider.
     */
    @Override
    public FirebaseIdBridgeFactory firebaseAddon() {
        return (FirebaseIdBridgeFactory) Preconditions.checkNotNull(this.userComponent.firebaseAddon(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same lookup as FirebasePerformanceAddonFactory.
     */
    @Override
    public FirebasePerfFactory firebasePerformanceAddon() {
        return (FirebasePerfFactory) Preconditions.checkNotNull(this.userComponent.firebasePerformanceAddon(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns the FirebasePerfService, a different type from the add-on factory above.
     */
    @Override
    public FirebasePerfService firebasePerformanceProvider() {
        return (FirebasePerfService) Preconditions.checkNotNull(this.userComponent.firebasePerformanceProvider(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same lookup as FirebaseTrackerAddonProvider.
     */
    @Override
    public AbstractFirebaseTrackerPackage firebaseTrackerAddon() {
        return (AbstractFirebaseTrackerPackage) Preconditions.checkNotNull(this.userComponent.firebaseTrackerAddon(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns the RiskLevelCalculator exposed as firstLaunchHelper.
     */
    @Override
    public RiskLevelCalculator firstLaunchHelper() {
        return (RiskLevelCalculator) Preconditions.checkNotNull(this.userComponent.firstLaunchHelper(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns the UserComponent's follow counter; inject(FollowCounter) fills a caller-supplied
     * one.
     */
    @Override
    public FollowCounter followCounter() {
        return (FollowCounter) Preconditions.checkNotNull(this.userComponent.followCounter(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same lookup as ForbiddenZoneStoreFactory, used directly rather than through the Provider.
     */
    @Override
    public ForbiddenZoneStore forbiddenZoneStore() {
        return (ForbiddenZoneStore) Preconditions.checkNotNull(this.userComponent.forbiddenZoneStore(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Pass-through of the friends module.
     */
    @Override
    public FriendsModule friendsModule() {
        return (FriendsModule) Preconditions.checkNotNull(this.userComponent.friendsModule(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns the FriendsStatusTabRedDotInteractor exposed as friendsStatusTabBadgeInteractor.
     */
    @Override
    public FriendsStatusTabRedDotInteractor friendsStatusTabBadgeInteractor() {
        return (FriendsStatusTabRedDotInteractor) Preconditions.checkNotNull(this.userComponent.friendsStatusTabBadgeInteractor(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Scoped BundleStore shared with the unzipper, manifest fetcher, sync controller, bundle
     * downloader, diff listener and syncer.
     */
    @Override
    public BundleStore getReactStore() {
        return this.reactPushStore.get();
    }

    /**
     * Forwards the geo address API.
     */
    @Override
    public GeoAddressApi geoApi() {
        return (GeoAddressApi) Preconditions.checkNotNull(this.userComponent.geoApi(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Forwards the geofence API.
     */
    @Override
    public GeofenceApi geofenceAPI() {
        return (GeofenceApi) Preconditions.checkNotNull(this.userComponent.geofenceAPI(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns the WalletBarHandler exposed as getBalanceUpdateProcessor.
     */
    @Override
    public BalanceUpdateProcessor.WalletBarHandler getBalanceUpdateProcessor() {
        return Preconditions.checkNotNull(this.userComponent.getBalanceUpdateProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns the CartAllOrdersHandler from UserComponent.
     */
    @Override
    public CartAllOrdersProcessor.CartAllOrdersHandler getCartGetAllOrdersProcessor() {
        return (CartAllOrdersProcessor.CartAllOrdersHandler) Preconditions.checkNotNull(this.userComponent.getCartGetAllOrdersProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Pass-through of the contact interactor.
     */
    @Override
    public ContactInteractor getContactInteractor() {
        return (ContactInteractor) Preconditions.checkNotNull(this.userComponent.getContactInteractor(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Pass-through of the friend info interactor.
     */
    @Override
    public GetFriendInfoInteractor getFriendInfoInteractor() {
        return (GetFriendInfoInteractor) Preconditions.checkNotNull(this.userComponent.getFriendInfoInteractor(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns the OrdersnHintHandler from UserComponent.
     */
    @Override
    public OrdersnHintHandler getOrdersnHintProcessor() {
        return (OrdersnHintHandler) Preconditions.checkNotNull(this.userComponent.getOrdersnHintProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Pass-through of the red badge count interactor.
     */
    @Override
    public GetRedBadgeCountInteractor getRedBadgeCountInteractor() {
        return (GetRedBadgeCountInteractor) Preconditions.checkNotNull(this.userComponent.getRedBadgeCountInteractor(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * injectUploadJob reads getUploadManager() too, once per UploadJob.
     */
    @Override
    public UploadManager getUploadManager() {
        return (UploadManager) Preconditions.checkNotNull(this.userComponent.getUploadManager(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns the UserBriefHandler from UserComponent.
     */
    @Override
    public UserBriefHandler getUserBriefProcessor() {
        return (UserBriefHandler) Preconditions.checkNotNull(this.userComponent.getUserBriefProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Pass-through of the user info processor.
     */
    @Override
    public UserInfoProcessor getUserInfoProcessor() {
        return (UserInfoProcessor) Preconditions.checkNotNull(this.userComponent.getUserInfoProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Scoped BaseLoader built from the module and reactConfig; the bundle downloader, diff
     * listener and syncer receive this same Provider.
     */
    @Override
    public BaseLoader getLoader() {
        return this.reactPushLoadProvider.get();
    }

    /**
     * Not cached by this component: every call asks ReactModule_ProvideHostFactory.provideHost
     * with the stored module, so whether callers share one ReactApplication depends on that
     * module.
     */
    @Override
    public ReactApplication getReactHost() {
        return ReactModule_ProvideHostFactory.provideHost(this.parentComponent);
    }

    @Override
    public ImagePickerPackage imagePickerAddon() {
        return (ImagePickerPackage) Preconditions.checkNotNull(this.userComponent.imagePickerAddon(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public InAppUpdateApi inAppConfigApi() {
        return (InAppUpdateApi) Preconditions.checkNotNull(this.userComponent.inAppConfigApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public InAppUpdateAddon inAppUpdateAddon() {
        return (InAppUpdateAddon) Preconditions.checkNotNull(this.userComponent.inAppUpdateAddon(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public InAppUpdateStore inAppUpdateStore() {
        return (InAppUpdateStore) Preconditions.checkNotNull(this.userComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Backs settingConfigStoreProvider, which reactConfig, reactDataProvider and
     * firebaseTrackerProvider take.
     */
    private static class SettingConfigStoreFactory implements Provider<SettingConfigStore> {
        private final UserComponent userComponent;

        SettingConfigStoreFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public SettingConfigStore get() {
            SettingConfigStore provider = userComponent.settingConfigStore();
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Pass-through, checked for null before return.
     */
    @Override
    public InstagramClient instagramClient() {
        InstagramClient provider = userComponent.instagramClient();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the scoped LaunchPluginDownloader built from loader, store and bundle downloader;
     * the first call builds it.
     */
    @Override
    public LaunchPluginDownloader getSyncer() {
        return reactPushSyncProvider.get();
    }

    /**
     * Pass-through of the job queue manager.
     */
    @Override
    public JobManager jobManager() {
        JobManager provider = userComponent.jobManager();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Same lookup as LayoutInspectorAddonFactory.
     */
    @Override
    public LayoutInspectorBridgeFactory layoutInspectorAddon() {
        LayoutInspectorBridgeFactory provider = userComponent.layoutInspectorAddon();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Same lookup as LocationAddonFactory.
     */
    @Override
    public LocationAddon locationAddon() {
        LocationAddon provider = userComponent.locationAddon();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the LogUploadApi exposed as logAPI.
     */
    @Override
    public LogUploadApi logAPI() {
        LogUploadApi provider = userComponent.logAPI();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Three helpers read loggedInUser() as well: injectSendChatJob, injectUploadJob and
     * createFileUploadHelper.
     */
    @Override
    public UserInfo loggedInUser() {
        UserInfo provider = userComponent.loggedInUser();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Same lookup as LoggerAddonFactory.
     */
    @Override
    public LoggerAddon loggerAddon() {
        LoggerAddon provider = userComponent.loggerAddon();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the ReservedApi2 instance exposed as loginStatusApi.
     */
    @Override
    public ReservedApi2 loginStatusApi() {
        ReservedApi2 provider = userComponent.loginStatusApi();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Same lookup as LoginStoreFactory behind eventDataStoreProvider.
     */
    @Override
    public LoginStore loginStore() {
        LoginStore provider = userComponent.loginStore();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the AccountApi exposed as logoutAPI.
     */
    @Override
    public AccountApi logoutAPI() {
        AccountApi provider = userComponent.logoutAPI();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the LogoutHandler from UserComponent.
     */
    @Override
    public LogoutProcessor.LogoutHandler logoutProcessor() {
        LogoutProcessor.LogoutHandler provider = userComponent.logoutProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the MarkVideoAsFailedInteractor exposed as markMessageAsProcessFailedInteractor.
     */
    @Override
    public MarkVideoAsFailedInteractor markMessageAsProcessFailedInteractor() {
        MarkVideoAsFailedInteractor provider = userComponent.markMessageAsProcessFailedInteractor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the ScreenTracker exposed as marketingTrackingSession.
     */
    @Override
    public ScreenTracker marketingTrackingSession() {
        ScreenTracker provider = userComponent.marketingTrackingSession();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the UserComponent's me counter; inject(MeCounter) fills a caller-supplied one.
     */
    @Override
    public MeCounter meCounter() {
        MeCounter provider = userComponent.meCounter();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Pass-through of the me feature store.
     */
    @Override
    public MeFeatureStore meFeatureStore() {
        MeFeatureStore provider = userComponent.meFeatureStore();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Same lookup as MediaBrowserAddonFactory.
     */
    @Override
    public MediaBrowserPlugin mediaBrowserAddon() {
        MediaBrowserPlugin provider = userComponent.mediaBrowserAddon();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the ShortcutStore exposed as messageShortcutStore.
     */
    @Override
    public ShortcutStore messageShortcutStore() {
        ShortcutStore provider = userComponent.messageShortcutStore();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the FlagDataStore exposed as migrationDataStore.
     */
    @Override
    public FlagDataStore migrationDataStore() {
        FlagDataStore provider = userComponent.migrationDataStore();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Pass-through of the customer id store.
     */
    @Override
    public MyCustomerIdStore myCustomerIdStore() {
        MyCustomerIdStore provider = userComponent.myCustomerIdStore();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the HomePageApi exposed as nativeHomePageApi.
     */
    @Override
    public HomePageApi nativeHomePageApi() {
        HomePageApi provider = userComponent.nativeHomePageApi();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Pass-through of the Navigator.
     */
    @Override
    public Navigator navigator2() {
        Navigator provider = userComponent.navigator2();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Same lookup as NetworkInfoAddonFactory.
     */
    @Override
    public NetworkInfoBridge networkInfoAddon() {
        NetworkInfoBridge provider = userComponent.networkInfoAddon();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the NetworkStateProvider exposed as networkUtil.
     */
    @Override
    public NetworkStateProvider networkUtil() {
        NetworkStateProvider provider = userComponent.networkUtil();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the NewActivityHandler from UserComponent.
     */
    @Override
    public NewActivityProcessor.NewActivityHandler newActivityProcessor() {
        NewActivityProcessor.NewActivityHandler provider = userComponent.newActivityProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the CheckUserBlockedHandler from UserComponent.
     */
    @Override
    public CheckUserBlockedProcessor.CheckUserBlockedHandler newCheckUserBlockedProcessor() {
        CheckUserBlockedProcessor.CheckUserBlockedHandler provider = userComponent.newCheckUserBlockedProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the GetOfferListHandler from UserComponent.
     */
    @Override
    public GetOfferListProcessor.GetOfferListHandler newGetOfferListProcessor() {
        GetOfferListProcessor.GetOfferListHandler provider = userComponent.newGetOfferListProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the RecentItemsHandler from UserComponent.
     */
    @Override
    public GetRecentItemsProcessor.RecentItemsHandler newGetRecentItemsProcessor() {
        GetRecentItemsProcessor.RecentItemsHandler provider = userComponent.newGetRecentItemsProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the SubCategoryHandler from UserComponent.
     */
    @Override
    public GetSubCategoryProcessor.SubCategoryHandler newGetSubCategoryProcessor() {
        GetSubCategoryProcessor.SubCategoryHandler provider = userComponent.newGetSubCategoryProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the NewItemHandler from UserComponent.
     */
    @Override
    public NewItemProcessor.NewItemHandler newItemProcessor() {
        NewItemProcessor.NewItemHandler provider = userComponent.newItemProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the LoginResultHandler from UserComponent.
     */
    @Override
    public LoginProcessor.LoginResultHandler newLoginProcessor() {
        LoginProcessor.LoginResultHandler provider = userComponent.newLoginProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the LoginSuccessHandler from UserComponent.
     */
    @Override
    public LoginProcessor.LoginSuccessHandler newLoginSubProcessor() {
        LoginProcessor.LoginSuccessHandler provider = userComponent.newLoginSubProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Returns the RegisterHandler from UserComponent.
     */
    @Override
    public RegisterProcessor.RegisterHandler newRegisterProcessor() {
        RegisterProcessor.RegisterHandler provider = userComponent.newRegisterProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Backs biometricAuthAddonFactoryProvider.
     */
    private static class BiometricAuthAddonFactory implements Provider<BiometricAuthPackage> {
        private final UserComponent userComponent;

        BiometricAuthAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public BiometricAuthPackage get() {
            BiometricAuthPackage factory = userComponent.biometricAuthAddon();
            Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable component method");
            return factory;
        }
    }

    /**
     * Supplies deviceScreenAddonFactoryProvider, the ScreenAddon argument of
     * ReactInstanceManagerFactory.create.
     */
    private static class DeviceScreenAddonFactory implements Provider<ScreenAddon> {
        private final UserComponent userComponent;

        DeviceScreenAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ScreenAddon get() {
            ScreenAddon factory = userComponent.deviceScreenAddOn();
            Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable component method");
            return factory;
        }
    }

    /**
     * The injected members land on the caller's instance; the helper's return value is that same
     * object and is dropped.
     */
    @Override
    public void inject(ActivityCounter cnt) {
        injectActivityCounter(cnt);
    }

  /**
   * Same FeatureToggleMappingApi type as featureToggleMappingApi(), but from a separate
   * UserComponent method.
   */
  @Override
  public FeatureToggleMappingApi nonLivefeatureToggleMappingApi() {
    final FeatureToggleMappingApi result = userComponent.nonLivefeatureToggleMappingApi();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the notification sound config store.
   */
  @Override
  public NotiSoundConfigStore notiSoundConfigStore() {
    final NotiSoundConfigStore result = userComponent.notiSoundConfigStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Forwards the notification sound API.
   */
  @Override
  public NotificationSoundApi notificationSoundApi() {
    final NotificationSoundApi result = userComponent.notificationSoundApi();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the NotificationSoundStore exposed as notificationSoundUserStore.
   */
  @Override
  public NotificationSoundStore notificationSoundUserStore() {
    final NotificationSoundStore result = userComponent.notificationSoundUserStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Same lookup as NotifyAddonFactory.
   */
  @Override
  public NotifyBridge notifyAddon() {
    final NotifyBridge result = userComponent.notifyAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the OfferChangedHandler from UserComponent.
   */
  @Override
  public OfferChangedProcessor.OfferChangedHandler offerChangedProcessor() {
    final OfferChangedProcessor.OfferChangedHandler result = userComponent.offerChangedProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Same lookup as OkHttpClientFactory2, which the FileDownloadInteractor lambda reaches.
   */
  @Override
  public OkHttpClient okHttpClient() {
    final OkHttpClient result = userComponent.okHttpClient();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the order count store.
   */
  @Override
  public OrderCountStore orderCountStore() {
    final OrderCountStore result = userComponent.orderCountStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the OrderListHandler from UserComponent.
   */
  @Override
  public OrderListProcessor.OrderListHandler orderListProcessor() {
    final OrderListProcessor.OrderListHandler result = userComponent.orderListProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the order logic processor.
   */
  @Override
  public OrderLogicProcessor orderLogicProcessor() {
    final OrderLogicProcessor result = userComponent.orderLogicProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the order notification store.
   */
  @Override
  public OrderNotiStore orderNotiStore() {
    final OrderNotiStore result = userComponent.orderNotiStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the OrderRateHandler from UserComponent.
   */
  @Override
  public OrderRateProcessor.OrderRateHandler orderRateProcessor() {
    final OrderRateProcessor.OrderRateHandler result = userComponent.orderRateProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the OrderBatchSaver exposed as orderReturnProcessor.
   */
  @Override
  public OrderBatchSaver orderReturnProcessor() {
    final OrderBatchSaver result = userComponent.orderReturnProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the OrderUpdateHandler from UserComponent.
   */
  @Override
  public OrderUpdateProcessor.OrderUpdateHandler orderUpdateProcessor() {
    final OrderUpdateProcessor.OrderUpdateHandler result = userComponent.orderUpdateProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the OtpApi exposed as otpV4Api.
   */
  @Override
  public OtpApi otpV4Api() {
    final OtpApi result = userComponent.otpV4Api();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the ChatSortStore exposed as pChatSettingStore; PChatStore for send jobs is built
   * separately in injectSendChatJob.
   */
  @Override
  public ChatSortStore pChatSettingStore() {
    final ChatSortStore result = userComponent.pChatSettingStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Same lookup as PermissionAddonFactory.
   */
  @Override
  public PermissionsAddon permissionAddon() {
    final PermissionsAddon result = userComponent.permissionAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the PermissionRequestStore exposed as permissionStore.
   */
  @Override
  public PermissionRequestStore permissionStore() {
    final PermissionRequestStore result = userComponent.permissionStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Same lookup as PhoneNumberAddonProvider.
   */
  @Override
  public PhoneNumberAddon phoneNumberAddon() {
    final PhoneNumberAddon result = userComponent.phoneNumberAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Same lookup as PrinterAddonFactory.
   */
  @Override
  public PrinterModuleFactory printerAddon() {
    final PrinterModuleFactory result = userComponent.printerAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the product list store.
   */
  @Override
  public ProductListStore productListStore() {
    final ProductListStore result = userComponent.productListStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the UploadStore2 exposed as productUploadStore, a different type from uploadStore().
   */
  @Override
  public UploadStore2 productUploadStore() {
    final UploadStore2 result = userComponent.productUploadStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the product uploader.
   */
  @Override
  public ProductUploader productUploader() {
    final ProductUploader result = userComponent.productUploader();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Same lookup as ProgressAddonProvider.
   */
  @Override
  public ProgressAddon progressAddon() {
    final ProgressAddon result = userComponent.progressAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the ActionBoxProbeStore exposed as provideActionIdListStore.
   */
  @Override
  public ActionBoxProbeStore provideActionIdListStore() {
    final ActionBoxProbeStore result = userComponent.provideActionIdListStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the store exposed as provideAppsFlyerStore.
   */
  @Override
  public AppsFlyerStore provideAppsFlyerStore() {
    final AppsFlyerStore result = userComponent.provideAppsFlyerStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the OrderRateStore exposed as ratingShopeeStore.
   */
  @Override
  public OrderRateStore ratingShopeeStore() {
    final OrderRateStore result = userComponent.ratingShopeeStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the floating banner close handler from UserComponent.
   */
  @Override
  public FloatingBannerCloseProcessor.FloatingBannerCloseHandler reactHomeFloatingBannerWillCloseProcessor() {
    final FloatingBannerCloseProcessor.FloatingBannerCloseHandler result = userComponent.reactHomeFloatingBannerWillCloseProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the floating banner show handler from UserComponent.
   */
  @Override
  public FloatingBannerShowProcessor.FloatingBannerShowHandler reactHomeFloatingBannerWillShowProcessor() {
    final FloatingBannerShowProcessor.FloatingBannerShowHandler result = userComponent.reactHomeFloatingBannerWillShowProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the page recycler view mount handler from UserComponent.
   */
  @Override
  public PageRecyclerViewMountProcessor.PageRecyclerViewMountHandler reactHomePageRecyclerViewMountProcessor() {
    final PageRecyclerViewMountProcessor.PageRecyclerViewMountHandler result = userComponent.reactHomePageRecyclerViewMountProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the one ReactInstanceManager per component; the first call builds it from the
   * Providers listed in initialize, later calls reuse it, and no null check is added.
   */
  @Override
  public ReactInstanceManager reactInstanceManager() {
    return reactInstanceManagerProvider.get();
  }

  /**
   * Pass-through of the React job config store.
   */
  @Override
  public ReactJobConfigStore reactJobConfigStore() {
    final ReactJobConfigStore result = userComponent.reactJobConfigStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the me feeds page update handler from UserComponent.
   */
  @Override
  public MeFeedsPageUpdateProcessor.MeFeedsPageUpdateHandler reactMeFeedsPageUpdateProcessor() {
    final MeFeedsPageUpdateProcessor.MeFeedsPageUpdateHandler result = userComponent.reactMeFeedsPageUpdateProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the page did mount handler from UserComponent.
   */
  @Override
  public PageDidMountProcessor.PageDidMountHandler reactPageDidMountProcessor() {
    final PageDidMountProcessor.PageDidMountHandler result = userComponent.reactPageDidMountProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the region config store.
   */
  @Override
  public RegionConfigStore regionConfigStore() {
    final RegionConfigStore result = userComponent.regionConfigStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Same lookup as RetrofitProvider, whose Provider feeds the manifest fetcher.
   */
  @Override
  public Retrofit retrofit() {
    final Retrofit result = userComponent.retrofit();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Forwards retryPolicyManager() with a null check; the result is not cached.
   */
  @Override
  public BeetalkClient retryPolicyManager() {
    final BeetalkClient result = userComponent.retryPolicyManager();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the ReturnListStore exposed as returnIdStore.
   */
  @Override
  public ReturnListStore returnIdStore() {
    final ReturnListStore result = userComponent.returnIdStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the ReturnListHandler from UserComponent.
   */
  @Override
  public ReturnListProcessor.ReturnListHandler returnListProcessor() {
    final ReturnListProcessor.ReturnListHandler result = userComponent.returnListProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the ReturnRefundListHandler from UserComponent.
   */
  @Override
  public ReturnRefundListProcessor.ReturnRefundListHandler returnRefundListProcessor() {
    final ReturnRefundListProcessor.ReturnRefundListHandler result = userComponent.returnRefundListProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the RnBundleFeatureFlags exposed as rnConfigProvider.
   */
  @Override
  public RnBundleFeatureFlags rnConfigProvider() {
    final RnBundleFeatureFlags result = userComponent.rnConfigProvider();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the SubAccountUnreadStore exposed as saChatBadgeHelperStore.
   */
  @Override
  public SubAccountUnreadStore saChatBadgeHelperStore() {
    final SubAccountUnreadStore result = userComponent.saChatBadgeHelperStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the ConvStatusProcessor from UserComponent.
   */
  @Override
  public ConvStatusProcessor saChatConvStatusUpdateNotificationProcessor() {
    final ConvStatusProcessor result = userComponent.saChatConvStatusUpdateNotificationProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the MassConvStatusProcessor from UserComponent.
   */
  @Override
  public MassConvStatusProcessor saChatMassConvStatusUpdateNotificationProcessor() {
    final MassConvStatusProcessor result = userComponent.saChatMassConvStatusUpdateNotificationProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the MassReadProcessor from UserComponent.
   */
  @Override
  public MassReadProcessor saChatMassReadNotificationProcessor() {
    final MassReadProcessor result = userComponent.saChatMassReadNotificationProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the MassUnreadProcessor from UserComponent.
   */
  @Override
  public MassUnreadProcessor saChatMassUnreadNotificationProcessor() {
    final MassUnreadProcessor result = userComponent.saChatMassUnreadNotificationProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the ClearedProcessor exposed as saChatUnreadNotificationProcessor.
   */
  @Override
  public ClearedProcessor saChatUnreadNotificationProcessor() {
    final ClearedProcessor result = userComponent.saChatUnreadNotificationProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the OfferProcessor exposed as saGetOfferListProcessor.
   */
  @Override
  public OfferProcessor saGetOfferListProcessor() {
    final OfferProcessor result = userComponent.saGetOfferListProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the sub-account OrderListProcessor, a different class from the OrderListHandler behind
   * orderListProcessor().
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.OrderListProcessor saGetOrderListProcessor() {
    final com.dalveren.app.ui.subaccount.data.network.processors.OrderListProcessor result = userComponent.saGetOrderListProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the sub-account mark-failed interactor.
   */
  @Override
  public SAMarkMessageAsProcessFailedInteractor saMarkMessageAsProcessFailedInteractor() {
    final SAMarkMessageAsProcessFailedInteractor result = userComponent.saMarkMessageAsProcessFailedInteractor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the SAOfferListStore exposed as saProductListStore.
   */
  @Override
  public SAOfferListStore saProductListStore() {
    final SAOfferListStore result = userComponent.saProductListStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the to-agent conversation store.
   */
  @Override
  public SAToAgentConversationStore saToAgentConversationStore() {
    final SAToAgentConversationStore result = userComponent.saToAgentConversationStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * From here the accessors are declared final; the forwarding and null check work as before.
   */
  @Override
  public final SAToBuyerConversationStore saToBuyerConversationStore() {
    SAToBuyerConversationStore result = this.userComponent.saToBuyerConversationStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the sub-account image upload-and-send interactor.
   */
  @Override
  public final SAUploadAndSendImageInteractor saUploadAndSendImageChatInteractor() {
    SAUploadAndSendImageInteractor result = this.userComponent.saUploadAndSendImageChatInteractor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the sub-account video upload-and-send interactor.
   */
  @Override
  public final SAUploadAndSendVideoInteractor saUploadAndSendVideoChatInteractor() {
    SAUploadAndSendVideoInteractor result = this.userComponent.saUploadAndSendVideoChatInteractor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Same lookup as ScreenshotAddonFactory.
   */
  @Override
  public final ScreenshotFeature screenshotAddon() {
    ScreenshotFeature result = this.userComponent.screenshotAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the ScreenshotController, a different type from the ScreenshotFeature add-on.
   */
  @Override
  public final ScreenshotController screenshotProvider() {
    ScreenshotController result = this.userComponent.screenshotProvider();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the SDK tag injector.
   */
  @Override
  public final SdkTagInjector sdkTagInjector() {
    SdkTagInjector result = this.userComponent.sdkTagInjector();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the SearchKeywordsStore exposed as searchKeywordStore.
   */
  @Override
  public final SearchKeywordsStore searchKeywordStore() {
    SearchKeywordsStore result = this.userComponent.searchKeywordStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Forwards the customer search API.
   */
  @Override
  public final SearchMyCustomerApi searchMyCustomerApi() {
    SearchMyCustomerApi result = this.userComponent.searchMyCustomerApi();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the PersonalizedPrefillStore exposed as searchPrefillStore.
   */
  @Override
  public final PersonalizedPrefillStore searchPrefillStore() {
    PersonalizedPrefillStore result = this.userComponent.searchPrefillStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * createFileUploadHelper reads serverManager() too, for each uploader it builds.
   */
  @Override
  public final ServerUrlRotator serverManager() {
    ServerUrlRotator result = this.userComponent.serverManager();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * The same settingConfigStore() call backs SettingConfigStoreFactory, createFileSettingsHelper
   * and injectActionRequiredCounter.
   */
  @Override
  public final SettingConfigStore settingConfigStore() {
    SettingConfigStore result = this.userComponent.settingConfigStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Same lookup as ShakeAddonProvider.
   */
  @Override
  public final ShakeBridgeFactory shakeAddon() {
    ShakeBridgeFactory result = this.userComponent.shakeAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Same lookup as ShareAddonProvider.
   */
  @Override
  public final BaseShareAddon shareAddon() {
    BaseShareAddon result = this.userComponent.shareAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * injectUploadJob reads shareConfigStore() as well, once per job.
   */
  @Override
  public final ShareConfigStore shareConfigStore() {
    ShareConfigStore result = this.userComponent.shareConfigStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Same lookup as SharingProvider behind sharingProvider.
   */
  @Override
  public final Sharing sharing() {
    Sharing result = this.userComponent.sharing();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the ContactStore from UserComponent.
   */
  @Override
  public final ContactStore shopeeContactStore() {
    ContactStore result = this.userComponent.shopeeContactStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the network data source.
   */
  @Override
  public final ShopeeNetworkDataSource shopeeNetworkDataSource() {
    ShopeeNetworkDataSource result = this.userComponent.shopeeNetworkDataSource();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the NetworkStoreHandle from UserComponent.
   */
  @Override
  public final NetworkStoreHandle shopeeNetworkDataStore() {
    NetworkStoreHandle result = this.userComponent.shopeeNetworkDataStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the track logger.
   */
  @Override
  public final ShopeeTrackLogger shopeeTrackLogger() {
    ShopeeTrackLogger result = this.userComponent.shopeeTrackLogger();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the SocialAccountController exposed as socialAccountRequest.
   */
  @Override
  public final SocialAccountController socialAccountRequest() {
    SocialAccountController result = this.userComponent.socialAccountRequest();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Same lookup as StatusBarAddonFactory.
   */
  @Override
  public final StatusBarAddon statusBarAddon() {
    StatusBarAddon result = this.userComponent.statusBarAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the sticker manager.
   */
  @Override
  public final StickerManager stickerManager() {
    StickerManager result = this.userComponent.stickerManager();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the SubaccountChatApi exposed as subAccountAPI.
   */
  @Override
  public final SubaccountChatApi subAccountAPI() {
    SubaccountChatApi result = this.userComponent.subAccountAPI();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * createSubAccountHelper reads subAccountChatStore() too, for each buyer send job.
   */
  @Override
  public final ChatMessageStoreRouter subAccountChatStore() {
    ChatMessageStoreRouter result = this.userComponent.subAccountChatStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * createSubAccountConversationRepo reads this store too, for each buyer send job.
   */
  @Override
  public final SAConversationInfoStore subAccountConversationInfoStore() {
    SAConversationInfoStore result = this.userComponent.subAccountConversationInfoStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Also read by both createSubAccountHelper and createSubAccountConversationRepo.
   */
  @Override
  public final SAConversationStore subAccountConversationStore() {
    SAConversationStore result = this.userComponent.subAccountConversationStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the DistributionStatusStore exposed as subAccountStatusStore.
   */
  @Override
  public final DistributionStatusStore subAccountStatusStore() {
    DistributionStatusStore result = this.userComponent.subAccountStatusStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the TcpErrorTracker exposed as tcpPerfTracker.
   */
  @Override
  public final TcpErrorTracker tcpPerfTracker() {
    TcpErrorTracker result = this.userComponent.tcpPerfTracker();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the TcpHeartbeatScheduler exposed as tcpPingHelper.
   */
  @Override
  public final TcpHeartbeatScheduler tcpPingHelper() {
    TcpHeartbeatScheduler result = this.userComponent.tcpPingHelper();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the theme store.
   */
  @Override
  public final ThemeStore themeStore() {
    ThemeStore result = this.userComponent.themeStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the TimeFormatter exposed as timeUtil.
   */
  @Override
  public final TimeFormatter timeUtil() {
    TimeFormatter result = this.userComponent.timeUtil();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the to-agent ChatMsgProcessor from UserComponent.
   */
  @Override
  public final com.dalveren.app.ui.subaccount.data.network.processors.ChatMsgProcessor toAgentChatArrivedProcessor() {
    com.dalveren.app.ui.subaccount.data.network.processors.ChatMsgProcessor result = this.userComponent.toAgentChatArrivedProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * injectSAToAgentSendChatJob reads this store too, as each job's message store.
   */
  @Override
  public final SAToAgentChatMessageStore toAgentChatMessageStore() {
    SAToAgentChatMessageStore result = this.userComponent.toAgentChatMessageStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the to-agent ChatMsgIdsProcessor from UserComponent.
   */
  @Override
  public final com.dalveren.app.ui.subaccount.data.network.processors.ChatMsgIdsProcessor toAgentGetChatMessageIdsSubProcessor() {
    com.dalveren.app.ui.subaccount.data.network.processors.ChatMsgIdsProcessor result = this.userComponent.toAgentGetChatMessageIdsSubProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the AgentChatMsgProcessor from UserComponent.
   */
  @Override
  public final AgentChatMsgProcessor toAgentGetChatMessagesSubProcessor() {
    AgentChatMsgProcessor result = this.userComponent.toAgentGetChatMessagesSubProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the AgentSendChatResponseProcessor exposed as toAgentSendChatProcessor.
   */
  @Override
  public final com.dalveren.app.ui.subaccount.data.network.processors.AgentSendChatResponseProcessor toAgentSendChatProcessor() {
    com.dalveren.app.ui.subaccount.data.network.processors.AgentSendChatResponseProcessor result = this.userComponent.toAgentSendChatProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the TobLoginProcessor from UserComponent.
   */
  @Override
  public final TobLoginProcessor toBLoginProcessor() {
    TobLoginProcessor result = this.userComponent.toBLoginProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the TobLogoutHandler from UserComponent.
   */
  @Override
  public final TobLogoutHandler toBLogoutProcessor() {
    TobLogoutHandler result = this.userComponent.toBLogoutProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the BuyerPushChatProcessor exposed as toBuyerChatArrivedProcessor.
   */
  @Override
  public final BuyerPushChatProcessor toBuyerChatArrivedProcessor() {
    BuyerPushChatProcessor result = this.userComponent.toBuyerChatArrivedProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * injectSAToBuyerSendChatJob reads this store too, as each job's message store.
   */
  @Override
  public final SAToBuyerChatMessageStore toBuyerChatMessageStore() {
    SAToBuyerChatMessageStore result = this.userComponent.toBuyerChatMessageStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the BuyerChatMsgIdsProcessor from UserComponent.
   */
  @Override
  public final BuyerChatMsgIdsProcessor toBuyerGetChatMessageIdsSubProcessor() {
    BuyerChatMsgIdsProcessor result = this.userComponent.toBuyerGetChatMessageIdsSubProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the BuyerChatMsgProcessor from UserComponent.
   */
  @Override
  public final BuyerChatMsgProcessor toBuyerGetChatMessagesSubProcessor() {
    BuyerChatMsgProcessor result = this.userComponent.toBuyerGetChatMessagesSubProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the BuyerSendChatResponseProcessor exposed as toBuyerReplyOfferSubProcessor.
   */
  @Override
  public final BuyerSendChatResponseProcessor toBuyerReplyOfferSubProcessor() {
    BuyerSendChatResponseProcessor result = this.userComponent.toBuyerReplyOfferSubProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the BuyerSendChatProcessor from UserComponent.
   */
  @Override
  public final BuyerSendChatProcessor toBuyerSendChatProcessor() {
    BuyerSendChatProcessor result = this.userComponent.toBuyerSendChatProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Same lookup as ToastAddonFactory.
   */
  @Override
  public final ToastModule toastAddon() {
    ToastModule result = this.userComponent.toastAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Same lookup as ZenbedexAddonProvider.
   */
  @Override
  public final ZenbedexAddon zenbedexAddon() {
    ZenbedexAddon result = this.userComponent.zenbedexAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the tooltip store.
   */
  @Override
  public final ToolTipStore toolTipStore() {
    ToolTipStore result = this.userComponent.toolTipStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the Tracker, a different type from the ActionTracker and ScreenTracker
   * accessors.
   */
  @Override
  public final Tracker tracker() {
    Tracker result = this.userComponent.tracker();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the DataBridgeTransformer exposed as transformer.
   */
  @Override
  public final DataBridgeTransformer transformer() {
    DataBridgeTransformer result = this.userComponent.transformer();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * injectUploadJob reads this client too, once per job.
   */
  @Override
  public final TwitterClient twitterClient() {
    TwitterClient result = this.userComponent.twitterClient();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * injectUploadJob reads uiEventBus() too, as the job's UI bus.
   */
  @Override
  public final EventBusHelper uiEventBus() {
    EventBusHelper result = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Also read by injectUploadJob and createProductPostInteractor.
   */
  @Override
  public final UiStatusStore uiStatusStore() {
    UiStatusStore result = this.userComponent.uiStatusStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the UnrepliedChatClearProcessor exposed as unRepliedChatNotificationAddedProcessor.
   */
  @Override
  public final UnrepliedChatClearProcessor unRepliedChatNotificationAddedProcessor() {
    UnrepliedChatClearProcessor result = this.userComponent.unRepliedChatNotificationAddedProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the UnrepliedChatRemoveProcessor exposed as unRepliedChatNotificationRemovedProcessor.
   */
  @Override
  public final UnrepliedChatRemoveProcessor unRepliedChatNotificationRemovedProcessor() {
    UnrepliedChatRemoveProcessor result = this.userComponent.unRepliedChatNotificationRemovedProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Pass-through of the unreplied chat store.
   */
  @Override
  public final UnRepliedChatStore unRepliedChatStore() {
    UnRepliedChatStore result = this.userComponent.unRepliedChatStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the UnpaidOrdersHandler exposed as unpaidOrdersProcessor.
   */
  @Override
  public final UnpaidOrdersHandler unpaidOrdersProcessor() {
    UnpaidOrdersHandler result = this.userComponent.unpaidOrdersProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * The same unreadStore() call feeds all five counter injectors in this class.
   */
  @Override
  public com.dalveren.app.data.store.UnreadStore unreadStore() {
    return (com.dalveren.app.data.store.UnreadStore) Preconditions.checkNotNull(
        userComponent.unreadStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the UpdateContactHandler from UserComponent.
   */
  @Override
  public com.dalveren.app.network.processors.UpdateContactProcessor.UpdateContactHandler updateContactProcessor(
) {
    return (com.dalveren.app.network.processors.UpdateContactProcessor.UpdateContactHandler) Preconditions.checkNotNull(
        userComponent.updateContactProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the relation info interactor.
   */
  @Override
  public com.dalveren.app.util.friends.UpdateRelationInfoInteractor updateRelationInfoInteractor(
) {
    return (com.dalveren.app.util.friends.UpdateRelationInfoInteractor) Preconditions.checkNotNull(
        userComponent.updateRelationInfoInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the chat image upload-and-send interactor.
   */
  @Override
  public com.dalveren.app.domain.interactor.chat.UploadAndSendImageInteractor uploadAndSendImageMessageInteractor(
) {
    return (com.dalveren.app.domain.interactor.chat.UploadAndSendImageInteractor) Preconditions.checkNotNull(
        userComponent.uploadAndSendImageMessageInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the chat video upload-and-send interactor.
   */
  @Override
  public com.dalveren.app.domain.interactor.chat.UploadAndSendVideoInteractor uploadAndSendVideoMessageInteractor(
) {
    return (com.dalveren.app.domain.interactor.chat.UploadAndSendVideoInteractor) Preconditions.checkNotNull(
        userComponent.uploadAndSendVideoMessageInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * injectUploadJob reads uploadStore() too, once per job.
   */
  @Override
  public com.dalveren.app.upload.UploadStore uploadStore() {
    return (com.dalveren.app.upload.UploadStore) Preconditions.checkNotNull(
        userComponent.uploadStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the EventBusPublisher exposed as userAccountEventBus.
   */
  @Override
  public com.dalveren.app.util.EventBusPublisher userAccountEventBus() {
    return (com.dalveren.app.util.EventBusPublisher) Preconditions.checkNotNull(
        userComponent.userAccountEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same lookup as UserInfoAddonFactory.
   */
  @Override
  public com.dalveren.addon.userinfo.UserInfoModuleBase userInfoAddon() {
    return (com.dalveren.addon.userinfo.UserInfoModuleBase) Preconditions.checkNotNull(
        userComponent.userInfoAddon(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Pass-through of the user login store, a different type from loginStore().
   */
  @Override
  public com.dalveren.app.data.store.UserLoginStore userLoginStore() {
    return (com.dalveren.app.data.store.UserLoginStore) Preconditions.checkNotNull(
        userComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the web login-finished processor from UserComponent.
   */
  @Override
  public com.dalveren.app.web.processor.WebDidFinishToBLoginProcessor.Processor webDidFinishToBLoginProcessor(
) {
    return (com.dalveren.app.web.processor.WebDidFinishToBLoginProcessor.Processor) Preconditions.checkNotNull(
        userComponent.webDidFinishToBLoginProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the web section processor from UserComponent.
   */
  @Override
  public com.dalveren.app.web.processor.WebFabSectionProcessor.Processor webFabSectionProcessor(
) {
    return (com.dalveren.app.web.processor.WebFabSectionProcessor.Processor) Preconditions.checkNotNull(
        userComponent.webFabSectionProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Forwards the API behind whatsappAuthApi() with a null check.
   */
  @Override
  public com.dalveren.app.network.http.api.WhatsappUrlApi whatsappAuthApi() {
    return (com.dalveren.app.network.http.api.WhatsappUrlApi) Preconditions.checkNotNull(
        userComponent.whatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Forwards the store behind whatsappAuthStore() with a null check.
   */
  @Override
  public com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore whatsappAuthStore() {
    return (com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore) Preconditions.checkNotNull(
        userComponent.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Forwards the account add-on behind youtubeAccountAddon(); no Provider for it is built in
   * initialize.
   */
  @Override
  public com.dalveren.addon.youtubeaccount.AbstractYoutubeAccount youtubeAccountAddon() {
    return (com.dalveren.addon.youtubeaccount.AbstractYoutubeAccount) Preconditions.checkNotNull(
        userComponent.youtubeAccountAddon(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Private so Builder.build is the only entry point; both fields are set before initialize builds
   * the Providers, and initialize takes the same two values as arguments.
   */
  private ReactComponentImpl(ReactModule2 applicationModule, UserComponent userComponent) {
    this.userComponent = userComponent;
    this.parentComponent = applicationModule;
    initialize(applicationModule, userComponent);
  }

  /**
   * Fills only the unread store; the caller's counter is changed in place.
   */
  @Override
  public void inject(FollowCounter followCounter) {
    injectFollowCounter(followCounter);
  }

  /**
   * Fills the unread store and data event bus on the caller's counter.
   */
  @Override
  public void inject(MeCounter meCounter) {
    injectMeCounter(meCounter);
  }

  /**
   * Fills only the unread store on the caller's counter.
   */
  @Override
  public void inject(ChatCounter chatCounter) {
    injectChatCounter(chatCounter);
  }

  /**
   * Fills store, event bus and settings; a missing settings store throws after the first two are
   * set.
   */
  @Override
  public void inject(ActionRequiredCounter orderCounter) {
    injectActionRequiredCounter(orderCounter);
  }

  /**
   * Each call gives the job a new PChatStore and a new upload task provider.
   */
  @Override
  public void inject(SendChatJob sendChatJob) {
    injectSendChatJob(sendChatJob);
  }

  /**
   * Each call gives the job a new FileUploader.
   */
  @Override
  public void inject(UploadImageJob uploadImageJob) {
    injectUploadImageJob(uploadImageJob);
  }

  /**
   * Each call builds a new FileUploader and post interactor for the job.
   */
  @Override
  public void inject(UploadJob uploadJob) {
    injectUploadJob(uploadJob);
  }

  /**
   * Each call gives the job a new upload task provider.
   */
  @Override
  public void inject(SendBizChatJob sendBizChatJob) {
    injectSendBizChatJob(sendBizChatJob);
  }

  /**
   * Each call gives the uploader a new FileUploader.
   */
  @Override
  public void inject(ImageUploader imageUploader) {
    injectFileUploader(imageUploader);
  }

  /**
   * Each call gives the uploader a new FileUploader.
   */
  @Override
  public void inject(VideoUploader videoUploader) {
    injectFileUploaderJob(videoUploader);
  }

  /**
   * Each call gives the job a new upload task provider.
   */
  @Override
  public void inject(SAToAgentSendChatJob saToAgentSendChatJob) {
    injectSAToAgentSendChatJob(saToAgentSendChatJob);
  }

  /**
   * Each call builds a new upload task provider, preview helper and title resolver for the job.
   */
  @Override
  public void inject(SAToBuyerSendChatJob saToBuyerSendChatJob) {
    injectSAToBuyerSendChatJob(saToBuyerSendChatJob);
  }

  @Override
  public void inject(ClientStatsProcessor.ClientStatsHandler clientStatsHandler) {
  }

  /**
   * Backs retrofitProvider, consumed only by the scoped manifest fetcher in reactDownloader.
   */
  private static class RetrofitProvider implements javax.inject.Provider<retrofit2.Retrofit> {
    private final UserComponent userComponent;

    RetrofitProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public retrofit2.Retrofit get() {
      return (retrofit2.Retrofit) Preconditions.checkNotNull(userComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs fileLoaderAddonProvider in the ReactInstanceManager add-on list.
   */
  private static class FileLoaderAddonProvider implements javax.inject.Provider<com.dalveren.addon.fileloader.FileLoaderModuleBase> {
    private final UserComponent userComponent;

    FileLoaderAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.fileloader.FileLoaderModuleBase get() {
      return (com.dalveren.addon.fileloader.FileLoaderModuleBase) Preconditions.checkNotNull(userComponent.fileLoaderAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs dataPointAddonFactoryProvider.
   */
  private static class DataPointAddonFactory implements javax.inject.Provider<DataPointPackage> {
    private final UserComponent userComponent;

    DataPointAddonFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public DataPointPackage get() {
      return (DataPointPackage) Preconditions.checkNotNull(userComponent.dataPointAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs dataBridgeAddonProvider.
   */
  private static class DataBridgeAddonProvider implements javax.inject.Provider<DataBridgePackage> {
    private final UserComponent userComponent;

    DataBridgeAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public DataBridgePackage get() {
      return (DataBridgePackage) Preconditions.checkNotNull(userComponent.dataBridgeAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs zenbedexAddonProvider.
   */
  private static class ZenbedexAddonProvider implements javax.inject.Provider<com.dalveren.addon.zenbedex.ZenbedexAddon> {
    private final UserComponent userComponent;

    ZenbedexAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.zenbedex.ZenbedexAddon get() {
      return (com.dalveren.addon.zenbedex.ZenbedexAddon) Preconditions.checkNotNull(userComponent.zenbedexAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs shakeAddonProvider.
   */
  private static class ShakeAddonProvider implements javax.inject.Provider<com.dalveren.addon.shake.ShakeBridgeFactory> {
    private final UserComponent userComponent;

    ShakeAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.shake.ShakeBridgeFactory get() {
      return (com.dalveren.addon.shake.ShakeBridgeFactory) Preconditions.checkNotNull(userComponent.shakeAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

    // Providers below delegate to the parent UserComponent.
    private static final class ShareAddonProvider implements Provider<BaseShareAddon> {

        private final UserComponent userComponent;

        ShareAddonProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public BaseShareAddon get() {
            // Backs shareAddonFactoryProvider; the local lets the null check run before the value
            // is returned.
            BaseShareAddon baseShareAddOn = this.userComponent.shareAddon();
            Preconditions.checkNotNull(baseShareAddOn, 
                    "Cannot return null from a non-@Nullable component method");
            return baseShareAddOn;
        }
    }

    /**
     * Backs mediaBrowserAddonFactoryProvider.
     */
    private static final class MediaBrowserAddonFactory implements Provider<MediaBrowserPlugin> {

        private final UserComponent userComponent;

        MediaBrowserAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public MediaBrowserPlugin get() {
            MediaBrowserPlugin mediaBrowserPlugin = this.userComponent.mediaBrowserAddon();
            Preconditions.checkNotNull(mediaBrowserPlugin, 
                    "Cannot return null from a non-@Nullable component method");
            return mediaBrowserPlugin;
        }
    }

    /**
     * Backs actionSheetAddonFactoryProvider.
     */
    private static final class ActionSheetAddonFactory implements Provider<ActionSheetAddon> {

        private final UserComponent userComponent;

        ActionSheetAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ActionSheetAddon get() {
            ActionSheetAddon actionSheetAddon = this.userComponent.actionSheetAddon();
            Preconditions.checkNotNull(actionSheetAddon, 
                    "Cannot return null from a non-@Nullable component method");
            return actionSheetAddon;
        }
    }

    /**
     * Backs networkInfoAddonFactoryProvider.
     */
    private static final class NetworkInfoAddonFactory implements Provider<NetworkInfoBridge> {

        private final UserComponent userComponent;

        NetworkInfoAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public NetworkInfoBridge get() {
            NetworkInfoBridge networkInfoBridge = this.userComponent.networkInfoAddon();
            Preconditions.checkNotNull(networkInfoBridge, 
                    "Cannot return null from a non-@Nullable component method");
            return networkInfoBridge;
        }
    }

    /**
     * Backs inAppUpdateAddonFactoryProvider.
     */
    private static final class InAppUpdateAddonFactory implements Provider<InAppUpdateAddon> {

        private final UserComponent userComponent;

        InAppUpdateAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public InAppUpdateAddon get() {
            InAppUpdateAddon inAppUpdateAddon = this.userComponent.inAppUpdateAddon();
            Preconditions.checkNotNull(inAppUpdateAddon, 
                    "Cannot return null from a non-@Nullable component method");
            return inAppUpdateAddon;
        }
    }

    /**
     * Backs customEventFeaturesAddonFactoryProvider.
     */
    private static final class CustomEventFeaturesAddonFactory implements Provider<CustomEventFeaturesPackage> {

        private final UserComponent userComponent;

        CustomEventFeaturesAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public CustomEventFeaturesPackage get() {
            CustomEventFeaturesPackage customEventFeaturesPackage = this.userComponent.customEventFeaturesAddon();
            Preconditions.checkNotNull(customEventFeaturesPackage, 
                    "Cannot return null from a non-@Nullable component method");
            return customEventFeaturesPackage;
        }
    }

    /**
     * Backs clipboardAddonFactoryProvider.
     */
    private static final class ClipboardAddonFactory implements Provider<ClipboardPlugin> {

        private final UserComponent userComponent;

        ClipboardAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ClipboardPlugin get() {
            ClipboardPlugin clipboardPlugin = this.userComponent.clipboardAddon();
            Preconditions.checkNotNull(clipboardPlugin, 
                    "Cannot return null from a non-@Nullable component method");
            return clipboardPlugin;
        }
    }

    /**
     * Backs userInfoAddonFactoryProvider.
     */
    private static final class UserInfoAddonFactory implements Provider<UserInfoModuleBase> {

        private final UserComponent userComponent;

        UserInfoAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public UserInfoModuleBase get() {
            UserInfoModuleBase userInfoModuleBase = this.userComponent.userInfoAddon();
            Preconditions.checkNotNull(userInfoModuleBase, 
                    "Cannot return null from a non-@Nullable component method");
            return userInfoModuleBase;
        }
    }

    /**
     * Backs statusBarAddonFactoryProvider.
     */
    private static final class StatusBarAddonFactory implements Provider<com.dalveren.addon.statusbar.StatusBarAddon> {

        private final UserComponent userComponent;

        StatusBarAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public StatusBarAddon get() {
            StatusBarAddon statusBarAddon = this.userComponent.statusBarAddon();
            Preconditions.checkNotNull(statusBarAddon, 
                    "Cannot return null from a non-@Nullable component method");
            return statusBarAddon;
        }
    }

    /**
     * Backs notifyAddonFactoryProvider.
     */
    private static final class NotifyAddonFactory implements Provider<NotifyBridge> {

        private final UserComponent userComponent;

        NotifyAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public NotifyBridge get() {
            NotifyBridge notifyBridge = this.userComponent.notifyAddon();
            Preconditions.checkNotNull(notifyBridge, 
                    "Cannot return null from a non-@Nullable component method");
            return notifyBridge;
        }
    }

    /**
     * Backs fileDownloaderAddonFactoryProvider.
     */
    private static final class FileDownloaderAddonFactory implements Provider<FileDownloaderAddon> {

        private final UserComponent userComponent;

        FileDownloaderAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public FileDownloaderAddon get() {
            FileDownloaderAddon fileDownloaderAddon = this.userComponent.fileDownloaderAddon();
            Preconditions.checkNotNull(fileDownloaderAddon, 
                    "Cannot return null from a non-@Nullable component method");
            return fileDownloaderAddon;
        }
    }

    /**
     * Backs permissionAddonFactoryProvider.
     */
    private static final class PermissionAddonFactory implements Provider<PermissionsAddon> {

        private final UserComponent userComponent;

        PermissionAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionsAddon get() {
            PermissionsAddon permissionsAddon = this.userComponent.permissionAddon();
            Preconditions.checkNotNull(permissionsAddon, 
                    "Cannot return null from a non-@Nullable component method");
            return permissionsAddon;
        }
    }

    /**
     * Backs toastAddonFactoryProvider.
     */
    private static final class ToastAddonFactory implements Provider<ToastModule> {

        private final UserComponent userComponent;

        ToastAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ToastModule get() {
            ToastModule toastModule = this.userComponent.toastAddon();
            Preconditions.checkNotNull(toastModule, 
                    "Cannot return null from a non-@Nullable component method");
            return toastModule;
        }
    }

    /**
     * Backs sharingProvider, which only reactDataProvider uses.
     */
    private static final class SharingProvider implements Provider<Sharing> {

        private final UserComponent userComponent;

        SharingProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Sharing get() {
            Sharing sharing = this.userComponent.sharing();
            Preconditions.checkNotNull(sharing, 
                    "Cannot return null from a non-@Nullable component method");
            return sharing;
        }
    }

    /**
     * Backs dataEventBusProvider; reactDataProvider receives it, and the FileDownloadInteractor
     * lambda calls get() on it each time it builds an interactor.
     */
    private static final class DataEventBusFactory implements Provider<NetworkEventBus> {

        private final UserComponent userComponent;

        DataEventBusFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public NetworkEventBus get() {
            NetworkEventBus dataEventBus = this.userComponent.dataEventBus();
            Preconditions.checkNotNull(dataEventBus, 
                    "Cannot return null from a non-@Nullable component method");
            return dataEventBus;
        }
    }

    /**
     * Backs eventDataStoreProvider, which four bindings take: reactConfig, reactDataProvider, the
     * ReactInstanceManager and reactDownloader.
     */
    private static final class LoginStoreFactory implements Provider<LoginStore> {

        private final UserComponent userComponent;

        LoginStoreFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public LoginStore get() {
            LoginStore loginStore = this.userComponent.loginStore();
            Preconditions.checkNotNull(loginStore, 
                    "Cannot return null from a non-@Nullable component method");
            return loginStore;
        }
    }

    /**
     * Collects the two required inputs; setters return this for chaining and reject null at once.
     */
    public static final class Builder {

        private ReactModule2 reactModule2;

        private UserComponent userComponent;

        /**
         * A null argument throws NullPointerException here, so a null module never reaches build.
         */
        public Builder module(ReactModule2 reactModule2) {
            this.reactModule2 = Preconditions.checkNotNull(reactModule2);
            return this;
        }

        /**
         * A null argument throws NullPointerException here; calling again replaces the earlier
         * component.
         */
        public Builder setUserComponent(UserComponent userComponent) {
            this.userComponent = Preconditions.checkNotNull(userComponent);
            return this;
        }

        /**
         * Throws IllegalStateException if either setter was never called. Each call makes a new
         * component, so two builds from one Builder yield two components with separate scoped
         * ReactInstanceManager and bundle bindings.
         */
        public ReactUserComponent build() {
            Preconditions.checkBuilderRequirement(reactModule2, ReactModule2.class);
            Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
            return new ReactComponentImpl(reactModule2, userComponent);
        }

        /**
         * Private so instances come only from ReactComponentImpl.builder().
         */
        private Builder() {}
    }}
