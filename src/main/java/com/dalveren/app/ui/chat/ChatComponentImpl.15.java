package com.dalveren.app.ui.chat;

import com.facebook.react.ReactInstanceManager;
import com.path.android.jobqueue.JobManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.data.store.BlacklistStore;
import com.dalveren.app.data.store.BlockUserStore;
import com.dalveren.app.data.store.BlockUserStoreFactory;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShortcutStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.data.ChatDataRepository;
import com.dalveren.app.domain.interactor.ChatSyncInteractor;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.GetContactFriendDataInteractor;
import com.dalveren.app.domain.interactor.ResolveCancelOrderChatInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.chat.MessageShortcutInteractor;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatCellItemView;
import com.dalveren.app.ui.chat.cell.ChatCellMembersInjector;
import com.dalveren.app.ui.chat2.order.singletab.OrderSingleTabBaseActivity;
import com.dalveren.app.ui.chat2.product.ChatProductActivity;
import com.dalveren.app.ui.chat2.search2.ChatSearchActivity;
import com.dalveren.app.ui.chat2.search2.ChatSearchListViewInjector;
import com.dalveren.app.ui.chat2.search2.SearchChatView;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.order.views.OrderTotalView;
import com.dalveren.app.ui.order.views.OrderTotalViewMembersInjector;
import com.dalveren.app.ui.subaccount.data.store.ConversationTitleResolver;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SAToBuyerSendChatHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SASendMediaMessageHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendVideoChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SyncChatMessageInteractor;
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.DistributionStatusPresenter;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.friends.FriendsModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds chat screens, views and interactors from what a ReactUserComponent exposes. Every lookup
 * on the parent is passed through Preconditions.checkNotNull, so a parent method that returns null
 * throws a NullPointerException with the given message during injection, not later at first use.
 */
public final class ChatComponentImpl implements ChatComponent {
  /**
   * The provider fields are dereferenced without a null check in the inject and create methods, so
   * each one must be assigned before any of those methods runs.
   */
  private Provider<Navigator> navigatorProvider;

  private Provider<LoadingOverlay> loadingOverlayProvider;

  private Provider<PresenterScope> presenterScopeProvider;

  private Provider<CommonHelper> commonHelperProvider;

  private Provider<TrackingV3Tracker> trackingV3Provider;

  /**
   * This is fully qualified because com.dalveren.app.util.Navigator is also imported. The two types
   * are distinct, and navigatorProvider holds the app-level one.
   */
  private Provider<com.dalveren.navigator.Navigator> navigator2Provider;

  /**
   * Every dependency not held in a provider field is fetched from here. The field is final, so all
   * lookups go to the same parent for this component's whole lifetime.
   */
  private final ReactUserComponent reactComponent;

  // Each provider below exposes one dependency of the parent component.
  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final ReactUserComponent component;

    ActivityTrackerProvider(ReactUserComponent param1ReactUserComponent) {
      this.component = param1ReactUserComponent;
    }

