/*
 * Builds and wires the objects used by the auth page, the file-preview screens and several shared
 * views, combining an ActivityModule with a parent UserComponent. TwitterComponentBuilder collects
 * both inputs, and the private constructor passes them to initialize, which creates every Provider
 * once. Providers built from the module are wrapped in DoubleCheck, so each yields one cached
 * instance per component, while the nested provider classes ask UserComponent again on every get.
 * The inject methods push values into a target through the MembersInjector helpers. User-level
 * objects are read from UserComponent at call time, and presenters and controllers are built fresh
 * on each call.
 */
package com.dalveren.app.ui.product.twitter;

import com.dalveren.app.ui.base.BaseMembersInjector;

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
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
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
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.AvatarViewMembersInjector;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.LoginPresenter2;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.MaterialTabViewMembersInjector;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.filepreview.FilePreviewBaseActivity;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.filepreview.FilePreviewInjector;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Instances come only from TwitterComponentBuilder.build, because the constructor is private, so
 * both inputs have passed the builder's null checks.
 */
public final class DaggerTwitterAuthComponent
        implements TwitterAuthComponent {

    /**
     * Parent component read directly by the inject methods; each call such as loggedInUser() is
     * made again at injection time rather than cached here.
     */
    private final UserComponent userComponent;

    /**
     * Unscoped: each get asks UserComponent again. The auth interactor and the common controller
     * factories share it.
     */
    private Provider<NetworkEventBus> dataEventBusProvider;

    private Provider<UserLoginStore> userLoginStoreProvider;

    private Provider<LoginStore> loginStoreProvider;

    private Provider<PermissionRequestStore> permissionStoreProvider;

    /**
     * Cached Activity from the module; FilePreviewView receives this same instance on every
     * injection.
     */
    private Provider<Activity> activityProvider;

    private Provider<ActivityTracker> activityTrackerProvider;

    private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

    /**
     * Single cached update object; inAppUpdateManagerProvider is built on top of it, so both refer
     * to the same instance.
     */
    private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

    private Provider<ShopeeInAppUpdateProvider> inAppUpdateManagerProvider;

    /**
     * ScreenTracker from UserComponent, handed to the login-receive controller only through a
     * Lazy.
     */
    private Provider<ScreenTracker> marketingSessionProvider;

    /**
     * One cached Navigator per component. It is injected as language util, helper, image loader
     * helper, navigator and app util, so all those targets share one object.
     */
    private Provider<Navigator> utilsProvider;

    /**
     * Cached PresenterScope shared by the action bar view and the file preview view.
     */
    private Provider<PresenterScope> toastProvider;

    /**
     * Cached tracker built from settingConfigStoreProvider, so that field must be assigned before
     * this one in initialize.
     */
    private Provider<TrackingV3Tracker> trackerProvider;

    private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

    private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

    /**
     * Not wrapped in DoubleCheck, so each get builds a new interactor; the controller sees it
     * through a Lazy, which limits it to one per controller.
     */
    private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;

    /**
     * Cached ShadowLayout handed to MaterialTabView as its shadow helper.
     */
    private Provider<ShadowLayout> tabViewProvider;

    /**
     * Cached permission service built from the login and permission stores; exposed through
     * getPermissionsHandler.
     */
    private Provider<PermissionService> permissionsProvider;

    /**
     * Unscoped: each get builds a new tracking session around the one cached TrackingV3Tracker.
     */
    private Provider<WhatsappLoginTrackingSession> whatsappTrackingSession;

    private Provider<SettingConfigStore> settingConfigStoreProvider;

    private Provider<ActionBarController> actionBarProvider;

    /**
     * Cached LoadingOverlay, used both as the pages' common view and as the file preview's loading
     * overlay, so they share one overlay.
     */
    private Provider<LoadingOverlay> avatarProvider;

    /**
     * Cached CommonHelper built with the data event bus; the pages receive it both as common
     * helper and as common controller.
     */
    private Provider<CommonHelper> commonProvider;

    /**
     * Stores the parent before initialize runs; initialize reads only its parameters, but the
     * inject methods later need this field.
     */
    private DaggerTwitterAuthComponent(ActivityModule activityModuleParam,
            UserComponent userComponentParam) {
        this.userComponent = userComponentParam;

        initialize(activityModuleParam, userComponentParam);
    }

    /**
     * Entry point for creating the component; both builder setters must be called before build.
     */
    public static TwitterComponentBuilder builder() {
        return new TwitterComponentBuilder();
    }

    /**
     * Assignment order matters: factories receive the Provider fields as values, so each
     * dependency field must already be set when its consumer is created. For example,
     * settingConfigStoreProvider is set before trackerProvider. DoubleCheck defers building the
     * wrapped object until its first get.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ActivityModule activityModuleParam,
            final UserComponent userComponentParam) {
        this.dataEventBusProvider = new DataEventBusProvider(userComponentParam);
        this.loginStoreProvider = new LoginStoreProvider(userComponentParam);
        this.permissionStoreProvider = new PermissionStoreProvider(userComponentParam);
        this.activityTrackerProvider = new ActivityTrackerProvider(userComponentParam);
        this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponentParam);
        // DoubleCheck.provider keeps the first result, so every later get returns the same
        // Activity.
        this.activityProvider =
                DoubleCheck.provider(ActivityFactory.create(activityModuleParam));
        // Uses three providers assigned just above; reordering them below this line would pass
        // null into the factory.
        this.inAppUpdateProvider =
                DoubleCheck.provider(
                        InAppUpdateFactory.create(activityModuleParam,
                                activityProvider,
                                inAppUpdateStoreProvider,
                                activityTrackerProvider));
        // Built on the cached update instance, so getInAppUpdateProvider and the update object
        // itself stay paired.
        this.inAppUpdateManagerProvider =
                DoubleCheck.provider(
                        InAppUpdateProviderFactory.create(activityModuleParam,
                                inAppUpdateProvider,
                                inAppUpdateStoreProvider));
        this.marketingSessionProvider = new MarketingTrackingSessionProvider(userComponentParam);
        this.utilsProvider =
                DoubleCheck.provider(UtilFactory.create(activityModuleParam));
        this.toastProvider =
                DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
        this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponentParam);
        // settingConfigStoreProvider was assigned on the line above, as this factory requires.
        this.trackerProvider =
                DoubleCheck.provider(TrackingV3Factory.create(activityModuleParam,
                        settingConfigStoreProvider));
        this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponentParam);
        this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponentParam);
        // Left unscoped, so each get yields a new interactor built from the data event bus, API
        // and auth store providers.
        this.authInteractorProvider =
                AuthInteractorFactory.create(dataEventBusProvider,
                        whatsappAuthApiProvider,
                        whatsappAuthStoreProvider);
        this.tabViewProvider =
                DoubleCheck.provider(CommonUiHelperFactory.create(
                        activityModuleParam));
        this.permissionsProvider =
                DoubleCheck.provider(PermissionsFactory.create(activityModuleParam,
                        loginStoreProvider,
                        permissionStoreProvider));
        // Assigned late, but it is read only inside injectWhatsappController, which runs after
        // construction, so its position here does not matter.
        this.userLoginStoreProvider = new UserLoginStoreProvider(userComponentParam);
        // Depends on trackerProvider, which is already set; no caching, so each get creates a new
        // session.
        this.whatsappTrackingSession =
                WhatsappLoginTrackingSessionFactory.create(trackerProvider);
        this.actionBarProvider =
                DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
        this.avatarProvider =
                DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
        // The data event bus provider passed here is unscoped, but the CommonHelper built from it
        // is cached once.
        this.commonProvider =
                DoubleCheck.provider(CommonControllerFactory.create(
                        activityModuleParam,
                        dataEventBusProvider));
    }

    @Override
    public void injectTwitterPage(BaseTwitterAuthPage twitterAuthPage) {
        injectTwitterAuthPage(twitterAuthPage);
    }

    @Override
    public void injectActionBarView(ActionBarView2 actionBarView) {
        injectSearchViewMembers(actionBarView);
    }

    @Override
    public void inject8(ScamPopupView scamView) {
        injectScamPage(scamView);
    }

    @Override
    public void showFilePreviewer(FilePreviewView filePreviewView) {
        injectFilePreviewFragment(filePreviewView);
    }

    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        return inAppUpdateManagerProvider.get();
    }

    @Override
    public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
        com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
    }

    @Override
    public void showFilePreviewPage(FilePreviewBaseActivity filePreviewBaseActivity) {
        injectFilePreviewActivity(filePreviewBaseActivity);
    }

    @Override
    public void inject9(MaterialTabView materialTabView) {
        injectTabView(materialTabView);
    }

    @Override
    public void injectOptionRow(OptionRow optionRow) {
        injectUserInfoRow(optionRow);
    }

    @Override
    public void inject10(AvatarView avatarView) {
        injectAvatarView(avatarView);
    }

    /**
     * Returns the same instance it received, so callers may chain or ignore the result.
     */
    private ScamPopupView injectScamPage(ScamPopupView instance) {
        ScamPopupMembersInjector.injectHelper(instance, utilsProvider.get());
        return instance;
    }

    /**
     * Supplies the cached ShadowLayout; every MaterialTabView injected by this component shares
     * it.
     */
    private MaterialTabView injectTabView(MaterialTabView instance) {
        MaterialTabViewMembersInjector.injectShadowHelper(instance,
                tabViewProvider.get());
        return instance;
    }

    /**
     * The cached Navigator doubles as the avatar's image loader helper.
     */
    private AvatarView injectAvatarView(AvatarView instance) {
        AvatarViewMembersInjector.injectImageLoaderHelper(instance,
                utilsProvider.get());
        return instance;
    }

    /**
     * Sets the page's fields in a fixed sequence. Each UserComponent value passes
     * Preconditions.checkNotNull, which throws NullPointerException with the given message and
     * stops injection partway, leaving the earlier fields already set. Every call builds a new
     * login-receive controller, LoginPresenter2 and TrackLogHelper, while the Navigator,
     * CommonHelper, LoadingOverlay and TrackingV3Tracker are cached and shared with the
     * component's other targets.
     */
    private BaseTwitterAuthPage injectTwitterAuthPage(BaseTwitterAuthPage instance) {
        BaseMembersInjector.injectAppUtil(instance,
                Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance,
                Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance,
                Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, avatarProvider.get());
        BaseMembersInjector.injectTrackingHelper(instance,
                Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance,
                Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonHelper(instance, commonProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, utilsProvider.get());
        BaseMembersInjector.injectInteractor(instance,
                Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance,
                Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
        BaseMembersInjector.injectDataStore(instance,
                Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        // A new controller per page, with its own lazily resolved dependencies.
        BaseMembersInjector.injectWhatsappController(instance,
                createWhatsappLoginReceiveController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance,
                Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance,
                Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance,
                Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
        // A fresh LoginPresenter2 per injection, each bound to the login store read at this
        // moment.
        BaseActivityMembersInjector.injectCommonHelper(instance, createLoginPresenter());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
        return instance;
    }

    /**
     * Runs the same injection sequence as injectTwitterAuthPage, with the same cached values and a
     * fresh controller and presenters per call; both screens stay configured alike only while the
     * two sequences match.
     */
    private FilePreviewBaseActivity injectFilePreviewActivity(FilePreviewBaseActivity instance) {
        BaseMembersInjector.injectAppUtil(instance,
                Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance,
                Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance,
                Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, avatarProvider.get());
        BaseMembersInjector.injectTrackingHelper(instance,
                Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance,
                Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonHelper(instance, commonProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, utilsProvider.get());
        BaseMembersInjector.injectInteractor(instance,
                Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance,
                Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
        BaseMembersInjector.injectDataStore(instance,
                Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectWhatsappController(instance,
                createWhatsappLoginReceiveController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance,
                Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance,
                Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance,
                Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(instance, commonProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, createLoginPresenter());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
        return instance;
    }

    /**
     * The UI event bus is read twice per call, once for the view and once for its new
     * ActionBarPresenter; a null from either read throws before the later fields are set.
     */
    private ActionBarView2 injectSearchViewMembers(ActionBarView2 instance) {
        SearchViewMembersInjector.injectEventBusHelper(instance,
                        Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from " +
                                "a " +
                                "non-@Nullable component method"));
        SearchViewMembersInjector.injectPresenterScope(instance, toastProvider.get());
        // A new presenter per view, so action bar views never share presenter state.
        SearchViewMembersInjector.injectSearchHelper(instance, createActionBarListener());
        SearchViewMembersInjector.injectNavigator(instance, utilsProvider.get());
        SearchViewMembersInjector.injectFeatureToggleManager(instance,
                        Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from " +
                                "a " +
                                "non-@Nullable component method"));
        return instance;
    }

    /**
     * New helper on every call, bound to the current login store; a null store throws
     * NullPointerException.
     */
    private TrackLogHelper createTrackLogPresenter() {
        return new TrackLogHelper(Preconditions.checkNotNull(userComponent.loginStore(),
                "Cannot return null from a non-@Nullable" +
                        " " +
                        "component method"));
    }

    /**
     * New presenter on every call; used only for page injection.
     */
    private LoginPresenter2 createLoginPresenter() {
        return new LoginPresenter2(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null" +
                " " +
                "from a non-@Nullable component method"));
    }

    /**
     * The presenter and its download interactor are new per view, while the PresenterScope, action
     * bar, Activity and loading overlay are the cached instances shared with the page.
     */
    private FilePreviewView injectFilePreviewFragment(FilePreviewView instance) {
        FilePreviewInjector.injectPresenterScope(instance, toastProvider.get());
        FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
        FilePreviewInjector.injectActionBar(instance, actionBarProvider.get());
        FilePreviewInjector.injectActivity(instance, activityProvider.get());
        FilePreviewInjector.injectLoadingOverlay(instance, avatarProvider.get());
        return instance;
    }

    /**
     * Chain built fresh per call: presenter, then interactor, then the data event bus and the HTTP
     * client.
     */
    private FilePreviewPresenter createFilePreviewPresenter() {
        return new FilePreviewPresenter(createFileDownloadInteractor());
    }

    /**
     * Both arguments are null-checked in order, so a missing event bus throws before the HTTP
     * client is requested.
     */
    private FileDownloadInteractor createFileDownloadInteractor() {
        return new FileDownloadInteractor(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return" +
                        " " +
                        "null from a non-@Nullable component method"),
                Preconditions.checkNotNull(userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
    }

    private ActionBarView2.ActionBarPresenter createActionBarListener() {
        return new ActionBarView2.ActionBarPresenter(Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return" +
                " " +
                "null from a non-@Nullable component method"));
    }

    /**
     * Only the logged-in user is injected; it is read from UserComponent on each call.
     */
    private OptionRow injectUserInfoRow(OptionRow instance) {
        OptionRowMembersInjector
                .injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot " +
                        "return null from a non-@Nullable component method"));
        return instance;
    }

    @Override
    public PermissionService getPermissionsHandler() {
        return permissionsProvider.get();
    }

    @Override
    public Navigator getAppUtil() {
        return utilsProvider.get();
    }

    /**
     * Each dependency is wrapped in DoubleCheck.lazy, so nothing is resolved until the controller
     * first calls get, and each Lazy then keeps its first value. For unscoped providers such as
     * authInteractorProvider and whatsappTrackingSession, this fixes one instance per controller.
     */
    private WhatsappLoginReceiveController injectWhatsappController(WhatsappLoginReceiveController instance) {
        WhatsappLoginReceiveControllerMembersInjector
                .injectAuthInteractor(instance, DoubleCheck.lazy(authInteractorProvider));
        WhatsappLoginReceiveControllerMembersInjector
                .injectTrackerFactory(instance, DoubleCheck.lazy(marketingSessionProvider));
        WhatsappLoginReceiveControllerMembersInjector
                .injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector
                .injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector
                .injectTrackingSession(instance, DoubleCheck.lazy(whatsappTrackingSession));
        return instance;
    }

    /**
     * Construction needs the feature toggle manager first; member injection follows, so the
     * controller is complete before it is returned. A new controller is made on every call.
     */
    private WhatsappLoginReceiveController createWhatsappLoginReceiveController() {
        WhatsappLoginReceiveController whatsappLoginReceiveController =
                WhatsappLoginReceiveControllerFactory.create(Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null" +
                        " " +
                        "from a non-@Nullable component method"));
        injectWhatsappController(whatsappLoginReceiveController);
        return whatsappLoginReceiveController;
    }

    /**
     * Holds the two required inputs until build; each setter rejects null at once and returns the
     * builder for chaining.
     */
    public static final class TwitterComponentBuilder {

        private ActivityModule activity;

        private UserComponent userComponent;

        private TwitterComponentBuilder() {
        }

        public TwitterComponentBuilder activity(ActivityModule activityParam) {
            // Throws NullPointerException immediately, so a null never reaches build.
            Preconditions.checkNotNull(activityParam);
            this.activity = activityParam;
            return this;
        }

        public TwitterComponentBuilder userComponent(UserComponent userComponentParam) {
            Preconditions.checkNotNull(userComponentParam);
            this.userComponent = userComponentParam;
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException naming the class of any input whose
         * setter was never called. Each build makes an independent component with its own
         * DoubleCheck caches.
         */
        public TwitterAuthComponent build() {
            Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
            Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
            return new DaggerTwitterAuthComponent(activity, userComponent);
        }

    }

    /**
     * Adapts one UserComponent method to Provider without caching: each get reads the parent again
     * and throws NullPointerException on null. The other nested provider classes below follow the
     * same pattern for their own UserComponent method.
     */
    private static class DataEventBusProvider
            implements Provider<NetworkEventBus> {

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
     * Reads inAppUpdateStore() from the parent on every get; the cached update objects receive it
     * through this provider.
     */
    private static class InAppUpdateStoreProvider
            implements Provider<InAppUpdateStore> {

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
     * Feeds the in-app update factory; the tracker is fetched from the parent on each get.
     */
    private static class ActivityTrackerProvider
            implements Provider<ActivityTracker> {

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
     * Read each time the permission service factory asks for it.
     */
    private static class PermissionStoreProvider
            implements Provider<PermissionRequestStore> {

        private final UserComponent userComponent;

        PermissionStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionRequestStore get() {
            return Preconditions.checkNotNull(userComponent.permissionStore(), "Cannot return null from a " +
                    "non-@Nullable component method");
        }

    }

    /**
     * Same store as userComponent.loginStore(), exposed as a Provider for the permissions factory.
     */
    private static class LoginStoreProvider
            implements Provider<LoginStore> {

        private final UserComponent userComponent;

        LoginStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public LoginStore get() {
            return Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a " +
                    "non-@Nullable component method");
        }

    }

    /**
     * Used only by the auth interactor factory.
     */
    private static class WhatsappAuthStoreProvider
            implements Provider<WhatsappAuthStore> {

        private final UserComponent userComponent;

        WhatsappAuthStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public WhatsappAuthStore get() {
            return Preconditions.checkNotNull(userComponent.whatsappAuthStore(), "Cannot return null from a non-@Nullable " +
                    "component " +
                    "method");
        }

    }

    /**
     * Reached both by the tracker factory and by the login-receive controller's Lazy.
     */
    private static class SettingConfigStoreProvider
            implements Provider<SettingConfigStore> {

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
     * Supplies the ScreenTracker injected as the controller's tracker factory.
     */
    private static class MarketingTrackingSessionProvider
            implements Provider<ScreenTracker> {

        private final UserComponent userComponent;

        MarketingTrackingSessionProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ScreenTracker get() {
            return Preconditions.checkNotNull(userComponent.marketingTrackingSession(), "Cannot return null " +
                    "from a " +
                    "non-@Nullable component method");
        }

    }

    /**
     * Supplies the URL API consumed by the auth interactor.
     */
    private static class WhatsappAuthApiProvider
            implements Provider<WhatsappUrlApi> {

        private final UserComponent userComponent;

        WhatsappAuthApiProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public WhatsappUrlApi get() {
            return Preconditions.checkNotNull(userComponent.whatsappAuthApi(), "Cannot return null from a " +
                    "non-@Nullable component method");
        }

    }

    /**
     * Read only through the Lazy injected into the login-receive controller.
     */
    private static class UserLoginStoreProvider
            implements Provider<UserLoginStore> {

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
