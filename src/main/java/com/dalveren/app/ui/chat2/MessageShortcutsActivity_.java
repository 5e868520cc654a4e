/*
 * Activity subclass of ChatShortcutsActivity that takes no intent extras. It only hooks the
 * view-changed notifier into creation and into every setContentView overload. It is launched
 * through intentBuilder(context), whose startForResult picks the launcher from whichever of a
 * support fragment, a framework fragment or an Activity context is available.
 */
package com.dalveren.app.ui.chat2;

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

public final class MessageShortcutsActivity_ extends ChatShortcutsActivity implements HasViews {
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

   public static MessageShortcutsActivity_.MessageShortcutsActivityIntentBuilder intentBuilder(Context context) {
      return new MessageShortcutsActivity_.MessageShortcutsActivityIntentBuilder(context);
   }

   /**
    * Empty because this screen reads no extras; it still runs inside the notifier swap in
    * onCreate.
    */
   private void init_(Bundle savedInstanceState) {
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Swapping in this activity's notifier around super.onCreate makes listeners registered
      // during creation attach here. Restoring the previous one keeps the static notifier
      // unchanged for other code.
      OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      this.init_(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier_);
   }

   @Override
   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      // Notifying after the content is set lets listeners find views in the new hierarchy.
      this.onViewChangedNotifier_.notifyViewChanged(this);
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

   public static class MessageShortcutsActivityIntentBuilder extends ActivityIntentBuilder<MessageShortcutsActivityIntentBuilder> {
      private Fragment fragment;
      private androidx.fragment.app.Fragment supportFragment;

      public MessageShortcutsActivityIntentBuilder(Context context) {
         super(context, MessageShortcutsActivity_.class);
      }

      @Override
      public PostActivityStarter startForResult(int requestCode) {
         // A support fragment wins over a framework fragment, which wins over an Activity context.
         // Only the final branch starts without a result and ignores requestCode.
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
   }
}
