package com.dalveren.app.ui.auth2.signup;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Static setters for BindThirdPartyAccountView fields. injectSettings sets navigator,
 * injectEventBus sets scope and injectDialogManager sets progress.
 */
public final class BindThirdPartyAccountLayoutMembersInjector implements dagger.MembersInjector<BindThirdPartyAccountView> {
  public static void injectActivity(BindThirdPartyAccountView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectSettings(BindThirdPartyAccountView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(BindThirdPartyAccountView instance,
      BindThirdPartyAccountPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDialogManager(BindThirdPartyAccountView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  public static void injectEventBus(BindThirdPartyAccountView instance, PresenterScope scope) {
    instance.scope = scope;
  }
}
