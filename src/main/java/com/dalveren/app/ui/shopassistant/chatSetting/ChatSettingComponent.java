/*
 * Wires dependencies into the chat setting screen and the views and activities around it,
 * implementing ChatSettingScreen. A Builder takes an ActivityModule and a UserComponent. The
 * private constructor keeps the UserComponent and calls initialize, which sets every Provider
 * field once; activity-level objects are wrapped in DoubleCheck, so each get() returns the same
 * instance for the life of this component. Each public method (attachView, attachActivity,
 * showFilePreviewer, inject8 and the rest) hands a caller-created object to a private inject
 * method, which pushes dependencies into it through member-injector helpers. Those helpers combine
 * cached providers, values read straight from UserComponent and null-checked one by one, and
 * presenters or interactors built anew on every call.
 */
package com.dalveren.app.ui.shopassistant.chatSetting;

import android.app.Activity;

import com.dalveren.app.activity.ActionBarFactory;
import com.dalveren.app.activity.ActivityFactory;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.CommonControllerFactory;
import com.dalveren.app.activity.CommonUiFactory;
import com.dalveren.app.activity.CommonUiHelperFactory;
import com.dalveren.app.activity.InAppUpdateFactory;
import com.dalveren.app.activity.InAppUpdateProviderFactory;
import com.dalveren.app.activity.PermissionsFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.activity.UtilFactory;
import com.dalveren.app.activity.UtilServiceFactory;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.AccountInteractor;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.SocialAccountsInteractorFactory;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.actionbar.SearchViewMembersInjector;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerFactory;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerMembersInjector;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSession;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSessionFactory;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.AvatarViewMembersInjector;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.LoginPresenter2;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.MaterialTabViewMembersInjector;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.filepreview.FilePreviewBaseActivity;
import com.dalveren.app.ui.filepreview.FilePreviewInjector;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.friends.FriendsModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Instances come only from Builder.build, because the constructor is private. All state lives in
 * the provider fields set by initialize and in the UserComponent reference, so every injection
 * through one instance shares the objects cached by its DoubleCheck providers.
 */
public final class ChatSettingComponent implements ChatSettingScreen {
  /**
   * Cached activity from ActivityModule. It goes into ChatSettingView and FilePreviewView and into
   * the in-app update factory.
   */
  private Provider<Activity> activityProvider;

  private Provider<CommonHelper> commonHelperProvider;

  /**
   * Built by AuthInteractorFactory from three UserComponent-backed providers and not wrapped in
   * DoubleCheck, so this component holds no single shared instance of it.
   */
  private Provider<CheckWhatsappUrlInteractor> checkWhatsappUrlInteractorProvider;

  private Provider<LoadingOverlay> loadingOverlayProvider;

  /**
   * Not cached here: each get() goes back to UserComponent.dataEventBus() through
   * DataEventBusProvider.
   */
  private Provider<NetworkEventBus> dataEventBusProvider;

  private Provider<ShadowLayout> shadowLayoutProvider;

  private Provider<SettingConfigStore> settingConfigStoreProvider;

  private Provider<LoginStore> loginStoreProvider;

  /**
   * Not memoized by this component; it reads the cached TrackingV3Tracker each time it is asked.
   */
  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;

  private Provider<PermissionRequestStore> permissionStoreProvider;

  private Provider<UserLoginStore> userLoginStoreProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<PermissionService> permissionServiceProvider;

  /**
   * Cached, and passed into the cached provider in the field below, so both see one update object
   * per component.
   */
  private Provider<ShopeeInAppUpdate> shopeeInAppUpdateProvider;

  private Provider<ShopeeInAppUpdateProvider> shopeeInAppUpdateProviderProvider;

  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  private Provider<ScreenTracker> screenTrackerProvider;

  /**
   * Kept alongside the providers because most create and inject methods call UserComponent
   * directly instead of going through a Provider field.
   */
  private final UserComponent userComponent;

