package com.dalveren.app.ui.home;

import android.app.Activity;
import com.dalveren.addon.firebase_perf.FirebasePerfService;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.addon.zenbedex.ZenbedexAddon;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.DeeplinkWhitelistStore;
import com.dalveren.app.data.store.DeviceListStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.domain.interactor.ActionBoxBadgeInteractor;
import com.dalveren.app.domain.interactor.ActionCountInteractor;
import com.dalveren.app.domain.interactor.ActionStoreInteractor;
import com.dalveren.app.domain.interactor.ActivityInteractor2;
import com.dalveren.app.domain.interactor.ChatBadgeInteractorImpl;
import com.dalveren.app.domain.interactor.FetchBottomBarMessageInteractor;
import com.dalveren.app.domain.interactor.SellerActionProbeInteractor;
import com.dalveren.app.domain.interactor.SellerActionProbeInteractorFactory;
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor;
import com.dalveren.app.domain.interactor.ringtone.GetNotiSoundConfigInteractor;
import com.dalveren.app.domain.interactor.util.UtilInteractor;
import com.dalveren.app.helper.ActivityListLoader;
import com.dalveren.app.inappupdate.InAppUpdateFetcher;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.HttpNetwork;
import com.dalveren.app.network.http.api.BottomTabBarApi;
import com.dalveren.app.network.http.api.TabRedDotApi;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbox.ActionBoxActivity;
import com.dalveren.app.ui.actionbox.ActionBoxActivityInjector;
import com.dalveren.app.ui.actionbox2.ActionBoxPresenter;
import com.dalveren.app.ui.actionbox2.ActionBoxPresenter2;
import com.dalveren.app.ui.actionbox2.presenter.BuyerActionBoxPresenter;
import com.dalveren.app.ui.actionbox2.presenter.SellerActionBoxPresenter;
import com.dalveren.app.ui.actionbox2.view.head.tracking.HeadTrackingHelper;
import com.dalveren.app.ui.actionbox2.view.head.tracking.HeadTrackingHelperInjector;
import com.dalveren.app.ui.base.BaseActionActivityInjector;
import com.dalveren.app.ui.base.BaseActivityInjector;
import com.dalveren.app.ui.common.BaseFragment;
import com.dalveren.app.ui.common.BaseFragmentInjector;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.home.tabcontroller.TabConfigs;
import com.dalveren.app.ui.home.tabcontroller.TabManager;
import com.dalveren.app.ui.webview.CertPinningEnforcer;
import com.dalveren.app.ui.webview.WebPageErrorView;
import com.dalveren.app.ui.webview.WebPageErrorViewInjector;
import com.dalveren.app.ui.webview.WebViewFragment;
import com.dalveren.app.ui.webview.WebViewFragmentInjector;
import com.dalveren.app.util.ABTestingConfigManager;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.NetworkStateProvider;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.web.bridge.WebBridge;
import com.dalveren.app.web2.WebActivity;
import com.dalveren.app.web2.WebActivityInjector;
import com.dalveren.arch.network.store.NetworkStoreHandle;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.web.sdk.bridge.internal.helper.WebBridgeHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

// Dagger component for the home screen: wires the dependency providers and injects
// members into home-screen and web views.
public final class HomeComponentImpl implements HomeComponent {
  /**
   * Parent component. Every dependency not built by a provider here is fetched from it at
   * injection time, and each fetch is null-checked before use.
   */
  private final ReactUserComponent appComponent;

  /**
   * Provider fields are wired once, in initProviders. Those wrapped in DoubleCheck hand out one
   * cached instance for the life of this component; the others ask their factory again on every
   * get().
   */
  private Provider<Retrofit> retrofit;

  private Provider<OrderRateStore> sessionStoreProvider;

  private Provider<FabricClient> featureCache;

  private Provider<FeatureToggleManager> deviceInfo;

  private Provider<DeviceStore> deviceStore;

  private Provider<UiStatusStore> uiStatusStore;

  private Provider<ABTestingConfigManager> abTestingConfigManager;

  private Provider<InstagramClient> instagramClient;

  private Provider<DeviceListStore> deviceListStore;

  private Provider<ClientStatsSyncManager> clientStatsSyncManager;

  private Provider<GetNotiSoundConfigInteractor> ringtoneInteractor;

  private Provider<InAppUpdateFetcher> inAppUpdateManager;

  private Provider<FirebasePerfService> firebasePerf;

