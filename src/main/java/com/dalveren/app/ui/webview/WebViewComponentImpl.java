/*
 * Wires one activity's dependency graph for web pages, web-bridge modules and several shared
 * views. A Builder takes an ActivityModule and a UserComponent, and the constructor hands both to
 * initialize, which stores a provider in every field. Objects from the ActivityModule are wrapped
 * in DoubleCheck.provider, so each component makes them once and gives the same instance to every
 * consumer. Objects from the UserComponent pass through small nested Provider classes that ask the
 * component again on every get. Callers pass an already-built object to a public bind, inject or
 * navigate method, which delegates to a private inject method that fills its fields through static
 * MembersInjector setters; helpers named create build fresh objects per call.
 */
package com.dalveren.app.ui.webview;

import android.app.Activity;

import com.path.android.jobqueue.JobManager;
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
import com.dalveren.addon.zenbedex.ZenbedexAddon;
import com.dalveren.addon.userinfo.UserInfoModuleBase;
import com.dalveren.app.activity.ActionBarFactory;
import com.dalveren.app.activity.ActivityFactory;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.CommonControllerFactory;
import com.dalveren.app.activity.CommonUiFactory;
import com.dalveren.app.activity.CommonUiHelperFactory;
import com.dalveren.app.activity.FacebookGraphApiFactory;
import com.dalveren.app.activity.InAppUpdateFactory;
import com.dalveren.app.activity.InAppUpdateProviderFactory;
import com.dalveren.app.activity.OrderApiFactory;
import com.dalveren.app.activity.PermissionsFactory;
import com.dalveren.app.activity.RegionConfigFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.activity.UtilFactory;
import com.dalveren.app.activity.UtilServiceFactory;
import com.dalveren.app.activity.WebBridgeFactory;
import com.dalveren.app.activity.WebBridgeFactory2;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.domain.interactor.AddToCartInteractor;
import com.dalveren.app.domain.interactor.AddToCartInteractorFactory;
import com.dalveren.app.domain.interactor.BuyInteractor;
import com.dalveren.app.domain.interactor.ChatInteractor;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.DataEventInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.ImageSaveInteractor;
import com.dalveren.app.domain.interactor.ImageSaveInteractorFactory;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.helper.BottomSheetClient;
import com.dalveren.app.helper.BottomSheetClientInjector;
import com.dalveren.app.helper.NotificationHelper;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.http.api.FacebookGraphApi;
import com.dalveren.app.network.http.api.UserAccountApi;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.react.modules.ui.product.ProductHelperFactory;
import com.dalveren.app.react.modules.ui.product.ProductHelperMembersInjector;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.actionbar.SearchViewMembersInjector;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerFactory;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerMembersInjector;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSession;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSessionFactory;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.AvatarViewMembersInjector;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.LoginPresenter2;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.MaterialTabViewMembersInjector;
import com.dalveren.app.ui.common.SearchTabBase;
import com.dalveren.app.ui.common.SearchTabBaseMembersInjector;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.common.buy.AddToCartPresenter;
import com.dalveren.app.ui.common.buy.BuyNowMembersInjector;
import com.dalveren.app.ui.common.buy.BuyNowView;
import com.dalveren.app.ui.filepreview.FilePreviewBaseActivity;
import com.dalveren.app.ui.filepreview.FilePreviewInjector;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ChatMessageFiller;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebActivity;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebActivityInjector;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebContainer;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebContainerInjector;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.AppSessionManager;
import com.dalveren.app.util.AppSessionManagerFactory;
import com.dalveren.app.util.AppSessionManagerMembersInjector;
import com.dalveren.app.util.AppUtilHelper;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.NetworkStateProvider;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.redirect.RedirectHelper;
import com.dalveren.app.util.redirect.RedirectHelperFactory;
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
import com.dalveren.app.web2.WebPageActivity;
import com.dalveren.app.web2.WebPageActivityInjector;
import com.dalveren.app.web2.WebPagePresenter;
import com.dalveren.app.web2.WebPageView;
import com.dalveren.app.web2.WebPageViewMembersInjector;
import com.dalveren.app.web2.bridge.navigate.JumpModule;
import com.dalveren.app.web2.bridge.navigate.NavigateAppPathModule;
import com.dalveren.app.web2.bridge.navigate.NavigatePageModule;
import com.dalveren.app.web2.bridge.navigate.NavigationHandlerInjector;
import com.dalveren.app.web2.bridge.navigate.NavigationRequestInjector;
import com.dalveren.app.web2.bridge.navigate.NavigationTargetInjector;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.sharing.Sharing;
import com.dalveren.web.sdk.bridge.internal.registry.WebBridgeRegistry;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Implements CallbackRegistry and can only be obtained through builder().build(). Every scoped
 * object it hands out lives as long as this instance, so building a second component for the same
 * activity yields a second, independent set of scoped objects.
 */
public final class WebViewComponentImpl implements CallbackRegistry {
  /**
   * Asks the UserComponent for Retrofit on every get. It is read only in initialize, as the input
   * to the factories behind facebookGraphApi and userApi.
   */
  private Provider<Retrofit> retrofitProvider;
  
  /**
   * Scoped through DoubleCheck, so the graph API client is built at most once per component from
   * the Retrofit provider. Its one reader is injectFacebookStatusModule.
   */
  private Provider<FacebookGraphApi> facebookGraphApi;
  
  /**
   * Scoped UserAccountApi built by OrderApiFactory. RequestAuthCodeFromCoreAuthModule receives it
   * wrapped in a Lazy, so the client is not built until some module first calls get on that Lazy.
   */
  private Provider<UserAccountApi> userApi;
  
  /**
   * Pass-through to navigator2() on each get. This navigator type is not the one behind
   * appUtilProvider, and its only use is as an input to RedirectHelperFactory; other methods call
   * navigator2() directly.
   */
  private Provider<com.dalveren.navigator.Navigator> navigator;
  
  /**
   * Not wrapped in DoubleCheck, so this component caches no RedirectHelper. Each AppUtilHelper
   * from newAppPathHelper wraps this provider in its own Lazy, which keeps whatever its first get
   * returns.
   */
  private Provider<RedirectHelper> redirectHelper;
  
  /**
   * From here down, each field whose name ends in Addon, including sharingAddon, holds a
   * pass-through provider set in initialize. None of them is read outside initialize, where they
   * feed the two bridge factories.
   */
  private Provider<FirebaseIdBridgeFactory> firebaseAddon;
  
  private Provider<ScreenAddon> deviceScreenAddon;
  
  private Provider<ToastModule> toastAddon;
  
  private Provider<LoggerAddon> loggerAddon;
  
  private Provider<PermissionsAddon> permissionAddon;
  
  private Provider<LayoutInspectorBridgeFactory> layoutInspectorAddon;
  
  private Provider<CoinAnimationPlugin> coinAnimationAddon;
  
  private Provider<FileDownloaderAddon> fileDownloaderAddon;
  
  private Provider<DataStorePackage> dataStoreAddon;
  
  private Provider<FileBridgeModules> fileAddon;
  
  private Provider<Sharing> sharingAddon;
  
  private Provider<StatusBarAddon> statusBarAddon;
  
  private Provider<UserInfoModuleBase> userInfoAddon;
  
  private Provider<ClipboardPlugin> clipboardAddon;
  
  private Provider<AuthenticationPackage> authenticationAddon;
  
  private Provider<BITrackerAddonBase> biTrackerAddon;
  
  private Provider<FilePickerFactory> filePickerAddon;
  
  private Provider<FilePreviewBridgeFactory> filePreviewAddon;
  
  private Provider<BiometricAuthPackage> biometricAuthAddon;
  
  private Provider<DigitalSignaturePlugin> digitalSignatureAddon;
  
  private Provider<InAppUpdateAddon> inAppUpdateAddon;
  
  private Provider<FileLoaderModuleBase> fileLoaderAddon;
  
  /**
   * Scoped util Navigator from UtilFactory, the most widely shared object here. It is the avatar
   * image loader, the base activities' language util, the navigator of several views, the fifth
   * WebPresenter argument and the value getImageLoader returns, all as one instance per component.
   */
  private Provider<Navigator> appUtilProvider;
  
  private Provider<LocationAddon> locationAddon;
  
  /**
   * Scoped PresenterScope shared by BuyNowView, FilePreviewView, the search action bar,
   * CacheWebView and WebPageView. BottomSheetClient also receives it, as its account helper.
   */
  private Provider<PresenterScope> actionHelperProvider;
  
  private Provider<DataPointPackage> dataPointAddon;
  
  /**
   * Scoped ShadowLayout. MaterialTabView receives it as its shadow helper and SearchTabBase as its
   * tab listener, so both hold the same object.
   */
  private Provider<ShadowLayout> viewHelperProvider;
  
  private Provider<FirebasePerfFactory> firebasePerfAddon;
  
  /**
   * Pass-through login store used only as an input to PermissionsFactory. Every other reader of
   * the login store in this class calls userComponent.loginStore() directly.
   */
  private Provider<LoginStore> loginStoreProvider;
  
  private Provider<ModelDownloaderPackage> modelDownloaderAddon;
  
  /**
   * Pass-through to permissionStore(); its one reader is PermissionsFactory.
   */
  private Provider<PermissionRequestStore> permissionStoreProvider;
  
  private Provider<ScreenshotFeature> screenshotAddon;
  
  /**
   * Scoped PermissionService built from the ActivityModule and the two store providers above.
   * CacheWebView, FileChooserHandler, every WebPresenter and getPermissionBridge all receive this
   * one instance.
   */
  private Provider<PermissionService> permissionBridgeProvider;
  
  private Provider<ApplicationModules> applicationAddon;
  
  /**
   * Scoped Activity taken from the ActivityModule. Every view, module and activity injected here
   * that asks for an Activity gets this same object, and the in-app update factory reads it too.
   */
  private Provider<Activity> activityProvider;
  
  private Provider<NetworkInfoBridge> networkInfoAddon;
  
  /**
   * Pass-through update store read by both in-app update factories in initialize.
   */
  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;
  
  private Provider<ActionSheetAddon> actionSheetAddon;
  
  /**
   * Pass-through to activityTracker(); the first in-app update factory is its one consumer.
   */
  private Provider<ActivityTracker> activityTrackerProvider;
  
  private Provider<ImagePickerPackage> imagePickerAddon;
  
  /**
   * Scoped in-app update object whose only reader is the factory behind the next field; nothing in
   * this class hands it out directly.
   */
  private Provider<ShopeeInAppUpdate> inAppUpdateProvider;
  
  private Provider<PrinterModuleFactory> printerAddon;
  
  /**
   * Scoped provider built on top of the previous field and the update store.
   * getInAppUpdateProvider returns it, the same instance for every call on one component.
   */
  private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderShopee;
  
  private Provider<InstalledCheckerBridgeFactory> installedCheckerAddon;
  
  /**
   * Scoped ActionBarController shared by FilePreviewView and CacheWebView.
   */
  private Provider<ActionBarController> actionBarProvider;
  
  private Provider<MediaBrowserPlugin> mediaBrowserAddon;
  
  /**
   * Scoped LoadingOverlay. Each base activity gets it as its common view, FilePreviewView as its
   * helper and CacheWebView as its loading overlay.
   */
  private Provider<LoadingOverlay> commonViewProvider;
  
  private Provider<BaseShareAddon> shareAddon;
  
  /**
   * Pass-through data event bus provider, read only by the CommonHelper factory and the auth
   * interactor factory. Every other need for the bus is met by calling
   * userComponent.dataEventBus() directly.
   */
  private Provider<NetworkEventBus> dataEventBusProvider;
  
  private Provider<ContactPickerBase> contactPickerAddon;
  
  /**
   * Scoped CommonHelper whose factory receives the data event bus provider. Base activities get it
   * twice, through BaseMembersInjector.injectCommonHelper and
   * BaseActivityMembersInjector.injectCommonController, and CacheWebView gets it as its common
   * helper.
   */
  private Provider<CommonHelper> commonPresenterProvider;
  
  private Provider<DataBridgePackage> dataBridgeAddon;
  
  /**
   * Pass-through to settingConfigStore(). It feeds TrackingV3Factory and, wrapped in a Lazy, the
   * login receive controller.
   */
  private Provider<SettingConfigStore> settingConfigStoreProvider;
  
  private Provider<AbstractFirebaseTrackerPackage> firebaseTrackerAddon;
  
  /**
   * Scoped TrackingV3Tracker whose factory receives the setting config store provider. BuyNowView,
   * every base activity and the login tracking session factory all use this one instance.
   */
  private Provider<TrackingV3Tracker> trackingProvider;
  
  private Provider<ShakeBridgeFactory> shakeAddon;
  
  /**
   * Pass-through API provider whose only reader is AuthInteractorFactory.
   */
  private Provider<WhatsappUrlApi> whatsappAuthApiProvider;
  
  private Provider<ProgressAddon> progressAddon;
  
  /**
   * Pass-through store provider whose only reader is AuthInteractorFactory.
   */
  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;
  
  private Provider<ZenbedexAddon> zenbedexAddon;
  
  /**
   * Not wrapped in DoubleCheck, so this component keeps no shared URL-check interactor. Each login
   * receive controller holds a Lazy over it and caches its own first result.
   */
  private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;
  
  /**
   * Scoped WebBridge carrying the 41-entry addon list. injectWebFragment, injectWebView and every
   * WebPresenter receive the same instance.
   */
  private Provider<WebBridge> webBridgeProvider;
  
