package com.dalveren.app.ui.home;

import android.app.Activity;
import android.content.Context;
import com.dalveren.addon.application.ApplicationAddon;
import com.dalveren.app.ui.home.FirebasePerformanceProvider;
import com.dalveren.addon.installedchecker.AppInstalledCheckerAddon;
import com.dalveren.addon.modeldownloader.ModelDownloaderAddon;
import com.dalveren.addon.permissions.PermissionsHandler;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ActionIdListStore;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.ActivityItemStore;
import com.dalveren.app.data.store.ActivityStore;
import com.dalveren.app.data.store.ActivityUserStore;
import com.dalveren.app.data.store.DeeplinkWhitelistStore;
import com.dalveren.app.data.store.NotificationSoundUserStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.BuyInteractor;
import com.dalveren.app.domain.interactor.ringtone.RingtoneInteractor;
import com.dalveren.app.helper.ActivityHelper;
import com.dalveren.app.helper.BottomSheetClient;
import com.dalveren.app.inappupdate.InAppConfigApi;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.network.http.api.NotificationSoundApi;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingHelper;
import com.dalveren.app.react.modules.ui.email.EmailModule;
import com.dalveren.app.react.modules.ui.navigator.NavigatorModule;
import com.dalveren.app.react.modules.ui.product.ProductModule;
import com.dalveren.app.react.modules.ui.progress.ProgressDialog;
import com.dalveren.app.react.modules.ui.video.VideoModule;
import com.dalveren.app.react.modules.unused.imagemanager.ImageManagerModule;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.actionbox.ActionBoxActivity;
import com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredItemView;
import com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredView;
import com.dalveren.app.ui.actionbox2.ActionBoxView;
import com.dalveren.app.ui.actionbox2.view.NotificationTab;
import com.dalveren.app.ui.actionbox2.view.head.BuyerActionBoxHeaderView;
import com.dalveren.app.ui.actionbox2.view.head.BuyerActionBoxHeaderViewInjector;
import com.dalveren.app.ui.actionbox2.view.head.SellerActionBoxHeaderView;
import com.dalveren.app.ui.actionbox2.view.head.tracking.ActionBoxHeaderTracker;
import com.dalveren.app.ui.activity.ActivityFeedItemView;
import com.dalveren.app.ui.activity.ActivityFeedView;
import com.dalveren.app.ui.chat2.ChatView;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.CommonHeaderView;
import com.dalveren.app.ui.common.CommonItemView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.buy.BuyView;
import com.dalveren.app.ui.common.buy.BuyViewInjector;
import com.dalveren.app.ui.error.ErrorView;
import com.dalveren.app.ui.filepreview.FilePreviewContentView;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.activity.ActivityItemView;
import com.dalveren.app.ui.home.activity.ActivityListView;
import com.dalveren.app.ui.home.activity.ActivityTab;
import com.dalveren.app.ui.home.chat.ChatTab;
import com.dalveren.app.ui.home.follow.FollowTab;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.native_home.NativeHomeView;
import com.dalveren.app.ui.home.native_home.view.WalletBarView;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.product.scam.ScamAlertView;
import com.dalveren.app.ui.webview.WebPageActivity;
import com.dalveren.app.ui.webview.WebPageErrorView;
import com.dalveren.app.web2.WebPageView;
import com.dalveren.app.ui.webview.WebViewFragment;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebFragment;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebView;
import com.dalveren.app.util.ABTestingConfigManager;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ShopeeUtil;
import com.dalveren.app.util.TimeFormatter;
import com.dalveren.app.util.UiUtil;
import com.dalveren.app.web.bridge.WebBridgeModule;
import com.dalveren.app.web.bridge.modules.FacebookConnectAccountModule;
import com.dalveren.app.web.bridge.modules.FacebookConnectStatusModule;
import com.dalveren.app.web.bridge.modules.NavigateAppRLModule;
import com.dalveren.app.web.bridge.modules.RequestAuthCodeFromCoreAuthModule;
import com.dalveren.app.web2.WebContainerView;
import com.dalveren.app.web2.WebFragment;
import com.dalveren.app.web2.bridge.navigate.NavigateModule;
import com.dalveren.app.web2.bridge.navigate.NavigatePageModule;
import com.dalveren.app.web2.bridge.navigate.WebNavigateModule;
import com.dalveren.arch.network.store.NetworkDataStore;
import com.dalveren.sharing.Sharing;
import com.dalveren.social.instagram.InstagramClient;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger component for the home activity, built from an ActivityModule, a HomeModule and a
 * ReactUserComponent parent. Each public inject method only forwards to a private member-injection
 * helper. Calling inject again on the same object runs every injector again and replaces its
 * fields with newly fetched values.
 */
