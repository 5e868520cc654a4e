/*
 * Builds the product selection list as a RelativeLayout-based view, passing the two ids and the
 * flag straight to OfferListView. create constructs it and calls onFinishInflate, which inflates
 * the list layout into the view and, through the notifier this view registers on, calls init once
 * the children exist.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductSelectionListView extends OfferListView implements HasViews, OnViewChangedListener {
   private boolean hasInflated = false;
   private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

   public ProductSelectionListView(Context context, int firstId, int secondId, boolean option) {
      super(context, firstId, secondId, option);
      this.initViews();
   }

   public static OfferListView create(Context context, int firstId, int secondId, boolean option) {
      ProductSelectionListView view = new ProductSelectionListView(context, firstId, secondId, option);
      view.onFinishInflate();
      return view;
   }

   private void initViews() {
      // Registering on this view's own notifier and then restoring the previous one ties the
      // callback to this instance only.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public <T extends android.view.View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onFinishInflate() {
      // Only the first call inflates and triggers init, so a repeated onFinishInflate adds no
      // second copy of the layout.
      if(!this.hasInflated) {
         this.hasInflated = true;
         RelativeLayout.inflate(this.getContext(), R.layout.sa_offer_product_selection_list_layout, this);
         this.viewChangedNotifier.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.init();
   }
}
