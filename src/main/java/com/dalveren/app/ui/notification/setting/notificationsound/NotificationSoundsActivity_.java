/*
 * Activity subclass that copies an int "type" extra from its intent into an inherited field and
 * routes view-change notifications to its own notifier. The extras are loaded in onCreate before
 * the superclass runs, and again whenever setIntent replaces the intent. Each setContentView
 * overload notifies only after the superclass has set the content.
 */
package com.dalveren.app.ui.notification.setting.notificationsound;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;

public final class NotificationSoundsActivity_ extends NotificationSoundsActivityBase implements HasViews {
   public static final int DEFAULT_VALUE = 0;
   public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

   /**
    * If there are no extras, or they lack "type", the field keeps its current value. So a new
    * intent without the key leaves the earlier type in place.
    */
   public final void loadExtras() {
      Bundle extras = this.getIntent().getExtras();
      if (extras != null && extras.containsKey("type")) {
         this.type = extras.getInt("type");
      }

   }

   @Override
   public final <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // Make this notifier the current one while the superclass builds its views.
      OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
      // Loaded before super.onCreate, so the superclass already sees type set while it builds its
      // views.
      this.loadExtras();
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

   @Override
   public final void setIntent(Intent intent) {
      // getIntent now returns the new intent, so the extras are re-read after the superclass
      // stores it. Without this, type would still reflect the first intent.
      super.setIntent(intent);
      this.loadExtras();
   }
}
