package com.dalveren.app.sdk.dagger2;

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
import com.dalveren.addon.userinfo.UserInfoModuleBase;
import com.dalveren.addon.youtubeaccount.AbstractYoutubeAccount;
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
import com.dalveren.app.data.store.CustomerOrderCountStore;
import com.dalveren.app.data.store.CustomerOrderIdStore;
import com.dalveren.app.data.store.DataPointStore;
import com.dalveren.app.data.store.DeeplinkWhitelistStore;
import com.dalveren.app.data.store.DeviceListStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.MeFeatureStore;
import com.dalveren.app.data.store.MessageIdLinkStore;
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
import com.dalveren.app.data.store.ShopStore;
import com.dalveren.app.data.store.ShortcutStore;
import com.dalveren.app.data.store.StorageMetricsStore;
import com.dalveren.app.data.store.ToolTipStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.UnRepliedChatStore;
import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.data.store.UploadStore2;
import com.dalveren.app.data.store.UserLoginStore;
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
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.domain.data.order.xfactory.OrderLogicProcessor;
import com.dalveren.app.domain.interactor.CacheInteractor;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor;
import com.dalveren.app.domain.interactor.SdkInteractor;
import com.dalveren.app.domain.interactor.SendChatInteractor;
import com.dalveren.app.domain.interactor.ShopeeVideoBottomTabRedDotInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.chat.MarkVideoAsFailedInteractor;
import com.dalveren.app.domain.interactor.chat.UploadAndSendImageInteractor;
import com.dalveren.app.domain.interactor.chat.UploadAndSendVideoInteractor;
import com.dalveren.app.domain.interactor.friends.FriendsStatusTabRedDotInteractor;
import com.dalveren.app.domain.interactor.friends.GetRedBadgeCountInteractor;
import com.dalveren.app.inappupdate.InAppUpdateApi;
import com.dalveren.app.manager.ChatBadgeResyncManager;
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
import com.dalveren.app.network.http.api.ReservedApi;
import com.dalveren.app.network.http.api.ReservedApi2;
import com.dalveren.app.network.http.api.SearchMyCustomerApi;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.network.processors.CartAllOrdersProcessor;
import com.dalveren.app.network.processors.CheckUserBlockedProcessor;
import com.dalveren.app.network.processors.DeleteItemCommentProcessor;
import com.dalveren.app.network.processors.GetOfferListProcessor;
import com.dalveren.app.network.processors.GetRecentItemsProcessor;
import com.dalveren.app.network.processors.GetSubCategoryProcessor;
import com.dalveren.app.network.processors.GetUserBriefProcessor;
import com.dalveren.app.network.processors.OrdersnHintProcessor;
import com.dalveren.app.network.processors.UpdateContactProcessor;
import com.dalveren.app.network.processors.extended.CartCountProcessor;
import com.dalveren.app.network.processors.extended.TobLogoutProcessor;
import com.dalveren.app.network.processors.extended.TobTokenLoginProcessor;
import com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor;
import com.dalveren.app.network.processors.login.LoginProcessor;
import com.dalveren.app.network.processors.login.LogoutProcessor;
import com.dalveren.app.network.processors.login.RegisterProcessor;
import com.dalveren.app.network.processors.notification.BalanceUpdateProcessor;
import com.dalveren.app.network.processors.notification.ChatMultiMarkReadNotificationProcessor;
import com.dalveren.app.network.processors.notification.ChatMultiMarkUnreadNotificationProcessor;
import com.dalveren.app.network.processors.notification.CheckoutPaidProcessor;
import com.dalveren.app.network.processors.notification.EmailVerifiedProcessor;
import com.dalveren.app.network.processors.notification.NewActivityProcessor;
import com.dalveren.app.network.processors.notification.NewItemProcessor;
import com.dalveren.app.network.processors.notification.UserInfoProcessor;
import com.dalveren.app.network.processors.notification.chatnoti.UnrepliedChatClearProcessor;
import com.dalveren.app.network.processors.notification.chatnoti.UnrepliedChatRemoveProcessor;
import com.dalveren.app.network.processors.notification.offer.OfferChangedProcessor;
import com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor;
import com.dalveren.app.network.processors.order.OrderBatchSaver;
import com.dalveren.app.network.processors.order.OrderRateProcessor;
import com.dalveren.app.network.processors.order.ReturnListProcessor;
import com.dalveren.app.network.processors.order.ReturnRefundListProcessor;
import com.dalveren.app.network.processors.order.UnpaidOrdersProcessor;
import com.dalveren.app.network.request.login.util.SdkTagInjector;
import com.dalveren.app.network.tracking.TcpErrorTracker;
import com.dalveren.app.react.modules.app.data.AppsFlyerStore;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.react.processor.FloatingBannerCloseProcessor;
import com.dalveren.app.react.processor.FloatingBannerShowProcessor;
import com.dalveren.app.react.processor.MeFeedsPageUpdateProcessor;
import com.dalveren.app.react.processor.PageDidMountProcessor;
import com.dalveren.app.react.processor.PageRecyclerViewMountProcessor;
import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.app.sdk.ShopeeSdkMembersInjector;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.follow.following.ContactInteractor;
import com.dalveren.app.ui.home.helper.RiskLevelCalculator;
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi;
import com.dalveren.app.ui.subaccount.data.network.processors.AgentChatMsgProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.AgentSendChatResponseProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerChatMsgIdsProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerChatMsgProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerPushChatProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerSendChatProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerSendChatResponseProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.ChatMsgIdsProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.ChatMsgProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.ClearedProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.ConvStatusProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.MassConvStatusProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.MassReadProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.MassUnreadProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.OfferProcessor;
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
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.EventBusPublisher;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.FeatureToggleManager2;
import com.dalveren.app.util.MediaCallback;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.NetworkStateProvider;
import com.dalveren.app.util.StorageBenchmarkHelper;
import com.dalveren.app.util.TimeFormatter;
import com.dalveren.app.util.datastore.FlagDataStore;
import com.dalveren.app.util.file.uploaders.ImageUploader;
import com.dalveren.app.util.file.uploaders.VideoUploader;
import com.dalveren.app.util.friends.UpdateRelationInfoInteractor;
import com.dalveren.app.util.jobs.SendBizChatJob;
import com.dalveren.app.util.jobs.SendChatJob;
import com.dalveren.app.util.jobs.UploadImageJob;
import com.dalveren.app.util.product.ProductUploader;
import com.dalveren.app.util.tcp.TcpHeartbeatScheduler;
import com.dalveren.app.web.processor.WebDidFinishToBLoginProcessor;
import com.dalveren.app.web.processor.WebFabSectionProcessor;
import com.dalveren.arch.network.ShopeeNetworkDataSource;
import com.dalveren.arch.network.store.NetworkStoreHandle;
import com.dalveren.friends.FriendsModule;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.libdeviceinfo.DeviceInfoCollector;
import com.dalveren.navigator.Navigator;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.chat.internal.ConversationManager;
import com.dalveren.sdk.modules.ui.lifecycle.LifecycleModule;
import com.dalveren.sdk.modules.ui.navigator.NavigatorModule;
import com.dalveren.sharing.Sharing;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.twitter.TwitterClient;
import com.ixtefen.sticker.StickerManager;
import com.path.android.jobqueue.JobManager;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * The SDK graph, in the form Dagger generates it: the user graph's bindings are handed on from
 * appComponent; the SDK modules come from SdkModule's factories, and ShopeeSdkManager gets them
 * with its interactors through inject2.
 */
