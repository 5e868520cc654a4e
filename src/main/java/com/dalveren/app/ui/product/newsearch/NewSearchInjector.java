/*
 * Wires the objects for the new-search activity, its fragment, tabs, action bar and several shared
 * views by combining an ActivityModule with a parent UserComponent. At construction, initialize
 * builds one Provider per dependency. Providers wrapped in DoubleCheck hand out a single instance
 * for the life of this component. The small nested providers instead ask the UserComponent again
 * on each get(). Each public inject method fills a view or activity through its members-injector
 * helpers, and a few methods return one of the shared objects directly.
 */
package com.dalveren.app.ui.product.newsearch;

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
import com.dalveren.app.activity.UtilServiceFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.activity.UtilFactory;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.inappupdate.store.InAppUpdateStore;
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
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.LoginPresenter2;
import com.dalveren.app.ui.common.MaterialTabViewMembersInjector;
import com.dalveren.app.ui.filepreview.FilePreviewBaseActivity;
import com.dalveren.app.ui.filepreview.FilePreviewInjector;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.follow.search.FollowSearchInjector;
import com.dalveren.app.ui.follow.search.FollowSearchView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.product.newsearch.tabs.NewSearchTabsView;
import com.dalveren.app.ui.product.newsearch.tabs.NewSearchTabsViewMembersInjector;
import com.dalveren.app.ui.product.newsearch.tabs.SearchPopularTracker;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements NewSearchComponent by owning the provider graph for one ActivityModule and
 * UserComponent pair. Instances come only from builder(), because the constructor is private.
 */
public final class NewSearchInjector implements NewSearchComponent {

    /**
     * Parent component queried directly by the inject methods. Every value it returns passes
     * through Preconditions.checkNotNull, so a null from the parent fails injection at once with a
     * NullPointerException instead of leaving a field null.
     */
    private final UserComponent userComponent;

    /**
     * Provider fields are assigned once in initialize and only read afterwards. Fields filled from
     * DoubleCheck.provider cache their first result, so for example every utilProvider.get() in
     * this component returns the same Navigator.
     */
    private Provider<Navigator> utilProvider;
    private Provider<PresenterScope> uiEventBusProvider;
    private Provider<com.dalveren.app.ui.common.ShadowLayout> viewFactoryProvider;
    private Provider<LoginStore> loginStoreProvider;
    /**
     * Unlike the DoubleCheck-wrapped fields, this one and the other nested-class providers call
     * the UserComponent on every get() and keep nothing themselves, so sharing depends on what the
     * parent returns.
     */
    private Provider<PermissionRequestStore> permissionStoreProvider;
    private Provider<PermissionService> permissionsProvider;
    private Provider<Activity> activityProvider;
    private Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    private Provider<ActivityTracker> activityTrackerProvider;
    private Provider<ShopeeInAppUpdate> inAppUpdateProvider;
    private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderHolder;
    private Provider<ActionBarController> actionBarProvider;
    private Provider<LoadingOverlay> toastProvider;
    private Provider<NetworkEventBus> dataEventBusProvider;
    private Provider<CommonHelper> trackerProvider;
    private Provider<SettingConfigStore> settingConfigStoreProvider;
    private Provider<TrackingV3Tracker> trackingProvider;
    private Provider<WhatsappUrlApi> whatsappAuthApiProvider;
    private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;
    private Provider<CheckWhatsappUrlInteractor> whatsappLoginUseCaseProvider;
    private Provider<ScreenTracker> marketingTrackingProvider;
    private Provider<UserLoginStore> userLoginStoreProvider;
    /**
     * Built from trackingProvider without a DoubleCheck wrapper, so sharing of the session is left
     * to WhatsappLoginTrackingSessionFactory.
     */
    private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingProvider;

    /**
     * Entry point for creating the component; both the activity module and the user component must
     * be set before build().
     */
    public static NewSearchInjector.Builder builder() {
        return new Builder();
    }

    /**
     * Keeps the parent reference before initialize runs. The inject methods read userComponent
     * directly, while initialize works from the parameter it is handed.
     */
    private NewSearchInjector(
        ActivityModule activityModuleParam, UserComponent userComponentParam) {

        this.userComponent = userComponentParam;

        // Must run inside the constructor: every inject and getter method dereferences provider
        // fields that stay null until initialize assigns them.
        initialize(activityModuleParam, userComponentParam);
    }

