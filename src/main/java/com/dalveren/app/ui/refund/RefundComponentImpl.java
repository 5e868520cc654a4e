/*
 * Supplies dependencies to the refund cancel and refund detail screens, the file preview screens
 * and a few shared widgets, taking per-user objects from UserComponent and per-screen objects from
 * ActivityModule. An instance can only be obtained through Builder, which requires both inputs.
 * The constructor then runs initialize once to build the provider graph. Providers wrapped in
 * DoubleCheck give one instance per component. Other objects are fetched again from userComponent,
 * or constructed anew, on every injection. Each public interface method hands its target to a
 * private inject method, which sets the target's fields through members-injector helpers and
 * returns the same object. Nearly every value taken from userComponent is null-checked, so a
 * missing one fails with a NullPointerException at injection time.
 */
package com.dalveren.app.ui.refund;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.activity.ActionBarFactory;
import com.dalveren.app.activity.ActivityFactory;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.CommonControllerFactory;
import com.dalveren.app.activity.InAppUpdateFactory;
import com.dalveren.app.activity.InAppUpdateProviderFactory;
import com.dalveren.app.activity.CommonUiFactory;
import com.dalveren.app.activity.UtilFactory;
import com.dalveren.app.activity.PermissionsFactory;
import com.dalveren.app.activity.UtilServiceFactory;
import com.dalveren.app.activity.CommonUiHelperFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShopStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.store.order.ReturnStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.OrderInteractor;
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
import com.dalveren.app.ui.refund.cancel.RefundCancelActivity;
import com.dalveren.app.ui.refund.cancel.RefundCancelPresenter;
import com.dalveren.app.ui.refund.cancel.RefundCancelView;
import com.dalveren.app.ui.refund.cancel.RefundCancelViewMembersInjector;
import com.dalveren.app.ui.refund.detail.RefundDetailActivity;
import com.dalveren.app.ui.refund.detail.RefundDetailPresenter;
import com.dalveren.app.ui.refund.detail.RefundDetailViewBase;
import com.dalveren.app.ui.refund.detail.RefundDetailViewMembersInjector;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Holds the scoped providers for one ActivityModule and UserComponent pair. Objects cached by
 * DoubleCheck live exactly as long as this instance, so two components built for two activities
 * never share them.
 */
public final class RefundComponentImpl implements RefundComponent {

    /**
     * Scoped, so one navigator per component. The language util, avatar view, scam popup, search
     * view and getAppUtil all receive this same instance.
     */
    private Provider<Navigator> navigatorProvider;

    /**
     * Scoped. The refund cancel view, the refund detail view (as its helper), the file preview
     * view and the search view share this one instance.
     */
    private Provider<PresenterScope> presenterScopeProvider;

    /**
     * Scoped; used only for MaterialTabView injection.
     */
    private Provider<ShadowLayout> shadowLayoutProvider;

    /**
     * Read only by PermissionsFactory. The inject methods call userComponent.loginStore() directly
     * instead of going through this provider.
     */
    private Provider<LoginStore> loginStoreProvider;

    private Provider<PermissionRequestStore> permissionStoreProvider;

    /**
     * Scoped, so getPermissionsHandler returns the same service on every call for the life of this
     * component.
     */
    private Provider<PermissionService> permissionServiceProvider;

    /**
     * Scoped. Feeds the in-app update factory and is injected directly into the file preview view.
     */
    private Provider<Activity> activityProvider;

    private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

    private Provider<ActivityTracker> activityTrackerProvider;

    /**
     * Scoped in-app update object built from the activity, the update store and the activity
     * tracker. Inside this class it is read only by inAppUpdateProviderProvider.
     */
    private Provider<ShopeeInAppUpdate> shopeeInAppUpdateProvider;

    /**
     * Scoped; this is what getInAppUpdateProvider hands out.
     */
    private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderProvider;

    /**
     * Scoped; only the file preview view receives it.
     */
    private Provider<ActionBarController> actionBarControllerProvider;

