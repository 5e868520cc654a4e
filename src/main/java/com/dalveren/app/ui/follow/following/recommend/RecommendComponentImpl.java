/*
 * Builds and injects the objects used by the recommended-friends screen, its presenter, its list
 * rows, the file preview screens and several shared widgets. Builder collects an ActivityModule
 * and a UserComponent, and the constructor turns them into provider fields in initProviders. After
 * that, the public inject and getter methods only read those providers or ask the user component
 * directly. Providers wrapped in DoubleCheck.provider hand out one cached instance for the life of
 * this component; the other providers do a new lookup on each get, and every new... method builds
 * a fresh object on each call. Every user component lookup passes through
 * Preconditions.checkNotNull, so a null result stops injection with a NullPointerException.
 */
package com.dalveren.app.ui.follow.following.recommend;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.activity.ActionBarFactory;
import com.dalveren.app.activity.ActivityFactory;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.CallbackManagerFactory;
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
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.data.store.ContactStore;
import com.dalveren.app.data.store.ContactInfoStore;
import com.dalveren.app.data.store.ContactUpdateHelper;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.ContactsInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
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
import com.dalveren.app.ui.follow.following.ContactInteractor;
import com.dalveren.app.ui.follow.following.FollowingController;
import com.dalveren.app.ui.follow.following.FollowingInteractor;
import com.dalveren.app.ui.follow.following.recommend.permissions.FollowRecommendPermissionHelper;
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
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger component that wires the dependencies of the recommended-friends screen
 * from the activity module and the user component.
 */
public final class RecommendComponentImpl implements RecommendFriendsComponent {
   /**
    * Cached once per component, so the presenter, avatar, scam popup, item rows, action bar,
    * activity item rows, both activities and getAppUtil all receive the same Navigator.
    */
   private Provider<Navigator> utilProvider;

   /**
    * Cached per component and shared by the presenter, the file preview view and the action bar.
    */
   private Provider<PresenterScope> dialogHelperProvider;

   /**
    * Cached per component and read only when a MaterialTabView is injected.
    */
   private Provider<ShadowLayout> materialTabHelperProvider;

   /**
    * Not cached: each get asks the user component again. Only the permissions factory reads this
    * field; other methods call userComponent.loginStore() directly.
    */
   private Provider<LoginStore> loginStoreProvider;

   private Provider<PermissionRequestStore> permissionStoreProvider;

   /**
    * Cached and built from the login and permission store providers. The same PermissionService is
    * returned by getPermissionsHandler and passed to every FollowRecommendPermissionHelper this
    * component builds.
    */
   private Provider<PermissionService> permissionsProvider;

   /**
    * Cached, so the presenter, file preview view, update provider chain and recommend presenter
    * injection all see one Activity.
    */
   private Provider<Activity> activityProvider;

   /**
    * Not cached. It feeds both the update object and the update provider factories.
    */
   private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

   private Provider<ActivityTracker> activityTrackerProvider;

   /**
    * Cached and read only as an input to shopeeInAppUpdateProvider.
    */
   private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

   /**
    * Cached; getInAppUpdateProvider returns this one instance on every call.
    */
   private Provider<ShopeeInAppUpdateProvider> shopeeInAppUpdateProvider;

   private Provider<ActionBarController> actionBarHelperProvider;

   /**
    * Cached LoadingOverlay shared by the presenter, the file preview view and both activities.
    */
   private Provider<LoadingOverlay> commonHelperProvider;

   /**
    * Not cached. It is the input to the CommonController factory and the auth interactor factory.
    */
   private Provider<NetworkEventBus> dataEventBusProvider;

   /**
    * Cached, so each activity receives this one instance twice: once through
    * BaseMembersInjector.injectCommonHelper and once through
    * BaseActivityMembersInjector.injectCommonController.
    */
   private Provider<CommonHelper> eventHelperProvider;

   /**
    * Not cached. It feeds trackingV3Provider and a Lazy in each WhatsappLoginReceiveController.
    */
   private Provider<SettingConfigStore> settingConfigStoreProvider;

   /**
    * Cached. It is injected into both activities and is the input to the login tracking session
    * factory.
    */
   private Provider<TrackingV3Tracker> trackingV3Provider;

