/*
 * Builds the objects that the screens of one activity depend on. Each provide method does one of
 * four things: it hands back the activity or presenter scope fixed at construction, reads a view
 * helper off the activity, turns a Retrofit instance into an API interface, or builds a new helper
 * bound to the activity. Several providers work only when the activity is a BaseActivity2 and
 * return null otherwise. The two bridge methods collect the native modules and packages that web
 * pages can call. One puts them into a WebBridgeRegistry and the other goes through
 * WebBridge.Builder, and both bind every module to the same activity.
 */
package com.dalveren.app.activity;

import android.app.Activity;
import android.content.Context;

import com.facebook.CallbackManager;
import com.dalveren.addon.actionsheet.ActionSheetAddon;
import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppManualUpdate;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.network.http.api.BottomTabBarApi;
import com.dalveren.app.network.http.api.CaptchaApi;
import com.dalveren.app.network.http.api.FacebookGraphApi;
import com.dalveren.app.network.http.api.IntegrationApi;
import com.dalveren.app.network.http.api.TabRedDotApi;
import com.dalveren.app.network.http.api.UnbindPhoneApi;
import com.dalveren.app.network.http.api.UserAccountApi;
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper;
import com.dalveren.app.tracking.trackingv3.DefaultTrackingV3Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.permissions.PermissionServiceImpl;
import com.dalveren.app.ui.setting.about.AboutActivity;
import com.dalveren.app.util.AppConfig;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.datapoint.module.UploadDeviceInfoWebModule;
import com.dalveren.app.web.bridge.WebBridge;
import com.dalveren.app.web.bridge.modules.DeviceInfoModule;
import com.dalveren.app.web.bridge.modules.FacebookConnectAccountModule_;
import com.dalveren.app.web.bridge.modules.FacebookConnectStatusModule_;
import com.dalveren.app.web.bridge.modules.ICCameraModule3_;
import com.dalveren.app.web.bridge.modules.ICImageModule1_;
import com.dalveren.app.web.bridge.modules.ICImageModule_;
import com.dalveren.app.web.bridge.modules.NavigateAppRLModule;
import com.dalveren.app.web.bridge.modules.RequestAuthCodeFromCoreAuthModule;
import com.dalveren.app.web.bridge.modules.SaveMediaToDeviceAlbumModule_;
import com.dalveren.app.web2.bridge.configurepage.ConfigurePageModule;
import com.dalveren.app.web2.bridge.reminder.AddReminderModule2;
import com.dalveren.app.web2.bridge.reminder.DeleteReminderModule2;
import com.dalveren.app.web2.bridge.share.ShareModule;
import com.dalveren.app.web2.bridge.share.SharingPanelModule2;
import com.dalveren.app.web2.bridge.google.AreGooglePlayServicesAvailableModule;
import com.dalveren.app.web2.bridge.imageuriconverter.ConvertToBase64Module;
import com.dalveren.app.web2.bridge.luna.LunaManagerValueModule;
import com.dalveren.app.web2.bridge.navigate.JumpModule;
import com.dalveren.app.web2.bridge.navigate.NavigateAppPathModule;
import com.dalveren.app.web2.bridge.navigate.NavigatePageModule;
import com.dalveren.app.web2.bridge.navigate.OpenExternalLinkModule;
import com.dalveren.app.web2.bridge.otp.OtpBridgeModule;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder;
import com.dalveren.addon.firebaseid.FirebaseIdBridgeFactory;
import com.dalveren.addon.screen.ScreenAddon;
import com.dalveren.addon.toast.ToastModule;
import com.dalveren.addon.logger.LoggerAddon;
import com.dalveren.addon.permissions.PermissionsAddon;
import com.dalveren.addon.layoutinspector.LayoutInspectorBridgeFactory;
import com.dalveren.addon.coinanimation.CoinAnimationPlugin;
import com.dalveren.addon.filedownloader.FileDownloaderAddon;
import com.dalveren.addon.datastore.DataStorePackage;
import com.dalveren.addon.file.FileBridgeModules;
import com.dalveren.addon.notify.bridge.NotifyBridge;
import com.dalveren.addon.statusbar.StatusBarAddon;
import com.dalveren.addon.userinfo.UserInfoModuleBase;
import com.dalveren.addon.clipboard.ClipboardPlugin;
import com.dalveren.addon.authentication.AuthenticationPackage;
import com.dalveren.addon.bitracker.BITrackerAddonBase;
import com.dalveren.addon.filepicker.FilePickerFactory;
import com.dalveren.addon.filepreview.FilePreviewBridgeFactory;
import com.dalveren.addon.biometricauth.BiometricAuthPackage;
import com.dalveren.addon.digitalsignature.DigitalSignaturePlugin;
import com.dalveren.addon.inappupdate.InAppUpdateAddon;
import com.dalveren.addon.fileloader.FileLoaderModuleBase;
import com.dalveren.addon.location.LocationAddon;
import com.dalveren.addon.datapoint.DataPointPackage;
import com.dalveren.addon.firebase_perf.FirebasePerfFactory;
import com.dalveren.addon.modeldownloader.ModelDownloaderPackage;
import com.dalveren.addon.screenshot.ScreenshotFeature;
import com.dalveren.addon.application.ApplicationModules;
import com.dalveren.addon.networkinfo.NetworkInfoBridge;
import com.dalveren.addon.imagepicker.ImagePickerPackage;
import com.dalveren.addon.printer.PrinterModuleFactory;
import com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory;
import com.dalveren.addon.mediabrowser.MediaBrowserPlugin;
import com.dalveren.addon.share.BaseShareAddon;
import com.dalveren.addon.contactpicker.ContactPickerBase;
import com.dalveren.addon.databridge.DataBridgePackage;
import com.dalveren.addon.firebasetracker.AbstractFirebaseTrackerPackage;
import com.dalveren.addon.shake.ShakeBridgeFactory;
import com.dalveren.addon.progress.ProgressAddon;
import com.dalveren.addon.zenbedex.ZenbedexAddon;
import com.dalveren.base.FeatureRegistry;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.inappupdate.store.model.Version;
import com.dalveren.sharing.Sharing;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;
import com.dalveren.web.sdk.bridge.internal.registry.WebBridgeRegistry;
import com.dalveren.web.sdk.bridge.module.googlepay.GooglePayAvailabilityModule;
import com.dalveren.web.sdk.bridge.module.googlepay.GooglePayRequestPaymentModule;
import com.dalveren.web.sdk.bridge.module.otp.OtpModule;

