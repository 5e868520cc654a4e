/*
 * Wires the video viewer screens to their dependencies. A Builder takes an ActivityModule and a
 * UserComponent, the constructor turns them into provider fields, and each public inject method
 * fills the fields of one view or activity from those providers. Providers wrapped with
 * DoubleCheck.provider build their object on the first get() and return that same object for the
 * life of this component, so objects such as the Navigator, Activity and LoadingOverlay are shared
 * by every view injected here. Objects owned by the user level are fetched from UserComponent when
 * needed, and each fetch goes through Preconditions.checkNotNull. Presenters, helpers and the
 * WhatsApp login controller are built fresh for each injection.
 */
package com.dalveren.app.ui.video;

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
import com.dalveren.app.ui.video.trim.BaseVideoTrimmerView;
import com.dalveren.app.ui.video.trim.TrimmerMembersInjector;
import com.dalveren.app.ui.video.trim.VideoTrimActivity;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Instances come only from Builder.build(), because the constructor is private and needs a fully
 * checked Builder.
 */
public final class VideoComponentImpl implements VideoViewerComponent {
    /**
     * Cached activity-level Navigator; the same object is returned by getAppUtil and handed to the
     * scam popup, avatar view, search view and the base activities.
     */
    private Provider<Navigator> navigatorProvider;

    private Provider<PermissionService> permissionsProvider;

    /**
     * Cached wrapper around inAppUpdateProvider; getInAppUpdateProvider reads from it.
     */
    private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderField;

    private Provider<ScreenTracker> marketingTrackingSessionProvider;

    /**
     * Not cached here: each get() asks UserComponent again through LoginStoreProvider.
     */
    private Provider<LoginStore> loginStoreProvider;

    private Provider<PermissionRequestStore> permissionStoreProvider;

    /**
     * Cached Activity from ActivityModule, shared by the container, trimmer view, file preview
     * view and the in-app update factory.
     */
    private Provider<Activity> activityProvider;

    private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

    private Provider<ActivityTracker> activityTrackerProvider;

    private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

    /**
     * Not wrapped in DoubleCheck, so this component does not cache what its get() returns; the
     * WhatsApp controller reaches it only through a Lazy.
     */
    private Provider<CheckWhatsappUrlInteractor> whatsappLoginInteractorProvider;

    private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

    private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

    /**
     * Also uncached here; it is built on top of trackingSessionProvider and is read through a Lazy
     * by the WhatsApp controller.
     */
    private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;

    private Provider<PresenterScope> presenterScopeProvider;

    private Provider<ShadowLayout> actionBarProvider;

    private Provider<ActionBarController> actionBarBProvider;

    /**
     * Despite its name this holds a LoadingOverlay, which is injected as the common view of every
     * base activity and into the trimmer and file preview views.
     */
    private Provider<LoadingOverlay> uiEventBusProvider;

    private Provider<NetworkEventBus> dataEventBusProvider;

    /**
     * Holds a cached CommonHelper that depends on dataEventBusProvider; base activities receive it
     * twice, once from each members injector, and both calls return the same object.
     */
    private Provider<CommonHelper> toastProvider;

    private Provider<SettingConfigStore> settingConfigStoreProvider;

    private Provider<TrackingV3Tracker> trackingSessionProvider;

    private Provider<UserLoginStore> userLoginStoreProvider;

    /**
     * Parent component that supplies user-level objects; it must be assigned before initProviders
     * runs, because many providers capture this field.
     */
    private final UserComponent userComponent;

