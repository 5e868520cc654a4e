/*
 * Builds the home screen's dependency graph on top of a parent ReactUserComponent and an
 * ActivityModule, and fills the fields of views, activities and web bridge modules when they call
 * one of its inject, bind or attach methods. Builder.build checks its inputs, then the constructor
 * wires providers in two passes, initialize and then initProviders, and the second pass reads
 * fields the first assigned. Anything wrapped in DoubleCheck.provider is created once per
 * component and shared by every target, while the private create and new methods build fresh
 * presenters, interactors and stores on each call. Parent values are null-checked as they are
 * fetched, so a missing one throws NullPointerException partway through an injection.
 */
package com.dalveren.app.ui.home;

import com.dalveren.app.ui.common.LoginPresenter2;
import android.app.Activity;
import android.content.Context;
import com.dalveren.addon.actionsheet.ActionSheetAddon;
import com.dalveren.addon.application.ApplicationModules;
import com.dalveren.addon.authentication.AuthenticationPackage;
import com.dalveren.addon.biometricauth.BiometricAuthPackage;
import com.dalveren.addon.bitracker.BITrackerAddonBase;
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
import com.dalveren.addon.userinfo.UserInfoModuleBase;
import com.dalveren.addon.zenbedex.ZenbedexAddon;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.application.AppStore;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.ActivityItemStore;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.DeeplinkWhitelistStore;
import com.dalveren.app.data.store.DeviceListStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.domain.interactor.BuyerActionProbeInteractor;
import com.dalveren.app.domain.interactor.GetActionRequiredInteractor;
import com.dalveren.app.domain.interactor.GetChildActionRequiredInteractor;
import com.dalveren.app.domain.interactor.ActivityInteractor2;
import com.dalveren.app.domain.interactor.AddToCartInteractorFactory;
import com.dalveren.app.domain.interactor.BlacklistInteractor;
import com.dalveren.app.domain.interactor.BlacklistInteractorFactory;
import com.dalveren.app.domain.interactor.BuyInteractor;
import com.dalveren.app.domain.interactor.ChatBadgeInteractorImpl;
import com.dalveren.app.domain.interactor.ChatMessageInteractor2;
import com.dalveren.app.domain.interactor.ChatMessageInteractor2Factory;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.EventInteractor;
import com.dalveren.app.domain.interactor.EventInteractorFactory;
import com.dalveren.app.domain.interactor.FetchBottomBarMessageInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.ImageSaveInteractor;
import com.dalveren.app.domain.interactor.ImageSaveInteractorFactory;
import com.dalveren.app.domain.interactor.PrepareHomeViewToolTipInteractor;
import com.dalveren.app.domain.interactor.RatingInteractor;
import com.dalveren.app.domain.interactor.RatingInteractorFactory;
import com.dalveren.app.domain.interactor.SellerActionProbeInteractor;
import com.dalveren.app.domain.interactor.SellerActionProbeInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.chat.ClearConversationInteractor;
import com.dalveren.app.domain.interactor.chat.FetchUnreadChatInteractor;
import com.dalveren.app.domain.interactor.newi.ChatBadgeInteractorFactory;
import com.dalveren.app.domain.interactor.newi.ChatListLoadingInteractor;
import com.dalveren.app.domain.interactor.newi.ChatListLoadingInteractorFactory;
import com.dalveren.app.domain.interactor.newi.FriendChatInteractorFactory;
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor;
import com.dalveren.app.domain.interactor.ringtone.GetNotiSoundConfigInteractor;
import com.dalveren.app.domain.interactor.util.UiStatusInteractor;
import com.dalveren.app.domain.interactor.util.UtilInteractor;
import com.dalveren.app.helper.ActivityListLoader;
import com.dalveren.app.helper.BottomSheetClient;
import com.dalveren.app.helper.BottomSheetClientInjector;
import com.dalveren.app.helper.UiEventHelper;
import com.dalveren.app.inappupdate.InAppUpdateApi;
import com.dalveren.app.inappupdate.InAppUpdateFetcher;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.manager.ServerUrlRotator;
import com.dalveren.app.network.UpdateShopeeNetworkDataStoreInteractor;
import com.dalveren.app.network.http.api.BottomTabBarApi;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.network.http.api.FacebookGraphApi;
import com.dalveren.app.network.http.api.NotificationSoundApi;
import com.dalveren.app.network.http.api.TabRedDotApi;
import com.dalveren.app.network.http.api.UserAccountApi;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingHelper;
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingHelperMembersInjector;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.react.modules.ui.email.EmailHelper;
import com.dalveren.app.react.modules.ui.email.EmailHelperMembersInjector;
import com.dalveren.app.react.modules.ui.navigator.NavigatorHelper;
import com.dalveren.app.react.modules.ui.navigator.NavigatorHelperMembersInjector;
import com.dalveren.app.react.modules.ui.product.ProductHelper;
import com.dalveren.app.react.modules.ui.product.ProductHelperFactory;
import com.dalveren.app.react.modules.ui.product.ProductHelperMembersInjector;
import com.dalveren.app.react.modules.ui.progress.ReactProgressHelper;
import com.dalveren.app.react.modules.ui.progress.ReactProgressHelperMembersInjector;
import com.dalveren.app.react.modules.ui.video.YoutubeVideoHelper;
import com.dalveren.app.react.modules.ui.video.YoutubeVideoHelperMembersInjector;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.actionbar.SearchViewMembersInjector;
import com.dalveren.app.ui.actionbox.ActionBoxActivity;
import com.dalveren.app.ui.actionbox.ActionBoxActivityInjector;
import com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredItemView;
import com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredMembersInjector;
import com.dalveren.app.ui.actionbox.actionrequired.RatingPanelView;
import com.dalveren.app.ui.actionbox2.ActionBoxPresenter;
import com.dalveren.app.ui.actionbox2.ActionBoxPresenter2;
import com.dalveren.app.ui.actionbox2.ActionBoxView;
import com.dalveren.app.ui.actionbox2.ActionBoxViewMembersInjector;
import com.dalveren.app.ui.actionbox2.presenter.BuyerActionBoxPresenter;
import com.dalveren.app.ui.actionbox2.presenter.SellerActionBoxPresenter;
import com.dalveren.app.ui.actionbox2.view.NotificationTab;
import com.dalveren.app.ui.actionbox2.view.NotificationTabMembersInjector;
import com.dalveren.app.ui.actionbox2.view.head.BuyerActionBoxHeaderView;
import com.dalveren.app.ui.actionbox2.view.head.BuyerActionBoxHeaderMembersInjector;
import com.dalveren.app.ui.actionbox2.view.head.SellerActionBoxHeaderMembersInjector;
import com.dalveren.app.ui.actionbox2.view.head.SellerActionBoxHeaderView;
import com.dalveren.app.ui.actionbox2.view.head.tracking.ActionBoxTrackerImpl;
import com.dalveren.app.ui.actionbox2.view.head.tracking.TrackingInfoInjector;
import com.dalveren.app.ui.activity.ActivityBase;
import com.dalveren.app.ui.activity.ActivityTabView;
import com.dalveren.app.ui.activity.ActivityTabViewInjector;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerMembersInjector;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSession;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.chat2.ChatListView2;
import com.dalveren.app.ui.chat2.ChatListViewMembersInjector;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.AvatarViewMembersInjector;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.HostMembersInjector;
import com.dalveren.app.ui.common.HostView;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.MaterialTabViewMembersInjector;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.common.buy.AddToCartPresenter;
import com.dalveren.app.ui.common.buy.BuyNowView;
import com.dalveren.app.ui.common.buy.BuyNowMembersInjector;
import com.dalveren.app.ui.error.BaseErrorActivity;
import com.dalveren.app.ui.filepreview.FilePreviewInjector;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.activity.ActivityItemView;
import com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector;
import com.dalveren.app.ui.home.chat.ChatTab;
import com.dalveren.app.ui.home.chat.ChatTabMembersInjector;
import com.dalveren.app.ui.home.follow.FollowPresenter;
import com.dalveren.app.ui.home.follow.FollowTab;
import com.dalveren.app.ui.home.follow.FollowTabMembersInjector;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.home.native_home.NativeHomeView;
import com.dalveren.app.ui.home.native_home.NativeHomeViewMembersInjector;
import com.dalveren.app.ui.home.native_home.view.WalletBarPresenter;
import com.dalveren.app.ui.home.native_home.view.WalletBarView;
import com.dalveren.app.ui.home.native_home.view.WalletCoinMapping;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.home.react.ReactTabViewMembersInjector;
import com.dalveren.app.ui.home.tabcontroller.TabConfigs;
import com.dalveren.app.ui.home.tabcontroller.TabManager;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.ui.webview.CertPinningEnforcer;
import com.dalveren.app.ui.webview.FileChooserHandler;
import com.dalveren.app.ui.webview.FileChooserHandler_MembersInjector;
import com.dalveren.app.web2.WebPageActivity;
import com.dalveren.app.ui.webview.WebPageErrorView;
import com.dalveren.app.ui.webview.WebPageErrorViewMembersInjector;
import com.dalveren.app.ui.webview.CacheWebView;
import com.dalveren.app.ui.webview.CacheWebViewMembersInjector;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebActivity;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebActivityInjector;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebContainer;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebContainerInjector;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.ABTestingConfigManager;
import com.dalveren.app.util.AppUtilHelper;
import com.dalveren.app.util.AppSessionManager;
import com.dalveren.app.util.AppSessionManagerFactory;
import com.dalveren.app.util.AppSessionManagerMembersInjector;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.NetworkStateProvider;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.TimeFormatter;
import com.dalveren.app.util.file.FileUploader;
import com.dalveren.app.util.redirect.RedirectHelper;
import com.dalveren.app.web.bridge.WebBridge;
import com.dalveren.app.web.bridge.WebBridgeModule;
import com.dalveren.app.web.bridge.WebBridgeModule_MembersInjector;
import com.dalveren.app.web.bridge.modules.FacebookConnectAccountModule;
import com.dalveren.app.web.bridge.modules.FacebookConnectAccountModule_MembersInjector;
import com.dalveren.app.web.bridge.modules.FacebookConnectStatusModule;
import com.dalveren.app.web.bridge.modules.FacebookConnectStatusModule_MembersInjector;
import com.dalveren.app.web.bridge.modules.NavigateAppRLModule;
import com.dalveren.app.web.bridge.modules.NavigateAppRLModule_MembersInjector;
import com.dalveren.app.web.bridge.modules.RequestAuthCodeFromCoreAuthModule;
import com.dalveren.app.web.bridge.modules.RequestAuthCodeFromCoreAuthModule_MembersInjector;
import com.dalveren.app.web2.WebPageActivityInjector;
import com.dalveren.app.web2.WebPagePresenter;
import com.dalveren.app.web2.WebPageView;
import com.dalveren.app.web2.WebPageViewMembersInjector;
import com.dalveren.app.web2.bridge.navigate.NavigatePageModule;
import com.dalveren.arch.network.store.NetworkStoreHandle;
import com.dalveren.friends.FriendsModule;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.sharing.Sharing;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.twitter.TwitterClient;
import com.dalveren.web.sdk.bridge.internal.registry.WebBridgeRegistry;
import com.facebook.react.ReactInstanceManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/*
 * Home screen component: provider wrappers over the React user component and
 * members-injection helpers for the home screen's views and activities.
 */
public final class HomeComponentImpl implements HomeActivityComponent {

    /**
     * Holds the same RetrofitProvider object as retrofitProvider, since both are set in one
     * chained assignment during initialize. initProviders reads this alias when it builds the
     * memoized TabRedDotApi and BottomTabBarApi. The Facebook Graph and order APIs in initialize
     * read retrofitProvider instead, so all four APIs draw on one parent lookup object.
     */
    private Provider<retrofit2.Retrofit> retrofit;
    /**
     * Memoized ShadowLayout for this component. The search tab base, MaterialTabView,
     * NotificationTab, ActivityTabView and HomeFragment all receive this one instance, so state
     * one of them sets on the layout is seen by the others in the same component.
     */
    private Provider<com.dalveren.app.ui.common.ShadowLayout> tabShadowProvider;
    private Provider<InstagramClient> instagramClient;
    private Provider<Sharing> sharing;
    private Provider<Context> context;
    private Provider<GetNotiSoundConfigInteractor> ringtoneInteractor;
    private Provider<Navigator> appUtilProvider;
    private Provider<Activity> activity;
    /**
     * Read with get() on each injection. BuyNowView and the other views receive whatever it yields at
     * that moment.
     */
    private Provider<TrackingV3Tracker> trackingProvider;
    /**
     * Provides RegionConfig through RegionConfigFactory over the parent's region config store. It
     * is not wrapped in DoubleCheck, so each read in injectBuyViewMembers and newFollowPresenter
     * goes through the factory again, and any caching is left to that factory. Those callers do
     * not null-check the value they get back.
     */
    private Provider<RegionConfig> regionConfig;
    /**
     * The parent component that every provider and inject method reads from. The constructor sets
     * it before initialize runs, and the private create and inject methods call its accessors
     * directly each time instead of going through a provider field. Two injections can therefore
     * see different objects if the parent hands out new ones.
     */
    private final ReactUserComponent appComponent;
  /**
   * Calls the parent's retrofit() on every get() and keeps no copy. The Facebook Graph and order
   * APIs are built from it in initialize, and the chat and bottom-tab-bar APIs are built from its
   * retrofit alias in initProviders.
   */
  private Provider<retrofit2.Retrofit> retrofitProvider;
  /**
   * Non-memoized lookup of the parent's ReactInstanceManager. HomeActivity receives it wrapped in
   * DoubleCheck.lazy, so the parent accessor runs only when the activity first asks for the
   * manager, and that first answer is cached in the activity's own Lazy. ReactTabView skips this
   * field and calls reactInstanceManager() directly.
   */
  private Provider<ReactInstanceManager> reactInstanceManagerProvider;
  /**
   * Read only through a DoubleCheck.lazy inside createAppStore. Each AppStore therefore asks the
   * parent's searchKeywordStore() at most once, on first use. Two AppStores built by two
   * HomePresenters each do their own lookup.
   */
  private Provider<SearchKeywordsStore> searchKeywordsStoreProvider;
  /**
   * RedirectHelperFactory over the memoized app navigator and the parent's route navigator, and
   * not memoized here. AppUtilHelper and NavigatorHelper each receive it through their own
   * DoubleCheck.lazy, so each helper holds at most one redirect helper, built on first access. Two
   * helpers do not share one.
   */
  private Provider<com.dalveren.app.util.redirect.RedirectHelper> redirectHelperProvider;
  private Provider<FirebaseIdBridgeFactory> firebaseIdAddonProvider;
  private Provider<com.dalveren.app.util.FeatureToggleManager> featureToggleManagerProvider;
  private Provider<com.dalveren.addon.screen.ScreenAddon> screenAddonProvider;
  private Provider<com.dalveren.app.data.store.DeviceStore> deviceStoreProvider;
  private Provider<com.dalveren.addon.toast.ToastModule> toastAddonProvider;
  private Provider<UiStatusStore> uiStatusStoreProvider;
  private Provider<com.dalveren.addon.logger.LoggerAddon> loggerAddonProvider;
  private Provider<ABTestingConfigManager> abTestingConfigManagerProvider;
  private Provider<com.dalveren.addon.permissions.PermissionsAddon> permissionsAddonProvider;
  private Provider<InstagramClient> instagramClientProvider;
  private Provider<com.dalveren.addon.layoutinspector.LayoutInspectorBridgeFactory>
      layoutInspectorAddonProvider;
  private Provider<com.dalveren.addon.coinanimation.CoinAnimationPlugin> coinAnimationAddonProvider;
  private Provider<ClientStatsSyncManager> clientStatsSyncManagerProvider;
  private Provider<com.dalveren.addon.filedownloader.FileDownloaderAddon> fileDownloaderAddonProvider;
  private Provider<com.dalveren.addon.datastore.DataStorePackage> dataStoreAddonProvider;
  private Provider<com.dalveren.addon.file.FileBridgeModules> fileAddonProvider;
  private Provider<TimeFormatter> timeFormatterProvider;
  private Provider<Sharing> sharingProvider;
  /**
   * Memoized Context from ContextFactory. initialize also keeps it in a local named context and
   * hands that local to the ringtone interactor factory, so the factory and this field hold the
   * same provider.
   */
  private Provider<Context> contextProvider;
  private Provider<com.dalveren.addon.statusbar.StatusBarAddon> statusBarAddonProvider;
  private Provider<com.dalveren.addon.userinfo.UserInfoModuleBase> userInfoAddonProvider;
  /**
   * Factory provider for GetNotiSoundConfigInteractor over seven inputs: the data event bus, the
   * sound config store, the sound API, the time formatter, the feature toggles, the context and
   * the user's sound store. initialize copies it into ringtoneInteractor, which is the field
   * initProviders passes to the util interactor factory as its twelfth input.
   */
  private Provider<com.dalveren.app.domain.interactor.ringtone.GetNotiSoundConfigInteractor>
      ringtoneInteractorProvider;
  private Provider<com.dalveren.addon.clipboard.ClipboardPlugin> clipboardAddonProvider;
  private Provider<com.dalveren.addon.authentication.AuthenticationPackage>
      authenticationAddonProvider;
  private Provider<com.dalveren.addon.bitracker.BITrackerAddonBase> biTrackerAddonProvider;
  private Provider<FirebasePerfService>
      firebasePerformanceProviderProvider;
  private Provider<com.dalveren.addon.filepicker.FilePickerFactory> filePickerAddonProvider;
  private Provider<com.dalveren.addon.filepreview.FilePreviewBridgeFactory> filePreviewAddonProvider;
  private Provider<NetworkStoreHandle>
      networkDataStoreProvider;
  private Provider<com.dalveren.addon.biometricauth.BiometricAuthPackage> biometricAuthAddonProvider;
  private Provider<com.dalveren.addon.digitalsignature.DigitalSignaturePlugin>
      digitalSignatureAddonProvider;
  private Provider<com.dalveren.addon.inappupdate.InAppUpdateAddon> inAppUpdateAddonProvider;
  private Provider<com.dalveren.addon.fileloader.FileLoaderModuleBase> fileLoaderAddonProvider;
  /**
   * Memoized app Navigator for this component. getAppUtil and getImageLoader return it, and most
   * views, helpers and presenters here receive it, so every one of them holds the same object. A
   * component built for another activity has its own.
   */
  private Provider<com.dalveren.app.util.Navigator> navigatorProvider;
  private Provider<com.dalveren.addon.location.LocationAddon> locationAddonProvider;
  private Provider<com.dalveren.addon.datapoint.DataPointPackage> dataPointAddonProvider;
  private Provider<com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore>
      bottomTabBarStoreProvider;
  private Provider<com.dalveren.addon.firebase_perf.FirebasePerfFactory> firebasePerfAddonProvider;
  private Provider<com.dalveren.app.data.store.LoginStore> loginStoreProvider;
  private Provider<com.dalveren.addon.modeldownloader.ModelDownloaderPackage>
      modelDownloaderAddonProvider;
  private Provider<com.dalveren.app.data.store.PermissionRequestStore> permissionRequestStoreProvider;
  private Provider<com.dalveren.addon.screenshot.ScreenshotFeature> screenshotAddonProvider;
  /**
   * Memoized Activity from ActivityFactory. It is first assigned inside the nested in-app update
   * wiring, and initProviders reads it for the home tab controller. Moving that nested assignment
   * after initProviders would hand the tab controller factory a null provider.
   */
  private Provider<Activity> activityProvider;
  private Provider<ActivityCounter> activityCounterProvider;
  /**
   * Memoized LoadingOverlay. Every base activity, the React tab, the chat list, file preview
   * views, the cache web view, the action box view and the React progress helper share this one
   * overlay. Each activity's component therefore has exactly one.
   */
  private Provider<com.dalveren.app.ui.common.LoadingOverlay> loadingProgressProvider;
  /**
   * Memoized CommonHelper built on the data event bus. Base screens receive it in both their
   * BaseMembersInjector common-helper slot and their BaseActivityMembersInjector common-controller
   * slot. Because DoubleCheck hands back the cached value on every get(), both slots hold the same
   * object.
   */
  private Provider<com.dalveren.app.ui.common.CommonHelper> alertHelperProvider;
  /**
   * Memoized TrackingV3Tracker from TrackingV3Factory over the setting config store. Views, base
   * activities, the action box tracker and the WhatsApp login tracking session all receive this
   * one tracker for the life of the component.
   */
  private Provider<com.dalveren.app.tracking.trackingv3.TrackingV3Tracker> biTrackerProvider;
  /**
   * Memoized WebBridge whose factory receives the activity module and 41 addon providers.
   * CacheWebView's bridge member and the WebPresenter built in createWebViewPresenter both call
   * get() on it, so a cache web view and its presenter share one bridge.
   */
  private Provider<WebBridge> webBridgeProvider;
  private Provider<PresenterScope> presenterScope;
  private Provider<UserAccountApi> userAccountApi;
  private Provider<ReactInstanceManager> reactInstanceManager;
  private Provider<FacebookGraphApi> facebookGraphApi;
  private Provider<OrderRateStore> orderRateStore;
  private Provider<com.dalveren.navigator.Navigator> navigator;
  private Provider<SearchKeywordsStore> searchKeywordsStore;
  private Provider<RedirectHelper> redirectHelper;
  private Provider<FabricClient> fabricClient;
  private Provider<FirebaseIdBridgeFactory> firebaseIdAddon;
  private Provider<FeatureToggleManager> featureToggleManager;
  private Provider<ScreenAddon> screenAddon;
  private Provider<DeviceStore> deviceStore;
  private Provider<ToastModule> toastAddon;
  /**
   * Alias of uiStatusStoreProvider, which looks up the parent's uiStatusStore() on each get().
   * newUiStatusInteractor wraps it in DoubleCheck.lazy, so each UiStatusInteractor performs that
   * lookup at most once. initProviders also hands it to the util interactor factory.
   */
  private Provider<UiStatusStore> uiStatusStore;
  private Provider<LoggerAddon> loggerAddon;
  private Provider<ABTestingConfigManager> abTestingConfigManager;
  private Provider<PermissionsAddon> permissionsAddon;
  private Provider<LayoutInspectorBridgeFactory> layoutInspectorAddon;
  private Provider<DeviceListStore> deviceListStore;
  private Provider<CoinAnimationPlugin> coinAnimationAddon;
  private Provider<ClientStatsSyncManager> clientStatsSyncManager;
  private Provider<FileDownloaderAddon> fileDownloaderAddon;
  private Provider<NotiSoundConfigStore> notiSoundConfigStore;
  private Provider<DataStorePackage> dataStoreAddon;
  private Provider<NotificationSoundApi> notificationSoundApi;
  private Provider<FileBridgeModules> fileAddon;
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
  private Provider<NetworkStoreHandle> networkConfigStore;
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
  private Provider<FirebasePerfService> firebasePerfService;
  private Provider<TabRedDotApi> tabRedDotApi;
  private Provider<LoginStore> loginStore;
  private Provider<ModelDownloaderPackage> modelDownloaderAddon;
  private Provider<FetchBottomBarMessageInteractor> fetchBottomBarMessageInteractor;
  private Provider<PermissionRequestStore> permissionRequestStore;
  private Provider<ScreenshotFeature> screenshotAddon;
  private Provider<ActivityLifecycleBinder> activityLifecycleBinder;
  private Provider<ApplicationModules> applicationAddon;
  private Provider<ActionBoxProbeStore> actionBoxProbeStore;
  private Provider<NetworkInfoBridge> networkInfoAddon;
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
  private Provider<ActionBarController> actionBarController;
  private Provider<MediaBrowserPlugin> mediaBrowserAddon;
  private Provider<ActionRequiredCounter> actionRequiredCounter;
  private Provider<LoadingOverlay> loadingOverlay;
  private Provider<BaseShareAddon> shareAddon;
  /**
   * Shared lookup of the parent's data event bus. It is first assigned while wiring
   * alertHelperProvider and is reused by the WhatsApp URL check factory, the ringtone interactor
   * factory, the util and bottom-bar interactors, and the probe, action-required and unread-count
   * factories in initProviders.
   */
  private Provider<NetworkEventBus> dataEventBus;
  private Provider<ContactPickerBase> contactPickerAddon;
  private Provider<CommonHelper> commonHelper;
  private Provider<DataBridgePackage> dataBridgeAddon;
  private Provider<GetNotiUnreadCountInteractor> notiUnreadCountInteractor;
  /**
   * Lookup of the parent's settingConfigStore(), first assigned while wiring the tracker. It feeds
   * TrackingV3Factory, the util interactor and the tab config factory, and each WhatsApp login
   * controller receives it as a lazy.
   */
  private Provider<SettingConfigStore> settingConfigStore;
  private Provider<AbstractFirebaseTrackerPackage> firebaseTrackerAddon;
  private Provider<GetNotiFoldersUnreadCountInteractor> notiFoldersUnreadCountInteractor;
  private Provider<TrackingV3Tracker> trackingV3Tracker;
  private Provider<ShakeBridgeFactory> shakeAddon;
  /**
   * Buyer action box presenter factory over seven inputs: the probe, activity, action-required,
   * child action-required, unread and folder-count interactors and the action-required counter.
   * ActionBoxView receives it behind DoubleCheck.lazy, so a view builds at most one buyer
   * presenter, and only when it first asks for one.
   */
  private Provider<BuyerActionBoxPresenter> buyerActionBoxPresenter;
  private Provider<WhatsappUrlApi> whatsappUrlApi;
  private Provider<ProgressAddon> progressAddon;
  private Provider<SellerActionProbeInteractor> sellerActionProbeInteractor;
  private Provider<WhatsappAuthStore> whatsappAuthStore;
  private Provider<ZenbedexAddon> zenbedexAddon;
  /**
   * Seller presenter factory over six inputs, the buyer set minus the activity interactor and with
   * the seller probe in place of the buyer probe. ActionBoxView reads it lazily, so it builds at
   * most one per view.
   */
  private Provider<SellerActionBoxPresenter> sellerActionBoxPresenter;
  /**
   * WhatsApp URL check interactor factory over the data event bus, the WhatsApp auth API and the
   * auth store. It is not memoized, so each login controller's lazy builds its own interactor the
   * first time that controller uses it.
   */
  private Provider<CheckWhatsappUrlInteractor> checkWhatsappUrlInteractor;
  private Provider<WebBridge> webBridge;
  private Provider<ActionBoxPresenter> actionBoxPresenter;
  private Provider<ScreenTracker> screenTracker;
  private Provider<NotifyBridge> notifyBridge;
  /**
   * Action box presenter factory over three providers: the buyer probe, the unread count and the
   * folder count interactors. ActionBoxView receives it lazily as its adapter provider.
   */
  private Provider<ActionBoxPresenter2> actionBoxPresenter2;
  /**
   * Lookup of the parent's user login store. Each WhatsApp login controller receives it through
   * its own lazy, so the parent accessor runs once per controller, on first use.
   */
  private Provider<UserLoginStore> userLoginStore;
  /**
   * Tracking session factory over the memoized biTrackerProvider, so every session it builds is
   * given the component's single TrackingV3Tracker. Each controller's lazy builds at most one
   * session.
   */
  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSession;
  /**
   * Looks up the parent's loggedInUser() on each get(). initProviders passes it to the util
   * interactor factory as its first input and to the unread notification interactor factory as its
   * last.
   */
  private Provider<UserInfo> userInfo;
  private Provider<RegionConfigStore> regionConfigStore;
  private Provider<UploadManager> uploadManager;
  private Provider<ActionTracker> actionTracker;

