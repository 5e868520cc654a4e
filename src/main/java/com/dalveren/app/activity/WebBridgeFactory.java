/*
 * Builds a WebBridge for dependency injection from an ActivityModule and forty-one addon
 * providers. The constructor and create only store references, and nothing is resolved until
 * get(). get() pulls an instance from every provider in a fixed order and passes them to
 * provideWebBridge, which hands them unchanged to module.createWebBridge and rejects a null
 * result. The same forty-one addons appear in the same order in the fields, the constructor,
 * create, provideWebBridge and the get() call, and adding or removing an addon means keeping all
 * of these aligned.
 */
package com.dalveren.app.activity;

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
import com.dalveren.app.web.bridge.WebBridge;
import com.dalveren.sharing.Sharing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger's Factory extends javax.inject.Provider, so an instance can be passed wherever a
 * Provider<WebBridge> is expected, and get() can be called any number of times.
 */
public final class WebBridgeFactory implements Factory<WebBridge> {
    /**
     * Supplies createWebBridge; it is stored as given and first dereferenced inside
     * provideWebBridge, after every addon provider has already been resolved, so a null module
     * surfaces late, as a NullPointerException from that call.
     */
    private final ActivityModule module;
    /**
     * Each addon is held as a Provider rather than an instance, so none is created or looked up
     * when the factory is built, only when get() runs.
     */
    private final Provider<FirebaseIdBridgeFactory> firebaseIdAddon;
    private final Provider<ScreenAddon> screenAddon;
    private final Provider<ToastModule> toastAddon;
    private final Provider<LoggerAddon> loggerAddon;
    private final Provider<PermissionsAddon> permissionsAddon;
    private final Provider<LayoutInspectorBridgeFactory> layoutInspectorAddon;
    private final Provider<CoinAnimationPlugin> coinAnimationAddon;
    private final Provider<FileDownloaderAddon> fileDownloaderAddon;
    private final Provider<DataStorePackage> dataStoreAddon;
    private final Provider<FileBridgeModules> fileAddon;
    /**
     * Named sharingProvider, unlike its neighbours, but handled the same way: its Sharing instance
     * is the eleventh addon argument, counting firebaseIdAddon as the first.
     */
    private final Provider<Sharing> sharingProvider;
    private final Provider<StatusBarAddon> statusBarAddon;
    private final Provider<UserInfoModuleBase> userInfoAddon;
    private final Provider<ClipboardPlugin> clipboardAddon;
    private final Provider<AuthenticationPackage> authenticationAddon;
    private final Provider<BITrackerAddonBase> biTrackerAddon;
    private final Provider<FilePickerFactory> filePickerAddon;
    private final Provider<FilePreviewBridgeFactory> filePreviewAddon;
    private final Provider<BiometricAuthPackage> biometricAuthAddon;
    private final Provider<DigitalSignaturePlugin> digitalSignatureAddon;
    private final Provider<InAppUpdateAddon> inAppUpdateAddon;
    private final Provider<FileLoaderModuleBase> fileLoaderAddon;
    private final Provider<LocationAddon> locationAddon;
    private final Provider<DataPointPackage> dataPointAddon;
    private final Provider<FirebasePerfFactory> firebasePerfAddon;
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
    private final Provider<AbstractFirebaseTrackerPackage> firebaseTrackerAddon;
    private final Provider<ShakeBridgeFactory> shakeAddon;
    private final Provider<ProgressAddon> progressAddon;
    /**
     * Last field and last argument, so its get() runs only after the other forty providers have
     * returned.
     */
    private final Provider<ZenbedexAddon> zenbedexAddon;