import retrofit2.Retrofit;

/**
 * Nothing is cached in fields. The only state is the activity and scope fixed at construction, and
 * every provider derives its result from them or from its own arguments at call time.
 */
public class ActivityModule {

  /**
   * Shared by every provider and bridge module, and also handed out both as an Activity and as a
   * Context.
   */
  private final Activity activity;
  /**
   * Returned unchanged by providePresenterScope; with the one-argument constructor it is the
   * activity itself.
   */
  private final PresenterScope presenterScope;

  /**
   * Convenience form for activities that act as their own presenter scope: the same object fills
   * both fields, so every BaseActivity2-only provider below returns a real value.
   */
  public ActivityModule(BaseActivity2 activity) {
    this.activity = activity;
    this.presenterScope = activity;
  }

  /**
   * For callers that supply the scope separately. If the activity passed here is not a
   * BaseActivity2, then provideActionBar, provideLifecycleBinder, provideShadowLayout and
   * provideTrackingV3Tracker all return null, so anything consuming them must allow for that.
   */
  public ActivityModule(Activity activity, PresenterScope presenterScope) {
    this.activity = activity;
    this.presenterScope = presenterScope;
  }

  /**
   * Returns the controller the activity already owns rather than creating one; null for any
   * activity that is not a BaseActivity2.
   */
  public ActionBarController provideActionBar() {
    if (this.activity instanceof BaseActivity2) {
      return ((BaseActivity2) this.activity).getActionBarController();
    }
    return null;
  }

  /**
   * Same object as provideContext, typed as Activity for consumers that need activity-only APIs.
   */
  Activity provideActivity() {
    return activity;
  }

  /**
   * A new binder wrapping the activity is created on each call; null when the activity is not a
   * BaseActivity2.
   */
  ActivityLifecycleBinder provideLifecycleBinder() {
    if (this.activity instanceof BaseActivity2) {
      return new ActivityLifecycleBinder((BaseActivity2) this.activity);
    }
    return null;
  }