    /**
     * Scoped, so the base activities and the file preview view of one component all get the same
     * overlay.
     */
    private Provider<LoadingOverlay> loadingOverlayProvider;

    private Provider<NetworkEventBus> dataEventBusProvider;

    /**
     * Scoped. The same instance goes into both the base-members slot and the base-activity slot of
     * each activity.
     */
    private Provider<CommonHelper> commonHelperProvider;

    private Provider<SettingConfigStore> settingConfigStoreProvider;

    /**
     * Scoped tracker built from the setting config store; it also seeds the login tracking session
     * factory.
     */
    private Provider<TrackingV3Tracker> trackingV3TrackerProvider;

    private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

    private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

    /**
     * Not wrapped in DoubleCheck here. The login receive controller only reaches it through a
     * Lazy, so it is not created until the controller first asks for it.
     */
    private Provider<CheckWhatsappUrlInteractor> checkWhatsappUrlInteractorProvider;

    private Provider<ScreenTracker> screenTrackerProvider;

    private Provider<UserLoginStore> userLoginStoreProvider;

    /**
     * Not wrapped in DoubleCheck here; it is built from the scoped tracking provider, so every
     * session is handed that one tracker.
     */
    private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;

    /**
     * Parent component. Unscoped dependencies are read from it on every use rather than cached
     * here.
     */
    private final UserComponent userComponent;

    /**
     * Builds a new presenter around a new OrderInteractor on each call. Two injected
     * RefundCancelView instances therefore never share presenter or store state.
     */
    private RefundCancelPresenter refundCancelPresenter() {
        NetworkEventBus dataEventBus = this.userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        OrderInteractor orderInteractor = orderInteractor();
        return new RefundCancelPresenter(dataEventBus, orderInteractor);
    }

    /**
     * Same shape as the cancel presenter: a fresh presenter and a fresh OrderInteractor on each
     * call, sharing only the data event bus taken from userComponent.
     */
    private RefundDetailPresenter refundDetailPresenter() {
        NetworkEventBus dataEventBus = this.userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        OrderInteractor orderInteractor = orderInteractor();
        return new RefundDetailPresenter(dataEventBus, orderInteractor);
    }

    /**
     * The presenter is new for each view, while the presenter scope is the component-wide scoped
     * instance.
     */
    private RefundCancelView injectRefundCancelView(RefundCancelView view) {
        RefundCancelViewMembersInjector.injectPresenter(view, refundCancelPresenter());
        RefundCancelViewMembersInjector.injectPresenterScope(view, this.presenterScopeProvider.get());
        return view;
    }

