/*
 * Builds the object graph for one activity's gallery and file-preview screens and fills in the
 * dependencies of their activities, fragments and views. The Builder takes an ActivityModule and a
 * UserComponent, and the constructor runs initialize once to wire the providers in dependency
 * order. Every object made from the module is wrapped so it is created once and reused for the
 * life of this component. Objects asked of UserComponent are fetched on each request and rejected
 * with a NullPointerException when null. Presenters, interactors and controllers are built new for
 * every target injected, so targets share the module-scoped objects but not these.
 */
package com.dalveren.app.ui.gallery;

import android.app.Activity;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.domain.interactor.DataEventInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.GalleryInteractor;
import com.dalveren.app.domain.interactor.InstagramInteractor;
import com.dalveren.app.domain.interactor.InstagramInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.manager.image.gallery.ImageGalleryManager;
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
import com.dalveren.app.ui.gallery.video.VideoGalleryPresenter;
import com.dalveren.app.ui.gallery.video.VideoGalleryView;
import com.dalveren.app.ui.gallery.video.VideoGalleryViewInjector;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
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
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Implements GalleryComponent by keeping provider fields and private inject helpers. Each helper
 * calls static setters on its target in a fixed order and returns the same instance it was given.
 */
public final class DaggerActivityComponent implements GalleryComponent {
    /**
     * Parent component that every non-module dependency is read from. It is kept here, as well as
     * captured by the nested providers, because the inject and create helpers call it directly on
     * each use.
     */
    private final UserComponent userComponent;

    /**
     * Provider fields are set only in initialize, so none may be read before the constructor
     * returns. Fields wrapped with DoubleCheck.provider return one shared instance. The nested
     * UserComponent providers call UserComponent again on every get().
     */
    private Provider<LoginStore> loginStoreProvider;
    private Provider<PermissionRequestStore> permissionStoreProvider;
    private Provider<Activity> activityProvider;
    private Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    private Provider<ActionBarController> actionBarHelper;
    private Provider<LoadingOverlay> dialogHelper;
    private Provider<ShadowLayout> tabViewHelper;
    private Provider<Navigator> userSession;
    private Provider<CommonHelper> loadingHelper;
    private Provider<TrackingV3Tracker> trackingProvider;
    private Provider<PresenterScope> navigator;
    private Provider<ShopeeInAppUpdateProvider> inAppUpdateProvider;
    private Provider<PermissionService> permissionManagerProvider;
    private Provider<NetworkEventBus> dataEventBusProvider;
    private Provider<WhatsappUrlApi> whatsappAuthApiProvider;
    private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;
    /**
     * Not wrapped in DoubleCheck here, so any reuse across get() calls is up to the provider
     * returned by AuthInteractorFactory. Each WhatsApp controller wraps it in its own Lazy.
     */
    private Provider<CheckWhatsappUrlInteractor> loginInteractorProvider;
    private Provider<ShopeeInAppUpdate> inAppUpdate;
    private Provider<ActivityTracker> activityTrackerProvider;
    private Provider<ScreenTracker> marketingSessionProvider;
    private Provider<UserLoginStore> userLoginStoreProvider;
    private Provider<SettingConfigStore> settingConfigStoreProvider;
    /**
     * Depends on trackingProvider, so it can only be built after that field has been assigned in
     * initialize.
     */
    private Provider<WhatsappLoginTrackingSession> whatsappTrackingSessionProvider;

    /**
     * Private so that construction goes through Builder.build, which has already verified that
     * both arguments are non-null.
     */
    private DaggerActivityComponent(ActivityModule activityModuleParam, UserComponent userComponent) {
        this.userComponent = userComponent;

        initialize(activityModuleParam, userComponent);
    }