  /**
   * Each call returns a new helper around the given bus; the helper is not given the activity.
   */
  CommonHelper provideCommonHelper(NetworkEventBus bus) {
    return new CommonHelper(bus);
  }

  /**
   * Retrofit builds a fresh implementation of the interface on each call, using the base URL and
   * converters of the Retrofit passed in; every Api provider in this class follows the same
   * pattern.
   */
  BottomTabBarApi provideBottomTabBarApi(Retrofit retrofit) {
    return retrofit.create(BottomTabBarApi.class);
  }

  /**
   * Creates a new Facebook SDK callback manager on every call, so two places that request one
   * receive two distinct managers.
   */
  CallbackManager provideCallbackManager() {
    return CallbackManager.Factory.create();
  }

  CaptchaApi provideCaptchaApi(Retrofit retrofit) {
    return retrofit.create(CaptchaApi.class);
  }

  /**
   * Returns the activity itself, not the application context, so anything that keeps this Context
   * also keeps the activity reachable for as long as it holds it.
   */
  Context provideContext() {
    return activity;
  }

  /**
   * Uses the Retrofit instance passed in like the other APIs, so its base URL is whatever that
   * instance was built with.
   */
  FacebookGraphApi provideFacebookGraphApi(Retrofit retrofit) {
    return retrofit.create(FacebookGraphApi.class);
  }

  IntegrationApi provideIntegrationApi(Retrofit retrofit) {
    return retrofit.create(IntegrationApi.class);
  }

  /**
   * Picks a page label from the concrete type of the activity argument, not from the field, then
   * passes the label and the current app version into a new update object on each call.
   */
  ShopeeInAppUpdate provideInAppUpdate(
      Activity activity, InAppUpdateStore updateStore, ActivityTracker activityTracker) {
    // Fallback label: any activity other than a HomeActivity or AboutActivity keeps "unknown".
    String pageType = "unknown";

    // Checked with instanceof, so subclasses of HomeActivity also get "home"; the first matching
    // branch wins.
    if (activity instanceof HomeActivity) {
      pageType = "home";
    } else if (activity instanceof AboutActivity) {
      pageType = "setting_about_page";
    }

    // The running app version is read through AppInfoHelper at the moment of this call and wrapped
    // in a Version; the boolean argument is fixed at false here, while the other arguments come
    // straight from the parameters.
    return new ShopeeInAppUpdate(
        activity,
        updateStore,
        new Version(AppInfoHelper.getAppVersion()),
        false,
        activityTracker,
        pageType);
  }

  /**
   * Only combines the update object and store passed in; it builds neither itself, so whichever
   * instances the caller supplies are the ones used.
   */
  ShopeeInAppUpdateProvider provideInAppUpdateProvider(
      ShopeeInAppUpdate shopeeInAppUpdate, InAppUpdateStore updateStore) {
    return new ShopeeInAppUpdateProvider(shopeeInAppUpdate, updateStore);
  }

  /**
   * Despite the method name, returns a new LoadingOverlay tied to the activity on each call.
   */
  LoadingOverlay provideCommonUi() {
    return new LoadingOverlay(activity);
  }

  /**
   * Each call creates a separate Navigator bound to the activity.
   */
  Navigator provideNavigator() {
    return new Navigator(activity);
  }

  /**
   * Chooses PermissionServiceImpl as the implementation; it receives only the two stores and no
   * activity reference.
   */
  PermissionService providePermissionService(
      LoginStore loginStore, PermissionRequestStore permissionRequestStore) {
    return new PermissionServiceImpl(loginStore, permissionRequestStore);
  }

  /**
   * Resolves the config from the store when called; the module keeps no copy of it.
   */
  RegionConfig provideRegionConfig(RegionConfigStore regionConfigStore) {
    return regionConfigStore.getRegionConfig();
  }

  /**
   * Returns the scope fixed by the constructor; with the one-argument constructor this is the
   * activity.
   */
  PresenterScope providePresenterScope() {
    return presenterScope;
  }

  /**
   * Works like provideActionBar: returns the layout the activity already owns, or null for an
   * activity that is not a BaseActivity2.
   */
  public ShadowLayout provideShadowLayout() {
    if (this.activity instanceof BaseActivity2) {
      return ((BaseActivity2) this.activity).getShadowLayout();
    }
    return null;
  }

