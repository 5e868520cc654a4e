package com.dalveren.app.ui.chat;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.OfferStoreFactory;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.domain.interactor.GetUserLatestActivityChatInteractor;
import com.dalveren.app.domain.interactor.BlacklistInteractor;
import com.dalveren.app.domain.interactor.FriendListInteractor;
import com.dalveren.app.domain.interactor.BlacklistInteractorFactory;
import com.dalveren.app.domain.interactor.FriendListInteractorFactory;
import com.dalveren.app.domain.interactor.newi.ChatBadgeInteractor2;
import com.dalveren.app.domain.interactor.newi.ChatBadgeInteractorFactory2;
import com.dalveren.app.domain.data.ChatDataRepository;
import com.dalveren.app.domain.data.ChatDataStore;
import com.dalveren.app.domain.interactor.chat.MessageShortcutInteractor2;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatCellView;
import com.dalveren.app.ui.chat.cell.ChatCellLoginBinder;
import com.dalveren.app.ui.chat2.send.ChatSendInput;
import com.dalveren.app.ui.chat2.send.ChatSendViewBase;
import com.dalveren.app.ui.chat2.send.SendPresenterInjector;
import com.dalveren.app.ui.chat2.send.SendViewInjector;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.subaccount.domain.interactor.ResetConversationsInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.SubAccountStatusInteractor;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.OrderBaseMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.OrderListLayout;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.SubAccountChatOrdersActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatPresenter;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatSender;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatComponentImpl implements ChatComponent {
    /**
     * The single source for every non-local dependency. It is final, so all lookups in this class
     * hit the same component.
     */
    private final ReactUserComponent component;

    /**
     * These providers are read with get() inside the inject methods, so each must be assigned
     * before any of those methods runs, or the call throws NullPointerException.
     */
    private Provider<Navigator> uiHelperProvider;

    private Provider<Activity> activityProvider;

    private Provider<CommonHelper> dialogProvider;

    private Provider<LoadingOverlay> commonProvider2;

    private Provider<TrackingV3Tracker> trackerProvider;

    private Provider<PresenterScope> presenterScopeProvider;

    private Provider<com.dalveren.navigator.Navigator> navigatorProvider;

    /**
     * Each call builds a new interactor. UserStore and PChatStore are created fresh here rather
     * than taken from the component, so each interactor gets its own instances of them. The other
     * arguments come from the component.
     */
    private ChatBadgeInteractor2 createFriendChatInteractor() {
        return ChatBadgeInteractorFactory2.create(
                Preconditions.checkNotNull(component.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                new UserStore(),
                Preconditions.checkNotNull(component.chatStore(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.chatBadgeStore(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.customerOrderCountStore(),
                        "Cannot return null from a non-@Nullable component method"),
                new PChatStore(),
                Preconditions.checkNotNull(component.loggedInUser(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.chatBadgeResyncManager(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.friendsModule(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.getFriendInfoInteractor(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Needs the data event bus and the sub-account conversation store. Both are checked for null
     * before construction.
     */
    private ResetConversationsInteractor createSubAccountInteractor() {
        return new ResetConversationsInteractor(
                Preconditions.checkNotNull(component.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.subAccountConversationStore(),
                        "Cannot return null from a non-@Nullable component method")
        );
    }

    /**
     * Argument order follows the MessageShortcutInteractor2 constructor: event bus, setting config
     * store, shortcut store, chat API.
     */
    private MessageShortcutInteractor2 createChatShortcutInteractor() {
        return new MessageShortcutInteractor2(
                Preconditions.checkNotNull(component.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.settingConfigStore(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.messageShortcutStore(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.chatApi(),
                        "Cannot return null from a non-@Nullable component method")
        );
    }

    /**
     * Sets the presenter, scope, UI event bus and setting store on the send view. A new presenter
     * is created for each injected view, and the same instance is returned so the call can be
     * chained.
     */
    private ChatSendInput injectChatSendView(ChatSendInput instance) {
        SendViewInjector.injectPresenter(instance, createChatSendPresenter());
        SendViewInjector.injectPresenterScope(instance, presenterScopeProvider.get());
        SendViewInjector.injectUiEventBus(instance, Preconditions.checkNotNull(component.uiEventBus(),
                "Cannot return null from a non-@Nullable component method"));
        SendViewInjector.injectSettingConfigStore(instance, Preconditions.checkNotNull(component.settingConfigStore(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Fills every field the activity's base classes expect, BaseMembersInjector fields first and
     * then BaseActivityMembersInjector fields. If any lookup throws part way, the instance is left
     * partly injected, because fields are set one by one on the object passed in.
     */
    private SubAccountChatOrdersActivity injectSubAccountOrderView(SubAccountChatOrdersActivity instance) {
        BaseMembersInjector.injectDataEventBus(instance, Preconditions.checkNotNull(component.dataEventBus(),
                "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUiEventBus(instance, Preconditions.checkNotNull(component.uiEventBus(),
                "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectAppLifeCycleManager(instance, Preconditions.checkNotNull(component.appLifeCycleManager(),
                "Cannot return null from a non-@Nullable component method"));
        // The loading overlay comes from a provider rather than the component, so it is only as
        // shared as that provider's binding makes it.
        BaseMembersInjector.injectLoadingOverlay(instance, commonProvider2.get());
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(component.tracker(),
                "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(component.loggedInUser(),
                "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
        BaseMembersInjector.injectNavigator(instance, uiHelperProvider.get());
        BaseMembersInjector.injectClearNotificationInteractor(instance, Preconditions.checkNotNull(component.clearNotificationInteractor(),
                "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectActionTracker(instance, Preconditions.checkNotNull(component.actionTracker(),
                "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3Tracker(instance, trackerProvider.get());
        BaseMembersInjector.injectLoginStore(instance, Preconditions.checkNotNull(component.loginStore(),
                "Cannot return null from a non-@Nullable component method"));
        // A new controller instance is built per injected activity.
        BaseMembersInjector.injectWhatsappLoginReceiveController(instance, injectWhatsappController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(component.actionRequiredCounter(),
                "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(component.activityCounter(),
                "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatBadgeUpdateInteractor(instance, Preconditions.checkNotNull(component.chatBadgeUpdateInteractor(),
                "Cannot return null from a non-@Nullable component method"));
        // dialogProvider.get() is called here and again for the BaseMembersInjector field above.
        // Whether both fields end up holding the same CommonHelper depends on how that provider is
        // bound.
        BaseActivityMembersInjector.injectCommonHelper(instance, dialogProvider.get());
        BaseActivityMembersInjector.injectCommonPresenter(instance, createCommonPresenter());
        BaseActivityMembersInjector.injectTrackLogHelper(instance, createTrackLogHelper());
        return instance;
    }

    /**
     * OfferStoreFactory.create() runs on every call, so each repository gets the store that
     * factory returns, while the chat store and logged-in user come from the component.
     */
    private ChatDataRepository createChatDataRepository() {
        return new ChatDataRepository(
                OfferStoreFactory.create(),
                Preconditions.checkNotNull(component.chatStore(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.loggedInUser(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * ChatBadgeStore2 and UserStore are created fresh for each interactor. Only the event bus,
     * friends module and friend info interactor come from the component.
     */
    private FriendListInteractor createFriendListInteractor() {
        return FriendListInteractorFactory.create(
                Preconditions.checkNotNull(component.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                new ChatBadgeStore2(),
                new UserStore(),
                Preconditions.checkNotNull(component.friendsModule(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.getFriendInfoInteractor(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The text, image, video and chat room interactors are built anew on every call and passed in
     * constructor order.
     */
    private SAToAgentChatSender createToAgentSender() {
        return new SAToAgentChatSender(
                createToAgentTextInteractor(),
                createSendImageInteractor(),
                createToAgentVideoInteractor(),
                createChatRoomInteractor());
    }

    /**
     * Argument order is event bus, sub-account API, status store. A null from any of them throws
     * before the interactor exists.
     */
    private SubAccountStatusInteractor createSubAccountStatusInteractor() {
        return new SubAccountStatusInteractor(
                Preconditions.checkNotNull(component.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.subAccountAPI(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.subAccountStatusStore(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Same fields as the send view, but this injects a helper instead of a presenter. A new helper
     * is built for every instance.
     */
    private ChatSendViewBase injectChatSendHandler(ChatSendViewBase instance) {
        SendPresenterInjector.injectHelper(instance, createChatSendHelper());
        SendPresenterInjector.injectPresenterScope(instance, presenterScopeProvider.get());
        SendPresenterInjector.injectUiEventBus(instance, Preconditions.checkNotNull(component.uiEventBus(),
                "Cannot return null from a non-@Nullable component method"));
        SendPresenterInjector.injectSettingConfigStore(instance, Preconditions.checkNotNull(component.settingConfigStore(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Injects the presenter, scope, current activity and navigator into the order list.
     * activityProvider must yield the hosting Activity at the time of injection.
     */
    private OrderListLayout injectSubAccountOrderDialog(OrderListLayout instance) {
        OrderBaseMembersInjector.injectPresenter(instance, createChatOrderPresenter());
        OrderBaseMembersInjector.injectPresenterScope(instance, presenterScopeProvider.get());
        OrderBaseMembersInjector.injectActivity(instance, activityProvider.get());
        OrderBaseMembersInjector.injectNavigator(instance, uiHelperProvider.get());
        return instance;
    }

    /**
     * All three stores are created with new, so a ChatDataStore shares none of its stores with
     * other callers.
     */
    private ChatDataStore createOrderDataRepository() {
        return new ChatDataStore(new ItemStore(), new ChatDraftStore(), new OrderStore());
    }

    /**
     * Argument order is friends module, feature toggle manager, event bus, matching the
     * GetUserLatestActivityChatInteractor constructor.
     */
    private GetUserLatestActivityChatInteractor createUserLatestActivityInteractor() {
        return new GetUserLatestActivityChatInteractor(
                Preconditions.checkNotNull(component.friendsModule(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.featureToggleManager(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method")
        );
    }

    /**
     * The arguments are positional and must stay in the order of the SAToAgentChatPresenter
     * constructor. Every helper called here builds new objects, so each presenter gets its own
     * sender and interactors.
     */
    private SAToAgentChatPresenter createToAgentChatPresenter() {
        return new SAToAgentChatPresenter(
                createToAgentChatInteractor(),
                createToAgentConversationInteractor(),
                buildSubAccountInteractor(),
                createToAgentSender(),
            buildChatroomInteractor(),
            buildSubAccountChatRoomInteractor(),
                createSearchInChatInteractor());
    }

    /**
     * Goes through BlacklistInteractorFactory with the event bus and blacklist store. Both are
     * null-checked first.
     */
    private BlacklistInteractor createBlacklistInteractor() {
        return BlacklistInteractorFactory.create(
                Preconditions.checkNotNull(component.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(component.blacklistStore(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The only dependency bound to a chat cell is the login store. It is looked up on every call
     * rather than cached.
     */
    private ChatCellView injectChatCell(ChatCellView instance) {
        ChatCellLoginBinder.bind(instance, Preconditions.checkNotNull(component.loginStore(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Each provider class keeps only the component and asks it again on every get(), so the lookup
     * happens when the value is needed, not when the provider is built. A null from the component
     * becomes a NullPointerException at that get() call, never a null handed on to the caller.
     */
    private static class ReactInstanceManagerProvider implements Provider<ReactInstanceManager> {
        private final ReactUserComponent component;

        ReactInstanceManagerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ReactInstanceManager get() {
            ReactInstanceManager provided = component.reactInstanceManager();
            // This explicit null test does what Preconditions.checkNotNull does in the factory
            // methods above, with the same message, so both paths fail the same way.
            if (provided == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    private static class ActionTrackerProvider implements Provider<ActionTracker> {
        private final ReactUserComponent component;

        ActionTrackerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActionTracker get() {
            ActionTracker provided = component.actionTracker();
            if (provided == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    private static class UploadManagerProvider implements Provider<UploadManager> {
        private final ReactUserComponent component;

        UploadManagerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public UploadManager get() {
            UploadManager provided = component.getUploadManager();
            if (provided == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    private static class UserInfoProvider implements Provider<UserInfo> {
        private final ReactUserComponent component;

        UserInfoProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public UserInfo get() {
            UserInfo provided = component.loggedInUser();
            if (provided == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    private static class NavigatorProvider implements Provider<com.dalveren.navigator.Navigator> {
        private final ReactUserComponent component;

        NavigatorProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public com.dalveren.navigator.Navigator get() {
            com.dalveren.navigator.Navigator provided = component.navigator2();
            if (provided == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
        private final ReactUserComponent component;

        MarketingTrackingSessionProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ScreenTracker get() {
            ScreenTracker provided = component.marketingTrackingSession();
            if (provided == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    private static class DataEventBusProvider implements Provider<NetworkEventBus> {
      private final ReactUserComponent component;

      DataEventBusProvider(ReactUserComponent component) {
        this.component = component;
      }

      @Override
      public NetworkEventBus get() {
        NetworkEventBus provided = component.dataEventBus();
        if (provided == null) {
          throw new NullPointerException(
              "Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    }

    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
        private final ReactUserComponent component;

        ActivityTrackerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActivityTracker get() {
            ActivityTracker provided = component.activityTracker();
            if (provided == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
        private final ReactUserComponent component;

        PermissionStoreProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public PermissionRequestStore get() {
            PermissionRequestStore provided = component.permissionStore();
            if (provided == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    private static class LoginStoreProvider implements Provider<LoginStore> {
        private final ReactUserComponent component;

        LoginStoreProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public LoginStore get() {
            LoginStore provided = component.loginStore();
            if (provided == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }
}