public final class HomeComponentImpl implements HomeActivityComponent {
    private Provider<retrofit2.q> retrofit;
    private Provider<ShopeeUtil> shopeeUtil;
    private Provider<InstagramClient> instagramClient;
    private Provider<Sharing> sharing;
    private Provider<Context> context;
    private Provider<RingtoneInteractor> ringtoneInteractor;
    /**
     * Serves the Navigator for getAppUtil and for every injectNavigator call.
     */
    private Provider<Navigator> appUtilProvider;
    private Provider<UiUtil> uiUtil;
    private Provider<Activity> activity;
    /**
     * Read with get() on each injection. BuyView and the other views receive whatever it yields at
     * that moment.
     */
    private Provider<TrackingV3Tracker> trackingProvider;
    private Provider<RegionConfig> regionConfig;
    /**
     * Parent component that every non-Provider dependency is read from at injection time. It is
     * final and set once, before initialization.
     */
    private final ReactUserComponent appComponent;

    /**
     * Adapts appComponent's aBTestingConfigManager() to a Provider. get() calls the component
     * every time and stores nothing, so whether callers share one instance is decided by the
     * component. The same shape repeats in every Getter class below.
     */
    private static class ABTestingConfigManagerGetter implements Provider<ABTestingConfigManager> {
        private final ReactUserComponent component;

        ABTestingConfigManagerGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ABTestingConfigManager get() {
            final ABTestingConfigManager manager = this.component.aBTestingConfigManager();
            // Preconditions.checkNotNull throws NullPointerException with this message, so get()
            // never returns null to injected code.
            Preconditions.checkNotNull(
                    manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    private static class ActionTrackerGetter implements Provider<ActionTracker> {
        private final ReactUserComponent component;

        ActionTrackerGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActionTracker get() {
            final ActionTracker actionTracker = this.component.actionTracker();
            Preconditions.checkNotNull(
                    actionTracker, "Cannot return null from a non-@Nullable component method");
            return actionTracker;
        }
    }

    private static class AppInstalledCheckerAddonGetter implements Provider<AppInstalledCheckerAddon> {
        private final ReactUserComponent component;

        AppInstalledCheckerAddonGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public AppInstalledCheckerAddon get() {
            final AppInstalledCheckerAddon appInstalledCheckerAddon = this.component.appInstalledCheckerAddon();
            Preconditions.checkNotNull(
                    appInstalledCheckerAddon, "Cannot return null from a non-@Nullable component method");
            return appInstalledCheckerAddon;
        }
    }

    private static class ApplicationAddonGetter implements Provider<ApplicationAddon> {
        private final ReactUserComponent component;

        ApplicationAddonGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ApplicationAddon get() {
            final ApplicationAddon applicationAddon = this.component.applicationAddon();
            Preconditions.checkNotNull(
                    applicationAddon, "Cannot return null from a non-@Nullable component method");
            return applicationAddon;
        }
    }

    private static class ModelDownloaderAddonGetter implements Provider<ModelDownloaderAddon> {
        private final ReactUserComponent component;

        ModelDownloaderAddonGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ModelDownloaderAddon get() {
            // This getter is backed by auroraModelDownloadAddon(), not by a method named after
            // ModelDownloaderAddon.
            final ModelDownloaderAddon modelDownloader = this.component.auroraModelDownloadAddon();
            Preconditions.checkNotNull(
                    modelDownloader, "Cannot return null from a non-@Nullable component method");
            return modelDownloader;
        }
    }

    /**
     * Builds a new ActivityHelper on every call. The three stores are constructed here, so each
     * helper gets its own ActivityStore, ActivityItemStore and ActivityUserStore. The counter and
     * the id store come from appComponent, so any sharing of those is decided there. Both are
     * checked before the constructor runs, so a null from either throws NullPointerException and
     * no helper is built.
     */
    private ActivityHelper createHelper() {
        final ActivityStore activityStore = new ActivityStore();
        final ActivityItemStore activityItemStore = new ActivityItemStore();
        final ActivityUserStore activityUserStore = new ActivityUserStore();
        final ActivityCounter activityCounter = this.appComponent.activityCounter();
        Preconditions.checkNotNull(
                activityCounter, "Cannot return null from a non-@Nullable component method");
        final ActivityIdStore activityIdStore = this.appComponent.activityIdStoreStore();
        Preconditions.checkNotNull(
                activityIdStore, "Cannot return null from a non-@Nullable component method");
        return new ActivityHelper(
                activityStore, activityItemStore, activityUserStore, activityCounter, activityIdStore);
    }

    /**
     * Returns a new presenter on each call; this class keeps no reference to it.
     */
    private FilePreviewPresenter createFilePreviewPresenter() {
        return new FilePreviewPresenter(this.createFilePreviewInteractor());
    }

    /**
     * Fills every injectable field of buyView and returns that same instance. Each component value
     * is null-checked just before its injector call. A null part-way through throws
     * NullPointerException with the earlier fields already set and the later ones never touched,
     * so this is not all-or-nothing. Provider.get() and the component methods run on every
     * injection, so the view receives whatever they return at that moment.
     */
    private BuyView injectBuyViewMembers(final BuyView buyView) {
        // createCartHelper here and createBuyHelper below are called once per injection, not once
        // per component.
        BuyViewInjector.injectCartHelper(buyView, this.createCartHelper());
        BuyViewInjector.injectUiUtil(buyView, this.uiUtil.get());
        // The logged-in user is read from appComponent at injection time. A view injected before
        // login fails here with NullPointerException if the component returns null.
        final UserInfo userInfo = this.appComponent.loggedInUser();
        Preconditions.checkNotNull(
                userInfo, "Cannot return null from a non-@Nullable component method");
        BuyViewInjector.injectUserInfo(buyView, userInfo);
        final Tracker tracker = this.appComponent.tracker();
        Preconditions.checkNotNull(
                tracker, "Cannot return null from a non-@Nullable component method");
        BuyViewInjector.injectTracker(buyView, tracker);
        // trackingProvider, regionConfig and appUtilProvider are local providers. Tracker,
        // SettingConfigStore, FeatureToggleManager and the UI event bus come straight from
        // appComponent.
        BuyViewInjector.injectTrackerV3(buyView, this.trackingProvider.get());
        BuyViewInjector.injectRegionConfig(buyView, this.regionConfig.get());
        final SettingConfigStore settingConfigStore = this.appComponent.settingConfigStore();
        Preconditions.checkNotNull(
                settingConfigStore, "Cannot return null from a non-@Nullable component method");
        BuyViewInjector.injectSettingConfigStore(buyView, settingConfigStore);
        final FeatureToggleManager featureToggleManager = this.appComponent.featureToggleManager();
        Preconditions.checkNotNull(
                featureToggleManager, "Cannot return null from a non-@Nullable component method");
        BuyViewInjector.injectFeatureToggleManager(buyView, featureToggleManager);
        BuyViewInjector.injectNavigator(buyView, this.appUtilProvider.get());
        BuyViewInjector.injectBuyInteractor(buyView, this.createBuyHelper());
        final EventBusHelper uiEventBus = this.appComponent.uiEventBus();
        Preconditions.checkNotNull(
                uiEventBus, "Cannot return null from a non-@Nullable component method");
        BuyViewInjector.injectUiEventBus(buyView, uiEventBus);
        // The Activity is injected last. A failing null check above means this line is never
        // reached and the field stays unset.
        BuyViewInjector.injectActivity(buyView, this.activity.get());
        return buyView;
    }

    /**
     * Same pattern as injectBuyViewMembers. A null from any component method throws
     * NullPointerException with only the earlier fields injected. Both counters and both id stores
     * are fetched fresh from appComponent on each call.
     */
    private BuyerActionBoxHeaderView injectBuyerActionBoxHeaderView(final BuyerActionBoxHeaderView view) {
        BuyerActionBoxHeaderViewInjector.injectNavigator(view, this.appUtilProvider.get());
        final ActionRequiredCounter actionRequiredCounter = this.appComponent.actionRequiredCounter();
        Preconditions.checkNotNull(
                actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BuyerActionBoxHeaderViewInjector.injectActionRequiredCounter(view, actionRequiredCounter);
        final ActivityCounter activityCounter = this.appComponent.activityCounter();
        Preconditions.checkNotNull(
                activityCounter, "Cannot return null from a non-@Nullable component method");
        BuyerActionBoxHeaderViewInjector.injectActivityCounter(view, activityCounter);
        final ActionIdListStore actionIdListStore = this.appComponent.provideActionIdListStore();
        Preconditions.checkNotNull(
                actionIdListStore, "Cannot return null from a non-@Nullable component method");
        BuyerActionBoxHeaderViewInjector.injectActionIdListStore(view, actionIdListStore);
        final ActivityIdStore activityIdStore = this.appComponent.activityIdStoreStore();
        Preconditions.checkNotNull(
                activityIdStore, "Cannot return null from a non-@Nullable component method");
        BuyerActionBoxHeaderViewInjector.injectActivityIdStore(view, activityIdStore);
        final EventBusHelper uiEventBus = this.appComponent.uiEventBus();
        Preconditions.checkNotNull(
                uiEventBus, "Cannot return null from a non-@Nullable component method");
        BuyerActionBoxHeaderViewInjector.injectUiEventBus(view, uiEventBus);
        BuyerActionBoxHeaderViewInjector.injectActivity(view, this.activity.get());
        return view;
    }

    @Override
    public void inject(final WebNavigateModule module) {
        this.injectWebNavigateModule(module);
    }

    @Override
    public void inject(final ActionRequiredView view) {
        this.injectActionRequiredView(view);
    }

    /**
     * The helper's return value is dropped; the fields are set on the passed view itself.
     */
    @Override
    public void injectBuyView(final BuyView buyView) {
        // BuyView has no plain inject overload here; this named method is its only entry point.
        this.injectBuyViewMembers(buyView);
    }

    @Override
    public void inject(final ActivityItemView view) {
        this.injectActivityItemView(view);
    }

    @Override
    public void inject(final WalletBarView view) {
        this.injectWalletBarView(view);
    }

    @Override
    public void inject(final ActionBarView view) {
        this.injectActionBarView(view);
    }

    @Override
    public void inject(final ReactTabView view) {
        this.injectReactTabView(view);
    }

    @Override
    public void inject(final ActionBoxHeaderTracker tracker) {
        this.injectActionBoxHeaderTracker(tracker);
    }

    @Override
    public void inject(final SellerActionBoxHeaderView view) {
        this.injectSellerActionBoxHeaderView(view);
    }

    @Override
    public void inject(final CommonItemView view) {
        this.injectCommonItemView(view);
    }

    @Override
    public void inject(final WebPageErrorView view) {
        this.injectWebPageErrorView(view);
    }

    @Override
    public void inject(final NavigatePageModule module) {
        this.injectNavigatePageModule(module);
    }

    @Override
    public void inject(final NavigatorModule module) {
        this.injectNavigatorModule(module);
    }

    @Override
    public void inject(final SimpleWebView view) {
        this.injectSimpleWebView(view);
    }

    @Override
    public void inject(final AvatarView view) {
        this.injectAvatarView(view);
    }

    @Override
    public void inject(final ErrorView view) {
        this.injectErrorView(view);
    }

    @Override
    public void inject(final BottomSheetClient client) {
        this.injectBottomSheetClient(client);
    }

    @Override
    public void inject(final HomeTabView view) {
        this.injectHomeTabView(view);
    }

    @Override
    public void inject(final ChatView view) {
        this.injectChatView(view);
    }

    @Override
    public void injectWebFragment(final WebFragment fragment) {
        this.injectWebFragmentMembers(fragment);
    }

    /**
     * Goes through the provider on each call instead of holding a Navigator, so the result is
     * whatever appUtilProvider yields at call time.
     */
    @Override
    public Navigator getAppUtil() {
        return this.appUtilProvider.get();
    }

    @Override
    public void inject(final FollowTab tab) {
        this.injectFollowTab(tab);
    }

    @Override
    public void inject(final ScamAlertView view) {
        this.injectScamAlertView(view);
    }

    @Override
    public void inject(final SimpleWebFragment fragment) {
        this.injectSimpleWebFragment(fragment);
    }

    @Override
    public void inject(final EmailModule module) {
        this.injectEmailModule(module);
    }

    @Override
    public void inject(final WebPageView view) {
        this.injectWebPageView(view);
    }

    @Override
    public void inject(final WebContainerView view) {
        this.injectWebContainerView(view);
    }

    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        // Each call asks the provider again rather than returning a stored instance.
        return this.inAppUpdateProvider.get();
    }

    @Override
    public void inject(final AutomaticSharingHelper helper) {
        this.injectAutomaticSharingHelper(helper);
    }

    @Override
    public void inject(final ActivityFeedView view) {
        this.injectActivityFeedView(view);
    }

    @Override
    public void inject(final FilePreviewContentView view) {
        this.injectFilePreviewContentView(view);
    }

    @Override
    public void injectImageManagerModule(final ImageManagerModule module) {
        this.injectImageManagerModuleMembers(module);
    }

    @Override
    public void injectProgressDialog(final ProgressDialog module) {
        this.injectProgressDialogMembers(module);
    }

    @Override
    public void inject(final HomeView view) {
        this.injectHomeView(view);
    }

    @Override
    public void inject(final MaterialTabView view) {
        this.injectMaterialTabView(view);
    }

    @Override
    public void inject(final CommonHeaderView view) {
        this.injectCommonHeaderView(view);
    }

    @Override
    public void inject(final ActivityListView view) {
        this.injectActivityListView(view);
    }

    @Override
    public void injectOptionRow(final OptionRow row) {
        this.injectOptionRow(row);
    }

    @Override
    public void inject(final WebBridgeModule module) {
        this.injectWebBridgeModule(module);
    }

    @Override
    public void inject(final NotificationTab tab) {
        this.injectNotificationTab(tab);
    }

    @Override
    public void inject(final ActivityTab tab) {
        this.injectActivityTab(tab);
    }

    @Override
    public void inject(final WebPageActivity activity) {
        this.injectWebPageActivity(activity);
    }

    @Override
    public void inject(final NativeHomeView view) {
        this.injectNativeHomeView(view);
    }

    @Override
    public void inject(final ActivityFeedItemView view) {
        this.injectActivityFeedItemView(view);
    }

    @Override
    public void injectVideoModule(final VideoModule module) {
        this.injectVideoModuleMembers(module);
    }

    /**
     * A null from the component aborts injection with NullPointerException, leaving the header
     * view partly filled.
     */
    @Override
    public void inject(final BuyerActionBoxHeaderView view) {
        this.injectBuyerActionBoxHeaderView(view);
    }

    @Override
    public void inject(final ActionBoxView view) {
        this.injectActionBoxView(view);
    }

    @Override
    public void injectProductModule(final ProductModule module) {
        this.injectProductModuleMembers(module);
    }

    @Override
    public PermissionsHandler getPermissionsHandler() {
        // Like getInAppUpdateProvider, this returns the provider's current result on every call.
        return this.permissionsHandler.get();
    }

    @Override
    public void injectFilePreviewModule(final FilePreviewView view) {
        this.injectFilePreviewView(view);
    }

    @Override
    public void inject(final ChatTab tab) {
        this.injectChatTab(tab);
    }

    @Override
    public void injectNavigateModule(final NavigateModule navigateModule) {
        this.injectNavigateModuleMembers(navigateModule);
    }

    @Override
    public void inject(final WebViewFragment fragment) {
        this.injectWebViewFragment(fragment);
    }

    @Override
    public void inject(final ActionBoxActivity activity) {
        this.injectActionBoxActivity(activity);
    }

    /**
     * The constructor is private, so instances are made only from inside this class. appComponent
     * is stored before the two initialize calls, so anything they read through this.appComponent
     * is already set. The inject and getter methods read the Provider fields, which this
     * constructor body does not assign directly; no inject or getter call should happen before
     * both calls return.
     */
    private HomeComponentImpl(
            final ActivityModule activityModule,
            final HomeModule homeModule,
            final ReactUserComponent appComponent) {
        this.appComponent = appComponent;
        // initialize runs first and initializeRest second, with the same three arguments.
        this.initialize(activityModule, homeModule, appComponent);
        this.initializeRest(activityModule, homeModule, appComponent);
    }

    @Override
    public void inject(final FacebookConnectStatusModule facebookConnectStatusModule) {
        this.injectFacebookConnectStatusModule(facebookConnectStatusModule);
    }

    @Override
    public void inject(final FacebookConnectAccountModule facebookConnectAccountModule) {
        this.injectFacebookConnectAccountModule(facebookConnectAccountModule);
    }

    @Override
    public void inject(final RequestAuthCodeFromCoreAuthModule requestAuthCodeFromCoreAuthModule) {
        this.injectRequestAuthCodeModule(requestAuthCodeFromCoreAuthModule);
    }

    @Override
    public void inject(final NavigateAppRLModule navigateAppRLModule) {
        this.injectNavigateAppRLModule(navigateAppRLModule);
    }

    // Nothing to inject into this view.
    @Override
    public void inject(final ActionRequiredItemView view) {
    }

    private static class ActionRequiredCounterGetter implements Provider<ActionRequiredCounter> {
        private final ReactUserComponent component;

        ActionRequiredCounterGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActionRequiredCounter get() {
            final ActionRequiredCounter actionRequiredCounter = this.component.actionRequiredCounter();
            Preconditions.checkNotNull(
                    actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
            return actionRequiredCounter;
        }
    }

    private static class ActivityIdStoreGetter implements Provider<ActivityIdStore> {
        private final ReactUserComponent component;

        ActivityIdStoreGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActivityIdStore get() {
            // Reads activityIdStoreStore(), the same component method used by createHelper and the
            // header view injection.
            final ActivityIdStore activityIdStoreStore = this.component.activityIdStoreStore();
            Preconditions.checkNotNull(
                    activityIdStoreStore, "Cannot return null from a non-@Nullable component method");
            return activityIdStoreStore;
        }
    }

    private static class ActivityCounterGetter implements Provider<ActivityCounter> {
        private final ReactUserComponent component;

        ActivityCounterGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActivityCounter get() {
            final ActivityCounter activityCounter = this.component.activityCounter();
            Preconditions.checkNotNull(
                    activityCounter, "Cannot return null from a non-@Nullable component method");
            return activityCounter;
        }
    }

    private static class ActionIdListStoreGetter implements Provider<ActionIdListStore> {
        private final ReactUserComponent component;

        ActionIdListStoreGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActionIdListStore get() {
            // The component method is provideActionIdListStore(), also used directly in
            // injectBuyerActionBoxHeaderView.
            final ActionIdListStore actionIdListStore = this.component.provideActionIdListStore();
            Preconditions.checkNotNull(
                    actionIdListStore, "Cannot return null from a non-@Nullable component method");
            return actionIdListStore;
        }
    }

    private static class BottomTabBarStoreGetter implements Provider<BottomTabBarStore> {
        private final ReactUserComponent component;

        BottomTabBarStoreGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public BottomTabBarStore get() {
            final BottomTabBarStore bottomTabBarStore = this.component.bottomTabBarStore();
            Preconditions.checkNotNull(
                    bottomTabBarStore, "Cannot return null from a non-@Nullable component method");
            return bottomTabBarStore;
        }
    }

    private static class NetworkDataStoreGetter implements Provider<NetworkDataStore> {
        private final ReactUserComponent component;

        NetworkDataStoreGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public NetworkDataStore get() {
            // The NetworkDataStore is served by shopeeNetworkDataStore().
            final NetworkDataStore shopeeNetworkDataStore = this.component.shopeeNetworkDataStore();
            Preconditions.checkNotNull(
                    shopeeNetworkDataStore, "Cannot return null from a non-@Nullable component method");
            return shopeeNetworkDataStore;
        }
    }

    private static class DeeplinkWhitelistStoreGetter implements Provider<DeeplinkWhitelistStore> {
        private final ReactUserComponent component;

        DeeplinkWhitelistStoreGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public DeeplinkWhitelistStore get() {
            final DeeplinkWhitelistStore deeplinkWhitelistStore = this.component.deeplinkWhitelistStore();
            Preconditions.checkNotNull(
                    deeplinkWhitelistStore, "Cannot return null from a non-@Nullable component method");
            return deeplinkWhitelistStore;
        }
    }

    private static class FirebasePerformanceProviderGetter implements Provider<FirebasePerformanceProvider> {
        private final ReactUserComponent component;

        FirebasePerformanceProviderGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public FirebasePerformanceProvider get() {
            final FirebasePerformanceProvider firebasePerf = this.component.firebasePerformanceProvider();
            Preconditions.checkNotNull(
                    firebasePerf, "Cannot return null from a non-@Nullable component method");
            return firebasePerf;
        }
    }

    private static class InAppConfigApiGetter implements Provider<InAppConfigApi> {
        private final ReactUserComponent component;

        InAppConfigApiGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public InAppConfigApi get() {
            final InAppConfigApi inAppUpdateApi = this.component.inAppConfigApi();
            Preconditions.checkNotNull(
                    inAppUpdateApi, "Cannot return null from a non-@Nullable component method");
            return inAppUpdateApi;
        }
    }

    private static class NotificationSoundUserStoreGetter implements Provider<NotificationSoundUserStore> {
        private final ReactUserComponent component;

        NotificationSoundUserStoreGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public NotificationSoundUserStore get() {
            final NotificationSoundUserStore soundStore = this.component.notificationSoundUserStore();
            Preconditions.checkNotNull(
                    soundStore, "Cannot return null from a non-@Nullable component method");
            return soundStore;
        }
    }

    private static class TimeUtilGetter implements Provider<TimeFormatter> {
        private final ReactUserComponent component;

        TimeUtilGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public TimeFormatter get() {
            // The getter type is TimeFormatter, while the component method is timeUtil().
            final TimeFormatter timeUtil = this.component.timeUtil();
            Preconditions.checkNotNull(
                    timeUtil, "Cannot return null from a non-@Nullable component method");
            return timeUtil;
        }
    }

    private static class NotificationSoundApiGetter implements Provider<NotificationSoundApi> {
        private final ReactUserComponent component;

        NotificationSoundApiGetter(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public NotificationSoundApi get() {
            final NotificationSoundApi soundApi = this.component.notificationSoundApi();
            Preconditions.checkNotNull(
                    soundApi, "Cannot return null from a non-@Nullable component method");
            return soundApi;
        }
    }
}