  /**
   * Manual variant: takes the same activity, store, tracker and current-version inputs as
   * provideInAppUpdate, but gets no page label and no boolean flag.
   */
  ShopeeInAppManualUpdate provideInAppManualUpdate(
      Activity activity, InAppUpdateStore updateStore, ActivityTracker activityTracker) {
    return new ShopeeInAppManualUpdate(
        activity, updateStore, new Version(AppInfoHelper.getAppVersion()), activityTracker);
  }

  TabRedDotApi provideTabRedDotApi(Retrofit retrofit) {
    return retrofit.create(TabRedDotApi.class);
  }

  /**
   * Three outcomes. The result is null for an activity that is not a BaseActivity2. When
   * settingConfigStore.biEnabled() is true, it is a new tracker carrying the activity's tracking
   * page and context. Otherwise it is the instance from DefaultTrackingV3Tracker.getInstance().
   */
  TrackingV3Tracker provideTrackingV3Tracker(SettingConfigStore settingConfigStore) {
    if (activity instanceof BaseActivity2) {
      // The setting is read on each call, so a change in the store affects only trackers built
      // after it, not ones already handed out.
      return settingConfigStore.biEnabled()
          ? new TrackingV3Tracker(
              ((BaseActivity2) activity).getTrackingPage(),
              ((BaseActivity2) activity).getTrackingContext())
          : DefaultTrackingV3Tracker.getInstance();
    }
    // Reached only for an activity that is not a BaseActivity2, whatever the setting says.
    return null;
  }

  UnbindPhoneApi provideUnbindPhoneApi(Retrofit retrofit) {
    return retrofit.create(UnbindPhoneApi.class);
  }

  UserAccountApi provideUserAccountApi(Retrofit retrofit) {
    return retrofit.create(UserAccountApi.class);
  }

