package com.dalveren.app.ui.home;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.domain.interactor.ChatMessageInteractor;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.friends.FriendsModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Object graph for the home screen. Per-screen bindings come from the provider fields, and
 * everything else is read from appComponent. Each of those reads goes through
 * Preconditions.checkNotNull, so a null from the parent throws NullPointerException at once,
 * carrying the fixed message.
 */
public final class HomeComponentImpl implements HomeActivityComponent {
  private Provider<ReactInstanceManager> reactInstanceManagerProvider;

  private Provider<com.dalveren.app.ui.home.tabcontroller.TabController> tabController2Provider;

  private Provider<com.dalveren.app.util.AppUtil> appUtilProvider;

  private Provider<com.dalveren.app.util.ToolbarHelper> toolbarHelperProvider;

  private Provider<com.dalveren.app.ui.common.CommonHelper> commonHelperProvider;

  private Provider<com.dalveren.addon.permissions.PermissionManager> permissionManagerProvider;

  private Provider<Activity> activity;

  private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

  private Provider<com.dalveren.app.ui.common.ActivityUiHelper> activityUiHelperProvider;

  private Provider<com.dalveren.app.ui.common.ActivityUiController> activityUiControllerProvider;

  private Provider<com.dalveren.app.tracking.trackingv3.TrackingV3Tracker> trackingProvider;

  /**
   * Parent component that all checked lookups go through. It is final, so every method here reads
   * from the same parent for the life of this object.
   */
  private final com.dalveren.app.react.dagger2.ReactUserComponent appComponent;

  // Hands out the activity id store of the enclosing app component.
  private static class ActivityIdStoreProvider
      implements Provider<com.dalveren.app.data.store.ActivityIdStore> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent appComponent;

