package com.dalveren.app.ui.chat;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.v0.ReactPushManager;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.CustomerOrderCountStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.ProductListStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.AddToCartInteractor;
import com.dalveren.app.domain.interactor.AddToCartInteractor_Factory;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.ItemDraftSyncInteractor;
import com.dalveren.app.domain.interactor.ItemDraftSyncInteractor_Factory;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.chat.SearchInSpecificChatInteractor;
import com.dalveren.app.domain.interactor.newi.SearchChatForQueryInteractor2;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.manager.ChatMessageManager;
import com.dalveren.app.network.http.api.ChatSearchApi;
import com.dalveren.app.react.ReactAppManager;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.sdk.ReactPageHost;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.firebase.FirebaseTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActionActivity_MembersInjector;
import com.dalveren.app.ui.base.BaseActivity_MembersInjector;
import com.dalveren.app.ui.chat.cell.BroadcastNoticeView;
import com.dalveren.app.ui.chat.cell.ChatActionItemView;
import com.dalveren.app.ui.chat.cell.ChatActionItemView_MembersInjector;
import com.dalveren.app.ui.chat.cell.ChatAgentPromptView;
import com.dalveren.app.ui.chat.cell.ChatFaqItemView;
import com.dalveren.app.ui.chat.cell.ChatOrderDetailView;
import com.dalveren.app.ui.chat.cell.ChatSystemItemView;
import com.dalveren.app.ui.chat.cell.FaqFeedbackView;
import com.dalveren.app.ui.chat.cell.ProductCardView;
import com.dalveren.app.ui.chat2.ChatActionHandler;
import com.dalveren.app.ui.chat2.ChatAdapterFactory;
import com.dalveren.app.ui.chat2.ChatListView;
import com.dalveren.app.ui.chat2.ChatListView_MembersInjector;
import com.dalveren.app.ui.chat2.ChatShortcutsActivity;
import com.dalveren.app.ui.chat2.FriendsTabView;
import com.dalveren.app.ui.chat2.FriendsTabView_MembersInjector;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectView;
import com.dalveren.app.ui.chat2.offer.history.OfferHistoryListView;
import com.dalveren.app.ui.chat2.popup.OfferPopupView;
import com.dalveren.app.ui.chat2.product.ProductGridView;
import com.dalveren.app.ui.chat2.product.ProductItemBase;
import com.dalveren.app.ui.chat2.product.recentall.RecentProductListView;
import com.dalveren.app.ui.chat2.product.recentall.RecentProductListView_MembersInjector;
import com.dalveren.app.ui.chat2.search2.SearchChatView;
import com.dalveren.app.ui.chat2.send.ChatSendInput;
import com.dalveren.app.ui.chat2.send.ChatSendOptionView;
import com.dalveren.app.ui.chat2.send.ChatSendViewBase;
import com.dalveren.app.ui.common.CommonDialogHelper;
import com.dalveren.app.ui.common.CommonViewHelper;
import com.dalveren.app.ui.common.buy.BuyNowView;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.home.react.ReactTabView_MembersInjector;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetShopItemsInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ToBuyerDraftInteractor;
import com.dalveren.app.ui.subaccount.ui.cell.ChatOrderCardItemView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatOrderItemView;
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatListSearchActivity;
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatListSearchView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferListView;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.SubAccountChatOrdersActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.SAProductListView;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ChatOptionsView;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatMessageSource;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatActivity;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.UiHelper;
import com.dalveren.friends.FriendsModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/*
 * Dagger component that injects the chat screens and views and builds the interactors they use.
 */
public final class ChatComponentImpl implements com.dalveren.app.ui.chat.ChatComponent {
  /**
   * Parent component that supplies the app-wide objects. Each lookup below wraps its result in
   * checkNotNull, so a null from any parent method throws a NullPointerException carrying the
   * given message at injection time, instead of leaving a null field in the injected object.
   */
  private final ReactUserComponent component;

  /**
   * Providers are read through get() at each injection, so every injected object asks again, and
   * no value is held in this component between calls.
   */
  private Provider<Activity> activityProvider;

  private Provider<com.dalveren.navigator.Navigator> navigatorProvider;

  private Provider<Navigator> appNavigatorProvider;

  private Provider<TrackingV3Tracker> trackingV3TrackerProvider;

