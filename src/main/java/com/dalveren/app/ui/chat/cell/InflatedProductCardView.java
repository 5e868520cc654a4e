/*
 * A ProductCardView that inflates the product card layout into itself once, binds its text, image,
 * button and panel views, wires four click handlers and then calls setupLayout. As in the other
 * inflated cells, the constructor registers this view on its own notifier. create() triggers
 * inflation by calling onFinishInflate, and the resulting notification runs onViewChanged. A card
 * built without create() keeps null views, and accept would then throw.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatedProductCardView extends ProductCardView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate so that a repeated call does not inflate the layout a
     * second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InflatedProductCardView(Context context) {
        super(context);
        init_();
    }

    public static ProductCardView create(Context context) {
        InflatedProductCardView instance = new InflatedProductCardView(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Temporarily makes this view's notifier the current one so that the listener registration
     * lands on it, then restores the previous notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            // Inflates the layout as children of this LinearLayout, so findViewById in
            // internalFindViewById searches them.
            inflate(getContext(), R.layout.chat_product_card_item_view, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when its id is missing from the layout. The typed casts only
        // check the class of views that are present.
        this.nameView = (TextView) hasViews.internalFindViewById(R.id.product_name);
        this.variationView = (TextView) hasViews.internalFindViewById(R.id.product_variation);
        this.priceView = (TextView) hasViews.internalFindViewById(R.id.product_price);
        this.imageView = (ImageView) hasViews.internalFindViewById(R.id.product_image);
        // sendLinkButton, divider, offerPanel and secondDivider are kept as plain Views because
        // they are only shown or hidden.
        this.sendLinkButton = hasViews.internalFindViewById(R.id.send_link_btn);
        this.divider = hasViews.internalFindViewById(R.id.divider);
        this.makeOfferButton = (TextView) hasViews.internalFindViewById(R.id.make_offer);
        this.buyNowButton = (TextView) hasViews.internalFindViewById(R.id.buy_now);
        this.offerPanel = hasViews.internalFindViewById(R.id.offer_panel);
        this.sentLabel = (TextView) hasViews.internalFindViewById(R.id.sent_label);
        this.sendLinkButton2 = (TextView) hasViews.internalFindViewById(R.id.send_link_btn2);
        this.secondDivider = hasViews.internalFindViewById(R.id.divider2);
        // The content container is not stored; it is looked up only to make a tap on the card body
        // open the item.
        View view_content_container = hasViews.internalFindViewById(R.id.content_container);
        TextView textView = this.makeOfferButton;
        // Listeners are attached only to views the layout provides. Each handler forwards to the
        // matching method of ProductCardView, and those methods check for a bound item themselves.
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InflatedProductCardView.this.onMakeOfferClick();
                }
            });
        }
        TextView textView2 = this.buyNowButton;
        if (textView2 != null) {
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InflatedProductCardView.this.onBuyNowClick();
                }
            });
        }
        if (view_content_container != null) {
            view_content_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InflatedProductCardView.this.openItem();
                }
            });
        }
        TextView textView3 = this.sendLinkButton2;
        if (textView3 != null) {
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InflatedProductCardView.this.onSendLinkClick();
                }
            });
        }
        // setupLayout runs after binding and uses sendLinkButton, divider and priceView without
        // null checks, so these three ids must exist in the layout.
        setupLayout();
    }
}
