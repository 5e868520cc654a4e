package com.dalveren.app.ui.home;

import android.app.Activity;
import com.dalveren.addon.datastore.DataStorePackage;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.addon.shake.ShakeBridgeFactory;
import com.dalveren.addon.share.ShareBridgeFactory;
import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.application.AppStore;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.chat.FetchUnreadChatInteractor;
import com.dalveren.app.helper.BottomSheetClient;
import com.dalveren.app.helper.BottomSheetClientInjector;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingHelper;
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingHelper_MembersInjector;
import com.dalveren.app.react.modules.ui.product.ProductHelper;
import com.dalveren.app.react.modules.ui.product.ProductHelper_MembersInjector;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbox2.ActionBoxPresenter;
import com.dalveren.app.ui.actionbox2.ActionBoxPresenter2;
import com.dalveren.app.ui.actionbox2.ActionBoxView;
import com.dalveren.app.ui.actionbox2.ActionBoxView_MembersInjector;
import com.dalveren.app.ui.actionbox2.presenter.BuyerActionBoxPresenter;
import com.dalveren.app.ui.actionbox2.presenter.SellerActionBoxPresenter;
import com.dalveren.app.ui.activity.ActivityBase;
import com.dalveren.app.ui.activity.ActivityTabView;
import com.dalveren.app.ui.activity.ActivityTabView_MembersInjector;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController_MembersInjector;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSession;
import com.dalveren.app.ui.base.BaseActionActivity_MembersInjector;
import com.dalveren.app.ui.base.BaseActivity_MembersInjector;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.AvatarView_MembersInjector;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.MaterialTabView_MembersInjector;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.common.buy.AddToCartPresenter;
import com.dalveren.app.ui.home.activity.ActivityItemView;
import com.dalveren.app.ui.home.activity.ActivityItemView_MembersInjector;
import com.dalveren.app.ui.home.activity.HomeEventHandler;
import com.dalveren.app.ui.home.activity.HomeEventHandler_MembersInjector;
import com.dalveren.app.ui.home.activity.HomeView;
import com.dalveren.app.ui.home.activity.HomeView_MembersInjector;
import com.dalveren.app.ui.webview.FileChooserHandler;
import com.dalveren.app.ui.webview.FileChooserHandler_MembersInjector;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.web2.WebPagePresenter;
import com.dalveren.app.web2.WebPageView;
import com.dalveren.app.web2.WebPageView_MembersInjector;
import com.dalveren.sharing.Sharing;
import com.dalveren.social.twitter.TwitterClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds and injects the home screen's views, presenters and helpers. App-wide objects are fetched
 * from appComponent at each injection, and screen-level objects come from the Provider fields.
 * Every value taken from appComponent is null-checked before use, so a null fails here with a
 * NullPointerException instead of surfacing later inside the injected object.
 */
public final class HomeComponentImpl implements HomeActivityComponent {
  
  /**
   * Nothing obtained from this component is cached in this class. Each inject or create method
   * asks it again.
   */
  private final ReactUserComponent appComponent;

  private Provider<Activity> activity;

  private Provider<PermissionService> permissionManager;

  private Provider<ActivityLifecycleBinder> activityLifecycle;

  private Provider<ActionBarController> actionBarProvider;

  private Provider<ActionBoxPresenter> actionBox;

  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSession;

  private Provider<Navigator> appUtilProvider;

  private Provider<ScreenTracker> trackerProvider;

  private Provider<LoadingOverlay> loadingOverlay;

  private Provider<SearchKeywordsStore> searchKeywordsStore;

  private Provider<OrderRateStore> sessionStoreProvider;

  private Provider<ShadowLayout> commonHelper;

  private Provider<CheckWhatsappUrlInteractor> checkWhatsappUrlInteractor;

  private Provider<BuyerActionBoxPresenter> actionBoxPresenter;

  private Provider<ActionBoxPresenter2> actionBoxPresenter2;

  private Provider<PresenterScope> toolbarHelperProvider;

  private Provider<SellerActionBoxPresenter> sellerActionBoxPresenter;

  private Provider<TrackingV3Tracker> trackingProvider;

  private Provider<CommonHelper> uiHelper;

  private Provider<SettingConfigStore> settingConfigStore;

  private Provider<UserLoginStore> userLoginStore;

  /**
   * Adapts appComponent.searchKeywordStore() to a Provider so it can be wrapped in
   * DoubleCheck.lazy. As a static nested class it holds only the component and no reference to the
   * enclosing instance.
   */
  private static class SearchKeywordsStoreProvider implements Provider<SearchKeywordsStore> {
    private final ReactUserComponent component;

