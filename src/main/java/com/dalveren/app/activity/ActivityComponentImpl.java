/*
 * Builds the object graph for one activity and hands it to views, screens and callers. The Builder
 * collects an ActivityModule and a UserComponent, the constructor keeps the component, and
 * initialize assigns every provider field before any inject or getter method can run. Bindings
 * built from the module are cached per component. User-level values are read from UserComponent,
 * either through the small nested providers or directly inside the configure and create methods,
 * and each one is null-checked. Presenters, interactors and the WhatsApp login controller are
 * built new by the create methods on every injection.
 */
package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.tracking.ScreenTracker;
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
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ActivityComponentImpl implements ActivityHost {
    /**
     * Supplies the Navigator, one per component. It is shared by getAppUtil, openHomeActivity, the
     * scam popup, the avatar, the action bar and the file-preview activity.
     */
    private Provider<Navigator> utilsProvider;

    /**
     * Supplies the PresenterScope, one per component, given to the action bar and to each
     * FilePreviewView.
     */
    private Provider<PresenterScope> navigatorProvider;

    /**
     * Supplies the ShadowLayout, one per component, given to every MaterialTabView.
     */
    private Provider<ShadowLayout> tabViewHelperProvider;

    /**
     * Reads LoginStore from UserComponent on each get(). It feeds only the PermissionService
     * binding; other LoginStore uses call the component directly.
     */
    private Provider<LoginStore> loginStoreProvider;

    /**
     * Reads PermissionRequestStore from UserComponent on each get(), for the PermissionService
     * binding.
     */
    private Provider<PermissionRequestStore> permissionStoreProvider;

    /**
     * Cached PermissionService built from the module and the two store providers above; returned
     * by getPermissionsHandler.
     */
    private Provider<PermissionService> permissionsProvider;

    private Provider<Activity> activityProvider;

    /**
     * Reads InAppUpdateStore from UserComponent. The same Provider object is passed to both in-app
     * update factories.
     */
    private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

    /**
     * Reads ActivityTracker from UserComponent, for the in-app update binding only.
     */
    private Provider<ActivityTracker> activityTrackerProvider;

    /**
     * Cached update instance built from the activity, the update store and the activity tracker.
     */
    private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

    /**
     * Cached add-on that wraps the update instance above; returned by getInAppUpdateProvider.
     */
    private Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;

    /**
     * Cached ActionBarController, injected only into FilePreviewView.
     */
    private Provider<ActionBarController> actionBarProvider;

    /**
     * Cached LoadingOverlay. FilePreviewView and FilePreviewBaseActivity receive the same object.
     */
    private Provider<LoadingOverlay> sharedUiProvider;

    /**
     * Reads NetworkEventBus from UserComponent. It feeds the CommonHelper binding and every auth
     * interactor.
     */
    private Provider<NetworkEventBus> dataEventBusProvider;

    /**
     * Cached CommonHelper built with the event bus. A file-preview activity receives this same
     * object through two different injectors.
     */
    private Provider<CommonHelper> commonControllerProvider;

    /**
     * Reads SettingConfigStore from UserComponent. It is used by the tracking binding and, lazily,
     * by each WhatsApp login controller.
     */
    private Provider<SettingConfigStore> settingConfigStoreProvider;

    /**
     * Cached TrackingV3Tracker. It goes to file-preview activities and to every WhatsApp login
     * tracking session.
     */
    private Provider<TrackingV3Tracker> trackingProvider;

    private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

    private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

    /**
     * Not cached: each get() builds a new CheckWhatsappUrlInteractor.
     */
    private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;

    private Provider<ScreenTracker> marketingTrackingProvider;

    private Provider<UserLoginStore> userLoginStoreProvider;

    /**
     * Not cached: each get() builds a new session on top of the cached TrackingV3Tracker.
     */
    private Provider<WhatsappLoginTrackingSession> whatsappTrackingSessionProvider;

    /**
     * Kept so the configure and create methods can read UserComponent at injection time, for
     * values that have no provider field.
     */
    private final UserComponent userComponent;

    private ActivityComponentImpl(ActivityModule activityModuleParam,
                                  UserComponent userComponentParam) {
        userComponent = userComponentParam;
        initialize(activityModuleParam, userComponentParam);
    }

    // Scoped bindings are wrapped in DoubleCheck so each is created once per component.
    private void initialize(final ActivityModule activityModuleParam,
                            final UserComponent userComponentParam) {
        utilsProvider = DoubleCheck.provider(UtilFactory.create(activityModuleParam));
        navigatorProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
        tabViewHelperProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
        loginStoreProvider = new LoginStoreProvider(userComponentParam);
        permissionStoreProvider = new PermissionStoreProvider(userComponentParam);
        // The two store providers must already be assigned, because the factory receives these
        // fields as they stand at this point. Moving this line above them would hand it nulls.
        permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(activityModuleParam,
                loginStoreProvider, permissionStoreProvider));
        activityProvider = DoubleCheck
                .provider(ActivityFactory.create(activityModuleParam));
        inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponentParam);
        activityTrackerProvider = new ActivityTrackerProvider(userComponentParam);
        // Depends on activityProvider, inAppUpdateStoreProvider and activityTrackerProvider. All
        // three are assigned above for the same reason: a field still null here would be captured
        // as null.
        inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory
                .create(activityModuleParam, activityProvider, inAppUpdateStoreProvider,
                        activityTrackerProvider));
        // Takes the cached update provider, so the add-on and any later get() on
        // inAppUpdateProvider share one update object.
        inAppUpdateAddonProvider = DoubleCheck
                .provider(InAppUpdateProviderFactory.create(activityModuleParam, inAppUpdateProvider,
                        inAppUpdateStoreProvider));
        actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
        sharedUiProvider = DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
        dataEventBusProvider = new DataEventBusProvider(userComponentParam);
        // dataEventBusProvider is set just above. The CommonHelper factory keeps the provider, not
        // the bus, and reads the bus when the helper is first built.
        commonControllerProvider = DoubleCheck
                .provider(CommonControllerFactory.create(activityModuleParam, dataEventBusProvider));
        settingConfigStoreProvider = new SettingConfigStoreProvider(userComponentParam);
        trackingProvider = DoubleCheck
                .provider(TrackingV3Factory.create(activityModuleParam, settingConfigStoreProvider));
        whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponentParam);
        whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponentParam);
        // Built from the event bus, WhatsApp URL API and auth store providers. It is not wrapped,
        // so every get() makes a new interactor.
        authInteractorProvider = AuthInteractorFactory
                .create(dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);
        marketingTrackingProvider = new MarketingTrackingSessionProvider(userComponentParam);
        userLoginStoreProvider = new UserLoginStoreProvider(userComponentParam);
        // Needs trackingProvider, which is assigned earlier. Sessions are not cached, only the
        // tracker beneath them.
        whatsappTrackingSessionProvider = WhatsappLoginTrackingSessionFactory
                .create(trackingProvider);
    }

    @Override
    public void injectActionBarView(ActionBarView2 actionBarView2) {
        configureActionBar(actionBarView2);
    }

    /**
     * Gives the avatar view the cached Navigator through configureAvatar.
     */
    @Override
    public void inject10(AvatarView avatarView) {
        configureAvatar(avatarView);
    }

    /** Injects an activity row of the home page (the host's name for it): its action handler is this screen's Navigator. */
    @Override
    public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
        com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
    }

    /**
     * The first call makes the module create the Navigator. Later calls, and every injection that
     * uses utilsProvider, get that same object.
     */
    @Override
    public Navigator getAppUtil() {
        return utilsProvider.get();
    }

    /**
     * Gives the scam popup the cached Navigator as its helper.
     */
    @Override
    public void inject8(ScamPopupView scamPopupView) {
        configureScam(scamPopupView);
    }

    /**
     * The first call builds the chain activity, update store, activity tracker, update, add-on.
     * Later calls return the cached add-on.
     */
    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        return inAppUpdateAddonProvider.get();
    }

    @Override
    public void showFilePreviewer(FilePreviewView previewView) {
        configureFilePreview(previewView);
    }

    /**
     * Gives the tab view the cached ShadowLayout.
     */
    @Override
    public void inject9(MaterialTabView materialTabView) {
        configureMaterialTab(materialTabView);
    }

    @Override
    public void injectOptionRow(OptionRow optimizedOptionRow) {
        configureOptionRow(optimizedOptionRow);
    }

    /**
     * Returns the one PermissionService cached for this component.
     */
    @Override
    public PermissionService getPermissionsHandler() {
        return permissionsProvider.get();
    }

    @Override
    public void showFilePreviewPage(FilePreviewBaseActivity filePreviewBaseActivity) {
        configureFilePreviewActivity(filePreviewBaseActivity);
    }

    /**
     * Reads the logged-in user at injection time. If UserComponent returns null, this throws
     * NullPointerException and the row is left without user info.
     */
    private OptionRow configureOptionRow(OptionRow optionRow) {
        UserInfo loggedInUser =
                userComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser,
                "Cannot return null from a non-@Nullable component method");
        OptionRowMembersInjector.injectUserInfo(optionRow, loggedInUser);
        return optionRow;
    }

    /**
     * A new interactor on each call, built from the user's event bus and OkHttpClient. Both are
     * null-checked first, so a missing client fails during injection rather than when a download
     * starts.
     */
    private FileDownloadInteractor createFileDownloadInteractor() {
        NetworkEventBus dataEventBus =
                userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus,
                "Cannot return null from a non-@Nullable component method");
        OkHttpClient okHttpClient =
                userComponent.okHttpClient();
        Preconditions.checkNotNull(okHttpClient,
                "Cannot return null from a non-@Nullable component method");
        return new FileDownloadInteractor(dataEventBus, okHttpClient);
    }

    /**
     * A new controller on each call, constructed with the feature toggle manager. Its remaining
     * dependencies are then attached lazily by injectWhatsappController.
     */
    private WhatsappLoginReceiveController createWhatsappLoginReceiveController() {
        FeatureToggleManager featureToggleManager =
                userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager,
                "Cannot return null from a non-@Nullable component method");
        return injectWhatsappController(WhatsappLoginReceiveControllerFactory
                .newInstance(featureToggleManager));
    }

    /**
     * The popup's helper is the same cached Navigator that getAppUtil returns.
     */
    private ScamPopupView configureScam(ScamPopupView scamPopupView) {
        ScamPopupMembersInjector.injectHelper(scamPopupView, utilsProvider.get());
        return scamPopupView;
    }

    /**
     * Fills five fields in order: UI event bus, PresenterScope, a new ActionBarPresenter,
     * Navigator and feature toggles. The UI event bus is read twice, here and inside
     * createActionBarListener, so the view and its presenter each hold what UserComponent returned
     * at that call.
     */
    private ActionBarView2 configureActionBar(ActionBarView2 actionBarView2) {
        EventBusHelper uiEventBus = userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus,
                "Cannot return null from a non-@Nullable component method");
        SearchViewMembersInjector.injectEventBusHelper(actionBarView2, uiEventBus);
        SearchViewMembersInjector.injectPresenterScope(actionBarView2, navigatorProvider.get());
        SearchViewMembersInjector
                .injectSearchHelper(actionBarView2, createActionBarListener());
        SearchViewMembersInjector.injectNavigator(actionBarView2, utilsProvider.get());
        FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager,
                "Cannot return null from a non-@Nullable component method");
        SearchViewMembersInjector.injectFeatureToggleManager(actionBarView2, featureToggleManager);
        return actionBarView2;
    }

    /**
     * The image-loader helper slot receives the cached Navigator.
     */
    private AvatarView configureAvatar(AvatarView avatarView) {
        AvatarViewMembersInjector.injectImageLoaderHelper(avatarView, utilsProvider.get());
        return avatarView;
    }

    private MaterialTabView configureMaterialTab(MaterialTabView materialTabView) {
        MaterialTabViewMembersInjector.injectShadowHelper(materialTabView, tabViewHelperProvider.get());
        return materialTabView;
    }

    // The controller's dependencies are handed over lazily.
    private WhatsappLoginReceiveController injectWhatsappController(
            WhatsappLoginReceiveController whatsappLoginReceiveController) {
        // Each DoubleCheck.lazy resolves its provider on the first get() and then keeps the
        // result. So the unscoped auth interactor and tracking session are built at most once per
        // controller, and not at all if the controller never asks for them.
        WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(whatsappLoginReceiveController,
                DoubleCheck.lazy(authInteractorProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(
                whatsappLoginReceiveController,
                DoubleCheck.lazy(marketingTrackingProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(whatsappLoginReceiveController,
                DoubleCheck.lazy(userLoginStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(
                whatsappLoginReceiveController,
                DoubleCheck.lazy(settingConfigStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(
                whatsappLoginReceiveController,
                DoubleCheck.lazy(whatsappTrackingSessionProvider));
        return whatsappLoginReceiveController;
    }

    /**
     * Mixes cached objects (PresenterScope, action bar, activity, loading overlay) with a new
     * FilePreviewPresenter. The presenter carries its own new FileDownloadInteractor.
     */
    private FilePreviewView configureFilePreview(FilePreviewView previewView) {
        FilePreviewInjector.injectAppUtils(previewView, navigatorProvider.get());
        FilePreviewInjector.injectPresenter(previewView, createFilePreviewPresenter());
        FilePreviewInjector.injectActionBar(previewView, actionBarProvider.get());
        FilePreviewInjector.injectActivity(previewView, activityProvider.get());
        FilePreviewInjector.injectHelper(previewView, sharedUiProvider.get());
        return previewView;
    }

    /**
     * First fills the base-class fields through BaseMembersInjector, then the activity-level
     * fields through BaseActivityMembersInjector. Each user-level value is fetched from
     * UserComponent just before use, and the method stops with NullPointerException at the first
     * null, leaving later fields unset.
     */
    private FilePreviewBaseActivity configureFilePreviewActivity(
            FilePreviewBaseActivity filePreviewBaseActivity) {
        NetworkEventBus dataEventBus =
                userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus,
                "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(filePreviewBaseActivity, dataEventBus);
        EventBusHelper eventBusHelper2 =
                userComponent.uiEventBus();
        Preconditions.checkNotNull(eventBusHelper2,
                "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(filePreviewBaseActivity, eventBusHelper2);
        LifecycleManager lifecycleManager =
                userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(lifecycleManager,
                "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(filePreviewBaseActivity, lifecycleManager);
        // The same LoadingOverlay that configureFilePreview gives to the preview view.
        BaseMembersInjector.injectCommonView(filePreviewBaseActivity, sharedUiProvider.get());
        Tracker tracker = userComponent.tracker();
        Preconditions.checkNotNull(tracker,
                "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(filePreviewBaseActivity, tracker);
        UserInfo userInfo = userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo,
                "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(filePreviewBaseActivity, userInfo);
        // The cached CommonHelper. The same object is injected again below through
        // injectCommonController.
        BaseMembersInjector.injectCommonHelper(filePreviewBaseActivity, commonControllerProvider.get());
        BaseMembersInjector.injectLanguageUtil(filePreviewBaseActivity, utilsProvider.get());
        ClearNotificationInteractor clearNotificationInteractor =
                userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor,
                "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(filePreviewBaseActivity,
                clearNotificationInteractor);
        ActionTracker actionTracker =
                userComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker,
                "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(filePreviewBaseActivity, actionTracker);
        BaseMembersInjector.injectTrackingV3(filePreviewBaseActivity, trackingProvider.get());
        // LoginStore is fetched here and again inside createLoginStoreWrapper and
        // createTrackLogHelper. Whether these are one object depends on UserComponent.
        LoginStore loginStore = userComponent.loginStore();
        Preconditions.checkNotNull(loginStore,
                "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(filePreviewBaseActivity, loginStore);
        // Every activity injected gets its own new WhatsApp login controller.
        BaseMembersInjector.injectWhatsappController(filePreviewBaseActivity,
                createWhatsappLoginReceiveController());
        ActionRequiredCounter actionRequiredCounter =
                userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter,
                "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(filePreviewBaseActivity,
                actionRequiredCounter);
        ActivityCounter activityCounter =
                userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter,
                "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(filePreviewBaseActivity, activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor =
                userComponent
                        .chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor,
                "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(filePreviewBaseActivity,
                chatBadgeUpdateInteractor);
        BaseActivityMembersInjector.injectCommonController(filePreviewBaseActivity,
                commonControllerProvider.get());
        // This injectCommonHelper slot receives a new LoginPresenter2 built on LoginStore, not the
        // CommonHelper used above.
        BaseActivityMembersInjector.injectCommonHelper(filePreviewBaseActivity,
                createLoginStoreWrapper());
        BaseActivityMembersInjector.injectTrackLogger(filePreviewBaseActivity, createTrackLogHelper());
        return filePreviewBaseActivity;
    }

    /**
     * Wraps the user's LoginStore in a new LoginPresenter2 on every call.
     */
    private LoginPresenter2 createLoginStoreWrapper() {
        LoginStore loginStore =
                userComponent.loginStore();
        Preconditions.checkNotNull(loginStore,
                "Cannot return null from a non-@Nullable component method");
        return new LoginPresenter2(loginStore);
    }

    /**
     * One presenter per preview view, each with its own download interactor.
     */
    private FilePreviewPresenter createFilePreviewPresenter() {
        return new FilePreviewPresenter(createFileDownloadInteractor());
    }

    /**
     * A new TrackLogHelper per call, built on the user's LoginStore.
     */
    private TrackLogHelper createTrackLogHelper() {
        LoginStore loginStore =
                userComponent.loginStore();
        Preconditions.checkNotNull(loginStore,
                "Cannot return null from a non-@Nullable component method");
        return new TrackLogHelper(loginStore);
    }

    /**
     * A new ActionBarPresenter per action bar, bound to the UI event bus read at this call.
     */
    private ActionBarView2.ActionBarPresenter createActionBarListener() {
        EventBusHelper eventBusHelper =
                userComponent.uiEventBus();
        Preconditions.checkNotNull(eventBusHelper,
                "Cannot return null from a non-@Nullable component method");
        return new ActionBarView2.ActionBarPresenter(eventBusHelper);
    }

    /**
     * Set both the ActivityModule and the UserComponent on the returned builder, then call
     * build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Adapts UserComponent.loginStore() to a Provider. Nothing is cached, so each get() calls the
     * component again and throws if it returns null. The nested providers below follow the same
     * pattern for their own component methods.
     */
    private static class LoginStoreProvider implements Provider<LoginStore> {
        private final UserComponent component;

        LoginStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public LoginStore get() {
            LoginStore loginStore =
                    component.loginStore();
            Preconditions.checkNotNull(loginStore,
                    "Cannot return null from a non-@Nullable component method");
            return loginStore;
        }
    }

    /**
     * Queried whenever the PermissionService factory asks for the permission store.
     */
    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
        private final UserComponent component;

        PermissionStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public PermissionRequestStore get() {
            PermissionRequestStore permissionRequestStore =
                    component.permissionStore();
            Preconditions.checkNotNull(permissionRequestStore,
                    "Cannot return null from a non-@Nullable component method");
            return permissionRequestStore;
        }
    }

    /**
     * Passed to both the update factory and the add-on factory, which each receive this Provider
     * rather than the store.
     */
    private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
        private final UserComponent component;

        InAppUpdateStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public InAppUpdateStore get() {
            InAppUpdateStore inAppUpdateStore =
                    component.inAppUpdateStore();
            Preconditions.checkNotNull(inAppUpdateStore,
                    "Cannot return null from a non-@Nullable component method");
            return inAppUpdateStore;
        }
    }

    /**
     * Consulted only when the in-app update instance is built.
     */
    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
        private final UserComponent component;

        ActivityTrackerProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public ActivityTracker get() {
            ActivityTracker activityTracker =
                    component.activityTracker();
            Preconditions.checkNotNull(activityTracker,
                    "Cannot return null from a non-@Nullable component method");
            return activityTracker;
        }
    }

    /**
     * Feeds the CommonHelper binding and each new auth interactor. The file-download and
     * file-preview paths call dataEventBus() directly instead.
     */
    private static class DataEventBusProvider implements Provider<NetworkEventBus> {
        private final UserComponent component;

        DataEventBusProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public NetworkEventBus get() {
            NetworkEventBus dataEventBus =
                    component.dataEventBus();
            Preconditions.checkNotNull(dataEventBus,
                    "Cannot return null from a non-@Nullable component method");
            return dataEventBus;
        }
    }

    /**
     * Read when the tracking binding is built and when a WhatsApp login controller first uses its
     * lazy settings store.
     */
    private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
        private final UserComponent component;

        SettingConfigStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public SettingConfigStore get() {
            SettingConfigStore settingConfigStore =
                    component.settingConfigStore();
            Preconditions.checkNotNull(settingConfigStore,
                    "Cannot return null from a non-@Nullable component method");
            return settingConfigStore;
        }
    }

    /**
     * Read each time a new auth interactor is built.
     */
    private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
        private final UserComponent component;

        WhatsappAuthApiProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public WhatsappUrlApi get() {
            WhatsappUrlApi whatsappUrlApi =
                    component.whatsappAuthApi();
            Preconditions.checkNotNull(whatsappUrlApi,
                    "Cannot return null from a non-@Nullable component method");
            return whatsappUrlApi;
        }
    }

    /**
     * Read each time a new auth interactor is built, alongside the URL API.
     */
    private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
        private final UserComponent component;

        WhatsappAuthStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public WhatsappAuthStore get() {
            WhatsappAuthStore whatsappAuthStore =
                    component.whatsappAuthStore();
            Preconditions.checkNotNull(whatsappAuthStore,
                    "Cannot return null from a non-@Nullable component method");
            return whatsappAuthStore;
        }
    }

    /**
     * Exposes marketingTrackingSession() as a ScreenTracker. It ends up in the tracker-factory
     * slot of each WhatsApp login controller.
     */
    private static class MarketingTrackingSessionProvider implements
            Provider<ScreenTracker> {
        private final UserComponent component;

        MarketingTrackingSessionProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public ScreenTracker get() {
            ScreenTracker screenTracker =
                    component.marketingTrackingSession();
            Preconditions.checkNotNull(screenTracker,
                    "Cannot return null from a non-@Nullable component method");
            return screenTracker;
        }
    }

    /**
     * Handed lazily to each WhatsApp login controller.
     */
    private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
        private final UserComponent component;

        UserLoginStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public UserLoginStore get() {
            UserLoginStore userLoginStore =
                    component.userLoginStore();
            Preconditions.checkNotNull(userLoginStore,
                    "Cannot return null from a non-@Nullable component method");
            return userLoginStore;
        }
    }

    /**
     * Collects the two required inputs. The setters reject null at once and build() rejects a
     * missing one, so build() cannot produce a component lacking either.
     */
    public static final class Builder {
        private ActivityModule activity;

        private UserComponent userComponent;

        private Builder() {
        }

        public Builder setActivity(ActivityModule activityModule) {
            // Null throws NullPointerException here, so the check in build() only catches a setter
            // that was never called.
            this.activity = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public ActivityHost build() {
            // An unset requirement throws IllegalStateException naming the missing class. The
            // module is checked before the component.
            Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
            Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
            // Each build() yields a new component with its own set of cached objects, so two
            // builds do not share a Navigator or an action bar.
            return new ActivityComponentImpl(activity, userComponent);
        }

        public Builder setUserComponent(UserComponent userComponent) {
            this.userComponent = Preconditions.checkNotNull(userComponent);
            return this;
        }
    }
}
