/*
 * Dagger members injector for MessageShortcutEditView. It keeps one provider per field, and in
 * injectMembers it takes a value from each and assigns it directly through the static helpers. The
 * helpers are public and static so a component can set one field without an injector instance, and
 * create is the factory for the injector. The fields it writes are package-private on the view, so
 * this class has to live in the same package.
 */
package com.dalveren.app.ui.chat2;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MessageShortcutEditViewMembersInjector
    implements MembersInjector<MessageShortcutEditView> {
  private final Provider<Activity> activityProvider;
  private final Provider<Navigator> routerProvider;
  private final Provider<QuickReplyPresenter> shortcutManagerProvider;
  /**
   * Supplies the LoadingOverlay stored in the view's presenter field; the view calls its hide from
   * onStart and its show from onStop.
   */
  private final Provider<LoadingOverlay> presenterProvider;
  private final Provider<PresenterScope> dataBusProvider;

  public MessageShortcutEditViewMembersInjector(Provider<Activity> activityProvider, Provider<Navigator> routerProvider, Provider<QuickReplyPresenter> shortcutManagerProvider, Provider<LoadingOverlay> presenterProvider, Provider<PresenterScope> dataBusProvider) {
    this.activityProvider = activityProvider;
    this.routerProvider = routerProvider;
    this.shortcutManagerProvider = shortcutManagerProvider;
    this.presenterProvider = presenterProvider;
    this.dataBusProvider = dataBusProvider;
  }

  public static MembersInjector<MessageShortcutEditView> create(Provider<Activity> activityProvider, Provider<Navigator> routerProvider, Provider<QuickReplyPresenter> shortcutManagerProvider, Provider<LoadingOverlay> presenterProvider, Provider<PresenterScope> dataBusProvider) {
    return new MessageShortcutEditViewMembersInjector(activityProvider, routerProvider, shortcutManagerProvider, presenterProvider, dataBusProvider);
  }

  /**
   * Each provider is asked once per call, so providers that are not scoped give every view its own
   * instances. All five fields must be set before initView runs, since it uses dataBus and
   * shortcutManager.
   */
  @Override
  public void injectMembers(MessageShortcutEditView instance) {
    injectActivity(instance, activityProvider.get());
    injectRouter(instance, routerProvider.get());
    injectShortcutManager(instance, shortcutManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectDataBus(instance, dataBusProvider.get());
  }

  public static void injectActivity(MessageShortcutEditView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectRouter(MessageShortcutEditView instance, Navigator router) {
    instance.router = router;
  }

  public static void injectShortcutManager(MessageShortcutEditView instance,
      QuickReplyPresenter shortcutManager) {
    instance.shortcutManager = shortcutManager;
  }

  public static void injectPresenter(MessageShortcutEditView instance,
      LoadingOverlay presenter) {
    instance.presenter = presenter;
  }

  public static void injectDataBus(MessageShortcutEditView instance, PresenterScope dataBus) {
    instance.dataBus = dataBus;
  }
}