  /**
   * Builds a registry of the native modules a web page may call from this activity. Unlike
   * createWebBridge, it registers notifyBridge, SharingPanelModule2, ConfigurePageModule,
   * NavigatePageModule and JumpModule. It takes neither the media browser nor the Firebase tracker
   * package, and it adds the feature-registry packages last rather than in the middle.
   */
  WebBridgeRegistry createWebBridgeSet(
      FirebaseIdBridgeFactory firebaseIdBridgeFactory,
      ScreenAddon screenAddon,
      ToastModule toastModuleAddon,
      LoggerAddon loggerAddon,
      PermissionsAddon permissionsAddon,
      LayoutInspectorBridgeFactory layoutInspectorBridgeFactory,
      CoinAnimationPlugin coinAnimationPlugin,
      FileDownloaderAddon fileDownloaderAddon,
      DataStorePackage dataStorePlugin,
      FileBridgeModules fileBridgeModules,
      Sharing sharing,
      NotifyBridge notifyBridge,
      StatusBarAddon statusBarAddon,
      UserInfoModuleBase userInfoModule,
      ClipboardPlugin clipboardPlugin,
      AuthenticationPackage authenticationPlugin,
      BITrackerAddonBase biTrackerAddon,
      FilePickerFactory filePickerFactory,
      FilePreviewBridgeFactory filePreviewBridgeFactory,
      BiometricAuthPackage biometricAuthPlugin,
      DigitalSignaturePlugin digitalSignaturePlugin,
      InAppUpdateAddon inAppUpdateAddon,
      FileLoaderModuleBase fileLoaderModule,
      LocationAddon locationAddon,
      DataPointPackage dataPointPackage,
      FirebasePerfFactory firebasePerfFactory,
      ModelDownloaderPackage modelDownloaderPackage,
      ScreenshotFeature screenshotFeature,
      ApplicationModules applicationModules,
      NetworkInfoBridge networkInfoBridge,
      ActionSheetAddon actionSheetAddon,
      ImagePickerPackage imagePickerPackage,
      PrinterModuleFactory printerModuleFactory,
      InstalledCheckerBridgeFactory installedCheckerFactory,
      BaseShareAddon shareAddon,
      ContactPickerBase contactPickerAddon,
      DataBridgePackage dataBridgePackage,
      ShakeBridgeFactory shakeBridgeFactory,
      ProgressAddon progressAddon,
      ZenbedexAddon zenbedexAddon) {
    // Filled in call order: individually constructed modules first, then the package from each
    // addon, then the packages contributed by FeatureRegistry.
    WebBridgeRegistry bridges = new WebBridgeRegistry();
    // Each module here is constructed with the activity and belongs to this registry only; calling
    // the method again builds a new set.
    bridges.addModule(new OpenExternalLinkModule(activity));
    bridges.addModule(new ShareModule(activity, sharing));
    bridges.addModule(new SharingPanelModule2(activity, sharing));
    bridges.addModule(new ConfigurePageModule(activity));
    bridges.addModule(new NavigatePageModule(activity));
    bridges.addModule(new JumpModule(activity));
    // OtpModule delegates to a new OtpBridgeModule created just for this registry.
    bridges.addModule(new OtpModule(activity, new OtpBridgeModule()));
    bridges.addModule(new NavigateAppPathModule(activity));
    bridges.addModule(new AddReminderModule2(activity));
    bridges.addModule(new DeleteReminderModule2(activity));
    // Both Google Pay modules take their environment from AppConfig, so the environment is changed
    // there rather than in this method.
    bridges.addModule(new GooglePayAvailabilityModule(activity, AppConfig.GOOGLE_PAY_ENVIRONMENT));
    bridges.addModule(
        new GooglePayRequestPaymentModule(activity, AppConfig.GOOGLE_PAY_ENVIRONMENT, 33));
    bridges.addModule(new AreGooglePlayServicesAvailableModule(activity));
    bridges.addModule(new LunaManagerValueModule(activity));
    bridges.addModule(new ConvertToBase64Module(activity));
    // From here on each addon supplies a ready-made package for the activity, and the addon
    // decides which modules that package contains.
    bridges.addPackage(firebaseIdBridgeFactory.createWebModuleProvider(this.activity));
    bridges.addPackage(screenAddon.createWebBridge(activity));
    bridges.addPackage(toastModuleAddon.createWebModules(activity));
    bridges.addPackage(loggerAddon.createWebBridge(activity));
    bridges.addPackage(permissionsAddon.createWebBridge(activity));
    bridges.addPackage(layoutInspectorBridgeFactory.createWebPackage(activity));
    bridges.addPackage(coinAnimationPlugin.createWebModule(activity));
    bridges.addPackage(fileDownloaderAddon.getWebBridgePackage(activity));
    bridges.addPackage(dataStorePlugin.createWebPackage(activity));
    bridges.addPackage(fileBridgeModules.createWebModules(activity));
    bridges.addPackage(notifyBridge.createWebBridge(activity));
    bridges.addPackage(statusBarAddon.createWebBridge(activity));
    bridges.addPackage(userInfoModule.createWebPackage(activity));
    bridges.addPackage(clipboardPlugin.createWebModule(activity));
    bridges.addPackage(authenticationPlugin.createWebBridgeSet(activity));
    bridges.addPackage(biTrackerAddon.createWebBridge(activity));
    bridges.addPackage(filePickerFactory.createWebBridge(activity));
    bridges.addPackage(filePreviewBridgeFactory.createBridge(activity));
    bridges.addPackage(biometricAuthPlugin.createWebBridgeSet(activity));
    bridges.addPackage(inAppUpdateAddon.createBridge(activity));
    bridges.addPackage(digitalSignaturePlugin.createWebModules(activity));
    bridges.addPackage(fileLoaderModule.createWebBridge(activity));
    bridges.addPackage(locationAddon.createWebModuleProvider(activity));
    bridges.addPackage(dataPointPackage.createWebPackage(activity));
    bridges.addPackage(firebasePerfFactory.createWebModules(activity));
    bridges.addPackage(modelDownloaderPackage.createBridgeModules(activity));
    bridges.addPackage(screenshotFeature.createWebModules(activity));
    bridges.addPackage(applicationModules.createWebModules(activity));
    bridges.addPackage(networkInfoBridge.createWebBridge(activity));
    bridges.addPackage(actionSheetAddon.createWebBridge(activity));
    bridges.addPackage(imagePickerPackage.createWebBridge(activity));
    bridges.addPackage(printerModuleFactory.createWebBridge(activity));
    // Not a parameter: the package comes from DynamicFeaturesHolder.INSTANCE directly, so it
    // cannot be swapped by passing a different argument.
    bridges.addPackage(DynamicFeaturesHolder.INSTANCE.createWebBridge(activity));
    bridges.addPackage(installedCheckerFactory.createWebPackage(activity));
    bridges.addPackage(shareAddon.createWebPackage(activity));
    bridges.addPackage(contactPickerAddon.createWebPackage(activity));
    bridges.addPackage(dataBridgePackage.createWebBridge(activity));
    bridges.addPackage(shakeBridgeFactory.createBridge(activity));
    bridges.addPackage(progressAddon.createWebModules(activity));
    bridges.addPackage(zenbedexAddon.createWebBridge(activity));

    // FeatureRegistry is asked for its packages when this loop runs, so packages it starts
    // offering afterwards are not in the returned registry.
    for (WebBridgePackage provider :
        FeatureRegistry.INSTANCE.provideWebBridgePackages(activity)) {
      bridges.addPackage(provider);
    }
    // The caller receives the registry; nothing in this class keeps a reference to it.
    return bridges;
  }