  private Provider<DeeplinkWhitelistStore> cartStore;

  private Provider<NetworkStoreHandle> networkStore;

  private Provider<HttpNetwork> httpNetwork;

  private Provider<UtilInteractor> interactorUtil;

  private Provider<TabConfigs> tabController;

  private Provider<TabManager> tabController2;

  private Provider<Navigator> appUtilProvider;

  private Provider<TabRedDotApi> apiService;

  private Provider<PresenterScope> toolbarHelperProvider;

  private Provider<BottomTabBarStore> bottomTabBarStore;

  private Provider<ShadowLayout> commonHelper;

  private Provider<BottomTabBarApi> bottomTabBarApi;

  private Provider<FetchBottomBarMessageInteractor> interactorProvider;

  private Provider<ActivityLifecycleBinder> activityLifecycle;

  private Provider<PermissionService> permissionManager;

  private Provider<ActionBoxProbeStore> bridgeStore;

  private Provider<Activity> activity;

  private Provider<ActionBoxBadgeInteractor> actionInteractor;

  private Provider<ActivityCounter> activityCounter;

  private Provider<ActivityIdStore> activityIdStore;

  private Provider<ActivityListLoader> helper;

  private Provider<ActivityInteractor2> activityInteractor;

  private Provider<ActionBarController> actionBarProvider;

  private Provider<ActionRequiredCounter> actionRequiredCounter;

  private Provider<LoadingOverlay> loadingOverlay;

  private Provider<ActionCountInteractor> actionCountInteractor;

  private Provider<NetworkEventBus> dataEventBus;

  private Provider<ActionStoreInteractor> actionStoreInteractor;

  private Provider<CommonHelper> commonHelperProvider;

  private Provider<GetNotiUnreadCountInteractor> notiInteractor;

  private Provider<SettingConfigStore> settingConfigStore;

  private Provider<GetNotiFoldersUnreadCountInteractor> notiCountInteractor;

  private Provider<TrackingV3Tracker> trackingProvider;

  private Provider<BuyerActionBoxPresenter> actionBoxPresenter;

  private Provider<SellerActionProbeInteractor> sellerActionProbeInteractor;

  private Provider<ZenbedexAddon> zenbedexAddon;

  private Provider<SellerActionBoxPresenter> sellerActionBoxPresenter;

  private Provider<WebBridge> webBridge;

  private Provider<ActionBoxPresenter> actionBox;

  private Provider<ActionBoxPresenter2> actionBoxPresenter2;

  private Provider<WebBridgeHelper> webBridge2;

  private Provider<UserInfo> userInfo;

  /**
   * Adapts the parent's actionRequiredCounter() to a Provider. The lookup is deferred until get()
   * is called, not done when the graph is wired.
   */
  private static class ActionRequiredCounterProvider implements Provider<ActionRequiredCounter> {
    private final ReactUserComponent component;

    ActionRequiredCounterProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ActionRequiredCounter get() {
      ActionRequiredCounter counter = component.actionRequiredCounter();
      // Fails fast with NullPointerException when the parent returns null, so a missing binding
      // shows up here and not later inside a consumer.
      Preconditions.checkNotNull(counter, "Cannot return null from a non-@Nullable component method");
      return counter;
    }
  }

  /**
   * Adapts the parent's activityIdStoreStore() to a Provider. The lookup happens on each get(),
   * not when the graph is wired.
   */
  private static class ActivityIdStoreProvider implements Provider<ActivityIdStore> {
    private final ReactUserComponent component;

    ActivityIdStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ActivityIdStore get() {
      ActivityIdStore activityIdStore = component.activityIdStoreStore();
      Preconditions.checkNotNull(activityIdStore, "Cannot return null from a non-@Nullable component method");
      return activityIdStore;
    }
  }

  /**
   * Adapts the parent's loggedInUser() to a Provider. Each get() asks the parent again, so it
   * returns whatever user object the parent holds at that moment.
   */
  private static class UserInfoProvider implements Provider<UserInfo> {
    private final ReactUserComponent component;

    UserInfoProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public UserInfo get() {
      UserInfo info = component.loggedInUser();
      Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable component method");
      return info;
    }
  }