  /**
   * Pass-through to marketingTrackingSession(), typed as ScreenTracker. Each login receive
   * controller receives it in a Lazy, as its tracker factory.
   */
  private Provider<ScreenTracker> marketingTrackingSessionProvider;
  
  /**
   * Read once, as the twelfth addon argument of WebBridgeFactory2.
   */
  private Provider<NotifyBridge> notifyBridgeAddon;
  
  /**
   * Pass-through to userLoginStore(); it is handed out only as a Lazy to the login receive
   * controller.
   */
  private Provider<UserLoginStore> userLoginStoreProvider;
  
  /**
   * Scoped WebBridgeRegistry whose only reader is injectWeb2Activity. A WebPageActivity bound
   * through bindWebFragment never touches it.
   */
  private Provider<WebBridgeRegistry> webSdkBridgeProvider;
  
  /**
   * Unscoped factory over trackingProvider. Each login receive controller's Lazy resolves on its
   * own, but every session this factory creates is given the same scoped tracker provider.
   */
  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingProvider;
  
  /**
   * Pass-through to regionConfigStore(); only the RegionConfig factory reads it.
   */
  private Provider<RegionConfigStore> regionConfigStoreProvider;
  
  /**
   * Scoped RegionConfig whose one consumer is BuyNowView, so it is first built when the first
   * BuyNowView is bound on this component.
   */
  private Provider<RegionConfig> regionConfigProvider;
  
  /**
   * Set once in the constructor, before initialize runs. Most inject and create methods read from
   * it directly rather than through the provider fields, so each such read goes back to the
   * UserComponent.
   */
  private final UserComponent userComponent;
  
  /**
   * Builds a new AppUtilHelper on every call from the scoped util Navigator and a fresh Lazy over
   * redirectHelper, so no RedirectHelper is made until the helper first asks for one. As a result,
   * NavigateAppPathModule, NavigateAppRLModule and each WebPresenter hold separate helpers.
   */
  private AppUtilHelper newAppPathHelper() {
    return new AppUtilHelper(this.appUtilProvider.get(), DoubleCheck.lazy(this.redirectHelper));
  }
  
  /**
   * Sets only the image loader helper, which is the scoped util Navigator, the same object
   * getImageLoader returns.
   */
  private AvatarView injectAvatarView(AvatarView paramAvatarView) {
    AvatarViewMembersInjector.injectImageLoaderHelper(paramAvatarView, this.appUtilProvider.get());
    return paramAvatarView;
  }
  
  /**
   * BuyNowView gets two new AddToCartPresenters (presenter and interactor), plus shared scoped
   * PresenterScope, TrackingV3Tracker, RegionConfig, Navigator and Activity. It also receives both
   * the user-level Tracker (as app tracker) and the activity-scoped TrackingV3Tracker.
   */
  private BuyNowView injectBuyView(BuyNowView paramBuyNowView) {
    BuyNowMembersInjector.injectAddToCartPresenter(paramBuyNowView, createBuyPresenter());
    BuyNowMembersInjector.injectPresenterScope(paramBuyNowView, this.actionHelperProvider.get());
    UserInfo userInfo = this.userComponent.loggedInUser();
    // This check, and each one like it, throws NullPointerException with the given message if the
    // UserComponent returns null. Setters that already ran keep their values, so a failed
    // injection leaves the target partly filled.
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    BuyNowMembersInjector.injectUserInfo(paramBuyNowView, userInfo);
    Tracker tracker2 = this.userComponent.tracker();
    Preconditions.checkNotNull(tracker2, "Cannot return null from a non-@Nullable component method");
    BuyNowMembersInjector.injectAppTracker(paramBuyNowView, tracker2);
    BuyNowMembersInjector.injectTracker(paramBuyNowView, this.trackingProvider.get());
    // This is the sole reader of regionConfigProvider, so the first bindBuyView on a component is
    // what builds the RegionConfig from its store.
    BuyNowMembersInjector.injectRegionConfig(paramBuyNowView, this.regionConfigProvider.get());
    SettingConfigStore settingConfigStore = this.userComponent.settingConfigStore();
    Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
    BuyNowMembersInjector.injectSettingConfig(paramBuyNowView, settingConfigStore);
    FeatureToggleManager featureToggleManager = this.userComponent.featureToggleManager();
    Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
    BuyNowMembersInjector.injectFeatureToggleManager(paramBuyNowView, featureToggleManager);
    BuyNowMembersInjector.injectNavigator(paramBuyNowView, this.appUtilProvider.get());
    // A second createBuyPresenter call rather than a reuse of the presenter above. The interactor
    // field and the presenter field therefore never share an AddToCartInteractor.
    BuyNowMembersInjector.injectInteractor(paramBuyNowView, createBuyPresenter());
    EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    BuyNowMembersInjector.injectEventBusHelper(paramBuyNowView, eventBusHelper);
    BuyNowMembersInjector.injectActivity(paramBuyNowView, this.activityProvider.get());
    return paramBuyNowView;
  }
  
