/*
 * Builds the object graph for InstagramGalleryActivity, InstagramGalleryBaseView, the file preview
 * screens and several shared views. It joins per-screen objects made from an ActivityModule with
 * user-level objects read from a UserComponent. The builder checks that both inputs are set, the
 * constructor stores the UserComponent, and initialize() then assembles the provider fields, so
 * every inject or get method relies on that order having finished. Providers wrapped by
 * DoubleCheck hand out one instance per component, while the nested delegate providers and the
 * create methods ask the UserComponent again or build a fresh object on every request. Each public
 * method fills one view or activity type in place through its members-injector, null-checking
 * every value taken from the UserComponent first.
 */
package com.dalveren.app.ui.gallery.instagram;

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
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.InstagramInteractor;
import com.dalveren.app.domain.interactor.InstagramInteractorFactory;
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
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.social.instagram.InstagramClient;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Dagger component for the activity-scoped screens, backed by a {@link UserComponent}.
 */
public final class InstagramComponent implements InstagramGalleryComponent {
    /**
     * Cached Navigator from UtilFactory; since DoubleCheck keeps the first result, getAppUtil(),
     * the activities' language util, the action bar, AvatarView and ScamPopupView all receive the
     * same Navigator from one component.
     */
    private Provider<Navigator> uiHelperProvider;
    /**
     * One PresenterScope per component, shared by the gallery view, the action bar and the file
     * preview view.
     */
    private Provider<PresenterScope> eventHelperProvider;
    /**
     * Cached ShadowLayout handed to every MaterialTabView passed to inject9.
     */
    private Provider<ShadowLayout> tabViewHelperProvider;
    /**
     * Plain delegate to the UserComponent with no caching, kept only as an input to
     * permissionsProvider.
     */
    private Provider<LoginStore> loginStoreProvider;
    private Provider<PermissionRequestStore> permissionStoreProvider;
    /**
     * Built in initialize() from the login and permission store delegates and cached, so
     * getPermissionsHandler() returns one PermissionService per component.
     */
    private Provider<PermissionService> permissionsProvider;
    /**
     * Cached Activity from the module, given to the gallery view, the file preview view and the
     * in-app update factory.
     */
    private Provider<Activity> activityProvider;
    private Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    private Provider<ActivityTracker> activityTrackerProvider;
    /**
     * First stage of the in-app update chain; the next provider is built from this one, and
     * because it is cached every get() on it yields the same update instance.
     */
    private Provider<ShopeeInAppUpdate> inAppUpdateProvider;
    private Provider<ShopeeInAppUpdateProvider> shopeeInAppUpdateProvider;
    private Provider<ActionBarController> actionBarProvider;
    /**
     * Cached LoadingOverlay; the gallery activity, gallery view and file preview screens filled by
     * one component all get this same object.
     */
    private Provider<LoadingOverlay> uiStateProvider;
    private Provider<NetworkEventBus> dataEventBusProvider;
    /**
     * Cached CommonHelper built on dataEventBusProvider; each activity receives it twice, as
     * common helper and as common controller, and both slots hold one object.
     */
    private Provider<CommonHelper> baseHelperProvider;
    private Provider<SettingConfigStore> settingConfigStoreProvider;
    /**
     * Cached TrackingV3Tracker, also the input of whatsappLoginTrackingSessionProvider.
     */
    private Provider<TrackingV3Tracker> trackingProvider;
    private Provider<WhatsappUrlApi> whatsappAuthApiProvider;
    private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;
    /**
     * Not wrapped in DoubleCheck, so this component keeps no copy; controllers reach it only
     * through their own Lazy wrappers.
     */
    private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;
    private Provider<ScreenTracker> marketingTrackingSessionProvider;
    private Provider<UserLoginStore> userLoginStoreProvider;
    private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;
    /**
     * Source of every user-level dependency; the create and inject methods read this field on each
     * call, so it must be set before initialize() runs, which the constructor ensures.
     */
    private final UserComponent userComponent;

