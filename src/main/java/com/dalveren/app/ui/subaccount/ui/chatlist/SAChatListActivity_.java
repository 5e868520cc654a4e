/*
 * Extends SAChatListActivity so that every setContentView variant tells listeners registered
 * during onCreate that the content views now exist.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SAChatListActivity_ extends SAChatListActivity
  implements org.androidannotations.api.view.HasViews {
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installs this activity's notifier as current before super.onCreate, so any listener
    // registered during creation attaches to it, and restores the previous notifier afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    injectExtras(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void injectExtras(Bundle bundle) {
  }

  /**
   * Notifying after super.setContentView lets listeners look up views that are now in the
   * hierarchy. The same order applies in the two overloads below.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewNotifier.notifyViewChanged(this);
  }
}
