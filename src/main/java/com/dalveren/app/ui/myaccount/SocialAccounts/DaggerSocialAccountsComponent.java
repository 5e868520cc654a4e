/*
 * Wires up the objects behind the social accounts screen, the social accounts and file preview
 * activities, and several shared views, from two inputs: an ActivityModule and a parent
 * UserComponent. The Builder checks that both inputs are present. The constructor stores the
 * UserComponent, and initialize builds a graph of providers that the public inject and get methods
 * then draw from. Providers wrapped with Dagger's DoubleCheck.provider hand out one instance for
 * the life of this component, so every view injected through it shares those objects. The private
 * create methods build fresh presenters and interactors on each call. Every object taken from the
 * UserComponent is null-checked, and a null stops injection with a NullPointerException.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.addon.youtubeaccount.AbstractYoutubeAccount;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.ActionBarFactory;
import com.dalveren.app.activity.ActivityFactory;
import com.dalveren.app.activity.ApiServiceFactory;
import com.dalveren.app.activity.CommonControllerFactory;
import com.dalveren.app.activity.CommonUiFactory;
import com.dalveren.app.activity.CommonUiHelperFactory;
import com.dalveren.app.activity.InAppUpdateFactory;
import com.dalveren.app.activity.InAppUpdateProviderFactory;
import com.dalveren.app.activity.PermissionsFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.activity.UtilFactory;
import com.dalveren.app.activity.UtilServiceFactory;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.AccountInteractor;
import com.dalveren.app.domain.interactor.ActivityInteractor;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.GetIntegrationLinkListInteractor;
import com.dalveren.app.domain.interactor.LoginInteractor;
import com.dalveren.app.domain.interactor.SocialAccountsInteractorFactory;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.manager.SocialAccountsManager;
import com.dalveren.app.network.http.api.IntegrationApi;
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
import com.dalveren.app.ui.setting.account.InstagramInfoInteractor;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.friends.FriendsModule;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.twitter.TwitterClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Instances come only from builder(), because the constructor is private. No field is reassigned
 * after initialize, so one component serves exactly one ActivityModule and one UserComponent for
 * its whole life.
 */
public final class DaggerSocialAccountsComponent implements SocialAccountsComponent2 {
    /**
     * One Navigator per component. The social accounts view, avatar, scam popup, action bar and
     * both base activities (as their language util) receive this same object, and getAppUtil
     * returns it too.
     */
    private javax.inject.Provider<Navigator> uiHelperProvider;

    /**
     * One PresenterScope per component, shared by the social accounts view, the file preview view
     * and the action bar.
     */
    private javax.inject.Provider<PresenterScope> toastHelperProvider;

    /**
     * One ShadowLayout per component, handed only to MaterialTabView.
     */
    private javax.inject.Provider<ShadowLayout> tabBinderProvider;

    /**
     * Fields filled with a nested ...Provider(userComponentParam) do no caching here. Each get()
     * asks the UserComponent again, so the lifetime of what they return is decided by the
     * UserComponent, not by this class.
     */
    private javax.inject.Provider<LoginStore> loginStoreFactory;

    private javax.inject.Provider<PermissionRequestStore> permissionStoreFactory;

    /**
     * Built once, on first get(), from the ActivityModule together with the login store and
     * permission request store providers. getPermissionsHandler returns it.
     */
    private javax.inject.Provider<PermissionService> permissionsAddonProvider;

    /**
     * One Activity instance from the ActivityModule, shared by the social accounts view and the
     * file preview view.
     */
    private javax.inject.Provider<Activity> activityProvider;

    private javax.inject.Provider<InAppUpdateStore> inAppUpdateStoreProvider;

    private javax.inject.Provider<ActivityTracker> activityTrackerProvider;

    /**
     * One ShopeeInAppUpdate per component. The ShopeeInAppUpdateProvider below is built from this
     * same instance and the same store provider.
     */
    private javax.inject.Provider<ShopeeInAppUpdate> inAppUpdateProvider;

    private javax.inject.Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderProvider;

    private javax.inject.Provider<ActionBarController> actionBarBinderProvider;

    /**
     * One LoadingOverlay per component. It becomes the social accounts view's progress, the file
     * preview view's helper and the common view of both base activities, so showing it from one
     * place affects the same object.
     */
    private javax.inject.Provider<LoadingOverlay> actionBarViewProvider;

    private javax.inject.Provider<NetworkEventBus> dataEventBusFactory;

    /**
     * One CommonHelper per component. Base activities receive it twice, as the base common helper
     * and as the activity common controller, and both fields point to the same object.
     */
    private javax.inject.Provider<CommonHelper> commonBinderProvider;

    private javax.inject.Provider<SettingConfigStore> settingConfigStoreProvider;

