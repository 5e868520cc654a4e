package com.dalveren.app.ui.home;

import android.app.Activity;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.domain.interactor.AddToCartInteractorFactory;
import com.dalveren.app.domain.interactor.newi.ChatBadgeInteractorFactory;
import com.dalveren.app.domain.interactor.newi.FriendChatInteractorFactory;
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.http.api.FacebookGraphApi;
import com.dalveren.app.network.http.api.TabRedDotApi;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BadgeActivityInjector;
import com.dalveren.app.ui.base.BaseActivityInjector;
import com.dalveren.app.ui.filepreview.FilePreviewInjector;
import com.dalveren.app.ui.home.follow.FollowTab;
import com.dalveren.app.ui.home.follow.FollowTabMembersInjector;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.web.bridge.WebBridgeModule_MembersInjector;
import com.dalveren.app.web.bridge.modules.FacebookConnectAccountModule;
import com.dalveren.app.web.bridge.modules.FacebookConnectAccountModule_MembersInjector;
import com.dalveren.app.web.bridge.modules.FacebookConnectStatusModule;
import com.dalveren.app.web.bridge.modules.FacebookConnectStatusModule_MembersInjector;
import com.dalveren.friends.FriendsModule;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.sharing.Sharing;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the home screen's objects by pairing the shared ReactUserComponent, which supplies
 * app-wide stores, buses and trackers, with the activity-level providers held below. Every factory
 * and inject method reads its dependencies at call time, so each call builds new wrappers around
 * whatever the component returns at that moment.
 */
public final class HomeComponentImpl implements com.dalveren.app.ui.home.HomeActivityComponent {
  /**
   * Wraps a component method as a Provider so the store can be resolved lazily; every get() asks
   * the component again and caches nothing.
   */
  private static class ActivityIdStoreProvider implements Provider<com.dalveren.app.data.store.ActivityIdStore> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent component;

    ActivityIdStoreProvider(com.dalveren.app.react.dagger2.ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public com.dalveren.app.data.store.ActivityIdStore get() {
      com.dalveren.app.data.store.ActivityIdStore _value = component.activityIdStoreStore();
      // Checked here, when the provider is asked, rather than later inside the consumer: a null
      // from the component throws NullPointerException with this message at the point of lookup.
      Preconditions.checkNotNull(_value, "Cannot return null from a non-@Nullable component method");
      return (com.dalveren.app.data.store.ActivityIdStore)_value;
    }
  }

  /**
   * Supplies com.dalveren.navigator.Navigator, a different type from the
   * com.dalveren.app.util.Navigator held by appUtilProvider; the two are not interchangeable.
   */
  private static class NavigatorProvider implements Provider<com.dalveren.navigator.Navigator> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent appComponent;

    NavigatorProvider(com.dalveren.app.react.dagger2.ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.dalveren.navigator.Navigator get() {
      com.dalveren.navigator.Navigator _value = appComponent.navigator2();
      Preconditions.checkNotNull(_value, "Cannot return null from a non-@Nullable component method");
      return (com.dalveren.navigator.Navigator)_value;
    }
  }

  private final com.dalveren.app.react.dagger2.ReactUserComponent appComponent;

  /**
   * Must be assigned before any inject method runs, because those methods call activity.get()
   * directly; while the field is null, injection throws NullPointerException.
   */
  private Provider<Activity> activity;

  private Provider<com.dalveren.app.util.PresenterScope> toolbarHelperProvider;

  private Provider<FacebookGraphApi> facebookGraphApiProvider;

  private Provider<TabRedDotApi> apiService;

  /**
   * Holds the app-level Navigator that is injected into base activities and FollowTab.
   */
  private Provider<com.dalveren.app.util.Navigator> appUtilProvider;

  private Provider<com.dalveren.app.ui.common.LoadingOverlay> loadingOverlayProvider;

  private Provider<com.dalveren.app.ui.common.CommonHelper> commonHelperProvider;

  private Provider<com.dalveren.app.tracking.trackingv3.TrackingV3Tracker> trackingProvider;

  private Provider<ActionBarController> actionBarProvider;

