/*
 * Builds the sub-account offer popup for one OfferHistoryItem: build constructs it and calls
 * onFinishInflate, which inflates the popup layout into the view and then, through the
 * AndroidAnnotations notifier, calls loadOffer once the children exist.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.app.ui.subaccount.data.viewmodel.OfferHistoryItem;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OfferPopupView_ extends OfferView implements HasViews, OnViewChangedListener {
   private boolean hasInflated = false;
   private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

   public OfferPopupView_(Context context, OfferHistoryItem viewModel) {
      super(context, viewModel);
      this.initViews();
   }

   public static OfferView build(Context context, OfferHistoryItem viewModel) {
      OfferPopupView_ view = new OfferPopupView_(context, viewModel);
      view.onFinishInflate();
      return view;
   }

   private void initViews() {
      // While this view's notifier is the current one, the view registers itself as a listener on
      // it, then restores the previous notifier so other views are unaffected.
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
      // The flag keeps the layout from being inflated, and loadOffer from running, a second time.
      if(!this.hasInflated) {
         this.hasInflated = true;
         FrameLayout.inflate(this.getContext(), R.layout.sa_offer_popup_view, this);
         this.viewChangedNotifier.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      // Runs after inflation, so loadOffer can find the popup's child views.
      this.loadOffer();
   }
}
