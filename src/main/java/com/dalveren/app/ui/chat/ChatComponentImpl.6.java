package com.dalveren.app.ui.chat;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.sticker.StickerManager;
import com.dalveren.app.activity.lifecycle.ActivityLifecycleManager;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.data.store.bizchat.BizChatStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.data.ChatMessageConverter;
import com.dalveren.app.domain.interactor.ChatBadgeInteractor;
import com.dalveren.app.domain.interactor.ChatBroadcastInteractor;
import com.dalveren.app.domain.interactor.ChatDataInteractor;
import com.dalveren.app.domain.interactor.ChatFriendsInteractor;
import com.dalveren.app.domain.interactor.ChatInteractor;
import com.dalveren.app.domain.interactor.ChatNotifyInteractor;
import com.dalveren.app.domain.interactor.ChatOfferTracker;
import com.dalveren.app.domain.interactor.ChatOrderInteractor;
import com.dalveren.app.domain.interactor.ChatReadInteractor;
import com.dalveren.app.domain.interactor.ChatRefreshInteractor;
import com.dalveren.app.domain.interactor.ChatShortcutInteractor;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.FriendListInteractor;
import com.dalveren.app.domain.interactor.GetOrderListInteractor;
import com.dalveren.app.domain.interactor.GetUserLatestActivityChatInteractor;
import com.dalveren.app.domain.interactor.HistoryChatInteractor;
import com.dalveren.app.domain.interactor.ImageSaveInteractor;
import com.dalveren.app.domain.interactor.OrderStatusInteractor;
import com.dalveren.app.domain.interactor.SendFaqChatInteractor;
import com.dalveren.app.domain.interactor.SendOrderChatInteractor;
import com.dalveren.app.domain.interactor.SendProductChatInteractor;
import com.dalveren.app.domain.interactor.SendStickerChatInteractor;
import com.dalveren.app.domain.interactor.SendTextChatInteractor;
import com.dalveren.app.domain.interactor.UpdateChatCounterInteractor;
import com.dalveren.app.domain.interactor.bizchat.BizChatMessageInteractor;
import com.dalveren.app.domain.interactor.bizchat.bffapi.BizChatBffApi;
import com.dalveren.app.domain.interactor.cancelorder.CancelOrderInteractor;
import com.dalveren.app.domain.interactor.BlacklistInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.chat.ChatListInteractor;
import com.dalveren.app.domain.interactor.chat.ChatMessageStatusInteractor;
import com.dalveren.app.domain.interactor.chat.ChatQueryInteractor;
import com.dalveren.app.domain.interactor.ChatSyncInteractor;
import com.dalveren.app.domain.interactor.chat.CheckVideoAllowToSendInteractor;
import com.dalveren.app.domain.interactor.chat.GetInitialMsgIdInteractor;
import com.dalveren.app.domain.interactor.chat.SearchInSpecificChatInteractor;
import com.dalveren.app.domain.interactor.chat.SendImageChatInteractor;
import com.dalveren.app.domain.interactor.chat.SendVideoChatInteractor;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.MarketingTrackingSession;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActionActivityMembersInjector;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.EventBusActivityMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatTextItemView;
import com.dalveren.app.ui.chat.cell.ChatTextItemViewInjector;
import com.dalveren.app.ui.chat2.BaseChatDetailView;
import com.dalveren.app.ui.chat2.BaseChatDetailViewMembersInjector;
import com.dalveren.app.ui.chat2.ChatFilterState;
import com.dalveren.app.ui.chat2.ChatPresenter;
import com.dalveren.app.ui.chat2.block.ChatBlockHandler;
import com.dalveren.app.ui.chat2.send.ChatInputHandler;
import com.dalveren.app.ui.chat2.send.ChatSendHandler;
import com.dalveren.app.ui.common.DialogHelper;
import com.dalveren.app.ui.common.LoginCheckHelper;
import com.dalveren.app.ui.common.ProgressHelper;
import com.dalveren.app.ui.common.offer.OfferPresenter;
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore;
import com.dalveren.app.ui.subaccount.data.store.SAToAgentChatMessageStore;
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentGetChatMessagesInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentGetChatRoomInfoInteractor;
import com.dalveren.app.ui.subaccount.domain.data.MessageListBuilder;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductListLayout;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductListLayoutMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductSelectItemMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductSelectItemView;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.SubAccountProductActivity;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.friends.FriendsModule;
import com.dalveren.navigator.AppNavigator;

