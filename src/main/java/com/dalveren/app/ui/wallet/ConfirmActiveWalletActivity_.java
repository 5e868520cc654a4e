/*
 * Activity subclass that copies two string extras, the caller screen ID and name, from its intent
 * into inherited fields. It also routes view-change notifications to its own notifier. The extras
 * are read in onCreate before the superclass runs, and again after setIntent stores a new intent.
 * Each setContentView overload notifies the notifier after the superclass has installed the
 * content.
 */
package com.dalveren.app.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;

public final class ConfirmActiveWalletActivity_ extends ConfirmActiveWalletBase implements HasViews {
   public static final int DEFAULT_VALUE = 0;
   public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

   /**
    * Each key is checked on its own, so one may be set while the other keeps its prior value.
    * Bundle.getString yields null when the key holds a null or a non-string value, and that null
    * overwrites the field.
    */
   public final void loadExtras() {
      Bundle extras = this.getIntent().getExtras();
      if (extras != null) {
         if (extras.containsKey("caller_screen_id")) {
            this.callerScreenId = extras.getString("caller_screen_id");
         }

         if (extras.containsKey("caller_screen_name")) {
            this.callerScreenName = extras.getString("caller_screen_name");
         }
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
      // Runs before super.onCreate, so both caller fields are already filled when the superclass
      // builds its views.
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
      // super.setIntent must come first so that loadExtras, through getIntent, reads the
      // replacement intent rather than the old one.
      super.setIntent(intent);
      this.loadExtras();
   }
}
