package com.dalveren.app.ui.chat;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.path.android.jobqueue.JobManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.OfferStoreFactory;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.domain.data.DateHeaderInjector;
import com.dalveren.app.domain.data.bizchat.BizChatMessageProcessor;
import com.dalveren.app.domain.interactor.ChatListInteractor;
import com.dalveren.app.domain.interactor.ChatPopupInteractor;
import com.dalveren.app.domain.interactor.ChatUpdateInteractor;
import com.dalveren.app.domain.interactor.ProductListInteractor;
import com.dalveren.app.domain.interactor.ProductListInteractor2;
import com.dalveren.app.domain.interactor.ProductListInteractorFactory;
import com.dalveren.app.domain.interactor.bizchat.GetBizChatMessagesInteractor;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerMembersInjector;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatProductCellSettingsInjector;
import com.dalveren.app.ui.chat.cell.BroadcastNoticeView;
import com.dalveren.app.ui.chat2.BaseChatViewMembersInjector;
import com.dalveren.app.ui.chat2.ChatAllTabView;
import com.dalveren.app.ui.chat2.offer.OfferHistoryActivity;
import com.dalveren.app.ui.chat2.offer.OfferMakeActivity;
import com.dalveren.app.ui.chat2.product.recentall.RecentProductPresenter;
import com.dalveren.app.ui.chat2.product.usershop.UserShopProductListView;
import com.dalveren.app.ui.chat2.product.usershop.UserShopProductListViewMembersInjector;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendEvaluationChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendImageChatInteractor;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.react.modules.ui.video.YoutubeVideoHelper;
import com.dalveren.app.react.modules.ui.video.YoutubeVideoHelperMembersInjector;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Dagger component for the chat screens: member injectors and factory methods for its bindings.
public final class ChatComponentImpl implements ChatView {

    /**
     * Each nested Provider class below wraps a single ReactUserComponent accessor in the same way,
     * so each shares the null check and per-call behaviour described in get().
     */
    private static class ReactInstanceManagerProvider implements Provider<ReactInstanceManager> {
        private final ReactUserComponent component;

        ReactInstanceManagerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ReactInstanceManager get() {
            // This adapts one ReactUserComponent accessor into a Provider. Each get() asks the
            // component again rather than caching. A null return throws NullPointerException with
            // this message, so a missing binding fails where it is used instead of passing null
            // on.
            return Preconditions.checkNotNull(component.reactInstanceManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ActionTrackerProvider implements Provider<ActionTracker> {
        private final ReactUserComponent component;

        ActionTrackerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActionTracker get() {
            return Preconditions.checkNotNull(component.actionTracker(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UploadManagerProvider implements Provider<UploadManager> {
        private final ReactUserComponent component;

        UploadManagerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public UploadManager get() {
            return Preconditions.checkNotNull(component.getUploadManager(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UserInfoProvider implements Provider<UserInfo> {
        private final ReactUserComponent component;

        UserInfoProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public UserInfo get() {
            return Preconditions.checkNotNull(component.loggedInUser(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * This Navigator is com.dalveren.navigator.Navigator. It is not the imported
     * com.dalveren.app.util.Navigator that uiHelperProvider supplies.
     */
    private static class NavigatorProvider implements Provider<com.dalveren.navigator.Navigator> {
        private final ReactUserComponent component;

        NavigatorProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public com.dalveren.navigator.Navigator get() {
            return Preconditions.checkNotNull(component.navigator2(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * This supplies a ScreenTracker through marketingTrackingSession(), the same type the
     * marketingTrackingSession field holds.
     */
    private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
        private final ReactUserComponent component;

        MarketingTrackingSessionProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ScreenTracker get() {
            return Preconditions.checkNotNull(component.marketingTrackingSession(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class DataEventBusProvider implements Provider<NetworkEventBus> {
        private final ReactUserComponent component;

        DataEventBusProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public NetworkEventBus get() {
            return Preconditions.checkNotNull(component.dataEventBus(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
        private final ReactUserComponent component;

        ActivityTrackerProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public ActivityTracker get() {
            return Preconditions.checkNotNull(component.activityTracker(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
        private final ReactUserComponent component;

        PermissionStoreProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public PermissionRequestStore get() {
            return Preconditions.checkNotNull(component.permissionStore(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class LoginStoreProvider implements Provider<LoginStore> {
        private final ReactUserComponent component;

        LoginStoreProvider(ReactUserComponent component) {
            this.component = component;
        }

        @Override
        public LoginStore get() {
            return Preconditions.checkNotNull(component.loginStore(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * This is the source of every binding not built in this class. Every value taken from it is
     * null-checked, so a null from it surfaces as a NullPointerException during injection or
     * creation.
     */
    private final ReactUserComponent component;
    /**
     * These providers are read by the inject and create methods below. Each must be assigned
     * before any method that uses it runs, or calling get() on the unset field throws
     * NullPointerException.
     */
    private Provider<ActionBarController> actionBarProvider;
    private Provider<LoadingOverlay> commonProvider2;
    private Provider<Activity> activityProvider;
    private Provider<PresenterScope> presenterScopeProvider;
    private Provider<CommonHelper> dialogProvider;
    private Provider<Navigator> uiHelperProvider;
    private Provider<SettingConfigStore> settingConfigStore;
    private Provider<TrackingV3Tracker> trackerProvider;
    private Provider<CheckWhatsappUrlInteractor> loginInteractor;
    private Provider<ScreenTracker> marketingTrackingSession;
    private Provider<UserLoginStore> userLoginStore;
    private Provider<com.dalveren.navigator.Navigator> navigatorProvider;

    /**
     * The base members are injected first, then the base-activity members. injectOfferDialog runs
     * the same sequence, so a member added to one should be added to both.
     */
    private OfferHistoryActivity injectOfferPage(OfferHistoryActivity instance) {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
            component.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
            component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
            .injectLifecycleObserver(instance, Preconditions.checkNotNull(
                component.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
            component.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
            component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
        BaseMembersInjector
            .injectInteractor(instance, Preconditions.checkNotNull(
                component.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
            component.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
            component.loginStore(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
        BaseActivityMembersInjector
            .injectActionRequiredCounter(instance, Preconditions.checkNotNull(
                component.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector
            .injectActivityCounter(instance, Preconditions.checkNotNull(
                component.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector
            .injectChatInteractor(instance, Preconditions.checkNotNull(
                component.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        // dialogProvider.get() was already called for injectCommonHelper above. Whether both
        // setters receive one instance depends on how dialogProvider is bound.
        BaseActivityMembersInjector
            .injectCommonController(instance, dialogProvider.get());
        BaseActivityMembersInjector
            .injectCommonHelper(instance, createCommonPresenter());
        BaseActivityMembersInjector
            .injectTrackLogger(instance, createTrackLogHelper());
        return instance;
    }

    /**
     * The activity and action bar come from providers, so activityProvider and actionBarProvider
     * must be assigned before this runs.
     */
    private UserShopProductListView injectUserShopPage(UserShopProductListView instance) {
        UserShopProductListViewMembersInjector.setProductTracker(instance, presenterScopeProvider.get());
        UserShopProductListViewMembersInjector.setPresenter(instance, createUserShopPresenter());
        UserShopProductListViewMembersInjector.setActivity(instance, activityProvider.get());
        UserShopProductListViewMembersInjector.setActionBar(instance, actionBarProvider.get());
        return instance;
    }

    /**
     * A new interactor is built on each call, with its own BizChatMessageProcessor and
     * DateHeaderInjector. Only the event bus and message store come from the parent component.
     */
    private GetBizChatMessagesInteractor provideBizChatInteractor() {
        NetworkEventBus eventBus = Preconditions.checkNotNull(
            component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
        BizChatMessageStore store = Preconditions.checkNotNull(
            component.bizChatMessageStore(), "Cannot return null from a non-@Nullable component method");
        return new GetBizChatMessagesInteractor(eventBus, store,
            new BizChatMessageProcessor(), new DateHeaderInjector());
    }

    /**
     * The logged-in user is fetched once, when the presenter is built, and each presenter gets its
     * own interactor from createProductListInteractor2.
     */
    private RecentProductPresenter createRecentAllPresenter() {
        UserInfo userInfo = Preconditions.checkNotNull(
            component.loggedInUser(), "Cannot return null from a non-@Nullable component method");
        ProductListInteractor2 interactor = createProductListInteractor2();
        return new RecentProductPresenter(userInfo, interactor);
    }

    /**
     * A new interactor is built on each call. The sub-account chat helper and conversation store
     * come from their own factory methods; only the event bus comes from the parent component.
     */
    private SAToBuyerSendEvaluationChatInteractor createToBuyerEvaluationInteractor() {
        return new SAToBuyerSendEvaluationChatInteractor(
            Preconditions.checkNotNull(component.dataEventBus(),
                "Cannot return null from a non-@Nullable component method"),
            createSubAccountChatHelper(), buildSubAccountConversationStore());
    }

    /**
     * Only the two BaseChatView members are set here, both taken from the parent component.
     */
    private ChatAllTabView injectChatView(ChatAllTabView instance) {
        BaseChatViewMembersInjector.injectPrefs(instance, Preconditions.checkNotNull(
            component.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseChatViewMembersInjector.injectFriendsModule(instance, Preconditions.checkNotNull(
            component.friendsModule(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * OfferMakeActivity receives exactly the member sequence of injectOfferPage: base members,
     * then base-activity members.
     */
    private OfferMakeActivity injectOfferDialog(OfferMakeActivity instance) {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
            component.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
            component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
            .injectLifecycleObserver(instance, Preconditions.checkNotNull(
                component.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
            component.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
            component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
        BaseMembersInjector
            .injectInteractor(instance, Preconditions.checkNotNull(
                component.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
            component.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
            component.loginStore(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
        BaseActivityMembersInjector
            .injectActionRequiredCounter(instance, Preconditions.checkNotNull(
                component.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector
            .injectActivityCounter(instance, Preconditions.checkNotNull(
                component.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector
            .injectChatInteractor(instance, Preconditions.checkNotNull(
                component.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector
            .injectCommonController(instance, dialogProvider.get());
        BaseActivityMembersInjector
            .injectCommonHelper(instance, createCommonPresenter());
        BaseActivityMembersInjector
            .injectTrackLogger(instance, createTrackLogHelper());
        return instance;
    }

    /**
     * The Navigator from uiHelperProvider is passed as the YouTube launcher. The setting store
     * comes from the parent component.
     */
    private YoutubeVideoHelper injectVideoPlayer(YoutubeVideoHelper instance) {
        YoutubeVideoHelperMembersInjector.injectYoutubeLauncher(instance, uiHelperProvider.get());
        YoutubeVideoHelperMembersInjector.injectSettingStore(instance, Preconditions.checkNotNull(
            component.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * ItemStore comes from its static getInstance(), while OfferStoreFactory and ChatDraftStore
     * are created fresh here. Offer and draft stores are therefore not shared between interactors
     * built by this method.
     */
    private ProductListInteractor createProductListInteractor() {
        return ProductListInteractorFactory.newInstance(
            Preconditions.checkNotNull(component.dataEventBus(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(component.productListStore(),
                "Cannot return null from a non-@Nullable component method"),
            ItemStore.getInstance(),
            new OfferStoreFactory(),
            new ChatDraftStore()
        );
    }

    /**
     * All four dependencies are fetched and null-checked before construction. A null from any of
     * them throws before the interactor exists.
     */
    private ChatListInteractor createChatListInteractor() {
        NetworkEventBus eventBus = Preconditions.checkNotNull(
            component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
        ChatStore chatStore = Preconditions.checkNotNull(
            component.chatStore(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = Preconditions.checkNotNull(
            component.loggedInUser(), "Cannot return null from a non-@Nullable component method");
        JobManager jobManager = Preconditions.checkNotNull(
            component.jobManager(), "Cannot return null from a non-@Nullable component method");
        return new ChatListInteractor(eventBus, chatStore, userInfo, jobManager);
    }

    /**
     * A new interactor is built on each call. It combines the sub-account chat helper and the
     * send-media helper with the event bus and setting store from the parent component.
     */
    private SAToBuyerSendImageChatInteractor createToBuyerImageInteractor() {
        return new SAToBuyerSendImageChatInteractor(
            Preconditions.checkNotNull(component.dataEventBus(),
                "Cannot return null from a non-@Nullable component method"),
            createSubAccountChatHelper(), createSendMediaHelper(),
            Preconditions.checkNotNull(component.settingConfigStore(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * BroadcastNoticeView receives the UI event bus through the product cell settings injector.
     */
    private BroadcastNoticeView injectChatCell(BroadcastNoticeView instance) {
        ChatProductCellSettingsInjector.injectSettings(instance, Preconditions.checkNotNull(
            component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * OptionRow is given only the logged-in user.
     */
    private OptionRow injectOptionRow2(OptionRow instance) {
        OptionRowMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
            component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Every member of the controller is injected as a Lazy, so none of its dependencies is created
     * until the controller first uses it.
     */
    private WhatsappLoginReceiveController injectWhatsappLoginController(
        WhatsappLoginReceiveController instance) {
        // DoubleCheck.lazy wraps each provider so that its get() runs only on the first
        // Lazy.get(), and the result is cached. Nothing is built while the controller is injected.
        // Each call makes a new Lazy, so each controller caches its own result.
        WhatsappLoginReceiveControllerMembersInjector
            .injectAuthInteractor(instance, DoubleCheck.lazy(loginInteractor));
        WhatsappLoginReceiveControllerMembersInjector
            .injectTrackerFactory(instance, DoubleCheck.lazy(marketingTrackingSession));
        WhatsappLoginReceiveControllerMembersInjector
            .injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStore));
        WhatsappLoginReceiveControllerMembersInjector
            .injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStore));
        WhatsappLoginReceiveControllerMembersInjector
            .injectTrackingSession(instance, DoubleCheck.lazy(whatsappTrackingSessionProvider));
        return instance;
    }

    /**
     * A new ChatBadgeStore2 and DateHeaderInjector are created for every interactor. The chat and
     * order repositories come from their own factory methods.
     */
    private ChatUpdateInteractor createChatUpdateInteractor() {
        return new ChatUpdateInteractor(
            Preconditions.checkNotNull(component.dataEventBus(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(component.chatStore(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(component.loggedInUser(),
                "Cannot return null from a non-@Nullable component method"),
            createChatDataRepository(),
            createOrderDataRepository(),
            new ChatBadgeStore2(),
            new DateHeaderInjector()
        );
    }

    /**
     * This takes the same three component dependencies as createChatUpdateInteractor, without the
     * repositories, badge store or date header injector.
     */
    private ChatPopupInteractor createChatSyncInteractor() {
        return new ChatPopupInteractor(
            Preconditions.checkNotNull(component.dataEventBus(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(component.chatStore(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(component.loggedInUser(),
                "Cannot return null from a non-@Nullable component method")
        );
    }

}
