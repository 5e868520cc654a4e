/*
 * Builds and holds the scanner screen's dependency graph as a Dagger component, drawing app-wide
 * objects from a parent UserComponent and activity-scoped ones from an ActivityModule. A caller
 * gets a Builder, supplies both inputs, and build() runs initialize(), which wires every Provider
 * field once, in dependency order. Activity-scoped objects sit behind DoubleCheck, so each is made
 * on first use and then reused for this component's life. Parent objects are looked up from
 * UserComponent on each request and null-checked. The inject and ActivityHost methods then push
 * these objects into activities, views and the login-receive controller through the members
 * injectors.
 */
package com.dalveren.app.ui.scanner;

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
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Instances come only from Builder.build(), since the constructor is private.
 */
public final class ScannerComponentImpl implements ScannerComponent {
    /**
     * Parent component. Methods ask it again on each call, so nothing from it is cached here
     * unless a DoubleCheck provider wraps it.
     */
    private final UserComponent userComponent;

    /**
     * Cached Navigator, one per component, shared by getAppUtil and the action bar, avatar, scam
     * popup, item view and language util injections.
     */
    private Provider<Navigator> systemUtilProvider;

    /**
     * Cached PermissionService built over the login store and permission-request store providers.
     */
    private Provider<PermissionService> permissionsProvider;

    /**
     * Cached ActionBarController; only file preview views receive it.
     */
    private Provider<ActionBarController> actionBarProvider;

    /**
     * Cached LoadingOverlay; the same instance fills the activities' common view and the file
     * preview's loading overlay.
     */
    private Provider<LoadingOverlay> uiEventBusProvider;

    /**
     * Cached CommonHelper that both the base members and base activity injectors receive, so one
     * injected activity gets the same object in two slots.
     */
    private Provider<CommonHelper> loggedInUserProvider;

    /**
     * Cached module Activity, feeding the in-app update chain, scanner views and file preview
     * views.
     */
    private Provider<Activity> activityProvider;

    /**
     * Uncached; each get() asks the parent again.
     */
    private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

    private Provider<ActivityTracker> activityTrackerProvider;

    /**
     * Cached in-app update object built over the activity, in-app update store and activity
     * tracker providers.
     */
    private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

    /**
     * Cached; built on top of inAppUpdateProvider and returned by getInAppUpdateProvider.
     */
    private Provider<ShopeeInAppUpdateProvider> shopeeInAppUpdateProvider;

    /**
     * Cached ShadowLayout, injected into MaterialTabView.
     */
    private Provider<ShadowLayout> dialogProvider;

    /**
     * Cached PresenterScope for action bar and file preview views.
     */
    private Provider<PresenterScope> stringUtilProvider;

    /**
     * This and the next two fields are uncached parent lookups.
     */
    private Provider<LoginStore> loginStoreProvider;

    private Provider<PermissionRequestStore> permissionStoreProvider;

    private Provider<NetworkEventBus> dataEventBusProvider;

    private Provider<SettingConfigStore> settingConfigStoreProvider;

    /**
     * Cached TrackingV3Tracker built over settingConfigStoreProvider.
     */
    private Provider<TrackingV3Tracker> trackingActionProvider;

    private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

    private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

    /**
     * Not wrapped in DoubleCheck, so this component adds no caching of its own here. The
     * controller's Lazy wrapper caches the value per controller.
     */
    private Provider<CheckWhatsappUrlInteractor> whatsappAuthInteractorProvider;

    private Provider<ScreenTracker> marketingTrackingSessionProvider;

    private Provider<UserLoginStore> userLoginStoreProvider;

    private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;

    /**
     * Only Builder.build() calls this, and only after both arguments were checked as non-null.
     */
    private ScannerComponentImpl(ActivityModule activityModuleParam,
            UserComponent userComponentParam) {
        // Assigned before initialize so the field is ready for every later method; initialize
        // itself reads the parameter.
        this.userComponent = userComponentParam;
        this.initialize(activityModuleParam, userComponentParam);
    }

    /**
     * Collects the two required inputs. The setters reject null at once and build() rejects a
     * missing one, each by throwing.
     */
    public static final class Builder {
        private UserComponent userComponent;

