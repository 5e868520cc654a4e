/*
 * Fills six package-private dependency fields of a ChatShortcutView2 from providers. The
 * constructor or create stores the providers. injectMembers calls get on each one once and writes
 * the result through the matching static setter, in a fixed order.
 */
package com.dalveren.app.ui.chat2;

import android.app.Activity;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChatShortcutViewMembersInjector
    implements MembersInjector<ChatShortcutView2> {
  private final Provider<Activity> activityProvider;
  private final Provider<SettingConfigStore> settingConfigStoreProvider;
  /**
   * ChatShortcutView2.setupViews uses presenter and eventBus to register and attach the presenter,
   * so both must be injected before it runs.
   */
  private final Provider<MessageShortcutPresenter> presenterProvider;
  private final Provider<LoadingOverlay> lifecycleHelperProvider;
  private final Provider<PresenterScope> eventBusProvider;
  private final Provider<Navigator> appHelperProvider;

  /**
   * Only stores the providers; none is called until injectMembers.
   */
  public ChatShortcutViewMembersInjector(Provider<Activity> activityProvider, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<MessageShortcutPresenter> presenterProvider, Provider<LoadingOverlay> lifecycleHelperProvider, Provider<PresenterScope> eventBusProvider, Provider<Navigator> appHelperProvider) {
    this.activityProvider = activityProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
    this.presenterProvider = presenterProvider;
    this.lifecycleHelperProvider = lifecycleHelperProvider;
    this.eventBusProvider = eventBusProvider;
    this.appHelperProvider = appHelperProvider;
  }

  /**
   * Static factory that passes the providers to the constructor in the same order.
   */
  public static MembersInjector<ChatShortcutView2> create(Provider<Activity> activityProvider, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<MessageShortcutPresenter> presenterProvider, Provider<LoadingOverlay> lifecycleHelperProvider, Provider<PresenterScope> eventBusProvider, Provider<Navigator> appHelperProvider) {
    return new ChatShortcutViewMembersInjector(activityProvider, settingConfigStoreProvider, presenterProvider, lifecycleHelperProvider, eventBusProvider, appHelperProvider);
  }

  @Override
  public void injectMembers(ChatShortcutView2 instance) {
    // Each get happens right before its write, so if a provider throws, the fields written earlier
    // stay set and the later ones remain null.
    injectActivity(instance, activityProvider.get());
    injectSettingConfigStore(instance, settingConfigStoreProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectLifecycleHelper(instance, lifecycleHelperProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectAppHelper(instance, appHelperProvider.get());
  }

  /**
   * The setters assign the view's fields directly, with no null check, which works because those
   * fields are package-private in the same package.
   */
  public static void injectActivity(ChatShortcutView2 instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectSettingConfigStore(ChatShortcutView2 instance,
                       SettingConfigStore settingConfigStore) {
    instance.settingConfigStore = settingConfigStore;
  }

  public static void injectPresenter(ChatShortcutView2 instance, MessageShortcutPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLifecycleHelper(ChatShortcutView2 instance,
      LoadingOverlay lifecycleHelper) {
    instance.lifecycleHelper = lifecycleHelper;
  }

  public static void injectEventBus(ChatShortcutView2 instance, PresenterScope eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectAppHelper(ChatShortcutView2 instance, Navigator appHelper) {
    instance.appHelper = appHelper;
  }
}
