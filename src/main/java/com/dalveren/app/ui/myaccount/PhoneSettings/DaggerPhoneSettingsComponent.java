/*
 * Builds and injects the object graph for the phone settings screen from an ActivityModule and a
 * parent UserComponent. The Builder collects both inputs, and the constructor runs initialize to
 * wire every provider field. Activity-level bindings are memoized, while user-level bindings go
 * back to a UserComponent accessor on each get and reject a null result. Each public interface
 * method forwards to a private helper that writes dependencies into an activity, fragment or view
 * through static member-injector calls. Those calls mix shared memoized instances with objects
 * built fresh on every call, such as presenters, the login receive controller and the track log
 * helper.
 */
package com.dalveren.app.ui.myaccount.PhoneSettings;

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
import com.dalveren.app.manager.LoginSessionManager;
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
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Reached only through builder(), so both constructor inputs have already passed the Builder's
 * null and presence checks by the time an instance exists.
 */
public final class DaggerPhoneSettingsComponent implements PhoneSettingsComponent {
    /**
     * Used by the private helpers that call UserComponent accessors directly instead of going
     * through a provider, so every such call queries the parent again.
     */
    private final UserComponent userComponent;
    /**
     * Every provider field stays null until initialize assigns it, so no get or inject method may
     * run before the constructor finishes.
     */
    private Provider<Navigator> navigatorProvider;
    private Provider<PresenterScope> presenterScopeProvider;
    private Provider<ShadowLayout> shadowLayoutProvider;
    private Provider<LoginStore> loginStoreProvider;
    private Provider<PermissionRequestStore> permissionStoreProvider;
    private Provider<PermissionService> permissionServiceProvider;
    private Provider<Activity> activityProvider;
    private Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    private Provider<ActivityTracker> activityTrackerProvider;
    private Provider<ShopeeInAppUpdate> inAppUpdateProvider;
    private Provider<ShopeeInAppUpdateProvider> shopeeInAppUpdateProviderProvider;
    private Provider<ActionBarController> actionBarControllerProvider;
    private Provider<LoadingOverlay> loadingOverlayProvider;
    private Provider<NetworkEventBus> dataEventBusProvider;
    private Provider<CommonHelper> commonHelperProvider;
    private Provider<SettingConfigStore> settingConfigStoreProvider;
    private Provider<TrackingV3Tracker> trackingV3TrackerProvider;
    private Provider<WhatsappUrlApi> whatsappAuthApiProvider;
    private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;
    private Provider<CheckWhatsappUrlInteractor> checkWhatsappUrlInteractorProvider;
    private Provider<ScreenTracker> marketingTrackingSessionProvider;
    private Provider<UserLoginStore> userLoginStoreProvider;
    private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;

