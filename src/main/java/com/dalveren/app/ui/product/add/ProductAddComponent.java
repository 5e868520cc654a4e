/*
 * Assembles and injects the objects used by the product add screens, their attribute pickers, file
 * preview and page list views, working from an ActivityModule and a parent UserComponent. The
 * builder takes both inputs, and build creates the component, whose constructor builds every
 * provider at once in initializeProviders. Each provider is built before any factory that takes
 * it. Values made through DoubleCheck are created on first request and then reused for the life of
 * one component, while presenters, interactors, adapters and controllers are made anew on each
 * injection. Parent values are fetched at the point of use and null-checked each time, so a
 * missing one surfaces as a NullPointerException where it is fetched.
 */
package com.dalveren.app.ui.product.add;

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
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.AttributeOptionsInteractor;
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
import com.dalveren.app.ui.product.attributes.AttributeAdapter;
import com.dalveren.app.ui.product.attributes.AttributeInputInjector;
import com.dalveren.app.ui.product.attributes.AttributeInputView;
import com.dalveren.app.ui.product.attributes.AttributeListView;
import com.dalveren.app.ui.product.attributes.AttributeListViewInjector;
import com.dalveren.app.ui.product.attributes.AttributeSelectActivity;
import com.dalveren.app.ui.product.attributes.AttributeSelectPresenter;
import com.dalveren.app.ui.product.attributes.AttributeViewFactory;
import com.dalveren.app.ui.product.attributes.SelfDefineAttributePresenter;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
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
 * Implements every ProductAddView method by handing off to a private inject method or a provider,
 * so the interface names say little about the work: methods named show, open, register or
 * onSelected only set fields on the instance they receive. All views injected through one
 * component share its memoized values, such as the Activity and the action bar controller, so
 * views of two activities injected through one component would receive the same objects.
 */
public final class ProductAddComponent implements ProductAddView {

  /**
   * Parent that supplies event buses, stores, trackers, the HTTP client and the logged-in user;
   * the create and inject methods query it on every call instead of caching its results here.
   */
  private final UserComponent userComponent;

  /**
   * Memoized Navigator from UtilFactory, read through getActivityImageLoader and getAppUtil, which
   * both return this one instance.
   */
  private Provider<Navigator> imageLoaderProvider;

  /**
   * Memoized PresenterScope from UtilServiceFactory, read through getActivityActivityData and
   * handed to attribute input, attribute list, action bar, file preview and page list views.
   */
  private Provider<PresenterScope> configProvider;

  /**
   * Memoized ShadowLayout from CommonUiHelperFactory; MaterialTabView injection is its only
   * reader.
   */
  private Provider<ShadowLayout> tabStyleProvider;

  /**
   * Unmemoized wrapper over the parent's loginStore; only PermissionsFactory consumes it, while
   * the inject methods call userComponent.loginStore directly.
   */
  private Provider<LoginStore> loginStoreProvider;

  /**
   * Unmemoized wrapper over the parent's permissionStore, consumed only by PermissionsFactory.
   */
  private Provider<PermissionRequestStore> permissionStoreProvider;

  /**
   * Memoized, so getPermissionsHandler returns the same PermissionService on every call for one
   * component.
   */
  private Provider<PermissionService> permissionsProvider;

  /**
   * Memoized Activity from ActivityFactory; it is a factory input for ShopeeInAppUpdate and is
   * also set directly on FilePreviewView, FacebookPageListView and AttributeListView, which
   * therefore all receive the same Activity.
   */
  private Provider<Activity> activityProvider;

  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  private Provider<ActivityTracker> activityTrackerProvider;

  /**
   * Memoized ShopeeInAppUpdate built from the Activity, the in-app update store and the activity
   * tracker; its only reader is InAppUpdateProviderFactory.
   */
  private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

  /**
   * Memoized ShopeeInAppUpdateProvider returned by getInAppUpdateProvider.
   */
  private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderSource;

  private Provider<ActionBarController> actionBarProvider;

  /**
   * Memoized LoadingOverlay from CommonUiFactory, read through getActivityAppUtil.
   */
  private Provider<LoadingOverlay> navigatorProvider;

  /**
   * Unmemoized wrapper over the parent's dataEventBus, used only as a factory input for
   * CommonControllerFactory and AuthInteractorFactory.
   */
  private Provider<NetworkEventBus> dataEventBusProvider;

  /**
   * Memoized CommonHelper; every activity injection puts this one instance into both its common
   * helper and its common controller slots.
   */
  private Provider<CommonHelper> dialogProvider;

  private Provider<SettingConfigStore> settingConfigStoreProvider;

  /**
   * Memoized TrackingV3Tracker; the same instance goes to each injected activity and into
   * WhatsappLoginTrackingSessionFactory.
   */
  private Provider<TrackingV3Tracker> trackingProvider;

  private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  /**
   * Not wrapped in DoubleCheck, so whether repeated get calls return the same interactor depends
   * on AuthInteractorFactory; it reaches controllers only through DoubleCheck.lazy.
   */
  private Provider<CheckWhatsappUrlInteractor> loginInteractorProvider;

  /**
   * Unmemoized wrapper over the parent's marketingTrackingSession, typed as ScreenTracker.
   */
  private Provider<ScreenTracker> marketingTrackingSessionProvider;

