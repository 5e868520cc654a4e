package com.dalveren.app.ui.chat2;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Each setter only assigns a package-private field, with no null check. Whatever is passed here is
 * what initView and the handlers later use.
 */
public final class MessageShortcutEditViewMembersInjector
    implements MembersInjector<MessageShortcutEditView> {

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
