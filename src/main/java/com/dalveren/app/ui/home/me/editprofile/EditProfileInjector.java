/*
 * Builds and wires the objects used by the edit-profile, bio, username and file-preview screens
 * and by several shared views. App-wide services come from a UserComponent and screen-level ones
 * from an ActivityModule. The Builder collects both, and the private constructor stores the user
 * component and then runs initialize(), which assigns every Provider field; every inject and
 * getter method relies on those fields already being set. Providers wrapped in
 * DoubleCheck.provider create their object once and give that same instance to every later request
 * on this component, while the small nested Provider classes ask the user component again on each
 * get(). Each public inject method forwards to a private helper, which builds any per-call
 * presenters, interactors or controllers and passes everything to the target's members injector.
 */
package com.dalveren.app.ui.home.me.editprofile;

import com.dalveren.app.ui.base.BaseMembersInjector;

import android.app.Activity;

import com.path.android.jobqueue.JobManager;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.activity.ActionBarFactory;
import com.dalveren.app.activity.ActivityFactory;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.CommonControllerFactory;
import com.dalveren.app.activity.CommonUiFactory;
import com.dalveren.app.activity.CommonUiHelperFactory;
import com.dalveren.app.activity.InAppUpdateFactory;
import com.dalveren.app.activity.InAppUpdateProviderFactory;
import com.dalveren.app.activity.OrderApiFactory;
import com.dalveren.app.activity.PermissionsFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.activity.UtilFactory;
import com.dalveren.app.activity.UtilServiceFactory;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.AccountInteractor;
import com.dalveren.app.domain.interactor.SocialAccountsInteractorFactory;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.domain.interactor.CheckUsernameInteractor;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.DataInteractor;
import com.dalveren.app.domain.interactor.DataInteractorFactory;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.ProfileUpdateInteractor;
import com.dalveren.app.domain.interactor.ProfileUpdateInteractorFactory;
import com.dalveren.app.domain.interactor.SettingsUpdateInteractor;
import com.dalveren.app.domain.interactor.SettingsUpdateInteractorFactory;
import com.dalveren.app.domain.interactor.UserInfoInteractor;
import com.dalveren.app.domain.interactor.UserInfoInteractorFactory;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.OrderInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.http.api.UserAccountApi;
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
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.AvatarViewMembersInjector;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.LoginPresenter2;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.MaterialTabViewMembersInjector;
import com.dalveren.app.ui.filepreview.FilePreviewBaseActivity;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.filepreview.FilePreviewInjector;
import com.dalveren.app.ui.home.me.editprofile.bio.BioPresenter;
import com.dalveren.app.ui.home.me.editprofile.bio.EditBioActivity;
import com.dalveren.app.ui.home.me.editprofile.bio.EditBioView;
import com.dalveren.app.ui.home.me.editprofile.bio.EditBioViewMembersInjector;
import com.dalveren.app.ui.home.me.editprofile.biov2.EditProfileBioViewMembersInjector;
import com.dalveren.app.ui.home.me.editprofile.biov2.EditProfileBioViewV2;
import com.dalveren.app.ui.home.me.editprofile.username.EditUsernameActivity;
import com.dalveren.app.ui.home.me.editprofile.username.EditUsernameViewMembersInjector;
import com.dalveren.app.ui.home.me.editprofile.username.UsernamePresenter;
import com.dalveren.app.ui.home.me.editprofile.username.UsernameView;
import com.dalveren.app.ui.home.me.tracking.UsernameTracking;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.shopassistant.ItemViewMembersInjector;
import com.dalveren.app.ui.shopassistant.ShopAssistantItemView;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.friends.FriendsModule;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger component for the edit profile screens, built on top of the user component.
 */
