/*
 * Supplies dependencies to the React-hosted views, helpers and file-preview screens of one
 * activity. App-wide objects come from a ReactUserComponent and activity-level objects from an
 * ActivityModule. The Builder collects both inputs, the constructor stores the app component, and
 * initialize builds the provider graph once, in an order where each provider exists before it is
 * handed to the next. Each public inject or attach method passes a caller-made object to a private
 * helper, which sets its members from cached providers, objects built fresh for that call, or
 * null-checked app component calls. Providers wrapped with DoubleCheck.provider yield one shared
 * instance per component, so all objects injected by the same component see the same Navigator,
 * PresenterScope, LoadingOverlay and similar activity objects.
 */
package com.dalveren.app.sdk.dagger2;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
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
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.ImageSaveInteractor;
import com.dalveren.app.domain.interactor.ImageSaveInteractorFactory;
import com.dalveren.app.domain.interactor.EventInteractor;
import com.dalveren.app.domain.interactor.EventInteractorFactory;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.helper.BottomSheetClient;
import com.dalveren.app.helper.BottomSheetClientInjector;
import com.dalveren.app.helper.UiEventHelper;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingHelper;
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingHelperMembersInjector;
import com.dalveren.app.react.modules.ui.email.EmailHelper;
import com.dalveren.app.react.modules.ui.email.EmailHelperMembersInjector;
import com.dalveren.app.react.modules.ui.navigator.NavigatorHelper;
import com.dalveren.app.react.modules.ui.navigator.NavigatorHelperMembersInjector;
import com.dalveren.app.react.modules.ui.product.ProductHelper;
import com.dalveren.app.react.modules.ui.product.ProductHelperMembersInjector;
import com.dalveren.app.react.modules.ui.progress.ReactProgressHelper;
import com.dalveren.app.react.modules.ui.progress.ReactProgressHelperMembersInjector;
import com.dalveren.app.react.modules.ui.video.YoutubeVideoHelper;
import com.dalveren.app.react.modules.ui.video.YoutubeVideoHelperMembersInjector;
import com.dalveren.app.react.modules.unused.imagemanager.ImageManagerHelper;
import com.dalveren.app.react.modules.unused.imagemanager.ImageManagerHelperMembersInjector;
import com.dalveren.app.sdk.ReactPageHost;
import com.dalveren.app.sdk.ReactPageHostMembersInjector;
import com.dalveren.app.tracking.ActionTracker;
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
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.home.react.ReactTabViewMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.AppSessionManager;
import com.dalveren.app.util.AppSessionManagerFactory;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.file.FileUploader;
import com.dalveren.app.util.redirect.RedirectHelper;
import com.dalveren.app.util.redirect.RedirectHelperFactory;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Activity-scoped component that injects the React SDK views and modules,
 * taking app-wide dependencies from {@link ReactUserComponent}.
 */
public final class ActivityComponentImpl implements ReactSdkComponent {

  /**
   * Feeds only appSessionManagerProvider. Like the other nested-class providers, it calls the app
   * component on every get and caches nothing.
   */
  private Provider<UserInfo> userInfoProvider;

  /**
   * Read only by the session manager factory in initialize.
   */
  private Provider<UploadManager> uploadManagerProvider;

  private Provider<ActionTracker> actionTrackerProvider;

  /**
   * Not wrapped in DoubleCheck.provider, so this component keeps no shared session manager. Each
   * navigator helper reaches it through its own Lazy.
   */
  private Provider<AppSessionManager> appSessionManagerProvider;

  /**
   * Read only through a Lazy in the page host injection, so the app component is asked for the
   * React instance manager only when the host first needs it.
   */
  private Provider<ReactInstanceManager> reactInstanceManagerProvider;

  /**
   * Supplies the activity's Navigator. Because it is wrapped in DoubleCheck.provider, every view
   * and helper injected by this component gets the same instance.
   */
  private Provider<Navigator> utilHelperProvider;

