package com.dalveren.app.ui.chat;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.sticker.StickerManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.ItemInteractor;
import com.dalveren.app.domain.interactor.chat.CheckVideoAllowToSendInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.network.http.api.ChatSearchApi;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSession;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.chat2.ChatFilterState;
import com.dalveren.app.ui.chat2.QuickReplyPresenter;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SASendMediaMessageHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentSendTextChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentSendVideoChatInteractor;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatActivity;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.AppSessionManager;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Dagger component of the chat screens: holds the providers, builds chat interactors and presenters
// and injects dependencies into chat views and activities.
public final class ChatComponentImpl implements ChatComponent {
  /**
   * Every provider field is assigned exactly once in initProviders and stays null until then, so
   * no get() call may happen before it runs.
   */
  private Provider<UserInfo> userInfoProvider;

  private Provider<UploadManager> uploadManagerProvider;

  private Provider<ActionTracker> actionTrackerProvider;

  private Provider<AppSessionManager> appSessionManagerProvider;

  private Provider<RegionConfigStore> regionConfigStoreProvider;

  private Provider<RegionConfig> regionConfigProvider;

  private Provider<retrofit2.Retrofit> retrofitProvider;

  private Provider<ChatSearchApi> chatSearchApiProvider;

  private Provider<UiStatusStore> uiStatusStoreProvider;

  private Provider<StickerManager> stickerManagerProvider;

  private Provider<com.dalveren.app.activity.lifecycle.ActivityLifecycleHelper> activityLifecycleProvider;

  private Provider<ChatFilterState> chatFilterStateProvider;

  private Provider<ReactInstanceManager> reactInstanceManagerProvider;

  private Provider<com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserData> mediaBrowserDataProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<PresenterScope> presenterScopeProvider;

  private Provider<com.dalveren.app.ui.common.ScreenHelper> screenHelperProvider;

  private Provider<LoginStore> loginStoreProvider;

  private Provider<PermissionRequestStore> permissionRequestStoreProvider;

  private Provider<com.dalveren.addon.permissions.PermissionsHelper> permissionsHelperProvider;

  private Provider<Activity> activityProvider;

  private Provider<com.dalveren.inappupdate.store.InAppUpdateStore> inAppUpdateStoreProvider;

  private Provider<ActivityTracker> activityTrackerProvider;

  private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

  private Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;

  private Provider<com.dalveren.app.ui.actionbar.ActionBar> actionBarProvider;

  private Provider<com.dalveren.app.ui.common.DialogHelper> dialogHelperProvider;

  private Provider<NetworkEventBus> dataEventBusProvider;

  private Provider<com.dalveren.app.ui.common.AlertHelper> alertHelperProvider;

  private Provider<SettingConfigStore> settingConfigStoreProvider;

  private Provider<com.dalveren.app.tracking.trackingv3.TrackingV3> trackingV3Provider;

  private Provider<WhatsappUrlApi> whatsappUrlApiProvider;

  private Provider<com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore> whatsappAuthStoreProvider;

  private Provider<com.dalveren.app.domain.interactor.auth.WhatsappAuthInteractor> whatsappAuthInteractorProvider;

  private Provider<com.dalveren.app.tracking.ScreenTracker> screenTrackerProvider;

  private Provider<UserLoginStore> userLoginStoreProvider;

  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;

  private Provider<com.dalveren.navigator.Navigator> shopeeNavigatorProvider;

  private Provider<com.dalveren.app.util.redirect.RedirectHelper> redirectHelperProvider;

  /**
   * Source of every dependency that is not built or cached in this component. Methods below read
   * from it on each call instead of keeping their own copy.
   */
  private final com.dalveren.app.react.dagger2.ReactUserComponent component;

  /**
   * Adapters that expose a ReactUserComponent method as a Provider. None of them caches anything:
   * every get() calls the component again. A null result fails at get() time with a
   * NullPointerException, not when the adapter is constructed.
   */
  private static class ReactInstanceManagerProvider implements Provider<ReactInstanceManager> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent component;

