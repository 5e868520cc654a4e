package com.dalveren.app.appuser;

import okhttp3.OkHttpClient;
import com.dalveren.co.R;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.app.instagram.newapi.InstagramTokenFetcher;
import com.dalveren.app.instagram.newapi.InstagramAuthRedirector;
import com.dalveren.app.data.store.ProductListStore;
import com.dalveren.app.data.store.order.OrderCountStore;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.CustomerOrderCountStore;
import com.dalveren.app.data.store.MyCustomerIdStore;
import com.dalveren.app.data.store.CustomerOrderIdStore;
import com.dalveren.app.data.store.CheckoutIdStore;
import com.dalveren.app.data.store.order.ReturnListStore;
import com.dalveren.addon.contactpicker.ContactPicker;
import com.dalveren.addon.contactpicker.ContactPickerBase;
import com.dalveren.addon.contactpicker.impl.DefaultContactPicker;
import com.dalveren.addon.mediabrowser.MediaBrowserPlugin;
import com.dalveren.addon.datapoint.DataPointPackage;
import com.dalveren.addon.datastore.DataStorePackage;
import com.dalveren.addon.imagepicker.ImagePickerPackage;
import com.dalveren.addon.inappupdate.InAppUpdateAddon;
import com.dalveren.addon.location.LocationAddon;
import com.dalveren.addon.location.impl.LocationServiceAddon;
import com.dalveren.addon.modeldownloader.ModelDownloaderPackage;
import com.dalveren.addon.modeldownloader.impl.ModelDownloaderServiceImpl;
import com.dalveren.addon.permissions.PermissionsAddon;
import com.dalveren.addon.screenshot.ScreenshotController;
import com.dalveren.addon.screenshot.ScreenshotFeature;
import com.dalveren.addon.screenshot.impl.DefaultScreenshotProvider;
import com.dalveren.addon.screenshot.impl.ScreenshotProviderImpl;
import com.dalveren.addon.userinfo.UserInfoModuleBase;
import com.dalveren.addon.userinfo.UserInfoProviderHolder;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ContactStore;
import com.dalveren.app.react.modules.ui.contactpicker.ContactPickerHelper;
import com.dalveren.app.react.modules.ui.mediabrowser.MediaBrowserProvider;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PersonalizedPrefillStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;
import com.dalveren.app.data.store.BannerStore;
import com.dalveren.app.data.store.BlacklistStore;
import com.dalveren.app.data.store.ChatListLoadingStore;
import com.dalveren.app.data.store.ConfigStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.jobdispatcher.ReactJobConfigStore;
import com.dalveren.app.network.http.api.ABTestingApi;
import com.dalveren.app.util.ABTestingConfigManager;
import com.dalveren.app.imagepicker.addon.ShopeeImagePickerAddon;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateAddon;
import com.dalveren.app.network.http.api.ClientRefreshApi;
import com.dalveren.app.network.http.api.CoinApi;
import com.dalveren.app.network.http.api.FeatureToggleApi;
import com.dalveren.app.network.http.api.FeatureToggleMappingApi;
import com.dalveren.app.network.http.api.GeofenceApi;
import com.dalveren.app.network.http.api.LoginNonceApi;
import com.dalveren.app.network.http.api.ReservedApi2;
import com.dalveren.app.network.http.api.SearchMyCustomerApi;
import com.dalveren.app.network.http.api.VideoTabRedDotApi;
import com.dalveren.app.network.request.login.util.SdkTagInjector;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.datapoint.ContactDataPointProvider;
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi;
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter;
import com.dalveren.app.ui.subaccount.data.store.DistributionStatusStore;
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore;
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SAToAgentChatMessageStore;
import com.dalveren.app.ui.subaccount.data.store.SAToAgentConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore;
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.FeatureToggleManager2;
import com.dalveren.app.util.LocationPermissionPrompt;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.datastore.DataStoreFactoryKt;
import com.dalveren.app.util.datastore.FlagDataStore;
import com.dalveren.core.datastore.DataStore;
import com.dalveren.friends.FriendsModule;
import com.dalveren.security.AntiRepackManager;

