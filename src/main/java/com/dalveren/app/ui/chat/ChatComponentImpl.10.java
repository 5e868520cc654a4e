package com.dalveren.app.ui.chat;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.sticker.StickerManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.domain.data.DateHeaderInjector;
import com.dalveren.app.domain.interactor.ChatInteractor;
import com.dalveren.app.domain.interactor.GetStickerInfoInteractor;
import com.dalveren.app.domain.interactor.GetStickerInfoInteractorFactory;
import com.dalveren.app.domain.interactor.chat.PerformBlockAdsInteractor;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.bizchat.BizChatActivity;
import com.dalveren.app.ui.bizchat.BizChatView;
import com.dalveren.app.ui.bizchat.BizChatViewMembersInjector;
import com.dalveren.app.ui.chat2.ChatActivity;
import com.dalveren.app.ui.chat2.ChatDetail;
import com.dalveren.app.ui.chat2.ChatDetailMembersInjector;
import com.dalveren.app.ui.chat2.order.OrderAdapter;
import com.dalveren.app.ui.chat2.send.SendPresenter;
import com.dalveren.app.ui.chat2.send.SendPresenterMembersInjector;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ToBuyerChatMessageInteractor;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ActionBarMenuBuilder;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatFragment;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatFragmentMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatPresenter;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatViewMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.TransferResultParser;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.navigator.AppNavigator;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies chat screens' dependencies from two sources: app-wide objects fetched from the parent
 * ReactUserComponent on each use, and the Provider fields below for objects that belong to this
 * component.
 */
public final class ChatComponentImpl implements ChatComponent {

    private final ReactUserComponent component;
    private Provider<UiStatusStore> dataStoreProvider;
    private Provider<StickerManager> stickerManagerProvider;
    private Provider<Navigator> uiHelperProvider;
    private Provider<PresenterScope> presenterScopeProvider;
    private Provider<Activity> activityProvider;
    private Provider<ActionBarController> actionBarProvider;
    private Provider<LoadingOverlay> commonProvider2;
    private Provider<CommonHelper> dialogProvider;
    private Provider<TrackingV3Tracker> trackerProvider;
    private Provider<AppNavigator> navigatorProvider;

