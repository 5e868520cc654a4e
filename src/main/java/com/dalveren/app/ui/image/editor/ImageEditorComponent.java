/*
 * A Dagger component that wires the image editor screen from an ActivityModule and a parent
 * UserComponent, both given through its Builder. initialize builds one provider per dependency.
 * Activity-module factories are wrapped in DoubleCheck so each yields one instance for the
 * component's life. The small nested providers instead ask the UserComponent on every call and
 * reject null. Each public ImageEditorInjector method forwards to a private helper that fills the
 * target's fields through the members injectors, taking user-level objects straight from
 * userComponent and screen-level ones from the providers. Presenters, helpers and the WhatsApp
 * controller are built new for each injection.
 */
package com.dalveren.app.ui.image.editor;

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
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerFactory;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerMembersInjector;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSession;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSessionFactory;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.actionbar.SearchViewMembersInjector;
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
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ImageEditorComponent
  implements ImageEditorInjector
{
  /**
   * Yields a Navigator. DoubleCheck makes it one instance per component, shared by getAppUtil, the
   * activities, the action bar, the avatar and the scam popup.
   */
  private Provider<Navigator> userSessionProvider;
  private Provider<PresenterScope> utilProvider;
  private Provider<ShadowLayout> dialogProvider;
  private Provider<LoginStore> loginStoreProvider;
  private Provider<PermissionRequestStore> permissionStoreProvider;
  private Provider<PermissionService> permissionsManagerProvider;
  private Provider<Activity> activityProvider;
  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;
  private Provider<ActivityTracker> activityTrackerProvider;
  private Provider<ShopeeInAppUpdate> inAppUpdateProvider;
  private Provider<ShopeeInAppUpdateProvider> shopeeInAppUpdateProvider;
  private Provider<ActionBarController> actionBarProvider;
  /**
   * Yields the LoadingOverlay shared by the activities' common view, the editor fragment's
   * navigator and the file preview helper.
   */
  private Provider<LoadingOverlay> navigatorProvider;
  private Provider<NetworkEventBus> dataEventBusProvider;
  /**
   * The one CommonHelper goes into both the base common-helper slot and the common-controller slot
   * of each activity injected here.
   */
  private Provider<CommonHelper> dialogManagerProvider;
  private Provider<SettingConfigStore> settingConfigStoreProvider;
  private Provider<TrackingV3Tracker> actionTrackerProvider;
  private Provider<WhatsappUrlApi> whatsappAuthApiProvider;
  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;
  private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;
  private Provider<ScreenTracker> marketingTrackingSessionProvider;
  private Provider<UserLoginStore> userLoginStoreProvider;
  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;
  /**
   * Parent component for user-level objects. The helpers read it directly, and every read is
   * checked for null, so a missing object throws NullPointerException with the message shown.
   */
  private final UserComponent userComponent;
  
  /**
   * Only reached through Builder.build, which has already checked that both arguments are
   * non-null.
   */
  private ImageEditorComponent(ActivityModule paramActivityModule, UserComponent paramUserComponent)
  {
    userComponent = paramUserComponent;
    // Must run before any inject or getter call, since all of them dereference the provider fields
    // it fills.
    initialize(paramActivityModule, paramUserComponent);
  }
  
  public static Builder newBuilder()
  {
    return new Builder();
  }
  
  /**
   * Sets the avatar's image loader helper to the component's shared Navigator.
   */
  private AvatarView injectAvatar(AvatarView paramAvatarView)
  {
    AvatarViewMembersInjector.injectImageLoaderHelper(paramAvatarView, userSessionProvider.get());
    return paramAvatarView;
  }
  
  /**
   * Builds a new interactor on each call from the user component's data event bus and OkHttp
   * client. A null from either of those calls throws before the interactor is made.
   */
  private FileDownloadInteractor createFileDownloadInteractor()
  {
    NetworkEventBus localNetworkEventBus = userComponent.dataEventBus();
    Preconditions.checkNotNull(localNetworkEventBus, "Cannot return null from a non-@Nullable component method");
    OkHttpClient localOkHttpClient = userComponent.okHttpClient();
    Preconditions.checkNotNull(localOkHttpClient, "Cannot return null from a non-@Nullable component method");
    return new FileDownloadInteractor(localNetworkEventBus, localOkHttpClient);
  }
  
  /**
   * Not cached, so each FilePreviewView gets its own presenter over its own download interactor.
   */
  private FilePreviewPresenter createFilePreviewPresenter()
  {
    return new FilePreviewPresenter(createFileDownloadInteractor());
  }
  
  private ScamPopupView injectScamProductDependencies(ScamPopupView paramScamPopupView)
  {
    ScamPopupMembersInjector.injectHelper(paramScamPopupView, userSessionProvider.get());
    return paramScamPopupView;
  }
  
  /**
   * A new LoginPresenter2 per call over the user's LoginStore. It fills the activity's
   * BaseActivity common-helper slot.
   */
  private LoginPresenter2 createLoginStateHolder()
  {
    LoginStore localLoginStore = userComponent.loginStore();
    Preconditions.checkNotNull(localLoginStore, "Cannot return null from a non-@Nullable component method");
    return new LoginPresenter2(localLoginStore);
  }
  
  private MaterialTabView injectMaterialTabViewDependencies(MaterialTabView paramMaterialTabView)
  {
    MaterialTabViewMembersInjector.injectShadowHelper(paramMaterialTabView, dialogProvider.get());
    return paramMaterialTabView;
  }
  
  /**
   * Creates the controller through its factory with the feature toggle manager. It then fills the
   * controller's lazy fields through injectWhatsappController before returning it, so each
   * activity injection gets a separate, ready controller.
   */
  private WhatsappLoginReceiveController createWhatsappLoginReceiveController()
  {
    WhatsappLoginReceiveController localWhatsappLoginReceiveController = WhatsappLoginReceiveControllerFactory.create(Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    injectWhatsappController(localWhatsappLoginReceiveController);
    return localWhatsappLoginReceiveController;
  }
  
  private OptionRow injectOptionRowDependencies(OptionRow paramOptionRow)
  {
    // Throws if the user component returns no logged-in user object.
    OptionRowMembersInjector.injectUserInfo(paramOptionRow, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return paramOptionRow;
  }
  
  /**
   * A new TrackLogHelper per call over the same LoginStore that the login presenter uses.
   */
  private TrackLogHelper createTrackLogger()
  {
    LoginStore localLoginStore = userComponent.loginStore();
    Preconditions.checkNotNull(localLoginStore, "Cannot return null from a non-@Nullable component method");
    return new TrackLogHelper(localLoginStore);
  }
  
  /**
   * Order matters: each provider is built after the ones passed into it. loginStoreProvider and
   * permissionStoreProvider come before permissionsManagerProvider. activityProvider,
   * inAppUpdateStoreProvider and activityTrackerProvider come before inAppUpdateProvider, which in
   * turn feeds shopeeInAppUpdateProvider. Moving a line above its inputs would pass null into a
   * factory.
   */
  private void initialize(ActivityModule paramActivityModule, UserComponent paramUserComponent)
  {
    // DoubleCheck.provider memoises the factory: the first get() creates the object and later
    // calls return that same instance.
    userSessionProvider = DoubleCheck.provider(UtilFactory.create(paramActivityModule));
    utilProvider = DoubleCheck.provider(UtilServiceFactory.create(paramActivityModule));
    dialogProvider = DoubleCheck.provider(CommonUiHelperFactory.create(paramActivityModule));
    // Not wrapped in DoubleCheck, so each get() asks the user component again and the lifetime is
    // whatever it gives.
    loginStoreProvider = new LoginStoreProvider(paramUserComponent);
    permissionStoreProvider = new PermissionStoreProvider(paramUserComponent);
    permissionsManagerProvider = DoubleCheck.provider(PermissionsFactory.create(paramActivityModule, loginStoreProvider, permissionStoreProvider));
    activityProvider = DoubleCheck.provider(ActivityFactory.create(paramActivityModule));
    inAppUpdateStoreProvider = new InAppUpdateStoreProvider(paramUserComponent);
    activityTrackerProvider = new ActivityTrackerProvider(paramUserComponent);
    inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(paramActivityModule, activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));
    shopeeInAppUpdateProvider = DoubleCheck.provider(InAppUpdateProviderFactory.create(paramActivityModule, inAppUpdateProvider, inAppUpdateStoreProvider));
    actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(paramActivityModule));
    navigatorProvider = DoubleCheck.provider(CommonUiFactory.create(paramActivityModule));
    dataEventBusProvider = new DataEventBusProvider(paramUserComponent);
    dialogManagerProvider = DoubleCheck.provider(CommonControllerFactory.create(paramActivityModule, dataEventBusProvider));
    settingConfigStoreProvider = new SettingConfigStoreProvider(paramUserComponent);
    actionTrackerProvider = DoubleCheck.provider(TrackingV3Factory.create(paramActivityModule, settingConfigStoreProvider));
    whatsappAuthApiProvider = new WhatsappAuthApiProvider(paramUserComponent);
    whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(paramUserComponent);
    // Not wrapped in DoubleCheck here, unlike the activity-module providers above. The WhatsApp
    // controller reaches it only through a Lazy.
    authInteractorProvider = AuthInteractorFactory.create(dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);
    marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(paramUserComponent);
    userLoginStoreProvider = new UserLoginStoreProvider(paramUserComponent);
    // Gets the memoised actionTrackerProvider, the same TrackingV3Tracker provider that activities
    // are injected from.
    whatsappLoginTrackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(actionTrackerProvider);
  }
  
  /**
   * A new presenter per call over the UI event bus. It serves as the action bar's search helper.
   */
  private ActionBarView2.ActionBarPresenter createActionBarEventListener()
  {
    EventBusHelper localEventBusHelper = userComponent.uiEventBus();
    Preconditions.checkNotNull(localEventBusHelper, "Cannot return null from a non-@Nullable component method");
    return new ActionBarView2.ActionBarPresenter(localEventBusHelper);
  }
  
  /**
   * Mixes per-call and shared objects. The ActionBarPresenter is new for each view, while
   * PresenterScope and Navigator come from memoised providers and so are the same instances the
   * activity holds.
   */
  private ActionBarView2 injectActionBarDependencies(ActionBarView2 paramActionBarView2)
  {
    EventBusHelper localEventBusHelper = userComponent.uiEventBus();
    Preconditions.checkNotNull(localEventBusHelper, "Cannot return null from a non-@Nullable component method");
    SearchViewMembersInjector.injectEventBusHelper(paramActionBarView2, localEventBusHelper);
    SearchViewMembersInjector.injectPresenterScope(paramActionBarView2, utilProvider.get());
    SearchViewMembersInjector.injectSearchHelper(paramActionBarView2, createActionBarEventListener());
    SearchViewMembersInjector.injectNavigator(paramActionBarView2, userSessionProvider.get());
    FeatureToggleManager localFeatureToggleManager = userComponent.featureToggleManager();
    Preconditions.checkNotNull(localFeatureToggleManager, "Cannot return null from a non-@Nullable component method");
    SearchViewMembersInjector.injectFeatureToggleManager(paramActionBarView2, localFeatureToggleManager);
    return paramActionBarView2;
  }
  
  /**
   * Fills the BaseMembersInjector fields first and the BaseActivityMembersInjector fields after.
   * Each user-level object is null-checked just before use, so a missing one aborts injection
   * partway and leaves the earlier fields already set.
   */
  private ImageEditorActivity injectEditorActivity(ImageEditorActivity paramImageEditorActivity)
  {
    // localObject is reused for every user-level value and cast back to the type each injector
    // expects.
    Object localObject = userComponent.dataEventBus();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(paramImageEditorActivity, (NetworkEventBus)localObject);
    localObject = userComponent.uiEventBus();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(paramImageEditorActivity, (EventBusHelper)localObject);
    localObject = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(paramImageEditorActivity, (LifecycleManager)localObject);
    BaseMembersInjector.injectCommonView(paramImageEditorActivity, navigatorProvider.get());
    localObject = userComponent.tracker();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(paramImageEditorActivity, (Tracker)localObject);
    localObject = userComponent.loggedInUser();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(paramImageEditorActivity, (UserInfo)localObject);
    BaseMembersInjector.injectCommonHelper(paramImageEditorActivity, dialogManagerProvider.get());
    BaseMembersInjector.injectLanguageUtil(paramImageEditorActivity, userSessionProvider.get());
    localObject = userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(paramImageEditorActivity, (ClearNotificationInteractor)localObject);
    localObject = userComponent.actionTracker();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(paramImageEditorActivity, (ActionTracker)localObject);
    // TrackingV3 comes from the component's memoised provider, while the ActionTracker just above
    // comes from the user component.
    BaseMembersInjector.injectTrackingV3(paramImageEditorActivity, actionTrackerProvider.get());
    localObject = userComponent.loginStore();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(paramImageEditorActivity, (LoginStore)localObject);
    // Builds a fresh WhatsappLoginReceiveController with its lazy fields already set.
    BaseMembersInjector.injectWhatsappController(paramImageEditorActivity, createWhatsappLoginReceiveController());
    localObject = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(paramImageEditorActivity, (ActionRequiredCounter)localObject);
    localObject = userComponent.activityCounter();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(paramImageEditorActivity, (ActivityCounter)localObject);
    localObject = userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(paramImageEditorActivity, (ChatBadgeUpdateInteractor)localObject);
    BaseActivityMembersInjector.injectCommonController(paramImageEditorActivity, dialogManagerProvider.get());
    // Both helpers are new per injection, and both read the user's LoginStore.
    BaseActivityMembersInjector.injectCommonHelper(paramImageEditorActivity, createLoginStateHolder());
    BaseActivityMembersInjector.injectTrackLogger(paramImageEditorActivity, createTrackLogger());
    return paramImageEditorActivity;
  }
  
  /**
   * Gives the fragment the Activity from the activity module and the shared LoadingOverlay. Both
   * are memoised, so the fragment sees the same LoadingOverlay the activity was given.
   */
  private ImageEditorFragment injectEditorFragment(ImageEditorFragment paramImageEditorFragment)
  {
    ImageEditorBinder.injectActivity(paramImageEditorFragment, activityProvider.get());
    ImageEditorBinder.injectNavigator(paramImageEditorFragment, navigatorProvider.get());
    return paramImageEditorFragment;
  }
  
  /**
   * All of these are shared per component except the presenter, which is new for each view along
   * with its FileDownloadInteractor.
   */
  private FilePreviewView injectFilePreviewView(FilePreviewView paramFilePreviewView)
  {
    FilePreviewInjector.injectAppUtils(paramFilePreviewView, utilProvider.get());
    FilePreviewInjector.injectPresenter(paramFilePreviewView, createFilePreviewPresenter());
    FilePreviewInjector.injectActionBar(paramFilePreviewView, actionBarProvider.get());
    FilePreviewInjector.injectActivity(paramFilePreviewView, activityProvider.get());
    FilePreviewInjector.injectHelper(paramFilePreviewView, navigatorProvider.get());
    return paramFilePreviewView;
  }
  
  /**
   * Same steps as injectEditorActivity, applied to a FilePreviewBaseActivity. Changes to the
   * base-activity wiring need making in both.
   */
  private FilePreviewBaseActivity injectFilePreviewActivityDependencies(FilePreviewBaseActivity paramFilePreviewBaseActivity)
  {
    Object localObject = userComponent.dataEventBus();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(paramFilePreviewBaseActivity, (NetworkEventBus)localObject);
    localObject = userComponent.uiEventBus();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(paramFilePreviewBaseActivity, (EventBusHelper)localObject);
    localObject = userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(paramFilePreviewBaseActivity, (LifecycleManager)localObject);
    BaseMembersInjector.injectCommonView(paramFilePreviewBaseActivity, navigatorProvider.get());
    localObject = userComponent.tracker();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(paramFilePreviewBaseActivity, (Tracker)localObject);
    localObject = userComponent.loggedInUser();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(paramFilePreviewBaseActivity, (UserInfo)localObject);
    BaseMembersInjector.injectCommonHelper(paramFilePreviewBaseActivity, dialogManagerProvider.get());
    BaseMembersInjector.injectLanguageUtil(paramFilePreviewBaseActivity, userSessionProvider.get());
    localObject = userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(paramFilePreviewBaseActivity, (ClearNotificationInteractor)localObject);
    localObject = userComponent.actionTracker();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(paramFilePreviewBaseActivity, (ActionTracker)localObject);
    BaseMembersInjector.injectTrackingV3(paramFilePreviewBaseActivity, actionTrackerProvider.get());
    localObject = userComponent.loginStore();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(paramFilePreviewBaseActivity, (LoginStore)localObject);
    BaseMembersInjector.injectWhatsappController(paramFilePreviewBaseActivity, createWhatsappLoginReceiveController());
    localObject = userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(paramFilePreviewBaseActivity, (ActionRequiredCounter)localObject);
    localObject = userComponent.activityCounter();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(paramFilePreviewBaseActivity, (ActivityCounter)localObject);
    localObject = userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(localObject, "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(paramFilePreviewBaseActivity, (ChatBadgeUpdateInteractor)localObject);
    BaseActivityMembersInjector.injectCommonController(paramFilePreviewBaseActivity, dialogManagerProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(paramFilePreviewBaseActivity, createLoginStateHolder());
    BaseActivityMembersInjector.injectTrackLogger(paramFilePreviewBaseActivity, createTrackLogger());
    return paramFilePreviewBaseActivity;
  }
  
  /**
   * Wraps each provider in DoubleCheck.lazy, so nothing is fetched until the controller first
   * calls get() on that Lazy, and later calls return the first value. Each call makes new
   * wrappers, so that caching is per controller.
   */
  private WhatsappLoginReceiveController injectWhatsappController(WhatsappLoginReceiveController paramWhatsappLoginReceiveController)
  {
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(paramWhatsappLoginReceiveController, DoubleCheck.lazy(authInteractorProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(paramWhatsappLoginReceiveController, DoubleCheck.lazy(marketingTrackingSessionProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(paramWhatsappLoginReceiveController, DoubleCheck.lazy(userLoginStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(paramWhatsappLoginReceiveController, DoubleCheck.lazy(settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(paramWhatsappLoginReceiveController, DoubleCheck.lazy(whatsappLoginTrackingSessionProvider));
    return paramWhatsappLoginReceiveController;
  }
  
  /**
   * This and the public injector methods below each forward to one private helper and discard the
   * returned target.
   */
  @Override
  public final void inject9(MaterialTabView paramMaterialTabView)
  {
    injectMaterialTabViewDependencies(paramMaterialTabView);
  }
  
  @Override
  public final void injectOptionRow(OptionRow paramOptionRow)
  {
    injectOptionRowDependencies(paramOptionRow);
  }
  
  @Override
  public final void inject(ImageEditorFragment paramImageEditorFragment)
  {
    injectEditorFragment(paramImageEditorFragment);
  }
  
  @Override
  public final void inject10(AvatarView paramAvatarView)
  {
    injectAvatar(paramAvatarView);
  }
  
  /** Injects an activity row of the home page: its action handler is this screen's Navigator. */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
  }
  
  /**
   * Returns the same memoised Navigator that the views and activities are injected with.
   */
  @Override
  public final Navigator getAppUtil()
  {
    return userSessionProvider.get();
  }
  
  @Override
  public final void inject8(ScamPopupView paramScamPopupView)
  {
    injectScamProductDependencies(paramScamPopupView);
  }
  
  /**
   * Memoised: every call returns the instance made on the first, which is built from the activity
   * module, the ShopeeInAppUpdate provider and the in-app update store.
   */
  @Override
  public final ShopeeInAppUpdateProvider getInAppUpdateProvider()
  {
    return shopeeInAppUpdateProvider.get();
  }
  
  /**
   * Memoised: the first call builds it from the activity module and the login and permission
   * stores, and later calls return that instance.
   */
  @Override
  public final PermissionService getPermissionsHandler()
  {
    return permissionsManagerProvider.get();
  }
  
  @Override
  public final void showFilePreviewPage(FilePreviewBaseActivity paramFilePreviewBaseActivity)
  {
    injectFilePreviewActivityDependencies(paramFilePreviewBaseActivity);
  }
  
  @Override
  public final void showFilePreviewer(FilePreviewView paramFilePreviewView)
  {
    injectFilePreviewView(paramFilePreviewView);
  }
  
  @Override
  public final void inject(ImageEditorActivity paramImageEditorActivity)
  {
    injectEditorActivity(paramImageEditorActivity);
  }
  
  @Override
  public final void injectActionBarView(ActionBarView2 paramActionBarView2)
  {
    injectActionBarDependencies(paramActionBarView2);
  }
  
  /**
   * Adapts one UserComponent method to a Provider. get() asks the user component anew each time
   * and throws NullPointerException on null. It feeds InAppUpdateFactory.
   */
  private static class ActivityTrackerProvider
    implements Provider<ActivityTracker>
  {
    private final UserComponent component;
    
    ActivityTrackerProvider(UserComponent paramUserComponent)
    {
      component = paramUserComponent;
    }
    
    @Override
    public ActivityTracker get()
    {
      ActivityTracker localActivityTracker = component.activityTracker();
      Preconditions.checkNotNull(localActivityTracker, "Cannot return null from a non-@Nullable component method");
      return localActivityTracker;
    }
  }
  
  /**
   * Both setters must be called before build. Each setter rejects null at once, and build throws
   * IllegalStateException if either is still unset.
   */
  public static final class Builder
  {
    private ActivityModule activity;
    private UserComponent userComponent;
    
    public Builder setActivity(ActivityModule paramActivityModule)
    {
      activity = Preconditions.checkNotNull(paramActivityModule);
      return this;
    }
    
    /**
     * Each call returns a new component with its own memoised providers, so nothing is shared
     * between two builds.
     */
    public ImageEditorInjector build()
    {
      Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
      Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
      return new ImageEditorComponent(activity, userComponent);
    }
    
    public Builder setUserComponent(UserComponent paramUserComponent)
    {
      userComponent = Preconditions.checkNotNull(paramUserComponent);
      return this;
    }
    
    /**
     * Private, so a Builder is only obtained through newBuilder.
     */
    private Builder() {}
  }
  
  /**
   * Fetches the data event bus on each get(). It feeds both CommonControllerFactory and
   * AuthInteractorFactory.
   */
  private static class DataEventBusProvider
    implements Provider<NetworkEventBus>
  {
    private final UserComponent component;
    
    DataEventBusProvider(UserComponent paramUserComponent)
    {
      component = paramUserComponent;
    }
    
    @Override
    public NetworkEventBus get()
    {
      NetworkEventBus localNetworkEventBus = component.dataEventBus();
      Preconditions.checkNotNull(localNetworkEventBus, "Cannot return null from a non-@Nullable component method");
      return localNetworkEventBus;
    }
  }
  
  /**
   * Fetches the in-app update store on each get(). It feeds both InAppUpdateFactory and
   * InAppUpdateProviderFactory.
   */
  private static class InAppUpdateStoreProvider
    implements Provider<InAppUpdateStore>
  {
    private final UserComponent component;
    
    InAppUpdateStoreProvider(UserComponent paramUserComponent)
    {
      component = paramUserComponent;
    }
    
    @Override
    public InAppUpdateStore get()
    {
      InAppUpdateStore localInAppUpdateStore = component.inAppUpdateStore();
      Preconditions.checkNotNull(localInAppUpdateStore, "Cannot return null from a non-@Nullable component method");
      return localInAppUpdateStore;
    }
  }
  
  /**
   * Only feeds PermissionsFactory. The helpers above call userComponent.loginStore() directly
   * instead.
   */
  private static class LoginStoreProvider
    implements Provider<LoginStore>
  {
    private final UserComponent component;
    
    LoginStoreProvider(UserComponent paramUserComponent)
    {
      component = paramUserComponent;
    }
    
    @Override
    public LoginStore get()
    {
      LoginStore localLoginStore = component.loginStore();
      Preconditions.checkNotNull(localLoginStore, "Cannot return null from a non-@Nullable component method");
      return localLoginStore;
    }
  }
  
  /**
   * Reached only through the Lazy given to the WhatsApp controller's tracker factory.
   */
  private static class MarketingTrackingSessionProvider
    implements Provider<ScreenTracker>
  {
    private final UserComponent component;
    
    MarketingTrackingSessionProvider(UserComponent paramUserComponent)
    {
      component = paramUserComponent;
    }
    
    @Override
    public ScreenTracker get()
    {
      ScreenTracker localScreenTracker = component.marketingTrackingSession();
      Preconditions.checkNotNull(localScreenTracker, "Cannot return null from a non-@Nullable component method");
      return localScreenTracker;
    }
  }
  
  /**
   * Fetches the permission request store on each get(). It feeds PermissionsFactory.
   */
  private static class PermissionStoreProvider
    implements Provider<PermissionRequestStore>
  {
    private final UserComponent component;
    
    PermissionStoreProvider(UserComponent paramUserComponent)
    {
      component = paramUserComponent;
    }
    
    @Override
    public PermissionRequestStore get()
    {
      PermissionRequestStore localPermissionRequestStore = component.permissionStore();
      Preconditions.checkNotNull(localPermissionRequestStore, "Cannot return null from a non-@Nullable component method");
      return localPermissionRequestStore;
    }
  }
  
  /**
   * Shared by TrackingV3Factory and the WhatsApp controller's lazy setting store.
   */
  private static class SettingConfigStoreProvider
    implements Provider<SettingConfigStore>
  {
    private final UserComponent component;
    
    SettingConfigStoreProvider(UserComponent paramUserComponent)
    {
      component = paramUserComponent;
    }
    
    @Override
    public SettingConfigStore get()
    {
      SettingConfigStore localSettingConfigStore = component.settingConfigStore();
      Preconditions.checkNotNull(localSettingConfigStore, "Cannot return null from a non-@Nullable component method");
      return localSettingConfigStore;
    }
  }
  
  /**
   * Reached only through the Lazy given to the WhatsApp controller.
   */
  private static class UserLoginStoreProvider
    implements Provider<UserLoginStore>
  {
    private final UserComponent component;
    
    UserLoginStoreProvider(UserComponent paramUserComponent)
    {
      component = paramUserComponent;
    }
    
    @Override
    public UserLoginStore get()
    {
      UserLoginStore localUserLoginStore = component.userLoginStore();
      Preconditions.checkNotNull(localUserLoginStore, "Cannot return null from a non-@Nullable component method");
      return localUserLoginStore;
    }
  }
  
  /**
   * Feeds AuthInteractorFactory together with the data event bus and the WhatsApp auth store.
   */
  private static class WhatsappAuthApiProvider
    implements Provider<WhatsappUrlApi>
  {
    private final UserComponent component;
    
    WhatsappAuthApiProvider(UserComponent paramUserComponent)
    {
      component = paramUserComponent;
    }
    
    @Override
    public WhatsappUrlApi get()
    {
      WhatsappUrlApi localWhatsappUrlApi = component.whatsappAuthApi();
      Preconditions.checkNotNull(localWhatsappUrlApi, "Cannot return null from a non-@Nullable component method");
      return localWhatsappUrlApi;
    }
  }
  
  /**
   * Feeds AuthInteractorFactory. Each get() asks the user component again.
   */
  private static class WhatsappAuthStoreProvider
    implements Provider<WhatsappAuthStore>
  {
    private final UserComponent component;
    
    WhatsappAuthStoreProvider(UserComponent paramUserComponent)
    {
      component = paramUserComponent;
    }
    
    @Override
    public WhatsappAuthStore get()
    {
      WhatsappAuthStore localWhatsappAuthStore = component.whatsappAuthStore();
      Preconditions.checkNotNull(localWhatsappAuthStore, "Cannot return null from a non-@Nullable component method");
      return localWhatsappAuthStore;
    }
  }
}
