/*
 * Builds the dependency graph for the image browser, camera, file preview and image search screens
 * from an ActivityModule and a UserComponent, then injects it into objects that already exist. A
 * component is made through the nested builder, which requires both inputs and then runs
 * initialize to assign every provider field in dependency order. Module bindings are cached once
 * per component through DoubleCheck, while values owned by the user component are fetched again
 * from it on each use, either by small forwarding providers or by direct accessor calls. The
 * public inject methods forward to private populate methods, and the create methods build new
 * presenters, interactors and trackers on every call, so each injection target gets its own
 * instances of those.
 */
package com.dalveren.app.ui.image;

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
import com.dalveren.app.activity.LifecycleCallbacksFactory;
import com.dalveren.app.activity.PermissionsFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.activity.UtilFactory;
import com.dalveren.app.activity.UtilServiceFactory;
import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.domain.interactor.ChatRefreshInteractor;
import com.dalveren.app.domain.interactor.ChatRefreshInteractorFactory;
import com.dalveren.app.domain.interactor.ConfigInteractor;
import com.dalveren.app.domain.interactor.ConfigInteractorFactory;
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
import com.dalveren.app.ui.image.tracking.ImageBrowserTracker;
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
 * Dagger component that wires the image browser screens from an activity module and the user component.
 */
public final class ActivityComponent implements ImageBrowserComponent {

    /**
     * Uncached forwarder to the user component's login store; it is read only in initialize, where
     * it is handed to the permission service factory.
     */
    private Provider<LoginStore> loginStoreProvider;

    /**
     * Uncached forwarder to the user component's permission store; like the login store provider,
     * it is read only by the permission service factory in initialize.
     */
    private Provider<PermissionRequestStore> permissionStoreProvider;

    /**
     * Cached per component, so the activity passed to ImageSearchView, FilePreviewView and
     * ImageBrowserView, and to the in-app update factory, is one and the same object for this
     * component.
     */
    private Provider<Activity> activityProvider;

    /**
     * Uncached forwarder; both in-app update factories receive this provider rather than a store
     * value, so the store is looked up on the user component whenever they call get().
     */
    private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

    /**
     * Uncached forwarder consumed only by the in-app update factory in initialize.
     */
    private Provider<ActivityTracker> activityTrackerProvider;

    /**
     * Cached LoadingOverlay; the same object becomes the common view of each base activity and the
     * helper of each FilePreviewView.
     */
    private Provider<LoadingOverlay> uiHelperProvider;

    /**
     * Forwarder handed to the common controller and auth interactor factories; the populate and
     * create methods call userComponent.dataEventBus() directly instead of going through it.
     */
    private Provider<NetworkEventBus> dataEventBusProvider;

    /**
     * Cached, so each base activity receives this same CommonHelper twice, once from
     * BaseMembersInjector and once from BaseActivityMembersInjector.
     */
    private Provider<CommonHelper> commonPresenterProvider;

    /**
     * Uncached forwarder that feeds the tracking factory and, wrapped in a Lazy, each login
     * receive controller.
     */
    private Provider<SettingConfigStore> settingConfigStoreProvider;

    /**
     * Cached TrackingV3Tracker shared by every base activity, each ImageSearchView, each
     * ImageBrowserTracker and the login tracking session factory.
     */
    private Provider<TrackingV3Tracker> trackingProvider;

    /**
     * Uncached forwarder consumed only by the auth interactor factory.
     */
    private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

    /**
     * Uncached forwarder consumed only by the auth interactor factory.
     */
    private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

    /**
     * Not wrapped in DoubleCheck, so this component does not cache what the factory returns; each
     * controller's Lazy keeps its own first result.
     */
    private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;

    /**
     * Uncached forwarder handed to each login receive controller as a Lazy tracker factory.
     */
    private Provider<ScreenTracker> marketingTrackingSessionProvider;

    /**
     * Uncached forwarder handed to each login receive controller as a Lazy store.
     */
    private Provider<UserLoginStore> userLoginStoreProvider;