    /**
     * Makes a new FileDownloadInteractor per call from the user-level data event bus and
     * OkHttpClient; a null from either getter throws NullPointerException with the given message
     * before anything is built.
     */
    private FileDownloadInteractor createFileDownloadInteractor() {
        final NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        final NetworkEventBus networkEventBus = dataEventBus;
        final OkHttpClient okHttpClient = userComponent.okHttpClient();
        Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
        final OkHttpClient okHttpClient2 = okHttpClient;
        return new FileDownloadInteractor(networkEventBus, okHttpClient2);
    }

    /**
     * New presenter per action bar injection, built on the UI event bus rather than the data event
     * bus.
     */
    private ActionBarView2.ActionBarPresenter createActionBarPresenter() {
        final EventBusHelper uiEventBus = userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        final EventBusHelper eventBusHelper = uiEventBus;
        return new ActionBarView2.ActionBarPresenter(eventBusHelper);
    }

    /**
     * Fills an InstagramGalleryActivity in a fixed order: base fields, then base-activity fields,
     * then the InstagramClient. Each user-level value is checked just before its use, so a null
     * part way through throws NullPointerException after the earlier fields are already set,
     * leaving the activity partly injected.
     */
    private InstagramGalleryActivity injectInstagramActivity(final InstagramGalleryActivity instance) {
        final NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(instance, dataEventBus);
        final EventBusHelper uiEventBus = userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
        final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
        // Same LoadingOverlay instance that gallery views filled by this component receive.
        BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
        final Tracker tracker = userComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(instance, tracker);
        final UserInfo loggedInUser = userComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(instance, loggedInUser);
        BaseMembersInjector.injectCommonHelper(instance, this.baseHelperProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, this.uiHelperProvider.get());
        final ClearNotificationInteractor clearNotificationInteractor = userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
        final ActionTracker actionTracker = userComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(instance, actionTracker);
        BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
        final LoginStore loginStore = userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(instance, loginStore);
        // A new controller per activity, carrying its own set of Lazy dependencies from
        // createWhatsappLoginController().
        BaseMembersInjector.injectWhatsappController(instance, this.createWhatsappLoginController());
        final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
        final ActivityCounter activityCounter = userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
        final ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
        // The same cached CommonHelper already passed to injectCommonHelper above, now in the
        // common controller slot.
        BaseActivityMembersInjector.injectCommonController(instance, this.baseHelperProvider.get());
        // The LoginPresenter2 fills the base activity's helper slot; a new presenter and a new
        // TrackLogHelper are made for each activity.
        BaseActivityMembersInjector.injectCommonHelper(instance, this.createLoginPresenter());
        BaseActivityMembersInjector.injectTrackLogger(instance, this.createTrackLogTracker());
        // Only this step differs from injectFilePreviewDependencies; the client is fetched from
        // the UserComponent again here rather than taken from a view injection.
        final InstagramClient instagramClient = userComponent.instagramClient();
        Preconditions.checkNotNull(instagramClient, "Cannot return null from a non-@Nullable component method");
        InstagramGalleryActivityMembersInjector.injectInstagramClient(instance, instagramClient);
        return instance;
    }

    /**
     * Fills a gallery view; the presenter is new on every call, while the PresenterScope,
     * Activity, action bar controller and LoadingOverlay are the cached ones, so views filled by
     * one component share them.
     */
    private InstagramGalleryBaseView injectInstagramFragment(final InstagramGalleryBaseView instance) {
        InstagramGalleryViewMembersInjector.injectAuxService(instance, this.eventHelperProvider.get());
        InstagramGalleryViewMembersInjector.injectActivity(instance, this.activityProvider.get());
        // createInstagramPresenter() also builds a fresh InstagramInteractor, so each view's
        // presenter has its own interactor.
        InstagramGalleryViewMembersInjector.injectPresenter(instance, this.createInstagramPresenter());
        InstagramGalleryViewMembersInjector.injectActionBar(instance, this.actionBarProvider.get());
        InstagramGalleryViewMembersInjector.injectCommonHelper(instance, this.uiStateProvider.get());
        final UserInfo loggedInUser = userComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        InstagramGalleryViewMembersInjector.injectUserInfo(instance, loggedInUser);
        final InstagramClient instagramClient = userComponent.instagramClient();
        Preconditions.checkNotNull(instagramClient, "Cannot return null from a non-@Nullable component method");
        InstagramGalleryViewMembersInjector.injectInstagramClient(instance, instagramClient);
        return instance;
    }

