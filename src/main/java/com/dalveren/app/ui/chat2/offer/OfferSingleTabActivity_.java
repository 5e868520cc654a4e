/*
 * Extends the offer history screen so that userId and entryPoint come from intent extras. The
 * extras are read before the base onCreate and read again whenever setIntent replaces the intent.
 * During onCreate, this activity's notifier is installed as the current one and the previous
 * notifier is restored afterwards. Every setContentView variant fires this notifier after the
 * content is set.
 */
package com.dalveren.app.ui.chat2.offer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class OfferSingleTabActivity_ extends OfferHistoryActivity
    implements org.androidannotations.api.view.HasViews {

  private final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

  private void initOnCreate(Bundle savedInstanceState) {
    readIntentExtras();
  }

  private void readIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      // A missing key leaves its field unchanged, so a new intent without userId keeps the
      // previous value rather than resetting it to 0.
      if (extras_.containsKey("userId")) {
        userId = extras_.getInt("userId");
      }
      if (extras_.containsKey("entryPoint")) {
        entryPoint = extras_.getInt("entryPoint");
      }
    }
  }

  @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(
        this.viewChangedNotifier);
    // Extras are read before super.onCreate, so the fields are already set for anything the base
    // onCreate does.
    initOnCreate(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    readIntentExtras();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewChangedNotifier.notifyViewChanged(this);
  }
}