public final class EditProfileInjector implements EditProfileComponent {
    /**
     * Cached Navigator from the activity module. The same instance becomes each activity's
     * language util and goes to bio, bio v2 and edit-profile views, avatar views, scam popups and
     * action bars, and to activity item views through getAppUtil().
     */
    private Provider<Navigator> navigatorProvider;
    /**
     * Cached PresenterScope. The bio view gets it as view binder, the bio v2 and username views as
     * toaster, the file preview view as app utils, and action bars as presenter scope.
     */
    private Provider<PresenterScope> uiHelperProvider;
    /**
     * Cached ShadowLayout, read only by injectMaterialTabView.
     */
    private Provider<ShadowLayout> materialTabHelperProvider;
    /**
     * Uncached delegate to the user component's login store, read only as an input of the
     * permission service factory; the helper methods below call loginStore() directly instead.
     */
    private Provider<LoginStore> loginStoreProvider;
    /**
     * Uncached delegate, read only by the permission service factory in initialize().
     */
    private Provider<PermissionRequestStore> permissionStoreProvider;
    private Provider<PermissionService> permissionServiceProvider;
    /**
     * Cached Activity from the module. The same instance feeds the in-app update factory and is
     * injected into bio, bio v2, edit-profile and file preview views.
     */
    private Provider<Activity> activityProvider;
    /**
     * Uncached delegate, given to both in-app update factories in initialize().
     */
    private Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    /**
     * Uncached delegate, read only by the first in-app update factory.
     */
    private Provider<ActivityTracker> activityTrackerProvider;
    /**
     * Cached, but read only inside initialize() as an input of inAppUpdateProviderProvider; no
     * inject method takes it directly.
     */
    private Provider<ShopeeInAppUpdate> shopeeInAppUpdateProvider;
    private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderProvider;
    /**
     * Cached ActionBarController, shared by the bio v2, edit-profile and file preview views of
     * this component.
     */
    private Provider<ActionBarController> actionBarProvider;
    /**
     * Cached LoadingOverlay. Every activity gets it as its common view, and the bio, bio v2,
     * edit-profile, username and file preview views get the same object.
     */
    private Provider<LoadingOverlay> loadingOverlayProvider;
    /**
     * Uncached delegate, used only as an input of the common helper and check-url interactor
     * factories.
     */
    private Provider<NetworkEventBus> dataEventBusProvider;
    /**
     * Cached CommonHelper. Each activity receives this one object through both injectCommonHelper
     * and injectCommonController.
     */
    private Provider<CommonHelper> commonHelperProvider;
    /**
     * Uncached delegate. It feeds the V3 tracker factory and is handed lazily to each
     * login-receive controller.
     */
    private Provider<SettingConfigStore> settingConfigStoreProvider;
    /**
     * Cached V3 tracker. Each activity's injectTrackingV3 receives this instance, and the login
     * tracking session factory is built on it.
     */
    private Provider<TrackingV3Tracker> trackerV3Provider;
    /**
     * Uncached delegates to the user component, read only by the check-url interactor factory.
     */
    private Provider<WhatsappUrlApi> whatsappAuthApiProvider;
    private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;
    /**
     * Not wrapped in DoubleCheck, so this component keeps no shared instance. Each controller
     * reaches it only through its own Lazy.
     */
    private Provider<CheckWhatsappUrlInteractor> checkWhatsappUrlInteractorProvider;
    /**
     * Uncached delegate; the ScreenTracker reaches each controller lazily as its tracker factory.
     */
    private Provider<ScreenTracker> marketingTrackingSessionProvider;
    /**
     * Uncached delegate, given lazily to each login-receive controller.
     */
    private Provider<UserLoginStore> userLoginStoreProvider;
    /**
     * Built on trackerV3Provider but not itself cached by this component.
     */
    private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;
    /**
     * Uncached delegate, read only when userAccountApiProvider first builds its API.
     */
    private Provider<Retrofit> retrofitProvider;
    /**
     * Cached UserAccountApi, created on its first get() and reused by every check-username
     * interactor built afterwards.
     */
    private Provider<UserAccountApi> userAccountApiProvider;
    /**
     * Assigned in the constructor and never changed. Every helper reads app-wide objects from it
     * on each call rather than keeping copies.
     */
    private final UserComponent userComponent;

    /**
     * Builds a new EditProfilePresenter on every call. The two event buses and the logged-in user
     * come straight from the user component, and each of the six interactors comes from its own
     * helper call below, so two EditProfileView injections produce two presenters with separate
     * OrderInteractor objects. A null from any user component getter throws before the presenter
     * is constructed.
     */
    private EditProfilePresenter editProfilePresenter() {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        // Preconditions.checkNotNull throws NullPointerException with this message when the user
        // component returns null. The same check follows every user component getter in this
        // class, so a missing dependency fails at injection time rather than at first use.
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        EventBusHelper uiEventBus = userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        OrderInteractor orderInteractor = orderInteractor();
        ProfileUpdateInteractor profileUpdateInteractor = profileUpdateInteractor();
        SettingsUpdateInteractor settingsUpdateInteractor = settingsUpdateInteractor();
        UserInfoInteractor userInfoInteractor = userInfoInteractor();
        DataInteractor dataInteractor = dataInteractor();
        AccountInteractor accountInteractor = accountInteractor();
        return new EditProfilePresenter(dataEventBus, uiEventBus, userInfo, orderInteractor, profileUpdateInteractor,
                settingsUpdateInteractor, userInfoInteractor, dataInteractor, accountInteractor);
    }

    /**
     * Only the logged-in user is set on an OptionRow, read from the user component on every call.
     */
    private OptionRow injectOptionRowMembers(OptionRow row) {
        UserInfo userInfo = userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        OptionRowMembersInjector.injectUserInfo(row, userInfo);
        return row;
    }

    /**
     * The popup's helper is the cached Navigator, the same object every other view of this
     * component gets.
     */
    private ScamPopupView injectScamPopupView(ScamPopupView view) {
        ScamPopupMembersInjector.injectHelper(view, navigatorProvider.get());
        return view;
    }

    /**
     * The item view gets the user component's UI event bus, fetched and null-checked per call.
     */
    private ShopAssistantItemView injectShopAssistantItemView(ShopAssistantItemView view) {
        EventBusHelper uiEventBus = userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        ItemViewMembersInjector.injectEventBus(view, uiEventBus);
        return view;
    }

