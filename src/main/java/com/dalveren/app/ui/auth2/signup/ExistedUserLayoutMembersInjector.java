package com.dalveren.app.ui.auth2.signup;

import android.app.Activity;

import com.dalveren.app.ui.auth2.tracking.ClickTrackingSession;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Static field setters for ExistedUserView. injectSettings fills navigator, injectEventBus fills
 * scope and injectDialogManager fills progress.
 */
public final class ExistedUserLayoutMembersInjector implements dagger.MembersInjector<ExistedUserView> {
  public static void injectActivity(ExistedUserView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectSettings(ExistedUserView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(ExistedUserView instance, ExistedUserPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDialogManager(ExistedUserView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  public static void injectEventBus(ExistedUserView instance, PresenterScope scope) {
    instance.scope = scope;
  }

  /**
   * Takes a ClickTrackingSession and stores it in trackingSession.
   */
  public static void injectAuthTracker(ExistedUserView instance, ClickTrackingSession trackingSession) {
    instance.trackingSession = trackingSession;
  }
}