    ReactInstanceManagerProvider(com.dalveren.app.react.dagger2.ReactUserComponent component) {
      this.component = component;
    }

    /**
     * Throws a NullPointerException with the given message if the component returns null.
     */
    @Override
    public ReactInstanceManager get() {
      ReactInstanceManager manager = component.reactInstanceManager();
      Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
      return manager;
    }
  }

  private static class StickerManagerProvider implements Provider<StickerManager> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent component;

    StickerManagerProvider(com.dalveren.app.react.dagger2.ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public StickerManager get() {
      StickerManager stickerManager = component.stickerManager();
      Preconditions.checkNotNull(stickerManager, "Cannot return null from a non-@Nullable component method");
      return stickerManager;
    }
  }

  private static class UiStatusStoreProvider implements Provider<UiStatusStore> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent component;

    UiStatusStoreProvider(com.dalveren.app.react.dagger2.ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public UiStatusStore get() {
      UiStatusStore store = component.uiStatusStore();
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  private static class RetrofitProvider implements Provider<retrofit2.Retrofit> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent component;

    RetrofitProvider(com.dalveren.app.react.dagger2.ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public retrofit2.Retrofit get() {
      retrofit2.Retrofit retrofit = component.retrofit();
      Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable component method");
      return retrofit;
    }
  }

  private static class RegionConfigStoreProvider implements Provider<RegionConfigStore> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent component;

    RegionConfigStoreProvider(com.dalveren.app.react.dagger2.ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public RegionConfigStore get() {
      RegionConfigStore store = component.regionConfigStore();
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent component;

    ActivityTrackerProvider(com.dalveren.app.react.dagger2.ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ActivityTracker get() {
      ActivityTracker tracker = component.activityTracker();
      Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
      return tracker;
    }
  }

  /**
   * Each call yields a new interactor paired with its own new BlockUserStore. The store is not
   * shared between handlers.
   */
  private com.dalveren.app.ui.chat2.block.CheckIfUserIsBlockedInteractor createChatBlockHandler() {
    NetworkEventBus dataEventBus = component.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
    return com.dalveren.app.ui.chat2.block.CheckIfUserIsBlockedInteractor_Factory.newInstance(dataEventBus,
        com.dalveren.app.data.store.BlockUserStore_Factory.newInstance());
  }

  /**
   * A new presenter with a fresh shortcut interactor on every call, so two quick-reply screens
   * never share state through this method.
   */
  private QuickReplyPresenter createQuickReplyPresenter() {
    return new QuickReplyPresenter(createChatShortcutInteractor());
  }

  /**
   * The message helper is built fresh per interactor and is not shared with the video interactor.
   */
  private SAToAgentSendTextChatInteractor createSAToAgentSendTextChatInteractor() {
    NetworkEventBus dataEventBus = component.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToAgentSendMessageHelper messageHelper = createSAMessageHelper();
    return new SAToAgentSendTextChatInteractor(dataEventBus, messageHelper);
  }

  /**
   * The controller is created first and then gets its remaining members injected. It must not be
   * returned or used before injectWhatsappLoginController has run.
   */
  private WhatsappLoginReceiveController createWhatsappLoginController() {
    FeatureToggleManager featureToggleManager = component.featureToggleManager();
    Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
    WhatsappLoginReceiveController controller =
        com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController_Factory.newInstance(featureToggleManager);
    injectWhatsappLoginController(controller);
    return controller;
  }

  /**
   * The presenter scope, action bar, activity and dialog helper are cached for this component, so
   * every FilePreviewView injected here shares them. The presenter object is new for each view.
   */
  private com.dalveren.app.ui.filepreview.FilePreviewView injectFilePreview(
      com.dalveren.app.ui.filepreview.FilePreviewView instance) {
    com.dalveren.app.ui.filepreview.FilePreviewView_MembersInjector.injectPresenterScope(instance, presenterScopeProvider.get());
    com.dalveren.app.ui.filepreview.FilePreviewView_MembersInjector.injectPresenter(instance, createFilePreviewView());
    com.dalveren.app.ui.filepreview.FilePreviewView_MembersInjector.injectActionBar(instance, actionBarProvider.get());
    com.dalveren.app.ui.filepreview.FilePreviewView_MembersInjector.injectActivity(instance, activityProvider.get());
    com.dalveren.app.ui.filepreview.FilePreviewView_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    return instance;
  }

  /**
   * Both the message interactor and the chat helper are created per presenter. Nothing here is
   * cached between presenters.
   */
  private com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatPresenter injectToAgentChat(
      com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatPresenter instance) {
    com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatPresenter_MembersInjector.injectGetChatMessageInteractor(instance, createToAgentInteractor());
    com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatPresenter_MembersInjector.injectChatHelper(instance, createToAgentHelper());
    return instance;
  }

  /**
   * The event bus and chat store are re-read from the component on every call. Either one being
   * null throws a NullPointerException before the interactor exists.
   */
  private com.dalveren.app.domain.interactor.chat.ChatConversationInteractor createChatConversationInteractor() {
    NetworkEventBus dataEventBus = component.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
    ChatStore chatStore = component.chatStore();
    Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.domain.interactor.chat.ChatConversationInteractor(dataEventBus, chatStore);
  }

  /**
   * The two interactors come from different builder methods, and each call creates new ones.
   */
  private com.dalveren.app.ui.chat2.QuickReplyManagePresenter createQuickReplyManagePresenter() {
    return new com.dalveren.app.ui.chat2.QuickReplyManagePresenter(createChatShortcutInteractor(), createChatShortcutInteractor2());
  }

  /**
   * Both helpers are created anew for each interactor. Only the event bus and the settings store
   * come from the component, and both must be non-null or the call throws before anything is
   * constructed.
   */
  private SAToAgentSendVideoChatInteractor createSAToAgentSendVideoChatInteractor() {
    NetworkEventBus dataEventBus = component.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToAgentSendMessageHelper messageHelper = createSAMessageHelper();
    SASendMediaMessageHelper mediaHelper = createSendMediaHelper();
    SettingConfigStore settingConfigStore = component.settingConfigStore();
    Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
    return new SAToAgentSendVideoChatInteractor(dataEventBus, messageHelper, mediaHelper, settingConfigStore);
  }

  /**
   * Order matters here: several providers are assigned inside the argument list of an earlier
   * factory call and then reused further down (loginStoreProvider, inAppUpdateStoreProvider,
   * dataEventBusProvider, settingConfigStoreProvider, regionConfigStoreProvider,
   * retrofitProvider). Moving a line that reuses one above the line that assigns it would hand a
   * null provider to a factory.
   */
  private void initProviders(
      com.dalveren.app.activity.ActivityModule activityModule,
      ChatApiModule chatApiModule,
      com.dalveren.app.react.dagger2.ReactUserComponent reactUserComponent) {
    // DoubleCheck.provider caches the first instance it creates, so each wrapped provider yields
    // one shared object for the lifetime of this component. Providers that are not wrapped, such
    // as the ReactUserComponent wrappers and the plain factories below, are not cached here.
    navigatorProvider = DoubleCheck.provider(com.dalveren.app.activity.ActivityModule_ProvideNavigatorFactory.create(activityModule));
    presenterScopeProvider = DoubleCheck.provider(com.dalveren.app.activity.ActivityModule_ProvidePresenterScopeFactory.create(activityModule));
    screenHelperProvider = DoubleCheck.provider(com.dalveren.app.activity.ActivityModule_ProvideScreenHelperFactory.create(activityModule));
    permissionsHelperProvider = DoubleCheck.provider(com.dalveren.app.activity.ActivityModule_ProvidePermissionsHelperFactory.create(activityModule,
        loginStoreProvider = new LoginStoreProvider(reactUserComponent),
        permissionRequestStoreProvider = new PermissionStoreProvider(reactUserComponent)));
    // Java evaluates arguments left to right, so inAppUpdateStoreProvider is assigned inside the
    // nested ShopeeInAppUpdate call before it is read again as the second argument of the outer
    // call. Both calls therefore share the same provider object.
    inAppUpdateAddonProvider = DoubleCheck.provider(com.dalveren.app.activity.ActivityModule_ProvideInAppUpdateProviderFactory.create(activityModule,
        inAppUpdateProvider = DoubleCheck.provider(com.dalveren.app.activity.ActivityModule_ProvideShopeeInAppUpdateFactory.create(activityModule,
            activityProvider = DoubleCheck.provider(com.dalveren.app.activity.ActivityModule_ProvideActivityFactory.create(activityModule)),
            inAppUpdateStoreProvider = new InAppUpdateStoreProvider(reactUserComponent),
            activityTrackerProvider = new ActivityTrackerProvider(reactUserComponent))),
        inAppUpdateStoreProvider));
    actionBarProvider = DoubleCheck.provider(com.dalveren.app.activity.ActivityModule_ProvideActionBarFactory.create(activityModule));
    dialogHelperProvider = DoubleCheck.provider(com.dalveren.app.activity.ActivityModule_ProvideDialogHelperFactory.create(activityModule));
    alertHelperProvider = DoubleCheck.provider(com.dalveren.app.activity.ActivityModule_ProvideAlertHelperFactory.create(activityModule,
        dataEventBusProvider = new DataEventBusProvider(reactUserComponent)));
    trackingV3Provider = DoubleCheck.provider(com.dalveren.app.activity.ActivityModule_ProvideTrackingV3Factory.create(activityModule,
        settingConfigStoreProvider = new SettingConfigStoreProvider(reactUserComponent)));
    whatsappUrlApiProvider = new WhatsappAuthApiProvider(reactUserComponent);
    whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(reactUserComponent);
    // This provider is not wrapped in DoubleCheck, so each get() builds the interactor again from
    // the three providers. Wrapping it would change it into one shared instance.
    whatsappAuthInteractorProvider = com.dalveren.app.domain.interactor.auth.WhatsappAuthInteractor_Factory.create(
        dataEventBusProvider, whatsappUrlApiProvider, whatsappAuthStoreProvider);
    screenTrackerProvider = new MarketingTrackingSessionProvider(reactUserComponent);
    userLoginStoreProvider = new UserLoginStoreProvider(reactUserComponent);
    // The tracking session depends on the cached TrackingV3, so every session built here shares
    // one TrackingV3 instance.
    whatsappLoginTrackingSessionProvider =
        com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSession_Factory.create(trackingV3Provider);
    shopeeNavigatorProvider = new NavigatorProvider(reactUserComponent);
    // RedirectHelper receives both the activity-level Navigator and the separate
    // com.dalveren.navigator.Navigator. They are distinct types, so the two arguments cannot be
    // swapped.
    redirectHelperProvider = com.dalveren.app.util.redirect.RedirectHelper_Factory.create(navigatorProvider, shopeeNavigatorProvider);
    userInfoProvider = new UserInfoProvider(reactUserComponent);
    uploadManagerProvider = new UploadManagerProvider(reactUserComponent);
    actionTrackerProvider = new ActionTrackerProvider(reactUserComponent);
    // AppSessionManager is not cached here either. It needs loginStoreProvider and
    // settingConfigStoreProvider, which are assigned earlier inside other calls, so this line must
    // stay after them.
    appSessionManagerProvider = com.dalveren.app.util.AppSessionManager_Factory.create(userInfoProvider, navigatorProvider,
        settingConfigStoreProvider, shopeeNavigatorProvider, uploadManagerProvider, actionTrackerProvider, loginStoreProvider);
    regionConfigProvider = DoubleCheck.provider(com.dalveren.app.activity.ActivityModule_ProvideRegionConfigFactory.create(activityModule,
        regionConfigStoreProvider = new RegionConfigStoreProvider(reactUserComponent)));
    // The Retrofit adapter is created inline and kept in retrofitProvider, while the resulting
    // ChatSearchApi is cached once per component.
    chatSearchApiProvider = DoubleCheck.provider(ChatApiModule_ProvideChatSearchApiFactory.create(chatApiModule,
        retrofitProvider = new RetrofitProvider(reactUserComponent)));
    uiStatusStoreProvider = new UiStatusStoreProvider(reactUserComponent);
    stickerManagerProvider = new StickerManagerProvider(reactUserComponent);
    activityLifecycleProvider = DoubleCheck.provider(com.dalveren.app.activity.ActivityModule_ProvideActivityLifecycleFactory.create(activityModule));
    // Filter state is cached, so every chat screen using this component reads and writes the same
    // ChatFilterState.
    chatFilterStateProvider = DoubleCheck.provider(com.dalveren.app.ui.chat2.ChatFilterState_Factory.create());
    reactInstanceManagerProvider = new ReactInstanceManagerProvider(reactUserComponent);
    // Cached like the filter state, so all users of this component share one MediaBrowserData.
    mediaBrowserDataProvider = DoubleCheck.provider(com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserData_Factory.create());
  }

  /**
   * Only the save interactor is injected. A new one is built for each module instance.
   */
  private com.dalveren.app.react.modules.unused.imagemanager.ImageManagerModule injectImageManagerModule(
      com.dalveren.app.react.modules.unused.imagemanager.ImageManagerModule module) {
    com.dalveren.app.react.modules.unused.imagemanager.ImageManagerModule_MembersInjector.injectImageSaveInteractor(module, buildDataSyncInteractor());
    return module;
  }

  /**
   * Members are injected in class-hierarchy order: BaseActivity first, then BaseActionActivity,
   * then BaseChatActivity. Each component value is null-checked before it is injected, so a null
   * from the component throws partway through and leaves the activity only partly injected.
   */
  private SAToBuyerChatActivity injectSAToBuyerChatActivity(SAToBuyerChatActivity activity) {
    NetworkEventBus dataEventBus = component.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectDataEventBus(activity, dataEventBus);
    EventBusHelper uiEventBus = component.uiEventBus();
    Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectUiEventBus(activity, uiEventBus);
    com.dalveren.app.application.lifecycle.LifecycleManager lifeCycleManager = component.appLifeCycleManager();
    Preconditions.checkNotNull(lifeCycleManager, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectAppLifeCycleManager(activity, lifeCycleManager);
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectDialogHelper(activity, dialogHelperProvider.get());
    com.dalveren.app.tracking.Tracker tracker = component.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectTracker(activity, tracker);
    UserInfo userInfo = component.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectUserInfo(activity, userInfo);
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectAlertHelper(activity, alertHelperProvider.get());
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectNavigator(activity, navigatorProvider.get());
    com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor = component.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectClearNotificationInteractor(activity, clearNotificationInteractor);
    ActionTracker actionTracker = component.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectActionTracker(activity, actionTracker);
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectTrackingV3(activity, trackingV3Provider.get());
    LoginStore loginStore = component.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectLoginStore(activity, loginStore);
    // A new WhatsappLoginReceiveController is built for each injected activity. It is not shared.
    com.dalveren.app.ui.base.BaseActivity_MembersInjector.injectWhatsappLoginReceiveController(activity, createWhatsappLoginController());
    ActionRequiredCounter actionRequiredCounter = component.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActionActivity_MembersInjector.injectActionRequiredCounter(activity, actionRequiredCounter);
    ActivityCounter activityCounter = component.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActionActivity_MembersInjector.injectActivityCounter(activity, activityCounter);
    com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = component.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseActionActivity_MembersInjector.injectChatBadgeUpdateInteractor(activity, chatBadgeUpdateInteractor);
    // alertHelperProvider is cached, so BaseActivity and BaseActionActivity receive the same
    // AlertHelper instance.
    com.dalveren.app.ui.base.BaseActionActivity_MembersInjector.injectAlertHelper(activity, alertHelperProvider.get());
    com.dalveren.app.ui.base.BaseActionActivity_MembersInjector.injectLoginPresenter(activity, createCommonPresenter());
    com.dalveren.app.ui.base.BaseActionActivity_MembersInjector.injectTrackLogHelper(activity, createTrackLogHelper());
    // BaseChatActivity has its own data event bus field, separate from the BaseActivity one set
    // above. It is filled by a second call to component.dataEventBus() rather than by reusing the
    // earlier local.
    NetworkEventBus chatDataEventBus = component.dataEventBus();
    Preconditions.checkNotNull(chatDataEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.base.BaseChatActivity_MembersInjector.injectDataEventBus(activity, chatDataEventBus);
    return activity;
  }

  /**
   * Null-checks both the event bus and the chat API before building, so a missing API fails here
   * rather than inside the interactor.
   */
  private CheckVideoAllowToSendInteractor createCheckVideoAllowToSendInteractor() {
    NetworkEventBus dataEventBus = component.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.network.http.api.ChatApi chatApi = component.chatApi();
    Preconditions.checkNotNull(chatApi, "Cannot return null from a non-@Nullable component method");
    return new CheckVideoAllowToSendInteractor(dataEventBus, chatApi);
  }

  /**
   * The logged-in user is required. A null from component.loggedInUser() throws before either
   * interactor is built.
   */
  private com.dalveren.app.ui.chat2.product.myshop.MyShopProductPresenter createMyShopProductPresenter() {
    UserInfo userInfo = component.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    ItemInteractor itemInteractor = createChatInteractor8();
    com.dalveren.app.domain.interactor.product.ProductSearchInteractor productInteractor = createProductInteractor();
    return new com.dalveren.app.ui.chat2.product.myshop.MyShopProductPresenter(userInfo, itemInteractor, productInteractor);
  }

  /**
   * A new helper per call, and it needs only the event bus.
   */
  private com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentChatHelper createToAgentHelper() {
    NetworkEventBus dataEventBus = component.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentChatHelper(dataEventBus);
  }

  /**
   * The user and tracker are read from the component on each injection. The navigator is the
   * cached per-component instance.
   */
  private com.dalveren.app.react.modules.ui.product.ProductModuleHelper injectProductModuleHelper(
      com.dalveren.app.react.modules.ui.product.ProductModuleHelper helper) {
    UserInfo userInfo = component.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.react.modules.ui.product.ProductModuleHelper_MembersInjector.injectUserInfo(helper, userInfo);
    com.dalveren.app.tracking.Tracker tracker = component.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.react.modules.ui.product.ProductModuleHelper_MembersInjector.injectTracker(helper, tracker);
    com.dalveren.app.react.modules.ui.product.ProductModuleHelper_MembersInjector.injectNavigator(helper, navigatorProvider.get());
    return helper;
  }

  /**
   * The offer helper is built new per view. The presenter scope, region config and TrackingV3 are
   * the cached per-component instances, while the user, settings store and feature toggles are
   * re-read from the component and null-checked.
   */
  private com.dalveren.app.ui.common.offer.OfferView injectOfferView(com.dalveren.app.ui.common.offer.OfferView view) {
    com.dalveren.app.ui.common.offer.OfferView_MembersInjector.injectOfferHelper(view, createOfferHelper());
    com.dalveren.app.ui.common.offer.OfferView_MembersInjector.injectPresenterScope(view, presenterScopeProvider.get());
    UserInfo userInfo = component.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.common.offer.OfferView_MembersInjector.injectUserInfo(view, userInfo);
    com.dalveren.app.ui.common.offer.OfferView_MembersInjector.injectRegionConfig(view, regionConfigProvider.get());
    SettingConfigStore settingConfigStore = component.settingConfigStore();
    Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.common.offer.OfferView_MembersInjector.injectSettingConfigStore(view, settingConfigStore);
    FeatureToggleManager featureToggleManager = component.featureToggleManager();
    Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.common.offer.OfferView_MembersInjector.injectFeatureToggleManager(view, featureToggleManager);
    com.dalveren.app.ui.common.offer.OfferView_MembersInjector.injectTrackingV3(view, trackingV3Provider.get());
    return view;
  }
}