    /**
     * Hands each dependency over as a Lazy made by DoubleCheck.lazy. Nothing is fetched until the
     * controller first calls get() on that Lazy, and later calls on the same Lazy return that
     * first object. Because the check-url interactor and login tracking session providers are not
     * cached here, each controller's Lazy resolves its own instance of them.
     */
    private WhatsappLoginReceiveController injectWhatsappLoginReceiveController(WhatsappLoginReceiveController controller) {
        WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(controller,
                DoubleCheck.lazy(checkWhatsappUrlInteractorProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(controller,
                DoubleCheck.lazy(marketingTrackingSessionProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(controller,
                DoubleCheck.lazy(userLoginStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(controller,
                DoubleCheck.lazy(settingConfigStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(controller,
                DoubleCheck.lazy(whatsappLoginTrackingSessionProvider));
        return controller;
    }

    /**
     * Makes a new LoginPresenter2 on each call, around the user component's login store.
     */
    private LoginPresenter2 loginPresenter2() {
        LoginStore loginStore = userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        return new LoginPresenter2(loginStore);
    }

    /**
     * Sets the fields every activity of this component shares: base members first, then
     * base-activity members, in a fixed order. The controller, LoginPresenter2 and TrackLogHelper
     * are built new per activity, while the overlay, CommonHelper, Navigator and V3 tracker are
     * the cached ones. Example: injecting an EditProfileActivity and then an EditBioActivity gives
     * both the same LoadingOverlay but two different controllers. A null check that fails midway
     * leaves the activity only partly injected.
     */
    private EditProfileActivity injectEditProfileActivity(EditProfileActivity activity) {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(activity, dataEventBus);
        EventBusHelper uiEventBus = userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(activity, uiEventBus);
        LifecycleManager lifecycleManager = userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(activity, lifecycleManager);
        BaseMembersInjector.injectCommonView(activity, loadingOverlayProvider.get());
        Tracker tracker = userComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(activity, tracker);
        UserInfo userInfo = userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(activity, userInfo);
        // The cached CommonHelper goes in here and again through injectCommonController below, so
        // both refer to one instance.
        BaseActivityMembersInjector.injectCommonHelper(activity, commonHelperProvider.get());
        BaseMembersInjector.injectLanguageUtil(activity, navigatorProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(activity, clearNotificationInteractor);
        ActionTracker actionTracker = userComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(activity, actionTracker);
        BaseMembersInjector.injectTrackingV3(activity, trackerV3Provider.get());
        LoginStore loginStore = userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(activity, loginStore);
        // A fresh controller per activity, created and member-injected by
        // whatsappLoginReceiveController() before it is handed over.
        BaseMembersInjector.injectWhatsappController(activity, whatsappLoginReceiveController());
        ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(activity, actionRequiredCounter);
        ActivityCounter activityCounter = userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(activity, activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(activity, chatBadgeUpdateInteractor);
        BaseActivityMembersInjector.injectCommonController(activity, commonHelperProvider.get());
        // LoginPresenter2 and TrackLogHelper are each built new here, and each reads the login
        // store from the user component again.
        BaseActivityMembersInjector.injectCommonHelper(activity, loginPresenter2());
        BaseActivityMembersInjector.injectTrackLogger(activity, trackLogHelper());
        return activity;
    }

    /**
     * A new presenter for each ActionBarView2, all of them on the same EventBusHelper from the user
     * component.
     */
    private ActionBarView2.ActionBarPresenter actionBarPresenter() {
        EventBusHelper uiEventBus = userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        return new ActionBarView2.ActionBarPresenter(uiEventBus);
    }

    /**
     * Feeds the user component's data bus, job manager and setting config store to
     * DataInteractorFactory.newInstance; all three are fetched and null-checked on each call.
     */
    private DataInteractor dataInteractor() {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        JobManager jobManager = userComponent.jobManager();
        Preconditions.checkNotNull(jobManager, "Cannot return null from a non-@Nullable component method");
        SettingConfigStore settingConfigStore = userComponent.settingConfigStore();
        Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
        return DataInteractorFactory.newInstance(dataEventBus, jobManager, settingConfigStore);
    }

    /**
     * New on every call, but each instance wraps the one cached TrackingV3Tracker of this component.
     */
    private UsernameTracking editProfileTracking() {
        return new UsernameTracking(trackerV3Provider.get());
    }

    /**
     * Runs the same injection sequence as injectEditProfileActivity, with the same per-call and
     * cached objects; the four activity helpers in this class are kept line-for-line alike.
     */
    private EditBioActivity injectEditBioActivity(EditBioActivity activity) {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(activity, dataEventBus);
        EventBusHelper uiEventBus = userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(activity, uiEventBus);
        LifecycleManager lifecycleManager = userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(activity, lifecycleManager);
        BaseMembersInjector.injectCommonView(activity, loadingOverlayProvider.get());
        Tracker tracker = userComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(activity, tracker);
        UserInfo userInfo = userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(activity, userInfo);
        BaseActivityMembersInjector.injectCommonHelper(activity, commonHelperProvider.get());
        BaseMembersInjector.injectLanguageUtil(activity, navigatorProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(activity, clearNotificationInteractor);
        ActionTracker actionTracker = userComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(activity, actionTracker);
        BaseMembersInjector.injectTrackingV3(activity, trackerV3Provider.get());
        LoginStore loginStore = userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(activity, loginStore);
        BaseMembersInjector.injectWhatsappController(activity, whatsappLoginReceiveController());
        ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(activity, actionRequiredCounter);
        ActivityCounter activityCounter = userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(activity, activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(activity, chatBadgeUpdateInteractor);
        BaseActivityMembersInjector.injectCommonController(activity, commonHelperProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(activity, loginPresenter2());
        BaseActivityMembersInjector.injectTrackLogger(activity, trackLogHelper());
        return activity;
    }

    /**
     * The presenter's interactor comes from checkUsernameInteractor(), so each UsernameView gets
     * its own presenter and interactor pair, while all of them share the cached UserAccountApi.
     */
    private UsernamePresenter usernamePresenter() {
        return new UsernamePresenter(checkUsernameInteractor());
    }

    private UserInfoInteractor userInfoInteractor() {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        // Creates a new profile store (ChatBadgeStore2) on each call. The profile update interactor builds its own,
        // so no store instance is shared between the two.
        return UserInfoInteractorFactory.newInstance(dataEventBus, new ChatBadgeStore2());
    }

    /**
     * Download interactor built on the user component's OkHttpClient and data bus. Only
     * filePreviewPresenter() calls it, once per preview view.
     */
    private FileDownloadInteractor fileDownloadInteractor() {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        OkHttpClient client = userComponent.okHttpClient();
        Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable component method");
        return new FileDownloadInteractor(dataEventBus, client);
    }

    /**
     * Order matters: the factory creates the controller with the feature toggle manager, then
     * injectWhatsappLoginReceiveController sets its lazy members before it is returned. Callers
     * therefore never receive a controller without those members.
     */
    private WhatsappLoginReceiveController whatsappLoginReceiveController() {
        FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        WhatsappLoginReceiveController controller = WhatsappLoginReceiveControllerFactory.newInstance(featureToggleManager);
        injectWhatsappLoginReceiveController(controller);
        return controller;
    }

    /**
     * A new TrackLogHelper per call, wrapping the user component's login store.
     */
    private TrackLogHelper trackLogHelper() {
        LoginStore loginStore = userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        return new TrackLogHelper(loginStore);
    }

    /**
     * BioPresenter is built with no arguments and is new for each view, as is the UsernameTracking
     * around the cached V3 tracker. The overlay, PresenterScope, Activity and Navigator are this
     * component's cached instances.
     */
    private EditBioView injectEditBioView(EditBioView view) {
        EditBioViewMembersInjector.injectToastHelper(view, loadingOverlayProvider.get());
        EditBioViewMembersInjector.injectViewBinder(view, uiHelperProvider.get());
        EditBioViewMembersInjector.injectPresenter(view, new BioPresenter());
        EditBioViewMembersInjector.injectActivity(view, activityProvider.get());
        EditBioViewMembersInjector.injectUtilHelper(view, navigatorProvider.get());
        EditBioViewMembersInjector.injectTrackingHelper(view, editProfileTracking());
        return view;
    }

    /**
     * All five members come from cached providers, so nothing is built per view and every bio v2
     * view shares them.
     */
    private EditProfileBioViewV2 injectEditProfileBioViewV2(EditProfileBioViewV2 view) {
        EditProfileBioViewMembersInjector.injectDialogHelper(view, loadingOverlayProvider.get());
        EditProfileBioViewMembersInjector.injectActivity(view, activityProvider.get());
        EditProfileBioViewMembersInjector.injectPreferences(view, navigatorProvider.get());
        EditProfileBioViewMembersInjector.injectActionBar(view, actionBarProvider.get());
        EditProfileBioViewMembersInjector.injectToaster(view, uiHelperProvider.get());
        return view;
    }

    /**
     * The only way to get a Builder, since its constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The presenter, LoginSessionManager and UsernameTracking are new for each view. The
     * overlay, UiHelper, Navigator, Activity and ActionBar are this component's cached instances.
     * The com.dalveren.navigator.Navigator comes from the user component, not from the activity module.
     */
    private EditProfileView injectEditProfileView(EditProfileView view) {
        EditProfileView_MembersInjector.injectLoadingOverlay(view, loadingOverlayProvider.get());
        EditProfileView_MembersInjector.injectPresenter(view, editProfilePresenter());
        EditProfileView_MembersInjector.injectUiHelper(view, uiHelperProvider.get());
        EditProfileView_MembersInjector.injectNavigator(view, navigatorProvider.get());
        com.dalveren.navigator.Navigator shopeeNavigator = userComponent.navigator2();
        Preconditions.checkNotNull(shopeeNavigator, "Cannot return null from a non-@Nullable component method");
        EditProfileView_MembersInjector.injectShopeeNavigator(view, shopeeNavigator);
        EditProfileView_MembersInjector.injectLoginSessionManager(view, new LoginSessionManager());
        EditProfileView_MembersInjector.injectActivity(view, activityProvider.get());
        UserInfo userInfo = userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        EditProfileView_MembersInjector.injectUserInfo(view, userInfo);
        FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        EditProfileView_MembersInjector.injectFeatureToggleManager(view, featureToggleManager);
        RnBundleFeatureFlags rnConfigProvider = userComponent.rnConfigProvider();
        Preconditions.checkNotNull(rnConfigProvider, "Cannot return null from a non-@Nullable component method");
        EditProfileView_MembersInjector.injectRnConfigProvider(view, rnConfigProvider);
        EditProfileView_MembersInjector.injectTracking(view, editProfileTracking());
        EditProfileView_MembersInjector.injectActionBar(view, actionBarProvider.get());
        return view;
    }

    /**
     * Assigns every Provider field exactly once. Statement order matters because each factory
     * receives the current field values: a provider passed as an argument must already be
     * assigned, or the factory would be handed null. DoubleCheck.provider stores the first get()
     * result under double-checked locking and returns it to every later caller, while the nested
     * delegate classes call the user component on every get().
     */
    private void initialize(ActivityModule activityModule, UserComponent component) {
        // These three take only the module, so they have no ordering needs among the other
        // assignments.
        navigatorProvider = DoubleCheck.provider(UtilFactory.create(activityModule));
        uiHelperProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModule));
        materialTabHelperProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModule));
        // Both delegates must be set before the permission service factory below, which takes them
        // as arguments.
        loginStoreProvider = new LoginStoreProvider(component);
        permissionStoreProvider = new PermissionStoreProvider(component);
        // Cached, so getPermissionsHandler() returns the same PermissionService on every call for this
        // component.
        permissionServiceProvider = DoubleCheck.provider(
                PermissionsFactory.create(activityModule, loginStoreProvider, permissionStoreProvider));
        // Must be set before the in-app update factory that follows, which takes it.
        activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModule));
        // Both delegates are needed by the in-app update factory directly after them.
        inAppUpdateStoreProvider = new InAppUpdateStoreProvider(component);
        activityTrackerProvider = new ActivityTrackerProvider(component);
        shopeeInAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModule,
                activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));
        // Takes shopeeInAppUpdateProvider, so it must come after that line. Its cached result is
        // what getInAppUpdateProvider() returns.
        inAppUpdateProviderProvider = DoubleCheck.provider(
                InAppUpdateProviderFactory.create(activityModule, shopeeInAppUpdateProvider, inAppUpdateStoreProvider));
        // Module-only providers, cached like the others built from the module alone.
        actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activityModule));
        loadingOverlayProvider = DoubleCheck.provider(CommonUiFactory.create(activityModule));
        // Must come before commonHelperProvider and checkWhatsappUrlInteractorProvider, both of
        // which take it.
        dataEventBusProvider = new DataEventBusProvider(component);
        commonHelperProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModule, dataEventBusProvider));
        settingConfigStoreProvider = new SettingConfigStoreProvider(component);
        // Cached. It needs settingConfigStoreProvider from above and is in turn needed by the
        // WhatsApp tracking session factory below. Every UsernameTracking built later wraps
        // this one TrackingV3Tracker.
        trackerV3Provider = DoubleCheck.provider(TrackingV3Factory.create(activityModule, settingConfigStoreProvider));
        // These two must be in place before the check-url interactor factory that follows.
        whatsappAuthApiProvider = new WhatsappAuthApiProvider(component);
        whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(component);
        // Not wrapped in DoubleCheck, so this component keeps no single instance; each
        // controller's Lazy obtains its own.
        checkWhatsappUrlInteractorProvider = AuthInteractorFactory.create(dataEventBusProvider,
                whatsappAuthApiProvider, whatsappAuthStoreProvider);
        // Plain delegates, later handed lazily to every login-receive controller.
        marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(component);
        userLoginStoreProvider = new UserLoginStoreProvider(component);
        // Needs trackerV3Provider, assigned above. It is left uncached here, so each controller
        // resolves its own session through its Lazy.
        whatsappLoginTrackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(trackerV3Provider);
        // Must precede the API provider on the next line, which takes it.
        retrofitProvider = new RetrofitProvider(component);
        // The cached API is built on first use from the retrofit provider. Example: two
        // UsernameView injections create two UsernamePresenter and two CheckUsernameInteractor
        // objects but only one UserAccountApi.
        userAccountApiProvider = DoubleCheck.provider(OrderApiFactory.create(activityModule, retrofitProvider));
    }

    /**
     * Same injection sequence as the other activity helpers: cached overlay, CommonHelper,
     * Navigator and V3 tracker, plus a new controller, LoginPresenter2 and TrackLogHelper for this
     * activity.
     */
    private EditUsernameActivity injectEditUsernameActivity(EditUsernameActivity activity) {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(activity, dataEventBus);
        EventBusHelper uiEventBus = userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(activity, uiEventBus);
        LifecycleManager lifecycleManager = userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(activity, lifecycleManager);
        BaseMembersInjector.injectCommonView(activity, loadingOverlayProvider.get());
        Tracker tracker = userComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(activity, tracker);
        UserInfo userInfo = userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(activity, userInfo);
        BaseActivityMembersInjector.injectCommonHelper(activity, commonHelperProvider.get());
        BaseMembersInjector.injectLanguageUtil(activity, navigatorProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(activity, clearNotificationInteractor);
        ActionTracker actionTracker = userComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(activity, actionTracker);
        BaseMembersInjector.injectTrackingV3(activity, trackerV3Provider.get());
        LoginStore loginStore = userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(activity, loginStore);
        BaseMembersInjector.injectWhatsappController(activity, whatsappLoginReceiveController());
        ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(activity, actionRequiredCounter);
        ActivityCounter activityCounter = userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(activity, activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(activity, chatBadgeUpdateInteractor);
        BaseActivityMembersInjector.injectCommonController(activity, commonHelperProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(activity, loginPresenter2());
        BaseActivityMembersInjector.injectTrackLogger(activity, trackLogHelper());
        return activity;
    }

    /**
     * Each call pairs a new FilePreviewPresenter with its own download interactor.
     */
    private FilePreviewPresenter filePreviewPresenter() {
        return new FilePreviewPresenter(fileDownloadInteractor());
    }

    /**
     * The ActionBarPresenter is new per view, the PresenterScope and Navigator are cached, and the
     * UI event bus and feature toggles are read from the user component on each call.
     */
    private ActionBarView2 bindActionBarView(ActionBarView2 view) {
        EventBusHelper uiEventBus = userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        SearchViewMembersInjector.injectEventBusHelper(view, uiEventBus);
        SearchViewMembersInjector.injectPresenterScope(view, uiHelperProvider.get());
        SearchViewMembersInjector.injectSearchHelper(view, actionBarPresenter());
        SearchViewMembersInjector.injectNavigator(view, navigatorProvider.get());
        FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        SearchViewMembersInjector.injectFeatureToggleManager(view, featureToggleManager);
        return view;
    }

    /**
     * The UserAccountApi is the cached one, while the data bus and feature toggle manager are read
     * from the user component on each call and passed to the constructor in that order.
     */
    private CheckUsernameInteractor checkUsernameInteractor() {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        UserAccountApi userAccountApi = userAccountApiProvider.get();
        FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        return new CheckUsernameInteractor(dataEventBus, userAccountApi, featureToggleManager);
    }

    /**
     * Called only from editProfilePresenter(), so each presenter gets its own profile update
     * interactor.
     */
    private ProfileUpdateInteractor profileUpdateInteractor() {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        // Its own new profile store (ChatBadgeStore2), separate from the one given to the user info interactor.
        ChatBadgeStore2 profileStore = new ChatBadgeStore2();
        SettingConfigStore settingConfigStore = userComponent.settingConfigStore();
        Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
        FriendsModule friendsModule = userComponent.friendsModule();
        Preconditions.checkNotNull(friendsModule, "Cannot return null from a non-@Nullable component method");
        return ProfileUpdateInteractorFactory.newInstance(dataEventBus, profileStore, settingConfigStore, friendsModule);
    }

    /**
     * The presenter and UsernameTracking are new per view; the PresenterScope and overlay are
     * cached and shared with the other views of this component.
     */
    private UsernameView injectUsernameView(UsernameView view) {
        EditUsernameViewMembersInjector.injectPresenter(view, usernamePresenter());
        EditUsernameViewMembersInjector.injectToaster(view, uiHelperProvider.get());
        EditUsernameViewMembersInjector.injectDialogHelper(view, loadingOverlayProvider.get());
        EditUsernameViewMembersInjector.injectTracker(view, editProfileTracking());
        return view;
    }

    /**
     * Takes the same three user component objects as dataInteractor(), in the same order, but
     * passes them to SettingsUpdateInteractorFactory. Only editProfilePresenter() calls it.
     */
    private SettingsUpdateInteractor settingsUpdateInteractor() {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        JobManager jobManager = userComponent.jobManager();
        Preconditions.checkNotNull(jobManager, "Cannot return null from a non-@Nullable component method");
        SettingConfigStore settingConfigStore = userComponent.settingConfigStore();
        Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
        return SettingsUpdateInteractorFactory.newInstance(dataEventBus, jobManager, settingConfigStore);
    }

    /**
     * Same injection sequence as injectEditProfileActivity, so a file preview activity shares the
     * cached overlay, CommonHelper and Navigator with the other activities of this component.
     */
    private FilePreviewBaseActivity injectFilePreviewBaseActivity(FilePreviewBaseActivity activity) {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(activity, dataEventBus);
        EventBusHelper uiEventBus = userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(activity, uiEventBus);
        LifecycleManager lifecycleManager = userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(activity, lifecycleManager);
        BaseMembersInjector.injectCommonView(activity, loadingOverlayProvider.get());
        Tracker tracker = userComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(activity, tracker);
        UserInfo userInfo = userComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(activity, userInfo);
        BaseActivityMembersInjector.injectCommonHelper(activity, commonHelperProvider.get());
        BaseMembersInjector.injectLanguageUtil(activity, navigatorProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(activity, clearNotificationInteractor);
        ActionTracker actionTracker = userComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(activity, actionTracker);
        BaseMembersInjector.injectTrackingV3(activity, trackerV3Provider.get());
        LoginStore loginStore = userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(activity, loginStore);
        BaseMembersInjector.injectWhatsappController(activity, whatsappLoginReceiveController());
        ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(activity, actionRequiredCounter);
        ActivityCounter activityCounter = userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(activity, activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(activity, chatBadgeUpdateInteractor);
        BaseActivityMembersInjector.injectCommonController(activity, commonHelperProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(activity, loginPresenter2());
        BaseActivityMembersInjector.injectTrackLogger(activity, trackLogHelper());
        return activity;
    }

    /**
     * The avatar's image loader helper is the cached Navigator.
     */
    private AvatarView injectAvatarView(AvatarView view) {
        AvatarViewMembersInjector.injectImageLoaderHelper(view, navigatorProvider.get());
        return view;
    }

    /**
     * New on each call, with a new user store; the settings and friends module are the user
     * component's.
     */
    private AccountInteractor accountInteractor() {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        SettingConfigStore settingConfigStore = userComponent.settingConfigStore();
        Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
        FriendsModule friendsModule = userComponent.friendsModule();
        Preconditions.checkNotNull(friendsModule, "Cannot return null from a non-@Nullable component method");
        return SocialAccountsInteractorFactory.newInstance(dataEventBus, new ChatBadgeStore2(), settingConfigStore, friendsModule);
    }

    /**
     * Only the presenter is new for each view; the PresenterScope, ActionBar, Activity and overlay
     * are this component's cached instances.
     */
    private FilePreviewView injectFilePreviewView(FilePreviewView view) {
        FilePreviewInjector.injectAppUtils(view, uiHelperProvider.get());
        FilePreviewInjector.injectPresenter(view, filePreviewPresenter());
        FilePreviewInjector.injectActionBar(view, actionBarProvider.get());
        FilePreviewInjector.injectActivity(view, activityProvider.get());
        FilePreviewInjector.injectHelper(view, loadingOverlayProvider.get());
        return view;
    }

    /**
     * Needs only the data bus. editProfilePresenter() is its only caller.
     */
    private OrderInteractor orderInteractor() {
        NetworkEventBus dataEventBus = userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        return new OrderInteractor(dataEventBus);
    }

    /**
     * The material tab view gets the cached ShadowLayout, so every tab view from this component
     * shares one.
     */
    private MaterialTabView injectMaterialTabView(MaterialTabView view) {
        MaterialTabViewMembersInjector.injectShadowHelper(view, materialTabHelperProvider.get());
        return view;
    }

    /**
     * Each public inject method changes the passed object in place and returns nothing; the
     * private helper's return value is dropped.
     */
    @Override
    public void inject(EditBioView view) {
        injectEditBioView(view);
    }

    /**
     * Sets the action bar's members through the search view members injector.
     */
    @Override
    public void injectActionBarView(ActionBarView2 view) {
        bindActionBarView(view);
    }

    @Override
    public void inject(EditBioActivity activity) {
        injectEditBioActivity(activity);
    }

    @Override
    public void inject(UsernameView view) {
        injectUsernameView(view);
    }

    /**
     * Forwards to injectAvatarView, which sets only the image loader helper.
     */
    @Override
    public void inject10(AvatarView view) {
        injectAvatarView(view);
    }

    @Override
    public void inject(EditProfileBioViewV2 view) {
        injectEditProfileBioViewV2(view);
    }

    /**
     * Returns the cached Navigator, the same instance every view injected by this component
     * receives.
     */
    @Override
    public Navigator getAppUtil() {
        return navigatorProvider.get();
    }

    @Override
    public void inject8(ScamPopupView view) {
        injectScamPopupView(view);
    }

    /**
     * The first call creates the object through InAppUpdateProviderFactory; later calls return
     * that same object.
     */
    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        return inAppUpdateProviderProvider.get();
    }

    /**
     * Only injects the given view's members; it displays nothing itself.
     */
    @Override
    public void showFilePreviewer(FilePreviewView view) {
        injectFilePreviewView(view);
    }

    @Override
    public void inject9(MaterialTabView view) {
        injectMaterialTabView(view);
    }

    /**
     * Forwards to the shared activity injection sequence.
     */
    @Override
    public void inject(EditProfileActivity activity) {
        injectEditProfileActivity(activity);
    }

    /**
     * Sets only the logged-in user on the row.
     */
    @Override
    public void injectOptionRow(OptionRow row) {
        injectOptionRowMembers(row);
    }

    @Override
    public void inject(ShopAssistantItemView view) {
        injectShopAssistantItemView(view);
    }

    /**
     * Returns the cached permission service.
     */
    @Override
    public PermissionService getPermissionsHandler() {
        return permissionServiceProvider.get();
    }

    /**
     * Wires the view with a new presenter, LoginSessionManager and UsernameTracking each time.
     */
    @Override
    public void inject(EditProfileView view) {
        injectEditProfileView(view);
    }

    /**
     * Only injects the activity's members, through the same sequence as the other activities.
     */
    @Override
    public void showFilePreviewPage(FilePreviewBaseActivity activity) {
        injectFilePreviewBaseActivity(activity);
    }

    /** Injects an activity row of the home page (the host's name for it): its action handler is the Navigator. */
    @Override
    public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
        // getAppUtil() returns the same cached Navigator that navigatorProvider.get() gives
        // elsewhere in this class.
        com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
    }

    /**
     * Forwards to the shared activity injection sequence.
     */
    @Override
    public void inject(EditUsernameActivity activity) {
        injectEditUsernameActivity(activity);
    }

    /**
     * The field must be set before any helper runs, because every helper reads userComponent;
     * initialize() itself uses its parameters and wraps the same user component in its delegates.
     */
    private EditProfileInjector(ActivityModule activityModule, UserComponent userComponent) {
        this.userComponent = userComponent;
        initialize(activityModule, userComponent);
    }

    /**
     * Adapts a user component method into a Provider so the factories in initialize() can take it.
     * Each get() asks the user component again and keeps nothing, and a null result throws
     * NullPointerException.
     */
    private static class RetrofitProvider implements Provider<Retrofit> {
        private final UserComponent userComponent;

        RetrofitProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Retrofit get() {
            Retrofit retrofit = userComponent.retrofit();
            Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable component method");
            return retrofit;
        }
    }

    /**
     * Plain delegate handed to each controller through DoubleCheck.lazy, so a controller calls
     * get() on it at most once through its Lazy.
     */
    private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
        private final UserComponent userComponent;

        UserLoginStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public UserLoginStore get() {
            UserLoginStore store = userComponent.userLoginStore();
            Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Plain delegate for the user component's ScreenTracker, handed lazily to each controller as
     * its tracker factory.
     */
    private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
        private final UserComponent userComponent;

        MarketingTrackingSessionProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ScreenTracker get() {
            ScreenTracker session = userComponent.marketingTrackingSession();
            Preconditions.checkNotNull(session, "Cannot return null from a non-@Nullable component method");
            return session;
        }
    }

    /**
     * Read only by the check-url interactor factory; each get() asks the user component again.
     */
    private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
        private final UserComponent userComponent;

        WhatsappAuthStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public WhatsappAuthStore get() {
            WhatsappAuthStore store = userComponent.whatsappAuthStore();
            Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Read only by the check-url interactor factory; a null API from the user component throws
     * here.
     */
    private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
        private final UserComponent userComponent;

        WhatsappAuthApiProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public WhatsappUrlApi get() {
            WhatsappUrlApi api = userComponent.whatsappAuthApi();
            Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable component method");
            return api;
        }
    }

    /**
     * Feeds the V3 tracker factory and, lazily, each controller. Since nothing is cached here,
     * every get() asks the user component again.
     */
    private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
        private final UserComponent userComponent;

        SettingConfigStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public SettingConfigStore get() {
            SettingConfigStore store = userComponent.settingConfigStore();
            Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Feeds the common helper and check-url factories; the helper methods above bypass it and call
     * dataEventBus() directly.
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

    /**
     * Used only by the in-app update factory, which may call get() whenever it needs the tracker.
     */
    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
        private final UserComponent userComponent;

        ActivityTrackerProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ActivityTracker get() {
            ActivityTracker tracker = userComponent.activityTracker();
            Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
            return tracker;
        }
    }

    /**
     * Given to both in-app update factories; each get() asks the user component again.
     */
    private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
        private final UserComponent userComponent;

        InAppUpdateStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public InAppUpdateStore get() {
            InAppUpdateStore store = userComponent.inAppUpdateStore();
            Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Only the permission service factory uses it.
     */
    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
        private final UserComponent userComponent;

        PermissionStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionRequestStore get() {
            PermissionRequestStore store = userComponent.permissionStore();
            Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Only the permission service factory uses this delegate; other code here reads loginStore()
     * from the user component directly.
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
     * Collects the two required inputs. The setters may be called in any order, each returns this
     * for chaining, and setting one twice keeps the last value.
     */
    public static final class Builder {
        private ActivityModule activityModule;
        private UserComponent userComponent;

        /**
         * Rejects null at once with NullPointerException, so a null module never reaches build().
         */
        public Builder activityModule(ActivityModule activityModule) {
            Preconditions.checkNotNull(activityModule);
            this.activityModule = activityModule;
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException naming the missing class when a
         * setter was never called. Each build() makes a new component with its own cached
         * instances; if the builder is reused, both components share the same module and user
         * component objects.
         */
        public EditProfileComponent build() {
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
            return new EditProfileInjector(activityModule, userComponent);
        }

        /**
         * Rejects null at once with NullPointerException, so build() only has to check that the
         * value was set.
         */
        public Builder userComponent(UserComponent userComponent) {
            Preconditions.checkNotNull(userComponent);
            this.userComponent = userComponent;
            return this;
        }

        /**
         * Private, so instances come only from EditProfileInjector.builder().
         */
        private Builder() {}
    }
}