    private VideoComponentImpl(Builder builder) {

        // This assignment has to come before initProviders, since the provider classes are
        // constructed from the userComponent field rather than from the builder; reversing the two
        // lines would hand them null.
        this.userComponent = builder.userComponent;
        initProviders(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new interactor on every call from the user-level data event bus and OkHttp client;
     * a null from either accessor throws NullPointerException with the given message instead of
     * reaching the constructor.
     */
    private FileDownloadInteractor createFileDownloadInteractor() {
        return new FileDownloadInteractor(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a fresh controller per call, with the feature toggle manager as its constructor
     * argument, then fills its remaining fields with Lazy wrappers before returning it.
     */
    private WhatsappLoginReceiveController createWhatsappLoginReceiveController() {
        WhatsappLoginReceiveController instance = WhatsappLoginReceiveControllerFactory.create(Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
        injectWhatsappLoginReceiveController(instance);
        return instance;
    }

    /**
     * Sets the popup's helper to the shared Navigator and returns the same instance so the call
     * can be chained.
     */
    private ScamPopupView injectScamDialog(ScamPopupView instance) {
        ScamPopupMembersInjector.injectHelper(instance, navigatorProvider.get());
        return instance;
    }

    /**
     * Fills an ActionBarView2 with the user-level UI event bus, the cached PresenterScope, a newly
     * built ActionBarPresenter, the shared Navigator and the feature toggle manager.
     */
    private ActionBarView2 injectSearchViewMembers(ActionBarView2 instance) {
        SearchViewMembersInjector.injectEventBusHelper(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        SearchViewMembersInjector.injectPresenterScope(instance, presenterScopeProvider.get());
        // createActionBarHelper makes a new ActionBarPresenter each time, so every action bar view
        // gets its own presenter even though the event bus behind it is shared.
        SearchViewMembersInjector.injectSearchHelper(instance, createActionBarHelper());
        SearchViewMembersInjector.injectNavigator(instance, navigatorProvider.get());
        SearchViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The container only needs the Activity; because activityProvider is cached, every container
     * injected by this component sees the same Activity.
     */
    private VideoViewerContainer injectVideoView(VideoViewerContainer instance) {
        VideoViewerContainerMembersInjector.injectActivity(instance, activityProvider.get());
        return instance;
    }

    /**
     * Order matters here: each provider that is passed into a factory must already be assigned,
     * because a field read before its assignment is still null and the factory would capture that
     * null.
     */
    private void initProviders(final Builder builder) {

        // DoubleCheck.provider calls the factory on the first get() only and returns the stored
        // result afterwards, which makes the Navigator a single object per component.
        this.navigatorProvider = DoubleCheck.provider(UtilFactory.create(builder.activityModule));

        this.presenterScopeProvider = DoubleCheck.provider(UtilServiceFactory.create(builder.activityModule));

        this.actionBarProvider = DoubleCheck.provider(CommonUiHelperFactory.create(builder.activityModule));

        // Store providers like this one delegate every get() straight to UserComponent, so any
        // caching is up to that component.
        this.loginStoreProvider = new LoginStoreProvider(userComponent);

        this.permissionStoreProvider = new PermissionStoreProvider(userComponent);

        // Needs loginStoreProvider and permissionStoreProvider set just above; the permission
        // service itself is created once, on first use.
        this.permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(builder.activityModule, loginStoreProvider, permissionStoreProvider));

        // Must be set before inAppUpdateProvider, which takes it as an argument.
        this.activityProvider = DoubleCheck.provider(ActivityFactory.create(builder.activityModule));

        this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);

        this.activityTrackerProvider = new ActivityTrackerProvider(userComponent);

        // Depends on three providers assigned above (activity, in-app update store, activity
        // tracker); moving this line up would pass null for any not yet set.
        this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(builder.activityModule, activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));

        // Wraps the cached ShopeeInAppUpdate, so it must follow the line that assigns
        // inAppUpdateProvider.
        this.inAppUpdateProviderField = DoubleCheck.provider(InAppUpdateProviderFactory.create(builder.activityModule, inAppUpdateProvider, inAppUpdateStoreProvider));

        this.actionBarBProvider = DoubleCheck.provider(ActionBarFactory.create(builder.activityModule));

        this.uiEventBusProvider = DoubleCheck.provider(CommonUiFactory.create(builder.activityModule));

        // Assigned before toastProvider and the WhatsApp interactor, both of which take it as a
        // dependency.
        this.dataEventBusProvider = new DataEventBusProvider(userComponent);

        this.toastProvider = DoubleCheck.provider(CommonControllerFactory.create(builder.activityModule, dataEventBusProvider));

        this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);

        // The cached TrackingV3Tracker needs settingConfigStoreProvider from the line above; it is
        // later the base of the WhatsApp login tracking session.
        this.trackingSessionProvider = DoubleCheck.provider(TrackingV3Factory.create(builder.activityModule, settingConfigStoreProvider));

        this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponent);

        this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponent);

        // Combines the data event bus, WhatsApp URL API and WhatsApp auth store providers; all
        // three are assigned earlier, and the result is left uncached.
        this.whatsappLoginInteractorProvider = AuthInteractorFactory.create(dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);

        this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponent);

        this.userLoginStoreProvider = new UserLoginStoreProvider(userComponent);

        // Must stay after trackingSessionProvider is assigned, since the factory receives that
        // provider object here.
        this.whatsappLoginTrackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(trackingSessionProvider);
    }

    /**
     * Passes the shared Navigator into the avatar view's image loader helper slot.
     */
    private AvatarView injectAvatarView(AvatarView instance) {
        AvatarViewMembersInjector.injectImageLoaderHelper(instance, navigatorProvider.get());
        return instance;
    }

