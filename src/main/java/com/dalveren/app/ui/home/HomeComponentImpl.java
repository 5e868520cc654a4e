package com.dalveren.app.ui.home;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.addon.actionsheet.ActionSheetAddon;
import com.dalveren.addon.application.ApplicationModules;
import com.dalveren.addon.authentication.AuthenticationPackage;
import com.dalveren.addon.bitracker.BITrackerAddonBase;
import com.dalveren.addon.biometricauth.BiometricAuthPackage;
import com.dalveren.addon.clipboard.ClipboardPlugin;
import com.dalveren.addon.coinanimation.CoinAnimationPlugin;
import com.dalveren.addon.contactpicker.ContactPickerBase;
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
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.addon.permissions.PermissionsAddon;
import com.dalveren.addon.printer.PrinterModuleFactory;
import com.dalveren.addon.progress.ProgressAddon;
import com.dalveren.addon.screen.ScreenAddon;
import com.dalveren.addon.screenshot.ScreenshotFeature;
import com.dalveren.addon.shake.ShakeBridgeFactory;
import com.dalveren.addon.share.BaseShareAddon;
import com.dalveren.addon.statusbar.StatusBarAddon;
import com.dalveren.addon.toast.ToastModule;
import com.dalveren.addon.zenbedex.ZenbedexAddon;
import com.dalveren.addon.userinfo.UserInfoModuleBase;
import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.DeeplinkWhitelistStore;
import com.dalveren.app.data.store.DeviceListStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.domain.interactor.ActivityBadgeInteractor;
import com.dalveren.app.domain.interactor.ActivityListInteractor;
import com.dalveren.app.domain.interactor.ChatMessageInteractor;
import com.dalveren.app.domain.interactor.ChatMessageInteractor2;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.FetchBottomBarMessageInteractor;
import com.dalveren.app.domain.interactor.SellerActionProbeInteractor;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor;
import com.dalveren.app.domain.interactor.ringtone.GetNotiSoundConfigInteractor;
import com.dalveren.app.domain.interactor.util.UiStatusInteractor;
import com.dalveren.app.domain.interactor.util.UtilInteractor;
import com.dalveren.app.helper.ActivityListLoader;
import com.dalveren.app.inappupdate.InAppUpdateApi;
import com.dalveren.app.inappupdate.InAppUpdateFetcher;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.manager.ServerUrlRotator;
import com.dalveren.app.network.UpdateShopeeNetworkDataStoreInteractor;
import com.dalveren.app.network.http.api.BottomTabBarApi;
import com.dalveren.app.network.http.api.FacebookGraphApi;
import com.dalveren.app.network.http.api.NotificationSoundApi;
import com.dalveren.app.network.http.api.TabRedDotApi;
import com.dalveren.app.network.http.api.UserAccountApi;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.react.modules.ui.email.EmailHelper;
import com.dalveren.app.react.modules.ui.email.EmailHelperMembersInjector;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbox2.ActionBoxPresenter;
import com.dalveren.app.ui.actionbox2.ActionBoxPresenter2;
import com.dalveren.app.ui.actionbox2.presenter.BuyerActionBoxPresenter;
import com.dalveren.app.ui.actionbox2.presenter.SellerActionBoxPresenter;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSession;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.chat2.ChatListView2;
import com.dalveren.app.ui.chat2.ChatListViewMembersInjector;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.CommonViewHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.error.BaseErrorActivity;
import com.dalveren.app.ui.home.chat.ChatTab;
import com.dalveren.app.ui.home.chat.ChatTabMembersInjector;
import com.dalveren.app.ui.home.follow.FollowPresenter;
import com.dalveren.app.ui.home.tabcontroller.TabConfigs;
import com.dalveren.app.ui.home.tabcontroller.TabManager;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.ABTestingConfigManager;
import com.dalveren.app.util.AppSessionManager;
import com.dalveren.app.util.AppUtil;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.TimeFormatter;
import com.dalveren.app.util.file.FileUploader;
import com.dalveren.app.util.redirect.RedirectHelper;
import com.dalveren.app.web.bridge.WebBridge;
import com.dalveren.arch.network.store.NetworkConfigStore;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.navigator.Navigator;
import com.dalveren.sharing.Sharing;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.web.sdk.bridge.internal.modules.WebBridgeModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/*
 * Home screen component: provider wrappers over the React user component and
 * members-injection helpers for the home screen's views and activities.
 */
