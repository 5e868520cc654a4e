/*
 * Builds and injects the object graph for one login activity as a Dagger component, combining
 * bindings from an ActivityModule with objects exposed by a parent UserComponent. The builder
 * collects both inputs, and the constructor then runs initializeComponents, which creates every
 * provider field once in dependency order. Bindings taken from the activity module are wrapped in
 * DoubleCheck, so each yields one instance per component, while small nested Provider classes
 * forward each get() to the parent component and reject null. The public contract methods either
 * return one of those cached objects or pass a view, page or activity to a private inject method
 * that fills its fields through the MembersInjector helper classes. Objects from the create
 * methods are new on every call, whereas objects from DoubleCheck providers are shared by
 * everything this component injects.
 */
package com.dalveren.app.ui.auth2.apple;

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
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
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
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Dagger component that wires the Apple login screen with activity- and user-scoped dependencies.
 */
public final class AppleLoginComponentImpl implements AppleAuthContract {

    /**
     * The provider fields are assigned only in initializeComponents, which the constructor calls,
     * so they are non-null in every method that can run after construction.
     */
    private Provider<Navigator> navigatorProvider;
    private Provider<PresenterScope> presenterScopeProvider;
    private Provider<ShadowLayout> tabStyleProvider;
    private Provider<LoginStore> loginStoreProvider;
    private Provider<PermissionRequestStore> permissionStoreProvider;
    /**
     * Scoped: built once from the activity module together with the login store and permission
     * store forwarders, and handed out by getPermissionsHandler.
     */
    private Provider<PermissionService> permissionsProvider;
    private Provider<Activity> activityProvider;
    private Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    private Provider<ActivityTracker> activityTrackerProvider;
    /**
     * Intermediate in-app update object; it is consumed by the provider below, so both are created
     * together on the first request.
     */
    private Provider<ShopeeInAppUpdate> inAppUpdateProvider;
    private Provider<ShopeeInAppUpdateProvider> shopeeInAppUpdateProvider;
    private Provider<ActionBarController> actionBarProvider;
    private Provider<LoadingOverlay> uiCommonProvider;
    private Provider<NetworkEventBus> dataEventBusProvider;
    private Provider<CommonHelper> dialogProvider;
    private Provider<SettingConfigStore> settingConfigStoreProvider;
    private Provider<TrackingV3Tracker> trackingV3Provider;
    private Provider<WhatsappUrlApi> whatsappAuthApiProvider;
    private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;
    /**
     * Not wrapped in DoubleCheck here, so any caching is left to AuthInteractorFactory; each
     * receive controller gets it behind its own Lazy.
     */
    private Provider<CheckWhatsappUrlInteractor> loginInteractorProvider;
    private Provider<ScreenTracker> marketingTrackingSessionProvider;
    private Provider<UserLoginStore> userLoginStoreProvider;
    /**
     * Like the interactor provider, unscoped in this component and reached only through a Lazy in
     * injectWhatsappController.
     */
    private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;
    /**
     * Parent component, read directly by the create and inject methods and captured by each nested
     * forwarding provider; every value read from it is null-checked where it is used.
     */
    private final UserComponent userComponent;

    /**
     * Builds a new download interactor on each call from the parent's network event bus and HTTP
     * client; only createFilePreviewPresenter calls it, so each file preview view gets its own
     * interactor.
     */
    private FileDownloadInteractor createFileDownloadInteractor() {
        NetworkEventBus networkEventBus = userComponent.dataEventBus();
        // Dagger's checkNotNull throws NullPointerException with this message, so a null from the
        // parent stops injection at once instead of failing later inside the interactor.
        Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
        Object networkEventBus2 = networkEventBus;
        OkHttpClient okHttpClient = userComponent.okHttpClient();
        Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
        Object okHttpClient2 = okHttpClient;
        return new FileDownloadInteractor((NetworkEventBus) networkEventBus2, (OkHttpClient) okHttpClient2);
    }

