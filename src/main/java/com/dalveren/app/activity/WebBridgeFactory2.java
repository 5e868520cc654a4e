/*
 * Supplies the activity's WebBridgeRegistry through Dagger. The factory pulls one object from each
 * of its providers and hands them, with its ActivityModule, to a single module method that
 * assembles the registry. create is a plain alternative to the constructor. provideBridge makes
 * the module call directly when the caller already holds every object. One fixed sequence of forty
 * bridge types is repeated in the fields, the constructor, create, get and provideBridge, and all
 * five must stay in step with createWebBridgeSet's parameters. Every field is final, so nothing
 * changes after construction.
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
import com.dalveren.addon.imagepicker.ImagePickerPackage;
import com.dalveren.addon.inappupdate.InAppUpdateAddon;
import com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory;
import com.dalveren.addon.layoutinspector.LayoutInspectorBridgeFactory;
import com.dalveren.addon.location.LocationAddon;
import com.dalveren.addon.logger.LoggerAddon;
import com.dalveren.addon.modeldownloader.ModelDownloaderPackage;
import com.dalveren.addon.networkinfo.NetworkInfoBridge;
import com.dalveren.addon.notify.bridge.NotifyBridge;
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
import com.dalveren.sharing.Sharing;
import com.dalveren.web.sdk.bridge.internal.registry.WebBridgeRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for WebBridgeRegistry. It builds no bridge itself. It holds an ActivityModule and
 * forty providers, and each get() resolves all of them and passes the results to
 * ActivityModule.createWebBridgeSet. Nothing is cached here, so whether repeated calls share
 * instances depends on the providers and on the module method.
 */
public final class WebBridgeFactory2 implements Factory<WebBridgeRegistry> {
    /**
     * The module whose createWebBridgeSet does the actual construction; it stays fixed for
     * the life of this factory.
     */
    private final ActivityModule module;

    /**
     * Argument 1 of createWebBridgeSet; get() resolves it first, so if it throws, none of the
     * other providers run.
     */
    private final Provider<FirebaseIdBridgeFactory> firebaseIdProvider;

    /**
     * Argument 2; resolved right after the FirebaseIdBridgeFactory provider on every get().
     */
    private final Provider<ScreenAddon> screenProvider;

    /**
     * Argument 3 of createWebBridgeSet, resolved third in get().
     */
    private final Provider<ToastModule> toastProvider;

    /**
     * Argument 4; its position in get() and provideBridge must match the module method's fourth
     * parameter.
     */
    private final Provider<LoggerAddon> loggerProvider;

    /**
     * Argument 5, resolved after the four providers above it on each call.
     */
    private final Provider<PermissionsAddon> permissionsProvider;

    /**
     * Argument 6 of createWebBridgeSet.
     */
    private final Provider<LayoutInspectorBridgeFactory> layoutInspectorProvider;

    /**
     * Argument 7; if it throws, the six objects already built in that call go unused.
     */
    private final Provider<CoinAnimationPlugin> coinAnimationProvider;

    /**
     * Argument 8; distinct from fileProvider (argument 10) and fileLoaderProvider (argument 23),
     * which carry other types.
     */
    private final Provider<FileDownloaderAddon> fileDownloaderProvider;

    /**
     * Argument 9 of createWebBridgeSet.
     */
    private final Provider<DataStorePackage> dataStoreProvider;

    /**
     * Argument 10; typed FileBridgeModules.
     */
    private final Provider<FileBridgeModules> fileProvider;

    /**
     * Argument 11, a Sharing object; separate from shareProvider at argument 35, which supplies
     * BaseShareAddon.
     */
    private final Provider<Sharing> sharingProvider;

    /**
     * Argument 12 of createWebBridgeSet.
     */
    private final Provider<NotifyBridge> notifyBridgeProvider;

    /**
     * Argument 13, resolved after NotifyBridge and before UserInfoModuleBase.
     */
    private final Provider<StatusBarAddon> statusBarProvider;

    /**
     * Argument 14; typed as UserInfoModuleBase, so the module receives whatever object the binding
     * for that type yields.
     */
    private final Provider<UserInfoModuleBase> userInfoProvider;

    /**
     * Argument 15 of createWebBridgeSet.
     */
    private final Provider<ClipboardPlugin> clipboardProvider;

    /**
     * Argument 16; sits before the BITrackerAddonBase provider in every argument list of this
     * class.
     */
    private final Provider<AuthenticationPackage> authenticationProvider;

