/*
 * Builds the React Native ReactInstanceManager by collecting a ReactConfig, a
 * ReactExceptionHandler, a FeatureToggleManager, a Logger2, a BaseLoader, a LoginStore, an
 * AnalyticsTracker and a long list of addon packages, and passing them all to
 * ReactModule2.createReactInstanceManager. Every dependency is held as a Provider, and nothing is
 * resolved until get() runs. At that point every provider except asyncStorageAddon is called in
 * field order and its instance is passed on. The async storage provider is wrapped by
 * DoubleCheck.lazy, so the module receives a Lazy and asks for that package only if it needs it.
 * The static provideReactInstanceManager performs the module call and rejects a null result.
 */
package com.dalveren.app.react.dagger2;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.addon.application.ApplicationModules;
import com.dalveren.addon.actionsheet.ActionSheetAddon;
import com.dalveren.addon.biometricauth.BiometricAuthPackage;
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
import com.dalveren.addon.firebase_perf.FirebasePerfFactory;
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
import com.dalveren.addon.screenshot.ScreenshotFeature;
import com.dalveren.addon.shake.ShakeBridgeFactory;
import com.dalveren.addon.share.BaseShareAddon;
import com.dalveren.addon.statusbar.StatusBarAddon;
import com.dalveren.addon.toast.ToastModule;
import com.dalveren.addon.zenbedex.ZenbedexAddon;
import com.dalveren.addon.userinfo.UserInfoModuleBase;
import com.dalveren.addon.asyncstorage.BaseAsyncStoragePackage;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.react.ReactExceptionHandler;
import com.dalveren.app.react.ShopeeReactPackage;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.util.FeatureToggleManager;
import com.ixtefen.reactpush.util.AnalyticsTracker;
import com.ixtefen.reactpush.util.Logger2;
import com.ixtefen.reactpush.v1.load.BaseLoader;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, which extends javax.inject.Provider, so a component can call get()
 * whenever a ReactInstanceManager is needed. The class itself caches nothing between calls.
 */
