package com.dalveren.app.ui.chat;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.sticker.StickerManager;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatCacheStore;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.OfferStoreFactory;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.store.order.ReturnStore;
import com.dalveren.app.domain.interactor.SendFaqChatInteractor;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.chat.GetMediaMessageIdInteractor;
import com.dalveren.app.domain.interactor.chat.GetMediaMessageInteractor;
import com.dalveren.app.domain.interactor.product.ProductSearchInteractor;
import com.dalveren.app.domain.interactor.product.ProductSearchInteractorFactory;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.http.api.ChatSearchApi;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSession;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.base.ViewMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatLocalItemContainer;
import com.dalveren.app.ui.chat.cell.ChatLocalItemContainerMembersInjector;
import com.dalveren.app.ui.chat2.ChatFilterState;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity;
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.subaccount.data.store.ManagedShopIdStore;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.MessageIdFetcher;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetOfferListByUserInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetOrderListForBuyerInteractor;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivity;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivityMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatListSearchView;
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatSearchListViewMembersInjector;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.AppSessionManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.redirect.RedirectHelper;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.navigator.ShopeeNavigator;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/*
 * Chat component: wraps the parent component's dependencies in providers and builds the chat
 * interactors and member injectors.
 */
public final class ChatComponentImpl implements ChatComponent {
  /**
   * Each nested provider keeps only the parent component and asks it again on every get(). Nothing
   * is cached here, so whether callers share one instance depends on how the parent scopes it.
   */
  private static class ActionTrackerProvider implements Provider<ActionTracker> {
    private final ReactUserComponent reactUserComponent;

    ActionTrackerProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public ActionTracker get() {
      // checkNotNull throws a NullPointerException with this message when the parent returns null.
      // A missing dependency therefore fails at lookup, not later at first use. Every provider
      // below and every direct parent call in this class follows the same rule.
      return Preconditions.checkNotNull(
          reactUserComponent.actionTracker(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final ReactUserComponent reactUserComponent;

    ActivityTrackerProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public ActivityTracker get() {
      return Preconditions.checkNotNull(
          reactUserComponent.activityTracker(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final ReactUserComponent reactUserComponent;

    DataEventBusProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public NetworkEventBus get() {
      return Preconditions.checkNotNull(
          reactUserComponent.dataEventBus(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final ReactUserComponent reactUserComponent;

    LoginStoreProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public LoginStore get() {
      return Preconditions.checkNotNull(
          reactUserComponent.loginStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The type delivered is ScreenTracker, read from marketingTrackingSession(). The field holding
   * this provider is named marketingTrackingSession as well.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final ReactUserComponent reactUserComponent;

    MarketingTrackingSessionProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public ScreenTracker get() {
      return Preconditions.checkNotNull(
          reactUserComponent.marketingTrackingSession(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class NavigatorProvider implements Provider<ShopeeNavigator> {
    private final ReactUserComponent reactUserComponent;

    NavigatorProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public ShopeeNavigator get() {
      // This reads navigator2() and yields ShopeeNavigator. That type is distinct from
      // com.dalveren.app.util.Navigator, which uiHelperProvider supplies.
      return Preconditions.checkNotNull(
          reactUserComponent.navigator2(), "Cannot return null from a non-@Nullable component method"
      );
    }
  }

  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final ReactUserComponent reactUserComponent;

    PermissionStoreProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public PermissionRequestStore get() {
      return Preconditions.checkNotNull(
          reactUserComponent.permissionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ReactInstanceManagerProvider implements Provider<ReactInstanceManager> {
    private final ReactUserComponent reactUserComponent;

    ReactInstanceManagerProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public ReactInstanceManager get() {
      return Preconditions.checkNotNull(
          reactUserComponent.reactInstanceManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UploadManagerProvider implements Provider<UploadManager> {
    private final ReactUserComponent reactUserComponent;

    UploadManagerProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public UploadManager get() {
      return Preconditions.checkNotNull(
          reactUserComponent.getUploadManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserInfoProvider implements Provider<UserInfo> {
    private final ReactUserComponent reactUserComponent;

    UserInfoProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public UserInfo get() {
      return Preconditions.checkNotNull(
          reactUserComponent.loggedInUser(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private Provider<UserInfo> userInfoProvider;

  private Provider<UploadManager> uploadManagerProvider;

  private Provider<ActionTracker> actionTrackerProvider;

  private Provider<AppSessionManager> commonProvider;

  private Provider<RegionConfigStore> regionConfigStoreProvider;

  private Provider<RegionConfig> regionConfigProvider;

  private Provider<retrofit2.q> retrofitProvider;

  private Provider<ChatSearchApi> apiProvider;

  private Provider<UiStatusStore> dataStoreProvider;

  private Provider<StickerManager> stickerManagerProvider;

  private Provider<ActivityLifecycleBinder> activityLifecycleProvider;

  private Provider<ChatFilterState> chatPresenterProvider;

  private Provider<ReactInstanceManager> reactInstanceManagerProvider;

  private Provider<MediaBrowserState> mediaBrowserDataProvider;

  /**
   * This supplies com.dalveren.app.util.Navigator. It is injected both as the language util of the
   * base injector and as the chat utils of SAChatListActivity.
   */
  private Provider<com.dalveren.app.util.Navigator> uiHelperProvider;

  private Provider<PresenterScope> presenterScopeProvider;

  private Provider<ShadowLayout> avatarLoaderProvider;

  private Provider<LoginStore> loginStoreProvider;

  private Provider<PermissionRequestStore> permissionStoreProvider;

  private Provider<PermissionService> permissionManagerProvider;

  private Provider<Activity> activityProvider;

  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  private Provider<ActivityTracker> activityTrackerProvider;

  private Provider<ShopeeInAppUpdate> inAppUpdateCoreProvider;

  private Provider<ShopeeInAppUpdateProvider> inAppUpdateProvider;

  private Provider<ActionBarController> actionBarProvider;

  private Provider<LoadingOverlay> commonProvider2;

  private Provider<NetworkEventBus> eventBusProvider;

  private Provider<CommonHelper> dialogProvider;

  private Provider<SettingConfigStore> settingConfigStore;

  private Provider<TrackingV3Tracker> trackerProvider;

  private Provider<WhatsappUrlApi> whatsappUrlApiProvider;

  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  private Provider<CheckWhatsappUrlInteractor> loginInteractor;

  private Provider<ScreenTracker> marketingTrackingSession;

  private Provider<UserLoginStore> userLoginStore;

  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;

  private Provider<ShopeeNavigator> navigatorProvider;

  private Provider<RedirectHelper> redirectProvider;

  private final ReactUserComponent reactUserComponent;

  /**
   * Each call builds a new interactor with a fresh ItemStore and ChatDraftStore. Only the event
   * bus comes from the parent.
   */
  private ProductSearchInteractor createProductInteractor() {
    return ProductSearchInteractorFactory.newInstance(Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable component method"), new ItemStore(),
        new ChatDraftStore());
  }

  /**
   * The arguments are positional: event bus, SA product list store, offer store, item store and
   * draft store. The item and draft stores are new per call, so this interactor does not share
   * them with createProductInteractor.
   */
  private GetOfferListByUserInteractor createToBuyerChatroomInteractor() {
    return new GetOfferListByUserInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(
        reactUserComponent.saProductListStore(),
        "Cannot return null from a non-@Nullable component method"), OfferStoreFactory.create(),
        new ItemStore(), new ChatDraftStore());
  }

  private ActionBarView2.ActionBarPresenter createActionBarBuilder() {
    return new ActionBarView2.ActionBarPresenter(
        Preconditions.checkNotNull(
            reactUserComponent.uiEventBus(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * chatPresenterProvider is read at injection time, so it must already be assigned when the first
   * cell is injected.
   */
  private ChatLocalItemContainer injectChatCell(ChatLocalItemContainer instance) {
    ChatLocalItemContainerMembersInjector.injectChatFilterState(instance, chatPresenterProvider.get());
    return instance;
  }

  /**
   * The utilities are injected before the presenter. buildChatListSearch is called once for every
   * view injected.
   */
  private ChatListSearchView injectChatListSearch(ChatListSearchView instance) {
    ChatSearchListViewMembersInjector.injectUtils(instance, presenterScopeProvider.get());
    ChatSearchListViewMembersInjector.injectPresenter(instance, buildChatListSearch());
    return instance;
  }

  /**
   * A new interactor is built on every call. createChatMediaInteractor relies on this to embed one
   * of its own.
   */
  private GetMediaMessageIdInteractor createGetMediaMessageIdInteractor() {
    return new GetMediaMessageIdInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(reactUserComponent.chatApi(),
        "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(
        reactUserComponent.chatMediaStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The arguments are positional and ten in all. Three come from the parent: the event bus, the
   * setting config store and the rating store. Seven stores are created with new on every call, so
   * they are never shared with other interactors built here.
   */
  private GetOrderListForBuyerInteractor createToBuyerChatroomFilter() {
    return new GetOrderListForBuyerInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable component method"),
        new ChatBadgeStore2(),
        new OrderStore(),
        new ChatCacheStore(),
        new ReturnStore(), Preconditions.checkNotNull(
        reactUserComponent.settingConfigStore(),
        "Cannot return null from a non-@Nullable component method"), new ManagedShopIdStore(),
        new ItemStore(), new ChatDraftStore(), Preconditions.checkNotNull(
        reactUserComponent.ratingShopeeStore(),
        "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A new PChatStore is made per call, and the other four arguments come from the parent. The call
   * throws if loggedInUser() returns null, so a user must be present whenever this runs.
   */
  private SendFaqChatInteractor createChatInteractor() {
    return new SendFaqChatInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(
        reactUserComponent.chatStore(),
        "Cannot return null from a non-@Nullable component method"),
        new PChatStore(), Preconditions.checkNotNull(
        reactUserComponent.loggedInUser(),
        "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(
        reactUserComponent.jobManager(),
        "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The instance is filled in place and the same object is returned. BaseMembersInjector fields
   * are set first, then BaseActivityMembersInjector fields. injectChatListActivity repeats this
   * whole sequence, so a change here likely belongs there too.
   */
  private ChatMediaBrowserActivity injectChatMediaBrowserActivity(
      ChatMediaBrowserActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        reactUserComponent.appLifeCycleManager(),
        "Cannot return null from a non-@Nullable component method"));
    // commonProvider2, dialogProvider, uiHelperProvider and trackerProvider are read here with
    // get(). Each field must be assigned before the first injection, or the call itself throws a
    // NullPointerException.
    BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(reactUserComponent.tracker(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(reactUserComponent.loggedInUser(),
        "Cannot return null from a non-@Nullable component method"));
    // dialogProvider.get() is called again below for the activity's common controller. Whether
    // both calls return one object depends on how that provider is bound.
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        reactUserComponent.clearNotificationInteractor(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(reactUserComponent.actionTracker(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(reactUserComponent.loginStore(),
        "Cannot return null from a non-@Nullable component method"));
    // createWhatsappLoginController is called once per injection, not shared between activities
    // through this class.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        reactUserComponent.actionRequiredCounter(),
        "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        reactUserComponent.activityCounter(),
        "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        reactUserComponent.chatBadgeUpdateInteractor(),
        "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    // This has the same method name as BaseMembersInjector.injectCommonHelper above, but it goes
    // through a different injector and takes a different value: a presenter rather than the dialog
    // helper. The two calls are not interchangeable.
    BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * The steps up to the track logger repeat injectChatMediaBrowserActivity call for call. They are
   * followed by the view-level and SAChatListActivity-specific fields.
   */
  private SAChatListActivity injectChatListActivity(SAChatListActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        reactUserComponent.appLifeCycleManager(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(reactUserComponent.tracker(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(reactUserComponent.loggedInUser(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        reactUserComponent.clearNotificationInteractor(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(reactUserComponent.actionTracker(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(reactUserComponent.loginStore(),
        "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        reactUserComponent.actionRequiredCounter(),
        "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        reactUserComponent.activityCounter(),
        "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        reactUserComponent.chatBadgeUpdateInteractor(),
        "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    // ViewMembersInjector receives the data event bus through its own injector. The bus is fetched
    // from the parent again rather than reused from the first call.
    ViewMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable component method"));
    SAChatListActivityMembersInjector.injectEventHelper(instance, Preconditions.checkNotNull(
        reactUserComponent.featureToggleManager(),
        "Cannot return null from a non-@Nullable component method"));
    SAChatListActivityMembersInjector.injectPresenter(instance, createChatListPresenter());
    // loggedInUser() is fetched once more for this activity-specific field, and it throws here if
    // the parent returns null.
    SAChatListActivityMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        reactUserComponent.loggedInUser(),
        "Cannot return null from a non-@Nullable component method"));
    // LoginSessionManager is constructed directly, so every injection gets a new one.
    SAChatListActivityMembersInjector.injectUserManager(instance, new LoginSessionManager());
    SAChatListActivityMembersInjector.injectChatUtils(instance, uiHelperProvider.get());
    return instance;
  }

  /**
   * This embeds a fresh GetMediaMessageIdInteractor built by createGetMediaMessageIdInteractor.
   * The two interactors share the event bus and chat media store only if the parent returns the
   * same objects on each call.
   */
  private GetMediaMessageInteractor createChatMediaInteractor() {
    return new GetMediaMessageInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(
        reactUserComponent.chatMediaStore(),
        "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(
        reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable component method"),
            createGetMediaMessageIdInteractor()
    );
  }

  /**
   * The argument order is the sub-account chat store, then the SA chat badge helper store. Both
   * come from the parent, and the call throws if either is null.
   */
  private MessageIdFetcher createChatBadgeHelper() {
    return new MessageIdFetcher(Preconditions.checkNotNull(reactUserComponent.subAccountChatStore(),
        "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(
        reactUserComponent.saChatBadgeHelperStore(),
        "Cannot return null from a non-@Nullable component method"));
  }
}