    /**
     * Argument 17; as with the other base types here, the module sees only the declared type
     * BITrackerAddonBase.
     */
    private final Provider<BITrackerAddonBase> biTrackerProvider;

    /**
     * Argument 18, resolved before the FilePreviewBridgeFactory provider.
     */
    private final Provider<FilePickerFactory> filePickerProvider;

    /**
     * Argument 19 of createWebBridgeSet.
     */
    private final Provider<FilePreviewBridgeFactory> filePreviewProvider;

    /**
     * Argument 20; nineteen providers have already run when it is resolved.
     */
    private final Provider<BiometricAuthPackage> biometricAuthProvider;

    /**
     * Argument 21 of createWebBridgeSet.
     */
    private final Provider<DigitalSignaturePlugin> digitalSignatureProvider;

    /**
     * Argument 22, resolved after DigitalSignaturePlugin.
     */
    private final Provider<InAppUpdateAddon> inAppUpdateProvider;

    /**
     * Argument 23; a FileLoaderModuleBase, distinct in type from the other file-related providers
     * at arguments 8 and 10.
     */
    private final Provider<FileLoaderModuleBase> fileLoaderProvider;

    /**
     * Argument 24 of createWebBridgeSet.
     */
    private final Provider<LocationAddon> locationProvider;

    /**
     * Argument 25, resolved before FirebasePerfFactory.
     */
    private final Provider<DataPointPackage> dataPointProvider;

    /**
     * Argument 26; a different type and slot from firebaseIdProvider, which is argument 1.
     */
    private final Provider<FirebasePerfFactory> firebasePerfProvider;

    /**
     * Argument 27 of createWebBridgeSet.
     */
    private final Provider<ModelDownloaderPackage> modelDownloaderProvider;

    /**
     * Argument 28, resolved after ModelDownloaderPackage.
     */
    private final Provider<ScreenshotFeature> screenshotProvider;

    /**
     * Argument 29; supplies ApplicationModules.
     */
    private final Provider<ApplicationModules> applicationProvider;

    /**
     * Argument 30 of createWebBridgeSet; thirty objects exist once it has been resolved.
     */
    private final Provider<NetworkInfoBridge> networkInfoProvider;

    /**
     * Argument 31.
     */
    private final Provider<ActionSheetAddon> actionSheetProvider;

    /**
     * Argument 32, resolved before the PrinterModuleFactory provider.
     */
    private final Provider<ImagePickerPackage> imagePickerProvider;

    /**
     * Argument 33 of createWebBridgeSet.
     */
    private final Provider<PrinterModuleFactory> printerProvider;

    /**
     * Argument 34, resolved after PrinterModuleFactory.
     */
    private final Provider<InstalledCheckerBridgeFactory> installedCheckerProvider;

    /**
     * Argument 35, a BaseShareAddon; distinct from sharingProvider at argument 11.
     */
    private final Provider<BaseShareAddon> shareProvider;

    /**
     * Argument 36 of createWebBridgeSet.
     */
    private final Provider<ContactPickerBase> contactPickerProvider;

    /**
     * Argument 37, resolved before ShakeBridgeFactory.
     */
    private final Provider<DataBridgePackage> dataBridgeProvider;

    /**
     * Argument 38 of createWebBridgeSet.
     */
    private final Provider<ShakeBridgeFactory> shakeProvider;

    /**
     * Argument 39, the second-to-last provider resolved.
     */
    private final Provider<ProgressAddon> progressProvider;

    /**
     * Argument 40 and resolved last; if it throws, the thirty-nine objects already obtained in
     * that call are dropped and no registry is built.
     */
    private final Provider<ZenbedexAddon> zenbedexProvider;