    /**
     * Wraps each dependency in DoubleCheck.lazy, so nothing is resolved until the controller first
     * calls get(). From then on that Lazy returns its cached value. Every call builds new Lazy
     * wrappers, so two controllers cache separately for providers that are not scoped.
     */
    private WhatsappLoginReceiveController injectWhatsappLoginReceiveController(WhatsappLoginReceiveController whatsappLoginReceiveController) {
        WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(whatsappLoginReceiveController, DoubleCheck.lazy(this.checkWhatsappUrlInteractorProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(whatsappLoginReceiveController, DoubleCheck.lazy(this.screenTrackerProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(whatsappLoginReceiveController, DoubleCheck.lazy(this.userLoginStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(whatsappLoginReceiveController, DoubleCheck.lazy(this.settingConfigStoreProvider));
        WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(whatsappLoginReceiveController, DoubleCheck.lazy(this.whatsappLoginTrackingSessionProvider));
        return whatsappLoginReceiveController;
    }

    /**
     * Fills the base fields first and the base-activity fields second. Each lookup from
     * userComponent is checked before use, so the first null throws a NullPointerException
     * carrying the given message. Fields injected before that point stay set on the activity.
     */
    private FilePreviewBaseActivity injectFilePreviewActivity(FilePreviewBaseActivity filePreviewBaseActivity) {
        NetworkEventBus dataEventBus = this.userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(filePreviewBaseActivity, dataEventBus);
        EventBusHelper uiEventBus = this.userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(filePreviewBaseActivity, uiEventBus);
        LifecycleManager lifecycleManager = this.userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(filePreviewBaseActivity, lifecycleManager);
        // Same overlay instance that the file preview view of this component receives.
        BaseMembersInjector.injectCommonView(filePreviewBaseActivity, this.loadingOverlayProvider.get());
        Tracker tracker = this.userComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(filePreviewBaseActivity, tracker);
        UserInfo loggedInUser = this.userComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(filePreviewBaseActivity, loggedInUser);
        // The scoped common helper; this same object is passed again below as the common
        // controller.
        BaseMembersInjector.injectCommonHelper(filePreviewBaseActivity, this.commonHelperProvider.get());
        BaseMembersInjector.injectLanguageUtil(filePreviewBaseActivity, this.navigatorProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = this.userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(filePreviewBaseActivity, clearNotificationInteractor);
        ActionTracker actionTracker = this.userComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(filePreviewBaseActivity, actionTracker);
        BaseMembersInjector.injectTrackingV3(filePreviewBaseActivity, this.trackingV3TrackerProvider.get());
        LoginStore loginStore = this.userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(filePreviewBaseActivity, loginStore);
        // Builds a new, fully injected login receive controller for this activity; controllers are
        // not shared between activities.
        BaseMembersInjector.injectWhatsappController(filePreviewBaseActivity, whatsappLoginReceiveController());
        ActionRequiredCounter actionRequiredCounter = this.userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(filePreviewBaseActivity, actionRequiredCounter);
        ActivityCounter activityCounter = this.userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(filePreviewBaseActivity, activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(filePreviewBaseActivity, chatBadgeUpdateInteractor);
        // Passes the same scoped instance already given to BaseMembersInjector, this time through
        // the common controller slot.
        BaseActivityMembersInjector.injectCommonController(filePreviewBaseActivity, this.commonHelperProvider.get());
        // New LoginPresenter2 per injection, built from the login store read at this moment.
        BaseActivityMembersInjector.injectCommonHelper(filePreviewBaseActivity, loginPresenter());
        // New TrackLogHelper per injection; nothing here caches it.
        BaseActivityMembersInjector.injectTrackLogger(filePreviewBaseActivity, trackLogHelper());
        return filePreviewBaseActivity;
    }

    /**
     * Runs the same base then base-activity sequence as the file preview activity, with the same
     * fail-fast null checks. The presenter for the screen's content goes into RefundDetailViewBase
     * separately.
     */
    private RefundDetailActivity injectRefundDetailActivity(RefundDetailActivity refundDetailActivity) {
        NetworkEventBus dataEventBus = this.userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(refundDetailActivity, dataEventBus);
        EventBusHelper uiEventBus = this.userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(refundDetailActivity, uiEventBus);
        LifecycleManager lifecycleManager = this.userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(refundDetailActivity, lifecycleManager);
        BaseMembersInjector.injectCommonView(refundDetailActivity, this.loadingOverlayProvider.get());
        Tracker tracker = this.userComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(refundDetailActivity, tracker);
        UserInfo loggedInUser = this.userComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(refundDetailActivity, loggedInUser);
        BaseMembersInjector.injectCommonHelper(refundDetailActivity, this.commonHelperProvider.get());
        BaseMembersInjector.injectLanguageUtil(refundDetailActivity, this.navigatorProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = this.userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(refundDetailActivity, clearNotificationInteractor);
        ActionTracker actionTracker = this.userComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(refundDetailActivity, actionTracker);
        BaseMembersInjector.injectTrackingV3(refundDetailActivity, this.trackingV3TrackerProvider.get());
        LoginStore loginStore = this.userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(refundDetailActivity, loginStore);
        // Each refund detail activity gets its own controller instance from
        // whatsappLoginReceiveController.
        BaseMembersInjector.injectWhatsappController(refundDetailActivity, whatsappLoginReceiveController());
        ActionRequiredCounter actionRequiredCounter = this.userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(refundDetailActivity, actionRequiredCounter);
        ActivityCounter activityCounter = this.userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(refundDetailActivity, activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(refundDetailActivity, chatBadgeUpdateInteractor);
        BaseActivityMembersInjector.injectCommonHelper(refundDetailActivity, this.commonHelperProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(refundDetailActivity, loginPresenter());
        BaseActivityMembersInjector.injectTrackLogger(refundDetailActivity, trackLogHelper());
        return refundDetailActivity;
    }

    /**
     * Created fresh for each search view injection and wrapped around the UI event bus from
     * userComponent.
     */
    private ActionBarView2.ActionBarPresenter actionBarPresenter() {
        EventBusHelper uiEventBus = this.userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        return new ActionBarView2.ActionBarPresenter(uiEventBus);
    }

    /**
     * Built from the current login store; callers get a new helper on each call.
     */
    private TrackLogHelper trackLogHelper() {
        LoginStore loginStore = this.userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        return new TrackLogHelper(loginStore);
    }

    /**
     * The presenter and its download interactor are new per view. The scope, action bar
     * controller, activity and overlay are the scoped instances shared within this component.
     */
    private FilePreviewView injectFilePreviewView(FilePreviewView filePreviewView) {
        FilePreviewInjector.injectPresenterScope(filePreviewView, this.presenterScopeProvider.get());
        FilePreviewInjector.injectPresenter(filePreviewView, filePreviewPresenter());
        FilePreviewInjector.injectActionBarController(filePreviewView, this.actionBarControllerProvider.get());
        FilePreviewInjector.injectActivity(filePreviewView, this.activityProvider.get());
        FilePreviewInjector.injectLoadingOverlay(filePreviewView, this.loadingOverlayProvider.get());
        return filePreviewView;
    }

    /**
     * Builds the controller with its feature toggle manager, then fills the remaining fields
     * through injectWhatsappLoginReceiveController before returning it. Callers therefore always
     * receive a fully injected controller.
     */
    private WhatsappLoginReceiveController whatsappLoginReceiveController() {
        FeatureToggleManager featureToggleManager = this.userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        WhatsappLoginReceiveController controller = WhatsappLoginReceiveControllerFactory.newInstance(featureToggleManager);
        injectWhatsappLoginReceiveController(controller);
        return controller;
    }

    /**
     * Fresh presenter per view. The scoped presenter scope is passed through the helper slot.
     */
    private RefundDetailViewBase injectRefundDetailView(RefundDetailViewBase refundDetailViewBase) {
        RefundDetailViewMembersInjector.injectPresenter(refundDetailViewBase, refundDetailPresenter());
        RefundDetailViewMembersInjector.injectHelper(refundDetailViewBase, this.presenterScopeProvider.get());
        return refundDetailViewBase;
    }

    /**
     * Only the scoped shadow layout is injected.
     */
    private MaterialTabView injectMaterialTabView(MaterialTabView materialTabView) {
        MaterialTabViewMembersInjector.injectShadowHelper(materialTabView, this.shadowLayoutProvider.get());
        return materialTabView;
    }

    /**
     * New interactor on each call. The data event bus and OkHttpClient come from userComponent, so
     * downloads from different previews share that client.
     */
    private FileDownloadInteractor fileDownloadInteractor() {
        NetworkEventBus dataEventBus = this.userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        OkHttpClient okHttpClient = this.userComponent.okHttpClient();
        Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
        return new FileDownloadInteractor(dataEventBus, okHttpClient);
    }

    /**
     * Each presenter gets its own FileDownloadInteractor.
     */
    private FilePreviewPresenter filePreviewPresenter() {
        return new FilePreviewPresenter(fileDownloadInteractor());
    }

    /**
     * The scoped navigator is passed through the helper slot.
     */
    private ScamPopupView injectScamPopupView(ScamPopupView scamPopupView) {
        ScamPopupMembersInjector.injectHelper(scamPopupView, this.navigatorProvider.get());
        return scamPopupView;
    }

    /**
     * Called once, from the constructor. Each factory receives a field's current value when create
     * runs. A provider used as an argument must therefore be assigned above its use, or null is
     * captured, as with activityProvider before InAppUpdateFactory and trackingV3TrackerProvider
     * before the tracking session factory.
     */
    private void initialize(ActivityModule activityModule, UserComponent userComponent) {
        // DoubleCheck.provider creates the value on the first get() and returns that cached value
        // afterwards, with thread-safe locking.
        this.navigatorProvider = DoubleCheck.provider(UtilFactory.create(activityModule));
        this.presenterScopeProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModule));
        this.shadowLayoutProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModule));
        // Plain adapter providers ask userComponent again on every get() and cache nothing.
        this.loginStoreProvider = new LoginStoreProvider(userComponent);
        this.permissionStoreProvider = new PermissionStoreProvider(userComponent);
        // The service itself is created once, even though the two store providers it receives are
        // unscoped.
        this.permissionServiceProvider = DoubleCheck.provider(PermissionsFactory.create(activityModule, this.loginStoreProvider, this.permissionStoreProvider));
        this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModule));
        this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
        this.activityTrackerProvider = new ActivityTrackerProvider(userComponent);
        // The activity, update store and activity tracker providers it needs are all assigned
        // above.
        this.shopeeInAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModule, this.activityProvider, this.inAppUpdateStoreProvider, this.activityTrackerProvider));
        // Receives the scoped provider above, so the wrapper and the component share one in-app
        // update object.
        this.inAppUpdateProviderProvider = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModule, this.shopeeInAppUpdateProvider, this.inAppUpdateStoreProvider));
        this.actionBarControllerProvider = DoubleCheck.provider(ActionBarFactory.create(activityModule));
        this.loadingOverlayProvider = DoubleCheck.provider(CommonUiFactory.create(activityModule));
        // Needed by both CommonControllerFactory and AuthInteractorFactory below, so it is assigned
        // ahead of both.
        this.dataEventBusProvider = new DataEventBusProvider(userComponent);
        this.commonHelperProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModule, this.dataEventBusProvider));
        this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
        // Relies on settingConfigStoreProvider assigned on the previous line.
        this.trackingV3TrackerProvider = DoubleCheck.provider(TrackingV3Factory.create(activityModule, this.settingConfigStoreProvider));
        this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponent);
        this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponent);
        // Relies on the data event bus, API and auth store providers, all assigned above it.
        this.checkWhatsappUrlInteractorProvider = AuthInteractorFactory.create(this.dataEventBusProvider, this.whatsappAuthApiProvider, this.whatsappAuthStoreProvider);
        this.screenTrackerProvider = new ScreenTrackerProvider(userComponent);
        this.userLoginStoreProvider = new UserLoginStoreProvider(userComponent);
        // Must come after trackingV3TrackerProvider is set, since the factory receives that
        // field's value now.
        this.whatsappLoginTrackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(this.trackingV3TrackerProvider);
    }

    /**
     * New presenter per call. The login store is read and null-checked each time.
     */
    private LoginPresenter2 loginPresenter() {
        LoginStore loginStore = this.userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        return new LoginPresenter2(loginStore);
    }

    /**
     * The scoped navigator is passed through the image loader helper slot.
     */
    private AvatarView injectAvatarView(AvatarView avatarView) {
        AvatarViewMembersInjector.injectImageLoaderHelper(avatarView, this.navigatorProvider.get());
        return avatarView;
    }

    /**
     * Reads the logged-in user at injection time; a null user throws before the row is touched.
     */
    private OptionRow injectOptionRowMembers(OptionRow optionRow) {
        UserInfo loggedInUser = this.userComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        OptionRowMembersInjector.injectUserInfo(optionRow, loggedInUser);
        return optionRow;
    }

    /**
     * The only way to obtain an instance from outside, since both this class's constructor and
     * Builder's constructor are private.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Combines per-call values (UI event bus, a new action bar presenter, the feature toggle
     * manager) with the scoped presenter scope and navigator.
     */
    private ActionBarView2 injectSearchViewMembers(ActionBarView2 actionBarView2) {
        EventBusHelper uiEventBus = this.userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        SearchViewMembersInjector.injectEventBusHelper(actionBarView2, uiEventBus);
        SearchViewMembersInjector.injectPresenterScope(actionBarView2, this.presenterScopeProvider.get());
        SearchViewMembersInjector.injectSearchHelper(actionBarView2, actionBarPresenter());
        SearchViewMembersInjector.injectNavigator(actionBarView2, this.navigatorProvider.get());
        FeatureToggleManager featureToggleManager = this.userComponent.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
        SearchViewMembersInjector.injectFeatureToggleManager(actionBarView2, featureToggleManager);
        return actionBarView2;
    }

    /**
     * Every call creates new ChatBadgeStore2, ReturnStore, ItemStore and OrderStore objects. The
     * data event bus and the ShopStore come from userComponent, so only they are shared between two
     * interactors.
     */
    private OrderInteractor orderInteractor() {
        NetworkEventBus dataEventBus = this.userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        ChatBadgeStore2 chatBadgeStore = new ChatBadgeStore2();
        ReturnStore returnStore = new ReturnStore();
        ItemStore itemStore = new ItemStore();
        // Unlike the data event bus above, this value is passed on without a null check.
        ShopStore shopStore = this.userComponent.crossUserStatusStore();
        OrderStore orderStore = new OrderStore();
        return new OrderInteractor(dataEventBus, chatBadgeStore, returnStore, itemStore, shopStore, orderStore);
    }

    /**
     * Same base then base-activity sequence as the refund detail activity. A null from
     * userComponent aborts partway and leaves the earlier fields set.
     */
    private RefundCancelActivity injectRefundCancelActivity(RefundCancelActivity refundCancelActivity) {
        NetworkEventBus dataEventBus = this.userComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectAppUtil(refundCancelActivity, dataEventBus);
        EventBusHelper uiEventBus = this.userComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectNetworkUtil(refundCancelActivity, uiEventBus);
        LifecycleManager lifecycleManager = this.userComponent.appLifeCycleManager();
        Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectLifecycleObserver(refundCancelActivity, lifecycleManager);
        BaseMembersInjector.injectCommonView(refundCancelActivity, this.loadingOverlayProvider.get());
        Tracker tracker = this.userComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTrackingHelper(refundCancelActivity, tracker);
        UserInfo loggedInUser = this.userComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectUserInfo(refundCancelActivity, loggedInUser);
        BaseMembersInjector.injectCommonHelper(refundCancelActivity, this.commonHelperProvider.get());
        BaseMembersInjector.injectLanguageUtil(refundCancelActivity, this.navigatorProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = this.userComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectInteractor(refundCancelActivity, clearNotificationInteractor);
        ActionTracker actionTracker = this.userComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectTracker(refundCancelActivity, actionTracker);
        BaseMembersInjector.injectTrackingV3(refundCancelActivity, this.trackingV3TrackerProvider.get());
        LoginStore loginStore = this.userComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
        BaseMembersInjector.injectDataStore(refundCancelActivity, loginStore);
        // Another fresh controller; each refund cancel activity owns its own.
        BaseMembersInjector.injectWhatsappController(refundCancelActivity, whatsappLoginReceiveController());
        ActionRequiredCounter actionRequiredCounter = this.userComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActionRequiredCounter(refundCancelActivity, actionRequiredCounter);
        ActivityCounter activityCounter = this.userComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectActivityCounter(refundCancelActivity, activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        BaseActivityMembersInjector.injectChatInteractor(refundCancelActivity, chatBadgeUpdateInteractor);
        BaseActivityMembersInjector.injectCommonHelper(refundCancelActivity, this.commonHelperProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(refundCancelActivity, loginPresenter());
        BaseActivityMembersInjector.injectTrackLogger(refundCancelActivity, trackLogHelper());
        return refundCancelActivity;
    }

    @Override
    public void injectActionBarView(ActionBarView2 actionBarView2) {
        injectSearchViewMembers(actionBarView2);
    }

    @Override
    public void inject(RefundCancelActivity refundCancelActivity) {
        injectRefundCancelActivity(refundCancelActivity);
    }

    @Override
    public void inject(RefundDetailViewBase refundDetailViewBase) {
        injectRefundDetailView(refundDetailViewBase);
    }

    @Override
    public void inject10(AvatarView avatarView) {
        injectAvatarView(avatarView);
    }


    @Override
    public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
      com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
    }
    @Override
    public Navigator getAppUtil() {
        return this.navigatorProvider.get();
    }

    @Override
    public void inject(RefundCancelView refundCancelView) {
        injectRefundCancelView(refundCancelView);
    }

    @Override
    public void inject8(ScamPopupView scamPopupView) {
        injectScamPopupView(scamPopupView);
    }

    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
        return this.inAppUpdateProviderProvider.get();
    }

    @Override
    public void showFilePreviewer(FilePreviewView filePreviewView) {
        injectFilePreviewView(filePreviewView);
    }

    @Override
    public void inject9(MaterialTabView materialTabView) {
        injectMaterialTabView(materialTabView);
    }

    @Override
    public void injectOptionRow(OptionRow optionRow) {
        injectOptionRowMembers(optionRow);
    }

    @Override
    public PermissionService getPermissionsHandler() {
        return this.permissionServiceProvider.get();
    }

    @Override
    public void inject(RefundDetailActivity refundDetailActivity) {
        injectRefundDetailActivity(refundDetailActivity);
    }

    @Override
    public void showFilePreviewPage(FilePreviewBaseActivity filePreviewBaseActivity) {
        injectFilePreviewActivity(filePreviewBaseActivity);
    }

    /**
     * The field is assigned before initialize runs, because the inject methods read
     * this.userComponent. initialize itself uses the parameter.
     */
    private RefundComponentImpl(ActivityModule activityModule, UserComponent userComponent) {
        this.userComponent = userComponent;
        initialize(activityModule, userComponent);
    }

    /**
     * Adapter that asks userComponent on every get() and throws a NullPointerException if the
     * answer is null.
     */
    private static class UserLoginStoreProvider implements Provider<UserLoginStore> {

        private final UserComponent userComponent;

        UserLoginStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public UserLoginStore get() {
            UserLoginStore userLoginStore = this.userComponent.userLoginStore();
            Preconditions.checkNotNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
            return userLoginStore;
        }
    }

    /**
     * Returns userComponent's marketing tracking session as the ScreenTracker, fetched fresh on
     * every get().
     */
    private static class ScreenTrackerProvider implements Provider<ScreenTracker> {

        private final UserComponent userComponent;

        ScreenTrackerProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ScreenTracker get() {
            ScreenTracker marketingTrackingSession = this.userComponent.marketingTrackingSession();
            Preconditions.checkNotNull(marketingTrackingSession, "Cannot return null from a non-@Nullable component method");
            return marketingTrackingSession;
        }
    }

    /**
     * Adapter read only through checkWhatsappUrlInteractorProvider; nothing is cached.
     */
    private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {

        private final UserComponent userComponent;

        WhatsappAuthStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public WhatsappAuthStore get() {
            WhatsappAuthStore whatsappAuthStore = this.userComponent.whatsappAuthStore();
            Preconditions.checkNotNull(whatsappAuthStore, "Cannot return null from a non-@Nullable component method");
            return whatsappAuthStore;
        }
    }

    /**
     * Unscoped adapter over the URL API held by userComponent.
     */
    private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {

        private final UserComponent userComponent;

        WhatsappAuthApiProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public WhatsappUrlApi get() {
            WhatsappUrlApi whatsappAuthApi = this.userComponent.whatsappAuthApi();
            Preconditions.checkNotNull(whatsappAuthApi, "Cannot return null from a non-@Nullable component method");
            return whatsappAuthApi;
        }
    }

    /**
     * Unscoped adapter; its value feeds the scoped tracking tracker, which reads it when that
     * tracker is built.
     */
    private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {

        private final UserComponent userComponent;

        SettingConfigStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public SettingConfigStore get() {
            SettingConfigStore settingConfigStore = this.userComponent.settingConfigStore();
            Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
            return settingConfigStore;
        }
    }

    /**
     * Returns userComponent's data event bus on each get(), so both factories that take it see the
     * same object only as long as userComponent returns the same one.
     */
    private static class DataEventBusProvider implements Provider<NetworkEventBus> {

        private final UserComponent userComponent;

        DataEventBusProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public NetworkEventBus get() {
            NetworkEventBus dataEventBus = this.userComponent.dataEventBus();
            Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
            return dataEventBus;
        }
    }

    /**
     * Unscoped adapter feeding the in-app update factory.
     */
    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {

        private final UserComponent userComponent;

        ActivityTrackerProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ActivityTracker get() {
            ActivityTracker activityTracker = this.userComponent.activityTracker();
            Preconditions.checkNotNull(activityTracker, "Cannot return null from a non-@Nullable component method");
            return activityTracker;
        }
    }

    /**
     * Passed to two factories, each of which asks userComponent again when it calls get().
     */
    private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {

        private final UserComponent userComponent;

        InAppUpdateStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public InAppUpdateStore get() {
            InAppUpdateStore inAppUpdateStore = this.userComponent.inAppUpdateStore();
            Preconditions.checkNotNull(inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
            return inAppUpdateStore;
        }
    }

    /**
     * Adapter consumed only by PermissionsFactory.
     */
    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {

        private final UserComponent userComponent;

        PermissionStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionRequestStore get() {
            PermissionRequestStore permissionStore = this.userComponent.permissionStore();
            Preconditions.checkNotNull(permissionStore, "Cannot return null from a non-@Nullable component method");
            return permissionStore;
        }
    }

    /**
     * Adapter used only for the permission service; direct injections bypass it.
     */
    private static class LoginStoreProvider implements Provider<LoginStore> {

        private final UserComponent userComponent;

        LoginStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public LoginStore get() {
            LoginStore loginStore = this.userComponent.loginStore();
            Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
            return loginStore;
        }
    }

    /**
     * Both setters may be called in any order but must both be called before build. Each setter
     * throws a NullPointerException at once on a null argument.
     */
    public static final class Builder {

        private ActivityModule activityModule;

        private UserComponent userComponent;

        /**
         * Rejects null immediately. A second call replaces the earlier module.
         */
        public Builder activityModule(ActivityModule activityModule) {
            Preconditions.checkNotNull(activityModule);
            this.activityModule = activityModule;
            return this;
        }

        /**
         * Throws IllegalStateException naming the missing type if either setter was never called.
         * The module is checked first, so when both are missing the error names ActivityModule.
         */
        public RefundComponent build() {
            Preconditions.checkBuilderRequirement(this.activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(this.userComponent, UserComponent.class);
            return new RefundComponentImpl(this.activityModule, this.userComponent);
        }

        /**
         * Rejects null immediately. A second call replaces the earlier component.
         */
        public Builder userComponent(UserComponent userComponent) {
            Preconditions.checkNotNull(userComponent);
            this.userComponent = userComponent;
            return this;
        }

        /**
         * Private so that instances come only from RefundComponentImpl.builder().
         */
        private Builder() {
        }
    }
}
