package com.dalveren.app.react.dagger2;
import com.ixtefen.reactpush.v4.sync.LaunchPluginDownloader;
import com.path.android.jobqueue.JobManager;
import com.dalveren.addon.biometricauth.BiometricAuthPackage;
import com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory;
import com.dalveren.addon.layoutinspector.LayoutInspectorBridgeFactory;
import com.dalveren.addon.location.LocationAddon;
import com.dalveren.addon.logger.LoggerAddon;
import com.dalveren.addon.mediabrowser.MediaBrowserPlugin;
import com.dalveren.addon.networkinfo.NetworkInfoBridge;
import com.dalveren.addon.screen.ScreenAddon;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.MeFeatureStore;
import com.dalveren.app.data.store.MyCustomerIdStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShortcutStore;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.domain.interactor.chat.MarkVideoAsFailedInteractor;
import com.dalveren.app.network.GetCheckoutProcessor;
import com.dalveren.app.network.http.api.AccountApi;
import com.dalveren.app.network.http.api.HomePageApi;
import com.dalveren.app.network.http.api.LogUploadApi;
import com.dalveren.app.network.http.api.LoginStatusApi;
import com.dalveren.app.network.processors.BindAccountProcessor;
import com.dalveren.app.network.processors.CallBackendProcessor;
import com.dalveren.app.network.processors.CheckUserBlockedProcessor;
import com.dalveren.app.network.processors.CheckoutOrderProcessor;
import com.dalveren.app.network.processors.GetActivityListProcessor;
import com.dalveren.app.network.processors.GetAttributeModelProcessor;
import com.dalveren.app.network.processors.GetChatItemsProcessor;
import com.dalveren.app.network.processors.GetFeedsProcessor;
import com.dalveren.app.network.processors.GetItemCmtListProcessor;
import com.dalveren.app.network.processors.GetOfferCountProcessor;
import com.dalveren.app.network.processors.GetOfferListProcessor;
import com.dalveren.app.network.processors.GetRecentItemsProcessor;
import com.dalveren.app.network.processors.GetSubCategoryProcessor;
import com.dalveren.app.network.processors.GetWalletProcessor;
import com.dalveren.app.network.processors.MatchItemAttributeProcessor;
import com.dalveren.app.network.processors.MyCustomerProcessor;
import com.dalveren.app.network.processors.ResetPasswordProcessor;
import com.dalveren.app.network.processors.SetChatLastReadProcessor;
import com.dalveren.app.network.processors.SetUserInfoProcessor;
import com.dalveren.app.network.processors.action.ActionGetContentProcessor;
import com.dalveren.app.network.processors.action.ActionGetIdListProcessor;
import com.dalveren.app.network.processors.chat.BizChatMessageIdsProcessor;
import com.dalveren.app.network.processors.chat.BizChatMessagesProcessor;
import com.dalveren.app.network.processors.chatP2P.ChatBlockUserProcessor;
import com.dalveren.app.network.processors.chatP2P.GetBlockUserListProcessor;
import com.dalveren.app.network.processors.chatP2P.GetOfferProcessor;
import com.dalveren.app.network.processors.chatP2P.GetPchatListProcessor;
import com.dalveren.app.network.processors.login.LoginProcessor;
import com.dalveren.app.network.processors.login.LogoutProcessor;
import com.dalveren.app.network.processors.login.RegisterProcessor;
import com.dalveren.app.network.processors.notification.NewActivityProcessor;
import com.dalveren.app.network.processors.notification.NewItemProcessor;
import com.dalveren.app.network.processors.offer.MakeOfferProcessor;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.util.NetworkStateProvider;
import com.dalveren.app.util.datastore.FlagDataStore;
import com.dalveren.navigator.Navigator;
import com.dalveren.social.instagram.InstagramClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes the user-scoped objects the React layer needs by forwarding each call to the wrapped
 * UserComponent. This class keeps no instance of its own for those objects. Any scoping or reuse
 * is decided by the UserComponent, so two calls return the same object only if the UserComponent
 * does.
 */
public final class ReactComponentImpl implements ReactUserComponent {
    /**
     * Every forwarding accessor and every nested provider reads from this component. Each
     * accessor's result is therefore tied to the lifetime of the user session the component was
     * built for.
     */
    private final UserComponent userComponent;

    /**
     * Adapts the settingConfigStore() accessor to javax.inject.Provider, so the store can be
     * handed where a Provider is expected. Nothing is fetched until get() is called, and every
     * get() asks the component again.
     */
    private static class SettingConfigStoreFactory implements Provider<SettingConfigStore> {
        /**
         * Holds only the component, not the outer class. Being static, it can outlive a
         * ReactComponentImpl without keeping it reachable.
         */
        private final UserComponent userComponent;

        SettingConfigStoreFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public SettingConfigStore get() {
            SettingConfigStore provider = userComponent.settingConfigStore();
            // A null store fails here with a NullPointerException carrying this message. It does
            // not surface later at whichever caller first touches the store.
            Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * Unlike the other members, the syncer is read through a Provider rather than straight from
     * userComponent. Whether getSyncer() reuses one downloader or builds a new one per call is up
     * to this provider.
     */
    private Provider<LaunchPluginDownloader> reactPushSyncProvider;

    @Override
    public InstagramClient instagramClient() {
        // The same fetch-then-check pattern repeats in every accessor below. Each either returns a
        // non-null value or throws a NullPointerException with the shared message, and none of
        // them ever returns null.
        InstagramClient provider = userComponent.instagramClient();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * This is the only accessor here that takes no value from userComponent and does no null check
     * of its own. It returns exactly what the provider's get() yields.
     */
    @Override
    public LaunchPluginDownloader getSyncer() {
        // This is read on every call rather than stored, so a provider that creates instances
        // gives the caller a fresh downloader each time.
        return reactPushSyncProvider.get();
    }

    @Override
    public JobManager jobManager() {
        JobManager provider = userComponent.jobManager();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public LayoutInspectorBridgeFactory layoutInspectorAddon() {
        LayoutInspectorBridgeFactory provider = userComponent.layoutInspectorAddon();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public LocationAddon locationAddon() {
        LocationAddon provider = userComponent.locationAddon();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public LogUploadApi logAPI() {
        LogUploadApi provider = userComponent.logAPI();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * The logged-in user is resolved through the component on each call, not captured when this
     * object is built. Callers holding a ReactComponentImpl therefore see whatever user the
     * component currently reports.
     */
    @Override
    public UserInfo loggedInUser() {
        UserInfo provider = userComponent.loggedInUser();
        // A null user surfaces here as a NullPointerException. Callers that may run with no
        // session cannot use this method as a check; they must not reach it in that state.
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public LoggerAddon loggerAddon() {
        LoggerAddon provider = userComponent.loggerAddon();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public LoginStatusApi loginStatusApi() {
        LoginStatusApi provider = userComponent.loginStatusApi();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public LoginStore loginStore() {
        LoginStore provider = userComponent.loginStore();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * The method is named logoutAPI but returns AccountApi. Callers select it by this name, so
     * renaming it means changing the interface it overrides.
     */
    @Override
    public AccountApi logoutAPI() {
        AccountApi provider = userComponent.logoutAPI();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * The new*Processor and *Processor accessors below return the nested handler types, not the
     * processor classes themselves. Changing the return type here must match the
     * ReactUserComponent declaration this method overrides.
     */
    @Override
    public LogoutProcessor.LogoutHandler logoutProcessor() {
        LogoutProcessor.LogoutHandler provider = userComponent.logoutProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public MakeOfferProcessor.MakeOfferHandler makeOfferProcessor() {
        MakeOfferProcessor.MakeOfferHandler provider = userComponent.makeOfferProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public MarkVideoAsFailedInteractor markMessageAsProcessFailedInteractor() {
        MarkVideoAsFailedInteractor provider = userComponent.markMessageAsProcessFailedInteractor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public ScreenTracker marketingTrackingSession() {
        ScreenTracker provider = userComponent.marketingTrackingSession();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public MeCounter meCounter() {
        MeCounter provider = userComponent.meCounter();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public MeFeatureStore meFeatureStore() {
        MeFeatureStore provider = userComponent.meFeatureStore();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public MediaBrowserPlugin mediaBrowserAddon() {
        MediaBrowserPlugin provider = userComponent.mediaBrowserAddon();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public ShortcutStore messageShortcutStore() {
        ShortcutStore provider = userComponent.messageShortcutStore();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * The method is named migrationDataStore but the type is FlagDataStore. The name is fixed by
     * the overridden interface method, so keep it as is.
     */
    @Override
    public FlagDataStore migrationDataStore() {
        FlagDataStore provider = userComponent.migrationDataStore();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public MyCustomerIdStore myCustomerIdStore() {
        MyCustomerIdStore provider = userComponent.myCustomerIdStore();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public MyCustomerProcessor.MyCustomerHandler myCustomerProcessor() {
        MyCustomerProcessor.MyCustomerHandler provider = userComponent.myCustomerProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public HomePageApi nativeHomePageApi() {
        HomePageApi provider = userComponent.nativeHomePageApi();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * The accessor is named navigator2 and the name must match the interface. The returned object
     * is whatever Navigator the component holds.
     */
    @Override
    public Navigator navigator2() {
        Navigator provider = userComponent.navigator2();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public NetworkInfoBridge networkInfoAddon() {
        NetworkInfoBridge provider = userComponent.networkInfoAddon();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public NetworkStateProvider networkUtil() {
        NetworkStateProvider provider = userComponent.networkUtil();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public ActionGetContentProcessor.ActionGetContentHandler newActionGetContentProcessor() {
        ActionGetContentProcessor.ActionGetContentHandler provider = userComponent.newActionGetContentProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public ActionGetIdListProcessor.ActionGetIdListHandler newActionGetIDListProcessor() {
        ActionGetIdListProcessor.ActionGetIdListHandler provider = userComponent.newActionGetIDListProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public NewActivityProcessor.NewActivityHandler newActivityProcessor() {
        NewActivityProcessor.NewActivityHandler provider = userComponent.newActivityProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public BindAccountProcessor.BindAccountHandler newBindAccountProcessor() {
        BindAccountProcessor.BindAccountHandler provider = userComponent.newBindAccountProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public BizChatMessageIdsProcessor.BizChatMessageIdsHandler newBizChatMessageIdsProcessor() {
        BizChatMessageIdsProcessor.BizChatMessageIdsHandler provider = userComponent.newBizChatMessageIdsProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public BizChatMessagesProcessor.BizChatMessagesHandler newBizChatMessagesProcessor() {
        BizChatMessagesProcessor.BizChatMessagesHandler provider = userComponent.newBizChatMessagesProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public CallBackendProcessor.CallBackendHandler newCallBackendProcessor() {
        CallBackendProcessor.CallBackendHandler provider = userComponent.newCallBackendProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public ChatBlockUserProcessor.ChatBlockUserHandler newChatBlockUserProcessor() {
        ChatBlockUserProcessor.ChatBlockUserHandler provider = userComponent.newChatBlockUserProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public CheckUserBlockedProcessor.CheckUserBlockedHandler newCheckUserBlockedProcessor() {
        CheckUserBlockedProcessor.CheckUserBlockedHandler provider = userComponent.newCheckUserBlockedProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public CheckoutOrderProcessor.CheckoutOrderHandler newCheckoutOrderProcessor() {
        CheckoutOrderProcessor.CheckoutOrderHandler provider = userComponent.newCheckoutOrderProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public GetActivityListProcessor.GetActivityListHandler newGetActivityListProcessor() {
        GetActivityListProcessor.GetActivityListHandler provider = userComponent.newGetActivityListProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public GetAttributeModelProcessor.GetAttributeModelHandler newGetAttributeModelProcessor() {
        GetAttributeModelProcessor.GetAttributeModelHandler provider = userComponent.newGetAttributeModelProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public GetBlockUserListProcessor.GetBlockUserListHandler newGetBlockUserListProcessor() {
        GetBlockUserListProcessor.GetBlockUserListHandler provider = userComponent.newGetBlockUserListProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public GetChatItemsProcessor.GetChatItemsHandler newGetChatItemsProcessor() {
        GetChatItemsProcessor.GetChatItemsHandler provider = userComponent.newGetChatItemsProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public GetCheckoutProcessor.GetCheckoutHandler newGetCheckoutProcessor() {
        GetCheckoutProcessor.GetCheckoutHandler provider = userComponent.newGetCheckoutProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public GetFeedsProcessor.GetFeedsHandler newGetFeedsProcessor() {
        GetFeedsProcessor.GetFeedsHandler provider = userComponent.newGetFeedsProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public GetItemCmtListProcessor.GetItemCmtListHandler newGetItemCmtListProcessor() {
        GetItemCmtListProcessor.GetItemCmtListHandler provider = userComponent.newGetItemCmtListProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public GetOfferCountProcessor.GetOfferCountHandler newGetOfferCountProcessor() {
        GetOfferCountProcessor.GetOfferCountHandler provider = userComponent.newGetOfferCountProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public GetOfferListProcessor.GetOfferListHandler newGetOfferListProcessor() {
        GetOfferListProcessor.GetOfferListHandler provider = userComponent.newGetOfferListProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public GetOfferProcessor.GetOfferHandler newGetOfferProcessor() {
        GetOfferProcessor.GetOfferHandler provider = userComponent.newGetOfferProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public GetPchatListProcessor.GetPchatListHandler newGetPchatListProcessor() {
        GetPchatListProcessor.GetPchatListHandler provider = userComponent.newGetPchatListProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public GetRecentItemsProcessor.RecentItemsHandler newGetRecentItemsProcessor() {
        GetRecentItemsProcessor.RecentItemsHandler provider = userComponent.newGetRecentItemsProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public GetSubCategoryProcessor.SubCategoryHandler newGetSubCategoryProcessor() {
        GetSubCategoryProcessor.SubCategoryHandler provider = userComponent.newGetSubCategoryProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public GetWalletProcessor.GetWalletHandler newGetWalletProcessor() {
        GetWalletProcessor.GetWalletHandler provider = userComponent.newGetWalletProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public NewItemProcessor.NewItemHandler newItemProcessor() {
        NewItemProcessor.NewItemHandler provider = userComponent.newItemProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Login yields two distinct handlers: a result handler here and a success handler from
     * newLoginSubProcessor. Both come from the component separately, so swapping one does not
     * affect the other.
     */
    @Override
    public LoginProcessor.LoginResultHandler newLoginProcessor() {
        LoginProcessor.LoginResultHandler provider = userComponent.newLoginProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public LoginProcessor.LoginSuccessHandler newLoginSubProcessor() {
        LoginProcessor.LoginSuccessHandler provider = userComponent.newLoginSubProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public MatchItemAttributeProcessor.MatchItemAttributeHandler newMatchItemAttributeProcessor() {
        MatchItemAttributeProcessor.MatchItemAttributeHandler provider = userComponent.newMatchItemAttributeProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public RegisterProcessor.RegisterHandler newRegisterProcessor() {
        RegisterProcessor.RegisterHandler provider = userComponent.newRegisterProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * This accessor is spelled newResetPasswordProcess, without the "or". It matches the interface
     * it overrides and must stay that way for the override to compile.
     */
    @Override
    public ResetPasswordProcessor.ResetPasswordHandler newResetPasswordProcess() {
        ResetPasswordProcessor.ResetPasswordHandler provider = userComponent.newResetPasswordProcess();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public SetChatLastReadProcessor.SetChatLastReadHandler newSetChatLastReadProcessor() {
        SetChatLastReadProcessor.SetChatLastReadHandler provider = userComponent.newSetChatLastReadProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    @Override
    public SetUserInfoProcessor.SetUserInfoHandler newSetUserInfoProcessor() {
        SetUserInfoProcessor.SetUserInfoHandler provider = userComponent.newSetUserInfoProcessor();
        Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
        return provider;
    }

    /**
     * Adapts biometricAuthAddon() to a Provider so the package is resolved on each get(), not when
     * the provider is created. Like the other providers, it keeps no cached value.
     */
    private static class BiometricAuthAddonFactory implements Provider<BiometricAuthPackage> {
        private final UserComponent userComponent;

        BiometricAuthAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public BiometricAuthPackage get() {
            // The local is named factory but holds the package instance itself. A null from the
            // component is rejected on the next line.
            BiometricAuthPackage factory = userComponent.biometricAuthAddon();
            Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable component method");
            return factory;
        }
    }

    /**
     * Wraps deviceScreenAddOn(), whose casing differs from the other addon accessors. The call
     * must keep that exact spelling to match the component.
     */
    private static class DeviceScreenAddonFactory implements Provider<ScreenAddon> {
        private final UserComponent userComponent;

        DeviceScreenAddonFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ScreenAddon get() {
            // This is resolved per get() call. If the component returns a new ScreenAddon each
            // time, so does this provider.
            ScreenAddon factory = userComponent.deviceScreenAddOn();
            Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable component method");
            return factory;
        }
    }

    /**
     * This is a Provider for the app-installed checker addon. The class name ends in Provider
     * while its siblings end in Factory, but it behaves the same way: fetch from the component,
     * reject null, return.
     */
    private static class InstalledCheckerAddonProvider implements Provider<InstalledCheckerBridgeFactory> {
        private final UserComponent userComponent;

        InstalledCheckerAddonProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public InstalledCheckerBridgeFactory get() {
            // The component method is appInstalledCheckerAddon, not a name derived from this
            // class. Renaming either side means updating this call.
            InstalledCheckerBridgeFactory factory = userComponent.appInstalledCheckerAddon();
            Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable component method");
            return factory;
        }
    }

    /**
     * This method injects into an ActivityCounter the caller already owns rather than returning a
     * new one. The counter passed in is changed in place, and nothing is returned.
     */
    @Override
    public void inject(ActivityCounter cnt) {
        injectActivityCounter(cnt);
    }
}
