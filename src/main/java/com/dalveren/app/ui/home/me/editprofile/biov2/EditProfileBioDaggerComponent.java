/*
 * Wires the bio editing screen's activities, views and nickname presenter to their dependencies,
 * which come from a UserComponent and an ActivityModule supplied through the nested builder.
 * build() checks that all five inputs are set. The constructor stores four of them, and
 * initialize() turns the rest into Provider fields. Fields wrapped in DoubleCheck resolve once per
 * component, while the small UserComponent adapters at the end query it again on every get(). The
 * inject and show methods fill instances the caller already made through static members-injector
 * helpers, and the build methods assemble new objects on each call. Every value read from
 * UserComponent goes through Preconditions.checkNotNull, so a null there throws
 * NullPointerException at the moment it is read.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.util.PresenterScope;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.dalveren.app.activity.ActionBarFactory;
import com.dalveren.app.activity.ActivityFactory;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.CommonControllerFactory;
import com.dalveren.app.activity.CommonUiFactory;
import com.dalveren.app.activity.CommonUiHelperFactory;
import com.dalveren.app.activity.InAppUpdateFactory;
import com.dalveren.app.activity.InAppUpdateProviderFactory;
import com.dalveren.app.activity.OrderApiFactory;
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
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.UpdateUserProfileInteractor;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.network.http.api.UserAccountApi;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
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
import com.dalveren.app.ui.common.LoginPresenter2;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.MaterialTabViewMembersInjector;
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
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Dagger component for the bio editing screen.
 */
public final class EditProfileBioDaggerComponent implements EditProfileBioComponent {
  /**
   * Not wrapped in DoubleCheck, so each get() goes back to WhatsappLoginTrackingSessionFactory
   * rather than to a cached session. It is read only through DoubleCheck.lazy in
   * injectWhatsappLoginReceiveController, which caches the value per controller.
   */
  private Provider<WhatsappLoginTrackingSession> whatsappTrackingSessionProvider;

  private Provider<Retrofit> retrofitProvider;

  /**
   * Cached for the life of the component by DoubleCheck. buildEditProfileInteractor() resolves it
   * eagerly, so every interactor built by one component receives the same api object.
   */
  private Provider<UserAccountApi> networkApiProvider;

  /**
   * A plain adapter that calls loggedInUser() on each get(). It is handed to
   * UpdateUserProfileInteractor as a provider, not as a resolved UserInfo.
   */
  private Provider<UserInfo> userInfoProvider;

  /**
   * Holds the Navigator from UtilFactory. One cached instance serves getAppUtil(),
   * openHomeActivity, both activity injectors and several view injectors.
   */
  private Provider<Navigator> appUtilsProvider;

  /**
   * Holds the PresenterScope from UtilServiceFactory, cached per component. It is injected into
   * the action bar view, the bio view and the file preview view.
   */
  private Provider<PresenterScope> utilHelperProvider;

  /**
   * Cached ShadowLayout that is read only by injectMaterialTabView.
   */
  private Provider<ShadowLayout> tabViewHelperProvider;

  private Provider<LoginStore> loginStoreProvider;

  private Provider<PermissionRequestStore> permissionStoreProvider;

  private Provider<PermissionService> permissionsProvider;

  private Provider<Activity> activityProvider;

  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  private Provider<ActivityTracker> activityTrackerProvider;

  private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

  private Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;

  /**
   * Cached action bar controller, shared by the bio view and the file preview view of one
   * component.
   */
  private Provider<ActionBarController> actionBarHelperProvider;

  /**
   * Cached LoadingOverlay, injected into both activity types, the bio view and the file preview
   * view, so all of them share one overlay per component.
   */
  private Provider<LoadingOverlay> baseHelperProvider;

  private Provider<NetworkEventBus> dataEventBusProvider;

  private Provider<CommonHelper> commonHelperProvider;

  private Provider<SettingConfigStore> settingConfigStoreProvider;

  private Provider<TrackingV3Tracker> trackingProvider;

  private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  /**
   * Uncached. Each controller gets its own Lazy over it, so nothing is resolved until that
   * controller first reads the interactor.
   */
  private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;

  private Provider<ScreenTracker> marketingTrackingSessionProvider;

  private Provider<UserLoginStore> userLoginStoreProvider;

  /**
   * The build and inject methods query this directly on every call, and initialize() also wraps it
   * in the adapter providers declared at the end.
   */
  private final UserComponent userComponent;

