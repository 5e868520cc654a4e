/*
 * Builds and fills the dependency graph for the order screens: the order detail, order rating and
 * file preview activities and the views and fragments they host. The constructor keeps the parent
 * UserComponent and wires the providers in initProviders. Those wrapped by DoubleCheck.provider
 * hand out one shared instance per component, while the nested provider classes ask the parent
 * again on every get. The public inject methods push dependencies into a target through its
 * MembersInjector helpers, and the create helpers build fresh presenters, interactors and stores
 * on each call. Every value taken from the parent passes Preconditions.checkNotNull, so a null
 * from it fails that injection with a NullPointerException.
 */
package com.dalveren.app.ui.order;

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
import com.dalveren.app.activity.PermissionsFactory;
import com.dalveren.app.activity.UtilServiceFactory;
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
import com.dalveren.app.data.store.ChatCacheStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.store.order.ReturnStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.OrderDetailInteractor;
import com.dalveren.app.domain.interactor.OrderDetailInteractorFactory;
import com.dalveren.app.domain.interactor.RatingInteractor;
import com.dalveren.app.domain.interactor.RatingInteractorFactory;
import com.dalveren.app.domain.interactor.OrderInteractor;
import com.dalveren.app.domain.interactor.SellerDataInteractor;
import com.dalveren.app.domain.interactor.SellerDataInteractorFactory;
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
import com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredMembersInjector;
import com.dalveren.app.ui.actionbox.actionrequired.RatingPanelView;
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
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.MaterialTabViewMembersInjector;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.dialog.DialogView;
import com.dalveren.app.ui.dialog.DialogMembersInjector;
import com.dalveren.app.ui.filepreview.FilePreviewBaseActivity;
import com.dalveren.app.ui.filepreview.FilePreviewInjector;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.order.detail.OrderDetailActivity;
import com.dalveren.app.ui.order.detail.OrderDetailFactory;
import com.dalveren.app.ui.order.detail.OrderDetailFragment;
import com.dalveren.app.ui.order.detail.OrderDetailFragmentMembersInjector;
import com.dalveren.app.ui.order.detail.OrderDetailInjector;
import com.dalveren.app.ui.order.detail.OrderDetailPresenter;
import com.dalveren.app.ui.order.detail.OrderDetailView;
import com.dalveren.app.ui.order.rate.OrderRateActivity;
import com.dalveren.app.ui.order.rate.OrderRateListView;
import com.dalveren.app.ui.order.rate.OrderRateListViewMembersInjector;
import com.dalveren.app.ui.order.rate.OrderRatePresenter;
import com.dalveren.app.ui.order.views.OrderTotalViewMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Instances come only from Builder.build. After construction the provider fields are assigned once
 * in initProviders and never reassigned, so the only changing state is the caches inside the
 * DoubleCheck wrappers.
 */
public final class OrderActivityComponent implements OrderComponent {
  private Provider<PermissionRequestStore> permissionStoreProvider;

  /**
   * Cached Activity from ActivityFactory. The same object goes to OrderDetailFragment,
   * OrderRateListView and FilePreviewView, and into the inAppUpdateProvider factory.
   */
  private Provider<Activity> activityProvider;

  private Provider<UserLoginStore> userLoginStoreProvider;

  /**
   * Not wrapped in DoubleCheck.provider here. The login receive controller reaches it only through
   * its own DoubleCheck.lazy, so each controller resolves it at most once.
   */
  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;

  /**
   * Cached Navigator from UtilFactory, shared by every injection in this component and returned by
   * getAppUtil. Two calls to getAppUtil give the same object.
   */
  private Provider<Navigator> toaster;

  /**
   * Cached PresenterScope from UtilServiceFactory. It goes into OrderDetailFragment,
   * OrderRateListView (through injectTracker), FilePreviewView and ActionBarView2.
   */
  private Provider<PresenterScope> toastDispatcher;

  /**
   * Cached LoadingOverlay from CommonUiFactory. It is handed to the activities as their common
   * view, to each OrderPresenter, to OrderRateListView as its refresher and to FilePreviewView as
   * its helper.
   */
  private Provider<LoadingOverlay> dialogHelper;

  /**
   * Used only by injectMaterialTabView.
   */
  private Provider<ShadowLayout> tabViewHelper;

