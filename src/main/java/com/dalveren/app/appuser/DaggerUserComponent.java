package com.dalveren.app.appuser;

import com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountHelper;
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
import com.dalveren.addon.contactpicker.ContactPicker;
import com.dalveren.addon.contactpicker.ContactPickerBase;
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackage;
import com.dalveren.addon.databridge.DataBridgePackage;
import com.dalveren.addon.databridge.DataBridgeProvider;
import com.dalveren.addon.databridge.impl.DataBridgeHandler;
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
import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.BannerStore;
import com.dalveren.app.data.store.BlacklistStore;
import com.dalveren.app.data.store.BlockUserStore;
import com.dalveren.app.data.store.CategoryStore;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatListLoadingStore;
import com.dalveren.app.data.store.CommentStore;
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
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.MeFeatureStore;
import com.dalveren.app.data.store.MessageIdLinkStore;
import com.dalveren.app.data.store.MyCustomerIdStore;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.data.store.OfferStore;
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
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.store.order.ReturnListStore;
import com.dalveren.app.data.store.order.ReturnStore;
import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.data.viewmodel.ChatCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.FollowCounter_MembersInjector;
import com.dalveren.app.domain.interactor.SessionInteractor;
import com.dalveren.app.domain.interactor.newi.ChatListLoadingInteractorFactory;
import com.dalveren.app.domain.interactor.bizchat.bffapi.SendMarkAsReadInteractor;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.data.viewmodel.MeCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.domain.data.order.xfactory.OrderLogicProcessor;
import com.dalveren.app.domain.interactor.CacheInteractor;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.GetCoinInteractor;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor;
import com.dalveren.app.domain.interactor.GetGeofencesInteractor;
import com.dalveren.app.domain.interactor.ShopeeVideoBottomTabRedDotInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.chat.MarkVideoAsFailedInteractor;
import com.dalveren.app.domain.interactor.chat.UploadAndSendImageInteractor;
import com.dalveren.app.domain.interactor.chat.UploadAndSendVideoInteractor;
import com.dalveren.app.domain.interactor.chat.helper.VideoChatSender;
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
import com.dalveren.app.network.http.api.LoginNonceApi;
import com.dalveren.app.network.http.api.NotificationSoundApi;
import com.dalveren.app.network.http.api.OtpApi;
import com.dalveren.app.network.http.api.ReservedApi;
import com.dalveren.app.network.http.api.ReservedApi2;
import com.dalveren.app.network.http.api.SearchMyCustomerApi;
import com.dalveren.app.network.http.api.VideoTabRedDotApi;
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
import com.dalveren.app.network.processors.extended.TobLogoutProcessor;
import com.dalveren.app.network.processors.extended.TobTokenLoginProcessor;
import com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor;
import com.dalveren.app.network.processors.extended.CartCountProcessor;
import com.dalveren.app.network.processors.notification.ChatMultiMarkReadNotificationProcessor;
import com.dalveren.app.network.processors.notification.ChatMultiMarkUnreadNotificationProcessor;
import com.dalveren.app.network.processors.login.LoginProcessor;
import com.dalveren.app.network.processors.login.LogoutProcessor;
import com.dalveren.app.network.processors.login.RegisterProcessor;
import com.dalveren.app.network.processors.notification.BalanceUpdateProcessor;
import com.dalveren.app.network.processors.notification.CheckoutPaidProcessor;
import com.dalveren.app.network.processors.notification.EmailVerifiedProcessor;
import com.dalveren.app.domain.interactor.noti.NewActivityArrivalInteractor;
import com.dalveren.app.network.processors.notification.NewActivityHandlerFactory;
import com.dalveren.app.network.processors.notification.NewActivityProcessor;
import com.dalveren.app.network.processors.notification.NewItemHandlerFactory;
import com.dalveren.app.network.processors.notification.NewItemProcessor;
import com.dalveren.app.network.processors.notification.UserInfoProcessor;
import com.dalveren.app.network.processors.notification.chatnoti.UnrepliedChatClearProcessor;
import com.dalveren.app.network.processors.notification.chatnoti.UnrepliedChatRemoveProcessor;
import com.dalveren.app.network.processors.notification.offer.OfferChangedProcessor;
import com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor;
import com.dalveren.app.network.processors.order.OrderBatchSaver;
import com.dalveren.app.network.processors.order.OrderListProcessor;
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
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.datapoint.ContactDataPointProvider;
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
import com.dalveren.app.ui.subaccount.data.store.ConversationTitleResolver;
import com.dalveren.app.ui.subaccount.data.store.DistributionStatusStore;
import com.dalveren.app.ui.subaccount.data.store.ManagedShopIdStore;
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
import com.dalveren.app.ui.subaccount.helper.SAConversationHelper;
import com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob;
import com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJobMembersInjector;
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob;
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJobMembersInjector;
import com.dalveren.app.ui.tracklog.ShopeeTrackLogger;
import com.dalveren.app.ui.webview.CertPinningEnforcer;
import com.dalveren.app.ui.product.add.PostToFacebookPageInteractorFactory;
import com.dalveren.app.upload.UploadJob;
import com.dalveren.app.upload.UploadJob_MembersInjector;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.upload.UploadStore;
import com.dalveren.app.util.ABTestingConfigManager;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.EventBusPublisher;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.FeatureToggleManager2;
import com.dalveren.app.util.LocationPermissionPrompt;
import com.dalveren.app.util.MediaCallback;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.NetworkStateProvider;
import com.dalveren.app.util.StorageBenchmarkHelper;
import com.dalveren.app.util.TimeFormatter;
import com.dalveren.app.util.datastore.FlagDataStore;
import com.dalveren.app.util.file.ChatUploadTaskProvider;
import com.dalveren.app.util.file.FileUploader;
import com.dalveren.app.util.file.uploaders.FileUploaderInjector;
import com.dalveren.app.util.file.uploaders.MediaUploaderInjector;
import com.dalveren.app.util.friends.UpdateRelationInfoInteractor;
import com.dalveren.app.util.jobs.SendBizChatJob;
import com.dalveren.app.util.jobs.SendBizChatJobInjector;
import com.dalveren.app.util.jobs.SendChatJob;
import com.dalveren.app.util.jobs.SendChatJobInjector;
import com.dalveren.app.util.jobs.UploadImageJob;
import com.dalveren.app.util.jobs.UploadImageJobInjector;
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
import com.dalveren.sdk.modules.chat.internal.ConversationManager;
import com.dalveren.security.AntiRepackManager;
import com.dalveren.sharing.Sharing;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.twitter.TwitterClient;
import com.ixtefen.sticker.StickerManager;
import com.path.android.jobqueue.JobManager;
import com.dalveren.app.tracking.EventTracker;
import com.dalveren.app.tracking.FirebaseTracker;
import com.dalveren.app.tracking.AppsFlyerTracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalveren.app.ui.permissions.PermissionServiceImpl;
import com.dalveren.app.manager.FbAnalytic;
import com.dalveren.addon.progress.impl.ProgressModuleImpl;
import com.dalveren.app.domain.interactor.chat.helper.ChatMessageResender;
import com.dalveren.app.data.store.ChatDraftStore;
import java.util.Arrays;
import com.dalveren.app.network.processors.GetUserBriefHandlerFactory;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.data.store.OfferStoreFactory;
import com.dalveren.app.network.processors.order.OrderBatchSaverFactory;
import com.dalveren.app.ui.subaccount.domain.interactor.ClearConversationsInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.ResetConversationsInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.SendChatEventInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SASendMediaMessageHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToAgentSendMessageHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SAToBuyerSendChatHelper;
import com.dalveren.app.ui.datapoint.sources.ContactDataPointSource;
import com.dalveren.app.data.store.ChatCacheStore;
import com.dalveren.app.data.store.ChatBadgeStore2;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The user graph, in the form Dagger generates it: the app graph's bindings are handed on from
 * applicationComponent, the user's own ones come from UserModule's factories or from their
 * constructors, one instance per component (DoubleCheck), processors new on every call.
 */
