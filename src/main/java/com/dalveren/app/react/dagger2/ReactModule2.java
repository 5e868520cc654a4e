/*
 * Builds the objects that fetch, store, verify, unpack and run React Native bundles, and builds
 * the React Native instance itself, around one application host. The factory classes in this
 * package call its create methods and pass in objects that were already built, so outputs flow
 * between methods. The ReactConfig from createConfig picks the v1 or v4 types in createLoader,
 * createLoadConfig and createSyncPipeline. One BundleStore and one BaseLoader feed the downloader,
 * the pipelines and the instance manager. The only state kept is the host given to the
 * constructor.
 */
package com.dalveren.app.react.dagger2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.ixtefen.library.reactshadow.ReactShadowPackage;
import com.ixtefen.reactpush.DensityHelper;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.util.AnalyticsTracker;
import com.ixtefen.reactpush.util.Logger2;
import com.ixtefen.reactpush.v0.BundleUnzipper;
import com.ixtefen.reactpush.v0.DiffListener;
import com.ixtefen.reactpush.v0.SyncController;
import com.ixtefen.reactpush.v0.UpdateChecker;
import com.ixtefen.reactpush.v1.load.BaseLoader;
import com.ixtefen.reactpush.v1.load.ReactBundleVerifier;
import com.ixtefen.reactpush.v1.sync.ReactSyncPipelineV1;
import com.ixtefen.reactpush.v3.data.VersionInfo;
import com.ixtefen.reactpush.v4.download.ApiManifestInfoFetcher;
import com.ixtefen.reactpush.v4.download.BaseManifestFetcher;
import com.ixtefen.reactpush.v4.download.BundleDownloader;
import com.ixtefen.reactpush.v4.download.ManifestFetcher;
import com.ixtefen.reactpush.v4.load.DiskBundleLocator;
import com.ixtefen.reactpush.v4.load.DiskBundleVerifier;
import com.ixtefen.reactpush.v4.load.ReactLoadPipelineV4;
import com.ixtefen.reactpush.v4.sync.LaunchPluginDownloader;
import com.ixtefen.reactpush.v4.sync.ReactSyncPipelineV4;
import com.ixtefen.reactpush.v4.unpack.ImageZipUnpacker;
import com.ixtefen.rnrecyclerview.library.RecyclerViewPackage;
import com.horcrux.svg.SvgPackage;
import com.dalveren.addon.commonerrorhandler.CommonErrorHandlerInitializer;
import com.dalveren.addon.actionsheet.ActionSheetAddon;
import com.dalveren.addon.application.ApplicationModules;
import com.dalveren.addon.asyncstorage.BaseAsyncStoragePackage;
import com.dalveren.addon.authentication.AuthenticationPackage;
import com.dalveren.addon.bitracker.BITrackerAddonBase;
import com.dalveren.addon.biometricauth.BiometricAuthPackage;
import com.dalveren.addon.clipboard.ClipboardPlugin;
import com.dalveren.addon.coinanimation.CoinAnimationPlugin;
import com.dalveren.addon.contactpicker.ContactPickerBase;
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackage;
import com.dalveren.addon.databridge.DataBridgePackage;
import com.dalveren.addon.datapoint.DataPointPackage;
import com.dalveren.addon.datastore.DataStorePackage;
import com.dalveren.addon.digitalsignature.DigitalSignaturePlugin;
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder;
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
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppAuthentication;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.flipper.FlipperPlugin;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.ReactExceptionHandler;
import com.dalveren.app.react.ShopeeReactPackage;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.config.ReactPushConfig;
import com.dalveren.app.react.sync.BundlePatchReporter;
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper;
import com.dalveren.app.ui.sharing.base.helper.ShareUtilsKt;
import com.dalveren.app.util.ArrayUtils;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.base.FeatureRegistry;
import com.dalveren.co.R;
import com.tencent.mmkv.MMKV;

import dagger.Lazy;

import fr.greweb.reactnativeviewshot.RNViewShotModule;

import iyegoroff.RNTextGradient.RNTextGradientPackage;

/**
 * Each create method returns a new object on every call, so whether a store, loader or config is
 * shared depends on how the caller scopes the results.
 */
public class ReactModule2 {

    /**
     * Supplies the Android Application used for display metrics, SharedPreferences and MMKV
     * initialisation, and is handed back unchanged by getHost.
     */
    private final ReactApplication host;

    public ReactModule2(ReactApplication host) {
        this.host = host;
    }