  /**
   * Fills every injectable member of a WebActivity and returns the same instance. It sets
   * BaseActivityInjector members first, then BaseActionActivityInjector members, then the
   * WebActivityInjector members.
   */
  private WebActivity injectWebFragment(WebActivity webPageActivity) {
    // Every parent lookup below is followed by checkNotNull. A null from the parent throws before
    // anything is assigned to that member, but members assigned earlier stay set.
    NetworkEventBus networkEventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectDataEventBus(webPageActivity, networkEventBus);
    EventBusHelper eventBusHelper = appComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectUiEventBus(webPageActivity, eventBusHelper);
    com.dalveren.app.application.lifecycle.LifecycleManager lifecycleManager = appComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectLifeCycleManager(webPageActivity, lifecycleManager);
    BaseActivityInjector.injectLoadingOverlay(webPageActivity, loadingOverlay.get());
    com.dalveren.app.tracking.Tracker tracker = appComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectTracker(webPageActivity, tracker);
    UserInfo info = appComponent.loggedInUser();
    Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectUserInfo(webPageActivity, info);
    BaseActivityInjector.injectCommonHelper(webPageActivity, commonHelperProvider.get());
    BaseActivityInjector.injectNavigator(webPageActivity, appUtilProvider.get());
    com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor = appComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectClearNotificationInteractor(webPageActivity, clearNotificationInteractor);
    com.dalveren.app.tracking.ActionTracker actionTracker = appComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectActionTracker(webPageActivity, actionTracker);
    BaseActivityInjector.injectTrackingV3Tracker(webPageActivity, trackingProvider.get());
    com.dalveren.app.data.store.LoginStore loginStore = appComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectLoginStore(webPageActivity, loginStore);
    // A new controller is built for each injected activity; it is not shared.
    BaseActivityInjector.injectWhatsappLoginReceiveController(webPageActivity, createWhatsappLoginController());
    ActionRequiredCounter counter = appComponent.actionRequiredCounter();
    Preconditions.checkNotNull(counter, "Cannot return null from a non-@Nullable component method");
    BaseActionActivityInjector.injectActionRequiredCounter(webPageActivity, counter);
    ActivityCounter counter1 = appComponent.activityCounter();
    Preconditions.checkNotNull(counter1, "Cannot return null from a non-@Nullable component method");
    BaseActionActivityInjector.injectActivityCounter(webPageActivity, counter1);
    com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = appComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActionActivityInjector.injectChatBadgeUpdateInteractor(webPageActivity, chatBadgeUpdateInteractor);
    BaseActionActivityInjector.injectCommonHelper(webPageActivity, commonHelperProvider.get());
    // newLoginPresenter() and createTrackLogPresenter() are called once per injection. Each
    // activity therefore gets its own presenter and helper instances.
    BaseActionActivityInjector.injectLoginPresenter(webPageActivity, newLoginPresenter());
    BaseActionActivityInjector.injectTrackLogHelper(webPageActivity, createTrackLogPresenter());
    WebActivityInjector.injectWebBridgeHelper(webPageActivity, webBridge2.get());
    com.dalveren.addon.filepicker.FilePickerAddon filePicker = appComponent.filePickerAddon();
    Preconditions.checkNotNull(filePicker, "Cannot return null from a non-@Nullable component method");
    WebActivityInjector.injectFilePickerAddon(webPageActivity, filePicker);
    return webPageActivity;
  }