public final class DaggerSdkComponent implements SdkComponent {
  private final UserComponent appComponent;
  private final SdkModule sdkModule;
  private Provider<LifecycleManager> appLifeCycleManagerProvider;
  private Provider<LifecycleModule> provideLifecycleProvider;
  private Provider<InstagramClient> instagramClientProvider;
  private Provider<NavigatorModule> provideNavigatorProvider;
  private Provider<SocialAccountController> socialAccountRequestProvider;
  private Provider<Sharing> sharingProvider;
  private Provider<ZenbedexAddon> zenbedexAddonProvider;
  private Provider<SdkModules> provideSdkModulesProvider;
  private Provider<SdkInteractor> sdkInteractorProvider;
  private Provider<SendChatInteractor> sendChatInteractorProvider;

  private DaggerSdkComponent(UserComponent appComponent, SdkModule sdkModule) {
    this.appComponent = appComponent;
    this.sdkModule = sdkModule;
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize() {
    this.appLifeCycleManagerProvider = () -> Preconditions.checkNotNull(appComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method");
    this.provideLifecycleProvider = SdkModuleLifecycleFactory.create(sdkModule, appLifeCycleManagerProvider);
    this.instagramClientProvider = () -> Preconditions.checkNotNull(appComponent.instagramClient(), "Cannot return null from a non-@Nullable component method");
    this.provideNavigatorProvider = SdkModuleNavigatorFactory.create(sdkModule);
    this.socialAccountRequestProvider = () -> Preconditions.checkNotNull(appComponent.socialAccountRequest(), "Cannot return null from a non-@Nullable component method");
    this.sharingProvider = () -> Preconditions.checkNotNull(appComponent.sharing(), "Cannot return null from a non-@Nullable component method");
    this.zenbedexAddonProvider = () -> Preconditions.checkNotNull(appComponent.zenbedexAddon(), "Cannot return null from a non-@Nullable component method");
    this.provideSdkModulesProvider = SdkModuleSdkFactory.create(sdkModule, provideLifecycleProvider, instagramClientProvider, provideNavigatorProvider, socialAccountRequestProvider, sharingProvider, zenbedexAddonProvider);
    this.sdkInteractorProvider = SdkInteractor::new;
    this.sendChatInteractorProvider = () -> new SendChatInteractor(appComponent.dataEventBus(), appComponent.chatStore(), new PChatStore(), appComponent.loggedInUser(), appComponent.jobManager());
  }

  @Override
  public void inject2(ShopeeSdkManager manager) {
    injectShopeeSdkManager(manager);
  }

  private ShopeeSdkManager injectShopeeSdkManager(ShopeeSdkManager instance) {
    ShopeeSdkMembersInjector.injectModules(instance, provideSdkModulesProvider.get());
    ShopeeSdkMembersInjector.injectInteractorProvider(instance, DoubleCheck.lazy(sdkInteractorProvider));
    ShopeeSdkMembersInjector.injectSendChatProvider(instance, DoubleCheck.lazy(sendChatInteractorProvider));
    ShopeeSdkMembersInjector.injectComponent(instance, Preconditions.checkNotNull(appComponent.app(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public ActionRequiredCounter actionRequiredCounter() {
    return Preconditions.checkNotNull(appComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityCounter activityCounter() {
    return Preconditions.checkNotNull(appComponent.activityCounter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatCounter chatCounter() {
    return Preconditions.checkNotNull(appComponent.chatCounter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FollowCounter followCounter() {
    return Preconditions.checkNotNull(appComponent.followCounter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MeCounter meCounter() {
    return Preconditions.checkNotNull(appComponent.meCounter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserInfo loggedInUser() {
    return Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopeeApplication app() {
    return Preconditions.checkNotNull(appComponent.app(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LifecycleManager appLifeCycleManager() {
    return Preconditions.checkNotNull(appComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UploadStore uploadStore() {
    return Preconditions.checkNotNull(appComponent.uploadStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UnreadStore unreadStore() {
    return Preconditions.checkNotNull(appComponent.unreadStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UnRepliedChatStore unRepliedChatStore() {
    return Preconditions.checkNotNull(appComponent.unRepliedChatStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ProductListStore productListStore() {
    return Preconditions.checkNotNull(appComponent.productListStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ForbiddenZoneStore forbiddenZoneStore() {
    return Preconditions.checkNotNull(appComponent.forbiddenZoneStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceListStore deviceListStore() {
    return Preconditions.checkNotNull(appComponent.deviceListStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BlacklistStore blacklistStore() {
    return Preconditions.checkNotNull(appComponent.blacklistStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ContactStore shopeeContactStore() {
    return Preconditions.checkNotNull(appComponent.shopeeContactStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SearchKeywordsStore searchKeywordStore() {
    return Preconditions.checkNotNull(appComponent.searchKeywordStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SearchMyCustomerApi searchMyCustomerApi() {
    return Preconditions.checkNotNull(appComponent.searchMyCustomerApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MeFeatureStore meFeatureStore() {
    return Preconditions.checkNotNull(appComponent.meFeatureStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ProductUploader productUploader() {
    return Preconditions.checkNotNull(appComponent.productUploader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionRequestStore permissionStore() {
    return Preconditions.checkNotNull(appComponent.permissionStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToolTipStore toolTipStore() {
    return Preconditions.checkNotNull(appComponent.toolTipStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatStore chatStore() {
    return Preconditions.checkNotNull(appComponent.chatStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConversationManager chatSdkMessageStore() {
    return Preconditions.checkNotNull(appComponent.chatSdkMessageStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UploadAndSendImageInteractor uploadAndSendImageMessageInteractor() {
    return Preconditions.checkNotNull(appComponent.uploadAndSendImageMessageInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UploadAndSendVideoInteractor uploadAndSendVideoMessageInteractor() {
    return Preconditions.checkNotNull(appComponent.uploadAndSendVideoMessageInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UploadStore2 productUploadStore() {
    return Preconditions.checkNotNull(appComponent.productUploadStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OrderRateStore ratingShopeeStore() {
    return Preconditions.checkNotNull(appComponent.ratingShopeeStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Tracker tracker() {
    return Preconditions.checkNotNull(appComponent.tracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UiStatusStore uiStatusStore() {
    return Preconditions.checkNotNull(appComponent.uiStatusStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatListLoadingStore chatListLoadingStore() {
    return Preconditions.checkNotNull(appComponent.chatListLoadingStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStore deviceStore() {
    return Preconditions.checkNotNull(appComponent.deviceStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThemeStore themeStore() {
    return Preconditions.checkNotNull(appComponent.themeStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ABTestingConfigManager aBTestingConfigManager() {
    return Preconditions.checkNotNull(appComponent.aBTestingConfigManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SettingConfigStore settingConfigStore() {
    return Preconditions.checkNotNull(appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RegionConfigStore regionConfigStore() {
    return Preconditions.checkNotNull(appComponent.regionConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShareConfigStore shareConfigStore() {
    return Preconditions.checkNotNull(appComponent.shareConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CacheInteractor cleanTemporaryFilesInteractor() {
    return Preconditions.checkNotNull(appComponent.cleanTemporaryFilesInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActionRequiredDeleteCache actionRequiredDeleteCache() {
    return Preconditions.checkNotNull(appComponent.actionRequiredDeleteCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityTracker activityTracker() {
    return Preconditions.checkNotNull(appComponent.activityTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ClientStatsSyncManager clientStatsSyncManager() {
    return Preconditions.checkNotNull(appComponent.clientStatsSyncManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FabricClient fabricClient() {
    return Preconditions.checkNotNull(appComponent.fabricClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TimeFormatter timeUtil() {
    return Preconditions.checkNotNull(appComponent.timeUtil(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageBenchmarkHelper diskBenchmarkUtil() {
    return Preconditions.checkNotNull(appComponent.diskBenchmarkUtil(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkStateProvider networkUtil() {
    return Preconditions.checkNotNull(appComponent.networkUtil(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EventBusHelper uiEventBus() {
    return Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastModule toastAddon() {
    return Preconditions.checkNotNull(appComponent.toastAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionsAddon permissionAddon() {
    return Preconditions.checkNotNull(appComponent.permissionAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BizChatStore bizChatStore() {
    return Preconditions.checkNotNull(appComponent.bizChatStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BizChatMessageStore bizChatMessageStore() {
    return Preconditions.checkNotNull(appComponent.bizChatMessageStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BizChatParticipantStore bizChatParticipantStore() {
    return Preconditions.checkNotNull(appComponent.bizChatParticipantStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BizChatBadgeStore bizChatBadgeStore() {
    return Preconditions.checkNotNull(appComponent.bizChatBadgeStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TwitterClient twitterClient() {
    return Preconditions.checkNotNull(appComponent.twitterClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public InstagramClient instagramClient() {
    return Preconditions.checkNotNull(appComponent.instagramClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginStore loginStore() {
    return Preconditions.checkNotNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserLoginStore userLoginStore() {
    return Preconditions.checkNotNull(appComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotificationSoundStore notificationSoundUserStore() {
    return Preconditions.checkNotNull(appComponent.notificationSoundUserStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShortcutStore messageShortcutStore() {
    return Preconditions.checkNotNull(appComponent.messageShortcutStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DataPointStore dataPointStore() {
    return Preconditions.checkNotNull(appComponent.dataPointStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ScreenTracker marketingTrackingSession() {
    return Preconditions.checkNotNull(appComponent.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityIdStore activityIdStoreStore() {
    return Preconditions.checkNotNull(appComponent.activityIdStoreStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MessageIdLinkStore chatMediaStore() {
    return Preconditions.checkNotNull(appComponent.chatMediaStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopeeVideoBottomTabRedDotInteractor fetchShopeeVideoBottomBarRedDotInteractor() {
    return Preconditions.checkNotNull(appComponent.fetchShopeeVideoBottomBarRedDotInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeatureToggleManager featureToggleManager() {
    return Preconditions.checkNotNull(appComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeatureToggleManager2 featureToggleManagerV0() {
    return Preconditions.checkNotNull(appComponent.featureToggleManagerV0(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CoinAnimationPlugin coinAnimationAddon() {
    return Preconditions.checkNotNull(appComponent.coinAnimationAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ScreenAddon deviceScreenAddOn() {
    return Preconditions.checkNotNull(appComponent.deviceScreenAddOn(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageMetricsStore deviceStatsStore() {
    return Preconditions.checkNotNull(appComponent.deviceStatsStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BiometricAuthStore biometricAuthStore() {
    return Preconditions.checkNotNull(appComponent.biometricAuthStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActionTracker actionTracker() {
    return Preconditions.checkNotNull(appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OrderNotiStore orderNotiStore() {
    return Preconditions.checkNotNull(appComponent.orderNotiStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OrderCountStore orderCountStore() {
    return Preconditions.checkNotNull(appComponent.orderCountStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatBadgeStore chatBadgeStore() {
    return Preconditions.checkNotNull(appComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatBadgeUpdateInteractor chatBadgeUpdateInteractor() {
    return Preconditions.checkNotNull(appComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeeplinkWhitelistStore deeplinkWhitelistStore() {
    return Preconditions.checkNotNull(appComponent.deeplinkWhitelistStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatSortStore pChatSettingStore() {
    return Preconditions.checkNotNull(appComponent.pChatSettingStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ClearNotificationInteractor clearNotificationInteractor() {
    return Preconditions.checkNotNull(appComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotiSoundConfigStore notiSoundConfigStore() {
    return Preconditions.checkNotNull(appComponent.notiSoundConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BizChatApi bizChatApi() {
    return Preconditions.checkNotNull(appComponent.bizChatApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BroadcastApi broadcastApi() {
    return Preconditions.checkNotNull(appComponent.broadcastApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatApi chatApi() {
    return Preconditions.checkNotNull(appComponent.chatApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WhatsappUrlApi whatsappAuthApi() {
    return Preconditions.checkNotNull(appComponent.whatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WhatsappAuthStore whatsappAuthStore() {
    return Preconditions.checkNotNull(appComponent.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ClientRefreshApi clientRefreshApi() {
    return Preconditions.checkNotNull(appComponent.clientRefreshApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CoinApi coinApi() {
    return Preconditions.checkNotNull(appComponent.coinApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReservedApi dataPointApi() {
    return Preconditions.checkNotNull(appComponent.dataPointApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReservedApi2 loginStatusApi() {
    return Preconditions.checkNotNull(appComponent.loginStatusApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OtpApi otpV4Api() {
    return Preconditions.checkNotNull(appComponent.otpV4Api(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatMessageStoreRouter subAccountChatStore() {
    return Preconditions.checkNotNull(appComponent.subAccountChatStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopStore crossUserStatusStore() {
    return Preconditions.checkNotNull(appComponent.crossUserStatusStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RiskLevelCalculator firstLaunchHelper() {
    return Preconditions.checkNotNull(appComponent.firstLaunchHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SubAccountUnreadStore saChatBadgeHelperStore() {
    return Preconditions.checkNotNull(appComponent.saChatBadgeHelperStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UploadManager getUploadManager() {
    return Preconditions.checkNotNull(appComponent.getUploadManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Navigator navigator2() {
    return Preconditions.checkNotNull(appComponent.navigator2(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BottomTabBarStore bottomTabBarStore() {
    return Preconditions.checkNotNull(appComponent.bottomTabBarStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CustomerOrderCountStore customerOrderCountStore() {
    return Preconditions.checkNotNull(appComponent.customerOrderCountStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpHeartbeatScheduler tcpPingHelper() {
    return Preconditions.checkNotNull(appComponent.tcpPingHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpErrorTracker tcpPerfTracker() {
    return Preconditions.checkNotNull(appComponent.tcpPerfTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AppsFlyerStore provideAppsFlyerStore() {
    return Preconditions.checkNotNull(appComponent.provideAppsFlyerStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BeetalkClient retryPolicyManager() {
    return Preconditions.checkNotNull(appComponent.retryPolicyManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ServerUrlRotator serverManager() {
    return Preconditions.checkNotNull(appComponent.serverManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkEventBus dataEventBus() {
    return Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EventBusPublisher userAccountEventBus() {
    return Preconditions.checkNotNull(appComponent.userAccountEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public JobManager jobManager() {
    return Preconditions.checkNotNull(appComponent.jobManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StickerManager stickerManager() {
    return Preconditions.checkNotNull(appComponent.stickerManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MarkVideoAsFailedInteractor markMessageAsProcessFailedInteractor() {
    return Preconditions.checkNotNull(appComponent.markMessageAsProcessFailedInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SdkTagInjector sdkTagInjector() {
    return Preconditions.checkNotNull(appComponent.sdkTagInjector(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AdsApi adsApi() {
    return Preconditions.checkNotNull(appComponent.adsApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ImagePickerPackage imagePickerAddon() {
    return Preconditions.checkNotNull(appComponent.imagePickerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SocialAccountController socialAccountRequest() {
    return Preconditions.checkNotNull(appComponent.socialAccountRequest(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotifyBridge notifyAddon() {
    return Preconditions.checkNotNull(appComponent.notifyAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public InstalledCheckerBridgeFactory appInstalledCheckerAddon() {
    return Preconditions.checkNotNull(appComponent.appInstalledCheckerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ApplicationModules applicationAddon() {
    return Preconditions.checkNotNull(appComponent.applicationAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoggerAddon loggerAddon() {
    return Preconditions.checkNotNull(appComponent.loggerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ProgressAddon progressAddon() {
    return Preconditions.checkNotNull(appComponent.progressAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaCallback chatMediaDataInjector() {
    return Preconditions.checkNotNull(appComponent.chatMediaDataInjector(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Sharing sharing() {
    return Preconditions.checkNotNull(appComponent.sharing(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BaseShareAddon shareAddon() {
    return Preconditions.checkNotNull(appComponent.shareAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DataStorePackage dataStoreAddon() {
    return Preconditions.checkNotNull(appComponent.dataStoreAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FlagDataStore migrationDataStore() {
    return Preconditions.checkNotNull(appComponent.migrationDataStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PersonalizedPrefillStore searchPrefillStore() {
    return Preconditions.checkNotNull(appComponent.searchPrefillStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DataBridgeTransformer transformer() {
    return Preconditions.checkNotNull(appComponent.transformer(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ClipboardPlugin clipboardAddon() {
    return Preconditions.checkNotNull(appComponent.clipboardAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BITrackerAddonBase biTrackerAddon() {
    return Preconditions.checkNotNull(appComponent.biTrackerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AuthenticationPackage authenticationAddon() {
    return Preconditions.checkNotNull(appComponent.authenticationAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActionSheetAddon actionSheetAddon() {
    return Preconditions.checkNotNull(appComponent.actionSheetAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShakeBridgeFactory shakeAddon() {
    return Preconditions.checkNotNull(appComponent.shakeAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OkHttpClient okHttpClient() {
    return Preconditions.checkNotNull(appComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Retrofit retrofit() {
    return Preconditions.checkNotNull(appComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopeeNetworkDataSource shopeeNetworkDataSource() {
    return Preconditions.checkNotNull(appComponent.shopeeNetworkDataSource(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkStoreHandle shopeeNetworkDataStore() {
    return Preconditions.checkNotNull(appComponent.shopeeNetworkDataStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotificationSoundApi notificationSoundApi() {
    return Preconditions.checkNotNull(appComponent.notificationSoundApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public GeoAddressApi geoApi() {
    return Preconditions.checkNotNull(appComponent.geoApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomePageApi nativeHomePageApi() {
    return Preconditions.checkNotNull(appComponent.nativeHomePageApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LogUploadApi logAPI() {
    return Preconditions.checkNotNull(appComponent.logAPI(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AccountApi logoutAPI() {
    return Preconditions.checkNotNull(appComponent.logoutAPI(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public InAppUpdateApi inAppConfigApi() {
    return Preconditions.checkNotNull(appComponent.inAppConfigApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public InAppUpdateStore inAppUpdateStore() {
    return Preconditions.checkNotNull(appComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileLoaderModuleBase fileLoaderAddon() {
    return Preconditions.checkNotNull(appComponent.fileLoaderAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LayoutInspectorBridgeFactory layoutInspectorAddon() {
    return Preconditions.checkNotNull(appComponent.layoutInspectorAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileBridgeModules fileAddon() {
    return Preconditions.checkNotNull(appComponent.fileAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FilePickerFactory filePickerAddon() {
    return Preconditions.checkNotNull(appComponent.filePickerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FilePreviewBridgeFactory filePreviewAddon() {
    return Preconditions.checkNotNull(appComponent.filePreviewAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StatusBarAddon statusBarAddon() {
    return Preconditions.checkNotNull(appComponent.statusBarAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CertPinningEnforcer certPinningEnforcer() {
    return Preconditions.checkNotNull(appComponent.certPinningEnforcer(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ScreenshotFeature screenshotAddon() {
    return Preconditions.checkNotNull(appComponent.screenshotAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ScreenshotController screenshotProvider() {
    return Preconditions.checkNotNull(appComponent.screenshotProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopeeTrackLogger shopeeTrackLogger() {
    return Preconditions.checkNotNull(appComponent.shopeeTrackLogger(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SubaccountChatApi subAccountAPI() {
    return Preconditions.checkNotNull(appComponent.subAccountAPI(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SAConversationStore subAccountConversationStore() {
    return Preconditions.checkNotNull(appComponent.subAccountConversationStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SAToAgentConversationStore saToAgentConversationStore() {
    return Preconditions.checkNotNull(appComponent.saToAgentConversationStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SAToBuyerConversationStore saToBuyerConversationStore() {
    return Preconditions.checkNotNull(appComponent.saToBuyerConversationStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SAToAgentChatMessageStore toAgentChatMessageStore() {
    return Preconditions.checkNotNull(appComponent.toAgentChatMessageStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SAToBuyerChatMessageStore toBuyerChatMessageStore() {
    return Preconditions.checkNotNull(appComponent.toBuyerChatMessageStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DistributionStatusStore subAccountStatusStore() {
    return Preconditions.checkNotNull(appComponent.subAccountStatusStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SAMarkMessageAsProcessFailedInteractor saMarkMessageAsProcessFailedInteractor() {
    return Preconditions.checkNotNull(appComponent.saMarkMessageAsProcessFailedInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SAUploadAndSendImageInteractor saUploadAndSendImageChatInteractor() {
    return Preconditions.checkNotNull(appComponent.saUploadAndSendImageChatInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SAUploadAndSendVideoInteractor saUploadAndSendVideoChatInteractor() {
    return Preconditions.checkNotNull(appComponent.saUploadAndSendVideoChatInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DataPointJobConfigStore dataPointJobConfigStore() {
    return Preconditions.checkNotNull(appComponent.dataPointJobConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReactJobConfigStore reactJobConfigStore() {
    return Preconditions.checkNotNull(appComponent.reactJobConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BannerStore bannerStore() {
    return Preconditions.checkNotNull(appComponent.bannerStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SAConversationInfoStore subAccountConversationInfoStore() {
    return Preconditions.checkNotNull(appComponent.subAccountConversationInfoStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SAOfferListStore saProductListStore() {
    return Preconditions.checkNotNull(appComponent.saProductListStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public GetFriendInfoInteractor getFriendInfoInteractor() {
    return Preconditions.checkNotNull(appComponent.getFriendInfoInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UpdateRelationInfoInteractor updateRelationInfoInteractor() {
    return Preconditions.checkNotNull(appComponent.updateRelationInfoInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ContactInteractor getContactInteractor() {
    return Preconditions.checkNotNull(appComponent.getContactInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FriendsStatusTabRedDotInteractor friendsStatusTabBadgeInteractor() {
    return Preconditions.checkNotNull(appComponent.friendsStatusTabBadgeInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public GetRedBadgeCountInteractor getRedBadgeCountInteractor() {
    return Preconditions.checkNotNull(appComponent.getRedBadgeCountInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FriendsModule friendsModule() {
    return Preconditions.checkNotNull(appComponent.friendsModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocationAddon locationAddon() {
    return Preconditions.checkNotNull(appComponent.locationAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkInfoBridge networkInfoAddon() {
    return Preconditions.checkNotNull(appComponent.networkInfoAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PhoneNumberAddon phoneNumberAddon() {
    return Preconditions.checkNotNull(appComponent.phoneNumberAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PrinterModuleFactory printerAddon() {
    return Preconditions.checkNotNull(appComponent.printerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ZenbedexAddon zenbedexAddon() {
    return Preconditions.checkNotNull(appComponent.zenbedexAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaBrowserPlugin mediaBrowserAddon() {
    return Preconditions.checkNotNull(appComponent.mediaBrowserAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloaderAddon fileDownloaderAddon() {
    return Preconditions.checkNotNull(appComponent.fileDownloaderAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CustomEventFeaturesPackage customEventFeaturesAddon() {
    return Preconditions.checkNotNull(appComponent.customEventFeaturesAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public InAppUpdateAddon inAppUpdateAddon() {
    return Preconditions.checkNotNull(appComponent.inAppUpdateAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public GeofenceApi geofenceAPI() {
    return Preconditions.checkNotNull(appComponent.geofenceAPI(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DigitalSignaturePlugin digitalSignatureAddon() {
    return Preconditions.checkNotNull(appComponent.digitalSignatureAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfoCollector deviceInfoCollector() {
    return Preconditions.checkNotNull(appComponent.deviceInfoCollector(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RnBundleFeatureFlags rnConfigProvider() {
    return Preconditions.checkNotNull(appComponent.rnConfigProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatBadgeResyncManager chatBadgeResyncManager() {
    return Preconditions.checkNotNull(appComponent.chatBadgeResyncManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeatureToggleMappingApi featureToggleMappingApi() {
    return Preconditions.checkNotNull(appComponent.featureToggleMappingApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeatureToggleMappingApi nonLivefeatureToggleMappingApi() {
    return Preconditions.checkNotNull(appComponent.nonLivefeatureToggleMappingApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserInfoModuleBase userInfoAddon() {
    return Preconditions.checkNotNull(appComponent.userInfoAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DataBridgePackage dataBridgeAddon() {
    return Preconditions.checkNotNull(appComponent.dataBridgeAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DataPointPackage dataPointAddon() {
    return Preconditions.checkNotNull(appComponent.dataPointAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DataBridgeHelper dataBridgeHandler() {
    return Preconditions.checkNotNull(appComponent.dataBridgeHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BaseAsyncStoragePackage asyncStorageAddon() {
    return Preconditions.checkNotNull(appComponent.asyncStorageAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BiometricAuthPackage biometricAuthAddon() {
    return Preconditions.checkNotNull(appComponent.biometricAuthAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ContactPickerBase contactPickerAddon() {
    return Preconditions.checkNotNull(appComponent.contactPickerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ModelDownloaderPackage auroraModelDownloadAddon() {
    return Preconditions.checkNotNull(appComponent.auroraModelDownloadAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FirebasePerfFactory firebasePerformanceAddon() {
    return Preconditions.checkNotNull(appComponent.firebasePerformanceAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FirebasePerfService firebasePerformanceProvider() {
    return Preconditions.checkNotNull(appComponent.firebasePerformanceProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FirebaseIdBridgeFactory firebaseAddon() {
    return Preconditions.checkNotNull(appComponent.firebaseAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AbstractFirebaseTrackerPackage firebaseTrackerAddon() {
    return Preconditions.checkNotNull(appComponent.firebaseTrackerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AbstractYoutubeAccount youtubeAccountAddon() {
    return Preconditions.checkNotNull(appComponent.youtubeAccountAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(ActivityCounter counter) {
    appComponent.inject(counter);
  }

  @Override
  public void inject(MeCounter meCounter) {
    appComponent.inject(meCounter);
  }

  @Override
  public void inject(ChatCounter chatCounter) {
    appComponent.inject(chatCounter);
  }

  @Override
  public void inject(ActionRequiredCounter actionRequiredCounter) {
    appComponent.inject(actionRequiredCounter);
  }

  @Override
  public void inject(FollowCounter followCounter) {
    appComponent.inject(followCounter);
  }

  @Override
  public void inject(UploadJob uploadJob) {
    appComponent.inject(uploadJob);
  }

  @Override
  public void inject(SendBizChatJob sendBizChatJob) {
    appComponent.inject(sendBizChatJob);
  }

  @Override
  public void inject(UploadImageJob job) {
    appComponent.inject(job);
  }

  @Override
  public void inject(SendChatJob job) {
    appComponent.inject(job);
  }

  @Override
  public void inject(ClientStatsProcessor.ClientStatsHandler job) {
    appComponent.inject(job);
  }

  @Override
  public void inject(SAToBuyerSendChatJob job) {
    appComponent.inject(job);
  }

  @Override
  public void inject(SAToAgentSendChatJob job) {
    appComponent.inject(job);
  }

  @Override
  public void inject(ImageUploader imageUploader) {
    appComponent.inject(imageUploader);
  }

  @Override
  public void inject(VideoUploader videoUploader) {
    appComponent.inject(videoUploader);
  }

  @Override
  public CheckoutPaidProcessor.CheckoutPaidHandler checkoutPaidProcessor() {
    return Preconditions.checkNotNull(appComponent.checkoutPaidProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginProcessor.SubAccountSwitchHandler afterCookieSyncSubProcessor() {
    return Preconditions.checkNotNull(appComponent.afterCookieSyncSubProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ClientStatsProcessor clientStatsProcessor() {
    return Preconditions.checkNotNull(appComponent.clientStatsProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeleteItemCommentProcessor.DeleteItemCommentHandler delItemCommentProcessor() {
    return Preconditions.checkNotNull(appComponent.delItemCommentProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EmailVerifiedProcessor.EmailVerifiedHandler emailVerifiedProcessor() {
    return Preconditions.checkNotNull(appComponent.emailVerifiedProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BalanceUpdateProcessor.WalletBarHandler getBalanceUpdateProcessor() {
    return Preconditions.checkNotNull(appComponent.getBalanceUpdateProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CartAllOrdersProcessor.CartAllOrdersHandler getCartGetAllOrdersProcessor() {
    return Preconditions.checkNotNull(appComponent.getCartGetAllOrdersProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OrdersnHintProcessor.OrdersnHintHandler getOrdersnHintProcessor() {
    return Preconditions.checkNotNull(appComponent.getOrdersnHintProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public GetUserBriefProcessor.UserBriefHandler getUserBriefProcessor() {
    return Preconditions.checkNotNull(appComponent.getUserBriefProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserInfoProcessor getUserInfoProcessor() {
    return Preconditions.checkNotNull(appComponent.getUserInfoProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LogoutProcessor.LogoutHandler logoutProcessor() {
    return Preconditions.checkNotNull(appComponent.logoutProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NewActivityProcessor.NewActivityHandler newActivityProcessor() {
    return Preconditions.checkNotNull(appComponent.newActivityProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CheckUserBlockedProcessor.CheckUserBlockedHandler newCheckUserBlockedProcessor() {
    return Preconditions.checkNotNull(appComponent.newCheckUserBlockedProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public GetOfferListProcessor.GetOfferListHandler newGetOfferListProcessor() {
    return Preconditions.checkNotNull(appComponent.newGetOfferListProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public GetRecentItemsProcessor.RecentItemsHandler newGetRecentItemsProcessor() {
    return Preconditions.checkNotNull(appComponent.newGetRecentItemsProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public GetSubCategoryProcessor.SubCategoryHandler newGetSubCategoryProcessor() {
    return Preconditions.checkNotNull(appComponent.newGetSubCategoryProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NewItemProcessor.NewItemHandler newItemProcessor() {
    return Preconditions.checkNotNull(appComponent.newItemProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginProcessor.LoginResultHandler newLoginProcessor() {
    return Preconditions.checkNotNull(appComponent.newLoginProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginProcessor.LoginSuccessHandler newLoginSubProcessor() {
    return Preconditions.checkNotNull(appComponent.newLoginSubProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RegisterProcessor.RegisterHandler newRegisterProcessor() {
    return Preconditions.checkNotNull(appComponent.newRegisterProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CartCountProcessor.CartCountNotifier cartGetCountProcessor() {
    return Preconditions.checkNotNull(appComponent.cartGetCountProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatMultiMarkReadNotificationProcessor.MassMarkReadHandler chatMultiMarkReadProcessor() {
    return Preconditions.checkNotNull(appComponent.chatMultiMarkReadProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatMultiMarkUnreadNotificationProcessor.MassMarkUnreadHandler chatMultiMarkUnreadProcessor() {
    return Preconditions.checkNotNull(appComponent.chatMultiMarkUnreadProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OfferChangedProcessor.OfferChangedHandler offerChangedProcessor() {
    return Preconditions.checkNotNull(appComponent.offerChangedProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.order.OrderListProcessor.OrderListHandler orderListProcessor() {
    return Preconditions.checkNotNull(appComponent.orderListProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OrderRateProcessor.OrderRateHandler orderRateProcessor() {
    return Preconditions.checkNotNull(appComponent.orderRateProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OrderBatchSaver orderReturnProcessor() {
    return Preconditions.checkNotNull(appComponent.orderReturnProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OrderUpdateProcessor.OrderUpdateHandler orderUpdateProcessor() {
    return Preconditions.checkNotNull(appComponent.orderUpdateProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FloatingBannerCloseProcessor.FloatingBannerCloseHandler reactHomeFloatingBannerWillCloseProcessor() {
    return Preconditions.checkNotNull(appComponent.reactHomeFloatingBannerWillCloseProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FloatingBannerShowProcessor.FloatingBannerShowHandler reactHomeFloatingBannerWillShowProcessor() {
    return Preconditions.checkNotNull(appComponent.reactHomeFloatingBannerWillShowProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PageRecyclerViewMountProcessor.PageRecyclerViewMountHandler reactHomePageRecyclerViewMountProcessor() {
    return Preconditions.checkNotNull(appComponent.reactHomePageRecyclerViewMountProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MeFeedsPageUpdateProcessor.MeFeedsPageUpdateHandler reactMeFeedsPageUpdateProcessor() {
    return Preconditions.checkNotNull(appComponent.reactMeFeedsPageUpdateProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PageDidMountProcessor.PageDidMountHandler reactPageDidMountProcessor() {
    return Preconditions.checkNotNull(appComponent.reactPageDidMountProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReturnListProcessor.ReturnListHandler returnListProcessor() {
    return Preconditions.checkNotNull(appComponent.returnListProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReturnRefundListProcessor.ReturnRefundListHandler returnRefundListProcessor() {
    return Preconditions.checkNotNull(appComponent.returnRefundListProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConvStatusProcessor saChatConvStatusUpdateNotificationProcessor() {
    return Preconditions.checkNotNull(appComponent.saChatConvStatusUpdateNotificationProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MassConvStatusProcessor saChatMassConvStatusUpdateNotificationProcessor() {
    return Preconditions.checkNotNull(appComponent.saChatMassConvStatusUpdateNotificationProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MassReadProcessor saChatMassReadNotificationProcessor() {
    return Preconditions.checkNotNull(appComponent.saChatMassReadNotificationProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MassUnreadProcessor saChatMassUnreadNotificationProcessor() {
    return Preconditions.checkNotNull(appComponent.saChatMassUnreadNotificationProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ClearedProcessor saChatUnreadNotificationProcessor() {
    return Preconditions.checkNotNull(appComponent.saChatUnreadNotificationProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OfferProcessor saGetOfferListProcessor() {
    return Preconditions.checkNotNull(appComponent.saGetOfferListProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.OrderListProcessor saGetOrderListProcessor() {
    return Preconditions.checkNotNull(appComponent.saGetOrderListProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatMsgProcessor toAgentChatArrivedProcessor() {
    return Preconditions.checkNotNull(appComponent.toAgentChatArrivedProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatMsgIdsProcessor toAgentGetChatMessageIdsSubProcessor() {
    return Preconditions.checkNotNull(appComponent.toAgentGetChatMessageIdsSubProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AgentChatMsgProcessor toAgentGetChatMessagesSubProcessor() {
    return Preconditions.checkNotNull(appComponent.toAgentGetChatMessagesSubProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AgentSendChatResponseProcessor toAgentSendChatProcessor() {
    return Preconditions.checkNotNull(appComponent.toAgentSendChatProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TobTokenLoginProcessor.TobLoginProcessor toBLoginProcessor() {
    return Preconditions.checkNotNull(appComponent.toBLoginProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TobLogoutProcessor.TobLogoutHandler toBLogoutProcessor() {
    return Preconditions.checkNotNull(appComponent.toBLogoutProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BuyerPushChatProcessor toBuyerChatArrivedProcessor() {
    return Preconditions.checkNotNull(appComponent.toBuyerChatArrivedProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BuyerChatMsgIdsProcessor toBuyerGetChatMessageIdsSubProcessor() {
    return Preconditions.checkNotNull(appComponent.toBuyerGetChatMessageIdsSubProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BuyerChatMsgProcessor toBuyerGetChatMessagesSubProcessor() {
    return Preconditions.checkNotNull(appComponent.toBuyerGetChatMessagesSubProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BuyerSendChatResponseProcessor toBuyerReplyOfferSubProcessor() {
    return Preconditions.checkNotNull(appComponent.toBuyerReplyOfferSubProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BuyerSendChatProcessor toBuyerSendChatProcessor() {
    return Preconditions.checkNotNull(appComponent.toBuyerSendChatProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UnrepliedChatClearProcessor unRepliedChatNotificationAddedProcessor() {
    return Preconditions.checkNotNull(appComponent.unRepliedChatNotificationAddedProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UnrepliedChatRemoveProcessor unRepliedChatNotificationRemovedProcessor() {
    return Preconditions.checkNotNull(appComponent.unRepliedChatNotificationRemovedProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UnpaidOrdersProcessor.UnpaidOrdersHandler unpaidOrdersProcessor() {
    return Preconditions.checkNotNull(appComponent.unpaidOrdersProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UpdateContactProcessor.UpdateContactHandler updateContactProcessor() {
    return Preconditions.checkNotNull(appComponent.updateContactProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WebDidFinishToBLoginProcessor.Processor webDidFinishToBLoginProcessor() {
    return Preconditions.checkNotNull(appComponent.webDidFinishToBLoginProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WebFabSectionProcessor.Processor webFabSectionProcessor() {
    return Preconditions.checkNotNull(appComponent.webFabSectionProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActionBoxProbeStore provideActionIdListStore() {
    return Preconditions.checkNotNull(appComponent.provideActionIdListStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MyCustomerIdStore myCustomerIdStore() {
    return Preconditions.checkNotNull(appComponent.myCustomerIdStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CustomerOrderIdStore customerOrderIdStore() {
    return Preconditions.checkNotNull(appComponent.customerOrderIdStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CheckoutIdStore checkoutIdStore() {
    return Preconditions.checkNotNull(appComponent.checkoutIdStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReturnListStore returnIdStore() {
    return Preconditions.checkNotNull(appComponent.returnIdStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OrderLogicProcessor orderLogicProcessor() {
    return Preconditions.checkNotNull(appComponent.orderLogicProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  public static final class Builder {
    private UserComponent appComponent;
    private SdkModule sdkModule;

    private Builder() {
    }

    public Builder appComponent(UserComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder sdkModule(SdkModule sdkModule) {
      this.sdkModule = Preconditions.checkNotNull(sdkModule);
      return this;
    }

    public SdkComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, UserComponent.class);
      Preconditions.checkBuilderRequirement(sdkModule, SdkModule.class);
      return new DaggerSdkComponent(appComponent, sdkModule);
    }
  }
}
