package com.dalveren.app.ui.home;

import android.app.Activity;
import com.dalveren.addon.mediabrowser.MediaBrowserPlugin;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.domain.interactor.ChatMessageInteractor2;
import com.dalveren.app.domain.interactor.ChatMessageInteractor2Factory;
import com.dalveren.app.domain.interactor.EventInteractor;
import com.dalveren.app.domain.interactor.EventInteractorFactory;
import com.dalveren.app.domain.interactor.FetchBottomBarMessageInteractor;
import com.dalveren.app.domain.interactor.PrepareHomeViewToolTipInteractor;
import com.dalveren.app.domain.interactor.util.UtilInteractor;
import com.dalveren.app.helper.UiEventHelper;
import com.dalveren.app.network.http.api.NotificationSoundApi;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.react.modules.ui.navigator.NavigatorModule;
import com.dalveren.app.react.modules.ui.navigator.NavigatorModuleMembersInjector;
import com.dalveren.app.react.modules.ui.product.ProductHelper;
import com.dalveren.app.react.modules.ui.product.ProductHelperFactory;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbox2.view.NotificationTab;
import com.dalveren.app.ui.actionbox2.view.NotificationTabMembersInjector;
import com.dalveren.app.ui.common.HostMembersInjector;
import com.dalveren.app.ui.common.HostView;
import com.dalveren.app.ui.common.LoginStateHelper;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.MaterialTabViewMembersInjector;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.home.native_home.NativeHomeView;
import com.dalveren.app.ui.home.native_home.NativeHomeViewMembersInjector;
import com.dalveren.app.ui.home.tabcontroller.TabManager;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ChatRoomListHelper;
import com.dalveren.app.util.ABTestingConfigManager;
import com.dalveren.app.util.AppPathHelper;
import com.dalveren.app.util.AppSessionManager;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.redirect.RedirectHelper;
import com.dalveren.app.web.bridge.WebBridgeModule_MembersInjector;
import com.dalveren.app.web.bridge.modules.NavigateAppRLModule;
import com.dalveren.app.web.bridge.modules.NavigateAppRLModule_MembersInjector;
import com.dalveren.app.web2.bridge.navigate.NavigateAppRLWebBridgeModule;
import com.dalveren.app.web2.bridge.navigate.NavigateAppRLWebBridgeModuleMembersInjector;
import com.dalveren.app.web2.bridge.navigate.NavigateWebBridgeModule;
import com.dalveren.app.web2.bridge.navigate.NavigateWebBridgeModuleMembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Dagger component wiring the home screen's presenters, interactors, helpers and injected views.
public final class HomeComponentImpl implements HomeActivityComponent {
  private final ReactUserComponent appComponent;

  private Provider<Activity> activity;

  private Provider<AppSessionManager> appSettings;

  private Provider<RedirectHelper> redirectHelper;

  private Provider<ActivityLifecycleBinder> activityLifecycle;

  private Provider<FetchBottomBarMessageInteractor> interactorProvider;

  private Provider<UtilInteractor> interactorUtil;

  private Provider<com.dalveren.app.util.Navigator> appUtilProvider;

  private Provider<ShadowLayout> commonHelper;

  private Provider<TrackingV3Tracker> trackingProvider;

  private Provider<NotificationSoundStore> notificationSoundStore;

  private Provider<TabManager> tabController2;

  private Provider<PresenterScope> toolbarHelperProvider;

  private Provider<UiStatusStore> uiStatusStore;

  public static Builder builder() {
    return new Builder();
  }

