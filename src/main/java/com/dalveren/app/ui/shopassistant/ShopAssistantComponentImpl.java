/*
 * Builds and injects the objects used by the shop assistant screen, its activity and its smaller
 * views, from two sources. One source is a parent UserComponent, whose accessors are called and
 * null-checked every time a value is needed. The other is a set of per-activity providers built
 * once in initialize from an ActivityModule, most of them memoized with Dagger's DoubleCheck so
 * that every view injected through one component instance shares the same object. The nested
 * builder must receive both the module and the user component before build, and the constructor
 * runs initialize before any inject or getter can be called. Helpers such as presenters and
 * interactors are made new on every call, so each injected view gets its own copy.
 */
package com.dalveren.app.ui.shopassistant;

import android.app.Activity;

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
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.GetProductCountInteractor;
import com.dalveren.app.domain.interactor.GetProductCountInteractorFactory;
import com.dalveren.app.domain.interactor.OrderNotificationInteractor;
import com.dalveren.app.domain.interactor.OrderNotificationInteractorFactory;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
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
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Each public interface method delegates to a private inject or create method that fills one
 * target type and hands back the same instance. Fields named after providers are assigned only in
 * initialize and stay null until it runs.
 */
public final class ShopAssistantComponentImpl implements ShopAssistantComponent {
    /**
     * Parent component for user-wide objects. Inject methods call its accessors directly instead
     * of through a provider, so every call is a separate lookup followed by a non-null check.
     */
    private final UserComponent userComponent;

    /**
     * Memoized in initialize, so every get returns the one Activity instance held by this
     * component.
     */
    private Provider<Activity> activityProvider;

    private Provider<ActionBarController> actionBarProvider;

    /**
     * A plain adapter over the user component with no memoization. It is passed into other
     * factories that need a provider rather than a value.
     */
    private Provider<NetworkEventBus> dataEventBusProvider;

    /**
     * Memoized LoadingOverlay, shared by the activity injectors and FilePreviewView within one
     * component.
     */
    private Provider<LoadingOverlay> dialogHelperProvider;

    private Provider<PresenterScope> userPrefsHelper;

    private Provider<CommonHelper> baseHelperProvider;

    private Provider<ScreenTracker> marketingTrackingSessionProvider;

    /**
     * Not wrapped in DoubleCheck.provider here. The WhatsApp controller caches it only through its
     * own DoubleCheck.lazy wrapper.
     */
    private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;

    /**
     * Memoized Navigator, returned by getAppUtil and injected into several views, so all of them
     * receive the same object.
     */
    private Provider<Navigator> commonHelper;

    private Provider<ShadowLayout> viewHelper;

    private Provider<TrackingV3Tracker> trackingSessionProvider;

    private Provider<PermissionRequestStore> permissionStoreProvider;

    private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

    private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

    private Provider<ShopeeInAppUpdateProvider> shopeeInAppUpdateProvider;

    private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

    private Provider<LoginStore> loginStoreProvider;

    private Provider<UserLoginStore> userLoginStoreProvider;

    /**
     * Built from trackingSessionProvider and not memoized itself.
     */
    private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;

    private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

    private Provider<ActivityTracker> activityTrackerProvider;

    private Provider<SettingConfigStore> settingConfigStoreProvider;

    private Provider<PermissionService> permissionsProvider;

    /**
     * Private, so instances come only from ShopAssistantComponentBuilder.build, which has already
     * checked that both arguments are present.
     */
    private ShopAssistantComponentImpl(ActivityModule activityModuleParam,
            UserComponent userComponentParam) {
        this.userComponent = userComponentParam;

        // Must run inside the constructor, because every provider field is null until it is
        // assigned here. Any inject call made on a half-built object would throw a
        // NullPointerException.
        initialize(activityModuleParam, userComponentParam);
    }

    /**
     * Entry point for creating a component. Both builder setters must be called before build.
     */
    public static ShopAssistantComponentBuilder newBuilder() {
        return new ShopAssistantComponentBuilder();
    }