    /**
     * Adapts the bundle library's logger to the app: only info messages reach SPLoggerHelper,
     * which gets a null second argument, while the debug and error bodies do nothing.
     */
    Logger2 createLogger() {
        return new Logger2() {
            @Override
            public void debug(String s) {

            }

            @Override
            public void info(String s) {
                SPLoggerHelper.INSTANCE.logMessage(s, null);
            }

            @Override
            public void error(Throwable throwable) {

            }
        };
    }

    /**
     * Density is the DisplayMetrics scale factor, dpi divided by 160, so a 440 dpi screen gives
     * 2.75. It travels with the app version to the fetchers, the v4 sync pipeline and the
     * unpacker.
     */
    VersionInfo createDeviceInfo(ReactConfig config) {
        float density = host.getApplication().getResources().getDisplayMetrics().density;
        return new VersionInfo(config.getAppVersion(), density, "");
    }

    /**
     * The downloader is passed first even though it is this method's last parameter, so check the
     * constructor order when changing the signature.
     */
    LaunchPluginDownloader createSyncer(BaseLoader loader, BundleStore store, BundleDownloader downloader) {
        return new LaunchPluginDownloader(downloader, store, loader);
    }

    /**
     * Chooses where manifests come from, and the choice is fixed for the life of the returned
     * fetcher.
     */
    BaseManifestFetcher createDownloader(ReactConfig config,
            BundleStore store,
            ReactPushConfig pushConfig,
            VersionInfo versionInfo,
            LoginStore loginStore,
            retrofit2.Retrofit retrofit,
            ForbiddenZoneStore forbiddenZoneStore,
            FeatureToggleManager featureToggleManager
                                        ) {
        // TextUtils.isEmpty treats both a null and an empty token as no token, so a logged-out
        // user takes this path either way.
        boolean isAccessTokenEmpty = TextUtils.isEmpty(loginStore.getToken());
        // Read once per call, so flipping this toggle later only affects fetchers built
        // afterwards.
        boolean isToggleEnabled = featureToggleManager
                .isEnabled("466b9ef029a9faedcd3815767ee3173cb76df1bab22a961809d9218ffd8bdebb");
        // Both conditions must hold. A stored token of "abc" with the toggle on still falls to
        // ManifestFetcher, and so does no token with the toggle off.
        if (isAccessTokenEmpty && isToggleEnabled) {
            // Fetches over the injected Retrofit client and does not receive the config's server
            // URL or the push config.
            return new ApiManifestInfoFetcher(
                    store, retrofit, versionInfo
            );
        } else {
            // Uses the server URL from the config together with the push config.
            return new ManifestFetcher(store,
                    config.getServerUrl(),
                    versionInfo,
                    pushConfig
            );
        }
    }

    /**
     * Prefers MMKV for the bundle store and falls back to the SharedPreferences file of the same
     * name if any MMKV step throws.
     */
    BundleStore createStore(ReactConfig config) {
        SharedPreferences pref;

        try {
            // MMKV must be initialised before mmkvWithID. A null root directory means no
            // initialisation has happened yet in this process, so an earlier initialisation
            // elsewhere is reused instead of repeated.
            if (MMKV.getRootDir() == null) {
                MMKV.initialize(host.getApplication());
            }
            // Opened under the configured store name so it lines up with the SharedPreferences
            // file used for the import and for the fallback.
            MMKV mmkv = MMKV.mmkvWithID(config.getStoreName());
            // Copy the existing SharedPreferences into an empty MMKV store
            if (ArrayUtils.isNullOrEmpty(mmkv.allKeys())) {
                // The import only runs while the MMKV store has no keys. After the first non-empty
                // import, MMKV data is used and later writes to the old SharedPreferences file are
                // not copied over.
                mmkv.importFromSharedPreferences(host.getApplication().getSharedPreferences(config.getStoreName(), Context.MODE_PRIVATE));
            }
            // MMKV implements SharedPreferences, so BundleStore behaves the same over either
            // backing.
            pref = mmkv;
        } catch (Throwable e) {
            // Catching Throwable also covers Errors such as a failed native library load. The
            // failure is reported and startup continues on plain SharedPreferences.
            FabricClient.getInstance().logException(e);
            pref = host.getApplication().getSharedPreferences(config.getStoreName(), Context.MODE_PRIVATE);
        }


        return new BundleStore(pref);
    }


    /**
     * Hands back the constructor's host, the same instance on every call.
     */
    ReactApplication getHost() {
        return host;
    }

