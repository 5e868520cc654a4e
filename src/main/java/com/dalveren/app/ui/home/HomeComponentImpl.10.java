package com.dalveren.app.ui.home;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.addon.actionsheet.ActionSheetAddon;
import com.dalveren.addon.application.ApplicationModules;
import com.dalveren.addon.biometricauth.BiometricAuthPackage;
import com.dalveren.addon.contactpicker.ContactPickerBase;
import com.dalveren.addon.databridge.DataBridgePackage;
import com.dalveren.addon.datapoint.DataPointPackage;
import com.dalveren.addon.digitalsignature.DigitalSignaturePlugin;
import com.dalveren.addon.fileloader.FileLoaderModuleBase;
import com.dalveren.addon.firebase_perf.FirebasePerfFactory;
import com.dalveren.addon.firebasetracker.AbstractFirebaseTrackerPackage;
import com.dalveren.addon.imagepicker.ImagePickerPackage;
import com.dalveren.addon.inappupdate.InAppUpdateAddon;
import com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory;
import com.dalveren.addon.location.LocationAddon;
import com.dalveren.addon.mediabrowser.MediaBrowserPlugin;
import com.dalveren.addon.modeldownloader.ModelDownloaderPackage;
import com.dalveren.addon.networkinfo.NetworkInfoBridge;
import com.dalveren.addon.notify.bridge.NotifyBridge;
import com.dalveren.addon.printer.PrinterModuleFactory;
import com.dalveren.addon.progress.ProgressAddon;
import com.dalveren.addon.screenshot.ScreenshotFeature;
import com.dalveren.addon.shake.ShakeBridgeFactory;
import com.dalveren.addon.share.BaseShareAddon;
import com.dalveren.addon.zenbedex.ZenbedexAddon;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.DeviceListStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.LocalStore;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.domain.interactor.HomeInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor;
import com.dalveren.app.helper.AppHelper;
import com.dalveren.app.network.http.api.BottomTabBarApi;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.ui.actionbox2.ActionBox;
import com.dalveren.app.ui.actionbox2.presenter.ActionBoxListPresenter;
import com.dalveren.app.ui.actionbox2.presenter.ActionBoxPresenter;
import com.dalveren.app.ui.home.tabcontroller.TabController;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.ABTestingConfigManager;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.web.sdk.bridge.internal.core.WebBridge;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements HomeActivityComponent. Each static nested class wraps one ReactUserComponent accessor
 * as a javax.inject.Provider. A dependency is looked up only when get() is called, and every call
 * goes back to the component. The adapters cache nothing, so whether callers see the same instance
 * each time depends on how the component scopes that binding.
 */
public final class HomeComponentImpl implements HomeActivityComponent {
    private Provider<TabController> tabController;
    private Provider<LocationAddon> locationAddon;
    private Provider<DataPointPackage> dataPointAddon;
    private Provider<BottomTabBarStore> bottomTabBarStore;
    private Provider<FirebasePerfFactory> firebasePerfAddon;
    private Provider<BottomTabBarApi> bottomTabBarApi;
    private Provider<ModelDownloaderPackage> modelDownloaderAddon;
    private Provider<LocalStore> localStore;
    private Provider<NetworkInfoBridge> networkInfoAddon;
    private Provider<AppHelper> appHelper;
    private Provider<ActionRequiredCounter> actionRequiredCounter;
    private Provider<BaseShareAddon> shareAddon;
    private Provider<HomeInteractor> homeInteractor;
    private Provider<ContactPickerBase> contactPickerAddon;
    private Provider<DataBridgePackage> dataBridgeAddon;
    private Provider<GetNotiFoldersUnreadCountInteractor> notiCountInteractor;
    private Provider<ShakeBridgeFactory> shakeAddon;
    private Provider<ActionBoxPresenter> actionBoxPresenter;
    private Provider<ZenbedexAddon> zenbedexAddon;
    private Provider<ActionBoxListPresenter> actionBoxListPresenter;
    private Provider<ActionBox> actionBox;
    private Provider<NotifyBridge> notifyAddon;
    private Provider<WebBridge> webBridge;

    /**
     * The adapters are static, so each keeps a reference only to the ReactUserComponent it was
     * given, never to an enclosing HomeComponentImpl.
     */
    private static class SearchKeywordsStoreProvider implements Provider<SearchKeywordsStore> {
        private final ReactUserComponent component;

        /**
         * The component is stored as given, and no adapter constructor checks it. A null here
         * surfaces only at the first get(), as a NullPointerException on the accessor call.
         */
        SearchKeywordsStoreProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public SearchKeywordsStore get() {
            // The lookup happens on every get(), never in the constructor. Building an adapter
            // touches nothing in the component.
            SearchKeywordsStore proxy = this.component.searchKeywordStore();
            // Preconditions.checkNotNull throws a NullPointerException carrying this message when
            // the component returns null. A missing binding therefore fails where it is injected
            // instead of later where the store is used. Every adapter below repeats this check
            // with the same message.
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }


    /**
     * This is the only accessor here with a get prefix, getUploadManager(). It follows the same
     * null rule as the others.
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
     * The ReactInstanceManager is forwarded as the component returns it. A null still throws here
     * rather than reaching the caller.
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
     * notiSoundConfigStore() is forwarded unchanged. A null result throws instead of being
     * returned.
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
     * actionTracker() is forwarded unchanged. A null result throws instead of being returned.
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

    private static class ActivityIdStoreProvider implements Provider<ActivityIdStore> {
        private final ReactUserComponent component;

        ActivityIdStoreProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActivityIdStore get() {
            // The accessor really is spelled activityIdStoreStore(), with the doubled word. The
            // call must match the component's method name exactly or this will not compile.
            ActivityIdStore proxy = this.component.activityIdStoreStore();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * aBTestingConfigManager() is forwarded unchanged. As everywhere here, a null result throws
     * instead of being returned.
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
     * clientStatsSyncManager() is forwarded unchanged. A null result throws instead of being
     * returned.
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


    private static class UserInfoProvider implements Provider<UserInfo> {
        private final ReactUserComponent component;

        UserInfoProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public UserInfo get() {
            // A null from loggedInUser() is never passed on, because the check below throws.
            // Anything that resolves UserInfo through this provider must do so only while the
            // component can return a user.
            UserInfo proxy = this.component.loggedInUser();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * featureToggleManager() is forwarded unchanged. A null result throws instead of being
     * returned.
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
     * deviceListStore() is forwarded unchanged. A null result throws instead of being returned.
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

    private static class RatingShopeeStoreProvider implements Provider<OrderRateStore> {
        private final ReactUserComponent component;

        RatingShopeeStoreProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public OrderRateStore get() {
            // The accessor is named ratingShopeeStore() but yields an OrderRateStore. This
            // provider is typed by that return type, not by the accessor name.
            OrderRateStore proxy = this.component.ratingShopeeStore();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * deviceStore() is forwarded unchanged. A null result throws instead of being returned.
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
     * uiStatusStore() is forwarded unchanged. A null result throws instead of being returned.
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
     * The class name says addon while the supplied type is the factory returned by
     * firebasePerformanceAddon().
     */
    private static class FirebasePerfAddonProvider implements Provider<FirebasePerfFactory> {
        private final ReactUserComponent component;

        FirebasePerfAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public FirebasePerfFactory get() {
            // firebasePerformanceAddon() returns a FirebasePerfFactory, and the provider's type
            // follows that return type.
            FirebasePerfFactory proxy = this.component.firebasePerformanceAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * dataPointAddon() returns a DataPointPackage, and the provider is typed by that package
     * class.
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
     * fabricClient() is forwarded unchanged. A null result throws instead of being returned.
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

    /**
     * The value from this accessor is forwarded unchanged. A null result throws instead of being
     * returned.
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
     * locationAddon() is forwarded unchanged. A null result throws instead of being returned.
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
     * printerAddon() returns a PrinterModuleFactory, so this provider supplies that factory type,
     * not a printer module.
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
     * progressAddon() is forwarded unchanged. A null result throws instead of being returned.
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
     * notifyAddon() returns a NotifyBridge, so the provider supplies the bridge type under an
     * addon name.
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
     * actionSheetAddon() is forwarded unchanged. A null result throws instead of being returned.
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
     * shakeAddon() returns a ShakeBridgeFactory, so the provider's type is the factory, not a
     * bridge.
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
     * Callers get a ContactPickerBase. The concrete class is chosen by contactPickerAddon(), not
     * by this adapter.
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
     * mediaBrowserAddon() returns a MediaBrowserPlugin, and the provider is typed by that plugin
     * class.
     */
    private static class MediaBrowserAddonProvider implements Provider<MediaBrowserPlugin> {
        private final ReactUserComponent component;

        MediaBrowserAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public MediaBrowserPlugin get() {
            MediaBrowserPlugin proxy = this.component.mediaBrowserAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * Callers get a BaseShareAddon. The concrete class is chosen by shareAddon(), not by this
     * adapter.
     */
    private static class ShareAddonProvider implements Provider<BaseShareAddon> {
        private final ReactUserComponent component;

        ShareAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public BaseShareAddon get() {
            BaseShareAddon proxy = this.component.shareAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * screenshotAddon() returns a ScreenshotFeature, and the provider is typed by that class.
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
     * appInstalledCheckerAddon() returns an InstalledCheckerBridgeFactory, and the class name
     * follows neither the accessor nor the type.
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
     * biometricAuthAddon() returns a BiometricAuthPackage, and the provider is typed by that
     * package class.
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
     * dataBridgeAddon() returns a DataBridgePackage, and the provider is typed by that package
     * class.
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
     * Only the abstract AbstractFirebaseTrackerPackage type is visible here. Callers receive
     * whatever subclass firebaseTrackerAddon() returns and should rely only on the abstract type.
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
     * imagePickerAddon() returns an ImagePickerPackage, and the provider is typed by that package
     * class.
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
     * instagramClient() is forwarded unchanged. A null result throws instead of being returned.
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

    private static class AuroraModelDownloadAddonProvider implements Provider<ModelDownloaderPackage> {
        private final ReactUserComponent component;

        AuroraModelDownloadAddonProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ModelDownloaderPackage get() {
            // auroraModelDownloadAddon() returns a ModelDownloaderPackage. That type, not the
            // class name, is what this provider supplies.
            ModelDownloaderPackage proxy = this.component.auroraModelDownloadAddon();
            Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable component method");
            return proxy;
        }
    }

    /**
     * networkInfoAddon() returns a NetworkInfoBridge, so the provider supplies the bridge type
     * under an addon name.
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
     * inAppUpdateAddon() is forwarded unchanged. A null result throws instead of being returned.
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
     * Callers get a FileLoaderModuleBase. The concrete class is chosen by fileLoaderAddon(), not
     * by this adapter.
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
     * applicationAddon() returns ApplicationModules, and the provider is typed by that class.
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
     * digitalSignatureAddon() returns a DigitalSignaturePlugin, and the provider is typed by that
     * plugin class.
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
}