    /**
     * Stores all forty-two arguments without checks, so a null Provider is not caught here; get()
     * throws NullPointerException on reaching it, after the providers before it in the list have
     * already been resolved.
     */
    public WebBridgeFactory(ActivityModule module, Provider<FirebaseIdBridgeFactory> firebaseIdAddon, Provider<ScreenAddon> screenAddon, Provider<ToastModule> toastAddon, Provider<LoggerAddon> loggerAddon, Provider<PermissionsAddon> permissionsAddon, Provider<LayoutInspectorBridgeFactory> layoutInspectorAddon, Provider<CoinAnimationPlugin> coinAnimationAddon, Provider<FileDownloaderAddon> fileDownloaderAddon, Provider<DataStorePackage> dataStoreAddon, Provider<FileBridgeModules> fileAddon, Provider<Sharing> sharingProvider, Provider<StatusBarAddon> statusBarAddon, Provider<UserInfoModuleBase> userInfoAddon, Provider<ClipboardPlugin> clipboardAddon, Provider<AuthenticationPackage> authenticationAddon, Provider<BITrackerAddonBase> biTrackerAddon, Provider<FilePickerFactory> filePickerAddon, Provider<FilePreviewBridgeFactory> filePreviewAddon, Provider<BiometricAuthPackage> biometricAuthAddon, Provider<DigitalSignaturePlugin> digitalSignatureAddon, Provider<InAppUpdateAddon> inAppUpdateAddon, Provider<FileLoaderModuleBase> fileLoaderAddon, Provider<LocationAddon> locationAddon, Provider<DataPointPackage> dataPointAddon, Provider<FirebasePerfFactory> firebasePerfAddon, Provider<ModelDownloaderPackage> modelDownloaderAddon, Provider<ScreenshotFeature> screenshotAddon, Provider<ApplicationModules> applicationAddon, Provider<NetworkInfoBridge> networkInfoAddon, Provider<ActionSheetAddon> actionSheetAddon, Provider<ImagePickerPackage> imagePickerAddon, Provider<PrinterModuleFactory> printerAddon, Provider<InstalledCheckerBridgeFactory> installedCheckerAddon, Provider<MediaBrowserPlugin> mediaBrowserAddon, Provider<BaseShareAddon> shareAddon, Provider<ContactPickerBase> contactPickerAddon, Provider<DataBridgePackage> dataBridgeAddon, Provider<AbstractFirebaseTrackerPackage> firebaseTrackerAddon, Provider<ShakeBridgeFactory> shakeAddon, Provider<ProgressAddon> progressAddon, Provider<ZenbedexAddon> zenbedexAddon) {
        // Each assignment copies one parameter into the same-named field, and no provider's get()
        // is called here, so building the factory cannot fail because an addon cannot be built.
        this.module = module;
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
        this.sharingProvider = sharingProvider;
        this.statusBarAddon = statusBarAddon;
        this.userInfoAddon = userInfoAddon;
        this.clipboardAddon = clipboardAddon;
        this.authenticationAddon = authenticationAddon;
        this.biTrackerAddon = biTrackerAddon;
        this.filePickerAddon = filePickerAddon;
        this.filePreviewAddon = filePreviewAddon;
        this.biometricAuthAddon = biometricAuthAddon;
        this.digitalSignatureAddon = digitalSignatureAddon;
        this.inAppUpdateAddon = inAppUpdateAddon;
        this.fileLoaderAddon = fileLoaderAddon;
        this.locationAddon = locationAddon;
        this.dataPointAddon = dataPointAddon;
        this.firebasePerfAddon = firebasePerfAddon;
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
        this.firebaseTrackerAddon = firebaseTrackerAddon;
        this.shakeAddon = shakeAddon;
        this.progressAddon = progressAddon;
        this.zenbedexAddon = zenbedexAddon;
    }