  /**
   * Passed unchanged to every EditNicknamePresenter this component creates. It is never read
   * anywhere else.
   */
  private final Parcelable parcelable;

  private final Gson gson;

  private final Resources resources;

  /**
   * Only ComponentBuilder.build() calls this, and only after all five arguments have passed its
   * checks. initialize() works from the parameters, so the fields it sets do not depend on the
   * four assignments above.
   */
  private EditProfileBioDaggerComponent(ActivityModule activityModuleParam, UserComponent userComponentParam, Parcelable parcelableParam, Gson gsonParam, Resources resourcesParam) {
    this.userComponent = userComponentParam;
    this.parcelable = parcelableParam;
    this.gson = gsonParam;
    this.resources = resourcesParam;
    initialize(activityModuleParam, userComponentParam, parcelableParam, gsonParam, resourcesParam);
  }

  /**
   * Each builder can produce components, and every build() result keeps its own DoubleCheck
   * caches, so two components never share a cached Navigator or overlay.
   */
  public static EditProfileBioComponent.EditProfileBioComponentBuilder builder() {
    return new ComponentBuilder();
  }

  /**
   * Builds a new interactor on each call, including a new ChatBadgeStore2 every time. The data
   * event bus, login store and user login store are read from UserComponent now, the api comes
   * from the component cache, and the user info goes in as its provider.
   */
  private UpdateUserProfileInteractor buildEditProfileInteractor() {
    return new UpdateUserProfileInteractor(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), networkApiProvider.get(), userInfoProvider, new ChatBadgeStore2(), Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(userComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * New on each call. It is reached only through buildFilePreviewPresenter, so each file preview
   * view injected gets its own interactor.
   */
  private FileDownloadInteractor buildFileDownloadInteractor() {
    return new FileDownloadInteractor(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A new presenter on each call, built over the UI event bus read at that moment.
   */
  private ActionBarView2.ActionBarPresenter buildActionBarPresenter() {
    return new ActionBarView2.ActionBarPresenter(Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  private FilePreviewPresenter buildFilePreviewPresenter() {
    return new FilePreviewPresenter(buildFileDownloadInteractor());
  }

  /**
   * A new TrackLogHelper per call, over the login store read now.
   */
  private TrackLogHelper buildTrackLogInteractor() {
    return new TrackLogHelper(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A new LoginPresenter2 per call. Each injected activity gets its own.
   */
  private LoginPresenter2 buildLoginStorePresenter() {
    return new LoginPresenter2(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Creates the controller from the feature toggle manager, then fills its lazy fields. Each call
   * returns a distinct controller, so two activities injected by one component never share one.
   */
  private WhatsappLoginReceiveController buildWhatsappLoginReceiveController() {
    WhatsappLoginReceiveController instance = WhatsappLoginReceiveControllerFactory.create(Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    injectWhatsappLoginReceiveController(instance);
    return instance;
  }

  private WhatsappLoginReceiveController injectWhatsappLoginReceiveController(WhatsappLoginReceiveController instance) {
    // DoubleCheck.lazy defers each lookup to the first get() on that Lazy and reuses the value for
    // this controller only. A null from UserComponent therefore surfaces at the controller's first
    // use, not during injection.
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(authInteractorProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(marketingTrackingSessionProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(whatsappTrackingSessionProvider));
    return instance;
  }

  /**
   * Gives a caller-made view the shared PresenterScope and Navigator, but a new ActionBarPresenter
   * on every call.
   */
  private ActionBarView2 injectActionBarView2(ActionBarView2 instance) {
    SearchViewMembersInjector.injectEventBusHelper(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    SearchViewMembersInjector.injectPresenterScope(instance, utilHelperProvider.get());
    SearchViewMembersInjector.injectSearchHelper(instance, buildActionBarPresenter());
    SearchViewMembersInjector.injectNavigator(instance, appUtilsProvider.get());
    SearchViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Reads loggedInUser() at injection time, so the row keeps the user object UserComponent
   * returned at that moment.
   */
  private OptionRow injectOptionRowInstance(OptionRow instance) {
    OptionRowMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ScamPopupView injectScamPopupView(ScamPopupView instance) {
    ScamPopupMembersInjector.injectHelper(instance, appUtilsProvider.get());
    return instance;
  }

  /**
   * Fills the base-class fields and then the base-activity fields. injectFilePreviewBaseActivity
   * writes the same fields from the same sources, so both activity types end up configured alike.
   * For example, injecting two activities through one component gives both the same cached
   * Navigator, CommonHelper and overlay, but a separate login receive controller, LoginPresenter2
   * and TrackLogHelper for each.
   */
  private EditProfileBioActivityV2 injectEditProfileBioActivityV2(EditProfileBioActivityV2 instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, baseHelperProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    // This CommonHelper is cached, so this call and the injectCommonController call below hand
    // over the same object.
    BaseMembersInjector.injectCommonHelper(instance, commonHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, appUtilsProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    // Builds a fresh controller, which reads the feature toggle manager now and the rest lazily.
    BaseMembersInjector.injectWhatsappController(instance, buildWhatsappLoginReceiveController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, commonHelperProvider.get());
    // The field named as a common helper receives a LoginPresenter2 built just for this activity.
    BaseActivityMembersInjector.injectCommonHelper(instance, buildLoginStorePresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, buildTrackLogInteractor());
    return instance;
  }

  /**
   * All five values come from per-component caches, so every bio view injected by one component
   * shares them.
   */
  private EditProfileBioViewV2 injectEditProfileBioViewV2(EditProfileBioViewV2 instance) {
    EditProfileBioViewMembersInjector.injectDialogHelper(instance, baseHelperProvider.get());
    EditProfileBioViewMembersInjector.injectActivity(instance, activityProvider.get());
    EditProfileBioViewMembersInjector.injectPreferences(instance, appUtilsProvider.get());
    EditProfileBioViewMembersInjector.injectActionBar(instance, actionBarHelperProvider.get());
    EditProfileBioViewMembersInjector.injectToaster(instance, utilHelperProvider.get());
    return instance;
  }

  /**
   * Shares the cached helpers, but each view gets a new FilePreviewPresenter and therefore a new
   * FileDownloadInteractor.
   */
  private FilePreviewView injectFilePreviewView(FilePreviewView instance) {
    FilePreviewInjector.injectAppUtils(instance, utilHelperProvider.get());
    FilePreviewInjector.injectPresenter(instance, buildFilePreviewPresenter());
    FilePreviewInjector.injectActionBar(instance, actionBarHelperProvider.get());
    FilePreviewInjector.injectActivity(instance, activityProvider.get());
    FilePreviewInjector.injectHelper(instance, baseHelperProvider.get());
    return instance;
  }

  /**
   * Mirrors injectEditProfileBioActivityV2 field for field, including a fresh controller,
   * LoginPresenter2 and TrackLogHelper for each activity.
   */
  private FilePreviewBaseActivity injectFilePreviewBaseActivity(FilePreviewBaseActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, baseHelperProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, commonHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, appUtilsProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, buildWhatsappLoginReceiveController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, commonHelperProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, buildLoginStorePresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, buildTrackLogInteractor());
    return instance;
  }

  /**
   * Injects the shared Navigator as the avatar's image loader helper.
   */
  private AvatarView injectAvatarView(AvatarView instance) {
    AvatarViewMembersInjector.injectImageLoaderHelper(instance, appUtilsProvider.get());
    return instance;
  }

  /**
   * Injects the cached ShadowLayout as the tab view's shadow helper.
   */
  private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
    MaterialTabViewMembersInjector.injectShadowHelper(instance, tabViewHelperProvider.get());
    return instance;
  }

  /**
   * Order matters here: a factory receives the current value of a provider field, so any field it
   * takes must be assigned on an earlier line. For example, moving the PermissionsFactory line
   * above the login store adapter would pass it null instead of a provider. The DoubleCheck
   * wrappers make a single instance per component, while the bare adapters re-query UserComponent
   * on each get().
   */
  private void initialize(final ActivityModule activityModuleParam,
      final UserComponent userComponentParam, final Parcelable parcelableParam,
      final Gson gsonParam, final Resources resourcesParam) {
    this.appUtilsProvider = DoubleCheck.provider(UtilFactory.create(activityModuleParam));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponentParam);
    this.utilHelperProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
    this.tabViewHelperProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
    this.permissionStoreProvider = new PermissionStoreProvider(userComponentParam);
    this.loginStoreProvider = new LoginStoreProvider(userComponentParam);
    // Needs loginStoreProvider and permissionStoreProvider, both assigned just above.
    this.permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(activityModuleParam, loginStoreProvider, permissionStoreProvider));
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModuleParam));
    this.activityTrackerProvider = new ActivityTrackerProvider(userComponentParam);
    // Needs activityProvider, inAppUpdateStoreProvider and activityTrackerProvider to be assigned
    // already.
    this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModuleParam, activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));
    // Takes the cached in-app update object and the same store adapter as the line above, so it
    // must come after it.
    this.inAppUpdateAddonProvider = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModuleParam, inAppUpdateProvider, inAppUpdateStoreProvider));
    this.actionBarHelperProvider = DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
    this.baseHelperProvider = DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
    this.dataEventBusProvider = new DataEventBusProvider(userComponentParam);
    // Needs dataEventBusProvider, which is set one line earlier.
    this.commonHelperProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModuleParam, dataEventBusProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponentParam);
    // Needs settingConfigStoreProvider. The cached tracker is later shared by the base activity
    // fields and the tracking session factory.
    this.trackingProvider = DoubleCheck.provider(TrackingV3Factory.create(activityModuleParam, settingConfigStoreProvider));
    this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponentParam);
    this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponentParam);
    // Left uncached, so the controller's Lazy is the only layer that holds on to the interactor.
    this.authInteractorProvider = AuthInteractorFactory.create(dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);
    this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponentParam);
    this.userLoginStoreProvider = new UserLoginStoreProvider(userComponentParam);
    // Must follow trackingProvider, whose cached tracker it receives.
    this.whatsappTrackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(trackingProvider);
    this.retrofitProvider = new RetrofitProvider(userComponentParam);
    // Cached, so at most one api object exists per component however often
    // buildEditProfileInteractor runs.
    this.networkApiProvider = DoubleCheck.provider(OrderApiFactory.create(activityModuleParam, retrofitProvider));
    // Assigned last because only buildEditProfileInteractor reads it, and that method runs after
    // construction.
    this.userInfoProvider = new UserInfoProvider(userComponentParam);
  }

  /**
   * Starts nothing itself. It only injects the cached Navigator into the given item view as its
   * action handler.
   */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
  }

  @Override
  public Navigator getAppUtil() {
    return appUtilsProvider.get();
  }

  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    return inAppUpdateAddonProvider.get();
  }

