/*
 * Wires the objects used by the check-password, reset-password and set-new-password screens, and
 * by several shared views such as the action bar, avatar, tab view, option row, scam popup and
 * file preview. It takes per-user objects from a UserComponent and per-activity objects from an
 * ActivityModule, and a PasswordComponentBuilder must receive both before build() runs the private
 * constructor. The constructor fills every Provider field in initProviders, in dependency order.
 * Each public inject method passes its target to a private helper, which sets the target's fields
 * through the matching injector class and returns it. Providers wrapped by DoubleCheck yield one
 * instance per component, while presenters, interactors, track loggers and login-receive
 * controllers are built anew on every injection.
 */
package com.dalveren.app.ui.auth.password;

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
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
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
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.filepreview.FilePreviewInjector;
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

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The constructor is private, so builder().build() is the only way to get an instance. Any
 * UserComponent accessor that returns null makes the injection in progress throw a
 * NullPointerException right away, instead of leaving a null field in the target.
 */
public final class PasswordComponentImpl implements CheckPasswordComponent {
    /**
     * Wrapped by DoubleCheck, so every view and the in-app update chain injected by this component
     * get the same Activity object from ActivityFactory.
     */
    private Provider<Activity> activityProvider;

    private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

    /**
     * Not wrapped by DoubleCheck, so each get() asks AuthInteractorFactory for an interactor
     * again. Only the Lazy given to each login-receive controller caches it, at most once per
     * controller.
     */
    private Provider<CheckWhatsappUrlInteractor> whatsappLoginInteractorProvider;

    private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

    /**
     * Holds the NetworkEventBus from UserComponent.dataEventBus(), fetched again and null-checked
     * on each get(). CommonControllerFactory and AuthInteractorFactory take this provider.
     */
    private Provider<NetworkEventBus> dataBusProvider;

    /**
     * Holds the LoadingOverlay from CommonUiFactory, memoized. The activities and the file
     * preview, reset and check-password views all receive this one overlay.
     */
    private Provider<LoadingOverlay> uiBusProvider;

    /**
     * Reads UserComponent.loginStore() on each get(). Only PermissionsFactory uses this provider;
     * the inject helpers call userComponent.loginStore() directly.
     */
    private Provider<LoginStore> loginStoreProvider;

    /**
     * Holds the ScreenTracker from UserComponent.marketingTrackingSession(). Each login-receive
     * controller gets it lazily as its tracker factory.
     */
    private Provider<ScreenTracker> marketingSessionProvider;

    /**
     * Not memoized and built from trackerProvider, so initProviders must assign trackerProvider
     * first.
     */
    private Provider<WhatsappLoginTrackingSession> whatsappTrackingSessionProvider;

    /**
     * Shared by TrackingV3Factory and by each login-receive controller's Lazy. Each get() calls
     * UserComponent.settingConfigStore() again.
     */
    private Provider<SettingConfigStore> settingConfigProvider;

    private Provider<UserLoginStore> userLoginStoreProvider;

    /**
     * Memoized in-app update object, built from the activity, the update store and the activity
     * tracker. Only inAppUpdateProviderField uses it.
     */
    private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

    private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

    private Provider<ActivityTracker> activityTrackerProvider;

    /**
     * Memoized, so getInAppUpdateProvider returns one object on every call for the life of this
     * component.
     */
    private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderField;

    /**
     * Holds the Navigator from UtilFactory, memoized. The same object serves as language util,
     * search-view navigator, data helper, navigation helper, image loader helper, action handler
     * and popup helper.
     */
    private Provider<Navigator> utilProvider;

    /**
     * Memoized. PermissionsFactory receives the login-store and permission-request-store providers
     * rather than their values, so those stores are only read through these providers.
     */
    private Provider<PermissionService> permissionsProvider;

    private Provider<PermissionRequestStore> permissionStoreProvider;

    /**
     * Holds the ShadowLayout from CommonUiHelperFactory, memoized. MaterialTabView is its only
     * user here.
     */
    private Provider<ShadowLayout> tabViewProvider;

    /**
     * Holds the PresenterScope from UtilServiceFactory, memoized. The action bar, file preview,
     * reset and check-password views share it.
     */
    private Provider<PresenterScope> eventTrackerProvider;

