package com.dalveren.app.ui.auth2.password.set;

import android.app.Activity;

import com.dalveren.app.ui.auth2.tracking.SetPasswordTracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Static setters that write dependencies straight into the view's fields. Each field stays null
 * until its setter is called.
 */
public final class SetPasswordPageMembersInjector
  implements MembersInjector<SetPasswordView>
{
  public static void injectActivity(SetPasswordView view, Activity activity)
  {
    view.activity = activity;
  }
  
  /**
   * The method names differ from the fields they set: injectAppUtil sets scope and
   * injectUtilHelper sets navigator.
   */
  public static void injectAppUtil(SetPasswordView view, PresenterScope scope)
  {
    view.scope = scope;
  }
  
  public static void injectPresenter(SetPasswordView view, SetPasswordPresenter presenter)
  {
    view.presenter = presenter;
  }
  
  public static void injectTracker(SetPasswordView view, SetPasswordTracker tracker)
  {
    view.trackingSession = tracker;
  }
  
  public static void injectUiHelper(SetPasswordView view, LoadingOverlay progress)
  {
    view.progress = progress;
  }
  
  public static void injectUtilHelper(SetPasswordView view, Navigator navigator)
  {
    view.navigator = navigator;
  }
}