    SearchKeywordsStoreProvider(final ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public SearchKeywordsStore get() {
      // The component is asked again on every get(). This provider adds no caching of its own.
      SearchKeywordsStore instance = component.searchKeywordStore();
      // A null from the component is treated as a broken contract and thrown at once, never handed
      // on to a caller.
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Same pattern as SearchKeywordsStoreProvider, for shakeAddon(): it is called on every get(),
   * and a null is thrown.
   */
  private static class ShakeAddonProvider implements Provider<ShakeBridgeFactory> {
    private final ReactUserComponent component;

    ShakeAddonProvider(final ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ShakeBridgeFactory get() {
      ShakeBridgeFactory instance = component.shakeAddon();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Same pattern as SearchKeywordsStoreProvider, for shareAddon(): it is called on every get(),
   * and a null is thrown.
   */
  private static class ShareAddonProvider implements Provider<ShareBridgeFactory> {
    private final ReactUserComponent component;

    ShareAddonProvider(final ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ShareBridgeFactory get() {
      ShareBridgeFactory instance = component.shareAddon();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Same pattern as SearchKeywordsStoreProvider, for sharing(): it is called on every get(), and a
   * null is thrown.
   */
  private static class SharingProvider implements Provider<Sharing> {
    private final ReactUserComponent component;

    SharingProvider(final ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public Sharing get() {
      Sharing instance = component.sharing();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Same pattern as SearchKeywordsStoreProvider, for dataStoreAddon(): it is called on every
   * get(), and a null is thrown.
   */
  private static class DataStoreAddonProvider implements Provider<DataStorePackage> {
    private final ReactUserComponent component;

    DataStoreAddonProvider(final ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public DataStorePackage get() {
      DataStorePackage instance = component.dataStoreAddon();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Returns a new AppStore on every call. The four eager arguments must be non-null or
   * construction stops with a NullPointerException.
   */
  private AppStore createAppStore() {
    SettingConfigStore configStore = this.appComponent.settingConfigStore();
    Preconditions.checkNotNull(configStore, "Cannot return null from a non-@Nullable component method");
    ChatCounter chatCounter = this.appComponent.chatCounter();
    Preconditions.checkNotNull(chatCounter, "Cannot return null from a non-@Nullable component method");
    ChatBadgeStore chatBadgeStore = this.appComponent.chatBadgeStore();
    Preconditions.checkNotNull(chatBadgeStore, "Cannot return null from a non-@Nullable component method");
    UserInfo loggedInUser = this.appComponent.loggedInUser();
    Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
    // DoubleCheck.lazy defers both stores until this AppStore first asks for them, then keeps
    // returning that one instance. A fresh Lazy is made per call, so two AppStores never share a
    // cached value through these wrappers.
    return new AppStore(configStore, chatCounter, chatBadgeStore, loggedInUser, DoubleCheck.lazy(sessionStoreProvider), DoubleCheck.lazy(searchKeywordsStore));
  }

  /**
   * Sets every injected member of the given ActionBoxView and returns the same instance. Any null
   * from appComponent aborts injection partway, leaving earlier members already set.
   */
  private ActionBoxView injectActionBox(ActionBoxView instance) {
    ActionBoxView_MembersInjector.injectDataHelper(instance, appUtilProvider.get());
    com.dalveren.navigator.Navigator navigator = this.appComponent.navigator2();
    Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable component method");
    ActionBoxView_MembersInjector.injectNavigator(instance, navigator);
    SettingConfigStore configStore = this.appComponent.settingConfigStore();
    Preconditions.checkNotNull(configStore, "Cannot return null from a non-@Nullable component method");
    ActionBoxView_MembersInjector.injectSettingConfigStore(instance, configStore);
    ActionBoxView_MembersInjector.injectActivity(instance, this.activity.get());
    ActionBoxView_MembersInjector.injectActionBar(instance, this.actionBarProvider.get());
    ActionBoxView_MembersInjector.injectContentLoader(instance, this.loadingOverlay.get());
    ActionBoxView_MembersInjector.injectPresenterBinder(instance, this.toolbarHelperProvider.get());
    ActivityCounter activityCounter = this.appComponent.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
    ActionBoxView_MembersInjector.injectActivityCounter(instance, activityCounter);
    MeCounter meCounter = this.appComponent.meCounter();
    Preconditions.checkNotNull(meCounter, "Cannot return null from a non-@Nullable component method");
    ActionBoxView_MembersInjector.injectMeCounter(instance, meCounter);
    ActionRequiredCounter actionRequiredCounter = this.appComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    ActionBoxView_MembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    // provideActionIdListStore() is asked twice, here and again for actionStore below. Whether
    // both members receive the same object depends on appComponent, not on this method.
    ActionBoxProbeStore notiStore = this.appComponent.provideActionIdListStore();
    Preconditions.checkNotNull(notiStore, "Cannot return null from a non-@Nullable component method");
    ActionBoxView_MembersInjector.injectNotiStore(instance, notiStore);
    ActivityIdStore cacheStore = this.appComponent.activityIdStoreStore();
    Preconditions.checkNotNull(cacheStore, "Cannot return null from a non-@Nullable component method");
    ActionBoxView_MembersInjector.injectCacheStore(instance, cacheStore);
    ActionTracker actionTracker = this.appComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    ActionBoxView_MembersInjector.injectTracker(instance, actionTracker);
    // A new LoginSessionManager is made for each injected view and is not shared with other views.
    ActionBoxView_MembersInjector.injectSessionManager(instance, new LoginSessionManager());
    ActionBoxProbeStore actionStore = this.appComponent.provideActionIdListStore();
    Preconditions.checkNotNull(actionStore, "Cannot return null from a non-@Nullable component method");
    ActionBoxView_MembersInjector.injectActionStore(instance, actionStore);
    ActionBoxView_MembersInjector.injectTrackingSession(instance, this.trackingProvider.get());
    ForbiddenZoneStore forbiddenZoneStore = this.appComponent.forbiddenZoneStore();
    Preconditions.checkNotNull(forbiddenZoneStore, "Cannot return null from a non-@Nullable component method");
    ActionBoxView_MembersInjector.injectSessionStore(instance, forbiddenZoneStore);
    ActionBoxView_MembersInjector.injectLifecycleListener(instance, this.activityLifecycle.get());
    // The four presenters are wrapped in Lazy so none is built during injection, only on the
    // view's first get(). Each injected view gets its own Lazy and so its own cached presenter.
    ActionBoxView_MembersInjector.injectPresenterProvider(instance, DoubleCheck.lazy(this.actionBoxPresenter));
    ActionBoxView_MembersInjector.injectOtherPresenterProvider(instance, DoubleCheck.lazy(this.sellerActionBoxPresenter));
    ActionBoxView_MembersInjector.injectNotiPresenterProvider(instance, DoubleCheck.lazy(this.actionBox));
    ActionBoxView_MembersInjector.injectAdapterProvider(instance, DoubleCheck.lazy(this.actionBoxPresenter2));
    UserInfo userInfo = this.appComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    ActionBoxView_MembersInjector.injectUserInfo(instance, userInfo);
    return instance;
  }

  /**
   * Sets the members of a WebPageView and returns the same instance.
   */
  private WebPageView injectWebPage(WebPageView instance) {
    WebPageView_MembersInjector.injectActivity(instance, this.activity.get());
    // A new WebPagePresenter is created for each injected view.
    WebPageView_MembersInjector.injectPresenter(instance, new WebPagePresenter());
    WebPageView_MembersInjector.injectPresenterBinder(instance, this.toolbarHelperProvider.get());
    UserInfo userInfo = this.appComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    WebPageView_MembersInjector.injectUserInfo(instance, userInfo);
    return instance;
  }

  /**
   * Only the action handler is set. It comes from appUtilProvider.
   */
  private ActivityItemView injectHomeActivityBase(ActivityItemView instance) {
    ActivityItemView_MembersInjector.injectActionHandler(instance, appUtilProvider.get());
    return instance;
  }

  /**
   * Only the permissions addon is set, from permissionManager.
   */
  private FileChooserHandler injectWebViewActivity(FileChooserHandler instance) {
    FileChooserHandler_MembersInjector.injectPermissionsAddon(instance, permissionManager.get());
    return instance;
  }

  /**
   * Applies the BaseActivity members first and then the BaseActionActivity members to the same
   * instance. Both groups must be filled before the activity is used.
   */
  private ActivityBase injectBaseActivity(ActivityBase instance) {
    NetworkEventBus dataEventBus = this.appComponent.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseActivity_MembersInjector.injectDataEventBus(instance, dataEventBus);
    EventBusHelper uiEventBus = this.appComponent.uiEventBus();
    Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseActivity_MembersInjector.injectUiEventBus(instance, uiEventBus);
    LifecycleManager lifeCycleManager = this.appComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseActivity_MembersInjector.injectLifeCycleManager(instance, lifeCycleManager);
    BaseActivity_MembersInjector.injectLoadingOverlay(instance, this.loadingOverlay.get());
    Tracker tracker = this.appComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BaseActivity_MembersInjector.injectTracker(instance, tracker);
    UserInfo userInfo = this.appComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    BaseActivity_MembersInjector.injectUserInfo(instance, userInfo);
    // uiHelper is asked here and again for the BaseActionActivity member below. The two fields
    // hold the same object only if that provider returns one.
    BaseActivity_MembersInjector.injectCommonHelper(instance, this.uiHelper.get());
    BaseActivity_MembersInjector.injectNavigator(instance, appUtilProvider.get());
    ClearNotificationInteractor clearNotificationInteractor = this.appComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivity_MembersInjector.injectClearNotificationInteractor(instance, clearNotificationInteractor);
    ActionTracker actionTracker = this.appComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseActivity_MembersInjector.injectActionTracker(instance, actionTracker);
    BaseActivity_MembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    LoginStore loginStore = this.appComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    BaseActivity_MembersInjector.injectLoginStore(instance, loginStore);
    // The WhatsApp controller, login presenter and track log presenter are built for this
    // injection alone, so each activity owns its own.
    BaseActivity_MembersInjector.injectWhatsappLoginReceiveController(instance, this.createWhatsappLoginController());
    ActionRequiredCounter actionRequiredCounter = this.appComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActionActivity_MembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    ActivityCounter activityCounter = this.appComponent.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActionActivity_MembersInjector.injectActivityCounter(instance, activityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.appComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActionActivity_MembersInjector.injectChatBadgeUpdateInteractor(instance, chatBadgeUpdateInteractor);
    BaseActionActivity_MembersInjector.injectCommonHelper(instance, this.uiHelper.get());
    BaseActionActivity_MembersInjector.injectLoginPresenter(instance, this.newLoginPresenter());
    BaseActionActivity_MembersInjector.injectTrackLogPresenter(instance, this.createTrackLogPresenter());
    return instance;
  }

  /**
   * All five dependencies are passed as Lazy, so injection builds none of them. A
   * NullPointerException from any provider therefore appears on the controller's first get() of
   * that dependency, not here.
   */
  private WhatsappLoginReceiveController injectWhatsappController(
      WhatsappLoginReceiveController instance) {
    WhatsappLoginReceiveController_MembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(this.checkWhatsappUrlInteractor));
    WhatsappLoginReceiveController_MembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(this.trackerProvider));
    WhatsappLoginReceiveController_MembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(this.userLoginStore));
    WhatsappLoginReceiveController_MembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(this.settingConfigStore));
    WhatsappLoginReceiveController_MembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(this.whatsappLoginTrackingSession));
    return instance;
  }

  /**
   * Returns a new FetchUnreadChatInteractor on every call, built from the component's data event
   * bus, chat API and badge resync manager.
   */
  private FetchUnreadChatInteractor createChatInteractor2() {
    NetworkEventBus dataEventBus = this.appComponent.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
    ChatApi chatApi = this.appComponent.chatApi();
    Preconditions.checkNotNull(chatApi, "Cannot return null from a non-@Nullable component method");
    ChatBadgeResyncManager resyncManager = this.appComponent.chatBadgeResyncManager();
    Preconditions.checkNotNull(resyncManager, "Cannot return null from a non-@Nullable component method");
    return new FetchUnreadChatInteractor(dataEventBus, chatApi, resyncManager);
  }

  /**
   * Sets the navigator and the UI event bus on the handler and returns it.
   */
  private HomeEventHandler injectHomeEventHandler(HomeEventHandler instance) {
    HomeEventHandler_MembersInjector.injectNavigator(instance, appUtilProvider.get());
    EventBusHelper uiEventBus = this.appComponent.uiEventBus();
    Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    HomeEventHandler_MembersInjector.injectUiEventBus(instance, uiEventBus);
    return instance;
  }

  /**
   * Both presenters are created anew for each injected HomeView and are not reused across views.
   */
  private HomeView injectHomeView(HomeView instance) {
    HomeView_MembersInjector.injectPresenter(instance, newActivityPresenter());
    HomeView_MembersInjector.injectHomeActivityPresenter(instance, createActivityPresenter());
    HomeView_MembersInjector.injectLoadingOverlay(instance, loadingOverlay.get());
    HomeView_MembersInjector.injectNavigator(instance, appUtilProvider.get());
    HomeView_MembersInjector.injectActivity(instance, activity.get());
    HomeView_MembersInjector.injectPresenterBinder(instance, toolbarHelperProvider.get());
    HomeView_MembersInjector.injectActionBar(instance, actionBarProvider.get());
    ActivityCounter activityCounter = appComponent.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
    HomeView_MembersInjector.injectActivityCounter(instance, activityCounter);
    HomeView_MembersInjector.injectTrackingV3(instance, trackingProvider.get());
    HomeView_MembersInjector.injectLifecycleBinder(instance, activityLifecycle.get());
    return instance;
  }

  /**
   * The tab listener is set through the MaterialTabView injector and the tracking member through
   * the ActivityTabView one, on the same instance.
   */
  private ActivityTabView injectActivityFragment(ActivityTabView instance) {
    MaterialTabView_MembersInjector.injectTabListener(instance, commonHelper.get());
    ActivityTabView_MembersInjector.injectTracking(instance, this.trackingProvider.get());
    return instance;
  }

  /**
   * Sets the user info, tracker and navigator on the helper and returns it.
   */
  private ProductHelper injectProductModule(ProductHelper instance) {
    UserInfo userInfo = this.appComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    ProductHelper_MembersInjector.injectUserInfo(instance, userInfo);
    Tracker tracker = this.appComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    ProductHelper_MembersInjector.injectTracker(instance, tracker);
    ProductHelper_MembersInjector.injectNavigator(instance, appUtilProvider.get());
    return instance;
  }

  /**
   * A new file helper is created for each injected AutomaticSharingHelper.
   */
  private AutomaticSharingHelper injectAutomaticSharing(AutomaticSharingHelper instance) {
    TwitterClient twitterClient = this.appComponent.twitterClient();
    Preconditions.checkNotNull(twitterClient, "Cannot return null from a non-@Nullable component method");
    AutomaticSharingHelper_MembersInjector.injectTwitterClient(instance, twitterClient);
    UiStatusStore uiStatusStore = this.appComponent.uiStatusStore();
    Preconditions.checkNotNull(uiStatusStore, "Cannot return null from a non-@Nullable component method");
    AutomaticSharingHelper_MembersInjector.injectSessionStore(instance, uiStatusStore);
    AutomaticSharingHelper_MembersInjector.injectSharingSettings(instance, appUtilProvider.get());
    AutomaticSharingHelper_MembersInjector.injectFileHelper(instance, this.createFileHelper());
    return instance;
  }

  /**
   * Each call builds a new AddToCartPresenter around a new data event interactor.
   */
  private AddToCartPresenter createBuyHelper() {
    return new AddToCartPresenter(createDataEventInteractor());
  }

  /**
   * Only the image loader helper is set, from appUtilProvider.
   */
  private AvatarView injectAvatarView(AvatarView instance) {
    AvatarView_MembersInjector.injectImageLoaderHelper(instance, appUtilProvider.get());
    return instance;
  }

  /**
   * Returns a new FileDownloadInteractor on every call. Both the event bus and the OkHttpClient
   * must be non-null.
   */
  private FileDownloadInteractor createFileDownloader() {
    NetworkEventBus dataEventBus = this.appComponent.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
    OkHttpClient okHttpClient = this.appComponent.okHttpClient();
    Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
    return new FileDownloadInteractor(dataEventBus, okHttpClient);
  }

  /**
   * The gateway is built fresh for each injected client. The remaining members are fetched from
   * appComponent and null-checked.
   */
  private BottomSheetClient injectBottomSheetClient(BottomSheetClient instance) {
    BottomSheetClientInjector.injectGateway(instance, newUiEventHelper());
    BottomSheetClientInjector.injectAccountHelper(instance, toolbarHelperProvider.get());
    SettingConfigStore configStore = appComponent.settingConfigStore();
    Preconditions.checkNotNull(configStore, "Cannot return null from a non-@Nullable component method");
    BottomSheetClientInjector.injectSettingConfigStore(instance, configStore);
    Tracker tracker = appComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BottomSheetClientInjector.injectTracker(instance, tracker);
    UserInfo userInfo = appComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    BottomSheetClientInjector.injectUserInfo(instance, userInfo);
    return instance;
  }

  /**
   * Same pattern as SearchKeywordsStoreProvider, for activityIdStoreStore(): it is called on every
   * get(), and a null is thrown.
   */
  private static class ActivityIdStoreProvider implements Provider<ActivityIdStore> {
    private final ReactUserComponent appComponent;

    ActivityIdStoreProvider(final ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityIdStore get() {
      ActivityIdStore instance = appComponent.activityIdStoreStore();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Same pattern as SearchKeywordsStoreProvider, for notificationSoundUserStore(): it is called on
   * every get(), and a null is thrown.
   */
  private static class NotificationSoundUserStoreProvider implements Provider<NotificationSoundStore> {
    private final ReactUserComponent appComponent;

    NotificationSoundUserStoreProvider(final ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NotificationSoundStore get() {
      NotificationSoundStore instance = appComponent.notificationSoundUserStore();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }
}
