package com.dalveren.app.react.dagger2;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v0.UpdateChecker;
import com.ixtefen.reactpush.v0.BundleUnzipper;
import com.ixtefen.reactpush.v3.data.VersionInfo;
import com.ixtefen.reactpush.v4.download.BaseManifestFetcher;
import com.ixtefen.reactpush.v4.download.BundleDownloader;
import com.ixtefen.reactpush.v4.sync.LaunchPluginDownloader;
import com.dalveren.addon.actionsheet.ActionSheetAddon;
import com.dalveren.addon.application.ApplicationModules;
import com.dalveren.addon.biometricauth.BiometricAuthPackage;
import com.dalveren.addon.bitracker.BITrackerAddonBase;
import com.dalveren.addon.clipboard.ClipboardPlugin;
import com.dalveren.addon.coinanimation.CoinAnimationPlugin;
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackage;
import com.dalveren.addon.databridge.DataBridgePackage;
import com.dalveren.addon.datapoint.DataPointPackage;
import com.dalveren.addon.datastore.DataStorePackage;
import com.dalveren.addon.digitalsignature.DigitalSignaturePlugin;
import com.dalveren.addon.file.FileBridgeModules;
import com.dalveren.addon.filedownloader.FileDownloaderAddon;
import com.dalveren.addon.filepicker.FilePickerAddon;
import com.dalveren.addon.fileloader.FileLoaderModuleBase;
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
import com.dalveren.addon.share.BaseShareAddon;
import com.dalveren.addon.statusbar.StatusBarAddon;
import com.dalveren.addon.zenbedex.ZenbedexAddon;
import com.dalveren.addon.toast.ToastModule;
import com.dalveren.addon.userinfo.UserInfoModuleBase;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.config.ReactPushConfig;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.firebase.ReactPerformanceTracker;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.sharing.Sharing;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Component for the React layer, built only through Builder from a ReactModule2 and a parent
 * UserComponent. Much of what it hands out is read through the nested providers below, which ask
 * the parent on each call.
 */
public final class ReactComponentImpl implements ReactUserComponent {

    /**
     * This field supplies DataBridgePackage.
     */
    private Provider<DataBridgePackage> dataBridgeAddon;

    private Provider<PhoneNumberAddon> phoneNumberAddon;

    private Provider<AbstractFirebaseTrackerPackage> firebaseTrackerAddon;

    private Provider<ProgressAddon> progressAddon;

    private Provider<ReactConfig> reactConfig;

    private Provider<ZenbedexAddon> zenbedexAddon;

    private Provider<ReactInstanceManager> reactInstanceManagerProvider;

    /**
     * In this group the field names do not match what is supplied. This field holds UpdateChecker
     * instances, reactPushStore holds BundleStore, reactPushDataStore holds VersionInfo, and
     * reactPushSettings holds BundleUnzipper. When wiring, go by the type parameter.
     */
    private Provider<UpdateChecker> reactPushConfig;

    private Provider<BundleStore> reactPushStore;

    private Provider<VersionInfo> reactPushDataStore;

    private Provider<BundleUnzipper> reactPushSettings;

    /**
     * This field supplies DeviceStore, not a store named after the field.
     */
    private Provider<DeviceStore> appDataStore;

    /**
     * This field supplies ReactPushConfig. The field reactConfig above supplies ReactConfig, which
     * is a different type.
     */
    private Provider<ReactPushConfig> reactConfigAProvider;

    private Provider<retrofit2.q> retrofit;

    /**
     * This field supplies BaseManifestFetcher, while reactDownloader supplies BundleDownloader.
     */
    private Provider<BaseManifestFetcher> reactDownloadFactory;

    private Provider<BundleDownloader> reactDownloader;

    /**
     * This field supplies ReactPerformanceTracker. It is unrelated to firebaseTrackerAddon, which
     * supplies AbstractFirebaseTrackerPackage.
     */
    private Provider<ReactPerformanceTracker> firebaseTrackerProvider;

