/*
 * Activity subclass that feeds an optional tab index from its launch intent into ChatAllActivity
 * and routes content-view changes to a view-changed notifier. Callers build the launch intent with
 * intentBuilder(context).tabIndex(n) and start it. onCreate reads the extras before the superclass
 * runs, and setIntent reads them again when a new intent replaces the old one. Each setContentView
 * overload notifies after the content is set, so view lookups happen against the new hierarchy.
 */
package com.dalveren.app.ui.chat2;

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

public final class ChatListActivity_ extends ChatAllActivity implements HasViews {
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

   public static ChatListActivity_.ChatListActivityIntentBuilder intentBuilder(Context context) {
      return new ChatListActivity_.ChatListActivityIntentBuilder(context);
   }

   private void init_(Bundle savedInstanceState) {
      this.readIntentExtras();
   }

   private void readIntentExtras() {
      Intent intent_ = this.getIntent();
      Bundle bundle_ = intent_.getExtras();
      // Only a present key overwrites initialTab. Launching with tabIndex(2) sets it to 2, while
      // an intent without the key leaves the previous value, including one read from an earlier
      // intent.
      if(bundle_ != null && bundle_.containsKey("tabIndex")) {
         this.initialTab = bundle_.getInt("tabIndex");
      }

   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The private notifier is current while init_ and super.onCreate run, so listeners
      // registered during creation attach to this activity. The previous notifier is restored
      // afterwards.
      OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      // Extras are read before super.onCreate so initialTab is already set for anything the
      // superclass does during creation.
      this.init_(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier_);
   }

   @Override
   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   @Override
   public void setIntent(Intent newIntent) {
      super.setIntent(newIntent);
      this.readIntentExtras();
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   public static class ChatListActivityIntentBuilder extends ActivityIntentBuilder<ChatListActivityIntentBuilder> {
      private Fragment fragment;
      private androidx.fragment.app.Fragment supportFragment;

      public ChatListActivityIntentBuilder(Context context) {
         super(context, ChatListActivity_.class);
      }

      @Override
      public PostActivityStarter startForResult(int requestCode) {
         // Launch priority is support fragment, then framework fragment, then an Activity context
         // for a result. Any other context starts the activity without a result, so requestCode is
         // not used there.
         if(this.supportFragment != null) {
            this.supportFragment.startActivityForResult(this.intent, requestCode);
         } else if(this.fragment != null) {
            this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
         } else if(this.context instanceof Activity) {
            Activity activity = (Activity)this.context;
            ActivityCompat.startActivityForResult(activity, this.intent, requestCode, this.lastOptions);
         } else {
            this.context.startActivity(this.intent, this.lastOptions);
         }

         return new PostActivityStarter(this.context);
      }

      public ChatListActivityIntentBuilder tabIndex(int tabIndex) {
         super.extra("tabIndex", tabIndex);
         return this;
      }
   }
}