  private PrepareHomeViewToolTipInteractor newSettingInteractor() {
    // Builds a new interactor on every call. Each component getter is null-checked, so a null from
    // the component throws NullPointerException with this message instead of reaching the
    // constructor.
    return new PrepareHomeViewToolTipInteractor(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.bottomTabBarStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.toolTipStore(), "Cannot return null from a non-@Nullable component method"));
    }

  private EventInteractor newEventInteractor() {
    // Each EventInteractor gets its own new ChatBadgeStore2. Badge state held in that store is not
    // shared with other interactors built here.
    return EventInteractorFactory.create(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), new ChatBadgeStore2());
    }

  private com.dalveren.app.domain.interactor.util.UiStatusInteractor newUiStatusInteractor() {
    // DoubleCheck.lazy does not touch uiStatusStore until the first Lazy.get(). Later get() calls
    // return that same first value.
    return new com.dalveren.app.domain.interactor.util.UiStatusInteractor(DoubleCheck.lazy(uiStatusStore), Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  private com.dalveren.app.ui.home.HomePresenter newHomePresenter() {
    // Arguments are positional, so their order must match the HomePresenter constructor.
    // tabController2 and trackingProvider are resolved now, when the presenter is built.
    // interactorUtil and interactorProvider are wrapped lazily and resolved only on first use.
    return new com.dalveren.app.ui.home.HomePresenter(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"), new com.dalveren.app.manager.SessionManager(), createAppStore(), Preconditions.checkNotNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.tracker(), "Cannot return null from a non-@Nullable component method"), newSettingInteractor(), DoubleCheck.lazy(interactorUtil), Preconditions.checkNotNull(appComponent.toolTipStore(), "Cannot return null from a non-@Nullable component method"), tabController2.get(), createFollowCounterInteractor(), trackingProvider.get(), Preconditions.checkNotNull(appComponent.followCounter(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.themeStore(), "Cannot return null from a non-@Nullable component method"), DoubleCheck.lazy(interactorProvider), createNotificationInteractor2(), createInAppUpdateController(), Preconditions.checkNotNull(appComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.unreadStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.fetchShopeeVideoBottomBarRedDotInteractor(), "Cannot return null from a non-@Nullable component method"));
    }

  private com.dalveren.app.ui.common.Navigator newUploadPresenter() {
    // Returns a new com.dalveren.app.ui.common.Navigator on each call. No instance is shared between
    // the views that receive one.
    return new com.dalveren.app.ui.common.Navigator(Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.jobManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.uiStatusStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getUploadManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.networkUtil(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.uploadStore(), "Cannot return null from a non-@Nullable component method"));
    }

  private com.dalveren.app.ui.home.activity.ActivityPresenter newActivityPresenter() {
    // The list presenter is created here and belongs to this ActivityPresenter alone.
    return new com.dalveren.app.ui.home.activity.ActivityPresenter(new com.dalveren.app.ui.home.activity.ActivityListPresenter());
    }

  private HomeTabAdapter newHomeTabPresenter() {
    // The adapter gets whatever tabController2 supplies at the moment this method runs.
    return new HomeTabAdapter(tabController2.get());
    }

  private UiEventHelper newUiEventHelper() {
    return new UiEventHelper(Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"), newEventInteractor());
    }

  private LoginStateHelper newLoginStateHelper() {
    return new LoginStateHelper(Preconditions.checkNotNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  private AppPathHelper newAppPathHelper() {
    // appUtilProvider is resolved now, but redirectHelper is deferred until the helper first asks
    // for it.
    return new AppPathHelper(appUtilProvider.get(), DoubleCheck.lazy(redirectHelper));
    }

  private com.dalveren.app.ui.chat2.ChatListPresenter newChatPresenter() {
    return new com.dalveren.app.ui.chat2.ChatListPresenter(createChatBadgeInteractor(), createFriendsInteractor(), createChatBadgeInteractor3(), createChatBadgeInteractor2(), createChatListInteractor(), newChatInteractor(), createBlacklistInteractor(), Preconditions.checkNotNull(appComponent.getFriendInfoInteractor(), "Cannot return null from a non-@Nullable component method"), createChatInteractor2(), createSendChatInteractor(), createNewChatInteractor());
    }

  private ChatMessageInteractor2 newChatInteractor() {
    return ChatMessageInteractor2Factory.create(Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.chatStore(), "Cannot return null from a non-@Nullable component method"), new PChatStore(), Preconditions.checkNotNull(appComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    }

  private ChatRoomListHelper newChatRoomHelper() {
    return new ChatRoomListHelper(Preconditions.checkNotNull(appComponent.chatStore(), "Cannot return null from a non-@Nullable component method"));
    }

  private ProductHelper createProductModule() {
    // Factory creation comes before member injection. The helper is returned only after
    // injectProductModule has run, so callers never get it half-initialised.
    ProductHelper productHelper = ProductHelperFactory.create(Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.tracker(), "Cannot return null from a non-@Nullable component method"), activity.get(), appUtilProvider.get());
    injectProductModule(productHelper);
    return productHelper;
  }

  private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
    // The tab listener is whatever commonHelper supplies. NotificationTab sets its listener the
    // same way.
    MaterialTabViewMembersInjector.injectTabListener(instance, commonHelper.get());
    return instance;
  }

  private NativeHomeView injectNativeHomeView(NativeHomeView instance) {
    NativeHomeViewMembersInjector.injectTracker(instance, trackingProvider.get());
    NativeHomeViewMembersInjector.injectLifecycleCallbacks(instance, activityLifecycle.get());
    return instance;
  }

  private NavigateAppRLWebBridgeModule injectNavigateAppRLWebBridgeModule(NavigateAppRLWebBridgeModule instance) {
    // Each bridge module gets its own new AppPathHelper, not one shared with other modules.
    NavigateAppRLWebBridgeModuleMembersInjector.injectAppPathHelper(instance, newAppPathHelper());
    return instance;
  }

  private NavigateAppRLModule injectNavigateAppRLModule(NavigateAppRLModule instance) {
    // The activity, event bus and sharing fields are set through WebBridgeModule's injector. Only
    // the app-path helper is set through NavigateAppRLModule's own injector.
    WebBridgeModule_MembersInjector.injectMActivity(instance, activity.get());
    WebBridgeModule_MembersInjector.injectMUIEventBus(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    WebBridgeModule_MembersInjector.injectSharing(instance, Preconditions.checkNotNull(appComponent.sharing(), "Cannot return null from a non-@Nullable component method"));
    NavigateAppRLModule_MembersInjector.injectMAppPathHelper(instance, newAppPathHelper());
    return instance;
  }

  private NavigatorModule injectNavigatorModule(NavigatorModule instance) {
    // All three dependencies are lazy, so none of these providers is called until the module first
    // uses them.
    NavigatorModuleMembersInjector.injectRedirectHelper(instance, DoubleCheck.lazy(redirectHelper));
    NavigatorModuleMembersInjector.injectAppSettings(instance, DoubleCheck.lazy(appSettings));
    NavigatorModuleMembersInjector.injectNavigator(instance, DoubleCheck.lazy(appUtilProvider));
    return instance;
  }

  private NavigateWebBridgeModule injectNavigateWebBridgeModule(NavigateWebBridgeModule instance) {
    // navigator2 comes straight from the component, and a null fails here, not later in the
    // module.
    NavigateWebBridgeModuleMembersInjector.injectNavigator(instance, Preconditions.checkNotNull(appComponent.navigator2(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private NotificationTab injectNotificationTab(NotificationTab instance) {
    // Same listener as injectMaterialTabView, followed by the notification-specific counters and
    // stores.
    MaterialTabViewMembersInjector.injectTabListener(instance, commonHelper.get());
    NotificationTabMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(appComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    NotificationTabMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(appComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    NotificationTabMembersInjector.injectNotificationStore(instance, Preconditions.checkNotNull(appComponent.provideActionIdListStore(), "Cannot return null from a non-@Nullable component method"));
    NotificationTabMembersInjector.injectAccountStore(instance, Preconditions.checkNotNull(appComponent.activityIdStoreStore(), "Cannot return null from a non-@Nullable component method"));
    NotificationTabMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    NotificationTabMembersInjector.injectTrackerV3(instance, trackingProvider.get());
    return instance;
  }

  private HostView injectUploadView(HostView instance) {
    // Each HostView gets its own new navigator from newUploadPresenter.
    HostMembersInjector.injectNavigator(instance, newUploadPresenter());
    HostMembersInjector.injectEditTextBinder(instance, toolbarHelperProvider.get());
    HostMembersInjector.injectImageLoaderHelper(instance, appUtilProvider.get());
    return instance;
  }

  private OptionRow injectOptionRowMembers(OptionRow instance) {
    OptionRowMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Requires setActivity and component before build(). The tab-controller module is never supplied
   * from outside and is created in build().
   */
  public static final class Builder {
    private ActivityModule activity;

    private ReactUserComponent component;

    private TabControllerModule homeModule;

    private Builder() {
    }

    public Builder setActivity(ActivityModule module) {
      // A null module is rejected right here with NullPointerException, not deferred to build().
      this.activity = Preconditions.checkNotNull(module);
      return this;
    }

    public HomeActivityComponent build() {
      // Throws IllegalStateException if setActivity was never called.
      Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
      // No setter exists for homeModule, so the first build() always creates a default
      // TabControllerModule. A second build() on the same Builder reuses that instance.
      if (homeModule == null) {
        homeModule = new TabControllerModule();
      }
      // Throws IllegalStateException if component(...) was never called. This check runs after the
      // default module is created, so a failed build still leaves homeModule set.
      Preconditions.checkBuilderRequirement(component, ReactUserComponent.class);
      // Arguments are passed in the order activity module, tab-controller module, component.
      return new HomeComponentImpl(activity, homeModule, component);
    }

    public Builder component(ReactUserComponent component) {
      // Nulls are rejected right away, so build() only ever sees a non-null component or an unset
      // one.
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Calls the component again on every get() and caches nothing itself. A null result throws
   * NullPointerException.
   */
  private static class ABTestingConfigManagerProvider implements Provider<ABTestingConfigManager> {
    private final ReactUserComponent component;

    ABTestingConfigManagerProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ABTestingConfigManager get() {
      return Preconditions.checkNotNull(component.aBTestingConfigManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates each get() to the component with the same null check. Nothing is cached here.
   */
  private static class ActionRequiredCounterProvider implements Provider<ActionRequiredCounter> {
    private final ReactUserComponent component;

    ActionRequiredCounterProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ActionRequiredCounter get() {
      return Preconditions.checkNotNull(component.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads activityIdStoreStore() from the component on every get(). A null result throws
   * NullPointerException.
   */
  private static class ActivityIdStoreProvider implements Provider<ActivityIdStore> {
    private final ReactUserComponent component;

    ActivityIdStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ActivityIdStore get() {
      return Preconditions.checkNotNull(component.activityIdStoreStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same delegation pattern as the other providers. Each get() asks the component for
   * mediaBrowserAddon() afresh.
   */
  private static class MediaBrowserAddonProvider implements Provider<MediaBrowserPlugin> {
    private final ReactUserComponent appComponent;

    MediaBrowserAddonProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MediaBrowserPlugin get() {
      return Preconditions.checkNotNull(appComponent.mediaBrowserAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Each get() returns whatever notificationSoundApi() gives at that moment, null-checked.
   */
  private static class NotificationSoundApiProvider implements Provider<NotificationSoundApi> {
    private final ReactUserComponent appComponent;

    NotificationSoundApiProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NotificationSoundApi get() {
      return Preconditions.checkNotNull(appComponent.notificationSoundApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backed by notificationSoundUserStore() on the component, called afresh on every get().
   */
  private static class NotificationSoundUserStoreProvider implements Provider<NotificationSoundStore> {
    private final ReactUserComponent appComponent;

    NotificationSoundUserStoreProvider(ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NotificationSoundStore get() {
      return Preconditions.checkNotNull(appComponent.notificationSoundUserStore(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