    /**
     * Static entry point with the same parameter list as the constructor, returning a fresh
     * factory on each call. Every Provider has a different type argument, so passing two of them
     * in swapped positions fails to compile rather than wiring the wrong addon.
     */
    public static WebBridgeFactory create(ActivityModule module, Provider<FirebaseIdBridgeFactory> firebaseIdAddon, Provider<ScreenAddon> screenAddon, Provider<ToastModule> toastAddon, Provider<LoggerAddon> loggerAddon, Provider<PermissionsAddon> permissionsAddon, Provider<LayoutInspectorBridgeFactory> layoutInspectorAddon, Provider<CoinAnimationPlugin> coinAnimationAddon, Provider<FileDownloaderAddon> fileDownloaderAddon, Provider<DataStorePackage> dataStoreAddon, Provider<FileBridgeModules> fileAddon, Provider<Sharing> sharingProvider, Provider<StatusBarAddon> statusBarAddon, Provider<UserInfoModuleBase> userInfoAddon, Provider<ClipboardPlugin> clipboardAddon, Provider<AuthenticationPackage> authenticationAddon, Provider<BITrackerAddonBase> biTrackerAddon, Provider<FilePickerFactory> filePickerAddon, Provider<FilePreviewBridgeFactory> filePreviewAddon, Provider<BiometricAuthPackage> biometricAuthAddon, Provider<DigitalSignaturePlugin> digitalSignatureAddon, Provider<InAppUpdateAddon> inAppUpdateAddon, Provider<FileLoaderModuleBase> fileLoaderAddon, Provider<LocationAddon> locationAddon, Provider<DataPointPackage> dataPointAddon, Provider<FirebasePerfFactory> firebasePerfAddon, Provider<ModelDownloaderPackage> modelDownloaderAddon, Provider<ScreenshotFeature> screenshotAddon, Provider<ApplicationModules> applicationAddon, Provider<NetworkInfoBridge> networkInfoAddon, Provider<ActionSheetAddon> actionSheetAddon, Provider<ImagePickerPackage> imagePickerAddon, Provider<PrinterModuleFactory> printerAddon, Provider<InstalledCheckerBridgeFactory> installedCheckerAddon, Provider<MediaBrowserPlugin> mediaBrowserAddon, Provider<BaseShareAddon> shareAddon, Provider<ContactPickerBase> contactPickerAddon, Provider<DataBridgePackage> dataBridgeAddon, Provider<AbstractFirebaseTrackerPackage> firebaseTrackerAddon, Provider<ShakeBridgeFactory> shakeAddon, Provider<ProgressAddon> progressAddon, Provider<ZenbedexAddon> zenbedexAddon) {
        // Forwards all forty-two arguments positionally, so this list must change in step with the
        // constructor's whenever an addon is added or removed.
        return new WebBridgeFactory(module, firebaseIdAddon, screenAddon, toastAddon, loggerAddon, permissionsAddon, layoutInspectorAddon, coinAnimationAddon, fileDownloaderAddon, dataStoreAddon, fileAddon, sharingProvider, statusBarAddon, userInfoAddon, clipboardAddon, authenticationAddon, biTrackerAddon, filePickerAddon, filePreviewAddon, biometricAuthAddon, digitalSignatureAddon, inAppUpdateAddon, fileLoaderAddon, locationAddon, dataPointAddon, firebasePerfAddon, modelDownloaderAddon, screenshotAddon, applicationAddon, networkInfoAddon, actionSheetAddon, imagePickerAddon, printerAddon, installedCheckerAddon, mediaBrowserAddon, shareAddon, contactPickerAddon, dataBridgeAddon, firebaseTrackerAddon, shakeAddon, progressAddon, zenbedexAddon);
    }