  private Provider<ActionBarController> actionBarControllerProvider;

  private Provider<PresenterScope> presenterScopeProvider;

  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  private Provider<ActivityTracker> activityTrackerProvider;

  /**
   * Cached; shared by the tracking session factory and by injectTrackingV3 on both base activity
   * kinds.
   */
  private Provider<TrackingV3Tracker> trackingV3TrackerProvider;

  private Provider<WhatsappUrlApi> whatsappUrlApiProvider;

  /**
   * The field is what the create and inject methods read later. initialize gets the same component
   * as a parameter and passes it to the delegating providers.
   */
  private ChatSettingComponent(ActivityModule activityModuleParam, UserComponent userComponent) {
    this.userComponent = userComponent;
    initialize(activityModuleParam, userComponent);
  }

  /**
   * The only way to obtain a component. Both builder setters must be called before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory call captures the provider fields passed to it at that
   * moment, so a provider must be assigned before any line that hands it on. Moving
   * settingConfigStoreProvider below trackingV3TrackerProvider, for example, would give
   * TrackingV3Factory a null field.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ActivityModule activityModuleParam,
      final UserComponent userComponent) {
    // DoubleCheck.provider memoizes. The first get() calls the factory, later calls return that
    // same object, and locking ensures that concurrent first calls still yield one instance.
    this.activityProvider =
        DoubleCheck.provider(ActivityFactory.create(activityModuleParam));
    // The delegating providers that follow are cheap to create and ask UserComponent again on
    // every get().
    this.dataEventBusProvider = new DataEventBusProvider(userComponent);
    this.whatsappAuthStoreProvider =
        new WhatsappAuthStoreProvider(userComponent);
    this.whatsappUrlApiProvider = new WhatsappUrlApiProvider(userComponent);
    // Depends on the event bus, URL API and auth store providers assigned just above; all three
    // must already be non-null here.
    this.checkWhatsappUrlInteractorProvider = AuthInteractorFactory.create(dataEventBusProvider, whatsappUrlApiProvider, whatsappAuthStoreProvider);
    this.permissionStoreProvider =
        new PermissionStoreProvider(userComponent);
    this.loginStoreProvider = new LoginStoreProvider(userComponent);
    this.userLoginStoreProvider = new UserLoginStoreProvider(userComponent);
    this.screenTrackerProvider = new ScreenTrackerProvider(userComponent);
    this.settingConfigStoreProvider =
        new SettingConfigStoreProvider(userComponent);
    // Needs settingConfigStoreProvider from the line above. Once built, the tracker is reused for
    // this component's whole life.
    this.trackingV3TrackerProvider = DoubleCheck.provider(TrackingV3Factory.create(activityModuleParam, settingConfigStoreProvider));
    // Must come after the tracker provider it wraps.
    this.whatsappLoginTrackingSessionProvider =
        WhatsappLoginTrackingSessionFactory.create(trackingV3TrackerProvider);

    this.navigatorProvider =
        DoubleCheck.provider(UtilFactory.create(activityModuleParam));
    this.presenterScopeProvider =
        DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
    this.shadowLayoutProvider =
        DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
    // Receives loginStoreProvider and permissionStoreProvider, both assigned earlier in this
    // method, and caches the resulting service.
    this.permissionServiceProvider =
        DoubleCheck.provider(PermissionsFactory.create(activityModuleParam, loginStoreProvider,
            permissionStoreProvider));
    this.inAppUpdateStoreProvider =
        new InAppUpdateStoreProvider(userComponent);
    this.activityTrackerProvider = new ActivityTrackerProvider(userComponent);
    // Needs activityProvider, inAppUpdateStoreProvider and activityTrackerProvider, all set
    // earlier; its result feeds the next line, which must therefore stay after it.
    this.shopeeInAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModuleParam, activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));
    this.shopeeInAppUpdateProviderProvider = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModuleParam, shopeeInAppUpdateProvider, inAppUpdateStoreProvider));
    this.actionBarControllerProvider =
        DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
    this.loadingOverlayProvider =
        DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
    // Uses dataEventBusProvider from the start of this method; the helper is cached and reused by
    // both base activity injectors.
    this.commonHelperProvider =
        DoubleCheck.provider(CommonControllerFactory.create(activityModuleParam, dataEventBusProvider));
  }

  /**
   * Returns the same Navigator on every call because navigatorProvider is memoized;
   * openHomeActivity relies on this getter.
   */
  @Override
  public Navigator getAppUtil() {
    return navigatorProvider.get();
  }

