/*
 * Ties view-binding notifications to FontSelectionBaseActivity's lifecycle. While onCreate runs,
 * this activity's notifier is current, so listeners registered then are collected in it. Each
 * setContentView variant notifies them once the content is in place, so they can find their views
 * through internalFindViewById.
 */
package com.dalveren.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FontSelectionActivity_ extends FontSelectionBaseActivity implements HasViews {
   private final OnViewChangedNotifier viewFinder;

   public FontSelectionActivity_() {
      this.viewFinder = new OnViewChangedNotifier();
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The previous notifier is restored after super.onCreate so this activity's notifier does
      // not stay current for code that runs later.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewFinder);
      this.initExtras(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public void setContentView(int layoutResId) {
      super.setContentView(layoutResId);
      this.viewFinder.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.viewFinder.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.viewFinder.notifyViewChanged(this);
   }

   private void initExtras(Bundle savedInstanceState) {
   }
}
