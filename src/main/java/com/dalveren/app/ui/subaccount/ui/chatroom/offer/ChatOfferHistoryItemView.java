/*
 * Builds an offer history row as a FrameLayout subclass whose row layout is inflated into the view
 * itself the first time onFinishInflate runs; create constructs the view and triggers that
 * inflation at once.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatOfferHistoryItemView extends OfferHistoryView implements HasViews {
   /**
    * Guards against inflating the row layout twice when both create and the framework call
    * onFinishInflate.
    */
   private boolean hasInflated = false;
   private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

   public ChatOfferHistoryItemView(Context context) {
      super(context);
      this.initViews();
   }

   /**
    * The constructor alone leaves the view without children; this factory inflates them before
    * returning.
    */
   public static OfferHistoryView create(Context context) {
      ChatOfferHistoryItemView view = new ChatOfferHistoryItemView(context);
      view.onFinishInflate();
      return view;
   }

   private void initViews() {
      // Swap this view's notifier in and immediately restore the previous one.
      OnViewChangedNotifier.replaceNotifier(OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier));
   }

   @Override
   public <T extends android.view.View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onFinishInflate() {
      // Only the first call inflates and notifies; super.onFinishInflate runs on every call.
      if(!this.hasInflated) {
         this.hasInflated = true;
         FrameLayout.inflate(this.getContext(), R.layout.sa_chat_offer_history_item_view, this);
         this.viewChangedNotifier.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }
}
