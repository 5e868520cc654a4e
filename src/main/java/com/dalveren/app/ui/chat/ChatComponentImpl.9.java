package com.dalveren.app.ui.chat;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.data.store.bizchat.BizChatStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.domain.interactor.ChatBadgeInteractor;
import com.dalveren.app.domain.interactor.ChatBadgeInteractorFactory;
import com.dalveren.app.domain.interactor.bizchat.BizChatInteractor;
import com.dalveren.app.domain.interactor.chat.ChatInteractor;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingHelper;
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingHelperMembersInjector;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.chat2.ChatFilterState;
import com.dalveren.app.ui.chat2.ChatShortcutsActivity;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.MaterialTabViewMembersInjector;
import com.dalveren.app.ui.common.AvatarViewMembersInjector;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore;
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageBuilder;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryPresenter;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryViewInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatOptionsView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatOptionsViewInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerMessageSender;
import com.dalveren.app.ui.chat2.offer.history.OfferHistoryPresenter;
import com.dalveren.app.ui.chat2.offer.make.OfferProductPresenter;
import com.dalveren.app.ui.chat2.popup.OfferPopupPresenter;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds and fills chat screens, views and presenters from what a ReactUserComponent exposes. Each
 * create method returns a new object on every call. Each inject method writes into the instance it
 * is given and returns that same instance, so callers can chain it.
 */
public final class ChatComponentImpl implements com.dalveren.app.ui.chat.ChatView {
  /**
   * Every lookup on this component is wrapped in Preconditions.checkNotNull. A null from any
   * component method throws NullPointerException while the object is being built, not later inside
   * the screen.
   */
  private final com.dalveren.app.react.dagger2.ReactUserComponent component;

  private Provider<ChatFilterState> chatPresenterProvider;

  private Provider<Navigator> uiHelperProvider;

  private Provider<PresenterScope> presenterScopeProvider;

  private Provider<ShadowLayout> avatarLoaderProvider;

  private Provider<LoadingOverlay> commonProvider2;

  private Provider<CommonHelper> dialogProvider;

  private Provider<TrackingV3Tracker> trackerProvider;

  private Provider<com.dalveren.navigator.Navigator> navigatorProvider;

  /**
   * Each get() asks the component again on every call. Whether callers share one ActivityTracker
   * therefore depends on how the component scopes it, not on this adapter. The other Provider
   * adapters below work the same way.
   */
  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final ReactUserComponent component;

    ActivityTrackerProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ActivityTracker get() {
      // Throws NullPointerException with this message if the component returns null.
      return Preconditions.checkNotNull(component.activityTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ActionTrackerProvider implements Provider<ActionTracker> {
    private final ReactUserComponent component;

    ActionTrackerProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ActionTracker get() {
      return Preconditions.checkNotNull(component.actionTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final ReactUserComponent component;

    MarketingTrackingSessionProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ScreenTracker get() {
      return Preconditions.checkNotNull(component.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserInfoProvider implements Provider<UserInfo> {
    private final ReactUserComponent component;

    UserInfoProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public UserInfo get() {
      return Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class NavigatorProvider implements Provider<com.dalveren.navigator.Navigator> {
    private final ReactUserComponent component;

    NavigatorProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public com.dalveren.navigator.Navigator get() {
      return Preconditions.checkNotNull(component.navigator2(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final ReactUserComponent component;

    DataEventBusProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public NetworkEventBus get() {
      return Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UploadManagerProvider implements Provider<UploadManager> {
    private final ReactUserComponent component;

    UploadManagerProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public UploadManager get() {
      return Preconditions.checkNotNull(component.getUploadManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final ReactUserComponent component;

    PermissionStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public PermissionRequestStore get() {
      return Preconditions.checkNotNull(component.permissionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final ReactUserComponent component;

    LoginStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public LoginStore get() {
      return Preconditions.checkNotNull(component.loginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ReactInstanceManagerProvider implements Provider<ReactInstanceManager> {
    private final ReactUserComponent component;

    ReactInstanceManagerProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ReactInstanceManager get() {
      return Preconditions.checkNotNull(component.reactInstanceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Fills the base members first, then the base-activity members. This sequence matches
   * injectChatShortcutsActivity line for line, so a member added to one screen is likely needed in
   * the other.
   */
  private ChatHistoryActivity injectSAChatRoom(ChatHistoryActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(component.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(component.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    // dialogProvider is read here and again for the common controller further down. Unless that
    // provider is scoped, the two members receive separate CommonHelper instances.
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(component.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(component.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(component.loginStore(), "Cannot return null from a non-@Nullable component method"));
    // A new controller is requested for every injected activity; it is not taken from a Provider
    // field.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(component.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(component.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(component.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  private ChatInteractor createChatInteractor() {
    // A new PChatStore is created per interactor, so it is never the same object as the one built
    // in createBadgeInteractor. The casts keep the positional arguments matched to the
    // constructor's parameter types.
    return new ChatInteractor((NetworkEventBus) Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.chatApi(), "Cannot return null from a non-@Nullable component method"), new PChatStore(), (ChatStore) Preconditions.checkNotNull(component.chatStore(), "Cannot return null from a non-@Nullable component method"));
  }

  private OfferHistoryPresenter createOfferHistoryPresenter() {
    // The presenter receives its interactors from fresh build calls rather than shared fields.
    // Only the setting store comes straight from the component.
    return new OfferHistoryPresenter(buildProductQueryInteractor(), createChatListInteractor(), uiHelperProvider.get(), buildChatOrderInteractor(), (SettingConfigStore) Preconditions.checkNotNull(component.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Returns a new ChatHistoryPresenter on each call, so views injected through injectSAToBuyerView
   * never share one.
   */
  private ChatHistoryPresenter createSAToBuyerPresenter() {
    return new ChatHistoryPresenter(createToBuyerChatUseCase());
  }

  /**
   * Fills the four sharing members. The file helper comes from createFileManager on each call, not
   * from the component.
   */
  private AutomaticSharingHelper injectAutomaticSharingHelper(AutomaticSharingHelper instance) {
    AutomaticSharingHelperMembersInjector.injectTwitterClient(instance, Preconditions.checkNotNull(component.twitterClient(), "Cannot return null from a non-@Nullable component method"));
    AutomaticSharingHelperMembersInjector.injectSessionStore(instance, Preconditions.checkNotNull(component.uiStatusStore(), "Cannot return null from a non-@Nullable component method"));
    AutomaticSharingHelperMembersInjector.injectSharingSettings(instance, uiHelperProvider.get());
    AutomaticSharingHelperMembersInjector.injectFileHelper(instance, createFileManager());
    return instance;
  }

  /**
   * The tab listener comes from avatarLoaderProvider, read once per injected view.
   */
  private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
    MaterialTabViewMembersInjector.injectTabListener(instance, avatarLoaderProvider.get());
    return instance;
  }

  /**
   * The presenter is created per view, while the user session and chat model come from Provider
   * fields. Whether those two are shared depends on how their providers are scoped.
   */
  private ChatHistoryView injectSAToBuyerView(ChatHistoryView instance) {
    ChatHistoryViewInjector.injectUserSession(instance, presenterScopeProvider.get());
    ChatHistoryViewInjector.injectPresenter(instance, createSAToBuyerPresenter());
    ChatHistoryViewInjector.injectChatModel(instance, chatPresenterProvider.get());
    return instance;
  }

  private ChatBadgeInteractor createBadgeInteractor() {
    // The factory takes its arguments by position: data bus, a new PChatStore, badge store, chat
    // store, badge update interactor. Reordering them only compiles if the types still line up, so
    // keep this order.
    return ChatBadgeInteractorFactory.create((NetworkEventBus) Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), new PChatStore(), (ChatBadgeStore) Preconditions.checkNotNull(component.chatBadgeStore(), "Cannot return null from a non-@Nullable component method"), (ChatStore) Preconditions.checkNotNull(component.chatStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
  }

  private OfferPopupPresenter createChatPopupPresenter() {
    // Six collaborators are passed by position. Each interactor is built anew for this presenter
    // rather than shared with other presenters.
    return new OfferPopupPresenter((UserInfo) Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"), (EventBusHelper) Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"), createDefaultInteractor(), buildChatP2PInteractor(), createChatSyncInteractor(), buildChatOrderInteractor());
  }

  private ToBuyerMessageSender createSAToBuyerChatPresenter() {
    // Eight interactors are passed by position in the order the ToBuyerMessageSender constructor
    // expects: text, image, video, room, product, offer reply, order, evaluation. A new set is
    // built on every call.
    return new ToBuyerMessageSender(createSendTextChatInteractor(), createToBuyerImageInteractor(), createSendVideoInteractor(), createChatRoomInteractor(), createSendProductChatInteractor(), createSaReplyOfferInteractor(), createSendOrderChatInteractor(), createToBuyerEvaluationInteractor());
  }

  /**
   * Only the image loader member is filled. It comes from uiHelperProvider.
   */
  private AvatarView injectAvatarView(AvatarView instance) {
    AvatarViewMembersInjector.injectImageLoaderHelper(instance, uiHelperProvider.get());
    return instance;
  }

  /**
   * Same member sequence as injectSAChatRoom. Both screens draw on the same providers and create
   * methods, so a change to one list usually belongs in the other.
   */
  private ChatShortcutsActivity injectChatShortcutsActivity(ChatShortcutsActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(component.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(component.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(component.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(component.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(component.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(component.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(component.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(component.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Fills three members straight from the component, each null-checked. No Provider field is
   * involved, so nothing here depends on the Provider fields being set.
   */
  private ChatOptionsView injectSAToBuyerSettings(ChatOptionsView instance) {
    ChatOptionsViewInjector.injectChatComponent(instance, Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    ChatOptionsViewInjector.injectSettingConfigStore(instance, Preconditions.checkNotNull(component.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
    ChatOptionsViewInjector.injectUserSettings(instance, Preconditions.checkNotNull(component.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BizChatInteractor createBizChatInteractor() {
    // Both BizChat stores come from the component, so every interactor built here works on the
    // same store objects the component hands out.
    return new BizChatInteractor((NetworkEventBus) Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), (BizChatStore) Preconditions.checkNotNull(component.bizChatStore(), "Cannot return null from a non-@Nullable component method"), (BizChatMessageStore) Preconditions.checkNotNull(component.bizChatMessageStore(), "Cannot return null from a non-@Nullable component method"));
  }

  private OfferProductPresenter createOfferMakePresenter() {
    // Like createOfferHistoryPresenter, this gets a fresh order interactor per call and takes the
    // setting store from the component.
    return new OfferProductPresenter(buildProductInteractor(), uiHelperProvider.get(), buildChatOrderInteractor(), (SettingConfigStore) Preconditions.checkNotNull(component.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
  }

  private SubAccountMessageBuilder createSAConversationDataSource() {
    // The item, draft and order stores are new for each builder. Only the conversation info store
    // is taken from the component and may be shared.
    return new SubAccountMessageBuilder(new ItemStore(), new ChatDraftStore(), new OrderStore(), (SAConversationInfoStore) Preconditions.checkNotNull(component.subAccountConversationInfoStore(), "Cannot return null from a non-@Nullable component method"));
  }
}
