/*
 * Wires the objects needed by the income screens, their cells and views, and the file-preview
 * screens. It takes an ActivityModule and a UserComponent and fills the fields of each screen or
 * view passed to it. The constructor runs initialize once, which sets the Provider fields. Fields
 * wrapped in DoubleCheck build their object on the first get() and return that same instance for
 * the rest of this component's life. The nested provider classes instead forward every get() to
 * UserComponent. Each public inject method delegates to one private helper, which calls
 * members-injector methods in a fixed order, mixing cached objects, freshly built presenters,
 * interactors and helpers, and null-checked values pulled from UserComponent.
 */
package com.dalveren.app.ui.income;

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
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.income.IncomeDataStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.domain.interactor.AccountInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.SocialAccountsInteractorFactory;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.income.IncomeInteractor;
import com.dalveren.app.domain.interactor.income.IncomeInteractorFactory;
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
import com.dalveren.app.ui.dialog.WeekPickerView;
import com.dalveren.app.ui.dialog.WeekPickerViewMembersInjector;
import com.dalveren.app.ui.filepreview.FilePreviewBaseActivity;
import com.dalveren.app.ui.filepreview.FilePreviewInjector;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.income.cell.IncomeBalanceCell;
import com.dalveren.app.ui.income.cell.IncomeBalanceCellMembersInjector;
import com.dalveren.app.ui.income.cell.IncomeCellBase;
import com.dalveren.app.ui.income.cell.IncomeCellInjector;
import com.dalveren.app.ui.income.cell.IncomeCellPresenter;
import com.dalveren.app.ui.income.list.IncomeListPresenter;
import com.dalveren.app.ui.income.list.IncomeListView;
import com.dalveren.app.ui.income.list.IncomeListViewInjector;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Holds two kinds of state: the userComponent it draws shared values from, and Provider fields
 * assigned once in initialize. The constructor is private, so instances come only from
 * Builder.build.
 */
public final class DaggerIncomeComponent implements IncomeComponent {

  /**
   * Source of every value this component does not build itself. Each use is wrapped in a null
   * check, so a null from any of its methods surfaces as a NullPointerException with the shared
   * message at injection time rather than later.
   */
  private final UserComponent userComponent;

  /**
   * Memoized through DoubleCheck, so the Activity from ActivityModule is fetched once and reused
   * by the file-preview view and every income cell.
   */
  private Provider<Activity> activityProvider;

  /**
   * Despite its name, this yields the memoized Navigator. It is the most widely shared provider,
   * feeding activities, cells, the list view, the action bar, popups and getAppUtil.
   */
  private Provider<Navigator> utilsProvider;

  /**
   * Yields one memoized PresenterScope, handed to the views that run presenters: file preview,
   * action bar, income cells, the list view and the week picker.
   */
  private Provider<PresenterScope> mainThreadProvider;

  /**
   * Yields a memoized ShadowLayout, consumed only by MaterialTabView injection.
   */
  private Provider<ShadowLayout> tabProvider;

  /**
   * Not memoized: each get() asks userComponent for the LoginStore again. It is read only through
   * PermissionsFactory.
   */
  private Provider<LoginStore> loginStoreProvider;

  private Provider<PermissionRequestStore> permissionStoreProvider;

  /**
   * Memoized PermissionService. PermissionsFactory receives the two store providers rather than
   * their values.
   */
  private Provider<PermissionService> permissionsProvider;

  /**
   * Memoized in-app update helper, built from the Activity, the update store and the activity
   * tracker. It is an input to inAppUpdateProviderHolder, so it must be assigned first.
   */
  private Provider<ShopeeInAppUpdate> inAppUpdateHelper;

  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  private Provider<ActivityTracker> activityTrackerProvider;

  /**
   * Cached object returned by getInAppUpdateProvider, so repeated calls hand out one instance.
   */
  private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderHolder;

  private Provider<ActionBarController> actionBarProvider;

  /**
   * Named navigator but holds a memoized LoadingOverlay. The same overlay goes to every activity's
   * common view and to the file-preview view.
   */
  private Provider<LoadingOverlay> navigatorProvider;

  private Provider<NetworkEventBus> dataEventBusProvider;

  /**
   * Holds a memoized CommonHelper built with the data event bus. Each activity injection reads it
   * twice, once for BaseMembersInjector.injectCommonHelper and once for injectCommonController,
   * and gets the same object both times.
   */
  private Provider<CommonHelper> dialogProvider;