    /**
     * Creates the controller through its factory and injects its lazy fields before returning, so
     * callers never receive a half-injected controller. Each injectBaseActivity or
     * injectFilePreviewFragment call makes a new one: two injected activities hold two distinct
     * controllers.
     */
    private WhatsappLoginReceiveController createWhatsappLoginReceiveController() {
        FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        Object createWhatsappLoginReceiveController = WhatsappLoginReceiveControllerFactory.create(
                (FeatureToggleManager) featureToggleManager);
        injectWhatsappController((WhatsappLoginReceiveController) createWhatsappLoginReceiveController);
        return (WhatsappLoginReceiveController) createWhatsappLoginReceiveController;
    }

    /**
     * Sets the row's user to the logged-in user, read from the parent component on every call
     * rather than cached here.
     */
    private OptionRow bindOptionRow(OptionRow instance) {
        UserInfo loggedInUser = userComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        Object loggedInUser2 = loggedInUser;
        OptionRowMembersInjector.injectUserInfo(instance, (UserInfo) loggedInUser2);
        return instance;
    }

    /**
     * Gives the popup the component's single Navigator as its helper.
     */
    private ScamPopupView injectScamAction(ScamPopupView instance) {
        ScamPopupMembersInjector.injectHelper(instance, this.navigatorProvider.get());
        return instance;
    }

