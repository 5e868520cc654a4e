/*
 * Builds and hands out the objects used by the shop profile and shop assistant screens. It
 * combines bindings from an ActivityModule with objects fetched from a parent UserComponent. The
 * builder requires both inputs, and the constructor runs initProviders, which creates every
 * provider field once, each assigned before any provider that takes it. Activity-level bindings
 * are wrapped in Dagger's DoubleCheck so each yields one instance for the life of this component,
 * while the nested provider classes ask the UserComponent again on every get(). The public inject
 * and getter methods delegate to private helpers that fill a target's fields through
 * members-injector classes, building presenters, interactors and helpers fresh on each call, and
 * every value taken from the UserComponent is null-checked with Preconditions.checkNotNull.
 */
package com.dalveren.app.ui.shopassistant.shopProfile;

import android.app.Activity;

import com.path.android.jobqueue.JobManager;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.ActionBarFactory;
import com.dalveren.app.activity.ActivityFactory;
import com.dalveren.app.activity.CommonControllerFactory;
import com.dalveren.app.activity.CommonUiFactory;
import com.dalveren.app.activity.CommonUiHelperFactory;
import com.dalveren.app.activity.InAppUpdateFactory;
import com.dalveren.app.activity.InAppUpdateProviderFactory;
import com.dalveren.app.activity.PermissionsFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.activity.UtilFactory;
import com.dalveren.app.activity.UtilServiceFactory;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.AccountInteractor;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.DataSyncInteractor;
import com.dalveren.app.domain.interactor.DataSyncInteractorFactory;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.JobInteractor;
import com.dalveren.app.domain.interactor.JobInteractorFactory;
import com.dalveren.app.domain.interactor.SettingsInteractor;
import com.dalveren.app.domain.interactor.SettingsInteractorFactory;
import com.dalveren.app.domain.interactor.SocialAccountsInteractorFactory;
import com.dalveren.app.domain.interactor.TrackingInteractor;
import com.dalveren.app.domain.interactor.TrackingInteractorFactory;
import com.dalveren.app.domain.interactor.UpdateInteractor;
import com.dalveren.app.domain.interactor.UpdateInteractorFactory;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.OrderInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.manager.LoginSessionManager;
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
import com.dalveren.app.ui.filepreview.FilePreviewInjector;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.product.common.ShopCoverControl2;
import com.dalveren.app.ui.product.common.ShopCoverControl2MembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.shopassistant.ItemViewMembersInjector;
import com.dalveren.app.ui.shopassistant.ShopAssistantItemView;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.friends.FriendsModule;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ShopProfileComponentImpl implements ShopProfileComponent {
    /**
     * Yields the Navigator. It is DoubleCheck-wrapped, so getAppUtil, the presenters, the fragment
     * and every view injected here share one Navigator for the life of this component.
     */
    private Provider<Navigator> imageLoaderProvider;
    
    /**
     * One PresenterScope for this component, made by UtilServiceFactory; handed to ActionBarView2,
     * FilePreviewView and ShopAssistantFragment.
     */
    private Provider<PresenterScope> toastProvider;
    
    /**
     * One cached ShadowLayout; only MaterialTabView receives it.
     */
    private Provider<ShadowLayout> tabViewProvider;
    
    /**
     * Uncached lookup of the UserComponent's LoginStore, used only as an input when creating
     * permissionsProvider.
     */
    private Provider<LoginStore> loginStoreProvider;
    
    /**
     * Uncached lookup of the PermissionRequestStore, likewise only an input to
     * permissionsProvider.
     */
    private Provider<PermissionRequestStore> permissionStoreProvider;
    
    /**
     * Cached PermissionService built from the module plus the two store providers above;
     * getPermissionsHandler returns it.
     */
    private Provider<PermissionService> permissionsProvider;
    
    /**
     * Cached Activity from the module; feeds the in-app update binding and is injected into
     * FilePreviewView and ShopAssistantFragment.
     */
    private Provider<Activity> activityProvider;
    
    /**
     * Uncached InAppUpdateStore lookup, shared as an input by both in-app update bindings below.
     */
    private Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    
    /**
     * Uncached ActivityTracker lookup, an input to inAppUpdateProvider only.
     */
    private Provider<ActivityTracker> activityTrackerProvider;
    
    /**
     * Cached ShopeeInAppUpdate; its first get() pulls the activity, the update store and the
     * activity tracker.
     */
    private Provider<ShopeeInAppUpdate> inAppUpdateProvider;
    
    /**
     * Cached ShopeeInAppUpdateProvider layered on inAppUpdateProvider and the same update store;
     * getInAppUpdateProvider returns it.
     */
    private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderProvider;
    
    /**
     * Cached ActionBarController shared by FilePreviewView and ShopAssistantFragment.
     */
    private Provider<ActionBarController> actionBarProvider;
    
    /**
     * Cached LoadingOverlay; used as the common view of base screens, the helper of
     * FilePreviewView and the loading overlay of ShopAssistantFragment, all the same instance.
     */
    private Provider<LoadingOverlay> uiEventBusProvider;
    
    /**
     * Uncached NetworkEventBus lookup, passed into CommonControllerFactory and
     * AuthInteractorFactory so those bindings reach the bus through it.
     */
    private Provider<NetworkEventBus> dataEventBusProvider;
    
    /**
     * Cached CommonHelper built with dataEventBusProvider; each base screen receives this one
     * instance twice, as its common helper and as its common controller.
     */
    private Provider<CommonHelper> activityCounterProvider;
    
    /**
     * Uncached SettingConfigStore lookup; feeds the TrackingV3 binding and, through
     * DoubleCheck.lazy, every WhatsApp login controller.
     */
    private Provider<SettingConfigStore> settingConfigStoreProvider;
    
    /**
     * Cached TrackingV3Tracker; injected into base screens and the sole input of
     * whatsappTrackingSessionProvider.
     */
    private Provider<TrackingV3Tracker> trackerProvider;
    
    /**
     * Uncached WhatsappUrlApi lookup, an input to whatsappLoginInteractorProvider.
     */
    private Provider<WhatsappUrlApi> whatsappAuthApiProvider;
    
    /**
     * Uncached WhatsappAuthStore lookup, the third input to whatsappLoginInteractorProvider.
     */
    private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;
    
    /**
     * Not wrapped in DoubleCheck, so this component keeps no CheckWhatsappUrlInteractor itself;
     * the only caching is inside each Lazy handed to a controller.
     */
    private Provider<CheckWhatsappUrlInteractor> whatsappLoginInteractorProvider;
    
    /**
     * ScreenTracker lookup, given lazily to each WhatsApp login controller as its tracker factory.
     */
    private Provider<ScreenTracker> marketingTrackingSessionProvider;
    
    /**
     * UserLoginStore lookup, given lazily to each WhatsApp login controller.
     */
    private Provider<UserLoginStore> userLoginStoreProvider;
    
    /**
     * Also left unwrapped; it is built over trackerProvider, so every tracking session it yields
     * sees the same cached TrackingV3Tracker.
     */
    private Provider<WhatsappLoginTrackingSession> whatsappTrackingSessionProvider;
    
    /**
     * The parent component, used directly by the private create and inject helpers; the nested
     * provider classes hold their own reference to the same object.
     */
    private final UserComponent userComponent;

    /**
     * Private so that instances come only from builder().build(), which has already rejected a
     * missing module or UserComponent. Once this returns every provider field is set, so any
     * public method may be called straight away.
     */
    private ShopProfileComponentImpl(ActivityModule activityModuleParam, UserComponent userComponentParam) {
        
        this.userComponent = userComponentParam;
        initProviders(activityModuleParam, userComponentParam);
    }
    
    /**
     * Creates every provider field in dependency order. A provider passed to a factory must
     * already be assigned, because Java passes the field's current value; moving the
     * loginStoreProvider assignment below permissionsProvider, for example, would hand
     * PermissionsFactory a null. No get() is called here, so nothing is fetched from the
     * UserComponent until a provider is first used.
     */
    private void initProviders(ActivityModule activityModuleParam, UserComponent userComponentParam) {
        this.imageLoaderProvider =
                DoubleCheck.provider(
                        UtilFactory.create(activityModuleParam)
                );
        this.toastProvider =
                DoubleCheck.provider(
                        UtilServiceFactory.create(activityModuleParam)
                );
        this.tabViewProvider =
                DoubleCheck.provider(
                        CommonUiHelperFactory.create(activityModuleParam)
                );
        // Plain lookup objects like this one are not cached; each get() asks the UserComponent
        // again and null-checks the answer.
        this.loginStoreProvider = 
            new LoginStoreProvider(userComponentParam);
        this.permissionStoreProvider = 
            new PermissionStoreProvider(userComponentParam);
        this.permissionsProvider =
                DoubleCheck.provider(
                        PermissionsFactory.create(activityModuleParam, loginStoreProvider, permissionStoreProvider)
                );
        this.activityProvider =
                DoubleCheck.provider(
                        ActivityFactory.create(activityModuleParam)
                );
        this.inAppUpdateStoreProvider = 
            new InAppUpdateStoreProvider(userComponentParam);
        this.activityTrackerProvider = 
            new ActivityTrackerProvider(userComponentParam);
        // Depends on activityProvider, inAppUpdateStoreProvider and activityTrackerProvider, all
        // three assigned above this point.
        this.inAppUpdateProvider =
                DoubleCheck.provider(
                        InAppUpdateFactory.create(activityModuleParam, activityProvider, inAppUpdateStoreProvider, activityTrackerProvider)
                );
        // Reuses inAppUpdateProvider, so the provider it builds wraps the same cached
        // ShopeeInAppUpdate the component holds.
        this.inAppUpdateProviderProvider =
                DoubleCheck.provider(
                        InAppUpdateProviderFactory.create(activityModuleParam, inAppUpdateProvider, inAppUpdateStoreProvider)
                );
        this.actionBarProvider =
                DoubleCheck.provider(
                        ActionBarFactory.create(activityModuleParam)
                );
        this.uiEventBusProvider =
                DoubleCheck.provider(
                        CommonUiFactory.create(activityModuleParam)
                );
        this.dataEventBusProvider = 
            new DataEventBusProvider(userComponentParam);
        // dataEventBusProvider is assigned just above for this call and for AuthInteractorFactory
        // further down.
        this.activityCounterProvider =
                DoubleCheck.provider(
                        CommonControllerFactory.create(activityModuleParam, dataEventBusProvider)
                );
        this.settingConfigStoreProvider = 
            new SettingConfigStoreProvider(userComponentParam);
        this.trackerProvider =
                DoubleCheck.provider(
                        TrackingV3Factory.create(activityModuleParam, settingConfigStoreProvider)
                );
        this.whatsappAuthApiProvider = 
            new WhatsappAuthApiProvider(userComponentParam);
        this.whatsappAuthStoreProvider = 
            new WhatsappAuthStoreProvider(userComponentParam);
        // Built from three lookup providers without DoubleCheck, so each get() goes back to the
        // factory.
        this.whatsappLoginInteractorProvider =
                AuthInteractorFactory.create(dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);
        this.marketingTrackingSessionProvider = 
            new MarketingTrackingSessionProvider(userComponentParam);
        this.userLoginStoreProvider = 
            new UserLoginStoreProvider(userComponentParam);
        // trackerProvider must be assigned before this line, since it is the factory's only input.
        this.whatsappTrackingSessionProvider =
                WhatsappLoginTrackingSessionFactory.create(trackerProvider);
    }
    
    @Override
    public void inject10(AvatarView arg0) {
        injectAvatarView(arg0);
    }
    
    @Override
    public void showFilePreviewPage(FilePreviewBaseActivity arg0) {
        injectFilePreviewFragment(arg0);
    }
    
    @Override
    public void injectShopAssistantInterface2(ShopAssistantItemView arg0) {
        injectShopAssistantDialog(arg0);
    }
    
    @Override
    public void injectShopAssistantInterface(ShopAssistantFragment arg0) {
        injectShopAssistantFragment(arg0);
    }
    
    @Override
    public void injectShopCoverControl2(ShopCoverControl2 arg0) {
        injectShopCoverControl(arg0);
    }
    
    @Override
    public void inject8(ScamPopupView arg0) {
        injectScamView(arg0);
    }
    
    @Override
    public void showFilePreviewer(FilePreviewView arg0) {
        injectFilePreviewView(arg0);
    }
    
    @Override
    public void injectActionBarView(ActionBarView2 arg0) {
        injectSearchViewMembers(arg0);
    }
    
    @Override
    public void injectOptionRow(OptionRow arg0) {
        injectOptionRowMembers(arg0);
    }
    
    @Override
    public void injectShopProfileInterface(ShopProfileView arg0) {
        injectShopProfileView(arg0);
    }
    
    @Override
    public void inject9(MaterialTabView arg0) {
        injectMaterialTabView(arg0);
    }
    
    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        return inAppUpdateProviderProvider.get();
    }
    
    @Override
    public PermissionService getPermissionsHandler() {
        return permissionsProvider.get();
    }
    
    @Override
    public Navigator getAppUtil() {
        return imageLoaderProvider.get();
    }
    
    /** Injects an activity row of the home page: its action handler is this screen's Navigator. */
    @Override
    public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
        // Every activity row gets the same Navigator, since getAppUtil reads a DoubleCheck-wrapped
        // provider.
        com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
    }

    /**
     * Like the other private inject helpers, returns the object it filled; the public methods
     * ignore that return value.
     */
    private AvatarView injectAvatarView(AvatarView arg0) {
        AvatarViewMembersInjector.injectImageLoaderHelper(arg0, imageLoaderProvider.get());
        return arg0;
    }
    
    /**
     * The UI event bus is fetched here and again inside createActionBarHelper, so the view and its
     * new ActionBarPresenter each hold what the UserComponent returned on its own call. Fields are
     * set one after another, so a null lookup throws with the earlier fields already set.
     */
    private ActionBarView2 injectSearchViewMembers(ActionBarView2 arg0) {
        EventBusHelper eventbushelperjavaUtilNet = userComponent.uiEventBus();
        Preconditions.checkNotNull(eventbushelperjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        SearchViewMembersInjector.injectEventBusHelper(arg0, eventbushelperjavaUtilNet);
        SearchViewMembersInjector.injectPresenterScope(arg0, toastProvider.get());
        SearchViewMembersInjector.injectSearchHelper(arg0, createActionBarHelper());
        SearchViewMembersInjector.injectNavigator(arg0, imageLoaderProvider.get());
        FeatureToggleManager featureTogglemanagerjavaUtilNav = userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureTogglemanagerjavaUtilNav, "Cannot return null from a non-@Nullable component method");
        SearchViewMembersInjector.injectFeatureToggleManager(arg0, featureTogglemanagerjavaUtilNav);
        return arg0;
    }
    
    /**
     * Fills BaseMembersInjector fields first, then BaseActivityMembersInjector fields. Each call
     * builds a new WhatsappLoginReceiveController, LoginPresenter2 and TrackLogHelper, while the
     * LoadingOverlay, CommonHelper, Navigator and TrackingV3Tracker are this component's cached
     * instances. A null from any UserComponent method throws NullPointerException with the shown
     * message and leaves the activity partly injected.
     */
    private FilePreviewBaseActivity injectFilePreviewFragment(FilePreviewBaseActivity arg0) {
        NetworkEventBus networkeventbusjavaUtilNet = userComponent.dataEventBus();
        Preconditions.checkNotNull(networkeventbusjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(arg0, networkeventbusjavaUtilNet);
        EventBusHelper eventbushelperjavaUtilNet = userComponent.uiEventBus();
        Preconditions.checkNotNull(eventbushelperjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(arg0, eventbushelperjavaUtilNet);
        LifecycleManager appLifecycleManagerjavaUtilNet = userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(appLifecycleManagerjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(arg0, appLifecycleManagerjavaUtilNet);
        BaseMembersInjector.injectCommonView(arg0, uiEventBusProvider.get());
        Tracker trackerjavaUtilNet = userComponent.tracker();
        Preconditions.checkNotNull(trackerjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(arg0, trackerjavaUtilNet);
        UserInfo userInfo = userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(arg0, userInfo);
        // Same cached CommonHelper that is set again as the common controller further down.
        BaseMembersInjector.injectCommonHelper(arg0, activityCounterProvider.get());
        BaseMembersInjector.injectLanguageUtil(arg0, imageLoaderProvider.get());
        ClearNotificationInteractor clearnotificationinteractorjavaUtilNet = userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearnotificationinteractorjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(arg0, clearnotificationinteractorjavaUtilNet);
        ActionTracker actiontrackerjavaUtilNav = userComponent.actionTracker();
        Preconditions.checkNotNull(actiontrackerjavaUtilNav, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(arg0, actiontrackerjavaUtilNav);
        BaseMembersInjector.injectTrackingV3(arg0, trackerProvider.get());
        LoginStore loginstorejavaUtilNav = userComponent.loginStore();
        Preconditions.checkNotNull(loginstorejavaUtilNav, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(arg0, loginstorejavaUtilNav);
        // A new controller per screen; its own dependencies stay lazy until it first uses them.
        BaseMembersInjector.injectWhatsappController(arg0, createWhatsappLoginController());
        ActionRequiredCounter actionRequiredCounterjavaUtilNet = userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounterjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(arg0, actionRequiredCounterjavaUtilNet);
        ActivityCounter activityCounterjavaUtilNet = userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounterjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(arg0, activityCounterjavaUtilNet);
        ChatBadgeUpdateInteractor chatbadgeupdateinteractorjavaUtilNet = userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatbadgeupdateinteractorjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(arg0, chatbadgeupdateinteractorjavaUtilNet);
        BaseActivityMembersInjector.injectCommonController(arg0, activityCounterProvider.get());
        // The activity-level common helper slot takes a new LoginPresenter2, not the CommonHelper
        // set in the base layer.
        BaseActivityMembersInjector.injectCommonHelper(arg0, createLoginWrapper());
        BaseActivityMembersInjector.injectTrackLogger(arg0, createTrackLogger());
        return arg0;
    }
    
    /**
     * New presenter each time, each with its own FileDownloadInteractor.
     */
    private FilePreviewPresenter createFilePreviewPresenter() {
        return new FilePreviewPresenter(createFileDownloadInteractor());
    }
    
    /**
     * Makes no UserComponent call itself, but createFileDownloadInteractor can still throw if the
     * bus or the HTTP client comes back null.
     */
    private FilePreviewView injectFilePreviewView(FilePreviewView arg0) {
        FilePreviewInjector.injectAppUtils(arg0, toastProvider.get());
        FilePreviewInjector.injectPresenter(arg0, createFilePreviewPresenter());
        FilePreviewInjector.injectActionBar(arg0, actionBarProvider.get());
        FilePreviewInjector.injectActivity(arg0, activityProvider.get());
        FilePreviewInjector.injectHelper(arg0, uiEventBusProvider.get());
        return arg0;
    }
    
    /**
     * Mirrors injectFilePreviewFragment step for step; a change to the base-screen fields has to
     * be made in both helpers to keep the two screens alike.
     */
    private ShopProfileView injectShopProfileView(ShopProfileView arg0) {
        NetworkEventBus networkeventbusjavaUtilNet = userComponent.dataEventBus();
        Preconditions.checkNotNull(networkeventbusjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(arg0, networkeventbusjavaUtilNet);
        EventBusHelper eventbushelperjavaUtilNet = userComponent.uiEventBus();
        Preconditions.checkNotNull(eventbushelperjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(arg0, eventbushelperjavaUtilNet);
        LifecycleManager appLifecycleManagerjavaUtilNet = userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(appLifecycleManagerjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(arg0, appLifecycleManagerjavaUtilNet);
        BaseMembersInjector.injectCommonView(arg0, uiEventBusProvider.get());
        Tracker trackerjavaUtilNet = userComponent.tracker();
        Preconditions.checkNotNull(trackerjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(arg0, trackerjavaUtilNet);
        UserInfo userInfo = userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(arg0, userInfo);
        BaseMembersInjector.injectCommonHelper(arg0, activityCounterProvider.get());
        BaseMembersInjector.injectLanguageUtil(arg0, imageLoaderProvider.get());
        ClearNotificationInteractor clearnotificationinteractorjavaUtilNet = userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearnotificationinteractorjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(arg0, clearnotificationinteractorjavaUtilNet);
        ActionTracker actiontrackerjavaUtilNav = userComponent.actionTracker();
        Preconditions.checkNotNull(actiontrackerjavaUtilNav, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(arg0, actiontrackerjavaUtilNav);
        BaseMembersInjector.injectTrackingV3(arg0, trackerProvider.get());
        LoginStore loginstorejavaUtilNav = userComponent.loginStore();
        Preconditions.checkNotNull(loginstorejavaUtilNav, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(arg0, loginstorejavaUtilNav);
        BaseMembersInjector.injectWhatsappController(arg0, createWhatsappLoginController());
        ActionRequiredCounter actionRequiredCounterjavaUtilNet = userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounterjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(arg0, actionRequiredCounterjavaUtilNet);
        ActivityCounter activityCounterjavaUtilNet = userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounterjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(arg0, activityCounterjavaUtilNet);
        ChatBadgeUpdateInteractor chatbadgeupdateinteractorjavaUtilNet = userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatbadgeupdateinteractorjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(arg0, chatbadgeupdateinteractorjavaUtilNet);
        BaseActivityMembersInjector.injectCommonController(arg0, activityCounterProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(arg0, createLoginWrapper());
        BaseActivityMembersInjector.injectTrackLogger(arg0, createTrackLogger());
        return arg0;
    }
    
    /**
     * Builds a new UpdateInteractor from the data bus and the application object; used only while
     * creating a ShopProfilePresenter.
     */
    private UpdateInteractor createUpdateInteractor() {
        NetworkEventBus networkeventbusjavaUtilNet = userComponent.dataEventBus();
        Preconditions.checkNotNull(networkeventbusjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        ShopeeApplication shopeeapplicationjavaUtilNet = userComponent.app();
        Preconditions.checkNotNull(shopeeapplicationjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        return UpdateInteractorFactory.newInstance(networkeventbusjavaUtilNet, shopeeapplicationjavaUtilNet);
    }
    
    /**
     * Presenter for ActionBarView2, built anew for each view and fed the UI event bus.
     */
    private ActionBarView2.ActionBarPresenter createActionBarHelper() {
        EventBusHelper eventbushelperjavaUtilNet = userComponent.uiEventBus();
        Preconditions.checkNotNull(eventbushelperjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        return new ActionBarView2.ActionBarPresenter(eventbushelperjavaUtilNet);
    }
    
    /**
     * The cover control receives only the UI event bus.
     */
    private ShopCoverControl2 injectShopCoverControl(ShopCoverControl2 arg0) {
        EventBusHelper eventbushelperjavaUtilNet = userComponent.uiEventBus();
        Preconditions.checkNotNull(eventbushelperjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        ShopCoverControl2MembersInjector.injectEventBus(arg0, eventbushelperjavaUtilNet);
        return arg0;
    }
    
    /**
     * Takes the same three inputs as the settings and tracking interactor builders, in the same
     * order: data bus, job manager, settings store.
     */
    private JobInteractor createJobInteractor() {
        NetworkEventBus networkeventbusjavaUtilNet = userComponent.dataEventBus();
        Preconditions.checkNotNull(networkeventbusjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        JobManager jobmanagerjavaUtilNet = userComponent.jobManager();
        Preconditions.checkNotNull(jobmanagerjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        SettingConfigStore settingconfigstorejavaUtilNav = userComponent.settingConfigStore();
        Preconditions.checkNotNull(settingconfigstorejavaUtilNav, "Cannot return null from a non-@Nullable component method");
        return JobInteractorFactory.newInstance(networkeventbusjavaUtilNet, jobmanagerjavaUtilNet, settingconfigstorejavaUtilNav);
    }
    
    /**
     * Fetches bus, job manager and settings store again rather than sharing the values fetched for
     * the other interactors.
     */
    private SettingsInteractor createSettingsInteractor() {
        NetworkEventBus networkeventbusjavaUtilNet = userComponent.dataEventBus();
        Preconditions.checkNotNull(networkeventbusjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        JobManager jobmanagerjavaUtilNet = userComponent.jobManager();
        Preconditions.checkNotNull(jobmanagerjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        SettingConfigStore settingconfigstorejavaUtilNav = userComponent.settingConfigStore();
        Preconditions.checkNotNull(settingconfigstorejavaUtilNav, "Cannot return null from a non-@Nullable component method");
        return SettingsInteractorFactory.newInstance(networkeventbusjavaUtilNet, jobmanagerjavaUtilNet, settingconfigstorejavaUtilNav);
    }
    
    /**
     * Throws if the UserComponent returns no logged-in user, before the row is touched.
     */
    private OptionRow injectOptionRowMembers(OptionRow arg0) {
        UserInfo userInfo = userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        OptionRowMembersInjector.injectUserInfo(arg0, userInfo);
        return arg0;
    }
    
    /**
     * A new LoginPresenter2 per base screen, wrapping the UserComponent's LoginStore.
     */
    private LoginPresenter2 createLoginWrapper() {
        LoginStore loginstorejavaUtilNav = userComponent.loginStore();
        Preconditions.checkNotNull(loginstorejavaUtilNav, "Cannot return null from a non-@Nullable component method");
        return new LoginPresenter2(loginstorejavaUtilNav);
    }
    
    /**
     * OrderInteractor needs only the data bus.
     */
    private OrderInteractor createOrderInteractor() {
        NetworkEventBus networkeventbusjavaUtilNet = userComponent.dataEventBus();
        Preconditions.checkNotNull(networkeventbusjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        return new OrderInteractor(networkeventbusjavaUtilNet);
    }
    
    /**
     * Creates a new ChatBadgeStore2 rather than fetching one, so within a single presenter the
     * account interactor and the DataSyncInteractor each hold a separate ChatBadgeStore2.
     */
    private AccountInteractor createFriendsInteractor() {
        NetworkEventBus networkeventbusjavaUtilNet = userComponent.dataEventBus();
        Preconditions.checkNotNull(networkeventbusjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        ChatBadgeStore2 chatBadgeStore2 = new ChatBadgeStore2();
        SettingConfigStore settingconfigstorejavaUtilNav = userComponent.settingConfigStore();
        Preconditions.checkNotNull(settingconfigstorejavaUtilNav, "Cannot return null from a non-@Nullable component method");
        FriendsModule friendsmodulecomshopeefriendsFriendsModule = userComponent.friendsModule();
        Preconditions.checkNotNull(friendsmodulecomshopeefriendsFriendsModule, "Cannot return null from a non-@Nullable component method");
        return SocialAccountsInteractorFactory.newInstance(networkeventbusjavaUtilNet, chatBadgeStore2, settingconfigstorejavaUtilNav, friendsmodulecomshopeefriendsFriendsModule);
    }
    
    /**
     * Same three inputs and order as the job and settings interactors, fetched anew.
     */
    private TrackingInteractor createTrackingInteractor() {
        NetworkEventBus networkeventbusjavaUtilNet = userComponent.dataEventBus();
        Preconditions.checkNotNull(networkeventbusjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        JobManager jobmanagerjavaUtilNet = userComponent.jobManager();
        Preconditions.checkNotNull(jobmanagerjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        SettingConfigStore settingconfigstorejavaUtilNav = userComponent.settingConfigStore();
        Preconditions.checkNotNull(settingconfigstorejavaUtilNav, "Cannot return null from a non-@Nullable component method");
        return TrackingInteractorFactory.newInstance(networkeventbusjavaUtilNet, jobmanagerjavaUtilNet, settingconfigstorejavaUtilNav);
    }
    
    /**
     * A new TrackLogHelper per base screen, built over the LoginStore.
     */
    private TrackLogHelper createTrackLogger() {
        LoginStore loginstorejavaUtilNav = userComponent.loginStore();
        Preconditions.checkNotNull(loginstorejavaUtilNav, "Cannot return null from a non-@Nullable component method");
        return new TrackLogHelper(loginstorejavaUtilNav);
    }
    
    /**
     * Makes the second fresh ChatBadgeStore2 in each createShopProfilePresenter call.
     */
    private DataSyncInteractor createDataSyncInteractor() {
        NetworkEventBus networkeventbusjavaUtilNet = userComponent.dataEventBus();
        Preconditions.checkNotNull(networkeventbusjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        return DataSyncInteractorFactory.newInstance(networkeventbusjavaUtilNet, new ChatBadgeStore2());
    }
    
    /**
     * Pairs the data bus with the UserComponent's OkHttpClient; both are null-checked before
     * construction.
     */
    private FileDownloadInteractor createFileDownloadInteractor() {
        NetworkEventBus networkeventbusjavaUtilNet = userComponent.dataEventBus();
        Preconditions.checkNotNull(networkeventbusjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        OkHttpClient okhttpclientjavaUtilNet = userComponent.okHttpClient();
        Preconditions.checkNotNull(okhttpclientjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        return new FileDownloadInteractor(networkeventbusjavaUtilNet, okhttpclientjavaUtilNet);
    }
    
    /**
     * The popup's helper is the shared Navigator.
     */
    private ScamPopupView injectScamView(ScamPopupView arg0) {
        ScamPopupMembersInjector.injectHelper(arg0, imageLoaderProvider.get());
        return arg0;
    }
    
    /**
     * Sets the fragment's fields one at a time, mixing cached component objects, new objects and
     * UserComponent lookups; a null lookup stops the sequence partway.
     */
    private ShopAssistantFragment injectShopAssistantFragment(ShopAssistantFragment arg0) {
        ShopAssistantFragmentMembersInjector.injectLoadingOverlay(arg0, uiEventBusProvider.get());
        ShopAssistantFragmentMembersInjector.injectPresenter(arg0, createShopProfilePresenter());
        ShopAssistantFragmentMembersInjector.injectPresenterScope(arg0, toastProvider.get());
        ShopAssistantFragmentMembersInjector.injectNavigator(arg0, imageLoaderProvider.get());
        // navigator2 returns com.dalveren.navigator.Navigator, a different type from the util
        // Navigator set just above; the fragment receives both.
        com.dalveren.navigator.Navigator shopeeNavigator = userComponent.navigator2();
        Preconditions.checkNotNull(shopeeNavigator, "Cannot return null from a non-@Nullable component method");
        ShopAssistantFragmentMembersInjector.injectShopeeNavigator(arg0, shopeeNavigator);
        // A new LoginSessionManager per fragment injection, shared with nothing else.
        ShopAssistantFragmentMembersInjector.injectLoginSessionManager(arg0, new LoginSessionManager());
        ShopAssistantFragmentMembersInjector.injectActivity(arg0, activityProvider.get());
        UiStatusStore uiStatusStore = userComponent.uiStatusStore();
        Preconditions.checkNotNull(uiStatusStore, "Cannot return null from a non-@Nullable component method");
        ShopAssistantFragmentMembersInjector.injectUiStatusStore(arg0, uiStatusStore);
        ShopAssistantFragmentMembersInjector.injectActionBarController(arg0, actionBarProvider.get());
        UserInfo userInfo = userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        ShopAssistantFragmentMembersInjector.injectUserInfo(arg0, userInfo);
        RnBundleFeatureFlags rnBundleFeatureFlags = userComponent.rnConfigProvider();
        Preconditions.checkNotNull(rnBundleFeatureFlags, "Cannot return null from a non-@Nullable component method");
        ShopAssistantFragmentMembersInjector.injectRnBundleFeatureFlags(arg0, rnBundleFeatureFlags);
        return arg0;
    }
    
    /**
     * Builds a new ShopProfilePresenter on each call; among its arguments only the Navigator is
     * shared with the rest of the component. One call runs seven interactor builders and creates
     * two ChatBadgeStore2 objects. The constructor takes its arguments by position, so their order
     * here must match it, and the bus, UI bus and user are fetched first, so a null among them
     * throws before any interactor is built.
     */
    private ShopProfilePresenter createShopProfilePresenter() {
        NetworkEventBus networkeventbusjavaUtilNet = userComponent.dataEventBus();
        Preconditions.checkNotNull(networkeventbusjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        EventBusHelper eventbushelperjavaUtilNet = userComponent.uiEventBus();
        Preconditions.checkNotNull(eventbushelperjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        OrderInteractor orderInteractor = createOrderInteractor();
        AccountInteractor accountInteractor = createFriendsInteractor();
        SettingsInteractor settingInteractor = createSettingsInteractor();
        TrackingInteractor trackingInteractor = createTrackingInteractor();
        // Fetched directly here even though the settings, job and tracking builders each fetch the
        // same store themselves.
        SettingConfigStore settingConfig = userComponent.settingConfigStore();
        Preconditions.checkNotNull(settingConfig, "Cannot return null from a non-@Nullable component method");
        Navigator navigator = imageLoaderProvider.get();
        JobInteractor jobInteractor = createJobInteractor();
        UpdateInteractor updateInteractor = createUpdateInteractor();
        DataSyncInteractor dataSyncInteractor = createDataSyncInteractor();
        return new ShopProfilePresenter(networkeventbusjavaUtilNet, eventbushelperjavaUtilNet, userInfo, orderInteractor, accountInteractor, settingInteractor, trackingInteractor, settingConfig, navigator, jobInteractor, updateInteractor, dataSyncInteractor);
    }
    
    /**
     * Each dependency is wrapped in DoubleCheck.lazy, so nothing is looked up until the controller
     * first calls get() on that Lazy, after which that Lazy keeps returning its first value.
     * Caching is per Lazy, so every controller built here calls each provider separately.
     */
    private WhatsappLoginReceiveController injectWhatsappLoginController(WhatsappLoginReceiveController arg0) {
        WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(arg0, DoubleCheck.lazy(whatsappLoginInteractorProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(arg0, DoubleCheck.lazy(marketingTrackingSessionProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(arg0, DoubleCheck.lazy(userLoginStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(arg0, DoubleCheck.lazy(settingConfigStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(arg0, DoubleCheck.lazy(whatsappTrackingSessionProvider));
        return arg0;
    }
    
    /**
     * The item view receives only the UI event bus.
     */
    private ShopAssistantItemView injectShopAssistantDialog(ShopAssistantItemView arg0) {
        EventBusHelper eventbushelperjavaUtilNet = userComponent.uiEventBus();
        Preconditions.checkNotNull(eventbushelperjavaUtilNet, "Cannot return null from a non-@Nullable component method");
        ItemViewMembersInjector.injectEventBus(arg0, eventbushelperjavaUtilNet);
        return arg0;
    }
    
    /**
     * The feature toggle manager is fetched now and null-checked, unlike the lazily supplied
     * dependencies filled in right after construction.
     */
    private WhatsappLoginReceiveController createWhatsappLoginController() {
        FeatureToggleManager featureTogglemanagerjavaUtilNav = userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureTogglemanagerjavaUtilNav, "Cannot return null from a non-@Nullable component method");
        return injectWhatsappLoginController(WhatsappLoginReceiveControllerFactory.newInstance(featureTogglemanagerjavaUtilNav));
    }
    
    /**
     * The tab view gets the cached ShadowLayout.
     */
    private MaterialTabView injectMaterialTabView(MaterialTabView arg0) {
        MaterialTabViewMembersInjector.injectShadowHelper(arg0, tabViewProvider.get());
        return arg0;
    }
    
    /**
     * The only way to create this component; both setters must be called before build().
     */
    public static ShopProfileComponentBuilder builder() {
        return new ShopProfileComponentBuilder();
    }
    
    /**
     * Collects the two required inputs; setters return the builder for chaining and may be called
     * again, with the last value kept.
     */
    public static final class ShopProfileComponentBuilder {
        private ActivityModule activityModule;
        
        private UserComponent userComponent;
        
        private ShopProfileComponentBuilder() {
        }
        
        /**
         * Rejects null at once with NullPointerException instead of waiting for build().
         */
        public ShopProfileComponentBuilder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }
        
        /**
         * Same immediate null rejection as activityModule.
         */
        public ShopProfileComponentBuilder userComponent(UserComponent userComponent) {
            this.userComponent = Preconditions.checkNotNull(userComponent);
            return this;
        }
        
        /**
         * Throws IllegalStateException naming the missing type if either setter was never called.
         * Each build() makes a new component, so its DoubleCheck-cached objects are not shared
         * with other components.
         */
        public ShopProfileComponent build() {
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
            return new ShopProfileComponentImpl(activityModule, userComponent);
        }
    }
    
    /**
     * Turns UserComponent.whatsappAuthApi() into a Provider; nothing is cached, so each get()
     * repeats the call and the null check.
     */
    private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
        private final UserComponent userComponent;
        
        WhatsappAuthApiProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }
        
        @Override
        public WhatsappUrlApi get() {
            WhatsappUrlApi whatsappUrlApi = userComponent.whatsappAuthApi();
            // A null here throws NullPointerException carrying the message text, the same rule
            // every lookup in this component follows.
            Preconditions.checkNotNull(whatsappUrlApi, "Cannot return null from a non-@Nullable component method");
            return whatsappUrlApi;
        }
    }
    
    /**
     * Provider over marketingTrackingSession(), used only through the WhatsApp controller's Lazy.
     */
    private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
        private final UserComponent userComponent;
        
        MarketingTrackingSessionProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }
        
        @Override
        public ScreenTracker get() {
            ScreenTracker screentracker = userComponent.marketingTrackingSession();
            Preconditions.checkNotNull(screentracker, "Cannot return null from a non-@Nullable component method");
            return screentracker;
        }
    }
    
    /**
     * Provider over userLoginStore(); each get() goes back to the UserComponent.
     */
    private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
        private final UserComponent userComponent;
        
        UserLoginStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }
        
        @Override
        public UserLoginStore get() {
            UserLoginStore userloginstore = userComponent.userLoginStore();
            Preconditions.checkNotNull(userloginstore, "Cannot return null from a non-@Nullable component method");
            return userloginstore;
        }
    }
    
    /**
     * Provider over settingConfigStore(), feeding both TrackingV3Factory and the controller's
     * Lazy.
     */
    private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
        private final UserComponent userComponent;
        
        SettingConfigStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }
        
        @Override
        public SettingConfigStore get() {
            SettingConfigStore settingconfigstore = userComponent.settingConfigStore();
            Preconditions.checkNotNull(settingconfigstore, "Cannot return null from a non-@Nullable component method");
            return settingconfigstore;
        }
    }
    
    /**
     * Provider over permissionStore(), read only by the PermissionService binding.
     */
    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
        private final UserComponent userComponent;
        
        PermissionStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }
        
        @Override
        public PermissionRequestStore get() {
            PermissionRequestStore permissionrequeststore = userComponent.permissionStore();
            Preconditions.checkNotNull(permissionrequeststore, "Cannot return null from a non-@Nullable component method");
            return permissionrequeststore;
        }
    }
    
    /**
     * Provider over dataEventBus(), shared by the CommonHelper and WhatsApp interactor bindings.
     */
    private static class DataEventBusProvider implements Provider<NetworkEventBus> {
        private final UserComponent userComponent;
        
        DataEventBusProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }
        
        @Override
        public NetworkEventBus get() {
            NetworkEventBus networkeventbus = userComponent.dataEventBus();
            Preconditions.checkNotNull(networkeventbus, "Cannot return null from a non-@Nullable component method");
            return networkeventbus;
        }
    }
    
    /**
     * Provider over inAppUpdateStore(), used by both in-app update bindings.
     */
    private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
        private final UserComponent userComponent;
        
        InAppUpdateStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }
        
        @Override
        public InAppUpdateStore get() {
            InAppUpdateStore inappupdatestore = userComponent.inAppUpdateStore();
            Preconditions.checkNotNull(inappupdatestore, "Cannot return null from a non-@Nullable component method");
            return inappupdatestore;
        }
    }
    
    /**
     * Provider over whatsappAuthStore(), input to the WhatsApp interactor factory.
     */
    private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
        private final UserComponent userComponent;
        
        WhatsappAuthStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }
        
        @Override
        public WhatsappAuthStore get() {
            WhatsappAuthStore whatsappauthstore = userComponent.whatsappAuthStore();
            Preconditions.checkNotNull(whatsappauthstore, "Cannot return null from a non-@Nullable component method");
            return whatsappauthstore;
        }
    }
    
    /**
     * Provider over activityTracker(), read when the in-app update binding is first built.
     */
    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
        private final UserComponent userComponent;
        
        ActivityTrackerProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }
        
        @Override
        public ActivityTracker get() {
            ActivityTracker activitytracker = userComponent.activityTracker();
            Preconditions.checkNotNull(activitytracker, "Cannot return null from a non-@Nullable component method");
            return activitytracker;
        }
    }
    
    /**
     * Provider over loginStore(), input to the PermissionService binding; the private helpers call
     * loginStore() directly instead.
     */
    private static class LoginStoreProvider implements Provider<LoginStore> {
        private final UserComponent userComponent;
        
        LoginStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }
        
        @Override
        public LoginStore get() {
            LoginStore loginstore = userComponent.loginStore();
            Preconditions.checkNotNull(loginstore, "Cannot return null from a non-@Nullable component method");
            return loginstore;
        }
    }
}
