/*
 * Builds and injects the object graph for the shop-setting and auto-reply setting screens as a
 * Dagger component with two sources: an ActivityModule, whose factories are wrapped in DoubleCheck
 * during initialize, and a parent UserComponent, read either through small Provider adapters or
 * directly with a null check at each use. A caller gets a Builder from builder(), sets both the
 * module and the user component, then calls build. The constructor runs initialize once, so every
 * provider field is assigned before any inject or getter method can run. Each inject method fills
 * a given view or activity through its MembersInjector helpers and builds presenters, interactors
 * and the login receive controller fresh per call. Activity-level objects such as the Navigator,
 * loading overlay and action bar are shared by all injections made through the same component
 * instance. A user-level dependency that comes back null makes the call that fetches it throw
 * NullPointerException with the shared message.
 */
package com.dalveren.app.ui.shopassistant.shopSetting;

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
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.AccountInteractor;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.SocialAccountsInteractorFactory;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.manager.LoginSessionManager;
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
import com.dalveren.friends.FriendsModule;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The ShopSettingComponent methods below split into inject methods, which fill fields on an object
 * the caller already created, and getters, which hand out the component's cached activity-level
 * instances.
 */
public final class ActivityShopSettingComponent implements ShopSettingComponent {
    /**
     * Fields fed by ActivityModule factories hold DoubleCheck wrappers, so their first get builds
     * the object and later gets return that same object. Fields fed by the UserComponent adapter
     * classes below add no caching and ask UserComponent again on each get.
     */
    private Provider<Navigator> navigatorProvider;
    private Provider<PresenterScope> presenterScopeProvider;
    private Provider<ShadowLayout> materialTabProvider;
    private Provider<LoginStore> loginStoreProvider;
    private Provider<PermissionRequestStore> permissionStoreProvider;
    private Provider<PermissionService> permissionsProvider;
    private Provider<Activity> activityProvider;
    private Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    private Provider<ActivityTracker> activityTrackerProvider;
    private Provider<ShopeeInAppUpdate> shopeeInAppUpdateProvider;
    private Provider<ShopeeInAppUpdateProvider> inAppUpdateProvider;
    private Provider<ActionBarController> actionBarProvider;
    private Provider<LoadingOverlay> loadingOverlayProvider;
    private Provider<NetworkEventBus> dataEventBusProvider;
    private Provider<CommonHelper> commonHelperProvider;
    private Provider<SettingConfigStore> settingConfigStoreProvider;
    private Provider<TrackingV3Tracker> trackingProvider;
    private Provider<WhatsappUrlApi> whatsappAuthApiProvider;
    private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;
    /**
     * Not wrapped in DoubleCheck, so this level adds no caching; the per-controller Lazy built in
     * injectWhatsappController is what keeps one interactor per login receive controller.
     */
    private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;
    private Provider<ScreenTracker> marketingSessionProvider;
    private Provider<UserLoginStore> userLoginStoreProvider;
    /**
     * Also left unwrapped; like the interactor above, it is only reached through a per-controller
     * Lazy, and it draws on the shared TrackingV3Tracker held in trackingProvider.
     */
    private Provider<WhatsappLoginTrackingSession> whatsappTrackingSessionProvider;
    /**
     * Kept as a field because the create and inject methods read user-level objects from it on
     * every call, not only during initialize.
     */
    private final UserComponent userComponent;

    /**
     * Both setters must be called before build; the order between them does not matter, and
     * calling a setter twice keeps the last value.
     */
    public static final class Builder {
        private ActivityModule activityModule;

        private UserComponent userComponent;

        /**
         * Private so that builder() is the only way to get an instance.
         */
        private Builder() {
        }

