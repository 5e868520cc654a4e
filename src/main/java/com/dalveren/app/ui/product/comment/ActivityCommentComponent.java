/*
 * Builds the object graph for the comment screens and fills in the fields of the activities, views
 * and popups passed to its CommentView methods. Builder.build takes an ActivityModule and a
 * UserComponent, and the constructor then runs initProviders to wire the Provider fields. Fields
 * wrapped in DoubleCheck.provider hand out one instance per component. The adapter classes at the
 * bottom instead call the UserComponent again on every get(). Each public inject-style method
 * forwards to a private injector, which takes values from those providers, from the UserComponent
 * directly, or from small create methods that build new presenters, interactors and stores on each
 * call. Every value read from the UserComponent goes through Preconditions.checkNotNull, so a null
 * from it throws during injection instead of surfacing later.
 */
package com.dalveren.app.ui.product.comment;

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
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.CommentStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.ChatBadgeInteractor;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.CommentDataInteractor;
import com.dalveren.app.domain.interactor.CommentInteractorFactory;
import com.dalveren.app.domain.interactor.FeedsCommentInteractor;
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
import com.dalveren.app.ui.common.EventBarHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.LoginPresenter2;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.MaterialTabViewMembersInjector;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.common.TagInputView;
import com.dalveren.app.ui.common.TagInputViewMembersInjector;
import com.dalveren.app.ui.filepreview.FilePreviewBaseActivity;
import com.dalveren.app.ui.filepreview.FilePreviewInjector;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.follow.search.FollowSearchInjector;
import com.dalveren.app.ui.follow.search.FollowSearchView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.shopassistant.ItemViewMembersInjector;
import com.dalveren.app.ui.shopassistant.ShopAssistantItemView;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger component that injects the comment screens and their views from the activity module and the user component.
 */
public final class ActivityCommentComponent implements com.dalveren.app.ui.product.comment.CommentView
{
  /**
   * Supplies the Navigator from UtilFactory, memoized by DoubleCheck, so everything one component
   * injects shares a single Navigator; getAppUtil also returns this instance.
   */
  private Provider<Navigator> utilProvider;
  /**
   * Supplies the PresenterScope from UtilServiceFactory, one per component; CommentListView,
   * TagInputView, ActionBarView2, CommentTabLayout, FeedCommentListView and FilePreviewView all
   * receive this same object.
   */
  private Provider<PresenterScope> toastProvider;
  /**
   * Supplies the ShadowLayout that injectTabView sets as a MaterialTabView's shadow helper;
   * memoized, so all tab views from one component share it.
   */
  private Provider<ShadowLayout> tabViewProvider;
  /**
   * Adapter over userComponent.loginStore(), read only by PermissionsFactory; it is not memoized,
   * so each get() asks the UserComponent again.
   */
  private Provider<LoginStore> loginStoreProvider;
  /**
   * Adapter over userComponent.permissionStore(), consumed only when permissionsProvider builds
   * its value.
   */
  private Provider<PermissionRequestStore> permissionStoreProvider;
  /**
   * Memoized PermissionService built from the module and the two store providers above;
   * getPermissionsHandler returns it.
   */
  private Provider<PermissionService> permissionsProvider;
  /**
   * The Activity from the module, memoized; it feeds InAppUpdateFactory and is injected into
   * FilePreviewView.
   */
  private Provider<Activity> activityProvider;
  /**
   * Read by both in-app update factories; not memoized here.
   */
  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;
  /**
   * Read only by InAppUpdateFactory.
   */
  private Provider<ActivityTracker> activityTrackerProvider;
  /**
   * Memoized in-app update object; it exists only to be passed into InAppUpdateProviderFactory.
   */
  private Provider<ShopeeInAppUpdate> inAppUpdateProvider;
  /**
   * Memoized in-app update provider built on inAppUpdateProvider; getInAppUpdateProvider returns
   * it.
   */
  private Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderHolder;
  /**
   * Memoized ActionBarController, injected only into FilePreviewView.
   */
  private Provider<ActionBarController> actionBarProvider;
  /**
   * Supplies a LoadingOverlay, not an event bus; because it is memoized, the activities and list
   * views one component injects all receive the same overlay.
   */
  private Provider<LoadingOverlay> uiEventBusProvider;
  /**
   * Adapter over userComponent.dataEventBus(), handed to CommonControllerFactory and
   * AuthInteractorFactory; the create methods below call userComponent.dataEventBus() directly
   * instead.
   */
  private Provider<NetworkEventBus> dataEventBusProvider;
  /**
   * Supplies the CommonHelper built from the module and the data event bus; memoized, so both
   * injectCommonHelper calls in each activity injector receive one shared instance.
   */
  private Provider<CommonHelper> counterProvider;
  /**
   * Feeds TrackingV3Factory and, through a Lazy, each login-receive controller.
   */
  private Provider<SettingConfigStore> settingConfigStoreProvider;
  /**
   * Memoized TrackingV3Tracker; it is injected into activities and is also the input for
   * whatsappTrackingSessionProvider.
   */
  private Provider<TrackingV3Tracker> trackerProvider;
  /**
   * Read only by AuthInteractorFactory.
   */
  private Provider<WhatsappUrlApi> whatsappAuthApiProvider;
  /**
   * Read only by AuthInteractorFactory.
   */
  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;
  /**
   * Not wrapped in DoubleCheck.provider, so no caching is added at this level; each controller
   * receives it through its own DoubleCheck.lazy.
   */
  private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;
  /**
   * Adapter over userComponent.marketingTrackingSession(), typed as ScreenTracker; used only
   * lazily by the login-receive controller.
   */
  private Provider<ScreenTracker> marketingSessionProvider;
  private Provider<UserLoginStore> userLoginStoreProvider;
  /**
   * Built by WhatsappLoginTrackingSessionFactory from trackerProvider with no DoubleCheck wrapper;
   * each controller's Lazy caches what it gets.
   */
  private Provider<WhatsappLoginTrackingSession> whatsappTrackingSessionProvider;
  /**
   * Read by the create and inject methods on each use, so every dependency from the UserComponent
   * is fetched and null-checked again per injection.
   */
  private final UserComponent userComponent;
  
