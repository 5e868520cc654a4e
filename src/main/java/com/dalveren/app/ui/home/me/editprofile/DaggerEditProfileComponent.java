/*
 * Builds and wires the objects for the profile-editing screen and several shared views. It
 * combines bindings made from an ActivityModule with objects exposed by a parent UserComponent.
 * The builder takes both inputs, and the constructor then creates every Provider once in
 * initProviders; most module bindings are wrapped in DoubleCheck, so each is created on first use
 * and reused for the component's lifetime. Each public inject method passes its instance to a
 * private helper that sets fields through the matching MembersInjector. Scoped objects come from
 * the cached providers, while helpers such as LoginPresenter2, TrackLogHelper and
 * WhatsappLoginReceiveController are built fresh on every call.
 */
package com.dalveren.app.ui.home.me.editprofile;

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
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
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
import com.dalveren.app.ui.common.CommonViewHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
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
import com.dalveren.app.util.PresenterScope;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * All state lives in the provider fields, which are set once in the constructor. Objects cached by
 * DoubleCheck are shared only within one instance, so a second component from the builder starts
 * with empty caches.
 */
public final class DaggerEditProfileComponent implements ProfileEditComponent {
  /**
   * Supplies a CommonHelper cached by DoubleCheck. The same instance is injected both as the base
   * common helper and as the activity common controller.
   */
  private Provider<CommonHelper> dialogProvider;

  private Provider<Activity> activityProvider;

  private Provider<ActivityTracker> activityTrackerProvider;

  private Provider<LoginStore> loginStoreProvider;

  private Provider<ActionBarController> actionBarProvider;

  /**
   * Supplies the cached Navigator used by getPreferenceHelper, AvatarView, ScamPopupView,
   * ActionBarView2 and both base-screen injectors.
   */
  private Provider<Navigator> preferenceHelperProvider;

  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  private Provider<ShopeeInAppUpdateProvider> shopeeInAppUpdateProvider;

  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  /**
   * Built from WhatsappLoginTrackingSessionFactory without DoubleCheck, so this class adds no
   * caching of its own. The controller receives it through DoubleCheck.lazy.
   */
  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;

  private Provider<PresenterScope> toolsProvider;

  private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

  private Provider<UserLoginStore> userLoginStoreProvider;

  private Provider<LoadingOverlay> tabStyleProvider;

  private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

  private Provider<PermissionService> permissionsManagerProvider;

  private Provider<ScreenTracker> marketingTrackingSessionProvider;

  /**
   * Also not wrapped in DoubleCheck. Caching for the controller comes only from the
   * DoubleCheck.lazy built in injectWhatsappController.
   */
  private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;

  private Provider<PermissionRequestStore> permissionStoreProvider;

  private Provider<NetworkEventBus> dataEventBusProvider;

  private Provider<CommonViewHelper> lifecycleProvider;

  private Provider<SettingConfigStore> settingConfigStoreProvider;

  private Provider<TrackingV3Tracker> trackingV3Provider;

  /**
   * The parent component is read at construction, to build forwarding providers, and again at each
   * injection for objects fetched directly with null checks.
   */
  private final UserComponent userComponent;

  private DaggerEditProfileComponent(ActivityModule builder, UserComponent userComponentParam) {
    this.userComponent = userComponentParam;
    // The field is assigned on the line above before being passed here, because each forwarding
    // provider built in initProviders captures this reference.
    initProviders(builder, userComponent);
  }

  public static ComponentBuilder builder() {
    return new ComponentBuilder();
  }