    /**
     * Only stores references. No provider is called and nothing is checked, so a null provider
     * surfaces as a NullPointerException on the first get(), not here. All forty provider types
     * differ, so assigning one to the wrong field fails to compile.
     */
    public WebBridgeFactory2(ActivityModule module,
                             Provider<FirebaseIdBridgeFactory> firebaseIdProvider,
                             Provider<ScreenAddon> screenProvider,
                             Provider<ToastModule> toastProvider,
                             Provider<LoggerAddon> loggerProvider,
                             Provider<PermissionsAddon> permissionsProvider,
                             Provider<LayoutInspectorBridgeFactory> layoutInspectorProvider,
                             Provider<CoinAnimationPlugin> coinAnimationProvider,
                             Provider<FileDownloaderAddon> fileDownloaderProvider,
                             Provider<DataStorePackage> dataStoreProvider,
                             Provider<FileBridgeModules> fileProvider,
                             Provider<Sharing> sharingProvider,
                             Provider<NotifyBridge> notifyBridgeProvider,
                             Provider<StatusBarAddon> statusBarProvider,
                             Provider<UserInfoModuleBase> userInfoProvider,
                             Provider<ClipboardPlugin> clipboardProvider,
                             Provider<AuthenticationPackage> authenticationProvider,
                             Provider<BITrackerAddonBase> biTrackerProvider,
                             Provider<FilePickerFactory> filePickerProvider,
                             Provider<FilePreviewBridgeFactory> filePreviewProvider,
                             Provider<BiometricAuthPackage> biometricAuthProvider,
                             Provider<DigitalSignaturePlugin> digitalSignatureProvider,
                             Provider<InAppUpdateAddon> inAppUpdateProvider,
                             Provider<FileLoaderModuleBase> fileLoaderProvider,
                             Provider<LocationAddon> locationProvider,
                             Provider<DataPointPackage> dataPointProvider,
                             Provider<FirebasePerfFactory> firebasePerfProvider,
                             Provider<ModelDownloaderPackage> modelDownloaderProvider,
                             Provider<ScreenshotFeature> screenshotProvider,
                             Provider<ApplicationModules> applicationProvider,
                             Provider<NetworkInfoBridge> networkInfoProvider,
                             Provider<ActionSheetAddon> actionSheetProvider,
                             Provider<ImagePickerPackage> imagePickerProvider,
                             Provider<PrinterModuleFactory> printerProvider,
                             Provider<InstalledCheckerBridgeFactory> installedCheckerProvider,
                             Provider<BaseShareAddon> shareProvider,
                             Provider<ContactPickerBase> contactPickerProvider,
                             Provider<DataBridgePackage> dataBridgeProvider,
                             Provider<ShakeBridgeFactory> shakeProvider,
                             Provider<ProgressAddon> progressProvider,
                             Provider<ZenbedexAddon> zenbedexProvider) {
        // module is not checked either; a null module fails only after all forty providers have
        // been resolved, when provideBridge calls createWebBridgeSet on it.
        this.module = module;

        this.firebaseIdProvider = firebaseIdProvider;

        this.screenProvider = screenProvider;

        this.toastProvider = toastProvider;

        this.loggerProvider = loggerProvider;

        this.permissionsProvider = permissionsProvider;

        this.layoutInspectorProvider = layoutInspectorProvider;

        this.coinAnimationProvider = coinAnimationProvider;

        this.fileDownloaderProvider = fileDownloaderProvider;

        this.dataStoreProvider = dataStoreProvider;

        this.fileProvider = fileProvider;

        this.sharingProvider = sharingProvider;

        this.notifyBridgeProvider = notifyBridgeProvider;

        this.statusBarProvider = statusBarProvider;

        this.userInfoProvider = userInfoProvider;

        this.clipboardProvider = clipboardProvider;

        this.authenticationProvider = authenticationProvider;

        this.biTrackerProvider = biTrackerProvider;

        this.filePickerProvider = filePickerProvider;

        this.filePreviewProvider = filePreviewProvider;

        this.biometricAuthProvider = biometricAuthProvider;

        this.digitalSignatureProvider = digitalSignatureProvider;

        this.inAppUpdateProvider = inAppUpdateProvider;

        this.fileLoaderProvider = fileLoaderProvider;

        this.locationProvider = locationProvider;

        this.dataPointProvider = dataPointProvider;

        this.firebasePerfProvider = firebasePerfProvider;

        this.modelDownloaderProvider = modelDownloaderProvider;

        this.screenshotProvider = screenshotProvider;

        this.applicationProvider = applicationProvider;

        this.networkInfoProvider = networkInfoProvider;

        this.actionSheetProvider = actionSheetProvider;

        this.imagePickerProvider = imagePickerProvider;

        this.printerProvider = printerProvider;

        this.installedCheckerProvider = installedCheckerProvider;

        this.shareProvider = shareProvider;

        this.contactPickerProvider = contactPickerProvider;

        this.dataBridgeProvider = dataBridgeProvider;

        this.shakeProvider = shakeProvider;

        this.progressProvider = progressProvider;

        this.zenbedexProvider = zenbedexProvider;
    }

