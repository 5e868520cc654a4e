package com.dalveren.app.ui.chat;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.path.android.jobqueue.JobManager;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.CustomerOrderCountStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.UnRepliedChatStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor;
import com.dalveren.app.domain.interactor.BlacklistInteractor;
import com.dalveren.app.domain.interactor.ChatBadgeInteractorImpl;
import com.dalveren.app.domain.interactor.ChatMessageInteractor2;
import com.dalveren.app.domain.interactor.ChatInteractor3;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.chat.ClearConversationInteractor;
import com.dalveren.app.domain.interactor.chat.FetchUnreadChatInteractor;
import com.dalveren.app.domain.interactor.chat.SendVideoChatInteractor;
import com.dalveren.app.domain.interactor.chat.helper.VideoChatSender;
import com.dalveren.app.domain.interactor.friends.FriendsStatusTabRedDotInteractor;
import com.dalveren.app.domain.interactor.friends.GetRedBadgeCountInteractor;
import com.dalveren.app.domain.interactor.newi.ChatBadgeInteractor2;
import com.dalveren.app.domain.interactor.newi.ChatListLoadingInteractor;
import com.dalveren.app.domain.interactor.newi.FriendChatInteractor;
import com.dalveren.app.domain.interactor.newi.UnRepliedChatListInteractor;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.network.http.api.ChatSearchApi;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.MarketingTrackingSession;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatRemoteMessageView;
import com.dalveren.app.ui.chat.cell.ChatRemoteViewMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatMessageView;
import com.dalveren.app.ui.chat.cell.ChatMessageViewMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatSystemItemView;
import com.dalveren.app.ui.chat.cell.ChatSystemItemViewMembersInjector;
import com.dalveren.app.ui.chat2.ChatListPresenter;
import com.dalveren.app.ui.chat2.ChatTabPresenter;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserPresenter;
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState;
import com.dalveren.app.ui.chat2.ChatFilterState;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.UiEventHelper;
import com.dalveren.app.ui.subaccount.data.network.SubAccountApi;
import com.dalveren.app.ui.subaccount.data.store.SAChatBadgeHelperStore;
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore;
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountChatStore;
import com.dalveren.app.ui.subaccount.domain.chatroom.SASearchInSpecificChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ChatRoomHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SASendMediaMessageHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToAgentSendMessageHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToBuyerSendChatHelper;
import com.dalveren.app.ui.subaccount.domain.interactor.GetSubAccountUnreadConversationsInteractor;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.ChatOffersActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferPanelView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferPanelViewMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferPopupInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferView;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.friends.FriendsModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the chat screens, cells and presenters against the parent ReactUserComponent. Every object
 * taken from the parent goes through Preconditions.checkNotNull, so a null from the parent throws
 * NullPointerException at the point of use rather than being passed on to a constructor or
 * injector.
 */
public final class ChatComponentImpl implements ChatComponent {
    /**
     * The Provider fields are read with get() at each injection or construction, never during
     * field setup, so a failing provider surfaces only when the object that needs it is built.
     */
    private Provider<ChatSearchApi> apiProvider;
    private Provider<ChatFilterState> chatPresenterProvider;
    private Provider<MediaBrowserState> mediaBrowserDataProvider;
    private Provider<Navigator> uiHelperProvider;
    private Provider<PresenterScope> presenterScopeProvider;
    private Provider<Activity> activityProvider;
    private Provider<LoadingOverlay> commonProvider2;
    private Provider<CommonHelper> dialogProvider;
    private Provider<TrackingV3Tracker> trackerProvider;
    private Provider<com.dalveren.navigator.Navigator> navigatorProvider;
    /**
     * Parent component that owns the shared stores, buses and trackers; it is the only source of
     * those objects in this class.
     */
    private final ReactUserComponent component;

    // Providers below hand out objects owned by the parent component, rejecting nulls.
    private static class ReactInstanceManagerProvider implements Provider<ReactInstanceManager> {
        private final ReactUserComponent component;