    ActivityIdStoreProvider(com.dalveren.app.react.dagger2.ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.dalveren.app.data.store.ActivityIdStore get() {
      // The null check runs on every get(), not once. A parent that starts returning null fails
      // the next caller even after earlier calls succeeded.
      return Preconditions.checkNotNull(
          appComponent.activityIdStoreStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  // Hands out the media browser addon of the enclosing app component.
  private static class MediaBrowserAddonProvider
      implements Provider<com.dalveren.addon.mediabrowser.MediaBrowserAddon> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent appComponent;

    MediaBrowserAddonProvider(com.dalveren.app.react.dagger2.ReactUserComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.dalveren.addon.mediabrowser.MediaBrowserAddon get() {
      // Same rule as the activity id store: null from the parent becomes a NullPointerException
      // here, not later inside the addon's users.
      return Preconditions.checkNotNull(
          appComponent.mediaBrowserAddon(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Fills the fields in three layers: base members, then base activity members, then
   * HomeActivity's own. A null from the parent throws partway through, which leaves the earlier
   * fields set and the later ones untouched. The same instance is returned, so callers can chain.
   */
  private com.dalveren.app.ui.home.HomeActivity injectHomeActivity(
      com.dalveren.app.ui.home.HomeActivity instance) {
    BaseMembersInjector.injectDataEventBus(instance, Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUiEventBus(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectAppLifeCycleManager(instance, Preconditions.checkNotNull(appComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    // Every provider field is read with its own get() at each use. Whether two fields share one
    // object depends on each provider's scope, not on this method.
    BaseMembersInjector.injectActivityUiHelper(instance, activityUiHelperProvider.get());
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(appComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    // The ui controller is handed to both the base layer and the base activity layer. Each call
    // does its own get(), so keep both in step if the source changes.
    BaseMembersInjector.injectActivityUiController(instance, activityUiControllerProvider.get());
    BaseMembersInjector.injectAppUtil(instance, appUtilProvider.get());
    BaseMembersInjector.injectClearNotificationInteractor(instance, Preconditions.checkNotNull(appComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectActionTracker(instance, Preconditions.checkNotNull(appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackingProvider.get());
    BaseMembersInjector.injectLoginStore(instance, Preconditions.checkNotNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappLoginReceiveController(instance, createWhatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(appComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(appComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatBadgeUpdateInteractor(instance, Preconditions.checkNotNull(appComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityUiController(instance, activityUiControllerProvider.get());
    BaseActivityMembersInjector.injectLoginPresenter(instance, newLoginPresenter());
    BaseActivityMembersInjector.injectTrackLogHelper(instance, createTrackLogPresenter());
    // Several dependencies set in the base layers (app util, login store, action tracker, ui event
    // bus, tracker v3) are set again here for HomeActivity's own fields. The parent lookup runs
    // again and is checked again.
    HomeActivity_MembersInjector.injectAppUtil(instance, appUtilProvider.get());
    HomeActivity_MembersInjector.injectNavigator(instance, Preconditions.checkNotNull(appComponent.navigator2(), "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectLoginStore(instance, Preconditions.checkNotNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectAppSessionManager(instance, createSessionHelper());
    HomeActivity_MembersInjector.injectActionTracker(instance, Preconditions.checkNotNull(appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectReactInstanceManager(instance, dagger.internal.a.a(reactInstanceManagerProvider));
    HomeActivity_MembersInjector.injectUiEventBus(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    HomeActivity_MembersInjector.injectTrackingV3(instance, trackingProvider.get());
    HomeActivity_MembersInjector.injectActivityTracker(instance, Preconditions.checkNotNull(appComponent.activityTracker(), "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(appComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectInAppUpdateStore(instance, Preconditions.checkNotNull(appComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectShopeeInAppUpdate(instance, inAppUpdateProvider.get());
    HomeActivity_MembersInjector.injectFirstLaunchHelper(instance, Preconditions.checkNotNull(appComponent.firstLaunchHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Builds a fresh interactor on every call. The six arguments are positional; the two counters
   * and the two id stores are different types, so a swap there fails to compile rather than
   * misbehaving.
   */
  private com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor
      createNotificationInteractor2() {
    return new com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor(
        Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.provideActionIdListStore(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.activityIdStoreStore(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The activity comes from a provider, not from the parent component. Fragment injection
   * therefore needs that provider set up for the hosting activity.
   */
  private com.dalveren.app.ui.home.HomeFragment injectHomeFragment(
      com.dalveren.app.ui.home.HomeFragment instance) {
    HomeFragmentMembersInjector.injectActivity(instance, activity.get());
    HomeFragmentMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    // The presenter and tab adapter are built per injection, so a fragment injected twice gets new
    // ones each time.
    HomeFragmentMembersInjector.injectHomePresenter(instance, newHomePresenter());
    HomeFragmentMembersInjector.injectHomeTabAdapter(instance, newHomeTabPresenter());
    HomeFragmentMembersInjector.injectAppUtil(instance, appUtilProvider.get());
    HomeFragmentMembersInjector.injectToolbarHelper(instance, toolbarHelperProvider.get());
    HomeFragmentMembersInjector.injectTracker(instance, Preconditions.checkNotNull(appComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    HomeFragmentMembersInjector.injectSettingConfigStore(instance, Preconditions.checkNotNull(appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
    HomeFragmentMembersInjector.injectActionTracker(instance, Preconditions.checkNotNull(appComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    HomeFragmentMembersInjector.injectTrackingV3(instance, trackingProvider.get());
    HomeFragmentMembersInjector.injectMeCounter(instance, Preconditions.checkNotNull(appComponent.meCounter(), "Cannot return null from a non-@Nullable component method"));
    HomeFragmentMembersInjector.injectChatBadgeStore(instance, Preconditions.checkNotNull(appComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method"));
    HomeFragmentMembersInjector.injectTabController(instance, tabController2Provider.get());
    HomeFragmentMembersInjector.injectCommonHelper(instance, commonHelperProvider.get());
    HomeFragmentMembersInjector.injectUiEventBus(instance, Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    HomeFragmentMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(appComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    HomeFragmentMembersInjector.injectToolTipStore(instance, Preconditions.checkNotNull(appComponent.toolTipStore(), "Cannot return null from a non-@Nullable component method"));
    HomeFragmentMembersInjector.injectFollowCounter(instance, Preconditions.checkNotNull(appComponent.followCounter(), "Cannot return null from a non-@Nullable component method"));
    HomeFragmentMembersInjector.injectTooltipTracker(instance, createTooltipTracker());
    HomeFragmentMembersInjector.injectUnreadStore(instance, Preconditions.checkNotNull(appComponent.unreadStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Every call returns a new presenter with a new LoginSessionManager. Its sub-interactors are
   * also built here, not taken from the parent.
   */
  private com.dalveren.app.ui.home.activity.HomeActivityPresenter createActivityPresenter() {
    return new com.dalveren.app.ui.home.activity.HomeActivityPresenter(
        Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"),
        createEventInteractor(),
        createBannerInteractor(),
        Preconditions.checkNotNull(appComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"),
        createFollowingPresenter(),
        new com.dalveren.app.manager.LoginSessionManager(),
        createNotificationInteractor2(),
        createNotificationInteractor());
  }

  /**
   * The message and user stores are made with new here and not fetched from the parent. Each
   * conversation interactor therefore holds its own store objects.
   */
  private com.dalveren.app.domain.interactor.newi.ChatConversationInteractor
      createChatConversationInteractor() {
    return new com.dalveren.app.domain.interactor.newi.ChatConversationInteractor(
        Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        new com.dalveren.app.data.store.ChatMessageStore(),
        new com.dalveren.app.data.store.ChatUserStore(),
        Preconditions.checkNotNull(appComponent.chatStore(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.customerOrderCountStore(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.friendsModule(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getFriendInfoInteractor(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.chatBadgeResyncManager(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.chatApi(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.unRepliedChatStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Sets only the data event interactor, built fresh for each module instance. The same instance
   * is returned.
   */
  private com.dalveren.app.react.modules.unused.imagemanager.ImageManagerModule injectImageManagerModule(
      com.dalveren.app.react.modules.unused.imagemanager.ImageManagerModule instance) {
    com.dalveren.app.react.modules.unused.imagemanager.ImageManagerModuleMembersInjector
        .injectDataEventInteractor(instance, createDataEventInteractor2());
    return instance;
  }

  private com.dalveren.app.ui.home.tracking.TooltipTracker createTooltipTracker() {
    return new com.dalveren.app.ui.home.tracking.TooltipTracker(
        Preconditions.checkNotNull(appComponent.toolTipStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Takes the same kinds of dependencies as the conversation interactor, minus the chat api and
   * unreplied store, but in a different order: user store before chat store, message store after
   * the order count store. Don't copy an argument list between the two.
   */
  private com.dalveren.app.domain.interactor.newi.ChatConversationSyncInteractor
      createChatConversationSyncInteractor() {
    return com.dalveren.app.domain.interactor.newi.ChatConversationSyncInteractorFactory.create(
        Preconditions.checkNotNull(appComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        new com.dalveren.app.data.store.ChatUserStore(),
        Preconditions.checkNotNull(appComponent.chatStore(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.customerOrderCountStore(), "Cannot return null from a non-@Nullable component method"),
        new com.dalveren.app.data.store.ChatMessageStore(),
        Preconditions.checkNotNull(appComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.chatBadgeResyncManager(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.friendsModule(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getFriendInfoInteractor(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The bridge needs only the navigator. It is the same checked parent lookup that HomeActivity
   * receives.
   */
  private com.dalveren.app.web2.bridge.navigate.NavigateBridge injectNavigateBridge(
      com.dalveren.app.web2.bridge.navigate.NavigateBridge instance) {
    com.dalveren.app.web2.bridge.navigate.NavigateBridgeMembersInjector.injectNavigator(
        instance,
        Preconditions.checkNotNull(appComponent.navigator2(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }
}