    /**
     * Every provider is resolved on each call, left to right in the listed order, even for bridges
     * a page never uses. If any provider throws, the exception propagates and no WebBridgeRegistry
     * is returned, though providers earlier in the list may already have built their objects.
     */
    @Override
    public WebBridgeRegistry get() {
        // Java evaluates these arguments left to right, so this argument order is the resolution
        // order. Moving a call also moves its value into another parameter slot of provideBridge.
        return provideBridge(module, firebaseIdProvider.get(), screenProvider.get(), toastProvider.get(), loggerProvider.get(), permissionsProvider.get(), layoutInspectorProvider.get(), coinAnimationProvider.get(), fileDownloaderProvider.get(), dataStoreProvider.get(), fileProvider.get(), sharingProvider.get(), notifyBridgeProvider.get(), statusBarProvider.get(), userInfoProvider.get(), clipboardProvider.get(), authenticationProvider.get(), biTrackerProvider.get(), filePickerProvider.get(), filePreviewProvider.get(), biometricAuthProvider.get(), digitalSignatureProvider.get(), inAppUpdateProvider.get(), fileLoaderProvider.get(), locationProvider.get(), dataPointProvider.get(), firebasePerfProvider.get(), modelDownloaderProvider.get(), screenshotProvider.get(), applicationProvider.get(), networkInfoProvider.get(), actionSheetProvider.get(), imagePickerProvider.get(), printerProvider.get(), installedCheckerProvider.get(), shareProvider.get(), contactPickerProvider.get(), dataBridgeProvider.get(), shakeProvider.get(), progressProvider.get(), zenbedexProvider.get());
    }

    /**
     * Same as calling the constructor: it adds no check or caching and takes the arguments in the
     * identical order.
     */
    public static WebBridgeFactory2 create(ActivityModule module,
                                           Provider<FirebaseIdBridgeFactory> firebaseIdProvider,
                                           Provider<ScreenAddon> screenProvider,
                                           Provider<ToastModule> toastProvider,
                                           Provider<LoggerAddon> loggerProvider,
                                           Provider<PermissionsAddon> permissionsProvider,
                                           Provider<LayoutInspectorBridgeFactory> layoutInspectorProvider,
                                           Provider<CoinAnimationPlugin> coinAnimationProvider,
                                           Provider<FileDownloaderAddon> fileDownloaderProvider,
                                           Provider<DataStorePackage> dataStoreProvider,
                                           Provider<FileBridgeModules> fileProvider,
                                           Provider<Sharing> sharingProvider,
                                           Provider<NotifyBridge> notifyBridgeProvider,
                                           Provider<StatusBarAddon> statusBarProvider,
                                           Provider<UserInfoModuleBase> userInfoProvider,
                                           Provider<ClipboardPlugin> clipboardProvider,
                                           Provider<AuthenticationPackage> authenticationProvider,
                                           Provider<BITrackerAddonBase> biTrackerProvider,
                                           Provider<FilePickerFactory> filePickerProvider,
                                           Provider<FilePreviewBridgeFactory> filePreviewProvider,
                                           Provider<BiometricAuthPackage> biometricAuthProvider,
                                           Provider<DigitalSignaturePlugin> digitalSignatureProvider,
                                           Provider<InAppUpdateAddon> inAppUpdateProvider,
                                           Provider<FileLoaderModuleBase> fileLoaderProvider,
                                           Provider<LocationAddon> locationProvider,
                                           Provider<DataPointPackage> dataPointProvider,
                                           Provider<FirebasePerfFactory> firebasePerfProvider,
                                           Provider<ModelDownloaderPackage> modelDownloaderProvider,
                                           Provider<ScreenshotFeature> screenshotProvider,
                                           Provider<ApplicationModules> applicationProvider,
                                           Provider<NetworkInfoBridge> networkInfoProvider,
                                           Provider<ActionSheetAddon> actionSheetProvider,
                                           Provider<ImagePickerPackage> imagePickerProvider,
                                           Provider<PrinterModuleFactory> printerProvider,
                                           Provider<InstalledCheckerBridgeFactory> installedCheckerProvider,
                                           Provider<BaseShareAddon> shareProvider,
                                           Provider<ContactPickerBase> contactPickerProvider,
                                           Provider<DataBridgePackage> dataBridgeProvider,
                                           Provider<ShakeBridgeFactory> shakeProvider,
                                           Provider<ProgressAddon> progressProvider,
                                           Provider<ZenbedexAddon> zenbedexProvider) {
        // Forwards all forty-one arguments unchanged and in order.
        return new WebBridgeFactory2(module, firebaseIdProvider, screenProvider, toastProvider, loggerProvider, permissionsProvider, layoutInspectorProvider, coinAnimationProvider, fileDownloaderProvider, dataStoreProvider, fileProvider, sharingProvider, notifyBridgeProvider, statusBarProvider, userInfoProvider, clipboardProvider, authenticationProvider, biTrackerProvider, filePickerProvider, filePreviewProvider, biometricAuthProvider, digitalSignatureProvider, inAppUpdateProvider, fileLoaderProvider, locationProvider, dataPointProvider, firebasePerfProvider, modelDownloaderProvider, screenshotProvider, applicationProvider, networkInfoProvider, actionSheetProvider, imagePickerProvider, printerProvider, installedCheckerProvider, shareProvider, contactPickerProvider, dataBridgeProvider, shakeProvider, progressProvider, zenbedexProvider);
    }