        private ActivityModule module;

        private Builder() {
        }

        public Builder userComponent(UserComponent userComponent) {
            // checkNotNull throws NullPointerException on null; a second call replaces the earlier
            // value.
            this.userComponent = Preconditions.checkNotNull(userComponent);
            return this;
        }

        public Builder module(ActivityModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Each call makes a new component with its own caches, so two builds from one Builder
         * share no activity-scoped objects.
         */
        public ScannerComponent build() {
            // Throws IllegalStateException naming the class if that input was never set. The
            // module is checked first.
            Preconditions.checkBuilderRequirement(module, ActivityModule.class);
            Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
            return new com.dalveren.app.ui.scanner.ScannerComponentImpl(module, userComponent);
        }
    }

    /**
     * Returns an empty Builder; both setters must be called before build().
     */
    public static Builder builder(
    ) {
        return new Builder();
    }

    /**
     * Makes a new controller on each call, so each injected activity gets its own. A null feature
     * toggle manager throws before the controller is made, and the controller's other dependencies
     * arrive lazily through injectWhatsappLoginController.
     */
    private WhatsappLoginReceiveController getWhatsappLoginController() {
        FeatureToggleManager featureToggleManager = this.userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        WhatsappLoginReceiveController controller = WhatsappLoginReceiveControllerFactory.newInstance(featureToggleManager);
        return injectWhatsappLoginController(controller);
    }

    /**
     * Makes a new interactor per call over the parent's data event bus and OkHttpClient. The bus
     * is checked before the client is fetched.
     */
    private FileDownloadInteractor getFileDownloadInteractor(
    ) {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        OkHttpClient okHttpClient = userComponent.okHttpClient();
        Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
        return new FileDownloadInteractor(dataEventBus, okHttpClient);
    }

    /**
     * Each file preview view gets its own presenter and its own download interactor.
     */
    private FilePreviewPresenter getFilePreviewPresenter() {
        return new FilePreviewPresenter(getFileDownloadInteractor());
    }

    /**
     * Makes a new LoginPresenter2 over the parent's login store per call; it fills the base
     * activity's common helper slot.
     */
    private LoginPresenter2 getLoginStoreDelegate() {
        LoginStore loginStore = this.userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        return new LoginPresenter2(loginStore);
    }