  @Override
  public PermissionService getPermissionsHandler() {
    return permissionsProvider.get();
  }

  @Override
  public void inject(EditProfileBioActivityV2 activity) {
    injectEditProfileBioActivityV2(activity);
  }

  @Override
  public void showFilePreviewPage(FilePreviewBaseActivity activity) {
    injectFilePreviewBaseActivity(activity);
  }

  @Override
  public EditNicknamePresenter getNicknamePresenter() {
    return new EditNicknamePresenter(buildEditProfileInteractor(), parcelable,
            Preconditions.checkNotNull(userComponent.navigator2(), "Cannot return null from a non-@Nullable component method"),
            gson,
            resources,
            Preconditions.checkNotNull(userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject8(ScamPopupView view) {
    injectScamPopupView(view);
  }

  @Override
  public void inject(EditProfileBioViewV2 view) {
    injectEditProfileBioViewV2(view);
  }

  @Override
  public void injectActionBarView(ActionBarView2 view) {
    injectActionBarView2(view);
  }

  @Override
  public void showFilePreviewer(FilePreviewView previewer) {
    injectFilePreviewView(previewer);
  }

  @Override
  public void injectOptionRow(OptionRow row) {
    injectOptionRowInstance(row);
  }

  @Override
  public void inject10(AvatarView view) {
    injectAvatarView(view);
  }

  @Override
  public void inject9(MaterialTabView view) {
    injectMaterialTabView(view);
  }

  /**
   * Collects the five inputs. The short-named methods delegate to the set methods, so both styles
   * share one null check and one field. A later call to the same setter overwrites the earlier
   * value, and calling build() again makes another, separate component.
   */
  private static final class ComponentBuilder implements EditProfileBioComponent.EditProfileBioComponentBuilder {
    private Parcelable parcelable;

    private Gson gson;

    private Resources resources;

    private UserComponent userComponent;

    private ActivityModule activityModule;

    /**
     * Delegates to setExtraData, so the Parcelable lands in the same field either way.
     */
    public ComponentBuilder parcelable(Parcelable parcelable) {
      setExtraData(parcelable);
      return this;
    }

    public ComponentBuilder gson(Gson gson) {
      setGson(gson);
      return this;
    }

    @Override
    public EditProfileBioComponent build() {
      Preconditions.checkBuilderRequirement(parcelable, Parcelable.class);
      Preconditions.checkBuilderRequirement(gson, Gson.class);
      Preconditions.checkBuilderRequirement(resources, Resources.class);
      Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      return new EditProfileBioDaggerComponent(activityModule, userComponent, parcelable, gson, resources);
    }

    public ComponentBuilder activityModule(ActivityModule activityModule) {
      setActivityModule(activityModule);
      return this;
    }

    public ComponentBuilder resources(Resources resources) {
      setResources(resources);
      return this;
    }

    public ComponentBuilder userComponent(UserComponent userComponent) {
      setUserComponent(userComponent);
      return this;
    }

    @Override
    public ComponentBuilder setActivityModule(ActivityModule activityModule) {
      // Rejects null immediately with NullPointerException. Because of this, build() can only
      // report inputs that were never set, not inputs set to null.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    @Override
    public ComponentBuilder setResources(Resources resources) {
      this.resources = Preconditions.checkNotNull(resources);
      return this;
    }

    /**
     * Stores the Parcelable that getNicknamePresenter later passes to each presenter.
     */
    @Override
    public ComponentBuilder setExtraData(Parcelable parcelable) {
      this.parcelable = Preconditions.checkNotNull(parcelable);
      return this;
    }

    @Override
    public ComponentBuilder setGson(Gson gson) {
      this.gson = Preconditions.checkNotNull(gson);
      return this;
    }

    @Override
    public ComponentBuilder setUserComponent(UserComponent userComponent) {
      this.userComponent = Preconditions.checkNotNull(userComponent);
      return this;
    }
  }

  /**
   * Adapts one UserComponent method to Provider without caching: each get() calls
   * inAppUpdateStore() again and throws NullPointerException on null. Both in-app update factories
   * receive this same adapter. The adapters below follow the same pattern, each for a different
   * method.
   */
  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final UserComponent userComponent;

    InAppUpdateStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public InAppUpdateStore get() {
      return Preconditions.checkNotNull(userComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by PermissionsFactory, whose result is cached, so the lookup happens when that
   * cached value is built.
   */
  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final UserComponent userComponent;

    PermissionStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public PermissionRequestStore get() {
      return Preconditions.checkNotNull(userComponent.permissionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Besides PermissionsFactory, the build and inject methods call loginStore() directly rather
   * than through this adapter.
   */
  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final UserComponent userComponent;

    LoginStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public LoginStore get() {
      return Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by CommonControllerFactory and AuthInteractorFactory, and each reaches UserComponent
   * separately through it.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final UserComponent userComponent;

    DataEventBusProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public NetworkEventBus get() {
      return Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passed only to InAppUpdateFactory.
   */
  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final UserComponent userComponent;

    ActivityTrackerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ActivityTracker get() {
      return Preconditions.checkNotNull(userComponent.activityTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read only by the auth interactor, which runs at a controller's first use.
   */
  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final UserComponent userComponent;

    WhatsappAuthStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public WhatsappAuthStore get() {
      return Preconditions.checkNotNull(userComponent.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same consumer as the auth store adapter above, so a null here also surfaces at a controller's
   * first use.
   */
  private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
    private final UserComponent userComponent;

    WhatsappAuthApiProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public WhatsappUrlApi get() {
      return Preconditions.checkNotNull(userComponent.whatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used twice: by TrackingV3Factory under a DoubleCheck, and directly by a controller's Lazy,
   * which caches its own copy.
   */
  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final UserComponent userComponent;

    SettingConfigStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public SettingConfigStore get() {
      return Preconditions.checkNotNull(userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wrapped per controller in DoubleCheck.lazy and injected as the tracker factory.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final UserComponent userComponent;

    MarketingTrackingSessionProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ScreenTracker get() {
      return Preconditions.checkNotNull(userComponent.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wrapped per controller in DoubleCheck.lazy. buildEditProfileInteractor reads userLoginStore()
   * directly instead.
   */
  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final UserComponent userComponent;

    UserLoginStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public UserLoginStore get() {
      return Preconditions.checkNotNull(userComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Only OrderApiFactory receives this, and its result is cached.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final UserComponent userComponent;

    RetrofitProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(userComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates to loggedInUser(). Elsewhere the same method is called directly for OptionRow and
   * the base activity fields.
   */
  private static class UserInfoProvider implements Provider<UserInfo> {
    private final UserComponent userComponent;

    UserInfoProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public UserInfo get() {
      return Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
