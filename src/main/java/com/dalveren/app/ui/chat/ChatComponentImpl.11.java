package com.dalveren.app.ui.chat;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatDataStoreFactory;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.domain.data.DateHeaderInjector;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.MessageInteractor;
import com.dalveren.app.domain.interactor.MessageInteractorFactory;
import com.dalveren.app.domain.interactor.DataInteractor;
import com.dalveren.app.domain.interactor.cancelorder.ProcessPendingCancelOrderWarningInteractor;
import com.dalveren.app.domain.interactor.chat.ChatApiInteractor;
import com.dalveren.app.domain.interactor.chat.FetchUnreadChatInteractor;
import com.dalveren.app.helper.BottomSheetClient;
import com.dalveren.app.helper.BottomSheetClientInjector;
import com.dalveren.app.react.modules.ui.navigator.NavigatorHelperInjector;
import com.dalveren.app.sdk.ReactPageHost;
import com.dalveren.app.sdk.ReactPageHostMembersInjector;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.SearchViewMembersInjector;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.chat2.ChatShortcutView2;
import com.dalveren.app.ui.chat2.ChatShortcutViewMembersInjector;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectBaseActivity;
import com.dalveren.app.ui.chat2.offer.history.OfferHistoryItemViewInjector;
import com.dalveren.app.ui.chat2.product.myshop.ProductListMembersInjector;
import com.dalveren.app.ui.common.buy.BuyView;
import com.dalveren.app.ui.common.buy.BuyViewMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerGetChatMessageInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerGetChatRoomInfoInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerGetRenderingInfoInteractor;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.AppSessionManager;
import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

// Generated component: member injection and interactor creation for the chat screens.
public final class ChatComponentImpl implements ChatComponent {

    /**
     * Dependencies are held as providers, so nothing is resolved until get() is called. Whether
     * repeated get() calls return the same object depends on how each provider is assigned.
     */
    private Provider<com.dalveren.app.util.redirect.RedirectHelper> redirectProvider;

    /**
     * Parent component that supplies the shared bindings. Every checkNotNull(component.x()) below
     * asks it again at the moment of injection rather than reusing an earlier result.
     */
    private final ReactUserComponent component;

    private Provider<AppSessionManager> commonProvider;

    private Provider<PresenterScope> a2Provider;

    private Provider<ActivityTracker> activityTrackerProvider;

    private Provider<com.dalveren.app.ui.common.LoadingOverlay> commonProvider2;

    private Provider<ActionBarController> actionBarProvider;

    private Provider<Navigator> uiHelperProvider;

    private Provider<Activity> activityProvider;

    private Provider<com.dalveren.app.ui.common.CommonHelper> dialogProvider;

    private Provider<com.dalveren.addon.permissions.PermissionService> permissionManagerProvider;

    private Provider<ReactInstanceManager> reactInstanceManagerProvider;

    private Provider<com.dalveren.app.tracking.trackingv3.TrackingV3Tracker> trackerProvider;

    private Provider<com.dalveren.navigator.Navigator> navigatorProvider;

    private Provider<RegionConfig> regionConfigProvider;

    /**
     * Adapts one component method to Provider, so the lookup runs on each get() instead of when
     * this component is built. A null result throws NullPointerException with the given message,
     * so a missing binding fails at the call site, not later inside the consumer.
     */
    private static class ActionTrackerProvider implements Provider<ActionTracker> {
        private final ReactUserComponent component;