    /**
     * Order matters: each factory receives the current value of the provider fields passed to it,
     * so a field must be assigned before the line that passes it. Moving loginStoreProvider below
     * permissionsProvider, for example, would hand PermissionsFactory a null.
     */
    private void initializeComponents(final ActivityModule activityModule, final UserComponent userComponent) {
        // DoubleCheck.provider memoizes. The first get() runs UtilFactory, and later calls from
        // getAppUtil and from the avatar, scam popup, action bar and activity injections all
        // return that same Navigator.
        this.navigatorProvider = DoubleCheck.provider(UtilFactory.create(activityModule));
        this.presenterScopeProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModule));
        this.tabStyleProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModule));
        // Unscoped forwarder: every get() asks the parent component again.
        this.loginStoreProvider = new LoginStoreProvider(userComponent);
        this.permissionStoreProvider = new PermissionStoreProvider(userComponent);
        this.permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(activityModule, this.loginStoreProvider, this.permissionStoreProvider));
        this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModule));
        this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
        this.activityTrackerProvider = new ActivityTrackerProvider(userComponent);
        // Depends on activityProvider, inAppUpdateStoreProvider and activityTrackerProvider, all
        // of which are set just above.
        this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModule, this.activityProvider, this.inAppUpdateStoreProvider, this.activityTrackerProvider));
        // Takes the scoped inAppUpdateProvider, so the provider object and the update object it
        // wraps are each built once per component.
        this.shopeeInAppUpdateProvider = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModule, this.inAppUpdateProvider, this.inAppUpdateStoreProvider));
        this.actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activityModule));
        this.uiCommonProvider = DoubleCheck.provider(CommonUiFactory.create(activityModule));
        this.dataEventBusProvider = new DataEventBusProvider(userComponent);
        // dataEventBusProvider must already be set; the same forwarder is reused for the auth
        // interactor below.
        this.dialogProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModule, this.dataEventBusProvider));
        this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
        // settingConfigStoreProvider feeds this scoped tracker and, through a Lazy, the receive
        // controller.
        this.trackingV3Provider = DoubleCheck.provider(TrackingV3Factory.create(activityModule, this.settingConfigStoreProvider));
        this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponent);
        this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponent);
        // Combines the event bus, auth API and auth store forwarders; no DoubleCheck here, see the
        // Lazy wrapping in injectWhatsappController.
        this.loginInteractorProvider = AuthInteractorFactory.create(this.dataEventBusProvider, this.whatsappAuthApiProvider, this.whatsappAuthStoreProvider);
        this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponent);
        this.userLoginStoreProvider = new UserLoginStoreProvider(userComponent);
        this.whatsappLoginTrackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(this.trackingV3Provider);
    }

    /**
     * Fills the login activity's inherited fields in a fixed sequence: first the base members
     * (event buses, lifecycle, common view, trackers, user, helpers, login store and a fresh
     * receive controller), then the base-activity members (counters, chat badge interactor, common
     * controller, presenter and track logger). Each parent value is fetched and null-checked in
     * turn, so the first null ends injection with NullPointerException and leaves the later fields
     * unset.
     */
    private AppleLoginActivity injectBaseActivity(final AppleLoginActivity instance) {
        NetworkEventBus networkEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
        Object networkEventBus2 = networkEventBus;
        BaseMembersInjector.injectAppUtil(instance, (NetworkEventBus) networkEventBus2);
        EventBusHelper helper = userComponent.uiEventBus();
        Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(instance, (EventBusHelper) helper);
        LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(instance, (LifecycleManager) appLifeCycleManager);
        BaseMembersInjector.injectCommonView(instance, this.uiCommonProvider.get());
        Tracker tracker = userComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(instance, tracker);
        UserInfo loggedInUser = userComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(instance, (UserInfo) loggedInUser);
        // dialogProvider is scoped, so injectCommonHelper here and injectCommonController below
        // receive the same CommonHelper instance.
        BaseMembersInjector.injectCommonHelper(instance, this.dialogProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, this.navigatorProvider.get());
        ClearNotificationInteractor notificationInteractor = userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(notificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(instance, notificationInteractor);
        ActionTracker actionTracker = userComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(instance, actionTracker);
        BaseMembersInjector.injectTrackingV3(instance, this.trackingV3Provider.get());
        // One injection calls userComponent.loginStore() three separate times: here, inside
        // createCommonPresenter and inside createTrackLog.
        LoginStore dataStore = userComponent.loginStore();
        Preconditions.checkNotNull(dataStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(instance, dataStore);
        // A new controller per activity, with its dependencies still unresolved behind Lazy
        // wrappers.
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
        ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
        ActivityCounter activityCounter = userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
        ChatBadgeUpdateInteractor interactor = userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(instance, interactor);
        BaseActivityMembersInjector.injectCommonController(instance, this.dialogProvider.get());
        // The presenter and track logger are new for each activity, unlike the scoped helpers
        // injected above.
        BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLog());
        return instance;
    }

    /**
     * Injects the action bar's search members; the presenter scope and navigator are the
     * component's shared instances, while the presenter is new for this view.
     */
    private ActionBarView2 injectActionBar(ActionBarView2 instance) {
        EventBusHelper helper = userComponent.uiEventBus();
        Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable component method");
        Object uiEventBus = helper;
        SearchViewMembersInjector.injectEventBusHelper(instance, (EventBusHelper) uiEventBus);
        SearchViewMembersInjector.injectPresenterScope(instance, this.presenterScopeProvider.get());
        // createActionBarCallbacks fetches the UI event bus again, so the view and its presenter
        // each obtain it from the parent through separate calls.
        SearchViewMembersInjector.injectSearchHelper(instance, createActionBarCallbacks());
        SearchViewMembersInjector.injectNavigator(instance, this.navigatorProvider.get());
        FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        Object toggleManager = featureToggleManager;
        SearchViewMembersInjector.injectFeatureToggleManager(instance, (FeatureToggleManager) toggleManager);
        return instance;
    }

    /**
     * The avatar's image helper is the component's shared Navigator.
     */
    private AvatarView injectAvatarView(AvatarView instance) {
        AvatarViewMembersInjector.injectImageLoaderHelper(instance, this.navigatorProvider.get());
        return instance;
    }

    /**
     * Every dependency is wrapped in DoubleCheck.lazy, so nothing is resolved until the controller
     * first calls get() on it, and the value is then kept for that controller. A controller that
     * never uses its tracking session never asks the session factory for one.
     */
    private WhatsappLoginReceiveController injectWhatsappController(WhatsappLoginReceiveController instance) {
        WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(this.loginInteractorProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(this.marketingTrackingSessionProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(this.userLoginStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(this.settingConfigStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(this.whatsappLoginTrackingSessionProvider));
        return instance;
    }

    /**
     * New presenter, and with it a new download interactor, on every call.
     */
    private FilePreviewPresenter createFilePreviewPresenter() {
        return new FilePreviewPresenter(createFileDownloadInteractor());
    }

    /**
     * New presenter on every call, bound to the login store read from the parent at that moment.
     */
    private LoginPresenter2 createCommonPresenter() {
        LoginStore loginStore = userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        Object loginStore2 = loginStore;
        return new LoginPresenter2((LoginStore) loginStore2);
    }

    /**
     * Mirrors injectBaseActivity member for member, because both activities receive the same
     * inherited fields; it likewise creates its own receive controller, presenter and track
     * logger, and shares the scoped helpers.
     */
    private FilePreviewBaseActivity injectFilePreviewFragment(FilePreviewBaseActivity instance) {
        NetworkEventBus networkEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
        Object networkEventBus2 = networkEventBus;
        BaseMembersInjector.injectAppUtil(instance, (NetworkEventBus) networkEventBus2);
        EventBusHelper helper = userComponent.uiEventBus();
        Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(instance, (EventBusHelper) helper);
        LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(instance, (LifecycleManager) appLifeCycleManager);
        BaseMembersInjector.injectCommonView(instance, this.uiCommonProvider.get());
        Tracker tracker = userComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(instance, tracker);
        UserInfo loggedInUser = userComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(instance, (UserInfo) loggedInUser);
        BaseMembersInjector.injectCommonHelper(instance, this.dialogProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, this.navigatorProvider.get());
        ClearNotificationInteractor notificationInteractor = userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(notificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(instance, notificationInteractor);
        ActionTracker actionTracker = userComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(instance, actionTracker);
        BaseMembersInjector.injectTrackingV3(instance, this.trackingV3Provider.get());
        LoginStore dataStore = userComponent.loginStore();
        Preconditions.checkNotNull(dataStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(instance, dataStore);
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
        ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
        ActivityCounter activityCounter = userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
        ChatBadgeUpdateInteractor interactor = userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(instance, interactor);
        BaseActivityMembersInjector.injectCommonController(instance, this.dialogProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLog());
        return instance;
    }

    /**
     * Builds a fresh presenter around the UI event bus for each action bar that is injected.
     */
    private ActionBarView2.ActionBarPresenter createActionBarCallbacks() {
        EventBusHelper helper = userComponent.uiEventBus();
        Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable component method");
        Object eventBusHelper = helper;
        return new ActionBarView2.ActionBarPresenter((EventBusHelper) eventBusHelper);
    }

    /**
     * The presenter scope, action bar controller, activity and loading overlay are shared with the
     * rest of the component; the presenter, and with it the download interactor, is new for this
     * view.
     */
    private FilePreviewView injectFilePreview(FilePreviewView instance) {
        FilePreviewInjector.injectAppUtils(instance, this.presenterScopeProvider.get());
        FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
        FilePreviewInjector.injectActionBar(instance, this.actionBarProvider.get());
        FilePreviewInjector.injectActivity(instance, this.activityProvider.get());
        FilePreviewInjector.injectHelper(instance, this.uiCommonProvider.get());
        return instance;
    }

    /**
     * Entry point; both builder inputs must be set before build().
     */
    public static AppleLoginComponentBuilder builder() {
        return new AppleLoginComponentBuilder();
    }

    /**
     * New track logger on every call, built on the login store read from the parent.
     */
    private TrackLogHelper createTrackLog() {
        LoginStore loginStore = userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        Object loginStore2 = loginStore;
        return new TrackLogHelper((LoginStore) loginStore2);
    }

    /**
     * The shadow layout comes from the scoped tabStyleProvider, so every tab view injected by one
     * component shares it.
     */
    private MaterialTabView injectMaterialTab(MaterialTabView instance) {
        MaterialTabViewMembersInjector.injectShadowHelper(instance, this.tabStyleProvider.get());
        return instance;
    }

    @Override
    public void injectActionBarView(ActionBarView2 view) {
        injectActionBar(view);
    }

    @Override
    public void inject10(AvatarView view) {
        injectAvatarView(view);
    }

    /** Injects an activity row of the home page (the host's name for it): its action handler is the Navigator. */
    @Override
    public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
        com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
    }

    @Override
    public Navigator getAppUtil() {
        // Returns the memoized Navigator; in each component the first call to any method that
        // needs it creates it.
        return this.navigatorProvider.get();
    }

    @Override
    public void onAppleLayoutAttached(AppleAuthView appleAuthView) {
    }

    @Override
    public void onAppleLayoutDetached(AppleLoginActivity component) {
        // The only caller of injectBaseActivity, so this is how the login activity receives its
        // fields.
        injectBaseActivity(component);
    }

    @Override
    public void inject8(ScamPopupView view) {
        injectScamAction(view);
    }

    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        // The first call builds the update object through inAppUpdateProvider and then the
        // provider around it; later calls reuse both.
        return this.shopeeInAppUpdateProvider.get();
    }

    @Override
    public void showFilePreviewer(FilePreviewView view) {
        injectFilePreview(view);
    }

    @Override
    public void inject9(MaterialTabView view) {
        injectMaterialTab(view);
    }

    @Override
    public void injectOptionRow(OptionRow view) {
        bindOptionRow(view);
    }

    @Override
    public PermissionService getPermissionsHandler() {
        // One PermissionService per component; the first call makes the factory read the login and
        // permission stores through their forwarding providers.
        return this.permissionsProvider.get();
    }

    @Override
    public void showFilePreviewPage(FilePreviewBaseActivity activity) {
        // The only caller of injectFilePreviewFragment.
        injectFilePreviewFragment(activity);
    }

    /**
     * Private, so components come only from the builder, which ensures both arguments are
     * non-null. The field is assigned before the providers are built, so every method that runs
     * afterwards can use it.
     */
    private AppleLoginComponentImpl(ActivityModule activityModule, UserComponent userComponent) {
        this.userComponent = userComponent;
        initializeComponents(activityModule, userComponent);
    }

    /**
     * Forwards to the parent component on every get(), with no caching, and turns a null into
     * NullPointerException; the nested providers below follow the same pattern for other parent
     * objects.
     */
    private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {

        private final UserComponent userComponent;

        SettingConfigStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public SettingConfigStore get() {
            SettingConfigStore settingConfigStore = userComponent.settingConfigStore();
            Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
            return settingConfigStore;
        }
    }

    /**
     * Read by PermissionsFactory alongside the permission store forwarder.
     */
    private static class LoginStoreProvider implements Provider<LoginStore> {

        private final UserComponent userComponent;

        LoginStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public LoginStore get() {
            LoginStore loginStore = userComponent.loginStore();
            Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
            return loginStore;
        }
    }

    /**
     * Second input of PermissionsFactory; asked only when the scoped permission service is first
     * built.
     */
    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {

        private final UserComponent userComponent;

        PermissionStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionRequestStore get() {
            PermissionRequestStore permissionRequestStore = userComponent.permissionStore();
            Preconditions.checkNotNull(permissionRequestStore, "Cannot return null from a non-@Nullable component method");
            return permissionRequestStore;
        }
    }

    /**
     * Passed to InAppUpdateFactory together with the activity and the in-app update store.
     */
    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {

        private final UserComponent userComponent;

        ActivityTrackerProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ActivityTracker get() {
            ActivityTracker activityTracker = userComponent.activityTracker();
            Preconditions.checkNotNull(activityTracker, "Cannot return null from a non-@Nullable component method");
            return activityTracker;
        }
    }

    /**
     * Shared by InAppUpdateFactory and InAppUpdateProviderFactory, so the parent is asked once for
     * each of those scoped objects.
     */
    private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {

        private final UserComponent userComponent;

        InAppUpdateStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public InAppUpdateStore get() {
            InAppUpdateStore inAppUpdateStore = userComponent.inAppUpdateStore();
            Preconditions.checkNotNull(inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
            return inAppUpdateStore;
        }
    }

    /**
     * Read by the receive controller through a Lazy, so the parent is asked at most once per
     * controller.
     */
    private static class UserLoginStoreProvider implements Provider<UserLoginStore> {

        private final UserComponent userComponent;

        UserLoginStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public UserLoginStore get() {
            UserLoginStore userLoginStore = userComponent.userLoginStore();
            Preconditions.checkNotNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
            return userLoginStore;
        }
    }

    /**
     * One of the three inputs of AuthInteractorFactory.
     */
    private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {

        private final UserComponent userComponent;

        WhatsappAuthApiProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public WhatsappUrlApi get() {
            WhatsappUrlApi whatsappUrlApi = userComponent.whatsappAuthApi();
            Preconditions.checkNotNull(whatsappUrlApi, "Cannot return null from a non-@Nullable component method");
            return whatsappUrlApi;
        }
    }

    /**
     * Another input of AuthInteractorFactory, next to the API forwarder above.
     */
    private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {

        private final UserComponent userComponent;

        WhatsappAuthStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public WhatsappAuthStore get() {
            WhatsappAuthStore whatsappAuthStore = userComponent.whatsappAuthStore();
            Preconditions.checkNotNull(whatsappAuthStore, "Cannot return null from a non-@Nullable component method");
            return whatsappAuthStore;
        }
    }

    /**
     * Exposes the parent's marketing tracking session as a ScreenTracker for the controller's
     * tracker factory.
     */
    private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {

        private final UserComponent userComponent;

        MarketingTrackingSessionProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ScreenTracker get() {
            ScreenTracker screenTracker = userComponent.marketingTrackingSession();
            Preconditions.checkNotNull(screenTracker, "Cannot return null from a non-@Nullable component method");
            return screenTracker;
        }
    }

    /**
     * Used by CommonControllerFactory and AuthInteractorFactory; the inject methods call
     * userComponent.dataEventBus() directly instead.
     */
    private static class DataEventBusProvider implements Provider<NetworkEventBus> {

        private final UserComponent userComponent;

        DataEventBusProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public NetworkEventBus get() {
            NetworkEventBus networkEventBus = userComponent.dataEventBus();
            Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
            return networkEventBus;
        }
    }

    /**
     * Collects the two inputs. The setters reject null with NullPointerException, may be called in
     * any order, and keep the last value when called twice.
     */
    public static final class AppleLoginComponentBuilder {

        private ActivityModule activity;
        private UserComponent userComponent;

        public AppleLoginComponentBuilder activity(ActivityModule activityModule) {
            this.activity = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public AppleAuthContract build() {
            // checkBuilderRequirement throws IllegalStateException naming the missing class, so
            // build() fails if activity(...) or userComponent(...) was never called.
            Preconditions.checkBuilderRequirement(this.activity, ActivityModule.class);
            Preconditions.checkBuilderRequirement(this.userComponent, UserComponent.class);
            return new AppleLoginComponentImpl(this.activity, this.userComponent);
        }

        public AppleLoginComponentBuilder userComponent(UserComponent userComponent) {
            this.userComponent = Preconditions.checkNotNull(userComponent);
            return this;
        }

        /**
         * Private, so builders come only from the component's static builder().
         */
        private AppleLoginComponentBuilder() {
        }
    }

}
