/*
 * Sets fields of the username view through static methods, one per dependency: presenter, progress
 * overlay, presenter scope and tracking session. injectMembers assigns nothing. injectDialogHelper
 * sets progress, injectToaster sets scope and injectTracker sets trackingSession.
 */
package com.dalveren.app.ui.home.me.editprofile.username;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.home.me.tracking.UsernameTracking;
import com.dalveren.app.util.PresenterScope;

public final class EditUsernameViewMembersInjector
    implements dagger.MembersInjector<UsernameView> {

  @Override
  public void injectMembers(UsernameView instance) {

  }

  public static void injectPresenter(UsernameView instance, UsernamePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDialogHelper(UsernameView instance, LoadingOverlay dialogHelper) {
    instance.progress = dialogHelper;
  }

  public static void injectToaster(UsernameView instance, PresenterScope presenterScope) {
    instance.scope = presenterScope;
  }

  public static void injectTracker(UsernameView instance, UsernameTracking tracker) {
    instance.trackingSession = tracker;
  }
}