    /**
     * Fills an ActionBarView2 through the SearchView injector; only the action bar presenter is
     * new per call, while the PresenterScope and Navigator are the component-wide cached ones.
     */
    private ActionBarView2 injectActionBarDependencies(final ActionBarView2 instance) {
        final EventBusHelper uiEventBus = userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        SearchViewMembersInjector.injectEventBusHelper(instance, uiEventBus);
        SearchViewMembersInjector.injectPresenterScope(instance, this.eventHelperProvider.get());
        SearchViewMembersInjector.injectSearchHelper(instance, this.createActionBarPresenter());
        SearchViewMembersInjector.injectNavigator(instance, this.uiHelperProvider.get());
        final FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        SearchViewMembersInjector.injectFeatureToggleManager(instance, featureToggleManager);
        return instance;
    }

    /**
     * New TrackLogHelper per call on the user-level login store; nothing is cached, so each
     * activity gets its own.
     */
    private TrackLogHelper createTrackLogTracker() {
        final LoginStore loginStore = userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        final LoginStore loginStore2 = loginStore;
        return new TrackLogHelper(loginStore2);
    }

    /**
     * Creates the controller with the feature toggle manager and then fills its remaining fields,
     * so the caller receives a fully injected controller.
     */
    private WhatsappLoginReceiveController createWhatsappLoginController() {
        final FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        final WhatsappLoginReceiveController create = WhatsappLoginReceiveControllerFactory.create(featureToggleManager);
        // Must run before the controller is returned; skipping it would leave the auth interactor,
        // trackers and stores unset.
        this.injectWhatsappLoginController(create);
        return create;
    }

    /**
     * Gives a MaterialTabView the cached ShadowLayout.
     */
    private MaterialTabView injectTabViewDependencies(final MaterialTabView instance) {
        MaterialTabViewMembersInjector.injectShadowHelper(instance, this.tabViewHelperProvider.get());
        return instance;
    }