    /**
     * Nothing is cached in this class. Every get() asks the component again, so whether two
     * callers share one tracker depends only on how the parent binds it.
     */
    @Override
    public ActivityTracker get() {
      ActivityTracker activityTracker = this.component.activityTracker();
      Preconditions.checkNotNull(activityTracker, "Cannot return null from a non-@Nullable component method");
      return activityTracker;
    }
  }

  private static class ActionTrackerProvider implements Provider<ActionTracker> {
    private final ReactUserComponent component;

    ActionTrackerProvider(ReactUserComponent param1ReactUserComponent) {
      this.component = param1ReactUserComponent;
    }

    @Override
    public ActionTracker get() {
      ActionTracker actionTracker = this.component.actionTracker();
      Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
      return actionTracker;
    }
  }

  private static class ReactInstanceManagerProvider
    implements Provider<ReactInstanceManager>
  {
    private final ReactUserComponent component;

    ReactInstanceManagerProvider(ReactUserComponent param1ReactUserComponent) {
      this.component = param1ReactUserComponent;
    }

    /**
     * A null from reactInstanceManager() throws here, not at the caller that first uses the
     * manager.
     */
    @Override
    public ReactInstanceManager get() {
      ReactInstanceManager reactInstanceManager = this.component.reactInstanceManager();
      Preconditions.checkNotNull(reactInstanceManager, "Cannot return null from a non-@Nullable component method");
      return reactInstanceManager;
    }
  }

  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final ReactUserComponent component;

    DataEventBusProvider(ReactUserComponent param1ReactUserComponent) {
      this.component = param1ReactUserComponent;
    }

    @Override
    public NetworkEventBus get() {
      NetworkEventBus networkEventBus = this.component.dataEventBus();
      Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
      return networkEventBus;
    }
  }

  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final ReactUserComponent component;

    LoginStoreProvider(ReactUserComponent param1ReactUserComponent) {
      this.component = param1ReactUserComponent;
    }

    @Override
    public LoginStore get() {
      LoginStore loginStore = this.component.loginStore();
      Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
      return loginStore;
    }
  }

  private static class MarketingTrackingSessionProvider
    implements Provider<ScreenTracker>
  {
    private final ReactUserComponent component;

    MarketingTrackingSessionProvider(ReactUserComponent param1ReactUserComponent) {
      this.component = param1ReactUserComponent;
    }

    @Override
    public ScreenTracker get() {
      ScreenTracker screenTracker = this.component.marketingTrackingSession();
      Preconditions.checkNotNull(screenTracker, "Cannot return null from a non-@Nullable component method");
      return screenTracker;
    }
  }

  /**
   * This serves the com.dalveren.navigator type through navigator2(), not the app Navigator held by
   * navigatorProvider.
   */
  private static class NavigatorProvider implements Provider<com.dalveren.navigator.Navigator> {
    private final ReactUserComponent component;

    NavigatorProvider(ReactUserComponent param1ReactUserComponent) {
      this.component = param1ReactUserComponent;
    }

    @Override
    public com.dalveren.navigator.Navigator get() {
      com.dalveren.navigator.Navigator navigator = this.component.navigator2();
      Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable component method");
      return navigator;
    }
  }

  private static class PermissionStoreProvider
    implements Provider<PermissionRequestStore>
  {
    private final ReactUserComponent component;

    PermissionStoreProvider(ReactUserComponent param1ReactUserComponent) {
      this.component = param1ReactUserComponent;
    }

    @Override
    public PermissionRequestStore get() {
      PermissionRequestStore permissionRequestStore = this.component.permissionStore();
      Preconditions.checkNotNull(permissionRequestStore, "Cannot return null from a non-@Nullable component method");
      return permissionRequestStore;
    }
  }

  private static class UploadManagerProvider implements Provider<UploadManager> {
    private final ReactUserComponent component;

    UploadManagerProvider(ReactUserComponent param1ReactUserComponent) {
      this.component = param1ReactUserComponent;
    }

    @Override
    public UploadManager get() {
      UploadManager uploadManager = this.component.getUploadManager();
      Preconditions.checkNotNull(uploadManager, "Cannot return null from a non-@Nullable component method");
      return uploadManager;
    }
  }

  /**
   * This is backed by loggedInUser(). The UserInfo type has no separate user() accessor here, so
   * any change to the logged-in user binding goes through that method.
   */
  private static class UserInfoProvider implements Provider<UserInfo> {
    private final ReactUserComponent component;

    UserInfoProvider(ReactUserComponent param1ReactUserComponent) {
      this.component = param1ReactUserComponent;
    }

    @Override
    public UserInfo get() {
      UserInfo userInfo = this.component.loggedInUser();
      Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
      return userInfo;
    }
  }

  /**
   * Sets members through BaseMembersInjector first, then through BaseActivityMembersInjector, and
   * returns the same instance it was given. Each setter runs as soon as its lookup passes, so a
   * failed check part way through leaves the activity holding the members set so far and lacking
   * the rest.
   */
  private ChatSearchActivity injectBaseSearch(ChatSearchActivity paramChatSearchActivity) {
    NetworkEventBus networkEventBus = this.reactComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    // injectAppUtil takes the data event bus and injectNetworkUtil takes the UI event bus. Match
    // each setter on its parameter type when editing, not on its name.
    BaseMembersInjector.injectAppUtil(paramChatSearchActivity, networkEventBus);
    EventBusHelper eventBusHelper = this.reactComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(paramChatSearchActivity, eventBusHelper);
    LifecycleManager lifecycleManager = this.reactComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(paramChatSearchActivity, lifecycleManager);
    BaseMembersInjector.injectCommonView(paramChatSearchActivity, this.loadingOverlayProvider.get());
    Tracker tracker = this.reactComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(paramChatSearchActivity, tracker);
    UserInfo userInfo = this.reactComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(paramChatSearchActivity, userInfo);
    BaseMembersInjector.injectCommonHelper(paramChatSearchActivity, this.commonHelperProvider.get());
    // injectLanguageUtil receives the app Navigator from navigatorProvider.
    BaseMembersInjector.injectLanguageUtil(paramChatSearchActivity, this.navigatorProvider.get());
    ClearNotificationInteractor clearNotificationInteractor = this.reactComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(paramChatSearchActivity, clearNotificationInteractor);
    ActionTracker actionTracker = this.reactComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(paramChatSearchActivity, actionTracker);
    BaseMembersInjector.injectTrackingV3(paramChatSearchActivity, this.trackingV3Provider.get());
    LoginStore loginStore = this.reactComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(paramChatSearchActivity, loginStore);
    // The controller is obtained through a separate create call for each activity injected, not
    // through a provider field.
    BaseMembersInjector.injectWhatsappController(paramChatSearchActivity, createWhatsappLoginReceiveController());
    ActionRequiredCounter actionRequiredCounter = this.reactComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(paramChatSearchActivity, actionRequiredCounter);
    ActivityCounter activityCounter = this.reactComponent.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(paramChatSearchActivity, activityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.reactComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(paramChatSearchActivity, chatBadgeUpdateInteractor);
    // commonHelperProvider is queried again here, independently of the call made for
    // BaseMembersInjector.injectCommonHelper. The two slots hold one object only if that provider
    // returns the same instance each time.
    BaseActivityMembersInjector.injectCommonController(paramChatSearchActivity, this.commonHelperProvider.get());
    // The BaseActivityMembersInjector slot named injectCommonHelper receives the result of
    // createCommonPresenter(), not the CommonHelper.
    BaseActivityMembersInjector.injectCommonHelper(paramChatSearchActivity, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(paramChatSearchActivity, createTrackLogHelper());
    return paramChatSearchActivity;
  }

  /**
   * Runs the same setter sequence as injectBaseSearch and injectProductView. When one of the three
   * changes, keep the others in step, because each activity type gets only what its own method
   * sets.
   */
  private OrderSingleTabBaseActivity injectSingleTabOrder(OrderSingleTabBaseActivity paramOrderSingleTabBaseActivity) {
    NetworkEventBus networkEventBus = this.reactComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(paramOrderSingleTabBaseActivity, networkEventBus);
    EventBusHelper eventBusHelper = this.reactComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(paramOrderSingleTabBaseActivity, eventBusHelper);
    LifecycleManager lifecycleManager = this.reactComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(paramOrderSingleTabBaseActivity, lifecycleManager);
    BaseMembersInjector.injectCommonView(paramOrderSingleTabBaseActivity, this.loadingOverlayProvider.get());
    Tracker tracker = this.reactComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(paramOrderSingleTabBaseActivity, tracker);
    UserInfo userInfo = this.reactComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(paramOrderSingleTabBaseActivity, userInfo);
    BaseMembersInjector.injectCommonHelper(paramOrderSingleTabBaseActivity, this.commonHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(paramOrderSingleTabBaseActivity, this.navigatorProvider.get());
    ClearNotificationInteractor clearNotificationInteractor = this.reactComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(paramOrderSingleTabBaseActivity, clearNotificationInteractor);
    ActionTracker actionTracker = this.reactComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(paramOrderSingleTabBaseActivity, actionTracker);
    BaseMembersInjector.injectTrackingV3(paramOrderSingleTabBaseActivity, this.trackingV3Provider.get());
    LoginStore loginStore = this.reactComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(paramOrderSingleTabBaseActivity, loginStore);
    BaseMembersInjector.injectWhatsappController(paramOrderSingleTabBaseActivity, createWhatsappLoginReceiveController());
    ActionRequiredCounter actionRequiredCounter = this.reactComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(paramOrderSingleTabBaseActivity, actionRequiredCounter);
    ActivityCounter activityCounter = this.reactComponent.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(paramOrderSingleTabBaseActivity, activityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.reactComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(paramOrderSingleTabBaseActivity, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(paramOrderSingleTabBaseActivity, this.commonHelperProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(paramOrderSingleTabBaseActivity, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(paramOrderSingleTabBaseActivity, createTrackLogHelper());
    return paramOrderSingleTabBaseActivity;
  }

  /**
   * Each call returns a new interactor. PChatStore and ChatBadgeStore2 are constructed here with
   * new, so their instances are never shared with the other interactors built in this class. The
   * twelve constructor arguments are positional and must stay in the order the ChatSyncInteractor
   * constructor declares.
   */
  private ChatSyncInteractor createChatSyncInteractor3() {
    NetworkEventBus networkEventBus = this.reactComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    ChatStore chatStore = this.reactComponent.chatStore();
    Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable component method");
    PChatStore pChatStore = new PChatStore();
    ActionTracker actionTracker = this.reactComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    BlacklistStore blacklistStore = this.reactComponent.blacklistStore();
    Preconditions.checkNotNull(blacklistStore, "Cannot return null from a non-@Nullable component method");
    SettingConfigStore settingConfigStore = this.reactComponent.settingConfigStore();
    Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = this.reactComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    // This store comes from a static factory rather than the parent, so the null check applied to
    // parent lookups does not cover it.
    BlockUserStore blockUserStore = BlockUserStoreFactory.create();
    ChatBadgeStore2 chatBadgeStore2 = new ChatBadgeStore2();
    FeatureToggleManager featureToggleManager = this.reactComponent.featureToggleManager();
    Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
    // A repository is built for each call, not taken from the parent, so two interactors built
    // here do not share it.
    ChatDataRepository chatDataRepository = createChatDataRepository();
    FriendsModule friendsModule = this.reactComponent.friendsModule();
    Preconditions.checkNotNull(friendsModule, "Cannot return null from a non-@Nullable component method");
    return new ChatSyncInteractor(networkEventBus, chatStore, pChatStore, actionTracker, blacklistStore, settingConfigStore, userInfo, blockUserStore, chatBadgeStore2, featureToggleManager, chatDataRepository, friendsModule);
  }

  /**
   * Builds a ResolveCancelOrderChatInteractor. Its PChatStore is constructed here, so it is
   * separate from the one built in createChatSyncInteractor3.
   */
  private ResolveCancelOrderChatInteractor createJobInteractor() {
    NetworkEventBus networkEventBus = this.reactComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    ChatStore chatStore = this.reactComponent.chatStore();
    Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable component method");
    PChatStore pChatStore = new PChatStore();
    UserInfo userInfo = this.reactComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    JobManager jobManager = this.reactComponent.jobManager();
    Preconditions.checkNotNull(jobManager, "Cannot return null from a non-@Nullable component method");
    return new ResolveCancelOrderChatInteractor(networkEventBus, chatStore, pChatStore, userInfo, jobManager);
  }

  /**
   * Both helpers are created fresh for each interactor, so two video interactors never share
   * helper state through this method.
   */
  private SAToBuyerSendVideoChatInteractor createSendVideoInteractor() {
    NetworkEventBus networkEventBus = this.reactComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    SettingConfigStore settingConfigStore = this.reactComponent.settingConfigStore();
    Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
    SAToBuyerSendChatHelper sAToBuyerSendChatHelper = createSubAccountChatHelper();
    SASendMediaMessageHelper sASendMediaMessageHelper = createSendMediaHelper();
    return new SAToBuyerSendVideoChatInteractor(networkEventBus, settingConfigStore, sAToBuyerSendChatHelper, sASendMediaMessageHelper);
  }

  /**
   * The presenter scope comes from presenterScopeProvider, while the presenter is built anew each
   * time a SearchChatView is injected, so views do not share a presenter through this path.
   */
  private SearchChatView injectSearchFragment(SearchChatView paramSearchChatView) {
    ChatSearchListViewInjector.injectPresenterScope(paramSearchChatView, this.presenterScopeProvider.get());
    ChatSearchListViewInjector.injectPresenter(paramSearchChatView, createChatSearchPresenter());
    return paramSearchChatView;
  }

  /**
   * Only the app Navigator is set here. Every other member of OrderTotalView is left as the view
   * holds it.
   */
  private OrderTotalView injectOrderView(OrderTotalView paramOrderTotalView) {
    OrderTotalViewMembersInjector.injectNavigator(paramOrderTotalView, this.navigatorProvider.get());
    return paramOrderTotalView;
  }

  /**
   * The shortcut store comes from messageShortcutStore() on the parent. The four arguments are
   * positional and must follow the MessageShortcutInteractor constructor order.
   */
  private MessageShortcutInteractor createChatShortcutInteractor2() {
    NetworkEventBus networkEventBus = this.reactComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    SettingConfigStore settingConfigStore = this.reactComponent.settingConfigStore();
    Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
    ShortcutStore shortcutStore = this.reactComponent.messageShortcutStore();
    Preconditions.checkNotNull(shortcutStore, "Cannot return null from a non-@Nullable component method");
    ChatApi chatApi = this.reactComponent.chatApi();
    Preconditions.checkNotNull(chatApi, "Cannot return null from a non-@Nullable component method");
    return new MessageShortcutInteractor(networkEventBus, settingConfigStore, shortcutStore, chatApi);
  }

  /**
   * The two arguments are positional. The result of buildSubAccountStatusInteractor() goes first
   * and the result of createSubAccountStatusInteractor() second, so swapping the calls changes
   * which one the presenter receives in each slot.
   */
  private DistributionStatusPresenter createChatListPresenter() {
    return new DistributionStatusPresenter(buildSubAccountStatusInteractor(), createSubAccountStatusInteractor());
  }

  /**
   * The title resolver is produced by buildSubAccountConversationStore() on each call, so each
   * interactor gets its own one.
   */
  private SyncChatMessageInteractor createToBuyerInteractor() {
    NetworkEventBus networkEventBus = this.reactComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    ConversationTitleResolver conversationTitleResolver = buildSubAccountConversationStore();
    return new SyncChatMessageInteractor(networkEventBus, conversationTitleResolver);
  }

  /**
   * Sets the app Navigator first, then the device store. A null device store throws after the
   * navigator has already been set on the view.
   */
  private ChatCellItemView injectChatCell(ChatCellItemView paramChatCellItemView) {
    ChatCellMembersInjector.injectNavigator(paramChatCellItemView, this.navigatorProvider.get());
    DeviceStore deviceStore = this.reactComponent.deviceStore();
    Preconditions.checkNotNull(deviceStore, "Cannot return null from a non-@Nullable component method");
    ChatCellMembersInjector.injectDeviceStore(paramChatCellItemView, deviceStore);
    return paramChatCellItemView;
  }

  /**
   * Runs the same sequence as injectBaseSearch for ChatProductActivity. Only the parameter type
   * differs.
   */
  private ChatProductActivity injectProductView(ChatProductActivity paramChatProductActivity) {
    NetworkEventBus networkEventBus = this.reactComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(paramChatProductActivity, networkEventBus);
    EventBusHelper eventBusHelper = this.reactComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(paramChatProductActivity, eventBusHelper);
    LifecycleManager lifecycleManager = this.reactComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(paramChatProductActivity, lifecycleManager);
    BaseMembersInjector.injectCommonView(paramChatProductActivity, this.loadingOverlayProvider.get());
    Tracker tracker = this.reactComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(paramChatProductActivity, tracker);
    UserInfo userInfo = this.reactComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(paramChatProductActivity, userInfo);
    BaseMembersInjector.injectCommonHelper(paramChatProductActivity, this.commonHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(paramChatProductActivity, this.navigatorProvider.get());
    ClearNotificationInteractor clearNotificationInteractor = this.reactComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(paramChatProductActivity, clearNotificationInteractor);
    ActionTracker actionTracker = this.reactComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(paramChatProductActivity, actionTracker);
    BaseMembersInjector.injectTrackingV3(paramChatProductActivity, this.trackingV3Provider.get());
    LoginStore loginStore = this.reactComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(paramChatProductActivity, loginStore);
    BaseMembersInjector.injectWhatsappController(paramChatProductActivity, createWhatsappLoginReceiveController());
    ActionRequiredCounter actionRequiredCounter = this.reactComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(paramChatProductActivity, actionRequiredCounter);
    ActivityCounter activityCounter = this.reactComponent.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(paramChatProductActivity, activityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.reactComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(paramChatProductActivity, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(paramChatProductActivity, this.commonHelperProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(paramChatProductActivity, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(paramChatProductActivity, createTrackLogHelper());
    return paramChatProductActivity;
  }

  /**
   * The friends module is taken from the parent on every call. A null from friendsModule() stops
   * construction before the interactor exists.
   */
  private GetContactFriendDataInteractor createFriendsInteractor2() {
    NetworkEventBus networkEventBus = this.reactComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    FriendsModule friendsModule = this.reactComponent.friendsModule();
    Preconditions.checkNotNull(friendsModule, "Cannot return null from a non-@Nullable component method");
    return new GetContactFriendDataInteractor(networkEventBus, friendsModule);
  }
}
