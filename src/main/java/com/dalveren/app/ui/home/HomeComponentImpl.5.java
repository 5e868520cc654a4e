package com.dalveren.app.ui.home;

import android.app.Activity;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.domain.interactor.BannerInteractor;
import com.dalveren.app.domain.interactor.BannerInteractorFactory;
import com.dalveren.app.domain.interactor.BlacklistInteractor;
import com.dalveren.app.domain.interactor.BlacklistInteractorFactory;
import com.dalveren.app.domain.interactor.ChatSyncInteractor;
import com.dalveren.app.domain.interactor.ImageSaveInteractor;
import com.dalveren.app.domain.interactor.ImageSaveInteractorFactory;
import com.dalveren.app.domain.interactor.RatingInteractor;
import com.dalveren.app.domain.interactor.RatingInteractorFactory;
import com.dalveren.app.domain.interactor.chat.ClearConversationInteractor;
import com.dalveren.app.domain.interactor.newi.ChatListLoadingInteractor;
import com.dalveren.app.domain.interactor.newi.ChatListLoadingInteractorFactory;
import com.dalveren.app.network.http.api.UserAccountApi;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.react.modules.ui.progress.ProgressDialog;
import com.dalveren.app.react.modules.ui.progress.ProgressDialogMembersInjector;
import com.dalveren.app.react.modules.ui.video.YoutubeVideoHelper;
import com.dalveren.app.react.modules.ui.video.YoutubeVideoHelperMembersInjector;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.actionbar.SearchViewMembersInjector;
import com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredMembersInjector;
import com.dalveren.app.ui.actionbox.actionrequired.RatingPanelView;
import com.dalveren.app.ui.actionbox2.view.head.SellerActionBoxHeaderMembersInjector;
import com.dalveren.app.ui.actionbox2.view.head.SellerActionBoxHeaderView;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.follow.following.FollowingController;
import com.dalveren.app.ui.home.native_home.view.WalletBarPresenter;
import com.dalveren.app.ui.home.native_home.view.WalletCoinMapping;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.home.react.ReactTabViewMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebActivity;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebActivityInjector;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebContainer;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebContainerInjector;
import com.dalveren.app.util.ABTestingConfigManager;
import com.dalveren.app.util.AppSessionManager;
import com.dalveren.app.util.AppSessionManagerFactory;
import com.dalveren.app.util.AppSessionManagerMembersInjector;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.web.bridge.WebBridgeModule_MembersInjector;
import com.dalveren.app.web.bridge.modules.RequestAuthCodeFromCoreAuthModule;
import com.dalveren.app.web.bridge.modules.RequestAuthCodeFromCoreAuthModule_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/*
 * Wires the home screen's dependencies and injects them into views, presenters and modules.
 */
public final class HomeComponentImpl implements HomeActivityComponent {
  /**
   * Adapts one parent-component accessor to a Provider so it can be handed around like a local
   * binding. Each get() calls the parent again and caches nothing, so repeated calls return
   * whatever the parent returns.
   */
  private static class ABTestingConfigManagerProvider implements Provider<ABTestingConfigManager> {
    private final ReactUserComponent appComponent;

    ABTestingConfigManagerProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ABTestingConfigManager get() {
      // If the parent returns null, checkNotNull throws a NullPointerException carrying this
      // message rather than passing null on to the receiver.
      return Preconditions.checkNotNull(appComponent.aBTestingConfigManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern as the provider above, for the action-required counter. It caches nothing and
   * throws on null.
   */
  private static class ActionRequiredCounterProvider implements Provider<ActionRequiredCounter> {
    private final ReactUserComponent appComponent;

    ActionRequiredCounterProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActionRequiredCounter get() {
      return Preconditions.checkNotNull(appComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern again. The accessor it calls is activityIdStoreStore(), exactly as the parent
   * names it.
   */
  private static class ActivityIdStoreProvider implements Provider<ActivityIdStore> {
    private final ReactUserComponent appComponent;

    ActivityIdStoreProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityIdStore get() {
      return Preconditions.checkNotNull(appComponent.activityIdStoreStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private Provider<UserAccountApi> httpWalletApi;

  private Provider<com.dalveren.app.util.Navigator> appUtilProvider;

  private Provider<PresenterScope> toolbarHelperProvider;

  private Provider<Activity> activity;

  private Provider<LoadingOverlay> loadingOverlayProvider;

  private Provider<CommonHelper> commonHelperProvider;

  private Provider<TrackingV3Tracker> trackingProvider;

  /**
   * Parent component supplying the user-level bindings. Every accessor result taken from it here
   * goes through checkNotNull, so a null binding fails at injection time instead of inside the
   * receiving view.
   */
  private final ReactUserComponent appComponent;

  /**
   * Collects the modules and the parent component. Of these, only the home module has a default
   * when it is not set.
   */
  public static final class Builder {
    private ActivityModule activity;

    private TabControllerModule homeModule;

    private ReactUserComponent component;

    /**
     * Private, so instances can only be created from inside this class.
     */
    private Builder() {
    }

    /**
     * A null module is rejected right here with a NullPointerException, not later in build().
     */
    public Builder setActivity(ActivityModule activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * The activity module and the parent component are required. checkBuilderRequirement throws an
     * IllegalStateException naming the missing class if either was never set.
     */
    public HomeActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
      // The home module needs no arguments, so a fresh one is created when none was supplied.
      if (homeModule == null) {
        this.homeModule = new TabControllerModule();
      }
      Preconditions.checkBuilderRequirement(component, ReactUserComponent.class);
      return new HomeComponentImpl(activity, homeModule, component);
    }

    /**
     * Null is rejected at set time, just as in setActivity.
     */
    public Builder component(ReactUserComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Hands the dialog whatever the loading-overlay provider yields. The dialog does not create its
   * own.
   */
  private ProgressDialog injectProgressDialog(ProgressDialog instance) {
    ProgressDialogMembersInjector.injectLoadingDialog(instance, loadingOverlayProvider.get());
    return instance;
  }

  /**
   * Builds the manager through its factory, then fills in its member fields. Callers get a fully
   * injected object, and each call produces a new instance.
   */
  private AppSessionManager createSessionHelper() {
    AppSessionManager instance = AppSessionManagerFactory.newInstance(Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"), appUtilProvider.get(), Preconditions.checkNotNull(appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.navigator2(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getUploadManager(), "Cannot return null from a non-@Nullable component method"));
    injectSessionTracking(instance);
    return instance;
  }

  /**
   * Every call builds a new rating interactor for the panel. Panels injected separately do not
   * share one.
   */
  private RatingPanelView injectActionRequired(RatingPanelView instance) {
    ActionRequiredMembersInjector.injectUtil(instance, appUtilProvider.get());
    ActionRequiredMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(appComponent.ratingShopeeStore(), "Cannot return null from a non-@Nullable component method"));
    ActionRequiredMembersInjector.injectStore(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    ActionRequiredMembersInjector.injectInteractor(instance, createRatingInteractor());
    return instance;
  }

  /**
   * The chat-list interactor takes the data event bus, the loading store and the logged-in user,
   * each checked for null before construction.
   */
  private ChatListLoadingInteractor createChatListInteractor() {
    return ChatListLoadingInteractorFactory.create(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.chatListLoadingStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
  }

  private ReactTabView injectReactTabView(ReactTabView instance) {
    ReactTabViewMembersInjector.injectReactBundles(instance, Preconditions.checkNotNull(appComponent.getReactHost(), "Cannot return null from a non-@Nullable component method"));
    ReactTabViewMembersInjector.injectReactInstanceManager(instance, Preconditions.checkNotNull(appComponent.reactInstanceManager(), "Cannot return null from a non-@Nullable component method"));
    ReactTabViewMembersInjector.injectReactConfig(instance, Preconditions.checkNotNull(appComponent.getReactConfig(), "Cannot return null from a non-@Nullable component method"));
    ReactTabViewMembersInjector.injectCommonUi(instance, loadingOverlayProvider.get());
    ReactTabViewMembersInjector.injectPushManager(instance, Preconditions.checkNotNull(appComponent.getLoadPipeline(), "Cannot return null from a non-@Nullable component method"));
    ReactTabViewMembersInjector.injectTracker(instance, Preconditions.checkNotNull(appComponent.getFirebaseTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ImageSaveInteractor createDataEventInteractor2() {
    return ImageSaveInteractorFactory.create(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Runs after construction because these are field injections. The instance must already exist,
   * and it is returned for chaining.
   */
  private AppSessionManager injectSessionTracking(AppSessionManager instance) {
    AppSessionManagerMembersInjector.injectTracking(instance, Preconditions.checkNotNull(appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    AppSessionManagerMembersInjector.injectStore(instance, Preconditions.checkNotNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ActionBarView2.ActionBarPresenter createActionBarPresenter() {
    return new ActionBarView2.ActionBarPresenter(Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The web-bridge base members go in first: activity, UI bus and sharing. The user API goes in
   * last.
   */
  private RequestAuthCodeFromCoreAuthModule injectRequestAuthCodeModule(
      RequestAuthCodeFromCoreAuthModule instance) {
    // The bridge module keeps the Activity this provider yields, tying it to that activity's
    // lifetime.
    WebBridgeModule_MembersInjector.injectMActivity(instance, activity.get());
    WebBridgeModule_MembersInjector.injectMUIEventBus(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    WebBridgeModule_MembersInjector.injectSharing(instance, Preconditions.checkNotNull(appComponent.sharing(), "Cannot return null from a non-@Nullable component method"));
    // The API is wrapped in a Lazy, so httpWalletApi is not asked for an instance until the module
    // first calls get(). After that, the same Lazy returns the cached instance.
    RequestAuthCodeFromCoreAuthModule_MembersInjector.injectUserAPI(instance, DoubleCheck.lazy(httpWalletApi));
    return instance;
  }

  /**
   * A new PChatStore is created for every interactor, so this one does not share that store with
   * the one in createSendChatInteractor.
   */
  private ChatSyncInteractor createChatSyncInteractor() {
    return new ChatSyncInteractor(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.chatStore(), "Cannot return null from a non-@Nullable component method"), new PChatStore(), Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"), newChatRoomHelper(), Preconditions.checkNotNull(appComponent.jobManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private ScamPopupView injectScamDialog(ScamPopupView instance) {
    ScamPopupMembersInjector.injectHelper(instance, appUtilProvider.get());
    return instance;
  }

  /**
   * This also gets its own new PChatStore. The chat store from the parent, by contrast, is
   * whatever the parent supplies.
   */
  private ClearConversationInteractor createSendChatInteractor() {
    return new ClearConversationInteractor(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.chatApi(), "Cannot return null from a non-@Nullable component method"), new PChatStore(), Preconditions.checkNotNull(appComponent.chatStore(), "Cannot return null from a non-@Nullable component method"));
  }

  private BannerInteractor createBannerInteractor() {
    return BannerInteractorFactory.create(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.bannerStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each injection builds a new presenter for the search helper, while the presenter scope and
   * navigator come from their providers.
   */
  private ActionBarView2 injectSearchViewMembers(ActionBarView2 instance) {
    SearchViewMembersInjector.injectEventBusHelper(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    SearchViewMembersInjector.injectPresenterScope(instance, toolbarHelperProvider.get());
    SearchViewMembersInjector.injectSearchHelper(instance, createActionBarPresenter());
    SearchViewMembersInjector.injectNavigator(instance, appUtilProvider.get());
    SearchViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(appComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BlacklistInteractor createBlacklistInteractor() {
    return BlacklistInteractorFactory.create(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.blacklistStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Three of these slots are filled from parent accessors and the screen-util slot from the
   * navigator provider. Each value is checked for null before it is set.
   */
  private SellerActionBoxHeaderView injectActionBoxHeader(SellerActionBoxHeaderView instance) {
    SellerActionBoxHeaderMembersInjector.injectScreenUtil(instance, appUtilProvider.get());
    SellerActionBoxHeaderMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(appComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    SellerActionBoxHeaderMembersInjector.injectNotificationStore(instance, Preconditions.checkNotNull(appComponent.provideActionIdListStore(), "Cannot return null from a non-@Nullable component method"));
    SellerActionBoxHeaderMembersInjector.injectStringUtil(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private TrackLogHelper createTrackLogPresenter() {
    return new TrackLogHelper(Preconditions.checkNotNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The injector calls go in three groups: Base members first, then BaseActivity members, then the
   * SimpleWeb file picker. A login presenter, a track-log helper and a WhatsApp controller are
   * built new for each activity.
   */
  private SimpleWebActivity injectSimpleWebActivity(SimpleWebActivity instance) {
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(appComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, loadingOverlayProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(appComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, commonHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, appUtilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(appComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(appComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(appComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(appComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, commonHelperProvider.get());
    // The common-helper slot here is filled by newLoginPresenter(). The commonHelperProvider value
    // goes into the common-controller slot just above.
    BaseActivityMembersInjector.injectCommonHelper(instance, newLoginPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
    SimpleWebActivityInjector.injectFilePicker(instance, Preconditions.checkNotNull(appComponent.filePickerAddon(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Used by injectActionRequired. Each call creates a separate interactor over the same rating
   * store accessor.
   */
  private RatingInteractor createRatingInteractor() {
    return RatingInteractorFactory.create(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.ratingShopeeStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The container receives the Activity from the activity provider and nothing else.
   */
  private SimpleWebContainer injectSimpleWebFragment(SimpleWebContainer instance) {
    SimpleWebContainerInjector.injectActivity(instance, activity.get());
    return instance;
  }

  private FollowingController createFollowingPresenter() {
    return new FollowingController(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each call builds a new mapping over the logged-in user. Nothing here keeps it between calls.
   */
  private WalletCoinMapping createNativeHomeController() {
    return new WalletCoinMapping(Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
  }

  private YoutubeVideoHelper injectVideoModule(YoutubeVideoHelper instance) {
    YoutubeVideoHelperMembersInjector.injectYoutubeLauncher(instance, appUtilProvider.get());
    YoutubeVideoHelperMembersInjector.injectSettingStore(instance, Preconditions.checkNotNull(appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Each presenter gets its own new WalletCoinMapping through createNativeHomeController(), so two
   * presenters never share one.
   */
  private WalletBarPresenter createNativeHomeView() {
    return new WalletBarPresenter(Preconditions.checkNotNull(appComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"), createNativeHomeController());
  }
}