    /**
     * This field supplies LaunchPluginDownloader.
     */
    private Provider<LaunchPluginDownloader> reactPushSyncProvider;

    private Provider<CoinAnimationPlugin> coinAnimationAddon;

    private Provider<FileDownloaderAddon> fileDownloaderAddon;

    private Provider<DataStorePackage> dataStoreAddon;

    private Provider<FileBridgeModules> fileAddon;

    // Providers below delegate to the parent UserComponent.
    private static final class ShareAddonProvider implements Provider<BaseShareAddon> {

        /**
         * The nested providers are static. Each holds only the parent UserComponent, never the
         * enclosing ReactComponentImpl.
         */
        private final UserComponent userComponent;

        /**
         * The reference is stored without a null check. The only path shown, through Builder, has
         * already rejected a null UserComponent.
         */
        ShareAddonProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        /**
         * No instance is kept here, so every get() goes back to the parent. Whether callers see
         * one shared object or a fresh one depends only on how UserComponent supplies it. Caching
         * a result in this class would change that.
         */
        @Override
        public BaseShareAddon get() {
            BaseShareAddon baseShareAddOn = this.userComponent.shareAddon();
            // A null from the parent throws NullPointerException with this message at get() time,
            // not when the provider is created. Every provider below fails the same way, so a
            // missing parent binding only shows up once something asks for it.
            Preconditions.checkNotNull(baseShareAddOn, 
                    "Cannot return null from a non-@Nullable component method");
            return baseShareAddOn;
        }
    }

    /**
     * MediaBrowserPlugin is read through mediaBrowserAddon().
     */
    private static final class MediaBrowserAddonFactory implements Provider<MediaBrowserPlugin> {

        private final UserComponent userComponent;

        MediaBrowserAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public MediaBrowserPlugin get() {
            MediaBrowserPlugin mediaBrowserPlugin = this.userComponent.mediaBrowserAddon();
            Preconditions.checkNotNull(mediaBrowserPlugin, 
                    "Cannot return null from a non-@Nullable component method");
            return mediaBrowserPlugin;
        }
    }

    /**
     * The type is InstalledCheckerBridgeFactory, read through the parent's
     * appInstalledCheckerAddon(). Renaming either side means updating this pairing.
     */
    private static final class InstalledCheckerAddonProvider implements Provider<InstalledCheckerBridgeFactory> {

        private final UserComponent userComponent;

        InstalledCheckerAddonProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public InstalledCheckerBridgeFactory get() {
            InstalledCheckerBridgeFactory installedCheckerBridgeFactory = this.userComponent.appInstalledCheckerAddon();
            Preconditions.checkNotNull(installedCheckerBridgeFactory, 
                    "Cannot return null from a non-@Nullable component method");
            return installedCheckerBridgeFactory;
        }
    }

    /**
     * PrinterModuleFactory is read through printerAddon().
     */
    private static final class PrinterAddonFactory implements Provider<PrinterModuleFactory> {

        private final UserComponent userComponent;

        PrinterAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PrinterModuleFactory get() {
            PrinterModuleFactory printerModuleFactory = this.userComponent.printerAddon();
            Preconditions.checkNotNull(printerModuleFactory, 
                    "Cannot return null from a non-@Nullable component method");
            return printerModuleFactory;
        }
    }

    /**
     * ImagePickerPackage is read through imagePickerAddon().
     */
    private static final class ImagePickerAddonFactory implements Provider<ImagePickerPackage> {

        private final UserComponent userComponent;

        ImagePickerAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ImagePickerPackage get() {
            ImagePickerPackage imagePickerPackage = this.userComponent.imagePickerAddon();
            Preconditions.checkNotNull(imagePickerPackage, 
                    "Cannot return null from a non-@Nullable component method");
            return imagePickerPackage;
        }
    }

    private static final class ActionSheetAddonFactory implements Provider<ActionSheetAddon> {

        private final UserComponent userComponent;

        ActionSheetAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ActionSheetAddon get() {
            ActionSheetAddon actionSheetAddon = this.userComponent.actionSheetAddon();
            Preconditions.checkNotNull(actionSheetAddon, 
                    "Cannot return null from a non-@Nullable component method");
            return actionSheetAddon;
        }
    }

    /**
     * NetworkInfoBridge is read through networkInfoAddon().
     */
    private static final class NetworkInfoAddonFactory implements Provider<NetworkInfoBridge> {

        private final UserComponent userComponent;

        NetworkInfoAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public NetworkInfoBridge get() {
            NetworkInfoBridge networkInfoBridge = this.userComponent.networkInfoAddon();
            Preconditions.checkNotNull(networkInfoBridge, 
                    "Cannot return null from a non-@Nullable component method");
            return networkInfoBridge;
        }
    }

    /**
     * ApplicationModules is read through applicationAddon().
     */
    private static final class ApplicationAddonProvider implements Provider<ApplicationModules> {

        private final UserComponent userComponent;

        ApplicationAddonProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ApplicationModules get() {
            ApplicationModules applicationModules = this.userComponent.applicationAddon();
            Preconditions.checkNotNull(applicationModules, 
                    "Cannot return null from a non-@Nullable component method");
            return applicationModules;
        }
    }

    private static final class ScreenshotAddonFactory implements Provider<ScreenshotFeature> {

        private final UserComponent userComponent;

        ScreenshotAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ScreenshotFeature get() {
            ScreenshotFeature screenshotFeature = this.userComponent.screenshotAddon();
            Preconditions.checkNotNull(screenshotFeature, 
                    "Cannot return null from a non-@Nullable component method");
            return screenshotFeature;
        }
    }

    /**
     * ModelDownloaderPackage is read through auroraModelDownloadAddon() on the parent.
     */
    private static final class AuroraModelDownloadAddonFactory implements Provider<ModelDownloaderPackage> {
        private final UserComponent userComponent;

        AuroraModelDownloadAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ModelDownloaderPackage get() {
            ModelDownloaderPackage modelDownloaderPackage = this.userComponent.auroraModelDownloadAddon();
            Preconditions.checkNotNull(modelDownloaderPackage, 
                    "Cannot return null from a non-@Nullable component method");
            return modelDownloaderPackage;
        }
    }

    /**
     * FirebasePerfFactory is read through firebasePerformanceAddon().
     */
    private static final class FirebasePerformanceAddonFactory implements Provider<FirebasePerfFactory> {

        private final UserComponent userComponent;

        FirebasePerformanceAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public FirebasePerfFactory get() {
            FirebasePerfFactory firebasePerfFactory = this.userComponent.firebasePerformanceAddon();
            Preconditions.checkNotNull(firebasePerfFactory, 
                    "Cannot return null from a non-@Nullable component method");
            return firebasePerfFactory;
        }
    }


    /**
     * DataPointPackage is read through dataPointAddon().
     */
    private static final class DataPointAddonFactory implements Provider<DataPointPackage> {

        private final UserComponent userComponent;

        DataPointAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public DataPointPackage get() {
            DataPointPackage dataPointAddon = this.userComponent.dataPointAddon();
            Preconditions.checkNotNull(dataPointAddon, 
                    "Cannot return null from a non-@Nullable component method");
            return dataPointAddon;
        }
    }

    private static final class LocationAddonFactory implements Provider<LocationAddon> {

        private final UserComponent userComponent;

        LocationAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public LocationAddon get() {
            LocationAddon locationAddon = this.userComponent.locationAddon();
            Preconditions.checkNotNull(locationAddon, 
                    "Cannot return null from a non-@Nullable component method");
            return locationAddon;
        }
    }

    /**
     * FileLoaderModuleBase is read through fileLoaderAddon().
     */
    private static final class FileLoaderAddonProvider implements Provider<FileLoaderModuleBase> {

        private final UserComponent userComponent;

        FileLoaderAddonProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public FileLoaderModuleBase get() {
            FileLoaderModuleBase fileLoaderModuleBase = this.userComponent.fileLoaderAddon();
            Preconditions.checkNotNull(fileLoaderModuleBase, 
                    "Cannot return null from a non-@Nullable component method");
            return fileLoaderModuleBase;
        }
    }

    private static final class InAppUpdateAddonFactory implements Provider<InAppUpdateAddon> {

        private final UserComponent userComponent;

        InAppUpdateAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public InAppUpdateAddon get() {
            InAppUpdateAddon inAppUpdateAddon = this.userComponent.inAppUpdateAddon();
            Preconditions.checkNotNull(inAppUpdateAddon, 
                    "Cannot return null from a non-@Nullable component method");
            return inAppUpdateAddon;
        }
    }

    /**
     * CustomEventFeaturesPackage is read through customEventFeaturesAddon().
     */
    private static final class CustomEventFeaturesAddonFactory implements Provider<CustomEventFeaturesPackage> {

        private final UserComponent userComponent;

        CustomEventFeaturesAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public CustomEventFeaturesPackage get() {
            CustomEventFeaturesPackage customEventFeaturesPackage = this.userComponent.customEventFeaturesAddon();
            Preconditions.checkNotNull(customEventFeaturesPackage, 
                    "Cannot return null from a non-@Nullable component method");
            return customEventFeaturesPackage;
        }
    }

    private static final class DigitalSignatureAddonFactory implements Provider<DigitalSignaturePlugin> {

        private final UserComponent userComponent;

        DigitalSignatureAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public DigitalSignaturePlugin get() {
            DigitalSignaturePlugin digitalSignaturePlugin = this.userComponent.digitalSignatureAddon();
            Preconditions.checkNotNull(digitalSignaturePlugin, 
                    "Cannot return null from a non-@Nullable component method");
            return digitalSignaturePlugin;
        }
    }

    /**
     * BiometricAuthPackage is read through biometricAuthAddon().
     */
    private static final class BiometricAuthAddonFactory implements Provider<BiometricAuthPackage> {

        private final UserComponent userComponent;

        BiometricAuthAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public BiometricAuthPackage get() {
            BiometricAuthPackage biometricAuthAddon = this.userComponent.biometricAuthAddon();
            Preconditions.checkNotNull(biometricAuthAddon, 
                    "Cannot return null from a non-@Nullable component method");
            return biometricAuthAddon;
        }
    }

    /**
     * BITrackerAddonBase is read through biTrackerAddon().
     */
    private static final class BiTrackerAddonFactory implements Provider<BITrackerAddonBase> {

        private final UserComponent userComponent;

        BiTrackerAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public BITrackerAddonBase get() {
            BITrackerAddonBase biTrackerAddonBase = this.userComponent.biTrackerAddon();
            Preconditions.checkNotNull(biTrackerAddonBase, 
                    "Cannot return null from a non-@Nullable component method");
            return biTrackerAddonBase;
        }
    }

    private static final class ClipboardAddonFactory implements Provider<ClipboardPlugin> {

        private final UserComponent userComponent;

        ClipboardAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ClipboardPlugin get() {
            ClipboardPlugin clipboardPlugin = this.userComponent.clipboardAddon();
            Preconditions.checkNotNull(clipboardPlugin, 
                    "Cannot return null from a non-@Nullable component method");
            return clipboardPlugin;
        }
    }

    /**
     * UserInfoModuleBase is read through userInfoAddon().
     */
    private static final class UserInfoAddonFactory implements Provider<UserInfoModuleBase> {

        private final UserComponent userComponent;

        UserInfoAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public UserInfoModuleBase get() {
            UserInfoModuleBase userInfoModuleBase = this.userComponent.userInfoAddon();
            Preconditions.checkNotNull(userInfoModuleBase, 
                    "Cannot return null from a non-@Nullable component method");
            return userInfoModuleBase;
        }
    }

