/*
 * Fills the package-private dependency fields of a ChatListView2 from nine providers. The
 * constructor or create stores the providers. injectMembers then calls get on each provider once
 * per injection and writes the result through a matching static setter, in a fixed order that ends
 * with settingConfigStore. The fields are assigned directly, so the view class must stay in this
 * package.
 */
package com.dalveren.app.ui.chat2;

import android.app.Activity;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChatListViewMembersInjector
    implements MembersInjector<ChatListView2> {
  /**
   * Each provider is asked again on every injectMembers call; whether it returns a shared instance
   * or a new one depends on its binding.
   */
  private final Provider<FeatureToggleManager> localStoreProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<LoginSessionManager> userManagerProvider;
  private final Provider<Navigator> appHelperProvider;
  private final Provider<ChatListPresenter> chatPresenterProvider;
  private final Provider<LoadingOverlay> lifecycleHelperProvider;
  private final Provider<PresenterScope> eventBusProvider;
  private final Provider<UiStatusStore> chatStoreProvider;
  private final Provider<SettingConfigStore> settingConfigStoreProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public ChatListViewMembersInjector(Provider<FeatureToggleManager> localStoreProvider, Provider<Activity> activityProvider, Provider<LoginSessionManager> userManagerProvider, Provider<Navigator> appHelperProvider, Provider<ChatListPresenter> chatPresenterProvider, Provider<LoadingOverlay> lifecycleHelperProvider, Provider<PresenterScope> eventBusProvider, Provider<UiStatusStore> chatStoreProvider, Provider<SettingConfigStore> settingConfigStoreProvider) {
    this.localStoreProvider = localStoreProvider;
    this.activityProvider = activityProvider;
    this.userManagerProvider = userManagerProvider;
    this.appHelperProvider = appHelperProvider;
    this.chatPresenterProvider = chatPresenterProvider;
    this.lifecycleHelperProvider = lifecycleHelperProvider;
    this.eventBusProvider = eventBusProvider;
    this.chatStoreProvider = chatStoreProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
  }

  /**
   * Static factory that passes the providers to the constructor in the same order.
   */
  public static MembersInjector<ChatListView2> create(Provider<FeatureToggleManager> localStoreProvider, Provider<Activity> activityProvider, Provider<LoginSessionManager> userManagerProvider, Provider<Navigator> appHelperProvider, Provider<ChatListPresenter> chatPresenterProvider, Provider<LoadingOverlay> lifecycleHelperProvider, Provider<PresenterScope> eventBusProvider, Provider<UiStatusStore> chatStoreProvider, Provider<SettingConfigStore> settingConfigStoreProvider) {
    return new ChatListViewMembersInjector(localStoreProvider, activityProvider, userManagerProvider, appHelperProvider, chatPresenterProvider, lifecycleHelperProvider, eventBusProvider, chatStoreProvider, settingConfigStoreProvider);
  }

  @Override
  public void injectMembers(ChatListView2 instance) {
    // Each get happens right before its write, so if a provider throws, the fields written earlier
    // stay set and the later ones remain null.
    injectLocalStore(instance, localStoreProvider.get());
    injectActivity(instance, activityProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectAppHelper(instance, appHelperProvider.get());
    // ChatListView2.setupViews reads chatPresenter, eventBus, chatStore and settingConfigStore, so
    // those must be set by the time it runs.
    injectChatPresenter(instance, chatPresenterProvider.get());
    injectLifecycleHelper(instance, lifecycleHelperProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectChatStore(instance, chatStoreProvider.get());
    injectSettingConfigStore(instance, settingConfigStoreProvider.get());
  }

  /**
   * The static setters assign the field directly, with no check, so passing null leaves that view
   * field null.
   */
  public static void injectLocalStore(ChatListView2 instance, FeatureToggleManager localStore) {
    instance.localStore = localStore;
  }

  public static void injectActivity(ChatListView2 instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectUserManager(ChatListView2 instance, LoginSessionManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectAppHelper(ChatListView2 instance, Navigator appHelper) {
    instance.appHelper = appHelper;
  }

  public static void injectChatPresenter(ChatListView2 instance, ChatListPresenter chatPresenter) {
    instance.chatPresenter = chatPresenter;
  }

  public static void injectLifecycleHelper(ChatListView2 instance, LoadingOverlay lifecycleHelper) {
    instance.lifecycleHelper = lifecycleHelper;
  }

  public static void injectEventBus(ChatListView2 instance, PresenterScope eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectChatStore(ChatListView2 instance, UiStatusStore chatStore) {
    instance.chatStore = chatStore;
  }

  public static void injectSettingConfigStore(ChatListView2 instance, SettingConfigStore settingConfigStore) {
    instance.settingConfigStore = settingConfigStore;
  }
}
