package com.dalveren.app.ui.notification.activity;

import com.dalveren.app.ui.activity.ActivityBase;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;

/**
 * Every setContentView overload calls viewInjector.notifyViewChanged(this) only after the superclass has set the
 * content, so the new view tree is in place first.
 */
public final class ActivityActivity_ extends ActivityBase implements HasViews {
   public final OnViewChangedNotifier viewInjector;

   public ActivityActivity_() {
      this.viewInjector = new OnViewChangedNotifier();
   }

   @Override
   public final <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // Make this notifier the current one while the superclass builds its views.
      OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);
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
