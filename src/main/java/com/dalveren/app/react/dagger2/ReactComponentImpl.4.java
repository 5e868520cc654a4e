package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v0.DiffListener;
import com.ixtefen.reactpush.v1.load.BaseLoader;
import com.ixtefen.reactpush.v4.download.BundleDownloader;
import com.dalveren.addon.application.ApplicationModules;
import com.dalveren.addon.asyncstorage.BaseAsyncStoragePackage;
import com.dalveren.addon.bitracker.BITrackerAddonBase;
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
import com.dalveren.addon.logger.LoggerAddon;
import com.dalveren.addon.modeldownloader.ModelDownloaderPackage;
import com.dalveren.addon.printer.PrinterModuleFactory;
import com.dalveren.addon.progress.ProgressAddon;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor;
import com.dalveren.app.domain.interactor.ShopeeVideoBottomTabRedDotInteractor;
import com.dalveren.app.domain.interactor.friends.FriendsStatusTabRedDotInteractor;
import com.dalveren.app.domain.interactor.friends.GetRedBadgeCountInteractor;
import com.dalveren.app.inappupdate.InAppUpdateApi;
import com.dalveren.app.network.http.api.FeatureToggleMappingApi;
import com.dalveren.app.network.http.api.GeoAddressApi;
import com.dalveren.app.network.http.api.GeofenceApi;
import com.dalveren.app.network.processors.cart.CartGetAllOrdersProcessor;
import com.dalveren.app.network.processors.contact.ContactProcessor;
import com.dalveren.app.network.processors.extractedhashtag.ExtractedHashTagProcessor;
import com.dalveren.app.network.processors.hothashtag.HotHashTagProcessor;
import com.dalveren.app.network.processors.item.edit.EditItemProcessor;
import com.dalveren.app.network.processors.itembatch.ItemBatchProcessor;
import com.dalveren.app.network.processors.itemdetail.ItemDetailProcessor;
import com.dalveren.app.network.processors.itemlist.ItemListByTypeProcessor;
import com.dalveren.app.network.processors.minapp.MinAppProcessor;
import com.dalveren.app.network.processors.notification.FoodOrderStatusProcessor;
import com.dalveren.app.network.processors.notification.BalanceUpdateProcessor;
import com.dalveren.app.network.processors.notification.EmailVerifiedProcessor;
import com.dalveren.app.network.processors.OrdersnHintHandler;
import com.dalveren.app.network.processors.UserBriefHandler;
import com.dalveren.app.network.processors.userinfo.UserInfoProcessor;
import com.dalveren.app.network.processors.userlastseen.UserLastSeenProcessor;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.ui.follow.following.ContactInteractor;
import com.dalveren.app.ui.home.helper.RiskLevelCalculator;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.FeatureToggleManager2;
import com.dalveren.app.util.StorageBenchmarkHelper;
import com.dalveren.friends.FriendsModule;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ReactUserComponent mostly by forwarding each accessor to the user-scoped
 * UserComponent. The forwarding accessors wrap the result in Preconditions.checkNotNull, so a null
 * from UserComponent fails right away as a NullPointerException with the fixed message, not later
 * inside a React addon. The React-push accessors read from the Provider fields below instead, and
 * getReactHost reads from the parent module.
 */
public final class ReactComponentImpl implements ReactUserComponent {
    /**
     * Source of every forwarded binding. This class keeps no instances of its own for them, so
     * each call returns whatever UserComponent returns at that moment, under whatever scoping
     * UserComponent applies.
     */
    private final UserComponent userComponent;
    /**
     * Read only by getReactHost.
     */
    private final ReactModule2 parentComponent;
    /**
     * The React-push bindings are held as Providers rather than instances, so their accessors call
     * get() on every call. Whether that yields the same object each time depends on how each
     * Provider was built, not on this class.
     */
    private Provider<ReactConfig> reactConfig;
    private Provider<BundleStore> reactPushStore;
    private Provider<BaseLoader> reactPushLoadProvider;
    private Provider<BundleDownloader> reactDownloader;
    /**
     * Backs getLoadPipeline, which hands it out typed as a DiffListener.
     */
    private Provider<DiffListener> reactPushManager;

    /**
     * Wraps UserComponent.biTrackerAddon() in a Provider so the addon is fetched only when get()
     * is called. Nothing is cached: every get() queries UserComponent again.
     */
    private static class BiTrackerAddonFactory implements Provider<BITrackerAddonBase> {
        private final UserComponent userComponent;

        BiTrackerAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public BITrackerAddonBase get() {
            // A null addon throws NullPointerException here rather than being handed to the
            // consumer of this Provider.
            return (BITrackerAddonBase) Preconditions.checkNotNull(this.userComponent.biTrackerAddon(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same fetch-on-get wrapper as BiTrackerAddonFactory, for loggerAddon().
     */
    private static class LoggerAddonFactory implements Provider<LoggerAddon> {
        private final UserComponent userComponent;

        LoggerAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public LoggerAddon get() {
            return (LoggerAddon) Preconditions.checkNotNull(this.userComponent.loggerAddon(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same fetch-on-get wrapper, for asyncStorageAddon(); nothing is cached between get() calls.
     */
    private static class AsyncStorageAddonProvider implements Provider<BaseAsyncStoragePackage> {
        private final UserComponent userComponent;

        AsyncStorageAddonProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public BaseAsyncStoragePackage get() {
            return (BaseAsyncStoragePackage) Preconditions.checkNotNull(this.userComponent.asyncStorageAddon(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same fetch-on-get wrapper, for progressAddon().
     */
    private static class ProgressAddonProvider implements Provider<ProgressAddon> {
        private final UserComponent userComponent;

        ProgressAddonProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ProgressAddon get() {
            return (ProgressAddon) Preconditions.checkNotNull(this.userComponent.progressAddon(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same fetch-on-get wrapper, backed by UserComponent.appInstalledCheckerAddon(), whose name
     * differs from this class's.
     */
    private static class InstalledCheckerAddonProvider implements Provider<InstalledCheckerBridgeFactory> {
        private final UserComponent userComponent;

        InstalledCheckerAddonProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public InstalledCheckerBridgeFactory get() {
            return (InstalledCheckerBridgeFactory) Preconditions.checkNotNull(this.userComponent.appInstalledCheckerAddon(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same fetch-on-get wrapper, for printerAddon().
     */
    private static class PrinterAddonFactory implements Provider<PrinterModuleFactory> {
        private final UserComponent userComponent;

        PrinterAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PrinterModuleFactory get() {
            return (PrinterModuleFactory) Preconditions.checkNotNull(this.userComponent.printerAddon(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same fetch-on-get wrapper, for applicationAddon().
     */
    private static class ApplicationAddonProvider implements Provider<ApplicationModules> {
        private final UserComponent userComponent;

        ApplicationAddonProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ApplicationModules get() {
            return (ApplicationModules) Preconditions.checkNotNull(this.userComponent.applicationAddon(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same fetch-on-get wrapper, for auroraModelDownloadAddon().
     */
    private static class AuroraModelDownloadAddonFactory implements Provider<ModelDownloaderPackage> {
        private final UserComponent userComponent;

        AuroraModelDownloadAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ModelDownloaderPackage get() {
            return (ModelDownloaderPackage) Preconditions.checkNotNull(this.userComponent.auroraModelDownloadAddon(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * First of the plain forwarding accessors. Each one below that calls checkNotNull keeps the
     * same rule: no fallback and no default value, so a null from UserComponent always throws
     * NullPointerException with the fixed message.
     */
    @Override
    public DeviceStore deviceStore() {
        return (DeviceStore) Preconditions.checkNotNull(this.userComponent.deviceStore(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DigitalSignaturePlugin digitalSignatureAddon() {
        return (DigitalSignaturePlugin) Preconditions.checkNotNull(this.userComponent.digitalSignatureAddon(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StorageBenchmarkHelper diskBenchmarkUtil() {
        return (StorageBenchmarkHelper) Preconditions.checkNotNull(this.userComponent.diskBenchmarkUtil(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Reads through the reactPushManager Provider, not UserComponent, and applies no null check.
     * Whatever the Provider returns, null included, reaches the caller unchanged.
     */
    @Override
    public DiffListener getLoadPipeline() {
        return this.reactPushManager.get();
    }

    @Override
    public EditItemProcessor editItemProcessor() {
        return (EditItemProcessor) Preconditions.checkNotNull(this.userComponent.editItemProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public EmailVerifiedProcessor emailVerifiedProcessor() {
        return (EmailVerifiedProcessor) Preconditions.checkNotNull(this.userComponent.emailVerifiedProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ExtractedHashTagProcessor extractedHashTagProcessor() {
        return (ExtractedHashTagProcessor) Preconditions.checkNotNull(this.userComponent.extractedHashTagProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same Provider-backed read as getLoadPipeline, through reactDownloader, again with no null
     * check.
     */
    @Override
    public BundleDownloader getDownloadManager() {
        return this.reactDownloader.get();
    }

    @Override
    public FabricClient fabricClient() {
        return (FabricClient) Preconditions.checkNotNull(this.userComponent.fabricClient(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FeatureToggleManager featureToggleManager() {
        return (FeatureToggleManager) Preconditions.checkNotNull(this.userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Named V0 but typed FeatureToggleManager2. It forwards to the UserComponent method of the
     * same name, a separate binding from featureToggleManager() above, so the two must not be
     * swapped.
     */
    @Override
    public FeatureToggleManager2 featureToggleManagerV0() {
        return (FeatureToggleManager2) Preconditions.checkNotNull(this.userComponent.featureToggleManagerV0(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FeatureToggleMappingApi featureToggleMappingApi() {
        return (FeatureToggleMappingApi) Preconditions.checkNotNull(this.userComponent.featureToggleMappingApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ShopeeVideoBottomTabRedDotInteractor fetchShopeeVideoBottomBarRedDotInteractor() {
        return (ShopeeVideoBottomTabRedDotInteractor) Preconditions.checkNotNull(this.userComponent.fetchShopeeVideoBottomBarRedDotInteractor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FileBridgeModules fileAddon() {
        return (FileBridgeModules) Preconditions.checkNotNull(this.userComponent.fileAddon(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FileDownloaderAddon fileDownloaderAddon() {
        return (FileDownloaderAddon) Preconditions.checkNotNull(this.userComponent.fileDownloaderAddon(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FileLoaderModuleBase fileLoaderAddon() {
        return (FileLoaderModuleBase) Preconditions.checkNotNull(this.userComponent.fileLoaderAddon(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FilePickerFactory filePickerAddon() {
        return (FilePickerFactory) Preconditions.checkNotNull(this.userComponent.filePickerAddon(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FilePreviewBridgeFactory filePreviewAddon() {
        return (FilePreviewBridgeFactory) Preconditions.checkNotNull(this.userComponent.filePreviewAddon(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FirebaseIdBridgeFactory firebaseAddon() {
        return (FirebaseIdBridgeFactory) Preconditions.checkNotNull(this.userComponent.firebaseAddon(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns the addon factory; firebasePerformanceProvider() below is a separate binding that
     * returns the service, and callers need the one matching the type they expect.
     */
    @Override
    public FirebasePerfFactory firebasePerformanceAddon() {
        return (FirebasePerfFactory) Preconditions.checkNotNull(this.userComponent.firebasePerformanceAddon(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FirebasePerfService firebasePerformanceProvider() {
        return (FirebasePerfService) Preconditions.checkNotNull(this.userComponent.firebasePerformanceProvider(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AbstractFirebaseTrackerPackage firebaseTrackerAddon() {
        return (AbstractFirebaseTrackerPackage) Preconditions.checkNotNull(this.userComponent.firebaseTrackerAddon(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * The binding is typed RiskLevelCalculator despite the accessor name. Callers get exactly what
     * UserComponent.firstLaunchHelper() returns.
     */
    @Override
    public RiskLevelCalculator firstLaunchHelper() {
        return (RiskLevelCalculator) Preconditions.checkNotNull(this.userComponent.firstLaunchHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FollowCounter followCounter() {
        return (FollowCounter) Preconditions.checkNotNull(this.userComponent.followCounter(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FoodOrderStatusProcessor foodOrderStatusProcessor() {
        return (FoodOrderStatusProcessor) Preconditions.checkNotNull(this.userComponent.foodOrderStatusProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ForbiddenZoneStore forbiddenZoneStore() {
        return (ForbiddenZoneStore) Preconditions.checkNotNull(this.userComponent.forbiddenZoneStore(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FriendsModule friendsModule() {
        return (FriendsModule) Preconditions.checkNotNull(this.userComponent.friendsModule(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FriendsStatusTabRedDotInteractor friendsStatusTabBadgeInteractor() {
        return (FriendsStatusTabRedDotInteractor) Preconditions.checkNotNull(this.userComponent.friendsStatusTabBadgeInteractor(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Provider-backed like getLoadPipeline, through reactPushStore, with no null check.
     */
    @Override
    public BundleStore getReactStore() {
        return this.reactPushStore.get();
    }

    @Override
    public GeoAddressApi geoApi() {
        return (GeoAddressApi) Preconditions.checkNotNull(this.userComponent.geoApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public GeofenceApi geofenceAPI() {
        return (GeofenceApi) Preconditions.checkNotNull(this.userComponent.geofenceAPI(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BalanceUpdateProcessor getBalanceUpdateProcessor() {
        return (BalanceUpdateProcessor) Preconditions.checkNotNull(this.userComponent.getBalanceUpdateProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public CartGetAllOrdersProcessor getCartGetAllOrdersProcessor() {
        return (CartGetAllOrdersProcessor) Preconditions.checkNotNull(this.userComponent.getCartGetAllOrdersProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ContactInteractor getContactInteractor() {
        return (ContactInteractor) Preconditions.checkNotNull(this.userComponent.getContactInteractor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ContactProcessor getContactProcessor() {
        return (ContactProcessor) Preconditions.checkNotNull(this.userComponent.getContactProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public GetFriendInfoInteractor getFriendInfoInteractor() {
        return (GetFriendInfoInteractor) Preconditions.checkNotNull(this.userComponent.getFriendInfoInteractor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public HotHashTagProcessor getHotHashTagProcessor() {
        return (HotHashTagProcessor) Preconditions.checkNotNull(this.userComponent.getHotHashTagProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ItemBatchProcessor getItemBatchProcessor() {
        return (ItemBatchProcessor) Preconditions.checkNotNull(this.userComponent.getItemBatchProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ItemDetailProcessor getItemDetailProcessor() {
        return (ItemDetailProcessor) Preconditions.checkNotNull(this.userComponent.getItemDetailProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ItemListByTypeProcessor getItemListByTypeProcessor() {
        return (ItemListByTypeProcessor) Preconditions.checkNotNull(this.userComponent.getItemListByTypeProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MinAppProcessor getMinAppProcessor() {
        return (MinAppProcessor) Preconditions.checkNotNull(this.userComponent.getMinAppProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Typed OrdersnHintHandler under a Processor-style name; the UserComponent binding is passed
     * through unchanged.
     */
    @Override
    public OrdersnHintHandler getOrdersnHintProcessor() {
        return (OrdersnHintHandler) Preconditions.checkNotNull(this.userComponent.getOrdersnHintProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public GetRedBadgeCountInteractor getRedBadgeCountInteractor() {
        return (GetRedBadgeCountInteractor) Preconditions.checkNotNull(this.userComponent.getRedBadgeCountInteractor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public UploadManager getUploadManager() {
        return (UploadManager) Preconditions.checkNotNull(this.userComponent.getUploadManager(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Typed UserBriefHandler under a Processor-style name; passed through unchanged, like
     * getOrdersnHintProcessor.
     */
    @Override
    public UserBriefHandler getUserBriefProcessor() {
        return (UserBriefHandler) Preconditions.checkNotNull(this.userComponent.getUserBriefProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public UserInfoProcessor getUserInfoProcessor() {
        return (UserInfoProcessor) Preconditions.checkNotNull(this.userComponent.getUserInfoProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public UserLastSeenProcessor getUserLastSeenProcessor() {
        return (UserLastSeenProcessor) Preconditions.checkNotNull(this.userComponent.getUserLastSeenProcessor(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Provider-backed like getLoadPipeline, through reactPushLoadProvider, with no null check.
     */
    @Override
    public BaseLoader getLoader() {
        return this.reactPushLoadProvider.get();
    }

    /**
     * The only accessor that takes nothing from UserComponent. The host comes from parentComponent
     * through the static provider method on every call, and this method adds no checkNotNull of
     * its own.
     */
    @Override
    public ReactApplication getReactHost() {
        return ReactModule_ProvideHostFactory.provideHost(this.parentComponent);
    }

    @Override
    public ImagePickerPackage imagePickerAddon() {
        return (ImagePickerPackage) Preconditions.checkNotNull(this.userComponent.imagePickerAddon(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public InAppUpdateApi inAppConfigApi() {
        return (InAppUpdateApi) Preconditions.checkNotNull(this.userComponent.inAppConfigApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public InAppUpdateAddon inAppUpdateAddon() {
        return (InAppUpdateAddon) Preconditions.checkNotNull(this.userComponent.inAppUpdateAddon(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public InAppUpdateStore inAppUpdateStore() {
        return (InAppUpdateStore) Preconditions.checkNotNull(this.userComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    }
}
