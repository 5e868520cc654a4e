package com.dalveren.app.ui.photo;

import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserInfo;

/**
 * Copies the app's lifecycle manager and the signed-in user into PhotoProxyActivity's fields, after
 * the base screen's injectors have run.
 */
public final class PhotoProxyMembersInjector {
  private PhotoProxyMembersInjector() {
  }

  public static void injectLifecycleObserver(PhotoProxyActivity instance, LifecycleManager lifecycleObserver) {
    instance.lifecycleObserver = lifecycleObserver;
  }

  public static void injectUserInfo(PhotoProxyActivity instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