    /**
     * Static so a bridge can be built from instances already in hand, without any Provider; it
     * adds no logic beyond forwarding the forty-one addons in order and checking the result.
     */
    public static WebBridge provideWebBridge(ActivityModule module, FirebaseIdBridgeFactory firebaseIdAddon, ScreenAddon screenAddon, ToastModule toastAddon, LoggerAddon loggerAddon, PermissionsAddon permissionsAddon, LayoutInspectorBridgeFactory layoutInspectorAddon, CoinAnimationPlugin coinAnimationAddon, FileDownloaderAddon fileDownloaderAddon, DataStorePackage dataStoreAddon, FileBridgeModules fileAddon, Sharing sharingProvider, StatusBarAddon statusBarAddon, UserInfoModuleBase userInfoAddon, ClipboardPlugin clipboardAddon, AuthenticationPackage authenticationAddon, BITrackerAddonBase biTrackerAddon, FilePickerFactory filePickerAddon, FilePreviewBridgeFactory filePreviewAddon, BiometricAuthPackage biometricAuthAddon, DigitalSignaturePlugin digitalSignatureAddon, InAppUpdateAddon inAppUpdateAddon, FileLoaderModuleBase fileLoaderAddon, LocationAddon locationAddon, DataPointPackage dataPointAddon, FirebasePerfFactory firebasePerfAddon, ModelDownloaderPackage modelDownloaderAddon, ScreenshotFeature screenshotAddon, ApplicationModules applicationAddon, NetworkInfoBridge networkInfoAddon, ActionSheetAddon actionSheetAddon, ImagePickerPackage imagePickerAddon, PrinterModuleFactory printerAddon, InstalledCheckerBridgeFactory installedCheckerAddon, MediaBrowserPlugin mediaBrowserAddon, BaseShareAddon shareAddon, ContactPickerBase contactPickerAddon, DataBridgePackage dataBridgeAddon, AbstractFirebaseTrackerPackage firebaseTrackerAddon, ShakeBridgeFactory shakeAddon, ProgressAddon progressAddon, ZenbedexAddon zenbedexAddon) {
        // Preconditions.checkNotNull returns the value when it is non-null and otherwise throws
        // NullPointerException with this message, so neither this method nor get() ever returns
        // null.
        return Preconditions.checkNotNull(module.createWebBridge(firebaseIdAddon, screenAddon, toastAddon, loggerAddon, permissionsAddon, layoutInspectorAddon, coinAnimationAddon, fileDownloaderAddon, dataStoreAddon, fileAddon, sharingProvider, statusBarAddon, userInfoAddon, clipboardAddon, authenticationAddon, biTrackerAddon, filePickerAddon, filePreviewAddon, biometricAuthAddon, digitalSignatureAddon, inAppUpdateAddon, fileLoaderAddon, locationAddon, dataPointAddon, firebasePerfAddon, modelDownloaderAddon, screenshotAddon, applicationAddon, networkInfoAddon, actionSheetAddon, imagePickerAddon, printerAddon, installedCheckerAddon, mediaBrowserAddon, shareAddon, contactPickerAddon, dataBridgeAddon, firebaseTrackerAddon, shakeAddon, progressAddon, zenbedexAddon), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * No result is kept between calls: each get() resolves all forty-one providers again and asks
     * the module for another bridge, so whether two calls share a WebBridge depends on what
     * createWebBridge returns.
     */
    @Override
    public WebBridge get() {
        // Java evaluates arguments left to right, so the providers are resolved in declaration
        // order, from firebaseIdAddon through zenbedexAddon. If any get() throws, the remaining
        // providers are not resolved and createWebBridge is never called.
        return provideWebBridge(module, firebaseIdAddon.get(), screenAddon.get(), toastAddon.get(), loggerAddon.get(), permissionsAddon.get(), layoutInspectorAddon.get(), coinAnimationAddon.get(), fileDownloaderAddon.get(), dataStoreAddon.get(), fileAddon.get(), sharingProvider.get(), statusBarAddon.get(), userInfoAddon.get(), clipboardAddon.get(), authenticationAddon.get(), biTrackerAddon.get(), filePickerAddon.get(), filePreviewAddon.get(), biometricAuthAddon.get(), digitalSignatureAddon.get(), inAppUpdateAddon.get(), fileLoaderAddon.get(), locationAddon.get(), dataPointAddon.get(), firebasePerfAddon.get(), modelDownloaderAddon.get(), screenshotAddon.get(), applicationAddon.get(), networkInfoAddon.get(), actionSheetAddon.get(), imagePickerAddon.get(), printerAddon.get(), installedCheckerAddon.get(), mediaBrowserAddon.get(), shareAddon.get(), contactPickerAddon.get(), dataBridgeAddon.get(), firebaseTrackerAddon.get(), shakeAddon.get(), progressAddon.get(), zenbedexAddon.get());
    }
}
