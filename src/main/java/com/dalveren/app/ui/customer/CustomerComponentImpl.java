/*
 * Builds the objects that the customer list, customer order and file preview screens need, and
 * injects them into the views and activities passed to the MyCustomerView methods. The Builder
 * takes an ActivityModule and a UserComponent. The constructor keeps the user component, and
 * initialize() then sets up a fixed network of providers: some are memoized once per component
 * with DoubleCheck, and others call back into the user component on every get(). Each public
 * inject method hands off to a private helper, which calls the matching members-injector statics
 * in turn. Shared objects come from the provider fields, while presenters and interactors are
 * built fresh for every injection. If any user component method returns null, injection fails with
 * a NullPointerException carrying the shared message.
 */
package com.dalveren.app.ui.customer;

import android.app.Activity;
import android.content.Context;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.activity.ActionBarFactory;
import com.dalveren.app.activity.ActivityFactory;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.CommonControllerFactory;
import com.dalveren.app.activity.CommonUiFactory;
import com.dalveren.app.activity.ContextFactory;
import com.dalveren.app.activity.InAppUpdateFactory;
import com.dalveren.app.activity.InAppUpdateProviderFactory;
import com.dalveren.app.activity.UtilFactory;
import com.dalveren.app.activity.UtilServiceFactory;
import com.dalveren.app.activity.PermissionsFactory;
import com.dalveren.app.activity.CommonUiHelperFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.CustomerInteractor;
import com.dalveren.app.domain.interactor.CustomerInteractorFactory;
import com.dalveren.app.domain.interactor.OrderInteractor;
import com.dalveren.app.domain.interactor.OrderInteractorFactory;
import com.dalveren.app.domain.interactor.SellerDataInteractor;
import com.dalveren.app.domain.interactor.SellerDataInteractorFactory;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.inappupdate.store.InAppUpdateStore;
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
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.LoginPresenter2;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.MaterialTabViewMembersInjector;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.customer.list.CustomerListAdapterFactory;
import com.dalveren.app.ui.customer.list.CustomerListPresenter;
import com.dalveren.app.ui.customer.list.CustomerListView;
import com.dalveren.app.ui.customer.list.CustomerListViewMembersInjector;
import com.dalveren.app.ui.customer.list.MyCustomerListActivity;
import com.dalveren.app.ui.customer.order.CustomerOrderPresenter;
import com.dalveren.app.ui.customer.order.CustomerOrderView;
import com.dalveren.app.ui.customer.order.CustomerOrderViewMembersInjector;
import com.dalveren.app.ui.customer.order.CustomerOrdersBaseActivity;
import com.dalveren.app.ui.dialog.DialogMembersInjector;
import com.dalveren.app.ui.dialog.DialogView;
import com.dalveren.app.ui.filepreview.FilePreviewBaseActivity;
import com.dalveren.app.ui.filepreview.FilePreviewInjector;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.follow.search.SearchMyCustomerInteractor;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.order.OrderPresenter;
import com.dalveren.app.ui.order.views.OrderTotalView;
import com.dalveren.app.ui.order.views.OrderTotalViewMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component for the customer screens, backed by the user component and an activity module.
 */
public final class CustomerComponentImpl implements MyCustomerView {
  /**
   * Message attached to every checkNotNull on a user component result. A null result becomes a
   * NullPointerException with this text at the moment the value is needed, which for the provider
   * classes below means each get() call.
   */
  private static final String NON_NULL_COMPONENT_METHOD =
      "Cannot return null from a non-@Nullable component method";

  /**
   * Lets the create and inject helpers reach user-scoped objects on demand. initialize() uses the
   * constructor parameter instead, but every inject method reads this field, so it must be set
   * before any injection runs.
   */
  private final UserComponent userComponent;

  /**
   * Calls the user component on every get(). Read only by the permissions factory in initialize().
   */
  private Provider<PermissionRequestStore> permissionStoreProvider;