  private Provider<com.dalveren.app.util.PresenterScope> toolbarHelperProvider;

  /**
   * Memoized Facebook Graph API built from the Retrofit provider through the activity module. It
   * is created on the first injection of a FacebookConnectStatusModule, and every later module of
   * this component gets the same API object.
   */
  private Provider<FacebookGraphApi> facebookGraphApiProvider;

  /**
   * Memoized TabRedDotApi from ChatApiFactory, assigned in initProviders.
   * createFollowCounterInteractor reads it, so that method depends on the constructor's second
   * pass having run. Every path to it starts from an injection after construction.
   */
  private Provider<TabRedDotApi> apiService;

  private Provider<com.dalveren.app.ui.common.LoadingOverlay> loadingOverlayProvider;

  private Provider<com.dalveren.app.ui.common.CommonHelper> commonHelperProvider;

  private Provider<ActionBarController> actionBarProvider;



  /**
   * Memoized in-app update object built from the module, the activity, the update store and the
   * activity tracker. HomeActivity's injectInAppUpdater receives this same instance, and the outer
   * update provider was built around this provider.
   */
  private Provider<ShopeeInAppUpdate> inAppUpdateProvider;



  /**
   * Method reference to createSessionHelper. NavigatorHelper wraps it in DoubleCheck.lazy, so each
   * helper ends up with one fully injected AppSessionManager, built the first time it asks, and
   * separate from the ones HomeActivity and WebPresenter get directly.
   */
  private Provider<AppSessionManager> appSettings;

  /**
   * Memoized lifecycle callbacks from LifecycleCallbacksFactory, assigned in initProviders.
   * NativeHomeView's lifecycle callbacks and ActionBoxView's lifecycle listener are the same
   * object.
   */
  private Provider<ActivityLifecycleBinder> activityLifecycle;

  /**
   * Bottom bar message interactor factory over the bottom tab bar store, the data event bus and
   * the memoized bottom tab bar API. HomePresenter receives it as a lazy, so the interactor is
   * built only if and when the presenter first uses it.
   */
  private Provider<FetchBottomBarMessageInteractor> interactorProvider;

  /**
   * Util interactor factory over seventeen providers, assigned in initProviders. Each
   * HomePresenter holds it behind DoubleCheck.lazy, so none of those seventeen providers is read
   * until the presenter first uses the interactor.
   */
  private Provider<UtilInteractor> interactorUtil;

  /**
   * Memoized TabManager built from the activity and the memoized TabConfigs. HomeFragment, every
   * HomeTabAdapter and every HomePresenter of this component receive this one instance, so tab
   * state set by one is visible to the others.
   */
  private Provider<TabManager> tabController2;

  /**
   * Memoized UserAccountApi from OrderApiFactory. RequestAuthCodeFromCoreAuthModule receives a
   * lazy over it, and because the underlying provider is memoized, every module ends up with the
   * same API object.
   */
  private Provider<UserAccountApi> httpWalletApi;

  /**
   * Looks up the parent's rating store on each get(). createAppStore wraps it in a lazy, and the
   * action-required and child action-required interactor factories in initProviders receive it as
   * their store input.
   */
  private Provider<OrderRateStore> sessionStoreProvider;

  private Provider<FabricClient> featureCache;

  /**
   * Alias of featureToggleManagerProvider. The network data store interactor, the util interactor
   * and the tab config factory all receive it in initProviders under this name.
   */
  private Provider<FeatureToggleManager> deviceInfo;

  /**
   * Each get() runs the lambda assigned in initialize and builds a new InAppUpdateFetcher. The
   * util interactor factory receives it as its thirteenth input, so any caching is left to that
   * interactor.
   */
  private Provider<InAppUpdateFetcher> inAppUpdateManager;

  private Provider<FirebasePerfService> firebasePerf;

  private Provider<DeeplinkWhitelistStore> cartStore;

  /**
   * Alias of networkDataStoreProvider. Together with deviceInfo it is one of the two inputs of the
   * network data store interactor factory in initProviders.
   */
  private Provider<NetworkStoreHandle> networkStore;

  /**
   * Network data store interactor factory over the feature toggle and network store lookups. It is
   * assigned first in initProviders because the util interactor factory on the next line takes it
   * as its last input.
   */
  private Provider<com.dalveren.app.network.UpdateShopeeNetworkDataStoreInteractor> httpNetwork;

  /**
   * Memoized TabConfigs from the tab controller module, the feature toggles and the setting store.
   * tabController2 is built from this provider, so the TabManager and these configs come from one
   * instance per component.
   */
  private Provider<TabConfigs> tabController;

  /**
   * Memoized PermissionService. getPermissionsHandler, getPermissionBridge, HomeActivity,
   * CacheWebView, FileChooserHandler and the web presenter share the one instance, so a permission
   * request started in one is tracked by the same object the others use.
   */
  private Provider<PermissionService> permissionManager;

  /**
   * Looks up the parent's action id list store on each get(). initProviders passes this one
   * provider object to the buyer and seller probes, the action-required interactor and both unread
   * count factories.
   */
  private Provider<ActionBoxProbeStore> bridgeStore;

  private Provider<BuyerActionProbeInteractor> actionInteractor;

  /**
   * Activity list loader factory from initProviders, fed by the item store and detail store
   * factories plus the activity counter and id store lookups. inject(ActivityListView) reads it
   * directly on each injection, and it is built separately from createHelper's hand-made loader.
   */
  private Provider<ActivityListLoader> helper;

  private Provider<ActivityInteractor2> activityInteractor;

  private Provider<GetActionRequiredInteractor> actionCountInteractor;

  private Provider<GetChildActionRequiredInteractor> actionStoreInteractor;

  private Provider<GetNotiUnreadCountInteractor> notiInteractor;

  private Provider<GetNotiFoldersUnreadCountInteractor> notiCountInteractor;

  /**
   * Action box presenter factory over five providers: the action-required counter, both
   * action-required interactors and both unread count interactors. ActionBoxView gets a lazy over
   * it as its notification presenter provider.
   */
  private Provider<ActionBoxPresenter> actionBox;

  /**
   * Memoized WebBridgeRegistry built from 40 addon providers. Both WebPageActivity injection paths
   * pass it to the bridge builder, so every web page activity in this component shares one
   * registry.
   */
  private Provider<WebBridgeRegistry> webBridge2;

  /**
   * Looks up the parent's marketing tracking session, typed ScreenTracker. Each WhatsApp login
   * controller receives it lazily as its tracker factory.
   */
  private Provider<ScreenTracker> trackerProvider;

  private Provider<CommonHelper> uiHelper;
    private Provider<FirebasePerfFactory> firebasePerfAddon;
    private Provider<NotifyBridge> notifyAddon;
  private Provider<ApplicationModules> applicationAddonProvider;
  private Provider<ImagePickerPackage> imagePickerAddonProvider;
  private Provider<SellerActionProbeInteractor> sellerActionProbeInteractorProvider;
  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;
  private Provider<UserInfo> userInfoProvider;
  private Provider<UploadManager> uploadManagerProvider;

    /**
     * Private, so instances come only from Builder.build, which has already checked that the
     * activity module and the parent component are non-null.
     */
    private HomeComponentImpl(
            final ActivityModule activityModule,
            final TabControllerModule homeModule,
            final ReactUserComponent appComponent) {
        this.appComponent = appComponent;
        // initialize runs first and initProviders second, with the same three arguments.
        this.initialize(activityModule, homeModule, appComponent);
        // initProviders reads fields that initialize assigns, such as dataEventBus,
        // settingConfigStore, activityProvider, userInfo and retrofit. Java passes their current
        // values into the factories, so running initProviders first would hand those factories
        // null providers that fail only later, on get().
        this.initProviders(activityModule, homeModule, appComponent);
    }