    /**
     * The userComponent field is stored before initialize runs. The per-call helpers such as
     * getTrackLogHelper read that field, while initialize itself only uses the parameter.
     */
    private DaggerPhoneSettingsComponent(ActivityModule activityModuleParam, UserComponent userComponentParam) {
        this.userComponent = userComponentParam;
        initialize(activityModuleParam, userComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new interactor on every call. It fetches the data event bus and the OkHttp client
     * from the parent each time and throws NullPointerException with the shown message if either
     * accessor returns null.
     */
    private FileDownloadInteractor getFileDownloadInteractor() {
        return new FileDownloadInteractor(
                Preconditions.checkNotNull(userComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(userComponent.okHttpClient(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new TrackLogHelper on every call, so each injected activity gets its own helper
     * over the parent's login store.
     */
    private TrackLogHelper getTrackLogHelper() {
        LoginStore loginStoreParam = Preconditions.checkNotNull(userComponent.loginStore(),
                "Cannot return null from a non-@Nullable component method");
        return new TrackLogHelper(loginStoreParam);
    }

    // Scoped bindings are wrapped in DoubleCheck so each is created once per component.
    private void initialize(final ActivityModule activityModuleParam, UserComponent userComponentParam) {
        this.navigatorProvider = DoubleCheck.provider(UtilFactory.create(activityModuleParam));
        this.presenterScopeProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
        this.shadowLayoutProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
        // Not memoized. Each get calls userComponent.loginStore() again, so any caching is left to
        // the parent component.
        this.loginStoreProvider = new LoginStoreProvider(userComponentParam);
        this.permissionStoreProvider = new PermissionStoreProvider(userComponentParam);
        this.permissionServiceProvider = DoubleCheck.provider(
                PermissionsFactory.create(activityModuleParam, loginStoreProvider, permissionStoreProvider));
        this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModuleParam));
        this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponentParam);
        this.activityTrackerProvider = new ActivityTrackerProvider(userComponentParam);
        // Needs activityProvider, inAppUpdateStoreProvider and activityTrackerProvider, all
        // assigned on the lines above. The activity comes from a memoized provider, so the update
        // object and the injection targets see the same Activity.
        this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModuleParam, activityProvider,
                inAppUpdateStoreProvider, activityTrackerProvider));
        // Built from the memoized inAppUpdateProvider, so the provider returned by
        // getInAppUpdateProvider always wraps the same update instance within this component.
        this.shopeeInAppUpdateProviderProvider = DoubleCheck.provider(
                InAppUpdateProviderFactory.create(activityModuleParam, inAppUpdateProvider, inAppUpdateStoreProvider));
        this.actionBarControllerProvider = DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
        this.loadingOverlayProvider = DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
        this.dataEventBusProvider = new DataEventBusProvider(userComponentParam);
        // Depends on dataEventBusProvider from the line above. Because the result is memoized,
        // every commonHelperProvider.get() in this component returns one shared CommonHelper.
        this.commonHelperProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModuleParam, dataEventBusProvider));
        this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponentParam);
        this.trackingV3TrackerProvider = DoubleCheck.provider(TrackingV3Factory.create(activityModuleParam, settingConfigStoreProvider));
        this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponentParam);
        this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponentParam);
        // Left unwrapped, so this field does not cache the interactor. Caching happens only inside
        // the DoubleCheck.lazy handed to each login receive controller, which means each
        // controller holds its own instance.
        this.checkWhatsappUrlInteractorProvider = AuthInteractorFactory.create(dataEventBusProvider, whatsappAuthApiProvider,
                whatsappAuthStoreProvider);
        this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponentParam);
        this.userLoginStoreProvider = new UserLoginStoreProvider(userComponentParam);
        // Must follow trackingV3TrackerProvider. Like the interactor above it is not memoized
        // here, so each controller's lazy wrapper resolves its own tracking session.
        this.whatsappLoginTrackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(trackingV3TrackerProvider);
    }

    /**
     * Injects the shared base fields first, then the activity-level fields, and returns the same
     * object it was given. A null from any UserComponent accessor stops injection midway with a
     * NullPointerException, leaving earlier fields set and later ones unset.
     */
    private PhoneSettingsActivity injectPhoneSettingsActivity2(PhoneSettingsActivity phoneSettingsActivityParam) {
        BaseMembersInjector.injectAppUtil(phoneSettingsActivityParam, Preconditions.checkNotNull(
                userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(phoneSettingsActivityParam, Preconditions.checkNotNull(
                userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(phoneSettingsActivityParam, Preconditions.checkNotNull(
                userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        // The loading overlay is memoized, so this activity, the phone setting view and the file
        // preview view all receive the same LoadingOverlay instance.
        BaseMembersInjector.injectCommonView(phoneSettingsActivityParam, loadingOverlayProvider.get());
        BaseMembersInjector.injectTrackingHelper(phoneSettingsActivityParam, Preconditions.checkNotNull(
                userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(phoneSettingsActivityParam, Preconditions.checkNotNull(
                userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        // Both this call and injectCommonController below receive the one memoized CommonHelper,
        // so the two fields point to the same object.
        BaseMembersInjector.injectCommonHelper(phoneSettingsActivityParam, commonHelperProvider.get());
        BaseMembersInjector.injectLanguageUtil(phoneSettingsActivityParam, navigatorProvider.get());
        BaseMembersInjector.injectInteractor(phoneSettingsActivityParam, Preconditions.checkNotNull(
                userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(phoneSettingsActivityParam, Preconditions.checkNotNull(
                userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(phoneSettingsActivityParam, trackingV3TrackerProvider.get());
        BaseMembersInjector.injectDataStore(phoneSettingsActivityParam, Preconditions.checkNotNull(
                userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        // Creates and fully injects a new controller on every activity injection. It is not shared
        // with other activities built by this component.
        BaseMembersInjector.injectWhatsappController(phoneSettingsActivityParam, createWhatsappLoginReceiveController());
        BaseActivityMembersInjector.injectActionRequiredCounter(phoneSettingsActivityParam,
                Preconditions.checkNotNull(userComponent.actionRequiredCounter(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(phoneSettingsActivityParam,
                Preconditions.checkNotNull(userComponent.activityCounter(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(phoneSettingsActivityParam,
                Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(phoneSettingsActivityParam, commonHelperProvider.get());
        // A new LoginPresenter2 over the parent's login store on each call, unlike the
        // CommonHelper passed to the neighbouring calls.
        BaseActivityMembersInjector.injectCommonHelper(phoneSettingsActivityParam, createCommonLoginStoreHelper());
        BaseActivityMembersInjector.injectTrackLogger(phoneSettingsActivityParam, getTrackLogHelper());
        return phoneSettingsActivityParam;
    }

    /**
     * Only Lazy wrappers are injected, so nothing behind them is resolved until the controller
     * first calls get. Each wrapper then keeps its first result for this controller.
     */
    private WhatsappLoginReceiveController injectWhatsappLoginReceiveController(
        WhatsappLoginReceiveController whatsappLoginReceiveControllerParam) {
        WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(whatsappLoginReceiveControllerParam,
                DoubleCheck.lazy(checkWhatsappUrlInteractorProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(whatsappLoginReceiveControllerParam,
                DoubleCheck.lazy(marketingTrackingSessionProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(whatsappLoginReceiveControllerParam,
                DoubleCheck.lazy(userLoginStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(
                whatsappLoginReceiveControllerParam, DoubleCheck.lazy(settingConfigStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(whatsappLoginReceiveControllerParam,
                DoubleCheck.lazy(whatsappLoginTrackingSessionProvider));
        return whatsappLoginReceiveControllerParam;
    }

    /**
     * Constructor arguments come first, then member injection. The controller is returned only
     * after its lazy fields are set, so callers never see it half injected.
     */
    private WhatsappLoginReceiveController createWhatsappLoginReceiveController() {
        WhatsappLoginReceiveController whatsappLoginReceiveController = WhatsappLoginReceiveControllerFactory
                .create(Preconditions.checkNotNull(userComponent.featureToggleManager(),
                        "Cannot return null from a non-@Nullable component method"));
        injectWhatsappLoginReceiveController(whatsappLoginReceiveController);
        return whatsappLoginReceiveController;
    }

    /**
     * Each call creates a new PhoneSettingPresenter and a new LoginSessionManager. The navigator,
     * presenter scope, activity, loading overlay and tracker are the memoized instances shared
     * with the rest of the component.
     */
    private PhoneSettingView injectPhoneSettingsFragment2(PhoneSettingView phoneSettingsFragmentParam) {
        // The memoized Navigator is the value passed as the phone verifier. It is the same object
        // that getAppUtil returns.
        PhoneSettingsFragment_MembersInjector.injectPhoneVerifier(phoneSettingsFragmentParam, navigatorProvider.get());
        PhoneSettingsFragment_MembersInjector
                .injectUserInfo(phoneSettingsFragmentParam, Preconditions.checkNotNull(userComponent.loggedInUser(),
                        "Cannot return null from a non-@Nullable component method"));
        PhoneSettingsFragment_MembersInjector
                .injectPresenter(phoneSettingsFragmentParam, createPhoneSettingsPresenter());
        PhoneSettingsFragment_MembersInjector
                .injectContextProvider(phoneSettingsFragmentParam, presenterScopeProvider.get());
        PhoneSettingsFragment_MembersInjector
                .injectActivity(phoneSettingsFragmentParam, activityProvider.get());
        PhoneSettingsFragment_MembersInjector
                .injectActivityHelper(phoneSettingsFragmentParam, loadingOverlayProvider.get());
        PhoneSettingsFragment_MembersInjector
                .injectSessionManager(phoneSettingsFragmentParam, new LoginSessionManager());
        PhoneSettingsFragment_MembersInjector
                .injectTrackingService(phoneSettingsFragmentParam, trackingV3TrackerProvider.get());
        return phoneSettingsFragmentParam;
    }

    /**
     * Only the image loader helper is set, and it uses the shared Navigator.
     */
    private AvatarView injectAvatarView(AvatarView avatarViewParam) {
        AvatarViewMembersInjector.injectImageLoaderHelper(avatarViewParam, navigatorProvider.get());
        return avatarViewParam;
    }

    /**
     * Sets the popup's helper to the shared Navigator.
     */
    private ScamPopupView injectScamView(ScamPopupView scamPopupViewParam) {
        ScamPopupMembersInjector.injectHelper(scamPopupViewParam, navigatorProvider.get());
        return scamPopupViewParam;
    }

    /**
     * A fresh presenter with a fresh download interactor on every call, so file preview views do
     * not share download state through this component.
     */
    private FilePreviewPresenter createFilePreviewPresenter() {
        return new FilePreviewPresenter(getFileDownloadInteractor());
    }

    /**
     * Name aside, this returns a new LoginPresenter2 built over the parent's login store, fetched
     * and null-checked on each call.
     */
    private LoginPresenter2 createCommonLoginStoreHelper() {
        LoginStore loginStoreParam = Preconditions.checkNotNull(userComponent.loginStore(),
                "Cannot return null from a non-@Nullable component method");
        return new LoginPresenter2(loginStoreParam);
    }

    /**
     * Follows the same step order and uses the same sources as injectPhoneSettingsActivity2,
     * including a new login receive controller, login helper and track log helper per call.
     */
    private FilePreviewBaseActivity injectFilePreviewView(FilePreviewBaseActivity filePreviewBaseActivityParam) {
        BaseMembersInjector.injectAppUtil(filePreviewBaseActivityParam, Preconditions.checkNotNull(
                userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(filePreviewBaseActivityParam, Preconditions.checkNotNull(
                userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectLifecycleObserver(filePreviewBaseActivityParam, Preconditions.checkNotNull(
                        userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(filePreviewBaseActivityParam, loadingOverlayProvider.get());
        BaseMembersInjector.injectTrackingHelper(filePreviewBaseActivityParam, Preconditions.checkNotNull(
                userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(filePreviewBaseActivityParam, Preconditions.checkNotNull(
                userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(filePreviewBaseActivityParam, commonHelperProvider.get());
        BaseMembersInjector.injectLanguageUtil(filePreviewBaseActivityParam, navigatorProvider.get());
        BaseMembersInjector.injectInteractor(filePreviewBaseActivityParam, Preconditions.checkNotNull(
                userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(filePreviewBaseActivityParam, Preconditions.checkNotNull(
                userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(filePreviewBaseActivityParam, trackingV3TrackerProvider.get());
        BaseMembersInjector.injectDataStore(filePreviewBaseActivityParam, Preconditions.checkNotNull(
                userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectWhatsappController(filePreviewBaseActivityParam, createWhatsappLoginReceiveController());
        BaseActivityMembersInjector.injectActionRequiredCounter(filePreviewBaseActivityParam,
                Preconditions.checkNotNull(userComponent.actionRequiredCounter(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector
                .injectActivityCounter(filePreviewBaseActivityParam, Preconditions.checkNotNull(
                        userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector
                .injectChatInteractor(filePreviewBaseActivityParam, Preconditions.checkNotNull(
                        userComponent.chatBadgeUpdateInteractor(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(filePreviewBaseActivityParam, commonHelperProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(filePreviewBaseActivityParam, createCommonLoginStoreHelper());
        BaseActivityMembersInjector.injectTrackLogger(filePreviewBaseActivityParam, getTrackLogHelper());
        return filePreviewBaseActivityParam;
    }

    /**
     * A new presenter per fragment injection, holding the parent's data event bus.
     */
    private PhoneSettingPresenter createPhoneSettingsPresenter() {
        return new PhoneSettingPresenter(Preconditions.checkNotNull(userComponent.dataEventBus(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The presenter is created per call, while the presenter scope, action bar controller,
     * activity and loading overlay are the memoized shared instances.
     */
    private FilePreviewView injectFilePreviewActivity(FilePreviewView filePreviewViewParam) {
        FilePreviewInjector.injectAppUtils(filePreviewViewParam, presenterScopeProvider.get());
        FilePreviewInjector.injectPresenter(filePreviewViewParam, createFilePreviewPresenter());
        FilePreviewInjector.injectActionBar(filePreviewViewParam, actionBarControllerProvider.get());
        FilePreviewInjector.injectActivity(filePreviewViewParam, activityProvider.get());
        FilePreviewInjector.injectHelper(filePreviewViewParam, loadingOverlayProvider.get());
        return filePreviewViewParam;
    }

    /**
     * The search helper is a new ActionBarPresenter per call. The UI event bus and the feature
     * toggle manager are fetched from the parent and must not be null.
     */
    private ActionBarView2 injectActionBar(ActionBarView2 actionBarView2Param) {
        SearchViewMembersInjector.injectEventBusHelper(actionBarView2Param, Preconditions.checkNotNull(
                userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        SearchViewMembersInjector.injectPresenterScope(actionBarView2Param, presenterScopeProvider.get());
        SearchViewMembersInjector.injectSearchHelper(actionBarView2Param, createActionBarCallback());
        SearchViewMembersInjector.injectNavigator(actionBarView2Param, navigatorProvider.get());
        SearchViewMembersInjector.injectFeatureToggleManager(actionBarView2Param, Preconditions.checkNotNull(
                userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
        return actionBarView2Param;
    }

    /**
     * Builds the nested presenter over the parent's UI event bus, fetched anew on each call.
     */
    private ActionBarView2.ActionBarPresenter createActionBarCallback() {
        return new ActionBarView2.ActionBarPresenter(Preconditions.checkNotNull(userComponent.uiEventBus(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The shadow helper is memoized, so every MaterialTabView injected by this component shares
     * one ShadowLayout.
     */
    private MaterialTabView injectMaterialTabView(MaterialTabView materialTabViewParam) {
        MaterialTabViewMembersInjector.injectShadowHelper(materialTabViewParam, shadowLayoutProvider.get());
        return materialTabViewParam;
    }

    /**
     * Sets only the logged-in user, fetched from the parent on each call and rejected if null.
     */
    private OptionRow bindOptionRow(OptionRow optionRow) {
        OptionRowMembersInjector.injectUserInfo(optionRow, Preconditions.checkNotNull(userComponent.loggedInUser(),
                "Cannot return null from a non-@Nullable component method"));
        return optionRow;
    }

    /** Injects an activity row of the home page (the host's name for it): its action handler is the Navigator. */
    @Override
    public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
        com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
    }

    /**
     * Returns the memoized Navigator, the same object injected as language util, phone verifier
     * and image loader helper elsewhere in this component.
     */
    @Override
    public Navigator getAppUtil() {
        return navigatorProvider.get();
    }

    /**
     * Returns the memoized permission service, built once from the activity module and the
     * parent's login and permission stores.
     */
    @Override
    public PermissionService getPermissionsHandler() {
        return permissionServiceProvider.get();
    }

    /**
     * Forwards to injectAvatarView.
     */
    @Override
    public void inject10(AvatarView avatarViewParam) {
        injectAvatarView(avatarViewParam);
    }

    @Override
    public void injectOptionRow(OptionRow paramOptionRow) {
        bindOptionRow(paramOptionRow);
    }

    @Override
    public void inject9(MaterialTabView materialTabViewParam) {
        injectMaterialTabView(materialTabViewParam);
    }

    @Override
    public void injectActionBarView(ActionBarView2 actionBarView2Param) {
        injectActionBar(actionBarView2Param);
    }

    @Override
    public void inject8(ScamPopupView scamPopupViewParam) {
        injectScamView(scamPopupViewParam);
    }

    /**
     * Returns the memoized provider, which wraps the component's single in-app update instance.
     */
    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        return shopeeInAppUpdateProviderProvider.get();
    }

    /**
     * Forwards to the fragment helper, which builds a new presenter on each call.
     */
    @Override
    public void injectPhoneSettingsFragment(PhoneSettingView phoneSettingsFragmentParam) {
        injectPhoneSettingsFragment2(phoneSettingsFragmentParam);
    }

    @Override
    public void injectPhoneSettingsActivity(PhoneSettingsActivity phoneSettingsActivityParam) {
        injectPhoneSettingsActivity2(phoneSettingsActivityParam);
    }

    /**
     * Forwards to injectFilePreviewView, which fills the base-activity fields.
     */
    @Override
    public void showFilePreviewPage(FilePreviewBaseActivity filePreviewBaseActivityParam) {
        injectFilePreviewView(filePreviewBaseActivityParam);
    }

    /**
     * Forwards to injectFilePreviewActivity, which sets the view-level fields, whatever its name
     * suggests.
     */
    @Override
    public void showFilePreviewer(FilePreviewView filePreviewViewParam) {
        injectFilePreviewActivity(filePreviewViewParam);
    }

    /**
     * Adapts one UserComponent accessor to a Provider. Each get calls the accessor again and
     * caches nothing, and a null result throws NullPointerException with the shown message. The
     * provider classes below follow the same pattern for other accessors.
     */
    private static class LoginStoreProvider implements Provider<LoginStore> {
        private final UserComponent userComponent;

        LoginStoreProvider(UserComponent userComponentParam) {
            this.userComponent = userComponentParam;
        }

        @Override
        public LoginStore get() {
            return Preconditions.checkNotNull(userComponent.loginStore(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Feeds permissionServiceProvider together with loginStoreProvider.
     */
    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
        private final UserComponent userComponent;

        PermissionStoreProvider(UserComponent userComponentParam) {
            this.userComponent = userComponentParam;
        }

        @Override
        public PermissionRequestStore get() {
            return Preconditions.checkNotNull(userComponent.permissionStore(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Used by both inAppUpdateProvider and shopeeInAppUpdateProviderProvider.
     */
    private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
        private final UserComponent userComponent;

        InAppUpdateStoreProvider(UserComponent userComponentParam) {
            this.userComponent = userComponentParam;
        }

        @Override
        public InAppUpdateStore get() {
            return Preconditions.checkNotNull(userComponent.inAppUpdateStore(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Used only when building the in-app update instance.
     */
    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
        private final UserComponent userComponent;

        ActivityTrackerProvider(UserComponent userComponentParam) {
            this.userComponent = userComponentParam;
        }

        @Override
        public ActivityTracker get() {
            return Preconditions.checkNotNull(userComponent.activityTracker(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Shared by commonHelperProvider and checkWhatsappUrlInteractorProvider.
     */
    private static class DataEventBusProvider implements Provider<NetworkEventBus> {
        private final UserComponent userComponent;

        DataEventBusProvider(UserComponent userComponentParam) {
            this.userComponent = userComponentParam;
        }

        @Override
        public NetworkEventBus get() {
            return Preconditions.checkNotNull(userComponent.dataEventBus(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Used by the tracking factory and directly through a lazy in each login receive controller.
     */
    private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
        private final UserComponent userComponent;

        SettingConfigStoreProvider(UserComponent userComponentParam) {
            this.userComponent = userComponentParam;
        }

        @Override
        public SettingConfigStore get() {
            return Preconditions.checkNotNull(userComponent.settingConfigStore(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the API object to the URL-check interactor factory.
     */
    private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
        private final UserComponent userComponent;

        WhatsappAuthApiProvider(UserComponent userComponentParam) {
            this.userComponent = userComponentParam;
        }

        @Override
        public WhatsappUrlApi get() {
            return Preconditions.checkNotNull(userComponent.whatsappAuthApi(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
        private final UserComponent userComponent;

        WhatsappAuthStoreProvider(UserComponent userComponentParam) {
            this.userComponent = userComponentParam;
        }

        @Override
        public WhatsappAuthStore get() {
            return Preconditions.checkNotNull(userComponent.whatsappAuthStore(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Injected into login receive controllers as the tracker factory.
     */
    private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
        private final UserComponent userComponent;

        MarketingTrackingSessionProvider(UserComponent userComponentParam) {
            this.userComponent = userComponentParam;
        }

        @Override
        public ScreenTracker get() {
            return Preconditions.checkNotNull(userComponent.marketingTrackingSession(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
        private final UserComponent userComponent;

        UserLoginStoreProvider(UserComponent userComponentParam) {
            this.userComponent = userComponentParam;
        }

        @Override
        public UserLoginStore get() {
            return Preconditions.checkNotNull(userComponent.userLoginStore(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Both inputs are required. The builder can be reused, and each build produces a separate
     * component with its own memoized instances.
     */
    public static final class Builder {
        private ActivityModule activity;
        private UserComponent userComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming the missing type if either setter was never called.
         * Otherwise it hands both values to the private constructor.
         */
        public PhoneSettingsComponent build() {
            Preconditions.checkBuilderRequirement(this.activity, ActivityModule.class);
            Preconditions.checkBuilderRequirement(this.userComponent, UserComponent.class);
            return new DaggerPhoneSettingsComponent(this.activity, this.userComponent);
        }

        public Builder setActivity(ActivityModule activityParam) {
            // Rejects null at once with NullPointerException. A second call replaces the earlier
            // module.
            this.activity = Preconditions.checkNotNull((ActivityModule) activityParam);
            return this;
        }

        public Builder setUserComponent(UserComponent userComponentParam) {
            // Rejects null at once. The stored parent component backs every user-level provider
            // and accessor used after build.
            this.userComponent = Preconditions.checkNotNull((UserComponent) userComponentParam);
            return this;
        }
    }
}