    /**
     * Wraps the user-wide login store in a new LoginPresenter2 on every call. If userComponent
     * returns null, Preconditions.checkNotNull throws a NullPointerException carrying the given
     * message before anything is constructed.
     */
    private LoginPresenter2 createLoginStoreHelper() {
        LoginStore loginStore = userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        LoginStore loginStore2 = loginStore;
        return new LoginPresenter2(loginStore2);
    }

    /**
     * Fills a FilePreviewBaseActivity in two passes: first the fields handled by
     * BaseMembersInjector, then those handled by BaseActivityMembersInjector. A null from any
     * accessor throws partway through, and the fields set before that point stay set on the
     * instance.
     */
    private FilePreviewBaseActivity injectFilePreviewBase(FilePreviewBaseActivity instance) {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(instance, dataEventBus);
        EventBusHelper uiEventBus = userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
        LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
        // Comes from the memoized provider, so the activity and any FilePreviewView injected by
        // this component get the same overlay.
        BaseMembersInjector.injectCommonView(instance, dialogHelperProvider.get());
        Tracker tracker = userComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(instance, tracker);
        UserInfo loggedInUser = userComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(instance, loggedInUser);
        BaseMembersInjector.injectCommonHelper(instance, baseHelperProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, commonHelper.get());
        ClearNotificationInteractor clearNotificationInteractor = userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
        ActionTracker actionTracker = userComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(instance, actionTracker);
        // The TrackingV3Tracker is memoized. The WhatsApp tracking session is built from the same
        // provider, so both see one tracker.
        BaseMembersInjector.injectTrackingV3(instance, trackingSessionProvider.get());
        LoginStore loginStore = userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(instance, loginStore);
        // A new controller is built and member-injected for each activity injection, so two
        // activities never share one.
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
        ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
        ActivityCounter activityCounter = userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
        BaseActivityMembersInjector.injectCommonHelper(instance, baseHelperProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStoreHelper());
        // A new TrackLogHelper per injection, each wrapping the login store as it is at this call.
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
        return instance;
    }

    /**
     * Wraps each provider in DoubleCheck.lazy, so each dependency is resolved on first use instead
     * of at injection time, then cached inside that Lazy. None of these five providers is memoized
     * in initialize, so each controller gets its own cache for each dependency.
     */
    private WhatsappLoginReceiveController injectWhatsappLoginReceiveController(
        WhatsappLoginReceiveController instance) {
        WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(authInteractorProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(marketingTrackingSessionProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(whatsappLoginTrackingSessionProvider));
        return instance;
    }

    /**
     * The presenter is new for each view, down to a fresh FileDownloadInteractor. Scope, action
     * bar, activity and overlay are the memoized objects shared across this component.
     */
    private FilePreviewView injectFilePreviewView(FilePreviewView instance) {
        FilePreviewInjector.injectPresenterScope(instance, userPrefsHelper.get());
        // createFilePreviewPresenter builds the presenter and its download interactor here, at
        // injection time.
        FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
        FilePreviewInjector.injectActionBar(instance, actionBarProvider.get());
        FilePreviewInjector.injectActivity(instance, activityProvider.get());
        FilePreviewInjector.injectLoadingOverlay(instance, dialogHelperProvider.get());
        return instance;
    }

    /**
     * Injects an ActionBarView2. The UI event bus is looked up twice: once here and once more
     * inside createActionBarFeatureHelper, each as a separate accessor call with its own null
     * check.
     */
    private ActionBarView2 injectSearchViewMembers(ActionBarView2 instance) {
        EventBusHelper uiEventBus = userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        SearchViewMembersInjector.injectEventBusHelper(instance, uiEventBus);
        SearchViewMembersInjector.injectPresenterScope(instance, userPrefsHelper.get());
        // A new ActionBarPresenter per view, built on the UI event bus.
        SearchViewMembersInjector.injectSearchHelper(instance, createActionBarFeatureHelper());
        SearchViewMembersInjector.injectNavigator(instance, commonHelper.get());
        FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        SearchViewMembersInjector.injectFeatureToggleManager(instance, featureToggleManager);
        return instance;
    }

    /**
     * Makes a fresh presenter on each call and does not keep it. The null check throws before
     * construction if the bus is missing.
     */
    private ActionBarView2.ActionBarPresenter createActionBarFeatureHelper() {
        EventBusHelper uiEventBus = userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        EventBusHelper eventBusHelper = uiEventBus;
        return new ActionBarView2.ActionBarPresenter(eventBusHelper);
    }

    /**
     * Assembles a ShopAssistantConfig from the data event bus, the logged-in user, a new
     * product-count interactor and a new order-notification interactor. The bus and user are
     * checked first; the two interactors are then built in order, so a missing order notification
     * store throws after the product-count interactor already exists.
     */
    private ShopAssistantConfig createShopAssistantPresenter() {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        NetworkEventBus networkEventBus = dataEventBus;
        UserInfo loggedInUser = userComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = loggedInUser;
        // createMessageInteractor also gives the interactor its own new ChatBadgeStore2.
        GetProductCountInteractor countInteractor = createMessageInteractor();
        OrderNotificationInteractor orderNotificationInteractor = createOrderNotificationInteractor();
        return new ShopAssistantConfig(networkEventBus, userInfo, countInteractor,
                orderNotificationInteractor);
    }

    /**
     * The memoized ShadowLayout is passed in, so every tab view injected by this component gets
     * the same object.
     */
    private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
        MaterialTabViewMembersInjector.injectShadowHelper(instance, viewHelper.get());
        return instance;
    }