        /**
         * checkBuilderRequirement throws IllegalStateException when either value was never set, so
         * a half-configured component cannot be built; a null passed to a setter already fails
         * there instead.
         */
        public ShopSettingComponent build() {
            Preconditions.checkBuilderRequirement(this.activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(this.userComponent, UserComponent.class);
            return new ActivityShopSettingComponent(this.activityModule, this.userComponent);
        }

        public Builder activityModule(ActivityModule activityModule) {
            // Rejects null at the setter with NullPointerException, so build never sees an
            // explicit null module.
            Preconditions.checkNotNull(activityModule);
            this.activityModule = activityModule;
            return this;
        }

        public Builder userComponent(UserComponent userComponent) {
            Preconditions.checkNotNull(userComponent);
            this.userComponent = userComponent;
            return this;
        }
    }

    /**
     * Adapts one UserComponent accessor to the Provider interface so ActivityModule factories can
     * take it as a dependency. Each get calls UserComponent again and throws NullPointerException
     * if it returns null. Used only by InAppUpdateFactory in initialize.
     */
    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
        private final UserComponent userComponent;

        ActivityTrackerProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ActivityTracker get() {
            return Preconditions.checkNotNull(this.userComponent.activityTracker(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter shape for the data event bus; initialize hands it to CommonControllerFactory
     * and AuthInteractorFactory.
     */
    private static class DataEventBusProvider implements Provider<NetworkEventBus> {
        private final UserComponent userComponent;

        DataEventBusProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public NetworkEventBus get() {
            return Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter shape; initialize passes it to both InAppUpdateFactory and
     * InAppUpdateProviderFactory.
     */
    private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
        private final UserComponent userComponent;

        InAppUpdateStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public InAppUpdateStore get() {
            return Preconditions.checkNotNull(this.userComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter shape; its only consumer is PermissionsFactory.
     */
    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
        private final UserComponent userComponent;

        PermissionStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionRequestStore get() {
            return Preconditions.checkNotNull(this.userComponent.permissionStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter shape; also consumed by PermissionsFactory, next to the permission store.
     */
    private static class LoginStoreProvider implements Provider<LoginStore> {
        private final UserComponent userComponent;

        LoginStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public LoginStore get() {
            return Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter shape; feeds TrackingV3Factory and, through a Lazy, the login receive
     * controller's setting config store.
     */
    private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
        private final UserComponent userComponent;

        SettingConfigStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public SettingConfigStore get() {
            return Preconditions.checkNotNull(this.userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter shape; only reached through the Lazy injected into the login receive
     * controller.
     */
    private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
        private final UserComponent userComponent;

        UserLoginStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public UserLoginStore get() {
            return Preconditions.checkNotNull(this.userComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter shape; one of the three inputs of AuthInteractorFactory.
     */
    private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
        private final UserComponent userComponent;

        WhatsappAuthApiProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public WhatsappUrlApi get() {
            return Preconditions.checkNotNull(this.userComponent.whatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter shape; the third input of AuthInteractorFactory.
     */
    private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
        private final UserComponent userComponent;

        WhatsappAuthStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public WhatsappAuthStore get() {
            return Preconditions.checkNotNull(this.userComponent.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter shape; the field name and the accessor differ in wording, but it supplies the
     * ScreenTracker that the login receive controller takes as its tracker factory.
     */
    private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
        private final UserComponent userComponent;

        MarketingTrackingSessionProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ScreenTracker get() {
            return Preconditions.checkNotNull(this.userComponent.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Its only caller is createShopSettingPresenter. Each call makes a new ChatBadgeStore2, so
     * this interactor never shares its badge store with the shop-setting interactor built next to
     * it.
     */
    private AccountInteractor createSocialAccountsInteractor() {
        NetworkEventBus dataEventBus = Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
        ChatBadgeStore2 chatBadgeStore = new ChatBadgeStore2();
        SettingConfigStore settingConfigStore = Preconditions.checkNotNull(this.userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
        FriendsModule friendsModule = Preconditions.checkNotNull(this.userComponent.friendsModule(), "Cannot return null from a non-@Nullable component method");
        return SocialAccountsInteractorFactory.create(dataEventBus, chatBadgeStore, settingConfigStore, friendsModule);
    }

    /**
     * Each call returns a new interactor with its own ChatBadgeStore2 and LoginSessionManager;
     * only the data event bus is a shared user-level object.
     */
    private AutoReplySettingInteractor createAutoReplySettingInteractor() {
        NetworkEventBus dataEventBus = Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
        return new AutoReplySettingInteractor(dataEventBus, new ChatBadgeStore2(), new LoginSessionManager());
    }

    /**
     * Same shape as the auto-reply interactor above: new per call, fresh ChatBadgeStore2 and
     * LoginSessionManager, shared data event bus.
     */
    private ShopSettingInteractor createShopSettingInteractor() {
        NetworkEventBus dataEventBus = Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
        return new ShopSettingInteractor(dataEventBus, new ChatBadgeStore2(), new LoginSessionManager());
    }

    /**
     * Builds a whole new presenter graph on each call: two interactors plus their own stores.
     * Every user-level value is fetched up front, so a null from any of them throws before the
     * presenter exists.
     */
    private ShopSettingPresenter createShopSettingPresenter() {
        NetworkEventBus dataEventBus = Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
        EventBusHelper uiEventBus = Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
        AccountInteractor socialAccountsInteractor = createSocialAccountsInteractor();
        ShopSettingInteractor shopSettingInteractor = createShopSettingInteractor();
        // A third LoginSessionManager, separate from the one created inside
        // createShopSettingInteractor; the presenter and its interactor do not share one.
        LoginSessionManager loginSessionManager = new LoginSessionManager();
        UserInfo userInfo = Preconditions.checkNotNull(this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method");
        return new ShopSettingPresenter(dataEventBus, uiEventBus, socialAccountsInteractor, shopSettingInteractor, loginSessionManager, userInfo);
    }

    /**
     * Entry point for callers; returns an empty Builder that still needs both setters before
     * build.
     */
    public static Builder builder() {
        return new Builder();
    }

    // Providers shared by several injections are wrapped in DoubleCheck so they are created once per component
    private void initialize(ActivityModule activityModule, UserComponent userComponent) {
        // Order matters from here on: each factory call receives the current value of a provider
        // field, so a provider must be assigned before a later line passes it along, or that
        // factory would be handed null.
        this.navigatorProvider = DoubleCheck.provider(UtilFactory.create(activityModule));
        this.presenterScopeProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModule));
        this.materialTabProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModule));
        this.loginStoreProvider = new LoginStoreProvider(userComponent);
        this.permissionStoreProvider = new PermissionStoreProvider(userComponent);
        // Needs the login and permission store adapters assigned above; the resulting
        // PermissionService is built on the first getPermissionsHandler call and reused
        // afterwards.
        this.permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(activityModule, this.loginStoreProvider, this.permissionStoreProvider));
        this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModule));
        this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
        this.activityTrackerProvider = new ActivityTrackerProvider(userComponent);
        // Depends on the activity, the in-app update store and the activity tracker, so those
        // three fields are assigned just above.
        this.shopeeInAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModule, this.activityProvider, this.inAppUpdateStoreProvider, this.activityTrackerProvider));
        // Wraps the object from the line above, so the two are created in a chain: the first get
        // here also triggers the first get on shopeeInAppUpdateProvider.
        this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModule, this.shopeeInAppUpdateProvider, this.inAppUpdateStoreProvider));
        this.actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activityModule));
        this.loadingOverlayProvider = DoubleCheck.provider(CommonUiFactory.create(activityModule));
        this.dataEventBusProvider = new DataEventBusProvider(userComponent);
        // The CommonHelper takes the data event bus adapter; DoubleCheck makes injectCommonHelper
        // and injectCommonController receive the same instance.
        this.commonHelperProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModule, this.dataEventBusProvider));
        this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
        // TrackingV3Tracker depends on the setting config store adapter and is itself reused by
        // whatsappTrackingSessionProvider at the end of this method.
        this.trackingProvider = DoubleCheck.provider(TrackingV3Factory.create(activityModule, this.settingConfigStoreProvider));
        this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponent);
        this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponent);
        // The factory only captures the three providers here; no interactor is built until
        // something calls get on the result.
        this.authInteractorProvider = AuthInteractorFactory.create(this.dataEventBusProvider, this.whatsappAuthApiProvider, this.whatsappAuthStoreProvider);
        this.marketingSessionProvider = new MarketingTrackingSessionProvider(userComponent);
        this.userLoginStoreProvider = new UserLoginStoreProvider(userComponent);
        // Must come after trackingProvider is assigned, since the tracking session factory
        // captures that field's current value.
        this.whatsappTrackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(this.trackingProvider);
    }

    /**
     * The field is set before initialize so that any later create or inject call reads a non-null
     * userComponent; initialize itself takes the same object as a parameter.
     */
    private ActivityShopSettingComponent(ActivityModule activityModule, UserComponent userComponent) {
        this.userComponent = userComponent;
        initialize(activityModule, userComponent);
    }

    /**
     * Despite its name, this fills an AutoReplySettingActivity. Base members are set first, then
     * BaseActivity members; the same sequence appears in injectShopSettingView and
     * injectFilePreviewActivity. Returns the object it was given.
     */
    private AutoReplySettingActivity injectShopSettingActivity2(AutoReplySettingActivity autoReplySettingActivity) {
        BaseMembersInjector.injectAppUtil(autoReplySettingActivity, Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(autoReplySettingActivity, Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(autoReplySettingActivity, Preconditions.checkNotNull(this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        // The loading overlay is the component-wide instance, so every activity and view injected
        // here shows the same overlay object.
        BaseMembersInjector.injectCommonView(autoReplySettingActivity, this.loadingOverlayProvider.get());
        BaseMembersInjector.injectTrackingHelper(autoReplySettingActivity, Preconditions.checkNotNull(this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(autoReplySettingActivity, Preconditions.checkNotNull(this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(autoReplySettingActivity, this.commonHelperProvider.get());
        // injectLanguageUtil receives the cached Navigator, the same object getAppUtil returns.
        BaseMembersInjector.injectLanguageUtil(autoReplySettingActivity, this.navigatorProvider.get());
        BaseMembersInjector.injectInteractor(autoReplySettingActivity, Preconditions.checkNotNull(this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(autoReplySettingActivity, Preconditions.checkNotNull(this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(autoReplySettingActivity, this.trackingProvider.get());
        BaseMembersInjector.injectDataStore(autoReplySettingActivity, Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        // A new login receive controller is built for each injected activity; its dependencies
        // stay unresolved until it first uses them.
        BaseMembersInjector.injectWhatsappController(autoReplySettingActivity, createWhatsappLoginController());
        BaseActivityMembersInjector.injectActionRequiredCounter(autoReplySettingActivity, Preconditions.checkNotNull(this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(autoReplySettingActivity, Preconditions.checkNotNull(this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(autoReplySettingActivity, Preconditions.checkNotNull(this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        // Receives the same CommonHelper as injectCommonHelper above, because commonHelperProvider
        // caches its first result.
        BaseActivityMembersInjector.injectCommonController(autoReplySettingActivity, this.commonHelperProvider.get());
        // A new LoginPresenter2 and, on the next line, a new TrackLogHelper per activity, each
        // reading the login store at creation time.
        BaseActivityMembersInjector.injectCommonHelper(autoReplySettingActivity, createLoginPresenter());
        BaseActivityMembersInjector.injectTrackLogger(autoReplySettingActivity, createTrackLogPresenter());
        return autoReplySettingActivity;
    }

    /**
     * Delegates to the private helper and drops the returned reference, since the caller already
     * holds the activity.
     */
    @Override
    public void injectAutoReplySettingActivity(AutoReplySettingActivity autoReplySettingActivity) {
        injectShopSettingActivity2(autoReplySettingActivity);
    }

    /**
     * The action bar presenter is new for each view. The presenter scope and navigator are the single
     * instances shared across this component.
     */
    private ActionBarView2 injectSearchViewMembers(ActionBarView2 actionBarView2) {
        SearchViewMembersInjector.injectEventBusHelper(actionBarView2, Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        SearchViewMembersInjector.injectPresenterScope(actionBarView2, this.presenterScopeProvider.get());
        SearchViewMembersInjector.injectSearchHelper(actionBarView2, createUiActionBarBuilder());
        SearchViewMembersInjector.injectNavigator(actionBarView2, this.navigatorProvider.get());
        // The feature toggle manager is fetched from UserComponent on each injection and is not
        // cached here.
        SearchViewMembersInjector.injectFeatureToggleManager(actionBarView2, Preconditions.checkNotNull(this.userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
        return actionBarView2;
    }

    @Override
    public void injectActionBarView(ActionBarView2 actionBarView2) {
        injectSearchViewMembers(actionBarView2);
    }

    /**
     * Each AutoReplySettingView gets a new presenter over a new interactor, so no presenter state
     * is shared between views.
     */
    private AutoReplySettingPresenter createAutoReplySettingPresenter() {
        return new AutoReplySettingPresenter(createAutoReplySettingInteractor());
    }

    /**
     * Each ShopSettingView gets its own ShopSettingPresenter from createShopSettingPresenter.
     * Navigator, loading overlay, activity and presenter scope are the component-wide instances.
     * UserInfo and SettingConfigStore are fetched from UserComponent at injection time.
     */
    private ShopSettingView injectSettingPresenter(ShopSettingView baseMediaActivity) {
        ShopSettingView_MembersInjector.injectNavigator(baseMediaActivity, this.navigatorProvider.get());
        ShopSettingView_MembersInjector.injectLoadingOverlay(baseMediaActivity, this.loadingOverlayProvider.get());
        ShopSettingView_MembersInjector.injectActivity(baseMediaActivity, this.activityProvider.get());
        // The presenter is built here, after navigator, overlay and activity are already set; if a
        // user-level value inside createShopSettingPresenter is null, the thrown exception leaves
        // the view partly injected.
        ShopSettingView_MembersInjector.injectPresenter(baseMediaActivity, createShopSettingPresenter());
        ShopSettingView_MembersInjector.injectPresenterScope(baseMediaActivity, this.presenterScopeProvider.get());
        ShopSettingView_MembersInjector.injectUserInfo(baseMediaActivity, Preconditions.checkNotNull(this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        ShopSettingView_MembersInjector.injectSettingConfigStore(baseMediaActivity, Preconditions.checkNotNull(this.userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
        return baseMediaActivity;
    }

    /**
     * Fills an AutoReplySettingView: activity, action bar, presenter scope and loading overlay are
     * the shared instances; only the presenter is new.
     */
    private AutoReplySettingView injectShopSettingDialog(AutoReplySettingView autoReplySettingView) {
        AutoReplySettingView_MembersInjector.injectActivity(autoReplySettingView, this.activityProvider.get());
        AutoReplySettingView_MembersInjector.injectActionBar(autoReplySettingView, this.actionBarProvider.get());
        AutoReplySettingView_MembersInjector.injectNavigator(autoReplySettingView, this.presenterScopeProvider.get());
        AutoReplySettingView_MembersInjector.injectPresenter(autoReplySettingView, createAutoReplySettingPresenter());
        AutoReplySettingView_MembersInjector.injectLoadingHelper(autoReplySettingView, this.loadingOverlayProvider.get());
        return autoReplySettingView;
    }

    /**
     * Public entry for ShopSettingView; the helper builds a fresh presenter on each call.
     */
    @Override
    public void injectShopSettingPresenter(ShopSettingView baseMediaActivity) {
        injectSettingPresenter(baseMediaActivity);
    }

    /**
     * New per call; every activity injected by this component gets its own LoginPresenter2 over
     * the shared user-level login store.
     */
    private LoginPresenter2 createLoginPresenter() {
        LoginStore loginStore = Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
        return new LoginPresenter2(loginStore);
    }

    /**
     * Same pattern: a new TrackLogHelper per call over the login store fetched from UserComponent.
     */
    private TrackLogHelper createTrackLogPresenter() {
        LoginStore loginStore = Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
        return new TrackLogHelper(loginStore);
    }

    /**
     * Fills a ShopSettingBaseActivity with the same base and BaseActivity members as the other
     * activities, including its own new login receive controller, login presenter and track log
     * helper.
     */
    private ShopSettingBaseActivity injectShopSettingView(ShopSettingBaseActivity shopSettingBaseActivity) {
        BaseMembersInjector.injectAppUtil(shopSettingBaseActivity, Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(shopSettingBaseActivity, Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(shopSettingBaseActivity, Preconditions.checkNotNull(this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(shopSettingBaseActivity, this.loadingOverlayProvider.get());
        BaseMembersInjector.injectTrackingHelper(shopSettingBaseActivity, Preconditions.checkNotNull(this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(shopSettingBaseActivity, Preconditions.checkNotNull(this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(shopSettingBaseActivity, this.commonHelperProvider.get());
        BaseMembersInjector.injectLanguageUtil(shopSettingBaseActivity, this.navigatorProvider.get());
        BaseMembersInjector.injectInteractor(shopSettingBaseActivity, Preconditions.checkNotNull(this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(shopSettingBaseActivity, Preconditions.checkNotNull(this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(shopSettingBaseActivity, this.trackingProvider.get());
        BaseMembersInjector.injectDataStore(shopSettingBaseActivity, Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectWhatsappController(shopSettingBaseActivity, createWhatsappLoginController());
        BaseActivityMembersInjector.injectActionRequiredCounter(shopSettingBaseActivity, Preconditions.checkNotNull(this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(shopSettingBaseActivity, Preconditions.checkNotNull(this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(shopSettingBaseActivity, Preconditions.checkNotNull(this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(shopSettingBaseActivity, this.commonHelperProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(shopSettingBaseActivity, createLoginPresenter());
        BaseActivityMembersInjector.injectTrackLogger(shopSettingBaseActivity, createTrackLogPresenter());
        return shopSettingBaseActivity;
    }

    /**
     * Public entry for the shop-setting activity; the returned reference is not needed by the
     * caller.
     */
    @Override
    public void injectShopSettingActivity(ShopSettingBaseActivity shopSettingBaseActivity) {
        injectShopSettingView(shopSettingBaseActivity);
    }

    /**
     * Returns the same Navigator for the whole life of this component; openHomeActivity reuses
     * this method.
     */
    @Override
    public Navigator getAppUtil() {
        return this.navigatorProvider.get();
    }

    /**
     * The first call builds the PermissionService from the module, login store and permission
     * store; later calls return that instance.
     */
    @Override
    public PermissionService getPermissionsHandler() {
        return this.permissionsProvider.get();
    }

    /**
     * The first call builds the in-app update object and then the provider that wraps it; both are
     * cached, so later calls are cheap and return the same provider.
     */
    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        return this.inAppUpdateProvider.get();
    }

    /**
     * Fills a FilePreviewView: presenter scope, action bar, activity and overlay are shared; the
     * presenter is new.
     */
    private FilePreviewView injectFilePreviewFragment(FilePreviewView filePreviewView) {
        FilePreviewInjector.injectAppUtils(filePreviewView, this.presenterScopeProvider.get());
        // Each view gets a new presenter over a new FileDownloadInteractor, which reads the data
        // event bus and the OkHttpClient from UserComponent.
        FilePreviewInjector.injectPresenter(filePreviewView, createFilePreviewPresenter());
        FilePreviewInjector.injectActionBar(filePreviewView, this.actionBarProvider.get());
        FilePreviewInjector.injectActivity(filePreviewView, this.activityProvider.get());
        FilePreviewInjector.injectHelper(filePreviewView, this.loadingOverlayProvider.get());
        return filePreviewView;
    }

    /**
     * Public entry for the file preview view; the injection happens in the private helper.
     */
    @Override
    public void showFilePreviewer(FilePreviewView filePreviewView) {
        injectFilePreviewFragment(filePreviewView);
    }

    /**
     * Hands the view the ShadowLayout from CommonUiHelperFactory, cached so that every
     * MaterialTabView injected here shares one.
     */
    private MaterialTabView injectMaterialTabView(MaterialTabView materialTabView) {
        MaterialTabViewMembersInjector.injectShadowHelper(materialTabView, this.materialTabProvider.get());
        return materialTabView;
    }

    /**
     * Public entry for MaterialTabView; delegates to the helper above.
     */
    @Override
    public void inject9(MaterialTabView materialTabView) {
        injectMaterialTabView(materialTabView);
    }

    /**
     * The logged-in user is fetched at injection time; a null result throws before the row is
     * touched.
     */
    private OptionRow injectOptionRowMembers(OptionRow optionRow) {
        OptionRowMembersInjector.injectUserInfo(optionRow, Preconditions.checkNotNull(this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        return optionRow;
    }

    /**
     * Public entry for OptionRow; delegates to the helper above.
     */
    @Override
    public void injectOptionRow(OptionRow optionRow) {
        injectOptionRowMembers(optionRow);
    }

    /**
     * The popup's helper is the component-wide Navigator.
     */
    private ScamPopupView injectScamView(ScamPopupView scamPopupView) {
        ScamPopupMembersInjector.injectHelper(scamPopupView, this.navigatorProvider.get());
        return scamPopupView;
    }

    /**
     * Public entry for ScamPopupView; delegates to the helper above.
     */
    @Override
    public void inject8(ScamPopupView scamPopupView) {
        injectScamView(scamPopupView);
    }

    /**
     * Fills a FilePreviewBaseActivity with the same base and BaseActivity members as the two
     * setting activities, so the three stay in step when a base member is added.
     */
    private FilePreviewBaseActivity injectFilePreviewActivity(FilePreviewBaseActivity filePreviewBaseActivity) {
        BaseMembersInjector.injectAppUtil(filePreviewBaseActivity, Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(filePreviewBaseActivity, Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(filePreviewBaseActivity, Preconditions.checkNotNull(this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(filePreviewBaseActivity, this.loadingOverlayProvider.get());
        BaseMembersInjector.injectTrackingHelper(filePreviewBaseActivity, Preconditions.checkNotNull(this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(filePreviewBaseActivity, Preconditions.checkNotNull(this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(filePreviewBaseActivity, this.commonHelperProvider.get());
        BaseMembersInjector.injectLanguageUtil(filePreviewBaseActivity, this.navigatorProvider.get());
        BaseMembersInjector.injectInteractor(filePreviewBaseActivity, Preconditions.checkNotNull(this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(filePreviewBaseActivity, Preconditions.checkNotNull(this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(filePreviewBaseActivity, this.trackingProvider.get());
        BaseMembersInjector.injectDataStore(filePreviewBaseActivity, Preconditions.checkNotNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectWhatsappController(filePreviewBaseActivity, createWhatsappLoginController());
        BaseActivityMembersInjector.injectActionRequiredCounter(filePreviewBaseActivity, Preconditions.checkNotNull(this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(filePreviewBaseActivity, Preconditions.checkNotNull(this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(filePreviewBaseActivity, Preconditions.checkNotNull(this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(filePreviewBaseActivity, this.commonHelperProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(filePreviewBaseActivity, createLoginPresenter());
        BaseActivityMembersInjector.injectTrackLogger(filePreviewBaseActivity, createTrackLogPresenter());
        return filePreviewBaseActivity;
    }

    /**
     * Public entry for the file preview activity.
     */
    @Override
    public void showFilePreviewPage(FilePreviewBaseActivity filePreviewBaseActivity) {
        injectFilePreviewActivity(filePreviewBaseActivity);
    }

    /**
     * The image loader helper slot also receives the cached Navigator.
     */
    private AvatarView injectAvatarView(AvatarView avatarView) {
        AvatarViewMembersInjector.injectImageLoaderHelper(avatarView, this.navigatorProvider.get());
        return avatarView;
    }

    /** Injects an activity row of the home page: its action handler is this screen's Navigator. */
    @Override
    public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
        // Written inline with no private helper; it calls getAppUtil, so the handler is the same
        // cached instance as navigatorProvider.get().
        com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
    }

    /**
     * Public entry for AvatarView; delegates to the helper above.
     */
    @Override
    public void inject10(AvatarView avatarView) {
        injectAvatarView(avatarView);
    }

    /**
     * New per call; both user-level inputs are null-checked before the interactor is constructed.
     */
    private FileDownloadInteractor createFileDownloadInteractor() {
        NetworkEventBus dataEventBus = Preconditions.checkNotNull(this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
        OkHttpClient okHttpClient = Preconditions.checkNotNull(this.userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method");
        return new FileDownloadInteractor(dataEventBus, okHttpClient);
    }

    /**
     * Only injectFilePreviewFragment calls this, so each preview view owns its download
     * interactor.
     */
    private FilePreviewPresenter createFilePreviewPresenter() {
        return new FilePreviewPresenter(createFileDownloadInteractor());
    }

    /**
     * Two steps in fixed order: the factory constructs the controller with the feature toggle
     * manager, then injectWhatsappController sets its lazy fields, so the controller is complete
     * before any activity receives it.
     */
    private WhatsappLoginReceiveController createWhatsappLoginController() {
        FeatureToggleManager featureToggleManager = Preconditions.checkNotNull(this.userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method");
        WhatsappLoginReceiveController create = WhatsappLoginReceiveControllerFactory.create(featureToggleManager);
        injectWhatsappController(create);
        return create;
    }

    /**
     * Each dependency goes in as a DoubleCheck.lazy, so nothing is built or fetched from
     * UserComponent during injection. The first get on a Lazy resolves it, and later gets on it
     * return the same value; a null from UserComponent therefore surfaces only at that first get.
     */
    private WhatsappLoginReceiveController injectWhatsappController(WhatsappLoginReceiveController whatsappLoginReceiveController) {
        // Because authInteractorProvider is unscoped, each controller's Lazy ends up holding its
        // own interactor.
        WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(whatsappLoginReceiveController, DoubleCheck.lazy(this.authInteractorProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(whatsappLoginReceiveController, DoubleCheck.lazy(this.marketingSessionProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(whatsappLoginReceiveController, DoubleCheck.lazy(this.userLoginStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(whatsappLoginReceiveController, DoubleCheck.lazy(this.settingConfigStoreProvider));
        // Resolves through the unscoped tracking session provider, which in turn uses the shared
        // TrackingV3Tracker.
        WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(whatsappLoginReceiveController, DoubleCheck.lazy(this.whatsappTrackingSessionProvider));
        return whatsappLoginReceiveController;
    }

    /**
     * Public entry for AutoReplySettingView; delegates to the helper that builds its new
     * presenter.
     */
    @Override
    public void injectAutoReplySettingView(AutoReplySettingView autoReplySettingView) {
        injectShopSettingDialog(autoReplySettingView);
    }

    /**
     * A new action bar presenter per call, built on the user-level UI event bus.
     */
    private ActionBarView2.ActionBarPresenter createUiActionBarBuilder() {
        // The UI event bus is fetched on each call, so a null from UserComponent fails this call
        // before any presenter is built.
        EventBusHelper uiEventBus = Preconditions.checkNotNull(this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
        return new ActionBarView2.ActionBarPresenter(uiEventBus);
    }
}
