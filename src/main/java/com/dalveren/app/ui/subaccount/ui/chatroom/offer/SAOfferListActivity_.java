/*
 * Launches and sets up ChatOffersActivity with three optional extras. The intent builder writes
 * them under the keys shopId, userId and hideActionBtn; onCreate reads them into itemId, modelId
 * and showAll before the parent's onCreate runs, and setIntent reads them again so a new intent
 * updates the fields. Every setContentView variant fires the view-changed notifier after the
 * content is set.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SAOfferListActivity_ extends ChatOffersActivity implements HasViews {
   private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

   /**
    * The saved state bundle is not used; the fields always come from the current intent's extras.
    */
   private void initFromSavedState(Bundle savedInstanceState) {
      this.loadIntentExtras();
   }

   private void loadIntentExtras() {
      // With no extras bundle, or when a key is absent, the matching field keeps its current value
      // instead of being reset.
      Bundle extras = this.getIntent().getExtras();
      if(extras != null) {
         if(extras.containsKey("shopId")) {
            // The shopId extra lands in itemId; for example, shopId(42) on the builder gives
            // itemId 42.
            this.itemId = extras.getInt("shopId");
         }

         if(extras.containsKey("userId")) {
            // Likewise the userId extra is stored in modelId.
            this.modelId = extras.getInt("userId");
         }

         if(extras.containsKey("hideActionBtn")) {
            // The hideActionBtn extra is copied unchanged into showAll; hideActionBtn(true) makes
            // showAll true.
            this.showAll = extras.getBoolean("hideActionBtn");
         }
      }

   }

   public static SAOfferListActivity_.OfferListIntentBuilder intentBuilder(Context context) {
      return new SAOfferListActivity_.OfferListIntentBuilder(context);
   }

   @Override
   public <T extends android.view.View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Install this activity's notifier while extras are read, then restore the previous one.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
      // Extras are read before super.onCreate so the three fields are already set when the
      // parent's onCreate runs.
      this.initFromSavedState(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public void setContentView(int layoutResId) {
      super.setContentView(layoutResId);
      // Notifying after the content view is set lets listeners look up the new views.
      this.viewChangedNotifier.notifyViewChanged(this);
   }

   @Override
   public void setIntent(Intent intent) {
      super.setIntent(intent);
      // Reading extras again here means a later setIntent overwrites the fields with the new
      // intent's values.
      this.loadIntentExtras();
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.viewChangedNotifier.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.viewChangedNotifier.notifyViewChanged(this);
   }

   public static class OfferListIntentBuilder extends ActivityIntentBuilder<SAOfferListActivity_.OfferListIntentBuilder> {
      private Fragment fragment;
      private androidx.fragment.app.Fragment supportFragment;

      public OfferListIntentBuilder(Context context) {
         super(context, SAOfferListActivity_.class);
      }

      @Override
      public PostActivityStarter startForResult(int requestCode) {
         // A support fragment takes precedence over a platform fragment, which takes precedence
         // over the context.
         if(this.supportFragment != null) {
            this.supportFragment.startActivityForResult(this.intent, requestCode);
         } else if(this.fragment != null) {
            this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
         } else {
            Context context = this.context;
            if(context instanceof Activity) {
               androidx.core.app.ActivityCompat.startActivityForResult((Activity)context, this.intent, requestCode, this.lastOptions);
            } else {
               // A context that is not an Activity cannot receive a result, so the intent is
               // started plainly and requestCode is dropped.
               context.startActivity(this.intent, this.lastOptions);
            }
         }

         return new PostActivityStarter(this.context);
      }

      public SAOfferListActivity_.OfferListIntentBuilder hideActionBtn(boolean hideActionBtn) {
         return (SAOfferListActivity_.OfferListIntentBuilder)super.extra("hideActionBtn", hideActionBtn);
      }

      public SAOfferListActivity_.OfferListIntentBuilder shopId(int shopId) {
         return (SAOfferListActivity_.OfferListIntentBuilder)super.extra("shopId", shopId);
      }

      public SAOfferListActivity_.OfferListIntentBuilder userId(int userId) {
         return (SAOfferListActivity_.OfferListIntentBuilder)super.extra("userId", userId);
      }
   }
}