  /**
   * Memoized per component: the first get() asks the activity module, and later calls return that
   * same object. Used by the in-app update factory and by file preview injection.
   */
  private Provider<Activity> activityProvider;

  /**
   * Uncached, and read only by the in-app update factory.
   */
  private Provider<ActivityTracker> activityTrackerProvider;

  /**
   * Memoized. Built from loginStoreProvider and permissionStoreProvider, which both go through the
   * user component.
   */
  private Provider<PermissionService> permissionsManager;

  /**
   * Uncached bus lookup shared by the common controller factory and the auth interactor factory.
   * The create helpers below call userComponent.dataEventBus() directly instead.
   */
  private Provider<NetworkEventBus> dataEventBusProvider;

  /**
   * Uncached. Feeds the TrackingV3 factory and, through a Lazy, each login-receive controller.
   */
  private Provider<SettingConfigStore> settingConfigStoreProvider;

  /**
   * Uncached, and only handed lazily to login-receive controllers.
   */
  private Provider<UserLoginStore> userLoginStoreProvider;

  /**
   * Holds the Navigator despite its name. It is memoized, so every view injected by one component
   * shares one Navigator, and getAppUtil() returns that same object.
   */
  private Provider<Navigator> commonHelper;

  /**
   * Holds the PresenterScope, memoized per component. It is handed to the customer list, customer
   * order, file preview and action bar views.
   */
  private Provider<PresenterScope> sessionHelper;

  /**
   * Holds the LoadingOverlay, memoized, so all screens injected through one component share one
   * overlay object.
   */
  private Provider<LoadingOverlay> eventDispatcher;

  /**
   * Uncached. Read by both the in-app update factory and the in-app update provider factory.
   */
  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  /**
   * Memoized, and consumed only by the factory behind inAppUpdateProvider.
   */
  private Provider<ShopeeInAppUpdate> inAppUpdate;

  /**
   * Holds the CommonHelper built from the activity module and the data bus provider. Each base
   * activity receives it twice, once through each injector group, and both calls return the same
   * memoized object.
   */
  private Provider<CommonHelper> dialogProvider;

  /**
   * Uncached ScreenTracker that reaches controllers only through a Lazy.
   */
  private Provider<ScreenTracker> marketingTrackingSessionProvider;

  /**
   * Uncached, and feeds only the auth interactor factory.
   */
  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  /**
   * Not memoized here, unlike the TrackingV3 tracker it is built from.
   */
  private Provider<WhatsappLoginTrackingSession> whatsappTrackingSession;

  /**
   * Uncached and read only by the permissions factory. Other helpers call
   * userComponent.loginStore() directly.
   */
  private Provider<LoginStore> loginStoreProvider;

  /**
   * Holds the ShadowLayout, memoized, and injected only into MaterialTabView.
   */
  private Provider<ShadowLayout> viewHelper;

  /**
   * Uncached, and feeds only the auth interactor factory.
   */
  private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

  /**
   * Memoized. Read only when createOrderPresenter runs.
   */
  private Provider<Context> contextProvider;

  /**
   * Not memoized. Each login-receive controller gets its own Lazy over it, so caching happens per
   * controller, not per component.
   */
  private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;

  /**
   * Memoized action bar controller, used only by file preview view injection.
   */
  private Provider<ActionBarController> actionBarProvider;

  /**
   * Memoized TrackingV3 tracker. It is shared by every base activity injected here and by the
   * tracking session factory.
   */
  private Provider<TrackingV3Tracker> trackingSessionProvider;

  /**
   * Memoized. It is built on the first getInAppUpdateProvider() call and returned unchanged
   * afterwards.
   */
  private Provider<ShopeeInAppUpdateProvider> inAppUpdateProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked both arguments
   * for null.
   */
  private CustomerComponentImpl(ActivityModule activityModuleParam, UserComponent userComponentParam) {
    this.userComponent = userComponentParam;

    // Assigns every provider field. All inject and getter methods read those fields, so they
    // depend on this call having finished.
    initialize(activityModuleParam, userComponentParam);

  }

