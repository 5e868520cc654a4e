/*
 * React package that supplies the app's native modules and view managers to the React runtime. The
 * dependencies given to the constructor are kept in fields. They are handed to the modules and
 * managers that need them when createNativeModules and createViewManagers are called. Each call
 * builds new instances in a new list. Feature toggles, read through the application component at
 * call time, decide whether some storage and image entries are added. FeatureRegistry adds modules
 * and managers supplied from outside this class.
 */
package com.dalveren.app.react;

import com.dalveren.app.ui.subaccount.react.module.data.SAChatDataModuleFactory;
import com.arttitude360.reactnative.rngoogleplaces.RNGooglePlacesModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.rnrecyclerview.library.sticky2.parallax.ReactParallaxHeaderContainerViewManager;
import com.dalveren.addon.cookies.bridge.react.RNCookieModule;
import com.dalveren.addon.cookies.impl.ForwardingCookieProvider;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.okhttpclient.CertPinnedOkHttpClient;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.network.http.util.CsrfTokenUtil;
import com.dalveren.app.react.modules.app.LRUCache.LRUCacheModule;
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingModule;
import com.dalveren.app.react.modules.app.bundle.BundleManagerModule;
import com.dalveren.app.react.modules.app.encryptedasyncstorage.EncryptedAsyncStorageModule;
import com.dalveren.app.react.modules.app.event.EventSubscriberProvider;
import com.dalveren.app.react.modules.app.logging.LoggingModule;
import com.dalveren.app.react.modules.app.luna.LunaRnModule;
import com.dalveren.app.react.modules.app.notification.NotiRegisterModule;
import com.dalveren.app.react.modules.app.sms.SMSCodeListenerModule;
import com.dalveren.app.react.modules.app.thirdpartyaccount.ThirdPartyAccountModule;
import com.dalveren.app.react.modules.app.tracker.BITrackerModule;
import com.dalveren.app.react.modules.app.tracker.FacebookTrackerModule;
import com.dalveren.app.react.modules.app.tracker.TrackerModule;
import com.dalveren.app.react.modules.ui.datepicker.DatePickerModule;
import com.dalveren.app.react.modules.ui.email.EmailModule;
import com.dalveren.app.react.modules.ui.iccamera.ReactIcCamera3Module;
import com.dalveren.app.react.modules.ui.materialdialog.MaterialDialogModule;
import com.dalveren.app.react.modules.ui.mediacontroller.MediaControllerModule;
import com.dalveren.app.react.modules.ui.navbar.NavbarModule;
import com.dalveren.app.react.modules.ui.navigator.NavigateModule;
import com.dalveren.app.react.modules.ui.product.AddToCartModule;
import com.dalveren.app.react.modules.ui.tab.TabModule2;
import com.dalveren.app.react.modules.ui.video.VideoPlayerModule;
import com.dalveren.app.react.view.bigimage.RNBigImageViewManager;
import com.dalveren.app.react.view.bigimage.RNNewBigImageViewManager;
import com.dalveren.app.react.view.effectimage.RNEffectImageViewManager;
import com.dalveren.app.react.view.effectimage.RNNewEffectImageViewManager;
import com.dalveren.app.react.view.grayscale.RNGrayScaleViewManager;
import com.dalveren.app.react.view.mediabrowserview.MediaBrowserViewManager;
import com.dalveren.app.react.view.pager.RNViewPagerItemViewManager;
import com.dalveren.app.react.view.pager.RNViewPagerManager;
import com.dalveren.app.react.view.qrview.QRViewManager;
import com.dalveren.app.react.view.sketchview.SketchViewManager;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.FacebookProductLogger;
import com.dalveren.app.ui.filepreview.FileDownloadPresenter;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.AppConfig;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.base.FeatureRegistry;
import com.dalveren.core.context.BaseContext;
import com.dalveren.core.imageloader.ImageLoaderConfig;
import com.dalveren.filepreview.FilePreviewManager;
import com.dalveren.filepreview.rn.PdfPreviewViewManager;
import com.dalveren.multifunctionalcamera.react.MultiFunCameraViewManager;
import com.dalveren.react.modules.imageview.RNImageViewManager;
import com.dalveren.react.modules.scratchview.RNScratchViewManager;
import com.dalveren.react.modules.videoview.VideoViewManager;
import com.dalveren.react.sdk.bridge.modules.app.deviceinfo.UploadDeviceInfoModule;
import com.dalveren.react.sdk.bridge.modules.app.event.EventSubscriberModule;
import com.dalveren.react.sdk.bridge.modules.app.qrcode.QRCodeModule;
import com.dalveren.react.sdk.bridge.modules.app.storage.MMKVAsyncStorageModule2;
import com.dalveren.react.sdk.bridge.modules.ui.googlepay.GooglePayModule;
import com.dalveren.react.sdk.view.boundbox.ImageBoundBoxViewManager;
import com.dalveren.react.sdk.view.nestedscroll.RNNestedScrollCoordinatorViewManager;
import com.dalveren.react.sdk.view.scrollcoordinator.ReactScrollCoordinatorViewManager;
import com.dalveren.sharing.Sharing;

