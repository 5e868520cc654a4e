package com.dalveren.app.ui.chat;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.path.android.jobqueue.JobManager;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.ChatBadgeInteractor;
import com.dalveren.app.domain.interactor.ChatBadgeInteractorFactory;
import com.dalveren.app.domain.interactor.CheckBroadcastWhitelistInteractor;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.ImageSaveInteractor;
import com.dalveren.app.domain.interactor.UserShopInteractor;
import com.dalveren.app.domain.interactor.bizchat.CheckConversationClearedInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.chat.MarkExpiredProcessingVideoMessageAsFailedInteractor;
import com.dalveren.app.domain.interactor.chat.helper.ChatMessageResender;
import com.dalveren.app.domain.interactor.chat.helper.VideoChatSender;
import com.dalveren.app.domain.interactor.product.ProductInteractor;
import com.dalveren.app.network.http.api.BizChatApi;
import com.dalveren.app.network.http.api.BroadcastApi;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.react.modules.ui.email.EmailHelper;
import com.dalveren.app.react.modules.ui.email.EmailHelperMembersInjector;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.base.ViewMembersInjector;
import com.dalveren.app.ui.chat.cell.FaqFeedbackView;
import com.dalveren.app.ui.chat.cell.FaqFeedbackViewMembersInjector;
import com.dalveren.app.ui.chat2.product.usershop.UserShopProductPresenter;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.LoginPresenter2;
import com.dalveren.app.ui.filepreview.FilePreviewActivity;
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi;
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore;
import com.dalveren.app.ui.subaccount.data.store.SAToAgentChatMessageStore;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.MessageIdFetcher;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SASendMediaMessageHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToAgentSendMessageHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentGetRenderingInfoInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentSendImageChatInteractor;
import com.dalveren.app.ui.subaccount.helper.SAConversationHelper;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ChatOptionsView;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ChatOptionsViewInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatView;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatViewMembersInjector;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.TimeFormatter;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Provider;

/**
 * Wires chat and sub-account screens from the dependencies a ReactUserComponent exposes. Every
 * inject method fills the passed instance in place and returns that same object. Every create or
 * build method makes a new object on each call, and nothing is cached here.
 */
public final class ChatComponentImpl implements ChatComponent {
  private Provider<Navigator> uiHelperProvider;

  private Provider<PresenterScope> presenterScopeProvider;

  private Provider<Activity> activityProvider;

  private Provider<ActionBarController> actionBarProvider;

  private Provider<LoadingOverlay> commonProvider2;

  private Provider<CommonHelper> dialogProvider;

  private Provider<TrackingV3Tracker> trackerProvider;

  /**
   * Written out in full because the imported Navigator already names
   * com.dalveren.app.util.Navigator, which uiHelperProvider holds. These are two distinct types.
   */
  private Provider<com.dalveren.navigator.Navigator> navigatorProvider;

  /**
   * The only source of dependencies not built in this class. Each accessor is called again on
   * every use, so any value the component does not scope itself may differ between calls.
   */
  private final ReactUserComponent component;

  /**
   * Adapts one component accessor to Provider, so it can be handed to code that expects a lazy
   * source. get() asks the component on every call and keeps nothing.
   */
  private static class ReactInstanceManagerProvider implements Provider<ReactInstanceManager> {
    private final ReactUserComponent component;

    ReactInstanceManagerProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ReactInstanceManager get() {
      ReactInstanceManager provided = component.reactInstanceManager();
      // A null becomes an NPE at lookup, so a missing binding stops here with a fixed message
      // rather than later inside a consumer. Every component accessor in this class is followed by
      // the same check.
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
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
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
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
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * The logged-in user is looked up again on each get(). A holder that calls get() late sees
   * whatever user the component returns at that moment.
   */
  private static class UserInfoProvider implements Provider<UserInfo> {
    private final ReactUserComponent component;

    UserInfoProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public UserInfo get() {
      UserInfo provided = component.loggedInUser();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Wraps the navigator2 accessor, not the app-level Navigator behind uiHelperProvider.
   */
  private static class NavigatorProvider implements Provider<com.dalveren.navigator.Navigator> {
    private final ReactUserComponent component;

    NavigatorProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public com.dalveren.navigator.Navigator get() {
      com.dalveren.navigator.Navigator provided = component.navigator2();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Named after the marketingTrackingSession accessor, but what it provides is typed
   * ScreenTracker.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final ReactUserComponent component;

    MarketingTrackingSessionProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ScreenTracker get() {
      ScreenTracker provided = component.marketingTrackingSession();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * The component's dataEventBus accessor is typed NetworkEventBus. Every other use in this class
   * reads it directly rather than through this provider.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final ReactUserComponent component;

    DataEventBusProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public NetworkEventBus get() {
      NetworkEventBus provided = component.dataEventBus();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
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
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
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
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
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
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Dependencies are resolved in constructor-argument order. If any one is null, the throw happens
   * before the interactor is built. The MessageIdFetcher comes from createChatBadgeHelper.
   */
  private SAToAgentGetRenderingInfoInteractor createToAgentChatInteractor() {
    NetworkEventBus dataEventBus = component.dataEventBus();
    if (dataEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    MessageIdFetcher messageIdFetcher = createChatBadgeHelper();
    SAConversationInfoStore conversationInfoStore = component.subAccountConversationInfoStore();
    if (conversationInfoStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    SubaccountChatApi subaccountChatApi = component.subAccountAPI();
    if (subaccountChatApi == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return new SAToAgentGetRenderingInfoInteractor(dataEventBus, messageIdFetcher, conversationInfoStore, subaccountChatApi);
  }

  /**
   * Takes the same chatStore and jobManager pair as createChatHelperD, but builds a resender
   * instead of a video sender.
   */
  private ChatMessageResender createChatHelper() {
    ChatStore chatStore = component.chatStore();
    if (chatStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    JobManager jobManager = component.jobManager();
    if (jobManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return new ChatMessageResender(chatStore, jobManager);
  }

  /**
   * Only the interactor member is set here. The same EmailHelper is returned so the call can be
   * chained.
   */
  private EmailHelper injectEmailModule(EmailHelper emailModule) {
    EmailHelperMembersInjector.injectInteractor(emailModule, buildDataSyncInteractor());
    return emailModule;
  }

  /**
   * Fills members in three layers: BaseMembersInjector, then BaseActivityMembersInjector, then
   * ViewMembersInjector. A null from any accessor throws partway through. Fields set before that
   * point stay set on the instance, so it is left partly injected.
   */
  private SAToAgentChatActivity injectToAgentChatBase(SAToAgentChatActivity instance) {
    NetworkEventBus dataEventBus = component.dataEventBus();
    if (dataEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    EventBusHelper uiEventBus = component.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseMembersInjector.injectUiEventBus(instance, uiEventBus);
    LifecycleManager lifeCycleManager = component.appLifeCycleManager();
    if (lifeCycleManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseMembersInjector.injectLifecycleObserver(instance, lifeCycleManager);
    // commonProvider2, dialogProvider, uiHelperProvider and trackerProvider are read through get()
    // at this point. dialogProvider.get() is called again below for the activity layer. The two
    // fields hold one object only if that provider returns the same one both times.
    BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
    Tracker tracker = component.tracker();
    if (tracker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    UserInfo userInfo = component.loggedInUser();
    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseMembersInjector.injectUserInfo(instance, userInfo);
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
    ClearNotificationInteractor clearNotificationInteractor = component.clearNotificationInteractor();
    if (clearNotificationInteractor == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    ActionTracker actionTracker = component.actionTracker();
    if (actionTracker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
    LoginStore loginStore = component.loginStore();
    if (loginStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseMembersInjector.injectDataStore(instance, loginStore);
    // createWhatsappLoginController builds a new controller on every injection.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    ActionRequiredCounter actionRequiredCounter = component.actionRequiredCounter();
    if (actionRequiredCounter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    ActivityCounter activityCounter = component.activityCounter();
    if (activityCounter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = component.chatBadgeUpdateInteractor();
    if (chatBadgeUpdateInteractor == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    // createCommonPresenter and createTrackLogHelper also build new objects for each injection.
    // They are not shared with other injected instances.
    BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    // Fetched again instead of reusing the earlier dataEventBus local. The view-level field is set
    // apart from the base-level one and gets whatever the accessor returns now.
    NetworkEventBus viewDataEventBus = component.dataEventBus();
    if (viewDataEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    ViewMembersInjector.injectAppUtil(instance, viewDataEventBus);
    return instance;
  }

  /**
   * Each call builds a new interactor from the data event bus and the BizChatApi.
   */
  private CheckConversationClearedInteractor createBizChatInteractor3() {
    NetworkEventBus dataEventBus = component.dataEventBus();
    if (dataEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BizChatApi bizChatApi = component.bizChatApi();
    if (bizChatApi == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return new CheckConversationClearedInteractor(dataEventBus, bizChatApi);
  }

  private ChatBadgeInteractor createChatBadgeInteractor2() {
    NetworkEventBus dataEventBus = component.dataEventBus();
    if (dataEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    ChatStore chatStore = component.chatStore();
    if (chatStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // PChatStore is made with new here rather than taken from the component. Each interactor built
    // by this method therefore holds its own instance.
    PChatStore pChatStore = new PChatStore();
    ChatBadgeStore chatBadgeStore = component.chatBadgeStore();
    if (chatBadgeStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = component.chatBadgeUpdateInteractor();
    if (chatBadgeUpdateInteractor == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // Goes through ChatBadgeInteractorFactory.newInstance, not a constructor. The argument order
    // matches the locals resolved above.
    return ChatBadgeInteractorFactory.newInstance(dataEventBus, chatStore, pChatStore, chatBadgeStore, chatBadgeUpdateInteractor);
  }

  /**
   * Each call builds new media and message helpers, and neither is shared with other interactors.
   * createSAMessageHelper in turn resolves its own jobManager and user.
   */
  private SAToAgentSendImageChatInteractor createSendImageInteractor() {
    NetworkEventBus dataEventBusProvider = component.dataEventBus();
    if (dataEventBusProvider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    SASendMediaMessageHelper mediaMessageHelper = createSendMediaHelper();
    ToAgentSendMessageHelper toAgentSendMessageHelper = createSAMessageHelper();
    SettingConfigStore configStore = component.settingConfigStore();
    if (configStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return new SAToAgentSendImageChatInteractor(dataEventBusProvider,
            mediaMessageHelper,
            toAgentSendMessageHelper,
            configStore);
  }

  /**
   * Same inputs as createChatHelper. Each call makes a separate VideoChatSender.
   */
  private VideoChatSender createChatHelperD() {
    ChatStore chatStore = component.chatStore();
    if (chatStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    JobManager jobManager = component.jobManager();
    if (jobManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return new VideoChatSender(chatStore, jobManager);
  }

  /**
   * Only the UI event bus is set on the FAQ feedback cell.
   */
  private FaqFeedbackView injectChatCell(FaqFeedbackView faqFeedbackView) {
    EventBusHelper uiEventBus = component.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    FaqFeedbackViewMembersInjector.injectEventBus(faqFeedbackView, uiEventBus);
    return faqFeedbackView;
  }

  /**
   * ChatOptionsView gets the UI event bus through injectComponent, not through a setter named for
   * the bus.
   */
  private ChatOptionsView injectToAgentPresenter(ChatOptionsView chatOptionsView) {
    EventBusHelper uiEventBus = component.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    ChatOptionsViewInjector.injectComponent(chatOptionsView, uiEventBus);
    return chatOptionsView;
  }

  /**
   * PChatStore is built here too rather than taken from the component, so it is not shared with
   * the one created in createChatBadgeInteractor2.
   */
  private CheckBroadcastWhitelistInteractor createBroadcastInteractor() {
    NetworkEventBus dataEventBus = component.dataEventBus();
    if (dataEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BroadcastApi broadcastApi = component.broadcastApi();
    if (broadcastApi == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    PChatStore pChatStore = new PChatStore();
    TimeFormatter timeFormatter = component.timeUtil();
    if (timeFormatter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return new CheckBroadcastWhitelistInteractor(dataEventBus, broadcastApi, pChatStore, timeFormatter);
  }

  /**
   * Each call makes a new interactor over the current data event bus and chat store.
   */
  private MarkExpiredProcessingVideoMessageAsFailedInteractor createChatInteractor4() {
    NetworkEventBus dataEventBus = component.dataEventBus();
    if (dataEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    ChatStore chatStore = component.chatStore();
    if (chatStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return new MarkExpiredProcessingVideoMessageAsFailedInteractor(dataEventBus, chatStore);
  }

  /**
   * The helper keeps the UserInfo resolved when it is built. It does not re-read the logged-in
   * user later.
   */
  private ToAgentSendMessageHelper createSAMessageHelper() {
    JobManager jobManagerProvider = component.jobManager();
    if (jobManagerProvider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    SAToAgentChatMessageStore toAgentChatMessageStoreProvider = component.toAgentChatMessageStore();
    if (toAgentChatMessageStoreProvider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    SAConversationHelper saConversationHelper = buildSubAccountHelper();
    UserInfo userInfoProvider = component.loggedInUser();
    if (userInfoProvider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return new ToAgentSendMessageHelper(jobManagerProvider,
            toAgentChatMessageStoreProvider,
            saConversationHelper,
            userInfoProvider);
  }

  /**
   * Each presenter gets its own user-shop and product interactors, built fresh in this call.
   */
  private UserShopProductPresenter createUserShopProductPresenter() {
    UserInfo userInfo = component.loggedInUser();
    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    UserShopInteractor userShopInteractor = createUserShopInteractor();
    ProductInteractor productInteractor = createProductInteractor();
    return new UserShopProductPresenter(userInfo, userShopInteractor, productInteractor);
  }

  /**
   * Runs the same base and activity layers as injectToAgentChatBase, in the same order, with no
   * ViewMembersInjector step at the end. A null from any accessor leaves the earlier fields set.
   */
  private FilePreviewActivity injectFilePreviewActivity(FilePreviewActivity instance) {
    NetworkEventBus dataEventBus = component.dataEventBus();
    if (dataEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    EventBusHelper uiEventBus = component.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseMembersInjector.injectUiEventBus(instance, uiEventBus);
    LifecycleManager lifeCycleManager = component.appLifeCycleManager();
    if (lifeCycleManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseMembersInjector.injectLifecycleObserver(instance, lifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
    Tracker tracker = component.tracker();
    if (tracker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    UserInfo userInfo = component.loggedInUser();
    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseMembersInjector.injectUserInfo(instance, userInfo);
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
    ClearNotificationInteractor clearNotificationInteractor = component.clearNotificationInteractor();
    if (clearNotificationInteractor == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    ActionTracker actionTracker = component.actionTracker();
    if (actionTracker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
    LoginStore loginStore = component.loginStore();
    if (loginStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    ActionRequiredCounter actionRequiredCounter = component.actionRequiredCounter();
    if (actionRequiredCounter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    ActivityCounter activityCounter = component.activityCounter();
    if (activityCounter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = component.chatBadgeUpdateInteractor();
    if (chatBadgeUpdateInteractor == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Setters and arguments are paired exactly as written: presenterScopeProvider feeds
   * injectActivity, fabricClient feeds injectShopUtils and activityProvider feeds injectChatUtils.
   * The setter names do not follow the types they receive, so match them by the call, not by name.
   */
  private SAToAgentChatView injectToAgentChatView(SAToAgentChatView instance) {
    SAToAgentChatViewMembersInjector.injectActivity(instance, presenterScopeProvider.get());
    // createToAgentChatPresenter makes a new presenter for every injected view.
    SAToAgentChatViewMembersInjector.injectPresenter(instance, createToAgentChatPresenter());
    ForbiddenZoneStore forbiddenZoneStore = component.forbiddenZoneStore();
    if (forbiddenZoneStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    SAToAgentChatViewMembersInjector.injectDataStore(instance, forbiddenZoneStore);
    SAToAgentChatViewMembersInjector.injectContextHelper(instance, commonProvider2.get());
    SAToAgentChatViewMembersInjector.injectActionBarController(instance, actionBarProvider.get());
    UserInfo userInfo = component.loggedInUser();
    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    SAToAgentChatViewMembersInjector.injectUserInfo(instance, userInfo);
    FabricClient fabricClient = component.fabricClient();
    if (fabricClient == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    SAToAgentChatViewMembersInjector.injectShopUtils(instance, fabricClient);
    SAToAgentChatViewMembersInjector.injectChatUtils(instance, activityProvider.get());
    return instance;
  }
}