  /**
   * Reached only through Builder.build, which has already rejected a missing module or
   * UserComponent.
   */
  private ActivityCommentComponent(ActivityModule activityModule, UserComponent userComponent)
  {
    // Must be set before any inject or create method runs. initProviders reads its own parameter,
    // but every private method below reads this field.
    this.userComponent = userComponent;
    initProviders(activityModule, userComponent);
  }
  
  /**
   * Each call builds a new CommentListPresenter over a new CommentDataInteractor with its own four
   * stores, so two CommentTabLayouts never share presenter state.
   */
  private CommentListPresenter newCommentPresenter() {
    return new CommentListPresenter(createCommentDataInteractor());
  }
  
  private MaterialTabView injectTabView(MaterialTabView instance)
  {
    // The ShadowLayout comes from the memoized tabViewProvider, so every MaterialTabView from this
    // component gets the same instance.
    MaterialTabViewMembersInjector.injectShadowHelper(instance, tabViewProvider.get());
    return instance;
  }
  
  private OptionRow injectOptionRowMembers(OptionRow instance)
  {
    // Throws NullPointerException with this message if the UserComponent returns null for the
    // logged-in user, so the row is never injected with a null UserInfo.
    UserInfo userInfo = (UserInfo)Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method");
    OptionRowMembersInjector.injectUserInfo(instance, userInfo);
    return instance;
  }
  
  /**
   * Sets five members on an ActionBarView2. The UI event bus and the FeatureToggleManager are read
   * from the UserComponent on every call, while the PresenterScope and Navigator are this
   * component's shared instances.
   */
  private ActionBarView2 injectSearchViewMembers(ActionBarView2 instance)
  {
    EventBusHelper eventBus = (EventBusHelper)Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    SearchViewMembersInjector.injectEventBusHelper(instance, eventBus);
    SearchViewMembersInjector.injectPresenterScope(instance, (PresenterScope)toastProvider.get());
    // A new ActionBarPresenter per view, built by createActionBarPresenter from another
    // userComponent.uiEventBus() call.
    SearchViewMembersInjector.injectSearchHelper(instance, createActionBarPresenter());
    SearchViewMembersInjector.injectNavigator(instance, (Navigator)utilProvider.get());
    FeatureToggleManager featureToggleManager = (FeatureToggleManager)Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method");
    SearchViewMembersInjector.injectFeatureToggleManager(instance, featureToggleManager);
    return instance;
  }
  
  private TagInputView injectTagInputView(TagInputView instance)
  {
    // createEventBarHelper builds a new helper for each view around userComponent.uiEventBus(),
    // and the next lines inject that event bus a second time as the input helper.
    TagInputViewMembersInjector.injectTagListener(instance, createEventBarHelper());
    EventBusHelper eventBus = (EventBusHelper)Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    TagInputViewMembersInjector.injectInputHelper(instance, eventBus);
    // injectEditTextBinder receives the shared PresenterScope from toastProvider; the argument
    // type shows what is set, whatever the method name says.
    TagInputViewMembersInjector.injectEditTextBinder(instance, (PresenterScope)toastProvider.get());
    UserInfo userInfo = (UserInfo)Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method");
    TagInputViewMembersInjector.injectUserInfo(instance, userInfo);
    return instance;
  }
  
