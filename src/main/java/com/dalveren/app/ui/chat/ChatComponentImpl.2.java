package com.dalveren.app.ui.chat;

import android.app.Activity;
import com.path.android.jobqueue.JobManager;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.data.store.bizchat.BizChatStore;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.MessageIdLinkStore;
import com.dalveren.app.data.store.OfferStoreFactory;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.ProductListStore;
import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.ChatCacheStore;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.store.order.ReturnStore;
import com.dalveren.app.domain.interactor.OfferHistoryInteractor;
import com.dalveren.app.domain.interactor.OfferMakeInteractor;
import com.dalveren.app.domain.interactor.OfferMakeInteractorFactory;
import com.dalveren.app.domain.interactor.ChatInteractor;
import com.dalveren.app.domain.interactor.OfferHistoryInteractorFactory;
import com.dalveren.app.domain.interactor.ChatOfferTracker;
import com.dalveren.app.domain.interactor.GetOrderListInteractor;
import com.dalveren.app.domain.interactor.bizchat.BizChatMessageInteractor;
import com.dalveren.app.domain.interactor.bizchat.bffapi.BizChatBadgeBffInteractor;
import com.dalveren.app.domain.interactor.chat.GetMediaMessageLocalInteractor;
import com.dalveren.app.domain.interactor.chat.SendImageChatInteractor;
import com.dalveren.app.domain.interactor.chatP2P.OfferP2PInteractor;
import com.dalveren.app.domain.interactor.chatP2P.OfferP2PInteractorFactory;
import com.dalveren.app.helper.EventHelper;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.http.api.BizChatApi;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.bizchat.BizChatMessageSender;
import com.dalveren.app.ui.bizchat.BizChatPresenter;
import com.dalveren.app.ui.chat.cell.ChatStickerItemView;
import com.dalveren.app.ui.chat.cell.ChatTrackedCellInjector;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserMembersInjector;
import com.dalveren.app.ui.chat2.mediabrowser.MediaBrowserView;
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaImagePage;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaMoreItemView;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaVideoItemView;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.PageCellMembersInjector;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.PageTabMembersInjector;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.PageViewMembersInjector;
import com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.buy.AddToCartPresenter;
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi;
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter;
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore;
import com.dalveren.app.ui.subaccount.domain.chatroom.MarkExpiredProcessingVideoInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.MarkConversationAsReadInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.MarkConversationAsUnReadInteractor;
import com.dalveren.app.ui.subaccount.helper.SAConversationHelper;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatBaseItemViewMembersInjector;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatItemView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatItemViewMembersInjector;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatOfferItemView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatOfferItemViewMembersInjector;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatOrderCardItemView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatOrderItemView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatOrderItemViewMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListBaseView;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListBaseViewMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferListPresenter;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.navigator.NavigationRouter;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Assembles chat, sub-account chat and media browser objects from the parent ReactUserComponent
 * and per-activity providers. None of the build or inject methods cache anything, so each call
 * constructs a new object graph.
 */
public final class ChatComponentImpl implements ChatView {
  private final ReactUserComponent component;

  private Provider<PresenterScope> presenterScopeProvider;

  private Provider<Activity> activityProvider;

  private Provider<Navigator> uiHelperProvider;

  private Provider<MediaBrowserState> mediaBrowserDataProvider;

  private Provider<LoadingOverlay> commonProvider2;

  private Provider<TrackingV3Tracker> trackerProvider;

  private Provider<NavigationRouter> navigatorProvider;

