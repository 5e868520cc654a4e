/*
 * Assembles the objects used by the track-log, badge-detail and file-preview activities and by
 * several shared views. Screen-level objects come from an ActivityModule and app-level ones from a
 * UserComponent. TrackLogComponentBuilder collects both and constructs the component, whose
 * initialize step wires a provider graph. Module-made objects are wrapped in DoubleCheck so each
 * exists once per component, while user-level objects are fetched from the UserComponent on each
 * request and null-checked. Public inject methods hand an instance to a private helper that sets
 * its fields through members-injector classes, and the three activity helpers share one injection
 * sequence.
 */
package com.dalveren.app.ui.tracklog;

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
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Fields are assigned only in the constructor and initialize and are never reassigned afterward.
 * Every provider wrapped by DoubleCheck.provider hands out one shared instance for the life of
 * this component.
 */
public final class TrackLogComponentImpl implements TrackLogComponent {

    /**
     * Read directly by the inject and create helpers for app-level objects. Every such access
     * passes through Preconditions.checkNotNull, so a null return stops injection with a
     * NullPointerException carrying the shown message.
     */
    private final UserComponent userComponent;

    /**
     * Scoped, so one Navigator serves every role it is injected under: scam popup helper, avatar
     * image loader helper, language util and activity-row action handler. getAppUtil also returns
     * this same instance.
     */
    private Provider<Navigator> navigatorProvider;

    /**
     * Scoped; nothing is built until the first getPermissionsHandler call, and later calls return
     * that same service.
     */
    private Provider<PermissionService> permissionsProvider;

    /**
     * Scoped and passed into inAppUpdateProviderProvider, so the returned
     * ShopeeInAppUpdateProvider and any other user of this field share a single ShopeeInAppUpdate.
     */
    private Provider<ShopeeInAppUpdate> shopeeInAppUpdateProvider;

    private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderProvider;

    private Provider<PresenterScope> presenterScopeProvider;

    /**
     * Supplies the ShadowLayout injected as MaterialTabView's shadow helper. Because it is scoped,
     * every tab view injected by this component receives the same object.
     */
    private Provider<ShadowLayout> materialTabHelperProvider;

    /**
     * Scoped ActionBarController, injected only into FilePreviewView.
     */
    private Provider<ActionBarController> actionBarPresenterProvider;

    /**
     * Scoped LoadingOverlay, injected both as each activity's common view and as FilePreviewView's
     * helper, so all of them share one overlay.
     */
    private Provider<LoadingOverlay> lifecycleHelperProvider;

    /**
     * Scoped CommonHelper. Each activity receives it twice, as common helper and as common
     * controller, and both references point to the same object.
     */
    private Provider<CommonHelper> toastHelperProvider;

    /**
     * Scoped tracker, handed to activities and also used to build WhatsApp login tracking
     * sessions.
     */
    private Provider<TrackingV3Tracker> trackingV3Provider;

    /**
     * Left unwrapped by DoubleCheck.provider, so this component keeps no cached value. Caching
     * happens only inside the DoubleCheck.lazy handle each WhatsApp controller receives.
     */
    private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;

    private Provider<ScreenTracker> marketingTrackingSessionProvider;

    /**
     * Pass-through to UserComponent.userLoginStore, reached only through a controller's lazy
     * handle.
     */
    private Provider<UserLoginStore> userLoginStoreProvider;

    private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;

    private Provider<LoginStore> loginStoreProvider;

    private Provider<PermissionRequestStore> permissionStoreProvider;

    /**
     * Scoped Activity from the module, used both for the in-app update chain and for
     * FilePreviewView.
     */
    private Provider<Activity> activityProvider;

    private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

    private Provider<ActivityTracker> activityTrackerProvider;

    private Provider<NetworkEventBus> dataEventBusProvider;

    private Provider<SettingConfigStore> settingConfigStoreProvider;

    private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

    private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

