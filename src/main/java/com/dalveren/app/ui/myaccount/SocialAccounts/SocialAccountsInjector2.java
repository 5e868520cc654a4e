package com.dalveren.app.ui.myaccount.SocialAccounts;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Static setters, one per dependency, each writing straight into a SocialAccountsView field. The
 * fields must stay visible to this package, or these assignments no longer compile.
 */
public final class SocialAccountsInjector2 implements dagger.MembersInjector<SocialAccountsView> {
  public static void injectActivity(SocialAccountsView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectNavigator(SocialAccountsView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(SocialAccountsView instance, SocialAccountsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectProgress(SocialAccountsView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  public static void injectScope(SocialAccountsView instance, PresenterScope scope) {
    instance.scope = scope;
  }
}