  private Provider<UserLoginStore> userLoginStoreProvider;

  /**
   * Not wrapped in DoubleCheck; each WhatsappLoginReceiveController consumes it lazily.
   */
  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;

  /**
   * Private, so only ProductAddComponentBuilder.build creates instances, after both arguments have
   * been checked. The userComponent field is set before initializeProviders runs, though the
   * providers take the parameter rather than reading the field.
   */
  private ProductAddComponent(ActivityModule activityModuleParam, UserComponent userComponentParam) {
    this.userComponent = userComponentParam;
    initializeProviders(activityModuleParam, userComponentParam);
  }

  /**
   * Each call returns a fresh builder with neither input set.
   */
  public static ProductAddComponentBuilder builder() {
    return new ProductAddComponentBuilder();
  }

  /**
   * A new interactor on each call, so two pickers from this component never share one.
   */
  private AttributeOptionsInteractor createProductCategoryInteractor() {
    NetworkEventBus networkEventBusEventBus = this.userComponent.dataEventBus();
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // parent returns null; every parent lookup in this class is checked the same way before the
    // value is used.
    Preconditions.checkNotNull(networkEventBusEventBus, "Cannot return null from a non-@Nullable component method");
    return new AttributeOptionsInteractor(networkEventBusEventBus);
  }