    /**
     * Builds a fresh FileDownloadInteractor on each call from the parent's data event bus and
     * OkHttp client. Nothing here caches it, so each file preview presenter gets its own
     * interactor.
     */
    private FileDownloadInteractor createFileDownloadInteractor() {
        return new FileDownloadInteractor(
            Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Makes a new ActionBarPresenter per injected ActionBarView2, backed by the parent's
     * uiEventBus.
     */
    private ActionBarView2.ActionBarPresenter createActionBarViewModelFactory() {
        return new ActionBarView2.ActionBarPresenter(
            Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fills a FilePreviewView. All values except the presenter come from DoubleCheck providers, so
     * two previews injected by the same component share the PresenterScope, action bar controller,
     * Activity and LoadingOverlay, but each gets a new presenter.
     */
    private FilePreviewView injectFilePreviewActivity(FilePreviewView instance) {
        FilePreviewInjector.injectAppUtils(instance, uiEventBusProvider.get());
        // createFilePreviewPresenter is called here rather than cached, producing a new presenter
        // and a new FileDownloadInteractor for every call.
        FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
        FilePreviewInjector.injectActionBar(instance, actionBarProvider.get());
        FilePreviewInjector.injectActivity(instance, activityProvider.get());
        FilePreviewInjector.injectHelper(instance, toastProvider.get());
        return instance;
    }

    /**
     * Gives the tab view the component-wide ShadowLayout from viewFactoryProvider.
     */
    private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
        MaterialTabViewMembersInjector.injectShadowHelper(instance, viewFactoryProvider.get());
        return instance;
    }

    /**
     * Fills a NewSearchActivity in three passes: base fields through BaseMembersInjector,
     * activity-level fields through BaseActivityMembersInjector, then the two
     * NewSearchActivity-specific fields. Apart from those last two, the sequence matches
     * injectFilePreviewView.
     */
    private NewSearchActivity injectNewSearchActivity(NewSearchActivity instance) {
        // Each checkNotNull here queries the parent at injection time. If, say,
        // userComponent.dataEventBus() returned null, this line would throw a NullPointerException
        // carrying the message shown and the remaining fields would stay unset.
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, toastProvider.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(instance, trackerProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
        BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, trackingProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        // A new WhatsappLoginReceiveController is built for every activity injected, so
        // controllers are never shared between activities.
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        // trackerProvider is DoubleCheck-wrapped, so this is the same CommonHelper instance passed
        // to injectCommonHelper a few lines up.
        BaseActivityMembersInjector.injectCommonController(instance, trackerProvider.get());
        // A new LoginPresenter2 per injection, built on the parent's current loginStore.
        BaseActivityMembersInjector.injectCommonHelper(instance, createLoginAwareHelper());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogger());
        // NewSearchActivity-only fields come last. The TrackingV3Tracker here is the same cached
        // instance already set by injectTrackingV3 above.
        NewSearchActivityMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
        NewSearchActivityMembersInjector.injectTrackingV3Tracker(instance, trackingProvider.get());
        return instance;
    }

    /**
     * New TrackLogHelper per call, reading the parent's login store.
     */
    private TrackLogHelper createTrackLogger() {
        return new TrackLogHelper(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates the controller through its factory, handing it the parent's feature toggle manager,
     * and then fills its remaining fields with lazy handles.
     */
    private WhatsappLoginReceiveController createWhatsappLoginReceiveController() {
        return injectWhatsappLoginController(
            WhatsappLoginReceiveControllerFactory.create(Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method")));
    }

    /**
     * Sets only the logged-in user on an OptionRow, fetched from the parent on each call.
     */
    private OptionRow injectOptionRowMembers(OptionRow instance) {
        OptionRowMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Assignment order matters. Each factory receives the provider fields as they stand at that
     * moment, so a provider must be assigned before any factory that consumes it. For example,
     * loginStoreProvider and permissionStoreProvider must exist before PermissionsFactory, and
     * activityProvider before InAppUpdateFactory; moving a line later would pass null into the
     * factory.
     */
    private void initialize(final ActivityModule activityModuleParam, final UserComponent userComponentParam) {
        // The activity-module factories are wrapped in DoubleCheck, so each object is created on
        // first get() and then reused for the life of this component.
        this.utilProvider = DoubleCheck.provider(UtilFactory.create(activityModuleParam));
        this.uiEventBusProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
        this.viewFactoryProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
        // Parent-backed providers; see the nested classes below for their per-call lookup.
        this.loginStoreProvider = new LoginStoreProvider(userComponentParam);
        this.permissionStoreProvider = new PermissionStoreProvider(userComponentParam);
        // The permission handler is built lazily from the module plus the login and
        // permission-request stores, then cached.
        this.permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(activityModuleParam, loginStoreProvider,
            permissionStoreProvider));
        this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModuleParam));
        this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponentParam);
        this.activityTrackerProvider = new ActivityTrackerProvider(userComponentParam);
        // The in-app update object depends on the cached Activity, the parent's update store and
        // the activity tracker. It must be assigned before inAppUpdateProviderHolder, which
        // consumes it.
        this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModuleParam, activityProvider,
            inAppUpdateStoreProvider, activityTrackerProvider));
        // Wraps the cached in-app update together with the update store. getInAppUpdateProvider
        // returns this single cached holder.
        this.inAppUpdateProviderHolder = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModuleParam, inAppUpdateProvider,
            inAppUpdateStoreProvider));
        this.actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
        this.toastProvider = DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
        this.dataEventBusProvider = new DataEventBusProvider(userComponentParam);
        // The CommonHelper named trackerProvider is built from the module and the parent's data
        // event bus, and is shared by every injection below.
        this.trackerProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModuleParam,
            dataEventBusProvider));
        this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponentParam);
        this.trackingProvider = DoubleCheck.provider(TrackingV3Factory.create(activityModuleParam,
            settingConfigStoreProvider));
        this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponentParam);
        this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponentParam);
        // The casts succeed only because the two fields were just assigned instances of these
        // nested classes. Assigning any other Provider type to them would make this line throw
        // ClassCastException. The resulting use-case provider is not DoubleCheck-wrapped.
        this.whatsappLoginUseCaseProvider = AuthInteractorFactory.create(
            dataEventBusProvider,
            (WhatsappAuthApiProvider) whatsappAuthApiProvider,
            (WhatsappAuthStoreProvider) whatsappAuthStoreProvider);
        this.marketingTrackingProvider = new MarketingTrackingSessionProvider(userComponentParam);
        this.userLoginStoreProvider = new UserLoginStoreProvider(userComponentParam);
        // Depends on trackingProvider, which is already assigned above.
        this.whatsappLoginTrackingProvider = WhatsappLoginTrackingSessionFactory.create(trackingProvider);
    }

    /**
     * Fills the NewSearchView fragment, sharing the cached action bar controller and Navigator
     * with the activity.
     */
    private NewSearchView injectNewSearchFragment(NewSearchView instance) {
        NewSearchViewMembersInjector.injectActionBarController(instance, actionBarProvider.get());
        NewSearchViewMembersInjector.injectActionTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        NewSearchViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
        NewSearchViewMembersInjector.injectNavigator(instance, utilProvider.get());
        // The setting store is fetched straight from the parent here; settingConfigStoreProvider
        // is used only for the lazy handles given to the WhatsApp controller.
        NewSearchViewMembersInjector.injectSettingConfigStore(instance, Preconditions.checkNotNull(userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The scam popup's helper is the shared Navigator from utilProvider.
     */
    private ScamPopupView injectScamActivity(ScamPopupView instance) {
        ScamPopupMembersInjector.injectHelper(instance, utilProvider.get());
        return instance;
    }

    /**
     * No caching; each call wraps the parent's current login store in a new LoginPresenter2.
     */
    private LoginPresenter2 createLoginAwareHelper() {
        return new LoginPresenter2(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Chains to createFileDownloadInteractor, so one call creates two new objects.
     */
    private FilePreviewPresenter createFilePreviewPresenter() {
        return new FilePreviewPresenter(createFileDownloadInteractor());
    }

    /**
     * Fills an ActionBarView2. Two different buses are involved: the parent's uiEventBus goes to
     * the event-bus helper, while the module's PresenterScope from uiEventBusProvider goes to the
     * presenter scope.
     */
    private ActionBarView2 injectSearchViewMembers(ActionBarView2 instance) {
        SearchViewMembersInjector.injectEventBusHelper(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        SearchViewMembersInjector.injectPresenterScope(instance, uiEventBusProvider.get());
        // A new ActionBarPresenter per view, while the Navigator on the next line is the shared
        // instance.
        SearchViewMembersInjector.injectSearchHelper(instance, createActionBarViewModelFactory());
        SearchViewMembersInjector.injectNavigator(instance, utilProvider.get());
        SearchViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    /**
     * The avatar view's image loader helper is the cached Navigator.
     */
    private AvatarView injectAvatarView(AvatarView instance) {
        AvatarViewMembersInjector.injectImageLoaderHelper(instance, utilProvider.get());
        return instance;
    }

    /**
     * The event bus and user come from the parent on each call; the Navigator is the
     * component-wide one.
     */
    private FollowSearchView injectFollowSearchActivity(FollowSearchView instance) {
        FollowSearchInjector.injectEventBus(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        FollowSearchInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        FollowSearchInjector.injectNavigator(instance, utilProvider.get());
        return instance;
    }

    /**
     * Tabs share the cached Activity and action bar controller, but each tabs view gets its own
     * SearchPopularTracker.
     */
    private NewSearchTabsView injectNewSearchTabs(NewSearchTabsView instance) {
        NewSearchTabsViewMembersInjector.injectUiEventBus(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        NewSearchTabsViewMembersInjector.injectActivity(instance, activityProvider.get());
        NewSearchTabsViewMembersInjector.injectActionBar(instance, actionBarProvider.get());
        NewSearchTabsViewMembersInjector.injectTracker(instance, createNewSearchTabsHelper());
        return instance;
    }

    /**
     * Each dependency is handed over as DoubleCheck.lazy, so nothing is created until the
     * controller first calls get() on the handle. That handle then keeps its value, while separate
     * controllers hold separate handles.
     */
    private WhatsappLoginReceiveController injectWhatsappLoginController(
        WhatsappLoginReceiveController instance) {
        // whatsappLoginUseCaseProvider is not scoped, so each controller's lazy handle produces
        // its own CheckWhatsappUrlInteractor on first use.
        WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance,
            DoubleCheck.lazy(whatsappLoginUseCaseProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance,
            DoubleCheck.lazy(marketingTrackingProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance,
            DoubleCheck.lazy(userLoginStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance,
            DoubleCheck.lazy(settingConfigStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance,
            DoubleCheck.lazy(whatsappLoginTrackingProvider));
        return instance;
    }

    /**
     * Wraps the shared TrackingV3Tracker in a new SearchPopularTracker for each call.
     */
    private SearchPopularTracker createNewSearchTabsHelper() {
        return new SearchPopularTracker(trackingProvider.get());
    }

    /**
     * Same base and activity-level passes as injectNewSearchActivity, without the two
     * NewSearchActivity-specific fields.
     */
    private FilePreviewBaseActivity injectFilePreviewView(FilePreviewBaseActivity instance) {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, toastProvider.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(instance, trackerProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, utilProvider.get());
        BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, trackingProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        // As with the search activity, every preview activity gets its own WhatsApp login
        // controller.
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(instance, trackerProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, createLoginAwareHelper());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogger());
        return instance;
    }

    /**
     * The public inject methods only delegate to the private fillers above, which return the
     * instance they were given; those return values are discarded here.
     */
    @Override
    public void injectNewSearchFragmentDelegate(NewSearchView newSearchFragment) {
        injectNewSearchFragment(newSearchFragment);
    }

    @Override
    public void injectActionBarView(ActionBarView2 actionBarView) {
        injectSearchViewMembers(actionBarView);
    }

    @Override
    public void injectNewSearchActivityDelegate(NewSearchActivity newSearchActivity) {
        injectNewSearchActivity(newSearchActivity);
    }

    /**
     * Returns the cached Navigator, so the first call creates it and later calls, including
     * openHomeActivity, get the same object.
     */
    @Override
    public Navigator getAppUtil() {
        return utilProvider.get();
    }

    /** Injects an activity row of the home page: its action handler is this screen's Navigator. */
    @Override
    public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
        com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
    }

    /**
     * Delegates to injectAvatarView.
     */
    @Override
    public void inject10(AvatarView avatarView) {
        injectAvatarView(avatarView);
    }

    /**
     * Returns the single cached holder; building it on first call also builds the cached in-app
     * update and Activity it depends on.
     */
    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        return inAppUpdateProviderHolder.get();
    }

    @Override
    public void injectFollowSearchDelegate(FollowSearchView view) {
        injectFollowSearchActivity(view);
    }

    @Override
    public void injectNewSearchTabsDelegate(NewSearchTabsView view) {
        injectNewSearchTabs(view);
    }

    @Override
    public void injectOptionRow(OptionRow optionRow) {
        injectOptionRowMembers(optionRow);
    }

    /**
     * Despite the method name this performs injection only, delegating to
     * injectFilePreviewActivity.
     */
    @Override
    public void showFilePreviewer(FilePreviewView filePreviewActivity) {
        injectFilePreviewActivity(filePreviewActivity);
    }

    @Override
    public void inject9(MaterialTabView tabView) {
        injectMaterialTabView(tabView);
    }

    /**
     * Injection only, through the shared base and activity passes in injectFilePreviewView.
     */
    @Override
    public void showFilePreviewPage(FilePreviewBaseActivity filePreviewActivity) {
        injectFilePreviewView(filePreviewActivity);
    }

    /**
     * Returns the cached PermissionService; the first call builds it from the login and
     * permission-request stores.
     */
    @Override
    public PermissionService getPermissionsHandler() {
        return permissionsProvider.get();
    }

    @Override
    public void inject8(final ScamPopupView scamActivity) {
        injectScamActivity(scamActivity);
    }

    /**
     * Collects the two required inputs. The setters may be called in any order and a later call
     * replaces the earlier value.
     */
    public static final class Builder {
        private ActivityModule activityModule;

        private UserComponent userComponent;

        private Builder() {
        }

        /**
         * Rejects null at once with a NullPointerException, so a missing module surfaces here
         * rather than inside build().
         */
        public Builder activity(ActivityModule activityParam) {
            this.activityModule = Preconditions.checkNotNull(activityParam);
            return this;
        }

        /**
         * Every build() creates a separate component with its own cached instances, even when
         * called again on the same builder.
         */
        public NewSearchComponent build() {
            // Throws IllegalStateException naming the missing type when activity(...) or
            // userComponent(...) was never called.
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
            return new NewSearchInjector(
                activityModule, userComponent);
        }

        /**
         * Null is rejected immediately, as in activity(...).
         */
        public NewSearchInjector.Builder userComponent(UserComponent userComponentParam) {
            this.userComponent = Preconditions.checkNotNull(userComponentParam);
            return this;
        }
    }

    /**
     * Adapts the parent's loginStore() to a Provider. get() asks the parent on every call and
     * throws NullPointerException if it returns null. The nested providers that follow work the
     * same way, each for a different parent method.
     */
    private static class LoginStoreProvider implements Provider<LoginStore> {
        private final UserComponent component;

        LoginStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public LoginStore get() {
            return Preconditions.checkNotNull(component.loginStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
        private final UserComponent component;

        PermissionStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public PermissionRequestStore get() {
            return Preconditions.checkNotNull(component.permissionStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
        private final UserComponent component;

        InAppUpdateStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public InAppUpdateStore get() {
            return Preconditions.checkNotNull(component.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
        private final UserComponent component;

        ActivityTrackerProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public ActivityTracker get() {
            return Preconditions.checkNotNull(component.activityTracker(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Used both by CommonControllerFactory and by the WhatsApp auth interactor factory, which
     * therefore read the same parent data event bus.
     */
    private static class DataEventBusProvider implements Provider<NetworkEventBus> {
        private final UserComponent component;

        DataEventBusProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public NetworkEventBus get() {
            return Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
        private final UserComponent component;

        SettingConfigStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public SettingConfigStore get() {
            return Preconditions.checkNotNull(component.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
        private final UserComponent component;

        WhatsappAuthApiProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public WhatsappUrlApi get() {
            return Preconditions.checkNotNull(component.whatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
        private final UserComponent component;

        WhatsappAuthStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public WhatsappAuthStore get() {
            return Preconditions.checkNotNull(component.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the marketingTrackingSession from the parent, typed as ScreenTracker, for the
     * WhatsApp controller's tracker factory.
     */
    private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
        private final UserComponent component;

        MarketingTrackingSessionProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public ScreenTracker get() {
            return Preconditions.checkNotNull(component.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Backs the lazy user-login-store handle given to each WhatsappLoginReceiveController. The
     * lookup runs only when that handle is first used.
     */
    private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
        private final UserComponent component;

        UserLoginStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public UserLoginStore get() {
            return Preconditions.checkNotNull(component.userLoginStore(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