    /**
     * Entry point for creating the component. Both activity and userComponent must be set before
     * build is called.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fills a GalleryAlbumView. The selection presenter comes from createEventPresenter, so each
     * view gets its own GalleryPresenter2 and GalleryInteractor. The PresenterScope, Navigator,
     * action bar and Activity are the single instances held by this component.
     */
    private GalleryAlbumView injectLoginViewFields(GalleryAlbumView instance) {
        GalleryViewMembersInjector
                .setAppSession(instance, navigator.get());
        GalleryViewMembersInjector
                .setSelection(instance, createEventPresenter());
        GalleryViewMembersInjector
                .setPrefs(instance, userSession.get());
        GalleryViewMembersInjector
                .setActionBar(instance, actionBarHelper.get());
        GalleryViewMembersInjector
                .setActivity(instance, activityProvider.get());
        // uiEventBus and loggedInUser are requested from UserComponent at injection time; a null
        // from either throws NullPointerException here, before the view is returned.
        GalleryViewMembersInjector
                .setScreenHolder(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        GalleryViewMembersInjector
                .setUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Assigns every provider field in an order where each one is set before it is passed to a
     * factory that depends on it. Factories receive the current field value, so moving a line
     * above a field it reads would hand that factory null.
     */
    private void initialize(
            final ActivityModule activityModuleParam, final UserComponent userComponent) {
        // DoubleCheck.provider memoizes the module factory, so every later userSession.get() in
        // this component returns the same Navigator.
        this.userSession = DoubleCheck.provider(UtilFactory.create(activityModuleParam));
        this.navigator = DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
        this.tabViewHelper = DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
        // These two must be assigned before permissionManagerProvider below, which takes both as
        // inputs.
        this.loginStoreProvider = new LoginStoreProvider(userComponent);
        this.permissionStoreProvider = new PermissionStoreProvider(userComponent);
        // Permission service depends on the login and permission-request stores. Because it is
        // memoized, getPermissionsHandler returns one instance per component.
        this.permissionManagerProvider =
                DoubleCheck
                        .provider(PermissionsFactory.create(activityModuleParam, loginStoreProvider,
                                permissionStoreProvider));
        // Activity is memoized too, so every view injected by this component receives the same
        // Activity object.
        this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModuleParam));
        this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
        this.activityTrackerProvider = new ActivityTrackerProvider(userComponent);
        // Needs activityProvider, inAppUpdateStoreProvider and activityTrackerProvider, all
        // assigned just above. The in-app update object is created once, on its first get().
        this.inAppUpdate =
                DoubleCheck
                        .provider(InAppUpdateFactory
                                .create(activityModuleParam, activityProvider,
                                        inAppUpdateStoreProvider, activityTrackerProvider));
        // Built on top of the memoized inAppUpdate and the same store provider, so
        // getInAppUpdateProvider and the update object it wraps share one ShopeeInAppUpdate.
        this.inAppUpdateProvider =
                DoubleCheck
                        .provider(InAppUpdateProviderFactory
                                .create(activityModuleParam, inAppUpdate, inAppUpdateStoreProvider));
        this.actionBarHelper =
                DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
        this.dialogHelper =
                DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
        // Shared by loadingHelper and loginInteractorProvider below, so it must come first. It is
        // not memoized, so each get() asks UserComponent for the bus again.
        this.dataEventBusProvider = new DataEventBusProvider(userComponent);
        // The resulting CommonHelper is a single instance handed to every base activity and
        // fragment, both as its common helper and as its common controller.
        this.loadingHelper =
                DoubleCheck.provider(CommonControllerFactory
                        .create(activityModuleParam, dataEventBusProvider));
        this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
        // The TrackingV3 tracker reads settings through settingConfigStoreProvider. It must
        // precede whatsappTrackingSessionProvider, which is built from it.
        this.trackingProvider =
                DoubleCheck.provider(TrackingV3Factory
                        .create(activityModuleParam, settingConfigStoreProvider));
        this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponent);
        this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponent);
        // Auth interactor inputs: the data event bus plus the WhatsApp URL API and auth store,
        // each fetched from UserComponent when the interactor is created.
        this.loginInteractorProvider = AuthInteractorFactory
                .create(dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);
        this.marketingSessionProvider = new MarketingTrackingSessionProvider(userComponent);
        this.userLoginStoreProvider = new UserLoginStoreProvider(userComponent);
        // Last step, because it needs trackingProvider to be set. The result is used only through
        // DoubleCheck.lazy in injectWhatsappLoginFields.
        this.whatsappTrackingSessionProvider = WhatsappLoginTrackingSessionFactory
                .create(trackingProvider);
    }

    /**
     * Fills a GalleryFragment with the same base-class dependencies as the gallery and
     * file-preview activities: first the BaseMembersInjector fields, then the
     * BaseActivityMembersInjector ones. Each call builds a new WhatsApp controller,
     * LoginPresenter2 and TrackLogHelper, while the module-scoped helpers are shared.
     */
    private GalleryFragment injectGalleryFragmentFields(GalleryFragment instance) {
        // UserComponent lookups such as dataEventBus are repeated for every injection instead of
        // being cached. Whether callers get the same object again depends on UserComponent.
        BaseMembersInjector
                .injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectCommonView(instance, dialogHelper.get());
        BaseMembersInjector
                .injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        // loadingHelper is memoized, so this call and the later injectCommonController call hand
        // the same CommonHelper to the fragment under two setters.
        BaseMembersInjector
                .injectCommonHelper(instance, loadingHelper.get());
        BaseMembersInjector
                .injectLanguageUtil(instance, userSession.get());
        BaseMembersInjector
                .injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectTrackingV3(instance, trackingProvider.get());
        BaseMembersInjector
                .injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        // A new WhatsappLoginReceiveController per target, whose own dependencies stay lazy until
        // the controller first uses them.
        BaseMembersInjector
                .injectWhatsappController(instance, createWhatsappLoginController());
        // BaseActivityMembersInjector setters run after the BaseMembersInjector ones. Targets
        // passed here must be accepted by both injector classes.
        BaseActivityMembersInjector
                .injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector
                .injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector
                .injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector
                .injectCommonController(instance, loadingHelper.get());
        // Note the setter name: injectCommonHelper here receives a new LoginPresenter2, unlike
        // BaseMembersInjector.injectCommonHelper above, which receives the shared CommonHelper.
        BaseActivityMembersInjector
                .injectCommonHelper(instance, createLoginStoreHelper());
        BaseActivityMembersInjector
                .injectTrackLogger(instance, createTrackLogHelper());
        return instance;
    }

    /**
     * MaterialTabView needs only the shadow helper, the single ShadowLayout made by the module.
     */
    private MaterialTabView injectMaterialTabFields(MaterialTabView instance) {
        MaterialTabViewMembersInjector
                .injectShadowHelper(instance, tabViewHelper.get());
        return instance;
    }

    /**
     * AvatarView receives the component's shared Navigator through its image-loader setter.
     */
    private AvatarView injectAvatarViewFields(AvatarView instance) {
        AvatarViewMembersInjector
                .injectImageLoaderHelper(instance, userSession.get());
        return instance;
    }

    /**
     * Same sequence as injectGalleryFragmentFields, applied to GalleryActivity. Any change to the
     * base dependencies has to be mirrored in all three of these helpers.
     */
    private GalleryActivity injectGalleryViewFields(GalleryActivity instance) {
        BaseMembersInjector
                .injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectCommonView(instance, dialogHelper.get());
        BaseMembersInjector
                .injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectCommonHelper(instance, loadingHelper.get());
        BaseMembersInjector
                .injectLanguageUtil(instance, userSession.get());
        BaseMembersInjector
                .injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectTrackingV3(instance, trackingProvider.get());
        BaseMembersInjector
                .injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectWhatsappController(instance, createWhatsappLoginController());
        BaseActivityMembersInjector
                .injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector
                .injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector
                .injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector
                .injectCommonController(instance, loadingHelper.get());
        BaseActivityMembersInjector
                .injectCommonHelper(instance, createLoginStoreHelper());
        BaseActivityMembersInjector
                .injectTrackLogger(instance, createTrackLogHelper());
        return instance;
    }

    /**
     * Third copy of the base sequence, for FilePreviewBaseActivity. Its order and sources match
     * the gallery fragment and activity helpers line for line.
     */
    private FilePreviewBaseActivity injectFilePreviewFields(FilePreviewBaseActivity instance) {
        BaseMembersInjector
                .injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectCommonView(instance, dialogHelper.get());
        BaseMembersInjector
                .injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectCommonHelper(instance, loadingHelper.get());
        BaseMembersInjector
                .injectLanguageUtil(instance, userSession.get());
        BaseMembersInjector
                .injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectTrackingV3(instance, trackingProvider.get());
        BaseMembersInjector
                .injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector
                .injectWhatsappController(instance, createWhatsappLoginController());
        BaseActivityMembersInjector
                .injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector
                .injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector
                .injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector
                .injectCommonController(instance, loadingHelper.get());
        BaseActivityMembersInjector
                .injectCommonHelper(instance, createLoginStoreHelper());
        BaseActivityMembersInjector
                .injectTrackLogger(instance, createTrackLogHelper());
        return instance;
    }

    /**
     * Fills a FilePreviewView with a presenter built fresh from createFilePreviewPresenter. The
     * view and the activity share the LoadingOverlay, because dialogHelper is memoized.
     */
    private FilePreviewView injectFilePreviewViewFields(FilePreviewView instance) {
        FilePreviewInjector
                .injectAppUtils(instance, navigator.get());
        // Each call creates a new FilePreviewPresenter with its own FileDownloadInteractor over
        // UserComponent's OkHttp client.
        FilePreviewInjector
                .injectPresenter(instance, createFilePreviewPresenter());
        FilePreviewInjector
                .injectActionBar(instance, actionBarHelper.get());
        FilePreviewInjector
                .injectActivity(instance, activityProvider.get());
        FilePreviewInjector
                .injectHelper(instance, dialogHelper.get());
        return instance;
    }

    /**
     * OptionRow needs only the logged-in user; a null user throws NullPointerException.
     */
    private OptionRow injectOptionRowFields(OptionRow instance) {
        OptionRowMembersInjector
                .injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Fills a GalleryBrowserView. Its presenter is new per view and pulls in new Instagram and
     * gallery interactors, while the Activity, PresenterScope and LoadingOverlay are shared.
     */
    private GalleryBrowserView injectGalleryItemFields(GalleryBrowserView instance) {
        GalleryBrowserMembersInjector
                .setActivity(instance, activityProvider.get());
        GalleryBrowserMembersInjector
                .setPresenter(instance, createGalleryPresenter());
        GalleryBrowserMembersInjector
                .setBrowserHelper(instance, navigator.get());
        GalleryBrowserMembersInjector
                .setLoadingDialog(instance, dialogHelper.get());
        GalleryBrowserMembersInjector
                .setUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Fills ActionBarView2 through SearchViewMembersInjector. The search helper is a new
     * ActionBarPresenter on the UI event bus, and both the UI bus and the feature toggle manager
     * are fetched from UserComponent at this moment.
     */
    private ActionBarView2 injectActionBarFields(ActionBarView2 instance) {
        SearchViewMembersInjector.injectEventBusHelper(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        SearchViewMembersInjector.injectPresenterScope(instance, navigator.get());
        SearchViewMembersInjector.injectSearchHelper(instance, createActionBarEventHelper());
        SearchViewMembersInjector.injectNavigator(instance, userSession.get());
        SearchViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * GalleryTabView goes through the MaterialTabView injector as well as its own, so it gets the
     * shadow helper in addition to the action bar and Activity. The base setter runs first.
     */
    private GalleryTabView injectCommonViewFields(GalleryTabView instance) {
        MaterialTabViewMembersInjector
                .injectShadowHelper(instance, tabViewHelper.get());
        GalleryTabMembersInjector
                .setActionBar(instance, actionBarHelper.get());
        GalleryTabMembersInjector
                .setActivity(instance, activityProvider.get());
        return instance;
    }

    /**
     * Fills a VideoGalleryView. The presenter is new per view, and the UI event bus and logged-in
     * user come from UserComponent, each checked for null.
     */
    private VideoGalleryView injectVideoFields(VideoGalleryView instance) {
        VideoGalleryViewInjector
                .injectViewHelper(instance, navigator.get());
        VideoGalleryViewInjector
                .injectPresenter(instance, createVideoPresenter());
        VideoGalleryViewInjector
                .injectSettingsHelper(instance, userSession.get());
        VideoGalleryViewInjector
                .injectActionBar(instance, actionBarHelper.get());
        VideoGalleryViewInjector
                .injectActivity(instance, activityProvider.get());
        VideoGalleryViewInjector
                .injectSessionHelper(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        VideoGalleryViewInjector
                .injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * ScamPopupView receives the shared Navigator through its single setter.
     */
    private ScamPopupView injectScamFields(ScamPopupView instance) {
        ScamPopupMembersInjector
                .injectHelper(instance, userSession.get());
        return instance;
    }

    /**
     * Builds a GalleryInteractor on UserComponent's data event bus and a newly built
     * ImageGalleryManager, so two presenters never share a manager.
     */
    private GalleryInteractor createGalleryInteractor() {
        return new GalleryInteractor(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), createImageGalleryManager());
    }

    /**
     * Delegates construction to InstagramInteractorFactory.create with the data event bus and the
     * Instagram client. Both are null-checked before the factory is called.
     */
    private InstagramInteractor createInstagramInteractor() {
        return InstagramInteractorFactory.create(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(userComponent.instagramClient(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Each FileDownloadInteractor gets UserComponent's data event bus and OkHttp client as
     * returned on this call.
     */
    private FileDownloadInteractor createFileDownloadInteractor() {
        return new FileDownloadInteractor(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The manager is given UserComponent's app object; a null app aborts the whole presenter chain
     * with NullPointerException.
     */
    private ImageGalleryManager createImageGalleryManager() {
        return new ImageGalleryManager(Preconditions.checkNotNull(userComponent.app(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used by GalleryBrowserView. The Instagram interactor is created before the gallery
     * interactor because Java evaluates arguments left to right, so a failure in
     * createInstagramInteractor stops before any image manager is built.
     */
    private GalleryPresenter createGalleryPresenter() {
        return new GalleryPresenter(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), createInstagramInteractor(),
                createGalleryInteractor());
    }

    /**
     * Presenter for GalleryAlbumView. It shares only the data event bus with the browser's
     * GalleryPresenter and builds its own GalleryInteractor.
     */
    private GalleryPresenter2 createEventPresenter() {
        return new GalleryPresenter2(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), createGalleryInteractor());
    }

    /**
     * Wraps only the data event bus. It is created anew for each VideoGalleryPresenter.
     */
    private DataEventInteractor createDataEventInteractor() {
        return new DataEventInteractor(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * A presenter with one dependency, a newly built download interactor.
     */
    private FilePreviewPresenter createFilePreviewPresenter() {
        return new FilePreviewPresenter(createFileDownloadInteractor());
    }

    /**
     * The video presenter receives the data event bus twice in effect, once directly and once
     * inside the DataEventInteractor.
     */
    private VideoGalleryPresenter createVideoPresenter() {
        return new VideoGalleryPresenter(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), createDataEventInteractor());
    }

    /**
     * Nested presenter of ActionBarView2, driven by the UI event bus and made new for each action
     * bar view.
     */
    private ActionBarView2.ActionBarPresenter createActionBarEventHelper() {
        return new ActionBarView2.ActionBarPresenter(Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Built on UserComponent's login store and passed to the base activity's injectCommonHelper.
     */
    private LoginPresenter2 createLoginStoreHelper() {
        return new LoginPresenter2(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Also built on the login store; each base target gets its own TrackLogHelper.
     */
    private TrackLogHelper createTrackLogHelper() {
        return new TrackLogHelper(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates the controller from the feature toggle manager, then fills its remaining fields
     * through injectWhatsappLoginFields before returning it.
     */
    private WhatsappLoginReceiveController createWhatsappLoginController() {
        return injectWhatsappLoginFields(WhatsappLoginReceiveControllerFactory
                .create(Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method")));
    }

    /**
     * Hands every dependency over as a DoubleCheck.lazy wrapper. Nothing is fetched until the
     * controller calls get() on it, and each wrapper then caches its first result for that
     * controller. If the controller never touches the auth interactor, for example, no WhatsApp
     * API or store is requested.
     */
    private WhatsappLoginReceiveController injectWhatsappLoginFields(
            WhatsappLoginReceiveController instance) {
        // Lazy over loginInteractorProvider. Since that provider is not memoized here, two
        // controllers can end up with two separate interactors.
        WhatsappLoginReceiveControllerMembersInjector
                .injectAuthInteractor(instance, DoubleCheck.lazy(loginInteractorProvider));
        WhatsappLoginReceiveControllerMembersInjector
                .injectTrackerFactory(instance, DoubleCheck.lazy(marketingSessionProvider));
        WhatsappLoginReceiveControllerMembersInjector
                .injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector
                .injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector
                .injectTrackingSession(instance, DoubleCheck.lazy(whatsappTrackingSessionProvider));
        return instance;
    }


    /**
     * The one target filled inline rather than through a private helper. ActivityItemView gets the
     * component's Navigator as its action handler.
     */
    @Override
    public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
      com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
    }
    /**
     * Returns the memoized Navigator, so repeated calls on the same component yield the same
     * object.
     */
    @Override
    public Navigator getAppUtil() {
        return userSession.get();
    }

    /**
     * First call triggers construction of both the in-app update object and its provider; later
     * calls reuse them.
     */
    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        return inAppUpdateProvider.get();
    }

    /**
     * Same permission service instance on every call for this component's lifetime.
     */
    @Override
    public PermissionService getPermissionsHandler() {
        return permissionManagerProvider.get();
    }

    /**
     * Public entry points from here on forward each target to its private fill method and ignore
     * the returned instance.
     */
    @Override
    public void injectGalleryFragment(GalleryFragment galleryFragment) {
        injectGalleryFragmentFields(galleryFragment);
    }

    @Override
    public void injectGalleryItem(GalleryBrowserView galleryBrowserView) {
        injectGalleryItemFields(galleryBrowserView);
    }

    @Override
    public void injectActionBarView(ActionBarView2 actionBarView2) {
        injectActionBarFields(actionBarView2);
    }

    @Override
    public void injectGalleryView(GalleryActivity galleryActivity) {
        injectGalleryViewFields(galleryActivity);
    }

    @Override
    public void injectCommonView(GalleryTabView galleryTabView) {
        injectCommonViewFields(galleryTabView);
    }

    @Override
    public void injectLoginView(GalleryAlbumView galleryAlbumView) {
        injectLoginViewFields(galleryAlbumView);
    }

    @Override
    public void injectVideoView(VideoGalleryView videoGalleryView) {
        injectVideoFields(videoGalleryView);
    }

    /**
     * Method names inject10, inject9 and inject8 come from GalleryComponent; they dispatch by
     * parameter type like the other inject methods.
     */
    @Override
    public void inject10(AvatarView avatarView) {
        injectAvatarViewFields(avatarView);
    }

    @Override
    public void inject9(MaterialTabView materialTabView) {
        injectMaterialTabFields(materialTabView);
    }

    /**
     * Fills the preview view, not the activity. showFilePreviewPage below handles
     * FilePreviewBaseActivity.
     */
    @Override
    public void showFilePreviewer(FilePreviewView filePreviewView) {
        injectFilePreviewViewFields(filePreviewView);
    }

    @Override
    public void showFilePreviewPage(FilePreviewBaseActivity filePreviewActivity) {
        injectFilePreviewFields(filePreviewActivity);
    }

    @Override
    public void injectOptionRow(OptionRow optionRow) {
        injectOptionRowFields(optionRow);
    }

    @Override
    public void inject8(ScamPopupView scamPopupView) {
        injectScamFields(scamPopupView);
    }

    /**
     * Adapts UserComponent.settingConfigStore() to a Provider so module factories can take it.
     * Every get() calls UserComponent again and throws NullPointerException if it returns null.
     */
    private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
        private final UserComponent userComponent;

        SettingConfigStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public SettingConfigStore get() {
            return Preconditions.checkNotNull(userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter pattern for the user login store. It is used lazily by each WhatsApp
     * controller.
     */
    private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
        private final UserComponent userComponent;

        UserLoginStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public UserLoginStore get() {
            return Preconditions.checkNotNull(userComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Exposes UserComponent.marketingTrackingSession() as a ScreenTracker provider for the
     * WhatsApp controller's tracker factory.
     */
    private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
        private final UserComponent userComponent;

        MarketingTrackingSessionProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ScreenTracker get() {
            return Preconditions.checkNotNull(userComponent.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the activity tracker to InAppUpdateFactory. It is read only when the memoized
     * in-app update is first built.
     */
    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
        private final UserComponent userComponent;

        ActivityTrackerProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ActivityTracker get() {
            return Preconditions.checkNotNull(userComponent.activityTracker(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Feeds the WhatsApp auth store into AuthInteractorFactory, alongside the API provider below.
     */
    private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
        private final UserComponent userComponent;

        WhatsappAuthStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public WhatsappAuthStore get() {
            return Preconditions.checkNotNull(userComponent.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies WhatsappUrlApi from UserComponent's whatsappAuthApi method on each get().
     */
    private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
        private final UserComponent userComponent;

        WhatsappAuthApiProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public WhatsappUrlApi get() {
            return Preconditions.checkNotNull(userComponent.whatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Used by PermissionsFactory. The inject helpers call userComponent.loginStore() directly
     * instead of going through this provider.
     */
    private static class LoginStoreProvider implements Provider<LoginStore> {
        private final UserComponent userComponent;

        LoginStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public LoginStore get() {
            return Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Second input to the permission service, read from UserComponent.permissionStore().
     */
    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
        private final UserComponent userComponent;

        PermissionStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionRequestStore get() {
            return Preconditions.checkNotNull(userComponent.permissionStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Passed to both InAppUpdateFactory and InAppUpdateProviderFactory, so the two read the store
     * through the same adapter.
     */
    private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
        private final UserComponent userComponent;

        InAppUpdateStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public InAppUpdateStore get() {
            return Preconditions.checkNotNull(userComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapter for the data event bus used by CommonControllerFactory and AuthInteractorFactory.
     * Direct calls elsewhere bypass it.
     */
    private static class DataEventBusProvider implements Provider<NetworkEventBus> {
        private final UserComponent userComponent;

        DataEventBusProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public NetworkEventBus get() {
            return Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Collects the two required inputs. Setters may be called in any order and repeated, and the
     * last non-null value wins.
     */
    public static final class Builder {
        private ActivityModule activity;

        private UserComponent userComponent;

        private Builder() {
        }

        /**
         * Rejects null immediately with NullPointerException, so a missing module is caught at the
         * call site rather than in build.
         */
        public Builder activity(ActivityModule activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * Fails with IllegalStateException if either input was never set; only when both are
         * present is the component constructed and initialized.
         */
        public GalleryComponent build() {
            Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
            Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
            return new DaggerActivityComponent(activity, userComponent);
        }

        /**
         * Same immediate null check as activity; the parent component is required, not optional.
         */
        public Builder userComponent(UserComponent userComponent) {
            this.userComponent = Preconditions.checkNotNull(userComponent);
            return this;
        }
    }
}