public final class DaggerUserComponent implements UserComponent {
    private final AppComponent applicationComponent;
    // not final: the provider fields below read it in lambdas, after the constructor has set it
    private UserModule userModule;
    private Provider<ActionRequiredCounter> actionRequiredCounterProvider;
    private Provider<ActivityCounter> activityCounterProvider;
    private Provider<ChatCounter> chatCounterProvider;
    private Provider<FollowCounter> followCounterProvider;
    private Provider<MeCounter> meCounterProvider;
    private Provider<UnreadStore> unreadStoreProvider;
    private Provider<UnRepliedChatStore> unRepliedChatStoreProvider;
    private Provider<ContactStore> shopeeContactStoreProvider;
    private Provider<ContactPickerBase> contactPickerAddonProvider;
    private Provider<MediaBrowserPlugin> mediaBrowserAddonProvider;
    private Provider<DataBridgeHelper> dataBridgeHandlerProvider;
    private Provider<DataBridgePackage> dataBridgeAddonProvider;
    private Provider<SearchMyCustomerApi> searchMyCustomerApiProvider;
    private Provider<ChatStore> chatStoreProvider;
    private Provider<OrderRateStore> ratingShopeeStoreProvider;
    private Provider<UiStatusStore> uiStatusStoreProvider;
    private Provider<BizChatStore> bizChatStoreProvider;
    private Provider<BizChatMessageStore> bizChatMessageStoreProvider;
    private Provider<BizChatParticipantStore> bizChatParticipantStoreProvider;
    private Provider<BizChatBadgeStore> bizChatBadgeStoreProvider;
    private Provider<ProductListStore> productListStoreProvider;
    private Provider<OrderCountStore> orderCountStoreProvider;
    private Provider<ChatBadgeStore> chatBadgeStoreProvider;
    private Provider<ActivityIdStore> activityIdStoreStoreProvider;
    private Provider<CustomerOrderCountStore> customerOrderCountStoreProvider;
    private Provider<MyCustomerIdStore> myCustomerIdStoreProvider;
    private Provider<CustomerOrderIdStore> customerOrderIdStoreProvider;
    private Provider<CheckoutIdStore> checkoutIdStoreProvider;
    private Provider<ReturnListStore> returnIdStoreProvider;
    private Provider<ChatBadgeResyncManager> chatBadgeResyncManagerProvider;
    private Provider<ChatBadgeUpdateInteractor> chatBadgeUpdateInteractorProvider;
    private Provider<MessageIdLinkStore> chatMediaStoreProvider;
    private Provider<FeatureToggleManager2> featureToggleManagerV0Provider;
    private Provider<OrderNotiStore> orderNotiStoreProvider;
    private Provider<ClearNotificationInteractor> clearNotificationInteractorProvider;
    private Provider<ClientRefreshApi> clientRefreshApiProvider;
    private Provider<CoinApi> coinApiProvider;
    private Provider<ReservedApi2> loginStatusApiProvider;
    private Provider<ChatMessageStoreRouter> subAccountChatStoreProvider;
    private Provider<SubAccountUnreadStore> saChatBadgeHelperStoreProvider;
    private Provider<MarkVideoAsFailedInteractor> markMessageAsProcessFailedInteractorProvider;
    private Provider<ImagePickerPackage> imagePickerAddonProvider;
    private Provider<SocialAccountController> socialAccountRequestProvider;
    private Provider<MediaCallback> chatMediaDataInjectorProvider;
    private Provider<DataStorePackage> dataStoreAddonProvider;
    private Provider<PersonalizedPrefillStore> searchPrefillStoreProvider;
    private Provider<AuthenticationPackage> authenticationAddonProvider;
    private Provider<ShakeBridgeFactory> shakeAddonProvider;
    private Provider<CertPinningEnforcer> certPinningEnforcerProvider;
    private Provider<ScreenshotFeature> screenshotAddonProvider;
    private Provider<ScreenshotController> screenshotProviderProvider;
    private Provider<SAConversationStore> subAccountConversationStoreProvider;
    private Provider<SAToAgentConversationStore> saToAgentConversationStoreProvider;
    private Provider<SAToBuyerConversationStore> saToBuyerConversationStoreProvider;
    private Provider<SAToAgentChatMessageStore> toAgentChatMessageStoreProvider;
    private Provider<SAToBuyerChatMessageStore> toBuyerChatMessageStoreProvider;
    private Provider<DistributionStatusStore> subAccountStatusStoreProvider;
    private Provider<DataPointJobConfigStore> dataPointJobConfigStoreProvider;
    private Provider<SAConversationInfoStore> subAccountConversationInfoStoreProvider;
    private Provider<GetFriendInfoInteractor> getFriendInfoInteractorProvider;
    private Provider<UpdateRelationInfoInteractor> updateRelationInfoInteractorProvider;
    private Provider<FriendsModule> friendsModuleProvider;
    private Provider<LocationAddon> locationAddonProvider;
    private Provider<FileDownloaderAddon> fileDownloaderAddonProvider;
    private Provider<InAppUpdateAddon> inAppUpdateAddonProvider;
    private Provider<GeofenceApi> geofenceAPIProvider;
    private Provider<FeatureToggleMappingApi> featureToggleMappingApiProvider;
    private Provider<FeatureToggleMappingApi> nonLivefeatureToggleMappingApiProvider;
    private Provider<BiometricAuthPackage> biometricAuthAddonProvider;
    private Provider<ModelDownloaderPackage> auroraModelDownloadAddonProvider;
    private Provider<AbstractYoutubeAccount> youtubeAccountAddonProvider;
    private Provider<CheckoutPaidProcessor.CheckoutPaidHandler> checkoutPaidProcessorProvider;
    private Provider<ClientStatsProcessor> clientStatsProcessorProvider;
    private Provider<EmailVerifiedProcessor.EmailVerifiedHandler> emailVerifiedProcessorProvider;
    private Provider<BalanceUpdateProcessor.WalletBarHandler> getBalanceUpdateProcessorProvider;
    private Provider<CartAllOrdersProcessor.CartAllOrdersHandler> getCartGetAllOrdersProcessorProvider;
    private Provider<OrdersnHintProcessor.OrdersnHintHandler> getOrdersnHintProcessorProvider;
    private Provider<GetUserBriefProcessor.UserBriefHandler> getUserBriefProcessorProvider;
    private Provider<UserInfoProcessor> getUserInfoProcessorProvider;
    private Provider<LogoutProcessor.LogoutHandler> logoutProcessorProvider;
    private Provider<OfferChangedProcessor.OfferChangedHandler> offerChangedProcessorProvider;
    private Provider<OrderListProcessor.OrderListHandler> orderListProcessorProvider;
    private Provider<OrderRateProcessor.OrderRateHandler> orderRateProcessorProvider;
    private Provider<OrderBatchSaver> orderReturnProcessorProvider;
    private Provider<OrderUpdateProcessor.OrderUpdateHandler> orderUpdateProcessorProvider;
    private Provider<FloatingBannerCloseProcessor.FloatingBannerCloseHandler> reactHomeFloatingBannerWillCloseProcessorProvider;
    private Provider<FloatingBannerShowProcessor.FloatingBannerShowHandler> reactHomeFloatingBannerWillShowProcessorProvider;
    private Provider<PageRecyclerViewMountProcessor.PageRecyclerViewMountHandler> reactHomePageRecyclerViewMountProcessorProvider;
    private Provider<MeFeedsPageUpdateProcessor.MeFeedsPageUpdateHandler> reactMeFeedsPageUpdateProcessorProvider;
    private Provider<PageDidMountProcessor.PageDidMountHandler> reactPageDidMountProcessorProvider;
    private Provider<ReturnListProcessor.ReturnListHandler> returnListProcessorProvider;
    private Provider<ReturnRefundListProcessor.ReturnRefundListHandler> returnRefundListProcessorProvider;
    private Provider<ConvStatusProcessor> saChatConvStatusUpdateNotificationProcessorProvider;
    private Provider<MassConvStatusProcessor> saChatMassConvStatusUpdateNotificationProcessorProvider;
    private Provider<MassReadProcessor> saChatMassReadNotificationProcessorProvider;
    private Provider<MassUnreadProcessor> saChatMassUnreadNotificationProcessorProvider;
    private Provider<ClearedProcessor> saChatUnreadNotificationProcessorProvider;
    private Provider<com.dalveren.app.ui.subaccount.data.network.processors.OrderListProcessor> saGetOrderListProcessorProvider;
    private Provider<ChatMsgIdsProcessor> toAgentGetChatMessageIdsSubProcessorProvider;
    private Provider<AgentChatMsgProcessor> toAgentGetChatMessagesSubProcessorProvider;
    private Provider<TobTokenLoginProcessor.TobLoginProcessor> toBLoginProcessorProvider;
    private Provider<TobLogoutProcessor.TobLogoutHandler> toBLogoutProcessorProvider;
    private Provider<BuyerChatMsgIdsProcessor> toBuyerGetChatMessageIdsSubProcessorProvider;
    private Provider<BuyerChatMsgProcessor> toBuyerGetChatMessagesSubProcessorProvider;
    private Provider<BuyerSendChatResponseProcessor> toBuyerReplyOfferSubProcessorProvider;
    private Provider<UnrepliedChatClearProcessor> unRepliedChatNotificationAddedProcessorProvider;
    private Provider<UnrepliedChatRemoveProcessor> unRepliedChatNotificationRemovedProcessorProvider;
    private Provider<UpdateContactProcessor.UpdateContactHandler> updateContactProcessorProvider;
    private Provider<WebDidFinishToBLoginProcessor.Processor> webDidFinishToBLoginProcessorProvider;
    private Provider<WebFabSectionProcessor.Processor> webFabSectionProcessorProvider;
    private Provider<OrderLogicProcessor> orderLogicProcessorProvider;