    /**
     * Assigns every provider field. Order matters because several factories take other provider
     * fields as arguments, and a field read before its assignment would hand null to the factory:
     * permissionsProvider needs loginStoreProvider and permissionStoreProvider,
     * inAppUpdateProvider needs activityProvider, inAppUpdateStoreProvider and
     * activityTrackerProvider, and whatsappLoginTrackingSessionProvider needs trackingProvider.
     */
    private void initialize(final ActivityModule activityModule, final UserComponent userComponent) {
        // DoubleCheck.provider wraps a factory so that its first get() result is kept and returned
        // on every later call for the life of this component.
        this.uiHelperProvider = DoubleCheck.provider(UtilFactory.create(activityModule));
        this.eventHelperProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModule));
        this.tabViewHelperProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModule));
        // These delegates stay unwrapped: each get() asks the UserComponent again.
        this.loginStoreProvider = new LoginStoreProvider(userComponent);
        this.permissionStoreProvider = new PermissionStoreProvider(userComponent);
        this.permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(activityModule, this.loginStoreProvider, this.permissionStoreProvider));
        this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModule));
        this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
        this.activityTrackerProvider = new ActivityTrackerProvider(userComponent);
        this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModule, this.activityProvider, this.inAppUpdateStoreProvider, this.activityTrackerProvider));
        // Built from inAppUpdateProvider, so it has to stay after that assignment.
        this.shopeeInAppUpdateProvider = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModule, this.inAppUpdateProvider, this.inAppUpdateStoreProvider));
        this.actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activityModule));
        this.uiStateProvider = DoubleCheck.provider(CommonUiFactory.create(activityModule));
        this.dataEventBusProvider = new DataEventBusProvider(userComponent);
        // Depends on dataEventBusProvider, assigned just above.
        this.baseHelperProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModule, this.dataEventBusProvider));
        this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
        this.trackingProvider = DoubleCheck.provider(TrackingV3Factory.create(activityModule, this.settingConfigStoreProvider));
        this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponent);
        this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponent);
        // Left unwrapped; any caching comes from the Lazy wrappers created per controller.
        this.authInteractorProvider = AuthInteractorFactory.create(this.dataEventBusProvider, this.whatsappAuthApiProvider, this.whatsappAuthStoreProvider);
        this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponent);
        this.userLoginStoreProvider = new UserLoginStoreProvider(userComponent);
        // Uses trackingProvider, so it has to stay after that assignment.
        this.whatsappLoginTrackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(this.trackingProvider);
    }

    /**
     * Wraps each dependency with DoubleCheck.lazy, so nothing is fetched until the controller
     * first calls get(), and that first result is kept for this controller only; a second
     * controller gets new Lazy wrappers and may hold different instances.
     */
    private WhatsappLoginReceiveController injectWhatsappLoginController(final WhatsappLoginReceiveController instance) {
        WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(this.authInteractorProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(this.marketingTrackingSessionProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(this.userLoginStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(this.settingConfigStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(this.whatsappLoginTrackingSessionProvider));
        return instance;
    }

    /**
     * Gives an OptionRow the logged-in UserInfo, throwing NullPointerException if the
     * UserComponent returns null.
     */
    private OptionRow injectOptionRowDependencies(final OptionRow instance) {
        final UserInfo loggedInUser = userComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        OptionRowMembersInjector.injectUserInfo(instance, loggedInUser);
        return instance;
    }

    /**
     * New presenter with a new FileDownloadInteractor for each FilePreviewView.
     */
    private FilePreviewPresenter createFilePreviewPresenter() {
        return new FilePreviewPresenter(this.createFileDownloadInteractor());
    }

    /**
     * New LoginPresenter2 per call on the user-level login store.
     */
    private LoginPresenter2 createLoginPresenter() {
        final LoginStore loginStore = userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        final LoginStore loginStore2 = loginStore;
        return new LoginPresenter2(loginStore2);
    }

    /**
     * AvatarView receives the cached Navigator as its image loader helper.
     */
    private AvatarView injectAvatarViewDependencies(final AvatarView instance) {
        AvatarViewMembersInjector.injectImageLoaderHelper(instance, this.uiHelperProvider.get());
        return instance;
    }

    /**
     * Builds a new presenter from the data event bus, the InstagramClient and a new interactor
     * that reads the same two getters again; every read is null-checked.
     */
    private InstagramGalleryPresenter createInstagramPresenter() {
        final NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        final NetworkEventBus networkEventBus = dataEventBus;
        final InstagramClient instagramClient = userComponent.instagramClient();
        Preconditions.checkNotNull(instagramClient, "Cannot return null from a non-@Nullable component method");
        final InstagramClient instagramClient2 = instagramClient;
        final InstagramInteractor instagramInteractor = this.createInstagramInteractor();
        return new InstagramGalleryPresenter(networkEventBus, instagramClient2, instagramInteractor);
    }

    /**
     * Repeats the gallery activity's base and base-activity injection step for step, without the
     * InstagramClient; a change to the shared base fields has to be made in both methods to keep
     * the two activity types alike.
     */
    private FilePreviewBaseActivity injectFilePreviewDependencies(final FilePreviewBaseActivity instance) {
        final NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(instance, dataEventBus);
        final EventBusHelper uiEventBus = userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
        final LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
        BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
        final Tracker tracker = userComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(instance, tracker);
        final UserInfo loggedInUser = userComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(instance, loggedInUser);
        BaseMembersInjector.injectCommonHelper(instance, this.baseHelperProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, this.uiHelperProvider.get());
        final ClearNotificationInteractor clearNotificationInteractor = userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
        final ActionTracker actionTracker = userComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(instance, actionTracker);
        BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
        final LoginStore loginStore = userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(instance, loginStore);
        // A fresh controller for each file preview activity.
        BaseMembersInjector.injectWhatsappController(instance, this.createWhatsappLoginController());
        final ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
        final ActivityCounter activityCounter = userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
        final ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
        BaseActivityMembersInjector.injectCommonController(instance, this.baseHelperProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, this.createLoginPresenter());
        BaseActivityMembersInjector.injectTrackLogger(instance, this.createTrackLogTracker());
        return instance;
    }

    /**
     * ScamPopupView gets the cached Navigator as its helper.
     */
    private ScamPopupView injectScamViewDependencies(final ScamPopupView instance) {
        ScamPopupMembersInjector.injectHelper(instance, this.uiHelperProvider.get());
        return instance;
    }

    /**
     * The only way to get a builder, since the builder's constructor is private.
     */
    public static InstagramComponentBuilder builder() {
        return new InstagramComponentBuilder();
    }

    /**
     * Passes the data event bus and InstagramClient to InstagramInteractorFactory.create and uses
     * its result as is, with no caching here.
     */
    private InstagramInteractor createInstagramInteractor() {
        final NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        final NetworkEventBus networkEventBus = dataEventBus;
        final InstagramClient instagramClient = userComponent.instagramClient();
        Preconditions.checkNotNull(instagramClient, "Cannot return null from a non-@Nullable component method");
        return InstagramInteractorFactory.create(networkEventBus, instagramClient);
    }

    /**
     * Fills a FilePreviewView; only the presenter is new, the rest are this component's cached
     * objects.
     */
    private FilePreviewView injectFilePreviewViewDependencies(final FilePreviewView instance) {
        FilePreviewInjector.injectAppUtils(instance, this.eventHelperProvider.get());
        FilePreviewInjector.injectPresenter(instance, this.createFilePreviewPresenter());
        FilePreviewInjector.injectActionBar(instance, this.actionBarProvider.get());
        FilePreviewInjector.injectActivity(instance, this.activityProvider.get());
        FilePreviewInjector.injectHelper(instance, this.uiStateProvider.get());
        return instance;
    }

    /** Injects an activity row of the home page: its action handler is this screen's Navigator. */
    @Override
    public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
        // Goes through getAppUtil(), so the row receives the cached Navigator rather than a new
        // one.
        com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
    }

    @Override
    public Navigator getAppUtil() {
        // Returns the cached Navigator, the one also injected into activities and views by this
        // component.
        return this.uiHelperProvider.get();
    }

    @Override
    public PermissionService getPermissionsHandler() {
        // The first call builds the PermissionService from the module and the two store delegates;
        // later calls return that instance.
        return this.permissionsProvider.get();
    }

    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        // Returns the in-app update provider cached for this component.
        return this.shopeeInAppUpdateProvider.get();
    }

    @Override
    public void injectActionBarView(final ActionBarView2 actionBarView) {
        // The returned view is dropped, since injection changes the passed view in place.
        this.injectActionBarDependencies(actionBarView);
    }

    @Override
    public void inject(final InstagramGalleryActivity instagramGalleryActivity) {
        // Fills the activity in place; see injectInstagramActivity for the order and the
        // partial-injection case.
        this.injectInstagramActivity(instagramGalleryActivity);
    }

    @Override
    public void attachView(final InstagramGalleryBaseView instagramGalleryView) {
        // Fills the gallery view in place with a new presenter and the shared cached objects.
        this.injectInstagramFragment(instagramGalleryView);
    }

    @Override
    public void inject10(final AvatarView avatarView) {
        // Fills the AvatarView in place.
        this.injectAvatarViewDependencies(avatarView);
    }

    @Override
    public void inject8(final ScamPopupView scamPopupView) {
        // Fills the ScamPopupView in place.
        this.injectScamViewDependencies(scamPopupView);
    }

    @Override
    public void inject9(final MaterialTabView materialTabView) {
        // Fills the MaterialTabView in place.
        this.injectTabViewDependencies(materialTabView);
    }

    @Override
    public void injectOptionRow(final OptionRow optionRow) {
        this.injectOptionRowDependencies(optionRow);
    }

    @Override
    public void showFilePreviewPage(final FilePreviewBaseActivity filePreviewBaseActivity) {
        // Fills the file preview activity with the same base fields as the gallery activity.
        this.injectFilePreviewDependencies(filePreviewBaseActivity);
    }

    @Override
    public void showFilePreviewer(final FilePreviewView filePreviewView) {
        this.injectFilePreviewViewDependencies(filePreviewView);
    }

    /**
     * Stores the UserComponent before initialize(), because the create and inject methods read the
     * field rather than the argument.
     */
    private InstagramComponent(final ActivityModule activityModule, final UserComponent userComponent) {
        this.userComponent = userComponent;
        this.initialize(activityModule, userComponent);
    }

    /**
     * Collects the two required inputs; the setters reject null at once with NullPointerException,
     * and build() reports any input that was never set.
     */
    public static final class InstagramComponentBuilder
    {
        private ActivityModule activity;
        private UserComponent userComponent;

        public InstagramComponentBuilder setActivity(final ActivityModule activityModule) {
            // checkNotNull throws NullPointerException on a null module, so build() only ever sees
            // an unset or a non-null value.
            this.activity = Preconditions.checkNotNull(activityModule);
            return this;
        }

        /** The user graph the component reads; build() rejects a missing one. */
        public InstagramComponentBuilder userComponent(final UserComponent userComponent) {
            // A null is refused here, before build() is reached.
            this.userComponent = Preconditions.checkNotNull(userComponent);
            return this;
        }

        /**
         * Throws IllegalStateException if either input was never set; every call returns a new
         * component with its own cached providers, so two builds never share their activity-scoped
         * objects.
         */
        public InstagramGalleryComponent build() {
            Preconditions.checkBuilderRequirement(this.activity, ActivityModule.class);
            Preconditions.checkBuilderRequirement(this.userComponent, UserComponent.class);
            return new InstagramComponent(this.activity, this.userComponent);
        }

        /**
         * Writes the same field as userComponent(); whichever of the two is called last wins.
         */
        public InstagramComponentBuilder setUserComponent(final UserComponent userComponent) {
            this.userComponent = Preconditions.checkNotNull(userComponent);
            return this;
        }

        private InstagramComponentBuilder() {}
    }

    /**
     * Adapts the UserComponent's activityTracker() to a Provider for the in-app update factory; it
     * fetches on every get() and keeps nothing but the component.
     */
    private static class ActivityTrackerProvider implements Provider<ActivityTracker>
    {
        private final UserComponent component;

        ActivityTrackerProvider(final UserComponent component) {
            this.component = component;
        }

        @Override
        public ActivityTracker get() {
            final ActivityTracker activityTracker = this.component.activityTracker();
            // A null result throws NullPointerException here instead of reaching the in-app update
            // factory.
            Preconditions.checkNotNull(activityTracker, "Cannot return null from a non-@Nullable component method");
            return activityTracker;
        }
    }

    /**
     * Delegate used by the CommonHelper factory and the auth interactor factory.
     */
    private static class DataEventBusProvider implements Provider<NetworkEventBus>
    {
        private final UserComponent component;

        DataEventBusProvider(final UserComponent component) {
            this.component = component;
        }

        @Override
        public NetworkEventBus get() {
            // Asked again on each get(); whether the same bus comes back depends on the
            // UserComponent.
            final NetworkEventBus dataEventBus = this.component.dataEventBus();
            Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
            return dataEventBus;
        }
    }

    private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore>
    {
        private final UserComponent component;

        InAppUpdateStoreProvider(final UserComponent component) {
            this.component = component;
        }

        @Override
        public InAppUpdateStore get() {
            // Read on each get() by both in-app update factories, with no caching here.
            final InAppUpdateStore inAppUpdateStore = this.component.inAppUpdateStore();
            Preconditions.checkNotNull(inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
            return inAppUpdateStore;
        }
    }

    private static class LoginStoreProvider implements Provider<LoginStore>
    {
        private final UserComponent component;

        LoginStoreProvider(final UserComponent component) {
            this.component = component;
        }

        @Override
        public LoginStore get() {
            // Feeds permissionsProvider; a null stops with NullPointerException when the
            // PermissionService is first built.
            final LoginStore loginStore = this.component.loginStore();
            Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
            return loginStore;
        }
    }

    private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker>
    {
        private final UserComponent component;

        MarketingTrackingSessionProvider(final UserComponent component) {
            this.component = component;
        }

        @Override
        public ScreenTracker get() {
            // Reached only through a controller's Lazy, so this runs on the controller's first
            // get().
            final ScreenTracker marketingTrackingSession = this.component.marketingTrackingSession();
            Preconditions.checkNotNull(marketingTrackingSession, "Cannot return null from a non-@Nullable component method");
            return marketingTrackingSession;
        }
    }

    private static class PermissionStoreProvider implements Provider<PermissionRequestStore>
    {
        private final UserComponent component;

        PermissionStoreProvider(final UserComponent component) {
            this.component = component;
        }

        @Override
        public PermissionRequestStore get() {
            // Second store input to permissionsProvider, fetched when the PermissionService is
            // first built.
            final PermissionRequestStore permissionStore = this.component.permissionStore();
            Preconditions.checkNotNull(permissionStore, "Cannot return null from a non-@Nullable component method");
            return permissionStore;
        }
    }

    private static class SettingConfigStoreProvider implements Provider<SettingConfigStore>
    {
        private final UserComponent component;

        SettingConfigStoreProvider(final UserComponent component) {
            this.component = component;
        }

        @Override
        public SettingConfigStore get() {
            // Read by the TrackingV3 factory and by each controller's Lazy, so it may be called
            // more than once per component.
            final SettingConfigStore settingConfigStore = this.component.settingConfigStore();
            Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
            return settingConfigStore;
        }
    }

    private static class UserLoginStoreProvider implements Provider<UserLoginStore>
    {
        private final UserComponent component;

        UserLoginStoreProvider(final UserComponent component) {
            this.component = component;
        }

        @Override
        public UserLoginStore get() {
            // Fetched on a controller's first use of its Lazy user login store.
            final UserLoginStore userLoginStore = this.component.userLoginStore();
            Preconditions.checkNotNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
            return userLoginStore;
        }
    }

    private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi>
    {
        private final UserComponent component;

        WhatsappAuthApiProvider(final UserComponent component) {
            this.component = component;
        }

        @Override
        public WhatsappUrlApi get() {
            // Input to the auth interactor factory, read whenever that factory asks for it.
            final WhatsappUrlApi whatsappAuthApi = this.component.whatsappAuthApi();
            Preconditions.checkNotNull(whatsappAuthApi, "Cannot return null from a non-@Nullable component method");
            return whatsappAuthApi;
        }
    }

    private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore>
    {
        private final UserComponent component;

        WhatsappAuthStoreProvider(final UserComponent component) {
            this.component = component;
        }

        @Override
        public WhatsappAuthStore get() {
            // Second store input to the auth interactor factory; a null result throws
            // NullPointerException there.
            final WhatsappAuthStore whatsappAuthStore = this.component.whatsappAuthStore();
            Preconditions.checkNotNull(whatsappAuthStore, "Cannot return null from a non-@Nullable component method");
            return whatsappAuthStore;
        }
    }
}