  /**
   * Assigns every provider field once. A dependent provider must be created after the providers it
   * takes, because the factory captures each field's current value and an unassigned field would
   * be passed as null. For example, permissionsManagerProvider needs loginStoreProvider and
   * permissionStoreProvider, which are assigned on the two lines before it.
   */
  private void initProviders(ActivityModule builder, UserComponent userComponentParam) {
    // DoubleCheck.provider memoizes: the first get runs the module factory, and every later get
    // returns that same object.
    this.preferenceHelperProvider = DoubleCheck.provider(UtilFactory.create(builder));
    this.toolsProvider = DoubleCheck.provider(UtilServiceFactory.create(builder));
    this.tabStyleProvider = DoubleCheck.provider(CommonUiHelperFactory.create(builder));
    // Forwarding providers are not wrapped, so each get asks the parent component again.
    this.loginStoreProvider = new LoginStoreProvider(userComponentParam);
    this.permissionStoreProvider = new PermissionStoreProvider(userComponentParam);
    this.permissionsManagerProvider =
        DoubleCheck.provider(
            PermissionsFactory.create(builder, loginStoreProvider, permissionStoreProvider));
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(builder));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponentParam);
    this.activityTrackerProvider = new ActivityTrackerProvider(userComponentParam);
    // Depends on the cached Activity plus two forwarding providers, so all three are assigned
    // first. shopeeInAppUpdateProvider wraps this provider and therefore has to come after it.
    this.inAppUpdateProvider =
        DoubleCheck.provider(
            InAppUpdateFactory.create(
                builder, activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));
    this.shopeeInAppUpdateProvider =
        DoubleCheck.provider(
            InAppUpdateProviderFactory.create(
                builder, inAppUpdateProvider, inAppUpdateStoreProvider));
    this.actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(builder));
    this.lifecycleProvider = DoubleCheck.provider(CommonUiFactory.create(builder));
    this.dataEventBusProvider = new DataEventBusProvider(userComponentParam);
    // The CommonHelper is built with the parent's NetworkEventBus, reached through
    // dataEventBusProvider assigned just above.
    this.dialogProvider =
        DoubleCheck.provider(CommonControllerFactory.create(builder, dataEventBusProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponentParam);
    // TrackingV3Tracker needs SettingConfigStore. whatsappLoginTrackingSessionProvider below
    // receives this cached provider, so it must stay after this assignment.
    this.trackingV3Provider =
        DoubleCheck.provider(TrackingV3Factory.create(builder, settingConfigStoreProvider));
    this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponentParam);
    this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponentParam);
    // Combines the event bus, the WhatsApp URL API and the auth store, all forwarded from the
    // parent component.
    this.authInteractorProvider =
        AuthInteractorFactory.create(
            dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);
    this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponentParam);
    this.userLoginStoreProvider = new UserLoginStoreProvider(userComponentParam);
    this.whatsappLoginTrackingSessionProvider =
        WhatsappLoginTrackingSessionFactory.create(trackingV3Provider);
  }

  /**
   * Fills the base-class and base-activity fields of the edit-profile screen. Parent accessors are
   * checked at each call, so a null from UserComponent stops injection with a NullPointerException
   * carrying the message shown. Fields set before the failing call stay set.
   */
  private ProfileEditScreen injectEditProfileView(ProfileEditScreen instance) {
    BaseMembersInjector.injectDataStore(
        instance,
        Preconditions.checkNotNull(
            userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLanguageUtil(
        instance,
        Preconditions.checkNotNull(
            userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(
        instance,
        Preconditions.checkNotNull(
            userComponent.appLifeCycleManager(),
            "Cannot return null from a non-@Nullable component method"));
    // CommonViewHelper comes from the cached lifecycleProvider, so every screen injected by this
    // component shares one instance.
    BaseMembersInjector.injectCommonView(instance, lifecycleProvider.get());
    BaseMembersInjector.injectTrackingHelper(
        instance,
        Preconditions.checkNotNull(
            userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(
        instance,
        Preconditions.checkNotNull(
            userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectAppUtil(instance, preferenceHelperProvider.get());
    BaseMembersInjector.injectInteractor(
        instance,
        Preconditions.checkNotNull(
            userComponent.clearNotificationInteractor(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(
        instance,
        Preconditions.checkNotNull(
            userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    // The cached tracker is the same object that the WhatsApp tracking session factory received.
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    BaseMembersInjector.injectDataStore(
        instance,
        Preconditions.checkNotNull(
            userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));

    // Each injection builds a new WhatsappLoginReceiveController with its own lazy dependencies,
    // so controllers are not shared between screens.
    BaseMembersInjector.injectWhatsappController(instance, newWhatsappLoginReceiveController());
    BaseActivityMembersInjector.injectActionRequiredCounter(
        instance,
        Preconditions.checkNotNull(
            userComponent.actionRequiredCounter(),
            "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(
        instance,
        Preconditions.checkNotNull(
            userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(
        instance,
        Preconditions.checkNotNull(
            userComponent.chatBadgeUpdateInteractor(),
            "Cannot return null from a non-@Nullable component method"));
    // dialogProvider is cached, so this controller is the same CommonHelper object passed to
    // injectCommonHelper earlier in this method.
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    // Creates a new LoginPresenter2 around the parent LoginStore, for this screen only.
    BaseActivityMembersInjector.injectCommonHelper(instance, newLoginStoreHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, newTrackLogger());
    return instance;
  }

  /**
   * The sheet gets the Activity cached by activityProvider, the same object used by the in-app
   * update and file preview bindings.
   */
  private EditProfileSheet injectSheet(EditProfileSheet instance) {
    SheetMembersInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  /**
   * The avatar's image loader helper field receives the cached Navigator.
   */
  private AvatarView injectAvatarView(AvatarView instance) {
    AvatarViewMembersInjector.injectImageLoaderHelper(instance, preferenceHelperProvider.get());
    return instance;
  }

  /**
   * The scam popup's helper field likewise receives the cached Navigator.
   */
  private ScamPopupView injectScamDialog(ScamPopupView instance) {
    ScamPopupMembersInjector.injectHelper(instance, preferenceHelperProvider.get());
    return instance;
  }

  /**
   * Each injection gives FilePreviewView a fresh presenter and download interactor. Its
   * PresenterScope, ActionBarController, Activity and CommonViewHelper come from cached providers.
   */
  private FilePreviewView injectFilePreviewView(FilePreviewView instance) {
    FilePreviewInjector.injectAppUtils(instance, toolsProvider.get());
    FilePreviewInjector.injectPresenter(instance, newFilePreviewPresenter());
    FilePreviewInjector.injectActionBar(instance, actionBarProvider.get());
    FilePreviewInjector.injectActivity(instance, activityProvider.get());
    FilePreviewInjector.injectHelper(instance, lifecycleProvider.get());
    return instance;
  }

  /**
   * Sets the same base-class and base-activity fields, in the same order, as
   * injectEditProfileView. When a field is added to one list, keep the other list in step.
   */
  private FilePreviewBaseActivity injectFilePreviewCard(FilePreviewBaseActivity instance) {
    BaseMembersInjector.injectDataStore(
        instance,
        Preconditions.checkNotNull(
            userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLanguageUtil(
        instance,
        Preconditions.checkNotNull(
            userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(
        instance,
        Preconditions.checkNotNull(
            userComponent.appLifeCycleManager(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, lifecycleProvider.get());
    BaseMembersInjector.injectTrackingHelper(
        instance,
        Preconditions.checkNotNull(
            userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(
        instance,
        Preconditions.checkNotNull(
            userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectAppUtil(instance, preferenceHelperProvider.get());
    BaseMembersInjector.injectInteractor(
        instance,
        Preconditions.checkNotNull(
            userComponent.clearNotificationInteractor(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(
        instance,
        Preconditions.checkNotNull(
            userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    BaseMembersInjector.injectDataStore(
        instance,
        Preconditions.checkNotNull(
            userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));

    BaseMembersInjector.injectWhatsappController(instance, newWhatsappLoginReceiveController());
    BaseActivityMembersInjector.injectActionRequiredCounter(
        instance,
        Preconditions.checkNotNull(
            userComponent.actionRequiredCounter(),
            "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(
        instance,
        Preconditions.checkNotNull(
            userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(
        instance,
        Preconditions.checkNotNull(
            userComponent.chatBadgeUpdateInteractor(),
            "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, newLoginStoreHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, newTrackLogger());
    return instance;
  }

  /**
   * Each dependency is wrapped in DoubleCheck.lazy, so nothing is fetched from the providers until
   * the controller first calls get, and later calls reuse that result. A null from the parent
   * component therefore surfaces at that first get rather than during injection.
   */
  private WhatsappLoginReceiveController injectWhatsappController(
      WhatsappLoginReceiveController instance) {
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(
        instance, DoubleCheck.lazy(authInteractorProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(
        instance, DoubleCheck.lazy(marketingTrackingSessionProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(
        instance, DoubleCheck.lazy(userLoginStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(
        instance, DoubleCheck.lazy(settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(
        instance, DoubleCheck.lazy(whatsappLoginTrackingSessionProvider));
    return instance;
  }

  /**
   * ActionBarView2 receives a fresh ActionBarPresenter on the UI event bus each time, along with
   * the cached PresenterScope and Navigator.
   */
  private ActionBarView2 injectSearchViewMembers(ActionBarView2 instance) {
    SearchViewMembersInjector.injectEventBusHelper(
        instance,
        Preconditions.checkNotNull(
            userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    SearchViewMembersInjector.injectPresenterScope(instance, toolsProvider.get());
    SearchViewMembersInjector.injectSearchHelper(instance, newActionBarCallbacks());
    SearchViewMembersInjector.injectNavigator(instance, preferenceHelperProvider.get());
    SearchViewMembersInjector.injectFeatureToggleManager(
        instance,
        Preconditions.checkNotNull(
            userComponent.featureToggleManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Gives the tab view the cached LoadingOverlay supplied by tabStyleProvider.
   */
  private MaterialTabView injectMaterialTab(MaterialTabView instance) {
    MaterialTabViewMembersInjector.injectShadowHelper(instance, tabStyleProvider.get());
    return instance;
  }

  /**
   * Only the logged-in user is injected, and it is read from the parent component on each call.
   */
  private OptionRow injectOptionRowMembers(OptionRow instance) {
    OptionRowMembersInjector.injectUserInfo(
        instance,
        Preconditions.checkNotNull(
            userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Returns a new presenter on each call, so base screens injected here never share one.
   */
  private LoginPresenter2 newLoginStoreHelper() {
    return new LoginPresenter2(
        Preconditions.checkNotNull(
            userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the presenter together with its own new FileDownloadInteractor, so presenters never
   * share a download interactor.
   */
  private FilePreviewPresenter newFilePreviewPresenter() {
    return new FilePreviewPresenter(newFileDownloadInteractor());
  }

  /**
   * Both arguments come from the parent component. A null event bus or OkHttpClient throws before
   * the interactor is constructed.
   */
  private FileDownloadInteractor newFileDownloadInteractor() {
    return new FileDownloadInteractor(
        Preconditions.checkNotNull(
            userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Creates the controller with the feature toggle manager, then runs it through
   * injectWhatsappController to set its lazy fields before returning it.
   */
  private WhatsappLoginReceiveController newWhatsappLoginReceiveController() {
    return injectWhatsappController(
        WhatsappLoginReceiveControllerFactory.create(
            Preconditions.checkNotNull(
                userComponent.featureToggleManager(),
                "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * A new presenter per call, bound to the parent's UI event bus.
   */
  private ActionBarView2.ActionBarPresenter newActionBarCallbacks() {
    return new ActionBarView2.ActionBarPresenter(
        Preconditions.checkNotNull(
            userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Returns a new TrackLogHelper on each call, built on the parent LoginStore.
   */
  private TrackLogHelper newTrackLogger() {
    return new TrackLogHelper(
        Preconditions.checkNotNull(
            userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The instance is modified in place, and the helper's return value is dropped.
   */
  @Override
  public void injectEditProfileScreen(ProfileEditScreen instance) {
    injectEditProfileView(instance);
  }

  @Override
  public void injectSheetView(EditProfileSheet instance) {
    injectSheet(instance);
  }

  @Override
  public void injectAvatar(AvatarView instance) {
    injectAvatarView(instance);
  }

  /**
   * Returns the cached Navigator, so repeated calls give the same object.
   */
  @Override
  public Navigator getPreferenceHelper() {
    return preferenceHelperProvider.get();
  }

  @Override
  public void injectScam(ScamPopupView instance) {
    injectScamDialog(instance);
  }

  /**
   * Returns the cached ShopeeInAppUpdateProvider, and repeated calls return the same object.
   */
  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    return shopeeInAppUpdateProvider.get();
  }

  @Override
  public void injectFilePreview(FilePreviewView instance) {
    injectFilePreviewView(instance);
  }

  @Override
  public void injectFilePreviewCardView(FilePreviewBaseActivity instance) {
    injectFilePreviewCard(instance);
  }

  @Override
  public void injectActionBarView(ActionBarView2 instance) {
    injectSearchViewMembers(instance);
  }

  @Override
  public void injectTabView(MaterialTabView instance) {
    injectMaterialTab(instance);
  }

  @Override
  public void injectOptionRow(OptionRow instance) {
    injectOptionRowMembers(instance);
  }

  /**
   * Returns the cached PermissionService, built from the parent LoginStore and
   * PermissionRequestStore.
   */
  @Override
  public PermissionService getPermissionsManager() {
    return permissionsManagerProvider.get();
  }

  /**
   * Collects the two required inputs. The setters may be called in any order, and each returns
   * this for chaining.
   */
  public static final class ComponentBuilder {
    private ActivityModule activity;

    private UserComponent userComponent;

    private ComponentBuilder() {}

    /**
     * A null module is rejected here with a NullPointerException rather than later in build.
     */
    public ComponentBuilder activity(ActivityModule activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * A null parent component is likewise rejected immediately.
     */
    public ComponentBuilder userComponent(UserComponent userComponent) {
      this.userComponent = Preconditions.checkNotNull(userComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing class if either setter was never called.
     * Otherwise, each call makes a new component with its own caches.
     */
    public ProfileEditComponent build() {
      Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
      Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
      return new DaggerEditProfileComponent(
          activity, userComponent);
    }
  }

  /**
   * Forwards to UserComponent.loginStore on every get without caching, so the parent component
   * decides whether the same store comes back each time.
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
   * Forwards to permissionStore with the same null check and no caching.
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
   * Supplies InAppUpdateStore to both in-app update factories; each get asks the parent again.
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
   * Gives the in-app update factory the parent's ActivityTracker, checked for null on every get.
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
   * Shared by the CommonHelper and auth interactor factories as their route to the parent's
   * NetworkEventBus.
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
   * Feeds both the cached TrackingV3Tracker and the WhatsApp controller's lazy SettingConfigStore.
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
   * Forwards to whatsappAuthApi for the auth interactor factory.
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
   * Forwards to whatsappAuthStore for the auth interactor factory.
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
   * The controller receives this ScreenTracker provider through DoubleCheck.lazy, so it is asked
   * at most once per controller.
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
   * Reaches the controller only through DoubleCheck.lazy, so userLoginStore is first read when the
   * controller calls get.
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
}