    /**
     * Runs once, from the constructor, and only wires providers: no dependency is created here,
     * since DoubleCheck and the factories defer work until get(). Each factory receives the
     * provider fields as they stand at its call, so a provider must be assigned before any line
     * that passes it. Moving a line above its inputs would hand the factory a null provider.
     */
    private void initialize(final ActivityModule activityModuleParam,
            final UserComponent userComponentParam) {
        // With DoubleCheck.provider, the first get() creates the object and every later get()
        // returns that same instance for this component's life.
        this.systemUtilProvider = DoubleCheck.provider(UtilFactory.create(activityModuleParam));
        this.stringUtilProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
        this.dialogProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
        // These adapters do not cache; each get() asks the parent again.
        this.loginStoreProvider = new LoginStoreProvider(userComponentParam);
        this.permissionStoreProvider = new PermissionStoreProvider(userComponentParam);
        // Needs the two store providers assigned just above.
        this.permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(activityModuleParam, this.loginStoreProvider, this.permissionStoreProvider));
        this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModuleParam));
        this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponentParam);
        this.activityTrackerProvider = new ActivityTrackerProvider(userComponentParam);
        // Needs the activity, in-app update store and activity tracker providers; its result in
        // turn feeds the next line.
        this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModuleParam, this.activityProvider, this.inAppUpdateStoreProvider, this.activityTrackerProvider));
        this.shopeeInAppUpdateProvider = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModuleParam, this.inAppUpdateProvider, this.inAppUpdateStoreProvider));
        this.actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
        this.uiEventBusProvider = DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
        this.dataEventBusProvider = new DataEventBusProvider(userComponentParam);
        // Needs dataEventBusProvider from the line before.
        this.loggedInUserProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModuleParam, this.dataEventBusProvider));
        this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponentParam);
        // Needs settingConfigStoreProvider, and must stay before the tracking session provider at
        // the end.
        this.trackingActionProvider = DoubleCheck.provider(TrackingV3Factory.create(activityModuleParam, this.settingConfigStoreProvider));
        this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponentParam);
        this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponentParam);
        // Left unwrapped. Its inputs (the data bus, auth API and auth store providers) are all
        // assigned above.
        this.whatsappAuthInteractorProvider = AuthInteractorFactory.create(this.dataEventBusProvider, this.whatsappAuthApiProvider, this.whatsappAuthStoreProvider);
        this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponentParam);
        this.userLoginStoreProvider = new UserLoginStoreProvider(userComponentParam);
        // Depends on trackingActionProvider, so it must stay after it.
        this.whatsappLoginTrackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(this.trackingActionProvider);
    }

    /**
     * Fills an ActionBarView2 with the parent's UI bus, the cached PresenterScope and Navigator, a
     * fresh ActionBarPresenter and the feature toggle manager. If a parent lookup returns null,
     * the NullPointerException comes after earlier fields were already set, leaving the view
     * partly injected.
     */
    private ActionBarView2 injectSearchViewMembers(ActionBarView2 instance) {
        EventBusHelper uiEventBus = this.userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        SearchViewMembersInjector.injectEventBusHelper(instance, uiEventBus);
        SearchViewMembersInjector.injectPresenterScope(instance, this.stringUtilProvider.get());
        SearchViewMembersInjector.injectSearchHelper(instance, this.getActionBarBinder());
        SearchViewMembersInjector.injectNavigator(instance, systemUtilProvider.get());
        FeatureToggleManager featureToggleManager = this.userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        SearchViewMembersInjector.injectFeatureToggleManager(instance, featureToggleManager);
        return instance;
    }

    /**
     * ActivityHost entry point; the returned instance is dropped because the view is filled in
     * place.
     */
    @Override
    public void injectActionBarView(ActionBarView2 instance) {
        injectSearchViewMembers(instance);
    }

    /**
     * The image loader helper slot receives the component's shared Navigator.
     */
    private AvatarView injectAvatarView(AvatarView instance) {
        AvatarViewMembersInjector.injectImageLoaderHelper(instance, systemUtilProvider.get());
        return instance;
    }

    @Override
    public void inject10(AvatarView instance) {
        injectAvatarView(instance);
    }


    /**
     * Only injects and starts no activity: the item view's action handler becomes the shared
     * Navigator.
     */
    @Override

    public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {

      com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());

    }

    /**
     * Returns the same Navigator instance on every call for this component.
     */
    @Override
    public Navigator getAppUtil() {
        return systemUtilProvider.get();
    }

    /**
     * The first call builds the PermissionService from the login and permission-request stores;
     * later calls return that instance.
     */
    @Override
    public PermissionService getPermissionsHandler() {
        return permissionsProvider.get();
    }

    /**
     * The popup's helper is the shared Navigator.
     */
    private ScamPopupView injectScamActivity(ScamPopupView instance) {
        ScamPopupMembersInjector.injectHelper(instance, systemUtilProvider.get());
        return instance;
    }

    @Override
    public void inject8(ScamPopupView instance) {
        injectScamActivity(instance);
    }

    /**
     * Fills a ScannerActivity in two passes, base members first and then base activity members.
     * Parent objects are fetched and null-checked one at a time, so a null aborts with the earlier
     * fields already set. loggedInUserProvider.get() is called twice but yields one cached
     * CommonHelper for both slots. The login controller, login delegate and track log helper are
     * new on each call. injectFilePreviewActivity runs the same sequence for its own activity
     * type.
     */
    private ScannerActivity injectScannerActivity2(ScannerActivity instance) {
        NetworkEventBus dataEventBus = this.userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(instance, dataEventBus);
        EventBusHelper uiEventBus = this.userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
        LifecycleManager lifecycleManager = this.userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(instance, lifecycleManager);
        BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
        Tracker tracker = this.userComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(instance, tracker);
        UserInfo userInfo = this.userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(instance, userInfo);
        BaseMembersInjector.injectCommonHelper(instance, loggedInUserProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, systemUtilProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = this.userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
        ActionTracker actionTracker = this.userComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(instance, actionTracker);
        // Cached tracker, made on first use.
        BaseMembersInjector.injectTrackingV3(instance, this.trackingActionProvider.get());
        LoginStore loginStore = this.userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(instance, loginStore);
        // A fresh controller whose dependencies stay unresolved until it uses them.
        BaseMembersInjector.injectWhatsappController(instance, getWhatsappLoginController());
        ActionRequiredCounter actionRequiredCounter = this.userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
        ActivityCounter activityCounter = this.userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
        BaseActivityMembersInjector.injectCommonController(instance, loggedInUserProvider.get());
        // A new LoginPresenter2, unlike the cached CommonHelper injected just before.
        BaseActivityMembersInjector.injectCommonHelper(instance, getLoginStoreDelegate());
        BaseActivityMembersInjector.injectTrackLogger(instance, getTrackLogHelper());
        return instance;
    }

    /**
     * ScannerActivity.injectComponent calls this right after build().
     */
    @Override
    public void injectScannerActivity(ScannerActivity instance) {
        injectScannerActivity2(instance);
    }

    /**
     * The first call builds the in-app update chain, including the cached Activity and in-app
     * update object; later calls reuse it.
     */
    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        return shopeeInAppUpdateProvider.get();
    }

    /**
     * Gives each FilePreviewView its own presenter. The PresenterScope, ActionBarController,
     * Activity and LoadingOverlay are the component's cached ones.
     */
    private FilePreviewView injectFilePreviewView(FilePreviewView instance) {
        FilePreviewInjector.injectPresenterScope(instance, stringUtilProvider.get());
        FilePreviewInjector.injectPresenter(instance, getFilePreviewPresenter());
        FilePreviewInjector.injectActionBar(instance, actionBarProvider.get());
        FilePreviewInjector.injectActivity(instance, activityProvider.get());
        FilePreviewInjector.injectLoadingOverlay(instance, uiEventBusProvider.get());
        return instance;
    }

    @Override
    public void showFilePreviewer(FilePreviewView instance) {
        injectFilePreviewView(instance);
    }

    /**
     * Reached from the ScannerView constructor.
     */
    @Override
    public void injectScannerView(ScannerView instance) {
        injectScannerView2(instance);
    }

    /**
     * Supplies the cached module Activity to the view.
     */
    private ScannerView injectScannerView2(ScannerView instance) {
        ScannerMembersInjector.injectActivity(instance, activityProvider.get());
        return instance;
    }

    /**
     * Same two-pass injection as injectScannerActivity2, applied to FilePreviewBaseActivity. A
     * null parent object throws NullPointerException partway through.
     */
    private FilePreviewBaseActivity injectFilePreviewActivity(FilePreviewBaseActivity instance) {
        NetworkEventBus dataEventBus = this.userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(instance, dataEventBus);
        EventBusHelper uiEventBus = this.userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
        LifecycleManager lifecycleManager = this.userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(instance, lifecycleManager);
        BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
        Tracker tracker = this.userComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(instance, tracker);
        UserInfo userInfo = this.userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(instance, userInfo);
        BaseMembersInjector.injectCommonHelper(instance, loggedInUserProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, systemUtilProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = this.userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
        ActionTracker actionTracker = this.userComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(instance, actionTracker);
        BaseMembersInjector.injectTrackingV3(instance, this.trackingActionProvider.get());
        LoginStore loginStore = this.userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(instance, loginStore);
        BaseMembersInjector.injectWhatsappController(instance, getWhatsappLoginController());
        ActionRequiredCounter actionRequiredCounter = this.userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
        ActivityCounter activityCounter = this.userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
        BaseActivityMembersInjector.injectCommonController(instance, loggedInUserProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, getLoginStoreDelegate());
        BaseActivityMembersInjector.injectTrackLogger(instance, getTrackLogHelper());
        return instance;
    }

    /**
     * ActivityHost entry point; discards the returned instance.
     */
    @Override
    public void showFilePreviewPage(FilePreviewBaseActivity instance) {
        injectFilePreviewActivity(instance);
    }

    /**
     * A new presenter over the parent's EventBusHelper for each action bar view; a null bus throws
     * here.
     */
    private ActionBarView2.ActionBarPresenter getActionBarBinder(
    ) {
        EventBusHelper uiEventBus = this.userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        return new ActionBarView2.ActionBarPresenter(uiEventBus);
    }

    /**
     * MaterialTabView's shadow helper is the cached ShadowLayout.
     */
    private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
        MaterialTabViewMembersInjector.injectShadowHelper(instance, dialogProvider.get());
        return instance;
    }

    @Override
    public void inject9(MaterialTabView instance) {
        injectMaterialTabView(instance);
    }

    /**
     * Makes a new helper per call over the parent's login store; a null store throws before
     * construction.
     */
    private TrackLogHelper getTrackLogHelper() {
        LoginStore loginStore = this.userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        return new TrackLogHelper(loginStore);
    }

    /**
     * Injects only the logged-in user info; a null one throws.
     */
    private OptionRow injectOptionRowMembers(OptionRow instance) {
        UserInfo userInfo = this.userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        OptionRowMembersInjector.injectUserInfo(instance, userInfo);
        return instance;
    }

    @Override
    public void injectOptionRow(OptionRow instance) {
        injectOptionRowMembers(instance);
    }

    /**
     * Wraps each provider in DoubleCheck.lazy, so nothing is resolved at injection time. The first
     * get() on a Lazy calls the provider and caches the value for that controller. This gives one
     * auth interactor and one tracking session per controller even though those providers are
     * uncached. A null from the parent surfaces at that first get(), not here.
     */
    private WhatsappLoginReceiveController injectWhatsappLoginController(
            WhatsappLoginReceiveController instance) {
        WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(this.whatsappAuthInteractorProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(this.marketingTrackingSessionProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(this.userLoginStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(this.settingConfigStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(this.whatsappLoginTrackingSessionProvider));
        return instance;
    }

    /**
     * Adapts a UserComponent accessor to Provider without caching: each get() calls
     * activityTracker() again and throws NullPointerException on null. The adapter classes below
     * follow the same pattern for their own accessors.
     */
    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
        private final UserComponent userComponent;

        ActivityTrackerProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ActivityTracker get() {
            ActivityTracker instance = userComponent.activityTracker();
            Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    /**
     * Feeds both the cached CommonHelper and the auth interactor provider.
     */
    private static class DataEventBusProvider implements Provider<NetworkEventBus> {
        private final UserComponent userComponent;

        DataEventBusProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public NetworkEventBus get() {
            NetworkEventBus instance = userComponent.dataEventBus();
            Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
        private final UserComponent userComponent;

        InAppUpdateStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public InAppUpdateStore get() {
            InAppUpdateStore instance = userComponent.inAppUpdateStore();
            Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    /**
     * Used by the cached PermissionService factory and, through Lazy, by nothing else here.
     */
    private static class LoginStoreProvider implements Provider<LoginStore> {
        private final UserComponent userComponent;

        LoginStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public LoginStore get() {
            LoginStore instance = userComponent.loginStore();
            Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    /**
     * Reached only through the login controller's Lazy, so its null check runs at that first
     * get().
     */
    private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
        private final UserComponent userComponent;

        MarketingTrackingSessionProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ScreenTracker get() {
            ScreenTracker instance = userComponent.marketingTrackingSession();
            Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
        private final UserComponent userComponent;

        PermissionStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionRequestStore get() {
            PermissionRequestStore instance = userComponent.permissionStore();
            Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    /**
     * Feeds the cached TrackingV3Tracker and the controller's Lazy setting store.
     */
    private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
        private final UserComponent userComponent;

        SettingConfigStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public SettingConfigStore get() {
            SettingConfigStore instance = userComponent.settingConfigStore();
            Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
        private final UserComponent userComponent;

        UserLoginStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public UserLoginStore get() {
            UserLoginStore instance = userComponent.userLoginStore();
            Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
        private final UserComponent userComponent;

        WhatsappAuthApiProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public WhatsappUrlApi get() {
            WhatsappUrlApi instance = userComponent.whatsappAuthApi();
            Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
        private final UserComponent userComponent;

        WhatsappAuthStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public WhatsappAuthStore get() {
            WhatsappAuthStore instance = userComponent.whatsappAuthStore();
            Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }
}