  /**
   * Cached CommonHelper built with dataEventBusProvider. Each activity receives this one instance
   * twice, once through BaseMembersInjector and once through BaseActivityMembersInjector.
   */
  private Provider<CommonHelper> commonHelper;

  private Provider<Context> contextProvider;

  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  private Provider<PermissionService> permissionsProvider;

  private Provider<ActivityTracker> activityTrackerProvider;

  private Provider<TrackingV3Tracker> trackingProvider;

  /**
   * Only feeds inAppUpdateProviderHolder and has no getter of its own.
   */
  private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

  private Provider<NetworkEventBus> dataEventBusProvider;

  /**
   * The object returned by getInAppUpdateProvider, built once from inAppUpdateProvider and the
   * in-app update store.
   */
  private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderHolder;

  private Provider<ActionBarController> actionBarHelper;

  private Provider<LoginStore> loginStoreProvider;

  /**
   * Parent graph. The create and inject helpers read per-user objects from it directly on each
   * call, and nothing taken that way is cached here.
   */
  private final UserComponent userComponent;

  private Provider<SettingConfigStore> settingConfigStoreProvider;

  private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

  /**
   * Built from AuthInteractorFactory without DoubleCheck.provider, so whether it reuses instances
   * depends on that factory. Each controller wraps it in its own Lazy.
   */
  private Provider<CheckWhatsappUrlInteractor> whatsappLoginInteractor;

  /**
   * Supplies the controller's tracker factory through a Lazy and is read from the parent on each
   * get.
   */
  private Provider<ScreenTracker> marketingTrackingSessionProvider;

  /**
   * Private so that only Builder.build, which has already checked that both arguments are
   * non-null, can call it. The field must hold the parent because every create and inject helper
   * reads it later.
   */
  private OrderActivityComponent(ActivityModule activityModule, UserComponent userComponent) {
    this.userComponent = userComponent;
    initProviders(activityModule, userComponent);
  }