import com.dalveren.addon.authentication.AuthenticationPackage;
import com.dalveren.addon.databridge.DataBridgePackage;
import com.dalveren.addon.databridge.DataBridgeProvider;
import com.dalveren.addon.databridge.impl.AbstractDataBridge;
import com.dalveren.addon.databridge.impl.DataBridgeHelper;
import com.dalveren.addon.databridge.proto.TextTransformRequest;
import com.dalveren.app.manager.DataBridgeTransformer;
import com.dalveren.addon.filedownloader.FileDownloaderAddon;
import com.dalveren.addon.filedownloader.impl.DefaultFileDownloader;
import com.dalveren.addon.permissions.PermissionsAddon;
import com.dalveren.addon.shake.ShakeBridgeFactory;
import com.dalveren.addon.shake.impl.SensorShakeBridgeFactory;
import com.dalveren.addon.socialaccount.SocialAccountController;
import com.dalveren.addon.youtubeaccount.AbstractYoutubeAccount;
import com.dalveren.addon.youtubeaccount.impl.YoutubeAccountImpl;
import com.dalveren.sdk.modules.chat.internal.ConversationManager;

import com.dalveren.app.application.SocialAccountFetcher;
import com.dalveren.app.network.http.api.IntegrationApi;
import com.dalveren.app.network.request.login.util.AntiRepackTagCollector;
import com.dalveren.app.util.MediaCallback;
import com.dalveren.app.util.MediaTrackingReporter;

import android.content.Context;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.data.store.ChatSortStore;
import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.network.http.api.PlatformFeatureToggleApi;
import com.dalveren.app.twitter.TwitterAuthRedirector;
import com.dalveren.social.twitter.TwitterClient;
import com.dalveren.addon.biometricauth.BiometricAuthPackage;
import com.dalveren.addon.biometricauth.impl.BiometricAuthProviderFactory;
import com.dalveren.addon.biometricauth.impl.store.BiometricAuthStore;
import com.dalveren.app.ui.subaccount.data.store.SAOfferListStore;
import dagger.Lazy;
import retrofit2.Retrofit;

/**
 * Builds the objects of one signed-in user's graph (DaggerUserComponent asks through the
 * UserModule_* factories). Its stores open data stores named for the user, so a switch of account
 * gets fresh ones.
 */
public class UserModule {
    private final UserInfo userInfo;