    /**
     * Memoized ActionBarController. Only the file preview view receives it.
     */
    private Provider<ActionBarController> actionBarProvider;

    /**
     * Holds the CommonHelper from CommonControllerFactory, memoized. Each activity gets this one
     * object twice, once as its common helper and once as its common controller.
     */
    private Provider<CommonHelper> counterProvider;

    /**
     * Memoized TrackingV3Tracker fed by the setting config store. It is injected into every
     * activity and backs the login tracking session provider.
     */
    private Provider<TrackingV3Tracker> trackerProvider;

    /**
     * Kept after construction because the inject helpers and create methods call its accessors
     * directly on every injection, not only through the provider fields.
     */
    private final UserComponent userComponent;

    private PasswordComponentImpl(ActivityModule activityModule, UserComponent userComponent) {
        // initProviders uses its own component parameter, not this field, so the order of these
        // two lines does not change how the providers are wired.
        this.userComponent = userComponent;
        initProviders(activityModule, userComponent);
    }

    /**
     * Gives the view two user-level objects, the UI event bus and the feature toggle manager. It
     * also gets the shared presenter scope and Navigator, plus a new presenter.
     */
    @Override
    public void injectActionBarView(ActionBarView2 actionBarView) {
        bindActionBarView(actionBarView);
    }

    /**
     * Runs the full base-activity wiring, then also sets the logged-in user on
     * SetNewPasswordActivity's own field.
     */
    @Override
    public void injectSetNewPasswordActivity(SetNewPasswordActivity setNewPasswordActivity) {
        injectSetNewPasswordActivityHelper(setNewPasswordActivity);
    }

    /**
     * Each call builds a new CheckPasswordPresenter; the overlay, Navigator, presenter scope and
     * activity are the component's shared instances.
     */
    @Override
    public void injectCheckPasswordView(CheckPasswordView checkPasswordView) {
        injectPasswordFragment(checkPasswordView);
    }

    /**
     * inject10 sets only the image loader helper, which is the shared Navigator.
     */
    @Override
    public void inject10(AvatarView avatarView) {
        injectAvatarView(avatarView);
    }