  // Builds the network, tab-bar and action-box providers from the activity and tab modules.
  private void initProviders(ActivityModule activityModule,
      final TabControllerModule tabControllerModule, final ReactUserComponent appComponent) {
    this.httpNetwork = com.dalveren.app.network.HttpNetworkFactory.create(this.deviceInfo, this.networkStore);
    this.interactorUtil = com.dalveren.app.domain.interactor.util.UtilInteractorFactory.create(this.userInfo, this.featureCache, this.settingConfigStore, this.dataEventBus, this.deviceInfo, this.deviceStore, this.uiStatusStore, this.abTestingConfigManager, this.instagramClient, this.deviceListStore, this.clientStatsSyncManager, this.ringtoneInteractor, this.inAppUpdateManager, this.firebasePerf, this.zenbedexAddon, this.cartStore, this.httpNetwork);
    // tabController and tabController2 are cached with DoubleCheck, so the home screen shares one
    // TabConfigs and one TabManager per component. tabController2 is built from tabController, so
    // the order of these two lines must stay.
    this.tabController = DoubleCheck.provider(TabControllerFactory.create(tabControllerModule, this.deviceInfo, this.settingConfigStore));
    this.tabController2 = DoubleCheck.provider(HomeTabControllerFactory.provideTabController(tabControllerModule, this.activity, this.tabController));
    // The Retrofit-backed APIs are cached, so each interface is created only once per component.
    this.apiService = DoubleCheck.provider(com.dalveren.app.activity.ChatApiFactory.create(activityModule, this.retrofit));
    // Plain adapter, not cached. Each get() asks the parent component again.
    this.bottomTabBarStore = new BottomTabBarStoreProvider(appComponent);
    this.bottomTabBarApi = DoubleCheck.provider(com.dalveren.app.activity.BottomTabBarApiFactory.create(activityModule, this.retrofit));
    this.interactorProvider = com.dalveren.app.domain.interactor.FetchBottomBarMessageInteractorFactory.create(this.bottomTabBarStore, this.dataEventBus, this.bottomTabBarApi);
    this.activityLifecycle = DoubleCheck.provider(com.dalveren.app.activity.LifecycleCallbacksFactory.create(activityModule));
    // bridgeStore must be set before the action-box, noti and seller-probe interactors below,
    // because all of them capture it.
    this.bridgeStore = new ActionIdListStoreProvider(appComponent);
    this.actionInteractor = com.dalveren.app.domain.interactor.ActionBoxBadgeInteractorFactory.create(this.dataEventBus, this.bridgeStore, com.dalveren.app.data.store.ActionContentStoreFactory.getInstance());
    // activityCounter and activityIdStore must be assigned before helper, notiInteractor and
    // notiCountInteractor capture them.
    this.activityCounter = new ActivityCounterProvider(appComponent);
    this.activityIdStore = new ActivityIdStoreProvider(appComponent);
    this.helper = com.dalveren.app.helper.ActivityListLoaderFactory.create(com.dalveren.app.data.store.ActivityItemStoreFactory.getInstance(), com.dalveren.app.data.store.ItemDetailStoreFactory.create(), com.dalveren.app.data.store.UserInfoStoreFactory.create(), this.activityCounter, this.activityIdStore);
    this.activityInteractor = com.dalveren.app.domain.interactor.ActivityInteractor2Factory.create(this.dataEventBus, this.helper);
    // actionRequiredCounter is captured by actionCountInteractor, both noti interactors and all
    // four action-box presenters. It has to be assigned before any of them.
    this.actionRequiredCounter = new ActionRequiredCounterProvider(appComponent);
    this.actionCountInteractor = com.dalveren.app.domain.interactor.ActionCountInteractorFactory.create(this.dataEventBus, com.dalveren.app.data.store.ActionContentStoreFactory.getInstance(), this.bridgeStore, this.actionRequiredCounter, this.sessionStoreProvider);
    this.actionStoreInteractor = com.dalveren.app.domain.interactor.ActionStoreInteractorFactory.create(this.dataEventBus, com.dalveren.app.data.store.ActionContentStoreFactory.getInstance(), this.sessionStoreProvider, com.dalveren.app.data.store.ActionStoreFactory.create());
    this.notiInteractor = com.dalveren.app.domain.interactor.noti.NotiInteractorFactory.create(this.dataEventBus, this.bridgeStore, this.actionRequiredCounter, this.activityIdStore, this.activityCounter, this.userInfo);
    this.notiCountInteractor = com.dalveren.app.domain.interactor.noti.NotiFoldersInteractorFactory.create(this.dataEventBus, this.bridgeStore, this.actionRequiredCounter, this.activityIdStore, this.activityCounter);
    // The presenter providers here are not wrapped in DoubleCheck. Each get() builds a new
    // presenter from the shared interactor providers.
    this.actionBoxPresenter = com.dalveren.app.ui.actionbox2.presenter.BuyerActionBoxPresenterFactory.create(this.actionInteractor, this.activityInteractor, this.actionRequiredCounter, this.actionCountInteractor, this.actionStoreInteractor, this.notiInteractor, this.notiCountInteractor);
    this.sellerActionProbeInteractor = SellerActionProbeInteractorFactory.create(this.dataEventBus, this.bridgeStore, com.dalveren.app.data.store.ActionContentStoreFactory.getInstance());
    this.sellerActionBoxPresenter = com.dalveren.app.ui.actionbox2.presenter.SellerPresenterFactory.create(this.sellerActionProbeInteractor, this.actionRequiredCounter, this.actionCountInteractor, this.actionStoreInteractor, this.notiInteractor, this.notiCountInteractor);
    this.actionBox = com.dalveren.app.ui.actionbox2.ActionBoxPresenterFactory.create(this.actionRequiredCounter, this.actionCountInteractor, this.actionStoreInteractor, this.notiInteractor, this.notiCountInteractor);
    this.actionBoxPresenter2 = com.dalveren.app.ui.actionbox2.ActionBoxPresenterFactory2.create(this.actionInteractor, this.notiInteractor, this.notiCountInteractor);
  }