    /**
     * Private: instances come only from TrackLogComponentBuilder.build, which has already rejected
     * missing or null arguments.
     */
    private TrackLogComponentImpl(ActivityModule activityModuleParam,
            UserComponent userComponentParam) {
        // Stored before initialize runs because the inject and create helpers read this field
        // later. initialize itself works from the parameter.
        this.userComponent = userComponentParam;
        initialize(activityModuleParam, userComponentParam);

    }

    /**
     * Builds a new controller on every call, so each injected activity gets its own. The feature
     * toggle manager is fetched and null-checked at once. The other dependencies arrive as lazy
     * handles, so their lookups wait until the controller first uses them.
     */
    private WhatsappLoginReceiveController createWhatsappLoginReceiveController() {
        WhatsappLoginReceiveController whatsappLoginReceiveController = WhatsappLoginReceiveControllerFactory
                .create(
                        Preconditions.checkNotNull(userComponent.featureToggleManager(),
                                "Cannot return null from a non-@Nullable component method"));
        // Field injection has to follow construction, because the factory supplies only the
        // constructor argument.
        injectWhatsappLoginController(whatsappLoginReceiveController);
        return whatsappLoginReceiveController;
    }

    /**
     * Gives the scam popup the component's scoped Navigator as its helper; nothing else is set.
     */
    private com.dalveren.app.ui.product.scam.ScamPopupView injectProductScam(
            com.dalveren.app.ui.product.scam.ScamPopupView instance) {
        ScamPopupMembersInjector.injectHelper(instance, navigatorProvider.get());
        return instance;
    }