  /**
   * Supplies the one PresenterScope shared by the action bar, the file preview view and bottom
   * sheet clients.
   */
  private Provider<PresenterScope> toastHelperProvider;

  /**
   * Single ShadowLayout handed to each MaterialTabView injected here.
   */
  private Provider<ShadowLayout> tabViewHelperProvider;

  /**
   * Passed to both the permission factory and the session manager factory. It reads the app
   * component's login store on each get.
   */
  private Provider<LoginStore> loginStoreProvider;

  private Provider<PermissionRequestStore> permissionStoreProvider;

  /**
   * Cached PermissionService built from the module plus the login and permission stores. The same
   * instance goes into ReactPageHost and is returned by getPermissionsHandler.
   */
  private Provider<PermissionService> permissionHelperProvider;

  /**
   * Cached Activity from the module, used by the in-app update factory and the file preview view.
   */
  private Provider<Activity> activityProvider;

  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  private Provider<ActivityTracker> activityTrackerProvider;

  /**
   * Cached in-app update object. It must be assigned before inAppUpdateProviderHolder, whose
   * factory receives this provider.
   */
  private Provider<ShopeeInAppUpdate> shopeeInAppUpdateProvider;

  /**
   * What getInAppUpdateProvider returns; one instance per component.
   */
  private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderHolder;

  private Provider<ActionBarController> actionBarHelperProvider;

  /**
   * Cached LoadingOverlay shared by the progress helper, React tab view, file preview base
   * activity and file preview view.
   */
  private Provider<LoadingOverlay> dialogHelperProvider;

  /**
   * Gives the event bus to the common controller and auth interactor factories, calling the app
   * component each time.
   */
  private Provider<NetworkEventBus> dataEventBusProvider;

  /**
   * Cached CommonHelper. The file preview base activity receives this same object twice, once as
   * common helper and once as common controller.
   */
  private Provider<CommonHelper> alertHelperProvider;

  private Provider<SettingConfigStore> settingConfigStoreProvider;

  /**
   * Cached tracker. It is injected into the file preview base activity and is also the input of
   * the login tracking session factory.
   */
  private Provider<TrackingV3Tracker> trackingV3Provider;

  private Provider<WhatsappUrlApi> whatsappUrlApiProvider;

  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  /**
   * Not cached by this component; the login-receive controller reads it only through a Lazy.
   */
  private Provider<CheckWhatsappUrlInteractor> whatsappAuthInteractorProvider;

  private Provider<ScreenTracker> marketingTrackingSessionProvider;

  private Provider<UserLoginStore> userLoginStoreProvider;

  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;

  /**
   * Separate from the Navigator in utilHelperProvider: this one comes from the app component's
   * navigator2 method.
   */
  private Provider<com.dalveren.navigator.Navigator> navigatorProvider;

  /**
   * Uncached redirect helper source, read lazily by the navigator helper injection.
   */
  private Provider<RedirectHelper> redirectHelperProvider;

  /**
   * Source of app-wide objects. Most private helpers call it directly at injection time rather
   * than going through a provider field.
   */
  private final ReactUserComponent appComponent;

  /**
   * Private, so Builder.build is the only way to create a component, and it always passes two
   * non-null inputs.
   */
  private ActivityComponentImpl(ActivityModule activityModuleParam, ReactUserComponent appComponent) {
    this.appComponent = appComponent;
    // All provider fields stay null until this call returns. The component is therefore usable
    // only after construction completes.
    initialize(activityModuleParam, appComponent);
  }

