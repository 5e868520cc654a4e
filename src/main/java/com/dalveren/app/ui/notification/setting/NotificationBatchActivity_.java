package com.dalveren.app.ui.notification.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;

/**
 * Each setContentView overload calls viewInjector.notifyViewChanged(this) only after the superclass has set the
 * content, so the views exist first.
 */
public final class NotificationBatchActivity_ extends NotificationBatchActivityBase implements HasViews {
   public final OnViewChangedNotifier viewInjector;

   public NotificationBatchActivity_() {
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