  private ChatInteractor buildChatInteractor() {
    // Every non-null dependency taken from the component is checked here, so a null binding fails
    // with NullPointerException while this interactor is being built, not later on a background
    // job. The PChatStore is a new instance per interactor and is not shared with
    // buildSendImageChatInteractor.
    return new ChatInteractor(
        (NetworkEventBus) Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        (ChatStore) Preconditions.checkNotNull(component.chatStore(), "Cannot return null from a non-@Nullable component method"),
        new PChatStore(),
        (UserInfo) Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"),
        (JobManager) Preconditions.checkNotNull(component.jobManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private GetMediaMessageLocalInteractor buildChatMediaInteractor() {
    return new GetMediaMessageLocalInteractor(
        (NetworkEventBus) Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        (MessageIdLinkStore) Preconditions.checkNotNull(component.chatMediaStore(), "Cannot return null from a non-@Nullable component method"),
        (ChatStore) Preconditions.checkNotNull(component.chatStore(), "Cannot return null from a non-@Nullable component method"));
  }

  private OfferMakeInteractor buildProductInteractor() {
    // ItemStore and ChatDraftStore are created fresh on every call, so two interactors built here
    // never share those store objects.
    return OfferMakeInteractorFactory.create(
        (NetworkEventBus) Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        (ProductListStore) Preconditions.checkNotNull(component.productListStore(), "Cannot return null from a non-@Nullable component method"),
        new ItemStore(),
        new ChatDraftStore());
  }

  private OfferHistoryInteractor buildProductQueryInteractor() {
    // Same argument order as the OfferMakeInteractor build, with the offer store inserted third.
    // Swapping the positional store arguments would still need to match the factory's signature
    // exactly.
    return OfferHistoryInteractorFactory.create(
        (NetworkEventBus) Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        (ProductListStore) Preconditions.checkNotNull(component.productListStore(), "Cannot return null from a non-@Nullable component method"),
        OfferStoreFactory.create(),
        new ItemStore(),
        new ChatDraftStore());
  }

  private OfferP2PInteractor buildChatP2PInteractor() {
    return OfferP2PInteractorFactory.create(
        (NetworkEventBus) Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        OfferStoreFactory.create());
  }

  /**
   * The read and unread interactors both use saChatBadgeHelperStore and subAccountAPI from the
   * component. Whether they share one instance depends on how the component binds them.
   */
  private MarkConversationAsReadInteractor buildSubAccountInteractor() {
    return new MarkConversationAsReadInteractor(
        (NetworkEventBus) Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        (SAConversationStore) Preconditions.checkNotNull(component.subAccountConversationStore(), "Cannot return null from a non-@Nullable component method"),
        (ChatMessageStoreRouter) Preconditions.checkNotNull(component.subAccountChatStore(), "Cannot return null from a non-@Nullable component method"),
        (SubAccountUnreadStore) Preconditions.checkNotNull(component.saChatBadgeHelperStore(), "Cannot return null from a non-@Nullable component method"),
        (SubaccountChatApi) Preconditions.checkNotNull(component.subAccountAPI(), "Cannot return null from a non-@Nullable component method"));
  }

  private MarkConversationAsUnReadInteractor buildSubAccountChatInteractor() {
    return new MarkConversationAsUnReadInteractor(
        (NetworkEventBus) Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        (SubAccountUnreadStore) Preconditions.checkNotNull(component.saChatBadgeHelperStore(), "Cannot return null from a non-@Nullable component method"),
        (SubaccountChatApi) Preconditions.checkNotNull(component.subAccountAPI(), "Cannot return null from a non-@Nullable component method"));
  }

  private MarkExpiredProcessingVideoInteractor buildSubAccountChatRoomInteractor() {
    return new MarkExpiredProcessingVideoInteractor(
        (NetworkEventBus) Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        (ChatMessageStoreRouter) Preconditions.checkNotNull(component.subAccountChatStore(), "Cannot return null from a non-@Nullable component method"));
  }

  private ChatOfferTracker buildChatOrderInteractor() {
    // ChatBadgeStore2 is constructed here per call, the same as in buildOrderInteractor. The two
    // interactors therefore hold separate badge store objects.
    return new ChatOfferTracker(
        (NetworkEventBus) Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        (ChatStore) Preconditions.checkNotNull(component.chatStore(), "Cannot return null from a non-@Nullable component method"),
        new ChatBadgeStore2(),
        (UserInfo) Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
  }

  private BizChatMessageInteractor buildBizChatInteractor() {
    // Calling this again builds a new BizChatMessageInteractor. buildBizChatHelper calls it on
    // every invocation, so each sender gets its own instance.
    return new BizChatMessageInteractor(
        (NetworkEventBus) Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        (BizChatMessageStore) Preconditions.checkNotNull(component.bizChatMessageStore(), "Cannot return null from a non-@Nullable component method"),
        (BizChatStore) Preconditions.checkNotNull(component.bizChatStore(), "Cannot return null from a non-@Nullable component method"),
        (UserInfo) Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"),
        (JobManager) Preconditions.checkNotNull(component.jobManager(), "Cannot return null from a non-@Nullable component method"),
        (SettingConfigStore) Preconditions.checkNotNull(component.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
  }

  private BizChatBadgeBffInteractor buildBizChatBffApi() {
    return new BizChatBadgeBffInteractor(
        (NetworkEventBus) Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        (BizChatApi) Preconditions.checkNotNull(component.bizChatApi(), "Cannot return null from a non-@Nullable component method"),
        (BizChatBadgeStore) Preconditions.checkNotNull(component.bizChatBadgeStore(), "Cannot return null from a non-@Nullable component method"));
  }

  private GetOrderListInteractor buildOrderInteractor() {
    // Ten positional dependencies, eight of them store types. The order must match the
    // GetOrderListInteractor constructor one for one. Only SettingConfigStore and OrderRateStore
    // come from the component; the rest are new per call.
    return new GetOrderListInteractor(
        (NetworkEventBus) Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        new ChatBadgeStore2(),
        new OrderStore(),
        new ChatCacheStore(),
        new ReturnStore(),
        (SettingConfigStore) Preconditions.checkNotNull(component.settingConfigStore(), "Cannot return null from a non-@Nullable component method"),
        new OrderDetailStore(),
        new ItemStore(),
        new ChatDraftStore(),
        (OrderRateStore) Preconditions.checkNotNull(component.ratingShopeeStore(), "Cannot return null from a non-@Nullable component method"));
  }

  private SendImageChatInteractor buildSendImageChatInteractor() {
    // The last two arguments come from helper factories invoked on every call. Each send-image
    // interactor therefore receives its own chat and chat room helpers.
    return new SendImageChatInteractor(
        (NetworkEventBus) Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        (ChatStore) Preconditions.checkNotNull(component.chatStore(), "Cannot return null from a non-@Nullable component method"),
        new PChatStore(),
        (UserInfo) Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"),
        (ChatApi) Preconditions.checkNotNull(component.chatApi(), "Cannot return null from a non-@Nullable component method"),
        (SettingConfigStore) Preconditions.checkNotNull(component.settingConfigStore(), "Cannot return null from a non-@Nullable component method"),
        createChatHelper(),
        createChatRoomHelper());
  }

  private BizChatMessageSender buildBizChatHelper() {
    // A new sender and a new message interactor are built on each call. createBizChatPresenter
    // calls this, so every presenter owns a separate sender.
    return new BizChatMessageSender(
        createBizChatInteractor(),
        createBizChatMessageInteractor(),
        buildBizChatInteractor(),
        createBizChatInteractor6());
  }

  private BizChatPresenter createBizChatPresenter() {
    // The argument order is positional and must match the BizChatPresenter constructor. Many of
    // the arguments share similar factory names, so reordering them is easy to get wrong silently.
    return new BizChatPresenter(
        createChatNotifyInteractor(),
        createConversationInteractor(),
        createBizChatInteractor5(),
        createBizChatInteractor3(),
        provideBizChatInteractor(),
        buildBizChatHelper(),
        createBizChatInteractor4(),
        createBizChatInteractor2(),
        createBizChatDataInteractor());
  }

  private EventHelper buildEventHelper() {
    return new EventHelper(
        (EventBusHelper) Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"),
        createMessageInteractor());
  }

  private OfferListPresenter buildOfferPresenter() {
    return new OfferListPresenter(createToBuyerChatroomInteractor());
  }

  private AddToCartPresenter buildBuyHelper() {
    return new AddToCartPresenter(createAddToCartInteractor());
  }

  private SAConversationHelper buildSubAccountHelper() {
    return new SAConversationHelper(
        (SAConversationStore) Preconditions.checkNotNull(component.subAccountConversationStore(), "Cannot return null from a non-@Nullable component method"),
        (ChatMessageStoreRouter) Preconditions.checkNotNull(component.subAccountChatStore(), "Cannot return null from a non-@Nullable component method"));
  }

  private ChatStickerItemView injectMessageCell(ChatStickerItemView instance) {
    // A new ChatDraftStore is injected per cell, so draft state is not shared through this object
    // between stickers. Navigator and tracker come from providers; whether they are shared depends
    // on their bindings.
    ChatTrackedCellInjector.injectChatDraftStore(instance, new ChatDraftStore());
    ChatTrackedCellInjector.injectNavigator(instance, uiHelperProvider.get());
    ChatTrackedCellInjector.injectTracker(instance, trackerProvider.get());
    return instance;
  }

  private SAChatItemView injectSAFragmentCell(SAChatItemView instance) {
    SAChatItemViewMembersInjector.injectNavigator(instance, uiHelperProvider.get());
    return instance;
  }

  private SAChatOrderItemView injectSAOrderItem(SAChatOrderItemView instance) {
    SAChatOrderItemViewMembersInjector.injectNavigator(instance, uiHelperProvider.get());
    return instance;
  }

  private SAChatOfferItemView injectSAChatOfferItemView(SAChatOfferItemView instance) {
    // Each inject method mutates the passed view and returns the same reference, which lets
    // callers chain or assign it. The event bus is checked for null on every injection.
    SAChatOfferItemViewMembersInjector.injectEventBus(instance, (EventBusHelper) Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    SAChatOfferItemViewMembersInjector.injectNavigator(instance, uiHelperProvider.get());
    SAChatOfferItemViewMembersInjector.injectTracker(instance, trackerProvider.get());
    return instance;
  }

  private SAChatOrderCardItemView injectSAChatOrderCardItemView(
      SAChatOrderCardItemView instance) {
    // The order card view is injected through the base item view injector, so only the base class
    // navigator is set here.
    SAChatBaseItemViewMembersInjector.injectNavigator(instance, uiHelperProvider.get());
    return instance;
  }

  private SAChatListBaseView injectChatListFragment(SAChatListBaseView instance) {
    SAChatListBaseViewMembersInjector.injectPresenterScope(instance, presenterScopeProvider.get());
    // A new LoginSessionManager is created for each list view that is injected.
    SAChatListBaseViewMembersInjector.injectLoginSessionManager(instance, new LoginSessionManager());
    SAChatListBaseViewMembersInjector.injectActivity(instance, activityProvider.get());
    SAChatListBaseViewMembersInjector.injectNavigator(instance, uiHelperProvider.get());
    SAChatListBaseViewMembersInjector.injectLoadingOverlay(instance, commonProvider2.get());
    // The feature toggle manager is read from the component and null-checked on each injection. A
    // null binding throws NullPointerException before the view is used.
    SAChatListBaseViewMembersInjector.injectFeatureToggleManager(instance, (FeatureToggleManager) Preconditions.checkNotNull(component.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MediaBrowserView injectMediaBrowser(MediaBrowserView instance) {
    ChatMediaBrowserMembersInjector.injectActivity(instance, activityProvider.get());
    ChatMediaBrowserMembersInjector.injectPresenterScope(instance, presenterScopeProvider.get());
    ChatMediaBrowserMembersInjector.injectTracker(instance, new MediaBrowserTracker());
    // A new presenter and a new MediaBrowserTracker are created per injected browser. Page views
    // and page tabs below also receive their own trackers, so no tracker object is shared among
    // them.
    ChatMediaBrowserMembersInjector.injectPresenter(instance, createMediaBrowserPresenter());
    return instance;
  }

  private MediaMoreItemView injectPageMoreView(MediaMoreItemView instance) {
    PageCellMembersInjector.injectEventBus(instance, (EventBusHelper) Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MediaImagePage injectPageView(MediaImagePage instance) {
    PageViewMembersInjector.injectEventBus(instance, (EventBusHelper) Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    PageViewMembersInjector.injectTracker(instance, new MediaBrowserTracker());
    PageViewMembersInjector.injectActivity(instance, activityProvider.get());
    PageViewMembersInjector.injectNavigator(instance, uiHelperProvider.get());
    PageViewMembersInjector.injectDeviceStore(instance, (DeviceStore) Preconditions.checkNotNull(component.deviceStore(), "Cannot return null from a non-@Nullable component method"));
    PageViewMembersInjector.injectSettingConfigStore(instance, (SettingConfigStore) Preconditions.checkNotNull(component.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MediaVideoItemView injectMediaPageFragment(MediaVideoItemView instance) {
    // The browser state comes from a provider and is not constructed here. Whether a tab sees the
    // same state object as other tabs depends on that provider's binding.
    PageTabMembersInjector.injectMediaBrowserState(instance, mediaBrowserDataProvider.get());
    PageTabMembersInjector.injectEventBus(instance, (EventBusHelper) Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    PageTabMembersInjector.injectTracker(instance, new MediaBrowserTracker());
    return instance;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Reads the tracker from the component on every get() rather than once, so the null check runs
   * at each request instead of at component construction.
   */
  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final ReactUserComponent component;

    ActivityTrackerProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ActivityTracker get() {
      ActivityTracker rawActivityTracker = component.activityTracker();
      Preconditions.checkNotNull(rawActivityTracker, "Cannot return null from a non-@Nullable component method");
      return (ActivityTracker) rawActivityTracker;
    }
  }

  /**
   * Same per-call lookup and null check as ActivityTrackerProvider, applied to the action tracker.
   */
  private static class ActionTrackerProvider implements Provider<ActionTracker> {
    private final ReactUserComponent component;

    ActionTrackerProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ActionTracker get() {
      ActionTracker rawActionTracker = component.actionTracker();
      Preconditions.checkNotNull(rawActionTracker, "Cannot return null from a non-@Nullable component method");
      return (ActionTracker) rawActionTracker;
    }
  }

  public static final class Builder {
    private ActivityModule activity;

    private ChatApiModule chatModule;

    private ReactUserComponent reactComponent;

    private Builder() {
    }

    /**
     * Null is rejected immediately with NullPointerException, so a missing module is reported at
     * the setter rather than in build().
     */
    public Builder activity(ActivityModule activityParam) {
      this.activity = Preconditions.checkNotNull(activityParam);
      return this;
    }

    public ChatView build() {
      // The activity module is checked first, so when both the activity module and the React
      // component are unset, the exception names ActivityModule.
      Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
      // The chat module has no setter and falls back to a default instance.
      if (chatModule == null) {
        this.chatModule = new ChatApiModule();
      }
      // checkBuilderRequirement throws IllegalStateException when reactComponent was never set.
      // Both activity(...) and reactComponent(...) must be called before build().
      Preconditions.checkBuilderRequirement(reactComponent, ReactUserComponent.class);
      return new ChatComponentImpl(activity, chatModule, reactComponent);
    }

    public Builder reactComponent(ReactUserComponent reactComponentParam) {
      // Null is rejected here. Calling this setter a second time replaces the earlier component.
      this.reactComponent = Preconditions.checkNotNull(reactComponentParam);
      return this;
    }
  }
}