  /**
   * Each call returns a new interactor. UserStore and PChatStore are created fresh for it, while
   * the event bus, chat stores, user info, resync manager and friends module come from the shared
   * component.
   */
  private com.dalveren.app.domain.interactor.newi.ChatBadgeInteractor createChatBadgeInteractor() {
    NetworkEventBus _eventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(_eventBus, "Cannot return null from a non-@Nullable component method");
    NetworkEventBus _eventBus2 = _eventBus;
    // Created fresh here rather than taken from the component, so this instance is not shared with
    // other interactors.
    com.dalveren.app.data.store.UserStore _userStore = new com.dalveren.app.data.store.UserStore();
    com.dalveren.app.data.store.ChatStore _chatStore = appComponent.chatStore();
    Preconditions.checkNotNull(_chatStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.ChatStore _chatStore2 = _chatStore;
    ChatBadgeStore _chatBadgeStore = appComponent.chatBadgeStore();
    Preconditions.checkNotNull(_chatBadgeStore, "Cannot return null from a non-@Nullable component method");
    ChatBadgeStore _chatBadgeStore2 = _chatBadgeStore;
    com.dalveren.app.data.store.CustomerOrderCountStore _customerOrderCountStore = appComponent.customerOrderCountStore();
    Preconditions.checkNotNull(_customerOrderCountStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.CustomerOrderCountStore _customerOrderCountStore2 = _customerOrderCountStore;
    com.dalveren.app.data.store.PChatStore _pChatStore = new com.dalveren.app.data.store.PChatStore();
    com.dalveren.app.appuser.UserInfo _loggedInUser = appComponent.loggedInUser();
    Preconditions.checkNotNull(_loggedInUser, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.appuser.UserInfo _userInfo = _loggedInUser;
    com.dalveren.app.manager.ChatBadgeResyncManager _chatBadgeResyncManager = appComponent.chatBadgeResyncManager();
    Preconditions.checkNotNull(_chatBadgeResyncManager, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.manager.ChatBadgeResyncManager _chatBadgeResyncManager2 = _chatBadgeResyncManager;
    FriendsModule _friendsModule = appComponent.friendsModule();
    Preconditions.checkNotNull(_friendsModule, "Cannot return null from a non-@Nullable component method");
    FriendsModule _friendsModule2 = _friendsModule;
    com.dalveren.app.domain.interactor.FriendInfoInteractor _friendInfoInteractor = appComponent.getFriendInfoInteractor();
    Preconditions.checkNotNull(_friendInfoInteractor, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.domain.interactor.FriendInfoInteractor _friendInfoInteractor2 = _friendInfoInteractor;
    // Arguments are positional and must stay in the factory's parameter order; several of them are
    // stores with similar roles, so a swap would still type-check only where the types match.
    return ChatBadgeInteractorFactory.newInstance(_eventBus2, _userStore, _chatStore2, _chatBadgeStore2, _customerOrderCountStore2, _pChatStore, _userInfo, _chatBadgeResyncManager2, _friendsModule2, _friendInfoInteractor2);
  }

  /**
   * Fills the WebBridgeModule base fields first (activity, UI bus, sharing), then the fields
   * specific to this module. The argument is returned so callers can chain the call.
   */
  private FacebookConnectAccountModule injectFacebookConnectAccountModule(
      FacebookConnectAccountModule instance) {
    WebBridgeModule_MembersInjector.injectMActivity(instance, activity.get());
    EventBusHelper _uiEventBus = appComponent.uiEventBus();
    Preconditions.checkNotNull(_uiEventBus, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectMUIEventBus(instance, _uiEventBus);
    Sharing _sharing = appComponent.sharing();
    Preconditions.checkNotNull(_sharing, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectSharing(instance, _sharing);
    LifecycleManager _appLifeCycleManager = appComponent.appLifeCycleManager();
    Preconditions.checkNotNull(_appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    // Only the account module gets the lifecycle manager and the data bus; the status module below
    // gets a login manager and the Graph API instead.
    FacebookConnectAccountModule_MembersInjector.injectMLifeCycleManager(instance, _appLifeCycleManager);
    NetworkEventBus _dataEventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(_dataEventBus, "Cannot return null from a non-@Nullable component method");
    FacebookConnectAccountModule_MembersInjector.injectMDataEventBus(instance, _dataEventBus);
    return instance;
  }

  /**
   * Takes the same inputs as createChatBadgeInteractor except ChatBadgeResyncManager and
   * FriendInfoInteractor. UserStore and PChatStore are again new for each call.
   */
  private com.dalveren.app.domain.interactor.newi.FriendChatInteractor createFriendsInteractor() {
    NetworkEventBus _eventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(_eventBus, "Cannot return null from a non-@Nullable component method");
    NetworkEventBus _eventBus2 = _eventBus;
    com.dalveren.app.data.store.UserStore _userStore = new com.dalveren.app.data.store.UserStore();
    com.dalveren.app.data.store.ChatStore _chatStore = appComponent.chatStore();
    Preconditions.checkNotNull(_chatStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.ChatStore _chatStore2 = _chatStore;
    ChatBadgeStore _chatBadgeStore = appComponent.chatBadgeStore();
    Preconditions.checkNotNull(_chatBadgeStore, "Cannot return null from a non-@Nullable component method");
    ChatBadgeStore _chatBadgeStore2 = _chatBadgeStore;
    com.dalveren.app.data.store.CustomerOrderCountStore _customerOrderCountStore = appComponent.customerOrderCountStore();
    Preconditions.checkNotNull(_customerOrderCountStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.CustomerOrderCountStore _customerOrderCountStore2 = _customerOrderCountStore;
    com.dalveren.app.data.store.PChatStore _pChatStore = new com.dalveren.app.data.store.PChatStore();
    com.dalveren.app.appuser.UserInfo _loggedInUser = appComponent.loggedInUser();
    Preconditions.checkNotNull(_loggedInUser, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.appuser.UserInfo _userInfo = _loggedInUser;
    FriendsModule _friendsModule = appComponent.friendsModule();
    Preconditions.checkNotNull(_friendsModule, "Cannot return null from a non-@Nullable component method");
    FriendsModule _friendsModule2 = _friendsModule;
    return FriendChatInteractorFactory.newInstance(_eventBus2, _userStore, _chatStore2, _chatBadgeStore2, _customerOrderCountStore2, _pChatStore, _userInfo, _friendsModule2);
  }

  /**
   * Injects the same base WebBridgeModule fields as the account module, then this module's own
   * login manager and Graph API client.
   */
  private FacebookConnectStatusModule injectFacebookConnectStatusModule(
      FacebookConnectStatusModule instance) {
    WebBridgeModule_MembersInjector.injectMActivity(instance, activity.get());
    EventBusHelper _uiEventBus = appComponent.uiEventBus();
    Preconditions.checkNotNull(_uiEventBus, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectMUIEventBus(instance, _uiEventBus);
    Sharing _sharing = appComponent.sharing();
    Preconditions.checkNotNull(_sharing, "Cannot return null from a non-@Nullable component method");
    WebBridgeModule_MembersInjector.injectSharing(instance, _sharing);
    // A new LoginSessionManager is created on every injection; it is not shared with other
    // modules.
    FacebookConnectStatusModule_MembersInjector.injectLoginManager(instance, new LoginSessionManager());
    FacebookConnectStatusModule_MembersInjector.injectMFacebookGraphAPI(instance, facebookGraphApiProvider.get());
    return instance;
  }

  /**
   * Combines shared bus and counter state with the red-dot API from apiService, read at the moment
   * the interactor is built.
   */
  private com.dalveren.app.domain.interactor.home.FollowCounterInteractor createFollowCounterInteractor() {
    NetworkEventBus _dataEventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(_dataEventBus, "Cannot return null from a non-@Nullable component method");
    NetworkEventBus _dataEventBus2 = _dataEventBus;
    FollowCounter _followCounter = appComponent.followCounter();
    Preconditions.checkNotNull(_followCounter, "Cannot return null from a non-@Nullable component method");
    FollowCounter _followCounter2 = _followCounter;
    TabRedDotApi _get = apiService.get();
    return new com.dalveren.app.domain.interactor.home.FollowCounterInteractor(_dataEventBus2, _followCounter2, _get);
  }

  /**
   * Despite its name, this injects a FilePreviewBaseActivity. Base-activity fields are set first,
   * then badge-related fields; both injector classes write to the same instance.
   */
  private com.dalveren.app.ui.filepreview.FilePreviewBaseActivity injectBaseFragment(
      com.dalveren.app.ui.filepreview.FilePreviewBaseActivity instance) {
    NetworkEventBus _dataEventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(_dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectDataEventBus(instance, _dataEventBus);
    EventBusHelper _uiEventBus = appComponent.uiEventBus();
    Preconditions.checkNotNull(_uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectUiEventBus(instance, _uiEventBus);
    LifecycleManager _appLifeCycleManager = appComponent.appLifeCycleManager();
    Preconditions.checkNotNull(_appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectLifecycleManager(instance, _appLifeCycleManager);
    BaseActivityInjector.injectLoadingOverlay(instance, loadingOverlayProvider.get());
    Tracker _tracker = appComponent.tracker();
    Preconditions.checkNotNull(_tracker, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectTracker(instance, _tracker);
    com.dalveren.app.appuser.UserInfo _loggedInUser = appComponent.loggedInUser();
    Preconditions.checkNotNull(_loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectUserInfo(instance, _loggedInUser);
    // commonHelperProvider is read again at the badge level below; whether both reads give the
    // same object depends on how that provider is scoped.
    BaseActivityInjector.injectCommonHelper(instance, commonHelperProvider.get());
    BaseActivityInjector.injectNavigator(instance, appUtilProvider.get());
    com.dalveren.app.domain.interactor.ClearNotificationInteractor _clearNotificationInteractor = appComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(_clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectClearNotificationInteractor(instance, _clearNotificationInteractor);
    ActionTracker _actionTracker = appComponent.actionTracker();
    Preconditions.checkNotNull(_actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectActionTracker(instance, _actionTracker);
    BaseActivityInjector.injectTrackingV3Tracker(instance, trackingProvider.get());
    LoginStore _loginStore = appComponent.loginStore();
    Preconditions.checkNotNull(_loginStore, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectLoginStore(instance, _loginStore);
    BaseActivityInjector.injectWhatsappLoginController(instance, createWhatsappLoginController());
    // From here on the calls fill the badge-related fields; the counters come from the shared
    // component, so badge counts match other screens.
    ActionRequiredCounter _actionRequiredCounter = appComponent.actionRequiredCounter();
    Preconditions.checkNotNull(_actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BadgeActivityInjector.injectActionRequiredCounter(instance, _actionRequiredCounter);
    ActivityCounter _activityCounter = appComponent.activityCounter();
    Preconditions.checkNotNull(_activityCounter, "Cannot return null from a non-@Nullable component method");
    BadgeActivityInjector.injectActivityCounter(instance, _activityCounter);
    com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor _chatBadgeUpdateInteractor = appComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(_chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BadgeActivityInjector.injectChatBadgeUpdateInteractor(instance, _chatBadgeUpdateInteractor);
    BadgeActivityInjector.injectCommonHelper(instance, commonHelperProvider.get());
    BadgeActivityInjector.injectLoginPresenter(instance, newLoginPresenter());
    BadgeActivityInjector.injectTrackLogPresenter(instance, createTrackLogPresenter());
    return instance;
  }

  /**
   * Unlike the chat badge interactors, this one gets a new ChatBadgeStore2 rather than the shared
   * ChatBadgeStore from the component.
   */
  private com.dalveren.app.domain.interactor.ChatInteractor createChatInteractor() {
    NetworkEventBus _dataEventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(_dataEventBus, "Cannot return null from a non-@Nullable component method");
    NetworkEventBus _dataEventBus2 = _dataEventBus;
    com.dalveren.app.data.store.ChatStore _chatStore = appComponent.chatStore();
    Preconditions.checkNotNull(_chatStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.ChatStore _chatStore2 = _chatStore;
    com.dalveren.app.data.store.ChatBadgeStore2 _chatBadgeStore2 = new com.dalveren.app.data.store.ChatBadgeStore2();
    com.dalveren.app.appuser.UserInfo _loggedInUser = appComponent.loggedInUser();
    Preconditions.checkNotNull(_loggedInUser, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.appuser.UserInfo _userInfo = _loggedInUser;
    return new com.dalveren.app.domain.interactor.ChatInteractor(_dataEventBus2, _chatStore2, _chatBadgeStore2, _userInfo);
  }

  /**
   * Each call wraps the shared InAppUpdateStore in a new InAppUpdateChecker.
   */
  private com.dalveren.app.inappupdate.InAppUpdateChecker createInAppUpdateController() {
    InAppUpdateStore _inAppUpdateStore = appComponent.inAppUpdateStore();
    Preconditions.checkNotNull(_inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
    InAppUpdateStore _inAppUpdateStore2 = _inAppUpdateStore;
    return new com.dalveren.app.inappupdate.InAppUpdateChecker(_inAppUpdateStore2);
  }

  /**
   * The presenter is created for each injection, while the scope, action bar, activity and loading
   * overlay come from providers.
   */
  private com.dalveren.app.ui.filepreview.FilePreviewView injectFilePreviewView(
      com.dalveren.app.ui.filepreview.FilePreviewView instance) {
    FilePreviewInjector.injectPresenterScope(instance, toolbarHelperProvider.get());
    FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
    FilePreviewInjector.injectActionBar(instance, actionBarProvider.get());
    FilePreviewInjector.injectActivity(instance, activity.get());
    FilePreviewInjector.injectLoadingOverlay(instance, loadingOverlayProvider.get());
    return instance;
  }

  /**
   * Returns an AddToCartInteractor; only the data bus is shared, and ChatDraftStore and ItemStore
   * are new on each call.
   */
  private com.dalveren.app.domain.interactor.AddToCartInteractor createDataEventInteractor() {
    NetworkEventBus _dataEventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(_dataEventBus, "Cannot return null from a non-@Nullable component method");
    NetworkEventBus _dataEventBus2 = _dataEventBus;
    com.dalveren.app.data.store.ChatDraftStore _chatDraftStore = new com.dalveren.app.data.store.ChatDraftStore();
    com.dalveren.app.data.store.ItemStore _itemStore = new com.dalveren.app.data.store.ItemStore();
    return AddToCartInteractorFactory.newInstance(_dataEventBus2, _chatDraftStore, _itemStore);
  }

  /**
   * The presenter is built before the other fields are set; every FollowTab injection gets its own
   * presenter.
   */
  private FollowTab injectFollowTab(FollowTab instance) {
    FollowTabMembersInjector.injectPresenter(instance, createFollowPresenter());
    FollowTabMembersInjector.injectPresenterScope(instance, toolbarHelperProvider.get());
    FollowTabMembersInjector.injectActivity(instance, activity.get());
    FollowTabMembersInjector.injectNavigator(instance, appUtilProvider.get());
    return instance;
  }

  /**
   * Collects the stores and counters behind the unread counts of the notification folders. All of
   * them come from the shared component, so they reflect the same state as other screens.
   */
  private GetNotiFoldersUnreadCountInteractor createNotificationInteractor() {
    NetworkEventBus _dataEventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(_dataEventBus, "Cannot return null from a non-@Nullable component method");
    NetworkEventBus _dataEventBus2 = _dataEventBus;
    // Although the component method is named provideActionIdListStore, it returns the
    // ActionBoxProbeStore.
    ActionBoxProbeStore _provideActionIdListStore = appComponent.provideActionIdListStore();
    Preconditions.checkNotNull(_provideActionIdListStore, "Cannot return null from a non-@Nullable component method");
    ActionBoxProbeStore _actionBoxProbeStore = _provideActionIdListStore;
    ActionRequiredCounter _actionRequiredCounter = appComponent.actionRequiredCounter();
    Preconditions.checkNotNull(_actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    ActionRequiredCounter _actionRequiredCounter2 = _actionRequiredCounter;
    // Uses the same component method as ActivityIdStoreProvider, so both read from one source.
    ActivityIdStore _activityIdStoreStore = appComponent.activityIdStoreStore();
    Preconditions.checkNotNull(_activityIdStoreStore, "Cannot return null from a non-@Nullable component method");
    ActivityIdStore _activityIdStore = _activityIdStoreStore;
    ActivityCounter _activityCounter = appComponent.activityCounter();
    Preconditions.checkNotNull(_activityCounter, "Cannot return null from a non-@Nullable component method");
    ActivityCounter _activityCounter2 = _activityCounter;
    return new GetNotiFoldersUnreadCountInteractor(_dataEventBus2, _actionBoxProbeStore, _actionRequiredCounter2, _activityIdStore, _activityCounter2);
  }
}