  /**
   * A Builder needs both activity and userComponent set, in any order, before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Reads the ui event bus and setting config store from the parent each time a DialogView is
   * injected. Only the Navigator comes from this component's cache.
   */
  private DialogView injectDialog(DialogView instance) {
    DialogMembersInjector.injectDataProvider(
        instance,
        Preconditions.checkNotNull(
            userComponent.uiEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    DialogMembersInjector.injectPreferences(instance, toaster.get());
    DialogMembersInjector.injectSettingConfigStore(
        instance,
        Preconditions.checkNotNull(
            userComponent.settingConfigStore(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Every dependency is passed as a DoubleCheck.lazy, which calls its provider on the first get
   * and keeps that value. Nothing is fetched from the parent during injection, so a null from the
   * parent shows up only when the controller first uses that field.
   */
  private WhatsappLoginReceiveController injectWhatsappLoginReceiveController(
      WhatsappLoginReceiveController instance) {
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(
        instance, DoubleCheck.lazy(whatsappLoginInteractor));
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
   * Builds a new TrackLogHelper on each call, so every activity injection gets its own logger over
   * the parent's login store.
   */
  private TrackLogHelper createLoginTrackLogger() {
    return new TrackLogHelper(
        Preconditions.checkNotNull(
            userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Only the cached ShadowLayout is injected.
   */
  private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
    MaterialTabViewMembersInjector.injectShadowHelper(instance, tabViewHelper.get());
    return instance;
  }

  /**
   * Builds a new RatingInteractor for each RatingPanelView from the parent's data event bus and
   * rating store.
   */
  private RatingInteractor createRatingInteractor() {
    return RatingInteractorFactory.create(
        Preconditions.checkNotNull(
            userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            userComponent.ratingShopeeStore(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * First fills the BaseMembersInjector fields, then the BaseActivityMembersInjector fields.
   * injectRateActivity and injectFilePreviewFragment repeat the same sequence, so a base
   * dependency added to one must be added to all three. For example, two OrderDetailActivity
   * injections share the same Navigator and CommonHelper but get separate login controllers,
   * LoginPresenter2 objects and TrackLogHelper objects.
   */
  private OrderDetailActivity injectOrderDetailActivity(OrderDetailActivity instance) {
    BaseMembersInjector.injectAppUtil(
        instance,
        Preconditions.checkNotNull(
            userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(
        instance,
        Preconditions.checkNotNull(
            userComponent.uiEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(
        instance,
        Preconditions.checkNotNull(
            userComponent.appLifeCycleManager(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, dialogHelper.get());
    BaseMembersInjector.injectTrackingHelper(
        instance,
        Preconditions.checkNotNull(
            userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(
        instance,
        Preconditions.checkNotNull(
            userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, commonHelper.get());
    BaseMembersInjector.injectLanguageUtil(instance, toaster.get());
    BaseMembersInjector.injectInteractor(
        instance,
        Preconditions.checkNotNull(
            userComponent.clearNotificationInteractor(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(
        instance,
        Preconditions.checkNotNull(
            userComponent.actionTracker(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingProvider.get());
    BaseMembersInjector.injectDataStore(
        instance,
        Preconditions.checkNotNull(
            userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    // Creates a fresh login receive controller for this activity, with its own Lazy fields.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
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
    // Same cached CommonHelper already passed through BaseMembersInjector above.
    BaseActivityMembersInjector.injectCommonController(instance, commonHelper.get());
    // This injectCommonHelper takes a LoginPresenter2, not the CommonHelper that
    // BaseMembersInjector's method of the same name takes.
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStoreHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createLoginTrackLogger());
    return instance;
  }

  /**
   * Builds a new LoginPresenter2 per call over the parent's login store.
   */
  private LoginPresenter2 createLoginStoreHelper() {
    return new LoginPresenter2(
        Preconditions.checkNotNull(
            userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Only the parent's logged-in user is injected.
   */
  private OptionRow injectOptionRowMembers(OptionRow instance) {
    OptionRowMembersInjector.injectUserInfo(
        instance,
        Preconditions.checkNotNull(
            userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Combines cached Context, Navigator and LoadingOverlay with the parent's two event buses and a
   * new SellerDataInteractor. Each call therefore gives a new presenter that shares only the
   * cached and parent objects.
   */
  private OrderPresenter createOrderPresenter() {
    return new OrderPresenter(
        contextProvider.get(),
        toaster.get(),
        dialogHelper.get(),
        Preconditions.checkNotNull(
            userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        createSellerDataInteractor());
  }

  /**
   * The factory creates the controller with the feature toggle manager, and the lazy fields are
   * filled right after. Returning the controller before that call would leave those fields unset.
   */
  private WhatsappLoginReceiveController createWhatsappLoginReceiveController() {
    WhatsappLoginReceiveController instance =
        WhatsappLoginReceiveControllerFactory.create(
            Preconditions.checkNotNull(
                userComponent.featureToggleManager(),
                "Cannot return null from a non-@Nullable component method"));
    injectWhatsappLoginReceiveController(instance);
    return instance;
  }

  /**
   * Creates five new stores on every call, so an OrderRatePresenter never shares store instances
   * with another presenter or with an OrderDetailInteractor.
   */
  private OrderInteractor createOrderInteractor() {
    return new OrderInteractor(
        Preconditions.checkNotNull(
            userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"),
        new ChatBadgeStore2(),
        new ReturnStore(),
        new ItemStore(),
        new ChatDraftStore(),
        new OrderStore());
  }

  /**
   * Each fragment injection builds a whole new presenter chain through createOrderDetailPresenter.
   * The navigator, presenter scope and activity come from the shared caches.
   */
  private OrderDetailFragment injectOrderDetailFragment(OrderDetailFragment instance) {
    OrderDetailFragmentMembersInjector.injectPresenter(instance, createOrderDetailPresenter());
    OrderDetailFragmentMembersInjector.injectNavigator(instance, toaster.get());
    OrderDetailFragmentMembersInjector.injectPresenterScope(instance, toastDispatcher.get());
    OrderDetailFragmentMembersInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  /**
   * Order matters: each provider must be assigned before it is passed to a factory, because an
   * unassigned field is still null and the factory would keep that null. contextProvider is read
   * only at injection time, so it can come last.
   */
  private void initProviders(ActivityModule activityModule, final UserComponent userComponent) {
    this.toaster = DoubleCheck.provider(UtilFactory.create(activityModule));
    this.toastDispatcher = DoubleCheck.provider(UtilServiceFactory.create(activityModule));
    this.tabViewHelper = DoubleCheck.provider(CommonUiHelperFactory.create(activityModule));
    this.loginStoreProvider = new LoginStoreProvider(userComponent);
    this.permissionStoreProvider = new PermissionStoreProvider(userComponent);
    // Needs loginStoreProvider and permissionStoreProvider, which are assigned just above.
    this.permissionsProvider =
        DoubleCheck.provider(
            PermissionsFactory.create(
                activityModule, this.loginStoreProvider, this.permissionStoreProvider));
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModule));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
    this.activityTrackerProvider = new ActivityTrackerProvider(userComponent);
    // Needs activityProvider, inAppUpdateStoreProvider and activityTrackerProvider to be assigned
    // first.
    this.inAppUpdateProvider =
        DoubleCheck.provider(
            InAppUpdateFactory.create(
                activityModule,
                this.activityProvider,
                this.inAppUpdateStoreProvider,
                this.activityTrackerProvider));
    // Must come after inAppUpdateProvider, which it wraps.
    this.inAppUpdateProviderHolder =
        DoubleCheck.provider(
            InAppUpdateProviderFactory.create(
                activityModule, this.inAppUpdateProvider, this.inAppUpdateStoreProvider));
    this.actionBarHelper = DoubleCheck.provider(ActionBarFactory.create(activityModule));
    this.dialogHelper = DoubleCheck.provider(CommonUiFactory.create(activityModule));
    this.dataEventBusProvider = new DataEventBusProvider(userComponent);
    // Must come after dataEventBusProvider.
    this.commonHelper =
        DoubleCheck.provider(
            CommonControllerFactory.create(activityModule, this.dataEventBusProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
    // Must come after settingConfigStoreProvider.
    this.trackingProvider =
        DoubleCheck.provider(
            TrackingV3Factory.create(activityModule, this.settingConfigStoreProvider));
    this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponent);
    this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponent);
    // Depends on dataEventBusProvider, whatsappAuthApiProvider and whatsappAuthStoreProvider. It
    // is deliberately the only unscoped factory result apart from the tracking session.
    this.whatsappLoginInteractor =
        AuthInteractorFactory.create(
            this.dataEventBusProvider,
            this.whatsappAuthApiProvider,
            this.whatsappAuthStoreProvider);
    this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponent);
    this.userLoginStoreProvider = new UserLoginStoreProvider(userComponent);
    // Built on trackingProvider, so it must follow it. It is not wrapped in DoubleCheck.provider.
    this.whatsappLoginTrackingSessionProvider =
        WhatsappLoginTrackingSessionFactory.create(this.trackingProvider);
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(activityModule));
  }

  /**
   * Creates new order, item, chat cache, chat badge and chat draft stores on every call and adds
   * the parent's data event bus and setting config store.
   */
  private OrderDetailInteractor createOrderDetailInteractor() {
    return OrderDetailInteractorFactory.create(
        Preconditions.checkNotNull(
            userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"),
        new OrderStore(),
        new ItemStore(),
        new ChatCacheStore(),
        new ChatBadgeStore2(),
        new ChatDraftStore(),
        Preconditions.checkNotNull(
            userComponent.settingConfigStore(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The view gets its own new ChatDraftStore, separate from the ones inside the interactors, and
   * the cached Navigator.
   */
  private OrderDetailView injectOrderDetailView(OrderDetailView instance) {
    OrderDetailInjector.injectEventBus(
        instance,
        Preconditions.checkNotNull(
            userComponent.uiEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    OrderDetailInjector.injectNavigator(instance, toaster.get());
    OrderDetailInjector.injectChatDraftStore(instance, new ChatDraftStore());
    return instance;
  }

  /**
   * Same base and activity injection sequence as injectOrderDetailActivity, so the two must change
   * together.
   */
  private OrderRateActivity injectRateActivity(OrderRateActivity instance) {
    BaseMembersInjector.injectAppUtil(
        instance,
        Preconditions.checkNotNull(
            userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(
        instance,
        Preconditions.checkNotNull(
            userComponent.uiEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(
        instance,
        Preconditions.checkNotNull(
            userComponent.appLifeCycleManager(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, dialogHelper.get());
    BaseMembersInjector.injectTrackingHelper(
        instance,
        Preconditions.checkNotNull(
            userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(
        instance,
        Preconditions.checkNotNull(
            userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, commonHelper.get());
    BaseMembersInjector.injectLanguageUtil(instance, toaster.get());
    BaseMembersInjector.injectInteractor(
        instance,
        Preconditions.checkNotNull(
            userComponent.clearNotificationInteractor(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(
        instance,
        Preconditions.checkNotNull(
            userComponent.actionTracker(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingProvider.get());
    BaseMembersInjector.injectDataStore(
        instance,
        Preconditions.checkNotNull(
            userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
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
    BaseActivityMembersInjector.injectCommonController(instance, commonHelper.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStoreHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createLoginTrackLogger());
    return instance;
  }

  /**
   * One call builds an OrderPresenter, which has its own SellerDataInteractor, and an
   * OrderDetailInteractor, which has five new stores. Each fragment injection therefore creates
   * six interactor and store objects before the presenter itself.
   */
  private OrderDetailPresenter createOrderDetailPresenter() {
    return OrderDetailFactory.create(
        Preconditions.checkNotNull(
            userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            userComponent.uiEventBus(),
            "Cannot return null from a non-@Nullable component method"),
        createOrderPresenter(),
        createOrderDetailInteractor());
  }

  /**
   * The activity, presenter scope and loading overlay are shared caches. The presenter and adapter
   * are new per view.
   */
  private OrderRateListView injectRateFragment(OrderRateListView instance) {
    OrderRateListViewMembersInjector.injectActivity(instance, activityProvider.get());
    OrderRateListViewMembersInjector.injectPresenter(instance, createRatePresenter());
    OrderRateListViewMembersInjector.injectTracker(instance, toastDispatcher.get());
    OrderRateListViewMembersInjector.injectRefresher(instance, dialogHelper.get());
    // A new adapter per view, so two list views never share row data through this component.
    OrderRateListViewMembersInjector.injectAdapter(instance, new OrderRateListView.OrderRateAdapter());
    return instance;
  }

  /**
   * Same injection sequence as the other two activities, applied to the file preview base
   * activity.
   */
  private FilePreviewBaseActivity injectFilePreviewFragment(FilePreviewBaseActivity instance) {
    BaseMembersInjector.injectAppUtil(
        instance,
        Preconditions.checkNotNull(
            userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(
        instance,
        Preconditions.checkNotNull(
            userComponent.uiEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(
        instance,
        Preconditions.checkNotNull(
            userComponent.appLifeCycleManager(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, dialogHelper.get());
    BaseMembersInjector.injectTrackingHelper(
        instance,
        Preconditions.checkNotNull(
            userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(
        instance,
        Preconditions.checkNotNull(
            userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, commonHelper.get());
    BaseMembersInjector.injectLanguageUtil(instance, toaster.get());
    BaseMembersInjector.injectInteractor(
        instance,
        Preconditions.checkNotNull(
            userComponent.clearNotificationInteractor(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(
        instance,
        Preconditions.checkNotNull(
            userComponent.actionTracker(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingProvider.get());
    BaseMembersInjector.injectDataStore(
        instance,
        Preconditions.checkNotNull(
            userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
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
    BaseActivityMembersInjector.injectCommonController(instance, commonHelper.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStoreHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createLoginTrackLogger());
    return instance;
  }

  /**
   * Pairs the parent's data event bus with a new OrderInteractor and its five new stores.
   */
  private OrderRatePresenter createRatePresenter() {
    return new OrderRatePresenter(
        Preconditions.checkNotNull(
            userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"),
        createOrderInteractor());
  }

  /**
   * Uses the parent's OkHttpClient, so downloads share that client's configuration and connection
   * pool.
   */
  private FileDownloadInteractor createFileDownloadInteractor() {
    return new FileDownloadInteractor(
        Preconditions.checkNotNull(
            userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            userComponent.okHttpClient(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Only the data event bus is passed, and a new interactor is created per OrderPresenter.
   */
  private SellerDataInteractor createSellerDataInteractor() {
    return SellerDataInteractorFactory.create(
        Preconditions.checkNotNull(
            userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The Navigator, the parent's rating store and ui event bus, and a new RatingInteractor are
   * passed in that order.
   */
  private RatingPanelView injectActionRequiredView(RatingPanelView instance) {
    ActionRequiredMembersInjector.injectUtil(instance, toaster.get());
    ActionRequiredMembersInjector.injectDataStore(
        instance,
        Preconditions.checkNotNull(
            userComponent.ratingShopeeStore(),
            "Cannot return null from a non-@Nullable component method"));
    ActionRequiredMembersInjector.injectStore(
        instance,
        Preconditions.checkNotNull(
            userComponent.uiEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    ActionRequiredMembersInjector.injectInteractor(instance, createRatingInteractor());
    return instance;
  }

  /**
   * Only the cached Navigator is injected, as the image loader helper.
   */
  private AvatarView injectAvatarView(AvatarView instance) {
    AvatarViewMembersInjector.injectImageLoaderHelper(instance, toaster.get());
    return instance;
  }

  /**
   * Only the cached Navigator is injected.
   */
  private com.dalveren.app.ui.order.views.OrderTotalView injectOrderView(
      com.dalveren.app.ui.order.views.OrderTotalView instance) {
    OrderTotalViewMembersInjector.injectFields(instance, toaster.get());
    return instance;
  }

  /**
   * Each view gets a new presenter, which holds a new FileDownloadInteractor. The other fields are
   * the shared cached objects.
   */
  private FilePreviewView injectFilePreviewView(FilePreviewView instance) {
    FilePreviewInjector.injectAppUtils(instance, toastDispatcher.get());
    FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
    FilePreviewInjector.injectActionBar(instance, actionBarHelper.get());
    FilePreviewInjector.injectActivity(instance, activityProvider.get());
    FilePreviewInjector.injectHelper(instance, dialogHelper.get());
    return instance;
  }

  /**
   * A new download interactor for every presenter.
   */
  private FilePreviewPresenter createFilePreviewPresenter() {
    return new FilePreviewPresenter(createFileDownloadInteractor());
  }

  /**
   * Only the cached Navigator is injected.
   */
  private ScamPopupView injectScamView(ScamPopupView instance) {
    ScamPopupMembersInjector.injectHelper(instance, toaster.get());
    return instance;
  }

  /**
   * Builds a new presenter per call over the parent's ui event bus.
   */
  private ActionBarView2.ActionBarPresenter createActionBarPresenter() {
    return new ActionBarView2.ActionBarPresenter(
        Preconditions.checkNotNull(
            userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Mixes parent objects (ui event bus, feature toggle manager), cached ones (presenter scope,
   * Navigator) and a new ActionBarPresenter for each view.
   */
  private ActionBarView2 injectSearchViewMembers(ActionBarView2 instance) {
    SearchViewMembersInjector.injectEventBusHelper(
        instance,
        Preconditions.checkNotNull(
            userComponent.uiEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    SearchViewMembersInjector.injectPresenterScope(instance, toastDispatcher.get());
    SearchViewMembersInjector.injectSearchHelper(instance, createActionBarPresenter());
    SearchViewMembersInjector.injectNavigator(instance, toaster.get());
    SearchViewMembersInjector.injectFeatureToggleManager(
        instance,
        Preconditions.checkNotNull(
            userComponent.featureToggleManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Delegates to injectActionRequiredView.
   */
  @Override
  public void inject(RatingPanelView instance) {
    injectActionRequiredView(instance);
  }

  @Override
  public void injectActionBarView(ActionBarView2 instance) {
    injectSearchViewMembers(instance);
  }

  @Override
  public void inject(OrderRateListView instance) {
    injectRateFragment(instance);
  }

  @Override
  public void inject10(AvatarView instance) {
    injectAvatarView(instance);
  }

  @Override
  public void inject(OrderDetailFragment instance) {
    injectOrderDetailFragment(instance);
  }

  @Override
  public void inject(OrderDetailActivity instance) {
    injectOrderDetailActivity(instance);
  }

  @Override
  public void inject(OrderRateActivity instance) {
    injectRateActivity(instance);
  }

  /** Injects an activity row of the home page: its action handler is this screen's Navigator. */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    // The handler is the same cached object that toaster returns.
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
  }

  /**
   * Returns the cached Navigator. Repeated calls give the same instance for this component.
   */
  @Override
  public Navigator getAppUtil() {
    return toaster.get();
  }

  /**
   * Delegates to injectScamView.
   */
  @Override
  public void inject8(ScamPopupView instance) {
    injectScamView(instance);
  }

  /**
   * Returns the one cached in-app update provider and builds it on the first call.
   */
  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    return inAppUpdateProviderHolder.get();
  }

  /**
   * Delegates to injectFilePreviewView.
   */
  @Override
  public void showFilePreviewer(FilePreviewView instance) {
    injectFilePreviewView(instance);
  }

  /**
   * Delegates to injectOrderDetailView.
   */
  @Override
  public void inject(OrderDetailView instance) {
    injectOrderDetailView(instance);
  }

  /**
   * Delegates to injectMaterialTabView.
   */
  @Override
  public void inject9(MaterialTabView instance) {
    injectMaterialTabView(instance);
  }

  /**
   * Delegates to injectOptionRowMembers.
   */
  @Override
  public void injectOptionRow(OptionRow instance) {
    injectOptionRowMembers(instance);
  }

  /**
   * Delegates to injectDialog.
   */
  @Override
  public void inject(DialogView instance) {
    injectDialog(instance);
  }

  /**
   * Returns the cached PermissionService, built on the first call from the login and permission
   * stores.
   */
  @Override
  public PermissionService getPermissionsHandler() {
    return permissionsProvider.get();
  }

  /**
   * Delegates to injectFilePreviewFragment.
   */
  @Override
  public void showFilePreviewPage(FilePreviewBaseActivity instance) {
    injectFilePreviewFragment(instance);
  }

  /**
   * Delegates to injectOrderView.
   */
  @Override
  public void inject(com.dalveren.app.ui.order.views.OrderTotalView instance) {
    injectOrderView(instance);
  }

  /**
   * Reads userLoginStore from the parent on every get and does no caching of its own. Its only
   * user is the controller's Lazy, which keeps the first result.
   */
  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final UserComponent userComponent;

    UserLoginStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public UserLoginStore get() {
      return Preconditions.checkNotNull(userComponent.userLoginStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads marketingTrackingSession from the parent on each get. It backs the controller's tracker
   * factory Lazy.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final UserComponent userComponent;

    MarketingTrackingSessionProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ScreenTracker get() {
      return Preconditions.checkNotNull(userComponent.marketingTrackingSession(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads whatsappAuthStore from the parent on each get and feeds AuthInteractorFactory.
   */
  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final UserComponent userComponent;

    WhatsappAuthStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public WhatsappAuthStore get() {
      return Preconditions.checkNotNull(userComponent.whatsappAuthStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads whatsappAuthApi from the parent on each get and feeds AuthInteractorFactory.
   */
  private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
    private final UserComponent userComponent;

    WhatsappAuthApiProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public WhatsappUrlApi get() {
      return Preconditions.checkNotNull(userComponent.whatsappAuthApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads settingConfigStore from the parent on each get. It feeds trackingProvider and the
   * controller's setting store Lazy.
   */
  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final UserComponent userComponent;

    SettingConfigStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public SettingConfigStore get() {
      return Preconditions.checkNotNull(userComponent.settingConfigStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads dataEventBus from the parent on each get. It feeds commonHelper and the auth interactor
   * factory.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final UserComponent userComponent;

    DataEventBusProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public NetworkEventBus get() {
      return Preconditions.checkNotNull(userComponent.dataEventBus(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads activityTracker from the parent on each get. Only inAppUpdateProvider uses it.
   */
  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final UserComponent userComponent;

    ActivityTrackerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ActivityTracker get() {
      return Preconditions.checkNotNull(userComponent.activityTracker(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads inAppUpdateStore from the parent on each get. It feeds both in-app update providers.
   */
  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final UserComponent userComponent;

    InAppUpdateStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public InAppUpdateStore get() {
      return Preconditions.checkNotNull(userComponent.inAppUpdateStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads permissionStore from the parent on each get. Only permissionsProvider uses it.
   */
  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final UserComponent userComponent;

    PermissionStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public PermissionRequestStore get() {
      return Preconditions.checkNotNull(userComponent.permissionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads loginStore from the parent on each get. Only permissionsProvider uses it.
   */
  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final UserComponent userComponent;

    LoginStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public LoginStore get() {
      return Preconditions.checkNotNull(userComponent.loginStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two required inputs. The setters reject null at once, while build reports any
   * input that was never set.
   */
  public static final class Builder {
    private ActivityModule activity;

    private UserComponent userComponent;

    public Builder activity(ActivityModule activity) {
      // A null argument throws here instead of at build time.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Throws if either input was never set, so a component is never built with a missing parent or
     * module.
     */
    public OrderComponent build() {
      Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
      Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
      return new OrderActivityComponent(activity, userComponent);
    }

    /**
     * A null argument throws here, and calling it again replaces the earlier value.
     */
    public Builder userComponent(UserComponent userComponent) {
      this.userComponent = Preconditions.checkNotNull(userComponent);
      return this;
    }

    /**
     * Private so that instances come only from builder().
     */
    private Builder() {
    }
  }
}
