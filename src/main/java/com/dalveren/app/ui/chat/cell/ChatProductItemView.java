/*
 * Builds an in-chat product cell in code and wires its subviews. The constructor resolves colour
 * resources into fields while a private notifier is current. create() then runs onFinishInflate,
 * which inflates the product layout once and fires the notifier. onViewChanged looks up the name,
 * price, image and panel views, attaches the make-offer and buy-now click handlers, and finally
 * calls refreshLayout, which therefore sees both the colours and the bound views.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatProductItemView extends ChatCellBaseView implements HasViews, OnViewChangedListener {
   /**
    * Guards onFinishInflate so the layout is inflated and views bound only once, even if it is
    * called again after create().
    */
   private boolean alreadyInflated_ = false;
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

   public ChatProductItemView(Context context, ContentBackgroundHost host, boolean isCustomAdmin) {
      super(context, host, isCustomAdmin);
      this.init_();
   }

   public static ChatCellBaseView create(Context context, ContentBackgroundHost host, boolean isCustomAdmin) {
      ChatProductItemView e = new ChatProductItemView(context, host, isCustomAdmin);
      e.onFinishInflate();
      return e;
   }

   private void init_() {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      ContextCompat.getColor(this.getContext(), R.color.white);
      // Colours are read in the constructor, before any view is bound, so they are ready when
      // refreshLayout first runs.
      this.primaryColor = ContextCompat.getColor(this.getContext(), R.color.primary);
      this.black87Color = ContextCompat.getColor(this.getContext(), R.color.black87);
      this.black26Color = ContextCompat.getColor(this.getContext(), R.color.black26);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onFinishInflate() {
      if(!this.alreadyInflated_) {
         this.alreadyInflated_ = true;
         RelativeLayout.inflate(this.getContext(), R.layout.in_chat_product_item_view, this);
         this.onViewChangedNotifier_.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.productName = (TextView)hasViews.internalFindViewById(R.id.product_name);
      this.originalPrice = (TextView)hasViews.internalFindViewById(R.id.original_price);
      this.makeOfferView = (TextView)hasViews.internalFindViewById(R.id.make_offer);
      this.buyNowView = (TextView)hasViews.internalFindViewById(R.id.buy_now);
      this.productPrice = (TextView)hasViews.internalFindViewById(R.id.product_price);
      this.productImage = (ImageView)hasViews.internalFindViewById(R.id.product_image);
      this.upperPanel = hasViews.internalFindViewById(R.id.upper_panel);
      this.offerPanel = hasViews.internalFindViewById(R.id.offer_panel);
      this.divider = hasViews.internalFindViewById(R.id.divider);
      // The lookups return null when the inflated layout lacks an id, so listeners are attached
      // only to buttons that exist.
      if(this.makeOfferView != null) {
         this.makeOfferView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Delegates to the inherited handler, so the tap behaviour lives in the base class.
               ChatProductItemView.this.onMakeOfferClicked();
            }
         });
      }

      if(this.buyNowView != null) {
         this.buyNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               ChatProductItemView.this.onBuyNowClicked();
            }
         });
      }

      // Runs last so that every view field above is already assigned.
      this.refreshLayout();
   }
}