    /**
     * One TrackingV3Tracker per component. It is injected into both base activities and also feeds
     * whatsappTrackingSessionProvider.
     */
    private javax.inject.Provider<TrackingV3Tracker> trackingV3Provider;

    private javax.inject.Provider<WhatsappUrlApi> whatsappAuthApiProvider;

    private javax.inject.Provider<WhatsappAuthStore> whatsappAuthStoreFactory;

    /**
     * Not wrapped in DoubleCheck, so this class keeps no single instance. The WhatsApp controller
     * receives it through DoubleCheck.lazy, which fetches on first use and then keeps that result
     * for that Lazy only.
     */
    private javax.inject.Provider<CheckWhatsappUrlInteractor> authInteractorProvider;

    private javax.inject.Provider<ScreenTracker> marketingTrackingProvider;

    private javax.inject.Provider<UserLoginStore> userLoginStoreProvider;

    /**
     * Also left unwrapped. Each WhatsApp controller pins its own session through DoubleCheck.lazy.
     */
    private javax.inject.Provider<WhatsappLoginTrackingSession> whatsappTrackingSessionProvider;

    private javax.inject.Provider<Retrofit> retrofitProvider;

    /**
     * One IntegrationApi per component, built from the UserComponent's Retrofit. Each friends
     * interactor reuses it even though the interactor itself is new.
     */
    private javax.inject.Provider<IntegrationApi> userApiProvider;

    /**
     * Parent component that supplies user-level objects. It is final and is set in the constructor
     * before initialize, so every create and inject method can read it.
     */
    private final UserComponent userComponent2;

    /**
     * Returns a new interactor on every call. Its only caller is createFileDownloadPresenter, so
     * each FilePreviewView gets its own interactor over the UserComponent's event bus and
     * OkHttpClient.
     */
    private FileDownloadInteractor createFileDownloadInteractor() {
        NetworkEventBus _networkEventBus = userComponent2.dataEventBus();
        // checkNotNull throws a NullPointerException with this message as soon as the
        // UserComponent returns null, rather than letting the null reach the interactor. The same
        // pattern guards every UserComponent read below.
        Preconditions.checkNotNull(_networkEventBus, "Cannot return null from a non-@Nullable component method");
        OkHttpClient _okHttpClient = userComponent2.okHttpClient();
        Preconditions.checkNotNull(_okHttpClient, "Cannot return null from a non-@Nullable component method");
        FileDownloadInteractor fileDownloadInteractor = new FileDownloadInteractor(_networkEventBus, _okHttpClient);
        return fileDownloadInteractor;
    }

    /**
     * Builds a new GetIntegrationLinkListInteractor per call, but it always passes the
     * component-wide IntegrationApi from userApiProvider. Only createSocialAccountsPresenter uses
     * it.
     */
    private GetIntegrationLinkListInteractor createFriendsInteractor() {
        NetworkEventBus _networkEventBus = userComponent2.dataEventBus();
        Preconditions.checkNotNull(_networkEventBus, "Cannot return null from a non-@Nullable component method");
        IntegrationApi _iIntegrationApi = userApiProvider.get();
        GetIntegrationLinkListInteractor getIntegrationLinkListInteractor = new GetIntegrationLinkListInteractor(_networkEventBus, _iIntegrationApi);
        return getIntegrationLinkListInteractor;
    }

