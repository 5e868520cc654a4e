/*
 * Builds the set-password page in code. The constructor registers the view as a listener on its
 * own notifier. create then inflates set_password_page_view into it, which fires onViewChanged and
 * so calls attach on the SetPasswordView base once the child views exist.
 */
package com.dalveren.app.ui.auth2.password.set;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetPasswordPageView
  extends SetPasswordView
  implements HasViews, OnViewChangedListener
{
  private boolean inflated = false;
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  
  public SetPasswordPageView(Context context, SetPasswordInjector injector)
  {
    super(context, injector);
    // Must run before onFinishInflate, or the notification from inflation reaches no listener and
    // attach is skipped.
    registerViewListener();
  }
  
  public static SetPasswordView create(Context context, SetPasswordInjector injector)
  {
    SetPasswordPageView view = new SetPasswordPageView(context, injector);
    view.onFinishInflate();
    return view;
  }
  
  private void registerViewListener()
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  @Override
  public void onFinishInflate()
  {
    // Inflate the layout only once, then notify the registered listeners
    if (!inflated)
    {
      // Set before inflating so that a second onFinishInflate call, from create or the framework,
      // does not add the layout twice.
      inflated = true;
      LinearLayout.inflate(getContext(), R.layout.set_password_page_view, this);
      viewChangedNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    attach();
  }
}
