/*
 * Activity subclass that reads the mode and title extras and notifies view-change listeners
 * whenever content is set. Its nested builder writes those same extras and starts the activity,
 * preferring a support fragment, then a platform fragment, then the context itself. Extras are
 * read in onCreate before the superclass runs, and again whenever setIntent supplies a new intent.
 */
package com.dalveren.app.ui.income;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyIncomeActivity_ extends MyIncomeActivity implements HasViews {
   private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

   /**
    * The saved state is ignored; values always come from the current intent's extras.
    */
   private void initFromSavedState(Bundle savedInstanceState) {
      this.readIntentExtras();
   }

   private void readIntentExtras() {
      Bundle extras = this.getIntent().getExtras();
      // Absent extras or absent keys leave mode and title at the defaults set in MyIncomeActivity.
      if (extras != null) {
         if (extras.containsKey("mode")) {
            this.mode = extras.getInt("mode");
         }

         if (extras.containsKey("title")) {
            this.title = extras.getInt("title");
         }
      }
   }

   public static MyIncomeActivityBuilder createIntentBuilder(Context context) {
      return new MyIncomeActivityBuilder(context);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // This activity's notifier is installed while super.onCreate runs, and extras are read
      // first, so mode and title already hold the extras' values during the superclass's creation
      // steps; the previous notifier is restored afterwards.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
      this.initFromSavedState(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public void setContentView(int layoutResId) {
      super.setContentView(layoutResId);
      // Listeners are notified after the content exists, so views can be looked up by id.
      this.annotationHelper.notifyViewChanged(this);
   }

   @Override
   public void setIntent(Intent intent) {
      // Only updates mode and title; views already built keep the old values until rebuilt.
      super.setIntent(intent);
      this.readIntentExtras();
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.annotationHelper.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.annotationHelper.notifyViewChanged(this);
   }

   public static class MyIncomeActivityBuilder extends ActivityIntentBuilder<MyIncomeActivityBuilder> {
      private Fragment fragment;
      private androidx.fragment.app.Fragment supportFragment;

      public MyIncomeActivityBuilder(Context context) {
         super(context, MyIncomeActivity_.class);
      }

      @Override
      public PostActivityStarter startForResult(int requestCode) {
         androidx.fragment.app.Fragment supportFragment = this.supportFragment;
         if (supportFragment != null) {
            supportFragment.startActivityForResult(this.intent, requestCode);
         } else {
            Fragment fragment = this.fragment;
            if (fragment != null) {
               fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else {
               Context context = this.context;
               if (context instanceof Activity) {
                  ActivityCompat.startActivityForResult((Activity) context, this.intent, requestCode, this.lastOptions);
               } else {
                  context.startActivity(this.intent, this.lastOptions);
               }
            }
         }

         return new PostActivityStarter(this.context);
      }

      public MyIncomeActivityBuilder setMode(int mode) {
         // The key must match the one readIntentExtras looks for.
         super.extra("mode", mode);
         return this;
      }

      public MyIncomeActivityBuilder setTitle(int title) {
         super.extra("title", title);
         return this;
      }
   }
}