    /**
     * Fills the base fields first, then the activity-level ones. The same sequence appears in
     * injectChat2; keep the two in step when adding a field to either base class. Returns the same
     * instance it was given.
     */
    private com.dalveren.app.ui.bizchat.BizChatActivity injectBizChat(BizChatActivity instance) {
        // Each dependency is fetched from the parent again on every injection. checkNotNull throws
        // a NullPointerException carrying the message below, so a parent that breaks its non-null
        // contract fails here, not later inside the activity.
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(component.dataEventBus(),
                "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(component.uiEventBus(),
                "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(component.appLifeCycleManager(),
                "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(component.tracker(),
                "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(component.loggedInUser(),
                "Cannot return null from a non-@Nullable component method"));
        // This provider is read again at the activity level below. Both fields get the same object
        // only if this provider returns the same object on each call.
        BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
        BaseMembersInjector
                .injectInteractor(instance, Preconditions.checkNotNull(component.clearNotificationInteractor(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(component.actionTracker(),
                "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(component.loginStore(),
                "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
                component.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
                component.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
                component.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        // This is a second get() on the provider already used for the base-level common helper.
        BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
        return instance;
    }

    /**
     * Same fields and order as injectBizChat, applied to the chat2 activity. Returns the same
     * instance it was given.
     */
    private com.dalveren.app.ui.chat2.ChatActivity injectChat2(ChatActivity instance) {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(component.dataEventBus(),
                "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(component.uiEventBus(),
                "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(component.appLifeCycleManager(),
                "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(component.tracker(),
                "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(component.loggedInUser(),
                "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
        BaseMembersInjector
                .injectInteractor(instance, Preconditions.checkNotNull(component.clearNotificationInteractor(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(component.actionTracker(),
                "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(component.loginStore(),
                "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
                component.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
                component.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
                component.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
        return instance;
    }

    /**
     * Wires the sub-account to-buyer chat view. The presenter is built fresh for each view, so
     * views never share presenter state.
     */
    private SAToBuyerChatView injectSAToBuyerChatView(SAToBuyerChatView instance) {
        SAToBuyerChatViewMembersInjector.injectViewUtils(instance, presenterScopeProvider.get());
        SAToBuyerChatViewMembersInjector
                .injectPresenter(instance, createSAToBuyerChatPresenter2());
        SAToBuyerChatViewMembersInjector.injectUserStore(instance, Preconditions.checkNotNull(
                component.forbiddenZoneStore(), "Cannot return null from a non-@Nullable component method"));
        SAToBuyerChatViewMembersInjector.injectLoadingDialog(instance, commonProvider2.get());
        SAToBuyerChatViewMembersInjector
                .injectActionBarController(instance, actionBarProvider.get());
        SAToBuyerChatViewMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
                component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        SAToBuyerChatViewMembersInjector.injectDeviceUtils(instance, Preconditions.checkNotNull(
                component.fabricClient(), "Cannot return null from a non-@Nullable component method"));
        SAToBuyerChatViewMembersInjector.injectActivity(instance, activityProvider.get());
        // Constructed with new here, so every view gets its own menu builder rather than a shared
        // one.
        SAToBuyerChatViewMembersInjector
                .injectController(instance, new ActionBarMenuBuilder());
        // Also a fresh instance per view, even though the injector method is named injectTracker.
        SAToBuyerChatViewMembersInjector
                .injectTracker(instance, new TransferResultParser());
        SAToBuyerChatViewMembersInjector.injectImageLoader(instance, uiHelperProvider.get());
        return instance;
    }

    /**
     * Builds a new interactor on each call. Every instance gets its own new PChatStore, while the
     * other stores come from the parent component.
     */
    private ChatInteractor createChatInteractor7() {
        return new ChatInteractor(
                Preconditions.checkNotNull(component.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.chatStore(),
                        "Cannot return null from a non-@Nullable component method"),
                new PChatStore(),
                Preconditions.checkNotNull(component.loggedInUser(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.jobManager(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.chatBadgeStore(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.chatBadgeUpdateInteractor(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    private OrderAdapter createOrderAdapter() {
        return new OrderAdapter(buildOrderInteractor());
    }

    /**
     * The constructor takes positional arguments. If two neighbouring parameters share a type,
     * swapping them still compiles but silently changes which object fills each role. Keep this
     * order matched to the SAToBuyerChatPresenter constructor.
     */
    private SAToBuyerChatPresenter createSAToBuyerChatPresenter2() {
        return new SAToBuyerChatPresenter(createToBuyerChatRoomInteractor(),
                createToBuyerConversationInteractor(), buildSubAccountInteractor(),
                createSAToBuyerChatPresenter(), createToBuyerChatroomFilter2(),
                buildSubAccountChatRoomInteractor(), createSaToBuyerInteractor(),
                createSaToBuyerChatInteractor(), createSearchInChatInteractor(),
                createFriendListInteractor(), createToBuyerChatroomFilter(),
                buildSubAccountChatroomInteractor(), uiHelperProvider.get(),
                Preconditions.checkNotNull(component.settingConfigStore(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Only the event bus is member-injected here. Anything else SendPresenter needs has to come
     * through its constructor.
     */
    private SendPresenter injectSendPresenter(SendPresenter instance) {
        SendPresenterMembersInjector.injectEventBus(instance, Preconditions.checkNotNull(
                component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The loading overlay, presenter scope and activity come from this component's providers, so
     * they follow those providers' scoping rather than being created here.
     */
    private ChatDetail injectChatDetail(ChatDetail instance) {
        ChatDetailMembersInjector.injectLoadingOverlay(instance, commonProvider2.get());
        ChatDetailMembersInjector.injectPresenterScope(instance, presenterScopeProvider.get());
        ChatDetailMembersInjector.injectChatDetailHelper(instance, createChatDetailHelper());
        ChatDetailMembersInjector.injectActivity(instance, activityProvider.get());
        ChatDetailMembersInjector.injectNavigator(instance, uiHelperProvider.get());
        return instance;
    }

    /**
     * Both interactors are created at the moment of injection. A fragment injected twice therefore
     * ends up holding a second, separate pair.
     */
    private SAToBuyerChatFragment injectSAToBuyerChatFragment(SAToBuyerChatFragment instance) {
        SAToBuyerChatFragmentMembersInjector.injectToBuyerChatInteractor(instance, createToBuyerChatInteractor());
        SAToBuyerChatFragmentMembersInjector.injectToBuyerInteractor(instance, createToBuyerInteractor());
        return instance;
    }

    /**
     * DoubleCheck.lazy resolves each provider at most once, on the first get() of that Lazy, and
     * then keeps returning the cached object. Each call to this method builds new Lazy wrappers,
     * so two interactors never share one resolution.
     */
    private GetStickerInfoInteractor createGetStickerInfoInteractor() {
        // the store and the sticker manager are resolved lazily
        return GetStickerInfoInteractorFactory
                .newInstance(Preconditions.checkNotNull(component.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                        DoubleCheck.lazy(dataStoreProvider), DoubleCheck.lazy(stickerManagerProvider));
    }

    /**
     * The chat interactor is created as a new object for this interactor alone and is not shared
     * with other users.
     */
    private PerformBlockAdsInteractor createPerformBlockAdsInteractor() {
        return new PerformBlockAdsInteractor(
                Preconditions.checkNotNull(component.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.chatApi(),
                        "Cannot return null from a non-@Nullable component method"),
                createChatInteractor());
    }

    /**
     * A new DateHeaderInjector is created for each message interactor.
     */
    private ToBuyerChatMessageInteractor createToBuyerChatMessageInteractor() {
        return new ToBuyerChatMessageInteractor(
                Preconditions.checkNotNull(component.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.toBuyerChatMessageStore(),
                        "Cannot return null from a non-@Nullable component method"),
                createSubAccountChatDomain(), buildSubAccountInfoInteractor(),
                new DateHeaderInjector());
    }

    /**
     * Mirrors injectSAToBuyerChatView for the business chat view. It uses the same forbidden-zone
     * store, loading overlay, action bar and activity sources, but a different presenter.
     */
    private BizChatView injectBizChatView(BizChatView instance) {
        BizChatViewMembersInjector.injectUtilityHelper(instance, presenterScopeProvider.get());
        BizChatViewMembersInjector.injectPresenter(instance, createBizChatPresenter());
        BizChatViewMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
                component.forbiddenZoneStore(), "Cannot return null from a non-@Nullable component method"));
        BizChatViewMembersInjector
                .injectCommonActivityHelper(instance, commonProvider2.get());
        BizChatViewMembersInjector
                .injectActionBarController(instance, actionBarProvider.get());
        BizChatViewMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
                component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BizChatViewMembersInjector.injectLocaleHelper(instance, Preconditions.checkNotNull(
                component.fabricClient(), "Cannot return null from a non-@Nullable component method"));
        BizChatViewMembersInjector.injectActivity(instance, activityProvider.get());
        return instance;
    }

    /**
     * Adapts a parent component method into a Provider. get() calls the parent every time and
     * caches nothing, so scoping is entirely up to the parent. A null result throws when get() is
     * called, not when this provider is constructed.
     */
    private static class ActionTrackerProvider implements Provider<ActionTracker> {

        private final ReactUserComponent component;

        ActionTrackerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActionTracker get() {
            return Preconditions.checkNotNull(
                    component.actionTracker(), 
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern: each get() returns whatever the parent's activityTracker() returns at that
     * moment.
     */
    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {

        private final ReactUserComponent component;

        ActivityTrackerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActivityTracker get() {
            return Preconditions.checkNotNull(
                    component.activityTracker(), 
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern. The ScreenTracker here comes from the parent's marketingTrackingSession().
     */
    private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {

        private final ReactUserComponent component;

        MarketingTrackingSessionProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ScreenTracker get() {
            return Preconditions.checkNotNull(
                    component.marketingTrackingSession(), 
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern. The AppNavigator here comes from navigator2() on the parent.
     */
    private static class NavigatorProvider implements Provider<AppNavigator> {

        private final ReactUserComponent component;

        NavigatorProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public AppNavigator get() {
            return Preconditions.checkNotNull(
                    component.navigator2(), 
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern. Each get() returns the parent's dataEventBus().
     */
    private static class DataEventBusProvider implements Provider<NetworkEventBus> {

        private final ReactUserComponent component;

        DataEventBusProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public NetworkEventBus get() {
            return Preconditions.checkNotNull(
                    component.dataEventBus(), 
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern for the login store. Nothing is held between calls.
     */
    private static class LoginStoreProvider implements Provider<LoginStore> {

        private final ReactUserComponent component;

        LoginStoreProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public LoginStore get() {
            return Preconditions.checkNotNull(
                    component.loginStore(), 
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern for the upload manager. The null check runs on each get().
     */
    private static class UploadManagerProvider implements Provider<UploadManager> {

        private final ReactUserComponent component;

        UploadManagerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public UploadManager get() {
            return Preconditions.checkNotNull(
                    component.getUploadManager(), 
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern for the permission request store.
     */
    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {

        private final ReactUserComponent component;

        PermissionStoreProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public PermissionRequestStore get() {
            return Preconditions.checkNotNull(
                    component.permissionStore(), 
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern. Each call returns the parent's current loggedInUser(), so a change of user on
     * the parent shows up on the next get().
     */
    private static class UserInfoProvider implements Provider<UserInfo> {

        private final ReactUserComponent component;

        UserInfoProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public UserInfo get() {
            return Preconditions.checkNotNull(
                    component.loggedInUser(), 
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern for the React instance manager. It is fetched from the parent on each get() and
     * not retained here.
     */
    private static class ReactInstanceManagerProvider implements Provider<ReactInstanceManager> {

        private final ReactUserComponent component;

        ReactInstanceManagerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ReactInstanceManager get() {
            return Preconditions.checkNotNull(
                    component.reactInstanceManager(), 
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
