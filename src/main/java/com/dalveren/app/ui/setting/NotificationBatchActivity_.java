/*
 * Activity for the notification settings screen. It ties view-binding notifications to
 * NotificationSettingsBaseActivity and offers an intent builder for launching it. onCreate makes
 * its notifier current around super.onCreate, then restores the previous one. Every setContentView
 * variant notifies registered listeners once the content exists. IntentBuilder targets this class
 * and picks how to start it.
 */
package com.dalveren.app.ui.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationBatchActivity_ extends NotificationSettingsBaseActivity implements HasViews {
   private final OnViewChangedNotifier viewFinder;

   public NotificationBatchActivity_() {
      this.viewFinder = new OnViewChangedNotifier();
   }

   /**
    * Launch entry point: the returned IntentBuilder's intent already names this activity class.
    */
   public static NotificationBatchActivity_.IntentBuilder builder(Context context) {
      return new NotificationBatchActivity_.IntentBuilder(context);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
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

   public static class IntentBuilder extends ActivityIntentBuilder<NotificationBatchActivity_.IntentBuilder> {
      private Fragment fragment;
      private androidx.fragment.app.Fragment supportFragment;

      public IntentBuilder(Context context) {
         super(context, NotificationBatchActivity_.class);
      }

      @Override
      public PostActivityStarter startForResult(int requestCode) {
         androidx.fragment.app.Fragment currentSupportFragment = this.supportFragment;
         if (currentSupportFragment != null) {
            // This path passes no options, so lastOptions is not applied here.
            currentSupportFragment.startActivityForResult(this.intent, requestCode);
         } else {
            Fragment currentFragment = this.fragment;
            if (currentFragment != null) {
               currentFragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else {
               Context currentContext = this.context;
               if (currentContext instanceof Activity) {
                  ActivityCompat.startActivityForResult((Activity)currentContext, this.intent, requestCode, this.lastOptions);
               } else {
                  // A context that is not an Activity cannot receive a result, so requestCode is
                  // dropped and the activity is started plainly.
                  currentContext.startActivity(this.intent, this.lastOptions);
               }
            }
         }

         // The starter is built from the context even when a fragment started the activity.
         return new PostActivityStarter(this.context);
      }
   }
}