import javax.inject.Provider;

/**
 * Wires the chat screens, the sub-account product screens and their helpers from the parent
 * ReactAppComponent. Objects the parent owns are fetched through it on each request, while
 * presenters, helpers and interactors built here with new are fresh per call, so two separately
 * injected views never share them.
 */
public final class ChatComponentImpl implements ChatView {
    private Provider<RegionConfig> regionConfigProvider;
    private Provider<ActivityLifecycleManager> activityLifecycleProvider;
    private Provider<ChatFilterState> chatFilterStateProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<PresenterScope> presenterScopeProvider;
    private Provider<Activity> activityProvider;
    private Provider<ActionBar> actionBarProvider;
    private Provider<ProgressHelper> progressHelperProvider;
    private Provider<DialogHelper> dialogHelperProvider;
    private Provider<TrackingV3Tracker> trackingV3TrackerProvider;
    private Provider<AppNavigator> appNavigatorProvider;
    /**
     * Every lookup against the parent goes through this component. Each of its methods used here
     * is treated as non-null, and a null aborts injection with a NullPointerException carrying the
     * Dagger message.
     */
    private final ReactAppComponent component;

    // The providers below hand out the parent component's objects, rejecting null.
    private static class ReactInstanceManagerProvider implements Provider<ReactInstanceManager> {
        private final ReactAppComponent component;

        ReactInstanceManagerProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public ReactInstanceManager get() {
            ReactInstanceManager manager = component.reactInstanceManager();
            dagger.internal.Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    private static class ActionTrackerProvider implements Provider<ActionTracker> {
        private final ReactAppComponent component;

        ActionTrackerProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public ActionTracker get() {
            ActionTracker actionTracker = component.actionTracker();
            dagger.internal.Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
            return actionTracker;
        }
    }

    private static class UploadManagerProvider implements Provider<UploadManager> {
        private final ReactAppComponent component;

        UploadManagerProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public UploadManager get() {
            UploadManager uploadManager = component.getUploadManager();
            dagger.internal.Preconditions.checkNotNull(uploadManager, "Cannot return null from a non-@Nullable component method");
            return uploadManager;
        }
    }

    private static class UserInfoProvider implements Provider<UserInfo> {
        private final ReactAppComponent component;

        UserInfoProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public UserInfo get() {
            UserInfo info = component.loggedInUser();
            dagger.internal.Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable component method");
            return info;
        }
    }

    private static class AppNavigatorProvider implements Provider<AppNavigator> {
        private final ReactAppComponent component;

        AppNavigatorProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public AppNavigator get() {
            AppNavigator navigator = component.navigator2();
            dagger.internal.Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable component method");
            return navigator;
        }
    }

    private static class MarketingTrackingSessionProvider implements Provider<MarketingTrackingSession> {
        private final ReactAppComponent component;

        MarketingTrackingSessionProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public MarketingTrackingSession get() {
            MarketingTrackingSession session = component.marketingTrackingSession();
            dagger.internal.Preconditions.checkNotNull(session, "Cannot return null from a non-@Nullable component method");
            return session;
        }
    }

    private static class DataEventBusProvider implements Provider<NetworkEventBus> {
        private final ReactAppComponent component;

        DataEventBusProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public NetworkEventBus get() {
            NetworkEventBus dataEventBus = component.dataEventBus();
            dagger.internal.Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
            return dataEventBus;
        }
    }

    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
        private final ReactAppComponent component;

        ActivityTrackerProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public ActivityTracker get() {
            ActivityTracker tracker = component.activityTracker();
            dagger.internal.Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
            return tracker;
        }
    }

    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
        private final ReactAppComponent component;

        PermissionStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public PermissionRequestStore get() {
            PermissionRequestStore store = component.permissionStore();
            dagger.internal.Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    private static class LoginStoreProvider implements Provider<LoginStore> {
        private final ReactAppComponent component;

        LoginStoreProvider(ReactAppComponent component) {
            this.component = component;
        }

        @Override
        public LoginStore get() {
            LoginStore loginStore = component.loginStore();
            dagger.internal.Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
            return loginStore;
        }
    }

    /**
     * Fields are set in three groups: BaseActivityMembersInjector, then
     * BaseActionActivityMembersInjector, then EventBusActivityMembersInjector. They are assigned
     * one by one, so a null from the parent midway throws and leaves the activity partly injected,
     * with the earlier fields already set.
     */
    private SubAccountProductActivity injectSubAccountProductActivity(SubAccountProductActivity activity) {
        NetworkEventBus dataEventBus = component.dataEventBus();
        dagger.internal.Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectDataEventBus(activity, dataEventBus);
        EventBusHelper uiEventBus = component.uiEventBus();
        dagger.internal.Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectUiEventBus(activity, uiEventBus);
        LifecycleManager lifeCycleManager = component.appLifeCycleManager();
        dagger.internal.Preconditions.checkNotNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectAppLifeCycleManager(activity, lifeCycleManager);
        BaseActivityMembersInjector.injectProgressHelper(activity, progressHelperProvider.get());
        Tracker tracker = component.tracker();
        dagger.internal.Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectTracker(activity, tracker);
        UserInfo info = component.loggedInUser();
        dagger.internal.Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectUserInfo(activity, info);
        // Each DialogHelper slot gets its own get() call. Whether this slot and the
        // BaseActionActivity slot below hold the same object depends on how dialogHelperProvider
        // is scoped.
        BaseActivityMembersInjector.injectDialogHelper(activity, dialogHelperProvider.get());
        BaseActivityMembersInjector.injectNavigator(activity, navigatorProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = component.clearNotificationInteractor();
        dagger.internal.Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectClearNotificationInteractor(activity, clearNotificationInteractor);
        ActionTracker actionTracker = component.actionTracker();
        dagger.internal.Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionTracker(activity, actionTracker);
        BaseActivityMembersInjector.injectTrackingV3Tracker(activity, trackingV3TrackerProvider.get());
        LoginStore loginStore = component.loginStore();
        dagger.internal.Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectLoginStore(activity, loginStore);
        BaseActivityMembersInjector.injectWhatsappLoginReceiveController(activity, whatsappLoginReceiveController());
        ActionRequiredCounter counter = component.actionRequiredCounter();
        dagger.internal.Preconditions.checkNotNull(counter, "Cannot return null from a non-@Nullable component method");
        BaseActionActivityMembersInjector.injectActionRequiredCounter(activity, counter);
        ActivityCounter counter1 = component.activityCounter();
        dagger.internal.Preconditions.checkNotNull(counter1, "Cannot return null from a non-@Nullable component method");
        BaseActionActivityMembersInjector.injectActivityCounter(activity, counter1);
        ChatBadgeUpdateInteractor badgeUpdateInteractor = component.chatBadgeUpdateInteractor();
        dagger.internal.Preconditions.checkNotNull(badgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActionActivityMembersInjector.injectChatBadgeUpdateInteractor(activity, badgeUpdateInteractor);
        BaseActionActivityMembersInjector.injectDialogHelper(activity, dialogHelperProvider.get());
        // loginCheckHelper() and trackLogHelper() each build a new helper around the LoginStore
        // returned at that moment, so this activity gets its own instances.
        BaseActionActivityMembersInjector.injectLoginCheckHelper(activity, loginCheckHelper());
        BaseActionActivityMembersInjector.injectTrackLogHelper(activity, trackLogHelper());
        // The data bus is requested a second time for the EventBusActivity slot instead of reusing
        // the one above. Each slot receives whatever the parent returns for its own call.
        NetworkEventBus dataEventBus1 = component.dataEventBus();
        dagger.internal.Preconditions.checkNotNull(dataEventBus1, "Cannot return null from a non-@Nullable component method");
        EventBusActivityMembersInjector.injectDataEventBus(activity, dataEventBus1);
        return activity;
    }

    /**
     * Builds a new ChatPresenter on every call from 43 positional arguments, all resolved before
     * the constructor runs. A null from any parent method therefore throws before a presenter
     * exists. The order must follow the ChatPresenter constructor. Same-typed pairs, such as the
     * two GetOrderListInteractor arguments, compile when swapped but wire the wrong object.
     */
    private ChatPresenter chatPresenter() {
        ChatInteractor chatInteractor = chatInteractor();
        ChatReadInteractor readInteractor = chatReadInteractor();
        SendImageChatInteractor sendImageInteractor = sendImageChatInteractor();
        ChatBadgeInteractor badgeInteractor = chatBadgeInteractor();
        ChatOfferTracker offerTracker = chatOfferTracker();
        ChatRefreshInteractor refreshInteractor = chatRefreshInteractor();
        SendTextChatInteractor sendTextInteractor = sendTextChatInteractor();
        SendStickerChatInteractor sendStickerInteractor = sendStickerChatInteractor();
        SendProductChatInteractor sendProductInteractor = sendProductChatInteractor();
        SendOrderChatInteractor sendOrderInteractor = sendOrderChatInteractor();
        ChatDataInteractor dataInteractor = chatDataInteractor();
        ChatBlockHandler blockHandler = chatBlockHandler();
        ChatOrderInteractor orderInteractor = chatOrderInteractor();
        ImageSaveInteractor imageSaveInteractor = imageSaveInteractor();
        FriendListInteractor friendListInteractor = friendListInteractor();
        BlacklistInteractor blacklistInteractor = blacklistInteractor();
        ChatSyncInteractor syncInteractor = chatSyncInteractor();
        SettingConfigStore store = component.settingConfigStore();
        dagger.internal.Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
        SettingConfigStore store1 = store;
        // orderListInteractor() is called once for each of the two GetOrderListInteractor
        // constructor slots, and each slot gets the result of its own call.
        GetOrderListInteractor orderListInteractor = orderListInteractor();
        GetOrderListInteractor orderListInteractor1 = orderListInteractor();
        ChatNotifyInteractor notifyInteractor = chatNotifyInteractor();
        UpdateChatCounterInteractor counterInteractor = updateChatCounterInteractor();
        SendFaqChatInteractor sendFaqInteractor = sendFaqChatInteractor();
        CancelOrderInteractor cancelOrderInteractor = cancelOrderInteractor();
        GetUserLatestActivityChatInteractor interactor = getUserLatestActivityChatInteractor();
        ChatFriendsInteractor friendsInteractor = chatFriendsInteractor();
        OrderStatusInteractor orderStatusInteractor = orderStatusInteractor();
        HistoryChatInteractor historyInteractor = historyChatInteractor();
        SearchInSpecificChatInteractor interactor1 = searchInSpecificChatInteractor();
        ChatShortcutInteractor shortcutInteractor = chatShortcutInteractor();
        ChatBroadcastInteractor broadcastInteractor = chatBroadcastInteractor();
        SendVideoChatInteractor sendVideoInteractor = sendVideoChatInteractor();
        ChatQueryInteractor queryInteractor = chatQueryInteractor();
        CheckVideoAllowToSendInteractor interactor2 = checkVideoAllowToSendInteractor();
        ChatMessageStatusInteractor messageStatusInteractor = chatMessageStatusInteractor();
        ChatListInteractor listInteractor = chatListInteractor();
        GetInitialMsgIdInteractor interactor3 = getInitialMsgIdInteractor();
        // The navigator, region config and V3 tracker come from this component's own providers,
        // not from the parent, and are not null-checked here.
        Navigator navigator = navigatorProvider.get();
        StickerManager stickerManager = component.stickerManager();
        dagger.internal.Preconditions.checkNotNull(stickerManager, "Cannot return null from a non-@Nullable component method");
        StickerManager stickerManager1 = stickerManager;
        RegionConfig config = regionConfigProvider.get();
        TrackingV3Tracker trackingV3Tracker = trackingV3TrackerProvider.get();
        UserInfo info = component.loggedInUser();
        dagger.internal.Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable component method");
        UserInfo info1 = info;
        FeatureToggleManager toggleManager = component.featureToggleManager();
        dagger.internal.Preconditions.checkNotNull(toggleManager, "Cannot return null from a non-@Nullable component method");
        FeatureToggleManager toggleManager1 = toggleManager;
        // Argument order here is the only link to the constructor parameters. Adding or removing a
        // ChatPresenter dependency means changing this list at the same position.
        return new ChatPresenter(chatInteractor, readInteractor, sendImageInteractor, badgeInteractor, offerTracker,
                refreshInteractor, sendTextInteractor, sendStickerInteractor, sendProductInteractor, sendOrderInteractor,
                dataInteractor, blockHandler, orderInteractor, imageSaveInteractor, friendListInteractor,
                blacklistInteractor, syncInteractor, store1, orderListInteractor, orderListInteractor1,
                notifyInteractor, counterInteractor, sendFaqInteractor, cancelOrderInteractor, interactor,
                friendsInteractor, orderStatusInteractor, historyInteractor, interactor1, shortcutInteractor,
                broadcastInteractor, sendVideoInteractor, queryInteractor, interactor2, messageStatusInteractor,
                listInteractor, interactor3, navigator, stickerManager1, config, trackingV3Tracker, info1,
                toggleManager1);
    }

    /**
     * Builds a new helper per call, bound to the LoginStore the parent returns at that moment.
     */
    private LoginCheckHelper loginCheckHelper() {
        LoginStore loginStore = component.loginStore();
        dagger.internal.Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        LoginStore loginStore1 = loginStore;
        return new LoginCheckHelper(loginStore1);
    }

    /**
     * The message list builder and converter are created new for each interactor and never shared
     * between interactors.
     */
    private SAToAgentGetChatMessagesInteractor saToAgentGetChatMessagesInteractor() {
        NetworkEventBus dataEventBus = component.dataEventBus();
        dagger.internal.Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        NetworkEventBus dataEventBus1 = dataEventBus;
        SAToAgentChatMessageStore store = component.toAgentChatMessageStore();
        dagger.internal.Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
        SAToAgentChatMessageStore store1 = store;
        MessageListBuilder messageListBuilder = new MessageListBuilder();
        ChatMessageConverter messageConverter = new ChatMessageConverter();
        return new SAToAgentGetChatMessagesInteractor(dataEventBus1, store1, messageListBuilder, messageConverter);
    }

    /**
     * Builds a new helper per call, like loginCheckHelper(), around the current LoginStore.
     */
    private TrackLogHelper trackLogHelper() {
        LoginStore loginStore = component.loginStore();
        dagger.internal.Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        LoginStore loginStore1 = loginStore;
        return new TrackLogHelper(loginStore1);
    }

    /**
     * Text cells receive only the UI event bus. Nothing else on the view is touched here.
     */
    private ChatTextItemView injectChatTextItemView(ChatTextItemView itemView) {
        EventBusHelper uiEventBus = component.uiEventBus();
        dagger.internal.Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        ChatTextItemViewInjector.injectUiEventBus(itemView, uiEventBus);
        return itemView;
    }

    /**
     * The layout gets the presenter scope, then a presenter from its own productListPresenter()
     * call, then the action bar. Each injected layout triggers one presenter request.
     */
    private ProductListLayout injectProductListLayout(ProductListLayout layout) {
        ProductListLayoutMembersInjector.injectPresenterScope(layout, presenterScopeProvider.get());
        ProductListLayoutMembersInjector.injectPresenter(layout, productListPresenter());
        ProductListLayoutMembersInjector.injectActionBar(layout, actionBarProvider.get());
        return layout;
    }

    /**
     * Builds a new handler per call, wrapping the UI event bus returned by the parent.
     */
    private ChatInputHandler chatInputHandler() {
        EventBusHelper uiEventBus = component.uiEventBus();
        dagger.internal.Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        EventBusHelper uiEventBus1 = uiEventBus;
        return new ChatInputHandler(uiEventBus1);
    }

    /**
     * Makes its own chatOfferTracker() call rather than reusing the tracker handed to
     * ChatPresenter. Each presenter gets the result of a separate call.
     */
    private OfferPresenter offerPresenter() {
        return new OfferPresenter(offerInteractor(), chatOfferTracker());
    }

    /**
     * Pairs the data bus with the sub-account conversation info store. Both must be non-null or
     * construction stops with a NullPointerException.
     */
    private SAToAgentGetChatRoomInfoInteractor saToAgentGetChatRoomInfoInteractor() {
        NetworkEventBus dataEventBus = component.dataEventBus();
        dagger.internal.Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        NetworkEventBus dataEventBus1 = dataEventBus;
        SAConversationInfoStore store = component.subAccountConversationInfoStore();
        dagger.internal.Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
        SAConversationInfoStore store1 = store;
        return new SAToAgentGetChatRoomInfoInteractor(dataEventBus1, store1);
    }

    /**
     * Builds a new interactor per call around the data bus and the parent's FriendsModule.
     */
    private ChatFriendsInteractor chatFriendsInteractor() {
        NetworkEventBus dataEventBus = component.dataEventBus();
        dagger.internal.Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        NetworkEventBus dataEventBus1 = dataEventBus;
        FriendsModule module = component.friendsModule();
        dagger.internal.Preconditions.checkNotNull(module, "Cannot return null from a non-@Nullable component method");
        FriendsModule module1 = module;
        return new ChatFriendsInteractor(dataEventBus1, module1);
    }

    /**
     * Injects a ChatPresenter built by chatPresenter(), so every detail view gets its own
     * presenter, and its 43 dependencies are resolved when the view is injected. A null from the
     * parent for any later field throws after the presenter and the fields before it are already
     * set.
     */
    private BaseChatDetailView injectBaseChatDetailView(BaseChatDetailView view) {
        BaseChatDetailViewMembersInjector.injectPresenter(view, chatPresenter());
        BaseChatDetailViewMembersInjector.injectPresenterScope(view, presenterScopeProvider.get());
        BaseChatDetailViewMembersInjector.injectNavigator(view, navigatorProvider.get());
        BaseChatDetailViewMembersInjector.injectActivity(view, activityProvider.get());
        BaseChatDetailViewMembersInjector.injectProgressHelper(view, progressHelperProvider.get());
        BaseChatDetailViewMembersInjector.injectActionBar(view, actionBarProvider.get());
        SettingConfigStore store = component.settingConfigStore();
        dagger.internal.Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
        BaseChatDetailViewMembersInjector.injectSettingConfigStore(view, store);
        ForbiddenZoneStore forbiddenZoneStore = component.forbiddenZoneStore();
        dagger.internal.Preconditions.checkNotNull(forbiddenZoneStore, "Cannot return null from a non-@Nullable component method");
        BaseChatDetailViewMembersInjector.injectForbiddenZoneStore(view, forbiddenZoneStore);
        UserInfo info = component.loggedInUser();
        dagger.internal.Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable component method");
        BaseChatDetailViewMembersInjector.injectUserInfo(view, info);
        BaseChatDetailViewMembersInjector.injectTrackingV3Tracker(view, trackingV3TrackerProvider.get());
        FriendsModule module = component.friendsModule();
        dagger.internal.Preconditions.checkNotNull(module, "Cannot return null from a non-@Nullable component method");
        BaseChatDetailViewMembersInjector.injectFriendsModule(view, module);
        BaseChatDetailViewMembersInjector.injectActivityLifecycleManager(view, activityLifecycleProvider.get());
        FeatureToggleManager toggleManager = component.featureToggleManager();
        dagger.internal.Preconditions.checkNotNull(toggleManager, "Cannot return null from a non-@Nullable component method");
        BaseChatDetailViewMembersInjector.injectFeatureToggleManager(view, toggleManager);
        // The AppNavigator comes from navigator2() on the parent, while the Navigator injected
        // above comes from navigatorProvider. Both must be kept as separate fields.
        AppNavigator appNavigator = component.navigator2();
        dagger.internal.Preconditions.checkNotNull(appNavigator, "Cannot return null from a non-@Nullable component method");
        BaseChatDetailViewMembersInjector.injectAppNavigator(view, appNavigator);
        // The filter state is the last field set. Code in the view that reads it must not run
        // before injection has finished.
        BaseChatDetailViewMembersInjector.injectChatFilterState(view, chatFilterStateProvider.get());
        return view;
    }

    /**
     * Both event buses are fetched from the parent separately. The presenter comes from a fresh
     * productEventPresenter() call for each item view.
     */
    private ProductSelectItemView injectProductSelectItemView(ProductSelectItemView itemView) {
        EventBusHelper uiEventBus = component.uiEventBus();
        dagger.internal.Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        ProductSelectItemMembersInjector.injectUiEventBus(itemView, uiEventBus);
        NetworkEventBus dataEventBus = component.dataEventBus();
        dagger.internal.Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        ProductSelectItemMembersInjector.injectDataEventBus(itemView, dataEventBus);
        ProductSelectItemMembersInjector.injectPresenterScope(itemView, presenterScopeProvider.get());
        ProductSelectItemMembersInjector.injectPresenter(itemView, productEventPresenter());
        return itemView;
    }

    /**
     * Builds a new handler per call around the UI event bus, in the same way as
     * chatInputHandler().
     */
    private ChatSendHandler chatSendHandler() {
        EventBusHelper uiEventBus = component.uiEventBus();
        dagger.internal.Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        EventBusHelper uiEventBus1 = uiEventBus;
        return new ChatSendHandler(uiEventBus1);
    }

    /**
     * The three biz-chat stores are passed as chat store, message store and badge store. Their
     * types differ, so a misordering fails to compile. bizChatBffApi() is resolved last and is not
     * null-checked here.
     */
    private BizChatMessageInteractor bizChatMessageInteractor() {
        NetworkEventBus dataEventBus = component.dataEventBus();
        dagger.internal.Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        NetworkEventBus dataEventBus1 = dataEventBus;
        BizChatStore store = component.bizChatStore();
        dagger.internal.Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
        BizChatStore store1 = store;
        BizChatMessageStore store2 = component.bizChatMessageStore();
        dagger.internal.Preconditions.checkNotNull(store2, "Cannot return null from a non-@Nullable component method");
        BizChatMessageStore store3 = store2;
        BizChatBadgeStore store4 = component.bizChatBadgeStore();
        dagger.internal.Preconditions.checkNotNull(store4, "Cannot return null from a non-@Nullable component method");
        BizChatBadgeStore store5 = store4;
        BizChatBffApi bffApi = bizChatBffApi();
        return new BizChatMessageInteractor(dataEventBus1, store1, store3, store5, bffApi);
    }
}