   private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

   private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

   /**
    * Not wrapped in DoubleCheck, so this component keeps no single instance; each controller's
    * Lazy resolves it on its own.
    */
   private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;

   private Provider<ScreenTracker> marketingTrackingSessionProvider;

   private Provider<UserLoginStore> userLoginStoreProvider;

   /**
    * Not cached by this component; each controller's Lazy resolves it separately.
    */
   private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;

   /**
    * Cached, so the RecommendFriendsBaseActivity and every FollowRecommendPermissionHelper built
    * here share one CallbackManager.
    */
   private Provider<CallbackManager> callbackManagerProvider;

   /**
    * Set once in the constructor. It is the source for every direct lookup in the new... and
    * inject... methods.
    */
   private final UserComponent userComponent;

   /**
    * Builds a fresh helper on each call. Its PermissionService and CallbackManager come from
    * cached providers, so it shares them with the activity and with getPermissionsHandler. The
    * login store and both event buses are looked up at call time.
    */
   private FollowRecommendPermissionHelper newPermissionsPresenter() {
      LoginStore loginStore = Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
      PermissionService permissionService = this.permissionsProvider.get();
      EventBusHelper uiEventBus = Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
      NetworkEventBus dataEventBus = Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
      CallbackManager callbackManager = this.callbackManagerProvider.get();
      return new FollowRecommendPermissionHelper(loginStore, permissionService, uiEventBus, dataEventBus, callbackManager);
   }

   /**
    * New controller on each call, holding only the data event bus.
    */
   private FollowingController newFollowingHelper() {
      NetworkEventBus dataEventBus = Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
      return new FollowingController(dataEventBus);
   }