    /**
     * Built from the cached tracker without DoubleCheck, so only the Lazy inside each controller
     * holds on to a session.
     */
    private Provider<WhatsappLoginTrackingSession> whatsappTrackingSession;

    /**
     * Cached Navigator; getAppUtil returns it, and it is injected as the language util, the avatar
     * image loader helper, the action bar navigator and the scam popup helper.
     */
    private Provider<Navigator> imageUtilProvider;

    /**
     * Cached permission service returned by getPermissionsHandler, built from the module and the
     * two store forwarders.
     */
    private Provider<PermissionService> permissionManagerProvider;

    /**
     * Cached provider object that getInAppUpdateProvider returns; it is built on top of the cached
     * in-app update below.
     */
    private Provider<ShopeeInAppUpdateProvider> inAppUpdateProvider;

    /**
     * Read only inside initialize, as an input to the in-app update provider factory.
     */
    private Provider<ShopeeInAppUpdate> inAppUpdate;

    /**
     * Cached PresenterScope shared by ImageSearchView, FilePreviewView, ActionBarView2 and
     * ImageBrowserView.
     */
    private Provider<PresenterScope> navigationUtilProvider;

    /**
     * Cached ShadowLayout injected into each MaterialTabView.
     */
    private Provider<ShadowLayout> materialTabPresenterProvider;

    /**
     * Cached ActionBarController injected into each FilePreviewView.
     */
    private Provider<ActionBarController> actionBarPresenterProvider;

    /**
     * Cached ActivityLifecycleBinder injected into each ImageBrowserView.
     */
    private Provider<ActivityLifecycleBinder> activityLifecycleProvider;

    /**
     * Parent graph whose accessors the create and populate methods call at injection time, so a
     * null accessor result shows up as a NullPointerException from checkNotNull when a screen is
     * injected, not when the component is built.
     */
    private final UserComponent userComponent;