  /**
   * Fills the three fields that every WebBridgeModule subclass gets here: the activity, the UI
   * event bus and Sharing. It then sets the account module's own lifecycle manager and data event
   * bus. The same three opening setters appear in four other module inject methods, so a new
   * base-module field has to be added to all five.
   */
  private FacebookConnectAccountModule injectFacebookAccountModule(FacebookConnectAccountModule paramFacebookConnectAccountModule) {
    WebBridgeModule_MembersInjector.injectMActivity(paramFacebookConnectAccountModule, this.activityProvider.get());
    EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectMUIEventBus(paramFacebookConnectAccountModule, eventBusHelper);
    Sharing sharing = this.userComponent.sharing();
    Preconditions.checkNotNull(sharing, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectSharing(paramFacebookConnectAccountModule, sharing);
    LifecycleManager lifecycleManager = this.userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
    FacebookConnectAccountModule_MembersInjector.injectMLifeCycleManager(paramFacebookConnectAccountModule, lifecycleManager);
    NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    FacebookConnectAccountModule_MembersInjector.injectMDataEventBus(paramFacebookConnectAccountModule, networkEventBus);
    return paramFacebookConnectAccountModule;
  }
  
  /**
   * After the shared base-module fields, gives the status module a new LoginSessionManager per
   * call and the scoped graph API client. Since this is that client's only reader, the first call
   * here is what builds it from Retrofit.
   */
  private FacebookConnectStatusModule injectFacebookStatusModule(FacebookConnectStatusModule paramFacebookConnectStatusModule) {
    WebBridgeModule_MembersInjector.injectMActivity(paramFacebookConnectStatusModule, this.activityProvider.get());
    EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectMUIEventBus(paramFacebookConnectStatusModule, eventBusHelper);
    Sharing sharing = this.userComponent.sharing();
    Preconditions.checkNotNull(sharing, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectSharing(paramFacebookConnectStatusModule, sharing);
    FacebookConnectStatusModule_MembersInjector.injectLoginManager(paramFacebookConnectStatusModule, new LoginSessionManager());
    FacebookConnectStatusModule_MembersInjector.injectMFacebookGraphAPI(paramFacebookConnectStatusModule, this.facebookGraphApi.get());
    return paramFacebookConnectStatusModule;
  }
  
  /**
   * Runs the base-activity sequence that injectSimpleWebActivity, injectWebFragment and
   * injectWeb2Activity repeat: the BaseMembersInjector setters first, then the
   * BaseActivityMembersInjector ones. Arguments go by type, not by setter name: injectAppUtil
   * receives the data event bus, injectNetworkUtil the UI event bus and injectLanguageUtil the
   * util Navigator. Each call makes a new login receive controller, LoginPresenter2 and
   * TrackLogHelper; everything else is scoped or comes from the UserComponent.
   */
  private FilePreviewBaseActivity injectFilePreviewActivity(FilePreviewBaseActivity paramFilePreviewBaseActivity) {
    NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(paramFilePreviewBaseActivity, networkEventBus);
    EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(paramFilePreviewBaseActivity, eventBusHelper);
    LifecycleManager lifecycleManager = this.userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(paramFilePreviewBaseActivity, lifecycleManager);
    BaseMembersInjector.injectCommonView(paramFilePreviewBaseActivity, this.commonViewProvider.get());
    Tracker tracker = this.userComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(paramFilePreviewBaseActivity, tracker);
    UserInfo userInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(paramFilePreviewBaseActivity, userInfo);
    // This scoped CommonHelper is set again below as the common controller, so both fields point
    // at one object.
    BaseMembersInjector.injectCommonHelper(paramFilePreviewBaseActivity, this.commonPresenterProvider.get());
    BaseMembersInjector.injectLanguageUtil(paramFilePreviewBaseActivity, this.appUtilProvider.get());
    ClearNotificationInteractor clearNotificationInteractor = this.userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(paramFilePreviewBaseActivity, clearNotificationInteractor);
    ActionTracker actionTracker = this.userComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(paramFilePreviewBaseActivity, actionTracker);
    BaseMembersInjector.injectTrackingV3(paramFilePreviewBaseActivity, this.trackingProvider.get());
    LoginStore loginStore = this.userComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(paramFilePreviewBaseActivity, loginStore);
    // A fresh controller for each activity, with all five of its collaborators deferred behind
    // Lazy wrappers.
    BaseMembersInjector.injectWhatsappController(paramFilePreviewBaseActivity, createWhatsappController());
    ActionRequiredCounter actionRequiredCounter = this.userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(paramFilePreviewBaseActivity, actionRequiredCounter);
    ActivityCounter activityCounter = this.userComponent.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(paramFilePreviewBaseActivity, activityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(paramFilePreviewBaseActivity, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(paramFilePreviewBaseActivity, this.commonPresenterProvider.get());
    // Unlike the common controller above, this common helper is a new LoginPresenter2 on every
    // call.
    BaseActivityMembersInjector.injectCommonHelper(paramFilePreviewBaseActivity, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(paramFilePreviewBaseActivity, createTrackLogPresenter());
    return paramFilePreviewBaseActivity;
  }
  
  /**
   * Makes a BuyInteractor per call from a new ChatBadgeStore2 plus the component's data bus, chat
   * store and logged-in user. Its one caller is createWebPresenter.
   */
  private BuyInteractor buyInteractor() {
    NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    ChatStore chatStore = this.userComponent.chatStore();
    Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable component method");
    ChatBadgeStore2 chatBadgeStore2 = new ChatBadgeStore2();
    UserInfo userInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    return new BuyInteractor(networkEventBus, chatStore, chatBadgeStore2, userInfo);
  }
  
  /**
   * Only the presenter is new per call, and it carries its own FileDownloadInteractor. The
   * PresenterScope, action bar, activity and LoadingOverlay are the component's scoped instances.
   */
  private FilePreviewView injectFilePreviewFragment(FilePreviewView paramFilePreviewView) {
    FilePreviewInjector.injectAppUtils(paramFilePreviewView, this.actionHelperProvider.get());
    FilePreviewInjector.injectPresenter(paramFilePreviewView, createFilePreviewPresenter());
    FilePreviewInjector.injectActionBar(paramFilePreviewView, this.actionBarProvider.get());
    FilePreviewInjector.injectActivity(paramFilePreviewView, this.activityProvider.get());
    FilePreviewInjector.injectHelper(paramFilePreviewView, this.commonViewProvider.get());
    return paramFilePreviewView;
  }
  
  /**
   * Returns an ImageSaveInteractor made by its factory from the data event bus; only
   * createWebPresenter calls it.
   */
  private ImageSaveInteractor createDataEventInteractor() {
    NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    return ImageSaveInteractorFactory.create(networkEventBus);
  }
  
  /**
   * Gives JumpModule the navigator2() navigator through NavigationTargetInjector, fetched directly
   * rather than through the navigator field.
   */
  private JumpModule injectNavigateAction(JumpModule paramJumpModule) {
    com.dalveren.navigator.Navigator navigator = this.userComponent.navigator2();
    Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable component method");
    NavigationTargetInjector.injectNavigator(paramJumpModule, navigator);
    return paramJumpModule;
  }
  
  /**
   * Sets the scoped ShadowLayout, the same object SearchTabBase gets as its tab listener.
   */
  private MaterialTabView injectMaterialTabView(MaterialTabView paramMaterialTabView) {
    MaterialTabViewMembersInjector.injectShadowHelper(paramMaterialTabView, this.viewHelperProvider.get());
    return paramMaterialTabView;
  }
  
  /**
   * NavigateAppPathModule gets its own AppUtilHelper, so its RedirectHelper Lazy is not shared
   * with any other module or presenter.
   */
  private NavigateAppPathModule injectNavigateLink(NavigateAppPathModule paramNavigateAppPathModule) {
    NavigationHandlerInjector.injectHandler(paramNavigateAppPathModule, newAppPathHelper());
    return paramNavigateAppPathModule;
  }
  
  /**
   * Sets the base-module fields first, then a new AppUtilHelper as the path helper. As with
   * injectNavigateLink, this helper is not shared with any other object.
   */
  private NavigateAppRLModule injectNavigateAppRLModule(NavigateAppRLModule paramNavigateAppRLModule) {
    WebBridgeModule_MembersInjector.injectMActivity(paramNavigateAppRLModule, this.activityProvider.get());
    EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectMUIEventBus(paramNavigateAppRLModule, eventBusHelper);
    Sharing sharing = this.userComponent.sharing();
    Preconditions.checkNotNull(sharing, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectSharing(paramNavigateAppRLModule, sharing);
    NavigateAppRLModule_MembersInjector.injectMAppPathHelper(paramNavigateAppRLModule, newAppPathHelper());
    return paramNavigateAppRLModule;
  }
  
  /**
   * Builds a FileDownloadInteractor per call from the data event bus and the component's
   * OkHttpClient. It is reached only through createFilePreviewPresenter.
   */
  private FileDownloadInteractor createFileDownloadInteractor() {
    NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    OkHttpClient okHttpClient = this.userComponent.okHttpClient();
    Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
    return new FileDownloadInteractor(networkEventBus, okHttpClient);
  }
  
  /**
   * Mirrors injectNavigateAction for NavigatePageModule, but goes through
   * NavigationRequestInjector with the same navigator2() navigator.
   */
  private NavigatePageModule injectNavigateEvent(NavigatePageModule paramNavigatePageModule) {
    com.dalveren.navigator.Navigator navigator = this.userComponent.navigator2();
    Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable component method");
    NavigationRequestInjector.injectRequest(paramNavigatePageModule, navigator);
    return paramNavigatePageModule;
  }
  
  /**
   * A new interactor per call; used only by createNotificationHelper.
   */
  private DataEventInteractor createDataEventInteractor2() {
    NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    return new DataEventInteractor(networkEventBus);
  }
  
  /**
   * OptionRow needs only the logged-in user.
   */
  private OptionRow injectOptionRowMembers(OptionRow paramOptionRow) {
    UserInfo userInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    OptionRowMembersInjector.injectUserInfo(paramOptionRow, userInfo);
    return paramOptionRow;
  }
  
  /**
   * Second step of createUploadHelper: after the factory builds the AppSessionManager, this sets
   * its action tracker and login store. Without it, those two fields would stay unset in the
   * manager that every WebPresenter receives.
   */
  private AppSessionManager injectBaseTrackerPresenter(AppSessionManager paramAppSessionManager) {
    ActionTracker actionTracker = this.userComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    AppSessionManagerMembersInjector.injectTracking(paramAppSessionManager, actionTracker);
    LoginStore loginStore = this.userComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    AppSessionManagerMembersInjector.injectStore(paramAppSessionManager, loginStore);
    return paramAppSessionManager;
  }
  
  /**
   * Sets the base-module fields, then a Lazy over the scoped user API, so filling the module does
   * not touch Retrofit. The client is built on the first get across all such Lazies and is then
   * shared by every module this component fills.
   */
  private RequestAuthCodeFromCoreAuthModule injectRequestAuthCodeModule(RequestAuthCodeFromCoreAuthModule paramRequestAuthCodeFromCoreAuthModule) {
    WebBridgeModule_MembersInjector.injectMActivity(paramRequestAuthCodeFromCoreAuthModule, this.activityProvider.get());
    EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectMUIEventBus(paramRequestAuthCodeFromCoreAuthModule, eventBusHelper);
    Sharing sharing = this.userComponent.sharing();
    Preconditions.checkNotNull(sharing, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectSharing(paramRequestAuthCodeFromCoreAuthModule, sharing);
    RequestAuthCodeFromCoreAuthModule_MembersInjector.injectUserAPI(paramRequestAuthCodeFromCoreAuthModule, DoubleCheck.lazy(this.userApi));
    return paramRequestAuthCodeFromCoreAuthModule;
  }
  
  /**
   * Returns a new ActionBarPresenter over the UI event bus per call; it is used only as the search
   * helper of the action bar view.
   */
  private ActionBarView2.ActionBarPresenter createActionBarPresenter() {
    EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    return new ActionBarView2.ActionBarPresenter(eventBusHelper);
  }
  
  /**
   * ScamPopupView receives only the scoped util Navigator, as its helper.
   */
  private ScamPopupView injectScamActivity(ScamPopupView paramScamPopupView) {
    ScamPopupMembersInjector.injectHelper(paramScamPopupView, this.appUtilProvider.get());
    return paramScamPopupView;
  }
  
  /**
   * Returns a new NotificationHelper per call, built from the UI bus and a fresh
   * DataEventInteractor. BottomSheetClient gets it as its gateway.
   */
  private NotificationHelper createNotificationHelper() {
    EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    return new NotificationHelper(eventBusHelper, createDataEventInteractor2());
  }
  
  /**
   * Wraps a new FileDownloadInteractor, so each FilePreviewView downloads through its own
   * interactor.
   */
  private FilePreviewPresenter createFilePreviewPresenter() {
    return new FilePreviewPresenter(createFileDownloadInteractor());
  }
  
  /**
   * Fills the action bar view through SearchViewMembersInjector. The presenter scope and navigator
   * are scoped, while the search helper is a new ActionBarPresenter each time.
   */
  private ActionBarView2 injectSearchViewMembers(ActionBarView2 paramActionBarView2) {
    EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    SearchViewMembersInjector.injectEventBusHelper(paramActionBarView2, eventBusHelper);
    SearchViewMembersInjector.injectPresenterScope(paramActionBarView2, this.actionHelperProvider.get());
    SearchViewMembersInjector.injectSearchHelper(paramActionBarView2, createActionBarPresenter());
    SearchViewMembersInjector.injectNavigator(paramActionBarView2, this.appUtilProvider.get());
    FeatureToggleManager featureToggleManager = this.userComponent.featureToggleManager();
    Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
    SearchViewMembersInjector.injectFeatureToggleManager(paramActionBarView2, featureToggleManager);
    return paramActionBarView2;
  }
  
  /**
   * Returns a new ChatMessageFiller over the chat store; its only caller is createChatInteractor.
   */
  private ChatMessageFiller createChatRoomHelper() {
    ChatStore chatStore = this.userComponent.chatStore();
    Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable component method");
    return new ChatMessageFiller(chatStore);
  }
  
  /**
   * Runs the same base-activity sequence as injectFilePreviewActivity and ends with the
   * component's file picker factory. Unlike the two WebPageActivity paths, it sets no bridge.
   */
  private SimpleWebActivity injectSimpleWebActivity(SimpleWebActivity paramSimpleWebActivity) {
    NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(paramSimpleWebActivity, networkEventBus);
    EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(paramSimpleWebActivity, eventBusHelper);
    LifecycleManager lifecycleManager = this.userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(paramSimpleWebActivity, lifecycleManager);
    BaseMembersInjector.injectCommonView(paramSimpleWebActivity, this.commonViewProvider.get());
    Tracker tracker = this.userComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(paramSimpleWebActivity, tracker);
    UserInfo userInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(paramSimpleWebActivity, userInfo);
    BaseMembersInjector.injectCommonHelper(paramSimpleWebActivity, this.commonPresenterProvider.get());
    BaseMembersInjector.injectLanguageUtil(paramSimpleWebActivity, this.appUtilProvider.get());
    ClearNotificationInteractor clearNotificationInteractor = this.userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(paramSimpleWebActivity, clearNotificationInteractor);
    ActionTracker actionTracker = this.userComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(paramSimpleWebActivity, actionTracker);
    BaseMembersInjector.injectTrackingV3(paramSimpleWebActivity, this.trackingProvider.get());
    LoginStore loginStore = this.userComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(paramSimpleWebActivity, loginStore);
    BaseMembersInjector.injectWhatsappController(paramSimpleWebActivity, createWhatsappController());
    ActionRequiredCounter actionRequiredCounter = this.userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(paramSimpleWebActivity, actionRequiredCounter);
    ActivityCounter activityCounter = this.userComponent.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(paramSimpleWebActivity, activityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(paramSimpleWebActivity, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(paramSimpleWebActivity, this.commonPresenterProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(paramSimpleWebActivity, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(paramSimpleWebActivity, createTrackLogPresenter());
    FilePickerFactory filePickerFactory = this.userComponent.filePickerAddon();
    Preconditions.checkNotNull(filePickerFactory, "Cannot return null from a non-@Nullable component method");
    SimpleWebActivityInjector.injectFilePicker(paramSimpleWebActivity, filePickerFactory);
    return paramSimpleWebActivity;
  }
  
  /**
   * Builds the AddToCartInteractor behind createBuyPresenter, with new ChatDraftStore and
   * ItemStore instances each call.
   */
  private AddToCartInteractor createBuyInteractor2() {
    NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    return AddToCartInteractorFactory.create(networkEventBus, new ChatDraftStore(), new ItemStore());
  }
  
  /**
   * SimpleWebContainer needs only the scoped Activity.
   */
  private SimpleWebContainer injectSimpleWebFragment(SimpleWebContainer paramSimpleWebContainer) {
    SimpleWebContainerInjector.injectActivity(paramSimpleWebContainer, this.activityProvider.get());
    return paramSimpleWebContainer;
  }
  
  /**
   * Entry point. The returned Builder must receive both an ActivityModule and a UserComponent
   * before build.
   */
  public static Builder builder() {
    return new Builder();
  }
  
  /**
   * Sets just the three base fields. Subclasses with extra fields have their own inject overloads,
   * and a subclass instance passed with the static type WebBridgeModule lands here and keeps those
   * extra fields unset.
   */
  private WebBridgeModule injectWebBridgeModule(WebBridgeModule paramWebBridgeModule) {
    WebBridgeModule_MembersInjector.injectMActivity(paramWebBridgeModule, this.activityProvider.get());
    EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectMUIEventBus(paramWebBridgeModule, eventBusHelper);
    Sharing sharing = this.userComponent.sharing();
    Preconditions.checkNotNull(sharing, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectSharing(paramWebBridgeModule, sharing);
    return paramWebBridgeModule;
  }
  
  /**
   * Builds a ChatInteractor per call from six parts, in constructor order: the data bus, the chat
   * store, a new PChatStore, the logged-in user, a new ChatMessageFiller and the job manager.
   */
  private ChatInteractor createChatInteractor() {
    NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    ChatStore chatStore = this.userComponent.chatStore();
    Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable component method");
    PChatStore pChatStore = new PChatStore();
    UserInfo userInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    ChatMessageFiller chatMessageFiller = createChatRoomHelper();
    JobManager jobManager = this.userComponent.jobManager();
    Preconditions.checkNotNull(jobManager, "Cannot return null from a non-@Nullable component method");
    return new ChatInteractor(networkEventBus, chatStore, pChatStore, userInfo, chatMessageFiller, jobManager);
  }
  
  /**
   * Runs the same base-activity sequence, then the WebBridge path: the scoped WebBridge and the
   * file picker factory. The UI bus and TrackingV3Tracker setters run a second time after the base
   * group, and whatever that later call receives is the value the activity keeps.
   */
  private WebPageActivity injectWebFragment(WebPageActivity paramWebPageActivity) {
    NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(paramWebPageActivity, networkEventBus);
    EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(paramWebPageActivity, eventBusHelper);
    LifecycleManager lifecycleManager = this.userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(paramWebPageActivity, lifecycleManager);
    BaseMembersInjector.injectCommonView(paramWebPageActivity, this.commonViewProvider.get());
    Tracker tracker = this.userComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(paramWebPageActivity, tracker);
    UserInfo userInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(paramWebPageActivity, userInfo);
    BaseMembersInjector.injectCommonHelper(paramWebPageActivity, this.commonPresenterProvider.get());
    BaseMembersInjector.injectLanguageUtil(paramWebPageActivity, this.appUtilProvider.get());
    ClearNotificationInteractor clearNotificationInteractor = this.userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(paramWebPageActivity, clearNotificationInteractor);
    ActionTracker actionTracker = this.userComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(paramWebPageActivity, actionTracker);
    BaseMembersInjector.injectTrackingV3(paramWebPageActivity, this.trackingProvider.get());
    LoginStore loginStore = this.userComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(paramWebPageActivity, loginStore);
    BaseMembersInjector.injectWhatsappController(paramWebPageActivity, createWhatsappController());
    ActionRequiredCounter actionRequiredCounter = this.userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(paramWebPageActivity, actionRequiredCounter);
    ActivityCounter activityCounter = this.userComponent.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(paramWebPageActivity, activityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(paramWebPageActivity, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(paramWebPageActivity, this.commonPresenterProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(paramWebPageActivity, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(paramWebPageActivity, createTrackLogPresenter());
    EventBusHelper eventBusHelper2 = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper2, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(paramWebPageActivity, eventBusHelper2);
    // Gives the activity the 41-addon WebBridge; bindWeb2Activity sets the registry instead, so
    // the bind method a caller picks decides which addon list the activity receives.
    WebPageActivityInjector.injectWebBridge(paramWebPageActivity, this.webBridgeProvider.get());
    BaseMembersInjector.injectTrackingV3(paramWebPageActivity, this.trackingProvider.get());
    FilePickerFactory filePickerFactory = this.userComponent.filePickerAddon();
    Preconditions.checkNotNull(filePickerFactory, "Cannot return null from a non-@Nullable component method");
    WebPageActivityInjector.injectFilePicker(paramWebPageActivity, filePickerFactory);
    return paramWebPageActivity;
  }
  
  /**
   * Like injectWebFragment, but ends with the scoped WebBridgeRegistry instead of WebBridge. The
   * WebBridgeRegistry carries the addon list that includes notifyBridge and omits mediaBrowser and
   * firebaseTracker.
   */
  private WebPageActivity injectWeb2Activity(WebPageActivity paramWebPageActivity) {
    NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(paramWebPageActivity, networkEventBus);
    EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(paramWebPageActivity, eventBusHelper);
    LifecycleManager lifecycleManager = this.userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(paramWebPageActivity, lifecycleManager);
    BaseMembersInjector.injectCommonView(paramWebPageActivity, this.commonViewProvider.get());
    Tracker tracker = this.userComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(paramWebPageActivity, tracker);
    UserInfo userInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(paramWebPageActivity, userInfo);
    BaseMembersInjector.injectCommonHelper(paramWebPageActivity, this.commonPresenterProvider.get());
    BaseMembersInjector.injectLanguageUtil(paramWebPageActivity, this.appUtilProvider.get());
    ClearNotificationInteractor clearNotificationInteractor = this.userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(paramWebPageActivity, clearNotificationInteractor);
    ActionTracker actionTracker = this.userComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(paramWebPageActivity, actionTracker);
    BaseMembersInjector.injectTrackingV3(paramWebPageActivity, this.trackingProvider.get());
    LoginStore loginStore = this.userComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(paramWebPageActivity, loginStore);
    BaseMembersInjector.injectWhatsappController(paramWebPageActivity, createWhatsappController());
    ActionRequiredCounter actionRequiredCounter = this.userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(paramWebPageActivity, actionRequiredCounter);
    ActivityCounter activityCounter = this.userComponent.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(paramWebPageActivity, activityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(paramWebPageActivity, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(paramWebPageActivity, this.commonPresenterProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(paramWebPageActivity, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(paramWebPageActivity, createTrackLogPresenter());
    // The registry goes through injectBridgeBuilder, a different setter from injectWebBridge, so
    // this path leaves the WebBridge field as it was.
    WebPageActivityInjector.injectBridgeBuilder(paramWebPageActivity, this.webSdkBridgeProvider.get());
    FilePickerFactory filePickerFactory = this.userComponent.filePickerAddon();
    Preconditions.checkNotNull(filePickerFactory, "Cannot return null from a non-@Nullable component method");
    WebPageActivityInjector.injectFilePicker(paramWebPageActivity, filePickerFactory);
    return paramWebPageActivity;
  }
  
  /**
   * The error view receives the network state provider from networkUtil() and nothing else.
   */
  private WebPageErrorView injectErrorView(WebPageErrorView paramWebPageErrorView) {
    NetworkStateProvider networkStateProvider = this.userComponent.networkUtil();
    Preconditions.checkNotNull(networkStateProvider, "Cannot return null from a non-@Nullable component method");
    WebPageErrorViewMembersInjector.injectNetworkUtil(paramWebPageErrorView, networkStateProvider);
    return paramWebPageErrorView;
  }
  
  /**
   * SearchTabBase gets the action tracker and, as its tab listener, the scoped ShadowLayout.
   */
  private SearchTabBase injectCommonFragment(SearchTabBase paramSearchTabBase) {
    ActionTracker actionTracker = this.userComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    SearchTabBaseMembersInjector.injectTracker(paramSearchTabBase, actionTracker);
    SearchTabBaseMembersInjector.injectTabListener(paramSearchTabBase, this.viewHelperProvider.get());
    return paramSearchTabBase;
  }
  
  /**
   * Fills CacheWebView with a new WebPresenter, the scoped activity, navigator, presenter scope,
   * action bar and overlay, several user-level stores and the scoped WebBridge. The same WebBridge
   * also sits inside the presenter, and the scoped PermissionService is set both here and in the
   * presenter, so the view and its presenter share one bridge and one permission service.
   * LoginSessionManager and LoginPresenter2 are new for each view.
   */
  private CacheWebView injectWebView(CacheWebView paramCacheWebView) {
    CacheWebViewMembersInjector.injectActivity(paramCacheWebView, this.activityProvider.get());
    // Building the presenter pulls in a ChatInteractor, AppSessionManager, BuyInteractor,
    // ProductHelper and more. A null from the UserComponent during that build aborts with only the
    // activity set.
    CacheWebViewMembersInjector.injectPresenter(paramCacheWebView, createWebPresenter());
    CacheWebViewMembersInjector.injectNavigator(paramCacheWebView, this.appUtilProvider.get());
    CacheWebViewMembersInjector.injectPresenterScope(paramCacheWebView, this.actionHelperProvider.get());
    CacheWebViewMembersInjector.injectActionBarController(paramCacheWebView, this.actionBarProvider.get());
    CacheWebViewMembersInjector.injectLoadingOverlay(paramCacheWebView, this.commonViewProvider.get());
    UserInfo userInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    CacheWebViewMembersInjector.injectUserInfo(paramCacheWebView, userInfo);
    UiStatusStore uiStatusStore = this.userComponent.uiStatusStore();
    Preconditions.checkNotNull(uiStatusStore, "Cannot return null from a non-@Nullable component method");
    CacheWebViewMembersInjector.injectUiStatusStore(paramCacheWebView, uiStatusStore);
    ShareConfigStore shareConfigStore = this.userComponent.shareConfigStore();
    Preconditions.checkNotNull(shareConfigStore, "Cannot return null from a non-@Nullable component method");
    CacheWebViewMembersInjector.injectShareConfigStore(paramCacheWebView, shareConfigStore);
    LoginStore loginStore = this.userComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    CacheWebViewMembersInjector.injectLoginStore(paramCacheWebView, loginStore);
    CacheWebViewMembersInjector.injectLoginSessionManager(paramCacheWebView, new LoginSessionManager());
    CacheWebViewMembersInjector.injectCommonHelper(paramCacheWebView, this.commonPresenterProvider.get());
    CacheWebViewMembersInjector.injectLoginPresenter(paramCacheWebView, createCommonPresenter());
    MeCounter meCounter = this.userComponent.meCounter();
    Preconditions.checkNotNull(meCounter, "Cannot return null from a non-@Nullable component method");
    CacheWebViewMembersInjector.injectMeCounter(paramCacheWebView, meCounter);
    CacheWebViewMembersInjector.injectWebBridge(paramCacheWebView, this.webBridgeProvider.get());
    DataStorePackage dataStorePackage = this.userComponent.dataStoreAddon();
    Preconditions.checkNotNull(dataStorePackage, "Cannot return null from a non-@Nullable component method");
    CacheWebViewMembersInjector.injectDataStoreAddon(paramCacheWebView, dataStorePackage);
    CertPinningEnforcer certPinningEnforcer = this.userComponent.certPinningEnforcer();
    Preconditions.checkNotNull(certPinningEnforcer, "Cannot return null from a non-@Nullable component method");
    CacheWebViewMembersInjector.injectCertPinningEnforcer(paramCacheWebView, certPinningEnforcer);
    CacheWebViewMembersInjector.injectPermissionBridge(paramCacheWebView, this.permissionBridgeProvider.get());
    return paramCacheWebView;
  }
  
  /**
   * WebPageView gets a new no-argument WebPagePresenter, the scoped activity and presenter scope,
   * and the logged-in user.
   */
  private WebPageView injectWeb2Fragment(WebPageView paramWebPageView) {
    WebPageViewMembersInjector.injectActivity(paramWebPageView, this.activityProvider.get());
    WebPageViewMembersInjector.injectPresenter(paramWebPageView, new WebPagePresenter());
    WebPageViewMembersInjector.injectPresenterScope(paramWebPageView, this.actionHelperProvider.get());
    UserInfo userInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    WebPageViewMembersInjector.injectUserInfo(paramWebPageView, userInfo);
    return paramWebPageView;
  }
  
  /**
   * FileChooserHandler needs only the scoped PermissionService.
   */
  private FileChooserHandler injectWebPresenter(FileChooserHandler paramFileChooserHandler) {
    FileChooserHandler_MembersInjector.injectPermissionsAddon(paramFileChooserHandler, this.permissionBridgeProvider.get());
    return paramFileChooserHandler;
  }
  
  /**
   * Every collaborator is a Lazy, so injecting the controller fetches nothing; each wrapper
   * resolves on its first get and keeps that value for this controller. The stores and tracker
   * come from the UserComponent, while the auth interactor and tracking session providers are not
   * cached by this component, so it keeps no shared copy of either.
   */
  private WhatsappLoginReceiveController injectWhatsappController(WhatsappLoginReceiveController paramWhatsappLoginReceiveController) {
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(paramWhatsappLoginReceiveController, DoubleCheck.lazy(this.authInteractorProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(paramWhatsappLoginReceiveController, DoubleCheck.lazy(this.marketingTrackingSessionProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(paramWhatsappLoginReceiveController, DoubleCheck.lazy(this.userLoginStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(paramWhatsappLoginReceiveController, DoubleCheck.lazy(this.settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(paramWhatsappLoginReceiveController, DoubleCheck.lazy(this.whatsappLoginTrackingProvider));
    return paramWhatsappLoginReceiveController;
  }
  
  /**
   * Returns a new TrackLogHelper over the login store per call; base activities get it as their
   * track logger.
   */
  private TrackLogHelper createTrackLogPresenter() {
    LoginStore loginStore = this.userComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    return new TrackLogHelper(loginStore);
  }
  
  /**
   * BottomSheetClient gets a new NotificationHelper as its gateway and the scoped PresenterScope
   * as its account helper. The setting store, tracker and logged-in user come from the
   * UserComponent.
   */
  private BottomSheetClient injectBottomSheet(BottomSheetClient paramBottomSheetClient) {
    BottomSheetClientInjector.injectGateway(paramBottomSheetClient, createNotificationHelper());
    BottomSheetClientInjector.injectAccountHelper(paramBottomSheetClient, this.actionHelperProvider.get());
    SettingConfigStore settingConfigStore = this.userComponent.settingConfigStore();
    Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
    BottomSheetClientInjector.injectSettingConfigStore(paramBottomSheetClient, settingConfigStore);
    Tracker tracker = this.userComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BottomSheetClientInjector.injectTracker(paramBottomSheetClient, tracker);
    UserInfo userInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    BottomSheetClientInjector.injectUserInfo(paramBottomSheetClient, userInfo);
    return paramBottomSheetClient;
  }
  
  /**
   * Each Provider class below holds only the UserComponent and, on every get, calls one component
   * method and rejects null. Nothing is cached here, so whether two gets return one object is up
   * to the component. This one supplies the action sheet addon to both bridge lists.
   */
  private static class ActionSheetAddonProvider implements Provider<ActionSheetAddon> {
    private final UserComponent userComponent;
    
    ActionSheetAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public ActionSheetAddon get() {
      ActionSheetAddon actionSheetAddon = this.userComponent.actionSheetAddon();
      Preconditions.checkNotNull(actionSheetAddon, "Cannot return null from a non-@Nullable component method");
      return actionSheetAddon;
    }
  }
  
  /**
   * Forwards activityTracker(); the first in-app update factory is its one consumer.
   */
  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final UserComponent userComponent;
    
    ActivityTrackerProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public ActivityTracker get() {
      ActivityTracker activityTracker = this.userComponent.activityTracker();
      Preconditions.checkNotNull(activityTracker, "Cannot return null from a non-@Nullable component method");
      return activityTracker;
    }
  }
  
  /**
   * Forwards applicationAddon() for both the WebBridge and the WebBridgeRegistry lists.
   */
  private static class ApplicationAddonProvider implements Provider<ApplicationModules> {
    private final UserComponent userComponent;
    
    ApplicationAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public ApplicationModules get() {
      ApplicationModules applicationModules = this.userComponent.applicationAddon();
      Preconditions.checkNotNull(applicationModules, "Cannot return null from a non-@Nullable component method");
      return applicationModules;
    }
  }
  
  /**
   * Forwards authenticationAddon() for both bridge lists.
   */
  private static class AuthenticationAddonProvider implements Provider<AuthenticationPackage> {
    private final UserComponent userComponent;
    
    AuthenticationAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public AuthenticationPackage get() {
      AuthenticationPackage authenticationPackage = this.userComponent.authenticationAddon();
      Preconditions.checkNotNull(authenticationPackage, "Cannot return null from a non-@Nullable component method");
      return authenticationPackage;
    }
  }
  
  /**
   * Forwards biTrackerAddon(), typed as BITrackerAddonBase, for both bridge lists.
   */
  private static class BiTrackerAddonProvider implements Provider<BITrackerAddonBase> {
    private final UserComponent userComponent;
    
    BiTrackerAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public BITrackerAddonBase get() {
      BITrackerAddonBase biTrackerAddonBase = this.userComponent.biTrackerAddon();
      Preconditions.checkNotNull(biTrackerAddonBase, "Cannot return null from a non-@Nullable component method");
      return biTrackerAddonBase;
    }
  }
  
  /**
   * Forwards biometricAuthAddon() for both bridge lists.
   */
  private static class BiometricAuthAddonProvider implements Provider<BiometricAuthPackage> {
    private final UserComponent userComponent;
    
    BiometricAuthAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public BiometricAuthPackage get() {
      BiometricAuthPackage biometricAuthPackage = this.userComponent.biometricAuthAddon();
      Preconditions.checkNotNull(biometricAuthPackage, "Cannot return null from a non-@Nullable component method");
      return biometricAuthPackage;
    }
  }
  
  /**
   * Collects the two required inputs. The setters reject null at once, a repeated setter call
   * replaces the earlier value, and build may run more than once, each time making an independent
   * component with its own scoped objects.
   */
  public static final class Builder {
    private ActivityModule activity;
    
    private UserComponent userComponent;
    
    /**
     * Throws NullPointerException for a null module, so a bad argument fails here rather than in
     * build.
     */
    public Builder activity(ActivityModule param1ActivityModule) {
      this.activity = Preconditions.checkNotNull(param1ActivityModule);
      return this;
    }
    
    /**
     * Checks both inputs with checkBuilderRequirement, which throws IllegalStateException naming
     * the missing class. With both set, it returns a new component typed only as CallbackRegistry.
     * For example, builder().activity(m).build() fails on the UserComponent check.
     */
    public CallbackRegistry build() {
      Preconditions.checkBuilderRequirement(this.activity, ActivityModule.class);
      Preconditions.checkBuilderRequirement(this.userComponent, UserComponent.class);
      return new WebViewComponentImpl(this.activity, this.userComponent);
    }
    
    /**
     * Follows the same null rule as activity. The stored component is later read by every
     * pass-through provider and by the inject methods.
     */
    public Builder userComponent(UserComponent param1UserComponent) {
      this.userComponent = Preconditions.checkNotNull(param1UserComponent);
      return this;
    }
    
    /**
     * The constructor is private, so builder() is the only way to get a Builder.
     */
    private Builder() {}
  }
  
  /**
   * Forwards clipboardAddon() for both bridge lists.
   */
  private static class ClipboardAddonProvider implements Provider<ClipboardPlugin> {
    private final UserComponent userComponent;
    
    ClipboardAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public ClipboardPlugin get() {
      ClipboardPlugin clipboardPlugin = this.userComponent.clipboardAddon();
      Preconditions.checkNotNull(clipboardPlugin, "Cannot return null from a non-@Nullable component method");
      return clipboardPlugin;
    }
  }
  
  /**
   * Forwards coinAnimationAddon() for both bridge lists. createWebPresenter calls the same
   * component method directly instead of using this provider.
   */
  private static class CoinAnimationAddonProvider implements Provider<CoinAnimationPlugin> {
    private final UserComponent userComponent;
    
    CoinAnimationAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public CoinAnimationPlugin get() {
      CoinAnimationPlugin coinAnimationPlugin = this.userComponent.coinAnimationAddon();
      Preconditions.checkNotNull(coinAnimationPlugin, "Cannot return null from a non-@Nullable component method");
      return coinAnimationPlugin;
    }
  }
  
  /**
   * Forwards contactPickerAddon() for both bridge lists.
   */
  private static class ContactPickerAddonProvider implements Provider<ContactPickerBase> {
    private final UserComponent userComponent;
    
    ContactPickerAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public ContactPickerBase get() {
      ContactPickerBase contactPickerBase = this.userComponent.contactPickerAddon();
      Preconditions.checkNotNull(contactPickerBase, "Cannot return null from a non-@Nullable component method");
      return contactPickerBase;
    }
  }
  
  /**
   * Forwards dataBridgeAddon() for both bridge lists.
   */
  private static class DataBridgeAddonProvider implements Provider<DataBridgePackage> {
    private final UserComponent userComponent;
    
    DataBridgeAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public DataBridgePackage get() {
      DataBridgePackage dataBridgePackage = this.userComponent.dataBridgeAddon();
      Preconditions.checkNotNull(dataBridgePackage, "Cannot return null from a non-@Nullable component method");
      return dataBridgePackage;
    }
  }
  
  /**
   * Forwards dataEventBus(). Unlike the addon providers, it feeds the CommonHelper and auth
   * interactor factories rather than the bridge lists.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final UserComponent userComponent;
    
    DataEventBusProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public NetworkEventBus get() {
      NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
      Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
      return networkEventBus;
    }
  }
  
  /**
   * Forwards dataPointAddon() for both bridge lists.
   */
  private static class DataPointAddonProvider implements Provider<DataPointPackage> {
    private final UserComponent userComponent;
    
    DataPointAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public DataPointPackage get() {
      DataPointPackage dataPointPackage = this.userComponent.dataPointAddon();
      Preconditions.checkNotNull(dataPointPackage, "Cannot return null from a non-@Nullable component method");
      return dataPointPackage;
    }
  }
  
  /**
   * Forwards dataStoreAddon() for both lists; injectWebView fetches the same addon straight from
   * the component.
   */
  private static class DataStoreAddonProvider implements Provider<DataStorePackage> {
    private final UserComponent userComponent;
    
    DataStoreAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public DataStorePackage get() {
      DataStorePackage dataStorePackage = this.userComponent.dataStoreAddon();
      Preconditions.checkNotNull(dataStorePackage, "Cannot return null from a non-@Nullable component method");
      return dataStorePackage;
    }
  }
  
  /**
   * Forwards digitalSignatureAddon() for both bridge lists.
   */
  private static class DigitalSignatureAddonProvider implements Provider<DigitalSignaturePlugin> {
    private final UserComponent userComponent;
    
    DigitalSignatureAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public DigitalSignaturePlugin get() {
      DigitalSignaturePlugin digitalSignaturePlugin = this.userComponent.digitalSignatureAddon();
      Preconditions.checkNotNull(digitalSignaturePlugin, "Cannot return null from a non-@Nullable component method");
      return digitalSignaturePlugin;
    }
  }
  
  /**
   * Forwards fileAddon(), typed as FileBridgeModules, for both bridge lists.
   */
  private static class FileAddonProvider implements Provider<FileBridgeModules> {
    private final UserComponent userComponent;
    
    FileAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public FileBridgeModules get() {
      FileBridgeModules fileBridgeModules = this.userComponent.fileAddon();
      Preconditions.checkNotNull(fileBridgeModules, "Cannot return null from a non-@Nullable component method");
      return fileBridgeModules;
    }
  }
  
  /**
   * Forwards fileDownloaderAddon() for both bridge lists.
   */
  private static class FileDownloaderAddonProvider implements Provider<FileDownloaderAddon> {
    private final UserComponent userComponent;
    
    FileDownloaderAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public FileDownloaderAddon get() {
      FileDownloaderAddon fileDownloaderAddon = this.userComponent.fileDownloaderAddon();
      Preconditions.checkNotNull(fileDownloaderAddon, "Cannot return null from a non-@Nullable component method");
      return fileDownloaderAddon;
    }
  }
  
  /**
   * Forwards fileLoaderAddon() for both bridge lists.
   */
  private static class FileLoaderAddonProvider implements Provider<FileLoaderModuleBase> {
    private final UserComponent userComponent;
    
    FileLoaderAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public FileLoaderModuleBase get() {
      FileLoaderModuleBase fileLoaderModuleBase = this.userComponent.fileLoaderAddon();
      Preconditions.checkNotNull(fileLoaderModuleBase, "Cannot return null from a non-@Nullable component method");
      return fileLoaderModuleBase;
    }
  }
  
  /**
   * Forwards filePickerAddon() to both lists; the activity inject methods ask the component
   * directly for their file picker.
   */
  private static class FilePickerAddonProvider implements Provider<FilePickerFactory> {
    private final UserComponent userComponent;
    
    FilePickerAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public FilePickerFactory get() {
      FilePickerFactory filePickerFactory = this.userComponent.filePickerAddon();
      Preconditions.checkNotNull(filePickerFactory, "Cannot return null from a non-@Nullable component method");
      return filePickerFactory;
    }
  }
  
  /**
   * Forwards filePreviewAddon() for both bridge lists.
   */
  private static class FilePreviewAddonProvider implements Provider<FilePreviewBridgeFactory> {
    private final UserComponent userComponent;
    
    FilePreviewAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public FilePreviewBridgeFactory get() {
      FilePreviewBridgeFactory filePreviewBridgeFactory = this.userComponent.filePreviewAddon();
      Preconditions.checkNotNull(filePreviewBridgeFactory, "Cannot return null from a non-@Nullable component method");
      return filePreviewBridgeFactory;
    }
  }
  
  /**
   * Forwards firebaseAddon(), typed as FirebaseIdBridgeFactory; it is the first addon in both
   * lists.
   */
  private static class FirebaseAddonProvider implements Provider<FirebaseIdBridgeFactory> {
    private final UserComponent userComponent;
    
    FirebaseAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public FirebaseIdBridgeFactory get() {
      FirebaseIdBridgeFactory firebaseIdBridgeFactory = this.userComponent.firebaseAddon();
      Preconditions.checkNotNull(firebaseIdBridgeFactory, "Cannot return null from a non-@Nullable component method");
      return firebaseIdBridgeFactory;
    }
  }
  
  /**
   * Forwards firebasePerformanceAddon(). createWebPresenter instead uses
   * firebasePerformanceProvider(), a separate component method returning a FirebasePerfService.
   */
  private static class FirebasePerfAddonProvider implements Provider<FirebasePerfFactory> {
    private final UserComponent userComponent;
    
    FirebasePerfAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public FirebasePerfFactory get() {
      FirebasePerfFactory firebasePerfFactory = this.userComponent.firebasePerformanceAddon();
      Preconditions.checkNotNull(firebasePerfFactory, "Cannot return null from a non-@Nullable component method");
      return firebasePerfFactory;
    }
  }
  
  /**
   * Forwards firebaseTrackerAddon(). Only the WebBridge list takes it, so the WebBridgeRegistry
   * never receives this addon.
   */
  private static class FirebaseTrackerAddonProvider implements Provider<AbstractFirebaseTrackerPackage> {
    private final UserComponent userComponent;
    
    FirebaseTrackerAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public AbstractFirebaseTrackerPackage get() {
      AbstractFirebaseTrackerPackage abstractFirebaseTrackerPackage = this.userComponent.firebaseTrackerAddon();
      Preconditions.checkNotNull(abstractFirebaseTrackerPackage, "Cannot return null from a non-@Nullable component method");
      return abstractFirebaseTrackerPackage;
    }
  }
  
  /**
   * Forwards imagePickerAddon() for both bridge lists.
   */
  private static class ImagePickerAddonProvider implements Provider<ImagePickerPackage> {
    private final UserComponent userComponent;
    
    ImagePickerAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public ImagePickerPackage get() {
      ImagePickerPackage imagePickerPackage = this.userComponent.imagePickerAddon();
      Preconditions.checkNotNull(imagePickerPackage, "Cannot return null from a non-@Nullable component method");
      return imagePickerPackage;
    }
  }
  
  /**
   * Forwards inAppUpdateAddon() for both bridge lists. It is separate from the update store and
   * the scoped update providers.
   */
  private static class InAppUpdateAddonProvider implements Provider<InAppUpdateAddon> {
    private final UserComponent userComponent;
    
    InAppUpdateAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public InAppUpdateAddon get() {
      InAppUpdateAddon inAppUpdateAddon = this.userComponent.inAppUpdateAddon();
      Preconditions.checkNotNull(inAppUpdateAddon, "Cannot return null from a non-@Nullable component method");
      return inAppUpdateAddon;
    }
  }
  
  /**
   * Forwards inAppUpdateStore(); both in-app update factories read it.
   */
  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final UserComponent userComponent;
    
    InAppUpdateStoreProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public InAppUpdateStore get() {
      InAppUpdateStore inAppUpdateStore = this.userComponent.inAppUpdateStore();
      Preconditions.checkNotNull(inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
      return inAppUpdateStore;
    }
  }
  
  /**
   * Forwards appInstalledCheckerAddon() for both bridge lists.
   */
  private static class InstalledCheckerAddonProvider implements Provider<InstalledCheckerBridgeFactory> {
    private final UserComponent userComponent;
    
    InstalledCheckerAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public InstalledCheckerBridgeFactory get() {
      InstalledCheckerBridgeFactory installedCheckerBridgeFactory = this.userComponent.appInstalledCheckerAddon();
      Preconditions.checkNotNull(installedCheckerBridgeFactory, "Cannot return null from a non-@Nullable component method");
      return installedCheckerBridgeFactory;
    }
  }
  
  /**
   * Forwards layoutInspectorAddon() for both bridge lists.
   */
  private static class LayoutInspectorAddonProvider implements Provider<LayoutInspectorBridgeFactory> {
    private final UserComponent userComponent;
    
    LayoutInspectorAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public LayoutInspectorBridgeFactory get() {
      LayoutInspectorBridgeFactory layoutInspectorBridgeFactory = this.userComponent.layoutInspectorAddon();
      Preconditions.checkNotNull(layoutInspectorBridgeFactory, "Cannot return null from a non-@Nullable component method");
      return layoutInspectorBridgeFactory;
    }
  }
  
  /**
   * Forwards locationAddon() for both bridge lists.
   */
  private static class LocationAddonProvider implements Provider<LocationAddon> {
    private final UserComponent userComponent;
    
    LocationAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public LocationAddon get() {
      LocationAddon locationAddon = this.userComponent.locationAddon();
      Preconditions.checkNotNull(locationAddon, "Cannot return null from a non-@Nullable component method");
      return locationAddon;
    }
  }
  
  /**
   * Forwards loggerAddon() for both bridge lists.
   */
  private static class LoggerAddonProvider implements Provider<LoggerAddon> {
    private final UserComponent userComponent;
    
    LoggerAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public LoggerAddon get() {
      LoggerAddon loggerAddon = this.userComponent.loggerAddon();
      Preconditions.checkNotNull(loggerAddon, "Cannot return null from a non-@Nullable component method");
      return loggerAddon;
    }
  }
  
  /**
   * Forwards loginStore(); it is used only as a PermissionsFactory input.
   */
  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final UserComponent userComponent;
    
    LoginStoreProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public LoginStore get() {
      LoginStore loginStore = this.userComponent.loginStore();
      Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
      return loginStore;
    }
  }
  
  /**
   * Forwards marketingTrackingSession(), returned as a ScreenTracker, for the login receive
   * controller's tracker factory Lazy.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final UserComponent userComponent;
    
    MarketingTrackingSessionProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public ScreenTracker get() {
      ScreenTracker screenTracker = this.userComponent.marketingTrackingSession();
      Preconditions.checkNotNull(screenTracker, "Cannot return null from a non-@Nullable component method");
      return screenTracker;
    }
  }
  
  /**
   * Forwards mediaBrowserAddon(). Like the firebase tracker addon, only the WebBridge list takes
   * it.
   */
  private static class MediaBrowserAddonProvider implements Provider<MediaBrowserPlugin> {
    private final UserComponent userComponent;
    
    MediaBrowserAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public MediaBrowserPlugin get() {
      MediaBrowserPlugin mediaBrowserPlugin = this.userComponent.mediaBrowserAddon();
      Preconditions.checkNotNull(mediaBrowserPlugin, "Cannot return null from a non-@Nullable component method");
      return mediaBrowserPlugin;
    }
  }
  
  /**
   * Forwards the component's model download addon under the ModelDownloaderPackage type, for both
   * lists.
   */
  private static class ModelDownloaderAddonProvider implements Provider<ModelDownloaderPackage> {
    private final UserComponent userComponent;
    
    ModelDownloaderAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public ModelDownloaderPackage get() {
      ModelDownloaderPackage modelDownloaderPackage = this.userComponent.auroraModelDownloadAddon();
      Preconditions.checkNotNull(modelDownloaderPackage, "Cannot return null from a non-@Nullable component method");
      return modelDownloaderPackage;
    }
  }
  
  /**
   * Forwards navigator2(); through the navigator field, only RedirectHelperFactory reads it.
   */
  private static class NavigatorProvider implements Provider<com.dalveren.navigator.Navigator> {
    private final UserComponent userComponent;
    
    NavigatorProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public com.dalveren.navigator.Navigator get() {
      com.dalveren.navigator.Navigator navigator = this.userComponent.navigator2();
      Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable component method");
      return navigator;
    }
  }
  
  /**
   * Forwards networkInfoAddon() for both bridge lists.
   */
  private static class NetworkInfoAddonProvider implements Provider<NetworkInfoBridge> {
    private final UserComponent userComponent;
    
    NetworkInfoAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public NetworkInfoBridge get() {
      NetworkInfoBridge networkInfoBridge = this.userComponent.networkInfoAddon();
      Preconditions.checkNotNull(networkInfoBridge, "Cannot return null from a non-@Nullable component method");
      return networkInfoBridge;
    }
  }
  
  private static class NotifyBridgeAddonProvider implements Provider<NotifyBridge> {
    private final UserComponent userComponent;
    
    NotifyBridgeAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public NotifyBridge get() {
      // Backs notifyBridgeAddon through notifyAddon(); only the WebBridgeRegistry list uses it.
      NotifyBridge notifyBridge = this.userComponent.notifyAddon();
      Preconditions.checkNotNull(notifyBridge, "Cannot return null from a non-@Nullable component method");
      return notifyBridge;
    }
  }
  
  /**
   * Forwards permissionAddon(), the PermissionsAddon bridge entry. It is separate from the scoped
   * PermissionService that PermissionsFactory builds.
   */
  private static class PermissionAddonProvider implements Provider<PermissionsAddon> {
    private final UserComponent userComponent;
    
    PermissionAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public PermissionsAddon get() {
      PermissionsAddon permissionsAddon = this.userComponent.permissionAddon();
      Preconditions.checkNotNull(permissionsAddon, "Cannot return null from a non-@Nullable component method");
      return permissionsAddon;
    }
  }
  
  /**
   * Forwards permissionStore() for PermissionsFactory.
   */
  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final UserComponent userComponent;
    
    PermissionStoreProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public PermissionRequestStore get() {
      PermissionRequestStore permissionRequestStore = this.userComponent.permissionStore();
      Preconditions.checkNotNull(permissionRequestStore, "Cannot return null from a non-@Nullable component method");
      return permissionRequestStore;
    }
  }
  
  /**
   * Forwards printerAddon() for both bridge lists.
   */
  private static class PrinterAddonProvider implements Provider<PrinterModuleFactory> {
    private final UserComponent userComponent;
    
    PrinterAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public PrinterModuleFactory get() {
      PrinterModuleFactory printerModuleFactory = this.userComponent.printerAddon();
      Preconditions.checkNotNull(printerModuleFactory, "Cannot return null from a non-@Nullable component method");
      return printerModuleFactory;
    }
  }
  
  /**
   * Forwards progressAddon() for both bridge lists.
   */
  private static class ProgressAddonProvider implements Provider<ProgressAddon> {
    private final UserComponent userComponent;
    
    ProgressAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public ProgressAddon get() {
      ProgressAddon progressAddon = this.userComponent.progressAddon();
      Preconditions.checkNotNull(progressAddon, "Cannot return null from a non-@Nullable component method");
      return progressAddon;
    }
  }
  
  /**
   * Forwards regionConfigStore(); the scoped RegionConfig factory is its only reader.
   */
  private static class RegionConfigStoreProvider implements Provider<RegionConfigStore> {
    private final UserComponent userComponent;
    
    RegionConfigStoreProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public RegionConfigStore get() {
      RegionConfigStore regionConfigStore = this.userComponent.regionConfigStore();
      Preconditions.checkNotNull(regionConfigStore, "Cannot return null from a non-@Nullable component method");
      return regionConfigStore;
    }
  }
  
  /**
   * Forwards retrofit(); both scoped API factories take this provider.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final UserComponent userComponent;
    
    RetrofitProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public Retrofit get() {
      Retrofit retrofit = this.userComponent.retrofit();
      Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable component method");
      return retrofit;
    }
  }
  
  /**
   * Forwards deviceScreenAddOn(); it is the second addon in both lists.
   */
  private static class ScreenAddonProvider implements Provider<ScreenAddon> {
    private final UserComponent userComponent;
    
    ScreenAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public ScreenAddon get() {
      ScreenAddon screenAddon = this.userComponent.deviceScreenAddOn();
      Preconditions.checkNotNull(screenAddon, "Cannot return null from a non-@Nullable component method");
      return screenAddon;
    }
  }
  
  /**
   * Forwards screenshotAddon() for both bridge lists.
   */
  private static class ScreenshotAddonProvider implements Provider<ScreenshotFeature> {
    private final UserComponent userComponent;
    
    ScreenshotAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public ScreenshotFeature get() {
      ScreenshotFeature screenshotFeature = this.userComponent.screenshotAddon();
      Preconditions.checkNotNull(screenshotFeature, "Cannot return null from a non-@Nullable component method");
      return screenshotFeature;
    }
  }
  
  /**
   * Forwards settingConfigStore(). BuyNowView, WebPresenter and several other paths call the same
   * component method directly instead.
   */
  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final UserComponent userComponent;
    
    SettingConfigStoreProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public SettingConfigStore get() {
      SettingConfigStore settingConfigStore = this.userComponent.settingConfigStore();
      Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
      return settingConfigStore;
    }
  }
  
  /**
   * Forwards shakeAddon() for both bridge lists.
   */
  private static class ShakeAddonProvider implements Provider<ShakeBridgeFactory> {
    private final UserComponent userComponent;
    
    ShakeAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public ShakeBridgeFactory get() {
      ShakeBridgeFactory shakeBridgeFactory = this.userComponent.shakeAddon();
      Preconditions.checkNotNull(shakeBridgeFactory, "Cannot return null from a non-@Nullable component method");
      return shakeBridgeFactory;
    }
  }
  
  /**
   * Forwards shareAddon(), the BaseShareAddon entry. It is a different provider from
   * SharingProvider, and both lists carry both.
   */
  private static class ShareAddonProvider implements Provider<BaseShareAddon> {
    private final UserComponent userComponent;
    
    ShareAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public BaseShareAddon get() {
      BaseShareAddon baseShareAddon = this.userComponent.shareAddon();
      Preconditions.checkNotNull(baseShareAddon, "Cannot return null from a non-@Nullable component method");
      return baseShareAddon;
    }
  }
  
  /**
   * Forwards sharing(), which is the sharing addon in both lists. WebBridgeModule injection
   * fetches sharing() directly instead.
   */
  private static class SharingProvider implements Provider<Sharing> {
    private final UserComponent userComponent;
    
    SharingProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public Sharing get() {
      Sharing sharing = this.userComponent.sharing();
      Preconditions.checkNotNull(sharing, "Cannot return null from a non-@Nullable component method");
      return sharing;
    }
  }
  
  /**
   * Forwards statusBarAddon() for both bridge lists.
   */
  private static class StatusBarAddonProvider implements Provider<StatusBarAddon> {
    private final UserComponent userComponent;
    
    StatusBarAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public StatusBarAddon get() {
      StatusBarAddon statusBarAddon = this.userComponent.statusBarAddon();
      Preconditions.checkNotNull(statusBarAddon, "Cannot return null from a non-@Nullable component method");
      return statusBarAddon;
    }
  }
  
  /**
   * Forwards zenbedexAddon(); it is the last entry of both lists.
   */
  private static class ZenbedexAddonProvider implements Provider<ZenbedexAddon> {
    private final UserComponent userComponent;
    
    ZenbedexAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public ZenbedexAddon get() {
      ZenbedexAddon zenbedexAddon = this.userComponent.zenbedexAddon();
      Preconditions.checkNotNull(zenbedexAddon, "Cannot return null from a non-@Nullable component method");
      return zenbedexAddon;
    }
  }
  
  /**
   * Forwards toastAddon(), typed as ToastModule, for both bridge lists.
   */
  private static class ToastAddonProvider implements Provider<ToastModule> {
    private final UserComponent userComponent;
    
    ToastAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public ToastModule get() {
      ToastModule toastModule = this.userComponent.toastAddon();
      Preconditions.checkNotNull(toastModule, "Cannot return null from a non-@Nullable component method");
      return toastModule;
    }
  }
  
  /**
   * Forwards userInfoAddon() for both lists. It is distinct from loggedInUser(), which the inject
   * methods use for UserInfo.
   */
  private static class UserInfoAddonProvider implements Provider<UserInfoModuleBase> {
    private final UserComponent userComponent;
    
    UserInfoAddonProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public UserInfoModuleBase get() {
      UserInfoModuleBase userInfoModuleBase = this.userComponent.userInfoAddon();
      Preconditions.checkNotNull(userInfoModuleBase, "Cannot return null from a non-@Nullable component method");
      return userInfoModuleBase;
    }
  }
  
  /**
   * Forwards userLoginStore() for the login receive controller's Lazy.
   */
  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final UserComponent userComponent;
    
    UserLoginStoreProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public UserLoginStore get() {
      UserLoginStore userLoginStore = this.userComponent.userLoginStore();
      Preconditions.checkNotNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
      return userLoginStore;
    }
  }
  
  /**
   * Forwards the auth URL API for the auth interactor factory.
   */
  private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
    private final UserComponent userComponent;
    
    WhatsappAuthApiProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public WhatsappUrlApi get() {
      WhatsappUrlApi whatsappUrlApi = this.userComponent.whatsappAuthApi();
      Preconditions.checkNotNull(whatsappUrlApi, "Cannot return null from a non-@Nullable component method");
      return whatsappUrlApi;
    }
  }
  
  /**
   * Forwards the auth store for the auth interactor factory.
   */
  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final UserComponent userComponent;
    
    WhatsappAuthStoreProvider(UserComponent param1UserComponent) {
      this.userComponent = param1UserComponent;
    }
    
    @Override
    public WhatsappAuthStore get() {
      WhatsappAuthStore whatsappAuthStore = this.userComponent.whatsappAuthStore();
      Preconditions.checkNotNull(whatsappAuthStore, "Cannot return null from a non-@Nullable component method");
      return whatsappAuthStore;
    }
  }
  
  /**
   * Stores the UserComponent first because the inject methods read the field. initialize itself
   * uses the parameters and must finish before any inject or getter call, since every provider
   * field starts as null.
   */
  private WebViewComponentImpl(ActivityModule paramActivityModule, UserComponent paramUserComponent) {
    this.userComponent = paramUserComponent;
    initialize(paramActivityModule, paramUserComponent);
  }
  
  /**
   * Returns a new AddToCartPresenter per call; BuyNowView calls this twice.
   */
  private AddToCartPresenter createBuyPresenter() {
    return new AddToCartPresenter(createBuyInteractor2());
  }
  
  /**
   * Builds in two steps. ProductHelperFactory.create takes the user, tracker, scoped activity and
   * util Navigator, then injectProductReactModule sets user, tracker and navigator again through
   * field setters, each fetched anew from the component. Only createWebPresenter uses the result.
   */
  private com.dalveren.app.react.modules.ui.product.ProductHelper createProductHelper() {
    UserInfo userInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    Tracker tracker = this.userComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    return injectProductReactModule(ProductHelperFactory.create(userInfo, tracker, this.activityProvider.get(), this.appUtilProvider.get()));
  }
  
  /**
   * Assembles the 22 positional WebPresenter arguments, whose order must match the constructor.
   * The setting config store fills both the ninth and the seventeenth slot, fetched twice, so
   * swapping it with the other copy would still compile. The Navigator, WebBridge and
   * PermissionService are scoped; ChatInteractor, AppSessionManager, AppUtilHelper,
   * ImageSaveInteractor, BuyInteractor and ProductHelper are new per call.
   */
  private WebPresenter createWebPresenter() {
    EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    Tracker tracker = this.userComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    ActionTracker actionTracker = this.userComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    // The local named appUtilHelper holds the scoped util Navigator; the AppUtilHelper instance is
    // appUtilHelper2 below.
    Navigator appUtilHelper = this.appUtilProvider.get();
    DeviceStore deviceStore = this.userComponent.deviceStore();
    Preconditions.checkNotNull(deviceStore, "Cannot return null from a non-@Nullable component method");
    ChatInteractor chatInteractor = createChatInteractor();
    UserInfo userInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    SettingConfigStore settingConfigStore = this.userComponent.settingConfigStore();
    Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
    LoginStore loginStore = this.userComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    AppSessionManager appSessionManager = createUploadHelper();
    // A fresh AppUtilHelper with its own RedirectHelper Lazy.
    AppUtilHelper appUtilHelper2 = newAppPathHelper();
    ImageSaveInteractor imageSaveInteractor = createDataEventInteractor();
    BuyInteractor buyInteractor = buyInteractor();
    LifecycleManager lifecycleManager = this.userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
    UiStatusStore uiStatusStore = this.userComponent.uiStatusStore();
    Preconditions.checkNotNull(uiStatusStore, "Cannot return null from a non-@Nullable component method");
    SettingConfigStore settingConfigStore2 = this.userComponent.settingConfigStore();
    Preconditions.checkNotNull(settingConfigStore2, "Cannot return null from a non-@Nullable component method");
    WebBridge webBridge = this.webBridgeProvider.get();
    com.dalveren.app.react.modules.ui.product.ProductHelper productHelper = createProductHelper();
    // Fetched from the component directly, not through the coinAnimationAddon field provider; both
    // call the same method.
    CoinAnimationPlugin coinAnimationPlugin = this.userComponent.coinAnimationAddon();
    Preconditions.checkNotNull(coinAnimationPlugin, "Cannot return null from a non-@Nullable component method");
    PermissionService permissionService = this.permissionBridgeProvider.get();
    // firebasePerformanceProvider() is a different component method, with a different type, from
    // the perf addon in the bridge lists.
    FirebasePerfService firebasePerfService = this.userComponent.firebasePerformanceProvider();
    Preconditions.checkNotNull(firebasePerfService, "Cannot return null from a non-@Nullable component method");
    return new WebPresenter(eventBusHelper, networkEventBus, tracker, actionTracker, appUtilHelper, deviceStore, chatInteractor, userInfo, settingConfigStore, loginStore, appSessionManager, appUtilHelper2, imageSaveInteractor, buyInteractor, lifecycleManager, uiStatusStore, settingConfigStore2, webBridge, productHelper, coinAnimationPlugin, permissionService, firebasePerfService);
  }
  
  /**
   * Returns a new LoginPresenter2 over the login store per call. Base activities take it as their
   * common helper and CacheWebView as its login presenter.
   */
  private LoginPresenter2 createCommonPresenter() {
    LoginStore loginStore = this.userComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    return new LoginPresenter2(loginStore);
  }
  
  /**
   * Creates the controller from the feature toggle manager through its factory, then fills its
   * Lazy fields. Each base-activity inject method calls this once per activity.
   */
  private WhatsappLoginReceiveController createWhatsappController() {
    FeatureToggleManager featureToggleManager = this.userComponent.featureToggleManager();
    Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
    return injectWhatsappController(WhatsappLoginReceiveControllerFactory.create(featureToggleManager));
  }
  
  /**
   * Gathers two different navigators, the scoped util Navigator and navigator2(), along with the
   * user, setting store and upload manager for AppSessionManagerFactory. It then runs
   * injectBaseTrackerPresenter on the result; createWebPresenter is the only caller.
   */
  private AppSessionManager createUploadHelper() {
    UserInfo userInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    Navigator appUtilHelper = this.appUtilProvider.get();
    SettingConfigStore settingConfigStore = this.userComponent.settingConfigStore();
    Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.navigator.Navigator navigator = this.userComponent.navigator2();
    Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable component method");
    UploadManager uploadManager = this.userComponent.getUploadManager();
    Preconditions.checkNotNull(uploadManager, "Cannot return null from a non-@Nullable component method");
    return injectBaseTrackerPresenter(AppSessionManagerFactory.newInstance(userInfo, appUtilHelper, settingConfigStore, navigator, uploadManager));
  }
  
  /**
   * Assigns every provider field in dependency order. A provider must exist before any factory
   * that takes it, because Java passes the field's current value, and a field still null at that
   * point would be passed as null. For example, the two store providers precede
   * PermissionsFactory, activityProvider precedes the in-app update factory, and trackingProvider
   * precedes the login tracking session factory.
   */
  private void initialize(ActivityModule paramActivityModule, UserComponent paramUserComponent) {
    // DoubleCheck.provider memoizes with double-checked locking, so the first get on any thread
    // builds the Navigator and every later get returns it.
    this.appUtilProvider = DoubleCheck.provider(UtilFactory.create(paramActivityModule));
    this.actionHelperProvider = DoubleCheck.provider(UtilServiceFactory.create(paramActivityModule));
    this.viewHelperProvider = DoubleCheck.provider(CommonUiHelperFactory.create(paramActivityModule));
    this.loginStoreProvider = new LoginStoreProvider(paramUserComponent);
    this.permissionStoreProvider = new PermissionStoreProvider(paramUserComponent);
    // Built from the two pass-through stores just above; assigning those after this call would
    // hand the factory nulls.
    this.permissionBridgeProvider = DoubleCheck.provider(PermissionsFactory.create(paramActivityModule, this.loginStoreProvider, this.permissionStoreProvider));
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(paramActivityModule));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(paramUserComponent);
    this.activityTrackerProvider = new ActivityTrackerProvider(paramUserComponent);
    // Needs the scoped Activity, the update store and the activity tracker, all assigned above.
    this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(paramActivityModule, this.activityProvider, this.inAppUpdateStoreProvider, this.activityTrackerProvider));
    // Wraps the provider from the previous call; its scoped result is what getInAppUpdateProvider
    // returns.
    this.inAppUpdateProviderShopee = DoubleCheck.provider(InAppUpdateProviderFactory.create(paramActivityModule, this.inAppUpdateProvider, this.inAppUpdateStoreProvider));
    this.actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(paramActivityModule));
    this.commonViewProvider = DoubleCheck.provider(CommonUiFactory.create(paramActivityModule));
    this.dataEventBusProvider = new DataEventBusProvider(paramUserComponent);
    // Receives the data event bus provider assigned on the line above.
    this.commonPresenterProvider = DoubleCheck.provider(CommonControllerFactory.create(paramActivityModule, this.dataEventBusProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(paramUserComponent);
    // The setting store provider must be set first; the login tracking session factory takes this
    // scoped provider further down.
    this.trackingProvider = DoubleCheck.provider(TrackingV3Factory.create(paramActivityModule, this.settingConfigStoreProvider));
    this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(paramUserComponent);
    this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(paramUserComponent);
    // Not wrapped in DoubleCheck, unlike the providers around it, so each Lazy over it resolves
    // independently.
    this.authInteractorProvider = AuthInteractorFactory.create(this.dataEventBusProvider, this.whatsappAuthApiProvider, this.whatsappAuthStoreProvider);
    this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(paramUserComponent);
    this.userLoginStoreProvider = new UserLoginStoreProvider(paramUserComponent);
    // Takes the scoped tracker provider, so every session this factory creates is given the same
    // TrackingV3Tracker provider.
    this.whatsappLoginTrackingProvider = WhatsappLoginTrackingSessionFactory.create(this.trackingProvider);
    this.regionConfigStoreProvider = new RegionConfigStoreProvider(paramUserComponent);
    // The RegionConfig depends on the store provider set just before.
    this.regionConfigProvider = DoubleCheck.provider(RegionConfigFactory.create(paramActivityModule, this.regionConfigStoreProvider));
    this.retrofitProvider = new RetrofitProvider(paramUserComponent);
    // Both API clients take the same Retrofit provider and are scoped separately, giving one
    // instance of each per component.
    this.facebookGraphApi = DoubleCheck.provider(FacebookGraphApiFactory.create(paramActivityModule, this.retrofitProvider));
    this.userApi = DoubleCheck.provider(OrderApiFactory.create(paramActivityModule, this.retrofitProvider));
    this.navigator = new NavigatorProvider(paramUserComponent);
    // Combines the scoped util Navigator with the pass-through navigator2() provider; the result
    // itself is not scoped.
    this.redirectHelper = RedirectHelperFactory.create(this.appUtilProvider, this.navigator);
    // Each addon provider goes into a local as well as a field. The locals feed WebBridgeFactory
    // and the fields feed WebBridgeFactory2, but both refer to the same objects.
    FirebaseAddonProvider firebaseAddonProvider = new FirebaseAddonProvider(paramUserComponent);
    this.firebaseAddon = firebaseAddonProvider;
    ScreenAddonProvider screenAddonProvider = new ScreenAddonProvider(paramUserComponent);
    this.deviceScreenAddon = screenAddonProvider;
    ToastAddonProvider toastAddonProvider = new ToastAddonProvider(paramUserComponent);
    this.toastAddon = toastAddonProvider;
    LoggerAddonProvider loggerAddonProvider = new LoggerAddonProvider(paramUserComponent);
    this.loggerAddon = loggerAddonProvider;
    PermissionAddonProvider permissionAddonProvider = new PermissionAddonProvider(paramUserComponent);
    this.permissionAddon = permissionAddonProvider;
    LayoutInspectorAddonProvider layoutInspectorAddonProvider = new LayoutInspectorAddonProvider(paramUserComponent);
    this.layoutInspectorAddon = layoutInspectorAddonProvider;
    CoinAnimationAddonProvider coinAnimationAddonProvider = new CoinAnimationAddonProvider(paramUserComponent);
    this.coinAnimationAddon = coinAnimationAddonProvider;
    FileDownloaderAddonProvider fileDownloaderAddonProvider = new FileDownloaderAddonProvider(paramUserComponent);
    this.fileDownloaderAddon = fileDownloaderAddonProvider;
    DataStoreAddonProvider dataStoreAddonProvider = new DataStoreAddonProvider(paramUserComponent);
    this.dataStoreAddon = dataStoreAddonProvider;
    FileAddonProvider fileAddonProvider = new FileAddonProvider(paramUserComponent);
    this.fileAddon = fileAddonProvider;
    SharingProvider sharingProvider = new SharingProvider(paramUserComponent);
    this.sharingAddon = sharingProvider;
    StatusBarAddonProvider statusBarAddonProvider = new StatusBarAddonProvider(paramUserComponent);
    this.statusBarAddon = statusBarAddonProvider;
    UserInfoAddonProvider userInfoAddonProvider = new UserInfoAddonProvider(paramUserComponent);
    this.userInfoAddon = userInfoAddonProvider;
    ClipboardAddonProvider clipboardAddonProvider = new ClipboardAddonProvider(paramUserComponent);
    this.clipboardAddon = clipboardAddonProvider;
    AuthenticationAddonProvider authenticationAddonProvider = new AuthenticationAddonProvider(paramUserComponent);
    this.authenticationAddon = authenticationAddonProvider;
    BiTrackerAddonProvider biTrackerAddonProvider = new BiTrackerAddonProvider(paramUserComponent);
    this.biTrackerAddon = biTrackerAddonProvider;
    FilePickerAddonProvider filePickerAddonProvider = new FilePickerAddonProvider(paramUserComponent);
    this.filePickerAddon = filePickerAddonProvider;
    FilePreviewAddonProvider filePreviewAddonProvider = new FilePreviewAddonProvider(paramUserComponent);
    this.filePreviewAddon = filePreviewAddonProvider;
    BiometricAuthAddonProvider biometricAuthAddonProvider = new BiometricAuthAddonProvider(paramUserComponent);
    this.biometricAuthAddon = biometricAuthAddonProvider;
    DigitalSignatureAddonProvider digitalSignatureAddonProvider = new DigitalSignatureAddonProvider(paramUserComponent);
    this.digitalSignatureAddon = digitalSignatureAddonProvider;
    InAppUpdateAddonProvider inAppUpdateAddonProvider = new InAppUpdateAddonProvider(paramUserComponent);
    this.inAppUpdateAddon = inAppUpdateAddonProvider;
    FileLoaderAddonProvider fileLoaderAddonProvider = new FileLoaderAddonProvider(paramUserComponent);
    this.fileLoaderAddon = fileLoaderAddonProvider;
    LocationAddonProvider locationAddonProvider = new LocationAddonProvider(paramUserComponent);
    this.locationAddon = locationAddonProvider;
    DataPointAddonProvider dataPointAddonProvider = new DataPointAddonProvider(paramUserComponent);
    this.dataPointAddon = dataPointAddonProvider;
    FirebasePerfAddonProvider firebasePerfAddonProvider = new FirebasePerfAddonProvider(paramUserComponent);
    this.firebasePerfAddon = firebasePerfAddonProvider;
    ModelDownloaderAddonProvider modelDownloaderAddonProvider = new ModelDownloaderAddonProvider(paramUserComponent);
    this.modelDownloaderAddon = modelDownloaderAddonProvider;
    ScreenshotAddonProvider screenshotAddonProvider = new ScreenshotAddonProvider(paramUserComponent);
    this.screenshotAddon = screenshotAddonProvider;
    ApplicationAddonProvider applicationAddonProvider = new ApplicationAddonProvider(paramUserComponent);
    this.applicationAddon = applicationAddonProvider;
    NetworkInfoAddonProvider networkInfoAddonProvider = new NetworkInfoAddonProvider(paramUserComponent);
    this.networkInfoAddon = networkInfoAddonProvider;
    ActionSheetAddonProvider actionSheetAddonProvider = new ActionSheetAddonProvider(paramUserComponent);
    this.actionSheetAddon = actionSheetAddonProvider;
    ImagePickerAddonProvider imagePickerAddonProvider = new ImagePickerAddonProvider(paramUserComponent);
    this.imagePickerAddon = imagePickerAddonProvider;
    PrinterAddonProvider printerAddonProvider = new PrinterAddonProvider(paramUserComponent);
    this.printerAddon = printerAddonProvider;
    InstalledCheckerAddonProvider installedCheckerAddonProvider = new InstalledCheckerAddonProvider(paramUserComponent);
    this.installedCheckerAddon = installedCheckerAddonProvider;
    MediaBrowserAddonProvider mediaBrowserAddonProvider = new MediaBrowserAddonProvider(paramUserComponent);
    this.mediaBrowserAddon = mediaBrowserAddonProvider;
    ShareAddonProvider shareAddonProvider = new ShareAddonProvider(paramUserComponent);
    this.shareAddon = shareAddonProvider;
    ContactPickerAddonProvider contactPickerAddonProvider = new ContactPickerAddonProvider(paramUserComponent);
    this.contactPickerAddon = contactPickerAddonProvider;
    DataBridgeAddonProvider dataBridgeAddonProvider = new DataBridgeAddonProvider(paramUserComponent);
    this.dataBridgeAddon = dataBridgeAddonProvider;
    FirebaseTrackerAddonProvider firebaseTrackerAddonProvider = new FirebaseTrackerAddonProvider(paramUserComponent);
    this.firebaseTrackerAddon = firebaseTrackerAddonProvider;
    ShakeAddonProvider shakeAddonProvider = new ShakeAddonProvider(paramUserComponent);
    this.shakeAddon = shakeAddonProvider;
    ProgressAddonProvider progressAddonProvider = new ProgressAddonProvider(paramUserComponent);
    this.progressAddon = progressAddonProvider;
    ZenbedexAddonProvider zenbedexAddonProvider = new ZenbedexAddonProvider(paramUserComponent);
    this.zenbedexAddon = zenbedexAddonProvider;
    NotifyBridgeAddonProvider notifyBridgeAddonProvider = new NotifyBridgeAddonProvider(paramUserComponent);
    this.notifyBridgeAddon = notifyBridgeAddonProvider;
    // The WebBridge list holds 41 addon providers after the module. mediaBrowser sits between
    // installedChecker and share, and firebaseTracker between dataBridge and shake. It is scoped,
    // so there is one WebBridge per component.
    this.webBridgeProvider = DoubleCheck.provider(WebBridgeFactory.create(paramActivityModule, firebaseAddonProvider, screenAddonProvider, toastAddonProvider, loggerAddonProvider, permissionAddonProvider, layoutInspectorAddonProvider, coinAnimationAddonProvider, fileDownloaderAddonProvider, dataStoreAddonProvider, fileAddonProvider, sharingProvider, statusBarAddonProvider, userInfoAddonProvider, clipboardAddonProvider, authenticationAddonProvider, biTrackerAddonProvider, filePickerAddonProvider, filePreviewAddonProvider, biometricAuthAddonProvider, digitalSignatureAddonProvider, inAppUpdateAddonProvider, fileLoaderAddonProvider, locationAddonProvider, dataPointAddonProvider, firebasePerfAddonProvider, modelDownloaderAddonProvider, screenshotAddonProvider, applicationAddonProvider, networkInfoAddonProvider, actionSheetAddonProvider, imagePickerAddonProvider, printerAddonProvider, installedCheckerAddonProvider, mediaBrowserAddonProvider, shareAddonProvider, contactPickerAddonProvider, dataBridgeAddonProvider, firebaseTrackerAddonProvider, shakeAddonProvider, progressAddonProvider, zenbedexAddonProvider));
    // The same addon set passed through the fields, with three differences from the WebBridge
    // list. notifyBridgeAddon is inserted after sharingAddon, and mediaBrowserAddon and
    // firebaseTrackerAddon are absent, giving 40 entries. Keep the two lists in step on purpose
    // when adding an addon; an addon added only to one list is reachable from only one bridge.
    // Scoped like WebBridge: one WebBridgeRegistry per component.
    this.webSdkBridgeProvider = DoubleCheck.provider(WebBridgeFactory2.create(paramActivityModule, this.firebaseAddon, this.deviceScreenAddon, this.toastAddon, this.loggerAddon, this.permissionAddon, this.layoutInspectorAddon, this.coinAnimationAddon, this.fileDownloaderAddon, this.dataStoreAddon, this.fileAddon, this.sharingAddon, this.notifyBridgeAddon, this.statusBarAddon, this.userInfoAddon, this.clipboardAddon, this.authenticationAddon, this.biTrackerAddon, this.filePickerAddon, this.filePreviewAddon, this.biometricAuthAddon, this.digitalSignatureAddon, this.inAppUpdateAddon, this.fileLoaderAddon, this.locationAddon, this.dataPointAddon, this.firebasePerfAddon, this.modelDownloaderAddon, this.screenshotAddon, this.applicationAddon, this.networkInfoAddon, this.actionSheetAddon, this.imagePickerAddon, this.printerAddon, this.installedCheckerAddon, this.shareAddon, this.contactPickerAddon, this.dataBridgeAddon, this.shakeAddon, this.progressAddon, this.zenbedexAddon));
  }
  
  /**
   * The field setters run after ProductHelperFactory.create, so these values are the last ones
   * written. Only createProductHelper calls it.
   */
  private com.dalveren.app.react.modules.ui.product.ProductHelper injectProductReactModule(com.dalveren.app.react.modules.ui.product.ProductHelper paramProductHelper) {
    UserInfo userInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    ProductHelperMembersInjector.injectUserInfo(paramProductHelper, userInfo);
    Tracker tracker = this.userComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    ProductHelperMembersInjector.injectTracker(paramProductHelper, tracker);
    ProductHelperMembersInjector.injectNavigator(paramProductHelper, this.appUtilProvider.get());
    return paramProductHelper;
  }
  
  /**
   * Public entry for the action bar view, which is filled through the search-view setters.
   */
  @Override
  public void injectActionBarView(ActionBarView2 paramActionBarView2) {
    injectSearchViewMembers(paramActionBarView2);
  }
  
  /**
   * Sets only the avatar's image loader, the scoped util Navigator.
   */
  @Override
  public void bindAvatarView(AvatarView paramAvatarView) {
    injectAvatarView(paramAvatarView);
  }
  
  /**
   * Each call gives the bottom sheet a fresh NotificationHelper.
   */
  @Override
  public void bindBottomSheet(BottomSheetClient paramBottomSheetClient) {
    injectBottomSheet(paramBottomSheetClient);
  }
  
  /**
   * Binding a BuyNowView creates two presenters and, on the first call per component, the
   * RegionConfig.
   */
  @Override
  public void bindBuyView(BuyNowView paramBuyNowView) {
    injectBuyView(paramBuyNowView);
  }
  
  /**
   * Gives SearchTabBase the action tracker and the shared ShadowLayout.
   */
  @Override
  public void bindCommonFragment(SearchTabBase paramSearchTabBase) {
    injectCommonFragment(paramSearchTabBase);
  }
  
  /**
   * Gives the error view only the network state provider.
   */
  @Override
  public void bindErrorView(WebPageErrorView paramWebPageErrorView) {
    injectErrorView(paramWebPageErrorView);
  }
  
  /**
   * File preview activity: the base sequence only, with no bridge and no file picker.
   */
  @Override
  public void bindFilePreviewActivity(FilePreviewBaseActivity paramFilePreviewBaseActivity) {
    injectFilePreviewActivity(paramFilePreviewBaseActivity);
  }
  
  /**
   * Each call builds a new FilePreviewPresenter and download interactor.
   */
  @Override
  public void bindFilePreviewFragment(FilePreviewView paramFilePreviewView) {
    injectFilePreviewFragment(paramFilePreviewView);
  }
  
  /**
   * Sets the shared ShadowLayout on the tab view.
   */
  @Override
  public void bindMaterialTabView(MaterialTabView paramMaterialTabView) {
    injectMaterialTabView(paramMaterialTabView);
  }
  
  /**
   * Gives NavigatePageModule the navigator2() navigator.
   */
  @Override
  public void bindNavigateEvent(NavigatePageModule paramNavigatePageModule) {
    injectNavigateEvent(paramNavigatePageModule);
  }
  
  /**
   * Gives NavigateAppPathModule a new AppUtilHelper of its own.
   */
  @Override
  public void bindNavigateLink(NavigateAppPathModule paramNavigateAppPathModule) {
    injectNavigateLink(paramNavigateAppPathModule);
  }
  
  /**
   * Sets the logged-in user on the option row.
   */
  @Override
  public void injectOptionRow(OptionRow paramOptionRow) {
    injectOptionRowMembers(paramOptionRow);
  }
  
  /**
   * Sets the util Navigator on the scam popup.
   */
  @Override
  public void bindScamActivity(ScamPopupView paramScamPopupView) {
    injectScamActivity(paramScamPopupView);
  }
  
  /**
   * Base sequence plus the file picker factory, with no bridge.
   */
  @Override
  public void bindSimpleWebActivity(SimpleWebActivity paramSimpleWebActivity) {
    injectSimpleWebActivity(paramSimpleWebActivity);
  }
  
  /**
   * Sets only the scoped Activity on the container.
   */
  @Override
  public void bindSimpleWebFragment(SimpleWebContainer paramSimpleWebContainer) {
    injectSimpleWebFragment(paramSimpleWebContainer);
  }
  
  /**
   * Gives the activity the WebBridgeRegistry and leaves the WebBridge field alone.
   */
  @Override
  public void bindWeb2Activity(WebPageActivity paramWebPageActivity) {
    injectWeb2Activity(paramWebPageActivity);
  }
  
  /**
   * Each call gives the view a new WebPagePresenter.
   */
  @Override
  public void bindWeb2Fragment(WebPageView paramWebPageView) {
    injectWeb2Fragment(paramWebPageView);
  }
  
  /**
   * Gives the same activity type the WebBridge instead. The two WebPageActivity binds differ in
   * the bridge they set and in the repeated bus and tracker setters.
   */
  @Override
  public void bindWebFragment(WebPageActivity paramWebPageActivity) {
    injectWebFragment(paramWebPageActivity);
  }
  
  /**
   * Sets only the scoped PermissionService on the file chooser handler.
   */
  @Override
  public void bindWebPresenter(FileChooserHandler paramFileChooserHandler) {
    injectWebPresenter(paramFileChooserHandler);
  }
  
  /**
   * The heaviest binding: each call builds a whole new WebPresenter graph around the scoped bridge
   * and permission service.
   */
  @Override
  public void bindWebView(CacheWebView paramCacheWebView) {
    injectWebView(paramCacheWebView);
  }
  
  /**
   * Returns the scoped util Navigator under the image loader name; repeated calls give one
   * instance.
   */
  @Override
  public Navigator getImageLoader() {
    return this.appUtilProvider.get();
  }
  
  /**
   * Returns the same scoped PermissionService that the views and presenters here receive.
   */
  @Override
  public PermissionService getPermissionBridge() {
    return this.permissionBridgeProvider.get();
  }
  
  /**
   * Returns the scoped in-app update provider, building it and its inner update object on the
   * first call.
   */
  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    return this.inAppUpdateProviderShopee.get();
  }
  
  /**
   * Sets the base-module fields plus the lifecycle manager and data bus.
   */
  @Override
  public void inject(FacebookConnectAccountModule paramFacebookConnectAccountModule) {
    injectFacebookAccountModule(paramFacebookConnectAccountModule);
  }
  
  /**
   * Sets the base-module fields plus a new LoginSessionManager and the shared graph API client.
   */
  @Override
  public void inject(FacebookConnectStatusModule paramFacebookConnectStatusModule) {
    injectFacebookStatusModule(paramFacebookConnectStatusModule);
  }
  
  /**
   * Sets the base-module fields plus a new AppUtilHelper.
   */
  @Override
  public void inject(NavigateAppRLModule paramNavigateAppRLModule) {
    injectNavigateAppRLModule(paramNavigateAppRLModule);
  }
  
  /**
   * This call does not build the user API; only the module's later Lazy get does.
   */
  @Override
  public void inject(RequestAuthCodeFromCoreAuthModule paramRequestAuthCodeFromCoreAuthModule) {
    injectRequestAuthCodeModule(paramRequestAuthCodeFromCoreAuthModule);
  }
  
  /**
   * Fills only WebBridgeModule's own three fields, chosen by the argument's static type.
   */
  @Override
  public void inject(WebBridgeModule paramWebBridgeModule) {
    injectWebBridgeModule(paramWebBridgeModule);
  }
  
  /**
   * Only injects: JumpModule receives the navigator2() navigator and nothing else.
   */
  @Override
  public void navigateToAction(JumpModule paramJumpModule) {
    injectNavigateAction(paramJumpModule);
  }
}