    /**
     * Builds a new TrackLogHelper around the login store on every call. The two activity injectors
     * are its only callers.
     */
    private TrackLogHelper createTrackLogPresenter() {
        LoginStore loginStore = userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        LoginStore loginStore2 = loginStore;
        return new TrackLogHelper(loginStore2);
    }

    /**
     * Runs the same steps, in the same order, as injectFilePreviewBase. Both activity types go
     * through the same base injectors, so a dependency added to those bases has to be supplied in
     * both methods.
     */
    private ShopAssistantActivity injectShopAssistantActivity(ShopAssistantActivity instance) {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        // The data event bus is fetched from userComponent directly. The memoized providers are
        // used only for objects created per activity.
        BaseMembersInjector.injectAppUtil(instance, dataEventBus);
        EventBusHelper uiEventBus = userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
        LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManager);
        BaseMembersInjector.injectCommonView(instance, dialogHelperProvider.get());
        Tracker tracker = userComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(instance, tracker);
        UserInfo loggedInUser = userComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(instance, loggedInUser);
        BaseMembersInjector.injectCommonHelper(instance, baseHelperProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, commonHelper.get());
        ClearNotificationInteractor clearNotificationInteractor = userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
        ActionTracker actionTracker = userComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(instance, actionTracker);
        BaseMembersInjector.injectTrackingV3(instance, trackingSessionProvider.get());
        LoginStore loginStore = userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(instance, loginStore);
        // As in the file preview path, each ShopAssistantActivity gets its own
        // WhatsappLoginReceiveController.
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
        ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
        ActivityCounter activityCounter = userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
        BaseActivityMembersInjector.injectCommonHelper(instance, baseHelperProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStoreHelper());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
        return instance;
    }

    /**
     * Only the logged-in user is injected. A null user throws a NullPointerException before the
     * row is touched.
     */
    private OptionRow injectOptionRowMembers(OptionRow instance) {
        UserInfo loggedInUser = userComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        OptionRowMembersInjector.injectUserInfo(instance, loggedInUser);
        return instance;
    }

    /**
     * Pairs the data event bus with the user-wide OkHttpClient. A new interactor is made per call,
     * so each FilePreviewPresenter has its own.
     */
    private FileDownloadInteractor createFileDownloadInteractor() {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        NetworkEventBus networkEventBus = dataEventBus;
        OkHttpClient okHttpClient = userComponent.okHttpClient();
        Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
        OkHttpClient okHttpClient2 = okHttpClient;
        return new FileDownloadInteractor(networkEventBus, okHttpClient2);
    }

    /**
     * Each presenter owns the interactor created for it here.
     */
    private FilePreviewPresenter createFilePreviewPresenter() {
        return new FilePreviewPresenter(createFileDownloadInteractor());
    }

    /**
     * The item view needs only the UI event bus, fetched and checked on each injection.
     */
    private ShopAssistantItemView injectShopAssistantDialog(ShopAssistantItemView instance) {
        EventBusHelper uiEventBus = userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        ItemViewMembersInjector.injectEventBus(instance, uiEventBus);
        return instance;
    }

    /**
     * Two steps in order: the factory constructs the controller with the feature toggle manager,
     * then the lazy members are injected. Any code run by the constructor cannot yet see those
     * injected fields.
     */
    private WhatsappLoginReceiveController createWhatsappLoginReceiveController() {
        FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        WhatsappLoginReceiveController whatsappLoginReceiveController = WhatsappLoginReceiveControllerFactory.create(featureToggleManager);
        injectWhatsappLoginReceiveController(whatsappLoginReceiveController);
        return whatsappLoginReceiveController;
    }

    /**
     * Creates the interactor through its factory from the data event bus and the order
     * notification store, checking both for null first.
     */
    private OrderNotificationInteractor createOrderNotificationInteractor() {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        NetworkEventBus networkEventBus = dataEventBus;
        OrderNotiStore orderNotiStore = userComponent.orderNotiStore();
        Preconditions.checkNotNull(orderNotiStore, "Cannot return null from a non-@Nullable component method");
        return OrderNotificationInteractorFactory.create(networkEventBus, orderNotiStore);
    }

    /**
     * Assignment order matters, because each factory receives the current value of a provider
     * field. A provider referenced before its own line has run would be passed as null. For
     * example, baseHelperProvider needs dataEventBusProvider, trackingSessionProvider needs
     * settingConfigStoreProvider, and shopeeInAppUpdateProvider needs inAppUpdateProvider.
     */
    private void initialize(ActivityModule activityModuleParam, UserComponent userComponentParam) {
        // DoubleCheck.provider creates the value on the first get and returns that same object
        // afterwards, even across threads. Each value is therefore one per component instance.
        this.activityProvider = DoubleCheck.provider(
            ActivityFactory.create(activityModuleParam));
        // Not memoized. Each get asks the user component again and checks the result for null.
        this.dataEventBusProvider = new DataEventBusProvider(userComponentParam);
        this.dialogHelperProvider = DoubleCheck.provider(
            CommonUiFactory.create(activityModuleParam));
        this.commonHelper = DoubleCheck.provider(UtilFactory.create(activityModuleParam));
        // Uses dataEventBusProvider, assigned above, so this line must stay below it.
        this.baseHelperProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModuleParam, dataEventBusProvider));
        this.userPrefsHelper = DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
        this.actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
        this.viewHelper = DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
        // Must be assigned before the tracking factory on the next line, which captures it.
        this.settingConfigStoreProvider=  new SettingConfigStoreProvider(userComponentParam);
        this.trackingSessionProvider = DoubleCheck.provider(TrackingV3Factory.create(activityModuleParam,
                settingConfigStoreProvider));
        this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponentParam);
        this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponentParam);
        // Takes three providers assigned above and is left unmemoized. Caching for the controller
        // comes from DoubleCheck.lazy in injectWhatsappLoginReceiveController.
        this.authInteractorProvider = AuthInteractorFactory.create(dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);
        this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponentParam);
        this.loginStoreProvider = new LoginStoreProvider(userComponentParam);
        this.userLoginStoreProvider = new UserLoginStoreProvider(userComponentParam);
        // Depends on trackingSessionProvider, so it has to follow that assignment.
        this.whatsappLoginTrackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(
                trackingSessionProvider);
        this.permissionStoreProvider = new PermissionStoreProvider(userComponentParam);
        // Memoized, so getPermissionsHandler returns one PermissionService for the lifetime of
        // this component. Its factory captures loginStoreProvider and permissionStoreProvider,
        // both assigned above.
        this.permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(activityModuleParam, loginStoreProvider,
                permissionStoreProvider));
        this.activityTrackerProvider = new ActivityTrackerProvider(userComponentParam);
        this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponentParam);
        // Built from activityProvider, inAppUpdateStoreProvider and activityTrackerProvider, which
        // must all be assigned before this line.
        this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModuleParam, activityProvider,
                inAppUpdateStoreProvider, activityTrackerProvider));
        // Placed last because it wraps inAppUpdateProvider. Its first get also triggers creation
        // of that provider's value.
        this.shopeeInAppUpdateProvider = DoubleCheck.provider(
                InAppUpdateProviderFactory.create(activityModuleParam, inAppUpdateProvider, inAppUpdateStoreProvider));
    }

    /**
     * Injects only the memoized Navigator into the popup view.
     */
    private ScamPopupView injectScamProductActivity(ScamPopupView instance) {
        ScamPopupMembersInjector.injectHelper(instance, commonHelper.get());
        return instance;
    }

    /**
     * Every ShopAssistantBaseView gets a new ShopAssistantConfig from
     * createShopAssistantPresenter. Its event bus, user and setting store are fetched and
     * null-checked on each call.
     */
    private ShopAssistantBaseView injectShopAssistantPage(
            ShopAssistantBaseView instance) {
        EventBusHelper eventBusHelper = userComponent.uiEventBus();
        Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable component method");
        ShopAssistantViewMembersInjector.injectEventBus(instance, eventBusHelper);
        ShopAssistantViewMembersInjector.injectTracker(instance, createShopAssistantPresenter());
        ShopAssistantViewMembersInjector.injectShopSettings(instance, userPrefsHelper.get());
        ShopAssistantViewMembersInjector.injectLanguageHelper(instance, commonHelper.get());
        UserInfo loggedInUser = userComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        ShopAssistantViewMembersInjector.injectUserInfo(instance, loggedInUser);
        // Read straight from userComponent rather than through settingConfigStoreProvider. Both
        // paths end at the same accessor and the same null check.
        SettingConfigStore settingConfigStore = userComponent.settingConfigStore();
        Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
        ShopAssistantViewMembersInjector.injectConfigStore(instance, settingConfigStore);
        return instance;
    }

    /**
     * Builds the product-count interactor on the data event bus with a brand-new ChatBadgeStore2.
     * That store is not shared with any other object made here.
     */
    private GetProductCountInteractor createMessageInteractor() {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        NetworkEventBus networkEventBus = dataEventBus;
        return GetProductCountInteractorFactory.create(networkEventBus, new ChatBadgeStore2());
    }

    /**
     * Passes the memoized Navigator as the avatar's image loader helper.
     */
    private AvatarView injectAvatarView(AvatarView instance) {
        AvatarViewMembersInjector.injectImageLoaderHelper(instance, commonHelper.get());
        return instance;
    }

    @Override
    public void injectActionBarView(ActionBarView2 actionbarView) {
        injectSearchViewMembers(actionbarView);
    }

    @Override
    public void inject10(AvatarView avatarView) {
        injectAvatarView(avatarView);
    }


    /**
     * The action handler set on the item view is the memoized Navigator returned by getAppUtil.
     */
    @Override
    public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
      com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
    }
    /**
     * Returns the cached Navigator, the same object injected as language util, search navigator,
     * popup helper and image loader helper.
     */
    @Override
    public Navigator getAppUtil() {
        return commonHelper.get();
    }

    @Override
    public void injectActivity(ShopAssistantActivity shopAssistantActivity) {
        injectShopAssistantActivity(shopAssistantActivity);
    }

    @Override
    public void inject8(ScamPopupView scamPopupView) {
        injectScamProductActivity(scamPopupView);
    }

    /**
     * The first call builds the whole in-app update chain through the memoized providers. Later
     * calls return that same provider.
     */
    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        return shopeeInAppUpdateProvider.get();
    }

    @Override
    public void showFilePreviewer(FilePreviewView view) {
        injectFilePreviewView(view);
    }

    @Override
    public void inject9(MaterialTabView view) {
        injectMaterialTabView(view);
    }

    @Override
    public void injectView(ShopAssistantBaseView view) {
        injectShopAssistantPage(view);
    }

    @Override
    public void injectOptionRow(OptionRow optionRowView) {
        injectOptionRowMembers(optionRowView);
    }

    /**
     * Memoized, so repeated calls share one permission service and the state it holds.
     */
    @Override
    public PermissionService getPermissionsHandler() {
        return permissionsProvider.get();
    }

    /**
     * Delegates to the same base-activity sequence that ShopAssistantActivity uses.
     */
    @Override
    public void showFilePreviewPage(FilePreviewBaseActivity view) {
        injectFilePreviewBase(view);
    }

    @Override
    public void inject(ShopAssistantItemView view) {
        injectShopAssistantDialog(view);
    }

    /**
     * Collects the two required inputs. Setters reject null at once with a NullPointerException,
     * while a missing input is reported only when build runs.
     */
    public static final class ShopAssistantComponentBuilder {
        private ActivityModule activityModule;

        private UserComponent userComponent;

        private ShopAssistantComponentBuilder() {
        }

        /**
         * Calling this again replaces the earlier module. Only the last value set is used by
         * build.
         */
        public ShopAssistantComponentBuilder module(ActivityModule module){
            this.activityModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * checkBuilderRequirement throws an IllegalStateException naming the missing class when
         * either input was never set. The module is checked first.
         */
        public ShopAssistantComponent build() {
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
            return new ShopAssistantComponentImpl(activityModule, userComponent);
        }

        /**
         * Same rules as module: null is rejected at once, and the last value set wins.
         */
        public ShopAssistantComponentBuilder userComponent(UserComponent userComponent) {
            this.userComponent = Preconditions.checkNotNull(userComponent);
            return this;
        }
    }

    /**
     * Adapts one user component accessor to Provider, so factories that expect a Provider can use
     * it. Each get repeats the lookup and null check without caching, and the same holds for the
     * sibling adapter classes below.
     */
    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
        private final UserComponent userComponent;

        ActivityTrackerProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        /**
         * A null from the accessor throws a NullPointerException here, at the time of use, rather
         * than when the component is built.
         */
        @Override
        public ActivityTracker get() {
            ActivityTracker activityTracker = userComponent.activityTracker();
            Preconditions.checkNotNull(activityTracker, "Cannot return null from a non-@Nullable component method");
            return activityTracker;
        }
    }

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
     * Used only for the permissions factory. Other paths call userComponent.loginStore directly.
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
     * Supplies the ScreenTracker that the WhatsApp controller receives as its tracker factory,
     * wrapped lazily.
     */
    private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
        private final UserComponent userComponent;

        MarketingTrackingSessionProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ScreenTracker get() {
            ScreenTracker marketingTrackingSession = userComponent.marketingTrackingSession();
            Preconditions.checkNotNull(marketingTrackingSession, "Cannot return null from a non-@Nullable component method");
            return marketingTrackingSession;
        }
    }

    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
        private final UserComponent userComponent;

        PermissionStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionRequestStore get() {
            PermissionRequestStore permissionStore = userComponent.permissionStore();
            Preconditions.checkNotNull(permissionStore, "Cannot return null from a non-@Nullable component method");
            return permissionStore;
        }
    }

    /**
     * Shared by the common controller factory and the auth interactor factory. Neither caches its
     * result here.
     */
    private static class DataEventBusProvider implements Provider<NetworkEventBus> {
        private final UserComponent userComponent;

        DataEventBusProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public NetworkEventBus get() {
            NetworkEventBus dataEventBus = userComponent.dataEventBus();
            Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
            return dataEventBus;
        }
    }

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

    private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
        private final UserComponent userComponent;

        WhatsappAuthApiProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public WhatsappUrlApi get() {
            WhatsappUrlApi whatsappAuthApi = userComponent.whatsappAuthApi();
            Preconditions.checkNotNull(whatsappAuthApi, "Cannot return null from a non-@Nullable component method");
            return whatsappAuthApi;
        }
    }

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
     * Captured by the tracking factory during initialize. Through the lazy wrapper, it also
     * supplies the controller's setting config store.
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
}