  /**
   * Only the network-state dependency is injected. The instance is returned unchanged otherwise.
   */
  private WebPageErrorView injectWebPageErrorView(WebPageErrorView instance) {
    NetworkStateProvider networkStateProvider = appComponent.networkUtil();
    Preconditions.checkNotNull(networkStateProvider, "Cannot return null from a non-@Nullable component method");
    WebPageErrorViewInjector.injectNetworkUtil(instance, networkStateProvider);
    return instance;
  }

  /**
   * Same base-activity and action-activity sequence as the WebActivity injection, followed by the
   * ActionBoxActivity members.
   */
  private ActionBoxActivity injectActionBoxActivity(ActionBoxActivity instance) {
    NetworkEventBus networkEventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectDataEventBus(instance, networkEventBus);
    EventBusHelper eventBusHelper = appComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectUiEventBus(instance, eventBusHelper);
    com.dalveren.app.application.lifecycle.LifecycleManager lifecycleManager = appComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectLifeCycleManager(instance, lifecycleManager);
    BaseActivityInjector.injectLoadingOverlay(instance, loadingOverlay.get());
    com.dalveren.app.tracking.Tracker tracker = appComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectTracker(instance, tracker);
    UserInfo info = appComponent.loggedInUser();
    Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectUserInfo(instance, info);
    BaseActivityInjector.injectCommonHelper(instance, commonHelperProvider.get());
    BaseActivityInjector.injectNavigator(instance, appUtilProvider.get());
    com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor = appComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectClearNotificationInteractor(instance, clearNotificationInteractor);
    com.dalveren.app.tracking.ActionTracker actionTracker = appComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectActionTracker(instance, actionTracker);
    BaseActivityInjector.injectTrackingV3Tracker(instance, trackingProvider.get());
    com.dalveren.app.data.store.LoginStore loginStore = appComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    BaseActivityInjector.injectLoginStore(instance, loginStore);
    BaseActivityInjector.injectWhatsappLoginReceiveController(instance, createWhatsappLoginController());
    ActionRequiredCounter counter = appComponent.actionRequiredCounter();
    Preconditions.checkNotNull(counter, "Cannot return null from a non-@Nullable component method");
    BaseActionActivityInjector.injectActionRequiredCounter(instance, counter);
    ActivityCounter counter1 = appComponent.activityCounter();
    Preconditions.checkNotNull(counter1, "Cannot return null from a non-@Nullable component method");
    BaseActionActivityInjector.injectActivityCounter(instance, counter1);
    com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = appComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActionActivityInjector.injectChatBadgeUpdateInteractor(instance, chatBadgeUpdateInteractor);
    BaseActionActivityInjector.injectCommonHelper(instance, commonHelperProvider.get());
    BaseActionActivityInjector.injectLoginPresenter(instance, newLoginPresenter());
    BaseActionActivityInjector.injectTrackLogHelper(instance, createTrackLogPresenter());
    // The counter is fetched from the parent a second time for the ActionBoxActivity field. Both
    // lookups go through the same parent method and the same null check.
    ActionRequiredCounter counter2 = appComponent.actionRequiredCounter();
    Preconditions.checkNotNull(counter2, "Cannot return null from a non-@Nullable component method");
    ActionBoxActivityInjector.injectActionRequiredCounter(instance, counter2);
    ActionBoxActivityInjector.injectNavigator(instance, appUtilProvider.get());
    return instance;
  }

  /**
   * Fills the members BaseFragment declares: the action tracker from the parent and a ShadowLayout
   * from commonHelper.
   */
  private BaseFragment injectBaseFragment(
      BaseFragment instance) {
    com.dalveren.app.tracking.ActionTracker actionTracker = appComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseFragmentInjector.injectActionTracker(instance, actionTracker);
    BaseFragmentInjector.injectShadowLayout(instance, commonHelper.get());
    return instance;
  }