    /**
     * The v4 flag selects the disk locator, and both variants read from the configured bundle
     * directory. The result later becomes the instance manager's JS bundle loader and is given
     * that manager back.
     */
    BaseLoader createLoader(ReactConfig config) {
        if (config.isV4()) {
            return new DiskBundleLocator(config.getBundleDir());
        } else {
            return new BaseLoader(config.getBundleDir());
        }
    }

    /**
     * Uses the same v4 switch as createLoader so the verifier matches the loader's layout. Both
     * variants get the bundle directory and 573, the same number createUnpacker passes.
     */
    UpdateChecker createLoadConfig(ReactConfig config) {
        if (config.isV4()) {
            return new DiskBundleVerifier(config.getBundleDir(), 573);
        } else {
            return new ReactBundleVerifier(config.getBundleDir(), config.isV4(), 573);
        }
    }

    /**
     * The user info is read from the login store once, when the config is built. Every other
     * method here that branches on the config sees that snapshot.
     */
    ReactConfig createConfig(SettingConfigStore configStore, LoginStore loginStore, ForbiddenZoneStore forbiddenZoneStore) {
        return new ReactConfig(configStore, loginStore.getUserInfo());
    }

    /**
     * Becomes the JS exception handler set on the builder in createReactInstanceManager.
     */
    ReactExceptionHandler createExceptionHandler() {
        return new ReactExceptionHandler();
    }

