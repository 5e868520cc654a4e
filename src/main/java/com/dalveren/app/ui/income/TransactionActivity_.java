/*
 * Activity subclass that reads the type extra and notifies view-change listeners whenever content
 * is set. Its nested builder writes the extra and starts the activity from a support fragment, a
 * platform fragment or the context, in that order of preference. type is read in onCreate before
 * the superclass runs, and again on setIntent.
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

public final class TransactionActivity_ extends TransactionActivity implements HasViews {
   private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

   /**
    * The saved state is not consulted; type always comes from the intent.
    */
   private void initFromSavedState(Bundle savedInstanceState) {
      this.readIntentExtras();
   }

   private void readIntentExtras() {
      Bundle extras = this.getIntent().getExtras();
      // Without extras or the key, type keeps its default of 0, which picks the released-amount
      // title.
      if (extras != null && extras.containsKey("type")) {
         this.type = extras.getInt("type");
      }

   }

   public static TransactionActivityBuilder createIntentBuilder(Context context) {
      return new TransactionActivityBuilder(context);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Reading extras before super.onCreate means type holds the extra's value during the
      // superclass's creation steps; this activity's notifier is active only for that call.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
      this.initFromSavedState(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public void setContentView(int layoutResId) {
      super.setContentView(layoutResId);
      // Listeners are told after the content is set, so lookups by id can find the new views.
      this.annotationHelper.notifyViewChanged(this);
   }

   @Override
   public void setIntent(Intent intent) {
      // A new intent only updates type; the list already built is not replaced here.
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

   public static class TransactionActivityBuilder extends ActivityIntentBuilder<TransactionActivityBuilder> {
      private Fragment fragment;
      private androidx.fragment.app.Fragment supportFragment;

      public TransactionActivityBuilder(Context context) {
         super(context, TransactionActivity_.class);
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
               // Without a fragment, an Activity context starts for a result; any other context
               // starts plainly and requestCode is dropped.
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

      public TransactionActivityBuilder setType(int type) {
         // Written under the same key that readIntentExtras reads.
         super.extra("type", type);
         return this;
      }
   }
}
