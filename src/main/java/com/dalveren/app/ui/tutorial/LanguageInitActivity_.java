/*
 * Concrete language-selection activity with AndroidAnnotations view wiring added. onCreate runs
 * with this instance's notifier installed, and every setContentView overload tells that notifier
 * the content changed. Registered listeners can then look views up through internalFindViewById.
 */
package com.dalveren.app.ui.tutorial;

import android.os.Bundle;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LanguageInitActivity_ extends LanguageInitBaseActivity
    implements HasViews {

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // viewNotifier is the current notifier only while super.onCreate runs; the previous one is
    // restored straight after, so notifier state does not carry over to other components.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    injectExtras(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewNotifier.notifyViewChanged(this);
  }

  private void injectExtras(Bundle savedInstanceState) {}
}
