/*
 * Assembles, for one blocked-user chat screen, the objects that screen's views, activities and
 * presenters need, and writes them into instances handed to its inject methods. Objects tied to
 * the screen come from the ActivityModule and are memoized with Dagger's DoubleCheck, so every
 * injection through one instance of this class shares them. User-wide objects are read from the
 * UserComponent each time they are needed, and each is null-checked as it arrives. Presenters,
 * interactors and controllers are built fresh for each injection. The Builder must receive both
 * sources before build, and the constructor runs initialize once.
 */
package com.dalveren.app.ui.chat2.block;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionService;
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
import com.dalveren.app.data.store.ChatStoreFactory;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.chat.PerformBlockAdsInteractor;
import com.dalveren.app.domain.interactor.chat.CheckUserBlockAdsInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.tracking.ScreenTracker;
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
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * State is fixed once the constructor returns: one UserComponent plus provider fields that
 * initialize assigns and nothing reassigns later.
 */
public final class ChatBlockInjectorImpl implements BlockedUserComponent {
  /**
   * Read directly by every create and populate method at injection time, so a later change in what
   * the component returns shows up in later injections.
   */
  private final UserComponent userComponent;

  /**
   * Holds a Navigator, not an image loader, memoized so getAppUtil and every view injector share
   * one instance.
   */
  private Provider<Navigator> imageLoaderProvider;

  /**
   * Memoized PresenterScope, handed to the action bar, file preview and blocked-user list views.
   */
  private Provider<PresenterScope> utilsProvider;

  /**
   * Memoized ShadowLayout, used only to inject MaterialTabView.
   */
  private Provider<ShadowLayout> materialTabProvider;

  private Provider<LoginStore> loginStoreProvider;

  private Provider<PermissionRequestStore> permissionStoreProvider;

  private Provider<PermissionService> permissionCheckerProvider;

  /**
   * Memoized Activity from the module, handed to the file preview view and the blocked-user list.
   */
  private Provider<Activity> activityProvider;

  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  private Provider<ActivityTracker> activityTrackerProvider;

  /**
   * Feeds only inAppUpdateAddonProvider, so its instance is created when getInAppUpdateProvider
   * first asks for the addon.
   */
  private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

  private Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;

  private Provider<ActionBarController> actionBarProvider;

  /**
   * Holds the memoized LoadingOverlay that both activity injectors and both list/preview views
   * receive.
   */
  private Provider<LoadingOverlay> commonUtilsProvider;

  private Provider<NetworkEventBus> dataEventBusProvider;

  /**
   * Memoized CommonHelper; each activity injection writes this same instance through two different
   * injectors.
   */
  private Provider<CommonHelper> dialogProvider;

  private Provider<SettingConfigStore> settingConfigStoreProvider;

  private Provider<TrackingV3Tracker> trackerProvider;

  /**
   * The whatsapp API and store providers feed only authInteractorProvider and are never read
   * anywhere else here.
   */
  private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  /**
   * Not wrapped in DoubleCheck here, so whether repeated get calls share one interactor depends on
   * AuthInteractorFactory.
   */
  private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;

  private Provider<ScreenTracker> marketingTrackingSessionProvider;

  private Provider<UserLoginStore> userLoginStoreProvider;

  /**
   * Also not memoized here; it draws on the memoized TrackingV3Tracker.
   */
  private Provider<WhatsappLoginTrackingSession> whatsappTrackingSessionProvider;

  /**
   * Reachable only through the Builder, which has already rejected a null activity or component
   * before this runs.
   */
  private ChatBlockInjectorImpl(ActivityModule activity, UserComponent userComponent) {
    this.userComponent = userComponent;
    initialize(activity, userComponent);
  }

  public static ChatBlockInjectorImpl.Builder builder() {
    return new ChatBlockInjectorImpl.Builder();
  }

