/*
 * Wires the switch-account screen and the shared views it hosts to their dependencies through
 * Dagger. A builder takes an ActivityModule and a UserComponent, and the constructor stores the
 * UserComponent and fills every Provider field. Each inject method then pushes values into a
 * target object through that type's MembersInjector helpers. Objects from the module are wrapped
 * in DoubleCheck, so each is made once per component and shared by every target. Objects from the
 * UserComponent are fetched and null-checked on each request. Presenters, interactors and the
 * WhatsApp login controller are built new on every injection.
 */
package com.dalveren.app.ui.switchaccount;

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
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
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
import com.dalveren.app.ui.switchaccount.tracking.SwitchAccountTrackingSession;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SwitchAccountComponent implements SwitchAccountComponentContract {
	/**
	 * Asks the UserComponent again on each get(); feeds only the permissions factory.
	 */
	private Provider<LoginStore> loginStoreProvider;

	private Provider<PermissionRequestStore> permissionStoreProvider;

	/**
	 * Cached per component. It is built from the module with the login store and permission store
	 * providers, so those two must be assigned before it.
	 */
	private Provider<PermissionService> permissionsProvider;

	/**
	 * The module's Activity, cached. It goes to file preview views, switch-account views and the
	 * in-app update factory.
	 */
	private Provider<Activity> activityHolder;

	private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

	private Provider<ActivityTracker> activityTrackerProvider;

	/**
	 * Cached ShopeeInAppUpdate built from the Activity, the in-app update store and the activity
	 * tracker.
	 */
	private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

	/**
	 * Cached ShopeeInAppUpdateProvider over inAppUpdateProvider and the in-app update store;
	 * returned by getInAppUpdateProvider.
	 */
	private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderHolder;

	private Provider<ActionBarController> actionBarPresenterProvider;

	/**
	 * Holds the module's LoadingOverlay, cached. It is injected into file preview views,
	 * switch-account views and the common view of the fragment and file preview activity.
	 */
	private Provider<LoadingOverlay> avatarPresenterProvider;

	/**
	 * Holds the module's ShadowLayout, cached; used only for MaterialTabView.
	 */
	private Provider<ShadowLayout> materialTabPresenterProvider;

	private Provider<NetworkEventBus> dataEventBusProvider;

	private Provider<SettingConfigStore> settingConfigStoreProvider;

	/**
	 * Holds the module's Navigator, cached. It is the most widely shared value here: action bar,
	 * avatar, scam popup, switch-account view, presenter and both base injections.
	 */
	private Provider<Navigator> activityProvider;

	private Provider<PresenterScope> toastHelperProvider;

	/**
	 * Cached CommonHelper built with the data event bus provider; injected twice into each base
	 * target, as common helper and as common controller.
	 */
	private Provider<CommonHelper> commonPresenterProvider;

	/**
	 * Cached TrackingV3Tracker built with the setting config store provider. It also backs each
	 * SwitchAccountTrackingSession and WhatsappLoginTrackingSession.
	 */
	private Provider<TrackingV3Tracker> trackingSessionProvider;

	private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

	private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

	/**
	 * Not cached here. Each Lazy made from it in injectWhatsappLoginReceiveController caches only
	 * its own first result.
	 */
	private Provider<CheckWhatsappUrlInteractor> whatsappLoginInteractorProvider;

	private Provider<ScreenTracker> marketingTrackingProvider;

	private Provider<UserLoginStore> userLoginStoreProvider;

	/**
	 * Not cached here either, though the tracker behind it is.
	 */
	private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingProvider;

	/**
	 * Source of every user-scoped object; read directly by the create and inject methods, while
	 * each provider inner class keeps its own reference.
	 */
	private final UserComponent userComponent;

	/**
	 * Fills the file preview activity in place through its base and base-activity members; the
	 * returned instance is not used.
	 */
	@Override
	public void showFilePreviewPage(FilePreviewBaseActivity filePreviewActivity) {
		injectFilePreviewActivity(filePreviewActivity);
	}

	/**
	 * Sets only the row's UserInfo and throws NullPointerException if the UserComponent returns no
	 * logged-in user.
	 */
	@Override
	public void injectOptionRow(OptionRow row) {
		bindOptionRow(row);
	}

	/** Injects an activity row of the home page (the host's name for it): its action handler is the Navigator. */
	@Override
	public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
		// Goes through getAppUtil, so every activity row injected by this component receives the
		// same cached Navigator.
		com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
	}

	/**
	 * The first call builds the Navigator through the module factory, and every later call returns
	 * that same instance.
	 */
	@Override
	public Navigator getAppUtil() {
		return activityProvider.get();
	}

	/**
	 * The first call builds the update chain: this provider asks inAppUpdateProvider, which asks
	 * for the Activity, the in-app update store and the activity tracker. Later calls return the
	 * cached result.
	 */
	@Override
	public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
		return inAppUpdateProviderHolder.get();
	}

	/**
	 * Gives the view a new presenter while the PresenterScope, ActionBarController, Activity and
	 * LoadingOverlay are the cached ones.
	 */
	@Override
	public void showFilePreviewer(FilePreviewView filePreviewView) {
		injectFilePreviewFragment(filePreviewView);
	}

	/**
	 * Cached PermissionService; its first get() also pulls the login and permission stores from
	 * the UserComponent.
	 */
	@Override
	public PermissionService getPermissionsHandler() {
		return permissionsProvider.get();
	}

	/**
	 * Each call builds a new SwitchAccountPresenter and SwitchAccountTrackingSession. Two views
	 * injected by one component therefore share Navigator and PresenterScope but not presenters or
	 * sessions.
	 */
	@Override
	public void injectSwitchAccountView(SwitchAccountView view) {
		injectSwitchAccountView2(view);
	}

	/**
	 * Runs the full base and base-activity injection on the fragment.
	 */
	@Override
	public void injectSwitchAccountFragment(SwitchAccountFragment switchAccountFragment) {
		injectSwitchAccountFragment2(switchAccountFragment);
	}

	/**
	 * Fills the action bar's search-related members; see injectActionBar.
	 */
	@Override
	public void injectActionBarView(ActionBarView2 actionBarView) {
		injectActionBar(actionBarView);
	}

	/**
	 * Sets only the popup's Navigator.
	 */
	@Override
	public void inject8(ScamPopupView view) {
		injectScamView(view);
	}

	/**
	 * Sets only the tab view's ShadowLayout.
	 */
	@Override
	public void inject9(MaterialTabView view) {
		injectMaterialTabView(view);
	}

	/**
	 * Sets only the avatar view's Navigator.
	 */
	@Override
	public void inject10(AvatarView view) {
		injectAvatarView(view);
	}

	/**
	 * Each call makes a new session around the single cached TrackingV3Tracker. For example, two
	 * views give two sessions over one tracker.
	 */
	private SwitchAccountTrackingSession createSwitchAccountTrackingSession() {
		return new SwitchAccountTrackingSession(trackingSessionProvider.get());
	}

	/**
	 * Builds a presenter over a new download interactor, so each FilePreviewView owns its own
	 * download path.
	 */
	private FilePreviewPresenter createFilePreviewInteractor() {
		return new FilePreviewPresenter(createFileDownloadInteractor());
	}

	/**
	 * Reads the data event bus and the OkHttpClient from the UserComponent. A null from either
	 * throws NullPointerException before the interactor is built.
	 */
	private FileDownloadInteractor createFileDownloadInteractor() {
		NetworkEventBus dataEventBus = userComponent.dataEventBus();
		// Preconditions.checkNotNull throws NullPointerException with this message on null; the
		// same message is used at every such check in this class.
		dagger.internal.Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
		NetworkEventBus dataEventBus2 = dataEventBus;
		OkHttpClient okHttpClient = userComponent.okHttpClient();
		dagger.internal.Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
		OkHttpClient okHttpClient2 = okHttpClient;
		return new FileDownloadInteractor(dataEventBus2, okHttpClient2);
	}

	/**
	 * Gathers four user-scoped objects and the cached Navigator. Each user-scoped value is checked
	 * in turn, and the first null stops construction. Every check shares one message, so the stack
	 * trace, not the text, shows which getter failed.
	 */
	private SwitchAccountPresenter createSwitchAccountPresenter() {
		UserLoginStore userLoginStore = userComponent.userLoginStore();
		dagger.internal.Preconditions.checkNotNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
		UserLoginStore userLoginStore2 = userLoginStore;
		DeviceStore deviceStore = userComponent.deviceStore();
		dagger.internal.Preconditions.checkNotNull(deviceStore, "Cannot return null from a non-@Nullable component method");
		DeviceStore deviceStore2 = deviceStore;
		UserInfo loggedInUser = userComponent.loggedInUser();
		dagger.internal.Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
		UserInfo loggedInUser2 = loggedInUser;
		// Comes from the cached provider, so the presenter and the view it is injected into hold
		// the same Navigator.
		Navigator appUtil = activityProvider.get();
		SettingConfigStore settingConfigStore = userComponent.settingConfigStore();
		dagger.internal.Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
		SettingConfigStore settingConfigStore2 = settingConfigStore;
		return new SwitchAccountPresenter(userLoginStore2, deviceStore2, loggedInUser2, appUtil, settingConfigStore2);
	}

	/**
	 * A new presenter per call over the UI event bus; each action bar gets its own.
	 */
	private ActionBarView2.ActionBarPresenter createActionBarPresenter() {
		EventBusHelper uiEventBus = userComponent.uiEventBus();
		dagger.internal.Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
		EventBusHelper uiEventBus2 = uiEventBus;
		return new ActionBarView2.ActionBarPresenter(uiEventBus2);
	}

	/**
	 * A new LoginPresenter2 per call; the fragment and the file preview activity each get a
	 * separate one.
	 */
	private LoginPresenter2 createCommonLoginPresenter() {
		LoginStore loginStore = userComponent.loginStore();
		dagger.internal.Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
		LoginStore loginStore2 = loginStore;
		return new LoginPresenter2(loginStore2);
	}

	/**
	 * A new TrackLogHelper per call over the login store.
	 */
	private TrackLogHelper createTrackLogInteractor() {
		LoginStore loginStore = userComponent.loginStore();
		dagger.internal.Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
		LoginStore loginStore2 = loginStore;
		return new TrackLogHelper(loginStore2);
	}

	/**
	 * Sets five members in order: the UI event bus, the cached PresenterScope, a new search
	 * presenter, the cached Navigator and the feature toggle manager. A null toggle manager aborts
	 * after the first four are already set.
	 */
	private ActionBarView2 injectActionBar(ActionBarView2 actionBarView) {
		EventBusHelper uiEventBus = userComponent.uiEventBus();
		dagger.internal.Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
		SearchViewMembersInjector.injectEventBusHelper(actionBarView, uiEventBus);
		SearchViewMembersInjector.injectPresenterScope(actionBarView, toastHelperProvider.get());
		SearchViewMembersInjector.injectSearchHelper(actionBarView, createActionBarPresenter());
		SearchViewMembersInjector.injectNavigator(actionBarView, activityProvider.get());
		FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
		dagger.internal.Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
		SearchViewMembersInjector.injectFeatureToggleManager(actionBarView, featureToggleManager);
		return actionBarView;
	}

	/**
	 * Only the presenter is new; the other four values come from cached providers and are shared
	 * with other targets of this component.
	 */
	private FilePreviewView injectFilePreviewFragment(FilePreviewView filePreviewView) {
		FilePreviewInjector.injectAppUtils(filePreviewView, toastHelperProvider.get());
		FilePreviewInjector.injectPresenter(filePreviewView, createFilePreviewInteractor());
		FilePreviewInjector.injectActionBar(filePreviewView, actionBarPresenterProvider.get());
		FilePreviewInjector.injectActivity(filePreviewView, activityHolder.get());
		FilePreviewInjector.injectHelper(filePreviewView, avatarPresenterProvider.get());
		return filePreviewView;
	}

	/**
	 * Sets the base members first, then the base-activity members, in the same order as
	 * injectSwitchAccountFragment2. A null from any UserComponent getter throws midway, leaving
	 * earlier members set and later ones unset.
	 */
	private FilePreviewBaseActivity injectFilePreviewActivity(FilePreviewBaseActivity filePreviewActivity) {
		NetworkEventBus dataEventBus = userComponent.dataEventBus();
		dagger.internal.Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
		// The data event bus goes into the member this helper names app util, and the UI event bus
		// goes into network util; the pairing follows the helper signatures as written.
		BaseMembersInjector.injectAppUtil(filePreviewActivity, dataEventBus);
		EventBusHelper uiEventBus = userComponent.uiEventBus();
		dagger.internal.Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
		BaseMembersInjector.injectNetworkUtil(filePreviewActivity, uiEventBus);
		LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
		dagger.internal.Preconditions.checkNotNull(appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
		BaseMembersInjector.injectLifecycleObserver(filePreviewActivity, appLifeCycleManager);
		BaseMembersInjector.injectCommonView(filePreviewActivity, avatarPresenterProvider.get());
		Tracker tracker = userComponent.tracker();
		dagger.internal.Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
		BaseMembersInjector.injectTrackingHelper(filePreviewActivity, tracker);
		UserInfo loggedInUser = userComponent.loggedInUser();
		dagger.internal.Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
		BaseMembersInjector.injectUserInfo(filePreviewActivity, loggedInUser);
		BaseMembersInjector.injectCommonHelper(filePreviewActivity, commonPresenterProvider.get());
		BaseMembersInjector.injectLanguageUtil(filePreviewActivity, activityProvider.get());
		ClearNotificationInteractor clearNotificationInteractor = userComponent.clearNotificationInteractor();
		dagger
				.internal
				.Preconditions
				.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
		BaseMembersInjector.injectInteractor(filePreviewActivity, clearNotificationInteractor);
		ActionTracker actionTracker = userComponent.actionTracker();
		dagger.internal.Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
		BaseMembersInjector.injectTracker(filePreviewActivity, actionTracker);
		// The cached TrackingV3Tracker, the same instance the switch-account tracking sessions
		// wrap.
		BaseMembersInjector.injectTrackingV3(filePreviewActivity, trackingSessionProvider.get());
		LoginStore loginStore = userComponent.loginStore();
		dagger.internal.Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
		BaseMembersInjector.injectDataStore(filePreviewActivity, loginStore);
		// Each target gets its own controller, created and member-injected just for it.
		BaseMembersInjector.injectWhatsappController(filePreviewActivity,
				createWhatsappLoginReceiveController());
		ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
		dagger
				.internal
				.Preconditions
				.checkNotNull(actionRequiredCounter,
						"Cannot return null from a non-@Nullable component method");
		// From here on the base-activity layer is filled.
		BaseActivityMembersInjector.injectActionRequiredCounter(filePreviewActivity,
				actionRequiredCounter);
		ActivityCounter activityCounter = userComponent.activityCounter();
		dagger
				.internal
				.Preconditions
				.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
		BaseActivityMembersInjector.injectActivityCounter(filePreviewActivity, activityCounter);
		ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.chatBadgeUpdateInteractor();
		dagger
				.internal
				.Preconditions
				.checkNotNull(chatBadgeUpdateInteractor,
						"Cannot return null from a non-@Nullable component method");
		BaseActivityMembersInjector.injectChatInteractor(filePreviewActivity, chatBadgeUpdateInteractor);
		// The same cached CommonHelper was already set as the base common helper above.
		BaseActivityMembersInjector.injectCommonController(filePreviewActivity,
				commonPresenterProvider.get());
		// A new LoginPresenter2, not shared with the fragment.
		BaseActivityMembersInjector.injectCommonHelper(filePreviewActivity, createCommonLoginPresenter());
		BaseActivityMembersInjector.injectTrackLogger(filePreviewActivity, createTrackLogInteractor());
		return filePreviewActivity;
	}

	/**
	 * A null logged-in user throws before the row is touched, so the row is left unchanged.
	 */
	private OptionRow bindOptionRow(OptionRow row) {
		UserInfo loggedInUser = userComponent.loggedInUser();
		dagger.internal.Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
		OptionRowMembersInjector.injectUserInfo(row, loggedInUser);
		return row;
	}

	/**
	 * Sets six members: cached PresenterScope, cached Navigator, a new presenter, cached
	 * LoadingOverlay, cached Activity and a new tracking session. Building the presenter may throw
	 * on a null user-scoped value after the first two are set.
	 */
	private SwitchAccountView injectSwitchAccountView2(SwitchAccountView view) {
		SwitchAccountViewMembersInjector.injectAccountManager(view, toastHelperProvider.get());
		SwitchAccountViewMembersInjector.injectPreferences(view, activityProvider.get());
		SwitchAccountViewMembersInjector.injectPresenter(view, createSwitchAccountPresenter());
		SwitchAccountViewMembersInjector.injectDialogHelper(view, avatarPresenterProvider.get());
		SwitchAccountViewMembersInjector.injectActivity(view, activityHolder.get());
		SwitchAccountViewMembersInjector.injectTrackingSession(view, createSwitchAccountTrackingSession());
		return view;
	}

	/**
	 * The same calls in the same order as injectFilePreviewActivity, with the fragment as target;
	 * a mid-sequence null leaves it partly filled in the same way.
	 */
	private SwitchAccountFragment injectSwitchAccountFragment2(SwitchAccountFragment switchAccountFragment) {
		NetworkEventBus dataEventBus = userComponent.dataEventBus();
		dagger.internal.Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
		BaseMembersInjector.injectAppUtil(switchAccountFragment, dataEventBus);
		EventBusHelper uiEventBus = userComponent.uiEventBus();
		dagger.internal.Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
		BaseMembersInjector.injectNetworkUtil(switchAccountFragment, uiEventBus);
		LifecycleManager appLifeCycleManager = userComponent.appLifeCycleManager();
		dagger.internal.Preconditions.checkNotNull(appLifeCycleManager, "Cannot return null from a non-@Nullable component method");
		BaseMembersInjector.injectLifecycleObserver(switchAccountFragment, appLifeCycleManager);
		BaseMembersInjector.injectCommonView(switchAccountFragment, avatarPresenterProvider.get());
		Tracker tracker = userComponent.tracker();
		dagger.internal.Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
		BaseMembersInjector.injectTrackingHelper(switchAccountFragment, tracker);
		UserInfo loggedInUser = userComponent.loggedInUser();
		dagger.internal.Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
		BaseMembersInjector.injectUserInfo(switchAccountFragment, loggedInUser);
		BaseMembersInjector.injectCommonHelper(switchAccountFragment, commonPresenterProvider.get());
		BaseMembersInjector.injectLanguageUtil(switchAccountFragment, activityProvider.get());
		ClearNotificationInteractor clearNotificationInteractor = userComponent.clearNotificationInteractor();
		dagger
				.internal
				.Preconditions
				.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
		BaseMembersInjector.injectInteractor(switchAccountFragment, clearNotificationInteractor);
		ActionTracker actionTracker = userComponent.actionTracker();
		dagger.internal.Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
		BaseMembersInjector.injectTracker(switchAccountFragment, actionTracker);
		BaseMembersInjector.injectTrackingV3(switchAccountFragment, trackingSessionProvider.get());
		LoginStore loginStore = userComponent.loginStore();
		dagger.internal.Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
		BaseMembersInjector.injectDataStore(switchAccountFragment, loginStore);
		// A fresh controller for this fragment, distinct from any made for other targets.
		BaseMembersInjector.injectWhatsappController(switchAccountFragment,
				createWhatsappLoginReceiveController());
		ActionRequiredCounter actionRequiredCounter = userComponent.actionRequiredCounter();
		dagger
				.internal
				.Preconditions
				.checkNotNull(actionRequiredCounter,
						"Cannot return null from a non-@Nullable component method");
		BaseActivityMembersInjector.injectActionRequiredCounter(switchAccountFragment,
				actionRequiredCounter);
		ActivityCounter activityCounter = userComponent.activityCounter();
		dagger
				.internal
				.Preconditions
				.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
		BaseActivityMembersInjector.injectActivityCounter(switchAccountFragment, activityCounter);
		ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.chatBadgeUpdateInteractor();
		dagger
				.internal
				.Preconditions
				.checkNotNull(chatBadgeUpdateInteractor,
						"Cannot return null from a non-@Nullable component method");
		BaseActivityMembersInjector.injectChatInteractor(switchAccountFragment,
				chatBadgeUpdateInteractor);
		BaseActivityMembersInjector.injectCommonController(switchAccountFragment,
				commonPresenterProvider.get());
		// Fresh LoginPresenter2 and TrackLogHelper, both reading the login store from the
		// UserComponent.
		BaseActivityMembersInjector.injectCommonHelper(switchAccountFragment, createCommonLoginPresenter());
		BaseActivityMembersInjector.injectTrackLogger(switchAccountFragment, createTrackLogInteractor());
		return switchAccountFragment;
	}

	/**
	 * Sets only the avatar view's Navigator.
	 */
	private AvatarView injectAvatarView(AvatarView view) {
		AvatarViewMembersInjector.injectImageLoaderHelper(view, activityProvider.get());
		return view;
	}

	/**
	 * Creates the controller from the feature toggle manager and then sets its lazy members. It is
	 * returned only after both steps, so the caller never receives it half-filled.
	 */
	private WhatsappLoginReceiveController createWhatsappLoginReceiveController() {
		FeatureToggleManager featureToggleManager = userComponent.featureToggleManager();
		dagger.internal.Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
		WhatsappLoginReceiveController whatsappLoginReceiveController = WhatsappLoginReceiveControllerFactory.create(
				featureToggleManager);
		injectWhatsappLoginReceiveController(whatsappLoginReceiveController);
		return whatsappLoginReceiveController;
	}

	/**
	 * Sets only the popup's Navigator.
	 */
	private ScamPopupView injectScamView(ScamPopupView view) {
		ScamPopupMembersInjector.injectHelper(view, activityProvider.get());
		return view;
	}

	/**
	 * Sets only the tab view's ShadowLayout.
	 */
	private MaterialTabView injectMaterialTabView(MaterialTabView view) {
		MaterialTabViewMembersInjector.injectShadowHelper(view, materialTabPresenterProvider.get());
		return view;
	}

	/**
	 * Each dependency is wrapped in DoubleCheck.lazy, so nothing is fetched until the controller
	 * first calls get(). After that, that controller always sees the same value. For example, the
	 * interactor provider is not cached, so two controllers hold two interactors, while repeated
	 * get() on one returns its first.
	 */
	private WhatsappLoginReceiveController injectWhatsappLoginReceiveController(
			WhatsappLoginReceiveController instance) {
		WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance,
				dagger.internal.DoubleCheck.lazy(whatsappLoginInteractorProvider));
		WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance,
				dagger.internal.DoubleCheck.lazy(marketingTrackingProvider));
		WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance,
				dagger.internal.DoubleCheck.lazy(userLoginStoreProvider));
		WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance,
				dagger.internal.DoubleCheck.lazy(settingConfigStoreProvider));
		WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance,
				dagger.internal.DoubleCheck.lazy(whatsappLoginTrackingProvider));
		return instance;
	}

	/**
	 * Assignment order matters because each factory receives provider fields by value. A provider
	 * must be assigned before any line that passes it on; moving the login store provider below
	 * the permissions provider would hand PermissionsFactory a null.
	 */
	private void initializeBindings(ActivityModule activityModuleParam, UserComponent user) {
		// DoubleCheck.provider caches the first get() result, making each module object one per
		// component.
		this.activityProvider = dagger.internal.DoubleCheck.provider(UtilFactory.create(activityModuleParam));
		this.toastHelperProvider = dagger.internal.DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
		this.materialTabPresenterProvider = dagger.internal.DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
		// User-scoped values are wrapped without caching, so each get() asks the UserComponent
		// again.
		this.loginStoreProvider = new LoginStoreProvider(user);
		this.permissionStoreProvider = new PermissionStoreProvider(user);
		this.permissionsProvider = dagger.internal.DoubleCheck.provider(PermissionsFactory.create(activityModuleParam, this.loginStoreProvider, this.permissionStoreProvider));
		this.activityHolder = dagger.internal.DoubleCheck.provider(ActivityFactory.create(activityModuleParam));
		this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(user);
		this.activityTrackerProvider = new ActivityTrackerProvider(user);
		// Needs activityHolder, inAppUpdateStoreProvider and activityTrackerProvider, all assigned
		// just above.
		this.inAppUpdateProvider = dagger.internal.DoubleCheck.provider(InAppUpdateFactory.create(activityModuleParam, this.activityHolder, this.inAppUpdateStoreProvider, this.activityTrackerProvider));
		// Wraps the in-app update assigned on the line before.
		this.inAppUpdateProviderHolder = dagger.internal.DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModuleParam, this.inAppUpdateProvider, this.inAppUpdateStoreProvider));
		this.actionBarPresenterProvider = dagger.internal.DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
		this.avatarPresenterProvider = dagger.internal.DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
		this.dataEventBusProvider = new DataEventBusProvider(user);
		// Needs dataEventBusProvider, assigned on the line before.
		this.commonPresenterProvider = dagger.internal.DoubleCheck.provider(CommonControllerFactory.create(activityModuleParam, this.dataEventBusProvider));
		this.settingConfigStoreProvider = new SettingConfigStoreProvider(user);
		// Needs settingConfigStoreProvider, assigned on the line before; its result also feeds the
		// WhatsApp tracking session below.
		this.trackingSessionProvider = dagger.internal.DoubleCheck.provider(TrackingV3Factory.create(activityModuleParam, this.settingConfigStoreProvider));
		this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(user);
		this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(user);
		// Left uncached, so each get() runs the factory again.
		this.whatsappLoginInteractorProvider = AuthInteractorFactory.create(this.dataEventBusProvider, this.whatsappAuthApiProvider, this.whatsappAuthStoreProvider);
		this.marketingTrackingProvider = new MarketingTrackingSessionProvider(user);
		this.userLoginStoreProvider = new UserLoginStoreProvider(user);
		// Must stay after trackingSessionProvider, which it wraps.
		this.whatsappLoginTrackingProvider = WhatsappLoginTrackingSessionFactory.create(this.trackingSessionProvider);
	}

	/**
	 * The only way to obtain an instance; the constructor is private.
	 */
	public static SwitchAccountComponentBuilder builder() {
		return new SwitchAccountComponentBuilder();
	}

	/**
	 * The field is set before the bindings, though initializeBindings itself reads only its
	 * parameter.
	 */
	private SwitchAccountComponent(ActivityModule activityModuleParam, UserComponent user) {
		this.userComponent = user;
		initializeBindings(activityModuleParam, user);
	}

	/**
	 * Both setters reject null at once, and calling a setter twice keeps the last value.
	 */
	public static final class SwitchAccountComponentBuilder {
		private ActivityModule activity;

		private UserComponent userComponent;

		private SwitchAccountComponentBuilder() {}

		public SwitchAccountComponentBuilder setActivity(ActivityModule activity) {
			this.activity = dagger.internal.Preconditions.checkNotNull(activity);
			return this;
		}

		public SwitchAccountComponentBuilder setUserComponent(UserComponent userComponent) {
			this.userComponent = dagger.internal.Preconditions.checkNotNull(userComponent);
			return this;
		}

		/**
		 * Throws IllegalStateException if either setter was never called. Returning the contract
		 * type limits callers to the injection and getter methods it declares.
		 */
		public SwitchAccountComponentContract build() {
			dagger.internal.Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
			dagger.internal.Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
			return new SwitchAccountComponent(activity, userComponent);
		}
	}

	/**
	 * Adapts the UserComponent getter to a Provider without caching; a null result throws
	 * NullPointerException at get() time, not when the provider is built.
	 */
	private static class LoginStoreProvider implements Provider<LoginStore> {
		private final UserComponent userComponent;

		LoginStoreProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public LoginStore get() {
			LoginStore loginStore = userComponent.loginStore();
			dagger.internal.Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
			return loginStore;
		}
	}

	/**
	 * Same uncached adapter for the permission request store; used only by the permissions
	 * factory.
	 */
	private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
		private final UserComponent userComponent;

		PermissionStoreProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public PermissionRequestStore get() {
			PermissionRequestStore permissionStore = userComponent.permissionStore();
			dagger.internal.Preconditions.checkNotNull(permissionStore, "Cannot return null from a non-@Nullable component method");
			return permissionStore;
		}
	}

	/**
	 * Uncached adapter for the in-app update store; consumed by both in-app update factories.
	 */
	private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
		private final UserComponent userComponent;

		InAppUpdateStoreProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public InAppUpdateStore get() {
			InAppUpdateStore inAppUpdateStore = userComponent.inAppUpdateStore();
			dagger
					.internal
					.Preconditions
					.checkNotNull(inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
			return inAppUpdateStore;
		}
	}

	/**
	 * Uncached adapter for the activity tracker; consumed only by the in-app update factory.
	 */
	private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
		private final UserComponent userComponent;

		ActivityTrackerProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public ActivityTracker get() {
			ActivityTracker activityTracker = userComponent.activityTracker();
			dagger
					.internal
					.Preconditions
					.checkNotNull(activityTracker, "Cannot return null from a non-@Nullable component method");
			return activityTracker;
		}
	}

	/**
	 * Uncached adapter for the data event bus; feeds the CommonHelper factory and the WhatsApp
	 * interactor factory.
	 */
	private static class DataEventBusProvider implements Provider<NetworkEventBus> {
		private final UserComponent userComponent;

		DataEventBusProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public NetworkEventBus get() {
			NetworkEventBus dataEventBus = userComponent.dataEventBus();
			dagger.internal.Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
			return dataEventBus;
		}
	}

	/**
	 * Uncached adapter for the setting config store; feeds the TrackingV3 factory and the WhatsApp
	 * controller's lazy member.
	 */
	private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
		private final UserComponent userComponent;

		SettingConfigStoreProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public SettingConfigStore get() {
			SettingConfigStore settingConfigStore = userComponent.settingConfigStore();
			dagger
					.internal
					.Preconditions
					.checkNotNull(settingConfigStore,
							"Cannot return null from a non-@Nullable component method");
			return settingConfigStore;
		}
	}

	/**
	 * Uncached adapter for the WhatsApp URL API; feeds only the auth interactor factory.
	 */
	private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
		private final UserComponent userComponent;

		WhatsappAuthApiProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public WhatsappUrlApi get() {
			WhatsappUrlApi whatsappAuthApi = userComponent.whatsappAuthApi();
			dagger
					.internal
					.Preconditions
					.checkNotNull(whatsappAuthApi, "Cannot return null from a non-@Nullable component method");
			return whatsappAuthApi;
		}
	}

	/**
	 * Uncached adapter for the WhatsApp auth store; feeds only the auth interactor factory.
	 */
	private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
		private final UserComponent userComponent;

		WhatsappAuthStoreProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public WhatsappAuthStore get() {
			WhatsappAuthStore whatsappAuthStore = userComponent.whatsappAuthStore();
			dagger
					.internal
					.Preconditions
					.checkNotNull(whatsappAuthStore,
							"Cannot return null from a non-@Nullable component method");
			return whatsappAuthStore;
		}
	}

	/**
	 * Uncached adapter for the screen tracker, given to the WhatsApp controller as its tracker
	 * factory.
	 */
	private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
		private final UserComponent userComponent;

		MarketingTrackingSessionProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public ScreenTracker get() {
			ScreenTracker marketingTrackingSession = userComponent.marketingTrackingSession();
			dagger
					.internal
					.Preconditions
					.checkNotNull(marketingTrackingSession,
							"Cannot return null from a non-@Nullable component method");
			return marketingTrackingSession;
		}
	}

	/**
	 * Uncached adapter for the user login store; read lazily by each WhatsApp controller.
	 */
	private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
		private final UserComponent userComponent;

		UserLoginStoreProvider(UserComponent userComponent) {
			this.userComponent = userComponent;
		}

		@Override
		public UserLoginStore get() {
			UserLoginStore userLoginStore = userComponent.userLoginStore();
			dagger.internal.Preconditions.checkNotNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
			return userLoginStore;
		}
	}
}