  private ShopAssistantItemView injectShopAssistant(ShopAssistantItemView instance)
  {
    EventBusHelper eventBus = (EventBusHelper)Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    // The only member this injector sets on the view is the UI event bus from the UserComponent.
    ItemViewMembersInjector.injectEventBus(instance, eventBus);
    return instance;
  }
  
  /**
   * Every dependency is wrapped in DoubleCheck.lazy, so nothing is taken from the providers until
   * the controller first calls get() on a Lazy, and later calls on that Lazy return the same
   * value. The auth interactor and tracking session, which have no memoizing wrapper of their own,
   * are therefore requested at most once per controller.
   */
  private WhatsappLoginReceiveController injectWhatsappController(WhatsappLoginReceiveController instance)
  {
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(authInteractorProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(marketingSessionProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(whatsappTrackingSessionProvider));
    return instance;
  }
  
  /**
   * Returns a ChatBadgeInteractor from CommentInteractorFactory. Each call creates a new
   * ChatDraftStore and ItemStore, and these are separate from the ones createCommentDataInteractor
   * makes.
   */
  private ChatBadgeInteractor createCommentInteractor()
  {
    NetworkEventBus dataEventBus = (NetworkEventBus)Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    return CommentInteractorFactory.create(dataEventBus, new ChatDraftStore(), new ItemStore());
  }
  
  private CommentItemView injectCommentView(CommentItemView instance)
  {
    // The UI event bus becomes the comment action router and the shared Navigator becomes the
    // action handler. Both null checks throw before the view is left half injected.
    EventBusHelper eventBus = (EventBusHelper)Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    CommentItemViewInjector.injectCommentActionRouter(instance, eventBus);
    CommentItemViewInjector.injectCommentActionHandler(instance, (Navigator)utilProvider.get());
    UserInfo userInfo = (UserInfo)Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method");
    CommentItemViewInjector.injectUserInfo(instance, userInfo);
    return instance;
  }
  
  /**
   * A new LoginPresenter2 per call, wrapping the UserComponent's login store; each activity
   * injector makes one.
   */
  private LoginPresenter2 createLoginPresenter()
  {
    LoginStore loginStore = (LoginStore)Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    return new LoginPresenter2(loginStore);
  }
  
  /**
   * The FeatureToggleManager is read eagerly for the factory, and the remaining fields are then
   * set lazily by injectWhatsappController. Each activity injection calls this once, so each
   * activity gets its own controller.
   */
  private WhatsappLoginReceiveController createWhatsappController() {
    FeatureToggleManager featureToggleManager = (FeatureToggleManager)Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method");
    return injectWhatsappController(WhatsappLoginReceiveControllerFactory.create(featureToggleManager));
  }
  
  /**
   * Builds the presenter for CommentListView from two separately created interactors. One
   * injection therefore allocates two ChatDraftStores, two ItemStores, one CommentStore and one
   * ChatBadgeStore2, and the two interactors share none of them.
   */
  private CommentListPresenter2 createCommentPresenterWithTracker()
  {
    ChatBadgeInteractor commentInteractor = createCommentInteractor();
    CommentDataInteractor commentDataInteractor = createCommentDataInteractor();
    UserInfo userInfo = (UserInfo)Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method");
    // The Tracker is the one thing that separates this presenter from the plain
    // CommentListPresenter that newCommentPresenter builds.
    Tracker tracker = (Tracker)Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method");
    return new CommentListPresenter2(commentInteractor, commentDataInteractor, userInfo, tracker);
  }
  
  /**
   * A new FeedsCommentPresenter per call, paired with a new FeedsCommentInteractor and the
   * logged-in user.
   */
  private com.dalveren.app.ui.product.comment.FeedsComment.FeedsCommentPresenter createFeedsCommentPresenter() {
    FeedsCommentInteractor feedsCommentInteractor = createFeedsCommentInteractor();
    UserInfo userInfo = (UserInfo)Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.ui.product.comment.FeedsComment.FeedsCommentPresenter(feedsCommentInteractor, userInfo);
  }
  
  private ActionBarView2.ActionBarPresenter createActionBarPresenter()
  {
    EventBusHelper eventBus = (EventBusHelper)Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    // A new presenter on each call, built around the UI event bus current in the UserComponent.
    return new ActionBarView2.ActionBarPresenter(eventBus);
  }
  
  /**
   * Builds a new download interactor on each call from the data event bus and the OkHttpClient,
   * both null-checked from the UserComponent.
   */
  private FileDownloadInteractor createFileDownloadInteractor() {
    NetworkEventBus dataEventBus = (NetworkEventBus)Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    OkHttpClient client = (OkHttpClient)Preconditions.checkNotNull(userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method");
    return new FileDownloadInteractor(dataEventBus, client);
  }
  
  /**
   * Order matters: each factory receives Provider fields that must already be assigned. For
   * example, permissionsProvider reads the two store providers, and inAppUpdateProviderHolder
   * reads inAppUpdateProvider. Moving a line above the fields it uses would pass null into that
   * factory.
   */
  private void initProviders(ActivityModule activityModule, UserComponent userComponent)
  {
    // DoubleCheck.provider memoizes the factory, so its get() builds the Navigator once and
    // returns it to every later caller of this component.
    utilProvider = DoubleCheck.provider(UtilFactory.create(activityModule));
    toastProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModule));
    tabViewProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModule));
    // Plain adapters, not memoized: every get() calls the matching UserComponent method and
    // null-checks the result.
    loginStoreProvider = new LoginStoreProvider(userComponent);
    permissionStoreProvider = new PermissionStoreProvider(userComponent);
    // Depends on the two providers assigned just above.
    permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(activityModule, loginStoreProvider, permissionStoreProvider));
    activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModule));
    inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
    activityTrackerProvider = new ActivityTrackerProvider(userComponent);
    // Needs the Activity, the in-app update store and the activity tracker, so all three must be
    // assigned first.
    inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModule, activityProvider, inAppUpdateStoreProvider, activityTrackerProvider));
    // Depends on inAppUpdateProvider, so the first getInAppUpdateProvider call builds both objects
    // and later calls reuse them.
    inAppUpdateProviderHolder = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModule, inAppUpdateProvider, inAppUpdateStoreProvider));
    actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activityModule));
    uiEventBusProvider = DoubleCheck.provider(CommonUiFactory.create(activityModule));
    dataEventBusProvider = new DataEventBusProvider(userComponent);
    // Depends on dataEventBusProvider from the line above.
    counterProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModule, dataEventBusProvider));
    settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
    // Depends on settingConfigStoreProvider; whatsappTrackingSessionProvider in turn depends on
    // this field, which is why it comes last.
    trackerProvider = DoubleCheck.provider(TrackingV3Factory.create(activityModule, settingConfigStoreProvider));
    whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponent);
    whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponent);
    // Unlike most fields this one is left unwrapped; the caching comes from the DoubleCheck.lazy
    // calls in injectWhatsappController.
    authInteractorProvider = AuthInteractorFactory.create(dataEventBusProvider, whatsappAuthApiProvider, whatsappAuthStoreProvider);
    marketingSessionProvider = new MarketingTrackingSessionProvider(userComponent);
    userLoginStoreProvider = new UserLoginStoreProvider(userComponent);
    whatsappTrackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(trackerProvider);
  }
  
  private EventBarHelper createEventBarHelper() {
    EventBusHelper eventBus = (EventBusHelper)Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    // A new helper per call; TagInputView receives it as its tag listener.
    return new EventBarHelper(eventBus);
  }
  
  private CommentTabLayout injectCommentTabLayout(CommentTabLayout instance)
  {
    // Each layout gets its own presenter from newCommentPresenter but shares the component's
    // PresenterScope.
    CommentTabLayoutMembersInjector.injectPresenter(instance, newCommentPresenter());
    CommentTabLayoutMembersInjector.injectPresenterScope(instance, (PresenterScope)toastProvider.get());
    return instance;
  }
  
  /**
   * Sets base-class members through BaseMembersInjector and then BaseActivityMembersInjector, and
   * only then the CommentListActivity's own action handler. injectFeedsCommentBaseActivity and
   * injectFilePreviewBaseActivity run the same base sequence, so a change to the base members has
   * to be made in all three injectors.
   */
  private CommentListActivity injectCommentListActivity(CommentListActivity instance)
  {
    // injectAppUtil receives the NetworkEventBus and injectNetworkUtil the EventBusHelper; the
    // argument types, not the method names, show which value lands where.
    BaseMembersInjector.injectAppUtil(instance, (NetworkEventBus)Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, (EventBusHelper)Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, (LifecycleManager)Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    // The LoadingOverlay here is the memoized one, so the activity and the CommentListView
    // injected by this component hold the same overlay.
    BaseMembersInjector.injectCommonView(instance, (LoadingOverlay)uiEventBusProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, (Tracker)Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, (UserInfo)Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, (CommonHelper)counterProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, (Navigator)utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, (ClearNotificationInteractor)Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, (ActionTracker)Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, (TrackingV3Tracker)trackerProvider.get());
    BaseMembersInjector.injectDataStore(instance, (LoginStore)Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    // Builds a new login-receive controller for this activity; its lazy dependencies are fetched
    // only when the controller uses them.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, (ActionRequiredCounter)Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, (ActivityCounter)Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, (ChatBadgeUpdateInteractor)Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    // counterProvider is memoized, so this returns the same CommonHelper passed through
    // BaseMembersInjector a few lines above.
    BaseActivityMembersInjector.injectCommonHelper(instance, (CommonHelper)counterProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
    // The subclass's own member is set last, after every base-class field is in place.
    CommentListActivityInjector.injectActionHandler(instance, (Navigator)utilProvider.get());
    return instance;
  }
  
  private CommentListView injectCommentListView(CommentListView instance)
  {
    // The presenter carries the Tracker and logged-in user, plus interactors whose stores belong
    // to this view alone.
    CommentListViewMembersInjector.injectPresenter(instance, createCommentPresenterWithTracker());
    // Both adapters are created new for each view, so list contents are never shared between two
    // CommentListViews.
    CommentListViewMembersInjector.injectCommentAdapter(instance, new CommentListView.CommentAdapter());
    CommentListViewMembersInjector.injectUserAdapter(instance, new CommentListView.UserSearchAdapter());
    CommentListViewMembersInjector.injectPresenterScope(instance, (PresenterScope)toastProvider.get());
    CommentListViewMembersInjector.injectPageNavigator(instance, (Navigator)utilProvider.get());
    // The memoized overlay is injected as the view's loading view.
    CommentListViewMembersInjector.injectLoadingView(instance, (LoadingOverlay)uiEventBusProvider.get());
    return instance;
  }
  
  private AvatarView injectAvatarView(AvatarView instance)
  {
    // The shared Navigator is injected as the image loader helper.
    AvatarViewMembersInjector.injectImageLoaderHelper(instance, (Navigator)utilProvider.get());
    return instance;
  }
  
  private com.dalveren.app.ui.product.comment.FeedsComment.CommentItemView injectFeedsCommentItemView(com.dalveren.app.ui.product.comment.FeedsComment.CommentItemView instance) {
    EventBusHelper eventBus = (EventBusHelper)Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    // The UI event bus is injected as the reply handler for a feeds comment item.
    com.dalveren.app.ui.product.comment.FeedsComment.CommentItemViewMembersInjector.injectReplyHandler(instance, eventBus);
    UserInfo userInfo = (UserInfo)Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.product.comment.FeedsComment.CommentItemViewMembersInjector.injectUserInfo(instance, userInfo);
    return instance;
  }
  
  /**
   * A new presenter and download interactor per FilePreviewView.
   */
  private FilePreviewPresenter createFilePreviewPresenter()
  {
    FileDownloadInteractor fileDownloadInteractor = createFileDownloadInteractor();
    return new FilePreviewPresenter(fileDownloadInteractor);
  }
  
  private ScamPopupView injectScamView(ScamPopupView instance) {
    // The shared Navigator is injected as the popup's helper.
    ScamPopupMembersInjector.injectHelper(instance, (Navigator)utilProvider.get());
    return instance;
  }
  
  /**
   * Creates all four stores new on each call, so every presenter built through this method works
   * on its own comment, item, draft and badge state.
   */
  private CommentDataInteractor createCommentDataInteractor()
  {
    NetworkEventBus dataEventBus = (NetworkEventBus)Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    CommentStore commentStore = new CommentStore();
    ItemStore itemStore = new ItemStore();
    ChatDraftStore chatDraftStore = new ChatDraftStore();
    ChatBadgeStore2 chatBadgeStore = new ChatBadgeStore2();
    return new CommentDataInteractor(dataEventBus, commentStore, itemStore, chatDraftStore, chatBadgeStore);
  }
  
  private com.dalveren.app.ui.product.comment.FeedsComment.FeedsCommentBaseActivity injectFeedsCommentBaseActivity(com.dalveren.app.ui.product.comment.FeedsComment.FeedsCommentBaseActivity instance) {
    // Same base-class sequence as injectCommentListActivity, without a subclass-specific step at
    // the end.
    BaseMembersInjector.injectAppUtil(instance, (NetworkEventBus)Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, (EventBusHelper)Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, (LifecycleManager)Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, (LoadingOverlay)uiEventBusProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, (Tracker)Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, (UserInfo)Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, (CommonHelper)counterProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, (Navigator)utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, (ClearNotificationInteractor)Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, (ActionTracker)Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, (TrackingV3Tracker)trackerProvider.get());
    BaseMembersInjector.injectDataStore(instance, (LoginStore)Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    // A new controller for this activity, separate from the ones other activities receive.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, (ActionRequiredCounter)Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, (ActivityCounter)Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, (ChatBadgeUpdateInteractor)Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonHelper(instance, (CommonHelper)counterProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
    return instance;
  }
  
  private TrackLogHelper createTrackLogPresenter()
  {
    // A new TrackLogHelper per activity over the UserComponent's login store.
    LoginStore loginStore = (LoginStore)Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    return new TrackLogHelper(loginStore);
  }
  
  private com.dalveren.app.ui.product.comment.FeedsComment.FeedCommentListView injectFeedCommentListView(com.dalveren.app.ui.product.comment.FeedsComment.FeedCommentListView instance) {
    // The FeedsCommentPresenter goes in through injectTagListener; as elsewhere, the argument type
    // shows the injected value.
    com.dalveren.app.ui.product.comment.FeedsComment.FeedCommentListViewMembersInjector.injectTagListener(instance, createFeedsCommentPresenter());
    // Both adapters are new for each FeedCommentListView.
    com.dalveren.app.ui.product.comment.FeedsComment.FeedCommentListViewMembersInjector.injectCommentAdapter(instance, new com.dalveren.app.ui.product.comment.FeedsComment.FeedCommentListView.FeedCommentAdapter());
    com.dalveren.app.ui.product.comment.FeedsComment.FeedCommentListViewMembersInjector.injectUserAdapter(instance, new com.dalveren.app.ui.product.comment.FeedsComment.FeedCommentListView.UserSuggestionAdapter());
    com.dalveren.app.ui.product.comment.FeedsComment.FeedCommentListViewMembersInjector.injectTextHelper(instance, (PresenterScope)toastProvider.get());
    com.dalveren.app.ui.product.comment.FeedsComment.FeedCommentListViewMembersInjector.injectScrollerHelper(instance, (Navigator)utilProvider.get());
    // The memoized LoadingOverlay again, shared with the activity this component injected.
    com.dalveren.app.ui.product.comment.FeedsComment.FeedCommentListViewMembersInjector.injectLoadingController(instance, (LoadingOverlay)uiEventBusProvider.get());
    return instance;
  }
  
  private FollowSearchView injectFollowSearch(FollowSearchView instance) {
    // Sets the UI event bus, the logged-in user and the shared Navigator on the search view.
    EventBusHelper eventBus = (EventBusHelper)Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    FollowSearchInjector.injectEventBus(instance, eventBus);
    UserInfo userInfo = (UserInfo)Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method");
    FollowSearchInjector.injectUserInfo(instance, userInfo);
    FollowSearchInjector.injectNavigator(instance, (Navigator)utilProvider.get());
    return instance;
  }
  
  /**
   * Components are made only through the Builder, which checks that both inputs were supplied.
   */
  public static Builder builder() {
    return new Builder();
  }
  
  private FilePreviewBaseActivity injectFilePreviewBaseActivity(FilePreviewBaseActivity instance) {
    // Same base-class sequence as the other two activity injectors, with no subclass-specific
    // step.
    BaseMembersInjector.injectAppUtil(instance, (NetworkEventBus)Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, (EventBusHelper)Preconditions.checkNotNull(userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, (LifecycleManager)Preconditions.checkNotNull(userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, (LoadingOverlay)uiEventBusProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, (Tracker)Preconditions.checkNotNull(userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, (UserInfo)Preconditions.checkNotNull(userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, (CommonHelper)counterProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, (Navigator)utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, (ClearNotificationInteractor)Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, (ActionTracker)Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, (TrackingV3Tracker)trackerProvider.get());
    BaseMembersInjector.injectDataStore(instance, (LoginStore)Preconditions.checkNotNull(userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, (ActionRequiredCounter)Preconditions.checkNotNull(userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, (ActivityCounter)Preconditions.checkNotNull(userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, (ChatBadgeUpdateInteractor)Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonHelper(instance, (CommonHelper)counterProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogPresenter());
    return instance;
  }
  
  /**
   * A new interactor on each call with its own ChatBadgeStore2, separate from the badge store in
   * createCommentDataInteractor.
   */
  private FeedsCommentInteractor createFeedsCommentInteractor() {
    NetworkEventBus dataEventBus = (NetworkEventBus)Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    return new FeedsCommentInteractor(dataEventBus, new ChatBadgeStore2());
  }
  
  private FilePreviewView injectFilePreviewView(FilePreviewView instance)
  {
    // The PresenterScope, ActionBarController, Activity and LoadingOverlay are this component's
    // shared instances; only the presenter is new for each view.
    FilePreviewInjector.injectAppUtils(instance, (PresenterScope)toastProvider.get());
    FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
    FilePreviewInjector.injectActionBar(instance, (ActionBarController)actionBarProvider.get());
    FilePreviewInjector.injectActivity(instance, (Activity)activityProvider.get());
    FilePreviewInjector.injectHelper(instance, (LoadingOverlay)uiEventBusProvider.get());
    return instance;
  }
  
  /**
   * Forwards to the private injector; all fields are set before this method returns.
   */
  @Override
  public void inject(CommentListActivity instance)
  {
    injectCommentListActivity(instance);
  }
  
  @Override
  public void inject(com.dalveren.app.ui.product.comment.FeedsComment.FeedsCommentBaseActivity instance)
  {
    injectFeedsCommentBaseActivity(instance);
  }
  
  @Override
  public void injectActionBarView(ActionBarView2 instance)
  {
    injectSearchViewMembers(instance);
  }
  
  @Override
  public void injectInto(TagInputView instance)
  {
    injectTagInputView(instance);
  }
  
  @Override
  public void inject10(AvatarView instance)
  {
    injectAvatarView(instance);
  }
  
  @Override
  public void inject(CommentListView instance)
  {
    injectCommentListView(instance);
  }
  
  /**
   * Overload resolution on the declared type decides the target: this FeedsComment.CommentItemView
   * goes to injectFeedsCommentItemView, while this package's CommentItemView goes to
   * injectCommentView.
   */
  @Override
  public void inject(com.dalveren.app.ui.product.comment.FeedsComment.CommentItemView instance)
  {
    injectFeedsCommentItemView(instance);
  }
  
  @Override
  public void inject(com.dalveren.app.ui.product.comment.FeedsComment.FeedCommentListView instance)
  {
    injectFeedCommentListView(instance);
  }
  

  /**
   * Opens nothing itself: it sets the ActivityItemView's action handler to the memoized Navigator
   * from getAppUtil.
   */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
  }
  /**
   * Returns the same Navigator on every call for the lifetime of this component.
   */
  @Override
  public Navigator getAppUtil() {
    return (Navigator)utilProvider.get();
  }
  
  @Override
  public void inject8(ScamPopupView instance)
  {
    injectScamView(instance);
  }
  
  @Override
  public void injectPresenterViewOverride(CommentTabLayout instance)
  {
    injectCommentTabLayout(instance);
  }
  
  /**
   * The first call builds the in-app update object and then the provider around it, and later
   * calls return the cached provider.
   */
  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider()
  {
    return (ShopeeInAppUpdateProvider)inAppUpdateProviderHolder.get();
  }
  
  @Override
  public void inject(CommentItemView instance)
  {
    injectCommentView(instance);
  }
  
  /**
   * Only injects the view's fields; displaying the preview is left to the view.
   */
  @Override
  public void showFilePreviewer(FilePreviewView instance)
  {
    injectFilePreviewView(instance);
  }
  
  @Override
  public void inject9(MaterialTabView instance)
  {
    injectTabView(instance);
  }
  
  @Override
  public void inject(FollowSearchView instance)
  {
    injectFollowSearch(instance);
  }
  
  @Override
  public void injectOptionRow(OptionRow instance)
  {
    injectOptionRowMembers(instance);
  }
  
  @Override
  public void inject(ShopAssistantItemView instance)
  {
    injectShopAssistant(instance);
  }
  
  /**
   * The first call builds the PermissionService from the module and the two store adapters, and
   * later calls return that instance.
   */
  @Override
  public PermissionService getPermissionsHandler() {
    return (PermissionService)permissionsProvider.get();
  }
  
  /**
   * Injects the preview activity's base-class fields; it does not start or show anything.
   */
  @Override
  public void showFilePreviewPage(FilePreviewBaseActivity instance)
  {
    injectFilePreviewBaseActivity(instance);
  }
  
  /**
   * Adapts userComponent.loginStore() to Provider so it can be passed to PermissionsFactory.
   */
  private static class LoginStoreProvider
    implements Provider<LoginStore>
  {
    private final UserComponent component;
    
    LoginStoreProvider(UserComponent component)
    {
      this.component = component;
    }
    
    @Override
    public LoginStore get()
    {
      // A null from the UserComponent throws NullPointerException here, at the moment a factory
      // asks for the store.
      LoginStore loginStore = (LoginStore)Preconditions.checkNotNull(component.loginStore(), "Cannot return null from a non-@Nullable component method");
      return loginStore;
    }
  }
  
  /**
   * Adapts userComponent.permissionStore() for PermissionsFactory; each get() re-reads and
   * re-checks it.
   */
  private static class PermissionStoreProvider implements Provider<PermissionRequestStore>
  {
    private final UserComponent component;
    
    PermissionStoreProvider(UserComponent component) {
      this.component = component;
    }
    
    @Override
    public PermissionRequestStore get()
    {
      PermissionRequestStore permissionStore = (PermissionRequestStore)Preconditions.checkNotNull(component.permissionStore(), "Cannot return null from a non-@Nullable component method");
      return permissionStore;
    }
  }
  
  /**
   * Adapts userComponent.inAppUpdateStore() for the two in-app update factories.
   */
  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore>
  {
    private final UserComponent component;
    
    InAppUpdateStoreProvider(UserComponent component) {
      this.component = component;
    }
    
    @Override
    public InAppUpdateStore get()
    {
      InAppUpdateStore inAppUpdateStore = (InAppUpdateStore)Preconditions.checkNotNull(component.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
      return inAppUpdateStore;
    }
  }
  
  /**
   * Adapts userComponent.activityTracker() for InAppUpdateFactory.
   */
  private static class ActivityTrackerProvider implements Provider<ActivityTracker>
  {
    private final UserComponent component;
    
    ActivityTrackerProvider(UserComponent component) {
      this.component = component;
    }
    
    @Override
    public ActivityTracker get()
    {
      ActivityTracker activityTracker = (ActivityTracker)Preconditions.checkNotNull(component.activityTracker(), "Cannot return null from a non-@Nullable component method");
      return activityTracker;
    }
  }
  
  /**
   * Adapts userComponent.dataEventBus() for CommonControllerFactory and AuthInteractorFactory.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus>
  {
    private final UserComponent component;
    
    DataEventBusProvider(UserComponent component) {
      this.component = component;
    }
    
    @Override
    public NetworkEventBus get()
    {
      NetworkEventBus dataEventBus = (NetworkEventBus)Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method");
      return dataEventBus;
    }
  }
  
  /**
   * Adapts userComponent.settingConfigStore() for TrackingV3Factory and the controller's Lazy.
   */
  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore>
  {
    private final UserComponent component;
    
    SettingConfigStoreProvider(UserComponent component) {
      this.component = component;
    }
    
    @Override
    public SettingConfigStore get()
    {
      SettingConfigStore settingConfigStore = (SettingConfigStore)Preconditions.checkNotNull(component.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
      return settingConfigStore;
    }
  }
  
  /**
   * Adapts userComponent.whatsappAuthApi() for AuthInteractorFactory.
   */
  private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi>
  {
    private final UserComponent component;
    
    WhatsappAuthApiProvider(UserComponent component) {
      this.component = component;
    }
    
    @Override
    public WhatsappUrlApi get()
    {
      WhatsappUrlApi whatsappAuthApi = (WhatsappUrlApi)Preconditions.checkNotNull(component.whatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
      return whatsappAuthApi;
    }
  }
  
  /**
   * Adapts userComponent.whatsappAuthStore() for AuthInteractorFactory.
   */
  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore>
  {
    private final UserComponent component;
    
    WhatsappAuthStoreProvider(UserComponent component) {
      this.component = component;
    }
    
    @Override
    public WhatsappAuthStore get()
    {
      WhatsappAuthStore whatsappAuthStore = (WhatsappAuthStore)Preconditions.checkNotNull(component.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
      return whatsappAuthStore;
    }
  }
  
  /**
   * Adapts userComponent.marketingTrackingSession(), returning it as a ScreenTracker for the
   * controller's tracker Lazy.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker>
  {
    private final UserComponent component;
    
    MarketingTrackingSessionProvider(UserComponent component) {
      this.component = component;
    }
    
    @Override
    public ScreenTracker get()
    {
      ScreenTracker marketingTrackingSession = (ScreenTracker)Preconditions.checkNotNull(component.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method");
      return marketingTrackingSession;
    }
  }
  
  /**
   * Adapts userComponent.userLoginStore() for the controller's Lazy; nothing else reads it.
   */
  private static class UserLoginStoreProvider implements Provider<UserLoginStore>
  {
    private final UserComponent component;
    
    UserLoginStoreProvider(UserComponent component) {
      this.component = component;
    }
    
    @Override
    public UserLoginStore get()
    {
      UserLoginStore userLoginStore = (UserLoginStore)Preconditions.checkNotNull(component.userLoginStore(), "Cannot return null from a non-@Nullable component method");
      return userLoginStore;
    }
  }
  
  /**
   * Collects the two inputs. Each build call makes a new component with its own memoized
   * providers, so a second build does not share the first one's Navigator, overlay or trackers.
   */
  public static final class Builder
  {
    private ActivityModule activity;
    private UserComponent userComponent;
    
    /**
     * checkBuilderRequirement throws IllegalStateException for whichever input is still unset. For
     * example, builder().setActivity(m).build() fails on the UserComponent check.
     */
    public CommentView build()
    {
      Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
      Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
      return new ActivityCommentComponent(activity, userComponent);
    }
    
    public Builder setActivity(ActivityModule activityModule) {
      // A null module throws NullPointerException at once; calling this twice keeps the later
      // module.
      Preconditions.checkNotNull(activityModule);
      activity = activityModule;
      return this;
    }
    
    public Builder setUserComponent(UserComponent userComponent) {
      // A null UserComponent throws immediately; the last value set is the one build uses.
      Preconditions.checkNotNull(userComponent);
      this.userComponent = userComponent;
      return this;
    }
    
    /**
     * Private so that instances come only from ActivityCommentComponent.builder().
     */
    private Builder() {}
  }
}