    /**
     * Order matters here. Each create call receives the current value of earlier fields, so a
     * provider must be assigned before any line that passes it along; moving one later would hand
     * a null provider to a factory.
     */
    private void initialize(final ActivityModule builder, final UserComponent userComponentParam) {
        // DoubleCheck.provider makes the first get() call the module factory, and every later
        // get() return that same object.
        this.uiHelperProvider = DoubleCheck.provider(UtilFactory.create(builder));
        this.toastHelperProvider = DoubleCheck.provider(UtilServiceFactory.create(builder));
        this.tabBinderProvider = DoubleCheck.provider(CommonUiHelperFactory.create(builder));
        this.loginStoreFactory = new LoginStoreProvider(userComponentParam);
        this.permissionStoreFactory = new PermissionStoreProvider(userComponentParam);
        // Needs loginStoreFactory and permissionStoreFactory, which are assigned just above.
        this.permissionsAddonProvider = DoubleCheck.provider(PermissionsFactory.create(builder, loginStoreFactory, permissionStoreFactory));
        this.activityProvider = DoubleCheck.provider(ActivityFactory.create(builder));
        this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponentParam);
        this.activityTrackerProvider = new ActivityTrackerProvider(userComponentParam);
        // Takes the activity, in-app update store and activity tracker providers set in the three
        // lines above. The next line in turn takes this provider, so these two must stay in this
        // order.
        this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(builder, activityProvider,inAppUpdateStoreProvider, activityTrackerProvider));
        this.inAppUpdateProviderProvider = DoubleCheck.provider(InAppUpdateProviderFactory.create(builder, inAppUpdateProvider, inAppUpdateStoreProvider));
        this.actionBarBinderProvider = DoubleCheck.provider(ActionBarFactory.create(builder));
        this.actionBarViewProvider = DoubleCheck.provider(CommonUiFactory.create(builder));
        this.dataEventBusFactory = new DataEventBusProvider(userComponentParam);
        // Depends on dataEventBusFactory, which is assigned on the previous line.
        this.commonBinderProvider = DoubleCheck.provider(CommonControllerFactory.create(builder, dataEventBusFactory));
        this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponentParam);
        // Reads settingConfigStoreProvider from the line above. whatsappTrackingSessionProvider,
        // further down, reads this field, so it must be assigned first.
        this.trackingV3Provider = DoubleCheck.provider(TrackingV3Factory.create(builder, settingConfigStoreProvider));
        this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponentParam);
        this.whatsappAuthStoreFactory = new WhatsappAuthStoreProvider(userComponentParam);
        // Combines the event bus, WhatsApp URL API and WhatsApp auth store providers set above
        // into a CheckWhatsappUrlInteractor provider, without component-level caching.
        this.authInteractorProvider =
                AuthInteractorFactory.create(
                        dataEventBusFactory, whatsappAuthApiProvider, whatsappAuthStoreFactory);
        this.marketingTrackingProvider = new MarketingTrackingSessionProvider(userComponentParam);
        this.userLoginStoreProvider = new UserLoginStoreProvider(userComponentParam);
        this.whatsappTrackingSessionProvider =
                WhatsappLoginTrackingSessionFactory.create(trackingV3Provider);
        this.retrofitProvider = new RetrofitProvider(userComponentParam);
        // Placed after retrofitProvider, which it consumes. The IntegrationApi is created on the
        // first get(), which happens inside createFriendsInteractor.
        this.userApiProvider = DoubleCheck.provider(ApiServiceFactory.create(builder, retrofitProvider));
    }

    /**
     * Fills a SocialAccountsView that the caller already created and returns the same instance.
     * Only the presenter is new on each call; scope, progress overlay, activity and navigator are
     * the component-wide objects.
     */
    private SocialAccountsView injectSocialAccountsView(SocialAccountsView instance) {
        SocialAccountsInjector2.injectScope(instance, toastHelperProvider.get());
        // createSocialAccountsPresenter builds about a dozen collaborators. Injecting two views
        // therefore yields two independent presenters and two independent sets of interactors.
        SocialAccountsInjector2.injectPresenter(instance, createSocialAccountsPresenter());
        SocialAccountsInjector2.injectProgress(instance, actionBarViewProvider.get());
        SocialAccountsInjector2.injectActivity(instance, activityProvider.get());

        SocialAccountsInjector2.injectNavigator(instance, uiHelperProvider.get());
        return instance;
    }

    /**
     * The avatar's image loader helper slot receives the shared Navigator.
     */
    private AvatarView injectAvatarView(AvatarView instance) {
        AvatarViewMembersInjector.injectImageLoaderHelper(instance, uiHelperProvider.get());
        return instance;
    }

    /**
     * The logged-in UserInfo is read from the UserComponent at the moment of injection. A row
     * injected before a user is available triggers the null check and a NullPointerException.
     */
    private OptionRow bindOptionRow(OptionRow instance) {
        UserInfo _userInfo = userComponent2.loggedInUser();
        Preconditions.checkNotNull(_userInfo, "Cannot return null from a non-@Nullable component method");
        OptionRowMembersInjector.injectUserInfo(instance, _userInfo);
        return instance;
    }

    /**
     * Goes through SocialAccountsInteractorFactory.create with a brand-new ChatBadgeStore2 on
     * every call, so no two interactors built here share a badge store. The other three inputs
     * come from the UserComponent.
     */
    private AccountInteractor createChatBadgeInteractor() {
        NetworkEventBus _networkEventBus = userComponent2.dataEventBus();
        Preconditions.checkNotNull(_networkEventBus, "Cannot return null from a non-@Nullable component method");
        ChatBadgeStore2 _chatBadgeStore = new ChatBadgeStore2();
        SettingConfigStore _settingConfigStore = userComponent2.settingConfigStore();
        Preconditions.checkNotNull(_settingConfigStore, "Cannot return null from a non-@Nullable component method");
        FriendsModule _friendsModule = userComponent2.friendsModule();
        Preconditions.checkNotNull(_friendsModule, "Cannot return null from a non-@Nullable component method");
        AccountInteractor accountInteractor = SocialAccountsInteractorFactory.create(_networkEventBus, _chatBadgeStore, _settingConfigStore, _friendsModule);
        return accountInteractor;
    }

    /**
     * Each dependency is wrapped in DoubleCheck.lazy, so nothing is fetched from the UserComponent
     * or the factories until the controller calls get(). After that, each Lazy keeps returning the
     * object it fetched first. Because these providers are unscoped here, that Lazy is what fixes
     * one instance per controller.
     */
    private WhatsappLoginReceiveController injectWhatsappLoginController(WhatsappLoginReceiveController instance) {
        WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(authInteractorProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(marketingTrackingProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(whatsappTrackingSessionProvider));
        return instance;
    }

    /**
     * Wraps the UserComponent's LoginStore in a new LoginPresenter2. Base activities receive it as
     * their activity-level common helper.
     */
    private LoginPresenter2 createLoginStoreBinder() {
        LoginStore _loginStore = userComponent2.loginStore();
        Preconditions.checkNotNull(_loginStore, "Cannot return null from a non-@Nullable component method");
        LoginPresenter2 loginStoreBinder = new LoginPresenter2(_loginStore);
        return loginStoreBinder;
    }

    /**
     * Injects in two groups: base-class fields through BaseMembersInjector, then activity fields
     * through BaseActivityMembersInjector. These steps match the start of
     * injectSocialAccountsDetailView2 one for one, so a change to the shared base fields belongs
     * in both methods.
     */
    private FilePreviewBaseActivity injectFilePreviewActivity(FilePreviewBaseActivity instance) {
        NetworkEventBus _networkEventBus = userComponent2.dataEventBus();
        Preconditions.checkNotNull(_networkEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(instance, _networkEventBus);
        EventBusHelper _eventBusHelper = userComponent2.uiEventBus();
        Preconditions.checkNotNull(_eventBusHelper, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(instance, _eventBusHelper);
        LifecycleManager _appLifeCycleManager = userComponent2.appLifeCycleManager();
        Preconditions.checkNotNull(_appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(instance, _appLifeCycleManager);
        BaseMembersInjector.injectCommonView(instance, actionBarViewProvider.get());
        Tracker _tracker = userComponent2.tracker();
        Preconditions.checkNotNull(_tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(instance, _tracker);
        UserInfo _userInfo = userComponent2.loggedInUser();
        Preconditions.checkNotNull(_userInfo, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(instance, _userInfo);
        // commonBinderProvider gives the same CommonHelper here and again for
        // injectCommonController further down.
        BaseMembersInjector.injectCommonHelper(instance, commonBinderProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
        ClearNotificationInteractor _clearNotificationInteractor = userComponent2.clearNotificationInteractor();
        Preconditions.checkNotNull(_clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(instance, _clearNotificationInteractor);
        ActionTracker _actionTracker = userComponent2.actionTracker();
        Preconditions.checkNotNull(_actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(instance, _actionTracker);
        BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
        LoginStore _loginStore = userComponent2.loginStore();
        Preconditions.checkNotNull(_loginStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(instance, _loginStore);
        // Each activity gets its own WhatsApp controller, which is constructed and then
        // member-injected before it arrives here.
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
        ActionRequiredCounter _actionRequiredCounter = userComponent2.actionRequiredCounter();
        Preconditions.checkNotNull(_actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, _actionRequiredCounter);
        ActivityCounter _activityCounter = userComponent2.activityCounter();
        Preconditions.checkNotNull(_activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(instance, _activityCounter);
        ChatBadgeUpdateInteractor _chatBadgeUpdateInteractor = userComponent2.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(_chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(instance, _chatBadgeUpdateInteractor);
        BaseActivityMembersInjector.injectCommonController(instance, commonBinderProvider.get());
        // This injectCommonHelper belongs to BaseActivityMembersInjector and receives a
        // LoginPresenter2. It is a separate slot from the base-class CommonHelper injected
        // earlier.
        BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStoreBinder());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
        return instance;
    }

    /**
     * A fresh presenter over the UI event bus for each ActionBarView2 that is injected.
     */
    private ActionBarView2.ActionBarPresenter createActionBarPresenter() {
        EventBusHelper _eventBusHelper = userComponent2.uiEventBus();
        Preconditions.checkNotNull(_eventBusHelper, "Cannot return null from a non-@Nullable component method");
        ActionBarView2.ActionBarPresenter actionBarPresenter = new ActionBarView2.ActionBarPresenter(_eventBusHelper);
        return actionBarPresenter;
    }

    private ScamPopupView injectScamView(ScamPopupView instance) {
        ScamPopupMembersInjector.injectHelper(instance, uiHelperProvider.get());
        return instance;
    }

    /**
     * The presenter and its download interactor are new per view. The PresenterScope,
     * ActionBarController, Activity and LoadingOverlay are the shared component instances.
     */
    private FilePreviewView injectFilePreviewView(FilePreviewView instance) {
        FilePreviewInjector.injectAppUtils(instance, toastHelperProvider.get());
        FilePreviewInjector.injectPresenter(instance, createFileDownloadPresenter());
        FilePreviewInjector.injectActionBar(instance, actionBarBinderProvider.get());
        FilePreviewInjector.injectActivity(instance, activityProvider.get());
        FilePreviewInjector.injectHelper(instance, actionBarViewProvider.get());
        return instance;
    }

    /**
     * Chains a fresh FileDownloadInteractor into a fresh FilePreviewPresenter, so no download
     * state is shared between preview views through this class.
     */
    private FilePreviewPresenter createFileDownloadPresenter() {
        FilePreviewPresenter filePreviewPresenter = new FilePreviewPresenter(createFileDownloadInteractor());
        return filePreviewPresenter;
    }

    /**
     * New LoginInteractor per call, built only over the network event bus.
     */
    private LoginInteractor createLoginInteractor() {
        NetworkEventBus _networkEventBus = userComponent2.dataEventBus();
        Preconditions.checkNotNull(_networkEventBus, "Cannot return null from a non-@Nullable component method");
        LoginInteractor loginInteractor = new LoginInteractor(_networkEventBus);
        return loginInteractor;
    }

    /**
     * The UI event bus is fetched here and again inside createActionBarPresenter. The view and its
     * presenter hold the same bus only if the UserComponent returns the same object each time.
     */
    private ActionBarView2 injectActionBarView2(ActionBarView2 instance) {
        EventBusHelper _eventBusHelper = userComponent2.uiEventBus();
        Preconditions.checkNotNull(_eventBusHelper, "Cannot return null from a non-@Nullable component method");
        SearchViewMembersInjector.injectEventBusHelper(instance, _eventBusHelper);
        SearchViewMembersInjector.injectPresenterScope(instance, toastHelperProvider.get());
        SearchViewMembersInjector.injectSearchHelper(instance, createActionBarPresenter());
        SearchViewMembersInjector.injectNavigator(instance, uiHelperProvider.get());
        FeatureToggleManager _featureToggleManager = userComponent2.featureToggleManager();
        Preconditions.checkNotNull(_featureToggleManager, "Cannot return null from a non-@Nullable component method");
        SearchViewMembersInjector.injectFeatureToggleManager(instance, _featureToggleManager);
        return instance;
    }

    /**
     * First builds five fresh interactors, then reads six objects from the UserComponent, and
     * creates one SocialAccountsManager. The positional argument list must follow the
     * SocialAccountsPresenter constructor exactly; swapping two arguments of the same type would
     * compile but wire them wrongly.
     */
    private SocialAccountsPresenter createSocialAccountsPresenter() {
        LoginInteractor _loginInteractor = createLoginInteractor();
        AccountInteractor _chatBadgeInteractor = createChatBadgeInteractor();
        ActivityInteractor _activityInteractor = createActivityInteractor();
        // Despite its name, createAccountSettingsPresenter returns an InstagramInfoInteractor,
        // which fills the presenter's fourth argument.
        InstagramInfoInteractor _instagramInfoInteractor = createAccountSettingsPresenter();
        GetIntegrationLinkListInteractor _getIntegrationLinkListInteractor = createFriendsInteractor();
        LifecycleManager _appLifeCycleManager = userComponent2.appLifeCycleManager();
        Preconditions.checkNotNull(_appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
        // Created directly for each presenter rather than taken from the UserComponent, so
        // managers are not shared between presenters.
        SocialAccountsManager _socialAccountsManager = new SocialAccountsManager();
        UserInfo _userInfo = userComponent2.loggedInUser();
        Preconditions.checkNotNull(_userInfo, "Cannot return null from a non-@Nullable component method");
        InstagramClient _instagramClient = userComponent2.instagramClient();
        Preconditions.checkNotNull(_instagramClient, "Cannot return null from a non-@Nullable component method");
        TwitterClient _twitterClient = userComponent2.twitterClient();
        Preconditions.checkNotNull(_twitterClient, "Cannot return null from a non-@Nullable component method");
        AbstractYoutubeAccount _abstractYoutubeAccount = userComponent2.youtubeAccountAddon();
        Preconditions.checkNotNull(_abstractYoutubeAccount, "Cannot return null from a non-@Nullable component method");
        FeatureToggleManager _featureToggleManager = userComponent2.featureToggleManager();
        Preconditions.checkNotNull(_featureToggleManager, "Cannot return null from a non-@Nullable component method");
        SocialAccountsPresenter socialAccountsPresenter = new SocialAccountsPresenter(_loginInteractor, _chatBadgeInteractor, _activityInteractor, _instagramInfoInteractor, _getIntegrationLinkListInteractor, _appLifeCycleManager, _socialAccountsManager, _userInfo, _instagramClient, _twitterClient, _abstractYoutubeAccount, _featureToggleManager);
        return socialAccountsPresenter;
    }

    /**
     * Pairs the network and UI event buses in a new ActivityInteractor per call.
     */
    private ActivityInteractor createActivityInteractor() {
        NetworkEventBus _networkEventBus = userComponent2.dataEventBus();
        Preconditions.checkNotNull(_networkEventBus, "Cannot return null from a non-@Nullable component method");
        EventBusHelper _eventBusHelper = userComponent2.uiEventBus();
        Preconditions.checkNotNull(_eventBusHelper, "Cannot return null from a non-@Nullable component method");
        ActivityInteractor activityInteractor = new ActivityInteractor(_networkEventBus, _eventBusHelper);
        return activityInteractor;
    }

    /**
     * New TrackLogHelper over the LoginStore. Each base activity gets its own as its track logger.
     */
    private TrackLogHelper createTrackLogPresenter() {
        LoginStore _loginStore = userComponent2.loginStore();
        Preconditions.checkNotNull(_loginStore, "Cannot return null from a non-@Nullable component method");
        TrackLogHelper trackLogPresenter = new TrackLogHelper(_loginStore);
        return trackLogPresenter;
    }

    /**
     * The tab view's shadow helper is the component-wide ShadowLayout.
     */
    private MaterialTabView injectMaterialTabView2(MaterialTabView instance) {
        MaterialTabViewMembersInjector.injectShadowHelper(instance, tabBinderProvider.get());
        return instance;
    }

    /**
     * The only way to obtain a component. Both activity(...) and userComponent(...) must be called
     * before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Repeats the base-class and activity-level steps of injectFilePreviewActivity, then adds the
     * Instagram, Twitter and YouTube objects through SocialAccountsInjector. The presenter asks
     * the UserComponent for the same three, so the activity and the presenter share them only if
     * the UserComponent returns the same instances.
     */
    private SocialAccountsBaseActivity injectSocialAccountsDetailView2(SocialAccountsBaseActivity instance) {
        NetworkEventBus _networkEventBus = userComponent2.dataEventBus();
        Preconditions.checkNotNull(_networkEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(instance, _networkEventBus);
        EventBusHelper _eventBusHelper = userComponent2.uiEventBus();
        Preconditions.checkNotNull(_eventBusHelper, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(instance, _eventBusHelper);
        LifecycleManager _appLifeCycleManager = userComponent2.appLifeCycleManager();
        Preconditions.checkNotNull(_appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(instance, _appLifeCycleManager);
        BaseMembersInjector.injectCommonView(instance, actionBarViewProvider.get());
        Tracker _tracker = userComponent2.tracker();
        Preconditions.checkNotNull(_tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(instance, _tracker);
        UserInfo _userInfo = userComponent2.loggedInUser();
        Preconditions.checkNotNull(_userInfo, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(instance, _userInfo);
        BaseMembersInjector.injectCommonHelper(instance, commonBinderProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
        ClearNotificationInteractor _clearNotificationInteractor = userComponent2.clearNotificationInteractor();
        Preconditions.checkNotNull(_clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(instance, _clearNotificationInteractor);
        ActionTracker _actionTracker = userComponent2.actionTracker();
        Preconditions.checkNotNull(_actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(instance, _actionTracker);
        BaseMembersInjector.injectTrackingV3(instance, trackingV3Provider.get());
        LoginStore _loginStore = userComponent2.loginStore();
        Preconditions.checkNotNull(_loginStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(instance, _loginStore);
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
        ActionRequiredCounter _actionRequiredCounter = userComponent2.actionRequiredCounter();
        Preconditions.checkNotNull(_actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, _actionRequiredCounter);
        ActivityCounter _activityCounter = userComponent2.activityCounter();
        Preconditions.checkNotNull(_activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(instance, _activityCounter);
        ChatBadgeUpdateInteractor _chatBadgeUpdateInteractor = userComponent2.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(_chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(instance, _chatBadgeUpdateInteractor);
        BaseActivityMembersInjector.injectCommonController(instance, commonBinderProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStoreBinder());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
        // These three reads run after all base injection, so a null here is raised only after the
        // earlier fields are already set on the activity.
        InstagramClient _instagramClient = userComponent2.instagramClient();
        Preconditions.checkNotNull(_instagramClient, "Cannot return null from a non-@Nullable component method");
        SocialAccountsInjector.injectInstagramClient(instance, _instagramClient);
        TwitterClient _twitterClient = userComponent2.twitterClient();
        Preconditions.checkNotNull(_twitterClient, "Cannot return null from a non-@Nullable component method");
        SocialAccountsInjector.injectTwitterClient(instance, _twitterClient);
        AbstractYoutubeAccount _abstractYoutubeAccount = userComponent2.youtubeAccountAddon();
        Preconditions.checkNotNull(_abstractYoutubeAccount, "Cannot return null from a non-@Nullable component method");
        SocialAccountsInjector.injectYoutubeAccountAddon(instance, _abstractYoutubeAccount);
        return instance;
    }

    /**
     * New InstagramInfoInteractor per call over the network event bus. Its only caller is
     * createSocialAccountsPresenter.
     */
    private InstagramInfoInteractor createAccountSettingsPresenter() {
        NetworkEventBus _networkEventBus = userComponent2.dataEventBus();
        Preconditions.checkNotNull(_networkEventBus, "Cannot return null from a non-@Nullable component method");
        InstagramInfoInteractor accountSettingsPresenter = new InstagramInfoInteractor(_networkEventBus);
        return accountSettingsPresenter;
    }

    /**
     * Works in two phases: the factory constructs the controller from the FeatureToggleManager,
     * then injectWhatsappLoginController sets its lazy fields. The object is returned only after
     * both phases, so callers never receive a half-filled controller.
     */
    private WhatsappLoginReceiveController createWhatsappLoginController() {
        FeatureToggleManager _featureToggleManager = userComponent2.featureToggleManager();
        Preconditions.checkNotNull(_featureToggleManager, "Cannot return null from a non-@Nullable component method");
        WhatsappLoginReceiveController whatsappLoginController = WhatsappLoginReceiveControllerFactory.create(_featureToggleManager);
        injectWhatsappLoginController(whatsappLoginController);
        return whatsappLoginController;
    }

    @Override
    public void injectActionBarView(ActionBarView2 viewInstance) {
        injectActionBarView2(viewInstance);
    }

    @Override
    public void inject10(AvatarView viewInstance) {
        injectAvatarView(viewInstance);
    }

    /** Injects an activity row of the home page (the host's name for it): its action handler is the Navigator. */
    @Override
    public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
        // getAppUtil returns the component-wide Navigator, so every activity row shares it.
        com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
    }

    @Override
    public Navigator getAppUtil() {
        // Builds the Navigator from the ActivityModule on the first call and returns that same
        // object afterwards.
        return uiHelperProvider.get();
    }

    @Override
    public void inject8(ScamPopupView viewInstance) {
        injectScamView(viewInstance);
    }

    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        // The first call builds the update provider, which builds the shared ShopeeInAppUpdate.
        // Later calls return the same provider.
        return inAppUpdateProviderProvider.get();
    }

    @Override
    public void showFilePreviewer(FilePreviewView view) {
        injectFilePreviewView(view);
    }

    @Override
    public void inject9(MaterialTabView viewInstance) {
        injectMaterialTabView2(viewInstance);
    }

    @Override
    public void injectOptionRow(OptionRow row) {
        // Delegates to bindOptionRow, which fails if the UserComponent has no logged-in user to
        // return.
        bindOptionRow(row);
    }

    @Override
    public void injectActivity(SocialAccountsBaseActivity activity) {
        // Gives a SocialAccountsBaseActivity every base field plus the three social client
        // objects.
        injectSocialAccountsDetailView2(activity);
    }

    @Override
    public void injectView(SocialAccountsView view) {
        // Each call builds a new SocialAccountsPresenter for the given view.
        injectSocialAccountsView(view);
    }

    @Override
    public PermissionService getPermissionsHandler() {
        // The first call builds the PermissionService from the ActivityModule and the two store
        // providers. Every later call returns the same object.
        return permissionsAddonProvider.get();
    }

    @Override
    public void showFilePreviewPage(FilePreviewBaseActivity activity) {
        // Injects a file preview activity with base fields only, without the social clients.
        injectFilePreviewActivity(activity);
    }

    /**
     * The field is assigned before initialize runs. initialize itself uses its parameter, but
     * every create and inject method reads this field.
     */
    private DaggerSocialAccountsComponent(ActivityModule activityModule, UserComponent userComponent2) {
        this.userComponent2 = userComponent2;
        initialize(activityModule, userComponent2);
    }

    /**
     * Each get() calls loginStore() on the UserComponent and null-checks the result. Nothing is
     * stored, so the store's lifetime is whatever the UserComponent gives. The nested providers
     * below follow the same pattern with other accessors.
     */
    private static class LoginStoreProvider implements javax.inject.Provider<LoginStore> {
        private final UserComponent component;

        LoginStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public LoginStore get() {
            LoginStore provided = component.loginStore();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
        }
    }

    /**
     * Read only by the PermissionsFactory behind permissionsAddonProvider.
     */
    private static class PermissionStoreProvider implements javax.inject.Provider<PermissionRequestStore> {
        private final UserComponent component;

        PermissionStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public PermissionRequestStore get() {
            PermissionRequestStore provided = component.permissionStore();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
        }
    }

    /**
     * Read only by InAppUpdateFactory.
     */
    private static class ActivityTrackerProvider implements javax.inject.Provider<ActivityTracker> {
        private final UserComponent component;

        ActivityTrackerProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public ActivityTracker get() {
            ActivityTracker provided = component.activityTracker();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
        }
    }

    /**
     * Shared by both InAppUpdateFactory and InAppUpdateProviderFactory.
     */
    private static class InAppUpdateStoreProvider implements javax.inject.Provider<InAppUpdateStore> {
        private final UserComponent component;

        InAppUpdateStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public InAppUpdateStore get() {
            InAppUpdateStore provided = component.inAppUpdateStore();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
        }
    }

    /**
     * Feeds CommonControllerFactory and AuthInteractorFactory. The create and inject methods in
     * this class call dataEventBus() on the field directly instead.
     */
    private static class DataEventBusProvider implements javax.inject.Provider<NetworkEventBus> {
        private final UserComponent component;

        DataEventBusProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public NetworkEventBus get() {
            NetworkEventBus provided = component.dataEventBus();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
        }
    }

    /**
     * Feeds TrackingV3Factory, and is also handed lazily to each WhatsApp controller.
     */
    private static class SettingConfigStoreProvider implements javax.inject.Provider<SettingConfigStore> {
        private final UserComponent component;

        SettingConfigStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public SettingConfigStore get() {
            SettingConfigStore provided = component.settingConfigStore();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
        }
    }

    /**
     * Passed only to AuthInteractorFactory.
     */
    private static class WhatsappAuthApiProvider implements javax.inject.Provider<WhatsappUrlApi> {
        private final UserComponent component;

        WhatsappAuthApiProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public WhatsappUrlApi get() {
            WhatsappUrlApi provided = component.whatsappAuthApi();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
        }
    }

    /**
     * Passed only to AuthInteractorFactory, alongside the URL API.
     */
    private static class WhatsappAuthStoreProvider implements javax.inject.Provider<WhatsappAuthStore> {
        private final UserComponent component;

        WhatsappAuthStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public WhatsappAuthStore get() {
            WhatsappAuthStore provided = component.whatsappAuthStore();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
        }
    }

    /**
     * Reads marketingTrackingSession() and supplies it as the WhatsApp controller's tracker
     * factory, through a Lazy.
     */
    private static class MarketingTrackingSessionProvider implements javax.inject.Provider<ScreenTracker> {
        private final UserComponent component;

        MarketingTrackingSessionProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public ScreenTracker get() {
            ScreenTracker provided = component.marketingTrackingSession();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
        }
    }

    /**
     * Reaches the WhatsApp controller only through DoubleCheck.lazy.
     */
    private static class UserLoginStoreProvider implements javax.inject.Provider<UserLoginStore> {
        private final UserComponent component;

        UserLoginStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public UserLoginStore get() {
            UserLoginStore provided = component.userLoginStore();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
        }
    }

    /**
     * Consumed only by ApiServiceFactory, inside the DoubleCheck wrapper that holds the single
     * IntegrationApi.
     */
    private static class RetrofitProvider implements javax.inject.Provider<Retrofit> {
        private final UserComponent component;

        RetrofitProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public Retrofit get() {
            Retrofit provided = component.retrofit();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
        }
    }

    /**
     * Setters reject null immediately with a NullPointerException, and may be called in any order.
     * Calling one twice keeps the last value.
     */
    public static final class Builder {
        private ActivityModule activity;

        private UserComponent userComponent;

        private Builder() {
        }

        public Builder activity(ActivityModule activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        public SocialAccountsComponent2 build() {
            // checkBuilderRequirement throws an IllegalStateException naming the class of any
            // input that was never set. Each successful build() creates a new component with its
            // own set of single instances.
            Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
            Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
            return new DaggerSocialAccountsComponent(activity, userComponent);
        }

        public Builder userComponent(UserComponent userComponent) {
            this.userComponent = Preconditions.checkNotNull(userComponent);
            return this;
        }
    }
}