public final class ReactInstanceManagerFactory
    implements Factory<ReactInstanceManager> {
  /**
   * The module's createReactInstanceManager does the actual construction. It is held directly
   * rather than through a Provider and is shared by every get() call.
   */
  private final ReactModule2 module;

  /**
   * This is the first argument to createReactInstanceManager. The module's parameters follow
   * exactly the order of these fields, and the constructor, create, provideReactInstanceManager
   * and get() all repeat that order.
   */
  private final Provider<ReactConfig> reactConfig;

  /**
   * Yields a ReactExceptionHandler. Its position, second after the config in the module call, is
   * what binds it to the module's parameter.
   */
  private final Provider<ReactExceptionHandler> reactSettings;

  private final Provider<ShopeeReactPackage> reactEnvironment;

  private final Provider<FeatureToggleManager> appUtils;

  /**
   * Supplies a Logger2. Keep it apart from reactPushUtilI, which supplies an AnalyticsTracker; the
   * two names differ only by a trailing letter, so check the type when editing.
   */
  private final Provider<Logger2> reactPushUtil;

  /**
   * BaseLoader is the same type that ReactBundleFactory and ReactDownloadClientFactory in this
   * package also request.
   */
  private final Provider<BaseLoader> reactPushLoader;

  /**
   * From here down to asyncStorageAddon the fields are mostly addon providers. Every one except
   * the last is called eagerly in get(), so building a manager asks each of these providers for an
   * instance.
   */
  private final Provider<FirebaseIdBridgeFactory> firebaseIdAddon;

  private final Provider<ScreenAddon> screenAddon;

  private final Provider<ToastModule> toastAddon;

  private final Provider<LoggerAddon> loggerAddon;

  private final Provider<PermissionsAddon> permissionsAddon;

  private final Provider<LayoutInspectorBridgeFactory> layoutInspectorAddon;

  private final Provider<CoinAnimationPlugin> coinAnimationAddon;

  private final Provider<FileDownloaderAddon> fileDownloaderAddon;

  /**
   * Supplies a DataStorePackage. Don't confuse it with the dataStore field, which supplies a
   * LoginStore.
   */
  private final Provider<DataStorePackage> dataStoreAddon;

  private final Provider<FileBridgeModules> fileAddon;

  private final Provider<FilePickerFactory> filePickerAddon;

  private final Provider<NotifyBridge> notifyBridgeAddon;

  private final Provider<StatusBarAddon> statusBarAddon;

  private final Provider<UserInfoModuleBase> userInfoAddon;

  private final Provider<ClipboardPlugin> clipboardAddon;

  /**
   * This LoginStore sits in the middle of the addon list. The list is therefore not grouped by
   * kind, and edits must follow the module's parameter order rather than any grouping.
   */
  private final Provider<LoginStore> dataStore;

  /**
   * The addon sequence resumes here. Positions after dataStore shift by one compared with a purely
   * addon list, so count carefully when inserting a new dependency.
   */
  private final Provider<BITrackerAddonBase> biTrackerAddon;

  private final Provider<BiometricAuthPackage> biometricAuthAddon;

  private final Provider<DigitalSignaturePlugin> digitalSignatureAddon;

  private final Provider<CustomEventFeaturesPackage> customEventAddon;

  private final Provider<InAppUpdateAddon> inAppUpdateAddon;

  private final Provider<FileLoaderModuleBase> fileLoaderAddon;

  private final Provider<LocationAddon> locationAddon;

  private final Provider<DataPointPackage> dataPointAddon;

  private final Provider<FirebasePerfFactory> firebasePerfAddon;

  /**
   * Supplies an AnalyticsTracker, the same type ReactUtilFactory in this package returns from
   * createSyncCallback. It is another non-addon dependency placed among the addons.
   */
  private final Provider<AnalyticsTracker> reactPushUtilI;

  private final Provider<ModelDownloaderPackage> modelDownloaderAddon;

  private final Provider<ScreenshotFeature> screenshotAddon;

  private final Provider<ApplicationModules> applicationAddon;

  private final Provider<NetworkInfoBridge> networkInfoAddon;

  private final Provider<ActionSheetAddon> actionSheetAddon;

  private final Provider<ImagePickerPackage> imagePickerAddon;

  private final Provider<PrinterModuleFactory> printerAddon;

  private final Provider<InstalledCheckerBridgeFactory> installedCheckerAddon;

  private final Provider<MediaBrowserPlugin> mediaBrowserAddon;

  private final Provider<BaseShareAddon> shareAddon;

  private final Provider<ContactPickerBase> contactPickerAddon;

  private final Provider<DataBridgePackage> dataBridgeAddon;

  private final Provider<PhoneNumberAddon> phoneNumberAddon;

  private final Provider<AbstractFirebaseTrackerPackage> firebaseTrackerAddon;

  private final Provider<ShakeBridgeFactory> shakeAddon;

  private final Provider<ProgressAddon> progressAddon;

  /**
   * This is the last provider resolved eagerly. Its get() runs just before the Lazy for async
   * storage is created, and the module is called only after that.
   */
  private final Provider<ZenbedexAddon> zenbedexAddon;

  /**
   * This is the only provider the factory never calls itself. get() wraps it in DoubleCheck.lazy,
   * so a BaseAsyncStoragePackage is requested only when module code calls Lazy.get() on the
   * wrapper.
   */
  private final Provider<BaseAsyncStoragePackage> asyncStorageAddon;

  /**
   * Stores the module and all providers without calling or null-checking any of them, so
   * constructing the factory resolves nothing. A null provider would surface only as a
   * NullPointerException inside get().
   */
  public ReactInstanceManagerFactory(
      ReactModule2 module,
      Provider<ReactConfig> reactConfig,
      Provider<ReactExceptionHandler> reactSettings,
      Provider<ShopeeReactPackage> reactEnvironment,
      Provider<FeatureToggleManager> appUtils,
      Provider<Logger2> reactPushUtil,
      Provider<BaseLoader> reactPushLoader,
      Provider<FirebaseIdBridgeFactory> firebaseIdAddon,
      Provider<ScreenAddon> screenAddon,
      Provider<ToastModule> toastAddon,
      Provider<LoggerAddon> loggerAddon,
      Provider<PermissionsAddon> permissionsAddon,
      Provider<LayoutInspectorBridgeFactory> layoutInspectorAddon,
      Provider<CoinAnimationPlugin> coinAnimationAddon,
      Provider<FileDownloaderAddon> fileDownloaderAddon,
      Provider<DataStorePackage> dataStoreAddon,
      Provider<FileBridgeModules> fileAddon,
      Provider<FilePickerFactory> filePickerAddon,
      Provider<NotifyBridge> notifyBridgeAddon,
      Provider<StatusBarAddon> statusBarAddon,
      Provider<UserInfoModuleBase> userInfoAddon,
      Provider<ClipboardPlugin> clipboardAddon,
      Provider<LoginStore> dataStore,
      Provider<BITrackerAddonBase> biTrackerAddon,
      Provider<BiometricAuthPackage> biometricAuthAddon,
      Provider<DigitalSignaturePlugin> digitalSignatureAddon,
      Provider<CustomEventFeaturesPackage> customEventAddon,
      Provider<InAppUpdateAddon> inAppUpdateAddon,
      Provider<FileLoaderModuleBase> fileLoaderAddon,
      Provider<LocationAddon> locationAddon,
      Provider<DataPointPackage> dataPointAddon,
      Provider<FirebasePerfFactory> firebasePerfAddon,
      Provider<AnalyticsTracker> reactPushUtilI,
      Provider<ModelDownloaderPackage> modelDownloaderAddon,
      Provider<ScreenshotFeature> screenshotAddon,
      Provider<ApplicationModules> applicationAddon,
      Provider<NetworkInfoBridge> networkInfoAddon,
      Provider<ActionSheetAddon> actionSheetAddon,
      Provider<ImagePickerPackage> imagePickerAddon,
      Provider<PrinterModuleFactory> printerAddon,
      Provider<InstalledCheckerBridgeFactory> installedCheckerAddon,
      Provider<MediaBrowserPlugin> mediaBrowserAddon,
      Provider<BaseShareAddon> shareAddon,
      Provider<ContactPickerBase> contactPickerAddon,
      Provider<DataBridgePackage> dataBridgeAddon,
      Provider<PhoneNumberAddon> phoneNumberAddon,
      Provider<AbstractFirebaseTrackerPackage> firebaseTrackerAddon,
      Provider<ShakeBridgeFactory> shakeAddon,
      Provider<ProgressAddon> progressAddon,
      Provider<ZenbedexAddon> zenbedexAddon,
      Provider<BaseAsyncStoragePackage> asyncStorageAddon) {
    this.module = module;
    this.reactConfig = reactConfig;
    this.reactSettings = reactSettings;
    this.reactEnvironment = reactEnvironment;
    this.appUtils = appUtils;
    this.reactPushUtil = reactPushUtil;
    this.reactPushLoader = reactPushLoader;
    this.firebaseIdAddon = firebaseIdAddon;
    this.screenAddon = screenAddon;
    this.toastAddon = toastAddon;
    this.loggerAddon = loggerAddon;
    this.permissionsAddon = permissionsAddon;
    this.layoutInspectorAddon = layoutInspectorAddon;
    this.coinAnimationAddon = coinAnimationAddon;
    this.fileDownloaderAddon = fileDownloaderAddon;
    this.dataStoreAddon = dataStoreAddon;
    this.fileAddon = fileAddon;
    this.filePickerAddon = filePickerAddon;
    this.notifyBridgeAddon = notifyBridgeAddon;
    this.statusBarAddon = statusBarAddon;
    this.userInfoAddon = userInfoAddon;
    this.clipboardAddon = clipboardAddon;
    this.dataStore = dataStore;
    this.biTrackerAddon = biTrackerAddon;
    this.biometricAuthAddon = biometricAuthAddon;
    this.digitalSignatureAddon = digitalSignatureAddon;
    this.customEventAddon = customEventAddon;
    this.inAppUpdateAddon = inAppUpdateAddon;
    this.fileLoaderAddon = fileLoaderAddon;
    this.locationAddon = locationAddon;
    this.dataPointAddon = dataPointAddon;
    this.firebasePerfAddon = firebasePerfAddon;
    this.reactPushUtilI = reactPushUtilI;
    this.modelDownloaderAddon = modelDownloaderAddon;
    this.screenshotAddon = screenshotAddon;
    this.applicationAddon = applicationAddon;
    this.networkInfoAddon = networkInfoAddon;
    this.actionSheetAddon = actionSheetAddon;
    this.imagePickerAddon = imagePickerAddon;
    this.printerAddon = printerAddon;
    this.installedCheckerAddon = installedCheckerAddon;
    this.mediaBrowserAddon = mediaBrowserAddon;
    this.shareAddon = shareAddon;
    this.contactPickerAddon = contactPickerAddon;
    this.dataBridgeAddon = dataBridgeAddon;
    this.phoneNumberAddon = phoneNumberAddon;
    this.firebaseTrackerAddon = firebaseTrackerAddon;
    this.shakeAddon = shakeAddon;
    this.progressAddon = progressAddon;
    this.zenbedexAddon = zenbedexAddon;
    // Async storage is stored as an ordinary Provider like the rest; only get() treats it
    // differently.
    this.asyncStorageAddon = asyncStorageAddon;
  }

  /**
   * A static entry point equivalent to the constructor. It adds no checks, so either may be used.
   */
  public static ReactInstanceManagerFactory create(
      ReactModule2 module,
      Provider<ReactConfig> reactConfig,
      Provider<ReactExceptionHandler> reactSettings,
      Provider<ShopeeReactPackage> reactEnvironment,
      Provider<FeatureToggleManager> appUtils,
      Provider<Logger2> reactPushUtil,
      Provider<BaseLoader> reactPushLoader,
      Provider<FirebaseIdBridgeFactory> firebaseIdAddon,
      Provider<ScreenAddon> screenAddon,
      Provider<ToastModule> toastAddon,
      Provider<LoggerAddon> loggerAddon,
      Provider<PermissionsAddon> permissionsAddon,
      Provider<LayoutInspectorBridgeFactory> layoutInspectorAddon,
      Provider<CoinAnimationPlugin> coinAnimationAddon,
      Provider<FileDownloaderAddon> fileDownloaderAddon,
      Provider<DataStorePackage> dataStoreAddon,
      Provider<FileBridgeModules> fileAddon,
      Provider<FilePickerFactory> filePickerAddon,
      Provider<NotifyBridge> notifyBridgeAddon,
      Provider<StatusBarAddon> statusBarAddon,
      Provider<UserInfoModuleBase> userInfoAddon,
      Provider<ClipboardPlugin> clipboardAddon,
      Provider<LoginStore> dataStore,
      Provider<BITrackerAddonBase> biTrackerAddon,
      Provider<BiometricAuthPackage> biometricAuthAddon,
      Provider<DigitalSignaturePlugin> digitalSignatureAddon,
      Provider<CustomEventFeaturesPackage> customEventAddon,
      Provider<InAppUpdateAddon> inAppUpdateAddon,
      Provider<FileLoaderModuleBase> fileLoaderAddon,
      Provider<LocationAddon> locationAddon,
      Provider<DataPointPackage> dataPointAddon,
      Provider<FirebasePerfFactory> firebasePerfAddon,
      Provider<AnalyticsTracker> reactPushUtilI,
      Provider<ModelDownloaderPackage> modelDownloaderAddon,
      Provider<ScreenshotFeature> screenshotAddon,
      Provider<ApplicationModules> applicationAddon,
      Provider<NetworkInfoBridge> networkInfoAddon,
      Provider<ActionSheetAddon> actionSheetAddon,
      Provider<ImagePickerPackage> imagePickerAddon,
      Provider<PrinterModuleFactory> printerAddon,
      Provider<InstalledCheckerBridgeFactory> installedCheckerAddon,
      Provider<MediaBrowserPlugin> mediaBrowserAddon,
      Provider<BaseShareAddon> shareAddon,
      Provider<ContactPickerBase> contactPickerAddon,
      Provider<DataBridgePackage> dataBridgeAddon,
      Provider<PhoneNumberAddon> phoneNumberAddon,
      Provider<AbstractFirebaseTrackerPackage> firebaseTrackerAddon,
      Provider<ShakeBridgeFactory> shakeAddon,
      Provider<ProgressAddon> progressAddon,
      Provider<ZenbedexAddon> zenbedexAddon,
      Provider<BaseAsyncStoragePackage> asyncStorageAddon) {
    // Arguments follow exactly the constructor's parameter order. Every Provider has a distinct
    // type parameter, so a swap here fails to compile instead of wiring the wrong dependency.
    return new ReactInstanceManagerFactory(
        module, 
        reactConfig,
        reactSettings,
        reactEnvironment,
        appUtils,
        reactPushUtil,
        reactPushLoader,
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
        filePickerAddon,
        notifyBridgeAddon,
        statusBarAddon,
        userInfoAddon,
        clipboardAddon,
        dataStore,
        biTrackerAddon,
        biometricAuthAddon,
        digitalSignatureAddon,
        customEventAddon,
        inAppUpdateAddon,
        fileLoaderAddon,
        locationAddon,
        dataPointAddon,
        firebasePerfAddon,
        reactPushUtilI,
        modelDownloaderAddon,
        screenshotAddon,
        applicationAddon,
        networkInfoAddon,
        actionSheetAddon,
        imagePickerAddon,
        printerAddon,
        installedCheckerAddon,
        mediaBrowserAddon,
        shareAddon,
        contactPickerAddon,
        dataBridgeAddon,
        phoneNumberAddon,
        firebaseTrackerAddon,
        shakeAddon,
        progressAddon,
        zenbedexAddon,
        asyncStorageAddon);
  }

  /**
   * Takes resolved instances for every dependency except asyncStorageAddon, which must arrive as a
   * Lazy. A caller outside get() can build one with DoubleCheck.lazy(provider). Everything is
   * forwarded unchanged and in the same order to createReactInstanceManager.
   */
  public static ReactInstanceManager provideReactInstanceManager(
      ReactModule2 module,
      ReactConfig reactConfig,
      ReactExceptionHandler reactSettings,
      ShopeeReactPackage reactEnvironment,
      FeatureToggleManager appUtils, 
      Logger2 reactPushUtil,
      BaseLoader reactPushLoader,
      FirebaseIdBridgeFactory firebaseIdAddon,
      ScreenAddon screenAddon,
      ToastModule toastAddon,
      LoggerAddon loggerAddon,
      PermissionsAddon permissionsAddon,
      LayoutInspectorBridgeFactory layoutInspectorAddon,
      CoinAnimationPlugin coinAnimationAddon,
      FileDownloaderAddon fileDownloaderAddon,
      DataStorePackage dataStoreAddon,
      FileBridgeModules fileAddon,
      FilePickerFactory filePickerAddon,
      NotifyBridge notifyBridgeAddon,
      StatusBarAddon statusBarAddon,
      UserInfoModuleBase userInfoAddon,
      ClipboardPlugin clipboardAddon,
      LoginStore dataStore,
      BITrackerAddonBase biTrackerAddon,
      BiometricAuthPackage biometricAuthAddon,
      DigitalSignaturePlugin digitalSignatureAddon,
      CustomEventFeaturesPackage customEventAddon,
      InAppUpdateAddon inAppUpdateAddon,
      FileLoaderModuleBase fileLoaderAddon,
      LocationAddon locationAddon,
      DataPointPackage dataPointAddon,
      FirebasePerfFactory firebasePerfAddon,
      AnalyticsTracker reactPushUtilI,
      ModelDownloaderPackage modelDownloaderAddon,
      ScreenshotFeature screenshotAddon,
      ApplicationModules applicationAddon,
      NetworkInfoBridge networkInfoAddon,
      ActionSheetAddon actionSheetAddon,
      ImagePickerPackage imagePickerAddon,
      PrinterModuleFactory printerAddon,
      InstalledCheckerBridgeFactory installedCheckerAddon,
      MediaBrowserPlugin mediaBrowserAddon,
      BaseShareAddon shareAddon,
      ContactPickerBase contactPickerAddon,
      DataBridgePackage dataBridgeAddon,
      PhoneNumberAddon phoneNumberAddon,
      AbstractFirebaseTrackerPackage firebaseTrackerAddon,
      ShakeBridgeFactory shakeAddon,
      ProgressAddon progressAddon,
      ZenbedexAddon zenbedexAddon,
      Lazy<BaseAsyncStoragePackage> asyncStorageAddon) {
    // A null from the module becomes a NullPointerException with this message. So get() either
    // returns a manager or throws; it never returns null.
    return Preconditions.checkNotNull(
        module.createReactInstanceManager(
            reactConfig,
            reactSettings,
            reactEnvironment,
            appUtils,
            reactPushUtil,
            reactPushLoader,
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
            filePickerAddon,
            notifyBridgeAddon,
            statusBarAddon,
            userInfoAddon,
            clipboardAddon,
            dataStore,
            biTrackerAddon,
            biometricAuthAddon,
            digitalSignatureAddon,
            customEventAddon,
            inAppUpdateAddon,
            fileLoaderAddon,
            locationAddon,
            dataPointAddon,
            firebasePerfAddon,
            reactPushUtilI,
            modelDownloaderAddon,
            screenshotAddon,
            applicationAddon,
            networkInfoAddon,
            actionSheetAddon,
            imagePickerAddon,
            printerAddon,
            installedCheckerAddon,
            mediaBrowserAddon,
            shareAddon,
            contactPickerAddon,
            dataBridgeAddon,
            phoneNumberAddon,
            firebaseTrackerAddon,
            shakeAddon,
            progressAddon,
            zenbedexAddon,
            asyncStorageAddon),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ReactInstanceManager get() {
    // Java evaluates these arguments left to right, so the provider get() calls run in field
    // order. If, say, the tenth provider throws, the first nine have already been resolved and the
    // module is never called. DoubleCheck.lazy runs no provider code here. The Lazy it returns
    // calls asyncStorageAddon.get() at most once, on its first get(), and returns that same
    // instance afterwards. Each call makes a new Lazy, so two get() calls on this factory can
    // resolve the async storage package twice.
    return provideReactInstanceManager(
        module,
        reactConfig.get(),
        reactSettings.get(),
        reactEnvironment.get(),
        appUtils.get(), 
        reactPushUtil.get(),
        reactPushLoader.get(),
        firebaseIdAddon.get(),
        screenAddon.get(),
        toastAddon.get(),
        loggerAddon.get(),
        
        permissionsAddon.get(),
        layoutInspectorAddon.get(),
        coinAnimationAddon.get(),
        fileDownloaderAddon.get(),
        dataStoreAddon.get(),
        fileAddon.get(),
        filePickerAddon.get(),
        notifyBridgeAddon.get(),
        statusBarAddon.get(),
        userInfoAddon.get(),
        clipboardAddon.get(),
        dataStore.get(),
        biTrackerAddon.get(),
        biometricAuthAddon.get(),
        digitalSignatureAddon.get(),
        customEventAddon.get(),
        inAppUpdateAddon.get(),
        fileLoaderAddon.get(),
        locationAddon.get(),
        dataPointAddon.get(),
        firebasePerfAddon.get(),
        reactPushUtilI.get(),
        modelDownloaderAddon.get(),
        screenshotAddon.get(),
        applicationAddon.get(),
        networkInfoAddon.get(),
        actionSheetAddon.get(),
        imagePickerAddon.get(),
        printerAddon.get(),
        installedCheckerAddon.get(),
        mediaBrowserAddon.get(),
        shareAddon.get(),
        contactPickerAddon.get(),
        dataBridgeAddon.get(),
        phoneNumberAddon.get(),
        firebaseTrackerAddon.get(),
        shakeAddon.get(),
        progressAddon.get(),
        zenbedexAddon.get(),
        DoubleCheck.lazy(asyncStorageAddon));
  }
}