  private Provider<SettingConfigStore> settingConfigStoreProvider;

  private Provider<TrackingV3Tracker> trackingV3Provider;

  private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  /**
   * Unlike most providers built in initialize, this one is not wrapped in DoubleCheck. No caching
   * is added on top of whatever AuthInteractorFactory returns.
   */
  private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;

  private Provider<ScreenTracker> marketingSessionProvider;

  private Provider<UserLoginStore> userLoginStoreProvider;

  /**
   * Also not memoized here. It depends on trackingV3Provider, so any TrackingV3Tracker it obtains
   * is that provider's single cached instance.
   */
  private Provider<WhatsappLoginTrackingSession> whatsappTrackingSessionProvider;

  /**
   * Private, so only Builder.build can construct it, and only after checking that both inputs were
   * set.
   */
  private DaggerIncomeComponent(
      ActivityModule activityModuleParam, UserComponent userComponentParam) {

    // Kept for the private create and inject helpers, which call it directly instead of going
    // through the provider fields.
    this.userComponent = userComponentParam;

    initialize(activityModuleParam, userComponentParam);
  }

  /**
   * Set both activityModule and userComponent on the returned builder, then call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments matters, because several providers take earlier fields as arguments.
   * A field read before its assignment is still null and would be passed on as null. For example,
   * permissionsProvider needs loginStoreProvider and permissionStoreProvider, and
   * inAppUpdateProviderHolder needs inAppUpdateHelper.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final ActivityModule activityModuleParam, final UserComponent userComponentParam) {

    // DoubleCheck.provider caches the result of the first get() under a lock, so later calls from
    // any thread see the same object for this component's lifetime.
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModuleParam));

    this.utilsProvider = DoubleCheck.provider(UtilFactory.create(activityModuleParam));

    this.mainThreadProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));

    this.tabProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));

    // Plain forwarding providers over userComponent. They hold no cache and nothing here wraps
    // them, so each get() repeats the userComponent call and its null check.
    this.loginStoreProvider = new LoginStoreProvider(userComponentParam);

    this.permissionStoreProvider = new PermissionStoreProvider(userComponentParam);

    // Built from the module plus the two forwarding providers assigned on the lines just above.
    this.permissionsProvider =
        DoubleCheck.provider(
            PermissionsFactory.create(
                activityModuleParam, this.loginStoreProvider, this.permissionStoreProvider));

    // Both of these must exist before inAppUpdateHelper below, which takes them.
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponentParam);

    this.activityTrackerProvider = new ActivityTrackerProvider(userComponentParam);

    this.inAppUpdateHelper =
        DoubleCheck.provider(
            InAppUpdateFactory.create(
                activityModuleParam,
                this.activityProvider,
                this.inAppUpdateStoreProvider,
                this.activityTrackerProvider));

    // Takes both the cached helper provider and the store provider. Moving this above the
    // inAppUpdateHelper assignment would pass null for the helper.
    this.inAppUpdateProviderHolder =
        DoubleCheck.provider(
            InAppUpdateProviderFactory.create(
                activityModuleParam, this.inAppUpdateHelper, this.inAppUpdateStoreProvider));

    this.actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));

    this.navigatorProvider = DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));

    // Assigned before dialogProvider and authInteractorProvider, both of which take it.
    this.dataEventBusProvider = new DataEventBusProvider(userComponentParam);

    this.dialogProvider =
        DoubleCheck.provider(
            CommonControllerFactory.create(activityModuleParam, this.dataEventBusProvider));

    this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponentParam);

    // Built from settingConfigStoreProvider, set just above. It also feeds
    // whatsappTrackingSessionProvider at the end of this method.
    this.trackingV3Provider =
        DoubleCheck.provider(
            TrackingV3Factory.create(activityModuleParam, this.settingConfigStoreProvider));

    this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponentParam);

    this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponentParam);

    // Needs the event bus, the WhatsApp API provider and the WhatsApp store provider, all set
    // earlier.
    this.authInteractorProvider =
        AuthInteractorFactory.create(
            this.dataEventBusProvider,
            this.whatsappAuthApiProvider,
            this.whatsappAuthStoreProvider);

    this.marketingSessionProvider = new MarketingTrackingSessionProvider(userComponentParam);

    this.userLoginStoreProvider = new UserLoginStoreProvider(userComponentParam);

    this.whatsappTrackingSessionProvider =
        WhatsappLoginTrackingSessionFactory.create(this.trackingV3Provider);
  }

  /**
   * Builds a new TrackLogHelper on each call, so every activity injection gets its own, wrapping
   * the LoginStore from userComponent.
   */
  private TrackLogHelper createTrackLogHelper() {
    return new TrackLogHelper(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * New on each call. Only the action bar injection uses it, and it is built on the UI event bus.
   */
  private ActionBarView2.ActionBarPresenter createActionBarDelegate() {
    return new ActionBarView2.ActionBarPresenter(Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * New LoginPresenter2 on each call, handed to BaseActivityMembersInjector.injectCommonHelper in
   * every activity injection.
   */
  private LoginPresenter2 createLoginHelper() {
    return new LoginPresenter2(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Fresh interactor on each call, combining the data event bus with the HTTP client from
   * userComponent. It is reached only through filePreviewPresenter.
   */
  private FileDownloadInteractor fileDownloadInteractor() {
    return new FileDownloadInteractor(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each file-preview view gets its own presenter and, through it, its own download interactor.
   */
  private FilePreviewPresenter filePreviewPresenter() {
    return new FilePreviewPresenter(fileDownloadInteractor());
  }

  /**
   * Builds the whole list-presenter chain from scratch, with a new IncomeInteractor and a new
   * AccountInteractor on each call, so two IncomeListView injections never share a presenter or
   * its stores. Arguments are evaluated left to right, so a null logged-in user throws only after
   * both interactors are built, just before the constructor runs.
   */
  private IncomeListPresenter incomeListPresenter() {
    return new IncomeListPresenter(incomeInteractor(), friendsInteractor(), Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Fills the controller's fields with Lazy wrappers. DoubleCheck.lazy defers each lookup until
   * the controller first asks for the value, then caches it inside that Lazy, so building the
   * controller touches none of these dependencies. The wrappers are new on each call, and
   * authInteractorProvider adds no caching, so two controllers can end up with separate auth
   * interactors.
   */
  private WhatsappLoginReceiveController injectWhatsappController(WhatsappLoginReceiveController instance) {
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(authInteractorProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(marketingSessionProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(whatsappTrackingSessionProvider));
    return instance;
  }

  /**
   * Constructs the controller with the FeatureToggleManager and then fills its lazy fields. The
   * null check runs first, so a missing manager fails before any construction. This runs once per
   * activity injection, giving each activity its own controller.
   */
  private WhatsappLoginReceiveController whatsappLoginController() {
    FeatureToggleManager featureToggleManagerInstance =
        userComponent.featureToggleManager();
    Preconditions.checkNotNull(featureToggleManagerInstance, "Cannot return null from a non-@Nullable component method");
    WhatsappLoginReceiveController instance =
        WhatsappLoginReceiveControllerFactory.create(featureToggleManagerInstance);
    injectWhatsappController(instance);
    return instance;
  }

  /**
   * A new IncomeDataStore and OrderStore are created on each call, so any state they hold belongs
   * to one presenter. Only the event bus and the LoginStore come from userComponent.
   */
  private IncomeInteractor incomeInteractor() {
    return IncomeInteractorFactory.create(
        Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        new IncomeDataStore(),
        new OrderStore(),
        Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same pattern for accounts: a new ChatBadgeStore2 on each call, with the event bus, setting
   * store and friends module taken from userComponent.
   */
  private AccountInteractor friendsInteractor() {
    return SocialAccountsInteractorFactory.create(
        Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        new ChatBadgeStore2(),
        Preconditions.checkNotNull(userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(userComponent.friendsModule(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Sets base-class fields first, then the BaseActivity ones. The same sequence is repeated for
   * MyIncomeActivity and TransactionActivity, so a new base field must be added to all three. Each
   * call creates a fresh WhatsApp controller, LoginPresenter2 and TrackLogHelper. The
   * LoadingOverlay, CommonHelper, Navigator and TrackingV3Tracker are the component's cached
   * instances.
   */
  private FilePreviewBaseActivity injectFilePreviewActivity(FilePreviewBaseActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    // navigatorProvider yields the LoadingOverlay, so this activity shares its overlay with the
    // file-preview view.
    BaseMembersInjector.injectCommonView(instance, navigatorProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    // First of two reads of dialogProvider in this method; both return the same cached
    // CommonHelper.
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilsProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    // Calls whatsappLoginController, which builds a new controller and its Lazy wrappers for this
    // activity alone.
    BaseMembersInjector.injectWhatsappController(instance, whatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    // Separate from the injectCommonHelper call above. This one belongs to
    // BaseActivityMembersInjector and takes a LoginPresenter2, not the CommonHelper.
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Same injection sequence as injectFilePreviewActivity, applied to MyIncomeActivity; keep the
   * three copies in step.
   */
  private MyIncomeActivity injectIncomeActivity2(MyIncomeActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, navigatorProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilsProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, whatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Mixes cached objects (PresenterScope, ActionBarController, Activity, LoadingOverlay) with a
   * presenter built anew for this view.
   */
  private FilePreviewView injectFilePreviewFragment(FilePreviewView instance) {
    FilePreviewInjector.injectPresenterScope(instance, mainThreadProvider.get());
    FilePreviewInjector.injectPresenter(instance, filePreviewPresenter());
    FilePreviewInjector.injectActionBarController(instance, actionBarProvider.get());
    FilePreviewInjector.injectActivity(instance, activityProvider.get());
    FilePreviewInjector.injectLoadingOverlay(instance, navigatorProvider.get());
    return instance;
  }

  /**
   * Gets a new ActionBarPresenter each time, while the event bus, scope and Navigator are shared.
   * A null FeatureToggleManager throws only after the first four fields are already set.
   */
  private ActionBarView2 injectSearchViewMembers(ActionBarView2 instance) {
    SearchViewMembersInjector.injectEventBusHelper(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    SearchViewMembersInjector.injectPresenterScope(instance, mainThreadProvider.get());
    SearchViewMembersInjector.injectSearchHelper(instance, createActionBarDelegate());
    SearchViewMembersInjector.injectNavigator(instance, utilsProvider.get());
    SearchViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the cached Navigator is set, under the name image loader helper.
   */
  private AvatarView injectAvatarView(AvatarView instance) {
    AvatarViewMembersInjector.injectImageLoaderHelper(instance, utilsProvider.get());
    return instance;
  }

  /**
   * Sets only the logged-in user, taken from userComponent on each call.
   */
  private IncomeTabLayout injectIncomeDetail(IncomeTabLayout instance) {
    IncomeTabLayoutMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Third copy of the activity injection sequence, this one for TransactionActivity.
   */
  private TransactionActivity injectTransactionActivityMembers(TransactionActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, navigatorProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, utilsProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, whatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Each cell receives its own new IncomeCellPresenter, while the Navigator, Activity and
   * PresenterScope come from cached providers. The UI event bus, status store and user are pulled
   * from userComponent on every call.
   */
  private IncomeCellBase injectIncomeCell(IncomeCellBase instance) {
    IncomeCellInjector.injectNavigator(instance, utilsProvider.get());
    IncomeCellInjector.injectActivity(instance, activityProvider.get());
    IncomeCellInjector.injectPresenter(instance, new IncomeCellPresenter());
    IncomeCellInjector.injectPresenterScope(instance, mainThreadProvider.get());
    IncomeCellInjector.injectUiEventBus(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    IncomeCellInjector.injectUiStatusStore(instance, Preconditions.checkNotNull(userComponent.uiStatusStore(), "Cannot return null from a non-@Nullable component method"));
    IncomeCellInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The presenter is created per view through incomeListPresenter; the scope and Navigator are the
   * shared cached ones.
   */
  private IncomeListView injectIncomeListView(IncomeListView instance) {
    IncomeListViewInjector.injectPresenter(instance, incomeListPresenter());
    IncomeListViewInjector.injectPresenterScope(instance, mainThreadProvider.get());
    IncomeListViewInjector.injectNavigator(instance, utilsProvider.get());
    return instance;
  }

  /**
   * Balance cell: the cached Navigator plus, from userComponent, the UI status store (under the
   * name shop store) and the logged-in user.
   */
  private IncomeBalanceCell injectIncomeCellView(IncomeBalanceCell instance) {
    IncomeBalanceCellMembersInjector.injectHelper(instance, utilsProvider.get());
    IncomeBalanceCellMembersInjector.injectShopStore(instance, Preconditions.checkNotNull(userComponent.uiStatusStore(), "Cannot return null from a non-@Nullable component method"));
    IncomeBalanceCellMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The cached PresenterScope goes into the field named user session, and the UI event bus into
   * the one named data provider.
   */
  private WeekPickerView injectDialog(WeekPickerView instance) {
    WeekPickerViewMembersInjector.injectUserSession(instance, mainThreadProvider.get());
    WeekPickerViewMembersInjector.injectDataProvider(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the cached Navigator is injected.
   */
  private ScamPopupView injectScamView(ScamPopupView instance) {
    ScamPopupMembersInjector.injectHelper(instance, utilsProvider.get());
    return instance;
  }

  /**
   * Only use of tabProvider, so every MaterialTabView filled here shares one ShadowLayout.
   */
  private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
    MaterialTabViewMembersInjector.injectShadowHelper(instance, tabProvider.get());
    return instance;
  }

  /**
   * Only the logged-in user is injected, read from userComponent on each call.
   */
  private OptionRow injectOptionRowMembers(OptionRow instance) {
    OptionRowMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The public methods below each hand off to one private helper, and their names often differ
   * from the target type. For example, injectBannerCell fills an IncomeCellBase and inject10 fills
   * an AvatarView, so trace them by parameter type.
   */
  @Override
  public void inject(IncomeListView instance) {
    injectIncomeListView(instance);
  }

  @Override
  public void injectIncomeActivity(MyIncomeActivity instance) {
    injectIncomeActivity2(instance);
  }

  @Override
  public void injectTransactionActivity(TransactionActivity instance) {
    injectTransactionActivityMembers(instance);
  }

  @Override
  public void injectTabLayout(IncomeTabLayout instance) {
    injectIncomeDetail(instance);
  }

  @Override
  public void injectActionBarView(ActionBarView2 instance) {
    injectSearchViewMembers(instance);
  }

  @Override
  public void inject10(AvatarView instance) {
    injectAvatarView(instance);
  }

  @Override
  public void injectBannerCell(IncomeCellBase instance) {
    injectIncomeCell(instance);
  }

  @Override
  public void injectBalanceCell(IncomeBalanceCell instance) {
    injectIncomeCellView(instance);
  }

  @Override
  public void inject(WeekPickerView instance) {
    injectDialog(instance);
  }

  @Override
  public void inject8(ScamPopupView instance) {
    injectScamView(instance);
  }

  @Override
  public void inject9(MaterialTabView instance) {
    injectMaterialTabView(instance);
  }

  @Override
  public void injectOptionRow(OptionRow instance) {
    injectOptionRowMembers(instance);
  }

  /**
   * Only fills the activity's fields; despite its name, it starts or shows nothing.
   */
  @Override
  public void showFilePreviewPage(FilePreviewBaseActivity instance) {
    injectFilePreviewActivity(instance);
  }

  @Override
  public void showFilePreviewer(FilePreviewView instance) {
    injectFilePreviewFragment(instance);
  }


  /**
   * Unlike the others, this injects inline with a single field: the cached Navigator from
   * getAppUtil, so every item view receives the same instance.
   */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
  }
  /**
   * Returns the component's single Navigator; the first call anywhere creates it through
   * UtilFactory.
   */
  @Override
  public Navigator getAppUtil() {
    return utilsProvider.get();
  }

  /**
   * The first call builds the PermissionService through PermissionsFactory with the module and the
   * two store providers; later calls return that same object.
   */
  @Override
  public PermissionService getPermissionsHandler() {
    return permissionsProvider.get();
  }

  /**
   * Returns the cached object, so two calls yield one instance for this component.
   */
  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    return inAppUpdateProviderHolder.get();
  }

  /**
   * Collects the two required inputs. Setters reject null immediately, and build rejects an input
   * that was never set.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private UserComponent userComponent;

    private Builder() {}

    /**
     * A null module throws NullPointerException here rather than at build time; calling this again
     * replaces the earlier value.
     */
    public Builder activityModule(ActivityModule module) {
      this.activityModule = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Same rule as activityModule: null fails immediately, and a repeat call overwrites the
     * previous value.
     */
    public Builder userComponent(UserComponent userComponent) {
      this.userComponent = Preconditions.checkNotNull(userComponent);
      return this;
    }

    /**
     * Fails with IllegalStateException if either setter was never called; for example,
     * builder().activityModule(m).build() stops at the second check. Each call returns a new
     * component, so cached instances are never shared between builds.
     */
    public IncomeComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
      return new DaggerIncomeComponent(activityModule, userComponent);
    }
  }

  /**
   * Forwards to userComponent.loginStore() on each get(), with no caching. A null return becomes a
   * NullPointerException carrying the shared message.
   */
  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final UserComponent userComponentParam;

    LoginStoreProvider(UserComponent userComponentParam) {
      this.userComponentParam = userComponentParam;
    }

    @Override
    public LoginStore get() {
      LoginStore instance = userComponentParam.loginStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Forwards to permissionStore() on every get(); it is read only through PermissionsFactory.
   */
  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final UserComponent userComponentParam;

    PermissionStoreProvider(UserComponent userComponentParam) {
      this.userComponentParam = userComponentParam;
    }

    @Override
    public PermissionRequestStore get() {
      PermissionRequestStore instance = userComponentParam.permissionStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Update store shared by InAppUpdateFactory and InAppUpdateProviderFactory, re-queried on each
   * get().
   */
  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final UserComponent userComponentParam;

    InAppUpdateStoreProvider(UserComponent userComponentParam) {
      this.userComponentParam = userComponentParam;
    }

    @Override
    public InAppUpdateStore get() {
      InAppUpdateStore instance = userComponentParam.inAppUpdateStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Activity tracker passed into in-app update helper construction; each get() asks userComponent
   * again.
   */
  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final UserComponent userComponentParam;

    ActivityTrackerProvider(UserComponent userComponentParam) {
      this.userComponentParam = userComponentParam;
    }

    @Override
    public ActivityTracker get() {
      ActivityTracker instance = userComponentParam.activityTracker();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Data event bus used to build the CommonHelper and the auth interactor; it forwards with a null
   * check and no caching.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final UserComponent userComponentParam;

    DataEventBusProvider(UserComponent userComponentParam) {
      this.userComponentParam = userComponentParam;
    }

    @Override
    public NetworkEventBus get() {
      NetworkEventBus instance = userComponentParam.dataEventBus();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Feeds trackingV3Provider and, lazily, the WhatsApp controller; each get() re-queries
   * userComponent.
   */
  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final UserComponent userComponentParam;

    SettingConfigStoreProvider(UserComponent userComponentParam) {
      this.userComponentParam = userComponentParam;
    }

    @Override
    public SettingConfigStore get() {
      SettingConfigStore instance = userComponentParam.settingConfigStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * WhatsApp URL API supplied to AuthInteractorFactory, fetched anew on each get().
   */
  private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
    private final UserComponent userComponentParam;

    WhatsappAuthApiProvider(UserComponent userComponentParam) {
      this.userComponentParam = userComponentParam;
    }

    @Override
    public WhatsappUrlApi get() {
      WhatsappUrlApi instance = userComponentParam.whatsappAuthApi();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Supplies the store argument for authInteractorProvider; a null from userComponent fails on the
   * get() that needs it.
   */
  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final UserComponent userComponentParam;

    WhatsappAuthStoreProvider(UserComponent userComponentParam) {
      this.userComponentParam = userComponentParam;
    }

    @Override
    public WhatsappAuthStore get() {
      WhatsappAuthStore instance = userComponentParam.whatsappAuthStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Supplies the ScreenTracker from marketingTrackingSession(), which the WhatsApp controller
   * receives lazily as its tracker factory.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final UserComponent userComponentParam;

    MarketingTrackingSessionProvider(UserComponent userComponentParam) {
      this.userComponentParam = userComponentParam;
    }

    @Override
    public ScreenTracker get() {
      ScreenTracker instance = userComponentParam.marketingTrackingSession();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Source of the UserLoginStore handed lazily to the WhatsApp controller, so userLoginStore() is
   * first called only when the controller asks for it.
   */
  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final UserComponent userComponentParam;

    UserLoginStoreProvider(UserComponent userComponentParam) {
      this.userComponentParam = userComponentParam;
    }

    @Override
    public UserLoginStore get() {
      UserLoginStore instance = userComponentParam.userLoginStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }
}
