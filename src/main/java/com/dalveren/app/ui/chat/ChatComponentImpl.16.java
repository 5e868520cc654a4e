package com.dalveren.app.ui.chat;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.ChatNotifyInteractor;
import com.dalveren.app.domain.interactor.ChatNotifyInteractorFactory;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.GetFriendPhoneInteractor;
import com.dalveren.app.domain.interactor.ImageSaveInteractor;
import com.dalveren.app.domain.interactor.ImageSaveInteractorFactory;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.chat.GetInitialMsgIdInteractor;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.react.modules.ui.progress.ReactProgressHelper;
import com.dalveren.app.react.modules.ui.progress.ReactProgressHelperInjector;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActionActivityInjector;
import com.dalveren.app.ui.base.BaseActivityInjector;
import com.dalveren.app.ui.chat2.ChatAllActivity;
import com.dalveren.app.ui.chat2.ChatAllActivityInjector;
import com.dalveren.app.ui.chat2.ChatFilterState;
import com.dalveren.app.ui.chat2.chathistory.ChatHistoryActivity;
import com.dalveren.app.ui.chat2.chathistory.ChatHistoryView;
import com.dalveren.app.ui.chat2.chathistory.ChatHistoryViewInjector;
import com.dalveren.app.ui.chat2.product.ProductListView;
import com.dalveren.app.ui.chat2.product.ProductListViewInjector;
import com.dalveren.app.ui.chat2.product.ProductSelectionView;
import com.dalveren.app.ui.chat2.product.ProductSelectionViewInjector;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi;
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter;
import com.dalveren.app.ui.subaccount.data.store.ConversationTitleResolver;
import com.dalveren.app.ui.subaccount.data.store.DistributionStatusStore;
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore;
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore;
import com.dalveren.app.ui.subaccount.domain.chatroom.DeleteChatMessageInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.UpdateConversationStatusInteractor;
import com.dalveren.app.ui.subaccount.domain.data.SAConversationInfoBuilder;
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageBuilder;
import com.dalveren.app.ui.subaccount.domain.interactor.ChatGenericSearchInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.FetchSAStatusInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.SAConversationInteractor;
import com.dalveren.app.ui.subaccount.helper.SAConversationHelper;
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatListSearchPresenter;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.friends.FriendsModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

// Dagger component that wires the chat, sub-account and product screens to their dependencies.
public final class ChatComponentImpl implements ChatComponent {
    /**
     * The Activity handed to ProductListView.
     */
    private Provider<Activity> activityProvider;

    private Provider<ActionBarController> actionBarProvider;

    /**
     * Supplies the LoadingOverlay injected into activities and into ReactProgressHelper.
     */
    private Provider<LoadingOverlay> commonProvider2;

    /**
     * Supplies the CommonHelper. Each activity receives it twice, once per injector group.
     */
    private Provider<CommonHelper> dialogProvider;

    private Provider<TrackingV3Tracker> trackerProvider;

    private Provider<Navigator> navigatorProvider;

    /**
     * This is the parent component that every dependency here is finally read from. Lookups call
     * it each time; this class keeps no copy of the results.
     */
    private final ReactUserComponent component;

    /**
     * Supplies the ChatFilterState handed to ChatHistoryView.
     */
    private Provider<ChatFilterState> chatPresenterProvider;

    /**
     * This Navigator is a different type from the one held by navigatorProvider. It is written
     * fully qualified because both types share the simple name Navigator.
     */
    private Provider<com.dalveren.navigator.Navigator> navigator2Provider;

    /**
     * Supplies the PresenterScope that each view receives before its presenter.
     */
    private Provider<PresenterScope> presenterScopeProvider;

    /**
     * Each call builds a new presenter around a newly created search interactor. The UI event bus
     * and the Navigator come from shared sources.
     */
    private ChatListSearchPresenter buildChatListSearch() {
        ChatGenericSearchInteractor interactor = createChatSearchInteractor();
        EventBusHelper uiEventBus = component.uiEventBus();
        // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message when
        // the parent component returns null from a method not marked @Nullable. The failure then
        // happens here, while the graph is built, rather than later inside the presenter. The same
        // check guards every parent lookup in this file.
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        Navigator navigator = navigatorProvider.get();
        return new ChatListSearchPresenter(interactor, uiEventBus, navigator);
    }