    /** Injects an activity row of the home page (the host's name for it): its action handler is the Navigator. */
    @Override
    public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
        // getAppUtil reads the memoized utilProvider, so every row injected by this component
        // shares one Navigator.
        com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
    }

    /**
     * Returns the same Navigator on every call for one component, because utilProvider is wrapped
     * by DoubleCheck.
     */
    @Override
    public Navigator getAppUtil() {
        return utilProvider.get();
    }

    /**
     * inject8 sets only the popup's helper, which is again the shared Navigator.
     */
    @Override
    public void inject8(ScamPopupView scamPopupView) {
        injectScamView(scamPopupView);
    }

    /**
     * The first call builds the whole in-app update chain: the activity, the update object and
     * this provider. Later calls return that same object.
     */
    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        return inAppUpdateProviderField.get();
    }

    /**
     * Each call builds a new FilePreviewPresenter with its own FileDownloadInteractor. The
     * presenter scope, action bar controller, activity and overlay are shared.
     */
    @Override
    public void showFilePreviewer(FilePreviewView filePreviewView) {
        injectFilePreviewFragment(filePreviewView);
    }

    /**
     * inject9 sets only the shadow helper, taken from the memoized tabViewProvider.
     */
    @Override
    public void inject9(MaterialTabView materialTabView) {
        injectMaterialTabView(materialTabView);
    }

    /**
     * Runs only the base-activity wiring. Unlike the set-new-password path, no extra user field
     * follows.
     */
    @Override
    public void injectCheckPasswordActivity(CheckPasswordActivity checkPasswordActivity) {
        injectBaseActivity(checkPasswordActivity);
    }

    /**
     * Injects only the logged-in user, fetched from the UserComponent at call time; no provider
     * field is touched.
     */
    @Override
    public void injectOptionRow(OptionRow optionRow) {
        bindOptionRow(optionRow);
    }

    /**
     * Gives each ResetPasswordView its own presenter plus the shared scope, activity, overlay,
     * Navigator and the current logged-in user.
     */
    @Override
    public void injectPasswordPage(ResetPasswordView resetPasswordView) {
        injectPasswordScreen(resetPasswordView);
    }

    /**
     * The first call builds the permission service from the module and the two store providers.
     * Every later call returns that same instance.
     */
    @Override
    public PermissionService getPermissionsHandler() {
        return permissionsProvider.get();
    }

    /**
     * Wires the file preview activity exactly like the other activities, with every base and
     * activity field set.
     */
    @Override
    public void showFilePreviewPage(FilePreviewBaseActivity filePreviewBaseActivity) {
        injectFilePreviewActivity(filePreviewBaseActivity);
    }

    private CheckPasswordPresenter createPasswordPresenter() {
        // Fetched on every call, so each CheckPasswordView injection gets a fresh presenter over
        // whatever bus the UserComponent returns at that moment.
        NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
        // Throws a NullPointerException with this message if the UserComponent returns null, so a
        // missing bus fails at injection time rather than later inside the presenter.
        Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
        return new CheckPasswordPresenter((NetworkEventBus)networkEventBus);
    }

    /**
     * Unscoped like createPasswordPresenter, giving one presenter per ResetPasswordView injection.
     */
    private ResetPasswordPresenter createResetPasswordPresenter() {
        NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
        Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
        return new ResetPasswordPresenter((NetworkEventBus)networkEventBus);
    }

    /**
     * Follows the same sequence as injectBaseActivity and injectSetNewPasswordActivityHelper:
     * inherited base fields first through BaseMembersInjector, then activity fields through
     * BaseActivityMembersInjector. Keeping the three alike keeps all activities wired the same
     * way.
     */
    private FilePreviewBaseActivity injectFilePreviewActivity(FilePreviewBaseActivity activity) {
        NetworkEventBus networkEventBus1 = this.userComponent.dataEventBus();
        Preconditions.checkNotNull(networkEventBus1, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(activity, (NetworkEventBus)networkEventBus1);
        EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
        Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(activity, (EventBusHelper)eventBusHelper);
        LifecycleManager lifecycleManager = this.userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(activity, (LifecycleManager)lifecycleManager);
        // Shared LoadingOverlay; a second activity injected by this component receives the same
        // overlay object.
        BaseMembersInjector.injectCommonView(activity, this.uiBusProvider.get());
        Tracker tracker = this.userComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(activity, (Tracker)tracker);
        UserInfo userInfo1 = this.userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo1, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(activity, (UserInfo)userInfo1);
        // counterProvider is read here and again for the common controller. Since it is memoized,
        // both fields hold the same CommonHelper.
        BaseMembersInjector.injectCommonHelper(activity, this.counterProvider.get());
        BaseMembersInjector.injectLanguageUtil(activity, this.utilProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = this.userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(activity, (ClearNotificationInteractor)clearNotificationInteractor);
        ActionTracker actionTracker = this.userComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(activity, (ActionTracker)actionTracker);
        BaseMembersInjector.injectTrackingV3(activity, this.trackerProvider.get());
        LoginStore loginStore = this.userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(activity, (LoginStore)loginStore);
        // Builds a new login-receive controller for this activity. Its interactor, stores and
        // tracking objects are created lazily, on the controller's first use of each.
        BaseMembersInjector.injectWhatsappController(activity, createWhatsappLoginReceiveController());
        ActionRequiredCounter actionRequiredCounter = this.userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(activity, (ActionRequiredCounter)actionRequiredCounter);
        ActivityCounter activityCounter = this.userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(activity, (ActivityCounter)activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(activity, (ChatBadgeUpdateInteractor)chatBadgeUpdateInteractor);
        // Second read of the memoized counterProvider; this yields the same CommonHelper that went
        // into the base common-helper field above.
        BaseActivityMembersInjector.injectCommonController(activity, this.counterProvider.get());
        // A new LoginPresenter2 and a new TrackLogHelper are made for each activity, both over the
        // UserComponent's login store.
        BaseActivityMembersInjector.injectCommonHelper(activity, createLoginStoreHolder());
        BaseActivityMembersInjector.injectTrackLogger(activity, createLoginTrackLog());
        return activity;
    }

    private FilePreviewView injectFilePreviewFragment(FilePreviewView filePreviewView) {
        FilePreviewInjector.injectAppUtils(filePreviewView, this.eventTrackerProvider.get());
        // Builds a fresh chain on every call: a presenter over a new FileDownloadInteractor, which
        // is built over the data bus and the OkHttpClient.
        FilePreviewInjector.injectPresenter(filePreviewView, createFilePreviewPresenter());
        FilePreviewInjector.injectActionBar(filePreviewView, this.actionBarProvider.get());
        FilePreviewInjector.injectActivity(filePreviewView, this.activityProvider.get());
        FilePreviewInjector.injectHelper(filePreviewView, this.uiBusProvider.get());
        return filePreviewView;
    }

    private ActionBarView2 bindActionBarView(ActionBarView2 actionBarView) {
        // Fetched here and again inside createActionBarHolder. Both calls go to the same
        // UserComponent accessor, and each result is null-checked on its own.
        EventBusHelper eventBusHelper1 = this.userComponent.uiEventBus();
        Preconditions.checkNotNull(eventBusHelper1, "Cannot return null from a non-@Nullable component method");
        SearchViewMembersInjector.injectEventBusHelper(actionBarView, (EventBusHelper)eventBusHelper1);
        SearchViewMembersInjector.injectPresenterScope(actionBarView, (PresenterScope)this.eventTrackerProvider.get());
        // Makes a new presenter for each action bar view, bound to the UI event bus.
        SearchViewMembersInjector.injectSearchHelper(actionBarView, createActionBarHolder());
        SearchViewMembersInjector.injectNavigator(actionBarView, this.utilProvider.get());
        FeatureToggleManager featureToggleManager = this.userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        SearchViewMembersInjector.injectFeatureToggleManager(actionBarView, (FeatureToggleManager)featureToggleManager);
        return actionBarView;
    }

    /**
     * PasswordComponentBuilder has a private constructor, so this method is the only way to obtain
     * a builder.
     */
    public static PasswordComponentBuilder builder() {
        return new PasswordComponentBuilder();
    }

    private TrackLogHelper createLoginTrackLog() {
        // Makes a new TrackLogHelper for each activity injection, over the login store fetched at
        // that moment.
        LoginStore loginStore = this.userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        return new TrackLogHelper((LoginStore)loginStore);
    }

    /**
     * The factory takes only the feature toggle manager; the other five dependencies are set right
     * after by injectWhatsappController. As a result, the controller leaves this method with all
     * six in place.
     */
    private WhatsappLoginReceiveController createWhatsappLoginReceiveController() {
        FeatureToggleManager featureToggleManager = this.userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        WhatsappLoginReceiveController whatsappLoginReceiveController = WhatsappLoginReceiveControllerFactory.create((FeatureToggleManager)featureToggleManager);
        injectWhatsappController(whatsappLoginReceiveController);
        return whatsappLoginReceiveController;
    }

    /**
     * Only the shadow helper is set, and it is shared by every tab view of this component.
     */
    private MaterialTabView injectMaterialTabView(MaterialTabView materialTabView) {
        MaterialTabViewMembersInjector.injectShadowHelper(materialTabView, this.tabViewProvider.get());
        return materialTabView;
    }

    /**
     * Each factory receives the current value of the fields it depends on, so a field must be
     * assigned before any line that passes it. For example, loginStoreProvider and
     * permissionStoreProvider come before permissionsProvider, activityProvider before
     * inAppUpdateProvider, dataBusProvider before counterProvider, and trackerProvider before
     * whatsappTrackingSessionProvider. Moving such a line above its dependency would hand the
     * factory a null field.
     */
    private void initProviders(ActivityModule activityModule, UserComponent component) {
        this.utilProvider = DoubleCheck.provider(UtilFactory.create(activityModule));
        this.eventTrackerProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModule));
        this.tabViewProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModule));
        // The plain UserComponent providers are not memoized: each get() calls the accessor again
        // and rejects null.
        this.loginStoreProvider = new LoginStoreProvider(component);
        this.permissionStoreProvider = new PermissionStoreProvider(component);
        this.permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(activityModule, this.loginStoreProvider, this.permissionStoreProvider));
        this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModule));
        this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(component);
        this.activityTrackerProvider = new ActivityTrackerProvider(component);
        // Takes three providers, not values, so the activity, store and tracker are only obtained
        // when the update object is first built.
        this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModule, this.activityProvider, this.inAppUpdateStoreProvider, this.activityTrackerProvider));
        // Chained on top of inAppUpdateProvider, so this line has to stay after the one above.
        this.inAppUpdateProviderField = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModule, this.inAppUpdateProvider, this.inAppUpdateStoreProvider));
        this.actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activityModule));
        this.uiBusProvider = DoubleCheck.provider(CommonUiFactory.create(activityModule));
        this.dataBusProvider = new DataEventBusProvider(component);
        // The CommonHelper factory takes the unmemoized data-bus provider, so the bus is requested
        // from the UserComponent when the helper is first built.
        this.counterProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModule, this.dataBusProvider));
        this.settingConfigProvider = new SettingConfigStoreProvider(component);
        this.trackerProvider = DoubleCheck.provider(TrackingV3Factory.create(activityModule, this.settingConfigProvider));
        this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(component);
        this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(component);
        // Left unwrapped on purpose by this wiring: each get() yields a new product of
        // AuthInteractorFactory, and the per-controller Lazy limits that to one call per
        // controller.
        this.whatsappLoginInteractorProvider = AuthInteractorFactory.create(this.dataBusProvider, this.whatsappAuthApiProvider, this.whatsappAuthStoreProvider);
        this.marketingSessionProvider = new MarketingTrackingSessionProvider(component);
        this.userLoginStoreProvider = new UserLoginStoreProvider(component);
        // Built on the memoized trackerProvider, so every tracking session shares one
        // TrackingV3Tracker even though the session provider itself is not memoized.
        this.whatsappTrackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(this.trackerProvider);
    }

    /**
     * Same base and activity wiring as the other activities, plus one extra field declared by
     * SetNewPasswordActivity.
     */
    private SetNewPasswordActivity injectSetNewPasswordActivityHelper(SetNewPasswordActivity activity) {
        NetworkEventBus networkEventBus1 = this.userComponent.dataEventBus();
        Preconditions.checkNotNull(networkEventBus1, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(activity, (NetworkEventBus)networkEventBus1);
        EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
        Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(activity, (EventBusHelper)eventBusHelper);
        LifecycleManager lifecycleManager = this.userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(activity, (LifecycleManager)lifecycleManager);
        BaseMembersInjector.injectCommonView(activity, this.uiBusProvider.get());
        Tracker tracker = this.userComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(activity, (Tracker)tracker);
        UserInfo userInfo2 = this.userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo2, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(activity, (UserInfo)userInfo2);
        BaseMembersInjector.injectCommonHelper(activity, this.counterProvider.get());
        BaseMembersInjector.injectLanguageUtil(activity, this.utilProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = this.userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(activity, (ClearNotificationInteractor)clearNotificationInteractor);
        ActionTracker actionTracker = this.userComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(activity, (ActionTracker)actionTracker);
        BaseMembersInjector.injectTrackingV3(activity, this.trackerProvider.get());
        LoginStore loginStore = this.userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(activity, (LoginStore)loginStore);
        BaseMembersInjector.injectWhatsappController(activity, createWhatsappLoginReceiveController());
        ActionRequiredCounter actionRequiredCounter1 = this.userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter1, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(activity, (ActionRequiredCounter)actionRequiredCounter1);
        ActivityCounter activityCounter1 = this.userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter1, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(activity, (ActivityCounter)activityCounter1);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor1 = this.userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor1, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(activity, (ChatBadgeUpdateInteractor)chatBadgeUpdateInteractor1);
        BaseActivityMembersInjector.injectCommonController(activity, this.counterProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(activity, createLoginStoreHolder());
        BaseActivityMembersInjector.injectTrackLogger(activity, createLoginTrackLog());
        // Fetched again for the field that SetNewPasswordActivity declares itself, after all
        // inherited fields are set.
        UserInfo userInfo1 = this.userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo1, "Cannot return null from a non-@Nullable component method");
        SetNewPasswordActivityInjector.setUserInfo(activity, (UserInfo)userInfo1);
        return activity;
    }

    private OptionRow bindOptionRow(OptionRow optionRow) {
        // The row's only dependency, fetched from the UserComponent each time a row is injected.
        UserInfo userInfo1 = this.userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo1, "Cannot return null from a non-@Nullable component method");
        OptionRowMembersInjector.injectUserInfo(optionRow, (UserInfo)userInfo1);
        return optionRow;
    }

    private FileDownloadInteractor createFileDownloadInteractor() {
        // Both dependencies come from the UserComponent. A null from either one throws before the
        // interactor is constructed.
        NetworkEventBus networkEventBus1 = this.userComponent.dataEventBus();
        Preconditions.checkNotNull(networkEventBus1, "Cannot return null from a non-@Nullable component method");
        OkHttpClient okHttpClient = this.userComponent.okHttpClient();
        Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
        return new FileDownloadInteractor((NetworkEventBus)networkEventBus1, (OkHttpClient)okHttpClient);
    }

    private FilePreviewPresenter createFilePreviewPresenter() {
        // Each presenter gets its own interactor, so two FilePreviewView injections produce two
        // independent download interactors.
        return new FilePreviewPresenter(createFileDownloadInteractor());
    }

    /**
     * The ResetPasswordPresenter is new per view. The overlay, activity and Navigator are shared with the
     * other views of this component.
     */
    private ResetPasswordView injectPasswordScreen(ResetPasswordView resetPasswordView) {
        // Presenter first, then the shared objects, then the logged-in user, which is read from
        // the UserComponent at injection time.
        ResetPasswordViewInjector.injectPresenter(resetPasswordView, createResetPasswordPresenter());
        ResetPasswordViewInjector.injectEventBus(resetPasswordView, (PresenterScope)this.eventTrackerProvider.get());
        ResetPasswordViewInjector.injectActivity(resetPasswordView, this.activityProvider.get());
        ResetPasswordViewInjector.injectLoadingDialog(resetPasswordView, this.uiBusProvider.get());
        ResetPasswordViewInjector.injectDataHelper(resetPasswordView, this.utilProvider.get());
        UserInfo userInfo = this.userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        ResetPasswordViewInjector.injectUserInfo(resetPasswordView, (UserInfo)userInfo);
        return resetPasswordView;
    }

    private AvatarView injectAvatarView(AvatarView avatarView) {
        // The avatar's image loader helper is the shared Navigator, the same object used by the
        // other views.
        AvatarViewMembersInjector.injectImageLoaderHelper(avatarView, this.utilProvider.get());
        return avatarView;
    }

    private LoginPresenter2 createLoginStoreHolder() {
        // The resulting LoginPresenter2 fills the common-helper field that
        // BaseActivityMembersInjector sets; a new one is made per activity.
        LoginStore loginStore = this.userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        return new LoginPresenter2((LoginStore)loginStore);
    }

    /**
     * Same wiring as injectFilePreviewActivity, applied to CheckPasswordActivity.
     */
    private CheckPasswordActivity injectBaseActivity(CheckPasswordActivity activity) {
        NetworkEventBus networkEventBus1 = this.userComponent.dataEventBus();
        Preconditions.checkNotNull(networkEventBus1, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(activity, (NetworkEventBus)networkEventBus1);
        EventBusHelper eventBusHelper = this.userComponent.uiEventBus();
        Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(activity, (EventBusHelper)eventBusHelper);
        LifecycleManager lifecycleManager = this.userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(activity, (LifecycleManager)lifecycleManager);
        BaseMembersInjector.injectCommonView(activity, this.uiBusProvider.get());
        Tracker tracker = this.userComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(activity, (Tracker)tracker);
        UserInfo userInfo = this.userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(activity, (UserInfo)userInfo);
        BaseMembersInjector.injectCommonHelper(activity, this.counterProvider.get());
        BaseMembersInjector.injectLanguageUtil(activity, this.utilProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = this.userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(activity, (ClearNotificationInteractor)clearNotificationInteractor);
        ActionTracker actionTracker = this.userComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(activity, (ActionTracker)actionTracker);
        BaseMembersInjector.injectTrackingV3(activity, this.trackerProvider.get());
        LoginStore loginStore = this.userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(activity, (LoginStore)loginStore);
        BaseMembersInjector.injectWhatsappController(activity, createWhatsappLoginReceiveController());
        ActionRequiredCounter actionRequiredCounter = this.userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(activity, (ActionRequiredCounter)actionRequiredCounter);
        ActivityCounter activityCounter = this.userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(activity, (ActivityCounter)activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(activity, (ChatBadgeUpdateInteractor)chatBadgeUpdateInteractor);
        BaseActivityMembersInjector.injectCommonController(activity, this.counterProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(activity, createLoginStoreHolder());
        BaseActivityMembersInjector.injectTrackLogger(activity, createLoginTrackLog());
        return activity;
    }

    private ScamPopupView injectScamView(ScamPopupView scamPopupView) {
        // The popup's helper is the shared Navigator from utilProvider.
        ScamPopupMembersInjector.injectHelper(scamPopupView, this.utilProvider.get());
        return scamPopupView;
    }

    /**
     * Each dependency goes in as a Lazy from DoubleCheck.lazy, so nothing is created until the
     * controller first calls get(), and that Lazy returns the same object afterwards. For example,
     * even though the interactor's provider is not memoized, a controller that calls get() on its
     * interactor three times gets one interactor.
     */
    private WhatsappLoginReceiveController injectWhatsappController(WhatsappLoginReceiveController controller) {
        WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(controller, DoubleCheck.lazy(this.whatsappLoginInteractorProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(controller, DoubleCheck.lazy(this.marketingSessionProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(controller, DoubleCheck.lazy(this.userLoginStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(controller, DoubleCheck.lazy(this.settingConfigProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(controller, DoubleCheck.lazy(this.whatsappTrackingSessionProvider));
        return controller;
    }

    /**
     * A new presenter for each action bar view, over the UI event bus fetched at that time.
     */
    private ActionBarView2.ActionBarPresenter createActionBarHolder() {
        EventBusHelper eventBusHelper1 = this.userComponent.uiEventBus();
        Preconditions.checkNotNull(eventBusHelper1, "Cannot return null from a non-@Nullable component method");
        return new ActionBarView2.ActionBarPresenter((EventBusHelper)eventBusHelper1);
    }

    private CheckPasswordView injectPasswordFragment(CheckPasswordView checkPasswordView) {
        // Each view gets a new CheckPasswordPresenter; the remaining fields are shared component
        // objects or user-level objects.
        CheckPasswordViewInjector.setPresenter(checkPasswordView, createPasswordPresenter());
        UserInfo userInfo1 = this.userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo1, "Cannot return null from a non-@Nullable component method");
        CheckPasswordViewInjector.setUserInfo(checkPasswordView, (UserInfo)userInfo1);
        CheckPasswordViewInjector.setProgressController(checkPasswordView, this.uiBusProvider.get());
        CheckPasswordViewInjector.setNavigationHelper(checkPasswordView, this.utilProvider.get());
        CheckPasswordViewInjector.setUiHelper(checkPasswordView, (PresenterScope)this.eventTrackerProvider.get());
        CheckPasswordViewInjector.setActivity(checkPasswordView, this.activityProvider.get());
        // Read from the UserComponent at injection time and null-checked like the other user-level
        // objects.
        RnBundleFeatureFlags rnBundleFeatureFlags = this.userComponent.rnConfigProvider();
        Preconditions.checkNotNull(rnBundleFeatureFlags, "Cannot return null from a non-@Nullable component method");
        CheckPasswordViewInjector.setFeatureFlags(checkPasswordView, (RnBundleFeatureFlags)rnBundleFeatureFlags);
        return checkPasswordView;
    }

    /**
     * Collects the two required inputs. The setters can be called in any order, and build()
     * verifies that both are present.
     */
    public static final class PasswordComponentBuilder {
        private ActivityModule activityModule;

        private UserComponent userComponent;

        public PasswordComponentBuilder activityModule(ActivityModule activityModule) {
            // Rejects null right away with a NullPointerException, so a null module is caught at
            // the setter call rather than later.
            Preconditions.checkNotNull(activityModule);
            this.activityModule = activityModule;
            return this;
        }

        public CheckPasswordComponent build() {
            // Throws IllegalStateException naming the missing class if either setter was never
            // called.
            Preconditions.checkBuilderRequirement(this.activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(this.userComponent, UserComponent.class);
            // Each build() makes a new component with its own memoized instances, so two
            // components built from one builder share only the module and the UserComponent.
            return new PasswordComponentImpl(this.activityModule, this.userComponent);
        }

        public PasswordComponentBuilder userComponent(UserComponent userComponent) {
            // Null fails here, so build() only has to check whether this setter was skipped.
            Preconditions.checkNotNull(userComponent);
            this.userComponent = userComponent;
            return this;
        }

        /**
         * Private, so builder() controls every instance.
         */
        private PasswordComponentBuilder() {}
    }

    /**
     * Exposes a UserComponent accessor as a Provider so that factories can take it. Each get()
     * queries the accessor again and rejects null; the classes below follow the same pattern for
     * other accessors.
     */
    private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
        private final UserComponent userComponent;

        InAppUpdateStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public InAppUpdateStore get() {
            InAppUpdateStore inAppUpdateStore = this.userComponent.inAppUpdateStore();
            Preconditions.checkNotNull(inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
            return inAppUpdateStore;
        }
    }

    /**
     * Feeds the in-app update factory with the UserComponent's activity tracker, read on each
     * get().
     */
    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
        private final UserComponent userComponent;

        ActivityTrackerProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ActivityTracker get() {
            ActivityTracker activityTracker = this.userComponent.activityTracker();
            Preconditions.checkNotNull(activityTracker, "Cannot return null from a non-@Nullable component method");
            return activityTracker;
        }
    }

    /**
     * Backs dataBusProvider; it is read by the CommonHelper factory and the auth interactor
     * factory.
     */
    private static class DataEventBusProvider implements Provider<NetworkEventBus> {
        private final UserComponent userComponent;

        DataEventBusProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public NetworkEventBus get() {
            NetworkEventBus networkEventBus = this.userComponent.dataEventBus();
            Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable component method");
            return networkEventBus;
        }
    }

    /**
     * Backs loginStoreProvider, which only PermissionsFactory consumes.
     */
    private static class LoginStoreProvider implements Provider<LoginStore> {
        private final UserComponent userComponent;

        LoginStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public LoginStore get() {
            LoginStore loginStore = this.userComponent.loginStore();
            Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
            return loginStore;
        }
    }

    /**
     * Backs marketingSessionProvider for each login-receive controller's tracker-factory Lazy.
     */
    private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
        private final UserComponent userComponent;

        MarketingTrackingSessionProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ScreenTracker get() {
            ScreenTracker screenTracker = this.userComponent.marketingTrackingSession();
            Preconditions.checkNotNull(screenTracker, "Cannot return null from a non-@Nullable component method");
            return screenTracker;
        }
    }

    /**
     * Backs permissionStoreProvider, the second store handed to PermissionsFactory.
     */
    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
        private final UserComponent userComponent;

        PermissionStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionRequestStore get() {
            PermissionRequestStore permissionRequestStore = this.userComponent.permissionStore();
            Preconditions.checkNotNull(permissionRequestStore, "Cannot return null from a non-@Nullable component method");
            return permissionRequestStore;
        }
    }

    /**
     * Backs settingConfigProvider, read by TrackingV3Factory and by each login-receive controller.
     */
    private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
        private final UserComponent userComponent;

        SettingConfigStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public SettingConfigStore get() {
            SettingConfigStore settingConfigStore = this.userComponent.settingConfigStore();
            Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
            return settingConfigStore;
        }
    }

    /**
     * Backs userLoginStoreProvider, used only through each login-receive controller's Lazy.
     */
    private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
        private final UserComponent userComponent;

        UserLoginStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public UserLoginStore get() {
            UserLoginStore userLoginStore = this.userComponent.userLoginStore();
            Preconditions.checkNotNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
            return userLoginStore;
        }
    }

    /**
     * Supplies the URL API to AuthInteractorFactory, read each time an interactor is built.
     */
    private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
        private final UserComponent userComponent;

        WhatsappAuthApiProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public WhatsappUrlApi get() {
            WhatsappUrlApi whatsappUrlApi = this.userComponent.whatsappAuthApi();
            Preconditions.checkNotNull(whatsappUrlApi, "Cannot return null from a non-@Nullable component method");
            return whatsappUrlApi;
        }
    }

    /**
     * Supplies the auth store to AuthInteractorFactory, read each time an interactor is built.
     */
    private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
        private final UserComponent userComponent;

        WhatsappAuthStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public WhatsappAuthStore get() {
            WhatsappAuthStore whatsappAuthStore = this.userComponent.whatsappAuthStore();
            Preconditions.checkNotNull(whatsappAuthStore, "Cannot return null from a non-@Nullable component method");
            return whatsappAuthStore;
        }
    }
}