  /**
   * Builds a new ChatBadgeInteractorImpl on every call. The PChatStore is created fresh each time,
   * while the bus, badge store, chat store and badge-update interactor come from the parent.
   */
  private ChatBadgeInteractorImpl createChatBadgeInteractor3() {
    NetworkEventBus networkEventBus = appComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
    // PChatStore is constructed directly rather than looked up, so it is never shared between
    // interactors built here.
    PChatStore pChatStore = new PChatStore();
    ChatBadgeStore chatBadgeStore = appComponent.chatBadgeStore();
    Preconditions.checkNotNull(chatBadgeStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.data.store.ChatStore chatStore = appComponent.chatStore();
    Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = appComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    return com.dalveren.app.domain.interactor.ChatBadgeInteractorImpl_Factory.newChatBadgeInteractorImpl(networkEventBus, pChatStore, chatBadgeStore, chatStore, chatBadgeUpdateInteractor);
  }

  private HeadTrackingHelper injectHeadTracking(
      HeadTrackingHelper instance) {
    // Only the tracking dependency is set. It comes from trackingProvider, the same provider used
    // for the activities' TrackingV3Tracker.
    HeadTrackingHelperInjector.injectTrackingV3Tracker(instance, trackingProvider.get());
    return instance;
  }

  /**
   * Fills a WebViewFragment from a mix of local providers and parent lookups. Each parent value is
   * null-checked before it is assigned.
   */
  private WebViewFragment injectWebViewFragment(
      WebViewFragment instance) {
    // The host Activity comes from the activity provider. It must be bound before the first
    // fragment is injected.
    WebViewFragmentInjector.injectActivity(instance, activity.get());
    // createWebViewPresenter() runs once per fragment, so each fragment gets its own presenter.
    WebViewFragmentInjector.injectPresenter(instance, createWebViewPresenter());
    WebViewFragmentInjector.injectNavigator(instance, appUtilProvider.get());
    WebViewFragmentInjector.injectPresenterScope(instance, toolbarHelperProvider.get());
    WebViewFragmentInjector.injectActionBarController(instance, actionBarProvider.get());
    WebViewFragmentInjector.injectLoadingOverlay(instance, loadingOverlay.get());
    UserInfo info = appComponent.loggedInUser();
    Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable component method");
    WebViewFragmentInjector.injectUserInfo(instance, info);
    UiStatusStore uiStatusStore = appComponent.uiStatusStore();
    Preconditions.checkNotNull(uiStatusStore, "Cannot return null from a non-@Nullable component method");
    WebViewFragmentInjector.injectUiStatusStore(instance, uiStatusStore);
    ShareConfigStore store = appComponent.shareConfigStore();
    Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
    WebViewFragmentInjector.injectShareConfigStore(instance, store);
    com.dalveren.app.data.store.LoginStore loginStore = appComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    WebViewFragmentInjector.injectLoginStore(instance, loginStore);
    // A new LoginSessionManager is created for each injected fragment; it is not shared.
    WebViewFragmentInjector.injectLoginSessionManager(instance, new LoginSessionManager());
    WebViewFragmentInjector.injectCommonHelper(instance, commonHelperProvider.get());
    WebViewFragmentInjector.injectLoginPresenter(instance, newLoginPresenter());
    MeCounter counter = appComponent.meCounter();
    Preconditions.checkNotNull(counter, "Cannot return null from a non-@Nullable component method");
    WebViewFragmentInjector.injectMeCounter(instance, counter);
    WebViewFragmentInjector.injectWebBridge(instance, webBridge.get());
    com.dalveren.addon.datastore.DataStoreAddon dataStoreAddon = appComponent.dataStoreAddon();
    Preconditions.checkNotNull(dataStoreAddon, "Cannot return null from a non-@Nullable component method");
    WebViewFragmentInjector.injectDataStoreAddon(instance, dataStoreAddon);
    // The cert-pinning enforcer comes from the parent and is null-checked like the other parent
    // lookups. Injection throws if it is missing.
    CertPinningEnforcer enforcer = appComponent.certPinningEnforcer();
    Preconditions.checkNotNull(enforcer, "Cannot return null from a non-@Nullable component method");
    WebViewFragmentInjector.injectCertPinningEnforcer(instance, enforcer);
    WebViewFragmentInjector.injectPermissionService(instance, permissionManager.get());
    return instance;
  }
}