    /**
     * The fully qualified name in the implements clause and the imported StatusBarAddon in get()
     * are the same type.
     */
    private static final class StatusBarAddonFactory implements Provider<com.dalveren.addon.statusbar.StatusBarAddon> {

        private final UserComponent userComponent;

        StatusBarAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public StatusBarAddon get() {
            StatusBarAddon statusBarAddon = this.userComponent.statusBarAddon();
            Preconditions.checkNotNull(statusBarAddon, 
                    "Cannot return null from a non-@Nullable component method");
            return statusBarAddon;
        }
    }

    /**
     * NotifyBridge is read through notifyAddon().
     */
    private static final class NotifyAddonFactory implements Provider<NotifyBridge> {

        private final UserComponent userComponent;

        NotifyAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public NotifyBridge get() {
            NotifyBridge notifyBridge = this.userComponent.notifyAddon();
            Preconditions.checkNotNull(notifyBridge, 
                    "Cannot return null from a non-@Nullable component method");
            return notifyBridge;
        }
    }

    private static final class FilePickerAddonFactory implements Provider<FilePickerAddon> {

        private final UserComponent userComponent;

        FilePickerAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public FilePickerAddon get() {
            FilePickerAddon filePickerAddon = this.userComponent.filePickerAddon();
            Preconditions.checkNotNull(filePickerAddon, 
                    "Cannot return null from a non-@Nullable component method");
            return filePickerAddon;
        }
    }

    /**
     * FileBridgeModules is read through fileAddon(). The outer field fileAddon has the same type.
     */
    private static final class FileAddonFactory implements Provider<FileBridgeModules> {

        private final UserComponent userComponent;

        FileAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public FileBridgeModules get() {
            FileBridgeModules fileAddon = this.userComponent.fileAddon();
            Preconditions.checkNotNull(fileAddon, 
                    "Cannot return null from a non-@Nullable component method");
            return fileAddon;
        }
    }

    /**
     * DataStorePackage is read through dataStoreAddon(). The field dataStoreAddon on the outer
     * class holds a Provider of the same type.
     */
    private static final class DataStoreAddonProvider implements Provider<DataStorePackage> {

        private final UserComponent userComponent;

        DataStoreAddonProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public DataStorePackage get() {
            DataStorePackage dataStoreAddon = this.userComponent.dataStoreAddon();
            Preconditions.checkNotNull(dataStoreAddon, 
                    "Cannot return null from a non-@Nullable component method");
            return dataStoreAddon;
        }
    }

    /**
     * FileDownloaderAddon is read through fileDownloaderAddon(), the same type as the outer field
     * of that name.
     */
    private static final class FileDownloaderAddonFactory implements Provider<FileDownloaderAddon> {

        private final UserComponent userComponent;

        FileDownloaderAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public FileDownloaderAddon get() {
            FileDownloaderAddon fileDownloaderAddon = this.userComponent.fileDownloaderAddon();
            Preconditions.checkNotNull(fileDownloaderAddon, 
                    "Cannot return null from a non-@Nullable component method");
            return fileDownloaderAddon;
        }
    }

    /**
     * CoinAnimationPlugin is read through coinAnimationAddon(), the same type as the outer field
     * of that name.
     */
    private static final class CoinAnimationAddonFactory implements Provider<CoinAnimationPlugin> {

        private final UserComponent userComponent;

        CoinAnimationAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public CoinAnimationPlugin get() {
            CoinAnimationPlugin coinAnimationPlugin = this.userComponent.coinAnimationAddon();
            Preconditions.checkNotNull(coinAnimationPlugin, 
                    "Cannot return null from a non-@Nullable component method");
            return coinAnimationPlugin;
        }
    }

    /**
     * LayoutInspectorBridgeFactory is read through layoutInspectorAddon().
     */
    private static final class LayoutInspectorAddonFactory implements Provider<LayoutInspectorBridgeFactory> {

        private final UserComponent userComponent;

        LayoutInspectorAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public LayoutInspectorBridgeFactory get() {
            LayoutInspectorBridgeFactory layoutInspectorBridgeFactory = this.userComponent.layoutInspectorAddon();
            Preconditions.checkNotNull(layoutInspectorBridgeFactory, 
                    "Cannot return null from a non-@Nullable component method");
            return layoutInspectorBridgeFactory;
        }
    }

    /**
     * The parent method is permissionAddon() in the singular, and it returns PermissionsAddon in
     * the plural.
     */
    private static final class PermissionAddonFactory implements Provider<PermissionsAddon> {

        private final UserComponent userComponent;

        PermissionAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionsAddon get() {
            PermissionsAddon permissionsAddon = this.userComponent.permissionAddon();
            Preconditions.checkNotNull(permissionsAddon, 
                    "Cannot return null from a non-@Nullable component method");
            return permissionsAddon;
        }
    }

    private static final class LoggerAddonFactory implements Provider<LoggerAddon> {

        private final UserComponent userComponent;

        LoggerAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public LoggerAddon get() {
            LoggerAddon loggerAddon = this.userComponent.loggerAddon();
            Preconditions.checkNotNull(loggerAddon, 
                    "Cannot return null from a non-@Nullable component method");
            return loggerAddon;
        }
    }

    /**
     * ToastModule is read through toastAddon().
     */
    private static final class ToastAddonFactory implements Provider<ToastModule> {

        private final UserComponent userComponent;

        ToastAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ToastModule get() {
            ToastModule toastModule = this.userComponent.toastAddon();
            Preconditions.checkNotNull(toastModule, 
                    "Cannot return null from a non-@Nullable component method");
            return toastModule;
        }
    }

    /**
     * ScreenAddon is read through deviceScreenAddOn(), which has a capital O. Look for that
     * spelling when searching the parent.
     */
    private static final class DeviceScreenAddonFactory implements Provider<ScreenAddon> {

        private final UserComponent userComponent;

        DeviceScreenAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ScreenAddon get() {
            ScreenAddon screenAddon = this.userComponent.deviceScreenAddOn();
            Preconditions.checkNotNull(screenAddon, 
                    "Cannot return null from a non-@Nullable component method");
            return screenAddon;
        }
    }

    /**
     * FirebaseIdBridgeFactory is read through firebaseAddon(). FirebasePerformanceAddonFactory
     * above reads a different type, FirebasePerfFactory.
     */
    private static final class FirebaseAddonProvider implements Provider<FirebaseIdBridgeFactory> {

        private final UserComponent userComponent;

        FirebaseAddonProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public FirebaseIdBridgeFactory get() {
            FirebaseIdBridgeFactory firebaseIdBridgeFactory = this.userComponent.firebaseAddon();
            Preconditions.checkNotNull(firebaseIdBridgeFactory, 
                    "Cannot return null from a non-@Nullable component method");
            return firebaseIdBridgeFactory;
        }
    }

    /**
     * FeatureToggleManager is read from the parent on every get(), the same as the addon
     * providers.
     */
    private static final class FeatureToggleManagerFactory implements Provider<FeatureToggleManager> {

        private final UserComponent userComponent;

        FeatureToggleManagerFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public FeatureToggleManager get() {
            FeatureToggleManager featureToggleManager = this.userComponent.featureToggleManager();
            Preconditions.checkNotNull(featureToggleManager, 
                    "Cannot return null from a non-@Nullable component method");
            return featureToggleManager;
        }
    }

    /**
     * OkHttpClient is read from the parent's okHttpClient() on each get().
     */
    private static final class OkHttpClientFactory2 implements Provider<OkHttpClient> {

        private final UserComponent userComponent;

        OkHttpClientFactory2(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public OkHttpClient get() {
            OkHttpClient okHttpClient = this.userComponent.okHttpClient();
            Preconditions.checkNotNull(okHttpClient, 
                    "Cannot return null from a non-@Nullable component method");
            return okHttpClient;
        }
    }

