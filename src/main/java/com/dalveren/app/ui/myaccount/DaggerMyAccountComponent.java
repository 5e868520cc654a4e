/*
 * Wires the account screens and their views to their dependencies. A Builder takes an
 * ActivityModule and a UserComponent, and the constructor turns them into a graph of Provider
 * fields. Each public inject method then fills an instance's fields from that graph, and each
 * getter returns one node of it. Objects from ActivityModule factories sit behind DoubleCheck, so
 * each is built once per component and reused by every later injection and getter. Objects owned
 * by UserComponent are fetched from it on each use and null-checked. Presenters, interactors and
 * the WhatsApp login controller are built fresh on every injection.
 */
package com.dalveren.app.ui.myaccount;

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
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UploadStore2;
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
import com.dalveren.app.network.http.api.AccountApi;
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
import com.dalveren.app.ui.myaccount.v3.MyAccountBaseView;
import com.dalveren.app.ui.myaccount.v3.MyAccountInjector;
import com.dalveren.app.ui.myaccount.v3.MyAccountPresenter;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.shopassistant.ItemViewMembersInjector;
import com.dalveren.app.ui.shopassistant.ShopAssistantItemView;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.product.ProductUploader;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.friends.FriendsModule;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class DaggerMyAccountComponent implements MyAccountView {
	/**
	 * Memoized source of this component's one Navigator. getAppUtil, openHomeActivity, the three
	 * activity injectors and the action bar, avatar, scam popup and MyAccountBaseView injectors
	 * all receive this same object.
	 */
	private Provider<Navigator> toastProvider;

	/**
	 * Single PresenterScope per component, shared by the action bar view, the file preview
	 * fragment and MyAccountBaseView.
	 */
	private Provider<PresenterScope> userInfoProvider;

	/**
	 * Holds the one ShadowLayout built by CommonUiHelperFactory; only MaterialTabView injection
	 * reads it.
	 */
	private Provider<ShadowLayout> materialTabPresenterProvider;

	/**
	 * Forwards to userComponent.loginStore() on every get() with no caching. Here it only feeds
	 * PermissionsFactory; the injectors call userComponent directly.
	 */
	private Provider<LoginStore> loginStoreProvider;

	private Provider<PermissionRequestStore> permissionStoreProvider;

	/**
	 * Memoized, so getPermissionsHandler returns the same PermissionService on every call for the
	 * life of this component.
	 */
	private Provider<PermissionService> permissionsProvider;

	/**
	 * The Activity supplied by ActivityModule. The same object reaches InAppUpdateFactory, the
	 * file preview fragment and MyAccountBaseView.
	 */
	private Provider<Activity> activityProvider;

	private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

	private Provider<ActivityTracker> activityTrackerProvider;

	/**
	 * One ShopeeInAppUpdate per component. MyAccountBaseView receives it directly, and
	 * inAppUpdateProviderHolder wraps this same instance.
	 */
	private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

	private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderHolder;

	private Provider<ActionBarController> actionBarPresenterProvider;

	/**
	 * One LoadingOverlay shared by every activity and view injected through this component, so all
	 * of them show progress through the same object.
	 */
	private Provider<LoadingOverlay> dialogProvider;

	private Provider<NetworkEventBus> dataEventBusProvider;

	/**
	 * One CommonHelper built with the data event bus. Each activity receives it twice, through
	 * BaseMembersInjector and BaseActivityMembersInjector, and both calls get this same object.
	 */
	private Provider<CommonHelper> tracerProvider;

	private Provider<SettingConfigStore> settingConfigStoreProvider;

	/**
	 * Memoized TrackingV3Tracker built from the setting config store. It is also the input of
	 * whatsappLoginTrackingSessionProvider, so every tracking session is built on this one
	 * tracker.
	 */
	private Provider<TrackingV3Tracker> actionTrackerProvider;

	private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

	private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

	/**
	 * Not wrapped in DoubleCheck, so this component adds no caching of its own around the
	 * interactor built from the event bus, WhatsApp API and WhatsApp store providers.
	 */
	private Provider<CheckWhatsappUrlInteractor> whatsappLoginInteractorProvider;

	private Provider<ScreenTracker> marketingTrackingSessionProvider;

	private Provider<UserLoginStore> userLoginStoreProvider;

	/**
	 * Also left without DoubleCheck; any sharing of tracking sessions depends on the factory
	 * itself.
	 */
	private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;

	/**
	 * Parent source of user-level objects. Every create* and inject* method reads it after
	 * construction, and each of its values is null-checked at the point of use.
	 */
	private final UserComponent userComponent;

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Reached only through Builder.build, which has already rejected a missing module or user
	 * component. The field is assigned first because the create* methods read this.userComponent,
	 * not the parameter.
	 */
	private DaggerMyAccountComponent(final ActivityModule activityModule, final UserComponent userComponent) {
		this.userComponent = userComponent;
		initialize(activityModule, userComponent);
	}

	/**
	 * Builds a new interactor on every call. If either userComponent method returns null,
	 * checkNotNull throws NullPointerException carrying the quoted message.
	 */
	private FileDownloadInteractor createFileDownloadInteractor() {
		return new FileDownloadInteractor(Preconditions.<NetworkEventBus>checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.<OkHttpClient>checkNotNull(userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
	}

	/**
	 * Each file preview fragment injection gets its own presenter and its own download interactor,
	 * so no download state is shared between fragments.
	 */
	private FilePreviewPresenter createFilePreviewPresenter() {
		return new FilePreviewPresenter(createFileDownloadInteractor());
	}

	/**
	 * A new LoginPresenter2 per activity injection, built on the shared login store from
	 * userComponent.
	 */
	private LoginPresenter2 createLoginPresenter() {
		return new LoginPresenter2(Preconditions.<LoginStore>checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
	}

	/**
	 * Pairs a freshly built AccountInteractor from createFriendsInteractor with
	 * userComponent.logoutAPI(). Each MyAccountBaseView injection therefore gets a separate
	 * presenter.
	 */
	private MyAccountPresenter createLogoutPresenter() {
		return new MyAccountPresenter(createFriendsInteractor(), Preconditions.<AccountApi>checkNotNull(userComponent.logoutAPI(), "Cannot return null from a non-@Nullable component method"));
	}

	/**
	 * A new presenter per action bar view, built on the UI event bus.
	 */
	private ActionBarView2.ActionBarPresenter createActionBarPresenter() {
		return new ActionBarView2.ActionBarPresenter(Preconditions.<EventBusHelper>checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
	}

	/**
	 * Like createLoginPresenter, this reads the login store but returns a separate TrackLogHelper
	 * per call.
	 */
	private TrackLogHelper createTrackLogPresenter() {
		return new TrackLogHelper(Preconditions.<LoginStore>checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
	}

	/**
	 * Builds a controller from the feature toggle manager, then attaches its five lazy
	 * dependencies before returning it. Injecting three activities yields three distinct
	 * controllers.
	 */
	private WhatsappLoginReceiveController createWhatsappLoginReceiveController() {
		return injectWhatsappLoginReceiveController(WhatsappLoginReceiveControllerFactory.create(Preconditions.<FeatureToggleManager>checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method")));
	}

	/**
	 * Field order matters here. A provider passed into a factory must already be assigned, or the
	 * factory would receive null. For example, loginStoreProvider and permissionStoreProvider
	 * precede permissionsProvider, and activityProvider precedes inAppUpdateProvider.
	 * dataEventBusProvider precedes both tracerProvider and whatsappLoginInteractorProvider.
	 */
	private void initialize(final ActivityModule activityModule, final UserComponent userComponent) {
		this.toastProvider = DoubleCheck.provider(UtilFactory.create(activityModule));
		this.userInfoProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModule));
		this.materialTabPresenterProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModule));
		this.loginStoreProvider = new LoginStoreProvider(userComponent);
		this.permissionStoreProvider = new PermissionStoreProvider(userComponent);
		// DoubleCheck.provider makes the first get() build the PermissionService and every later
		// get() return that instance.
		this.permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(activityModule, loginStoreProvider, permissionStoreProvider));
		this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModule));
		this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
		this.activityTrackerProvider = new ActivityTrackerProvider(userComponent);
		// Needs activityProvider, inAppUpdateStoreProvider and activityTrackerProvider, so it must
		// stay after all three assignments.
		this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModule, activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));
		// Takes the memoized inAppUpdateProvider, so the holder and MyAccountBaseView end up
		// referring to the same ShopeeInAppUpdate.
		this.inAppUpdateProviderHolder = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModule, inAppUpdateProvider, inAppUpdateStoreProvider));
		this.actionBarPresenterProvider = DoubleCheck.provider(ActionBarFactory.create(activityModule));
		this.dialogProvider = DoubleCheck.provider(CommonUiFactory.create(activityModule));
		this.dataEventBusProvider = new DataEventBusProvider(userComponent);
		this.tracerProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModule, dataEventBusProvider));
		this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
		// settingConfigStoreProvider has to be assigned just above, since the tracker factory
		// receives it here.
		this.actionTrackerProvider = DoubleCheck.provider(TrackingV3Factory.create(activityModule, settingConfigStoreProvider));
		this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponent);
		this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponent);
		// Left unwrapped because the injector below wraps it in DoubleCheck.lazy per controller
		// instead.
		this.whatsappLoginInteractorProvider = AuthInteractorFactory.create(dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);
		this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponent);
		this.userLoginStoreProvider = new UserLoginStoreProvider(userComponent);
		// Depends on the memoized actionTrackerProvider, which is why it is the last assignment.
		this.whatsappLoginTrackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(actionTrackerProvider);
	}

	/**
	 * Fills an AccountSettingsActivity. The first nineteen calls match those for
	 * FilePreviewBaseActivity and VerifyEmailActivity, and two AccountSettings-specific fields are
	 * added at the end. If any userComponent value is null, a NullPointerException stops injection
	 * midway, and fields set before it keep their values.
	 */
	private AccountSettingsActivity injectMyAccountView(AccountSettingsActivity instance) {
		BaseMembersInjector.injectAppUtil(instance, Preconditions.<NetworkEventBus>checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectNetworkUtil(instance, Preconditions.<EventBusHelper>checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.<LifecycleManager>checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
		// dialogProvider is memoized, so this activity shares the LoadingOverlay with every other
		// activity injected here.
		BaseMembersInjector.injectCommonView(instance, dialogProvider.get());
		BaseMembersInjector.injectTrackingHelper(instance, Preconditions.<Tracker>checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectUserInfo(instance, Preconditions.<UserInfo>checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectCommonHelper(instance, tracerProvider.get());
		BaseMembersInjector.injectLanguageUtil(instance, toastProvider.get());
		BaseMembersInjector.injectInteractor(instance, Preconditions.<ClearNotificationInteractor>checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectTracker(instance, Preconditions.<ActionTracker>checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectTrackingV3(instance, actionTrackerProvider.get());
		BaseMembersInjector.injectDataStore(instance, Preconditions.<LoginStore>checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
		// Builds a new WhatsApp controller for this activity alone; its lazy dependencies are
		// resolved separately from those of other activities.
		BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
		BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.<ActionRequiredCounter>checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
		BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.<ActivityCounter>checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
		BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.<ChatBadgeUpdateInteractor>checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
		// Same CommonHelper object that was injected as the common helper above, since
		// tracerProvider caches it.
		BaseActivityMembersInjector.injectCommonController(instance, tracerProvider.get());
		// The login presenter and track logger below are new objects per activity, unlike the
		// memoized values above.
		BaseActivityMembersInjector.injectCommonHelper(instance, createLoginPresenter());
		BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
		// The chat interactor and user info are fetched from userComponent again here rather than
		// reused from the calls above.
		AccountSettingsMembersInjector.injectChatInteractor(instance, Preconditions.<ChatBadgeUpdateInteractor>checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
		AccountSettingsMembersInjector.injectUserInfo(instance, Preconditions.<UserInfo>checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
		return instance;
	}

	/**
	 * Supplies the action bar view with the UI event bus, the shared PresenterScope and Navigator,
	 * a new ActionBarPresenter and the feature toggle manager.
	 */
	private ActionBarView2 bindActionBarView(ActionBarView2 instance) {
		SearchViewMembersInjector.injectEventBusHelper(instance, Preconditions.<EventBusHelper>checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
		SearchViewMembersInjector.injectPresenterScope(instance, userInfoProvider.get());
		SearchViewMembersInjector.injectSearchHelper(instance, createActionBarPresenter());
		SearchViewMembersInjector.injectNavigator(instance, toastProvider.get());
		SearchViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.<FeatureToggleManager>checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
		return instance;
	}

	/**
	 * The avatar view's image loader helper is the component-wide Navigator.
	 */
	private AvatarView injectAvatarView(AvatarView instance) {
		AvatarViewMembersInjector.injectImageLoaderHelper(instance, toastProvider.get());
		return instance;
	}

	/**
	 * Same nineteen injections as injectMyAccountView, without the two AccountSettings fields.
	 * Each call creates a new WhatsApp controller, login presenter and track logger.
	 */
	private FilePreviewBaseActivity injectFilePreviewView(FilePreviewBaseActivity instance) {
		BaseMembersInjector.injectAppUtil(instance, Preconditions.<NetworkEventBus>checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectNetworkUtil(instance, Preconditions.<EventBusHelper>checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.<LifecycleManager>checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectCommonView(instance, dialogProvider.get());
		BaseMembersInjector.injectTrackingHelper(instance, Preconditions.<Tracker>checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectUserInfo(instance, Preconditions.<UserInfo>checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectCommonHelper(instance, tracerProvider.get());
		BaseMembersInjector.injectLanguageUtil(instance, toastProvider.get());
		BaseMembersInjector.injectInteractor(instance, Preconditions.<ClearNotificationInteractor>checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectTracker(instance, Preconditions.<ActionTracker>checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectTrackingV3(instance, actionTrackerProvider.get());
		BaseMembersInjector.injectDataStore(instance, Preconditions.<LoginStore>checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
		BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.<ActionRequiredCounter>checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
		BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.<ActivityCounter>checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
		BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.<ChatBadgeUpdateInteractor>checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
		BaseActivityMembersInjector.injectCommonController(instance, tracerProvider.get());
		BaseActivityMembersInjector.injectCommonHelper(instance, createLoginPresenter());
		BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
		return instance;
	}

	/**
	 * Gives a file preview fragment the shared scope, Activity, action bar controller and loading
	 * overlay, plus a presenter built only for this fragment.
	 */
	private FilePreviewView injectFilePreviewFragment(FilePreviewView instance) {
		FilePreviewInjector.injectAppUtils(instance, userInfoProvider.get());
		FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
		FilePreviewInjector.injectActionBar(instance, actionBarPresenterProvider.get());
		FilePreviewInjector.injectActivity(instance, activityProvider.get());
		FilePreviewInjector.injectHelper(instance, dialogProvider.get());
		return instance;
	}

	/**
	 * Only consumer of materialTabPresenterProvider.
	 */
	private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
		MaterialTabViewMembersInjector.injectShadowHelper(instance, materialTabPresenterProvider.get());
		return instance;
	}

	/**
	 * Fills MyAccountBaseView. The in-app update store comes straight from userComponent here,
	 * while the ShopeeInAppUpdate injected below was built through the forwarding
	 * InAppUpdateStoreProvider that calls the same userComponent method.
	 */
	private MyAccountBaseView injectMyAccountV3View(MyAccountBaseView instance) {
		MyAccountInjector.injectUpdateStore(instance, Preconditions.<InAppUpdateStore>checkNotNull(userComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method"));
		MyAccountInjector.injectActivityTracker(instance, Preconditions.<ActivityTracker>checkNotNull(userComponent.activityTracker(), "Cannot return null from a non-@Nullable component method"));
		// The memoized instance, identical to the one wrapped by getInAppUpdateProvider.
		MyAccountInjector.injectInAppUpdate(instance, inAppUpdateProvider.get());
		MyAccountInjector.injectAppConfig(instance, Preconditions.<FeatureToggleManager>checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
		// A new MyAccountPresenter with its own AccountInteractor each time this view is injected.
		MyAccountInjector.injectPresenter(instance, createLogoutPresenter());
		MyAccountInjector.injectScope(instance, userInfoProvider.get());
		MyAccountInjector.injectNavigator(instance, toastProvider.get());
		MyAccountInjector.injectUser(instance, Preconditions.<UserInfo>checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
		MyAccountInjector.injectDeviceStore(instance, Preconditions.<DeviceStore>checkNotNull(userComponent.deviceStore(), "Cannot return null from a non-@Nullable component method"));
		MyAccountInjector.injectConfigStore(instance, Preconditions.<SettingConfigStore>checkNotNull(userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
		MyAccountInjector.injectProgress(instance, dialogProvider.get());
		MyAccountInjector.injectUploader(instance, Preconditions.<ProductUploader>checkNotNull(userComponent.productUploader(), "Cannot return null from a non-@Nullable component method"));
		MyAccountInjector.injectUploadStore(instance, Preconditions.<UploadStore2>checkNotNull(userComponent.productUploadStore(), "Cannot return null from a non-@Nullable component method"));
		MyAccountInjector.injectActivity(instance, activityProvider.get());
		return instance;
	}

	/**
	 * An option row needs only the logged-in user; a null user throws before the row is touched.
	 */
	private OptionRow bindOptionRow(OptionRow instance) {
		OptionRowMembersInjector.injectUserInfo(instance, Preconditions.<UserInfo>checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
		return instance;
	}

	/**
	 * The scam popup receives the shared Navigator as its helper.
	 */
	private ScamPopupView injectScamView(ScamPopupView instance) {
		ScamPopupMembersInjector.injectHelper(instance, toastProvider.get());
		return instance;
	}

	/**
	 * Only the UI event bus is injected into this item view.
	 */
	private ShopAssistantItemView injectShopAssistantView(ShopAssistantItemView instance) {
		ItemViewMembersInjector.injectEventBus(instance, Preconditions.<EventBusHelper>checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
		return instance;
	}

	/**
	 * Fills a VerifyEmailActivity with exactly the nineteen shared activity dependencies and
	 * nothing specific to the activity.
	 */
	private VerifyEmailActivity injectMyAccountSettingView(VerifyEmailActivity instance) {
		BaseMembersInjector.injectAppUtil(instance, Preconditions.<NetworkEventBus>checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectNetworkUtil(instance, Preconditions.<EventBusHelper>checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.<LifecycleManager>checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectCommonView(instance, dialogProvider.get());
		BaseMembersInjector.injectTrackingHelper(instance, Preconditions.<Tracker>checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectUserInfo(instance, Preconditions.<UserInfo>checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectCommonHelper(instance, tracerProvider.get());
		BaseMembersInjector.injectLanguageUtil(instance, toastProvider.get());
		BaseMembersInjector.injectInteractor(instance, Preconditions.<ClearNotificationInteractor>checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectTracker(instance, Preconditions.<ActionTracker>checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectTrackingV3(instance, actionTrackerProvider.get());
		BaseMembersInjector.injectDataStore(instance, Preconditions.<LoginStore>checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
		BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginReceiveController());
		BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.<ActionRequiredCounter>checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
		BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.<ActivityCounter>checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
		BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.<ChatBadgeUpdateInteractor>checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
		BaseActivityMembersInjector.injectCommonController(instance, tracerProvider.get());
		BaseActivityMembersInjector.injectCommonHelper(instance, createLoginPresenter());
		BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
		return instance;
	}

	// The controller receives its dependencies lazily
	private WhatsappLoginReceiveController injectWhatsappLoginReceiveController(
			WhatsappLoginReceiveController instance) {
		// DoubleCheck.lazy defers the first get() until the controller asks. It then caches the
		// result inside that Lazy, so one controller sees one interactor even though the
		// underlying provider is unscoped.
		WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(whatsappLoginInteractorProvider));
		WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(marketingTrackingSessionProvider));
		// The user login store and setting config store below are also deferred. Nothing is
		// fetched from userComponent until the controller first calls get() on each.
		WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStoreProvider));
		WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStoreProvider));
		// Tracking sessions resolve through the shared TrackingV3Tracker, but each controller's
		// Lazy holds its own session.
		WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(whatsappLoginTrackingSessionProvider));
		return instance;
	}

	/**
	 * Public entry for MyAccountView: delegates to bindActionBarView.
	 */
	@Override
	public void injectActionBarView(ActionBarView2 arg0) {
		bindActionBarView(arg0);
	}

	/**
	 * Delegates to injectAvatarView.
	 */
	@Override
	public void inject10(AvatarView arg0) {
		injectAvatarView(arg0);
	}

	/** Injects an activity row of the home page (the host's name for it): its action handler is the Navigator. */
	@Override
	public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
		com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
	}

	/**
	 * Returns the memoized Navigator, so repeated calls, including the one from openHomeActivity,
	 * yield the same object.
	 */
	@Override
	public Navigator getAppUtil() {
		return toastProvider.get();
	}

	/**
	 * Injects a file preview activity through the shared activity routine.
	 */
	@Override
	public void showFilePreviewPage(FilePreviewBaseActivity arg0) {
		injectFilePreviewView(arg0);
	}

	/**
	 * Injects a file preview fragment; each call builds a new presenter for it.
	 */
	@Override
	public void showFilePreviewer(FilePreviewView arg0) {
		injectFilePreviewFragment(arg0);
	}

	/**
	 * Delegates to injectMaterialTabView.
	 */
	@Override
	public void inject9(MaterialTabView arg0) {
		injectMaterialTabView(arg0);
	}

	/**
	 * Despite its name, this only injects the given MyAccountBaseView through
	 * injectMyAccountV3View.
	 */
	@Override
	public void onSettingUpdated(MyAccountBaseView arg0) {
		injectMyAccountV3View(arg0);
	}

	/**
	 * Delegates to bindOptionRow.
	 */
	@Override
	public void injectOptionRow(OptionRow arg0) {
		bindOptionRow(arg0);
	}

	/**
	 * Delegates to injectScamView.
	 */
	@Override
	public void inject8(ScamPopupView arg0) {
		injectScamView(arg0);
	}

	/**
	 * Delegates to injectShopAssistantView.
	 */
	@Override
	public void inject(ShopAssistantItemView arg0) {
		injectShopAssistantView(arg0);
	}

	/**
	 * Delegates to injectMyAccountView for an AccountSettingsActivity.
	 */
	@Override
	public void injectAccountSettings(AccountSettingsActivity arg0) {
		injectMyAccountView(arg0);
	}

	/**
	 * Delegates to injectMyAccountSettingView for a VerifyEmailActivity.
	 */
	@Override
	public void injectVerifyEmail(VerifyEmailActivity arg0) {
		injectMyAccountSettingView(arg0);
	}

	/**
	 * The first call builds the PermissionService from the module plus the login and permission
	 * stores. For example, calling this twice returns the same object both times.
	 */
	@Override
	public PermissionService getPermissionsHandler() {
		return permissionsProvider.get();
	}

	/**
	 * Returns the holder built around the same ShopeeInAppUpdate that MyAccountBaseView receives.
	 */
	@Override
	public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
		return inAppUpdateProviderHolder.get();
	}

	/**
	 * Each call creates a new ChatBadgeStore2, so two MyAccountBaseView injections get two
	 * separate badge stores. The event bus, setting config store and FriendsModule come from
	 * userComponent and are null-checked.
	 */
	private AccountInteractor createFriendsInteractor() {
		return SocialAccountsInteractorFactory.create(Preconditions.<NetworkEventBus>checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), new ChatBadgeStore2(), Preconditions.<SettingConfigStore>checkNotNull(userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.<FriendsModule>checkNotNull(userComponent.friendsModule(), "Cannot return null from a non-@Nullable component method"));
	}

	/**
	 * Collects the two required inputs. Each setter rejects null at once, and build rejects a
	 * setter that was never called.
	 */
	public static final class Builder {
		private ActivityModule activity;

		private UserComponent userComponent;

		/**
		 * Throws NullPointerException on null; a second call replaces the earlier module.
		 */
		public Builder activity(ActivityModule arg0) {
			this.activity = Preconditions.checkNotNull(arg0);
			return this;
		}

		/**
		 * Throws IllegalStateException from checkBuilderRequirement if either input was never set.
		 * Each call returns a new component with its own memoized objects, so two builds share no
		 * Navigator or LoadingOverlay.
		 */
		public MyAccountView build() {
			Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
			Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
			return new DaggerMyAccountComponent(activity, userComponent);
		}

		/**
		 * Same null rule as activity(); the two setters may be called in either order.
		 */
		public Builder userComponent(UserComponent arg0) {
			this.userComponent = Preconditions.checkNotNull(arg0);
			return this;
		}

		/**
		 * Private so that construction goes through the static builder() method.
		 */
		private Builder() {
		}
	}

	/**
	 * Adapts userComponent.dataEventBus() to a Provider so factories that expect a Provider can
	 * take it. Each get() calls the component again, and a null result throws
	 * NullPointerException.
	 */
	private static class DataEventBusProvider implements Provider<NetworkEventBus> {
		private final UserComponent userComponent;

		DataEventBusProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public NetworkEventBus get() {
			return Preconditions.<NetworkEventBus>checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Forwards to inAppUpdateStore() on each get(). It feeds both InAppUpdateFactory and
	 * InAppUpdateProviderFactory.
	 */
	private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
		private final UserComponent userComponent;

		InAppUpdateStoreProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public InAppUpdateStore get() {
			return Preconditions.<InAppUpdateStore>checkNotNull(userComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Forwards to activityTracker(); only InAppUpdateFactory receives this provider.
	 */
	private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
		private final UserComponent userComponent;

		ActivityTrackerProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public ActivityTracker get() {
			return Preconditions.<ActivityTracker>checkNotNull(userComponent.activityTracker(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Forwards to permissionStore(); read only by PermissionsFactory through permissionsProvider.
	 */
	private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
		private final UserComponent userComponent;

		PermissionStoreProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public PermissionRequestStore get() {
			return Preconditions.<PermissionRequestStore>checkNotNull(userComponent.permissionStore(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Forwards to loginStore(), which the injectors also call directly.
	 */
	private static class LoginStoreProvider implements Provider<LoginStore> {
		private final UserComponent userComponent;

		LoginStoreProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public LoginStore get() {
			return Preconditions.<LoginStore>checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Forwards to settingConfigStore(). The TrackingV3 factory and each WhatsApp controller's Lazy
	 * read from it.
	 */
	private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
		private final UserComponent userComponent;

		SettingConfigStoreProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public SettingConfigStore get() {
			return Preconditions.<SettingConfigStore>checkNotNull(userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Forwards to whatsappAuthApi() for the WhatsApp interactor factory.
	 */
	private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
		private final UserComponent userComponent;

		WhatsappAuthApiProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public WhatsappUrlApi get() {
			return Preconditions.<WhatsappUrlApi>checkNotNull(userComponent.whatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Forwards to whatsappAuthStore(), also consumed by the WhatsApp interactor factory.
	 */
	private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
		private final UserComponent userComponent;

		WhatsappAuthStoreProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public WhatsappAuthStore get() {
			return Preconditions.<WhatsappAuthStore>checkNotNull(userComponent.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Forwards to marketingTrackingSession(). Its value becomes the tracker factory of each
	 * WhatsApp controller, resolved lazily.
	 */
	private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
		private final UserComponent userComponent;

		MarketingTrackingSessionProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public ScreenTracker get() {
			return Preconditions.<ScreenTracker>checkNotNull(userComponent.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Forwards to userLoginStore(); each controller resolves it on first use through its own Lazy.
	 */
	private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
		private final UserComponent userComponent;

		UserLoginStoreProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public UserLoginStore get() {
			return Preconditions.<UserLoginStore>checkNotNull(userComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method");
		}
	}
}
