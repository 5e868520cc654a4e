/*
 * Dagger members injector that fills fifteen dependency fields of a ChatAdapterFactory, the base
 * class of ChatDetailView. It keeps one Provider per dependency, captured at construction. Each
 * injectMembers call asks every provider for a value and hands it to a matching static inject
 * method, which writes it straight into a package-visible field of the instance. The static
 * methods can also be called on their own to set a single field. Because every value comes from
 * get(), how each provider is scoped decides whether two injected views share an instance; this
 * class does not.
 */
package com.dalveren.app.ui.chat2;

import android.app.Activity;

import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.AppState;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.friends.FriendsModule;
import com.dalveren.navigator.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseChatDetailViewMembersInjector
        implements MembersInjector<ChatAdapterFactory> {
  /**
   * Providers are stored as passed with no null check, so a null provider fails only when
   * injectMembers calls get on it.
   */
  private final Provider<Navigator> navigatorProvider;
  private final Provider<ChatFilterState> chatFilterStateProvider;
  private final Provider<ForbiddenZoneStore> forbiddenZoneStoreProvider;
  private final Provider<ActionBarController> actionBarControllerProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<ActivityLifecycleBinder> activityLifecycleBinderProvider;
  private final Provider<TrackingV3Tracker> trackingV3TrackerProvider;
  private final Provider<FeatureToggleManager> featureToggleManagerProvider;
  private final Provider<FriendsModule> friendsModuleProvider;
  private final Provider<AppState> appStateProvider;
  private final Provider<ChatPresenter> chatPresenterProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<PresenterScope> presenterScopeProvider;
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<SettingConfigStore> settingConfigStoreProvider;

  /**
   * Every parameter has a distinct type, so passing arguments in the wrong order fails to compile
   * rather than silently swapping fields.
   */
  public BaseChatDetailViewMembersInjector(Provider<Navigator> navigatorProvider, Provider<ChatFilterState> chatFilterStateProvider, Provider<ForbiddenZoneStore> forbiddenZoneStoreProvider, Provider<ActionBarController> actionBarControllerProvider, Provider<Activity> activityProvider, Provider<ActivityLifecycleBinder> activityLifecycleBinderProvider, Provider<TrackingV3Tracker> trackingV3TrackerProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<FriendsModule> friendsModuleProvider, Provider<AppState> appStateProvider, Provider<ChatPresenter> chatPresenterProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<PresenterScope> presenterScopeProvider, Provider<UserInfo> userInfoProvider, Provider<SettingConfigStore> settingConfigStoreProvider) {
    this.navigatorProvider = navigatorProvider;
    this.chatFilterStateProvider = chatFilterStateProvider;
    this.forbiddenZoneStoreProvider = forbiddenZoneStoreProvider;
    this.actionBarControllerProvider = actionBarControllerProvider;
    this.activityProvider = activityProvider;
    this.activityLifecycleBinderProvider = activityLifecycleBinderProvider;
    this.trackingV3TrackerProvider = trackingV3TrackerProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    this.friendsModuleProvider = friendsModuleProvider;
    this.appStateProvider = appStateProvider;
    this.chatPresenterProvider = chatPresenterProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.presenterScopeProvider = presenterScopeProvider;
    this.userInfoProvider = userInfoProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
  }

  /**
   * Same as calling the constructor, but typed as the MembersInjector interface so callers do not
   * depend on this class.
   */
  public static MembersInjector<ChatAdapterFactory> create(Provider<Navigator> navigatorProvider, Provider<ChatFilterState> chatFilterStateProvider, Provider<ForbiddenZoneStore> forbiddenZoneStoreProvider, Provider<ActionBarController> actionBarControllerProvider, Provider<Activity> activityProvider, Provider<ActivityLifecycleBinder> activityLifecycleBinderProvider, Provider<TrackingV3Tracker> trackingV3TrackerProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<FriendsModule> friendsModuleProvider, Provider<AppState> appStateProvider, Provider<ChatPresenter> chatPresenterProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<PresenterScope> presenterScopeProvider, Provider<UserInfo> userInfoProvider, Provider<SettingConfigStore> settingConfigStoreProvider) {
    return new BaseChatDetailViewMembersInjector(navigatorProvider, chatFilterStateProvider, forbiddenZoneStoreProvider, actionBarControllerProvider, activityProvider, activityLifecycleBinderProvider, trackingV3TrackerProvider, featureToggleManagerProvider, friendsModuleProvider, appStateProvider, chatPresenterProvider, loadingOverlayProvider, presenterScopeProvider, userInfoProvider, settingConfigStoreProvider);
  }

  /**
   * Resolves each provider once per call and writes the results in the order listed. A provider
   * that returns null leaves its field null, and a null instance throws NullPointerException at
   * the first write. Calling this again on the same view overwrites every field with fresh
   * provider results.
   */
  @Override
  public void injectMembers(ChatAdapterFactory instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectFilterState(instance, chatFilterStateProvider.get());
    injectChatStore(instance, forbiddenZoneStoreProvider.get());
    injectActionBar(instance, actionBarControllerProvider.get());
    injectActivity(instance, activityProvider.get());
    injectLifecycle(instance, activityLifecycleBinderProvider.get());
    injectTracker(instance, trackingV3TrackerProvider.get());
    injectPrefs(instance, featureToggleManagerProvider.get());
    injectFriendsModule(instance, friendsModuleProvider.get());
    injectAppState(instance, appStateProvider.get());
    injectPresenter(instance, chatPresenterProvider.get());
    injectNoticeHost(instance, loadingOverlayProvider.get());
    injectLocale(instance, presenterScopeProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
    injectSettings(instance, settingConfigStoreProvider.get());
  }

    /**
     * Takes the Navigator from the navigator package and writes the navigator field. The overload
     * below takes the app util Navigator and writes uiNavigator, so the argument's static type
     * picks which field is set.
     */
    public static void injectNavigator(ChatAdapterFactory instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    /** The chat graph also sets the app's own navigator (its UI helper) on the room. */
    public static void injectNavigator(ChatAdapterFactory instance, com.dalveren.app.util.Navigator navigator) {
        instance.uiNavigator = navigator;
    }

    /**
     * If this provider is ChatFilterStateFactory, which returns a new ChatFilterState on every
     * get, each injected view gets its own default filter state unless the provider is scoped.
     */
    public static void injectFilterState(ChatAdapterFactory instance, ChatFilterState chatFilterState) {
        instance.filterState = chatFilterState;
    }

    /**
     * Stores the ForbiddenZoneStore in the field named chatStore.
     */
    public static void injectChatStore(ChatAdapterFactory instance, ForbiddenZoneStore forbiddenZoneStore) {
        instance.chatStore = forbiddenZoneStore;
    }

    public static void injectActionBar(ChatAdapterFactory instance, ActionBarController actionBarController) {
        instance.actionBar = actionBarController;
    }

    /**
     * The view holds this Activity reference in a plain field for as long as the view itself is
     * kept.
     */
    public static void injectActivity(ChatAdapterFactory instance, Activity activity) {
        instance.activity = activity;
    }

    public static void injectLifecycle(ChatAdapterFactory instance, ActivityLifecycleBinder activityLifecycleBinder) {
        instance.activityLifecycle = activityLifecycleBinder;
    }

    public static void injectTracker(ChatAdapterFactory instance, TrackingV3Tracker trackingV3Tracker) {
        instance.tracker = trackingV3Tracker;
    }

    /**
     * Despite the method name, this stores the FeatureToggleManager in featureToggleManager.
     */
    public static void injectPrefs(ChatAdapterFactory instance, FeatureToggleManager featureToggleManager) {
        instance.featureToggleManager = featureToggleManager;
    }

    public static void injectFriendsModule(ChatAdapterFactory instance, FriendsModule friendsModule) {
        instance.friendsModule = friendsModule;
    }

    public static void injectAppState(ChatAdapterFactory instance, AppState appState) {
        instance.appState = appState;
    }

    /**
     * Assigns the presenter directly; nothing here attaches the view to it or starts it.
     */
    public static void injectPresenter(ChatAdapterFactory instance, ChatPresenter chatPresenter) {
        instance.presenter = chatPresenter;
    }

    /**
     * Stores the LoadingOverlay in the field named noticeHost.
     */
    public static void injectNoticeHost(ChatAdapterFactory instance, LoadingOverlay loadingOverlay) {
        instance.noticeHost = loadingOverlay;
    }

    /**
     * Stores the PresenterScope in the field named locale.
     */
    public static void injectLocale(ChatAdapterFactory instance, PresenterScope presenterScope) {
        instance.locale = presenterScope;
    }

    public static void injectUserInfo(ChatAdapterFactory instance, UserInfo userInfo) {
        instance.userInfo = userInfo;
    }

    /**
     * Stores the SettingConfigStore in the field named settings.
     */
    public static void injectSettings(ChatAdapterFactory instance, SettingConfigStore settingConfigStore) {
        instance.settings = settingConfigStore;
    }
}
