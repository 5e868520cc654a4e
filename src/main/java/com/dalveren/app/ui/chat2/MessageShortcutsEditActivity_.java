/*
 * Activity subclass of ChatActivity for editing a message shortcut, launched with the shortcut's
 * position and text as intent extras. intentBuilder(context).position(p).msg(s) stores them under
 * the keys "position" and "msg". readIntentExtras copies them into shortcutId and shortcutName
 * during onCreate, before the superclass runs, and again whenever setIntent supplies a new intent.
 * Every setContentView overload then notifies the private view-changed notifier.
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

public final class MessageShortcutsEditActivity_ extends ChatActivity implements HasViews {
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

   public static MessageShortcutsEditActivity_.MessageShortcutsEditActivityIntentBuilder intentBuilder(Context context) {
      return new MessageShortcutsEditActivity_.MessageShortcutsEditActivityIntentBuilder(context);
   }

   private void init_(Bundle savedInstanceState) {
      this.readIntentExtras();
   }

   private void readIntentExtras() {
      Intent intent_ = this.getIntent();
      Bundle bundle_ = intent_.getExtras();
      // Each key is checked on its own. An intent built with position(3) but no msg sets
      // shortcutId to 3 and leaves shortcutName unchanged; with no extras at all, neither field
      // changes.
      if(bundle_ != null) {
         if(bundle_.containsKey("position")) {
            this.shortcutId = bundle_.getInt("position");
         }

         if(bundle_.containsKey("msg")) {
            this.shortcutName = bundle_.getString("msg");
         }
      }

   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      // Reading extras first means shortcutId and shortcutName are set before
      // ChatActivity.onCreate and anything it calls.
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
      // A replacement intent re-reads the extras, but fields for keys it lacks keep the values
      // from the earlier intent.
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

   public static class MessageShortcutsEditActivityIntentBuilder extends ActivityIntentBuilder<MessageShortcutsEditActivityIntentBuilder> {
      private Fragment fragment;
      private androidx.fragment.app.Fragment supportFragment;

      public MessageShortcutsEditActivityIntentBuilder(Context context) {
         super(context, MessageShortcutsEditActivity_.class);
      }

      @Override
      public PostActivityStarter startForResult(int requestCode) {
         // Chooses the launcher by what the builder holds: support fragment, then framework
         // fragment, then an Activity context. A non-Activity context falls back to startActivity,
         // where no result is returned and requestCode is dropped.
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

      /**
       * Both setters return the builder, so they chain in any order before start or
       * startForResult.
       */
      public MessageShortcutsEditActivity_.MessageShortcutsEditActivityIntentBuilder msg(String msg) {
         super.extra("msg", msg);
         return this;
      }

      public MessageShortcutsEditActivity_.MessageShortcutsEditActivityIntentBuilder position(int position) {
         super.extra("position", position);
         return this;
      }
   }
}