  private LoginPresenter2 createLoginStoreWrapper() {
    // A new LoginPresenter2 on each call; if the component returns a null LoginStore,
    // Preconditions throws NullPointerException with the given message.
    return new LoginPresenter2(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  private AvatarView populateAvatar(AvatarView instance) {
    AvatarViewMembersInjector.injectNavigator(instance, imageLoaderProvider.get());
    return instance;
  }

  private ActionBarView2 populateActionBar(ActionBarView2 instance) {
    // The event bus and feature toggle manager are fetched from the component on this call, not
    // cached.
    SearchViewMembersInjector.injectUiEventBus(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    SearchViewMembersInjector.injectPresenterScope(instance, utilsProvider.get());
    // Each action bar injection gets its own ActionBarPresenter, while the Navigator and
    // PresenterScope are the shared memoized ones.
    SearchViewMembersInjector.injectPresenter(instance, createActionBarPresenter());
    SearchViewMembersInjector.injectNavigator(instance, imageLoaderProvider.get());
    SearchViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Fills the base fields first and the activity-level ones second. If any component getter
   * returns null, the NullPointerException stops the method part way, leaving the fields already
   * written in place.
   */
  private BlockedUserBaseActivity populateChatBlock(BlockedUserBaseActivity instance) {
    BaseMembersInjector.injectDataEventBus(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUiEventBus(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifeCycleManager(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLoadingOverlay(instance, commonUtilsProvider.get());
    // actionTracker() is fetched twice in this method, once for this field and once for
    // injectActionTracker below.
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectNavigator(instance, imageLoaderProvider.get());
    BaseMembersInjector.injectClearNotificationInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectActionTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3Tracker(instance, trackerProvider.get());
    BaseMembersInjector.injectLoginStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    // Each activity gets its own WhatsappLoginReceiveController, so two activities never share one
    // controller or its lazy dependencies.
    BaseMembersInjector.injectWhatsappLoginReceiveController(instance, createWhatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatBadgeUpdateInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    // LoginPresenter2 and TrackLogHelper are also new per activity, but both wrap whatever
    // loginStore() returns at that moment.
    BaseActivityMembersInjector.injectLoginPresenter(instance, createLoginStoreWrapper());
    BaseActivityMembersInjector.injectTrackLogHelper(instance, createTrackLogger());
    return instance;
  }

  private FilePreviewView populateFilePreview(FilePreviewView instance) {
    // A fresh FilePreviewPresenter per view, built on a fresh FileDownloadInteractor; the other
    // four values are the shared memoized ones.
    FilePreviewInjector.injectPresenterScope(instance, utilsProvider.get());
    FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
    FilePreviewInjector.injectActionBarController(instance, actionBarProvider.get());
    FilePreviewInjector.injectActivity(instance, activityProvider.get());
    FilePreviewInjector.injectLoadingOverlay(instance, commonUtilsProvider.get());
    return instance;
  }

  private FilePreviewBaseActivity populateFilePreviewItem(FilePreviewBaseActivity instance) {
    // Runs the same sequence as populateChatBlock, field for field, so a change to one activity's
    // base injection usually belongs in both.
    BaseMembersInjector.injectDataEventBus(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUiEventBus(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifeCycleManager(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLoadingOverlay(instance, commonUtilsProvider.get());
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectNavigator(instance, imageLoaderProvider.get());
    BaseMembersInjector.injectClearNotificationInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectActionTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3Tracker(instance, trackerProvider.get());
    BaseMembersInjector.injectLoginStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappLoginReceiveController(instance, createWhatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatBadgeUpdateInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseActivityMembersInjector.injectLoginPresenter(instance, createLoginStoreWrapper());
    BaseActivityMembersInjector.injectTrackLogHelper(instance, createTrackLogger());
    return instance;
  }

  private ScamPopupView populateScamDialog(ScamPopupView instance) {
    // Only the memoized Navigator is written; the popup gets nothing else from this class.
    ScamPopupMembersInjector.injectNavigator(instance, imageLoaderProvider.get());
    return instance;
  }

  /**
   * A new interactor on every call (the server's block-ads check, kept on the block list's store);
   * it is used only inside createChatInteractor.
   */
  private CheckUserBlockAdsInteractor createChatMessageInteractor() {
    return new CheckUserBlockAdsInteractor(Preconditions.checkNotNull(userComponent.chatApi(), "Cannot return null from a non-@Nullable component method"), ChatStoreFactory.newInstance());
  }

  /**
   * Each call also builds its own block-ads check, so no check interactor is shared
   * between presenters.
   */
  private PerformBlockAdsInteractor createChatInteractor() {
    return new PerformBlockAdsInteractor(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(userComponent.chatApi(), "Cannot return null from a non-@Nullable component method"), createChatMessageInteractor());
  }

  /**
   * Each item view receives the UI event bus and logged-in user from the component, plus the
   * shared Navigator as its router.
   */
  private BlockedUserItemView populateChatBlockView(BlockedUserItemView instance) {
    BlockedUserItemMembersInjector.injectEventBus(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BlockedUserItemMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BlockedUserItemMembersInjector.injectRouter(instance, imageLoaderProvider.get());
    return instance;
  }

  private ActionBarView2.ActionBarPresenter createActionBarPresenter() {
    // Bound to the component's UI event bus, the same bus populateActionBar also writes into the
    // view itself.
    return new ActionBarView2.ActionBarPresenter(Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  private MaterialTabView populateMaterialTab(MaterialTabView instance) {
    // Injecting many tab views hands all of them the one memoized ShadowLayout.
    MaterialTabViewMembersInjector.injectShadowLayout(instance, materialTabProvider.get());
    return instance;
  }

  private LoadBlockUserInteractor createFriendsChatHelper() {
    // A new LoadBlockUserInteractor each call, built from the data event bus, a ChatStoreFactory
    // store and the component's friends module.
    return new LoadBlockUserInteractor(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), ChatStoreFactory.newInstance(), Preconditions.checkNotNull(userComponent.friendsModule(), "Cannot return null from a non-@Nullable component method"));
  }

  private BlockedUserPresenter createChatPresenter() {
    // Each call builds one presenter with two new interactors, and the block-ads one builds a
    // third. Two list injections therefore give two independent presenters with six interactors in
    // all.
    return new BlockedUserPresenter(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), createFriendsChatHelper(), createChatInteractor());
  }

  private BlockedUserListView populateBlockedUserList(BlockedUserListView instance) {
    // The toaster slot receives the PresenterScope and the dialog manager slot the LoadingOverlay,
    // both memoized, alongside a newly built presenter.
    BlockedUserView_MembersInjector.injectToaster(instance, utilsProvider.get());
    BlockedUserView_MembersInjector.injectPresenter(instance, createChatPresenter());
    BlockedUserView_MembersInjector.injectDialogManager(instance, commonUtilsProvider.get());
    BlockedUserView_MembersInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  private OptionRow populateOptionRow(OptionRow instance) {
    // The logged-in user is read from the component when the row is injected; a null result throws
    // before the row gets anything.
    OptionRowMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private TrackLogHelper createTrackLogger() {
    // Bound to the LoginStore returned at this moment, the same source LoginPresenter2 uses.
    return new TrackLogHelper(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  private FileDownloadInteractor createFileDownloadInteractor() {
    // Pairs the data event bus with the component's OkHttpClient, presumably so download results
    // go out on that bus.
    return new FileDownloadInteractor(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
  }

  private FilePreviewPresenter createFilePreviewPresenter() {
    // The presenter's only dependency is its own download interactor, so previews never share
    // download state through this class.
    return new FilePreviewPresenter(createFileDownloadInteractor());
  }

  private WhatsappLoginReceiveController populateWhatsappController(
      WhatsappLoginReceiveController instance) {
    // Each DoubleCheck.lazy wraps the provider so the controller resolves each dependency at most
    // once, on first use, and cached values are never shared with another controller.
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(authInteractorProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(marketingTrackingSessionProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStoreProvider));
    // The setting config and user login store lazies call the component only on first use, so a
    // null there surfaces then rather than at injection.
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(whatsappTrackingSessionProvider));
    return instance;
  }

  private WhatsappLoginReceiveController createWhatsappLoginController() {
    // The factory builds the controller from the feature toggle manager, and
    // populateWhatsappController then fills its lazy fields. It must run before the controller is
    // returned to an activity.
    WhatsappLoginReceiveController whatsappLoginReceiveController = WhatsappLoginReceiveControllerFactory.newInstance(Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    populateWhatsappController(whatsappLoginReceiveController);
    return whatsappLoginReceiveController;
  }

  private void initialize(final ActivityModule activity, final UserComponent userComponent) {
    // Providers are assigned in dependency order: each factory receives the current value of the
    // fields it takes, so a field read here before it is assigned would pass null.
    this.imageLoaderProvider = DoubleCheck.provider(UtilFactory.create(activity));
    this.utilsProvider = DoubleCheck.provider(UtilServiceFactory.create(activity));
    this.materialTabProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activity));
    // The small provider classes below defer each component lookup to get, so initialize itself
    // never calls a component getter.
    this.loginStoreProvider = new LoginStoreProvider(userComponent);
    this.permissionStoreProvider = new PermissionStoreProvider(userComponent);
    // Both store providers are assigned above, because PermissionsFactory takes them here.
    this.permissionCheckerProvider = DoubleCheck.provider(PermissionsFactory.create(activity, loginStoreProvider, permissionStoreProvider));
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activity));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
    this.activityTrackerProvider = new ActivityTrackerProvider(userComponent);
    // Needs activityProvider, inAppUpdateStoreProvider and activityTrackerProvider, all assigned
    // above it.
    this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activity, activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));
    // Wraps the memoized in-app update, so the addon and the update it uses are each created at
    // most once per instance.
    this.inAppUpdateAddonProvider = DoubleCheck.provider(InAppUpdateProviderFactory.create(activity, inAppUpdateProvider, inAppUpdateStoreProvider));
    this.actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activity));
    this.commonUtilsProvider = DoubleCheck.provider(CommonUiFactory.create(activity));
    this.dataEventBusProvider = new DataEventBusProvider(userComponent);
    // Takes the unmemoized data event bus provider, so the memoized CommonHelper receives whatever
    // bus the component returns when it is first built.
    this.dialogProvider = DoubleCheck.provider(CommonControllerFactory.create(activity, dataEventBusProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
    // The tracker is memoized and reused both by activity injection and by the whatsapp tracking
    // session factory below.
    this.trackerProvider = DoubleCheck.provider(TrackingV3Factory.create(activity, settingConfigStoreProvider));
    this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponent);
    this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponent);
    this.authInteractorProvider = AuthInteractorFactory.create(dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);
    this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponent);
    this.userLoginStoreProvider = new UserLoginStoreProvider(userComponent);
    // Must follow trackerProvider, which it takes as input.
    this.whatsappTrackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(trackerProvider);
  }

  /** Injects an activity row of the home page (the host's name for it): its action handler is this screen's Navigator. */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
  }

  @Override
  public Navigator getAppUtil() {
    // Returns the same memoized Navigator that the views and activities receive, so navigation
    // state is shared across this screen.
    return imageLoaderProvider.get();
  }

  @Override
  public PermissionService getPermissionsHandler() {
    // Built once on first call, from the module and the login and permission stores.
    return permissionCheckerProvider.get();
  }

  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    // The first call also builds the ShopeeInAppUpdate underneath; later calls return the same
    // addon.
    return inAppUpdateAddonProvider.get();
  }

  @Override
  public void inject(BlockedUserBaseActivity activity) {
    // The activity's inject methods only delegate; all ordering and null checks live in the
    // populate methods.
    populateChatBlock(activity);
  }

  @Override
  public void injectActionBarView(ActionBarView2 activity) {
    populateActionBar(activity);
  }

  @Override
  public void inject(BlockedUserItemView activity) {
    populateChatBlockView(activity);
  }

  @Override
  public void injectPresenter(BlockedUserListView activity) {
    // Injection here triggers the presenter chain in createChatPresenter, so each call costs three
    // new interactors.
    populateBlockedUserList(activity);
  }

  @Override
  public void inject8(ScamPopupView activity) {
    populateScamDialog(activity);
  }

  @Override
  public void inject9(MaterialTabView view) {
    populateMaterialTab(view);
  }

  @Override
  public void inject10(AvatarView avatarView) {
    populateAvatar(avatarView);
  }

  @Override
  public void injectOptionRow(OptionRow opt) {
    populateOptionRow(opt);
  }

  @Override
  public void showFilePreviewPage(FilePreviewBaseActivity activity) {
    populateFilePreviewItem(activity);
  }

  @Override
  public void showFilePreviewer(FilePreviewView filePreviewView) {
    // The preview view and page both route through here and showFilePreviewPage; only the view
    // gets a FilePreviewPresenter.
    populateFilePreview(filePreviewView);
  }

  /**
   * Collects the two required inputs; each setter may be called again, and the last value wins.
   */
  public static final class Builder {
    private ActivityModule activity;

    private UserComponent userComponent;

    private Builder() {
    }

    public Builder setActivity(ActivityModule activity) {
      // A null argument throws NullPointerException at once, so a half-set builder never holds a
      // null it accepted.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    public ChatBlockInjectorImpl.Builder setUserComponent(
        UserComponent userComponent) {
      this.userComponent = Preconditions.checkNotNull(userComponent);
      return this;
    }

    public BlockedUserComponent build() {
      // An unset ActivityModule or UserComponent fails here with IllegalStateException naming the
      // missing class, before any provider is built.
      Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
      Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
      // Each build call makes a separate instance with its own memoized objects, so two builds
      // from one builder share nothing memoized.
      return new ChatBlockInjectorImpl(activity, userComponent);
    }
  }

  /**
   * Each of these provider classes holds the component and calls one getter on every get, caching
   * nothing.
   */
  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final UserComponent component;

    LoginStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public LoginStore get() {
      // A null from the component throws NullPointerException with this message instead of handing
      // null on.
      return Preconditions.checkNotNull(component.loginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final UserComponent component;

    PermissionStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public PermissionRequestStore get() {
      return Preconditions.checkNotNull(component.permissionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final UserComponent component;

    InAppUpdateStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public InAppUpdateStore get() {
      return Preconditions.checkNotNull(component.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final UserComponent component;

    ActivityTrackerProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public ActivityTracker get() {
      return Preconditions.checkNotNull(component.activityTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Also the bus that CommonControllerFactory and AuthInteractorFactory receive, so they see the
   * component's current bus when they ask.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final UserComponent component;

    DataEventBusProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public NetworkEventBus get() {
      return Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final UserComponent component;

    SettingConfigStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public SettingConfigStore get() {
      return Preconditions.checkNotNull(component.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
    private final UserComponent component;

    WhatsappAuthApiProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public WhatsappUrlApi get() {
      return Preconditions.checkNotNull(component.whatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final UserComponent component;

    WhatsappAuthStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public WhatsappAuthStore get() {
      return Preconditions.checkNotNull(component.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs the tracker factory lazy that each WhatsappLoginReceiveController receives.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final UserComponent component;

    MarketingTrackingSessionProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public ScreenTracker get() {
      return Preconditions.checkNotNull(component.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final UserComponent component;

    UserLoginStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public UserLoginStore get() {
      // Read through a DoubleCheck.lazy, so a controller calls this at most once, on first use of
      // the store.
      return Preconditions.checkNotNull(component.userLoginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