  private Provider<ActionBarController> actionBarControllerProvider;

  private Provider<UploadManager> uploadManagerProvider;

  private Provider<UserInfo> userInfoProvider;

  private Provider<ChatSearchApi> chatSearchApiProvider;

  private Provider<ChatActionHandler> chatActionHandlerProvider;

  private Provider<UiHelper> uiHelperProvider;

  private Provider<CommonViewHelper> commonViewHelperProvider;

  private Provider<CommonDialogHelper> commonDialogHelperProvider;

  /**
   * Exposes one parent-component method as a Provider. get() asks the parent on every call and
   * keeps nothing itself, so whether callers share one instance is decided by the parent, not by
   * this wrapper.
   */
  private static class ReactInstanceManagerProvider implements Provider<ReactInstanceManager> {
    private final ReactUserComponent component;

    ReactInstanceManagerProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ReactInstanceManager get() {
      // A null from the parent becomes a NullPointerException here, raised when get() is called
      // rather than when the wrapper is built.
      return Preconditions.checkNotNull(component.reactInstanceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same wrapper pattern as ReactInstanceManagerProvider, over actionTracker().
   */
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

  /**
   * Same wrapper pattern, over getUploadManager().
   */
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

  /**
   * Same wrapper pattern, over loggedInUser(). Each get() reads the user again, so a later call
   * sees whatever the parent returns at that moment.
   */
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

  /**
   * Same wrapper pattern, over navigator2(). This yields com.dalveren.navigator.Navigator, a
   * different type from the app Navigator held in appNavigatorProvider.
   */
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

  /**
   * Same wrapper pattern. It maps marketingTrackingSession() onto the ScreenTracker type.
   */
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

  /**
   * Same wrapper pattern. It maps dataEventBus() onto the NetworkEventBus type.
   */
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

  /**
   * Same wrapper pattern, over activityTracker().
   */
  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final ReactUserComponent component;

    ActivityTrackerProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ActivityTracker get() {
      return Preconditions.checkNotNull(component.activityTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private ActivityModule activity;

    private ChatApiModule chatModule;

    private ReactUserComponent reactComponent;

    private Builder() {
    }

    public Builder activity(ActivityModule activity) {
      // Rejects null right away with a NullPointerException, so a bad argument shows up at the
      // call site rather than later in build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    public Builder reactComponent(ReactUserComponent reactComponent) {
      // Same rule as activity(): null is rejected at the call, not deferred to build().
      this.reactComponent = Preconditions.checkNotNull(reactComponent);
      return this;
    }

    public ChatComponent build() {
      // Fails with an IllegalStateException when activity() was never called. The checks run in
      // this order, so a missing activity is reported before a missing reactComponent.
      Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
      // This Builder has no setter for chatModule, so this branch always runs and each built
      // component gets its own new ChatApiModule. Keep the null check so that a setter, if one is
      // added, still takes effect.
      if (chatModule == null) {
        this.chatModule = new ChatApiModule();
      }
      Preconditions.checkBuilderRequirement(reactComponent, ReactUserComponent.class);
      return new ChatComponentImpl(activity, chatModule, reactComponent);
    }
  }

  /**
   * Mixes provider lookups with direct parent calls. The user here comes from loggedInUser()
   * directly rather than from userInfoProvider.
   */
  private FriendsTabView injectFriendsTabView(FriendsTabView instance) {
    FriendsTabView_MembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(component.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    FriendsTabView_MembersInjector.injectNavigator(instance, appNavigatorProvider.get());
    // A presenter from createFriendsTabPresenter() is requested on every injection of a
    // FriendsTabView.
    FriendsTabView_MembersInjector.injectPresenter(instance, createFriendsTabPresenter());
    FriendsTabView_MembersInjector.injectFriendsModule(instance, Preconditions.checkNotNull(component.friendsModule(), "Cannot return null from a non-@Nullable component method"));
    FriendsTabView_MembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The ReactInstanceManager is taken from the parent directly, not through the
   * ReactInstanceManagerProvider wrapper. Both go through the same parent method.
   */
  private ReactTabView injectReactTabView(ReactTabView instance) {
    ReactTabView_MembersInjector.injectReactAppManager(instance, Preconditions.checkNotNull(component.reactAppManager(), "Cannot return null from a non-@Nullable component method"));
    ReactTabView_MembersInjector.injectReactInstanceManager(instance, Preconditions.checkNotNull(component.reactInstanceManager(), "Cannot return null from a non-@Nullable component method"));
    ReactTabView_MembersInjector.injectReactConfig(instance, Preconditions.checkNotNull(component.reactConfig(), "Cannot return null from a non-@Nullable component method"));
    ReactTabView_MembersInjector.injectCommonViewHelper(instance, commonViewHelperProvider.get());
    ReactTabView_MembersInjector.injectReactPushManager(instance, Preconditions.checkNotNull(component.reactPushManager(), "Cannot return null from a non-@Nullable component method"));
    ReactTabView_MembersInjector.injectFirebaseTracker(instance, Preconditions.checkNotNull(component.firebaseTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Each call builds a fresh ChatDraftStore and ItemStore, so these instances are not shared with
   * other interactors built here. Only the event bus comes from the parent.
   */
  private AddToCartInteractor createAddToCartInteractor() {
    NetworkEventBus arg0Value = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    // The factory takes the draft store before the item store. createItemDraftSyncInteractor
    // passes them in the opposite order.
    return AddToCartInteractor_Factory.newInstance(arg0Value, new ChatDraftStore(), new ItemStore());
  }

  /**
   * Builds a GetShopItemsInteractor. The product list store comes from the parent, while the item
   * and draft stores are new on every call.
   */
  private GetShopItemsInteractor createToBuyerChatInteractor() {
    NetworkEventBus dataEventBus2Value = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    ProductListStore productListStoreValue = Preconditions.checkNotNull(component.productListStore(), "Cannot return null from a non-@Nullable component method");
    ItemStore itemStoreValue = new ItemStore();
    ChatDraftStore chatDraftStoreValue = new ChatDraftStore();
    return new GetShopItemsInteractor(dataEventBus2Value, productListStoreValue, itemStoreValue, chatDraftStoreValue);
  }

  /**
   * Gathers ten constructor arguments. UserStore and PChatStore are new per call, chatSearchApi
   * comes from its provider, and the rest come from the parent.
   */
  private SearchChatForQueryInteractor2 createSearchChatForQueryInteractor() {
    NetworkEventBus dataEventBusValue = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    ChatSearchApi chatSearchApiValue = chatSearchApiProvider.get();
    UserStore userStoreValue = new UserStore();
    PChatStore pChatStoreValue = new PChatStore();
    ChatStore chatStoreValue = Preconditions.checkNotNull(component.chatStore(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfoValue = Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeStore chatBadgeStoreValue = Preconditions.checkNotNull(component.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    CustomerOrderCountStore customerOrderCountStoreValue = Preconditions.checkNotNull(component.customerOrderCountStore(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeResyncManager chatBadgeResyncManagerValue = Preconditions.checkNotNull(component.chatBadgeResyncManager(), "Cannot return null from a non-@Nullable component method");
    FriendsModule friendsModuleValue = Preconditions.checkNotNull(component.friendsModule(), "Cannot return null from a non-@Nullable component method");
    return new SearchChatForQueryInteractor2(dataEventBusValue, chatSearchApiValue, userStoreValue, pChatStoreValue, chatStoreValue, userInfoValue, chatBadgeStoreValue, customerOrderCountStoreValue, chatBadgeResyncManagerValue, friendsModuleValue);
  }

  /**
   * The presenter is built and injected before the other fields are set.
   */
  private ChatListView injectChatListView(ChatListView instance) {
    ChatListView_MembersInjector.injectPresenter(instance, createChat2Presenter());
    ChatListView_MembersInjector.injectNavigator(instance, appNavigatorProvider.get());
    // A new ChatMessageManager for every injected view, so two ChatListView instances never share
    // one.
    ChatListView_MembersInjector.injectChatMessageManager(instance, new ChatMessageManager());
    ChatListView_MembersInjector.injectActivity(instance, activityProvider.get());
    ChatListView_MembersInjector.injectUiHelper(instance, uiHelperProvider.get());
    // UiStatusStore and SettingConfigStore come straight from the parent on each injection, not
    // through provider fields.
    ChatListView_MembersInjector.injectUiStatusStore(instance, Preconditions.checkNotNull(component.uiStatusStore(), "Cannot return null from a non-@Nullable component method"));
    ChatListView_MembersInjector.injectCommonViewHelper(instance, commonViewHelperProvider.get());
    ChatListView_MembersInjector.injectSettingConfigStore(instance, Preconditions.checkNotNull(component.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
    ChatListView_MembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(component.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The navigator is set before the presenter is created, so a presenter built here can't rely on
   * the view's other fields yet.
   */
  private RecentProductListView injectRecentProductListView(RecentProductListView instance) {
    RecentProductListView_MembersInjector.injectNavigator(instance, appNavigatorProvider.get());
    RecentProductListView_MembersInjector.injectPresenter(instance, createRecentProductListPresenter());
    RecentProductListView_MembersInjector.injectActivity(instance, activityProvider.get());
    RecentProductListView_MembersInjector.injectActionBarController(instance, actionBarControllerProvider.get());
    return instance;
  }

  /**
   * Argument order here is ItemStore then ChatDraftStore, the reverse of
   * AddToCartInteractor_Factory. Match each factory's own signature when editing.
   */
  private ItemDraftSyncInteractor createItemDraftSyncInteractor() {
    NetworkEventBus arg0Value = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    return ItemDraftSyncInteractor_Factory.newInstance(arg0Value, new ItemStore(), new ChatDraftStore());
  }

  /**
   * Same store pattern as the other draft interactors: the event bus comes from the parent, and
   * ItemStore and ChatDraftStore are new per call.
   */
  private ToBuyerDraftInteractor createToBuyerDraftInteractor() {
    NetworkEventBus dataEventBusValue = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    ItemStore itemStoreValue = new ItemStore();
    ChatDraftStore chatDraftStoreValue = new ChatDraftStore();
    return new ToBuyerDraftInteractor(dataEventBusValue, itemStoreValue, chatDraftStoreValue);
  }

  /**
   * Shares chatSearchApiProvider with createSearchChatForQueryInteractor. Whether both get one
   * instance depends on that provider.
   */
  private SearchInSpecificChatInteractor createSearchInSpecificChatInteractor() {
    NetworkEventBus dataEventBusValue = Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    ChatSearchApi chatSearchApiValue = chatSearchApiProvider.get();
    return new SearchInSpecificChatInteractor(dataEventBusValue, chatSearchApiValue);
  }

  /**
   * Only the action handler is injected. Its lifetime follows chatActionHandlerProvider.
   */
  private ChatActionItemView injectChatActionItemView(ChatActionItemView instance) {
    ChatActionItemView_MembersInjector.injectChatActionHandler(instance, chatActionHandlerProvider.get());
    return instance;
  }

  /**
   * Superclass injectors run before subclass ones: BaseActivity members first, then
   * BaseActionActivity members, then the screen presenter last. CommonDialogHelper is set through
   * both injectors, each with its own get() on the provider.
   */
  private ChatListSearchActivity injectChatListSearchActivity(ChatListSearchActivity instance) {
    BaseActivity_MembersInjector.injectDataEventBus(instance, Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectUiEventBus(instance, Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectAppLifeCycleManager(instance, Preconditions.checkNotNull(component.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectCommonViewHelper(instance, commonViewHelperProvider.get());
    BaseActivity_MembersInjector.injectTracker(instance, Preconditions.checkNotNull(component.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectCommonDialogHelper(instance, commonDialogHelperProvider.get());
    BaseActivity_MembersInjector.injectUiHelper(instance, uiHelperProvider.get());
    BaseActivity_MembersInjector.injectClearNotificationInteractor(instance, Preconditions.checkNotNull(component.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectActionTracker(instance, Preconditions.checkNotNull(component.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectTrackingV3Tracker(instance, trackingV3TrackerProvider.get());
    BaseActivity_MembersInjector.injectLoginStore(instance, Preconditions.checkNotNull(component.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectActivityHelper(instance, createActivityHelper());
    BaseActionActivity_MembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(component.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActionActivity_MembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(component.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActionActivity_MembersInjector.injectChatBadgeUpdateInteractor(instance, Preconditions.checkNotNull(component.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActionActivity_MembersInjector.injectCommonDialogHelper(instance, commonDialogHelperProvider.get());
    // The common presenter is injected before the screen presenter, so the last step for this
    // activity is createChatListSearchPresenter().
    BaseActionActivity_MembersInjector.injectCommonPresenter(instance, createCommonPresenter());
    BaseActionActivity_MembersInjector.injectPresenter(instance, createChatListSearchPresenter());
    return instance;
  }

  /**
   * Each public inject overload only forwards to a private injector. Java picks the overload by
   * the static type of the argument, so a view passed under a supertype reaches only that
   * supertype's injector.
   */
  @Override
  public void inject(ChatSendViewBase instance) {
    injectChatSendViewBase(instance);
  }

  @Override
  public void inject(ChatSendInput instance) {
    injectChatSendInput(instance);
  }

  @Override
  public void inject(BuyNowView instance) {
    injectBuyNowView(instance);
  }

  @Override
  public void inject(ChatListSearchView instance) {
    injectChatListSearch(instance);
  }

  @Override
  public void inject(ChatFaqItemView instance) {
    injectChatFaqItemView(instance);
  }

  @Override
  public void inject(OfferPopupView instance) {
    injectOfferPopupView(instance);
  }

  @Override
  public void inject(ProductItemBase instance) {
    injectProductItemBase(instance);
  }

  @Override
  public void inject(OfferHistoryListView instance) {
    injectOfferHistoryListView(instance);
  }

  @Override
  public void inject(SubAccountChatOrdersActivity instance) {
    injectSubAccountChatOrdersActivity(instance);
  }

  /**
   * OfferListView is routed to injectOfferView2.
   */
  @Override
  public void inject(OfferListView instance) {
    injectOfferView2(instance);
  }

  @Override
  public void inject(SAToAgentChatActivity instance) {
    injectSAToAgentChatActivity(instance);
  }

  @Override
  public void inject(FaqFeedbackView instance) {
    injectFaqFeedbackView(instance);
  }

  @Override
  public void inject(SAProductListView instance) {
    injectSAProductListView(instance);
  }

  @Override
  public void inject(BuyProductSelectView instance) {
    injectBuyProductSelectView(instance);
  }

  @Override
  public void inject(SAChatOrderItemView instance) {
    injectSAOrderItem(instance);
  }

  @Override
  public void inject(ActionBarView2 instance) {
    injectActionBarView2(instance);
  }

  @Override
  public void inject(ChatOptionsView instance) {
    injectChatOptionsView(instance);
  }

  @Override
  public void inject(ChatAgentPromptView instance) {
    injectChatAgentPromptView(instance);
  }

  @Override
  public void inject(ReactTabView instance) {
    injectReactTabView(instance);
  }

  @Override
  public void inject(ChatSendOptionView instance) {
    injectChatSendOptionView(instance);
  }

  @Override
  public void inject(SAToBuyerChatActivity instance) {
    injectSAToBuyerChatActivity(instance);
  }

  @Override
  public void inject(ChatShortcutsActivity instance) {
    injectChatShortcutsActivity(instance);
  }

  @Override
  public void inject(BroadcastNoticeView instance) {
    injectBroadcastNoticeView(instance);
  }

  @Override
  public void inject(ChatAdapterFactory instance) {
    injectChatAdapterFactory(instance);
  }

  @Override
  public void inject(ProductGridView instance) {
    injectProductGridView(instance);
  }

  /**
   * ChatOrderCardItemView is routed to injectSAChatCell.
   */
  @Override
  public void inject(ChatOrderCardItemView instance) {
    injectSAChatCell(instance);
  }

  @Override
  public void inject(SearchChatView instance) {
    injectSearchChatView(instance);
  }

  @Override
  public void inject(SAToAgentChatMessageSource instance) {
    injectSAToAgentChatMessageSource(instance);
  }

  @Override
  public void inject(ChatOrderDetailView instance) {
    injectChatOrderDetailView(instance);
  }

  @Override
  public void inject(RecentProductListView instance) {
    injectRecentProductListView(instance);
  }

  @Override
  public void inject(ChatHistoryView instance) {
    injectChatHistoryView(instance);
  }

  @Override
  public void inject(ProductCardView instance) {
    injectProductCardView(instance);
  }

  @Override
  public void inject(SAToAgentChatView instance) {
    injectSAToAgentChatView(instance);
  }

  @Override
  public void inject(ChatSystemItemView instance) {
    injectChatSystemItemView(instance);
  }

  @Override
  public void inject(ReactPageHost instance) {
    injectReactPageHost(instance);
  }
}