  /**
   * Builds the same kind of bridge through WebBridge.Builder instead of a registry. It also adds
   * the image, camera, Facebook connection, auth code, media saving, device info, app path
   * navigation and device-info upload modules, plus the media browser and Firebase tracker
   * packages. It leaves out notifyBridge, SharingPanelModule2, ConfigurePageModule,
   * NavigatePageModule and JumpModule.
   */
  WebBridge createWebBridge(
      FirebaseIdBridgeFactory firebaseIdBridgeFactory,
      ScreenAddon screenAddon,
      ToastModule toastModuleAddon,
      LoggerAddon loggerAddon,
      PermissionsAddon permissionsAddon,
      LayoutInspectorBridgeFactory layoutInspectorBridgeFactory,
      CoinAnimationPlugin coinAnimationPlugin,
      FileDownloaderAddon fileDownloaderAddon,
      DataStorePackage dataStorePlugin,
      FileBridgeModules fileBridgeModules,
      Sharing sharing,
      StatusBarAddon statusBarAddon,
      UserInfoModuleBase userInfoModule,
      ClipboardPlugin clipboardPlugin,
      AuthenticationPackage authenticationPlugin,
      BITrackerAddonBase biTrackerAddon,
      FilePickerFactory filePickerFactory,
      FilePreviewBridgeFactory filePreviewBridgeFactory,
      BiometricAuthPackage biometricAuthPlugin,
      DigitalSignaturePlugin digitalSignaturePlugin,
      InAppUpdateAddon inAppUpdateAddon,
      FileLoaderModuleBase fileLoaderModule,
      LocationAddon locationAddon,
      DataPointPackage dataPointPackage,
      FirebasePerfFactory firebasePerfFactory,
      ModelDownloaderPackage modelDownloaderPackage,
      ScreenshotFeature screenshotFeature,
      ApplicationModules applicationModules,
      NetworkInfoBridge networkInfoBridge,
      ActionSheetAddon actionSheetAddon,
      ImagePickerPackage imagePickerPackage,
      PrinterModuleFactory printerModuleFactory,
      InstalledCheckerBridgeFactory installedCheckerFactory,
      MediaBrowserPlugin mediaBrowserBridgeFactory,
      BaseShareAddon shareAddon,
      ContactPickerBase contactPickerAddon,
      DataBridgePackage dataBridgePackage,
      AbstractFirebaseTrackerPackage firebaseTrackerPackage,
      ShakeBridgeFactory shakeBridgeFactory,
      ProgressAddon progressAddon,
      ZenbedexAddon zenbedexAddon) {
    // The five getInstance_ calls obtain modules for the activity through static factories instead
    // of constructors. FeatureRegistry packages go in right after NavigateAppPathModule and before
    // the Google Pay modules, and build() runs only after every addon package has been added.
    return new WebBridge.Builder()
        .addModule(ICImageModule_.getInstance_(activity))
        .addModule(ICImageModule1_.getInstance_(activity))
        .addModule(ICCameraModule3_.getInstance_(activity))
        .addModule(FacebookConnectStatusModule_.getInstance_(activity))
        .addModule(FacebookConnectAccountModule_.getInstance_(activity))
        .addModule(new AddReminderModule2(activity))
        .addModule(new DeleteReminderModule2(activity))
        .addModule(new RequestAuthCodeFromCoreAuthModule(activity))
        .addModule(SaveMediaToDeviceAlbumModule_.getInstance_(activity))
        .addModule(new DeviceInfoModule(activity))
        .addModule(new NavigateAppRLModule(activity))
        .addModule(new OtpModule(activity, new OtpBridgeModule()))
        .addModule(new OpenExternalLinkModule(activity))
        .addModule(new UploadDeviceInfoWebModule(activity))
        .addModule(new ShareModule(activity, sharing))
        .addModule(new NavigateAppPathModule(activity))
        .addPackages(FeatureRegistry.INSTANCE.provideWebBridgePackages(activity))
        .addModule(new GooglePayAvailabilityModule(activity, AppConfig.GOOGLE_PAY_ENVIRONMENT))
        .addModule(
            new GooglePayRequestPaymentModule(activity, AppConfig.GOOGLE_PAY_ENVIRONMENT, 33))
        .addModule(new AreGooglePlayServicesAvailableModule(activity))
        .addModule(new LunaManagerValueModule(activity))
        .addModule(new ConvertToBase64Module(activity))
        .addPackage(firebaseIdBridgeFactory.createWebModuleProvider(activity))
        .addPackage(screenAddon.createWebBridge(activity))
        .addPackage(toastModuleAddon.createWebModules(activity))
        .addPackage(loggerAddon.createWebBridge(activity))
        .addPackage(permissionsAddon.createWebBridge(activity))
        .addPackage(layoutInspectorBridgeFactory.createWebPackage(activity))
        .addPackage(coinAnimationPlugin.createWebModule(activity))
        .addPackage(fileDownloaderAddon.getWebBridgePackage(activity))
        .addPackage(dataStorePlugin.createWebPackage(activity))
        .addPackage(fileBridgeModules.createWebModules(activity))
        .addPackage(statusBarAddon.createWebBridge(activity))
        .addPackage(userInfoModule.createWebPackage(activity))
        .addPackage(clipboardPlugin.createWebModule(activity))
        .addPackage(authenticationPlugin.createWebBridgeSet(activity))
        .addPackage(biTrackerAddon.createWebBridge(activity))
        .addPackage(filePreviewBridgeFactory.createBridge(activity))
        .addPackage(filePickerFactory.createWebBridge(activity))
        .addPackage(biometricAuthPlugin.createWebBridgeSet(activity))
        .addPackage(digitalSignaturePlugin.createWebModules(activity))
        .addPackage(inAppUpdateAddon.createBridge(activity))
        .addPackage(fileLoaderModule.createWebBridge(activity))
        .addPackage(locationAddon.createWebModuleProvider(activity))
        .addPackage(dataPointPackage.createWebPackage(activity))
        .addPackage(firebasePerfFactory.createWebModules(activity))
        .addPackage(modelDownloaderPackage.createBridgeModules(activity))
        .addPackage(screenshotFeature.createWebModules(activity))
        .addPackage(applicationModules.createWebModules(activity))
        .addPackage(networkInfoBridge.createWebBridge(activity))
        .addPackage(actionSheetAddon.createWebBridge(activity))
        .addPackage(imagePickerPackage.createWebBridge(activity))
        .addPackage(printerModuleFactory.createWebBridge(activity))
        .addPackage(DynamicFeaturesHolder.INSTANCE.createWebBridge(activity))
        .addPackage(installedCheckerFactory.createWebPackage(activity))
        .addPackage(mediaBrowserBridgeFactory.createWebModules(activity))
        .addPackage(shareAddon.createWebPackage(activity))
        .addPackage(contactPickerAddon.createWebPackage(activity))
        .addPackage(dataBridgePackage.createWebBridge(activity))
        .addPackage(firebaseTrackerPackage.createWebBridge(activity))
        .addPackage(shakeBridgeFactory.createBridge(activity))
        .addPackage(progressAddon.createWebModules(activity))
        .addPackage(zenbedexAddon.createWebBridge(activity))
        .build();
  }
}