  /**
   * Makes a new SelfDefineAttributePresenter on each call, so every AttributeInputView gets its
   * own presenter over the parent's data and UI event buses.
   */
  private com.dalveren.app.ui.product.attributes.SelfDefineAttributePresenter
  createAttributesHelperSelfDefineAttributePresenter() {
    NetworkEventBus networkEventBusEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBusEventBus, "Cannot return null from a non-@Nullable component method");
    EventBusHelper eventBusHelperEventBus = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelperEventBus, "Cannot return null from a non-@Nullable component method");
    return new SelfDefineAttributePresenter(networkEventBusEventBus, eventBusHelperEventBus);
  }

  /**
   * One new ActionBarPresenter per ActionBarView2 injection, taking only the parent's UI event
   * bus.
   */
  private ActionBarView2.ActionBarPresenter createAddActivityActionBarPresenter() {
    EventBusHelper eventBusHelperEventBus = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelperEventBus, "Cannot return null from a non-@Nullable component method");
    return new ActionBarView2.ActionBarPresenter(eventBusHelperEventBus);
  }

  /**
   * A new LoginPresenter2 per activity injection, wrapping the parent's login store; it fills the
   * common helper slot of BaseActivityMembersInjector, which is separate from the memoized
   * CommonHelper.
   */
  private LoginPresenter2 createBaseActivityCommonHelper() {
    LoginStore loginStoreDataStore = this.userComponent.loginStore();
    Preconditions.checkNotNull(loginStoreDataStore, "Cannot return null from a non-@Nullable component method");
    return new LoginPresenter2(loginStoreDataStore);
  }

  /**
   * A new TrackLogHelper per activity injection, over the parent's login store.
   */
  private TrackLogHelper createTrackLogHelper() {
    LoginStore loginStoreDataStore = this.userComponent.loginStore();
    Preconditions.checkNotNull(loginStoreDataStore, "Cannot return null from a non-@Nullable component method");
    return new TrackLogHelper(loginStoreDataStore);
  }

  /**
   * Builds its own AttributeOptionsInteractor through createProductCategoryInteractor. Every
   * AttributeListView therefore gets a fresh presenter and interactor, while both event
   * buses come from the parent.
   */
  private AttributeSelectPresenter createAttributesHelperAttributeSelectPresenter() {
    NetworkEventBus networkEventBusEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBusEventBus, "Cannot return null from a non-@Nullable component method");
    EventBusHelper eventBusHelperEventBus = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelperEventBus, "Cannot return null from a non-@Nullable component method");
    // Built only after both buses pass their null checks, so a missing bus fails before any
    // interactor exists.
    AttributeOptionsInteractor interactor = createProductCategoryInteractor();
    return new AttributeSelectPresenter(
        networkEventBusEventBus,
        eventBusHelperEventBus,
        interactor);
  }

  /**
   * Needs nothing from the parent, so it has no null checks; each AttributeListView gets its own
   * adapter and AttributeViewFactory.
   */
  private AttributeAdapter createAttributesHelperAttributeAdapter() {
    return new AttributeAdapter(new AttributeViewFactory());
  }

  /**
   * Combines the parent's data event bus with its OkHttpClient, making a new interactor per call.
   */
  private FileDownloadInteractor createImageFileDownloadInteractor() {
    NetworkEventBus networkEventBusEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBusEventBus, "Cannot return null from a non-@Nullable component method");
    OkHttpClient okHttpClientOkHttpClient = this.userComponent.okHttpClient();
    Preconditions.checkNotNull(okHttpClientOkHttpClient, "Cannot return null from a non-@Nullable component method");
    return new FileDownloadInteractor(networkEventBusEventBus, okHttpClientOkHttpClient);
  }

  /**
   * One new FilePreviewPresenter, with its own download interactor, per FilePreviewView injection.
   */
  private FilePreviewPresenter createImagePreviewHelperImageViewPresenter() {
    return new FilePreviewPresenter(createImageFileDownloadInteractor());
  }

  /**
   * Returns the same TrackingV3Tracker on every call for one component, since trackingProvider is
   * memoized.
   */
  private TrackingV3Tracker getTrackingV3TrackingV3Tracker() {
    return this.trackingProvider.get();
  }

  /**
   * The factory creates the controller from the feature toggle manager, and
   * injectWhatsappControllerMembers then sets its lazy fields; each activity injection gets a
   * separate controller.
   */
  private WhatsappLoginReceiveController createBaseActivityWhatsappLoginReceiveController() {
    FeatureToggleManager featureToggleManagerFeatureToggleManager =
        this.userComponent.featureToggleManager();
    Preconditions.checkNotNull(
        featureToggleManagerFeatureToggleManager,
        "Cannot return null from a non-@Nullable component method");
    return injectWhatsappControllerMembers(WhatsappLoginReceiveControllerFactory
        .create(featureToggleManagerFeatureToggleManager));
  }

  /**
   * New FacebookPagesInteractor on every call, bound to the parent's data event bus.
   */
  private FacebookPagesInteractor createEventHelper() {
    NetworkEventBus networkEventBusEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBusEventBus, "Cannot return null from a non-@Nullable component method");
    return new FacebookPagesInteractor(networkEventBusEventBus);
  }

  /**
   * Each FacebookPageListView gets its own presenter and its own FacebookPagesInteractor.
   */
  private FacebookPagePresenter createAddPresenter() {
    NetworkEventBus networkEventBusEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBusEventBus, "Cannot return null from a non-@Nullable component method");
    EventBusHelper eventBusHelperEventBus = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelperEventBus, "Cannot return null from a non-@Nullable component method");
    FacebookPagesInteractor eventHelper = createEventHelper();
    return new FacebookPagePresenter(networkEventBusEventBus, eventBusHelperEventBus, eventHelper);
  }

  /**
   * This getter and the four after it each read a memoized provider, so repeated calls within one
   * component return one object; for example getActivityAppUtil gives file preview, attribute and
   * page list views the same LoadingOverlay.
   */
  private Navigator getActivityImageLoader() {
    return this.imageLoaderProvider.get();
  }

  private PresenterScope getActivityActivityData() {
    return this.configProvider.get();
  }

  private ActionBarController getActivityActionBarController() {
    return this.actionBarProvider.get();
  }

  private CommonHelper getActivityCommonHelper() {
    return this.dialogProvider.get();
  }

  private LoadingOverlay getActivityAppUtil() {
    return this.navigatorProvider.get();
  }

  /**
   * Builds every provider field once. Order matters because each factory call receives the current
   * value of a field: if loginStoreProvider were assigned after PermissionsFactory.create, that
   * factory would be given null instead of the wrapper.
   */
  private void initializeProviders(ActivityModule activityModuleParam,
      UserComponent userComponentParam) {

    this.imageLoaderProvider =
        DoubleCheck.provider(UtilFactory.create(activityModuleParam));
    this.configProvider =
        DoubleCheck.provider(UtilServiceFactory.create(activityModuleParam));
    this.tabStyleProvider =
        DoubleCheck.provider(CommonUiHelperFactory.create(activityModuleParam));
    // Plain wrappers like this query the parent on each get; memoization happens only where
    // DoubleCheck.provider wraps the result.
    this.loginStoreProvider =
        new LoginStoreProvider(userComponentParam);
    this.permissionStoreProvider =
        new PermissionStoreProvider(userComponentParam);
    // Needs loginStoreProvider and permissionStoreProvider from the two assignments above.
    this.permissionsProvider = DoubleCheck.provider(
        PermissionsFactory.create(
            activityModuleParam,
          loginStoreProvider,
                permissionStoreProvider
        ));
    // Assigned before inAppUpdateProvider, which takes it as an input.
    this.activityProvider =
        DoubleCheck.provider(ActivityFactory.create(activityModuleParam));
    // Both the update store wrapper and the activity tracker wrapper must exist before
    // InAppUpdateFactory.create below.
    this.inAppUpdateStoreProvider =
        new InAppUpdateStoreProvider(userComponentParam);
    this.activityTrackerProvider =
        new ActivityTrackerProvider(userComponentParam);
    this.inAppUpdateProvider = DoubleCheck.provider(
        InAppUpdateFactory.create(
            activityModuleParam,
          activityProvider,
                inAppUpdateStoreProvider,
                activityTrackerProvider
        ));
    // Receives the memoized inAppUpdateProvider, so whenever it asks for ShopeeInAppUpdate it gets
    // the component's single instance, along with the same store wrapper.
    this.inAppUpdateProviderSource = DoubleCheck.provider(InAppUpdateProviderFactory.create(
            activityModuleParam,
          inAppUpdateProvider,
          inAppUpdateStoreProvider
        ));
    this.actionBarProvider =
        DoubleCheck.provider(ActionBarFactory.create(activityModuleParam));
    this.navigatorProvider =
        DoubleCheck.provider(CommonUiFactory.create(activityModuleParam));
    // Assigned before its two consumers, CommonControllerFactory and AuthInteractorFactory.
    this.dataEventBusProvider =
        new DataEventBusProvider(userComponentParam);
    this.dialogProvider = DoubleCheck.provider(
        CommonControllerFactory.create(
            activityModuleParam,
            dataEventBusProvider
        ));
    this.settingConfigStoreProvider =
        new SettingConfigStoreProvider(userComponentParam);
    // Must be set before WhatsappLoginTrackingSessionFactory.create at the end of this method,
    // which takes it.
    this.trackingProvider = DoubleCheck.provider(TrackingV3Factory.create(
            activityModuleParam,
            settingConfigStoreProvider
        ));
    this.whatsappAuthApiProvider =
        new WhatsappUrlApiProvider(userComponentParam);
    this.whatsappAuthStoreProvider =
        new WhatsappAuthStoreProvider(userComponentParam);
    // Left without DoubleCheck, unlike the activity-level providers above.
    this.loginInteractorProvider = AuthInteractorFactory.create(dataEventBusProvider,
      whatsappAuthApiProvider,
                whatsappAuthStoreProvider
        );
    this.marketingTrackingSessionProvider =
        new MarketingTrackingSessionProvider(userComponentParam);
    this.userLoginStoreProvider =
        new UserLoginStoreProvider(userComponentParam);
    // Comes last because it depends on trackingProvider.
    this.whatsappLoginTrackingSessionProvider =
        WhatsappLoginTrackingSessionFactory.create(trackingProvider);
  }

  /**
   * Repeated calls return one PermissionService per component.
   */
  @Override
  public PermissionService getPermissionsHandler() {
    return this.permissionsProvider.get();
  }

  /**
   * Returns the same ShopeeInAppUpdateProvider on every call for one component.
   */
  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    return this.inAppUpdateProviderSource.get();
  }

  /**
   * Same Navigator that getActivityImageLoader returns; openHomeActivity also goes through this
   * method.
   */
  @Override
  public Navigator getAppUtil() {
    return this.imageLoaderProvider.get();
  }

  /**
   * Only sets the activity's fields; nothing is displayed or started here.
   */
  @Override
  public void showFilePreviewPage(FilePreviewBaseActivity activity) {
    injectFilePreviewActivityMembers(activity);
  }

  /**
   * Only sets the view's fields, including a new FilePreviewPresenter per call.
   */
  @Override
  public void showFilePreviewer(FilePreviewView instance) {
    injectFilePreviewViewMembers(instance);
  }

  /**
   * Sets just the UI event bus on the header.
   */
  @Override
  public void injectAddActivity(FacebookHeaderBase activity) {
    injectUiEventBusIntoAdd(activity);
  }

  /**
   * Runs the full activity injection sequence that the file preview and attribute select
   * activities also use.
   */
  @Override
  public void injectAddDialog(BaseFacebookPageActivity activity) {
    injectAddDialogMembers(activity);
  }

  /**
   * Sets just the UI event bus on the page item view.
   */
  @Override
  public void injectAddView(PageItemView instance) {
    injectAddViewMembers(instance);
  }

  /**
   * Each call builds a new presenter, interactor and PageItemFactory for the list view.
   */
  @Override
  public void injectProductPresenter(FacebookPageListView instance) {
    injectProductPresenterMembers(instance);
  }

  /**
   * Sets only the Navigator.
   */
  @Override
  public void inject8(ScamPopupView instance) {
    injectScamViewMembers(instance);
  }

  /**
   * Sets only the memoized ShadowLayout.
   */
  @Override
  public void inject9(MaterialTabView instance) {
    injectMaterialTabViewMembers(instance);
  }

  /**
   * Sets only the Navigator, the same instance the scam popup gets.
   */
  @Override
  public void inject10(AvatarView instance) {
    injectAvatarViewMembers(instance);
  }

  /**
   * Only injects the action handler, passing the memoized Navigator through getAppUtil; no
   * activity is opened here.
   */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
  }

  /**
   * Sets only the parent's logged-in user, after a null check.
   */
  @Override
  public void injectOptionRow(OptionRow optionRow) {
    injectOptionRowMembers(optionRow);
  }

  /**
   * Sets five fields on the action bar through SearchViewMembersInjector.
   */
  @Override
  public void injectActionBarView(ActionBarView2 actionBar) {
    injectActionBarMembers(actionBar);
  }

  /**
   * Registration here means field injection, and each call makes a new
   * SelfDefineAttributePresenter.
   */
  @Override
  public void register(AttributeInputView instance) {
    injectAttributesViewMembers(instance);
  }

  /**
   * Only fills the activity's fields, with the same sequence as the other two activity types.
   */
  @Override
  public void onSelected(AttributeSelectActivity instance) {
    injectProductAttributesViewMembers(instance);
  }

  /**
   * Each call gives the list view a new presenter and a new adapter.
   */
  @Override
  public void inject(AttributeListView instance) {
    injectAttributesEditorMembers(instance);
  }

  /**
   * The listener is the memoized LoadingOverlay and the service is the memoized PresenterScope;
   * only the presenter is new per view.
   */
  private AttributeInputView injectAttributesViewMembers(AttributeInputView instance) {
    AttributeInputInjector.injectListener(instance, getActivityAppUtil());
    AttributeInputInjector.injectService(instance, getActivityActivityData());
    AttributeInputInjector.injectPresenter(instance,
        createAttributesHelperSelfDefineAttributePresenter());
    return instance;
  }

  /**
   * The UI event bus is checked first, but the feature toggle manager is fetched only after four
   * fields are set, so a null there throws with the action bar partly injected.
   */
  private ActionBarView2 injectActionBarMembers(ActionBarView2 instance) {
    EventBusHelper eventBusHelperEventBus = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelperEventBus, "Cannot return null from a non-@Nullable component method");
    SearchViewMembersInjector.injectEventBusHelper(instance, eventBusHelperEventBus);
    SearchViewMembersInjector.injectPresenterScope(instance, getActivityActivityData());
    SearchViewMembersInjector.injectSearchHelper(instance, createAddActivityActionBarPresenter());
    SearchViewMembersInjector.injectNavigator(instance, getActivityImageLoader());
    FeatureToggleManager featureToggleManagerFeatureToggleManager = this.userComponent
        .featureToggleManager();
    Preconditions.checkNotNull(featureToggleManagerFeatureToggleManager, "Cannot return null from a non-@Nullable "
        + "component method");
    SearchViewMembersInjector.injectFeatureToggleManager(instance, featureToggleManagerFeatureToggleManager);
    return instance;
  }

  /**
   * Single-field injection: the header gets only the UI event bus.
   */
  private FacebookHeaderBase injectUiEventBusIntoAdd(FacebookHeaderBase instance) {
    EventBusHelper eventBusHelperEventBus = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelperEventBus, "Cannot return null from a non-@Nullable component method");
    FacebookHeaderViewInjector.injectEventBus(instance, eventBusHelperEventBus);
    return instance;
  }

  private PageItemView injectAddViewMembers(PageItemView instance) {
    EventBusHelper eventBusHelperEventBus = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelperEventBus, "Cannot return null from a non-@Nullable component method");
    PageItemViewInjector.injectEventBus(instance, eventBusHelperEventBus);
    return instance;
  }

  /**
   * Fills base fields through BaseMembersInjector, then activity fields through
   * BaseActivityMembersInjector. Each parent value is fetched and null-checked just before its
   * field is set, so a null from the parent stops injection midway and leaves the earlier fields
   * set. Per call this makes a new WhatsappLoginReceiveController, LoginPresenter2 and
   * TrackLogHelper; everything else is a parent value or a memoized provider result.
   */
  private FilePreviewBaseActivity injectFilePreviewActivityMembers(
      FilePreviewBaseActivity instance) {
    NetworkEventBus networkEventBusEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBusEventBus, "Cannot return null from a non-@Nullable component method");
    // The data event bus goes in through injectAppUtil here, and the UI event bus through
    // injectNetworkUtil below.
    BaseMembersInjector.injectAppUtil(instance, networkEventBusEventBus);
    EventBusHelper eventBusHelperEventBus = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelperEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, eventBusHelperEventBus);
    LifecycleManager appLifeCycleManagerLifecycleManager = this.userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(appLifeCycleManagerLifecycleManager,
        "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManagerLifecycleManager);
    BaseMembersInjector.injectCommonView(instance, getActivityAppUtil());
    Tracker trackerTracker = this.userComponent.tracker();
    Preconditions.checkNotNull(trackerTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, trackerTracker);
    UserInfo loggedInUserUserInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(loggedInUserUserInfo, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUserUserInfo);
    BaseMembersInjector.injectCommonHelper(instance, getActivityCommonHelper());
    BaseMembersInjector.injectLanguageUtil(instance, getActivityImageLoader());
    ClearNotificationInteractor clearNotificationInteractorClearNotificationInteractor =
        this.userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractorClearNotificationInteractor,
        "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance,
        clearNotificationInteractorClearNotificationInteractor);
    ActionTracker actionTrackerActionTracker = this.userComponent.actionTracker();
    Preconditions.checkNotNull(actionTrackerActionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTrackerActionTracker);
    BaseMembersInjector.injectTrackingV3(instance, getTrackingV3TrackingV3Tracker());
    LoginStore loginStoreDataStore = this.userComponent.loginStore();
    Preconditions.checkNotNull(loginStoreDataStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStoreDataStore);
    // A separate controller per activity, with its dependencies wrapped lazily.
    BaseMembersInjector.injectWhatsappController(instance,
        createBaseActivityWhatsappLoginReceiveController());
    ActionRequiredCounter actionRequiredCounterActionRequiredCounter =
        this.userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounterActionRequiredCounter,
        "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance,
        actionRequiredCounterActionRequiredCounter);
    ActivityCounter activityCounterActivityCounter = this.userComponent.activityCounter();
    Preconditions.checkNotNull(activityCounterActivityCounter,
        "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounterActivityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractorChatBadgeUpdateInteractor =
        this.userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractorChatBadgeUpdateInteractor,
        "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance,
        chatBadgeUpdateInteractorChatBadgeUpdateInteractor);
    // getActivityCommonHelper returns the same CommonHelper already set through
    // BaseMembersInjector.injectCommonHelper above, so one instance fills both slots.
    BaseActivityMembersInjector.injectCommonController(instance, getActivityCommonHelper());
    BaseActivityMembersInjector.injectCommonHelper(instance, createBaseActivityCommonHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Mixes memoized values (PresenterScope, action bar controller, Activity, LoadingOverlay) with a
   * new presenter per view.
   */
  private FilePreviewView injectFilePreviewViewMembers(FilePreviewView instance) {
    FilePreviewInjector.injectAppUtils(instance, getActivityActivityData());
    FilePreviewInjector.injectPresenter(instance, createImagePreviewHelperImageViewPresenter());
    FilePreviewInjector.injectActionBar(instance, getActivityActionBarController());
    FilePreviewInjector.injectActivity(instance, activityProvider.get());
    FilePreviewInjector.injectHelper(instance, getActivityAppUtil());
    return instance;
  }

  /**
   * Each field gets a DoubleCheck.lazy, so nothing is taken from the parent or a factory until the
   * controller first calls get on that Lazy, which then keeps the value for that controller. A
   * null from the parent therefore surfaces at that first get, not during activity injection.
   */
  private WhatsappLoginReceiveController injectWhatsappControllerMembers(
      WhatsappLoginReceiveController instance) {
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance,
        DoubleCheck.lazy(loginInteractorProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance,
        DoubleCheck.lazy(marketingTrackingSessionProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance,
        DoubleCheck.lazy(userLoginStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance,
        DoubleCheck.lazy(settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance,
        DoubleCheck.lazy(whatsappLoginTrackingSessionProvider));
    return instance;
  }

  /**
   * The list view receives a new FacebookPageListView.PageItemFactory and a new presenter per
   * call, alongside the memoized Activity.
   */
  private FacebookPageListView injectProductPresenterMembers(FacebookPageListView instance) {
    FacebookPageListViewInjector.injectHelper(instance, getActivityActivityData());
    FacebookPageListViewInjector.injectPresenter(instance, createAddPresenter());
    FacebookPageListViewInjector.injectNavigator(instance, getActivityAppUtil());
    FacebookPageListViewInjector.injectAdapter(instance, new FacebookPageListView.PageItemFactory());
    FacebookPageListViewInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  /**
   * Same steps in the same order as injectFilePreviewActivityMembers, applied to the page
   * activity.
   */
  private BaseFacebookPageActivity injectAddDialogMembers(BaseFacebookPageActivity instance) {
    NetworkEventBus networkEventBusEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBusEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, networkEventBusEventBus);
    EventBusHelper eventBusHelperEventBus = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelperEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, eventBusHelperEventBus);
    LifecycleManager appLifeCycleManagerLifecycleManager = this.userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(appLifeCycleManagerLifecycleManager, "Cannot return null from a non-@Nullable"
        + " component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManagerLifecycleManager);
    BaseMembersInjector.injectCommonView(instance, getActivityAppUtil());
    Tracker trackerTracker = this.userComponent.tracker();
    Preconditions.checkNotNull(trackerTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, trackerTracker);
    UserInfo loggedInUserUserInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(loggedInUserUserInfo, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUserUserInfo);
    BaseMembersInjector.injectCommonHelper(instance, getActivityCommonHelper());
    BaseMembersInjector.injectLanguageUtil(instance, getActivityImageLoader());
    ClearNotificationInteractor clearNotificationInteractorClearNotificationInteractor =
        this.userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractorClearNotificationInteractor,
        "Cannot return null from a "
            + "non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance,
        clearNotificationInteractorClearNotificationInteractor);
    ActionTracker actionTrackerActionTracker = this.userComponent.actionTracker();
    Preconditions.checkNotNull(actionTrackerActionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTrackerActionTracker);
    BaseMembersInjector.injectTrackingV3(instance, getTrackingV3TrackingV3Tracker());
    LoginStore loginStoreDataStore = this.userComponent.loginStore();
    Preconditions.checkNotNull(loginStoreDataStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStoreDataStore);
    BaseMembersInjector.injectWhatsappController(instance,
        createBaseActivityWhatsappLoginReceiveController());
    ActionRequiredCounter actionRequiredCounterActionRequiredCounter =
        this.userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounterActionRequiredCounter,
        "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance,
        actionRequiredCounterActionRequiredCounter);
    ActivityCounter activityCounterActivityCounter = this.userComponent.activityCounter();
    Preconditions.checkNotNull(activityCounterActivityCounter,
        "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounterActivityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractorChatBadgeUpdateInteractor =
        this.userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractorChatBadgeUpdateInteractor,
        "Cannot return null from a "
            + "non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance,
        chatBadgeUpdateInteractorChatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, getActivityCommonHelper());
    BaseActivityMembersInjector.injectCommonHelper(instance, createBaseActivityCommonHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * ScamPopupView needs only the memoized Navigator.
   */
  private ScamPopupView injectScamViewMembers(ScamPopupView instance) {
    ScamPopupMembersInjector.injectHelper(instance, getActivityImageLoader());
    return instance;
  }

  /**
   * MaterialTabView receives only the memoized ShadowLayout.
   */
  private MaterialTabView injectMaterialTabViewMembers(MaterialTabView instance) {
    MaterialTabViewMembersInjector.injectShadowHelper(instance, tabStyleProvider.get());
    return instance;
  }

  /**
   * AvatarView receives only the memoized Navigator.
   */
  private AvatarView injectAvatarViewMembers(AvatarView instance) {
    AvatarViewMembersInjector.injectImageLoaderHelper(instance, getActivityImageLoader());
    return instance;
  }

  /**
   * The user is fetched from the parent on every call, not cached here.
   */
  private OptionRow injectOptionRowMembers(OptionRow instance) {
    UserInfo loggedInUserUserInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(loggedInUserUserInfo, "Cannot return null from a non-@Nullable component method");
    OptionRowMembersInjector.injectUserInfo(instance, loggedInUserUserInfo);
    return instance;
  }

  /**
   * The controller is a new AttributeSelectPresenter with its own interactor; the context helper,
   * data helper, Activity and action bar are the component's shared instances.
   */
  private AttributeListView injectAttributesEditorMembers(AttributeListView instance) {
    AttributeListViewInjector.setContextHelper(instance, getActivityAppUtil());
    AttributeListViewInjector.setDataHelper(instance, getActivityActivityData());
    AttributeListViewInjector.setController(instance, createAttributesHelperAttributeSelectPresenter());
    AttributeListViewInjector.setAdapter(instance, createAttributesHelperAttributeAdapter());
    AttributeListViewInjector.setActivity(instance, activityProvider.get());
    AttributeListViewInjector.setActionBar(instance, getActivityActionBarController());
    return instance;
  }

  /**
   * Same injection sequence as the other two activity types, so a field added to
   * BaseMembersInjector or BaseActivityMembersInjector has to be set in all three methods.
   */
  private AttributeSelectActivity injectProductAttributesViewMembers(
      AttributeSelectActivity instance) {
    NetworkEventBus networkEventBusEventBus = this.userComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBusEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectAppUtil(instance, networkEventBusEventBus);
    EventBusHelper eventBusHelperEventBus = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelperEventBus, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectNetworkUtil(instance, eventBusHelperEventBus);
    LifecycleManager appLifeCycleManagerLifecycleManager = this.userComponent.appLifeCycleManager();
    Preconditions.checkNotNull(appLifeCycleManagerLifecycleManager, "Cannot return null from a non-@Nullable "
        + "component method");
    BaseMembersInjector.injectLifecycleObserver(instance, appLifeCycleManagerLifecycleManager);
    BaseMembersInjector.injectCommonView(instance, getActivityAppUtil());
    Tracker trackerTracker = this.userComponent.tracker();
    Preconditions.checkNotNull(trackerTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTrackingHelper(instance, trackerTracker);
    UserInfo loggedInUserUserInfo = this.userComponent.loggedInUser();
    Preconditions.checkNotNull(loggedInUserUserInfo, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectUserInfo(instance, loggedInUserUserInfo);
    BaseMembersInjector.injectCommonHelper(instance, getActivityCommonHelper());
    BaseMembersInjector.injectLanguageUtil(instance, getActivityImageLoader());
    ClearNotificationInteractor clearNotificationInteractorClearNotificationInteractor =
        this.userComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractorClearNotificationInteractor,
        "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectInteractor(instance,
        clearNotificationInteractorClearNotificationInteractor);
    ActionTracker actionTrackerActionTracker = this.userComponent.actionTracker();
    Preconditions.checkNotNull(actionTrackerActionTracker, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectTracker(instance, actionTrackerActionTracker);
    BaseMembersInjector.injectTrackingV3(instance, getTrackingV3TrackingV3Tracker());
    LoginStore loginStoreDataStore = this.userComponent.loginStore();
    Preconditions.checkNotNull(loginStoreDataStore, "Cannot return null from a non-@Nullable component method");
    BaseMembersInjector.injectDataStore(instance, loginStoreDataStore);
    BaseMembersInjector.injectWhatsappController(instance,
        createBaseActivityWhatsappLoginReceiveController());
    ActionRequiredCounter actionRequiredCounterActionRequiredCounter =
        this.userComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounterActionRequiredCounter,
        "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActionRequiredCounter(instance,
        actionRequiredCounterActionRequiredCounter);
    ActivityCounter activityCounterActivityCounter = this.userComponent.activityCounter();
    Preconditions.checkNotNull(activityCounterActivityCounter,
        "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounterActivityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractorChatBadgeUpdateInteractor =
        this.userComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractorChatBadgeUpdateInteractor,
        "Cannot return null from a non-@Nullable component method");
    BaseActivityMembersInjector.injectChatInteractor(instance,
        chatBadgeUpdateInteractorChatBadgeUpdateInteractor);
    BaseActivityMembersInjector
        .injectCommonController(instance, getActivityCommonHelper());
    BaseActivityMembersInjector.injectCommonHelper(instance, createBaseActivityCommonHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Adapts the parent's loginStore to Provider without caching: each get asks the parent again and
   * throws a NullPointerException if it returns null. The wrappers below follow the same pattern
   * for other parent values.
   */
  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final UserComponent component;

    LoginStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public LoginStore get() {
      LoginStore loginStorePlain = component.loginStore();
      Preconditions.checkNotNull(loginStorePlain, "Cannot return null from a non-@Nullable component method");
      return loginStorePlain;
    }
  }

  /**
   * Wraps the parent's permissionStore in the same uncached way.
   */
  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final UserComponent component;

    PermissionStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public PermissionRequestStore get() {
      PermissionRequestStore permissionStorePlain = component.permissionStore();
      Preconditions.checkNotNull(
          permissionStorePlain, "Cannot return null from a non-@Nullable component method");
      return permissionStorePlain;
    }
  }

  /**
   * Wraps inAppUpdateStore; it is read only through the memoized InAppUpdateFactory and
   * InAppUpdateProviderFactory providers.
   */
  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final UserComponent component;

    InAppUpdateStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public InAppUpdateStore get() {
      InAppUpdateStore inAppUpdateStorePlain = component.inAppUpdateStore();
      Preconditions.checkNotNull(
          inAppUpdateStorePlain, "Cannot return null from a non-@Nullable component method");
      return inAppUpdateStorePlain;
    }
  }

  /**
   * Wraps activityTracker for InAppUpdateFactory.
   */
  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final UserComponent component;

    ActivityTrackerProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public ActivityTracker get() {
      ActivityTracker activityTrackerPlain = component.activityTracker();
      Preconditions.checkNotNull(activityTrackerPlain, "Cannot return null from a non-@Nullable component method");
      return activityTrackerPlain;
    }
  }

  /**
   * Wraps dataEventBus for factory inputs; the inject methods call the parent directly instead.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final UserComponent component;

    DataEventBusProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public NetworkEventBus get() {
      NetworkEventBus networkEventBusPlain = component.dataEventBus();
      Preconditions.checkNotNull(networkEventBusPlain, "Cannot return null from a non-@Nullable component method");
      return networkEventBusPlain;
    }
  }

  /**
   * Wraps settingConfigStore, used both by TrackingV3Factory and lazily by Whatsapp controllers.
   */
  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final UserComponent component;

    SettingConfigStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public SettingConfigStore get() {
      SettingConfigStore settingConfigStorePlain = component.settingConfigStore();
      Preconditions.checkNotNull(
          settingConfigStorePlain, "Cannot return null from a non-@Nullable component method");
      return settingConfigStorePlain;
    }
  }

  /**
   * Wraps the parent's whatsappAuthApi as a WhatsappUrlApi for AuthInteractorFactory.
   */
  private static class WhatsappUrlApiProvider implements Provider<WhatsappUrlApi> {
    private final UserComponent component;

    WhatsappUrlApiProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public WhatsappUrlApi get() {
      WhatsappUrlApi whatsappUrlApiPlain = component.whatsappAuthApi();
      Preconditions.checkNotNull(whatsappUrlApiPlain, "Cannot return null from a non-@Nullable component method");
      return whatsappUrlApiPlain;
    }
  }

  /**
   * Wraps whatsappAuthStore for AuthInteractorFactory.
   */
  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final UserComponent component;

    WhatsappAuthStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public WhatsappAuthStore get() {
      WhatsappAuthStore whatsappAuthStorePlain = component.whatsappAuthStore();
      Preconditions.checkNotNull(
          whatsappAuthStorePlain, "Cannot return null from a non-@Nullable component method");
      return whatsappAuthStorePlain;
    }
  }

  /**
   * Adapts marketingTrackingSession, typed as ScreenTracker, for lazy injection into Whatsapp
   * controllers.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final UserComponent component;

    MarketingTrackingSessionProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public ScreenTracker get() {
      ScreenTracker marketingTrackingSessionPlain = component
          .marketingTrackingSession();
      Preconditions.checkNotNull(marketingTrackingSessionPlain,
          "Cannot return null from a non-@Nullable component method");
      return marketingTrackingSessionPlain;
    }
  }

  /**
   * Wraps userLoginStore, which Whatsapp controllers also consume lazily.
   */
  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final UserComponent component;

    UserLoginStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public UserLoginStore get() {
      UserLoginStore userLoginStorePlain = component.userLoginStore();
      Preconditions.checkNotNull(userLoginStorePlain, "Cannot return null from a non-@Nullable component method");
      return userLoginStorePlain;
    }
  }

  /**
   * Collects the two required inputs; one builder can build more than one component, each with its
   * own memoized providers.
   */
  public static final class ProductAddComponentBuilder {
    private ActivityModule activity;

    private UserComponent userComponent;

    public ProductAddComponentBuilder activity(
        ActivityModule activityModule) {
      // A null module throws here at once rather than at build; calling the setter again replaces
      // the earlier module.
      this.activity = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public ProductAddComponentBuilder userComponent(UserComponent userComponent) {
      this.userComponent = Preconditions.checkNotNull(userComponent);
      return this;
    }

    /**
     * Returns a new {@link ProductAddComponent} built from the
     * arguments passed to this builder.
     *
     * @return the new ProductAddComponent.
     */
    public ProductAddView build() {
      // checkBuilderRequirement throws an IllegalStateException naming the type if its setter was
      // never called, so build requires both activity and userComponent.
      Preconditions.checkBuilderRequirement(this.activity, ActivityModule.class);
      Preconditions.checkBuilderRequirement(this.userComponent, UserComponent.class);
      // Returned as ProductAddView, so callers see only the interface methods.
      return new ProductAddComponent(activity, userComponent);
    }

    /**
     * Private, so a builder comes only from ProductAddComponent.builder.
     */
    private ProductAddComponentBuilder() {
    }
  }
}