  /**
   * Builds a new FileUploader on every call from the server manager and the logged-in user. If
   * either is null, a NullPointerException is thrown with the given message.
   */
  private FileUploader createFileHelper() {
    return new FileUploader(Preconditions.checkNotNull(appComponent.serverManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Gives the progress helper the component-wide LoadingOverlay, the same object the other
   * injected views receive.
   */
  private ReactProgressHelper injectProgressView(ReactProgressHelper instance) {
    ReactProgressHelperMembersInjector.injectLoadingDialog(instance, dialogHelperProvider.get());
    return instance;
  }

  /**
   * Sets six members: five straight from the app component and the LoadingOverlay from the cached
   * provider. A null from any app component call throws a NullPointerException, and members set
   * before that point stay set.
   */
  private ReactTabView injectReactTabView(ReactTabView instance) {
    ReactTabViewMembersInjector.injectReactBundles(instance, Preconditions.checkNotNull(appComponent.getReactHost(), "Cannot return null from a non-@Nullable component method"));
    ReactTabViewMembersInjector.injectReactInstanceManager(instance, Preconditions.checkNotNull(appComponent.reactInstanceManager(), "Cannot return null from a non-@Nullable component method"));
    ReactTabViewMembersInjector.injectReactConfig(instance, Preconditions.checkNotNull(appComponent.getReactConfig(), "Cannot return null from a non-@Nullable component method"));
    ReactTabViewMembersInjector.injectCommonUi(instance, dialogHelperProvider.get());
    ReactTabViewMembersInjector.injectPushManager(instance, Preconditions.checkNotNull(appComponent.getLoadPipeline(), "Cannot return null from a non-@Nullable component method"));
    ReactTabViewMembersInjector.injectTracker(instance, Preconditions.checkNotNull(appComponent.getFirebaseTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Gives the scam popup the shared Navigator.
   */
  private ScamPopupView injectScamView(ScamPopupView instance) {
    ScamPopupMembersInjector.injectHelper(instance, utilHelperProvider.get());
    return instance;
  }

  /**
   * Mixes the shared PresenterScope and Navigator with a search presenter made just for this view.
   */
  private ActionBarView2 injectActionBar(ActionBarView2 instance) {
    SearchViewMembersInjector.injectEventBusHelper(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    SearchViewMembersInjector.injectPresenterScope(instance, toastHelperProvider.get());
    // createActionBarPresenter returns a new presenter per action bar, each built on the app's ui
    // event bus.
    SearchViewMembersInjector.injectSearchHelper(instance, createActionBarPresenter());
    SearchViewMembersInjector.injectNavigator(instance, utilHelperProvider.get());
    SearchViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(appComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The launcher member receives the shared Navigator; the setting store comes straight from the
   * app component.
   */
  private YoutubeVideoHelper injectVideoModule(YoutubeVideoHelper instance) {
    YoutubeVideoHelperMembersInjector.injectYoutubeLauncher(instance, utilHelperProvider.get());
    YoutubeVideoHelperMembersInjector.injectSettingStore(instance, Preconditions.checkNotNull(appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets five Lazy members. None of the auth interactor, screen tracker, user login store, setting
   * store or tracking session is fetched until the controller first calls get on it, and each Lazy
   * then keeps the first value it got.
   */
  private WhatsappLoginReceiveController injectWhatsappController(WhatsappLoginReceiveController instance) {
    // The auth interactor provider is unscoped, so each controller built here holds its own Lazy
    // and fetches its own interactor.
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(whatsappAuthInteractorProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(marketingTrackingSessionProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(whatsappLoginTrackingSessionProvider));
    return instance;
  }

  /**
   * createUiHelper builds a new UiEventHelper, and with it a new EventInteractor, for each
   * client. The PresenterScope is the component-wide cached one.
   */
  private BottomSheetClient injectBottomSheetClient(BottomSheetClient instance) {
    BottomSheetClientInjector.injectGateway(instance, createUiHelper());
    // Receives the component-wide PresenterScope.
    BottomSheetClientInjector.injectAccountHelper(instance, toastHelperProvider.get());
    BottomSheetClientInjector.injectSettingConfigStore(instance, Preconditions.checkNotNull(appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
    BottomSheetClientInjector.injectTracker(instance, Preconditions.checkNotNull(appComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BottomSheetClientInjector.injectUserInfo(instance, Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Returns a new presenter on each call; nothing here caches it.
   */
  private ActionBarView2.ActionBarPresenter createActionBarPresenter() {
    return new ActionBarView2.ActionBarPresenter(Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Two app-level members plus the shared Navigator.
   */
  private ProductHelper injectProductModule(ProductHelper instance) {
    ProductHelperMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    ProductHelperMembersInjector.injectTracker(instance, Preconditions.checkNotNull(appComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    ProductHelperMembersInjector.injectNavigator(instance, utilHelperProvider.get());
    return instance;
  }

  /**
   * New LoginPresenter2 on each call, built on the app login store. Only the file preview base
   * activity injection uses it.
   */
  private LoginPresenter2 createLoginPresenter() {
    return new LoginPresenter2(Preconditions.checkNotNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The interactor comes from createEventInteractor, which returns a new ImageSaveInteractor for
   * each email helper.
   */
  private EmailHelper injectEmailModule(EmailHelper instance) {
    EmailHelperMembersInjector.injectInteractor(instance, createEventInteractor());
    return instance;
  }

  /**
   * Builds a new ChatBadgeStore2 each time, so each UiEventHelper has a separate store.
   */
  private EventInteractor createSubscribeInteractor() {
    // Only the store is new on each call; the data event bus passed in is the app component's.
    return EventInteractorFactory.create(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), new ChatBadgeStore2());
  }

  /**
   * New TrackLogHelper on each call, over the app login store.
   */
  private TrackLogHelper createTrackLogPresenter() {
    return new TrackLogHelper(Preconditions.checkNotNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Sets three app-level or shared members, plus a FileUploader that createFileHelper builds for
   * this helper alone.
   */
  private AutomaticSharingHelper injectAutomatedSharing(AutomaticSharingHelper instance) {
    AutomaticSharingHelperMembersInjector.injectTwitterClient(instance, Preconditions.checkNotNull(appComponent.twitterClient(), "Cannot return null from a non-@Nullable component method"));
    AutomaticSharingHelperMembersInjector.injectSessionStore(instance, Preconditions.checkNotNull(appComponent.uiStatusStore(), "Cannot return null from a non-@Nullable component method"));
    AutomaticSharingHelperMembersInjector.injectSharingSettings(instance, utilHelperProvider.get());
    AutomaticSharingHelperMembersInjector.injectFileHelper(instance, createFileHelper());
    return instance;
  }

  /**
   * The controller is created first so the controller inject helper has an instance to fill. The
   * caller gets it back with its Lazy members set.
   */
  private WhatsappLoginReceiveController createWhatsappController() {
    WhatsappLoginReceiveController instance = WhatsappLoginReceiveControllerFactory.create(Preconditions.checkNotNull(appComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    injectWhatsappController(instance);
    return instance;
  }

  private UiEventHelper createUiHelper() {
    return new UiEventHelper(Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"), createSubscribeInteractor());
  }

  /**
   * Sets 19 members in two groups, through BaseMembersInjector and then
   * BaseActivityMembersInjector. A null from any app component call throws and leaves the
   * remaining members unset.
   */
  private FilePreviewBaseActivity injectBaseActivity(FilePreviewBaseActivity instance) {
    BaseMembersInjector.injectDataEventBus(instance, Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUiEventBus(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifeCycleManager(instance, Preconditions.checkNotNull(appComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLoadingOverlay(instance, dialogHelperProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(appComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, alertHelperProvider.get());
    BaseMembersInjector.injectNavigator(instance, utilHelperProvider.get());
    BaseMembersInjector.injectClearNotificationInteractor(instance, Preconditions.checkNotNull(appComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectActionTracker(instance, Preconditions.checkNotNull(appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    BaseMembersInjector.injectLoginStore(instance, Preconditions.checkNotNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    // Each activity gets its own login-receive controller, built by createWhatsappController, with
    // its dependencies held as Lazy.
    BaseMembersInjector.injectWhatsappLoginReceiveController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(appComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(appComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(appComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    // alertHelperProvider returns the cached CommonHelper, so this member is the same object as
    // the one set through BaseMembersInjector above.
    BaseActivityMembersInjector.injectCommonController(instance, alertHelperProvider.get());
    // This member takes a new LoginPresenter2, not the CommonHelper used above.
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
    return instance;
  }

  /**
   * Combines four shared activity objects with a presenter built only for this view.
   */
  private FilePreviewView injectFilePreviewView(FilePreviewView instance) {
    FilePreviewInjector.injectPresenterScope(instance, toastHelperProvider.get());
    // createFilePreviewPresenter builds a new FileDownloadInteractor as well, so each preview view
    // has its own interactor over the app's event bus and HTTP client.
    FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
    FilePreviewInjector.injectActionBarController(instance, actionBarHelperProvider.get());
    FilePreviewInjector.injectActivity(instance, activityProvider.get());
    FilePreviewInjector.injectLoadingOverlay(instance, dialogHelperProvider.get());
    return instance;
  }

  /**
   * The React instance manager and activity tracker go in as Lazy, so the app component is asked
   * for them only on first use. The permission service is the cached instance.
   */
  private ReactPageHost injectSdkInitializer(ReactPageHost instance) {
    ReactPageHostMembersInjector.injectReactInstanceManager(instance, DoubleCheck.lazy(reactInstanceManagerProvider));
    ReactPageHostMembersInjector.injectActivityTracker(instance, DoubleCheck.lazy(activityTrackerProvider));
    ReactPageHostMembersInjector.injectPermissionsManager(instance, permissionHelperProvider.get());
    return instance;
  }

  /**
   * New on each call; both arguments are app-wide and null-checked.
   */
  private FileDownloadInteractor createFileDownloadInteractor() {
    return new FileDownloadInteractor(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Also receives its own new ImageSaveInteractor from createEventInteractor.
   */
  private ImageManagerHelper injectImageManager(ImageManagerHelper instance) {
    ImageManagerHelperMembersInjector.injectImageSaveInteractor(instance, createEventInteractor());
    return instance;
  }

  /**
   * Builds every provider field in dependency order. Each factory receives provider objects rather
   * than values, so any provider passed in must already be assigned or the factory would capture
   * null. For example, loginStoreProvider and permissionStoreProvider are set before
   * permissionHelperProvider.
   */
  private void initialize(final ActivityModule activityModuleParam,
      final ReactUserComponent appComponentParam) {
    // DoubleCheck.provider memoizes the factory: the first get creates the Navigator, and later
    // gets from any inject method return that same object.
    this.utilHelperProvider = DoubleCheck.provider(UtilFactory.create(activityModuleParam));
    this.toastHelperProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
    this.tabViewHelperProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
    // Plain wrappers around the app component, created here because the permission factory two
    // lines down needs them.
    this.loginStoreProvider = new LoginStoreProvider(appComponentParam);
    this.permissionStoreProvider = new PermissionStoreProvider(appComponentParam);
    this.permissionHelperProvider = DoubleCheck.provider(PermissionsFactory.create(activityModuleParam, loginStoreProvider, permissionStoreProvider));
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModuleParam));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(appComponentParam);
    this.activityTrackerProvider = new ActivityTrackerProvider(appComponentParam);
    // Needs activityProvider, inAppUpdateStoreProvider and activityTrackerProvider, all assigned
    // just above.
    this.shopeeInAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModuleParam, activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));
    // Takes the cached in-app update provider, so the holder and anything else reading
    // shopeeInAppUpdateProvider share one update object.
    this.inAppUpdateProviderHolder = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModuleParam, shopeeInAppUpdateProvider, inAppUpdateStoreProvider));
    this.actionBarHelperProvider = DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
    this.dialogHelperProvider = DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
    this.dataEventBusProvider = new DataEventBusProvider(appComponentParam);
    // dataEventBusProvider must be set on the line above so this factory receives it.
    this.alertHelperProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModuleParam, dataEventBusProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(appComponentParam);
    // The settings provider is assigned just before. The resulting tracker is cached and later
    // given to the tracking session factory.
    this.trackingV3Provider = DoubleCheck.provider(TrackingV3Factory.create(activityModuleParam, settingConfigStoreProvider));
    this.whatsappUrlApiProvider = new WhatsappUrlApiProvider(appComponentParam);
    this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(appComponentParam);
    // Left unwrapped, so this component does no caching of the interactor. Its three inputs are
    // all assigned above.
    this.whatsappAuthInteractorProvider = AuthInteractorFactory.create(dataEventBusProvider, whatsappUrlApiProvider, whatsappAuthStoreProvider);
    this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(appComponentParam);
    this.userLoginStoreProvider = new UserLoginStoreProvider(appComponentParam);
    // Built on the cached trackingV3Provider, so any session made here draws on the component's
    // single tracker.
    this.whatsappLoginTrackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(trackingV3Provider);
    this.navigatorProvider = new NavigatorProvider(appComponentParam);
    // Reads the cached utilHelperProvider and navigatorProvider, which is assigned one line above.
    this.redirectHelperProvider = RedirectHelperFactory.create(utilHelperProvider, navigatorProvider);
    this.userInfoProvider = new UserInfoProvider(appComponentParam);
    this.uploadManagerProvider = new UploadManagerProvider(appComponentParam);
    this.actionTrackerProvider = new ActionTrackerProvider(appComponentParam);
    // Takes seven providers. userInfoProvider, uploadManagerProvider and actionTrackerProvider are
    // set just before, solely for this factory. The result is not cached here.
    this.appSessionManagerProvider = AppSessionManagerFactory.create(userInfoProvider, utilHelperProvider, settingConfigStoreProvider, navigatorProvider, uploadManagerProvider, actionTrackerProvider, loginStoreProvider);
    // Assigned last. Only the page host reads it, lazily, so no other provider depends on its
    // position.
    this.reactInstanceManagerProvider = new ReactInstanceManagerProvider(appComponentParam);
  }

  /**
   * Gives each tab view the component's single ShadowLayout.
   */
  private MaterialTabView injectTabView(MaterialTabView instance) {
    MaterialTabViewMembersInjector.injectShadowHelper(instance, tabViewHelperProvider.get());
    return instance;
  }

  /**
   * The image loader member receives the shared Navigator.
   */
  private AvatarView injectAvatarView(AvatarView instance) {
    AvatarViewMembersInjector.injectImageLoaderHelper(instance, utilHelperProvider.get());
    return instance;
  }

  /**
   * Returns a new presenter with a new download interactor on every call.
   */
  private FilePreviewPresenter createFilePreviewPresenter() {
    return new FilePreviewPresenter(createFileDownloadInteractor());
  }

  /**
   * All three members are Lazy. The Navigator Lazy wraps an already cached provider, so it
   * resolves to the shared Navigator. The redirect helper and session manager providers are
   * uncached, so each helper's Lazy fetches and keeps its own value.
   */
  private NavigatorHelper injectNavigatorModule(NavigatorHelper instance) {
    NavigatorHelperMembersInjector.injectRedirectHelper(instance, DoubleCheck.lazy(redirectHelperProvider));
    NavigatorHelperMembersInjector.injectSessionManager(instance, DoubleCheck.lazy(appSessionManagerProvider));
    NavigatorHelperMembersInjector.injectNavigator(instance, DoubleCheck.lazy(utilHelperProvider));
    return instance;
  }

  /**
   * Returns a new ImageSaveInteractor on each call, built on the app data event bus. The email and
   * image manager helpers each get their own.
   */
  private ImageSaveInteractor createEventInteractor() {
    return ImageSaveInteractorFactory.create(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Sets only the logged-in user; a null user throws a NullPointerException.
   */
  private OptionRow injectOptionRowMembers(OptionRow instance) {
    OptionRowMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The helper's return value is dropped; the view passed in is filled in place.
   */
  @Override
  public void injectActionBarView(ActionBarView2 view) {
    injectActionBar(view);

  }

  /**
   * The overloaded inject methods are chosen by the argument's static type: ReactTabView,
   * BottomSheetClient or ReactPageHost.
   */
  @Override
  public void inject(ReactTabView view) {
    injectReactTabView(view);

  }

  /**
   * Sets the avatar view's single member.
   */
  @Override
  public void inject10(AvatarView view) {
    injectAvatarView(view);

  }

  /**
   * Each client gets a new UiEventHelper and interactor, but the shared PresenterScope.
   */
  @Override
  public void inject(BottomSheetClient client) {
    injectBottomSheetClient(client);

  }

  /**
   * Gives the popup the shared Navigator.
   */
  @Override
  public void inject8(ScamPopupView view) {
    injectScamView(view);

  }

  /**
   * Sets only the user info member.
   */
  @Override
  public void injectOptionRow(OptionRow view) {
    injectOptionRowMembers(view);

  }

  /**
   * Sets only the shadow helper member.
   */
  @Override
  public void inject9(MaterialTabView view) {
    injectTabView(view);

  }

  /**
   * The page host's React instance manager and activity tracker arrive as Lazy, so injection does
   * not fetch them.
   */
  @Override
  public void inject(ReactPageHost initializer) {
    injectSdkInitializer(initializer);

  }

  /** Injects an activity row of the home page: its action handler is this screen's Navigator. */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
  }

  /**
   * Returns the same Navigator for as long as this component exists, because the provider is
   * memoized.
   */
  @Override
  public Navigator getAppUtil() {
    return utilHelperProvider.get();
  }

  /**
   * The first call builds the holder, plus the in-app update object and Activity if they do not
   * exist yet. Later calls return the same holder.
   */
  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    return inAppUpdateProviderHolder.get();
  }

  /**
   * The same instance ReactPageHost receives. Whichever caller comes first triggers its creation
   * from the module and the two stores.
   */
  @Override
  public PermissionService getPermissionsHandler() {
    return permissionHelperProvider.get();
  }

  /**
   * Fills the product helper's user info, tracker and Navigator.
   */
  @Override
  public void attachProduct(ProductHelper helper) {
    injectProductModule(helper);

  }

  /**
   * Gives the progress helper the shared LoadingOverlay.
   */
  @Override
  public void attachProgress(ReactProgressHelper helper) {
    injectProgressView(helper);

  }

  /**
   * Sets three Lazy members; nothing is fetched until the helper asks.
   */
  @Override
  public void attachNavigator(NavigatorHelper helper) {
    injectNavigatorModule(helper);

  }

  /**
   * Runs the full 19-member base activity injection, including a new login-receive controller.
   */
  @Override
  public void showFilePreviewPage(FilePreviewBaseActivity view) {
    injectBaseActivity(view);

  }

  /**
   * Builds a new presenter and download interactor for this view.
   */
  @Override
  public void showFilePreviewer(FilePreviewView view) {
    injectFilePreviewView(view);

  }

  /**
   * Each sharing helper gets a new FileUploader.
   */
  @Override
  public void attachAutomaticSharing(AutomaticSharingHelper helper) {
    injectAutomatedSharing(helper);

  }

  /**
   * Each email helper gets its own new interactor.
   */
  @Override
  public void attachEmailComposer(EmailHelper helper) {
    injectEmailModule(helper);

  }

  /**
   * Each image manager helper gets its own new interactor.
   */
  @Override
  public void attachImageManager(ImageManagerHelper helper) {
    injectImageManager(helper);

  }

  /**
   * Fills the video helper's launcher and setting store.
   */
  @Override
  public void attachVideo(YoutubeVideoHelper helper) {
    injectVideoModule(helper);

  }

  /**
   * Turns an app component method into a Provider that factories can accept. Each get calls
   * loggedInUser again, caches nothing, and throws a NullPointerException with the shown message
   * on null.
   */
  private static class UserInfoProvider implements Provider<UserInfo> {
    private final ReactUserComponent appComponent;

    UserInfoProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserInfo get() {
      return Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern over getUploadManager; read only by the session manager factory.
   */
  private static class UploadManagerProvider implements Provider<UploadManager> {
    private final ReactUserComponent appComponent;

    UploadManagerProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UploadManager get() {
      return Preconditions.checkNotNull(appComponent.getUploadManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads navigator2 and feeds the redirect helper and session manager factories.
   */
  private static class NavigatorProvider implements Provider<com.dalveren.navigator.Navigator> {
    private final ReactUserComponent appComponent;

    NavigatorProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.dalveren.navigator.Navigator get() {
      return Preconditions.checkNotNull(appComponent.navigator2(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read only by the session manager factory.
   */
  private static class ActionTrackerProvider implements Provider<ActionTracker> {
    private final ReactUserComponent appComponent;

    ActionTrackerProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActionTracker get() {
      return Preconditions.checkNotNull(appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds the common controller and auth interactor factories.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final ReactUserComponent appComponent;

    DataEventBusProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NetworkEventBus get() {
      return Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read by both in-app update factories.
   */
  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final ReactUserComponent appComponent;

    InAppUpdateStoreProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public InAppUpdateStore get() {
      return Preconditions.checkNotNull(appComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read by the in-app update factory and, lazily, by ReactPageHost.
   */
  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final ReactUserComponent appComponent;

    ActivityTrackerProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityTracker get() {
      return Preconditions.checkNotNull(appComponent.activityTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read only by the permission factory.
   */
  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final ReactUserComponent appComponent;

    PermissionStoreProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PermissionRequestStore get() {
      return Preconditions.checkNotNull(appComponent.permissionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read by the permission and session manager factories.
   */
  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final ReactUserComponent appComponent;

    LoginStoreProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoginStore get() {
      return Preconditions.checkNotNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Only the page host uses it, through a Lazy.
   */
  private static class ReactInstanceManagerProvider implements Provider<ReactInstanceManager> {
    private final ReactUserComponent appComponent;

    ReactInstanceManagerProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ReactInstanceManager get() {
      return Preconditions.checkNotNull(appComponent.reactInstanceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read only through the login-receive controller's Lazy.
   */
  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final ReactUserComponent appComponent;

    UserLoginStoreProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserLoginStore get() {
      return Preconditions.checkNotNull(appComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns a ScreenTracker; the login-receive controller reads it lazily.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final ReactUserComponent appComponent;

    MarketingTrackingSessionProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ScreenTracker get() {
      return Preconditions.checkNotNull(appComponent.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the auth interactor factory.
   */
  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final ReactUserComponent appComponent;

    WhatsappAuthStoreProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WhatsappAuthStore get() {
      return Preconditions.checkNotNull(appComponent.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the auth interactor factory.
   */
  private static class WhatsappUrlApiProvider implements Provider<WhatsappUrlApi> {
    private final ReactUserComponent appComponent;

    WhatsappUrlApiProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WhatsappUrlApi get() {
      return Preconditions.checkNotNull(appComponent.whatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds the tracking factory, the session manager factory and the controller's Lazy setting
   * store.
   */
  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final ReactUserComponent appComponent;

    SettingConfigStoreProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SettingConfigStore get() {
      return Preconditions.checkNotNull(appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Entry point for creating the component; both inputs must be set before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ReactUserComponent appComponent;

    private Builder() {
    }

    /**
     * Rejects null at once with a NullPointerException. Calling it again replaces the earlier
     * module.
     */
    public Builder activity(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Rejects null at once. A second call replaces the earlier app component.
     */
    public Builder appComponent(ReactUserComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws an IllegalStateException naming the missing type if either input was never set.
     * Otherwise each build makes a new component with its own cached providers, so two builds
     * share no activity-level instances.
     */
    public ReactSdkComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(appComponent, ReactUserComponent.class);
      return new ActivityComponentImpl(activityModule, appComponent);
    }
  }
}
