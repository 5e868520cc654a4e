/*
 * Builds and hands out the dependencies for one activity. The Builder takes an ActivityModule and
 * a ReactUserComponent. The constructor keeps the parent and runs initialize, which wires every
 * provider field before any injection can happen. Each public inject, attach or show method
 * forwards to a private helper that fills the target's fields through static MembersInjector
 * calls. Values come mainly from three places: providers wrapped in DoubleCheck, which give one
 * object per component; parent component methods, null-checked on every use; and private create
 * helpers, called again for every injection. Anything meant to be shared between injected objects
 * must therefore come from a cached provider, not a create helper.
 */
package com.dalveren.app.react.dagger2;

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
import com.dalveren.app.activity.RegionConfigFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.activity.UtilFactory;
import com.dalveren.app.activity.UtilServiceFactory;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.domain.interactor.AddToCartInteractor;
import com.dalveren.app.domain.interactor.AddToCartInteractorFactory;
import com.dalveren.app.domain.interactor.ChatInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.EventInteractor;
import com.dalveren.app.domain.interactor.EventInteractorFactory;
import com.dalveren.app.domain.interactor.ImageSaveInteractor;
import com.dalveren.app.domain.interactor.ImageSaveInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.helper.BottomSheetClient;
import com.dalveren.app.helper.BottomSheetClientInjector;
import com.dalveren.app.helper.UiEventHelper;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.react.ReactPageHost;
import com.dalveren.app.react.ReactPageHostMembersInjector;
import com.dalveren.app.react.debug.ReactDebugActivity;
import com.dalveren.app.react.debug.ReactDebugActivityMembersInjector;
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingHelper;
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingHelperMembersInjector;
import com.dalveren.app.react.modules.ui.email.EmailHelper;
import com.dalveren.app.react.modules.ui.email.EmailHelperMembersInjector;
import com.dalveren.app.react.modules.ui.navigator.NavigatorHelper;
import com.dalveren.app.react.modules.ui.navigator.NavigatorHelperMembersInjector;
import com.dalveren.app.react.modules.ui.product.ProductHelper;
import com.dalveren.app.react.modules.ui.product.ProductHelperMembersInjector;
import com.dalveren.app.react.modules.ui.progress.ReactProgressHelper;
import com.dalveren.app.react.modules.ui.progress.ReactProgressHelperMembersInjector;
import com.dalveren.app.react.modules.ui.video.YoutubeVideoHelper;
import com.dalveren.app.react.modules.ui.video.YoutubeVideoHelperMembersInjector;
import com.dalveren.app.react.modules.unused.imagemanager.ImageManagerHelper;
import com.dalveren.app.react.modules.unused.imagemanager.ImageManagerHelperMembersInjector;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.actionbar.SearchViewMembersInjector;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerFactory;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerMembersInjector;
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
import com.dalveren.app.ui.common.buy.BuyNowMembersInjector;
import com.dalveren.app.ui.common.buy.BuyNowView;
import com.dalveren.app.ui.common.buy.AddToCartPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewInjector;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.home.react.ReactTabViewMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.setting.ForbiddenZone.PluginStatusActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.PluginStatusActivityInjector;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.AppSessionManager;
import com.dalveren.app.util.AppSessionManagerFactory;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.file.FileUploader;
import com.dalveren.app.util.redirect.RedirectHelper;
import com.dalveren.app.util.redirect.RedirectHelperFactory;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerReactActivityComponent implements ReactActivityComponent
{
    /**
     * Reads navigator2() from the parent on each get(). Its type is
     * com.dalveren.navigator.Navigator, not the com.dalveren.app.util.Navigator that toastProvider
     * holds. It reaches RedirectHelperFactory and AppSessionManagerFactory uncached.
     */
    private Provider<com.dalveren.navigator.Navigator> navigatorProvider;
    private Provider<RedirectHelper> redirectHelperProvider;
    private Provider<UserInfo> userInfoProvider;
    private Provider<UploadManager> uploadManagerProvider;
    private Provider<ActionTracker> actionTrackerProvider;
    private Provider<AppSessionManager> sessionManagerProvider;
    /**
     * Holds this component's single com.dalveren.app.util.Navigator from UtilFactory. getAppUtil,
     * most injections, RedirectHelper and AppSessionManager all receive it, so they all share one
     * object.
     */
    private Provider<Navigator> toastProvider;
    /**
     * Cached PresenterScope from UtilServiceFactory. The action bar, bottom sheet client, buy view
     * and file preview view injections all get the same object.
     */
    private Provider<PresenterScope> sharedPrefsProvider;
    /**
     * Cached ShadowLayout from CommonUiHelperFactory; only the MaterialTabView injection reads it.
     */
    private Provider<ShadowLayout> viewCallbackProvider;
    private Provider<LoginStore> loginStoreProvider;
    private Provider<PermissionRequestStore> permissionStoreProvider;
    /**
     * Cached PermissionService. getPermissionsHandler and the ReactPageHost injection hand out the
     * same object.
     */
    private Provider<PermissionService> permissionHelperProvider;
    /**
     * Cached Activity from ActivityFactory. It feeds the in-app update factory and is injected
     * into BuyNowView and FilePreviewView.
     */
    private Provider<Activity> activityProvider;
    private Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    private Provider<ActivityTracker> activityTrackerProvider;
    /**
     * Cached in-app update object. It is injected into ReactPageHost and is also passed, as a
     * provider, to the factory behind inAppUpdateProviderHolder.
     */
    private Provider<ShopeeInAppUpdate> inAppUpdateProvider;
    private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderHolder;
    private Provider<ActionBarController> actionBarProvider;
    /**
     * Holds the LoadingOverlay from CommonUiFactory, a binding separate from the parent's
     * uiEventBus(). Activities, the tab view, the progress helper and the file preview view all
     * share this one overlay.
     */
    private Provider<LoadingOverlay> uiEventBusProvider;
    private Provider<NetworkEventBus> dataEventBusProvider;
    /**
     * Cached CommonHelper from CommonControllerFactory, built with the parent's data event bus.
     * Activity injections put it into two fields, and both hold the same object.
     */
    private Provider<CommonHelper> counterProvider;
    private Provider<SettingConfigStore> settingConfigStoreProvider;
    private Provider<TrackingV3Tracker> trackingV3TrackerProvider;
    private Provider<WhatsappUrlApi> whatsappAuthApiProvider;
    private Provider<com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore> whatsappAuthStoreProvider;
    private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;
    private Provider<ScreenTracker> marketingSessionProvider;
    private Provider<UserLoginStore> userLoginStoreProvider;
    private Provider<WhatsappLoginTrackingSession> trackingSessionProvider;
    private Provider<RegionConfigStore> regionConfigStoreProvider;
    /**
     * Cached RegionConfig, built by RegionConfigFactory from the parent's region config store;
     * only BuyNowView reads it.
     */
    private Provider<RegionConfig> regionConfigProvider;
    /**
     * The parent component. Inject helpers call its methods directly on every injection, while the
     * nested Provider classes wrap the same calls for factories that need a Provider.
     */
    private final ReactUserComponent appComponent;
    /**
     * Runs once, from the constructor, before any injection; every provider field is null until
     * its step here runs. Several fields are assigned inside argument lists and reused by later
     * steps, so the order matters. For example, moving the AppSessionManagerFactory call above the
     * permissions step would hand it a loginStoreProvider that is still null.
     */
    private void initialize(final ActivityModule activityModuleParam, final ReactUserComponent appComponentParam)
    {
        // Module bindings are cached with DoubleCheck; parent component bindings are looked up on each get()
        this.toastProvider = DoubleCheck.provider(UtilFactory.create(activityModuleParam));
        this.sharedPrefsProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
        this.viewCallbackProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
        // loginStoreProvider and permissionStoreProvider are assigned here as a side effect of
        // building the argument list. The AppSessionManagerFactory call at the end reuses
        // loginStoreProvider, so this step must come before it.
        this.permissionHelperProvider = DoubleCheck.provider(PermissionsFactory.create(activityModuleParam, this.loginStoreProvider = new LoginStoreProvider(appComponentParam), this.permissionStoreProvider = new PermissionStoreProvider(appComponentParam)));
        // Java evaluates arguments left to right, so the inner InAppUpdateFactory call assigns
        // inAppUpdateStoreProvider before the outer call reads that field as its last argument;
        // both factories therefore get the same store provider object. The activity and activity
        // tracker providers are also first assigned here.
        this.inAppUpdateProviderHolder = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModuleParam, this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModuleParam, this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModuleParam)), this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(appComponentParam), this.activityTrackerProvider = new ActivityTrackerProvider(appComponentParam))), this.inAppUpdateStoreProvider));
        // Cached ActionBarController; only the file preview view receives it.
        this.actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
        this.uiEventBusProvider = DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
        // dataEventBusProvider is assigned here and reused by AuthInteractorFactory further down,
        // so this step must stay ahead of that call.
        this.counterProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModuleParam, this.dataEventBusProvider = new DataEventBusProvider(appComponentParam)));
        // settingConfigStoreProvider is created here. The same object later goes to
        // AppSessionManagerFactory and, wrapped in a Lazy, to each WhatsappLoginReceiveController.
        this.trackingV3TrackerProvider = DoubleCheck.provider(TrackingV3Factory.create(activityModuleParam, this.settingConfigStoreProvider = new SettingConfigStoreProvider(appComponentParam)));
        // The local and the field hold the same new object; the cast always succeeds because the
        // value was just created with that type.
        final WhatsappAuthApiProvider whatsappAuthApiProvider = (WhatsappAuthApiProvider)(this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(appComponentParam));
        final WhatsappAuthStoreProvider whatsappAuthStoreProvider = (WhatsappAuthStoreProvider)(this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(appComponentParam));
        // This provider is not wrapped in DoubleCheck, so the component keeps no CheckWhatsappUrlInteractor of
        // its own. The only caching is the Lazy each WhatsApp controller receives, and that Lazy
        // belongs to one controller.
        this.authInteractorProvider = AuthInteractorFactory.create(this.dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);
        this.marketingSessionProvider = new MarketingTrackingSessionProvider(appComponentParam);
        this.userLoginStoreProvider = new UserLoginStoreProvider(appComponentParam);
        // Not wrapped in DoubleCheck, but the only tracker source it is given is the cached
        // TrackingV3Tracker provider. Any session it builds therefore reaches that one tracker.
        this.trackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(this.trackingV3TrackerProvider);
        // regionConfigStoreProvider is assigned while building this argument list; only the
        // resulting RegionConfig is cached.
        this.regionConfigProvider = DoubleCheck.provider(RegionConfigFactory.create(activityModuleParam, this.regionConfigStoreProvider = new RegionConfigStoreProvider(appComponentParam)));
        final NavigatorProvider navigator = (NavigatorProvider)(this.navigatorProvider = new NavigatorProvider(appComponentParam));
        // Uncached, so each get() can build a new RedirectHelper. Every one of them is handed the
        // shared Navigator from toastProvider and the parent-backed navigator2() provider.
        this.redirectHelperProvider = RedirectHelperFactory.create(this.toastProvider, navigator);
        final UserInfoProvider userInfo = (UserInfoProvider)(this.userInfoProvider = new UserInfoProvider(appComponentParam));
        final UploadManagerProvider uploadManager = (UploadManagerProvider)(this.uploadManagerProvider = new UploadManagerProvider(appComponentParam));
        final ActionTrackerProvider actionTracker = (ActionTrackerProvider)(this.actionTrackerProvider = new ActionTrackerProvider(appComponentParam));
        // Takes seven providers, all assigned by earlier steps, so this call must stay after them
        // or some arguments would be null. It is uncached, so each NavigatorHelper's Lazy obtains
        // its own AppSessionManager.
        this.sessionManagerProvider = AppSessionManagerFactory.create(userInfo, this.toastProvider, this.settingConfigStoreProvider, this.navigatorProvider, uploadManager, actionTracker, this.loginStoreProvider);
    }
    @Override
    public void injectActionBarView(final ActionBarView2 actionBarView2)
    {
        this.injectActionBar(actionBarView2);
    }
    /**
     * Fills five fields in order. If a parent method returns null, checkNotNull throws
     * NullPointerException after the earlier fields are already set, which leaves the view partly
     * injected. The search helper is a new ActionBarPresenter for each view.
     */
    private ActionBarView2 injectActionBar(ActionBarView2 instance)
    {
        SearchViewMembersInjector.injectEventBusHelper(instance, Preconditions.checkNotNull(this.appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        SearchViewMembersInjector.injectPresenterScope(instance, this.sharedPrefsProvider.get());
        SearchViewMembersInjector.injectSearchHelper(instance, this.createActionBarPresenter());
        // The same Navigator every other injection of this component receives.
        SearchViewMembersInjector.injectNavigator(instance, this.toastProvider.get());
        SearchViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(this.appComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
    @Override
    public void inject(final BottomSheetClient bottomSheetClient3)
    {
        this.injectBottomSheetClient(bottomSheetClient3);
    }
    private BottomSheetClient injectBottomSheetClient(BottomSheetClient instance)
    {
        // A new UiEventHelper is built for each client. It comes with its own
        // EventInteractor and a fresh ChatBadgeStore2.
        BottomSheetClientInjector.injectGateway(instance, this.createNotificationHelper());
        // Unlike the gateway above, this PresenterScope is the component-wide cached one.
        BottomSheetClientInjector.injectAccountHelper(instance, this.sharedPrefsProvider.get());
        BottomSheetClientInjector.injectSettingConfigStore(instance, Preconditions.checkNotNull(this.appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
        BottomSheetClientInjector.injectTracker(instance, Preconditions.checkNotNull(this.appComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        // Read from the parent on each injection, not cached here.
        BottomSheetClientInjector.injectUserInfo(instance, Preconditions.checkNotNull(this.appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
    @Override
    public void inject(final BuyNowView buyNowView4)
    {
        this.injectBuyView(buyNowView4);
    }
    private BuyNowView injectBuyView(final BuyNowView instance)
    {
        // Each view gets a new AddToCartPresenter, AddToCartInteractor, ChatDraftStore and ItemStore. Only the
        // cached module values (presenter scope, tracker, region config, navigator, activity) are
        // shared with other injections of this component.
        BuyNowMembersInjector.injectAddToCartPresenter(instance, this.createBuyPresenter());
        // Cached PresenterScope, the same object the action bar and bottom sheet client receive.
        BuyNowMembersInjector.injectPresenterScope(instance, this.sharedPrefsProvider.get());
        BuyNowMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(this.appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BuyNowMembersInjector.injectAppTracker(instance, Preconditions.checkNotNull(this.appComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        // The cached TrackingV3Tracker, also used by activities and by the login tracking session.
        BuyNowMembersInjector.injectTracker(instance, this.trackingV3TrackerProvider.get());
        // Reading the RegionConfig here builds it on first use through the parent's region config
        // store; later buy views get the same object.
        BuyNowMembersInjector.injectRegionConfig(instance, this.regionConfigProvider.get());
        BuyNowMembersInjector.injectSettingConfig(instance, Preconditions.checkNotNull(this.appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
        BuyNowMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(this.appComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
        BuyNowMembersInjector.injectNavigator(instance, this.toastProvider.get());
        // The ChatInteractor gets its own new ChatBadgeStore2, separate from the store inside any
        // UiEventHelper.
        BuyNowMembersInjector.injectChatInteractor(instance, this.createChatInteractorWithStore());
        BuyNowMembersInjector.injectEventBusHelper(instance, Preconditions.checkNotNull(this.appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BuyNowMembersInjector.injectActivity(instance, this.activityProvider.get());
        return instance;
    }
    @Override
    public void injectForbiddenZone(final PluginStatusActivity pluginStatusActivity5)
    {
        this.injectForbiddenZoneBase(pluginStatusActivity5);
    }
    /**
     * Fills the base members first, then the BaseActivity members, then PluginStatusActivity's own
     * two. The same base sequence is repeated in the other four activity helpers, so a new base
     * dependency has to be added to all five.
     */
    private PluginStatusActivity injectForbiddenZoneBase(final PluginStatusActivity instance)
    {
        // The parent's data event bus and UI event bus go into fields named for utilities; each is
        // null-checked on every injection.
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(this.appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(this.appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(this.appComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        // The cached LoadingOverlay goes both into this common view field and into the toaster
        // field below, so both fields hold one object.
        BaseMembersInjector.injectCommonView(instance, this.uiEventBusProvider.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(this.appComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(this.appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        // The same cached CommonHelper is injected again as the common controller further down.
        BaseMembersInjector.injectCommonHelper(instance, this.counterProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, this.toastProvider.get());
        BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(this.appComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(this.appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, this.trackingV3TrackerProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(this.appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        // Each activity gets its own WhatsappLoginReceiveController, built and fully injected by
        // createWhatsappLoginController. Its Lazy dependencies are resolved only when first used.
        BaseMembersInjector.injectWhatsappController(instance, this.createWhatsappLoginController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(this.appComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(this.appComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(this.appComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(instance, this.counterProvider.get());
        // A new LoginPresenter2 and then a new TrackLogHelper are built for this activity, each
        // over the parent's login store.
        BaseActivityMembersInjector.injectCommonHelper(instance, this.createLoginPresenter());
        BaseActivityMembersInjector.injectTrackLogger(instance, this.createTracklogHelper());
        // Comes straight from the parent; a null here throws only after all base fields are
        // already set.
        PluginStatusActivityInjector.injectDownloadManager(instance, Preconditions.checkNotNull(this.appComponent.getDownloadManager(), "Cannot return null from a non-@Nullable component method"));
        PluginStatusActivityInjector.injectToaster(instance, this.uiEventBusProvider.get());
        return instance;
    }
    @Override
    public void injectReactHost(final ReactPageHost reactActivity6)
    {
        this.injectReactActivity(reactActivity6);
    }
    /**
     * Runs the shared base sequence and then adds the host's own members. Both
     * createLoginPresenter and createTracklogHelper run twice for one host, once for the
     * BaseActivity fields and once for the host's own fields. As a result, the host ends up with
     * two distinct LoginPresenter2 objects and two distinct TrackLogHelpers over the same login
     * store.
     */
    private ReactPageHost injectReactActivity(final ReactPageHost instance)
    {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(this.appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(this.appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(this.appComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, this.uiEventBusProvider.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(this.appComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(this.appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(instance, this.counterProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, this.toastProvider.get());
        BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(this.appComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(this.appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, this.trackingV3TrackerProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(this.appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectWhatsappController(instance, this.createWhatsappLoginController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(this.appComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(this.appComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(this.appComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(instance, this.counterProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, this.createLoginPresenter());
        BaseActivityMembersInjector.injectTrackLogger(instance, this.createTracklogHelper());
        // The React host, instance manager, config and load pipeline all come from the parent, so
        // every activity built from the same parent receives whatever the parent returns for them.
        ReactPageHostMembersInjector.injectReactApplication(instance, Preconditions.checkNotNull(this.appComponent.getReactHost(), "Cannot return null from a non-@Nullable component method"));
        ReactPageHostMembersInjector.injectReactInstanceManager(instance, Preconditions.checkNotNull(this.appComponent.reactInstanceManager(), "Cannot return null from a non-@Nullable component method"));
        ReactPageHostMembersInjector.injectLoadingOverlay(instance, this.uiEventBusProvider.get());
        ReactPageHostMembersInjector.injectReactConfig(instance, Preconditions.checkNotNull(this.appComponent.getReactConfig(), "Cannot return null from a non-@Nullable component method"));
        ReactPageHostMembersInjector.injectDiffListener(instance, Preconditions.checkNotNull(this.appComponent.getLoadPipeline(), "Cannot return null from a non-@Nullable component method"));
        ReactPageHostMembersInjector.injectLoginPresenter(instance, this.createLoginPresenter());
        ReactPageHostMembersInjector.injectTrackLogHelper(instance, this.createTracklogHelper());
        // The same PermissionService that getPermissionsHandler returns for this component.
        ReactPageHostMembersInjector.injectPermissionService(instance, this.permissionHelperProvider.get());
        ReactPageHostMembersInjector.injectActivityTracker(instance, Preconditions.checkNotNull(this.appComponent.activityTracker(), "Cannot return null from a non-@Nullable component method"));
        // The in-app update object is cached, and the holder below was built by a factory given
        // the provider of this same object.
        ReactPageHostMembersInjector.injectInAppUpdate(instance, this.inAppUpdateProvider.get());
        ReactPageHostMembersInjector.injectInAppUpdateProvider(instance, this.inAppUpdateProviderHolder.get());
        return instance;
    }
    @Override
    public void inject8(final com.dalveren.app.ui.product.scam.ScamPopupView scamPopupView9)
    {
        this.injectScamView(scamPopupView9);
    }
    /**
     * Only one field is filled: the component's shared Navigator.
     */
    private com.dalveren.app.ui.product.scam.ScamPopupView injectScamView(final com.dalveren.app.ui.product.scam.ScamPopupView instance)
    {
        ScamPopupMembersInjector.injectHelper(instance, this.toastProvider.get());
        return instance;
    }
    @Override
    public void inject10(final AvatarView avatarView11)
    {
        this.injectAvatarView(avatarView11);
    }
    /**
     * The avatar view's image loader helper field receives the shared Navigator.
     */
    private AvatarView injectAvatarView(final AvatarView instance)
    {
        AvatarViewMembersInjector.injectImageLoaderHelper(instance, this.toastProvider.get());
        return instance;
    }
    @Override
    public void inject9(final MaterialTabView materialTabView13)
    {
        this.injectMaterialTabView(materialTabView13);
    }
    /**
     * The only reader of the cached ShadowLayout.
     */
    private MaterialTabView injectMaterialTabView(final MaterialTabView instance)
    {
        MaterialTabViewMembersInjector.injectShadowHelper(instance, this.viewCallbackProvider.get());
        return instance;
    }
    @Override
    public void injectOptionRow(final OptionRow optionRow)
    {
        this.injectOptionRowMembers(optionRow);
    }
    /**
     * Only the parent's logged-in user is injected; a null from loggedInUser() throws
     * NullPointerException.
     */
    private OptionRow injectOptionRowMembers(final OptionRow instance)
    {
        OptionRowMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(this.appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
    @Override
    public void inject(final ReactTabView reactTabView14)
    {
        this.injectReactTabView(reactTabView14);
    }
    /**
     * Apart from the LoadingOverlay, every value comes straight from the parent. The activity
     * module plays no part here except through that overlay.
     */
    private ReactTabView injectReactTabView(final ReactTabView instance)
    {
        ReactTabViewMembersInjector.injectReactBundles(instance, Preconditions.checkNotNull(this.appComponent.getReactHost(), "Cannot return null from a non-@Nullable component method"));
        ReactTabViewMembersInjector.injectReactInstanceManager(instance, Preconditions.checkNotNull(this.appComponent.reactInstanceManager(), "Cannot return null from a non-@Nullable component method"));
        ReactTabViewMembersInjector.injectReactConfig(instance, Preconditions.checkNotNull(this.appComponent.getReactConfig(), "Cannot return null from a non-@Nullable component method"));
        ReactTabViewMembersInjector.injectCommonUi(instance, this.uiEventBusProvider.get());
        ReactTabViewMembersInjector.injectPushManager(instance, Preconditions.checkNotNull(this.appComponent.getLoadPipeline(), "Cannot return null from a non-@Nullable component method"));
        ReactTabViewMembersInjector.injectTracker(instance, Preconditions.checkNotNull(this.appComponent.getFirebaseTracker(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
    @Override
    public void injectReactDebugActivity(final ReactDebugActivity reactDebugActivity)
    {
        this.injectReactDebugActivityMembers(reactDebugActivity);
    }
    /**
     * Runs the shared base sequence, then adds three parent values: the React host, config and
     * store.
     */
    private ReactDebugActivity injectReactDebugActivityMembers(final ReactDebugActivity instance)
    {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(this.appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(this.appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(this.appComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, this.uiEventBusProvider.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(this.appComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(this.appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(instance, this.counterProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, this.toastProvider.get());
        BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(this.appComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(this.appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, this.trackingV3TrackerProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(this.appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectWhatsappController(instance, this.createWhatsappLoginController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(this.appComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(this.appComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(this.appComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(instance, this.counterProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, this.createLoginPresenter());
        BaseActivityMembersInjector.injectTrackLogger(instance, this.createTracklogHelper());
        ReactDebugActivityMembersInjector.injectReactManager(instance, Preconditions.checkNotNull(this.appComponent.getReactHost(), "Cannot return null from a non-@Nullable component method"));
        ReactDebugActivityMembersInjector.injectReactConfig(instance, Preconditions.checkNotNull(this.appComponent.getReactConfig(), "Cannot return null from a non-@Nullable component method"));
        ReactDebugActivityMembersInjector.injectReactPushStore(instance, Preconditions.checkNotNull(this.appComponent.getReactStore(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
    @Override
    public void attachNavigator(final NavigatorHelper navigatorHelper)
    {
        this.injectNavigatorModule(navigatorHelper);
    }
    /**
     * Each field gets its own Lazy, which resolves on first get() and keeps that value for this
     * helper. Because the redirect and session providers are uncached, two NavigatorHelpers each
     * build their own RedirectHelper and AppSessionManager.
     */
    private NavigatorHelper injectNavigatorModule(final NavigatorHelper instance)
    {
        NavigatorHelperMembersInjector.injectRedirectHelper(instance, DoubleCheck.lazy(this.redirectHelperProvider));
        NavigatorHelperMembersInjector.injectSessionManager(instance, DoubleCheck.lazy(this.sessionManagerProvider));
        // toastProvider is already cached, so this Lazy yields the component-wide Navigator
        // whenever it is first read.
        NavigatorHelperMembersInjector.injectNavigator(instance, DoubleCheck.lazy(this.toastProvider));
        return instance;
    }
    @Override
    public void attachEmailComposer(final EmailHelper emailHelper)
    {
        this.injectEmailModule(emailHelper);
    }
    private EmailHelper injectEmailModule(final EmailHelper instance)
    {
        // createUnusedInteractor is called again for each EmailHelper, passing the parent's data
        // event bus.
        EmailHelperMembersInjector.injectInteractor(instance, this.createUnusedInteractor());
        return instance;
    }
    @Override
    public void attachProgress(final ReactProgressHelper reactProgressHelper)
    {
        this.injectProgressModule(reactProgressHelper);
    }
    private ReactProgressHelper injectProgressModule(final ReactProgressHelper instance)
    {
        // The cached LoadingOverlay, the same one the activities and the tab view hold.
        ReactProgressHelperMembersInjector.injectLoadingDialog(instance, this.uiEventBusProvider.get());
        return instance;
    }
    @Override
    public void attachImageManager(final ImageManagerHelper imageManagerHelper)
    {
        this.injectImageManagerModule(imageManagerHelper);
    }
    private ImageManagerHelper injectImageManagerModule(final ImageManagerHelper instance)
    {
        // A separate createUnusedInteractor call, so this helper never receives the EmailHelper's
        // interactor object.
        ImageManagerHelperMembersInjector.injectImageSaveInteractor(instance, this.createUnusedInteractor());
        return instance;
    }
    @Override
    public void attachVideo(final YoutubeVideoHelper youtubeVideoHelper)
    {
        this.injectVideoModule(youtubeVideoHelper);
    }
    private YoutubeVideoHelper injectVideoModule(final YoutubeVideoHelper instance)
    {
        // The launcher field receives the shared Navigator; the setting store comes from the
        // parent.
        YoutubeVideoHelperMembersInjector.injectYoutubeLauncher(instance, this.toastProvider.get());
        YoutubeVideoHelperMembersInjector.injectSettingStore(instance, Preconditions.checkNotNull(this.appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
    @Override
    public void attachProduct(final ProductHelper productHelper)
    {
        this.injectProductModule(productHelper);
    }
    private ProductHelper injectProductModule(final ProductHelper instance)
    {
        // Two parent values are null-checked before the shared Navigator is set.
        ProductHelperMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(this.appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        ProductHelperMembersInjector.injectTracker(instance, Preconditions.checkNotNull(this.appComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        ProductHelperMembersInjector.injectNavigator(instance, this.toastProvider.get());
        return instance;
    }
    @Override
    public void attachAutomaticSharing(final AutomaticSharingHelper automaticSharingHelper)
    {
        this.injectAutomaticSharingHelper(automaticSharingHelper);
    }
    private AutomaticSharingHelper injectAutomaticSharingHelper(final AutomaticSharingHelper instance)
    {
        // Two values come from the parent, the sharing settings field gets the shared Navigator,
        // and createFileUtil builds a new FileUploader for each helper.
        AutomaticSharingHelperMembersInjector.injectTwitterClient(instance, Preconditions.checkNotNull(this.appComponent.twitterClient(), "Cannot return null from a non-@Nullable component method"));
        AutomaticSharingHelperMembersInjector.injectSessionStore(instance, Preconditions.checkNotNull(this.appComponent.uiStatusStore(), "Cannot return null from a non-@Nullable component method"));
        AutomaticSharingHelperMembersInjector.injectSharingSettings(instance, this.toastProvider.get());
        AutomaticSharingHelperMembersInjector.injectFileHelper(instance, this.createFileUtil());
        return instance;
    }
    /** Injects an activity row of the home page: its action handler is this screen's Navigator. */
    @Override
    public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
      com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
    }

    @Override
    public Navigator getAppUtil()
    {
        // The first get() anywhere in the component builds the Navigator through UtilFactory, and
        // later calls return that same object.
        return this.toastProvider.get();
    }
    @Override
    public com.dalveren.addon.permissions.PermissionService getPermissionsHandler()
    {
        // The first call builds the PermissionService with the login and permission store
        // providers, which read the parent on each get(); later calls return the cached object.
        return this.permissionHelperProvider.get();
    }
    @Override
    public void showFilePreviewer(final com.dalveren.app.ui.filepreview.FilePreviewView filePreviewView)
    {
        this.injectFilePreviewActivity(filePreviewView);
    }
    /**
     * Each view gets a new FilePreviewPresenter wrapping a new FileDownloadInteractor. The
     * PresenterScope, action bar controller, activity and overlay are the cached objects this
     * component shares.
     */
    private com.dalveren.app.ui.filepreview.FilePreviewView injectFilePreviewActivity(final com.dalveren.app.ui.filepreview.FilePreviewView instance)
    {
        FilePreviewInjector.injectAppUtils(instance, this.sharedPrefsProvider.get());
        FilePreviewInjector.injectPresenter(instance, this.createFilePreviewPresenter());
        FilePreviewInjector.injectActionBar(instance, this.actionBarProvider.get());
        FilePreviewInjector.injectActivity(instance, this.activityProvider.get());
        FilePreviewInjector.injectHelper(instance, this.uiEventBusProvider.get());
        return instance;
    }
    @Override
    public void showFilePreviewPage(final com.dalveren.app.ui.filepreview.FilePreviewBaseActivity filePreviewBaseActivity)
    {
        this.injectFilePreviewView(filePreviewBaseActivity);
    }
    /**
     * Runs only the shared base sequence; FilePreviewBaseActivity gets no members of its own from
     * this component.
     */
    private com.dalveren.app.ui.filepreview.FilePreviewBaseActivity injectFilePreviewView(final com.dalveren.app.ui.filepreview.FilePreviewBaseActivity instance)
    {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(this.appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(this.appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(this.appComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, this.uiEventBusProvider.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(this.appComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(this.appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(instance, this.counterProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, this.toastProvider.get());
        BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(this.appComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(this.appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, this.trackingV3TrackerProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(this.appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectWhatsappController(instance, this.createWhatsappLoginController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(this.appComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(this.appComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(this.appComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(instance, this.counterProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, this.createLoginPresenter());
        BaseActivityMembersInjector.injectTrackLogger(instance, this.createTracklogHelper());
        return instance;
    }
    @Override
    public void injectForbiddenZoneDialog(final com.dalveren.app.ui.setting.ForbiddenZone.DynamicFeaturesActivity dynamicFeaturesActivity)
    {
        this.injectDynamicFeaturesActivity(dynamicFeaturesActivity);
    }
    /**
     * Runs only the shared base sequence; DynamicFeaturesActivity gets no extra members here.
     */
    private com.dalveren.app.ui.setting.ForbiddenZone.DynamicFeaturesActivity injectDynamicFeaturesActivity(final com.dalveren.app.ui.setting.ForbiddenZone.DynamicFeaturesActivity instance)
    {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(this.appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(this.appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(this.appComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonView(instance, this.uiEventBusProvider.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(this.appComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(this.appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectCommonHelper(instance, this.counterProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, this.toastProvider.get());
        BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(this.appComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(this.appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectTrackingV3(instance, this.trackingV3TrackerProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(this.appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
        BaseMembersInjector.injectWhatsappController(instance, this.createWhatsappLoginController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(this.appComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(this.appComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(this.appComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityMembersInjector.injectCommonController(instance, this.counterProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, this.createLoginPresenter());
        BaseActivityMembersInjector.injectTrackLogger(instance, this.createTracklogHelper());
        return instance;
    }
    /**
     * Called once per injection site, so LoginPresenter2 instances are never shared between sites.
     */
    private LoginPresenter2 createLoginPresenter()
    {
        return new LoginPresenter2(Preconditions.checkNotNull(this.appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    }
    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider()
    {
        // Returns the same cached holder that the ReactPageHost injection receives.
        return this.inAppUpdateProviderHolder.get();
    }
    /**
     * Builds a new presenter on every call, wrapping the parent's uiEventBus().
     */
    private ActionBarView2.ActionBarPresenter createActionBarPresenter()
    {
        return new ActionBarView2.ActionBarPresenter(Preconditions.checkNotNull(this.appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    }
    /**
     * Each presenter gets its own new FileDownloadInteractor from createFileDownloadInteractor.
     */
    private FilePreviewPresenter createFilePreviewPresenter()
    {
        return new FilePreviewPresenter(this.createFileDownloadInteractor());
    }
    /**
     * Builds a new interactor each call, using the parent's data event bus and OkHttp client;
     * either returning null throws NullPointerException.
     */
    private FileDownloadInteractor createFileDownloadInteractor()
    {
        return new FileDownloadInteractor(Preconditions.checkNotNull(this.appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.appComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
    }
    /**
     * Called again for every injection that needs it, passing the parent's data event bus to
     * ImageSaveInteractorFactory.
     */
    private ImageSaveInteractor createUnusedInteractor()
    {
        return ImageSaveInteractorFactory.create(Preconditions.checkNotNull(this.appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    }
    /**
     * A new FileUploader on each call, built from the parent's server manager and logged-in user.
     */
    private FileUploader createFileUtil()
    {
        return new FileUploader(Preconditions.checkNotNull(this.appComponent.serverManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    }
    /**
     * The parent's chat store is shared, but the ChatBadgeStore2 is new on every call.
     */
    private ChatInteractor createChatInteractorWithStore()
    {
        return new ChatInteractor(Preconditions.checkNotNull(this.appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.appComponent.chatStore(), "Cannot return null from a non-@Nullable component method"), new ChatBadgeStore2(), Preconditions.checkNotNull(this.appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    }
    /**
     * A new TrackLogHelper on every call over the parent's login store; activity helpers call it
     * once or twice each.
     */
    private TrackLogHelper createTracklogHelper()
    {
        return new TrackLogHelper(Preconditions.checkNotNull(this.appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    }
    private AddToCartInteractor createBuyInteractor()
    {
        // ChatDraftStore and ItemStore are new for each AddToCartInteractor and are not shared with any
        // other object of this component.
        return AddToCartInteractorFactory.create(Preconditions.checkNotNull(this.appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), new ChatDraftStore(), new ItemStore());
    }
    /**
     * Each call goes down a fresh chain: a new presenter, its own interactor, and new
     * ChatDraftStore and ItemStore objects.
     */
    private AddToCartPresenter createBuyPresenter()
    {
        return new AddToCartPresenter(this.createBuyInteractor());
    }
    /**
     * The Lazy wrappers postpone every parent lookup until the controller first uses that
     * dependency. Each one then caches its value for this controller only. authInteractorProvider
     * and trackingSessionProvider are uncached, so two controllers end up with two separate
     * CheckWhatsappUrlInteractor and session objects.
     */
    private WhatsappLoginReceiveController injectWhatsappController(final WhatsappLoginReceiveController instance)
    {
        WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(this.authInteractorProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(this.marketingSessionProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(this.userLoginStoreProvider));
        // The same settingConfigStoreProvider object given to TrackingV3Factory and
        // AppSessionManagerFactory. Wrapped in a Lazy, it calls the parent at most once for this
        // controller.
        WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(this.settingConfigStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(this.trackingSessionProvider));
        return instance;
    }
    /**
     * The constructor dependency comes first: the feature toggle manager is null-checked before
     * the controller exists. Field injection follows, so callers only ever get a fully injected
     * controller.
     */
    private WhatsappLoginReceiveController createWhatsappLoginController()
    {
        WhatsappLoginReceiveController instance = WhatsappLoginReceiveControllerFactory.create(Preconditions.checkNotNull(this.appComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
        this.injectWhatsappController(instance);
        return instance;
    }
    private EventInteractor createChatBadgeCountHelper()
    {
        // A new ChatBadgeStore2 on each call, separate from the store inside any ChatInteractor.
        return EventInteractorFactory.create(Preconditions.checkNotNull(this.appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), new ChatBadgeStore2());
    }
    private UiEventHelper createNotificationHelper()
    {
        // A new UiEventHelper and event interactor are built on every call.
        return new UiEventHelper(Preconditions.checkNotNull(this.appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"), this.createChatBadgeCountHelper());
    }
    
    /**
     * Private, so only Builder.build creates a component. appComponent is stored before initialize
     * runs; initialize itself reads only its parameters, while the inject helpers read the field.
     */
    private DaggerReactActivityComponent(final ActivityModule activityModuleParam, final ReactUserComponent appComponentParam) {
        this.appComponent = appComponentParam;
        this.initialize(activityModuleParam, appComponentParam);
    }
    
    /**
     * Returns a new, empty Builder on each call; both inputs must be set before build.
     */
    public static Builder builder() {
        return new Builder();
    }
    
    /**
     * Wraps the parent's actionTracker() without caching, so each get() asks the parent again and
     * throws NullPointerException on null. Only AppSessionManagerFactory receives it.
     */
    private static class ActionTrackerProvider implements Provider<ActionTracker>
    {
        private final ReactUserComponent appComponent;
        ActionTrackerProvider(final ReactUserComponent appComponent)
        {
            this.appComponent = appComponent;
        }
        
        @Override
        public ActionTracker get()
        {
            return Preconditions.checkNotNull(this.appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    /**
     * Wraps the parent's getUploadManager() without caching; only AppSessionManagerFactory
     * receives it.
     */
    private static class UploadManagerProvider implements Provider<UploadManager>
    {
        private final ReactUserComponent appComponent;
        UploadManagerProvider(final ReactUserComponent appComponent)
        {
            this.appComponent = appComponent;
        }
        
        @Override
        public UploadManager get()
        {
            return Preconditions.checkNotNull(this.appComponent.getUploadManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    /**
     * Wraps the parent's loggedInUser() without caching; AppSessionManagerFactory is its only
     * consumer here.
     */
    private static class UserInfoProvider implements Provider<UserInfo>
    {
        private final ReactUserComponent appComponent;
        UserInfoProvider(final ReactUserComponent appComponent)
        {
            this.appComponent = appComponent;
        }
        
        @Override
        public UserInfo get()
        {
            return Preconditions.checkNotNull(this.appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    /**
     * Wraps the parent's navigator2() without caching; RedirectHelperFactory and
     * AppSessionManagerFactory receive it.
     */
    private static class NavigatorProvider implements Provider<com.dalveren.navigator.Navigator>
    {
        private final ReactUserComponent appComponent;
        NavigatorProvider(final ReactUserComponent appComponent)
        {
            this.appComponent = appComponent;
        }
        
        @Override
        public com.dalveren.navigator.Navigator get()
        {
            return Preconditions.checkNotNull(this.appComponent.navigator2(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    /**
     * Wraps the parent's regionConfigStore() without caching; only RegionConfigFactory receives
     * it.
     */
    private static class RegionConfigStoreProvider implements Provider<RegionConfigStore>
    {
        private final ReactUserComponent appComponent;
        RegionConfigStoreProvider(final ReactUserComponent appComponent)
        {
            this.appComponent = appComponent;
        }
        
        @Override
        public RegionConfigStore get()
        {
            return Preconditions.checkNotNull(this.appComponent.regionConfigStore(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    /**
     * Wraps the parent's userLoginStore(); each WhatsappLoginReceiveController reads it through
     * its own Lazy, so the parent is asked at most once per controller.
     */
    private static class UserLoginStoreProvider implements Provider<UserLoginStore>
    {
        private final ReactUserComponent appComponent;
        UserLoginStoreProvider(final ReactUserComponent appComponent)
        {
            this.appComponent = appComponent;
        }
        
        @Override
        public UserLoginStore get()
        {
            return Preconditions.checkNotNull(this.appComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    /**
     * Wraps the parent's marketingTrackingSession(), which returns a ScreenTracker; each
     * controller's Lazy reads it at most once.
     */
    private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker>
    {
        private final ReactUserComponent appComponent;
        MarketingTrackingSessionProvider(final ReactUserComponent appComponent)
        {
            this.appComponent = appComponent;
        }
        
        @Override
        public ScreenTracker get()
        {
            return Preconditions.checkNotNull(this.appComponent.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    /**
     * Wraps the parent's whatsappAuthStore() without caching; AuthInteractorFactory receives it.
     */
    private static class WhatsappAuthStoreProvider implements Provider<com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore>
    {
        private final ReactUserComponent appComponent;
        WhatsappAuthStoreProvider(final ReactUserComponent appComponent)
        {
            this.appComponent = appComponent;
        }
        
        @Override
        public com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore get()
        {
            return Preconditions.checkNotNull(this.appComponent.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    /**
     * Wraps the parent's whatsappAuthApi() without caching; AuthInteractorFactory receives it.
     */
    private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi>
    {
        private final ReactUserComponent appComponent;
        WhatsappAuthApiProvider(final ReactUserComponent appComponent)
        {
            this.appComponent = appComponent;
        }
        
        @Override
        public WhatsappUrlApi get()
        {
            return Preconditions.checkNotNull(this.appComponent.whatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    /**
     * Wraps the parent's settingConfigStore(). TrackingV3Factory, AppSessionManagerFactory and
     * every controller's Lazy share this one provider object.
     */
    private static class SettingConfigStoreProvider implements Provider<SettingConfigStore>
    {
        private final ReactUserComponent appComponent;
        SettingConfigStoreProvider(final ReactUserComponent appComponent)
        {
            this.appComponent = appComponent;
        }
        
        @Override
        public SettingConfigStore get()
        {
            return Preconditions.checkNotNull(this.appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    /**
     * Wraps the parent's dataEventBus(); CommonControllerFactory and AuthInteractorFactory receive
     * it.
     */
    private static class DataEventBusProvider implements Provider<NetworkEventBus>
    {
        private final ReactUserComponent appComponent;
        DataEventBusProvider(final ReactUserComponent appComponent)
        {
            this.appComponent = appComponent;
        }
        
        @Override
        public NetworkEventBus get()
        {
            return Preconditions.checkNotNull(this.appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    /**
     * Wraps the parent's activityTracker() for InAppUpdateFactory; the ReactPageHost injection
     * calls the parent method directly instead.
     */
    private static class ActivityTrackerProvider implements Provider<ActivityTracker>
    {
        private final ReactUserComponent appComponent;
        ActivityTrackerProvider(final ReactUserComponent appComponent)
        {
            this.appComponent = appComponent;
        }
        
        @Override
        public ActivityTracker get()
        {
            return Preconditions.checkNotNull(this.appComponent.activityTracker(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    /**
     * Wraps the parent's inAppUpdateStore(); both in-app update factories receive this same
     * provider object.
     */
    private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore>
    {
        private final ReactUserComponent appComponent;
        InAppUpdateStoreProvider(final ReactUserComponent appComponent)
        {
            this.appComponent = appComponent;
        }
        
        @Override
        public InAppUpdateStore get()
        {
            return Preconditions.checkNotNull(this.appComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    /**
     * Wraps the parent's permissionStore(); only PermissionsFactory receives it.
     */
    private static class PermissionStoreProvider implements Provider<PermissionRequestStore>
    {
        private final ReactUserComponent appComponent;
        PermissionStoreProvider(final ReactUserComponent appComponent)
        {
            this.appComponent = appComponent;
        }
        
        @Override
        public PermissionRequestStore get()
        {
            return Preconditions.checkNotNull(this.appComponent.permissionStore(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    /**
     * Wraps the parent's loginStore() for PermissionsFactory and AppSessionManagerFactory, while
     * inject helpers call loginStore() on the parent directly.
     */
    private static class LoginStoreProvider implements Provider<LoginStore>
    {
        private final ReactUserComponent appComponent;
        LoginStoreProvider(final ReactUserComponent appComponent)
        {
            this.appComponent = appComponent;
        }
        
        @Override
        public LoginStore get()
        {
            return Preconditions.checkNotNull(this.appComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    /**
     * Collects the two required inputs. The setters can be called in any order, return the builder
     * for chaining, and keep the last value if called twice.
     */
    public static final class Builder
    {
        private ActivityModule activityModule;
        private ReactUserComponent appComponent;
        
        public Builder activityModule(final ActivityModule activityModuleParam) {
            // A null is rejected at once with NullPointerException, so a missing value at build
            // time can only mean the setter was never called.
            this.activityModule = Preconditions.checkNotNull(activityModuleParam);
            return this;
        }
        
        /**
         * Throws IllegalStateException if either input was never set. Each call creates a new
         * component with its own cached providers, so two builds never share activity-level
         * objects such as the Navigator or LoadingOverlay.
         */
        public ReactActivityComponent build() {
            Preconditions.checkBuilderRequirement(this.activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(this.appComponent, ReactUserComponent.class);
            return new DaggerReactActivityComponent(this.activityModule, this.appComponent);
        }
        
        public Builder appComponent(final ReactUserComponent appComponentParam) {
            // Null is rejected at once with NullPointerException, just as in activityModule.
            this.appComponent = Preconditions.checkNotNull(appComponentParam);
            return this;
        }
        
        /**
         * Private: builder() is the only way to obtain a Builder.
         */
        private Builder() {
        }
    }
}
