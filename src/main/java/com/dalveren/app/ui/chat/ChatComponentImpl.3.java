package com.dalveren.app.ui.chat;

import android.app.Activity;
import com.ixtefen.sticker.StickerManager;
import com.path.android.jobqueue.JobManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.data.store.bizchat.BizChatStore;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.domain.interactor.ChatBadgeInteractor;
import com.dalveren.app.domain.interactor.CommentInteractorFactory;
import com.dalveren.app.domain.interactor.ChatNotifyInteractor;
import com.dalveren.app.domain.interactor.ChatNotifyInteractorFactory;
import com.dalveren.app.domain.interactor.ChatPopupInteractor;
import com.dalveren.app.domain.interactor.GetPChatHistoryInteractor;
import com.dalveren.app.domain.interactor.GetPChatIdInteractor;
import com.dalveren.app.domain.interactor.ProductListInteractor;
import com.dalveren.app.domain.interactor.bizchat.SendStickerBizChatInteractor;
import com.dalveren.app.domain.interactor.bizchat.SendTextBizChatInteractor;
import com.dalveren.app.domain.interactor.chat.GetRequestingMediaMessageLocalInteractor;
import com.dalveren.app.domain.interactor.chatP2P.GetOfferP2PInteractor;
import com.dalveren.app.domain.interactor.newi.SearchChatForQueryInteractor2;
import com.dalveren.app.domain.interactor.ChatOfferTracker;
import com.dalveren.app.domain.interactor.OrderStatusMapper;
import com.dalveren.app.ui.subaccount.domain.interactor.SendChatMessageInteractor;
import com.dalveren.app.domain.interactor.SendChatroomMessageInteractor;
import com.dalveren.app.network.http.api.ChatSearchApi;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.chat.cell.ChatCellBaseView;
import com.dalveren.app.ui.chat.cell.ChatItemViewMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatOrderDetailView;
import com.dalveren.app.ui.chat.cell.ChatOrderDetailViewInjector;
import com.dalveren.app.ui.chat.cell.ChatOrderMessageView;
import com.dalveren.app.ui.chat.cell.ChatItemMembersInjector;
import com.dalveren.app.ui.chat.cell.ProductCardView;
import com.dalveren.app.ui.chat.cell.ProductCardMembersInjector;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectPresenter;
import com.dalveren.app.ui.chat2.chathistory.ChatHistoryPresenter;
import com.dalveren.app.ui.chat2.search2.SearchChatPresenter;
import com.dalveren.app.ui.chat2.send.SendOptionsView;
import com.dalveren.app.ui.chat2.send.SendOptionsViewMembersInjector;
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter;
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore;
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore;
import com.dalveren.app.ui.subaccount.domain.chatroom.ResendChatMessageInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ChatRoomHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SAMessageHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SubAccountChatHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetOrdersByChatroomInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ToBuyerChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ToBuyerRefreshInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.ChatGenericSearchInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.GetSubAccountConversationsInteractor;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatProductItemView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatProductItemViewMembersInjector;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatTextItemView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatTextItemViewMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.AllConversationsPresenter;
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.ChatListPresenterMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.ConversationListPresenterMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.UnreadConversationPresenterMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.UnreadConversationsPresenter;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferChatPresenter;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferHistoryItemInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferHistoryView;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.OrderListPresenter;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductEventPresenter;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductListPresenter;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.navigator.AppNavigator;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wires chat presenters, interactors and views from the user-level ReactUserComponent. The
 * create/build methods shown construct new objects on every call. The inject methods fill fields
 * of an existing instance and return that same instance so the call can be chained. Every value
 * read from the component goes through Preconditions.checkNotNull, which throws
 * NullPointerException at wiring time instead of passing a null into a constructor.
 */
public final class ChatComponentImpl implements ChatView {
  /**
   * Provider fields are read with get() at each wiring call; they are not resolved when the
   * component is built.
   */
  private Provider<RegionConfig> regionConfigProvider;

  private Provider<ChatSearchApi> apiProvider;

  private Provider<UiStatusStore> dataStoreProvider;

  private final ReactUserComponent component;

  private Provider<StickerManager> stickerManagerProvider;