  /**
   * Starts construction. setActivity and component must both be called before build, or build
   * throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * First wiring pass. It assigns the activity-module providers, the parent lookups, the two web
   * bridges and the aliases initProviders later reads. Statement order matters wherever a field is
   * assigned inside an argument expression and read by a later statement.
   */
  private void initialize(
      com.dalveren.app.activity.ActivityModule module,
      TabControllerModule homeModule,
      com.dalveren.app.react.dagger2.ReactUserComponent component) {
    // The screen's ShadowLayout, the tab listener of the search tabs.
    tabShadowProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.CommonUiHelperFactory.create(module));
    // DoubleCheck memoizes the result, so the Navigator is created once per component and reused.
    navigatorProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.UtilFactory.create(module));
    // The screen's PresenterScope (the activity itself), read by the views' presenter-scope fields.
    toolbarHelperProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.UtilServiceFactory.create(module));
    // loginStoreProvider and permissionRequestStoreProvider are assigned inside this argument
    // list, so they exist only from this statement on. The memoized service built from them is the
    // one getPermissionsHandler and getPermissionBridge return.
    permissionManager =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.PermissionsFactory.create(
                module,
                loginStoreProvider = new LoginStoreProvider(component),
                permissionRequestStoreProvider = new PermissionStoreProvider(component)));
    // Java evaluates arguments left to right, so the nested assignment of
    // inAppUpdateStore inside the checker's arguments runs before the final
    // inAppUpdateStore argument is read. activityProvider is also first assigned in this
    // nested call, so nothing above may use it.
    this.shopeeInAppUpdateProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.InAppUpdateProviderFactory.create(
                module,
                this.inAppUpdateProvider =
                    dagger.internal.DoubleCheck.provider(
                        com.dalveren.app.activity.InAppUpdateFactory
                            .create(
                                module,
                                activityProvider =
                                    dagger.internal.DoubleCheck.provider(
                                        com.dalveren.app.activity
                                            .ActivityFactory.create(module)),
                                this.inAppUpdateStore = new InAppUpdateStoreProvider(component),
                                this.activityTracker = new ActivityTrackerProvider(component))),
                this.inAppUpdateStore));
    // Memoized ActionBarController shared by the file preview view, the cache web view and the
    // action box view, so all three drive one controller.
    actionBarProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.ActionBarFactory.create(module));
    // Memoized LoadingOverlay from the module's common UI factory. It is read only by injections,
    // which all happen after the constructor has finished, so its position in initialize is free.
    loadingProgressProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.CommonUiFactory.create(module));
    // dataEventBus is first assigned here. loginInteractorProvider and
    // ringtoneInteractorProvider below reuse this same provider, so this line must stay ahead of
    // them.
    alertHelperProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.CommonControllerFactory.create(
                module, this.dataEventBus = new DataEventBusProvider(component)));
    // settingConfigStore is first assigned here. The WhatsApp login tracking session below
    // depends on this memoized BiTracker.
    biTrackerProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.TrackingV3Factory.create(
                module, this.settingConfigStore = new SettingConfigStoreProvider(component)));
    // The WhatsApp login controller's lazies: URL check, marketing session, user login store and
    // the login tracking session on the memoized BiTracker.
    checkWhatsappUrlInteractor =
        com.dalveren.app.domain.interactor.auth.AuthInteractorFactory.create(
            this.dataEventBus, new WhatsappAuthApiProvider(component),
            new WhatsappAuthStoreProvider(component));
    // Not memoized. Each WhatsApp login controller wraps it in its own DoubleCheck.lazy, so every
    // controller looks up the marketing session at most once.
    trackerProvider = new MarketingTrackingSessionProvider(component);
    // The React navigator helper's session manager: a new one per get(), as createSessionHelper builds it.
    appSettings = this::createSessionHelper;
    userLoginStore = new UserLoginStoreProvider(component);
    // Must stay after the biTrackerProvider assignment above, because the factory receives the
    // field's current value, and a null read here would reach every tracking session built later.
    whatsappLoginTrackingSession =
        com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSessionFactory.create(
            biTrackerProvider);
    // regionConfigStore is assigned inside the argument list. The resulting provider is not
    // memoized, so each get() goes back through RegionConfigFactory.
    regionConfig =
        com.dalveren.app.activity.RegionConfigFactory.create(
            module, this.regionConfigStore = new RegionConfigStoreProvider(component));
    // One Retrofit provider for the APIs built from it.
    this.retrofit = retrofitProvider = new RetrofitProvider(component);
    facebookGraphApiProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.FacebookGraphApiFactory.create(module, retrofitProvider));
    httpWalletApi =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.OrderApiFactory.create(module, retrofitProvider));
    // The redirect helper navigates through the app navigator and the parent's route navigator.
    redirectHelperProvider =
        com.dalveren.app.util.redirect.RedirectHelperFactory.create(
            navigatorProvider, new NavigatorProvider(component));
    // Each addon provider delegates to the parent component on every get() and adds no caching of
    // its own. The locals feed the two bridge factories below; the fields hold the same objects.
    FirebaseAddonProvider firebaseIdAddon;
    // From here on Java resolves the unqualified name to the local declared just above, so this
    // writes firebaseIdAddonProvider and the local, and the field of the same name is not written.
    // The same holds for every local below that shares a name with a field.
    firebaseIdAddonProvider = firebaseIdAddon = new FirebaseAddonProvider(component);
    DeviceScreenAddonProvider screenAddon;
    screenAddonProvider = screenAddon = new DeviceScreenAddonProvider(component);
    ToastAddonProvider toastAddon;
    toastAddonProvider = toastAddon = new ToastAddonProvider(component);
    LoggerAddonProvider loggerAddon;
    loggerAddonProvider = loggerAddon = new LoggerAddonProvider(component);
    PermissionAddonProvider permissionsAddon;
    permissionsAddonProvider = permissionsAddon = new PermissionAddonProvider(component);
    LayoutInspectorAddonProvider layoutInspectorAddon;
    layoutInspectorAddonProvider =
        layoutInspectorAddon = new LayoutInspectorAddonProvider(component);
    CoinAnimationAddonProvider coinAnimationAddon;
    coinAnimationAddonProvider = coinAnimationAddon = new CoinAnimationAddonProvider(component);
    FileDownloaderAddonProvider fileDownloaderAddon;
    fileDownloaderAddonProvider = fileDownloaderAddon = new FileDownloaderAddonProvider(component);
    DataStoreAddonProvider dataStoreAddon;
    dataStoreAddonProvider = dataStoreAddon = new DataStoreAddonProvider(component);
    FileAddonProvider fileAddon;
    fileAddonProvider = fileAddon = new FileAddonProvider(component);
    SharingProvider sharing;
    sharingProvider = sharing = new SharingProvider(component);
    // Declared and assigned in one step. The local and statusBarAddonProvider hold the same
    // object, just as the chained assignments around it do.
    StatusBarAddonProvider statusBarAddon = new StatusBarAddonProvider(component);
    statusBarAddonProvider = statusBarAddon;
    UserInfoAddonProvider userInfoAddon;
    userInfoAddonProvider = userInfoAddon = new UserInfoAddonProvider(component);
    ClipboardAddonProvider clipboardAddon = new ClipboardAddonProvider(component);
    clipboardAddonProvider = clipboardAddon;
    AuthenticationAddonProvider authenticationAddon;
    authenticationAddonProvider = authenticationAddon = new AuthenticationAddonProvider(component);
    BiTrackerAddonProvider biTrackerAddon;
    biTrackerAddonProvider = biTrackerAddon = new BiTrackerAddonProvider(component);
    FilePickerAddonProvider filePickerAddon;
    filePickerAddonProvider = filePickerAddon = new FilePickerAddonProvider(component);
    FilePreviewAddonProvider filePreviewAddon;
    filePreviewAddonProvider = filePreviewAddon = new FilePreviewAddonProvider(component);
    BiometricAuthAddonProvider biometricAuthAddon;
    biometricAuthAddonProvider = biometricAuthAddon = new BiometricAuthAddonProvider(component);
    DigitalSignatureAddonProvider digitalSignatureAddon;
    digitalSignatureAddonProvider =
        digitalSignatureAddon = new DigitalSignatureAddonProvider(component);
    InAppUpdateAddonProvider inAppUpdateAddon;
    inAppUpdateAddonProvider = inAppUpdateAddon = new InAppUpdateAddonProvider(component);
    FileLoaderAddonProvider fileLoaderAddon;
    fileLoaderAddonProvider = fileLoaderAddon = new FileLoaderAddonProvider(component);
    LocationAddonProvider locationAddon;
    locationAddonProvider = locationAddon = new LocationAddonProvider(component);
    DataPointAddonProvider dataPointAddon;
    dataPointAddonProvider = dataPointAddon = new DataPointAddonProvider(component);
    FirebasePerfAddonProvider firebasePerfAddon;
    firebasePerfAddonProvider = firebasePerfAddon = new FirebasePerfAddonProvider(component);
    AuroraModelDownloadAddonProvider modelDownloaderAddon;
    modelDownloaderAddonProvider =
        modelDownloaderAddon = new AuroraModelDownloadAddonProvider(component);
    ScreenshotAddonProvider screenshotAddon;
    screenshotAddonProvider = screenshotAddon = new ScreenshotAddonProvider(component);
    ApplicationAddonProvider applicationAddon;
    applicationAddonProvider = applicationAddon = new ApplicationAddonProvider(component);
    NotifyAddonProvider notifyAddon;
    // Uses this. for the field because a local named notifyAddon is declared just above. The
    // notify addon goes only into the WebBridgeFactory2 registry list, not into the WebBridge
    // list.
    this.notifyBridge = notifyAddon = new NotifyAddonProvider(component);
    ActionSheetAddonProvider accountAddon;
    // The local is named accountAddon but holds the action sheet addon provider. It fills the
    // action sheet position in both bridge lists.
    this.actionSheetAddon = accountAddon = new ActionSheetAddonProvider(component);
    ImagePickerAddonProvider imagePickerAddon;
    imagePickerAddonProvider = imagePickerAddon = new ImagePickerAddonProvider(component);
    PrinterAddonProvider printerAddon;
    this.printerAddon = printerAddon = new PrinterAddonProvider(component);
    AppInstalledCheckerProvider appInstalledChecker;
    this.installedCheckerAddon = appInstalledChecker = new AppInstalledCheckerProvider(component);
    MediaBrowserAddonProvider mediaBrowserAddon;
    this.mediaBrowserAddon = mediaBrowserAddon = new MediaBrowserAddonProvider(component);
    ShareAddonProvider shareAddon;
    this.shareAddon = shareAddon = new ShareAddonProvider(component);
    ContactPickerAddonProvider contactPickerAddon;
    this.contactPickerAddon = contactPickerAddon = new ContactPickerAddonProvider(component);
    DataBridgeAddonProvider dataBridgeAddon;
    this.dataBridgeAddon = dataBridgeAddon = new DataBridgeAddonProvider(component);
    FirebaseTrackerAddonProvider firebaseTrackerAddon;
    this.firebaseTrackerAddon =
        firebaseTrackerAddon = new FirebaseTrackerAddonProvider(component);
    ShakeAddonProvider shakeAddon;
    this.shakeAddon = shakeAddon = new ShakeAddonProvider(component);
    ProgressAddonProvider progressAddon;
    this.progressAddon = progressAddon = new ProgressAddonProvider(component);
    ZenbedexAddonProvider zenbedexAddon;
    this.zenbedexAddon = zenbedexAddon = new ZenbedexAddonProvider(component);
    // The WebBridge is memoized, so all of its addons are resolved once, on the first get().
    // Arguments are positional and must match the factory's parameter order. This list contains
    // the media browser and Firebase tracker addons, which the web page registry's list does not.
    webBridgeProvider =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.WebBridgeFactory.create(
                module,
                firebaseIdAddon,
                screenAddon,
                toastAddon,
                loggerAddon,
                permissionsAddon,
                layoutInspectorAddon,
                coinAnimationAddon,
                fileDownloaderAddon,
                dataStoreAddon,
                fileAddon,
                sharing,
                statusBarAddon,
                userInfoAddon,
                clipboardAddon,
                authenticationAddon,
                biTrackerAddon,
                filePickerAddon,
                filePreviewAddon,
                biometricAuthAddon,
                digitalSignatureAddon,
                inAppUpdateAddon,
                fileLoaderAddon,
                locationAddon,
                dataPointAddon,
                firebasePerfAddon,
                modelDownloaderAddon,
                screenshotAddon,
                applicationAddon,
                new NetworkInfoAddonProvider(component),
                accountAddon,
                imagePickerAddon,
                printerAddon,
                appInstalledChecker,
                mediaBrowserAddon,
                shareAddon,
                contactPickerAddon,
                dataBridgeAddon,
                firebaseTrackerAddon,
                shakeAddon,
                progressAddon,
                zenbedexAddon));
    // The web page screens build their bridge from this registry (WebPageActivity's bridgeBuilder),
    // as the web component does; same addons, in WebBridgeFactory2's order.
    webBridge2 =
        dagger.internal.DoubleCheck.provider(
            com.dalveren.app.activity.WebBridgeFactory2.create(
                module,
                firebaseIdAddon,
                screenAddon,
                toastAddon,
                loggerAddon,
                permissionsAddon,
                layoutInspectorAddon,
                coinAnimationAddon,
                fileDownloaderAddon,
                dataStoreAddon,
                fileAddon,
                sharing,
                notifyAddon,
                statusBarAddon,
                userInfoAddon,
                clipboardAddon,
                authenticationAddon,
                biTrackerAddon,
                filePickerAddon,
                filePreviewAddon,
                biometricAuthAddon,
                digitalSignatureAddon,
                inAppUpdateAddon,
                fileLoaderAddon,
                locationAddon,
                dataPointAddon,
                firebasePerfAddon,
                modelDownloaderAddon,
                screenshotAddon,
                applicationAddon,
                new NetworkInfoAddonProvider(component),
                accountAddon,
                imagePickerAddon,
                printerAddon,
                appInstalledChecker,
                shareAddon,
                contactPickerAddon,
                dataBridgeAddon,
                shakeAddon,
                progressAddon,
                zenbedexAddon));
    // userInfo, uploadManagerProvider and actionTracker: the parent's, on each get().
    UserInfoProvider loggedInUser =
        (UserInfoProvider) (this.userInfo = new UserInfoProvider(component));
    // The cast narrows the assignment's Provider-typed result back to UploadManagerProvider. The
    // local and uploadManagerProvider are the same object.
    UploadManagerProvider uploadManager =
        (UploadManagerProvider) (uploadManagerProvider = new UploadManagerProvider(component));
    // As above, the local and this.actionTracker are one ActionTrackerProvider. The local itself
    // is not read again in this method.
    ActionTrackerProvider actionTracker =
        (ActionTrackerProvider) (this.actionTracker = new ActionTrackerProvider(component));
    reactInstanceManagerProvider = new ReactInstanceManagerProvider(component);
    searchKeywordsStoreProvider = new SearchKeywordsStoreProvider(component);
    featureToggleManagerProvider = new FeatureToggleManagerProvider(component);
    deviceStoreProvider = new DeviceStoreProvider(component);
    uiStatusStoreProvider = new UiStatusStoreProvider(component);
    abTestingConfigManagerProvider = new ABTestingConfigManagerProvider(component);
    instagramClientProvider = new InstagramClientProvider(component);
    clientStatsSyncManagerProvider = new ClientStatsSyncManagerProvider(component);
    // The provider class is TimeUtilGetter and reads the parent's timeUtil(). The ringtone
    // interactor factory below receives it as its fourth input.
    timeFormatterProvider = new TimeUtilGetter(component);
    // Memoized Context. The local alias lets the ringtone factory call below take it without
    // reading the field, and both refer to one DoubleCheck.
    Provider<Context> context =
        contextProvider =
            dagger.internal.DoubleCheck.provider(
                com.dalveren.app.activity.ContextFactory.create(module));
    // The ringtone interactor reads the sound config store and API, the user's sound store and
    // the time formatter; dataEventBus was assigned while wiring AlertHelper.
    ringtoneInteractorProvider =
        com.dalveren.app.domain.interactor.ringtone.GetNotiSoundConfigInteractor_Factory.create(
            this.dataEventBus,
            new NotiSoundConfigStoreProvider(component),
            new NotificationSoundApiProvider(component),
            timeFormatterProvider,
            featureToggleManagerProvider,
            context,
            new NotificationSoundUserStoreProvider(component));
    // The update config fetcher reads the config API into the same InAppUpdateStore the checker
    // above was given.
    final Provider<com.dalveren.app.inappupdate.InAppUpdateApi> inAppUpdateApi =
        new InAppConfigApiGetter(component);
    // A lambda, not memoized. Every get() reads inAppUpdateApi and the current inAppUpdateStore
    // field and builds a new InAppUpdateFetcher, so two reads yield two fetchers. inAppUpdateApi
    // is an effectively final local, which is what lets the lambda capture it.
    inAppUpdateManager =
        () -> new com.dalveren.app.inappupdate.InAppUpdateFetcher(
            inAppUpdateApi.get(), this.inAppUpdateStore.get());
    firebasePerformanceProviderProvider = new FirebasePerformanceProviderGetter(component);
    networkDataStoreProvider = new NetworkDataStoreGetter(component);
    // The fields initProviders hands to the util interactor, network and tab factories.
    deviceInfo = featureToggleManagerProvider;
    featureCache = new FabricClientProvider(component);
    networkStore = networkDataStoreProvider;
    deviceStore = deviceStoreProvider;
    uiStatusStore = uiStatusStoreProvider;
    abTestingConfigManager = abTestingConfigManagerProvider;
    instagramClient = instagramClientProvider;
    // deviceListStore gets its own provider here. The util interactor factory, where it is the
    // tenth input, is its only reader.
    deviceListStore = new DeviceListStoreProvider(component);
    clientStatsSyncManager = clientStatsSyncManagerProvider;
    ringtoneInteractor = ringtoneInteractorProvider;
    firebasePerf = firebasePerformanceProviderProvider;
    // cartStore holds the deeplink whitelist store lookup and is the util interactor's sixteenth
    // input.
    cartStore = new DeeplinkWhitelistStoreGetter(component);
  }

    /**
     * Each HostView gets a new HostNavigator built from six parent values, plus the parent's UI
     * event bus and the memoized navigator.
     */
    @Override
    public void inject(final HostView view) {
        this.injectUploadView(view);
    }

    /**
     * Same injection as openHomeActivity: only the action handler is set, to the memoized
     * navigator.
     */
    @Override
    public void inject(final ActivityItemView view) {
        this.injectHomeActivityBase(view);
    }

    @Override
    public void inject(final ActivityBase activity) {
        this.injectBaseActivity(activity);
    }

    /**
     * Assigns the two fields directly instead of through a members injector. helper is the
     * factory-built loader from initProviders, and navigatorProvider yields the component's shared
     * Navigator.
     */
    @Override
    public void inject(final com.dalveren.app.ui.home.activity.ActivityListView view) {
        view.loader = helper.get();
        view.navigator = navigatorProvider.get();
    }

    /** The host's name for the same injection of a home activity row. */
    @Override
    public void openHomeActivity(final ActivityItemView view) {
        this.injectHomeActivityBase(view);
    }

    /**
     * Each WalletBarView gets its own WalletBarPresenter, and with it its own WalletCoinMapping
     * built on the logged-in user.
     */
    @Override
    public void inject(final WalletBarView view) {
        this.injectWalletBarView(view);
    }

    @Override
    public void inject(final ReactTabView view) {
        this.injectReactTabView(view);
    }

    @Override
    public void inject(final ActionBoxTrackerImpl tracker) {
        // Sets the tracking info from the memoized tracker, the same single step
        // injectHeadTracking performs, so both paths give an ActionBoxTrackerImpl the
        // component-wide TrackingV3Tracker.
        TrackingInfoInjector.injectTrackingInfo(tracker, biTrackerProvider.get());
    }

    @Override
    public void inject(final SellerActionBoxHeaderView view) {
        this.injectActionBoxHeader(view);
    }

    @Override
    public void bindErrorView(final WebPageErrorView view) {
        this.injectWebPageErrorView(view);
    }

    @Override
    public void bindNavigateEvent(final NavigatePageModule module) {
        this.injectNavigatePageModule(module);
    }

    @Override
    public void attachNavigator(final NavigatorHelper module) {
        this.injectNavigatorModule(module);
    }

    /**
     * Same injection as bindAvatarView: only the image loader helper, set to the memoized
     * navigator.
     */
    @Override
    public void inject10(final AvatarView view) {
        this.injectAvatarView(view);
    }

    /**
     * Same injection as bindBottomSheet, which builds a new UiEventHelper for each client.
     */
    @Override
    public void inject(final BottomSheetClient client) {
        this.injectBottomSheetClient(client);
    }

    @Override
    public void inject(final ChatListView2 view) {
        this.injectChatListView2(view);
    }

    @Override
    public void inject(final FollowTab tab) {
        this.injectFollowTab(tab);
    }

    /**
     * Only the memoized activity is injected into a SimpleWebContainer.
     */
    @Override
    public void bindSimpleWebFragment(final SimpleWebContainer fragment) {
        this.injectSimpleWebFragment(fragment);
    }

    public void inject(final WebPageView view) {
        this.injectWebPage(view);
    }

    @Override
    public void attachAutomaticSharing(final AutomaticSharingHelper helper) {
        this.injectAutomaticSharing(helper);
    }

    @Override
    public void inject(final com.dalveren.app.ui.home.HomeActivity activity) {
        this.injectHomeActivity(activity);
    }

    @Override
    public void inject(final com.dalveren.app.ui.home.HomeFragment fragment) {
        this.injectHomeFragment(fragment);
    }

    /**
     * Same injection as bindMaterialTabView: only the shared ShadowLayout.
     */
    @Override
    public void inject9(final MaterialTabView view) {
        this.injectMaterialTabView(view);
    }

    /**
     * Fills only the three WebBridgeModule members. The Facebook, app-link and auth-code bridge
     * modules have their own inject methods, which set the same three first and then add their
     * own.
     */
    @Override
    public void inject(final WebBridgeModule module) {
        this.injectWebBridgeModule(module);
    }

    @Override
    public void inject(final NotificationTab tab) {
        this.injectNotificationTab(tab);
    }

    /**
     * Uses injectWebPageActivity, whose member set differs from injectWebFragment used by
     * bindWeb2Activity and bindWebFragment. It also sets the UI event bus and both TrackingV3
     * slots, and it calls injectLoadingOverlay where the other calls injectCommonView.
     */
    public void inject(final WebPageActivity activity) {
        this.injectWebPageActivity(activity);
    }

    @Override
    public void inject(final NativeHomeView view) {
        this.injectNativeHomeView(view);
    }

    @Override
    public void inject(final BuyerActionBoxHeaderView view) {
        this.injectBuyerActionBoxHeaderView(view);
    }

    @Override
    public void inject(final ActionBoxView view) {
        this.injectActionBox(view);
    }

    @Override
    public void inject(final ChatTab tab) {
        this.injectChatTab(tab);
    }

    /**
     * The parameter is named fragment but is a CacheWebView. Each call builds a new WebPresenter,
     * so injecting the same view twice replaces its presenter and that presenter's helpers.
     */
    @Override
    public void bindWebView(final CacheWebView fragment) {
        this.injectWebViewFragment(fragment);
    }

    @Override
    public void inject(final ActionBoxActivity activity) {
        this.injectActionBoxActivity(activity);
    }

    @Override
    public void inject(final FacebookConnectStatusModule facebookConnectStatusModule) {
        this.injectFacebookConnectStatusModule(facebookConnectStatusModule);
    }

    @Override
    public void inject(final FacebookConnectAccountModule facebookConnectAccountModule) {
        this.injectFacebookConnectAccountModule(facebookConnectAccountModule);
    }

    @Override
    public void inject(final RequestAuthCodeFromCoreAuthModule requestAuthCodeFromCoreAuthModule) {
        this.injectRequestAuthCodeModule(requestAuthCodeFromCoreAuthModule);
    }

    @Override
    public void inject(final NavigateAppRLModule navigateAppRLModule) {
        this.injectNavigateAppRLModule(navigateAppRLModule);
    }

    // Nothing to inject into this view.
    @Override
    public void inject(final ActionRequiredItemView view) {
    }

    /**
     * Builds a new ActivityListLoader on every call. The three stores are constructed here, so each
     * helper gets its own ActivityItemStore, ItemStore and ChatBadgeStore2. The counter and
     * the id store come from appComponent, so any sharing of those is decided there. Both are
     * checked before the constructor runs, so a null from either throws NullPointerException and
     * no helper is built.
     */
    private ActivityListLoader createHelper() {
        final ActivityItemStore activityItemStore = new ActivityItemStore();
        final com.dalveren.app.data.store.ItemStore itemStore = new com.dalveren.app.data.store.ItemStore();
        final ChatBadgeStore2 userInfoStore = new ChatBadgeStore2();
        final ActivityCounter activityCounter = this.appComponent.activityCounter();
        Preconditions.checkNotNull(
                activityCounter, "Cannot return null from a non-@Nullable component method");
        final ActivityIdStore activityIdStore = this.appComponent.activityIdStoreStore();
        Preconditions.checkNotNull(
                activityIdStore, "Cannot return null from a non-@Nullable component method");
        return new ActivityListLoader(
                activityItemStore, itemStore, userInfoStore, activityCounter, activityIdStore);
    }

    /**
     * A new presenter per call, each with its own FileDownloadInteractor on the parent's data
     * event bus and HTTP client.
     */
    private FilePreviewPresenter createFilePreviewPresenter() {
        return new FilePreviewPresenter(this.createFileDownloader());
    }

    /**
     * Sets twelve BuyNowView members in this order, and null-checks each parent value just before
     * its injection. If tracker() returns null, the add-to-cart presenter, presenter scope, user
     * info and app tracker are already set when the NullPointerException is thrown.
     */
    private BuyNowView injectBuyViewMembers(final BuyNowView buyView) {
        // createBuyHelper, here and below, is called once per field and injection, not once
        // per component.
        BuyNowMembersInjector.injectAddToCartPresenter(buyView, this.createBuyHelper());
        BuyNowMembersInjector.injectPresenterScope(buyView, toolbarHelperProvider.get());
        final UserInfo userInfo = this.appComponent.loggedInUser();
        Preconditions.checkNotNull(
                userInfo, "Cannot return null from a non-@Nullable component method");
        BuyNowMembersInjector.injectUserInfo(buyView, userInfo);
        final Tracker tracker = this.appComponent.tracker();
        Preconditions.checkNotNull(
                tracker, "Cannot return null from a non-@Nullable component method");
        BuyNowMembersInjector.injectAppTracker(buyView, tracker);
        BuyNowMembersInjector.injectTracker(buyView, biTrackerProvider.get());
        // regionConfig goes through RegionConfigFactory on each call and is not null-checked here,
        // unlike the parent lookups around it.
        BuyNowMembersInjector.injectRegionConfig(buyView, this.regionConfig.get());
        final SettingConfigStore settingConfigStore = this.appComponent.settingConfigStore();
        Preconditions.checkNotNull(
                settingConfigStore, "Cannot return null from a non-@Nullable component method");
        BuyNowMembersInjector.injectSettingConfig(buyView, settingConfigStore);
        final FeatureToggleManager featureToggleManager = this.appComponent.featureToggleManager();
        Preconditions.checkNotNull(
                featureToggleManager, "Cannot return null from a non-@Nullable component method");
        BuyNowMembersInjector.injectFeatureToggleManager(buyView, featureToggleManager);
        BuyNowMembersInjector.injectNavigator(buyView, this.navigatorProvider.get());
        BuyNowMembersInjector.injectInteractor(buyView, this.createBuyHelper());
        final EventBusHelper uiEventBus = this.appComponent.uiEventBus();
        Preconditions.checkNotNull(
                uiEventBus, "Cannot return null from a non-@Nullable component method");
        BuyNowMembersInjector.injectEventBusHelper(buyView, uiEventBus);
        BuyNowMembersInjector.injectActivity(buyView, activityProvider.get());
        return buyView;
    }

    /**
     * Sets seven header members. The seller header's injector sets only four: the string util, the
     * action-required counter, the notification store and the screen util.
     */
    private BuyerActionBoxHeaderView injectBuyerActionBoxHeaderView(final BuyerActionBoxHeaderView view) {
        BuyerActionBoxHeaderMembersInjector.injectStringUtil(view, this.navigatorProvider.get());
        final ActionRequiredCounter actionRequiredCounter = this.appComponent.actionRequiredCounter();
        Preconditions.checkNotNull(
                actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BuyerActionBoxHeaderMembersInjector.injectActionRequiredCounter(view, actionRequiredCounter);
        final ActivityCounter activityCounter = this.appComponent.activityCounter();
        Preconditions.checkNotNull(
                activityCounter, "Cannot return null from a non-@Nullable component method");
        BuyerActionBoxHeaderMembersInjector.injectActivityCounter(view, activityCounter);
        final ActionBoxProbeStore actionIdListStore = this.appComponent.provideActionIdListStore();
        Preconditions.checkNotNull(
                actionIdListStore, "Cannot return null from a non-@Nullable component method");
        BuyerActionBoxHeaderMembersInjector.injectNotificationStore(view, actionIdListStore);
        final ActivityIdStore activityIdStore = this.appComponent.activityIdStoreStore();
        Preconditions.checkNotNull(
                activityIdStore, "Cannot return null from a non-@Nullable component method");
        BuyerActionBoxHeaderMembersInjector.injectAccountStore(view, activityIdStore);
        final EventBusHelper uiEventBus = this.appComponent.uiEventBus();
        Preconditions.checkNotNull(
                uiEventBus, "Cannot return null from a non-@Nullable component method");
        BuyerActionBoxHeaderMembersInjector.injectScreenUtil(view, uiEventBus);
        BuyerActionBoxHeaderMembersInjector.injectActivity(view, activityProvider.get());
        return view;
    }

    @Override
    public void bindBuyView(final BuyNowView buyView) {
        // BuyNowView has no plain inject overload here; this named method is its only entry point.
        this.injectBuyViewMembers(buyView);
    }

    /**
     * Same injection as bindFilePreviewActivity: the full base and base-activity member set
     * through injectBaseFragment.
     */
    @Override
    public void showFilePreviewPage(com.dalveren.app.ui.filepreview.FilePreviewBaseActivity activity) {
        injectBaseFragment(activity);
    }

    /**
     * Returns the memoized Navigator, the same object getImageLoader returns.
     */
    @Override
    public Navigator getAppUtil() {
        return this.navigatorProvider.get();
    }

    /**
     * Returns the outer memoized update provider. HomeActivity instead receives the inner update
     * object this provider was built around.
     */
    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        return this.shopeeInAppUpdateProvider.get();
    }

    @Override
    public void attachProgress(final ReactProgressHelper module) {
        this.injectProgressDialogMembers(module);
    }

    @Override
    public void injectOptionRow(final OptionRow row) {
        this.injectOptionRowMembers(row);
    }

    @Override
    public void attachVideo(final YoutubeVideoHelper module) {
        this.injectVideoModule(module);
    }

    @Override
    public void attachProduct(final ProductHelper module) {
        this.injectProductModule(module);
    }

    /**
     * Same memoized PermissionService that getPermissionBridge returns.
     */
    @Override
    public PermissionService getPermissionsHandler() {
        return this.permissionManager.get();
    }

    /**
     * Same injection as showFilePreviewer. Both build a new FilePreviewPresenter for each view.
     */
    @Override
    public void bindFilePreviewFragment(final FilePreviewView view) {
        this.injectFilePreviewView(view);
    }

    @Override
    public void showFilePreviewer(final FilePreviewView view) {
        this.injectFilePreviewView(view);
    }

    @Override
    public void injectActionBarView(final ActionBarView2 view) {
        this.injectSearchViewMembers(view);
    }

    /**
     * Same as bindScamActivity: only the helper, set to the memoized navigator.
     */
    @Override
    public void inject8(final ScamPopupView view) {
        this.injectScamDialog(view);
    }

    @Override
    public void bindScamActivity(final ScamPopupView view) {
        this.injectScamDialog(view);
    }

    /**
     * Sets the action tracker from the parent and the tab listener to the memoized ShadowLayout. A
     * null action tracker throws before the listener is set.
     */
    @Override
    public void bindCommonFragment(final com.dalveren.app.ui.common.SearchTabBase tab) {
        com.dalveren.app.ui.common.SearchTabBaseMembersInjector.injectTracker(tab,
            Preconditions.checkNotNull(appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        com.dalveren.app.ui.common.SearchTabBaseMembersInjector.injectTabListener(tab, tabShadowProvider.get());
    }

    @Override
    public void bindAvatarView(final AvatarView view) {
        this.injectAvatarView(view);
    }

    @Override
    public void bindBottomSheet(final BottomSheetClient client) {
        this.injectBottomSheetClient(client);
    }

    @Override
    public void bindFilePreviewActivity(final com.dalveren.app.ui.filepreview.FilePreviewBaseActivity activity) {
        this.injectBaseFragment(activity);
    }

    @Override
    public void bindMaterialTabView(final MaterialTabView view) {
        this.injectMaterialTabView(view);
    }

    @Override
    public void bindNavigateLink(final com.dalveren.app.web2.bridge.navigate.NavigateAppPathModule module) {
        this.injectNavigateLink(module);
    }

    @Override
    public void navigateToAction(final com.dalveren.app.web2.bridge.navigate.JumpModule module) {
        this.injectNavigateAction(module);
    }

    @Override
    public void bindSimpleWebActivity(final SimpleWebActivity activity) {
        this.injectSimpleWebActivity(activity);
    }

    /**
     * Same injection as bindWebFragment, since both go through injectWebFragment.
     */
    @Override
    public void bindWeb2Activity(final WebPageActivity activity) {
        this.injectWebFragment(activity);
    }

    @Override
    public void bindWebFragment(final WebPageActivity activity) {
        this.injectWebFragment(activity);
    }

    @Override
    public void bindWeb2Fragment(final WebPageView view) {
        this.injectWebPage(view);
    }

    /**
     * Fills a FileChooserHandler with one member, the memoized permission service, the same one
     * CacheWebView receives.
     */
    @Override
    public void bindWebPresenter(final FileChooserHandler handler) {
        this.injectWebViewActivity(handler);
    }

    /**
     * Same memoized Navigator that getAppUtil returns.
     */
    @Override
    public Navigator getImageLoader() {
        return this.navigatorProvider.get();
    }

    @Override
    public PermissionService getPermissionBridge() {
        return this.permissionManager.get();
    }

    @Override
    public void inject(final RatingPanelView view) {
        this.injectActionRequired(view);
    }

    @Override
    public void inject11(final BaseErrorActivity activity) {
        this.injectBaseErrorActivity(activity);
    }

    @Override
    public void attachEmailComposer(final com.dalveren.app.react.modules.ui.email.EmailHelper helper) {
        this.injectEmailHelper(helper);
    }

    @Override
    public void attachImageManager(final com.dalveren.app.react.modules.unused.imagemanager.ImageManagerHelper helper) {
        this.injectImageManagerHelper(helper);
    }

    @Override
    public void inject(final ActivityTabView view) {
        this.injectActivityFragment(view);
    }

    /**
     * Gives the module a new AppUtilHelper. The helper's redirect helper sits behind a lazy and is
     * built on its first get().
     */
    private com.dalveren.app.web2.bridge.navigate.NavigateAppPathModule injectNavigateLink(
        com.dalveren.app.web2.bridge.navigate.NavigateAppPathModule instance) {
      com.dalveren.app.web2.bridge.navigate.NavigationHandlerInjector.injectHandler(instance, newAppPathHelper());
      return instance;
    }

    /**
     * JumpModule receives the parent's com.dalveren.navigator.Navigator, not the app Navigator
     * that navigatorProvider supplies.
     */
    private com.dalveren.app.web2.bridge.navigate.JumpModule injectNavigateAction(
        com.dalveren.app.web2.bridge.navigate.JumpModule instance) {
      com.dalveren.app.web2.bridge.navigate.NavigationTargetInjector.injectNavigator(instance,
          Preconditions.checkNotNull(appComponent.navigator2(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private NavigatePageModule injectNavigatePageModule(NavigatePageModule instance) {
      com.dalveren.app.web2.bridge.navigate.NavigationRequestInjector.injectRequest(instance,
          Preconditions.checkNotNull(appComponent.navigator2(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ReactProgressHelper injectProgressDialogMembers(ReactProgressHelper instance) {
      // The same loading overlay the file preview views of this component get.
      ReactProgressHelperMembersInjector.injectLoadingDialog(instance, loadingProgressProvider.get());
      return instance;
    }

    private com.dalveren.app.react.modules.unused.imagemanager.ImageManagerHelper injectImageManagerHelper(
        com.dalveren.app.react.modules.unused.imagemanager.ImageManagerHelper instance) {
      // A new ImageSaveInteractor on the data event bus, as the email helper gets.
      com.dalveren.app.react.modules.unused.imagemanager.ImageManagerHelperMembersInjector
          .injectImageSaveInteractor(instance, createDataEventInteractor2());
      return instance;
    }

  private WalletBarView injectWalletBarView(WalletBarView view) {
    com.dalveren.app.ui.home.native_home.view.WalletBarViewMembersInjector.injectPresenter(
        view, createNativeHomeView());
    return view;
  }


  /**
   * The three shared WebBridgeModule members, in the order the Facebook, app-link and auth-code
   * module injectors repeat them: activity, UI event bus, sharing.
   */
  private WebBridgeModule injectWebBridgeModule(WebBridgeModule module) {
    WebBridgeModule_MembersInjector.injectMActivity(module, activityProvider.get());
    EventBusHelper uiEventBus = appComponent.uiEventBus();
    dagger.internal.Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectMUIEventBus(module, uiEventBus);
    Sharing sharing = appComponent.sharing();
    dagger.internal.Preconditions.checkNotNull(
        sharing, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectSharing(module, sharing);
    return module;
  }

  /**
   * Builds a new controller per call. The feature toggle manager goes in through the constructor
   * and the five lazies through injectWhatsappController. Every base screen injection calls this,
   * so no two screens share a controller.
   */
  private WhatsappLoginReceiveController whatsappLoginReceiveController() {
    com.dalveren.app.util.FeatureToggleManager featureToggleManager =
        appComponent.featureToggleManager();
    dagger.internal.Preconditions.checkNotNull(
        featureToggleManager, "Cannot return null from a non-@Nullable component method");
    WhatsappLoginReceiveController controller =
        com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerFactory
            .newInstance(featureToggleManager);
    injectWhatsappController(controller);
    return controller;
  }

  /**
   * Used by inject(WebPageActivity). Asks the parent for uiEventBus twice, for the network util
   * and UI event bus slots, and sets both TrackingV3 slots from the memoized tracker.
   */
  private WebPageActivity injectWebPageActivity(
      WebPageActivity activity) {
    com.dalveren.app.util.NetworkEventBus dataEventBus = appComponent.dataEventBus();
    dagger.internal.Preconditions.checkNotNull(
        dataEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseMembersInjector.injectAppUtil(activity, dataEventBus);
    EventBusHelper uiEventBus = appComponent.uiEventBus();
    dagger.internal.Preconditions.checkNotNull(
        uiEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseMembersInjector.injectNetworkUtil(activity, uiEventBus);
    com.dalveren.app.application.lifecycle.LifecycleManager appLifeCycleManager =
        appComponent.appLifeCycleManager();
    dagger.internal.Preconditions.checkNotNull(
        appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseMembersInjector.injectLifecycleObserver(
        activity, appLifeCycleManager);
    com.dalveren.app.ui.base.BaseMembersInjector.injectLoadingOverlay(
        activity, loadingProgressProvider.get());
    com.dalveren.app.tracking.Tracker tracker = appComponent.tracker();
    dagger.internal.Preconditions.checkNotNull(
        tracker, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseMembersInjector.injectTrackingHelper(activity, tracker);
    UserInfo userInfo = appComponent.loggedInUser();
    dagger.internal.Preconditions.checkNotNull(
        userInfo, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseMembersInjector.injectUserInfo(activity, userInfo);
    com.dalveren.app.ui.base.BaseMembersInjector.injectCommonHelper(
        activity, alertHelperProvider.get());
    com.dalveren.app.ui.base.BaseMembersInjector.injectLanguageUtil(
        activity, navigatorProvider.get());
    com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor =
        appComponent.clearNotificationInteractor();
    dagger.internal.Preconditions.checkNotNull(
        clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseMembersInjector.injectInteractor(
        activity, clearNotificationInteractor);
    com.dalveren.app.tracking.ActionTracker actionTracker = appComponent.actionTracker();
    dagger.internal.Preconditions.checkNotNull(
        actionTracker, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseMembersInjector.injectTracker(activity, actionTracker);
    com.dalveren.app.ui.base.BaseMembersInjector.injectTrackingV3Tracker(
        activity, biTrackerProvider.get());
    com.dalveren.app.data.store.LoginStore loginStore = appComponent.loginStore();
    dagger.internal.Preconditions.checkNotNull(
        loginStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseMembersInjector.injectDataStore(activity, loginStore);
    com.dalveren.app.ui.base.BaseMembersInjector.injectWhatsappController(
        activity, whatsappLoginReceiveController());
    ActionRequiredCounter actionRequiredCounter = appComponent.actionRequiredCounter();
    dagger.internal.Preconditions.checkNotNull(
        actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectActionRequiredCounter(
        activity, actionRequiredCounter);
    ActivityCounter activityCounter = appComponent.activityCounter();
    dagger.internal.Preconditions.checkNotNull(
        activityCounter, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectActivityCounter(
        activity, activityCounter);
    com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
        appComponent.chatBadgeUpdateInteractor();
    dagger.internal.Preconditions.checkNotNull(
        chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectChatInteractor(
        activity, chatBadgeUpdateInteractor);
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectCommonController(
        activity, alertHelperProvider.get());
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectCommonHelper(
        activity, newLoginPresenter());
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectTrackLogger(
        activity, createTrackLogPresenter());
    EventBusHelper webUiEventBus = appComponent.uiEventBus();
    dagger.internal.Preconditions.checkNotNull(
        webUiEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseMembersInjector.injectUiEventBus(
        activity, webUiEventBus);
    // webBridge2 is memoized, so every WebPageActivity in this component gets the same registry.
    com.dalveren.app.web2.WebPageActivityInjector.injectBridgeBuilder(
        activity, webBridge2.get());
    com.dalveren.app.ui.base.BaseMembersInjector.injectTrackingV3(
        activity, biTrackerProvider.get());
    com.dalveren.addon.filepicker.FilePickerFactory filePickerAddon =
        appComponent.filePickerAddon();
    dagger.internal.Preconditions.checkNotNull(
        filePickerAddon, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.web2.WebPageActivityInjector.injectFilePicker(
        activity, filePickerAddon);
    return activity;
  }

  /**
   * newChatPresenter builds eleven collaborators per view, among them seven new PChatStore and
   * four new UserStore instances, so chat list views never share those stores. The login session
   * manager is also new per view.
   */
  private ChatListView2 injectChatListView2(ChatListView2 view) {
    ChatListViewMembersInjector.injectChatPresenter(view, newChatPresenter());
    ChatListViewMembersInjector.injectEventBus(view, toolbarHelperProvider.get());
    ChatListViewMembersInjector.injectUserManager(view, new LoginSessionManager());
    ChatListViewMembersInjector.injectActivity(view, activityProvider.get());
    ChatListViewMembersInjector.injectAppHelper(view, navigatorProvider.get());
    UiStatusStore statusStore = appComponent.uiStatusStore();
    Preconditions.checkNotNull(statusStore, "Cannot return null from a non-@Nullable component method");
    ChatListViewMembersInjector.injectChatStore(view, statusStore);
    ChatListViewMembersInjector.injectLifecycleHelper(view, loadingProgressProvider.get());
    SettingConfigStore configStore = appComponent.settingConfigStore();
    Preconditions.checkNotNull(configStore, "Cannot return null from a non-@Nullable component method");
    ChatListViewMembersInjector.injectSettingConfigStore(view, configStore);
    FeatureToggleManager toggleManager = appComponent.featureToggleManager();
    Preconditions.checkNotNull(toggleManager, "Cannot return null from a non-@Nullable component method");
    ChatListViewMembersInjector.injectLocalStore(view, toggleManager);
    return view;
  }

  /**
   * A new FileUploader per call on the parent's server URL rotator and logged-in user. Only
   * injectAutomaticSharing uses it.
   */
  private FileUploader newFileUploader() {
    ServerUrlRotator serverManager = appComponent.serverManager();
    Preconditions.checkNotNull(serverManager, "Cannot return null from a non-@Nullable component method");
    UserInfo user = appComponent.loggedInUser();
    Preconditions.checkNotNull(user, "Cannot return null from a non-@Nullable component method");
    return new FileUploader(serverManager, user);
  }

  /**
   * Arguments are fetched in constructor order. regionConfig.get() is not null-checked here, and
   * newUiStatusInteractor adds its own lazy over the UI status store.
   */
  private FollowPresenter newFollowPresenter() {
    NetworkEventBus eventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(eventBus, "Cannot return null from a non-@Nullable component method");
    FollowCounter followCounter = appComponent.followCounter();
    Preconditions.checkNotNull(followCounter, "Cannot return null from a non-@Nullable component method");
    RegionConfig config = regionConfig.get();
    RnBundleFeatureFlags rnConfig = appComponent.rnConfigProvider();
    Preconditions.checkNotNull(rnConfig, "Cannot return null from a non-@Nullable component method");
    UiStatusInteractor statusInteractor = newUiStatusInteractor();
    UserInfo user = appComponent.loggedInUser();
    Preconditions.checkNotNull(user, "Cannot return null from a non-@Nullable component method");
    FeatureToggleManager toggleManager = appComponent.featureToggleManager();
    Preconditions.checkNotNull(toggleManager, "Cannot return null from a non-@Nullable component method");
    return new FollowPresenter(eventBus, followCounter, config, rnConfig, statusInteractor, user, toggleManager);
  }

  /**
   * Five members. The parent lookups are null-checked in order, so a null actionTracker() throws
   * before anything is set.
   */
  private ChatTab injectChatTab(ChatTab tab) {
    ActionTracker tracker = appComponent.actionTracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    ChatTabMembersInjector.injectTracker(tab, tracker);
    ChatTabMembersInjector.injectTrackingV3Tracker(tab, biTrackerProvider.get());
    UiStatusStore statusStore = appComponent.uiStatusStore();
    Preconditions.checkNotNull(statusStore, "Cannot return null from a non-@Nullable component method");
    ChatTabMembersInjector.injectStore(tab, statusStore);
    UserInfo user = appComponent.loggedInUser();
    Preconditions.checkNotNull(user, "Cannot return null from a non-@Nullable component method");
    ChatTabMembersInjector.injectUserInfo(tab, user);
    ChatTabMembersInjector.injectSession(tab, navigatorProvider.get());
    return tab;
  }

  private EmailHelper injectEmailHelper(EmailHelper emailHelper) {
    EmailHelperMembersInjector.injectInteractor(emailHelper, createDataEventInteractor2());
    return emailHelper;
  }


  /**
   * Same member set as injectBaseActivity, except that the first common-helper slot goes through
   * BaseActivityMembersInjector instead of BaseMembersInjector.
   */
  private BaseErrorActivity injectBaseErrorActivity(BaseErrorActivity errorActivity) {
    NetworkEventBus eventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(eventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(errorActivity, eventBus);
    EventBusHelper uiEventBus = appComponent.uiEventBus();
    Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(errorActivity, uiEventBus);
    LifecycleManager lifecycleManager = appComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(errorActivity, lifecycleManager);
    BaseMembersInjector.injectCommonView(errorActivity, loadingProgressProvider.get());
    Tracker tracker = appComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(errorActivity, tracker);
    UserInfo user = appComponent.loggedInUser();
    Preconditions.checkNotNull(user, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(errorActivity, user);
    // alertHelperProvider.get() is called here and again for BaseMembersInjector below. Whether both
    // receive the same object depends on the binding behind commonHelper.
    BaseActivityMembersInjector.injectCommonHelper(errorActivity, alertHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(errorActivity, navigatorProvider.get());
    ClearNotificationInteractor clearNotificationInteractor = appComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(errorActivity, clearNotificationInteractor);
    ActionTracker actionTrackerInstance = appComponent.actionTracker();
    Preconditions.checkNotNull(actionTrackerInstance, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(errorActivity, actionTrackerInstance);
    BaseMembersInjector.injectTrackingV3(errorActivity, biTrackerProvider.get());
    LoginStore store = appComponent.loginStore();
    Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(errorActivity, store);
    BaseMembersInjector.injectWhatsappController(errorActivity, whatsappLoginReceiveController());
    ActionRequiredCounter requiredCounter = appComponent.actionRequiredCounter();
    Preconditions.checkNotNull(requiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(errorActivity, requiredCounter);
    ActivityCounter counter = appComponent.activityCounter();
    Preconditions.checkNotNull(counter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(errorActivity, counter);
    ChatBadgeUpdateInteractor badgeInteractor = appComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(badgeInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(errorActivity, badgeInteractor);
    BaseActivityMembersInjector.injectCommonController(errorActivity, alertHelperProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(errorActivity, newLoginPresenter());
    BaseActivityMembersInjector.injectTrackLogger(errorActivity, createTrackLogPresenter());
    return errorActivity;
  }

  /**
   * Ten arguments in factory order. The UserStore and PChatStore are new per call, and the rest
   * come from the parent, checked in this order. The locals suffixed with 2 are plain aliases of
   * the checked values.
   */
  private com.dalveren.app.domain.interactor.newi.ChatBadgeInteractor createChatBadgeInteractor() {
    NetworkEventBus _eventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(_eventBus, "Cannot return null from a non-@Nullable component method");
    NetworkEventBus _eventBus2 = _eventBus;
    com.dalveren.app.data.store.UserStore _userStore = new com.dalveren.app.data.store.UserStore();
    com.dalveren.app.data.store.ChatStore _chatStore = appComponent.chatStore();
    Preconditions.checkNotNull(_chatStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.ChatStore _chatStore2 = _chatStore;
    ChatBadgeStore _chatBadgeStore = appComponent.chatBadgeStore();
    Preconditions.checkNotNull(_chatBadgeStore, "Cannot return null from a non-@Nullable component method");
    ChatBadgeStore _chatBadgeStore2 = _chatBadgeStore;
    com.dalveren.app.data.store.CustomerOrderCountStore _customerOrderCountStore = appComponent.customerOrderCountStore();
    Preconditions.checkNotNull(_customerOrderCountStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.CustomerOrderCountStore _customerOrderCountStore2 = _customerOrderCountStore;
    com.dalveren.app.data.store.PChatStore _pChatStore = new com.dalveren.app.data.store.PChatStore();
    com.dalveren.app.appuser.UserInfo _loggedInUser = appComponent.loggedInUser();
    Preconditions.checkNotNull(_loggedInUser, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.appuser.UserInfo _userInfo = _loggedInUser;
    com.dalveren.app.manager.ChatBadgeResyncManager _chatBadgeResyncManager = appComponent.chatBadgeResyncManager();
    Preconditions.checkNotNull(_chatBadgeResyncManager, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.manager.ChatBadgeResyncManager _chatBadgeResyncManager2 = _chatBadgeResyncManager;
    FriendsModule _friendsModule = appComponent.friendsModule();
    Preconditions.checkNotNull(_friendsModule, "Cannot return null from a non-@Nullable component method");
    FriendsModule _friendsModule2 = _friendsModule;
    com.dalveren.app.domain.interactor.GetFriendInfoInteractor _friendInfoInteractor = appComponent.getFriendInfoInteractor();
    Preconditions.checkNotNull(_friendInfoInteractor, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.domain.interactor.GetFriendInfoInteractor _friendInfoInteractor2 = _friendInfoInteractor;
    return ChatBadgeInteractorFactory.newInstance(_eventBus2, _userStore, _chatStore2, _chatBadgeStore2, _customerOrderCountStore2, _pChatStore, _userInfo, _chatBadgeResyncManager2, _friendsModule2, _friendInfoInteractor2);
  }

  /**
   * Adds the parent's lifecycle manager and data event bus on top of the three base
   * WebBridgeModule members.
   */
  private FacebookConnectAccountModule injectFacebookConnectAccountModule(
      FacebookConnectAccountModule instance) {
    WebBridgeModule_MembersInjector.injectMActivity(instance, activityProvider.get());
    EventBusHelper _uiEventBus = appComponent.uiEventBus();
    Preconditions.checkNotNull(_uiEventBus, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectMUIEventBus(instance, _uiEventBus);
    Sharing _sharing = appComponent.sharing();
    Preconditions.checkNotNull(_sharing, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectSharing(instance, _sharing);
    LifecycleManager _appLifeCycleManager = appComponent.appLifeCycleManager();
    Preconditions.checkNotNull(_appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    FacebookConnectAccountModule_MembersInjector.injectMLifeCycleManager(instance, _appLifeCycleManager);
    NetworkEventBus _dataEventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(_dataEventBus, "Cannot return null from a non-@Nullable component method");
    FacebookConnectAccountModule_MembersInjector.injectMDataEventBus(instance, _dataEventBus);
    return instance;
  }

  /**
   * Same inputs as createChatBadgeInteractor minus the resync manager and the friend info
   * interactor, eight arguments in all, again with its own new UserStore and PChatStore.
   */
  private com.dalveren.app.domain.interactor.newi.FriendChatInteractor createFriendsInteractor() {
    NetworkEventBus _eventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(_eventBus, "Cannot return null from a non-@Nullable component method");
    NetworkEventBus _eventBus2 = _eventBus;
    com.dalveren.app.data.store.UserStore _userStore = new com.dalveren.app.data.store.UserStore();
    com.dalveren.app.data.store.ChatStore _chatStore = appComponent.chatStore();
    Preconditions.checkNotNull(_chatStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.ChatStore _chatStore2 = _chatStore;
    ChatBadgeStore _chatBadgeStore = appComponent.chatBadgeStore();
    Preconditions.checkNotNull(_chatBadgeStore, "Cannot return null from a non-@Nullable component method");
    ChatBadgeStore _chatBadgeStore2 = _chatBadgeStore;
    com.dalveren.app.data.store.CustomerOrderCountStore _customerOrderCountStore = appComponent.customerOrderCountStore();
    Preconditions.checkNotNull(_customerOrderCountStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.CustomerOrderCountStore _customerOrderCountStore2 = _customerOrderCountStore;
    com.dalveren.app.data.store.PChatStore _pChatStore = new com.dalveren.app.data.store.PChatStore();
    com.dalveren.app.appuser.UserInfo _loggedInUser = appComponent.loggedInUser();
    Preconditions.checkNotNull(_loggedInUser, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.appuser.UserInfo _userInfo = _loggedInUser;
    FriendsModule _friendsModule = appComponent.friendsModule();
    Preconditions.checkNotNull(_friendsModule, "Cannot return null from a non-@Nullable component method");
    FriendsModule _friendsModule2 = _friendsModule;
    return FriendChatInteractorFactory.newInstance(_eventBus2, _userStore, _chatStore2, _chatBadgeStore2, _customerOrderCountStore2, _pChatStore, _userInfo, _friendsModule2);
  }

  /**
   * Adds a new LoginSessionManager and the memoized Graph API to the three base WebBridgeModule
   * members.
   */
  private FacebookConnectStatusModule injectFacebookConnectStatusModule(
      FacebookConnectStatusModule instance) {
    WebBridgeModule_MembersInjector.injectMActivity(instance, activityProvider.get());
    EventBusHelper _uiEventBus = appComponent.uiEventBus();
    Preconditions.checkNotNull(_uiEventBus, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectMUIEventBus(instance, _uiEventBus);
    Sharing _sharing = appComponent.sharing();
    Preconditions.checkNotNull(_sharing, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectSharing(instance, _sharing);
    FacebookConnectStatusModule_MembersInjector.injectLoginManager(instance, new LoginSessionManager());
    FacebookConnectStatusModule_MembersInjector.injectMFacebookGraphAPI(instance, facebookGraphApiProvider.get());
    return instance;
  }

  /**
   * A new RefreshInteractor per call. apiService is assigned in initProviders, and this method is
   * reached only through newHomePresenter, after construction.
   */
  private com.dalveren.app.domain.interactor.home.RefreshInteractor createFollowCounterInteractor() {
    NetworkEventBus _dataEventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(_dataEventBus, "Cannot return null from a non-@Nullable component method");
    NetworkEventBus _dataEventBus2 = _dataEventBus;
    FollowCounter _followCounter = appComponent.followCounter();
    Preconditions.checkNotNull(_followCounter, "Cannot return null from a non-@Nullable component method");
    FollowCounter _followCounter2 = _followCounter;
    TabRedDotApi _get = apiService.get();
    return new com.dalveren.app.domain.interactor.home.RefreshInteractor(_dataEventBus2, _followCounter2, _get);
  }

  /**
   * Named for a fragment but fills a FilePreviewBaseActivity with the same nineteen base and
   * base-activity members as injectBaseActivity.
   */
  private com.dalveren.app.ui.filepreview.FilePreviewBaseActivity injectBaseFragment(
      com.dalveren.app.ui.filepreview.FilePreviewBaseActivity instance) {
    NetworkEventBus _dataEventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(_dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, _dataEventBus);
    EventBusHelper _uiEventBus = appComponent.uiEventBus();
    Preconditions.checkNotNull(_uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, _uiEventBus);
    LifecycleManager _appLifeCycleManager = appComponent.appLifeCycleManager();
    Preconditions.checkNotNull(_appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, _appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, loadingProgressProvider.get());
    Tracker _tracker = appComponent.tracker();
    Preconditions.checkNotNull(_tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, _tracker);
    com.dalveren.app.appuser.UserInfo _loggedInUser = appComponent.loggedInUser();
    Preconditions.checkNotNull(_loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, _loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, alertHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, navigatorProvider.get());
    com.dalveren.app.domain.interactor.ClearNotificationInteractor _clearNotificationInteractor = appComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(_clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, _clearNotificationInteractor);
    ActionTracker _actionTracker = appComponent.actionTracker();
    Preconditions.checkNotNull(_actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, _actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, biTrackerProvider.get());
    LoginStore _loginStore = appComponent.loginStore();
    Preconditions.checkNotNull(_loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, _loginStore);
    BaseMembersInjector.injectWhatsappController(instance, whatsappLoginReceiveController());
    ActionRequiredCounter _actionRequiredCounter = appComponent.actionRequiredCounter();
    Preconditions.checkNotNull(_actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, _actionRequiredCounter);
    ActivityCounter _activityCounter = appComponent.activityCounter();
    Preconditions.checkNotNull(_activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, _activityCounter);
    com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor _chatBadgeUpdateInteractor = appComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(_chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, _chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, alertHelperProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, newLoginPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
    return instance;
  }

  /**
   * Used only by the web presenter. It builds a ChatInteractor with a new ChatBadgeStore2 on each
   * call.
   */
  private com.dalveren.app.domain.interactor.ChatInteractor createChatInteractor() {
    NetworkEventBus _dataEventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(_dataEventBus, "Cannot return null from a non-@Nullable component method");
    NetworkEventBus _dataEventBus2 = _dataEventBus;
    com.dalveren.app.data.store.ChatStore _chatStore = appComponent.chatStore();
    Preconditions.checkNotNull(_chatStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.ChatStore _chatStore2 = _chatStore;
    com.dalveren.app.data.store.ChatBadgeStore2 _chatBadgeStore2 = new com.dalveren.app.data.store.ChatBadgeStore2();
    com.dalveren.app.appuser.UserInfo _loggedInUser = appComponent.loggedInUser();
    Preconditions.checkNotNull(_loggedInUser, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.appuser.UserInfo _userInfo = _loggedInUser;
    return new com.dalveren.app.domain.interactor.ChatInteractor(_dataEventBus2, _chatStore2, _chatBadgeStore2, _userInfo);
  }

  /**
   * A new InAppUpdateChecker per call over the parent's update store. HomePresenter receives it,
   * and it is a different object from the memoized update instance HomeActivity receives.
   */
  private com.dalveren.app.inappupdate.InAppUpdateChecker createInAppUpdateController() {
    InAppUpdateStore _inAppUpdateStore = appComponent.inAppUpdateStore();
    Preconditions.checkNotNull(_inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
    InAppUpdateStore _inAppUpdateStore2 = _inAppUpdateStore;
    return new com.dalveren.app.inappupdate.InAppUpdateChecker(_inAppUpdateStore2);
  }

  /**
   * Five members. The presenter is new per view, while the presenter scope, action bar, activity
   * and loading overlay are memoized and shared.
   */
  private com.dalveren.app.ui.filepreview.FilePreviewView injectFilePreviewView(
      com.dalveren.app.ui.filepreview.FilePreviewView instance) {
    FilePreviewInjector.injectPresenterScope(instance, toolbarHelperProvider.get());
    FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
    FilePreviewInjector.injectActionBar(instance, actionBarProvider.get());
    FilePreviewInjector.injectActivity(instance, activityProvider.get());
    FilePreviewInjector.injectLoadingOverlay(instance, loadingProgressProvider.get());
    return instance;
  }

  /**
   * Each AddToCartInteractor gets its own ChatDraftStore and ItemStore. Because createBuyHelper
   * calls this twice per BuyNowView, one view holds two separate sets.
   */
  private com.dalveren.app.domain.interactor.AddToCartInteractor createDataEventInteractor() {
    NetworkEventBus _dataEventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(_dataEventBus, "Cannot return null from a non-@Nullable component method");
    NetworkEventBus _dataEventBus2 = _dataEventBus;
    com.dalveren.app.data.store.ChatDraftStore _chatDraftStore = new com.dalveren.app.data.store.ChatDraftStore();
    com.dalveren.app.data.store.ItemStore _itemStore = new com.dalveren.app.data.store.ItemStore();
    return AddToCartInteractorFactory.newInstance(_dataEventBus2, _chatDraftStore, _itemStore);
  }

  /**
   * The tab cell is a new FollowPresenter built from seven inputs. The pager helper, activity and
   * session are the component's memoized ones.
   */
  private FollowTab injectFollowTab(FollowTab instance) {
    FollowTabMembersInjector.injectTabCell(instance, newFollowPresenter());
    FollowTabMembersInjector.injectPagerHelper(instance, toolbarHelperProvider.get());
    FollowTabMembersInjector.injectActivity(instance, activityProvider.get());
    FollowTabMembersInjector.injectSession(instance, navigatorProvider.get());
    return instance;
  }

  /**
   * Builds a GetNotiFoldersUnreadCountInteractor from five parent values.
   * createNotificationInteractor2 builds the unread-count interactor from the same five plus the
   * logged-in user.
   */
  private GetNotiFoldersUnreadCountInteractor createNotificationInteractor() {
    NetworkEventBus _dataEventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(_dataEventBus, "Cannot return null from a non-@Nullable component method");
    NetworkEventBus _dataEventBus2 = _dataEventBus;
    ActionBoxProbeStore _provideActionIdListStore = appComponent.provideActionIdListStore();
    Preconditions.checkNotNull(_provideActionIdListStore, "Cannot return null from a non-@Nullable component method");
    ActionBoxProbeStore _actionBoxProbeStore = _provideActionIdListStore;
    ActionRequiredCounter _actionRequiredCounter = appComponent.actionRequiredCounter();
    Preconditions.checkNotNull(_actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    ActionRequiredCounter _actionRequiredCounter2 = _actionRequiredCounter;
    ActivityIdStore _activityIdStoreStore = appComponent.activityIdStoreStore();
    Preconditions.checkNotNull(_activityIdStoreStore, "Cannot return null from a non-@Nullable component method");
    ActivityIdStore _activityIdStore = _activityIdStoreStore;
    ActivityCounter _activityCounter = appComponent.activityCounter();
    Preconditions.checkNotNull(_activityCounter, "Cannot return null from a non-@Nullable component method");
    ActivityCounter _activityCounter2 = _activityCounter;
    return new GetNotiFoldersUnreadCountInteractor(_dataEventBus2, _actionBoxProbeStore, _actionRequiredCounter2, _activityIdStore, _activityCounter2);
  }

  /**
   * Sets the thirteen base and six base-activity members, then fourteen HomeActivity members.
   * actionTracker(), loginStore() and uiEventBus() are each asked for twice, and the React
   * instance manager is deferred behind a lazy.
   */
  private com.dalveren.app.ui.home.HomeActivity injectHomeActivity(
      com.dalveren.app.ui.home.HomeActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(appComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLoadingOverlay(instance, loadingProgressProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(appComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, alertHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, navigatorProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(appComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, biTrackerProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, whatsappLoginReceiveController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(appComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(appComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(appComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, alertHelperProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, newLoginPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
    HomeActivity_MembersInjector.injectAppSession(instance, navigatorProvider.get());
    HomeActivity_MembersInjector.injectNavigationRouter(instance, Preconditions.checkNotNull(appComponent.navigator2(), "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectUserStore(instance, Preconditions.checkNotNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    // A new AppSessionManager per activity, built and session-injected by createSessionHelper.
    HomeActivity_MembersInjector.injectDeepLinkHandler(instance, createSessionHelper());
    HomeActivity_MembersInjector.injectTrackingManager(instance, Preconditions.checkNotNull(appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    // DoubleCheck.lazy over the non-memoized parent lookup. The activity's first get() asks the
    // parent, and later gets return that cached manager.
    HomeActivity_MembersInjector.injectReactInstanceManager(instance, DoubleCheck.lazy(reactInstanceManagerProvider));
    HomeActivity_MembersInjector.injectStateHelper(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectPermissionManager(instance, permissionManager.get());
    HomeActivity_MembersInjector.injectTrackingV3Manager(instance, biTrackerProvider.get());
    HomeActivity_MembersInjector.injectActivityTracker(instance, Preconditions.checkNotNull(appComponent.activityTracker(), "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectConfigManager(instance, Preconditions.checkNotNull(appComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectInAppUpdateStore(instance, Preconditions.checkNotNull(appComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method"));
    // The memoized in-app update object, the same one getInAppUpdateProvider's outer provider was
    // built around.
    HomeActivity_MembersInjector.injectInAppUpdater(instance, inAppUpdateProvider.get());
    HomeActivity_MembersInjector.injectHomeHelper(instance, Preconditions.checkNotNull(appComponent.firstLaunchHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Arguments are evaluated left to right, so a null data event bus throws before any other parent
   * accessor is called.
   */
  private com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor
      createNotificationInteractor2() {
    return new com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor(
        Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.provideActionIdListStore(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.activityIdStoreStore(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Twenty members. The tab manager and shadow layout are the shared memoized ones, while the
   * presenter, tab adapter and tab tracker are new per fragment. toolTipStore() is asked for
   * twice.
   */
  private com.dalveren.app.ui.home.HomeFragment injectHomeFragment(
      com.dalveren.app.ui.home.HomeFragment instance) {
    HomeFragmentMembersInjector.injectActivity(instance, activityProvider.get());
    HomeFragmentMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    HomeFragmentMembersInjector.injectPresenter(instance, newHomePresenter());
    HomeFragmentMembersInjector.injectHomeTabAdapter(instance, newHomeTabPresenter());
    HomeFragmentMembersInjector.injectNavigator(instance, navigatorProvider.get());
    HomeFragmentMembersInjector.injectPresenterScope(instance, toolbarHelperProvider.get());
    HomeFragmentMembersInjector.injectTracker(instance, Preconditions.checkNotNull(appComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    HomeFragmentMembersInjector.injectSettingConfigStore(instance, Preconditions.checkNotNull(appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
    HomeFragmentMembersInjector.injectActionTracker(instance, Preconditions.checkNotNull(appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    HomeFragmentMembersInjector.injectTrackingV3Tracker(instance, biTrackerProvider.get());
    HomeFragmentMembersInjector.injectMeCounter(instance, Preconditions.checkNotNull(appComponent.meCounter(), "Cannot return null from a non-@Nullable component method"));
    HomeFragmentMembersInjector.injectChatBadgeStore(instance, Preconditions.checkNotNull(appComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method"));
    HomeFragmentMembersInjector.injectTabManager(instance, tabController2.get());
    HomeFragmentMembersInjector.injectShadowLayout(instance, tabShadowProvider.get());
    HomeFragmentMembersInjector.injectEventBusHelper(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    HomeFragmentMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(appComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    HomeFragmentMembersInjector.injectToolTipStore(instance, Preconditions.checkNotNull(appComponent.toolTipStore(), "Cannot return null from a non-@Nullable component method"));
    HomeFragmentMembersInjector.injectFollowCounter(instance, Preconditions.checkNotNull(appComponent.followCounter(), "Cannot return null from a non-@Nullable component method"));
    HomeFragmentMembersInjector.injectHomeTabTracker(instance, new com.dalveren.app.ui.home.tracking.HomeTabTracker(Preconditions.checkNotNull(appComponent.toolTipStore(), "Cannot return null from a non-@Nullable component method")));
    HomeFragmentMembersInjector.injectUnreadStore(instance, Preconditions.checkNotNull(appComponent.unreadStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }





  /**
   * A new tool tip interactor from four parent values, checked left to right: data event bus,
   * setting store, bottom tab bar store, tool tip store.
   */
  private PrepareHomeViewToolTipInteractor newSettingInteractor() {
    return new PrepareHomeViewToolTipInteractor(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.bottomTabBarStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.toolTipStore(), "Cannot return null from a non-@Nullable component method"));
    }

  /**
   * Each EventInteractor gets its own new ChatBadgeStore2 alongside the parent's data event bus.
   */
  private EventInteractor newEventInteractor() {
    return EventInteractorFactory.create(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), new ChatBadgeStore2());
    }

  private com.dalveren.app.domain.interactor.util.UiStatusInteractor newUiStatusInteractor() {
    return new com.dalveren.app.domain.interactor.util.UiStatusInteractor(DoubleCheck.lazy(uiStatusStore), Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Passes 22 constructor arguments. The util and bottom-bar interactors are lazies, so their
   * factories run only if the presenter asks for them. The TabManager and tracker are the shared
   * memoized ones, while the login session manager, app store, follow refresh, unread count and
   * update checker are new.
   */
  private com.dalveren.app.ui.home.HomePresenter newHomePresenter() {
    return new com.dalveren.app.ui.home.HomePresenter(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.manager.LoginSessionManager(), createAppStore(), Preconditions.checkNotNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.tracker(), "Cannot return null from a non-@Nullable component method"), newSettingInteractor(), DoubleCheck.lazy(interactorUtil), Preconditions.checkNotNull(appComponent.toolTipStore(), "Cannot return null from a non-@Nullable component method"), tabController2.get(), createFollowCounterInteractor(), biTrackerProvider.get(), Preconditions.checkNotNull(appComponent.followCounter(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.themeStore(), "Cannot return null from a non-@Nullable component method"), DoubleCheck.lazy(interactorProvider), createNotificationInteractor2(), createInAppUpdateController(), Preconditions.checkNotNull(appComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.unreadStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.fetchShopeeVideoBottomBarRedDotInteractor(), "Cannot return null from a non-@Nullable component method"));
    }

  /**
   * Six parent values, checked left to right, so a null job manager throws before uiStatusStore()
   * is asked for.
   */
  private com.dalveren.app.ui.common.HostNavigator newUploadPresenter() {
    // Returns a new com.dalveren.app.ui.common.HostNavigator on each call. No instance is shared between
    // the views that receive one.
    return new com.dalveren.app.ui.common.HostNavigator(Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.jobManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.uiStatusStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getUploadManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.networkUtil(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.uploadStore(), "Cannot return null from a non-@Nullable component method"));
    }

  /**
   * Each adapter wraps the shared TabManager, the same one HomePresenter and HomeFragment hold.
   */
  private HomeTabAdapter newHomeTabPresenter() {
    return new HomeTabAdapter(tabController2.get());
    }

  /**
   * A new helper per call, with its own EventInteractor and therefore its own ChatBadgeStore2.
   */
  private UiEventHelper newUiEventHelper() {
    return new UiEventHelper(Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"), newEventInteractor());
    }


  /**
   * The navigator is resolved now, while the redirect helper waits behind a lazy owned by this
   * helper alone.
   */
  private AppUtilHelper newAppPathHelper() {
    return new AppUtilHelper(navigatorProvider.get(), DoubleCheck.lazy(redirectHelperProvider));
    }

  /**
   * Eleven arguments. Ten are built or fetched through this class's own create and new methods on
   * each call, and the friend info interactor comes straight from the parent.
   */
  private com.dalveren.app.ui.chat2.ChatListPresenter newChatPresenter() {
    return new com.dalveren.app.ui.chat2.ChatListPresenter(createChatBadgeInteractor(), createFriendsInteractor(), createChatBadgeInteractor3(), createChatBadgeInteractor2(), createChatListInteractor(), newChatInteractor(), createBlacklistInteractor(), Preconditions.checkNotNull(appComponent.getFriendInfoInteractor(), "Cannot return null from a non-@Nullable component method"), createChatInteractor2(), createSendChatInteractor(), createNewChatInteractor());
    }

  /** The pending-chats tab's loader, as the chat graph builds it (ChatBadgeInteractorFactory2). */
  private com.dalveren.app.domain.interactor.newi.ChatBadgeInteractor2 createChatBadgeInteractor2() {
    return com.dalveren.app.domain.interactor.newi.ChatBadgeInteractorFactory2.create(
        Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        new com.dalveren.app.data.store.UserStore(),
        Preconditions.checkNotNull(appComponent.chatStore(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.customerOrderCountStore(), "Cannot return null from a non-@Nullable component method"),
        new com.dalveren.app.data.store.PChatStore(),
        Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.chatBadgeResyncManager(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.friendsModule(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getFriendInfoInteractor(), "Cannot return null from a non-@Nullable component method"));
  }

  /** The unreplied-chats tab's loader, as the chat graph builds it. */
  private com.dalveren.app.domain.interactor.newi.UnRepliedChatListInteractor createNewChatInteractor() {
    return new com.dalveren.app.domain.interactor.newi.UnRepliedChatListInteractor(
        Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        new com.dalveren.app.data.store.PChatStore(),
        new com.dalveren.app.data.store.UserStore(),
        Preconditions.checkNotNull(appComponent.chatStore(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.customerOrderCountStore(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.friendsModule(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getFriendInfoInteractor(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.chatBadgeResyncManager(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.chatApi(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.unRepliedChatStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A new ChatMessageInteractor2 with its own PChatStore and four parent values.
   */
  private ChatMessageInteractor2 newChatInteractor() {
    return ChatMessageInteractor2Factory.create(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.chatStore(), "Cannot return null from a non-@Nullable component method"), new PChatStore(), Preconditions.checkNotNull(appComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    }


  /**
   * ProductHelperFactory.create already receives the user, tracker, activity and navigator, and
   * injectProductModule then sets the user, tracker and navigator again. loggedInUser() and
   * tracker() are therefore each asked for twice per helper.
   */
  private ProductHelper createProductModule() {
    ProductHelper productHelper = ProductHelperFactory.create(Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.tracker(), "Cannot return null from a non-@Nullable component method"), activityProvider.get(), navigatorProvider.get());
    injectProductModule(productHelper);
    return productHelper;
  }

  /**
   * One member, the memoized ShadowLayout.
   */
  private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
    MaterialTabViewMembersInjector.injectShadowHelper(instance, tabShadowProvider.get());
    return instance;
  }

  /**
   * The tracker and the lifecycle callbacks are both memoized, so they are shared with the other
   * views of this component.
   */
  private NativeHomeView injectNativeHomeView(NativeHomeView instance) {
    NativeHomeViewMembersInjector.injectTracker(instance, biTrackerProvider.get());
    NativeHomeViewMembersInjector.injectLifecycleCallbacks(instance, activityLifecycle.get());
    return instance;
  }


  /**
   * Adds a new AppUtilHelper to the three base WebBridgeModule members.
   */
  private NavigateAppRLModule injectNavigateAppRLModule(NavigateAppRLModule instance) {
    WebBridgeModule_MembersInjector.injectMActivity(instance, activityProvider.get());
    WebBridgeModule_MembersInjector.injectMUIEventBus(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    WebBridgeModule_MembersInjector.injectSharing(instance, Preconditions.checkNotNull(appComponent.sharing(), "Cannot return null from a non-@Nullable component method"));
    NavigateAppRLModule_MembersInjector.injectMAppPathHelper(instance, newAppPathHelper());
    return instance;
  }

  /**
   * All three members are lazies. navigatorProvider is memoized, so its lazy yields the shared
   * Navigator. appSettings is a method reference, so each helper builds its own AppSessionManager
   * on its first get().
   */
  private NavigatorHelper injectNavigatorModule(NavigatorHelper instance) {
    NavigatorHelperMembersInjector.injectRedirectHelper(instance, DoubleCheck.lazy(redirectHelperProvider));
    NavigatorHelperMembersInjector.injectSessionManager(instance, DoubleCheck.lazy(appSettings));
    NavigatorHelperMembersInjector.injectNavigator(instance, DoubleCheck.lazy(navigatorProvider));
    return instance;
  }


  /**
   * Sets the tab listener through MaterialTabView's injector first, then six NotificationTab
   * members.
   */
  private NotificationTab injectNotificationTab(NotificationTab instance) {
    MaterialTabViewMembersInjector.injectTabListener(instance, tabShadowProvider.get());
    NotificationTabMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(appComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    NotificationTabMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(appComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    NotificationTabMembersInjector.injectNotificationStore(instance, Preconditions.checkNotNull(appComponent.provideActionIdListStore(), "Cannot return null from a non-@Nullable component method"));
    NotificationTabMembersInjector.injectAccountStore(instance, Preconditions.checkNotNull(appComponent.activityIdStoreStore(), "Cannot return null from a non-@Nullable component method"));
    NotificationTabMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    NotificationTabMembersInjector.injectTrackerV3(instance, biTrackerProvider.get());
    return instance;
  }

  /**
   * Three members: a new HostNavigator, the parent's UI event bus and the memoized navigator.
   */
  private HostView injectUploadView(HostView instance) {
    HostMembersInjector.injectNavigator(instance, newUploadPresenter());
    HostMembersInjector.injectEditTextBinder(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    HostMembersInjector.injectImageLoaderHelper(instance, navigatorProvider.get());
    return instance;
  }

  private OptionRow injectOptionRowMembers(OptionRow instance) {
    OptionRowMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Builds from five values, then sets tracking and store through injectSessionTracking before
   * returning, so every caller gets a fully injected manager.
   */
  private AppSessionManager createSessionHelper() {
    AppSessionManager instance = AppSessionManagerFactory.newInstance(Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"), navigatorProvider.get(), Preconditions.checkNotNull(appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.navigator2(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getUploadManager(), "Cannot return null from a non-@Nullable component method"));
    injectSessionTracking(instance);
    return instance;
  }

  /**
   * Four members. The interactor is new per view and reads the same parent rating store the view
   * receives.
   */
  private RatingPanelView injectActionRequired(RatingPanelView instance) {
    ActionRequiredMembersInjector.injectUtil(instance, navigatorProvider.get());
    ActionRequiredMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(appComponent.ratingShopeeStore(), "Cannot return null from a non-@Nullable component method"));
    ActionRequiredMembersInjector.injectStore(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    ActionRequiredMembersInjector.injectInteractor(instance, createRatingInteractor());
    return instance;
  }

  /**
   * Three parent values checked in order: data event bus, chat list loading store, logged-in user.
   */
  private ChatListLoadingInteractor createChatListInteractor() {
    return ChatListLoadingInteractorFactory.create(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.chatListLoadingStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Six members, five looked up on the parent each time and null-checked in order, plus the
   * memoized loading overlay.
   */
  private ReactTabView injectReactTabView(ReactTabView instance) {
    ReactTabViewMembersInjector.injectReactBundles(instance, Preconditions.checkNotNull(appComponent.getReactHost(), "Cannot return null from a non-@Nullable component method"));
    ReactTabViewMembersInjector.injectReactInstanceManager(instance, Preconditions.checkNotNull(appComponent.reactInstanceManager(), "Cannot return null from a non-@Nullable component method"));
    ReactTabViewMembersInjector.injectReactConfig(instance, Preconditions.checkNotNull(appComponent.getReactConfig(), "Cannot return null from a non-@Nullable component method"));
    ReactTabViewMembersInjector.injectCommonUi(instance, loadingProgressProvider.get());
    ReactTabViewMembersInjector.injectPushManager(instance, Preconditions.checkNotNull(appComponent.getLoadPipeline(), "Cannot return null from a non-@Nullable component method"));
    ReactTabViewMembersInjector.injectTracker(instance, Preconditions.checkNotNull(appComponent.getFirebaseTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new ImageSaveInteractor on the data event bus, used by the email helper, the image manager
   * helper and the web presenter.
   */
  private ImageSaveInteractor createDataEventInteractor2() {
    return ImageSaveInteractorFactory.create(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Two members, the parent's action tracker and login store. createSessionHelper calls this on
   * each manager it builds.
   */
  private AppSessionManager injectSessionTracking(AppSessionManager instance) {
    AppSessionManagerMembersInjector.injectTracking(instance, Preconditions.checkNotNull(appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    AppSessionManagerMembersInjector.injectStore(instance, Preconditions.checkNotNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new presenter per call over the parent's UI event bus.
   */
  private ActionBarView2.ActionBarPresenter createActionBarPresenter() {
    return new ActionBarView2.ActionBarPresenter(Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Adds a lazy over the memoized UserAccountApi to the three base members, so the module gets the
   * shared API, resolved on first get().
   */
  private RequestAuthCodeFromCoreAuthModule injectRequestAuthCodeModule(
      RequestAuthCodeFromCoreAuthModule instance) {
    WebBridgeModule_MembersInjector.injectMActivity(instance, activityProvider.get());
    WebBridgeModule_MembersInjector.injectMUIEventBus(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    WebBridgeModule_MembersInjector.injectSharing(instance, Preconditions.checkNotNull(appComponent.sharing(), "Cannot return null from a non-@Nullable component method"));
    RequestAuthCodeFromCoreAuthModule_MembersInjector.injectUserAPI(instance, DoubleCheck.lazy(httpWalletApi));
    return instance;
  }


  private ScamPopupView injectScamDialog(ScamPopupView instance) {
    ScamPopupMembersInjector.injectHelper(instance, navigatorProvider.get());
    return instance;
  }

  /**
   * A new ClearConversationInteractor with its own PChatStore.
   */
  private ClearConversationInteractor createSendChatInteractor() {
    return new ClearConversationInteractor(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.chatApi(), "Cannot return null from a non-@Nullable component method"), new PChatStore(), Preconditions.checkNotNull(appComponent.chatStore(), "Cannot return null from a non-@Nullable component method"));
  }


  /**
   * Five members. The action bar presenter is new per view.
   */
  private ActionBarView2 injectSearchViewMembers(ActionBarView2 instance) {
    SearchViewMembersInjector.injectEventBusHelper(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    SearchViewMembersInjector.injectPresenterScope(instance, toolbarHelperProvider.get());
    SearchViewMembersInjector.injectSearchHelper(instance, createActionBarPresenter());
    SearchViewMembersInjector.injectNavigator(instance, navigatorProvider.get());
    SearchViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(appComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Two parent values: the data event bus and the blacklist store.
   */
  private BlacklistInteractor createBlacklistInteractor() {
    return BlacklistInteractorFactory.create(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.blacklistStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Four members, against seven on the buyer header: no activity counter, no activity id store and
   * no activity.
   */
  private SellerActionBoxHeaderView injectActionBoxHeader(SellerActionBoxHeaderView instance) {
    SellerActionBoxHeaderMembersInjector.injectStringUtil(instance, navigatorProvider.get());
    SellerActionBoxHeaderMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(appComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    SellerActionBoxHeaderMembersInjector.injectNotificationStore(instance, Preconditions.checkNotNull(appComponent.provideActionIdListStore(), "Cannot return null from a non-@Nullable component method"));
    SellerActionBoxHeaderMembersInjector.injectScreenUtil(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /** A new login presenter (the base screen's login helper) on the login store. */
  private LoginPresenter2 newLoginPresenter() {
    return new LoginPresenter2(Preconditions.checkNotNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A new TrackLogHelper on the login store per call, so each base screen gets its own.
   */
  private TrackLogHelper createTrackLogPresenter() {
    return new TrackLogHelper(Preconditions.checkNotNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The nineteen base members followed by the parent's file picker. No bridge builder is injected,
   * unlike the WebPageActivity paths.
   */
  private SimpleWebActivity injectSimpleWebActivity(SimpleWebActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(appComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, loadingProgressProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(appComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, alertHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, navigatorProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(appComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, biTrackerProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, whatsappLoginReceiveController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(appComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(appComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(appComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, alertHelperProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, newLoginPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
    SimpleWebActivityInjector.injectFilePicker(instance, Preconditions.checkNotNull(appComponent.filePickerAddon(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Two parent values, the data event bus and the rating store.
   */
  private RatingInteractor createRatingInteractor() {
    return RatingInteractorFactory.create(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.ratingShopeeStore(), "Cannot return null from a non-@Nullable component method"));
  }

  private SimpleWebContainer injectSimpleWebFragment(SimpleWebContainer instance) {
    SimpleWebContainerInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }


  private WalletCoinMapping createNativeHomeController() {
    return new WalletCoinMapping(Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
  }

  private YoutubeVideoHelper injectVideoModule(YoutubeVideoHelper instance) {
    YoutubeVideoHelperMembersInjector.injectYoutubeLauncher(instance, navigatorProvider.get());
    YoutubeVideoHelperMembersInjector.injectSettingStore(instance, Preconditions.checkNotNull(appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new presenter per call, with its own WalletCoinMapping.
   */
  private WalletBarPresenter createNativeHomeView() {
    return new WalletBarPresenter(Preconditions.checkNotNull(appComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"), createNativeHomeController());
  }

  /**
   * Fills every injectable member of a WebActivity and returns the same instance. It sets
   * BaseMembersInjector members first, then BaseActivityMembersInjector members, then the
   * WebActivityInjector members.
   */
  private WebPageActivity injectWebFragment(WebPageActivity webPageActivity) {
    NetworkEventBus networkEventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(webPageActivity, networkEventBus);
    EventBusHelper eventBusHelper = appComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(webPageActivity, eventBusHelper);
    com.dalveren.app.application.lifecycle.LifecycleManager lifecycleManager = appComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(webPageActivity, lifecycleManager);
    BaseMembersInjector.injectCommonView(webPageActivity, loadingProgressProvider.get());
    com.dalveren.app.tracking.Tracker tracker = appComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(webPageActivity, tracker);
    UserInfo info = appComponent.loggedInUser();
    Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(webPageActivity, info);
    BaseMembersInjector.injectCommonHelper(webPageActivity, alertHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(webPageActivity, navigatorProvider.get());
    com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor = appComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(webPageActivity, clearNotificationInteractor);
    com.dalveren.app.tracking.ActionTracker actionTracker = appComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(webPageActivity, actionTracker);
    BaseMembersInjector.injectTrackingV3(webPageActivity, biTrackerProvider.get());
    com.dalveren.app.data.store.LoginStore loginStore = appComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(webPageActivity, loginStore);
    BaseMembersInjector.injectWhatsappController(webPageActivity, whatsappLoginReceiveController());
    ActionRequiredCounter counter = appComponent.actionRequiredCounter();
    Preconditions.checkNotNull(counter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(webPageActivity, counter);
    ActivityCounter counter1 = appComponent.activityCounter();
    Preconditions.checkNotNull(counter1, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(webPageActivity, counter1);
    com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = appComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(webPageActivity, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(webPageActivity, alertHelperProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(webPageActivity, newLoginPresenter());
    BaseActivityMembersInjector.injectTrackLogger(webPageActivity, createTrackLogPresenter());
    WebPageActivityInjector.injectBridgeBuilder(webPageActivity, webBridge2.get());
    com.dalveren.addon.filepicker.FilePickerFactory filePicker = appComponent.filePickerAddon();
    Preconditions.checkNotNull(filePicker, "Cannot return null from a non-@Nullable component method");
    WebPageActivityInjector.injectFilePicker(webPageActivity, filePicker);
    return webPageActivity;
  }

  // Builds the network, tab-bar and action-box providers from the activity and tab modules.
  private void initProviders(ActivityModule activityModule,
      final TabControllerModule tabControllerModule, final ReactUserComponent appComponent) {
    // Both inputs, deviceInfo and networkStore, were assigned at the end of initialize.
    this.httpNetwork = com.dalveren.app.network.UpdateShopeeNetworkDataStoreInteractorFactory.create(this.deviceInfo, this.networkStore);
    // Seventeen inputs, in factory order. httpNetwork, the last one, was assigned on the previous
    // line, so swapping these two lines would pass null.
    this.interactorUtil = com.dalveren.app.domain.interactor.util.UtilInteractorFactory.create(this.userInfo, this.featureCache, this.settingConfigStore, this.dataEventBus, this.deviceInfo, this.deviceStore, this.uiStatusStore, this.abTestingConfigManager, this.instagramClient, this.deviceListStore, this.clientStatsSyncManager, this.ringtoneInteractor, this.inAppUpdateManager, this.firebasePerf, this.zenbedexAddon, this.cartStore, this.httpNetwork);
    // Memoized, so the TabConfigs are built once per component from the feature toggles and the
    // setting store.
    this.tabController = DoubleCheck.provider(TabControllerFactory.create(tabControllerModule, this.deviceInfo, this.settingConfigStore));
    // Needs activityProvider from initialize and tabController from the previous line, and stays
    // after both.
    this.tabController2 = DoubleCheck.provider(HomeTabControllerFactory.create(tabControllerModule, this.activityProvider, this.tabController));
    // Memoized TabRedDotApi from ChatApiFactory over the Retrofit alias.
    this.apiService = DoubleCheck.provider(com.dalveren.app.activity.ChatApiFactory.create(activityModule, this.retrofit));
    this.bottomTabBarStore = new BottomTabBarStoreGetter(appComponent);
    // Memoized, so one BottomTabBarApi per component.
    this.bottomTabBarApi = DoubleCheck.provider(com.dalveren.app.activity.BottomTabBarApiFactory.create(activityModule, this.retrofit));
    // Reads bottomTabBarStore and bottomTabBarApi, so it must follow both assignments above.
    this.interactorProvider = com.dalveren.app.domain.interactor.FetchBottomBarMessageInteractorFactory.create(this.bottomTabBarStore, this.dataEventBus, this.bottomTabBarApi);
    // Memoized lifecycle callbacks, shared by NativeHomeView and ActionBoxView.
    this.activityLifecycle = DoubleCheck.provider(com.dalveren.app.activity.LifecycleCallbacksFactory.create(activityModule));
    this.bridgeStore = new ActionIdListStoreGetter(appComponent);
    // ActionContentStoreFactory.getInstance() is also passed to the action-required, child
    // action-required and seller probe factories below, and whether they end up sharing one store
    // is decided by that factory.
    this.actionInteractor = com.dalveren.app.domain.interactor.BuyerActionProbeInteractorFactory.create(this.dataEventBus, this.bridgeStore, com.dalveren.app.data.store.ActionContentStoreFactory.getInstance());
    this.activityCounter = new ActivityCounterGetter(appComponent);
    this.activityIdStore = new ActivityIdStoreProvider(appComponent);
    // The item, detail and user info store providers come from their factories, and the counter
    // and id store from the two lookups just above.
    this.helper = com.dalveren.app.helper.ActivityListLoaderFactory.create(com.dalveren.app.data.store.ActivityItemStoreFactory.getInstance(), com.dalveren.app.data.store.ItemDetailStoreFactory.create(), com.dalveren.app.data.store.UserInfoStoreFactory.create(), this.activityCounter, this.activityIdStore);
    // Reads helper, so it stays after the loader factory line.
    this.activityInteractor = com.dalveren.app.domain.interactor.ActivityInteractor2Factory.create(this.dataEventBus, this.helper);
    this.actionRequiredCounter = new ActionRequiredCounterProvider(appComponent);
    // The rating store lookup that the two action-required factories below and createAppStore
    // share.
    this.sessionStoreProvider = new RatingShopeeStoreProvider(appComponent);
    this.actionCountInteractor = com.dalveren.app.domain.interactor.GetActionRequiredInteractorFactory.create(this.dataEventBus, com.dalveren.app.data.store.ActionContentStoreFactory.getInstance(), this.bridgeStore, this.sessionStoreProvider);
    this.actionStoreInteractor = com.dalveren.app.domain.interactor.GetChildActionRequiredInteractorFactory.create(this.dataEventBus, com.dalveren.app.data.store.ActionContentStoreFactory.getInstance(), this.sessionStoreProvider);
    // The only action box factory here that also takes userInfo, the lookup assigned in
    // initialize.
    this.notiInteractor = com.dalveren.app.domain.interactor.noti.NotiInteractorFactory.create(this.dataEventBus, this.bridgeStore, this.actionRequiredCounter, this.activityIdStore, this.activityCounter, this.userInfo);
    this.notiCountInteractor = com.dalveren.app.domain.interactor.noti.NotiFoldersInteractorFactory.create(this.dataEventBus, this.bridgeStore, this.actionRequiredCounter, this.activityIdStore, this.activityCounter);
    // Seven inputs, all assigned on the lines above, which is why the presenter factories come
    // last.
    this.buyerActionBoxPresenter = com.dalveren.app.ui.actionbox2.presenter.BuyerActionBoxPresenterFactory.create(this.actionInteractor, this.activityInteractor, this.actionRequiredCounter, this.actionCountInteractor, this.actionStoreInteractor, this.notiInteractor, this.notiCountInteractor);
    this.sellerActionProbeInteractor = SellerActionProbeInteractorFactory.create(this.dataEventBus, this.bridgeStore, com.dalveren.app.data.store.ActionContentStoreFactory.getInstance());
    // Six inputs. It reuses the five shared interactor and counter providers and adds the seller
    // probe.
    this.sellerActionBoxPresenter = com.dalveren.app.ui.actionbox2.presenter.SellerPresenterFactory.create(this.sellerActionProbeInteractor, this.actionRequiredCounter, this.actionCountInteractor, this.actionStoreInteractor, this.notiInteractor, this.notiCountInteractor);
    // Five inputs, the same shared providers without either probe.
    this.actionBox = com.dalveren.app.ui.actionbox2.ActionBoxPresenterFactory.create(this.actionRequiredCounter, this.actionCountInteractor, this.actionStoreInteractor, this.notiInteractor, this.notiCountInteractor);
    // Three inputs: the buyer probe and both unread count interactors.
    this.actionBoxPresenter2 = com.dalveren.app.ui.actionbox2.ActionBoxPresenterFactory2.create(this.actionInteractor, this.notiInteractor, this.notiCountInteractor);
  }

  /**
   * One member, the parent's network state provider, null-checked first.
   */
  private WebPageErrorView injectWebPageErrorView(WebPageErrorView instance) {
    NetworkStateProvider networkStateProvider = appComponent.networkUtil();
    Preconditions.checkNotNull(networkStateProvider, "Cannot return null from a non-@Nullable component method");
    WebPageErrorViewMembersInjector.injectNetworkUtil(instance, networkStateProvider);
    return instance;
  }

  /**
   * The nineteen base members, then two ActionBoxActivity members. actionRequiredCounter() is
   * asked for a second time for the activity's own slot instead of reusing counter.
   */
  private ActionBoxActivity injectActionBoxActivity(ActionBoxActivity instance) {
    NetworkEventBus networkEventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, networkEventBus);
    EventBusHelper eventBusHelper = appComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, eventBusHelper);
    com.dalveren.app.application.lifecycle.LifecycleManager lifecycleManager = appComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, lifecycleManager);
    BaseMembersInjector.injectCommonView(instance, loadingProgressProvider.get());
    com.dalveren.app.tracking.Tracker tracker = appComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    UserInfo info = appComponent.loggedInUser();
    Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, info);
    BaseMembersInjector.injectCommonHelper(instance, alertHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, navigatorProvider.get());
    com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor = appComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    com.dalveren.app.tracking.ActionTracker actionTracker = appComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, biTrackerProvider.get());
    com.dalveren.app.data.store.LoginStore loginStore = appComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, whatsappLoginReceiveController());
    ActionRequiredCounter counter = appComponent.actionRequiredCounter();
    Preconditions.checkNotNull(counter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, counter);
    ActivityCounter counter1 = appComponent.activityCounter();
    Preconditions.checkNotNull(counter1, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, counter1);
    com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = appComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, alertHelperProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, newLoginPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
    ActionRequiredCounter counter2 = appComponent.actionRequiredCounter();
    Preconditions.checkNotNull(counter2, "Cannot return null from a non-@Nullable component method");
    ActionBoxActivityInjector.injectActionRequiredCounter(instance, counter2);
    ActionBoxActivityInjector.injectTabSwitcher(instance, navigatorProvider.get());
    return instance;
  }

  /**
   * A ChatBadgeInteractorImpl with its own PChatStore and four parent values, checked in this
   * order.
   */
  private ChatBadgeInteractorImpl createChatBadgeInteractor3() {
    NetworkEventBus networkEventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    PChatStore pChatStore = new PChatStore();
    ChatBadgeStore chatBadgeStore = appComponent.chatBadgeStore();
    Preconditions.checkNotNull(chatBadgeStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.ChatStore chatStore = appComponent.chatStore();
    Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = appComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    return com.dalveren.app.domain.interactor.ChatBadgeInteractorImpl_Factory.newChatBadgeInteractorImpl(networkEventBus, pChatStore, chatBadgeStore, chatStore, chatBadgeUpdateInteractor);
  }

  private ActionBoxTrackerImpl injectHeadTracking(
      ActionBoxTrackerImpl instance) {
    TrackingInfoInjector.injectTrackingInfo(instance, biTrackerProvider.get());
    return instance;
  }

  /**
   * Builds the web page presenter in its constructor's argument order, as the web view component
   * does; the chat, session, path, image and buy helpers are new on each call.
   */
  private com.dalveren.app.ui.webview.WebPresenter createWebViewPresenter() {
    EventBusHelper eventBusHelper = appComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    NetworkEventBus networkEventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    Tracker tracker = appComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    ActionTracker actionTracker = appComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    DeviceStore deviceStore = appComponent.deviceStore();
    Preconditions.checkNotNull(deviceStore, "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    SettingConfigStore settingConfigStore = appComponent.settingConfigStore();
    Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
    LoginStore loginStore = appComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.ChatStore chatStore = appComponent.chatStore();
    Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable component method");
    // Built by hand here with a new ChatBadgeStore2, on the data event bus, chat store and user
    // fetched above.
    BuyInteractor buyInteractor = new BuyInteractor(networkEventBus, chatStore, new ChatBadgeStore2(), userInfo);
    LifecycleManager lifecycleManager = appComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
    UiStatusStore uiStatusStore = appComponent.uiStatusStore();
    Preconditions.checkNotNull(uiStatusStore, "Cannot return null from a non-@Nullable component method");
    // settingConfigStore() is asked for a second time for the presenter's second store slot, and
    // the two values come from separate calls.
    SettingConfigStore settingConfigStore2 = appComponent.settingConfigStore();
    Preconditions.checkNotNull(settingConfigStore2, "Cannot return null from a non-@Nullable component method");
    CoinAnimationPlugin coinAnimationPlugin = appComponent.coinAnimationAddon();
    Preconditions.checkNotNull(coinAnimationPlugin, "Cannot return null from a non-@Nullable component method");
    FirebasePerfService firebasePerfService = appComponent.firebasePerformanceProvider();
    Preconditions.checkNotNull(firebasePerfService, "Cannot return null from a non-@Nullable component method");
    // Twenty-two constructor arguments in the presenter's order. webBridgeProvider.get() is
    // memoized, so CacheWebView's bridge member and this presenter receive one WebBridge.
    return new com.dalveren.app.ui.webview.WebPresenter(eventBusHelper, networkEventBus, tracker, actionTracker, navigatorProvider.get(), deviceStore, createChatInteractor(), userInfo, settingConfigStore, loginStore, createSessionHelper(), newAppPathHelper(), createDataEventInteractor2(), buyInteractor, lifecycleManager, uiStatusStore, settingConfigStore2, webBridgeProvider.get(), createProductModule(), coinAnimationPlugin, permissionManager.get(), firebasePerfService);
  }

  /**
   * Fills a CacheWebView from a mix of local providers and parent lookups. Each parent value is
   * null-checked before it is assigned.
   */
  private CacheWebView injectWebViewFragment(
      CacheWebView instance) {
    CacheWebViewMembersInjector.injectActivity(instance, activityProvider.get());
    // createWebViewPresenter builds a new presenter, with new session, path, image, buy, chat and
    // product helpers, on every injection.
    CacheWebViewMembersInjector.injectPresenter(instance, createWebViewPresenter());
    CacheWebViewMembersInjector.injectNavigator(instance, navigatorProvider.get());
    CacheWebViewMembersInjector.injectPresenterScope(instance, toolbarHelperProvider.get());
    CacheWebViewMembersInjector.injectActionBarController(instance, actionBarProvider.get());
    CacheWebViewMembersInjector.injectLoadingOverlay(instance, loadingProgressProvider.get());
    UserInfo info = appComponent.loggedInUser();
    Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable component method");
    CacheWebViewMembersInjector.injectUserInfo(instance, info);
    UiStatusStore uiStatusStore = appComponent.uiStatusStore();
    Preconditions.checkNotNull(uiStatusStore, "Cannot return null from a non-@Nullable component method");
    CacheWebViewMembersInjector.injectUiStatusStore(instance, uiStatusStore);
    ShareConfigStore store = appComponent.shareConfigStore();
    Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
    CacheWebViewMembersInjector.injectShareConfigStore(instance, store);
    com.dalveren.app.data.store.LoginStore loginStore = appComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    CacheWebViewMembersInjector.injectLoginStore(instance, loginStore);
    CacheWebViewMembersInjector.injectLoginSessionManager(instance, new LoginSessionManager());
    CacheWebViewMembersInjector.injectCommonHelper(instance, alertHelperProvider.get());
    CacheWebViewMembersInjector.injectLoginPresenter(instance, newLoginPresenter());
    MeCounter counter = appComponent.meCounter();
    Preconditions.checkNotNull(counter, "Cannot return null from a non-@Nullable component method");
    CacheWebViewMembersInjector.injectMeCounter(instance, counter);
    // The same memoized WebBridge the presenter above received.
    CacheWebViewMembersInjector.injectWebBridge(instance, webBridgeProvider.get());
    com.dalveren.addon.datastore.DataStorePackage dataStoreAddon = appComponent.dataStoreAddon();
    Preconditions.checkNotNull(dataStoreAddon, "Cannot return null from a non-@Nullable component method");
    CacheWebViewMembersInjector.injectDataStoreAddon(instance, dataStoreAddon);
    CertPinningEnforcer enforcer = appComponent.certPinningEnforcer();
    Preconditions.checkNotNull(enforcer, "Cannot return null from a non-@Nullable component method");
    CacheWebViewMembersInjector.injectCertPinningEnforcer(instance, enforcer);
    CacheWebViewMembersInjector.injectPermissionBridge(instance, permissionManager.get());
    return instance;
  }

  /**
   * The rating store and search keyword store come as lazies, each looked up on the parent at most
   * once per AppStore. The other four values are fetched and checked now.
   */
  private AppStore createAppStore() {
    SettingConfigStore configStore = this.appComponent.settingConfigStore();
    Preconditions.checkNotNull(configStore, "Cannot return null from a non-@Nullable component method");
    ChatCounter chatCounter = this.appComponent.chatCounter();
    Preconditions.checkNotNull(chatCounter, "Cannot return null from a non-@Nullable component method");
    ChatBadgeStore chatBadgeStore = this.appComponent.chatBadgeStore();
    Preconditions.checkNotNull(chatBadgeStore, "Cannot return null from a non-@Nullable component method");
    UserInfo loggedInUser = this.appComponent.loggedInUser();
    Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
    return new AppStore(configStore, chatCounter, chatBadgeStore, loggedInUser, DoubleCheck.lazy(sessionStoreProvider), DoubleCheck.lazy(searchKeywordsStoreProvider));
  }

  /**
   * Twenty-three members. provideActionIdListStore() is asked for twice, for the noti and action
   * store slots. The four presenter slots get lazies, so each view builds at most one presenter of
   * each kind.
   */
  private ActionBoxView injectActionBox(ActionBoxView instance) {
    ActionBoxViewMembersInjector.injectDataHelper(instance, new com.dalveren.app.util.NavigationHelper());
    com.dalveren.navigator.Navigator navigator = this.appComponent.navigator2();
    Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable component method");
    ActionBoxViewMembersInjector.injectNavigator(instance, navigator);
    SettingConfigStore configStore = this.appComponent.settingConfigStore();
    Preconditions.checkNotNull(configStore, "Cannot return null from a non-@Nullable component method");
    ActionBoxViewMembersInjector.injectSettingConfigStore(instance, configStore);
    ActionBoxViewMembersInjector.injectActivity(instance, activityProvider.get());
    ActionBoxViewMembersInjector.injectActionBar(instance, this.actionBarProvider.get());
    ActionBoxViewMembersInjector.injectContentLoader(instance, loadingProgressProvider.get());
    ActionBoxViewMembersInjector.injectPresenterBinder(instance, this.toolbarHelperProvider.get());
    ActivityCounter activityCounter = this.appComponent.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
    ActionBoxViewMembersInjector.injectActivityCounter(instance, activityCounter);
    MeCounter meCounter = this.appComponent.meCounter();
    Preconditions.checkNotNull(meCounter, "Cannot return null from a non-@Nullable component method");
    ActionBoxViewMembersInjector.injectMeCounter(instance, meCounter);
    ActionRequiredCounter actionRequiredCounter = this.appComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    ActionBoxViewMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    ActionBoxProbeStore notiStore = this.appComponent.provideActionIdListStore();
    Preconditions.checkNotNull(notiStore, "Cannot return null from a non-@Nullable component method");
    ActionBoxViewMembersInjector.injectNotiStore(instance, notiStore);
    ActivityIdStore cacheStore = this.appComponent.activityIdStoreStore();
    Preconditions.checkNotNull(cacheStore, "Cannot return null from a non-@Nullable component method");
    ActionBoxViewMembersInjector.injectCacheStore(instance, cacheStore);
    ActionTracker actionTracker = this.appComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    ActionBoxViewMembersInjector.injectTracker(instance, actionTracker);
    ActionBoxViewMembersInjector.injectSessionManager(instance, new LoginSessionManager());
    ActionBoxProbeStore actionStore = this.appComponent.provideActionIdListStore();
    Preconditions.checkNotNull(actionStore, "Cannot return null from a non-@Nullable component method");
    ActionBoxViewMembersInjector.injectActionStore(instance, actionStore);
    ActionBoxViewMembersInjector.injectTrackingSession(instance, biTrackerProvider.get());
    ForbiddenZoneStore forbiddenZoneStore = this.appComponent.forbiddenZoneStore();
    Preconditions.checkNotNull(forbiddenZoneStore, "Cannot return null from a non-@Nullable component method");
    ActionBoxViewMembersInjector.injectSessionStore(instance, forbiddenZoneStore);
    ActionBoxViewMembersInjector.injectLifecycleListener(instance, this.activityLifecycle.get());
    ActionBoxViewMembersInjector.injectPresenterProvider(instance, DoubleCheck.lazy(this.buyerActionBoxPresenter));
    ActionBoxViewMembersInjector.injectOtherPresenterProvider(instance, DoubleCheck.lazy(this.sellerActionBoxPresenter));
    ActionBoxViewMembersInjector.injectNotiPresenterProvider(instance, DoubleCheck.lazy(this.actionBox));
    ActionBoxViewMembersInjector.injectAdapterProvider(instance, DoubleCheck.lazy(this.actionBoxPresenter2));
    UserInfo userInfo = this.appComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    ActionBoxViewMembersInjector.injectUserInfo(instance, userInfo);
    return instance;
  }

  /**
   * WebPagePresenter is constructed with no arguments, a new one per view.
   */
  private WebPageView injectWebPage(WebPageView instance) {
    WebPageViewMembersInjector.injectActivity(instance, activityProvider.get());
    WebPageViewMembersInjector.injectPresenter(instance, new WebPagePresenter());
    WebPageViewMembersInjector.injectPresenterScope(instance, this.toolbarHelperProvider.get());
    UserInfo userInfo = this.appComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    WebPageViewMembersInjector.injectUserInfo(instance, userInfo);
    return instance;
  }

  /**
   * One member, the memoized navigator, used by inject(ActivityItemView) and openHomeActivity.
   */
  private ActivityItemView injectHomeActivityBase(ActivityItemView instance) {
    ActivityItemViewMembersInjector.injectActionHandler(instance, navigatorProvider.get());
    return instance;
  }

  private FileChooserHandler injectWebViewActivity(FileChooserHandler instance) {
    FileChooserHandler_MembersInjector.injectPermissionsAddon(instance, permissionManager.get());
    return instance;
  }

  /**
   * The nineteen base members in the order every base screen here uses: thirteen through
   * BaseMembersInjector, then six through BaseActivityMembersInjector. A null parent value throws
   * midway; for example, a null clearNotificationInteractor() leaves the first eight members set.
   */
  private ActivityBase injectBaseActivity(ActivityBase instance) {
    NetworkEventBus dataEventBus = this.appComponent.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    EventBusHelper uiEventBus = this.appComponent.uiEventBus();
    Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    LifecycleManager lifeCycleManager = this.appComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, lifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, loadingProgressProvider.get());
    Tracker tracker = this.appComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    UserInfo userInfo = this.appComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, userInfo);
    BaseMembersInjector.injectCommonHelper(instance, alertHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, navigatorProvider.get());
    ClearNotificationInteractor clearNotificationInteractor = this.appComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    ActionTracker actionTracker = this.appComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, biTrackerProvider.get());
    LoginStore loginStore = this.appComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, this.whatsappLoginReceiveController());
    ActionRequiredCounter actionRequiredCounter = this.appComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    ActivityCounter activityCounter = this.appComponent.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.appComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, alertHelperProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, this.newLoginPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, this.createTrackLogPresenter());
    return instance;
  }

  /**
   * Five lazies over non-memoized providers, so each controller resolves each dependency at most
   * once, on first use, and independently of every other controller.
   */
  private WhatsappLoginReceiveController injectWhatsappController(
      WhatsappLoginReceiveController instance) {
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(this.checkWhatsappUrlInteractor));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(this.trackerProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(this.userLoginStore));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(this.settingConfigStore));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(this.whatsappLoginTrackingSession));
    return instance;
  }

  /**
   * A FetchUnreadChatInteractor from three parent values, new per call.
   */
  private FetchUnreadChatInteractor createChatInteractor2() {
    NetworkEventBus dataEventBus = this.appComponent.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
    ChatApi chatApi = this.appComponent.chatApi();
    Preconditions.checkNotNull(chatApi, "Cannot return null from a non-@Nullable component method");
    ChatBadgeResyncManager resyncManager = this.appComponent.chatBadgeResyncManager();
    Preconditions.checkNotNull(resyncManager, "Cannot return null from a non-@Nullable component method");
    return new FetchUnreadChatInteractor(dataEventBus, chatApi, resyncManager);
  }


  /**
   * Sets the tab listener through MaterialTabView's injector, then the memoized tracker.
   */
  private ActivityTabView injectActivityFragment(ActivityTabView instance) {
    MaterialTabViewMembersInjector.injectTabListener(instance, tabShadowProvider.get());
    ActivityTabViewInjector.injectTracking(instance, biTrackerProvider.get());
    return instance;
  }

  /**
   * Three members. createProductModule calls this after the factory has already received these
   * values.
   */
  private ProductHelper injectProductModule(ProductHelper instance) {
    UserInfo userInfo = this.appComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    ProductHelperMembersInjector.injectUserInfo(instance, userInfo);
    Tracker tracker = this.appComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    ProductHelperMembersInjector.injectTracker(instance, tracker);
    ProductHelperMembersInjector.injectNavigator(instance, navigatorProvider.get());
    return instance;
  }

  /**
   * Four members. The file helper is a new FileUploader per sharing helper.
   */
  private AutomaticSharingHelper injectAutomaticSharing(AutomaticSharingHelper instance) {
    TwitterClient twitterClient = this.appComponent.twitterClient();
    Preconditions.checkNotNull(twitterClient, "Cannot return null from a non-@Nullable component method");
    AutomaticSharingHelperMembersInjector.injectTwitterClient(instance, twitterClient);
    UiStatusStore uiStatusStore = this.appComponent.uiStatusStore();
    Preconditions.checkNotNull(uiStatusStore, "Cannot return null from a non-@Nullable component method");
    AutomaticSharingHelperMembersInjector.injectSessionStore(instance, uiStatusStore);
    AutomaticSharingHelperMembersInjector.injectSharingSettings(instance, navigatorProvider.get());
    AutomaticSharingHelperMembersInjector.injectFileHelper(instance, this.newFileUploader());
    return instance;
  }

  /**
   * A new presenter over a new AddToCartInteractor per call.
   */
  private AddToCartPresenter createBuyHelper() {
    return new AddToCartPresenter(createDataEventInteractor());
  }

  private AvatarView injectAvatarView(AvatarView instance) {
    AvatarViewMembersInjector.injectImageLoaderHelper(instance, navigatorProvider.get());
    return instance;
  }

  private FileDownloadInteractor createFileDownloader() {
    NetworkEventBus dataEventBus = this.appComponent.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
    OkHttpClient okHttpClient = this.appComponent.okHttpClient();
    Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
    return new FileDownloadInteractor(dataEventBus, okHttpClient);
  }

  /**
   * Five members. The gateway is a new UiEventHelper whose EventInteractor carries its own
   * ChatBadgeStore2.
   */
  private BottomSheetClient injectBottomSheetClient(BottomSheetClient instance) {
    BottomSheetClientInjector.injectGateway(instance, newUiEventHelper());
    BottomSheetClientInjector.injectAccountHelper(instance, toolbarHelperProvider.get());
    SettingConfigStore configStore = appComponent.settingConfigStore();
    Preconditions.checkNotNull(configStore, "Cannot return null from a non-@Nullable component method");
    BottomSheetClientInjector.injectSettingConfigStore(instance, configStore);
    Tracker tracker = appComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BottomSheetClientInjector.injectTracker(instance, tracker);
    UserInfo userInfo = appComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    BottomSheetClientInjector.injectUserInfo(instance, userInfo);
    return instance;
  }

  /**
   * Collects the activity module and the parent component before build. No method sets homeModule,
   * so build always creates a new TabControllerModule.
   */
  public static final class Builder {
    private TabControllerModule homeModule;

    private ActivityModule activity;

    private ReactUserComponent component;

    /**
     * Private, so builder() is the only way to get one.
     */
    private Builder() {
    }

    /**
     * Rejects null at once with NullPointerException. Leaving it unset makes build throw
     * IllegalStateException instead.
     */
    public Builder setActivity(ActivityModule activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Checks the activity module, then fills homeModule, then checks the parent. With both unset,
     * the error names ActivityModule.
     */
    public HomeActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
      if (homeModule == null) {
        this.homeModule = new TabControllerModule();
      }
      Preconditions.checkBuilderRequirement(component, ReactUserComponent.class);
      return new HomeComponentImpl(activity, homeModule, component);
    }

    /**
     * Rejects null at once. An unset parent is reported by build only after the activity check
     * passes.
     */
    public Builder component(ReactUserComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

    /**
     * Reads the same aBTestingConfigManager() accessor as ABTestingConfigManagerProvider and
     * null-checks the result on every get().
     */
    private static class ABTestingConfigManagerGetter implements Provider<ABTestingConfigManager> {
        private final ReactUserComponent component;

        ABTestingConfigManagerGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ABTestingConfigManager get() {
            final ABTestingConfigManager manager = this.component.aBTestingConfigManager();
            Preconditions.checkNotNull(
                    manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * Same accessor, actionTracker(), as ActionTrackerProvider, which is the class initialize
     * instantiates.
     */
    private static class ActionTrackerGetter implements Provider<ActionTracker> {
        private final ReactUserComponent component;

        ActionTrackerGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActionTracker get() {
            final ActionTracker actionTracker = this.component.actionTracker();
            Preconditions.checkNotNull(
                    actionTracker, "Cannot return null from a non-@Nullable component method");
            return actionTracker;
        }
    }

    /**
     * Reads appInstalledCheckerAddon(), as AppInstalledCheckerProvider does.
     */
    private static class AppInstalledCheckerAddonGetter implements Provider<InstalledCheckerBridgeFactory> {
        private final ReactUserComponent component;

        AppInstalledCheckerAddonGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public InstalledCheckerBridgeFactory get() {
            final InstalledCheckerBridgeFactory appInstalledCheckerAddon = this.component.appInstalledCheckerAddon();
            Preconditions.checkNotNull(
                    appInstalledCheckerAddon, "Cannot return null from a non-@Nullable component method");
            return appInstalledCheckerAddon;
        }
    }

    /**
     * Reads applicationAddon(), as ApplicationAddonProvider does.
     */
    private static class ApplicationAddonGetter implements Provider<ApplicationModules> {
        private final ReactUserComponent component;

        ApplicationAddonGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ApplicationModules get() {
            final ApplicationModules applicationAddon = this.component.applicationAddon();
            Preconditions.checkNotNull(
                    applicationAddon, "Cannot return null from a non-@Nullable component method");
            return applicationAddon;
        }
    }

    /**
     * Reads the same accessor as the model downloader provider initialize places in both bridge
     * lists.
     */
    private static class ModelDownloaderAddonGetter implements Provider<ModelDownloaderPackage> {
        private final ReactUserComponent component;

        ModelDownloaderAddonGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ModelDownloaderPackage get() {
            // This getter is backed by auroraModelDownloadAddon(), not by a method named after
            // ModelDownloaderPackage.
            final ModelDownloaderPackage modelDownloader = this.component.auroraModelDownloadAddon();
            Preconditions.checkNotNull(
                    modelDownloader, "Cannot return null from a non-@Nullable component method");
            return modelDownloader;
        }
    }

    /**
     * Reads actionRequiredCounter(), as ActionRequiredCounterProvider does.
     */
    private static class ActionRequiredCounterGetter implements Provider<ActionRequiredCounter> {
        private final ReactUserComponent component;

        ActionRequiredCounterGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActionRequiredCounter get() {
            final ActionRequiredCounter actionRequiredCounter = this.component.actionRequiredCounter();
            Preconditions.checkNotNull(
                    actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
            return actionRequiredCounter;
        }
    }

    /**
     * Reads activityIdStoreStore(), as ActivityIdStoreProvider does.
     */
    private static class ActivityIdStoreGetter implements Provider<ActivityIdStore> {
        private final ReactUserComponent component;

        ActivityIdStoreGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActivityIdStore get() {
            final ActivityIdStore activityIdStoreStore = this.component.activityIdStoreStore();
            Preconditions.checkNotNull(
                    activityIdStoreStore, "Cannot return null from a non-@Nullable component method");
            return activityIdStoreStore;
        }
    }

    /**
     * Backs activityCounter in initProviders, which feeds the activity list loader and both unread
     * count factories.
     */
    private static class ActivityCounterGetter implements Provider<ActivityCounter> {
        private final ReactUserComponent component;

        ActivityCounterGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActivityCounter get() {
            final ActivityCounter activityCounter = this.component.activityCounter();
            Preconditions.checkNotNull(
                    activityCounter, "Cannot return null from a non-@Nullable component method");
            return activityCounter;
        }
    }

    /**
     * Backs bridgeStore in initProviders, one object shared by every action box factory there.
     */
    private static class ActionIdListStoreGetter implements Provider<ActionBoxProbeStore> {
        private final ReactUserComponent component;

        ActionIdListStoreGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActionBoxProbeStore get() {
            final ActionBoxProbeStore actionIdListStore = this.component.provideActionIdListStore();
            Preconditions.checkNotNull(
                    actionIdListStore, "Cannot return null from a non-@Nullable component method");
            return actionIdListStore;
        }
    }

    /**
     * Backs bottomTabBarStore in initProviders, the store input of the bottom bar message
     * interactor.
     */
    private static class BottomTabBarStoreGetter implements Provider<BottomTabBarStore> {
        private final ReactUserComponent component;

        BottomTabBarStoreGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public BottomTabBarStore get() {
            final BottomTabBarStore bottomTabBarStore = this.component.bottomTabBarStore();
            Preconditions.checkNotNull(
                    bottomTabBarStore, "Cannot return null from a non-@Nullable component method");
            return bottomTabBarStore;
        }
    }

    /**
     * Backs networkDataStoreProvider and, through the networkStore alias, the network data store
     * interactor.
     */
    private static class NetworkDataStoreGetter implements Provider<NetworkStoreHandle> {
        private final ReactUserComponent component;

        NetworkDataStoreGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public NetworkStoreHandle get() {
            // The NetworkStoreHandle is served by shopeeNetworkDataStore().
            final NetworkStoreHandle shopeeNetworkDataStore = this.component.shopeeNetworkDataStore();
            Preconditions.checkNotNull(
                    shopeeNetworkDataStore, "Cannot return null from a non-@Nullable component method");
            return shopeeNetworkDataStore;
        }
    }

    /**
     * Backs cartStore, the util interactor's deeplink whitelist input.
     */
    private static class DeeplinkWhitelistStoreGetter implements Provider<DeeplinkWhitelistStore> {
        private final ReactUserComponent component;

        DeeplinkWhitelistStoreGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public DeeplinkWhitelistStore get() {
            final DeeplinkWhitelistStore deeplinkWhitelistStore = this.component.deeplinkWhitelistStore();
            Preconditions.checkNotNull(
                    deeplinkWhitelistStore, "Cannot return null from a non-@Nullable component method");
            return deeplinkWhitelistStore;
        }
    }

    /**
     * Backs firebasePerf. createWebViewPresenter calls the same accessor directly rather than
     * through this provider.
     */
    private static class FirebasePerformanceProviderGetter implements Provider<FirebasePerfService> {
        private final ReactUserComponent component;

        FirebasePerformanceProviderGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public FirebasePerfService get() {
            final FirebasePerfService firebasePerf = this.component.firebasePerformanceProvider();
            Preconditions.checkNotNull(
                    firebasePerf, "Cannot return null from a non-@Nullable component method");
            return firebasePerf;
        }
    }

    /**
     * Read by the fetcher lambda on each of its get() calls, so every fetcher asks the parent
     * again.
     */
    private static class InAppConfigApiGetter implements Provider<InAppUpdateApi> {
        private final ReactUserComponent component;

        InAppConfigApiGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public InAppUpdateApi get() {
            final InAppUpdateApi inAppUpdateApi = this.component.inAppConfigApi();
            Preconditions.checkNotNull(
                    inAppUpdateApi, "Cannot return null from a non-@Nullable component method");
            return inAppUpdateApi;
        }
    }

    /**
     * Reads notificationSoundUserStore(), as NotificationSoundUserStoreProvider does with an
     * explicit null test.
     */
    private static class NotificationSoundUserStoreGetter implements Provider<NotificationSoundStore> {
        private final ReactUserComponent component;

        NotificationSoundUserStoreGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public NotificationSoundStore get() {
            final NotificationSoundStore soundStore = this.component.notificationSoundUserStore();
            Preconditions.checkNotNull(
                    soundStore, "Cannot return null from a non-@Nullable component method");
            return soundStore;
        }
    }

    /**
     * The provider behind timeFormatterProvider; it calls timeUtil() on every get().
     */
    private static class TimeUtilGetter implements Provider<TimeFormatter> {
        private final ReactUserComponent component;

        TimeUtilGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public TimeFormatter get() {
            final TimeFormatter timeUtil = this.component.timeUtil();
            Preconditions.checkNotNull(
                    timeUtil, "Cannot return null from a non-@Nullable component method");
            return timeUtil;
        }
    }

    /**
     * Reads notificationSoundApi(), as NotificationSoundApiProvider does.
     */
    private static class NotificationSoundApiGetter implements Provider<NotificationSoundApi> {
        private final ReactUserComponent component;

        NotificationSoundApiGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public NotificationSoundApi get() {
            final NotificationSoundApi soundApi = this.component.notificationSoundApi();
            Preconditions.checkNotNull(
                    soundApi, "Cannot return null from a non-@Nullable component method");
            return soundApi;
        }
    }

  /**
   * Backs activityIdStore in initProviders, used by the loader and both notification count
   * factories.
   */
  private static class ActivityIdStoreProvider
      implements Provider<com.dalveren.app.data.store.ActivityIdStore> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent reactUserComponent;

    ActivityIdStoreProvider(com.dalveren.app.react.dagger2.ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public com.dalveren.app.data.store.ActivityIdStore get() {
      com.dalveren.app.data.store.ActivityIdStore activityIdStore =
          reactUserComponent.activityIdStoreStore();
      dagger.internal.Preconditions.checkNotNull(
          activityIdStore, "Cannot return null from a non-@Nullable component method");
      return activityIdStore;
    }
  }

    /**
     * Input to the ringtone interactor factory, read each time that factory asks.
     */
    private static class NotiSoundConfigStoreProvider implements Provider<NotiSoundConfigStore> {
        private final ReactUserComponent component;

        NotiSoundConfigStoreProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public NotiSoundConfigStore get() {
            NotiSoundConfigStore proxy = this.component.notiSoundConfigStore();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Backs deviceStoreProvider and its deviceStore alias, read by the util interactor.
     */
    private static class DeviceStoreProvider implements Provider<DeviceStore> {
        private final ReactUserComponent component;

        DeviceStoreProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public DeviceStore get() {
            DeviceStore proxy = this.component.deviceStore();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Backs featureToggleManagerProvider, which deviceInfo aliases.
     */
    private static class FeatureToggleManagerProvider implements Provider<FeatureToggleManager> {
        private final ReactUserComponent component;

        FeatureToggleManagerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public FeatureToggleManager get() {
            FeatureToggleManager proxy = this.component.featureToggleManager();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Backs featureCache, the util interactor's second input.
     */
    private static class FabricClientProvider implements Provider<FabricClient> {
        private final ReactUserComponent component;

        FabricClientProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public FabricClient get() {
            FabricClient proxy = this.component.fabricClient();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

  // Hands out the media browser addon of the enclosing app component.
  private static class MediaBrowserAddonProvider
      implements Provider<MediaBrowserPlugin> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent appComponent;

    MediaBrowserAddonProvider(com.dalveren.app.react.dagger2.ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MediaBrowserPlugin get() {
      return Preconditions.checkNotNull(
          appComponent.mediaBrowserAddon(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

    /**
     * initialize creates two of these, one per bridge list. Both call the same accessor,
     * networkInfoAddon().
     */
    private static class NetworkInfoAddonProvider implements Provider<NetworkInfoBridge> {
        private final ReactUserComponent component;

        NetworkInfoAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public NetworkInfoBridge get() {
            NetworkInfoBridge proxy = this.component.networkInfoAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Digital signature addon, passed to both bridge lists.
     */
    private static class DigitalSignatureAddonProvider implements Provider<DigitalSignaturePlugin> {
        private final ReactUserComponent component;

        DigitalSignatureAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public DigitalSignaturePlugin get() {
            DigitalSignaturePlugin proxy = this.component.digitalSignatureAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

  /**
   * Supplies com.dalveren.navigator.Navigator, a different type from the
   * com.dalveren.app.util.Navigator held by appUtilProvider; the two are not interchangeable.
   */
  private static class NavigatorProvider implements Provider<com.dalveren.navigator.Navigator> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent appComponent;

    NavigatorProvider(com.dalveren.app.react.dagger2.ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.dalveren.navigator.Navigator get() {
      com.dalveren.navigator.Navigator _value = appComponent.navigator2();
      Preconditions.checkNotNull(_value, "Cannot return null from a non-@Nullable component method");
      return (com.dalveren.navigator.Navigator)_value;
    }
  }

    /**
     * Backs abTestingConfigManagerProvider and its abTestingConfigManager alias.
     */
    private static class ABTestingConfigManagerProvider implements Provider<ABTestingConfigManager> {
        private final ReactUserComponent component;

        ABTestingConfigManagerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ABTestingConfigManager get() {
            ABTestingConfigManager proxy = this.component.aBTestingConfigManager();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

  /**
   * Backs actionRequiredCounter in initProviders, an input to the noti, presenter and count
   * factories.
   */
  private static class ActionRequiredCounterProvider implements Provider<ActionRequiredCounter> {
    private final ReactUserComponent component;

    ActionRequiredCounterProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ActionRequiredCounter get() {
      ActionRequiredCounter instance = component.actionRequiredCounter();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Ringtone factory input. It returns checkNotNull's result directly, with the same effect as the
   * two-step form.
   */
  private static class NotificationSoundApiProvider implements Provider<NotificationSoundApi> {
    private final ReactUserComponent appComponent;

    NotificationSoundApiProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NotificationSoundApi get() {
      return Preconditions.checkNotNull(appComponent.notificationSoundApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Throws the NullPointerException itself instead of calling Preconditions, with the same outcome
   * on null.
   */
  private static class NotificationSoundUserStoreProvider implements Provider<NotificationSoundStore> {
    private final ReactUserComponent appComponent;

    NotificationSoundUserStoreProvider(final ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NotificationSoundStore get() {
      NotificationSoundStore instance = appComponent.notificationSoundUserStore();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

    /**
     * Backs userInfo, which initProviders passes to the util and unread notification factories.
     */
    private static class UserInfoProvider implements Provider<UserInfo> {
        private final ReactUserComponent component;

        UserInfoProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public UserInfo get() {
            UserInfo proxy = this.component.loggedInUser();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Reads searchKeywordStore(), the accessor behind the AppStore lazy.
     */
    private static class SearchKeywordsStoreProvider implements Provider<SearchKeywordsStore> {
        private final ReactUserComponent component;

        SearchKeywordsStoreProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public SearchKeywordsStore get() {
            SearchKeywordsStore proxy = this.component.searchKeywordStore();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Shake addon, passed to both bridge lists.
     */
    private static class ShakeAddonProvider implements Provider<ShakeBridgeFactory> {
        private final ReactUserComponent component;

        ShakeAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ShakeBridgeFactory get() {
            ShakeBridgeFactory proxy = this.component.shakeAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

  /**
   * Explicit null test with the same outcome as Preconditions.checkNotNull. Used in the WebBridge
   * list only.
   */
  private static class ShareAddonProvider implements Provider<BaseShareAddon> {
    private final ReactUserComponent component;

    ShareAddonProvider(final ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public BaseShareAddon get() {
      BaseShareAddon instance = component.shareAddon();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Sharing provider used in both bridge lists. The WebBridgeModule injectors call
   * appComponent.sharing() directly instead.
   */
  private static class SharingProvider implements Provider<Sharing> {
    private final ReactUserComponent component;

    SharingProvider(final ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public Sharing get() {
      Sharing instance = component.sharing();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Data store addon for both bridge lists. CacheWebView's data store addon member is fetched from
   * the parent directly.
   */
  private static class DataStoreAddonProvider implements Provider<DataStorePackage> {
    private final ReactUserComponent component;

    DataStoreAddonProvider(final ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public DataStorePackage get() {
      DataStorePackage instance = component.dataStoreAddon();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

    /**
     * Backs uploadManagerProvider. createSessionHelper and newUploadPresenter call
     * getUploadManager() directly.
     */
    private static class UploadManagerProvider implements Provider<UploadManager> {
        private final ReactUserComponent component;

        UploadManagerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public UploadManager get() {
            UploadManager proxy = this.component.getUploadManager();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Wrapped in DoubleCheck.lazy for HomeActivity. ReactTabView calls reactInstanceManager()
     * directly.
     */
    private static class ReactInstanceManagerProvider implements Provider<ReactInstanceManager> {
        private final ReactUserComponent component;

        ReactInstanceManagerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ReactInstanceManager get() {
            ReactInstanceManager proxy = this.component.reactInstanceManager();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Backs this.actionTracker, assigned with a cast in initialize.
     */
    private static class ActionTrackerProvider implements Provider<ActionTracker> {
        private final ReactUserComponent component;

        ActionTrackerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActionTracker get() {
            ActionTracker proxy = this.component.actionTracker();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Backs clientStatsSyncManagerProvider, the util interactor's eleventh input.
     */
    private static class ClientStatsSyncManagerProvider implements Provider<ClientStatsSyncManager> {
        private final ReactUserComponent component;

        ClientStatsSyncManagerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ClientStatsSyncManager get() {
            ClientStatsSyncManager proxy = this.component.clientStatsSyncManager();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Backs deviceListStore, read only by the util interactor.
     */
    private static class DeviceListStoreProvider implements Provider<DeviceListStore> {
        private final ReactUserComponent component;

        DeviceListStoreProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public DeviceListStore get() {
            DeviceListStore proxy = this.component.deviceListStore();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Backs sessionStoreProvider, the rating store lookup shared by two interactor factories and
     * createAppStore.
     */
    private static class RatingShopeeStoreProvider implements Provider<OrderRateStore> {
        private final ReactUserComponent component;

        RatingShopeeStoreProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public OrderRateStore get() {
            OrderRateStore proxy = this.component.ratingShopeeStore();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Backs uiStatusStoreProvider and its uiStatusStore alias.
     */
    private static class UiStatusStoreProvider implements Provider<UiStatusStore> {
        private final ReactUserComponent component;

        UiStatusStoreProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public UiStatusStore get() {
            UiStatusStore proxy = this.component.uiStatusStore();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Reads firebasePerformanceAddon() for both bridge lists.
     */
    private static class FirebasePerfAddonProvider implements Provider<FirebasePerfFactory> {
        private final ReactUserComponent component;

        FirebasePerfAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public FirebasePerfFactory get() {
            FirebasePerfFactory proxy = this.component.firebasePerformanceAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Data point addon, passed to both bridge lists.
     */
    private static class DataPointAddonProvider implements Provider<DataPointPackage> {
        private final ReactUserComponent component;

        DataPointAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public DataPointPackage get() {
            DataPointPackage proxy = this.component.dataPointAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Zenbedex addon, last in both bridge lists and also the util interactor's fifteenth input.
     */
    private static class ZenbedexAddonProvider implements Provider<ZenbedexAddon> {
        private final ReactUserComponent component;

        ZenbedexAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ZenbedexAddon get() {
            ZenbedexAddon proxy = this.component.zenbedexAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Location addon, passed to both bridge lists.
     */
    private static class LocationAddonProvider implements Provider<LocationAddon> {
        private final ReactUserComponent component;

        LocationAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public LocationAddon get() {
            LocationAddon proxy = this.component.locationAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Printer addon, passed to both bridge lists.
     */
    private static class PrinterAddonProvider implements Provider<PrinterModuleFactory> {
        private final ReactUserComponent component;

        PrinterAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public PrinterModuleFactory get() {
            PrinterModuleFactory proxy = this.component.printerAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Progress addon, passed to both bridge lists.
     */
    private static class ProgressAddonProvider implements Provider<ProgressAddon> {
        private final ReactUserComponent component;

        ProgressAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ProgressAddon get() {
            ProgressAddon proxy = this.component.progressAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Notify addon, passed only to the registry list.
     */
    private static class NotifyAddonProvider implements Provider<NotifyBridge> {
        private final ReactUserComponent component;

        NotifyAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public NotifyBridge get() {
            NotifyBridge proxy = this.component.notifyAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Action sheet addon, held in initialize by the local named accountAddon.
     */
    private static class ActionSheetAddonProvider implements Provider<ActionSheetAddon> {
        private final ReactUserComponent component;

        ActionSheetAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActionSheetAddon get() {
            ActionSheetAddon proxy = this.component.actionSheetAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Contact picker addon, passed to both bridge lists.
     */
    private static class ContactPickerAddonProvider implements Provider<ContactPickerBase> {
        private final ReactUserComponent component;

        ContactPickerAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ContactPickerBase get() {
            ContactPickerBase proxy = this.component.contactPickerAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Screenshot addon, passed to both bridge lists.
     */
    private static class ScreenshotAddonProvider implements Provider<ScreenshotFeature> {
        private final ReactUserComponent component;

        ScreenshotAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ScreenshotFeature get() {
            ScreenshotFeature proxy = this.component.screenshotAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Backs installedCheckerAddon, at the installed-checker position in both lists.
     */
    private static class AppInstalledCheckerProvider implements Provider<InstalledCheckerBridgeFactory> {
        private final ReactUserComponent component;

        AppInstalledCheckerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public InstalledCheckerBridgeFactory get() {
            InstalledCheckerBridgeFactory proxy = this.component.appInstalledCheckerAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Biometric auth addon, passed to both bridge lists.
     */
    private static class BiometricAuthAddonProvider implements Provider<BiometricAuthPackage> {
        private final ReactUserComponent component;

        BiometricAuthAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public BiometricAuthPackage get() {
            BiometricAuthPackage proxy = this.component.biometricAuthAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Data bridge addon, passed to both bridge lists.
     */
    private static class DataBridgeAddonProvider implements Provider<DataBridgePackage> {
        private final ReactUserComponent component;

        DataBridgeAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public DataBridgePackage get() {
            DataBridgePackage proxy = this.component.dataBridgeAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Firebase tracker addon, passed only to the WebBridge list.
     */
    private static class FirebaseTrackerAddonProvider implements Provider<AbstractFirebaseTrackerPackage> {
        private final ReactUserComponent component;

        FirebaseTrackerAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public AbstractFirebaseTrackerPackage get() {
            AbstractFirebaseTrackerPackage proxy = this.component.firebaseTrackerAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Image picker addon, passed to both bridge lists.
     */
    private static class ImagePickerAddonProvider implements Provider<ImagePickerPackage> {
        private final ReactUserComponent component;

        ImagePickerAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ImagePickerPackage get() {
            ImagePickerPackage proxy = this.component.imagePickerAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Backs instagramClientProvider, the util interactor's ninth input.
     */
    private static class InstagramClientProvider implements Provider<InstagramClient>  {
        private final ReactUserComponent component;

        InstagramClientProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public InstagramClient get() {
            InstagramClient proxy = this.component.instagramClient();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Model downloader addon, used in both bridge lists.
     */
    private static class AuroraModelDownloadAddonProvider implements Provider<ModelDownloaderPackage> {
        private final ReactUserComponent component;

        AuroraModelDownloadAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ModelDownloaderPackage get() {
            ModelDownloaderPackage proxy = this.component.auroraModelDownloadAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * In-app update addon, passed to both bridge lists.
     */
    private static class InAppUpdateAddonProvider implements Provider<InAppUpdateAddon> {
        private final ReactUserComponent component;

        InAppUpdateAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public InAppUpdateAddon get() {
            InAppUpdateAddon proxy = this.component.inAppUpdateAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * File loader addon, passed to both bridge lists.
     */
    private static class FileLoaderAddonProvider implements Provider<FileLoaderModuleBase> {
        private final ReactUserComponent component;

        FileLoaderAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public FileLoaderModuleBase get() {
            FileLoaderModuleBase proxy = this.component.fileLoaderAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Application addon, passed to both bridge lists.
     */
    private static class ApplicationAddonProvider implements Provider<ApplicationModules> {
        private final ReactUserComponent component;

        ApplicationAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ApplicationModules get() {
            ApplicationModules proxy = this.component.applicationAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

  /**
   * File preview addon, passed to both bridge lists.
   */
  private static class FilePreviewAddonProvider implements Provider<FilePreviewBridgeFactory> {
    private final ReactUserComponent component;

    FilePreviewAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public FilePreviewBridgeFactory get() {
      FilePreviewBridgeFactory instance = component.filePreviewAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * File picker addon for both bridge lists. The WebPageActivity and SimpleWebActivity injectors
   * read filePickerAddon() directly.
   */
  private static class FilePickerAddonProvider implements Provider<FilePickerFactory> {
    private final ReactUserComponent component;

    FilePickerAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public FilePickerFactory get() {
      FilePickerFactory instance = component.filePickerAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * BI tracker addon, passed to both bridge lists.
   */
  private static class BiTrackerAddonProvider implements Provider<BITrackerAddonBase> {
    private final ReactUserComponent component;

    BiTrackerAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public BITrackerAddonBase get() {
      BITrackerAddonBase instance = component.biTrackerAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Authentication addon, passed to both bridge lists.
   */
  private static class AuthenticationAddonProvider implements Provider<AuthenticationPackage> {
    private final ReactUserComponent component;

    AuthenticationAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public AuthenticationPackage get() {
      AuthenticationPackage instance = component.authenticationAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Clipboard addon, passed to both bridge lists.
   */
  private static class ClipboardAddonProvider implements Provider<ClipboardPlugin> {
    private final ReactUserComponent component;

    ClipboardAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ClipboardPlugin get() {
      ClipboardPlugin instance = component.clipboardAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * User info addon, passed to both bridge lists.
   */
  private static class UserInfoAddonProvider implements Provider<UserInfoModuleBase> {
    private final ReactUserComponent component;

    UserInfoAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public UserInfoModuleBase get() {
      UserInfoModuleBase instance = component.userInfoAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Status bar addon, passed to both bridge lists.
   */
  private static class StatusBarAddonProvider implements Provider<StatusBarAddon> {
    private final ReactUserComponent component;

    StatusBarAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public StatusBarAddon get() {
      StatusBarAddon instance = component.statusBarAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * File addon, passed to both bridge lists.
   */
  private static class FileAddonProvider implements Provider<FileBridgeModules> {
    private final ReactUserComponent component;

    FileAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public FileBridgeModules get() {
      FileBridgeModules instance = component.fileAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * File downloader addon, passed to both bridge lists.
   */
  private static class FileDownloaderAddonProvider implements Provider<FileDownloaderAddon> {
    private final ReactUserComponent component;

    FileDownloaderAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public FileDownloaderAddon get() {
      FileDownloaderAddon instance = component.fileDownloaderAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Coin animation addon for both lists. createWebViewPresenter calls coinAnimationAddon()
   * directly.
   */
  private static class CoinAnimationAddonProvider implements Provider<CoinAnimationPlugin> {
    private final ReactUserComponent component;

    CoinAnimationAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public CoinAnimationPlugin get() {
      CoinAnimationPlugin instance = component.coinAnimationAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Layout inspector addon, passed to both bridge lists.
   */
  private static class LayoutInspectorAddonProvider implements Provider<LayoutInspectorBridgeFactory> {
    private final ReactUserComponent component;

    LayoutInspectorAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public LayoutInspectorBridgeFactory get() {
      LayoutInspectorBridgeFactory instance = component.layoutInspectorAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Reads permissionAddon(), singular, for both bridge lists.
   */
  private static class PermissionAddonProvider implements Provider<PermissionsAddon> {
    private final ReactUserComponent component;

    PermissionAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public PermissionsAddon get() {
      PermissionsAddon instance = component.permissionAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Logger addon, passed to both bridge lists.
   */
  private static class LoggerAddonProvider implements Provider<LoggerAddon> {
    private final ReactUserComponent component;

    LoggerAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public LoggerAddon get() {
      LoggerAddon instance = component.loggerAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Toast addon, passed to both bridge lists.
   */
  private static class ToastAddonProvider implements Provider<ToastModule> {
    private final ReactUserComponent component;

    ToastAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ToastModule get() {
      ToastModule instance = component.toastAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Reads deviceScreenAddOn() for both bridge lists.
   */
  private static class DeviceScreenAddonProvider implements Provider<ScreenAddon> {
    private final ReactUserComponent component;

    DeviceScreenAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ScreenAddon get() {
      ScreenAddon instance = component.deviceScreenAddOn();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Reads firebaseAddon(), first in both bridge lists.
   */
  private static class FirebaseAddonProvider implements Provider<FirebaseIdBridgeFactory> {
    private final ReactUserComponent component;

    FirebaseAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public FirebaseIdBridgeFactory get() {
      FirebaseIdBridgeFactory instance = component.firebaseAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Not cached: every get() asks the parent's retrofit() again.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final ReactUserComponent component;

    RetrofitProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public Retrofit get() {
      Retrofit instance = component.retrofit();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Region config store, assigned inside RegionConfigFactory's argument list.
   */
  private static class RegionConfigStoreProvider implements Provider<RegionConfigStore> {
    private final ReactUserComponent component;

    RegionConfigStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public RegionConfigStore get() {
      RegionConfigStore instance = component.regionConfigStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Backs userLoginStore, given lazily to WhatsApp login controllers.
   */
  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final ReactUserComponent component;

    UserLoginStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public UserLoginStore get() {
      UserLoginStore instance = component.userLoginStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Reads marketingTrackingSession(), typed ScreenTracker, and backs trackerProvider.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final ReactUserComponent component;

    MarketingTrackingSessionProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ScreenTracker get() {
      ScreenTracker instance = component.marketingTrackingSession();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Auth store input of the WhatsApp URL check factory.
   */
  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final ReactUserComponent component;

    WhatsappAuthStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public WhatsappAuthStore get() {
      WhatsappAuthStore instance = component.whatsappAuthStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * WhatsappUrlApi comes from the parent component together with WhatsappAuthStore below. Both
   * are read separately, one accessor call per get().
   */
  private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
    private final ReactUserComponent component;

    WhatsappAuthApiProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public WhatsappUrlApi get() {
      WhatsappUrlApi instance = component.whatsappAuthApi();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Backs settingConfigStore, read by the tracker, util and tab config factories.
   */
  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final ReactUserComponent component;

    SettingConfigStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public SettingConfigStore get() {
      SettingConfigStore instance = component.settingConfigStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Every get() asks the component for the NetworkEventBus again, with no copy kept in the provider.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final ReactUserComponent component;

    DataEventBusProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public NetworkEventBus get() {
      NetworkEventBus instance = component.dataEventBus();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Activity tracker for the in-app update factory. HomeActivity's activity tracker member is
   * fetched directly instead.
   */
  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final ReactUserComponent component;

    ActivityTrackerProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ActivityTracker get() {
      ActivityTracker instance = component.activityTracker();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Backs inAppUpdateStore, read by the update object, its outer provider and the fetcher lambda.
   */
  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final ReactUserComponent component;

    InAppUpdateStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public InAppUpdateStore get() {
      InAppUpdateStore instance = component.inAppUpdateStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Reads permissionStore() for the permission service factory.
   */
  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final ReactUserComponent component;

    PermissionStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public PermissionRequestStore get() {
      PermissionRequestStore instance = component.permissionStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Login store input of the permission service factory.
   */
  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final ReactUserComponent component;

    LoginStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public LoginStore get() {
      LoginStore instance = component.loginStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }
}