        /**
         * Keeps the parent reference only; nothing is fetched until get() is called.
         */
        ReactInstanceManagerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ReactInstanceManager get() {
            // Re-queried from the parent on every get(); this provider holds no cached instance of
            // its own.
            ReactInstanceManager reactInstanceManager = this.component.reactInstanceManager();
            Preconditions.checkNotNull(reactInstanceManager, "Cannot return null from a non-@Nullable component method");
            return reactInstanceManager;
        }
    }

    private static class ActionTrackerProvider implements Provider<ActionTracker> {
        private final ReactUserComponent component;

        ActionTrackerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActionTracker get() {
            ActionTracker actionTracker = this.component.actionTracker();
            Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
            return actionTracker;
        }
    }

    private static class UploadManagerProvider implements Provider<UploadManager> {
        private final ReactUserComponent component;

        UploadManagerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public UploadManager get() {
            // Same per-call lookup as the other parent-backed providers, so whatever lifetime the
            // parent gives the upload manager is what callers receive.
            UploadManager uploadManager = this.component.getUploadManager();
            Preconditions.checkNotNull(uploadManager, "Cannot return null from a non-@Nullable component method");
            return uploadManager;
        }
    }

    private static class LoggedInUserProvider implements Provider<UserInfo> {
        private final ReactUserComponent component;

        LoggedInUserProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public UserInfo get() {
            // A null logged-in user fails here with the shown message instead of reaching
            // consumers that assume a user exists.
            UserInfo loggedInUser = this.component.loggedInUser();
            Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
            return loggedInUser;
        }
    }

    private static class NavigatorProvider implements Provider<com.dalveren.navigator.Navigator> {
        private final ReactUserComponent component;

        NavigatorProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public com.dalveren.navigator.Navigator get() {
            com.dalveren.navigator.Navigator navigator = this.component.navigator2();
            Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable component method");
            return navigator;
        }
    }

    private static class MarketingTrackingSessionProvider implements Provider<MarketingTrackingSession> {
        private final ReactUserComponent component;

        MarketingTrackingSessionProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public MarketingTrackingSession get() {
            MarketingTrackingSession session = this.component.marketingTrackingSession();
            Preconditions.checkNotNull(session, "Cannot return null from a non-@Nullable component method");
            return session;
        }
    }

    private static class DataEventBusProvider implements Provider<NetworkEventBus> {
        private final ReactUserComponent component;

        DataEventBusProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public NetworkEventBus get() {
            NetworkEventBus networkEventBus = this.component.dataEventBus();
            Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
            return networkEventBus;
        }
    }

    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
        private final ReactUserComponent component;

        ActivityTrackerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActivityTracker get() {
            ActivityTracker activityTracker = this.component.activityTracker();
            Preconditions.checkNotNull(activityTracker, "Cannot return null from a non-@Nullable component method");
            return activityTracker;
        }
    }

    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
        private final ReactUserComponent component;

        PermissionStoreProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public PermissionRequestStore get() {
            PermissionRequestStore permissionStore = this.component.permissionStore();
            Preconditions.checkNotNull(permissionStore, "Cannot return null from a non-@Nullable component method");
            return permissionStore;
        }
    }

    private static class LoginStoreProvider implements Provider<LoginStore> {
        private final ReactUserComponent component;

        LoginStoreProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public LoginStore get() {
            LoginStore loginStore = this.component.loginStore();
            Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
            return loginStore;
        }
    }

    /**
     * Java evaluates these lookups in the order written, so the first null from the parent aborts
     * the build and the later lookups, including the job manager, are never made.
     */
    private ChatInteractor3 createChatInteractor3() {
        NetworkEventBus networkEventBus = this.component.dataEventBus();
        Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
        NetworkEventBus networkEventBus2 = networkEventBus;
        ChatStore chatStore = this.component.chatStore();
        Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable component method");
        ChatStore chatStore2 = chatStore;
        // A new PChatStore is created for every interactor built here; it is not shared with the
        // stores passed to other interactors in this class.
        PChatStore pChatStore = new PChatStore();
        UserInfo loggedInUser = this.component.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = loggedInUser;
        // The room helper is built before the job manager is fetched, so a null job manager still
        // leaves one helper created and then discarded.
        ChatRoomHelper chatRoomHelper = createChatRoomHelper();
        JobManager jobManager = this.component.jobManager();
        Preconditions.checkNotNull(jobManager, "Cannot return null from a non-@Nullable component method");
        return new ChatInteractor3(networkEventBus2, chatStore2, pChatStore, userInfo, chatRoomHelper, (JobManager) jobManager);
    }

    /**
     * Cells receive only the chat filter state, read from the provider at the moment each cell is
     * injected.
     */
    private ChatRemoteMessageView injectChatCell(ChatRemoteMessageView instance) {
        ChatRemoteViewMembersInjector.injectChatContext(instance, this.chatPresenterProvider.get());
        return instance;
    }

    /**
     * Fills the activity in three passes: the base members first, then the base-activity members,
     * then the view members. Each pass writes into the same instance, so a null check that fails
     * partway leaves the earlier fields already set on it.
     */
    private ChatOffersActivity injectOfferFragment(ChatOffersActivity instance) {
        NetworkEventBus networkEventBus = this.component.dataEventBus();
        Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(instance, (NetworkEventBus) networkEventBus);
        EventBusHelper eventBusHelper = this.component.uiEventBus();
        Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(instance, (EventBusHelper) eventBusHelper);
        LifecycleManager lifecycleManager = this.component.appLifeCycleManager();
        Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(instance, (LifecycleManager) lifecycleManager);
        // The loading overlay comes from a provider fetched per injection, unlike the parent
        // lookups around it, and has no explicit null check here.
        BaseMembersInjector.injectCommonView(instance, this.commonProvider2.get());
        Tracker tracker = this.component.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(instance, (Tracker) tracker);
        UserInfo loggedInUser = this.component.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(instance, (UserInfo) loggedInUser);
        // dialogProvider is read twice in this method, once here for the common helper and again
        // for the common controller. The two fields get the same instance only if that provider
        // returns a shared one.
        BaseMembersInjector.injectCommonHelper(instance, this.dialogProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, this.uiHelperProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = this.component.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(instance, (ClearNotificationInteractor) clearNotificationInteractor);
        ActionTracker actionTracker = this.component.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(instance, (ActionTracker) actionTracker);
        BaseMembersInjector.injectTrackingV3(instance, this.trackerProvider.get());
        LoginStore loginStore = this.component.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(instance, (LoginStore) loginStore);
        // Built by a helper method for each injected activity rather than taken from the parent.
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
        ActionRequiredCounter actionRequiredCounter = this.component.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.ui.base.BaseActivityMembersInjector.injectActionRequiredCounter(instance, (ActionRequiredCounter) actionRequiredCounter);
        ActivityCounter activityCounter = this.component.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.ui.base.BaseActivityMembersInjector.injectActivityCounter(instance, (ActivityCounter) activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.component.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.ui.base.BaseActivityMembersInjector.injectChatInteractor(instance, (ChatBadgeUpdateInteractor) chatBadgeUpdateInteractor);
        com.dalveren.app.ui.base.BaseActivityMembersInjector.injectCommonController(instance, this.dialogProvider.get());
        com.dalveren.app.ui.base.BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
        com.dalveren.app.ui.base.BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
        // The data event bus is fetched from the parent a second time because the view-level
        // injector sets its own field. It is not reused from the earlier local.
        NetworkEventBus networkEventBus2 = this.component.dataEventBus();
        Preconditions.checkNotNull(networkEventBus2, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.ui.base.ViewMembersInjector.injectAppUtil(instance, (NetworkEventBus) networkEventBus2);
        return instance;
    }

    /**
     * Eleven collaborators are passed positionally, so the argument order must match the
     * ChatListPresenter constructor by type. Several locals are named after the factory method
     * that produced them, not after their type, so check the declared type before reordering.
     */
    private ChatListPresenter createChat2Presenter() {
        com.dalveren.app.domain.interactor.newi.ChatBadgeInteractor createChatBadgeInteractor3 = createChatBadgeInteractor3();
        FriendChatInteractor createFriendChatInteractor2 = createFriendChatInteractor2();
        ChatBadgeInteractorImpl createBadgeInteractor = createBadgeInteractor();
        ChatBadgeInteractor2 createFriendChatInteractor = createFriendChatInteractor();
        ChatListLoadingInteractor createChatListLoadingInteractor = createChatListLoadingInteractor();
        ChatMessageInteractor2 createChatBadgeInteractor2 = createChatBadgeInteractor2();
        BlacklistInteractor createBlacklistInteractor = createBlacklistInteractor();
        // This is the only collaborator here taken from the parent; the others come from this
        // component's own factory methods.
        GetFriendInfoInteractor getFriendInfoInteractor = this.component.getFriendInfoInteractor();
        Preconditions.checkNotNull(getFriendInfoInteractor, "Cannot return null from a non-@Nullable component method");
        GetFriendInfoInteractor getFriendInfoInteractor2 = getFriendInfoInteractor;
        FetchUnreadChatInteractor createChatBadgeResyncInteractor = createChatBadgeResyncInteractor();
        ClearConversationInteractor createChatInteractor6 = createChatInteractor6();
        UnRepliedChatListInteractor createChatBadgeInteractor = createChatBadgeInteractor();
        return new ChatListPresenter(createChatBadgeInteractor3, createFriendChatInteractor2, createBadgeInteractor, createFriendChatInteractor, createChatListLoadingInteractor, createChatBadgeInteractor2, createBlacklistInteractor, getFriendInfoInteractor2, createChatBadgeResyncInteractor, createChatInteractor6, createChatBadgeInteractor);
    }

    /**
     * Two separate UserStore instances are created and passed in the second and sixth constructor
     * positions. They are distinct objects and no state is shared between them through this
     * method.
     */
    private GetSubAccountUnreadConversationsInteractor createGetSubAccountUnreadConversationsInteractor() {
        NetworkEventBus networkEventBus = this.component.dataEventBus();
        Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
        NetworkEventBus networkEventBus2 = networkEventBus;
        UserStore userStore = new UserStore();
        SubAccountChatStore subAccountChatStore = this.component.subAccountChatStore();
        Preconditions.checkNotNull(subAccountChatStore, "Cannot return null from a non-@Nullable component method");
        SubAccountChatStore subAccountChatStore2 = subAccountChatStore;
        SAChatBadgeHelperStore chatBadgeHelperStore = this.component.saChatBadgeHelperStore();
        Preconditions.checkNotNull(chatBadgeHelperStore, "Cannot return null from a non-@Nullable component method");
        SAChatBadgeHelperStore chatBadgeHelperStore2 = chatBadgeHelperStore;
        SAConversationInfoStore conversationInfoStore = this.component.subAccountConversationInfoStore();
        Preconditions.checkNotNull(conversationInfoStore, "Cannot return null from a non-@Nullable component method");
        SAConversationInfoStore conversationInfoStore2 = conversationInfoStore;
        // A second new store, not a reuse of the one created above.
        UserStore userStore2 = new UserStore();
        UserInfo loggedInUser = this.component.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = loggedInUser;
        SAConversationStore conversationStore = this.component.subAccountConversationStore();
        Preconditions.checkNotNull(conversationStore, "Cannot return null from a non-@Nullable component method");
        SAConversationStore conversationStore2 = conversationStore;
        SubAccountApi subAccountApi = this.component.subAccountAPI();
        Preconditions.checkNotNull(subAccountApi, "Cannot return null from a non-@Nullable component method");
        SubAccountApi subAccountApi2 = subAccountApi;
        // The sub-account stores and the API come from the parent, so every interactor built here
        // shares them, while its UserStore instances are private to it.
        return new GetSubAccountUnreadConversationsInteractor(networkEventBus2, userStore, subAccountChatStore2, chatBadgeHelperStore2, conversationInfoStore2, userStore2, userInfo, conversationStore2, subAccountApi2);
    }

    /**
     * The event bus goes through the null check, but the search API from apiProvider is passed in
     * without one.
     */
    private SASearchInSpecificChatInteractor createSearchInSpecificChatInteractor() {
        NetworkEventBus networkEventBus = this.component.dataEventBus();
        Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
        NetworkEventBus networkEventBus2 = networkEventBus;
        ChatSearchApi chatSearchApi = this.apiProvider.get();
        return new SASearchInSpecificChatInteractor(networkEventBus2, chatSearchApi);
    }

    /**
     * Wraps the parent's UI event bus, which must be non-null; a new helper is returned on each
     * call.
     */
    private UiEventHelper createUiEventHelper() {
        EventBusHelper eventBusHelper = this.component.uiEventBus();
        Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
        EventBusHelper eventBusHelper2 = eventBusHelper;
        return new UiEventHelper(eventBusHelper2);
    }

    /**
     * Same single-field injection as the other chat cells, taking the current value of
     * chatPresenterProvider.
     */
    private ChatMessageView injectChatCellView(ChatMessageView instance) {
        ChatMessageViewMembersInjector.injectChatContext(instance, this.chatPresenterProvider.get());
        return instance;
    }

    /**
     * The offer presenter is created anew for every OfferView that is injected, so views never
     * share a presenter instance through this method.
     */
    private OfferView injectOfferListView(OfferView instance) {
        OfferPopupInjector.injectPresenter(instance, createChatOfferPresenter());
        OfferPopupInjector.injectLocalization(instance, this.presenterScopeProvider.get());
        // The view holds the activity obtained from activityProvider at injection time.
        OfferPopupInjector.injectActivity(instance, this.activityProvider.get());
        OfferPopupInjector.injectSessionManager(instance, this.uiHelperProvider.get());
        return instance;
    }

    /**
     * All three dependencies come from the parent, and each one is checked before the presenter is
     * constructed.
     */
    private ChatTabPresenter createFriendsTabPresenter() {
        FriendsStatusTabRedDotInteractor friendsStatusTabRedDotInteractor = this.component.friendsStatusTabBadgeInteractor();
        Preconditions.checkNotNull(friendsStatusTabRedDotInteractor, "Cannot return null from a non-@Nullable component method");
        FriendsStatusTabRedDotInteractor friendsStatusTabRedDotInteractor2 = friendsStatusTabRedDotInteractor;
        GetRedBadgeCountInteractor getRedBadgeCountInteractor = this.component.getRedBadgeCountInteractor();
        Preconditions.checkNotNull(getRedBadgeCountInteractor, "Cannot return null from a non-@Nullable component method");
        GetRedBadgeCountInteractor getRedBadgeCountInteractor2 = getRedBadgeCountInteractor;
        FriendsModule friendsModule = this.component.friendsModule();
        Preconditions.checkNotNull(friendsModule, "Cannot return null from a non-@Nullable component method");
        return new ChatTabPresenter(friendsStatusTabRedDotInteractor2, getRedBadgeCountInteractor2, (FriendsModule) friendsModule);
    }

    /**
     * Despite its name, this method returns an UnRepliedChatListInteractor. Its PChatStore and
     * UserStore are created fresh on each call, while the other ten arguments come from the
     * parent. Every lookup happens before construction, so a single null means no interactor is
     * built at all.
     */
    private UnRepliedChatListInteractor createChatBadgeInteractor() {
        NetworkEventBus networkEventBus = this.component.dataEventBus();
        Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
        NetworkEventBus networkEventBus2 = networkEventBus;
        PChatStore pChatStore = new PChatStore();
        UserStore userStore = new UserStore();
        ChatStore chatStore = this.component.chatStore();
        Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable component method");
        ChatStore chatStore2 = chatStore;
        ChatBadgeStore chatBadgeStore = this.component.chatBadgeStore();
        Preconditions.checkNotNull(chatBadgeStore, "Cannot return null from a non-@Nullable component method");
        ChatBadgeStore chatBadgeStore2 = chatBadgeStore;
        CustomerOrderCountStore customerOrderCountStore = this.component.customerOrderCountStore();
        Preconditions.checkNotNull(customerOrderCountStore, "Cannot return null from a non-@Nullable component method");
        CustomerOrderCountStore customerOrderCountStore2 = customerOrderCountStore;
        UserInfo loggedInUser = this.component.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = loggedInUser;
        FriendsModule friendsModule = this.component.friendsModule();
        Preconditions.checkNotNull(friendsModule, "Cannot return null from a non-@Nullable component method");
        FriendsModule friendsModule2 = friendsModule;
        GetFriendInfoInteractor getFriendInfoInteractor = this.component.getFriendInfoInteractor();
        Preconditions.checkNotNull(getFriendInfoInteractor, "Cannot return null from a non-@Nullable component method");
        GetFriendInfoInteractor getFriendInfoInteractor2 = getFriendInfoInteractor;
        ChatBadgeResyncManager chatBadgeResyncManager = this.component.chatBadgeResyncManager();
        Preconditions.checkNotNull(chatBadgeResyncManager, "Cannot return null from a non-@Nullable component method");
        ChatBadgeResyncManager chatBadgeResyncManager2 = chatBadgeResyncManager;
        ChatApi chatApi = this.component.chatApi();
        Preconditions.checkNotNull(chatApi, "Cannot return null from a non-@Nullable component method");
        ChatApi chatApi2 = chatApi;
        UnRepliedChatStore unRepliedChatStore = this.component.unRepliedChatStore();
        Preconditions.checkNotNull(unRepliedChatStore, "Cannot return null from a non-@Nullable component method");
        // The unread-reply store is the last lookup; it is checked and then passed directly as the
        // twelfth argument.
        return new UnRepliedChatListInteractor(networkEventBus2, pChatStore, userStore, chatStore2, chatBadgeStore2, customerOrderCountStore2, userInfo, friendsModule2, getFriendInfoInteractor2, chatBadgeResyncManager2, chatApi2, unRepliedChatStore);
    }

    /**
     * The two send helpers are built before the store is fetched, so a null store throws only
     * after both helpers already exist.
     */
    private SASendMediaMessageHelper createSendMediaHelper() {
        ToAgentSendMessageHelper toAgentSendMessageHelper = createSAMessageHelper();
        ToBuyerSendChatHelper toBuyerSendChatHelper = createSubAccountChatHelper();
        SubAccountChatStore chatMessageStore = this.component.subAccountChatStore();
        Preconditions.checkNotNull(chatMessageStore, "Cannot return null from a non-@Nullable component method");
        return new SASendMediaMessageHelper(toAgentSendMessageHelper, toBuyerSendChatHelper, (SubAccountChatStore) chatMessageStore);
    }

    /**
     * Its name aside, this method builds the video send interactor, with a fresh PChatStore on
     * each call.
     */
    private SendVideoChatInteractor createChatQueryInteractor() {
        NetworkEventBus networkEventBus = this.component.dataEventBus();
        Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
        NetworkEventBus networkEventBus2 = networkEventBus;
        ChatStore chatStore = this.component.chatStore();
        Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable component method");
        ChatStore chatStore2 = chatStore;
        PChatStore pChatStore = new PChatStore();
        UserInfo loggedInUser = this.component.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = loggedInUser;
        SettingConfigStore settingConfigStore = this.component.settingConfigStore();
        Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
        // The video sender is created before the constructor call, and the room helper is created
        // inline inside it, so the helper is built last, after every null check has already
        // passed.
        VideoChatSender videoChatSender = createVideoChatSender();
        return new SendVideoChatInteractor(networkEventBus2, chatStore2, pChatStore, userInfo, (SettingConfigStore) settingConfigStore, videoChatSender, createChatRoomHelper());
    }

    /**
     * System rows get the same chat filter state injection as the message cells.
     */
    private ChatSystemItemView injectChatCellHolder(ChatSystemItemView instance) {
        ChatSystemItemViewMembersInjector.injectChatContext(instance, this.chatPresenterProvider.get());
        return instance;
    }

    /**
     * Like OfferView, except that no activity is injected; the panel receives only the presenter,
     * the scope and the navigator.
     */
    private OfferPanelView injectOfferPanelView(OfferPanelView instance) {
        OfferPanelViewMembersInjector.injectPresenter(instance, createOfferPanelPresenter());
        OfferPanelViewMembersInjector.injectLocalization(instance, this.presenterScopeProvider.get());
        OfferPanelViewMembersInjector.injectSessionManager(instance, this.uiHelperProvider.get());
        return instance;
    }

    /**
     * Java evaluates the arguments left to right, so the media browser state is read first and the
     * tracker is created last. Each presenter gets its own new MediaBrowserTracker.
     */
    private ChatMediaBrowserPresenter createMediaBrowserPresenter() {
        return new ChatMediaBrowserPresenter(this.mediaBrowserDataProvider.get(), createChatMediaInteractor(), buildChatMediaInteractor(), createChatInteractor2(), buildChatTrackingInteractor(), new com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker());
    }
}