    public UserModule(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo provideUserInfo() {
        return userInfo;
    }

    private static ShopeeApplication app() {
        return ShopeeApplication.get();
    }

    /** A data store of this user: the name carries the user id. */
    private DataStore userStore(String name) {
        return DataStoreFactoryKt.createDataStore(app().getShopeeContext(), name + "_" + userInfo.getUserId());
    }

    private DataStore userStore(String name, FlagDataStore migration) {
        return DataStoreFactoryKt.createMigratingDataStore(app().getShopeeContext(), name + "_" + userInfo.getUserId(), migration);
    }

    public UnreadStore unreadStore() {
        return new UnreadStore(userStore("unread_store"));
    }

    public UiStatusStore provideUIStatusStore() {
        return new UiStatusStore(userStore("ui_status_store"));
    }

    public BizChatBadgeStore provideBizChatBadgeStore(FlagDataStore migrationDataStore) {
        return new BizChatBadgeStore(userStore("biz_chat_badge_store", migrationDataStore));
    }

    public PersonalizedPrefillStore provideSearchPrefillStore(FlagDataStore migrationDataStore) {
        return new PersonalizedPrefillStore(userStore("search_prefill_store", migrationDataStore));
    }

    public ContactStore provideShopeeContactStore(FlagDataStore migrationDataStore) {
        return new ContactStore(userStore("shopee_contact_store", migrationDataStore));
    }

    public DataPointJobConfigStore provideDataPointJobConfigStore(Lazy<SettingConfigStore> store) {
        return new DataPointJobConfigStore(store);
    }

    public ReactJobConfigStore provideReactJobConfigStore(Lazy<SettingConfigStore> store) {
        return new ReactJobConfigStore(store);
    }

    public BannerStore provideBannerStore() {
        return new BannerStore(userStore("banner_store"));
    }

    public BlacklistStore provideBlacklistStore() {
        return new BlacklistStore(userStore("blacklist_store"));
    }

    public ChatListLoadingStore provideChatListLoadingStore() {
        return new ChatListLoadingStore(userStore("chat_list_loading_store"));
    }

    public SearchKeywordsStore provideSearchKeywordsStore() {
        return new SearchKeywordsStore(userStore("search_keywords_store"));
    }

    /** The user's A/B testing config: fetched through the API, kept in a store of this user. */
    public ABTestingConfigManager provideABTestingConfigManager(Retrofit retrofit) {
        return new ABTestingConfigManager(retrofit.create(ABTestingApi.class), new ConfigStore(userStore("ab_testing_config_store")), userInfo);
    }

    public ClientRefreshApi provideClientRefreshApi(Retrofit retrofit) {
        return retrofit.create(ClientRefreshApi.class);
    }

    public CoinApi provideCoinAPI(Retrofit retrofit) {
        return retrofit.create(CoinApi.class);
    }

    public FeatureToggleMappingApi provideFeatureToggleMappingAPI(Retrofit retrofit) {
        return retrofit.create(FeatureToggleMappingApi.class);
    }

    public GeofenceApi provideGeofenceAPI(Retrofit retrofit) {
        return retrofit.create(GeofenceApi.class);
    }

    public LoginNonceApi provideLoginNonceApi(Retrofit retrofit) {
        return retrofit.create(LoginNonceApi.class);
    }

    public ReservedApi2 provideLoginStatusApi(Retrofit retrofit) {
        return retrofit.create(ReservedApi2.class);
    }

    public SearchMyCustomerApi provideSearchMyCustomerApi(Retrofit retrofit) {
        return retrofit.create(SearchMyCustomerApi.class);
    }

    public VideoTabRedDotApi provideShopeeVideoBottomTabRedDotApi(Retrofit retrofit) {
        return retrofit.create(VideoTabRedDotApi.class);
    }

    /** The user's feature toggles, fetched with the user's session and kept per user. */
    public FeatureToggleManager2 provideFeatureToggleManagerV0(Retrofit retrofit, UserInfo userInfo) {
        return new FeatureToggleManager2(retrofit.create(FeatureToggleApi.class),
                new com.dalveren.app.data.store.FeatureToggleStore(userStore("feature_toggle_store")), userInfo);
    }

    /** The platform's feature toggles of this user; the settings' overrides in a store of their own. */
    public FeatureToggleManager provideFeatureToggleManager(Retrofit retrofit, NetworkEventBus eventBus) {
        return new FeatureToggleManager(retrofit.create(PlatformFeatureToggleApi.class),
                new com.dalveren.app.data.store.FeatureToggleStore(userStore("platform_feature_toggle_store")),
                new com.dalveren.app.data.store.FeatureToggleStore(userStore("setting_feature_toggle_store")), userInfo, eventBus);
    }

    /** The pages' biometric sign-in: one provider per activity over the user's biometric store. */
    public BiometricAuthPackage provideBiometricAuthAddon(BiometricAuthStore biometricAuthStore) {
        return new BiometricAuthProviderFactory(biometricAuthStore);
    }

    /** The offer ids of the sub-account chats, kept per user. */
    public SAOfferListStore provideSAOfferListStore() {
        return new SAOfferListStore(app().getSharedPreferences("sa_offer_list_" + userInfo.getUserId(), Context.MODE_PRIVATE));
    }

    public NotificationSoundStore provideNotificationSoundUserStore() {
        return new NotificationSoundStore(userStore("notification_sound_store"));
    }

    public ChatSortStore provideChatSortStore() {
        return new ChatSortStore(userStore("chat_sort_store"));
    }

    public ActionBoxProbeStore provideActionIdListStore() {
        return new ActionBoxProbeStore(userStore("action_id_list_store"));
    }

    /**
     * The user's Twitter session. Its tokens sit in a preferences file of this user alone, as
     * invalidateToken clears the whole file.
     */
    public TwitterClient provideTwitterClient(Retrofit retrofit) {
        return new TwitterClient(app(), app().getSharedPreferences("twitter_client_" + userInfo.getUserId(), Context.MODE_PRIVATE),
                retrofit, new TwitterAuthRedirector());
    }

    /**
     * This user's Instagram client: sign-in on the app's auth page, the token through the app's
     * server. The client's app id and redirect URL are settings (res/values/settings_instagram.xml).
     */
    public InstagramClient provideInstagramClient(OkHttpClient okHttpClient) {
        return new InstagramClient.Builder()
                .context(app())
                .httpClient(okHttpClient)
                .appId(app().getString(R.string.instagram_app_id))
                .redirectURL(app().getString(R.string.instagram_redirect_url))
                .authRedirector(new InstagramAuthRedirector())
                .tokenFetcher(new InstagramTokenFetcher())
                .userId(userInfo.getUserId())
                .build();
    }

    public SdkTagInjector provideSdkTagInjector(AntiRepackManager antiRepackManager, FeatureToggleManager featureToggleManager) {
        return new AntiRepackTagCollector(antiRepackManager, featureToggleManager);
    }

    public FriendsModule provideFriendsModule() {
        return FriendsModule.newInstance(app());
    }

    public ContactPickerBase provideContactPicker(ContactPicker contactPicker) {
        return new DefaultContactPicker(contactPicker);
    }

    /** The contacts behind the contact-picker add-on: the system picker and this user's contact store. */
    public ContactPicker providerContactPickerProvider(ContactStore store) {
        return new ContactPickerHelper(store);
    }

    /** The media-browser add-on, opening the app's image browser. */
    public MediaBrowserPlugin provideMediaBrowserAddon() {
        return new MediaBrowserPlugin(new MediaBrowserProvider()) { };
    }

    public DataPointPackage provideDataPointAddon(ContactDataPointProvider contactDataPointProvider) {
        return new DataPointPackage(contactDataPointProvider);
    }

    public DataStorePackage provideDataStoreAddon() {
        return new DataStorePackage(new PageDataStore(userStore("rn_data_store"))) { };
    }

    public ImagePickerPackage provideImagePickerAddon() {
        return new ShopeeImagePickerAddon();
    }

    public InAppUpdateAddon provideInAppUpdateAddon() {
        return new ShopeeInAppUpdateAddon();
    }

    public LocationAddon provideLocationAddon(PermissionsAddon permissionsAddon, LocationPermissionPrompt locationPermissionPrompt) {
        return new LocationServiceAddon(permissionsAddon, locationPermissionPrompt);
    }

    public ModelDownloaderPackage provideAuroraModelDownloadAddon() {
        return new ModelDownloaderPackage(new ModelDownloaderServiceImpl()) { };
    }

    /** Screenshots name the activity in front when they are taken. */
    public ScreenshotController provideScreenshotProvider(final ActivityTracker activityTracker) {
        return new ScreenshotProviderImpl(app(), () -> {
            String name = activityTracker.getResumedActivityName();
            return name == null ? "" : name;
        });
    }

    public ScreenshotFeature provideScreenshotAddon(ScreenshotController provider, ActivityTracker activityTracker) {
        return new DefaultScreenshotProvider(provider);
    }

    /** The pages' user info modules read the signed-in user through the provider set here. */
    public UserInfoModuleBase provideUserInfoAddon(LoginStore loginStore, LoginNonceApi loginNonceApi) {
        UserInfoProviderHolder.INSTANCE.setProvider(new UserInfoProvider(loginStore, loginNonceApi));
        return UserInfoProviderHolder.INSTANCE;
    }

    public ChatMessageStoreRouter provideSubAccountChatMessageStore(SAToAgentChatMessageStore toAgentStore,
            SAToBuyerChatMessageStore toBuyerStore) {
        return new ChatMessageStoreRouter(toAgentStore, toBuyerStore);
    }

    public SAConversationInfoStore provideSubAccountConversationInfoStore(SubaccountChatApi subAccountAPI, NetworkEventBus eventBus) {
        return new SAConversationInfoStore(subAccountAPI, eventBus);
    }

    public SAConversationStore provideSubAccountConversationStore(SubaccountChatApi subAccountAPI, NetworkEventBus eventBus,
            SAToAgentConversationStore toAgentConversationStore, SAToBuyerConversationStore toBuyerConversationStore) {
        return new SAConversationStore(ShopeeApplication.getSharedPreferences("sa_conversation_store_" + userInfo.getUserId()),
                subAccountAPI, eventBus, toAgentConversationStore, toBuyerConversationStore);
    }

    public DistributionStatusStore provideSubAccountStatusStore() {
        return new DistributionStatusStore(ShopeeApplication.getSharedPreferences("sa_distribution_status_" + userInfo.getUserId()));
    }

    public SubAccountUnreadStore provideSubAccountUnreadCountStore(SubaccountChatApi subAccountAPI, NetworkEventBus eventBus) {
        return new SubAccountUnreadStore(subAccountAPI, eventBus);
    }

    public ProductListStore provideProductListStore() {
        return new ProductListStore(userStore("product_list_store"));
    }

    public OrderCountStore provideOrderCountStore() {
        return new OrderCountStore(userStore("order_count_store"));
    }

    public ChatBadgeStore provideChatBadgeStore() {
        return new ChatBadgeStore(userStore("chat_badge_store"));
    }

    public ActivityIdStore provideActivityIdStore() {
        return new ActivityIdStore(userStore("activity_id_store"));
    }

    public CustomerOrderCountStore provideCustomerOrderCountStore() {
        return new CustomerOrderCountStore(userStore("customer_order_count_store"));
    }

    public MyCustomerIdStore provideMyCustomerIdStore() {
        return new MyCustomerIdStore(userStore("my_customer_id_store"));
    }

    public CustomerOrderIdStore provideCustomerOrderIdStore() {
        return new CustomerOrderIdStore(userStore("customer_order_id_store"));
    }

    public CheckoutIdStore provideCheckoutIdStore() {
        return new CheckoutIdStore(userStore("checkout_id_store"));
    }

    public ReturnListStore provideReturnListStore() {
        return new ReturnListStore(userStore("return_list_store"));
    }

    /** The pages' shake detection: the device's motion sensor. */
    public ShakeBridgeFactory provideShakeAddon() {
        return new SensorShakeBridgeFactory();
    }

    /** The chat SDK's conversations of this user. */
    public ConversationManager provideChatSdkMessageStore() {
        return new ConversationManager(userStore("chat_sdk_message_store"));
    }

    /** The data-bridge add-on's provider: data by key from the user's handler, text through the transformer. */
    public DataBridgeProvider providerDataBridgeProvider(DataBridgeHelper helper, DataBridgeTransformer transformer) {
        return new AbstractDataBridge(helper) {
            @Override
            public void transformText(TextTransformRequest request, DataBridgeProvider.ResultCallback callback) {
                callback.onResult(transformer.transform(request));
            }
        };
    }

    public DataBridgePackage provideDataBridgeAddon(DataBridgeProvider dataBridgeProvider) {
        return new DataBridgePackage(dataBridgeProvider) { };
    }

    /** Downloads of the pages through the system's download manager, asking for storage where needed. */
    public FileDownloaderAddon provideFileDownloaderAddon(PermissionsAddon permissionsAddon) {
        return new FileDownloaderAddon(context -> new DefaultFileDownloader(permissionsAddon.createProvider(context))) { };
    }

    public AbstractYoutubeAccount provideYoutubeAccountAddon(ShopeeApplication application,
            SocialAccountController socialAccountRequest) {
        return new YoutubeAccountImpl(application, socialAccountRequest);
    }

    public AuthenticationPackage provideAuthenticationAddon() {
        return new AuthenticationPackage(new AppAuthentication());
    }

    /** The tracker of picked and uploaded chat media. */
    public MediaCallback provideChatMediaDataInjector() {
        return new MediaTrackingReporter();
    }

    /** The user's linked social accounts, from the account integration API. */
    public SocialAccountController provideSocialAccountRequest(NetworkEventBus dataEventBus, Retrofit retrofit) {
        return new SocialAccountFetcher(dataEventBus, retrofit.create(IntegrationApi.class));
    }
}