  private Provider<Navigator> uiHelperProvider;

  private Provider<TrackingV3Tracker> trackerProvider;

  private Provider<AppNavigator> appNavigatorProvider;

  private Provider<Activity> activityProvider;

  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final ReactUserComponent component;

    /**
     * Keeps only the component, so the tracker is resolved on each get() rather than at
     * construction.
     */
    ActivityTrackerProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ActivityTracker get() {
      // If the component returns null, this throws NullPointerException with this message, so a
      // missing tracker fails when get() is called. Nothing is cached: each get() asks the
      // component again.
      return Preconditions.checkNotNull(component.activityTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private OrderStatusMapper createOrderStatusMapper() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    ChatStore chatStore = Preconditions.checkNotNull(component.chatStore(), "Cannot return null from a non-@Nullable component method");
    // PChatStore is constructed here rather than taken from the component. Every mapper, and every
    // other factory that calls new PChatStore(), gets its own instance, so no state held in one of
    // these objects is shared between interactors.
    PChatStore pChatStore = new PChatStore();
    UserInfo userInfo = Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method");
    JobManager jobManager = Preconditions.checkNotNull(component.jobManager(), "Cannot return null from a non-@Nullable component method");
    return new OrderStatusMapper(eventBus, chatStore, pChatStore, userInfo, jobManager);
  }

  /**
   * All four fields come from the component and must be non-null; the method returns the same view
   * it was given.
   */
  private SendOptionsView injectSendFragment(SendOptionsView instance) {
    SendOptionsViewMembersInjector.injectEventBus(instance, Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    SendOptionsViewMembersInjector.injectSettingConfigStore(instance, Preconditions.checkNotNull(component.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
    SendOptionsViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(component.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    SendOptionsViewMembersInjector.injectRnConfigProvider(instance, Preconditions.checkNotNull(component.rnConfigProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SAChatProductItemView injectProductItemView(SAChatProductItemView instance) {
    // The navigator comes from uiHelperProvider; that provider, not this method, decides whether
    // views share one instance.
    SAChatProductItemViewMembersInjector.injectNavigator(instance, uiHelperProvider.get());
    return instance;
  }

  /**
   * Builds a BaseInteractor from the data event bus, the shared chat store, a new badge store and
   * the logged-in user.
   */
  private BaseInteractor createConversationInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    ChatStore chatStore = Preconditions.checkNotNull(component.chatStore(), "Cannot return null from a non-@Nullable component method");
    // A fresh ChatBadgeStore2 is made per call, so each BaseInteractor has its own badge store
    // object.
    ChatBadgeStore2 badgeStore = new ChatBadgeStore2();
    UserInfo userInfo = Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method");
    return new BaseInteractor(eventBus, chatStore, badgeStore, userInfo);
  }

  private GetPChatIdInteractor createGetPChatIdInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    PChatStore pChatStore = new PChatStore();
    return new GetPChatIdInteractor(eventBus, pChatStore);
  }

  /**
   * The presenter and the interactors it receives are built anew per call; no presenter reuses
   * another's event bus wiring beyond the component's uiEventBus.
   */
  private OfferChatPresenter createChatOfferPresenter() {
    EventBusHelper eventBus = Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeInteractor badgeInteractor = createDefaultInteractor();
    GetOfferP2PInteractor offerInteractor = buildChatP2PInteractor();
    ChatPopupInteractor popupInteractor = createChatSyncInteractor();
    return new OfferChatPresenter(eventBus, badgeInteractor, offerInteractor, popupInteractor);
  }

  /**
   * Same inputs as the order status mapper, including a fresh PChatStore, but feeding
   * SendChatMessageInteractor.
   */
  private SendChatMessageInteractor createSendChatMessageInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    ChatStore chatStore = Preconditions.checkNotNull(component.chatStore(), "Cannot return null from a non-@Nullable component method");
    PChatStore pChatStore = new PChatStore();
    UserInfo userInfo = Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method");
    JobManager jobManager = Preconditions.checkNotNull(component.jobManager(), "Cannot return null from a non-@Nullable component method");
    return new SendChatMessageInteractor(eventBus, chatStore, pChatStore, userInfo, jobManager);
  }

  /**
   * Order detail cells take the UI event bus, the logged-in user and a navigator; the same
   * instance is returned for chaining.
   */
  private ChatOrderDetailView injectChatOrderDetailView(ChatOrderDetailView instance) {
    ChatOrderDetailViewInjector.injectEventBus(instance, Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    ChatOrderDetailViewInjector.injectUserInfo(instance, Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    ChatOrderDetailViewInjector.injectNavigator(instance, uiHelperProvider.get());
    return instance;
  }

  private SAChatTextItemView injectTextItemView(SAChatTextItemView instance) {
    SAChatTextItemViewMembersInjector.injectEventBus(instance, Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The presenter gets values from three sources: new interactors, providers (navigator, region
   * config, tracker) and the component (setting store). Only the component value is null-checked
   * here.
   */
  private BuyProductSelectPresenter createBuyChatPresenter() {
    ProductListInteractor productListInteractor = createProductListInteractor();
    ChatOfferTracker offerTracker = buildChatOrderInteractor();
    Navigator navigator = uiHelperProvider.get();
    RegionConfig regionConfig = regionConfigProvider.get();
    SettingConfigStore settingConfigStore = Preconditions.checkNotNull(component.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
    TrackingV3Tracker tracker = trackerProvider.get();
    return new BuyProductSelectPresenter(productListInteractor, offerTracker, navigator, regionConfig, settingConfigStore, tracker);
  }

  private ChatBadgeInteractor createDefaultInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    // CommentInteractorFactory receives a new ChatDraftStore and ItemStore on every call, so no
    // two ChatBadgeInteractor objects built here share those stores.
    return CommentInteractorFactory.newInstance(eventBus, new ChatDraftStore(), new ItemStore());
  }

  private OrderListPresenter createChatOrderPresenter() {
    GetOrdersByChatroomInteractor ordersInteractor = createToBuyerChatroomFilter();
    return new OrderListPresenter(ordersInteractor);
  }

  private SendStickerBizChatInteractor createBizChatMessageInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    BizChatMessageStore messageStore = Preconditions.checkNotNull(component.bizChatMessageStore(), "Cannot return null from a non-@Nullable component method");
    BizChatStore bizChatStore = Preconditions.checkNotNull(component.bizChatStore(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method");
    JobManager jobManager = Preconditions.checkNotNull(component.jobManager(), "Cannot return null from a non-@Nullable component method");
    // The stores come before userInfo and jobManager here; the order must match
    // SendStickerBizChatInteractor's constructor.
    return new SendStickerBizChatInteractor(eventBus, messageStore, bizChatStore, userInfo, jobManager);
  }

  private ChatOrderMessageView injectChatOrderMessageView(ChatOrderMessageView instance) {
    ChatItemMembersInjector.injectNavigator(instance, uiHelperProvider.get());
    // Each injected view gets its own new ChatDraftStore rather than one taken from the component.
    ChatItemMembersInjector.injectChatDraftStore(instance, new ChatDraftStore());
    ChatItemMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Two injectors fill this presenter. ChatListPresenterMembersInjector sets the fields shared by
   * chat-list presenters, then ConversationListPresenterMembersInjector sets its own. Both set a
   * sub-account interactor, from different factory methods. The method returns the same presenter
   * it was given.
   */
  private AllConversationsPresenter injectChatListPresenter(AllConversationsPresenter instance) {
    ChatListPresenterMembersInjector.injectSubAccountConversationInteractor(instance, buildSubAccountConversationInteractor());
    ChatListPresenterMembersInjector.injectSubAccountInteractor(instance, buildSubAccountInteractor());
    ChatListPresenterMembersInjector.injectSubAccountChatInteractor(instance, buildSubAccountChatInteractor());
    ConversationListPresenterMembersInjector.injectGetSubAccountConversationsInteractor(instance, createSubAccountConversationsInteractor());
    ConversationListPresenterMembersInjector.injectSubAccountInteractor(instance, createSubAccountInteractor());
    return instance;
  }

  private ChatGenericSearchInteractor createChatSearchInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    UserStore userStore = new UserStore();
    // The message store comes from the component through the router type, while both UserStore
    // arguments are newly constructed.
    ChatMessageStoreRouter chatStore = Preconditions.checkNotNull(component.subAccountChatStore(), "Cannot return null from a non-@Nullable component method");
    SubAccountUnreadStore badgeStore = Preconditions.checkNotNull(component.saChatBadgeHelperStore(), "Cannot return null from a non-@Nullable component method");
    SAConversationInfoStore conversationInfoStore = Preconditions.checkNotNull(component.subAccountConversationInfoStore(), "Cannot return null from a non-@Nullable component method");
    UserStore secondUserStore = new UserStore();
    UserInfo userInfo = Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method");
    // The search API comes from apiProvider rather than the component, so its lifetime is whatever
    // that provider gives.
    ChatSearchApi api = apiProvider.get();
    SAConversationStore conversationStore = Preconditions.checkNotNull(component.subAccountConversationStore(), "Cannot return null from a non-@Nullable component method");
    // Arguments are positional. userStore and secondUserStore are both UserStore, so swapping them
    // still compiles. This order also differs from GetSubAccountConversationsInteractor, where
    // conversationStore comes right after conversationInfoStore. Keep each list matched to its own
    // constructor.
    return new ChatGenericSearchInteractor(eventBus, userStore, chatStore, badgeStore, conversationInfoStore, secondUserStore, userInfo, api, conversationStore);
  }

  private GetRequestingMediaMessageLocalInteractor createChatInteractor2() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    ChatStore chatStore = Preconditions.checkNotNull(component.chatStore(), "Cannot return null from a non-@Nullable component method");
    return new GetRequestingMediaMessageLocalInteractor(eventBus, chatStore);
  }

  private ProductEventPresenter createProductPresenter() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    return new ProductEventPresenter(eventBus);
  }

  /**
   * Like the send-message interactor, plus a chat room helper made for this interactor alone.
   */
  private SendChatroomMessageInteractor createSendChatroomMessageInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    ChatStore chatStore = Preconditions.checkNotNull(component.chatStore(), "Cannot return null from a non-@Nullable component method");
    PChatStore pChatStore = new PChatStore();
    UserInfo userInfo = Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method");
    JobManager jobManager = Preconditions.checkNotNull(component.jobManager(), "Cannot return null from a non-@Nullable component method");
    // The chat room helper is built per call and handed only to this interactor.
    ChatRoomHelper chatRoomHelper = createChatRoomHelper();
    return new SendChatroomMessageInteractor(eventBus, chatStore, pChatStore, userInfo, jobManager, chatRoomHelper);
  }

  /**
   * Product cards additionally get the tracker from trackerProvider; all component values are
   * null-checked before injection.
   */
  private ProductCardView injectProductCardView(ProductCardView instance) {
    ProductCardMembersInjector.injectEventBus(instance, Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    ProductCardMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    ProductCardMembersInjector.injectNavigator(instance, uiHelperProvider.get());
    ProductCardMembersInjector.injectTracker(instance, trackerProvider.get());
    return instance;
  }

  /**
   * Same shared chat-list fields as the all-conversations presenter, then the unread-specific
   * interactor. The method returns the same presenter it was given.
   */
  private UnreadConversationsPresenter injectUnreadConversationsPresenter(UnreadConversationsPresenter instance) {
    ChatListPresenterMembersInjector.injectSubAccountConversationInteractor(instance, buildSubAccountConversationInteractor());
    ChatListPresenterMembersInjector.injectSubAccountInteractor(instance, buildSubAccountInteractor());
    ChatListPresenterMembersInjector.injectSubAccountChatInteractor(instance, buildSubAccountChatInteractor());
    UnreadConversationPresenterMembersInjector.injectGetSubAccountUnreadConversationsInteractor(instance, createUnreadConversationsInteractor());
    return instance;
  }

  private SearchChatPresenter createChatSearchPresenter() {
    SearchChatForQueryInteractor2 searchInteractor = createSearchChatForQueryInteractor();
    EventBusHelper eventBus = Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    Navigator navigator = uiHelperProvider.get();
    return new SearchChatPresenter(searchInteractor, eventBus, navigator);
  }

  private ChatNotifyInteractor createChatNotifyInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    // dataStoreProvider and stickerManagerProvider are wrapped in DoubleCheck.lazy, so neither the
    // UiStatusStore nor the StickerManager is fetched while this interactor is built. Each Lazy
    // calls its provider at most once, on its first get(), and returns that same object
    // afterwards. A new Lazy is made on every call, so the caching is per interactor.
    return ChatNotifyInteractorFactory.newInstance(eventBus, DoubleCheck.lazy(dataStoreProvider), DoubleCheck.lazy(stickerManagerProvider));
  }

  private ProductListPresenter createChatProductPresenter() {
    ToBuyerChatInteractor chatInteractor = createToBuyerChatInteractor();
    ToBuyerRefreshInteractor refreshInteractor = createToBuyerRefreshInteractor();
    return new ProductListPresenter(chatInteractor, refreshInteractor);
  }

  private SendTextBizChatInteractor createBizChatInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method");
    JobManager jobManager = Preconditions.checkNotNull(component.jobManager(), "Cannot return null from a non-@Nullable component method");
    BizChatStore bizChatStore = Preconditions.checkNotNull(component.bizChatStore(), "Cannot return null from a non-@Nullable component method");
    BizChatMessageStore messageStore = Preconditions.checkNotNull(component.bizChatMessageStore(), "Cannot return null from a non-@Nullable component method");
    // The constructor takes userInfo and jobManager before the two bizchat stores, unlike
    // SendStickerBizChatInteractor. All five arguments have distinct types, so a wrong order would
    // not compile.
    return new SendTextBizChatInteractor(eventBus, userInfo, jobManager, bizChatStore, messageStore);
  }

  private ChatCellBaseView injectChatCellBaseView(ChatCellBaseView instance) {
    ChatItemViewMembersInjector.injectNavigator(instance, uiHelperProvider.get());
    // As with the order message view, every cell receives a fresh ChatDraftStore. The navigator
    // and tracker come from their providers, which decide whether the instance is shared.
    ChatItemViewMembersInjector.injectChatDraftStore(instance, new ChatDraftStore());
    ChatItemViewMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    ChatItemViewMembersInjector.injectEventBus(instance, Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    ChatItemViewMembersInjector.injectTracker(instance, trackerProvider.get());
    return instance;
  }

  private OfferHistoryView injectChatOfferView(OfferHistoryView instance) {
    // The Activity comes from activityProvider, so this view is tied to whatever Activity that
    // provider supplies when injection runs.
    OfferHistoryItemInjector.injectActivity(instance, activityProvider.get());
    OfferHistoryItemInjector.injectNavigator(instance, uiHelperProvider.get());
    OfferHistoryItemInjector.injectEventBus(instance, Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ChatHistoryPresenter createChatHistoryPresenter() {
    GetPChatHistoryInteractor historyInteractor = createChatHistoryInteractor();
    return new ChatHistoryPresenter(historyInteractor);
  }

  private GetSubAccountConversationsInteractor createSubAccountConversationsInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    UserStore userStore = new UserStore();
    ChatMessageStoreRouter chatStore = Preconditions.checkNotNull(component.subAccountChatStore(), "Cannot return null from a non-@Nullable component method");
    SubAccountUnreadStore badgeStore = Preconditions.checkNotNull(component.saChatBadgeHelperStore(), "Cannot return null from a non-@Nullable component method");
    SAConversationInfoStore conversationInfoStore = Preconditions.checkNotNull(component.subAccountConversationInfoStore(), "Cannot return null from a non-@Nullable component method");
    SAConversationStore conversationStore = Preconditions.checkNotNull(component.subAccountConversationStore(), "Cannot return null from a non-@Nullable component method");
    UserStore secondUserStore = new UserStore();
    UserInfo userInfo = Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method");
    // Same positional caution as the search interactor: two separate UserStore objects share one
    // type. Here conversationStore precedes secondUserStore and userInfo.
    return new GetSubAccountConversationsInteractor(eventBus, userStore, chatStore, badgeStore, conversationInfoStore, conversationStore, secondUserStore, userInfo);
  }

  private ResendChatMessageInteractor createChatRoomInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    SubAccountChatHelper chatHelper = createSubAccountChatHelper();
    SAMessageHelper messageHelper = createSAMessageHelper();
    return new ResendChatMessageInteractor(eventBus, chatHelper, messageHelper);
  }
}