    /**
     * Static, so it can run without a factory instance. get() routes through it, giving registry
     * construction a single path. It adds nothing beyond the null check on the module's result.
     */
    public static WebBridgeRegistry provideBridge(ActivityModule module,
                                    FirebaseIdBridgeFactory firebaseIdBridge,
                                    ScreenAddon screenAddon,
                                    ToastModule toastModule,
                                    LoggerAddon loggerAddon,
                                    PermissionsAddon permissionsAddon,
                                    LayoutInspectorBridgeFactory layoutInspectorBridge,
                                    CoinAnimationPlugin coinAnimationPlugin,
                                    FileDownloaderAddon fileDownloaderAddon,
                                    DataStorePackage dataStorePackage,
                                    FileBridgeModules fileBridgeModules,
                                    Sharing sharing,
                                    NotifyBridge notifyBridge,
                                    StatusBarAddon statusBarAddon,
                                    UserInfoModuleBase userInfoModuleBase,
                                    ClipboardPlugin clipboardPlugin,
                                    AuthenticationPackage authenticationPackage,
                                    BITrackerAddonBase biTrackerAddonBase,
                                    FilePickerFactory filePickerFactory,
                                    FilePreviewBridgeFactory filePreviewBridgeFactory,
                                    BiometricAuthPackage biometricAuthPackage,
                                    DigitalSignaturePlugin digitalSignaturePlugin,
                                    InAppUpdateAddon inAppUpdateAddon,
                                    FileLoaderModuleBase fileLoaderModuleBase,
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
                                    InstalledCheckerBridgeFactory installedCheckerBridgeFactory,
                                    BaseShareAddon baseShareAddon,
                                    ContactPickerBase contactPickerBase,
                                    DataBridgePackage dataBridgePackage,
                                    ShakeBridgeFactory shakeBridgeFactory,
                                    ProgressAddon progressAddon,
                                    ZenbedexAddon zenbedexAddon) {
        // checkNotNull throws NullPointerException with this message if the module returns null,
        // so this factory never hands out a null WebBridgeRegistry. Arguments are forwarded
        // positionally, so createWebBridgeSet must declare them in the same order.
        return Preconditions.checkNotNull(module.createWebBridgeSet(firebaseIdBridge, screenAddon, toastModule, loggerAddon, permissionsAddon, layoutInspectorBridge, coinAnimationPlugin, fileDownloaderAddon, dataStorePackage, fileBridgeModules, sharing, notifyBridge, statusBarAddon, userInfoModuleBase, clipboardPlugin, authenticationPackage, biTrackerAddonBase, filePickerFactory, filePreviewBridgeFactory, biometricAuthPackage, digitalSignaturePlugin, inAppUpdateAddon, fileLoaderModuleBase, locationAddon, dataPointPackage, firebasePerfFactory, modelDownloaderPackage, screenshotFeature, applicationModules, networkInfoBridge, actionSheetAddon, imagePickerPackage, printerModuleFactory, installedCheckerBridgeFactory, baseShareAddon, contactPickerBase, dataBridgePackage, shakeBridgeFactory, progressAddon, zenbedexAddon), "Cannot return null from a non-@Nullable @Provides method");
    }
}