   /**
    * Creates the controller through its factory with the feature toggle manager, then fills its
    * remaining fields. Each activity injection calls this, so every activity gets its own
    * controller.
    */
   private WhatsappLoginReceiveController createWhatsappLoginController() {
      FeatureToggleManager featureToggleManager = Preconditions.checkNotNull(this.userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method");
      return this.injectWhatsappLoginController(WhatsappLoginReceiveControllerFactory.create(featureToggleManager));
   }

   /**
    * Fills a RecommendFriendsPresenter in place and returns the same object. Each call builds a
    * new RecommendPresenter delegate and a new RecommendHelper, so two presenters never share
    * those. The overlay, Activity, PresenterScope and Navigator are the component-wide cached
    * instances.
    */
   private RecommendFriendsPresenter injectRecommendPresenter(RecommendFriendsPresenter instance) {
      RecommendPresenterMembersInjector.injectCommonView(instance, this.commonHelperProvider.get());
      // newRecommendPresenter runs before this injector call. If any lookup inside it returns
      // null, the exception is thrown here, after the overlay has already been set on instance.
      RecommendPresenterMembersInjector.injectRecommendDelegate(instance, this.newRecommendPresenter());
      RecommendPresenterMembersInjector.injectActivity(instance, this.activityProvider.get());
      RecommendPresenterMembersInjector.injectPresenterScope(instance, this.dialogHelperProvider.get());
      RecommendPresenterMembersInjector.injectNavigator(instance, this.utilProvider.get());
      RecommendPresenterMembersInjector.injectRecommendHelper(instance, this.newRecommendHelper());
      RecommendPresenterMembersInjector.injectLifecycleManager(instance, Preconditions.checkNotNull(this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
      RecommendPresenterMembersInjector.injectLoginStore(instance, Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
      return instance;
   }

   /**
    * Assigns every provider field. The order matters: each factory call captures the provider
    * fields passed to it at that moment, so a field used as an argument must already be assigned,
    * or the factory would receive its null value.
    */
   private void initProviders(ActivityModule activityModuleParam, UserComponent userComponentParam) {
      this.utilProvider = DoubleCheck.provider(UtilFactory.create(activityModuleParam));
      this.dialogHelperProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
      this.materialTabHelperProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
      // These two adapters must exist before permissionsProvider, which takes them as arguments.
      this.loginStoreProvider = new RecommendComponentImpl.LoginStoreFactory(userComponentParam);
      this.permissionStoreProvider = new RecommendComponentImpl.PermissionStoreFactory(userComponentParam);
      // Once resolved, this one PermissionService serves the whole component, even though the
      // login and permission store providers under it are not cached.
      this.permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(activityModuleParam, this.loginStoreProvider, this.permissionStoreProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModuleParam));
      this.inAppUpdateStoreProvider = new RecommendComponentImpl.InAppUpdateStoreFactory(userComponentParam);
      this.activityTrackerProvider = new RecommendComponentImpl.ActivityTrackerFactory(userComponentParam);
      // Depends on activityProvider, inAppUpdateStoreProvider and activityTrackerProvider, all
      // assigned above.
      this.inAppUpdateProvider = DoubleCheck.provider(
         InAppUpdateFactory.create(activityModuleParam, this.activityProvider, this.inAppUpdateStoreProvider, this.activityTrackerProvider)
      );
      // Takes the cached inAppUpdateProvider, so it must be built after that field.
      this.shopeeInAppUpdateProvider = DoubleCheck.provider(
         InAppUpdateProviderFactory.create(activityModuleParam, this.inAppUpdateProvider, this.inAppUpdateStoreProvider)
      );
      this.actionBarHelperProvider = DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
      this.commonHelperProvider = DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
      // Assigned before eventHelperProvider and authInteractorProvider, which both take it.
      this.dataEventBusProvider = new RecommendComponentImpl.DataEventBusFactory(userComponentParam);
      this.eventHelperProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModuleParam, this.dataEventBusProvider));
      this.settingConfigStoreProvider = new RecommendComponentImpl.SettingConfigStoreFactory(userComponentParam);
      // Needs settingConfigStoreProvider. It must also precede
      // whatsappLoginTrackingSessionProvider, which is built from it.
      this.trackingV3Provider = DoubleCheck.provider(TrackingV3Factory.create(activityModuleParam, this.settingConfigStoreProvider));
      this.whatsappAuthApiProvider = new RecommendComponentImpl.WhatsappAuthApiFactory(userComponentParam);
      this.whatsappAuthStoreProvider = new RecommendComponentImpl.WhatsappAuthStoreFactory(userComponentParam);
      // Consumes the data bus, API and store adapters assigned above.
      this.authInteractorProvider = AuthInteractorFactory.create(this.dataEventBusProvider, this.whatsappAuthApiProvider, this.whatsappAuthStoreProvider);
      this.marketingTrackingSessionProvider = new RecommendComponentImpl.MarketingTrackingSessionFactory(userComponentParam);
      this.userLoginStoreProvider = new RecommendComponentImpl.UserLoginStoreFactory(userComponentParam);
      this.whatsappLoginTrackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(this.trackingV3Provider);
      // Assigned last because nothing in this method depends on it. newPermissionsPresenter and
      // the recommend activity injection read it later.
      this.callbackManagerProvider = DoubleCheck.provider(CallbackManagerFactory.create(activityModuleParam));
   }

   /**
    * Fills a FilePreviewView in place. The presenter is new on each call and carries its own
    * FileDownloadInteractor. The other four values are the cached per-component objects.
    */
   private FilePreviewView injectFilePreviewFragmentImpl(FilePreviewView instance) {
      FilePreviewInjector.injectAppUtils(instance, this.dialogHelperProvider.get());
      FilePreviewInjector.injectPresenter(instance, this.newFilePreviewHelper());
      FilePreviewInjector.injectActionBar(instance, this.actionBarHelperProvider.get());
      FilePreviewInjector.injectActivity(instance, this.activityProvider.get());
      FilePreviewInjector.injectHelper(instance, this.commonHelperProvider.get());
      return instance;
   }

   /**
    * Fresh interactor with a new ContactUpdateHelper on each call. The bus, device store, UI
    * status store and contact store come from the user component, in the order of the constructor
    * parameters.
    */
   private ContactsInteractor newContactsInteractor() {
      NetworkEventBus dataEventBus = Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
      DeviceStore deviceStore = Preconditions.checkNotNull(this.userComponent.deviceStore(), "Cannot return null from a non-@Nullable component method");
      UiStatusStore uiStatusStore = Preconditions.checkNotNull(this.userComponent.uiStatusStore(), "Cannot return null from a non-@Nullable component method");
      ContactUpdateHelper contactUpdateHelper = new ContactUpdateHelper();
      ContactStore contactStore = Preconditions.checkNotNull(this.userComponent.shopeeContactStore(), "Cannot return null from a non-@Nullable component method");
      return new ContactsInteractor(dataEventBus, deviceStore, uiStatusStore, contactUpdateHelper, contactStore);
   }

   /**
    * Gives the scam popup the shared cached Navigator.
    */
   private ScamPopupView injectScamViewImpl(ScamPopupView instance) {
      ScamPopupMembersInjector.injectHelper(instance, this.utilProvider.get());
      return instance;
   }

   /**
    * New LoginPresenter2 per call, backed by the user component's login store.
    */
   private LoginPresenter2 newLoginHelper() {
      LoginStore loginStore = Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
      return new LoginPresenter2(loginStore);
   }

   /**
    * Gives the avatar the shared cached Navigator.
    */
   private AvatarView injectAvatarViewImpl(AvatarView instance) {
      AvatarViewMembersInjector.injectImageLoaderHelper(instance, this.utilProvider.get());
      return instance;
   }

   /**
    * Each interactor gets its own new ContactInfoStore.
    */
   private FollowingInteractor newFollowingInteractor() {
      NetworkEventBus dataEventBus = Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
      ContactInfoStore contactSyncHelper = new ContactInfoStore();
      return new FollowingInteractor(dataEventBus, contactSyncHelper);
   }

   /**
    * Gives the tab view the cached ShadowLayout, so all tab views in this component share it.
    */
   private MaterialTabView injectMaterialTabViewImpl(MaterialTabView instance) {
      MaterialTabViewMembersInjector.injectShadowHelper(instance, this.materialTabHelperProvider.get());
      return instance;
   }

   /**
    * Fills one recommendation row. The UI event bus is fetched before anything is set, so a null
    * bus fails with the row untouched. A null logged-in user fails after the bus is already
    * injected.
    */
   private RecommendItemView injectRecommendAdapterImpl(RecommendItemView instance) {
      EventBusHelper eventBusHelper = Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
      RecommendItemViewMembersInjector.injectEventBus(instance, eventBusHelper);
      RecommendItemViewMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
      RecommendItemViewMembersInjector.injectFollowHelper(instance, this.utilProvider.get());
      return instance;
   }

   /**
    * Argument order must match the RecommendPresenter constructor. This graph creates three
    * separate ContactInfoStore objects: one in newFollowingInteractor, one passed directly here,
    * and one in newRecommendInteractor. It also creates a new permission helper on each call.
    */
   private RecommendPresenter newRecommendPresenter() {
      // Arguments are evaluated left to right, so the helper methods run in this order and the
      // first null lookup aborts the rest. The data event bus is looked up here and again inside
      // several helpers; each lookup is checked separately.
      return new RecommendPresenter(
         Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
         Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"),
         this.newFollowingInteractor(),
         this.newContactsInteractor(),
         Preconditions.checkNotNull(this.userComponent.getContactInteractor(), "Cannot return null from a non-@Nullable component method"),
         this.newFollowingHelper(),
         this.newRecommendInteractor(),
         new ContactInfoStore(),
         Preconditions.checkNotNull(this.userComponent.deviceStore(), "Cannot return null from a non-@Nullable component method"),
         this.newPermissionsPresenter()
      );
   }

   /**
    * Fills an ActionBarView2 in place. The UI event bus is fetched once here and again inside
    * newActionBarHelper, which builds a new ActionBarPresenter per call.
    */
   private ActionBarView2 injectActionBarImpl(ActionBarView2 instance) {
      EventBusHelper eventBusHelper = Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
      SearchViewMembersInjector.injectEventBusHelper(instance, eventBusHelper);
      SearchViewMembersInjector.injectPresenterScope(instance, this.dialogHelperProvider.get());
      SearchViewMembersInjector.injectSearchHelper(instance, this.newActionBarHelper());
      SearchViewMembersInjector.injectNavigator(instance, this.utilProvider.get());
      SearchViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(this.userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
   }

   /**
    * DoubleCheck.lazy defers every provider until the controller first calls get, then caches the
    * result for that controller only. A null from the user component therefore surfaces at that
    * first get, not during injection. Two controllers each resolve their own values.
    */
   private WhatsappLoginReceiveController injectWhatsappLoginController(WhatsappLoginReceiveController instance) {
      WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(this.authInteractorProvider));
      WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(this.marketingTrackingSessionProvider));
      WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(this.userLoginStoreProvider));
      WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(this.settingConfigStoreProvider));
      WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(this.whatsappLoginTrackingSessionProvider));
      return instance;
   }

   /**
    * New interactor per call, holding the data event bus and the user component's OkHttpClient.
    */
   private FileDownloadInteractor newFileDownloadInteractor() {
      NetworkEventBus dataEventBus = Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
      OkHttpClient okHttpClient = Preconditions.checkNotNull(this.userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method");
      return new FileDownloadInteractor(dataEventBus, okHttpClient);
   }

   /**
    * Gives the option row the logged-in user, looked up at call time.
    */
   private OptionRow injectOptionRowImpl(OptionRow instance) {
      OptionRowMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
      return instance;
   }

   /**
    * Needs nothing from this component: a new RecommendHelperSource goes into a new
    * RecommendHelper on each call.
    */
   private RecommendHelper newRecommendHelper() {
      return new RecommendHelper(new RecommendHelperSource());
   }

   /**
    * Each file preview presenter gets its own download interactor.
    */
   private FilePreviewPresenter newFilePreviewHelper() {
      return new FilePreviewPresenter(this.newFileDownloadInteractor());
   }

   /**
    * New presenter per call, bound to the user component's UI event bus.
    */
   private ActionBarView2.ActionBarPresenter newActionBarHelper() {
      EventBusHelper eventBusHelper = Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
      return new ActionBarView2.ActionBarPresenter(eventBusHelper);
   }

   /**
    * Fills a FilePreviewBaseActivity: first the BaseMembersInjector fields, then the
    * BaseActivityMembersInjector fields. The sequence matches injectRecommendFragmentImpl except
    * for the final callback manager step.
    */
   private FilePreviewBaseActivity injectFilePreviewActivity(FilePreviewBaseActivity instance) {
      BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
      BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
      BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
      BaseMembersInjector.injectCommonView(instance, this.commonHelperProvider.get());
      BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
      BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
      BaseMembersInjector.injectCommonHelper(instance, this.eventHelperProvider.get());
      BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
      BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
      BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
      BaseMembersInjector.injectTrackingV3(instance, this.trackingV3Provider.get());
      BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
      // A new WhatsappLoginReceiveController for this activity, with its dependencies still lazy.
      BaseMembersInjector.injectWhatsappController(instance, this.createWhatsappLoginController());
      BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
      BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
      BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
      // The same cached CommonHelper that injectCommonHelper received earlier in this method.
      BaseActivityMembersInjector.injectCommonController(instance, this.eventHelperProvider.get());
      // A fresh LoginPresenter2 and, on the next line, a fresh TrackLogHelper for each activity.
      BaseActivityMembersInjector.injectCommonHelper(instance, this.newLoginHelper());
      BaseActivityMembersInjector.injectTrackLogger(instance, this.newTrackLogHelper());
      return instance;
   }

   /**
    * Starting point for callers: set both the ActivityModule and the UserComponent, then call
    * build.
    */
   public static RecommendComponentImpl.Builder builder() {
      return new RecommendComponentImpl.Builder();
   }

   /**
    * Same base-activity sequence as injectFilePreviewActivity, with one extra step at the end for
    * the callback manager.
    */
   private RecommendFriendsBaseActivity injectRecommendFragmentImpl(RecommendFriendsBaseActivity instance) {
      BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
      BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
      BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
      BaseMembersInjector.injectCommonView(instance, this.commonHelperProvider.get());
      BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
      BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
      BaseMembersInjector.injectCommonHelper(instance, this.eventHelperProvider.get());
      BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
      BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
      BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
      BaseMembersInjector.injectTrackingV3(instance, this.trackingV3Provider.get());
      BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
      BaseMembersInjector.injectWhatsappController(instance, this.createWhatsappLoginController());
      BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
      BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
      BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
      BaseActivityMembersInjector.injectCommonController(instance, this.eventHelperProvider.get());
      BaseActivityMembersInjector.injectCommonHelper(instance, this.newLoginHelper());
      BaseActivityMembersInjector.injectTrackLogger(instance, this.newTrackLogHelper());
      // The cached CallbackManager, the same one held by every permission helper built for this
      // component's presenters.
      RecommendFriendsBaseActivityMembersInjector.injectCallbackManager(instance, this.callbackManagerProvider.get());
      return instance;
   }

   /**
    * New interactor per call. It gets the data event bus and its own new ContactInfoStore.
    */
   private FollowAllDbInteractor newRecommendInteractor() {
      return new FollowAllDbInteractor(
         Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), new ContactInfoStore()
      );
   }

   /**
    * New helper per call, backed by the user component's login store.
    */
   private TrackLogHelper newTrackLogHelper() {
      return new TrackLogHelper(Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
   }

   /**
    * Fills the action bar view in place; nothing is returned.
    */
   @Override
   public void injectActionBarView(ActionBarView2 actionBarView) {
      this.injectActionBarImpl(actionBarView);
   }

   /**
    * Gives an AvatarView its Navigator.
    */
   @Override
   public void inject10(AvatarView avatarView) {
      this.injectAvatarViewImpl(avatarView);
   }

   /**
    * Entry point for the recommend activity. It delegates to the full base-activity injection plus
    * the callback manager.
    */
   @Override
   public void injectActivity(RecommendFriendsBaseActivity activity) {
      this.injectRecommendFragmentImpl(activity);
   }

   /**
    * Returns the one cached Navigator; repeated calls give the same instance.
    */
   @Override
   public Navigator getAppUtil() {
      return this.utilProvider.get();
   }

   @Override
   public void inject8(ScamPopupView scamPopupView) {
      this.injectScamViewImpl(scamPopupView);
   }

   /**
    * The first call resolves the update provider chain; later calls return the cached provider.
    */
   @Override
   public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
      return this.shopeeInAppUpdateProvider.get();
   }

   /**
    * Only injects the FilePreviewView's fields; nothing is displayed or returned.
    */
   @Override
   public void showFilePreviewer(FilePreviewView filePreviewView) {
      this.injectFilePreviewFragmentImpl(filePreviewView);
   }

   @Override
   public void inject9(MaterialTabView materialTabView) {
      this.injectMaterialTabViewImpl(materialTabView);
   }

   @Override
   public void injectItemView(RecommendItemView itemView) {
      this.injectRecommendAdapterImpl(itemView);
   }

   /**
    * Only injects the item view's action handler with the cached Navigator from getAppUtil; it
    * starts no activity.
    */
   @Override
   public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
      com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, this.getAppUtil());
   }

   @Override
   public void injectOptionRow(OptionRow optionRow) {
      this.injectOptionRowImpl(optionRow);
   }

   /**
    * Each call creates a new RecommendPresenter delegate for the given presenter.
    */
   @Override
   public void injectPresenter(RecommendFriendsPresenter presenter) {
      this.injectRecommendPresenter(presenter);
   }

   /**
    * Returns the cached PermissionService shared with the permission helpers.
    */
   @Override
   public PermissionService getPermissionsHandler() {
      return this.permissionsProvider.get();
   }

   /**
    * Only injects the activity's fields; it starts nothing.
    */
   @Override
   public void showFilePreviewPage(FilePreviewBaseActivity activity) {
      this.injectFilePreviewActivity(activity);
   }

   /**
    * Reached only through Builder.build, which has already verified that both arguments are set.
    * userComponent is stored before initProviders so every later lookup has its source.
    */
   private RecommendComponentImpl(ActivityModule activityModuleParam, UserComponent userComponentParam) {
      this.userComponent = userComponentParam;
      this.initProviders(activityModuleParam, userComponentParam);
   }

   /**
    * Adapts one user component method to a Provider. It does not cache: each get calls the
    * component again, and a null result throws at that get. The other adapter classes below follow
    * the same pattern.
    */
   private static class InAppUpdateStoreFactory implements Provider<InAppUpdateStore> {
      private final UserComponent userComponent;

      InAppUpdateStoreFactory(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public InAppUpdateStore get() {
         return Preconditions.checkNotNull(this.userComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Adapter for the login store, read only by the permissions factory.
    */
   private static class LoginStoreFactory implements Provider<LoginStore> {
      private final UserComponent userComponent;

      LoginStoreFactory(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public LoginStore get() {
         return Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Adapter for the marketing tracking session, which the login controller reads lazily.
    */
   private static class MarketingTrackingSessionFactory implements Provider<ScreenTracker> {
      private final UserComponent userComponent;

      MarketingTrackingSessionFactory(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public ScreenTracker get() {
         return Preconditions.checkNotNull(this.userComponent.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Adapter for the permission store, read only by the permissions factory.
    */
   private static class PermissionStoreFactory implements Provider<PermissionRequestStore> {
      private final UserComponent userComponent;

      PermissionStoreFactory(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public PermissionRequestStore get() {
         return Preconditions.checkNotNull(this.userComponent.permissionStore(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Adapter for the activity tracker, an input to the in-app update factory.
    */
   private static class ActivityTrackerFactory implements Provider<ActivityTracker> {
      private final UserComponent userComponent;

      ActivityTrackerFactory(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public ActivityTracker get() {
         return Preconditions.checkNotNull(this.userComponent.activityTracker(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Adapter for the setting config store. It is read both by the tracking factory and by the
    * login controller's Lazy.
    */
   private static class SettingConfigStoreFactory implements Provider<SettingConfigStore> {
      private final UserComponent userComponent;

      SettingConfigStoreFactory(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public SettingConfigStore get() {
         return Preconditions.checkNotNull(this.userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Adapter for the data event bus used by the CommonController and auth interactor factories.
    */
   private static class DataEventBusFactory implements Provider<NetworkEventBus> {
      private final UserComponent userComponent;

      DataEventBusFactory(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public NetworkEventBus get() {
         return Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Adapter for the user login store, resolved lazily by the login controller.
    */
   private static class UserLoginStoreFactory implements Provider<UserLoginStore> {
      private final UserComponent userComponent;

      UserLoginStoreFactory(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public UserLoginStore get() {
         return Preconditions.checkNotNull(this.userComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Adapter for the URL API, passed only to the auth interactor factory.
    */
   private static class WhatsappAuthApiFactory implements Provider<WhatsappUrlApi> {
      private final UserComponent userComponent;

      WhatsappAuthApiFactory(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public WhatsappUrlApi get() {
         return Preconditions.checkNotNull(this.userComponent.whatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Adapter for the auth store, passed only to the auth interactor factory.
    */
   private static class WhatsappAuthStoreFactory implements Provider<WhatsappAuthStore> {
      private final UserComponent userComponent;

      WhatsappAuthStoreFactory(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public WhatsappAuthStore get() {
         return Preconditions.checkNotNull(this.userComponent.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Collects the two required inputs. Calling a setter again replaces the earlier value.
    */
   public static final class Builder {
      private ActivityModule activity;

      private UserComponent userComponent;

      /**
       * Throws IllegalStateException if either input was never set. Otherwise it builds a new
       * component, so cached instances are per component, not per builder.
       */
      public RecommendFriendsComponent build() {
         Preconditions.checkBuilderRequirement(this.activity, ActivityModule.class);
         Preconditions.checkBuilderRequirement(this.userComponent, UserComponent.class);
         return new RecommendComponentImpl(this.activity, this.userComponent);
      }

      /**
       * Rejects null at once with NullPointerException instead of waiting for build.
       */
      public RecommendComponentImpl.Builder setActivity(ActivityModule activityParam) {
         this.activity = Preconditions.checkNotNull(activityParam);
         return this;
      }

      /**
       * Rejects null at once, so build only has to check for a missing call.
       */
      public RecommendComponentImpl.Builder setUserComponent(UserComponent userComponentParam) {
         this.userComponent = Preconditions.checkNotNull(userComponentParam);
         return this;
      }

      /**
       * Private, so builder() is the only way to obtain a Builder.
       */
      private Builder() {
      }
   }
}