    /**
     * Runs the common base sequence first and then the base activity sequence; the same steps
     * appear for the file preview and video viewer activities and should be changed together.
     */
    private VideoTrimActivity injectTrimActivity(VideoTrimActivity instance) {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        // Throws NullPointerException with the given message if the user component has no
        // logged-in user object, so injection needs a fully built UserComponent.
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(instance, toastProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, navigatorProvider.get());
        BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, trackingSessionProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        // Each activity gets its own WhatsApp controller, created fresh by
        // createWhatsappLoginReceiveController.
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(instance, toastProvider.get());
        // A new LoginPresenter2 and a new TrackLogHelper are built per activity, each wrapping the
        // user-level login store.
        BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStoreHelper());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
        return instance;
    }

    /**
     * Identical to the trim activity sequence but typed for FilePreviewBaseActivity; the cached
     * objects it reads are the same ones other activities of this component receive.
     */
    private FilePreviewBaseActivity injectFilePreviewActivity(FilePreviewBaseActivity instance) {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(instance, toastProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, navigatorProvider.get());
        BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, trackingSessionProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(instance, toastProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStoreHelper());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
        return instance;
    }

    /**
     * Every dependency is wrapped in DoubleCheck.lazy, so nothing is fetched until the controller
     * first calls get() on a Lazy, and each Lazy then keeps that first result.
     */
    private WhatsappLoginReceiveController injectWhatsappLoginReceiveController(
            WhatsappLoginReceiveController instance) {
        // A new Lazy is made for each controller, so two controllers do not share the interactor
        // even though they share the provider behind it.
        WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(whatsappLoginInteractorProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(marketingTrackingSessionProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStoreProvider));
        // The tracking session provider is uncached, but the Lazy still makes one controller see
        // one session object.
        WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(whatsappLoginTrackingSessionProvider));
        return instance;
    }

    /**
     * The trimmer view receives the cached Activity and the cached LoadingOverlay.
     */
    private BaseVideoTrimmerView injectTrimFragment(BaseVideoTrimmerView instance) {
        TrimmerMembersInjector.injectActivity(instance, activityProvider.get());
        TrimmerMembersInjector.injectDependency(instance, uiEventBusProvider.get());
        return instance;
    }

    /**
     * Each call builds a new FilePreviewPresenter with its own FileDownloadInteractor.
     */
    private FilePreviewPresenter createFilePreviewPresenter() {
        return new FilePreviewPresenter(createFileDownloadInteractor());
    }

    /**
     * Builds a new LoginPresenter2 around the user-level login store; it is called once per
     * activity injection.
     */
    private LoginPresenter2 createLoginStoreHelper() {
        return new LoginPresenter2(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Injects the cached PresenterScope, a new presenter, the cached ActionBarController, the
     * Activity and the LoadingOverlay, in that order.
     */
    private FilePreviewView injectFilePreviewFragment(FilePreviewView instance) {
        FilePreviewInjector.injectAppUtils(instance, presenterScopeProvider.get());
        FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
        FilePreviewInjector.injectActionBar(instance, actionBarBProvider.get());
        FilePreviewInjector.injectActivity(instance, activityProvider.get());
        FilePreviewInjector.injectHelper(instance, uiEventBusProvider.get());
        return instance;
    }

    /**
     * New presenter per call, holding the user-level UI event bus checked for null.
     */
    private ActionBarView2.ActionBarPresenter createActionBarHelper() {
        return new ActionBarView2.ActionBarPresenter(Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Gives the tab view the cached ShadowLayout from actionBarProvider.
     */
    private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
        MaterialTabViewMembersInjector.injectShadowHelper(instance, actionBarProvider.get());
        return instance;
    }

    /**
     * Same two-stage sequence as the other base activities, applied to VideoViewerBaseActivity
     * through injectActivity.
     */
    private VideoViewerBaseActivity injectVideoFragment(VideoViewerBaseActivity instance) {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, uiEventBusProvider.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(instance, toastProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, navigatorProvider.get());
        BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, trackingSessionProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(instance, toastProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStoreHelper());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
        return instance;
    }

    /**
     * Builds a new TrackLogHelper from the user-level login store each time a base activity is
     * injected.
     */
    private TrackLogHelper createTrackLogPresenter() {
        return new TrackLogHelper(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Only the logged-in user is injected; a null from the user component throws before the row is
     * touched.
     */
    private OptionRow injectOptionRowMembers(OptionRow instance) {
        OptionRowMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }


    /**
     * Sets the item view's action handler to the cached Navigator obtained through getAppUtil.
     */
    @Override

    public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {

      com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());

    }

    /**
     * Returns the single cached Navigator; repeated calls give the same object.
     */
    @Override
    public Navigator getAppUtil() {
        return navigatorProvider.get();
    }

    /**
     * The first call creates the permission service from the module and both permission stores;
     * later calls return it unchanged.
     */
    @Override
    public PermissionService getPermissionsHandler() {
        return permissionsProvider.get();
    }

    /**
     * Returns the cached provider wrapper, creating it and the underlying ShopeeInAppUpdate on
     * first call.
     */
    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        return inAppUpdateProviderField.get();
    }

    /**
     * Delegates to the private injector; the argument is changed in place and nothing is returned.
     */
    @Override
    public void injectActivity(VideoViewerBaseActivity baseActivity) {
        injectVideoFragment(baseActivity);
    }

    /**
     * Fills the trimmer view's Activity and LoadingOverlay fields.
     */
    @Override
    public void injectTrimPresenter(BaseVideoTrimmerView baseVideoTrimmerView) {
        injectTrimFragment(baseVideoTrimmerView);
    }

    @Override
    public void injectContainer(VideoViewerContainer videoViewerContainer) {
        injectVideoView(videoViewerContainer);
    }

    /**
     * Fills the avatar view through injectAvatarView.
     */
    @Override
    public void inject10(AvatarView avatarView) {
        injectAvatarView(avatarView);
    }

    /**
     * Runs the full base activity injection on the file preview activity.
     */
    @Override
    public void showFilePreviewPage(FilePreviewBaseActivity filePreviewBaseActivity) {
        injectFilePreviewActivity(filePreviewBaseActivity);
    }

    @Override
    public void injectTrimHelper(VideoTrimActivity videoTrimActivity) {
        injectTrimActivity(videoTrimActivity);
    }

    /**
     * Injects the file preview view with a new presenter and the shared activity-level objects.
     */
    @Override
    public void showFilePreviewer(FilePreviewView filePreviewView) {
        injectFilePreviewFragment(filePreviewView);
    }

    @Override
    public void injectOptionRow(OptionRow optionRow) {
        injectOptionRowMembers(optionRow);
    }

    /**
     * Gives the tab view its ShadowLayout through injectMaterialTabView.
     */
    @Override
    public void inject9(MaterialTabView materialTabView) {
        injectMaterialTabView(materialTabView);
    }

    /**
     * Sets the scam popup's helper through injectScamDialog.
     */
    @Override
    public void inject8(ScamPopupView scamPopupView) {
        injectScamDialog(scamPopupView);
    }

    /**
     * Fills the action bar view's search-related fields through injectSearchViewMembers.
     */
    @Override
    public void injectActionBarView(ActionBarView2 actionBarView) {
        injectSearchViewMembers(actionBarView);
    }

    /**
     * Adapts UserComponent.activityTracker() to a Provider so factories can take it; each get()
     * calls the component again and throws on null.
     */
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
     * Each get() returns the user component's data event bus, failing with NullPointerException if
     * it is null.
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

    /**
     * Forwards to inAppUpdateStore(); nothing is cached, so every call goes back to the user
     * component.
     */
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

    /**
     * Forwards to loginStore() with a null check on every get().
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

    /**
     * Serves the ScreenTracker from marketingTrackingSession(); the WhatsApp controller reaches it
     * only through a Lazy.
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
     * Forwards to permissionStore(); the permission service factory takes this provider.
     */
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

    /**
     * Forwards to settingConfigStore(), used by the TrackingV3 factory and the WhatsApp
     * controller.
     */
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

    /**
     * Forwards to userLoginStore() with a null check on every get().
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

    /**
     * Forwards to whatsappAuthApi(), one of the three inputs to the WhatsApp login interactor.
     */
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

    /**
     * Forwards to whatsappAuthStore(), also an input to the WhatsApp login interactor.
     */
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
     * Collects the two required inputs; setters may be called in any order, and only build()
     * checks that both are present.
     */
    public static final class Builder {
        private UserComponent userComponent;

        private ActivityModule activityModule;

        private Builder() {
        }

        public Builder activityModule(ActivityModule activityModule) {
            // A null argument throws NullPointerException here, so a set field is never null.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        /**
         * Throws IllegalStateException if either input was never set; otherwise returns a new
         * component, so each build() call yields separate cached objects.
         */
        public VideoViewerComponent build() {
            Preconditions.checkBuilderRequirement(this.activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(this.userComponent, UserComponent.class);
            return new VideoComponentImpl(this);
        }

        public Builder userComponent(UserComponent userComponent) {
            this.userComponent = Preconditions.checkNotNull(userComponent);
            return this;
        }
    }
}