    /**
     * Combines the SubAccountMessageBuilder from createSAConversationDataSource with the parent's
     * SAConversationInfoStore.
     */
    private SAConversationInfoBuilder buildSubAccountInfoBuilder() {
        SubAccountMessageBuilder messageBuilder = createSAConversationDataSource();
        SAConversationInfoStore infoStore = component.subAccountConversationInfoStore();
        Preconditions.checkNotNull(infoStore, "Cannot return null from a non-@Nullable component method");
        return new SAConversationInfoBuilder(messageBuilder, infoStore);
    }

    /**
     * Members are set base class first: the BaseActivityInjector fields, then the
     * BaseActionActivityInjector fields. This follows Dagger's rule that supertype members are
     * injected before subtype members. New injections should keep that grouping.
     */
    private ChatHistoryActivity injectChatHistoryActivity(ChatHistoryActivity activity) {
        NetworkEventBus dataEventBus = component.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        BaseActivityInjector.injectEventBus(activity, dataEventBus);
        EventBusHelper uiEventBus = component.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        BaseActivityInjector.injectUiEventBus(activity, uiEventBus);
        LifecycleManager lifeCycleManager = component.appLifeCycleManager();
        Preconditions.checkNotNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        BaseActivityInjector.injectLifeCycleManager(activity, lifeCycleManager);
        // The LoadingOverlay comes from commonProvider2, the same provider that
        // ReactProgressHelper is given.
        BaseActivityInjector.injectLoadingOverlay(activity, commonProvider2.get());
        Tracker tracker = component.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseActivityInjector.injectTracker(activity, tracker);
        UserInfo userInfo = component.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        BaseActivityInjector.injectUserInfo(activity, userInfo);
        // CommonHelper goes into two fields, the BaseActivity one here and the BaseActionActivity
        // one in the group below. Each gets its own get() call, so they share an instance only if
        // that provider is scoped.
        BaseActivityInjector.injectCommonHelper(activity, dialogProvider.get());
        BaseActivityInjector.injectNavigator(activity, navigatorProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = component.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityInjector.injectClearNotificationInteractor(activity, clearNotificationInteractor);
        ActionTracker actionTracker = component.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseActivityInjector.injectActionTracker(activity, actionTracker);
        BaseActivityInjector.injectTrackingV3(activity, trackerProvider.get());
        LoginStore loginStore = component.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseActivityInjector.injectLoginStore(activity, loginStore);
        BaseActivityInjector.injectWhatsappLoginController(activity, createWhatsappLoginController());
        ActionRequiredCounter actionRequiredCounter = component.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActionActivityInjector.injectActionRequiredCounter(activity, actionRequiredCounter);
        ActivityCounter activityCounter = component.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActionActivityInjector.injectActivityCounter(activity, activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = component.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActionActivityInjector.injectChatBadgeUpdateInteractor(activity, chatBadgeUpdateInteractor);
        BaseActionActivityInjector.injectCommonHelper(activity, dialogProvider.get());
        BaseActionActivityInjector.injectLoginPresenter(activity, createCommonPresenter());
        BaseActionActivityInjector.injectTrackLogHelper(activity, createTrackLogHelper());
        return activity;
    }

    /**
     * The scope and the Activity come from providers, but the presenter is created again on each
     * injection.
     */
    private ProductListView injectProductListView(ProductListView view) {
        ProductListViewInjector.injectScope(view, presenterScopeProvider.get());
        ProductListViewInjector.injectPresenter(view, createProductPresenter2());
        ProductListViewInjector.injectActivity(view, activityProvider.get());
        return view;
    }

    /**
     * All three constructor arguments come from the parent. A null from any of them stops
     * construction with a NullPointerException before the interactor exists.
     */
    private FetchSAStatusInteractor buildSubAccountStatusInteractor() {
        NetworkEventBus dataEventBus = component.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        SubaccountChatApi api = component.subAccountAPI();
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable component method");
        DistributionStatusStore statusStore = component.subAccountStatusStore();
        Preconditions.checkNotNull(statusStore, "Cannot return null from a non-@Nullable component method");
        return new FetchSAStatusInteractor(dataEventBus, api, statusStore);
    }

    /**
     * The arguments are passed in constructor order: event bus, API, conversation store, unread
     * store, then the message store router.
     */
    private SAConversationInteractor buildSAConversationInteractor() {
        NetworkEventBus dataEventBus = component.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        SubaccountChatApi api = component.subAccountAPI();
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable component method");
        SAConversationStore conversationStore = component.subAccountConversationStore();
        Preconditions.checkNotNull(conversationStore, "Cannot return null from a non-@Nullable component method");
        SubAccountUnreadStore unreadStore = component.saChatBadgeHelperStore();
        Preconditions.checkNotNull(unreadStore, "Cannot return null from a non-@Nullable component method");
        ChatMessageStoreRouter chatStore = component.subAccountChatStore();
        Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable component method");
        return new SAConversationInteractor(dataEventBus, api, conversationStore, unreadStore, chatStore);
    }

    /**
     * Needs only the data event bus and the sub-account API.
     */
    private UpdateConversationStatusInteractor buildSubAccountChatroomInteractor() {
        NetworkEventBus dataEventBus = component.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        SubaccountChatApi api = component.subAccountAPI();
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable component method");
        return new UpdateConversationStatusInteractor(dataEventBus, api);
    }

    /**
     * The view shares whatever ChatFilterState instance chatPresenterProvider hands out, so state
     * set elsewhere through that provider is visible here.
     */
    private ChatHistoryView injectChatHistoryView(ChatHistoryView view) {
        ChatHistoryViewInjector.injectScope(view, presenterScopeProvider.get());
        ChatHistoryViewInjector.injectPresenter(view, createChatHistoryPresenter());
        ChatHistoryViewInjector.injectFilterState(view, chatPresenterProvider.get());
        return view;
    }

    /**
     * The UserInfo is read from the parent on each injection and null-checked like the other
     * parent lookups.
     */
    private ProductSelectionView injectProductSelectionView(ProductSelectionView view) {
        ProductSelectionViewInjector.injectScope(view, presenterScopeProvider.get());
        ProductSelectionViewInjector.injectPresenter(view, createProductDataSource());
        ProductSelectionViewInjector.injectActionBar(view, actionBarProvider.get());
        UserInfo userInfo = component.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        ProductSelectionViewInjector.injectUserInfo(view, userInfo);
        return view;
    }

    /**
     * The FriendsModule comes straight from the parent and is null-checked before use.
     */
    private GetFriendPhoneInteractor buildFriendsInteractor() {
        NetworkEventBus dataEventBus = component.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        FriendsModule friendsModule = component.friendsModule();
        Preconditions.checkNotNull(friendsModule, "Cannot return null from a non-@Nullable component method");
        return new GetFriendPhoneInteractor(dataEventBus, friendsModule);
    }

    /**
     * Builds the ConversationTitleResolver from the conversation store and the conversation info
     * store.
     */
    private ConversationTitleResolver buildSubAccountConversationStore() {
        SAConversationStore conversationStore = component.subAccountConversationStore();
        Preconditions.checkNotNull(conversationStore, "Cannot return null from a non-@Nullable component method");
        SAConversationInfoStore infoStore = component.subAccountConversationInfoStore();
        Preconditions.checkNotNull(infoStore, "Cannot return null from a non-@Nullable component method");
        return new ConversationTitleResolver(conversationStore, infoStore);
    }

    /**
     * Creation is delegated to the factory, which needs only the data event bus.
     */
    private ImageSaveInteractor buildImageSaveInteractor() {
        NetworkEventBus dataEventBus = component.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        return ImageSaveInteractorFactory.newInstance(dataEventBus);
    }

    /**
     * This runs the same base and action-activity sequence as injectChatHistoryActivity, then the
     * ChatAllActivity fields, which come last because they belong to the most derived class. Any
     * change to the shared sequence has to be made in both methods.
     */
    private ChatAllActivity injectChatAllActivity(ChatAllActivity activity) {
        NetworkEventBus dataEventBus = component.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        BaseActivityInjector.injectEventBus(activity, dataEventBus);
        EventBusHelper uiEventBus = component.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        BaseActivityInjector.injectUiEventBus(activity, uiEventBus);
        LifecycleManager lifeCycleManager = component.appLifeCycleManager();
        Preconditions.checkNotNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        BaseActivityInjector.injectLifeCycleManager(activity, lifeCycleManager);
        BaseActivityInjector.injectLoadingOverlay(activity, commonProvider2.get());
        Tracker tracker = component.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseActivityInjector.injectTracker(activity, tracker);
        UserInfo userInfo = component.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        BaseActivityInjector.injectUserInfo(activity, userInfo);
        BaseActivityInjector.injectCommonHelper(activity, dialogProvider.get());
        BaseActivityInjector.injectNavigator(activity, navigatorProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = component.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityInjector.injectClearNotificationInteractor(activity, clearNotificationInteractor);
        ActionTracker actionTracker = component.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseActivityInjector.injectActionTracker(activity, actionTracker);
        BaseActivityInjector.injectTrackingV3(activity, trackerProvider.get());
        LoginStore loginStore = component.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseActivityInjector.injectLoginStore(activity, loginStore);
        BaseActivityInjector.injectWhatsappLoginController(activity, createWhatsappLoginController());
        ActionRequiredCounter actionRequiredCounter = component.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActionActivityInjector.injectActionRequiredCounter(activity, actionRequiredCounter);
        ActivityCounter activityCounter = component.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActionActivityInjector.injectActivityCounter(activity, activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = component.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActionActivityInjector.injectChatBadgeUpdateInteractor(activity, chatBadgeUpdateInteractor);
        BaseActionActivityInjector.injectCommonHelper(activity, dialogProvider.get());
        BaseActionActivityInjector.injectLoginPresenter(activity, createCommonPresenter());
        BaseActionActivityInjector.injectTrackLogHelper(activity, createTrackLogHelper());
        FeatureToggleManager featureToggleManager = component.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        ChatAllActivityInjector.injectFeatureToggleManager(activity, featureToggleManager);
        // loggedInUser is read a second time because ChatAllActivity has its own UserInfo field
        // besides the base-class one. Both reads call the parent, so the two fields hold the same
        // object only if the parent returns the same one each time.
        UserInfo chatUserInfo = component.loggedInUser();
        Preconditions.checkNotNull(chatUserInfo, "Cannot return null from a non-@Nullable component method");
        ChatAllActivityInjector.injectUserInfo(activity, chatUserInfo);
        FriendsModule friendsModule = component.friendsModule();
        Preconditions.checkNotNull(friendsModule, "Cannot return null from a non-@Nullable component method");
        ChatAllActivityInjector.injectFriendsModule(activity, friendsModule);
        return activity;
    }

    /**
     * Only the LoadingOverlay is injected, taken from the same provider the activities use.
     */
    private ReactProgressHelper injectReactProgressHelper(ReactProgressHelper helper) {
        ReactProgressHelperInjector.injectLoadingOverlay(helper, commonProvider2.get());
        return helper;
    }

    /**
     * The badge store and the chat store both come from the parent, alongside the data event bus.
     */
    private GetInitialMsgIdInteractor buildInitialMsgIdInteractor() {
        NetworkEventBus dataEventBus = component.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        ChatBadgeStore chatBadgeStore = component.chatBadgeStore();
        Preconditions.checkNotNull(chatBadgeStore, "Cannot return null from a non-@Nullable component method");
        ChatStore chatStore = component.chatStore();
        Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable component method");
        return new GetInitialMsgIdInteractor(dataEventBus, chatBadgeStore, chatStore);
    }

    /**
     * The helper is obtained through buildSubAccountHelper on every call rather than kept in a
     * field.
     */
    private DeleteChatMessageInteractor buildDeleteMessagesInteractor() {
        NetworkEventBus dataEventBus = component.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        ChatMessageStoreRouter chatStore = component.subAccountChatStore();
        Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable component method");
        SAConversationHelper helper = buildSubAccountHelper();
        return new DeleteChatMessageInteractor(dataEventBus, chatStore, helper);
    }

    /**
     * As with image saving, the factory takes only the data event bus.
     */
    private ChatNotifyInteractor buildChatNotifyInteractor() {
        NetworkEventBus dataEventBus = component.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        return ChatNotifyInteractorFactory.newInstance(dataEventBus);
    }

    /**
     * Adapts a parent component method to a Provider. Nothing is cached: every get() calls the
     * parent again and repeats the null check, so the instance lifetime is whatever the parent
     * gives. The class is static so it keeps only the parent component, not a reference to this
     * component.
     */
    private static class ActionTrackerProvider implements Provider<ActionTracker> {
        private final ReactUserComponent component;

        ActionTrackerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActionTracker get() {
            ActionTracker obj = component.actionTracker();
            Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable component method");
            return obj;
        }
    }

    /**
     * Same adapter pattern as ActionTrackerProvider, for activityTracker().
     */
    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
        private final ReactUserComponent component;

        ActivityTrackerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActivityTracker get() {
            ActivityTracker obj = component.activityTracker();
            Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable component method");
            return obj;
        }
    }

    /**
     * Same adapter pattern, for reactInstanceManager().
     */
    private static class ReactInstanceManagerProvider implements Provider<ReactInstanceManager> {
        private final ReactUserComponent component;

        ReactInstanceManagerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ReactInstanceManager get() {
            ReactInstanceManager obj = component.reactInstanceManager();
            Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable component method");
            return obj;
        }
    }

    /**
     * Same adapter pattern, for loginStore().
     */
    private static class LoginStoreProvider implements Provider<LoginStore> {
        private final ReactUserComponent component;

        LoginStoreProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public LoginStore get() {
            LoginStore obj = component.loginStore();
            Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable component method");
            return obj;
        }
    }

    /**
     * Same adapter pattern, for permissionStore().
     */
    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
        private final ReactUserComponent component;

        PermissionStoreProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public PermissionRequestStore get() {
            PermissionRequestStore obj = component.permissionStore();
            Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable component method");
            return obj;
        }
    }

    /**
     * Same adapter pattern, for dataEventBus().
     */
    private static class DataEventBusProvider implements Provider<NetworkEventBus> {
        private final ReactUserComponent component;

        DataEventBusProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public NetworkEventBus get() {
            NetworkEventBus obj = component.dataEventBus();
            Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable component method");
            return obj;
        }
    }

    /**
     * Same adapter pattern, for loggedInUser(). A null user fails on each get(), not only on the
     * first.
     */
    private static class UserInfoProvider implements Provider<UserInfo> {
        private final ReactUserComponent component;

        UserInfoProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public UserInfo get() {
            UserInfo obj = component.loggedInUser();
            Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable component method");
            return obj;
        }
    }

    /**
     * Same adapter pattern, for getUploadManager().
     */
    private static class UploadManagerProvider implements Provider<UploadManager> {
        private final ReactUserComponent component;

        UploadManagerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public UploadManager get() {
            UploadManager obj = component.getUploadManager();
            Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable component method");
            return obj;
        }
    }

    /**
     * Same adapter pattern, for marketingTrackingSession(), which is typed as a ScreenTracker.
     */
    private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
        private final ReactUserComponent component;

        MarketingTrackingSessionProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ScreenTracker get() {
            ScreenTracker obj = component.marketingTrackingSession();
            Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable component method");
            return obj;
        }
    }

    /**
     * Same adapter pattern, for navigator2(). This Navigator type is the one held by
     * navigator2Provider.
     */
    private static class NavigatorProvider implements Provider<com.dalveren.navigator.Navigator> {
        private final ReactUserComponent component;

        NavigatorProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public com.dalveren.navigator.Navigator get() {
            com.dalveren.navigator.Navigator obj = component.navigator2();
            Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable component method");
            return obj;
        }
    }
}