        ActionTrackerProvider(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActionTracker get() {
            // Queried on every get() with no caching here; repeated calls return whatever the
            // component returns each time.
            return Preconditions.checkNotNull(component.actionTracker(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter pattern as ActionTrackerProvider, over dataEventBus().
     */
    private static class DataEventBusProvider implements Provider<NetworkEventBus> {
        private final ReactUserComponent component;

        DataEventBusProvider(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public NetworkEventBus get() {
            return Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UserInfoProvider implements Provider<UserInfo> {
        private final ReactUserComponent component;

        UserInfoProvider(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public UserInfo get() {
            return Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class MarketingTrackingSessionProvider implements Provider<com.dalveren.app.tracking.ScreenTracker> {
        private final ReactUserComponent component;

        MarketingTrackingSessionProvider(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public com.dalveren.app.tracking.ScreenTracker get() {
            return Preconditions.checkNotNull(component.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
        private final ReactUserComponent component;

        PermissionStoreProvider(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public PermissionRequestStore get() {
            return Preconditions.checkNotNull(component.permissionStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
        private final ReactUserComponent component;

        ActivityTrackerProvider(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActivityTracker get() {
            return Preconditions.checkNotNull(component.activityTracker(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapts navigator2(); this is com.dalveren.navigator.Navigator, a different type from the
     * Navigator held in uiHelperProvider.
     */
    private static class NavigatorProvider implements Provider<com.dalveren.navigator.Navigator> {
        private final ReactUserComponent component;

        NavigatorProvider(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public com.dalveren.navigator.Navigator get() {
            return Preconditions.checkNotNull(component.navigator2(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UploadManagerProvider implements Provider<UploadManager> {
        private final ReactUserComponent component;

        UploadManagerProvider(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public UploadManager get() {
            return Preconditions.checkNotNull(component.getUploadManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Feeds injectSdkView only through DoubleCheck.lazy, so the manager is not requested until a
     * view first needs it.
     */
    private static class ReactInstanceManagerProvider implements Provider<ReactInstanceManager> {
        private final ReactUserComponent component;

        ReactInstanceManagerProvider(final ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ReactInstanceManager get() {
            return Preconditions.checkNotNull(component.reactInstanceManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Sets the view's fields and returns the same instance. Each call builds a presenter once
     * through createChatPresenter() and calls get() once on each provider it uses.
     */
    private ChatShortcutView2 injectChatView(final ChatShortcutView2 view) {
        ChatShortcutViewMembersInjector.injectLifecycleHelper(view, commonProvider2.get());
        ChatShortcutViewMembersInjector.injectEventBus(view, a2Provider.get());
        ChatShortcutViewMembersInjector.injectPresenter(view, this.createChatPresenter());
        // Taken straight from the parent component, not through a provider field; a null store
        // throws here during injection.
        ChatShortcutViewMembersInjector.injectSettingConfigStore(view, Preconditions.checkNotNull(component.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
        ChatShortcutViewMembersInjector.injectActivity(view, activityProvider.get());
        ChatShortcutViewMembersInjector.injectAppHelper(view, uiHelperProvider.get());
        return view;
    }

    private ReactPageHost injectSdkView(final ReactPageHost sdkView) {
        // DoubleCheck.lazy defers the lookup to the view's first get() and then caches the result
        // in that Lazy. Each injectSdkView call creates a new Lazy, so the cache is per view, not
        // shared between views.
        ReactPageHostMembersInjector.injectReactInstanceManager(sdkView, DoubleCheck.lazy(reactInstanceManagerProvider));
        ReactPageHostMembersInjector.injectActivityTracker(sdkView, DoubleCheck.lazy(activityTrackerProvider));
        // Unlike the two lazy fields above, the permission service is resolved immediately, during
        // injection.
        ReactPageHostMembersInjector.injectPermissionsManager(sdkView, permissionManagerProvider.get());
        return sdkView;
    }

    private ChatApiInteractor createChatApiInteractor() {
        // Arguments are positional; keep the event bus first to match the constructor's parameter
        // order.
        return new ChatApiInteractor(Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.chatApi(), "Cannot return null from a non-@Nullable component method"), ChatDataStoreFactory.create());
    }

    private DataInteractor createDataInteractor() {
        // Each call constructs a fresh DateHeaderInjector, so no instance is shared between
        // DataInteractor and SAToBuyerGetChatMessageInteractor.
        return new DataInteractor(Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), this.createOrderDataRepository(), new DateHeaderInjector());
    }

    private SAToBuyerGetChatMessageInteractor createToBuyerChatInteractor() {
        // Pulls in three further factories (createSubAccountChatDomain,
        // buildSubAccountInfoInteractor and a new DateHeaderInjector), so every call builds its
        // own dependency graph.
        return new SAToBuyerGetChatMessageInteractor(Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.toBuyerChatMessageStore(), "Cannot return null from a non-@Nullable component method"), this.createSubAccountChatDomain(), this.buildSubAccountInfoInteractor(), new DateHeaderInjector());
    }

    /**
     * Populates five fields on an existing client and returns it. Both the tracker and the user
     * info come from the parent component and fail fast on null.
     */
    private BottomSheetClient injectBottomSheetClient(final BottomSheetClient instance) {
        BottomSheetClientInjector.injectGateway(instance, this.buildEventHelper());
        BottomSheetClientInjector.injectAccountHelper(instance, a2Provider.get());
        BottomSheetClientInjector.injectSettingConfigStore(instance, Preconditions.checkNotNull(component.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
        BottomSheetClientInjector.injectTracker(instance, Preconditions.checkNotNull(component.tracker(), "Cannot return null from a non-@Nullable component method"));
        BottomSheetClientInjector.injectUserInfo(instance, Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private com.dalveren.app.ui.chat2.product.myshop.ProductListBaseView injectMyShopProductView(final com.dalveren.app.ui.chat2.product.myshop.ProductListBaseView view) {
        ProductListMembersInjector.injectSession(view, a2Provider.get());
        ProductListMembersInjector.injectPresenter(view, this.createMyShopPresenter());
        ProductListMembersInjector.injectActivity(view, activityProvider.get());
        ProductListMembersInjector.injectActionBar(view, actionBarProvider.get());
        return view;
    }

    private ScamPopupView injectScamView(final ScamPopupView view) {
        ScamPopupMembersInjector.injectHelper(view, uiHelperProvider.get());
        return view;
    }

    private FetchUnreadChatInteractor createChatBadgeResyncInteractor() {
        // Every call asks the component for chatBadgeResyncManager(); the interactor holds
        // whatever that returns at construction time.
        return new FetchUnreadChatInteractor(Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.chatApi(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.chatBadgeResyncManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private ProcessPendingCancelOrderWarningInteractor createCancelOrderInteractor() {
        // The interactor receives both component.chatStore() and a new PChatStore built for this
        // call, so the second store is never shared between interactors.
        return new ProcessPendingCancelOrderWarningInteractor(Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.chatStore(), "Cannot return null from a non-@Nullable component method"), new PChatStore(), Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.jobManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private SAToBuyerGetChatRoomInfoInteractor createToBuyerConversationInteractor() {
        return new SAToBuyerGetChatRoomInfoInteractor(Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.subAccountConversationInfoStore(), "Cannot return null from a non-@Nullable component method"));
    }

    private BuyView injectBuyView(final BuyView instance) {
        // buildHelper runs on every injection, so each BuyView gets its own result from
        // buildBuyHelper().
        BuyViewMembersInjector.injectBuyHelper(instance, this.buildBuyHelper());
        BuyViewMembersInjector.injectPresenterScope(instance, a2Provider.get());
        BuyViewMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        // Two separate trackers are injected: component.tracker() here and trackerProvider (a
        // TrackingV3Tracker) on the next line. They fill different fields and are not
        // interchangeable.
        BuyViewMembersInjector.injectAppTracker(instance, Preconditions.checkNotNull(component.tracker(), "Cannot return null from a non-@Nullable component method"));
        BuyViewMembersInjector.injectTracker(instance, trackerProvider.get());
        BuyViewMembersInjector.injectRegionConfig(instance, regionConfigProvider.get());
        BuyViewMembersInjector.injectSettingConfig(instance, Preconditions.checkNotNull(component.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
        BuyViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(component.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
        BuyViewMembersInjector.injectNavigator(instance, uiHelperProvider.get());
        BuyViewMembersInjector.injectConversationInteractor(instance, this.createConversationInteractor());
        BuyViewMembersInjector.injectUiEventBus(instance, Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BuyViewMembersInjector.injectActivity(instance, activityProvider.get());
        return instance;
    }

    private com.dalveren.app.react.modules.ui.navigator.NavigatorHelper injectNavigatorModule(final com.dalveren.app.react.modules.ui.navigator.NavigatorHelper instance) {
        // All three fields are lazy, so none of them is resolved during injection. Each one
        // resolves at most once per injected helper, on its first get().
        NavigatorHelperInjector.injectRedirectHelper(instance, DoubleCheck.lazy(redirectProvider));
        NavigatorHelperInjector.injectAppSessionManager(instance, DoubleCheck.lazy(commonProvider));
        NavigatorHelperInjector.injectNavigator(instance, DoubleCheck.lazy(uiHelperProvider));
        return instance;
    }

    private com.dalveren.app.ui.actionbar.ActionBarView2 injectActionBarView(final com.dalveren.app.ui.actionbar.ActionBarView2 view) {
        SearchViewMembersInjector.injectUiEventBus(view, Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        SearchViewMembersInjector.injectPresenterScope(view, a2Provider.get());
        SearchViewMembersInjector.injectSearchHelper(view, this.createActionBarBuilder());
        SearchViewMembersInjector.injectNavigator(view, uiHelperProvider.get());
        SearchViewMembersInjector.injectFeatureToggleManager(view, Preconditions.checkNotNull(component.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
        return view;
    }

    private FileDownloadInteractor createFileDownloadInteractor() {
        // The OkHttpClient is fetched from the parent component on each call; reuse across
        // interactors depends on what the component returns.
        return new FileDownloadInteractor(Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
    }

    private MessageInteractor createMessageInteractor() {
        // Each call passes a fresh ChatBadgeStore2, so two message interactors never share one
        // store.
        return MessageInteractorFactory.create(Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), new ChatBadgeStore2());
    }

    private SAToBuyerGetRenderingInfoInteractor createToBuyerChatRoomInteractor() {
        // Takes five collaborators; only the badge helper is built locally, and the rest come from
        // the parent component with null checks.
        return new SAToBuyerGetRenderingInfoInteractor(Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.subAccountConversationInfoStore(), "Cannot return null from a non-@Nullable component method"), this.createChatBadgeHelper(), Preconditions.checkNotNull(component.subAccountAPI(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.subAccountConversationStore(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Base-class members (BaseMembersInjector) are set before activity-level members
     * (BaseActivityMembersInjector). Keep that order when adding fields, so supertype state exists
     * before subtype injection.
     */
    private BuyProductSelectBaseActivity injectBuyChatView(final BuyProductSelectBaseActivity instance) {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(component.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(component.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        // dialogProvider.get() is also called for injectCommonController below. The two fields
        // hold one shared instance only if that provider caches.
        BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
        BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(component.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(component.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(component.loginStore(), "Cannot return null from a non-@Nullable component method"));
        // A new controller is built for every injected activity.
        BaseMembersInjector.injectWhatsappController(instance, this.createWhatsappLoginController());
        // Activity-level fields start here; each one comes from the parent component and throws on
        // null.
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(component.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(component.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(component.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
        // createCommonPresenter() and createTrackLogHelper() run once per injected activity, so
        // neither result is shared across activities.
        BaseActivityMembersInjector.injectCommonHelper(instance, this.createCommonPresenter());
        BaseActivityMembersInjector.injectTrackLogHelper(instance, this.createTrackLogHelper());
        return instance;
    }

    private com.dalveren.app.ui.chat2.offer.history.OfferHistoryItemView injectOfferHistoryView(final com.dalveren.app.ui.chat2.offer.history.OfferHistoryItemView view) {
        OfferHistoryItemViewInjector.injectActivity(view, activityProvider.get());
        // uiHelperProvider supplies the Navigator that fills the offer actions field, the same
        // provider that feeds injectNavigator elsewhere.
        OfferHistoryItemViewInjector.injectOfferActions(view, uiHelperProvider.get());
        OfferHistoryItemViewInjector.injectEventBus(view, Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        OfferHistoryItemViewInjector.injectUserInfo(view, Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        return view;
    }
}