    /**
     * Assembles the React Native runtime. Stock and third-party packages come first, then one
     * package from each injected add-on, then the FeatureRegistry packages, then the toggle-gated
     * async-storage package. It then sets Hermes and links the loader to the built manager.
     * logger2 and analyticsTracker take no part in the build and are only stored in DensityHelper
     * afterwards.
     */
    ReactInstanceManager createReactInstanceManager(ReactConfig config,
            ReactExceptionHandler exceptionHandler,
            ShopeeReactPackage shopeeReactPackage,
            FeatureToggleManager featureToggleManager,
            Logger2 logger2,
            BaseLoader loader,
            FirebaseIdBridgeFactory firebaseIdBridgeFactory,
            ScreenAddon screenAddon,
            ToastModule toastModule,
            LoggerAddon loggerAddon,
            PermissionsAddon permissionsAddon,
            LayoutInspectorBridgeFactory layoutInspectorBridgeFactory,
            CoinAnimationPlugin that,
            FileDownloaderAddon fileDownloaderAddon,
            DataStorePackage dataStorePackage,
            FileBridgeModules fileBridgeModules,
            FilePickerFactory filePickerFactory,
            NotifyBridge notifyBridge,
            StatusBarAddon statusBarAddon,
            UserInfoModuleBase userInfoModuleBase,
            ClipboardPlugin clipboardPlugin,
            LoginStore loginStore,
            BITrackerAddonBase biTrackerAddon,
            BiometricAuthPackage biometricAuthPackage,
            DigitalSignaturePlugin digitalSignaturePlugin,
            CustomEventFeaturesPackage customEventFeaturesPackage,
            InAppUpdateAddon inAppUpdateAddon,
            FileLoaderModuleBase fileLoaderModuleBase,
            LocationAddon locationAddon,
            DataPointPackage dataPointPackage,
            FirebasePerfFactory firebasePerfFactory,
            AnalyticsTracker analyticsTracker,
            ModelDownloaderPackage modelDownloaderPackage,
            ScreenshotFeature screenshotFeature,
            ApplicationModules applicationModules,
            NetworkInfoBridge networkInfoBridge,
            ActionSheetAddon actionSheetAddon,
            ImagePickerPackage imagePickerPackage,
            PrinterModuleFactory printerModuleFactory,
            InstalledCheckerBridgeFactory installedCheckerBridgeFactory,
            MediaBrowserPlugin mediaBrowserPlugin,
            BaseShareAddon baseShareAddon,
            ContactPickerBase contactPickerBase,
            DataBridgePackage dataBridgePackage,
            PhoneNumberAddon phoneNumberAddon,
            AbstractFirebaseTrackerPackage abstractFirebaseTrackerPackage,
            ShakeBridgeFactory shakeBridgeFactory,
            ProgressAddon progressAddon,
            ZenbedexAddon zenbedexAddon,
            Lazy<BaseAsyncStoragePackage> baseAsyncStoragePackageDaggerLazy

            ) {
        // Any build that the config does not mark as release turns on developer support below.
        boolean debugMode = !config.isRelease();
        // Let view-shot resolve its output file paths through the sharing helper
        RNViewShotModule.customFilePathFunc = ShareUtilsKt::createSnapshotFile;
        // The app's sign-in for the pages, reading the current user at each call.
        final AuthenticationPackage authenticationPackage = new AuthenticationPackage(
                new AppAuthentication());
        // BEFORE_RESUME makes the instance start as not yet resumed, so it waits for a host to
        // resume it. The main module path is the entry point that is loaded when developer support
        // is on.
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(host.getApplication())
                .addPackage(new MainReactPackage())
                .addPackage(new com.reactnativecommunity.asyncstorage.AsyncStoragePackage())
                .addPackage(shopeeReactPackage)
                .addPackage(new ReactShadowPackage())
                .addPackage(new RecyclerViewPackage())
                .addPackage(new com.devfd.RNGeocoder.RNGeocoderPackage())
                .addPackage(new com.airbnb.android.react.maps.MapsPackage())
                .addPackage(new SvgPackage())
                .addPackage(new com.dieam.reactnativepushnotification.ReactNativePushNotificationPackage())
                .addPackage(new com.calendarevents.RNCalendarEventsPackage())
                .addPackage(new com.BV.LinearGradient.LinearGradientPackage())
                .addPackage(new RNTextGradientPackage())
                .addPackage(new com.airbnb.android.react.lottie.LottiePackage())
                .addPackage(new fr.greweb.reactnativeviewshot.RNViewShotPackage())
                .addPackage(new com.reactnativecommunity.netinfo.NetInfoPackage())
                .addPackage(new com.reactnativecommunity.webview.RNCWebViewPackage())
                .addPackage(new com.reactnativecommunity.viewpager.RNCViewPagerPackage())
                .addPackage(new com.reactnativecommunity.clipboard.ClipboardPackage())
                .addPackage(new com.reactnativecommunity.cameraroll.CameraRollPackage())
                .addPackage(new com.reactnativecommunity.picker.RNCPickerPackage())
                .addPackage(loggerAddon.createReactPackage())
                .addPackage(firebaseIdBridgeFactory.createReactPackage())
                .addPackage(screenAddon.createReactPackage())
                .addPackage(toastModule.createReactPackage())
                .addPackage(permissionsAddon.createReactPackage())
                .addPackage(layoutInspectorBridgeFactory.createReactPackage())
                .addPackage(that.createReactPackage())
                .addPackage(fileDownloaderAddon.getReactNativePackage())
                .addPackage(dataStorePackage.createReactPackage())
                .addPackage(fileBridgeModules.createReactPackage())
                .addPackage(filePickerFactory.createReactPackage())
                .addPackage(notifyBridge.createReactPackage())
                .addPackage(statusBarAddon.createReactPackage())
                .addPackage(userInfoModuleBase.createReactPackage())
                .addPackage(clipboardPlugin.createReactPackage())
                .addPackage(authenticationPackage.createReactPackage())
                .addPackage(biTrackerAddon.createReactPackage())
                .addPackage(biometricAuthPackage.createReactPackage())
                .addPackage(digitalSignaturePlugin.createReactPackage())
                .addPackage(DynamicFeaturesHolder.INSTANCE.createReactPackage())
                .addPackage(customEventFeaturesPackage.createReactPackage())
                .addPackage(inAppUpdateAddon.getReactPackage())
                .addPackage(fileLoaderModuleBase.createReactPackage())
                .addPackage(locationAddon.createReactPackage())
                .addPackage(dataPointPackage.createReactPackage())
                .addPackage(firebasePerfFactory.createReactPackage())
                .addPackage(modelDownloaderPackage.createReactPackage())
                .addPackage(screenshotFeature.createReactPackage())
                .addPackage(actionSheetAddon.createReactPackage())
                .addPackage(applicationModules.createReactPackage())
                .addPackage(networkInfoBridge.createReactPackage())
                .addPackage(imagePickerPackage.createReactPackage())
                .addPackage(printerModuleFactory.createReactPackage())
                .addPackage(installedCheckerBridgeFactory.createReactPackage())
                .addPackage(mediaBrowserPlugin.createReactPackage())
                .addPackage(baseShareAddon.createReactPackage())
                .addPackage(contactPickerBase.createReactPackage())
                .addPackage(dataBridgePackage.createReactPackage())
                .addPackage(phoneNumberAddon.createReactPackage())
                .addPackage(abstractFirebaseTrackerPackage.createReactPackage())
                .addPackage(shakeBridgeFactory.createReactPackage())
                .addPackage(progressAddon.createReactPackage())
                .addPackage(zenbedexAddon.createReactPackage())
                .addPackage(new CommonErrorHandlerInitializer().createReactPackage())
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .setJSBundleLoader(loader)
                .setJSMainModulePath(config.getJsMainModulePath())
                .setUseDeveloperSupport(debugMode)
                .setJSExceptionHandler(exceptionHandler);
        // Packages contributed by registered features are added after the fixed list.
        builder.addPackages(FeatureRegistry.INSTANCE.provideReactPackages());
        // Sets Hermes as the JavaScript engine for this instance in place of the default executor.
        builder.setJavaScriptExecutorFactory(new HermesExecutorFactory());
        // Both toggles must be on. With either one off the Lazy is never resolved, so the
        // async-storage add-on object is not created here at all.
        if (featureToggleManager
                .isEnabled("eceec562c1660278e321581ebf7ce7e75b5bc41e8c02e08fec1bcdbbcef31793")
                && featureToggleManager
                .isEnabled("4fab07bed9e77580a4580cb38ce17675b82a2a69865c89b81ef2687c4152ed80")) {
            BaseAsyncStoragePackage baseAsyncStoragePackage = baseAsyncStoragePackageDaggerLazy
                    .get();
            builder.addPackage(baseAsyncStoragePackage.getReactPackage());
        }
        // Runs after every package has been added and just before build, so it sees the complete
        // builder.
        FlipperPlugin.INSTANCE.configureReactBuilder(builder);
        ReactInstanceManager manager = builder
                .build();
        // Has to follow build because the manager does not exist earlier. From here the loader
        // knows which instance it loads bundles into.
        loader.setReactInstanceManager(manager);

        // These are static fields, so each call replaces the logger and tracker that DensityHelper
        // uses globally.
        DensityHelper.logger = logger2;
        DensityHelper.eventTracker = analyticsTracker;

        return manager;
    }