    /**
     * A new interactor on every call; its only caller is createFilePreviewPresenter, so each
     * FilePreviewView gets its own download interactor over the user component's event bus and
     * HTTP client.
     */
    private FileDownloadInteractor createFileDownloadInteractor() {
        FileDownloadInteractor returnFileDownloadInteractor = new FileDownloadInteractor(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
        return returnFileDownloadInteractor;
    }

    /**
     * Collects four values from the user component and lets the factory build a fresh interactor;
     * if any accessor returns null, checkNotNull throws before the factory runs.
     */
    private ConfigInteractor createSettingInteractor() {
        ConfigInteractor returnSettingInteractor = ConfigInteractorFactory.create(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(userComponent.serverManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        return returnSettingInteractor;
    }

    /**
     * The helper is the cached Navigator, the same object getAppUtil returns.
     */
    private AvatarView populateAvatarView(AvatarView instance) {
        AvatarViewMembersInjector.injectImageLoaderHelper(instance, imageUtilProvider.get());
        return instance;
    }

    /**
     * The base-level injectors run first and the activity-level injectors after them; the same
     * sequence is repeated for ImageBrowserActivity and CameraActivity2.
     */
    private FilePreviewBaseActivity populateFilePreviewActivity(FilePreviewBaseActivity instance) {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, uiHelperProvider.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(instance, commonPresenterProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, imageUtilProvider.get());
        BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, trackingProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        // Each activity gets its own, fully populated login receive controller, because
        // createWhatsappController builds a new one on every call.
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(instance, commonPresenterProvider.get());
        // This receives a new LoginPresenter2, while the base-level injectCommonHelper above
        // received the cached CommonHelper; the two setters belong to different injector classes.
        BaseActivityMembersInjector.injectCommonHelper(instance, createLoginPresenter());
        // A new TrackLogHelper per activity, built over the user component's login store.
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogger());
        return instance;
    }

    /**
     * Only the cached ShadowLayout is injected, so all MaterialTabViews of this component share
     * it.
     */
    private MaterialTabView populateMaterialTabView(MaterialTabView instance) {
        MaterialTabViewMembersInjector.injectShadowHelper(instance, materialTabPresenterProvider.get());
        return instance;
    }

    /**
     * A new interactor per call over the data event bus; its only caller is
     * createImageBrowserPresenter.
     */
    private ChatRefreshInteractor createEventInteractor() {
        ChatRefreshInteractor returnEventInteractor = ChatRefreshInteractorFactory.create(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        return returnEventInteractor;
    }

    /**
     * The ImageSearchView gets a new ImageUploadPresenter of its own.
     */
    private ImageSearchView populateDialogView(ImageSearchView instance) {
        ImageSearchViewMembersInjector.injectImageUploader(instance, createPresenter());
        // The helper and host activity both come from cached providers, so every ImageSearchView
        // of this component shares them, unlike its uploader.
        ImageSearchViewMembersInjector.injectHelper(instance, navigationUtilProvider.get());
        ImageSearchViewMembersInjector.injectHostActivity(instance, activityProvider.get());
        ImageSearchViewMembersInjector.injectTracker(instance, trackingProvider.get());
        return instance;
    }

    /**
     * Each ActionBarView2 gets its own presenter, built here over the UI event bus.
     */
    private ActionBarView2.ActionBarPresenter createActionBarPresenter() {
        ActionBarView2.ActionBarPresenter returnActionBarPresenter = new ActionBarView2.ActionBarPresenter(Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        return returnActionBarPresenter;
    }

    /**
     * The presenter is new for each view, with its own download interactor, while the scope,
     * action bar controller, activity and loading overlay are cached and shared with the other
     * targets of this component.
     */
    private FilePreviewView populateFilePreviewFragment(FilePreviewView instance) {
        FilePreviewInjector.injectAppUtils(instance, navigationUtilProvider.get());
        FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
        FilePreviewInjector.injectActionBar(instance, actionBarPresenterProvider.get());
        FilePreviewInjector.injectActivity(instance, activityProvider.get());
        FilePreviewInjector.injectHelper(instance, uiHelperProvider.get());
        return instance;
    }

    /**
     * A new ImageUploadPresenter and a new ConfigInteractor are built on every call, so two
     * ImageSearchViews never share presenter state.
     */
    private ImageUploadPresenter createPresenter() {
        ImageUploadPresenter returnPresenter = new ImageUploadPresenter(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), createSettingInteractor());
        return returnPresenter;
    }

    /**
     * Only the logged-in user is injected; a null from the user component throws
     * NullPointerException with the given message.
     */
    private OptionRow populateOptionRow(OptionRow instance) {
        OptionRowMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Runs the same base and activity injection sequence as populateFilePreviewActivity, then adds
     * one step specific to ImageBrowserActivity.
     */
    private ImageBrowserActivity populateBaseActivity(ImageBrowserActivity instance) {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, uiHelperProvider.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(instance, commonPresenterProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, imageUtilProvider.get());
        BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, trackingProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(instance, commonPresenterProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, createLoginPresenter());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogger());
        // Runs after the base injectors and receives the same cached tracker that injectTrackingV3
        // already passed to this activity.
        ImageBrowserActivity_MembersInjector.injectTracker(instance, trackingProvider.get());
        return instance;
    }

    /**
     * Each call builds a presenter with a new download interactor, so two file previews never
     * share download state held by the interactor.
     */
    private FilePreviewPresenter createFilePreviewPresenter() {
        FilePreviewPresenter returnFilePreviewPresenter = new FilePreviewPresenter(createFileDownloadInteractor());
        return returnFilePreviewPresenter;
    }

    /**
     * The event bus, scope, navigator and feature toggle manager are shared values, while the
     * search helper is a new ActionBarPresenter for this view only.
     */
    private ActionBarView2 populateActionBar(ActionBarView2 instance) {
        SearchViewMembersInjector.injectEventBusHelper(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        SearchViewMembersInjector.injectPresenterScope(instance, navigationUtilProvider.get());
        SearchViewMembersInjector.injectSearchHelper(instance, createActionBarPresenter());
        SearchViewMembersInjector.injectNavigator(instance, imageUtilProvider.get());
        SearchViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    // Dependencies are handed over lazily, so they are only created when the controller first uses them.
    private WhatsappLoginReceiveController populateWhatsappController(WhatsappLoginReceiveController instance) {
        WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(authInteractorProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(marketingTrackingSessionProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStoreProvider));
        // DoubleCheck.lazy resolves each provider on the first get() and keeps that value, so
        // repeated use within one controller reuses it even where the underlying provider is
        // uncached.
        WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(whatsappTrackingSession));
        return instance;
    }

    /**
     * Builds the presenter from the data event bus, a new ChatRefreshInteractor, the chat media
     * data injector and a new ImageBrowserTracker; none of the created parts are shared with other
     * presenters.
     */
    private ImageBrowserPresenter createImageBrowserPresenter() {
        ImageBrowserPresenter returnImageBrowserPresenter = new ImageBrowserPresenter(Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), createEventInteractor(), Preconditions.checkNotNull(userComponent.chatMediaDataInjector(), "Cannot return null from a non-@Nullable component method"), createImageTracker());
        return returnImageBrowserPresenter;
    }

    /**
     * Only the cached Navigator is injected into the popup.
     */
    private ScamPopupView populateScamView(ScamPopupView instance) {
        ScamPopupMembersInjector.injectHelper(instance, imageUtilProvider.get());
        return instance;
    }

    /**
     * A new helper per call; each base activity gets its own.
     */
    private TrackLogHelper createTrackLogger() {
        TrackLogHelper returnTrackLogger = new TrackLogHelper(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        return returnTrackLogger;
    }

    /**
     * Each call wraps the cached TrackingV3Tracker in a new ImageBrowserTracker, so separate
     * trackers still report through the same underlying tracker.
     */
    private ImageBrowserTracker createImageTracker() {
        ImageBrowserTracker returnImageTracker = new ImageBrowserTracker(trackingProvider.get());
        return returnImageTracker;
    }

    /**
     * Construction through the factory needs only the feature toggle manager, and the lazy
     * dependencies are injected right after, so callers always get a controller that is already
     * populated.
     */
    private WhatsappLoginReceiveController createWhatsappController() {
        WhatsappLoginReceiveController returnWhatsappController = WhatsappLoginReceiveControllerFactory.create(Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
        populateWhatsappController(returnWhatsappController);
        return returnWhatsappController;
    }

    private ImageBrowserView populateImageBrowserView(ImageBrowserView instance) {
        ImageBrowserView_MembersInjector.injectActivity(instance, activityProvider.get());
        // This setter receives a newly built ImageBrowserPresenter, not a tracker object.
        ImageBrowserView_MembersInjector.injectTracker(instance, createImageBrowserPresenter());
        ImageBrowserView_MembersInjector.injectDispatcher(instance, navigationUtilProvider.get());
        ImageBrowserView_MembersInjector.injectUtilHelper(instance, Preconditions.checkNotNull(userComponent.chatMediaDataInjector(), "Cannot return null from a non-@Nullable component method"));
        // A second ImageBrowserTracker: createImageBrowserPresenter already built one for the
        // presenter, so the view and its presenter hold different tracker objects over the same
        // TrackingV3Tracker.
        ImageBrowserView_MembersInjector.injectImageTracker(instance, createImageTracker());
        // The lifecycle binder is cached, so it is the same object for every ImageBrowserView
        // injected by this component.
        ImageBrowserView_MembersInjector.injectLifecycleCallbacks(instance, activityLifecycleProvider.get());
        return instance;
    }

    /**
     * The only way to obtain a component, since the constructor is private; both setActivity and
     * setUserComponent must be called before build.
     */
    public static ActivityComponentBuilder builder() {
        return new ActivityComponentBuilder();
    }

    /**
     * Same base and activity injection sequence as the file preview activity, with no step added
     * for CameraActivity2.
     */
    private CameraActivity2 populateBaseFragment(CameraActivity2 instance) {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, uiHelperProvider.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(instance, commonPresenterProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, imageUtilProvider.get());
        BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, trackingProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(instance, commonPresenterProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, createLoginPresenter());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogger());
        return instance;
    }

    /**
     * A new presenter over the login store for every base activity, passed to the activity-level
     * injectCommonHelper.
     */
    private LoginPresenter2 createLoginPresenter() {
        LoginPresenter2 returnLoginPresenter = new LoginPresenter2(Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        return returnLoginPresenter;
    }

    // Module-scoped bindings are wrapped in DoubleCheck so each is created once per component.
    private void initialize(final ActivityModule activityModuleParam, final UserComponent userComponentParam) {
        // Order matters here: fields start out null, so each provider must be assigned before it
        // is passed to a factory that depends on it, otherwise that factory would hold a null
        // provider.
        this.imageUtilProvider = DoubleCheck.provider(UtilFactory.create(activityModuleParam));
        this.navigationUtilProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
        this.materialTabPresenterProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
        this.loginStoreProvider = new LoginStoreProvider(userComponentParam);
        this.permissionStoreProvider = new PermissionStoreProvider(userComponentParam);
        // Needs loginStoreProvider and permissionStoreProvider, which is why both are assigned on
        // the two lines above.
        this.permissionManagerProvider = DoubleCheck.provider(PermissionsFactory.create(activityModuleParam, loginStoreProvider, permissionStoreProvider));
        this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModuleParam));
        this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponentParam);
        this.activityTrackerProvider = new ActivityTrackerProvider(userComponentParam);
        // Depends on activityProvider, inAppUpdateStoreProvider and activityTrackerProvider, all
        // assigned earlier in this method.
        this.inAppUpdate = DoubleCheck.provider(InAppUpdateFactory.create(activityModuleParam, activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));
        // Must come after inAppUpdate, which it takes as an input together with the store
        // forwarder.
        this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModuleParam, inAppUpdate, inAppUpdateStoreProvider));
        this.actionBarPresenterProvider = DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
        this.uiHelperProvider = DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
        this.dataEventBusProvider = new DataEventBusProvider(userComponentParam);
        // Uses dataEventBusProvider, so the forwarder is created on the line just before.
        this.commonPresenterProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModuleParam, dataEventBusProvider));
        this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponentParam);
        // Uses settingConfigStoreProvider from the previous line; the cached tracker built here is
        // then needed by the login tracking session factory further down.
        this.trackingProvider = DoubleCheck.provider(TrackingV3Factory.create(activityModuleParam, settingConfigStoreProvider));
        this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponentParam);
        this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponentParam);
        // Left without DoubleCheck, so the component hands out whatever the factory yields on each
        // get(); its three inputs are all assigned above.
        this.authInteractorProvider = AuthInteractorFactory.create(dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);
        this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponentParam);
        this.userLoginStoreProvider = new UserLoginStoreProvider(userComponentParam);
        // Must follow trackingProvider, since the session factory keeps that provider.
        this.whatsappTrackingSession = WhatsappLoginTrackingSessionFactory.create(trackingProvider);
        this.activityLifecycleProvider = DoubleCheck.provider(LifecycleCallbacksFactory.create(activityModuleParam));
    }

    @Override
    public void injectActionBarView(ActionBarView2 inst) {
        populateActionBar(inst);
    }

    @Override
    public void inject10(AvatarView inst) {
        populateAvatarView(inst);
    }

    /**
     * The Navigator is created on the first call and returned as is afterwards, so two calls on
     * one component yield the same object; another component built from the builder has its own.
     */
    @Override
    public Navigator getAppUtil() {
        return imageUtilProvider.get();
    }

    @Override
    public void inject8(ScamPopupView inst) {
        populateScamView(inst);
    }

    /**
     * Returns the cached in-app update provider; its first get() also creates the in-app update it
     * wraps.
     */
    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        return inAppUpdateProvider.get();
    }

    @Override
    public void showFilePreviewer(FilePreviewView inst) {
        populateFilePreviewFragment(inst);
    }

    @Override
    public void injectCameraActivity(CameraActivity2 inst) {
        populateBaseFragment(inst);
    }

    @Override
    public void inject9(MaterialTabView inst) {
        populateMaterialTabView(inst);
    }

    /**
     * Only the action handler is injected, using the cached Navigator from getAppUtil.
     */
    @Override
    public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
        com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
    }

    @Override
    public void injectOptionRow(OptionRow inst) {
        populateOptionRow(inst);
    }

    @Override
    public void injectBrowserFragment(ImageSearchView inst) {
        populateDialogView(inst);
    }

    /**
     * The permission service is built on the first call from the module and the two store
     * forwarders, then reused.
     */
    @Override
    public PermissionService getPermissionsHandler() {
        return permissionManagerProvider.get();
    }

    @Override
    public void showFilePreviewPage(FilePreviewBaseActivity inst) {
        populateFilePreviewActivity(inst);
    }

    @Override
    public void injectBrowserView(ImageBrowserView inst) {
        populateImageBrowserView(inst);
    }

    @Override
    public void injectBrowserActivity(ImageBrowserActivity inst) {
        populateBaseActivity(inst);
    }

    private ActivityComponent(final ActivityModule activityModuleParam,
            final UserComponent userComponentParam) {
        // The field is assigned before initialize runs; initialize reads only its parameters, and
        // the field is what the create and populate methods use later.
        this.userComponent = userComponentParam;
        initialize(activityModuleParam, userComponentParam);
    }

    /**
     * Collects the two required inputs; setters can be called in any order and may be called again
     * to replace a value before build.
     */
    public static final class ActivityComponentBuilder {

        private ActivityModule activity;

        private UserComponent userComponent;

        /**
         * Rejects null immediately with a NullPointerException, so a missing module is caught here
         * instead of inside initialize.
         */
        public ActivityComponentBuilder setActivity(ActivityModule activityModuleParam) {
            this.activity = Preconditions.checkNotNull(activityModuleParam);
            return this;
        }

        /**
         * Throws IllegalStateException if either input was never set; each call creates a separate
         * component with its own set of cached instances.
         */
        public ImageBrowserComponent build() {
            Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
            Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
            return new ActivityComponent(activity, userComponent);
        }

        /**
         * Rejects null with a NullPointerException at the point of the call.
         */
        public ActivityComponentBuilder setUserComponent(UserComponent userComponentParam) {
            this.userComponent = Preconditions.checkNotNull(userComponentParam);
            return this;
        }

        /**
         * Private so that builder() is the only way to create one.
         */
        private ActivityComponentBuilder() {
        }
    }

    /**
     * Forwards to the user component on every get() and caches nothing; a null store throws
     * NullPointerException with the message below.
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
     * Same forwarding pattern for the permission store, fetched anew on each get().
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
     * Same forwarding pattern for the in-app update store; because nothing is cached, the
     * factories that hold it see whatever the user component returns at each call.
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
     * Same forwarding pattern for the activity tracker.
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
     * Same forwarding pattern for the data event bus, used only by the factories wired in
     * initialize.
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
     * Same forwarding pattern for the setting config store.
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
     * Same forwarding pattern for the API client used by the auth interactor factory.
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
     * Same forwarding pattern for the auth store used by the auth interactor factory.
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
     * Same forwarding pattern for the marketing tracking session, typed here as a ScreenTracker.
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
     * Same forwarding pattern for the user login store handed lazily to each login receive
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
}