public final class HomeComponentImpl implements HomeComponent {

  /**
   * Each provider class here wraps one ReactUserComponent method. Every get() asks the component
   * again and keeps no instance of its own, so whether callers share an object depends only on
   * that component method.
   */
  private static class ActivityIdStoreProvider implements Provider<ActivityIdStore> {
    private final ReactUserComponent component;

    ActivityIdStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ActivityIdStore get() {
      ActivityIdStore store = component.activityIdStoreStore();
      // Dagger's checkNotNull throws a NullPointerException with this message when the component
      // returns null, so get() never hands out null.
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  private static class NotiSoundConfigStoreProvider implements Provider<NotiSoundConfigStore> {
    private final ReactUserComponent component;

    NotiSoundConfigStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public NotiSoundConfigStore get() {
      // Same wrapping as above, for the notification sound config store; a null from the component
      // fails here, not at the caller.
      NotiSoundConfigStore store = component.notiSoundConfigStore();
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  private static class DeviceStoreProvider implements Provider<DeviceStore> {
    private final ReactUserComponent component;

    DeviceStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public DeviceStore get() {
      // The DeviceStore is fetched on every get(); nothing is cached in this wrapper.
      DeviceStore store = component.deviceStore();
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  private static class FeatureToggleManagerProvider implements Provider<FeatureToggleManager> {
    private final ReactUserComponent component;

    FeatureToggleManagerProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public FeatureToggleManager get() {
      // A null FeatureToggleManager fails here with the message below, not later at the point of
      // use.
      FeatureToggleManager manager = component.featureToggleManager();
      Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
      return manager;
    }
  }

  private static class FabricClientProvider implements Provider<FabricClient> {
    private final ReactUserComponent component;

    FabricClientProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public FabricClient get() {
      // The FabricClient is fetched on every get(); any sharing comes from the component.
      FabricClient client = component.fabricClient();
      Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable component method");
      return client;
    }
  }

  private static class MediaBrowserAddonProvider implements Provider<MediaBrowserPlugin> {
    private final ReactUserComponent component;

    MediaBrowserAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public MediaBrowserPlugin get() {
      // The component method is mediaBrowserAddon, while the type provided is MediaBrowserPlugin;
      // both names are used as they stand.
      MediaBrowserPlugin addon = component.mediaBrowserAddon();
      Preconditions.checkNotNull(addon, "Cannot return null from a non-@Nullable component method");
      return addon;
    }
  }

  private static class NetworkInfoAddonProvider implements Provider<NetworkInfoBridge> {
    private final ReactUserComponent component;

    NetworkInfoAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public NetworkInfoBridge get() {
      // The component method networkInfoAddon returns a NetworkInfoBridge; it must not be null.
      NetworkInfoBridge addon = component.networkInfoAddon();
      Preconditions.checkNotNull(addon, "Cannot return null from a non-@Nullable component method");
      return addon;
    }
  }

  private static class DigitalSignatureAddonProvider implements Provider<DigitalSignaturePlugin> {
    private final ReactUserComponent component;

    DigitalSignatureAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public DigitalSignaturePlugin get() {
      // The component method digitalSignatureAddon returns a DigitalSignaturePlugin; it must not
      // be null.
      DigitalSignaturePlugin addon = component.digitalSignatureAddon();
      Preconditions.checkNotNull(addon, "Cannot return null from a non-@Nullable component method");
      return addon;
    }
  }

  private static class NavigatorProvider implements Provider<Navigator> {
    private final ReactUserComponent component;

    NavigatorProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public Navigator get() {
      // This wrapper reads component.navigator2(), not a method named navigator, although the
      // field it backs is named navigator.
      Navigator navigator = component.navigator2();
      Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable component method");
      return navigator;
    }
  }

  /**
   * Providers used by the helpers below. Each get() may return a shared or a fresh object
   * depending on the binding behind it, so calling get() twice is not guaranteed to yield the same
   * instance.
   */
  private Provider<retrofit2.q> retrofit;
  private Provider<PresenterScope> presenterScope;
  private Provider<UserAccountApi> userAccountApi;
  private Provider<ReactInstanceManager> reactInstanceManager;
  private Provider<FacebookGraphApi> facebookGraphApi;
  private Provider<OrderRateStore> orderRateStore;
  private Provider<Navigator> navigator;
  private Provider<SearchKeywordsStore> searchKeywordsStore;
  private Provider<RedirectHelper> redirectHelper;
  private Provider<FabricClient> fabricClient;
  private Provider<FirebaseIdBridgeFactory> firebaseIdAddon;
  private Provider<FeatureToggleManager> featureToggleManager;
  private Provider<ScreenAddon> screenAddon;
  private Provider<DeviceStore> deviceStore;
  private Provider<ToastModule> toastAddon;
  private Provider<UiStatusStore> uiStatusStore;
  private Provider<LoggerAddon> loggerAddon;
  private Provider<ABTestingConfigManager> abTestingConfigManager;
  private Provider<PermissionsAddon> permissionsAddon;
  private Provider<InstagramClient> instagramClient;
  private Provider<LayoutInspectorBridgeFactory> layoutInspectorAddon;
  private Provider<DeviceListStore> deviceListStore;
  private Provider<CoinAnimationPlugin> coinAnimationAddon;
  private Provider<ClientStatsSyncManager> clientStatsSyncManager;
  private Provider<FileDownloaderAddon> fileDownloaderAddon;
  private Provider<NotiSoundConfigStore> notiSoundConfigStore;
  private Provider<DataStorePackage> dataStoreAddon;
  private Provider<NotificationSoundApi> notificationSoundApi;
  private Provider<FileBridgeModules> fileAddon;
  private Provider<AppUtil> appUtil;
  private Provider<Sharing> sharing;
  private Provider<Context> context;
  private Provider<StatusBarAddon> statusBarAddon;
  private Provider<NotificationSoundStore> notificationSoundStore;
  private Provider<UserInfoModuleBase> userInfoAddon;
  private Provider<GetNotiSoundConfigInteractor> getNotiSoundConfigInteractor;
  private Provider<ClipboardPlugin> clipboardAddon;
  private Provider<InAppUpdateFetcher> inAppUpdateFetcher;
  private Provider<AuthenticationPackage> authenticationAddon;
  private Provider<InAppUpdateApi> inAppUpdateApi;
  private Provider<BITrackerAddonBase> biTrackerAddon;
  private Provider<FirebasePerfFactory> firebasePerfFactory;
  private Provider<FilePickerFactory> filePickerAddon;
  private Provider<DeeplinkWhitelistStore> deeplinkWhitelistStore;
  private Provider<FilePreviewBridgeFactory> filePreviewAddon;
  private Provider<NetworkConfigStore> networkConfigStore;
  private Provider<BiometricAuthPackage> biometricAuthAddon;
  private Provider<UpdateShopeeNetworkDataStoreInteractor> networkDataStoreInteractor;
  private Provider<DigitalSignaturePlugin> digitalSignatureAddon;
  private Provider<UtilInteractor> utilInteractor;
  private Provider<InAppUpdateAddon> inAppUpdateAddon;
  private Provider<TabConfigs> tabConfigs;
  private Provider<FileLoaderModuleBase> fileLoaderAddon;
  private Provider<TabManager> tabManager;
  private Provider<AppSessionManager> appSessionManager;
  private Provider<LocationAddon> locationAddon;
  private Provider<BottomTabBarApi> bottomTabBarApi;
  private Provider<TimeFormatter> timeFormatter;
  private Provider<DataPointPackage> dataPointAddon;
  private Provider<BottomTabBarStore> bottomTabBarStore;
  private Provider<CommonViewHelper> commonViewHelper;
  private Provider<FirebasePerfService> firebasePerfService;
  private Provider<TabRedDotApi> tabRedDotApi;
  private Provider<LoginStore> loginStore;
  private Provider<ModelDownloaderPackage> modelDownloaderAddon;
  private Provider<FetchBottomBarMessageInteractor> fetchBottomBarMessageInteractor;
  private Provider<PermissionRequestStore> permissionRequestStore;
  private Provider<ScreenshotFeature> screenshotAddon;
  private Provider<ActivityLifecycleBinder> activityLifecycleBinder;
  private Provider<PermissionService> permissionService;
  private Provider<ApplicationModules> applicationAddon;
  private Provider<ActionBoxProbeStore> actionBoxProbeStore;
  private Provider<Activity> activity;
  private Provider<NetworkInfoBridge> networkInfoAddon;
  private Provider<ActivityBadgeInteractor> activityBadgeInteractor;
  private Provider<InAppUpdateStore> inAppUpdateStore;
  private Provider<ActionSheetAddon> actionSheetAddon;
  private Provider<ActivityCounter> activityCounter;
  private Provider<ActivityTracker> activityTracker;
  private Provider<ImagePickerPackage> imagePickerAddon;
  private Provider<ActivityIdStore> activityIdStore;
  private Provider<ShopeeInAppUpdate> shopeeInAppUpdate;
  private Provider<PrinterModuleFactory> printerAddon;
  private Provider<ActivityListLoader> activityListLoader;
  private Provider<ShopeeInAppUpdateProvider> shopeeInAppUpdateProvider;
  private Provider<InstalledCheckerBridgeFactory> installedCheckerAddon;
  private Provider<ActivityListInteractor> activityListInteractor;
  private Provider<ActionBarController> actionBarController;
  private Provider<MediaBrowserPlugin> mediaBrowserAddon;
  private Provider<ActionRequiredCounter> actionRequiredCounter;
  private Provider<LoadingOverlay> loadingOverlay;
  private Provider<BaseShareAddon> shareAddon;
  private Provider<ChatMessageInteractor> chatMessageInteractor;
  private Provider<NetworkEventBus> dataEventBus;
  private Provider<ContactPickerBase> contactPickerAddon;
  private Provider<ChatMessageInteractor2> chatMessageInteractor2;
  private Provider<CommonHelper> commonHelper;
  private Provider<DataBridgePackage> dataBridgeAddon;
  private Provider<GetNotiUnreadCountInteractor> notiUnreadCountInteractor;
  private Provider<SettingConfigStore> settingConfigStore;
  private Provider<AbstractFirebaseTrackerPackage> firebaseTrackerAddon;
  private Provider<GetNotiFoldersUnreadCountInteractor> notiFoldersUnreadCountInteractor;
  private Provider<TrackingV3Tracker> trackingV3Tracker;
  private Provider<ShakeBridgeFactory> shakeAddon;
  private Provider<BuyerActionBoxPresenter> buyerActionBoxPresenter;
  private Provider<WhatsappUrlApi> whatsappUrlApi;
  private Provider<ProgressAddon> progressAddon;
  private Provider<SellerActionProbeInteractor> sellerActionProbeInteractor;
  private Provider<WhatsappAuthStore> whatsappAuthStore;
  private Provider<ZenbedexAddon> zenbedexAddon;
  private Provider<SellerActionBoxPresenter> sellerActionBoxPresenter;
  private Provider<CheckWhatsappUrlInteractor> checkWhatsappUrlInteractor;
  private Provider<WebBridge> webBridge;
  private Provider<ActionBoxPresenter> actionBoxPresenter;
  private Provider<ScreenTracker> screenTracker;
  private Provider<NotifyBridge> notifyBridge;
  private Provider<ActionBoxPresenter2> actionBoxPresenter2;
  private Provider<UserLoginStore> userLoginStore;
  private Provider<WebBridgeModule> webBridgeModule;
  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSession;
  private Provider<UserInfo> userInfo;
  private Provider<RegionConfigStore> regionConfigStore;
  private Provider<UploadManager> uploadManager;
  private Provider<RegionConfig> regionConfig;
  private Provider<ActionTracker> actionTracker;
  /**
   * The component used for direct lookups in the helpers below. Each such lookup is null-checked
   * at the call site, because it does not go through a checked provider wrapper.
   */
  private final ReactUserComponent appComponent;

  /**
   * Fills the chat list view's fields and returns the same view. If a null check fails partway,
   * the fields injected before it stay set and the rest stay unset.
   */
  private ChatListView2 injectChatListView2(ChatListView2 view) {
    ChatListViewMembersInjector.injectPresenter(view, newChatPresenter());
    ChatListViewMembersInjector.injectTimeFormatter(view, timeFormatter.get());
    // A new LoginSessionManager is built on each call, so every injected view gets its own
    // instance rather than a shared one.
    ChatListViewMembersInjector.injectSessionManager(view, new LoginSessionManager());
    ChatListViewMembersInjector.injectActivity(view, activity.get());
    ChatListViewMembersInjector.injectAppSessionManager(view, appSessionManager.get());
    // The UI status store, setting config store and toggle manager come straight from appComponent
    // rather than from the field providers, so each one is checked here before use.
    UiStatusStore statusStore = appComponent.uiStatusStore();
    Preconditions.checkNotNull(statusStore, "Cannot return null from a non-@Nullable component method");
    ChatListViewMembersInjector.injectUiStatusStore(view, statusStore);
    ChatListViewMembersInjector.injectLoadingOverlay(view, loadingOverlay.get());
    SettingConfigStore configStore = appComponent.settingConfigStore();
    Preconditions.checkNotNull(configStore, "Cannot return null from a non-@Nullable component method");
    ChatListViewMembersInjector.injectSettingConfigStore(view, configStore);
    FeatureToggleManager toggleManager = appComponent.featureToggleManager();
    Preconditions.checkNotNull(toggleManager, "Cannot return null from a non-@Nullable component method");
    ChatListViewMembersInjector.injectFeatureToggleManager(view, toggleManager);
    return view;
  }

  /**
   * Builds a FileUploader from the server manager and the logged-in user. If the component returns
   * no logged-in user, this throws instead of building an uploader with a null user.
   */
  private FileUploader newFileUploader() {
    ServerUrlRotator serverManager = appComponent.serverManager();
    Preconditions.checkNotNull(serverManager, "Cannot return null from a non-@Nullable component method");
    UserInfo user = appComponent.loggedInUser();
    Preconditions.checkNotNull(user, "Cannot return null from a non-@Nullable component method");
    return new FileUploader(serverManager, user);
  }

  /**
   * Resolves every constructor argument before construction. A null from any checked lookup throws
   * before a FollowPresenter exists.
   */
  private FollowPresenter newFollowPresenter() {
    NetworkEventBus eventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(eventBus, "Cannot return null from a non-@Nullable component method");
    FollowCounter followCounter = appComponent.followCounter();
    Preconditions.checkNotNull(followCounter, "Cannot return null from a non-@Nullable component method");
    // The region config comes from the field provider and is passed on as returned, without a null
    // check here.
    RegionConfig config = regionConfig.get();
    RnBundleFeatureFlags rnConfig = appComponent.rnConfigProvider();
    Preconditions.checkNotNull(rnConfig, "Cannot return null from a non-@Nullable component method");
    // A separate UiStatusInteractor is requested for each presenter built by this method.
    UiStatusInteractor statusInteractor = newUiStatusInteractor();
    UserInfo user = appComponent.loggedInUser();
    Preconditions.checkNotNull(user, "Cannot return null from a non-@Nullable component method");
    FeatureToggleManager toggleManager = appComponent.featureToggleManager();
    Preconditions.checkNotNull(toggleManager, "Cannot return null from a non-@Nullable component method");
    // The arguments follow the FollowPresenter constructor's parameter order; keep the two in step
    // if either one changes.
    return new FollowPresenter(eventBus, followCounter, config, rnConfig, statusInteractor, user, toggleManager);
  }

  /**
   * Fills the chat tab's tracking, UI status, user and session fields and returns the same tab. It
   * fails with a NullPointerException if no logged-in user is available.
   */
  private ChatTab injectChatTab(ChatTab tab) {
    ActionTracker tracker = appComponent.actionTracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    ChatTabMembersInjector.injectActionTracker(tab, tracker);
    // The TrackingV3Tracker comes from its field provider, while the ActionTracker above comes
    // directly from appComponent.
    ChatTabMembersInjector.injectTrackingV3Tracker(tab, trackingV3Tracker.get());
    UiStatusStore statusStore = appComponent.uiStatusStore();
    Preconditions.checkNotNull(statusStore, "Cannot return null from a non-@Nullable component method");
    ChatTabMembersInjector.injectUiStatusStore(tab, statusStore);
    UserInfo user = appComponent.loggedInUser();
    Preconditions.checkNotNull(user, "Cannot return null from a non-@Nullable component method");
    ChatTabMembersInjector.injectUserInfo(tab, user);
    ChatTabMembersInjector.injectAppSessionManager(tab, appSessionManager.get());
    return tab;
  }

  /**
   * EmailHelper needs only the data event interactor, which is created on each call.
   */
  private EmailHelper injectEmailHelper(EmailHelper emailHelper) {
    EmailHelperMembersInjector.injectDataEventInteractor(emailHelper, createDataEventInteractor2());
    return emailHelper;
  }

  /**
   * Pairs the data event bus with a loader from createHelper; a null event bus throws before the
   * loader is requested.
   */
  private ActivityListInteractor newActivityListInteractor() {
    NetworkEventBus eventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(eventBus, "Cannot return null from a non-@Nullable component method");
    ActivityListLoader loader = createHelper();
    return new ActivityListInteractor(eventBus, loader);
  }

  /**
   * Injects the base activity fields first through BaseActivityMembersInjector, then the remaining
   * base fields through BaseMembersInjector. A failed null check leaves the earlier fields set and
   * the later ones unset.
   */
  private BaseErrorActivity injectBaseErrorActivity(BaseErrorActivity errorActivity) {
    NetworkEventBus eventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(eventBus, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectDataEventBus(errorActivity, eventBus);
    EventBusHelper uiEventBus = appComponent.uiEventBus();
    Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectUiEventBus(errorActivity, uiEventBus);
    LifecycleManager lifecycleManager = appComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectLifecycleManager(errorActivity, lifecycleManager);
    BaseActivityMembersInjector.injectLoadingOverlay(errorActivity, loadingOverlay.get());
    Tracker tracker = appComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectTracker(errorActivity, tracker);
    UserInfo user = appComponent.loggedInUser();
    Preconditions.checkNotNull(user, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectUserInfo(errorActivity, user);
    // commonHelper.get() is called here and again for BaseMembersInjector below. Whether both
    // receive the same object depends on the binding behind commonHelper.
    BaseActivityMembersInjector.injectCommonHelper(errorActivity, commonHelper.get());
    BaseActivityMembersInjector.injectAppSessionManager(errorActivity, appSessionManager.get());
    ClearNotificationInteractor clearNotificationInteractor = appComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectClearNotificationInteractor(errorActivity, clearNotificationInteractor);
    ActionTracker actionTrackerInstance = appComponent.actionTracker();
    Preconditions.checkNotNull(actionTrackerInstance, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionTracker(errorActivity, actionTrackerInstance);
    BaseActivityMembersInjector.injectTrackingV3Tracker(errorActivity, trackingV3Tracker.get());
    LoginStore store = appComponent.loginStore();
    Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectLoginStore(errorActivity, store);
    // The WhatsApp login controller is created on each injection, not taken from a field provider.
    BaseActivityMembersInjector.injectWhatsappLoginReceiveController(errorActivity, createWhatsappLoginController());
    ActionRequiredCounter requiredCounter = appComponent.actionRequiredCounter();
    Preconditions.checkNotNull(requiredCounter, "Cannot return null from a non-@Nullable component method");
    // From here on the fields belong to BaseMembersInjector, and the counters and badge interactor
    // are again looked up directly on appComponent.
    BaseMembersInjector.injectActionRequiredCounter(errorActivity, requiredCounter);
    ActivityCounter counter = appComponent.activityCounter();
    Preconditions.checkNotNull(counter, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectActivityCounter(errorActivity, counter);
    ChatBadgeUpdateInteractor badgeInteractor = appComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(badgeInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectChatBadgeUpdateInteractor(errorActivity, badgeInteractor);
    BaseMembersInjector.injectCommonHelper(errorActivity, commonHelper.get());
    // The login presenter and the track log helper are built on each call, so each error activity
    // receives its own values from these factory methods.
    BaseMembersInjector.injectLoginPresenter(errorActivity, newLoginPresenter());
    BaseMembersInjector.injectTrackLogHelper(errorActivity, createTrackLogPresenter());
    return errorActivity;
  }
}