  @Override
  public PermissionService getPermissionsHandler() {
    // Cached per component, so repeated calls share one PermissionService.
    return permissionServiceProvider.get();
  }

  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    // Calling this first builds the cached in-app update object as well, through the provider
    // chain set in initialize.
    return shopeeInAppUpdateProviderProvider.get();
  }

  /**
   * Each call builds a fresh ChatSettingPresenter with its own interactors, while the Navigator
   * (passed through injectAnalytics), loading overlay, activity and presenter scope are the cached
   * per-component objects.
   */
  private ChatSettingView injectChatSettingView(ChatSettingView instance) {
    ChatSettingViewInjector.injectAnalytics(instance, navigatorProvider.get());
    ChatSettingViewInjector.injectLoadingDialog(instance, loadingOverlayProvider.get());
    ChatSettingViewInjector.injectActivity(instance, activityProvider.get());
    // The presenter is injected before its binder; both are plain field sets, so the view decides
    // when they meet.
    ChatSettingViewInjector.injectPresenter(instance, createChatSettingPresenter());
    ChatSettingViewInjector.injectPresenterBinder(instance, presenterScopeProvider.get());
    return instance;
  }

  /**
   * Only the cached Navigator is injected, under the name injectImageLoaderHelper.
   */
  private AvatarView injectAvatarView(AvatarView instance) {
    AvatarViewMembersInjector.injectImageLoaderHelper(instance, navigatorProvider.get());
    return instance;
  }

  /**
   * Receives the cached ShadowLayout from CommonUiHelperFactory.
   */
  private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
    MaterialTabViewMembersInjector.injectShadowHelper(instance, shadowLayoutProvider.get());
    return instance;
  }

  /**
   * Receives the cached Navigator through injectHelper.
   */
  private ScamPopupView injectScamPopupView(ScamPopupView instance) {
    ScamPopupMembersInjector.injectHelper(instance, navigatorProvider.get());
    return instance;
  }

  /**
   * Builds a new AccountInteractor through SocialAccountsInteractorFactory on each call. Its
   * ChatBadgeStore2 is new too, so it is not shared with the store inside
   * createChatSettingInteractor. A null from any of the three UserComponent calls throws
   * NullPointerException with the given message before the factory runs.
   */
  private AccountInteractor createAccountInteractor() {
    NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
    ChatBadgeStore2 chatBadgeStore2 = new ChatBadgeStore2();
    SettingConfigStore settingConfigStore = userComponent.settingConfigStore();
    Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
    FriendsModule friendsModule = userComponent.friendsModule();
    Preconditions.checkNotNull(friendsModule, "Cannot return null from a non-@Nullable component method");
    return SocialAccountsInteractorFactory.create(dataEventBus, chatBadgeStore2, settingConfigStore, friendsModule);
  }

  /**
   * Each call gives a new interactor with its own ChatBadgeStore2 and LoginSessionManager;
   * createChatSettingPresenter calls this once per presenter.
   */
  private ChatSettingInteractor createChatSettingInteractor() {
    NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
    ChatBadgeStore2 chatBadgeStore2 = new ChatBadgeStore2();
    LoginSessionManager loginSessionManager = new LoginSessionManager();
    return new ChatSettingInteractor(dataEventBus, chatBadgeStore2, loginSessionManager);
  }

  /**
   * A fresh LoginPresenter2 per call, backed by UserComponent's LoginStore.
   */
  private LoginPresenter2 createLoginPresenter() {
    LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    return new LoginPresenter2(loginStore);
  }

  /**
   * Injects in two stages, the BaseMembersInjector group and then the BaseActivityMembersInjector
   * group. UserComponent values are fetched one at a time and each is null-checked just before
   * use, so a null at any step throws NullPointerException and leaves the fields set so far
   * already in place. The overlay, common helper, Navigator and TrackingV3Tracker come from cached
   * providers; the login controller, login presenter and track log helper are created fresh.
   */
  private ChatSettingBaseActivity injectChatSettingBaseActivity(
      ChatSettingBaseActivity instance) {
    NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, loadingOverlayProvider.get());
    Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, navigatorProvider.get());
    ClearNotificationInteractor clearNotificationInteractor = userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3TrackerProvider.get());
    LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    // Every activity gets its own controller, built and member-injected by
    // createWhatsappLoginController.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    // injectCommonHelper is called twice with different arguments: first the cached CommonHelper,
    // then a new LoginPresenter2 built from LoginStore.
    BaseActivityMembersInjector.injectCommonHelper(instance, commonHelperProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Runs the same sequence as injectChatSettingBaseActivity for FilePreviewBaseActivity. A change
   * to one sequence must be copied to the other for both activity kinds to receive the same
   * dependencies.
   */
  private FilePreviewBaseActivity injectFilePreviewBaseActivity(FilePreviewBaseActivity instance) {
    NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, loadingOverlayProvider.get());
    Tracker tracker = userComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUser);
    BaseMembersInjector.injectCommonHelper(instance, commonHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, navigatorProvider.get());
    ClearNotificationInteractor clearNotificationInteractor = userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    ActionTracker actionTracker = userComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackingV3TrackerProvider.get());
    LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    ActivityCounter activityCounter = userComponent.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonHelper(instance, commonHelperProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Only the logged-in UserInfo is injected; a null from UserComponent throws before the row is
   * touched.
   */
  private OptionRow injectOptionRowMembers(OptionRow instance) {
    UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
    OptionRowMembersInjector.injectUserInfo(instance, loggedInUser);
    return instance;
  }

  /**
   * Each call makes a new presenter. It gets its own LoginSessionManager, separate from the one
   * inside its ChatSettingInteractor, and an AccountInteractor and a ChatSettingInteractor that
   * each hold a separate ChatBadgeStore2. Event buses and the logged-in user come straight from
   * UserComponent, each null-checked in the order they are fetched.
   */
  private ChatSettingPresenter createChatSettingPresenter() {
    NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
    EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    AccountInteractor accountInteractor = createAccountInteractor();
    ChatSettingInteractor chatSettingInteractor = createChatSettingInteractor();
    LoginSessionManager loginSessionManager = new LoginSessionManager();
    UserInfo loggedInUser = userComponent.loggedInUser();
    Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
    return new ChatSettingPresenter(dataEventBus, uiEventBus, accountInteractor, chatSettingInteractor, loginSessionManager, loggedInUser);
  }

  /**
   * A new presenter per call over UserComponent's UI event bus; injectSearchViewMembers asks for
   * one per ActionBarView2.
   */
  private ActionBarView2.ActionBarPresenter createActionBarPresenter() {
    EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    return new ActionBarView2.ActionBarPresenter(uiEventBus);
  }

  /**
   * New helper per call over LoginStore; used as the track logger on both base activity kinds.
   */
  private TrackLogHelper createTrackLogHelper() {
    LoginStore loginStore = userComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    return new TrackLogHelper(loginStore);
  }

  /**
   * New per call; the shared OkHttpClient and data event bus come from UserComponent and must not
   * be null.
   */
  private FileDownloadInteractor createFileDownloadInteractor() {
    NetworkEventBus dataEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
    OkHttpClient okHttpClient = userComponent.okHttpClient();
    Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
    return new FileDownloadInteractor(dataEventBus, okHttpClient);
  }

  /**
   * ActionBarView2 gets a fresh ActionBarPresenter, while the presenter scope and Navigator are
   * the cached ones. FeatureToggleManager is read last, so if it is null the earlier fields are
   * already set when the exception is thrown.
   */
  private ActionBarView2 injectSearchViewMembers(ActionBarView2 instance) {
    EventBusHelper uiEventBus = userComponent.uiEventBus();
    Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    SearchViewMembersInjector.injectEventBusHelper(instance, uiEventBus);
    SearchViewMembersInjector.injectPresenterScope(instance, presenterScopeProvider.get());
    SearchViewMembersInjector.injectSearchHelper(instance, createActionBarPresenter());
    SearchViewMembersInjector.injectNavigator(instance, navigatorProvider.get());
    FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
    Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
    SearchViewMembersInjector.injectFeatureToggleManager(instance, featureToggleManager);
    return instance;
  }

  /**
   * FilePreviewView gets a new FilePreviewPresenter, and with it a new FileDownloadInteractor, on
   * every call. The scope, action bar controller, activity and overlay are cached per component.
   */
  private FilePreviewView injectFilePreviewView(FilePreviewView instance) {
    FilePreviewInjector.injectPresenterScope(instance, presenterScopeProvider.get());
    FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
    FilePreviewInjector.injectActionBarController(instance, actionBarControllerProvider.get());
    FilePreviewInjector.injectActivity(instance, activityProvider.get());
    FilePreviewInjector.injectLoadingOverlay(instance, loadingOverlayProvider.get());
    return instance;
  }

  @Override
  public void injectActionBarView(ActionBarView2 view) {
    // The view is filled in place; the returned reference is not needed.
    injectSearchViewMembers(view);
  }

  private FilePreviewPresenter createFilePreviewPresenter() {
    // Each presenter owns the download interactor created for it.
    return new FilePreviewPresenter(createFileDownloadInteractor());
  }

  @Override
  public void showFilePreviewer(FilePreviewView view) {
    // Injects the preview view in place through injectFilePreviewView.
    injectFilePreviewView(view);
  }

  @Override
  public void attachActivity(ChatSettingBaseActivity activity) {
    // Injects the activity in place; it should run before the activity reads any of the injected
    // fields.
    injectChatSettingBaseActivity(activity);
  }

  @Override
  public void inject9(MaterialTabView view) {
    // Fills only the shadow helper of the tab view.
    injectMaterialTabView(view);
  }

  @Override
  public void inject10(AvatarView view) {
    // Fills only the Navigator-typed field of the avatar view.
    injectAvatarView(view);
  }

  /** Injects an activity row of the home page: its action handler is this screen's Navigator. */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
  }

  @Override
  public void showFilePreviewPage(FilePreviewBaseActivity activity) {
    // Injects the file preview activity with the same dependencies as the chat setting activity.
    injectFilePreviewBaseActivity(activity);
  }

  @Override
  public void injectOptionRow(OptionRow optionRow) {
    // Fills the row's UserInfo from the logged-in user.
    injectOptionRowMembers(optionRow);
  }

  @Override
  public void inject8(ScamPopupView view) {
    // Gives the popup the cached Navigator.
    injectScamPopupView(view);
  }

  /**
   * Creates the controller from FeatureToggleManager, then fills its remaining fields. Each call
   * yields a new controller, so each base activity instance gets its own.
   */
  private WhatsappLoginReceiveController createWhatsappLoginController() {
    FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
    Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
    WhatsappLoginReceiveController instance = WhatsappLoginReceiveControllerFactory.create(featureToggleManager);
    injectWhatsappLoginController(instance);
    return instance;
  }

  // The controller's dependencies are handed over lazily and resolved on first use.
  private WhatsappLoginReceiveController injectWhatsappLoginController(
      WhatsappLoginReceiveController instance) {
    // Each DoubleCheck.lazy wraps its provider anew, so a cached value belongs to this controller
    // alone; for the interactor and tracking session providers, which are not memoized here, this
    // component adds no sharing between controllers.
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(checkWhatsappUrlInteractorProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(screenTrackerProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(whatsappLoginTrackingSessionProvider));
    return instance;
  }

  @Override
  public void attachView(ChatSettingView view) {
    // Injects the chat setting view in place, including a newly built presenter.
    injectChatSettingView(view);
  }

  /**
   * Every nested provider class below follows this pattern: it holds UserComponent, forwards get()
   * to one of its methods, and throws NullPointerException if that method returns null. None of
   * them caches, so any reuse of instances depends on what UserComponent returns.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final UserComponent userComponent;

    DataEventBusProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public NetworkEventBus get() {
      NetworkEventBus instance = userComponent.dataEventBus();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final UserComponent userComponent;

    WhatsappAuthStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public WhatsappAuthStore get() {
      // Reads the auth store on each get(); used only through CheckWhatsappUrlInteractor's
      // factory.
      WhatsappAuthStore instance = userComponent.whatsappAuthStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class WhatsappUrlApiProvider implements Provider<WhatsappUrlApi> {
    private final UserComponent userComponent;

    WhatsappUrlApiProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public WhatsappUrlApi get() {
      // Reads userComponent.whatsappAuthApi() to supply the WhatsappUrlApi.
      WhatsappUrlApi instance = userComponent.whatsappAuthApi();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final UserComponent userComponent;

    PermissionStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public PermissionRequestStore get() {
      // Feeds PermissionsFactory, whose result is cached, so in practice this is read when the
      // permission service is first built.
      PermissionRequestStore instance = userComponent.permissionStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final UserComponent userComponent;

    LoginStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public LoginStore get() {
      // Used by PermissionsFactory; the create and inject methods instead call
      // userComponent.loginStore() directly.
      LoginStore instance = userComponent.loginStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final UserComponent userComponent;

    InAppUpdateStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public InAppUpdateStore get() {
      // Read by both in-app update factories in initialize.
      InAppUpdateStore instance = userComponent.inAppUpdateStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class ScreenTrackerProvider implements Provider<ScreenTracker> {
    private final UserComponent userComponent;

    ScreenTrackerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ScreenTracker get() {
      // Reads marketingTrackingSession() to supply the ScreenTracker, which reaches the login
      // controller through a Lazy.
      ScreenTracker instance = userComponent.marketingTrackingSession();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final UserComponent userComponent;

    UserLoginStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public UserLoginStore get() {
      // Reaches the login controller only through a Lazy, so it is read on the controller's first
      // use.
      UserLoginStore instance = userComponent.userLoginStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final UserComponent userComponent;

    SettingConfigStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public SettingConfigStore get() {
      // Shared by TrackingV3Factory and the login controller's Lazy; createAccountInteractor calls
      // UserComponent directly instead.
      SettingConfigStore instance = userComponent.settingConfigStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final UserComponent userComponent;

    ActivityTrackerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ActivityTracker get() {
      // Read when the cached in-app update object is first built.
      ActivityTracker instance = userComponent.activityTracker();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Both setters must be called, in any order, before build; calling a setter again replaces the
   * earlier value.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private UserComponent userComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null argument is rejected here with NullPointerException rather than later in build.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the missing class if a setter
     * was skipped. Each build() makes a new component with its own cached providers, so two builds
     * share nothing cached at activity level.
     */
    public ChatSettingScreen build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
      return new ChatSettingComponent(activityModule, userComponent);
    }

    public Builder userComponent(UserComponent userComponent) {
      // A null argument is rejected here with NullPointerException.
      this.userComponent = Preconditions.checkNotNull(userComponent);
      return this;
    }
  }
}