    /**
     * The download directory is the bundle directory with "download" appended with no separator.
     * For example "/files/rn/" becomes "/files/rn/download", but "/files/rn" would become
     * "/files/rndownload". The sync controller argument ties this downloader to whatever
     * createSyncPipeline produced.
     */
    BundleDownloader createDownloadManager(BaseLoader loader,
            BundleStore store,
            SyncController syncController,
                                           ReactConfig config
                                          ) {
        return new BundleDownloader(loader,
                config.getBundleDir(),
                config.getBundleDir().concat("download"),
                store,
                syncController
        );
    }

    /**
     * Provides BundlePatchReporter as the AnalyticsTracker implementation.
     */
    AnalyticsTracker createSyncCallback() {
        return new BundlePatchReporter();
    }

    /**
     * Always builds the v4 load pipeline, whatever config.isV4() says. It takes the application
     * from the application class's static getInstance rather than from host.
     */
    DiffListener createLoadPipeline(BundleStore store,
            UpdateChecker updateChecker,
            BaseLoader loader,
            BundleUnzipper unzipper,
            ReactConfig config,
            BundleDownloader downloader) {

        return new ReactLoadPipelineV4(
                store,
                updateChecker,
                loader,
                unzipper,
                downloader,
                ShopeeApplication.getInstance(),
                config.getBundleDir());
    }


    /**
     * The v4 branch gets the server URL, version info, push config and the fetcher from
     * createDownloader. The v1 branch gets the raw density and the sync key instead. Both get the
     * store and the bundle directory, which is held in the variable named url.
     */
    SyncController createSyncPipeline(ReactConfig config,
            BundleStore store,
            ReactPushConfig pushConfig,
            VersionInfo versionInfo,
            BaseManifestFetcher fetcher) {
        // Density comes from the host's display metrics, as in createDeviceInfo.
        DisplayMetrics dm = host.getApplication().getResources().getDisplayMetrics();
        float density = dm.density;
        String url = config.getBundleDir();
        String key = config.getSyncKey();
        if (config.isV4()) {
            return new ReactSyncPipelineV4(store,
                    url,
                    config.getServerUrl(),
                    versionInfo,
                    pushConfig,
                    fetcher
            );
        } else {
            return new ReactSyncPipelineV1(store,
                    density,
                    url,
                    key
            );
        }
    }

    BundleUnzipper createUnpacker(BundleStore store,
            ReactConfig config,
            VersionInfo versionInfo) {
        // Unpacks the bundle packaged in the app's raw resources, plus three manifest resources,
        // into the bundle directory. It records results through the shared store and uses 573 as
        // the verifiers do.
        return new ImageZipUnpacker(host.getApplication(),
                versionInfo,
                store,
                R.raw.bundle,
                config.getBundleDir(),
                573,

                R.raw.manifest_split,
                R.raw.meta_manifest,
                R.raw.prepackage_manifest
        );
    }

}
