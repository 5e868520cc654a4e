package com.dalveren.app.ui.switchaccount;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.switchaccount.tracking.SwitchAccountTrackingSession;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Static setters that write dependencies straight into SwitchAccountView's package fields.
 */
public final class SwitchAccountViewMembersInjector
    implements MembersInjector<SwitchAccountView> {
  public static void injectActivity(SwitchAccountView instance, Activity activity) {
    instance.activity = activity;
  }

  /**
   * Each setter overwrites its field, so if one is called twice only the last value is kept.
   */
  public static void injectPreferences(SwitchAccountView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(SwitchAccountView instance, SwitchAccountPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDialogHelper(SwitchAccountView instance, LoadingOverlay dialogHelper) {
    instance.progress = dialogHelper;
  }

  public static void injectAccountManager(SwitchAccountView instance, PresenterScope presenterScope) {
    instance.scope = presenterScope;
  }

  public static void injectTrackingSession(SwitchAccountView instance, SwitchAccountTrackingSession trackingSession) {
    instance.trackingSession = trackingSession;
  }
}
