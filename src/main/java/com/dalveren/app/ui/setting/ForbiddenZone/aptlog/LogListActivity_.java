package com.dalveren.app.ui.setting.ForbiddenZone.aptlog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Each setContentView overload calls viewInjector.a(this) only after the superclass has set the
 * content.
 */
public final class LogListActivity_ extends LogListActivityBase implements HasViews {
   public static final int DEFAULT_VALUE = 0;
   public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

   @Override
   public final <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // Make this notifier the current one while the superclass builds its views.
      // The prior notifier is saved and restored after super.onCreate, so the change is visible
      // only during that call.
      OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previous);
   }

   @Override
   public final void setContentView(int layoutResId) {
      super.setContentView(layoutResId);
      this.viewInjector.notifyViewChanged(this);
   }

   @Override
   public final void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.viewInjector.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.viewInjector.notifyViewChanged(this);
   }
}