    private DaggerUserComponent(AppComponent applicationComponent, UserModule userModule) {
        this.applicationComponent = applicationComponent;
        this.userModule = userModule;
        initialize();
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize() {
        this.actionRequiredCounterProvider = DoubleCheck.provider(this::createActionRequiredCounter);
        this.activityCounterProvider = DoubleCheck.provider(this::createActivityCounter);
        this.chatCounterProvider = DoubleCheck.provider(this::createChatCounter);
        this.followCounterProvider = DoubleCheck.provider(this::createFollowCounter);
        this.meCounterProvider = DoubleCheck.provider(this::createMeCounter);
        this.unreadStoreProvider = DoubleCheck.provider(UserModule_UnreadStoreFactory.create(userModule));
        this.unRepliedChatStoreProvider = DoubleCheck.provider(() -> new UnRepliedChatStore());
        this.shopeeContactStoreProvider = DoubleCheck.provider(UserModule_ProvideShopeeContactStoreFactory.create(userModule, () -> migrationDataStore()));
        this.contactPickerAddonProvider = DoubleCheck.provider(UserModule_ProvideContactPickerFactory.create(userModule, UserModule_ProviderContactPickerProviderFactory.create(userModule, shopeeContactStoreProvider)));
        this.mediaBrowserAddonProvider = DoubleCheck.provider(() -> userModule.provideMediaBrowserAddon());
        this.dataBridgeHandlerProvider = DoubleCheck.provider(() -> new DataBridgeHandler());
        this.dataBridgeAddonProvider = UserModule_ProvideDataBridgeAddonFactory.create(userModule, UserModule_ProviderDataBridgeProviderFactory.create(userModule, dataBridgeHandlerProvider, () -> applicationComponent.transformer()));
        this.searchMyCustomerApiProvider = DoubleCheck.provider(UserModule_ProvideSearchMyCustomerApiFactory.create(userModule, () -> retrofit()));
        this.chatStoreProvider = DoubleCheck.provider(() -> new ChatStore());
        this.ratingShopeeStoreProvider = DoubleCheck.provider(() -> new OrderRateStore());
        this.uiStatusStoreProvider = DoubleCheck.provider(UserModule_ProvideUIStatusStoreFactory.create(userModule));
        this.bizChatStoreProvider = DoubleCheck.provider(() -> new BizChatStore());
        this.bizChatMessageStoreProvider = DoubleCheck.provider(() -> new BizChatMessageStore());
        this.bizChatParticipantStoreProvider = DoubleCheck.provider(() -> new BizChatParticipantStore());
        this.bizChatBadgeStoreProvider = DoubleCheck.provider(UserModule_ProvideBizChatBadgeStoreFactory.create(userModule, () -> migrationDataStore()));
        this.productListStoreProvider = DoubleCheck.provider(() -> userModule.provideProductListStore());
        this.orderCountStoreProvider = DoubleCheck.provider(() -> userModule.provideOrderCountStore());
        this.chatBadgeStoreProvider = DoubleCheck.provider(() -> userModule.provideChatBadgeStore());
        this.activityIdStoreStoreProvider = DoubleCheck.provider(() -> userModule.provideActivityIdStore());
        this.customerOrderCountStoreProvider = DoubleCheck.provider(() -> userModule.provideCustomerOrderCountStore());
        this.myCustomerIdStoreProvider = DoubleCheck.provider(() -> userModule.provideMyCustomerIdStore());
        this.customerOrderIdStoreProvider = DoubleCheck.provider(() -> userModule.provideCustomerOrderIdStore());
        this.checkoutIdStoreProvider = DoubleCheck.provider(() -> userModule.provideCheckoutIdStore());
        this.returnIdStoreProvider = DoubleCheck.provider(() -> userModule.provideReturnListStore());
        this.chatBadgeUpdateInteractorProvider = DoubleCheck.provider(() -> new ChatBadgeUpdateInteractor(
                new ChatBadgeCountHelper(chatBadgeStore(), uiStatusStoreProvider.get(), loggedInUser(), friendsModule()), loggedInUser(), dataEventBus()));
        this.chatBadgeResyncManagerProvider = DoubleCheck.provider(() -> new ChatBadgeResyncManager(loggedInUser(), chatApi(), chatBadgeStore(), new PChatStore(), dataEventBus(), chatBadgeUpdateInteractor()));
        this.chatMediaStoreProvider = DoubleCheck.provider(() -> new MessageIdLinkStore());
        this.featureToggleManagerV0Provider = DoubleCheck.provider(UserModule_ProvideFeatureToggleManagerV0Factory.create(userModule, () -> retrofit(), () -> loggedInUser()));
        this.orderNotiStoreProvider = DoubleCheck.provider(() -> new OrderNotiStore());
        this.clearNotificationInteractorProvider = DoubleCheck.provider(() -> new ClearNotificationInteractor(dataEventBus(), app()));
        this.clientRefreshApiProvider = DoubleCheck.provider(UserModule_ProvideClientRefreshApiFactory.create(userModule, () -> retrofit()));
        this.coinApiProvider = DoubleCheck.provider(UserModule_ProvideCoinAPIFactory.create(userModule, () -> retrofit()));
        this.loginStatusApiProvider = DoubleCheck.provider(UserModule_ProvideLoginStatusApiFactory.create(userModule, () -> retrofit()));
        this.subAccountChatStoreProvider = DoubleCheck.provider(UserModule_ProvideSubAccountChatMessageStoreFactory.create(userModule, () -> toAgentChatMessageStore(), () -> toBuyerChatMessageStore()));
        this.saChatBadgeHelperStoreProvider = DoubleCheck.provider(UserModule_ProvideSubAccountUnreadCountStoreFactory.create(userModule, () -> subAccountAPI(), () -> dataEventBus()));
        this.markMessageAsProcessFailedInteractorProvider = DoubleCheck.provider(() -> new MarkVideoAsFailedInteractor(dataEventBus(), chatStore(), new PChatStore(), loggedInUser()));
        this.imagePickerAddonProvider = DoubleCheck.provider(UserModule_ProvideImagePickerAddonFactory.create(userModule));
        this.socialAccountRequestProvider = DoubleCheck.provider(UserModule_ProvideSocialAccountRequestFactory.create(userModule, () -> dataEventBus(), () -> retrofit()));
        this.chatMediaDataInjectorProvider = DoubleCheck.provider(UserModule_ProvideChatMediaDataInjectorFactory.create(userModule));
        this.dataStoreAddonProvider = DoubleCheck.provider(UserModule_ProvideDataStoreAddonFactory.create(userModule));
        this.searchPrefillStoreProvider = DoubleCheck.provider(UserModule_ProvideSearchPrefillStoreFactory.create(userModule, () -> migrationDataStore()));
        this.authenticationAddonProvider = DoubleCheck.provider(UserModule_ProvideAuthenticationAddonFactory.create(userModule));
        this.shakeAddonProvider = DoubleCheck.provider(UserModule_ProvideShakeAddonFactory.create(userModule));
        this.certPinningEnforcerProvider = DoubleCheck.provider(() -> new CertPinningEnforcer(okHttpClient(), settingConfigStore(), featureToggleManager(), shopeeNetworkDataSource()));
        this.screenshotAddonProvider = DoubleCheck.provider(UserModule_ProvideScreenshotAddonFactory.create(userModule, () -> screenshotProvider(), () -> activityTracker()));
        this.screenshotProviderProvider = DoubleCheck.provider(UserModule_ProvideScreenshotProviderFactory.create(userModule, () -> activityTracker()));
        this.subAccountConversationStoreProvider = DoubleCheck.provider(UserModule_ProvideSubAccountConversationStoreFactory.create(userModule, () -> subAccountAPI(), () -> dataEventBus(), () -> saToAgentConversationStore(), () -> saToBuyerConversationStore()));
        this.saToAgentConversationStoreProvider = DoubleCheck.provider(() -> new SAToAgentConversationStore());
        this.saToBuyerConversationStoreProvider = DoubleCheck.provider(() -> new SAToBuyerConversationStore());
        this.toAgentChatMessageStoreProvider = DoubleCheck.provider(() -> new SAToAgentChatMessageStore());
        this.toBuyerChatMessageStoreProvider = DoubleCheck.provider(() -> new SAToBuyerChatMessageStore());
        this.subAccountStatusStoreProvider = DoubleCheck.provider(UserModule_ProvideSubAccountStatusStoreFactory.create(userModule));
        this.dataPointJobConfigStoreProvider = DoubleCheck.provider(UserModule_ProvideDataPointJobConfigStoreFactory.create(userModule, () -> settingConfigStore()));
        this.subAccountConversationInfoStoreProvider = DoubleCheck.provider(UserModule_ProvideSubAccountConversationInfoStoreFactory.create(userModule, () -> subAccountAPI(), () -> dataEventBus()));
        this.getFriendInfoInteractorProvider = DoubleCheck.provider(() -> new GetFriendInfoInteractor(dataEventBus(), featureToggleManager(), new PChatStore(), friendsModule()));
        this.updateRelationInfoInteractorProvider = DoubleCheck.provider(() -> new UpdateRelationInfoInteractor(dataEventBus(), friendsModule()));
        this.friendsModuleProvider = DoubleCheck.provider(UserModule_ProvideFriendsModuleFactory.create(userModule));
        this.locationAddonProvider = DoubleCheck.provider(UserModule_ProvideLocationAddonFactory.create(userModule, () -> permissionAddon(), () -> new LocationPermissionPrompt(settingConfigStore())));
        this.fileDownloaderAddonProvider = DoubleCheck.provider(UserModule_ProvideFileDownloaderAddonFactory.create(userModule, () -> permissionAddon()));
        this.inAppUpdateAddonProvider = DoubleCheck.provider(UserModule_ProvideInAppUpdateAddonFactory.create(userModule));
        this.geofenceAPIProvider = DoubleCheck.provider(UserModule_ProvideGeofenceAPIFactory.create(userModule, () -> retrofit()));
        this.featureToggleMappingApiProvider = DoubleCheck.provider(UserModule_ProvideFeatureToggleMappingAPIFactory.create(userModule, () -> retrofit()));
        this.nonLivefeatureToggleMappingApiProvider = DoubleCheck.provider(UserModule_ProvideFeatureToggleMappingAPIFactory.create(userModule, () -> retrofit()));
        this.biometricAuthAddonProvider = DoubleCheck.provider(UserModule_ProvideBiometricAuthAddonFactory.create(userModule, () -> biometricAuthStore()));
        this.auroraModelDownloadAddonProvider = DoubleCheck.provider(UserModule_ProvideAuroraModelDownloadAddonFactory.create(userModule));
        this.youtubeAccountAddonProvider = DoubleCheck.provider(UserModule_ProvideYoutubeAccountAddonFactory.create(userModule, () -> app(), () -> socialAccountRequest()));
        this.checkoutPaidProcessorProvider = DoubleCheck.provider(() -> new CheckoutPaidProcessor.CheckoutPaidHandler(dataEventBus(), new ChatCacheStore(), orderNotiStore(), checkoutIdStore()));
        this.clientStatsProcessorProvider = DoubleCheck.provider(() -> new ClientStatsProcessor());
        this.emailVerifiedProcessorProvider = DoubleCheck.provider(() -> new EmailVerifiedProcessor.EmailVerifiedHandler(dataEventBus(), loggedInUser(), new ChatBadgeStore2()));
        this.getBalanceUpdateProcessorProvider = DoubleCheck.provider(() -> new BalanceUpdateProcessor.WalletBarHandler(dataEventBus(), new com.dalveren.app.ui.home.native_home.view.WalletCoinMapping(loggedInUser())));
        this.getCartGetAllOrdersProcessorProvider = DoubleCheck.provider(() -> new CartAllOrdersProcessor.CartAllOrdersHandler(dataEventBus(), meCounter(), productListStore()));
        this.getOrdersnHintProcessorProvider = DoubleCheck.provider(() -> new OrdersnHintProcessor.OrdersnHintHandler(dataEventBus(), new OrderStore()));
        this.getUserBriefProcessorProvider = DoubleCheck.provider(() -> GetUserBriefHandlerFactory.newInstance(dataEventBus(), new UserStore()));
        this.getUserInfoProcessorProvider = DoubleCheck.provider(() -> new UserInfoProcessor());
        this.logoutProcessorProvider = DoubleCheck.provider(() -> new LogoutProcessor.LogoutHandler(crossUserStatusStore(), userLoginStore(), unreadStore()));
        this.offerChangedProcessorProvider = DoubleCheck.provider(() -> new OfferChangedProcessor.OfferChangedHandler(dataEventBus(), OfferStoreFactory.create(), tracker()));
        // A handler per answer: its order lists are the signed-in user's (the store is keyed by the user at its creation).
        this.orderListProcessorProvider = () -> new OrderListProcessor.OrderListHandler(dataEventBus(), new OrderStore(), new OrderDetailStore(), orderCountStore());
        this.orderRateProcessorProvider = DoubleCheck.provider(() -> new OrderRateProcessor.OrderRateHandler(ratingShopeeStore()));
        this.orderReturnProcessorProvider = DoubleCheck.provider(() -> OrderBatchSaverFactory.provide(dataEventBus(), new OrderStore(), new ReturnStore(), new OrderDetailStore()));
        this.orderUpdateProcessorProvider = DoubleCheck.provider(() -> new OrderUpdateProcessor.OrderUpdateHandler(new OrderDetailStore(), orderNotiStore()));
        this.reactHomeFloatingBannerWillCloseProcessorProvider = DoubleCheck.provider(() -> new FloatingBannerCloseProcessor.FloatingBannerCloseHandler(dataEventBus()));
        this.reactHomeFloatingBannerWillShowProcessorProvider = DoubleCheck.provider(() -> new FloatingBannerShowProcessor.FloatingBannerShowHandler(dataEventBus()));
        this.reactHomePageRecyclerViewMountProcessorProvider = DoubleCheck.provider(() -> new PageRecyclerViewMountProcessor.PageRecyclerViewMountHandler(dataEventBus()));
        this.reactMeFeedsPageUpdateProcessorProvider = DoubleCheck.provider(() -> new MeFeedsPageUpdateProcessor.MeFeedsPageUpdateHandler(dataEventBus()));
        this.reactPageDidMountProcessorProvider = DoubleCheck.provider(() -> new PageDidMountProcessor.PageDidMountHandler(dataEventBus()));
        this.returnListProcessorProvider = DoubleCheck.provider(() -> new ReturnListProcessor.ReturnListHandler(dataEventBus(), new ReturnStore(), returnIdStore()));
        this.returnRefundListProcessorProvider = DoubleCheck.provider(() -> new ReturnRefundListProcessor.ReturnRefundListHandler(dataEventBus(), new ReturnStore(), returnIdStore()));
        this.saChatConvStatusUpdateNotificationProcessorProvider = DoubleCheck.provider(() -> new ConvStatusProcessor(subAccountConversationInfoStore(), saChatBadgeHelperStore()));
        this.saChatMassConvStatusUpdateNotificationProcessorProvider = DoubleCheck.provider(() -> new MassConvStatusProcessor(subAccountConversationInfoStore(), saChatBadgeHelperStore()));
        this.saChatMassReadNotificationProcessorProvider = DoubleCheck.provider(() -> new MassReadProcessor(saChatBadgeHelperStore()));
        this.saChatMassUnreadNotificationProcessorProvider = DoubleCheck.provider(() -> new MassUnreadProcessor(saChatBadgeHelperStore()));
        this.saChatUnreadNotificationProcessorProvider = DoubleCheck.provider(() -> new ClearedProcessor(saChatBadgeHelperStore()));
        this.saGetOrderListProcessorProvider = DoubleCheck.provider(() -> new com.dalveren.app.ui.subaccount.data.network.processors.OrderListProcessor(dataEventBus(), new OrderStore(), new ManagedShopIdStore()));
        this.toAgentGetChatMessageIdsSubProcessorProvider = DoubleCheck.provider(() -> new ChatMsgIdsProcessor(dataEventBus(), toAgentChatMessageStore()));
        this.toAgentGetChatMessagesSubProcessorProvider = DoubleCheck.provider(() -> new AgentChatMsgProcessor(dataEventBus(), toAgentChatMessageStore()));
        this.toBLoginProcessorProvider = DoubleCheck.provider(() -> new TobTokenLoginProcessor.TobLoginProcessor(dataEventBus(), loginStore(), loggedInUser(), jobManager(), networkUtil(), app(), dataStoreAddon(), unRepliedChatStore(), userLoginStore(), friendsModule(), fetchShopeeVideoBottomBarRedDotInteractor()));
        this.toBLogoutProcessorProvider = DoubleCheck.provider(() -> new TobLogoutProcessor.TobLogoutHandler(crossUserStatusStore(), userLoginStore(), unreadStore()));
        this.toBuyerGetChatMessageIdsSubProcessorProvider = DoubleCheck.provider(() -> new BuyerChatMsgIdsProcessor(dataEventBus(), toBuyerChatMessageStore()));
        this.toBuyerGetChatMessagesSubProcessorProvider = DoubleCheck.provider(() -> new BuyerChatMsgProcessor(dataEventBus(), toBuyerChatMessageStore()));
        this.toBuyerReplyOfferSubProcessorProvider = DoubleCheck.provider(() -> new BuyerSendChatResponseProcessor(toBuyerChatMessageStore(), dataEventBus(), toBuyerSendChatProcessor(), new SAConversationHelper(subAccountConversationStore(), subAccountChatStore())));
        this.unRepliedChatNotificationAddedProcessorProvider = DoubleCheck.provider(() -> new UnrepliedChatClearProcessor(unRepliedChatStore(), dataEventBus(), featureToggleManager()));
        this.unRepliedChatNotificationRemovedProcessorProvider = DoubleCheck.provider(() -> new UnrepliedChatRemoveProcessor(unRepliedChatStore(), dataEventBus(), featureToggleManager()));
        this.updateContactProcessorProvider = DoubleCheck.provider(() -> new UpdateContactProcessor.UpdateContactHandler(dataEventBus(), shopeeContactStore(), getFriendInfoInteractor(), dataStoreAddon(), loggedInUser(), friendsModule()));
        this.webDidFinishToBLoginProcessorProvider = DoubleCheck.provider(() -> new WebDidFinishToBLoginProcessor.Processor(dataEventBus()));
        this.webFabSectionProcessorProvider = DoubleCheck.provider(() -> new WebFabSectionProcessor.Processor(dataEventBus()));
        this.orderLogicProcessorProvider = DoubleCheck.provider(() -> new OrderLogicProcessor());
    }

    @Override
    public UserInfo loggedInUser() {
        return userModule.provideUserInfo();
    }

    private ActionRequiredCounter createActionRequiredCounter() {
        ActionRequiredCounter instance = new ActionRequiredCounter();
        ActionRequiredCounter_MembersInjector.injectMStore(instance, unreadStore());
        ActionRequiredCounter_MembersInjector.injectMEventBus(instance, dataEventBus());
        ActionRequiredCounter_MembersInjector.injectMSettings(instance, settingConfigStore());
        return instance;
    }

    private ActivityCounter createActivityCounter() {
        ActivityCounter instance = new ActivityCounter();
        ActivityCounter_MembersInjector.injectMStore(instance, unreadStore());
        ActivityCounter_MembersInjector.injectMEventBus(instance, dataEventBus());
        return instance;
    }

    private ChatCounter createChatCounter() {
        ChatCounter instance = new ChatCounter();
        ChatCounter_MembersInjector.injectMStore(instance, unreadStore());
        return instance;
    }

    private FollowCounter createFollowCounter() {
        FollowCounter instance = new FollowCounter();
        FollowCounter_MembersInjector.injectMStore(instance, unreadStore());
        return instance;
    }

    private MeCounter createMeCounter() {
        MeCounter instance = new MeCounter();
        MeCounter_MembersInjector.injectMStore(instance, unreadStore());
        MeCounter_MembersInjector.injectMEventBus(instance, dataEventBus());
        return instance;
    }

    @Override
    public ActionRequiredDeleteCache actionRequiredDeleteCache() {
        return applicationComponent.actionRequiredDeleteCache();
    }

    @Override
    public ActionSheetAddon actionSheetAddon() {
        return applicationComponent.actionSheetAddon();
    }

    @Override
    public ActivityTracker activityTracker() {
        return applicationComponent.activityTracker();
    }

    @Override
    public AdsApi adsApi() {
        return applicationComponent.adsApi();
    }

    @Override
    public ShopeeApplication app() {
        return applicationComponent.app();
    }

    @Override
    public InstalledCheckerBridgeFactory appInstalledCheckerAddon() {
        return applicationComponent.appInstalledCheckerAddon();
    }

    @Override
    public LifecycleManager appLifeCycleManager() {
        return applicationComponent.appLifeCycleManager();
    }

    @Override
    public ApplicationModules applicationAddon() {
        return applicationComponent.applicationAddon();
    }

    @Override
    public BaseAsyncStoragePackage asyncStorageAddon() {
        return applicationComponent.asyncStorageAddon();
    }

    @Override
    public BITrackerAddonBase biTrackerAddon() {
        return applicationComponent.biTrackerAddon();
    }

    @Override
    public BizChatApi bizChatApi() {
        return applicationComponent.bizChatApi();
    }

    @Override
    public BottomTabBarStore bottomTabBarStore() {
        return applicationComponent.bottomTabBarStore();
    }

    @Override
    public BroadcastApi broadcastApi() {
        return applicationComponent.broadcastApi();
    }

    @Override
    public ChatApi chatApi() {
        return applicationComponent.chatApi();
    }

    @Override
    public ClientStatsSyncManager clientStatsSyncManager() {
        return applicationComponent.clientStatsSyncManager();
    }

    @Override
    public ClipboardPlugin clipboardAddon() {
        return applicationComponent.clipboardAddon();
    }

    @Override
    public CoinAnimationPlugin coinAnimationAddon() {
        return applicationComponent.coinAnimationAddon();
    }

    @Override
    public ShopStore crossUserStatusStore() {
        return applicationComponent.crossUserStatusStore();
    }

    @Override
    public CustomEventFeaturesPackage customEventFeaturesAddon() {
        return applicationComponent.customEventFeaturesAddon();
    }

    @Override
    public NetworkEventBus dataEventBus() {
        return applicationComponent.dataEventBus();
    }

    @Override
    public ReservedApi dataPointApi() {
        return applicationComponent.dataPointApi();
    }

    @Override
    public DataPointStore dataPointStore() {
        return applicationComponent.dataPointStore();
    }

    @Override
    public DeeplinkWhitelistStore deeplinkWhitelistStore() {
        return applicationComponent.deeplinkWhitelistStore();
    }

    @Override
    public DeviceInfoCollector deviceInfoCollector() {
        return applicationComponent.deviceInfoCollector();
    }

    @Override
    public DeviceListStore deviceListStore() {
        return applicationComponent.deviceListStore();
    }

    @Override
    public ScreenAddon deviceScreenAddOn() {
        return applicationComponent.deviceScreenAddOn();
    }

    @Override
    public StorageMetricsStore deviceStatsStore() {
        return applicationComponent.deviceStatsStore();
    }

    @Override
    public DeviceStore deviceStore() {
        return applicationComponent.deviceStore();
    }

    @Override
    public DigitalSignaturePlugin digitalSignatureAddon() {
        return applicationComponent.digitalSignatureAddon();
    }

    @Override
    public StorageBenchmarkHelper diskBenchmarkUtil() {
        return applicationComponent.diskBenchmarkUtil();
    }

    @Override
    public FabricClient fabricClient() {
        return applicationComponent.fabricClient();
    }

    @Override
    public FileBridgeModules fileAddon() {
        return applicationComponent.fileAddon();
    }

    @Override
    public FileLoaderModuleBase fileLoaderAddon() {
        return applicationComponent.fileLoaderAddon();
    }

    @Override
    public FilePickerFactory filePickerAddon() {
        return applicationComponent.filePickerAddon();
    }

    @Override
    public FilePreviewBridgeFactory filePreviewAddon() {
        return applicationComponent.filePreviewAddon();
    }

    @Override
    public FirebaseIdBridgeFactory firebaseAddon() {
        return applicationComponent.firebaseAddon();
    }

    @Override
    public FirebasePerfFactory firebasePerformanceAddon() {
        return applicationComponent.firebasePerformanceAddon();
    }

    @Override
    public FirebasePerfService firebasePerformanceProvider() {
        return applicationComponent.firebasePerformanceProvider();
    }

    @Override
    public AbstractFirebaseTrackerPackage firebaseTrackerAddon() {
        return applicationComponent.firebaseTrackerAddon();
    }

    @Override
    public RiskLevelCalculator firstLaunchHelper() {
        return applicationComponent.firstLaunchHelper();
    }

    @Override
    public ForbiddenZoneStore forbiddenZoneStore() {
        return applicationComponent.forbiddenZoneStore();
    }

    @Override
    public GeoAddressApi geoApi() {
        return applicationComponent.geoApi();
    }

    @Override
    public InAppUpdateApi inAppConfigApi() {
        return applicationComponent.inAppConfigApi();
    }

    @Override
    public InAppUpdateStore inAppUpdateStore() {
        return applicationComponent.inAppUpdateStore();
    }

    @Override
    public JobManager jobManager() {
        return applicationComponent.jobManager();
    }

    @Override
    public LayoutInspectorBridgeFactory layoutInspectorAddon() {
        return applicationComponent.layoutInspectorAddon();
    }

    @Override
    public LogUploadApi logAPI() {
        return applicationComponent.logAPI();
    }

    @Override
    public LoggerAddon loggerAddon() {
        return applicationComponent.loggerAddon();
    }

    @Override
    public LoginStore loginStore() {
        return applicationComponent.loginStore();
    }

    @Override
    public MeFeatureStore meFeatureStore() {
        return applicationComponent.meFeatureStore();
    }

    @Override
    public ShortcutStore messageShortcutStore() {
        return applicationComponent.messageShortcutStore();
    }

    @Override
    public FlagDataStore migrationDataStore() {
        return applicationComponent.migrationDataStore();
    }

    @Override
    public HomePageApi nativeHomePageApi() {
        return applicationComponent.nativeHomePageApi();
    }

    @Override
    public Navigator navigator2() {
        return applicationComponent.navigator2();
    }

    @Override
    public NetworkInfoBridge networkInfoAddon() {
        return applicationComponent.networkInfoAddon();
    }

    @Override
    public NetworkStateProvider networkUtil() {
        return applicationComponent.networkUtil();
    }

    @Override
    public NotiSoundConfigStore notiSoundConfigStore() {
        return applicationComponent.notiSoundConfigStore();
    }

    @Override
    public NotificationSoundApi notificationSoundApi() {
        return applicationComponent.notificationSoundApi();
    }

    @Override
    public NotifyBridge notifyAddon() {
        return applicationComponent.notifyAddon();
    }

    @Override
    public OkHttpClient okHttpClient() {
        return applicationComponent.okHttpClient();
    }

    @Override
    public PermissionRequestStore permissionStore() {
        return applicationComponent.permissionStore();
    }

    @Override
    public PhoneNumberAddon phoneNumberAddon() {
        return applicationComponent.phoneNumberAddon();
    }

    @Override
    public PrinterModuleFactory printerAddon() {
        return applicationComponent.printerAddon();
    }

    @Override
    public AppsFlyerStore provideAppsFlyerStore() {
        return applicationComponent.provideAppsFlyerStore();
    }

    @Override
    public RegionConfigStore regionConfigStore() {
        return applicationComponent.regionConfigStore();
    }

    @Override
    public Retrofit retrofit() {
        return applicationComponent.retrofit();
    }

    @Override
    public BeetalkClient retryPolicyManager() {
        return applicationComponent.retryPolicyManager();
    }

    @Override
    public RnBundleFeatureFlags rnConfigProvider() {
        return applicationComponent.rnConfigProvider();
    }

    @Override
    public ServerUrlRotator serverManager() {
        return applicationComponent.serverManager();
    }

    @Override
    public SettingConfigStore settingConfigStore() {
        return applicationComponent.settingConfigStore();
    }

    @Override
    public BaseShareAddon shareAddon() {
        return applicationComponent.shareAddon();
    }

    @Override
    public ShareConfigStore shareConfigStore() {
        return applicationComponent.shareConfigStore();
    }

    @Override
    public Sharing sharing() {
        return applicationComponent.sharing();
    }

    @Override
    public ShopeeNetworkDataSource shopeeNetworkDataSource() {
        return applicationComponent.shopeeNetworkDataSource();
    }

    @Override
    public NetworkStoreHandle shopeeNetworkDataStore() {
        return applicationComponent.shopeeNetworkDataStore();
    }

    @Override
    public StatusBarAddon statusBarAddon() {
        return applicationComponent.statusBarAddon();
    }

    @Override
    public StickerManager stickerManager() {
        return applicationComponent.stickerManager();
    }

    @Override
    public SubaccountChatApi subAccountAPI() {
        return applicationComponent.subAccountAPI();
    }

    @Override
    public TcpErrorTracker tcpPerfTracker() {
        return applicationComponent.tcpPerfTracker();
    }

    @Override
    public TcpHeartbeatScheduler tcpPingHelper() {
        return applicationComponent.tcpPingHelper();
    }

    @Override
    public ThemeStore themeStore() {
        return applicationComponent.themeStore();
    }

    @Override
    public TimeFormatter timeUtil() {
        return applicationComponent.timeUtil();
    }

    @Override
    public ToastModule toastAddon() {
        return applicationComponent.toastAddon();
    }

    @Override
    public ToolTipStore toolTipStore() {
        return applicationComponent.toolTipStore();
    }

    @Override
    public DataBridgeTransformer transformer() {
        return applicationComponent.transformer();
    }

    @Override
    public EventBusHelper uiEventBus() {
        return applicationComponent.uiEventBus();
    }

    @Override
    public EventBusPublisher userAccountEventBus() {
        return applicationComponent.userAccountEventBus();
    }

    @Override
    public UserLoginStore userLoginStore() {
        return applicationComponent.userLoginStore();
    }

    @Override
    public WhatsappUrlApi whatsappAuthApi() {
        return applicationComponent.whatsappAuthApi();
    }

    @Override
    public WhatsappAuthStore whatsappAuthStore() {
        return applicationComponent.whatsappAuthStore();
    }

    @Override
    public ZenbedexAddon zenbedexAddon() {
        return applicationComponent.zenbedexAddon();
    }

    @Override
    public ActionRequiredCounter actionRequiredCounter() {
        return actionRequiredCounterProvider.get();
    }

    @Override
    public ActivityCounter activityCounter() {
        return activityCounterProvider.get();
    }

    @Override
    public ChatCounter chatCounter() {
        return chatCounterProvider.get();
    }

    @Override
    public FollowCounter followCounter() {
        return followCounterProvider.get();
    }

    @Override
    public MeCounter meCounter() {
        return meCounterProvider.get();
    }

    @Override
    public UnreadStore unreadStore() {
        return unreadStoreProvider.get();
    }

    @Override
    public UnRepliedChatStore unRepliedChatStore() {
        return unRepliedChatStoreProvider.get();
    }

    @Override
    public ContactStore shopeeContactStore() {
        return shopeeContactStoreProvider.get();
    }

    @Override
    public ContactPickerBase contactPickerAddon() {
        return contactPickerAddonProvider.get();
    }

    @Override
    public MediaBrowserPlugin mediaBrowserAddon() {
        return mediaBrowserAddonProvider.get();
    }

    @Override
    public DataBridgePackage dataBridgeAddon() {
        return dataBridgeAddonProvider.get();
    }

    @Override
    public DataBridgeHelper dataBridgeHandler() {
        return dataBridgeHandlerProvider.get();
    }

    @Override
    public SearchMyCustomerApi searchMyCustomerApi() {
        return searchMyCustomerApiProvider.get();
    }

    @Override
    public ChatStore chatStore() {
        return chatStoreProvider.get();
    }

    @Override
    public OrderRateStore ratingShopeeStore() {
        return ratingShopeeStoreProvider.get();
    }

    @Override
    public UiStatusStore uiStatusStore() {
        return uiStatusStoreProvider.get();
    }

    @Override
    public BizChatStore bizChatStore() {
        return bizChatStoreProvider.get();
    }

    @Override
    public BizChatMessageStore bizChatMessageStore() {
        return bizChatMessageStoreProvider.get();
    }

    @Override
    public BizChatParticipantStore bizChatParticipantStore() {
        return bizChatParticipantStoreProvider.get();
    }

    @Override
    public BizChatBadgeStore bizChatBadgeStore() {
        return bizChatBadgeStoreProvider.get();
    }

    @Override
    public MessageIdLinkStore chatMediaStore() {
        return chatMediaStoreProvider.get();
    }

    @Override
    public FeatureToggleManager2 featureToggleManagerV0() {
        return featureToggleManagerV0Provider.get();
    }

    @Override
    public OrderNotiStore orderNotiStore() {
        return orderNotiStoreProvider.get();
    }

    @Override
    public ClearNotificationInteractor clearNotificationInteractor() {
        return clearNotificationInteractorProvider.get();
    }

    @Override
    public ClientRefreshApi clientRefreshApi() {
        return clientRefreshApiProvider.get();
    }

    @Override
    public CoinApi coinApi() {
        return coinApiProvider.get();
    }

    @Override
    public ReservedApi2 loginStatusApi() {
        return loginStatusApiProvider.get();
    }

    @Override
    public ChatMessageStoreRouter subAccountChatStore() {
        return subAccountChatStoreProvider.get();
    }

    @Override
    public SubAccountUnreadStore saChatBadgeHelperStore() {
        return saChatBadgeHelperStoreProvider.get();
    }

    @Override
    public MarkVideoAsFailedInteractor markMessageAsProcessFailedInteractor() {
        return markMessageAsProcessFailedInteractorProvider.get();
    }

    @Override
    public ImagePickerPackage imagePickerAddon() {
        return imagePickerAddonProvider.get();
    }

    @Override
    public SocialAccountController socialAccountRequest() {
        return socialAccountRequestProvider.get();
    }

    @Override
    public MediaCallback chatMediaDataInjector() {
        return chatMediaDataInjectorProvider.get();
    }

    @Override
    public DataStorePackage dataStoreAddon() {
        return dataStoreAddonProvider.get();
    }

    @Override
    public PersonalizedPrefillStore searchPrefillStore() {
        return searchPrefillStoreProvider.get();
    }

    @Override
    public AuthenticationPackage authenticationAddon() {
        return authenticationAddonProvider.get();
    }

    @Override
    public ShakeBridgeFactory shakeAddon() {
        return shakeAddonProvider.get();
    }

    @Override
    public CertPinningEnforcer certPinningEnforcer() {
        return certPinningEnforcerProvider.get();
    }

    @Override
    public ScreenshotFeature screenshotAddon() {
        return screenshotAddonProvider.get();
    }

    @Override
    public ScreenshotController screenshotProvider() {
        return screenshotProviderProvider.get();
    }

    @Override
    public SAConversationStore subAccountConversationStore() {
        return subAccountConversationStoreProvider.get();
    }

    @Override
    public SAToAgentConversationStore saToAgentConversationStore() {
        return saToAgentConversationStoreProvider.get();
    }

    @Override
    public SAToBuyerConversationStore saToBuyerConversationStore() {
        return saToBuyerConversationStoreProvider.get();
    }

    @Override
    public SAToAgentChatMessageStore toAgentChatMessageStore() {
        return toAgentChatMessageStoreProvider.get();
    }

    @Override
    public SAToBuyerChatMessageStore toBuyerChatMessageStore() {
        return toBuyerChatMessageStoreProvider.get();
    }

    @Override
    public DistributionStatusStore subAccountStatusStore() {
        return subAccountStatusStoreProvider.get();
    }

    @Override
    public DataPointJobConfigStore dataPointJobConfigStore() {
        return dataPointJobConfigStoreProvider.get();
    }

    @Override
    public SAConversationInfoStore subAccountConversationInfoStore() {
        return subAccountConversationInfoStoreProvider.get();
    }

    @Override
    public GetFriendInfoInteractor getFriendInfoInteractor() {
        return getFriendInfoInteractorProvider.get();
    }

    @Override
    public UpdateRelationInfoInteractor updateRelationInfoInteractor() {
        return updateRelationInfoInteractorProvider.get();
    }

    @Override
    public FriendsModule friendsModule() {
        return friendsModuleProvider.get();
    }

    @Override
    public LocationAddon locationAddon() {
        return locationAddonProvider.get();
    }

    @Override
    public FileDownloaderAddon fileDownloaderAddon() {
        return fileDownloaderAddonProvider.get();
    }

    @Override
    public InAppUpdateAddon inAppUpdateAddon() {
        return inAppUpdateAddonProvider.get();
    }

    @Override
    public GeofenceApi geofenceAPI() {
        return geofenceAPIProvider.get();
    }

    @Override
    public FeatureToggleMappingApi featureToggleMappingApi() {
        return featureToggleMappingApiProvider.get();
    }

    @Override
    public FeatureToggleMappingApi nonLivefeatureToggleMappingApi() {
        return nonLivefeatureToggleMappingApiProvider.get();
    }

    @Override
    public BiometricAuthPackage biometricAuthAddon() {
        return biometricAuthAddonProvider.get();
    }

    @Override
    public ModelDownloaderPackage auroraModelDownloadAddon() {
        return auroraModelDownloadAddonProvider.get();
    }

    @Override
    public AbstractYoutubeAccount youtubeAccountAddon() {
        return youtubeAccountAddonProvider.get();
    }

    @Override
    public CheckoutPaidProcessor.CheckoutPaidHandler checkoutPaidProcessor() {
        return checkoutPaidProcessorProvider.get();
    }

    @Override
    public ClientStatsProcessor clientStatsProcessor() {
        return clientStatsProcessorProvider.get();
    }

    @Override
    public EmailVerifiedProcessor.EmailVerifiedHandler emailVerifiedProcessor() {
        return emailVerifiedProcessorProvider.get();
    }

    @Override
    public BalanceUpdateProcessor.WalletBarHandler getBalanceUpdateProcessor() {
        return getBalanceUpdateProcessorProvider.get();
    }

    @Override
    public CartAllOrdersProcessor.CartAllOrdersHandler getCartGetAllOrdersProcessor() {
        return getCartGetAllOrdersProcessorProvider.get();
    }

    @Override
    public OrdersnHintProcessor.OrdersnHintHandler getOrdersnHintProcessor() {
        return getOrdersnHintProcessorProvider.get();
    }

    @Override
    public GetUserBriefProcessor.UserBriefHandler getUserBriefProcessor() {
        return getUserBriefProcessorProvider.get();
    }

    @Override
    public UserInfoProcessor getUserInfoProcessor() {
        return getUserInfoProcessorProvider.get();
    }

    @Override
    public LogoutProcessor.LogoutHandler logoutProcessor() {
        return logoutProcessorProvider.get();
    }

    @Override
    public CheckUserBlockedProcessor.CheckUserBlockedHandler newCheckUserBlockedProcessor() {
        return new CheckUserBlockedProcessor.CheckUserBlockedHandler(dataEventBus(), new BlockUserStore());
    }

    @Override
    public GetOfferListProcessor.GetOfferListHandler newGetOfferListProcessor() {
        return new GetOfferListProcessor.GetOfferListHandler(dataEventBus(), OfferStoreFactory.create(), productListStore());
    }

    @Override
    public GetSubCategoryProcessor.SubCategoryHandler newGetSubCategoryProcessor() {
        return new GetSubCategoryProcessor.SubCategoryHandler(dataEventBus(), new CategoryStore());
    }

    @Override
    public RegisterProcessor.RegisterHandler newRegisterProcessor() {
        return new RegisterProcessor.RegisterHandler(deviceStore());
    }

    @Override
    public OfferChangedProcessor.OfferChangedHandler offerChangedProcessor() {
        return offerChangedProcessorProvider.get();
    }

    @Override
    public OrderListProcessor.OrderListHandler orderListProcessor() {
        return orderListProcessorProvider.get();
    }

    @Override
    public OrderRateProcessor.OrderRateHandler orderRateProcessor() {
        return orderRateProcessorProvider.get();
    }

    @Override
    public OrderBatchSaver orderReturnProcessor() {
        return orderReturnProcessorProvider.get();
    }

    @Override
    public OrderUpdateProcessor.OrderUpdateHandler orderUpdateProcessor() {
        return orderUpdateProcessorProvider.get();
    }

    @Override
    public FloatingBannerCloseProcessor.FloatingBannerCloseHandler reactHomeFloatingBannerWillCloseProcessor() {
        return reactHomeFloatingBannerWillCloseProcessorProvider.get();
    }

    @Override
    public FloatingBannerShowProcessor.FloatingBannerShowHandler reactHomeFloatingBannerWillShowProcessor() {
        return reactHomeFloatingBannerWillShowProcessorProvider.get();
    }

    @Override
    public PageRecyclerViewMountProcessor.PageRecyclerViewMountHandler reactHomePageRecyclerViewMountProcessor() {
        return reactHomePageRecyclerViewMountProcessorProvider.get();
    }

    @Override
    public MeFeedsPageUpdateProcessor.MeFeedsPageUpdateHandler reactMeFeedsPageUpdateProcessor() {
        return reactMeFeedsPageUpdateProcessorProvider.get();
    }

    @Override
    public PageDidMountProcessor.PageDidMountHandler reactPageDidMountProcessor() {
        return reactPageDidMountProcessorProvider.get();
    }

    @Override
    public ReturnListProcessor.ReturnListHandler returnListProcessor() {
        return returnListProcessorProvider.get();
    }

    @Override
    public ReturnRefundListProcessor.ReturnRefundListHandler returnRefundListProcessor() {
        return returnRefundListProcessorProvider.get();
    }

    @Override
    public ConvStatusProcessor saChatConvStatusUpdateNotificationProcessor() {
        return saChatConvStatusUpdateNotificationProcessorProvider.get();
    }

    @Override
    public MassConvStatusProcessor saChatMassConvStatusUpdateNotificationProcessor() {
        return saChatMassConvStatusUpdateNotificationProcessorProvider.get();
    }

    @Override
    public MassReadProcessor saChatMassReadNotificationProcessor() {
        return saChatMassReadNotificationProcessorProvider.get();
    }

    @Override
    public MassUnreadProcessor saChatMassUnreadNotificationProcessor() {
        return saChatMassUnreadNotificationProcessorProvider.get();
    }

    @Override
    public ClearedProcessor saChatUnreadNotificationProcessor() {
        return saChatUnreadNotificationProcessorProvider.get();
    }

    @Override
    public com.dalveren.app.ui.subaccount.data.network.processors.OrderListProcessor saGetOrderListProcessor() {
        return saGetOrderListProcessorProvider.get();
    }

    @Override
    public ChatMsgIdsProcessor toAgentGetChatMessageIdsSubProcessor() {
        return toAgentGetChatMessageIdsSubProcessorProvider.get();
    }

    @Override
    public AgentChatMsgProcessor toAgentGetChatMessagesSubProcessor() {
        return toAgentGetChatMessagesSubProcessorProvider.get();
    }

    @Override
    public TobTokenLoginProcessor.TobLoginProcessor toBLoginProcessor() {
        return toBLoginProcessorProvider.get();
    }

    @Override
    public TobLogoutProcessor.TobLogoutHandler toBLogoutProcessor() {
        return toBLogoutProcessorProvider.get();
    }

    @Override
    public BuyerChatMsgIdsProcessor toBuyerGetChatMessageIdsSubProcessor() {
        return toBuyerGetChatMessageIdsSubProcessorProvider.get();
    }

    @Override
    public BuyerChatMsgProcessor toBuyerGetChatMessagesSubProcessor() {
        return toBuyerGetChatMessagesSubProcessorProvider.get();
    }

    @Override
    public BuyerSendChatResponseProcessor toBuyerReplyOfferSubProcessor() {
        return toBuyerReplyOfferSubProcessorProvider.get();
    }

    @Override
    public UnrepliedChatClearProcessor unRepliedChatNotificationAddedProcessor() {
        return unRepliedChatNotificationAddedProcessorProvider.get();
    }

    @Override
    public UnrepliedChatRemoveProcessor unRepliedChatNotificationRemovedProcessor() {
        return unRepliedChatNotificationRemovedProcessorProvider.get();
    }

    @Override
    public UpdateContactProcessor.UpdateContactHandler updateContactProcessor() {
        return updateContactProcessorProvider.get();
    }

    @Override
    public WebDidFinishToBLoginProcessor.Processor webDidFinishToBLoginProcessor() {
        return webDidFinishToBLoginProcessorProvider.get();
    }

    @Override
    public WebFabSectionProcessor.Processor webFabSectionProcessor() {
        return webFabSectionProcessorProvider.get();
    }

    @Override
    public OrderLogicProcessor orderLogicProcessor() {
        return orderLogicProcessorProvider.get();
    }

    @Override
    public void inject(ActivityCounter instance) {
        ActivityCounter_MembersInjector.injectMStore(instance, unreadStore());
        ActivityCounter_MembersInjector.injectMEventBus(instance, dataEventBus());
    }

    @Override
    public void inject(MeCounter instance) {
        MeCounter_MembersInjector.injectMStore(instance, unreadStore());
        MeCounter_MembersInjector.injectMEventBus(instance, dataEventBus());
    }

    @Override
    public void inject(ChatCounter instance) {
        ChatCounter_MembersInjector.injectMStore(instance, unreadStore());
    }

    @Override
    public void inject(ActionRequiredCounter instance) {
        ActionRequiredCounter_MembersInjector.injectMStore(instance, unreadStore());
        ActionRequiredCounter_MembersInjector.injectMEventBus(instance, dataEventBus());
        ActionRequiredCounter_MembersInjector.injectMSettings(instance, settingConfigStore());
    }

    @Override
    public void inject(FollowCounter instance) {
        FollowCounter_MembersInjector.injectMStore(instance, unreadStore());
    }

    @Override
    public void inject(SendChatJob instance) {
        SendChatJobInjector.injectChatMediaUploaderFactory(instance, new ChatUploadTaskProvider(settingConfigStore()));
        SendChatJobInjector.injectChatStore(instance, chatStore());
        SendChatJobInjector.injectPChatStore(instance, new PChatStore());
        SendChatJobInjector.injectUser(instance, loggedInUser());
    }

    @Override
    public void inject(SAToBuyerSendChatJob instance) {
        SAToBuyerSendChatJobMembersInjector.injectChatMediaUploaderFactory(instance, new ChatUploadTaskProvider(settingConfigStore()));
        SAToBuyerSendChatJobMembersInjector.injectConvExtIdStore(instance, new ConversationTitleResolver(subAccountConversationStore(), subAccountConversationInfoStore()));
        SAToBuyerSendChatJobMembersInjector.injectDataEventBus(instance, dataEventBus());
        SAToBuyerSendChatJobMembersInjector.injectMessageStore(instance, toBuyerChatMessageStore());
        SAToBuyerSendChatJobMembersInjector.injectMsgPreviewHelper(instance, new SAConversationHelper(subAccountConversationStore(), subAccountChatStore()));
    }

    @Override
    public void inject(SAToAgentSendChatJob instance) {
        SAToAgentSendChatJobMembersInjector.injectChatMediaUploaderFactory(instance, new ChatUploadTaskProvider(settingConfigStore()));
        SAToAgentSendChatJobMembersInjector.injectDataEventBus(instance, dataEventBus());
        SAToAgentSendChatJobMembersInjector.injectMessageStore(instance, toAgentChatMessageStore());
    }

    @Override
    public void inject(UploadJob instance) {
        UploadJob_MembersInjector.injectMEventBus(instance, dataEventBus());
        UploadJob_MembersInjector.injectUiEventBus(instance, uiEventBus());
        UploadJob_MembersInjector.injectMFileUploader(instance, new FileUploader(serverManager(), loggedInUser()));
        UploadJob_MembersInjector.injectMUploadStore(instance, uploadStore());
        UploadJob_MembersInjector.injectMUIStore(instance, uiStatusStore());
        UploadJob_MembersInjector.injectMTwitterClient(instance, twitterClient());
        UploadJob_MembersInjector.injectMUploadManger(instance, getUploadManager());
        UploadJob_MembersInjector.injectMUser(instance, loggedInUser());
        UploadJob_MembersInjector.injectShareConfigStore(instance, shareConfigStore());
        UploadJob_MembersInjector.injectPostToFacebookPageInteractor(instance, PostToFacebookPageInteractorFactory.newInstance(dataEventBus(), uiStatusStore()));
        UploadJob_MembersInjector.injectFabricClient(instance, fabricClient());
    }

    @Override
    public void inject(SendBizChatJob instance) {
        SendBizChatJobInjector.injectMessageStore(instance, bizChatMessageStore());
        SendBizChatJobInjector.injectChatMediaUploaderFactory(instance, new ChatUploadTaskProvider(settingConfigStore()));
    }

    @Override
    public void inject(UploadImageJob instance) {
        UploadImageJobInjector.injectFileUploader(instance, new FileUploader(serverManager(), loggedInUser()));
    }

    @Override
    public void inject(ClientStatsProcessor.ClientStatsHandler instance) {
    }

    @Override
    public void inject(com.dalveren.app.util.file.uploaders.ImageUploader instance) {
        FileUploaderInjector.injectFileUploader(instance, new FileUploader(serverManager(), loggedInUser()));
    }

    @Override
    public void inject(com.dalveren.app.util.file.uploaders.VideoUploader instance) {
        MediaUploaderInjector.injectFileUploader(instance, new FileUploader(serverManager(), loggedInUser()));
    }

    // The user graph's own objects, one per user graph unless built per call.
    private final Provider<UploadStore> uploadStoreProvider = DoubleCheck.provider(() -> new UploadStore());
    private final Provider<UploadManager> uploadManagerProvider = DoubleCheck.provider(() -> new UploadManager());
    private final Provider<TwitterClient> twitterClientProvider = DoubleCheck.provider(() -> userModule.provideTwitterClient(retrofit()));
    private final Provider<InstagramClient> instagramClientProvider = DoubleCheck.provider(() -> userModule.provideInstagramClient(okHttpClient()));
    private final Provider<ConversationManager> chatSdkMessageStoreProvider = DoubleCheck.provider(() -> UserModule_ProvideChatSdkMessageStoreFactory.provideChatSdkMessageStore(userModule));
    private final Provider<Tracker> trackerProvider = DoubleCheck.provider(() -> new Tracker(loginStore(), Arrays.<EventTracker>asList(new FirebaseTracker(FirebaseAnalytics.getInstance(app())), new AppsFlyerTracker())));
    private final Provider<ActionTracker> actionTrackerProvider = DoubleCheck.provider(() -> new ActionTracker());
    private final Provider<PermissionsAddon> permissionAddonProvider = DoubleCheck.provider(() -> new PermissionsAddon(context -> new PermissionServiceImpl(loginStore(), permissionStore())) { });
    private final Provider<NotificationSoundStore> notificationSoundUserStoreProvider = DoubleCheck.provider(() -> userModule.provideNotificationSoundUserStore());
    private final Provider<ScreenTracker> marketingTrackingSessionProvider = DoubleCheck.provider(() -> new ScreenTracker(loginStore(), tracker(), new FbAnalytic()));
    private final Provider<ShopeeVideoBottomTabRedDotInteractor> videoRedDotInteractorProvider = DoubleCheck.provider(() -> new ShopeeVideoBottomTabRedDotInteractor(
            UserModule_ProvideShopeeVideoBottomTabRedDotApiFactory.provideShopeeVideoBottomTabRedDotApi(userModule, retrofit()), unreadStore(), featureToggleManager(), dataEventBus()));
    private final Provider<FeatureToggleManager> featureToggleManagerProvider = DoubleCheck.provider(() -> userModule.provideFeatureToggleManager(retrofit(), dataEventBus()));
    private final Provider<BiometricAuthStore> biometricAuthStoreProvider = DoubleCheck.provider(() -> new BiometricAuthStore(app()));
    private final Provider<ChatSortStore> pChatSettingStoreProvider = DoubleCheck.provider(() -> userModule.provideChatSortStore());
    private final Provider<ProgressAddon> progressAddonProvider = DoubleCheck.provider(() -> new ProgressModuleImpl());
    private final Provider<UserInfoModuleBase> userInfoAddonProvider = DoubleCheck.provider(() -> UserModule_ProvideUserInfoAddonFactory.create(userModule, () -> loginStore(),
            UserModule_ProvideLoginNonceApiFactory.create(userModule, () -> retrofit())).get());
    private final Provider<ActionBoxProbeStore> actionIdListStoreProvider = DoubleCheck.provider(() -> userModule.provideActionIdListStore());

    @Override
    public UploadStore uploadStore() {
        return uploadStoreProvider.get();
    }

    private final Provider<UploadStore2> productUploadStoreProvider = DoubleCheck.provider(() -> new UploadStore2());

    @Override
    public UploadStore2 productUploadStore() {
        return productUploadStoreProvider.get();
    }

    private final Provider<ProductUploader> productUploaderProvider = DoubleCheck.provider(() -> new ProductUploader(productUploadStore()));

    @Override
    public ProductUploader productUploader() {
        return productUploaderProvider.get();
    }

    @Override
    public UploadManager getUploadManager() {
        return uploadManagerProvider.get();
    }

    @Override
    public InstagramClient instagramClient() {
        return instagramClientProvider.get();
    }

    @Override
    public TwitterClient twitterClient() {
        return twitterClientProvider.get();
    }

    @Override
    public ConversationManager chatSdkMessageStore() {
        return chatSdkMessageStoreProvider.get();
    }

    @Override
    public Tracker tracker() {
        return trackerProvider.get();
    }

    @Override
    public ActionTracker actionTracker() {
        return actionTrackerProvider.get();
    }

    @Override
    public CacheInteractor cleanTemporaryFilesInteractor() {
        return new CacheInteractor(dataEventBus());
    }

    @Override
    public PermissionsAddon permissionAddon() {
        return permissionAddonProvider.get();
    }

    @Override
    public NotificationSoundStore notificationSoundUserStore() {
        return notificationSoundUserStoreProvider.get();
    }

    @Override
    public ScreenTracker marketingTrackingSession() {
        return marketingTrackingSessionProvider.get();
    }

    @Override
    public ShopeeVideoBottomTabRedDotInteractor fetchShopeeVideoBottomBarRedDotInteractor() {
        return videoRedDotInteractorProvider.get();
    }

    @Override
    public FeatureToggleManager featureToggleManager() {
        return featureToggleManagerProvider.get();
    }

    @Override
    public BiometricAuthStore biometricAuthStore() {
        return biometricAuthStoreProvider.get();
    }

    @Override
    public ChatSortStore pChatSettingStore() {
        return pChatSettingStoreProvider.get();
    }

    @Override
    public OtpApi otpV4Api() {
        return retrofit().create(OtpApi.class);
    }

    @Override
    public AccountApi logoutAPI() {
        return retrofit().create(AccountApi.class);
    }

    @Override
    public ProgressAddon progressAddon() {
        return progressAddonProvider.get();
    }

    @Override
    public UserInfoModuleBase userInfoAddon() {
        return userInfoAddonProvider.get();
    }

    @Override
    public ActionBoxProbeStore provideActionIdListStore() {
        return actionIdListStoreProvider.get();
    }

    @Override
    public UploadAndSendImageInteractor uploadAndSendImageMessageInteractor() {
        return new UploadAndSendImageInteractor(dataEventBus(), new ChatMessageResender(chatStore(), jobManager()));
    }

    @Override
    public LoginProcessor.LoginResultHandler newLoginProcessor() {
        return new LoginProcessor.LoginResultHandler(dataEventBus(), loginStore(), loggedInUser(), jobManager(), networkUtil(), app(),
                unRepliedChatStore(), userLoginStore(), friendsModule(), fetchShopeeVideoBottomBarRedDotInteractor());
    }

    /** The follow-up work of each login that is no account switch (a new handler each call). */
    @Override
    public LoginProcessor.LoginSuccessHandler newLoginSubProcessor() {
        return new LoginProcessor.LoginSuccessHandler(loggedInUser(), deviceStore(), loginStore(),
                new SessionInteractor(dataEventBus(), loggedInUser()), getContactInteractor(), settingConfigStore(),
                ChatListLoadingInteractorFactory.create(dataEventBus(), chatListLoadingStore(), loggedInUser()),
                new GetCoinInteractor(dataEventBus(), coinApi(), meCounter()),
                new GetGeofencesInteractor(app(), dataEventBus(), geofenceAPI(), featureToggleManager()),
                chatBadgeStore(), clientStatsSyncManager(), bizChatBadgeStore(),
                new SendMarkAsReadInteractor(dataEventBus(), bizChatApi(), bizChatBadgeStore()), featureToggleManager());
    }

    @Override
    public GetRecentItemsProcessor.RecentItemsHandler newGetRecentItemsProcessor() {
        return new GetRecentItemsProcessor.RecentItemsHandler(dataEventBus(), new ItemStore(), new ChatDraftStore(), productListStore());
    }

    /** The sub-account chat processors share one preview helper and conversation reset per call. */
    private SAConversationHelper saConversationHelper() {
        return new SAConversationHelper(subAccountConversationStore(), subAccountChatStore());
    }

    private ResetConversationsInteractor resetConversationsInteractor() {
        return new ResetConversationsInteractor(dataEventBus(), subAccountConversationStore());
    }

    /** LoginProcessor's sub-account login step: full conversation sync, reset, unread store, ready event. */
    @Override
    public LoginProcessor.SubAccountSwitchHandler afterCookieSyncSubProcessor() {
        return new LoginProcessor.SubAccountSwitchHandler(
                new ClearConversationsInteractor(dataEventBus(), subAccountConversationStore()),
                resetConversationsInteractor(), saChatBadgeHelperStore(),
                new SendChatEventInteractor(dataEventBus(), subAccountAPI()));
    }

    @Override
    public ChatMsgProcessor toAgentChatArrivedProcessor() {
        return new ChatMsgProcessor(dataEventBus(), toAgentChatMessageStore(), saToAgentConversationStore(), saChatBadgeHelperStore(),
                loggedInUser(), saConversationHelper(), resetConversationsInteractor());
    }

    @Override
    public AgentSendChatResponseProcessor toAgentSendChatProcessor() {
        return new AgentSendChatResponseProcessor(dataEventBus(), toAgentChatMessageStore(), saToAgentConversationStore(),
                saConversationHelper(), resetConversationsInteractor());
    }

    @Override
    public BuyerPushChatProcessor toBuyerChatArrivedProcessor() {
        return new BuyerPushChatProcessor(dataEventBus(), toBuyerChatMessageStore(), saToBuyerConversationStore(), saChatBadgeHelperStore(),
                saConversationHelper(), loggedInUser(), resetConversationsInteractor());
    }

    @Override
    public BuyerSendChatProcessor toBuyerSendChatProcessor() {
        return new BuyerSendChatProcessor(dataEventBus(), toBuyerChatMessageStore(), saToBuyerConversationStore(),
                saConversationHelper(), resetConversationsInteractor());
    }

    private final Provider<SAOfferListStore> saProductListStoreProvider = DoubleCheck.provider(() -> userModule.provideSAOfferListStore());

    @Override
    public SAOfferListStore saProductListStore() {
        return saProductListStoreProvider.get();
    }

    @Override
    public OfferProcessor saGetOfferListProcessor() {
        return new OfferProcessor(dataEventBus(), OfferStoreFactory.create(), saProductListStore());
    }

    @Override
    public SAMarkMessageAsProcessFailedInteractor saMarkMessageAsProcessFailedInteractor() {
        return new SAMarkMessageAsProcessFailedInteractor(dataEventBus(), subAccountChatStore());
    }

    /** Sends a picked image or video to an agent or a buyer, through the chat's own send jobs. */
    private SASendMediaMessageHelper saSendMediaMessageHelper() {
        return new SASendMediaMessageHelper(
                new ToAgentSendMessageHelper(jobManager(), toAgentChatMessageStore(), saConversationHelper(), loggedInUser()),
                new SAToBuyerSendChatHelper(jobManager(), toBuyerChatMessageStore(), saConversationHelper(), subAccountConversationInfoStore()),
                subAccountChatStore());
    }

    @Override
    public SAUploadAndSendImageInteractor saUploadAndSendImageChatInteractor() {
        return new SAUploadAndSendImageInteractor(dataEventBus(), saSendMediaMessageHelper());
    }

    @Override
    public SAUploadAndSendVideoInteractor saUploadAndSendVideoChatInteractor() {
        return new SAUploadAndSendVideoInteractor(dataEventBus(), saSendMediaMessageHelper());
    }

    @Override
    public DataPointPackage dataPointAddon() {
        return UserModule_ProvideDataPointAddonFactory.provideDataPointAddon(userModule,
                new ContactDataPointProvider(new ContactDataPointSource(() -> getContactInteractor())));
    }

    @Override
    public FriendsStatusTabRedDotInteractor friendsStatusTabBadgeInteractor() {
        return new FriendsStatusTabRedDotInteractor(dataEventBus(), friendsModule());
    }

    @Override
    public GetRedBadgeCountInteractor getRedBadgeCountInteractor() {
        return new GetRedBadgeCountInteractor(dataEventBus(), friendsModule());
    }

    private final Provider<ReactJobConfigStore> reactJobConfigStoreProvider = DoubleCheck.provider(() -> userModule.provideReactJobConfigStore(this::settingConfigStore));
    private final Provider<BannerStore> bannerStoreProvider = DoubleCheck.provider(() -> userModule.provideBannerStore());
    private final Provider<BlacklistStore> blacklistStoreProvider = DoubleCheck.provider(() -> userModule.provideBlacklistStore());
    private final Provider<ChatListLoadingStore> chatListLoadingStoreProvider = DoubleCheck.provider(() -> userModule.provideChatListLoadingStore());
    private final Provider<SearchKeywordsStore> searchKeywordStoreProvider = DoubleCheck.provider(() -> userModule.provideSearchKeywordsStore());
    private final Provider<ABTestingConfigManager> aBTestingConfigManagerProvider = DoubleCheck.provider(() -> userModule.provideABTestingConfigManager(retrofit()));

    @Override
    public ReactJobConfigStore reactJobConfigStore() {
        return reactJobConfigStoreProvider.get();
    }

    @Override
    public BannerStore bannerStore() {
        return bannerStoreProvider.get();
    }

    @Override
    public BlacklistStore blacklistStore() {
        return blacklistStoreProvider.get();
    }

    @Override
    public ChatListLoadingStore chatListLoadingStore() {
        return chatListLoadingStoreProvider.get();
    }

    @Override
    public SearchKeywordsStore searchKeywordStore() {
        return searchKeywordStoreProvider.get();
    }

    @Override
    public ABTestingConfigManager aBTestingConfigManager() {
        return aBTestingConfigManagerProvider.get();
    }

    @Override
    public DeleteItemCommentProcessor.DeleteItemCommentHandler delItemCommentProcessor() {
        return new DeleteItemCommentProcessor.DeleteItemCommentHandler(dataEventBus(), new CommentStore());
    }

    @Override
    public ContactInteractor getContactInteractor() {
        return new ContactInteractor(dataEventBus(), shopeeContactStore(), deviceStore());
    }

    @Override
    public ShopeeTrackLogger shopeeTrackLogger() {
        return new ShopeeTrackLogger();
    }

    @Override
    public SdkTagInjector sdkTagInjector() {
        return UserModule_ProvideSdkTagInjectorFactory.provideSdkTagInjector(userModule, AntiRepackManager.getInstance(),
                featureToggleManager());
    }

    @Override
    public NewActivityProcessor.NewActivityHandler newActivityProcessor() {
        return NewActivityHandlerFactory.newInstance(new NewActivityArrivalInteractor(dataEventBus(),
                provideActionIdListStore(), actionRequiredCounter(), activityIdStoreStore(), activityCounter(),
                loggedInUser(), actionRequiredDeleteCache()));
    }

    @Override
    public NewItemProcessor.NewItemHandler newItemProcessor() {
        return NewItemHandlerFactory.newInstance(followCounter(), regionConfigStore(), dataEventBus());
    }

    @Override
    public UploadAndSendVideoInteractor uploadAndSendVideoMessageInteractor() {
        return new UploadAndSendVideoInteractor(dataEventBus(), new VideoChatSender(chatStore(), jobManager()));
    }

    @Override
    public UnpaidOrdersProcessor.UnpaidOrdersHandler unpaidOrdersProcessor() {
        return new UnpaidOrdersProcessor.UnpaidOrdersHandler(dataEventBus(), new ChatCacheStore(), checkoutIdStore(), new OrderStore());
    }

    public static final class Builder {
        private AppComponent applicationComponent;
        private UserModule userModule;

        private Builder() {
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        public Builder userModule(UserModule userModule) {
            this.userModule = Preconditions.checkNotNull(userModule);
            return this;
        }

        public UserComponent build() {
            Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(userModule, UserModule.class);
            return new DaggerUserComponent(applicationComponent, userModule);
        }
    }

    @Override
    public ProductListStore productListStore() {
        return productListStoreProvider.get();
    }

    @Override
    public OrderCountStore orderCountStore() {
        return orderCountStoreProvider.get();
    }

    @Override
    public ChatBadgeStore chatBadgeStore() {
        return chatBadgeStoreProvider.get();
    }

    @Override
    public ActivityIdStore activityIdStoreStore() {
        return activityIdStoreStoreProvider.get();
    }

    @Override
    public CustomerOrderCountStore customerOrderCountStore() {
        return customerOrderCountStoreProvider.get();
    }

    @Override
    public MyCustomerIdStore myCustomerIdStore() {
        return myCustomerIdStoreProvider.get();
    }

    @Override
    public CustomerOrderIdStore customerOrderIdStore() {
        return customerOrderIdStoreProvider.get();
    }

    @Override
    public CheckoutIdStore checkoutIdStore() {
        return checkoutIdStoreProvider.get();
    }

    @Override
    public ReturnListStore returnIdStore() {
        return returnIdStoreProvider.get();
    }

    @Override
    public ChatBadgeResyncManager chatBadgeResyncManager() {
        return chatBadgeResyncManagerProvider.get();
    }

    @Override
    public ChatBadgeUpdateInteractor chatBadgeUpdateInteractor() {
        return chatBadgeUpdateInteractorProvider.get();
    }

    /** The cart count of a core-server answer goes to the user's "me" counter (a new notifier each call). */
    @Override
    public CartCountProcessor.CartCountNotifier cartGetCountProcessor() {
        return new CartCountProcessor.CartCountNotifier(meCounter());
    }

    @Override
    public ChatMultiMarkReadNotificationProcessor.MassMarkReadHandler chatMultiMarkReadProcessor() {
        return new ChatMultiMarkReadNotificationProcessor.MassMarkReadHandler(
                chatBadgeStore(), chatBadgeResyncManager(), dataEventBus(), chatBadgeUpdateInteractor());
    }

    @Override
    public ChatMultiMarkUnreadNotificationProcessor.MassMarkUnreadHandler chatMultiMarkUnreadProcessor() {
        return new ChatMultiMarkUnreadNotificationProcessor.MassMarkUnreadHandler(
                chatBadgeStore(), chatBadgeResyncManager(), dataEventBus(), chatBadgeUpdateInteractor());
    }
}