    /**
     * The UI event bus is fetched twice: once for the event bus helper field and once inside the
     * fresh ActionBarPresenter from createActionBarBinder. Both calls must return non-null. The
     * feature toggle manager is fetched last, so a null there leaves the earlier fields already
     * set.
     */
    private ActionBarView2 injectSearchViewMembers(ActionBarView2 instance) {
        SearchViewMembersInjector.injectEventBusHelper(instance,
                Preconditions.checkNotNull(userComponent.uiEventBus(),
                        "Cannot return null from a non-@Nullable component method"));
        SearchViewMembersInjector.injectPresenterScope(instance, presenterScopeProvider.get());
        // A new presenter per injected view, so two action bars never share search-helper state
        // created here.
        SearchViewMembersInjector.injectSearchHelper(instance, createActionBarBinder());
        SearchViewMembersInjector.injectNavigator(instance, navigatorProvider.get());
        SearchViewMembersInjector.injectFeatureToggleManager(instance,
                Preconditions.checkNotNull(userComponent.featureToggleManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Each dependency is wrapped in DoubleCheck.lazy, so nothing is requested from its provider
     * until the controller calls get(). After that, the same lazy returns the cached object. For
     * the pass-through providers this also postpones the UserComponent lookup and its null check
     * until first use.
     */
    private WhatsappLoginReceiveController injectWhatsappLoginController(
            WhatsappLoginReceiveController instance) {
        // The auth interactor factory holds dataEventBusProvider, whatsappAuthApiProvider and
        // whatsappAuthStoreProvider, so resolving this lazy is what first touches those
        // UserComponent lookups.
        WhatsappLoginReceiveControllerMembersInjector
                .injectAuthInteractor(instance, DoubleCheck.lazy(authInteractorProvider));
        WhatsappLoginReceiveControllerMembersInjector
                .injectTrackerFactory(instance, DoubleCheck.lazy(marketingTrackingSessionProvider));
        WhatsappLoginReceiveControllerMembersInjector
                .injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector
                .injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector
                .injectTrackingSession(instance, DoubleCheck.lazy(whatsappLoginTrackingSessionProvider));
        return instance;
    }

    // Builds the provider graph; activity-scoped bindings are wrapped so they are created once.
    private void initialize(final ActivityModule activityModuleParam,
            final UserComponent userComponentParam) {
        // Order matters here. A factory receives each provider field as it stands at the call, so
        // any provider passed below must already be assigned, or the factory would get null.
        this.navigatorProvider = DoubleCheck.provider(UtilFactory.create(activityModuleParam));
        this.presenterScopeProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
        this.materialTabHelperProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
        // Pass-through providers query UserComponent on every get() and cache nothing. Whether the
        // object is shared is therefore decided by the UserComponent, not here.
        this.loginStoreProvider = new LoginStoreProvider(userComponentParam);
        this.permissionStoreProvider = new PermissionStoreProvider(userComponentParam);
        // Relies on loginStoreProvider and permissionStoreProvider, assigned on the two lines
        // above.
        this.permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(activityModuleParam,
                loginStoreProvider, permissionStoreProvider));
        this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModuleParam));
        this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponentParam);
        this.activityTrackerProvider = new ActivityTrackerProvider(userComponentParam);
        // Relies on activityProvider, inAppUpdateStoreProvider and activityTrackerProvider, all
        // set just above. The first getInAppUpdateProvider call builds this chain. For example,
        // two calls return the same provider object backed by the same ShopeeInAppUpdate.
        this.shopeeInAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModuleParam,
                activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));
        // Must follow shopeeInAppUpdateProvider, which it takes as an input.
        this.inAppUpdateProviderProvider = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModuleParam,
                shopeeInAppUpdateProvider, inAppUpdateStoreProvider));
        this.actionBarPresenterProvider = DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
        this.lifecycleHelperProvider = DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
        this.dataEventBusProvider = new DataEventBusProvider(userComponentParam);
        // Needs dataEventBusProvider from the line above. It resolves the data event bus through
        // the pass-through class, while the activity helpers call userComponent.dataEventBus()
        // directly.
        this.toastHelperProvider = DoubleCheck.provider(CommonControllerFactory
                .create(activityModuleParam, dataEventBusProvider));
        this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponentParam);
        // Needs settingConfigStoreProvider assigned first.
        this.trackingV3Provider = DoubleCheck.provider(TrackingV3Factory
                .create(activityModuleParam, settingConfigStoreProvider));
        this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponentParam);
        this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponentParam);
        // Needs dataEventBusProvider, whatsappAuthApiProvider and whatsappAuthStoreProvider. This
        // field is the factory result, not wrapped for single creation.
        this.authInteractorProvider = AuthInteractorFactory
                .create(dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);
        this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(
                userComponentParam);
        this.userLoginStoreProvider = new UserLoginStoreProvider(userComponentParam);
        // Assigned last because it needs trackingV3Provider. Like authInteractorProvider, it is
        // unscoped at this level.
        this.whatsappLoginTrackingSessionProvider = WhatsappLoginTrackingSessionFactory
                .create(trackingV3Provider);
    }

    /**
     * Supplies the scoped Navigator as the avatar's image loader helper.
     */
    private AvatarView injectAvatarView(AvatarView instance) {
        AvatarViewMembersInjector.injectImageLoaderHelper(instance, navigatorProvider.get());
        return instance;
    }

    /**
     * Injects BadgeDetailActivity for injectBadgeDetailActivity. BaseMembersInjector fields come
     * first, then BaseActivityMembersInjector fields. If any UserComponent accessor returns null,
     * checkNotNull throws and the activity keeps only the fields set before that point.
     */
    private BadgeDetailActivity injectBaseFragment(
            BadgeDetailActivity instance) {
        BaseMembersInjector.injectAppUtil(instance,
                Preconditions.checkNotNull(userComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance,
                Preconditions.checkNotNull(userComponent.uiEventBus(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance,
                Preconditions.checkNotNull(userComponent.appLifeCycleManager(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, lifecycleHelperProvider.get());
        BaseMembersInjector.injectTrackingHelper(instance,
                Preconditions.checkNotNull(userComponent.tracker(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance,
                Preconditions.checkNotNull(userComponent.loggedInUser(),
                        "Cannot return null from a non-@Nullable component method"));
        // Same scoped CommonHelper that is injected again below as the common controller.
        BaseMembersInjector.injectCommonHelper(instance, toastHelperProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, navigatorProvider.get());
        BaseMembersInjector.injectInteractor(instance,
                Preconditions.checkNotNull(userComponent.clearNotificationInteractor(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance,
                Preconditions.checkNotNull(userComponent.actionTracker(),
                        "Cannot return null from a non-@Nullable component method"));
        // The scoped tracker, the same one that feeds WhatsApp login tracking sessions.
        BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
        BaseMembersInjector.injectDataStore(instance,
                Preconditions.checkNotNull(userComponent.loginStore(),
                        "Cannot return null from a non-@Nullable component method"));
        // A fresh controller per activity, with its own lazy handles.
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance,
                Preconditions.checkNotNull(userComponent.actionRequiredCounter(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance,
                Preconditions.checkNotNull(userComponent.activityCounter(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance,
                Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(instance, toastHelperProvider.get());
        // LoginPresenter2 and TrackLogHelper are built new for each injection, unlike the scoped
        // objects above, and each reads the login store at that moment.
        BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
        return instance;
    }

    /**
     * Uses the same injection sequence as the badge-detail and track-log helpers. The three are
     * identical, so editing one without the others makes those activities receive different
     * dependencies.
     */
    private FilePreviewBaseActivity injectFilePreviewBase(
            FilePreviewBaseActivity instance) {
        BaseMembersInjector.injectAppUtil(instance,
                Preconditions.checkNotNull(userComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance,
                Preconditions.checkNotNull(userComponent.uiEventBus(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance,
                Preconditions.checkNotNull(userComponent.appLifeCycleManager(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, lifecycleHelperProvider.get());
        BaseMembersInjector.injectTrackingHelper(instance,
                Preconditions.checkNotNull(userComponent.tracker(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance,
                Preconditions.checkNotNull(userComponent.loggedInUser(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(instance, toastHelperProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, navigatorProvider.get());
        BaseMembersInjector.injectInteractor(instance,
                Preconditions.checkNotNull(userComponent.clearNotificationInteractor(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance,
                Preconditions.checkNotNull(userComponent.actionTracker(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
        BaseMembersInjector.injectDataStore(instance,
                Preconditions.checkNotNull(userComponent.loginStore(),
                        "Cannot return null from a non-@Nullable component method"));
        // Each FilePreviewBaseActivity gets its own WhatsApp login controller.
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance,
                Preconditions.checkNotNull(userComponent.actionRequiredCounter(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance,
                Preconditions.checkNotNull(userComponent.activityCounter(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance,
                Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(instance, toastHelperProvider.get());
        // New LoginPresenter2 and TrackLogHelper per injected activity.
        BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
        return instance;
    }

    /**
     * The track-log activity's sequence matches the other two activity helpers, including the
     * per-injection controller, login helper and track-log helper.
     */
    private TrackLogActivity injectTrackLogActivity2(TrackLogActivity instance) {
        BaseMembersInjector.injectAppUtil(instance,
                Preconditions.checkNotNull(userComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance,
                Preconditions.checkNotNull(userComponent.uiEventBus(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance,
                Preconditions.checkNotNull(userComponent.appLifeCycleManager(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, lifecycleHelperProvider.get());
        BaseMembersInjector.injectTrackingHelper(instance,
                Preconditions.checkNotNull(userComponent.tracker(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance,
                Preconditions.checkNotNull(userComponent.loggedInUser(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(instance, toastHelperProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, navigatorProvider.get());
        BaseMembersInjector.injectInteractor(instance,
                Preconditions.checkNotNull(userComponent.clearNotificationInteractor(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance,
                Preconditions.checkNotNull(userComponent.actionTracker(),
                        "Cannot return null from a non-@Nullable component method"));
        // Shares the scoped TrackingV3Tracker with every other activity injected by this
        // component.
        BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
        BaseMembersInjector.injectDataStore(instance,
                Preconditions.checkNotNull(userComponent.loginStore(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance,
                Preconditions.checkNotNull(userComponent.actionRequiredCounter(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance,
                Preconditions.checkNotNull(userComponent.activityCounter(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance,
                Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(instance, toastHelperProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, createLoginHelper());
        // Built last, after all shared fields are in place. A null login store here throws after
        // every earlier field has been set.
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
        return instance;
    }

    /**
     * Creates a new presenter on every call, each built around the UI event bus fetched at that
     * moment.
     */
    private ActionBarView2.ActionBarPresenter createActionBarBinder() {
        return new ActionBarView2.ActionBarPresenter(
                Preconditions.checkNotNull(userComponent.uiEventBus(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a new interactor on every call from the data event bus and the OkHttp client, both
     * null-checked.
     */
    private FileDownloadInteractor createFileDownloadInteractor() {
        return new FileDownloadInteractor(
                Preconditions.checkNotNull(userComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(userComponent.okHttpClient(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New per call; only the login store is passed in.
     */
    private LoginPresenter2 createLoginHelper() {
        return new LoginPresenter2(
                Preconditions.checkNotNull(userComponent.loginStore(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Each FilePreviewView gets its own presenter wrapping its own FileDownloadInteractor, so
     * downloads are not shared between previews through this component.
     */
    private FilePreviewPresenter createFilePreviewPresenter() {
        return new FilePreviewPresenter(
                createFileDownloadInteractor());
    }

    /**
     * New per call, built from the login store.
     */
    private TrackLogHelper createTrackLogHelper() {
        return new TrackLogHelper(
                Preconditions.checkNotNull(userComponent.loginStore(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Apart from the fresh presenter, every value here comes from a scoped provider, so all
     * previews in one component share the presenter scope, action bar controller, activity and
     * loading overlay.
     */
    private FilePreviewView injectFilePreview(FilePreviewView instance) {
        FilePreviewInjector.injectAppUtils(instance, presenterScopeProvider.get());
        FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
        FilePreviewInjector.injectActionBar(instance, actionBarPresenterProvider.get());
        // The module's Activity, scoped, so this matches the activity used for in-app updates.
        FilePreviewInjector.injectActivity(instance, activityProvider.get());
        FilePreviewInjector.injectHelper(instance, lifecycleHelperProvider.get());
        return instance;
    }

    /**
     * Only the shadow helper is set.
     */
    private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
        MaterialTabViewMembersInjector.injectShadowHelper(instance, materialTabHelperProvider.get());
        return instance;
    }

    /**
     * Takes only the track logger from UserComponent; none of the module-scoped providers are
     * used.
     */
    private TrackLogBaseView injectTrackLogView2(
            TrackLogBaseView instance) {
        TrackLogViewMembersInjector.injectDependency(instance,
                Preconditions.checkNotNull(userComponent.shopeeTrackLogger(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Only the logged-in user is injected; a null from UserComponent throws before it is set.
     */
    private OptionRow injectOptionRowMembers(OptionRow instance) {
        OptionRowMembersInjector.injectUserInfo(instance,
                Preconditions.checkNotNull(userComponent.loggedInUser(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Entry point: call activityModule and userComponent in either order, then build.
     */
    public static TrackLogComponentBuilder builder() {
        return new TrackLogComponentBuilder();
    }

    /**
     * Each public inject method forwards to a private helper and ignores the instance the helper
     * returns.
     */
    @Override
    public void injectActionBarView(ActionBarView2 actionBarView2) {
        injectSearchViewMembers(actionBarView2);
    }

    @Override
    public void injectTrackLogView(TrackLogBaseView view) {
        injectTrackLogView2(view);
    }

    /**
     * Injection only: hands the view to injectAvatarView.
     */
    @Override
    public void inject10(AvatarView avatarView) {
        injectAvatarView(avatarView);
    }

    /** Injects an activity row of the home page: its action handler is this screen's Navigator. */
    @Override
    public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
        // Goes through getAppUtil, so the row receives the same scoped Navigator as every other
        // consumer.
        com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
    }

    /**
     * The first call creates the Navigator through UtilFactory, and later calls return that
     * instance.
     */
    @Override
    public Navigator getAppUtil() {
        return navigatorProvider.get();
    }

    @Override
    public void inject8(ScamPopupView scamPopupView) {
        injectProductScam(scamPopupView);
    }

    /**
     * The first call builds the whole in-app update chain, which fetches the in-app update store
     * and activity tracker from UserComponent.
     */
    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        return inAppUpdateProviderProvider.get();
    }

    /**
     * Performs field injection on the given view; it does not create or show it.
     */
    @Override
    public void showFilePreviewer(FilePreviewView filePreviewView) {
        injectFilePreview(filePreviewView);
    }

    @Override
    public void inject9(MaterialTabView tabView) {
        injectMaterialTabView(tabView);
    }

    @Override
    public void injectOptionRow(OptionRow optionRow) {
        injectOptionRowMembers(optionRow);
    }

    /**
     * The first call creates the service from the module with the login and permission stores.
     * Later calls return the same service.
     */
    @Override
    public PermissionService getPermissionsHandler() {
        return permissionsProvider.get();
    }

    /**
     * Performs field injection only, using the shared activity sequence.
     */
    @Override
    public void showFilePreviewPage(FilePreviewBaseActivity filePreviewBaseActivity) {
        injectFilePreviewBase(filePreviewBaseActivity);
    }

    @Override
    public void injectTrackLogActivity(TrackLogActivity activity) {
        injectTrackLogActivity2(activity);
    }

    /**
     * The parameter is an activity despite its name; it goes through injectBaseFragment.
     */
    @Override
    public void injectBadgeDetailActivity(BadgeDetailActivity fragment) {
        injectBaseFragment(fragment);
    }

    /**
     * Pass-through provider: each get() asks UserComponent anew and null-checks the result, with
     * no caching here. The other nested provider classes follow the same pattern for their types.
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
     * Read by both in-app update factories in initialize.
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
     * Consumed only by PermissionsFactory.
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
     * Used by toastHelperProvider and the auth interactor factory, while the activity helpers
     * query the data event bus directly.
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
     * Consumed only by InAppUpdateFactory.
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
     * Feeds PermissionsFactory; the activity helpers call userComponent.loginStore() themselves
     * instead.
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
     * Consumed only by AuthInteractorFactory, so its lookup runs only when a controller resolves
     * its auth interactor.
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
     * Also consumed only by AuthInteractorFactory.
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
     * Injected into the WhatsApp controller as its tracker factory, through a lazy handle.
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
     * Reached only through a controller's lazy user login store.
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
     * Holds the two inputs until build; it can be reached only through
     * TrackLogComponentImpl.builder.
     */
    public static final class TrackLogComponentBuilder {

        private ActivityModule activityModule;

        private UserComponent userComponent;

        private TrackLogComponentBuilder() {
        }

        /**
         * Null is rejected at once with a NullPointerException rather than at build time. Calling
         * this again replaces the earlier module.
         */
        public TrackLogComponentBuilder activityModule(ActivityModule activityModuleParam) {
            this.activityModule = Preconditions.checkNotNull(activityModuleParam);
            return this;
        }

        /**
         * Throws IllegalStateException naming the missing type if either setter was never called.
         * Each build creates a new component with its own scoped instances, so two builds share
         * nothing module-scoped.
         */
        public TrackLogComponent build() {
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
            return new TrackLogComponentImpl(activityModule, userComponent);
        }

        /**
         * Null is rejected at once; a later call overwrites the earlier value.
         */
        public TrackLogComponentBuilder userComponent(UserComponent userComponentParam) {
            this.userComponent = Preconditions.checkNotNull(userComponentParam);
            return this;
        }
    }
}