import java.util.ArrayList;
import java.util.List;

public class ShopeeReactPackage implements ReactPackage {

  /**
   * Passed to the SMS code listener module.
   */
  private NetworkEventBus userSession;
  /**
   * Source of the Google Places timeout period.
   */
  private SettingConfigStore settingConfigStore;
  /**
   * Given to the BI tracker module.
   */
  private ActionTracker trackerService;

  /**
   * Backs the file download presenter used by the PDF preview view manager.
   */
  private FileDownloadInteractor fileDownloadInteractor;

  /**
   * Package-private, so instances are made from within this package, for example by
   * ShopeeReactPackageFactory.
   */
  ShopeeReactPackage(
      NetworkEventBus user,
      SettingConfigStore settingConfigStore,
      ActionTracker trackerService,
      Sharing sharing,
      LoginStore loginStore,
      FileDownloadInteractor fileDownloadInteractor) {
    userSession = user;
    this.settingConfigStore = settingConfigStore;
    this.trackerService = trackerService;
    this.fileDownloadInteractor = fileDownloadInteractor;
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // A new list and new module instances are made on every call.
    List<NativeModule> modules = new ArrayList<>();
    modules.add(new NavigateModule(reactContext));
    modules.add(new MaterialDialogModule(reactContext));
    modules.add(new EmailModule(reactContext));
    modules.add(new TrackerModule(reactContext));
    modules.add(new NavbarModule(reactContext));
    modules.add(
        new RNCookieModule(
            reactContext,
            new ForwardingCookieProvider(reactContext) {
              @Override
              public com.google.gson.JsonObject getCookies(String requestUrl) {
                // Marks that cookies were requested before delegating, so the flag is set even if
                // the lookup that follows throws.
                CsrfTokenUtil.setCookiesRequested(true);
                return super.getCookies(requestUrl);
              }

              @Override
              public void reportError(Exception e) {
                super.reportError(e);
                // Logged to FabricClient after the base error handling has run.
                FabricClient.getInstance().logException(e);
              }
            }));
    modules.add(new DatePickerModule(reactContext));
    modules.add(new VideoPlayerModule(reactContext));
    modules.add(new LoggingModule(reactContext));
    modules.add(new NotiRegisterModule(reactContext));
    modules.add(new AddToCartModule(reactContext));
    modules.add(new TabModule2(reactContext));
    modules.add(new BundleManagerModule(reactContext));
    modules.add(new ReactIcCamera3Module(reactContext));
    modules.add(new SMSCodeListenerModule(reactContext, userSession));
    modules.add(
        new UploadDeviceInfoModule(
            reactContext, new com.dalveren.app.util.datapoint.module.DeviceInfoUploadProvider(reactContext)));
    modules.add(new GooglePayModule(reactContext, AppConfig.GOOGLE_PAY_ENVIRONMENT, 33));
    modules.add(new LRUCacheModule(reactContext));

    modules.add(new BITrackerModule(reactContext, trackerService));

    modules.add(new FacebookTrackerModule(reactContext, FacebookProductLogger.create(reactContext)));

    modules.add(new AutomaticSharingModule(reactContext));

    modules.add(new MediaControllerModule(reactContext));

    modules.add(new LunaRnModule(reactContext));

    modules.add(
        new QRCodeModule(reactContext, new com.dalveren.app.react.modules.app.qrcode.QRCodeProvider(reactContext)));

    modules.add(new EventSubscriberModule(reactContext, new EventSubscriberProvider(reactContext)));

    modules.add(new EncryptedAsyncStorageModule(reactContext));
    modules.add(new ThirdPartyAccountModule(reactContext));

    RNGooglePlacesModule googlePlacesModule = new RNGooglePlacesModule(reactContext);
    // The timeout is read from the settings store each time modules are built, so a changed
    // setting applies only to modules created afterwards.
    googlePlacesModule.setTimeoutPeriod(settingConfigStore.getGooglePlacesTimeoutPeriod());
    modules.add(googlePlacesModule);

    FeatureToggleManager featureToggleManager =
        ShopeeApplication.get().getComponent().featureToggleManager();
    // Both toggles must be on. With no stored value the first defaults to off and the second to
    // on, so the module is added only when the first toggle is explicitly enabled.
    if (featureToggleManager.isEnabledOrDefault(
            "4fab07bed9e77580a4580cb38ce17675b82a2a69865c89b81ef2687c4152ed80", false)
        && featureToggleManager.isEnabledOrDefault(
            "eceec562c1660278e321581ebf7ce7e75b5bc41e8c02e08fec1bcdbbcef31793", true)) {
      // MMKV Async Storage
      try {
        // Any Throwable from construction, Errors included, is logged at debug level and the
        // module is left out, so package creation still completes.
        modules.add(new MMKVAsyncStorageModule2(reactContext));
      } catch (Throwable e) {
        Logger2.d(e);
      }
    }
    // The sub-account chat's unread conversations, from the signed-in user's graph.
    modules.add(
        SAChatDataModuleFactory.create(
                () -> ReactApplication.get().getReactComponent().saChatBadgeHelperStore())
            .get());
    // Modules contributed through FeatureRegistry go last, after every module built here.
    modules.addAll(FeatureRegistry.INSTANCE.provideNativeModules(reactContext));
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    List<ViewManager> viewManagers = new ArrayList<>();

    viewManagers.add(new VideoViewManager());

    viewManagers.add(new RNViewPagerManager());
    viewManagers.add(new RNViewPagerItemViewManager());
    viewManagers.add(new RNGrayScaleViewManager());

    viewManagers.add(new QRViewManager());

    viewManagers.add(new SketchViewManager());

    viewManagers.add(new MediaBrowserViewManager());

    viewManagers.add(new ReactScrollCoordinatorViewManager());

    viewManagers.add(new MultiFunCameraViewManager());

    viewManagers.add(new ImageBoundBoxViewManager());
    // Managers from FeatureRegistry are inserted here, in the middle of the list: after the image
    // bound box manager and before the nested scroll manager.
    viewManagers.addAll(FeatureRegistry.INSTANCE.provideReactViewManagers(reactContext));

    viewManagers.add(new RNNestedScrollCoordinatorViewManager());

    viewManagers.add(new RNScratchViewManager());

    viewManagers.add(new ReactParallaxHeaderContainerViewManager());

    // Each call makes a new FilePreviewManager and a new FileDownloadPresenter wrapping the
    // injected download interactor.
    viewManagers.add(
        new PdfPreviewViewManager(
            new FilePreviewManager("com.dalveren.co.fileprovider"),
            new FileDownloadPresenter(fileDownloadInteractor)));

    ShopeeApplication application = ShopeeApplication.get();
    FeatureToggleManager featureToggleManager = application.getComponent().featureToggleManager();
    // The toggle defaults to off. When it is on, the newer image managers share one BaseContext
    // whose image loader uses the cert-pinned OkHttp client. When it is off, only the legacy
    // big-image and effect-image managers are registered, and RNImageViewManager is left out.
    if (featureToggleManager.isEnabledOrDefault("713ed85b2745e996d9ddecfd2b9255aeea77879d9e367c8469926c99f6d8b3bb", false)) {
      // Starts from the application's core context and overrides only the image loader config.
      BaseContext.Builder contextBuilder = application.getCoreContext().toBuilder();
      ImageLoaderConfig.Builder config = new ImageLoaderConfig.Builder();
      config.okHttpClient(CertPinnedOkHttpClient.INSTANCE.createOkHttpClient());
      contextBuilder.withConfig(config.build());
      BaseContext baseContext = contextBuilder.build();
      // The same baseContext instance goes to both managers that take one;
      // RNNewBigImageViewManager takes none.
      viewManagers.add(new RNImageViewManager(baseContext));
      viewManagers.add(new RNNewEffectImageViewManager(baseContext));
      viewManagers.add(new RNNewBigImageViewManager());
    } else {
      viewManagers.add(new RNBigImageViewManager());
      viewManagers.add(new RNEffectImageViewManager());
    }

    return viewManagers;
  }
}