  /**
   * Entry point for creating a component. Both setters must be called before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters. Java passes the current value of each field, so every provider
   * handed to a factory must already be assigned above that call. For example, loginStoreProvider
   * and permissionStoreProvider come before permissionsManager. activityProvider,
   * inAppUpdateStoreProvider and activityTrackerProvider come before inAppUpdate, and inAppUpdate
   * comes before inAppUpdateProvider. Moving an assignment below its consumer would pass null into
   * that factory.
   */
  private void initialize(final ActivityModule activityModuleParam,
      final UserComponent userComponentParam) {
    // DoubleCheck.provider makes the first get() build the object and cache it, and later calls
    // return the cached one. This gives one Navigator per component.
    this.commonHelper = DoubleCheck.provider(UtilFactory.create(activityModuleParam));

    this.sessionHelper = DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));

    this.viewHelper = DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));

    this.loginStoreProvider = new LoginStoreProvider(userComponentParam);

    this.permissionStoreProvider = new PermissionStoreProvider(userComponentParam);

    // Depends on the two store providers assigned just above.
    this.permissionsManager = DoubleCheck.provider(PermissionsFactory.create(
        activityModuleParam, loginStoreProvider, permissionStoreProvider));

    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModuleParam));

    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponentParam);

    this.activityTrackerProvider = new ActivityTrackerProvider(userComponentParam);

    // Needs activityProvider, inAppUpdateStoreProvider and activityTrackerProvider, so those three
    // assignments must stay above this line.
    this.inAppUpdate = DoubleCheck.provider(InAppUpdateFactory.create(
        activityModuleParam, activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));

    // Takes the memoized inAppUpdate provider, so that assignment must stay above.
    this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateProviderFactory.create(
        activityModuleParam, inAppUpdate, inAppUpdateStoreProvider));

    this.actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));

    this.eventDispatcher = DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));

    this.dataEventBusProvider = new DataEventBusProvider(userComponentParam);

    // Uses dataEventBusProvider from the line above. The resulting CommonHelper is memoized.
    this.dialogProvider = DoubleCheck.provider(CommonControllerFactory.create(
        activityModuleParam, dataEventBusProvider));

    this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponentParam);

    // Needs settingConfigStoreProvider from just above, and must itself precede
    // whatsappTrackingSession, which is built from it.
    this.trackingSessionProvider = DoubleCheck.provider(TrackingV3Factory.create(
        activityModuleParam, settingConfigStoreProvider));

    this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponentParam);

    this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponentParam);

    // Left unscoped: each get() goes to the factory, which receives the data bus, auth URL API and
    // auth store providers assigned above.
    this.authInteractorProvider = AuthInteractorFactory.create(
        dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);

    this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponentParam);

    this.userLoginStoreProvider = new UserLoginStoreProvider(userComponentParam);

    // Built from trackingSessionProvider, so it must stay after that assignment. It is not
    // memoized.
    this.whatsappTrackingSession = WhatsappLoginTrackingSessionFactory.create(trackingSessionProvider);

    // No other factory here reads this provider. Only createOrderPresenter uses it, so its place
    // in this sequence is free.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(activityModuleParam));

  }


  /**
   * Nothing is opened here: it only sets the component's Navigator, via getAppUtil(), as the
   * action handler of the given item view.
   */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
  }
  @Override
  public Navigator getAppUtil() {
    return commonHelper.get();
  }

  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    return inAppUpdateProvider.get();
  }

  @Override
  public PermissionService getPermissionsHandler() {
    return permissionsManager.get();
  }

  @Override
  public void injectCustomerList(MyCustomerListActivity activity) {
    injectCustomerListView(activity);
  }

  @Override
  public void inject10(AvatarView view) {
    injectAvatarView(view);
  }

  @Override
  public void inject(CustomerListView mCustomerListView) {
    injectCustomerListFragment(mCustomerListView);
  }

  @Override
  public void inject(DialogView view) {
    injectDialogView(view);
  }

  @Override
  public void inject(OrderTotalView view) {
    injectOrderViews(view);
  }

  @Override
  public void showFilePreviewer(FilePreviewView fragment) {
    injectFilePreviewFragment(fragment);
  }

  @Override
  public void inject8(com.dalveren.app.ui.product.scam.ScamPopupView scamPopupView) {
    injectScamView(scamPopupView);
  }

  @Override
  public void injectCustomerOrderView(CustomerOrderView customerOrderView) {
    injectCustomerOrderPresenter(customerOrderView);
  }

  @Override
  public void injectActionBarView(ActionBarView2 actionBarView) {
    injectSearchViewMembers(actionBarView);
  }

  @Override
  public void inject9(MaterialTabView view) {
    injectMaterialTabView(view);
  }

  @Override
  public void injectCustomerOrders(CustomerOrdersBaseActivity customerOrdersBaseActivity) {
    injectCustomerOrderView(customerOrdersBaseActivity);
  }

  @Override
  public void injectOptionRow(OptionRow view) {
    injectOptionRowMembers(view);
  }

  @Override
  public void showFilePreviewPage(FilePreviewBaseActivity activity) {
    injectFilePreviewMembers(activity);
  }

  /**
   * Builds a new interactor on every call from the data bus, the customer id store and a UserStore
   * constructed here rather than taken from the user component.
   */
  private CustomerInteractor createCustomerInteractor() {
    return CustomerInteractorFactory.create(
        Preconditions.checkNotNull(userComponent.dataEventBus(), NON_NULL_COMPONENT_METHOD),
        Preconditions.checkNotNull(userComponent.myCustomerIdStore(), NON_NULL_COMPONENT_METHOD),
        new UserStore());
  }

  /**
   * Each call constructs new ChatBadgeStore2, UserStore, ChatDraftStore, ItemStore and OrderStore
   * objects. The bus and the two customer order stores come from the user component. The argument
   * order has to match the factory's create signature.
   */
  private OrderInteractor createOrderInteractor() {
    return OrderInteractorFactory.create(
        Preconditions.checkNotNull(userComponent.dataEventBus(), NON_NULL_COMPONENT_METHOD),
        new ChatBadgeStore2(), new UserStore(),
        Preconditions.checkNotNull(userComponent.customerOrderCountStore(), NON_NULL_COMPONENT_METHOD),
        Preconditions.checkNotNull(userComponent.customerOrderIdStore(), NON_NULL_COMPONENT_METHOD),
        new ChatDraftStore(), new ItemStore(), new OrderStore());
  }

  /**
   * Returns a SearchMyCustomerInteractor built from the data bus and the customer search API. It
   * is used only by createCustomerListPresenter.
   */
  private SearchMyCustomerInteractor createFollowSearchPresenter() {
    return new SearchMyCustomerInteractor(
        Preconditions.checkNotNull(userComponent.dataEventBus(), NON_NULL_COMPONENT_METHOD),
        Preconditions.checkNotNull(userComponent.searchMyCustomerApi(), NON_NULL_COMPONENT_METHOD));
  }

  /**
   * New on every call. Pairs the data bus with the user component's OkHttp client and is used only
   * for file preview presenters.
   */
  private FileDownloadInteractor createFileDownloadInteractor() {
    return new FileDownloadInteractor(
        Preconditions.checkNotNull(userComponent.dataEventBus(), NON_NULL_COMPONENT_METHOD),
        Preconditions.checkNotNull(userComponent.okHttpClient(), NON_NULL_COMPONENT_METHOD));
  }

  /**
   * New LoginPresenter2 on every call, built on the user component's login store, so each base
   * activity receives its own.
   */
  private LoginPresenter2 createLoginHelper() {
    return new LoginPresenter2(
        Preconditions.checkNotNull(userComponent.loginStore(), NON_NULL_COMPONENT_METHOD));
  }

  /**
   * Combines per-component objects (context, Navigator, loading overlay) with per-call ones: the
   * UI and data buses from the user component, and a seller data interactor from a fresh
   * createOrderDataInteractor call.
   */
  private OrderPresenter createOrderPresenter() {
    return new OrderPresenter(contextProvider.get(), commonHelper.get(), eventDispatcher.get(),
        Preconditions.checkNotNull(userComponent.uiEventBus(), NON_NULL_COMPONENT_METHOD),
        Preconditions.checkNotNull(userComponent.dataEventBus(), NON_NULL_COMPONENT_METHOD),
        createOrderDataInteractor());
  }

  /**
   * New presenter for each action bar view, built on the UI event bus.
   */
  private ActionBarView2.ActionBarPresenter createActionBarPresenter() {
    return new ActionBarView2.ActionBarPresenter(
        Preconditions.checkNotNull(userComponent.uiEventBus(), NON_NULL_COMPONENT_METHOD));
  }

  /**
   * Runs twice while one CustomerOrderPresenter is built: once inside createOrderPresenter and
   * once directly as an argument. Each run is a separate factory call.
   */
  private SellerDataInteractor createOrderDataInteractor() {
    return SellerDataInteractorFactory.create(
        Preconditions.checkNotNull(userComponent.dataEventBus(), NON_NULL_COMPONENT_METHOD));
  }

  /**
   * New TrackLogHelper for each base activity, built on the login store.
   */
  private TrackLogHelper createTrackLogPresenter() {
    return new TrackLogHelper(
        Preconditions.checkNotNull(userComponent.loginStore(), NON_NULL_COMPONENT_METHOD));
  }

  /**
   * Creates the controller with the feature toggle manager, then fills its remaining members
   * through injectWhatsappController before returning it.
   */
  private WhatsappLoginReceiveController createWhatsappLoginController() {
    return injectWhatsappController(WhatsappLoginReceiveControllerFactory.create(
        Preconditions.checkNotNull(userComponent.featureToggleManager(), NON_NULL_COMPONENT_METHOD)));
  }

  /**
   * Returns the same instance so calls can chain; the public inject methods ignore the value.
   */
  private AvatarView injectAvatarView(AvatarView instance) {
    AvatarViewMembersInjector.injectImageLoaderHelper(instance, commonHelper.get());
    return instance;
  }

  /**
   * userComponent.loggedInUser() is read at injection time, and a null user throws with the shared
   * message.
   */
  private OptionRow injectOptionRowMembers(OptionRow instance) {
    OptionRowMembersInjector.injectUserInfo(instance,
        Preconditions.checkNotNull(userComponent.loggedInUser(), NON_NULL_COMPONENT_METHOD));
    return instance;
  }

  /**
   * Each call builds a new presenter from the data and UI buses plus a fresh customer interactor
   * and customer search interactor.
   */
  private CustomerListPresenter createCustomerListPresenter() {
    return new CustomerListPresenter(
        Preconditions.checkNotNull(userComponent.dataEventBus(), NON_NULL_COMPONENT_METHOD),
        Preconditions.checkNotNull(userComponent.uiEventBus(), NON_NULL_COMPONENT_METHOD),
        createCustomerInteractor(), createFollowSearchPresenter());
  }

  /**
   * Arguments in order: data bus, UI bus, a new order presenter, a new seller data interactor and
   * a new order interactor. Each customer order view therefore gets its own chain of these
   * objects.
   */
  private CustomerOrderPresenter createCustomerOrderPresenter() {
    return new CustomerOrderPresenter(
        Preconditions.checkNotNull(userComponent.dataEventBus(), NON_NULL_COMPONENT_METHOD),
        Preconditions.checkNotNull(userComponent.uiEventBus(), NON_NULL_COMPONENT_METHOD),
        createOrderPresenter(), createOrderDataInteractor(), createOrderInteractor());
  }

  /**
   * The presenter is new for each view, while the PresenterScope, loading overlay and Navigator
   * are the component-wide instances. The adapter comes from
   * CustomerListAdapterFactory.provideInstance() at call time.
   */
  private CustomerListView injectCustomerListFragment(CustomerListView instance) {
    CustomerListViewMembersInjector.injectPresenter(instance, createCustomerListPresenter());
    CustomerListViewMembersInjector.injectUserManager(instance, sessionHelper.get());
    CustomerListViewMembersInjector.injectRefresher(instance, eventDispatcher.get());
    CustomerListViewMembersInjector.injectSettings(instance, commonHelper.get());
    CustomerListViewMembersInjector.injectAdapter(instance, CustomerListAdapterFactory.provideInstance());
    return instance;
  }

  /**
   * Same shape as the list view: a new presenter plus the shared scope, overlay and Navigator. The
   * chat badge store is another new ChatBadgeStore2, separate from the one inside the order
   * interactor.
   */
  private CustomerOrderView injectCustomerOrderPresenter(CustomerOrderView instance) {
    CustomerOrderViewMembersInjector.injectPresenter(instance, createCustomerOrderPresenter());
    CustomerOrderViewMembersInjector.injectSessionManager(instance, sessionHelper.get());
    CustomerOrderViewMembersInjector.injectLoadingController(instance, eventDispatcher.get());
    CustomerOrderViewMembersInjector.injectNavigator(instance, commonHelper.get());
    CustomerOrderViewMembersInjector.injectDataStore(instance, new ChatBadgeStore2());
    return instance;
  }

  /**
   * OrderTotalView only needs the Navigator.
   */
  private OrderTotalView injectOrderViews(OrderTotalView instance) {
    OrderTotalViewMembersInjector.injectFields(instance, commonHelper.get());
    return instance;
  }

  /**
   * MaterialTabView receives the memoized ShadowLayout.
   */
  private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
    MaterialTabViewMembersInjector.injectShadowHelper(instance, viewHelper.get());
    return instance;
  }

  /**
   * Same Navigator instance as every other view injected by this component.
   */
  private com.dalveren.app.ui.product.scam.ScamPopupView injectScamView(com.dalveren.app.ui.product.scam.ScamPopupView instance) {
    ScamPopupMembersInjector.injectHelper(instance, commonHelper.get());
    return instance;
  }

  /**
   * The presenter is the only per-view object. The scope, action bar controller, activity and
   * overlay are memoized for the component, and the first call resolves them from the activity
   * module.
   */
  private FilePreviewView injectFilePreviewFragment(FilePreviewView instance) {
    FilePreviewInjector.injectAppUtils(instance, sessionHelper.get());
    FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
    FilePreviewInjector.injectActionBar(instance, actionBarProvider.get());
    FilePreviewInjector.injectActivity(instance, activityProvider.get());
    FilePreviewInjector.injectHelper(instance, eventDispatcher.get());
    return instance;
  }

  /**
   * Each preview view gets its own download interactor through this presenter.
   */
  private FilePreviewPresenter createFilePreviewPresenter() {
    return new FilePreviewPresenter(createFileDownloadInteractor());
  }

  /**
   * The feature toggle manager and UI bus are read from the user component at each injection, and
   * the presenter is new for each view.
   */
  private ActionBarView2 injectSearchViewMembers(ActionBarView2 instance) {
    SearchViewMembersInjector.injectEventBusHelper(instance,
        Preconditions.checkNotNull(userComponent.uiEventBus(), NON_NULL_COMPONENT_METHOD));
    SearchViewMembersInjector.injectPresenterScope(instance, sessionHelper.get());
    SearchViewMembersInjector.injectSearchHelper(instance, createActionBarPresenter());
    SearchViewMembersInjector.injectNavigator(instance, commonHelper.get());
    SearchViewMembersInjector.injectFeatureToggleManager(instance,
        Preconditions.checkNotNull(userComponent.featureToggleManager(), NON_NULL_COMPONENT_METHOD));
    return instance;
  }

  /**
   * The same sequence appears in injectCustomerOrderView and injectCustomerListView: the
   * BaseMembersInjector calls run first, then the BaseActivityMembersInjector calls. Keeping all
   * three lists equal gives every base activity the same members. The objects built per activity
   * are the login-receive controller, the LoginPresenter2 and the TrackLogHelper; the rest are per
   * component or come from the user component.
   */
  private FilePreviewBaseActivity injectFilePreviewMembers(FilePreviewBaseActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectCommonView(instance, eventDispatcher.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), NON_NULL_COMPONENT_METHOD));
    // dialogProvider.get() is injected here and again by injectCommonController below, and both
    // calls return the same memoized object.
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, commonHelper.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectTrackingV3(instance, trackingSessionProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), NON_NULL_COMPONENT_METHOD));
    // A new controller for this activity. Its lazily injected dependencies stay unresolved until
    // the controller first uses them.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), NON_NULL_COMPONENT_METHOD));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), NON_NULL_COMPONENT_METHOD));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), NON_NULL_COMPONENT_METHOD));
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
    return instance;
  }

  /**
   * DoubleCheck.lazy wraps each provider in a Lazy that calls get() on first use and returns that
   * value afterwards. The auth interactor, trackers and stores are therefore fetched only when the
   * controller needs them, and a null from the user component surfaces then rather than during
   * activity injection. Each Lazy caches only for the controller it is injected into.
   */
  private WhatsappLoginReceiveController injectWhatsappController(
      WhatsappLoginReceiveController instance) {
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(authInteractorProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(marketingTrackingSessionProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(whatsappTrackingSession));
    return instance;
  }

  /**
   * The setting config store is read straight from the user component here, which is the same call
   * settingConfigStoreProvider makes.
   */
  private DialogView injectDialogView(DialogView instance) {
    DialogMembersInjector.injectDataProvider(instance,
        Preconditions.checkNotNull(userComponent.uiEventBus(), NON_NULL_COMPONENT_METHOD));
    DialogMembersInjector.injectPreferences(instance, commonHelper.get());
    DialogMembersInjector.injectSettingConfigStore(instance,
        Preconditions.checkNotNull(userComponent.settingConfigStore(), NON_NULL_COMPONENT_METHOD));
    return instance;
  }

  /**
   * Private overload for the order activity; the public injectCustomerOrderView takes
   * CustomerOrderView. Members are set in the same order as in injectFilePreviewMembers.
   */
  private CustomerOrdersBaseActivity injectCustomerOrderView(
      CustomerOrdersBaseActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectCommonView(instance, eventDispatcher.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, commonHelper.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectTrackingV3(instance, trackingSessionProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), NON_NULL_COMPONENT_METHOD));
    // Each order activity gets its own controller, as in the other two activity helpers.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), NON_NULL_COMPONENT_METHOD));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), NON_NULL_COMPONENT_METHOD));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), NON_NULL_COMPONENT_METHOD));
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
    return instance;
  }

  /**
   * Same member sequence as injectFilePreviewMembers, applied to the customer list activity.
   */
  private MyCustomerListActivity injectCustomerListView(MyCustomerListActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectCommonView(instance, eventDispatcher.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, commonHelper.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), NON_NULL_COMPONENT_METHOD));
    BaseMembersInjector.injectTrackingV3(instance, trackingSessionProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), NON_NULL_COMPONENT_METHOD));
    // A new controller again; no controller is shared between activities.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), NON_NULL_COMPONENT_METHOD));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), NON_NULL_COMPONENT_METHOD));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), NON_NULL_COMPONENT_METHOD));
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
    return instance;
  }

  /**
   * Collects the two required inputs. The setters can be called in either order, and a later call
   * replaces an earlier value.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private UserComponent userComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Rejects null immediately with a NullPointerException, before build() is reached.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Same null rejection as activityModule().
     */
    public Builder userComponent(UserComponent userComponent) {
      this.userComponent = Preconditions.checkNotNull(userComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if either input was never set. Each call returns a new
     * component, so two builds share the module and user component but not their memoized
     * providers.
     */
    public MyCustomerView build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
      return new CustomerComponentImpl(activityModule, userComponent);
    }
  }

  /**
   * The provider classes below are static nested, so they hold no reference to the component. Each
   * get() calls the user component method anew without caching, and a null return throws
   * NullPointerException with the shared message.
   */
  private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
    private final UserComponent userComponent;

    WhatsappAuthApiProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public WhatsappUrlApi get() {
      return Preconditions.checkNotNull(userComponent.whatsappAuthApi(), NON_NULL_COMPONENT_METHOD);
    }
  }

  /**
   * Same pattern; read by the permissions factory.
   */
  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final UserComponent userComponent;

    LoginStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public LoginStore get() {
      return Preconditions.checkNotNull(userComponent.loginStore(), NON_NULL_COMPONENT_METHOD);
    }
  }

  /**
   * Same pattern; shared by the common controller factory and the auth interactor factory.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final UserComponent userComponent;

    DataEventBusProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public NetworkEventBus get() {
      return Preconditions.checkNotNull(userComponent.dataEventBus(), NON_NULL_COMPONENT_METHOD);
    }
  }

  /**
   * Same pattern; feeds the auth interactor factory.
   */
  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final UserComponent userComponent;

    WhatsappAuthStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public WhatsappAuthStore get() {
      return Preconditions.checkNotNull(userComponent.whatsappAuthStore(), NON_NULL_COMPONENT_METHOD);
    }
  }

  /**
   * Same pattern; feeds the TrackingV3 factory and each controller's Lazy.
   */
  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final UserComponent userComponent;

    SettingConfigStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public SettingConfigStore get() {
      return Preconditions.checkNotNull(userComponent.settingConfigStore(), NON_NULL_COMPONENT_METHOD);
    }
  }

  /**
   * Same pattern over marketingTrackingSession(); reaches controllers only through a Lazy.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final UserComponent userComponent;

    MarketingTrackingSessionProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ScreenTracker get() {
      return Preconditions.checkNotNull(userComponent.marketingTrackingSession(), NON_NULL_COMPONENT_METHOD);
    }
  }

  /**
   * Same pattern; read by the permissions factory.
   */
  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final UserComponent userComponent;

    PermissionStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public PermissionRequestStore get() {
      return Preconditions.checkNotNull(userComponent.permissionStore(), NON_NULL_COMPONENT_METHOD);
    }
  }

  /**
   * Same pattern; used only through a Lazy in each login-receive controller.
   */
  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final UserComponent userComponent;

    UserLoginStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public UserLoginStore get() {
      return Preconditions.checkNotNull(userComponent.userLoginStore(), NON_NULL_COMPONENT_METHOD);
    }
  }

  /**
   * Same pattern; read by both in-app update factories.
   */
  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final UserComponent userComponent;

    InAppUpdateStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public InAppUpdateStore get() {
      return Preconditions.checkNotNull(userComponent.inAppUpdateStore(), NON_NULL_COMPONENT_METHOD);
    }
  }

  /**
   * Same pattern; read by the in-app update factory.
   */
  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final UserComponent userComponent;

    ActivityTrackerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ActivityTracker get() {
      return Preconditions.checkNotNull(userComponent.activityTracker(), NON_NULL_COMPONENT_METHOD);
    }
  }
}
