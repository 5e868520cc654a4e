/*
 * Subclass of BaseErrorActivity that copies the optional "errorTitle" intent extra into
 * errorTitle. It does this in onCreate before the base class runs, and again whenever setIntent
 * replaces the intent. Each setContentView overload calls the base class first and then notifies
 * the registered view-changed listeners.
 */
package com.dalveren.app.ui.error;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ErrorActivity_ extends com.dalveren.app.ui.error.BaseErrorActivity
    implements HasViews {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private void init_(Bundle savedInstanceState) {
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This activity's notifier is the current one only while init_ and the base onCreate run, and
    // the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Extras are read before super.onCreate, so errorTitle already holds the extra while the base
    // onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // A missing bundle or key keeps the current title. A key mapped to null sets errorTitle to
    // null.
    if (extras_!= null) {
      if (extras_.containsKey("errorTitle")) {
        errorTitle = extras_.getString("errorTitle");
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A new intent's title replaces the old one. A new intent without the key leaves the earlier
    // title in place.
    injectExtras_();
  }
}