    private static final class SharingProvider implements Provider<Sharing> {

        private final UserComponent userComponent;

        SharingProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Sharing get() {
            Sharing sharing = this.userComponent.sharing();
            Preconditions.checkNotNull(sharing, 
                    "Cannot return null from a non-@Nullable component method");
            return sharing;
        }
    }

    private static final class ActionTrackerFactory implements Provider<ActionTracker> {

        private final UserComponent userComponent;

        ActionTrackerFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ActionTracker get() {
            ActionTracker actionTracker = this.userComponent.actionTracker();
            Preconditions.checkNotNull(actionTracker, 
                    "Cannot return null from a non-@Nullable component method");
            return actionTracker;
        }
    }

    /**
     * The type is NetworkEventBus, but the parent method is dataEventBus().
     */
    private static final class DataEventBusFactory implements Provider<NetworkEventBus> {

        private final UserComponent userComponent;

        DataEventBusFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public NetworkEventBus get() {
            NetworkEventBus dataEventBus = this.userComponent.dataEventBus();
            Preconditions.checkNotNull(dataEventBus, 
                    "Cannot return null from a non-@Nullable component method");
            return dataEventBus;
        }
    }

    /**
     * ForbiddenZoneStore, LoginStore and SettingConfigStore in the providers below all come from
     * the parent, one parent method per store.
     */
    private static final class ForbiddenZoneStoreFactory implements Provider<ForbiddenZoneStore> {

        private final UserComponent userComponent;

        ForbiddenZoneStoreFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ForbiddenZoneStore get() {
            ForbiddenZoneStore forbiddenZoneStore = this.userComponent.forbiddenZoneStore();
            Preconditions.checkNotNull(forbiddenZoneStore, 
                    "Cannot return null from a non-@Nullable component method");
            return forbiddenZoneStore;
        }
    }

    private static final class LoginStoreFactory implements Provider<LoginStore> {

        private final UserComponent userComponent;

        LoginStoreFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public LoginStore get() {
            LoginStore loginStore = this.userComponent.loginStore();
            Preconditions.checkNotNull(loginStore, 
                    "Cannot return null from a non-@Nullable component method");
            return loginStore;
        }
    }

    private static final class SettingConfigStoreFactory implements Provider<SettingConfigStore> {

        private final UserComponent userComponent;

        SettingConfigStoreFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public SettingConfigStore get() {
            SettingConfigStore settingConfigStore = this.userComponent.settingConfigStore();
            Preconditions.checkNotNull(settingConfigStore, 
                    "Cannot return null from a non-@Nullable component method");
            return settingConfigStore;
        }
    }

    public static final class Builder {

        private ReactModule2 reactModule2;

        private UserComponent userComponent;

        /**
         * A null module throws NullPointerException here, at the call, rather than later in
         * build(). Calling this again replaces the earlier module, and the last value wins.
         */
        public Builder module(ReactModule2 reactModule2) {
            this.reactModule2 = Preconditions.checkNotNull(reactModule2);
            return this;
        }

        /**
         * Same rule as module(): null is rejected immediately, a second call overwrites the first,
         * and the builder is returned for chaining.
         */
        public Builder setUserComponent(UserComponent userComponent) {
            this.userComponent = Preconditions.checkNotNull(userComponent);
            return this;
        }

        /**
         * Both inputs are checked, reactModule2 first. If neither was set, the
         * IllegalStateException names ReactModule2 and not UserComponent. Each call makes a new
         * ReactComponentImpl. The builder is not cleared afterwards, so calling build() again
         * gives another component over the same module and parent.
         */
        public ReactUserComponent build() {
            Preconditions.checkBuilderRequirement(reactModule2, ReactModule2.class);
            Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
            return new ReactComponentImpl(reactModule2, userComponent);
        }

        /**
         * Only code inside ReactComponentImpl can create a Builder.
         */
        private Builder() {}
    }
}
